// Stands in for the Play in-app billing sample helper's SkuDetails (billing service client).
package com.galteren.android.core.billing.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A store product's listing as JSON: its display price, price in micros and currency.
 */
public class SkuDetails {
    private final JSONObject json;

    public SkuDetails(String json) throws JSONException {
        this.json = new JSONObject(json);
    }

    public String getPrice() {
        return json.optString("price");
    }

    public long getPriceMicros() {
        return json.optLong("price_amount_micros");
    }

    public String getCurrencyCode() {
        return json.optString("price_currency_code");
    }

    @Override
    public String toString() {
        return "SkuDetails: " + json;
    }
}
