package com.galteren.android.core.data.db.content;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table EC_DIALOG_OF_THE_DAY.
*/
public class EcDialogOfTheDayDao extends AbstractDao<EcDialogOfTheDay, Long> {

    public static final String TABLENAME = "EC_DIALOG_OF_THE_DAY";

    /**
     * Properties of entity EcDialogOfTheDay.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property DialogOfTheDayID = new Property(0, Long.class, "dialogOfTheDayID", true, "DIALOG_OF_THE_DAY_ID");
        public final static Property Date = new Property(1, java.util.Date.class, "date", false, "DATE");
        public final static Property Language = new Property(2, String.class, "language", false, "LANGUAGE");
        public final static Property Active = new Property(3, Boolean.class, "active", false, "ACTIVE");
        public final static Property DialogId = new Property(4, Long.class, "dialogId", false, "DIALOG_ID");
    };

    public EcDialogOfTheDayDao(DaoConfig config) {
        super(config);
    }
    
    public EcDialogOfTheDayDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'EC_DIALOG_OF_THE_DAY' (" + //
                "'DIALOG_OF_THE_DAY_ID' INTEGER PRIMARY KEY ," + // 0: dialogOfTheDayID
                "'DATE' INTEGER," + // 1: date
                "'LANGUAGE' TEXT," + // 2: language
                "'ACTIVE' INTEGER," + // 3: active
                "'DIALOG_ID' INTEGER);"); // 4: dialogId
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_EC_DIALOG_OF_THE_DAY_DIALOG_ID ON EC_DIALOG_OF_THE_DAY" +
                " (DIALOG_ID);");
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_EC_DIALOG_OF_THE_DAY_DATE_LANGUAGE_ACTIVE ON EC_DIALOG_OF_THE_DAY" +
                " (DATE,LANGUAGE,ACTIVE);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'EC_DIALOG_OF_THE_DAY'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, EcDialogOfTheDay entity) {
        stmt.clearBindings();
 
        Long dialogOfTheDayID = entity.getDialogOfTheDayID();
        if (dialogOfTheDayID != null) {
            stmt.bindLong(1, dialogOfTheDayID);
        }
 
        java.util.Date date = entity.getDate();
        if (date != null) {
            stmt.bindLong(2, date.getTime());
        }
 
        String language = entity.getLanguage();
        if (language != null) {
            stmt.bindString(3, language);
        }
 
        Boolean active = entity.getActive();
        if (active != null) {
            stmt.bindLong(4, active ? 1L: 0L);
        }
 
        Long dialogId = entity.getDialogId();
        if (dialogId != null) {
            stmt.bindLong(5, dialogId);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public EcDialogOfTheDay readEntity(Cursor cursor, int offset) {
        EcDialogOfTheDay entity = new EcDialogOfTheDay( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // dialogOfTheDayID
            cursor.isNull(offset + 1) ? null : new java.util.Date(cursor.getLong(offset + 1)), // date
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // language
            cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0, // active
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4) // dialogId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, EcDialogOfTheDay entity, int offset) {
        entity.setDialogOfTheDayID(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDate(cursor.isNull(offset + 1) ? null : new java.util.Date(cursor.getLong(offset + 1)));
        entity.setLanguage(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setActive(cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0);
        entity.setDialogId(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(EcDialogOfTheDay entity, long rowId) {
        entity.setDialogOfTheDayID(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(EcDialogOfTheDay entity) {
        if(entity != null) {
            return entity.getDialogOfTheDayID();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}
