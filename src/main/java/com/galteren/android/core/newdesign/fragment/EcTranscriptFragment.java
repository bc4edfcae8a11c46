/*
 * Shows a dialog's transcript as a ViewPager with one page per line, and keeps its left and right
 * caret arrows, typing state and learn-mode answer boxes in step with event-bus traffic. Dialog
 * data arrives by event, and initialize(EcDialog, ActivityType) picks the lines for the activity
 * type, builds the adapter, wires the page and touch listeners and applies any saved bundle once.
 * Playback events move the pager through setCurrentTranscript and redraw the carets through
 * updateCaretUi, which schedules a fade. Keyboard events become simulated key presses in the
 * current box held by the EcBoxedTextManager, while isTyping blocks rebuilds and auto-advance.
 */
package com.galteren.android.core.newdesign.fragment;

import android.inputmethodservice.Keyboard;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;

import com.galteren.android.core.account.Preferences;
import com.galteren.android.core.audio.player.WordDetailAudioPlayer;
import com.galteren.android.core.data.EcAccountManager;
import com.galteren.android.core.data.db.content.EcDialog;
import com.galteren.android.core.data.db.content.EcLine;
import com.galteren.android.core.data.db.content.EcWord;
import com.galteren.android.core.newdesign.adapters.EcLineTranscriptFragmentAdapter;
import com.galteren.android.core.newdesign.events.EcCaretClickEvent;
import com.galteren.android.core.newdesign.events.EcKeyboardDismissEvent;
import com.galteren.android.core.newdesign.events.EcKeyboardEvent;
import com.galteren.android.core.newdesign.events.EcKeyboardHideEvent;
import com.galteren.android.core.newdesign.events.EcLearnAnswerEvent;
import com.galteren.android.core.newdesign.events.EcRecordResultEvent;
import com.galteren.android.core.newdesign.events.EcTranscriptBoxedTextTouchedEvent;
import com.galteren.android.core.newdesign.events.EcTranscriptFinishedEvent;
import com.galteren.android.core.newdesign.events.EcTranscriptLayoutMoveEvent;
import com.galteren.android.core.newdesign.events.EcTranscriptLineKeyEvent;
import com.galteren.android.core.newdesign.events.EcTranscriptMoveEvent;
import com.galteren.android.core.newdesign.events.EcTranscriptPageSelectedEvent;
import com.galteren.android.core.newdesign.events.EcUpdateTranscriptAndLineIndicatorEvent;
import com.galteren.android.core.newdesign.events.EcVideoPlayNextLineEvent;
import com.galteren.android.core.newdesign.events.EcVideoPlayerShowThenHideViewShaderEvent;
import com.galteren.android.core.newdesign.events.EcVideoPlayerUpdateTranscriptEvent;
import com.galteren.android.core.newdesign.events.EcVideoPlayerUpdateUiEvent;
import com.galteren.android.core.newdesign.events.EcVideoPostRollTriggerEvent;
import com.galteren.android.core.newdesign.events.EcVideoStatusAnimationEndEvent;
import com.galteren.android.core.newdesign.events.EcVideoStatusUpdateEvent;
import com.galteren.android.core.newdesign.events.EcWordDetailHideEvent;
import com.galteren.android.core.newdesign.events.EcWordDetailShowEvent;
import com.galteren.android.core.newdesign.events.VideoPlayerDataArrivalEvent;
import com.galteren.android.core.newdesign.util.EcDistractorLetterGenerator;
import com.galteren.android.core.newdesign.widgets.EcBoxedTextManager;
import com.galteren.android.core.newdesign.widgets.EcLearnModeBoxedText;
import com.galteren.android.core.util.Config;
import com.galteren.android.core.util.EcConstants;
import com.galteren.android.core.util.EcKeyboardUtils;
import com.galteren.android.core.util.UITools;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.AnimationRes;

