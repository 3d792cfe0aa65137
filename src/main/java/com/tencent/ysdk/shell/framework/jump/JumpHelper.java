/*
 * Opens URLs either through the system or in an in-app browser. openUrl hands the URL to any
 * activity that handles it, and if none starts, it shows a toast and opens a fixed web page. The
 * openUrlWith* methods form a chain, each adding one null argument, that ends in
 * openUrlWithCallback. That method routes tmast URLs to openUrl and drops other schemes that lack
 * http. Otherwise it sizes and loads a Browser: the size comes from the URL query for the current
 * orientation, falling back to a map, and an optional pixel size from the query overrides it after
 * creation.
 */
package com.tencent.ysdk.shell.framework.jump;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import sdk.shell.common.base.utils.screen.ScreenUtils;
import sdk.shell.common.base.utils.log.LogUtils;
import app.common.util.ViewUtils;

import com.tencent.ysdk.shell.framework.SdkContext;
import com.tencent.ysdk.shell.framework.web.browser.Browser;
import com.tencent.ysdk.shell.framework.web.browser.BrowserFactory;

import common.text.util.builder.StringBuilderFactory;

import java.util.HashMap;

public class JumpHelper {
    private static void showInstallYybToast(Context context) {
        // Any failure here, including having no app to open the page, is logged and swallowed.
        try {
            Toast.makeText(context, "请下载应用宝后重试", Toast.LENGTH_LONG).show();

            Intent i = new Intent();
            i.setAction(Intent.ACTION_VIEW);
            // NEW_TASK lets startActivity work from a context that is not an Activity.
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri data = Uri.parse("http://app.qq.com/#id=detail&appid=1101070898");
            i.setData(data);
            context.startActivity(i);
        } catch (Exception e) {
            StringBuilderFactory.logError(e, new StringBuilder("showInstallYybToast exception= "), "YSDK");
        }
    }

