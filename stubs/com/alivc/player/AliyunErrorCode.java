// Stand-in for the Aliyun player core (com.alivc.player), which no registry here serves.
// The error codes the app reads.
package com.alivc.player;

public enum AliyunErrorCode {
    ALIVC_ERROR_LOADING_TIMEOUT(4008);

    private final int code;

    AliyunErrorCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
