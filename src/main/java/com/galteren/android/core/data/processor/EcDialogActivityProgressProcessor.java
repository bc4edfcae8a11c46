package com.galteren.android.core.data.processor;

import android.content.Context;

import com.galteren.android.core.data.EcBaseManager;
import com.galteren.android.core.data.EcException;
import com.galteren.android.core.data.db.content.EcActivity;
import com.galteren.android.core.data.db.content.EcDialog;
import com.galteren.android.core.data.db.progress.EcActivityProgress;
import com.galteren.android.core.data.db.progress.EcDialogActivityProgressMatch;
import com.galteren.android.core.data.db.progress.EcDialogProgress;
import com.galteren.android.core.data.db.progress.EcLearnedLine;
import com.galteren.android.core.data.db.progress.EcLearnedWord;
import com.galteren.android.core.data.db.progress.EcSpokenLine;
import com.galteren.android.core.data.db.progress.EcSpokenWord;
import com.galteren.android.core.data.db.progress.EcWatchedLine;
import com.galteren.android.core.util.EcConstants;
import com.galteren.android.core.util.EcInfoExperiencePointsUtil;

import java.util.Date;
import java.util.List;

/**
 * <code>EcDialogActivityProgressProcessor</code> manages entities for a <i>Dialog</i> activity, i.e. {@link com.galteren.android.core.util.EcConstants.ActivityType#DIALOG_WATCH},
 * {@link com.galteren.android.core.util.EcConstants.ActivityType#DIALOG_LEARN}, or {@link com.galteren.android.core.util.EcConstants.ActivityType#DIALOG_SPEAK}. These entities
 * include, but are not limited to, {@link com.galteren.android.core.data.db.progress.EcActivityProgress},
 * {@link com.galteren.android.core.data.db.progress.EcLearnedLine}, {@link com.galteren.android.core.data.db.progress.EcWatchedLine} and
 * {@link com.galteren.android.core.data.db.progress.EcSpokenLine}.
 */
public class EcDialogActivityProgressProcessor extends EcProgressProcessor {

    // Constructor

    /**
     * Helps manage entities for a <i>Dialog</i> activity (e.g. {@link com.galteren.android.core.util.EcConstants.ActivityType#DIALOG_WATCH})
     *
     * @param context the {@link Context} to use during any business logic execution, if any.
     * @param ecManager the {@link EcBaseManager} that defines the base data store in which operations should be performed.
     */
    public EcDialogActivityProgressProcessor(Context context, EcBaseManager ecManager) {
        super(context, ecManager);
    }

    // Public Logic Methods

    /**
     * Updates the progress ledger entities for an <i>Watch</i> activity (e.g. {@link com.galteren.android.core.util.EcConstants.ActivityType#DIALOG_WATCH}) by creating a new
     * watched line (e.g. {@link com.galteren.android.core.data.db.progress.EcWatchedLine}) and corresponding to other necessary entities for the user.
     *
     * @param context the {@link Context} that is needed to manage any interactions which are required as part of this method call, if any.
     * @param ecDialog the {@link com.galteren.android.core.data.db.content.EcDialog} that represents the <i>Dialog</i> being watched through which the watched line was covered.
     * @param accountId the user's unique identifier.
     * @param ecActivity the {@link com.galteren.android.core.data.db.content.EcActivity} for the <i>Watch</i> activity whose watched line is being updated.
     * @param ecWatchedLine the {@link com.galteren.android.core.data.db.progress.EcWatchedLine} that is being persisted, updated and/or evaluated locally.
     * @return the {@link com.galteren.android.core.data.db.progress.EcWatchedLine} as it an evaluated version post processing inside of this operation.
     * @throws EcException if unable to update the watched line progress entities due to a problem assessing the database and/or evaluating entities during processing in the transaction.
     */
    public EcWatchedLine updateWatchedLine(Context context, EcDialog ecDialog, long accountId, EcActivity ecActivity, EcWatchedLine ecWatchedLine) throws EcException {
        // The whole update runs as one transaction, so the session time key, any new activity
        // progress and its match row, and the watched line are stored together or not at all.
        EcWatchedLinePersistTx ecWatchedLinePersistTx = new EcWatchedLinePersistTx(ecDialog, accountId, ecActivity, ecWatchedLine);
        EcWatchedLine ecWatchedLineNew = ecProgressDb.callInTx(ecWatchedLinePersistTx);
        return ecWatchedLineNew;
    }

