/*
 * Drives the end screen shown after a word-learning round: it scores the words the user picked and
 * then chooses a single call-to-action to display. setView and setData must both be called before
 * start, because start reads dialogId, courseId and selectedWords and pushes every result to the
 * view. start first loads the cached experience points and the current account synchronously, then
 * launches two subscriptions: one that scores the words and one that picks the call-to-action.
 * Both subscriptions go into one CompositeDisposable that destroy disposes. The call-to-action is
 * decided on the computation scheduler and delivered on the post-execution scheduler.
 */
package com.galteren.android.core.newarchitecture.presentation.wls.endscreen.fixed;

import android.support.annotation.Nullable;

import com.galteren.android.core.newarchitecture.PerActivity;
import com.galteren.android.core.newarchitecture.data.entity.contracts.Account;
import com.galteren.android.core.newarchitecture.data.entity.contracts.AccountFeature;
import com.galteren.android.core.newarchitecture.data.entity.contracts.ExperiencePoints;
import com.galteren.android.core.newarchitecture.data.entity.contracts.LessonEligibility;
import com.galteren.android.core.newarchitecture.data.entity.contracts.TutorSession;
import com.galteren.android.core.newarchitecture.domain.executors.contracts.PostExecutionThread;
import com.galteren.android.core.newarchitecture.domain.executors.contracts.ThreadExecutorProvider;
import com.galteren.android.core.newarchitecture.domain.repository.AccountRepository;
import com.galteren.android.core.newarchitecture.domain.repository.ContentRepository;
import com.galteren.android.core.newarchitecture.domain.repository.ProgressRepository;
import com.galteren.android.core.newarchitecture.domain.repository.TutorRepository;
import com.galteren.android.core.newarchitecture.domain.repository.UserSessionRepository;
import com.galteren.android.core.newarchitecture.domain.usecase.contract.DialogActivityUseCase;
import com.galteren.android.core.newarchitecture.domain.usecase.contract.LineWordsUseCase;
import com.galteren.android.core.newarchitecture.presentation.contract.DialogModel;
import com.galteren.android.core.newarchitecture.presentation.contract.WordModel;
import com.galteren.android.core.newarchitecture.presentation.model.DialogVM;
import com.galteren.android.core.util.EcConstants;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

import java.util.EnumSet;
import java.util.List;

import javax.inject.Inject;

@PerActivity
public class FixedItemEndScreenPresenter implements FixedItemEndScreenContract.ActionListener {

    private UserSessionRepository userSessionRepository;
    private ProgressRepository progressRepository;
    private DialogActivityUseCase dialogActivityUseCase;
    private TutorRepository tutorRepository;
    private ContentRepository contentRepository;
    private AccountRepository accountRepository;
    private LineWordsUseCase lineWordsUseCase;
    /**
     * Holds every subscription the presenter starts, including the nested ones from showGLCta and
     * loadRecommencedDialogs, so that destroy can cancel them together.
     */
    private CompositeDisposable compositeDisposable;
    private ThreadExecutorProvider threadExecutorProvider;
    private PostExecutionThread postExecutionThread;

    private FixedItemEndScreenContract.View view;
    private long dialogId;
    /**
     * Stored as 0 when setData receives a null course id.
     */
    private long courseId;
    private List<WordModel> selectedWords;
    /**
     * Filled in by start; computeLearnScore multiplies its learn value by the number of correct
     * words.
     */
    private ExperiencePoints experiencePoints;
    private Account account;

    @Inject
    public FixedItemEndScreenPresenter(UserSessionRepository userSessionRepository,
                                       ProgressRepository progressRepository,
                                       DialogActivityUseCase dialogActivityUseCase,
                                       ContentRepository contentRepository,
                                       TutorRepository tutorRepository,
                                       AccountRepository accountRepository,
                                       LineWordsUseCase lineWordsUseCase,
                                       ThreadExecutorProvider threadExecutorProvider,
                                       PostExecutionThread postExecutionThread) {
        this.userSessionRepository = userSessionRepository;
        this.progressRepository = progressRepository;
        this.tutorRepository = tutorRepository;
        this.dialogActivityUseCase = dialogActivityUseCase;
        this.contentRepository = contentRepository;
        this.accountRepository = accountRepository;
        this.lineWordsUseCase = lineWordsUseCase;
        this.threadExecutorProvider = threadExecutorProvider;
        this.postExecutionThread = postExecutionThread;

        compositeDisposable = new CompositeDisposable();
    }

