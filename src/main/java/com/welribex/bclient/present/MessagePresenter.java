/*
 * Presenter for MessageActivity that adds nothing to its base class beyond calling the inherited
 * onCreate.
 */
package com.welribex.bclient.present;

import android.os.Bundle;

import com.welribex.bclient.activity.MessageActivity;

/**
 * @desc 消息中心控制类
 */
public class MessagePresenter extends BasePresenter<MessageActivity> {


    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
    }


}
