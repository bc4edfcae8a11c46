/*
 * Shows a title-less, full-screen dialog with a transparent background, built from the
 * go_live_dialog_fragment layout, whose header text is rendered from an HTML string resource. The
 * close button only dismisses. The browse button hands control to the host activity through
 * ScheduleLessonClickListener and then dismisses. ButterKnife binds the three view fields from the
 * freshly inflated view on each onCreateDialog call, before any listener is attached to them.
 */
package com.galteren.android.core.newarchitecture.presentation.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galteren.android.core.R;

/**
 * Description: This is a custom dialog to show that go live is turned on
 */
public class GoLiveNotificationDialog extends DialogFragment {
    @BindView(R.id.close_btn)
    ImageView closeButton;
    @BindView(R.id.browse_button)
    Button browseButton;
    @BindView(R.id.go_live_header_text)
    TextView goLiveHeader;

    @Nullable
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The parent is null because the dialog's own window receives this view through
        // setContentView below.
        View view = View.inflate(getContext(), R.layout.go_live_dialog_fragment, null);
        ButterKnife.bind(this, view);

        Dialog dialog = new Dialog(getActivity());
        // Window features must be requested before content is added, so this call has to stay
        // ahead of setContentView; Android throws if a feature is requested afterwards.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // With a transparent window background, only the backgrounds drawn by the layout itself
        // show around the content.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(view);

        // Html.fromHtml turns markup in the string resource into styled text, so tags in the title
        // render rather than appear literally.
        goLiveHeader.setText(Html.fromHtml(getActivity().getString(R.string.go_live_notification_title)));

        closeButton.setOnClickListener(v -> {
            dismiss();
        });

        browseButton.setOnClickListener(v -> {
            // The host activity must implement ScheduleLessonClickListener or this cast throws
            // ClassCastException on the tap; the callback runs before dismiss, while the dialog is
            // still attached.
            ScheduleLessonClickListener activity = (ScheduleLessonClickListener) getActivity();
            activity.onClickedScheduleLesson();
            dismiss();
        });

        dialog.show();

        return dialog;
    }

    public interface ScheduleLessonClickListener {
        void onClickedScheduleLesson();
    }
}
