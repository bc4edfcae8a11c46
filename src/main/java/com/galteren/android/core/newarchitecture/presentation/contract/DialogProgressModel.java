/*
 * Progress of a dialog: an int status, a boxed Double amount, a session time, and two status
 * checks, one for in progress and one for completed, which have no setters.
 */
package com.galteren.android.core.newarchitecture.presentation.contract;

import java.util.Date;

public interface DialogProgressModel {
    Long getId();

    Long getDialogId();

    void setDialogId(Long dialogId);

    int getStatus();

    void setStatus(int status);

    Double getProgress();

    void setProgress(Double progress);

    Date getSessionTime();

    void setSessionTime(Date sessionTime);

    boolean isInProgress();

    boolean isCompleted();
}
