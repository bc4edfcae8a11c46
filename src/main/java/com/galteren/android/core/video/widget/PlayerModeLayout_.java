/*
 * Builds a PlayerModeLayout that inflates ec_player_mode into itself and binds the parent's view
 * fields to the inflated children. Each constructor registers the instance as a listener on its
 * own notifier. onFinishInflate inflates once and notifies that notifier, which calls
 * onViewChanged to assign the fields. When the view comes from XML, the framework calls
 * onFinishInflate. The build factories call it directly for instances created in code.
 */
package com.galteren.android.core.video.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galteren.android.core.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PlayerModeLayout_
    extends PlayerModeLayout
    implements OnViewChangedListener
{

    /**
     * Guards against inflating twice if onFinishInflate runs again, which would add a second copy
     * of the children.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public PlayerModeLayout_(Context context) {
        super(context);
        init_();
    }

    public PlayerModeLayout_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    /**
     * Use this factory rather than the constructor in code, because a bare constructor leaves the
     * children uninflated and the fields null.
     */
    public static PlayerModeLayout build(Context context, AttributeSet attrs) {
        PlayerModeLayout_ instance = new PlayerModeLayout_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.ec_player_mode, this);
            onViewChangedNotifier_.notifyViewChanged(new HasViews() {
                // View.findViewById is final on this SDK, so the lookup goes through this adapter.
                public android.view.View findViewById(int id) {
                    return PlayerModeLayout_.this.findViewById(id);
                }
            });
        }
        // Runs on every call, including the ones where inflation is skipped.
        super.onFinishInflate();
    }

    private void init_() {
        // Makes this instance's notifier current just long enough to register the listener, then
        // restores the previous notifier, so the registration lands only in this view's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static PlayerModeLayout build(Context context) {
        PlayerModeLayout_ instance = new PlayerModeLayout_(context);
        instance.onFinishInflate();
        return instance;
    }

    /**
     * Each lookup searches only this view's subtree, so an id absent from the layout leaves its
     * field null.
     */
    public void onViewChanged(HasViews hasViews) {
        wls_icon = ((ImageView) hasViews.findViewById(R.id.wls_icon));
        wls_status = ((TextView) hasViews.findViewById(R.id.wls_status));
        wls_text = ((TextView) hasViews.findViewById(R.id.wls_text));
        player_mode_container = ((RelativeLayout) hasViews.findViewById(R.id.player_mode_container));
        speak_grade_text = ((TextView) hasViews.findViewById(R.id.speak_grade_text));
    }

}
