// Stand-in for the Hyphenate (Easemob) chat SDK's EMConversation (com.hyphenate.chat), which no registry serves:
// a conversation with one user. The stand-in SDK keeps no messages.
package com.hyphenate.chat;

public class EMConversation {
    private final String userName;

    public EMConversation(String userName) {
        this.userName = userName;
    }

    /** The id of the other side of the conversation. */
    public String getUserName() {
        return userName;
    }
}
