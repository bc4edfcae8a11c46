/*
 * Holds one Google purchase receipt as raw text, as a parsed JSON object and as extracted fields.
 * The two-argument constructor derives the invoice, package, payload and product id from the JSON.
 * The six-argument constructor takes those fields as given and only parses the JSON. A
 * JSONException in either step is printed and leaves the affected fields unset.
 */
package com.galteren.android.core.payment;

import org.json.JSONException;
import org.json.JSONObject;

public class EcGooglePaymentReceipt implements PaymentReceipt{

  String invoiceNumber;
  String originalReceipt;
  String versionName;
  JSONObject jsonReceipt;
  String packageName;
  String developerPayload;
  Long productId;

  public EcGooglePaymentReceipt(String receipt, String versionName) {
    originalReceipt = receipt;
    this.versionName = versionName;
    setJSONReceipt(receipt);
    initializeDataFromReceipt();
  }

  private void initializeDataFromReceipt() {
    try {
      // getString throws when a key is missing, which skips every field after it. Only
      // developerPayload defaults, to an empty string.
      invoiceNumber = jsonReceipt.getString("orderId");

      packageName = jsonReceipt.getString("packageName");
      developerPayload = jsonReceipt.optString("developerPayload", "");
      String skuId = jsonReceipt.getString("productId");
      // The product id is the number after the last dot of the SKU, so "plan.yearly.12" gives 12;
      // with no dot the whole SKU is parsed. A non-numeric tail throws NumberFormatException,
      // which this catch does not cover.
      productId = Long.parseLong(skuId.substring(skuId.lastIndexOf(".") + 1, skuId.length()));
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  public EcGooglePaymentReceipt(String invoiceNumber, String versionName, String packageName, String developerPayload,
      Long productId, String originalReceipt) {
    this.invoiceNumber = invoiceNumber;
    this.versionName = versionName;
    this.packageName = packageName;
    this.developerPayload = developerPayload;
    this.originalReceipt = originalReceipt;
    this.productId = productId;
    setJSONReceipt(originalReceipt);
  }

  private void setJSONReceipt(String receipt) {
    try {
      jsonReceipt = new JSONObject(receipt);
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  @Override
  public String getInvoiceNumber() {
    return invoiceNumber;
  }

  @Override
  public String getOriginalReceipt() {
    return originalReceipt;
  }

  @Override
  public PaymentMethod.Name getPaymentMethodName() {
    return PaymentMethod.Name.GOOGLE;
  }

  @Override
  public String getVersionName() {
    return versionName;
  }

  @Override
  public String getPackageName() {
    return packageName;
  }

  @Override
  public Long getProductId() {
    return productId;
  }

  @Override
  public String getDeveloperPayload() {
    return developerPayload;
  }

}
