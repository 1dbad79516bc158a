// Stand-in for the Easemob customer-service (Kefu) SDK (com.hyphenate.helpdesk.model), which no registry
// here serves. The agent who wrote a received message.
package com.hyphenate.helpdesk.model;

public class AgentInfo {
    private final String nickname;
    private final String avatar;

    AgentInfo(String nickname, String avatar) {
        this.nickname = nickname;
        this.avatar = avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }
}