    /**
     * Updates the progress ledger entities for a <i>Learn</i> activity (e.g. {@link com.galteren.android.core.util.EcConstants.ActivityType#DIALOG_LEARN}) by creating a new
     * learned line (e.g. {@link com.galteren.android.core.data.db.progress.EcLearnedLine}) and corresponding to other necessary entities for the user.
     *
     * @param context the {@link Context} that is needed to manage any interactions which are required as part of this method call, if any.
     * @param ecDialog the {@link com.galteren.android.core.data.db.content.EcDialog} that represents the <i>Dialog</i> through which the learned line was covered.
     * @param accountId the user's unique identifier.
     * @param ecActivity the {@link com.galteren.android.core.data.db.content.EcActivity} for the <i>Learn</i> activity whose learned line is being updated.
     * @param ecLearnedLine the {@link com.galteren.android.core.data.db.progress.EcLearnedLine} that is being persisted, updated and/or evaluated locally.
     * @param ecLearnedWord the {@link com.galteren.android.core.data.db.progress.EcLearnedWord} that is being persisted, updated and/or evaluated locally.
     * @return the {@link com.galteren.android.core.data.db.progress.EcLearnedLine} as it an evaluated version post processing inside of this operation.
     * @throws EcException if unable to update the learned line progress entities due to a problem assessing the database and/or evaluating entities during processing in the transaction.
     */
    public EcLearnedLine updateLearnedLine(Context context, EcDialog ecDialog, long accountId, EcActivity ecActivity, EcLearnedLine ecLearnedLine, EcLearnedWord ecLearnedWord) throws EcException {
        EcLearnedLinePersistTx ecLearnedLinePersistTx = new EcLearnedLinePersistTx(ecDialog, accountId, ecActivity, ecLearnedLine, ecLearnedWord);
        EcLearnedLine ecLearnedLineNew = ecProgressDb.callInTx(ecLearnedLinePersistTx);
        return ecLearnedLineNew;
    }

    /**
     * Updates the progress ledger entities for a <i>Speak</i> activity (e.g. {@link com.galteren.android.core.util.EcConstants.ActivityType#DIALOG_SPEAK}) by creating a new
     * spoken line (e.g. {@link com.galteren.android.core.data.db.progress.EcSpokenLine}) and corresponding to other necessary entities for the user.
     *
     * @param context the {@link Context} that is needed to manage any interactions which are required as part of this method call, if any.
     * @param ecDialog the {@link com.galteren.android.core.data.db.content.EcDialog} that represents the <i>Dialog</i> through which the spoken line was covered.
     * @param accountId the user's unique identifier.
     * @param ecActivity the {@link com.galteren.android.core.data.db.content.EcActivity} for the <i>Speak</i> activity whose spoken line is being updated.
     * @param ecSpokenLine the {@link com.galteren.android.core.data.db.progress.EcSpokenLine} that is being persisted, updated and/or evaluated locally.
     * @param ecSpokenWords the {@link List} of {@link com.galteren.android.core.data.db.progress.EcSpokenWord}s that are being persisted, updated and/or evaluated locally.
     * @return the {@link com.galteren.android.core.data.db.progress.EcSpokenLine} as it an evaluated version post processing inside of this operation.
     * @throws EcException if unable to update the spoken line progress entities due to a problem assessing the database and/or evaluating entities during processing in the transaction.
     */
    public EcSpokenLine updateSpokenLine(Context context, EcDialog ecDialog, long accountId, EcActivity ecActivity, EcSpokenLine ecSpokenLine, List<EcSpokenWord> ecSpokenWords) throws EcException {
        EcSpokenLinePersistTx ecSpokenLinePersistTx = new EcSpokenLinePersistTx(ecDialog, accountId, ecActivity, ecSpokenLine, ecSpokenWords);
        EcSpokenLine ecSpokenLineNew = ecProgressDb.callInTx(ecSpokenLinePersistTx);
        return ecSpokenLineNew;
    }


    // Protected/Private Classes

    /**
     * <code>EcWatchedLinePersistTx</code> contains all of the logic to persist, update and/or evaluate the entities that need to be manipulated in order
     * to update the <i>Watch</i> activity, e.g. {@link com.galteren.android.core.util.EcConstants.ActivityType#DIALOG_WATCH}.
     */
    private class EcWatchedLinePersistTx extends ProgressPersistTx<EcWatchedLine> {

        private long accountId;
        private EcDialog ecDialog;
        private EcActivity ecActivity;
        private EcWatchedLine ecWatchedLineNew;

        public EcWatchedLinePersistTx(EcDialog ecDialog, long accountId, EcActivity ecActivity, EcWatchedLine ecWatchedLine) {
            this.ecDialog = ecDialog;
            this.accountId = accountId;
            this.ecActivity = ecActivity;
            this.ecWatchedLineNew = ecWatchedLine;
        }

