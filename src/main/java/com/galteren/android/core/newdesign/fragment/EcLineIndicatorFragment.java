/*
 * Shows a horizontal strip with one tappable icon per dialog line, drawn from that line's watch,
 * learn or speak progress. Bus events set the dialog, activity type and course, and
 * EcVideoPlayerUpdateUiEvent rebuilds the strip from the event's progress maps. Later playback,
 * recognition and learn-status events change one IndicatorIcon's status, and updateIndicatorIcon
 * then turns that status into a drawable and optional grade text. The handlers share currentLine
 * and prevLinePosition, which are indexes into ecLineIndicatorIcons. That list must stay aligned
 * index-for-index with the children of ecLineIndicatorLinear. Icon taps and speak auto-advance
 * select a line and post EcLineIndicatorSelectedEvent.
 */
package com.galteren.android.core.newdesign.fragment;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galteren.android.core.R;
import com.galteren.android.core.account.Preferences;
import com.galteren.android.core.data.EcAccountManager;
import com.galteren.android.core.data.EcException;
import com.galteren.android.core.data.EcProgressManager;
import com.galteren.android.core.data.Progress;
import com.galteren.android.core.data.db.content.EcDialog;
import com.galteren.android.core.data.db.content.EcLine;
import com.galteren.android.core.data.db.content.EcWord;
import com.galteren.android.core.data.db.progress.EcActivityProgress;
import com.galteren.android.core.data.db.progress.EcDialogProgress;
import com.galteren.android.core.data.db.progress.EcLearnedLine;
import com.galteren.android.core.data.db.progress.EcSpokenLine;
import com.galteren.android.core.data.db.progress.EcSpokenWord;
import com.galteren.android.core.data.db.progress.EcWatchedLine;
import com.galteren.android.core.newdesign.events.EcKeyboardHideEvent;
import com.galteren.android.core.newdesign.events.EcLearnStatusUpdateEvent;
import com.galteren.android.core.newdesign.events.EcLineIndicatorSelectedEvent;
import com.galteren.android.core.newdesign.events.EcRecordResultEvent;
import com.galteren.android.core.newdesign.events.EcTranscriptMoveEvent;
import com.galteren.android.core.newdesign.events.EcVideoLineCueStarted;
import com.galteren.android.core.newdesign.events.EcVideoLineEndEvent;
import com.galteren.android.core.newdesign.events.EcVideoPlayNextLineEvent;
import com.galteren.android.core.newdesign.events.EcVideoPlayerUpdateUiEvent;
import com.galteren.android.core.newdesign.events.EcVideoSpeakResultPostAnimation;
import com.galteren.android.core.newdesign.events.EcVideoStartedEvent;
import com.galteren.android.core.newdesign.events.SpeakCompletedAndDoneEvent;
import com.galteren.android.core.newdesign.events.VideoPlayerDataArrivalEvent;
import com.galteren.android.core.newdesign.util.ProgressUtil;
import com.galteren.android.core.util.EcConstants;
import com.galteren.android.core.util.LetterGrade;
import com.nineoldandroids.animation.ObjectAnimator;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.DimensionPixelSizeRes;

/**
 * Every per-line update looks up ecLineIndicatorIcons.get(position) and
 * ecLineIndicatorLinear.getChildAt(position) with the same index, so the two must always be
 * rebuilt together.
 */
@EFragment(resName = "ec_line_indicator_fragment")
public class EcLineIndicatorFragment extends EcBaseFragment {
    /**
     * One model per child view of ecLineIndicatorLinear, in the same order; cleared and refilled
     * only in initLineIndicatorUI.
     */
    private ArrayList<IndicatorIcon> ecLineIndicatorIcons = new ArrayList<IndicatorIcon>();
    /**
     * The lines the icons were built from; read by hasFeaturedWords, isAllLinesSpoken and
     * getNextLineIndexForSpeak, and replaced only when a rebuild gets a non-null list.
     */
    private List<EcLine> ecLines;
    /**
     * Selected line index, set by play-next events and icon taps; recognition results land on it
     * and speak auto-advance searches from it.
     */
    private int currentLine = 0;
    /**
     * Chooses both the line set shown and which status-to-drawable mapping is used.
     */
    private EcConstants.ActivityType activityType;
    private EcDialog ecDialog;
    /**
     * Runs the pending scroll; recreated on each rebuild.
     */
    private Handler iconSelectorHandler;
    /**
     * Kept so a newer selection can cancel a scroll that has not run yet; cleared once it runs.
     */
    private Runnable iconSelectorRunnable;
    /**
     * True between EcTranscriptMoveEvent and EcKeyboardHideEvent; while set, update-UI events do
     * not rebuild the strip unless they come from the start screen.
     */
    private boolean isTypingMode;
    /**
     * Once set by SpeakCompletedAndDoneEvent it is never reset here, and auto-advance then
     * reselects currentLine instead of searching for an unfinished line.
     */
    private boolean isSpeakDone;

    private LetterGrade letterGrade;
    private Preferences preferences;

    @ViewById
    HorizontalScrollView ecLineIndicator;

    @ViewById
    LinearLayout ecLineIndicatorLinear;

