/*
 * A lazily created singleton whose initialize reports ACTIVE with an empty property map on the
 * Huawei route, whatever route KeyBehaviorsManager has set; nothing is sent when no Huawei
 * listener is set.
 */
package com.brilavan.track.keybehaviors.manager;

import com.brilavan.track.keybehaviors.utils.ConditionUtils;

import java.util.HashMap;

/**
 * Reports the activation through the Huawei listener.
 */
public class HuaweiSubPkgActiveManager {
  private static HuaweiSubPkgActiveManager instance = null;

  private HuaweiSubPkgActiveManager() {
  }

  public static HuaweiSubPkgActiveManager getInstance() {
    if (instance == null) {
      instance = new HuaweiSubPkgActiveManager();
    }
    return instance;
  }

  public void initialize() {
    ConditionUtils.getInstance().report(ConditionUtils.ROUTE_HUAWEI, ConditionUtils.ACTIVE, new HashMap<>());
  }
}
