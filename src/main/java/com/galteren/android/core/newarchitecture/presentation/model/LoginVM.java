/*
 * Holds login details for the presentation layer. The Login constructor copies them field by field
 * from the entity, while the id-only constructor sets just the login id and leaves every other
 * field null. The linked account model is never taken from the entity and must be attached through
 * setAccount. isPartner derives its answer from the stored type code.
 */
package com.galteren.android.core.newarchitecture.presentation.model;

import com.galteren.android.core.newarchitecture.data.entity.contracts.Login;
import com.galteren.android.core.newarchitecture.presentation.contract.AccountModel;
import com.galteren.android.core.newarchitecture.presentation.contract.LoginModel;
import com.galteren.android.core.util.EcConstants;

public class LoginVM implements LoginModel {

    private Long loginId;
    private String rememberMe;
    private String finalUrl;
    private String geolocationCountry;
    private Integer type;
    private Long accountId;
    private Boolean isNewRegistration;

    private AccountModel accountModel;


    /**
     * Constructor
     */
    public LoginVM(Long loginId) {
        this.loginId = loginId;
    }


    /**
     * A null login throws NullPointerException at the first getter. accountModel stays null after
     * this constructor.
     */
    public LoginVM(Login login) {
        setLoginId(login.getLoginId());
        setRememberMe(login.getRememberMe());
        setFinalUrl(login.getFinalUrl());
        setGeolocationCountry(login.getGeolocationCountry());
        setType(login.getType());
        setIsNewRegistration(login.getIsNewRegistration());
        setAccountId(login.getAccountId());
    }


    public Long getLoginId() {
        return loginId;
    }

    public void setLoginId(Long loginId) {
        this.loginId = loginId;
    }

    public String getRememberMe() {
        return rememberMe;
    }

    public void setRememberMe(String rememberMe) {
        this.rememberMe = rememberMe;
    }

    public String getFinalUrl() {
        return finalUrl;
    }

    public void setFinalUrl(String finalUrl) {
        this.finalUrl = finalUrl;
    }

    public String getGeolocationCountry() {
        return geolocationCountry;
    }

    public void setGeolocationCountry(String geolocationCountry) {
        this.geolocationCountry = geolocationCountry;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Long getAccountId() {
        return accountId;
    }

    public void setAccountId(Long accountId) {
        this.accountId = accountId;
    }

    public Boolean getIsNewRegistration() {
        return isNewRegistration;
    }

    public void setIsNewRegistration(Boolean isNewRegistration) {
        this.isNewRegistration = isNewRegistration;
    }

    @Override
    public boolean isPartner() {
        boolean isPartner = false;

        // A null type counts as not a partner. Otherwise the result is true only when type holds
        // the same int as EcConstants.LoginType.PARTNER.getValue(). Comparing intValue() avoids
        // reference equality between boxed Integers.
        if (this.type != null && this.type.intValue() == EcConstants.LoginType.PARTNER.getValue()) {
            isPartner = true;
        }

        return isPartner;
    }

    public AccountModel getAccount() {
        return accountModel;
    }

    public void setAccount(AccountModel account) {
        this.accountModel = account;
    }
}
