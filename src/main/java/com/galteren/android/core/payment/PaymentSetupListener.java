/*
 * Receives the setup outcome; onError carries a failure code from PaymentResult.
 */
package com.galteren.android.core.payment;

public interface PaymentSetupListener {

  void onComplete(PaymentResult paymentResult);

  void onError(PaymentResult paymentResult);
  
}
