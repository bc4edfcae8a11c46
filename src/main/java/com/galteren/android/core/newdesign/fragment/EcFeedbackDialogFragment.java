/*
 * Shows an app rating dialog that cannot be cancelled or closed by touching outside it. In the
 * default mode it asks whether the user enjoys the app: yes opens EcAppReviewDialogFragment, and
 * no opens a second instance of this fragment with USER_FEEDBACK set to true. In that feedback
 * mode it offers to send feedback by email or to decline, storing the choice in Preferences. Each
 * screen shown and each click is reported to analytics.
 */
package com.galteren.android.core.newdesign.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;

import com.galteren.android.core.R;
import com.galteren.android.core.account.Preferences;
import com.galteren.android.core.data.EcAccountManager;
import com.galteren.android.core.data.db.content.EcLogin;
import com.galteren.android.core.ga.util.EcGaEventsUtil;
import com.galteren.android.core.ga.util.EcGaManager;
import com.galteren.android.core.util.EcConstants;
import com.galteren.android.core.util.EmailUtils;

import org.androidannotations.annotations.EFragment;

@EFragment()
public class EcFeedbackDialogFragment extends EcBaseDialogFragment
{

	/**
	 * Argument key: true selects the feedback screen, while a missing or false value selects the
	 * enjoyment question.
	 */
	public static final String USER_FEEDBACK = "userFeedback";

	private boolean forUserFeedback;

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState)
	{
		Bundle bundle = getArguments();
		if (bundle != null)
			forUserFeedback = bundle.getBoolean(USER_FEEDBACK);

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

		if (forUserFeedback)
		{
			builder = getDialogFragmentForUserFeedback(builder);
			sendGaEvent("Screen 3");
		}
		else
		{
			builder = getDialogFragmentForAppReview(builder);
			sendGaEvent("Screen 2");
		}

		AlertDialog alertDialog = builder.create();
		alertDialog.setCanceledOnTouchOutside(false);
		return alertDialog;
	}

	/**
	 * Click events carry both the screen label and the chosen answer; the one-argument overload
	 * below records a Start action for a screen instead.
	 */
	private void sendGaEvent(String screenNo, String event)
	{
		EcGaManager.getInstance().sendGaEvent(
				"CompletedVideoPostRoll Screen",
				"AppRating",
				"Click",
				EcGaEventsUtil.getAppRatingResponseEvent(screenNo, event), EcGaEventsUtil.getGaEventTimeStamp());
	}

	private void sendGaEvent(String event)
	{
		EcGaManager.getInstance().sendGaEvent(
				"CompletedVideoPostRoll Screen",
				"AppRating",
				"Start",
				EcGaEventsUtil.getAppRatingShowDialogEvent(event), EcGaEventsUtil.getGaEventTimeStamp());
	}

	private AlertDialog.Builder getDialogFragmentForUserFeedback(AlertDialog.Builder builder)
	{
		builder.setMessage(getString(R.string.app_rating_experience_better));
		builder.setCancelable(false)
				.setPositiveButton(getString(R.string.app_rating_sure), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {

						showEmailIntent(getActivity());

						// Marks the app as reviewed once the user agrees to send feedback.
						Preferences preferences = new Preferences(getActivity());
						preferences.setIsAppReviewed(true);
						sendGaEvent("Screen 3", "Sure");
					}
				})
				.setNegativeButton(getString(R.string.app_rating_no_thanks), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {

						Preferences preferences = new Preferences(getActivity());
						preferences.setIsAppReviewed(false);
						// Declining stores the current time as the remind-later timestamp and sets
						// the no-thanks flag, with reviewed set to false.
						preferences.setAppReviewRemindLaterTimestamp(System.currentTimeMillis());
						preferences.setIsAppReviewNoThanks(true);
						sendGaEvent("Screen 3", "No Thanks");
						dialog.cancel();
					}
				});

		return builder;
	}

	private AlertDialog.Builder getDialogFragmentForAppReview(AlertDialog.Builder builder)
	{
		// The app name is looked up by name in the running activity's package, so the message uses
		// that package's app_name string.
		int appNameResId = getActivity().getResources().getIdentifier("app_name", "string", getActivity().getPackageName());
		builder.setMessage(getString(R.string.app_rating_are_you_enjoying, getString(appNameResId)));
		builder.setCancelable(false)
				.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {

						EcAppReviewDialogFragment appReview = new EcAppReviewDialogFragment();
						appReview.show(getFragmentManager(), "App Review");
						// Records a Start for Screen 2 as the review dialog opens, then the Yes
						// click on Screen 1.
						sendGaEvent("Screen 2");
						sendGaEvent("Screen 1", "Yes");
						dialog.dismiss();
					}
				})
				.setNegativeButton(getString(R.string.app_rating_no), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {

						// A new instance with USER_FEEDBACK true shows the feedback screen instead
						// of the question.
						EcFeedbackDialogFragment appFeedback = new EcFeedbackDialogFragment();
						Bundle feedBackBundle = new Bundle();
						feedBackBundle.putBoolean(USER_FEEDBACK, true);
						appFeedback.setArguments(feedBackBundle);
						appFeedback.show(getFragmentManager(), "UserFeedback");
						sendGaEvent("Screen 1", "No");
						dialog.cancel();
					}
				});

		return builder;
	}

	private void showEmailIntent(Context context)
	{
		String userEmail = getActiveLoginEmail();
		EmailUtils emailUtils = EmailUtils.getInstance();
		emailUtils.sendFeedback(context, userEmail);
	}

	/**
	 * Returns an empty string when there is no active login or the login is anonymous; otherwise
	 * it returns the account's email.
	 */
	private String getActiveLoginEmail()
	{
		EcLogin activeLogin = EcAccountManager.getInstance().getActiveLogin(getActivity());
		String email = "";

		if (activeLogin != null && activeLogin.getType() != EcConstants.LoginType.ANONYMOUS.getValue())
		{
			email = activeLogin.getEcAccount().getEmail();
		}

		return email;
	}
}
