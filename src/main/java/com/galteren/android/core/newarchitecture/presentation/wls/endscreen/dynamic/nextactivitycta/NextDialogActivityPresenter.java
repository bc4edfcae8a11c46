/*
 * Picks and shows the call to action at the end of a dialog activity. It checks whether the learn
 * or speak activity is done, then checks the account's features and tutoring eligibility. It shows
 * a Next, Done, group-lesson, level-test or recommended-videos button. setView and setDetails must
 * be called before start, because the asynchronous callbacks read the view, dialogId and
 * endScreenMode. start reads the account that the decision step then uses. Every subscription is
 * held in one CompositeDisposable, which destroy disposes.
 */
package com.galteren.android.core.newarchitecture.presentation.wls.endscreen.dynamic.nextactivitycta;

import com.galteren.android.core.newarchitecture.data.entity.contracts.Account;
import com.galteren.android.core.newarchitecture.data.entity.contracts.AccountFeature;
import com.galteren.android.core.newarchitecture.data.entity.contracts.LessonEligibility;
import com.galteren.android.core.newarchitecture.data.entity.contracts.TutorSession;
import com.galteren.android.core.newarchitecture.domain.executors.contracts.PostExecutionThread;
import com.galteren.android.core.newarchitecture.domain.executors.contracts.ThreadExecutorProvider;
import com.galteren.android.core.newarchitecture.domain.repository.AccountRepository;
import com.galteren.android.core.newarchitecture.domain.repository.ContentRepository;
import com.galteren.android.core.newarchitecture.domain.repository.TutorRepository;
import com.galteren.android.core.newarchitecture.domain.repository.UserSessionRepository;
import com.galteren.android.core.newarchitecture.domain.usecase.contract.DialogActivityUseCase;
import com.galteren.android.core.newarchitecture.presentation.contract.DialogModel;
import com.galteren.android.core.newarchitecture.presentation.model.DialogVM;
import com.galteren.android.core.util.EcConstants;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

import java.util.EnumSet;

import javax.inject.Inject;

public class NextDialogActivityPresenter implements NextDialogActivityContract.ActionListener {
    private NextDialogActivityContract.View view;
    /**
     * Holds every subscription started here. After destroy disposes it, any later add is disposed
     * at once, so a call to start after destroy updates nothing.
     */
    private CompositeDisposable compositeDisposable;
    private int endScreenMode;
    private long dialogId;
    private long courseId;
    private UserSessionRepository userSessionRepository;
    private TutorRepository tutorRepository;
    private DialogActivityUseCase dialogActivityUseCase;
    private ContentRepository contentRepository;
    private AccountRepository accountRepository;
    /**
     * Set only in start and read inside the decision step of showCTA, so start must run before
     * that step.
     */
    private Account account;
    private ThreadExecutorProvider threadExecutorProvider;
    private PostExecutionThread postExecutionThread;

    @Inject
    public NextDialogActivityPresenter(UserSessionRepository userSessionRepository, DialogActivityUseCase dialogActivityUseCase,
                                       ContentRepository contentRepository, TutorRepository tutorRepository,
                                       AccountRepository accountRepository,
                                       ThreadExecutorProvider threadExecutorProvider,
                                       PostExecutionThread postExecutionThread) {
        this.userSessionRepository = userSessionRepository;
        this.tutorRepository = tutorRepository;
        this.dialogActivityUseCase = dialogActivityUseCase;
        this.contentRepository = contentRepository;
        this.accountRepository = accountRepository;
        this.threadExecutorProvider = threadExecutorProvider;
        this.postExecutionThread = postExecutionThread;
        this.compositeDisposable = new CompositeDisposable();
    }

    @Override
    public void setView(NextDialogActivityContract.View view) {
        this.view = view;
    }

    @Override
    public void setDetails(int endScreenMode, long idDialog, Long idCourse) {
        this.endScreenMode = endScreenMode;
        this.dialogId = idDialog;
        this.courseId = idCourse;
    }

    @Override
    public void start() {
        account = userSessionRepository.getCurrentUserAccount();
        showCTA();
    }

    private boolean hasAlreadyBookedGL() {
        LessonEligibility eligibility = tutorRepository.getUserLessonEligibility(EcConstants.SessionType.GL).blockingSingle();
        // True only when the user is not eligible and the reason matches "ONLYONEGLATATIME"
        // ignoring case, for example "onlyOneGlAtATime". Any other ineligibility reason counts as
        // not booked.
        return eligibility != null && !eligibility.isEligible() && "ONLYONEGLATATIME".equalsIgnoreCase(eligibility.getEligibilityReasons());
    }

    private boolean hasEnoughExperienceForGL() {
        LessonEligibility eligibility = tutorRepository.getUserLessonEligibility(EcConstants.SessionType.GL).blockingSingle();
        // Either flag is enough: an ineligible user with 2 credits still passes.
        return eligibility != null && (eligibility.isEligible() || eligibility.getCredits() > 0);
    }

    private boolean noRequiredXpForGL() {
        AccountFeature accountFeature = accountRepository.getAccountFeature("lessonXP").blockingSingle();
        // A feature value that is not an integer makes parseInt throw; inside the decision step
        // this reaches the error handler, which shows Done.
        return accountFeature != null && Integer.parseInt(accountFeature.getFeatureValue()) == 0;
    }

