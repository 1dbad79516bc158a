// Stand-in for the WeChat OpenSDK (com.tencent.mm.opensdk.modelbase.BaseResp), which no registry
// here serves. WeChat's answer to a request: the command type and an error code (0 done, -2 the user
// cancelled).
package com.tencent.mm.opensdk.modelbase;

public class BaseResp {
    public int errCode;
    public String errStr;
    private final int mType;

    public BaseResp(int type, int errCode, String errStr) {
        mType = type;
        this.errCode = errCode;
        this.errStr = errStr;
    }

    public int getType() {
        return mType;
    }
}
