/*
 * Creates the chat account, chat room, chat message and per-account goal id tables, and adds a
 * thumbnail column to activities. getNextChain continues with the version 24 step.
 */
package com.galteren.android.core.data.processor;

import android.database.sqlite.SQLiteDatabase;

public class EcContentDbMigrationVersion23 extends EcDbMigration {

  public EcContentDbMigrationVersion23(SQLiteDatabase db, int oldVersion, int newVersion) {
    super(db, oldVersion, newVersion);
  }

  @Override public EcMigrationChain getNextChain() {
    return new EcContentDbMigrationVersion24(db, oldVersion, newVersion);
  }

  @Override public void migrate() {
    db.execSQL("CREATE TABLE IF NOT EXISTS 'EC_CHAT_ACCOUNT' ('CHAT_ACCOUNT_ID' INTEGER PRIMARY "
        + "KEY ,'CHAT_USERNAME' TEXT,'CHAT_PASSWORD' TEXT,'ACCOUNT_ID' INTEGER);");
    db.execSQL("CREATE TABLE IF NOT EXISTS 'EC_CHAT_ROOM' ('CHAT_ID' INTEGER PRIMARY KEY ," + "'CHAT_ROOM_ID' TEXT,'CHAT_ROOM_NAME' TEXT,'ACCOUNT_ID' INTEGER);");
    db.execSQL("CREATE TABLE IF NOT EXISTS 'EC_CHAT_MESSAGE' ('ID' INTEGER PRIMARY KEY ,'BODY'"
        + " TEXT,'SENDER' TEXT,'DATE_SENT' INTEGER,'ACCOUNT_ID' INTEGER,'PROVIDER_MESSAGE_ID' "
        + "TEXT,'STATE' INTEGER,'TYPE' INTEGER);");
    // This table has no unique index, so the same account and goal id pair can be stored more than
    // once.
    db.execSQL("CREATE TABLE IF NOT EXISTS 'EC_GOAL_ID' ('ID' INTEGER PRIMARY KEY AUTOINCREMENT ,'ACCOUNT_ID' INTEGER,'GOAL_ID' INTEGER,'SEQUENCE' INTEGER);");
    // The ALTER runs last, so on a rerun it throws only after the four CREATE IF NOT EXISTS
    // statements have done nothing.
    db.execSQL("ALTER TABLE EC_ACTIVITY ADD COLUMN 'THUMBNAIL_URL' TEXT");
  }
}
