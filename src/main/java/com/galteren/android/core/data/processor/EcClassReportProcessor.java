/*
 * Fetches a class or group progress report from the report-card service and, for class reports,
 * keeps a copy in the progress database. getReport validates its inputs and builds the query map
 * through createGetReportParameters, then calls the service. Group reports are parsed and returned
 * directly. Class reports go through PersistClassReport inside a progress-database transaction,
 * which loads any stored report for the same account, class and date range and then either inserts
 * a new row or updates that one.
 */
package com.galteren.android.core.data.processor;

import android.content.Context;
import android.support.annotation.Nullable;

import com.galteren.android.core.data.EcBaseManager;
import com.galteren.android.core.data.EcException;
import com.galteren.android.core.data.db.progress.EcClassReport;
import com.galteren.android.core.util.ECStringUtils;
import com.galteren.android.core.util.EcConstants;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class EcClassReportProcessor extends EcBaseProcessor {

    public EcClassReportProcessor(Context context, EcBaseManager manager) {
        super(context, manager);
    }

    /**
     * Retrieve a report for the given classId.
     * If groupId is set, retrieves report for specified group of the given class.
     * @param groupId leave null for class report.
     */
    public EcClassReport getReport(
            long accountId, long classId, @Nullable Long groupId, Date startDate, Date endDate) throws EcException {
        // All validation happens here, before the network call, so a bad id or date range fails
        // without contacting the service.
        Map<EcConstants.QueryParamKey, String> parameters =
                createGetReportParameters(accountId, classId, groupId, startDate, endDate);

        JSONObject jsonObject = ecReportCardService.getClassReport(parameters);

        // Stored rows are keyed by class only, so a group report is returned without being stored.
        if (groupId != null) {
            try {
                // A null previous report is passed, so the group report is always built fresh and
                // never matched against a stored row.
                return EcClassReport.create(null, accountId, classId, startDate, endDate, jsonObject);
            } catch (JSONException e) {
                throw new EcException(EcException.Code.UNHANDLED, "Unable to parse group report.", e);
            }
        }

        // The load, the create and the insert-or-update in PersistClassReport run together through
        // callInTx instead of as separate database calls.
        return ecProgressDb.callInTx(
                new PersistClassReport(accountId, classId, startDate, endDate, jsonObject));
    }

    private Map<EcConstants.QueryParamKey, String> createGetReportParameters(
            long accountId, long classId, @Nullable Long groupId, Date startDate, Date endDate) throws
            EcException {
        if(accountId <= 0) {
            throw new EcException(EcException.Code.ASSERT, "Invalid accountId : " + accountId);
        }

        if(classId <= 0) {
            throw new EcException(EcException.Code.ASSERT, "Invalid classId : " + classId);
        }

        // Date.after is strict, so a range whose start equals its end is accepted. A null date is
        // rejected here, before getTime is called on it below.
        if(startDate == null || endDate == null || startDate.after(endDate)) {
            throw new EcException(EcException.Code.ASSERT,
                    "Invalid date range : " +startDate + " -> " +endDate);
        }

        // Unlike the checks above, this raises an unchecked IllegalArgumentException rather than
        // an EcException. Zero and negative group ids are rejected, while null means a plain class
        // report.
        if(groupId != null && groupId <= 0){
            throw new IllegalArgumentException(
                    "Unable to create get report parameters. Invalid groupID:" + groupId);
        }

        Map<EcConstants.QueryParamKey, String> params = new HashMap<>();

        params.put(EcConstants.QueryParamKey.ACCOUNT_ID, Long.toString(accountId));
        params.put(EcConstants.QueryParamKey.CLASS_ID, Long.toString(classId));

        params.put(EcConstants.QueryParamKey.START_DATE,
                ECStringUtils.formatLongToDate(startDate.getTime(), "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"));
        params.put(EcConstants.QueryParamKey.END_DATE,
                ECStringUtils.formatLongToDate(endDate.getTime(), "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"));

        // The requested report sections are a fixed comma-separated list, sent the same way for
        // class and group reports.
        params.put(EcConstants.QueryParamKey.REPORT_TYPES,
                "watch,learn,speak,speakPoint,lines,goLive,goalCompletion,totalLines");

        if(groupId!=null){
            params.put(EcConstants.QueryParamKey.GROUP_ID, Long.toString(groupId));
        }

        return params;
    }


    /**
     * Holds everything needed to store one fetched class report so the whole load-then-write
     * sequence can run as a single callable inside the progress-database transaction.
     */
    class PersistClassReport extends EcBaseProcessor.ProgressPersistTx<EcClassReport> {
        private long accountId, classId;
        private Date startDate, endDate;

        private JSONObject jsonObject;

        public PersistClassReport(long accountId, long classId, Date startDate, Date endDate, JSONObject jsonObject) {
            this.accountId = accountId;
            this.classId = classId;
            this.startDate = startDate;
            this.endDate = endDate;
            this.jsonObject = jsonObject;
        }

        @Override
        public EcClassReport call() throws Exception {
            // The lookup key is account, class and both dates, so the same class over a different
            // range is stored as a separate report.
            EcClassReport previous = ecProgressDb.loadClassReport(accountId, classId, startDate, endDate);
            boolean isNewCreation = previous == null;

            // previous is handed to create, so an existing stored report is the base for the
            // update. When it is null, a new report is built and inserted instead.
            EcClassReport updated = EcClassReport.create(previous, accountId, classId, startDate, endDate, jsonObject);
            if(isNewCreation) {
                ecProgressDb.insertClassReport(updated);
            }else {
                ecProgressDb.updateClassReport(updated);
            }
            return updated;
        }
    }

}
