/*
 * One quiz answer row: it sets the choice text, marks the answer correct or wrong with a coloured
 * background and check image, and resets it. The fields are bound by a subclass after
 * ec_quiz_buttons is inflated. showCorrectAnswer and resetChoices style the layout they are given
 * rather than this view, so the caller decides which layout gets the background.
 */
package com.galteren.android.core.video.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galteren.android.core.R;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(resName = "ec_quiz_buttons")
public class QuizChoices extends RelativeLayout {

  @ViewById
  ImageView quiz_check_image;
  @ViewById
  TextView quiz_choice;
  @ViewById
  RelativeLayout quiz_choices_container;

  Context _context;

  public QuizChoices(Context context, AttributeSet attrs) {
    super(context, attrs);
    _context = context;
  }

  public QuizChoices(Context context) {
    super(context);
    _context = context;
  }

  public void setChoices(String choice) {
    quiz_choice.setText(choice);
  }

  public void showCorrectAnswer(boolean isCorrect, RelativeLayout layout) {
    quiz_check_image.setVisibility(View.VISIBLE);
    if (isCorrect) {
      layout.setBackgroundResource(R.drawable.ec_quiz_correct_answer);
      quiz_check_image.setBackgroundResource(R.drawable.quiz_green_check);
    } else {
      layout.setBackgroundResource(R.drawable.ec_quiz_wrong_answer);
      quiz_check_image.setBackgroundResource(R.drawable.quiz_red_check);
    }
  }

  /**
   * Undoes showCorrectAnswer: it restores the neutral background, hides the check with GONE so it
   * takes no space, and makes the given layout visible again.
   */
  public void resetChoices(RelativeLayout layout) {
    layout.setBackgroundResource(R.drawable.ec_mode_bg);
    quiz_check_image.setVisibility(View.GONE);
    layout.setVisibility(View.VISIBLE);
  }

  /**
   * Shows the green check only and leaves every background unchanged.
   */
  public void showGreenCheck() {
    quiz_check_image.setVisibility(View.VISIBLE);
    quiz_check_image.setBackgroundResource(R.drawable.quiz_green_check);

  }
}
