/*
 * Reads the channel from the manifest meta-data and reads the Android ID, both through the
 * Application held by SDKManager, so setApplication must have run first.
 */
package com.brilavan.core.kinetic.common.param;

import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;

import com.brilavan.ad.common.SDKManager;

/**
 * Device and app values read through the Application that SDKManager holds.
 */
public class Utils {
  /**
   * The meta-data name under which the app's manifest gives its channel.
   */
  public static final String CHANNEL_KEY = "CHANNEL";

  /**
   * The app's channel from its manifest meta-data, or null when it gives none.
   */
  public static String getChannel() {
    Application application = SDKManager.getInstance().getApplication();
    try {
      // GET_META_DATA is needed; without it applicationInfo.metaData is left null and the channel
      // would always read as null.
      Bundle metaData = application.getPackageManager()
          .getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA).metaData;
      return metaData == null ? null : metaData.getString(CHANNEL_KEY);
    } catch (PackageManager.NameNotFoundException e) {
      // An unknown package name gives null, the same as an app that declares no channel.
      return null;
    }
  }

  /**
   * Returns the Settings.Secure ANDROID_ID string through the application's content resolver.
   */
  public static String get_androidid() {
    return Settings.Secure.getString(SDKManager.getInstance().getApplication().getContentResolver(),
        Settings.Secure.ANDROID_ID);
  }
}
