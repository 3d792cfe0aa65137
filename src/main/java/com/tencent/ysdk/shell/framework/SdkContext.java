/*
 * Process-wide singleton holding a context and channel set by init; both getters return null until
 * init runs, and BrowserFactory depends on the context.
 */
package com.tencent.ysdk.shell.framework;

import android.content.Context;

public class SdkContext {
    private static final SdkContext INSTANCE = new SdkContext();
    private Context context;
    private String channel;

    public static SdkContext getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String channel) {
        this.context = context;
        this.channel = channel;
    }

    public Context getContext() {
        return context;
    }

    public String getChannel() {
        return channel;
    }
}
