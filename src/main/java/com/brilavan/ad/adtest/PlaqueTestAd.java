/*
 * A reusable full-screen interstitial view. loadAD stores a NativeAdData per ad id and reports
 * load success at once. openAD takes and removes that entry (or uses a msg param's native data),
 * binds it, fills in the position, sid and type text, and sets up back-key and close-button
 * handling. The first open attaches the view to the activity content, and any later open while
 * attached goes through the container. closeAD detaches the view and reports open success and then
 * closed. mADParam and isAddedToContent are the state that opening and closing share.
 */
package com.brilavan.ad.adtest;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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

public class PlaqueTestAd extends FrameLayout
{
    private final String TAG = "PlaqueTestAd";
    private ImageView mClose;
    private ImageView mLogo;
    /**
     * Set on attaching through addContentView and cleared on detaching, so every open after a
     * close attaches through addContentView again.
     */
    private boolean isAddedToContent;

    private TextView adtest_adPosition;
    private TextView adtest_type;
    private TextView adtest_sid;
    private RelativeLayout rootView;
    /**
     * The last opened param, used by the back-key close.
     */
    private ADParam mADParam;

    /**
     * Keyed by ADParam.getId(). A second load with the same id replaces the first entry before it
     * is opened.
     */
    private SparseArray<NativeAdData> nativeAdDataSparseArray = new SparseArray<>();

    public PlaqueTestAd(Context context)
    {
        super(context);
        initLayout(context);
    }

    public PlaqueTestAd(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initLayout(context);
    }

    public PlaqueTestAd(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        initLayout(context);
    }

    /**
     * Used by the back key. It does nothing before the first open.
     */
    public void closeAD()
    {
        if (mADParam != null)
        {
            closeAD(mADParam);
        }
    }

    public void closeAD(ADParam adParam)
    {
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null)
        {
            parent.removeView(this);
            isAddedToContent = false;
        }
        // Open success is reported here, at close, rather than in openAD, and is followed by
        // closed.
        adParam.openSuccess();
        adParam.setStatusClosed();
    }

    void initLayout(Context context)
    {
        LayoutInflater.from(context).inflate(R.layout.plaque_test_ad, this, true);
        mClose = findViewById(R.id.plaque_test_close);
        mLogo = findViewById(R.id.plaque_test_logo);
        rootView = findViewById(R.id.plaque_test_root);
        adtest_adPosition = findViewById(R.id.adtest_adPosition);
        adtest_type = findViewById(R.id.adtest_type);
        adtest_sid = findViewById(R.id.adtest_sid);
    }

    public void loadAD(final ADParam adParam)
    {
        LogUtil.e(TAG, "---loadAD--");
        final NativeAdData nativeAdData = new NativeAdData(getContext(), adParam);
        nativeAdData.setRegisterListener(new NativeData.RegisterListener()
        {
            @Override
            public void registerAd(ViewGroup nativeAdView, List<View> clickViewList, FrameLayout.LayoutParams lp)
            {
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

        nativeAdDataSparseArray.put(adParam.getId(), nativeAdData);

        // Unlike the banner, success is reported at once on the calling thread.
        adParam.setStatusLoadSuccess();

    }

    public void openAD(final ADParam adParam, ADContainer container)
    {
        this.mADParam = adParam;
        // The entry is removed on open, so each load serves one open. A msg ad has no entry here:
        // it is shown with the native data that its own load handed to its param.
        final NativeAdData nativeAdData = nativeAdDataSparseArray.get(adParam.getId(), adParam.getNativeData());
        // A non-msg open needs a prior load with this id; otherwise nativeAdData is null and
        // registerView below throws NullPointerException.
        nativeAdDataSparseArray.remove(adParam.getId());
        // The root takes focus so key events reach the listener. The listener returns true for
        // every key, so it consumes all keys while focused and closes on back.
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        rootView.setOnKeyListener(new OnKeyListener()
        {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event)
            {
                if (keyCode == KeyEvent.KEYCODE_BACK)
                {
                    closeAD();
                }
                return true;
            }
        });
        // This check runs after mADParam and the key listener are set, so a failed open still
        // leaves them in place, but the view is not attached.
        if (container == null || container.getActivity() == null)
        {
            adParam.openFail("", "container is null or activity is null");
            return;
        }
        registerView(nativeAdData);
        adtest_adPosition.setText(adParam.getPositionName());
        adtest_sid.setText(adParam.getSid());
        adtest_type.setText(adParam.getType());
        mClose.setOnClickListener(null);
        mClose.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                closeAD(adParam);
            }
        });
        if (!isAddedToContent)
        {
            isAddedToContent = true;
            // Fills the activity content and centers the view over it.
            LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            lp.gravity = Gravity.CENTER;
            LogUtil.e(TAG, "layoutParams:" + lp);
            container.getActivity().addContentView(this, lp);
        } else
        {
            container.addADView(this, nativeAdData.getADParam().getOpenType());
        }

        // Only the show is reported here; open success waits for closeAD.
        adParam.onADShow();
    }

    public void registerView(NativeAdData nativeAdData)
    {
        if (nativeAdData.getAdLogo() != null)
        {
            mLogo.setImageBitmap(nativeAdData.getAdLogo());
        }
        //设置组件可被点击
        List<View> clickViewList = new ArrayList<>();
        // The root is both the ad view and the only click view, so a click anywhere on it that is
        // not handled by a clickable child counts as an ad click.
        clickViewList.add(rootView);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) getLayoutParams();
        nativeAdData.registerView(rootView, clickViewList, lp);
    }
}
