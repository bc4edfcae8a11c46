/*
 * Action-bar provider that shows the user's experience points in an inflated view.
 * onCreateActionView inflates the layout and calls displayXp, which reads the points once login is
 * no longer in progress and otherwise retries on the main thread every 500 ms. Clicking the view
 * posts an EcShowExpPointsInfoEvent to the default EventBus and then calls the optional
 * OnExperienceClickListener. updateExperienceText lets callers replace the shown text later.
 */
package com.galteren.android.core.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ActionProvider;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.galteren.android.core.R;
import com.galteren.android.core.data.EcException;
import com.galteren.android.core.data.EcProgressManager;
import com.galteren.android.core.data.EcSessionManager;
import com.galteren.android.core.newdesign.events.EcShowExpPointsInfoEvent;

import de.greenrobot.event.EventBus;

@Deprecated
public class ExperienceActionProvider extends ActionProvider {

    /**
     * Listener interface to listen for the experience view clicks
     */
    public interface OnExperienceClickListener {

        /**
         * This method will be called when the experience text is clicked
         */
        void onClick();
    }

    /**
     * Bound to the main looper so the delayed displayXp retries touch the views on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private View view;
    private OnExperienceClickListener onExperienceClickListener;
    private TextView experience;
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The event is posted even when no listener is set; the listener, if any, is called
            // after it.
            EventBus.getDefault().post(new EcShowExpPointsInfoEvent());
            if (onExperienceClickListener != null) {
                onExperienceClickListener.onClick();
            }
        }
    };

    public ExperienceActionProvider(Context context) {
        super(context);
    }

    /**
     *
     * @param onExperienceClickListener the listener. See {@see OnExperienceClickListener}
     */
    public void setOnClickListener(OnExperienceClickListener onExperienceClickListener) {
        this.onExperienceClickListener = onExperienceClickListener;
    }

    @Override
    public View onCreateActionView() {
        // Inflated with no parent; displayXp must run after these two assignments because it uses
        // both view and experience.
        view = LayoutInflater.from(getContext()).inflate(R.layout.ec_experience_action_layout, null);
        experience = (TextView) view.findViewById(R.id.ec_experience_text);
        displayXp();
        return view;
    }

    void displayXp() {
        final EcSessionManager sessionManager = EcSessionManager.getInstance();
        if (!sessionManager.isLoginInProgress()) {
            try {
                // Appending "" makes the number a String, so the CharSequence overload of setText
                // is used rather than the int resource-id one.
                experience.setText(EcProgressManager.getInstance().getExperiencePoints(getContext()) + "");
                // The click listener is attached only after a successful read, so the view stays
                // unclickable if EcException is thrown.
                view.setOnClickListener(onClickListener);
            } catch (EcException e) {
                e.printStackTrace();
                Crashlytics.logException(e);
            }
        } else {
            // Keeps rescheduling itself every 500 ms for as long as login stays in progress, with
            // no retry limit.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    displayXp();
                }
            }, 500);
        }
    }

    /**
     *
     * @param text to display as xp
     */
    public void updateExperienceText(String text) {
        // Does nothing until onCreateActionView has created the text view.
        if (experience != null) {
            experience.setText(text);
        }
    }
}