    /**
     * -1 means no course, so the dialog's general featured lines and words are used instead of
     * course-specific ones.
     */
    private long courseId = -1;
    /**
     * Passed to ecDialog.getLineDynamicWords when dynamic learn or speak is on; refreshed when a
     * start-screen update arrives.
     */
    private List<EcWord> dynamicWords;

    /**
     * Padding applied to each icon image when built and to every child view whenever the selection
     * changes.
     */
    @DimensionPixelSizeRes
    int ec_line_indicator_padding_left;
    @DimensionPixelSizeRes
    int ec_line_indicator_padding_top;
    @DimensionPixelSizeRes
    int ec_line_indicator_padding_right;
    @DimensionPixelSizeRes
    int ec_line_indicator_padding_bottom;

    /**
     * Index last moved to by EcVideoPlayNextLineEvent; learn-status and line-end events update
     * this line rather than currentLine. It is reset to 0 on start-screen and auto-next updates.
     */
    private int prevLinePosition = 0;

    /**
     * initialize letter grading, preferences and dynamic words
     */
    @AfterViews
    public void init() {
        // Runs once the injected views exist, so preferences are ready before any bus event draws
        // icons.
        letterGrade = new LetterGrade();
        letterGrade.init(getActivity());
        preferences = new Preferences(getActivity());
        dynamicWords = getDynamicWords();
    }

    /**
     * initialize the line indicators
     */
    private void initLineIndicatorUI(List<EcLine> lines, EcVideoPlayerUpdateUiEvent event, EcConstants.ActivityType activityType) {

        Context ctx = getActivity();

        // Handler() binds to the calling thread's looper; callers are main-thread event handlers,
        // so scroll runnables run on the UI thread.
        iconSelectorHandler = new Handler();
        // Both the views and the models are cleared so new indexes start at 0 and stay aligned.
        ecLineIndicatorLinear.removeAllViews();
        ecLineIndicatorIcons.clear();

        // A null list leaves the strip empty, and ecLines keeps its previous value.
        if (lines != null) {
            Log.i(EcLineIndicatorFragment.class.getSimpleName(), "Creating line indicators : "
                    + lines.size() + " for " + activityType);

            ecLines = lines;

            for (int i = 0; i < lines.size(); i++) {
                // Inflated without a parent and attached below with addView.
                View rootView = LayoutInflater.from(ctx).inflate(R.layout.ec_line_indicator_icon, null);
                ImageView view = (ImageView) rootView.findViewById(R.id.image);
                view.setPadding(ec_line_indicator_padding_left, ec_line_indicator_padding_top, ec_line_indicator_padding_right, ec_line_indicator_padding_bottom);

                IndicatorIcon ic = new IndicatorIcon();
                ic.setIcon(view);
                ic.setIconIndex(i);

                // Each line's status comes from the event's progress map, keyed by the EcLine
                // itself; a null lookup result is handled by the update method as no progress.
                switch (activityType) {
                    case DIALOG_WATCH:
                        EcWatchedLine ecWatchedLine = event.getWatchProgressMap().get(lines.get(i));
                        updateWatchLineIndicator(ic, ecWatchedLine);
                        break;

                    case DIALOG_LEARN:
                        EcLearnedLine ecLearnedLine = event.getLearnProgressMap().get(lines.get(i));
                        updateLearnedLineIndicator(ic, ecLearnedLine);
                        break;

                    case DIALOG_SPEAK:
                        EcSpokenLine ecSpokenLine = event.getSpokenProgressMap().get(lines.get(i));
                        updateSpokenLineIndicator(ic, ecSpokenLine);
                        break;

                    // Other activity types have no progress map, so every icon starts with no
                    // progress.
                    default:
                        updateLineIndicatorIconState(ic, LineIndicatorIconState.NO_PROGRESS);
                        break;
                }

                // The tag holds the index that iconClickListener reads back as the selected line.
                rootView.setTag(i);
                rootView.setOnClickListener(iconClickListener);

                // The model and the view are added before updateIndicatorIcon(i), whose bounds
                // check and getChildAt need both to exist at index i.
                ecLineIndicatorIcons.add(ic);
                ecLineIndicatorLinear.addView(rootView);

                updateIndicatorIcon(i);
            }
        }
        // One layout request after the batch of additions, so the strip is measured again with its
        // new width.
        ecLineIndicatorLinear.requestLayout();
        ecLineIndicator.requestLayout();
    }

    /**
     * update line indicator for watch mode
     * @param indicatorIcon - indicator icon
     * @param ecWatchedLine - watch line
     */
    private void updateWatchLineIndicator(IndicatorIcon indicatorIcon, EcWatchedLine ecWatchedLine) {

        // Reset first so a null watched line leaves NO_PROGRESS; COMPLETED wins over started.
        updateLineIndicatorIconState(indicatorIcon, LineIndicatorIconState.NO_PROGRESS);

        if (ecWatchedLine != null) {
            if (ecWatchedLine.isCompleted()) {
                updateLineIndicatorIconState(indicatorIcon, LineIndicatorIconState.COMPLETED);
            } else if (ecWatchedLine.isStarted()){
                updateLineIndicatorIconState(indicatorIcon, LineIndicatorIconState.IN_PROGRESS);
            }
        }
    }

