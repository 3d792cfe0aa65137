/*
 * Ad unit ids per ad format; SplashActivity reads splash through AppConfig.adConfig.
 */
package cn.tellaza.vo;

import lombok.Data;

@Data
public class AdConfigResponse {
    private String appId;
    private String appName;
    private String feed;
    private String banner;
    private String reward;
    private String splash;
    private String interstitial;
}
