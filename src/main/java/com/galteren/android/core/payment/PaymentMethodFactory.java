/*
 * Creates a payment method, bound to a context, chosen by its name.
 */
package com.galteren.android.core.payment;

import android.content.Context;

public interface PaymentMethodFactory {
  
  PaymentMethod getPaymentMethod(Context context, String paymentMethodName);
  
}
