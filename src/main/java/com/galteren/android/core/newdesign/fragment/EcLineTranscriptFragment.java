/*
 * Renders one dialog line as a row of word views inside a flow layout, with the translation and a
 * hint bubble around it. Each activity type builds the row differently: watch mode makes words
 * tappable and underlines featured words, speak mode colors words from stored spoken-word results
 * and can add pause icons and a grade, and learn mode turns featured words into boxed inputs
 * registered with the sibling transcript fragment. After newInstance sets the fields, initialize
 * reads limits and dynamic words, then onActivityCreated calls setTranscript to build everything.
 * Bus handlers filter events by line index or current page and update shared flags (lineEnded,
 * isTyping, isRecording, transcriptPage) that decide when the hint shows, when video resumes and
 * when the keyboard opens.
 */
package com.galteren.android.core.newdesign.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.galteren.android.core.R;
import com.galteren.android.core.account.Preferences;
import com.galteren.android.core.data.EcAccountManager;
import com.galteren.android.core.data.EcContentManager;
import com.galteren.android.core.data.EcException;
import com.galteren.android.core.data.EcProgressManager;
import com.galteren.android.core.data.EcSessionManager;
import com.galteren.android.core.data.Progress;
import com.galteren.android.core.data.db.content.EcActivity;
import com.galteren.android.core.data.db.content.EcCourseLineFeaturedWordMatch;
import com.galteren.android.core.data.db.content.EcDialog;
import com.galteren.android.core.data.db.content.EcDialogActivityMatch;
import com.galteren.android.core.data.db.content.EcLine;
import com.galteren.android.core.data.db.content.EcLineFeaturedWordMatch;
import com.galteren.android.core.data.db.content.EcLineWordMatch;
import com.galteren.android.core.data.db.content.EcWord;
import com.galteren.android.core.data.db.progress.EcActivityProgress;
import com.galteren.android.core.data.db.progress.EcLearnedLine;
import com.galteren.android.core.data.db.progress.EcLearnedWord;
import com.galteren.android.core.data.db.progress.EcSpokenLine;
import com.galteren.android.core.data.db.progress.EcSpokenWord;
import com.galteren.android.core.ga.util.EcGaEventsUtil;
import com.galteren.android.core.ga.util.EcGaManager;
import com.galteren.android.core.newarchitecture.data.entity.contracts.base.Model;
import com.galteren.android.core.newarchitecture.presentation.widget.GradeView;
import com.galteren.android.core.newdesign.events.EcFeaturedWordStatusEvent;
import com.galteren.android.core.newdesign.events.EcKeyboardDismissEvent;
import com.galteren.android.core.newdesign.events.EcKeyboardEvent;
import com.galteren.android.core.newdesign.events.EcKeyboardHideEvent;
import com.galteren.android.core.newdesign.events.EcKeyboardShowEvent;
import com.galteren.android.core.newdesign.events.EcLearnComputePlayNext;
import com.galteren.android.core.newdesign.events.EcLearnPlayNextEvent;
import com.galteren.android.core.newdesign.events.EcLineTranscriptFinishProcessEvent;
import com.galteren.android.core.newdesign.events.EcRecordStartButtonClickedEvent;
import com.galteren.android.core.newdesign.events.EcRecordStopButtonClickedEvent;
import com.galteren.android.core.newdesign.events.EcShowWordStudyCardEvent;
import com.galteren.android.core.newdesign.events.EcSlowSpeakEndEvent;
import com.galteren.android.core.newdesign.events.EcSpeechCompareButtonClickedEvent;
import com.galteren.android.core.newdesign.events.EcTranscriptBoxedTextTouchedEvent;
import com.galteren.android.core.newdesign.events.EcTranscriptFinishedEvent;
import com.galteren.android.core.newdesign.events.EcTranscriptLineKeyEvent;
import com.galteren.android.core.newdesign.events.EcTranscriptPageSelectedEvent;
import com.galteren.android.core.newdesign.events.EcTranscriptPauseVideoEvent;
import com.galteren.android.core.newdesign.events.EcTranscriptPlayVideoEvent;
import com.galteren.android.core.newdesign.events.EcTranscriptUpdateUiEvent;
import com.galteren.android.core.newdesign.events.EcVideoLineEndEvent;
import com.galteren.android.core.newdesign.events.EcVideoSpeakResultPostAnimation;
import com.galteren.android.core.newdesign.events.EcVideoStartedEvent;
import com.galteren.android.core.newdesign.events.EcVideoStatusHideCloseCaptionEvent;
import com.galteren.android.core.newdesign.events.EcVideoStatusShowCloseCaptionEvent;
import com.galteren.android.core.newdesign.events.EcVideoStatusUpdateEvent;
import com.galteren.android.core.newdesign.events.EcWordDetailHideEvent;
import com.galteren.android.core.newdesign.events.EcWordDetailShowEvent;
import com.galteren.android.core.newdesign.events.EcWordDetailShowRequestEvent;
import com.galteren.android.core.newdesign.util.EcCustomToastUtil;
import com.galteren.android.core.newdesign.util.EcWordHintsAnimUtil;
import com.galteren.android.core.newdesign.util.ProgressUtil;
import com.galteren.android.core.newdesign.widgets.EcLearnModeBoxedText;
import com.galteren.android.core.util.Config;
import com.galteren.android.core.util.ECStringUtils;
import com.galteren.android.core.util.EcConstants;
import com.galteren.android.core.util.NetworkHelper;
import com.galteren.android.core.util.UITools;
import com.galteren.android.core.widget.FlowLayout;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ArgbEvaluator;
import com.nineoldandroids.animation.ValueAnimator;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.ColorRes;
import org.androidannotations.annotations.res.ColorStateListRes;

@EFragment(resName = "ec_line_transcript_fragment")
public class EcLineTranscriptFragment extends EcBaseFragment {

	/**
	 * Set only through newInstance; when it is null, onActivityCreated skips building the
	 * transcript.
	 */
	private EcDialog ecDialog;

	/**
	 * Assigned in onActivityCreated; defaultTextView returns null until this is set, so word views
	 * can only be built after that callback.
	 */
	private Context context;

	/**
	 * Parent of the transcript, the translation and the hint bubble; removeWordHint detaches the
	 * bubble from it, and margin changes are applied by calling requestLayout on it.
	 */
	@ViewById
	RelativeLayout ecLineTranscriptContainer;

	/**
	 * Holds one child view per word, symbol or box, in line order, plus a trailing space view;
	 * setEnglishText clears it and rebuilds it on every call.
	 */
	@ViewById
	FlowLayout ecLineTranscriptText;

	/**
	 * Filled by setTranslation only while it is empty, so later setTranscript calls keep the first
	 * text and do not shrink it a second time.
	 */
	@ViewById
	TextView ecLineTranslationText;
    /**
     * Shown only in DIALOG_SPEAK, both when the transcript is built and when a video starts.
     */
    @ViewById
    FrameLayout fl_grade_container;

    /**
     * Hint bubble under the transcript; its position and arrow come from setWordHintPosition and
     * it fades in and out over WORD_HINT_DURATION.
     */
    @ViewById
    TextView wordHint;

    /**
     * Draws the line score in speak mode; setSpeakLineGrade compares its current grade to skip
     * redrawing the same value.
     */
    @ViewById
    GradeView gradeView;

	/**
	 * The line whose words, translation and progress this fragment shows.
	 */
	private EcLine ecLine;

	private EcConstants.ActivityType activityType;

	/**
	 * Position of this line in the transcript pager; handlers compare it with event indexes and
	 * with transcriptPage so that only this line's fragment reacts.
	 */
	private int lineIndex;

	/**
	 * View id of the boxed word that gets text entry, taken from transcriptFragment.getViewId; set
	 * to the first incomplete featured word while building, or to the box the user touched.
	 */
	private int selectedWordId;

	/**
	 * True once the video has passed this line, a status update arrived or a box was touched;
	 * continueOrShowKeyboard then opens the keyboard instead of resuming video.
	 */
	private boolean lineEnded;
	/**
	 * Set in learn mode when the learned line is complete; showKeyboard then posts the first
	 * featured word status instead of opening text entry.
	 */
	private boolean lineCompleted;

