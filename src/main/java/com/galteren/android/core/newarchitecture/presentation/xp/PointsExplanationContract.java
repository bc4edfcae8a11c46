/*
 * Defines how the points explanation screen and its presenter talk. View lists the display
 * operations the presenter drives, and ActionListener is the presenter itself. Two int-constant
 * annotations name the progress levels and the membership tiers.
 */
package com.galteren.android.core.newarchitecture.presentation.xp;

import android.content.Context;

import com.galteren.android.core.newarchitecture.data.entity.contracts.ExperiencePoints;
import com.galteren.android.core.newarchitecture.presentation.base.Presenter;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface PointsExplanationContract {
    /**
     * SOURCE retention keeps the annotation only for compile-time checks; at runtime these values
     * are plain ints from 0 to 2.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface PROGRESS_TYPE {
        int NO_PROGRESS = 0;
        int LITTLE_PROGRESS = 1;
        int MORE_PROGRESS = 2;

    }

    @Retention(RetentionPolicy.SOURCE)
    @interface MEMBER_TYPE {
        int FREE = 0;
        int PLATINUM = 1;
        int PREMIUM = 2;
    }

    interface View {

        void setNoProgressBottomMessage(boolean isPlatinum, boolean isPremium);

        void setEnoughProgressBottomMessage(String golivePerWeek);

        void hideBottomMessage();

        void hideGoLiveRelatedViews();

        void showNoProgressHeader(@PROGRESS_TYPE int levelId);

        void updateLittleProgressPoints(String totalEarnedPoints);

        void updateEnoughProgressPoints(String totalEarnedPoints, String pointsDate);

        void updateSevenDaysPoints(String pointsSinceSevenDays);

        void enableSchedulerNavigation(boolean navigationNeeded);

        void showPointsEarnedPerActivity(ExperiencePoints experiencePoints);
    }

    interface ActionListener extends Presenter<View> {
        /**
         * The fragment calls this before setView, so the context is in place before the view is
         * attached.
         */
        void setContext(Context context);
    }
}
