/*
 * Application class that keeps a static application context, configures app settings and
 * analytics, and installs a process-wide java.net cookie manager at startup. The configuration is
 * reset once on a new thread right away and then again by a single-thread scheduler with a one-day
 * delay between runs. It also registers ConnectionDetector for connectivity changes and offers a
 * check of whether this app's activity is at the top of the first running task.
 */
package com.lanrovik;

import android.app.ActivityManager;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.galteren.android.core.base.EcBaseApplication;
import com.galteren.android.core.ga.util.EcGaManager;
import com.lanrovik.util.AppConfig;
import com.lanrovik.util.ConnectionDetector;
import com.lanrovik.util.OEConfigurationManager;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class OEApp extends EcBaseApplication {

    /**
     * Reloads the app configuration.
     */
    class ConfigurationTask implements Runnable
    {
        /**
         * Tracking Id for OE app.
         */
        public static final String GA_TRACKING_ID = "UA_0000000_0";

        /**
         * Exceptions are caught and printed so that a failed reset does not stop the scheduler
         * from running the later daily resets.
         */
        public void run()
        {
            try {
                OEConfigurationManager.resetConfiguration();
            } catch ( Exception e ) {
                e.printStackTrace();
            }
        }
    };

    // Our application level context
    private static Context mContext;
    /**
     * 24 × 60 × 60 × 1000 = 86400000 milliseconds.
     */
    public static final int ONE_DAY_IN_MILLIS = 86400000;

    /**
     * Returns the application context
     * @return app context
     */
    public static Context getContext() {
        return mContext;
    }

    @Override
    public void onCreate() {
        // The static context is assigned before any other setup so that code run afterwards can
        // call getContext.
        super.onCreate();

        // Save our Application context
        mContext = this;
        AppConfig.configure( mContext );
        EcGaManager.getInstance().init( this, ConfigurationTask.GA_TRACKING_ID );
        // Set as the default handler so java.net connections share one cookie store, which
        // BaseActivity.clearAllCookies later clears.
        CookieManager cookieManager = new CookieManager();
        CookieHandler.setDefault( cookieManager );

        Thread t = new Thread( new ConfigurationTask() );
        t.start();

        ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
        // A fixed delay means the next reset starts one day after the previous one finishes; the
        // first run is one day after startup, since the thread above covers the initial load.
        scheduler.scheduleWithFixedDelay( new ConfigurationTask(), ONE_DAY_IN_MILLIS, ONE_DAY_IN_MILLIS, TimeUnit.MILLISECONDS );

        registerReceiver( new ConnectionDetector(), new IntentFilter( ConnectivityManager.CONNECTIVITY_ACTION ) );
    }

    public static boolean isAppInForeground() {
        ActivityManager manager = (ActivityManager) getContext().getSystemService( Context.ACTIVITY_SERVICE );
        // getRunningTasks lists the most recent task first, so only index 0 is inspected.
        List<ActivityManager.RunningTaskInfo> services = manager.getRunningTasks( Integer.MAX_VALUE );
        boolean isActivityFound = false;

        // The match ignores case; any other package at the top of that task gives false.
        if ( services.get( 0 ).topActivity.getPackageName().equalsIgnoreCase( getContext().getPackageName() ) ) {
            isActivityFound = true;
        }

        return isActivityFound;
    }
}
