package com.galteren.android.core.newarchitecture.presentation.wls.startscreen.contracts;

import com.galteren.android.core.newarchitecture.presentation.contract.LineModel;
import com.galteren.android.core.newarchitecture.presentation.contract.WordModel;
import com.galteren.android.core.util.EcConstants;

import java.util.List;

/**
 * The screen that hosts the word/line selection and runs the chosen activity.
 */
public interface StartScreenSelectionContract {

    interface View {
        void setTitle(String title);

        void onStartLearn(EcConstants.ActivityType activityType, List<WordModel> sessionWords);

        void onStartSpeak(EcConstants.ActivityType activityType, List<LineModel> sessionLines, List<WordModel> sessionWords);
    }
}
