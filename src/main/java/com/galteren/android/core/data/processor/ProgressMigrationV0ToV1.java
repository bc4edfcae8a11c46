/*
 * Copies a learner's progress from an older key/value progress table ("progressentrys") and an
 * older content schema into the typed stores reached through the inherited ecProgressDb and
 * ecContentDb. startMigration hands this object to ecProgressDb.callInTx, and call() then runs
 * processMigration. For each activity that has an "ActivityState" entry, the migration rebuilds
 * the dialog with its lines and words in the new content store if it is absent, and makes sure the
 * dialog has a progress record. It then converts the learn, speak or watch records chosen by the
 * old activity type, recomputes dialog progress and removes the dialog content. Registered
 * listeners get a completion fraction after every activity, including activities that are skipped.
 */
package com.galteren.android.core.data.processor;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.galteren.android.core.account.Preferences;
import com.galteren.android.core.data.EcException;
import com.galteren.android.core.data.EcProgressManager;
import com.galteren.android.core.data.db.content.EcActivity;
import com.galteren.android.core.data.db.content.EcDialog;
import com.galteren.android.core.data.db.content.EcDialogActivityMatch;
import com.galteren.android.core.data.db.content.EcLine;
import com.galteren.android.core.data.db.content.EcLineFeaturedWordMatch;
import com.galteren.android.core.data.db.content.EcLineWordMatch;
import com.galteren.android.core.data.db.content.EcWord;
import com.galteren.android.core.data.db.progress.EcActivityProgress;
import com.galteren.android.core.data.db.progress.EcDialogActivityProgressMatch;
import com.galteren.android.core.data.db.progress.EcDialogProgress;
import com.galteren.android.core.data.db.progress.EcLearnedLine;
import com.galteren.android.core.data.db.progress.EcLearnedWord;
import com.galteren.android.core.data.db.progress.EcSpokenLine;
import com.galteren.android.core.data.db.progress.EcSpokenWord;
import com.galteren.android.core.data.db.progress.EcWatchedLine;
import com.galteren.android.core.util.EcConstants;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Reads raw rows from the old databases with SQL strings and writes typed records through the
 * inherited ecProgressDb and ecContentDb stores. Every record it creates or looks up uses account
 * id 0.
 */
public class ProgressMigrationV0ToV1 extends EcBaseProcessor implements Callable<Void> {
    /**
     * Old progress database. Every lookup goes to its "progressentrys" table, whose rows are keyed
     * by name, objectType and objectId and keep their value in progressDetail.
     */
    private SQLiteDatabase progressDb;
    /**
     * Old content database. It is queried for the tables ecactivitys, dialogs, dialog_line, lines,
     * linewords, basewords and featuredwords.
     */
    private SQLiteDatabase contentDb;
    private Context context;

    /**
     * Listeners are held only weakly, so a caller must keep its own strong reference to keep
     * receiving updates. Cleared references are pruned on each notifyProgress call.
     */
    private List<WeakReference<MigrationProgressListener>> migrationProgressListeners = new ArrayList<>();

    /**
     * Passes the EcProgressManager singleton to the base processor. The three arguments are kept
     * for the raw queries and for reading Preferences.
     */
    public ProgressMigrationV0ToV1(Context context, SQLiteDatabase progressDb, SQLiteDatabase contentDb) {
        super(context, EcProgressManager.getInstance());
        this.progressDb = progressDb;
        this.contentDb = contentDb;
        this.context = context;
    }
    
    /**
     * Entry point for callers. It passes this object as a Callable to ecProgressDb.callInTx, which
     * leads to call() and then to processMigration.
     */
    public void startMigration() throws EcException {
        ecProgressDb.callInTx(this);
    }
    
