/*
 * Support-library fragment whose only behaviour is storing the Activity given to setActivity in a
 * public field that callers can read.
 */
package com.galteren.android.core.facebook;

import android.app.Activity;
import android.os.Handler;
import android.support.v4.app.Fragment;

import com.galteren.android.core.account.Preferences;

public class FacebookLoginFragment extends Fragment {

    public Activity activity;
    private Preferences preferences;
    private static Handler handler;

    public FacebookLoginFragment() {}

    public void beginLoginToFacebook() {}

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

}
