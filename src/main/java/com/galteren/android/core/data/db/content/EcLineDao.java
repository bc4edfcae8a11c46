package com.galteren.android.core.data.db.content;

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
 * DAO for table EC_LINE.
*/
public class EcLineDao extends AbstractDao<EcLine, Long> {

    public static final String TABLENAME = "EC_LINE";

    /**
     * Properties of entity EcLine.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property LineId = new Property(0, Long.class, "lineId", true, "LINE_ID");
        public final static Property Sequence = new Property(1, Integer.class, "sequence", false, "SEQUENCE");
        public final static Property CharacterId = new Property(2, Integer.class, "characterId", false, "CHARACTER_ID");
        public final static Property Transcript = new Property(3, String.class, "transcript", false, "TRANSCRIPT");
        public final static Property Translation = new Property(4, String.class, "translation", false, "TRANSLATION");
        public final static Property VideoUrl = new Property(5, String.class, "videoUrl", false, "VIDEO_URL");
        public final static Property ThumbnailUrl = new Property(6, String.class, "thumbnailUrl", false, "THUMBNAIL_URL");
        public final static Property CueStart = new Property(7, Integer.class, "cueStart", false, "CUE_START");
        public final static Property CueEnd = new Property(8, Integer.class, "cueEnd", false, "CUE_END");
        public final static Property SlowSpeakStart = new Property(9, Integer.class, "slowSpeakStart", false, "SLOW_SPEAK_START");
        public final static Property SlowSpeakEnd = new Property(10, Integer.class, "slowSpeakEnd", false, "SLOW_SPEAK_END");
        public final static Property PointsMax = new Property(11, Integer.class, "pointsMax", false, "POINTS_MAX");
        public final static Property DialogId = new Property(12, long.class, "dialogId", false, "DIALOG_ID");
    };

    private DaoSession daoSession;

    private Query<EcLine> ecDialog_LinesQuery;

    public EcLineDao(DaoConfig config) {
        super(config);
    }
    
    public EcLineDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'EC_LINE' (" + //
                "'LINE_ID' INTEGER PRIMARY KEY ," + // 0: lineId
                "'SEQUENCE' INTEGER," + // 1: sequence
                "'CHARACTER_ID' INTEGER," + // 2: characterId
                "'TRANSCRIPT' TEXT," + // 3: transcript
                "'TRANSLATION' TEXT," + // 4: translation
                "'VIDEO_URL' TEXT," + // 5: videoUrl
                "'THUMBNAIL_URL' TEXT," + // 6: thumbnailUrl
                "'CUE_START' INTEGER," + // 7: cueStart
                "'CUE_END' INTEGER," + // 8: cueEnd
                "'SLOW_SPEAK_START' INTEGER," + // 9: slowSpeakStart
                "'SLOW_SPEAK_END' INTEGER," + // 10: slowSpeakEnd
                "'POINTS_MAX' INTEGER," + // 11: pointsMax
                "'DIALOG_ID' INTEGER NOT NULL );"); // 12: dialogId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'EC_LINE'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, EcLine entity) {
        stmt.clearBindings();
 
        Long lineId = entity.getLineId();
        if (lineId != null) {
            stmt.bindLong(1, lineId);
        }
 
        Integer sequence = entity.getSequence();
        if (sequence != null) {
            stmt.bindLong(2, sequence);
        }
 
        Integer characterId = entity.getCharacterId();
        if (characterId != null) {
            stmt.bindLong(3, characterId);
        }
 
        String transcript = entity.getTranscript();
        if (transcript != null) {
            stmt.bindString(4, transcript);
        }
 
        String translation = entity.getTranslation();
        if (translation != null) {
            stmt.bindString(5, translation);
        }
 
        String videoUrl = entity.getVideoUrl();
        if (videoUrl != null) {
            stmt.bindString(6, videoUrl);
        }
 
        String thumbnailUrl = entity.getThumbnailUrl();
        if (thumbnailUrl != null) {
            stmt.bindString(7, thumbnailUrl);
        }
 
        Integer cueStart = entity.getCueStart();
        if (cueStart != null) {
            stmt.bindLong(8, cueStart);
        }
 
        Integer cueEnd = entity.getCueEnd();
        if (cueEnd != null) {
            stmt.bindLong(9, cueEnd);
        }
 
        Integer slowSpeakStart = entity.getSlowSpeakStart();
        if (slowSpeakStart != null) {
            stmt.bindLong(10, slowSpeakStart);
        }
 
        Integer slowSpeakEnd = entity.getSlowSpeakEnd();
        if (slowSpeakEnd != null) {
            stmt.bindLong(11, slowSpeakEnd);
        }
 
        Integer pointsMax = entity.getPointsMax();
        if (pointsMax != null) {
            stmt.bindLong(12, pointsMax);
        }
        stmt.bindLong(13, entity.getDialogId());
    }

    @Override
    protected void attachEntity(EcLine entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public EcLine readEntity(Cursor cursor, int offset) {
        EcLine entity = new EcLine( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // lineId
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // sequence
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // characterId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // transcript
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // translation
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // videoUrl
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // thumbnailUrl
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // cueStart
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // cueEnd
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // slowSpeakStart
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // slowSpeakEnd
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // pointsMax
            cursor.getLong(offset + 12) // dialogId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, EcLine entity, int offset) {
        entity.setLineId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSequence(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setCharacterId(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setTranscript(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTranslation(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setVideoUrl(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setThumbnailUrl(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCueStart(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setCueEnd(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setSlowSpeakStart(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setSlowSpeakEnd(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setPointsMax(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setDialogId(cursor.getLong(offset + 12));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(EcLine entity, long rowId) {
        entity.setLineId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(EcLine entity) {
        if(entity != null) {
            return entity.getLineId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "lines" to-many relationship of EcDialog. */
    public List<EcLine> _queryEcDialog_Lines(long dialogId) {
        synchronized (this) {
            if (ecDialog_LinesQuery == null) {
                QueryBuilder<EcLine> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.DialogId.eq(null));
                queryBuilder.orderRaw("SEQUENCE ASC");
                ecDialog_LinesQuery = queryBuilder.build();
            }
        }
        Query<EcLine> query = ecDialog_LinesQuery.forCurrentThread();
        query.setParameter(0, dialogId);
        return query.list();
    }

}
