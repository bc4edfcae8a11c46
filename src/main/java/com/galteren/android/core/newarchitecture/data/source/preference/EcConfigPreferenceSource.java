package com.galteren.android.core.newarchitecture.data.source.preference;

import com.galteren.android.core.newarchitecture.data.repository.ConfigDataRepository;
import com.galteren.android.core.newarchitecture.data.source.local.appinfo.AppInfo;
import com.galteren.android.core.newarchitecture.data.source.local.sharedpreference.SharedPreference;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The same settings ConfigDataRepository keeps, seen as a ConfigPreferenceSource.
 */
@Singleton
public class EcConfigPreferenceSource extends ConfigDataRepository implements ConfigPreferenceSource {

    @Inject
    public EcConfigPreferenceSource(SharedPreference sharedPreference, AppInfo appInfo) {
        super(sharedPreference, appInfo);
    }

    @Override
    public boolean isRegionCDNChina() {
        return "china".equalsIgnoreCase(getRegionCDN());
    }

    @Override
    public long getPlayerTimeOutMsec() {
        return getPlayerTimeoutMsec();
    }
}
