/*
 * Handles the withdraw button. A click greys out and disables the image, then runs a five-second
 * countdown shown in timerText. It then asks the activity to withdraw and logs a click event. When
 * the countdown ends, the image is enabled again and its colour restored.
 */
package app.account.ui;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import shared.app.core.base.helper.util.AdUtils;

import cn.tellaza.app.AccountActivity;

public class WithdrawClickListener implements View.OnClickListener {
    public final AccountActivity activity;
    public final ImageView imageView;
    public final TextView timerText;

    public WithdrawClickListener(final AccountActivity activity, final ImageView imageView, final TextView timerText) {
        this.activity = activity;
        this.imageView = imageView;
        this.timerText = timerText;
    }

    @Override
    public void onClick(View v) {
        // 设置控件灰色
        ColorMatrix cm = new ColorMatrix();
        // A saturation of 0.1 keeps a trace of colour rather than going fully grey.
        cm.setSaturation(0.1F);
        ColorMatrixColorFilter filter = new ColorMatrixColorFilter(cm);
        imageView.setColorFilter(filter);
        imageView.setEnabled(false);
        timerText.setVisibility(View.VISIBLE);

        // 倒计时
        new CountDownTimer(5000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division floors the value, so 3400 ms left shows as 倒计时3秒.
                timerText.setText("倒计时" + (millisUntilFinished / 1000) + "秒");
            }

            @Override
            public void onFinish() {
                imageView.setEnabled(true);
                imageView.setColorFilter(null);
                // INVISIBLE hides the text but keeps its layout space, so the views around it do
                // not shift.
                timerText.setVisibility(View.INVISIBLE);
            }
        }.start();
        // withdraw runs right away, not after the countdown; the timer only governs the button's
        // state.
        activity.withdraw();

        AdUtils.logEvent(activity, "click_withdraw", "点击提现按钮");
    }
}
