/*
 * Called on the ReYun route, which is the default, with the key-behaviour name and the property
 * map.
 */
package com.brilavan.track.keybehaviors.utils;

import java.util.HashMap;

/**
 * Set by the app, which forwards each report to the ReYun SDK.
 */
public interface OnReYunReportListener {
  void onReport(String name, HashMap<String, String> property);
}
