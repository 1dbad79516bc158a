// Stand-in for the vivo push SDK (com.vivo.push.PushClient), which no registry here serves.
// There is no vivo push service here: nothing registers, so there is no registration id.
package com.vivo.push;

import android.content.Context;

public class PushClient {
    private static final PushClient INSTANCE = new PushClient();

    public static PushClient getInstance(Context context) {
        return INSTANCE;
    }

    public String getRegId() {
        return null;
    }
}
