package com.galteren.android.core.data.db.progress;

/**
 * Entity mapped to table EC_TRENDING_DIALOG_NOTIF.
 */
public class EcTrendingDialogNotif {

    private Long id;
    private Long accountId;
    private Long dialogId;
    private java.util.Date dateShown;

    public EcTrendingDialogNotif() {
    }

    public EcTrendingDialogNotif(Long id) {
        this.id = id;
    }

    public EcTrendingDialogNotif(Long id, Long accountId, Long dialogId, java.util.Date dateShown) {
        this.id = id;
        this.accountId = accountId;
        this.dialogId = dialogId;
        this.dateShown = dateShown;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getAccountId() {
        return accountId;
    }

    public void setAccountId(Long accountId) {
        this.accountId = accountId;
    }

    public Long getDialogId() {
        return dialogId;
    }

    public void setDialogId(Long dialogId) {
        this.dialogId = dialogId;
    }

    public java.util.Date getDateShown() {
        return dateShown;
    }

    public void setDateShown(java.util.Date dateShown) {
        this.dateShown = dateShown;
    }

}
