/*
 * Renders one dialog line as wrapped word labels plus a grade badge. setLine clears the flex
 * container and walks the line's words in order. For each word it cuts that word's text from the
 * front of the line transcript and colours the label by its speak status. If the line has a spoken
 * result, the score is rounded to two decimals, mapped to a failed, incomplete or done icon, and
 * shown as a whole percentage. Otherwise the badge shows a gray outline circle when closeScreen is
 * set, or is hidden. remainingTranscript and courseId are shared state that setLine sets before
 * creating any labels, and createTextView then reads them.
 */
package com.galteren.android.core.newarchitecture.presentation.widget;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.galteren.android.core.R;
import com.galteren.android.core.newarchitecture.presentation.contract.LineModel;
import com.galteren.android.core.newarchitecture.presentation.contract.WordModel;
import com.galteren.android.core.util.ECStringUtils;
import com.galteren.android.core.widget.FlexboxLayout;
import com.galteren.android.core.widget.FlowLayout;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

public class DialogLineView extends FlowLayout {
    private static final String TAG = DialogLineView.class.getSimpleName();

    /**
     * Scores at or below this value get the failed icon; the incomplete icon covers scores above
     * it and below the active yellow threshold.
     */
    private static final double RED_THRESHOLD = 0.3;
    private static final double YELLOW_THRESHOLD = 0.9;
    /**
     * Lowers the bar for the done icon to 0.8 when line feedback is enabled. For example, a score
     * of 0.85 shows done here but incomplete under the 0.9 threshold.
     */
    private static final double YELLOW_THRESHOLD_FEEDBACK_ENABLED = 0.8;

    private Context context;
    /**
     * Part of the line transcript that createTextView has not yet consumed. setLine resets it, and
     * each created label shortens it.
     */
    private String remainingTranscript;

    private ImageView ivGrade;
    private TextView tvGrade;
    private FrameLayout flGradeContainer;
    private FlexboxLayout flexboxLayout;

    private Long courseId;

    // When set, a lower threshold is used to decide whether a grade shows the yellow icon.
    private boolean lineFeedbackEnabled;

    /**
     * Only this two-argument constructor exists, so the view is created by XML inflation or with
     * an explicit AttributeSet.
     */
    public DialogLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Inflating with this view as the root attaches the layout, so the findViewById calls
        // search inside it.
        View view = inflate(getContext(), R.layout.dialog_line_view, this);
        this.flGradeContainer = (FrameLayout) view.findViewById(R.id.frameLayout);
        this.ivGrade = (ImageView) view.findViewById(R.id.iv_grade);
        this.tvGrade = (TextView) view.findViewById(R.id.tv_grade);

        this.flexboxLayout = (FlexboxLayout) view.findViewById(R.id.flex_layout);

        context = getContext();
    }

    public void setIsLineFeedbackEnabled(boolean lineFeedbackEnabled) {
        this.lineFeedbackEnabled = lineFeedbackEnabled;
    }

    /**
     * The feedback flag is read each time this is called, so setIsLineFeedbackEnabled must be
     * called before setLine to affect the icon.
     */
    private Double getYellowThreshold() {
        return lineFeedbackEnabled ? YELLOW_THRESHOLD_FEEDBACK_ENABLED : YELLOW_THRESHOLD;
    }

    /**
     * courseId is stored first because createTextView reads it while the word labels are built
     * below.
     */
    public void setLine(LineModel line, Long courseId, boolean closeScreen) {
        this.courseId = courseId;

        // Clears the previous line's labels so a reused view does not append to them.
        flexboxLayout.removeAllViews();
        // Starts the transcript cursor over for this line; createTextView consumes it in word
        // order.
        remainingTranscript = line.getTranscript();
        List<WordModel> words = line.getWords();
        for (WordModel wordModel : words) {
            TextView textView = createTextView(wordModel);
            setTextColor(textView, wordModel.getWordSpeakStatus());
            flexboxLayout.addView(textView);
        }

        if (line.getSpokenLine() != null) {
            // Rounds HALF_UP to two decimals, and that rounded value is used for both the icon and
            // the label. For example, 0.856 becomes 0.86, which shows the done icon with feedback
            // enabled and the incomplete icon without it.
            BigDecimal round =
                new BigDecimal(line.getSpokenLine().getLineScore()).setScale(2, RoundingMode.HALF_UP);
            double grade = round.doubleValue();
            // The comparison is inclusive, so a score of exactly 0.30 shows the failed icon.
            if (grade <= RED_THRESHOLD) {
                ivGrade.setImageResource(R.drawable.ec_icon_speak_failed_raw);
            } else if (grade < getYellowThreshold()) {
                ivGrade.setImageResource(R.drawable.ec_icon_speak_incomplete_raw);
            } else {
                ivGrade.setImageResource(R.drawable.ec_icon_speak_done_raw);
            }
            // Converts the rounded score to a percentage, so 0.57 shows as "57".
            int gradePercent = round.movePointRight(2).intValue();
            tvGrade.setText(Integer.toString(gradePercent));
            flGradeContainer.setVisibility(VISIBLE);
        } else if (closeScreen) {
            // Uses an outline circle tinted light gray with MULTIPLY. The container's visibility
            // is not changed in this branch.
            ivGrade.setImageResource(R.drawable.ic_circle_outline);
            ivGrade.setColorFilter(
                ContextCompat.getColor(this.context, R.color.light_gray),
                PorterDuff.Mode.MULTIPLY
            );
        } else {
            // Hides the badge when there is no spoken result and closeScreen is not set.
            flGradeContainer.setVisibility(GONE);
        }
    }

    /**
     * The label is inflated with a null parent, so its layout params are assigned when setLine
     * adds it to the flex container.
     */
    private TextView createTextView(WordModel word) {
        TextView textView = (TextView) LayoutInflater.from(context).inflate(R.layout.line_text, null);
        // findStringBefore takes the word's orthography and the unconsumed transcript. The string
        // it returns is shown as this word's text.
        String actualWord = ECStringUtils.findStringBefore(word.getOrthography(), remainingTranscript);
        // Removes the full returned string, whitespace included, from the front of the transcript,
        // so the next word is searched for only after it.
        remainingTranscript = remainingTranscript.substring(actualWord.length());
        // Only the displayed text is trimmed; the transcript cursor already skipped the full
        // untrimmed length.
        textView.setText(actualWord.trim());

        // Underlines and bolds the word if it was selected this session, or if it is featured and
        // a real course id is set. courseId != -1 unboxes the Long, so this is a numeric
        // comparison.
        if (word.isSessionSelected() || (courseId != null && courseId != -1 && word.isFeaturedWord())) {
            textView.setPaintFlags(textView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            textView.setTypeface(Typeface.DEFAULT_BOLD);
        }
        return textView;
    }

    /**
     * Maps the status to a colour: "GOOD" gives green, "BAD" gives red, any other non-empty string
     * gives yellow, and null or empty gives black. The matches are case-sensitive.
     */
    private void setTextColor(TextView wordTextView, String status) {
        Context context = getContext();
        if ("GOOD".equals(status)) {
            wordTextView.setTextColor(ContextCompat.getColor(context, R.color.green));
        } else if ("BAD".equals(status)) {
            wordTextView.setTextColor(ContextCompat.getColor(context, R.color.ec_transcript_red));
        } else if (status != null && status.length() > 0) {
            wordTextView.setTextColor(ContextCompat.getColor(context, R.color.ec_transcript_yellow));
        } else {
            wordTextView.setTextColor(ContextCompat.getColor(context, R.color.black));
        }
    }

}
