// Stand-in for the WeChat OpenSDK (sign-in; the served SDK needs the WeChat app): sign-in opens the app's WXEntryActivity with an auth code "<install id>.<nonce>".
package com.tencent.mm.opensdk.openapi;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.util.UUID;

public class WXAPIFactory {
    private static final String CODE = "_wxapi_sendauth_resp_code";
    private static final String STATE = "_wxapi_sendauth_resp_state";

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new Api(context.getApplicationContext());
    }

    private static String newId() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    private static class Api implements IWXAPI {
        private final Context context;

        Api(Context context) {
            this.context = context;
        }

        @Override
        public boolean registerApp(String appId) {
            return true;
        }

        @Override
        public boolean isWXAppInstalled() {
            // Always true here, whereas the OpenSDK reports whether the WeChat app is installed.
            return true;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            if (!(req instanceof SendAuth.Req)) {
                return false;
            }
            SharedPreferences prefs = context.getSharedPreferences("wx_stand_in", Context.MODE_PRIVATE);
            String openid = prefs.getString("openid", null);
            if (openid == null) {
                openid = newId();
                prefs.edit().putString("openid", openid).apply();
            }
            String pkg = context.getPackageName();
            Intent intent = new Intent().setComponent(new ComponentName(pkg, pkg + ".wxapi.WXEntryActivity"))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .putExtra(CODE, openid + "." + newId())
                    .putExtra(STATE, ((SendAuth.Req) req).state);
            context.startActivity(intent);
            return true;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            String code = intent.getStringExtra(CODE);
            if (code == null) {
                return false;
            }
            SendAuth.Resp resp = new SendAuth.Resp();
            resp.errCode = 0;
            resp.code = code;
            resp.state = intent.getStringExtra(STATE);
            // errCode is always 0, so the handler never sees a cancelled or denied sign-in. The
            // OpenSDK reports those with a nonzero errCode.
            handler.onResp(resp);
            return true;
        }
    }
}
