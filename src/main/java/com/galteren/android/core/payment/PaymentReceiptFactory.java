/*
 * Builds receipts from raw receipt text plus a method identifier, or from a stored purchase
 * record.
 */
package com.galteren.android.core.payment;

import com.galteren.android.core.data.db.content.EcInAppPurchase;

public interface PaymentReceiptFactory {

  PaymentReceipt getPaymentReceipt(String receipt, String versionName, String paymentMethodIdentifier);

  PaymentReceipt getPaymentReceipt(EcInAppPurchase inAppPurchase);
  
}
