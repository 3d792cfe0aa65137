/*
 * Transfer log screen. onCreate sets the layout, shows loading and posts the first page request to
 * user/account/transLog, passing the reply to AccountLogCallback along with this activity. The
 * back button is handled by AccountLogFinishClickListener, and a feed ad is added when ads are
 * enabled.
 */
package cn.tellaza.app;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import cn.tellaza.alpha.R;
import cn.tellaza.base.BaseActivity;
import cn.tellaza.gm.view.FeedAdView;

import com.google.gson.JsonObject;

import app.common.config.AppConfig;
import app.account.ui.AccountLogCallback;
import app.account.ui.AccountLogFinishClickListener;
import app.common.util.HttpClient;
import app.common.util.ViewUtils;

import java.util.List;
import java.util.Map;

public class AccountLogActivity extends BaseActivity {

    /**
     * The list view, adapter and log rows are public and are not assigned in this class.
     */
    public ListView listView;
    public SimpleAdapter adapter;
    public List<Map<String, Object>> logs;
    /**
     * A raw drawable id for each list item's image; it is not looked up through R.
     */
    public int itemImageId = 2131231299;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_log);
        JsonObject req = new JsonObject();
        // The first request sends pageNo 0 and pageSize 5.
        req.addProperty("pageNo", 0);
        req.addProperty("pageSize", 5);
        showLoading();
        HttpClient.ApiClient.post(this, "user/account/transLog", req, new AccountLogCallback(this));

        ImageView back = findViewById(R.id.iv_back);
        back.setOnClickListener(new AccountLogFinishClickListener(this));

        // feed广告
        if (AppConfig.adEnabled) {
            FeedAdView feedAdView = findViewById(R.id.feed_ad_view);
            feedAdView.setCodeId(AppConfig.adConfig.getFeed());
            // The ad uses the same sizing as the account screen: screen width minus 30 and a
            // height of 225.
            feedAdView.setWidth(((int) ViewUtils.getScreenWidth(this)) - 30);
            feedAdView.setHeight(225);
            feedAdView.setBackgroundResource(R.drawable.ad_text_background);
            feedAdView.setVisibility(View.VISIBLE);
            feedAdView.loadAd();
        }
    }
}