@EFragment(resName = "ec_transcript_fragment")
public class EcTranscriptFragment extends EcBaseFragment {
  /**
   * Bundle keys shared by onSaveInstanceState and loadState; a key must be the same in both or the
   * restored value silently falls back to false or null.
   */
  private static final String CHECK_ANSWER = "checkAnswer";
  private static final String IS_DRAGGING_LAST_LINE = "isDraggingStateAtLastLine";
  private static final String ACTIVITY_TYPE = "activityType";
  private static final String IS_SLIDING_FROM_LEFT = "isSlidingTheViewPagerFromLeft";
  private static final String DISTRACTOR_MAP = "distractorMap";
  /**
   * Set to true when the transcript layout moves up for typing, and carried across recreation
   * through the bundle.
   */
  private boolean checkAnswer;
  /**
   * Set when a drag begins while the pager rests on the last line; at scroll idle it is read
   * together with isSlidingTheViewPagerFromLeft and then both are cleared.
   */
  private boolean isDraggingStateAtLastLine = false;
  private boolean isSlidingTheViewPagerFromLeft = false;
  private boolean isDynamicLearn;

  @ViewById ImageView ecTranscriptCaretLeft;
  @ViewById ImageView ecTranscriptCaretRight;
  @ViewById ViewPager ecTranscriptPager;
  @AnimationRes Animation ec_blink;
  @AnimationRes Animation ec_fade_out;

  private EcDistractorLetterGenerator generator;
  private EcBoxedTextManager boxedTextManager;
  private EcLineTranscriptFragmentAdapter transcriptAdapter;
  /**
   * Every id handed out by findUnusedId, so a later call skips it even before a view with that id
   * is attached.
   */
  private List<Integer> unusedIdList;
  /**
   * Latest bundle seen by any lifecycle callback; initialize applies it once and then nulls it.
   */
  private Bundle savedInstanceState;
  /**
   * Keys are the combined values from computeWordIndex, not raw word ids.
   */
  private Map<Long, Integer> wordViewIdMap;
  /**
   * Word id to generated distractor letters; it is saved in the bundle, so a word keeps the same
   * letters after recreation.
   */
  private Map<Long, String> distractorMap;
  private EcConstants.ActivityType activityType;
  private boolean isTyping;
  private Preferences preferences;
  /**
   * Two handlers so that the caret fade and the page switch can each cancel their own pending work
   * without clearing the other's.
   */
  private Handler handler;
  private Handler transcriptHandler;
  EcDialog ecDialog;
  /**
   * A value of -1 means no course, and getLines then uses the dialog's own featured lines.
   */
  private long courseId = -1;
  private List<EcWord> dynamicWords;

  /**
   * Runs after the views are injected. It builds the helpers and caret listener, and turns on
   * dynamic learning only when the list from getDynamicWords is non-null and non-empty.
   */
  @AfterViews protected void initialize() {
    this.boxedTextManager = new EcBoxedTextManager();
    this.wordViewIdMap = new HashMap<>();
    this.distractorMap = new HashMap<>();
    this.unusedIdList = new ArrayList<>();
    this.generator = new EcDistractorLetterGenerator();
    this.handler = new Handler();
    this.transcriptHandler = new Handler();
    this.preferences = new Preferences(getActivity());
    ecTranscriptCaretRight.setOnClickListener(caretListener);
    ecTranscriptCaretLeft.setOnClickListener(caretListener);
    dynamicWords = getDynamicWords();
    isDynamicLearn = dynamicWords != null && !dynamicWords.isEmpty();
  }