    /**
     * Visits each old activity once and advances progress whether the activity is migrated or
     * skipped. Once the loop ends, dialogs and the activity hierarchy are cleared from the content
     * store.
     */
    private void processMigration() throws EcException {
        // Grouping by objectId yields one row per activity, even when an activity has several
        // ActivityState entries.
        Cursor cursor = progressDb.query("progressentrys",
                new String[]{"objectId"},
                "name=\"ActivityState\" and objectType=\"ECActivity\"",
                null, "objectId", null, null);

        // Kept as doubles so the division yields a fraction. With 4 activities the listeners see
        // 0.25, 0.5, 0.75 and 1.0. With no rows the loop never runs and no progress is reported.
        double totalRows = cursor.getCount();
        double i = 0;

        while(cursor.moveToNext()) {
            long activityId = cursor.getLong(cursor.getColumnIndex("objectId"));

            // Returns null when the activity has no row in the old ecactivitys table or when
            // building the dialog throws. As a side effect it inserts the dialog, its lines and
            // words, and its dialog progress when these are missing.
            EcDialog ecDialog = getEcDialog(activityId);
            if(ecDialog == null) {
                // Skipped activities still count, so the last reported value reaches 1.0.
                notifyProgress(++i / totalRows);
                continue;
            }

            // getActivityType may insert the activity and its dialog-activity match into the
            // content store first. It falls back to DIALOG_WATCH, so exactly one of the three
            // branches always runs.
            switch(getActivityType(activityId)) {
                case DIALOG_LEARN:
                    migrateLearnActivityLines(ecDialog);
                    break;
                case DIALOG_SPEAK:
                    migrateSpeakActivityLines(ecDialog);
                    break;
                case DIALOG_WATCH:
                    migrateWatchActivityLines(ecDialog);
                    break;
            }

            // Dialog progress is recomputed from the records just migrated. Only after that is the
            // dialog deleted from the content store.
            EcProgressManager.getInstance().computeDialogProgress(context, getDialogProgress(ecDialog), ecDialog, true, true);

            ecContentDb.deleteDialog(ecDialog);

            notifyProgress(++i / totalRows);
        }

        ecContentDb.clearDialogsAndActivityHierarchy();
    }

    /**
     * Reloads the dialog progress for account 0 on every call instead of caching it, so each
     * caller sees the current stored record.
     */
    private EcDialogProgress getDialogProgress(EcDialog ecDialog) throws EcException {
        return ecProgressDb.loadDialogProgress(ecDialog.getDialogId(), 0L);
    }

    /**
     * Cleared references are gathered during the loop and removed afterwards, because removing
     * from the list inside the for-each would throw ConcurrentModificationException.
     */
    private void notifyProgress(double percentage) {
        List<WeakReference<MigrationProgressListener>> forRemoval = new ArrayList<>();
        for (WeakReference<MigrationProgressListener> weakReferenceStatusListener : migrationProgressListeners) {
            MigrationProgressListener listener = weakReferenceStatusListener.get();
            if (listener != null) {
                listener.onProgress(percentage);
            } else {
                forRemoval.add(weakReferenceStatusListener);
            }
        }
        migrationProgressListeners.removeAll(forRemoval);
    }

    /**
     * Only a weak reference is stored. A listener with no other strong reference may stop being
     * called at any point.
     */
    public void addOnProgressListener(MigrationProgressListener listener) {
        migrationProgressListeners.add(new WeakReference<>(listener));
    }

    /**
     * Covers every line of the dialog, not only the featured lines. Lines with no old speak
     * entries return null and are skipped along with their words.
     */
    private void migrateSpeakActivityLines(EcDialog ecDialog) throws EcException {
        EcActivityProgress activityProgress = getOrCreateActivityProgress(ecDialog, ecDialog.getSpeakActivity().getActivityId(), EcConstants.ActivityType.DIALOG_SPEAK, 0L);

        for(EcLine line : ecDialog.getLines()) {
            EcSpokenLine spokenLine = getSpokenLineProgress(line.getLineId(), activityProgress);
            if(spokenLine != null) {
                setSpokenWords(spokenLine, line, ecDialog);
            }
        }
    }

    /**
     * Builds a spoken word from old SpeakProgress for each word of the line and links it to the
     * spoken line by id. A new record is inserted each time, even if one already exists.
     */
    private void setSpokenWords(EcSpokenLine spokenLine, EcLine line, EcDialog ecDialog) {
        for(EcLineWordMatch wordMatch : line.getLineWordMatches()) {
            EcSpokenWord spokenWord = getSpokenWord(wordMatch.getEcWord().getWordInstanceId());
            if(spokenWord != null) {
                spokenWord.setWordHeadId(wordMatch.getEcWord().getWordHeadId());
                spokenWord.setSpokenLineId(spokenLine.getSpokenLineId());
                spokenWord.setWordRootId(wordMatch.getEcWord().getWordRootId());
                spokenWord.setWordInstanceId(wordMatch.getEcWord().getWordInstanceId());

                ecProgressDb.insertSpokenWord(spokenWord);
            }
        }
    }

