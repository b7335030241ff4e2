/*
 * Home screen presenter that turns taps on message tabs, banners, guide entries, hot categories
 * and hot products into screen launches, and sends account requests whose results it passes to the
 * view. The view comes from the constructor, and the activity is set by attachView and cleared by
 * detachView. Every launch uses that activity, so attachView must come before any click callback.
 * Each result handler checks isViewAttached, which tests only the activity, before it touches the
 * view. Network subscriptions are collected in one CompositeSubscription that onDestroy cancels as
 * a group.
 */
package com.welribex.bclient.activity.home;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.welribex.b2bclient.network.RESTApiImpl;
import com.welribex.b2bclient.network.model.CommonResult;
import com.welribex.b2bclient.network.model.CommonResultArray;
import com.welribex.b2bclient.network.model.HomeHotCategory;
import com.welribex.b2bclient.network.model.HomeHotProducts;
import com.welribex.b2bclient.network.model.HomeIndex;
import com.welribex.b2bclient.network.model.HomeIndexBanner;
import com.welribex.b2bclient.network.model.HomeIndexGuide;
import com.welribex.b2bclient.network.util.ApplicationUtil;
import com.welribex.bclient.App;
import com.welribex.bclient.activity.GoodsDetialsH5Activity;
import com.welribex.bclient.activity.NewCouponActivity;
import com.welribex.bclient.activity.WebActivity;
import com.welribex.bclient.activity.WebHotActivity;
import com.welribex.bclient.activity.active.ActiveCommons;
import com.welribex.bclient.activity.oftenorder.OftenOrderGoodsActivity;
import com.welribex.bclient.activity.promotions.FlashSaleActivity;
import com.welribex.bclient.activity.searchresult.ReGoodsListActivity;
import com.welribex.bclient.bean.EventBusInfo;
import com.welribex.bclient.bean.EventBusType;
import com.welribex.bclient.bean.message.MessageBean;
import com.welribex.bclient.business.UserBusiness;
import com.welribex.bclient.core.db.DbMessage;
import com.welribex.bclient.utils.JSONUtils;
import com.welribex.bclient.utils.PBUtil;
import com.welribex.bclient.utils.StringUtils;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import rx.subscriptions.CompositeSubscription;

public class HomeIndexPresenter implements HomeIndexContract.HomeIndexPresenter {

    /**
     * Set once in the constructor and never cleared; attachment is tracked through activity
     * instead.
     */
    private HomeIndexContract.HomeIndexView view;
    /**
     * Holds every network subscription started here except the permission request, so that
     * onDestroy can cancel them together.
     */
    private CompositeSubscription subscriptions;
    /**
     * Context for every startActivity call and for the progress dialogs; null means detached, and
     * handlers then skip their view updates.
     */
    private Activity activity;

