package com.galteren.android.core.newdesign.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.telephony.TelephonyManager;

import com.galteren.android.core.account.Preferences;
import com.galteren.android.core.util.Config;
import com.galteren.android.core.util.ECStringUtils;

import java.util.Locale;

public class LocaleUtil {
    private static final String TAG = LocaleUtil.class.getSimpleName();

    /**
     * Only acts when a site language is already configured. For zh_TW and zh_HK locales it forces
     * English. Otherwise it follows the device language unless login is disabled.
     */
    public static void setDefaultSiteLanguage(Activity activity) {
        Context ctx = activity;
        Resources res = activity.getBaseContext().getResources();
        Preferences preferences = new Preferences(ctx);

        Locale dsl = Locale.getDefault();
        String siteLanguage;
        String deviceLanguage = dsl.getLanguage();
        String deviceCountryLanguage = dsl.toString();

        if (!Config.getSiteLanguage(ctx).isEmpty()) {

            siteLanguage = Config.getSiteLanguage(ctx);

            // Compares the full locale string, so plain "zh" or other zh regions are not matched
            // here.
            if (deviceCountryLanguage.equalsIgnoreCase("zh_TW") || deviceCountryLanguage.equalsIgnoreCase("zh_HK")) {

                Config.setSiteLanguage("en");
                setLocale(res, "en");

                preferences.setSiteLanguage("en");

            } else {
                // When the languages differ and login is enabled, the device language replaces the
                // site language. Otherwise the stored preference keeps the site language.
                if (!deviceLanguage.equalsIgnoreCase(siteLanguage) && !Config.getDisableLogin(ctx))
                    Config.setSiteLanguage(deviceLanguage);
                else
                    deviceLanguage = siteLanguage;

                // The device locale is reapplied in both branches, even when the site language is
                // kept.
                setLocale(res, dsl);

                preferences.setSiteLanguage(deviceLanguage);
            }
        }


    }

    private static void setLocale(Resources res, Locale dsl) {
        Locale.setDefault(dsl);
        Configuration config = new Configuration();
        config.locale = dsl;
        res.updateConfiguration(config, res.getDisplayMetrics());
    }

    //configure the type of locale
    private static void setLocale(Resources res, String lang) {
        Locale locale = new Locale(lang);
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        res.updateConfiguration(config, res.getDisplayMetrics());
    }

    /**
     * Get the user's country code
     * If available, get it from the SIM
     * If not, get it from the preferred locale
     */
    public static String getCountryCode(Context context) {
        String countryCode;

        String fromTelephony = getCountryCodeFromTelephony(context);
        String fromLocale = getCountryCodeFromLocale();

        //prioritize that from Telephony than Locale
        countryCode = ((fromTelephony != null) ? fromTelephony : fromLocale);

        // Uppercased unless blank. A null or blank value is returned unchanged.
        return (!ECStringUtils.isBlank(countryCode) ? countryCode.toUpperCase() : countryCode);
    }

    /**
     * Get it from the preferred locale
     * Assumes that the user's country is equal to the country of its locale
     *
     * @return user's country code
     */
    public static String getCountryCodeFromLocale() {
        String rtnCtryCode = Locale.getDefault().getCountry();
        if (rtnCtryCode.isEmpty()) {
            // When the locale has no country, the full locale string is returned, for example
            // "en". That value is then not a country code.
            rtnCtryCode = Locale.getDefault().toString();
        }
        return rtnCtryCode;
    }

    /**
     * Get it from the Sim country code
     * If not available, get it from the network country code
     *
     * @return user's country code
     */
    public static String getCountryCodeFromTelephony(Context context) {
        String rtnCtryCode;
        TelephonyManager manager = (TelephonyManager) context.getSystemService(context.TELEPHONY_SERVICE);
        String simCountry = manager.getSimCountryIso();

        // Uppercase here, unlike the lowercase form in LanguageRetriever.
        if ((simCountry != null) && (simCountry.length() == 2)) {  //SIM
            rtnCtryCode = simCountry.toUpperCase(Locale.US);
        } else if (manager.getPhoneType() != TelephonyManager.PHONE_TYPE_CDMA) {  //Network Operator
            String networkCountry = manager.getNetworkCountryIso();
            if (networkCountry != null && networkCountry.length() == 2) {
                rtnCtryCode = networkCountry.toUpperCase(Locale.US);
            } else {
                rtnCtryCode = null;
            }
        } else {
            rtnCtryCode = null;
        }

        return rtnCtryCode;
    }

    /**
     * Get country code from telephony, falling back to the system country code
     */
    public static String getRegionCode(Context activity) {
        // Returns null only if the system fallback also does.
        String CountryCode = LocaleUtil.getCountryCodeFromTelephony(activity);
        if (CountryCode == null) {
            CountryCode = Config.getSystemCountryCode(activity);
        }
        return CountryCode;
    }

}
