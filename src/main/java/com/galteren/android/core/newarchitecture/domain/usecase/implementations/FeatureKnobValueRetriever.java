/*
 * Answers feature-flag questions by looking up named account features in AccountRepository and
 * turning their string values into booleans, ints or strings. Nearly every method fetches one
 * feature by key, blocks the calling thread until it arrives, and falls back to a per-method
 * default when the feature is null or empty. A few combine lookups: isPhoneNumberEnabled also
 * needs level test or go-live to be on, and isLevelTestEnabled reads a different source when
 * isCustomFreeLesson is true. Nothing is cached, so each call queries the repository again and
 * sees its current values.
 */
package com.galteren.android.core.newarchitecture.domain.usecase.implementations;

import com.galteren.android.core.newarchitecture.data.entity.contracts.AccountFeature;
import com.galteren.android.core.newarchitecture.domain.repository.AccountRepository;
import com.galteren.android.core.newarchitecture.domain.usecase.contract.FeatureKnobUseCase;

import javax.inject.Inject;

public class FeatureKnobValueRetriever implements FeatureKnobUseCase {
    /**
     * Package-private and not final, so code in this package can replace it; every lookup below
     * goes through it.
     */
    AccountRepository accountRepository;

    @Inject
    public FeatureKnobValueRetriever(AccountRepository accountRepository){
        this.accountRepository = accountRepository;
    }

    @Override
    public boolean isPhoneNumberEnabled() {

        // blockingSingle waits for the stream's one value; an empty or failing stream throws here
        // instead of reaching the default below.
        AccountFeature accountFeature = accountRepository.getAccountFeature("isPhoneNumberEnabled").blockingSingle();

        boolean isPhoneNumberEnabled = false;
        if (accountFeature != null && !accountFeature.isEmpty()) {
            // Boolean.valueOf gives true only for "true" in any letter case, so a value such as
            // "1" or "yes" reads as false.
            isPhoneNumberEnabled = Boolean.valueOf(accountFeature.getFeatureValue());
        }

        // && short-circuits, so when the phone flag is false neither other lookup runs. Example:
        // phone "true", level test false, go-live "true" gives true; with go-live also false it
        // gives false.
        return isPhoneNumberEnabled && (isLevelTestEnabled() || isGoLiveEnabled());
    }

    @Override
    public boolean isChatEnabled() {

        AccountFeature accountFeature = accountRepository.getAccountFeature("mobileLevelTestChat").blockingSingle();

        boolean isChatEnabled = false;
        if (accountFeature != null && !accountFeature.isEmpty()) {
            // Integer.valueOf throws NumberFormatException on a non-numeric value, and that
            // exception propagates out of this method.
            int featureValue = Integer.valueOf(accountFeature.getFeatureValue());

            // Only the values 3 and 4 turn chat on; for example "2" or "5" gives false.
            isChatEnabled = featureValue == 3 || featureValue == 4;
        }

        return isChatEnabled;
    }

    @Override
    public boolean isLTBookingContactRequired() {

        AccountFeature accountFeature = accountRepository.getAccountFeature("mobileTutorBookingForceContactTest").blockingSingle();

        boolean isLTBookingContactRequired = false;

        if (accountFeature != null && !accountFeature.isEmpty()) {
            isLTBookingContactRequired = Boolean.valueOf(accountFeature.getFeatureValue());
        }

        return isLTBookingContactRequired;
    }

    @Override
    public boolean isLevelTestEnabled() {

        boolean isLevelTestEnabled = false;

        // When the custom free lesson flag is on, the isLevelTestEnabled feature is never read and
        // the answer is the inverse of the partner flag: partner disabled "true" gives false, and
        // partner missing gives true.
        if (this.isCustomFreeLesson()) {
            isLevelTestEnabled = (!isPartnerFreeLessonDisabled());
        } else {

            AccountFeature accountFeature = accountRepository.getAccountFeature("isLevelTestEnabled").blockingSingle();

            if (accountFeature != null && !accountFeature.isEmpty()) {
                isLevelTestEnabled = Boolean.valueOf(accountFeature.getFeatureValue());
            }
        }

        return isLevelTestEnabled;
    }

    public boolean isCustomFreeLesson() {
        AccountFeature accountFeature = accountRepository.getAccountFeature("isCustomFreeLesson").blockingSingle();
        boolean isCustomFreeLesson = false;

        if (accountFeature != null && !accountFeature.isEmpty()) {
            isCustomFreeLesson = Boolean.valueOf(accountFeature.getFeatureValue());
        }

        return isCustomFreeLesson;
    }

    public boolean isPartnerFreeLessonDisabled() {

        AccountFeature accountFeature = accountRepository.getAccountFeature("isPartnerFreeLessonDisabled").blockingSingle();

        boolean isPartnerFreeLessonDisabled = false;
        if (accountFeature != null && !accountFeature.isEmpty()) {
            isPartnerFreeLessonDisabled = Boolean.valueOf(accountFeature.getFeatureValue());
        }

        return isPartnerFreeLessonDisabled;
    }