    /**
     * update line indicator for Learn mode
     * @param indicatorIcon - indicator icon
     * @param ecLearnedLine - learned line
     */
    private void updateLearnedLineIndicator(IndicatorIcon indicatorIcon, EcLearnedLine ecLearnedLine) {

        // Reset first so a null learned line shows no progress.
        updateLineIndicatorIconState(indicatorIcon, LineIndicatorIconState.NO_PROGRESS);

        if (ecLearnedLine != null) {
            List<EcWord> featuredWordsInLine;
            // With dynamic selection the line's featured words come from the dynamic featured
            // lines and words; otherwise they come from the dialog's featured words for the
            // course.
            if(isDynamicLearn() || isDynamicSpeak()){
                featuredWordsInLine = ecDialog.getLineDynamicWords(
                        getActivity(), ecLearnedLine.getLineId(), getDynamicFeaturedLines(), dynamicWords, courseId);
            } else {
                featuredWordsInLine = ecDialog.getLineFeaturedWords(ecLearnedLine.getLineId(), courseId);
            }

            // Completion and start are judged only against the featured words found above.
            if (ecLearnedLine.isCompleted(featuredWordsInLine)){
                updateLineIndicatorIconState(indicatorIcon, LineIndicatorIconState.COMPLETED);
            } else if (ecLearnedLine.isStarted(featuredWordsInLine)) {
                // A started line with no correct answer yet shows INCORRECT rather than
                // IN_PROGRESS.
                if (ProgressUtil.lineHasCorrectAnswer(ecLearnedLine)) {
                    updateLineIndicatorIconState(indicatorIcon, LineIndicatorIconState.IN_PROGRESS);
                } else {
                    updateLineIndicatorIconState(indicatorIcon, LineIndicatorIconState.INCORRECT);
                }
            } else {
                updateLineIndicatorIconState(indicatorIcon, LineIndicatorIconState.NO_PROGRESS);
            }
        }
    }

    /**
     * update line indicator for Speak mode
     * @param indicatorIcon - indicator icon
     * @param ecSpokenLine - spoken line
     */
    private void updateSpokenLineIndicator(IndicatorIcon indicatorIcon, EcSpokenLine ecSpokenLine) {

        // Cleared first so a line with no spoken record shows an empty grade.
        indicatorIcon.setLetterGrade("");

        if (ecSpokenLine != null) {
            // The points score picks the letter grade shown, while getScore below picks the GOOD,
            // OKAY or BAD state.
            double score = ecSpokenLine.getPointsScore();
            String grade = letterGrade.getLetterGrade(score);

            double lineScore = ecSpokenLine.getScore();
            letterGrade.getLetterGrade(lineScore);

            // The state string is compared case-insensitively; any value other than GOOD or OKAY
            // counts as BAD.
            String status = Progress.States.getFromScore(getActivity(), lineScore);

            if ("GOOD".equalsIgnoreCase(status)) {
                updateLineIndicatorIconState(indicatorIcon, LineIndicatorIconState.GOOD);
            } else if ("OKAY".equalsIgnoreCase(status)) {
                updateLineIndicatorIconState(indicatorIcon, LineIndicatorIconState.OKAY);
            } else {
                updateLineIndicatorIconState(indicatorIcon, LineIndicatorIconState.BAD);
            }

            // Score and grade are stored so updateIndicatorIcon can show the grade later.
            indicatorIcon.setLineScore(lineScore);
            indicatorIcon.setLetterGrade(grade);
        } else {
            updateLineIndicatorIconState(indicatorIcon, LineIndicatorIconState.NO_PROGRESS);
        }
    }

    /**
     * update the line indicator icon state
     */
    private void updateLineIndicatorIconState(IndicatorIcon ic, LineIndicatorIconState status) {

        // Only the model changes here; the view is redrawn by updateIndicatorIcon.
        ic.setIconStatus(status);
    }

    /**
     * update the line indicator icon state
     * @param position
     */
    @UiThread
    protected void updateIndicatorIcon(int position) {
        // An index outside the current strip, for example one left over from before a rebuild with
        // fewer lines, is ignored.
        if (position < ecLineIndicatorIcons.size()) {
            IndicatorIcon ic = ecLineIndicatorIcons.get(position);
            // Relies on child views and models sharing indexes.
            View rootView = ecLineIndicatorLinear.getChildAt(position);
            ImageView icon = (ImageView) rootView.findViewById(R.id.image);
            TextView text = (TextView) rootView.findViewById(R.id.text);
            // Activity types other than watch, learn and speak keep resource id 0 and empty text.
            int resourceId = 0;
            String letterGradeString = "";
            if (activityType == EcConstants.ActivityType.DIALOG_WATCH) {
                resourceId = getResourceIdForWatchIconUpdate(ic);

            } else if (activityType == EcConstants.ActivityType.DIALOG_LEARN) {
                resourceId = getResourceIdForLearnIconUpdate(ic);

            } else if (activityType == EcConstants.ActivityType.DIALOG_SPEAK) {
                resourceId = getResourceIdForSpeakIconUpdate(ic);

                // Grade text is only shown in speak mode and only when the show-line-grades
                // preference is on.
                if (preferences.isShowLineGrades()) {
                    letterGradeString = ic.getLetterGrade();
                }

                // Dimming is only considered when speaking all lines, not only featured ones.
                if(!isSpeakFeaturedLinesOnly()) {
                    setLineIndicatorIconTransparent(icon, position);
                }
            }

            icon.setImageResource(resourceId);
            text.setText(letterGradeString);
            ic.setIcon(icon);
        }
    }

