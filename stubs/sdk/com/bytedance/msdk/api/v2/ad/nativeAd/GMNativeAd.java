// Stand-in for the GroMore ad SDK (a service not available here): a native ad whose view is a placeholder as wide as its container and as high as the slot (dp).
package com.bytedance.msdk.api.v2.ad.nativeAd;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bytedance.msdk.api.UIUtils;

public class GMNativeAd {
    private final Context context;
    private final int height;

    GMNativeAd(Context context, int height) {
        this.context = context;
        this.height = height;
    }

    public View getExpressView() {
        float density = context.getResources().getDisplayMetrics().density;
        TextView view = UIUtils.placeholder(context, "信息流广告");
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (height * density)));
        return view;
    }
}
