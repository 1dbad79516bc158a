// Stand-in for Umeng's Huawei push channel (org.android.agoo.huawei.HuaWeiRegister), which no
// registry here serves. There is no Huawei push service here: register does nothing.
package org.android.agoo.huawei;

import android.app.Application;

public class HuaWeiRegister {
    public static void register(Application application) {
    }
}
