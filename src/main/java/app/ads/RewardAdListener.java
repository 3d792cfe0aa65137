/*
 * Receives playback events for one RewardVideoActivity's rewarded ad and turns them into server
 * reports and timing data on that activity. Most events call AdUtils.reportEvent with the sid from
 * activity.adHolder.params and an event name. Skip and click instead post the sid to their own
 * endpoints and ignore the response. Show stamps startTime and verify sets verified. Close stamps
 * endTime, packs these with the shown ad's eCPM info into the static RewardVideoActivity.ecpm and
 * finishes the activity, so close must follow show and verify for the record to hold their values.
 */
package app.ads;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import cn.tellaza.base.ResponseVo;
import cn.tellaza.gm.RewardVideoActivity;
import cn.tellaza.vo.RewardEcpm;

import com.bytedance.msdk.adapter.util.Logger;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdListener;
import com.google.gson.JsonObject;

import java.util.Map;

import app.common.util.HttpClient;
import app.common.util.ResponseCallback;
import shared.app.core.base.helper.util.AdUtils;

public class RewardAdListener implements GMRewardedAdListener {
    private static final String TAG = "RewardVideo";

    /**
     * The activity is both the context for reports and the owner of adHolder, the timing fields
     * and verified, which these callbacks write.
     */
    public final RewardVideoActivity activity;

    public RewardAdListener(RewardVideoActivity rewardVideoActivity) {
        activity = rewardVideoActivity;
    }

    @Override
    public void onVideoError() {
        //视频广告播放失败
        Log.d(TAG, "onVideoError");
        AdUtils.reportEvent(activity, activity.adHolder.params.sid, "error");
    }

    @Override
    public void onRewardVerify(@NonNull RewardItem rewardItem) {
        //视频广告达到激励条件
        Map<String, Object> customData = rewardItem.getCustomData();
        Logger.d(TAG, "customData:" + customData);
        Logger.d(TAG, rewardItem.rewardVerify() + "");

        if (customData != null) {
            //GroMore服务端验证
            Boolean isGroMoreVerify = (Boolean) customData.get("isGroMoreServerSideVerify");
            if (isGroMoreVerify != null && isGroMoreVerify) {
                boolean toVerify = rewardItem.rewardVerify();
                {
                    Integer reason = (Integer) customData.get("reason");
                    if (reason != null) {
                        Logger.d(TAG, "rewardItem，开发者服务器回传的reason，开发者不传时为空");
                    }
                    Integer errorCode = (Integer) customData.get("errorCode");
                    if (errorCode != null) {
                        String errorMsg = (String) customData.get("errorMsg");
                        Logger.d(TAG, "rewardItem, gromore服务端验证异常时的错误信息，未发生异常时为0或20000：" + "errorCode:" + errorCode + ", errMsg: " + errorMsg);
                    }
                    Logger.d(TAG, "rewardItem, 开发者通过AdSlot传入的extra信息，会透传给媒体的服务器。开发者不传时为空，extra:" + customData.get("gromoreExtra"));
                }
                {
                    //交易id，一次广告播放会产生的唯一的transid
                    Logger.d(TAG, "rewardItem, gromore服务端验证产生的transId，一次广告播放会产生的唯一的transid: " + customData.get("transId"));
                }
                // When the reward passed verification, the eCPM info of the ad being shown is read
                // from adHolder.rewardAd and logged.
                if (toVerify) {
                    GMAdEcpmInfo showEcpm = activity.adHolder.rewardAd.getShowEcpm();
                    Log.d(TAG, "msg = " + showEcpm.getAdNetworkPlatformName());//ADN名称
                    Log.d(TAG, "msg = " + showEcpm.getCustomAdNetworkPlatformName());//自定义adn名称
                    Log.d(TAG, "msg = " + showEcpm.getPreEcpm());//展示出来广告的ecpm
                    Log.d(TAG, "msg = " + showEcpm.getRequestId());
                }
            } else {
                String adnName = (String) customData.get("adnName");
                if (!TextUtils.isEmpty(adnName)) {
                    // Only the gdt network has a case; any other name is passed over silently.
                    switch (adnName) {
                        case "gdt":
                            Logger.d(TAG, "rewardItem gdt: " + customData.get("transId"));
                            break;
                    }
                }
            }
        } else {
            rewardItem.rewardVerify();
        }
        // verified is taken from rewardVerify on every path, so a failed verification still sends
        // the "verify" event but records false.
        activity.verified = rewardItem.rewardVerify();
        AdUtils.reportEvent(activity, activity.adHolder.params.sid, "verify");
        Log.d(TAG, "onRewardVerify");
    }