    /**
     * Set transparent Line indicator view for non featured lines if user has completed the speak mode
     * @param icon - line indicator
     * @param position
     */
    private void setLineIndicatorIconTransparent(ImageView icon, int position) {

        // A 1 ms animation to alpha 0.5 dims the icon almost at once.
        if(shouldMakeCurrentLineIndicatorIconTransparent(position)){
            ObjectAnimator animator = ObjectAnimator.ofFloat(icon, "alpha", .5f);
            animator.setDuration(1);

            animator.start();
        }
    }

    /**
     * Check if user has finished speak mode and line is non-featured line
     * @param position
     * @return
     */
    private boolean shouldMakeCurrentLineIndicatorIconTransparent(int position) {
        boolean makeTransparent = false;

        // Uses the cached dialog progress; an EcException is printed and the icon stays opaque.
        EcProgressManager ecProgressManager = EcProgressManager.getInstance();
        try {
            EcDialogProgress ecDialogProgress = ecProgressManager.loadDialogProgressFromCache(getActivity(), ecDialog);

            // Example: 10 lines, speak completed with 4 spoken, and the line at position 2 has no
            // featured words, so that icon is dimmed. If all 10 were spoken, nothing is dimmed.
            if (isSpeakModeCompleted(ecDialogProgress)) {
                if (!isAllLinesSpoken(ecDialogProgress)) {
                    if (!hasFeaturedWords(position)) {
                        makeTransparent = true;
                    }
                }
            }
        } catch (EcException e) {
            e.printStackTrace();
        }

        return makeTransparent;
    }

    /**
     * False when there is no dialog progress or no speak progress, otherwise true only when the
     * speak status equals the COMPLETED value.
     */
    private boolean isSpeakModeCompleted(EcDialogProgress ecDialogProgress) {
        boolean isSpeakModeCompleted = false;
        if (ecDialogProgress != null && ecDialogProgress.getSpeakActivityProgress() != null) {
            if (ecDialogProgress.getSpeakActivityProgress().getProgressStatus()
                    == EcConstants.ProgressStatus.COMPLETED.getValue()) {
                isSpeakModeCompleted = true;
            } else {
                isSpeakModeCompleted = false;
            }
        }
        return isSpeakModeCompleted;
    }

    /**
     * Compares the number of spoken lines with ecLines.size(). It reads the speak progress without
     * a null check, so the caller checks isSpeakModeCompleted first, which is only true when that
     * progress exists.
     */
    private boolean isAllLinesSpoken(EcDialogProgress ecDialogProgress) {
        boolean isAllLinesSpoken = false;
        List<EcSpokenLine> ecSpokenLines
                = ecDialogProgress.getSpeakActivityProgress().getSpokenLines();
        if (ecSpokenLines != null) {
            if (ecSpokenLines.size() == ecLines.size()) {
                isAllLinesSpoken = true;
            } else {
                isAllLinesSpoken = false;
            }
        }
        return isAllLinesSpoken;
    }

    /**
     * Course featured words take priority; with no course (-1) or none for this course, the line's
     * general featured-word matches decide. Short-circuit evaluation means the course lookup is
     * skipped when courseId is -1.
     */
    private boolean hasFeaturedWords(int position) {
        boolean hasFeaturedWords = false;
        if (ecLines != null) {
            EcLine ecLine = ecLines.get(position);
            if (courseId == -1 || ecLine.getCourseLineFeaturedWords(courseId).isEmpty()) {
                if (!ecLine.getLineFeaturedWordMatches().isEmpty()) {
                    hasFeaturedWords = true;
                }
            } else {
                if (!ecLine.getCourseLineFeaturedWords(courseId).isEmpty()) {
                    hasFeaturedWords = true;
                }
            }
        }
        return hasFeaturedWords;
    }

    /**
     * Watch: NO_PROGRESS gives the default icon, IN_PROGRESS the in-progress icon, and any other
     * status the completed icon.
     */
    private int getResourceIdForWatchIconUpdate(IndicatorIcon ic) {
        int resourceId;

        if (ic.getIconStatus() == LineIndicatorIconState.NO_PROGRESS) {
            resourceId = getIconResourceId(LineIndicatorIconType.ICON_DEFAULT);
        } else {
            if (ic.getIconStatus() == LineIndicatorIconState.IN_PROGRESS) {
                resourceId = getIconResourceId(LineIndicatorIconType.ICON_INPROGRESS);
            } else {
                resourceId = getIconResourceId(LineIndicatorIconType.ICON_COMPLETE);
            }
        }

        return resourceId;
    }

