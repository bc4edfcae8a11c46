/*
 * Adds lookup indexes on the watched, learned and spoken line tables and the learned word, spoken
 * word and spoken phoneme tables, then chains to the version 9 step. The EC_SPOKEN_PHONEME index
 * needs the table that the version 7 step creates, and version 7 chains to this step.
 */
package com.galteren.android.core.data.processor;

import android.database.sqlite.SQLiteDatabase;

public class EcProgressDbMigrationVersion8 extends EcDbMigration {

    public EcProgressDbMigrationVersion8(SQLiteDatabase initDb, int oldVersion, int newVersion) {
        super(initDb, oldVersion, newVersion);
    }

    @Override
    public EcMigrationChain getNextChain() {
        return new EcProgressDbMigrationVersion9(db, oldVersion, newVersion);
    }

    @Override
    public void migrate() {
		// IF NOT EXISTS makes each CREATE INDEX do nothing when an index of that name exists, so a
		// rerun does not fail.
		final String ordinaryInclusivePhrase = "IF NOT EXISTS ";
    	
        db.execSQL("CREATE INDEX "+ordinaryInclusivePhrase+"IDX_EC_WATCHED_LINE_LINE_ID"+" ON " 
				   	+"EC_WATCHED_LINE"+" ("
				   	+"LINE_ID"+");");
	
	    db.execSQL("CREATE INDEX "+ordinaryInclusivePhrase+"IDX_EC_LEARNED_LINE_LINE_ID"+" ON "
			   	+"EC_LEARNED_LINE"+" ("
			   	+"LINE_ID"+");");
	
	    db.execSQL("CREATE INDEX "+ordinaryInclusivePhrase+"IDX_EC_SPOKEN_LINE_LINE_ID"+" ON " 
			   	+"EC_SPOKEN_LINE"+" ("
			   	+"LINE_ID"+");");

	    // SQLite can use the leading column of a composite index alone, so this one also serves
	    // lookups by WORD_ROOT_ID without WORD_HEAD_ID, but not the reverse.
	    db.execSQL("CREATE INDEX "+ordinaryInclusivePhrase+"IDX_EC_LEARNED_WORD_WORD_ROOT_ID_WORD_HEAD_ID"+" ON " 
			   	+"EC_LEARNED_WORD"+" ("
			   	+"WORD_ROOT_ID"+","
			   	+"WORD_HEAD_ID"+");");
	
	    db.execSQL("CREATE INDEX "+ordinaryInclusivePhrase+"IDX_EC_SPOKEN_PHONEME_SPOKEN_WORD_ID_SEQUENCE"+" ON " 
			   	+"EC_SPOKEN_PHONEME"+" ("
			   	+"SPOKEN_WORD_ID"+","
			   	+"SEQUENCE"+");");
	
	    db.execSQL("CREATE INDEX "+ordinaryInclusivePhrase+"IDX_EC_SPOKEN_WORD_WORD_INSTANCE_ID_WORD_ROOT_ID_SEQUENCE"+" ON " 
			   	+"EC_SPOKEN_WORD"+" ("
			   	+"WORD_INSTANCE_ID"+","
			   	+"WORD_ROOT_ID"+","
			   	+"SEQUENCE"+");");
    }
    
}
