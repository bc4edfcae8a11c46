package com.galteren.android.core.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Toast;

import com.galteren.android.core.R;

/**
 * Runtime permission checks and requests.
 */
public class PermissionUtils {

    /** Request code the player handles in onRequestPermissionsResult. */
    public static final int REQUEST_MICROPHONE = 182;

    private static final PermissionUtils instance = new PermissionUtils();

    public static PermissionUtils getInstance() {
        return instance;
    }

    public boolean hasSelfPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public void requestMicrophonePermission(Fragment fragment) {
        fragment.requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, REQUEST_MICROPHONE);
    }

    public void showDeniedMessage(Fragment fragment, View view, String permission) {
        Context context = view != null ? view.getContext() : fragment.getActivity();
        if (context != null) {
            Toast.makeText(context, R.string.ec_permission_denied, Toast.LENGTH_LONG).show();
        }
    }
}
