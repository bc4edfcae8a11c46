package com.galteren.android.core.util;

import android.content.Context;
import android.provider.Settings;

public class DeviceInfoHelper {

    /** The device's Android id, or "" when it has none. */
    public String getDeviceUUID(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id != null ? id : "";
    }
}