	/**
	 * Course whose featured words apply; -1 makes getFeaturedWordList skip course-specific
	 * featured words.
	 */
	private long courseId;

	/**
	 * Set only when the hint is active at record start, so setWordHint keeps the hint hidden while
	 * recording in speak mode.
	 */
	private boolean isRecording;
	/**
	 * Read by setCustomSize: bigText enlarges word text by 10% and takes precedence over tinyText,
	 * which shrinks it by 15%.
	 */
	private boolean bigText;
	private boolean tinyText;

    /**
     * True while learn-mode text entry is open from showKeyboard; setWordHint fades the hint out
     * in that state.
     */
    private boolean isTyping;

	/**
	 * Character-count limits read from integer resources in initialize; they are static and
	 * therefore shared by every line fragment, and stay -1 until the first initialize.
	 */
	private static int tinyTextLimit = -1, tinyTranslationLimit = -1;

	/**
	 * Page index from the last EcTranscriptPageSelectedEvent; it starts at 0, so the fragment with
	 * lineIndex 0 counts as the current page before any page event arrives.
	 */
	private int transcriptPage;

	/**
	 * Session-wide store whose tapped-word list records dialogs in which a word was already
	 * tapped.
	 */
	private EcSessionManager sessionManager;

	/**
	 * Word whose box receives input; fallback for word details and payload of EcKeyboardShowEvent.
	 */
	private EcWord selectedWord;

    /**
     * True only from an EcTranscriptUpdateUiEvent until the end of the setTranscript it triggers;
     * setEnglishText plays the expand-in animation only in that window.
     */
    boolean updateTranscriptEvent;

	/**
	 * Last boxed text created; each box is also collected in a per-word list handed to the boxed
	 * text manager.
	 */
	private EcLearnModeBoxedText learnBoxedText;

	/**
	 * When non-empty, getFeaturedWordList takes featured words from these dynamic words instead of
	 * the line or course matches.
	 */
	private List<EcWord> dynamicWords;

	/**
	 * Sibling fragment that supplies view ids, box registration, typing state and text entry; it
	 * is looked up by id, so both fragments must live in the same activity.
	 */
	private EcTranscriptFragment transcriptFragment;
	/**
	 * First featured word met while building a learn line; reported in EcFeaturedWordStatusEvent
	 * once the line is completed.
	 */
	private EcWord firstFeatureWord;

	private static final String SPACE = " ";

	/**
	 * Latch so that only the first featured word in line order that is not answered correctly
	 * becomes the selected word.
	 */
	private boolean isIncompleteWordFound;

	/**
	 * Splits a stored correct or incorrect answer into one piece per box.
	 */
	private static final String WHITESPACE_PATTERN = "\\s+";

	/**
	 * Fade-in and fade-out duration of the word hint, in milliseconds.
	 */
	private static final int WORD_HINT_DURATION = 500;

    /*Grades*/
    private EcSpokenLine ecSpokenLine;

	/**
	 * Start color of the tap highlight; animateHighlightedText fades from it back to the view's
	 * default text color.
	 */
	@ColorRes
	int transcript_color_highlight;

    /**
     * Speak-mode color for GOOD words; yellow, red and white below cover other non-empty states,
     * BAD and no result.
     */
    @ColorStateListRes
    ColorStateList ec_transcript_green;

    @ColorStateListRes
    ColorStateList ec_transcript_yellow;

    @ColorStateListRes
    ColorStateList ec_transcript_red;

    @ColorStateListRes
    ColorStateList ec_transcript_white;

    /**
     * Provides the transcript and translation toggles and the hidden-challenge flag.
     */
    private Preferences preferences;

    /**
     * Result of getWordStatus: a state string ("GOOD", "OKAY", "BAD", or null when no spoken line
     * exists) and whether a pause icon should precede the word.
     */
    public class WordStatus {

        private String status;
        private boolean hasPause;

        public WordStatus(String status, boolean hasPause) {
            this.status = status;
            this.hasPause = hasPause;
        }

        private String getStatus() {
            return status;
        }

        private boolean isHasPause() {
            return hasPause;
        }
    }


	/**
	 * Sets the fields directly on the generated subclass instead of passing arguments; all five
	 * values must be given here because the fragment reads them without null checks, apart from
	 * ecDialog.
	 */
	public static EcLineTranscriptFragment newInstance(EcDialog ecDialog,
			EcLine ecLine, EcConstants.ActivityType activityType, int lineIndex, long courseId) {

		// The generated subclass must be created rather than this class, or the annotated views,
		// resources and callbacks are never set up.
		EcLineTranscriptFragment ecLineTranscriptFragment = new EcLineTranscriptFragment_();
		ecLineTranscriptFragment.ecDialog = ecDialog;
		ecLineTranscriptFragment.ecLine = ecLine;
		ecLineTranscriptFragment.activityType = activityType;
		ecLineTranscriptFragment.lineIndex = lineIndex;
		ecLineTranscriptFragment.courseId = courseId;

		return ecLineTranscriptFragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        // Preferences needs an activity, so this waits until onCreate, when the fragment is
        // attached.
        preferences = new Preferences(getActivity());
		sessionManager = EcSessionManager.getInstance();
	}

	@AfterViews
	protected void initialize() {
		//We need to rely on the activity to contain this fragment in order to find the other fragment (transcript) by ID
		transcriptFragment = (EcTranscriptFragment) getActivity().getSupportFragmentManager().findFragmentById(R.id.ecTranscriptFragment);
		// Read here so setEnglishText and setTranslation can compare text lengths against them;
		// until this runs, both limits are -1.
		tinyTextLimit = getResources().getInteger(R.integer.ec_num_chars_to_shrink_text);
		tinyTranslationLimit = getResources().getInteger(R.integer.ec_num_chars_to_shrink_translation);
		// Cached before setTranscript runs so getFeaturedWordList can choose its source.
		dynamicWords = getDynamicWords();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// defaultTextView depends on this context, so the transcript is built only after it is
		// assigned.
		context = getActivity();

		if (ecDialog != null) {
			setTranscript();
		}
    }

    @UiThread
    public void setTranscript() {
        Context context = getActivity();
        if (context != null) {
            // Reset on each rebuild; setTranslation runs before setEnglishText so that
            // setCustomSize sees the final value when it sizes the words.
            bigText = true;
            /* Following if condition decide to show or hide translation */
            if ((preferences.isLocalTranscriptEnabled() || activityType != EcConstants.ActivityType.DIALOG_WATCH) ) {
                ecLineTranslationText.setVisibility(View.VISIBLE);
                setTranslation();
                // A missing or blank translation leaves bigText true, so the words are enlarged to
                // fill the space.
                if(!ECStringUtils.isBlank(String.valueOf(ecLineTranslationText.getText()))) {
                    bigText = false;
                }
            } else {
                  ecLineTranslationText.setVisibility(View.GONE);
            }

			/* Following if condition decide to show or hide the transcript */
            if ((preferences.isEnglishTranscriptEnabled() || activityType != EcConstants.ActivityType.DIALOG_WATCH)) {
                ecLineTranscriptText.setVisibility(View.VISIBLE);
                setEnglishText(activityType);
                // Runs after the words are added because it picks the anchor from the flow
                // layout's children.
                getAnchorView();
            } else {
                ecLineTranscriptText.setVisibility(View.GONE);
                // Without a transcript there is nothing to anchor the hint to, so the hint is
                // hidden and the translation moves up.
                UITools.hide(wordHint);
                decreaseTranslationMargin(true);
            }

            // The grade loads in the background and is drawn later by setSpeakLineGrade.
            if (activityType == EcConstants.ActivityType.DIALOG_SPEAK && isNewLineFeedbackEnabled()) {
                    setSpeakLineGrade();
            }
        }
        // Cleared before posting so the expand-in animation plays only once per update event.
        updateTranscriptEvent = false;
        eventBus.post(new EcTranscriptFinishedEvent());
    }

