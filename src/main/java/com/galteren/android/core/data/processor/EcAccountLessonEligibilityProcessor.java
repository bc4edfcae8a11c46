/*
 * Fetches the signed-in account's lesson eligibility from the tutor service and stores it in the
 * progress database. It also offers cache reads and writes for the account record and for the
 * per-session-type records. The network path first requires a non-anonymous account, then runs
 * PersistAccountStatusEligibilityInTx through ecProgressDb.callInTx, which writes the account
 * record and up to four per-type records (LT, GL, LUT, OT). Each record is loaded first, updated
 * if found and inserted if not. Every JSON field is read with the stored value as its fallback.
 * The cache getters read straight from the database.
 */
package com.galteren.android.core.data.processor;

import android.content.Context;

import com.galteren.android.core.data.EcBaseManager;
import com.galteren.android.core.data.EcException;
import com.galteren.android.core.data.db.content.EcAccount;
import com.galteren.android.core.data.db.progress.EcAccountLessonEligibility;
import com.galteren.android.core.data.db.progress.EcLessonEligibility;
import com.galteren.android.core.util.EcConstants.SessionType;
import com.galteren.android.core.util.JsonUtil;

import java.util.concurrent.Callable;

import org.json.JSONException;
import org.json.JSONObject;

public class EcAccountLessonEligibilityProcessor extends EcBaseProcessor{

    public EcAccountLessonEligibilityProcessor(Context context, EcBaseManager ecBaseManager) {
        super(context, ecBaseManager);
    }

    /**
     * The record is stored under the current user's account id, which is taken after the anonymous
     * check has passed.
     */
    public EcAccountLessonEligibility getAccountLessonEligibility(EcAccount ecAccount) throws EcException {
        checkNonAnonymousAccountRequired();
        JSONObject jsonObject = ecTutorService.getAccountStatusEligibility(context);
        return parseForAccountLessonEligibility(jsonObject, getCurrentUserAccountId());
    }

    /**
     * Looks the record up by the current user's account id.
     */
    public EcAccountLessonEligibility getAccountLessonEligibilityFromCache(EcAccount ecAccount) throws EcException {
        return ecProgressDb.loadAccountLessonEligibility(getCurrentUserAccountId());
    }

    public EcAccountLessonEligibility getAccountLessonEligibilityFromCache(long accountId) throws EcException {
        return ecProgressDb.loadAccountLessonEligibility(accountId);
    }

    /**
     * Each per-type getter loads the single stored record for one session type and account.
     */
    public EcLessonEligibility getLtEligibilityFromCache(long accountId) throws EcException {
        return ecProgressDb.loadLessonEligibility(SessionType.LT, accountId);
    }

    public EcLessonEligibility getGlEligibilityFromCache(long accountId) throws EcException {
        return ecProgressDb.loadLessonEligibility(SessionType.GL, accountId);
    }

    public void updateLessonEligibility(EcLessonEligibility lessonEligibility) {
        ecProgressDb.updateLessonEligibility(lessonEligibility);
    }


    public EcLessonEligibility getLutEligibilityFromCache(long accountId) throws EcException {
        return ecProgressDb.loadLessonEligibility(SessionType.LUT, accountId);
    }

    public EcLessonEligibility getOTEligibilityFromCache(long accountId) throws EcException {
        return ecProgressDb.loadLessonEligibility(SessionType.OT, accountId);
    }

    public void updateAccountLessonEligibility(EcAccountLessonEligibility lessonEligibility) {
        ecProgressDb.updateAccountLessonEligibility(lessonEligibility);
    }


    /**
     * Runs the load-modify-save steps through callInTx and returns the saved account record.
     */
    private EcAccountLessonEligibility parseForAccountLessonEligibility(JSONObject json, long accountId) throws EcException {
        return ecProgressDb.callInTx(new PersistAccountStatusEligibilityInTx(json, accountId));
    }

    /**
     * The Callable loads or creates the account eligibility record, applies the JSON to it and
     * saves it. It then saves each session type found under "lessonEligibility".
     */
    private class PersistAccountStatusEligibilityInTx implements Callable<EcAccountLessonEligibility> {
        private JSONObject json;
        private long accountId;