    /**
     * Converts the old speak result in two steps: word instance id, then the id of the old
     * linewords row, then the SpeakProgress entry for that row. GOOD becomes MATCH/GOOD, OKAY
     * becomes MATCH/BAD, and any other value becomes DELETION/BAD. Returns null when either lookup
     * finds nothing.
     */
    private EcSpokenWord getSpokenWord(Long wordInstanceId) {
        EcSpokenWord spokenWord = null;

        String lineWordId = getLineWordIdFromOld(wordInstanceId);
        // An empty id means no linewords row uses this base word, so there is nothing to look up.
        if(lineWordId.isEmpty()) {
            return spokenWord;
        }

        Cursor cursor = progressDb.query("progressentrys", new String[]{"progressDetail"},
                "objectId=" + lineWordId + " and name=\"SpeakProgress\"",
                null, null, null, null);

        // Only the first matching entry is read.
        if (cursor.moveToFirst()) {
            spokenWord = new EcSpokenWord();
            String status = cursor.getString(cursor.getColumnIndex("progressDetail"));
            if(status.equalsIgnoreCase("GOOD")) {
                spokenWord.setEvaluation(EcConstants.SpokenWordEvaluation.MATCH.getValue());
                spokenWord.setStatus(EcConstants.SpokenWordStatus.GOOD.getValue());
            } else if (status.equalsIgnoreCase("OKAY")){
                spokenWord.setEvaluation(EcConstants.SpokenWordEvaluation.MATCH.getValue());
                spokenWord.setStatus(EcConstants.SpokenWordStatus.BAD.getValue());
            } else {
                spokenWord.setEvaluation(EcConstants.SpokenWordEvaluation.DELETION.getValue());
                spokenWord.setStatus(EcConstants.SpokenWordStatus.BAD.getValue());
            }
        }

        return spokenWord;
    }

    /**
     * Returns the id of the first linewords row whose baseWordId matches, as a string, or "" when
     * there is none. The match ignores the line. The empty string is the "not found" signal that
     * getSpokenWord tests.
     */
    private String getLineWordIdFromOld(Long wordInstanceId) {
        String id = "";
        Cursor cursor = contentDb.query("linewords", new String[]{"id"},
                "baseWordId=" + wordInstanceId,
                null, null, null, null);

        if(cursor.moveToFirst()) {
            id +=cursor.getString(cursor.getColumnIndex("id"));
        }

        return id;
    }

    /**
     * Reads up to three old entries for one line and folds them into a single spoken line.
     * LineMaxSpeakPoints becomes points (int), LineSpeakLineScore becomes score (double), and
     * LineSpeakStatus maps GOOD, REJECTED and anything else to GOOD, REJECTED and BAD. The result
     * is upserted once, after all rows are read. Returns null when none of the entries exist.
     */
    private EcSpokenLine getSpokenLineProgress(Long lineId, EcActivityProgress activityProgress) throws EcException {
        EcSpokenLine spokenLine = null;

        Cursor cursor = progressDb.query("progressentrys",
                new String[]{"name", "progressDetail"},
                "name in (\"LineMaxSpeakPoints\",\"LineSpeakLineScore\",\"LineSpeakStatus\") and objectId=" + lineId,
                null, null, null, null);

        if(cursor.moveToFirst()) {
            // An existing spoken line is updated in place. A new one starts as COMPLETED, and any
            // field whose entry is missing keeps its loaded or default value.
            spokenLine = ecProgressDb.loadSpokenLine(lineId, activityProgress.getActivityProgressId());
            if(spokenLine == null) {
                spokenLine = new EcSpokenLine();
                spokenLine.setLineId(lineId);
                spokenLine.setActivityProgressId(activityProgress.getActivityProgressId());
                spokenLine .setProgressStatus(EcConstants.ProgressStatus.COMPLETED.getValue());
            }

            do {
                String name = cursor.getString(cursor.getColumnIndex("name"));
                if(name.equalsIgnoreCase("LineMaxSpeakPoints")) {
                    spokenLine.setPoints(cursor.getInt(cursor.getColumnIndex("progressDetail")));
                } else if(name.equalsIgnoreCase("LineSpeakLineScore")) {
                    spokenLine.setScore(cursor.getDouble(cursor.getColumnIndex("progressDetail")));
                } else if(name.equalsIgnoreCase("LineSpeakStatus")) {
                    String status = cursor.getString(cursor.getColumnIndex("progressDetail"));
                    if(status.equalsIgnoreCase("GOOD")) {
                        spokenLine.setStatus(EcConstants.SpokenLineStatus.GOOD.getValue());
                    } else if (status.equalsIgnoreCase("REJECTED")) {
                        spokenLine.setStatus(EcConstants.SpokenLineStatus.REJECTED.getValue());
                    } else {
                        spokenLine.setStatus(EcConstants.SpokenLineStatus.BAD.getValue());
                    }
                }
            } while (cursor.moveToNext());

            ecProgressDb.upsertSpokenLine(spokenLine);
        }

        return spokenLine;
    }

