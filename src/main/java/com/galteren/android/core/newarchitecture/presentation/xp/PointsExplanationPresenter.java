/*
 * Drives a points-explanation screen. start() reads the user's total experience points and
 * membership type, then picks one of three header states: 0 for no points, 1 for little recent
 * progress and 2 for enough progress. It also fills a bottom message from lesson eligibility data.
 * Seven-day point totals load asynchronously, first from cache and then over a seven-day date
 * range, with results delivered on the Android main thread. setContext and setView must both be
 * called before start, because nearly every step reads the context or writes to the view.
 */
package com.galteren.android.core.newarchitecture.presentation.xp;

import android.content.Context;

import com.galteren.android.core.R;
import com.galteren.android.core.data.EcAccountManager;
import com.galteren.android.core.data.EcException;
import com.galteren.android.core.data.EcProgressManager;
import com.galteren.android.core.data.EcTutorManager;
import com.galteren.android.core.data.db.content.EcAccount;
import com.galteren.android.core.data.db.progress.EcLessonEligibility;
import com.galteren.android.core.newarchitecture.data.entity.ActivitySummaryEntity;
import com.galteren.android.core.newarchitecture.data.entity.contracts.ActivitySummary;
import com.galteren.android.core.newarchitecture.data.entity.contracts.ExperiencePoints;
import com.galteren.android.core.newarchitecture.domain.repository.ProgressRepository;
import com.galteren.android.core.newarchitecture.domain.usecase.contract.DateTimeFormatterUseCase;
import com.galteren.android.core.newarchitecture.domain.usecase.contract.FeatureKnobUseCase;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.text.NumberFormat;
import java.util.Calendar;
import java.util.Date;

import javax.inject.Inject;

public class PointsExplanationPresenter implements PointsExplanationContract.ActionListener {

  private Context context;
  private PointsExplanationContract.View view;
  /**
   * Holds the seven-day summary subscriptions so destroy() can clear them.
   */
  private CompositeDisposable disposables = new CompositeDisposable();
  private int totalExperiencePoints = 0;
  /**
   * Point thresholds for the little-progress check: 2400 applies to membership type 1 and 600 to
   * every other type.
   */
  private int REQUIRED_GL_POINTS = 600;
  private int REQUIRED_LUT_POINTS = 2400;

  private ProgressRepository progressRepository;
  private FeatureKnobUseCase featureKnobUseCase;
  private DateTimeFormatterUseCase dateTimeFormatterUseCase;

  @Inject
  PointsExplanationPresenter(DateTimeFormatterUseCase dateTimeFormatterUseCase, ProgressRepository progressRepository,
                             FeatureKnobUseCase featureKnobUseCase) {
    this.progressRepository = progressRepository;
    this.featureKnobUseCase = featureKnobUseCase;
    this.dateTimeFormatterUseCase = dateTimeFormatterUseCase;
  }

  /**
   * Needed before start(): account, progress and eligibility lookups and string resources all read
   * this context.
   */
  @Override public void setContext(Context context) {
    this.context = context;
  }

  @Override public void setView(PointsExplanationContract.View view) {
    this.view = view;
  }

  @Override public void start() {
    // Navigation starts disabled; only the eligible branches of the two eligibility setups switch
    // it back on.
    view.enableSchedulerNavigation(false);
    setupDisplayBaseOnRoleType();
    showPointsEarnedPerActivity();
  }

  private void showPointsEarnedPerActivity() {
    if (!featureKnobUseCase.isGoLiveEnabled())
      view.hideGoLiveRelatedViews();

    // The cached points are passed straight to the view, and errors are only printed.
    progressRepository.loadExperiencePointsFromCache()
        .subscribe(experiencePoints -> view.showPointsEarnedPerActivity(experiencePoints), throwable -> throwable.printStackTrace());
  }

  private void setupDisplayBaseOnRoleType() {
    try {
      totalExperiencePoints = EcProgressManager.getInstance()
          .getExperiencePoints(context);

      // getMembershipType is evaluated twice; 1 and 2 are the only values that turn on a
      // tier-specific branch, and 0 falls through to the free-member handling.
      boolean isPlatinum = (getMembershipType() == 1);
      boolean isPremium = (getMembershipType() == 2);

      // Little-progress state example: type 1 with 1,000 points and an account added three days
      // ago gives 1000 < 2400 and not over seven days, so header 1 is shown.
      if (totalExperiencePoints > 0 && totalExperiencePoints < getRequiredPoint(isPlatinum) && !isOverSevenDays()) {
        view.showNoProgressHeader(1);
        view.updateLittleProgressPoints(formatPoints(totalExperiencePoints));

        if (isPremium) {
          setupPremiumGlEligibility();
        } else if (isPlatinum) {
          setupPlatinumLutEligibility();
        }
      } else if (totalExperiencePoints > 0) {
        if (isPlatinum) {
          setupPlatinumLutEligibility();
        } else if (isPremium) {
          setupPremiumGlEligibility();
        } else {
          view.setEnoughProgressBottomMessage(context.getString(R.string.free_member_bottom_message));
        }

        //even free will have this
        setupEnoughProgressHeader();
        loadActivitySummaryFromNetwork();
        // show how we calculated their points
        view.updateEnoughProgressPoints(formatPoints(totalExperiencePoints), getDateStarted());
        view.showNoProgressHeader(2);
      } else {
        view.showNoProgressHeader(0);
        setupPremiumGlEligibility();
      }
    } catch (EcException e) {
      e.printStackTrace();
    }
  }