	@UiThread
	protected void getAnchorView() {
		if (shouldShowHint()) {
			View anchorView = null;
			int childCount = ecLineTranscriptText.getChildCount();
			if (childCount > 3) {
				anchorView = ecLineTranscriptText.getChildAt(childCount - 2);
				if (activityType == EcConstants.ActivityType.DIALOG_LEARN) {
					EcWord ecWord = (EcWord) anchorView.getTag();
					if (ecWord == null) {
						anchorView = null;
					}
				}

			} else {
				// getChildAt returns null for an empty layout, and that leads to the removal
				// branch below.
				anchorView = ecLineTranscriptText.getChildAt(0);
			}
			if (anchorView != null) {
				setWordHintPosition(anchorView);
				setWordHint(activityType);
				decreaseTranslationMargin(false);
			} else {
				removeWordHint();
				decreaseTranslationMargin(true);
			}
		} else {
			removeWordHint();
			decreaseTranslationMargin(true);
		}
	}

	@UiThread
	protected void removeWordHint() {
        ecLineTranscriptContainer.removeView(wordHint);
    }

	@UiThread
	protected void decreaseTranslationMargin(boolean shouldDecrease) {
		LayoutParams params = (LayoutParams) ecLineTranslationText.getLayoutParams();
		if (shouldDecrease) {
			params.topMargin = 30;
		} else {
			params.topMargin = 120;
		}
		ecLineTranslationText.setLayoutParams(params);
		ecLineTranscriptContainer.requestLayout();
	}

	/**
	 * @param anchorView: to point the view to which hint is pointing
	 */
	@UiThread
	protected void setWordHintPosition(View anchorView) {
		int marginLeft = +ecLineTranscriptText.getLeft() - anchorView.getLeft();
		int marginRight = +ecLineTranscriptText.getRight() - anchorView.getRight();
		if (Math.abs(marginLeft) <= 30) {
			marginLeft = 0;
		} else if (Math.abs(marginRight) <= 30) {
			marginRight = 0;
		}
		LayoutParams params = (LayoutParams) wordHint.getLayoutParams();
		if (marginLeft == 0) {
			params.leftMargin = 30;
			setBackground(wordHint, R.drawable.ec_bubble_container_arrow_left);
		} else if (marginRight == 0) {
			setBackground(wordHint, R.drawable.ec_bubble_container_arrow_right);
		} else {
			params.leftMargin = Math.abs(marginLeft) / 2;
		}
		// Keeps the bubble 30 px from the right edge and places it below the transcript in each
		// case.
		params.rightMargin = 30;
		params.addRule(RelativeLayout.BELOW, ecLineTranscriptText.getId());
		wordHint.setLayoutParams(params);
		ecLineTranscriptContainer.requestLayout();
	}

