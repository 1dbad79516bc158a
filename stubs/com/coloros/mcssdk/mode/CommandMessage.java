// Stand-in for the OPPO push SDK (com.coloros.mcssdk.mode.CommandMessage), which no registry here serves.
package com.coloros.mcssdk.mode;

public class CommandMessage {
    private String mContent;

    public String getContent() {
        return mContent;
    }
}
