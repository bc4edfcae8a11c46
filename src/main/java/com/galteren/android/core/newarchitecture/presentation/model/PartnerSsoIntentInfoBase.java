/*
 * Plain implementation of the partner contract. Its authentication map starts as an empty HashMap,
 * and subclasses store their credential entries in it under fixed keys.
 */
package com.galteren.android.core.newarchitecture.presentation.model;

import java.util.HashMap;
import java.util.Map;

public class PartnerSsoIntentInfoBase implements PartnerSsoIntentInfo {

    private Integer partnerId;
    private String partnerPage;
    private String partnerName;
    private Long accountId;
    private String next;

    private Map<String, String> authInfo = new HashMap<String, String>();

    public void setPartnerId(Integer id) {
        this.partnerId = id;
    }


    public void setPartnerPage(String page) {
        this.partnerPage = page;
    }


    public void setPartnerName(String name) {
        this.partnerName = name;
    }


    public void setAccountId(Long accountId) {
        this.accountId = accountId;
    }


    /**
     * Returns the live map rather than a copy, so puts by callers or subclasses change this
     * object's state.
     */
    public Map<String, String> getAuthInfo() {
        return authInfo;
    }


    public Integer getPartnerId() {
        return partnerId;
    }


    public String getPartnerPage() {
        return partnerPage;
    }


    public String getPartnerName() {
        return partnerName;
    }


    public Long getAccountId() {
        return accountId;
    }


    /**
     * Replaces the map reference outright, discarding earlier entries. Passing null makes later
     * getAuthInfo().put calls in subclasses throw NullPointerException.
     */
    public void setAuthInfo(Map<String, String> info) {
        authInfo = info;
    }


    public String getNext() {
        return next;
    }


    public void setNext(String next) {
        this.next = next;
    }
}
