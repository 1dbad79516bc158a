// Stand-in for the Tongdun device-fingerprint SDK (cn.tongdun.android.shell.FMAgent), which no
// registry here serves. The fingerprint ("blackBox") the app sends with logins is a random value
// made at init and kept for the process; before init it is empty.
package cn.tongdun.android.shell;

import android.content.Context;

import java.util.UUID;

public class FMAgent {
    public static final String ENV_PRODUCTION = "production";

    private static String sBlackBox = "";

    public static synchronized void init(Context context, String env) {
        if (sBlackBox.isEmpty()) {
            sBlackBox = UUID.randomUUID().toString();
        }
    }

    public static synchronized String onEvent(Context context) {
        return sBlackBox;
    }
}
