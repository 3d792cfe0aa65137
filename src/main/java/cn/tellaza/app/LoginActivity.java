/*
 * Runs the login screen. onCreate fetches channel and ad settings from the server, and the
 * callback stores them in AppConfig, may show an update dialog, and then either shows a privacy
 * dialog or, if the user agreed earlier, calls initSdk to start the ad mediation SDK and the
 * anti-addiction kit. Tapping the WeChat button (wxLogin) checks the agreement checkbox and, when
 * the channel demands it, runtime permissions, then sends a WeChat auth request. The returned code
 * lands in AppConfig.wxCode, which onResume consumes once and posts with device and location data
 * to the login endpoint. On success the session is saved and the user reaches SplashActivity,
 * either after a simulated progress bar or through the anti-addiction startup, depending on
 * ysdkEnabled.
 */
package cn.tellaza.app;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import shared.app.core.base.helper.util.AdUtils;

import cn.tellaza.base.BaseActivity;
import cn.tellaza.base.ResponseVo;
import cn.tellaza.base.SessionManager;
import cn.tellaza.gm.SplashActivity;
import cn.tellaza.util.DemoHelper;
import cn.tellaza.vo.AdConfigResponse;
import cn.tellaza.vo.ConfigRequest;
import cn.tellaza.vo.LocationRequest;
import cn.tellaza.vo.LoginVo;

import com.bytedance.msdk.api.v2.GMAdConfig;
import com.bytedance.msdk.api.v2.GMConfigUserInfoForSegment;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMPangleOption;
import com.google.gson.JsonObject;
import com.tapsdk.antiaddiction.Config;
import com.tapsdk.antiaddictionui.AntiAddictionUICallback;
import com.tapsdk.antiaddictionui.AntiAddictionUIKit;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.account.ui.LoginColumnOneClickListener;
import app.account.ui.LoginColumnTwoClickListener;
import app.account.ui.LoginTabOneClickListener;
import app.account.ui.LoginTabTwoClickListener;
import app.ads.RewardAdHelper;
import app.core.ads.privacy.PrivacyConfig;
import app.common.config.AppConfig;
import app.core.location.LocationUtils;
import app.core.widget.UiUtils;
import app.core.update.UpdateDialog;
import app.common.util.ConfirmCallback;
import app.common.util.DialogUtil;
import app.common.util.HttpClient;
import app.common.util.JsonParser;
import app.common.util.ResponseCallback;
import app.common.util.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements Handler.Callback so that the progress thread in onResume can post messages that
 * handleMessage turns into percentage text.
 */
public class LoginActivity extends BaseActivity implements Handler.Callback {
    /**
     * Created in onCreate. The login callback writes the user into it and reads the token back
     * from it.
     */
    public SessionManager sessionManager;
    public IWXAPI wxApi;
    /**
     * Set only when the config callback finds no stored agreement. closePrivacy dereferences it
     * without a check, so it must exist before closePrivacy is called.
     */
    public Dialog privacyDialog;
    public Dialog progressDialog;
    /**
     * Kept as a field so startWeChatLogin can resend the same config request when settings are
     * still missing.
     */
    public ResponseCallback configCallback;

