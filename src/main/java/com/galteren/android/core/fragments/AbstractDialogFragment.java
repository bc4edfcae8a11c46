/*
 * Base dialog fragment that routes button presses, back presses and cancellation to its host
 * activity through DialogFragmentListener. onAttach casts the host to that interface and fails at
 * once if it does not implement it, so every callback assumes mListener is set. Subclasses build
 * their AlertDialog through the protected helpers, which wrap builder calls so the host is
 * notified. They can also style text views with the theme's message color, which onCreate probes.
 */
package com.galteren.android.core.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

public abstract class AbstractDialogFragment extends DialogFragment {

    /*
     * The activity that creates an instance of this dialog fragment must
     * implement this interface in order to receive event callbacks. Each method
     * passes the DialogFragment in case the host needs to query it.
     */
    public interface DialogFragmentListener {

        public void positiveDialogClick(DialogFragment dialog);

        public void negativeDialogClick(DialogFragment dialog);

        public void cancelDialogClick(DialogFragment dialog);

        public void cancelDialogOnOutsideTouch(DialogInterface dialog);
    }

    // Use this instance of the interface to deliver action events
    protected DialogFragmentListener mListener;

    /**
     * Stays null when the probe in onCreate finds no message view; initTextView then uses a fixed
     * color.
     */
    private ColorStateList textColor = null;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Detect color of textview default (based on theme).
        // Whethere we will use it or not is decided by the fragments.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage("");
        AlertDialog ad = builder.create();
        // The throwaway dialog is shown so its layout exists for findViewById, and it is dismissed
        // right after the color is read.
        ad.show();
        TextView bodyTextView = (TextView) ad.findViewById(android.R.id.message);
        if (bodyTextView != null) {
            textColor = bodyTextView.getTextColors();
        }
        ad.dismiss();
    }

    /**
     * Forwards any cancel of the dialog to the host's cancelDialogOnOutsideTouch.
     */
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        mListener.cancelDialogOnOutsideTouch(dialog);
    }

    protected AlertDialog.Builder setPositiveButton(AlertDialog.Builder builder, int positiveText) {
        return setPositiveButton(builder, positiveText, null);
    }

    /**
     * The optional caller listener runs first, then the host's positiveDialogClick, so any state
     * the caller changes is already set when the host is told.
     */
    protected AlertDialog.Builder setPositiveButton(AlertDialog.Builder builder, int positiveText,
                                                    final DialogInterface.OnClickListener initialListener) {

        return builder.setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                if (initialListener != null) {
                    initialListener.onClick(dialog, id);
                }

                mListener.positiveDialogClick(AbstractDialogFragment.this);
            }
        });

    }

    protected AlertDialog.Builder setNegativeButton(AlertDialog.Builder builder, int negativeText) {
        return builder.setNegativeButton(negativeText, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                mListener.negativeDialogClick(AbstractDialogFragment.this);
            }
        });
    }

    protected AlertDialog.Builder setCancelable(AlertDialog.Builder builder, boolean cancelable) {
        return setCancelable(builder, cancelable, null);
    }

    /**
     * Applies the flag to both the builder and this DialogFragment, since the fragment's own
     * cancelable setting governs the dialog it shows. Only when cancelable is the back key
     * intercepted, so the host hears cancelDialogClick.
     */
    protected AlertDialog.Builder setCancelable(AlertDialog.Builder builder, boolean cancelable,
                                                DialogInterface.OnKeyListener oklistener) {
        builder.setCancelable(cancelable);
        setCancelable(cancelable);
        if (cancelable) {
            return builder.setOnKeyListener(new DialogInterface.OnKeyListener() {

                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    boolean handled = true;
                    // Only a back-key release that was not cancelled counts, so the key-down event
                    // and cancelled gestures pass through. Returning false for them lets normal
                    // key handling continue.
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && !event.isCanceled()) {
                        mListener.cancelDialogClick(AbstractDialogFragment.this);
                        dialog.dismiss();
                    } else {
                        handled = false;
                    }
                    return handled;
                };
            });
        }
        return builder;
    }

    /**
     * The view is cast to TextView, so a caller passing any other view gets a ClassCastException.
     */
    protected TextView initTextView(View v) {
        TextView tv = (TextView) v;

        if (textColor == null) {
            tv.setTextColor(0xFF808080);
        } else {
            tv.setTextColor(textColor);
        }

        return tv;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Verify that the host activity implements the callback interface
        try {
            // Instantiate the NoticeDialogListener so we can send events to the
            // host
            mListener = (DialogFragmentListener) activity;
        } catch (ClassCastException e) {
            // The activity doesn't implement the interface, throw exception
            throw new ClassCastException(activity.toString() + " must implement NoticeDialogListener");
        }
    }

    /**
     * Skips showing when a fragment with this tag already exists in the manager, so repeated calls
     * do not stack duplicate dialogs.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        if (manager.findFragmentByTag(tag) == null) {
            super.show(manager, tag);
        }
    }

}
