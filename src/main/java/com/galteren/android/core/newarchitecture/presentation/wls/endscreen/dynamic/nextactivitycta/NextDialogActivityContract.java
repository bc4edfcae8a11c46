/*
 * Declares the contract for the end screen's next-activity area: the ActionListener gets its View
 * through Presenter and then the mode, dialog id and course id. The View offers one method per
 * call-to-action, plus the grade badge, the recommended videos and the tap-line hint.
 */
package com.galteren.android.core.newarchitecture.presentation.wls.endscreen.dynamic.nextactivitycta;

import com.galteren.android.core.newarchitecture.presentation.base.Presenter;
import com.galteren.android.core.newarchitecture.presentation.contract.DialogModel;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public interface NextDialogActivityContract {

    interface ActionListener extends Presenter<NextDialogActivityContract.View> {

        void setDetails(int endScreenMode, long dialogId, Long courseId);

    }

    /**
     * Source retention only, so the five int constants 0 to 4 act as compile-time labels and leave
     * no annotation in class files.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface NextActivityCTA {

        int CTA_NEXT = 0;
        int CTA_FREE_GL = 1;
        int CTA_FREE_LT = 2;
        int CTA_RECOMMENDED = 3;
        int CTA_DONE = 4;

    }

    interface View {

        void showDoneCta();

        void showNextCta();

        void showGLCta();

        void showFLCta();

        void showRecommendedVideos(List<DialogModel> modelList);

        void setSpeakOverAllGrade(String grade);

        void showTapLineInstruction(boolean wSkipped);
    }

}
