/*
 * Turns a page of withdrawal records from a server response into list rows. Each record becomes a
 * map whose four keys the SimpleAdapter binds, in order, to the image and three text views of the
 * row layout. The list, the adapter and the ListView are all stored on the activity. onFinish
 * hides the loading indicator, and onFailed does nothing.
 */
package app.account.ui;

import android.widget.SimpleAdapter;

import cn.tellaza.app.AccountLogActivity;
import cn.tellaza.base.ResponseVo;
import cn.tellaza.vo.WithdrawVo;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.kwad.sdk.R;

import app.common.util.JsonParser;
import app.common.util.ResponseCallback;

import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;

public class AccountLogCallback implements ResponseCallback {
    public final AccountLogActivity activity;

    @Override
    public void onFailed(Throwable throwable) {

    }

    @Override
    public void onFinish(ResponseVo vo) {
        activity.hideLoading();
    }

    @Override
    public void onSuccess(ResponseVo vo) {
        final JsonObject page = vo.getData().getAsJsonObject("page");

        // logs is replaced before the null check, so a page without content leaves an empty list
        // but installs no new adapter.
        activity.logs = new ArrayList<>();
        JsonArray content = page.getAsJsonArray("content");
        if (null == content) {
            return;
        }
        for (JsonElement logItem : content) {
            final WithdrawVo log = JsonParser.gson.fromJson(logItem, WithdrawVo.class);
            HashMap<String, Object> info = new HashMap<String, Object>();
            info.put("image", activity.itemImageId);
            info.put("stateText", log.getStateText());
            info.put("createDate", log.getCreateDate());
            // The amount is cut to one decimal, not rounded, so 3.79 becomes 3.7.
            info.put("amount", log.getAmount().setScale(1, RoundingMode.DOWN));
            activity.logs.add(info);
        }

        // Key order must match id order: image goes to image, stateText to text1, createDate to
        // text2 and amount to text4.
        activity.adapter = new SimpleAdapter(activity, activity.logs, R.layout.account_log_item,
                new String[]{"image", "stateText", "createDate", "amount"},
                new int[]{R.id.image, R.id.text1, R.id.text2,
                        R.id.text4});

        activity.listView = activity.findViewById(R.id.list);
        activity.listView.setAdapter(activity.adapter);
    }

    public AccountLogCallback(final AccountLogActivity activity) {
        this.activity = activity;
    }
}
