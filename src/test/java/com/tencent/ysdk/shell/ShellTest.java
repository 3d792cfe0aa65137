/*
 * Robolectric tests drive the jump helper, the in-app browser dialog, the full-screen picture
 * viewer and the pay entry activity, then check the intents, toasts, dialogs and views they leave
 * behind. Results are read through Robolectric shadows: the next started activity, the latest
 * toast and the latest dialog. The small helpers pull the content view, window size, pager pages
 * and label text out of these so each assertion stays one line.
 */
package com.tencent.ysdk.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import cn.tellaza.alpha.R;
import cn.tellaza.alpha.wxapi.WXPayEntryActivity;
import cn.tellaza.app.AppTest;

import com.tencent.ysdk.shell.framework.SdkContext;
import com.tencent.ysdk.shell.framework.jump.JumpHelper;
import com.tencent.ysdk.shell.framework.web.browser.fullscreenpic.FullScreenPicViewer;
import com.tencent.ysdk.shell.framework.web.browser.fullscreenpic.PicView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public class ShellTest extends AppTest {
    private Activity activity;

    @Before
    public void initSdk() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Runs before each test, so every test starts with a freshly set-up activity and
        // SdkContext initialised with it.
        SdkContext.getInstance().init(activity, "ch1");
    }

    private static View content(Dialog dialog) {
        // Returns the view given to setContentView, which is the first child of the window's
        // content frame.
        return ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
    }

    private static void assertSize(int w, int h, Dialog dialog) {
        assertEquals(w, dialog.getWindow().getAttributes().width);
        assertEquals(h, dialog.getWindow().getAttributes().height);
    }

    @Test
    public void openUrlViewsOrFallsBackToDetailPage() {
        JumpHelper.openUrl(app, "tmast://appdetails?pname=x");
        Intent view = nextStarted();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("tmast://appdetails?pname=x", view.getDataString());
        assertTrue((view.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // A one-element array lets the anonymous wrapper change the flag; only the first
        // startActivity throws, so the fallback start that follows goes through.
        boolean[] failed = {false};
        Context noHandler = new ContextWrapper(app) {
            @Override
            public void startActivity(Intent intent) {
                if (!failed[0]) {
                    failed[0] = true;
                    throw new ActivityNotFoundException();
                }
                super.startActivity(intent);
            }
        };
        JumpHelper.openUrl(noHandler, "tmast://appdetails?pname=x");
        // After ActivityNotFoundException, openUrl shows this toast and then starts an http detail
        // page whose fragment carries the app id asserted below.
        assertEquals("请下载应用宝后重试", ShadowToast.getTextOfLatestToast());
        Intent detail = nextStarted();
        assertEquals("http", detail.getData().getScheme());
        assertEquals("id=detail&appid=1101070898", detail.getData().getFragment());
    }

    @Test
    public void tmastGoesToOpenUrlOtherSchemesDoNothing() {
        JumpHelper.openUrlWithStyle(activity, "tmast://download?id=1", 0);
        assertEquals("tmast://download?id=1", nextStarted().getDataString());
        JumpHelper.openUrlWithStyle(activity, "ftp://host/file", 0);
        JumpHelper.openUrlWithStyle(activity, "host/page", 0);
        // Neither the ftp URL nor the scheme-less one starts an activity or opens a dialog; of the
        // three URLs, only the tmast one reaches openUrl.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertNull(ShadowDialog.getLatestDialog());
    }

    /**
     * Runs at xhdpi, density 2, so each expected pixel size below is twice the dp value given.
     */
    @Test
    @Config(qualifiers = "xhdpi")
    public void webUrlsOpenSizedBrowser() {
        HashMap<String, String> extras = new HashMap<>();
        extras.put("token", "t1");
        HashMap<String, String> map = new HashMap<>();
        map.put("webview_portrait_width", "250");
        map.put("webview_portrait_height", "150");
        boolean[] closed = {false};
        String url = "http://host/p?portrait_width=300&portrait_height=400";
        JumpHelper.openUrlWithCallback(activity, url, extras, 1, map, () -> closed[0] = true);
        Dialog browser = ShadowDialog.getLatestDialog();
        assertTrue(browser.isShowing());
        // The URL's portrait_width 300 and portrait_height 400 win over the map's 250 by 150, and
        // doubling gives 600 by 800.
        assertSize(600, 800, browser);
        WebView web = (WebView) content(browser);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        // The extras map reaches the WebView as extra HTTP headers on the load.
        assertEquals(extras, shadowOf(web).getLastAdditionalHttpHeaders());
        browser.dismiss();
        // Dialog sends its dismiss notice as a queued message, so the main looper must run before
        // closed is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(closed[0]);

        JumpHelper.openUrlWithSize(activity, "https://host/p", null, 1, map);
        // With no size in the URL the map's 250 by 150 is used, giving 500 by 300.
        assertSize(500, 300, ShadowDialog.getLatestDialog());
        JumpHelper.openUrlWithExtras(activity, "https://host/p?portrait_width_pixel=150&portrait_height_pixel=100", null, 1);
        // The _pixel parameters 150 and 100 also come out doubled here, as 300 by 200.
        assertSize(300, 200, ShadowDialog.getLatestDialog());
    }

    @Test
    public void picViewerPagesLoadAndClose() {
        PicView picView = new PicView(activity);
        // Two URLs with start index 1: the first is expected to fail to load and the second to
        // succeed.
        new FullScreenPicViewer().init(picView,
                new ArrayList<>(Arrays.asList(server.baseUrl() + "missing.png", server.baseUrl() + "avatar.png")), 1);
        picView.show();
        ViewPager pager = (ViewPager) content(picView);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, pager.getCurrentItem());
        View page0 = page(pager, 0);
        View page1 = page(pager, 1);
        TextView loading1 = page1.findViewById(R.id.com_tencent_ysdk_fullscreenpic_loading);
        assertEquals("2/2", text(page1, R.id.com_tencent_ysdk_fullscreenpic_textView));
        // Loading finishes later, so the test polls; an emptied loading label marks success, and
        // the image view then holds a drawable.
        waitFor(() -> loading1.getText().length() == 0);
        assertNotNull(((ImageView) page1.findViewById(R.id.com_tencent_ysdk_fullscreenpic_imageView)).getDrawable());

        pager.setCurrentItem(0);
        assertEquals("1/2", text(page0, R.id.com_tencent_ysdk_fullscreenpic_textView));
        // The missing picture leaves the failure text in the loading label instead of clearing it.
        waitFor(() -> "加载失败".equals(text(page0, R.id.com_tencent_ysdk_fullscreenpic_loading)));
        page0.findViewById(R.id.com_tencent_ysdk_fullscreenpic_imageView).performClick();
        assertFalse(picView.isShowing());
    }

    // Pages sit side by side: page 0 is the one further left.
    private static View page(ViewPager pager, int index) {
        // Assumes the pager holds exactly two children, which holds with two pictures; child order
        // need not match page order, so position decides.
        View a = pager.getChildAt(0);
        View b = pager.getChildAt(1);
        return (a.getLeft() < b.getLeft()) == (index == 0) ? a : b;
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void payEntryClosesAtOnce() {
        // The pay entry activity is already finishing once setup has run create, start and resume.
        assertTrue(Robolectric.buildActivity(WXPayEntryActivity.class).setup().get().isFinishing());
    }
}
