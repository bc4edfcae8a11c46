/*
 * Bundles a word, an EcSpokenWord, an activity type, dialog and line ids, a line index and a
 * showKeyBoardAfter flag. The single constructor sets all of them, and getters expose them
 * read-only.
 */
package com.galteren.android.core.newdesign.events;

import com.galteren.android.core.data.db.content.EcWord;
import com.galteren.android.core.data.db.progress.EcSpokenWord;
import com.galteren.android.core.util.EcConstants;

public class EcShowWordStudyCardEvent extends EcBaseEvent {

    private EcWord ecWord;
    private long ecDialogId;
    private long ecLineId;
    private int ecLineIndex;
    private EcSpokenWord ecSpokenWord;
    private EcConstants.ActivityType activityType;
    /**
     * The only constructor always assigns this field, so the false initializer never survives.
     */
    private boolean showKeyBoardAfter = false;

    /**
     * The argument order differs from the field order: the spoken word and the activity type
     * follow the word directly. The dialog and line ids are both long, so swapping them compiles
     * unnoticed.
     */
    public EcShowWordStudyCardEvent(EcWord ecWord, EcSpokenWord ecSpokenWord, EcConstants.ActivityType activityType, long ecDialogId, long ecLineId, int ecLineIndex, boolean showKeyBoardAfter){
        this.ecWord = ecWord;
        this.ecSpokenWord = ecSpokenWord;
        this.activityType = activityType;
        this.ecDialogId = ecDialogId;
        this.ecLineId = ecLineId;
        this.ecLineIndex = ecLineIndex;
        this.showKeyBoardAfter = showKeyBoardAfter;
    }

    public EcWord getEcWord() {
        return ecWord;
    }

    public EcSpokenWord getEcSpokenWord() {
        return ecSpokenWord;
    }

    public EcConstants.ActivityType getActivityType() {
        return activityType;
    }

    public long getEcDialogId() {
        return ecDialogId;
    }

    public long getEcLineId() {
        return ecLineId;
    }

    public int getEcLineIndex() {
        return ecLineIndex;
    }

    public boolean getShowKeyBoardAfter() {
        return showKeyBoardAfter;
    }
}
