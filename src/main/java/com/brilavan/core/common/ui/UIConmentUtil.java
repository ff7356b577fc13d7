/*
 * Detaches a view from its parent so it can be added elsewhere, since addView throws for a view
 * that still has a parent.
 */
package com.brilavan.core.common.ui;

import android.view.View;
import android.view.ViewGroup;

public class UIConmentUtil {
  /**
   * Takes the view out of its parent, if it has one.
   */
  public static void removeView(View view) {
    // A null view, or one without a ViewGroup parent, is left alone.
    if (view != null && view.getParent() instanceof ViewGroup) {
      ((ViewGroup) view.getParent()).removeView(view);
    }
  }
}
