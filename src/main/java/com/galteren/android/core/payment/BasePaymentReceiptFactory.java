/*
 * Public abstract base for receipt factories; it adds nothing to the interface.
 */
package com.galteren.android.core.payment;

public abstract class BasePaymentReceiptFactory implements PaymentReceiptFactory {

}
