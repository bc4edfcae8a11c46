/*
 * Presents a stored EcLogin as the Login contract, forwarding each field getter and setter to that
 * record. getAccount turns the linked EcAccount into an AccountEntity built with the Context given
 * at construction. isJwtLogin classifies the login by the text at the start of its access token.
 * Only the two-argument constructor sets the record and context; the other two leave both null, so
 * each forwarding method needs an instance built that way.
 */
package com.galteren.android.core.newarchitecture.data.entity;

import android.content.Context;

import com.galteren.android.core.data.db.content.EcAccount;
import com.galteren.android.core.data.db.content.EcLogin;
import com.galteren.android.core.newarchitecture.data.entity.contracts.Account;
import com.galteren.android.core.newarchitecture.data.entity.contracts.Login;
import com.galteren.android.core.newarchitecture.data.entity.contracts.base.Model;

public class LoginEntity extends Model implements Login{

    @Deprecated
    private Context context;

    private EcLogin ecLogin;

    public LoginEntity() {
    }

    public LoginEntity(int instanceType) {
        super(instanceType);
    }

    public LoginEntity(Context context, EcLogin ecLogin){
        this.context = context;
        this.ecLogin = ecLogin;
    }

    public Long getLoginId() {
        return ecLogin.getLoginId();
    }

    public void setLoginId(Long loginId) {
        ecLogin.setLoginId(loginId);
    }

    public String getArrivalId() {
        return ecLogin.getArrivalId();
    }

    public void setArrivalId(String arrivalId) {
        ecLogin.setArrivalId(arrivalId);
    }

    public String getIdentityId() {
        return ecLogin.getIdentityId();
    }

    public void setIdentityId(String identityId) {
        ecLogin.setIdentityId(identityId);
    }

    public String getVerifier() {
        return ecLogin.getVerifier();
    }

    public void setVerifier(String verifier) {
        ecLogin.setVerifier(verifier);
    }

    public String getRememberMe() {
        return ecLogin.getRememberMe();
    }

    public void setRememberMe(String rememberMe) {
        ecLogin.setRememberMe(rememberMe);
    }

    public String getFinalUrl() {
        return ecLogin.getFinalUrl();
    }

    public void setFinalUrl(String finalUrl) {
        ecLogin.setFinalUrl(finalUrl);
    }

    public String getGeolocationCountry() {
        return ecLogin.getGeolocationCountry();
    }

    public void setGeolocationCountry(String geolocationCountry) {
        ecLogin.setGeolocationCountry(geolocationCountry);
    }

    public String getAccessToken() {
        return ecLogin.getAccessToken();
    }

    public void setAccessToken(String accessToken) {
        ecLogin.setAccessToken(accessToken);
    }

    public String getAccessSecret() {
        return ecLogin.getAccessSecret();
    }

    public void setAccessSecret(String accessSecret) {
        ecLogin.setAccessSecret(accessSecret);
    }

    public Integer getType() {
        return ecLogin.getType();
    }

    public void setType(Integer type) {
        ecLogin.setType(type);
    }

    public Boolean getIsActive() {
        return ecLogin.getIsActive();
    }

    public void setIsActive(Boolean isActive) {
        ecLogin.setIsActive(isActive);
    }

    public Long getAccountId() {
        return ecLogin.getAccountId();
    }

    public void setAccountId(Long accountId) {
        ecLogin.setAccountId(accountId);
    }

    public Boolean getIsNewRegistration() {
        return ecLogin.getIsNewRegistration();
    }

    public void setIsNewRegistration(Boolean isNewRegistration) {
        ecLogin.setIsNewRegistration(isNewRegistration);
    }

    public Account getAccount() {
        // Returns null when the login has no linked account record; otherwise each call builds a
        // fresh AccountEntity around it, so two calls give two distinct wrapper objects.
        EcAccount ecAccount = ecLogin.getEcAccount();
        if(ecAccount == null){
            return null;
        }
        return new AccountEntity(context, ecAccount);
    }

    /**
     * The trailing space is part of the prefix, so a token must read "JWT " followed by its value;
     * these are per-instance package-visible fields, not static constants.
     */
    String JWT_LOGIN_ACCESS_TOKEN_PREFIX = "JWT ";
    String OAUTH_LOGIN_ACCESS_TOKEN_PREFIX = "";

    @Override
    public boolean isJwtLogin() {
        // Case-sensitive prefix test: "JWT abc" gives true, while "jwt abc" or "JWTabc" gives
        // false. The access token must be non-null, since startsWith is called on it directly.
        return ecLogin.getAccessToken().startsWith(JWT_LOGIN_ACCESS_TOKEN_PREFIX);
    }

    public void setAccount(Account account) {

    }
}
