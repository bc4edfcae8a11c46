/*
 * Provides one ready-made LayoutParams object for each of four size combinations in each of four
 * container kinds: RelativeLayout, LinearLayout, FrameLayout and the base ViewGroup. WRAP_BOTH
 * wraps the width and the height, and FILL_BOTH fills both. FILL_WIDTH fills the width and wraps
 * the height, and FILL_HEIGHT does the reverse. The fields are static, mutable and not final, so a
 * change that one caller makes to an instance, such as a gravity or a margin, is seen by every
 * view that holds that instance. That is why UITools copies FrameLayout.WRAP_BOTH before it sets a
 * gravity.
 */
package com.galteren.android.core.util;

/**
 * These layout params will be shared among the children of the same layout parent.
 *
 */
public class StandardLayoutParams {

    public static class RelativeLayout {
        /**
         * Each instance is created once, when this nested class is first loaded. Because the
         * fields are not final, reassigning one changes what every later caller receives.
         */
        public static android.widget.RelativeLayout.LayoutParams
            WRAP_BOTH    = new android.widget.RelativeLayout.LayoutParams( android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT, android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT ),
            FILL_BOTH    = new android.widget.RelativeLayout.LayoutParams( android.widget.RelativeLayout.LayoutParams.FILL_PARENT, android.widget.RelativeLayout.LayoutParams.FILL_PARENT ),
            FILL_WIDTH   = new android.widget.RelativeLayout.LayoutParams( android.widget.RelativeLayout.LayoutParams.FILL_PARENT, android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT ),
            FILL_HEIGHT  = new android.widget.RelativeLayout.LayoutParams( android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT, android.widget.RelativeLayout.LayoutParams.FILL_PARENT );
    }

    public static class LinearLayout {
        /**
         * Only the two-argument constructor is used, so these LinearLayout instances keep the
         * default weight of 0.
         */
        public static android.widget.LinearLayout.LayoutParams
            WRAP_BOTH    = new android.widget.LinearLayout.LayoutParams( android.widget.LinearLayout.LayoutParams.WRAP_CONTENT, android.widget.LinearLayout.LayoutParams.WRAP_CONTENT ),
            FILL_BOTH    = new android.widget.LinearLayout.LayoutParams( android.widget.LinearLayout.LayoutParams.FILL_PARENT, android.widget.LinearLayout.LayoutParams.FILL_PARENT ),
            FILL_WIDTH   = new android.widget.LinearLayout.LayoutParams( android.widget.LinearLayout.LayoutParams.FILL_PARENT, android.widget.LinearLayout.LayoutParams.WRAP_CONTENT ),
            FILL_HEIGHT  = new android.widget.LinearLayout.LayoutParams( android.widget.LinearLayout.LayoutParams.WRAP_CONTENT, android.widget.LinearLayout.LayoutParams.FILL_PARENT );
    }

    public static class FrameLayout {
        /**
         * These instances start with the framework's default gravity. Callers that need another
         * gravity should copy the instance first, as UITools does with WRAP_BOTH, and not set it
         * on the shared object.
         */
        public static android.widget.FrameLayout.LayoutParams
            WRAP_BOTH    = new android.widget.FrameLayout.LayoutParams( android.widget.FrameLayout.LayoutParams.WRAP_CONTENT, android.widget.FrameLayout.LayoutParams.WRAP_CONTENT ),
            FILL_BOTH    = new android.widget.FrameLayout.LayoutParams( android.widget.FrameLayout.LayoutParams.FILL_PARENT, android.widget.FrameLayout.LayoutParams.FILL_PARENT ),
            FILL_WIDTH   = new android.widget.FrameLayout.LayoutParams( android.widget.FrameLayout.LayoutParams.FILL_PARENT, android.widget.FrameLayout.LayoutParams.WRAP_CONTENT ),
            FILL_HEIGHT  = new android.widget.FrameLayout.LayoutParams( android.widget.FrameLayout.LayoutParams.WRAP_CONTENT, android.widget.FrameLayout.LayoutParams.FILL_PARENT );
    }

    public static class ViewGroup {
        /**
         * The base ViewGroup variants hold only a width and a height, with no margins, so they
         * suit any parent that accepts plain LayoutParams.
         */
        public static android.view.ViewGroup.LayoutParams
            WRAP_BOTH    = new android.view.ViewGroup.LayoutParams( android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT ),
            FILL_BOTH    = new android.view.ViewGroup.LayoutParams( android.view.ViewGroup.LayoutParams.FILL_PARENT, android.view.ViewGroup.LayoutParams.FILL_PARENT ),
            FILL_WIDTH   = new android.view.ViewGroup.LayoutParams( android.view.ViewGroup.LayoutParams.FILL_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT ),
            FILL_HEIGHT  = new android.view.ViewGroup.LayoutParams( android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.FILL_PARENT );
    }

}
