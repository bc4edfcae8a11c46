package com.galteren.android.core.quiz.fragments;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galteren.android.core.activity.QuizActivity;
import com.galteren.android.core.util.QuizEngine;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(resName="ec_quiz_question")
public class SwipeableQuizQuestionFragment extends Fragment {

	@ViewById
	ImageView quiz_speaker;
	@ViewById
	TextView quiz_root_word;
	@ViewById
	TextView quiz_example;
	
	/**
	 * Views are injected after the view is created, so calling this earlier hits null fields.
	 */
	public void prepare(QuizEngine quizEngine) {
		quiz_root_word.setText(quizEngine.getQuestion());
		quiz_example.setText(quizEngine.getExample());
	}
	
	/**
	 * Set the visibility of the audio icon
	 * @param visible true to set the icon to visible, false to hide the icon 
	 */
	public void setSpeakerVisibility(boolean visible) {
		if (visible) {
			quiz_speaker.setVisibility(View.VISIBLE);
		} else {
			// GONE rather than INVISIBLE, so the hidden icon also gives up its layout space.
			quiz_speaker.setVisibility(View.GONE);
		}
	}
	
	@Click
	public void quiz_speaker() {
		((QuizActivity)getActivity()).startPlayCurrentAudioURL();
	}
	
	
}
