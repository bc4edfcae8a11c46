/*
 * Wraps the SharedPreferences bound under the qualifier "config" and keeps it in the field
 * inherited from BaseSharedPreference.
 */
package com.galteren.android.core.newarchitecture.data.source.local.sharedpreference;

import android.content.SharedPreferences;

import javax.inject.Inject;
import javax.inject.Named;

public class ConfigSharedPreferences extends BaseSharedPreference {
    /**
     * Matches the qualifier text on the constructor parameter.
     */
    public static final String NAME = "config";

    @Inject
    public ConfigSharedPreferences(@Named("config") SharedPreferences sharedPreferences) {
        this.sharedPreferences = sharedPreferences;
    }
}
