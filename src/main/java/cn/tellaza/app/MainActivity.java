/*
 * Runs the main quiz screen. Each resume fetches a question and the account's gold, fills the two
 * answer options, reports any pending reward-video eCPM record, and, when ads are enabled, reloads
 * a feed ad and a banner. Reward flows start in preCheckReward, which asks the server first and
 * then opens a reward dialog chosen by channel id. playBubble, playCorrect and playRecharge pass
 * their channel to showAd, which starts, waits for or requests the reward video. All reward paths
 * share the single dialog field: each new dialog dismisses the previous one, and showAd and the
 * eCPM result act on whichever dialog is open.
 */
package cn.tellaza.app;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;

import shared.app.core.base.helper.util.AdUtils;

import cn.tellaza.base.BaseActivity;
import cn.tellaza.base.ResponseVo;
import cn.tellaza.base.SessionManager;
import cn.tellaza.gm.RewardVideoActivity;
import cn.tellaza.gm.view.FeedAdView;
import cn.tellaza.vo.AccountVo;
import cn.tellaza.vo.EcpmResponse;
import cn.tellaza.vo.LoginVo;
import cn.tellaza.vo.QuestionOptionVo;
import cn.tellaza.vo.QuestionVo;
import cn.tellaza.vo.RewardEcpm;
import cn.tellaza.vo.UserScoreVo;
import cn.tellaza.vo.UserVo;

import com.bytedance.msdk.api.v2.ad.banner.GMBannerAdListener;
import com.google.android.flexbox.FlexboxLayout;
import com.google.gson.JsonObject;

import app.account.ui.MainActivityCallback;
import app.account.ui.BannerLoadCallback;
import app.account.ui.BannerAdListener;
import app.account.ui.UserPageClickListener;
import app.account.ui.AccountPageClickListener;
import app.account.ui.AnswerClickListener;
import app.account.ui.RedPacketClickListener;
import app.account.ui.EnergyClickListener;

import app.ads.RewardAdHelper;
import app.ads.RewardVideoState;
import app.common.ads.banner.AdManager;
import app.common.config.AppConfig;
import app.common.image.ImageTransform;
import app.common.util.DialogUtil;
import app.common.util.JsonParser;
import app.common.util.ResponseCallback;
import app.common.util.HttpClient;
import app.common.util.ViewUtils;

import com.bumptech.glide.Glide;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

public class MainActivity extends BaseActivity {

    /**
     * Time in ms of the last back press that showed the exit hint. It starts at 0, so the current
     * time minus 0 exceeds 2000 and the first press always shows the hint.
     */
    public long lastBackPressTime = 0;

    // 问答题
    public QuestionVo question;

    /**
     * The reward dialog currently tracked. showRewardDialog replaces it, showAd dismisses it, and
     * the eCPM result writes into its text views.
     */
    public Dialog dialog;

    /**
     * These type strings match the cases of the switch in showRewardDialog, which compares by
     * value.
     */
    public String bubbleType = "bubble";

    public String passType = "pass";

    public String rechargeType = "recharge";
    public String energyType = "energy";

    /**
     * Channel ids are sent to the server by preCheckReward and passed to showAd. preCheckReward
     * maps 1 to the recharge dialog, 2 to pass and 3 to bubble.
     */
    public static final Integer CHANNEL_RECHARGE = 1;

    public static final Integer CHANNEL_PASS = 2;

    public SessionManager sessionManager;

    public static final Integer CHANNEL_BUBBLE = 3;

    public static int channelMode = CHANNEL_RECHARGE;



    /**
     * banner广告监听
     */
    public GMBannerAdListener bannerListener;

    public boolean bannerShown;

    /**
     * banner广告容器
     */
    public FrameLayout bannerContainer;

    /**
     * banner广告代码位ID
     */
    public String bannerId;

    /**
     * banner加载管理器
     */
    public AdManager bannerAd;
    /**
     * 是否已加载过信息流
     */
    public boolean feedShown;

    /**
     * 广告加载计数
     */
    public Integer countdown;

