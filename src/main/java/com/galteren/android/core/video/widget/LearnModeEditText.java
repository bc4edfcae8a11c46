/*
 * Implements the single-field version of the learn-mode word input: one bold text field sized for
 * the expected word, which grades the typed answer when the keyboard's Done action fires. The
 * constructor loads the base word before setting up styles, because the width comes from that
 * word's name, and it restores any saved answer. Grading ignores case and surrounding whitespace,
 * and also accepts answers without apostrophes and with spaces instead of hyphens. Touches are
 * handled without opening the soft keyboard.
 */
package com.galteren.android.core.video.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.InputType;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.galteren.android.core.R;
import com.galteren.android.core.audio.player.SimpleMediaPlayer;
import com.galteren.android.core.data.db.ReflectionDB;
import com.galteren.android.core.data.models.InternalModels;
import com.galteren.android.core.util.ECStringUtils;
import com.galteren.android.core.video.PlayerPM;
import com.galteren.android.core.video.VideoPlayerActivity;

public class LearnModeEditText extends EditText {

	InternalModels.LineWord lineWord;
	VideoPlayerActivity activity;
	PlayerPM pm;
	InternalModels.Line line;
	InternalModels.BaseWord baseWord;

	public LearnModeEditText(Context ctx) {
		super(ctx);
	}

	/**
	 * setId uses the line word's id, and the line word is also stored as the tag.
	 */
	public LearnModeEditText(VideoPlayerActivity activity, InternalModels.Line line, PlayerPM pm, InternalModels.LineWord lineWord) {
		super(activity);

		setTag(lineWord);

		this.activity = activity;
		this.line = line;
		this.pm = pm;
		this.lineWord = lineWord;

		// Get the baseword according to the word's base word id
		this.baseWord = (InternalModels.BaseWord) ReflectionDB.getInstance(activity).retrieveById(InternalModels.BaseWord.class, lineWord.getBaseWordId());

		setDefaults();
		setId(lineWord.getId());

		// Restores an earlier answer so that a recreated field shows what was typed before.
		String input = lineWord.getLearnModeInput();
		if (input != null) {
			setText(input);
		}

	}

	private void setDefaults() {
		setBackgroundResource(R.drawable.roundedrect);
		setImeOptions(EditorInfo.IME_ACTION_DONE);
		setTypeface(getTypeface(), Typeface.BOLD);
		setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimensionPixelSize(R.dimen.ec_transcript_text_size));

		// Set fixed width
		final Resources res = getResources();
		int extra = res.getDimensionPixelSize(R.dimen.ec_learn_mode_edit_text_extra);
		int padding = res.getDimensionPixelSize(R.dimen.ec_learn_mode_edit_text_padding);
		// The right padding is zero, and the width is the guessed pixel width of the base word
		// plus a fixed extra, so the field fits the expected answer and not what the user types.
		setPadding(padding, padding, 0, padding);
		setWidth((int) (ECStringUtils.guessPixelWidth(getTextSize(), baseWord.getName()) + extra));

		// No corrections please
		setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_FILTER | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);

		setOnFocusChangeListener(onFocusChangeListener);
		setOnEditorActionListener(onEditorActionListener);
		setOnTouchListener(touchListener);
		setLongClickable(false);
	}

	private final View.OnFocusChangeListener onFocusChangeListener = new View.OnFocusChangeListener() {
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			if (hasFocus) {
				activity.learnModeTextEntry(lineWord.getId());
				activity.pauseVideoPlayerFragment();
			}
		}
	};

	private final TextView.OnEditorActionListener onEditorActionListener = new TextView.OnEditorActionListener() {
		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			if (actionId == EditorInfo.IME_ACTION_DONE) {
				// Both answer and correct word are lower-cased before any comparison, so the
				// stored input is lower-case as well.
				String answer = LearnModeEditText.this.getText().toString().toLowerCase();
				String correct = LearnModeEditText.this.baseWord.getName().toString().toLowerCase();

				try {
					lineWord.setLearnModeInput(answer);
					ReflectionDB.getInstance(activity).updateById(lineWord);
				} catch (Exception e) {
					e.printStackTrace();
				}

				// Default bad
				int soundId = R.raw.ec_sound_bad;

				boolean goodGuess = correct.trim().equals(answer.trim());
				boolean apostrophe = correct.contains(Character.toString('\''));
				String answerPossible1 = correct.replace(Character.toString('\''), "");

				// does not equal, and hits on apostrophe, retest
				if (!goodGuess && apostrophe) {
					goodGuess = answerPossible1.trim().equals(answer.trim());
				}

				// A space in the answer is turned into a hyphen, so "well known" matches
				// "well-known".
				if (!goodGuess && correct.contains(Character.toString('-'))) {
					if (apostrophe) {
						goodGuess = (answerPossible1.trim().equals(answer.replace(' ', '-')));
					} else {
						goodGuess = (correct.trim().equals(answer.replace(' ', '-')));
					}
				}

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

			return false;
		}
	};

	// Keeps the soft keyboard from popping up on touch
	private static final View.OnTouchListener touchListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Switching to TYPE_NULL for the duration of the native touch handling lets the cursor
			// and focus move without bringing up the keyboard; the saved input type is then put
			// back.
			EditText edittext = (EditText) v;
			final int inType = edittext.getInputType(); // backup the input type
			edittext.setInputType(InputType.TYPE_NULL); // disable soft input
			edittext.onTouchEvent(event); // call native handler
			edittext.setInputType(inType); // restore input type
			return true; // consume touch event
		}
	};

	// Either state switches to the underline background with white text
	@Override
	public void setEnabled(boolean enabled) {
		// Enabling and disabling both switch to the underline background and white text.
		super.setEnabled(enabled);

		setBackgroundResource(R.drawable.underline);
		setTextColor(Color.WHITE);

	}
}
