/*
 * A plain View subclass with only the context constructor.
 */
package com.brilavan.ad.nat;

import android.content.Context;
import android.view.View;

/**
 * A view that frames a GIF in a rendered ad; ad click wiring passes it over.
 */
public class GifBorderView extends View {
  public GifBorderView(Context context) {
    super(context);
  }
}
