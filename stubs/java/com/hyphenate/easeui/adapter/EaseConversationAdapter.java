// Stand-in for the app's customised EaseUI (com.hyphenate.easeui, a source module that is not in the tree):
// the rows of the conversation list, one per conversation, showing the other side's id.
package com.hyphenate.easeui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hyphenate.chat.EMConversation;
import com.hyphenate.easeui.domain.MessageUser;
import com.hyphenate.easeui.interfaces.OnLoadMessageUserListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EaseConversationAdapter extends BaseAdapter {

    public final List<EMConversation> conversationList;
    private final Context context;
    private final Map<String, MessageUser> messageUsers = new HashMap<>();
    private OnLoadMessageUserListener loadMessageUserListener;

    public EaseConversationAdapter(Context context, List<EMConversation> conversationList) {
        this.context = context;
        this.conversationList = conversationList;
    }

    /** The shop users loaded so far, by conversation id. */
    public Map<String, MessageUser> getMessageUsers() {
        return messageUsers;
    }

    public void setLoadMessageUserListener(OnLoadMessageUserListener listener) {
        this.loadMessageUserListener = listener;
    }

    @Override
    public int getCount() {
        return conversationList.size();
    }

    @Override
    public EMConversation getItem(int position) {
        return conversationList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setText(getItem(position).getUserName());
        return view;
    }
}
