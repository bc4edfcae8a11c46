/*
 * Adds EC_STAFF_STUDENT_CONTACT_STATUS with one index per column and a unique staff-student pair,
 * then adds AUTO_CANCEL_DATE_TIME to EC_TUTOR_SESSION. getNextChain() continues with the
 * EcProgressDbMigrationVersion22 step, using the same database and bounds.
 */
package com.galteren.android.core.data.processor;

import android.database.sqlite.SQLiteDatabase;

public class EcProgressDbMigrationVersion21 extends EcDbMigration {

    public EcProgressDbMigrationVersion21(SQLiteDatabase db, int oldVersion, int newVersion) {

        super(db, oldVersion, newVersion);
    }

    @Override
    public EcMigrationChain getNextChain() {

        EcMigrationChain ecMigrationChain = new EcProgressDbMigrationVersion22(this.db, this.oldVersion, this.newVersion);
        
        return ecMigrationChain;

    }

    @Override
    public void migrate() {

        final String IF_NOT_EXISTS = "IF NOT EXISTS ";

        // STAFF_TYPE, CONTACT_TYPE and STATUS are stored as TEXT, so the indexes on them match
        // exact strings. STUDENT_INITIALIZED is an INTEGER column.
        this.db.execSQL(new StringBuilder().append("CREATE TABLE ").append(IF_NOT_EXISTS).append("'EC_STAFF_STUDENT_CONTACT_STATUS' (")
                                           .append("'ID' INTEGER PRIMARY KEY AUTOINCREMENT ").append(",'STAFF_ID' INTEGER")
                                           .append(",'STUDENT_ACCOUNT_ID' INTEGER").append(",'STAFF_TYPE' TEXT").append(",'CONTACT_TYPE' TEXT")
                                           .append(",'STATUS' TEXT").append(",'STUDENT_INITIALIZED' INTEGER").append(");").toString());

        this.db.execSQL(new StringBuilder().append("CREATE INDEX ").append(IF_NOT_EXISTS).append("IDX_EC_STAFF_STUDENT_CONTACT_STATUS_STAFF_ID ")
                                           .append("ON EC_STAFF_STUDENT_CONTACT_STATUS (STAFF_ID)").append(";").toString());

        this.db.execSQL(new StringBuilder().append("CREATE INDEX ").append(IF_NOT_EXISTS)
                                           .append("IDX_EC_STAFF_STUDENT_CONTACT_STATUS_STUDENT_ACCOUNT_ID ")
                                           .append("ON EC_STAFF_STUDENT_CONTACT_STATUS (STUDENT_ACCOUNT_ID)").append(";").toString());

        this.db.execSQL(new StringBuilder().append("CREATE INDEX ").append(IF_NOT_EXISTS)
                                           .append("IDX_EC_STAFF_STUDENT_CONTACT_STATUS_STAFF_TYPE ")
                                           .append("ON EC_STAFF_STUDENT_CONTACT_STATUS (STAFF_TYPE)").append(";").toString());

        this.db.execSQL(new StringBuilder().append("CREATE INDEX ").append(IF_NOT_EXISTS)
                                           .append("IDX_EC_STAFF_STUDENT_CONTACT_STATUS_CONTACT_TYPE ")
                                           .append("ON EC_STAFF_STUDENT_CONTACT_STATUS (CONTACT_TYPE)").append(";").toString());

        this.db.execSQL(new StringBuilder().append("CREATE INDEX ").append(IF_NOT_EXISTS).append("IDX_EC_STAFF_STUDENT_CONTACT_STATUS_STATUS ")
                                           .append("ON EC_STAFF_STUDENT_CONTACT_STATUS (STATUS)").append(";").toString());

        this.db.execSQL(new StringBuilder().append("CREATE INDEX ").append(IF_NOT_EXISTS)
                                           .append("IDX_EC_STAFF_STUDENT_CONTACT_STATUS_STUDENT_INITIALIZED ")
                                           .append("ON EC_STAFF_STUDENT_CONTACT_STATUS (STUDENT_INITIALIZED)").append(";").toString());

        // Allows one status row for each staff member and student. A second insert for STAFF_ID 3
        // and STUDENT_ACCOUNT_ID 8 fails with a constraint error unless the insert names a
        // conflict clause.
        this.db.execSQL(new StringBuilder().append("CREATE UNIQUE INDEX ").append(IF_NOT_EXISTS)
                                           .append("IDX_EC_STAFF_STUDENT_CONTACT_STATUS_STAFF_ID_STUDENT_ACCOUNT_ID ")
                                           .append("ON EC_STAFF_STUDENT_CONTACT_STATUS (STAFF_ID,STUDENT_ACCOUNT_ID)").append(";").toString());

        // SQLite accepts the quoted column name as an identifier. Existing sessions read NULL for
        // the new column, and the unguarded ALTER throws if the column is already there.
        this.db.execSQL(new StringBuilder().append("ALTER TABLE EC_TUTOR_SESSION ADD COLUMN 'AUTO_CANCEL_DATE_TIME' INTEGER").append(";").toString());

    }

}
