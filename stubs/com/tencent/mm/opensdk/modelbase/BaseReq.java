// Stand-in for the WeChat OpenSDK (com.tencent.mm.opensdk.modelbase.BaseReq), which no registry
// here serves. A request to WeChat; getType tells which command it is.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
    public abstract int getType();
}
