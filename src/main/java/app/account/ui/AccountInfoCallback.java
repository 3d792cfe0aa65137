/*
 * Fills the account screen from a server response. It shows the balance, builds one selectable
 * text tile per amount config in a flex layout, and reveals the withdraw image when the response
 * carries an alipay entry. All tiles share one layout-params object and one selection rule: the
 * first tile starts selected with white text, and a click moves the selection to the clicked tile.
 * onFinish hides the loading indicator once the request ends, and onFailed does nothing.
 */
package app.account.ui;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.tellaza.app.AccountActivity;
import cn.tellaza.base.ResponseVo;
import cn.tellaza.vo.AccountConfigVo;
import cn.tellaza.vo.AccountVo;

import com.google.android.flexbox.FlexboxLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.tencent.ysdkshell.R;

import app.common.util.JsonParser;
import app.common.util.ResponseCallback;
import app.common.util.ViewUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class AccountInfoCallback implements ResponseCallback {
    public final AccountActivity activity;
    @Override
    public void onFailed(Throwable throwable) {

    }

    @Override
    public void onFinish(ResponseVo vo) {
        activity.hideLoading();
    }

    @Override
    public void onSuccess(ResponseVo vo) {
        // 余额
        JsonObject data = vo.getData();
        AccountVo account = JsonParser.fromJson(data.get("account"), AccountVo.class);
        // The balance is cut, not rounded, to two decimals, so 12.349 is shown as ≈12.34元.
        BigDecimal balance = data.get("balance").getAsBigDecimal();
        TextView balanceText = activity.findViewById(R.id.balance);
        balanceText.setText("≈" + balance.setScale(2, RoundingMode.DOWN).toPlainString() + "元");
        // 金额配置
        final FlexboxLayout flexbox = activity.findViewById(R.id.account_list);
        // 单条的布局属性
        final FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.WRAP_CONTENT, FlexboxLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, 0, ViewUtils.dpToPx(activity, 15));
        // A 30% flex basis lets at most three tiles share a row, and the 15dp bottom margin spaces
        // the rows apart.
        params.setFlexBasisPercent(0.3f);

        // 添加子view
        activity.accountConfigs = vo.getData().getAsJsonArray("configs");
        int i = 0;
        for (JsonElement element : activity.accountConfigs) {
            // 安全判断
            if (flexbox.getChildCount() >= activity.accountConfigs.size()) {
                break;
            }
            AccountConfigVo config = JsonParser.gson.fromJson(element, AccountConfigVo.class);

            final TextView item = new TextView(activity);
            item.setTag("item");
            item.setLayoutParams(params);
            item.setBackgroundResource(R.drawable.account_config_border);
            item.setText(config.getName());
            item.setTextSize(14);
            item.setGravity(Gravity.CENTER);
            item.setTextColor(Color.parseColor("#a45223"));
            // i counts the tiles added in this call, so only the first one gets the selected state
            // and white text.
            if (i == 0) {
                item.setSelected(true);
                item.setTextColor(activity.getResources().getColor(R.color.white));
            }
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Every child is cleared first, so after any click only v stays selected. Each
                    // child is cast to TextView, so the layout must hold only these tiles.
                    for (int i = 0; i < flexbox.getChildCount(); i++) {
                        flexbox.getChildAt(i).setSelected(false);
                        ((TextView) flexbox.getChildAt(i)).setTextColor(Color.parseColor("#a45223"));
                    }
                    v.setSelected(true);
                    ((TextView) v).setTextColor(Color.parseColor("#ffffff"));
                }
            });
            flexbox.addView(item);
            i++;
        }

        // 提现
        if (data.has("alipay")) {
            // isBindAlipay is read only when the alipay key exists. A false value opens the
            // binding dialog, and the withdraw image is shown either way.
            boolean isBindAlipay = data.get("isBindAlipay").getAsBoolean();
            if (!isBindAlipay) {
                activity.showDialog(activity);
            }
            ImageView imageView = activity.findViewById(R.id.iv_withdraw);
            imageView.setVisibility(View.VISIBLE);
        }
    }

    public AccountInfoCallback(final AccountActivity activity) {
        this.activity = activity;
    }
}
