/*
 * Receives the purchase flow outcome: onComplete on success, or onError with a failure code.
 */
package com.galteren.android.core.payment;

public interface PaymentFlowListener {

  void onComplete(PaymentResult paymentResult);

  void onError(PaymentResult paymentResult);
  
}
