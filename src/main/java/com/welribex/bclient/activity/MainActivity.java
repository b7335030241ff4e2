/*
 * Hosts the app's four bottom tabs (home, category, cart, user) and the startup work around them.
 * onCreate sends users who are not logged in to a login screen, shows the home tab, wires tab
 * clicks, and starts the user-info refresh, the LegworkInfo lookup and the update check. Results
 * arrive through RxJava subscribers and EventBus events. switchTab hides every existing fragment
 * in one transaction, recolours the tab icons, then shows or lazily adds the chosen fragment,
 * while isLoggedIn gates tab clicks. The update path runs from checkForUpdate through
 * handleVersionResponse and showUpdateDialog to downloadApk, which writes apkPath before
 * installApk opens the package installer.
 */
package com.welribex.bclient.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.welribex.app.update.bean.StatisticsInfo;
import com.welribex.app.update.util.PhoneUtil;
import com.welribex.app.update.util.SystemUtils;
import com.welribex.app.update.util.UpdateUtils;
import com.welribex.b2bclient.network.RESTApiImpl;
import com.welribex.b2bclient.network.model.CommonResult;
import com.welribex.b2bclient.network.model.CommonResultArray;
import com.welribex.b2bclient.network.model.UpdateVersionBean;
import com.welribex.b2bclient.network.model.UserInfo;
import com.welribex.b2bclient.network.util.L;
import com.welribex.bclient.App;
import com.welribex.bclient.R;
import com.welribex.bclient.activity.base.SupportBaseActivity;
import com.welribex.bclient.activity.cart.CartFragment;
import com.welribex.bclient.activity.category.CategoryFragment;
import com.welribex.bclient.activity.home.HomeIndexFragment;
import com.welribex.bclient.activity.login.LoginActivity;
import com.welribex.bclient.bean.EventBusInfo;
import com.welribex.bclient.bean.EventBusType;
import com.welribex.bclient.bean.GetLocationInfo;
import com.welribex.bclient.bean.LegworkInfo;
import com.welribex.bclient.business.UserBusiness;
import com.welribex.bclient.fragment.UserFragment;
import com.welribex.bclient.utils.ActivityManager;
import com.welribex.bclient.utils.AndroidBarUtils;
import com.welribex.bclient.utils.BitmapUtil;
import com.welribex.bclient.utils.FileUtil;
import com.welribex.bclient.utils.GetlocationUtil;
import com.welribex.bclient.utils.PBUtil;
import com.welribex.bclient.utils.SpUtil;
import com.welribex.bclient.utils.T;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.thin.downloadmanager.DefaultRetryPolicy;
import com.thin.downloadmanager.DownloadRequest;
import com.thin.downloadmanager.DownloadStatusListenerV1;
import com.thin.downloadmanager.ThinDownloadManager;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class MainActivity extends SupportBaseActivity implements View.OnClickListener {

    /**
     * Request code used when the cart tab sends the user to log in; onActivityResult opens tab 2
     * when it comes back with RESULT_OK.
     */
    private static final int REQUEST_CART_LOGIN = 1;

    /**
     * Request code for a login started from the user tab; a RESULT_OK return opens tab 3.
     */
    private static final int REQUEST_MINE_LOGIN = 2;

    /**
     * Bottom bar views, one label, icon and container per tab in the order home, category, cart,
     * user. MainActivity$$ViewBinder fills them during ButterKnife.bind in onCreate, so they are
     * null before that call.
     */
    @Bind(R.id.ac_index_index_tv)public TextView mIndex_tv;
    @Bind(R.id.ac_index_index_iv)public  ImageView mIndex_iv;
    @Bind(R.id.ac_index_index_ly)public LinearLayout mIndex_ly;
    @Bind(R.id.ac_index_type_tv)public TextView mType_tv;
    @Bind(R.id.ac_index_type_iv)public ImageView mType_iv;
    @Bind(R.id.ac_index_type_ly)public LinearLayout mType_ly;
    @Bind(R.id.ac_index_shop_car_tv)public TextView mShopCar_tv;
    @Bind(R.id.ac_index_shop_car_iv)public ImageView mShopCar_iv;
    @Bind(R.id.ac_index_shop_car_ly)public RelativeLayout mShopCar_ly;
    @Bind(R.id.ac_index_mine_tv)public TextView mMine_tv;
    @Bind(R.id.ac_index_mine_iv)public ImageView mMine_iv;
    @Bind(R.id.ac_index_mine_ly)public LinearLayout mMine_ly;
    /**
     * Time in milliseconds of the last back press that showed the exit hint; onKeyDown compares
     * against it to require a second press within 2000 ms.
     */
    private long lastBackPressTime;
    /**
     * Target file of the latest APK download, set by downloadApk and read by the completion
     * callback and by checkInstallPermission.
     */
    private String apkPath;

    /**
     * Badge filled by updateMessageCount; it is hidden when the count is "0" or the response code
     * is not 200.
     */
    @Bind(R.id.tv_message_count)
    public TextView tvMessageCount;

    /**
     * Tab fragments are created lazily by switchTab and kept for reuse, so a null field means that
     * tab has not been added yet. categoryFragment is also reset to null on an account change.
     */
    private HomeIndexFragment homeFragment;
    private CategoryFragment categoryFragment;
    private CartFragment cartFragment;
    private UserFragment userFragment;
    /**
     * downloadDialog shows download progress and updateDialog offers the update; showUpdateDialog
     * checks both, so a new prompt never opens while either is on screen.
     */
    private MaterialDialog downloadDialog;
    private MaterialDialog updateDialog;
    private boolean isLoggedIn = true;// 用户所在区域不为空时为 true，控制底部栏能否切换页面


    /**
     * Builds one of two prompts. With showCancel false the dialog cannot be dismissed, and
     * installing starts a download without a cancel button. With showCancel true it adds cancel
     * plus a do-not-remind choice.
     */
    private void showUpdateDialog(UpdateVersionBean data, boolean showCancel) {
        // Returns early if an update or download dialog is already visible, for example when
        // checkForUpdate runs again while a download is still in progress.
        if ((updateDialog != null && updateDialog.isShowing() || (downloadDialog != null && downloadDialog.isShowing()))) {
            return;
        }
        if (!showCancel) {// 强制更新
            updateDialog = new MaterialDialog.Builder(this)
                    .title(R.string.find_new_version)
                    .content(getString(R.string.update_content, data.getData().getVerLog()))
                    .positiveText(R.string.immediately_install)
                    .cancelable(false)
                    .canceledOnTouchOutside(false)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            downloadUpdateInBackground(data, dialog, which);
                        }
                    })
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                        }
                    })
                    .build();
        } else {// 不强制更新
            updateDialog = new MaterialDialog.Builder(this)
                    .title(R.string.find_new_version)
                    .content(getString(R.string.update_content, data.getData().getVerLog()))
                    .positiveText(R.string.immediately_install)
                    .negativeText(R.string.cancel)
                    .neutralText(R.string.not_alert_download)
                    .canceledOnTouchOutside(false)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            downloadUpdateWithProgress(data, dialog, which);
                        }
                    })
                    .onNeutral(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            // Storing the offered version number under "updatenewversion" makes
                            // handleVersionResponse skip the optional prompt until the server
                            // offers a different number.
                            UserBusiness.saveInt("updatenewversion", data.getData().getVerNum());
                        }
                    })
                    .build();
        }
        updateDialog.show();
    }

    /**
     * Optional-update path: passes true so the progress dialog gets a cancel button that stops the
     * download.
     */
    void downloadUpdateWithProgress(UpdateVersionBean data, @NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        downloadApk(data.getData().getUrl(), true);
    }

    /**
     * Forced-update path: passes false, so the progress dialog has no buttons and cannot be
     * cancelled.
     */
    void downloadUpdateInBackground(UpdateVersionBean data, @NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        downloadApk(data.getData().getUrl(), false);
    }

    /**
     * Downloads the APK at url to new_version.apk in the app's download directory and opens the
     * installer on success. showCancel only chooses which progress dialog appears. The request is
     * queued before that dialog is built, so every callback checks downloadDialog for null before
     * touching it.
     */
    private void downloadApk(final String url, boolean showCancel) {
        String extStorageDirectory;
        extStorageDirectory = FileUtil.getDirPath(getApplicationContext(), "download/");
        apkPath = extStorageDirectory + "new_version.apk";
        File file = new File(extStorageDirectory);
        // An old file at apkPath is deleted first, and if deletion fails the download is abandoned
        // with a failure toast. When the directory is missing it is created instead, since no old
        // file can exist there.
        if (file.exists()) {
            File file1 = new File(apkPath);
            if (file1.exists()) {
                if (!file1.delete()) {
                    T.show(R.string.apk_download_failed);
                    return;
                }
            }
        } else {
            file.mkdirs();
        }
        ThinDownloadManager downloadManager;
        downloadManager = new ThinDownloadManager();
        // The retry policy gives a 60000 ms timeout, one retry and a backoff multiplier of 1.
        DownloadRequest downloadRequest = new DownloadRequest(Uri.parse(url))
                .setDestinationURI(Uri.parse(apkPath))
                .setPriority(DownloadRequest.Priority.HIGH)
                .setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1f))
                .setStatusListener(new DownloadStatusListenerV1() {
                    @Override
                    public void onDownloadComplete(DownloadRequest downloadRequest) {
                        // Both terminal callbacks release the manager, because each downloadApk
                        // call creates its own ThinDownloadManager.
                        downloadManager.release();
                        if (downloadDialog != null && downloadDialog.isShowing()) {
                            downloadDialog.dismiss();
                        }
                        // Reads the apkPath field rather than a local copy, so it installs
                        // whatever path the most recent downloadApk call set.
                        installApk(apkPath);
                    }

                    @Override
                    public void onDownloadFailed(DownloadRequest downloadRequest, int errorCode, String errorMessage) {
                        downloadManager.release();
                        if (downloadDialog != null && downloadDialog.isShowing()) {
                            downloadDialog.dismiss();
                        }
                        // Failures with error code 1008 close the dialog silently; every other
                        // code also shows apk_download_failed.
                        if (errorCode != 1008)
                            T.show(R.string.apk_download_failed);
                    }

                    @Override
                    public void onProgress(DownloadRequest downloadRequest, long l, long l1, int i) {
                        if (downloadDialog != null && downloadDialog.isShowing()) {
                            downloadDialog.setProgress(i);
                        }
                    }
                });
        // The returned id lets the cancel button of the optional-update dialog cancel exactly this
        // request.
        int downloadId = downloadManager.add(downloadRequest);
        if (showCancel) {
            downloadDialog = new MaterialDialog.Builder(this)
                    .title(R.string.downloading_app)
                    .positiveText(R.string.cancel)
                    .progress(false, 100, false)
                    .cancelable(false)
                    .canceledOnTouchOutside(false)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            downloadManager.cancel(downloadId);
                        }
                    }).show();
        } else {
            downloadDialog = new MaterialDialog.Builder(this)
                    .title(R.string.downloading_app)
                    .progress(false, 100, false)
                    .cancelable(false)
                    .canceledOnTouchOutside(false)
                    .show();
        }
    }

    /**
     * Handles returns from login. On RESULT_OK it recomputes isLoggedIn from the stored area id
     * and opens the tab that asked for login: 4 (from onCreate) goes to home, REQUEST_CART_LOGIN
     * to cart and REQUEST_MINE_LOGIN to user. Other request codes and results that are not OK
     * change nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            isLoggedIn = !TextUtils.isEmpty(UserBusiness.getUserAreaId());
            switch (requestCode) {
                case 4:
                    switchTab(0);
                    break;
                case REQUEST_CART_LOGIN:
                    switchTab(2);
                    break;
                case REQUEST_MINE_LOGIN:
                    switchTab(3);
                    break;
            }
        }


    }

    int currentTab;

    /**
     * EventBus subscriber, registered in onCreate. A CHANGEFRAGMENT event carries the tab index as
     * data that must parse as an int; for example "2" opens the cart. CHANGEACCOUNT returns to
     * home and clears the categoryFragment reference, so the next category visit adds a new
     * instance. REFRESHCATNUM reloads the badge count.
     */
    @Subscribe
    public void onChangeFragmentEvent(EventBusInfo event) {

        if (event.getType() == EventBusType.CHANGEFRAGMENT) {
            int id = Integer.parseInt(event.getData().toString());
            switchTab(id);
        }

        if (event.getType() == EventBusType.CHANGEACCOUNT) {// 如果更换了账号,则返回主页
            switchTab(0);
            categoryFragment = null;
        }

        if (event.getType() == EventBusType.REFRESHCATNUM) {// 刷新消息数目
            refreshMessageCount();
        }
    }

    /**
     * Shows tab id (0 home, 1 category, 2 cart, 3 user) in one transaction. All existing tab
     * fragments are hidden first, then the chosen one is shown or, on first use, created and added
     * to the content frame. An id outside 0 to 3 queues the hides and greys every icon, but the
     * transaction is never committed.
     */
    private void switchTab(int id) {
        android.support.v4.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        WebView webView = new WebView(getApplicationContext());
        hideFragments(transaction);
        updateTabIcons(id);
        switch (id) {
            case 0: // 首页
                if (homeFragment != null) {
                    transaction.show(homeFragment).commit();
                } else {
                    homeFragment = new HomeIndexFragment();
                    transaction.add(R.id.ac_index_fragmentcontent_fl, homeFragment).commit();
                }
                break;
            case 1: // 分类
                // Logs an analytics event each time the category tab is opened.
                MobclickAgent.onEvent(MainActivity.this, "fenlei");
                if (categoryFragment == null) {
                    categoryFragment = new CategoryFragment();
                    transaction.add(R.id.ac_index_fragmentcontent_fl, categoryFragment).commit();
                } else {
                    transaction.show(categoryFragment).commit();
                }
                break;
            case 2: // 购物车
                if (cartFragment != null) {
                    transaction.show(cartFragment).commit();
                } else {
                    cartFragment = new CartFragment();
                    transaction.add(R.id.ac_index_fragmentcontent_fl, cartFragment).commit();

                }
                break;
            case 3: // 我的
                if (userFragment != null) {
                    transaction.show(userFragment).commit();
                } else {
                    userFragment = UserFragment.newInstance();
                    transaction.add(R.id.ac_index_fragmentcontent_fl, userFragment).commit();
                }
                break;
        }
    }

    /**
     * Adds a hide for every fragment created so far; the caller's show or add in the same
     * transaction then leaves the chosen tab as the only visible one.
     */
    private void hideFragments(FragmentTransaction transaction) {
        if (transaction != null) {
            if (homeFragment != null)
                transaction.hide(homeFragment);
            if (categoryFragment != null)
                transaction.hide(categoryFragment);
            if (cartFragment != null)
                transaction.hide(cartFragment);
            if (userFragment != null)
                transaction.hide(userFragment);
        }
    }

    /**
     * Resets all four tabs to grey text and plain icons, then highlights only the tab at index
     * with text_color_one and its orange icon. Any other index leaves all tabs grey.
     */
    private void updateTabIcons(int index) {
        // icon变灰
        mIndex_tv.setTextColor(getResources().getColor(R.color.base_textcolor_main_bottom));
        mType_tv.setTextColor(getResources().getColor(R.color.base_textcolor_main_bottom));
        mShopCar_tv.setTextColor(getResources().getColor(R.color.base_textcolor_main_bottom));
        mMine_tv.setTextColor(getResources().getColor(R.color.base_textcolor_main_bottom));

        mIndex_iv.setImageResource(R.mipmap.home);
        mType_iv.setImageResource(R.mipmap.classify);
        mShopCar_iv.setImageResource(R.mipmap.cart);
        mMine_iv.setImageResource(R.mipmap.user);
        // 把选中的icon变橙

        switch (index) {
            case 0:
                mIndex_iv.setImageResource(R.mipmap.home_orange);
                mIndex_tv.setTextColor(getResources().getColor(R.color.text_color_one));
                break;
            case 1:
                mType_tv.setTextColor(getResources().getColor(R.color.text_color_one));
                mType_iv.setImageResource(R.mipmap.classify_orange);
                break;
            case 2:
                mShopCar_tv.setTextColor(getResources().getColor(R.color.text_color_one));
                mShopCar_iv.setImageResource(R.mipmap.cart_orange);
                break;
            case 3:
                mMine_tv.setTextColor(getResources().getColor(R.color.text_color_one));
                mMine_iv.setImageResource(R.mipmap.user_orange);
                break;
        }
    }

    /**
     * Adds a fresh home fragment directly, without going through switchTab or hiding anything.
     * onCreate calls it once, and only the home label is recoloured here.
     */
    private void showHomeFragment() {
        mIndex_tv.setTextColor(getResources().getColor(R.color.text_color_one));// 启动时默认显示主页
        homeFragment = new HomeIndexFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.ac_index_fragmentcontent_fl, homeFragment).commit();
    }

    /**
     * Routes all four tab containers to onClick; this must run after ButterKnife.bind, or the
     * fields are still null.
     */
    private void bindClickListeners() {
        mIndex_ly.setOnClickListener(this);
        mType_ly.setOnClickListener(this);
        mShopCar_ly.setOnClickListener(this);
        mMine_ly.setOnClickListener(this);
    }


    /**
     * Tabs switch only when isLoggedIn is true. The cart and user tabs also need
     * UserBusiness.isLoggedIn(); otherwise they open LoginActivity with their own request code,
     * and the switch happens later in onActivityResult. Home and category clicks refresh the cart
     * quantity and a cart click refreshes the badge, even when isLoggedIn is false.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ac_index_index_ly:
                if (isLoggedIn) {
                    switchTab(0);
                }
                refreshCartQty();
                break;
            case R.id.ac_index_type_ly:
                if (isLoggedIn) {
                    switchTab(1);
                }
                refreshCartQty();
                break;
            case R.id.ac_index_shop_car_ly:
                if (isLoggedIn) {
                    if (!UserBusiness.isLoggedIn()) {
                        startActivityForResult(new Intent(this, LoginActivity.class), REQUEST_CART_LOGIN);
                    } else {
                        switchTab(2);
                    }
                }
                refreshMessageCount();
                break;
            case R.id.ac_index_mine_ly:
                if (isLoggedIn) {
                    if (!UserBusiness.isLoggedIn()) {
                        startActivityForResult(new Intent(this, LoginActivity.class), REQUEST_MINE_LOGIN);
                    } else {
                        switchTab(3);
                    }
                }
                break;
        }
    }


    /**
     * Fetches the user's details by the stored login name behind a progress dialog and passes the
     * UserInfo to onLoginResult; request errors are ignored.
     */
    private void refreshUserInfo() {
        final String loginName = UserBusiness.getLoginName();
        RESTApiImpl.getUserInfo(loginName, PBUtil.createProgressDialog(MainActivity.this))
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        onLoginResult(loginName, (UserInfo) o);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                }
                );
    }


    /**
     * On code 200 it copies the profile into UserBusiness storage. It then announces the change
     * with a CHANGEACCOUNT event, which onChangeFragmentEvent here turns into a return to home,
     * and with a login broadcast. Any other code sets the LOGIN_flag preference to false.
     */
    void onLoginResult(String loginNum, UserInfo user) {
        if (user.getCode() == 200) {
            SpUtil.putBoolean("LOGIN_flag", true);
            UserBusiness.setLoginName(loginNum);
            UserBusiness.setUserId(user.getData().getUserNo() + "");
            UserBusiness.setUserAreaId(user.getData().getAreaId() + "");
            UserBusiness.setUserMobile(user.getData().getBundingMobile());
            UserBusiness.setUserName(user.getData().getName());
            UserBusiness.setAccountNum(user.getData().getUserName());
            UserBusiness.setBindingMobile(user.getData().getBundingMobile());
            // A non-empty head image path without an http prefix is made absolute by prefixing the
            // image host. An empty path or one that already starts with http is stored unchanged.
            if (!TextUtils.isEmpty(user.getData().getHeadImg()) && !user.getData().getHeadImg().startsWith("http")) {
                UserBusiness.setUserImg("http://images.example/" + user.getData().getHeadImg());
            } else {
                UserBusiness.setUserImg(user.getData().getHeadImg());
            }
            // Coordinates are stored only when at least one is non-zero, so 0.0,0.0 counts as
            // missing. For example 30.5,0.0 is saved, giving position "30.5,0.0".
            if (!(user.getData().getLatitude() == 0.0 && user.getData().getLongitude() == 0.0)) {
                UserBusiness.setUserLat(user.getData().getLatitude() + "");
                UserBusiness.setUserLon(user.getData().getLongitude() + "");
                UserBusiness.setPosition(user.getData().getLatitude() + "," + user.getData().getLongitude());
            }
            UserBusiness.saveVersion();
            EventBus.getDefault().post(new EventBusInfo(EventBusType.CHANGEACCOUNT, null));// 通知账号已更换
            sendBroadcast(new Intent("com.welribex.app.action.login"));// 广播登录成功
        } else {
            SpUtil.putBoolean("LOGIN_flag", false);
        }
    }


    // 获取用户的商品数量
    private void refreshCartQty() {
        // Requests the cart goods quantity for the current user and area and posts its JSON array
        // as a GETUSErCARTQTY event for whichever screen displays it. Codes 200 and 4 are both
        // forwarded; other codes and errors are dropped.
        RESTApiImpl.getUserCartGoodsQty(UserBusiness.getUserId(), "", UserBusiness.getUserAreaId(), null)
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        CommonResultArray result = (CommonResultArray) o;
                        if (result.code == 200 || result.code == 4) {
                            EventBus.getDefault().post(new EventBusInfo(EventBusType.GETUSErCARTQTY, result.jsonArray.toString()));
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
    }


    /**
     * 刷新消息数目
     */
    private void refreshMessageCount() {
        // Loads the count shown on the badge and is called from onResume, cart clicks and
        // REFRESHCATNUM events. A failed request shows the error_net toast.
        RESTApiImpl.getCartGoodsCount(UserBusiness.getUserAreaId(), UserBusiness.getUserId(), null)
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        CommonResult result = (CommonResult) o;
                        updateMessageCount(result);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        T.show(R.string.error_net);
                    }
                });
    }


    /**
     * Reads "count" from the response data. "0" hides the badge, any other value shows it, and
     * values above 99 are capped: "150" shows "99+" and "7" shows "7". A missing key raises
     * JSONException, which is caught and leaves the badge as it was.
     */
    void updateMessageCount(CommonResult result) {
        if (result.getCode() == 200) {
            try {
                String count = result.getData().getString("count");
                int num = Integer.parseInt(count);
                if (count.equals("0")) {
                    tvMessageCount.setVisibility(View.GONE);// 设置为没数目
                } else {
                    tvMessageCount.setVisibility(View.VISIBLE);// 有数目
                }
                if (num > 99) {
                    tvMessageCount.setText("99+");
                } else {
                    tvMessageCount.setText(count);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {// 设置为没数目
            tvMessageCount.setVisibility(View.GONE);
        }
    }


    /**
     * 获取跑腿信息
     */
    private void loadUserStats() {
        // Looks up the O2O flag detail for the current user number and passes it to
        // saveLegworkInfo; errors are only logged at debug level.
        Map<String, String> map = new HashMap<>();
        map.put("userno", UserBusiness.getUserId());
        RESTApiImpl.getUserO2OFlgDetail(map, null)
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        saveLegworkInfo((CommonResult) o);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        L.logDebug(throwable.getMessage());
                    }
                });
    }

    /**
     * On code 200 it stores a LegworkInfo in the App instance, built from "wlusername" and
     * "mobile". When the mobile key is absent, a fixed placeholder text is used instead. A missing
     * "wlusername" raises JSONException, which is caught, so nothing is stored.
     */
    void saveLegworkInfo(CommonResult result) {
        int code = result.getCode();
        try {
            if (code == 200) {
                LegworkInfo Legworkinfo = null;
                if (result.getData().has("mobile")) {
                    Legworkinfo = new LegworkInfo(result.getData().getString("wlusername"), result.getData().getString("mobile"));
                } else {//如果mobile为空 则显示暂时没有绑定手机号
                    Legworkinfo = new LegworkInfo(result.getData().getString("wlusername"), "暂无绑定手机号");
                }
                ((App) getApplication()).setLegworkInfo(Legworkinfo);

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    /**
     * 检测更新
     */
    public void checkForUpdate() {
        // 如果强制更新版本号大于当前版本，直接强制更新
        // 如果强制更新标识为"Y"，且版本号大于当前版本，则提示强制更新
        // 否则以正常逻辑，判断当前版本和更新版本号，是否弹出更新提示
        RESTApiImpl.getNewUpdateVersion("1", "com.welribex.bclient", null)
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        // Passes the parsed version info to handleVersionResponse; a network
                        // failure shows a toast instead.
                        handleVersionResponse((UpdateVersionBean) o);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        T.show("您的网络异常");
                    }
                });
    }


    /**
     * Compares server version numbers with the constant 1015. A forced version number above 1015,
     * or force flag "Y" with a version number above 1015, opens the non-cancellable dialog.
     * Otherwise a version above 1015 opens the optional dialog, unless it equals the number saved
     * by the do-not-remind button. With saved 1016, for example, verNum 1016 shows nothing and
     * 1017 prompts again. A null data body does nothing, and a code other than 200 shows the
     * server message.
     */
    void handleVersionResponse(UpdateVersionBean data) {
        if (data.getData() != null) {
            if (data.getCode() == 200) {
                if (data.getData().getForceVerNum() != 0 && data.getData().getForceVerNum() > 1015) {
                    showUpdateDialog(data, false);
                } else if (data.getData().getForceFlg().equals("Y") && data.getData().getVerNum() > 1015) {
                    showUpdateDialog(data, false);
                } else if (data.getData().getVerNum() > 1015) {
                    int updatenewversion = UserBusiness.getInt("updatenewversion");
                    if (data.getData().getVerNum() != updatenewversion) {
                        showUpdateDialog(data, true);
                    }
                }
            } else {
                T.show(data.getMsg());
            }
        }
    }

    /**
     * 发送定位
     */
    private void startLocationLookup() {
        // Runs only when a user id is stored; the located info is handed to
        // sendLocationStatistics.
        if (!TextUtils.isEmpty(UserBusiness.getUserId())) {
            new GetlocationUtil(getApplication(), new GetlocationUtil.GetMyLocationListener() {

                @Override
                public void onLocated(final GetLocationInfo info) {
                    sendLocationStatistics(info);
                }

            });
        }
    }

    /**
     * Times a download of the UpdateUtils image URL on the io scheduler, measured from startTime
     * taken before the chain is built. It then collects IP details in buildStatisticsParams and
     * reports on the main thread. Starting at 1000 ms and finishing at 1350 ms, for example, gives
     * timeSpace "350". Any error in the chain reports through reportLocationFailure instead.
     */
    void sendLocationStatistics(final GetLocationInfo getLocationInfo) {
        final long startTime = System.currentTimeMillis();// 开始时间
        Observable.just(UpdateUtils.getInstance().getImageUrl())
                .observeOn(Schedulers.io())
                .map(new Func1<String, String>() {
                    @Override
                    public String call(String s) {
                        BitmapUtil.loadBitmap(s, (File) null);
                        long endTime = System.currentTimeMillis();// 结束时间
                        return "" + (endTime - startTime);
                    }
                })
                .map(new Func1<String, Map>() {
                    @Override
                    public Map call(String s) {
                        return buildStatisticsParams(s);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Map>() {
                    @Override
                    public void call(Map s) {
                        reportLocationStatistics(getLocationInfo, s);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        reportLocationFailure(getLocationInfo, throwable);
                    }
                });
    }

    /**
     * Builds a StatisticsInfo from fixed version name and code, the channel metadata, source "B",
     * the user id, the location fields, and the timeSpace, ip and hostIp entries of the map.
     */
    void reportLocationStatistics(GetLocationInfo getLocationInfo, Map s) {
        new StatisticsInfo.Builder(MainActivity.this).
                setAppVersionName("3.8.5")
                .setAppVersionCode("90")
                .setChannel(SystemUtils.getMetaData(MainActivity.this, "UMENG_CHANNEL"))
                .setSource("B")
                .setUserId(UserBusiness.getUserId())
                .setProvice(getLocationInfo.getProvice())
                .setCity(getLocationInfo.getCity())
                .setDistrict(getLocationInfo.getDistrict())
                .setLat(getLocationInfo.getLat() + "")
                .setLon(getLocationInfo.getLon() + "")
                .setImgLoadSpace((String) s.get("timeSpace"))
                .setIp((String) s.get("ip"))
                .setHostIp((String) s.get("hostIp"))
                .build();
    }

    /**
     * Builds the same report as reportLocationStatistics but without the ip fields, and with the
     * load time fixed at "0", for when timing or IP collection fails.
     */
    void reportLocationFailure(GetLocationInfo getLocationInfo, Throwable throwable) {
        new StatisticsInfo.Builder(MainActivity.this).
                setAppVersionName("3.8.5")
                .setAppVersionCode("90")
                .setChannel(SystemUtils.getMetaData(MainActivity.this, "UMENG_CHANNEL"))
                .setSource("B")
                .setUserId(UserBusiness.getUserId())
                .setProvice(getLocationInfo.getProvice())
                .setCity(getLocationInfo.getCity())
                .setDistrict(getLocationInfo.getDistrict())
                .setLat(getLocationInfo.getLat() + "")
                .setLon(getLocationInfo.getLon() + "")
                .setImgLoadSpace("0")
                .build();
    }

    /**
     * Runs on the io scheduler, because both map steps follow observeOn(Schedulers.io()), so the
     * PhoneUtil calls here stay off the main thread. hostIp comes from getIpByUrl for the image
     * URL, and ip uses getPublicIp on Wi-Fi and getLocalIp otherwise.
     */
    Map buildStatisticsParams(String s) {
        Map map = new HashMap();
        map.put("timeSpace", s);
        String ip = "";
        String hostIp = PhoneUtil.getIpByUrl(UpdateUtils.getInstance().getImageUrl());
        if (PhoneUtil.isWifiConnected(this)) {
            ip = PhoneUtil.getPublicIp();
        } else {
            ip = PhoneUtil.getLocalIp();
        }
        map.put("hostIp", hostIp);
        map.put("ip", ip);
        return map;
    }


    /**
     * Opens the system installer for the file at apkPath and returns silently if the file is
     * missing. From Android N onward it uses a content Uri from the app's FileProvider with a read
     * grant, since plain file Uris cannot be handed to another app there. Older versions pass the
     * file Uri directly.
     */
    public void installApk(String apkPath) {
        File apkFile = new File(apkPath);
        if (!apkFile.exists()) {
            return;
        }

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { //适配android 7.0
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//添加这一句表示对目标应用临时授权该Uri所代表的文件
            Uri contentUri = FileProvider.getUriForFile(getApplicationContext(), "com.welribex.bclient.fileprovider", apkFile);//通过FileProvider创建一个content类型的Uri
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        }
        startActivity(intent);
    }


    /**
     * Opens the settings screen where the user can allow this app to install packages; the result
     * returns with request code 10086.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    private void openUnknownSourceSettings() {
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
        startActivityForResult(intent, 10086);
    }


    /**
     * Requests storage and camera permissions together. The single Boolean is true only when both
     * are granted, and false leads to the settings dialog.
     */
    private void requestPermissions() {
        RxPermissions.getInstance(this).request(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA
        ).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                onPermissionResult(aBoolean);
            }
        });
    }

    void onPermissionResult(Boolean result) {
        if (!result) {
            showPermissionDialog();
        }
    }

    /**
     * The dialog's only button dismisses it and opens this app's details page in system settings,
     * where the permissions can be granted.
     */
    private void showPermissionDialog() {
        AlertDialog dlg = new AlertDialog.Builder(this).setTitle("权限设置")
                .setMessage("请打开所有需要的权限")
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int i) {
                        openAppSettings(dialog, i);
                    }
                }).create();
        dlg.show();
    }

    void openAppSettings(DialogInterface dialog, int i) {
        dialog.dismiss();
        Intent intent = new Intent();
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.setData(Uri.fromParts("package", getPackageName(), null));
        startActivity(intent);
    }

    /**
     * Order matters here. The layout is set and ButterKnife.bind runs before any bound view is
     * used, and EventBus registration comes before the requests whose results post events. The
     * isRegistered check avoids registering the same subscriber twice. A true "key" extra skips
     * the user-info refresh.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean isFromHome = getIntent().getBooleanExtra("key", false);
        setContentView(R.layout.activity_main);
        AndroidBarUtils.initBar(this);
        AndroidBarUtils.initBar(this, true);
        ActivityManager.getInstance().pushActivity(this);
        ButterKnife.bind(this);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // 未登录则先跳到登录页面
        if (!UserBusiness.isLoggedIn()) {
            // Request code 4 is matched in onActivityResult, which opens the home tab after a
            // successful login.
            startActivityForResult(new Intent(this, LoginActivity.class), 4);
        }

        // isLoggedIn is computed before the click listeners are attached, so the first tap already
        // reflects the stored area id.
        isLoggedIn = !TextUtils.isEmpty(UserBusiness.getUserAreaId());
        showHomeFragment();
        bindClickListeners();
        if (!isFromHome) {
            refreshUserInfo();
        }
        loadUserStats();
        checkForUpdate();
    }


    /**
     * From Android O onward, installing needs the user's permission for unknown sources. Without
     * it, a non-cancellable dialog sends the user to that setting and the method returns without
     * installing; otherwise, and on older versions, installApk runs on apkPath.
     */
    private void checkInstallPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            boolean haveInstallPermission = getPackageManager().canRequestPackageInstalls();
            if (!haveInstallPermission) {
                MaterialDialog updateDialog = new MaterialDialog.Builder(this)
                        .title(R.string.alert_title)
                        .content(getString(R.string.install_content))
                        .positiveText(R.string.immediately_install)
                        .cancelable(false)
                        .canceledOnTouchOutside(false)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                    openUnknownSourceSettings();
                                }
                            }
                        })
                        .show();
                return;
            }
        }
        installApk(apkPath);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.e("mIANACTIVITY_onDestroy", "onDestroy");
    }

    /**
     * Back needs two presses within 2000 ms. The first shows a hint, records the time and consumes
     * the key; a second press inside the window finishes the activity and also passes the key to
     * the superclass. Presses at 10000 and 11500 ms exit, while at 10000 and 12500 ms the second
     * only shows the hint again.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                long time = System.currentTimeMillis();
                if (time - lastBackPressTime > 2000) {
                    T.show("再按一次退出程序");
                    lastBackPressTime = time;
                    return true;
                } else {
                    finish();
                }
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Resumes push delivery and refreshes the badge each time the activity comes back to the
     * foreground, so counts changed on other screens appear here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        JPushInterface.resumePush(this);
        refreshMessageCount();
    }
}
