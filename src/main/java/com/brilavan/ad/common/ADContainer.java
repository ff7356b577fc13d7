/*
 * Wraps an Activity so that ad views are added to its content frame, detached first from any
 * earlier parent.
 */
package com.brilavan.ad.common;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.brilavan.core.common.ui.UIConmentUtil;

/**
 * Where the SDK lets an ad show: the content of its Activity.
 */
public class ADContainer {
  /**
   * May be null; the tests build a container with a null activity and expect the open to fail
   * before anything is added.
   */
  private final Activity activity;

  public ADContainer(Activity activity) {
    this.activity = activity;
  }

  public Activity getActivity() {
    return activity;
  }

  /**
   * Puts the view into the activity's content, first taking it out of any parent it is in: a
   * banner at the bottom, any other open type over the whole content.
   */
  public void addADView(View view, String openType) {
    UIConmentUtil.removeView(view);
    // Any openType other than "banner", including null, gets a full-size overlay; a banner is full
    // width, as tall as its content, and sits at the bottom.
    FrameLayout.LayoutParams lp = "banner".equals(openType)
        ? new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM)
        : new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT);
    ((ViewGroup) activity.findViewById(android.R.id.content)).addView(view, lp);
  }
}
