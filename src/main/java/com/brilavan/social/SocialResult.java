/*
 * Carries an int ret code, which is 0 until set, and a reason string, which is null until set.
 */
package com.brilavan.social;

import java.util.HashMap;

/**
 * The result of a social call: a ret code and a reason. Subclasses add their own fields to the map.
 */
public class SocialResult {
  private int retCode;
  private String reason;

  public int getRetCode() {
    return retCode;
  }

  public void setRetCode(int retCode) {
    this.retCode = retCode;
  }

  public String getReason() {
    return reason;
  }

  public void setReason(String reason) {
    this.reason = reason;
  }

  /**
   * Fills the map with the ret code and the reason.
   */
  public void getHashMap(HashMap<String, String> map) {
    // For example, ret code 0 with reason null puts "0" and null under "retCode" and "reason",
    // replacing any existing entries under those keys.
    map.put("retCode", String.valueOf(retCode));
    map.put("reason", reason);
  }
}