    /**
     * Learn: INCORRECT, IN_PROGRESS and COMPLETED get their own icons, and every other status gets
     * the default icon.
     */
    private int getResourceIdForLearnIconUpdate(IndicatorIcon ic) {
        int resourceId;

        if (ic.getIconStatus() == LineIndicatorIconState.INCORRECT) {
            resourceId = getIconResourceId(LineIndicatorIconType.ICON_LEARN_INCORRECT);
        } else if (ic.getIconStatus() == LineIndicatorIconState.IN_PROGRESS) {
            resourceId = getIconResourceId(LineIndicatorIconType.ICON_INPROGRESS);
        } else if (ic.getIconStatus() == LineIndicatorIconState.COMPLETED) {
            resourceId = getIconResourceId(LineIndicatorIconType.ICON_COMPLETE);
        } else {
            resourceId = getIconResourceId(LineIndicatorIconType.ICON_DEFAULT);
        }

        return resourceId;
    }

    /**
     * Speak: GOOD, OKAY and BAD get their own icons, and every other status gets the default icon.
     */
    private int getResourceIdForSpeakIconUpdate(IndicatorIcon ic) {
        int resourceId;

        if (ic.getIconStatus() == LineIndicatorIconState.GOOD) {
            resourceId = getIconResourceId(LineIndicatorIconType.ICON_SPEAK_GOOD);
        } else if (ic.getIconStatus() == LineIndicatorIconState.OKAY) {
            resourceId = getIconResourceId(LineIndicatorIconType.ICON_SPEAK_OKAY);
        } else if (ic.getIconStatus() == LineIndicatorIconState.BAD) {
            resourceId = getIconResourceId(LineIndicatorIconType.ICON_SPEAK_BAD);
        } else {
            resourceId = getIconResourceId(LineIndicatorIconType.ICON_DEFAULT);
        }

        return resourceId;
    }

    /**
     * Set the currently selected indicator icon state
     * @param position
     */
    private void setCurrentLineIndicator(int position) {

        /** only the icon at the given position is selected, all others are deselected */
        int tabCount = ecLineIndicatorLinear.getChildCount();
        // Every child is visited so the previous selection loses its selected state while the new
        // one gains it.
        for (int i = 0; i < tabCount; i++) {
            View child = ecLineIndicatorLinear.getChildAt(i);
            boolean selected = (i == position);
            child.setSelected(selected);

            if (selected) {
                animateToIcon(position);
            }

            // Padding is set again on every child after each selection change.
            child.setPadding(ec_line_indicator_padding_left, ec_line_indicator_padding_top, ec_line_indicator_padding_right, ec_line_indicator_padding_bottom);
        }
    }

    /**
     * Animates to the passed position
     * @param position
     */
    private void animateToIcon(final int position) {

         // Captured so the runnable can use the selected icon's width.
         final View iconView = ecLineIndicatorLinear.getChildAt(position);

        // Cancels any scroll still queued, so rapid selections end at the latest one.
        if (iconSelectorHandler != null) {
            iconSelectorHandler.removeCallbacks(iconSelectorRunnable);
        }

        iconSelectorRunnable = new Runnable() {
            public void run() {
                // Example: position 5 of 10 lines gives 0.5; with 1000 px content, a 400 px
                // viewport and 40 px icons, scrollPos = 0.5 * (1000 - 400 + 80) = 340.
                // HorizontalScrollView keeps the scroll within its range.
                float progress = position / (float) getEcDialogLinesCount(activityType);
                int scrollPos = (int) (progress * (ecLineIndicatorLinear.getWidth() - ecLineIndicator.getWidth() + iconView.getWidth() * 2));
                ecLineIndicator.smoothScrollTo(scrollPos, 0);
                // Cleared after running, so a later removeCallbacks has nothing stale to remove.
                iconSelectorRunnable = null;
            }
        };
        iconSelectorHandler.post(iconSelectorRunnable);
    }

    /**
     * Gets the number of ec dialog lines corresponding to the activity type
     * @param activityType
     * @return
     */
    private  int getEcDialogLinesCount(EcConstants.ActivityType activityType) {

        // Counts the line set for the activity type, not the icons, and serves as the scroll
        // fraction's denominator and the auto-advance bound.
        return getEcDialogLines(activityType).size();
    }

    /**
     * Must pick the same set that initLineIndicatorUI was given, or icon indexes and line indexes
     * would not match.
     */
    private List<EcLine> getEcDialogLines(EcConstants.ActivityType activityType) {
        List<EcLine> lines;

        switch (activityType) {
            case DIALOG_WATCH:
                lines = ecDialog.getLines();
                break;

            case DIALOG_LEARN:
                // if dynamic selection is applied we should use the dynamic featured lines
                if(isDynamicLearn()) {
                    lines = getDynamicFeaturedLines();
                } else {
                    // Course featured lines are used when a course is set and has some; otherwise
                    // the dialog's general featured lines are used.
                    if (courseId == -1 || ecDialog.getCourseFeaturedLines(courseId).isEmpty()) {
                        lines = ecDialog.getFeaturedLines();
                    } else {
                        lines = ecDialog.getCourseFeaturedLines(courseId);
                    }
                }
                break;

            case DIALOG_SPEAK:
                // Dynamic speak takes priority over the featured-lines-only preference.
                if(isDynamicSpeak()) {
                    lines = getDynamicLines();
                } else if(isSpeakFeaturedLinesOnly()) {
                    if (courseId == -1 || ecDialog.getCourseFeaturedLines(courseId).isEmpty()) {
                        lines = ecDialog.getFeaturedLines();
                    } else {
                        lines = ecDialog.getCourseFeaturedLines(courseId);
                    }
                } else {
                    // should fetch all lines   at case preference during speak all
                    lines = ecDialog.getLines();
                }
                break;

            default:
                lines = ecDialog.getLines();
                break;
        }

        return  lines;
    }