    @Override
    public void onRewardedAdClosed() {
        Log.d(TAG, "onRewardedAdClosed");
        AdUtils.reportEvent(activity, activity.adHolder.params.sid, "close");
        // endTime is set before the record is built; together with startTime from onRewardedAdShow
        // it gives the watch span, e.g. show at 1000 ms and close at 31000 ms are 30 seconds
        // apart.
        activity.endTime = System.currentTimeMillis();
        GMAdEcpmInfo showEcpm = activity.adHolder.rewardAd.getShowEcpm();
        Log.d(TAG, "msg = " + showEcpm.getAdNetworkPlatformName());//ADN名称
        Log.d(TAG, "msg = " + showEcpm.getCustomAdNetworkPlatformName());//自定义adn名称
        Log.d(TAG, "msg = " + showEcpm.getAdNetworkRitId());
        Log.d(TAG, "msg = " + showEcpm.getPreEcpm());//展示出来广告的ecpm
        Log.d(TAG, "msg = " + showEcpm.getRequestId());

        // Stored in a static field, so the record stays reachable after finish() below ends this
        // activity; isVerify encodes verified as 1 or 0.
        RewardVideoActivity.ecpm = RewardEcpm.builder()
                .isVerify(activity.verified ? 1 : 0)
                .startTime(activity.startTime)
                .endTime(activity.endTime)
                .adn(showEcpm.getAdNetworkPlatformName())
                .ritId(showEcpm.getAdNetworkRitId())
                .preEcpm(showEcpm.getPreEcpm())
                .requestId(showEcpm.getRequestId())
                .channelId(activity.channelId)
                .sid(activity.adHolder.params.sid)
                .build();
        // finish comes last, so the record is in place before the activity goes away.
        activity.finish();
    }

    @Override
    public void onRewardedAdShow() {
        Log.d(TAG, "onRewardedAdShow");
        // startTime is stamped on show, not on load, so the span begins when the ad appears.
        activity.startTime = System.currentTimeMillis();
        AdUtils.reportEvent(activity, activity.adHolder.params.sid, "show");
    }

    @Override
    public void onRewardedAdShowFail(@NonNull AdError error) {
        // A null error is dropped without logging or reporting.
        if (error == null) {
            return;
        }
        Log.d(TAG, "onRewardedAdShowFail, errCode: " + error.code + ", errMsg: " + error.message);
        AdUtils.reportEvent(activity, activity.adHolder.params.sid, "fail");
    }

    @Override
    public void onSkippedVideo() {
        Log.d(TAG, "onSkippedVideo");
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("sid", activity.adHolder.params.sid);
        // Skip goes to its own endpoint rather than through reportEvent; all three callbacks are
        // empty, so neither success nor failure of this post is acted on.
        HttpClient.ApiClient.post(activity, "ad/reward/skip", jsonObject , new ResponseCallback() {
            @Override
            public void onFinish(ResponseVo response) {
            }

            @Override
            public void onSuccess(ResponseVo response) {
            }

            @Override
            public void onFailed(Throwable ex) {
            }
        });
    }

    @Override
    public void onVideoComplete() {
        Log.d(TAG, "onVideoComplete");
        AdUtils.reportEvent(activity, activity.adHolder.params.sid, "complete");
    }

    @Override
    public void onRewardClick() {
        Log.d(TAG, "onRewardClick");
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("sid", activity.adHolder.params.sid);
        // Clicks are posted the same way as skips, with the response ignored.
        HttpClient.ApiClient.post(activity, "ad/reward/click", jsonObject , new ResponseCallback() {
            @Override
            public void onFinish(ResponseVo response) {
            }

            @Override
            public void onSuccess(ResponseVo response) {
            }

            @Override
            public void onFailed(Throwable ex) {
            }
        });
    }

}
