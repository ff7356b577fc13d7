/*
 * A lazily created singleton whose initialize reports ACTIVE with an empty property map straight
 * through the ReYun route, bypassing the route set in ConditionUtils; with no ReYun listener set,
 * nothing is sent.
 */
package com.brilavan.track.keybehaviors.manager;

import com.brilavan.track.keybehaviors.utils.ConditionUtils;

import java.util.HashMap;

/**
 * Reports the activation through the ReYun listener.
 */
public class ReYunActiveManager {
  private static ReYunActiveManager instance = null;

  private ReYunActiveManager() {
  }

  public static ReYunActiveManager getInstance() {
    if (instance == null) {
      instance = new ReYunActiveManager();
    }
    return instance;
  }

  public void initialize() {
    ConditionUtils.getInstance().report(ConditionUtils.ROUTE_REYUN, ConditionUtils.ACTIVE, new HashMap<>());
  }
}
