/*
 * Stores the user JSON under key user in a private preferences file named session; reading it also
 * copies the id into AppConfig.userId.
 */
package cn.tellaza.base;

import android.content.Context;
import android.content.SharedPreferences;

import cn.tellaza.vo.UserVo;

import app.common.config.AppConfig;
import app.common.util.JsonParser;

/**
 * Keeps the logged-in user as JSON in SharedPreferences.
 */
public class SessionManager {
    public final SharedPreferences prefs;

    public SessionManager(Context context) {
        prefs = context.getSharedPreferences("session", Context.MODE_PRIVATE);
    }

    public void setLogin(String userJson) {
        // commit writes synchronously, so the getUser right after reads the new value and updates
        // AppConfig.userId.
        prefs.edit().putString("user", userJson).commit();
        getUser();
    }

    public UserVo getUser() {
        String json = prefs.getString("user", null);
        if (json == null) {
            return null;
        }
        UserVo user = JsonParser.gson.fromJson(json, UserVo.class);
        AppConfig.userId = user.getId();
        return user;
    }
}
