/*
 * Abstract base activity that prepares shared per-screen state. It names the New Relic
 * interaction, switches Traditional Chinese device locales to English, locks orientation, binds to
 * SyncService and talks to it over Messengers. On each pause it records itself as the last
 * activity, so a restored instance of that same class can start New Relic again. It also offers
 * fragment replace and remove helpers, a share-wall feature check, a crash handler that finishes
 * an activity, and access to the injection graph taken from the Application. The bind in onCreate
 * and the unbind in onDestroy are paired through serviceBound.
 */
package com.galteren.android.core.newdesign.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.galteren.android.core.account.Preferences;
import com.galteren.android.core.data.EcAccountManager;
import com.galteren.android.core.data.EcException;
import com.galteren.android.core.data.db.content.EcAccountFeature;
import com.galteren.android.core.ga.util.EcGaEventsUtil;
import com.galteren.android.core.ga.util.EcGaManager;
import com.galteren.android.core.newarchitecture.domain.exception.EcRuntimeException;
import com.galteren.android.core.newarchitecture.injection.Injector;
import com.galteren.android.core.newarchitecture.injection.ObjectGraph;
import com.galteren.android.core.newarchitecture.injection.components.EcActivityComponent;
import com.galteren.android.core.newarchitecture.injection.modules.EcActivityModule;
import com.galteren.android.core.service.sync.SyncService;
import com.galteren.android.core.util.Config;
import com.galteren.android.core.util.EcConstants;
import com.galteren.android.core.util.NetworkHelper;
import com.newrelic.agent.android.NewRelic;

import java.lang.ref.WeakReference;
import java.util.Locale;

public abstract class EcBaseActivity extends EcBaseTokenValidationActivity {
    /**
     * Assigned in onCreate, so showFragment and removeFragment need onCreate to have run first.
     */
    private FragmentManager fragmentManager;
    /**
     * Sent to the sync service as replyTo, so anything the service sends back is delivered to
     * IncomingHandler on this thread.
     */
    private final Messenger messenger = new Messenger(new IncomingHandler(this));
    /**
     * Null until onServiceConnected runs and again after onServiceDisconnected;
     * sendMessageToSyncService drops messages while it is null.
     */
    private Messenger serviceMessenger = null;
    /**
     * True only when bindService returned true, so onDestroy unbinds exactly the bindings that
     * were made.
     */
    private boolean serviceBound = false;

    private static class IncomingHandler extends Handler {
        /**
         * Holds the activity only weakly, so a handler still referenced by the service's messenger
         * does not keep a destroyed activity reachable.
         */
        private WeakReference<EcBaseActivity> baseActivityRef = null;

        public IncomingHandler(EcBaseActivity baseActivity) {
            this.baseActivityRef = new WeakReference<>(baseActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Incoming messages get only the base Handler behaviour; the activity reference is not
            // read here.
            super.handleMessage(msg);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Uses the concrete subclass's simple name, so each screen appears under its own
        // interaction name.
        NewRelic.setInteractionName(this.getClass().getSimpleName());

        // Runs before super.onCreate so the resource locale is already changed when the subclass
        // inflates its layouts.
        setLanguage();

        /**
         * Lock the screen to portrait/landscape by default.
         * This can be overriden in subclasses.
         */
        if (Config.isOrientationPortrait(getApplicationContext())) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        // The orientation request and the locale change come before the framework's onCreate.
        super.onCreate(savedInstanceState);

        fragmentManager = getSupportFragmentManager();

        /**
         * Start progress sync service
         */
        if (!Config.getDisableProgressSync(this) && !Config.getDisableLogin(this)) {
            // Skipped when either progress sync or login is disabled in Config. BIND_AUTO_CREATE
            // creates the service if it is not running, and the connection then arrives
            // asynchronously through serviceConnection.
            serviceBound = bindService(new Intent(this, SyncService.class), serviceConnection, Context.BIND_AUTO_CREATE);
        }

        /**
         * If the activity is restored and was the last one shown, New Relic has to be started again.
         */
        if (savedInstanceState != null && isLastActivity() && !Config.getDisableNewRelic(this)) {
            // All three conditions must hold. A fresh launch has a null savedInstanceState and
            // never restarts New Relic here, and a restored screen that was not the last one
            // paused does not either.
            Config.startNewRelic(this);
        }
    }

    /**
     * Locale.toString joins language and country, so a Taiwan device yields "zh_TW" and gets
     * English. A mainland device yields "zh_CN" and keeps its locale.
     */
    private void setLanguage() {
        Locale locale = Locale.getDefault();
        String deviceCountryLanguage = locale.toString();
        if (deviceCountryLanguage.equalsIgnoreCase("zh_TW") || deviceCountryLanguage.equalsIgnoreCase("zh_HK")) {
            setLocale("en");
        }
    }

    private void setLocale(String languageToLoad) {
        // Changes both the process-wide default Locale, which later Locale.getDefault calls will
        // see, and the base context's resource configuration.
        Locale locale = new Locale(languageToLoad);
        Locale.setDefault(locale);
        // A fresh Configuration carries only the new locale into updateConfiguration.
        Configuration config = new Configuration();
        config.locale = locale;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
    }

    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            serviceMessenger = new Messenger(service);

            try {
                // REGISTER_CLIENT carries this activity's messenger as the reply address;
                // START_SYNC is sent right after it without one.
                Message msg = Message.obtain(null, EcConstants.ServiceMessage.REGISTER_CLIENT.getValue());
                msg.replyTo = messenger;
                serviceMessenger.send(msg);
                msg = Message.obtain(null, EcConstants.ServiceMessage.START_SYNC.getValue());
                serviceMessenger.send(msg);
            } catch (RemoteException e) {
                // A RemoteException means the service's binder is gone; it is only printed, and
                // serviceMessenger stays set until onServiceDisconnected.
                e.printStackTrace();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            // The binding itself remains, so serviceBound is not reset and onDestroy still
            // unbinds.
            serviceMessenger = null;
        }
    };

