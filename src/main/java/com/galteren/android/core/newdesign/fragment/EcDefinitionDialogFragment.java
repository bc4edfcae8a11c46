/*
 * Shows a word's details in an alert dialog built from its argument bundle. The title holds the
 * spelling, the pronunciation in a custom font and a speaker icon. The body holds the part of
 * speech, the definition and an example. On a fresh creation the word audio plays automatically.
 * Tapping the speaker replays it and sends an analytics event built from ids read in
 * initializeTitle. Both Continue and cancel post an EcWordDetailHideEvent carrying the line index
 * and keyboard flag. When restored from saved state, the dialog dismisses itself and skips the
 * autoplay.
 */
package com.galteren.android.core.newdesign.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galteren.android.core.R;
import com.galteren.android.core.audio.player.WordDetailAudioPlayer;
import com.galteren.android.core.ga.util.EcGaEventsUtil;
import com.galteren.android.core.ga.util.EcGaManager;
import com.galteren.android.core.newdesign.events.EcWordDetailHideEvent;
import com.galteren.android.core.util.ECStringUtils;
import com.galteren.android.core.util.EcConstants;
import com.galteren.android.core.util.NetworkHelper;

import de.greenrobot.event.EventBus;

public class EcDefinitionDialogFragment extends EcBaseDialogFragment {

    /**
     * Argument keys the caller must fill: long for the three ids, int for LINE_INDEX, boolean for
     * SHOW_KEYBOARD, a Serializable ActivityType, and strings for the rest.
     */
    public static final String WORD_HEAD_ID = "wordHeadId";
    public static final String ORTHOGRAPHY = "orthography";
    public static final String PRONUNCIATION = "pronunciation";
    public static final String AUDIO_URL = "audioUrl";
    public static final String PART_OF_SPEECH = "partOfSpeech";
    public static final String DEFINITION = "definition";
    public static final String EXAMPLE = "example";
    public static final String DIALOG_LINE_ID = "dialogLineId";
    public static final String DIALOG_ID = "dialogId";
    public static final String ACTIVITY_TYPE = "activityType";
    public static final String LINE_INDEX = "lineIndex";
    public static final String SHOW_KEYBOARD = "showKeyboard";
    /**
     * Appended after the part-of-speech text so the label ends with a colon.
     */
    private static final String SEPARATOR = ":";
    private ImageView wordAudio;
    /**
     * One holder reused for several TextViews in turn; it keeps no lasting meaning.
     */
    private TextView textHolder;
    /**
     * Set in initializeTitle and read later by sendGaEvent when the speaker is tapped.
     */
    private long lineId, wordHeadId, dialogId;
    /**
     * True only when the dialog is rebuilt from saved state; it blocks the automatic audio in
     * initializeTitle.
     */
    private boolean fromCreate;
    private EcConstants.ActivityType activityType;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The flag is set before initializeTitle reads it, and the dialog is still built below
        // because this method must return one.
        if (savedInstanceState != null) {
            fromCreate = true;
            dismiss();
        }
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View titleView = inflater.inflate(R.layout.ec_definition_dialog_title, null);
        View descriptionView = inflater.inflate(R.layout.ec_definition_dialog_detail, null);
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
        // Title setup runs first; it stores the ids and ActivityType that the analytics event
        // needs.
        dialogBuilder.setCustomTitle(initializeTitle(titleView));
        dialogBuilder.setView(initializeDescription(descriptionView));
        // Cancelable, so back or an outside tap goes through onCancel, which posts the same hide
        // event as Continue.
        dialogBuilder.setCancelable(true);
        setPositiveButton(dialogBuilder, R.string.continue_button);
        return dialogBuilder.create();
    }

    private void setPositiveButton(AlertDialog.Builder dialogBuilder, int stringResource) {
        dialogBuilder.setPositiveButton(stringResource, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                hideDialog();
            }
        });
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        hideDialog();
    }

    private void hideDialog() {
        // Missing keys read as 0 and false through Bundle's defaults.
        EventBus.getDefault().
                post(new EcWordDetailHideEvent(getArguments().getInt(LINE_INDEX), getArguments().getBoolean(SHOW_KEYBOARD)));
    }

    private View initializeTitle(View titleView) {
        String title = getArguments().getString(ORTHOGRAPHY);
        String pronunciation = getArguments().getString(PRONUNCIATION);
        final String audioUrl = getArguments().getString(AUDIO_URL);
        lineId = getArguments().getLong(DIALOG_LINE_ID);
        wordHeadId = getArguments().getLong(WORD_HEAD_ID);
        dialogId = getArguments().getLong(DIALOG_ID);
        activityType = (EcConstants.ActivityType) getArguments().getSerializable(ACTIVITY_TYPE);
        textHolder = (TextView) titleView.findViewById(R.id.ecWordTitle);
        textHolder.setText(title);
        textHolder = (TextView) titleView.findViewById(R.id.ecWordPhoneme);
        // The phoneme line replaces textHolder's earlier target and is styled with the custom
        // typeface.
        textHolder.setText(ECStringUtils.getPronuncation(getActivity(), pronunciation));
        textHolder.setTypeface(ECStringUtils.getCustomFont(getActivity()));
        wordAudio = (ImageView) titleView.findViewById(R.id.ecWordSpeaker);
        wordAudio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap both replays the audio and logs the event; the automatic play at creation
                // logs nothing.
                playWordAudio(audioUrl);
                sendGaEvent();
            }
        });
        // Autoplay happens only on a fresh creation, not after state restore.
        if (!fromCreate) playWordAudio(audioUrl);
        return titleView;
    }

    private View initializeDescription(View descriptionView) {
        // The raw part-of-speech argument is passed through ECStringUtils.getPartsOfSpeech before
        // display.
        String partOfSpeech = ECStringUtils.getPartsOfSpeech(getActivity(), getArguments().getString(PART_OF_SPEECH));
        String definition = getArguments().getString(DEFINITION);
        String example = getArguments().getString(EXAMPLE);
        textHolder = (TextView) descriptionView.findViewById(R.id.ecWordPartOfSpeech);
        textHolder.setText(partOfSpeech + SEPARATOR);
        textHolder = (TextView) descriptionView.findViewById(R.id.ecWordDefinition);
        textHolder.setText(definition);
        textHolder = (TextView) descriptionView.findViewById(R.id.ecWordExample);
        textHolder.setText(example);
        return descriptionView;
    }

    private void playWordAudio(String audioUrl) {
        WordDetailAudioPlayer.play(getActivity(), audioUrl);
    }

    private void sendGaEvent() {
        // The label combines the dialog, line and word-head ids with player version, activity type
        // and connectivity type.
        EcGaManager.getInstance().sendGaEvent("VideoPlayer Screen",
                "Player", "Select",
                EcGaEventsUtil.getGaShowWordDetailEvent(dialogId, lineId, wordHeadId, EcGaEventsUtil.getPlayerVersion(getActivity()), activityType, NetworkHelper.getConnectivityType(getActivity())),
                EcGaEventsUtil.getGaEventTimeStamp());
    }

}
