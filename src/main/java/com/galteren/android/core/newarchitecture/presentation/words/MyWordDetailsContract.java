package com.galteren.android.core.newarchitecture.presentation.words;

import com.galteren.android.core.data.db.content.EcWord;
import com.galteren.android.core.newarchitecture.presentation.base.Presenter;

import java.util.List;

/**
 * The details of one word head: its meanings with superscripts, and the favourite state.
 */
public interface MyWordDetailsContract {

    interface View {
        void showProgress(boolean show);

        void setMyWordDetailsList(List<MyWordDetailsPresenter.WordItem> myWordDetailsList);

        void showWordDetailsCardLabel();

        void updateFavoriteIcon(boolean isFavorite);
    }

    interface ActionListener extends Presenter<View> {
        void getMyWordDetails();

        void setWordHeadId(long wordHeadId);

        void updateFavoriteStatus(boolean isFavorite, long wordHeadId);
    }

    interface WordItemContract {
        EcWord getEcWord();

        int getSuperScript();

        void setSuperScript(int superScript);
    }
}
