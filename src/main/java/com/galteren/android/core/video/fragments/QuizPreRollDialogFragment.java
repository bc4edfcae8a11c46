/*
 * Shows a dialog before a quiz that lists the quiz words in a grid, with continue and cancel
 * buttons. The words come from the arguments under WORDS and are sorted A-Z. When there are more
 * than five, they are interleaved so the two halves of the sorted list fill alternating positions.
 * QuizWordAdapter then shows each entry as a centered text view.
 */
package com.galteren.android.core.video.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.galteren.android.core.R;
import com.galteren.android.core.fragments.AbstractDialogFragment;

import java.util.Arrays;

public class QuizPreRollDialogFragment extends AbstractDialogFragment {
	
	public static final String WORDS = "words";
	
	private GridView quizWordsLayout;

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		
		Bundle args = getArguments();
		// The array is sorted in place, and gridWords refers to the same array, so the reordering
		// below rewrites it as well.
		String[] quizWords = args.getStringArray(WORDS);
		
		// sort the words from A-Z and display in that order
		Arrays.sort(quizWords);
		
		// this is eventually the order of words displayed
		String[] gridWords = quizWords;
		
		// when > 5 words, we want to display the words vertically
		// rather than horizontally
		if (quizWords.length > 5) {
			
			// arrayA takes the first, larger half and arrayB the rest; for example, 7 words give
			// lengths 4 and 3.
			String[] arrayA = new String[(int) Math.ceil(quizWords.length / 2f)];
			String[] arrayB = new String[(int) Math.floor(quizWords.length / 2f)];
			
			// order the words vertically rather than horizontally
			int arrayAPointer = 0;
			int arrayBPointer = 0;
			for (int i = 0; i < quizWords.length; i++) {				
				if (i < arrayA.length) {
					arrayA[arrayAPointer] = quizWords[i];
					arrayAPointer++;
				} else {
					arrayB[arrayBPointer] = quizWords[i];
					arrayBPointer++;
				}			
			}
			
			// reset the pointers and fill in the word array
			arrayAPointer = 0;
			arrayBPointer = 0;
			// Even positions draw from arrayA and odd positions from arrayB, so a..g becomes
			// a,e,b,f,c,g,d; both halves were copied out first, so writing into the shared array
			// loses no words.
			for (int j = 0; j < quizWords.length; j++) {
				if (j % 2 == 0) {
					gridWords[j] = arrayA[arrayAPointer];
					arrayAPointer++;
					
				} else {
					gridWords[j] = arrayB[arrayBPointer];
					arrayBPointer++;
				}
			}
			
			quizWords = gridWords;
		}
			
		LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		View content = inflater.inflate(R.layout.ec_quiz_preroll, null);
		
		// Reordering keeps the length, so this uses the same five-word threshold as above.
		if (quizWords.length <= 5) {
			quizWordsLayout = (GridView) content.findViewById(R.id.quiz_words_layout_less_words);
		} else {
			quizWordsLayout = (GridView) content.findViewById(R.id.quiz_words_layout);
		}
		
		quizWordsLayout.setVisibility(View.VISIBLE);
		quizWordsLayout.setAdapter(new QuizWordAdapter(gridWords));

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		
		builder.setView(content);
		builder.setTitle(getString(R.string.quiz_title));

		setPositiveButton(builder, R.string.continue_button);
		setNegativeButton(builder, R.string.cancel);

		setCancelable(builder, false);
		return builder.create();
		
	}
	
	public class QuizWordAdapter extends BaseAdapter {
		
		private String[] words;
		
		public QuizWordAdapter(String[] words) {
			this.words = words;
		}

		@Override
		public int getCount() {
			return words.length;
		}

		@Override
		public Object getItem(int position) {
			return words[position];
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			TextView tv;
			
			// The size reduction and bold style are applied only to new views, because a recycled
			// view already has them and shrinking it again would make its text smaller on every
			// reuse.
			if (convertView == null) {
				tv = new TextView(getActivity());
				tv = initTextView(tv);
				tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (tv.getTextSize() * .9));
				tv.setTypeface(null, Typeface.BOLD);
			} else {
				tv = initTextView(convertView);
			}
			
			// Gravity and text are set on every call because a recycled view may still show
			// another position's word.
			tv.setGravity(Gravity.CENTER_HORIZONTAL);
			tv.setText(words[position]);
			
			return tv;
			
		}
			
	}


}
