/*
 * Holds one in-app purchase record as a serializable bean with nullable wrapper fields, and builds
 * or refreshes it through the static create method. create takes either an existing record or
 * null. For null it copies identity and receipt data from a PaymentReceipt; on both paths it then
 * layers on optional server validation JSON and sets the purchase type and validation status as
 * integer codes. equals and hashCode cover the same fifteen fields in the same order, so two
 * records match only when every field, including the database id, matches.
 */
package com.galteren.android.core.data.db.content;

import com.galteren.android.core.payment.PaymentReceipt;
import com.galteren.android.core.util.EcConstants;
import com.galteren.android.core.util.EqualsBuilder;
import com.galteren.android.core.util.HashCodeBuilder;
import com.galteren.android.core.util.JsonUtil;

import java.io.Serializable;
import java.text.ParseException;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class EcInAppPurchase implements Serializable
{
	/**
	 * Fixed stream version for Java serialization; changing it makes previously serialized
	 * instances unreadable by this class.
	 */
	private static final long serialVersionUID = 7157182955922245570L;

	/**
	 * Part of equality, so a copy without this id does not equal one that has it, even when all
	 * other fields agree.
	 */
	private Long inAppPurchaseId;
	private Long accountId;
	private String invoiceNumber;
	private String paymentMethod;
	private Long productId;
	private String packageName;
	private String versionName;
	private String developerPayload;
	private String receipt;
	private Date purchaseDate;
	private Date expirationDate;
	/**
	 * Set by create from the validation JSON, with false passed as the default; stays null on a
	 * new record when create gets no JSON.
	 */
	private Boolean active;
	private Boolean subscriptionCurrent;
	/**
	 * Integer codes taken from EcConstants.PurchaseType and ValidationStatus via getValue() in
	 * create, not the enum objects themselves.
	 */
	private Integer type;
	private Integer validationStatus;

	public EcInAppPurchase()
	{
	}

	public EcInAppPurchase(Long inAppPurchaseId)
	{
		this.inAppPurchaseId = inAppPurchaseId;
	}

	/**
	 * Assigns every field as given, with no checks or defaults; several parameters share a type,
	 * so arguments must follow the declared field order.
	 */
	public EcInAppPurchase(Long inAppPurchaseId, Long accountId, String invoiceNumber, String paymentMethod, Long productId, String packageName,
			String versionName, String developerPayload, String receipt, Date purchaseDate, Date expirationDate, Boolean active,
			Boolean subscriptionCurrent, Integer type, Integer validationStatus)
	{
		this.inAppPurchaseId = inAppPurchaseId;
		this.accountId = accountId;
		this.invoiceNumber = invoiceNumber;
		this.paymentMethod = paymentMethod;
		this.productId = productId;
		this.packageName = packageName;
		this.versionName = versionName;
		this.developerPayload = developerPayload;
		this.receipt = receipt;
		this.purchaseDate = purchaseDate;
		this.expirationDate = expirationDate;
		this.active = active;
		this.subscriptionCurrent = subscriptionCurrent;
		this.type = type;
		this.validationStatus = validationStatus;
	}

	public Long getInAppPurchaseId()
	{
		return inAppPurchaseId;
	}

	public void setInAppPurchaseId(Long inAppPurchaseId)
	{
		this.inAppPurchaseId = inAppPurchaseId;
	}

	public Long getAccountId()
	{
		return accountId;
	}

	public void setAccountId(Long accountId)
	{
		this.accountId = accountId;
	}

	public String getInvoiceNumber()
	{
		return invoiceNumber;
	}

	public void setInvoiceNumber(String invoiceNumber)
	{
		this.invoiceNumber = invoiceNumber;
	}

	public String getPaymentMethod()
	{
		return paymentMethod;
	}

	public void setPaymentMethod(String paymentMethod)
	{
		this.paymentMethod = paymentMethod;
	}

	public Long getProductId()
	{
		return productId;
	}

	public void setProductId(Long productId)
	{
		this.productId = productId;
	}

	public String getPackageName()
	{
		return packageName;
	}

	public void setPackageName(String packageName)
	{
		this.packageName = packageName;
	}

	public String getVersionName()
	{
		return versionName;
	}

	public void setVersionName(String versionName)
	{
		this.versionName = versionName;
	}

	public String getDeveloperPayload()
	{
		return developerPayload;
	}

	public void setDeveloperPayload(String developerPayload)
	{
		this.developerPayload = developerPayload;
	}

	public String getReceipt()
	{
		return receipt;
	}

	public void setReceipt(String receipt)
	{
		this.receipt = receipt;
	}

	public Date getPurchaseDate()
	{
		return purchaseDate;
	}

	public void setPurchaseDate(Date purchaseDate)
	{
		this.purchaseDate = purchaseDate;
	}

	public Date getExpirationDate()
	{
		return expirationDate;
	}

	public void setExpirationDate(Date expirationDate)
	{
		this.expirationDate = expirationDate;
	}

	public Boolean getActive()
	{
		return active;
	}

	public void setActive(Boolean active)
	{
		this.active = active;
	}

	public Boolean getSubscriptionCurrent()
	{
		return subscriptionCurrent;
	}

	public void setSubscriptionCurrent(Boolean subscriptionCurrent)
	{
		this.subscriptionCurrent = subscriptionCurrent;
	}

	public Integer getType()
	{
		return type;
	}

	public void setType(Integer type)
	{
		this.type = type;
	}

	public Integer getValidationStatus()
	{
		return validationStatus;
	}

	public void setValidationStatus(Integer validationStatus)
	{
		this.validationStatus = validationStatus;
	}

	/**
	 * Preconditions: type and validationStatus must be non-null, and paymentReceipt must be
	 * non-null when ecInAppPurchase is null; otherwise a NullPointerException follows. When an
	 * instance is passed it is returned, so callers holding that reference see the changes.
	 */
	public static EcInAppPurchase create(EcInAppPurchase ecInAppPurchase, long accountId, PaymentReceipt paymentReceipt, EcConstants.PurchaseType type,
		JSONObject validateInAppPurchaseJson, EcConstants.ValidationStatus validationStatus) throws JSONException, ParseException
	{
		if (ecInAppPurchase == null)
		{
			ecInAppPurchase = new EcInAppPurchase();

			ecInAppPurchase.setAccountId(accountId);
			ecInAppPurchase.setInvoiceNumber(paymentReceipt.getInvoiceNumber());
			// Stores the payment method enum by name(), so renaming that enum constant changes the
			// text that is saved.
			ecInAppPurchase.setPaymentMethod(paymentReceipt.getPaymentMethodName().name());
			ecInAppPurchase.setProductId(paymentReceipt.getProductId());
			ecInAppPurchase.setPackageName(paymentReceipt.getPackageName());
			ecInAppPurchase.setVersionName(paymentReceipt.getVersionName());
			ecInAppPurchase.setDeveloperPayload(paymentReceipt.getDeveloperPayload());
			ecInAppPurchase.setReceipt(paymentReceipt.getOriginalReceipt());
		}
		else
		{
			// For an existing record each identity field is written back with its own value, so
			// the accountId and paymentReceipt arguments are not read on this path.
			ecInAppPurchase.setAccountId(ecInAppPurchase.getAccountId());
			ecInAppPurchase.setInvoiceNumber(ecInAppPurchase.getInvoiceNumber());
			ecInAppPurchase.setPaymentMethod(ecInAppPurchase.getPaymentMethod());
			ecInAppPurchase.setProductId(ecInAppPurchase.getProductId());
			ecInAppPurchase.setPackageName(ecInAppPurchase.getPackageName());
			ecInAppPurchase.setVersionName(ecInAppPurchase.getVersionName());
			ecInAppPurchase.setDeveloperPayload(ecInAppPurchase.getDeveloperPayload());
			ecInAppPurchase.setReceipt(ecInAppPurchase.getReceipt());
		}

		// Validation data is optional; without it the dates and flags keep their prior values,
		// which are null on a new record.
		if (validateInAppPurchaseJson != null)
		{
			// getLong throws JSONException when productId is missing, so a validation response
			// without it aborts create; when present it replaces the product id taken from the
			// receipt.
			ecInAppPurchase.setProductId(validateInAppPurchaseJson.getLong("productId"));
			ecInAppPurchase.setPurchaseDate(JsonUtil.optDate(validateInAppPurchaseJson, "purchaseDate", null));
			ecInAppPurchase.setExpirationDate(JsonUtil.optDate(validateInAppPurchaseJson, "expirationDate", null));
			ecInAppPurchase.setActive(JsonUtil.optBoolean(validateInAppPurchaseJson, "active", false));
			ecInAppPurchase.setSubscriptionCurrent(JsonUtil.optBoolean(validateInAppPurchaseJson, "subscriptionCurrent", false));
		}

		// Example: a new record built with no JSON ends up with the receipt fields, these two enum
		// codes, and null dates and flags.
		ecInAppPurchase.setType(type.getValue());
		ecInAppPurchase.setValidationStatus(validationStatus.getValue());

		return ecInAppPurchase;
	}

	@Override
	public boolean equals(Object o)
	{
		boolean result = false;
		if (o != null)
		{
			if (o == this)
			{
				result = true;
			}
			else if (o instanceof EcInAppPurchase && o.getClass() == getClass())
			{
				// Reached only when o has exactly this runtime class, so a subclass instance never
				// equals an EcInAppPurchase and equals stays symmetric.
				EcInAppPurchase that = (EcInAppPurchase) o;
				result = (new EqualsBuilder()
						.append(this.inAppPurchaseId, that.inAppPurchaseId)
						.append(this.accountId, that.accountId)
						.append(this.invoiceNumber, that.invoiceNumber)
						.append(this.paymentMethod, that.paymentMethod)
						.append(this.productId, that.productId)
						.append(this.packageName, that.packageName)
						.append(this.versionName, that.versionName)
						.append(this.developerPayload, that.developerPayload)
						.append(this.receipt, that.receipt)
						.append(this.purchaseDate, that.purchaseDate)
						.append(this.expirationDate, that.expirationDate)
						.append(this.active, that.active)
						.append(this.subscriptionCurrent, that.subscriptionCurrent)
						.append(this.type, that.type)
						.append(this.validationStatus, that.validationStatus)
						.isEquals());
			}
		}
		return result;
	}

	@Override
	public int hashCode()
	{
		// Appends the same fields as equals, in the same order, so equal records produce equal
		// hash codes. Every field is mutable, so changing one after the record is put in a hash
		// set or map leaves it under the wrong bucket.
		return new HashCodeBuilder()
				.append(this.inAppPurchaseId)
				.append(this.accountId)
				.append(this.invoiceNumber)
				.append(this.paymentMethod)
				.append(this.productId)
				.append(this.packageName)
				.append(this.versionName)
				.append(this.developerPayload)
				.append(this.receipt)
				.append(this.purchaseDate)
				.append(this.expirationDate)
				.append(this.active)
				.append(this.subscriptionCurrent)
				.append(this.type)
				.append(this.validationStatus)
				.toHashCode();
	}
}