    /**
     * Shows the loading indicator and posts to question/question/get. On success it updates the
     * gold display and stores the question for later use. The loading indicator is hidden in
     * onFinish. A failure changes nothing, so the previous question stays on screen.
     */
    public void loadQuestion() {
        showLoading();
        HttpClient.ApiClient.post(this, "question/question/get", null, new ResponseCallback() {

            @Override
            public void onSuccess(ResponseVo response) {
                JsonObject data = response.getData();
                AccountVo account = JsonParser.fromJson(data.get("account"), AccountVo.class);
                TextView textView = findViewById(R.id.onlineScoreTextView);
                // toPlainString keeps the number out of exponent form, so a value of 1.2E+3 is
                // shown as 1200.
                textView.setText(account.getGold().setScale(0).toPlainString());
                question = JsonParser.fromJson(data.get("question"), QuestionVo.class);
                ((TextView) findViewById(R.id.questionTitleTextView)).setText(question.getTitle());
                // The counter maps option order to the two slots: index 0 fills A and index 1
                // fills B. Any further options are skipped. Each filled slot's image is reset to
                // the answer mask.
                int i = 0;
                for (QuestionOptionVo option : question.getOptions()) {
                    if (i == 0) {
                        ((TextView) findViewById(R.id.AOptionTextView)).setText(option.getOptionValue());
                        ((ImageView) findViewById(R.id.AImageView)).setImageResource(R.drawable.answer_mask);
                    }
                    if (i == 1) {
                        ((TextView) findViewById(R.id.BOptionTextView)).setText(option.getOptionValue());
                        ((ImageView) findViewById(R.id.BImageView)).setImageResource(R.drawable.answer_mask);
                    }
                    i++;
                }
                Log.d("MainActivity", "success");
            }

            @Override
            public void onFailed(Throwable e) {

            }

            @Override
            public void onFinish(ResponseVo response) {
                Log.d("MainActivity", "finish");
                hideLoading();
            }

        });

    }

