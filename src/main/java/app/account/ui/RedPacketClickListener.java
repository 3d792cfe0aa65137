/*
 * Starts the reward check for the bubble red-packet channel when clicked and records a
 * click_bubble analytics event.
 */
package app.account.ui;

import android.view.View;

import cn.tellaza.app.MainActivity;

import shared.app.core.base.helper.util.AdUtils;

public class RedPacketClickListener implements View.OnClickListener {
    public final MainActivity activity;

    @Override
    public void onClick(View view) {
        // A false from singleClick drops the tap before the reward check and the event.
        if (!activity.singleClick()) return;
        activity.preCheckReward(MainActivity.CHANNEL_BUBBLE);
        AdUtils.logEvent(activity,"click_bubble", "点击气泡红包");
    }

    public RedPacketClickListener(MainActivity activity) {
        this.activity = activity;
    }
}
