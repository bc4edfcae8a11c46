/*
 * Validates in-app store receipts with the server, stores the result locally and links any role
 * type the server grants to the account. It also syncs the latest stored subscription purchase and
 * fetches the active product list. Validation sends query parameters (package name, version and an
 * optional display price) to the bridge service. The response goes to a persist transaction: its
 * prepare step builds the purchase and role type id, and the content db then runs it through
 * callInTx. A failed network call is stored with FAILED status before the error is rethrown, and
 * two server rejection codes also remove the stored purchase. Sync updates the stored purchase
 * only when a server entry has the same product id, and it ignores offline errors.
 */
package com.galteren.android.core.data.processor;

import android.content.Context;

import com.crashlytics.android.Crashlytics;
import com.galteren.android.core.data.EcBaseManager;
import com.galteren.android.core.data.EcException;
import com.galteren.android.core.data.db.content.EcAccount;
import com.galteren.android.core.data.db.content.EcAccountRoleTypeMatch;
import com.galteren.android.core.data.db.content.EcInAppPurchase;
import com.galteren.android.core.data.db.content.EcRoleType;
import com.galteren.android.core.data.purchase.EcMobileProduct;
import com.galteren.android.core.payment.DefaultPaymentReceiptFactory;
import com.galteren.android.core.payment.PaymentMethod;
import com.galteren.android.core.payment.PaymentReceipt;
import com.galteren.android.core.util.EcConstants;
import com.galteren.android.core.util.EcConstants.PurchaseType;
import com.galteren.android.core.util.EcConstants.QueryParamKey;
import com.galteren.android.core.util.EcConstants.ValidationStatus;
import com.galteren.android.core.util.JsonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EcPurchaseProcessor extends EcBaseProcessor {

    public EcPurchaseProcessor(Context context, EcBaseManager baseManager) {
        super(context, baseManager);
    }

    /**
     * Re-validates the most recent failed subscription purchase for this account and payment
     * method, rebuilding the receipt from the stored record. It returns null when no failed
     * purchase is stored. Otherwise it returns the newly persisted purchase and throws whatever
     * validateInAppPurchase throws.
     */
    public EcInAppPurchase validateLastFailedInAppPurchase(
            EcAccount ecAccount, String paymentMethodName, String displayPrice) throws EcException {

        EcInAppPurchase ecInAppPurchase = ecContentDb.loadLastFailedInAppSubscriptionPurchase(
                ecAccount.getAccountId(), paymentMethodName);

        if (ecInAppPurchase != null) {
            PaymentReceipt paymentReceipt = new DefaultPaymentReceiptFactory()
                    .getPaymentReceipt(ecInAppPurchase);
            PurchaseType type = PurchaseType.toEnum(ecInAppPurchase.getType());
            ecInAppPurchase = validateInAppPurchase(ecAccount, paymentReceipt, type, displayPrice);
        }

        return ecInAppPurchase;
    }

    /**
     * Refreshes the most recent stored subscription purchase from the server, using that
     * purchase's own version name. It returns null when none is stored. It returns the stored
     * purchase unchanged when offline or when no server entry matches its product.
     */
    public EcInAppPurchase syncLastInAppPurchase(EcAccount ecAccount, String paymentMethodName)
            throws EcException {

        EcInAppPurchase ecInAppPurchase = ecContentDb.loadLastInAppSubscriptionPurchase(
                ecAccount.getAccountId(), paymentMethodName);

        if (ecInAppPurchase != null) {
            String versionName = ecInAppPurchase.getVersionName();
            Map<QueryParamKey, String> queryParams = createLoadInAppPurchaseParameters(versionName);
            ecInAppPurchase = syncLastInAppPurchase(queryParams, ecInAppPurchase);
        }

        return ecInAppPurchase;
    }

    public List<EcInAppPurchase> loadInAppSubscriptionPurchases(long accountId) {
        return ecContentDb.loadInAppSubscriptionPurchases(accountId);
    }

    private void removeInAppPurchase(long accountId, String orderId, String paymentMethodName)
            throws EcException {

        ecContentDb.removeInAppPurchase(accountId, orderId, paymentMethodName);
    }

    /**
     * Validates the receipt on the server. When the purchase token is not found
     * or the receipt is rejected, the stored purchase is removed before rethrowing.
     */
    public EcInAppPurchase validateInAppPurchase(EcAccount ecAccount, PaymentReceipt paymentReceipt,
            PurchaseType type, String displayPrice) throws EcException {

        Map<QueryParamKey, String> queryParams =
            createValidateInAppPurchaseParameters(paymentReceipt.getVersionName(), displayPrice);

        try {
            return validateInAppPurchaseFromNetwork(
                    ecAccount, paymentReceipt, type, queryParams);
        }
        catch (EcException e) {
            EcException.Code code = e.getCode();
            // Only these two codes trigger cleanup. The inner call has already stored the purchase
            // as FAILED, so this removal runs after that write, using the invoice number as the
            // order id. Other codes, such as OFFLINE, are rethrown and the FAILED record stays.
            if (code == EcException.Code.HTTP_500_PURCHASE_TOKEN_NOT_FOUND
                    || code == EcException.Code.HTTP_400_PURCHASE_RECEIPT_REJECTED) {
                try {
                    // not OFFLINE
                    removeInAppPurchase(
                            ecAccount.getAccountId(), paymentReceipt.getInvoiceNumber(),
                            paymentReceipt.getPaymentMethodName().name());

                    // Only Google receipts are reported. Their original receipt is parsed as JSON
                    // and must hold orderId and purchaseToken; if it does not, the resulting
                    // UNHANDLED EcException replaces the original error.
                    if (paymentReceipt.getPaymentMethodName() == PaymentMethod.Name.GOOGLE) {
                        JSONObject rawJson = new JSONObject(paymentReceipt.getOriginalReceipt());
                        Crashlytics.setString("orderId", rawJson.getString("orderId"));
                        Crashlytics.setString("purchaseToken", rawJson.getString("purchaseToken"));

                        String msg = code == EcException.Code.HTTP_500_PURCHASE_TOKEN_NOT_FOUND ?
                                "Purchase token was invalid." : "Receipt Rejected";
                        Crashlytics.logException(new EcException(e.getCode(), msg));
                    }
                }
                catch (JSONException ex) {
                    throw new EcException(EcException.Code.UNHANDLED, "Failed parsing json.", ex);
                }
            }

            // Reached for every code, including after cleanup, so callers see the original
            // exception unless JSON parsing failed.
            throw e;
        }
    }

    private EcInAppPurchase validateInAppPurchaseFromNetwork(
            EcAccount ecAccount, PaymentReceipt paymentReceipt, PurchaseType type,
            Map<QueryParamKey, String> queryParams) throws EcException {

        JSONObject validateInAppPurchaseJson = null;
        String originalReceipt = paymentReceipt.getOriginalReceipt();

        // finished is set only after the bridge call returns. In the catch it therefore picks what
        // to store: true stores PASSED with the response, false stores FAILED with no JSON.
        boolean finished = false;
        try {
            // The inner try lets EcException through unchanged and wraps any other Exception as
            // UNHANDLED. Errors skip both clauses and reach the outer Throwable catch as they are.
            try {
                validateInAppPurchaseJson = validateInAppPurchaseFromNetwork(queryParams, originalReceipt);
                finished = true;
            }
            catch (EcException e) {
                throw e;
            }
            catch (Exception e) {
                throw new EcException(
                        EcException.Code.UNHANDLED, "Failed validating in app purchase.", e);
            }
        }
        catch (Throwable e) {
            // store the purchase as failed before rethrowing
            EcInAppPurchasePersistTx persistTx;
            EcInAppPurchase ecInAppPurchase;
            if (finished) {
                persistTx = new EcInAppPurchasePersistTx(ecAccount, paymentReceipt, type,
                        validateInAppPurchaseJson, EcConstants.ValidationStatus.PASSED);
                persistTx.prepare();

                ecInAppPurchase = ecContentDb.callInTx(persistTx);
            }
            else {
                persistTx = new EcInAppPurchasePersistTx(
                        ecAccount, paymentReceipt, type, null, EcConstants.ValidationStatus.FAILED);
                persistTx.prepare();

                ecInAppPurchase = ecContentDb.callInTx(persistTx);
            }
            // The persisted purchase is not returned and the original throwable is rethrown. If
            // the persist itself throws, that exception escapes instead.
            throw e;
        }

        EcInAppPurchase ecInAppPurchase;
        // A successful call that returns null is stored as FAILED, just like a network failure.
        // The returned purchase's status therefore shows whether the server sent a body.
        if (validateInAppPurchaseJson != null) {
            EcInAppPurchasePersistTx persistTx = new EcInAppPurchasePersistTx(ecAccount, paymentReceipt, type,
                    validateInAppPurchaseJson, EcConstants.ValidationStatus.PASSED);
            persistTx.prepare();
            ecInAppPurchase = ecContentDb.callInTx(persistTx);
        }
        else {
            EcInAppPurchasePersistTx persistTx = new EcInAppPurchasePersistTx(
                    ecAccount, paymentReceipt, type, null, EcConstants.ValidationStatus.FAILED);
            persistTx.prepare();
            ecInAppPurchase = ecContentDb.callInTx(persistTx);
        }

        return ecInAppPurchase;
    }

    private EcInAppPurchase syncLastInAppPurchase(Map<QueryParamKey, String> queryParams,
            EcInAppPurchase ecInAppPurchase) throws EcException {

        try {
            JSONArray loadInAppPurchaseJson = loadInAppPurchaseFromNetwork(queryParams);

            // A null array skips the transaction, so the stored purchase is returned as it was.
            if (loadInAppPurchaseJson != null) {
                EcSyncInAppPurchasePersistTx persistTx =
                        new EcSyncInAppPurchasePersistTx(loadInAppPurchaseJson, ecInAppPurchase);
                persistTx.prepare();
                ecInAppPurchase = ecContentDb.callInTx(persistTx);
            }
        }
        catch (EcException e) {
            // OFFLINE is swallowed so the caller gets the stored purchase back. Every other code
            // is rethrown, including UNHANDLED parse errors raised by prepare.
            if (e.getCode() == EcException.Code.OFFLINE) {
                //ignore
            }
            else {
                throw e;
            }
        }

        return ecInAppPurchase;
    }

    private Map<QueryParamKey, String> createLoadInAppPurchaseParameters(String versionName) {
        Map<QueryParamKey, String> queryParams = new HashMap<QueryParamKey, String>();
        queryParams.put(QueryParamKey.MOBILE_STORE_APP_ID, context.getPackageName());
        queryParams.put(QueryParamKey.MOBILE_STORE_APP_VERSION, versionName);
        return queryParams;
    }

    private Map<QueryParamKey, String> createValidateInAppPurchaseParameters(
            String versionName, String displayPrice) {

        Map<QueryParamKey, String> queryParams = new HashMap<QueryParamKey, String>();
        queryParams.put(QueryParamKey.MOBILE_STORE_APP_ID, context.getPackageName());
        queryParams.put(QueryParamKey.MOBILE_STORE_APP_VERSION, versionName);
        // A null or empty price is left out rather than sent blank. For example, "" yields only
        // the app id and version keys.
        if (displayPrice != null && !displayPrice.isEmpty()) {
            queryParams.put(QueryParamKey.DISPLAY_PRICE, displayPrice);
        }

        return queryParams;
    }

    private JSONArray loadInAppPurchaseFromNetwork(Map<QueryParamKey, String> queryParams)
            throws EcException {

        return ecBridgeService.loadInAppPurchases(context, queryParams);
    }

    private JSONObject validateInAppPurchaseFromNetwork(Map<QueryParamKey, String> queryParams,
            String originalReceipt) throws EcException {

        return ecBridgeService.validateInAppPurchase(context, queryParams, originalReceipt);
    }

    public List<EcMobileProduct> getProductList() throws EcException {
        Map<QueryParamKey, String> queryParams = createProductListParameters();
        return parseProductList(ecBridgeService.getProductList(context, queryParams));
    }

    /**
     * Any entry that fails JSON access is logged and skipped, so the list can be shorter than the
     * array: three entries where the middle one lacks productId give two products. Optional fields
     * default to roleTypeId 0, active false and null strings; the date strings go through
     * parseBsonDate, null included.
     */
    private List<EcMobileProduct> parseProductList(JSONArray productListJson) throws EcException{
        int length = productListJson.length();
        List<EcMobileProduct> mobileProducts = new ArrayList<EcMobileProduct>();
        for (int i = 0; i < length; ++i) {
            JSONObject productJson;
            try {
                productJson = productListJson.getJSONObject(i);
                EcMobileProduct mobileProduct = new EcMobileProduct();
                mobileProduct.setProductId(productJson.getLong("productId"));
                mobileProduct.setRoleTypeId(JsonUtil.optLong(productJson, "roleTypeId", 0L));
                mobileProduct.setPurchaseDate(parseBsonDate(JsonUtil.optString(productJson, "purchaseDate", null)));
                mobileProduct.setExpirationDate(parseBsonDate(JsonUtil.optString(productJson, "expirationDate", null)));
                mobileProduct.setActive(JsonUtil.optBoolean(productJson, "active", false));
                mobileProduct.setStoreProductId(JsonUtil.optString(productJson, "storeProductId", null));

                mobileProducts.add(mobileProduct);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return mobileProducts;
    }

    /**
     * Requests active products only, sending the flag as the string "true".
     */
    private Map<QueryParamKey, String> createProductListParameters() {
        Map<QueryParamKey, String> queryParams = new HashMap<QueryParamKey, String>();
        queryParams.put(QueryParamKey.ACTIVE, Boolean.toString(true));
        queryParams.put(QueryParamKey.MOBILE_STORE_APP_ID, context.getPackageName());

        return queryParams;
    }

    /**
     * Persists one validated or failed purchase and links its role type to the account. prepare
     * must run before the content db calls call, because call dereferences the purchase and role
     * type id that prepare builds outside callInTx.
     */
    private class EcInAppPurchasePersistTx extends ContentPersistTx<EcInAppPurchase> {

        private EcAccount ecAccount;
        private PaymentReceipt paymentReceipt;
        private PurchaseType type;
        private JSONObject validateInAppPurchaseJson;
        private ValidationStatus validationStatus;
        private EcInAppPurchase ecInAppPurchase;
        /**
         * Stays null when there is no validation JSON, and updateAccount then writes nothing.
         */
        private Long roleTypeId;

        EcInAppPurchasePersistTx(EcAccount ecAccount, PaymentReceipt paymentReceipt,
                PurchaseType type, JSONObject validateInAppPurchaseJson, ValidationStatus validationStatus) {

            this.ecAccount = ecAccount;
            this.paymentReceipt = paymentReceipt;
            this.type = type;
            this.validateInAppPurchaseJson = validateInAppPurchaseJson;
            this.validationStatus = validationStatus;
        }

        public void prepare() throws EcException {
            createInAppPurchase();
            createRoleTypeId();
        }

        @Override
        public EcInAppPurchase call() throws Exception {
            // A null id means the built purchase has no stored row yet, so it is inserted;
            // otherwise the existing row is updated.
            if (ecInAppPurchase.getInAppPurchaseId() == null) {
                ecInAppPurchase = insertInAppPurchase();
            }
            else {
                ecInAppPurchase = updateInAppPurchase();
            }

            // Runs within the same call, after the purchase is written.
            updateAccount();

            return ecInAppPurchase;
        }

        private void createInAppPurchase() throws EcException {
            ecInAppPurchase = createInAppPurchase(ecAccount.getAccountId(),
                    paymentReceipt, type, validateInAppPurchaseJson, validationStatus);
        }

        private void createRoleTypeId() throws EcException {
            try {
                // A response lacking roleTypeId fails here in prepare with UNHANDLED, before
                // anything is written.
                if (validateInAppPurchaseJson != null) {
                    roleTypeId = validateInAppPurchaseJson.getLong("roleTypeId");
                }
            }
            catch (JSONException e) {
                throw new EcException(EcException.Code.UNHANDLED, "Failed parsing role type " +
                        "id from validate in app purchase json.", e);
            }
        }

        private EcInAppPurchase insertInAppPurchase() throws EcException {
            return insertInAppPurchase(ecInAppPurchase);
        }

        private EcInAppPurchase updateInAppPurchase() throws EcException {
            return updateInAppPurchase(ecInAppPurchase);
        }

        private void updateAccount() throws EcException {
            if (roleTypeId != null) {
                // Scans the account's in-memory matches; if the role is already linked, nothing is
                // written. Repeated validations therefore do not add a second link for the same
                // role.
                List<EcAccountRoleTypeMatch> matches = ecAccount.getAccountRoleTypeMatches();
                boolean roleTypeExists = false;
                for (EcAccountRoleTypeMatch match : matches) {
                    if (roleTypeId == match.getRoleTypeId()) {
                        roleTypeExists = true;
                        break;
                    }
                }

                if (!roleTypeExists) {
                    // create role type
                    EcRoleType ecRoleType = ecContentDb.loadRoleType(roleTypeId);
                    // The role type row is inserted only when missing. A new account match is then
                    // inserted, and the copy returned by the db is the one kept.
                    if (ecRoleType == null) {
                        ecRoleType = new EcRoleType(roleTypeId);
                        ecContentDb.insertRoleType(ecRoleType);
                    }

                    // create role type match
                    EcAccountRoleTypeMatch match =
                            new EcAccountRoleTypeMatch();
                    match.setRoleTypeId(ecRoleType.getRoleTypeId());
                    match.setAccountId(ecAccount.getAccountId());
                    match = ecContentDb.insertAccountRoleTypeMatch(match);

                    // keep the in-memory account in sync
                    ecAccount.getAccountRoleTypeMatches().add(match);
                }
            }
        }
    }

    /**
     * Updates a stored purchase from the server's purchase list. prepare finds the entry with the
     * matching product and rebuilds the purchase from it; call writes it only when such an entry
     * was found.
     */
    private class EcSyncInAppPurchasePersistTx extends ContentPersistTx<EcInAppPurchase> {

        private JSONArray loadInAppPurchaseJson;
        private EcInAppPurchase ecInAppPurchase;
        /**
         * Set only when a server entry's productId matches the stored one. It stays null
         * otherwise, so call returns the stored purchase without writing.
         */
        private Long roleTypeId;

        EcSyncInAppPurchasePersistTx(JSONArray loadInAppPurchaseJson,
                EcInAppPurchase ecInAppPurchase) {

            this.loadInAppPurchaseJson = loadInAppPurchaseJson;
            this.ecInAppPurchase = ecInAppPurchase;
        }

        public void prepare() throws EcException {
            findAndCreateInAppPurchaseMatch();
        }

        @Override
        public EcInAppPurchase call() throws Exception {
            if (roleTypeId != null) {
                // only update in app purchase
                ecInAppPurchase = updateInAppPurchase();
            }

            return ecInAppPurchase;
        }

        // check if in app purchase json data contains match with current user in app purchase
        private void findAndCreateInAppPurchaseMatch() throws EcException {
            try {
                // The first match wins and later entries with the same productId are ignored. For
                // example, with stored productId 7 and entries 5, 7, 7, the second entry is used.
                // A missing productId in any scanned entry, or a missing roleTypeId in the match,
                // becomes UNHANDLED.
                for (int i = 0; i < loadInAppPurchaseJson.length(); ++i) {
                    JSONObject inAppPurchaseJson = loadInAppPurchaseJson.getJSONObject(i);
                    long productId = inAppPurchaseJson.getLong("productId");
                    if (productId == ecInAppPurchase.getProductId()) {
                        roleTypeId = inAppPurchaseJson.getLong("roleTypeId");
                        ecInAppPurchase = createInAppPurchaseByJson(inAppPurchaseJson);
                        break;
                    }
                }
            }
            catch (JSONException e) {
                throw new EcException(
                        EcException.Code.UNHANDLED, "Failed parsing loadInAppPurchasejson.", e);
            }
        }

        private EcInAppPurchase createInAppPurchaseByJson(JSONObject inAppPurchaseJson)
                throws EcException {

            // Account id, receipt, type and validation status are read from the stored purchase
            // before the field is reassigned. The rebuilt purchase keeps them and receives the
            // server entry as its JSON.
            long accountId = ecInAppPurchase.getAccountId();
            PaymentReceipt paymentReceipt = new DefaultPaymentReceiptFactory()
                    .getPaymentReceipt(ecInAppPurchase);
            PurchaseType type = PurchaseType.toEnum(ecInAppPurchase.getType());
            ValidationStatus validationStatus =
                    ValidationStatus.toEnum(ecInAppPurchase.getValidationStatus());

            ecInAppPurchase = createInAppPurchase(
                    accountId, paymentReceipt, type, inAppPurchaseJson, validationStatus);

            return ecInAppPurchase;
        }

        private EcInAppPurchase updateInAppPurchase() throws EcException {
            return updateInAppPurchase(ecInAppPurchase);
        }
    }
}
