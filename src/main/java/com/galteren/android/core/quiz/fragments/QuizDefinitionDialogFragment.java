package com.galteren.android.core.quiz.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RatingBar;
import android.widget.TextView;

import com.galteren.android.core.R;
import com.galteren.android.core.audio.player.SimpleMediaPlayer;
import com.galteren.android.core.data.db.ReflectionDB;
import com.galteren.android.core.data.models.InternalModels;
import com.galteren.android.core.video.fragments.DefinitionDialogFragment;

/**
 * Shows a quiz word's definition, rating and pronunciation; the word is read from the database by
 * the integer id in the WORD_KEY argument.
 */
public class QuizDefinitionDialogFragment extends DefinitionDialogFragment{
	public static final String WORD_KEY = "wordKey";
	private ImageButton wordAudio;
	
	private View.OnClickListener quizSpeakerListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// The tag holds the audio URL set in setWordDetails, so the button plays whatever word
			// this dialog was built for.
			SimpleMediaPlayer.play(getActivity(), v.getTag().toString());
		}        
    };

	public Dialog onCreateDialog(Bundle savedInstanceState) {
		
		ReflectionDB db = ReflectionDB.getInstance(getActivity());
		// Stored in the inherited inflater field before any title view is built.
		inflater = getActivity().getLayoutInflater(); 

		View view = inflater.inflate(R.layout.ec_word_detail, null);
		
		TextView wordDesc = initTextView(view.findViewById(R.id.word_desc));
		// Must run before setCustomTitle below, because setWordDetails is what assigns titleView;
		// if the word is not found, titleView keeps its earlier value.
		setWordDetails(wordDesc, db);	
		
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());		
		dialogBuilder.setCustomTitle(titleView);
		dialogBuilder.setView(view);
		
		setPositiveButton(dialogBuilder, R.string.continue_button);
		// Disables the default back-key cancel, so the key listener below is the only back-key
		// path and it reports through cancelDialogClick.
		setCancelable(false);
		dialogBuilder.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				// Only the key release is handled, so one back press dismisses and notifies once
				// rather than on both down and up.
				if(keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP)
				{
					dialog.dismiss();
		            mListener.cancelDialogClick(QuizDefinitionDialogFragment.this);
				}
				// Returning false leaves the event unconsumed, so other key handling still sees
				// it.
				return false;
			}
		});		
		return dialogBuilder.create();
	}
	
	public View getTitleView(InternalModels.BaseWord root) {

		View viewTitle = super.getTitleView(root); 

		RatingBar wordRating = (RatingBar) viewTitle.findViewById(R.id.word_rating);
		wordAudio = (ImageButton) viewTitle.findViewById(R.id.title_speaker);

		// The cast assumes every root passed here is a QuizWord.
		InternalModels.WordState wordState = ((InternalModels.QuizWord)root).getWordState();
		// Reset first so a word with no state shows zero stars.
		wordRating.setRating(0);
		if(wordState != null)
		{
			wordRating.setRating(wordState.getBucket());
		}
		
		return viewTitle;
	}
		
	public void setWordDetails(TextView wordDesc, ReflectionDB db) {
		final InternalModels.QuizWord theWord = (InternalModels.QuizWord) db.retrieveById(InternalModels.QuizWord.class, this.getArguments().getInt(WORD_KEY));
		
		if(theWord != null){
			// Builds the title view, which also assigns wordAudio; the audio setup below relies on
			// this ordering.
			titleView = getTitleView(theWord);
			StringBuilder sb = new StringBuilder();
			sb.append("<b><i>");
			sb.append(theWord.getPartOfSpeech());
			sb.append(": </i>");
			sb.append(theWord.getDescription());
			sb.append("</b>");
			
			wordDesc.setText(Html.fromHtml(sb.toString()));		

			if (theWord.getAudioURL() != null) {
				String audioUrl = theWord.getAudioURL();
				wordAudio.setTag(audioUrl);
				wordAudio.setOnClickListener(quizSpeakerListener);
			
				// Playback starts as soon as the dialog is built, but only while attached to an
				// activity.
				if (getActivity() != null) {
					SimpleMediaPlayer.play(getActivity(), audioUrl);
				}
			}		
		}
	}
}
