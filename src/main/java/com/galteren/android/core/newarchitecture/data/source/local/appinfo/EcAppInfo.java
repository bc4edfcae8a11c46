/*
 * Reads app identity, version, build time and a set of configuration flags and strings from the
 * installed package. The constructor fetches ApplicationInfo once with its meta-data bundle. Most
 * getters then look up one key in that cached bundle, usually the package prefix plus a name, so
 * their values reflect the manifest at construction time. Label, version and build date go back to
 * the PackageManager or the APK file on each call. isTablet combines a resource flag with the
 * screen's physical size.
 */
package com.galteren.android.core.newarchitecture.data.source.local.appinfo;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.DisplayMetrics;

import com.galteren.android.core.R;
import com.galteren.android.core.util.EcLogger;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * {@link AppInfo} implementation for English Central Application
 */
@Singleton
public class EcAppInfo implements AppInfo {
    /**
     * Joined with a dot and a key name to form most meta-data keys, for example
     * "com.galteren.EnableGoLive".
     */
    private static final String PACKAGE_PREFIX = "com.galteren";
    private Context context;
    /**
     * Cached at construction with GET_META_DATA. Its metaData bundle is null when the manifest
     * declares no meta-data, and every bundle getter below dereferences it without a check, so
     * those getters need hasMetaData() to be true.
     */
    private ApplicationInfo applicationInfo;

    @Inject
    public EcAppInfo(Context context) {
        this.context = context;
        // Must run after context is assigned, because the lookup uses the context's PackageManager
        // and package name. A missing package ends construction with an Error.
        applicationInfo = getApplicationInfo();
    }

    /**
     * Checking whether the application has metadata or not
     *
     * @return true if metadata not null, otherwise, return false
     */
    @Override
    public boolean hasMetaData() {
        return applicationInfo.metaData != null;
    }

    @Override
    public boolean disableCrashlytics() {
        // Bundle.getBoolean returns false when the key is absent or holds another type, so every
        // toggle here defaults to off.
        return applicationInfo.metaData.getBoolean(PACKAGE_PREFIX + ".DisableCrashlytics");
    }

    @Override
    public String getCrashlyticsApiKey() {
        // This key does not use the package prefix. An absent key gives null from getString.
        return applicationInfo.metaData.getString("com.crashlytics.ApiKey");
    }

    @Override
    public boolean disableNewRelic() {
        return applicationInfo.metaData.getBoolean(PACKAGE_PREFIX + ".DisableNewRelic");
    }

    @Override
    public String getNewRelicToken() {
        return applicationInfo.metaData.getString("com.newrelic.token");
    }

    @Override
    public boolean disableGA() {
        return applicationInfo.metaData.getBoolean(PACKAGE_PREFIX + ".DisableGA");
    }

    @Override
    public boolean openEndPoint() {
        return applicationInfo.metaData.getBoolean(PACKAGE_PREFIX + ".OpenEndPoint");
    }

    @Override
    public boolean showPlayerBackButton() {
        return applicationInfo.metaData.getBoolean(PACKAGE_PREFIX + ".ShowPlayerBackButton");
    }

    @Override
    public boolean enableNextVideo() {
        return applicationInfo.metaData.getBoolean(PACKAGE_PREFIX + ".EnableNextVideo");
    }

    @Override
    public boolean enableAppReview() {
        return applicationInfo.metaData.getBoolean(PACKAGE_PREFIX + ".EnableAppReview");
    }

    @Override
    public boolean enableFacebookShare() {
        return applicationInfo.metaData.getBoolean(PACKAGE_PREFIX + ".EnableFacebookShare");
    }

    @Override
    public boolean showModePoints() {
        return applicationInfo.metaData.getBoolean(PACKAGE_PREFIX + ".ShowModePoints");
    }

    @Override
    public boolean allowRegister() {
        return applicationInfo.metaData.getBoolean(PACKAGE_PREFIX + ".AllowRegister");
    }

    @Override
    public boolean allowPasswordReset() {
        return applicationInfo.metaData.getBoolean(PACKAGE_PREFIX + ".AllowPasswordReset");
    }

    @Override
    public boolean showDifficultyLevel() {
        return applicationInfo.metaData.getBoolean(PACKAGE_PREFIX + ".ShowDifficultyLevel");
    }

