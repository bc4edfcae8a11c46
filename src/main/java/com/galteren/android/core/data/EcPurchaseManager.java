/*
 * Front for in-app purchase work: each public method gets the active login's account from the
 * Context and delegates to a fresh EcPurchaseProcessor built on this manager. The validate and
 * sync calls and the license-key load run checkConditions first, while the two subscription status
 * checks do not. An EcException from the processor is logged as a warning and rethrown, so callers
 * still see it.
 */
package com.galteren.android.core.data;

import android.content.Context;

import com.galteren.android.core.data.db.content.EcAccount;
import com.galteren.android.core.data.db.content.EcInAppPurchase;
import com.galteren.android.core.data.db.content.EcLogin;
import com.galteren.android.core.data.processor.EcPurchaseProcessor;
import com.galteren.android.core.data.purchase.EcMobileProduct;
import com.galteren.android.core.payment.PaymentReceipt;
import com.galteren.android.core.util.Config;
import com.galteren.android.core.util.EcConstants;
import com.galteren.android.core.util.EcLogger;

import java.util.Date;
import java.util.List;

public class EcPurchaseManager extends EcBaseManager {
    /**
     * Created on the first getInstance call and reused after that.
     */
    private static EcPurchaseManager instance;

    private EcPurchaseManager() {
    }

    public static EcPurchaseManager getInstance() {
        if (instance == null) {
            instance = new EcPurchaseManager();
        }
        return instance;
    }

    @Override
    public void init(Context context) {
        super.init(context);
    }

    @Override
    public String loadApplicationLicenseKey(Context context) throws EcException {
        // Checks conditions before falling through to the base class's key lookup.
        checkConditions(context);
        return super.loadApplicationLicenseKey(context);
    }

    public EcInAppPurchase validateInAppPurchase(Context context, PaymentReceipt paymentReceipt, EcConstants.PurchaseType purchaseType, String currencyDisplayFormat) throws EcException {
        checkConditions(context);
        EcLogin ecLogin = loadActiveLogin(context);
        EcAccount ecAccount = ecLogin.getEcAccount();
        // Each call builds its own processor around the Context and this manager.
        EcPurchaseProcessor ecPurchaseProcessor = new EcPurchaseProcessor(context, this);
        try {
            return ecPurchaseProcessor.validateInAppPurchase(ecAccount, paymentReceipt, purchaseType, currencyDisplayFormat);
        } catch (EcException e) {
            // Only EcException is caught; it is logged and rethrown as is, while other exceptions
            // propagate with no log entry.
            EcLogger.warn(getClass(), "Failed validating in app purchase.", e);
            throw e;
        }
    }

    public EcInAppPurchase validateLastFailedInAppPurchase(Context context, String currencyFormat) throws EcException {
        checkConditions(context);
        EcLogin ecLogin = loadActiveLogin(context);
        EcAccount ecAccount = ecLogin.getEcAccount();
        EcPurchaseProcessor ecPurchaseProcessor = new EcPurchaseProcessor(context, this);
        // The payment method comes from Config, not from the caller, unlike validateInAppPurchase,
        // which takes a receipt.
        String paymentMethod = Config.getPaymentMethod(context);
        try {
            return ecPurchaseProcessor.validateLastFailedInAppPurchase(ecAccount, paymentMethod, currencyFormat);
        } catch (EcException e) {
            EcLogger.warn(getClass(), "Failed validating last failed in app purchase.", e);
            throw e;
        }
    }

    public EcInAppPurchase syncLastInAppPurchase(Context context) throws EcException {
        checkConditions(context);
        EcLogin ecLogin = loadActiveLogin(context);
        EcAccount ecAccount = ecLogin.getEcAccount();
        EcPurchaseProcessor ecPurchaseProcessor = new EcPurchaseProcessor(context, this);
        String paymentMethod = Config.getPaymentMethod(context);
        try {
            return ecPurchaseProcessor.syncLastInAppPurchase(ecAccount, paymentMethod);
        } catch (EcException e) {
            EcLogger.warn(getClass(), "Failed sync last in app purchase.", e);
            throw e;
        }
    }

    public boolean isLatestSubscriptionValidated(Context context) {
        EcLogin ecLogin = loadActiveLogin(context);
        EcAccount ecAccount = ecLogin.getEcAccount();
        EcInAppPurchase latestSubscriptionPurchase = getLatestSubscriptionPurchase(context, ecAccount);
        // True only when a latest purchase exists and its status equals PASSED; a null status
        // would throw on intValue.
        return (latestSubscriptionPurchase == null || latestSubscriptionPurchase.getValidationStatus().intValue() != EcConstants.ValidationStatus.PASSED.getValue()) ? false : true;
    }

    public boolean isLatestSubscriptionUsable(Context context) {
        EcLogin ecLogin = loadActiveLogin(context);
        EcAccount ecAccount = ecLogin.getEcAccount();
        EcInAppPurchase latestSubscriptionPurchase = getLatestSubscriptionPurchase(context, ecAccount);
        if (latestSubscriptionPurchase == null) {
            return false;
        }
        // A FAILED validation status counts as usable here, without any expiry check.
        if (latestSubscriptionPurchase.getValidationStatus().intValue() == EcConstants.ValidationStatus.FAILED.getValue()) {
            return true;
        }
        // Otherwise usable only while now is strictly before the expiration date: an expiry one
        // hour ahead gives true, and one already past gives false.
        if (new Date(System.currentTimeMillis()).before(latestSubscriptionPurchase.getExpirationDate())) {
            return true;
        }
        return false;
    }

    private EcInAppPurchase getLatestSubscriptionPurchase(Context context, EcAccount ecAccount) {
        EcPurchaseProcessor ecPurchaseProcessor = new EcPurchaseProcessor(context, this);
        // The first element of the processor's list is taken as the latest, so this relies on the
        // processor's ordering.
        List<EcInAppPurchase> loadInAppSubscriptionPurchases = ecPurchaseProcessor.loadInAppSubscriptionPurchases(ecAccount.getAccountId());
        // An empty list yields null, which both status checks turn into false.
        if (loadInAppSubscriptionPurchases.size() < 1) {
            return null;
        }
        return loadInAppSubscriptionPurchases.get(0);
    }

    public List<EcMobileProduct> getProductList(Context context) throws EcException {
        return new EcPurchaseProcessor(context, this).getProductList();
    }

    public void prefetchStoreProductId(Context context) throws EcException {
        List<EcMobileProduct> productList = getProductList(context);
        // A null or empty list raises UNHANDLED rather than storing nothing.
        if (productList == null || productList.isEmpty()) {
            throw new EcException(EcException.Code.UNHANDLED, "No mobile products retrieved");
        }
        // Only the first product's store id is saved to Config; any others are ignored.
        Config.setStoreProductId(context, productList.get(0).getStoreProductId());
    }
}
