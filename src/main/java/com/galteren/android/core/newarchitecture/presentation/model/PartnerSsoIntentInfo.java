/*
 * Contract for partner details kept with an account id, a next value and a string-to-string map of
 * authentication entries, each exposed through a getter and setter.
 */
package com.galteren.android.core.newarchitecture.presentation.model;

import java.util.Map;

public interface PartnerSsoIntentInfo {

    void setPartnerId(Integer id);

    void setPartnerPage(String page);

    void setPartnerName(String name);

    void setAccountId(Long accountId);

    void setAuthInfo(Map<String, String> info);

    void setNext(String next);

    Map<String, String> getAuthInfo();

    Integer getPartnerId();

    String getPartnerPage();

    String getPartnerName();

    Long getAccountId();

    String getNext();
}
