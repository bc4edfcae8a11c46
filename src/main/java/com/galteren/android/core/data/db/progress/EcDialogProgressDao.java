/*
 * Maps EcDialogProgress entities to and from the EC_DIALOG_PROGRESS SQLite table for the greenDAO
 * AbstractDao base class, which calls these hooks during inserts, updates and loads. createTable
 * builds the table and five indexes, one of them unique on the dialog and account pair, and
 * dropTable removes the table. bindValues writes the entity's seven fields into a prepared
 * statement in column order, and the two readEntity methods read them back from a cursor starting
 * at a caller-given offset. After an insert the new row id is copied into the entity, and
 * attachEntity hands each attached entity the DaoSession given to the two-argument constructor.
 */
package com.galteren.android.core.data.db.progress;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "EC_DIALOG_PROGRESS".
*/
public class EcDialogProgressDao extends AbstractDao<EcDialogProgress, Long> {

    /**
     * Name of the backing table; the SQL strings below spell it out literally, so a rename must
     * touch them too.
     */
    public static final String TABLENAME = "EC_DIALOG_PROGRESS";

    /**
     * Properties of entity EcDialogProgress.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinals 0 to 6 match the column order in createTable and the cursor offsets in
         * readEntity, and bindValues uses ordinal plus one as its parameter index; only this
         * property is flagged as the primary key.
         */
        public final static Property DialogProgressId = new Property(0, Long.class, "dialogProgressId", true, "DIALOG_PROGRESS_ID");
        /**
         * The primitive long type matches the NOT NULL column, which is why bindValues binds it
         * without a null check.
         */
        public final static Property DialogId = new Property(1, long.class, "dialogId", false, "DIALOG_ID");
        public final static Property AccountId = new Property(2, long.class, "accountId", false, "ACCOUNT_ID");
        public final static Property Hash = new Property(3, Long.class, "hash", false, "HASH");
        /**
         * Kept as a Date on the entity but stored as epoch milliseconds in an INTEGER column.
         */
        public final static Property SessionTimeKey = new Property(4, java.util.Date.class, "sessionTimeKey", false, "SESSION_TIME_KEY");
        public final static Property Progress = new Property(5, Double.class, "progress", false, "PROGRESS");
        public final static Property ProgressStatus = new Property(6, Integer.class, "progressStatus", false, "PROGRESS_STATUS");
    };

    /**
     * Set only by the two-argument constructor, so it stays null when the one-argument constructor
     * is used and attachEntity then passes null on.
     */
    private DaoSession daoSession;


    public EcDialogProgressDao(DaoConfig config) {
        super(config);
    }
    
    public EcDialogProgressDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // The same prefix goes into CREATE TABLE and every CREATE INDEX, so with ifNotExists true
        // the whole method can run again on an existing schema without failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'EC_DIALOG_PROGRESS' (" + //
                "'DIALOG_PROGRESS_ID' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: dialogProgressId
                "'DIALOG_ID' INTEGER NOT NULL ," + // 1: dialogId
                "'ACCOUNT_ID' INTEGER NOT NULL ," + // 2: accountId
                "'HASH' INTEGER," + // 3: hash
                "'SESSION_TIME_KEY' INTEGER," + // 4: sessionTimeKey
                "'PROGRESS' REAL," + // 5: progress
                "'PROGRESS_STATUS' INTEGER);"); // 6: progressStatus
        db.execSQL("CREATE INDEX " + constraint + "IDX_EC_DIALOG_PROGRESS_DIALOG_ID ON EC_DIALOG_PROGRESS" +
                " (DIALOG_ID);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_EC_DIALOG_PROGRESS_ACCOUNT_ID ON EC_DIALOG_PROGRESS" +
                " (ACCOUNT_ID);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_EC_DIALOG_PROGRESS_HASH ON EC_DIALOG_PROGRESS" +
                " (HASH);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_EC_DIALOG_PROGRESS_PROGRESS_STATUS ON EC_DIALOG_PROGRESS" +
                " (PROGRESS_STATUS);");
        // A second row with the same DIALOG_ID and ACCOUNT_ID fails with a constraint error; for
        // example dialog 5 with account 9 can appear only once.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_EC_DIALOG_PROGRESS_DIALOG_ID_ACCOUNT_ID ON EC_DIALOG_PROGRESS" +
                " (DIALOG_ID,ACCOUNT_ID);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // SQLite drops the table's indexes together with the table.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'EC_DIALOG_PROGRESS'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, EcDialogProgress entity) {
        // Resets every parameter to NULL, so a field skipped below because it is null is written
        // as NULL instead of keeping the value bound for the previous entity on this reused
        // statement.
        stmt.clearBindings();
 
        Long dialogProgressId = entity.getDialogProgressId();
        // A null key leaves parameter 1 NULL, and SQLite then assigns the next AUTOINCREMENT id,
        // which never reuses ids of deleted rows.
        if (dialogProgressId != null) {
            stmt.bindLong(1, dialogProgressId);
        }
        stmt.bindLong(2, entity.getDialogId());
        stmt.bindLong(3, entity.getAccountId());
 
        Long hash = entity.getHash();
        if (hash != null) {
            stmt.bindLong(4, hash);
        }
 
        java.util.Date sessionTimeKey = entity.getSessionTimeKey();
        if (sessionTimeKey != null) {
            // Stored as milliseconds since the epoch; readEntity rebuilds the Date from the same
            // number.
            stmt.bindLong(5, sessionTimeKey.getTime());
        }
 
        Double progress = entity.getProgress();
        if (progress != null) {
            stmt.bindDouble(6, progress);
        }
 
        Integer progressStatus = entity.getProgressStatus();
        if (progressStatus != null) {
            stmt.bindLong(7, progressStatus);
        }
    }

    @Override
    protected void attachEntity(EcDialogProgress entity) {
        // Base registration runs first, then the session is given to the entity.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits in the first of this entity's columns; null when the row has no id.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public EcDialogProgress readEntity(Cursor cursor, int offset) {
        // Columns are read at offset plus 0 to 6, so the same code works when this entity's
        // columns follow other columns in a joined cursor.
        EcDialogProgress entity = new EcDialogProgress( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // dialogProgressId
            cursor.getLong(offset + 1), // dialogId
            cursor.getLong(offset + 2), // accountId
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // hash
            cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4)), // sessionTimeKey
            cursor.isNull(offset + 5) ? null : cursor.getDouble(offset + 5), // progress
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6) // progressStatus
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, EcDialogProgress entity, int offset) {
        // Same column mapping as the constructing readEntity, but it overwrites the fields of an
        // existing instance.
        entity.setDialogProgressId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDialogId(cursor.getLong(offset + 1));
        entity.setAccountId(cursor.getLong(offset + 2));
        entity.setHash(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setSessionTimeKey(cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4)));
        entity.setProgress(cursor.isNull(offset + 5) ? null : cursor.getDouble(offset + 5));
        entity.setProgressStatus(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(EcDialogProgress entity, long rowId) {
        // Writes the SQLite row id back so later updates and deletes find the row; for example
        // rowId 42 makes dialogProgressId 42.
        entity.setDialogProgressId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(EcDialogProgress entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getDialogProgressId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true lets the base class update existing rows by key.
        return true;
    }

}
