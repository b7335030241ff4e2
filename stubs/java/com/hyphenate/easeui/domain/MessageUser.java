// Stand-in for the app's customised EaseUI (com.hyphenate.easeui, a source module that is not in the tree):
// the shop user behind a conversation, passed to the chat screen as a Serializable extra. The module's fields
// are unknown; nothing in the tree reads them.
package com.hyphenate.easeui.domain;

import java.io.Serializable;

public class MessageUser implements Serializable {
}
