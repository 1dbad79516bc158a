// Stand-in for Umeng U-Share (com.umeng.socialize.Config), which no registry here serves.
// setMiniPreView asks for the preview build of a shared WeChat mini program.
package com.umeng.socialize;

public class Config {
    private static boolean sMiniPreView;

    public static void setMiniPreView() {
        sMiniPreView = true;
    }
}
