/*
 * Robolectric tests for the profile and account screens, run against the server that AppTest
 * starts for each test. Each test logs in through the real launch flow, then drives the screens by
 * clicking views and waits for server replies with waitFor. The tests steer what the server
 * answers by editing the logged-in user's record through me(). They cover profile labels and
 * links, account closing, balance and withdraw options, payout-account binding, the withdraw
 * countdown and payout, and the paged withdraw log.
 */
package cn.tellaza.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import cn.tellaza.base.SessionManager;
import cn.tellaza.server.User;

import com.google.gson.JsonObject;

import java.math.BigDecimal;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import app.common.config.AppConfig;

public class AccountTest extends AppTest {
    /**
     * Throws ClassCastException if the view is not a TextView, which fails the test.
     */
    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /**
     * The server-side record of the logged-in user; fields changed on it are what the next request
     * reads back.
     */
    private User me() {
        return server.user(AppConfig.userId);
    }

    /**
     * Opens the profile screen by tapping the user area on the main screen, then builds the
     * started activity from the recorded intent.
     */
    private UserActivity user() {
        loginToMain().findViewById(R.id.userFlexboxLayout).performClick();
        return start(UserActivity.class, nextStarted());
    }

    /**
     * accountConfigs arrives by HTTP on another thread, so the helper waits for it before handing
     * back the screen.
     */
    private AccountActivity account(MainActivity main) {
        main.findViewById(R.id.onlineScoreTextView).performClick();
        AccountActivity account = start(AccountActivity.class, nextStarted());
        waitFor(() -> account.accountConfigs != null);
        return account;
    }

    /**
     * JsonObject.equals compares members, so this can be asserted against the record the server
     * stores.
     */
    private static JsonObject alipay(String logonId, String name) {
        JsonObject alipay = new JsonObject();
        alipay.addProperty("logonId", logonId);
        alipay.addProperty("name", name);
        return alipay;
    }

    @Test
    public void userScreenShowsProfileLinksAndAd() throws Exception {
        UserActivity user = user();
        String id = AppConfig.userId;
        ImageView avatar = user.findViewById(R.id.userImageView);
        // The avatar is fetched asynchronously; the ImageView holds no bitmap until it has been
        // decoded.
        waitFor(() -> avatar.getDrawable() instanceof BitmapDrawable);
        assertEquals("昵称：用户" + id, text(user.findViewById(R.id.nickNameTextView)));
        assertEquals("UID：" + id, text(user.findViewById(R.id.uidTextView)));
        // Only the date part is shown: substring(0, 10) turns "2024-01-06 10:00:00" into
        // "2024-01-06".
        assertEquals("注册时间：" + me().createDate.substring(0, 10), text(user.findViewById(R.id.registerTextView)));
        assertEquals("版本号：" + app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName,
                text(user.findViewById(R.id.versionTextView)));
        View feed = user.findViewById(R.id.feed_ad_view);
        assertEquals(View.VISIBLE, feed.getVisibility());
        // With ads enabled by default, the feed slot holds exactly one ad view.
        assertEquals(1, ((ViewGroup) feed).getChildCount());
        // The close-account entry stays hidden unless the channel sets isMarket.
        assertEquals(View.GONE, user.findViewById(R.id.logoutTextView).getVisibility());
        user.findViewById(R.id.showOneColumn).performClick();
        assertEquals(server.baseUrl() + "column/1", openedPage());
        user.findViewById(R.id.showTwoColumnImageView).performClick();
        assertEquals(server.baseUrl() + "column/2", openedPage());
        user.findViewById(R.id.backImageView).performClick();
        assertTrue(user.isFinishing());

        // A session whose JSON has no createDate leaves the label with only its prefix; this
        // screen is built directly, with no intent.
        new SessionManager(app).setLogin("{\"id\":\"" + id + "\",\"nickname\":\"n\"}");
        UserActivity undated = Robolectric.buildActivity(UserActivity.class).setup().get();
        assertEquals("注册时间：", text(undated.findViewById(R.id.registerTextView)));
    }

