/*
 * Wraps the SharedPreferences bound under the qualifier "default" and stores it in the
 * sharedPreferences field inherited from BaseSharedPreference.
 */
package com.galteren.android.core.newarchitecture.data.source.local.sharedpreference;

import android.content.SharedPreferences;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

/**
 * A class help to manage shared preferences in application
 */
@Singleton
public class AppSharedPreferences extends BaseSharedPreference {
    public static final String NAME = "default";

    @Inject
    public AppSharedPreferences(@Named("default") SharedPreferences sharedPreferences) {
        this.sharedPreferences = sharedPreferences;
    }
}
