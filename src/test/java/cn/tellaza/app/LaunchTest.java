/*
 * Checks, outside the AppTest server setup, that the app's launcher intent opens the login screen
 * with the WeChat button labelled and the agreement box ticked.
 */
package cn.tellaza.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;



import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    @Test
    public void launcherOpensLoginWithWeChatButtonAndAgreementTicked() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The activity class comes from the launcher intent rather than from a name in the test,
        // so the instanceof check tests what the manifest declares.
        Class<? extends Activity> type = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, launch).setup().get();
        assertTrue(activity instanceof LoginActivity);
        assertEquals("微信登录", ((TextView) activity.findViewById(R.id.login_btn_wechat)).getText().toString());
        assertTrue(((CheckBox) activity.findViewById(R.id.checkbox)).isChecked());
    }
}
