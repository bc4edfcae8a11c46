/*
 * Moves the progress database schema forward by one step in a chain of migration objects.
 * migrate() creates five tables for session ratings, rating-reason links, session contacts,
 * calendar entries and customer-rep accounts. It then adds CSR_ACCOUNT_ID to EC_TUTOR_SESSION and
 * indexes the new tables and that column. getNextChain() returns the
 * EcProgressDbMigrationVersion18 step, built from the same database and version bounds, so each
 * step knows only its successor. The statements run in order on the shared db: every table and
 * column is created before any index that names it, and that order must be kept when editing.
 */
package com.galteren.android.core.data.processor;

import android.database.sqlite.SQLiteDatabase;

public class EcProgressDbMigrationVersion17 extends EcDbMigration {

    /**
     * Hands the open database and the upgrade bounds to EcDbMigration, which exposes them as the
     * db, oldVersion and newVersion fields read by migrate() and getNextChain().
     */
    public EcProgressDbMigrationVersion17(SQLiteDatabase db, int oldVersion, int newVersion) {

        super(db, oldVersion, newVersion);
    }

    @Override
    public EcMigrationChain getNextChain() {

        EcMigrationChain ecMigrationChain = new EcProgressDbMigrationVersion18(this.db, this.oldVersion, this.newVersion);
        
        return ecMigrationChain;

    }

