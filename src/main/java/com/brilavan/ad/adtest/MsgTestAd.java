/*
 * Builds fake native ad data for msg and yuans requests without rendering it. After a one-second
 * delay it hands the data to the param through setNativeDataLoadSuccess, and the adapter later
 * shows it through the banner, plaque or splash view named by the open type. Title, description,
 * logo and icon URL are fixed or taken from the param. A yuans ad whose strategyType contains
 * banner or msg gets an inflated media view with a remote image and a close button; every other
 * case gets a one-image list. The register-view callback wires clicks on the passed click views
 * and writes the position name into a description TextView found by a breadth-first search.
 */
package com.brilavan.ad.adtest;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.brilavan.ad.common.ADParam;
import com.brilavan.ad.common.SDKManager;
import com.brilavan.ad.nat.GifBorderView;
import com.brilavan.ad.nat.NativeAdData;
import com.brilavan.ad.nat.NativeData;
import com.brilavan.ad.nat.ViewBinder;
import com.brilavan.core.common.ui.UIConmentUtil;
import com.brilavan.core.common.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

public class MsgTestAd
{

    private final String TAG = "MsgTestAd";
    private Context context;

    public MsgTestAd(Context context)
    {
        this.context = context;
    }

    public void loadAD(final ADParam adParam)
    {
        LogUtil.e(TAG, "---loadAD--");
        final NativeAdData nativeAdData = new NativeAdData(context, adParam);

        nativeAdData.setRenderType("SignleImg");
        nativeAdData.setTittle("广告类型：" + adParam.getType());
        nativeAdData.setDesc("广告位：" + adParam.getPositionName());
        // The cast requires app_icon to resolve to a bitmap drawable; any other drawable type
        // throws ClassCastException.
        nativeAdData.setAdLogo(((BitmapDrawable) context.getResources().getDrawable(R.drawable.app_icon)).getBitmap());

        List<String> imgUrlArr = new ArrayList<>();
        imgUrlArr.add("http://cdn.sample.example/apk/push/7c09ad3561b05a0a0840baa04642595b.png");

        LogUtil.e(TAG, "---loadAD--" + adParam.getValue("strategyType"));
        // If getValue returns null, contains throws. For example, strategyType "msg" with type
        // yuans takes the media-view branch, while the same strategy with type msg falls to the
        // image list.
        if ((adParam.getValue("strategyType").contains("banner") ||
                adParam.getValue("strategyType").contains("msg")) && adParam.getType().equals("yuans"))
        {
            //测试view
            final View addCloseView = LayoutInflater.from(SDKManager.getInstance().getApplication()).inflate(R.layout.yuans_test_ad, null);
            final FrameLayout layout = addCloseView.findViewById(R.id.dialog_layout);
            // When the strategy contains both words, banner wins. The msg case fixes the height at
            // 400 pixels.
            if (adParam.getValue("strategyType").contains("banner"))
            {
                layout.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            } else
            {
                layout.getLayoutParams().height = 400;
            }
            final ImageView msg_test_close = addCloseView.findViewById(R.id.msg_test_close);
            // The image is created from the application context, and Glide fills it
            // asynchronously, so it can be empty when first shown.
            final ImageView image = new ImageView(SDKManager.getInstance().getApplication());
            Glide.with(SDKManager.getInstance().getApplication()).load("http://cdn.sample.example/apk/push/256-y.png").dontAnimate().fitCenter().into(image);

            layout.addView(image);
            nativeAdData.setMediaView(addCloseView);

            msg_test_close.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // The close button detaches the whole inflated view and reports the param
                    // closed; it does not touch the view that hosts the native data.
                    UIConmentUtil.removeView(addCloseView);
                    adParam.setStatusClosed();
                }
            });
        } else
        {
            nativeAdData.setImageList(imgUrlArr);
        }


        nativeAdData.setIconBitmapUrl("http://cdn.sample.example/apk/push/256-y.png");
        nativeAdData.setRegisterViewListener(new NativeData.RegisterViewListener()
        {
            @Override
            public void registerAd(ViewBinder nativeAdView, List<View> clickViewList, FrameLayout.LayoutParams lp)
            {


                // This walks the passed click list rather than view children and skips null
                // entries and GIF views. Unlike the banner and plaque hooks, a view that is
                // already clickable still gets its listener replaced.
                for (int i = 0; i < clickViewList.size(); i++)
                {
                    final View child = clickViewList.get(i);
                    if (!(child instanceof GifBorderView || child instanceof GifImageView))
                    {
                        if (child != null)
                        {
                            child.setOnClickListener(new View.OnClickListener()
                            {
                                @Override
                                public void onClick(View v)
                                {
                                    Toast.makeText(context, "click ad", Toast.LENGTH_LONG).show();
                                    adParam.onClicked();
                                }
                            });
                        }
                    }
                }

                // If no matching TextView is found, the description text is left as it is.
                TextView tv = findMediaView(nativeAdView.getLoayView());
                if (tv != null)
                {
                    tv.setText("广告位：" + adParam.getPositionName());
                }
            }


        });

        // Same delayed pattern as the banner: after 1000 ms the native data is stored on the
        // param, where the plaque and banner opens read it through getNativeData.
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    Thread.sleep(1000);
                    adParam.setNativeDataLoadSuccess(nativeAdData);
                } catch (InterruptedException e)
                {
                    e.printStackTrace();
                }
            }
        }).start();


    }

    /**
     * Breadth-first search from the given view that returns the first TextView whose toString text
     * contains desc_text, or null when none does. Children of each ViewGroup are queued in order,
     * so shallower matches win.
     */
    private TextView findMediaView(View view)
    {
        List<View> queue = new ArrayList<View>();
        queue.add(view);
        while (!queue.isEmpty())
        {
            View pop = queue.remove(0);
            if (pop instanceof TextView && pop.toString().contains("desc_text"))
            {
                LogUtil.i(TAG, "tv:" + pop.getId() + "-" + pop.toString());
                return (TextView) pop;
            }
            if (pop instanceof ViewGroup)
            {
                ViewGroup group = (ViewGroup) pop;
                for (int i = 0; i < group.getChildCount(); i++)
                {
                    queue.add(group.getChildAt(i));
                }
            }
        }
        return null;
    }
}
