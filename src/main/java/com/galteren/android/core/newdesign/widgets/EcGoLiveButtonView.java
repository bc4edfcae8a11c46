/*
 * A RelativeLayout-based button that inflates ec_go_live_button, reads its main and secondary
 * colors, label and icon from EcVideoModeButtonView attributes, and restyles its label, sub-label,
 * icons and progress wheel for a MainIconMode. updateUi(SessionStatus) picks sub-label text from
 * session type and status, then hands off to updateUi(MainIconMode), which resets visibility
 * through clearUi, sets colors, stores the mode and, for some modes, sends an analytics event that
 * also records gaLessonState. Touches switch between a pressed look and the mode's resting look
 * while the view is not locked. AndroidAnnotations injects the views and resources, and initialize
 * runs once they are bound.
 */
package com.galteren.android.core.newdesign.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galteren.android.core.R;
import com.galteren.android.core.ga.util.EcGaEventsUtil;
import com.galteren.android.core.ga.util.EcGaManager;
import com.galteren.android.core.util.EcConstants;
import com.galteren.android.core.util.UITools;
import com.galteren.android.core.widget.progress.ProgressWheel;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EView;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.ColorRes;
import org.androidannotations.annotations.res.DimensionPixelSizeRes;
import org.androidannotations.annotations.res.StringRes;

@EView
public class EcGoLiveButtonView extends RelativeLayout
{

	/**
	 * updateUi stores TWO_DAY_BOOKED_ALREADY as COIN_BOOKED_ALREADY, so getMainIconMode never
	 * reports it after that call.
	 */
	public enum MainIconMode
	{
		COIN, COIN_BOOK_AGAIN, COIN_BOOKED_ALREADY, TWO_DAY_BOOKED_ALREADY, CARET, LOCK_LESS_XP, LOCK_INCOMPLETE_DIALOG
	}

	@ViewById
	TextView ecVideoModeButtonPoints;
	@ViewById
	ImageView ecVideoModeButtonIcon;
	@ViewById
	TextView ecVideoModeButtonLabel;
	@ViewById
	TextView ecVideoModeButtonSubLabel;
	@ViewById
	ProgressWheel ecProgressWheelWithPoints;
	@ViewById
	ImageView ecVideoModeButtonLockIcon;
	@ViewById
	View ecVideoModeButtonHighlight;
	@DimensionPixelSizeRes
	int ec_mode_highlight_width;
	@ViewById
    RelativeLayout checkHolder;
	@StringRes
	String completed_video_post_roll_book_a_free_lesson;

	@StringRes
	String tutor_lesson_report_coming_soon;
	@StringRes
	String go_live_get_more_lessons;
	@StringRes
	String go_live_missed_lesson;
	@StringRes
	String go_live_missed_free_lesson;

	@StringRes
	String go_live_book_lesson;
	@StringRes
	String go_live_view_lesson;
	@StringRes
	String go_live_lesson_booked;
	@StringRes
	String go_live_free_lesson_booked;
	@StringRes
	String go_live_lesson_cancelled;
	@StringRes
	String go_live_free_lesson_cancelled;
	@StringRes
	String go_live_not_enough_points;
	@StringRes
	String go_live_already_booked;
	@StringRes
	String go_live_lessons_already_booked;
	@StringRes
	String go_live_book_free_lesson;
	@StringRes
	String go_live_finish_video;
	@StringRes
	String go_live_lesson_time_issue;

	@ColorRes
	int light_gray;

	@ColorRes
	int white;
	@ColorRes
	int white_mode_light;
	@ColorRes
	int red;
	@ColorRes
	int black;

	@ColorRes
	int ec_yellow;

    @ColorRes
    int gray;

	/**
	 * Current tint for label and icons and the pressed background; each mode resets it to
	 * attributeMainColor or light_gray.
	 */
	private int mainColor;
	private int subLabelColor;
	private String label;
	private int secondaryColor;
	private Drawable mainIcon;
	private int labelColor;
	private MainIconMode mainIconMode;
	private int progress;
	private int experiencePoints;
	/**
	 * Defaults to LT; every branch of updateUi(SessionStatus) tests against GL, so any non-GL type
	 * gets the free-lesson texts.
	 */
	private EcConstants.SessionType sessionType = EcConstants.SessionType.LT;
	private EcConstants.SessionStatus sessionStatus;
	/**
	 * Colors from XML, defaulting to white and white_mode_light; the coin and caret modes restore
	 * mainColor from them. Views built with the one-argument constructor leave them at 0.
	 */
	private int attributeMainColor;
	private GradientDrawable gradientDrawable;
	private int attributeSecondaryColor;
    /**
     * Holds the last status string passed to sendGaEvent.
     */
    private String gaLessonState;
    /**
     * Passed into each analytics event label; stays null until setDialogId is called.
     */
    private Long dialogId;

