package com.galteren.android.core.access;

import android.content.Context;

import com.galteren.android.core.data.EcException;
import com.galteren.android.core.data.EcProgressManager;
import com.galteren.android.core.data.db.content.EcDialog;
import com.galteren.android.core.data.db.progress.EcActivityProgress;
import com.galteren.android.core.data.db.progress.EcDialogProgress;
import com.galteren.android.core.data.db.progress.EcSpokenLine;
import com.galteren.android.core.util.EcConstants;
import com.galteren.android.core.util.LetterGrade;

import java.util.List;

public class EcProgressAccess {

    public static EcDialogProgress loadDialogProgressFromCache(Context context,
                                                               EcDialog dialog) throws EcException {
        return EcProgressManager.getInstance().loadDialogProgressFromCache(context, dialog);
    }

    /**
     * @param context current activity
     * @param dialog  dialog to fetch the progress
     * @return {@link EcActivityProgress} of type DIALOG_WATCH
     * @throws com.galteren.android.core.data.EcException
     */
    public static EcActivityProgress getDialogWatchActivityProgress(Context context,
                                                                    EcDialog dialog) throws EcException {
        return EcProgressManager.getInstance().getDialogWatchActivityProgress(context, dialog);
    }

    /**
     * @return {@link EcActivityProgress} of type DIALOG_LEARN
     * @throws com.galteren.android.core.data.EcException
     */
    public static EcActivityProgress getDialogLearnActivityProgress(Context context,
                                                                    EcDialog dialog) throws EcException {
        return EcProgressManager.getInstance().getDialogLearnActivityProgress(context, dialog);
    }

    /**
     * @return {@link EcActivityProgress} of type DIALOG_SPEAK
     * @throws com.galteren.android.core.data.EcException
     */
    public static EcActivityProgress getDialogSpeakActivityProgress(Context context,
                                                                    EcDialog dialog) throws EcException {
        return EcProgressManager.getInstance().getDialogSpeakActivityProgress(context, dialog);
    }

    /**
     * @return average numeric score for DIALOG_SPEAK activity
     */
    public static double getNumericGrade(EcActivityProgress dialogActivity) {
        double numericScore = 0;

        // Only DIALOG_SPEAK activities are averaged; null or any other type yields 0.
        if (dialogActivity != null && dialogActivity.getTypeId() == EcConstants.ActivityType.DIALOG_SPEAK.getValue()) {
            List<EcSpokenLine> spokenLines = dialogActivity.getSpokenLines();

            // A null spoken line list would throw here.
            for (EcSpokenLine spokenLine : spokenLines) {
                numericScore += spokenLine.getScore();
            }
            // With no spoken lines the average stays 0. Example: scores 80 and
            // 60 give 70.
            if (!spokenLines.isEmpty()) {
                numericScore = (numericScore / spokenLines.size());
            }
        }
        return numericScore;
    }

    /**
     * @return letter grade associated the given dialog activity and score
     */
    public static String getLetterGrade(Context context, EcActivityProgress dialogActivity) {
        // A new grader is built and initialised with the context on every call.
        LetterGrade letterGrade = new LetterGrade();
        letterGrade.init(context);

        // The letter comes from the same average, so non-speak activities are graded as 0.
        return letterGrade.getLetterGrade(getNumericGrade(dialogActivity));
    }
}
