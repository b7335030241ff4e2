// Stand-in for the app's customised EaseUI (com.hyphenate.easeui, a source module that is not in the tree):
// the ListView of conversations.
package com.hyphenate.easeui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import com.hyphenate.chat.EMConversation;
import com.hyphenate.easeui.adapter.EaseConversationAdapter;

import java.util.List;

public class EaseConversationList extends ListView {

    public EaseConversationAdapter adapter;

    public EaseConversationList(Context context) {
        super(context);
    }

    public EaseConversationList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows these conversations. */
    public void init(List<EMConversation> conversationList) {
        adapter = new EaseConversationAdapter(getContext(), conversationList);
        setAdapter(adapter);
    }
}
