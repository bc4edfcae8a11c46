package com.galteren.android.core.data.processor;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import com.galteren.android.core.data.db.content.DaoMaster;
import com.galteren.android.core.data.db.content.EcAccountClassMatch;
import com.galteren.android.core.data.db.content.EcActivity;
import com.galteren.android.core.data.db.content.EcClassCourseMatch;
import com.galteren.android.core.data.db.content.EcCourse;
import com.galteren.android.core.data.db.content.EcDialog;
import com.galteren.android.core.data.db.content.EcDialogSearch;
import com.galteren.android.core.data.db.content.EcLine;
import com.galteren.android.core.data.db.content.EcLineWordMatch;
import com.galteren.android.core.data.db.content.EcMyWordsCourse;
import com.galteren.android.core.data.db.content.EcWord;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The content database: a dialog stored with its lines and words, and an upgrade of an older file. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DbContentStoreTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final EcContentDb db = EcContentDb.getInstance();

    @After
    public void close() {
        db.closeDb();
    }

    /** Closing and opening again makes the reads come from the file, not from the session cache. */
    private void reopen() {
        db.closeDb();
        db.init(app);
    }

    @Test
    public void dialogWithLinesAndWordsIsReadBackInLineOrder() throws Exception {
        db.init(app);
        EcDialog dialog = new EcDialog(7L);
        dialog.setTitle("At the cafe");
        db.insertDialog(dialog);
        db.insertLine(line(102L, 2, "Coffee, please."));
        db.insertLine(line(101L, 1, "Hello!"));
        db.insertWord(word(11L, "coffee"));
        db.insertWord(word(12L, "please"));
        db.insertLineWordMatch(new EcLineWordMatch(null, 102L, 12L, 1));
        db.insertLineWordMatch(new EcLineWordMatch(null, 102L, 11L, 0));
        reopen();

        EcDialog read = db.loadDialog(7L);
        assertEquals("At the cafe", read.getTitle());
        List<EcLine> lines = read.getLines();
        assertEquals(2, lines.size());
        assertEquals("Hello!", lines.get(0).getTranscript());
        List<EcLineWordMatch> words = lines.get(1).getLineWordMatches();
        assertEquals("coffee", words.get(0).getEcWord().getOrthography());
        assertEquals("please", words.get(1).getEcWord().getOrthography());
        assertTrue(lines.get(0).getLineWordMatches().isEmpty());
    }

    @Test
    public void courseIdsWithMetadataHoldOnlyTheAccountsClassCourses() throws Exception {
        db.init(app);
        db.insertCourse(new EcCourse(301L));
        db.insertCourse(new EcCourse(302L));
        db.insertAccountClassMatch(new EcAccountClassMatch(null, 2001L, 401L, true));
        db.insertAccountClassMatch(new EcAccountClassMatch(null, 2002L, 402L, true));
        db.insertClassCourseMatch(new EcClassCourseMatch(null, 401L, 301L));
        db.insertClassCourseMatch(new EcClassCourseMatch(null, 402L, 302L));

        assertEquals(Collections.singletonList(301L), db.loadAccountCourseIdsWithMetadata(2001L));
    }

    @Test
    public void savingANewSearchWithAStoredKeyUpdatesTheStoredRow() throws Exception {
        db.init(app);
        db.insertDialogSearch(new EcDialogSearch(null, "topic:food", 1L, 1L));

        db.upsertDialogSearch(new EcDialogSearch(null, "topic:food", 2L, 2L));
        reopen();

        assertEquals(2L, (long) db.loadDialogSearchByKey("topic:food").getTimeToLiveTimestamp());
    }

    @Test
    public void fileOfSchemaVersion24IsUpgradedByTheMigrations() throws Exception {
        SQLiteDatabase old = app.openOrCreateDatabase(EcContentDb.CONTENT_DB_NAME, 0, null);
        DaoMaster.createAllTables(old, false);
        // Back to version 24: the tables added by migration 25 and the columns added by 25 to 27 go.
        for (String table : new String[] {"EC_MY_WORD", "EC_SELECTED_LINE", "EC_SELECTED_WORD", "EC_MY_WORDS_SUMMARY",
                "EC_MY_WORDS_COURSE", "EC_MY_WORD_COURSE_MATCH", "EC_WORD", "EC_DIALOG_RECOMMENDATION_MATCH",
                "EC_ACTIVITY", "EC_GOAL"}) {
            old.execSQL("DROP TABLE " + table);
        }
        old.execSQL("CREATE TABLE EC_WORD (WORD_ID INTEGER PRIMARY KEY, WORD_INSTANCE_ID INTEGER, WORD_ROOT_ID INTEGER,"
                + " WORD_HEAD_ID INTEGER, ORTHOGRAPHY TEXT, WORD_ROOT_ORTHOGRAPHY TEXT, PRONUNCIATION TEXT,"
                + " CAMBRIDGE_BAND INTEGER, DEFINITION TEXT, WORD_ROOT_DEFINITION_ID INTEGER, EXAMPLE TEXT,"
                + " PART_OF_SPEECH TEXT, IS_STUDIABLE INTEGER, AUDIO_URL TEXT, LOCALIZED_DEFINITION TEXT)");
        old.execSQL("CREATE TABLE EC_DIALOG_RECOMMENDATION_MATCH (ID INTEGER PRIMARY KEY,"
                + " DIALOG_RECOMMENDATION_ID INTEGER, DIALOG_ID INTEGER)");
        old.execSQL("CREATE TABLE EC_ACTIVITY (ACTIVITY_ID INTEGER PRIMARY KEY, TYPE_ID INTEGER, POINTS INTEGER,"
                + " THUMBNAIL_URL TEXT)");
        old.execSQL("CREATE TABLE EC_GOAL (ID INTEGER PRIMARY KEY, GOAL_ID INTEGER, TITLE TEXT, SUMMARY TEXT,"
                + " DESCRIPTION TEXT, IS_PRIVATE INTEGER, SKILL_GOAL INTEGER, SITE_LANGUAGE TEXT)");
        old.execSQL("INSERT INTO EC_ACTIVITY (ACTIVITY_ID, TYPE_ID) VALUES (5, 1)");
        old.execSQL("INSERT INTO EC_WORD (WORD_ID, WORD_HEAD_ID, ORTHOGRAPHY) VALUES (11, 11, 'coffee')");
        old.setVersion(24);
        old.close();

        db.init(app);
        EcActivity activity = db.loadActivity(5L);
        assertNull(activity.getMetadataTitle());
        activity.setMetadataTitle("Watch");
        db.updateActivity(activity);
        EcWord word = db.loadWord(11L, "coffee");
        word.setExcluded(true);
        db.updateWord(word);
        EcMyWordsCourse course = new EcMyWordsCourse(3L);
        course.setName("Travel");
        db.insertMyWordsCourse(course);
        reopen();

        assertEquals("Watch", db.loadActivity(5L).getMetadataTitle());
        assertEquals(Boolean.TRUE, db.loadWord(11L, "coffee").getExcluded());
        assertEquals("Travel", db.loadMyWordsCourse(3L).getName());
        SQLiteDatabase upgraded = app.openOrCreateDatabase(EcContentDb.CONTENT_DB_NAME, 0, null);
        assertEquals(DaoMaster.SCHEMA_VERSION, upgraded.getVersion());
        upgraded.close();
    }

    private static EcLine line(long lineId, int sequence, String transcript) {
        EcLine line = new EcLine(lineId);
        line.setSequence(sequence);
        line.setTranscript(transcript);
        line.setDialogId(7L);
        return line;
    }

    private static EcWord word(long wordId, String orthography) {
        EcWord word = new EcWord(wordId);
        word.setWordHeadId(wordId);
        word.setOrthography(orthography);
        return word;
    }
}
