package com.galteren.android.core.util;

import android.content.Context;
import android.widget.TextView;

import com.galteren.android.core.R;
import com.galteren.android.core.data.db.content.EcDialog;

/**
 * Shows a dialog's difficulty level: its number on the icon of its level group, and its name.
 */
public class DifficultyLevelUtil {

    public static int getDrawableByLevel(int level) {
        if (EcDialog.DifficultyLevel.ADVANCED.isInRange(level)) {
            return R.drawable.ec_icon_difficulty_advanced;
        }
        if (EcDialog.DifficultyLevel.INTERMEDIATE.isInRange(level)) {
            return R.drawable.ec_icon_difficulty_intermediate;
        }
        return R.drawable.ec_icon_difficulty_beginner;
    }

    /** With levelGroup the text names the group (beginner, intermediate, advanced), else the level. */
    public static void setDifficultyStringAndIconLevelGroup(Context context, TextView text, TextView icon, int level, boolean levelGroup) {
        icon.setBackgroundResource(getDrawableByLevel(level));
        icon.setText(Integer.toString(level));
        text.setText(levelGroup ? ECStringUtils.getDifficultyString(context, level) : Integer.toString(level));
    }
}
