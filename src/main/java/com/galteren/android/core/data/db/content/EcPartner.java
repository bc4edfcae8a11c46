package com.galteren.android.core.data.db.content;

/**
 * Entity mapped to table EC_PARTNER.
 */
public class EcPartner {

    private Long partnerId;

    public EcPartner() {
    }

    public EcPartner(Long partnerId) {
        this.partnerId = partnerId;
    }

    public Long getPartnerId() {
        return partnerId;
    }

    public void setPartnerId(Long partnerId) {
        this.partnerId = partnerId;
    }

    public static EcPartner create(EcPartner ecPartner, long partnerId) {
        if (ecPartner == null) {
            ecPartner = new EcPartner();
        }
        ecPartner.setPartnerId(partnerId);
        return ecPartner;
    }

}
