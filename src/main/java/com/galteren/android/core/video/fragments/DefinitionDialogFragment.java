/*
 * Shows a definition dialog for the line word whose id is passed under WORD_KEY. onCreateDialog
 * inflates the body, then setWordDetails loads the LineWord and its BaseWord from ReflectionDB,
 * builds the title bar through getTitleView, fills in the description and, if the word has an
 * audio URL, plays it at once and wires the speaker button to replay it. The title view and the
 * speaker button are fields filled during setWordDetails, so it must run before the builder takes
 * titleView. If either lookup returns null, the description stays empty and titleView stays null.
 */
package com.galteren.android.core.video.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.galteren.android.core.R;
import com.galteren.android.core.audio.player.WordDetailAudioPlayer;
import com.galteren.android.core.data.db.ReflectionDB;
import com.galteren.android.core.data.models.InternalModels;
import com.galteren.android.core.fragments.AbstractDialogFragment;
import com.galteren.android.core.util.ECStringUtils;

/**
 * Dialog for displaying word definition.
 */
public class DefinitionDialogFragment extends AbstractDialogFragment {

    /**
     * Argument key holding the id of the LineWord to show.
     */
    public static final String WORD_KEY = "wordKey";

    protected View titleView;
    private ImageButton wordAudio;
    protected boolean isQuiz = false;
    protected LayoutInflater inflater;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ReflectionDB db = ReflectionDB.getInstance(getActivity());

        //create view
        inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.ec_word_detail, null);
        TextView wordDesc = initTextView(view.findViewById(R.id.word_desc));

        // get word instance
        setWordDetails(wordDesc, db);

        // build dialog
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
        // Filled by setWordDetails above; null when the word or its base word was not found.
        dialogBuilder.setCustomTitle(titleView);
        dialogBuilder.setView(view);

        setPositiveButton(dialogBuilder, R.string.continue_button);

        setCancelable(dialogBuilder, true);

        return dialogBuilder.create();
    }

    /**
     * Builds the title bar with the word and its pronunciation and keeps its speaker button
     * @param root BaseWord
     * @return the title bar view
     */
    public View getTitleView(InternalModels.BaseWord root) {

        FragmentActivity act = getActivity();
        LayoutInflater inflater = act.getLayoutInflater();
        View viewTitle = inflater.inflate(R.layout.ec_word_detail_titlebar, null);

        TextView wordTitle = initTextView(viewTitle.findViewById(R.id.word_title));

        TextView wordPhonene = initTextView(viewTitle.findViewById(R.id.word_phoneme));

        // Assigned here so that setWordDetails can attach the audio right after getTitleView
        // returns.
        wordAudio = (ImageButton) viewTitle.findViewById(R.id.title_speaker);

        //set pronunciation
        wordPhonene.setText(ECStringUtils.getPronuncation(act, root.getPronunciation()));
        // The custom font is loaded through the title view's context and applied to the
        // pronunciation text.
        wordPhonene.setTypeface(ECStringUtils.getCustomFont(wordTitle.getContext()));

        // set word name
        wordTitle.setText(root.getName());

        return viewTitle;
    }

    /**
     * Set the Word details
     *
     * @param wordDesc TextView to display word definition
     * @param db       Database to use for retrieval
     */
    public void setWordDetails(TextView wordDesc, ReflectionDB db) {
        // A missing argument reads as id 0.
        InternalModels.LineWord wordInstance = (InternalModels.LineWord) db.retrieveById(InternalModels.LineWord.class, getArguments().getInt(WORD_KEY));

        if (wordInstance != null) {

            // The definition, pronunciation and audio come from the base word the line word points
            // to.
            InternalModels.BaseWord root = (InternalModels.BaseWord) db.retrieveById(InternalModels.BaseWord.class, wordInstance.getBaseWordId());

            if (root != null) {
                titleView = getTitleView(root);

                //set description
                wordDesc.setText(Html.fromHtml("<b><i>" + root.getPartOfSpeech() + ": </i>" + root.getDescription() + "</b>"));

                // play the word's audio and let the speaker button replay it
                String audioUrl = root.getAudioURL();
                if (audioUrl != null) {
                    // The URL is stored on the button so the shared speakerListener can read it
                    // back from the clicked view.
                    wordAudio.setTag(audioUrl);
                    wordAudio.setOnClickListener(speakerListener);
                    // Audio plays as soon as the dialog is built, not only on a button press.
                    WordDetailAudioPlayer.play(getActivity(), audioUrl);
                }
            }
        }
    }

    /**
     * Replays the URL held in the clicked view's tag; only attached to the button after a tag is
     * set.
     */
    protected View.OnClickListener speakerListener = new View.OnClickListener() {
        public void onClick(View v) {
            WordDetailAudioPlayer.play(getActivity(), v.getTag().toString());
        }
    };

}
