package com.galteren.android.core.data.db.progress;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

/** 
 * DAO for table EC_TUTOR_DIALOG_RECOMMENDATION.
*/
public class EcTutorDialogRecommendationDao extends AbstractDao<EcTutorDialogRecommendation, Long> {

    public static final String TABLENAME = "EC_TUTOR_DIALOG_RECOMMENDATION";

    /**
     * Properties of entity EcTutorDialogRecommendation.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property DialogId = new Property(1, Long.class, "dialogId", false, "DIALOG_ID");
        public final static Property ReportId = new Property(2, Long.class, "reportId", false, "REPORT_ID");
        public final static Property Difficulty = new Property(3, Integer.class, "difficulty", false, "DIFFICULTY");
        public final static Property DemographicId = new Property(4, Long.class, "demographicId", false, "DEMOGRAPHIC_ID");
        public final static Property DemographicValue = new Property(5, String.class, "demographicValue", false, "DEMOGRAPHIC_VALUE");
        public final static Property Title = new Property(6, String.class, "title", false, "TITLE");
        public final static Property Description = new Property(7, String.class, "description", false, "DESCRIPTION");
        public final static Property Duration = new Property(8, String.class, "duration", false, "DURATION");
        public final static Property DateModified = new Property(9, java.util.Date.class, "dateModified", false, "DATE_MODIFIED");
        public final static Property DateFirstPublished = new Property(10, java.util.Date.class, "dateFirstPublished", false, "DATE_FIRST_PUBLISHED");
        public final static Property ViewCountsMonthly = new Property(11, Integer.class, "viewCountsMonthly", false, "VIEW_COUNTS_MONTHLY");
        public final static Property ViewCountsTotal = new Property(12, Integer.class, "viewCountsTotal", false, "VIEW_COUNTS_TOTAL");
        public final static Property PopularityWeight = new Property(13, String.class, "popularityWeight", false, "POPULARITY_WEIGHT");
        public final static Property SlowSpeakAudioURL = new Property(14, String.class, "slowSpeakAudioURL", false, "SLOW_SPEAK_AUDIO_URL");
        public final static Property DialogUrl = new Property(15, String.class, "dialogUrl", false, "DIALOG_URL");
        public final static Property ThumbnailUrl = new Property(16, String.class, "thumbnailUrl", false, "THUMBNAIL_URL");
        public final static Property FeaturePictureUrl = new Property(17, String.class, "featurePictureUrl", false, "FEATURE_PICTURE_URL");
        public final static Property DemoPictureUrl = new Property(18, String.class, "demoPictureUrl", false, "DEMO_PICTURE_URL");
        public final static Property VideoDetailsUrl = new Property(19, String.class, "videoDetailsUrl", false, "VIDEO_DETAILS_URL");
        public final static Property SeriesThumbnailUrl = new Property(20, String.class, "seriesThumbnailUrl", false, "SERIES_THUMBNAIL_URL");
        public final static Property DialogM4aAudioUrl = new Property(21, String.class, "dialogM4aAudioUrl", false, "DIALOG_M4A_AUDIO_URL");
        public final static Property SmallVideoURL = new Property(22, String.class, "smallVideoURL", false, "SMALL_VIDEO_URL");
        public final static Property MediumVideoURL = new Property(23, String.class, "mediumVideoURL", false, "MEDIUM_VIDEO_URL");
        public final static Property LargeVideoURL = new Property(24, String.class, "largeVideoURL", false, "LARGE_VIDEO_URL");
        public final static Property IsPromotionalDialog = new Property(25, Boolean.class, "isPromotionalDialog", false, "IS_PROMOTIONAL_DIALOG");
        public final static Property Type = new Property(26, Integer.class, "type", false, "TYPE");
    };

    private Query<EcTutorDialogRecommendation> ecTutorReport_TutorDialogRecommendationsQuery;

    public EcTutorDialogRecommendationDao(DaoConfig config) {
        super(config);
    }
    
    public EcTutorDialogRecommendationDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'EC_TUTOR_DIALOG_RECOMMENDATION' (" + //
                "'ID' INTEGER PRIMARY KEY ," + // 0: id
                "'DIALOG_ID' INTEGER," + // 1: dialogId
                "'REPORT_ID' INTEGER," + // 2: reportId
                "'DIFFICULTY' INTEGER," + // 3: difficulty
                "'DEMOGRAPHIC_ID' INTEGER," + // 4: demographicId
                "'DEMOGRAPHIC_VALUE' TEXT," + // 5: demographicValue
                "'TITLE' TEXT," + // 6: title
                "'DESCRIPTION' TEXT," + // 7: description
                "'DURATION' TEXT," + // 8: duration
                "'DATE_MODIFIED' INTEGER," + // 9: dateModified
                "'DATE_FIRST_PUBLISHED' INTEGER," + // 10: dateFirstPublished
                "'VIEW_COUNTS_MONTHLY' INTEGER," + // 11: viewCountsMonthly
                "'VIEW_COUNTS_TOTAL' INTEGER," + // 12: viewCountsTotal
                "'POPULARITY_WEIGHT' TEXT," + // 13: popularityWeight
                "'SLOW_SPEAK_AUDIO_URL' TEXT," + // 14: slowSpeakAudioURL
                "'DIALOG_URL' TEXT," + // 15: dialogUrl
                "'THUMBNAIL_URL' TEXT," + // 16: thumbnailUrl
                "'FEATURE_PICTURE_URL' TEXT," + // 17: featurePictureUrl
                "'DEMO_PICTURE_URL' TEXT," + // 18: demoPictureUrl
                "'VIDEO_DETAILS_URL' TEXT," + // 19: videoDetailsUrl
                "'SERIES_THUMBNAIL_URL' TEXT," + // 20: seriesThumbnailUrl
                "'DIALOG_M4A_AUDIO_URL' TEXT," + // 21: dialogM4aAudioUrl
                "'SMALL_VIDEO_URL' TEXT," + // 22: smallVideoURL
                "'MEDIUM_VIDEO_URL' TEXT," + // 23: mediumVideoURL
                "'LARGE_VIDEO_URL' TEXT," + // 24: largeVideoURL
                "'IS_PROMOTIONAL_DIALOG' INTEGER," + // 25: isPromotionalDialog
                "'TYPE' INTEGER);"); // 26: type
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_EC_TUTOR_DIALOG_RECOMMENDATION_REPORT_ID ON EC_TUTOR_DIALOG_RECOMMENDATION" +
                " (REPORT_ID);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_EC_TUTOR_DIALOG_RECOMMENDATION_REPORT_ID_TYPE ON EC_TUTOR_DIALOG_RECOMMENDATION" +
                " (REPORT_ID,TYPE);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_EC_TUTOR_DIALOG_RECOMMENDATION_DIALOG_ID ON EC_TUTOR_DIALOG_RECOMMENDATION" +
                " (DIALOG_ID);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_EC_TUTOR_DIALOG_RECOMMENDATION_DIALOG_ID_REPORT_ID_TYPE ON EC_TUTOR_DIALOG_RECOMMENDATION" +
                " (DIALOG_ID,REPORT_ID,TYPE);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'EC_TUTOR_DIALOG_RECOMMENDATION'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, EcTutorDialogRecommendation entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long dialogId = entity.getDialogId();
        if (dialogId != null) {
            stmt.bindLong(2, dialogId);
        }
 
        Long reportId = entity.getReportId();
        if (reportId != null) {
            stmt.bindLong(3, reportId);
        }
 
        Integer difficulty = entity.getDifficulty();
        if (difficulty != null) {
            stmt.bindLong(4, difficulty);
        }
 
        Long demographicId = entity.getDemographicId();
        if (demographicId != null) {
            stmt.bindLong(5, demographicId);
        }
 
        String demographicValue = entity.getDemographicValue();
        if (demographicValue != null) {
            stmt.bindString(6, demographicValue);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(7, title);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(8, description);
        }
 
        String duration = entity.getDuration();
        if (duration != null) {
            stmt.bindString(9, duration);
        }
 
        java.util.Date dateModified = entity.getDateModified();
        if (dateModified != null) {
            stmt.bindLong(10, dateModified.getTime());
        }
 
        java.util.Date dateFirstPublished = entity.getDateFirstPublished();
        if (dateFirstPublished != null) {
            stmt.bindLong(11, dateFirstPublished.getTime());
        }
 
        Integer viewCountsMonthly = entity.getViewCountsMonthly();
        if (viewCountsMonthly != null) {
            stmt.bindLong(12, viewCountsMonthly);
        }
 
        Integer viewCountsTotal = entity.getViewCountsTotal();
        if (viewCountsTotal != null) {
            stmt.bindLong(13, viewCountsTotal);
        }
 
        String popularityWeight = entity.getPopularityWeight();
        if (popularityWeight != null) {
            stmt.bindString(14, popularityWeight);
        }
 
        String slowSpeakAudioURL = entity.getSlowSpeakAudioURL();
        if (slowSpeakAudioURL != null) {
            stmt.bindString(15, slowSpeakAudioURL);
        }
 
        String dialogUrl = entity.getDialogUrl();
        if (dialogUrl != null) {
            stmt.bindString(16, dialogUrl);
        }
 
        String thumbnailUrl = entity.getThumbnailUrl();
        if (thumbnailUrl != null) {
            stmt.bindString(17, thumbnailUrl);
        }
 
        String featurePictureUrl = entity.getFeaturePictureUrl();
        if (featurePictureUrl != null) {
            stmt.bindString(18, featurePictureUrl);
        }
 
        String demoPictureUrl = entity.getDemoPictureUrl();
        if (demoPictureUrl != null) {
            stmt.bindString(19, demoPictureUrl);
        }
 
        String videoDetailsUrl = entity.getVideoDetailsUrl();
        if (videoDetailsUrl != null) {
            stmt.bindString(20, videoDetailsUrl);
        }
 
        String seriesThumbnailUrl = entity.getSeriesThumbnailUrl();
        if (seriesThumbnailUrl != null) {
            stmt.bindString(21, seriesThumbnailUrl);
        }
 
        String dialogM4aAudioUrl = entity.getDialogM4aAudioUrl();
        if (dialogM4aAudioUrl != null) {
            stmt.bindString(22, dialogM4aAudioUrl);
        }
 
        String smallVideoURL = entity.getSmallVideoURL();
        if (smallVideoURL != null) {
            stmt.bindString(23, smallVideoURL);
        }
 
        String mediumVideoURL = entity.getMediumVideoURL();
        if (mediumVideoURL != null) {
            stmt.bindString(24, mediumVideoURL);
        }
 
        String largeVideoURL = entity.getLargeVideoURL();
        if (largeVideoURL != null) {
            stmt.bindString(25, largeVideoURL);
        }
 
        Boolean isPromotionalDialog = entity.getIsPromotionalDialog();
        if (isPromotionalDialog != null) {
            stmt.bindLong(26, isPromotionalDialog ? 1L: 0L);
        }
 
        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(27, type);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public EcTutorDialogRecommendation readEntity(Cursor cursor, int offset) {
        EcTutorDialogRecommendation entity = new EcTutorDialogRecommendation( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // dialogId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // reportId
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // difficulty
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // demographicId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // demographicValue
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // title
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // description
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // duration
            cursor.isNull(offset + 9) ? null : new java.util.Date(cursor.getLong(offset + 9)), // dateModified
            cursor.isNull(offset + 10) ? null : new java.util.Date(cursor.getLong(offset + 10)), // dateFirstPublished
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // viewCountsMonthly
            cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // viewCountsTotal
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // popularityWeight
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // slowSpeakAudioURL
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // dialogUrl
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // thumbnailUrl
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // featurePictureUrl
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // demoPictureUrl
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // videoDetailsUrl
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // seriesThumbnailUrl
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // dialogM4aAudioUrl
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // smallVideoURL
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // mediumVideoURL
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // largeVideoURL
            cursor.isNull(offset + 25) ? null : cursor.getShort(offset + 25) != 0, // isPromotionalDialog
            cursor.isNull(offset + 26) ? null : cursor.getInt(offset + 26) // type
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, EcTutorDialogRecommendation entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDialogId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setReportId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setDifficulty(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setDemographicId(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setDemographicValue(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTitle(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setDescription(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setDuration(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setDateModified(cursor.isNull(offset + 9) ? null : new java.util.Date(cursor.getLong(offset + 9)));
        entity.setDateFirstPublished(cursor.isNull(offset + 10) ? null : new java.util.Date(cursor.getLong(offset + 10)));
        entity.setViewCountsMonthly(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setViewCountsTotal(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setPopularityWeight(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setSlowSpeakAudioURL(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setDialogUrl(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setThumbnailUrl(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setFeaturePictureUrl(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setDemoPictureUrl(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setVideoDetailsUrl(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setSeriesThumbnailUrl(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setDialogM4aAudioUrl(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setSmallVideoURL(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setMediumVideoURL(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setLargeVideoURL(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setIsPromotionalDialog(cursor.isNull(offset + 25) ? null : cursor.getShort(offset + 25) != 0);
        entity.setType(cursor.isNull(offset + 26) ? null : cursor.getInt(offset + 26));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(EcTutorDialogRecommendation entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(EcTutorDialogRecommendation entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "tutorDialogRecommendations" to-many relationship of EcTutorReport. */
    public List<EcTutorDialogRecommendation> _queryEcTutorReport_TutorDialogRecommendations(Long reportId) {
        synchronized (this) {
            if (ecTutorReport_TutorDialogRecommendationsQuery == null) {
                QueryBuilder<EcTutorDialogRecommendation> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.ReportId.eq(null));
                ecTutorReport_TutorDialogRecommendationsQuery = queryBuilder.build();
            }
        }
        Query<EcTutorDialogRecommendation> query = ecTutorReport_TutorDialogRecommendationsQuery.forCurrentThread();
        query.setParameter(0, reportId);
        return query.list();
    }

}
