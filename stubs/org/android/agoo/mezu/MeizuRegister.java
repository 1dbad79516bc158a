// Stand-in for Umeng's Meizu push channel (org.android.agoo.mezu.MeizuRegister), which no registry
// here serves. There is no Meizu push service here: register does nothing.
package org.android.agoo.mezu;

import android.content.Context;

public class MeizuRegister {
    public static void register(Context context, String appId, String appKey) {
    }
}
