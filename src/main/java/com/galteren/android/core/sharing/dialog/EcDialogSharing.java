/*
 * Contract for sharing one dialog: set the provider, start a share, listen for the result, and
 * forward activity results.
 */
package com.galteren.android.core.sharing.dialog;

import android.content.Intent;

import com.galteren.android.core.data.db.content.EcDialog;
import com.galteren.android.core.sharing.EcSharingProvider;

public interface EcDialogSharing {

    void setSharingProvider(EcSharingProvider ecSharingProvider);
    void share(EcDialog ecDialog);
    void setStatusListener(EcSharingProvider.EcStatusListener ecStatusListener);
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
