/*
 * Base activity that checks the login token on every resume and calls the subclass's
 * finishOnInvalidToken when the session needs a relogin or the token is found to be invalid.
 * onResume registers with the event bus and starts background work: an arrival post at most once
 * an hour, a pop-in reminder, loading the dialogs of the day and fetching a valid token. The work
 * waits for any login in progress by retrying every 500 ms. onPause unregisters and stores the
 * timestamp that the hourly check reads. In non-production builds a debug flag turns the back key
 * into a menu for invalidating the token.
 */
package com.galteren.android.core.newdesign.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.galteren.android.arrival.util.PostArrivalThread;
import com.galteren.android.core.account.Preferences;
import com.galteren.android.core.data.EcAccountManager;
import com.galteren.android.core.data.EcException;
import com.galteren.android.core.data.EcSessionManager;
import com.galteren.android.core.data.EcTokenStateManager;
import com.galteren.android.core.newdesign.events.EcBaseEvent;
import com.galteren.android.core.newdesign.events.EcDialogOfTheDayUpdateEvent;
import com.galteren.android.core.newdesign.events.EcShowPopInReminderEvent;
import com.galteren.android.core.util.Config;
import com.galteren.android.core.util.EcDialogOfTheDayUtils;

import de.greenrobot.event.EventBus;

import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.androidannotations.api.BackgroundExecutor;

public abstract class EcBaseTokenValidationActivity extends BaseActionbarActivity {

    /**
     * Subclasses choose how to leave. It is always called on the main thread, either directly from
     * onResume or posted through the handler.
     */
    protected abstract void finishOnInvalidToken();

    /**
     * Created in onCreate; it is null before that.
     */
    protected Preferences preferences;
    protected EventBus eventBus = EventBus.getDefault();
    protected EcSessionManager ecSessionManager = EcSessionManager.getInstance();
    protected Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Blocks a second debug dialog while one is open. It is reset on cancel or after either
     * invalidate choice.
     */
    private boolean backPressed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferences = new Preferences(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The isRegistered checks keep register and unregister paired across repeated pause and
        // resume.
        if (eventBus.isRegistered(this)) {
            eventBus.unregister(this);
        }
        // Written on every pause. For example, pausing at 10:00 and resuming at 10:30 skips the
        // arrival post, while resuming at 11:05 triggers it.
        preferences.setPostToArrivalTimestamp(System.currentTimeMillis());

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!eventBus.isRegistered(this)) {
            eventBus.register(this);
        }
        startBackgroundProcess();
        // Checked after the background work is started, so that work is already queued even when
        // the activity finishes here.
        if (ecSessionManager.isNeedToRelogin()) {
            finishOnInvalidToken();
        }
    }
    private void startBackgroundProcess() {
        if (!ecSessionManager.isLoginInProgress()) {
            BackgroundExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    // Runs on a BackgroundExecutor thread, not on the UI thread.
                    if (isArrivalTimestampLapsed()) {
                        PostArrivalThread.start(getApplicationContext(), false);
                        if(!isContactRequired()) {
                            // The reminder is posted only when the booking contact is not
                            // required.
                            eventBus.post(new EcShowPopInReminderEvent());
                        }
                    }
                    // This schedules a separate background task, so the token check below does not
                    // wait for the dialogs to load.
                    loadDialogsOfTheDay();
                    try {
                        // The returned token is ignored. The call only finds out whether the token
                        // is invalid; errors with any other code are ignored.
                        EcTokenStateManager.getInstance().getValidToken();
                    } catch (EcException e) {
                        if (e.getCode() == EcException.Code.INVALID_TOKEN) {
                            // Moved to the main thread because finishOnInvalidToken works with the
                            // activity.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    finishOnInvalidToken();
                                }
                            });

                        }
                    }
                }
            });
        } else {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startBackgroundProcess();
                }
            }, 500);
        }
    }

    /**
     * Protected so subclasses can change when the pop-in reminder is skipped.
     */
    protected boolean isContactRequired() {
        return EcAccountManager.getInstance().isLTBookingContactRequired(getApplicationContext());
    }

    private void loadDialogsOfTheDay() {
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                if (EcDialogOfTheDayUtils.getInstance().loadDialogsOfTheDay(EcBaseTokenValidationActivity.this)) {
                    // Posted only when the loader returns true. Main-thread subscribers receive it
                    // on the UI thread even though it is posted from a background thread.
                    eventBus.post(new EcDialogOfTheDayUpdateEvent());
                }
            }
        });
    }

    private boolean isArrivalTimestampLapsed() {
        long ts = preferences.getPostToArrivalTimestamp();
        // ref is now minus 3,600,000 ms, so the result is true once at least one hour has passed
        // since the stored timestamp.
        long ref = System.currentTimeMillis() - TimeUnit.MILLISECONDS.convert(1, TimeUnit.HOURS);
        return ts <= ref;
    }

    /**
     * Adds 7 days to the logged-in date, or 1 day when login is disabled, and returns true once
     * that moment has passed. For example, a login on day 1 with login enabled expires after day
     * 8.
     */
    private boolean isTokenforExpire() {
        Date dateLoggedIn = preferences.getLoggedInDate();
        Calendar calendarExpire = Calendar.getInstance();
        calendarExpire.setTime(dateLoggedIn);
        if (!Config.getDisableLogin(getApplicationContext())) {
            calendarExpire.add(Calendar.DAY_OF_YEAR, 7);
        } else {
            calendarExpire.add(Calendar.DAY_OF_YEAR, 1);
        }
        Date dateExpire = calendarExpire.getTime();
        Date today = new Date();
        return dateExpire.before(today);
    }

    /**
     * Catch-all subscriber for every EcBaseEvent, so EventBus registration finds a handler method
     * even when a subclass declares none.
     */
    public void onEventMainThread(EcBaseEvent event) {}

    public void onBackPressed() {
        // The debug menu appears only outside production, with the 401 debug flag on and no debug
        // dialog already open.
        if (!Config.isProdEnvironment(this) && EcSessionManager.getInstance().isEnable401DebugDialog() && !backPressed) {
            backPressed = true;
            AlertDialog.Builder chooseDialog = new AlertDialog.Builder(this);
            chooseDialog.setTitle("DEBUG TOKEN TOOL");
            chooseDialog.setItems(new CharSequence[]{"Invalid Token", "Invalid Token & Login", "Default Back"}, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {

                    // which is the index into the three items above.
                    if (which == 0) {
                        EcAccountManager.getInstance().invalidateTokenForTest(getApplicationContext());
                        backPressed = false;
                    } else if (which == 1) {
                        EcAccountManager.getInstance().invalidateTokenForTest(getApplicationContext());
                        EcAccountManager.getInstance().invalidatePasswordForTest(getApplicationContext());
                        backPressed = false;
                    } else if (which == 2) {
                        // backPressed is still true here, so this call falls through to the normal
                        // back behaviour.
                        EcBaseTokenValidationActivity.this.onBackPressed();
                    }
                    // The dialog is dismissed after every choice, including the first two, which
                    // leave the activity open.
                    dialog.dismiss();

                }
            });
            chooseDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    backPressed = false;
                }
            });
            chooseDialog.show();

        } else {
            super.onBackPressed();
        }
    }


}