    public static void openUrl(Context context, String url) {
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            showInstallYybToast(context);
        }
    }

    public static void openUrlWithStyle(Context context, String url, int type) {
        // type selects the browser kind passed on to BrowserFactory.create.
        openUrlWithExtras(context, url, null, type);
    }

    public static void openUrlWithExtras(Context context, String url, HashMap extras, int type) {
        openUrlWithSize(context, url, extras, type,null);
    }

    public static void openUrlWithSize(Context context, String url, HashMap extras, int type, HashMap webViewSize) {
        openUrlWithCallback(context, url, extras, type,webViewSize,null);
    }

    public static void openUrlWithCallback(Context context, String url, HashMap extras, int type,HashMap webViewSize, Browser.Listener listener) {
        try {
            Uri uri = Uri.parse(url);
            String scheme = uri.getScheme();
            // tmast 特殊处理
            if (scheme.equals("tmast")) {
                openUrl(context, url);
                return;
            }

            // The check uses contains, not equals, so both http and https pass, as would any
            // scheme holding http.
            if (!scheme.contains("http")) {
                return;
            }
            // 浏览器如果像素为0，则获取视图像素
            Context appContext = SdkContext.getInstance().getContext();
            int[] wh = readSizeFromUri(appContext, uri);
            // The fallback triggers if either side is 0, and it replaces both sides. For example,
            // portrait_width=300 with no portrait_height gives [300,0], so the map's values, or
            // [0,0], are used instead.
            if(wh[0] == 0 || wh[1] == 0){
                wh = readWebViewSizeFromMap(appContext, webViewSize);
            }
            LogUtils.info("YSDK", "commonJump");
            // The browser is created with wh and then resized if pixel values exist, so pixel
            // sizes take precedence over the others.
            Browser browser = BrowserFactory.create(type, SdkContext.getInstance().getChannel(),wh[0],wh[1]);
            int[] pwh = readPixelSizeFromUri(appContext, uri);
            // Both sides must be positive; a single side on its own is ignored.
            if(pwh[0] > 0 && pwh[1] > 0) {
                browser.setSize(pwh[0], pwh[1]);
            }
            // The listener is attached only after load has been called.
            browser.load(url, extras,webViewSize);
            if (null != listener) {
                browser.setListener(listener);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the width_pixel and height_pixel query values for the current orientation, parses each
     * as a float and passes it through ViewUtils.dpToPx. If parsing fails partway, any side
     * already read keeps its value and the rest stay 0.
     */
    private static int[] readPixelSizeFromUri(Context context, Uri uri){
        int width = 0;
        int height = 0;
        try {
            String widthString = "";
            String heightString = "";
            if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                widthString = uri.getQueryParameter("portrait_width_pixel");
                heightString = uri.getQueryParameter("portrait_height_pixel");
            } else {
                widthString = uri.getQueryParameter("landscape_width_pixel");
                heightString = uri.getQueryParameter("landscape_height_pixel");
            }
            if (!TextUtils.isEmpty(widthString)) {
                width = ViewUtils.dpToPx(context, Float.parseFloat(widthString));
            }
            if (!TextUtils.isEmpty(heightString)) {
                height = ViewUtils.dpToPx(context, Float.parseFloat(heightString));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new int[]{width, height};

    }

    /**
     * ORIENTATION_PORTRAIT takes the portrait keys. Both keys must be present for either to be read; a
     * non-numeric value leaves 0 for the failing side and any later side.
     */
    private static int[] readWebViewSizeFromMap(Context context, HashMap sizeMap){
        int width = 0;
        int height = 0;
        if(null != sizeMap){
            // Orientation here comes from ScreenUtils, while the two URI readers read it from the
            // resource Configuration.
            final int orientation = ScreenUtils.getOrientation(context);
            String widthString = "";
            String heightString = "";
            if(orientation == Configuration.ORIENTATION_PORTRAIT){
                final String wKey = "webview_portrait_width";
                if(sizeMap.containsKey(wKey)){
                    final String hKey = "webview_portrait_height";
                    if(sizeMap.containsKey(hKey)){
                        // Values are cast to String. Another type throws ClassCastException, which
                        // this method does not catch but openUrlWithCallback does.
                        widthString = (String)sizeMap.get(wKey);
                        heightString = (String)sizeMap.get(hKey);
                    }
                }
            }else{
                final String wKey = "webview_landscape_width";
                if(sizeMap.containsKey(wKey)){
                    final String hKey = "webview_landscape_height";
                    if(sizeMap.containsKey(hKey)){
                        widthString = (String)sizeMap.get(wKey);
                        heightString = (String)sizeMap.get(hKey);
                    }
                }
            }

            try {
                if(!TextUtils.isEmpty(widthString)){
                    // Values are parsed as plain ints with no dp conversion, unlike the pixel
                    // query values.
                    width = Integer.parseInt(widthString);
                }
                if(!TextUtils.isEmpty(heightString)){
                    height = Integer.parseInt(heightString);
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return new int[]{width,height};
    }

    /**
     * Reads the width and height query values for the current orientation as plain ints. A missing
     * or non-numeric value leaves 0, and a side parsed before a failure keeps its value:
     * landscape_width=800&landscape_height=x in landscape gives [800,0].
     */
    private static int[] readSizeFromUri(Context context, Uri uri){
        int width = 0;
        int height = 0;
        try {
            String widthString = "";
            String heightString = "";
            if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                widthString = uri.getQueryParameter("portrait_width");
                heightString = uri.getQueryParameter("portrait_height");
            } else {
                widthString = uri.getQueryParameter("landscape_width");
                heightString = uri.getQueryParameter("landscape_height");
            }
            if (!TextUtils.isEmpty(widthString)) {
                width = Integer.parseInt(widthString);
            }
            if (!TextUtils.isEmpty(heightString)) {
                height = Integer.parseInt(heightString);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new int[]{width,height};

    }
}
