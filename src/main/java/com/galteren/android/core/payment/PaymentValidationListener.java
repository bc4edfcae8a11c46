/*
 * Callback pair reporting either failure or success of a payment validation, each with a
 * PaymentResult.
 */
package com.galteren.android.core.payment;

public interface PaymentValidationListener
{
    public void onError(PaymentResult result);

    public void onComplete(PaymentResult result);
}