        public PersistAccountStatusEligibilityInTx(JSONObject json, long accountId) {
            this.json = json;
            this.accountId = accountId;
        }
        @Override
        public EcAccountLessonEligibility call() throws Exception {
            EcAccountLessonEligibility ecAccountLessonEligibility = ecProgressDb.loadAccountLessonEligibility(accountId);
            // Records whether the object came from the database, so the save below updates the
            // existing row rather than inserting a second one for the same account.
            boolean isFromDb = true;
            if (ecAccountLessonEligibility == null) {
                isFromDb = false;
                ecAccountLessonEligibility = new EcAccountLessonEligibility();
            }
            try {
                ecAccountLessonEligibility.setAccountId(accountId);
                // The current subscription is passed as the fallback. A new record therefore keeps
                // its default and a stored one keeps its old value when the key is absent.
                ecAccountLessonEligibility.setSubscription(
                        JsonUtil.optString(json,
                                "subscription",
                                ecAccountLessonEligibility.getSubscription()));

                // The account record is written before any of the nested session types are
                // processed.
                if (isFromDb) {
                    ecProgressDb.updateAccountLessonEligibility(ecAccountLessonEligibility);
                } else {
                    ecProgressDb.insertAccountLessonEligibility(ecAccountLessonEligibility);
                }

                // Without a "lessonEligibility" object, only the account record is written, and
                // any stored per-type rows are left as they were.
                if (json.has("lessonEligibility")) {
                    JSONObject lessonEligibilityJson = json.getJSONObject("lessonEligibility");
                    // Each call handles one session type and skips types that have no key in the
                    // object, so any subset of the four can be present.
                    parseAndSaveLessonEligibility(accountId, SessionType.LT, lessonEligibilityJson);
                    parseAndSaveLessonEligibility(accountId, SessionType.GL, lessonEligibilityJson);
                    parseAndSaveLessonEligibility(accountId, SessionType.LUT, lessonEligibilityJson);
                    parseAndSaveLessonEligibility(accountId, SessionType.OT, lessonEligibilityJson);

                }
            } catch (JSONException e) {
                // The parse failure is rethrown as an UNHANDLED EcException, so callInTx ends with
                // an exception instead of a result.
                e.printStackTrace();
                throw new EcException(EcException.Code.UNHANDLED,
                        "Unable to properly parse lesson account eligibility JSON object.", e);
            }
            return ecAccountLessonEligibility;
        }

        /**
         * Looks up the nested object keyed by the session type's machine name. It then applies the
         * same load-or-create, fallback-to-stored and update-or-insert steps used for the account
         * record.
         */
        private void parseAndSaveLessonEligibility(long accountId, SessionType sessionType, JSONObject json) throws EcException {
            try {
                String sessionTypeLabel = sessionType.getMachineName();
                if (json.has(sessionTypeLabel)) {
                    JSONObject lessonEligibilityTypeJson = json.getJSONObject(sessionTypeLabel);
                    EcLessonEligibility ecLessonEligibility = ecProgressDb.loadLessonEligibility(sessionType, accountId);
                    boolean isFromDb = true;
                    if (ecLessonEligibility == null) {
                        isFromDb = false;
                        ecLessonEligibility = new EcLessonEligibility();
                    }
                    ecLessonEligibility.setAccountId(accountId);
                    // Stores the machine-name string, which is the same key used for the JSON
                    // lookup, so a later load by session type finds this row.
                    ecLessonEligibility.setSessionType(sessionTypeLabel);
                    ecLessonEligibility.setIsEligible(
                            JsonUtil.optBoolean(lessonEligibilityTypeJson,
                                    "isEligible",
                                    ecLessonEligibility.getIsEligible()));
                    ecLessonEligibility.setCredits(
                            JsonUtil.optInt(lessonEligibilityTypeJson,
                                    "credits",
                                    ecLessonEligibility.getCredits()));
                    ecLessonEligibility.setEligibilityReasons(
                            JsonUtil.optString(lessonEligibilityTypeJson,
                                    "eligibilityReasons",
                                    ecLessonEligibility.getEligibilityReasons()));
                    ecLessonEligibility.setStatus(
                            JsonUtil.optString(lessonEligibilityTypeJson,
                                    "status",
                                    ecLessonEligibility.getStatus()));
                    // JSON keys are case-sensitive, so this key must be spelled "dialogID"
                    // exactly.
                    ecLessonEligibility.setDialogId(
                            JsonUtil.optLong(lessonEligibilityTypeJson,
                                    "dialogID",
                                    ecLessonEligibility.getDialogId()));
                    ecLessonEligibility.setThresholdExperiencePoints(
                            JsonUtil.optInt(lessonEligibilityTypeJson,
                                    "thresholdExperiencePoints",
                                    ecLessonEligibility.getThresholdExperiencePoints()));
                    ecLessonEligibility.setRequiredExperiencePoints(
                            JsonUtil.optInt(lessonEligibilityTypeJson,
                                    "requiredExperiencePoints",
                                    ecLessonEligibility.getRequiredExperiencePoints()));

                    // For example, the first sync for an account inserts the LT row. A later sync
                    // finds that row through loadLessonEligibility and updates it.
                    if (isFromDb) {
                        ecProgressDb.updateLessonEligibility(ecLessonEligibility);
                    } else {
                        ecProgressDb.insertLessonEligibility(ecLessonEligibility);
                    }

                }
            } catch (JSONException e) {
                e.printStackTrace();
                throw new EcException(EcException.Code.UNHANDLED,
                        "Unable to properly parse lesson eligibility JSON object.", e);
            }
        }

    }
}
