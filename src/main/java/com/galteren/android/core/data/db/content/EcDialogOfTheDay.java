package com.galteren.android.core.data.db.content;

/**
 * Entity mapped to table EC_DIALOG_OF_THE_DAY.
 */
public class EcDialogOfTheDay {

    private Long dialogOfTheDayID;
    private java.util.Date date;
    private String language;
    private Boolean active;
    private Long dialogId;

    public EcDialogOfTheDay() {
    }

    public EcDialogOfTheDay(Long dialogOfTheDayID) {
        this.dialogOfTheDayID = dialogOfTheDayID;
    }

    public EcDialogOfTheDay(Long dialogOfTheDayID, java.util.Date date, String language, Boolean active, Long dialogId) {
        this.dialogOfTheDayID = dialogOfTheDayID;
        this.date = date;
        this.language = language;
        this.active = active;
        this.dialogId = dialogId;
    }

    public Long getDialogOfTheDayID() {
        return dialogOfTheDayID;
    }

    public void setDialogOfTheDayID(Long dialogOfTheDayID) {
        this.dialogOfTheDayID = dialogOfTheDayID;
    }

    public java.util.Date getDate() {
        return date;
    }

    public void setDate(java.util.Date date) {
        this.date = date;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public Boolean getActive() {
        return active;
    }

    public void setActive(Boolean active) {
        this.active = active;
    }

    public Long getDialogId() {
        return dialogId;
    }

    public void setDialogId(Long dialogId) {
        this.dialogId = dialogId;
    }

}