    HomeIndexPresenter(HomeIndexContract.HomeIndexView view) {
        this.view = view;
        subscriptions = new CompositeSubscription();
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void onDestroy() {
        // After unsubscribe, a CompositeSubscription unsubscribes anything added later straight
        // away, so requests made after onDestroy are dropped at once.
        if (!subscriptions.isUnsubscribed()) {
            subscriptions.unsubscribe();
        }
    }

    /**
     * pos indexes the same getRecentMessages list that getTabTitles reads, so a tab selects its
     * own message as long as the stored messages do not change between the two calls. A positive
     * type picks an activity screen, from 1 to 7. Any type above 7 does nothing. A type of 0 or
     * below opens the message url, if it has one, in a web page titled with actionName.
     */
    @Override
    public void onTabSelected(int pos) {
        DbMessage dbMessages = new DbMessage(App.getInstance().getApplicationContext());
        MessageBean messageBean = dbMessages.getRecentMessages().get(pos);
        String title = messageBean.actionName;
        int type = messageBean.type;
        String extra = messageBean.extra;

        // Seconds, not milliseconds: 12345 ms becomes 12 through integer division.
        long timeCurrent = System.currentTimeMillis() / 1000;

        if (type > 0) {
            if (1 == type) {
                // 大转盘活动跳转至html5
                String format = ApplicationUtil.getResourceBaseUrl() + "resources/activity/index.html#/zhuanpan?userNo=%s&areaId=%s&userName=%s&prizeId=%s&timeCurrent=%s&version=%s";
                // Fills the six placeholders in order: user id, area id, user name, the message
                // extra as prizeId, the seconds timestamp, and the constant 1015.
                String url = String.format(format, UserBusiness.getUserId(), UserBusiness.getUserAreaId(), UserBusiness.getUserName(), extra, String.valueOf(timeCurrent), 1015);
                WebHotActivity.startWebHot(activity, url);
                return;
            }
            if (2 == type) {
                // 翻牌活动跳转至html5
                String format = ApplicationUtil.getResourceBaseUrl() + "resources/activity/index.html#/fanpai?userNo=%s&areaId=%s&userName=%s&prizeId=%s&timeCurrent=%s&version=%s";
                String url = String.format(format, UserBusiness.getUserId(), UserBusiness.getUserAreaId(), UserBusiness.getUserName(), extra, String.valueOf(timeCurrent), 1015);
                WebHotActivity.startWebHot(activity, url);
                return;
            }
            if (3 == type) {
                // 限时抢购
                Intent i = new Intent(activity, FlashSaleActivity.class);
                activity.startActivity(i);
                return;
            }
            if (4 == type) {
                // 单品赠品活动
                ActiveCommons.openSingleGift(activity, extra);
                return;
            }
            if (5 == type) {
                // 混合赠品活动
                ActiveCommons.openMixGift(activity, extra);
                return;
            }
            if (6 == type) {
                // 单品折扣活动
                ActiveCommons.openSingleDiscount(activity, extra);
                return;
            }
            if (7 == type) {
                // 混合折扣活动
                ActiveCommons.openMixDiscount(activity, extra);
                return;
            }
        } else if (!StringUtils.isBlank(messageBean.url)) {
            String url = messageBean.url;
            WebActivity.startWeb(activity, url, title);
        }
    }

    @Override
    public List<String> getTabTitles() {
        DbMessage dbMessages = new DbMessage(App.getInstance().getApplicationContext());
        List<MessageBean> messageDaoList = dbMessages.getRecentMessages();
        List<String> details = new ArrayList<>();
        if (messageDaoList.size() > 0) {
            for (int i = 0; i < messageDaoList.size(); i++) {
                details.add(messageDaoList.get(i).detail);
            }
        }
        return details;
    }

    @Override
    public void startAutoScroll() {
        String JgRegId=JPushInterface.getRegistrationID(App.getInstance().getApplicationContext());
        Map<String, Object> params = new HashMap<>();
        params.put("userName", UserBusiness.getLoginName());
        params.put("jgId", JgRegId);
        subscriptions.add(RESTApiImpl.updateJgRegId(params,null)
                .subscribe(
                        result -> handleJpushResult(result),
                        throwable -> handleJpushError(throwable)
                ));
    }

    /**
     * Load-more is switched on only for code 200. Any other code, or an exception while reading
     * the result, switches it off.
     */
    void handleJpushResult(CommonResult result) {
        if (isViewAttached()) {
            try {
                if (result.getCode() == 200) {
                    view.setLoadMoreEnabled(true);
                } else {
                    view.setLoadMoreEnabled(false);
                }
            } catch (Exception e) {
                e.printStackTrace();
                view.setLoadMoreEnabled(false);
            }
        }
    }


    /**
     * A failed registration-id upload is shown the same way as a non-200 result: load-more is
     * switched off.
     */
    void handleJpushError(Throwable throwable) {
        if (isViewAttached()) {
            view.setLoadMoreEnabled(false);

        }
    }

    /**
     * Requests the home data for the user's area and id. handleHomeIndexResult builds the page
     * from the reply, and handleHomeIndexError hides the loading state.
     */
    @Override
    public void refreshIndex() {
        Map<String, String> params = new HashMap<>();
        params.put("areaId", UserBusiness.getUserAreaId());
        params.put("id", UserBusiness.getUserId());
        subscriptions.add(RESTApiImpl.getHomeIndexData(params,null)
                .subscribe(
                        homeIndexResult -> handleHomeIndexResult(homeIndexResult),
                        throwable -> handleHomeIndexError(throwable)
                ));
    }

    /**
     * The view is told to refresh only when the returned array is empty: length 0 gives true, and
     * any entries give false.
     */
    void handleSystemMessageStatus(CommonResultArray commonResultArray) {
        if (isViewAttached()) {
            view.setRefreshing(commonResultArray.jsonArray.length() == 0);
        }
    }


    void handleSystemMessageError(Throwable error) {
        if (isViewAttached()) {
            Log.d("HomeIndexPresenter", "getSystemMessageReadStatus");
            view.hideLoading();
        }
    }

    /**
     * The data object is turned back into JSON text and parsed into HomeIndex before the
     * attachment check, so parsing runs even after detach. A non-200 code shows the server message
     * instead.
     */
    void handleHomeIndexResult(CommonResult commonResult) {
        if (commonResult.getCode() == 200) {
            HomeIndex homeIndex = JSONUtils.fromJson(commonResult.getData().toString(), HomeIndex.class);
            if (isViewAttached()) {
                view.showIndex(homeIndex);
            }
        } else if (isViewAttached()) {
            view.showMessage(commonResult.getMsg());
        }
    }

    void handleHomeIndexError(Throwable throwable) {
        if (isViewAttached()) {
            Log.d("HomeIndexPresenter", "getData");
            view.hideLoading();
        }
    }

    /**
     * Tried in order: a target URL that is not empty and not the literal text "null" opens a web
     * page. Otherwise a non-empty id opens the goods list filtered by that brand id and grade.
     * Otherwise the list opens as a keyword search with both filters empty.
     */
    @Override
    public void onHotCategoryClick(HomeHotCategory homeHotCategory) {

        String url = homeHotCategory.getTargetUrl();
        String brandcId = homeHotCategory.getId();
        String cateGoryGrade = homeHotCategory.getGrade();

        if (!TextUtils.isEmpty(url) && !url.equals("null")) {
            WebActivity.startWeb(activity, url, "");
        } else if (!TextUtils.isEmpty(brandcId)) {
            Intent i = new Intent(activity, ReGoodsListActivity.class);
            i.putExtra("keyword", "");
            i.putExtra("typeNum", 0);
            //品牌的id传递进去
            i.putExtra("brandcId", brandcId);
            i.putExtra("categoryGrade", cateGoryGrade);
            activity.startActivity(i);

        } else {
            String temp = homeHotCategory.getKeyWord();
            // A missing keyword or the literal "null" becomes an empty search, so the list is
            // never sent the word "null".
            String keyword = TextUtils.isEmpty(temp) || temp.equals("null") ? "" : temp;

            Intent i = new Intent(activity, ReGoodsListActivity.class);
            i.putExtra("keyword", keyword);
            i.putExtra("typeNum", 0);
            i.putExtra("brandcId", "");
            i.putExtra("categoryGrade", "");
            activity.startActivity(i);

        }
    }

    @Override
    public void onHotProductClick(HomeHotProducts product, String num) {

        // num is already a String, so String.valueOf returns its text unchanged. The progress
        // dialog is created here and given to the request.
        subscriptions.add(RESTApiImpl.addCart2(String.valueOf(num), product.getStkC(), "", UserBusiness.getUserId(), "", "", "", PBUtil.createProgressDialog(activity))
                .subscribe(
                        result -> handleAddToCartResult(product, num, result),
                        throwable -> handleCartNumberError(throwable)
                ));
    }

    /**
     * On code 200 the displayed quantity grows by num. For example, a cart quantity of 2 and num
     * "3" give 5, so num must parse as an integer. The cart-count refresh event is posted even
     * when detached. Other codes only show the server message.
     */
    void handleAddToCartResult(HomeHotProducts product, String num, CommonResult addCartResponse) {
        if (addCartResponse.getCode() == 200) {
            int previousAmount = product.getCartQty();
            if (isViewAttached()) {
                product.setCartQty(previousAmount + Integer.valueOf(num));
                view.showHotProducts(product);
            }

            EventBus.getDefault().post(new EventBusInfo(EventBusType.REFRESHCATNUM, ""));
        } else if (isViewAttached()) {
            view.showMessage(addCartResponse.getMsg());
        }
    }

    void handleCartNumberError(Throwable throwable) {
        if (isViewAttached()) {
            Log.d("HomeIndexPresenter", "updateCartAddNumber");
            view.hideLoading();
        }
    }

    /**
     * Branches are checked in order. An empty or "null" URL opens a keyword search with the banner
     * word. A URL with "son", "parent" or "children" opens a category list. A "product_details"
     * URL opens the goods detail page. Anything else opens as a web page with the user name added.
     */
    @Override
    public void onBannerClick(HomeIndexBanner banner) {
        MobclickAgent.onEvent(activity, "lunbotu");
        String url = banner.getTargetUrl();
        String keyword = banner.getWord();
        if (TextUtils.isEmpty(url) || url.equals("null")) {
            Intent i = new Intent(activity, ReGoodsListActivity.class);
            i.putExtra("keyword", keyword);
            i.putExtra("typeNum", 0);
            i.putExtra("brandcId", "");
            i.putExtra("categoryGrade", "");
            activity.startActivity(i);
        } else if (url.contains("son") || url.contains("parent") || url.contains("children")) {
            // Example: a URL that contains "children" with query "cat_id=12" opens the list with
            // brand id "12" and grade "2".
            Uri uri = Uri.parse(url);
            Intent i = new Intent(activity, ReGoodsListActivity.class);
            i.putExtra("keyword", "");
            i.putExtra("typeNum", 0);
            String brandcId = uri.getQueryParameter("cat_id");
            String cateGoryGrade = "";
            // "son" is tested first, so a URL that contains both "son" and "children" gets grade
            // 3.
            if (url.contains("son")) {
                cateGoryGrade = "3";
            } else if (url.contains("children")) {
                cateGoryGrade = "2";
            } else if (url.contains("parent")) {
                cateGoryGrade = "1";
            }
            i.putExtra("brandcId", brandcId);
            i.putExtra("categoryGrade", cateGoryGrade);
            activity.startActivity(i);
        } else if (url.contains("product_details")) {
            Uri uri = Uri.parse(url);
            // The stk_c query value is passed as the goods number, with a count of "1". If the
            // parameter is missing, getQueryParameter returns null.
            String stkc = uri.getQueryParameter("stk_c");
            Intent intent = new Intent(activity, GoodsDetialsH5Activity.class);
            intent.putExtra(GoodsDetialsH5Activity.KEY_SHOP_COUNT, "1");
            intent.putExtra(GoodsDetialsH5Activity.KEY_SHOP_NUM, stkc);
            activity.startActivity(intent);
        } else {
            try {
                // The account number is URL-encoded. If encoding throws, no page is opened,
                // because the launch is inside the same try block.
                String utf8UserName = URLEncoder.encode(UserBusiness.getAccountNum(), "utf-8");
                // The username is appended with "?", or with "&" when the banner url already has
                // a query string.
                WebActivity.startWeb(activity, url + (url.contains("?") ? "&" : "?") + "username=" + utf8UserName, "活动");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Only a non-empty target type does anything. Types ending in "url" open the guide URL as a
     * web page. All other types are dispatched on targetOrigin A to E, and any other origin value
     * does nothing.
     */
    @Override
    public void onGuideClick(HomeIndexGuide guide) {
        String actionType = guide.getTargetType();

        if (!TextUtils.isEmpty(actionType)) {
            if (actionType.endsWith("url")) {
                String url = guide.getTargetUrl();
                String title = guide.getName();
                String webUrl = null;
                try {
                    String utf8UserName = URLEncoder.encode(UserBusiness.getAccountNum(), "utf-8");
                    // The parameters always start with "?", whatever the guide URL already
                    // contains. If encoding throws, webUrl stays null and the web screen is still
                    // started with a null url extra.
                    webUrl = url + "?username=" + utf8UserName + "&userNo=" + UserBusiness.getUserId() +
                            "&areaId=" + UserBusiness.getUserAreaId();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                Intent intent = new Intent(activity, WebActivity.class);
                intent.putExtra("url", webUrl);
                intent.putExtra("title", title);
                activity.startActivity(intent);
            } else {
                String targetOrigin = guide.getTargetOrigin();
                switch (targetOrigin) {
                    case "A":
                        MobclickAgent.onEvent(activity, "xinshougonglve");
                        // The time parameter is the current millisecond count, so each tap builds
                        // a different URL.
                        String url = ApplicationUtil.getStaticBaseUrl() + "static/webapp/index.html#/steps?&time=" + System.currentTimeMillis();
                        WebActivity.startWeb(activity, url, "新手攻略");
                        break;
                    case "B":
                        MobclickAgent.onEvent(activity, "xinpinsudi");
                        Intent i = new Intent(activity, IndexNewGoodsActivity.class);
                        activity.startActivity(i);
                        break;
                    case "C":
                        MobclickAgent.onEvent(activity, "lingquyouhui");
                        Intent coupon = new Intent(activity, NewCouponActivity.class);
                        activity.startActivity(coupon);
                        break;
                    case "D":
                        Intent varietyIntent = new Intent(activity, OftenOrderGoodsActivity.class);
                        activity.startActivity(varietyIntent);
                        break;
                    case "E":
                        Intent flashIntent = new Intent(activity, FlashSaleActivity.class);
                        activity.startActivity(flashIntent);
                        break;
                    default:
                        break;
                }
            }

        }

    }

    /**
     * Sends the sign-in permission query for the user's id, name and area.
     * handleSignInAllowedResult reads the reply.
     */
    @Override
    public void loadBanners() {
        subscriptions.add(RESTApiImpl.isAllowSign2(UserBusiness.getUserId(), UserBusiness.getUserName(), UserBusiness.getUserAreaId(), PBUtil.createProgressDialog(activity))
                .subscribe(
                        result -> handleSignInAllowedResult(result),
                        throwable -> handleAllowSignError(throwable)
                ));
    }

    /**
     * Only code 200 is handled. The isAllowSign value must be stored as an Integer for the cast;
     * any non-zero value shows the empty view. A missing key throws JSONException, which is only
     * printed, and the view is not updated. Other codes are ignored.
     */
    void handleSignInAllowedResult(CommonResult result) {
        if (result.getCode() == 200) {
            JSONObject object = result.getData();
            try {
                int isShowMsg = (int) object.get("isAllowSign");
                if (isViewAttached()) {
                    view.showEmptyView(isShowMsg != 0);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    void handleAllowSignError(Throwable throwable) {
        if (isViewAttached()) {
            Log.d("HomeIndexPresenter", "isAllowSign");
            view.hideLoading();
        }
    }

    /**
     * Sends the sign-in request with a progress dialog. handlePointsResult receives the reply.
     */
    @Override
    public void loadGuides() {
        subscriptions.add(RESTApiImpl.signIn2(UserBusiness.getUserId(), UserBusiness.getUserName(), UserBusiness.getUserAreaId(), PBUtil.createProgressDialog(activity))
                .subscribe(
                        result -> handlePointsResult(result),
                        throwable -> handleSignInError(throwable)
                ));
    }

    /**
     * On code 200 the integer "point" field is passed to showErrorCode. A missing field is printed
     * and skipped, and other codes are ignored.
     */
    void handlePointsResult(CommonResult addPointsResponse) {
        if (addPointsResponse.getCode() == 200) {
            JSONObject object = addPointsResponse.getData();
            try {
                int errorCode = (int) object.get("point");
                if (isViewAttached()) {
                    view.showErrorCode(errorCode);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    void handleSignInError(Throwable throwable) {
        if (isViewAttached()) {
            Log.d("HomeIndexPresenter", "signIn");
            view.hideLoading();
        }
    }

    /**
     * Requests storage-write and camera permission together. This subscription is not added to
     * subscriptions, so onDestroy does not cancel it.
     */
    @Override
    public void loadHotCategories() {
        RxPermissions.getInstance(activity)
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                .subscribe(granted -> handlePermissionResult(granted));
    }

    /**
     * granted is the one result emitted for the permission request. When it is true the dialog is
     * dismissed, and otherwise the loading state is shown. Both steps happen only while attached.
     */
    void handlePermissionResult(Boolean granted) {
        if (granted) {
            if (isViewAttached()) {
                view.dismissDialog();
            }
        } else if (isViewAttached()) {
            view.showLoading();
        }
    }

    /**
     * Asks for the system message read status. handleSystemMessageStatus turns an empty reply into
     * a refresh.
     */
    @Override
    public void loadHotProducts() {
        subscriptions.add(RESTApiImpl.getSystemMessageReadStatus(UserBusiness.getUserId(), UserBusiness.getLoginName(), null)
                .subscribe(
                        result -> handleSystemMessageStatus(result),
                        throwable -> handleSystemMessageError(throwable)
                ));
    }

    @Override
    public void attachView(Activity context) {
        activity = context;
    }

    @Override
    public boolean isViewAttached() {
        // Only the activity is tested. A view passed to the constructor still counts as detached
        // until attachView is called.
        return activity != null;
    }

    @Override
    public void detachView() {
        // Results that arrive later still run their handlers, but every view update in them is
        // skipped.
        activity = null;
    }


}
