/*
 * Receives JPush broadcasts and acts on each one by its action. Registration, custom-message,
 * rich-push and connection events are only logged. A delivered notification becomes a MessageBean,
 * is stored through DbMessage and is then announced with a local broadcast. An opened notification
 * becomes a MessageBean whose url and type decide which screens start. buildMessageBean serves
 * both the store and open paths and creates the DbMessage that saveMessage then uses, and
 * onReceive prints and swallows every exception.
 */
package com.welribex.bclient.core.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.orhanobut.logger.Logger;
import com.welribex.b2bclient.network.util.ApplicationUtil;
import com.welribex.bclient.App;
import com.welribex.bclient.activity.WebActivity;
import com.welribex.bclient.activity.WebHotActivity;
import com.welribex.bclient.activity.active.mixdiscount.MixDiscountAcitivity;
import com.welribex.bclient.activity.active.mixgift.MixGiftActivity;
import com.welribex.bclient.activity.active.singlediscount.SingleDiscountActivity;
import com.welribex.bclient.activity.active.singlegift.SingleGiftActivity;
import com.welribex.bclient.activity.promotions.FlashSaleActivity;
import com.welribex.bclient.bean.message.MessageBean;
import com.welribex.bclient.business.UserBusiness;
import com.welribex.bclient.core.db.DbMessage;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class WlwBClientPushReciver extends BroadcastReceiver {
    private static final String LOG_TAG = "JIGUANG-Example";
    /**
     * Created on first use inside buildMessageBean and reused for later notifications handled by
     * the same receiver instance.
     */
    DbMessage dbMessage;

    // 打印所有的 intent extra 数据
    private static String bundleToString(Bundle bundle) {
        // Builds one log line per extra. The notification id and the connection flag use their own
        // typed getters because getString returns null for a non-String value. The JSON in the
        // extra string is expanded key by key, so {"type":1} prints as key:cn.jpush.android.EXTRA,
        // value: [type - 1]. A null bundle throws here, and the catch in onReceive absorbs it.
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            }else if(key.equals("cn.jpush.android.CONNECTION_CHANGE")){
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals("cn.jpush.android.EXTRA")) {
                if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                    Logger.i(LOG_TAG, "This message has no Extra data");
                    // An empty or missing extra string is logged and skipped instead of being
                    // parsed.
                    continue;
                }

                try {
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    Iterator<String> it = json.keys();

                    while (it.hasNext()) {
                        String myKey = it.next();
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    // Malformed extra JSON only loses its own lines; the lines already appended
                    // stay in the log text.
                    Logger.e(LOG_TAG, "Get message extra JSON error!");
                }

            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }

    private void handleMessage(Context context,Bundle bundle) {
    }

    private void saveMessage(Bundle bundle) {
        // buildMessageBean runs first because it is what creates dbMessage; on a fresh receiver,
        // calling save2 before it would dereference null.
        MessageBean messageBean = buildMessageBean(bundle);
        dbMessage.save2(messageBean);
    }

    /**
     * Takes the notification title, alert text and id from the JPush extras, then lets the JSON
     * extra string override title and content and supply type, extra and url. Example: extra
     * {"type":4,"extra":"88"} gives type 4 and extra "88", while actionName stays the notification
     * title. A new bean is returned even when the JSON fails to parse.
     */
    private MessageBean buildMessageBean(Bundle bundle) {
        if (dbMessage == null) {
            dbMessage = new DbMessage(App.getInstance());
        }

        String title = bundle.getString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE");
        String content = bundle.getString("cn.jpush.android.ALERT");
        String extra = bundle.getString("cn.jpush.android.EXTRA");
        MessageBean messageBean = new MessageBean();
        // The current time in milliseconds also becomes pkNo, so two notifications built within
        // the same millisecond share the same pkNo.
        messageBean.actionDate = String.valueOf(System.currentTimeMillis());
        messageBean.detail = content;
        messageBean.actionName = title;
        messageBean.actionId = String.valueOf(bundle.getInt("cn.jpush.android.NOTIFICATION_ID"));
        messageBean.pkNo = messageBean.actionDate;

        messageBean.userNo = UserBusiness.getUserId();
        messageBean.userName = UserBusiness.getUserName();
        try {
            // A missing extra is parsed as an empty object, so every has check is false and the
            // notification fields are kept.
            JSONObject json = new JSONObject(extra == null ? "{}" : extra);
            if (json.has("type")) {
                // getInt throws when type cannot be read as a number; the catch below then leaves
                // every later key unread, while fields already set remain.
                messageBean.type = json.getInt("type");
            }
            if (json.has("extra")) {
                messageBean.extra = json.getString("extra");
            }
            if (json.has("url")) {
                messageBean.url = json.getString("url");
            }

            if (json.has("title")) {
                messageBean.actionName = json.getString("title");
            }

            if (json.has("content")) {
                messageBean.detail = json.getString("content");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return messageBean;
    }

    /**
     * Dispatches on the intent action; unknown actions are only logged.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            Bundle bundle = intent.getExtras();
            // bundleToString runs for every broadcast, before the action is checked.
            Logger.d(LOG_TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + bundleToString(bundle));

            if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
                String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
                Logger.d(LOG_TAG, "[MyReceiver] 接收Registration Id : " + regId);

            } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
                Logger.d(LOG_TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
                handleMessage(context,bundle);

            } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
                Logger.d(LOG_TAG, "[MyReceiver] 接收到推送下来的通知");
                int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
                Logger.d(LOG_TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);
                // Stores the message first, then sends the local com.jpush.recpushmsg broadcast,
                // which carries no extras.
                saveMessage(bundle);
                context.sendBroadcast(new Intent("com.jpush.recpushmsg"));
            } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                Logger.d(LOG_TAG, "[MyReceiver] 用户点击打开了通知");

                MessageBean messageBean = null;
                messageBean = buildMessageBean(bundle);
                if (messageBean != null) {
                    if (!TextUtils.isEmpty(messageBean.url)) {
                        Intent i = new Intent(context, WebActivity.class);
                        i.putExtra("title", messageBean.actionName);
                        i.putExtra("url",messageBean.url);
                        // FLAG_ACTIVITY_NEW_TASK is required because a receiver context is not an
                        // Activity; CLEAR_TOP removes activities above an existing instance of the
                        // target.
                        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(i);//打开自定义的Activity
                    }
                }
                // Seconds since the epoch (for example, 1234567 ms becomes 1234), passed as
                // timeCurrent to the web pages of types 1 and 2.
                long timestamp = System.currentTimeMillis()/1000;

                // The url branch above does not stop this one, so a notification with both a url
                // and a known type starts two screens.
                if (messageBean != null) {
                    if (messageBean.type == 1) {/*转盘*/
                        // Types 1 and 2 open the same web page under different hash routes. The
                        // page URL is filled with the user id, area id, login name, the extra
                        // value as prizeId, and the timestamp.
                        WebHotActivity.startWebHotNewTask(context, String.format(ApplicationUtil.getBaseUrl() + "resources/activity/index.html#/zhuanpan?userNo=%s&areaId=%s&userName=%s&prizeId=%s&timeCurrent=%s", UserBusiness.getUserId(), UserBusiness.getUserAreaId(), UserBusiness.getLoginName(),messageBean.extra, String.valueOf(timestamp)));
                    } else if (messageBean.type == 2) {
                        WebHotActivity.startWebHotNewTask(context, String.format(ApplicationUtil.getBaseUrl() + "resources/activity/index.html#/fanpai?userNo=%s&areaId=%s&userName=%s&prizeId=%s&timeCurrent=%s", UserBusiness.getUserId(), UserBusiness.getUserAreaId(), UserBusiness.getLoginName(),messageBean.extra, String.valueOf(timestamp)));
                    } else if (messageBean.type == 3) {
                        // Type 3 opens the flash sale screen without extras.
                        Intent i = new Intent(context, FlashSaleActivity.class);
                        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(i);//打开自定义的Activity
                    } else if (4 == messageBean.type) {
                        // Types 4 to 7 each open a promotion screen and pass the extra value as
                        // promotionIdFLG; any other type opens nothing here.
                        Intent intent2 = new Intent(context, SingleGiftActivity.class);
                        intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent2.putExtra("promotionIdFLG", messageBean.extra);
                        context.startActivity(intent2);
                    } else if (5 == messageBean.type) {
                        Intent i = new Intent(context, MixGiftActivity.class);
                        i.putExtra("promotionIdFLG", messageBean.extra);
                        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(i);
                    } else if (6 == messageBean.type) {
                        Intent i = new Intent(context, SingleDiscountActivity.class);
                        i.putExtra("promotionIdFLG", messageBean.extra);
                        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(i);
                    } else if (7 == messageBean.type) {
                        Intent i = new Intent(context, MixDiscountAcitivity.class);
                        i.putExtra("promotionIdFLG", messageBean.extra);
                        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(i);
                    }
                }
            } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
                Logger.d(LOG_TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));

            } else if("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())){
                // The connection state is read from the intent directly and defaults to false when
                // absent.
                boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
                Logger.w(LOG_TAG, "[MyReceiver]" + intent.getAction() +" connected state change to "+connected);
            } else {
                Logger.d(LOG_TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
            }
        } catch (Exception e) {
            // Any failure in the dispatch, such as a null extras bundle or an activity that cannot
            // start, is printed here and the broadcast is dropped.
            e.printStackTrace();
        }

    }


}
