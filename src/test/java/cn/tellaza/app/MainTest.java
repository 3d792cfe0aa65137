/*
 * Robolectric tests of the main quiz screen and its reward flows, built on AppTest's path from
 * login to the main screen and its server. The helpers find views by their visible text, so
 * dialogs are driven as a user would drive them, and read which drawable resource an ImageView was
 * made from. Tests cover the screen with ads on and off, right and wrong answers, reward
 * pre-checks and their dialogs, and a full reward video with its reported events and payout. They
 * also cover how showing an ad depends on the RewardVideoState flags, load failures, closing a
 * dialog and exiting with back. The tests set those static flags directly to force each case.
 */
package cn.tellaza.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.tellaza.gm.RewardVideoActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAppTask;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import app.ads.RewardAdListener;
import app.ads.RewardVideoState;
import app.common.config.AppConfig;

public class MainTest extends AppTest {
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The view showing this text, as a user would find it.
     */
    private static View find(View view, String text) {
        // Searches depth-first in child order and returns the first TextView whose text matches
        // exactly, or null when none does.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        // The instanceof check in the loop condition skips plain views, so the cast is reached
        // only for groups.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Fails with a NullPointerException if the dialog shows no view with that text.
     */
    private static void click(Dialog dialog, String text) {
        find(dialog.getWindow().getDecorView(), text).performClick();
    }

    private static int imageOf(MainActivity main, int id) {
        // getCreatedFromResId gives the resource the drawable was loaded from, so answer images
        // can be compared with R.drawable ids.
        return shadowOf(((ImageView) main.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private void confirmLatest() {
        // Pending tasks run first, so the dialog that the last action posted is the latest one.
        idleFor(0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void screenShowsUserBalanceQuestionAndAds() {
        MainActivity main = loginToMain();
        // With ads on, the screen shows the name, the UID, a zero balance, the envelope button and
        // the first question, with option B taken from index 1.
        assertEquals(main.sessionManager.getUser().getNickname(), text(main, R.id.nickNameTextView));
        assertEquals("UID:" + AppConfig.userId, text(main, R.id.uidTextView));
        assertEquals("0", text(main, R.id.onlineScoreTextView));
        assertEquals(View.VISIBLE, main.findViewById(R.id.envelopeImageView).getVisibility());
        assertEquals(main.question.getTitle(), text(main, R.id.questionTitleTextView));
        assertEquals(main.question.getOptions().get(1).getOptionValue(), text(main, R.id.BOptionTextView));
        assertEquals(R.drawable.answer_mask, imageOf(main, R.id.AImageView));
        // The avatar arrives asynchronously; the banner and feed slots each hold one ad view.
        waitFor(() -> ((ImageView) main.findViewById(R.id.userImageView)).getDrawable() != null);
        assertEquals(1, ((ViewGroup) main.findViewById(R.id.banner_container)).getChildCount());
        assertEquals(1, ((ViewGroup) main.findViewById(R.id.feed_ad_view)).getChildCount());
    }

    @Test
    public void adsOffHideBalanceAndLoadNoAds() {
        // isMarket turns ads off: the balance and envelope are hidden and neither ad slot gets a
        // view.
        server.setChannel("pg055", "isMarket", 1);
        MainActivity main = loginToMain();
        assertEquals(View.GONE, main.findViewById(R.id.onlineScoreTextView).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.envelopeImageView).getVisibility());
        assertEquals(0, ((ViewGroup) main.findViewById(R.id.banner_container)).getChildCount());
        assertEquals(0, ((ViewGroup) main.findViewById(R.id.feed_ad_view)).getChildCount());
    }

    @Test
    public void rightAnswerRaisesLevelWrongOneDoesNot() {
        MainActivity main = loginToMain();
        long first = main.question.getId();
        // Option A is right for the first question: the level label moves to level 2 and A shows
        // the selected image.
        main.findViewById(R.id.AImageView).performClick();
        waitFor(() -> "第2关".equals(text(main, R.id.channel_mode)));
        assertEquals(R.drawable.option_selected, imageOf(main, R.id.AImageView));
        assertEquals("回答正确，继续下一关", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // Confirming the result dialog loads a different question and puts the mask back on A.
        confirmLatest();
        waitFor(() -> main.question.getId() != first);
        assertEquals(R.drawable.answer_mask, imageOf(main, R.id.AImageView));

        long second = main.question.getId();
        // On the second question A is wrong, so the level stays at 2.
        main.findViewById(R.id.AImageView).performClick();
        waitFor(() -> "回答错误，继续努力！".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
        assertEquals("第2关", text(main, R.id.channel_mode));
        confirmLatest();
        waitFor(() -> main.question.getId() != second);

        // With directReward on, an answer tap leads to the dialog with the video-reward button.
        AppConfig.directReward = true;
        main.findViewById(R.id.AImageView).performClick();
        waitFor(() -> main.dialog != null);
        assertNotNull(find(main.dialog.getWindow().getDecorView(), "看视频领奖励"));
    }

    @Test
    public void rewardChecksOpenTheirDialogsAndReportFastRepeats() throws InterruptedException {
        // A 60-second pre-check interval on the server makes the second check below count as too
        // fast.
        server.preCheckIntervalMs = 60000;
        MainActivity main = loginToMain();
        main.findViewById(R.id.rechargeImageView).performClick();
        main.findViewById(R.id.envelopeImageView).performClick();
        waitFor(() -> main.dialog != null);
        // The dialog that appears after the two taps is the recharge one, four fifths of the
        // screen wide, with one feed ad in it.
        Dialog recharge = main.dialog;
        assertNotNull(find(recharge.getWindow().getDecorView(), "看视频补充体力"));
        int width = main.getResources().getDisplayMetrics().widthPixels * 4 / 5;
        assertEquals(width, recharge.getWindow().getAttributes().width);
        assertEquals(1, ((ViewGroup) recharge.findViewById(R.id.dialog_feed_ad_view)).getChildCount());
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> d.findViewById(R.id.ad_media_view) != null).count());

        // Thread.sleep passes real time, which the looper clock does not track, before the next
        // envelope tap.
        Thread.sleep(1100);
        main.findViewById(R.id.envelopeImageView).performClick();
        waitFor(() -> main.dialog != recharge);
        assertNotNull(find(main.dialog.getWindow().getDecorView(), "看视频领红包"));
        // The repeat inside the server's interval still opens the envelope dialog, and it adds one
        // entry to the user's antiPlugins list.
        waitFor(() -> server.user(AppConfig.userId).antiPlugins.size() == 1);
    }

    @Test
    public void rewardVideoPaysGoldAndReportsEachEvent() {
        MainActivity main = loginToMain();
        // Calling preCheckReward directly skips the button taps.
        main.preCheckReward(MainActivity.CHANNEL_RECHARGE);
        waitFor(() -> main.dialog != null);
        click(main.dialog, "看视频补充体力");
        // The video screen is already finishing once built, and its sid is read from its ad
        // holder.
        RewardVideoActivity video = start(RewardVideoActivity.class, nextStarted());
        String sid = video.adHolder.params.sid;
        assertTrue(video.isFinishing());
        // Skip and click callbacks are fired by hand; together with the events from playback, the
        // server must hold all six for this sid.
        new RewardAdListener(video).onSkippedVideo();
        new RewardAdListener(video).onRewardClick();
        waitFor(() -> server.sidEvents(sid).containsAll(Arrays.asList("show", "complete", "verify", "close", "skip", "click")));

        // Resuming the main screen after the video claims the reward: the dialog shows +30, a
        // toast confirms the gold and the sid is marked used.
        mainController.pause().resume();
        waitFor(() -> main.dialog.findViewById(R.id.favorable_amount_text_view) != null);
        assertEquals("+30", ((TextView) main.dialog.findViewById(R.id.favorable_amount_text_view)).getText().toString());
        assertEquals("恭喜获得30金币", ShadowToast.getTextOfLatestToast());
        assertTrue(server.sidUsed(sid));
        // Continuing sets the balance label to 30; after another resume the loading dialog closes
        // and the server's gold is 30.
        click(main.dialog, "继续");
        waitFor(() -> "30".equals(text(main, R.id.onlineScoreTextView)));
        mainController.pause().resume();
        waitFor(() -> !main.loading.isShowing());
        assertEquals(30, server.user(AppConfig.userId).gold);
    }

    @Test
    public void showAdWaitsStartsOrLoads() {
        MainActivity main = loginToMain();
        main.preCheckReward(MainActivity.CHANNEL_PASS);
        waitFor(() -> main.dialog != null);
        // A load is in progress with nothing cached: after ten seconds of looper time, no loading
        // dialog is showing.
        RewardVideoState.loading = true;
        RewardVideoState.cached = false;
        main.playCorrect(null);
        idleFor(10000);
        assertFalse(main.loading.isShowing());
        // Asked again, it shows the loading dialog while it waits; once the flags say cached, the
        // video screen starts within a second for the pass channel and the reward dialog is
        // hidden.
        main.playCorrect(null);
        assertTrue(main.loading.isShowing());
        RewardVideoState.loading = false;
        RewardVideoState.cached = true;
        idleFor(1000);
        RewardVideoActivity video = start(RewardVideoActivity.class, nextStarted());
        assertEquals(Integer.valueOf(MainActivity.CHANNEL_PASS), video.channelId);
        assertFalse(main.dialog.isShowing());

        // Back on the main screen, the reward dialog shows its time field, and an interstitial ad
        // appears in a dialog of its own.
        mainController.pause().resume();
        waitFor(() -> main.dialog.findViewById(R.id.favorable_time_text_view) != null);
        waitFor(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> find(d.getWindow().getDecorView(), "插屏广告") != null));

    }

    @Test
    public void failedLoadOrRefusedSidToastsAndReports() {
        MainActivity main = loginToMain();
        String reward = AppConfig.adConfig.getReward();
        // An empty reward slot id makes the load fail, giving a toast, a loading dialog that
        // closes after three seconds, and a log event for the loader's sid.
        AppConfig.adConfig.setReward("");
        RewardVideoState.cached = false;
        main.playRecharge(null);
        waitFor(() -> "当前广告加载失败，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(main.loading.isShowing());
        idleFor(3000);
        assertFalse(main.loading.isShowing());
        String sid = RewardVideoState.loader.params.sid;
        waitFor(() -> server.sidEvents(sid).contains("log"));

        String userId = AppConfig.userId;
        // User id 0 makes the server refuse the sid; the load ends and the toast starts with the
        // failure text.
        AppConfig.userId = "0";
        main.playRecharge(null);
        waitFor(() -> !RewardVideoState.loading);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("获取广告失败"));
        AppConfig.userId = userId;
        AppConfig.adConfig.setReward(reward);
        // The sid request leaves the main thread free: the load goes on after the tap returns.
        main.playRecharge(null);
        assertTrue(RewardVideoState.loading);
        waitFor(() -> RewardVideoState.cached);
    }

    @Test
    public void closeDialogReloadsTheQuestion() {
        MainActivity main = loginToMain();
        // Shows the gold reward dialog and blanks the question title so that a reload can be seen.
        main.showRewardDialog("gold");
        ((TextView) main.findViewById(R.id.questionTitleTextView)).setText("");
        // Closing hides the dialog and reloads the question, which refills the title.
        click(main.dialog, "关闭");
        assertFalse(main.dialog.isShowing());
        waitFor(() -> text(main, R.id.questionTitleTextView).length() > 0);
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() {
        MainActivity main = loginToMain();
        // A task is registered so that exiting can be seen as the task being finished and removed.
        ActivityManager.AppTask task = ShadowAppTask.newInstance();
        shadowOf(main.getSystemService(ActivityManager.class)).setAppTasks(Arrays.asList(task));
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The first back press only shows a toast and keeps the screen open.
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // The second press comes without the clock advancing, inside the two-second window, so the
        // app's task is finished and removed.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(shadowOf(task).isFinishedAndRemoved());
    }
}
