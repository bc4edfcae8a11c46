/*
 * Works out a language code for the user and stores it in the EcSessionManager singleton. init
 * stores a code from the SIM or network country, or else from the device locale language, right
 * away. If a network or GPS provider is enabled, it then connects a Play services client;
 * onConnected reads the last location, geocodes it to a country on a background thread and
 * overwrites the stored code. Every country code is turned into a language by matching the
 * languages of the available locales for that country against the supported list from resources.
 */
package com.galteren.android.core.newdesign.util;

import android.Manifest;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.galteren.android.core.R;
import com.galteren.android.core.data.EcSessionManager;
import com.galteren.android.core.util.PermissionUtils;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

public class LanguageRetriever implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    private final static String TAG = LanguageRetriever.class.getSimpleName();

    /**
     * Built at most once and left non-null after disconnecting, so a later init() neither rebuilds
     * nor reconnects it.
     */
    private GoogleApiClient client;

    private Context context;

    private String[] supportedLanguages;

    @Inject
    public LanguageRetriever(Context context) {
        this.context = context;
        // Order matters: entry 0 is the value returned when a country has more than one supported
        // language.
        supportedLanguages = context.getResources().getStringArray(R.array.native_language_values);
    }

    public void init() {
        // Set before any connection, so a code exists even if no location arrives; onConnected may
        // replace it later.
        EcSessionManager.getInstance().setUserLangCode(fetchLangCodeLocally());
        if (isThereAProviderAvailable()) {
            buildGoogleApiClient();
        }
    }

    private void buildGoogleApiClient() {
        if (client == null) {
            client = new GoogleApiClient.Builder(context)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .addApi(LocationServices.API)
                    .build();
            start();
        }
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        // Without the coarse location permission no location is read and the locally found code
        // stays.
        if (PermissionUtils.getInstance().hasSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            final Location l = LocationServices.FusedLocationApi.getLastLocation(client);
            Log.d(TAG, "Connected");
            if (l != null) {
                Log.d(TAG, "latitude " + l.getLatitude());
                Log.d(TAG, "longitude " + l.getLongitude());
                // A failed geocode yields null. convertLangCodeToCountryCode then falls back to
                // the device locale language, so the stored code is not null from that path.
                // The geocode is a network call, so it runs off the main thread of this callback.
                new Thread() {
                    @Override
                    public void run() {
                        String countryCode = convertLangCodeToCountryCode(getCountryFromCoordinates(l.getLatitude(), l.getLongitude()));
                        Log.d(TAG, "From Coordinates : " + countryCode);
                        EcSessionManager.getInstance().setUserLangCode(countryCode);
                    }
                }.start();
            }
        }
        // Disconnects right after the single last-location read, on both paths; the geocoding
        // thread uses only the captured coordinates.
        stop();
    }

    @Override
    public void onConnectionSuspended(int i) {
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        Log.e(TAG, "onConnectionFailed: " + connectionResult.getErrorMessage());
    }

    private String fetchLangCodeLocally() {
        String countryCode = null;

        if (countryCode == null) {
            // convertLangCodeToCountryCode falls back to the device locale language itself, so
            // with a null telephony country this step already yields the locale language.
            countryCode = getLangCodeFromTelephony();
            Log.d(TAG, "From Telephony : " + countryCode);
        }

        if (countryCode == null) {
            countryCode = getLocaleLangCode();
            Log.d(TAG, "From Locale : " + countryCode);
        }

        return countryCode;
    }

    private void start() {
        if (client != null) {
            client.connect();
        }
    }

    private void stop() {
        if (client != null) {
            client.disconnect();
        }
    }

    private String getLangCodeFromTelephony() {
        return convertLangCodeToCountryCode(getCountryCodeFromTelephony());
    }

    private String getLocaleLangCode() {
        return context.getResources().getConfiguration().locale.getLanguage();
    }

    private String getCountryCodeFromTelephony() {
        String countryCode = null;

        try {

            // Try SIM card
            TelephonyManager tm = (TelephonyManager) context.getSystemService(context.TELEPHONY_SERVICE);
            countryCode = tm.getSimCountryIso();
            // Only a two-letter ISO code is accepted; an empty code or one of another length falls
            // through to the network operator.
            if (countryCode != null && countryCode.length() == 2) {
                return countryCode.toLowerCase(Locale.US);
            }

            // Try network operator
            if (tm.getPhoneType() != TelephonyManager.PHONE_TYPE_CDMA) {
                countryCode = tm.getNetworkCountryIso();
                if (countryCode != null && countryCode.length() == 2) {
                    return countryCode.toLowerCase(Locale.US);
                }
            }

        } catch (Exception e) {
            // If this does not work, we are out of luck
        }

        return null;
    }

    private boolean isThereAProviderAvailable() {
        LocationManager manager = (LocationManager) context.getSystemService(context.LOCATION_SERVICE);
        // Either the network or the GPS provider being enabled is enough to try the fused client.
        return manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER) || manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    private String getCountryFromCoordinates(double latitude, double longitude) {
        Geocoder geocoder = new Geocoder(context, Locale.getDefault());
        String countryCode = null;
        try {
            // Asks for at most one address; an empty list or a thrown error leaves the result
            // null.
            List<Address> listAddresses = geocoder.getFromLocation(latitude, longitude, 1);
            if (null != listAddresses && listAddresses.size() > 0) {
                countryCode = listAddresses.get(0).getCountryCode();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return countryCode;
    }

    /**
     * Counts matches between the country's locale languages and the supported list. Each language
     * counts once, even when it appears in several available locales of the country (scripts or
     * variants).
     */
    private int supportedLangCount(String cCode) {
        int supportedCount = 0;

        // A null or unknown code matches no locale country, so the list is empty and the count is
        // 0.
        ArrayList<String> languages = getLanguagesOfACountry(cCode);

        for (String country : new HashSet<>(languages)) {
            for (int i = 0; i < supportedLanguages.length; i += 1) {
                if (country.equalsIgnoreCase(supportedLanguages[i])) {
                    supportedCount += 1;
                }
            }
        }

        return supportedCount;
    }

    private String convertLangCodeToCountryCode(String cCode) {
        String countryCode = getLocaleLangCode();

        // Example: if the country's locales cover two supported languages, the count is 2, and the
        // first supported entry is returned instead of choosing between them.
        if (supportedLangCount(cCode) > 1) {
            Log.d(TAG, "Country Code : " + cCode + " multiple supported Language: Default to EN");
            countryCode = supportedLanguages[0];
        } else {
            if (cCode != null) {
                ArrayList<String> languages = getLanguagesOfACountry(cCode);
                // Walks languages in locale order and returns the first supported one. Each miss
                // records that language, so with no match the last language seen is returned, and
                // a country with no locales keeps the device locale language.
                for (String country : languages) {
                    for (int i = 0; i < supportedLanguages.length; i += 1) {
                        Log.d(TAG, "Country Language : " + country + " Supported Language: " + supportedLanguages[i]);
                        if (country.equalsIgnoreCase(supportedLanguages[i])) {
                            return country;
                        } else {
                            countryCode = country;
                        }
                    }
                }
                Log.d(TAG, "Country code has no equivalent supported language, return fallback value : " + countryCode);
            } else {
                Log.d(TAG, "Country code is null, return fallback value : " + countryCode);
            }
        }

        return countryCode;
    }

    private ArrayList<String> getLanguagesOfACountry(String cCode) {
        ArrayList<String> languages = new ArrayList<>();
        Locale[] locList = Locale.getAvailableLocales();

        for (Locale loc : locList) {
            String country = loc.getCountry();
            // Matches the locale's country part case-insensitively, so "fr" and "FR" both find
            // locales such as fr_FR; locales without a country have an empty country and never
            // match a non-empty code.
            if (country.equalsIgnoreCase(cCode)) {
                languages.add(loc.getLanguage());
            }
        }

        return languages;
    }

}
