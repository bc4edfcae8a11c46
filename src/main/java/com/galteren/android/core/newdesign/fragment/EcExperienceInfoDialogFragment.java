/*
 * Builds an alert dialog that explains experience points. When live lessons are enabled, it also
 * points the user to the next step toward a live session. onCreateDialog reads the optional
 * gaContext argument and chooses the message and buttons from account features and the tutor
 * eligibility record. It also records a YES/NO eligibility string in isGlEligible. The button
 * listeners from setPositiveButton and setNegativeButton post bus events and send analytics when
 * clicked, reading gaContext and isGlEligible, so both fields must be set during dialog creation.
 */
package com.galteren.android.core.newdesign.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;

import com.crashlytics.android.Crashlytics;
import com.galteren.android.core.R;
import com.galteren.android.core.constants.EcGaEventConstants;
import com.galteren.android.core.data.EcAccountManager;
import com.galteren.android.core.data.EcException;
import com.galteren.android.core.data.EcProgressManager;
import com.galteren.android.core.data.EcTutorManager;
import com.galteren.android.core.data.db.content.EcAccountFeature;
import com.galteren.android.core.data.db.progress.EcDialogProgress;
import com.galteren.android.core.data.db.progress.EcLessonEligibility;
import com.galteren.android.core.ga.util.EcGaEventsUtil;
import com.galteren.android.core.ga.util.EcGaManager;
import com.galteren.android.core.newdesign.events.EcExperienceBookNextLessonEvent;
import com.galteren.android.core.newdesign.events.EcExperienceFinishAVideoEvent;
import com.galteren.android.core.newdesign.events.EcExperienceLessonDetailsEvent;
import com.galteren.android.core.newdesign.events.EcExperienceUpgradeEvent;
import com.galteren.android.core.util.EcConstants;
import com.galteren.android.core.util.EcInfoExperiencePointsUtil;

import java.util.List;

@Deprecated
public class EcExperienceInfoDialogFragment extends EcBaseDialogFragment
{
	private static final int DEFAULT_GL_THRESHOLD_XP = 600;
	public static final String SHOW_XP_INFO = "showXpInfo";

	/**
	 * Eligibility label sent with analytics. It is set while the dialog is built, reset to NO by
	 * the upgrade button, and read by the negative button at click time.
	 */
	private String isGlEligible = "NO";
	/**
	 * Context label included in every analytics event from this dialog; it stays null when the
	 * arguments carry no gaContext key.
	 */
	private String gaContext;

