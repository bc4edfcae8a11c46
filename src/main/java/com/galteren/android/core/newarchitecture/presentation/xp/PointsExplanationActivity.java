/*
 * Hosts the points explanation screen. It makes the toolbar the action bar, places a
 * PointsExplanationFragment in the main container, and owns the injection subcomponent from which
 * that fragment takes its presenter. When a config flag allows, the options menu also shows the
 * user's experience points through an action provider, and the home arrow acts as Back.
 */
package com.galteren.android.core.newarchitecture.presentation.xp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import butterknife.BindView;

import com.crashlytics.android.Crashlytics;
import com.galteren.android.core.data.EcException;
import com.galteren.android.core.data.EcProgressManager;
import com.galteren.android.core.newarchitecture.injection.components.PointsExplanationComponent;
import com.galteren.android.core.newarchitecture.injection.modules.PointsExplanationModule;
import com.galteren.android.core.newarchitecture.presentation.base.BaseActivity;
import com.galteren.android.core.util.Config;
import com.galteren.android.core.widget.ExperienceActionProvider;
import com.lanrovik.R;

public class PointsExplanationActivity extends BaseActivity {

    /**
     * Built lazily by getPointsExplanationComponent and then reused, so repeated injections share
     * one subcomponent.
     */
    private PointsExplanationComponent pointsExplanationComponent;

    private ExperienceActionProvider provider;

    @BindView(R.id.ecDismissStudyCard)
    Toolbar toolbar;


    /**
     * Callers start this screen with the returned intent, which carries no extras.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, PointsExplanationActivity.class);
    }

    @Override
    protected int getLayoutResource() {
        return com.galteren.android.core.R.layout.points_explanation_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupActionbar();
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        Fragment fragment = new PointsExplanationFragment();
        showFragment(com.galteren.android.core.R.id.main_container, fragment, false);
    }

    /**
     * The method is synchronized, so the subcomponent is built only once. The first call combines
     * the activity component with a fresh PointsExplanationModule, and later calls return that
     * same instance.
     */
    public synchronized PointsExplanationComponent getPointsExplanationComponent() {
        if (pointsExplanationComponent == null) {
            pointsExplanationComponent =
                    getActivityComponent().plus(new PointsExplanationModule());
        }
        return pointsExplanationComponent;
    }

    private void setupActionbar() {
        setSupportActionBar(toolbar);
        ActionBar supportActionBar = getSupportActionBar();
        supportActionBar.setDisplayHomeAsUpEnabled(true);
        supportActionBar.setTitle(com.galteren.android.core.R.string.back);
        // This later setTitle replaces the one above, so the bar shows the my_progress string.
        getSupportActionBar().setTitle(com.galteren.android.core.R.string.my_progress);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean b;
        // The home item is the up arrow enabled in setupActionbar. It is routed to onBackPressed
        // and reported as handled; every other item falls through to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                b = true;
                break;
            default:
                b = super.onOptionsItemSelected(item);
        }

        return b;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();

        // When the flag is off, nothing is inflated here and only the superclass result decides
        // whether a menu is shown.
        if (Config.getShowXpOnActionBar(this)) {
            menuInflater.inflate(com.galteren.android.core.R.menu.experience, menu);

            // don't show the menu more option
            menu.findItem(com.galteren.android.core.R.id.menu_more).setVisible(false);

            // menu experience item
            MenuItem menuExperience = menu.findItem(com.galteren.android.core.R.id.menu_experience);
            // The cast assumes the experience menu item declares an ExperienceActionProvider.
            provider = (ExperienceActionProvider) MenuItemCompat
                    .getActionProvider(menuExperience);

            try {
                // Appending an empty string turns the returned points value into the text the
                // provider displays.
                provider.updateExperienceText(EcProgressManager.getInstance().getExperiencePoints(this) + "");
            } catch (EcException e) {
                // A failed lookup is printed and reported to Crashlytics, but the menu is still
                // created and no new text is set.
                e.printStackTrace();
                Crashlytics.logException(e);
            }
        }

        return super.onCreateOptionsMenu(menu);
    }

}