    private void showCTA() {
        // A mode of 0 checks the learn activity; any other mode, for example 1, checks the speak
        // activity.
        compositeDisposable.add(
                dialogActivityUseCase.isWLSCompleted(dialogId, endScreenMode == 0 ? EcConstants.ActivityType.DIALOG_LEARN : EcConstants.ActivityType.DIALOG_SPEAK)
                        .map(wlsCompletion -> {
                            /*
                             0 = show Next button
                             1 = go to GL
                             2 = go to LT
                             3 = show recommended videos
                             4 = show Done button
                             */
                            int cta;
                            // An unfinished activity gives Done (4) when this is the last mode
                            // left to complete, otherwise Next (0).
                            if (!wlsCompletion.isCompleted()) {
                                if (wlsCompletion.isLastModeToComplete()) {
                                    cta = 4;
                                } else {
                                    cta = 0;
                                }
                            } else {
                                boolean isPremiumOrBetter = account.isFeaturePremiumOrBetter().blockingSingle();
                                // The && chain stops at the first false check, so the eligibility
                                // and XP lookups run only when the earlier checks pass. The XP
                                // feature is read only when hasEnoughExperienceForGL is false.
                                if (account.isFeatureGoLiveEnabled().blockingSingle()
                                        && isPremiumOrBetter
                                        && account.canScheduleGL()
                                        && !hasAlreadyBookedGL()
                                        && (hasEnoughExperienceForGL() || noRequiredXpForGL())
                                        ) {
                                    cta = 1;
                                } else if (account.isFeatureLevelTestEnabled().blockingSingle()
                                        && !isPremiumOrBetter) {
                                    TutorSession tutorSession =
                                            tutorRepository.getLatestLTSessionFromCache().blockingSingle();
                                    // No cached level-test session, or one whose status allows a
                                    // new booking, gives the level-test button (2). A session in
                                    // any other status gives recommendations.
                                    if (tutorSession.isEmpty() || canScheduleLt(tutorSession)) {
                                        cta = 2;
                                    } else {
                                        cta = 3;
                                    }
                                } else {
                                    cta = 3;
                                }
                            }
                            return cta;
                        })
                        .subscribeOn(threadExecutorProvider.computationScheduler())
                        .observeOn(postExecutionThread.getScheduler())
                        .subscribe(cta -> {
                            // The decision step only yields 0 to 4, so the default branch is not
                            // reached. Cases 1 and 3 start a second asynchronous load rather than
                            // updating the view directly.
                            switch (cta) {
                                case 0:
                                    view.showNextCta();
                                    break;
                                case 1:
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
                                    break;
                                default:
                                    break;
                            }
                        }, throwable -> {
                            // Any failure in the decision step, including the blocking lookups,
                            // falls back to the Done button.
                            throwable.printStackTrace();
                            view.showDoneCta();
                        })
        );
    }

    private boolean canScheduleLt(TutorSession tutorSession) {
        boolean canSchedule = false;
        // A null session returns false. Only the cancelled, unscheduled, failed and missed
        // statuses allow scheduling.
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
        // An empty recommendation list still reaches the view as an empty list; errors are
        // logged and the view falls back to the Done button.
        compositeDisposable.add(
                contentRepository.getDialogRecommendation(dialogId, courseId)
                        .flatMap(dialogs -> Observable.fromIterable(dialogs))
                        .<DialogModel>map(dialog -> new DialogVM(dialog))
                        .toList()
                        .subscribeOn(threadExecutorProvider.computationScheduler())
                        .observeOn(postExecutionThread.getScheduler())
                        .subscribe(dialogModels -> {
                            view.showRecommendedVideos(dialogModels);
                        }, throwable -> {
                            throwable.printStackTrace();
                            view.showDoneCta();
                        })
        );
    }

    private void showGLCta() {
        // Looks up cached group-lesson sessions for this dialog that are completed, pending a
        // report or scheduled.
        compositeDisposable.add(tutorRepository.getLatestSessionsFromCache(
                EnumSet.of(EcConstants.SessionType.GL),
                EnumSet.of(EcConstants.SessionStatus.COMPLETED,
                        EcConstants.SessionStatus.REPORT_PENDING,
                        EcConstants.SessionStatus.SCHEDULED),
                dialogId,
                0,
                1)
                .subscribeOn(threadExecutorProvider.computationScheduler())
                .observeOn(postExecutionThread.getScheduler())
                .subscribe(scheduledGLs -> {
                    // Only a non-null, empty result shows the group-lesson button. A null or
                    // non-empty result shows recommendations instead, and an error is only
                    // printed.
                    if (scheduledGLs != null && scheduledGLs.isEmpty()) {
                        view.showGLCta();
                    } else {
                        loadRecommencedDialogs();
                    }

                }, throwable -> throwable.printStackTrace())
        );
    }

    @Override
    public void resume() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void destroy() {
        // Cancels pending work so no callback reaches the view after teardown.
        compositeDisposable.dispose();
    }
}
