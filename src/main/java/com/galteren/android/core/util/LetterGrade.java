package com.galteren.android.core.util;

import android.content.Context;
import android.content.res.Resources;

import com.galteren.android.core.R;

/**
 * Turns a score from 0 to 1 into a letter: the first grade whose lowest percent the score reaches.
 */
public class LetterGrade {

    private String[] grades;
    private int[] minPercents;

    public void init(Context context) {
        Resources res = context.getResources();
        grades = res.getStringArray(R.array.ec_letter_grades);
        minPercents = res.getIntArray(R.array.ec_letter_grade_min_percents);
    }

    public String getLetterGrade(double score) {
        for (int i = 0; i < grades.length; i++) {
            if (score * 100 >= minPercents[i]) {
                return grades[i];
            }
        }
        return grades[grades.length - 1];
    }
}
