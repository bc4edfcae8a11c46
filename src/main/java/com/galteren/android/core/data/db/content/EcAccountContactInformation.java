package com.galteren.android.core.data.db.content;

/**
 * Entity mapped to table EC_ACCOUNT_CONTACT_INFORMATION.
 */
public class EcAccountContactInformation {

    private Long accountContactInformationId;
    private Long accountId;
    private Integer contactType;
    private String contactValue;
    private Integer applicationVersion;
    private java.util.Date dateModified;
    private java.util.Date dateCreated;

    public EcAccountContactInformation() {
    }

    public EcAccountContactInformation(Long accountContactInformationId) {
        this.accountContactInformationId = accountContactInformationId;
    }

    public EcAccountContactInformation(Long accountContactInformationId, Long accountId, Integer contactType, String contactValue, Integer applicationVersion, java.util.Date dateModified, java.util.Date dateCreated) {
        this.accountContactInformationId = accountContactInformationId;
        this.accountId = accountId;
        this.contactType = contactType;
        this.contactValue = contactValue;
        this.applicationVersion = applicationVersion;
        this.dateModified = dateModified;
        this.dateCreated = dateCreated;
    }

    public Long getAccountContactInformationId() {
        return accountContactInformationId;
    }

    public void setAccountContactInformationId(Long accountContactInformationId) {
        this.accountContactInformationId = accountContactInformationId;
    }

    public Long getAccountId() {
        return accountId;
    }

    public void setAccountId(Long accountId) {
        this.accountId = accountId;
    }

    public Integer getContactType() {
        return contactType;
    }

    public void setContactType(Integer contactType) {
        this.contactType = contactType;
    }

    public String getContactValue() {
        return contactValue;
    }

    public void setContactValue(String contactValue) {
        this.contactValue = contactValue;
    }

    public Integer getApplicationVersion() {
        return applicationVersion;
    }

    public void setApplicationVersion(Integer applicationVersion) {
        this.applicationVersion = applicationVersion;
    }

    public java.util.Date getDateModified() {
        return dateModified;
    }

    public void setDateModified(java.util.Date dateModified) {
        this.dateModified = dateModified;
    }

    public java.util.Date getDateCreated() {
        return dateCreated;
    }

    public void setDateCreated(java.util.Date dateCreated) {
        this.dateCreated = dateCreated;
    }

}
