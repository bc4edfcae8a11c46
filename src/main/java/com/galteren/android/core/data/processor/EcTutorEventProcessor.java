/*
 * Records that the signed-in student added a tutor to their contacts. The account check runs
 * first, then a query-parameter map is built and posted through the tutor service inherited from
 * the base processor. The map holds the tutor id, the current account id, a student-initiated flag
 * of true, the staff type and a SENT status.
 */
package com.galteren.android.core.data.processor;

import android.content.Context;

import com.galteren.android.core.data.EcBaseManager;
import com.galteren.android.core.data.EcException;
import com.galteren.android.core.util.EcConstants;

import java.util.HashMap;
import java.util.Map;

public class EcTutorEventProcessor extends EcBaseProcessor {

    public EcTutorEventProcessor(Context context, EcBaseManager manager) {
        super(context, manager);
    }

    public void sendAddTutorToContactEvent(long tutorAccountId, String staffType) throws EcException {
        checkNonAnonymousAccountRequired();

        Map<EcConstants.QueryParamKey, String> paramKeyStringMap = createAddTutorContactEvent(tutorAccountId, staffType);
        ecTutorService.postAddTutorContactEvent(paramKeyStringMap);
    }

    private Map<EcConstants.QueryParamKey, String> createAddTutorContactEvent(long tutorAccountId, String staffType) throws EcException {
        Map<EcConstants.QueryParamKey, String> parameters = new HashMap<>();
        parameters.put(EcConstants.QueryParamKey.STAFF_ID, Long.toString(tutorAccountId));
        parameters.put(EcConstants.QueryParamKey.STUDENT_ACCOUNT_ID, Long.toString(getCurrentUserAccountId()));
        parameters.put(EcConstants.QueryParamKey.IS_STUDENT_INITIATED, Boolean.toString(true));
        parameters.put(EcConstants.QueryParamKey.STAFF_TYPE, staffType);
        // Every event built here carries the SENT status value; no other status is set by this
        // class.
        parameters.put(EcConstants.QueryParamKey.STATUS, EcConstants.StaffContactStatus.SENT.getValue());
        return parameters;
    }

}
