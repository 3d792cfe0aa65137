// Stand-in for the WeChat OpenSDK (sign-in; the served SDK needs the WeChat app): a response.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseResp {
    public int errCode;
    public String errStr;
}
