/*
 * Account screen that requests the user's account from user/account/get on creation and passes the
 * reply to AccountInfoCallback. Its buttons are wired to listener classes that receive this
 * activity. The Alipay bind form lives in the dialog field: showDialog creates it, and bindAlipay
 * and closeDialog act on it, so showDialog must run before bindAlipay. withdraw posts the selected
 * account option's config id to user/account/trans and, on success, reloads the account with the
 * same request onCreate uses. A feed ad is shown when ads are enabled.
 */
package cn.tellaza.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.tellaza.alpha.R;
import cn.tellaza.base.BaseActivity;
import cn.tellaza.base.ResponseVo;
import cn.tellaza.gm.view.FeedAdView;
import cn.tellaza.vo.AccountConfigVo;

import com.bytedance.msdk.api.UIUtils;
import com.google.android.flexbox.FlexboxLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import app.common.config.AppConfig;
import app.account.ui.AccountFinishClickListener;
import app.account.ui.AccountInfoCallback;
import app.account.ui.AccountLogOpenClickListener;
import app.account.ui.AlipayBindClickListener;
import app.account.ui.ArticleClickListener;
import app.account.ui.WithdrawClickListener;
import app.common.util.ConfirmCallback;
import app.common.util.DialogUtil;
import app.common.util.JsonParser;
import app.common.util.HttpClient;
import app.common.util.ResponseCallback;
import app.common.util.StringUtils;
import app.common.util.ViewUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class AccountActivity extends BaseActivity {

    /**
     * withdraw reads the entry at the same index as the selected child of the account_list layout,
     * so the two must stay in the same order.
     */
    public JsonArray accountConfigs;

    /**
     * Holds the one open bind dialog and is replaced on each showDialog call; it is null until
     * showDialog first runs, so bindAlipay must only be reached while a dialog exists.
     */
    public Dialog dialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account);
        showLoading();
        HttpClient.ApiClient.post(this, "user/account/get", null, new AccountInfoCallback(this));
        ImageView back = findViewById(R.id.iv_back);
        back.setOnClickListener(new AccountFinishClickListener(this));
        ImageView alipayIv = findViewById(R.id.iv_alipay);
        alipayIv.setOnClickListener(new AlipayBindClickListener(this));
        findViewById(R.id.layout_qq_group).setOnClickListener(new ArticleClickListener(this));
        findViewById(R.id.layout_open).setOnClickListener(new AccountLogOpenClickListener(this));
        ImageView doWithdraw = findViewById(R.id.iv_withdraw);
        TextView withdrawDesc = findViewById(R.id.tv_withdraw_desc);
        doWithdraw.setOnClickListener(new WithdrawClickListener(this, doWithdraw, withdrawDesc));

        ViewUtils.applyStatusBarPadding(doWithdraw);
        // feed广告
        if (AppConfig.adEnabled) {
            FeedAdView feedAdView = findViewById(R.id.feed_ad_view);
            feedAdView.setCodeId(AppConfig.adConfig.getFeed());
            // Width is the screen width cast to int minus 30, so 1080 gives 1050; height is fixed
            // at 225.
            feedAdView.setWidth(((int) ViewUtils.getScreenWidth(this)) - 30);
            feedAdView.setHeight(225);
            feedAdView.setBackgroundResource(R.drawable.ad_text_background);
            feedAdView.setVisibility(View.VISIBLE);
            // loadAd runs last, after the code id, size, background and visibility are set.
            feedAdView.loadAd();
        }
    }

    public void showDialog(Context ctx) {
        // Any previous dialog is dismissed before the new one is built, so only one stays open.
        View layout = LayoutInflater.from(ctx).inflate(R.layout.ysf_dialog_alipay, null);
        if (dialog != null) {
            dialog.dismiss();
        }
        // setCancelable(false) stops back presses and outside touches from closing it, so it
        // closes only through dismiss calls such as closeDialog or a successful bind.
        dialog = new AlertDialog.Builder(ctx).setView(layout).setCancelable(false).create();
        dialog.show();

        // The window is four fifths of the screen each way using integer math, so a 1080 by 2340
        // screen gives 864 by 1872.
        int width = UIUtils.getScreenWidth(ctx);
        int height = UIUtils.getScreenHeight(ctx);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = width * 4 / 5;
        lp.height = height * 4 / 5;
        this.dialog.getWindow().setAttributes(lp);
        // A transparent window background leaves only the inflated layout visible.
        this.dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // 等比缩放
        BigDecimal defaultWidth = BigDecimal.valueOf(490);
        BigDecimal defaultHeight = BigDecimal.valueOf(650);
        // 490/650 is 0.7538, which rounds half up to 0.75 at two places.
        BigDecimal scale = defaultWidth.divide(defaultHeight, 2, RoundingMode.HALF_UP);
        LinearLayout content = dialog.findViewById(R.id.content);
        ViewGroup.LayoutParams contentLp = content.getLayoutParams();
        // Width follows the content's height at the 0.75 ratio, so a height of 600 gives 450.00
        // and then 450.
        contentLp.width = BigDecimal.valueOf(contentLp.height).multiply(scale).setScale(2, RoundingMode.HALF_UP).intValue();
        content.setLayoutParams(contentLp);
    }

    public void bindAlipay(View view) {
        // Both fields are looked up in the dialog, not in the activity layout, so this needs the
        // dialog created by showDialog.
        EditText account = dialog.findViewById(R.id.et_alipay_account);
        EditText name = dialog.findViewById(R.id.et_alipay_name);
        Log.d("", "" + account);
        Log.d("", "" + name);
        String accountText = account.getText().toString().trim();
        String nameText = name.getText().toString().trim();
        // If either trimmed field is empty, a toast asks for both and no request is sent.
        if (!StringUtils.isNotEmpty(accountText) || !StringUtils.isNotEmpty(nameText)) {
            DialogUtil.showToast(this, "请填写支付宝帐号、真实姓名");
            return;
        }
        JsonObject req = new JsonObject();
        req.addProperty("logonId", accountText);
        req.addProperty("name", nameText);
        // Sends logonId and name. Only success shows a toast and dismisses the dialog; on failure
        // the dialog stays open.
        HttpClient.ApiClient.post(this, "user/account/bindAlipay", req, new ResponseCallback() {
            @Override
            public void onSuccess(ResponseVo data) {
                DialogUtil.showToast(AccountActivity.this, "绑定成功");
                dialog.dismiss();
            }

            @Override
            public void onFailed(Throwable t) {

            }

            @Override
            public void onFinish(ResponseVo data) {

            }
        });
    }

    /**
     * Does nothing if no dialog has been created yet.
     */
    public void closeDialog(View view) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public void withdraw() {
        // Every child is scanned, so if several are selected the last one wins; if none is
        // selected, configId is sent as 0.
        FlexboxLayout flexboxLayout = findViewById(R.id.account_list);
        Integer id = 0;
        for (int i = 0; i < flexboxLayout.getChildCount(); i++) {
            if (flexboxLayout.getChildAt(i).isSelected()) {
                AccountConfigVo accountConfigVo = JsonParser.gson.fromJson(accountConfigs.get(i), AccountConfigVo.class);
                id = accountConfigVo.getId();
            }
        }
        JsonObject req = new JsonObject();
        req.addProperty("configId", id);
        // Loading is shown before the post and hidden in onFinish below.
        showLoading();
        HttpClient.ApiClient.post(this, "user/account/trans", req, new ResponseCallback() {
            @Override
            public void onSuccess(ResponseVo data) {
                DialogUtil.showToast(AccountActivity.this, "提现成功");
                // 刷新账户
                AccountActivity ctx = AccountActivity.this;
                ctx.showLoading();
                HttpClient.ApiClient.post(ctx, "user/account/get", null, new AccountInfoCallback(ctx));
            }

            @Override
            public void onFailed(Throwable t) {

            }

            @Override
            public void onFinish(ResponseVo data) {
                hideLoading();
                // Only code 5055 opens the confirm dialog; any other code ends here once loading
                // is hidden.
                if (data.getCode() == 5055) {
                    // The text after the first colon is shown, so "a:b" shows "b" and "a:b:c" also
                    // shows only "b"; with no colon the whole message is shown.
                    String[] msgs = data.getMessage().split(":");
                    String msg;
                    if (msgs.length > 1) {
                        msg = msgs[1];
                    } else {
                        msg = data.getMessage();
                    }
                    // Confirming opens the join page through a custom URI that ends with
                    // AppConfig.joinQQGroup and then reports to user/user/joinQQGroup. Closing
                    // does nothing.
                    DialogUtil.showConfirm(AccountActivity.this, msg, new ConfirmCallback() {
                        @Override
                        public void confirm() {
                            // 打开手Q加群页面
                            Activity activity = AccountActivity.this;
                            String key = AppConfig.joinQQGroup;
                            Intent intent = new Intent();
                            intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26jump_from%3Dwebapi%26k%3D" + key));
                            // startActivity throws ActivityNotFoundException when no installed app
                            // handles the URI scheme. It is caught and printed here, so the report
                            // below still runs.
                            try {
                                activity.startActivity(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // The report is sent with an empty body whether or not the page
                            // opened, and its reply is ignored.
                            JsonObject req = new JsonObject();
                            HttpClient.ApiClient.post(AccountActivity.this, "user/user/joinQQGroup", req, new ResponseCallback() {
                                @Override
                                public void onSuccess(ResponseVo data) {

                                }

                                @Override
                                public void onFailed(Throwable t) {

                                }

                                @Override
                                public void onFinish(ResponseVo data) {

                                }
                            });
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
