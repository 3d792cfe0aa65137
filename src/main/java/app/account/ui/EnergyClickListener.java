/*
 * Starts the reward check for the energy-recharge channel when clicked and records a click_energy
 * analytics event.
 */
package app.account.ui;

import android.view.View;

import cn.tellaza.app.MainActivity;

import shared.app.core.base.helper.util.AdUtils;

public class EnergyClickListener implements View.OnClickListener {

    public final MainActivity activity;

    @Override
    public void onClick(View view) {
        // When singleClick returns false, the tap is dropped before either the reward check or the
        // event.
        if (!activity.singleClick()) return;
        activity.preCheckReward(MainActivity.CHANNEL_RECHARGE);
        AdUtils.logEvent(activity,"click_energy", "点击补充体力");
    }

    public EnergyClickListener(MainActivity activity) {
        this.activity = activity;
    }
}
