package com.galteren.android.core.payment;

/**
 * Outcome passed to the listeners. Setup codes are -2xxx, flow codes -3xxx, and validation codes
 * -4xxx; other values may be passed through from the billing service.
 */
public class PaymentResult {

  /**
   * Payment Complete, no errors
   */
  public static final int OK = 0;
  /**
   * User cancelled purchase
   */
  public static final int USER_CANCELED = 1;

  /*
   * Other response codes may come from the in-app billing service.
   */

  /**
   * Setup not completed
   */
  public static final int FAILED_SETUP = -2000;
  /**
   * Setup: Could not connect to billing server.
   */
  public static final int FAILED_SETUP_OFFLINE = -2001;
  /**
   * Setup: Invalid Key
   */
  public static final int FAILED_SETUP_KEY_INVALID = -2002;
  /**
   * Setup: Payment method not supported.
   */
  public static final int FAILED_SETUP_NOT_SUPPORTED = -2003;
  /**
   * Setup: Unknown Error
   */
  public static final int FAILED_SETUP_UNKNOWN_ERROR = -2004;

  /**
   * Payment flow not completed
   */
  public static final int FAILED_FLOW = -3000;
  /**
   * Payment flow: Lost connection mid payment flow
   */
  public static final int FAILED_FLOW_OFFLINE = -3001;
  /**
   * Payment Flow: No subscriptions returned from backend that match local
   * subscription
   */
  public static final int FAILED_FLOW_SUBSCRIPTION_NOT_FOUND = -3002;
  /**
   * Payment Flow: Unknown Error
   */
  public static final int FAILED_FLOW_UNKNOWN_ERROR = -3003;
  /**
   * Validation not completed
   */
  public static final int FAILED_VALIDATE = -4000;
  /**
   * Validation: Lost connection mid validation
   */
  public static final int FAILED_VALIDATE_OFFLINE = -4001;

  /**
   * Validation: Receipt contained invalid token
   */
  public static final int FAILED_VALIDATE_INVALID_TOKEN = -4002;

  /**
   * Validation: Receipt did not contain this subscription
   */
  public static final int FAILED_VALIDATE_NO_MATCH = -4003;

  /*
   * Validation: Unknown Error
   */
  public static final int FAILED_VALIDATE_UNKNOWN_ERROR = -4005;

  /*
   * Validation: Receipt is rejected
   */
  public static final int FAILED_RECEIPT_REJECTED = -4006;

  /**
   * Positive values and other unlisted codes can come straight from IabResult responses when setup
   * fails.
   */
  private int responseCode;
  private String message;

  /**
   * The no-arg form leaves the code 0, the same as OK, and the message null.
   */
  public PaymentResult() {
    super();
  }

  public PaymentResult(int responseCode, String message) {
    this();
    this.responseCode = responseCode;
    this.message = message;
  }

  public int getResponseCode() {
    return responseCode;
  }

  public void setResponseCode(int responseCode) {
    this.responseCode = responseCode;
  }

  public String getMessage() {
    return message;
  }

  public void setMessage(String message) {
    this.message = message;
  }
}
