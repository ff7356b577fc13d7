/*
 * A lazily created singleton whose initialize reports ACTIVE with an empty property map through
 * the vivo route, which calls ManagerService.payVivoService directly, so that service must be set
 * first.
 */
package com.brilavan.track.keybehaviors.manager;

import com.brilavan.track.keybehaviors.utils.ConditionUtils;

import java.util.HashMap;

/**
 * Reports the activation through the vivo pay service.
 */
public class VivoSubPkgActiveManager {
  private static VivoSubPkgActiveManager instance = null;

  private VivoSubPkgActiveManager() {
  }

  public static VivoSubPkgActiveManager getInstance() {
    if (instance == null) {
      instance = new VivoSubPkgActiveManager();
    }
    return instance;
  }

  public void initialize() {
    ConditionUtils.getInstance().report(ConditionUtils.ROUTE_VIVO, ConditionUtils.ACTIVE, new HashMap<>());
  }
}
