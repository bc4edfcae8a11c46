/*
 * Holds the record of one account's access to one dialog, stored by EcDialogAccessDao in
 * EC_DIALOG_ACCESS. All fields are boxed, so any of them can be null until set. The static create
 * fills a new or supplied instance from a JSON object, stamping it with the given account id.
 */
package com.galteren.android.core.data.db.content;

import com.galteren.android.core.data.EcException;
import com.galteren.android.core.util.JsonUtil;
import com.galteren.android.core.util.ServiceDateTimeUtil;

import java.io.Serializable;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Entity mapped to table "EC_DIALOG_ACCESS".
 */
public class EcDialogAccess implements Serializable {

    /**
     * Filled by the DAO after insert from the generated row id; it stays null on an entity that
     * has not been saved.
     */
    private Long dialogAccessId;
    private Long accountId;
    private Long dialogId;
    private Boolean hasAccess;
    private Boolean subjectToPaywall;
    private java.util.Date dateCreated;
    private java.util.Date dateExpires;

    public EcDialogAccess() {
    }

    public EcDialogAccess(Long dialogAccessId) {
        this.dialogAccessId = dialogAccessId;
    }

    public EcDialogAccess(Long dialogAccessId, Long accountId, Long dialogId, Boolean hasAccess, Boolean subjectToPaywall, java.util.Date dateCreated, java.util.Date dateExpires) {
        this.dialogAccessId = dialogAccessId;
        this.accountId = accountId;
        this.dialogId = dialogId;
        this.hasAccess = hasAccess;
        this.subjectToPaywall = subjectToPaywall;
        this.dateCreated = dateCreated;
        this.dateExpires = dateExpires;
    }

    public Long getDialogAccessId() {
        return dialogAccessId;
    }

    public void setDialogAccessId(Long dialogAccessId) {
        this.dialogAccessId = dialogAccessId;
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

    public Boolean getHasAccess() {
        return hasAccess;
    }

    public void setHasAccess(Boolean hasAccess) {
        this.hasAccess = hasAccess;
    }

    public Boolean getSubjectToPaywall() {
        return subjectToPaywall;
    }

    public void setSubjectToPaywall(Boolean subjectToPaywall) {
        this.subjectToPaywall = subjectToPaywall;
    }

    public java.util.Date getDateCreated() {
        return dateCreated;
    }

    public void setDateCreated(java.util.Date dateCreated) {
        this.dateCreated = dateCreated;
    }

    public java.util.Date getDateExpires() {
        return dateExpires;
    }

    public void setDateExpires(java.util.Date dateExpires) {
        this.dateExpires = dateExpires;
    }

    public static EcDialogAccess create(EcDialogAccess ecDialogAccess, JSONObject dialogAccessJson, long accountId) throws JSONException, EcException {
        // Passing an existing instance updates it in place, so it keeps its dialogAccessId and any
        // field that the JSON leaves out.
        if (null == ecDialogAccess) {
            ecDialogAccess = new EcDialogAccess();
        }

        ecDialogAccess.setAccountId(accountId);

        // With an empty-string default, a missing or empty key skips the setter, leaving
        // dateCreated as it was, which is null on a new instance.
        String dateCreatedStr = JsonUtil.optString(dialogAccessJson, "dateCreated", "");
        if ((dateCreatedStr != null) && (!dateCreatedStr.isEmpty())) {
            // The two date keys go through different parsers, parseBsonDate here and parseDate for
            // dateExpires, so they are read in different formats.
            Date date = ServiceDateTimeUtil.parseBsonDate(dateCreatedStr);
            ecDialogAccess.setDateCreated(date);
        }

        String dateExpiresStr = JsonUtil.optString(dialogAccessJson, "dateExpires", "");
        if ((dateExpiresStr != null) && (!dateExpiresStr.isEmpty())) {
            Date date = ServiceDateTimeUtil.parseDate(dateExpiresStr);
            ecDialogAccess.setDateExpires(date);
        }

        // getLong throws JSONException when dialogID is missing or not numeric; by then the
        // account id and dates have already been written to a passed-in instance.
        ecDialogAccess.setDialogId(dialogAccessJson.getLong("dialogID"));
        // A missing hasAccess reads as false while a missing subjectToPaywall reads as true, so a
        // sparse record means no access and paywalled.
        ecDialogAccess.setHasAccess(JsonUtil.optBoolean(dialogAccessJson, "hasAccess", false));
        ecDialogAccess.setSubjectToPaywall(JsonUtil.optBoolean(dialogAccessJson, "subjectToPaywall", true));

        return ecDialogAccess;
    }

}
