/*
 * Builds a multi-choice dialog of transcript options: English always, and a local transcript only
 * when the IS_TRANSLATION_AVAILABLE argument is true. Ticks start from the stored Preferences, and
 * every change is tracked in selectedItems as option indexes. OK writes both preferences from that
 * list, while Cancel writes nothing.
 */
package com.galteren.android.core.video.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.galteren.android.core.R;
import com.galteren.android.core.account.Preferences;
import com.galteren.android.core.fragments.AbstractDialogFragment;

import java.util.LinkedList;

/**
 * Dialog for setting the CC preference.
 */
public class CCDialogFragment extends AbstractDialogFragment {

    // The argument tag for the key
    public static String IS_TRANSLATION_AVAILABLE = "isTranslationAvailable";

    // The selected checkboxes
    LinkedList<Integer> selectedItems;

    public CCDialogFragment() {
        // Holds indexes of ticked options: 0 for English, 1 for the local transcript.
        selectedItems = new LinkedList<Integer>();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Arguments must be set before the dialog is built; a missing key reads as false, giving
        // only the English option.
        boolean isTranslationAvailable = getArguments().getBoolean(IS_TRANSLATION_AVAILABLE);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        final Preferences prefs = new Preferences(getActivity());

        builder.setTitle(R.string.transcript_picker_title);

        CharSequence[] options;
        boolean[] checked;

        // Array length follows availability, so index 1 exists only when a translation is offered.
        if (!isTranslationAvailable) {
            options = new CharSequence[1];
            checked = new boolean[1];
        } else {
            options = new CharSequence[2];
            checked = new boolean[2];
        }

        // English transcript option is always present.
        checked[0] = prefs.isEnglishTranscriptEnabled();
        options[0] = getString(R.string.english_transcript);
        if (checked[0])
            selectedItems.add(0);

        // Localized transcript option is optional.
        if (isTranslationAvailable) {
            checked[1] = prefs.isLocalTranscriptEnabled();
            options[1] = getString(R.string.local_transcript);
            if (checked[1])
                selectedItems.add(1);
        }

        builder.setMultiChoiceItems(options, checked, new DialogInterface.OnMultiChoiceClickListener() {
            public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                // which is the option index, matching the 0 and 1 used below.
                if (isChecked) {
                    selectedItems.add(which);
                } else if (selectedItems.contains(which)) {
                    // Integer.valueOf forces remove(Object), removing the value rather than the
                    // element at position which.
                    selectedItems.remove(Integer.valueOf(which));
                }
            }
        });

        setNegativeButton(builder, R.string.cancel);
        setPositiveButton(builder, R.string.ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                prefs.setEnglishTranscript(selectedItems.contains(0));
                // Without a translation, index 1 is never added, so OK always stores the local
                // transcript as off.
                prefs.setLocalTranscript(selectedItems.contains(1));
            }
        });

        setCancelable(builder, true);

        return builder.create();
    }
}
