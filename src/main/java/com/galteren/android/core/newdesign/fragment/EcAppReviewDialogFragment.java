/*
 * Builds a three-button prompt that asks the user to rate the app, records the choice in
 * Preferences and reports it as an analytics event. Remind later stores the click time and clears
 * both the reviewed and declined flags. Sure opens the app's store page and marks the app
 * reviewed. No thanks stores the click time and marks the prompt declined. The builder is marked
 * non-cancelable and outside touches are disabled.
 */
package com.galteren.android.core.newdesign.fragment;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;

import com.galteren.android.core.R;
import com.galteren.android.core.account.Preferences;
import com.galteren.android.core.ga.util.EcGaEventsUtil;
import com.galteren.android.core.ga.util.EcGaManager;

public class EcAppReviewDialogFragment extends EcBaseDialogFragment{
    private Preferences preferences;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Created here, once an activity is attached, because the three click listeners below read
        // this field when a button is pressed.
        preferences = new Preferences(getActivity());
        @SuppressWarnings({"CheckStyle", "PMD.AvoidInstantiatingObjectsInLoops"})
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(getString(R.string.app_rating));
        builder.setCancelable(false)
                .setNeutralButton(getString(R.string.app_rating_remind_later), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // Stores the click time in epoch milliseconds and resets both flags, so
                        // the user ends up neither reviewed nor declined.
                        preferences.setAppReviewRemindLaterTimestamp(System.currentTimeMillis());
                        preferences.setIsAppReviewed(false);
                        preferences.setIsAppReviewNoThanks(false);
                        sendGaEvent("Screen 2", "Remind me later");
                        dialog.cancel();
                    }
                })
                .setPositiveButton(getString(R.string.app_rating_sure), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // Uses the application's own package name, so both store URIs point at
                        // this app's listing.
                        final String appPackageName = getActivity().getApplicationContext().getPackageName(); // getPackageName() from Context or Activity object
                        try {
                            // Tries the market: scheme first; if nothing installed handles it,
                            // startActivity throws ActivityNotFoundException and the web store
                            // page is opened instead.
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                        } catch (ActivityNotFoundException anfe) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
                        }
                        // The app is marked reviewed as soon as the store is launched, whether or
                        // not the user actually leaves a rating.
                        preferences.setIsAppReviewed(true);
                        sendGaEvent("Screen 2", "Sure");
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(getString(R.string.no_thanks), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // Unlike remind later, this records the timestamp and also sets the
                        // declined flag to true.
                        preferences.setIsAppReviewed(false);
                        preferences.setAppReviewRemindLaterTimestamp(System.currentTimeMillis());
                        preferences.setIsAppReviewNoThanks(true);
                        sendGaEvent("Screen 2", "No Thanks");
                        dialog.cancel();
                    }
                });
        // Create the AlertDialog object and return it
        @SuppressWarnings({"CheckStyle", "PMD.AvoidInstantiatingObjectsInLoops"})
        AlertDialog alertDialog = builder.create();
        alertDialog.setCanceledOnTouchOutside(false);
        return alertDialog;
    }

    /**
     * Category is always AppRating and the action is always Click. The label combines the screen
     * and the button response, and the screen name comes from the host activity's class, so an
     * attached activity is required.
     */
    private void sendGaEvent(String screen, String response) {
        EcGaManager.getInstance().sendGaEvent(
                getActivity().getClass().getSimpleName(),
                "AppRating",
                "Click",
                EcGaEventsUtil.getAppRatingResponseEvent(screen, response),
                EcGaEventsUtil.getGaEventTimeStamp()
        );
    }
}
