/*
 * initialize reads a JSON array from the assets into Condition objects. checkConditions counts
 * matching events and reports each condition once, when it reaches its count. report sends each
 * report to one of three places by route. The route, the listeners and the conditions live in one
 * lazily created instance shared by all callers. initialize needs the Application in SDKManager,
 * and the condition list is empty until it has run, so earlier events are not counted.
 */
package com.brilavan.track.keybehaviors.utils;

import com.brilavan.ad.common.SDKManager;
import com.brilavan.core.common.router.ManagerService;
import com.brilavan.core.common.utils.LogUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Keeps the report listeners and the key-behaviour conditions of the settings asset
 * key_behaviors.json: for each key behaviour its name, the event that it counts, the property values
 * that such an event must hold, and how many of them reach it. A reached key behaviour is reported
 * once, through the route that KeyBehaviorsManager set.
 */
public class ConditionUtils {
  /**
   * Route numbers compared in report; any value other than 1 or 2 takes the ReYun path.
   */
  public static final int ROUTE_REYUN = 0;
  public static final int ROUTE_HUAWEI = 1;
  public static final int ROUTE_VIVO = 2;
  /**
   * The name under which each path reports the activation.
   */
  public static final String ACTIVE = "active";
  private static final String TAG = "ConditionUtils";
  private static final String CONDITIONS_ASSET = "key_behaviors.json";
  private static ConditionUtils instance = null;

  private OnHuweiReportListener huweiReportListener;
  private OnReYunReportListener reYunReportListener;
  /**
   * ReYun until setRoute changes it; checkConditions reads it at the moment a condition is
   * reached.
   */
  private int route = ROUTE_REYUN;
  private final List<Condition> conditions = new ArrayList<>();

  private ConditionUtils() {
  }

  public static ConditionUtils getInstance() {
    if (instance == null) {
      instance = new ConditionUtils();
    }
    return instance;
  }

  public void setHuweiReportListener(OnHuweiReportListener listener) {
    huweiReportListener = listener;
  }

  public void setOnReYunReportListener(OnReYunReportListener listener) {
    reYunReportListener = listener;
  }

  public void setRoute(int route) {
    this.route = route;
  }

  /**
   * Loads the conditions afresh, with no events counted.
   */
  public void initialize() throws IOException, JSONException {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    try (InputStream in = SDKManager.getInstance().getApplication().getAssets().open(CONDITIONS_ASSET)) {
      byte[] buffer = new byte[4096];
      // Copies the whole asset in 4096-byte chunks until read signals the end of the stream.
      for (int n; (n = in.read(buffer)) > 0; ) {
        bytes.write(buffer, 0, n);
      }
    }
    // The asset must be a JSON array of objects. A parse error throws before the old conditions
    // are cleared, so they stay. An object missing name, event or count throws part-way and leaves
    // only the conditions built before it.
    JSONArray array = new JSONArray(bytes.toString("UTF-8"));
    // Clearing drops every count and reported flag, so calling initialize again resets all
    // conditions.
    conditions.clear();
    for (int i = 0; i < array.length(); i++) {
      conditions.add(new Condition(array.getJSONObject(i)));
    }
    LogUtil.i(TAG, "conditions loaded: " + conditions.size());
  }

  /**
   * Counts the event for each condition that it meets, and reports each key behaviour whose count
   * it reaches.
   */
  public void checkConditions(String eventName, HashMap<String, String> property) {
    for (Condition condition : conditions) {
      // The order of the && matters: counted only grows for unreported conditions with the right
      // event and matching values, and the prefix ++ counts this event before the comparison. With
      // count 3, three matching level_end events give counted 1, 2, 3 and report on the third; a
      // fourth is skipped because reported is now set. A count of 0 or less reports on the first
      // matching event.
      if (!condition.reported && condition.event.equals(eventName) && condition.matches(property)
          && ++condition.counted >= condition.count) {
        condition.reported = true;
        // The report carries the property map of the event that reached the count.
        report(route, condition.name, property);
      }
    }
  }

  /**
   * Hands the report to the ReYun listener, the Huawei listener or the vivo pay service.
   */
  public void report(int route, String name, HashMap<String, String> property) {
    LogUtil.i(TAG, "report " + name + " through route " + route);
    if (route == ROUTE_VIVO) {
      // Called without a null check, so payVivoService must be set before any vivo-route report.
      ManagerService.payVivoService.report(name, property);
    } else if (route == ROUTE_HUAWEI) {
      // When the chosen listener is unset, the report is only logged.
      if (huweiReportListener != null) {
        huweiReportListener.onReport(name, property);
      }
    } else if (reYunReportListener != null) {
      reYunReportListener.onReport(name, property);
    }
  }

  private static class Condition {
    final String name;
    final String event;
    /**
     * The values each matching event must carry. It is empty when the JSON has no "property"
     * object, and then every event with the right name matches.
     */
    final HashMap<String, String> property = new HashMap<>();
    final int count;
    /**
     * The mutable state of each condition, reset only when initialize reloads the list.
     */
    int counted;
    boolean reported;

    Condition(JSONObject json) throws JSONException {
      name = json.getString("name");
      event = json.getString("event");
      count = json.getInt("count");
      JSONObject values = json.optJSONObject("property");
      if (values != null) {
        for (Iterator<String> keys = values.keys(); keys.hasNext(); ) {
          String key = keys.next();
          property.put(key, values.getString(key));
        }
      }
    }

    boolean matches(HashMap<String, String> eventProperty) {
      for (String key : property.keySet()) {
        // Each required key must be present with an equal string value, and extra keys in the
        // event are ignored. For example, {"result":"win"} matches result=win with level=3 but not
        // result=lose. A null event map fails only when the condition requires values.
        if (eventProperty == null || !property.get(key).equals(eventProperty.get(key))) {
          return false;
        }
      }
      return true;
    }
  }
}
