package com.galteren.android.core.video.fragments;

import android.app.Activity;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galteren.android.core.R;
import com.galteren.android.core.account.Preferences;
import com.galteren.android.core.data.InternalProgress;
import com.galteren.android.core.data.db.ProgressDB;
import com.galteren.android.core.data.db.ReflectionDB;
import com.galteren.android.core.data.models.AbstractModel;
import com.galteren.android.core.data.models.InternalModels;
import com.galteren.android.core.util.Colors;
import com.galteren.android.core.util.ECStringUtils;
import com.galteren.android.core.util.UITools;
import com.galteren.android.core.util.progressEvents.ProgressEventQueueHelper;
import com.galteren.android.core.video.PlayerPM;
import com.galteren.android.core.video.VideoPlayerActivity;
import com.galteren.android.core.video.widget.LearnModeBoxedText;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one transcript line as a row of word views whose look depends on the player mode: plain or
 * colored words, underlined quiz words, or learn-mode input boxes for featured words.
 */
public class LineTranscriptFragment extends AbstractVideoFragment {
	
	/**
	 * Shared across instances and loaded from resources once, on the first onCreate; -1 means not
	 * loaded yet.
	 */
	private static int NUM_CHARS_TO_MAKE_TINY_TEXT = -1;
	private static int NUM_CHARS_TO_MAKE_TINY_TRANSLATION = -1;
	
	private InternalModels.Line transcript;
	private String translation = "";
	/** Should the text be displayed bigger than normal?
	 * This is an internal state to be kept in sync and not necessary queried from the UI. */
	private boolean bigText = false;
	/** Should the text font size be shrinked due to longer than normal line? */
	private boolean tinyText = false;
	private Colors colors;
	private LearnModeBoxedText learnBoxedText;
	private ViewGroup transcriptLayout;
	private TextView translationText;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		// Retained so the line, translation and size flags survive configuration changes without
		// being rebuilt from arguments.
		setRetainInstance(true);
		final Resources res= getResources();
		colors = new Colors(res);
		if (NUM_CHARS_TO_MAKE_TINY_TEXT == -1) {
			NUM_CHARS_TO_MAKE_TINY_TEXT = res.getInteger(R.integer.ec_num_chars_to_shrink_text);
		}
		if (NUM_CHARS_TO_MAKE_TINY_TRANSLATION == -1) {
			NUM_CHARS_TO_MAKE_TINY_TRANSLATION = res.getInteger(R.integer.ec_num_chars_to_shrink_translation);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View contentView = super.onCreateView(inflater, container, savedInstanceState);
		if (contentView == null) {
			contentView = inflater.inflate(R.layout.ec_transcript_details, container, false);
		}
		
		transcriptLayout = (ViewGroup) contentView.findViewById(R.id.transcriptLayout);
		translationText = (TextView) contentView.findViewById(R.id.translationText);
		
		// actually fill in all of the text views
		if (playerPM != null) {
			if(!playerPM.isLearnMode() && !playerPM.isSpeakMode()){
				//big text in a no-frills watch landscape mode
				bigText = true;
				Preferences prefs  = new Preferences(getActivity());
		        if(!prefs.isEnglishTranscriptEnabled()){
					transcriptLayout.setVisibility(View.GONE);
		        }
		        
		        if(!prefs.isLocalTranscriptEnabled()){
		        	translationText.setVisibility(View.GONE);
		        }
				
		        if (!ECStringUtils.isBlank(translation)) {
		        	//if there is some translation being displayed, don't exagerate English text
		        	bigText = false;
		        }
		        
			}else{
				//default behavior: not big but also not explicitly shrunk either
				transcriptLayout.setVisibility(View.VISIBLE);
				translationText.setVisibility(View.VISIBLE);
			}

			// English words come before the translation, and both read the visibility flags set
			// just above, so views hidden by preferences get no content.
			setEnglishWords();
			setTranslation();
		}

		return contentView;
	}

