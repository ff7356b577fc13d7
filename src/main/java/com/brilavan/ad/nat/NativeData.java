/*
 * Declares the two callback shapes that NativeAdData.registerView forwards to: one receives the
 * rendered ViewGroup, the other a ViewBinder around it, and both get the click views and optional
 * layout params.
 */
package com.brilavan.ad.nat;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.List;

/**
 * Native ad data, and the listeners through which the view that renders it is handed to the
 * adapter that wires its clicks.
 */
public abstract class NativeData {
  public interface RegisterListener {
    void registerAd(ViewGroup nativeAdView, List<View> clickViewList, FrameLayout.LayoutParams lp);
  }

  public interface RegisterViewListener {
    void registerAd(ViewBinder nativeAdView, List<View> clickViewList, FrameLayout.LayoutParams lp);
  }
}
