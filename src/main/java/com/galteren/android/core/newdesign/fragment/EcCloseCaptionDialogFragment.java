/*
 * Shows a transcript picker with an English checkbox and, for most site languages, a
 * local-language checkbox plus a note on how complete the translation is. onCreateDialog reads two
 * translation flags from the fragment arguments and the site language and saved choices from
 * Preferences. OK writes both checkbox states back and posts an
 * EcVideoStatusHideCloseCaptionEvent; Cancel and the back key only dismiss. Localized texts come
 * from three parallel language lookups that return an empty string for any language they do not
 * list.
 */
package com.galteren.android.core.newdesign.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galteren.android.core.R;
import com.galteren.android.core.account.Preferences;
import com.galteren.android.core.newdesign.events.EcVideoStatusHideCloseCaptionEvent;
import com.galteren.android.core.util.UITools;

import de.greenrobot.event.EventBus;

import java.util.LinkedList;

import org.androidannotations.annotations.EFragment;

@EFragment
public class EcCloseCaptionDialogFragment extends EcBaseDialogFragment {

    /**
     * Site-language values, compared case-insensitively against Preferences.getSiteLanguage().
     */
    private static final String  ENGLISH_LANGUAGE = "en";
    private static final String  SPANISH_LANGUAGE = "es";
    private static final String  JAPANESE_LANGUAGE = "ja";
    private static final String  KOREAN_LANGUAGE = "ko";
    private static final String  PORTUGUESE_LANGUAGE = "pt";
    private static final String  TURKISH_LANGUAGE = "tr";
    private static final String  VIETNAMESE_LANGUAGE = "vi";
    private static final String  CHINESE_LANGUAGE = "zh";
    private static final String  ARABIAN_LANGUAGE = "ar";
    private static final String  REST_OF_THE_WORLD = "row";

    /**
     * Argument keys read in onCreateDialog; a key missing from the Bundle reads as false.
     */
    public static String IS_NO_TRANSLATION_AVAILABLE = "isTranslationAvailable";
    public static String IS_ALL_LINES_TRANSLATION_AVAILABLE = "isAllLinesTranslationAvailable";

    private TextView availableTranscriptMessage;
    private RelativeLayout localTranscriptContainer;
    private TextView localTranscriptText;

    LinkedList<Integer> selectedItems = new LinkedList<Integer>();
    private CheckBox englishTranscriptCheckbox;
    private CheckBox localTranscriptCheckbox;

