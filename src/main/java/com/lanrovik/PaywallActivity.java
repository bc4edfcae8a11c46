package com.lanrovik;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.galteren.android.core.data.EcException;
import com.galteren.android.core.payment.DefaultPaymentMethodFactory;
import com.galteren.android.core.payment.DefaultPaymentReceiptFactory;
import com.galteren.android.core.payment.PaymentFlowListener;
import com.galteren.android.core.payment.PaymentMethod;
import com.galteren.android.core.payment.PaymentResult;
import com.galteren.android.core.payment.PaymentSetupListener;
import com.galteren.android.core.payment.PaymentValidationListener;
import com.galteren.android.core.util.Config;

/**
 * The paywall and offer screen (the Intent under EcPayWallUtils.INTENT_PAY_WALL, INTENT_OFFER_SCREEN
 * and INTENT_OFFER_PAGE): sets up the payment method, shows the price, and Subscribe runs the purchase
 * flow and has its receipt validated, ending with 1003 (valid) or 1008 (invalid). A setup or flow
 * error shows its message and the screen stays open.
 */
public class PaywallActivity extends BaseActivity {

    private PaymentMethod paymentMethod;
    private TextView offerView;
    private TextView messageView;
    private View subscribeButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paywall);
        offerView = (TextView) findViewById(R.id.offer);
        messageView = (TextView) findViewById(R.id.message);
        subscribeButton = findViewById(R.id.subscribe_button);
        subscribeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                subscribe();
            }
        });
        paymentMethod = new DefaultPaymentMethodFactory().getPaymentMethod(this, Config.getPaymentMethod(this));
        paymentMethod.onCreate(savedInstanceState);
        paymentMethod.startSetup(new PaymentSetupListener() {
            public void onComplete(PaymentResult paymentResult) {
                showOffer();
            }

            public void onError(PaymentResult paymentResult) {
                showMessage(paymentResult.getMessage());
            }
        });
    }

    /** The price query blocks, so it runs off the UI thread; Subscribe is enabled once the price shows. */
    private void showOffer() {
        new Thread(new Runnable() {
            public void run() {
                try {
                    final String price = paymentMethod.getPriceDisplay();
                    runOnUiThread(new Runnable() {
                        public void run() {
                            offerView.setText(getString(R.string.paywall_offer_price, price));
                            subscribeButton.setEnabled(true);
                        }
                    });
                } catch (EcException e) {
                    showMessage(e.getMessage());
                }
            }
        }).start();
    }

    private void subscribe() {
        paymentMethod.launchPaymentFlow(new PaymentFlowListener() {
            public void onComplete(PaymentResult paymentResult) {
                paymentMethod.validatePayment(new DefaultPaymentReceiptFactory().getPaymentReceipt(paymentResult.getMessage(),
                        Config.getApplicationVersionName(PaywallActivity.this), Config.getPaymentMethod(PaywallActivity.this)),
                        new PaymentValidationListener() {
                            public void onError(PaymentResult result) {
                                setResult(1008);
                                finish();
                            }

                            public void onComplete(PaymentResult result) {
                                setResult(1003);
                                finish();
                            }
                        });
            }

            public void onError(PaymentResult paymentResult) {
                showMessage(paymentResult.getMessage());
            }
        });
    }

    private void showMessage(final String message) {
        runOnUiThread(new Runnable() {
            public void run() {
                messageView.setText(message);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (!paymentMethod.onActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        paymentMethod.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        paymentMethod.onResume();
    }

    @Override
    protected void onPause() {
        paymentMethod.onPause();
        super.onPause();
    }

    @Override
    protected void onStop() {
        paymentMethod.onStop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        paymentMethod.onDestroy();
        super.onDestroy();
    }
}