    @Override
    public boolean showVideoViewsCount() {
        return applicationInfo.metaData.getBoolean(PACKAGE_PREFIX + ".ShowVideoViewsCount");
    }

    @Override
    public boolean hideTermsAndConditions() {
        return applicationInfo.metaData.getBoolean(PACKAGE_PREFIX + ".HideTermsAndConditions");
    }

    @Override
    public boolean disableLogin() {
        return applicationInfo.metaData.getBoolean(PACKAGE_PREFIX + ".DisableLogin");
    }

    @Override
    public boolean disableProgressSync() {
        return applicationInfo.metaData.getBoolean(PACKAGE_PREFIX + ".DisableProgressSync");
    }

    @Override
    public boolean disablePayWall() {
        return applicationInfo.metaData.getBoolean(PACKAGE_PREFIX + ".DisablePayWall");
    }

    @Override
    public boolean enableAssert() {
        return applicationInfo.metaData.getBoolean(PACKAGE_PREFIX + ".EnableAssert");
    }

    @Override
    public boolean disablePurchaseChecking() {
        return applicationInfo.metaData.getBoolean(PACKAGE_PREFIX + ".DisablePurchaseChecking");
    }

    @Override
    public boolean enableGcm() {
        return applicationInfo.metaData.getBoolean(PACKAGE_PREFIX + ".EnableGcm");
    }

    @Override
    public boolean showXpOnActionBar() {
        return applicationInfo.metaData.getBoolean(PACKAGE_PREFIX + ".ShowXpOnActionBar");
    }

    @Override
    public boolean enableLevelTest() {
        return applicationInfo.metaData.getBoolean(PACKAGE_PREFIX + ".EnableLevelTest");
    }

    @Override
    public boolean enableGoLive() {
        return applicationInfo.metaData.getBoolean(PACKAGE_PREFIX + ".EnableGoLive");
    }

    @Override
    public boolean enableFoxConversion() {
        return applicationInfo.metaData.getBoolean(PACKAGE_PREFIX + ".EnableFoxConversion");
    }

    @Override
    public boolean enableAdjustConversion() {
        return applicationInfo.metaData.getBoolean(PACKAGE_PREFIX + ".EnableAdjustConversion");
    }

    @Override
    public boolean skypeContactStaffType() {
        return applicationInfo.metaData.getBoolean(PACKAGE_PREFIX + ".SkypeContactStaffType");
    }

    @Override
    public Integer demoCarouselDialogID() {
        // getInt returns 0 for a missing key and the result is boxed, so this never returns null.
        return applicationInfo.metaData.getInt(PACKAGE_PREFIX + ".DemoCarouselDialogID");
    }

    @Override
    public String getEnvironment() {
        // Every string getter here returns null when its key is absent from the bundle.
        return applicationInfo.metaData.getString(PACKAGE_PREFIX + ".Environment");
    }

    @Override
    public String getSiteLanguage() {
        return applicationInfo.metaData.getString(PACKAGE_PREFIX + ".SiteLanguage");
    }

    @Override
    public String getDeviceDefLang() {
        // Taken from the JVM default locale on each call rather than from meta-data, so it follows
        // locale changes made while the app runs.
        return Locale.getDefault().getLanguage();
    }

    @Override
    public String getPaymentMethod() {
        return applicationInfo.metaData.getString(PACKAGE_PREFIX + ".PaymentMethod");
    }

    @Override
    public String getRegionCDN() {
        return applicationInfo.metaData.getString(PACKAGE_PREFIX + ".RegionCDN");
    }

    @Override
    public String getOrientation() {
        return applicationInfo.metaData.getString(PACKAGE_PREFIX + ".Orientation");
    }

    @Override
    public String gcmSenderId() {
        // A numeric manifest value is stored in the bundle as an int, so getString yields null for
        // it and the int is read instead. For example, a stored int 123456 becomes "123456".
        String gcmId = applicationInfo.metaData.getString(PACKAGE_PREFIX + ".GcmSenderId");
        // When neither form exists, getInt gives 0 and the method returns "0" rather than null.
        if (gcmId == null) gcmId = Integer.toString(applicationInfo.metaData.getInt(PACKAGE_PREFIX + ".GcmSenderId"));
        return gcmId;
    }

    @Override
    public String adjustConversionEnvironment() {
        return applicationInfo.metaData.getString(PACKAGE_PREFIX + ".AdjustConversionEnvironment");
    }

