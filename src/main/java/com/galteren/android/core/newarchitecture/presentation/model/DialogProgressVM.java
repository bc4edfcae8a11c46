/*
 * Mutable dialog-progress model, filled from a dialog-progress entity through its own setters or
 * left empty by the no-argument constructor and set field by field. Completion state is derived
 * from the integer status instead of being stored.
 */
package com.galteren.android.core.newarchitecture.presentation.model;

import com.galteren.android.core.newarchitecture.data.entity.contracts.DialogProgress;
import com.galteren.android.core.newarchitecture.presentation.contract.DialogProgressModel;

import java.util.Date;

public class DialogProgressVM implements DialogProgressModel {
    Long id;
    Long dialogId;
    int progressStatus;
    Date sessionTime;
    Double progress;

    /**
     * Object fields start null and the status starts at 0, so a fresh instance already reports
     * isInProgress as true.
     */
    public DialogProgressVM() {

    }

    public DialogProgressVM(DialogProgress dialogProgress){
        this.setId(dialogProgress.getDialogProgressId());
        this.setDialogId(dialogProgress.getDialogId());
        this.setStatus(dialogProgress.getProgressStatus());
        // The entity's session time key becomes the value getSessionTime returns.
        this.setSessionTime(dialogProgress.getSessionTimeKey());
        this.setProgress(dialogProgress.getProgress());
    }

    @Override
    public Long getId() {
        return this.id;
    }

    public void setId(Long id){
        this.id = id;
    }

    @Override
    public Long getDialogId() {
        return this.dialogId;
    }

    @Override
    public void setDialogId(Long id) {
        this.dialogId = id;
    }

    @Override
    public int getStatus() {
        return this.progressStatus;
    }

    @Override
    public void setStatus(int progressStatus) {
        this.progressStatus = progressStatus;
    }

    @Override
    public boolean isCompleted() {
        // Only status 1 counts as completed and only 0 as in progress; any other value, such as 2,
        // makes both methods return false.
        return this.progressStatus == 1;
    }

    @Override
    public boolean isInProgress() {
        return this.progressStatus == 0;
    }

    @Override
    public Date getSessionTime(){
        return this.sessionTime;
    }

    @Override
    public void setSessionTime(Date sessionTimeKey) {
        this.sessionTime = sessionTimeKey;
    }

    @Override
    public void setProgress(Double progress) {
        this.progress = progress;
    }

    @Override
    public Double getProgress() {
        return this.progress;
    }
}
