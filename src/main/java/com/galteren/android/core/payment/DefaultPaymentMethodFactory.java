/*
 * Maps a payment method name to an implementation bound to the given context. Only the Google name
 * yields an object, compared case-insensitively (so "google" also matches). Any other name returns
 * null.
 */
package com.galteren.android.core.payment;

import android.content.Context;

public class DefaultPaymentMethodFactory extends BasePaymentMethodFactory {

  @Override
  public PaymentMethod getPaymentMethod(Context context, String paymentMethodName) {
    PaymentMethod paymentMethod = null;
    if (paymentMethodName.equalsIgnoreCase(PaymentMethod.Name.GOOGLE.name())) {
      //Return Google Payment Method.
      paymentMethod = new EcGooglePaymentMethod(context);
    }
    return paymentMethod;
  }

}
