/*
 * Static helpers that fire one-off REST calls and act inside their subscribe callbacks. One
 * fetches image-upload keys, initialises ImageUpload and announces it on EventBus. Another caches
 * the user's area list into local storage on a background thread. A third adds a product to the
 * cart and notifies listeners. No method returns anything, so results surface only through toasts,
 * EventBus posts or the ChangeShopNum callback.
 */
package com.welribex.bclient.business;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import com.alibaba.sdk.android.wlw.ImageUpload;
import com.google.gson.reflect.TypeToken;
import com.welribex.b2bclient.network.RESTApiImpl;
import com.welribex.bclient.R;
import com.welribex.bclient.bean.AreaInfo;
import com.welribex.bclient.bean.EventBusInfo;
import com.welribex.bclient.bean.EventBusType;
import com.welribex.bclient.utils.AreaUtils;
import com.welribex.bclient.utils.JSONUtils;
import com.welribex.bclient.utils.T;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 公用的请求
 */
public class CommonRequest {
    /**
     * 获取图片上传的密钥并初始化ImageUpload
     * @param activity
     */
    public static void initImageUpload(Activity activity) {
        HashMap<String, String> params = new HashMap<String, String>();
        RESTApiImpl.getAliSignKey(params,null)
                .subscribe(result -> {
                    // Only a code of 200 goes on; any other code is dropped without a message.
                    if (result.getCode() == 200) {
                        String accessKeyId = "";
                        String accessKeySecret = "";
                        try {
                            // Each key is read only when present, so a reply missing one does not
                            // throw here.
                            if (result.getData().has("keyId"))
                                accessKeyId = result.getData().getString("keyId");
                            if (result.getData().has("keySecret"))
                                accessKeySecret = result.getData().getString("keySecret");
                            ImageUpload.getInstance().init(activity.getApplicationContext(),accessKeyId, accessKeySecret,"http://img.example","www-bucket-example","B");
                            // ALIOOSKEY is posted only after init has returned, so subscribers
                            // receive it once ImageUpload has been initialised.
                            EventBusInfo info = new EventBusInfo(EventBusType.ALIOOSKEY,null);
                            EventBus.getDefault().post(info);
                        } catch (JSONException e) {
                            // A JSONException from getString skips both init and the ALIOOSKEY
                            // post, and is only logged.
                            e.printStackTrace();
                        }
                    }
                }, error -> {
                    // Any error on the stream shows the network-error toast, whatever its cause.
                    T.show(R.string.error_net);
                });
    }

    /**
     * 获取地区列表
     */
    public static void loadAreaList(final Context context) {
        HashMap<String, String> params = new HashMap<>();
        params.put("areaid", UserBusiness.getUserAreaId());
        RESTApiImpl.getArea(params, null)
                .subscribe(result -> {
                    if (result.getCode() == 200) {
                        JSONObject json = result.getData();
                        try {
                            // Without an areas key the locally stored area list is left as it was.
                            if (json.has("areas")) {
                                // The array is turned back into a string so the worker thread can
                                // parse it with Gson into AreaInfo objects.
                                final String areasJson = json.getJSONArray("areas").toString();
                                // Parsing and the storage rewrite run on a plain thread, and
                                // nothing is reported back when it finishes.
                                new Thread() {
                                    @Override
                                    public void run() {
                                        List<AreaInfo> lstArea = JSONUtils.fromJsonList(areasJson, new TypeToken<List<AreaInfo>>() {
                                        });
                                        // deleteAll before saveAll replaces the stored areas
                                        // wholesale, so a reader between the two calls finds none.
                                        AreaUtils.getInstance(context).deleteAll();
                                        AreaUtils.getInstance(context).saveAll(lstArea);
                                    }
                                }.start();
                            }
                        } catch (Exception e) {
                            // This catch covers only work on the subscriber's thread; an exception
                            // inside the started thread is not caught here.
                            e.printStackTrace();
                        }
                    }
                }, error -> {
                    T.show(R.string.error_net);
                });

    }

    /**
     * 添加到购物车
     * @param userNo
     * @param qty
     * @param desc
     * @param dialog
     */
    public static void addToCart(String userNo, String qty, String desc, String areaid, String pkno, String demo, ProgressDialog dialog, ChangeShopNum changeShopNum) {
        RESTApiImpl.addCart2(userNo, qty, desc, areaid, pkno, demo, "",dialog)
                .subscribe(result -> {
                    if (result.getCode() == 200) {
                        T.show("加入购物车成功");
                        // REFRESHH5CARTNUM is posted on every successful add, whether or not a
                        // callback was given.
                        EventBus.getDefault().post(new EventBusInfo(EventBusType.REFRESHH5CARTNUM, ""));
                        if (changeShopNum != null) {
                            try {
                                // The callback runs before REFRESHCATNUM is posted; if CARTPKNO is
                                // missing, getString throws and neither the callback nor that
                                // event happens.
                                changeShopNum.onCartNumber(result.getData().getString("CARTPKNO"));
                                EventBus.getDefault().post(new EventBusInfo(EventBusType.REFRESHCATNUM, ""));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                    } else {
                        // Non-200 replies show the server's own message instead of the success
                        // toast.
                        T.show(result.getMsg());
                    }
                }, error -> {
                    // Stream errors here use the server-error toast, unlike the two loaders above,
                    // which use the network-error toast.
                    T.show(R.string.error_server);
                });
    }
}
