// Stand-in for the Easemob customer-service (Kefu) SDK (com.hyphenate.helpdesk), which no registry here
// serves. How the SDK answers a call.
package com.hyphenate.helpdesk.callback;

public interface Callback {
    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
