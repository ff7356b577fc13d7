/*
 * Implemented by the app and set on ConditionUtils; called on the Huawei route with the
 * key-behaviour name and the event's property map.
 */
package com.brilavan.track.keybehaviors.utils;

import java.util.HashMap;

/**
 * Set by the app, which forwards each report to the Huawei SDK.
 */
public interface OnHuweiReportListener {
  void onReport(String name, HashMap<String, String> property);
}