    @Override
    public void setView(FixedItemEndScreenContract.View view) {
        this.view = view;
    }

    @Override
    public void setData(long dialogId, @Nullable Long courseId, List<WordModel> selectedWords) {
        this.dialogId = dialogId;
        // Only the stored field is defaulted to 0; the line-words use case below still receives
        // the raw, possibly null, courseId.
        this.courseId = courseId != null ? courseId : 0L;
        this.selectedWords = selectedWords;
        lineWordsUseCase.setWordSelectionParameters(dialogId, courseId);
    }

    @Override
    public void start() {
        // blockingSingle waits on the calling thread for exactly one cached emission.
        // experiencePoints and account must be set before the two requests below, because their
        // callbacks read both fields.
        experiencePoints = progressRepository.loadExperiencePointsFromCache().blockingSingle();
        account = userSessionRepository.getCurrentUserAccount();
        requestForWordItems();
        showCTA();
    }

    @Override
    public void resume() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void destroy() {
        // A disposed CompositeDisposable also disposes anything added to it later, so calling
        // start after destroy would begin no work.
        compositeDisposable.dispose();
    }

    private void requestForWordItems() {

        compositeDisposable.add(lineWordsUseCase.getUserSelectedWords(selectedWords)
                .subscribe(this::computeLearnScore,
                        Throwable::printStackTrace));
    }

    /**
     * Points are the learn value times the number of CORRECT words, and the score is correct
     * divided by total. For example, 3 correct out of 5 with a learn value of 10 gives 30 points,
     * "3 of 5" and a score of 0.6. An empty list gives 0 points and a score of 0.0/0, which is
     * NaN.
     */
    private void computeLearnScore(List<WordModel> words) {
        int correctItemCount = 0;
        boolean withIncorrectWords = false;
        boolean withSkippedWords = false;
        for (WordModel word : words) {
            // The learn state is only compared with CORRECT once it is known to be non-null.
            if (word.getWordLearnState() != null) {
                if (word.getWordLearnState() == EcConstants.LearnedWordState.CORRECT.getValue()) {
                    correctItemCount++;
                }

                if (!withIncorrectWords &&
                        (word.getWordLearnState() == EcConstants.LearnedWordState.INCORRECT.getValue())) {
                    withIncorrectWords = true;
                }
            }

            if (word.getWordLearnState() == null ||
                    (word.getWordLearnState() == EcConstants.LearnedWordState.SELECTED.getValue() && !withSkippedWords)) {
                withSkippedWords = true;
            }
        }

        view.setPoints(experiencePoints.getLearn() * correctItemCount);
        view.setCorrectAndTotalItemCount(correctItemCount, words.size());

        // compute score
        double score = (double) correctItemCount / words.size();
        view.showEncouragement(score);
    }

    private void showCTA() {
        // The map turns the completion state into a code from 0 to 4. Because of subscribeOn, its
        // blocking account and repository lookups run on the computation scheduler, not on the
        // post-execution thread.
        compositeDisposable.add(dialogActivityUseCase.isWLSCompleted(dialogId, EcConstants.ActivityType.DIALOG_LEARN)
                .map(completedState -> {
                    Integer cta;

                    // order is important here: GL, LT, CR/ RL, Done.
                    if (!completedState.isCompleted()) {
                        // If the round is unfinished, the only options are Next or Done; none of
                        // the account checks below are run.
                        cta = completedState.isLastModeToComplete() ? 4 : 0;  // 4 : Done cta, 0: next cta
                    }
                    else if (account.isFeatureGoLiveEnabled().blockingSingle()
                            && account.isFeaturePremiumOrBetter().blockingSingle()
                            && account.canScheduleGL()
                            && (hasEnoughExperienceForGL() || noRequiredXpForGL())) {
                        cta = 1;  // GL cta
                    }
                    else {
                        if (account.isFeatureLevelTestEnabled().blockingSingle()) {
                            TutorSession tutorSession = tutorRepository.getLatestLTSessionFromCache().blockingSingle();
                            // An empty session means no placement test exists yet; otherwise
                            // canScheduleLt decides. This return leaves the lambda with 2
                            // directly, skipping the cta = 3 below.
                            if (tutorSession.isEmpty() || canScheduleLt(tutorSession)) {
                                return 2;  // Take Placement test cta
                            }
                        }
                        cta = 3;  // push recommended videos
                    }

                    return cta;
                })
                .subscribeOn(threadExecutorProvider.computationScheduler())
                .observeOn(postExecutionThread.getScheduler())
                .subscribe(cta -> {
                            // No default branch is needed, because the map only produces the codes
                            // 0 to 4.
                            switch (cta) {
                                case 0:
                                    view.showNextCta();
                                    break;
                                case 1:
                                    // Code 1 is not final. showGLCta may still switch to
                                    // recommended videos if a GL session already exists for this
                                    // dialog.
                                    showGLCta();
                                    break;
                                case 2:
                                    view.showFLCta();
                                    break;
                                case 3:
                                    loadRecommencedDialogs();
                                    break;
                                case 4:
                                    view.showDoneCta();
                            }
                        },

                        throwable -> {
                            // Any error in the lookups, including a non-numeric lessonXP value,
                            // ends in the Done call-to-action so that the screen always has an
                            // exit.
                            throwable.printStackTrace();
                            view.showDoneCta();
                        })
        );
    }

