/*
 * Host lifecycle events forwarded to a payment method; onActivityResult returns whether the method
 * consumed the result.
 */
package com.galteren.android.core.payment;

import android.content.Intent;
import android.os.Bundle;

public interface PaymentMethodLifeCycleHelper {

  void onCreate(Bundle savedInstanceState);

  boolean onActivityResult(int requestCode, int resultCode, Intent data);

  void onResume();

  void onPause();

  void onStart();

  void onStop();

  void onDestroy();
  
}
