/*
 * Wraps the SharedPreferences bound under the qualifier "settings" and keeps it in the
 * sharedPreferences field inherited from BaseSharedPreference.
 */
package com.galteren.android.core.newarchitecture.data.source.local.sharedpreference;

import android.content.SharedPreferences;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

/**
 * A class help to manage the settings shared preferences
 */
@Singleton
public class SettingSharedPreferences extends BaseSharedPreference {
    /**
     * Repeats the qualifier text used on the constructor parameter.
     */
    public static final String NAME = "settings";

    @Inject
    public SettingSharedPreferences(@Named("settings") SharedPreferences sharedPreferences) {
        this.sharedPreferences = sharedPreferences;
    }
}
