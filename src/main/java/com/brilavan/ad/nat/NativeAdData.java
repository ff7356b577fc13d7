/*
 * Holds the fields an adapter fills for one native ad, plus the two listeners it may set. The app
 * reads the fields to render the ad, then calls one of the registerView overloads, which forwards
 * to the matching listener. The overload is chosen by the first argument's type: a ViewGroup goes
 * to RegisterListener and a ViewBinder goes to RegisterViewListener. If only one listener is set,
 * the other overload does nothing.
 */
package com.brilavan.ad.nat;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.brilavan.ad.common.ADParam;

import java.util.List;

/**
 * The data of one loaded ad, kept for the SDK or app that renders it. registerView hands the
 * rendered view to the listener that the adapter set; without one it does nothing.
 */
public class NativeAdData extends NativeData {
  /**
   * The request this data belongs to, through which reports such as clicks and closes can be made
   * on it.
   */
  private final ADParam adParam;
  private Bitmap adLogo;
  private String renderType;
  private String tittle;
  private String desc;
  private List<String> imageList;
  private View mediaView;
  private String iconBitmapUrl;
  private RegisterListener registerListener;
  private RegisterViewListener registerViewListener;

  /**
   * The context is not kept.
   */
  public NativeAdData(Context context, ADParam adParam) {
    this.adParam = adParam;
  }

  public ADParam getADParam() {
    return adParam;
  }

  public Bitmap getAdLogo() {
    return adLogo;
  }

  public void setAdLogo(Bitmap adLogo) {
    this.adLogo = adLogo;
  }

  public String getRenderType() {
    return renderType;
  }

  public void setRenderType(String renderType) {
    this.renderType = renderType;
  }

  public String getTittle() {
    return tittle;
  }

  public void setTittle(String tittle) {
    this.tittle = tittle;
  }

  public String getDesc() {
    return desc;
  }

  public void setDesc(String desc) {
    this.desc = desc;
  }

  public List<String> getImageList() {
    return imageList;
  }

  public void setImageList(List<String> imageList) {
    this.imageList = imageList;
  }

  public View getMediaView() {
    return mediaView;
  }

  public void setMediaView(View mediaView) {
    this.mediaView = mediaView;
  }

  public String getIconBitmapUrl() {
    return iconBitmapUrl;
  }

  public void setIconBitmapUrl(String iconBitmapUrl) {
    this.iconBitmapUrl = iconBitmapUrl;
  }

  public void setRegisterListener(RegisterListener registerListener) {
    this.registerListener = registerListener;
  }

  public void setRegisterViewListener(RegisterViewListener registerViewListener) {
    this.registerViewListener = registerViewListener;
  }

  public void registerView(ViewGroup nativeAdView, List<View> clickViewList, FrameLayout.LayoutParams lp) {
    // Without a listener the call is silently ignored, so it only takes effect after the adapter
    // has set one.
    if (registerListener != null) {
      registerListener.registerAd(nativeAdView, clickViewList, lp);
    }
  }

  public void registerView(ViewBinder viewBinder, List<View> clickViewList, FrameLayout.LayoutParams lp) {
    // The ViewBinder overload; the tests rely on the adapter having set this listener before it
    // reports nativeDataLoadSuccess.
    if (registerViewListener != null) {
      registerViewListener.registerAd(viewBinder, clickViewList, lp);
    }
  }
}
