/*
 * On click, opens the binding dialog and sends an empty-body request to user/account/getAlipay.
 * When the request succeeds, the dialog's account and name fields are filled with the returned
 * details. The dialog is shown once post returns, and the success callback reaches the fields
 * through activity.dialog, so that dialog must exist by the time the response is handled.
 */
package app.account.ui;

import android.view.View;
import android.widget.EditText;

import cn.tellaza.app.AccountActivity;
import cn.tellaza.base.ResponseVo;

import com.google.gson.JsonObject;
import com.tencent.ysdkshell.R;

import app.common.util.HttpClient;
import app.common.util.ResponseCallback;

public class AlipayBindClickListener implements View.OnClickListener {
    public final AccountActivity activity;

    public AlipayBindClickListener(final AccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        JsonObject data = new JsonObject();
        HttpClient.ApiClient.post(activity, "user/account/getAlipay", data
                , new ResponseCallback() {
                    @Override
                    public void onFailed(Throwable throwable) {

                    }

                    @Override
                    public void onFinish(ResponseVo vo) {

                    }

                    @Override
                    public void onSuccess(ResponseVo vo) {
                        final EditText logonId = activity.dialog.findViewById(R.id.et_alipay_account);
                        final EditText name = activity.dialog.findViewById(R.id.et_alipay_name);

                        final JsonObject alipay = vo.getData().getAsJsonObject("alipay");
                        // Without an alipay object the fields keep whatever they already held.
                        // When it is present, both logonId and name must be in it.
                        if (null == alipay) {
                            return;
                        }
                        logonId.setText(alipay.get("logonId").getAsString());
                        name.setText(alipay.get("name").getAsString());
                    }
                });
        activity.showDialog(activity);
    }
}
