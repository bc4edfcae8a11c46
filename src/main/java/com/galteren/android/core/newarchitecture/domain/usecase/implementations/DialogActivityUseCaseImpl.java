/*
 * Decides whether a dialog's learn, speak and watch modes are all completed, and whether the mode
 * the user is in is the only one still open. Each mode's progress is read from the progress
 * repository's cache as an Observable and mapped to a Boolean. The three Booleans are then zipped
 * into one WLSCompletion result. Watch mode has a fallback: when its status is not completed, it
 * compares the count of watched lines with the dialog's lines. Those lines are read from the
 * content repository's cache by blocking calls inside the mapping.
 */
package com.galteren.android.core.newarchitecture.domain.usecase.implementations;

import com.galteren.android.core.newarchitecture.data.entity.contracts.Dialog;
import com.galteren.android.core.newarchitecture.data.entity.contracts.Line;
import com.galteren.android.core.newarchitecture.data.entity.contracts.course.ActivityProgress;
import com.galteren.android.core.newarchitecture.domain.executors.contracts.PostExecutionThread;
import com.galteren.android.core.newarchitecture.domain.executors.contracts.ThreadExecutorProvider;
import com.galteren.android.core.newarchitecture.domain.repository.ContentRepository;
import com.galteren.android.core.newarchitecture.domain.repository.ProgressRepository;
import com.galteren.android.core.newarchitecture.domain.usecase.contract.DialogActivityUseCase;
import com.galteren.android.core.newarchitecture.domain.usecase.contract.WatchedLine;
import com.galteren.android.core.util.EcConstants;

import io.reactivex.Observable;

import java.util.List;

import javax.inject.Inject;

/**
 * The thread executors are only passed on to BaseUseCase; the methods here return Observables
 * without applying any scheduler themselves.
 */
public class DialogActivityUseCaseImpl extends BaseUseCase implements DialogActivityUseCase {
    /**
     * Used only by the watch-mode fallback, to load the dialog and count its lines.
     */
    private ContentRepository contentRepository;
    private ProgressRepository progressRepository;

    @Inject
    public DialogActivityUseCaseImpl(ContentRepository contentRepository, ProgressRepository progressRepository,
                                     ThreadExecutorProvider threadExecutorProvider, PostExecutionThread postExecutionThread) {
        super(threadExecutorProvider, postExecutionThread);
        this.contentRepository = contentRepository;
        this.progressRepository = progressRepository;
    }

    @Override
    public Observable<WLSCompletion> isWLSCompleted(long dialogId, EcConstants.ActivityType currentActivity) {
        // zip waits for one value from each source and combines them in order: learn, speak,
        // watch. If any source ends without emitting, nothing is emitted.
        return Observable.zip(isLearnCompleted(dialogId), isSpeakCompleted(dialogId), isWatchCompleted(dialogId), (learnCompeted, speakCompleted, watchCompleted) -> {
            final boolean completed = learnCompeted && speakCompleted && watchCompleted;
            return new WLSCompletion() {
                @Override
                public boolean isCompleted() {
                    return completed;
                }

                @Override
                public boolean isLastModeToComplete() {
                    // When every mode is done, no mode is the last one to complete, so this
                    // returns false without looking at the current activity.
                    if (completed) {
                        return false;
                    } else {
                        // True only when the current mode is the one unfinished mode and the other
                        // two are done. For example, with the current mode DIALOG_WATCH, learn
                        // true, speak true and watch false give true; if speak were also false,
                        // the result is false.
                        switch (currentActivity) {
                            case DIALOG_WATCH:
                                return !watchCompleted && learnCompeted && speakCompleted;
                            case DIALOG_LEARN:
                                return !learnCompeted && watchCompleted && speakCompleted;
                            case DIALOG_SPEAK:
                                return !speakCompleted && watchCompleted && learnCompeted;
                            // Any other activity type is never treated as the last mode to
                            // complete.
                            default:
                                return false;
                        }
                    }
                }
            };
        });
    }

    /**
     * An empty progress, or a status other than COMPLETED, maps to false.
     */
    private Observable<Boolean> isLearnCompleted(long dialogId) {
        return getActivityProgress(dialogId, EcConstants.ActivityType.DIALOG_LEARN).map(activityProgress -> {
            final boolean returnValue;
            if (activityProgress.isEmpty()) {
                returnValue = false;
            } else {
                // The status is checked for null first, so a progress with no status counts as not
                // completed.
                if (activityProgress.getProgressStatus() != null &&
                        activityProgress.getProgressStatus() == EcConstants.ProgressStatus.COMPLETED.getValue()) {
                    returnValue = true;
                } else {
                    returnValue = false;
                }
            }
            return returnValue;
        });
    }

    /**
     * Same rule as isLearnCompleted, applied to the speak mode.
     */
    private Observable<Boolean> isSpeakCompleted(long dialogId) {
        return getActivityProgress(dialogId, EcConstants.ActivityType.DIALOG_SPEAK).map(activityProgress -> {
            final boolean returnValue;
            if (activityProgress.isEmpty()) {
                returnValue = false;
            } else {
                if (activityProgress.getProgressStatus() != null &&
                        activityProgress.getProgressStatus() == EcConstants.ProgressStatus.COMPLETED.getValue()) {
                    returnValue = true;
                } else {
                    returnValue = false;
                }
            }
            return returnValue;
        });
    }

    /**
     * Watch mode counts as completed either by its status or, failing that, by having as many
     * watched lines as the dialog has lines.
     */
    private Observable<Boolean> isWatchCompleted(long dialogId) {
        return getActivityProgress(dialogId, EcConstants.ActivityType.DIALOG_WATCH).map(activityProgress -> {
            final boolean returnValue;
            if (activityProgress.isEmpty()) {
                returnValue = false;
            } else {
                if (activityProgress.getProgressStatus() != null &&
                        activityProgress.getProgressStatus() == EcConstants.ProgressStatus.COMPLETED.getValue()) {
                    /**Happy path*/
                    returnValue = true;
                } else {
                    /** Bandage mechanism, if progress status is not completed,
                     * We will check if all lines are watched, if so,
                     * we will consider the dialog's watch mode as completed
                     */
                    List<WatchedLine> watchedLines = activityProgress.getWatchedLines();
                    // No watched lines means not completed, and it also skips loading the dialog.
                    if (watchedLines == null || watchedLines.isEmpty()) {
                        returnValue = false;
                    } else {
                        // blockingSingle and blockingGet wait on whatever thread runs this map
                        // until the cached dialog and its full line list arrive.
                        Dialog dialog = contentRepository.getDialogByIdFromCache(dialogId).blockingSingle();
                        List<Line> lines = dialog.getLines().toList().blockingGet();
                        // Completed when the counts match. For example, 5 watched lines for a
                        // 5-line dialog gives true, while 4 gives false.
                        returnValue = !(watchedLines.size() != lines.size());
                    }
                }
            }
            return returnValue;
        });
    }

    /**
     * All three mode checks read through this helper, so they share the same cached progress
     * source and differ only by activity type.
     */
    private Observable<ActivityProgress> getActivityProgress(long dialogId, EcConstants.ActivityType activityType) {
        return progressRepository.getDialogActivityProgressFromCache(dialogId, activityType);
    }
}