  /**
   * This and the following lifecycle callbacks each keep the newest bundle, because the dialog
   * data that triggers initialize can arrive after any of them.
   */
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    this.savedInstanceState = savedInstanceState;
    return super.onCreateView(inflater, container, savedInstanceState);
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.savedInstanceState = savedInstanceState;
  }

  @Override public void onViewStateRestored(Bundle savedInstanceState) {
    super.onViewStateRestored(savedInstanceState);
    this.savedInstanceState = savedInstanceState;
  }

  @Override public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    this.savedInstanceState = savedInstanceState;
  }

  @Override public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putBoolean(CHECK_ANSWER, checkAnswer);
    outState.putBoolean(IS_DRAGGING_LAST_LINE, isDraggingStateAtLastLine);
    outState.putBoolean(IS_SLIDING_FROM_LEFT, isSlidingTheViewPagerFromLeft);
    outState.putSerializable(ACTIVITY_TYPE, activityType);
    // The cast to HashMap is needed because putSerializable takes a Serializable and the Map
    // interface is not one.
    outState.putSerializable(DISTRACTOR_MAP, (HashMap) distractorMap);
  }

  /**
   * The key is first broadcast with the current page index, so the line page sees it even when no
   * answer box is active. Typing only proceeds when both a current box and a current learn box
   * exist.
   */
  public void onEvent(EcKeyboardEvent ecKeyboardEvent) {
    EventBus.getDefault().post(new EcTranscriptLineKeyEvent(ecKeyboardEvent.getKeyCode(), ecTranscriptPager.getCurrentItem()));

    int keyCode = ecKeyboardEvent.getKeyCode();
    if(boxedTextManager.getCurrentBox() == null || boxedTextManager.getCurrentLearnBoxedText() == null){
      return;
    }
    // Delete becomes a simulated KEYCODE_DEL; both this branch and plain keys briefly show the
    // video shader, while the DONE branch below does not.
    if(keyCode == Keyboard.KEYCODE_DELETE) {
      EcKeyboardUtils.simulateKeyPress(boxedTextManager.getCurrentBox(), KeyEvent.KEYCODE_DEL, 0);

      EventBus.getDefault().post(new EcVideoPlayerShowThenHideViewShaderEvent());
      return;
    }else if(keyCode == 10){
      boxedTextManager.getCurrentBox().onEditorAction(EditorInfo.IME_ACTION_DONE);
      return;
    }

    EcKeyboardUtils.simulateKeyPress(boxedTextManager.getCurrentBox(), keyCode, 1);

    EventBus.getDefault().post(new EcVideoPlayerShowThenHideViewShaderEvent());
  }


  /**
   * Resets every featured box without focus, announces the keyboard hide, and then shows the
   * carets with a fade for the line index given in the event.
   */
  public void onEvent(EcKeyboardDismissEvent event) {
    if(boxedTextManager == null || boxedTextManager.getCurrentFeaturedWordList() == null){
      return;
    }

    List<EcLearnModeBoxedText> boxedTexts = boxedTextManager.getCurrentFeaturedWordList();
    int boxedTextsSize = boxedTexts.size();
    for (int i = 0; i < boxedTextsSize; i++) {
      EcLearnModeBoxedText boxedText = boxedTexts.get(i);
      boxedText.resetWithoutFocus();
    }
    EventBus.getDefault().post(new EcKeyboardHideEvent());
    updateCaretUi(event.getCurrentLineIndex(), true, true, true);
  }

  /**
   * Marks the line in the adapter by its id and then notifies, so the pager rebuilds its pages.
   */
  public void refreshLine(EcLine ecLine){
    transcriptAdapter.invalidateLine(ecLine.getLineId());
    transcriptAdapter.notifyDataSetChanged();
  }

  /**
   * Only stores the dialog, activity type and course; the pager is not built until a UI update
   * event arrives.
   */
  public void onEventMainThread(VideoPlayerDataArrivalEvent event) {
    ecDialog = event.getEcDialog();
    activityType = event.getActivityType();
    courseId = event.getCourseId();
  }

  /**
   * A rebuild happens on any start-screen event; otherwise only when not typing and either no
   * adapter exists yet or the device is in landscape and the event is not from a resume. For
   * example, in portrait with an adapter and no typing, nothing is rebuilt.
   */
  public void onEventMainThread(EcVideoPlayerUpdateUiEvent event) {
    courseId = event.getCourseId();
    if (event.isFromStartScreen() || !isTyping && (transcriptAdapter == null || (!Config.isOrientationPortrait(getActivity()) && !event.isFromResume()))) {
      if (event.isFromStartScreen()) {
        // Coming from the start screen, the dynamic word list is read again, because the learn
        // mode may have changed.
        dynamicWords = getDynamicWords();
        isDynamicLearn = dynamicWords != null && !dynamicWords.isEmpty();
      }
      initialize(event.getEcDialog(), event.getActivityType());
    }
    // The ready signal is sent whether or not a rebuild happened.
    sendFragmentReady(event.getDialogLoadTimestamp(), getName());
  }

  /**
   * Rebuilds only an existing adapter, and never while the user is typing.
   */
  public void onEventMainThread(EcUpdateTranscriptAndLineIndicatorEvent event) {
    if(!isTyping && transcriptAdapter != null){
      initialize(event.getEcDialog(), event.getActivityType());
    }
  }

  public void onEventMainThread(EcTranscriptFinishedEvent event){
    notifyDataSetChanged();
  }

  public void onEventMainThread(EcVideoPlayNextLineEvent event) {
    if(isTyping){ //If keyboard is up we just want the caret when the caret arrows are directly clicked.
      return;
    }
    // In DIALOG_WATCH the carets are shown without the timed fade; in other modes they fade after
    // the delay.
    setCurrentTranscript(event.getLineIndex());

    if(activityType != EcConstants.ActivityType.DIALOG_WATCH) {
      updateCaretUi(event.getLineIndex(), true, true, true);
    } else {
      updateCaretUi(event.getLineIndex(), true, false, true);
    }
  }

  /**
   * Unlike the next-line event, this one moves the pager even while the user is typing.
   */
  public void onEventMainThread(EcVideoPlayerUpdateTranscriptEvent event) {
    setCurrentTranscript(event.getLineIndex());

    if(activityType != EcConstants.ActivityType.DIALOG_WATCH) {
      updateCaretUi(event.getLineIndex(), true, true, true);
    } else {
      updateCaretUi(event.getLineIndex(), true, false, true);
    }
  }

  /**
   * On the first line the left caret is hidden. On the last line the right caret is shown except
   * in DIALOG_WATCH. For example, with five lines, index 4 in watch mode leaves only the left
   * caret. Pulses are only ever started on the right caret, so only the right one is stopped here.
   */
  private void updateCaretUi(int lineIndex, boolean show, boolean triggerFade, boolean stopPulse) {
    if (stopPulse) {
      stopPulse(ecTranscriptCaretRight);
    }
    if (show) {
      if (lineIndex == 0) {
        UITools.clearAndHide(ecTranscriptCaretLeft);
        UITools.clearAndShow(ecTranscriptCaretRight);
      } else if (lineIndex == transcriptAdapter.getCount() - 1) {
        UITools.clearAndShow(ecTranscriptCaretLeft);
        if (activityType != EcConstants.ActivityType.DIALOG_WATCH) {
					UITools.clearAndShow(ecTranscriptCaretRight);
				}else{
          		  UITools.clearAndHide(ecTranscriptCaretRight);
        }
      } else {
        UITools.clearAndShow(ecTranscriptCaretLeft);
        UITools.clearAndShow(ecTranscriptCaretRight);
      }
      if (triggerFade) {
        startDisappearingCaret();
      }
    } else {
	    UITools.clearAndHide(ecTranscriptCaretLeft);
	    UITools.clearAndHide(ecTranscriptCaretRight);
    }
  }

  /**
   * Pending fades are cancelled first, so only the latest request fades, 2000 ms after it was
   * made.
   */
  private void startDisappearingCaret() {
    handler.removeCallbacksAndMessages(null);
    handler.postDelayed(new Runnable() {
      @Override public void run() {
        fadeCarets();
      }
    }, 2000);
  }

  /**
   * Reads the pager's position when the fade runs, not when it was scheduled. On the first page
   * only the right caret fades, and on the last only the left, matching which carets updateCaretUi
   * showed there.
   */
  private void fadeCarets() {
    int currentItem = ecTranscriptPager.getCurrentItem();
    if (currentItem == 0) {
      startFade(ecTranscriptCaretRight);
    } else if (currentItem == transcriptAdapter.getCount() - 1) {
      startFade(ecTranscriptCaretLeft);
    } else {
      startFade(ecTranscriptCaretRight);
      startFade(ecTranscriptCaretLeft);
    }
  }
