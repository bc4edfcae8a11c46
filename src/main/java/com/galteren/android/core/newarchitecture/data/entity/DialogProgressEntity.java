/*
 * Exposes a stored dialog progress record through the DialogProgress contract. Getters and setters
 * forward to the wrapped record, and getEcDialogProgress returns that same record.
 */
package com.galteren.android.core.newarchitecture.data.entity;

import com.galteren.android.core.data.db.progress.EcDialogProgress;
import com.galteren.android.core.newarchitecture.data.entity.contracts.DialogProgress;
import com.galteren.android.core.newarchitecture.data.entity.contracts.base.Model;

import java.util.Date;

public class DialogProgressEntity extends Model implements DialogProgress {

    /**
     * The backing record shared by every accessor; it is null only when the int constructor is
     * used.
     */
    private EcDialogProgress progress;

    /**
     * Starts from a fresh empty record so a new progress entry can be filled through the setters.
     */
    public  DialogProgressEntity(){
        this.progress= new EcDialogProgress();
    }

    public DialogProgressEntity(EcDialogProgress ecDialogProgress){
        this.progress = ecDialogProgress;
    }
    /**
     * Passes the type to Model and never sets the record. On such an instance every forwarding
     * accessor throws NullPointerException, and getEcDialogProgress returns null.
     */
    public DialogProgressEntity(int type) {
        super(type);
    }

    @Override
    public Long getDialogProgressId() {
        return this.progress.getDialogProgressId();
    }

    @Override
    public void setDialogProgressId(Long dialogProgressId) {
        this.progress.setDialogProgressId(dialogProgressId);
    }

    @Override
    public long getDialogId() {
        return this.progress.getDialogId();
    }

    @Override
    public void setDialogId(long dialogId) {
        this.progress.setDialogId(dialogId);
    }

    @Override
    public long getAccountId() {
        return this.progress.getAccountId();
    }

    @Override
    public void setAccountId(long accountId) {
        this.progress.setAccountId(accountId);
    }

    @Override
    public Long getHash() {
        return this.progress.getHash();
    }

    @Override
    public void setHash(Long hash) {
        this.progress.setHash(hash);
    }

    @Override
    public Date getSessionTimeKey() {
        return this.progress.getSessionTimeKey();
    }

    @Override
    public void setSessionTimeKey(Date date) {
        this.progress.setSessionTimeKey(date);
    }

    @Override
    public Double getProgress() {
        return this.progress.getProgress();
    }

    @Override
    public void setProgress(Double progress) {
        this.progress.setProgress(progress);
    }

    @Override
    public Integer getProgressStatus() {
        return this.progress.getProgressStatus() != null ? this.progress.getProgressStatus() : -1;
    }

    @Override
    public void setProgressStatus(Integer progressStatus) {
        this.progress.setProgressStatus(progressStatus);
    }

    /**
     * Returns the wrapped record itself, so changes made to it and changes made through this
     * entity's setters are visible to each other.
     */
    public EcDialogProgress getEcDialogProgress(){
        return this.progress;
    }
}
