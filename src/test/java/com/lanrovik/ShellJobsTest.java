package com.lanrovik;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.content.LocalBroadcastManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.lanrovik.util.ConnectionDetector;
import com.lanrovik.util.OEConfigurationManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The shell's own jobs: forced upgrade, no-network alert, service-host switch, FAQ and Join links. */
@RunWith(RobolectricTestRunner.class)
public class ShellJobsTest {

    @Test
    public void forcedUpgradeIsDemandedOnlyBelowTheConfiguredMinimum() {
        OEConfigurationManager.setConfigValue(OEConfigurationManager.MINIMUM_APP_VERSION, "1.10");
        OELoginActivity activity = Robolectric.buildActivity(OELoginActivity.class).setup().get();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        OEConfigurationManager.setConfigValue(OEConfigurationManager.MINIMUM_APP_VERSION, "1.18");
        activity = Robolectric.buildActivity(OELoginActivity.class).setup().get();
        AlertDialog upgrade = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.UPGRADE_TITLE_TEXT), shadowOf(upgrade).getTitle().toString());
        upgrade.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("market://details?id=com.lanrovik", shadowOf(activity).getNextStartedActivity().getDataString());
        OEConfigurationManager.setConfigValue(OEConfigurationManager.MINIMUM_APP_VERSION, null);
    }

    @Test
    public void forcedUpgradeComparesTheMinorPartAsANumber() {
        ActivityController<OELoginActivity> controller = Robolectric.buildActivity(OELoginActivity.class).setup();
        OEConfigurationManager.setConfigValue(OEConfigurationManager.MINIMUM_APP_VERSION, "1.9");
        controller.pause().resume();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        OEConfigurationManager.setConfigValue(OEConfigurationManager.MINIMUM_APP_VERSION, null);
    }

    @Test
    public void lostConnectionShowsTheAlertAndRestoredHidesIt() {
        OELoginActivity activity = Robolectric.buildActivity(OELoginActivity.class).setup().get();
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent(ConnectionDetector.NETWORK_CONNECTION_CHANGED_EVENT)
                .putExtra(ConnectionDetector.EVENT_TYPE, ConnectionDetector.CONNECTION_LOST));
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.NO_NETWORK_ALERT_TITLE), shadowOf(alert).getTitle().toString());
        assertTrue(alert.isShowing());
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent(ConnectionDetector.NETWORK_CONNECTION_CHANGED_EVENT)
                .putExtra(ConnectionDetector.EVENT_TYPE, ConnectionDetector.CONNECTION_RESTORED));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(alert.isShowing());
    }

    @Test
    public void sevenTapsOnTheLogoSwitchTheServiceHostAndLinksOpenTheBrowser() {
        PasswordResetActivity activity = Robolectric.buildActivity(PasswordResetActivity.class).setup().get();
        String host = OEConfigurationManager.getServiceHostname();
        activity.findViewById(R.id.read_faq).performClick();
        assertEquals(host + "/faqs.html", shadowOf(activity).getNextStartedActivity().getDataString());
        activity.findViewById(R.id.join_now_button).performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());

        View logo = activity.findViewById(R.id.logo1);
        for (int i = 0; i < 6; i++) tap(logo);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        tap(logo);
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) prompt.findViewById(R.id.editTextDialogUserInput)).setText("https://localhost:9443");
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("https://localhost:9443", OEConfigurationManager.getServiceHostname());
        OEConfigurationManager.setServiceHostname(host);
    }

    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        shadowOf(view).getOnTouchListener().onTouch(view, MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
    }
}
