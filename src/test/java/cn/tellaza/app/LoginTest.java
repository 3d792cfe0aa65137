/*
 * Robolectric tests of the login screen against the server that AppTest starts. They cover the
 * privacy dialog and its links, refusing it, and update prompts from a newer server version. They
 * also cover the WeChat login path through the splash ad to the main screen, the path when the
 * channel enables ysdkState, and the checks that stop login before WeChat opens. Tests steer the
 * server through its fields and setChannel before calling launch, which waits for the channel
 * config to load.
 */
package cn.tellaza.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.tellaza.gm.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import app.common.config.AppConfig;
import shared.app.core.base.helper.util.AdUtils;

public class LoginTest extends AppTest {
    @Test
    public void privacyDialogLinksAgreeAndRemember() {
        LoginActivity login = launch().get();
        assertTrue(login.privacyDialog.isShowing());
        DisplayMetrics screen = login.getResources().getDisplayMetrics();
        assertEquals(screen.widthPixels * 4 / 5, login.privacyDialog.getWindow().getAttributes().width);
        assertEquals(screen.heightPixels * 3 / 5, login.privacyDialog.getWindow().getAttributes().height);
        // The links in the dialog and those on the screen behind it open the same two column
        // pages.
        login.privacyDialog.findViewById(R.id.btn_view_privacy).performClick();
        assertEquals(server.baseUrl() + "column/1", openedPage());
        login.privacyDialog.findViewById(R.id.btn_view_protocol).performClick();
        assertEquals(server.baseUrl() + "column/2", openedPage());
        login.findViewById(R.id.btn_view_privacy).performClick();
        assertEquals(server.baseUrl() + "column/1", openedPage());
        login.findViewById(R.id.btn_view_protocol).performClick();
        assertEquals(server.baseUrl() + "column/2", openedPage());

        login.onClickAgree(null);
        assertFalse(login.privacyDialog.isShowing());
        // Agreeing sets AdUtils.sdkInitialized and saves the agreement, so the next launch builds
        // no privacy dialog.
        assertTrue(AdUtils.sdkInitialized);
        assertNull(launch().get().privacyDialog);
    }

    @Test
    public void disagreeFinishes() {
        LoginActivity login = launch().get();
        // Refusing the terms closes the login screen.
        login.onClickDisagree(null);
        assertTrue(login.isFinishing());
    }

    @Test
    public void newerVersionShowsUpdateDialog() {
        // Agreement is stored first so that no privacy dialog is built and the latest dialog is
        // the update prompt.
        AdUtils.getPrefs(app).edit().putBoolean("isAgree", true).apply();
        // A server version of 2 with isForce 1 makes the update forced: its dialog shows the
        // server's message and hides the negative button.
        server.ver = 2;
        server.isForce = 1;
        launch();
        AlertDialog forced = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(server.updateMessage, shadowOf(forced).getMessage().toString());
        assertEquals(View.GONE, forced.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        // With isForce 0 the same update becomes optional and gets a dismiss button with its own
        // label.
        server.isForce = 0;
        launch();
        AlertDialog optional = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("以后再说", optional.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
    }

    @Test
    public void weChatLoginCountsToFullThenSplashAdThenMain() {
        ActivityController<LoginActivity> controller = launch();
        LoginActivity login = login(controller);
        SplashActivity splash = start(SplashActivity.class, nextStarted());
        // The login progress dialog reads 100% by the time the splash screen has been started.
        assertEquals("100%", ((TextView) login.progressDialog.findViewById(R.id.tv_progress)).getText().toString());
        // The splash screen places one ad view in its container.
        assertEquals(1, splash.adContainer.getChildCount());
        // After one second the splash screen starts the main screen, and the server holds a user
        // under the new id.
        idleFor(1000);
        MainActivity main = start(MainActivity.class, shadowOf(splash).getNextStartedActivity());
        waitFor(() -> main.question != null);
        assertTrue(server.hasUser(AppConfig.userId));
        assertEquals("UID:" + AppConfig.userId, ((TextView) main.findViewById(R.id.uidTextView)).getText().toString());
    }

    @Test
    public void tapTapAnswerOpensNextScreen() {
        // With ysdkState on, login goes straight to the splash screen and no progress dialog is
        // created.
        server.setChannel("pg055", "ysdkState", 1);
        LoginActivity login = login(launch());
        assertEquals(SplashActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertNull(login.progressDialog);
    }

    @Test
    public void loginMistakesStopBeforeWeChat() {
        String url = AppConfig.apiUrl;
        // Port 1 on localhost refuses connections, so the screen built here cannot load its
        // config; the real URL is restored before the tap.
        AppConfig.apiUrl = "http://localhost:1/";
        LoginActivity offline = Robolectric.buildActivity(LoginActivity.class).setup().get();
        AppConfig.apiUrl = url;
        offline.wxLogin(null);
        // The tap shows the network-error dialog, and WeChat is not opened.
        assertEquals("网络异常，请稍后再试", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // Waits for the channel config to arrive from the restored URL before the next launch
        // clears it.
        waitFor(() -> AppConfig.channelConfig != null);

        LoginActivity login = launch().get();
        idleFor(1000);
        ((CheckBox) login.findViewById(R.id.checkbox)).setChecked(false);
        login.wxLogin(null);
        assertEquals("请阅读并同意《隐私协议》和《用户协议》", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        // With needPermission set, login asks for a runtime permission instead.
        server.setChannel("pg055", "needPermission", 1);
        login = launch().get();
        idleFor(1000);
        login.wxLogin(null);
        assertNotNull(shadowOf(login).getLastRequestedPermission());
        // The permission request is the only activity started; the queue is empty after it, so
        // WeChat was not opened.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(app).getNextStartedActivity().getAction());
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
