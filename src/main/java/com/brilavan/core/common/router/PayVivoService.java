/*
 * On the vivo route, ConditionUtils calls report with the key-behaviour name and the event's
 * property map.
 */
package com.brilavan.core.common.router;

import java.util.HashMap;

/**
 * Implemented by the app's vivo pay module, which reports what it is given to vivo.
 */
public interface PayVivoService {
  void report(String name, HashMap<String, String> property);
}
