/*
 * Gathers key/value pairs into a HashMap and joins them into one label string; a repeated key
 * replaces its earlier value, and entry order follows the HashMap, not insertion order.
 */
package com.galteren.android.core.ga.util;

import java.util.HashMap;
import java.util.Map;

public class EcGaEventsLabelKey {

  /** This class to send GA events with key value pair
   * eg. key -> value
   * MessageID -> 44444
   */

  private Map<String, String> gaEventLabelKeyMap;

  public EcGaEventsLabelKey() {
    gaEventLabelKeyMap = new HashMap<>();
  }

  public void addLabelAndKey(String key, String value) {
    gaEventLabelKeyMap.put(key, value);
  }

  @Override
  public String toString() {
    String gaEvent = "";
    int lineNo = 0;
    for (Map.Entry<String, String> entry : gaEventLabelKeyMap.entrySet()) {
      gaEvent += entry.getKey() + " = " + entry.getValue();
      // Skips the separator after the last entry, so two entries give "a = 1 | b = 2" and an empty
      // map returns an empty string.
      if (lineNo != gaEventLabelKeyMap.size() - 1) {
        gaEvent += " | ";
      }
      lineNo++;
    }
    return gaEvent;
  }
}