	@SuppressLint("NewApi")
	private void setBackground(View view, int drawableId) {
		Drawable backGround = getResources().getDrawable(drawableId);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			view.setBackground(backGround);
		} else {
			view.setBackgroundResource(drawableId);
		}
	}

	/**
	 * Switches on the passed type, while shouldShowHint checks the field activityType, which must
	 * be DIALOG_WATCH. Handlers pass LEARN or SPEAK, so in a watch fragment the typing and
	 * recording flags still gate the hint.
	 */
	private void setWordHint(EcConstants.ActivityType activityType) {
		if (!shouldShowHint()) {
			removeWordHint();
			ecLineTranscriptContainer.removeView(wordHint);
		} else {
			switch (activityType) {
				case DIALOG_WATCH:
					showOrHideWordHint();
					break;
				case DIALOG_LEARN:
					if (!isTyping) {
						showOrHideWordHint();
					} else {
						wordHintFadeOut();
					}
					break;
				case DIALOG_SPEAK:
					if (!isRecording) {
						showOrHideWordHint();
					}
					break;
				default:
					UITools.hide(wordHint);
					break;
			}
		}
	}

	/**
	 * True only in portrait, in watch mode, and before any word of this dialog has been tapped;
	 * one tap turns the hint off for every line of the dialog for the rest of the session.
	 */
	private boolean shouldShowHint() {
		boolean showHint = false;
		if (Config.isOrientationPortrait(getActivity()) && !hasTappedWord() && activityType == EcConstants.ActivityType.DIALOG_WATCH) {
			showHint = true;
		}
		return showHint;
	}

	private void showOrHideWordHint() {
		// Shows hint only when transcript page is equal to line index
		if (transcriptPage == lineIndex && (preferences.isEnglishTranscriptEnabled() || activityType != EcConstants.ActivityType.DIALOG_WATCH)) {
			wordHintFadeIn();
		} else {
			UITools.hide(wordHint);
		}
	}

	@UiThread
	public void wordHintFadeIn() {
		if (wordHint.getVisibility() != View.VISIBLE) {
			EcWordHintsAnimUtil.wordHintFadeIn(wordHint, WORD_HINT_DURATION);
		}
	}

	@UiThread
	public void wordHintFadeOut() {
		EcWordHintsAnimUtil.wordHintFadeOut(wordHint, WORD_HINT_DURATION);
	}

	/**
	 * Rebuilds the flow layout from the line's word matches. Each word consumes its slice of the
	 * remaining transcript by length, so the shown text keeps the transcript's punctuation and
	 * spacing; text left after the last word becomes its own view. Speak mode colors words from
	 * progress, and learn mode splits featured words into symbol views and boxes.
	 */
	private void setEnglishText(EcConstants.ActivityType activityType) {
		// Progress is looked up for every activity type, but only the learn branch uses it.
		EcActivityProgress ecActivityProgress = ProgressUtil.getActivityProgress(getActivity(), ecDialog, activityType);

		if (ecLineTranscriptText != null) {
			ecLineTranscriptText.removeAllViews();

			String remainingTranscript = ecLine.getTranscript();

			// tinyText is only ever set here, never cleared, so a rebuild keeps the shrink
			// decision.
			if (remainingTranscript.length() >= tinyTextLimit) {
				tinyText = true;
			}

			List<EcWord> ecWordList = getWordList(ecLine);

			EcLearnedLine ecLearnedLine = null;
			
			List<EcWord> featuredWordList = getFeaturedWordList(ecLine);
			// Completion is judged against the dynamic featured words in dynamic learn or speak,
			// and against the dialog's featured words for this course otherwise.
			if (activityType == EcConstants.ActivityType.DIALOG_LEARN) {
				ecLearnedLine = getLearnedLine(ecActivityProgress);
				List<EcWord> lineFeaturedWordList;
				if (isDynamicLearn() || isDynamicSpeak()) {
					lineFeaturedWordList = featuredWordList;
				} else {
					lineFeaturedWordList = ecDialog.getLineFeaturedWords(
							ecLearnedLine.getLineId(), courseId);
				}
				if (ecLearnedLine.isCompleted(lineFeaturedWordList)) {
					lineCompleted = true;
				}
			}
			/**
			 * hashMap is created to distinguish between Speak words on the
			 * basis of it's repeated behavior even if they have same wordRootId
			 * and wordInstanceId
			 */
			Map<String, Integer> wordSequenceMap = new HashMap<String, Integer>();
			int ecWordListSize=ecWordList.size();
			for (int i = 0; i < ecWordListSize; i++) {
				
				EcWord ecWord = ecWordList.get(i);
				// The slice of the remaining transcript taken for this word; its length is cut
				// from the front before the next word.
				String actualWord = ECStringUtils.findStringBefore(
						ecWord.getOrthography(), remainingTranscript);
				String orthography = ecWord.getOrthography();

				remainingTranscript = remainingTranscript.substring(actualWord
						.length());

				// Passing true attaches the tap listener that opens word details; the learn branch
				// replaces this view for featured words.
				TextView tvEcWord = defaultTextView(actualWord, true);

				boolean isFeaturedWord =  featuredWordList.contains(ecWord);

				switch (activityType) {
				// Tagged with the word so the tap listener and getAnchorView can read it back; ids
				// come from the transcript fragment so they do not collide with other lines.
				case DIALOG_WATCH:
					if (isFeaturedWord) {
						underLineText(tvEcWord, orthography);
					}
					tvEcWord.setTag(ecWord);
					tvEcWord.setId(transcriptFragment.findUnusedId(0));
					ecLineTranscriptText.addView(tvEcWord);

					break;
				case DIALOG_SPEAK:
					int sequence = 1;
					
					String sequenceKey = "" + ecWord.getWordRootId()
							+ ecWord.getWordInstanceId();
					
					if (wordSequenceMap.containsKey(sequenceKey)) {
						sequence = wordSequenceMap.get(sequenceKey) + 1;
					}
					wordSequenceMap.put(sequenceKey, sequence);

					// Reads stored progress for each word, so building a speak line scans the
					// spoken lines once per word.
					WordStatus wordStatus = getWordStatus(ecWord, sequence);
					String speakWordStatus = wordStatus.getStatus();

					if (isFeaturedWord) {
						// The hidden challenge replaces featured words with blanks and leaves them
						// uncolored and not underlined.
						if(preferences.isHiddenChallenge()) {
							tvEcWord.setText(ECStringUtils.blankWord(actualWord));
						} else {
							underLineText(tvEcWord, orthography);
						    /***************This method will set the diff color to the featured words ********************/
							setSpeakWordColor(tvEcWord, speakWordStatus);
						}
					} else {
						/***************This method will set the diff color to the non featured words ********************/
						setSpeakWordColor(tvEcWord, speakWordStatus);
					}

					tvEcWord.setTag(ecWord);
					tvEcWord.setId(transcriptFragment.findUnusedId(0));
					// The pause icon is added before the word so it appears where the pause
					// occurred.
					if(wordStatus.isHasPause()) {
						View pauseIcon = getPauseIcon();
						ecLineTranscriptText.addView(pauseIcon);
					}
					ecLineTranscriptText.addView(tvEcWord);

					break;
				case DIALOG_LEARN:
					// Non-featured words stay plain views; a featured word becomes, in order, a
					// start-symbol view, a view for the preceding text, one box per
					// whitespace-separated part, and an end-symbol view.
					if (!isFeaturedWord) {
						tvEcWord.setTag(ecWord);
						tvEcWord.setId(transcriptFragment.findUnusedId(0));
						ecLineTranscriptText.addView(tvEcWord);

					} else {

						if (firstFeatureWord == null) {
							firstFeatureWord = ecWord;
						}

						// The featured slice is stripped of edge symbols and split around the last
						// occurrence of the orthography: the text before it is shown plainly and
						// the occurrence itself becomes the boxes.
						String orthographyTrimmed = ECStringUtils
								.removeEdgeSymbols(actualWord);

						String startSymbols = ECStringUtils
								.getStartSymbols(actualWord);
						String wordToRemove = ECStringUtils
								.removeLastOccurence(orthographyTrimmed,
										orthography);
						String endSymbols = ECStringUtils
								.getEndSymbols(actualWord);

						orthographyTrimmed = ECStringUtils.getLastOccurrence(
								orthographyTrimmed, orthography);

						// Start Symbols
						if (!startSymbols.trim().equals("")) {
							tvEcWord = defaultTextView(startSymbols, false);

							tvEcWord.setId(transcriptFragment.findUnusedId(0));

							ecLineTranscriptText.addView(tvEcWord);
						}

						// Text before the featured word
						if (!wordToRemove.trim().equals("")) {
							tvEcWord = defaultTextView(wordToRemove, false);

							tvEcWord.setId(transcriptFragment.findUnusedId(0));

							ecLineTranscriptText.addView(tvEcWord);
						}

						long wordId = ecWord.getWordId();
						// All boxes of one word share this id, and the boxed text manager is keyed
						// by it.
						int boxId = transcriptFragment.getViewId(wordId,
								lineIndex);

						List<EcLearnModeBoxedText> boxedTextList = new ArrayList<EcLearnModeBoxedText>();

						String[] stringsArray = ECStringUtils
								.getSeparatedStrings(orthographyTrimmed);

						EcLearnedWord ecLearnedWord = ProgressUtil
								.getLearnedWord(ecWord, ecLearnedLine);

						// False only when a learned word exists with a null state. The next flag
						// also needs a learned word whose state is something other than SELECTED,
						// so a missing learned word gives true here and false there.
						boolean hasAnswerState = !(ecLearnedWord != null && ecLearnedWord
								.getState() == null);

						boolean hasPreviousAnswer = hasAnswerState && ecLearnedWord != null
								&& ecLearnedWord.getState().intValue() != EcConstants.LearnedWordState.SELECTED
										.getValue();

						// The first featured word in line order not answered correctly is chosen;
						// when every one is correct, selectedWordId and selectedWord keep their
						// earlier values.
						if (!isIncompleteWordFound
								&& !isLearnedWordCompleted(ecLearnedWord)) {
							selectedWordId = boxId;
							selectedWord = ecWord;
							isIncompleteWordFound = true;
						}

						String[] previousAnswerWordArray = null;
						// A correct word refills the boxes from its orthography and a wrong one
						// from the stored incorrect answer; with neither, the array stays null and
						// the boxes are left empty.
						if (hasPreviousAnswer) {
							boolean isCorrrect = ecLearnedWord.getState() == EcConstants.LearnedWordState.CORRECT
									.getValue();
							if (isCorrrect) {
								previousAnswerWordArray = ecWord
										.getOrthography()
										.split(WHITESPACE_PATTERN);
							} else if (ecLearnedWord.getIncorrectAnswer() != null) {
								previousAnswerWordArray = ecLearnedWord
										.getIncorrectAnswer().split(
												WHITESPACE_PATTERN);
							}
						}

						// One box per part. For "ice cream" box 0 is marked first and box 1 last;
						// a one-part word gets a single box marked both first and last.
						for (int j = 0; j < stringsArray.length; j++) {

							learnBoxedText = new EcLearnModeBoxedText(
									transcriptFragment, ecLine, ecWord, boxId,
									stringsArray[j], orthographyTrimmed, j);

							for (TextView textView : learnBoxedText
									.getEditTextList()) {
								// Box text is sized with the same bigText and tinyText rules as
								// plain words.
								setCustomSize(textView);
							}

							learnBoxedText.setId(boxId);

							if (j == 0) {
								learnBoxedText.setFirstWord(true);
							}

							if (j == stringsArray.length - 1) {
								learnBoxedText.setLastWord(true);
							}

							if (hasPreviousAnswer) {
								if (previousAnswerWordArray != null) {
									// When the stored answer has fewer parts than there are boxes,
									// the extra boxes are reset. For example an incorrect
									// "icecream" fills box 0 and resets box 1.
									if (j < previousAnswerWordArray.length) {
										learnBoxedText
												.setText(previousAnswerWordArray[j]);
									} else {
										learnBoxedText.reset();
									}
								}
							}
							// Gray is set after any refilled text and before the letter status is
							// shown.
							learnBoxedText.setBoxColor(R.drawable.box_container_gray);

							if (hasPreviousAnswer) {
								if (previousAnswerWordArray != null) {
									learnBoxedText.showLetterStatus();
								}
							}
							learnBoxedText.setTag(ecWord);

							// This reads getState() on ecLearnedWord only after a null check, like
							// the hasAnswerState test above.
							if (ecLearnedWord != null && ecLearnedWord.getState() != null && ecLearnedWord.getState().intValue() == EcConstants.LearnedWordState.CORRECT
											.getValue()) {
								learnBoxedText.setCompleted(true);
							}

							ecLineTranscriptText.addView(learnBoxedText);

							boxedTextList.add(learnBoxedText);

						}

						// end Symbols
						if (!endSymbols.equals("")) {
							tvEcWord = defaultTextView(endSymbols, false);
							ecLineTranscriptText.addView(tvEcWord);

						}

						// Registers all boxes of the word under boxId so the transcript fragment
						// can move input between them.
						transcriptFragment
								.getBoxedTextManager().addFeaturedWord(boxId,
										boxedTextList);

					}
					break;
                default:
                    break;
				}
			}

            if(activityType == EcConstants.ActivityType.DIALOG_SPEAK) {
                fl_grade_container.setVisibility(View.VISIBLE);
            } else {
                fl_grade_container.setVisibility(View.GONE);
            }

            // ecSpokenLine comes from an earlier background grade load, so the animation needs a
            // previous load with a positive score and a rebuild triggered by an update event.
            if (activityType == EcConstants.ActivityType.DIALOG_SPEAK && isNewLineFeedbackEnabled() && updateTranscriptEvent &&
                    ecSpokenLine != null && ecSpokenLine.getScore() != null && ecSpokenLine.getScore() > 0) {
                Animation expandIn = AnimationUtils
                        .loadAnimation(getActivity(), R.anim.expand_in);
                ecLineTranscriptText.startAnimation(expandIn);
            }

			// Keeps any transcript text after the last matched word, such as closing punctuation.
			if (remainingTranscript.length() > 0) {
				TextView textView = defaultTextView(remainingTranscript, false);
				ecLineTranscriptText.addView(textView);

			}
			// Add a space after the ending of the transcript
			ecLineTranscriptText.addView(defaultTextView(SPACE, false));
		}
	}

	private boolean isLearnedWordCompleted(EcLearnedWord ecLearnedWord) {
		return ecLearnedWord != null && ecLearnedWord.getState() != null
				&& ecLearnedWord.getState().intValue() == EcConstants.LearnedWordState.CORRECT
						.getValue();
	}

	/**
	 * Finds this line's spoken line in speak progress, then the spoken word with matching instance
	 * id, root id and sequence. Returns null when progress, the line or the word is missing, or
	 * when EcException is thrown.
	 */
	private EcSpokenWord getEcSpokenWord(EcWord ecWord, int sequence) {
		try {
			EcActivityProgress ecActivityProgress = EcProgressManager
					.getInstance().getDialogSpeakActivityProgress(
							getActivity(), ecDialog);
			if (ecActivityProgress != null) {
				ecActivityProgress.resetSpokenLines();

				EcSpokenLine ecSpokenLine = null;

				List<EcSpokenLine> ecSpokenLine_DBs = ecActivityProgress
						.getSpokenLines();
				int ecSpokenLine_DBsSize=ecSpokenLine_DBs
						.size();
				for (int l = 0; l < ecSpokenLine_DBsSize; l++) {
					EcSpokenLine ecSpokenLine_DB = ecSpokenLine_DBs.get(l);
					if (ecSpokenLine_DB.getLineId() == ecLine.getLineId()) {
						ecSpokenLine = ecSpokenLine_DB;
						break;
					}
				}

				if (ecSpokenLine != null) {
					ecSpokenLine.resetSpokenWords();

					List<EcSpokenWord> ecSpokenWord_DBs = ecSpokenLine
							.getSpokenWords();
					int ecSpokenWord_DBsSize=ecSpokenWord_DBs.size();
					for (int k = 0; k < ecSpokenWord_DBsSize; k++) {
						EcSpokenWord ecSpokenWord_DB = ecSpokenWord_DBs.get(k);

						if (ecSpokenWord_DB.getWordInstanceId() == ecWord
								.getWordInstanceId()
								&& ecSpokenWord_DB.getWordRootId() == ecWord
										.getWordRootId()) {
							
							if (ecSpokenWord_DB.getSequence() == sequence) {
								return ecSpokenWord_DB;
							}
						}
					}
				}
			}
		} catch (EcException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * @param ecWord object
	 * @param sequence index to get same word every time
	 * @return {@link WordStatus}
	 */
	private WordStatus getWordStatus(EcWord ecWord, int sequence) {
        EcSpokenLine ecSpokenLine = null;
        String state = null;
        boolean hasPause = false;

		try {
			EcActivityProgress ecActivityProgress = EcProgressManager
					.getInstance().getDialogSpeakActivityProgress(context,
							ecDialog);
			if (ecActivityProgress != null) {
				ecActivityProgress.resetSpokenLines();
				List<EcSpokenLine> ecSpokenLine_DBs = ecActivityProgress
						.getSpokenLines();
				int ecSpokenLine_DBsSize=ecSpokenLine_DBs
						.size();
				for (int l = 0; l < ecSpokenLine_DBsSize; l++) {
					EcSpokenLine ecSpokenLine_DB = ecSpokenLine_DBs.get(l);
					if (ecSpokenLine_DB.getLineId() == ecLine.getLineId()) {
						ecSpokenLine = ecSpokenLine_DB;
						break;
					}
				}

				if (ecSpokenLine != null) {
					ecSpokenLine.resetSpokenWords();
					// Default for a line that was spoken but has no result for this word
					// occurrence.
					state = "BAD";

					List<EcSpokenWord> ecSpokenWord_DBs = ecSpokenLine
							.getSpokenWords();
					int ecSpokenWord_DBsSize=ecSpokenWord_DBs.size();
					for (int k = 0; k < ecSpokenWord_DBsSize; k++) {
						EcSpokenWord ecSpokenWord_DB = ecSpokenWord_DBs.get(k);
						if (ecSpokenWord_DB.getWordInstanceId() == ecWord
								.getWordInstanceId()
								&& ecSpokenWord_DB.getWordRootId() == ecWord
										.getWordRootId()) {
							if (ecSpokenWord_DB.getSequence() == sequence) {
								if (ecSpokenWord_DB.getStatus() == EcConstants.SpokenWordStatus.GOOD.getValue()) {
									state = "GOOD";
								} else {
									state = "OKAY";
								}
								// Checked after the status, so for example a GOOD word with a
								// DELETION evaluation ends as "BAD".
								if (ecSpokenWord_DB.getEvaluation() == EcConstants.SpokenWordEvaluation.DELETION.getValue()) {
									state = "BAD";
								}

								if(ecSpokenWord_DB.getPause() != null) {
									hasPause = ecSpokenWord_DB.getPause();
								}
                                /**
                                 * This will break the loop only for same instance of repeated words
                                 * other wise it will always show the status of same word
                                 */
								break;
							}
						}
					}
				}
			}
		} catch (EcException e) {
			e.printStackTrace();
		}
		return new WordStatus(state, hasPause);
	}

	// get the matching learned line
	// if we don't get any then create a new one
	private EcLearnedLine getLearnedLine(EcActivityProgress ecActivityProgress) {
		if (ecActivityProgress != null) {
			List<EcLearnedLine> ecLearnedLines = ecActivityProgress
					.getLearnedLines();
			if (ecLearnedLines != null) {
				int ecLearnedLinesSize=ecLearnedLines.size();
				for (int i = 0; i < ecLearnedLinesSize; i++) {
					EcLearnedLine ecLearnedLine = ecLearnedLines.get(i);
					if (ecLine.getLineId().longValue() == ecLearnedLine
							.getLineId()) {

						return ecLearnedLine;
					}
				}
			}
		}

		return ProgressUtil.createNewLearnedLine(ecLine.getLineId(),
				ecActivityProgress);

	}

	/**
	 * Keeps the order of the line's word matches, which setEnglishText relies on to consume the
	 * transcript from the front.
	 */
	private List<EcWord> getWordList(EcLine ecLine) {
		List<EcWord> ecWordList = new ArrayList<EcWord>();

		List<EcLineWordMatch> ecLineWordMatchList = ecLine.getLineWordMatches();
		int ecLineWordMatchListSize=ecLineWordMatchList.size();
		for (int i = 0; i < ecLineWordMatchListSize; i++) {
			EcLineWordMatch ecLineWordMatch = ecLineWordMatchList.get(i);
			EcWord ecWord = ecLineWordMatch.getEcWord();
			ecWordList.add(ecWord);
		}
		return ecWordList;
	}

	/**
	 * Picks one source in priority order: dynamic words when present, course-specific featured
	 * words when courseId is not -1 and that list is non-empty, otherwise the line's own featured
	 * words.
	 */
	private List<EcWord> getFeaturedWordList(EcLine ecLine) {
        List<EcWord> ecWordList = new ArrayList<>();

		if (dynamicWords != null && !dynamicWords.isEmpty()) {
            ecWordList = ecDialog.getDynamicWordsFromLine(getActivity(), ecLine, dynamicWords, courseId);
        } else if (courseId !=-1 && !ecLine.getCourseLineFeaturedWords(courseId).isEmpty()) {
			List<EcCourseLineFeaturedWordMatch> courseLineFeaturedWordMatches = ecLine
					.getCourseLineFeaturedWords(courseId);
			int courseFeatureWorldSize=courseLineFeaturedWordMatches.size();
			for (int i = 0; i < courseFeatureWorldSize; i++) {
				EcCourseLineFeaturedWordMatch courseLineFeaturedWordMatch = courseLineFeaturedWordMatches
						.get(i);
				EcWord ecWord = courseLineFeaturedWordMatch.getEcWord();
				ecWordList.add(ecWord);
			}
		} else {
			List<EcLineFeaturedWordMatch> lineFeaturedWordMatches = ecLine
					.getLineFeaturedWordMatches();
			int lineFeaturedWordMatchesSize=lineFeaturedWordMatches
					.size();
			for (int i = 0; i < lineFeaturedWordMatchesSize; i++) {
				EcLineFeaturedWordMatch ecLineFeaturedWordMatch = lineFeaturedWordMatches.get(i);
				EcWord ecWord = ecLineFeaturedWordMatch.getEcWord();
				ecWordList.add(ecWord);
			}
		}

		return ecWordList;
	}

	@UiThread
	protected void setTranslation() {
		if (ecLineTranslationText != null   && ecLineTranslationText.length() == 0) {
			String translation = ecLine.getTranslation();
			if (translation != null) {
				ecLineTranslationText.setText(translation);
				if (translation.length() >= tinyTranslationLimit) {
					ecLineTranslationText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (ecLineTranslationText.getTextSize() * 0.90));
					ecLineTranslationText.setLineSpacing(0, 1);
				}
			}
		}
	}

	/**
	 * Each line fragment gets this event, so the index check limits handling to this line. With no
	 * word in the event, the selected box word is used. The keyboard is hidden, video is paused
	 * while the line is still playing, and an analytics event records the selection.
	 */
	public void onEventMainThread(EcWordDetailShowEvent event) {
		if (event.getLineIndex() == lineIndex) {

			EcWord ecWord = event.getEcWord() == null ? selectedWord : event
					.getEcWord();

			showWordDetails(ecWord, event.getLineIndex(),
					event.getShowKeyboardAfter());

			eventBus.post(new EcKeyboardHideEvent());

			if (!lineEnded) {
				eventBus.post(new EcTranscriptPauseVideoEvent());
			}
			EcGaManager
					.getInstance()
					.sendGaEvent(
							"VideoPlayer Screen",
							"Player",
							"Select",
							EcGaEventsUtil.getGaShowWordDetailEvent(ecDialog
									.getDialogId(), ecLine.getLineId(), ecWord
									.getWordHeadId(), EcGaEventsUtil
									.getPlayerVersion(getActivity()),
									activityType, NetworkHelper
											.getConnectivityType(getActivity())),
							EcGaEventsUtil.getGaEventTimeStamp());
		}
	}

	/**
	 * Closing word details resumes video or reopens the keyboard, depending on lineEnded.
	 */
	public void onEventMainThread(EcWordDetailHideEvent event) {
		continueOrShowKeyboard(event.getLineIndex(), event.isShowKeyboard());
	}

	/**
	 * After slow speech ends, the keyboard is always allowed to reopen once the line has ended.
	 */
	public void onEventMainThread(EcSlowSpeakEndEvent event) {
		continueOrShowKeyboard(event.getLineIndex(), true);
	}

	/**
	 * The parameter shadows the field; this.lineIndex is the fragment's own line.
	 */
	private void continueOrShowKeyboard(int lineIndex, boolean isShowKeyboard) {
		if (this.lineIndex == lineIndex) {

			if (!lineEnded) {
				eventBus.post(new EcTranscriptPlayVideoEvent());
			} else if (isShowKeyboard) {
				showKeyboard();
			}
		}
	}

	/**
	 * Every line fragment gets this event; only the current page opens the caption dialog, so it
	 * is not shown once per line.
	 */
	public void onEventMainThread(EcVideoStatusShowCloseCaptionEvent event) {
		if (transcriptPage == lineIndex) {
			boolean isNoTranslationsAvailable = event.getIsNoTranslationsAvailable();
			boolean isAllLinesTranslated = event.getIsAllLinesTranslated();
			EcCloseCaptionDialogFragment ecCloseCaptionDialogFragment = new EcCloseCaptionDialogFragment();
			Bundle bundle = new Bundle();
			bundle.putBoolean(EcCloseCaptionDialogFragment.IS_NO_TRANSLATION_AVAILABLE, isNoTranslationsAvailable);
			bundle.putBoolean(EcCloseCaptionDialogFragment.IS_ALL_LINES_TRANSLATION_AVAILABLE, isAllLinesTranslated);
			ecCloseCaptionDialogFragment.setArguments(bundle);
			ecCloseCaptionDialogFragment.show(getActivity().getSupportFragmentManager(), "Close Caption");
		}
	}

	/**
	 * Re-evaluates the hint, since showOrHideWordHint shows it only on the current page.
	 */
	public void onEventMainThread(EcTranscriptPageSelectedEvent event) {
		transcriptPage = event.getPageSelected();
        setWordHint(activityType);
	}

    /**
     * Marks the rebuild as update-triggered so setEnglishText can play the grade animation.
     */
    public void onEventMainThread(EcTranscriptUpdateUiEvent event) {
		updateTranscriptEvent = true;
        setTranscript();
    }

    @Click(resName = "ecLineTranscriptText")
    public void transcriptTextClicked() {
        // Tapping the transcript while typing in learn mode dismisses this line's keyboard.
        if (activityType == EcConstants.ActivityType.DIALOG_LEARN && transcriptFragment.isTypingInLearnMode()) {
            eventBus.post(new EcKeyboardDismissEvent(lineIndex));
        }
    }

	public void onEventMainThread(EcKeyboardEvent event) {
		// 10: newline key
		if (event.getKeyCode() == 10 && transcriptPage == lineIndex) {
			eventBus.post(new EcLineTranscriptFinishProcessEvent(true));
		}
	}

	/**
	 * Clears the typing flag and re-evaluates the hint as learn mode would.
	 */
	public void onEventMainThread(EcKeyboardHideEvent event) {
		if (transcriptPage == lineIndex) {
            isTyping = false;
            setWordHint(EcConstants.ActivityType.DIALOG_LEARN);
		}
	}

	/**
	 * The flag is set only when the hint is active, so the stop handler can bring it back.
	 */
	public void onEventMainThread(EcRecordStartButtonClickedEvent event) {
		if (shouldShowHint()) {
        	isRecording = true;
        	wordHintFadeOut();
		}
	}

    public void onEventMainThread(EcRecordStopButtonClickedEvent event) {
            // Cleared without any check so a recording flag set earlier never stays stuck.
            isRecording = false;
            setWordHint(EcConstants.ActivityType.DIALOG_SPEAK);
    }

	public void onEventMainThread(EcSpeechCompareButtonClickedEvent event) {
        if (shouldShowHint()) {
			wordHintFadeOut();
		}
	}

	public void onEventMainThread(EcVideoStatusHideCloseCaptionEvent event) {
		setTranscript();
	}

	/**
	 * This shows the word definition popup
	 *
	 * @param ecWord
	 *            That Ec Word Who's information will be displayed
	 */
	public void showWordDetails(EcWord ecWord) {
		EcDefinitionDialogFragment ecDefinitionDialogFragment = new EcDefinitionDialogFragment();
		Bundle bundle = constructWordBundle(ecWord, lineIndex, false);
		ecDefinitionDialogFragment.setArguments(bundle);
		ecDefinitionDialogFragment.show(getActivity().getSupportFragmentManager(), "Word Detail");
	}

	/**
	 * This requests the study card for the given word
	 *
	 * @param ecWord
	 *            That Ec Word Who's information will be displayed
	 * @param lineIndex identifier for this information
	 *
	 */
	public void showWordDetails(EcWord ecWord, int lineIndex, boolean showKeyboardAfter) {
		EcSpokenWord ecSpokenWord = null;
		if(activityType == EcConstants.ActivityType.DIALOG_SPEAK) {
			Map<String, Integer> sequences = new HashMap<String, Integer>();
			int sequence = 1;
			String wordId = "" + ecWord.getWordRootId()
					+ ecWord.getWordInstanceId();

			if (sequences.containsKey(wordId)) {
				sequence = sequences.get(wordId)  + 1;

			}
			ecSpokenWord = getEcSpokenWord(ecWord, sequence);
		}
		eventBus.post(new EcShowWordStudyCardEvent(ecWord, ecSpokenWord, activityType, ecDialog.getDialogId(), ecLine.getLineId(), lineIndex, showKeyboardAfter));
	}

	/**
	 * Packs the word's fields with this line and dialog for the definition dialog; showKeyboard
	 * tells it whether to reopen the keyboard after closing.
	 */
	private Bundle constructWordBundle(EcWord ecWord, int lineIndex, boolean showKeyboardAfter) {
		Bundle bundle = new Bundle();
		bundle.putString("audioUrl",
				ecWord.getAudioUrl());
		bundle.putString("pronunciation",
				ecWord.getPronunciation());
		bundle.putString("orthography",
				ecWord.getOrthography());
		bundle.putString("definition",
				ecWord.getDefinition());
		bundle.putString("partOfSpeech",
				ecWord.getPartOfSpeech());
		bundle.putString("example", ecWord.getExample());
        bundle.putInt("lineIndex", lineIndex);
        bundle.putBoolean("showKeyboard", showKeyboardAfter);
		bundle.putLong("wordHeadId",
				ecWord.getWordHeadId());
		bundle.putLong("dialogLineId",
				ecLine.getLineId());
		bundle.putLong("dialogId", ecDialog.getDialogId());
		bundle.putSerializable("activityType", activityType);
		return bundle;
	}

	public EcLine getEcLine() {
		return ecLine;
	}

	/**
	 * Divides by densityDpi/160 using integer division. At 320 dpi the divisor is 2, so 48 px
	 * becomes 24.
	 */
	private static float convertPixelsToDp(float px, Context context) {
		Resources resources = context.getResources();
		DisplayMetrics metrics = resources.getDisplayMetrics();
		return px / (metrics.densityDpi / 160);
	}

	/**
	 * Shared listener for every pause icon; a tap shows the pause toast next to the icon.
	 */
	private View.OnClickListener ecPauseIconListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			EcLineTranscriptFragment.this.showToast(v);
		}
	};

	/**
	 * Wraps the inflated icon in a vertically centered container sized from dimension resources,
	 * with 5 px horizontal margins, so it lines up with the word views in the flow layout.
	 */
	private View getPauseIcon() {

		TextView ecPauseIcon = (TextView) getActivity().getLayoutInflater().inflate(R.layout.ec_pause_icon, null);
        RelativeLayout pauseIconContainer = new RelativeLayout(getActivity());
        pauseIconContainer.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,
                (int) (convertPixelsToDp(getResources().getDimension(R.dimen.ec_pause_container_size), getActivity()))));
        pauseIconContainer.setGravity(Gravity.CENTER_VERTICAL);
        int ecPauseIconSize = (int) convertPixelsToDp(getResources().getDimension(R.dimen.ec_pause_icon_size), getActivity());
        LayoutParams pauseButtonParams = new LayoutParams(ecPauseIconSize, ecPauseIconSize);
        pauseButtonParams.addRule(RelativeLayout.CENTER_VERTICAL);
        pauseButtonParams.setMargins(5, 0, 5, 0);
		ecPauseIcon.setOnClickListener(ecPauseIconListener);
        pauseIconContainer.addView(ecPauseIcon, pauseButtonParams);
        return pauseIconContainer;
	}

	@UiThread
	public void showToast(View view) {
		LayoutInflater inflater = getActivity().getLayoutInflater();
		View layout = inflater.inflate(R.layout.ec_custom_toast, null);
		int[] location = new int[2];
		view.getLocationOnScreen(location);
		int start = location[0];
		if(start <= 30) {
			setBackground(layout, R.drawable.ec_bubble_container_arrow_left);
		} else if(ecLineTranscriptText.getRight() == start) {
			setBackground(layout, R.drawable.ec_bubble_container_arrow_right);
		}

		Toast toast = new Toast(getActivity());
		toast.setView(layout);

		EcCustomToastUtil.positionToast(toast, view, getActivity().getWindow(),
                0, 20);
		toast.show();
	}

	/**
	 * Returns null while context is unset. Text is trimmed, because layout spacing between views
	 * takes the place of the spaces. showDefinition adds the tap listener used by transcript
	 * words.
	 */
	private TextView defaultTextView(String text, boolean showDefinition) {
		TextView tvTemp = null;
		if (context != null) {
			tvTemp = (TextView) LayoutInflater.from(context).inflate(R.layout.ec_transcript_text, null);

			tvTemp.setText(text.trim());

			if (showDefinition) {
				tvTemp.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {

						// While not typing, the word flashes and stays unclickable until the
						// animation ends, which blocks repeated taps; while typing, the tap only
						// dismisses the keyboard.
						if (!transcriptFragment
								.isTypingInLearnMode()) {
							v.setClickable(false);
							animateHighlightedText((TextView) v);
						} else {
							eventBus.post(new EcKeyboardDismissEvent());
						}

						EcWord ecWord = (EcWord) v.getTag();

						eventBus.post(new EcWordDetailShowRequestEvent(ecWord, lineIndex));

						// Only studiable words in watch mode are saved as selected for the learn
						// activity.
						if (activityType == EcConstants.ActivityType.DIALOG_WATCH
								&& ecWord != null && ecWord.getIsStudiable()) {
							postSelectedWord(ecWord);
						}

						if(shouldShowHint()) {
							wordHintFadeOut();
						}

						// The first tap records the dialog id in the session, which turns the hint
						// off and moves the translation up for every line of this dialog.
						if (!hasTappedWord()) {
							sessionManager.getTappedWordHintList().add(ecDialog.getDialogId());
							decreaseTranslationMargin(true);
						}
					}
				});
			}
			setCustomSize(tvTemp);
		}

		return tvTemp;
	}

    /**
     * Posts the tapped word as selected for the dialog's learn activity, in the background.
     * @param ecWord which was tapped on to show word details popup
     */
    private void postSelectedWord(final EcWord ecWord) {
		Completable.fromCallable(() -> {
			Long learnActivityId = null;
			List<EcDialogActivityMatch> dialogActivityMatches = ecDialog.getDialogActivityMatches();
			for (EcDialogActivityMatch dialogActivityMatch : dialogActivityMatches) {
				EcActivity activity = dialogActivityMatch.getEcActivity();
				if (EcConstants.ActivityType.DIALOG_LEARN.getValue() == activity.getTypeId()) {
					learnActivityId = activity.getActivityId();
					break;
				}
			}

			if (learnActivityId != null) {
				EcContentManager.getInstance().postSelectedWords(getContext(),
						learnActivityId,
						Arrays.asList(ecWord.getWordHeadId()));

				EcContentManager.getInstance().postSelectedWordsToCache(getContext(),
						learnActivityId,
						Arrays.asList(ecWord.getWordHeadId()));
			}

			return Model.IRRELEVANT_VALUE;
		})
		.subscribeOn(Schedulers.io())
		.observeOn(AndroidSchedulers.mainThread())
				.subscribe(() -> {},
				throwable -> {});
    }

	/**
	 * Fades the text color from the highlight color to the view's default color over 1500 ms, then
	 * restores the original color state list and makes the view clickable again.
	 */
	protected void animateHighlightedText(final TextView textView) {
		final ColorStateList colorStateListHolder = textView.getTextColors();

		final int startColor = transcript_color_highlight;
		final int endColor = colorStateListHolder.getDefaultColor();

		ValueAnimator colorAnimation = ValueAnimator.ofObject(
				new ArgbEvaluator(), startColor, endColor);
		colorAnimation
				.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

					@Override
					public void onAnimationUpdate(ValueAnimator animator) {
						textView.setTextColor((Integer) animator
								.getAnimatedValue());
					}

				});
		colorAnimation.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {
			}

			@Override
			public void onAnimationRepeat(Animator animation) {
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				textView.setTextColor(colorStateListHolder);
				textView.setClickable(true);
			}

			@Override
			public void onAnimationCancel(Animator animation) {
			}
		});
		colorAnimation.setDuration(1500);
		colorAnimation.start();
	}

	/**
	 * Scales the view's current pixel size: 30 px becomes 33 with bigText or 25.5 with tinyText,
	 * and stays 30 when neither flag is set.
	 */
	private void setCustomSize(TextView textview) {
		if (bigText) {
			textview.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (textview.getTextSize() * 1.10));
		} else if (tinyText) {
			textview.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (textview.getTextSize() * 0.85));
		}
	}

	/**
	 * A newline key typed in this line's boxes hides the keyboard.
	 */
	public void onEvent(EcTranscriptLineKeyEvent event) {
		// 10: newline key
		if (lineIndex == event.getLineIndex()
				&& event.getKeyCode() == 10) {
			eventBus.post(new EcKeyboardHideEvent());
		}
	}

	public int getLineIndex() {
		return lineIndex;
	}

	/**
	 * Underlines the last case-insensitive occurrence of the word, and the whole text when the
	 * word is not found. For "Hello, world!" and "WORLD" the match starts at 7 and ends at 12.
	 */
	private void underLineText(TextView textView, String stringToUnderline) {
		String viewTxt = textView.getText().toString();
		int startIndex = 0;
		int endIndex = textView.length();
		int lastIndex = viewTxt.toUpperCase().lastIndexOf(stringToUnderline.toUpperCase());

		if (lastIndex != -1) {
			startIndex = lastIndex;
			endIndex = lastIndex + stringToUnderline.length();
		}
		
		SpannableString spannableString = new SpannableString(textView.getText());
		spannableString.setSpan(new UnderlineSpan(), startIndex, endIndex, 0);
		textView.setText(spannableString);
	}

	/**
	 * A non-empty state other than GOOD or BAD, such as "OKAY", gives yellow; a null or empty
	 * state gives white.
	 */
	private void setSpeakWordColor(TextView wordTextView, String state) {
       if ("GOOD".equals(state))
           wordTextView.setTextColor(ec_transcript_green);
       else if ("BAD".equals(state))
           wordTextView.setTextColor(ec_transcript_red);
       else if (state != null && state.length() > 0)
           wordTextView.setTextColor(ec_transcript_yellow);
       else
           wordTextView.setTextColor(ec_transcript_white);
	}

    /**
     * In learn mode a restarted video re-arms this line; the grade container visibility is
     * reapplied on every video start.
     */
    public void onEventMainThread(EcVideoStartedEvent event) {
        if (event.getLineIndex() == lineIndex
                && activityType == EcConstants.ActivityType.DIALOG_LEARN) {
            lineEnded = false;
        }
        if(activityType == EcConstants.ActivityType.DIALOG_SPEAK) {
            fl_grade_container.setVisibility(View.VISIBLE);
        } else {
            fl_grade_container.setVisibility(View.GONE);
        }
    }

    /**
     * In learn mode the end of this line's video opens text entry for the selected word.
     */
    public void onEventMainThread(EcVideoLineEndEvent event) {
		if (event.getLineIndex() == lineIndex
				&& activityType == EcConstants.ActivityType.DIALOG_LEARN) {
			lineEnded = true;
			showKeyboard();
		}
	}

	/**
	 * A touched box becomes the selected word, and lineEnded is set so that closing details later
	 * reopens the keyboard instead of playing video.
	 */
	public void onEventMainThread(EcTranscriptBoxedTextTouchedEvent event) {
		if (event.getLineIndex() == lineIndex) {
			
			selectedWordId = transcriptFragment.getViewId(
					event.getEcWord().getWordId(), lineIndex);
			selectedWord = event.getEcWord();
			lineEnded = true;
			showKeyboard();
		}
	}

	/**
	 * Applies in every activity type, unlike the learn-only start and end handlers.
	 */
	public void onEventMainThread(EcVideoStatusUpdateEvent event) {
		if (event.getLineIndex() == lineIndex) {
			lineEnded = true;
		}
	}

	/**
	 * Tells the player whether to move on, based on whether this line is completed.
	 */
	public void onEventMainThread(EcLearnComputePlayNext event) {
		if (event.getLineIndex() == lineIndex) {
			eventBus.post(new EcLearnPlayNextEvent(lineCompleted));
		}
	}

	/**
	 * Opens text entry on the selected box and sends the word with its distractors for the
	 * keyboard. For a completed line it reports the first featured word instead, and does nothing
	 * when there is none. The hint fades only on the current page, before any word of the dialog
	 * has been tapped.
	 */
	private void showKeyboard() {
		if (!lineCompleted) {
			transcriptFragment.learnModeTextEntry(selectedWordId);
            if(transcriptPage == lineIndex && !hasTappedWord()) {
                isTyping = true;
                setWordHint(EcConstants.ActivityType.DIALOG_LEARN);
            }
			eventBus.post(new EcKeyboardShowEvent(ecDialog, ecLine,
					selectedWord, lineIndex, transcriptFragment
							.getWordWithDistractors(selectedWord)));
		} else if (firstFeatureWord != null) {
			eventBus.post(new EcFeaturedWordStatusEvent(
					firstFeatureWord, lineIndex));
		}
	}

	/**
	 * Returns early when the fragment is hidden, the feature is off, or the score is already
	 * shown. The grade is set after a 1 ms timer on the main thread; with triggerPostAnimTimer the
	 * post-animation event carries the line id and evaluation once the grade animation finishes.
	 */
	public void setSpeakLineGrade(final Long lineId, final double lineScore, final String evaluation, final boolean triggerPostAnimTimer) {
		if (!isVisible()) return;
		if (!isNewLineFeedbackEnabled()) return;
		// Skip when the same grade is already shown
		if (gradeView.getCurrentGrade() == lineScore) return;

		gradeView.setVisibility(View.VISIBLE);
		Observable.timer(1L, TimeUnit.MILLISECONDS)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(next -> {
					if (triggerPostAnimTimer) {
						gradeView.setGrade(lineScore, () -> {
							eventBus.post(new EcVideoSpeakResultPostAnimation(lineId, evaluation));
						}, true);
					} else {
						gradeView.setGrade(lineScore, false);
					}
				}, throwable -> {});
	}

    /**
     * Loads this line's spoken line on the io scheduler. When progress or the line is missing, the
     * stream ends with an error that the empty handler ignores, so no grade is drawn; on success
     * the line is stored for the expand-in animation and its score is drawn without a
     * post-animation event.
     */
    private void setSpeakLineGrade() {
        Observable.fromCallable(() -> {
            EcActivityProgress activityProgress = EcProgressManager.getInstance().getDialogSpeakActivityProgress(getActivity(), ecDialog);
            if (activityProgress != null) {
                EcSpokenLine line = EcProgressManager.getInstance().getSpokenLine(getActivity(), ecLine.getLineId(), activityProgress.getActivityProgressId());
                if (line != null) {
					return line;
                }
            }
			throw new Error("No Spoken Line");
        })
		.subscribeOn(Schedulers.io())
		.observeOn(AndroidSchedulers.mainThread())
        .subscribe(line -> {
			ecSpokenLine = line;
			double lineScore = line.getScore();
			setSpeakLineGrade(line.getLineId(), lineScore, Progress.States.getFromScore(getActivity(), lineScore), false);
		},
		throwable -> {});
    }

    /**
     * Feature flag from the account manager; it gates grade loading, grade drawing and the
     * expand-in animation.
     */
    private boolean isNewLineFeedbackEnabled() {
        return EcAccountManager.getInstance().lineFeedbackNewDesignEnabled(getActivity());
    }

	/**
	 * True once any word of this dialog was tapped during the session, as recorded by the word tap
	 * listener.
	 */
	private boolean hasTappedWord() {
		return sessionManager.getTappedWordHintList().contains(ecDialog.getDialogId());
	}
}
