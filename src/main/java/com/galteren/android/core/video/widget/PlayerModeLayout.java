/*
 * Shows one mode row: an icon, a label and a status badge whose drawable, colour and text depend
 * on completion, on whether mode points are shown, and on a nullable flag. It also shows or hides
 * a speak grade text. The annotated view fields are filled by a subclass only after the
 * ec_player_mode layout is inflated, so setDetails and setSpeakGrade must run after that, because
 * before it the fields are null.
 */
package com.galteren.android.core.video.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galteren.android.core.R;
import com.galteren.android.core.util.Config;
import com.galteren.android.core.util.UITools;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(resName = "ec_player_mode")
public class PlayerModeLayout extends RelativeLayout {
    @ViewById
    protected RelativeLayout player_mode_container;
    @ViewById
    protected TextView speak_grade_text;
    @ViewById
    protected ImageView wls_icon;
    @ViewById
    protected TextView wls_status;
    @ViewById
    protected TextView wls_text;

    Context _context;

    public PlayerModeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        _context = context;
    }

    public PlayerModeLayout(Context context) {
        super(context);
        _context = context;
    }

    /**
     * The badge state comes from percentComplete: exactly 100 is the done state, 0 or below with a
     * null flag is the untouched state, and anything else is the incomplete state. With mode
     * points on, every state shows the score on a coin: gold with a plus sign at 100 (score 5
     * gives "+5"), and grey with the bare number otherwise ("5").
     */
    public void setDetails(int iconID, String text, int percentComplete, int score, Boolean isLearnModeHasWrongAnswers) {
        wls_icon.setImageResource(iconID);
        wls_text.setText(text);
        if (percentComplete == 100) {
            if (Config.getShowModePoints(_context)) {
                wls_status.setBackgroundResource(R.drawable.ec_gold_coin);
                wls_status.setTextColor(getResources().getColor(R.color.coin_text_color));
                wls_status.setText("+" + score);
            } else {
                wls_status.setBackgroundResource(R.drawable.ec_icon_done);
                wls_status.setText("");
            }
        } else if (percentComplete <= 0 && (isLearnModeHasWrongAnswers == null)) {
            if (Config.getShowModePoints(_context)) {
                wls_status.setBackgroundResource(R.drawable.ec_grey_coin);
                wls_status.setTextColor(getResources().getColor(R.color.gray));
                wls_status.setText(score + "");
            } else {
                wls_status.setBackgroundResource(R.drawable.ec_icon_default_caret);
                wls_status.setText("");
            }
        } else {
            if (Config.getShowModePoints(_context)) {
                wls_status.setBackgroundResource(R.drawable.ec_grey_coin);
                wls_status.setTextColor(getResources().getColor(R.color.gray));
                wls_status.setText(score + "");
            } else {
                wls_status.setBackgroundResource(R.drawable.ec_icon_learn_incomplete);
                wls_status.setText("");
            }
        }
    }

    public void setSpeakGrade(String grade) {
        // If the bound field is still null, the whole activity's view tree is searched instead.
        // This requires the view's context to be an Activity.
        if (speak_grade_text == null) {
            speak_grade_text = (TextView) ((Activity) getContext()).findViewById(R.id.speak_grade_text);
        }
        // A null grade hides the text, and any other string, including an empty one, shows it.
        if (grade == null) {
            UITools.hide(speak_grade_text);
        } else {
            UITools.show(speak_grade_text);
            speak_grade_text.setText(grade);
        }
    }

}
