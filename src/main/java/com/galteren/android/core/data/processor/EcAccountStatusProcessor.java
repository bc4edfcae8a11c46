/*
 * Fetches the current account's status from the tutor service and stores it in the progress
 * database, and also offers cache reads and an update passthrough. getAccountStatus checks that
 * the account is not anonymous, then runs PersistAccountStatusInTx through callInTx. That step
 * loads the stored status by the given account id, copies each JSON field onto it, then updates or
 * inserts. Missing optional fields keep their previously stored values, while a missing
 * "accountID" fails the parse.
 */
package com.galteren.android.core.data.processor;

import android.content.Context;

import com.galteren.android.core.data.EcBaseManager;
import com.galteren.android.core.data.EcException;
import com.galteren.android.core.data.db.content.EcAccount;
import com.galteren.android.core.data.db.progress.EcAccountStatus;
import com.galteren.android.core.util.JsonUtil;

import java.util.concurrent.Callable;

import org.json.JSONException;
import org.json.JSONObject;

public class EcAccountStatusProcessor extends EcBaseProcessor{

    public EcAccountStatusProcessor(Context context, EcBaseManager ecBaseManager) {
        super(context, ecBaseManager);
    }

    public EcAccountStatus getAccountStatus(EcAccount ecAccount) throws EcException {
        checkNonAnonymousAccountRequired();
        // The id used for the lookup comes from ecAccount, so ecAccount must be non-null.
        return parseForAccountStatus(ecTutorService.getAccountStatus(context), ecAccount.getAccountId());
    }

    public EcAccountStatus getAccountStatusFromCache(EcAccount ecAccount) throws EcException {
        return ecProgressDb.loadAccountStatus(ecAccount.getAccountId());
    }

    public EcAccountStatus getAccountStatusFromCache(long accountId) throws EcException {
        return ecProgressDb.loadAccountStatus(accountId);
    }

    public void updateAccountStatus(EcAccountStatus accountStatus) {
        ecProgressDb.updateAccountStatus(accountStatus);
    }

    private EcAccountStatus parseForAccountStatus(JSONObject json, long accountId) throws EcException {
        return ecProgressDb.callInTx(new PersistAccountStatusInTx(json, accountId));
    }

    class PersistAccountStatusInTx implements Callable<EcAccountStatus> {

        private JSONObject json;
        private long accountId;

        public PersistAccountStatusInTx(JSONObject json, long accountId) {
            this.json = json;
            this.accountId = accountId;
        }
        @Override
        public EcAccountStatus call() throws Exception {
            // The record is looked up by the accountId passed in, while the id stored on it is
            // read from the response below.
            EcAccountStatus ecAccountStatus = ecProgressDb.loadAccountStatus(accountId);
            boolean isFromDb = true;
            if (ecAccountStatus == null) {
                isFromDb = false;
                ecAccountStatus = new EcAccountStatus();
            }
            try {
                // This field is required, unlike the optional fields: a response without
                // "accountID" throws JSONException before anything is saved.
                ecAccountStatus.setAccountId(json.getLong("accountID"));
                // Each remaining field uses its current value as the fallback, so a partial
                // response changes only the keys it contains. For example, a response with only
                // accountID and goLiveStatus leaves every experience-point total as stored.
                ecAccountStatus.setSubscription(
                        JsonUtil.optString(json, "subscription",
                                        ecAccountStatus.getSubscription()));
                ecAccountStatus.setLevelTest(
                        JsonUtil.optString(json,"levelTest",
                                        ecAccountStatus.getLevelTest()));
                ecAccountStatus.setGoLiveEligibility(
                        JsonUtil.optString(json,"goLiveEligibility",
                                        ecAccountStatus.getGoLiveEligibility()));
                ecAccountStatus.setGoLiveStatus(
                        JsonUtil.optString(json,"goLiveStatus",
                                        ecAccountStatus.getGoLiveStatus()));
                ecAccountStatus.setGoLiveDialogId(
                        JsonUtil.optLong(json,"goLiveDialogID",
                                ecAccountStatus.getGoLiveDialogId()));
                ecAccountStatus.setLevelUpEligibility(
                        JsonUtil.optString(json,"levelUpEligibility",
                                        ecAccountStatus.getLevelUpEligibility()));
                ecAccountStatus.setTotalExperiencePointsEarned(
                        JsonUtil.optInt(json,"totalExperiencePointsEarned",
                                        ecAccountStatus.getTotalExperiencePointsEarned()));
                ecAccountStatus.setTotalExperiencePointsConsumedOnGoLive(
                        JsonUtil.optInt(json,"totalExperiencePointsConsumedOnGoLive",
                                        ecAccountStatus.getTotalExperiencePointsConsumedOnGoLive()));
                ecAccountStatus.setTotalExperiencePointsConsumedOnLevelUp(
                        JsonUtil.optInt(json,"totalExperiencePointsConsumedOnLevelUp",
                                        ecAccountStatus.getTotalExperiencePointsConsumedOnLevelUp()));
                ecAccountStatus.setRequiredExperiencePointsToGoLive(
                        JsonUtil.optInt(json,"requiredExperiencePointsToGoLive",
                                        ecAccountStatus.getRequiredExperiencePointsToGoLive()));
                ecAccountStatus.setRequiredExperiencePointsToLevelUp(
                        JsonUtil.optInt(json,"requiredExperiencePointsToLevelUp",
                                        ecAccountStatus.getRequiredExperiencePointsToLevelUp()));

                // Update or insert, decided by whether the load above found a row.
                if (isFromDb) {
                    ecProgressDb.updateAccountStatus(ecAccountStatus);
                } else {
                    ecProgressDb.insertAccountStatus(ecAccountStatus);
                }
            } catch (JSONException e) {
                // Rethrown as an UNHANDLED EcException that carries the original cause.
                e.printStackTrace();
                throw new EcException(EcException.Code.UNHANDLED,
                        "Unable to properly parse account status JSON object.", e);
            }
            return ecAccountStatus;
        }
    }
}
