// Stand-in for the GroMore ad SDK (a service not available here): a native ad whose view is a placeholder of the slot's size.
package com.bytedance.msdk.api.v2.ad.nativeAd;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bytedance.msdk.api.UIUtils;

public class GMNativeAd {
    private final Context context;
    private final int width, height;

    GMNativeAd(Context context, int width, int height) {
        this.context = context;
        this.width = width;
        this.height = height;
    }

    public View getExpressView() {
        float density = context.getResources().getDisplayMetrics().density;
        TextView view = UIUtils.placeholder(context, "信息流广告");
        view.setLayoutParams(new ViewGroup.LayoutParams((int) (width * density), (int) (height * density)));
        return view;
    }
}