    /**
     * Returns the line indicator icon resource
     * @param indicatorIconType
     * @return
     */
    private int getIconResourceId(LineIndicatorIconType indicatorIconType) {
        int resourceId;

        // Converts an icon type to its drawable.
        switch (indicatorIconType) {
            case ICON_DEFAULT:
                resourceId = R.drawable.ec_icon_default_selector;
                break;

            case ICON_COMPLETE:
                resourceId = R.drawable.ec_icon_done_selector;
                break;

            case ICON_INPROGRESS:
                resourceId = R.drawable.ec_icon_learn_incomplete_selector;
                break;

            case ICON_LEARN_INCORRECT:
                resourceId = R.drawable.ec_icon_learn_failed_selector;
                break;

            case ICON_SPEAK_GOOD:
                // The raw variants are chosen only in speak mode with line grades shown.
                resourceId = (activityType == EcConstants.ActivityType.DIALOG_SPEAK
                        && preferences.isShowLineGrades() ?
                        R.drawable.ec_icon_speak_done_raw_selector : R.drawable.ec_icon_speak_done_selector);
                break;

            case ICON_SPEAK_BAD:
                resourceId = (activityType == EcConstants.ActivityType.DIALOG_SPEAK
                        && preferences.isShowLineGrades() ?
                        R.drawable.ec_icon_speak_failed_raw_selector : R.drawable.ec_icon_speak_failed_selector);
                break;

            case ICON_SPEAK_OKAY:
                resourceId = (activityType == EcConstants.ActivityType.DIALOG_SPEAK
                        && preferences.isShowLineGrades() ?
                        R.drawable.ec_icon_speak_incomplete_raw_selector : R.drawable.ec_icon_speak_incomplete_selector);
                break;

            // Unlisted types fall back to the done drawable.
            default:
                resourceId = R.drawable.ec_icon_done_selector;
                break;
        }

        return resourceId;
    }

    /**
     * Also decides whether speak mode may dim non-featured lines.
     */
    private boolean isSpeakFeaturedLinesOnly() {
            return preferences.getSpeakFeaturedLinesOnly();
    }

    @SuppressWarnings("UnusedDeclaration")
    public void onEventMainThread(VideoPlayerDataArrivalEvent event) {
        // Only records the dialog context; no icons are built here.
        ecDialog = event.getEcDialog();
        activityType=event.getActivityType();
        courseId = event.getCourseId();
    }

    @SuppressWarnings("UnusedDeclaration")
    public void onEventMainThread(EcVideoPlayerUpdateUiEvent event) {
        // The context is refreshed before getEcDialogLines is called below, since the line set
        // depends on it.
        ecDialog = event.getEcDialog();
        courseId = event.getCourseId();
        activityType = event.getActivityType();

        // A start-screen update reloads dynamic words and restarts line tracking at 0 before
        // building.
        if (event.isFromStartScreen()) {
            dynamicWords = getDynamicWords();
            prevLinePosition = 0;
            initLineIndicatorUI(getEcDialogLines(activityType), event, activityType);
        }

        // Outside typing mode the strip is rebuilt from the event's progress maps; while typing,
        // icons keep their current state.
        if (!isTypingMode) {
            initLineIndicatorUI(getEcDialogLines(activityType), event, activityType);
        }

        // Moving to the next activity automatically restarts line tracking at 0.
        if (event.isFromAutoNextActivity()) {
            prevLinePosition = 0;
        }

        // Sent on every update event, whether or not the strip was rebuilt.
        sendFragmentReady(event.getDialogLoadTimestamp(), getName());
    }

    @SuppressWarnings("UnusedDeclaration")
    public void onEventMainThread(EcLearnStatusUpdateEvent event) {
        // Learn results apply to the line last reached by play-next. Completion wins over having a
        // correct answer, and any other result shows INCORRECT.
        IndicatorIcon ic = ecLineIndicatorIcons.get(prevLinePosition);

        LineIndicatorIconState iconState = LineIndicatorIconState.NO_PROGRESS;

        if (event.isLineCompleted()) {
            iconState = LineIndicatorIconState.COMPLETED;
        } else if (event.isLineHasCorrectAnswer()) {
            iconState = LineIndicatorIconState.IN_PROGRESS;
        } else {
            iconState = LineIndicatorIconState.INCORRECT;
        }

        ic.setIconStatus(iconState);
        updateIndicatorIcon(prevLinePosition);
    }