	private EcAccountManager ecAccountManager;

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState)
	{
		Context context = getActivity();
		EcLessonEligibility ecGlEligibility = null;
		boolean dismiss = false;
		ecAccountManager = EcAccountManager.getInstance();
		Bundle bundle = getArguments();
		if (bundle != null && bundle.containsKey("gaContext"))
		{
			gaContext = (String)bundle.get("gaContext");
		}

		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
		dialogBuilder.setCancelable(true);
		dialogBuilder.setTitle(getString(R.string.xp_points_title));


		// With live lessons disabled, the else branch shows only the basic info, and adds an
		// upgrade button for non-paying accounts.
		if (ecAccountManager.isGoLiveEnabled(context))
		{
			try
			{
				// A failed lookup is only printed, so eligibility stays null and the fragment is
				// dismissed after the dialog is created.
				ecGlEligibility = EcTutorManager.getInstance().getGlEligibility(context);
			}
			catch (EcException e)
			{
				e.printStackTrace();
			}

			if (ecGlEligibility != null)
			{
				// The lessonXP feature value selects the branch: 0 shows basic info with no
				// buttons, a positive value runs the eligibility cases, and any other value falls
				// to the not-eligible branch.
				if (ecAccountManager.getEcAccountFeatureValue(context, "lessonXP", 0) == 0)
				{
					dialogBuilder.setMessage(constructMessage(getBasicInfo(context)));
					isGlEligible = "YES";
				}
				else if (ecAccountManager.getEcAccountFeatureValue(context, "lessonXP", 0) > 0)
				{
					// The account is eligible for GL.
					// Cases:
					// 1. GL session has already been booked
					// 2. User does not have enough XP (and no credits)
					// 3. User has enough XP (or credits)
					//   3.1. User has completed videos
					//   3.2. User has not completed videos

					boolean hasCompletedVideo = false, isBooked = false;

					String status = ecGlEligibility.getStatus();
					// Only a status equal to Scheduled, ignoring case, counts as booked; a null
					// status counts as not booked.
					isBooked = (status != null) ? ecGlEligibility.getStatus().equalsIgnoreCase("Scheduled") : false;

					// Earned XP is derived as threshold minus still-required XP; for example,
					// threshold 600 and required 150 give 450 earned.
					int glAccessXp = ecGlEligibility.getThresholdExperiencePoints().intValue() - ecGlEligibility.getRequiredExperiencePoints().intValue();

					if (isBooked)
					{
						// 1. GL session has already been booked
						setPositiveButton(dialogBuilder, R.string.xp_points_pos_has_gl, PositiveButtonMode.LESSON_DETAILS);
						setNegativeButton(dialogBuilder, R.string.xp_points_neg);
						dialogBuilder.setMessage(constructMessage(getString(R.string.xp_points_lesson_when_premium, ecGlEligibility.getThresholdExperiencePoints()), getString(R.string.xp_points_booked)));
						isGlEligible = "YES";
						sendGaXpStartEvent(isGlEligible);

					}
					else if (ecGlEligibility.getIsEligible() || ecGlEligibility.getCredits().intValue() > 0)
					{
						// 3. User has enough XP (or credits)

						hasCompletedVideo = hasCompletedVideos(context);
						if (hasCompletedVideo)
						{
							// 3.1. User has completed videos
							setPositiveButton(dialogBuilder, R.string.xp_points_pos_completed_no_gl, PositiveButtonMode.NEXT_LESSON);
							dialogBuilder.setMessage(constructMessage(getString(R.string.xp_points_next_lesson)));
						}
						else
						{
							// 3.2. User has not completed videos
							setPositiveButton(dialogBuilder, R.string.xp_points_pos_in_progress_no_gl, PositiveButtonMode.FINISH_VIDEO);
							dialogBuilder.setMessage(constructMessage(getString(R.string.xp_points_finish_video)));
						}
						setNegativeButton(dialogBuilder, R.string.xp_points_neg);

						isGlEligible = "YES";
						sendGaXpStartEvent(isGlEligible);
					}
					else
					{
						// 2. User does not have enough XP (and no credits)
						int currentXp = glAccessXp;
						// This case adds no buttons, so the dialog closes only by cancelling,
						// which the builder allows.
						int requiredXpForGL = ecGlEligibility.getRequiredExperiencePoints();

						dialogBuilder.setMessage(constructMessage(
								getString(R.string.xp_points_earned, currentXp),
								getString(R.string.xp_points_needed,requiredXpForGL),
								getBasicInfo(context)));
						isGlEligible = "NO";

						sendGaXpStartEvent(isGlEligible);
					}
				}
				else
				{
					// The account is not eligible for GL
					if (isShowXpDialogLearnMoreButton())
					{
						setPositiveButton(dialogBuilder, R.string.xp_points_learn_more, PositiveButtonMode.UPGRADE);
					}
					setNegativeButton(dialogBuilder, R.string.ok);
					dialogBuilder.setMessage(constructMessage(getBasicInfo(context)));
					isGlEligible = "NO";
				}
			}
			else
			{
				dismiss = true;
			}
		}
		else
		{
			dialogBuilder.setMessage(constructMessage(getBasicInfo(context)));
			setNegativeButton(dialogBuilder, R.string.ok);

			// Paying accounts get only the OK button and count as eligible.
			boolean isPayingUser = ecAccountManager.getEcAccountFeatureValue(context, "isPayingUser", false);
			if (isPayingUser)
			{
				isGlEligible = "YES";
			}
			else
			{
				setPositiveButton(dialogBuilder, R.string.xp_points_learn_more, PositiveButtonMode.UPGRADE);
				setNegativeButton(dialogBuilder, R.string.ok);
				isGlEligible = "NO";
			}
		}

		AlertDialog alertDialog = dialogBuilder.create();
		if (dismiss)
		{
			// Without an eligibility record there is nothing to show, so the fragment is
			// dismissed; the created dialog is still returned.
			dismiss();
		}
		return alertDialog;
	}

	/**
	 * Reads the showXpDialogLearnMoreButton account feature as a boolean; when the feature is
	 * absent or its lookup throws, it returns true so the button is shown.
	 */
	private boolean isShowXpDialogLearnMoreButton()
	{
		EcAccountFeature ecAccountFeature;
		try
		{
			ecAccountFeature = ecAccountManager.getEcAccountFeature(getContext(), "showXpDialogLearnMoreButton");

			if (ecAccountFeature != null)
			{
				return Boolean.valueOf(ecAccountFeature.getValue());
			}
		}
		catch (EcException e)
		{
			Crashlytics.logException(e);
			e.printStackTrace();
		}

		return true;
	}

	private enum PositiveButtonMode
	{
		NEXT_LESSON, FINISH_VIDEO, LESSON_DETAILS, UPGRADE
	}

	/**
	 * The mode captured here decides which bus event a click posts and which analytics label it
	 * reports; the dialog is dismissed after the event is sent.
	 */
	protected void setPositiveButton(AlertDialog.Builder dialogBuilder, int stringResource, final PositiveButtonMode positiveButtonMode)
	{
		dialogBuilder.setPositiveButton(stringResource, new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which)
			{
				String response = "";
				switch (positiveButtonMode)
				{
					case NEXT_LESSON:
						// Book the next lesson.
						eventBus.post(new EcExperienceBookNextLessonEvent());
						response = EcGaEventConstants.EVENT_XP_ALERT_BOOK_LABEL_VALUE;
						break;
					case FINISH_VIDEO:
						// Show current video
						eventBus.post(new EcExperienceFinishAVideoEvent());
						response = EcGaEventConstants.EVENT_XP_ALERT_FINISH_VIDEO_LABEL_VALUE;
						break;
					case LESSON_DETAILS:
						// Show lessons details.
						eventBus.post(new EcExperienceLessonDetailsEvent());
						response = EcGaEventConstants.EVENT_XP_ALERT_LESSON_DETAILS_LABEL_VALUE;
						break;
					case UPGRADE:
						// Redirect to Upgrade.
						eventBus.post(new EcExperienceUpgradeEvent());
						response = EcGaEventConstants.EVENT_XP_ALERT_UPGRADE_PREMIUM_LABEL_VALUE;
						// Choosing upgrade marks the user as not eligible for any later
						// negative-button event.
						isGlEligible = "NO";
						break;
				}
				// Clicks on this button always report eligibility as YES, whatever the
				// isGlEligible field holds.
				sendGaEvent("Click", response, "YES");
				dialog.dismiss();
			}
		});
	}

	protected void setNegativeButton(AlertDialog.Builder dialogBuilder, int stringResource)
	{
		dialogBuilder.setNegativeButton(stringResource, new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which)
			{
				dialog.dismiss();
				// Reads isGlEligible at click time, so it reflects the last value set before the
				// click.
				sendGaEvent("Click", EcGaEventConstants.EVENT_XP_ALERT_NOT_NOW_LABEL_VALUE, isGlEligible);
			}
		});
	}

	/**
	 * Returns true if there is a least one completed video
	 *
	 * @return boolean
	 */
	private boolean hasCompletedVideos(Context context)
	{
		// Starts true and becomes false when the cached query for completed progress returns an
		// empty list or throws, so a failed query counts as no completed video.
		boolean result = true;

		try
		{
			List<EcDialogProgress> progressList = EcProgressManager.getInstance().loadDialogProgressMacroRecentDownFromCache(context, null,
					EcConstants.ProgressStatus.COMPLETED, 1);
			if (progressList.isEmpty())
			{
				result = false;
			}
		}
		catch (EcException e)
		{
			e.printStackTrace();
			result = false;
		}

		return result;
	}

	private void sendGaXpStartEvent(String gaEligible)
	{
		// Start event sent when a live-lesson case is shown; its payload combines gaContext and
		// the given eligibility label.
		EcGaManager.getInstance().sendGaEvent(EcGaEventConstants.EVENT_XP_ALERT_CATEGORY,
				"Start",
				EcGaEventsUtil.getXpAlertStartEvent(gaContext, gaEligible),
				EcGaEventsUtil.getGaEventTimeStamp());
	}

	private void sendGaEvent(String action, String response, String gaEligible)
	{
		EcGaManager.getInstance().sendGaEvent(EcGaEventConstants.EVENT_XP_ALERT_CATEGORY,
				action,
				EcGaEventsUtil.getXpAlertEvent(gaContext, response, gaEligible),
				EcGaEventsUtil.getGaEventTimeStamp());
	}

	/**
	 * Joins the parts with a blank line between each pair. Each part gets two newlines appended
	 * and trim removes the trailing ones, so ("A", "B") gives "A\n\nB". Trim also strips leading
	 * whitespace of the first part, and no parts give an empty string.
	 */
	private String constructMessage(String ... message)
	{
		StringBuilder messageBuilder = new StringBuilder();
		for (String text : message)
		{
			messageBuilder.append(text);
			messageBuilder.append("\n\n");
		}
		return messageBuilder.toString().trim();
	}

	private String getBasicInfo(Context context)
	{
		// Formats the basic-info text with the watch, learn and speak point values.
		return getString(R.string.xp_points_basic_info,
				EcInfoExperiencePointsUtil.getWatchPoints(context),
				EcInfoExperiencePointsUtil.getLearnPoints(context),
				EcInfoExperiencePointsUtil.getSpeakPoints(context));
	}
}