    /**
     * Copied from the arguments each time the dialog is built.
     */
    private boolean isNoTranslationAvailable;
    private boolean isAllLinesTranslationAvailable;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Preferences prefs = new Preferences(getActivity());
        Bundle bundle = getArguments();
        // getArguments() must be non-null here. If both keys are absent, both flags are false, and
        // the not-all-lines message is shown.
        isNoTranslationAvailable = bundle.getBoolean(IS_NO_TRANSLATION_AVAILABLE);
        isAllLinesTranslationAvailable = bundle.getBoolean(IS_ALL_LINES_TRANSLATION_AVAILABLE);
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.ec_close_caption_fragment, null);
        englishTranscriptCheckbox = (CheckBox) view.findViewById(R.id.english_transcript_checkbox);
        localTranscriptCheckbox = (CheckBox) view.findViewById(R.id.local_transcript_checkbox);
        availableTranscriptMessage = (TextView) view.findViewById(R.id.available_transcript_message);
        localTranscriptText = (TextView) view.findViewById(R.id.local_transcript_text);
        localTranscriptContainer = (RelativeLayout) view.findViewById(R.id.local_transcript_container);
        // Must be non-null, since equalsIgnoreCase is called on it directly.
        String language = prefs.getSiteLanguage();
        // en, row, tr and ar hide the local row and the message. Any other value keeps the row
        // visible, including a language with no lookup entry such as fr, where the label stays an
        // empty string.
        if (language.equalsIgnoreCase(ENGLISH_LANGUAGE) || language.equalsIgnoreCase(REST_OF_THE_WORLD) || language.equalsIgnoreCase(TURKISH_LANGUAGE) || language.equalsIgnoreCase(ARABIAN_LANGUAGE)) {
            UITools.hide(localTranscriptContainer);
            UITools.hide(availableTranscriptMessage);
        } else {
            // The local checkbox starts from the saved local-transcript choice.
            localTranscriptText.setText(getLocalTranscriptText(language));
            localTranscriptCheckbox.setChecked(prefs.isLocalTranscriptEnabled());
            // Example: isAll false and isNo true shows the no-translation message. isAll true
            // leaves the message text untouched whatever isNo is.
            if (!isAllLinesTranslationAvailable) {
                if (!isNoTranslationAvailable) {
                    availableTranscriptMessage.setText(getNotAllLinesTranslatedMessage(language));
                } else {
                    availableTranscriptMessage.setText(getNoTranslationMessage(language));
                }
            }
        }
        // Set for every language, since the English checkbox is never hidden here.
        englishTranscriptCheckbox.setChecked(prefs.isEnglishTranscriptEnabled());
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.transcript_picker_title);
        builder.setView(view);
        // Cancel dismisses without saving, so checkbox changes made in the dialog are discarded.
        setNegativeButton(builder, R.string.cancel);
        // Receives the same Preferences instance that seeded the checkboxes, so OK writes back to
        // where the values were read.
        setPositiveButton(builder, R.string.ok, prefs);
        // Sets both the dialog's and the fragment's cancelable flag and installs the back-key
        // handler.
        setCancelable(builder, true);
        return builder.create();

    }
    /**
     * Writes both checkbox states, including the local one when its row is hidden and setChecked
     * was never called on it. It then posts the hide event on the default bus; AlertDialog closes
     * the dialog itself after a button click.
     */
    protected void setPositiveButton(AlertDialog.Builder dialogBuilder, int stringResource, final Preferences prefs) {
        dialogBuilder.setPositiveButton(stringResource, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                prefs.setEnglishTranscript(englishTranscriptCheckbox.isChecked());
                prefs.setLocalTranscript(localTranscriptCheckbox.isChecked());
                EventBus.getDefault().post(new EcVideoStatusHideCloseCaptionEvent());
            }
        });
    }

    protected void setNegativeButton(AlertDialog.Builder dialogBuilder, int stringResource) {
        dialogBuilder.setNegativeButton(stringResource, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Returns the builder for chaining. The fragment-level flag is set too, because DialogFragment
     * applies its own cancelable flag to the dialog and would otherwise override the builder's.
     */
    protected AlertDialog.Builder setCancelable(AlertDialog.Builder b, boolean canBeCancelled) {
        b.setCancelable(canBeCancelled);
        setCancelable(canBeCancelled);
        if (canBeCancelled) {
            // Back is consumed only on a non-canceled key-up. The key-down passes through, and a
            // press whose tracking was canceled does not dismiss.
            b.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Handle the back key if the user presses it
                    if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_UP) &&
                            !event.isCanceled()) {
                        dialog.dismiss();
                        return true;
                    } else {
                        return false;
                    }
                }
            });
        }

        return b;
    }

    /**
     * Returns the local-transcript label for es, ja, ko, pt, tr, vi or zh, and an empty string
     * otherwise. For example, "PT" matches pt because comparison ignores case.
     */
    private String getLocalTranscriptText(String language) {
        String localSubtitle = "";
        if (language.equalsIgnoreCase(SPANISH_LANGUAGE)) {
            localSubtitle = getString(R.string.es_local_transcript_text);
        } else if (language.equalsIgnoreCase(JAPANESE_LANGUAGE)) {
            localSubtitle = getString(R.string.ja_local_transcript_text);
        } else if (language.equalsIgnoreCase(KOREAN_LANGUAGE)) {
            localSubtitle = getString(R.string.ko_local_transcript_text);
        } else if (language.equalsIgnoreCase(PORTUGUESE_LANGUAGE)) {
            localSubtitle = getString(R.string.pt_local_transcript_text);
        } else if (language.equalsIgnoreCase(TURKISH_LANGUAGE)) {
            localSubtitle = getString(R.string.tr_local_transcript_text);
        } else if (language.equalsIgnoreCase(VIETNAMESE_LANGUAGE)) {
            localSubtitle = getString(R.string.vi_local_transcript_text);
        } else {
            if (language.equalsIgnoreCase(CHINESE_LANGUAGE)) {
                localSubtitle = getString(R.string.zh_local_transcript_text);
            }
        }
        return localSubtitle;
    }

    /**
     * Same language table as getLocalTranscriptText, used when only some lines are translated.
     */
    private String getNotAllLinesTranslatedMessage(String language) {
        String message = "";
        if (language.equalsIgnoreCase(SPANISH_LANGUAGE)) {
            message = getString(R.string.es_not_all_lines_translation_message);
        } else if (language.equalsIgnoreCase(JAPANESE_LANGUAGE)) {
            message = getString(R.string.ja_not_all_lines_translation_message);
        } else if (language.equalsIgnoreCase(KOREAN_LANGUAGE)) {
            message = getString(R.string.ko_not_all_lines_translation_message);
        } else if (language.equalsIgnoreCase(PORTUGUESE_LANGUAGE)) {
            message = getString(R.string.pt_not_all_lines_translation_message);
        } else if (language.equalsIgnoreCase(TURKISH_LANGUAGE)) {
            message = getString(R.string.tr_not_all_lines_translation_message);
        } else if (language.equalsIgnoreCase(VIETNAMESE_LANGUAGE)) {
            message = getString(R.string.vi_not_all_lines_translation_message);
        } else {
            if (language.equalsIgnoreCase(CHINESE_LANGUAGE)) {
                message = getString(R.string.zh_not_all_lines_translation_message);
            }
        }
        return message;
    }

    /**
     * Same table again, used when the arguments say no translation is available at all.
     */
    private String getNoTranslationMessage(String language) {
        String message = "";
        if (language.equalsIgnoreCase(SPANISH_LANGUAGE)) {
            message = getString(R.string.es_no_translation_message);
        } else if (language.equalsIgnoreCase(JAPANESE_LANGUAGE)) {
            message = getString(R.string.ja_no_translation_message);
        } else if (language.equalsIgnoreCase(KOREAN_LANGUAGE)) {
            message = getString(R.string.ko_no_translation_message);
        } else if (language.equalsIgnoreCase(PORTUGUESE_LANGUAGE)) {
            message = getString(R.string.pt_no_translation_message);
        } else if (language.equalsIgnoreCase(TURKISH_LANGUAGE)) {
            message = getString(R.string.tr_no_translation_message);
        } else if (language.equalsIgnoreCase(VIETNAMESE_LANGUAGE)) {
            message = getString(R.string.vi_no_translation_message);
        } else {
            if (language.equalsIgnoreCase(CHINESE_LANGUAGE)) {
                message = getString(R.string.zh_no_translation_message);
            }
        }
        return message;
    }
}
