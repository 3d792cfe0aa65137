// Stand-in for the WeChat OpenSDK (sign-in; the served SDK needs the WeChat app): a request.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
    public String transaction;
}
