// Stand-in for Umeng U-Push (com.umeng.message.IUmengRegisterCallback), which no registry here serves.
package com.umeng.message;

public interface IUmengRegisterCallback {
    void onSuccess(String deviceToken);

    void onFailure(String code, String message);
}