    /**
     * 预检查广告
     *
     * @param channelId
     */
    public void preCheckReward(int channelId) {
        showLoading();
        JsonObject body = new JsonObject();
        body.addProperty("channelId", channelId);
        HttpClient.ApiClient.post(this, "ad/reward/preCheck", body, new ResponseCallback() {

            @Override
            public void onSuccess(ResponseVo response) {
                // The dialog opens before the anti flag is read, so it appears even when the
                // device report below is sent. If the request fails, no dialog opens.
                if (channelId == CHANNEL_RECHARGE) {
                    showRewardDialog(rechargeType);
                }
                if (channelId == CHANNEL_PASS) {
                    showRewardDialog(passType);
                }
                if (channelId == CHANNEL_BUBBLE) {
                    showRewardDialog(bubbleType);
                }
                try {
                    JsonObject data = response.getData();
                    // The data must contain anti equal to 1 before a LoginVo carrying only device
                    // info is posted to ad/anti/plugin. Any parse error is caught and printed, and
                    // the dialog already shown is left as it is.
                    if (data.has("anti") && data.get("anti").getAsInt() == 1) {
                        // 触发防作弊
                        LoginVo vo = LoginVo.builder().build();
                        vo.setDeviceVo(AdUtils.getDeviceInfo(MainActivity.this));
                        HttpClient.ApiClient.post(MainActivity.this, "ad/anti/plugin", vo, new MainActivityCallback(MainActivity.this));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(Throwable e) {

            }

            @Override
            public void onFinish(ResponseVo response) {
                hideLoading();
            }

        });
    }

    /**
     * Inflates one of five layouts by type. recharge, pass and bubble come from preCheckReward,
     * while energy and gold come from the eCPM result in onResume.
     */
    public void showRewardDialog(String type) {
        View layout = null;
        switch (type) {
            case "recharge":
                layout = LayoutInflater.from(this).inflate(R.layout.recharge_dialog, null);
                break;
            case "gold":
                layout = LayoutInflater.from(this).inflate(R.layout.gold_dialog, null);
                break;
            case "bubble":
                layout = LayoutInflater.from(this).inflate(R.layout.bubble_dialog, null);
                break;
            case "pass":
                layout = LayoutInflater.from(this).inflate(R.layout.pass_dialog, null);
                break;
            case "energy":
                layout = LayoutInflater.from(this).inflate(R.layout.energy_dialog, null);
                break;
        }
        // The old dialog is dismissed before the field is overwritten, so at most one reward
        // dialog stays tracked and on screen.
        if (dialog != null) {
            dialog.dismiss();
        }
        // The dialog is non-cancelable, so back and outside touches don't close it. It closes
        // through closeDialog, closeDialogAndReload, showAd or the next showRewardDialog.
        dialog = new AlertDialog.Builder(this).setView(layout).setCancelable(false).show();
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int screenHeight = getResources().getDisplayMetrics().heightPixels;
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // The window is 80% of the screen each way. On a 1080x2340 screen this gives 864x1872.
        params.width = screenWidth * 4 / 5;
        params.height = screenHeight * 4 / 5;
        dialog.getWindow().setAttributes(params);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        // 内容区按 595:678 的比例设置宽高
        int mediaWidth = 595, mediaHeight = 678;
        // The ratio is rounded to two decimals: 595/678 = 0.8775… becomes 0.88.
        BigDecimal mediaRatio = BigDecimal.valueOf(mediaWidth).divide(BigDecimal.valueOf(mediaHeight), 2, RoundingMode.HALF_UP);
        LinearLayout infoLayout = dialog.findViewById(R.id.ad_media_view);
        ViewGroup.LayoutParams lp = infoLayout.getLayoutParams();
        // Height is the dialog height minus 248dp, and width follows the ratio. At density 3: 1872
        // − 744 = 1128, then 1128 × 0.88 = 992.64, which intValue truncates to 992.
        lp.height = params.height - ViewUtils.dpToPx(this, 248);
        lp.width = BigDecimal.valueOf(lp.height).multiply(mediaRatio).setScale(2, RoundingMode.HALF_UP).intValue();
        if (rechargeType.equals(type)) {

        }
        if (energyType.equals(type)) {

        }

        // The params are applied only after both dimensions are computed, so the view is laid out
        // once with the final size.
        infoLayout.setLayoutParams(lp);

        // The feed ad loads after sizing, so it reads the final window width.
        loadDialogFeedView(dialog);

    }

    /**
     * 信息流加载
     *
     * @param dialog
     */
    private void loadDialogFeedView(Dialog dialog) {
        // Does nothing unless the dialog exists and its layout contains the feed view. The ad
        // width is the window width converted from px to dp and rounded: 864 px at density 3 gives
        // 288. A density of 0 or less counts as 1, so the division stays defined.
        if (dialog == null) return;
        FeedAdView feedAdView = dialog.findViewById(R.id.dialog_feed_ad_view);
        if (feedAdView != null) {
            feedAdView.setCodeId(AppConfig.adConfig.getFeed());
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            float density = getResources().getDisplayMetrics().density;
            feedAdView.setWidth((int) (params.width / (density <= 0.0F ? 1.0F : density) + 0.5f));
            feedAdView.setHeight(180);
            feedAdView.setBackgroundResource(R.drawable.back_ground);
            feedAdView.loadAd();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The session user is expected to be present, since its avatar, nickname and id are read
        // directly.
        setContentView(R.layout.activity_main);
        sessionManager = new SessionManager(this);
        UserVo user = sessionManager.getUser();

        ImageView userImageView = findViewById(R.id.userImageView);
        Glide.with(this).load(user.getAvatar()).transform(new ImageTransform()).into(userImageView);
        TextView nickNameTextView = findViewById(R.id.nickNameTextView);
        nickNameTextView.setText(user.getNickname());
        TextView textView = findViewById(R.id.uidTextView);
        textView.setText("UID:" + user.getId());
        // The gold counter and the envelope appear only when ads are enabled and the app is not in
        // test mode. Otherwise they keep their layout visibility.
        if (AppConfig.adEnabled && !AppConfig.isTestMode) {
            findViewById(R.id.onlineScoreTextView).setVisibility(View.VISIBLE);
            findViewById(R.id.envelopeImageView).setVisibility(View.VISIBLE);
        }
        ImageView answerAImageView = findViewById(R.id.AImageView);

        ViewUtils.resetLayout(answerAImageView);
        // AnswerClickListener receives 1 for option A and 2 for option B, matching the order
        // loadQuestion fills them.
        answerAImageView.setOnClickListener(new AnswerClickListener(this, 1));
        ImageView answerBImageView = findViewById(R.id.BImageView);
        ViewUtils.resetLayout(answerBImageView);
        answerBImageView.setOnClickListener(new AnswerClickListener(this, 2));

        FlexboxLayout userFlexboxLayout = findViewById(R.id.userFlexboxLayout);
        userFlexboxLayout.setOnClickListener(new UserPageClickListener(MainActivity.this));
        findViewById(R.id.onlineScoreTextView).setOnClickListener(new AccountPageClickListener(MainActivity.this));
        ImageView envelopeImageView = findViewById(R.id.envelopeImageView);
        envelopeImageView.setOnClickListener(new RedPacketClickListener(MainActivity.this));
        ViewUtils.resetLayout(envelopeImageView);
        ImageView rechargeImageView = findViewById(R.id.rechargeImageView);
        rechargeImageView.setOnClickListener(new EnergyClickListener(MainActivity.this));
        ViewUtils.resetLayout(rechargeImageView);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back needs a double press to exit. A press at 10000 ms shows the hint. A second press at
        // 11500 (1500 ≤ 2000 apart) finishes and removes all app tasks. A press at 12500 instead
        // would show the hint again. Back presses never reach super.onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
                lastBackPressTime = System.currentTimeMillis();
                AdUtils.logEvent(this, "will_exit", "再按一次退出");
            } else {
                AdUtils.logEvent(this, "exit", "退出");
                ActivityManager manager = (ActivityManager) this.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
                List<ActivityManager.AppTask> appTasks = manager.getAppTasks();
                for (ActivityManager.AppTask appTask : appTasks) {
                    appTask.finishAndRemoveTask();
                }
            }

            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The question and gold are refetched on every resume, including returns from the reward
        // video.
        loadQuestion();
        // A reward ad is preloaded again only when the state reports it cached and started.
        if (AppConfig.adEnabled && RewardVideoState.cached && RewardVideoState.started) {
            RewardAdHelper.loadRewardAd(this, null);
        }
        // An eCPM record left by RewardVideoActivity is taken and cleared before it is posted, so
        // a later resume doesn't report it a second time.
        RewardEcpm ecpmInfo = RewardVideoActivity.ecpm;
        Log.d("MainActivity", JsonParser.toJson(ecpmInfo));
        if (ecpmInfo != null) {
            RewardVideoActivity.ecpm = null;
            showLoading();
            HttpClient.ApiClient.post(this, "ad/reward/ecpm", ecpmInfo, new ResponseCallback() {

                @Override
                public void onSuccess(ResponseVo response) {
                    JsonObject data = response.getData();
                    try {
                        EcpmResponse rewardInfo = JsonParser.fromJson(data.get("reward"), EcpmResponse.class);
                        // Channel 1 opens the energy dialog, and any other channel opens the gold
                        // dialog. The dialog then receives the reward's date and amount, with the
                        // amount shown as "+" and a whole number.
                        if (rewardInfo.getChannelId() == 1) {
                            showRewardDialog("energy");
                        } else {
                            showRewardDialog("gold");
                        }
                        // An interstitial is shown only when the flag is exactly 1. null and other
                        // values skip it.
                        if (rewardInfo.getShowInterstitial() != null && rewardInfo.getShowInterstitial() == 1) {
                            AdUtils.showInterstitialAd(MainActivity.this);
                        }
                        UserScoreVo userScoreVo = rewardInfo.getUserScore();
                        if (userScoreVo != null) {
                            DialogUtil.showToast(MainActivity.this, userScoreVo.getMessage());
                        }
                        // The text views are filled only if the current dialog's layout has them.
                        // An exception anywhere in this block skips the remaining steps and is
                        // printed.
                        if (dialog != null) {
                            TextView startDateTextView = dialog.findViewById(R.id.favorable_time_text_view);
                            if (startDateTextView != null) {
                                startDateTextView.setText(rewardInfo.getCreateDate());
                            }
                            TextView scoreTextView = dialog.findViewById(R.id.favorable_amount_text_view);
                            if (scoreTextView != null) {
                                scoreTextView.setText("+" + rewardInfo.getRewardAmount().setScale(0).toPlainString());
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailed(Throwable e) {

                }

                @Override
                public void onFinish(ResponseVo response) {
                    hideLoading();
                }
            });

        }
        // The feed and banner reload on every resume while ads are enabled.
        if (AppConfig.adEnabled) {
            loadFeedView();
            loadBannerView();
        }
    }

    private void loadBannerView() {
        bannerContainer = findViewById(R.id.banner_container);
        bannerContainer.setVisibility(View.VISIBLE);
        bannerId = AppConfig.adConfig.getBanner();
        // The banner of the previous resume is destroyed before a new one is loaded.
        if (bannerAd != null && bannerAd.gmBannerAd != null) {
            bannerAd.gmBannerAd.destroy();
        }
        bannerListener = new BannerAdListener(this);
        bannerAd = new AdManager(this, new BannerLoadCallback(this), bannerListener);
        // The banner spans the full screen width in pixels, with 90 passed as its height.
        bannerAd.loadBanner(bannerId, this.getResources().getDisplayMetrics().widthPixels, 90);
    }

    private void loadFeedView() {
        FeedAdView feedAdView = findViewById(R.id.feed_ad_view);
        feedAdView.setCodeId(AppConfig.adConfig.getFeed());
        // The width is the screen width minus 20, with a fixed height of 200. feedShown records
        // that a load was requested.
        feedAdView.setWidth((int) ViewUtils.getScreenWidth(this) - 20);
        feedAdView.setHeight(200);
        feedAdView.setBackgroundResource(R.drawable.back_ground);
        feedAdView.setGravity(Gravity.NO_GRAVITY + 14);
        feedAdView.setVisibility(View.VISIBLE);
        feedAdView.loadAd();
        feedShown = true;
    }

    /**
     * There are three paths. If an ad is still loading, poll for it for up to 10 s. If it is ready
     * and not started, start it now. Otherwise, request a load behind a 3 s loading indicator.
     */
    public void showAd(Integer channelId) {
        if (RewardVideoState.loading) {
            // countdown starts at 0 for this wait. Setting it to null on success makes later ticks
            // and onFinish do nothing, since the timer itself keeps running.
            countdown = 0;
            showLoading("广告加载中");
            CountDownTimer timer = new CountDownTimer(10 * 1000, 1000) {

                @Override
                public void onTick(long millisUntilFinished) {
                    if (countdown == null) return;
                    countdown = countdown + 1;
                    // The cache state is checked on each 1 s tick. The first tick that finds it
                    // cached starts the video with this channel and dismisses the reward dialog.
                    if (RewardVideoState.cached) {
                        countdown = null;
                        hideLoading();
                        RewardAdHelper.startRewardActivity(MainActivity.this, channelId);
                        dialog.dismiss();
                    }
                    Log.d("MainActivity", "onTick");
                }

                @Override
                public void onFinish() {
                    // When the 10 s run out without the ad becoming ready, nothing is started from
                    // this timer and its loading indicator is hidden.
                    if (countdown != null) {
                        hideLoading();
                    }
                    cancel();
                }
            };
            timer.start();
        } else if (RewardVideoState.cached && !RewardVideoState.started) {
            RewardAdHelper.startRewardActivity(this, channelId);
            dialog.dismiss();
        } else {
            // The load path shows the loading indicator with 3000 as its duration and requests a
            // new reward ad without a callback.
            showLoading("广告加载中", 3000);
            RewardAdHelper.loadRewardAd(this, null);
        }
    }

    /**
     * Dismisses the dialog if one is tracked, then reloads the question and gold.
     */
    public void closeDialog(View view) {
        if (dialog != null) {
            dialog.dismiss();
        }
        loadQuestion();
    }

    /**
     * Behaves like closeDialog: it dismisses any tracked dialog and refetches the question.
     */
    public void closeDialogAndReload(View view) {
        if (dialog != null) {
            dialog.dismiss();
        }
        loadQuestion();
    }

    /**
     * Requests the bubble-channel video, then logs the event whichever path showAd took.
     */
    public void playBubble(View view) {
        // 播放气泡广告
        showAd(CHANNEL_BUBBLE);
        AdUtils.logEvent(this, "show_bubble_ad", "播放气泡红包激励视频");
    }

    /**
     * Requests the pass-channel video, with no event logged.
     */
    public void playCorrect(View view) {
        showAd(CHANNEL_PASS);
    }

    /**
     * Requests the recharge-channel video and logs an energy event.
     */
    public void playRecharge(View view) {
        showAd(CHANNEL_RECHARGE);
        AdUtils.logEvent(this, "show_energy_ad", "播放补充体力激励视频");
    }

}