    @Override
    public boolean isGoLiveEnabled() {

        AccountFeature accountFeature = accountRepository.getAccountFeature("isGoLiveEnabled").blockingSingle();

        // Missing or empty gives false, just like the explicit if-blocks above.
        return accountFeature != null && !accountFeature.isEmpty() ? Boolean.valueOf(accountFeature.getFeatureValue()) : false;
    }

    @Override
    public boolean isShowCustomerIdInSettings() {
        AccountFeature accountFeature = accountRepository.getAccountFeature("showCustomerIdInSettings").blockingSingle();
        // Unlike most flags here, a missing or empty feature defaults to true, so the customer id
        // shows unless the feature explicitly says otherwise.
        return accountFeature != null && !accountFeature.isEmpty() ? Boolean.valueOf(accountFeature.getFeatureValue()) : true;
    }

    @Override
    public boolean isShowXpDialogLearnMoreButton() {
        AccountFeature accountFeature = accountRepository.getAccountFeature("showXpDialogLearnMoreButton").blockingSingle();
        return accountFeature != null && !accountFeature.isEmpty() ? Boolean.valueOf(accountFeature.getFeatureValue()) : true;
    }

    @Override
    public boolean isShowGoalHamburgerMenu() {
        AccountFeature accountFeature = accountRepository.getAccountFeature("showGoalHamburgerMenu").blockingSingle();
        return accountFeature != null && !accountFeature.isEmpty() ? Boolean.valueOf(accountFeature.getFeatureValue()) : true;
    }

    @Override
    public String getPlanName() {
        AccountFeature accountFeature = accountRepository.getAccountFeature("planName").blockingSingle();
        // A missing or empty feature yields "" rather than null, so callers can call String
        // methods on the result without a null check.
        return accountFeature != null && !accountFeature.isEmpty() ? accountFeature.getFeatureValue() : "";
    }

    @Override
    public String getSchedulerVisibility() {
        AccountFeature accountFeature = accountRepository.getAccountFeature("schedulerVisibility").blockingSingle();
        return accountFeature != null && !accountFeature.isEmpty() ? accountFeature.getFeatureValue() : "";
    }

    @Override
    public boolean isDynamicSelectionEnabled() {
        AccountFeature accountFeature = accountRepository.getAccountFeature("dynamicContentStartScreenBehavior").blockingSingle();

        if (accountFeature != null && !accountFeature.isEmpty()) {
            // One key drives two answers: "2" makes this true but isLearnSectionsEnabled false,
            // "3" makes both true, and any other number makes both false. A non-numeric value
            // makes parseInt throw.
            Integer test = Integer.parseInt(accountFeature.getFeatureValue());
            return test != null && (test == 2 || test == 3);
        }

        return false;
    }

    @Override
    public boolean isLearnSectionsEnabled() {
        AccountFeature accountFeature = accountRepository.getAccountFeature("dynamicContentStartScreenBehavior").blockingSingle();
        if (accountFeature != null && !accountFeature.isEmpty()) {
            Integer test = Integer.parseInt(accountFeature.getFeatureValue());
            // Of the values that turn on dynamic selection, only 3 also turns this on.
            return test != null && test == 3;
        }

        return false;
    }

    @Override
    public boolean lineFeedbackEnabled() {
        AccountFeature accountFeature = accountRepository.getAccountFeature("mobileIsNewSpeakModeFeedbackEnabled").blockingSingle();
        return accountFeature != null && !accountFeature.isEmpty() ? Boolean.parseBoolean(accountFeature.getFeatureValue()) : false;
    }

    @Override
    public boolean isNewSchedulerEnabled() {
        AccountFeature accountFeature = accountRepository.getAccountFeature("lessonSchedulerTest").blockingSingle();
        if (accountFeature != null && !accountFeature.isEmpty()) {
            // Only the value 2 selects the new scheduler; "1" or "3" gives false, and a
            // non-numeric value makes parseInt throw.
            Integer integer = Integer.parseInt(accountFeature.getFeatureValue());
            return integer != null && integer == 2;
        }

        return false;
    }

    @Override
    public boolean isPayingUser() {
        AccountFeature accountFeature = accountRepository.getAccountFeature("isPayingUser").blockingSingle();
        return accountFeature != null && !accountFeature.isEmpty() ? Boolean.parseBoolean(accountFeature.getFeatureValue()) : false;
    }

    @Override
    public boolean isPremiumOrBetter() {
        AccountFeature accountFeature = accountRepository.getAccountFeature("isPremiumOrBetter").blockingSingle();
        return accountFeature != null && !accountFeature.isEmpty() ? Boolean.parseBoolean(accountFeature.getFeatureValue()) : false;
    }

    @Override
    public int getLessonXpRequired() {
        AccountFeature accountFeature = accountRepository.getAccountFeature("lessonXP").blockingSingle();
        // A missing or empty feature yields 0, while a non-numeric value makes parseInt throw
        // NumberFormatException.
        return accountFeature != null && !accountFeature.isEmpty() ? Integer.parseInt(accountFeature.getFeatureValue()) : 0;
    }
}
