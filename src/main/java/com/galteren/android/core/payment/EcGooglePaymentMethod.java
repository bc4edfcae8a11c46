/*
 * Sells one subscription product through an in-app billing helper and reports each stage to a
 * listener. startSetup loads the license key on a background task, creates the helper once and
 * starts its asynchronous setup. launchPaymentFlow needs that helper; the purchase result reaches
 * mPurchaseFinishedListener once the host forwards onActivityResult. validatePayment sends a
 * receipt to the backend on a second background task. The price getters query product details
 * through the helper on the caller's thread and store them in skuDetails, so they need setup to
 * have finished.
 */
package com.galteren.android.core.payment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.galteren.android.core.R;
import com.galteren.android.core.billing.util.IabException;
import com.galteren.android.core.billing.util.IabHelper;
import com.galteren.android.core.billing.util.IabResult;
import com.galteren.android.core.billing.util.Inventory;
import com.galteren.android.core.billing.util.Purchase;
import com.galteren.android.core.billing.util.SkuDetails;
import com.galteren.android.core.data.EcAccountManager;
import com.galteren.android.core.data.EcException;
import com.galteren.android.core.data.EcPurchaseManager;
import com.galteren.android.core.data.EcResult;
import com.galteren.android.core.data.db.content.EcAccount;
import com.galteren.android.core.data.db.content.EcInAppPurchase;
import com.galteren.android.core.util.Config;
import com.galteren.android.core.util.ECStringUtils;
import com.galteren.android.core.util.EcConstants;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Currency;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SuppressWarnings("unused")
public class EcGooglePaymentMethod extends BasePaymentMethod {

  /**
   * The setup task most recently started; each call to setupIabHelper replaces it.
   */
  private PurchaseLicenseKeyAsyncTask licenseKeyTask;
  /**
   * The validation task most recently started; each call to validatePayment replaces it.
   */
  private PurchaseVerificationAsyncTask validationTask;
  /**
   * Created once by the setup task and set back to null by onDestroy; the purchase and inventory
   * callbacks treat null as disposed.
   */
  private IabHelper mHelper;
  private Activity activity;
  /**
   * Each listener is stored by its own call and read later by asynchronous callbacks. A second
   * call before the first finishes therefore sends the first outcome to the newer listener.
   */
  private PaymentSetupListener paymentSetupListener;
  private PaymentFlowListener paymentFlowListener;
  private PaymentValidationListener paymentValidationListener;
  /**
   * Cached by getSkuDetails. getCurrency and getPriceValue reuse it when present; getPriceDisplay
   * and getMonthlyPrice always query again.
   */
  private SkuDetails skuDetails;
  private String subscriptionProductId;

  /**
   * A non-null context must be an Activity or the cast throws ClassCastException. The product id
   * comes from a string resource.
   */
  public EcGooglePaymentMethod(Context context) {
    if (context != null) {
      activity = (Activity) context;
      subscriptionProductId = context.getString(R.string.subscription_product_id);
    }
  }

  @Override
  public void startSetup(PaymentSetupListener paymentSetupListener) {
    // The listener is stored before any branch so that the later task and helper callbacks can
    // reach it.
    this.paymentSetupListener = paymentSetupListener;
    // With no configured product this reports not-supported at once and never touches the helper.
    if (ECStringUtils.isBlank(subscriptionProductId)) {
      paymentSetupListener.onError(
          new PaymentResult(PaymentResult.FAILED_SETUP_NOT_SUPPORTED, "No subscription ID"));
    } else {
      // The setup task is created and started from the UI thread. Its outcome arrives through
      // paymentSetupListener, either from the task's onPostExecute or from the helper's setup
      // callback.
      activity.runOnUiThread(new Runnable() {
        @Override public void run() {
          setupIabHelper();
        }
      });
    }
  }

  @Override
  public void launchPaymentFlow(PaymentFlowListener paymentFlowListener) {
    // mHelper must already exist from startSetup, or this dereference throws. The purchase is
    // requested as the "subs" item type, under a fixed request code.
    this.paymentFlowListener = paymentFlowListener;
    mHelper.launchPurchaseFlow(
        activity,
        getSubscriptionProductId(),
        "subs",
        PURCHASE_FLOW_REQUEST_CODE,
        mPurchaseFinishedListener,
        getDeveloperPayload());
  }

