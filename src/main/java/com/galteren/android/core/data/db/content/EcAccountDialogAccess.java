/*
 * Serializable entity for one account's access record for a dialog: account and dialog ids, access
 * and paywall flags, and creation and expiry dates. create builds an instance from a JSON object
 * and leaves the access id null, while equals and hashCode compare all seven fields. Unlike
 * EcAccountCourseMatch it holds no session or DAO reference, so it is read and written only
 * through EcAccountDialogAccessDao.
 */
package com.galteren.android.core.data.db.content;

import com.galteren.android.core.util.EqualsBuilder;
import com.galteren.android.core.util.HashCodeBuilder;
import com.galteren.android.core.util.JsonUtil;

import java.io.Serializable;
import java.text.ParseException;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Entity mapped to table EC_ACCOUNT_DIALOG_ACCESS.
 */
public class EcAccountDialogAccess implements Serializable {

	private static final long serialVersionUID = 1989579437257343264L;

	/**
	 * Primary key; null until the row is inserted and the DAO sets it from the row id.
	 */
	private Long accountDialogAccessId;
	private Long accountId;
	private Long dialogId;
	/**
	 * Boxed types let each field be null, which the DAO stores as a NULL column.
	 */
	private Boolean hasAccess;
	private Boolean subjectToPaywall;
	private Date dateCreated;
	private Date dateExpires;

    public EcAccountDialogAccess() {
    }

    public EcAccountDialogAccess(Long accountDialogAccessId) {
        this.accountDialogAccessId = accountDialogAccessId;
    }

    public EcAccountDialogAccess(Long accountDialogAccessId, Long accountId, Long dialogId, Boolean hasAccess, Boolean subjectToPaywall, Date dateCreated, Date dateExpires) {
        this.accountDialogAccessId = accountDialogAccessId;
        this.accountId = accountId;
        this.dialogId = dialogId;
        this.hasAccess = hasAccess;
        this.subjectToPaywall = subjectToPaywall;
        this.dateCreated = dateCreated;
        this.dateExpires = dateExpires;
    }

    public Long getAccountDialogAccessId() {
        return accountDialogAccessId;
    }

    public void setAccountDialogAccessId(Long accountDialogAccessId) {
        this.accountDialogAccessId = accountDialogAccessId;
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

    public Date getDateCreated() {
        return dateCreated;
    }

    public void setDateCreated(Date dateCreated) {
        this.dateCreated = dateCreated;
    }

    public Date getDateExpires() {
        return dateExpires;
    }

    public void setDateExpires(Date dateExpires) {
        this.dateExpires = dateExpires;
    }

    /**
     * The returned instance has a null accountDialogAccessId, so inserting it creates a new row
     * rather than matching an existing one.
     */
    public static EcAccountDialogAccess create(JSONObject accountDialogAccessJson) throws JSONException, ParseException {        
        EcAccountDialogAccess eadak = new EcAccountDialogAccess();
        // optLong returns 0 when the key is missing or not convertible to a number, so an absent
        // accountID becomes 0, not null.
        eadak.setAccountId(accountDialogAccessJson.optLong("accountID"));
        eadak.setDialogId(accountDialogAccessJson.optLong("dialogID"));
        eadak.setDateCreated(JsonUtil.optDate(accountDialogAccessJson, "dateCreated", null));
        eadak.setDateExpires(JsonUtil.optDate(accountDialogAccessJson, "dateExpires", null));
        // The third argument differs by field: false for hasAccess, but null for subjectToPaywall
        // and for both dates.
        eadak.setHasAccess(JsonUtil.optBoolean(accountDialogAccessJson, "hasAccess", false));
        eadak.setSubjectToPaywall(JsonUtil.optBoolean(accountDialogAccessJson, "subjectToPaywall", null));
        return eadak;
    }

    @Override
    public boolean equals(Object obj) {
        boolean ret = false;
        if(obj != null){
	        if (obj == this)
	        	ret = true;
	        else if (obj instanceof EcAccountDialogAccess && obj.getClass() == this.getClass()){
	        	EcAccountDialogAccess other = (EcAccountDialogAccess)obj;
	            EqualsBuilder equalsBuilder = new EqualsBuilder();
	            // Because the id is compared, a record built by create and the same record read
	            // back after insert are unequal, since the first has a null id.
	            equalsBuilder.append( accountDialogAccessId , other.accountDialogAccessId);
	            equalsBuilder.append( accountId , other.accountId);
	            equalsBuilder.append( dialogId , other.dialogId);
	            equalsBuilder.append( hasAccess , other.hasAccess);
	            equalsBuilder.append( subjectToPaywall , other.subjectToPaywall);
	            equalsBuilder.append( dateCreated , other.dateCreated);
	            equalsBuilder.append( dateExpires , other.dateExpires);
	            ret = equalsBuilder.isEquals();
	        }
        }
        return ret;
    }
    
    @Override
    public int hashCode() {
    	// Hashes the same seven fields that equals compares, so equal objects get equal hashes.
    	HashCodeBuilder hcb = new HashCodeBuilder();
    	hcb.append( accountDialogAccessId );
        hcb.append( accountId );
        hcb.append( dialogId );
        hcb.append( hasAccess );
        hcb.append( subjectToPaywall );
        hcb.append( dateCreated );
        hcb.append( dateExpires );
        return hcb.toHashCode();
    }

}
