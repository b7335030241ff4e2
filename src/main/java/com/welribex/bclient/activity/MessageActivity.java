/*
 * Shows the chat conversation list held in a fragment of this layout, under a title bar with back
 * and clear-list buttons and the current legwork contact's name and phone. onCreate binds views,
 * looks up the fragment and registers this activity as its item-click and load-finished listener.
 * When the fragment reports messages loaded, loadMessageFinish makes this activity the adapter's
 * user loader, so the adapter obtains per-vendor user info through loadMessageUser's REST call. A
 * tapped conversation opens ChatActivity, carrying that loaded user info when the adapter has it.
 */
package com.welribex.bclient.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.hyphenate.chat.EMConversation;
import com.hyphenate.easeui.domain.MessageUser;
import com.hyphenate.easeui.interfaces.OnLoadMessageFinishListener;
import com.hyphenate.easeui.interfaces.OnLoadMessageUserListener;
import com.hyphenate.easeui.ui.EaseConversationListFragment;
import com.jakewharton.rxbinding.view.RxView;
import com.welribex.b2bclient.network.RESTApiImpl;
import com.welribex.bclient.App;
import com.welribex.bclient.R;
import com.welribex.bclient.bean.LegworkInfo;
import com.welribex.bclient.business.UserBusiness;
import com.welribex.bclient.present.MessagePresenter;
import com.welribex.library_chat.ui.ChatActivity;

import java.util.HashMap;
import java.util.Map;

import nucleus.factory.RequiresPresenter;

import org.json.JSONObject;

import rx.Observable;

@RequiresPresenter(MessagePresenter.class)
public class MessageActivity extends BaseActivity<MessagePresenter> implements OnLoadMessageFinishListener, OnLoadMessageUserListener {

    @Bind(R.id.title_left_bt)
    ImageButton titleLeftBt;
    @Bind(R.id.title_right_bt)
    Button titleRightBt;
    @Bind(R.id.activity_message_username)
    TextView mUsername;
    @Bind(R.id.activity_message_userphone)
    TextView mUserphone;

    /**
     * Assigned in onCreate; every other method dereferences it, so none of them may run before
     * onCreate.
     */
    EaseConversationListFragment conversationListFragment;
    EaseConversationListFragment.EaseConversationListItemClickListener conversationItemClickListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        ButterKnife.bind(this);
        initTitleBar(true, "消息", false);
        titleLeftBt.setOnClickListener(v -> onBackClick(v));
        titleRightBt.setVisibility(View.VISIBLE);
        titleRightBt.setText("清空列表");
        RxView.clicks(titleRightBt).subscribe(v ->
                showClearConfirmDialog(v));
        // The fragment is declared in the layout inflated above, so this lookup must follow
        // setContentView; get(0) takes the first fragment the manager holds.
        conversationListFragment = (EaseConversationListFragment) getSupportFragmentManager().getFragments().get(0);
        conversationListFragment.hideTitleBar();
        // Kept in a field as well as passed to the fragment, so the listener object stays
        // reachable from this activity.
        conversationItemClickListener = conversation -> onConversationClicked(conversation);
        conversationListFragment.setConversationListItemClickListener(conversationItemClickListener);
        conversationListFragment.setLoadMessageFinishListener(this);
        // The App may hold no legwork info; both text views are then blanked instead of left with
        // layout defaults.
        LegworkInfo info = ((App) getApplication()).getLegworkInfo();
        if (info != null) {
            mUsername.setText(String.format("示例外勤:%s", info.getName()));
            mUserphone.setText(info.getPhone());
        } else {
            mUsername.setText("");
            mUserphone.setText("");
        }

    }

    void onBackClick(View v) {
        this.finish();
    }

    /**
     * Three fixed system account ids open the chat with only userId; any other id also gets the
     * adapter's MessageUser under userInfo when one has been loaded for it, otherwise only userId.
     */
    void onConversationClicked(EMConversation conversation) {
        // Stays null when the list view has no adapter yet.
        Map<String, MessageUser> messageUsers = null;
        if (conversationListFragment.conversationListView.adapter != null) {
            messageUsers = conversationListFragment.conversationListView.adapter.getMessageUsers();
        }
        switch (conversation.getUserName()) {
            case "wlw_sys_wl":
                startActivity(new Intent(this, ChatActivity.class)
                        .putExtra("userId", conversation.getUserName()));
                break;
            case "wlw_sys_tz":
                startActivity(new Intent(this, ChatActivity.class)
                        .putExtra("userId", conversation.getUserName()));
                break;
            case "wlw_sys_hd":
                startActivity(new Intent(this, ChatActivity.class)
                        .putExtra("userId", conversation.getUserName()));
                break;
            default:
                // Pass the loaded user info along when the adapter has it
                if (messageUsers.get(conversation.getUserName()) != null) {
                    Intent intent = new Intent(this, ChatActivity.class);
                    intent.putExtra("userId", conversation.getUserName());
                    intent.putExtra("userInfo", messageUsers.get(conversation.getUserName()));
                    startActivity(intent);
                } else {
                    startActivity(new Intent(this, ChatActivity.class)
                            .putExtra("userId", conversation.getUserName()));
                }
                break;
        }
    }

    /**
     * The Void parameter matches the click events emitted by RxView.clicks, which carry no
     * payload.
     */
    void showClearConfirmDialog(Void v) {
        new AlertDialog.Builder(this).setTitle("清空消息列表")
                .setMessage("确认清空消息列表？")
                .setPositiveButton("确定", (di, i) -> clearConversationList(di, i)).setNegativeButton("取消", (di, i) -> di.dismiss()).create().show();
    }

    /**
     * Empties only the adapter's in-memory conversation list and redraws it; notifyDataSetChanged
     * must follow the clear or the list view keeps showing stale rows. The dialog is dismissed
     * last.
     */
    void clearConversationList(DialogInterface di, int i) {
        conversationListFragment.conversationListView.adapter.conversationList.clear();
        conversationListFragment.conversationListView.adapter.notifyDataSetChanged();
        di.dismiss();
    }

    @Override
    public void loadMessageFinish() {
        // Once messages are loaded, let the adapter fetch user info through this activity
        conversationListFragment.conversationListView.adapter.setLoadMessageUserListener(this);
    }

    @Override
    public Observable<JSONObject> loadMessageUser(String vendorUserNo) {
        Map<String, String> params = new HashMap<>();
        // 用户账号
        params.put("customerUserNo", UserBusiness.getUserId());
        // 供应商账号
        params.put("vendorUserNo", vendorUserNo);
        return RESTApiImpl.getHxInfoById(params, null);
    }

}
