/*
 * Reads and refreshes the current user's contact status with a staff member, stored in the
 * progress database. The cache read and the network request both use the current user's account
 * id. getStaffStudentContactStatusFromNetwork sends the contact type, staff id, staff type and
 * student account id to the tutor service. It then upserts every returned status row inside a
 * transaction and reloads the row for the requested staff id. Parsing and persistence failures are
 * logged and give null instead of an exception.
 */
package com.galteren.android.core.data.processor;

import android.content.Context;

import com.crashlytics.android.Crashlytics;
import com.galteren.android.core.data.EcBaseManager;
import com.galteren.android.core.data.EcException;
import com.galteren.android.core.data.db.progress.EcStaffStudentContactStatus;
import com.galteren.android.core.util.EcConstants;
import com.galteren.android.core.util.JsonUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EcStaffStudentContactStatusProcessor extends EcBaseProcessor {
    private Context context;

    public EcStaffStudentContactStatusProcessor(Context context, EcBaseManager ecBaseManager) {
        super(context, ecBaseManager);
        this.context = context;
    }

    /**
     * Reads only the local database for the current user's account, the given staff id and the
     * given contact type; no network call is made.
     */
    public EcStaffStudentContactStatus getStaffStudentContactStatusFromCache(long staffId, String contactType) throws EcException {
        return ecProgressDb.loadStaffStudentContactStatus(getCurrentUserAccountId(), staffId, contactType);
    }

    public EcStaffStudentContactStatus getStaffStudentContactStatusFromNetwork(long staffId, String contactType, String staffType) throws EcException {
        JSONArray staffStudentJsonArray = null;
        Map<EcConstants.QueryParamKey, String> params = createGetStaffStudentContactStatusParameters(contactType, staffId, staffType);
        // Errors from the network request itself are not caught here and reach the caller as
        // EcException.
        staffStudentJsonArray = ecTutorService.getStaffStudentContactFromNetwork(context, params);
        EcStaffStudentContactStatus status = null;
        try {
            // Any exception while parsing or saving is logged to Crashlytics and the method
            // returns null, so callers cannot tell a failed parse from a missing row.
            status = parseStaffStudentContact(staffStudentJsonArray, staffId, contactType);
        } catch (Exception e) {
            Crashlytics.logException(e);
            e.printStackTrace();
        }

        return status;
    }

    private EcStaffStudentContactStatus parseStaffStudentContact(JSONArray json, long staffId, String contactType) throws Exception {
        EcStaffStudentContactStatusProcessor.StaffStudentContactParserInTx staffStudentContactParserInTx = new EcStaffStudentContactStatusProcessor.StaffStudentContactParserInTx(json, staffId, contactType);
        EcStaffStudentContactStatus ecStaffStudentContactStatus = ecProgressDb.callInTx(staffStudentContactParserInTx);
        return ecStaffStudentContactStatus;
    }

    private Map<EcConstants.QueryParamKey, String> createGetStaffStudentContactStatusParameters(String contactType,
            long staffId, String staffType) throws EcException {
        Map<EcConstants.QueryParamKey, String> parameters = new HashMap<>();
        parameters.put(EcConstants.QueryParamKey.CONTACT_TYPE, contactType);
        parameters.put(EcConstants.QueryParamKey.STAFF_ID, Long.toString(staffId));
        parameters.put(EcConstants.QueryParamKey.STAFF_TYPE, staffType);
        // The student is always the current user; callers cannot ask about another account.
        parameters.put(EcConstants.QueryParamKey.STUDENT_ACCOUNT_ID, Long.toString(getCurrentUserAccountId()));
        return parameters;
    }

    /**
     * Upserts one contact-status row per element of the response and returns the row for the staff
     * id that was requested.
     */
    class StaffStudentContactParserInTx extends ProgressPersistTx<EcStaffStudentContactStatus> implements Callable<EcStaffStudentContactStatus> {

        private JSONArray jsonArray;
        private long staffId;
        private String contactType;

        public StaffStudentContactParserInTx(JSONArray jsonArray, long staffId, String contactType) {
            this.jsonArray = jsonArray;
            this.staffId = staffId;
            this.contactType = contactType;
        }

        @Override
        public EcStaffStudentContactStatus call() throws Exception {
            EcStaffStudentContactStatus status = null;
            try {
                // An EcException from the parse is logged and becomes a null result, while
                // JSONException still propagates out of the transaction.
                status = parseAndPersistContactStatus();
            } catch (EcException e) {
                Crashlytics.logException(e);
                e.printStackTrace();
            }

            return status;
        }

        private EcStaffStudentContactStatus parseAndPersistContactStatus() throws EcException, JSONException {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject json = jsonArray.getJSONObject(i);
                // A missing staffID defaults to 0, so such rows are stored under staff id 0.
                long staffIdFromJson = JsonUtil.optLong(json, "staffID", 0L);
                // The existing row is found using the contactType argument, not the contactType in
                // the JSON; a new row is created only when that lookup finds nothing.
                EcStaffStudentContactStatus ecStaffStudentContactStatus = ecProgressDb.loadStaffStudentContactStatus(getCurrentUserAccountId(), staffIdFromJson, contactType);
                boolean forInsert = false;
                if (ecStaffStudentContactStatus == null) {
                    ecStaffStudentContactStatus = new EcStaffStudentContactStatus();
                    ecStaffStudentContactStatus.setStaffId(staffIdFromJson);
                    ecStaffStudentContactStatus.setStudentAccountId(getCurrentUserAccountId());
                    forInsert = true;
                }

                try {
                    // Missing fields default to an empty string or false. If a setter fails, the
                    // error is printed and the row is still saved with the fields set before the
                    // failure.
                    ecStaffStudentContactStatus.setContactType(JsonUtil.optString(json, "contactType", ""));
                    ecStaffStudentContactStatus.setStaffType(JsonUtil.optString(json, "staffType", ""));
                    ecStaffStudentContactStatus.setStatus(JsonUtil.optString(json, "status", ""));
                    ecStaffStudentContactStatus.setStudentInitialized(JsonUtil.optBoolean(json, "studentInitialized", false));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (forInsert) {
                    ecProgressDb.insertStaffStudentContactStatus(ecStaffStudentContactStatus);
                } else {
                    ecProgressDb.updateStaffStudentContactStatus(ecStaffStudentContactStatus);
                }
            }
            // The result is a fresh load for the requested staffId, so it is null when the
            // response contained no row for that staff member.
            return ecProgressDb.loadStaffStudentContactStatus(getCurrentUserAccountId(), staffId, contactType);
        }
    }
}
