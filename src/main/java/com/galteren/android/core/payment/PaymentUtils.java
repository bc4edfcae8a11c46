/*
 * Loads the premium product's price on a background thread and caches it in Preferences.
 * cachePremiumPrice queues a CachePremiumPriceAsync on BackgroundExecutor. Its run builds the
 * configured PaymentMethod, starts setup with itself as listener, then polls until a setup
 * callback sets the shared finished flag. On success the price strings are read from the payment
 * method, written to Preferences and passed to the onCompletePrice hook.
 */
package com.galteren.android.core.payment;

import android.content.Context;

import com.galteren.android.core.account.Preferences;
import com.galteren.android.core.data.EcException;
import com.galteren.android.core.util.Config;

import org.androidannotations.api.BackgroundExecutor;

public class PaymentUtils
{

    public static void cachePremiumPrice(Context context)
    {
        // Returns at once; the price lookup and its polling loop run on the executor's thread, not
        // the caller's.
        BackgroundExecutor.execute(
                new CachePremiumPriceAsync(context));
    }

    public static class CachePremiumPriceAsync implements Runnable, PaymentSetupListener
    {
        private Context context;
        private PaymentMethod paymentMethod;
        /**
         * Only onError and onComplete set this, and run keeps its thread looping until one of them
         * does.
         */
        boolean finished = false;

        public CachePremiumPriceAsync(Context context)
        {
            this.context = context;
        }

        public void run()
        {
            paymentMethod = new DefaultPaymentMethodFactory().getPaymentMethod(context, Config.getPaymentMethod(context));
            paymentMethod.startSetup(this);
            while (!finished)
            {
                try
                {
                    // Checks the flag every 200 ms; an interrupt is only printed and the loop goes
                    // on.
                    Thread.sleep(200, 0);
                } catch (InterruptedException e)
                {
                    e.printStackTrace();
                }
            }
        }

        @Override public void onError(PaymentResult paymentResult)
        {
            finished = true;
        }

        @Override public void onComplete(PaymentResult paymentResult)
        {
            finished = true;
            try
            {
                // An EcException from any call in this block skips the remaining writes and the
                // hook.
                String priceDisplay = paymentMethod.getPriceDisplay();
                String priceValue = paymentMethod.getPriceValue();
                String currency = paymentMethod.getCurrency();
                String monthlyPriceDisplay = paymentMethod.getMonthlyPrice();
                Preferences preferences = new Preferences(context);
                preferences.setPriceDisplay(priceDisplay);
                preferences.setPriceValue(priceValue);
                preferences.setProductCurrency(currency);
                preferences.setMonthlyPriceDisplay(monthlyPriceDisplay);
                onCompletePrice(priceDisplay, monthlyPriceDisplay);
            } catch (EcException e)
            {
                e.printStackTrace();
                // Wraps the exception message in a PaymentResult and reports it through onError,
                // which here only sets finished again.
                onError(new PaymentResult(-3000,
                        "" + e.getMessage()));
            }
        }

        /**
         * Empty hook, called on the executor thread after the prices are stored; a subclass
         * overrides it to receive the display price and monthly display price.
         */
        public void onCompletePrice(String price, String monthlyPriceDisplay)
        {
        }
    }
}
