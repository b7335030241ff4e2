// Stand-in for the app's customised EaseUI (com.hyphenate.easeui, a source module that is not in the tree):
// the fragment listing the chat conversations. The chat service can't be had: its stand-in is the app's
// stand-in backend at the "host" setting, which keeps each shop's conversations ("/chat/conversations", the
// signed-in shop's user number as the chat account). The list loads them, newest first, tells the
// load-finish listener once they are in, and reports a click on a row.
package com.hyphenate.easeui.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.hyphenate.chat.EMConversation;
import com.hyphenate.easeui.interfaces.OnLoadMessageFinishListener;
import com.hyphenate.easeui.widget.EaseConversationList;
import com.welribex.b2bclient.network.util.ApplicationUtil;
import com.welribex.bclient.business.UserBusiness;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class EaseConversationListFragment extends Fragment {

    public EaseConversationList conversationListView;
    private TextView titleBar;
    private boolean titleHidden;
    private boolean loaded;
    private EaseConversationListItemClickListener listItemClickListener;
    private OnLoadMessageFinishListener loadMessageFinishListener;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        conversationListView = new EaseConversationList(inflater.getContext());
        conversationListView.init(new ArrayList<EMConversation>());
        conversationListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listItemClickListener != null) {
                    listItemClickListener.onListItemClicked(conversationListView.adapter.getItem(position));
                }
            }
        });
        titleBar = new TextView(inflater.getContext());
        titleBar.setText("会话");
        titleBar.setVisibility(titleHidden ? View.GONE : View.VISIBLE);
        root.addView(conversationListView);
        root.addView(titleBar);
        return root;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        String host = ApplicationUtil.getHost();
        String account = UserBusiness.getUserId();
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            List<EMConversation> conversations = load(host, account);
            main.post(() -> showConversations(conversations));
        }, "chat-conversations").start();
    }

    /** The account's conversations from the chat service, newest first; none when it can't be reached. */
    private static List<EMConversation> load(String host, String account) {
        List<EMConversation> conversations = new ArrayList<>();
        if (host == null || account == null || account.isEmpty()) {
            return conversations;
        }
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(host + "chat/conversations?user="
                    + URLEncoder.encode(account, "UTF-8")).openConnection();
            JSONObject answer = new JSONObject(new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
            connection.disconnect();
            JSONArray list = answer.optJSONArray("data");
            for (int i = 0; list != null && i < list.length(); i++) {
                conversations.add(new EMConversation(list.getJSONObject(i).getString("id")));
            }
        } catch (Exception e) {
            conversations.clear();
        }
        return conversations;
    }

    private void showConversations(List<EMConversation> conversations) {
        if (conversationListView == null || getView() == null) {
            return;
        }
        conversationListView.adapter.conversationList.addAll(conversations);
        conversationListView.adapter.notifyDataSetChanged();
        loaded = true;
        if (loadMessageFinishListener != null) {
            loadMessageFinishListener.loadMessageFinish();
        }
    }

    public void hideTitleBar() {
        titleHidden = true;
        if (titleBar != null) {
            titleBar.setVisibility(View.GONE);
        }
    }

    public void setConversationListItemClickListener(EaseConversationListItemClickListener listener) {
        this.listItemClickListener = listener;
    }

    /** Called once the conversations are loaded (at once, if they already are). */
    public void setLoadMessageFinishListener(OnLoadMessageFinishListener listener) {
        this.loadMessageFinishListener = listener;
        if (listener != null && loaded) {
            listener.loadMessageFinish();
        }
    }

    public interface EaseConversationListItemClickListener {
        void onListItemClicked(EMConversation conversation);
    }
}