  private void setupIabHelper() {
    // A fresh task is built on every call, since an AsyncTask instance runs only once. The
    // thread-pool executor lets it run alongside other tasks.
    licenseKeyTask = new EcGooglePaymentMethod.PurchaseLicenseKeyAsyncTask();
    licenseKeyTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
  }

  /**
   * Any EcException from loading the key propagates to the setup task, which reports it as a setup
   * failure.
   */
  private String getLicenseKey() throws EcException {
    String licenseKey;
    try {
      licenseKey = EcPurchaseManager.getInstance().loadApplicationLicenseKey(activity);
    } catch (EcException e) {
      throw e;
    }
    return licenseKey;
  }

  private String getSubscriptionProductId() {
    return subscriptionProductId;
  }

  /**
   * Returns null when no account is active. Otherwise, for account 42, version name 1.2 and code
   * 7, it yields accountId=42:applicationVersionName=1.2:applicationVersionCode=7.
   */
  private String getDeveloperPayload() {
    String ret;
    EcAccountManager accountManager = EcAccountManager.getInstance();
    EcAccount account = accountManager.getActiveAccount(activity);

    if (account == null) {
      ret = null;
    } else {
      ret = "accountId=" + String.valueOf(
          account.getAccountId() + ":applicationVersionName=" + Config.getApplicationVersionName(
              activity)) + ":applicationVersionCode=" + Integer.toString(
          Config.getApplicationVersionCode(activity));
    }

    return ret;
  }