/**
 * The click is only posted with the side as a boolean; paging in response to it happens in whoever
 * handles EcCaretClickEvent.
 */
private View.OnClickListener caretListener = new View.OnClickListener() {
    @Override public void onClick(View v) {

      boolean isLeft = true;
      if (v == ecTranscriptCaretRight) {
        isLeft = false;
      }
      eventBus.post(new EcCaretClickEvent(isLeft));
    }
  };
  /**
   * A pending switch is dropped, so quick successive events apply only the last index. The pager
   * scrolls smoothly, then that page's fragment sets its transcript, and then the adapter is
   * notified.
   */
  @UiThread protected void setCurrentTranscript(final int index) {
    transcriptHandler.removeCallbacksAndMessages(null);
    transcriptHandler.post(new Runnable() {
      @Override public void run() {
        ecTranscriptPager.setCurrentItem(index, true);
        ((EcLineTranscriptFragment) transcriptAdapter.getItem(index))
            .setTranscript();
        notifyDataSetChanged();
      }
    });
  }

  /**
   * Hiding the word detail also stops its audio.
   */
  public void onEvent(EcWordDetailHideEvent event) {
    WordDetailAudioPlayer.stop();
  }

  /**
   * When getLines returns null nothing changes: the old adapter, listeners and activity type stay
   * in place, and the saved bundle is not yet consumed.
   */
  private void initialize(final EcDialog ecDialog, final EcConstants.ActivityType activityType) {
    this.ecDialog = ecDialog;

    List<EcLine> ecDialogLines = getLines(ecDialog, activityType);

    if (ecDialogLines != null) {
      transcriptAdapter= new EcLineTranscriptFragmentAdapter(getChildFragmentManager(), ecDialogLines, activityType, ecDialog, courseId);

      // Stored after the adapter is built, and it may still be replaced by the saved value in
      // loadState below.
      this.activityType = activityType;
      ecTranscriptPager.setAdapter(transcriptAdapter);
      ecTranscriptPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
        int currentPositon;
        @Override public void onPageSelected(int page) {
          EventBus.getDefault().post(new EcTranscriptPageSelectedEvent(page));
        }

        // Marks a scroll whose left page is the last line. With four lines, a drag past the end on
        // index 3 keeps position 3 and sets the flag; dragging back toward index 2 reports
        // position 2 and clears it.
        @Override public void onPageScrolled(int position, float arg1, int arg2) {
          currentPositon = position;
          // The line list is computed again on each callback, from the dialog and type captured
          // when this listener was built.
          if (position == getLines(ecDialog, activityType).size() - 1) {
            isSlidingTheViewPagerFromLeft = true;
          } else {
            isSlidingTheViewPagerFromLeft = false;
          }
          if(isTyping){
            EventBus.getDefault().post(new EcVideoPlayerShowThenHideViewShaderEvent());
          }
        }

        // At idle the post-roll trigger fires only if the drag began on the last line and the
        // scroll stayed there, which is the case of swiping past the end; both flags are then
        // reset for the next gesture.
        @Override public void onPageScrollStateChanged(int state) {
          switch (state) {
            case ViewPager.SCROLL_STATE_IDLE:
              if (isSlidingTheViewPagerFromLeft && isDraggingStateAtLastLine) {
                EventBus.getDefault().post(new EcVideoPostRollTriggerEvent(false));
              }
              isDraggingStateAtLastLine = false;
              isSlidingTheViewPagerFromLeft = false;
              break;
            case ViewPager.SCROLL_STATE_DRAGGING:
              if (currentPositon == getLines(ecDialog, activityType).size() - 1) {
                isDraggingStateAtLastLine = true;
              }
          }
        }
      });
      // Returning false lets the pager still handle the swipe. Touching shows and fades the carets
      // without stopping a pulse.
      ecTranscriptPager.setOnTouchListener(new View.OnTouchListener() {
        @Override public boolean onTouch(View v, MotionEvent event) {
          if (activityType != EcConstants.ActivityType.DIALOG_WATCH) {
            updateCaretUi(((ViewPager)v).getCurrentItem(), true, true, false);
          }
          return false;
        }
      });

      // State from the bundle overrides the fields once, after the first adapter is built,
      // including activityType and the distractor cache.
      loadState(savedInstanceState);
      // Nulled so that later rebuilds do not reapply old state over the current fields.
      savedInstanceState = null;
      notifyDataSetChanged();
    }
  }

  /**
   * A missing boolean reads as false. The saved activity type and distractor map replace the
   * current ones.
   */
  private void loadState(Bundle savedInstanceState) {
    if (savedInstanceState != null) {
      checkAnswer = savedInstanceState.getBoolean(CHECK_ANSWER);
      isDraggingStateAtLastLine = savedInstanceState.getBoolean(IS_DRAGGING_LAST_LINE);
      isSlidingTheViewPagerFromLeft = savedInstanceState.getBoolean(IS_SLIDING_FROM_LEFT);
      activityType = (EcConstants.ActivityType) savedInstanceState.getSerializable(ACTIVITY_TYPE);
      distractorMap = (HashMap) savedInstanceState.getSerializable(DISTRACTOR_MAP);
    }
  }


  private void notifyDataSetChanged() {
    if(transcriptAdapter != null) {
      transcriptAdapter.notifyDataSetChanged();
    }
  }

  /**
   * Watch and unknown types show every line. Learn uses the dynamic featured lines when dynamic;
   * otherwise it uses the course's featured lines if a course is set and has any, and else the
   * dialog's featured lines. Speak uses the dynamic lines, or, when the preference limits it to
   * featured lines, the same course-then-dialog choice, or else every line.
   */
  private List<EcLine> getLines(EcDialog ecDialog, EcConstants.ActivityType activityType){
    List <EcLine> lines;
    switch (activityType){
      case DIALOG_WATCH:
        lines = ecDialog.getLines();
        break;
      case DIALOG_LEARN:
        if(isDynamicLearn()){
          lines = getDynamicFeaturedLines();
        }else{
          if(courseId != -1 && !ecDialog.getCourseFeaturedLines(courseId).isEmpty()){
            lines = ecDialog.getCourseFeaturedLines(courseId);
          }else{
            lines = ecDialog.getFeaturedLines();
          }
        }
        break;
      case DIALOG_SPEAK:
        if(isDynamicSpeak()){
          lines = getDynamicLines();
        }else{
          if(preferences.getSpeakFeaturedLinesOnly()){
            if(courseId != -1L && !ecDialog.getCourseFeaturedLines(courseId).isEmpty()){
              lines = ecDialog.getCourseFeaturedLines(courseId);
            }else{
              lines = ecDialog.getFeaturedLines();
            }
          }else {
            lines = ecDialog.getLines();
          }
        }
        break;
      default:
        lines = ecDialog.getLines();
        break;
    }

    return lines;
  }

  public EcBoxedTextManager getBoxedTextManager() {
    return boxedTextManager;
  }

  public void setBoxedTextManager(EcBoxedTextManager boxedTextManager) {
    this.boxedTextManager = boxedTextManager;
  }

  /**
   * Does what key code 10 does in onEvent, and also announces that the keyboard is hidden.
   */
  public void emulateDone(){
    if(boxedTextManager.getCurrentBox() == null || boxedTextManager.getCurrentLearnBoxedText() == null){
      return;
    }
    boxedTextManager.getCurrentBox().onEditorAction(EditorInfo.IME_ACTION_DONE);

    EventBus.getDefault().post(new EcKeyboardHideEvent());
  }

  /**
   * True only when a learn box is current and typing is on.
   */
  public boolean isTypingInLearnMode() {
    return boxedTextManager.getCurrentLearnBoxedText() != null && isTyping;
  }

  private void disableView(List<EcLearnModeBoxedText> list){
    if(list != null) {
      int listSize = list.size();
      for (int i = 0; i < listSize; i++) {
        EcLearnModeBoxedText ecLearnModeBoxedText = list.get(i);
        ecLearnModeBoxedText.setEnabled(false);
      }
    }
  }

  public void boxedTextTouched(EcWord word) {
   	EventBus.getDefault().post(new EcTranscriptBoxedTextTouchedEvent(ecTranscriptPager.getCurrentItem(), word));
    EventBus.getDefault().post(new EcWordDetailHideEvent());
  }

  /**
   * The trimmed spelling is followed by its distractor letters. If the generator gives "xq" for "
   * casa ", the result is "casaxq". The letters are generated once per word id and then reused
   * from the cache.
   */
  public String getWordWithDistractors(EcWord word) {
    long wordId = word.getWordId();
    String wordWithDistractorLetters = word.getOrthography().trim();
    String distractorLetters;
    if (distractorMap.containsKey(wordId)) {
      distractorLetters = distractorMap.get(wordId);
    } else {
      distractorLetters = generator.generateDistractorLetters(word.getOrthography().trim());
      distractorMap.put(wordId, distractorLetters);
    }
    wordWithDistractorLetters += distractorLetters;
    return wordWithDistractorLetters;
  }

  /**
   * The key mixes the word id with the index i, so the same word used twice gets two view ids. For
   * example, word 42 with i 1 uses key 1000000000042, and its id is created once and then reused.
   */
  public int getViewId(long wordId, int i) {
    wordId = computeWordIndex(wordId, i);
    Integer viewId = wordViewIdMap.get(wordId);
    if (viewId == null) {
      viewId = findUnusedId(0);
      wordViewIdMap.put(wordId, viewId);
    }
    return viewId;
  }

  /**
   * Adds i times 10^12 to the word id, which keeps keys apart while word ids stay below that step.
   */
  private long computeWordIndex(long wordId, int i) {
    wordId = wordId + (1000000000000L * i);
    return wordId;
  }

  /**
   * Counts up from 2001 and returns the first id that is not in the activity's view tree, not
   * equal to excludeId and not handed out before, and records it. Called twice on an empty screen,
   * it gives 2001 and then 2002.
   */
  public int findUnusedId(int excludeId) {
    int currentId = 2000;
    while (true) {
      currentId++;
      if (!isViewIdTaken(currentId) && excludeId != currentId && (unusedIdList.isEmpty() || !unusedIdList.contains(currentId))) {
        unusedIdList.add(currentId);
        return currentId;
      }
    }
  }

  private boolean isViewIdTaken(int currentId) {
    return getActivity().findViewById(currentId) != null;
  }

  /**
   * Entry starts only when the user is not already typing into a learn box, and isTyping is set
   * before the boxes are touched.
   */
  public void learnModeTextEntry(int wordRef){

    if (!isTypingInLearnMode()){
      isTyping = true;
      learnModeTextEntryInternal(wordRef);
    }
  }

  /**
   * Makes the box for wordRef current, resets every featured box, and then requests focus on the
   * current box.
   */
  public void learnModeTextEntryInternal(int wordRef) {
  refreshCurrentLearnEditText(boxedTextManager.getLearnModeBoxedText(0, wordRef));
  resetAllEdittext();
  focusOnCurrentLearnBoxedText();
  }

  private void resetAllEdittext() {
    if(boxedTextManager == null || boxedTextManager.getCurrentFeaturedWordList() == null){
      return;
    }

    List<EcLearnModeBoxedText> ecLearnModeBoxedTexts = boxedTextManager.getCurrentFeaturedWordList();
    int ecLearnModeBoxedTextsSize = ecLearnModeBoxedTexts.size();
    for (int i = 0; i < ecLearnModeBoxedTextsSize; i++) {
      EcLearnModeBoxedText boxedText = ecLearnModeBoxedTexts.get(i);
      boxedText.reset();
    }
  }

  /**
   * Expects a current learn box to be set, as learnModeTextEntryInternal does just before.
   */
  private void focusOnCurrentLearnBoxedText() {
    EcBoxedTextManager box = getBoxedTextManager();
    EcLearnModeBoxedText currentBoxedText = box.getCurrentLearnBoxedText();
    currentBoxedText.requestFocus();
  }
  private void refreshCurrentLearnEditText(EcLearnModeBoxedText learnModeBoxedText) {
    boxedTextManager.setCurrentLearnBoxedText(learnModeBoxedText);
  }

  /**
   * The movement height is negated, so a height of 300 moves the layout by -300; the carets are
   * hidden while the keyboard is up.
   */
  public void onEventMainThread(EcTranscriptMoveEvent event){
    isTyping = true;
    checkAnswer = true;

    int movementHeight = event.getMovementHeight() * -1;
    EventBus.getDefault().post(new EcTranscriptLayoutMoveEvent(movementHeight));
    updateCaretUi(ecTranscriptPager.getCurrentItem(), false, false, true);
  }

  /**
   * Ends typing and moves the transcript layout back to offset 0.
   */
  public void onEventMainThread(EcKeyboardHideEvent event){
    isTyping = false;
    EventBus.getDefault().post(new EcTranscriptLayoutMoveEvent(0));
  }

  /**
   * Looks up the page fragment in the adapter's map by the pager's current index.
   */
  public EcLineTranscriptFragment getLineTranscriptFragment(){
    return transcriptAdapter.getFragmentMap().get(ecTranscriptPager.getCurrentItem());
  }

  public void processAnswer() {

  }

  public boolean isCheckAnswer() {
    return checkAnswer;
  }

  public void setCheckAnswer(boolean checkAnswer) {
    this.checkAnswer = checkAnswer;
  }

  /**
   * Posts the answer with the word state's numeric value, redraws the line and carets, and then
   * updates the caret status. That order matters, because updateCaretUi stops the pulse, and a
   * pulse started afterwards must survive.
   */
  public void updateAnswer(EcLine ecLine, EcWord ecWord, String incorrectAnswer, String answer, EcConstants.LearnedWordState wordState){
    EventBus.getDefault().post(new EcLearnAnswerEvent(ecTranscriptPager.getCurrentItem(), ecLine, ecWord, incorrectAnswer, answer, wordState.getValue()));
    refreshLine(ecLine);
    updateCaretUi(ecTranscriptPager.getCurrentItem(), true, true, true);
    updateCaretStatus(wordState.getValue(), ecTranscriptPager.getCurrentItem());
  }
  /**
   * Only forwarded for the page on screen, so animation endings from other lines are dropped.
   */
  public void onEventMainThread(EcVideoStatusAnimationEndEvent event){
    if(event.getLineIndex() == ecTranscriptPager.getCurrentItem()){
      EventBus.getDefault().post(new EcVideoStatusUpdateEvent(event.getEcWord(), event.getWordState(), event.getLineIndex()));
    }
  }

  public void showWordDetail(EcWord ecWord) {

    EventBus.getDefault().post(new EcWordDetailShowEvent(ecWord, ecTranscriptPager.getCurrentItem()));
  }

  /**
   * The true tag marks a pulsing view, so startFade leaves it alone. Nothing happens when system
   * animations are disabled.
   */
  private void startPulse(View view) {
    if (!UITools.isAnimationDisabled(getActivity())) {
      view.clearAnimation();
      view.startAnimation(ec_blink);
      view.setTag(true);
    }
  }

  /**
   * Only fades a view that is not invisible and not tagged as pulsing.
   */
  private void startFade(View view) {
    if (!UITools.isAnimationDisabled(getActivity()) && view.getVisibility() != View.INVISIBLE && !Boolean.TRUE.equals((Boolean) view.getTag())) {
        view.clearAnimation();
        view.startAnimation(ec_fade_out);
    }
  }

  private void stopPulse(View view) {
    view.clearAnimation();
    view.setTag(false);
  }

  /**
   * Before the last line the right caret pulses for any state. On the last line it is only shown,
   * and only for a correct answer.
   */
  private void updateCaretStatus(int wordState, int position) {
    if (position != transcriptAdapter.getCount() - 1) {
        startPulse(ecTranscriptCaretRight);
    } else if(wordState == EcConstants.LearnedWordState.CORRECT.getValue()){
        UITools.clearAndShow(ecTranscriptCaretRight);
    }
  }

  /**
   * A result other than GOOD or OKAY makes the right caret pulse, except on the last line. Line
   * grades are updated only in speak mode with line feedback enabled.
   */
  public void onEventMainThread(EcRecordResultEvent event) {
    if (!"GOOD".equals(event.getState()) && !"OKAY".equals(event.getState()) && ecTranscriptPager.getCurrentItem() != transcriptAdapter.getCount() - 1) {
      startPulse(ecTranscriptCaretRight);
    }

    if(EcAccountManager.getInstance().lineFeedbackNewDesignEnabled(getActivity()) && transcriptAdapter != null && activityType == EcConstants.ActivityType.DIALOG_SPEAK) {
      transcriptAdapter.updateLineGradeById(event.getLineId(), event.getLineScore(), event.getState());
    }
  }

  /**
   * Changing page while typing hides the keyboard, which then resets the layout offset.
   */
  public void onEventMainThread(EcTranscriptPageSelectedEvent event) {
    if (isTyping) {
      EventBus.getDefault().post(new EcKeyboardHideEvent());
    }
  }


}
