/*
 * Static helpers used by the app's screens. They read the installed package's version data, build
 * a device description, open the app's private preferences and produce the text to sign from a
 * JSON body. They also report reward-ad playback events to the server, load and show an
 * interstitial ad, and look up resource IDs by name. The state they touch is held in statics: the
 * sdkInitialized flag, DemoHelper.deviceId and AppConfig.adConfig. reportEvent and
 * showInterstitialAd return at once, and their results come later in callbacks.
 */
package shared.app.core.base.helper.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import cn.tellaza.base.ResponseVo;
import cn.tellaza.util.DemoHelper;
import cn.tellaza.vo.DeviceVo;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAd;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitialFull;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.tencent.ysdk.shell.framework.SdkContext;

import java.util.Map;
import java.util.TreeMap;

import app.common.config.AppConfig;
import app.common.util.DialogUtil;
import app.common.util.HttpClient;
import app.common.util.ResponseCallback;

public class AdUtils {
    public static final String TAG = "AdUtils";

    /**
     * A process-wide flag; AppTest sets it false before each test, and LoginTest expects it true
     * once the privacy terms are agreed to.
     */
    public static boolean sdkInitialized;

    /**
     * Each call opens the same private file named "app"; LoginTest stores the "isAgree" flag there
     * so that the privacy dialog is skipped.
     */
    public static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences("app", Context.MODE_PRIVATE);
    }

    /**
     * The build number the config request sends as its version.
     */
    public static String getChannel(Context context) {
        // versionCode is the integer build number, so a versionCode of 3 yields the string "3".
        return String.valueOf(getPackageInfo(context).versionCode);
    }

    public static String getVersionName(Context context) {
        return getPackageInfo(context).versionName;
    }

    /**
     * Looks up the app's own package with no extra flags; the checked NameNotFoundException is
     * rethrown unchecked, so callers need no try block.
     */
    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public static DeviceVo getDeviceInfo(Context context) {
        // DemoHelper is asked for ids only while the shared static is unset; the callback is empty
        // and nothing waits for it, so the builder below reads whatever deviceId holds at that
        // moment.
        if (DemoHelper.deviceId == null) {
            new DemoHelper(new DemoHelper.Callback() {
            }).getDeviceIds(context);
        }
        return DeviceVo.builder()
                .deviceId(DemoHelper.deviceId)
                .brand(Build.BRAND)
                .model(Build.MODEL)
                .osVersion(Build.VERSION.RELEASE)
                .build();
    }

    /**
     * Only writes the event and its description to the log at info level.
     */
    public static void logEvent(Context context, String event, String description) {
        Log.i(TAG, "event " + event + ": " + description);
    }

    public static void showToast(Context context, String message) {
        DialogUtil.showToast(context, message);
    }

    /**
     * The text that is signed: the fields but "sign", sorted by name, as name=value joined by '&'.
     */
    public static String sign(String json) {
        // getAsJsonObject throws if the text is valid JSON but not an object.
        JsonObject object = com.google.gson.JsonParser.parseString(json).getAsJsonObject();
        StringBuilder text = new StringBuilder();
        // Copying into a TreeMap orders keys by String.compareTo, so capitals sort before lower
        // case: {"b":"2","a":"1","sign":"x"} gives "a=1&b=2".
        for (Map.Entry<String, JsonElement> entry : new TreeMap<>(object.asMap()).entrySet()) {
            if (entry.getKey().equals("sign")) {
                continue;
            }
            // The separator goes before every field but the first, so there is no leading or
            // trailing '&'; if no fields remain, the result is empty.
            if (text.length() > 0) {
                text.append('&');
            }
            // getAsString turns numbers and booleans into their text; a nested object, a JSON null
            // or an array of other than one element makes it throw.
            text.append(entry.getKey()).append('=').append(entry.getValue().getAsString());
        }
        return text.toString();
    }

    /**
     * Reports one playback event of the reward ad with the given sid.
     */
    public static void reportEvent(Context context, String sid, String event) {
        // The body posted is {"sid": sid, "event": event}, one request per event.
        JsonObject body = new JsonObject();
        body.addProperty("sid", sid);
        body.addProperty("event", event);
        // Every callback is empty, so the caller gets no result and a failed request goes
        // unnoticed.
        HttpClient.ApiClient.post(context, "ad/reward/event", body, new ResponseCallback() {
            @Override
            public void onSuccess(ResponseVo response) {
            }

            @Override
            public void onFailed(Throwable throwable) {
            }

            @Override
            public void onFinish(ResponseVo response) {
            }
        });
    }

    public static void showInterstitialAd(Activity activity) {
        // AppConfig.adConfig must already be loaded; a null config throws here.
        GMInterstitialFullAd ad = new GMInterstitialFullAd(activity, AppConfig.adConfig.getInterstitial());
        // Requests a 600 by 600 image size; the ad is shown only after its material is cached, and
        // a load failure is just logged.
        ad.loadAd(new GMAdSlotInterstitialFull.Builder().setImageAdSize(600, 600).build(), new GMInterstitialFullAdLoadCallback() {
            @Override
            public void onInterstitialFullLoadFail(AdError adError) {
                Log.e(TAG, "interstitial load error: " + adError.message);
            }

            @Override
            public void onInterstitialFullAdLoad() {
            }

            @Override
            public void onInterstitialFullCached() {
                // ad is captured from the enclosing method, so the instance that loaded is the one
                // shown, on the activity passed in.
                ad.showAd(activity);
            }
        });
    }

    public static int getLayoutId(String name) {
        return getIdentifier(name, "layout");
    }

    public static int getResId(String name) {
        return getIdentifier(name, "id");
    }

    /**
     * Resolves names against the SDK's stored context rather than a caller's, so callers need no
     * Context; Resources.getIdentifier returns 0 when no resource of that name and type exists.
     */
    private static int getIdentifier(String name, String type) {
        Context context = SdkContext.getInstance().getContext();
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
