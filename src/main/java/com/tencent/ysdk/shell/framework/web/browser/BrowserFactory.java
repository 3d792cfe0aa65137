/*
 * Builds a Browser on SdkContext's context, so SdkContext.init must run first.
 */
package com.tencent.ysdk.shell.framework.web.browser;

import com.tencent.ysdk.shell.framework.SdkContext;

public class BrowserFactory {
    public static Browser create(int type, String channel, int width, int height) {
        return new Browser(SdkContext.getInstance().getContext(), type, channel, width, height);
    }
}
