/*
 * Wraps one course-unit JSON object and lazily turns it into an EcCourseUnit, loading the stored
 * unit by its ID or creating a new one, then copying name, media link and label from the JSON. The
 * built unit is cached in a field until setCourseUnitJson swaps in new JSON and clears it, so the
 * next getEcCourseUnit call rebuilds it. Database inserts and updates happen only when persistToDb
 * is true.
 */
package com.galteren.android.core.data.processor;

import com.galteren.android.core.data.EcException;
import com.galteren.android.core.data.db.content.EcCourseUnit;
import com.galteren.android.core.util.JsonUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class EcCourseUnitJsonDaoAdapter {

    private static final String UNIT_ID = "unitID";
    private static final String NAME = "name";
    private static final String MEDIA_LINK = "mediaLink";
    private static final String LABEL = "label";

    private JSONObject courseUnitJson;
    private EcContentDb ecContentDb;
    private EcCourseUnit ecCourseUnit;

    public EcCourseUnitJsonDaoAdapter(JSONObject courseUnitJson, EcContentDb ecContentDb) {
        this.courseUnitJson = courseUnitJson;
        this.ecContentDb = ecContentDb;
    }

    /**
     * persistToDb only matters on the first call after construction or setCourseUnitJson, because
     * later calls return the cached unit without touching the database. A missing unitID makes
     * getLong throw, and that is rethrown as EcException with code UNHANDLED.
     */
    public EcCourseUnit getEcCourseUnit(boolean persistToDb) throws EcException {
        if (ecCourseUnit == null) {
            try {
                long courseUnitId = courseUnitJson.getLong(UNIT_ID);
                ecCourseUnit = getOrCreateEcCourseUnit(courseUnitId, persistToDb);
                updateCourseUnitWithJson(persistToDb);
            } catch (JSONException e) {
                throw new EcException(EcException.Code.UNHANDLED, "JSONException: " + e.getMessage());
            }
        }
        return ecCourseUnit;
    }

    /**
     * Each field is overwritten with null when its key is absent, so a loaded unit loses stored
     * values the JSON does not carry.
     */
    private void updateCourseUnitWithJson(boolean persistToDb) throws JSONException {
        ecCourseUnit.setName(JsonUtil.optString(courseUnitJson, NAME, null));
        ecCourseUnit.setMediaLink(JsonUtil.optString(courseUnitJson, MEDIA_LINK, null));
        ecCourseUnit.setLabel(JsonUtil.optString(courseUnitJson, LABEL, null));
        if (persistToDb) {
            ecContentDb.updateCourseUnit(ecCourseUnit);
        }
    }

    private EcCourseUnit getOrCreateEcCourseUnit(long courseUnitId, boolean persistToDb) {
        EcCourseUnit ecCourseUnit;
        // When persistToDb is false, a newly created unit lives only in memory; when true, it is
        // inserted here before updateCourseUnitWithJson writes its fields.
        ecCourseUnit = ecContentDb.loadCourseUnit(courseUnitId);
        if (ecCourseUnit == null) {
            ecCourseUnit = new EcCourseUnit();
            ecCourseUnit.setCourseUnitId(courseUnitId);
            if (persistToDb) {
                ecContentDb.insertCourseUnit(ecCourseUnit);
            }
        }
        return ecCourseUnit;
    }

    public JSONObject getCourseUnitJson() {
        return courseUnitJson;
    }

    public void setCourseUnitJson(JSONObject courseUnitJson) {
        this.courseUnitJson = courseUnitJson;
        // Clearing the cache is what makes the next getEcCourseUnit call read the new JSON instead
        // of returning the unit built from the old one.
        this.ecCourseUnit = null;
    }
}