        @Override
        public EcWatchedLine call() throws Exception {
            EcActivityProgress ecActivityProgress = null;

            // The dialog progress row is looked up or created per dialog and account, so the first
            // line recorded for a dialog also creates its progress record.
            EcDialogProgress ecDialogProgress = EcProgressDaoHelper.getOrCreateDialogProgress(ecProgressDb, ecDialog.getDialogId(), accountId);

            //save time key for ordering
            ecDialogProgress.setSessionTimeKey(new Date());
            ecProgressDb.updateDialogProgress(ecDialogProgress);

            // Only one Watch activity progress is kept per dialog progress; it is created lazily
            // the first time a line is watched.
            ecActivityProgress = ecDialogProgress.getWatchActivityProgress();
            if (ecActivityProgress == null) {
                // A new Watch progress starts NOT_STARTED with zero for both double values, and
                // takes its points value from EcInfoExperiencePointsUtil.getWatchPoints, unlike
                // Learn and Speak, which start at 0.
                ecActivityProgress = new EcActivityProgress(null, ecActivity.getActivityId(), EcConstants.ActivityType.DIALOG_WATCH.getValue(), accountId, EcInfoExperiencePointsUtil.getWatchPoints(context),
                        0d, EcConstants.ProgressStatus.NOT_STARTED.getValue(), 0d, null);
                // The progress must be persisted first so that it has an id for the match row and
                // the watched line to reference.
                ecActivityProgress = persistActivityProgress(ecActivityProgress);

                EcDialogActivityProgressMatch ecDialogActivityProgressMatch = createDialogActivityProgressMatch(null, ecDialogProgress, ecActivityProgress);
                ecDialogActivityProgressMatch.setActivityProgressId(ecActivityProgress.getActivityProgressId());
                ecDialogActivityProgressMatch.setEcActivityProgress(ecActivityProgress);
                ecDialogActivityProgressMatch = persistDialogActivityProgressMatch(ecDialogActivityProgressMatch);
                // The new match is also added to the in-memory list, so later calls on this same
                // dialog progress find the Watch progress without reloading.
                ecDialogProgress.getDialogActivityProgressMatches().add(ecDialogActivityProgressMatch);
            }

            // The line is linked to its activity progress before it is persisted, so the stored
            // row carries the right id.
            ecWatchedLineNew.setActivityProgressId(ecActivityProgress.getActivityProgressId());
            ecWatchedLineNew = persistWatchedLine(ecWatchedLineNew);

            // By this point the progress is never null, because a missing one was created above.
            if (ecActivityProgress != null) {
                boolean found = false;
                List<EcWatchedLine> ecWatchedLines = ecActivityProgress.getWatchedLines();
                EcWatchedLine ecWatchedLine;
                // Lines are matched by line id; when a line with that id is already cached, the
                // list is left unchanged, so each line id appears at most once.
                for (int i = 0, ecWatchedLinesSize = ecWatchedLines.size(); i < ecWatchedLinesSize; i++) {
                    ecWatchedLine = ecWatchedLines.get(i);
                    if (ecWatchedLine.getLineId() == ecWatchedLineNew.getLineId()) {
                        ecWatchedLine = ecWatchedLineNew;
                        found = true;
                        break;
                    }
                }
                if (!found) {
                    ecWatchedLines.add(ecWatchedLineNew);
                }
            }

            return ecWatchedLineNew;
        }
    }


    /**
     * <code>EcLearnedLinePersistTx</code> contains all of the logic to persist, update and/or evaluate the entities that need to be manipulated in order
     * to update the <i>Learn</i> activity, e.g. {@link com.galteren.android.core.util.EcConstants.ActivityType#DIALOG_LEARN}.
     */
    private class EcLearnedLinePersistTx extends ProgressPersistTx<EcLearnedLine> {

        private long accountId;
        private EcDialog ecDialog;
        private EcActivity ecActivity;
        private EcLearnedLine ecLearnedLineNew;
        private EcLearnedWord ecLearnedWordNew;

        public EcLearnedLinePersistTx(EcDialog ecDialog, long accountId, EcActivity ecActivity, EcLearnedLine ecLearnedLine, EcLearnedWord ecLearnedWord) {
            this.ecDialog = ecDialog;
            this.accountId = accountId;
            this.ecActivity = ecActivity;
            this.ecLearnedLineNew = ecLearnedLine;
            this.ecLearnedWordNew = ecLearnedWord;
        }