    @Test
    public void closingTheAccountDeletesItAndReturnsToLogin() {
        // The isMarket channel flag turns ads off and shows the close-account entry.
        server.setChannel("pg055", "isMarket", 1);
        UserActivity user = user();
        assertFalse(AppConfig.adEnabled);
        String id = AppConfig.userId;
        View logout = user.findViewById(R.id.logoutTextView);
        assertEquals(View.VISIBLE, logout.getVisibility());
        logout.performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // Only the start of the confirmation text is fixed, so startsWith is used.
        assertTrue(shadowOf(confirm).getMessage().toString().startsWith("确认要注销当前帐号"));
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        // Confirming both opens the login screen and deletes the user on the server.
        assertFalse(server.hasUser(id));

        // With the server down, the same confirmation fails; waiting for a dialog other than
        // confirm picks up the new one.
        server.stop();
        logout.performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != confirm);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The loading dialog closes before the error toast is checked.
        waitFor(() -> !user.loading.isShowing());
        assertEquals("网络异常，请稍后再试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void accountScreenShowsBalanceOptionsAndLinks() {
        // At 1000 gold per yuan, 12349 gold is 12.349 yuan; the label shows 12.34, so the amount
        // is cut to two places, not rounded.
        server.goldPerYuan = 1000;
        MainActivity main = loginToMain();
        // Set after login but before the account screen opens, so the screen's first balance
        // request sees it.
        me().gold = 12349;
        AccountActivity account = account(main);
        assertEquals("≈12.34元", text(account.findViewById(R.id.balance)));
        ViewGroup options = account.findViewById(R.id.account_list);
        // The server offers three withdraw amounts; the first is preselected, and tapping another
        // moves the single selection.
        assertEquals(3, options.getChildCount());
        assertEquals("0.3元", text(options.getChildAt(0)));
        assertTrue(options.getChildAt(0).isSelected());
        options.getChildAt(2).performClick();
        for (int i = 0; i < 3; i++) {
            assertEquals(i == 2, options.getChildAt(i).isSelected());
        }
        assertEquals(View.VISIBLE, account.findViewById(R.id.iv_withdraw).getVisibility());
        // The binding dialog opens on its own for a user with no payout account; closeDialog
        // dismisses it so the taps below reach the screen.
        assertTrue(account.dialog.isShowing());
        account.closeDialog(null);
        account.findViewById(R.id.layout_qq_group).performClick();
        assertEquals(server.baseUrl() + "article/1", openedPage());
        account.findViewById(R.id.iv_back).performClick();
        assertTrue(account.isFinishing());
    }

    @Test
    public void alipayDialogFillsChecksBindsAndCloses() {
        MainActivity main = loginToMain();
        AccountActivity account = account(main);
        ViewGroup content = account.dialog.findViewById(R.id.content);
        // Child 4 of the dialog content closes it; the index depends on the layout order.
        content.getChildAt(4).performClick();
        assertFalse(account.dialog.isShowing());

        me().alipay = alipay("a@b.c", "张三");
        account.findViewById(R.id.iv_alipay).performClick();
        DisplayMetrics screen = account.getResources().getDisplayMetrics();
        // The dialog takes four fifths of the screen each way, and the content is three quarters
        // as wide as it is tall, truncated: a height of 1001 gives a width of 750.
        assertEquals(screen.widthPixels * 4 / 5, account.dialog.getWindow().getAttributes().width);
        assertEquals(screen.heightPixels * 4 / 5, account.dialog.getWindow().getAttributes().height);
        content = account.dialog.findViewById(R.id.content);
        assertEquals((int) (content.getLayoutParams().height * 0.75), content.getLayoutParams().width);
        EditText logonId = account.dialog.findViewById(R.id.et_alipay_account);
        EditText name = account.dialog.findViewById(R.id.et_alipay_name);
        // The form is filled from the server's stored binding, which arrives asynchronously.
        waitFor(() -> "张三".equals(name.getText().toString()));
        assertEquals("a@b.c", logonId.getText().toString());

        // Cleared so that the bind below is what stores the record.
        me().alipay = null;
        int toasts = ShadowToast.shownToastCount();
        logonId.setText("");
        // Child 3 is the bind button; an empty account field stops it with a toast before any
        // request.
        content.getChildAt(3).performClick();
        assertEquals("请填写支付宝帐号、真实姓名", ShadowToast.getTextOfLatestToast());
        logonId.setText("b@c.d");
        // A name of only spaces counts as empty, so the input is trimmed before it is checked.
        name.setText("  ");
        account.bindAlipay(null);
        assertEquals("请填写支付宝帐号、真实姓名", ShadowToast.getTextOfLatestToast());
        name.setText("李四");
        account.bindAlipay(null);
        waitFor(() -> "绑定成功".equals(ShadowToast.getTextOfLatestToast()));
        // Two refusals plus the success make three new toasts, so each refusal is shown even when
        // its text repeats.
        assertEquals(toasts + 3, ShadowToast.shownToastCount());
        assertFalse(account.dialog.isShowing());
        assertEquals(alipay("b@c.d", "李四"), me().alipay);
        // With a binding on the server, a newly opened account screen creates no dialog.
        assertNull(account(main).dialog);
    }

