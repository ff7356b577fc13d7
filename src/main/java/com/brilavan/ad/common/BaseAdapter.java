/*
 * Sets out the contract the SDK relies on for each ad adapter: load, check, open, close, splash
 * and source calls. init is the only method with a default, which returns true. Adapters answer
 * through the report methods of ADParam.
 */
package com.brilavan.ad.common;

import android.app.Activity;

/**
 * What the ad SDK calls on each ad adapter.
 */
public abstract class BaseAdapter {
  public abstract String getName();

  public boolean init(Activity activity) {
    return true;
  }

  public abstract void clearTimeOutAd(ADParam ad);

  public abstract void loadAdSource(ADSourceParam adSourceParam);

  public abstract void checkAD(ADParam ad);

  public abstract void loadAD(ADParam ad);

  public abstract void closeAD(ADParam ad);

  public abstract void openAD(ADParam ad, ADContainer container);

  public abstract void openSplash(String adId, String platId, String adPosition, String positionName);
}