  private void setupPlatinumLutEligibility() throws EcException {
    EcLessonEligibility ecLutEligibility;
    ecLutEligibility = EcTutorManager.getInstance().getLutEligibility(context);
    // If the eligibility object or its status is null, no bottom message is set at all.
    if (ecLutEligibility != null && ecLutEligibility.getStatus() != null) {
      if (ecLutEligibility.getIsEligible()) {
        if (featureKnobUseCase.isNewSchedulerEnabled()) {
          view.enableSchedulerNavigation(true);
          view.setEnoughProgressBottomMessage(context.getString(R.string.available_lut_to_book_message));
        } else {
          view.setEnoughProgressBottomMessage(context.getString(R.string.available_lut_message));
        }
      } else {
        // Shows how many points are still required, formatted with locale grouping.
        view.setEnoughProgressBottomMessage(context.getString(R.string.lut_points_needed_message, formatPoints(ecLutEligibility.getRequiredExperiencePoints())));
      }
    }
  }

  private void setupPremiumGlEligibility() throws EcException {
    boolean isPlatinum = (getMembershipType() == 1);
    boolean isPremium = (getMembershipType() == 2);

    if (featureKnobUseCase.isGoLiveEnabled()) {
      EcLessonEligibility ecGlEligibility = EcTutorManager.getInstance().getGlEligibility(context);

      // Booking is offered only when the status is present, the user is eligible and at least one
      // credit remains; the credit count also selects the plural form.
      if (ecGlEligibility != null && ecGlEligibility.getStatus() != null &&
          ecGlEligibility.getIsEligible() &&
          ecGlEligibility.getCredits() > 0) {
        view.enableSchedulerNavigation(true);
        view.setEnoughProgressBottomMessage(
            context.getResources().getQuantityString(
                R.plurals.available_gl_message, ecGlEligibility.getCredits(),
                ecGlEligibility.getCredits()
            )
        );
      } else if (ecGlEligibility != null && isOverSevenDays()) {
        // Only accounts older than seven days are told the points they still need; newer ones get
        // the generic no-progress message.
        view.setEnoughProgressBottomMessage(
            context.getString(R.string.gl_points_needed_message,
                formatPoints(
                    ecGlEligibility.getRequiredExperiencePoints())
            )
        );
      } else {
        view.setNoProgressBottomMessage(isPlatinum, isPremium);
      }
    } else {
      // With go-live disabled there is no bottom message at all.
      view.hideBottomMessage();
    }
  }

  private void setupEnoughProgressHeader() {

    // Shows a zero placeholder until a summary arrives.
    view.updateSevenDaysPoints(formatPoints(0));
    disposables.add(progressRepository
        .getUserActivitySummaryFromCache()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .onErrorReturn(throwable -> new ActivitySummaryEntity(0))
        .subscribe(activitySummary -> {
          if (!activitySummary.isEmpty()) {
            // Cached totals are shown only for a non-empty summary with at least one started
            // activity; otherwise the zero stays.
            if (activitySummary.getActivitiesStarted() > 0) {
              view.updateSevenDaysPoints(formatPoints(activitySummary.getTotalPointsInSevenDays()));
            }
          }
          loadActivitySummaryFromNetwork();
        }));

  }

  private void loadActivitySummaryFromNetwork() {
    Calendar calendar = Calendar.getInstance();
    Date dateTo = calendar.getTime();
    // The window runs from exactly seven days before now up to now.
    calendar.add(Calendar.DATE, -7);
    Date dateFrom = calendar.getTime();
    disposables.add(progressRepository
        .getUserActivitySummaryWithRange(dateFrom, dateTo)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(activitySummary -> view.updateSevenDaysPoints(formatPoints(activitySummary.getTotalPointsInSevenDays())),
            throwable -> throwable.printStackTrace()));
  }

  private int getRequiredPoint(boolean isPlatinum) {
    return (isPlatinum ? REQUIRED_LUT_POINTS : REQUIRED_GL_POINTS);
  }

  private int getMembershipType() {
    EcAccountManager ecAccountManager = EcAccountManager.getInstance();
    // Returns 2 when the account is premium-or-better with positive lessonXP, 1 when it is
    // premium-or-better without it, and 0 otherwise.
    if (ecAccountManager.getEcAccountFeatureValue(context, "isPremiumOrBetter", false)) { // is premium or better
      return (ecAccountManager.getEcAccountFeatureValue(context, "lessonXP", 0) > 0) ? 2 : 1;
    } else {
      return 0;
    }
  }

  private String formatPoints(int points) {
    // Uses the default locale's integer format, for example 2400 becomes "2,400" in an English
    // locale.
    return NumberFormat.getIntegerInstance().format(points);
  }

  private boolean isOverSevenDays() {
    Calendar calendar = Calendar.getInstance();
    calendar.add(Calendar.DATE, -7);
    // True only when the account was added before the moment seven days ago; a missing account
    // counts as added now, so this is false.
    return getAccountDateAdded().before(calendar.getTime());
  }

  private String getDateStarted() {
    return dateTimeFormatterUseCase.formatDate(getAccountDateAdded());
  }

  private Date getAccountDateAdded() {
    EcAccount ecAccount = EcAccountManager.getInstance().getActiveAccount(context);
    // A null active account falls back to the current date.
    Date accountDateAdded = (ecAccount == null) ? new Date() : ecAccount.getDateAdded();
    return accountDateAdded;
  }

  @Override public void resume() {
  }

  @Override public void pause() {
  }

  @Override public void destroy() {
    // Disposes the tracked subscriptions while keeping the composite usable.
    disposables.clear();
  }
}
