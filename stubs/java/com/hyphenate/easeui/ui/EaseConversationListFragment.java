// Stand-in for the app's customised EaseUI (com.hyphenate.easeui, a source module that is not in the tree):
// the fragment listing the chat conversations. The stand-in chat SDK has no account and no messages, so the
// list starts empty; it tells the load-finish listener once it has loaded, and reports a click on a row.
package com.hyphenate.easeui.ui;

import android.os.Bundle;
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

import java.util.ArrayList;

public class EaseConversationListFragment extends Fragment {

    public EaseConversationList conversationListView;
    private TextView titleBar;
    private boolean titleHidden;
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
        if (listener != null && conversationListView != null && isAdded() && getActivity() != null
                && conversationListView.adapter != null && getView() != null && isResumed()) {
            listener.loadMessageFinish();
        }
    }

    public interface EaseConversationListItemClickListener {
        void onListItemClicked(EMConversation conversation);
    }
}
