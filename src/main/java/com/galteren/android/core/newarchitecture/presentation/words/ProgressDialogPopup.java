/*
 * Shows a full-screen, title-less dialog on a transparent window, where a looping animation plays
 * and one line of text carries an inline icon. onCreateDialog builds the window, inflates the
 * layout, patches the text and starts the animation. onDismiss stops that same animation, so it
 * relies on onCreateDialog having stored the view first.
 */
package com.galteren.android.core.newarchitecture.presentation.words;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.galteren.android.core.R;
import com.galteren.android.core.newarchitecture.presentation.widget.MasteredAnimationView;
import com.galteren.android.core.util.DeviceMeasurementManager;

public class ProgressDialogPopup extends DialogFragment {
    /**
     * Set in onCreateDialog and read in onDismiss; it is null until the dialog has been created.
     */
    MasteredAnimationView masteredAnimationView;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = new Dialog(getActivity());
        // requestFeature must run before setContentView below, because a window throws if a
        // feature is requested after its content exists.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.setContentView(R.layout.progress_dialog_fragment);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        final TextView textView = (TextView) dialog.findViewById(R.id.popup_text);
        insertSleepIcon(textView);
        masteredAnimationView = (MasteredAnimationView) dialog.findViewById(R.id.mastered_animation);
        masteredAnimationView.startAnimation();
        dialog.show();
        return dialog;
    }

    private void insertSleepIcon(TextView textView) {
        Drawable d = getResources().getDrawable(R.drawable.ec_zzz_icon);
        float height = DeviceMeasurementManager.convertDpToPixel(17, getContext());
        float width = DeviceMeasurementManager.convertDpToPixel(22, getContext());
        // The bounds are 22dp wide by 17dp tall, converted to pixels; a drawable with no bounds
        // would make the ImageSpan draw nothing.
        d.setBounds(0, 0, (int) width, (int) height);
        SpannableStringBuilder sb = new SpannableStringBuilder(textView.getText());
        // The span covers [39, 40), so the single character at index 39 is drawn as the icon; the
        // layout text must be at least 40 characters long or setSpan throws.
        sb.setSpan(new ImageSpan(d), 39, 40, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(sb);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        masteredAnimationView.stopAnimation();
    }

}
