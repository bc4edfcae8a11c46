/*
 * Plays the result sequence for one spoken line. On the fragment's view thread it picks the result
 * icon from status, dims the video and slides the icon. When the slide ends, the icon is hidden
 * and the grade view blinks. The blink's start colours the grade background, and its end resets
 * that background and reports to the fragment. grade, status and linePosition are fields that the
 * listeners read later, so calling animate again before the chain finishes makes the pending
 * listeners use the newer values.
 */
package com.galteren.android.core.video.widget;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.galteren.android.core.R;
import com.galteren.android.core.video.fragments.VideoPlayerFragment;

@SuppressWarnings("deprecation")
public class SpeakResultAnimations {
	private final Animation blink;
	private String grade = null;
	private int linePosition;
	private String status = null;
	private final Animation translateAnimation;
	private View speak_grade;
	private View speak_result;

	private VideoPlayerFragment videoFragment;
	
	public SpeakResultAnimations(VideoPlayerFragment videoFragment, View speak_grade, View speak_result) {
		this.videoFragment = videoFragment;
		blink = AnimationUtils.loadAnimation(videoFragment.getActivity(),
				R.anim.ec_alpha);
		// Field initialisers run before this constructor body, so blinkListener is already set
		// here.
		blink.setAnimationListener(blinkListener);
		translateAnimation = AnimationUtils.loadAnimation(
				videoFragment.getActivity(), R.anim.ec_speak_result_translate);
		
		this.speak_grade = speak_grade;
		this.speak_result = speak_result;
	}

	/**
	 * Animates the speak_result and speak_grade views. The speak_result is first
	 * translated, then the speak_grade is blinked.
	 * 
	 * @param grade
	 * @param status
	 * @param linePosition
	 */
	public void animate(String grade, String status, int linePosition) {
		this.grade = grade;
		this.status = status;
		this.linePosition = linePosition;

		// Posting defers the work to the view's message queue; getView() must be non-null, so the
		// fragment needs its view at this point.
		videoFragment.getView().post(new Runnable() {

			@Override
			public void run() {
				setSpeakResultImage();

				// Only INVISIBLE is changed; a GONE grade view stays gone.
				if (speak_grade.getVisibility() == View.INVISIBLE) {

					speak_grade.setVisibility(View.VISIBLE);
				}
				translateAnimation.setAnimationListener(translateListener);
				speak_result.setVisibility(View.VISIBLE);

				videoFragment.setVideoDimmed(true);
				speak_result.startAnimation(translateAnimation);
			}
		});
	}

	private Animation.AnimationListener blinkListener = new Animation.AnimationListener() {
		@Override
		public void onAnimationEnd(Animation animation) {
			speak_grade.setBackgroundResource(R.drawable.ec_grade_bg);
			// Any status other than "BAD" counts as success, including null and "OKAY".
			videoFragment.updateOnGradeCompletion(!"BAD".equals(status),
					grade, linePosition);
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}

		@Override
		public void onAnimationStart(Animation animation) {
			setSpeakResultContainerBackground();
		}
	};

	private final Animation.AnimationListener translateListener = new Animation.AnimationListener() {
		@Override
		public void onAnimationEnd(Animation animation) {
			// The result icon is hidden before the blink starts, so only the grade stays on
			// screen.
			speak_result.setVisibility(View.INVISIBLE);
			speak_grade.startAnimation(blink);
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}

		@Override
		public void onAnimationStart(Animation animation) {
		}
	};

	/**
	 * Updates speak icon status on the current line.
	 */
	void setSpeakResultImage() {
		// The comparisons are exact and case-sensitive. Unknown or null status gets the failed
		// icon here but a yellow grade and a success report elsewhere, for example status null
		// gives a failed icon, a yellow background and success true. Progress is reported on every
		// call.
		if ("GOOD".equals(status)) {
			speak_result.setBackgroundResource(R.drawable.ec_icon_speak_done);
		} else if ("OKAY".equals(status)) {
			speak_result
					.setBackgroundResource(R.drawable.ec_icon_speak_incomplete);
		} else {
			speak_result.setBackgroundResource(R.drawable.ec_icon_speak_failed);
		}
		speak_result.bringToFront();
		videoFragment.getPlayerPM().reportSpeakProgress();
	}

	/**
	 * Updates the grade background based on the status of the current line.
	 */
	void setSpeakResultContainerBackground() {
		// "BAD" is red, "GOOD" is green, and every other value, including null, is yellow.
		if ("BAD".equals(status)) {
			speak_grade.setBackgroundResource(R.drawable.ec_grade_bg_red);
		} else {

			if ("GOOD".equals(status)) {
				speak_grade.setBackgroundResource(R.drawable.ec_grade_bg_green);
			} else {
				speak_grade
						.setBackgroundResource(R.drawable.ec_grade_bg_yellow);
			}
		}

	}
}
