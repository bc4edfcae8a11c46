/*
 * Maps EcTutorSession entities to and from the EC_TUTOR_SESSION SQLite table through greenDAO's
 * AbstractDao, and every method depends on one shared column order: the Properties ordinals, the
 * CREATE TABLE column list, the bind indexes and the cursor offsets. Writes pass through
 * bindValues, which fills 24 one-based statement parameters, and plain reads pass through the
 * readEntity overloads at a zero-based cursor offset. Dates are stored as epoch milliseconds and
 * the Boolean as 0 or 1. The deep-load methods join EC_TUTOR_REPORT on REPORT_ID, so session
 * columns come first and report columns follow. They need the DaoSession given to the two-argument
 * constructor, because they ask it for the report DAO.
 */
package com.galteren.android.core.data.db.progress;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.internal.SqlUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** 
 * DAO for table EC_TUTOR_SESSION.
*/
public class EcTutorSessionDao extends AbstractDao<EcTutorSession, Long> {

    /**
     * Same name used literally in createTable, dropTable and the deep SELECT, so a rename must
     * change all of them together.
     */
    public static final String TABLENAME = "EC_TUTOR_SESSION";

    /**
     * Properties of entity EcTutorSession.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each ordinal is the column's position in getAllColumns and its cursor offset in
         * readEntity, and its bind index is ordinal + 1; for example Status has ordinal 8, is read
         * at offset + 8 and is bound at index 9. SessionId is the only property flagged as primary
         * key, which is what assertSinglePk and getPkColumns in loadDeep rely on.
         */
        public final static Property SessionId = new Property(0, Long.class, "sessionId", true, "SESSION_ID");
        public final static Property SessionType = new Property(1, String.class, "sessionType", false, "SESSION_TYPE");
        public final static Property LocalSchedule = new Property(2, String.class, "localSchedule", false, "LOCAL_SCHEDULE");
        /**
         * Date-typed properties are stored in INTEGER columns as milliseconds since the epoch.
         */
        public final static Property Schedule = new Property(3, java.util.Date.class, "schedule", false, "SCHEDULE");
        public final static Property AccountId = new Property(4, Long.class, "accountId", false, "ACCOUNT_ID");
        public final static Property Phone = new Property(5, String.class, "phone", false, "PHONE");
        public final static Property SkypeId = new Property(6, String.class, "skypeId", false, "SKYPE_ID");
        public final static Property DialogGoLive = new Property(7, Long.class, "dialogGoLive", false, "DIALOG_GO_LIVE");
        public final static Property Status = new Property(8, Integer.class, "status", false, "STATUS");
        public final static Property StatusRemarks = new Property(9, String.class, "statusRemarks", false, "STATUS_REMARKS");
        public final static Property Timezone = new Property(10, String.class, "timezone", false, "TIMEZONE");
        /**
         * Boolean held in an INTEGER column as 1 for true and 0 for false.
         */
        public final static Property EcPay = new Property(11, Boolean.class, "ecPay", false, "EC_PAY");
        public final static Property ReportId = new Property(12, Long.class, "reportId", false, "REPORT_ID");
        public final static Property SessionCostXp = new Property(13, Integer.class, "sessionCostXp", false, "SESSION_COST_XP");
        public final static Property DateCreated = new Property(14, java.util.Date.class, "dateCreated", false, "DATE_CREATED");
        public final static Property DateCancelled = new Property(15, java.util.Date.class, "dateCancelled", false, "DATE_CANCELLED");
        public final static Property TimeToLiveTimestamp = new Property(16, Long.class, "timeToLiveTimestamp", false, "TIME_TO_LIVE_TIMESTAMP");
        public final static Property TimeFetchTimestamp = new Property(17, Long.class, "timeFetchTimestamp", false, "TIME_FETCH_TIMESTAMP");
        public final static Property TutorAccountId = new Property(18, Long.class, "tutorAccountId", false, "TUTOR_ACCOUNT_ID");
        public final static Property DateLatestAllowedReschedule = new Property(19, java.util.Date.class, "dateLatestAllowedReschedule", false, "DATE_LATEST_ALLOWED_RESCHEDULE");
        public final static Property DateLatestAllowedCancel = new Property(20, java.util.Date.class, "dateLatestAllowedCancel", false, "DATE_LATEST_ALLOWED_CANCEL");
        public final static Property TransitionReasonId = new Property(21, Integer.class, "transitionReasonId", false, "TRANSITION_REASON_ID");
        public final static Property CsrAccountId = new Property(22, Long.class, "csrAccountId", false, "CSR_ACCOUNT_ID");
        public final static Property AutoCancelDateTime = new Property(23, java.util.Date.class, "autoCancelDateTime", false, "AUTO_CANCEL_DATE_TIME");
    };

    /**
     * Stays null when the one-argument constructor is used, and the deep-load methods call
     * getEcTutorReportDao on it, so they need the two-argument constructor.
     */
    private DaoSession daoSession;


    /**
     * Leaves daoSession unset, so entities attached through this instance receive a null session.
     */
    public EcTutorSessionDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Passes the session to the base class and also keeps it here for attachEntity and the report
     * join.
     */
    public EcTutorSessionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // The same prefix is applied to the table and to every index, so with ifNotExists true,
        // running this against an existing schema skips each statement instead of failing on the
        // first one.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // In SQLite an INTEGER PRIMARY KEY column aliases the rowid, so an insert with a null
        // SESSION_ID gets a generated id, which updateKeyAfterInsert copies back. The column order
        // here must match the Properties ordinals.
        db.execSQL("CREATE TABLE " + constraint + "'EC_TUTOR_SESSION' (" + //
                "'SESSION_ID' INTEGER PRIMARY KEY ," + // 0: sessionId
                "'SESSION_TYPE' TEXT," + // 1: sessionType
                "'LOCAL_SCHEDULE' TEXT," + // 2: localSchedule
                "'SCHEDULE' INTEGER," + // 3: schedule
                "'ACCOUNT_ID' INTEGER," + // 4: accountId
                "'PHONE' TEXT," + // 5: phone
                "'SKYPE_ID' TEXT," + // 6: skypeId
                "'DIALOG_GO_LIVE' INTEGER," + // 7: dialogGoLive
                "'STATUS' INTEGER," + // 8: status
                "'STATUS_REMARKS' TEXT," + // 9: statusRemarks
                "'TIMEZONE' TEXT," + // 10: timezone
                "'EC_PAY' INTEGER," + // 11: ecPay
                "'REPORT_ID' INTEGER," + // 12: reportId
                "'SESSION_COST_XP' INTEGER," + // 13: sessionCostXp
                "'DATE_CREATED' INTEGER," + // 14: dateCreated
                "'DATE_CANCELLED' INTEGER," + // 15: dateCancelled
                "'TIME_TO_LIVE_TIMESTAMP' INTEGER," + // 16: timeToLiveTimestamp
                "'TIME_FETCH_TIMESTAMP' INTEGER," + // 17: timeFetchTimestamp
                "'TUTOR_ACCOUNT_ID' INTEGER," + // 18: tutorAccountId
                "'DATE_LATEST_ALLOWED_RESCHEDULE' INTEGER," + // 19: dateLatestAllowedReschedule
                "'DATE_LATEST_ALLOWED_CANCEL' INTEGER," + // 20: dateLatestAllowedCancel
                "'TRANSITION_REASON_ID' INTEGER," + // 21: transitionReasonId
                "'CSR_ACCOUNT_ID' INTEGER," + // 22: csrAccountId
                "'AUTO_CANCEL_DATE_TIME' INTEGER);"); // 23: autoCancelDateTime
        // Non-unique indexes on the id columns used for lookups by account, report, tutor account
        // and CSR account.
        db.execSQL("CREATE INDEX " + constraint + "IDX_EC_TUTOR_SESSION_ACCOUNT_ID ON EC_TUTOR_SESSION" +
                " (ACCOUNT_ID);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_EC_TUTOR_SESSION_REPORT_ID ON EC_TUTOR_SESSION" +
                " (REPORT_ID);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_EC_TUTOR_SESSION_TUTOR_ACCOUNT_ID ON EC_TUTOR_SESSION" +
                " (TUTOR_ACCOUNT_ID);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_EC_TUTOR_SESSION_CSR_ACCOUNT_ID ON EC_TUTOR_SESSION" +
                " (CSR_ACCOUNT_ID);");
        // Unique composite indexes, so an insert or update that repeats an existing (SESSION_ID,
        // REPORT_ID) or (SESSION_ID, DIALOG_GO_LIVE) pair fails with a constraint error.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_EC_TUTOR_SESSION_SESSION_ID_REPORT_ID ON EC_TUTOR_SESSION" +
                " (SESSION_ID,REPORT_ID);");
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_EC_TUTOR_SESSION_SESSION_ID_DIALOG_GO_LIVE ON EC_TUTOR_SESSION" +
                " (SESSION_ID,DIALOG_GO_LIVE);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists true, a missing table is not an error, and SQLite removes the table's
        // indexes along with it.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'EC_TUTOR_SESSION'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, EcTutorSession entity) {
        // The base class reuses the statement across entities, and each null field below is
        // skipped rather than bound. Clearing first makes those parameters NULL, where otherwise
        // they would keep the previous entity's values.
        stmt.clearBindings();
 
        Long sessionId = entity.getSessionId();
        if (sessionId != null) {
            // Bind indexes are one-based, one above the zero-based Property ordinal.
            stmt.bindLong(1, sessionId);
        }
 
        String sessionType = entity.getSessionType();
        if (sessionType != null) {
            stmt.bindString(2, sessionType);
        }
 
        String localSchedule = entity.getLocalSchedule();
        if (localSchedule != null) {
            stmt.bindString(3, localSchedule);
        }
 
        java.util.Date schedule = entity.getSchedule();
        if (schedule != null) {
            // Stored as getTime(), so a Date 1000 ms after the epoch is written as 1000 and
            // rebuilt by readEntity with new Date(1000).
            stmt.bindLong(4, schedule.getTime());
        }
 
        Long accountId = entity.getAccountId();
        if (accountId != null) {
            stmt.bindLong(5, accountId);
        }
 
        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(6, phone);
        }
 
        String skypeId = entity.getSkypeId();
        if (skypeId != null) {
            stmt.bindString(7, skypeId);
        }
 
        Long dialogGoLive = entity.getDialogGoLive();
        if (dialogGoLive != null) {
            stmt.bindLong(8, dialogGoLive);
        }
 
        Integer status = entity.getStatus();
        if (status != null) {
            // The Integer is widened to long for binding, and readEntity reads it back with
            // getInt.
            stmt.bindLong(9, status);
        }
 
        String statusRemarks = entity.getStatusRemarks();
        if (statusRemarks != null) {
            stmt.bindString(10, statusRemarks);
        }
 
        String timezone = entity.getTimezone();
        if (timezone != null) {
            stmt.bindString(11, timezone);
        }
 
        Boolean ecPay = entity.getEcPay();
        if (ecPay != null) {
            // true is written as 1 and false as 0, and readEntity turns any nonzero value back
            // into true.
            stmt.bindLong(12, ecPay ? 1L: 0L);
        }
 
        Long reportId = entity.getReportId();
        if (reportId != null) {
            stmt.bindLong(13, reportId);
        }
 
        Integer sessionCostXp = entity.getSessionCostXp();
        if (sessionCostXp != null) {
            stmt.bindLong(14, sessionCostXp);
        }
 
        java.util.Date dateCreated = entity.getDateCreated();
        if (dateCreated != null) {
            stmt.bindLong(15, dateCreated.getTime());
        }
 
        java.util.Date dateCancelled = entity.getDateCancelled();
        if (dateCancelled != null) {
            stmt.bindLong(16, dateCancelled.getTime());
        }
 
        Long timeToLiveTimestamp = entity.getTimeToLiveTimestamp();
        if (timeToLiveTimestamp != null) {
            stmt.bindLong(17, timeToLiveTimestamp);
        }
 
        Long timeFetchTimestamp = entity.getTimeFetchTimestamp();
        if (timeFetchTimestamp != null) {
            stmt.bindLong(18, timeFetchTimestamp);
        }
 
        Long tutorAccountId = entity.getTutorAccountId();
        if (tutorAccountId != null) {
            stmt.bindLong(19, tutorAccountId);
        }
 
        java.util.Date dateLatestAllowedReschedule = entity.getDateLatestAllowedReschedule();
        if (dateLatestAllowedReschedule != null) {
            stmt.bindLong(20, dateLatestAllowedReschedule.getTime());
        }
 
        java.util.Date dateLatestAllowedCancel = entity.getDateLatestAllowedCancel();
        if (dateLatestAllowedCancel != null) {
            stmt.bindLong(21, dateLatestAllowedCancel.getTime());
        }
 
        Integer transitionReasonId = entity.getTransitionReasonId();
        if (transitionReasonId != null) {
            stmt.bindLong(22, transitionReasonId);
        }
 
        Long csrAccountId = entity.getCsrAccountId();
        if (csrAccountId != null) {
            stmt.bindLong(23, csrAccountId);
        }
 
        java.util.Date autoCancelDateTime = entity.getAutoCancelDateTime();
        if (autoCancelDateTime != null) {
            stmt.bindLong(24, autoCancelDateTime.getTime());
        }
    }

    /**
     * After the base class registers the entity, gives it this DAO's session, which is null for an
     * instance built without one.
     */
    @Override
    protected void attachEntity(EcTutorSession entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is column 0, SESSION_ID, and a NULL cell yields a null key rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public EcTutorSession readEntity(Cursor cursor, int offset) {
        // Constructor arguments must follow the ordinal order. Every column is checked with isNull
        // first because getLong and getInt return 0 for NULL, which would turn a missing value
        // into 0 or into an epoch Date. The offset lets a row whose session columns do not start
        // at index 0 be read with the same code.
        EcTutorSession entity = new EcTutorSession( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // sessionId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // sessionType
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // localSchedule
            cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)), // schedule
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // accountId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // phone
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // skypeId
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // dialogGoLive
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // status
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // statusRemarks
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // timezone
            cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11) != 0, // ecPay
            cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12), // reportId
            cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13), // sessionCostXp
            cursor.isNull(offset + 14) ? null : new java.util.Date(cursor.getLong(offset + 14)), // dateCreated
            cursor.isNull(offset + 15) ? null : new java.util.Date(cursor.getLong(offset + 15)), // dateCancelled
            cursor.isNull(offset + 16) ? null : cursor.getLong(offset + 16), // timeToLiveTimestamp
            cursor.isNull(offset + 17) ? null : cursor.getLong(offset + 17), // timeFetchTimestamp
            cursor.isNull(offset + 18) ? null : cursor.getLong(offset + 18), // tutorAccountId
            cursor.isNull(offset + 19) ? null : new java.util.Date(cursor.getLong(offset + 19)), // dateLatestAllowedReschedule
            cursor.isNull(offset + 20) ? null : new java.util.Date(cursor.getLong(offset + 20)), // dateLatestAllowedCancel
            cursor.isNull(offset + 21) ? null : cursor.getInt(offset + 21), // transitionReasonId
            cursor.isNull(offset + 22) ? null : cursor.getLong(offset + 22), // csrAccountId
            cursor.isNull(offset + 23) ? null : new java.util.Date(cursor.getLong(offset + 23)) // autoCancelDateTime
        );
        // A new instance is returned on each call; the overload below fills an existing entity
        // instead.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, EcTutorSession entity, int offset) {
        // Same column-to-field mapping as the constructor call above, applied through setters to
        // refresh an entity that already exists.
        entity.setSessionId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSessionType(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLocalSchedule(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSchedule(cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)));
        entity.setAccountId(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setPhone(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSkypeId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setDialogGoLive(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setStatus(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setStatusRemarks(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setTimezone(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        // getShort(...) != 0 maps stored 1 to true and 0 to false, and NULL stays null.
        entity.setEcPay(cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11) != 0);
        entity.setReportId(cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12));
        entity.setSessionCostXp(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
        entity.setDateCreated(cursor.isNull(offset + 14) ? null : new java.util.Date(cursor.getLong(offset + 14)));
        entity.setDateCancelled(cursor.isNull(offset + 15) ? null : new java.util.Date(cursor.getLong(offset + 15)));
        entity.setTimeToLiveTimestamp(cursor.isNull(offset + 16) ? null : cursor.getLong(offset + 16));
        entity.setTimeFetchTimestamp(cursor.isNull(offset + 17) ? null : cursor.getLong(offset + 17));
        entity.setTutorAccountId(cursor.isNull(offset + 18) ? null : cursor.getLong(offset + 18));
        entity.setDateLatestAllowedReschedule(cursor.isNull(offset + 19) ? null : new java.util.Date(cursor.getLong(offset + 19)));
        entity.setDateLatestAllowedCancel(cursor.isNull(offset + 20) ? null : new java.util.Date(cursor.getLong(offset + 20)));
        entity.setTransitionReasonId(cursor.isNull(offset + 21) ? null : cursor.getInt(offset + 21));
        entity.setCsrAccountId(cursor.isNull(offset + 22) ? null : cursor.getLong(offset + 22));
        entity.setAutoCancelDateTime(cursor.isNull(offset + 23) ? null : new java.util.Date(cursor.getLong(offset + 23)));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(EcTutorSession entity, long rowId) {
        // The rowid returned by the insert is the SESSION_ID value, because that column aliases
        // the rowid. For example, inserting an entity with a null id that SQLite assigns 42 leaves
        // getSessionId() returning 42.
        entity.setSessionId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(EcTutorSession entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getSessionId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true allows the base class to run UPDATE statements for these entities.
        return true;
    }
    
    /**
     * Built on first use and then reused. It ends with a space so callers can append a WHERE or
     * other clause directly.
     */
    private String selectDeep;
    
    protected String getSelectDeep() {
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            // Session columns under alias T come first and report columns under alias T0 follow;
            // loadCurrentDeep computes its offsets from this order.
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getEcTutorReportDao().getAllColumns());
            builder.append(" FROM EC_TUTOR_SESSION T");
            // A LEFT JOIN keeps sessions that have no matching report, and those rows return NULL
            // in every T0 column.
            builder.append(" LEFT JOIN EC_TUTOR_REPORT T0 ON T.'REPORT_ID'=T0.'REPORT_ID'");
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    protected EcTutorSession loadCurrentDeep(Cursor cursor, boolean lock) {
        // lock is true here for a single-row load; loadAllDeepFromCursor passes false because it
        // already holds the identity-scope lock.
        EcTutorSession entity = loadCurrent(cursor, 0, lock);
        // Report columns begin right after the 24 session columns, so with one report column set
        // the report's first column is read at cursor index 24.
        int offset = getAllColumns().length;

        EcTutorReport ecTutorReport = loadCurrentOther(daoSession.getEcTutorReportDao(), cursor, offset);
        entity.setEcTutorReport(ecTutorReport);

        return entity;    
    }
    
    public EcTutorSession loadDeep(Long key) {
        // Throws unless the entity has exactly one primary-key column, which holds here because
        // only SessionId is flagged as key.
        assertSinglePk();
        // A null key returns null without running any query.
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Appends an equality test with a ? placeholder on T's primary-key column, and the key is
        // supplied below as its string form.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);   
        
        try {
            // No row returns null, and a join that yields more than one row throws with the row
            // count; otherwise the single row is mapped with the report attached.
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            return loadCurrentDeep(cursor, true);
        } finally {
            // Runs on every exit path, whether the method returns null, returns an entity or
            // throws.
            cursor.close();
        }
    }  
    
    /** Reads all available rows from the given cursor and returns a list of new EcTutorSession objects. */
    public List<EcTutorSession> loadAllDeepFromCursor(Cursor cursor) {
        // The list is presized to the row count, so an empty cursor gives an empty list without
        // taking the lock.
        int count = cursor.getCount();
        List<EcTutorSession> list = new ArrayList<EcTutorSession>(count);
        
        if (cursor.moveToFirst()) {
            // One identity-scope lock covers the whole loop, and reserveRoom grows the scope once
            // for count entries. The finally block releases the lock even if mapping a row throws.
            if (identityScope != null) {
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    // false because the identity-scope lock above is already held for the whole
                    // batch.
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                if (identityScope != null) {
                    identityScope.unlock();
                }
            }
        }
        return list;
    }
    
    /**
     * loadAllDeepFromCursor leaves the cursor open, so this wrapper closes it even when loading
     * throws.
     */
    protected List<EcTutorSession> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<EcTutorSession> queryDeep(String where, String... selectionArg) {
        // where is appended right after the SELECT's trailing space, so it must begin with a
        // keyword such as WHERE or ORDER BY. Columns need the T. or T0. alias because both tables
        // have REPORT_ID; for example, queryDeep("WHERE T.ACCOUNT_ID=?", "7") returns account 7's
        // sessions with their reports.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
}
