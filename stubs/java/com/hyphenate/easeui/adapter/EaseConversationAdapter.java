// Stand-in for the app's customised EaseUI (com.hyphenate.easeui, a source module that is not in the tree):
// the rows of the conversation list, one per conversation. Each row asks the load-user listener once for the
// shop user behind it and then shows that user's name (the other side's id until then).
package com.hyphenate.easeui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hyphenate.chat.EMConversation;
import com.hyphenate.easeui.domain.MessageUser;
import com.hyphenate.easeui.interfaces.OnLoadMessageUserListener;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class EaseConversationAdapter extends BaseAdapter {

    public final List<EMConversation> conversationList;
    private final Context context;
    private final Map<String, MessageUser> messageUsers = new HashMap<>();
    private final Set<String> asked = new HashSet<>();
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
        notifyDataSetChanged();
    }

    /** Asks the listener, once per conversation, for the user behind it; a 200 answer's data is kept. */
    private void loadUser(final String id) {
        if (loadMessageUserListener == null || !asked.add(id)) {
            return;
        }
        loadMessageUserListener.loadMessageUser(id).subscribe(answer -> {
            JSONObject data = answer == null || answer.optInt("code") != 200 ? null : answer.optJSONObject("data");
            if (data != null) {
                messageUsers.put(id, new MessageUser(data.optString("userNo"), data.optString("name")));
                notifyDataSetChanged();
            }
        }, error -> {
        });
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
        String id = getItem(position).getUserName();
        MessageUser user = messageUsers.get(id);
        view.setText(user != null ? user.name : id);
        loadUser(id);
        return view;
    }
}
