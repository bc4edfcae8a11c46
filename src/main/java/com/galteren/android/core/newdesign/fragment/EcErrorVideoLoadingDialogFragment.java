/*
 * Shows an alert dialog for a failed video load. Retry dismisses it and posts
 * EcRetryVideoLoadingEvent on the default EventBus for subscribers to handle. Cancel dismisses it
 * and finishes the host activity.
 */
package com.galteren.android.core.newdesign.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.galteren.android.core.R;
import com.galteren.android.core.newdesign.events.EcRetryVideoLoadingEvent;

import de.greenrobot.event.EventBus;

public class EcErrorVideoLoadingDialogFragment extends EcBaseDialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(R.string.videoErrorLoadingMessage);
        builder.setTitle(R.string.videoErrorLoadingDialogTitle);
        setNegativeButton(builder, R.string.cancel);
        setPositiveButton(builder, R.string.videoErrorLoadingRetry);
        return builder.create();
    }

    /**
     * Protected, so subclasses can reuse or override how the buttons behave.
     */
    protected void setPositiveButton(AlertDialog.Builder dialogBuilder, int stringResource) {
        dialogBuilder.setPositiveButton(stringResource, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Dismissed before posting, so the dialog is gone when retry handling begins.
                dialog.dismiss();
                EventBus.getDefault().post(new EcRetryVideoLoadingEvent());
            }
        });
    }

    protected void setNegativeButton(AlertDialog.Builder dialogBuilder, int textRes) {
        dialogBuilder.setNegativeButton(textRes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Ends the host activity as well as the dialog; getActivity() must still be
                // attached when the tap happens.
                getActivity().finish();

            }
        });
    }

}
