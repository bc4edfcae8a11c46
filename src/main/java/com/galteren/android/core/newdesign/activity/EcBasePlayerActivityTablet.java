/*
 * Tablet player base that can show the user's experience points in the action bar and turns
 * experience-related bus events into navigation. The points text is refreshed on resume and
 * whenever an experience-changed event arrives. While a login is in progress the refresh is put
 * off and retried every 500 ms on the main thread. Book-next-lesson, finish-video and
 * lesson-details events end the activity with distinct result codes, and the other events open the
 * offer or points-explanation screens.
 */
package com.galteren.android.core.newdesign.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.MenuItemCompat;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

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

public abstract class EcBasePlayerActivityTablet extends EcBasePlayerActivity {

    /**
     * Set only when the XP menu is inflated, so it stays null when the config flag is off and the
     * points refresh then does nothing.
     */
    private ExperienceActionProvider provider;
    /**
     * Main-looper handler, so the delayed retry runs on the UI thread, where the provider's text
     * may be changed.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        if (Config.getShowXpOnActionBar(this)) {
            menuInflater.inflate(R.menu.experience, menu);
            MenuItem experienceItem = menu.findItem(R.id.menu_experience);
            provider = (ExperienceActionProvider) MenuItemCompat.getActionProvider(experienceItem);

        }

        // The superclass still adds its own menu items after the optional experience item.
        return super.onCreateOptionsMenu(menu);
    }

    public void onEventMainThread(EcShowDetailedExperienceEvent event) {

    }
    public void onEventMainThread(EcExperienceChangedEvent event) {
        updateExperiencePointsUi();
    }

    /**
     * The points are read from EcProgressManager and shown as a decimal string, for example 250
     * becomes "250". On EcException the error is logged and sent to Crashlytics, and the old text
     * stays.
     */
    private void updateExperiencePointsUi() {
        if (provider != null) {
            // Make sure we are not logging in.
            // If we are logging in now, retry after a short delay.
            if (!ecSessionManager.isLoginInProgress()) {
                try {
                    provider.updateExperienceText("" + EcProgressManager.getInstance().getExperiencePoints(this));
                } catch (EcException e) {
                    e.printStackTrace();
                    Crashlytics.logException(e);
                }
            } else {
                // Stops the 500 ms retry loop once the activity is closing, so the refresh does
                // not keep rescheduling itself.
                if (!isFinishing()) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            updateExperiencePointsUi();
                        }
                    }, 500);
                }
            }
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        updateExperiencePointsUi();
    }
    public void onEventMainThread(EcExperienceBookNextLessonEvent event) {
        // Each of these three events finishes the activity with its own result code (1029, 1030 or
        // 1031) so the calling activity can tell them apart.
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
        // Unlike the three events above, this one opens the offer screen and leaves the player
        // open.
        EcPayWallUtils.getInstance().showOfferScreen(this);
    }

    public void onEventMainThread(EcShowExpPointsInfoEvent event) {
        Intent i = PointsExplanationActivity.createIntent(this);
        // Started for a result with request code 1056.
        startActivityForResult(i, 1056);
    }
}
