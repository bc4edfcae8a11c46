/*
 * Decides whether a dialog should be blocked by the paywall and launches the wall or offer
 * screens. isPaywallHit checks, in order, the global disable flag and the WLS account feature,
 * dialog-of-the-day status, the access records of any courses containing the dialog, then the
 * dialog's own access record, and only then asks EcAccountManager. Paywall hits are read and
 * cleared through EcProgressManager, and isPayWallHit counts active hits from the last 30 days
 * against a limit of two. The screens start from Intents carried as extras in the host Activity's
 * launching intent, so those methods need an Activity as the Context.
 */
package com.galteren.android.core.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import com.galteren.android.core.account.Preferences;
import com.galteren.android.core.data.EcAccountManager;
import com.galteren.android.core.data.EcContentManager;
import com.galteren.android.core.data.EcException;
import com.galteren.android.core.data.EcProgressManager;
import com.galteren.android.core.data.EcTutorManager;
import com.galteren.android.core.data.db.content.EcCourse;
import com.galteren.android.core.data.db.content.EcCourseAccess;
import com.galteren.android.core.data.db.content.EcDialogAccess;
import com.galteren.android.core.data.db.content.EcLogin;
import com.galteren.android.core.data.db.progress.EcDialogPaywallHit;
import com.galteren.android.core.data.db.progress.EcTutorSession;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class EcPayWallUtils {

    private static EcPayWallUtils instance;
    /**
     * Shared by isPayWallHit, which replaces it on every call, and shownLessonWall, which creates
     * it only when it is still null.
     */
    private Preferences preferences;

    /**
     * Number of active hits within the last 30 days at which any further dialog is blocked.
     */
    private static final int MAXIMUM_DIALOGS_ALLOWED = 2;
    
    /**
     * Extra keys under which the host Activity's launching intent holds a ready-made Intent for
     * each screen.
     */
    public static final String INTENT_PAY_WALL      = "intentPaywall";
    public static final String INTENT_LESSON_WALL   = "intentLesson";
    public static final String INTENT_OFFER_PAGE    = "intentOfferPage";
    public static final String INTENT_OFFER_SCREEN  = "intentOfferScreen";

    /**
     * Lazily creates the one shared instance; the preferences field lives on it across calls.
     */
    public static EcPayWallUtils getInstance(){
        if(instance == null) {
            instance = new EcPayWallUtils();
        }
        return instance;
    }

    private EcPayWallUtils(){

    }

//    ----------------------------------------------------------------------------------------------------
//    <Public Methods>

    public boolean shouldAddToPaywallHit(Context context, long dialogId, long courseId){
        // True only for a dialog not yet recorded as a hit that is still subject to the paywall
        // for the given course.
        boolean isAdded = isDialogAddedToPaywallHits(context, dialogId);
        return !isAdded && isSubjectToPaywall(context, dialogId, courseId);
    }
    
    public boolean isDialogAddedToPaywallHits(Context context, long dialogId) {
        
        EcProgressManager ecProgressManager = EcProgressManager.getInstance();
        
        boolean isFound = false;        
        try {
            
            List<EcDialogPaywallHit> ecDialogsPaywallHitList = ecProgressManager.getDialogPaywallHits(context, dialogId);
            
            // Any hit recorded for this dialog, active or not, counts as added; a lookup failure
            // is printed and treated as not added.
            if (ecDialogsPaywallHitList != null && !ecDialogsPaywallHitList.isEmpty()) {
                return true;
            }
            
        } catch (EcException e) {
            e.printStackTrace();    
        }
        
        return isFound;
    }

    public boolean isPayWallHit(Context context, long dialogId) throws EcException{

        preferences = new Preferences(context);
        boolean isPayWallHit = false;
        boolean isReAccessible = false;

        Calendar timeCondition = Calendar.getInstance();
        timeCondition.setTime(new Date());
        // Cutoff date 30 days before now, passed to getDialogPaywallHits as the time limit.
        timeCondition.add(Calendar.DAY_OF_YEAR, -30);

        EcProgressManager ecProgressManager = EcProgressManager.getInstance();
        List<EcDialogPaywallHit> ecDialogsPaywallHitList = ecProgressManager.getDialogPaywallHits(context, timeCondition.getTime());
        int count = 0;

        // Only active hits are counted, but a match on the dialog id counts whether or not that
        // hit is active. For example, active hits for dialogs 10 and 11 block dialog 12, while
        // dialog 10 stays reachable.
        for (EcDialogPaywallHit ecDialogPayWallHit : ecDialogsPaywallHitList) {

            if(ecDialogPayWallHit.getActive()) {
                count++;
            }

            if(ecDialogPayWallHit.getDialogId() == dialogId) {
                isReAccessible = true;
            }
        }

        if(count >= MAXIMUM_DIALOGS_ALLOWED && !isReAccessible) {
            isPayWallHit = true;
        }


        return isPayWallHit;
    }

    public void clearDialogsToSkip(Context context) {

        EcProgressManager ecProgressManager = EcProgressManager.getInstance();

        try {
            ecProgressManager.clearDialogPaywallHits(context);
        } catch (EcException e) {
            e.printStackTrace();
        }
    }

    public boolean isPaywallHit(Context context, long dialogId) {
        
        boolean hit = false;

        EcAccountManager ecAccountManager = EcAccountManager.getInstance();
        EcContentManager ecContentManager = EcContentManager.getInstance();

        // A disabled paywall or the WLS account feature means no hit at all.
        if (!Config.getDisablePayWall(context) && !isUnlimitedWls(context, ecAccountManager)) {

            boolean isDialogOfTheDay = ecContentManager.isDialogOfTheDayFromCache(context, dialogId, new Preferences(context).getSiteLanguage());
            if (!isDialogOfTheDay) {

                try {
                    // If any course containing the dialog is not subject to the paywall, the
                    // dialog is free and false returns early. A lookup error skips this check and
                    // falls through to the dialog's own access record.
                    if (dialogIsFromCourse(context, dialogId)) {

                        List<EcCourse> ecCourseList = ecContentManager.getCoursesWithDialogFromCache(context, dialogId);
                        for (EcCourse ecCourse : ecCourseList) {
                            boolean courseIsSubjectToPaywall = isCourseSubjectToPaywall(context, ecCourse.getCourseId());
                            if (!courseIsSubjectToPaywall) {
                                return hit;
                            }
                        }

                    }
                } catch (EcException e) {
                    e.printStackTrace();
                }

                boolean isSubjectToPaywall = isDialogSubjectToPaywall(context, dialogId);
                if (isSubjectToPaywall) {
                    EcAccountManager accountManager = EcAccountManager.getInstance();
                    // The final answer comes from EcAccountManager.isPayWallHit, not from this
                    // class's isPayWallHit.
                    hit = accountManager.isPayWallHit(context, dialogId);
                }
            }
        }

        return hit;
    }


//    </Public Methods>
//    ----------------------------------------------------------------------------------------------------

//    ----------------------------------------------------------------------------------------------------
//    <Private Methods>
    private static boolean isUnlimitedWls(Context context, EcAccountManager ecAccountManager) {
        String key = "WLS";
        // Reads the account's WLS feature flag, passing false as the default.
        boolean isUnlimitedValue = ecAccountManager.getEcAccountFeatureValue(context, key, false);
        return isUnlimitedValue;
    }
    
    private boolean isCourseSubjectToPaywall(Context context, long courseId) {
        // A course id of -1, a missing access record or a lookup error all count as subject to the
        // paywall. Otherwise the course is blocked only when the user lacks access and the record
        // marks it as paywalled.
        if (courseId != -1) {
            try {
                EcContentManager ecContentManager = EcContentManager.getInstance();
                EcCourseAccess courseAccess = ecContentManager.loadCourseAccessFromCache(context, courseId);
                            
                if (courseAccess != null) {
                    return !courseAccess.getHasAccess() && courseAccess.getSubjectToPaywall(); 
                }
            } catch (EcException e) {
                e.printStackTrace();
            }
        } 
        
        return true;
    }

    private boolean isDialogSubjectToPaywall(Context context, long dialogId){
        try {
            EcContentManager ecContentManager = EcContentManager.getInstance();
            EcDialogAccess dialogAccess = ecContentManager.loadDialogAccessFromCache(context, dialogId);

            // Same rule as for courses: no record or an error counts as paywalled; otherwise the
            // dialog is blocked only without access and when flagged.
            if(dialogAccess != null) {
                return !dialogAccess.getHasAccess() && dialogAccess.getSubjectToPaywall();
            }

        } catch (EcException e) {
            e.printStackTrace();
        }

        return true;
    }

    /**
     * True only when both the course access rule and the dialog access rule say the content is
     * paywalled.
     */
    public boolean isSubjectToPaywall(Context context, long dialogId, long courseId){
        return isCourseSubjectToPaywall(context, courseId) && isDialogSubjectToPaywall(context, dialogId) && isCourseSubjectToPaywall(context, courseId);
    }

    private boolean dialogIsFromCourse(Context context, long dialogId) throws EcException {
        try {

            EcAccountManager accountManager = EcAccountManager.getInstance();
            EcLogin activeLogin = accountManager.getActiveLogin(context);

            // With login enabled, a missing active login raises NO_ACTIVE_LOGIN, but the catch
            // below takes it, so the method reports false instead of throwing.
            if (activeLogin == null && !Config.getDisableLogin(context)) {
                throw new EcException(EcException.Code.NO_ACTIVE_LOGIN, "Expecting for an active login. Please re-authenticate.");
            }

            EcContentManager ecContentManager = EcContentManager.getInstance();

            List<EcCourse> courseList = ecContentManager.getCoursesWithDialogFromCache(context, dialogId);
            if (courseList != null && courseList.size() > 0) {
                return true;
            }

            return false;
        } catch (EcException e) {
            e.printStackTrace();
        }

        return false;
    }

    private boolean isNotExpired(Date expirationDate){
        // True only for a non-null date strictly after the current time.
        return expirationDate != null && new Date(System.currentTimeMillis()).before(expirationDate);
    }

    public void showOfferScreen(Context context, String intentDialogId, Long dialogId) {

        String intentOfferScreen = INTENT_OFFER_SCREEN;

        showOfferScreen(context, intentOfferScreen, intentDialogId, dialogId);
    }

    public void showOfferScreen(Context context) {

        // The cast requires an Activity, and its launching intent must carry extras, since
        // getExtras returns null when there are none.
        Activity activity = (Activity) context;

        Bundle extras = activity.getIntent().getExtras();
        Parcelable parcelableIntent = extras.getParcelable(INTENT_OFFER_PAGE);

        if(parcelableIntent instanceof Intent) {
            Intent intent = (Intent) parcelableIntent;
            // Starts the stored Intent unchanged with request code 1009; nothing starts if the
            // extra is missing or is not an Intent.
            activity.startActivityForResult(intent, 1009);
        }
    }

    private void showOfferScreen(Context context, String intentKey, String intentDialogId, Long dialogId){

        Activity activity = (Activity) context;

        Bundle extras = activity.getIntent().getExtras();
        Parcelable parcelableIntent = extras.getParcelable(intentKey);

        Intent intent = null;

        if(parcelableIntent instanceof Intent) {
            intent = (Intent) parcelableIntent;
            // The dialog id is added to the stored Intent under the key the caller names.
            intent.putExtra(intentDialogId, dialogId);
        }

        if (intent != null) {
            activity.startActivityForResult(intent, 1009);
        }
    }

    public void showWall(Context context, String intentDialogIdKey, Long dialogId) {

        String intentPaywallKey = INTENT_PAY_WALL;

        showWall(context, intentPaywallKey, intentDialogIdKey, dialogId);
    }

    private void showWall(Context context, String intentKey, String intentDialogIdKey, Long dialogId){

        Activity activity = (Activity) context;

        Bundle extras = activity.getIntent().getExtras();
        Parcelable parcelableIntent = extras.getParcelable(intentKey);

        Intent intent = null;

        if(parcelableIntent instanceof Intent) {
            intent = (Intent) parcelableIntent;
            intent.putExtra(intentDialogIdKey, dialogId);
        }

        if (intent != null) {
            // Same path as the private showOfferScreen, but it is reached with INTENT_PAY_WALL
            // through the public overload and uses request code 1001.
            activity.startActivityForResult(intent, 1001);
        }
    }

    private boolean hasScheduledLesson(Context context) {
        try {
            EcTutorManager ecTutorManager = EcTutorManager.getInstance();
            // True when a latest Lt session is cached; a lookup error counts as no lesson.
            EcTutorSession ecTutorSession = ecTutorManager.getLatestLtSessionFromCache(context);
            if (ecTutorSession != null) {
                return true;
            }
        } catch (EcException e) {
            e.printStackTrace();
        }

        return false;
    }

    private boolean shownLessonWall(Context context) {

        if (preferences == null) {
            preferences = new Preferences(context);
        }

        long lastShown = preferences.getLtWallLastShown();

        long timeDifference = Math.abs(lastShown - System.currentTimeMillis());
        // True when the wall was last shown within 72 hours either side of now; 72 hours is
        // 259,200,000 ms, which still fits in an int. A stored 0 gives a difference equal to the
        // current time, so the result is false.
        return timeDifference <= (1000 * 60 * 60 * 72); // 72 hours in milliseconds

    }

//    </Private Methods>
    //    ----------------------------------------------------------------------------------------------------
}