        @Override
        public EcLearnedLine call() throws Exception {
            EcActivityProgress ecActivityProgress = null;

            // Same flow as for Watch: one transaction covers the dialog progress, the Learn
            // activity progress with its match row, the learned line and the learned word.
            EcDialogProgress ecDialogProgress = EcProgressDaoHelper.getOrCreateDialogProgress(ecProgressDb, ecDialog.getDialogId(), accountId);

            //save time key for ordering
            ecDialogProgress.setSessionTimeKey(new Date());
            ecProgressDb.updateDialogProgress(ecDialogProgress);

            ecActivityProgress = ecDialogProgress.getLearnActivityProgress();
            if (ecActivityProgress == null) {
                // A new Learn progress starts NOT_STARTED with zero points and zero for both
                // double values.
                ecActivityProgress = new EcActivityProgress(null, ecActivity.getActivityId(), EcConstants.ActivityType.DIALOG_LEARN.getValue(), accountId, 0,
                        0d, EcConstants.ProgressStatus.NOT_STARTED.getValue(), 0d, null);
                ecActivityProgress = persistActivityProgress(ecActivityProgress);

                EcDialogActivityProgressMatch ecDialogActivityProgressMatch = createDialogActivityProgressMatch(null, ecDialogProgress, ecActivityProgress);
                ecDialogActivityProgressMatch.setActivityProgressId(ecActivityProgress.getActivityProgressId());
                ecDialogActivityProgressMatch.setEcActivityProgress(ecActivityProgress);
                ecDialogActivityProgressMatch = persistDialogActivityProgressMatch(ecDialogActivityProgressMatch);
                ecDialogProgress.getDialogActivityProgressMatches().add(ecDialogActivityProgressMatch);
            }

            // The learned line must be persisted before the word below, because the word takes the
            // line's generated learned line id.
            ecLearnedLineNew.setActivityProgressId(ecActivityProgress.getActivityProgressId());
            ecLearnedLineNew = persistLearnedLine(ecLearnedLineNew);

            if (ecActivityProgress != null) {
                boolean found = false;
                List<EcLearnedLine> ecLearnedLines = ecActivityProgress.getLearnedLines();
                EcLearnedLine ecLearnedLine;
                // A line already cached under the same line id keeps its place, and the new line
                // is added only when no match exists.
                for (int i = 0, ecLearnedLinesSize = ecLearnedLines.size(); i < ecLearnedLinesSize; i++) {
                    ecLearnedLine = ecLearnedLines.get(i);
                    if (ecLearnedLine.getLineId() == ecLearnedLineNew.getLineId()) {
                        ecLearnedLine = ecLearnedLineNew;
                        found = true;
                        break;
                    }
                }
                if (!found) {
                    ecLearnedLines.add(ecLearnedLineNew);
                }
            }

            //add or update a learned word
            ecLearnedWordNew.setLearnedLineId(ecLearnedLineNew.getLearnedLineId());
            ecLearnedWordNew = persistLearnedWord(ecLearnedWordNew);
            boolean found = false;
            List<EcLearnedWord> ecLearnedWords = ecLearnedLineNew.getLearnedWords();
            EcLearnedWord ecLearnedWord;
            for (int i = 0, ecLearnedWordsSize = ecLearnedWords.size(); i < ecLearnedWordsSize; i++) {
                ecLearnedWord = ecLearnedWords.get(i);
                // A cached word is the same word when both its root id and head id match; only
                // then is the append skipped.
                if (ecLearnedWord.getWordRootId() == ecLearnedWordNew.getWordRootId() &&
                        ecLearnedWord.getWordHeadId() == ecLearnedWordNew.getWordHeadId()) {
                    ecLearnedWord = ecLearnedWordNew;
                    found = true;
                    break;
                }
            }
            if (!found) {
                ecLearnedWords.add(ecLearnedWordNew);
            }

            return ecLearnedLineNew;
        }
    }

    /**
     * <code>EcSpokenLinePersistTx</code> contains all of the logic to persist, update and/or evaluate the entities that need to be manipulated in order
     * to update the <i>Speak</i> activity, e.g. {@link com.galteren.android.core.util.EcConstants.ActivityType#DIALOG_SPEAK}.
     */
    private class EcSpokenLinePersistTx extends ProgressPersistTx<EcSpokenLine> {

        private long accountId;
        private EcDialog ecDialog;
        private EcActivity ecActivity;
        private EcSpokenLine ecSpokenLineNew;
        private List<EcSpokenWord> ecSpokenWordsNew;


