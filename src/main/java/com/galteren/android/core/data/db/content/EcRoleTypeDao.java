/*
 * Maps EcRoleType to the one-column EC_ROLE_TYPE table for greenDAO, where the role type id is
 * both the only column and the primary key. Schema creation and removal are static. The bind and
 * read methods move that single id between entities, statements and cursors. Unlike the other DAOs
 * here, it keeps no session, because the entity has no session hook to receive one.
 */
package com.galteren.android.core.data.db.content;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table EC_ROLE_TYPE.
*/
public class EcRoleTypeDao extends AbstractDao<EcRoleType, Long> {

    public static final String TABLENAME = "EC_ROLE_TYPE";

    /**
     * Properties of entity EcRoleType.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property RoleTypeId = new Property(0, Long.class, "roleTypeId", true, "ROLE_TYPE_ID");
    };


    public EcRoleTypeDao(DaoConfig config) {
        super(config);
    }
    
    public EcRoleTypeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The single column doubles as the SQLite rowid because it is declared INTEGER PRIMARY
        // KEY.
        db.execSQL("CREATE TABLE " + constraint + "'EC_ROLE_TYPE' (" + //
                "'ROLE_TYPE_ID' INTEGER PRIMARY KEY );"); // 0: roleTypeId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'EC_ROLE_TYPE'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, EcRoleType entity) {
        // When the id is null, clearBindings leaves parameter 1 as NULL, so an insert lets SQLite
        // pick the key; updateKeyAfterInsert then copies it back to the entity.
        stmt.clearBindings();
 
        Long roleTypeId = entity.getRoleTypeId();
        if (roleTypeId != null) {
            stmt.bindLong(1, roleTypeId);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public EcRoleType readEntity(Cursor cursor, int offset) {
        EcRoleType entity = new EcRoleType( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0) // roleTypeId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, EcRoleType entity, int offset) {
        entity.setRoleTypeId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(EcRoleType entity, long rowId) {
        // Writes the SQLite-assigned row id into the entity; for example, an insert of new
        // EcRoleType() that lands as row 3 leaves roleTypeId equal to 3.
        entity.setRoleTypeId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(EcRoleType entity) {
        if(entity != null) {
            return entity.getRoleTypeId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true permits update calls for this entity type.
        return true;
    }
    
}