    /**
     * Returns true only when the latest placement session's status is CANCELLED, UNSCHEDULED,
     * FAILED or MISSED. A null session, or any other status such as SCHEDULED, gives false.
     */
    private boolean canScheduleLt(TutorSession tutorSession) {
        boolean canSchedule = false;
        if (tutorSession != null) {
            EcConstants.SessionStatus status = EcConstants.SessionStatus.fromInt(tutorSession.getStatus());
            if (status == EcConstants.SessionStatus.CANCELLED
                    || status == EcConstants.SessionStatus.UNSCHEDULED
                    || status == EcConstants.SessionStatus.FAILED
                    || status == EcConstants.SessionStatus.MISSED) {
                canSchedule = true;
            }
        }
        return canSchedule;
    }

    private void loadRecommencedDialogs() {
        // The recommendation list is flattened, each item is wrapped in a DialogVM viewed as a
        // DialogModel, and the items are collected back into one list for the view. Errors are
        // only printed, so the view then receives no recommendations.
        compositeDisposable.add(contentRepository.getDialogRecommendation(dialogId, courseId)
                .flatMap(Observable::fromIterable)
                .map(dialog -> (DialogModel) new DialogVM(dialog))
                .toList()
                .subscribeOn(threadExecutorProvider.computationScheduler())
                .observeOn(postExecutionThread.getScheduler())
                .subscribe(dialogModels -> view.showRecommendedVideos(dialogModels),
                        Throwable::printStackTrace));
    }

    private void showGLCta() {
        // Asks the cache for GL sessions of this dialog that are completed, report-pending or
        // scheduled.
        compositeDisposable.add(tutorRepository.getLatestSessionsFromCache(EnumSet.of(EcConstants.SessionType.GL),
                EnumSet.of(EcConstants.SessionStatus.COMPLETED, EcConstants.SessionStatus.REPORT_PENDING,
                        EcConstants.SessionStatus.SCHEDULED),
                dialogId, 0, 1)
                .subscribeOn(threadExecutorProvider.computationScheduler())
                .observeOn(postExecutionThread.getScheduler())
                .subscribe(tutorSessions -> {
                            // Only a non-null, empty result shows the GL call-to-action; null or
                            // any existing session falls back to recommendations.
                            if (tutorSessions == null || !tutorSessions.isEmpty()) {
                                // load recommended videos if a GL session already exists for this dialog
                                loadRecommencedDialogs();
                            }
                            else {
                                view.showGLCta();
                            }
                        },
                        Throwable::printStackTrace));
    }

    private boolean hasEnoughExperienceForGL() {
        // A null eligibility result counts as not eligible. Either an eligible flag or a positive
        // credit count is enough to pass.
        LessonEligibility lessonEligibility = tutorRepository.getUserLessonEligibility(EcConstants.SessionType.GL).blockingSingle();
        return lessonEligibility != null
                && (lessonEligibility.isEligible()
                || lessonEligibility.getCredits() > 0);
    }

    private boolean noRequiredXpForGL() {
        AccountFeature accountFeature = accountRepository.getAccountFeature("lessonXP").blockingSingle();
        // The lessonXP feature value is parsed as an integer, and only the value 0 means GL needs
        // no experience. A value that is not numeric throws inside the map and reaches the Done
        // fallback.
        return accountFeature != null && Integer.parseInt(accountFeature.getFeatureValue()) == 0;
    }
}
