/*
 * Partner info whose credential is a single token, kept in the inherited auth map under the "jwt"
 * key.
 */
package com.galteren.android.core.newarchitecture.presentation.model;

public class PartnerSsoIntentInfoJwt extends PartnerSsoIntentInfoBase {

    private static final String JWT_KEY = "jwt";

    public PartnerSsoIntentInfoJwt(Long accountId, Integer partnerId, String partnerName,
                                   String partnerPage, String jwt, String next) {
        setAccountId(accountId);
        setPartnerId(partnerId);
        setPartnerName(partnerName);
        setPartnerPage(partnerPage);
        setJwt(jwt);
        setNext(next);
    }


    public void setJwt(String jwt) {
        // Overwrites any earlier token. A null jwt is stored as a null value, which the default
        // HashMap allows.
        getAuthInfo().put(JWT_KEY, jwt);
    }


    public String getJwt() {
        return getAuthInfo().get(JWT_KEY);
    }
}
