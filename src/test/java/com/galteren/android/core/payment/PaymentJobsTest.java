package com.galteren.android.core.payment;

import android.app.Activity;
import android.content.Context;

import com.galteren.android.core.data.EcException;
import com.galteren.android.core.data.EcProgressManager;
import com.galteren.android.core.data.EcPurchaseManager;
import com.galteren.android.core.util.Config;
import com.galteren.android.core.util.EcConstants;
import com.galteren.android.core.util.EcPayWallUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.galteren.android.core.payment.PaymentTestSupport.signIn;
import static com.galteren.android.core.payment.PaymentTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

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
}
