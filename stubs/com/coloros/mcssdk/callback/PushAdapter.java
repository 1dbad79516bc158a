// Stand-in for the OPPO push SDK (com.coloros.mcssdk.callback.PushAdapter), which no registry here
// serves. Answers of PushManager; the defaults do nothing.
package com.coloros.mcssdk.callback;

public class PushAdapter {
    public void onRegister(int code, String registerId) {
    }
}
