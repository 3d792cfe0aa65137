/*
 * Activity that finishes itself inside onCreate, so it closes at once without showing any content.
 */
package cn.tellaza.alpha.wxapi;

import android.app.Activity;
import android.os.Bundle;

public class WXPayEntryActivity extends Activity{
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        finish();
    }
}
