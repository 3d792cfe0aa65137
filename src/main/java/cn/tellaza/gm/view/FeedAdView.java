/*
 * Loads one native ad for codeId at the width and height set beforehand and shows its express view
 * inside this layout.
 */
package cn.tellaza.gm.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.LinearLayout;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMUnifiedNativeAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;

import java.util.List;

/**
 * Holds one feed ad of the given ad unit and size (dp).
 */
public class FeedAdView extends LinearLayout {
    public String codeId;
    public int width;
    public int height;

    public FeedAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCodeId(String codeId) {
        this.codeId = codeId;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    /**
     * Call after setCodeId, setWidth and setHeight; unset sizes stay 0 and a null codeId goes
     * straight to the SDK.
     */
    public void loadAd() {
        new GMUnifiedNativeAd(getContext(), codeId).loadAd(new GMAdSlotNative.Builder()
                .setImageAdSize(width, height)
                .setAdCount(1)
                .build(), new GMNativeAdLoadCallback() {
            @Override
            public void onAdLoaded(List<GMNativeAd> ads) {
                // Clears the previous ad first, so a reload replaces it rather than stacking
                // views.
                removeAllViews();
                for (GMNativeAd ad : ads) {
                    addView(ad.getExpressView());
                }
            }

            @Override
            public void onAdLoadedFail(AdError adError) {
                // A failed load is only logged; whatever the view already shows stays.
                Log.e("FeedAdView", "load feed ad error: " + adError.message);
            }
        });
    }
}
