package com.galteren.android.core.util;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.galteren.android.core.R;
import com.galteren.android.core.newarchitecture.data.source.local.sharedpreference.ConfigSharedPreferences;
import com.newrelic.agent.android.NewRelic;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.zip.ZipFile;

/**
 * Application settings: the com.galteren.* manifest meta-data, the partner credentials set by
 * configure, and the REST roots (service base URL setting + a root path).
 */
public class Config extends Application {

    public enum Environment { QA, DEV, PROD }

    private static final String PACKAGE_PREFIX = "com.galteren.";
    private static final String SERVICE_BASE_URL = "service_base_url";
    private static final String STORE_PRODUCT_ID = "StoreProductId";

    private static Integer partnerId;
    private static String consumerKey;
    private static String consumerSecret;
    private static String siteLanguage;
    private static Bundle metaData;

    public static void configure(Context context, Integer partnerId, String consumerKey, String consumerSecret) {
        Config.partnerId = partnerId;
        Config.consumerKey = consumerKey;
        Config.consumerSecret = consumerSecret;
    }

    public static Integer getPartnerID(Context context) { return partnerId; }

    public static String getConsumerKey(Context context) { return consumerKey; }

    public static String getConsumerSecret(Context context) { return consumerSecret; }

    /** Drops the cached flags so the next read takes them afresh. */
    public static void resetFeatures(Context context) {
        metaData = null;
    }