    protected void sendMessageToSyncService(Message msg) {
        // Because connecting is asynchronous, messages sent before onServiceConnected, such as
        // from onCreate or an early onResume, are silently dropped.
        if (serviceMessenger != null) {
            try {
                serviceMessenger.send(msg);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // On every pause the service is asked to preload user content metadata, if it is
        // connected.
        sendMessageToSyncService(Message.obtain(null, EcConstants.ServiceMessage.PRE_LOAD_USER_CONTENT_METADATA.getValue()));
        // Overwrites the stored name on every pause, so the value always names the most recently
        // paused EcBaseActivity subclass.
        saveLastActivity();
    }

    private void saveLastActivity() {
        Preferences preferences = new Preferences(this);
        preferences.setLastActivity(this.getClass().getCanonicalName());
    }

    private boolean isLastActivity() {
        Preferences preferences = new Preferences(this);
        String lastActivty = preferences.getLastActivity();
        // Compares canonical class names ignoring case. For example, a stored
        // "com.example.MainActivity" matches only a MainActivity instance.
        return lastActivty.equalsIgnoreCase(this.getClass().getCanonicalName());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinds whenever the bind in onCreate succeeded, connected or not.
        if (serviceBound) {
            unbindService(serviceConnection);
            serviceBound = false;
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();

        // Reports low memory as a GA event tagged with this screen's simple name and the current
        // connectivity type, with a fresh timestamp.
        EcGaManager.getInstance().sendGaEvent(
                getClass().getSimpleName(),
                "Application",
                "Memory",
                EcGaEventsUtil.getGaOnLowMemoryEvent(NetworkHelper.getConnectivityType(this)),
                EcGaEventsUtil.getGaEventTimeStamp());
    }

    /**
     * Android related methods
     */
    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public boolean isShowShareWall() {
        // Defaults to true, so a missing feature or an EcException leaves the share wall shown.
        boolean isShowShareWall = true;
        try {
            EcAccountFeature ecAccountFeature =
                    EcAccountManager.getInstance().getEcAccountFeature(this,
                            "isSocialMediaOn");
            if (ecAccountFeature != null)
                isShowShareWall = Boolean.parseBoolean(ecAccountFeature.getValue());

        } catch (EcException ee) {
            ee.printStackTrace();
        }

        return isShowShareWall;
    }

    protected void showFragment(int container, Fragment fragment, boolean addToBackStack) {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // replace removes whatever fragments are in the container before adding the new one.
        fragmentTransaction.replace(container, fragment);
        if (addToBackStack)
            fragmentTransaction.addToBackStack(null);
        fragmentTransaction
                .commitAllowingStateLoss();
    }

    protected void removeFragment(int container) {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        Fragment fragment = fragmentManager.findFragmentById(container);
        if (fragment != null) {
            fragmentTransaction
                    .remove(fragment)
                    .commit();
        }
    }

    /**
     * Meant to be installed as a thread's uncaught-exception handler. It logs the throwable,
     * reports it to Crashlytics, and does not pass it on to any other handler.
     */
    protected static class SdkCrashHandler implements Thread.UncaughtExceptionHandler {

        private WeakReference<Activity> activityRef;

        /**
         * @param activity - the activity that is finished when an uncaught exception occurs.
         */
        public SdkCrashHandler(Activity activity) {
            activityRef = new WeakReference<Activity>(activity);
        }

        @Override
        public void uncaughtException(Thread thread, Throwable ex) {

            Log.w("SdkCrashHandler", "An exception occurred in galteren library", ex);
            Crashlytics.logException(ex);

            Activity activity = activityRef.get();
            // The activity may already be collected; when it is still reachable it is finished
            // with RESULT_CANCELED and an empty Intent.
            if (activity != null) {
                Intent data = new Intent();
                activity.setResult(RESULT_CANCELED, data);
                activity.finish();
            }

        }

    }

    protected ObjectGraph getObjectGraph() {
        // Requires the Application class to implement Injector. The null check raises
        // EcRuntimeException only when no application context is returned.
        Injector injector = (Injector) getApplicationContext();
        if (injector == null) {
            throw new EcRuntimeException("No ObjectGraph provided!");
        }
        final ObjectGraph objectGraph = injector.getObjectGraph();
        return objectGraph;
    }

    protected EcActivityComponent getActivityComponent(){
        // Every call hands a new EcActivityModule for this activity to the graph's plus, so each
        // caller receives its own component.
        return getObjectGraph().plus(new EcActivityModule(this));
    }
}
