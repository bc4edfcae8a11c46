/*
 * Login record with an id, a type, the owning account id, remember-me and geolocation strings, a
 * new-registration flag and a final URL, linked to its AccountModel.
 */
package com.galteren.android.core.newarchitecture.presentation.contract;

public interface LoginModel {

    Long getLoginId();

    void setLoginId(Long loginId);

    Integer getType();

    void setType(Integer type);

    Long getAccountId();

    void setAccountId(Long accountId);

    String getRememberMe();

    void setRememberMe(String rememberMe);

    String getGeolocationCountry();

    void setGeolocationCountry(String geolocationCountry);

    Boolean getIsNewRegistration();

    void setIsNewRegistration(Boolean isNewRegistration);

    String getFinalUrl();

    void setFinalUrl(String finalUrl);

    AccountModel getAccount();

    void setAccount(AccountModel account);

    /**
     * Partner status has no setter, so its value comes only from the implementation.
     */
    boolean isPartner();
}
