/*
 * Partner info whose credential is a verifier string, stored in the inherited auth map under the
 * "verifier" key once the constructor has set the partner fields.
 */
package com.galteren.android.core.newarchitecture.presentation.model;

public class PartnerSsoIntentInfoOAuth extends PartnerSsoIntentInfoBase {

    private static final String VERIFIER_KEY = "verifier";

    public PartnerSsoIntentInfoOAuth(Long accountId, Integer partnerId,
                                     String partnerName, String partnerPage, String verifier, String next) {
        setAccountId(accountId);
        setPartnerId(partnerId);
        setPartnerName(partnerName);
        setPartnerPage(partnerPage);
        setVerifier(verifier);
        setNext(next);
    }


    public void setVerifier(String verifier) {
        getAuthInfo().put(VERIFIER_KEY, verifier);
    }


    /**
     * Reads from whatever map getAuthInfo currently returns, so a map swapped in by setAuthInfo
     * without this key gives null.
     */
    public String getVerifier() {
        return getAuthInfo().get(VERIFIER_KEY);
    }
}
