package com.galteren.android.core.base.injection;

import android.content.Context;
import android.content.SharedPreferences;

import com.galteren.android.core.base.EcBaseApplication;
import com.galteren.android.core.newarchitecture.data.source.local.sharedpreference.ConfigSharedPreferences;
import com.galteren.android.core.newarchitecture.data.source.local.sharedpreference.SharedPreference;

import dagger.Module;
import dagger.Provides;

import javax.inject.Named;
import javax.inject.Singleton;

/**
 * Android SharedPreferences files of the application, and the wrappers around them.
 */
@Module
public class StorageModule {
    private final EcBaseApplication application;

    public StorageModule(EcBaseApplication application) {
        this.application = application;
    }

    @Provides
    @Singleton
    @Named(ConfigSharedPreferences.NAME)
    SharedPreferences provideAndroidConfigSharedPreference() {
        return application.getSharedPreferences(ConfigSharedPreferences.NAME, Context.MODE_PRIVATE);
    }

    @Provides
    @Singleton
    SharedPreference provideConfigSharedPreference(ConfigSharedPreferences configSharedPreferences) {
        return configSharedPreferences;
    }
}
