/*
 * Defines the two sides of the end screen. ActionListener receives the mode, the dialog and
 * glossary ids, and the user's picked words or lines. The presenter answers through View calls
 * that switch the layout, fill the list, and show scores, tap hints, completion percentage and XP.
 */
package com.galteren.android.core.newarchitecture.presentation.wls.endscreen.dynamic;

import com.galteren.android.core.newarchitecture.presentation.base.Presenter;
import com.galteren.android.core.newarchitecture.presentation.contract.LineModel;
import com.galteren.android.core.newarchitecture.presentation.contract.WordModel;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public interface EndScreenContract {

    /**
     * Marks ints that must be LEARN or SPEAK; the annotation is kept only in source, and the
     * presenter treats any value other than LEARN as speak mode.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface EndScreenMode {
        int LEARN = 0;
        int SPEAK = 1;
    }

    interface View {
        void showLearnEndScreen();

        void showSpeakEndScreen();

        /**
         * The presenter passes a ratio here (correct words over total, e.g. 0.25), whereas
         * showCompletionPercentage gets a truncated whole number from 0 to 100.
         */
        void showEncouragement(Double percentageCorrect);

        void displayListItems(List items);

        void showSpeakGrade();

        void showCompletionPercentage(int completePercentage);

        void showLearnTapInstruction(boolean skippedAnyWords, boolean missedAnyWords);

        void showSpeakTapInstruction(boolean skippedAnyLines);

        void displayLearnProgressSummary(int correctItemsCount, int totalItems, int experiencePoints);

        void displaySpeakProgressSummary(int completedItemsCount, int totalItems, int experiencePoints);

        void displayXP(int xp);
    }

    interface ActionListener extends Presenter<EndScreenContract.View> {
        void setDetails(int endScreenMode, long dialogId, Long wordsGlossaryId, boolean isModeCompleted);

        void setSelectedWords(List<WordModel> selectedWords);

        void setSelectedLines(List<LineModel> selectedLines);
    }
}
