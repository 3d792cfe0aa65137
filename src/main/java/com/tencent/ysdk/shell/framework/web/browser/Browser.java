/*
 * A title-less dialog hosting a JavaScript-enabled WebView, sized from dp, that shows itself when
 * a url is loaded and tells its listener when dismissed.
 */
package com.tencent.ysdk.shell.framework.web.browser;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.common.util.ViewUtils;

import java.util.HashMap;

public class Browser extends Dialog {
    private final WebView webView;
    private Listener listener;

    public interface Listener {
        void onClose();
    }

    public Browser(Context context, int type, String channel, int width, int height) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        webView = new WebView(context);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        // The size it is created with is in dp; setSize takes pixels.
        setSize(ViewUtils.dpToPx(context, width), ViewUtils.dpToPx(context, height));
        setOnDismissListener(d -> {
            if (listener != null) {
                listener.onClose();
            }
        });
    }

    // A side of 0 (no size given) fills the screen.
    public void setSize(int width, int height) {
        // -1 is MATCH_PARENT; e.g. setSize(0, 480) gives full width and a height of 480 px.
        getWindow().setLayout(width > 0 ? width : -1, height > 0 ? height : -1);
    }

    public void load(String url, HashMap extras, HashMap webViewSize) {
        show();
        // extras are sent as extra request headers; null becomes an empty map.
        webView.loadUrl(url, extras == null ? new HashMap<>() : extras);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }
}
