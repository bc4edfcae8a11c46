/*
 * Read-only answers to account and feature switches. It covers plan-tier checks, the plan name,
 * the XP a lesson requires, and a scheduler visibility string. It also has a series of on/off
 * flags for screens and options such as chat, level test, learn sections, phone number and line
 * feedback.
 */
package com.galteren.android.core.newarchitecture.domain.usecase.contract;

public interface FeatureKnobUseCase {

    boolean isPayingUser();

    boolean isPremiumOrBetter();

    int getLessonXpRequired();

    boolean isDynamicSelectionEnabled();

    boolean isNewSchedulerEnabled();

    boolean isShowCustomerIdInSettings();

    boolean isPhoneNumberEnabled();

    String getPlanName();

    String getSchedulerVisibility();

    boolean isLTBookingContactRequired();

    boolean lineFeedbackEnabled();

    boolean isLevelTestEnabled();

    boolean isShowXpDialogLearnMoreButton();

    boolean isShowGoalHamburgerMenu();

    boolean isLearnSectionsEnabled();

    boolean isChatEnabled();

    boolean isGoLiveEnabled();

}
