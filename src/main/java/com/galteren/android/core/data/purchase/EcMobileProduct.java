package com.galteren.android.core.data.purchase;

import java.util.Date;

/**
 * A product of the store as the commerce service lists it for this app.
 */
public class EcMobileProduct {
    private long productId;
    private long roleTypeId;
    private Date purchaseDate;
    private Date expirationDate;
    private boolean active;
    private String storeProductId;

    public void setProductId(long productId) {
        this.productId = productId;
    }

    public void setRoleTypeId(long roleTypeId) {
        this.roleTypeId = roleTypeId;
    }

    public void setPurchaseDate(Date purchaseDate) {
        this.purchaseDate = purchaseDate;
    }

    public void setExpirationDate(Date expirationDate) {
        this.expirationDate = expirationDate;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public String getStoreProductId() {
        return storeProductId;
    }

    public void setStoreProductId(String storeProductId) {
        this.storeProductId = storeProductId;
    }
}