    @Override
    public String adjustConversionToken() {
        return applicationInfo.metaData.getString(PACKAGE_PREFIX + ".AdjustConversionToken");
    }

    /**
     * Get application name
     *
     * @return name of application
     */
    @Override
    public String getApplicationName() {
        // Resolves the label, which may be a resource or a literal, through the PackageManager on
        // each call.
        return context.getPackageManager().getApplicationLabel(applicationInfo).toString();
    }

    /**
     * Get application build date
     *
     * @return application build date
     */
    @Override
    public String getApplicationBuildDate() {
        // Uses the modification time of the classes.dex entry inside the installed APK as the
        // build time. Any failure returns null.
        String applicationBuildDate = null;
        // This local variable shadows the cached field. It is fetched fresh from the context, and
        // only its sourceDir, the APK path, is used.
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        ZipFile zf = null;
        try {
            zf = new ZipFile(applicationInfo.sourceDir);
            // getEntry returns null if the APK has no such entry. The getTime call that follows
            // then throws, and the catch leaves the date null.
            ZipEntry ze = zf.getEntry("classes.dex");
            // Locale.US keeps the digits and separators of the formatted timestamp ASCII whatever
            // the device language.
            applicationBuildDate = new SimpleDateFormat(
                    "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
                    Locale.US).format(new Date(ze.getTime()));
        } catch (Exception e) {
            // build date stays null
        } finally {
            // Closing happens in finally so the APK handle is released whether formatting
            // succeeded or threw. A failed close is only logged and does not change the result.
            if (zf != null) {
                try {
                    zf.close();
                } catch (IOException e1) {
                    EcLogger.warn(EcAppInfo.class, "Failed to close ZipFile in getting application build date.", e1);
                    e1.printStackTrace();
                }
            }
        }

        return applicationBuildDate;
    }

    /**
     * Get application version name
     *
     * @return name of application version
     */
    @Override
    public String getApplicationVersionName() {
        try {
            // Queried from the PackageManager on each call rather than cached. The flags are 0
            // because only the version fields are needed.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0)
                    .versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // Turns the checked lookup failure into an unchecked Error carrying the package name,
            // so callers get a plain String without handling NameNotFoundException.
            throw new Error(String.format("Package name not found: %s", context.getPackageName()));
        }
    }

    /**
     * Get application version code
     *
     * @return code of application version
     */
    @Override
    public int getApplicationVersionCode() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0)
                    .versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            throw new Error(String.format("Package name not found: %s", context.getPackageName()));
        }
    }

    /**
     * Get time media player timeout
     *
     * @return time media player timeout
     */
    @Override
    public long getPlayerTimeOutMsec() {
        // Read as an int, which is 0 when the key is missing, then widened to long.
        return Long.valueOf(applicationInfo.metaData.getInt(PACKAGE_PREFIX + ".PlayerTimeOutMsec"));
    }

    /**
     * Get application information
     *
     * @return an object of {@link ApplicationInfo}
     */
    private ApplicationInfo getApplicationInfo() {
        try {
            // GET_META_DATA is needed for the returned info to carry the metaData bundle; without
            // it every meta-data getter would see null.
            return context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            throw new Error(String.format("Package name not found: %s", context.getPackageName()));
        }
    }

    /**
     * Checking is tablet
     *
     * @return true is a tablet device and false otherwise
     */
    @Override
    public boolean isTablet() {
        // Boolean.parseBoolean is true only for the text "true" in any letter case. The size check
        // therefore runs only when the is_tablet resource says so; otherwise the answer is false.
        if (Boolean.parseBoolean(context.getString(R.string.is_tablet))) {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            // Dividing pixels by the per-axis dots per inch gives physical size in inches. For
            // example, 1200 by 1920 pixels at 240 dpi is 5 by 8 inches.
            double widthInches = dm.widthPixels / dm.xdpi;
            double heightInches = dm.heightPixels / dm.ydpi;
            double diagonal = Math.sqrt(widthInches * widthInches + heightInches * heightInches);
            // The example's diagonal is sqrt(25 + 64) ≈ 9.43, which is above 5.6, so it counts as
            // a tablet. A screen of 1080 by 1920 pixels at 440 dpi gives about 5.0 and does not.
            return diagonal > 5.6;
        }
        return false;
    }
}
