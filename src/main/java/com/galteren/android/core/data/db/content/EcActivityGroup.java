/*
 * Groups related EcActivity records under one ActivityGroupType with a course id, and answers
 * questions about the group as a whole. The type can be set directly or derived lazily in getType
 * from the contained activities through ActivityGroupType.fromActivityType. isDialog builds on
 * getType, and the dialog accessors then look up data through EcContentManager using the first
 * activity's id. getProgressStatus combines per-activity records from EcProgressManager, including
 * those of child activities, into one status. getType and getEcDialog fill fields on first use, so
 * these methods synchronize on the group.
 */
package com.galteren.android.core.data.db.content;

import android.content.Context;
import android.util.Log;

import com.galteren.android.core.data.EcContentManager;
import com.galteren.android.core.data.EcException;
import com.galteren.android.core.data.EcException.Code;
import com.galteren.android.core.data.EcProgressManager;
import com.galteren.android.core.data.db.progress.EcActivityProgress;
import com.galteren.android.core.util.EcConstants.ActivityType;
import com.galteren.android.core.util.EcConstants.ProgressStatus;
import com.galteren.android.core.util.EqualsBuilder;
import com.galteren.android.core.util.HashCodeBuilder;

import java.util.ArrayList;
import java.util.List;

public class EcActivityGroup
{

	public enum ActivityGroupType
	{
		DIALOG, CLIPLIST_NAMED, CLIPLIST_PRONUNCIATION, CLIPLIST_VOCABULARY, WORD_QUIZ_COURSE, SIMPLE_PRONUNCIATION_ANIMATION, SIMPLE_PRONUNCIATION_PROGRESS, SIMPLE_VIDEO, COMPOSITE, CURATED_QUIZ;

		/**
		 * Several learn, speak and watch variants collapse into one group type. Any ActivityType
		 * not listed throws EcException with Code.UNHANDLED instead of returning null.
		 */
		public static ActivityGroupType fromActivityType(ActivityType type) throws EcException
		{
			ActivityGroupType groupType = null;

			switch (type)
			{
				case DIALOG_LEARN:
				case DIALOG_SPEAK:
				case DIALOG_WATCH:
					groupType = ActivityGroupType.DIALOG;
					break;
				case CLIPLIST_NAMED_LEARN:
				case CLIPLIST_NAMED_SPEAK:
				case CLIPLIST_NAMED_WATCH:
					groupType = ActivityGroupType.CLIPLIST_NAMED;
					break;
				case CLIPLIST_PRONUNCIATION_SPEAK:
				case CLIPLIST_PRONUNCIATION_WATCH:
					groupType = ActivityGroupType.CLIPLIST_PRONUNCIATION;
					break;
				case CLIPLIST_VOCABULARY_LEARN:
				case CLIPLIST_VOCABULARY_SPEAK:
				case CLIPLIST_VOCABULARY_WATCH:
					groupType = ActivityGroupType.CLIPLIST_VOCABULARY;
					break;
				case WORDQUIZ_COURSE:
					groupType = ActivityGroupType.WORD_QUIZ_COURSE;
					break;
				case CURATED_QUIZ:
					groupType = ActivityGroupType.CURATED_QUIZ;
					break;
				case COMPOSITE:
					groupType = ActivityGroupType.COMPOSITE;
					break;
				case SIMPLE_PRONUNCIATION_ANIMATION:
					groupType = ActivityGroupType.SIMPLE_PRONUNCIATION_ANIMATION;
					break;
				case SIMPLE_PRONUNCIATION_PROGRESS:
					groupType = ActivityGroupType.SIMPLE_PRONUNCIATION_PROGRESS;
					break;
				case SIMPLE_VIDEO:
					groupType = ActivityGroupType.SIMPLE_VIDEO;
					break;
				default:
					throw new EcException(Code.UNHANDLED, "ActivityType: " + type
							+ " is currently not supported for activity group.");
			}

			return groupType;
		}
	};

	/**
	 * Holds -1 until setCourseId is called.
	 */
	private long courseId = -1;

	private ActivityGroupType type = null;

	/**
	 * The no-argument constructor starts an empty list. The two-argument constructor stores the
	 * caller's list reference, so later changes to that list show through here.
	 */
	private List<EcActivity> ecActivities = null;

	/**
	 * Filled by getEcDialog on its first load and cleared nowhere, so replacing the activities
	 * does not reload it.
	 */
	private EcDialog ecDialog;

	public EcActivityGroup()
	{
		this.type = null;
		this.ecActivities = new ArrayList<EcActivity>();
	}

	public EcActivityGroup(ActivityGroupType type, List<EcActivity> ecActivities)
	{
		this.type = type;
		this.ecActivities = ecActivities;
	}

	public synchronized List<EcActivity> getEcActivities()
	{
		return ecActivities;
	}

	public synchronized void setEcActivities(List<EcActivity> ecActivities)
	{
		this.ecActivities = ecActivities;
	}