  @Override
  public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
    // Pass on the activity result to the helper for handling
    return mHelper != null && mHelper.handleActivityResult(requestCode, resultCode, data);
  }

  @Override
  public void onDestroy() {
    // Nulling the field after dispose makes pending purchase and inventory callbacks take their
    // disposed branch. A later payment flow needs startSetup again.
    if (mHelper != null) {
      mHelper.dispose();
      mHelper = null;
    }
  }

  /**
   * This method needs no work in the remaining lifecycle hooks.
   */
  @Override
  public void onCreate(Bundle savedInstanceState) {
  }

  @Override
  public void onResume() {
  }

  @Override
  public void onPause() {
  }

  @Override
  public void onStart() {
  }

  @Override
  public void onStop() {
  }
 
  private void log(String msg) {
    Log.i("PURCHASE", msg);
  }
  
  /**
   * Validates one receipt against the backend off the main thread, then maps the outcome onto
   * paymentValidationListener on the main thread.
   */
  private class PurchaseVerificationAsyncTask extends
      AsyncTask<PaymentReceipt, Void, EcResult<EcInAppPurchase, EcException>> {

    // member variables
    private String priceDisplay;

    /**
     * The price may be null when the lookup in validatePayment failed.
     */
    public PurchaseVerificationAsyncTask(String priceDisplay) {
      this.priceDisplay = priceDisplay;
    }

    @Override
    protected EcResult<EcInAppPurchase, EcException> doInBackground(
        PaymentReceipt... params) {
      EcResult<EcInAppPurchase, EcException> ecResult = null;
      EcInAppPurchase ecInAppPurchase;

      // Only the first argument is used. A null receipt leaves the result null, which
      // onPostExecute reports as FAILED_VALIDATE.
      PaymentReceipt receipt = params[0];
      if(receipt != null){
        try {
          // This is a blocking backend call, which is why it runs in doInBackground.
          ecInAppPurchase =
              EcPurchaseManager.getInstance().validateInAppPurchase(activity, receipt,
              EcConstants.PurchaseType.SUBSCRIPTION, priceDisplay);
          ecResult = new EcResult<EcInAppPurchase, EcException>(ecInAppPurchase);
        } catch (EcException e) {
          // The failure travels inside the result so that onPostExecute can map it on the main
          // thread.
          ecResult = new EcResult<EcInAppPurchase, EcException>(null, e);
        }
      }
      return ecResult;
    }

    @Override
    protected void onPostExecute(EcResult<EcInAppPurchase, EcException> ecResult) {
      super.onPostExecute(ecResult);
      if(ecResult == null){
        paymentValidationListener.onError(
            new PaymentResult(PaymentResult.FAILED_VALIDATE, "No payment receipt to validate"));
      } else if(ecResult.getException() != null){
        // A token-not-found code maps to FAILED_VALIDATE_INVALID_TOKEN and a rejected receipt maps
        // to FAILED_RECEIPT_REJECTED. Any other exception, including one with a null code, maps to
        // FAILED_VALIDATE.
        EcException ecException = ecResult.getException();
        if(ecException.getCode() == EcException.Code.HTTP_500_PURCHASE_TOKEN_NOT_FOUND){
          paymentValidationListener.onError(
              new PaymentResult(PaymentResult.FAILED_VALIDATE_INVALID_TOKEN,
                  ecException.getMessage()));
        } else if (ecException.getCode() == EcException.Code.HTTP_400_PURCHASE_RECEIPT_REJECTED){
            paymentValidationListener.onError(new PaymentResult(PaymentResult.FAILED_RECEIPT_REJECTED, ecException.getMessage()));
        } else {
          paymentValidationListener.onError(new PaymentResult(PaymentResult.FAILED_VALIDATE, ecException.getMessage()));
        }
      }else{
        paymentValidationListener.onComplete(
            new PaymentResult(PaymentResult.OK, "Payment validation was successful"));
      }
    }

  }

  @Override
  public void validatePayment(PaymentReceipt paymentReceipt, PaymentValidationListener paymentValidationListener) {
    // Validate the purchase on the backend service
    this.paymentValidationListener = paymentValidationListener;
    // The price lookup runs on the calling thread through the helper. If it fails, the error is
    // logged and validation still proceeds with a null price.
    String priceDisplay = null;
    try {
      priceDisplay = getPriceDisplay();
    } catch (EcException e) {
      Crashlytics.logException(e);
      e.printStackTrace();
    }

    // The price is copied into a final local so the anonymous Runnable can capture it. The task
    // itself is created and started on the UI thread.
    final String finalPriceDisplay = priceDisplay;
    activity.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        validationTask = new EcGooglePaymentMethod.PurchaseVerificationAsyncTask(finalPriceDisplay);
        validationTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, paymentReceipt);
      }
    });
  }

  @Override
  public String getProductId() {
    return subscriptionProductId;
  }

  @Override public String getCurrency() throws EcException {
    String currencyCode;
    try {
      // Cached details are used when present; otherwise they are queried and cached. A query
      // failure becomes an UNHANDLED EcException.
      currencyCode = skuDetails != null ? skuDetails.getCurrencyCode() : getSkuDetails().getCurrencyCode();
    } catch (IabException e) {
      e.printStackTrace();
      throw new EcException(EcException.Code.UNHANDLED, "Unable to retrieve product currency", e);
    }
    return currencyCode;
  }

  @Override
  public String getPriceDisplay() throws EcException {
    String priceDisplay;
    try {
      // This always queries again, which refreshes the cache. IllegalArgumentException is also
      // logged to Crashlytics and wrapped in the same way.
      SkuDetails skuDetails = getSkuDetails();
      priceDisplay = skuDetails.getPrice();
    } catch (IabException e) {
      e.printStackTrace();
      throw new EcException(EcException.Code.UNHANDLED, "Unable to retrieve price", e);
    } catch (IllegalArgumentException e) {
      Crashlytics.logException(e);
      throw new EcException(EcException.Code.UNHANDLED, "Unable to retrieve price", e);
    }
    return priceDisplay;
    
  }

  @Override
  public String getPriceValue() throws EcException {
    String priceValue;
    try {
      long priceValueLong = skuDetails != null ? skuDetails.getPriceMicros() : getSkuDetails().getPriceMicros();
      // Micros are converted to units, for example 1000000 micros gives "1.0".
      priceValue = Double.toString(priceValueLong * 1e-6);
    }  catch (IabException e) {
      e.printStackTrace();
      throw new EcException(EcException.Code.UNHANDLED, "Unable to retrieve price", e);
    }
    return priceValue;
  }

  /**
   * Queries the helper for this single product with details included. A result without the product
   * stores null in skuDetails and throws IabException with code -1009. mHelper must exist from
   * setup.
   */
  private SkuDetails getSkuDetails() throws IabException {
    List<String> additionalSkuList = new ArrayList<>();
    additionalSkuList.add(subscriptionProductId);
    Inventory inventory = mHelper.queryInventory(true, additionalSkuList);
    skuDetails = inventory.getSkuDetails(subscriptionProductId);
    if (skuDetails == null) {
      throw new IabException(new IabResult(-1009, "Sku details are not available."));
    }
    return skuDetails;
  }

  @Override
  public String getMonthlyPrice() throws EcException {
    try {
      SkuDetails skuDetails = getSkuDetails();
      // An unknown currency code makes Currency.getInstance throw IllegalArgumentException, which
      // is wrapped like the query failures.
      return yearlyToMonthlyPrice(skuDetails.getPrice(), skuDetails.getPriceMicros() * 1e-6, Currency.getInstance(skuDetails.getCurrencyCode()));
    } catch (IabException e) {
      e.printStackTrace();
      throw new EcException(EcException.Code.UNHANDLED, "Unable to retrieve price", e);
    } catch (IllegalArgumentException e) {
      Crashlytics.logException(e);
      throw new EcException(EcException.Code.UNHANDLED, "Unable to retrieve price", e);
    }
  }

  /**
   * Derives a per-month price text from a yearly price while keeping the store's symbol and
   * placement. For example, 59.99 USD shown as "$59.99": 59.99/12 = 4.9991 rounds up to 5.00,
   * which is reformatted as "5.00" in a US default locale, and the digits in the display are
   * swapped to give "$5.00".
   */
  private String yearlyToMonthlyPrice(final String priceDisplay, final double priceValue, final Currency currencyCode) throws EcException {
    // Step one rounds up to exactly three significant digits using US symbols, so that
    // Double.parseDouble can read the text back.
    DecimalFormat decimalFormat = (DecimalFormat) DecimalFormat.getInstance(Locale.US);
    decimalFormat.setRoundingMode(RoundingMode.CEILING);
    decimalFormat.applyPattern("@@@");
    String monthlyPrice = decimalFormat.format(priceValue / 12D);
    // Step two formats in the default locale with grouping. The pattern allows at most two
    // fraction digits, and the currency sets the minimum, so a zero-digit currency shows 100
    // rather than 100.00.
    DecimalFormat decimalFormatCurrency = (DecimalFormat) DecimalFormat.getInstance();
    decimalFormatCurrency.setCurrency(currencyCode);
    decimalFormatCurrency.applyPattern("###,###,###.##");
    //Use the currency's default number of fraction digits as the minimum
    decimalFormatCurrency.setMinimumFractionDigits(currencyCode.getDefaultFractionDigits());
    monthlyPrice = decimalFormatCurrency.format(Double.parseDouble(monthlyPrice));
    //Get the actual number from the priceDisplay in case the currency is a symbol, like the Yen symbol.
    Pattern pattern = Pattern.compile("[^0-9]*([\\d,\\.\\s]+)[^0-9]*");
    // The trimmed display must be optional non-digits, then one run of digits, commas, dots and
    // whitespace, then optional non-digits. Group 1 is that run; any other shape throws.
    Matcher matcher = pattern.matcher(priceDisplay.trim());
    if(!matcher.matches()){
      throw new EcException(EcException.Code.UNHANDLED, "Unable to parse digits from price.");
    }
    // replace swaps every occurrence of the run, leaving the surrounding symbol text unchanged.
    monthlyPrice = priceDisplay.replace(matcher.group(1), monthlyPrice);
    return monthlyPrice;
  }

  /**
   * The result value tells onPostExecute who reports. True means it reports completion itself, an
   * exception means it reports failure, and false means the helper's setup callback has taken over
   * reporting.
   */
  private class PurchaseLicenseKeyAsyncTask extends AsyncTask<String, Void, EcResult<Boolean, EcException>> {

    @Override
    protected EcResult<Boolean, EcException> doInBackground(String... params) {
      EcResult<Boolean, EcException> ecResult = null;
      try {
        // An existing helper is reused, so a repeated startSetup only calls the helper's setup
        // again.
        if (mHelper == null) {
          // Get the Google Play Store license key
          String licenseKey = getLicenseKey();

          // Create the helper, passing it our context and the public key to
          // verify signatures with
          mHelper = new IabHelper(activity, licenseKey);
        }
        // Start setup. This is asynchronous and the specified listener
        // will be called once setup completes.
        mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
          @Override
          public void onIabSetupFinished(IabResult result) {
            // BILLING_UNAVAILABLE maps to FAILED_SETUP_NOT_SUPPORTED. Any other failure passes the
            // billing response code through as the result code.
            if (!result.isSuccess()) {
              // Oh noes, there was a problem.
              if (result.getResponse() == IabHelper.BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE) {
                // Billing is unavailable, so this payment method is not supported.
                paymentSetupListener.onError(new PaymentResult(
                    PaymentResult.FAILED_SETUP_NOT_SUPPORTED, result.getMessage()));
              } else {
                paymentSetupListener.onError(
                    new PaymentResult(result.getResponse(), result.getMessage()));
              }
            } else {
              // Hooray, IAB is fully set up!
              paymentSetupListener.onComplete(
                  new PaymentResult(PaymentResult.OK, "Setup Complete"));
            }
          }
        });
      } catch (IllegalStateException ex) {
        // Ignore the state exception; check fields in onPostExecute
        return new EcResult<Boolean, EcException>(true);
      } catch (EcException e) {
        // A key-loading failure skips creating the helper and is reported from onPostExecute.
        ecResult = new EcResult<Boolean, EcException>(null, e);
        return ecResult;
      }
      // With false, the setup callback above owns the report, and onPostExecute stays silent.
      ecResult = new EcResult<Boolean, EcException>(false);
      return ecResult;
    }

    @Override
    protected void onPostExecute(EcResult<Boolean, EcException> ecResult) {
      super.onPostExecute(ecResult);
      // Boolean.TRUE.equals tolerates the null result carried in the exception case.
      if (Boolean.TRUE.equals(ecResult.getResult())) {
        paymentSetupListener.onComplete(new PaymentResult(PaymentResult.OK, "Setup Complete"));
      } else if (ecResult.getException() != null) {
        EcException ecException = ecResult.getException();
        // Any code other than OFFLINE, including null, is reported as FAILED_SETUP.
        int resultCode = PaymentResult.FAILED_SETUP;
        if (ecException.getCode() != null && ecException.getCode() == EcException.Code.OFFLINE) {
          paymentSetupListener.onError(
              new PaymentResult(PaymentResult.FAILED_SETUP_OFFLINE, ecException.getMessage()));
        } else {
          paymentSetupListener.onError(new PaymentResult(resultCode, ecException.getMessage()));
        }
      }

    }

  }

  /**
   * The request code that tags the purchase activity launched by launchPaymentFlow.
   */
  private static final int PURCHASE_FLOW_REQUEST_CODE = 10001;

  IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener =
      new IabHelper.OnIabPurchaseFinishedListener() {
        // The checks run in order: disposed helper or missing purchase, then failed result, then
        // product mismatch. Only a purchase of the configured product reports OK, and its message
        // is the purchase's original JSON, the form that EcGooglePaymentReceipt parses.
        public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
          log("Purchase finished: " + result + ", purchase: " + purchase);

          // if we were disposed of in the meantime, report an error and quit.
          if (mHelper == null || purchase == null) {
            // A failed flow that also returns no purchase ends here, so it reports the
            // null-purchase message rather than the billing result.
            paymentFlowListener.onError(new PaymentResult(PaymentResult.FAILED_FLOW, "Purchase is null."));
            return;
          }

          if (result.isFailure()) {
            paymentFlowListener.onError(
                new PaymentResult(PaymentResult.FAILED_FLOW, "Error purchasing: " + result));
            return;
          }

          // The product ids are compared exactly, so case differences count as a mismatch.
          if (purchase.getSku().equals(getSubscriptionProductId())) {
            //Purchase flow completed successfully.
            paymentFlowListener.onComplete(
                  new PaymentResult(PaymentResult.OK, purchase.getOriginalJson()));

          } else {
            paymentFlowListener.onError(new PaymentResult(PaymentResult.FAILED_FLOW_SUBSCRIPTION_NOT_FOUND,
                "The expected subscription was not found."));
          }
        }
      };

  // Listener that's called when we finish querying the items and subscriptions we own
  IabHelper.QueryInventoryFinishedListener mGotInventoryListener =
      new IabHelper.QueryInventoryFinishedListener() {
        // This callback only logs whether the configured subscription is owned; it changes no
        // state and calls no listener.
        public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
          // Have we been disposed of in the meantime? If so, quit.
          if (mHelper == null || result.isFailure()) {
            // Do nothing. Either we have been disposed of or we had an error querying the inventory.
            return;
          }

          Purchase subscription = inventory.getPurchase(getSubscriptionProductId());
          if (subscription != null) {
            log("Purchase Receipt: " + subscription.getOriginalJson());
            log("First subscription: " + inventory.getSkuDetails(getSubscriptionProductId()));
          } else {
            log("Not subscribed.");
          }
        }
      };
}
