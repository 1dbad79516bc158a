// Stand-in for the OPPO push SDK (com.coloros.mcssdk.mode.SptDataMessage), which no registry here serves.
package com.coloros.mcssdk.mode;

public class SptDataMessage {
    private String mContent;

    public String getContent() {
        return mContent;
    }
}
