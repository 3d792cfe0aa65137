package app.common.config;

import com.google.gson.JsonObject;

import cn.tellaza.vo.AdConfigResponse;

/**
 * Process-wide settings and the values loaded from the channel config.
 */
public class AppConfig {
    /**
     * Base URL of the backend; every request path is appended to it.
     */
    public static String apiUrl = "http://localhost:8080/";
    public static String packageName;
    public static String appVersion;
    public static JsonObject channelConfig;
    public static AdConfigResponse adConfig;
    public static boolean ysdkEnabled;
    public static boolean isMarket;
    public static boolean adEnabled = true;
    public static boolean isTestMode;
    public static boolean directReward;
    public static String joinQQGroup;
    public static String wxCode;
    public static String userId;
}
