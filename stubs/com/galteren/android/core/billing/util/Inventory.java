// Stands in for the Play in-app billing sample helper's Inventory (billing service client).
package com.galteren.android.core.billing.util;

import java.util.HashMap;
import java.util.Map;

/**
 * What an inventory query found: the store listings and the user's purchases, by SKU.
 */
public class Inventory {
    final Map<String, SkuDetails> skuMap = new HashMap<>();
    final Map<String, Purchase> purchaseMap = new HashMap<>();

    public SkuDetails getSkuDetails(String sku) {
        return skuMap.get(sku);
    }

    public Purchase getPurchase(String sku) {
        return purchaseMap.get(sku);
    }
}
