/*
 * Progress of one account on one dialog. The progress value, status and hash are nullable
 * wrappers, keyed by a session time given as a Date.
 */
package com.galteren.android.core.newarchitecture.data.entity.contracts;

import com.galteren.android.core.newarchitecture.data.entity.contracts.base.NullChecker;

import java.util.Date;

public interface DialogProgress extends NullChecker {

    Long getDialogProgressId();

    void setDialogProgressId(Long dialogProgressId);

    long getAccountId();

    void setAccountId(long accountId);

    long getDialogId();

    void setDialogId(long dialogId);

    Double getProgress();

    void setProgress(Double progress);

    /**
     * The session time key is a Date, so its precision depends on how implementations store and
     * compare it.
     */
    Date getSessionTimeKey();

    void setSessionTimeKey(Date sessionTimeKey);

    Long getHash();

    void setHash(Long hash);

    Integer getProgressStatus();

    void setProgressStatus(Integer progressStatus);
}
