/*
 * Subclass of EcKeyboardView that fills its AndroidAnnotations drawable field and calls init at
 * the right time. The constructor loads the disabled-key drawable and registers the view with its
 * own OnViewChangedNotifier. The first onFinishInflate fires that notifier, and onViewChanged then
 * runs init. build constructs an instance and calls onFinishInflate directly for views created
 * outside layout inflation.
 */
package com.galteren.android.core.video.widget;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;

import com.galteren.android.core.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class EcKeyboardView_
    extends EcKeyboardView
    implements OnViewChangedListener
{

    /**
     * Stops a repeated onFinishInflate from notifying again, so init runs once.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public EcKeyboardView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static EcKeyboardView build(Context context, AttributeSet attrs) {
        EcKeyboardView_ instance = new EcKeyboardView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            onViewChangedNotifier_.notifyViewChanged(new HasViews() {
                // View.findViewById is final on this SDK, so the lookup goes through this adapter.
                public android.view.View findViewById(int id) {
                    return EcKeyboardView_.this.findViewById(id);
                }
            });
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Installs this view's notifier so the registration below attaches to it, then restores
        // the previous notifier for any enclosing registration.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        Resources resources_ = this.getContext().getResources();
        btn_keyboard_key_disabled = resources_.getDrawable(R.drawable.btn_keyboard_key_disabled);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        init();
    }

}
