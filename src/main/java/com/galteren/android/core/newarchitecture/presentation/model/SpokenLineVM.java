/*
 * Exposes a SpokenLine through the SpokenLineModel contract by forwarding each getter to the
 * wrapped line, with the line score read through getScore.
 */
package com.galteren.android.core.newarchitecture.presentation.model;

import com.galteren.android.core.newarchitecture.data.entity.contracts.SpokenLine;
import com.galteren.android.core.newarchitecture.data.entity.contracts.base.Model;
import com.galteren.android.core.newarchitecture.presentation.contract.SpokenLineModel;

public class SpokenLineVM  extends  Model implements SpokenLineModel {
    SpokenLine spokenLine;

    public SpokenLineVM(SpokenLine spokenLine){
        this.spokenLine = spokenLine;
    }
    @Override
    public long getSpokenLineId() {
        return spokenLine.getSpokenLineId();
    }

    /**
     * Leaves spokenLine null, so every getter then throws NullPointerException.
     */
    public SpokenLineVM(int instanceType) { super(instanceType); }

    @Override
    public long getLineId() {
        return spokenLine.getLineId();
    }

    @Override
    public double getLineScore() {
        return spokenLine.getScore();
    }

    /**
     * Passes the boxed Integer through unchanged, so unboxing it needs a null check.
     */
    @Override
    public Integer getProgressStatus() { return spokenLine.getProgressStatus(); }

}