    /**
	 * Used when the view is created in code, where the attribute constructor is not called.
	 */
	public EcGoLiveButtonView(Context context)
	{
		super(context);
		inflate(context);
	}

	public EcGoLiveButtonView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		// The TypedArray is recycled in the finally block so it is released even if a read throws.
		TypedArray styleAttributes = context.getTheme().obtainStyledAttributes(attrs, R.styleable.EcVideoModeButtonView,
				0, 0);
		try
		{
			attributeMainColor = styleAttributes.getColor(R.styleable.EcVideoModeButtonView_mainColor,
					ContextCompat.getColor(context, R.color.white));
			attributeSecondaryColor = styleAttributes.getColor(R.styleable.EcVideoModeButtonView_secondaryColor,
					ContextCompat.getColor(context, R.color.white_mode_light));
			label = styleAttributes.getString(R.styleable.EcVideoModeButtonView_label);
			mainIcon = styleAttributes.getDrawable(R.styleable.EcVideoModeButtonView_mainIcon);
			mainColor = attributeMainColor;
			secondaryColor = attributeSecondaryColor;
		}
		finally
		{
			styleAttributes.recycle();
		}
		inflate(context);
	}

    /**
     * True only for LT sessions whose status is COMPLETED; a null status gives false.
     */
    public boolean redirectToOfferScreen() {
        return sessionType.equals(EcConstants.SessionType.LT) && sessionStatus!=null && sessionStatus.equals(EcConstants.SessionStatus.COMPLETED);
    }

	/**
	 * used to inflate the view itself
	 * <p/>
	 * May be overriden on subclasses in order to provide your custom layout if needed.
	 *
	 * @param context
	 */
	protected void inflate(Context context)
	{
		inflate(context, R.layout.ec_go_live_button, this);
	}

	/**
	 * Runs after view injection, so the injected views are usable here; getLabel turns a missing
	 * XML label into "". The wheel is set to 100 once and not changed by the mode code.
	 */
	@AfterViews
	public void initialize()
	{
		setLabel(getLabel());
		setIcon(mainIcon);
		ecProgressWheelWithPoints.setProgress(100);
	}

	/**
	 * Applies the resting colors without touching which icons are visible, unlike revertUi.
	 */
	public void refreshColors()
	{
		setLabelTextColor(mainColor);
		setIconColor(mainColor);
		setThinCaretIconColor(mainColor);
		setBackgroundColor(white);
		setSubLabelTextColor(subLabelColor);
		setProgressWheelColor(ec_yellow,ec_yellow);
	}

	/**
	 * Changes only the shown text; the label field, and so getLabel, keeps the XML value.
	 */
	public void setLabel(CharSequence text)
	{
		ecVideoModeButtonLabel.setText(text);
	}

    public Long getDialogId() {
        return dialogId;
    }

    public void setDialogId(Long dialogId) {
        this.dialogId = dialogId;
    }

    public String getGaLessonState() {
        return gaLessonState;
    }

    public void setGaLessonState(String gaLessonState) {
        this.gaLessonState = gaLessonState;
    }

    /**
     * Only stores the value; the TextView is recolored by setLabelTextColor.
     */
    public void setLabelColor(int color)
	{
		labelColor = color;
	}

	public void setLabelTextColor(int color)
	{
		ecVideoModeButtonLabel.setTextColor(color);
	}

	public void setSubLabel(CharSequence text)
	{
		ecVideoModeButtonSubLabel.setText(text);
	}

	/**
	 * Formats go_live_not_enough_points with xp as its argument.
	 */
	public void setSubLabelExperience(int xp)
	{
		ecVideoModeButtonSubLabel.setText(getResources().getString(R.string.go_live_not_enough_points, xp));
	}

	public void setSubLabelTextColor(int color)
	{
		ecVideoModeButtonSubLabel.setTextColor(color);
	}

	/**
	 * Stored for revertUi and refreshColors, which reapply it after a press.
	 */
	public void setSubLabelColor(int color)
	{
		subLabelColor = color;
	}

	public int getSubLabelColor()
	{
		return subLabelColor;
	}

	public void setIconColor(int color)
	{
		// MULTIPLY tints the icon by the color; white leaves its pixels unchanged.
		ecVideoModeButtonIcon.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
	}

	public void setLockIconColor(int color)
	{
		ecVideoModeButtonLockIcon.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
	}

	public void setIcon(Drawable icon)
	{
		ecVideoModeButtonIcon.setImageDrawable(icon);
	}

	/**
	 * Empty body, so calls have no effect.
	 */
	@Deprecated
	public void setThinCaretIconColor(int color)
	{
    }

	public void setStatusTextColor(int color)
	{
		ecVideoModeButtonPoints.setTextColor(color);
	}

	public void setStatusText(CharSequence text)
	{
		ecVideoModeButtonPoints.setText(text);
	}

	/**
	 * Empty body, so calls have no effect.
	 */
	@Deprecated
	public void setCoinBackground(Drawable coin)
	{

	}

	/**
	 * Only stores the color; it shows on the next revertUi, changeToPressedUi or showHighlight.
	 */
	public void setMainColor(int color)
	{
		mainColor = color;
	}

	public void setSecondaryColor(int color)
	{
		secondaryColor = color;
	}

	@Deprecated
	public void showCoinBackground(boolean show)
	{
	}

	@Deprecated
	public void showStatusText(boolean show)
	{
	}

	/*
	 * non-Javadoc
	 *
	 * @see android.view.View#onTouchEvent(android.view.MotionEvent)
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{

		// A disabled view returns false before any restyling. While unlocked, DOWN shows the
		// pressed look and UP restores the resting one; the result from super still decides click
		// handling, even when locked.
		boolean result = false;

		if (!isEnabled())
		{
			return false;
		}

		if (event.getAction() == MotionEvent.ACTION_UP)
		{
			if (!locked)
			{
				revertUi();
			}
		}
		else if (event.getAction() == MotionEvent.ACTION_DOWN)
		{
			if (!locked)
			{
				changeToPressedUi();
			}
		}

		result = super.onTouchEvent(event);

		return result;
	}

	/**
	 * Switching on mainIconMode requires it to be non-null, so updateUi or setMainIconMode must
	 * have run before the first touch.
	 */
	public void revertUi()
	{
		// set back to default
		setLabelTextColor(mainColor);
		setIconColor(mainColor);
		setLockIconColor(light_gray);
		setThinCaretIconColor(mainColor);
		setBackgroundColor(white);
		setSubLabelTextColor(subLabelColor);

		switch (mainIconMode)
		{
			case CARET:
				showThinCaretIcon(true);
				showLockIcon(false);
				showCoinBackground(false);
				break;
			case LOCK_LESS_XP:
			case LOCK_INCOMPLETE_DIALOG:
				showLockIcon(true);
				showThinCaretIcon(false);
				showCoinBackground(false);
				showProgressWheel(true);
				setProgressWheelColor(light_gray, light_gray);
				break;
			case COIN:
			case COIN_BOOK_AGAIN:
			case COIN_BOOKED_ALREADY:
				// setProgressWheelColor two lines below also recolors the points text, so this
				// gray is replaced by light_gray.
				setStatusTextColor(gray);
				showCoinBackground(true);
				setProgressWheelColor(light_gray, light_gray);
				showThinCaretIcon(false);
				showLockIcon(false);
				break;
			case TWO_DAY_BOOKED_ALREADY:
				break;
		}
	}

	/**
	 * Inverts the look: the background fills with mainColor and foreground parts turn white, with
	 * a yellow bar on a white_mode_light rim.
	 */
	public void changeToPressedUi()
	{
		setLabelTextColor(white);
		setIconColor(white);
		setThinCaretIconColor(white);
		setBackgroundColor(mainColor);

		setStatusTextColor(white);
		setSubLabelTextColor(white);
		setLockIconColor(white);
		setProgressWheelColor(ContextCompat.getColor(getContext(), R.color.ec_yellow), white_mode_light);

		switch (mainIconMode)
		{
			case CARET:
				showThinCaretIcon(true);
				showLockIcon(false);
				showCoinBackground(false);
				break;
			case COIN:
			case COIN_BOOK_AGAIN:
			case COIN_BOOKED_ALREADY:
				showCoinBackground(false);
				showThinCaretIcon(false);
				showLockIcon(false);
				break;
			case LOCK_LESS_XP:
			case LOCK_INCOMPLETE_DIALOG:
				showLockIcon(true);
				showThinCaretIcon(false);
				showCoinBackground(false);
				break;
			case TWO_DAY_BOOKED_ALREADY:
				break;
		}
	}

	/**
	 * Does not set the locked flag; touch handling keeps restyling until setLock(true) is called.
	 */
	public void lockUi()
	{
		showStatusText(false);
		setLabelTextColor(white);
		setIconColor(white);
		showCoinBackground(false);
		setProgressWheelValue(0);
		showProgressWheel(false);
		setBackgroundColor(light_gray);
		showHighlight(false);
	}

	@Deprecated
	@UiThread
	protected void setProgressWheelValue(int progress)
	{
	}

	@UiThread
	protected void setProgressWheelColor(int mainColor, int secondaryColor)
	{
		ecProgressWheelWithPoints.setBarColor(mainColor);
		ecProgressWheelWithPoints.setRimColor(secondaryColor);
		ecProgressWheelWithPoints.setContourColor(secondaryColor);
		ecProgressWheelWithPoints.invalidate();
		ecVideoModeButtonPoints.setTextColor(mainColor);
	}

	@Deprecated
	private void showProgressWheel(boolean show)
	{
	}

	/**
	 * Swaps between two groups: true shows the points text, wheel and check holder and hides the
	 * main icon; false does the reverse.
	 */
	private void showThinCaretIcon(boolean show)
	{
		if (show)
		{
			UITools.show(ecVideoModeButtonPoints);
			UITools.show(ecProgressWheelWithPoints);
			UITools.show(checkHolder);
			UITools.hide(ecVideoModeButtonIcon);
		}
		else
		{
			UITools.hide(ecVideoModeButtonPoints);
			UITools.hide(ecProgressWheelWithPoints);
			UITools.hide(checkHolder);
			UITools.show(ecVideoModeButtonIcon);
		}
	}

	/**
	 * INVISIBLE keeps the icon's space in the layout, so hiding it does not shift the other views.
	 */
	private void showLockIcon(boolean show)
	{
		if (show)
		{
			ecVideoModeButtonLockIcon.setVisibility(View.VISIBLE);
		}
		else
		{
			ecVideoModeButtonLockIcon.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * setBackground exists only from API 16 (JELLY_BEAN); older devices use setBackgroundDrawable.
	 */
	@SuppressLint("NewApi")
	private void setButtonBackground(Drawable drawable)
	{
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
		{
			setBackground(drawable);
		}
		else
		{
			setBackgroundDrawable(drawable);
		}
	}

	public String getLabel()
	{
		return label == null ? "" : label;
	}

	public int getMainColor()
	{
		return mainColor;
	}

	public int getSecondaryColor()
	{
		return secondaryColor;
	}

	/* (non-Javadoc)
	 * @see android.view.View#setBackgroundColor(int)
	 */
	@Override
	public void setBackgroundColor(int color)
	{
		ColorDrawable newBackgroundColor = new ColorDrawable(color);
		setButtonBackground(newBackgroundColor);
	}

	public void setMainIconMode(MainIconMode mainIconMode)
	{
		this.mainIconMode = mainIconMode;
	}

	public MainIconMode getMainIconMode()
	{
		return mainIconMode;
	}

	public void setProgress(int progress)
	{
		this.progress = progress;

	}

	public int getProgress()
	{
		return progress;
	}

	public void setExperiencePoints(int experiencePoints)
	{
		this.experiencePoints = experiencePoints;
	}

	public EcConstants.SessionType getSessionType()
	{
		return sessionType;
	}

	public void setSessionType(EcConstants.SessionType sessionType)
	{
		this.sessionType = sessionType;
	}

	public EcConstants.SessionStatus getSessionStatus()
	{
		return sessionStatus;
	}

	public void setSessionStatus(EcConstants.SessionStatus sessionStatus)
	{
		this.sessionStatus = sessionStatus;
	}

	/**
	 * Recolors the highlight stroke with the current mainColor at ec_mode_highlight_width; the
	 * highlight's background must be a GradientDrawable or the cast throws.
	 */
	@UiThread
	public void showHighlight(boolean show)
	{
		if (show)
		{
			UITools.show(ecVideoModeButtonHighlight);
			gradientDrawable = (GradientDrawable) ecVideoModeButtonHighlight.getBackground();
			gradientDrawable.setStroke(ec_mode_highlight_width, mainColor);
		}
		else
		{
			// softHide leaves the view not VISIBLE, which isHighlighted reports as false.
			UITools.softHide(ecVideoModeButtonHighlight);
		}
	}

	/**
	 * While true, touches keep the current colors but are still passed to super.
	 */
	private boolean locked;

	public void setLock(boolean locked)
	{
		this.locked = locked;
	}

	/**
	 * clearUi runs first so each case starts with the caret group and lock icon hidden and the
	 * main icon shown. For example, CARET restores the XML colors, shows the caret group and sets
	 * a black sub-label.
	 */
	public void updateUi(MainIconMode mainIconMode)
	{
		clearUi();

		switch (mainIconMode)
		{
			case CARET:
				setSubLabelTextColor(black);
				setSubLabelColor(black);
				showThinCaretIcon(true);
				setMainColor(attributeMainColor);
				setSecondaryColor(attributeSecondaryColor);
				setIconColor(mainColor);
				setLabelColor(mainColor);
				setLabelTextColor(mainColor);
				setSubLabelTextColor(black);
				setSubLabelColor(black);
				setThinCaretIconColor(mainColor);
				setMainIconMode(MainIconMode.CARET);
				break;

			// The sub-label comes from experiencePoints, so setExperiencePoints must be called
			// before this mode.
			case LOCK_LESS_XP:
				setSubLabelExperience(experiencePoints);
				setLabelColor(light_gray);
				setLabelTextColor(light_gray);
				setSubLabelTextColor(light_gray);
				setSubLabelColor(light_gray);
				setLockIconColor(light_gray);
				setMainColor(light_gray);
				setSecondaryColor(light_gray);
				setProgressWheelColor(light_gray,light_gray);
				setIconColor(light_gray);
				showProgressWheel(true);
				showLockIcon(true);
				setMainIconMode(MainIconMode.LOCK_LESS_XP);
                sendGaEvent("Ineligible");
				break;

			case LOCK_INCOMPLETE_DIALOG:
				setSubLabel(go_live_finish_video);
				setLabelColor(light_gray);
				setLabelTextColor(light_gray);
				setSubLabelTextColor(light_gray);
				setSubLabelColor(light_gray);
				setLockIconColor(light_gray);
				showProgressWheel(true);
				setProgressWheelColor(light_gray,light_gray);
				setMainColor(light_gray);
				setSecondaryColor(light_gray);
				setIconColor(light_gray);
				showLockIcon(true);
				setMainIconMode(MainIconMode.LOCK_INCOMPLETE_DIALOG);
                sendGaEvent("UncompletedWLS");
				break;

            // Keeps whatever sub-label text the caller set and only turns it red.
            case COIN_BOOK_AGAIN:
                setSubLabelTextColor(red);
                setSubLabelColor(red);
                setMainColor(attributeMainColor);
                setSecondaryColor(attributeSecondaryColor);
                setIconColor(mainColor);
                setLabelColor(mainColor);
                setLabelTextColor(mainColor);
                showCoinBackground(true);
                showProgressWheel(true);
                showStatusText(true);
                setMainIconMode(MainIconMode.COIN_BOOK_AGAIN);
            break;
			case COIN_BOOKED_ALREADY:
				setSubLabel(go_live_already_booked);
				setLabelColor(light_gray);
				setLabelTextColor(light_gray);
				setSubLabelTextColor(light_gray);
				setSubLabelColor(light_gray);
				setLockIconColor(light_gray);
				setMainColor(light_gray);
				setSecondaryColor(light_gray);
				setProgressWheelColor(light_gray, light_gray);
				setIconColor(light_gray);
				showCoinBackground(true);
				showProgressWheel(true);
				showStatusText(true);
				setMainIconMode(MainIconMode.COIN_BOOKED_ALREADY);
				sendGaEvent("ScheduledDifferent");
                break;
            // Same look and event as COIN_BOOKED_ALREADY except for the sub-label text.
            case TWO_DAY_BOOKED_ALREADY :
                setSubLabel(go_live_lessons_already_booked);
                setLabelColor(light_gray);
                setLabelTextColor(light_gray);
                setSubLabelTextColor(light_gray);
                setSubLabelColor(light_gray);
                setLockIconColor(light_gray);
                setMainColor(light_gray);
                setSecondaryColor(light_gray);
                setProgressWheelColor(light_gray, light_gray);
                setIconColor(light_gray);
                showCoinBackground(true);
                showProgressWheel(true);
                showStatusText(true);
                setMainIconMode(MainIconMode.COIN_BOOKED_ALREADY);
                sendGaEvent("ScheduledDifferent");
                break;
            // Also covers any other mode; restores the XML colors with a black sub-label and sends
            // no event.
            case COIN:
            default:
                setSubLabelTextColor(black);
                setSubLabelColor(black);
                showCoinBackground(true);
                showProgressWheel(true);
                showStatusText(true);
                setMainColor(attributeMainColor);
                setSecondaryColor(attributeSecondaryColor);
                setIconColor(mainColor);
                setLabelColor(mainColor);
                setLabelTextColor(mainColor);
                setSubLabelTextColor(black);
                setSubLabelColor(black);
                setMainIconMode(MainIconMode.COIN);
		}
	}

	/**
	 * Sets the sub-label first because the COIN, COIN_BOOK_AGAIN and CARET branches below do not
	 * change its text. For example, MISSED on a GL session shows go_live_missed_lesson, then
	 * COIN_BOOK_AGAIN turns it red. Those three modes send no event, so each handled status sends
	 * exactly one. A null status throws.
	 */
	public void updateUi(EcConstants.SessionStatus sessionStatus)
	{
		switch (sessionStatus)
		{
			case CANCELLED:
				if (sessionType == EcConstants.SessionType.GL)
				{
					setSubLabel(go_live_lesson_cancelled);
				}
				else
				{
					setSubLabel(go_live_free_lesson_cancelled);
				}

				updateUi(MainIconMode.COIN_BOOK_AGAIN);
                sendGaEvent("Cancelled");
				break;

			case COMPLETED:
				if (sessionType == EcConstants.SessionType.GL)
				{
					setSubLabel(go_live_view_lesson);
				}
				else
				{
					setSubLabel(go_live_get_more_lessons);
				}
				updateUi(MainIconMode.CARET);
                sendGaEvent("Completed");
				break;

			case SCHEDULED:
			case RESCHEDULED:
				if (sessionType == EcConstants.SessionType.GL)
				{
					setSubLabel(go_live_lesson_booked);
				}
				else
				{
					setSubLabel(go_live_free_lesson_booked);
				}
				updateUi(MainIconMode.COIN);
                // The same scheduled state is reported as "ScheduledSame" for GL sessions and
                // "Scheduled" for others.
                if(sessionType == EcConstants.SessionType.GL){
                    sendGaEvent("ScheduledSame");
                }else{
                    sendGaEvent("Scheduled");
                }
				break;

			case UNSCHEDULED:
			case FAILED:
				if (sessionType == EcConstants.SessionType.GL)
				{
					setSubLabel(go_live_book_lesson);
				}
				else
				{
					setSubLabel(completed_video_post_roll_book_a_free_lesson);
				}
				updateUi(MainIconMode.COIN);
                sendGaEvent("Unscheduled");
				break;

			case MISSED:
				if (sessionType == EcConstants.SessionType.GL)
				{
					setSubLabel(go_live_missed_lesson);
				}
				else
				{
					setSubLabel(go_live_missed_free_lesson);
				}
				updateUi(MainIconMode.COIN_BOOK_AGAIN);
                sendGaEvent("Missed");
				break;

			case REPORT_PENDING:
				setSubLabel(tutor_lesson_report_coming_soon);
				updateUi(MainIconMode.CARET);
                sendGaEvent("ReportPending");
				break;

			default:
				break;
		}

	}


    /**
     * Sends a "Screen"/"VideoDetail" event whose label is built from dialogId, the status and the
     * session type's machine name, then keeps the status as gaLessonState.
     */
    private void sendGaEvent(String status){
            EcGaManager.getInstance().sendGaEvent("Screen", "VideoDetail", EcGaEventsUtil.getGlButtonDisplayEvent(dialogId, status,
                    sessionType.getMachineName()), EcGaEventsUtil.getGaEventTimeStamp());
        setGaLessonState(status);

    }

	/**
	 * Only the caret group and the lock icon actually change; the other three calls have empty
	 * bodies.
	 */
	private void clearUi()
	{
		showThinCaretIcon(false);
		showLockIcon(false);
		showCoinBackground(false);
		showProgressWheel(false);
		showStatusText(false);
	}

	/**
	 * Reads the highlight's visibility directly, so it follows showHighlight.
	 */
	public boolean isHighlighted()
	{
		return ecVideoModeButtonHighlight.getVisibility() == View.VISIBLE;
	}

}
