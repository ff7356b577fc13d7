/*
 * Loads and opens test video ads. loadAD builds native data keyed by the ADParam id, binds click
 * reporting to the container's non-GIF children and reports load success after about one second on
 * a background thread. openAD takes the entry out of the map, puts the param in VideoParam and the
 * logo in the intent, and starts VideoTestActvity, which shows the ad and reports its outcome.
 */
package com.brilavan.ad.adtest;

import android.content.Context;
import android.content.Intent;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.brilavan.ad.common.ADContainer;
import com.brilavan.ad.common.ADParam;
import com.brilavan.ad.nat.GifBorderView;
import com.brilavan.ad.nat.NativeAdData;
import com.brilavan.ad.nat.NativeData;

import java.util.List;

import pl.droidsonroids.gif.GifImageView;

public class VideoTestAd {
  private Context context;
  private SparseArray<NativeAdData> nativeAdDataSparseArray = new SparseArray<>();

  public VideoTestAd() {
  }

  public VideoTestAd(Context context) {
    this.context = context;
  }

  public void loadAD(ADParam adParam) {
    NativeAdData nativeAdData = new NativeAdData(context, adParam);
    nativeAdDataSparseArray.put(adParam.getId(), nativeAdData);

    nativeAdData.setRegisterListener(new NativeData.RegisterListener() {
      @Override
      public void registerAd(ViewGroup container, List<View> clickViews,
          FrameLayout.LayoutParams layoutParams) {
        // 容器内非 GIF 且尚不可点击的子 view 都响应广告点击
        for (int i = 0; i < container.getChildCount(); i++) {
          View view = container.getChildAt(i);
          if (!(view instanceof GifBorderView) && !(view instanceof GifImageView)) {
            if (!view.isClickable()) {
              view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                  Toast.makeText(context, "click ad", Toast.LENGTH_LONG).show();
                  adParam.onClicked();
                }
              });
            }
          }
        }
      }
    });

    new Thread(new Runnable() {
      @Override
      public void run() {
        try {
          Thread.sleep(1000);
          adParam.setStatusLoadSuccess();
        } catch (InterruptedException e) {
          e.printStackTrace();
        }
      }
    }).start();
  }

  public void openAD(ADParam adParam, ADContainer container) {
    NativeAdData nativeAdData = nativeAdDataSparseArray.get(adParam.getId());
    // Removing the entry means each load can be opened once; a second open with the same id finds
    // no data and starts the screen without a logo.
    nativeAdDataSparseArray.remove(adParam.getId());
    Intent intent = new Intent(context, VideoTestActvity.class);
    // The new-task flag is needed because the stored context may not be an Activity.
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    // Set before startActivity because the activity reads the param from this static holder in
    // onCreate.
    VideoParam.setADParam(adParam);
    if (nativeAdData != null) {
      intent.putExtra("adlogo", nativeAdData.getAdLogo());
    }
    context.startActivity(intent);
  }
}
