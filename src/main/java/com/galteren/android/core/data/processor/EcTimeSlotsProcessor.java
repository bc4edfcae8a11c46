package com.galteren.android.core.data.processor;

import android.content.Context;

import com.galteren.android.core.data.EcBaseManager;
import com.galteren.android.core.data.EcException;
import com.galteren.android.core.data.tutor.EcTimeSlot;
import com.galteren.android.core.util.ECStringUtils;
import com.galteren.android.core.util.EcConstants;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the bookable tutor time slots from the tutor service.
 */
public class EcTimeSlotsProcessor extends EcBaseProcessor {

    private static final String DATE_PATTERN = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";
    private static final long DAY_IN_MILLIS = 24L * 60 * 60 * 1000;

    public EcTimeSlotsProcessor(Context context, EcBaseManager ecBaseManager) {
        super(context, ecBaseManager);
    }

    public List<EcTimeSlot> searchTimeSlots(EcConstants.SessionType sessionType, Date fromDate, Long tutorAccountId) throws EcException {
        return searchTimeSlots(Collections.singletonList(sessionType), fromDate, tutorAccountId);
    }

    public List<EcTimeSlot> searchTimeSlots(List<EcConstants.SessionType> sessionTypes, Date fromDate, Long tutorAccountId) throws EcException {
        checkNonAnonymousAccountRequired();
        return parseTimeSlots(ecTutorService.getTimeSlots(context, createParameters(sessionTypes, fromDate, null, tutorAccountId)), false);
    }

    /**
     * The open slots within dateRange days of fromDate.
     */
    public List<EcTimeSlot> searchTimeSlots(List<EcConstants.SessionType> sessionTypes, Date fromDate, int dateRange, Long tutorAccountId) throws EcException {
        checkNonAnonymousAccountRequired();
        Date toDate = new Date(fromDate.getTime() + dateRange * DAY_IN_MILLIS);
        return parseTimeSlots(ecTutorService.getTimeSlots(context, createParameters(sessionTypes, fromDate, toDate, tutorAccountId)), true);
    }

    private Map<EcConstants.QueryParamKey, String> createParameters(List<EcConstants.SessionType> sessionTypes, Date fromDate, Date toDate, Long tutorAccountId) {
        Map<EcConstants.QueryParamKey, String> parameters = new HashMap<>();
        StringBuilder sb = new StringBuilder();
        for (EcConstants.SessionType sessionType : sessionTypes) {
            sb.append(sb.length() > 0 ? "," : "").append(sessionType.toString());
        }
        parameters.put(EcConstants.QueryParamKey.SESSION_TYPE, sb.toString());
        parameters.put(EcConstants.QueryParamKey.FROM_DATE, ECStringUtils.formatLongToDate(fromDate.getTime(), DATE_PATTERN));
        if (toDate != null) {
            parameters.put(EcConstants.QueryParamKey.TO_DATE, ECStringUtils.formatLongToDate(toDate.getTime(), DATE_PATTERN));
        }
        if (tutorAccountId != null) {
            parameters.put(EcConstants.QueryParamKey.TUTOR_ACCOUNT_ID, Long.toString(tutorAccountId));
        }
        return parameters;
    }

    private List<EcTimeSlot> parseTimeSlots(JSONArray jsonArray, boolean availableOnly) throws EcException {
        List<EcTimeSlot> timeSlots = new ArrayList<>();
        try {
            for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
                JSONObject json = jsonArray.getJSONObject(i);
                EcTimeSlot timeSlot = new EcTimeSlot()
                        .setDate(parseBsonDate(json.getString("date")))
                        .setAvailable(json.optBoolean("isAvailable"))
                        .setTutorCount(json.optInt("tutorCount"));
                if (!availableOnly || timeSlot.isAvailable()) {
                    timeSlots.add(timeSlot);
                }
            }
        } catch (JSONException e) {
            throw new EcException(EcException.Code.UNHANDLED, "Unable to properly parse time slots.", e);
        }
        return timeSlots;
    }
}
