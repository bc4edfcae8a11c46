/*
 * Wraps an EcMyWord record as the read-only MyWord contract, exposing its progress, difficulty,
 * ids and status flags, some renamed or inverted on the way out.
 */
package com.galteren.android.core.newarchitecture.data.entity;

import com.galteren.android.core.data.db.content.EcMyWord;
import com.galteren.android.core.newarchitecture.data.entity.contracts.MyWord;
import com.galteren.android.core.newarchitecture.data.entity.contracts.base.Model;

public class MyWordEntity extends Model implements MyWord {

    private EcMyWord ecMyWord;

    public MyWordEntity(int instanceType) {
        super(instanceType);
    }

    public MyWordEntity(EcMyWord ecMyWord) {
        // Failing fast here means accessors on an instance built this way never see a null record;
        // the instanceType constructor does not set it.
        if (ecMyWord == null) {
            throw new IllegalArgumentException("Invalid argument for MyWordEntity constructor. MyWordEntity should not be null");
        }
        this.ecMyWord = ecMyWord;
    }

    public String getWord() {
        return ecMyWord.getWord();
    }

    public int getProgress() {
        return ecMyWord.getProgress();
    }

    public int getLevel() {
        return ecMyWord.getDifficulty();
    }

    public long getWordHeadId() {
        return ecMyWord.getWordHeadId();
    }

    public long getWordId() {
        return ecMyWord.getWordId();
    }

    public boolean isFavorite() {
        return ecMyWord.getIsFavorite();
    }

    public boolean isDormant() {
        return !ecMyWord.getIsReady();
    }

    public boolean isMastered() {
        Integer progress = ecMyWord.getProgress();
        // Mastered means progress exactly 5: progress 5 gives true, 4 gives false, and a null
        // progress gives false instead of throwing during unboxing.
        return progress != null && progress == 5;
    }

    public boolean isKnown() {
        return ecMyWord.getIsKnown();
    }

    public long readyTimestamp() {
        return ecMyWord.getReadyTimestamp();
    }

}