    /**
     * Returns true at the first spoken word whose status equals the BAD value; a line with no bad
     * words returns false.
     */
    private boolean hasWordError(EcSpokenLine ecSpokenLine) {
        boolean hasError = false;

        for (EcSpokenWord word : ecSpokenLine.getSpokenWords()) {
            if (word.getStatus() == EcConstants.SpokenWordStatus.BAD.getValue()) {
                hasError = true;
                break;
            }
        }

        return hasError;
    }

    @SuppressWarnings("UnusedDeclaration")
    public void onEventMainThread(EcVideoPlayNextLineEvent event) {
        // Selects, scrolls and redraws the new line. Recording it in prevLinePosition makes later
        // line-end and learn-status events update it.
        currentLine = event.getLineIndex();
        setCurrentLineIndicator(event.getLineIndex());
        updateIndicatorIcon(event.getLineIndex());
        prevLinePosition = event.getLineIndex();
    }

    @SuppressWarnings("UnusedDeclaration")
    public void onEventMainThread(EcVideoStartedEvent event) {
        // Selects again on video start so the strip scrolls back to the current line.
        setCurrentLineIndicator(currentLine);
    }

    @SuppressWarnings("UnusedDeclaration")
    public void onEventMainThread(EcVideoLineCueStarted event) {
        // In watch mode a starting cue marks the line in progress, but a completed line is never
        // moved back. The icon is redrawn in every mode.
        if(event.getLineIndex() < ecLineIndicatorIcons.size()) {
            IndicatorIcon ic = ecLineIndicatorIcons.get(event.getLineIndex());
            if(activityType == EcConstants.ActivityType.DIALOG_WATCH && ic.getIconStatus() != LineIndicatorIconState.COMPLETED) {
                ic.setIconStatus(LineIndicatorIconState.IN_PROGRESS);
            }
            updateIndicatorIcon(event.getLineIndex());
        }
    }

    @SuppressWarnings("UnusedDeclaration")
    public void onEventMainThread(EcVideoLineEndEvent event) {

        // Only watch mode marks the line last reached by play-next as completed when its video
        // segment ends.
        if (prevLinePosition < ecLineIndicatorIcons.size()) {
            IndicatorIcon ic = ecLineIndicatorIcons.get(prevLinePosition);
            if(activityType == EcConstants.ActivityType.DIALOG_WATCH) {
                ic.setIconStatus(LineIndicatorIconState.COMPLETED);
                updateIndicatorIcon(prevLinePosition);
            }
        }
    }

    /**
     *
     * @param event recognition result
     */
    @SuppressWarnings("UnusedDeclaration")
    public void onEventMainThread(EcRecordResultEvent event) {
        // The recognition result applies to currentLine. The state is compared case-sensitively,
        // and anything other than GOOD or OKAY is BAD. The grade and score are stored for display.
        if (currentLine < ecLineIndicatorIcons.size()) {
            IndicatorIcon ic = ecLineIndicatorIcons.get(currentLine);
            event.getLineLetterGrade();
            String lineState = event.getState();

            LineIndicatorIconState iconState = LineIndicatorIconState.NO_PROGRESS;

            if ("GOOD".equals(lineState)) {
                iconState = LineIndicatorIconState.GOOD;
            } else if ("OKAY".equals(lineState)) {
                iconState = LineIndicatorIconState.OKAY;
            } else {
                iconState = LineIndicatorIconState.BAD;
            }

            ic.setIconStatus(iconState);
            ic.setLetterGrade(event.getLineLetterGrade());
            ic.setLineScore(event.getLineScore());
            updateIndicatorIcon(currentLine);
        }
    }

    @SuppressWarnings("UnusedDeclaration")
    public void onEventMainThread(EcVideoSpeakResultPostAnimation event) {

        // Auto-advance runs only when dynamic selection is off. nextLine is currentLine after
        // speaking is done, otherwise the next unfinished line.
        if (!EcAccountManager.getInstance().isDynamicSelectionEnabled(getActivity())){
            LineIndicatorIconState iconState = ecLineIndicatorIcons.get(currentLine).getIconStatus();
            final int nextLine = isSpeakDone ? currentLine : getNextLineIndexForSpeak(currentLine);

            // With the new feedback design, only a GOOD line advances, after a 2000 ms delay.
            // Otherwise any line except BAD advances at once, so OKAY does too. Both stop when
            // nextLine is past the last line; for example, with 5 lines, index 5 returns.
            if(EcAccountManager.getInstance().lineFeedbackNewDesignEnabled(getActivity())){
                if (iconState != LineIndicatorIconState.GOOD
                        || nextLine >= getEcDialogLinesCount(activityType)){
                    return;
                }

                Handler handler = new Handler();
                handler.postDelayed(() -> {
                    setCurrentLineIndicator(nextLine);
                    eventBus.post(new EcLineIndicatorSelectedEvent(nextLine));
                }, 2000);

            } else {
                // reject icon action for bad lines
                if (iconState == LineIndicatorIconState.BAD
                        || nextLine >= getEcDialogLinesCount(activityType)){
                    return;
                }
                setCurrentLineIndicator(nextLine);
                eventBus.post(new EcLineIndicatorSelectedEvent(nextLine));
            }
        }
    }

