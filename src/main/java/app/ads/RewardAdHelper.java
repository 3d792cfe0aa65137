/*
 * Loads GroMore rewarded-video ads behind a server-issued session id and launches the playback
 * activity. loadRewardAd resets the shared RewardVideoState flags and signs a userId+timestamp
 * request on a worker thread. Back on the UI thread it builds a RewardAdLoader carrying the
 * returned sid, whose callback updates loading and cached and may run a caller's hook.
 * startRewardActivity marks playback started and opens RewardVideoActivity for a result. When an
 * ad was already cached, it also schedules a fresh load three seconds later, which starts
 * preparing another ad. Both methods read the ad unit id and user id from AppConfig.
 */
package app.ads;

import android.app.Activity;
import android.content.Intent;
import android.os.CountDownTimer;
import android.util.Log;

import cn.tellaza.gm.RewardVideoActivity;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdLoadCallback;
import com.qizhanw.ndk.NativeUtil;


import org.json.JSONObject;

import app.common.config.AppConfig;
import com.app.log.LogFormatter;
import app.common.util.StringUtils;
import com.app.ads.loader.RewardAdLoader;
import com.app.ads.loader.RewardAdParams;
import shared.app.core.base.helper.util.AdUtils;

public class RewardAdHelper {
    private static final String TAG = "RewardVideo";

