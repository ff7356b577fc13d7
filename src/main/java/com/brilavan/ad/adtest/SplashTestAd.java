/*
 * Splash-style test ad view: loadAD builds native data for an ADParam, stores it by the param's id
 * and reports load success about one second later from a background thread. openAD fetches that
 * data, fills the position, sid and type labels, starts a five-second countdown, wires the skip
 * button and adds this view to the given container before reporting the show. Both the countdown
 * ending and the skip button lead to closeAD, which cancels the timer, removes the view and
 * reports open success then closed.
 */
package com.brilavan.ad.adtest;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.brilavan.ad.common.ADContainer;
import com.brilavan.ad.common.ADParam;
import com.brilavan.ad.nat.GifBorderView;
import com.brilavan.ad.nat.NativeAdData;
import com.brilavan.ad.nat.NativeData;
import com.brilavan.core.common.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

public class SplashTestAd extends FrameLayout {
  private final String TAG = "SplashTestAd";
  private ImageView mClose;//关闭按钮
  private ImageView mLogo;//ad icon
  private View adtest_skip;//跳过按钮
  private TextView adtest_countdown_textView;//倒计时
  private TextView adtest_adPosition;//广告位
  private TextView adtest_type;//类型
  private TextView adtest_sid;//sid
  private CountDownTimer countDownTimer;//倒计时
  /**
   * Native data per ad, keyed by ADParam id: filled by loadAD and read by openAD, so a second load
   * with the same id replaces the earlier entry.
   */
  private SparseArray<NativeAdData> nativeAdDataSparseArray = new SparseArray<>();


  public SplashTestAd(Context context) {
    super(context);
    initLayout(context);
  }

  public SplashTestAd(Context context, AttributeSet attrs) {
    super(context, attrs);
    initLayout(context);
  }

  public SplashTestAd(Context context, AttributeSet attrs,
      int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initLayout(context);
  }

  private void startCount(ADParam adParam) {
    // Five-second timer that ticks every second. The label shows whole seconds left, so 4999 ms
    // shows "4". A timer still running from an earlier open is cancelled first.
    if (countDownTimer != null) {
      countDownTimer.cancel();
    }
    countDownTimer = new CountDownTimer(5 * 1000, 1000) {
      @Override
      public void onTick(long millisUntilFinished) {
        adtest_countdown_textView.setText(millisUntilFinished / 1000 + "");
      }

      @Override
      public void onFinish() {
        // Reaching zero closes the ad the same way the skip button does, so the caller sees open
        // success followed by closed.
        closeAD(adParam);
      }
    }.start();
  }

  /**
   * Stops the countdown and detaches this view from its parent, then reports open success before
   * the closed status. A null param does nothing, not even the removal.
   */
  public void closeAD(ADParam adParam) {
    LogUtil.e(TAG,"---closeAD--"+adParam);
    if (adParam != null) {
      if (countDownTimer != null) {
        countDownTimer.cancel();
      }
      // The parent is the container that openAD's addADView attached this view to; if the view was
      // never attached, nothing is removed but both statuses are still reported.
      ViewGroup parent = (ViewGroup) getParent();
      if (parent != null) {
        parent.removeView(this);
      }
      adParam.openSuccess();
      adParam.setStatusClosed();
    }
  }


  void initLayout(Context context) {
    // Inflating with attachToRoot true makes the layout's views children of this FrameLayout,
    // which is why the lookups below can use this view's findViewById.
    LayoutInflater.from(context).inflate(R.layout.splash_test_ad, this, true);
    mClose = findViewById(R.id.splash_test_close);
    mLogo = findViewById(R.id.splash_test_logo);
    adtest_skip = findViewById(R.id.adtest_skip);
    adtest_countdown_textView = findViewById(R.id.adtest_countdown_textView);
    adtest_adPosition = findViewById(R.id.adtest_adPosition);
    adtest_type = findViewById(R.id.adtest_type);
    adtest_sid = findViewById(R.id.adtest_sid);
  }

  public void loadAD(ADParam adParam) {
    LogUtil.e(TAG,"---loadAD--");
    NativeAdData nativeAdData = new NativeAdData(getContext(), adParam);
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
              // setOnClickListener also marks the view clickable, so if registerAd runs again for
              // the same container these views fail the check above and are not bound twice.
              view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                  Toast.makeText(getContext(), "click ad", Toast.LENGTH_LONG).show();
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
          // Load success is reported only after this one-second pause; if the thread is
          // interrupted during the sleep, success is never reported and only the stack trace is
          // printed.
          Thread.sleep(1000);
          adParam.setStatusLoadSuccess();
        } catch (InterruptedException e) {
          e.printStackTrace();
        }
      }
    }).start();
  }

  public void openAD(ADParam adParam, ADContainer container) {
    // A msg ad has no entry here: it is shown with the native data that its load handed to it.
    NativeAdData nativeAdData = nativeAdDataSparseArray.get(adParam.getId(), adParam.getNativeData());
    if (adParam != null) {
      startCount(adParam);
      adtest_adPosition.setText(adParam.getPositionName());
      adtest_sid.setText(adParam.getSid());
      adtest_type.setText(adParam.getType());
      registerView(nativeAdData);
      adtest_skip.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View v) {
          countDownTimer.cancel();
          closeAD(adParam);
        }
      });
      // The open type comes from the ADParam held by the native data, not from the adParam passed
      // in; onADShow is reported only after the view has been handed to the container.
      container.addADView(this, nativeAdData.getADParam().getOpenType());
      adParam.onADShow();
    }
  }

  /**
   * Sets the ad logo when the native data has one, then registers this whole view as the only
   * click view, passing its current layout params as FrameLayout params.
   */
  public void registerView(NativeAdData nativeAdData) {
    if (nativeAdData.getAdLogo() != null) {
      mLogo.setImageBitmap(nativeAdData.getAdLogo());
    }
    List<View> clickViews = new ArrayList<>();
    clickViews.add(this);
    nativeAdData.registerView(this, clickViews,
        (LayoutParams) this.getLayoutParams());
  }
}
