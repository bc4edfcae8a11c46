/*
 * Fetches the application license key from the bridge service. It identifies the app by the
 * package name from the Context and the version name read through Config, and any EcException from
 * the service propagates to the caller.
 */
package com.galteren.android.core.data.processor;

import android.content.Context;

import com.galteren.android.core.data.EcBaseManager;
import com.galteren.android.core.data.EcException;
import com.galteren.android.core.util.Config;

public class EcApplicationLicenseKeyProcessor extends EcBaseProcessor {

    public EcApplicationLicenseKeyProcessor(Context context, EcBaseManager manager) {
        super(context, manager);
    }

    public String loadApplicationLicenseKey() throws EcException {
        String applicationName = context.getPackageName();
        String applicationVersionName = Config.getApplicationVersionName(context);
        return ecBridgeService.loadApplicationLicenseKey(context, null, applicationName, applicationVersionName);
    }

}
