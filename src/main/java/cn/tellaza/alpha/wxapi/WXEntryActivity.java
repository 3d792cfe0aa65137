/*
 * Receives WeChat responses through the open SDK's handleIntent and finishes at once, so it never
 * stays on screen.
 */
package cn.tellaza.alpha.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.common.config.AppConfig;

/**
 * WeChat's login reply lands here: the auth code goes to AppConfig.wxCode for LoginActivity.onResume.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false).handleIntent(getIntent(), this);
        finish();
    }

    /**
     * Requests from WeChat need no handling here.
     */
    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only a successful SendAuth reply (errCode 0) stores its code; any other reply leaves
        // AppConfig.wxCode as it was.
        if (resp instanceof SendAuth.Resp && resp.errCode == 0) {
            AppConfig.wxCode = ((SendAuth.Resp) resp).code;
        }
    }
}
