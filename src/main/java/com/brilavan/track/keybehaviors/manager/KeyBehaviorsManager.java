/*
 * A lazily created singleton whose three initialize methods each set the route in ConditionUtils.
 * The last call wins and applies to every report checkConditions makes afterwards; with no call,
 * the route stays ReYun.
 */
package com.brilavan.track.keybehaviors.manager;

import com.brilavan.track.keybehaviors.utils.ConditionUtils;

/**
 * Sets the route through which ConditionUtils reports the key behaviours.
 */
public class KeyBehaviorsManager {
  private static KeyBehaviorsManager instance = null;

  private KeyBehaviorsManager() {
  }

  public static KeyBehaviorsManager getInstance() {
    if (instance == null) {
      instance = new KeyBehaviorsManager();
    }
    return instance;
  }

  public void initialize() {
    ConditionUtils.getInstance().setRoute(ConditionUtils.ROUTE_REYUN);
  }

  public void huawei_subPkg_initialize() {
    ConditionUtils.getInstance().setRoute(ConditionUtils.ROUTE_HUAWEI);
  }

  public void vivo_subPkg_initialize() {
    ConditionUtils.getInstance().setRoute(ConditionUtils.ROUTE_VIVO);
  }
}