    @SuppressWarnings("UnusedDeclaration")
    public void onEventMainThread(SpeakCompletedAndDoneEvent event) {
        isSpeakDone = true;
    }

    /**
     * True only if the stored spoken line's score maps to GOOD; missing speak progress, a missing
     * spoken line or an EcException all give false.
     */
    private boolean isLineGood(EcLine ecLine) {
        try {
            EcActivityProgress progress = EcProgressManager.getInstance().getDialogSpeakActivityProgress(getActivity(),
                    ecDialog);
            if (progress != null && ecLine != null) {
                EcSpokenLine ecSpokenLine = EcProgressManager.getInstance().getSpokenLine(getActivity(),
                        ecLine.getLineId(),
                        progress.getActivityProgressId());
                if (ecSpokenLine != null) {
                    String status = Progress.States.getFromScore(getActivity(),
                            ecSpokenLine.getScore());
                    if(status.equalsIgnoreCase("GOOD")){
                        return  true;
                    }
                }
            }
        } catch (EcException e) {
            e.printStackTrace();
        }
        return false;
    }

    private int getNextLineIndexForSpeak(int currentLine) {
        int nextSpeakLine = -1;
        int firstUnfinishedPreviousLine=-1;
        if(ecLines.size()!=0) {
            for (int i = 0; i < ecLines.size(); i++) {
                boolean isLineGood=isLineGood(ecLines.get(i));
                if (!isLineGood) {
                    // The current line counts, so a current line that is not GOOD is chosen again.
                    if(currentLine<=i){
                        nextSpeakLine =i;
                        break;
                    } else if(firstUnfinishedPreviousLine==-1) {
                        firstUnfinishedPreviousLine=i;
                    }
                }
            }
        }

        if (nextSpeakLine == -1) {
            if(firstUnfinishedPreviousLine==-1) {
                nextSpeakLine=currentLine+1;
            } else {
                nextSpeakLine =firstUnfinishedPreviousLine;
            }
        }

        return nextSpeakLine;
    }

    @SuppressWarnings("UnusedDeclaration")
    public void onEventMainThread(EcKeyboardHideEvent event) {
        // Leaving typing lets update-UI events rebuild the strip again.
        isTypingMode = false;
    }

    @SuppressWarnings("UnusedDeclaration")
    public void onEventMainThread(EcTranscriptMoveEvent event) {
        // Entering typing stops update-UI events from rebuilding the strip.
        isTypingMode = true;
    }

    /**
     * Per-line display state: status, letter grade, score and the icon view, with iconIndex
     * matching its position in ecLineIndicatorIcons.
     */
    class IndicatorIcon {
        private int iconIndex;
        private LineIndicatorIconState status;
        private ImageView icon;
        private String letterGrade;
        private double lineScore;

        public IndicatorIcon() {
            super();
        }

        public ImageView getIcon() {
            return icon;
        }

        public void setIcon(ImageView icon) {
            this.icon = icon;
        }

        public int getIconIndex() {
            return iconIndex;
        }

        public void setIconIndex(int iconIndex) {
            this.iconIndex = iconIndex;
        }

        public LineIndicatorIconState getIconStatus() {
            return status;
        }

        public void setIconStatus(LineIndicatorIconState status) {
            this.status = status;
        }

        public String getLetterGrade() {
            return letterGrade;
        }

        public void setLetterGrade(String letterGrade) {
            this.letterGrade = letterGrade;
        }

        public double getLineScore() {
            return lineScore;
        }

        public void setLineScore(double lineScore) {
            this.lineScore = lineScore;
        }
     }

    /**
     * on click listeners
     */
    private final View.OnClickListener iconClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag set in initLineIndicatorUI gives the index. The selection is posted first so
            // listeners can react, and then this strip highlights, scrolls and redraws.
            currentLine = (Integer) v.getTag();

            eventBus.post(new EcLineIndicatorSelectedEvent(
                    currentLine));
            setCurrentLineIndicator(currentLine);
            updateIndicatorIcon(currentLine);
        }
    };

    /**
     * Line indicator icon state constants
     */
    private enum LineIndicatorIconState {
        /**
         * Watch uses NO_PROGRESS, IN_PROGRESS and COMPLETED; learn adds INCORRECT; speak uses
         * GOOD, OKAY and BAD, with NO_PROGRESS for lines not yet spoken.
         */
        NO_PROGRESS,
        IN_PROGRESS,
        COMPLETED,
        INCORRECT,
        CORRECT,
        GOOD,
        BAD,
        OKAY
    };

    /**
     * Line indicator icon type constants
     */
    private enum LineIndicatorIconType {
        /**
         * Each type maps to one drawable in getIconResourceId, with raw variants for the speak
         * types when grades are shown.
         */
        ICON_DEFAULT,
        ICON_INPROGRESS,
        ICON_COMPLETE,
        ICON_LEARN_INCORRECT,
        ICON_SPEAK_GOOD,
        ICON_SPEAK_BAD,
        ICON_SPEAK_OKAY,
    };
}
