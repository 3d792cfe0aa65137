/*
 * Shows the profile screen. It reads the session user to display avatar, nickname, UID,
 * registration date and app version, and wires the back button, two column-choice buttons and
 * logout. Logout appears only when ads are disabled; when they are enabled, a feed ad loads in its
 * place.
 */
package cn.tellaza.app;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import shared.app.core.base.helper.util.AdUtils;

import cn.tellaza.base.BaseActivity;
import cn.tellaza.base.SessionManager;
import cn.tellaza.gm.view.FeedAdView;
import cn.tellaza.vo.UserVo;

import app.account.ui.ShowColumnOneListener;
import app.account.ui.ShowColumnTwoListener;
import app.account.ui.LogoutClickListener;

import app.common.config.AppConfig;
import app.common.image.ImageTransform;
import app.common.util.ViewUtils;

import com.bumptech.glide.Glide;

import java.text.SimpleDateFormat;
import java.util.Date;

public class UserActivity extends BaseActivity {

    public SessionManager sessionManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user);
        // The back image only finishes this activity, returning to the screen that opened it.
        findViewById(R.id.backImageView).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }

        });
        sessionManager = new SessionManager(this);
        UserVo user = sessionManager.getUser();

        ImageView userImageView = findViewById(R.id.userImageView);
        Glide.with(this).load(user.getAvatar()).transform(new ImageTransform()).into(userImageView);
        TextView nickNameTextView = findViewById(R.id.nickNameTextView);
        nickNameTextView.setText("昵称：" + user.getNickname());
        TextView uidTextView = findViewById(R.id.uidTextView);
        uidTextView.setText("UID：" + user.getId());
        TextView registerTextView = findViewById(R.id.registerTextView);
        Date createDate = user.getCreateDate();
        // A missing creation date leaves the label with an empty value. Otherwise the date shows
        // as year-month-day with zero-padded month and day.
        registerTextView.setText("注册时间：" + (createDate == null ? "" : new SimpleDateFormat("yyyy-MM-dd").format(createDate)));
        TextView versionTextView = findViewById(R.id.versionTextView);
        versionTextView.setText("版本号：" + AdUtils.getVersionName(this));
        ImageView showOneColumn = findViewById(R.id.showOneColumn);
        // Both column buttons get this activity as their listener argument and have their layout
        // reset like the main screen's images.
        showOneColumn.setOnClickListener(new ShowColumnOneListener(UserActivity.this));
        ViewUtils.resetLayout(showOneColumn);
        ImageView showTwoColumnImageView = findViewById(R.id.showTwoColumnImageView);
        showTwoColumnImageView.setOnClickListener(new ShowColumnTwoListener(UserActivity.this));
        ViewUtils.resetLayout(showTwoColumnImageView);
        TextView logoutTextView = findViewById(R.id.logoutTextView);
        logoutTextView.setOnClickListener(new LogoutClickListener(UserActivity.this));

        // The two checks are exclusive, so exactly one of logout or the feed ad is shown.
        if (!AppConfig.adEnabled) {
            logoutTextView.setVisibility(View.VISIBLE);
        }
        if (AppConfig.adEnabled) {
            FeedAdView feedAdView = findViewById(R.id.feed_ad_view);
            feedAdView.setCodeId(AppConfig.adConfig.getFeed());
            // The feed ad width is the screen width minus 75, with a fixed height of 180.
            feedAdView.setWidth((int) ViewUtils.getScreenWidth(this) - 75);
            feedAdView.setHeight(180);
            feedAdView.setBackgroundResource(R.drawable.back_ground);
            feedAdView.setVisibility(View.VISIBLE);
            // 加载广告数据
            feedAdView.loadAd();
        }
    }

}
