/*
 * Login record for an account, with identity id, access token and secret, login type, registration
 * and active flags, and the URL it finished at. It holds the linked Account object.
 */
package com.galteren.android.core.newarchitecture.data.entity.contracts;

import com.galteren.android.core.newarchitecture.data.entity.contracts.base.NullChecker;

public interface Login extends NullChecker {

    Long getLoginId();

    void setLoginId(Long loginId);

    Long getAccountId();

    void setAccountId(Long accountId);

    String getIdentityId();

    void setIdentityId(String identityId);

    String getAccessToken();

    void setAccessToken(String accessToken);

    String getAccessSecret();

    void setAccessSecret(String accessSecret);

    Integer getType();

    void setType(Integer type);

    Boolean getIsNewRegistration();

    void setIsNewRegistration(Boolean isNewRegistration);

    String getRememberMe();

    void setRememberMe(String rememberMe);

    String getArrivalId();

    void setArrivalId(String arrivalId);

    String getGeolocationCountry();

    void setGeolocationCountry(String geolocationCountry);

    /**
     * Unboxing a null value from these Boolean getters throws NullPointerException.
     */
    Boolean getIsActive();

    void setIsActive(Boolean isActive);

    String getVerifier();

    void setVerifier(String verifier);

    String getFinalUrl();

    void setFinalUrl(String finalUrl);

    Account getAccount();

    void setAccount(Account account);

    /**
     * A primitive boolean with no setter, so implementations work it out from other login data
     * rather than store it.
     */
    boolean isJwtLogin();
}
