package com.galteren.android.core.data.processor;

import com.galteren.android.core.data.EcException;
import com.galteren.android.core.data.db.content.EcCourse;
import com.galteren.android.core.util.JsonUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adaption class to allow the transformation from JSONObject to Ec DAO object.
 */

public class EcCourseJsonDaoAdapter {
    private static final String NATIVE_LANGUAGE = "nativeLanguage";
    private static final String BANNER_URL = "bannerURL";
    private static final String DIFFICULTY = "difficulty";
	private static final String LANGUAGE = "language";
	private static final String NAME = "name";
	private static final String DESCRIPTION = "description";
	private static final String COURSE_ID = "courseID";
	private static final String LOGO_URL = "logoURL";
	private static final String KEY_TOPICS = "keyTopics";
	private static final String GOAL_ID = "goalID";
    private static final String ACCESS_ACCOUNT = "accessCount";
    private static final String DIFFICULTY_LEVEL_DESCRIPTION = "difficultyLevelDescription";
    private static final String DATE_MODIFIED = "dateModified";
    private static final String TYPE = "type";
    private static final String PRODUCT_ID = "productID";
    private static final String DIALOG_COUNT = "dialogCount";
    private static final String UNIT_COUNT = "unitCount";
    private static final String CLIPLIST_COUNT = "cliplistCount";

    private JSONObject courseJson;
    private EcContentDb ecContentDb;
    private EcCourse ecCourse;

    /**
     * @param courseJson
     *            JSONObject holding the course data
     * @param ecContentDb
     *            ecContentDb object
     */
    public EcCourseJsonDaoAdapter(final JSONObject courseJson,
            final EcContentDb ecContentDb) {
        setCourseJson(courseJson);
		this.ecContentDb = ecContentDb;
	}

    /**
     * @return JSONObject used to create the adapter
     */
    public JSONObject getCourseJson() {
        return courseJson;
    }

    /**
     * @param courseJson
     *            JSONObject to be reset
     */
    public void setCourseJson( final JSONObject courseJson) {
        this.courseJson = courseJson;
        // Clearing the cached course makes the next getEcCourse call parse the new JSON again.
        this.ecCourse = null;
    }

	/**
	 * @return EcCourse object
	 * @throws EcException
	 *             If error occurs during parsing process
	 */
    public EcCourse getEcCourse() throws EcException {
        return getEcCourse(false);
    }

    /**
     * @param resetFetchTimestamp
     *            Whether to reset the fetch timestamp or not
     * @return EcCourse object
     * @throws EcException
     *             If error occurs during parsing process
     */
    public EcCourse getEcCourse(final boolean resetFetchTimestamp) throws EcException {
        if (ecCourse == null) {
            try {
            	// A missing courseID throws JSONException, reported as EcException before anything
            	// is written.
            	final long courseId = courseJson.getLong(COURSE_ID);

                final String nativeLanguage = JsonUtil.optString(courseJson, NATIVE_LANGUAGE, null);
                ecCourse = getOrCreateEcCourse(courseId, nativeLanguage);
                updateEcCourseWithJson(resetFetchTimestamp);
            } catch (final JSONException e) {
                ecCourse = null;
                throw new EcException(EcException.Code.UNHANDLED, "JSONException: " + e.getMessage(), e);
            } catch (final ParseException e) {
                // Raised when dateModified does not match the expected timestamp format.
                ecCourse = null;
                throw new EcException(EcException.Code.UNHANDLED, "JSONException: " + e.getMessage(), e);
            }
        }
        return ecCourse;
    }

    private void updateEcCourseWithJson(final boolean resetFetchTimestamp)
            throws JSONException, ParseException {
    	// name, difficulty and type are required; if one is missing the exception comes after the
    	// course row may already have been inserted; the partly filled object is not kept cached.
    	ecCourse.setName(courseJson.getString(NAME));
    	ecCourse.setDescription(JsonUtil.optString(courseJson, DESCRIPTION, null));
    	ecCourse.setNativeLanguage(JsonUtil.optString(courseJson, NATIVE_LANGUAGE, null));
    	ecCourse.setLanguage(JsonUtil.optString(courseJson, LANGUAGE, null));
    	ecCourse.setDifficulty(courseJson.getInt(DIFFICULTY));
    	ecCourse.setBannerUrl(JsonUtil.optString(courseJson, BANNER_URL, null));
    	ecCourse.setLogoUrl(JsonUtil.optString(courseJson, LOGO_URL, null));
    	ecCourse.setKeyTopics(JsonUtil.optString(courseJson, KEY_TOPICS, null));
    	// A missing goalID keeps the goal already stored on the course rather than clearing it.
    	ecCourse.setGoalID(JsonUtil.optInt(courseJson, GOAL_ID, ecCourse.getGoalID()));

        ecCourse.setAccessCount(JsonUtil.optInt(courseJson, ACCESS_ACCOUNT, null));
        ecCourse.setDifficultyLevelDescription(JsonUtil.optString(courseJson, DIFFICULTY_LEVEL_DESCRIPTION, null));
        // The trailing Z is matched as a literal and the parser is set to UTC, so the time is read
        // as UTC. A new parser is created per call, so no SimpleDateFormat
        // instance is shared.
        final SimpleDateFormat stringDateParser = new SimpleDateFormat(
                "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        stringDateParser.setTimeZone(TimeZone.getTimeZone("UTC"));
        // Without dateModified the stored modification date is left unchanged.
        if (courseJson.has(DATE_MODIFIED)) {
            final Date dateModified = stringDateParser.parse(courseJson.getString(DATE_MODIFIED));
            ecCourse.setDateModified(dateModified);
        }
        ecCourse.setTimeToLiveTimestamp(JsonUtil.optLong(courseJson, "timeToLiveTimestamp", 0L));

        // The fetch timestamp is written only on first load or when a reset is requested, so a
        // plain refresh keeps the original fetch time.
        if (resetFetchTimestamp || (ecCourse.getTimeFetchTimestamp() == null)) {
            ecCourse.setTimeFetchTimestamp(JsonUtil.optLong(courseJson, "timeFetchTimestamp", 0L));
        }

        ecCourse.setType(courseJson.getString(TYPE));
        ecCourse.setProductId(JsonUtil.optLong(courseJson, PRODUCT_ID, 0L));
        ecCourse.setDialogCount(JsonUtil.optInt(courseJson, DIALOG_COUNT, 0));
        ecCourse.setUnitCount(JsonUtil.optInt(courseJson, UNIT_COUNT, 0));
        ecCourse.setCliplistCount(JsonUtil.optInt(courseJson, CLIPLIST_COUNT, 0));

        ecContentDb.updateCourse(ecCourse);
    }

    /**
     * A new course is inserted with only its ID set; the caller then fills in the fields and saves
     * it with updateCourse.
     */
    private EcCourse getOrCreateEcCourse( final long courseId,
            final String nativeLanguage) {
        EcCourse ecCourse = ecContentDb.loadCourse(courseId);
        if (ecCourse == null) {
            ecCourse = new EcCourse();
            ecCourse.setCourseId(courseId);
            ecContentDb.insertCourse(ecCourse);
        }
        return ecCourse;
    }
}
