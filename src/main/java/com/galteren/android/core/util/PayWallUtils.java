package com.galteren.android.core.util;

import android.content.Context;

/**
 * Paywall check for the legacy screens; it asks the same rules as the new design.
 */
public class PayWallUtils {

    public static boolean isPayWallHit(Context context, int dialogId) {
        return EcPayWallUtils.getInstance().isPaywallHit(context, dialogId);
    }
}
