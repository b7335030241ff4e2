/*
 * Shows the "userId" extra both as the title and inside a single centered TextView that forms the
 * whole layout. A missing extra gives a null title and the text "null" inside the message.
 */
package com.welribex.library_chat.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 聊天页：与 "userId" 所指用户的会话（可带 "userInfo"，即 MessageUser）。
 * 聊天 SDK 没有账号和消息，页面只显示会话对象。
 */
public class ChatActivity extends AppCompatActivity {

    public static final String EXTRA_USER_ID = "userId";
    public static final String EXTRA_USER_INFO = "userInfo";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String userId = getIntent().getStringExtra(EXTRA_USER_ID);
        setTitle(userId);
        TextView view = new TextView(this);
        view.setGravity(Gravity.CENTER);
        view.setText("与 " + userId + " 的会话\n暂无消息");
        setContentView(view);
    }
}
