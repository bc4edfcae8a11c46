/*
 * Adapts the CrashReport contract to Crashlytics, keeping the injected Context so that start can
 * pass it to the SDK; logException sends each throwable straight to Crashlytics.
 */
package com.galteren.android.core.newarchitecture.tools;

import android.content.Context;

import com.crashlytics.android.Crashlytics;
import com.galteren.android.core.newarchitecture.tools.contracts.CrashReport;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class CrashlyticsReporter implements CrashReport {

    public static final String NAME = "Crashlytics";

    private Context context;

    @Inject
    public CrashlyticsReporter(Context context) {
        this.context = context;
    }

    @Override
    public void start() {
        Crashlytics.start(context);
    }

    /**
     * Has no teardown, so logException still forwards to Crashlytics after stop.
     */
    @Override
    public void stop() {
    }

    @Override
    public void logException(Throwable throwable) {
        Crashlytics.logException(throwable);
    }
}
