/*
 * Reports stored notification-open labels to GA: each of the two preference values, daily trending
 * first, is sent as a Notification/Open event only when it is non-empty.
 */
package com.galteren.android.core.ga.util;

import android.content.Context;

import com.galteren.android.core.account.Preferences;

/**
 * Helper class to send notification open events to GA.
 */
public class EcGaPushNotifUtil {
  public static void sendNotificationOpenedEvent(Context context) {
    final Preferences preferences = new Preferences(context);
    if (!preferences.getDailyTrendingOpenEvent().isEmpty()) {
      EcGaManager.getInstance()
          .sendGaEvent("Notification",
              "Open", preferences.getDailyTrendingOpenEvent(),
              EcGaEventsUtil.getGaEventTimeStamp());
      // The label is cleared even when the manager skips sending in the China CDN region, so a
      // later call never reports the same open again.
      preferences.setDailyTrendingOpenEvent("");
    }

    if (!preferences.getPushNotificationOpenEvent().isEmpty()) {
      EcGaManager.getInstance()
          .sendGaEvent("Notification",
              "Open", preferences.getPushNotificationOpenEvent(),
              EcGaEventsUtil.getGaEventTimeStamp());
      preferences.setPushNotificationOpenEvent("");
    }
  }
}
