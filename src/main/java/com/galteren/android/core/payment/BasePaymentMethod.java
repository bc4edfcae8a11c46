/*
 * Abstract base for payment methods; it adds only a public no-argument constructor.
 */
package com.galteren.android.core.payment;

public abstract class BasePaymentMethod implements PaymentMethod {

  public BasePaymentMethod(){}
  
}
