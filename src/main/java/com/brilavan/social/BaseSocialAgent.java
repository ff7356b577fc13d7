/*
 * Lists what each social login agent implements: login, logout, share, user-info and mini-program
 * calls, with results delivered through SocialResultCallback, plus the state queries isInited and
 * isLogined. Only init has a body here; it does nothing and never runs the callback, so an agent
 * that needs to signal readiness must override it.
 */
package com.brilavan.social;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;

/**
 * What the social SDK calls on each login agent.
 */
public abstract class BaseSocialAgent {
  /**
   * Nothing to set up here; an agent runs the callback when it is ready.
   */
  public void init(Context context, Runnable callback) {
  }

  public abstract boolean isSupport();

  public abstract void launchMiniProgram(String pagePath, String appId);

  public abstract String getAppid();

  public abstract int getType();

  public abstract void logout();

  public abstract void login(SocialResultCallback callback);

  public abstract void updateUserInfo(SocialResultCallback callback);

  public abstract void updateUserInfo(SocialResultCallback callback, int type);

  public abstract void onActivityResult(Activity context, int requestCode, int resultCode, Intent data);

  public abstract void share(HashMap<String, String> params, SocialResultCallback callback);

  public abstract void openApplication();

  public abstract SocialResult getLoginResult();

  public abstract SocialResult getUserInfo();

  public abstract HashMap<String, String> getBaseInfo();

  /**
   * The type, scope, title and message are passed on as given; the outcome comes back through the
   * callback.
   */
  public abstract void askPeopleForSomething(int type, String[] scope, String title, String message,
      SocialResultCallback callback);

  public abstract boolean isInited();

  public abstract boolean isLogined();
}
