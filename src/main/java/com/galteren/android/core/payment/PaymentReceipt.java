/*
 * Read-only view of a purchase receipt: its raw text, the method that produced it, and the
 * extracted fields.
 */
package com.galteren.android.core.payment;

public interface PaymentReceipt {

  String getInvoiceNumber();

  String getOriginalReceipt();

  PaymentMethod.Name getPaymentMethodName();

  String getVersionName();

  String getPackageName();

  Long getProductId();

  String getDeveloperPayload();

}