    @Test
    public void withdrawCountsDownJoinsQQGroupAndPays() {
        MainActivity main = loginToMain();
        AccountActivity account = account(main);
        account.closeDialog(null);
        ImageView button = account.findViewById(R.id.iv_withdraw);
        TextView timer = account.findViewById(R.id.tv_withdraw_desc);
        // The first tap starts a countdown: after one second of looper time the button is disabled
        // and tinted, and the label counts 4.
        button.performClick();
        idleFor(1000);
        assertFalse(button.isEnabled());
        assertNotNull(button.getColorFilter());
        assertEquals("倒计时4秒", text(timer));
        // With no payout account bound, the withdrawal is refused with a toast while the countdown
        // runs.
        waitFor(() -> "请先绑定支付宝".equals(ShadowToast.getTextOfLatestToast()));
        // Six seconds after the tap the countdown has ended: the button is enabled and untinted,
        // and the label is hidden.
        idleFor(5000);
        assertTrue(button.isEnabled());
        assertNull(button.getColorFilter());
        assertEquals(View.INVISIBLE, timer.getVisibility());

        me().alipay = alipay("a@b.c", "张三");
        button.performClick();
        String ask = "加入QQ群后才能提现，是否立即加入？";
        // With an account bound, the next step asks the user to join the group first.
        waitFor(() -> ask.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        String group = nextStarted().getDataString();
        // The launched link ends with "&k=" plus the group key, URL-encoded as %26k%3D.
        assertTrue(group.startsWith("mqqopensdkapi://bizAgent/qm/qr?url=") && group.endsWith("%26k%3D" + AppConfig.joinQQGroup));
        // After the link opens, the server records the user as joined.
        waitFor(() -> me().joinedQQ);

        button.performClick();
        // The first payout is refused with a toast; raising gold to 10000 and choosing the third
        // option lets it through.
        waitFor(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));
        me().gold = 10000;
        ((ViewGroup) account.findViewById(R.id.account_list)).getChildAt(2).performClick();
        button.performClick();
        waitFor(() -> "提现成功".equals(ShadowToast.getTextOfLatestToast()));
        waitFor(() -> "≈95.00元".equals(text(account.findViewById(R.id.balance))));
        // The third option cost 500 gold: 10000 − 500 = 9500, shown as 95.00, so this server pays
        // one yuan per 100 gold.
        assertEquals(9500, me().gold);
    }

    @Test
    public void withdrawLogListsFirstPage() {
        MainActivity main = loginToMain();
        AccountActivity account = account(main);
        // Opens the log screen; a user with no withdrawals gets an empty list.
        account.findViewById(R.id.layout_open).performClick();
        AccountLogActivity empty = start(AccountLogActivity.class, nextStarted());
        waitFor(() -> empty.adapter != null);
        assertEquals(0, empty.listView.getAdapter().getCount());
        empty.findViewById(R.id.iv_back).performClick();
        assertTrue(empty.isFinishing());

        // Inserted newest first, dated the 6th down to the 1st, with amounts 6.79 down to 1.79.
        for (int i = 6; i > 0; i--) {
            JsonObject log = new JsonObject();
            log.addProperty("stateText", "提现成功" + i);
            log.addProperty("createDate", "2024-01-0" + i + " 10:00:00");
            log.addProperty("amount", new BigDecimal(i + ".79"));
            me().transLog.add(log);
        }
        account.findViewById(R.id.layout_open).performClick();
        AccountLogActivity logs = start(AccountLogActivity.class, nextStarted());
        waitFor(() -> logs.adapter != null);
        ListAdapter adapter = logs.listView.getAdapter();
        // Only the first page is loaded, and it holds five of the six entries.
        assertEquals(5, adapter.getCount());
        View first = adapter.getView(0, null, logs.listView);
        assertEquals(2131231299, shadowOf(((ImageView) first.findViewById(R.id.image)).getDrawable()).getCreatedFromResId());
        assertEquals("提现成功6", text(first.findViewById(R.id.text1)));
        assertEquals("2024-01-06 10:00:00", text(first.findViewById(R.id.text2)));
        // Amounts show one decimal, cut rather than rounded: 6.79 becomes 6.7.
        assertEquals("6.7", text(first.findViewById(R.id.text4)));
        // The fifth row is 2.79 shown as 2.7, so the entry for the 1st is left for a later page.
        assertEquals("2.7", text(adapter.getView(4, null, logs.listView).findViewById(R.id.text4)));
    }
}