    /**
     * Only featured lines are converted. A line whose old state is NOT_STARTED matches neither
     * case, so nothing is written and the new learned line is dropped.
     */
    private void migrateLearnActivityLines(EcDialog ecDialog) throws EcException {
        EcActivityProgress activityProgress = getOrCreateActivityProgress(ecDialog, ecDialog.getLearnActivity().getActivityId(), EcConstants.ActivityType.DIALOG_LEARN, 0L);

        for(EcLine line : ecDialog.getFeaturedLines()) {
            EcLearnedLine learnedLine = ecProgressDb.loadLearnedLine(line.getLineId(), activityProgress.getActivityProgressId());

            if(learnedLine == null) {
                learnedLine = new EcLearnedLine();
                learnedLine.setLineId(line.getLineId());
                learnedLine.setActivityProgressId(activityProgress.getActivityProgressId());
            }

            switch (getLineLearnProgress(line.getLineId())){
                case COMPLETED:
                    learnedLine.setProgressStatus(EcConstants.ProgressStatus.COMPLETED.getValue());
                    // The upsert runs before the word loop because getLearnedWord copies
                    // learnedLine's id into each word it creates.
                    ecProgressDb.upsertLearnedLine(learnedLine);

                    // A completed line marks every featured word CORRECT, whatever each word's old
                    // result was.
                    for(EcLineFeaturedWordMatch featureWordMatch : line.getLineFeaturedWordMatches()) {
                        EcLearnedWord learnedWord = getLearnedWord(learnedLine, featureWordMatch.getEcWord());
                        learnedWord.setState(EcConstants.LearnedWordState.CORRECT.getValue());
                        setIncorrectAnswer(learnedWord, featureWordMatch.getEcWord().getWordInstanceId(), line.getLineId());
                        ecProgressDb.updateLearnedWord(learnedWord);
                    }

                    learnedLine.resetLearnedWords();

                    ecProgressDb.updateLearnedLine(learnedLine);

                    break;
                case STARTED:
                    learnedLine.setProgressStatus(EcConstants.ProgressStatus.STARTED.getValue());
                    ecProgressDb.upsertLearnedLine(learnedLine);

                    for(EcLineFeaturedWordMatch featureWordMatch : line.getLineFeaturedWordMatches()) {
                        EcLearnedWord learnedWord = getLearnedWord(learnedLine, featureWordMatch.getEcWord());
                        // A started line takes each word's state from its own old LearnProgress
                        // entry. A missing entry gives INCORRECT.
                        learnedWord.setState(getLearnWordState(featureWordMatch.getEcWord().getWordInstanceId()));
                        setIncorrectAnswer(learnedWord, featureWordMatch.getEcWord().getWordInstanceId(), line.getLineId());
                        ecProgressDb.updateLearnedWord(learnedWord);
                    }

                    learnedLine.resetLearnedWords();

                    ecProgressDb.updateLearnedLine(learnedLine);
                    break;
            }
        }
    }
    
