/*
 * Builds and drives a word-guessing widget in which each letter of a word becomes a one-character
 * input box, whitespace becomes a fixed-width gap and any other character becomes a read-only box
 * that shows it. Typing moves focus forward box by box and then on to the next word, which the
 * activity's boxed-text manager finds by this widget's order. Backspace moves focus back,
 * including into the previous word. The current box index and the last-box flags are shared by the
 * text watchers, the input filter and the key listener, so changing how one of them updates that
 * state affects the others. Pressing Done while the activity's check flag is set grades the
 * answer, stores it, updates progress in the player model and plays a good or bad sound.
 */
package com.galteren.android.core.video.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galteren.android.core.R;
import com.galteren.android.core.audio.player.SimpleMediaPlayer;
import com.galteren.android.core.data.db.ReflectionDB;
import com.galteren.android.core.data.models.InternalModels;
import com.galteren.android.core.video.PlayerPM;
import com.galteren.android.core.video.VideoPlayerActivity;
import com.galteren.android.core.video.fragments.LineTranscriptFragment;
import com.galteren.android.core.widget.HorizontalFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class LearnModeBoxedText extends HorizontalFlowLayout {

	private static final String BLANK = "";
	private static final int MAX_CHARACTER_COUNT = 1;

	/**
	 * The line word is also stored as this view's tag by the constructor.
	 */
	private InternalModels.LineWord lineWord;
	private VideoPlayerActivity activity;
	private PlayerPM pm;
	private InternalModels.Line line;
	private int wordId;
	private View view;
	private EditText editText;
	private TextView text;

	private String basePrettyWord;
	private String basePrettyCompleteWord;
	private boolean completed;

	private boolean isLastWord;
	private boolean isFirstWord;

	/**
	 * Index into editTextList, not into the child views, because spaces and punctuation have no
	 * entry in that list.
	 */
	private int currentBoxIndex;
	/**
	 * Position of this word among the activity's boxed words, used with plus or minus one to find
	 * the neighbouring word when focus crosses a word boundary.
	 */
	private int order;

	/**
	 * Set by the last box's afterTextChanged when that box has just been emptied or its text
	 * length stayed the same, which tells backspace to clear the last box itself instead of
	 * stepping back.
	 */
	private boolean holdFocus;
	/**
	 * Lets the input filter replace the content of the last box once; it starts as true and is set
	 * to true again by beforeTextChanged on the last box.
	 */
	private boolean lastBoxReplace;
	/**
	 * Text of the last box just before its most recent change, or blank when another box changed;
	 * afterTextChanged compares against it.
	 */
	private CharSequence holder;

	/**
	 * Holds only the editable letter boxes, in left-to-right order.
	 */
	private List<EditText> editTextList = new ArrayList<EditText>();

	public LearnModeBoxedText(Context context) {
		super(context);
	}

	/**
	 * setInterface runs last because it reads basePrettyWord and activity, so every field it uses
	 * must already be assigned.
	 */
	public LearnModeBoxedText(final VideoPlayerActivity activity, InternalModels.Line line, final PlayerPM pm, InternalModels.LineWord lineWord, String basePrettyWord, String basePrettyCompleteWord, int order) {
		super(activity);

		setTag(lineWord);

		this.activity = activity;
		this.line = line;
		this.pm = pm;
		this.lineWord = lineWord;
		this.basePrettyWord = basePrettyWord;
		this.basePrettyCompleteWord = basePrettyCompleteWord;
		this.lastBoxReplace = true;
		this.setWordId(lineWord.getId());
		this.order = order;
		setInterface();
	}

	/**
	 * Adds one child view per character, which keeps child positions matched to character
	 * positions, and only then attaches the watchers, because editTextList is empty until every
	 * box exists.
	 */
	private void setInterface() {
		char arr[] = basePrettyWord.toCharArray();
		for(int i = 0; i < arr.length; i++) {
			view = setLetterStyle(arr[i]);
		    RelativeLayout.LayoutParams params;
		    if(!(view instanceof EditText)) {
		    	params = new RelativeLayout.LayoutParams(getDimensionInInt(R.dimen.ec_transcript_learn_word_space), RelativeLayout.LayoutParams.WRAP_CONTENT);
		    } else {
		    	params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		    	params.leftMargin = getDimensionInInt(R.dimen.ec_transcript_learn_word_margin_left);
		    }

		    addView(view, params);
		}

		setOnFocusChangeListener(onFocusChangeListener);
		addBoxFocusListeners();
	}

	/**
	 * Reads the full answer from the activity's manager and compares it with the complete word,
	 * ignoring case and surrounding whitespace. A database failure is printed and skipped, so
	 * grading, the activity callback and the sound still happen.
	 */
	private void processAnswer() {
		String answer = activity.getBoxedTextManager().getUserLearnAnswer();
		String correct = basePrettyCompleteWord;

		try {
			lineWord.setLearnModeInput(answer);
			ReflectionDB.getInstance(activity).updateById(lineWord);
		} catch (Exception e) {
			e.printStackTrace();
		}

		int soundId = R.raw.ec_sound_bad;

		boolean goodGuess = compareStrings(correct, answer);
						
		if (goodGuess) {
			pm.updateLineWordLearned(lineWord, "GOOD");
			pm.updateLineLearned(line, true, null);
			soundId = R.raw.ec_sound_good;
		} else {
			pm.updateLineWordLearned(lineWord, "BAD");
			pm.updateLineLearned(line, false, null);
		}
		
		activity.learnModeResult(goodGuess, line.getId());

		SimpleMediaPlayer.play(activity, soundId);
	}

	/**
	 * Each watcher keeps its own box index, so a change can be routed to the next box or to the
	 * next word.
	 */
	private void addBoxFocusListeners() {
		for (int j = 0; j < editTextList.size(); j++) {
			final int innerIndex = j;
			editTextList.get(j).addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
					String temp = editTextList.get(innerIndex).getText().toString();
					
					// A box that now holds one character is full. Focus moves to the next box, or
					// after the last box either submits when this is the last word and the whole
					// answer matches, or jumps to the word at order + 1.
					if (temp.length() == 1) {
						if (innerIndex < editTextList.size() - 1) {
							currentBoxIndex = innerIndex + 1;
							editTextList.get(currentBoxIndex).requestFocus();
						} else if (innerIndex == editTextList.size() - 1) {
							if(isLastWord) {
								if (compareStrings(activity.getBoxedTextManager().getUserLearnAnswer(), basePrettyCompleteWord)) {
									activity.emulateDone();
								}
							} else {
								if(activity.getBoxedTextManager().getFeaturedWordList(wordId) != null) {
									int learnWordCount = activity.getBoxedTextManager().getFeaturedWordList(wordId).size();

									if(learnWordCount != order) {
										LearnModeBoxedText boxedText = activity.getBoxedTextManager().getFeaturedWordList(wordId).get(order+1);

										if(boxedText != null) {
											boxedText.requestFocus();
											activity.getBoxedTextManager().setCurrentLearnBoxedText(boxedText);
										}
									}
								}
							}
						}
					}
				}

				@Override
				public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
					holder = BLANK;
					if(innerIndex == editTextList.size() - 1) {
						holder = arg0;
						lastBoxReplace = true;
					}
				}

				@Override
				public void afterTextChanged(Editable box) {
					if (innerIndex == editTextList.size() - 1) {
						if ((box.toString().equals(BLANK) && !holder.equals(BLANK)) || box.length() == holder.length()) {
							holdFocus = true;
						} else {
							holdFocus = false;
						}
					}
				}
		    });
		}
	}

	/**
	 * Taking focus announces this word to the activity as the entry target and pauses the video.
	 */
	private final View.OnFocusChangeListener onFocusChangeListener = new View.OnFocusChangeListener() {
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			if (hasFocus) {
				activity.learnModeTextEntry(lineWord.getId());
				activity.pauseVideoPlayerFragment();
			}
		}
	};

	/**
	 * Marks each letter box green or red by comparing its text, ignoring case, with the character
	 * at the same child position of the trimmed word.
	 */
	public void showLetterStatus() {
		char[] letters = basePrettyWord.trim().toCharArray();

		for (int j = 0; j < getChildCount(); j++) {
			if (getChildAt(j) instanceof EditText) {
				editText = ((EditText) getChildAt(j));
				if (compareStrings(editText.getText().toString(), Character.toString(letters[j]))) {
					setBackground(editText, R.drawable.box_container_green);
				} else {
					setBackground(editText, R.drawable.box_container_red);
				}
			} else if (getChildAt(j) instanceof TextView) {
				this.text = ((TextView)(getChildAt(j)));
			}
		}
	}

	/**
	 * Fills the boxes from a stored answer. Each pass skips non-letters in the input and writes
	 * the next letter into box j. For word "it's" with input "its", boxes 0 to 2 get i, t and s,
	 * and nothing is left for the fourth pass.
	 */
	public void setText(String input) {
	
		if (input.length() <= basePrettyWord.length()) {
			char[] letters = input.toCharArray();
			int i = 0;

			for (int j = 0; j < basePrettyWord.length(); j++, i++) {
				boolean hasLetter = false;

				for (; i < letters.length; i++) {
					if (isLetter(letters[i])) {
						hasLetter = true;
						break;
					}
				}

				if (hasLetter) {
					editTextList.get(j).setText(Character.toString(letters[i]));
				}
			}
		}
	}

	/**
	 * EditText is a subclass of TextView, so every child is appended: gaps, letter boxes and fixed
	 * punctuation, joined in order.
	 */
	public String getText() {
		
		StringBuffer sb = new StringBuffer();
		
		for (int j = 0; j < getChildCount(); j++) {
			if (getChildAt(j) instanceof TextView) { 
				sb.append(((TextView) getChildAt(j)).getText().toString());
			}
		}		
		
		return sb.toString().trim();
	}

	/**
	 * Only content that starts with a letter is cleared, so read-only punctuation boxes keep their
	 * character. Every box gets the default background again, and focus returns to the first box.
	 */
	public void reset() {
		for (int i = 0; i < getChildCount(); i++) {
			if (getChildAt(i) instanceof EditText) {
				editText = (EditText) getChildAt(i);

				String textContent = editText.getText().toString();

				if (!textContent.equals("")) {
					if (isLetter(textContent.charAt(0))) {
						((EditText) getChildAt(i)).getText().clear();
					}
				}

				setBackground(editText, R.drawable.box_container);
			}
		}
		if(editTextList.size() > 0) {
			editTextList.get(0).requestFocus();
		}
		currentBoxIndex = 0;
	}

	public void setBoxColor(int resourceId) {
		for (int i = 0; i < getChildCount(); i++) {
			if (getChildAt(i) instanceof EditText) {
				editText = (EditText) getChildAt(i);

				setBackground(editText, resourceId);
			}
		}
	}

	/**
	 * Non-letter, non-whitespace characters get a box with TYPE_NULL input and their own text, and
	 * they are left out of editTextList.
	 */
	private View setLetterStyle(final char character) {
		LayoutInflater inflator = activity.getLayoutInflater();
		if (Character.isWhitespace(character)) {
			this.text = (TextView)(inflator.inflate(R.layout.ec_learn_mode_text, null, false));
			this.text.setText(Character.toString(character));
			return this.text;
		} else {
			editText = (EditText) inflator.inflate(R.layout.ec_learn_mode_boxed_letter, null, false);
			editText.setOnEditorActionListener(onEditorActionListener);
			editText.setOnTouchListener(boxesTouchListener);
			editText.setOnKeyListener(keyListener);
			editText.setId(activity.findUnusedId(getId()));
			
			if (Character.isLetter(character)) {
				
				InputFilter alphaFilter = new InputFilter() {
					@Override
					public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

						// Returning null keeps the edit unchanged, which lets deletions and
						// multi-character edits through. Single characters are recased to match
						// the expected letter, so for an upper-case 'A' a typed 'a' becomes "A".
						if (source.length() != 1) {
							return null;
						}

						String correctCase = BLANK;

						char charInput = source.charAt(0);

						if (isLetter(charInput)) {
							if (Character.isUpperCase(character)) {
								correctCase = Character.toString(Character.toUpperCase(charInput));
							} else {
								correctCase = Character.toString(Character.toLowerCase(charInput));
							}
							
							// Writes the letter straight into the last box, replacing what it
							// held, since the one-character length filter would otherwise reject a
							// second letter there.
							if(isLastBox() && lastBoxReplace) {
								lastBoxReplace = false;
								editTextList.get(currentBoxIndex).setText(correctCase);
							}
							
							return correctCase;
						}

						// Non-letters are dropped
						return correctCase;
					}
				};

				editText.setFilters(new InputFilter[] { alphaFilter, new InputFilter.LengthFilter(MAX_CHARACTER_COUNT) });
				editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_FILTER | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
				
				/**
				 * Add an EditText which will be a box to the list of EditTexts
				 */

				editTextList.add(editText);
				
				return editText;
			} else {
				editText.setInputType(InputType.TYPE_NULL);

				editText.setText(Character.toString(character));
			}

			return editText;
		}
	}

	private boolean isLetter(char c) {
		String s = Character.toString(c);
		// Uses the same Character.isLetter check as setLetterStyle.
		return Character.isLetter(s.charAt(0));
	}

	@SuppressLint("NewApi")
	private void setBackground(View view, int backgroundId) {
		Drawable background = getResources().getDrawable(backgroundId);

		if (Build.VERSION.SDK_INT >= 16) {
			view.setBackground(background);
		} else {
			view.setBackgroundDrawable(background);
		}
	}

	public EditText getCurrentBox() {
		// Returns null when the word has no letter boxes at all.
		return editTextList.size() == 0 ? null : editTextList.get(currentBoxIndex);
	}

	/**
	 * Trims and lower-cases both sides, so "Hello " equals "hello".
	 */
	private boolean compareStrings(String string1, String string2) {
		return (string1.trim().toLowerCase().equals(string2.trim().toLowerCase()));
	}

	private boolean isLastBox() {
		return currentBoxIndex == editTextList.size() - 1;
	}

	private final TextView.OnEditorActionListener onEditorActionListener = new TextView.OnEditorActionListener() {
		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

			// The activity's check flag is cleared before grading, so one Done press grades once.
			// Returning false leaves the editor's own Done handling in place.
			if (actionId == EditorInfo.IME_ACTION_DONE) {

				if (activity.isCheckAnswer()) {
					activity.setCheckAnswer(false);
					processAnswer();
				}
			}
			return false;
		}
	};

	/**
	 * Consumes every touch. Before completion it announces the word and pauses the video only if
	 * typing is not already in progress; after completion, lifting the finger opens the word
	 * details for the box's parent.
	 */
	private final View.OnTouchListener boxesTouchListener = new View.OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {

			boolean isTyping = activity.isTypingInLearnMode();

			if (!completed) {
				activity.learnModeTextEntry(lineWord.getId());

				if (!isTyping)
					activity.pauseVideoPlayerFragment();
			} else {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					LineTranscriptFragment.displayWordDetails(activity, (LearnModeBoxedText) v.getParent(), pm);
				}
			}

			return true;
		}
	};

	private final View.OnKeyListener keyListener = new View.OnKeyListener() {
		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {

			// Acts on key-up of delete. In the last box it either clears that box when holdFocus
			// is set or steps back and clears the previous box. In the middle it steps back one
			// box. In the first box of a later word it hands focus to the word at order - 1,
			// starting from that word's end.
			if (event.getAction() == MotionEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_DEL) {
				
				if(currentBoxIndex == editTextList.size() - 1 && currentBoxIndex > 0) {
					if(holdFocus) {
						editTextList.get(currentBoxIndex).getText().clear();
						holdFocus = false;
					} else {
						currentBoxIndex--;
						editTextList.get(currentBoxIndex).getText().clear();
					}
					
					editTextList.get(currentBoxIndex).requestFocus();

				} else if(currentBoxIndex > 0) {
					currentBoxIndex--;
					editTextList.get(currentBoxIndex).getText().clear();
					editTextList.get(currentBoxIndex).requestFocus();
				} else if(currentBoxIndex == 0 && !isFirstWord) {
					editTextList.get(currentBoxIndex).getText().clear();
					activity.getBoxedTextManager().getLearnBoxedTextMap().get(wordId).get(order-1).requestFocus();
					activity.getBoxedTextManager().setCurrentLearnBoxedText(activity.getBoxedTextManager().getLearnBoxedTextMap().get(wordId).get(order-1));
					activity.getBoxedTextManager().getCurrentLearnBoxedText().startFromBack();
				}
			}

			return false;
		}

	};

	public boolean isCompleted() {
		return completed;
	}

	public void setCompleted(boolean completed) {
		this.completed = completed;
	}

	private int getDimensionInInt(int res) {
		return (int) this.getResources().getDimension(res);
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

	/**
	 * Clears this word's last box and focuses it, and resets holdFocus so the next backspace steps
	 * back.
	 */
	public void startFromBack() {
		EditText temp = editTextList.get(editTextList.size()-1);
		temp.getText().clear();
		temp.requestFocus();
		holdFocus = false;
	}
}
