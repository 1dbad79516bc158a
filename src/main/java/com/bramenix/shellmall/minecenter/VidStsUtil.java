/*
 * Requests a security token from SeashellManager's service and reports the outcome asynchronously
 * to an OnStsResultListener. The caller's vid is passed back unchanged alongside the access key
 * id, secret and token. A null token and a request error both end in onFail.
 */
package com.bramenix.shellmall.minecenter;

import com.bramenix.shellmall.api.SeashellManager;
import com.bramenix.shellmall.base.RealCallback;
import com.bramenix.shellmall.bean.response.SecurityTokenInfo;

public class VidStsUtil {

    public static void getVidSts(String vid, OnStsResultListener onStsResultListener) {
        SeashellManager.creatDBService()
            .getSecurityToken()
            .enqueue(new RealCallback<SecurityTokenInfo>() {
                @Override
                public void onSuccess(SecurityTokenInfo securityTokenInfo, boolean dataIsNull) {
                    // dataIsNull is not consulted; only a null bean counts as a failure here.
                    if (securityTokenInfo == null) {
                        onStsResultListener.onFail();
                    } else {
                        onStsResultListener.onSuccess(vid,securityTokenInfo.accessKeyId, securityTokenInfo.accessKeySecret, securityTokenInfo.securityToken);
                    }
                }

                @Override
                public void onError(String message, int responseCode) {
                    onStsResultListener.onFail();
                }
            });

    }

    public interface OnStsResultListener {
        void onSuccess(String vid,String accid, String scrkey, String token);

        void onFail();

    }
}
