package com.galteren.android.core.newdesign.widgets;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galteren.android.core.R;
import com.galteren.android.core.data.EcException;
import com.galteren.android.core.data.db.progress.EcSpokenPhoneme;
import com.galteren.android.core.data.db.progress.EcSpokenWord;
import com.galteren.android.core.data.db.content.EcWord;
import com.galteren.android.core.newdesign.util.EcPhonemeSoundUtil;
import com.galteren.android.core.util.EcConstants;

import java.util.ArrayList;
import java.util.List;

/**
 * The word study card's row of phoneme tiles, one per phoneme of the word's pronunciation (codes
 * separated by spaces). In Speak mode each tile is coloured by how the user said that phoneme.
 */
public class EcWordPhonemeTileContainer extends LinearLayout {

    private final List<Integer> phonemeSoundIds = new ArrayList<>();

    public EcWordPhonemeTileContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void addPhonemes(Context context, EcConstants.ActivityType activityType, EcWord ecWord, EcSpokenWord ecSpokenWord) {
        String[] phonemes = ecWord.getPronunciation().trim().split("\\s+");
        List<EcSpokenPhoneme> spokenPhonemes = activityType == EcConstants.ActivityType.DIALOG_SPEAK && ecSpokenWord != null
                ? ecSpokenWord.getSpokenPhonemes() : null;
        for (int i = 0; i < phonemes.length; i++) {
            if (phonemes[i].isEmpty()) continue;
            TextView tile = new TextView(context);
            tile.setText(phonemes[i]);
            tile.setPadding(12, 6, 12, 6);
            int color = R.color.gray;
            if (spokenPhonemes != null && i < spokenPhonemes.size()) {
                color = spokenPhonemes.get(i).getStatus() == EcConstants.SpokenPhonemeStatus.GOOD.getValue()
                        ? R.color.ec_transcript_green : R.color.ec_transcript_red;
            }
            tile.setTextColor(ContextCompat.getColor(context, color));
            addView(tile);
            try {
                phonemeSoundIds.add(EcPhonemeSoundUtil.getPhonemeSoundId(phonemes[i]));
            } catch (EcException e) {
                phonemeSoundIds.add(0);
            }
        }
    }

    public List<Integer> getPhonemeSoundIds() {
        return phonemeSoundIds;
    }

    public void highLightCurrentPhonemeTile(int index) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setBackgroundColor(i == index
                    ? ContextCompat.getColor(getContext(), R.color.transcript_color_highlight) : 0);
        }
    }

    public void clearContainer() {
        removeAllViews();
        phonemeSoundIds.clear();
    }
}
