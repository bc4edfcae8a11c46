/*
 * Fetches a course's units from the bridge service, with optional paging, and stores them through
 * PersistCourseUnitsInTx, which ecContentDb.callInTx runs. For each JSON element the unit is
 * loaded or inserted, tied to the course, given its name and media link, and updated. Its position
 * in the course is kept in a separate course-unit match row that holds the sequence.
 * getCourseUnits always goes to the network, while getCourseUnitFromCache only reads the database.
 */
package com.galteren.android.core.data.processor;

import android.content.Context;

import com.crashlytics.android.Crashlytics;
import com.galteren.android.core.data.EcBaseManager;
import com.galteren.android.core.data.EcException;
import com.galteren.android.core.data.db.content.EcCourseCourseUnitMatch;
import com.galteren.android.core.data.db.content.EcCourseUnit;
import com.galteren.android.core.util.EcConstants;
import com.galteren.android.core.util.JsonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EcCourseUnitProcessor extends EcBaseProcessor {

    public EcCourseUnitProcessor(Context context, EcBaseManager ecBaseManager) {
        super(context, ecBaseManager);
    }

    public EcCourseUnit getCourseUnitFromCache(long courseUnitId) {
        return ecContentDb.loadCourseUnit(courseUnitId);
    }

    public List<EcCourseUnit> getCourseUnits(long courseId, Integer page, Integer pageSize) throws EcException {
        return getCourseUnitsFromNetwork(courseId, page, pageSize);
    }

    public List<EcCourseUnit> getCourseUnitsFromNetwork(long courseId, Integer page, Integer pageSize) throws EcException {
        Map<EcConstants.QueryParamKey, String> parameter = createGetCourseUnitsParameters(courseId, page, pageSize);
        JSONArray jsonArray = ecBridgeService.getCourseUnits(context, parameter);
        List<EcCourseUnit> courseUnits = ecContentDb.callInTx(new PersistCourseUnitsInTx(courseId, jsonArray));
        return courseUnits;
    }

    /**
     * A null page or pageSize is left out of the map rather than sent. For example, courseId 7
     * with page null and pageSize 20 gives COURSE_ID "7" and PAGE_SIZE "20".
     */
    private Map<EcConstants.QueryParamKey, String> createGetCourseUnitsParameters(long courseId, Integer page, Integer pageSize) {
        Map<EcConstants.QueryParamKey, String> parameter = new HashMap<>();
        parameter.put(EcConstants.QueryParamKey.COURSE_ID, Long.toString(courseId));
        if (page != null) {
            parameter.put(EcConstants.QueryParamKey.PAGE, Integer.toString(page));
        }
        if (pageSize != null) {
            parameter.put(EcConstants.QueryParamKey.PAGE_SIZE, Integer.toString(pageSize));
        }
        return parameter;
    }

    class PersistCourseUnitsInTx extends ContentPersistTx<List<EcCourseUnit>> {

        private static final String COURSE_UNIT_ID = "unitID";
        private static final String COURSE_UNIT_NAME = "name";
        private static final String COURSE_UNIT_MEDIA_LINK = "mediaLink";
        private static final String COURSE_UNIT_SEQUENCE = "sequence";

        private long courseId;
        private JSONArray jsonArray;

        public PersistCourseUnitsInTx(long courseId, JSONArray jsonArray) {
            super();
            this.courseId = courseId;
            this.jsonArray = jsonArray;
        }

        @Override
        public List<EcCourseUnit> call() throws Exception {
            List<EcCourseUnit> ecCourseUnits = new ArrayList<>();
            int size = jsonArray.length();
            for (int i = 0; i < size; i++) {
                EcCourseUnit ecCourseUnit = getOrCreateCourseUnit(jsonArray.getJSONObject(i));
                // Units are returned in the order of the JSON array, and elements whose unit stays
                // null are skipped.
                if (ecCourseUnit != null) {
                    ecCourseUnits.add(ecCourseUnit);
                }
            }
            return ecCourseUnits;
        }

        private EcCourseUnit getOrCreateCourseUnit(JSONObject jsonObject) {
            EcCourseUnit ecCourseUnit = null;
            try {
                // A missing unitID falls back to 0, so such an element is loaded or inserted under
                // ID 0.
                long courseUnitId = JsonUtil.optLong(jsonObject, COURSE_UNIT_ID, 0L);
                ecCourseUnit = ecContentDb.loadCourseUnit(courseUnitId);
                if (ecCourseUnit == null) {
                    ecCourseUnit = new EcCourseUnit();
                    ecCourseUnit.setCourseUnitId(courseUnitId);
                    ecContentDb.insertCourseUnit(ecCourseUnit);
                }
                ecCourseUnit.setCourseId(courseId);
                // Absent name or media-link keys fall back to the unit's current values, so stored
                // data is kept rather than cleared.
                ecCourseUnit.setMediaLink(JsonUtil.optString(jsonObject, COURSE_UNIT_MEDIA_LINK,
                        ecCourseUnit.getMediaLink()));
                ecCourseUnit.setName(JsonUtil.optString(jsonObject, COURSE_UNIT_NAME, ecCourseUnit.getName()));
                ecContentDb.updateCourseUnit(ecCourseUnit);
                // getInt throws when sequence is missing, after the unit has already been updated.
                // The catch below then logs the error and still returns the unit, so it is listed
                // but gets no match row.
                int sequence = jsonObject.getInt(COURSE_UNIT_SEQUENCE);
                createCourseCourseUnitMatch(courseUnitId, sequence);
            } catch (JSONException e) {
                e.printStackTrace();
                Crashlytics.logException(e);
            }

            return ecCourseUnit;
        }

        /**
         * Keeps one match row per unit and course pair. It inserts the row if none exists and then
         * always updates the sequence, so a unit that moves from sequence 3 to 1 reuses the same
         * row.
         */
        private void createCourseCourseUnitMatch(long courseUnitId, int sequence) {
            EcCourseCourseUnitMatch ecCourseCourseUnitMatch = ecContentDb.loadCourseCourseUnitMatch(courseUnitId,
                    courseId);
            if (ecCourseCourseUnitMatch == null) {
                ecCourseCourseUnitMatch = new EcCourseCourseUnitMatch();
                ecCourseCourseUnitMatch.setCourseUnitId(courseUnitId);
                ecCourseCourseUnitMatch.setCourseId(courseId);
                ecContentDb.insertCourseCourseUnitMatch(ecCourseCourseUnitMatch);
            }
            ecCourseCourseUnitMatch.setSequence(sequence);
            ecContentDb.updateCourseCourseUnitMatch(ecCourseCourseUnitMatch);
        }
    }
}