    /**
     * Reads AppConfig.appVersion, so onCreate must assign that value before its first call. The
     * response goes to the supplied callback.
     */
    public void requestConfig(ResponseCallback callback) {
        ConfigRequest configRequest = ConfigRequest.builder()
                .channel("pg055")
                .version(AppConfig.appVersion)
                .platform("GroMore")
                .build();
        HttpClient.ApiClient.post(this, "login/login/config", configRequest, callback);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, because Android rejects window
        // features once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_login);
        PackageManager packageManager = getPackageManager();
        String packageName = null;
        // If the package lookup fails, an empty string is stored in AppConfig.packageName instead
        // of null.
        try {
            packageName = packageManager.getPackageInfo(getPackageName(), 0).packageName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            packageName = "";
        }
        AppConfig.packageName = packageName;
        // appVersion is filled from AdUtils.getChannel and read by requestConfig at the end of
        // onCreate, so this assignment has to come first.
        AppConfig.appVersion = AdUtils.getChannel(this);
        // When the config arrives, this callback stores the channel flags, the ad config and the
        // group value, offers an update if one is present, and then gates SDK startup on the
        // privacy agreement.
        configCallback = new ResponseCallback() {
            @Override
            public void onSuccess(ResponseVo responseVo) {
                JsonObject data = responseVo.getData();
                // The code assumes a "channel" object is present, because the has() checks below
                // are called on it directly.
                AppConfig.channelConfig = data.getAsJsonObject("channel");
                // Each flag is overwritten only when its key is present; otherwise the earlier
                // AppConfig value stays.
                if (AppConfig.channelConfig.has("ysdkState")) {
                    AppConfig.ysdkEnabled = AppConfig.channelConfig.get("ysdkState").getAsInt() == 1;
                }
                if (AppConfig.channelConfig.has("isMarket")) {
                    AppConfig.isMarket = AppConfig.channelConfig.get("isMarket").getAsInt() == 1;
                    // Ads are the inverse of the market flag. For example, isMarket=1 gives
                    // adEnabled=false, and isMarket=0 gives adEnabled=true.
                    AppConfig.adEnabled = !AppConfig.isMarket;
                }
                // 获取广告配置
                AppConfig.adConfig = JsonParser.fromJson(data.get("ad"), AdConfigResponse.class);
                if (data.has("joinQQGroup")) {
                    AppConfig.joinQQGroup = data.get("joinQQGroup").getAsString();
                }
                if (data.has("version")) {
                    // 弹出更新框
                    Log.d("LoginActivity", JsonParser.toJson(data.get("version")));
                    JsonObject version = data.get("version").getAsJsonObject();
                    try {
                        // The "ver" field is passed twice, as an int and as a string, and isForce
                        // 0 maps to mode 1 while any other value maps to mode 2. A missing field
                        // throws inside the try block, which skips the dialog but lets the privacy
                        // step below still run.
                        UpdateDialog updateDialog = new UpdateDialog(LoginActivity.this, version.get("ver").getAsInt(), version.get("ver").getAsString(), data.get("message").getAsString(), version.get("url").getAsString(), version.get("isForce").getAsInt() == 0 ? 1 : 2, true);
                        updateDialog.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // The flag is false until onClickAgree saves it, so a first launch always takes
                // the dialog branch.
                Boolean isAgree = AdUtils.getPrefs(LoginActivity.this).getBoolean("isAgree", false);
                if (!isAgree) {
                    // 隐私协议弹窗，宽为屏幕的4/5，高为屏幕的3/5
                    View view = LayoutInflater.from(LoginActivity.this).inflate(R.layout.dialog_bottom_privacy, null);
                    Dialog dialog = new AlertDialog.Builder(LoginActivity.this).setView(view).setCancelable(false).show();
                    WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
                    // The dialog is four-fifths of the screen width and three-fifths of its
                    // height. For example, a 1080×2340 screen gives an 864×1404 dialog.
                    attributes.width = getResources().getDisplayMetrics().widthPixels * 4 / 5;
                    attributes.height = getResources().getDisplayMetrics().heightPixels * 3 / 5;
                    dialog.getWindow().setAttributes(attributes);
                    dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                    // Stored so that closePrivacy and onDestroy can dismiss this dialog later.
                    privacyDialog = dialog;
                    // The dialog's links use the tab listeners, while the same ids on the main
                    // layout use the column listeners set in onCreate.
                    dialog.findViewById(R.id.btn_view_privacy).setOnClickListener(new LoginTabOneClickListener(LoginActivity.this)
                    );
                    privacyDialog.findViewById(R.id.btn_view_protocol).setOnClickListener(new LoginTabTwoClickListener(LoginActivity.this)

                    );
                } else {
                    // A user who has already agreed skips the dialog, and the SDKs start as soon
                    // as the config arrives.
                    initSdk();
                }
            }

            // On failure AppConfig.adConfig and channelConfig stay unset, and startWeChatLogin
            // detects this and requests the config again.
            @Override
            public void onFailed(Throwable throwable) {

            }

            @Override
            public void onFinish(ResponseVo responseVo) {

            }
        };
        // 获取配置
        requestConfig(configCallback);
        sessionManager = new SessionManager(this);
        // The app id is given both when the API object is created and when it is registered,
        // before any sendReq call.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
        wxApi.registerApp("YOUR_WX_APP_ID");
        View btnWechatLogin = findViewById(R.id.login_btn_wechat);
        ViewUtils.applyStatusBarPadding(btnWechatLogin);
        findViewById(R.id.btn_view_privacy).setOnClickListener(new LoginColumnOneClickListener(this));
        findViewById(R.id.btn_view_protocol).setOnClickListener(new LoginColumnTwoClickListener(this));
        CheckBox checkBox = findViewById(R.id.checkbox);
        if (checkBox != null) {
            // The agreement box starts ticked, so wxLogin passes its checkbox test unless the user
            // unticks it.
            checkBox.setChecked(true);
        }
    }

    /**
     * Called from the config callback for users who agreed earlier and from onClickAgree for new
     * agreement. The ad part runs only when adEnabled is true, and the anti-addiction part runs
     * only when ysdkState is 1.
     */
    public void initSdk() {


        if (AppConfig.adEnabled) {
            // AdUtils.sdkInitialized is a shared flag, so the mediation SDK is initialised at most
            // once even if initSdk runs again, for example after a config retry.
            if (!AdUtils.sdkInitialized) {
                boolean useTextureView = true;
                GMConfigUserInfoForSegment userInfoForSegment = new GMConfigUserInfoForSegment();
                //以下为用户个人信息，为流量分组功能提供定向依据
                userInfoForSegment.setUserId("msdk-demo"); //用户id
                userInfoForSegment.setGender("unknown"); //性别
                userInfoForSegment.setChannel("msdk-channel"); //用户渠道
                userInfoForSegment.setSubChannel("msdk-sub-channel"); //用户二级渠道
                userInfoForSegment.setAge(999); //用户年龄
                userInfoForSegment.setUserValueGroup("msdk-demo-user-value-group");//用户付费等级
                HashMap<String, String> customInfos = new HashMap<>();
                customInfos.put("aaaa", "test111");
                customInfos.put("bbbb", "test222");
                userInfoForSegment.setCustomInfos(customInfos);

                HashMap<String, Object> map = new HashMap<>();
                map.put("1111", "22222");
                map.put("22222", "33333");
                map.put("44444", "5555");

                String did = null;
                try {
                    // If reading ANDROID_ID throws, did stays null and is passed to
                    // setPublisherDid as is.
                    did = Settings.System.getString(LoginActivity.this.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // AppConfig.adConfig must be non-null here. Both callers reach this point only
                // after the config callback has assigned it.
                GMMediationAdSdk.initialize(this, new GMAdConfig.Builder()
                        //设置appId
                        .setAppId(AppConfig.adConfig.getAppId())
                        //设置appName
                        .setAppName(AppConfig.adConfig.getAppName())
                        //设置是否为测试的广告配置
                        .setDebug(true)
                        // 穿山甲需要的did信息
                        .setPublisherDid(did)
                        .setOpenAdnTest(false)
                        .setConfigUserInfoForSegment(userInfoForSegment)
                        .setPangleOption(new GMPangleOption.Builder()
                                .setIsPaid(false)//关闭广告变现价值预估
                                .setTitleBarTheme(1)//设置落地页标题栏主题
                                .setAllowShowNotify(true)//设置是否允许sdk弹窗提示用户下载
                                .setAllowShowPageWhenScreenLock(true)  //设置是否允许锁屏时展示广告
                                .setDirectDownloadNetworkType(4, 3) //在以上网络环境，用户点击下载类广告，直接下载无需弹窗确认
                                .setIsUseTextureView(useTextureView)//设置视频播放器是否使用TextureView播放
                                .setNeedClearTaskReset()
                                .setKeywords("")
                                .build())
                        .setPrivacyConfig(new PrivacyConfig())
                        .setLocalExtra(map)
                        .build());
                // The flag is set only after initialize returns, so an exception inside initialize
                // leaves it false.
                AdUtils.sdkInitialized = true;
            }

            // 获取设备信息
            DemoHelper demoHelper = new DemoHelper(new DemoHelper.Callback() {
            });
            // Device IDs are requested on every initSdk call with ads enabled, not only on the
            // first SDK initialisation.
            demoHelper.getDeviceIds(this);
        }

        // The null check on channelConfig keeps this block from throwing when initSdk runs without
        // a loaded channel object.
        if (AppConfig.channelConfig != null && AppConfig.channelConfig.has("ysdkState") && AppConfig.channelConfig.get("ysdkState").getAsInt() == 1) {
            // Taptap认证
            if (AppConfig.channelConfig.get("ysdkState").getAsInt() == 1) {
                // The callback code decides the outcome. 500 opens SplashActivity, 1000 finishes
                // this screen, 1030 shows the minor-restriction dialog, and every other code shows
                // the verification-failure dialog.
                AntiAddictionUIKit.init(this, new Config.Builder().withClientId("YOUR_TAPTAP_CLIENT_ID").enableTapLogin(true).showSwitchAccount(false).build(), new AntiAddictionUICallback() {
                    @Override
                    public void onCallback(int code, Map<String, Object> extra) {
                        if (code == 500) {
                            // 玩家可以进行游戏，进入主页面
                            Intent intent = new Intent(LoginActivity.this, SplashActivity.class);
                            // CLEAR_TOP removes any activities above an existing SplashActivity
                            // instance instead of stacking a new copy on them.
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            Log.d("TapTap-AntiAddiction", "玩家登录后判断当前玩家可以进行游戏");
                        } else if (code == 1000) {
                            finish();
                        } else if (code == 1030) {
                            // 未成年玩家当前无法进行游戏，此处以退出游戏为例
                            DialogUtil.showConfirm(LoginActivity.this, "未成年玩家当前无法进行游戏。", new ConfirmCallback() {
                                @Override
                                public void confirm() {
                                    // Exits the anti-addiction kit before closing the screen, so
                                    // the kit does not keep its session after the user is turned
                                    // away.
                                    AntiAddictionUIKit.exit();
                                    finish();
                                }

                                @Override
                                public void close() {

                                }
                            });
                        } else {
                            DialogUtil.showConfirm(LoginActivity.this, "实名认证失败。", new ConfirmCallback() {
                                @Override
                                public void confirm() {
                                    AntiAddictionUIKit.exit();
                                    finish();
                                }

                                @Override
                                public void close() {

                                }
                            });
                        }
                    }
                });
            }
        }
    }

    /**
     * Without loaded config, this shows a network message and re-requests the config, then
     * returns. The user has to tap again once the config has arrived.
     */
    public void startWeChatLogin() {
        if (AppConfig.adConfig == null || AppConfig.channelConfig == null) {
            DialogUtil.show(this, "网络异常，请稍后再试");
            requestConfig(configCallback);
            return;
        }
        if (wxApi != null && wxApi.isWXAppInstalled()) {
            // 已经安装了微信
            DialogUtil.showToast(this, "正在启动微信");

            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo,snsapi_friend,snsapi_message,snsapi_contact";
            req.state = "none";
            // sendReq only hands off to the WeChat app. The resulting code reaches this screen
            // later through AppConfig.wxCode, which onResume reads.
            wxApi.sendReq(req);
        } else {
            DialogUtil.show(this, "请先安装微信客户端");
        }
    }

    /**
     * Dismisses the dialog, starts the SDKs, then saves the agreement, so the next launch goes
     * straight to initSdk from the config callback.
     */
    public void onClickAgree(View view) {
        closePrivacy(view);
        initSdk();
        AdUtils.getPrefs(this).edit().putBoolean("isAgree", true).apply();
    }

    /**
     * 权限相关
     */
    public List<String> permissionsToRequest = new ArrayList<>();
    /**
     * Filled alongside permissionsToRequest, but location has no label, so the two lists can
     * differ in length.
     */
    public List<String> permissionLabels = new ArrayList<>();
    private static final int PERMISSION_REQUEST_CODE = 100;

    /**
     * Runs on every return to the foreground. Login proceeds only when wxCode is non-null,
     * non-empty and not the text "null".
     */
    @Override
    public void onResume() {
        super.onResume();
        Log.d("LoginActivity", "code:" + AppConfig.wxCode);
        if (AppConfig.wxCode == null || "null".equals(AppConfig.wxCode) || AppConfig.wxCode.length() == 0) {
            return;
        }
        showLoading();
        // 编辑登录参数
        LoginVo loginVo = LoginVo.builder()
                .code(AppConfig.wxCode)
                .build();
        // The code is cleared before the request is sent, so a later onResume cannot submit the
        // same code twice.
        AppConfig.wxCode = null;
        loginVo.setDeviceVo(AdUtils.getDeviceInfo(this));
        // 获取最后的地理位置
        Location lastLocation = LocationUtils.getLastLocation(this);
        // Location is optional. Without a last known fix, the login request carries no location
        // object.
        if (lastLocation != null) {
            loginVo.setLocationVo(LocationRequest.builder().latitude(lastLocation.getLatitude()).longitude(lastLocation.getLongitude()).build());
        }
        HttpClient.ApiClient.post(this, "login/login/login", loginVo, new ResponseCallback() {
            @Override
            public void onSuccess(ResponseVo responseVo) {
                JsonObject data = responseVo.getData();

                // The user object is stored as JSON text, and sessionManager.getUser at the
                // anti-addiction branch reads it back to get the token.
                sessionManager.setLogin(JsonParser.toJson(data.get("user")));
                if (AppConfig.adEnabled) {
                    RewardAdHelper.loadRewardAd(LoginActivity.this, null);
                }

                if (!AppConfig.ysdkEnabled) {
                    // progress is reset on each successful login so that the bar restarts from
                    // zero.
                    progress = 0;
                    progressDialog = UiUtils.createProgressDialog(LoginActivity.this);
                    final ProgressBar progressBar = progressDialog
                            .findViewById(R.id.progressBar);
                    // The Handler is created with this activity as its callback, so
                    // sendEmptyMessage(1) ends up in handleMessage on the thread that ran
                    // onSuccess.
                    Handler handler = new Handler(LoginActivity.this);
                    new Thread() {
                        public void run() {
                            try {
                                // The loop runs 100 steps with a 60 ms sleep each, so the bar
                                // takes about six seconds to reach 100 before navigation.
                                while (progress < 100) {
                                    progress += 1;
                                    progressBar.setProgress(progress);
                                    // Message code 1 is the only code handleMessage acts on, and
                                    // it refreshes the percentage label.
                                    handler.sendEmptyMessage(1);
                                    Thread.sleep(60);
                                }
                                // 跳转主页面
                                Intent intent = new Intent(LoginActivity.this, SplashActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                                progressDialog.dismiss();
                                return;
                            } catch (InterruptedException ex) {
                                ex.printStackTrace();
                                return;
                            }
                        }
                    }.start();
                } else {
                    // This branch skips the progress bar. The anti-addiction callback set up in
                    // initSdk then decides where the user goes.
                    AntiAddictionUIKit.startup(LoginActivity.this, sessionManager.getUser().getToken());
                }
            }

            @Override
            public void onFailed(Throwable throwable) {

            }

            @Override
            public void onFinish(ResponseVo responseVo) {
                // Pairs with showLoading before the request, so the loading view is hidden after
                // success or failure.
                hideLoading();
            }
        });
    }

    /**
     * Written by the progress thread and read by handleMessage to build the label text, for
     * example 42 becomes "42%".
     */
    public int progress;

    @Override
    public boolean handleMessage(Message message) {
        switch (message.what) {
            case 1: {
                TextView textView = progressDialog
                        .findViewById(R.id.tv_progress);
                textView.setText(progress + "%");
                break;
            }
            default: {
                break;
            }
        }
        return true;
    }

    public void wxLogin(View view) {
        // singleClick filters rapid repeat taps, and the method exits quietly when a tap is
        // rejected.
        if (!super.singleClick()) {
            return;
        }
        CheckBox checkBox = getWindow().findViewById(R.id.checkbox);
        Log.d("LoginActivity", "checkbox：" + checkBox.isChecked());
        if (checkBox.isChecked()) {
            // Permission checks apply only when the channel sets needPermission to 1. Otherwise a
            // ticked box goes straight to startWeChatLogin.
            if (needsPermission()) {
                // On the first tap with missing permissions, the code asks once and marks the
                // prompt as done, without starting login.
                if (!permissionPrompted && !checkPermissions()) {
                    permissionPrompted = true;
                    requestPermissions();
                    return;
                }
                // On later taps with permissions still missing, the code asks again and, for
                // permissions that cannot be requested, offers the settings page.
                if (!checkPermissions() && needsPermission()) {
                    requestPermissions();
                    // Each flag is false only when the permission is not granted and the system
                    // would show no rationale. This is the state after the user chooses not to be
                    // asked again.
                    boolean needW = ActivityCompat.shouldShowRequestPermissionRationale(LoginActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) || ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
                    boolean needR = ActivityCompat.shouldShowRequestPermissionRationale(LoginActivity.this, Manifest.permission.READ_PHONE_STATE) || ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
                    boolean needL = true;
                    if (needsPermission()) {
                        needL = ActivityCompat.shouldShowRequestPermissionRationale(LoginActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
                    }
                    // If any flag is false, the system dialog will not appear for that permission,
                    // so the user is sent to the app's settings page instead.
                    if (!needW || !needR || !needL) {
                        DialogUtil.showConfirm(this, "需要开启权限才能使用此功能", new ConfirmCallback() {
                            @Override
                            public void confirm() {
                                Intent intent = new Intent();
                                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                // Opens the details page for this package, where the user can
                                // grant the permissions by hand.
                                intent.setData(Uri.fromParts("package", LoginActivity.this.getApplication().getPackageName(), null));
                                startActivity(intent);
                            }

                            @Override
                            public void close() {

                            }
                        });
                    }
                    return;
                }
            }
            startWeChatLogin();
        } else {
            DialogUtil.show(this, "请阅读并同意《隐私协议》和《用户协议》");
        }
    }

    /**
     * Kept only in memory, so it starts as false again whenever the activity is recreated.
     */
    public boolean permissionPrompted = false;

    /**
     * 检查权限状态并存储未授予的权限
     *
     * @return 是否所有权限都已授予
     */
    public final boolean checkPermissions() {
        // Both lists are cleared first so each call reflects the current grants. For example, with
        // storage granted, phone not granted, needPermission=1 and location missing, the result is
        // [READ_PHONE_STATE, ACCESS_FINE_LOCATION] with the single label "设备", and the method
        // returns false.
        permissionsToRequest.clear();
        permissionLabels.clear();

        String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};

        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                permissionsToRequest.add(permission);
                if (permission.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    permissionLabels.add("存储");
                } else if (permission.equals(Manifest.permission.READ_PHONE_STATE)) {
                    permissionLabels.add("设备");
                }

            }
        }
        // Location is checked only for channels that need permissions, and it is added without a
        // label.
        if (needsPermission() && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            permissionsToRequest.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        return permissionsToRequest.size() == 0;
    }

    public void closePrivacy(View view) {
        // Dismisses without a null check, so it relies on the config callback having created the
        // dialog.
        privacyDialog.dismiss();
    }

    public void onClickDisagree(View view) {
        // Declining the privacy terms closes the login screen and never saves the agreement flag.
        this.finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing an open dialog before the activity goes away stops Android from reporting a
        // leaked window.
        if (privacyDialog != null) {
            privacyDialog.dismiss();
        }
    }

    /**
     * Returns false when the channel config is missing, has no needPermission key, or the value is
     * anything other than 1.
     */
    public Boolean needsPermission() {
        if (AppConfig.channelConfig != null && AppConfig.channelConfig.has("needPermission") && AppConfig.channelConfig.get("needPermission").getAsInt() == 1) {
            return true;
        }
        return false;
    }

    /**
     * 动态申请缺失的权限
     */
    public final void requestPermissions() {
        // 检查未授予的权限
        checkPermissions();

        // The list is rebuilt just before this line, so only permissions that are still missing
        // are requested. When all are granted, no system dialog appears.
        if (permissionsToRequest.size() != 0) {
            // The result is not handled here. The next wxLogin tap rechecks the grants through
            // checkPermissions.
            ActivityCompat.requestPermissions(this, permissionsToRequest.toArray(new String[permissionsToRequest.size()]), PERMISSION_REQUEST_CODE);
        }
    }
}
