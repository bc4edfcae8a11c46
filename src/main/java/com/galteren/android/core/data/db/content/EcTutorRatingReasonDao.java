/*
 * Maps EcTutorRatingReason objects to the SQLite table EC_TUTOR_RATING_REASON through greenDAO's
 * AbstractDao, keyed by a Long. Properties fixes each field's column position and name, and
 * createTable and dropTable manage the schema. bindValues writes an entity into a prepared
 * statement, while readEntity and readKey rebuild it from a cursor row. Statement bindings are
 * 1-based and cursor reads are 0-based from an offset, so schema column n is bound at n+1 and read
 * at offset+n. Properties, createTable, bindValues and both readers must change together.
 */
package com.galteren.android.core.data.db.content;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table EC_TUTOR_RATING_REASON.
*/
public class EcTutorRatingReasonDao extends AbstractDao<EcTutorRatingReason, Long> {

    public static final String TABLENAME = "EC_TUTOR_RATING_REASON";

    /**
     * Properties of entity EcTutorRatingReason.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The first argument is the 0-based column position shared with createTable and the
         * readers, and true marks the primary key.
         */
        public final static Property RatingReasonId = new Property(0, Long.class, "ratingReasonId", true, "RATING_REASON_ID");
        public final static Property RatingReasonCategory = new Property(1, String.class, "ratingReasonCategory", false, "RATING_REASON_CATEGORY");
        public final static Property RatingReasonText = new Property(2, String.class, "ratingReasonText", false, "RATING_REASON_TEXT");
        public final static Property RatingReasonIconURL = new Property(3, String.class, "ratingReasonIconURL", false, "RATING_REASON_ICON_URL");
        public final static Property SiteLanguage = new Property(4, String.class, "siteLanguage", false, "SITE_LANGUAGE");
        public final static Property DateCreated = new Property(5, java.util.Date.class, "dateCreated", false, "DATE_CREATED");
    };


    public EcTutorRatingReasonDao(DaoConfig config) {
        super(config);
    }
    
    public EcTutorRatingReasonDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // When ifNotExists is true this yields CREATE TABLE IF NOT EXISTS, so calling it again on
        // an existing table does nothing instead of raising an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'EC_TUTOR_RATING_REASON' (" + //
                "'RATING_REASON_ID' INTEGER PRIMARY KEY ," + // 0: ratingReasonId
                "'RATING_REASON_CATEGORY' TEXT," + // 1: ratingReasonCategory
                "'RATING_REASON_TEXT' TEXT," + // 2: ratingReasonText
                "'RATING_REASON_ICON_URL' TEXT," + // 3: ratingReasonIconURL
                "'SITE_LANGUAGE' TEXT," + // 4: siteLanguage
                "'DATE_CREATED' INTEGER);"); // 5: dateCreated
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'EC_TUTOR_RATING_REASON'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, EcTutorRatingReason entity) {
        // Clearing first matters because a null field is simply left unbound. Without it, a reused
        // statement would keep the previous entity's value in that slot instead of NULL.
        stmt.clearBindings();
 
        Long ratingReasonId = entity.getRatingReasonId();
        if (ratingReasonId != null) {
            stmt.bindLong(1, ratingReasonId);
        }
 
        String ratingReasonCategory = entity.getRatingReasonCategory();
        if (ratingReasonCategory != null) {
            stmt.bindString(2, ratingReasonCategory);
        }
 
        String ratingReasonText = entity.getRatingReasonText();
        if (ratingReasonText != null) {
            stmt.bindString(3, ratingReasonText);
        }
 
        String ratingReasonIconURL = entity.getRatingReasonIconURL();
        if (ratingReasonIconURL != null) {
            stmt.bindString(4, ratingReasonIconURL);
        }
 
        String siteLanguage = entity.getSiteLanguage();
        if (siteLanguage != null) {
            stmt.bindString(5, siteLanguage);
        }
 
        java.util.Date dateCreated = entity.getDateCreated();
        if (dateCreated != null) {
            // A Date is stored as its epoch milliseconds, matching the INTEGER column; for
            // example, one second after the epoch becomes 1000.
            stmt.bindLong(6, dateCreated.getTime());
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column. It returns null when that column is NULL, instead of the 0
        // that getLong would give.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public EcTutorRatingReason readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor. With offset 3, the key comes
        // from column 3 and dateCreated from column 8.
        EcTutorRatingReason entity = new EcTutorRatingReason( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // ratingReasonId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // ratingReasonCategory
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // ratingReasonText
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // ratingReasonIconURL
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // siteLanguage
            cursor.isNull(offset + 5) ? null : new java.util.Date(cursor.getLong(offset + 5)) // dateCreated
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, EcTutorRatingReason entity, int offset) {
        // Uses the same column mapping as the constructor-based reader but overwrites an existing
        // instance in place, setting fields to null wherever a column is NULL.
        entity.setRatingReasonId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setRatingReasonCategory(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setRatingReasonText(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setRatingReasonIconURL(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSiteLanguage(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDateCreated(cursor.isNull(offset + 5) ? null : new java.util.Date(cursor.getLong(offset + 5)));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(EcTutorRatingReason entity, long rowId) {
        // Stores the row id SQLite assigned, so the entity carries its key once the insert is
        // done.
        entity.setRatingReasonId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(EcTutorRatingReason entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getRatingReasonId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true lets the base class run updates on existing rows for this entity type.
        return true;
    }
    
}
