package com.galteren.android.core.payment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galteren.android.core.data.EcException;
import com.galteren.android.core.data.EcProgressManager;
import com.galteren.android.core.data.EcPurchaseManager;
import com.galteren.android.core.newdesign.LessonUiTestSupport;
import com.galteren.android.core.newdesign.activity.EcDialogDetailActivity;
import com.galteren.android.core.util.Config;
import com.galteren.android.core.util.EcConstants;
import com.galteren.android.core.util.EcPayWallUtils;
import com.lanrovik.OELoginActivity;
import com.google.gson.JsonArray;
import com.lanrovik.PaywallActivity;
import com.lanrovik.R;
import com.lanrovik.backend.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static com.galteren.android.core.payment.PaymentTestSupport.signIn;
import static com.galteren.android.core.payment.PaymentTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Paywall, Play subscription and receipt validation, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PaymentJobsTest {

    @Test
    public void paywallLocksANewDialogOnceTwoAreOpen() throws Exception {
        Context context = signIn();
        EcPayWallUtils payWall = EcPayWallUtils.getInstance();
        assertFalse(payWall.isPaywallHit(context, 103));

        EcProgressManager.getInstance().addDialogPaywallHit(context, 101);
        EcProgressManager.getInstance().addDialogPaywallHit(context, 102);

        assertTrue(payWall.isPaywallHit(context, 103));
        // a dialog already opened in the window stays open
        assertFalse(payWall.isPaywallHit(context, 101));
    }

    @Test
    public void subscriptionFlowEndsUnpaid() throws Exception {
        Context context = signIn();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PaymentMethod method = new DefaultPaymentMethodFactory().getPaymentMethod(activity, Config.getPaymentMethod(context));
        final PaymentResult[] completed = new PaymentResult[1];
        final PaymentResult[] failed = new PaymentResult[1];

        method.startSetup(new PaymentSetupListener() {
            @Override
            public void onComplete(PaymentResult paymentResult) {
                completed[0] = paymentResult;
            }

            @Override
            public void onError(PaymentResult paymentResult) {
                failed[0] = paymentResult;
            }
        });

        // the licence server refuses the key, so billing is never set up
        assertEquals(PaymentResult.FAILED_SETUP, waitFor(() -> failed[0]).getResponseCode());
        assertNull(completed[0]);
        assertFalse(EcPurchaseManager.getInstance().isLatestSubscriptionValidated(context));
    }

    @Test
    public void refusedReceiptLeavesNoSubscription() throws Exception {
        Context context = signIn();
        PaymentReceipt receipt = new EcGooglePaymentReceipt("{\"orderId\":\"GPA.0001\",\"packageName\":\"com.lanrovik\","
                + "\"productId\":\"com.lanrovik.subscription.501\",\"purchaseToken\":\"token-1\"}", "1.0");
        try {
            EcPurchaseManager.getInstance().validateInAppPurchase(context, receipt, EcConstants.PurchaseType.SUBSCRIPTION, "$59.99");
            fail("receipt accepted");
        } catch (EcException e) {
            assertEquals(EcException.Code.HTTP_400_PURCHASE_RECEIPT_REJECTED, e.getCode());
        }
        assertFalse(EcPurchaseManager.getInstance().isLatestSubscriptionUsable(context));
    }

    /** From the launcher: the locked third dialog's Unlock opens the offer screen, whose setup the refused licence key ends. */
    @Test
    public void unlockOpensTheOfferScreenWhoseSetupIsRefused() throws Exception {
        // the stand-in's dialog of the day is free; keep it 101 so that 103 is subject to the wall on any date
        JsonArray rotation = new JsonArray();
        rotation.add(101);
        TestBackend.use().data().add("dialogOfTheDayRotation", rotation);
        LessonUiTestSupport.bindSyncService();
        OELoginActivity login = Robolectric.buildActivity(OELoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.email)).setText("student@example.com");
        ((EditText) login.findViewById(R.id.password)).setText("lesson-pass");
        login.findViewById(R.id.sign_in_button).performClick();
        ListView list = (ListView) login.findViewById(R.id.dialog_list);
        @SuppressWarnings("unchecked")
        ArrayAdapter<String> titles = waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3 ? (ArrayAdapter<String>) list.getAdapter() : null);
        // two dialogs opened in Learn (as the player records a typed word) lock the third
        EcProgressManager.getInstance().addDialogPaywallHit(login, 101);
        EcProgressManager.getInstance().addDialogPaywallHit(login, 102);
        list.performItemClick(null, titles.getPosition("A Job Interview"), 0);
        EcDialogDetailActivity detail = Robolectric.buildActivity(EcDialogDetailActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        ViewGroup unlock = (ViewGroup) detail.findViewById(R.id.ecVideoModeUnlockHolder);
        waitFor(() -> unlock.getChildCount() > 0 ? unlock : null);

        ((ViewGroup) unlock.getChildAt(0)).getChildAt(0).performClick();
        ShadowActivity.IntentForResult offer = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(PaywallActivity.class.getName(), offer.intent.getComponent().getClassName());
        assertEquals(103L, offer.intent.getLongExtra("dialogId", 0));
        PaywallActivity paywall = Robolectric.buildActivity(PaywallActivity.class, offer.intent).setup().visible().get();
        TextView message = (TextView) paywall.findViewById(R.id.message);
        waitFor(() -> message.getText().length() > 0 ? message : null);
        assertEquals("Failed get application license key request.", message.getText().toString());
        assertFalse(paywall.findViewById(R.id.subscribe_button).isEnabled());

        paywall.onBackPressed();
        assertTrue(paywall.isFinishing());
        shadowOf(detail).receiveResult(offer.intent, Activity.RESULT_CANCELED, null);
        assertEquals(1, unlock.getChildCount());
        // a valid purchase's result (1003 for the wall's 1001) reaches the mode buttons, which announce it
        shadowOf(detail).receiveResult(offer.intent, 1003, null);
        ShadowLooper.idleMainLooper();
        assertEquals("Billing successful purchase premium", ShadowToast.getTextOfLatestToast());
    }
}
