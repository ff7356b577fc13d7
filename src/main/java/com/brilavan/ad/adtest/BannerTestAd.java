/*
 * A single reusable banner view that fakes a native ad. loadAD wraps the param in a NativeAdData,
 * installs a click hook, and reports load success after a one-second delay on a background thread.
 * openAD binds logo and click views through NativeAdData.registerView, adds itself to the
 * container and reports show and open success. closeAD detaches the view. The three methods share
 * mNativeAdData, which each load replaces, so only the latest load is kept.
 */
package com.brilavan.ad.adtest;

import android.content.Context;
import android.util.AttributeSet;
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

public class BannerTestAd extends FrameLayout
{
    private final String TAG = "BannerTestAd";
    /**
     * Null until the first loadAD or a msg open. While it is null, closeAD does nothing.
     */
    private NativeAdData mNativeAdData;
    private ImageView mClose;
    private ImageView mLogo;
    private TextView txtTv;//文字描述

    public BannerTestAd(Context context)
    {
        super(context);
        initLayout(context);
    }

    public BannerTestAd(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initLayout(context);
    }

    public BannerTestAd(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        initLayout(context);
    }

    public void closeAD(ADParam adParam)
    {
        // Because of this guard, closing before any load does not report the param as closed.
        if (mNativeAdData != null)
        {
            ViewGroup parent = (ViewGroup) getParent();
            if (parent != null)
            {
                // Detaching matters because Android refuses to add a view that still has a parent,
                // so the next open could not attach it again.
                parent.removeView(this);
            }
            adParam.setStatusClosed();
        }

    }

    void initLayout(Context context)
    {
        // With attachToRoot true the inflated children become this view's children, so the
        // findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.banner_test_ad, this, true);
        mClose = findViewById(R.id.banner_test_close);
        mLogo = findViewById(R.id.banner_test_logo);
        txtTv = findViewById(R.id.banner_test_content);
    }

    public void loadAD(final ADParam adParam)
    {
        LogUtil.e(TAG, "---loadAD--");
        mNativeAdData = new NativeAdData(getContext(), adParam);
        mNativeAdData.setRegisterListener(new NativeData.RegisterListener()
        {
            @Override
            public void registerAd(ViewGroup nativeAdView, List<View> clickViewList, FrameLayout.LayoutParams lp)
            {
                // Only direct children of the ad view are visited. GIF views and children that are
                // already clickable are skipped, so listeners set elsewhere are kept; each hooked
                // click shows a toast and reports onClicked.
                for (int i = 0; i < nativeAdView.getChildCount(); i++)
                {
                    final View child = nativeAdView.getChildAt(i);
                    if (!(child instanceof GifBorderView || child instanceof GifImageView))
                    {
                        if (!child.isClickable())
                        {
                            child.setOnClickListener(new OnClickListener()
                            {
                                @Override
                                public void onClick(View v)
                                {
                                    Toast.makeText(getContext(), "click ad", Toast.LENGTH_LONG).show();
                                    adParam.onClicked();
                                }
                            });
                        }
                    }
                }
            }
        });
        // Load success is reported from a background thread after 1000 ms. If the thread is
        // interrupted, no status is reported for this param.
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    Thread.sleep(1000);
                    adParam.setStatusLoadSuccess();
                } catch (InterruptedException e)
                {
                    e.printStackTrace();
                }
            }
        }).start();

    }

    public void openAD(final ADParam adParam, ADContainer container)
    {
        // registerView reads mNativeAdData, so loadAD must have run before openAD. A msg ad is shown
        // with the native data that its own load handed to its param.
        if (adParam.getNativeData() != null)
        {
            mNativeAdData = adParam.getNativeData();
        }
        registerView();
        // Clearing and then setting the listener binds the close button to this open's param, so a
        // close always reports to the latest opened ad.
        mClose.setOnClickListener(null);
        mClose.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                closeAD(adParam);
            }
        });
        // The open type comes from the param inside the native data, which for a msg ad is the msg
        // param itself.
        container.addADView(this, mNativeAdData.getADParam().getOpenType());
        adParam.onADShow();
        adParam.openSuccess();

    }

    public void registerView()
    {
        // The logo is set only when the data has one, so otherwise the previous logo stays.
        if (mNativeAdData.getAdLogo() != null)
        {
            mLogo.setImageBitmap(mNativeAdData.getAdLogo());
        }
        //设置组件可被点击
        List<View> clickViewList = new ArrayList<>();
        clickViewList.add(txtTv);
        // Both the text and the whole banner are passed as click views.
        clickViewList.add(this);
        // This is whatever layout params the view currently holds, null before the banner has ever
        // been attached.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) getLayoutParams();
        mNativeAdData.registerView(this, clickViewList, lp);
    }
}
