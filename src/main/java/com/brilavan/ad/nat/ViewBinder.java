/*
 * Holds the rendered layout view; getLoayView returns it unchanged.
 */
package com.brilavan.ad.nat;

import android.view.View;

/**
 * Wraps the layout into which the app rendered a native ad.
 */
public class ViewBinder {
  private final View layoutView;

  public ViewBinder(View layoutView) {
    this.layoutView = layoutView;
  }

  public View getLoayView() {
    return layoutView;
  }
}