	public synchronized ActivityGroupType getType() throws EcException
	{
		// Only an unset type is derived. A type given to the constructor or setType is returned
		// without checking it against the activities. With an empty list the type stays null and
		// null is returned.
		if (type == null)
		{
			// Set type based on the contained activity's type.
			for (EcActivity activity : ecActivities)
			{
				ActivityType activityType = ActivityType.fromInt(activity.getTypeId());
				if (type == null)
				{
					type = ActivityGroupType.fromActivityType(activityType);
				} else
				{
					// Every activity must map to the same group type. DIALOG_LEARN plus
					// DIALOG_SPEAK gives DIALOG, but DIALOG_LEARN plus SIMPLE_VIDEO fails. The
					// field is reset first, so the next call derives it again instead of returning
					// a partly checked value.
					if (type != ActivityGroupType.fromActivityType(activityType))
					{
						type = null;
						throw new EcException(Code.ASSERT,
								"ActivityGroup contains different type of activities that can belong to a different activity group type.");
					}
				}
			}
		}
		return type;
	}

	public void setType(ActivityGroupType type)
	{
		this.type = type;
	}

	public boolean isDialog()
	{
		try
		{
			// An EcException from deriving the type is printed and treated as not being a dialog.
			return getType() == ActivityGroupType.DIALOG;
		} catch (EcException e)
		{
			e.printStackTrace();
		}

		return false;
	}

	public synchronized EcDialog getEcDialog(Context context) throws EcException
	{
		if (!isDialog())
		{
			throw new EcException(Code.ASSERT, "ActivityGroup is not dialog based.");
		}
		if (ecDialog == null)
		{
			EcContentManager ecContentManager = EcContentManager.getInstance();
			// Both dialog accessors read element 0 of the list, so the group must hold at least
			// one activity.
			ecDialog = ecContentManager.loadDialogFromCacheUsingActivityId(context, ecActivities.get(0).getActivityId());
		}
		return ecDialog;
	}

	public synchronized long getDialogId(Context context) throws EcException
	{
		if (!isDialog())
		{
			throw new EcException(Code.ASSERT, "ActivityGroup is not dialog based.");
		}
		// Unlike getEcDialog, this does not cache the id; it looks it up on each call.
		return EcContentManager.getInstance().loadDialogIdFromCacheUsingActivityId(context,
				ecActivities.get(0).getActivityId());
	}

	public synchronized ProgressStatus getProgressStatus(Context context) throws EcException
	{
		ProgressStatus status = ProgressStatus.NOT_STARTED;
		int totalProgress = 0;
		int totalCompleteProgress = 0;

		for (EcActivity ecActivity : ecActivities)
		{
			EcActivityProgress activityProgress = EcProgressManager.getInstance().loadActivityProgress(context,
					ecActivity.getActivityId());
			// Each activity and each of its child matches adds one to the count. It also adds
			// either its stored status value or -1 when no progress record exists.
			totalCompleteProgress++;
			if (activityProgress != null)
			{
				totalProgress += activityProgress.getProgressStatus();
			} else
			{
				totalProgress--;
			}

			for (EcActivityChildMatch match : ecActivity.getActivityChildMatches())
			{
				EcActivityProgress childActivityProgress = EcProgressManager.getInstance().loadActivityProgress(
						context, match.getEcActivity().getActivityId());
				totalCompleteProgress++;

				if (childActivityProgress != null)
				{
					totalProgress += childActivityProgress.getProgressStatus();
				} else
				{
					totalProgress--;
				}
			}
		}

		// With three entries, three missing records give -3 against 3, so NOT_STARTED; status
		// values summing to 3 give COMPLETED. Anything else gives STARTED, for example 1 + (-1) +
		// (-1) = -1. An empty group gives 0 == 0 and so counts as COMPLETED.
		if (totalProgress == totalCompleteProgress)
		{
			status = ProgressStatus.COMPLETED;
		} else if (totalProgress == totalCompleteProgress * -1)
		{
			status = ProgressStatus.NOT_STARTED;
		} else
		{
			status = ProgressStatus.STARTED;
		}

		return status;
	}

	public long getCourseId()
	{
		return courseId;
	}

	public void setCourseId(long courseId)
	{
		// A zero id is only logged as a warning and is still stored.
		if (courseId == 0)
		{
			Log.w(EcActivityGroup.class.getSimpleName(), "CourseID was set to 0.");
		}
		this.courseId = courseId;
	}

	@Override
	public synchronized int hashCode()
	{
		// Uses the raw type field, not getType, so a group whose type has not been derived yet
		// hashes with a null type.
		HashCodeBuilder hcBuilder = new HashCodeBuilder().append(type).append(courseId).append(ecActivities.hashCode());
		return hcBuilder.toHashCode();
	}

	@Override
	public synchronized boolean equals(Object that)
	{
		if (that != null)
		{
			if (that == this)
			{
				return true;
			}
			if ((that instanceof EcActivityGroup) && (that.getClass() == this.getClass()))
			{
				EcActivityGroup x = (EcActivityGroup) that;
				// Activities are compared by list hash code, not element by element, matching
				// hashCode. A null list on the other side counts as hash 0.
				return new EqualsBuilder().append(type, x.type).append(courseId, x.courseId)
						.append(ecActivities.hashCode(), x.ecActivities != null ? x.ecActivities.hashCode() : 0)
						.isEquals();
			}
		}

		return false;
	}
}
