// Stand-in for the WeChat OpenSDK (com.tencent.mm.opensdk.openapi.WXAPIFactory), which no registry
// here serves. There is no WeChat here. The stand-in answers as a WeChat whose user backs out: a
// payment request opens the app's <package>.wxapi.WXPayEntryActivity with a "user cancelled" (-2)
// answer, which handleIntent hands to the app's handler; setPayErrCodeForTest lets a test make it
// answer paid (0). Other requests are taken and never answered.
package com.tencent.mm.opensdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

public class WXAPIFactory {
    private static final String EXTRA_RESP_TYPE = "wxapi_stand_in_resp_type";
    private static final String EXTRA_RESP_ERR_CODE = "wxapi_stand_in_resp_err_code";
    private static final int ERR_USER_CANCEL = -2;

    private static int sPayErrCode = ERR_USER_CANCEL;

    /**
     * For tests only: the error code the next payments answer with (0 paid); -2 restores the
     * cancelling user.
     */
    public static void setPayErrCodeForTest(int errCode) {
        sPayErrCode = errCode;
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new StandInApi(context);
    }

    private static class StandInApi implements IWXAPI {
        private final Context mContext;

        StandInApi(Context context) {
            mContext = context;
        }

        @Override
        public boolean isWXAppInstalled() {
            return true;
        }

        @Override
        public boolean registerApp(String appId) {
            return true;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            if (req.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
                Intent intent = new Intent()
                        .setClassName(mContext, mContext.getPackageName() + ".wxapi.WXPayEntryActivity")
                        .putExtra(EXTRA_RESP_TYPE, req.getType())
                        .putExtra(EXTRA_RESP_ERR_CODE, sPayErrCode);
                if (!(mContext instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                mContext.startActivity(intent);
            }
            return true;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            if (intent == null || !intent.hasExtra(EXTRA_RESP_TYPE)) {
                return false;
            }
            handler.onResp(new BaseResp(intent.getIntExtra(EXTRA_RESP_TYPE, 0),
                    intent.getIntExtra(EXTRA_RESP_ERR_CODE, ERR_USER_CANCEL), null));
            return true;
        }
    }
}
