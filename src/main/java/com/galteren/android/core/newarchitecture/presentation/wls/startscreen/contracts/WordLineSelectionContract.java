package com.galteren.android.core.newarchitecture.presentation.wls.startscreen.contracts;

import com.galteren.android.core.newarchitecture.presentation.base.Presenter;

/**
 * The selection screen around the "all" and "selected" tabs.
 */
public interface WordLineSelectionContract {

    interface View {
        void displayWordSelectionUI();

        void displayLineSelectionUI();

        void changedStartBtnState(boolean enabled);

        void updateSelectedItemCount(int count);

        void showProgressLabel();

        void hideProgressBar();

        void setTitle(String title);

        void moveToTab(int position);
    }

    interface ActionListener extends Presenter<View> {
        void setTotalItemCount(int itemCount);

        void setSelectionDetails(int selectionMode, long dialogId, Long courseId);
    }
}
