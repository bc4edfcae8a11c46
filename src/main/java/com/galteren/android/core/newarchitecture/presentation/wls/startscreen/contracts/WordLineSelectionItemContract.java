package com.galteren.android.core.newarchitecture.presentation.wls.startscreen.contracts;

import com.galteren.android.core.newarchitecture.data.entity.contracts.MyWord;
import com.galteren.android.core.newarchitecture.presentation.base.Presenter;
import com.galteren.android.core.newarchitecture.presentation.contract.LineModel;
import com.galteren.android.core.newarchitecture.presentation.contract.WordModel;

import java.util.List;

/**
 * One tab of the selection screen: all items, or the items the user selected.
 */
public interface WordLineSelectionItemContract {

    interface View {
        void setSelectableWords(List<WordModel> words);

        void showMyWords(List<MyWord> words);

        void setSelectableLines(List<LineModel> lines);

        void setItemCount(int count);

        void scrollToPosition(int position);

        void showSelectionInstruction();

        void showProgressExplanation();

        void onStartClick();

        boolean isSelectedItemsCompleted();
    }

    interface OnItemViewClickListener {
        void onWordClick(boolean isFavorite, long wordHeadId, String wordName, int level);

        void onLockedWordClick();

        void onLockedLineClick();

        void onProgressClick();

        void onSelectAllLinesClick(boolean selectAll);
    }

    interface ActionListener extends Presenter<View> {
        void setSelectionDetails(int selectionMode, boolean isSelectedTab, long dialogId, Long courseId);

        void onStartLearn(List<WordModel> allSelectableWords);

        void onStartSpeak(List<LineModel> allSelectableLines);
    }
}