    /**
     * Copies learnModeInput from the old linewords row that matches both the base word and the
     * line into the learned word. With no such row the word is left unchanged. Either way a trace
     * goes to standard output.
     */
    private void setIncorrectAnswer(EcLearnedWord learnedWord, long wordInstanceId, long lineId) {
        Cursor cursor = contentDb.query("linewords", new String[]{"learnModeInput"},
                "baseWordId=" + wordInstanceId + " and lineId=" + lineId,
                null, null, null, null);

        if(cursor.moveToFirst()) {
            learnedWord.setIncorrectAnswer(cursor.getString(cursor.getColumnIndex("learnModeInput")));
            System.out.println("INCORRECT: " + cursor.getString(cursor.getColumnIndex("learnModeInput")) + " INSTANCE: " + wordInstanceId);
        } else {
            System.out.println("INCORRECT: NONE INSTANCE: " + wordInstanceId);
        }
    }

    /**
     * Looks up the activity progress by activity, type and account. If none exists it creates one
     * with the type's points and NOT_STARTED status. All three callers pass 0L, which matches the
     * account id hard-coded below.
     */
    private EcActivityProgress getOrCreateActivityProgress(EcDialog ecDialog, Long activityId, EcConstants.ActivityType activityType, long accountId) throws EcException {
        EcActivityProgress activityProgress = ecProgressDb.loadActivityProgress(activityId, activityType.getValue(), accountId);

        if(activityProgress == null) {
            activityProgress = new EcActivityProgress();
            activityProgress.setAccountId(0L);
            activityProgress.setActivityId(activityId);
            activityProgress.setTypeId(activityType.getValue());
            activityProgress.setPoints(activityType.getPoints());
            activityProgress.setProgressStatus(EcConstants.ProgressStatus.NOT_STARTED.getValue());

            // Inserted before the match is built, since the match needs this record's id.
            ecProgressDb.insertActivityProgress(activityProgress);

            EcDialogActivityProgressMatch match = new EcDialogActivityProgressMatch();
            match.setActivityProgressId(activityProgress.getActivityProgressId());
            // Depends on the dialog progress that getEcDialog already inserted for account 0. The
            // cached match lists are reset afterwards so later reads include the new match.
            match.setDialogProgressId(getDialogProgress(ecDialog).getDialogProgressId());

            ecProgressDb.insertDialogActivityProgressMatch(match);

            ecDialog.resetDialogActivityMatches();
            getDialogProgress(ecDialog).resetDialogActivityProgressMatches();
        }

        return activityProgress;
    }

    /**
     * Finds the learned word by word root id, not by instance id, and uses the first match. Two
     * featured words sharing a root therefore share one learned word, and the second state written
     * wins.
     */
    private EcLearnedWord getLearnedWord(EcLearnedLine learnedLine, EcWord ecWord) {
        EcLearnedWord learnedWord = null;

        for (EcLearnedWord word : learnedLine.getLearnedWords()) {
            if(word.getWordRootId() == ecWord.getWordRootId().longValue()) {
                learnedWord = word;
                break;
            }
        }

        if(learnedWord == null) {
            learnedWord = new EcLearnedWord();
            learnedWord.setLearnedLineId(learnedLine.getLearnedLineId());
            learnedWord.setWordHeadId(ecWord.getWordHeadId());
            learnedWord.setWordRootId(ecWord.getWordRootId());

            // A new word is inserted at once, without a state. Callers then set the state and
            // incorrect answer and call updateLearnedWord.
            ecProgressDb.insertLearnedWord(learnedWord);

            learnedLine.resetLearnedWords();
        }

        return learnedWord;
    }

    /**
     * Looks up the old LearnProgress entry directly by word instance id, unlike getSpokenWord,
     * which first maps the id through linewords. GOOD gives CORRECT. Any other value, or no entry,
     * gives INCORRECT.
     */
    private Integer getLearnWordState(Long wordInstanceId) {
        int state = EcConstants.LearnedWordState.INCORRECT.getValue();

        Cursor cursor = progressDb.query("progressentrys", new String[]{"progressDetail"},
                "name=\"LearnProgress\" and objectType=\"LineWord\" and objectId=\"" + wordInstanceId+ "\"",
                null, null, null, null);

        if(cursor.moveToFirst())
            if(cursor.getString(cursor.getColumnIndex("progressDetail")).equalsIgnoreCase("GOOD")) {
                state = EcConstants.LearnedWordState.CORRECT.getValue();
            } else {
                state = EcConstants.LearnedWordState.INCORRECT.getValue();
            }

        return state;
    }

