/*
 * Routes each Handler message to one of three static accessors on the stored controller, chosen by
 * its what code 101, 102 or 103, passing obj as a Bundle.
 */
package com.huawei.hms.update.e;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

class t extends Handler {
    final s a;

    t(s controller) {
        this.a = controller;
    }

    @Override
    public void handleMessage(Message message) {
        // The cast runs before the code check, so a non-Bundle obj fails even when the code is
        // unhandled.
        Bundle bundle = (Bundle) message.obj;
        int i = message.what;
        if (i == 101) {
            s.access$10200(this.a, bundle);
        } else if (i == 102) {
            s.access$10400(this.a, bundle);
        } else if (i == 103) {
            s.access$10500(this.a, bundle);
        }
    }
}
