package com.galteren.android.core.util;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;

public class FadeAnimations {
	/**
	 * Fade out animation using <code>android.R.anim.fade_out</code> and the owning view
	 * will be shown with <code>View.setVisibility(View.VISIBLE)</code>, then when the animation
	 * is complete, the visibility will be set to <code>View.setVisibility(View.GONE)</code>
	 * 
	 * @param view
	 *            view to fade. It will be made visible and when done the animation will be
	 *            set to <code>View.setVisibility(View.GONE)</code>
	 * @param durationMilis
	 *            how long to take to fade out.
	 */
	public static final void fadeOut(final View view, final AnimationListener animationListener, final int durationMilis) {
		// The view is made visible first so that the fade starts from a shown state even if it was
		// GONE.
		view.setVisibility(View.VISIBLE);
		final Animation fadeOut = AnimationUtils.loadAnimation(view.getContext(), android.R.anim.fade_out);
		fadeOut.setDuration(durationMilis);
		// The wrapper forwards every callback to the optional caller listener; null is allowed.
		fadeOut.setAnimationListener(new AnimationListener() {
			public void onAnimationStart(Animation animation) {
				if(animationListener != null) {
					animationListener.onAnimationStart(animation);
				}
			}
			public void onAnimationRepeat(Animation animation) {
				if(animationListener != null) {
					animationListener.onAnimationRepeat(animation);
				}
			}
			// GONE is set before the caller's onAnimationEnd, so the caller already sees the final
			// visibility.
			public void onAnimationEnd(Animation animation) {
				view.setVisibility(View.GONE);
				if(animationListener != null) {
					animationListener.onAnimationEnd(animation);
				}
			}
		});
		view.startAnimation(fadeOut);
	}

	/**
	 * Fade in animation using <code>android.R.anim.fade_in</code>. The owning view
	 * will be shown with <code>View.setVisibility(View.VISIBLE)</code> and stays visible
	 * when the animation is complete.
	 * 
	 * @param view
	 *            view to fade. It will be made visible.
	 * @param durationMilis
	 *            how long to take to fade in.
	 */
	public static final void fadeIn(final View view, final AnimationListener animationListener, final int durationMilis) {
		view.setVisibility(View.VISIBLE);
		final Animation fadeIn = AnimationUtils.loadAnimation(view.getContext(), android.R.anim.fade_in);
		fadeIn.setDuration(durationMilis);
		fadeIn.setAnimationListener(new AnimationListener() {
			public void onAnimationStart(Animation animation) {
				if(animationListener != null) {
					animationListener.onAnimationStart(animation);
				}
			}
			public void onAnimationRepeat(Animation animation) {
				if(animationListener != null) {
					animationListener.onAnimationRepeat(animation);
				}
			}
			// Visibility is reasserted at the end in case it was changed while the fade ran.
			public void onAnimationEnd(Animation animation) {
				view.setVisibility(View.VISIBLE);
				if(animationListener != null) {
					animationListener.onAnimationEnd(animation);
				}
			}
		});
		view.startAnimation(fadeIn);
	}
}