    /**
     * Fetches a session id from the server first; the SDK load starts only if a non-empty sid
     * comes back. onCached, when given, runs once the ad is cached.
     */
    public static void loadRewardAd(Activity activity, Runnable onCached) {
        // Flags are reset before any work, so callers see loading true and cached and started
        // false while the sid request and SDK load are in flight; the fail, cached and missing-sid
        // paths below clear loading again.
        RewardVideoState.loading = true;
        RewardVideoState.cached = RewardVideoState.started = false;
        Log.e(TAG, "load RewardVideo ad");

        String adUnitId = AppConfig.adConfig.getReward(); // 广告位id
        // Params are built now, but the sid field is filled in later, only once the server returns
        // one.
        RewardAdParams params = new RewardAdParams(adUnitId, 1, AppConfig.userId, "体力", 0, null);
        // userId and timestamp are captured before the thread starts, so the signed request
        // carries the values at the moment of the call.
        String userId = AppConfig.userId;
        long timestamp = System.currentTimeMillis();
        // The request runs on its own thread and its answer is handled on the UI thread, so a slow
        // server never blocks the caller.
        new Thread(() -> {
            String sid = "";
            try {
                JSONObject request = new JSONObject();
                request.put("userId", userId);
                request.put("timestamp", timestamp);
                // Signing takes two steps: AdUtils.sign over the JSON text before any sign field
                // exists, then NativeUtil.getEncrypt over that result; the sign is added
                // afterwards, so it is not part of what was signed.
                String signString = AdUtils.sign(request.toString());
                String sign = NativeUtil.getEncrypt(activity, signString);
                request.put("sign", sign);
                SignedRequest httpRequest = new SignedRequest(request);
                // This thread is already off the UI thread, so the signed request is called on it
                // directly and sid is settled before it is checked below.
                String body = httpRequest.call();
                Log.e("result", body);
                JSONObject response = new JSONObject(body);
                // A non-zero code shows the server's message in a toast and sets sid to null; code
                // 0 takes sid from data only when that key exists, leaving it empty otherwise.
                if (response.getInt("code") != 0) {
                    String message = response.getString("message");
                    activity.runOnUiThread(() -> AdUtils.showToast(activity, "获取广告失败" + message));
                    sid = null;
                } else {
                    JSONObject dataObj = response.getJSONObject("data");
                    if (dataObj.has("sid")) {
                        sid = dataObj.getString("sid");
                    }
                }
            } catch (Exception e) {
                Log.e("AdHelper", e.getMessage());
                e.printStackTrace();
            }
            // Copied into a final local so the UI-thread code and the anonymous callback can put
            // the same sid in its failure log.
            String finalSessionId = sid;
            activity.runOnUiThread(() -> {
                // Without a sid no loader is created; the else branch shows a generic failure
                // toast and clears loading.
                if (StringUtils.isNotEmpty(finalSessionId)) {
                    params.sid = finalSessionId;
                    RewardAdLoader loader = new RewardAdLoader(activity, new GMRewardedAdLoadCallback() {
                        @Override
                        public void onRewardVideoAdLoad() {
                            //视频广告素材加载到
                            Log.e(TAG, "load RewardVideo ad success !");
                        }

                        // A load failure is reported to the server as a signed log entry: the
                        // remark joins code and message, e.g. code 20001 with message "no fill"
                        // gives "20001:no fill", and the post runs on a new thread so the UI
                        // thread does not wait on it.
                        @Override
                        public void onRewardVideoLoadFail(AdError loadAdError) {
                            Log.e(TAG, "load RewardVideo ad error : " + loadAdError.code + ", " + loadAdError.message);
                            AdUtils.showToast(activity, "当前广告加载失败，请稍后再试");
                            String remark = String.format("%s:%s", loadAdError.code, loadAdError.message);
                            try {
                                JSONObject logRequest = new JSONObject();
                                logRequest.put("flg", "log");
                                logRequest.put("sid", finalSessionId);
                                logRequest.put("remark", remark);
                                logRequest.put("timestamp", System.currentTimeMillis());
                                // Same signing scheme as the sid request, with sign added last
                                // over the fields above.
                                logRequest.put("sign", NativeUtil.getEncrypt(activity, AdUtils.sign(logRequest.toString())));
                                Log.d("AdHelper", LogFormatter.format(logRequest.toString()));
                                new Thread(new LogReportTask(logRequest)).start();
                            } catch (Exception e) {
                                Log.e("AdHelper", e.getMessage());
                                e.printStackTrace();
                            }
                            RewardVideoState.loading = false;
                        }

                        @Override
                        public void onRewardVideoCached() {
                            Log.d(TAG, "onRewardVideoCached....缓存成功");
                            RewardVideoState.loading = false;
                            // cached is set before onCached runs, so the hook already sees the ad
                            // as ready.
                            RewardVideoState.cached = true;
                            if (onCached != null) {
                                onCached.run();
                            }
                        }
                    });
                    // The loader and its params are kept in RewardVideoState, replacing any
                    // earlier loader; params already holds the sid at this point.
                    RewardVideoState.loader = loader;
                    RewardVideoState.loader.params = params;

                    // If the mediation config is already loaded, the ad loads at once; otherwise
                    // the load is left to the loader's configCallback, registered with the SDK for
                    // when the config becomes available.
                    if (GMMediationAdSdk.configLoadSuccess()) {
                        Log.e("TTAD", "load ad 当前config配置存在，直接加载广告");
                        loader.load();
                    } else {
                        Log.e("TTAD", "load ad 当前config配置不存在，正在请求config配置....");
                        GMMediationAdSdk.registerConfigCallback(loader.configCallback);
                    }
                } else {
                    AdUtils.showToast(activity, "获取广告失败");
                    RewardVideoState.loading = false;
                }
            });
        }).start();
    }

    /**
     * The result comes back to the calling activity under request code 10000; any exception while
     * starting is logged and swallowed, and started stays true even then.
     */
    public static void startRewardActivity(Activity activity, Integer channelId) {
        RewardVideoState.started = true;
        try {
            Intent intent = new Intent(activity, RewardVideoActivity.class);
            intent.putExtra("codeId", AppConfig.adConfig.getReward());
            intent.putExtra("userId", AppConfig.userId);
            intent.putExtra("channelId", channelId);
            activity.overridePendingTransition(0, 0);
            activity.startActivityForResult(intent, 10000);

            // started was set just above, so this depends on cached alone: a reload is scheduled
            // only when an ad had finished caching.
            if (RewardVideoState.cached && RewardVideoState.started) {
                // The 3000 ms timer with 500 ms ticks fires onFinish once; ticks are ignored, and
                // the reload passes no onCached hook.
                new CountDownTimer(3000, 500) {

                    public void onTick(long millisUntilFinished) {
                    }

                    public void onFinish() {
                        Log.d(TAG, "onTick");
                        loadRewardAd(activity, null);
                        cancel();
                    }
                }.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "start reward Activity error: ", e);
        }
    }
}