    @Override
    public void migrate() {

        // Each CREATE that appends this becomes a no-op when a table or index of that name already
        // exists, so those statements do not throw on a database that already has them.
        final String IF_NOT_EXISTS = "IF NOT EXISTS ";

        // SQLite accepts the single-quoted names as identifiers, so later statements can refer to
        // the table unquoted. SESSION_RATING_ID is an INTEGER PRIMARY KEY and so aliases the
        // rowid. The UNIQUE on SESSION_ID allows one rating per session: a second row with
        // SESSION_ID 42 fails with a constraint error unless the insert names a conflict clause.
        this.db.execSQL(new StringBuilder().append("CREATE TABLE IF NOT EXISTS ").append("'EC_TUTOR_SESSION_RATING' (")
                                           .append("'SESSION_RATING_ID' INTEGER PRIMARY KEY ").append(",'SESSION_ID' INTEGER UNIQUE ")
                                           .append(",'RATING' INTEGER").append(",'RATING_REMARKS' TEXT")
                                           .append(",'RATING_REMARKS_TRANSLATION' TEXT").append(",'DING' INTEGER").append(",'DATE_CREATED' INTEGER")
                                           .append(",'DATE_MODIFIED' INTEGER").append(");").toString());

        // Links ratings to rating reasons. No uniqueness is placed on the pair, so the same reason
        // can be linked to a rating more than once; the two indexes created below serve lookups
        // from either side.
        this.db.execSQL(new StringBuilder().append("CREATE TABLE ").append(IF_NOT_EXISTS).append("'EC_TUTOR_SESSION_RATING_RATING_REASON_MATCH' (")
                                           .append("'SESSION_RATING_RATING_REASON_ID' INTEGER PRIMARY KEY ")
                                           .append(",'RATING_REASON_ID' INTEGER").append(",'SESSION_RATING_ID' INTEGER").append(");").toString());

        // AUTOINCREMENT keeps SQLite from handing out an ID again after its row is deleted, unlike
        // the plain INTEGER PRIMARY KEY on the rating tables.
        this.db.execSQL(new StringBuilder().append("CREATE TABLE ").append(IF_NOT_EXISTS).append("'EC_TUTOR_SESSION_CONTACT' (")
                                           .append("'ID' INTEGER PRIMARY KEY AUTOINCREMENT ").append(",'SESSION_ID' INTEGER")
                                           .append(",'ACCOUNT_ID' INTEGER").append(",'TUTOR_ACCOUNT_ID' INTEGER").append(");").toString());

        this.db.execSQL(new StringBuilder().append("CREATE TABLE ").append(IF_NOT_EXISTS).append("'EC_TUTOR_SESSION_CALENDAR' (")
                                           .append("'ID' INTEGER PRIMARY KEY AUTOINCREMENT ").append(",'SESSION_ID' INTEGER")
                                           .append(",'ACCOUNT_ID' INTEGER").append(",'SCHEDULE' INTEGER").append(",'IS_SESSION_ADDED' INTEGER").append(");")
                                           .toString());

        this.db.execSQL(new StringBuilder().append("CREATE TABLE ").append(IF_NOT_EXISTS).append("'EC_TUTOR_SESSION_CUSTOMER_REP_ACCOUNT' (")
                                           .append("'ID' INTEGER PRIMARY KEY AUTOINCREMENT ").append(",'CSR_ACCOUNT_ID' INTEGER")
                                           .append(",'ACCOUNT_ID' INTEGER").append(",'EMAIL' TEXT").append(",'SKYPE_ID' TEXT")
                                           .append(",'NICK_NAME' TEXT").append(");").toString());

        // Unlike the CREATE statements, ADD COLUMN has no IF NOT EXISTS form. If EC_TUTOR_SESSION
        // already has CSR_ACCOUNT_ID, execSQL throws an SQLException and the rest of migrate()
        // does not run. Existing session rows read NULL in the new column.
        this.db.execSQL(new StringBuilder().append("ALTER TABLE EC_TUTOR_SESSION ADD COLUMN CSR_ACCOUNT_ID INTEGER").append(";").toString());

        this.db.execSQL(new StringBuilder().append("CREATE INDEX IF NOT EXISTS ")
                                           .append("IDX_EC_TUTOR_SESSION_RATING_RATING_REASON_MATCH_RATING_REASON_ID ")
                                           .append("ON EC_TUTOR_SESSION_RATING_RATING_REASON_MATCH (RATING_REASON_ID)").append(";").toString());

        this.db.execSQL(new StringBuilder().append("CREATE INDEX IF NOT EXISTS ")
                                           .append("IDX_EC_TUTOR_SESSION_RATING_RATING_REASON_MATCH_SESSION_RATING_ID ")
                                           .append("ON EC_TUTOR_SESSION_RATING_RATING_REASON_MATCH (SESSION_RATING_ID)").append(";").toString());

        this.db.execSQL(new StringBuilder().append("CREATE INDEX ").append(IF_NOT_EXISTS).append("IDX_EC_TUTOR_SESSION_CONTACT_SESSION_ID ")
                                           .append("ON EC_TUTOR_SESSION_CONTACT (SESSION_ID)").append(";").toString());

        this.db.execSQL(new StringBuilder().append("CREATE INDEX ").append(IF_NOT_EXISTS).append("IDX_EC_TUTOR_SESSION_CONTACT_ACCOUNT_ID ")
                                           .append("ON EC_TUTOR_SESSION_CONTACT (ACCOUNT_ID)").append(";").toString());

        this.db.execSQL(new StringBuilder().append("CREATE INDEX ").append(IF_NOT_EXISTS).append("IDX_EC_TUTOR_SESSION_CONTACT_TUTOR_ACCOUNT_ID ")
                                           .append("ON EC_TUTOR_SESSION_CONTACT (TUTOR_ACCOUNT_ID)").append(";").toString());

        // Allows one contact row per session and account. Building the index fails if the table
        // already holds two rows with the same SESSION_ID and ACCOUNT_ID.
        this.db.execSQL(new StringBuilder().append("CREATE UNIQUE INDEX ").append(IF_NOT_EXISTS)
                                           .append("IDX_EC_TUTOR_SESSION_CONTACT_SESSION_ID_ACCOUNT_ID ")
                                           .append("ON EC_TUTOR_SESSION_CONTACT (SESSION_ID,ACCOUNT_ID)").append(";")
                                           .toString());

        this.db.execSQL(new StringBuilder().append("CREATE INDEX ").append(IF_NOT_EXISTS).append("IDX_EC_TUTOR_SESSION_CONTACT_SESSION_ID ")
                                           .append("ON EC_TUTOR_SESSION_CONTACT (SESSION_ID)").append(";").toString());

        this.db.execSQL(new StringBuilder().append("CREATE INDEX ").append(IF_NOT_EXISTS).append("IDX_EC_TUTOR_SESSION_CONTACT_ACCOUNT_ID ")
                                           .append("ON EC_TUTOR_SESSION_CONTACT (ACCOUNT_ID)").append(";").toString());

        this.db.execSQL(new StringBuilder().append("CREATE INDEX ").append(IF_NOT_EXISTS).append("IDX_EC_TUTOR_SESSION_CONTACT_TUTOR_ACCOUNT_ID ")
                                           .append("ON EC_TUTOR_SESSION_CONTACT (TUTOR_ACCOUNT_ID)").append(";").toString());

        this.db.execSQL(new StringBuilder().append("CREATE UNIQUE INDEX ").append(IF_NOT_EXISTS)
                                           .append("IDX_EC_TUTOR_SESSION_CONTACT_SESSION_ID_ACCOUNT_ID ")
                                           .append("ON EC_TUTOR_SESSION_CONTACT (SESSION_ID,ACCOUNT_ID)").append(";")
                                           .toString());

        this.db.execSQL(new StringBuilder().append("CREATE INDEX ").append(IF_NOT_EXISTS).append("IDX_EC_TUTOR_SESSION_CUSTOMER_REP_ACCOUNT_CSR_ACCOUNT_ID ")
                                           .append("ON EC_TUTOR_SESSION_CUSTOMER_REP_ACCOUNT (CSR_ACCOUNT_ID)").append(";").toString());

        this.db.execSQL(new StringBuilder().append("CREATE INDEX ").append(IF_NOT_EXISTS).append("IDX_EC_TUTOR_SESSION_CUSTOMER_REP_ACCOUNT_ACCOUNT_ID ")
                                           .append("ON EC_TUTOR_SESSION_CUSTOMER_REP_ACCOUNT (ACCOUNT_ID)").append(";").toString());

        this.db.execSQL(new StringBuilder().append("CREATE INDEX ").append(IF_NOT_EXISTS).append("IDX_EC_TUTOR_SESSION_CUSTOMER_REP_ACCOUNT_EMAIL ")
                                           .append("ON EC_TUTOR_SESSION_CUSTOMER_REP_ACCOUNT (EMAIL)").append(";").toString());

        this.db.execSQL(new StringBuilder().append("CREATE INDEX ").append(IF_NOT_EXISTS).append("IDX_EC_TUTOR_SESSION_CUSTOMER_REP_ACCOUNT_SKYPE_ID ")
                                           .append("ON EC_TUTOR_SESSION_CUSTOMER_REP_ACCOUNT (SKYPE_ID)").append(";").toString());

        this.db.execSQL(new StringBuilder().append("CREATE INDEX ").append(IF_NOT_EXISTS).append("IDX_EC_TUTOR_SESSION_CUSTOMER_REP_ACCOUNT_NICK_NAME ")
                                           .append("ON EC_TUTOR_SESSION_CUSTOMER_REP_ACCOUNT (NICK_NAME)").append(";").toString());

        // Allows one row per account and customer-rep pair. The single-column indexes above serve
        // lookups by only one of the two IDs.
        this.db.execSQL(new StringBuilder().append("CREATE UNIQUE INDEX ").append(IF_NOT_EXISTS)
                                           .append("IDX_EC_TUTOR_SESSION_CUSTOMER_REP_ACCOUNT_ACCOUNT_ID_CSR_ACCOUNT_ID ")
                                           .append("ON EC_TUTOR_SESSION_CUSTOMER_REP_ACCOUNT (ACCOUNT_ID,CSR_ACCOUNT_ID)").append(";")
                                           .toString());

        this.db.execSQL(new StringBuilder().append("CREATE INDEX ").append(IF_NOT_EXISTS).append("IDX_EC_TUTOR_SESSION_CSR_ACCOUNT_ID ")
                                           .append("ON EC_TUTOR_SESSION (CSR_ACCOUNT_ID)").append(";").toString());

        // This unique index covers EC_TUTOR_SESSION, a table that already holds rows. Creating it
        // fails if any two existing rows share both SESSION_ID and DIALOG_GO_LIVE. SQLite treats
        // NULLs as distinct here, so rows with a NULL in either column never clash.
        this.db.execSQL(new StringBuilder().append("CREATE UNIQUE INDEX ").append(IF_NOT_EXISTS)
                                           .append("IDX_EC_TUTOR_SESSION_SESSION_ID_DIALOG_GO_LIVE ")
                                           .append("ON EC_TUTOR_SESSION (SESSION_ID,DIALOG_GO_LIVE)").append(";").toString());

        this.db.execSQL(new StringBuilder().append("CREATE INDEX ").append(IF_NOT_EXISTS).append("IDX_EC_TUTOR_SESSION_CALENDAR_SESSION_ID ")
                                           .append("ON EC_TUTOR_SESSION_CALENDAR (SESSION_ID)").append(";").toString());

        this.db.execSQL(new StringBuilder().append("CREATE INDEX ").append(IF_NOT_EXISTS).append("IDX_EC_TUTOR_SESSION_CALENDAR_ACCOUNT_ID ")
                                           .append("ON EC_TUTOR_SESSION_CALENDAR (ACCOUNT_ID)").append(";").toString());

        this.db.execSQL(new StringBuilder().append("CREATE INDEX ").append(IF_NOT_EXISTS)
                                           .append("IDX_EC_TUTOR_SESSION_CALENDAR_IS_SESSION_ADDED ")
                                           .append("ON EC_TUTOR_SESSION_CALENDAR (IS_SESSION_ADDED)").append(";").toString());

        // Uniqueness covers all three columns: session 5 for account 9 may appear at two different
        // SCHEDULE values, but not twice at the same one.
        this.db.execSQL(new StringBuilder().append("CREATE UNIQUE INDEX ").append(IF_NOT_EXISTS)
                                           .append("IDX_EC_TUTOR_SESSION_CALENDAR_SESSION_ID_ACCOUNT_ID_SCHEDULE ")
                                           .append("ON EC_TUTOR_SESSION_CALENDAR (SESSION_ID,ACCOUNT_ID,SCHEDULE)").append(";").toString());

    }

}
