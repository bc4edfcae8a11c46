/*
 * Contract for a payment method. Setup, the purchase flow and validation report asynchronously
 * through listeners. The product, currency and price getters return values directly and may throw
 * EcException. It also receives host lifecycle calls.
 */
package com.galteren.android.core.payment;

import com.galteren.android.core.data.EcException;

public interface PaymentMethod extends PaymentMethodLifeCycleHelper {

  public enum Name {
    GOOGLE
  }

  void startSetup(PaymentSetupListener paymentSetupListener);

  void launchPaymentFlow(PaymentFlowListener paymentFlowListener);

  void validatePayment(
      PaymentReceipt paymentReceipt,PaymentValidationListener paymentValidationListener);
  
  String getProductId();

  String getCurrency() throws EcException;

  String getPriceDisplay() throws EcException;

  String getMonthlyPrice() throws EcException;

  String getPriceValue() throws EcException;

}
