// Stand-in for the app's customised EaseUI (com.hyphenate.easeui, a source module that is not in the tree):
// the shop user behind a conversation, passed to the chat screen as a Serializable extra: the user number
// and name that the app's loadMessageUser answers with (account/getHXInfoById's data).
package com.hyphenate.easeui.domain;

import java.io.Serializable;

public class MessageUser implements Serializable {

    public final String userNo;
    public final String name;

    public MessageUser(String userNo, String name) {
        this.userNo = userNo;
        this.name = name;
    }
}
