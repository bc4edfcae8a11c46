/*
 * Fades a view in or out through FadeAnimations. The listener it attaches leaves the view in its
 * final visibility state once the fade completes.
 */
package com.galteren.android.core.newdesign.util;

import android.view.View;
import android.view.animation.Animation;

import com.galteren.android.core.util.FadeAnimations;
import com.galteren.android.core.util.UITools;

/**
 * A simple class that contains static util methods to fade
 * word hint views in and out.
 */
public class EcWordHintsAnimUtil {

    /**
     * Clears any animation already on the view before starting, so two fades never run on it at
     * once. The view is marked shown only when the fade-in ends.
     */
    public static void wordHintFadeIn(final View view, int durationInMillis) {
        view.clearAnimation();
        FadeAnimations.fadeIn(view, new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                UITools.show(view);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        }, durationInMillis);
    }

    /**
     * Shows the view when the fade-out starts, so even a hidden view is visible while it fades. It
     * is hidden when the fade-out ends.
     */
    public static void wordHintFadeOut(final View view, int durationInMillis) {
        view.clearAnimation();
        FadeAnimations.fadeOut(view, new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                UITools.show(view);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                UITools.hide(view);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        }, durationInMillis);
    }
}
