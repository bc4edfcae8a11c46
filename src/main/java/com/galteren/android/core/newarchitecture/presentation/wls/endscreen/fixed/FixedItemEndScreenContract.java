/*
 * Pairs a view and a presenter for the fixed-item end screen. View adds score-display setters to
 * the next-activity dialog view. ActionListener is a Presenter bound to that View and takes its
 * input through setData.
 */
package com.galteren.android.core.newarchitecture.presentation.wls.endscreen.fixed;

import android.support.annotation.Nullable;

import com.galteren.android.core.newarchitecture.presentation.base.Presenter;
import com.galteren.android.core.newarchitecture.presentation.contract.WordModel;
import com.galteren.android.core.newarchitecture.presentation.wls.endscreen.dynamic.nextactivitycta.NextDialogActivityContract;

import java.util.List;

public interface FixedItemEndScreenContract {
    interface View extends NextDialogActivityContract.View {
        void setCorrectAndTotalItemCount(int correct, int total);

        void setPoints(int points);

        /**
         * A boxed Double, so null can be passed here, unlike the int setters above.
         */
        void showEncouragement(Double minScore);
    }

    interface ActionListener extends Presenter<FixedItemEndScreenContract.View> {
        /**
         * parentEvent may be null when there is no parent event; eventID is a primitive and always
         * carries a value.
         */
        void setData(long eventID, @Nullable Long parentEvent, final List<WordModel> fixedItemRecommendation);
    }
}