    /**
     * Maps the old LineLearnState entry to a status. No entry gives NOT_STARTED, COMPLETE (in any
     * case) gives COMPLETED, and any other value gives STARTED.
     */
    private EcConstants.ProgressStatus getLineLearnProgress(Long lineId) {
        EcConstants.ProgressStatus progressStatus = EcConstants.ProgressStatus.NOT_STARTED;

        Cursor cursor = progressDb.query("progressentrys",
                new String[]{"progressDetail"},
                "name=\"LineLearnState\" and objectType=\"Line\" and objectId=\"" + lineId + "\"",
                null, null, null, null);

        if(cursor.moveToFirst()) {
            if(cursor.getString(cursor.getColumnIndex("progressDetail")).equalsIgnoreCase("COMPLETE")) {
                progressStatus = EcConstants.ProgressStatus.COMPLETED;
            } else {
                progressStatus = EcConstants.ProgressStatus.STARTED;
            }
        }

        return progressStatus;
    }

    /**
     * Reads the old typeId and maps 9, 10 and 11 to watch, learn and speak. For example, typeId 10
     * returns DIALOG_LEARN, and processMigration then calls migrateLearnActivityLines. Any other
     * typeId, or a missing row, returns DIALOG_WATCH.
     */
    private EcConstants.ActivityType getActivityType(long activityId) {
        EcConstants.ActivityType type = EcConstants.ActivityType.DIALOG_WATCH;

        Cursor cursor = contentDb.query("ecactivitys",
                new String[]{"typeId"},
                "id=\""+activityId+"\"",
                null, null, null, null);

        if(cursor.moveToFirst()) {
            int activityType = cursor.getInt(cursor.getColumnIndex("typeId"));

            // Makes sure the new content store has the activity and its match to the dialog. The
            // dialog's get…Activity accessors used by the migrate methods depend on that match.
            EcActivity activity = ecContentDb.loadActivity(activityId);

            if(activity == null) {
                EcActivity newActivity = new EcActivity(activityId);
                newActivity.setTypeId(activityType);

                ecContentDb.insertActivity(newActivity);

                // processMigration only reaches this method after getEcDialog returned a dialog
                // for the same activity, so this second lookup finds it.
                EcDialog ecDialog = getEcDialog(activityId);
                EcDialogActivityMatch match = new EcDialogActivityMatch();
                match.setActivityId(activityId);
                match.setDialogId(ecDialog.getDialogId());

                ecContentDb.insertDialogActivityMatch(match);
                ecDialog.resetDialogActivityMatches();
            }

            switch (activityType) {
                case 9:
                    type = EcConstants.ActivityType.DIALOG_WATCH;
                    break;
                case 10:
                    type = EcConstants.ActivityType.DIALOG_LEARN;
                    break;
                case 11:
                    type = EcConstants.ActivityType.DIALOG_SPEAK;
                    break;
            }
        }

        return type;
    }

