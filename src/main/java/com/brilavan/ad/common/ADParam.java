/*
 * Gives each request a process-wide id from an atomic counter and reads the named fields from the
 * value map. Every adapter report goes through one private method that logs it and then appends
 * it, so the log and the list keep the same order.
 */
package com.brilavan.ad.common;

import com.brilavan.ad.nat.NativeAdData;
import com.brilavan.core.common.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * One ad request, made by the SDK from the request's values (type, openType, positionName, sid and
 * any other key). The adapter answers only through the report calls, which log and keep what they
 * report, in order, for the SDK to read back through getReports. Load threads report from the
 * background, so the reports are kept in a thread-safe list.
 */
public class ADParam {
  private static final String TAG = "ADParam";
  /**
   * Shared by all requests and starts at 1; getAndIncrement keeps ids distinct even when load
   * threads create requests at the same time.
   */
  private static final AtomicInteger nextId = new AtomicInteger(1);

  private final int id = nextId.getAndIncrement();
  /**
   * Kept as handed in, not copied, so later changes by the caller show through the getters.
   */
  private final HashMap<String, String> params;
  private final List<String> reports = new CopyOnWriteArrayList<>();
  /**
   * volatile so that a value set by a load thread is seen by the thread that later reads it.
   */
  private volatile String openFailMsg;
  private volatile NativeAdData nativeData;

  public ADParam(HashMap<String, String> params) {
    this.params = params;
  }

  public int getId() {
    return id;
  }

  public HashMap<String, String> getParams() {
    return params;
  }

  public String getType() {
    return params.get("type");
  }

  public String getOpenType() {
    return params.get("openType");
  }

  public String getPositionName() {
    return params.get("positionName");
  }

  public String getSid() {
    return params.get("sid");
  }

  /**
   * The request's value for the key, or "" when the request did not give it.
   */
  public String getValue(String key) {
    String value = params.get(key);
    // For example, a request without "strategyType" gives "", so callers can compare the result
    // without a null check.
    return value == null ? "" : value;
  }

  private void report(String what) {
    // Logs at error level with the id, type and position name, for example "3 banner
    // example_banner: show".
    LogUtil.e(TAG, id + " " + getType() + " " + getPositionName() + ": " + what);
    reports.add(what);
  }

  public void setStatusLoadSuccess() {
    report("loadSuccess");
  }

  public void setNativeDataLoadSuccess(NativeAdData data) {
    // Set before the report, so anyone who sees nativeDataLoadSuccess in the reports also finds
    // the data.
    nativeData = data;
    report("nativeDataLoadSuccess");
  }

  public void onADShow() {
    report("show");
  }

  public void openSuccess() {
    report("openSuccess");
  }

  public void openFail(String code, String msg) {
    // Only the message is kept; the code argument is dropped.
    openFailMsg = msg;
    report("openFail");
  }

  public void onClicked() {
    report("clicked");
  }

  public void setStatusClosed() {
    report("closed");
  }

  /**
   * What the adapter reported so far, in order: loadSuccess, nativeDataLoadSuccess, show,
   * openSuccess, openFail (its message in getOpenFailMsg), clicked, closed.
   */
  public List<String> getReports() {
    // Returns a copy, so the caller's list does not change as later reports arrive.
    return new ArrayList<>(reports);
  }

  public String getOpenFailMsg() {
    return openFailMsg;
  }

  /**
   * The native data that the load handed over, or null before that.
   */
  public NativeAdData getNativeData() {
    return nativeData;
  }
}
