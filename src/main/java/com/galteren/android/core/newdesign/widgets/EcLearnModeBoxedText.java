/*
 * Lays out one word of a transcript as a row of child views, one per character: whitespace becomes
 * a plain text view, ASCII letters become one-character input boxes collected in editTextList, and
 * any other character becomes a fixed, non-editable box showing that character. Typing into a box
 * moves focus forward, and filling the last box can pass focus to the next word or trigger the
 * answer check. The delete key moves focus backward, including into the previous word through the
 * fragment's boxed-text manager. The input filter, text watchers and key listener coordinate
 * through the shared fields currentBoxIndex, holder, holdFocus and lastBoxReplace. The constructor
 * must build the views before addBoxFocusListeners runs, because the listeners are attached only
 * to boxes already in editTextList.
 */
package com.galteren.android.core.newdesign.widgets;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galteren.android.core.R;
import com.galteren.android.core.audio.player.SimpleMediaPlayer;
import com.galteren.android.core.data.db.content.EcLine;
import com.galteren.android.core.data.db.content.EcWord;
import com.galteren.android.core.newdesign.events.EcKeyboardDismissEvent;
import com.galteren.android.core.newdesign.fragment.EcTranscriptFragment;
import com.galteren.android.core.util.ECStringUtils;
import com.galteren.android.core.util.EcConstants;
import com.galteren.android.core.widget.HorizontalFlowLayout;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class EcLearnModeBoxedText extends HorizontalFlowLayout {

	private static final String BLANK = "";
	/**
	 * A letter box counts as filled at this length, which is what moves focus on; it matches the
	 * LengthFilter(1) placed on each letter box.
	 */
	private static final int MAX_CHARACTER_COUNT = 1;
	/**
	 * view, text and editText are scratch references reused by several methods; each call
	 * overwrites them with the last child it built or visited.
	 */
	private View view;
	private TextView text;
	private EcLearnModeEditText editText;
	private EcTranscriptFragment fragment;
	/**
	 * Holds the last box's text as captured in beforeTextChanged and is reset to BLANK for every
	 * other box; afterTextChanged compares against it to tell a deletion or a replacement from a
	 * new letter.
	 */
	private CharSequence holder;
	private EcWord ecWord;
	private EcLine ecLine;
	private int wordId;
	/**
	 * Position of this word in the fragment's lists for wordId; neighbours are looked up at
	 * order-1 and order+1.
	 */
	private int order;
	private boolean isLastWord;
	private boolean isFirstWord;
	private List<EditText> editTextList = new ArrayList<EditText>();
	/**
	 * Index into editTextList of the active box; the text watcher advances it, the delete key
	 * lowers it, and the reset methods return it to 0.
	 */
	private int currentBoxIndex;
	/**
	 * Set when the last box's edit was a deletion or a same-length replacement; the delete key
	 * then clears the last box in place instead of stepping back.
	 */
	private boolean holdFocus;
	private boolean completed;
	/**
	 * One-shot flag that lets the input filter write into the last box directly; it is armed here
	 * and in beforeTextChanged for the last box, and cleared when the filter uses it.
	 */
	private boolean lastBoxReplace;
	private String basePrettyWord;
	private String basePrettyCompleteWord;


	public EcLearnModeBoxedText(Context context) {
		super(context);
	}

	/**
	 * Fields are assigned before setInterface because setLetterStyle reads fragment and
	 * basePrettyWord; isLastWord and isFirstWord stay false until their setters are called.
	 */
	public EcLearnModeBoxedText(EcTranscriptFragment fragment, EcLine ecLine, EcWord ecWord, int wordId, 
			String ecWordBasePrettyLetters, String basePrettyCompleteWord, int order) {
		super(fragment.getActivity());
		this.fragment = fragment;
		this.ecLine = ecLine;
		this.ecWord = ecWord;
		this.basePrettyWord = ecWordBasePrettyLetters;
		this.basePrettyCompleteWord = basePrettyCompleteWord;
		this.lastBoxReplace = true;
		setWordId(wordId);
		this.order = order;
		setInterface();		
	}

	private void setInterface() {
		char[] letters = basePrettyWord.toCharArray();

		for (int i = 0; i < letters.length; i++) {
			view = setLetterStyle(letters[i]);

			RelativeLayout.LayoutParams editTextParams;
			// Whitespace views get a fixed width from the word-space dimension, so gaps are even;
			// boxes wrap their content.
			if (!(view instanceof EditText)) {
				editTextParams = new RelativeLayout.LayoutParams(getDimensionInInt(R.dimen.ec_transcript_learn_word_space), LayoutParams.WRAP_CONTENT);
			} else {
				editTextParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

				// Margins follow the character position: for "cat", c gets the side margin on the
				// left, a gets the normal left margin, and t gets the normal left margin plus the
				// side margin on the right.
				if (i == 0) {
					editTextParams.leftMargin = getDimensionInInt(R.dimen.ec_transcript_learn_word_side_margin);
				} else if (i == letters.length - 1) {
					editTextParams.leftMargin = getDimensionInInt(R.dimen.ec_transcript_learn_word_margin_left);
					editTextParams.rightMargin = getDimensionInInt(R.dimen.ec_transcript_learn_word_side_margin);
				} else {
					editTextParams.leftMargin = getDimensionInInt(R.dimen.ec_transcript_learn_word_margin_left);
				}
			}		

			addView(view, editTextParams);
		}

		// Listeners are added after the loop because editTextList is only filled while the
		// children are built.
		this.setOnClickListener(clickListener);
		addBoxFocusListeners();
	}

	/**
	 * While the word is unfinished, a tap either dismisses the keyboard through an EventBus event
	 * (if typing is already active) or reports the touched word to the fragment.
	 */
	private final View.OnClickListener clickListener = new View.OnClickListener() {		
		@Override
		public void onClick(View v) {
			if (!completed) {
				if (fragment.isTypingInLearnMode()) {
					EventBus.getDefault().post(new EcKeyboardDismissEvent());
				} else {
					fragment.boxedTextTouched(ecWord);
				}				
			} else {
				// Show word detail if user clicks on the already learned word.
				fragment.showWordDetail(ecWord);

			}
		}
	};
	
	private final TextView.OnEditorActionListener onEditorActionListener = new TextView.OnEditorActionListener() {
		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			// The check-answer flag is cleared before processing, so a repeated Done action does
			// not process the answer twice; returning false lets default editor handling continue.
			if (actionId == EditorInfo.IME_ACTION_DONE && fragment.isCheckAnswer()) {
				fragment.setCheckAnswer(false);
				processAnswer();
			}
			return false;
		}
	};

	/**
	 * Updates fragment as well as provides sound feedback for correct/incorrect
	 * answer.
	 */
	private void processAnswer() {
		// Updates learn answers.
		String learnAnswer = fragment.getBoxedTextManager().getUserLearnAnswer();
		String correctAnswer = basePrettyCompleteWord;
		int soundId = R.raw.ec_sound_bad;

		// compareStrings trims and lower-cases both sides, so "Cat " counts as correct against
		// "cat".
		boolean correct = compareStrings(correctAnswer, learnAnswer);
		if (correct) {
			soundId = R.raw.ec_sound_good;
		}

		// Only an incorrect answer passes the typed text as ecTypeAnswer; learnAnswer is passed in
		// both cases.
		String ecTypeAnswer = null;
		EcConstants.LearnedWordState status = EcConstants.LearnedWordState.INCORRECT;
		if (correct) {
			status = EcConstants.LearnedWordState.CORRECT;
		} else {
			ecTypeAnswer = learnAnswer;
		}
		fragment.updateAnswer(ecLine, ecWord, ecTypeAnswer, learnAnswer, status);
		SimpleMediaPlayer.play(fragment.getActivity(), soundId);
	}
	
	private void addBoxFocusListeners() {
		for (int i = 0; i < editTextList.size(); i++) {
			// Each watcher captures its own box position, so the callbacks below know whether they
			// serve the last box.
			final int innerIndex = i;
			editTextList.get(i).addTextChangedListener(new TextWatcher() {
				@Override
				public void afterTextChanged(Editable box) {
					if (innerIndex == editTextList.size()-1) { 	// handle last box only.
						// Example: typing "s" over "t" in the last box keeps length 1, so
						// holdFocus becomes true; typing "t" into an empty last box goes from
						// length 0 to 1, so it becomes false.
						if ((box.toString().equals(BLANK) && !holder.equals(BLANK)) || box.length() == holder.length()) { // letter deletions or replacements.
							holdFocus = true;
						} else {
							holdFocus = false;
						} 
					}
				}

				/**
				 * Keeps the last box's text before it changes.
				 */
				@Override
				public void beforeTextChanged(CharSequence box, int start, int count, int after) { 
					// The holder is cleared on every box change and keeps text only for the last
					// box, which also re-arms lastBoxReplace.
					holder = BLANK; 								// reset the holder.

					if (innerIndex == editTextList.size()-1) {
						holder = box;								// assign the last box's text.
						lastBoxReplace = true;

					}
				}

				@Override
				public void onTextChanged(CharSequence box, int start, int before, int count) {
					// The box's current text is read rather than the callback arguments; one
					// character means the box is full.
					String temp = editTextList.get(innerIndex).getText().toString();
					if (temp.length() == MAX_CHARACTER_COUNT) {
						if (innerIndex < editTextList.size() - 1) {
							currentBoxIndex = innerIndex + 1;
							editTextList.get(currentBoxIndex).requestFocus();
						} else if (innerIndex == editTextList.size() - 1) {
							// On the last word, a full last box checks the whole answer and
							// emulates Done when it already matches, so the user need not press
							// Done.
							if (isLastWord) {
								if (compareStrings(fragment.getBoxedTextManager().getUserLearnAnswer(), basePrettyCompleteWord)) {
									fragment.emulateDone();
								}
							} else { // Move cursor to the next word.

								// Otherwise focus goes to the word at order+1 in the manager's
								// list for wordId, which also becomes the current word.
								List<EcLearnModeBoxedText> list = fragment.getBoxedTextManager().getFeaturedWordList(wordId);
								if (list != null) {
									int last = list.size();

									if (last != order) {
										EcLearnModeBoxedText nextEmb = fragment.getBoxedTextManager().getFeaturedWordList(wordId).get(order+1); 
										if (nextEmb != null) { 
											nextEmb.requestFocus();		
											fragment.getBoxedTextManager().setCurrentLearnBoxedText(nextEmb);
										}
									} 
								}
							}
						}
					}					
				}
			});
		}		
	}

	/***
	 * Shows letter status (correct/incorrect).
	 */
	public void showLetterStatus() {
		// Child i is paired with character i of the trimmed base word; boxes turn green on a
		// case-insensitive match and red otherwise, and whitespace views are left as they are.
		char[] words = basePrettyWord.trim().toCharArray();
		for (int i = 0; i < getChildCount(); i++) {
			if (getChildAt(i) instanceof EditText) {
				editText = (EcLearnModeEditText) getChildAt(i);
				if (compareStrings(editText.getText().toString(), Character.toString(words[i]))) {
					setBackground(editText, R.drawable.box_container_green);
				} else {
					setBackground(editText, R.drawable.box_container_red);
				}
			} else if (getChildAt(i) instanceof TextView) {
				text = (TextView) getChildAt(i);
				// TODO: handle white space boxes.
			}
		}
	}

	/**
	 * Sets preset user text (tap previous word).
	 * 
	 * @param text
	 */
	public void setText(String text){
		if (isAnswerFormatValid(text)) {
			int id = 0;
			char[] chars = text.toCharArray();

			// Letters are taken from text in order, skipping non-letters, and the next letter
			// found goes into box i. For base "it's" with text "it's", the boxes get i, t and s;
			// when i is 3 no letters remain, so nothing is placed.
			for (int i = 0, j = 0; i < basePrettyWord.length(); i++) {
				boolean isLetterAvailable = false;
				while(j < chars.length) {
					if (ECStringUtils.isAsciiLetter(chars[j++])) {
						id = j-1;
						isLetterAvailable = true;
						break;
					}
				}
				if (isLetterAvailable) {
					editTextList.get(i).setText(Character.toString(chars[id]));
				}
			}
		} else {
			// A text whose shape does not match the base word clears the boxes and focuses the
			// first one.
			reset();
		}
	}

	/**
	 * Validates that the string format returned by "primary" is valid (i.e.
	 * same as base transcript word).
	 *
	 * @param primary
	 *            the primary string (who's format must be consistent).
	 * @return true - if formats are valid.
	 */
	private boolean isAnswerFormatValid(String primary) {
		// The text may be shorter than the base word, but at each position both must be letters or
		// both non-letters. "its" against "it's" fails at index 2, while an empty string passes.
		if (primary.length() > basePrettyWord.length()) {
			return false;
		}

		// validate string content is correct.
		char[] p1 = primary.toCharArray();
		char[] p2 = basePrettyWord.toCharArray();

		int length = p1.length;
		for (int i = 0; i < length; i++) {
			boolean c1 = ECStringUtils.isAsciiLetter(p1[i]);
			boolean c2 = ECStringUtils.isAsciiLetter(p2[i]);
			if ((c1 && c2) || (!c1 && !c2)) {
				continue;
			}
			return false;
		}

		return true;
	}

	/**
	 * Returns: the text value of this word.
	 */
	public String getText() {
		// EditText extends TextView, so every child passes this check and the result joins all the
		// boxes and spaces.
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < getChildCount(); i++) {
			if (getChildAt(i) instanceof TextView) {
				sb.append(((TextView)getChildAt(i)).getText().toString());
				continue;
			}
		}

		return sb.toString().trim();
	}

	/**
	 * Resets all boxes to original view - empty letters with boxes.
	 */
	public void reset() {
		for (int i = 0; i < getChildCount(); i++) {
			if (getChildAt(i) instanceof EditText) {
				editText = (EcLearnModeEditText) getChildAt(i);
				String contents = editText.getText().toString();
				// Only boxes starting with an ASCII letter are cleared, so fixed punctuation boxes
				// keep their character.
				if (!contents.equals(BLANK) && ECStringUtils.isAsciiLetter(contents.charAt(0))) {
					editText.getText().clear();
				}
				setBackground(editText, R.drawable.box_container);
			}
		}
		if (editTextList.size() > 0) {
			editTextList.get(0).requestFocus();
		}
		currentBoxIndex = 0;
	}

	/**
	 * Resets all boxes to original view - empty letters with boxes. but no focus.
	 */
	public void resetWithoutFocus() {
		for (int i = 0; i < getChildCount(); i++) {
			if (getChildAt(i) instanceof EditText) {
				editText = (EcLearnModeEditText) getChildAt(i);
				String contents = editText.getText().toString();
				if (!contents.equals(BLANK) && ECStringUtils.isAsciiLetter(contents.charAt(0))) {
					editText.getText().clear();
				}
				// Same as reset, but with the gray drawable and without taking focus.
				setBackground(editText, R.drawable.box_container_gray);
			}
		}
		currentBoxIndex = 0;
	}

	/**
	 * Applies to every box, including fixed non-letter boxes.
	 */
	public void setBoxColor(int drawableId) {
		for (int i = 0; i < getChildCount(); i++) {
			if (getChildAt(i) instanceof EditText) {
				editText = (EcLearnModeEditText) getChildAt(i);
				setBackground(editText, drawableId);
			}
		}
	}

	private View setLetterStyle(char letter) {
		if (Character.isWhitespace(letter)) {
			text = (TextView) fragment.getActivity().getLayoutInflater().inflate(R.layout.ec_learn_mode_text, null, false);	
			text.setText(Character.toString(letter));
			return text;
		} else {
			// Creating a letter box also appends it to editTextList, so the list runs left to
			// right in the order of the word's letters.
			editText = (EcLearnModeEditText) fragment.getActivity().getLayoutInflater().inflate(R.layout.ec_learn_mode_boxed_letter, null, false);
			editText.setOnEditorActionListener(onEditorActionListener);
			editText.setOnKeyListener(keyListener);

			// Giving an unused ID to each edit text.
			editText.setId(findUnusedId(fragment.getActivity(), getId())); 
			if (ECStringUtils.isAsciiLetter(letter)) {
				// A single typed character that is a letter is converted to the case of the
				// expected letter, so with 'T' expected, "x" becomes "X"; a non-letter returns
				// BLANK and is dropped; input longer than one character returns null and passes
				// unchanged to the LengthFilter.
				InputFilter alphabetFilter = new InputFilter() {
					@Override
					public CharSequence filter(CharSequence source, int start, int end,
							Spanned dest, int dstart, int dend) {
						if(source.length() == 1) {
							char adoptedChar = source.charAt(0);
							String temp = BLANK;
							if(ECStringUtils.isAsciiLetter(adoptedChar)) {
								if (Character.isUpperCase(letter)) {
									temp = Character.toString(Character.toUpperCase(adoptedChar));
								} else {
									temp = Character.toString(Character.toLowerCase(adoptedChar));
								}
								// In the last box, the filter writes the converted letter into the
								// box itself, so a new letter replaces the old one instead of
								// being cut off by the one-character limit.
								if (isLastBox() && lastBoxReplace) {// handle last box only.
									lastBoxReplace = false;
									editTextList.get(currentBoxIndex).setText(temp);
								}
							}
							// Non-letters are rejected.
							return temp;
						}
						return null;
					}
				};

				editText.setFilters(new InputFilter[] {
						alphabetFilter, new InputFilter.LengthFilter(1) });
				editText.setInputType(InputType.TYPE_CLASS_TEXT
						| InputType.TYPE_TEXT_VARIATION_FILTER
						| InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);	

				editTextList.add(editText);

				return editText;
			}

			// Digits and punctuation get a box with no input type that just shows the character;
			// they never enter editTextList, so focus navigation skips them.
			editText.setInputType(InputType.TYPE_NULL);	
			editText.setText(Character.toString(letter));
			return editText;
		}
	}

	@SuppressLint("NewApi")
	private void setBackground(View v, int drawableId) {
		Drawable drawable = getResources().getDrawable(drawableId);
		// setBackground(Drawable) exists from JELLY_BEAN on; older versions set the resource
		// instead.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			v.setBackground(drawable);
		} else {
			v.setBackgroundResource(drawableId);
		}
	}

	public EditText getCurrentBox() {
		// Returns null when the word has no letter boxes.
		return editTextList.size() == 0 ? null : editTextList.get(currentBoxIndex);
	}

	private final OnKeyListener keyListener = new OnKeyListener() {

		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			// On key-up of DEL: in the last box (when it is not the only one), a held box is
			// cleared in place, otherwise the previous box is cleared and focused; a middle box
			// steps back the same way; the first box of a word that is not the first clears itself
			// and moves to the word at order-1, whose last box is then cleared by startFromBack.
			if (event.getAction() == KeyEvent.ACTION_UP) {
				switch(keyCode){
				case KeyEvent.KEYCODE_DEL:
					if(currentBoxIndex == editTextList.size() - 1 && currentBoxIndex > 0) {
						if (holdFocus) {
							editTextList.get(currentBoxIndex).getText().clear();
							holdFocus = false;
						} else {
							editTextList.get(--currentBoxIndex).getText().clear();
						}
						editTextList.get(currentBoxIndex).requestFocus();
					} else if (currentBoxIndex > 0) {
						editTextList.get(--currentBoxIndex).getText().clear();
						editTextList.get(currentBoxIndex).requestFocus();
					} else if (currentBoxIndex == 0 && !isFirstWord) { 
						editTextList.get(currentBoxIndex).getText().clear();
						fragment.getBoxedTextManager().getLearnBoxedTextMap().get(wordId).get(order-1).requestFocus();
						fragment.getBoxedTextManager().setCurrentLearnBoxedText(fragment.getBoxedTextManager().getLearnBoxedTextMap().get(wordId).get(order-1));

						fragment.getBoxedTextManager().getCurrentLearnBoxedText().startFromBack();
					}
				}
			}
			return false;
		}
	};

	private boolean compareStrings(String primary, String compare) {
		// Case and surrounding whitespace are ignored.
		return primary.trim().toLowerCase().equals(compare.trim().toLowerCase());
	}

	private boolean isLastBox() {
		// Depends on currentBoxIndex, not on which view actually has focus.
		return currentBoxIndex == editTextList.size()-1;
	}

	public void setCompleted(boolean completed) {
		this.completed = completed;
	}

	public boolean isCompleted() {
		return this.completed;
	}

	private int getDimensionInInt(int id) {
		return (int) getResources().getDimension(id);
	}

	public int getWordId() {
		return wordId;
	}

	public void setWordId(int wordId) {
		this.wordId = wordId;
	}

	public List<EditText> getEditTextList() {
		return editTextList;
	}

	public void setEditTextList(List<EditText> editTextList) {
		this.editTextList = editTextList;
	}

	public boolean isLastWord() {
		return isLastWord;
	}

	public void setLastWord(boolean isLastWord) {
		this.isLastWord = isLastWord;
	}

	public boolean isFirstWord() {
		return isFirstWord;
	}

	public void setFirstWord(boolean isFirstWord) {
		this.isFirstWord = isFirstWord;
	}

	public int getOrder() {
		return order;
	}

	public void setOrder(int order) {
		this.order = order;
	}

	public void startFromBack() {
		// Needs at least one letter box; clearing holdFocus makes the next delete step back rather
		// than hold.
		EditText last = editTextList.get(editTextList.size()-1);
		last.getText().clear();
		last.requestFocus();
		holdFocus = false;
	}

	/**
	 * Finds a view ID above 1000 that hasn't been used yet. 
	 * 
	 * @param activity the activity in which the layout with the views is located.
	 * @param excludedId another ID to avoid.
	 * @return a unique view ID.
	 */
	public int findUnusedId(Activity activity, int excludedId) {
		// The counter increments before its first check, so the search starts at 1001; if 1001 is
		// taken and 1002 is free and not excluded, 1002 is returned.
		int unusedId = 1000;
		boolean unused = false;
	

		while (!unused) {
			unusedId++;
			unused = activity.findViewById(unusedId) == null && unusedId != excludedId;
		}

		return unusedId;
	}

}
