/*
 * Subclasses inherit the per-test setup here, along with helpers that walk from the launcher
 * through login and the splash screen to the main screen. Each helper that waits runs the main
 * looper in a polling loop, because HTTP replies are posted back from other threads. Intents
 * started by activities are taken one at a time from the application's queue and used to build the
 * next activity. The helpers build on each other in order: launch, then login, then the splash and
 * main screens.
 */
package cn.tellaza.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import cn.tellaza.alpha.wxapi.WXEntryActivity;
import cn.tellaza.gm.RewardVideoActivity;
import cn.tellaza.gm.SplashActivity;
import cn.tellaza.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.ads.RewardVideoState;
import app.common.config.AppConfig;
import shared.app.core.base.helper.util.AdUtils;

/**
 * Runs the app's screens against a fresh stubs/server; app statics are reset as a new process would have them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Started for each test and stopped in stopServer; tests also set its fields to shape the
     * replies.
     */
    public StubServer server;
    public Application app;
    /**
     * Set by loginToMain so tests can pause and resume the main screen.
     */
    public ActivityController<MainActivity> mainController;

    @Before
    public void startServer() throws Exception {
        server = new StubServer();
        // Port 0 lets the system pick a free port, which baseUrl then reports.
        server.start(0);
        AppConfig.apiUrl = server.baseUrl();
        // Nulled so each test loads the channel and ad config from its own server.
        AppConfig.channelConfig = null;
        AppConfig.adConfig = null;
        AppConfig.adEnabled = true;
        AppConfig.ysdkEnabled = false;
        AppConfig.isMarket = false;
        AppConfig.directReward = false;
        AppConfig.wxCode = null;
        AdUtils.sdkInitialized = false;
        // These statics outlive a test in the same JVM, so they are reset here.
        RewardVideoState.loading = RewardVideoState.cached = RewardVideoState.started = false;
        RewardVideoActivity.ecpm = null;
        MainActivity.channelMode = MainActivity.CHANNEL_RECHARGE;
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Runs the main looper until the condition holds: the HTTP answers come from another thread.
     */
    public static void waitFor(BooleanSupplier condition) {
        // Polls up to 1500 times with 10 ms sleeps, about 15 seconds plus idle time, before
        // failing.
        for (int i = 0; i < 1500; i++) {
            // idle runs the main-thread tasks queued so far, including callbacks posted by network
            // threads.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("condition not met in time");
    }

    public static void idleFor(long ms) {
        // Advances the looper's clock, running the delayed tasks that fall due within that span,
        // such as timers.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    public Intent nextStarted() {
        // A one-element array is used because the lambda cannot assign a local; each read takes
        // the intent off the queue, so each call returns the next one.
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        return next[0];
    }

    /**
     * The address of the page that the last tap opened in a browser.
     */
    public String openedPage() {
        Intent intent = nextStarted();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        return intent.getDataString();
    }

    public <T extends Activity> T start(Class<T> type, Intent intent) {
        // A null intent means no activity was started, which fails the test before anything is
        // built.
        assertNotNull(intent);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    public ActivityController<LoginActivity> launch() {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Cleared before building so the wait below sees this launch's config, not one left from
        // an earlier launch.
        AppConfig.channelConfig = null;
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class, intent).setup();
        waitFor(() -> AppConfig.channelConfig != null);
        return login;
    }

    /**
     * Agrees to the privacy dialog, logs in with WeChat and returns the login screen after the session starts.
     */
    public LoginActivity login(ActivityController<LoginActivity> controller) {
        LoginActivity login = controller.get();
        // The privacy dialog is absent once agreement has been saved, so it is agreed to only when
        // it is shown.
        if (login.privacyDialog != null) {
            login.onClickAgree(null);
        }
        login.wxLogin(null);
        start(WXEntryActivity.class, nextStarted());
        // Pausing and resuming mimics returning to the login screen after the WeChat entry screen.
        controller.pause().resume();
        return login;
    }

    /**
     * The whole way from the launcher through login and the splash ad to the main screen.
     */
    public MainActivity loginToMain() {
        login(launch());
        SplashActivity splash = start(SplashActivity.class, nextStarted());
        // One second of looper time lets the splash screen move on to the main screen.
        idleFor(1000);
        mainController = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup();
        // The question is fetched over HTTP, so the main screen is returned only after it has
        // loaded.
        waitFor(() -> mainController.get().question != null);
        return mainController.get();
    }
}
