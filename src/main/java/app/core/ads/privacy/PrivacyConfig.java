package app.core.ads.privacy;

import com.bytedance.msdk.api.v2.GMPrivacyConfig;

/**
 * What the ad SDK may read: not the phone state, which the app asks for only for login.
 */
public class PrivacyConfig extends GMPrivacyConfig {
    @Override
    public boolean isCanUsePhoneState() {
        return false;
    }
}