	private void setTranslation() {
		// An empty or hidden translation leaves the view untouched.
		if ((translation != null && translation.length() != 0) && translationText.getVisibility() == View.VISIBLE) {
			translationText.setText(translation);
			// If there are more than a certain number of characters, shrink the
			// text size
			if (translation.length() >= NUM_CHARS_TO_MAKE_TINY_TRANSLATION) {
				// make the text size smaller
				translationText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (translationText.getTextSize() * .9));
				translationText.setLineSpacing(0, 1.0f);// just a bit of tweaking
			}
		}
	}

	/**
	 * The line and its translation are kept in fields, not arguments, so the fragment needs
	 * setRetainInstance to keep them.
	 */
	public static LineTranscriptFragment newInstance(InternalModels.Line transcript) {
		LineTranscriptFragment fragment = new LineTranscriptFragment();
		fragment.transcript = transcript;
		fragment.translation = transcript.getTranslation();
		return fragment;
	}
	
	public int getLineId() {
		return transcript.getId();
	}
	
	/**
	 * Update the views for the words
	 */
	public void setEnglishWords() {
		// Returns early, without touching the database, before views exist or when the English
		// transcript is turned off.
		if (transcriptLayout == null || transcriptLayout.getVisibility() == View.GONE) return;
		Activity activityContext = getActivity();
		//TODO move this access to a Fragment or Activity scope on init and add check on cursor state here.
		ReflectionDB progRefDB = ProgressDB.getInstance(activityContext);
		SQLiteDatabase progSQLdb = progRefDB.openDB();
		
		// each word consumes its text from the front of the remaining line text
		String remainingTranscript = transcript.getText();
		// make the text size slightly smaller if the line is too big
		if (remainingTranscript.length() >= NUM_CHARS_TO_MAKE_TINY_TEXT) {
			tinyText = true;
		}
		// Rebuilds from scratch so that calling this again to refresh progress colors does not
		// duplicate words.
		transcriptLayout.removeAllViews();

		List<AbstractModel> words = transcript.getWords(activityContext);
		for (int i=0;i<words.size(); i++){
			InternalModels.LineWord wordInstance = (InternalModels.LineWord) words.get(i);
		
			boolean wordIsQuizzable = transcript.featuredWords.contains(wordInstance.getId());
			//Retrieve base Word to get the Name. Maybe InternalModels.LineWord should have "name" attribute...
			InternalModels.BaseWord baseWord = (InternalModels.BaseWord) ReflectionDB.getInstance(activityContext).retrieveById(InternalModels.BaseWord.class, wordInstance.getBaseWordId());
			// Each word takes the text up to and including its base-word name from the front of
			// the rest of the line, keeping the original case and punctuation. Words must come in
			// line order or the slicing will drift.
			String prettyWord = ECStringUtils.findStringBefore(baseWord.getName(), remainingTranscript);
			remainingTranscript = remainingTranscript.substring(prettyWord.length());
			
			TextView textView = defaultTextView(prettyWord, true);	
			
			// Underlining only applies in watch mode. In learn mode this view is replaced below,
			// and in speak mode hidden words are blanked.
			if (wordIsQuizzable && playerPM.isWatchMode()) { // underline the
																// hidden
																// words
				underLineText(textView);
			}
			if(playerPM.isLearnMode()){
					
				//only quizzable words should be displayed boxed like this, right?  what about starting words?
				if(wordIsQuizzable){
					String prettyLearnWord = ECStringUtils.removeEdgeSymbols(prettyWord);
					String startSymbols = ECStringUtils.getStartSymbols(prettyWord);
					String endSymbols = ECStringUtils.getEndSymbols(prettyWord);
					// Leading and trailing punctuation get plain views around the boxes, so only
					// the letters are typed.
					if (!startSymbols.equals("")) {
						textView = defaultTextView(startSymbols, false);
						transcriptLayout.addView(textView);
					}
					List<LearnModeBoxedText> tempLearnModeBoxedTextList = new ArrayList<LearnModeBoxedText>();
					String[] separatedStrings = ECStringUtils.getSeparatedStrings(prettyLearnWord);
					String previousEntry = wordInstance.getLearnModeInput();
					boolean hasPreviousAnswer = previousEntry!=null;
					String[] previousArray = null;
					if(hasPreviousAnswer){
						//split the previous entry by whitespace and index into it per box.
						//it really should be from the entry object instead.
						previousArray = previousEntry.split("\\s+");
					}
					for (int index = 0; index < separatedStrings.length; ++index) {
						learnBoxedText = new LearnModeBoxedText(getVideoPlayerActivity(), transcript, playerPM, wordInstance,
								separatedStrings[index], prettyLearnWord, index);
						for (TextView editText : learnBoxedText.getEditTextList()) {
							setCustomSize(editText);
						}
						// Each box needs a unique id so its state can be saved and restored by the
						// activity.
						final int id = ((VideoPlayerActivity)getActivity()).findUnusedId(0); 
						learnBoxedText.setId(id);
	
						if (index == 0) {
							learnBoxedText.setFirstWord(true);
						}
						
						//TODO use the learnProgressManager to populate previous answers.
						if (index == separatedStrings.length - 1) {
							learnBoxedText.setLastWord(true);
						}
						if(hasPreviousAnswer){
							if(index<previousArray.length) learnBoxedText.setText(previousArray[index]);
							else learnBoxedText.reset();
						}
						InternalModels.ProgressEntry pe = InternalProgress.getProgressEntry(progRefDB, progSQLdb, activityContext, wordInstance, "LearnProgress");
						//TODO remove all this color logic once done migrating to Drawable
						learnBoxedText.setBoxColor(R.drawable.box_container_gray); // default.
						if(pe!=null){
							if ("GOOD".equals(pe.getProgressDetail())) {
								// On the last line, once it is learned, a perfect score shows the
								// play-again button and anything less goes to the post-roll.
								if (playerPM.lastLine() && playerPM.isLineLearned()) {
									if(playerPM.getLearnScore()==100){
										UITools.show(getActivity().findViewById(R.id.playAgain));
									}
									else if (playerPM.getLearnScore()!=100) {
										((VideoPlayerActivity)getActivity()).isShowPostRollFirst = true;
										((VideoPlayerActivity)getActivity()).videoFragment.doneButton();
									}
								}
								learnBoxedText.setCompleted(true);
								learnBoxedText.setOnClickListener(definitionClicked);
							}
							learnBoxedText.showLetterStatus();
						}
	
						learnBoxedText.setTag(wordInstance);
						transcriptLayout.addView(learnBoxedText);
						tempLearnModeBoxedTextList.add(learnBoxedText);
						// keep the spaces between words being displayed
						if (!learnBoxedText.isLastWord()) {
							textView = defaultTextView(" ", false);
							transcriptLayout.addView(textView);
						}
					}
					
					if (!endSymbols.equals("")) {
						textView = defaultTextView(endSymbols, false);
						transcriptLayout.addView(textView);
					}
	
					((VideoPlayerActivity)getActivity()).getBoxedTextManager().addFeaturedWord(wordInstance.getId(), tempLearnModeBoxedTextList);
				}
				
			} else if(playerPM.isSpeakMode()){
				
				//don't show "blanks" of words that aren't quizzable, instead show all words but apply spoken state.
				if (wordIsQuizzable && playerPM.isHiddenChallengeMode()) {
					textView.setText(ECStringUtils.blankWord(prettyWord));
					
				} else {
					// color the word by its spoken state
					InternalModels.ProgressEntry pe = InternalProgress.getProgressEntry(progRefDB, progSQLdb, activityContext, wordInstance, "SpeakProgress");
					
					// No progress entry counts as unspoken: the word keeps its default color. Any
					// detail other than GOOD or BAD, if not empty, shows yellow.
					String reinforcedWord = pe==null ? null : pe.getProgressDetail();
					
					if ("GOOD".equals(reinforcedWord)) {
						textView.setTextColor(colors.green);
					} else if ("BAD".equals(reinforcedWord)) {
						textView.setTextColor(colors.red);
					} else if (reinforcedWord != null && reinforcedWord.length() > 0) {
						textView.setTextColor(colors.yellow);
					}
				}
				
			} else if (playerPM.isWatchMode()) {
				
				// Watch state is stored per line, not per word, so every word on a completed line
				// turns green.
				InternalModels.ProgressEntry pe = InternalProgress.getProgressEntry(progRefDB, progSQLdb, activityContext, transcript, "LineWatchState");
				
				if(pe!=null && "COMPLETE".equals(pe.getProgressDetail())){
					textView.setTextColor(colors.green);
				}
			}
		
			// quizzable words in learn mode were already added as boxed text above
			if (!playerPM.isLearnMode() || (playerPM.isLearnMode() && !wordIsQuizzable)) {
				textView.setTag(wordInstance);
				transcriptLayout.addView(textView);
			}
		}	
		
		// if there are stragglers, display them 
		if (remainingTranscript.length() > 0) {
			transcriptLayout.addView(defaultTextView(remainingTranscript, false));
		}
		// Closes the connection opened at the top; the early return above happens before it is
		// opened.
		progSQLdb.close();
	}// setEnglishWords()
	
	private TextView defaultTextView(String word, boolean definition) {
		TextView textView = (TextView) getActivity().getLayoutInflater().inflate(R.layout.ec_transcript_text, null);
		//TODO transfer LayoutParams from xml java - also consider using some other xml for convenience like GridView item or something, somehow.
		textView.setText(word);
		if (definition) {
			textView.setOnClickListener(definitionClicked);
		}
		setCustomSize(textView);
		return textView;
	}
	
	/**
	 * Big text wins over tiny text. Scale factors apply to the size already on the view: 1.1
	 * enlarges by 10%, 0.85 shrinks by 15%.
	 */
	private void setCustomSize(TextView textView) {
		if(bigText){
			textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (textView.getTextSize() * 1.1));
		}else if(tinyText){
			textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (textView.getTextSize() * 0.85));
			textView.setPadding(1, 1, 2, 1);
		}
	}
	
	private static void underLineText(TextView textView) {
		SpannableString content = new SpannableString(textView.getText());
		content.setSpan(new UnderlineSpan(), 0, textView.length(), 0);
		textView.setText(content);
	}
	
	
	private View.OnClickListener definitionClicked = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			displayWordDetails(getActivity(), v, playerPM);
			// The clicked view's tag must be the LineWord; both the word views and the boxes set
			// it before they are added.
			ProgressEventQueueHelper.queueWordProgressEvent(getActivity(), playerPM, (InternalModels.LineWord) v.getTag(), "studied");
		}

	};

	/**
	 * Pauses the video and opens the definition dialog for the word tagged on the view; a null
	 * view does nothing.
	 */
	public static void displayWordDetails(FragmentActivity activity, View v, PlayerPM playerPM) {
		if (v != null) {
			playerPM.playerVideoToPause();
			InternalModels.LineWord word = (InternalModels.LineWord) v.getTag();
			Bundle bundle = new Bundle(1);
			bundle.putInt("wordKey", word.getId());
			
			
			DefinitionDialogFragment dd = new DefinitionDialogFragment();
        	dd.setArguments(bundle); 
			dd.show(activity.getSupportFragmentManager(), "Word Detail");
		}
	}
}