        public EcSpokenLinePersistTx(EcDialog ecDialog, long accountId, EcActivity ecActivity, EcSpokenLine ecSpokenLine, List<EcSpokenWord> ecSpokenWords) {
            this.ecDialog = ecDialog;
            this.accountId = accountId;
            this.ecActivity = ecActivity;
            this.ecSpokenLineNew = ecSpokenLine;
            this.ecSpokenWordsNew = ecSpokenWords;
        }

        @Override
        public EcSpokenLine call() throws Exception {
            EcActivityProgress ecActivityProgress = null;

            // Same flow as for Watch and Learn, but for the Speak activity, and it stores a list
            // of spoken words instead of a single word.
            EcDialogProgress ecDialogProgress = EcProgressDaoHelper.getOrCreateDialogProgress(ecProgressDb, ecDialog.getDialogId(), accountId);

            //save time key for ordering
            ecDialogProgress.setSessionTimeKey(new Date());
            ecProgressDb.updateDialogProgress(ecDialogProgress);

            ecActivityProgress = ecDialogProgress.getSpeakActivityProgress();
            if (ecActivityProgress == null) {
                // A new Speak progress starts NOT_STARTED with zero points and zero for both
                // double values.
                ecActivityProgress = new EcActivityProgress(null, ecActivity.getActivityId(), EcConstants.ActivityType.DIALOG_SPEAK.getValue(), accountId, 0,
                        0d, EcConstants.ProgressStatus.NOT_STARTED.getValue(), 0d, null);
                ecActivityProgress = persistActivityProgress(ecActivityProgress);

                EcDialogActivityProgressMatch ecDialogActivityProgressMatch = createDialogActivityProgressMatch(null, ecDialogProgress, ecActivityProgress);
                ecDialogActivityProgressMatch.setActivityProgressId(ecActivityProgress.getActivityProgressId());
                ecDialogActivityProgressMatch.setEcActivityProgress(ecActivityProgress);
                ecDialogActivityProgressMatch = persistDialogActivityProgressMatch(ecDialogActivityProgressMatch);
                ecDialogProgress.getDialogActivityProgressMatches().add(ecDialogActivityProgressMatch);
            }

            // The spoken line is persisted before its words so that each word can take the
            // generated spoken line id.
            ecSpokenLineNew.setActivityProgressId(ecActivityProgress.getActivityProgressId());
            ecSpokenLineNew = persistSpokenLine(ecSpokenLineNew);

            if (ecActivityProgress != null) {
                boolean found = false;
                List<EcSpokenLine> ecSpokenLines = ecActivityProgress.getSpokenLines();
                EcSpokenLine ecSpokenLine;
                for (int i = 0, ecSpokenLinesSize = ecSpokenLines.size(); i < ecSpokenLinesSize; i++) {
                    ecSpokenLine = ecSpokenLines.get(i);
                    if (ecSpokenLine.getLineId() == ecSpokenLineNew.getLineId()) {
                        ecSpokenLine = ecSpokenLineNew;
                        found = true;
                        break;
                    }
                }
                if (!found) {
                    ecSpokenLines.add(ecSpokenLineNew);
                }
            }

            // persist spoken words
            for (EcSpokenWord ecSpokenWordNew : ecSpokenWordsNew) {
                // add or update a spoken word
                ecSpokenWordNew.setSpokenLineId(ecSpokenLineNew.getSpokenLineId());
                ecSpokenWordNew = persistSpokenWord(ecSpokenWordNew);

                boolean found = false;
                List<EcSpokenWord> ecSpokenWords = ecSpokenLineNew.getSpokenWords();
                EcSpokenWord ecSpokenWord;
                for (int i = 0, ecSpokenWordsSize = ecSpokenWords.size(); i < ecSpokenWordsSize; i++) {
                    ecSpokenWord = ecSpokenWords.get(i);
                    // A spoken word is the same word only when its instance id, root id and head
                    // id all match, so one root spoken at two positions in the line is kept twice.
                    if (ecSpokenWord.getWordInstanceId() == ecSpokenWordNew.getWordInstanceId() &&
                            ecSpokenWord.getWordRootId() == ecSpokenWordNew.getWordRootId() &&
                            ecSpokenWord.getWordHeadId() == ecSpokenWordNew.getWordHeadId()) {

                        //TODO should we update fields of the spoken word? Probably not since we are saving details about how it was spoken, NOT the characteristics of the word

                        found = true;
                        break;
                    }
                }
                if (!found) {
                    ecSpokenWords.add(ecSpokenWordNew);
                }
            }

            return ecSpokenLineNew;
        }
    }

}
