/*
 * One eagerly created instance holds the Application; it stays null until setApplication is
 * called, and code that reads it earlier gets null.
 */
package com.brilavan.ad.common;

import android.app.Application;

/**
 * Holds the Application that the app hands in at start-up.
 */
public class SDKManager {
  private static final SDKManager instance = new SDKManager();
  private Application application;

  public static SDKManager getInstance() {
    return instance;
  }

  public Application getApplication() {
    return application;
  }

  public void setApplication(Application application) {
    this.application = application;
  }
}
