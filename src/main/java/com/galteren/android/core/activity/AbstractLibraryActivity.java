/*
 * Base action-bar activity that, on creation, reaches the platform action bar through reflection.
 * It enables up navigation as the subclass decides and sets the app logo. A static onBackPressed
 * flag is shared across activities: each onCreate clears it, and both the back key and the home
 * item set it as the activity closes. The home item's id is resolved once and cached in a static
 * field. Low memory is reported to GA, and helpers swap the logo and apply a locale.
 */
package com.galteren.android.core.activity;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.util.DisplayMetrics;
import android.view.MenuItem;

import com.galteren.android.core.R;
import com.galteren.android.core.account.Preferences;
import com.galteren.android.core.util.GA;

import java.lang.reflect.Method;
import java.util.Locale;

/**
 * Base class for activities that set up the action bar home button and logo.
 */
public abstract class AbstractLibraryActivity extends ActionBarActivity {

    protected static boolean onBackPressed = false;
    /**
     * 0 means not yet resolved; onCreate fills it in on the first successful lookup.
     */
    private static int androidHomeId = 0;

    private void setLanguage() {
        String lang = new Preferences(this).getLanguage();
        java.util.Locale locObj = java.util.Locale.US;
        // "zh" maps to Chinese, "ja" to Japanese and any other value to US; getLanguage must not
        // return null here.
        if (lang.equals("zh")) locObj = java.util.Locale.CHINESE;
        else if (lang.equals("ja")) locObj = java.util.Locale.JAPANESE;

        this.setLocale(locObj);
    }

    /* (non-Javadoc)
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        // Activity.getActionBar exists only from Honeycomb on, so older devices skip the whole
        // block.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            try {
                Method m = Activity.class.getDeclaredMethod("getActionBar", (Class[]) null);
                Object actionBar = m.invoke(this);
                // With no action bar the invoke returns null and getClass throws; the catch prints
                // it and onCreate carries on.
                Class<?> actionBarClass = actionBar.getClass();

                Method setDisplayAsUpEnabled =
                        actionBarClass.getDeclaredMethod("setDisplayHomeAsUpEnabled", boolean.class);
                setDisplayAsUpEnabled.invoke(actionBar, showHomeAsUp());

                Method setIconMethod = actionBarClass.getDeclaredMethod("setIcon", int.class);
                setIconMethod.invoke(actionBar, R.drawable.logo);

                if (androidHomeId == 0) {
                    AbstractLibraryActivity.androidHomeId =
                            android.R.id.class.getField("home").getInt(null);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        AbstractLibraryActivity.onBackPressed = false;

    }

    /* (non-Javadoc)
     * @see android.support.v7.app.ActionBarActivity#onBackPressed()
     */
    @Override
    public void onBackPressed() {
        AbstractLibraryActivity.onBackPressed = true;
        super.onBackPressed();
    }

    /* (non-Javadoc)
     * @see android.support.v7.app.ActionBarActivity#onOptionsItemSelected(android.view.MenuItem)
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;

        // The home item is treated like back: it sets the flag, finishes the activity and consumes
        // the event by returning true.
        if (item.getItemId() == androidHomeId) {
            AbstractLibraryActivity.onBackPressed = true;
            finish();
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    /* (non-Javadoc)
     * @see android.app.Activity#onLowMemory()
     */
    @Override
    public void onLowMemory() {
        super.onLowMemory();
        GA.trackEvent(null, "1:Android.Memory", "Low", "Build.VERSION.SDK_INT: " + Build.VERSION.SDK_INT, 1L);
    }

    public void infocusLogo(boolean inFocus) {
        try {
            Method m = Activity.class.getDeclaredMethod("getActionBar", (Class[]) null);
            Object actionBar = m.invoke(this);
            Class<?> actionBarClass = actionBar.getClass();

            // A false argument leaves the current icon as it is.
            if (inFocus) {
                Method setIconMethod = actionBarClass.getDeclaredMethod("setIcon", int.class);
                setIconMethod.invoke(actionBar, R.drawable.infocus_app_icon);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected abstract boolean showHomeAsUp();

    private void setLocale(java.util.Locale locale) {
        java.util.Locale.setDefault(locale);
        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = new Configuration();
        conf.locale = locale;
        // Also replaces the JVM default locale. Only the base context's resources get the new
        // configuration, which is built fresh with just the locale set.
        getBaseContext().getResources().updateConfiguration(conf, dm);
    }
}
