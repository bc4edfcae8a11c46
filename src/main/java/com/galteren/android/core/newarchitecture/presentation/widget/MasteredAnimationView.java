/*
 * Runs a looping twelve-second progress animation inside an inflated layout: startAnimation
 * subscribes to a one-second RxJava interval, and on the main thread each tick picks one of ten
 * frame methods that paint five progress circles gray or green and toggle a sleep icon and a
 * mastered icon. When the twelve ticks complete, the loop restarts itself unless a stop flag was
 * set. stopAnimation sets that flag and also disposes the running interval, while removal of a
 * child view only sets it and lets the current cycle finish. The two flags are static, so every
 * instance of this view shares them.
 */
package com.galteren.android.core.newarchitecture.presentation.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanrovik.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class MasteredAnimationView extends LinearLayout {

  @BindView(R.id.layout_root) ImageView ivProgressTwo;
  @BindView(R.id.iv_grade_bg) ImageView ivProgressOne;
  @BindView(R.id.textView1) ImageView ivProgressThree;
  @BindView(R.id.editTextDialogUserInput) ImageView ivProgressFour;
  @BindView(R.id.tv_section_title) ImageView ivProgressFive;
  @BindView(com.galteren.android.core.R.id.iv_grade_outer) ImageView ivSleepIcon;
  @BindView(R.id.iv_lock) ImageView ivMasteredIcon;
  @BindDrawable(R.drawable.white_view_rounded) Drawable grayCircle;
  @BindDrawable(com.galteren.android.core.R.drawable.quiz_speaker_icon) Drawable greenCircle;

  /**
   * Holds the interval subscription so stopAnimation can dispose it with clear, which also leaves
   * the container usable for later starts.
   */
  private CompositeDisposable disposables = new CompositeDisposable();
  /**
   * Checked when a cycle completes; when true the loop does not restart. Because it is static, a
   * stop on one instance also blocks the restart of another.
   */
  private static boolean stopAnimation = false;
  /**
   * True while a cycle's interval is running; startAnimation checks it to avoid subscribing a
   * second interval on top of the first.
   */
  public static boolean ongoingAnimation = false;



  public MasteredAnimationView(Context context) {
    super(context);
    init();
  }

  public MasteredAnimationView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public MasteredAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init();
  }

  /**
   * Every constructor ends here, so the child views are inflated into this layout and bound before
   * any frame method can touch the image views.
   */
  private void init() {
    inflate(getContext(), com.galteren.android.core.R.layout.mastered_animation_view, this);
    ButterKnife.bind(this);
  }



  /**
   * Fires when any child is removed from this layout. It only sets the flag, so the running cycle
   * keeps painting frames to its end and then does not restart.
   */
  @Override public void onViewRemoved(View child) {
    super.onViewRemoved(child);
    stopAnimation = true;
  }

  /**
   * start mastered image animation sleep plus 5 green circle
   */
  public void startAnimation() {
    // Clearing the flag first matters when a cycle is already running and the subscription below
    // is skipped: the call still cancels a pending stop, so that cycle will loop again.
    stopAnimation = false;
    if (!ongoingAnimation) {
      ongoingAnimation = true;
      // take(12) yields ticks 0 to 11, one per second, so a full cycle lasts about twelve seconds;
      // the ticks are observed on the main thread.
      disposables.add(Observable.interval(1, TimeUnit.SECONDS)
          .take(12)
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .doOnNext(tick -> {
            // Ticks 1 and 11 have no branch, so frame one stays for two seconds at the start.
            // Frame ten, with the mastered icon, also stays for two seconds at the end.
            if (tick == 0) {
              loadFrameOne();
            } else if (tick == 2) {
              loadFrameTwo();
            } else if (tick == 3) {
              loadFrameThree();
            } else if (tick == 4) {
              loadFrameFour();
            } else if (tick == 5) {
              loadFrameFive();
            } else if (tick == 6) {
              loadFrameSix();
            } else if (tick == 7) {
              loadFrameSeven();
            } else if (tick == 8) {
              loadFrameEight();
            } else if (tick == 9) {
              loadFrameNine();
            } else if (tick == 10) {
              loadFrameTen();
            }
          })
          .doOnComplete(() -> {
            // Cleared before the restart check so the recursive startAnimation call passes its
            // guard and subscribes a new interval.
            ongoingAnimation = false;
            if (!stopAnimation) startAnimation();
          }).subscribe());
    }
  }

  /**
   * stop mastered animation
   */
  public void stopAnimation() {
    // clear disposes the running interval, so no further ticks arrive and the completion restart
    // never runs. Resetting ongoingAnimation lets the next startAnimation subscribe again.
    stopAnimation = true;
    ongoingAnimation = false;
    disposables.clear();
  }

  public void loadFrameOne() {
    // post queues the changes on the view's UI message queue. Every frame sets all five circles
    // and both icons, so a frame's look never depends on the one shown before it.
    post(() -> {
      // Frame one resets the state: all circles gray and both icons hidden.
      ivProgressOne.setImageDrawable(grayCircle);
      ivProgressTwo.setImageDrawable(grayCircle);
      ivProgressThree.setImageDrawable(grayCircle);
      ivProgressFour.setImageDrawable(grayCircle);
      ivProgressFive.setImageDrawable(grayCircle);
      ivSleepIcon.setVisibility(View.INVISIBLE);
      ivMasteredIcon.setVisibility(View.INVISIBLE);
    });
  }

  public void loadFrameTwo() {
    post(() -> {
      ivProgressOne.setImageDrawable(greenCircle);
      ivProgressTwo.setImageDrawable(grayCircle);
      ivProgressThree.setImageDrawable(grayCircle);
      ivProgressFour.setImageDrawable(grayCircle);
      ivProgressFive.setImageDrawable(grayCircle);
      // The sleep icon shows on frames two, four, six and eight and hides on frames three, five,
      // seven and nine. It blinks while the green count rises by one every two frames, for example
      // one green on frames two and three, two green on four and five.
      ivSleepIcon.setVisibility(View.VISIBLE);
      ivMasteredIcon.setVisibility(View.INVISIBLE);
    });
  }

  public void loadFrameThree() {
    post(() -> {
      ivProgressOne.setImageDrawable(greenCircle);
      ivProgressTwo.setImageDrawable(grayCircle);
      ivProgressThree.setImageDrawable(grayCircle);
      ivProgressFour.setImageDrawable(grayCircle);
      ivProgressFive.setImageDrawable(grayCircle);
      ivSleepIcon.setVisibility(View.INVISIBLE);
      ivMasteredIcon.setVisibility(View.INVISIBLE);
    });
  }

  public void loadFrameFour() {
    post(() -> {
      ivProgressOne.setImageDrawable(greenCircle);
      ivProgressTwo.setImageDrawable(greenCircle);
      ivProgressThree.setImageDrawable(grayCircle);
      ivProgressFour.setImageDrawable(grayCircle);
      ivProgressFive.setImageDrawable(grayCircle);
      ivSleepIcon.setVisibility(View.VISIBLE);
      ivMasteredIcon.setVisibility(View.INVISIBLE);
    });
  }

  public void loadFrameFive() {
    post(() -> {
      ivProgressOne.setImageDrawable(greenCircle);
      ivProgressTwo.setImageDrawable(greenCircle);
      ivProgressThree.setImageDrawable(grayCircle);
      ivProgressFour.setImageDrawable(grayCircle);
      ivProgressFive.setImageDrawable(grayCircle);
      ivSleepIcon.setVisibility(View.INVISIBLE);
      ivMasteredIcon.setVisibility(View.INVISIBLE);
    });
  }

  public void loadFrameSix() {
    post(() -> {
      ivProgressOne.setImageDrawable(greenCircle);
      ivProgressTwo.setImageDrawable(greenCircle);
      ivProgressThree.setImageDrawable(greenCircle);
      ivProgressFour.setImageDrawable(grayCircle);
      ivProgressFive.setImageDrawable(grayCircle);
      ivSleepIcon.setVisibility(View.VISIBLE);
      ivMasteredIcon.setVisibility(View.INVISIBLE);
    });
  }


  public void loadFrameSeven() {
    post(() -> {
      ivProgressOne.setImageDrawable(greenCircle);
      ivProgressTwo.setImageDrawable(greenCircle);
      ivProgressThree.setImageDrawable(greenCircle);
      ivProgressFour.setImageDrawable(grayCircle);
      ivProgressFive.setImageDrawable(grayCircle);
      ivSleepIcon.setVisibility(View.INVISIBLE);
      ivMasteredIcon.setVisibility(View.INVISIBLE);
    });
  }

  public void loadFrameEight() {
    post(() -> {
      ivProgressOne.setImageDrawable(greenCircle);
      ivProgressTwo.setImageDrawable(greenCircle);
      ivProgressThree.setImageDrawable(greenCircle);
      ivProgressFour.setImageDrawable(greenCircle);
      ivProgressFive.setImageDrawable(grayCircle);
      ivSleepIcon.setVisibility(View.VISIBLE);
      ivMasteredIcon.setVisibility(View.INVISIBLE);
    });
  }

  public void loadFrameNine() {
    post(() -> {
      ivProgressOne.setImageDrawable(greenCircle);
      ivProgressTwo.setImageDrawable(greenCircle);
      ivProgressThree.setImageDrawable(greenCircle);
      ivProgressFour.setImageDrawable(greenCircle);
      ivProgressFive.setImageDrawable(grayCircle);
      ivSleepIcon.setVisibility(View.INVISIBLE);
      ivMasteredIcon.setVisibility(View.INVISIBLE);
    });
  }

  public void loadFrameTen() {
    post(() -> {
      ivProgressOne.setImageDrawable(greenCircle);
      ivProgressTwo.setImageDrawable(greenCircle);
      ivProgressThree.setImageDrawable(greenCircle);
      ivProgressFour.setImageDrawable(greenCircle);
      ivProgressFive.setImageDrawable(greenCircle);
      ivSleepIcon.setVisibility(View.INVISIBLE);
      // Final frame: all five circles green, with the mastered icon shown in place of the sleep
      // icon.
      ivMasteredIcon.setVisibility(View.VISIBLE);
    });
  }

}
