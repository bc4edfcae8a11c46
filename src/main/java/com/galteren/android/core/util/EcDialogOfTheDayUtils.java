/*
 * Decides when to refresh the dialogs of the day through EcContentManager and records each
 * successful refresh in Preferences. One entry point reloads when the stored load time is zero or
 * at least an hour away from now. The other reloads when the given campaign history id differs
 * from the stored one. Both reload only while the active login token is valid, and both return
 * true only when the load finished without an EcException.
 */
package com.galteren.android.core.util;

import android.content.Context;

import com.galteren.android.core.account.Preferences;
import com.galteren.android.core.data.EcAccountManager;
import com.galteren.android.core.data.EcContentManager;
import com.galteren.android.core.data.EcException;

import java.util.concurrent.TimeUnit;

public class EcDialogOfTheDayUtils {

    private static EcDialogOfTheDayUtils instance;

    /**
     * Lazily creates the single shared instance on first call; the class holds no other state,
     * since every method builds a fresh Preferences.
     */
    public static EcDialogOfTheDayUtils getInstance(){
        if(instance == null) {
            instance = new EcDialogOfTheDayUtils();
        }

        return instance;
    }

    private EcDialogOfTheDayUtils(){

    }

//    ----------------------------------------------------------------------------------------------------
//    <Public Methods>

    public boolean loadDialogsOfTheDay(Context context){

        boolean loaded = false;

        Preferences preferences = new Preferences(context);
        try {

            boolean shouldLoadDialogsOfTheDay = isLoadDateLimitExceeded(preferences);

            EcAccountManager ecAccountManager = EcAccountManager.getInstance();
            // the token is only checked when a reload is due
            boolean isActiveLoginTokenValid = shouldLoadDialogsOfTheDay && ecAccountManager.isActiveLoginTokenValid(context);

            if(shouldLoadDialogsOfTheDay && isActiveLoginTokenValid){
                EcContentManager ecContentManager = EcContentManager.getInstance();
                ecContentManager.loadDialogsOfTheDay(context);
                // The load date is written only after the load returns, so an EcException from the
                // load leaves the old date and the next call tries again.
                preferences.setDialogOfTheDayLoadDate(System.currentTimeMillis());
                loaded = true;
            }
        } catch (EcException e) {
            e.printStackTrace();
        }

        return loaded;
    }

    public boolean loadDialogsOfTheDay(Context context, long campaignHistoryId){

        boolean loaded = false;

        Preferences preferences = new Preferences(context);
        try {

            // True when no campaign id is stored yet or the stored one differs. For example,
            // stored 5 with 7 passed in reloads, while 5 passed in does nothing.
            boolean isPreviousCampaignId = isPreviousCampaignId(preferences, campaignHistoryId);
            if(isPreviousCampaignId){
                EcAccountManager ecAccountManager = EcAccountManager.getInstance();
                boolean isActiveLoginTokenValid = ecAccountManager.isActiveLoginTokenValid(context);

                if (isActiveLoginTokenValid) {
                    EcContentManager ecContentManager = EcContentManager.getInstance();
                    ecContentManager.loadDialogsOfTheDay(context);
                    preferences.setDialogOfTheDayLoadDate(System.currentTimeMillis());
                    // The campaign id is saved only on success, so a failed or skipped load is
                    // retried when the same id comes in again.
                    preferences.setDialogOfTheDayCampaignHistoryId(campaignHistoryId);
                    loaded = true;
                } else {
                    // Zeroing the load date makes the hourly check in the other
                    // loadDialogsOfTheDay treat its next call as due.
                    resetDialogOfTheDayLoadDate(context);
                }
            }
        } catch (EcException e) {
            e.printStackTrace();
        }

        return loaded;
    }
//    </Public Methods>
//    ----------------------------------------------------------------------------------------------------

//    ----------------------------------------------------------------------------------------------------
//    <Private Methods>
    private boolean isLoadDateLimitExceeded(Preferences preferences){
        long previousLoadDate = preferences.getDialogOfTheDayLoadDate();
        // Math.abs counts a stored time in the future the same as one in the past. For example, a
        // load 30 minutes ago gives 1,800,000 ms, under the 3,600,000 ms limit, so there is no
        // reload; a stored 0 always reloads.
        long diff = Math.abs(System.currentTimeMillis() - previousLoadDate);
        long timeConstraint = TimeUnit.MILLISECONDS.convert(1, TimeUnit.HOURS);
        return previousLoadDate == 0 || (diff >= timeConstraint);
    }

    private boolean isPreviousCampaignId(Preferences preferences, long campaignHistoryId){
        long previousCampaignId = preferences.getDialogOfTheDayCampaignHistoryId();
        return previousCampaignId == 0 || previousCampaignId != campaignHistoryId;
    }

    private void resetDialogOfTheDayLoadDate(Context context){
        Preferences preferences = new Preferences(context);
        preferences.setDialogOfTheDayLoadDate(0);
    }
//    </Private Methods>
//    ----------------------------------------------------------------------------------------------------
}
