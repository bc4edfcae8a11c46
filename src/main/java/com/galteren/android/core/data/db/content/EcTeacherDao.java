package com.galteren.android.core.data.db.content;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table EC_TEACHER.
*/
public class EcTeacherDao extends AbstractDao<EcTeacher, Long> {

    public static final String TABLENAME = "EC_TEACHER";

    /**
     * Properties of entity EcTeacher.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property TeacherAccountId = new Property(0, Long.class, "teacherAccountId", true, "TEACHER_ACCOUNT_ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property AvatarURL = new Property(2, String.class, "avatarURL", false, "AVATAR_URL");
    };

    public EcTeacherDao(DaoConfig config) {
        super(config);
    }
    
    public EcTeacherDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'EC_TEACHER' (" + //
                "'TEACHER_ACCOUNT_ID' INTEGER PRIMARY KEY ," + // 0: teacherAccountId
                "'NAME' TEXT," + // 1: name
                "'AVATAR_URL' TEXT);"); // 2: avatarURL
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'EC_TEACHER'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, EcTeacher entity) {
        stmt.clearBindings();
 
        Long teacherAccountId = entity.getTeacherAccountId();
        if (teacherAccountId != null) {
            stmt.bindLong(1, teacherAccountId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String avatarURL = entity.getAvatarURL();
        if (avatarURL != null) {
            stmt.bindString(3, avatarURL);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public EcTeacher readEntity(Cursor cursor, int offset) {
        EcTeacher entity = new EcTeacher( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // teacherAccountId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // avatarURL
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, EcTeacher entity, int offset) {
        entity.setTeacherAccountId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAvatarURL(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(EcTeacher entity, long rowId) {
        entity.setTeacherAccountId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(EcTeacher entity) {
        if(entity != null) {
            return entity.getTeacherAccountId();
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
