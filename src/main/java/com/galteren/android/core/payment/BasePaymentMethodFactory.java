/*
 * Package-private abstract base for the payment method factories in this package; it adds nothing
 * to the interface.
 */
package com.galteren.android.core.payment;

abstract class BasePaymentMethodFactory implements PaymentMethodFactory {
}