    /**
     * Treats the old activity's childId as the dialog id. When the dialog is missing it is built
     * in order: title, timestamps and language, then the insert, then lines and words. A dialog
     * progress for account 0 is also created if missing.
     */
    private EcDialog getEcDialog(long activityId){
        EcDialog ecDialog = null;
        try {
            Cursor cursor = contentDb.query("ecactivitys",
                    new String[]{"childId", "typeId"},
                    "id=\"" + activityId + "\"",
                    null, null, null, null);

            if(cursor.moveToFirst()) {
                long dialogId = cursor.getLong(cursor.getColumnIndex("childId"));

                ecDialog = ecContentDb.loadDialog(dialogId);

                if(ecDialog == null) {
                    ecDialog = new EcDialog(activityId);
                    ecDialog.setDialogId(dialogId);
                    setEcDialogInfo(ecDialog);

                    ecContentDb.insertDialog(ecDialog);
                    setEcDialogLines(ecDialog);
                }

                EcDialogProgress dialogProgress = ecProgressDb.loadDialogProgress(dialogId, 0L);

                if(dialogProgress == null) {
                    dialogProgress = new EcDialogProgress();
                    dialogProgress.setAccountId(0L);
                    dialogProgress.setDialogId(dialogId);

                    ecProgressDb.insertDialogProgress(dialogProgress);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ecDialog;
    }

    /**
     * Joins dialog_line to lines so each line gets its character and cue times. Every line is
     * created if needed, updated, and then given its words. resetLines runs at the end so the
     * dialog's line list is reloaded and includes them.
     */
    private void setEcDialogLines(EcDialog ecDialog) throws EcException {
        Cursor cursor = contentDb.rawQuery("select dl.Line as id, l.characterId as characterId, l.startTime as startTime, l.endTime as endTime from dialog_line dl left join lines l on dl.Line=l.id where dl.Dialog=?;",
                new String[] { ecDialog.getDialogId() + "" });

        while(cursor.moveToNext()) {
            EcLine ecLine = getOrCreateEcLine(cursor.getLong(cursor.getColumnIndex("id")), ecDialog.getDialogId());
            ecLine.setCharacterId(cursor.getInt(cursor.getColumnIndex("characterId")));
            
            ecLine.setCueStart(cursor.getInt(cursor.getColumnIndex("startTime")));
            ecLine.setCueEnd(cursor.getInt(cursor.getColumnIndex("endTime")));

            ecContentDb.updateLine(ecLine);
            setLineWords(ecLine);
        }
        ecDialog.resetLines();
    }

    /**
     * Groups by base word so each word appears once per line. featuredWord is 1 when featuredwords
     * has a row with the same line and word root. Words are reused when the instance, root and
     * head ids all match, and inserted otherwise.
     */
    private void setLineWords(EcLine ecLine) throws EcException {
        boolean hasFeaturedWord = false;

        Cursor cursor = contentDb.rawQuery("select lw.rootWordId as wordRootId, bw.wordHeadId as wordHeadId, bw.wordInstanceId as wordInstanceId, case when fw.lineId is null then 0 else 1 end as featuredWord, lw.lineId as lineId, bw.wordDefinitionId as wordRootDefinitionId, bw.audioURL as audioUrl, bw.partOfSpeech as partOfSpeech, bw.pronunciation as pronunciation, bw. description as definition from linewords lw left join basewords bw on lw.baseWordId=bw.id left join featuredwords fw on lw.lineId=fw.lineId and bw.wordRootId=fw.wordRootId where lw.lineId=? group by bw.id;",
                new String[] {ecLine.getLineId()+ ""});

        while (cursor.moveToNext()) {
            long wordInstanceId = cursor.getLong(cursor.getColumnIndex("wordInstanceId"));
            long wordRootId = cursor.getLong(cursor.getColumnIndex("wordRootId"));
            long wordHeadId = cursor.getLong(cursor.getColumnIndex("wordHeadId"));
            long lineId = cursor.getLong(cursor.getColumnIndex("lineId"));
            String partOfSpeech = cursor.getString(cursor.getColumnIndex("partOfSpeech"));
            String audioUrl = cursor.getString(cursor.getColumnIndex("audioUrl"));
            String pronunciation = cursor.getString(cursor.getColumnIndex("pronunciation"));
            String definition = cursor.getString(cursor.getColumnIndex("definition"));
            boolean isFeaturedWord = cursor.getInt(cursor.getColumnIndex("featuredWord")) == 1 ? true : false;

            hasFeaturedWord = isFeaturedWord || hasFeaturedWord ? true : false;

            EcWord ecWord = ecContentDb.loadWord(wordInstanceId, wordRootId, wordHeadId);

            if(ecWord == null){
                ecWord = new EcWord();
                ecWord.setWordInstanceId(wordInstanceId);
                ecWord.setWordRootId(wordRootId);
                ecWord.setWordHeadId(wordHeadId);
                ecWord.setPartOfSpeech(partOfSpeech);
                ecWord.setPronunciation(pronunciation);
                ecWord.setAudioUrl(audioUrl);
                ecWord.setDefinition(definition);

                ecContentDb.insertWord(ecWord);
            }

            // A line-word match is inserted for every row, without checking for an existing one.
            EcLineWordMatch lineWordMatch = new EcLineWordMatch();
            lineWordMatch.setEcWord(ecWord);
            lineWordMatch.setLineId(lineId);

            ecContentDb.insertLineWordMatch(lineWordMatch);

            if(isFeaturedWord) {
                EcLineFeaturedWordMatch featuredMatch = new EcLineFeaturedWordMatch();
                featuredMatch.setEcWord(ecWord);
                featuredMatch.setLineId(lineId);

                ecContentDb.insertLineFeaturedWordMatch(featuredMatch);
            }
        }

        // Both cached match lists are reset so later reads, such as setSpokenWords and
        // migrateLearnActivityLines, see the matches just inserted.
        ecLine.resetLineFeaturedWordMatches();
        ecLine.resetLineWordMatches();
    }

    /**
     * A new line is inserted with only its line and dialog ids. setEcDialogLines fills the
     * character and cue times and then calls updateLine.
     */
    private EcLine getOrCreateEcLine(long lineId, long dialogId) {
        EcLine ecLine = ecContentDb.loadLine(lineId);

        if(ecLine == null) {
            ecLine = new EcLine();
            ecLine.setDialogId(dialogId);
            ecLine.setLineId(lineId);
            ecContentDb.insertLine(ecLine);
        }

        return ecLine;
    }


    /**
     * The title comes from the old dialogs.name and stays unset when no row matches. Both
     * timestamps are set to 0, and the language comes from the site language in Preferences.
     */
    private void setEcDialogInfo(EcDialog ecDialog) {
        Cursor cursor = contentDb.query("dialogs", new String[]{"name"},
                "id=" + ecDialog.getDialogId(),
                null, null, null, null);

        if(cursor.moveToFirst()) {
            ecDialog.setTitle(cursor.getString(cursor.getColumnIndex("name")));
        }

        ecDialog.setTimeToLiveTimestamp(0L);
        ecDialog.setTimeFetchTimestamp(0L);
        ecDialog.setLanguage(new Preferences(context).getSiteLanguage());
    }

    /**
     * Creates a COMPLETED watched line for each line whose old watch state is COMPLETE. Lines that
     * already have a watched line are left unchanged.
     */
    private void migrateWatchActivityLines(EcDialog ecDialog) throws EcException {
        EcActivityProgress activityProgress = getOrCreateActivityProgress(ecDialog, ecDialog.getWatchActivity().getActivityId(), EcConstants.ActivityType.DIALOG_WATCH, 0L);

        for(EcLine line: ecDialog.getLines()) {
            if(isLineWatched(line.getLineId())) {
                EcWatchedLine watchedLine = ecProgressDb.loadWatchedLine(line.getLineId(), activityProgress.getActivityProgressId());
                if(watchedLine == null) {
                    EcWatchedLine newWatchedLine = new EcWatchedLine();
                    newWatchedLine.setLineId(line.getLineId());
                    newWatchedLine.setActivityProgressId(activityProgress.getActivityProgressId());
                    newWatchedLine.setProgressStatus(EcConstants.ProgressStatus.COMPLETED.getValue());

                    ecProgressDb.insertWatchedLine(newWatchedLine);
                }
            }
        }
    }

    /**
     * True only when a LineWatchState entry exists and its detail equals COMPLETE, ignoring case.
     * A missing entry or any other value gives false.
     */
    private boolean isLineWatched(Long lineId) {
        boolean isWatched = false;

        Cursor cursor = progressDb.query("progressentrys", new String[]{"progressDetail"},
                "name=\"LineWatchState\" and objectId=\"" + lineId + "\"",
                null, null, null, null);

        if(cursor.moveToFirst())
            isWatched = cursor.getString(cursor.getColumnIndex("progressDetail")).equalsIgnoreCase("COMPLETE");

        return isWatched;
    }

    @Override
    public Void call () throws Exception {
        processMigration();
        return null;
    }

    /**
     * Receives the count of processed activities divided by the total: a fraction above 0 and at
     * most 1, not a percentage from 0 to 100.
     */
    public interface MigrationProgressListener {
        void onProgress(double percentage);
    }
}
