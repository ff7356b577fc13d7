/*
 * Routes ad requests from the framework, by the ad's type string, to one test ad object per
 * format, all built in init from the application context. loadAD, closeAD and openAD each switch
 * on ad.getType(), and a type a switch does not list falls through with no action and no status
 * change. init must run before any load or open, since the routed fields stay null until then. For
 * a msg ad, openAD chooses the view from getOpenType() instead. clearTimeOutAd and checkAD do
 * nothing, while loadAdSource and openSplash only log.
 */
package com.brilavan.ad.adtest;

import android.app.Activity;
import android.app.Application;

import com.brilavan.ad.common.ADContainer;
import com.brilavan.ad.common.ADParam;
import com.brilavan.ad.common.ADSourceParam;
import com.brilavan.ad.common.BaseAdapter;
import com.brilavan.ad.common.SDKManager;
import com.brilavan.core.common.utils.LogUtil;

public class AdTestAdapter extends BaseAdapter
{
    /**
     * Returned by getName as this adapter's name.
     */
    private static final String adapterName = "dnwx";

    /**
     * Null until init runs, so a load, open or close routed here before init throws
     * NullPointerException.
     */
    VideoTestAd videoTestAd;
    PlaqueTestAd plaqueTestAd;
    BannerTestAd bannerTestAd;
    SplashTestAd splashTestAd;

    MsgTestAd msgTestAd;

    @Override
    public String getName()
    {
        return adapterName;
    }

    @Override
    public boolean init(Activity activity)
    {
        // The views are built from the application context, not the passed activity, which is only
        // forwarded to the base init. Banner and plaque are single views reused for every ad of
        // their types.
        Application application = SDKManager.getInstance().getApplication();
        LogUtil.e("adtest", "init：" + application);
        bannerTestAd = new BannerTestAd(application);
        plaqueTestAd = new PlaqueTestAd(application);
        splashTestAd = new SplashTestAd(application);
        videoTestAd = new VideoTestAd(application);

        msgTestAd = new MsgTestAd(application);
        return super.init(activity);
    }

    @Override
    public void clearTimeOutAd(ADParam ad)
    {

    }

    @Override
    public void loadAdSource(ADSourceParam adSourceParam)
    {
        LogUtil.e("adtest", "loadAdSource：" + adSourceParam);

    }

    @Override
    public void checkAD(ADParam ad)
    {
    }

    @Override
    public void loadAD(final ADParam ad)
    {
        String type = ad.getType();
        LogUtil.e("adtest", "loadAD：" + type);
        // A switch on a String throws NullPointerException when the type is null.
        switch (type)
        {
            case "video":
            case "natVideo":
                videoTestAd.loadAD(ad);
                break;
            case "banner":
            case "natBanner":
                bannerTestAd.loadAD(ad);
                break;
            case "plaque":
            case "natPlaque":
            case "plaqueVideo":
                plaqueTestAd.loadAD(ad);
                break;
            case "msg":
            // Both types load through MsgTestAd, which builds native data only and shows nothing
            // itself.
            case "yuans":
                msgTestAd.loadAD(ad);
                break;
            case "splash":
            case "natSplash":
                splashTestAd.loadAD(ad);
                break;
        }
    }

    @Override
    public void closeAD(ADParam ad)
    {
        String type = ad.getType();
        // Video and msg types are not routed here, so closing them does nothing in this adapter.
        switch (type)
        {
            case "banner":
            case "natBanner":
                bannerTestAd.closeAD(ad);
                break;
            case "plaque":
            case "natPlaque":
                plaqueTestAd.closeAD(ad);
                break;
            case "splash":
            case "natSplash":
                splashTestAd.closeAD(ad);
                break;
        }
    }

    @Override
    public void openAD(ADParam ad, ADContainer container)
    {
        String type = ad.getType();
        switch (type)
        {
            case "banner":
            case "natBanner":
                bannerTestAd.openAD(ad, container);
                break;
            case "plaque":
            case "natPlaque":
                plaqueTestAd.openAD(ad, container);
                break;
            case "video":
            case "natVideo":
            case "plaqueVideo":
                videoTestAd.openAD(ad, container);
                break;
            case "splash":
            case "natSplash":
                splashTestAd.openAD(ad, container);
                break;
            case "msg":
                // A msg ad is shown by the view its open type names, using the native data its
                // load stored on the param; for example type msg with open type banner goes to
                // bannerTestAd.openAD. Other open types do nothing.
                switch (ad.getOpenType())
                {
                    case "plaque":
                        plaqueTestAd.openAD(ad, container);
                        break;
                    case "banner":
                        bannerTestAd.openAD(ad, container);
                        break;
                    case "splash":
                        splashTestAd.openAD(ad, container);
                        break;
                }
                break;

        }


    }

    @Override
    public void openSplash(String adId, String platId, String adPosition, String positionName)
    {
        LogUtil.e("adtest", "openSplash：" + positionName);
    }
}
