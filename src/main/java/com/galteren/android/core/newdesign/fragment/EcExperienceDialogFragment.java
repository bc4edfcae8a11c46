/*
 * Shows a small untitled dialog pinned to the top-right corner that displays two point totals from
 * the cached activity summary. The window is positioned before the values are filled. If the cache
 * read fails, the views keep their layout text and the exception is logged.
 */
package com.galteren.android.core.newdesign.fragment;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.galteren.android.core.R;
import com.galteren.android.core.data.EcException;
import com.galteren.android.core.data.EcProgressManager;
import com.galteren.android.core.data.db.progress.EcActivitySummary;

public class EcExperienceDialogFragment extends DialogFragment {
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Window features must be requested before content is added, so this precedes the inflate.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        view = inflater.inflate(R.layout.ec_detailed_experience_layout, container);
        alignDialogOnTopRight(getDialog().getWindow());
        setExperienceValues();
        return view;
    }

    private void setExperienceValues() {
        TextView totalExperience = (TextView) view.findViewById(R.id.ec_experience_text);
        TextView experienceLeft = (TextView) view.findViewById(R.id.ec_experience_text_left);
        try {
            // A failed cache read throws EcException; both text views then keep their layout
            // defaults and the error goes to Crashlytics.
            EcActivitySummary ecAccountStatus = EcProgressManager.getInstance().getActivitySummaryFromCache(getActivity());
            // Concatenating with an empty string turns the number into a String for display.
            totalExperience.setText(ecAccountStatus.getAllTimeActivityPoints() + "");
            experienceLeft.setText(ecAccountStatus.getTotalPointsConsumedOnGoLive() + "");
        } catch (EcException e) {
            e.printStackTrace();
            Crashlytics.logException(e);
        }
    }

    private void alignDialogOnTopRight(Window window) {
        window.setGravity(Gravity.TOP | Gravity.RIGHT);
        WindowManager.LayoutParams layoutParams = getDialog().getWindow().getAttributes();
        float scale = getDialog().getContext().getResources().getDisplayMetrics().density;
        // Converts dp to pixels, rounding by adding 0.5 before truncation: at density 2.0, 40 × 2
        // + 0.5 = 80.5, giving 80 px.
        int fourtyDp = (int) (40 * scale + 0.5f);
        // With TOP gravity, y is the offset down from the top edge.
        layoutParams.y = fourtyDp;
        // Width is set to 50dp, computed the same way as the offset.
        layoutParams.width = (int) (50 * scale + 0.5f);
    }
}
