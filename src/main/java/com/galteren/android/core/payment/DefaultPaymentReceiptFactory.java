/*
 * Builds Google receipts from raw receipt text or from a stored purchase record. The method
 * identifier, or the record's payment method, must equal the Google name ignoring case, or the
 * result is null.
 */
package com.galteren.android.core.payment;

import com.galteren.android.core.data.db.content.EcInAppPurchase;

public class DefaultPaymentReceiptFactory extends BasePaymentReceiptFactory {

  @Override
  public PaymentReceipt getPaymentReceipt(String receipt, String versionName,
      String paymentMethodIdentifier) {
    PaymentReceipt paymentReceipt = null;
    if (paymentMethodIdentifier.equalsIgnoreCase(PaymentMethod.Name.GOOGLE.name())) {
      // This constructor parses the JSON text to derive the invoice, package, payload and product
      // id fields.
      paymentReceipt = new EcGooglePaymentReceipt(receipt,versionName);
    }
    return paymentReceipt;
  }

  @Override
  public PaymentReceipt getPaymentReceipt(EcInAppPurchase inAppPurchase) {
    PaymentReceipt paymentReceipt = null;
    if (inAppPurchase.getPaymentMethod().equalsIgnoreCase(PaymentMethod.Name.GOOGLE.name())) {
      // The stored fields are copied as they are, so the receipt JSON is parsed only to keep the
      // JSON object and no field is derived from it again.
      paymentReceipt = new EcGooglePaymentReceipt(
          inAppPurchase.getInvoiceNumber(),
          inAppPurchase.getVersionName(),
          inAppPurchase.getPackageName(),
          inAppPurchase.getDeveloperPayload(),
          inAppPurchase.getProductId(),
          inAppPurchase.getReceipt());
    }
    return paymentReceipt;
  }

}