    private static synchronized Bundle metaData(Context context) {
        if (metaData == null) {
            try {
                Bundle b = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                        PackageManager.GET_META_DATA).metaData;
                metaData = b != null ? b : new Bundle();
            } catch (PackageManager.NameNotFoundException e) {
                throw new Error(String.format("Package name not found: %s", context.getPackageName()));
            }
        }
        return metaData;
    }

    private static boolean flag(Context context, String name) {
        return metaData(context).getBoolean(PACKAGE_PREFIX + name);
    }

    private static String value(Context context, String name) {
        return metaData(context).getString(PACKAGE_PREFIX + name);
    }

    public static boolean getDisableLogin(Context context) { return flag(context, "DisableLogin"); }

    public static boolean getDisableProgressSync(Context context) { return flag(context, "DisableProgressSync"); }

    public static boolean getDisableNewRelic(Context context) { return flag(context, "DisableNewRelic"); }

    public static boolean getDisablePayWall(Context context) { return flag(context, "DisablePayWall"); }

    public static boolean getDisablePurchaseChecking(Context context) { return flag(context, "DisablePurchaseChecking"); }

    public static boolean getShowXpOnActionBar(Context context) { return flag(context, "ShowXpOnActionBar"); }

    public static boolean getShowModePoints(Context context) { return flag(context, "ShowModePoints"); }

    public static boolean getShowPlayerBackButton(Context context) { return flag(context, "ShowPlayerBackButton"); }

    public static boolean getEnableNextVideo(Context context) { return flag(context, "EnableNextVideo"); }

    public static boolean getEnableAppReview(Context context) { return flag(context, "EnableAppReview"); }

    public static boolean getEnableFacebookShare(Context context) { return flag(context, "EnableFacebookShare"); }

    public static boolean getOpenEndPoint(Context context) { return flag(context, "OpenEndPoint"); }

    public static boolean isShowDifficultyLevel(Context context) { return flag(context, "ShowDifficultyLevel"); }

    public static boolean isShowVideoViewsCount(Context context) { return flag(context, "ShowVideoViewsCount"); }

    public static boolean isSkypeContactTypeCsr(Context context) { return flag(context, "SkypeContactStaffType"); }

    public static boolean isOrientationPortrait(Context context) {
        return "portrait".equalsIgnoreCase(value(context, "Orientation"));
    }

    public static boolean isRegionCDNChina(Context context) {
        return "china".equalsIgnoreCase(value(context, "RegionCDN"));
    }

    public static String getPaymentMethod(Context context) { return value(context, "PaymentMethod"); }

    public static String getGcmSenderId(Context context) {
        String id = value(context, "GcmSenderId");
        return id != null ? id : Integer.toString(metaData(context).getInt(PACKAGE_PREFIX + "GcmSenderId"));
    }

    public static String getSiteLanguage(Context context) {
        if (siteLanguage == null) {
            String language = value(context, "SiteLanguage");
            return language != null ? language : "";
        }
        return siteLanguage;
    }

    public static void setSiteLanguage(String language) {
        siteLanguage = language;
    }

    public static Environment getEnvironment(Context context) {
        String environment = value(context, "Environment");
        return environment != null ? Environment.valueOf(environment.toUpperCase(Locale.US)) : Environment.PROD;
    }

    public static boolean isProdEnvironment(Context context) {
        return getEnvironment(context) == Environment.PROD;
    }

    public static boolean isRelease(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) == 0;
    }

    public static void startNewRelic(Context context) {
        String token = metaData(context).getString("com.newrelic.token");
        if (token != null) {
            NewRelic.withApplicationToken(token).start(context.getApplicationContext());
        }
    }

    public static String getNewRelicRecognizerCategory(Context context) {
        return "Recognizer_" + getEnvironment(context).name();
    }

    public static void setStoreProductId(Context context, String storeProductId) {
        // ConfigDataRepository.getStoreProductId reads it from the config preferences.
        context.getSharedPreferences(ConfigSharedPreferences.NAME, Context.MODE_PRIVATE).edit().putString(STORE_PRODUCT_ID, storeProductId).apply();
    }

    public static String getSystemCountryCode(Context context) {
        return context.getResources().getConfiguration().locale.getCountry();
    }

    public static String getApplicationName(Context context) {
        return context.getPackageManager().getApplicationLabel(context.getApplicationInfo()).toString();
    }

    public static String getApplicationName(Context context, String suffix) {
        return getApplicationName(context) + suffix;
    }

    public static String getApplicationVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            throw new Error(String.format("Package name not found: %s", context.getPackageName()));
        }
    }

    public static int getApplicationVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            throw new Error(String.format("Package name not found: %s", context.getPackageName()));
        }
    }

    /** Time of classes.dex in the installed package, else the package's last update time. */
    public static String getApplicationBuildDate(Context context) {
        long time;
        try (ZipFile zf = new ZipFile(context.getApplicationInfo().sourceDir)) {
            time = zf.getEntry("classes.dex").getTime();
        } catch (Exception e) {
            try {
                time = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).lastUpdateTime;
            } catch (PackageManager.NameNotFoundException e1) {
                throw new Error(String.format("Package name not found: %s", context.getPackageName()));
            }
        }
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US).format(new Date(time));
    }

    /** Host (and port) of the service, for links shared to the web site. */
    public static String getDomainForSharing(Context context) {
        return android.net.Uri.parse(getServiceBaseUrl(context)).getEncodedAuthority();
    }

    private static String getServiceBaseUrl(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getString(SERVICE_BASE_URL, context.getString(R.string.service_base_url));
    }

    private static String url(Context context, int rootPath) {
        return getServiceBaseUrl(context) + context.getString(rootPath);
    }

    public static String getBridgeApiDefaultUrl(Context context) { return url(context, R.string.bridge_api_default_root); }

    public static String getBridgeApiUrl(Context context) { return url(context, R.string.bridge_api_root); }

    public static String getTutorApiUrl(Context context) { return url(context, R.string.tutor_api_root); }

    public static String getReportcardApiUrl(Context context) { return url(context, R.string.reportcard_api_root); }

    public static String getPostOfficeApiUrl(Context context) { return url(context, R.string.postoffice_api_root); }

    public static String getRecognizerUrl(Context context) { return url(context, R.string.recognizer_root); }

    public static String getHarmonyRecognizerUrl(Context context) { return url(context, R.string.harmony_recognizer_root); }

    public static String getAudioRecordingUrl(Context context) { return url(context, R.string.audio_recording_root); }
}
