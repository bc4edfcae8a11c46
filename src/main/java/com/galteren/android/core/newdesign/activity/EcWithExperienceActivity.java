/*
 * An abstract base activity that shows the user's experience points in an action-bar item and
 * reacts to experience events through its onEventMainThread handlers. onCreateOptionsMenu installs
 * the ExperienceActionProvider only when the config flag allows it. updateExperiencePointsUi
 * writes the points into that provider on resume and on EcExperienceChangedEvent, retrying every
 * 500 ms while a login is in progress. Navigation events finish the activity with result codes
 * 1029 to 1031, while the upgrade and points-info events open other screens.
 */
package com.galteren.android.core.newdesign.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.MenuItemCompat;
import android.view.Menu;
import android.view.MenuInflater;

import com.crashlytics.android.Crashlytics;
import com.galteren.android.core.R;
import com.galteren.android.core.data.EcException;
import com.galteren.android.core.data.EcProgressManager;
import com.galteren.android.core.newarchitecture.presentation.xp.PointsExplanationActivity;
import com.galteren.android.core.newdesign.events.EcExperienceBookNextLessonEvent;
import com.galteren.android.core.newdesign.events.EcExperienceChangedEvent;
import com.galteren.android.core.newdesign.events.EcExperienceFinishAVideoEvent;
import com.galteren.android.core.newdesign.events.EcExperienceLessonDetailsEvent;
import com.galteren.android.core.newdesign.events.EcExperienceUpgradeEvent;
import com.galteren.android.core.newdesign.events.EcShowDetailedExperienceEvent;
import com.galteren.android.core.newdesign.events.EcShowExpPointsInfoEvent;
import com.galteren.android.core.util.Config;
import com.galteren.android.core.util.EcPayWallUtils;
import com.galteren.android.core.widget.ExperienceActionProvider;

public abstract class EcWithExperienceActivity extends EcBaseActivity {
    /**
     * Bound to the main looper, so the delayed retry runnable runs on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Stays null until the menu is created with the XP flag on, and while it is null every points
     * update does nothing.
     */
    private ExperienceActionProvider provider;

    /**
     * Takes no action here; subclasses can override it to react to the event.
     */
    public void onEventMainThread(EcShowDetailedExperienceEvent event) {
    }

    public void onEventMainThread(EcExperienceChangedEvent event) {
        updateExperiencePointsUi();
    }

    /**
     * Updates experience points to user related with this object.
     * NOTE: If there is a login in progress we'll wait 500ms and try again
     */
    private void updateExperiencePointsUi() {
        if (this.provider != null) {
            // While a login is in progress, the method reschedules itself 500 ms later instead of
            // reading points. It keeps doing so until the login ends or the activity is finishing,
            // and it returns either way, so this pass updates nothing.
            if (ecSessionManager.isLoginInProgress()) {
                if (!isFinishing()) {
                    this.handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            EcWithExperienceActivity.this.updateExperiencePointsUi();
                        }
                    }, 500);
                }
                return;
            }
            try {
                // String concatenation turns the points into text, so a value of 120 is shown as
                // 120.
                this.provider.updateExperienceText("" + EcProgressManager.getInstance().getExperiencePoints(this));
            } catch (EcException e) {
                e.printStackTrace();
                Crashlytics.logException(e);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        // When the flag is off, the menu item is never inflated and provider stays null, which
        // makes updateExperiencePointsUi a no-op.
        if (Config.getShowXpOnActionBar(this)) {
            inflater.inflate(R.menu.experience, menu);
            this.provider = (ExperienceActionProvider) MenuItemCompat.getActionProvider(menu.findItem(R.id.menu_experience));
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the points on each resume, and does nothing if the options menu has not set
        // provider yet.
        updateExperiencePointsUi();
    }

    public void onEventMainThread(EcExperienceBookNextLessonEvent event) {
        // Each of these three handlers closes the activity with its own result code (1029, 1030 or
        // 1031), so the starting activity can tell in onActivityResult which event ended it.
        setResult(1029);
        finish();
    }

    public void onEventMainThread(EcExperienceFinishAVideoEvent event) {
        setResult(1030);
        finish();
    }

    public void onEventMainThread(EcExperienceLessonDetailsEvent event) {
        setResult(1031);
        finish();
    }

    public void onEventMainThread(EcExperienceUpgradeEvent event) {
        // Opens the offer screen without finishing this activity.
        EcPayWallUtils.getInstance().showOfferScreen(this);
    }

    public void onEventMainThread(EcShowExpPointsInfoEvent event) {
        Intent intent = PointsExplanationActivity.createIntent(this);
        // Started with request code 1056, so the explanation screen's result comes back to this
        // activity's onActivityResult.
        startActivityForResult(intent, 1056);
    }
}
