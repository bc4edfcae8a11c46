package com.galteren.android.core.ga.util;

import android.content.Context;
import android.util.Log;

import com.galteren.android.core.account.Preferences;
import com.galteren.android.core.data.EcAccountManager;
import com.galteren.android.core.data.EcException;
import com.galteren.android.core.data.db.content.EcAccount;
import com.galteren.android.core.data.db.content.EcLogin;
import com.galteren.android.core.util.Config;
import com.galteren.android.core.util.DeviceInfoHelper;
import com.galteren.android.core.util.JsonUtil;
import com.galteren.android.core.util.NetworkHelper;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class EcGaManager {
  private static final String SUBSCRIPTION_TYPE_NULL = "NULL";
  private static final String SUBSCRIPTION_TYPE_BASIC = "Basic";
  private static final String SUBSCRIPTION_TYPE_PREMIUM = "Premium";
  private static final String SUBSCRIPTION_TYPE_PLATINUM = "Platinum";
  private static final String SUBSCRIPTION_TYPE_ACADEMIC = "Academic";

  private static final String USER_TYPE_ANONYMOUS = "Anonymous";
  private static final String USER_TYPE_TEACHER = "Teacher";
  private static final String USER_TYPE_STUDENT = "Student";
  private static final String USER_TYPE_LEARNER = "Learner";

  /**
   * Depending on created custom dimension index at google analytics console the value will change
   */
  private static final int CUSTOM_DIMENSION_INDEX_ACCOUNT_ID = 1;
  private static final int CUSTOM_DIMENSION_INDEX_USER_TYPE = 2;
  private static final int CUSTOM_DIMENSION_INDEX_ARRIVAL_ID = 3;
  private static final int CUSTOM_DIMENTION_INDEX_PARTNER_ID = 4;
  private static final int CUSTOM_DIMENTION_INDEX_SUBSCRIPTION_TYPE = 5;
  private static final int CUSTOM_DIMENTION_INDEX_APPLICATION_ID = 6;
  private static final int CUSTOM_DIMENTION_INDEX_UDID = 7;
  private static final int CUSTOM_DIMENTION_INDEX_FEATURE_KNOBS = 8;

  private static final String TAG = "GoogleAnalyticsService";

  public String ecGaDialogId;

  private static List<EcGaSpeedTrackMeasurementMetric> speedTrackMetricList;

  private static EcGaManager instance;

  private Preferences preferences;

  private static Tracker tracker = null;

  private static String trackingID = null;
  private static Context context = null;
  private static com.google.android.gms.analytics.GoogleAnalytics ga = null;

  private String accountId = null;
  private String arrivalId = null;
  private String partnerIds = null;
  private String subscriberType = null;
  private String userType = null;
  private String appId = null;
  private String udid = null;
  private String featureKnobs = null;

  private EcGaManager() {
  }

  /**
   * Lazy singleton without locking; concurrent first calls could create two instances.
   */
  public static EcGaManager getInstance() {
    if (instance == null) {
      instance = new EcGaManager();
    }
    return instance;
  }

  /**
   * Initializes Google Analytics manager.
   */
  public void init(Context mAppContext, String mGATrackingID) {
    // Must be called before any sending; until then context is null and most methods return early
    // or skip.
    context = mAppContext;
    trackingID = mGATrackingID;
    initGA();
    initTracker();

    preferences = new Preferences(context);
    // Any tracking started before a repeat init is discarded.
    speedTrackMetricList = new ArrayList<>();

  }

  public void setFeatureKnobs(String featureKnobs) {
    this.featureKnobs = featureKnobs;
  }

  private void initGA() {
    if (context != null) {
      ga = GoogleAnalytics.getInstance(context);
      DeviceInfoHelper deviceInfoHelper = new DeviceInfoHelper();
      // Hashing the device id into a name-based UUID gives a stable identifier of fixed form for
      // the same device.
      udid = UUID.nameUUIDFromBytes(deviceInfoHelper.getDeviceUUID(context).getBytes()).toString();
      appId = context.getPackageName();
    }
  }

  /**
   * Method to check whether GA got initialized.
   */
  private boolean isGAInitialized() {
    if (ga != null) {
      return true;
    }
    return false;
  }

  /**
   * Requires ga to be set; with a null context initGA leaves ga null and this call throws.
   */
  private static void initTracker() {
    // Trackers are used to send events. In GA, all the events are grouped under a tracking id.
    tracker = ga.newTracker(trackingID);
  }

  public String getNetworkType() {
    if (context == null) {
      return "";
    }

    return NetworkHelper.getConnectivityType(context);
  }


  /**
   * Returns the tracker instance.
   */
  synchronized Tracker getTracker() {
    if (!isGAInitialized()) {
      initGA();
    }
    if (tracker == null) {
      initTracker();
    }
    return tracker;
  }

  /**
   * Sends the event to the Google Analytics.
   *  @param screenName  Name of the screen
   * @param eventCategory Category of the event
   * @param eventAction   Action performed i.e OPEN, RESUME, TAP etc
   * @param eventLabel    optional label for tracking the events with same event category
   * @param eventValue    time in milliseconds
   */
  public void sendGaEvent(String screenName, String eventCategory, String eventAction,
      String eventLabel, long eventValue) {
    sendGaEvent(screenName, eventCategory, eventAction, eventLabel, eventValue, false);
  }

  public void sendGaEvent(String screenName, String eventCategory, String eventAction,
      String eventLabel, long eventValue, boolean isNonInteraction) {
    // Nothing is sent when the region is China CDN; every public send path checks this first.
    if (!Config.isRegionCDNChina(context)) {
      Tracker t = getTracker();
      // Account id "0" appears when no one is logged in, so the user id is set only for a real
      // account.
      if (accountId != null && !accountId.equals("0")) {
        t.set("&uid", accountId);
      }
      t.setScreenName(screenName);
      // An app-view hit is sent before every event because account, user type, partner and
      // subscription dimensions are attached only to that hit; the event carries only the four
      // hit-scoped ones.
      t.send(getAppViewBuilderWithCustomDimension().build());
      HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder();
      builder.setCategory(eventCategory).setAction(eventAction).setLabel(eventLabel)
          .setValue(eventValue);

      if (isNonInteraction) {
        builder.setNonInteraction(true);
      }
      t.send(updateEventBuilderWithHitScopedCustomDimensions(builder).build());
      // Clears the screen name on the shared tracker so that events sent later without a screen do
      // not inherit it.
      t.setScreenName(null);
      LogSendEvents(screenName, eventCategory, eventAction, eventValue);
    }
  }

  public void sendGaEvent(String eventCategory, String eventAction, String eventLabel,
      long eventValue) {

    sendGaEvent(eventCategory, eventAction, eventLabel, eventValue, false);
  }

  /**
   * This overload sends no label and no non-interaction flag, and logs without a screen name.
   */
  public void sendGaEvent(String eventCategory, String eventAction, long eventValue) {
    if (!Config.isRegionCDNChina(context)) {

      Tracker t = getTracker();

      HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder();
      builder.setCategory(eventCategory).setAction(eventAction).setValue(eventValue);

      t.send(updateEventBuilderWithHitScopedCustomDimensions(builder).build());

      LogSendEvents(eventCategory, eventAction, eventValue);
    }
  }

  public void sendGaEvent(String eventCategory, String eventAction, String eventLabel,
      long eventValue, boolean isNonInteraction) {
    if (!Config.isRegionCDNChina(context)) {

      Tracker t = getTracker();
      HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder();
      builder.setCategory(eventCategory).setAction(eventAction).setLabel(eventLabel)
          .setValue(eventValue);

      if (isNonInteraction) {
        builder.setNonInteraction(true);
      }
      t.send(updateEventBuilderWithHitScopedCustomDimensions(builder).build());

      LogSendEvents(eventCategory, eventAction, eventValue);
    }
  }

  /**
   * returns App view builder that is updated with hit scoped custom dimension. For App views,
   * custom dimensions can only be scoped for hits.
   *
   * @return HitBuilders.AppViewBuilder
   */
  private HitBuilders.AppViewBuilder getAppViewBuilderWithCustomDimension() {
    HitBuilders.AppViewBuilder builder = new HitBuilders.AppViewBuilder();
    if (accountId != null) {
      builder.setCustomDimension(CUSTOM_DIMENSION_INDEX_ACCOUNT_ID, accountId);
    }
    if (userType != null) {
      builder.setCustomDimension(CUSTOM_DIMENSION_INDEX_USER_TYPE, userType);
    }

    if (arrivalId != null) {
      builder.setCustomDimension(CUSTOM_DIMENSION_INDEX_ARRIVAL_ID, arrivalId);
    }

    if (partnerIds != null) {
      builder.setCustomDimension(CUSTOM_DIMENTION_INDEX_PARTNER_ID, partnerIds);
    }

    if (subscriberType != null) {
      builder.setCustomDimension(CUSTOM_DIMENTION_INDEX_SUBSCRIPTION_TYPE, subscriberType);
    }

    if (appId != null) {
      builder.setCustomDimension(CUSTOM_DIMENTION_INDEX_APPLICATION_ID, appId);
    }

    if (udid != null) {
      builder.setCustomDimension(CUSTOM_DIMENTION_INDEX_UDID, udid);
    }

    if(featureKnobs != null) {
      builder.setCustomDimension(CUSTOM_DIMENTION_INDEX_FEATURE_KNOBS, featureKnobs);
    }


    return builder;
  }

  /**
   * Updates the given Event builder object with hit scoped custom dimensions.
   *
   * @param builder builder that needs to be updated with hit scoped custom dimensions.
   * @return builder with custom dimensions
   */
  private HitBuilders.EventBuilder updateEventBuilderWithHitScopedCustomDimensions(
      HitBuilders.EventBuilder builder) {

    if (arrivalId != null) {
      builder.setCustomDimension(CUSTOM_DIMENSION_INDEX_ARRIVAL_ID, arrivalId);
    }

    if (appId != null) {
      builder.setCustomDimension(CUSTOM_DIMENTION_INDEX_APPLICATION_ID, appId);
    }

    if (udid != null) {
      builder.setCustomDimension(CUSTOM_DIMENTION_INDEX_UDID, udid);
    }

    if(featureKnobs != null) {
      builder.setCustomDimension(CUSTOM_DIMENTION_INDEX_FEATURE_KNOBS, featureKnobs);
    }

    return builder;
  }


  private HitBuilders.TimingBuilder getTimingBuilderWithCustomDimension() {
    HitBuilders.TimingBuilder builder = new HitBuilders.TimingBuilder();

    if (accountId != null) {
      builder.setCustomDimension(CUSTOM_DIMENSION_INDEX_ACCOUNT_ID, accountId);
    }
    if (userType != null) {
      builder.setCustomDimension(CUSTOM_DIMENSION_INDEX_USER_TYPE, userType);
    }

    if (arrivalId != null) {
      builder.setCustomDimension(CUSTOM_DIMENSION_INDEX_ARRIVAL_ID, arrivalId);
    }

    if (partnerIds != null) {
      builder.setCustomDimension(CUSTOM_DIMENTION_INDEX_PARTNER_ID, partnerIds);
    }

    if (subscriberType != null) {
      builder.setCustomDimension(CUSTOM_DIMENTION_INDEX_SUBSCRIPTION_TYPE, subscriberType);
    }
    if (appId != null) {
      builder.setCustomDimension(CUSTOM_DIMENTION_INDEX_APPLICATION_ID, appId);
    }
    if (udid != null) {
      builder.setCustomDimension(CUSTOM_DIMENTION_INDEX_UDID, udid);
    }

    if(featureKnobs != null) {
      builder.setCustomDimension(CUSTOM_DIMENTION_INDEX_FEATURE_KNOBS, featureKnobs);
    }

    return builder;
  }

  /**
   * Sends start new session event to the Google analytics.
   */
  public void startNewGaSession(EcLogin ecLogin) {
    if (ecLogin == null || context == null) {
      return;
    }
    // These fields persist on the singleton and are attached to every later hit until the next
    // session start replaces them.
    arrivalId = preferences.getArrivalId();
    accountId = String.valueOf(ecLogin.getAccountId());
    EcAccount ecAccount = ecLogin.getEcAccount();
    if (ecAccount != null) {
      // Account id 0 marks an anonymous login, which gets fixed placeholder subscription and user
      // types instead of a lookup.
      if (ecLogin.getAccountId() != 0) {
        subscriberType = getSubscriptionType();
        userType = getUserType(ecAccount);

      } else {
        subscriberType = SUBSCRIPTION_TYPE_NULL;
        userType = USER_TYPE_ANONYMOUS;
      }

      partnerIds = ecAccount.getPartnerIdsCsv();
    }

    Tracker t = getTracker();
    if (accountId != null && !accountId.equals("0")) {
      t.set("&uid", accountId);
    }

    // setNewSession starts a new GA session on this hit, after the user id is set so the session
    // is tied to the account.
    t.send(getAppViewBuilderWithCustomDimension().setNewSession().build());

    LogStartNewSession(accountId, userType, arrivalId);

  }

  /**
   * Start speed tracker for a given event.
   *
   * @param eventSpeedMeasurementName Name used to differentiate events with same category.
   * @param eventCategory Event category
   * @param eventLabel Label used to identify different event
   */
  public void startSpeedGaTrackingEvent(String eventSpeedMeasurementName, String eventCategory,
      String eventLabel) {
    if (context == null) {
      return;
    }

    EcGaSpeedTrackMeasurementMetric gaTemp =
        new EcGaSpeedTrackMeasurementMetric(eventSpeedMeasurementName, eventCategory, eventLabel,
            System.currentTimeMillis());

    // Starts are appended without a duplicate check; if a name is started twice, stop finds the
    // first, older entry, so the reported time includes the earlier start.
    speedTrackMetricList.add(gaTemp);

  }

  /**
   * Stops the speed tracker for a given event.
   *
   * @param eventSpeedMeasurementName Name used to differentiate events with same category.
   * @param accountID accountID appended towards label of speed tracker.
   */
  public synchronized void stopSpeedGaTrackingEvent(String eventSpeedMeasurementName,
      long accountID) {
    if (context == null) {
      return;
    }
    /**
     * rely on the fact that referrer address of each string is unique
     */
    int index = 0;
    EcGaSpeedTrackMeasurementMetric stopSpeedTracker = null;
    while (index < speedTrackMetricList.size()) {
      // Names are compared by reference, not equals(), so a stop call matches only when it passes
      // the same String instance the start call used, such as a shared constant.
      if (speedTrackMetricList.get(index).getEventSpeedMeasurementName() == eventSpeedMeasurementName) {
        stopSpeedTracker = speedTrackMetricList.get(index);
        break;
      }
      index++;
    }

    if (stopSpeedTracker != null) {
      // No separator is added, so label "Login" with account 42 becomes "LoginAccountID=42".
      String eventLabel = stopSpeedTracker.getEventLabel() + "AccountID=" + accountID;

      sendSpeedTrackedEvent(stopSpeedTracker, eventLabel);
    }
  }

  /**
   * Stops the speed tracker for the given event.
   *
   * @param eventSpeedMeasurementName Name used to differentiate events with same category.
   */
  public synchronized void stopSpeedGaTrackingEvent(String eventSpeedMeasurementName) {
    if (context == null) {
      return;
    }
    // Finds the stop speed tracker event and gets the item to be sent.
    // Finds before deleting from list in order not to mess up the index.
    int index = 0;
    EcGaSpeedTrackMeasurementMetric stopSpeedTracker = null;
    while (index < speedTrackMetricList.size()) {
      if (speedTrackMetricList.get(index).getEventSpeedMeasurementName() == eventSpeedMeasurementName) {
        stopSpeedTracker = speedTrackMetricList.get(index);
        break;
      }
      index++;
    }

    if (stopSpeedTracker != null) {
      sendSpeedTrackedEvent(stopSpeedTracker, stopSpeedTracker.getEventLabel());
    }
  }

  /**
   * Stops the speed tracker for a given event and appends the accountID.
   * Accound ID is retrieved from the provided JSON object (loginJSONResponse).
   * If the loginJSONResponse is malformed, then no accountID will be appended.
   *
   * @param loginJSONResponse loginJSONResponse containing the accountId.
   * @param eventSpeedMeasurementName Name used to differentiate events with same category.
   */
  public synchronized void stopSpeedGaTrackingEvent(JSONObject loginJSONResponse, String eventSpeedMeasurementName) {
    if (context == null) {
      return;
    }
    /**
     * rely on the fact that referrer address of each string is unique
     */
    int index = 0;
    EcGaSpeedTrackMeasurementMetric stopSpeedTracker = null;
    while (index < speedTrackMetricList.size()) {
      if (speedTrackMetricList.get(index).getEventSpeedMeasurementName() == eventSpeedMeasurementName) {
        stopSpeedTracker = speedTrackMetricList.get(index);
        break;
      }
      index++;
    }

    if (stopSpeedTracker != null) {
      String eventLabel = "";
      try {
        JSONObject ecAccount = JsonUtil.optJsonObject(loginJSONResponse, "account", null);
        if (ecAccount != null) {
          // getLong throws when "accountID" is absent or not a number; the catch below then falls
          // back to the plain label.
          eventLabel = "AccountID=" + ecAccount.getLong("accountID");
          eventLabel = stopSpeedTracker.getEventLabel() + " | " + eventLabel;
        }
        else {
          eventLabel = stopSpeedTracker.getEventLabel();
        }
      } catch (JSONException e) {
        eventLabel = stopSpeedTracker.getEventLabel();
      }
      sendSpeedTrackedEvent(stopSpeedTracker, eventLabel);
    }
  }

  /**
   * Stops speed tracking of a given event. The given error code will be appended towards the label.
   *
   * @param eventSpeedMeasurementName Name used to differentiate events with same category.
   * @param errorCode error code that needs to be used as part of label.
   */
  public synchronized void stopSpeedGaTrackingEvent(String eventSpeedMeasurementName,
      EcException.Code errorCode) {
    if (context == null) {
      return;
    }
    if (errorCode == null) {
      errorCode = EcException.Code.UNHANDLED;
    }
    // A null code is reported as UNHANDLED, so the label always ends in e.g. " | ErrorCode =
    // UNHANDLED".
    String errorLabel = " | ErrorCode = " + errorCode.name();

    int index = 0;
    EcGaSpeedTrackMeasurementMetric stopSpeedTracker = null;
    while (index < speedTrackMetricList.size()) {
      if (speedTrackMetricList.get(index).getEventSpeedMeasurementName() == eventSpeedMeasurementName) {
        stopSpeedTracker = speedTrackMetricList.get(index);
        break;
      }
      index++;
    }

    if (stopSpeedTracker != null) {
      String eventLabel = stopSpeedTracker.getEventLabel() + errorLabel;
      sendSpeedTrackedEvent(stopSpeedTracker, eventLabel);
    }
  }

  /**
   * Common method to send speed tracked event. It gets the elapsed time between event start and
   * this method call and passes it to tracker.
   */
  private void sendSpeedTrackedEvent(EcGaSpeedTrackMeasurementMetric speedTrackTiming,
      String eventLabel) {
    if (context == null) {
      return;
    }
    // get elapsed time
    long elapsedTime = System.currentTimeMillis() - speedTrackTiming.getEventTimeStarted();

    Tracker t = getTracker();
    // As with events, a separate hit carries the full dimension set, because the timing hit below
    // is built without dimensions.
    t.send(getTimingBuilderWithCustomDimension().build());

    HitBuilders.TimingBuilder hitBuilder = new HitBuilders.TimingBuilder();
    hitBuilder.setCategory(speedTrackTiming.getEventCategory()).setVariable(eventLabel)
        .setValue(elapsedTime);

    // Sends out and removes the item
    t.send(hitBuilder.build());

    LogTimings(speedTrackTiming.getEventCategory(), eventLabel, elapsedTime);
    // removes this item so that there will be no memory leak.
    speedTrackMetricList.remove(speedTrackTiming);
  }

  /**
   * Removes the speedTrackTiming from a SpeedTrack List. Mostly to be used when event experiences
   * error/exception/discards and cannot be measured anymore.
   */
  public synchronized void cancelSpeedGaTrackingEvent(String eventSpeedMeasurementName) {
    if (context == null) {
      return;
    }
    EcGaSpeedTrackMeasurementMetric cancelSpeedTrack = null;
    if (speedTrackMetricList != null && speedTrackMetricList.size() != 0) {
      int index = 0;
      while (speedTrackMetricList != null && index < speedTrackMetricList.size()) {
        EcGaSpeedTrackMeasurementMetric candidate = speedTrackMetricList.get(index);
        if (candidate.getEventSpeedMeasurementName() == eventSpeedMeasurementName) {
          cancelSpeedTrack = candidate;
          break;
        }
        index++;
      }

      // When nothing matches, cancelSpeedTrack is null and remove(null) leaves the list unchanged.
      speedTrackMetricList.remove(cancelSpeedTrack);
    }
  }

  /**
   * Logs the parameters passed to GA SDK.
   *  @param screenName  Name of the screen
   * @param eventCategory Category of the event
   * @param eventAction   Action performed i.e OPEN, RESUME, TAP etc
   * @param eventTime    time in milliseconds
   */
  private static void LogSendEvents(String screenName, String eventCategory, String eventAction,
      long eventTime) {
    Log.d(TAG, "Screen Name: " + screenName + " Category : " + eventCategory + " Action : " + eventAction + " Time : " + eventTime);

  }

  private static void LogSendEvents(String eventCategory, String eventAction, long eventTime) {
    Log.d(TAG, "Screen Name: " + " Category : " + eventCategory + " Action : " + eventAction + " Time : " + eventTime);

  }

  /**
   * Log parameters passed to GA SDK to create new session
   */
  private static void LogStartNewSession(String accountID, String userType, String arrivalID) {
    Log.d(TAG, "Account ID : " + accountID + " User Type : " + userType + " Arrival ID: " + arrivalID);
  }

  /**
   * Log the timing events passed to GA SDK
   */
  private static void LogTimings(String category, String label, long value) {
    Log.d(TAG, "Speed tracking sent." + "\nCategory : " + category + " LabelType : " + label + " Time : " + value);
  }

  /**
   * Custom metric for GA
   */
  private static class EcGaSpeedTrackMeasurementMetric {
    private String eventSpeedMeasurementName;
    private String eventCategory;
    private String eventLabel;
    private long timeStarted;

    public EcGaSpeedTrackMeasurementMetric(String eventSpeedMeasurementName, String category, String label, long timeStarted) {
      this.eventSpeedMeasurementName = eventSpeedMeasurementName;
      eventCategory = category;
      eventLabel = label;
      this.timeStarted = timeStarted;
    }

    private String getEventSpeedMeasurementName() {
      return eventSpeedMeasurementName;
    }

    private String getEventCategory() {
      return eventCategory;
    }

    private String getEventLabel() {
      return eventLabel;
    }

    private long getEventTimeStarted() {
      return timeStarted;
    }
  }

  public String getEcGaOrientation() {
    return Config.isOrientationPortrait(context) ? "Portrait" : "Landscape";
  }

  public String getEcGaDialogId() {
    return ecGaDialogId;
  }

  public void setEcGaDialogId(String ecGaDialogId) {
    this.ecGaDialogId = ecGaDialogId;
  }

  private String getSubscriptionType() {
    EcAccountManager ecAccountManager = EcAccountManager.getInstance();
    // Falls back to "" when the account has no plan name feature.
    String subscriptionType = ecAccountManager.getEcAccountFeatureValue(context, "planName", "");
    return subscriptionType;
  }

  private String getUserType(EcAccount ecAccount) {
    // Teacher takes priority over student; an account that is neither is reported as Learner.
    return ecAccount.getIsTeacher()
        ? USER_TYPE_TEACHER
        : (ecAccount.getIsStudent() ? USER_TYPE_STUDENT : USER_TYPE_LEARNER);
  }
}
