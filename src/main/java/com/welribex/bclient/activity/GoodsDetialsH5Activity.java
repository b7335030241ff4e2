/*
 * Hosts the goods-detail H5 page in a BridgeWebView and links it to native screens. Each resume,
 * initWebView builds the page URL from the signed-in user and the intent extras, loads it and
 * registers named bridge handlers; each handler parses the page's JSON and opens a screen, shows a
 * toast or the loading dialog, or records an analytics event. Cart counts move both ways: a
 * REFRESHH5CARTNUM EventBus event fetches the count and pushes it into the page through
 * "updateCartsNum", while a toast from the page triggers a quantity load that is posted back onto
 * EventBus. EventBus registration lasts from onCreate to onDestroy.
 */
package com.welribex.bclient.activity;

import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.baidu.mapapi.BMapManager;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.welribex.b2bclient.network.RESTApiImpl;
import com.welribex.b2bclient.network.model.CommonResult;
import com.welribex.b2bclient.network.model.CommonResultArray;
import com.welribex.b2bclient.network.util.ApplicationUtil;
import com.welribex.b2bclient.network.util.L;
import com.welribex.bclient.R;
import com.welribex.bclient.activity.active.ActiveCommons;
import com.welribex.bclient.activity.promotions.FlashSaleActivity;
import com.welribex.bclient.bean.EventBusInfo;
import com.welribex.bclient.bean.EventBusType;
import com.welribex.bclient.bean.PromotionInfo;
import com.welribex.bclient.business.UserBusiness;
import com.welribex.bclient.utils.JSONUtils;
import com.welribex.bclient.utils.SharedPreferencesUtil;
import com.welribex.bclient.utils.T;
import com.welribex.bclient.view.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@ContentView(R.layout.view_goodsdetailsh5)
public class GoodsDetialsH5Activity extends BaseActivity {

    /**
     * Keys for the intent extras read in initWebView; a caller starting this activity puts the
     * shop number and the promotion and item numbers under them.
     */
    public static String KEY_SHOP_NUM = "shopNum";
    public static String KEY_SHOP_COUNT = "shopCount";
    public static String KEY_MAS_PK_NO = "MAS_PK_NO";
    public static String KEY_ITEM_PK_NO = "ITEM_PK_NO";

    SharedPreferencesUtil prefs;
    private LoadingDialog loadingDialog;

    @ViewInject(R.id.webView)
    BridgeWebView webView;
    /**
     * Set from the intent on every initWebView run and reused by openGoodsComment, so the comment
     * screen gets the same shop number the page was loaded with.
     */
    private String selectedShopNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        // EventBus throws if the same subscriber registers twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        prefs = SharedPreferencesUtil.getInstance(getApplicationContext());
        initTitleBar(true, "商品详情", false);
        leftButton.setOnClickListener((v) -> onBackClick(v));
        loadingDialog = new LoadingDialog(this, "");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here pairs with the registration in onCreate, so no cart event reaches a
        // destroyed activity whose WebView has been torn down.
        EventBus.getDefault().unregister(this);
        webView.destroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page is rebuilt and reloaded with fresh timestamps whenever the activity returns to
        // the front, for example after coming back from the cart screen.
        initWebView();
    }


    private void initWebView() {
        //初始化一个默认的handler用于处理与JS的沟通
        webView.setDefaultHandler(new DefaultHandler());
        //配置webview支持JS
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        //设置缓存最大内存
        webView.getSettings().setAppCacheMaxSize(8 * 1024 * 1024);
        //获取cache目录并设置
        String appCachePath = getCacheDir().getAbsolutePath();
        webView.getSettings().setAppCachePath(appCachePath);
        //允许访问文件
        webView.getSettings().setAllowFileAccess(true);
        //允许缓存
        webView.getSettings().setAppCacheEnabled(true);
        // setMixedContentMode exists only from API 21, so older devices keep their default
        // mixed-content handling.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                super.onReceivedSslError(webView,sslErrorHandler,sslError);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
                openFileChooser(uploadMsg);
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg,
                                        String acceptType, String capture) {
                openFileChooser(uploadMsg);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }
        });
        // BridgeWebViewClient passes the page's bridge messages to the registered handlers;
        // because this call comes last, this client is the one in effect.
        webView.setWebViewClient(new MyWebViewClient(webView));
        String accountNum = UserBusiness.getAccountNum();
        try {
            // If encoding fails, the raw account number is kept; the other values go into the URL
            // unencoded.
            accountNum = URLEncoder.encode(accountNum,"utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String areaid = UserBusiness.getUserAreaId();
        selectedShopNum = getIntent().getStringExtra(KEY_SHOP_NUM);
        String maspkno = getIntent().getStringExtra(KEY_MAS_PK_NO);
        String itempkno = getIntent().getStringExtra(KEY_ITEM_PK_NO);
        String userno = UserBusiness.getUserId();
        int version = 1015;
        // timeCurrent is whole seconds and time is milliseconds; integer division truncates, so
        // 12,345,678 ms gives 12,345.
        long timeCurrent = System.currentTimeMillis()/1000;
        long time = System.currentTimeMillis();

        // String.format writes a null extra or user value as the text "null". The replaceAll then
        // blanks it, so a missing parameter reaches the page empty. Only a value that is exactly
        // "null" is cleared; longer values are kept.
        String url = String.format(ApplicationUtil.getResourceBaseUrl() +
                "resources/productDetailNew201903/index.html?username=%s&areaid=%s&itempkno=%s&userno=%s&maspkno=%s&stkc=%s&source=B2B&version=%s&timeCurrent=%s&time=%s"
                , accountNum, areaid, itempkno, userno, maspkno, selectedShopNum, version, String.valueOf(timeCurrent),String.valueOf(time)).replaceAll("=null(?=&|$)", "=");

        webView.loadUrl(url);
        L.logDebug("hosturl="+url);
        // Handlers are registered after loadUrl on every resume, so the reloaded page finds the
        // same names it called before.
        registerBridgeHandlers();
    }

    /**
     * Each name the page calls maps to one method that receives the page's JSON text and a reply
     * callback; none of these methods invoke the callback, so the page gets no reply. "clickCart"
     * only records an analytics event.
     */
    private void registerBridgeHandlers() {
        /**
         * Loading加载
         */
        webView.registerHandler("loadingTip",(data,function)->{
            toggleLoading(data,function);
        });
        webView.registerHandler("goGoodsDetail",(data,function)->{
            openGoodsDetail(data,function);
        });
        webView.registerHandler("toastMsg",(data,function)->{
            handleToastMsg(data,function);
        });
        webView.registerHandler("clickCart",(data,function)->{
            recordDetailPageView(data,function);
        });
        webView.registerHandler("goToCart",(data,function)->{
            openShopCart(data,function);
        });
        /**
         * H5评价
         */
        webView.registerHandler("goAppraise",(data,function)->{
            openGoodsComment(data,function);
        });
        webView.registerHandler("commonActivities",(data,function)->{
            openCommonActivity(data,function);
        });
        webView.registerHandler("packageActivities",(data, function)->{
            openComboList(data,function);
        });

    }

    /**
     * Reached only through the REFRESHH5CARTNUM event; a result goes to onCartQtyLoaded, and a
     * failed request shows the network error toast.
     */
    private void refreshCartNum(){

        RESTApiImpl.getCartGoodsCount(UserBusiness.getUserAreaId(),UserBusiness.getUserId(),null).subscribe(
                result ->{
                    onCartQtyLoaded(result);
                }, (Throwable throwable) ->{
                    T.show(R.string.error_net);
                }
        );
    }

    /**
     * Codes 200 and 4 both count as success, and the quantity array is posted as text in a
     * GETUSErCARTQTY event for other subscribers. Failures are dropped without a message.
     */
    private void loadCartQty() {

        RESTApiImpl.getUserCartGoodsQty(UserBusiness.getUserId(),"", UserBusiness.getUserAreaId(), null).subscribe(
                commonResultArray -> {
                    if (commonResultArray.code == 200 || commonResultArray.code == 4) {
                        EventBus.getDefault().post(new EventBusInfo(EventBusType.GETUSErCARTQTY, commonResultArray.jsonArray.toString()));
                    }
                }, (Throwable throwable) -> {

                });
    }

    void onBackClick(View v) {

        finish();
    }

    void onCartQtyLoaded(CommonResult result) {
        // Any code other than 200 leaves the page's cart badge unchanged.
        if (result.getCode() == 200) {
            try {
                JSONObject jsonObject = result.getData();
                String cartCount = jsonObject.getString("count");
                // An empty count is sent as "0", so "" becomes "0" and "3" stays "3"; a missing
                // "count" key throws and is logged, and the page is not updated.
                if(TextUtils.isEmpty(cartCount)){
                    cartCount = "0";
                }
                webView.callHandler("updateCartsNum", cartCount, new CallBackFunction() {
                    @Override
                    public void onCallBack(String data) {

                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 套餐活动
     * @param data
     * @param function
     */

    void openComboList(String data, CallBackFunction function){

        try {
            JSONObject jsonObject = new JSONObject(data);
            JSONArray clistJsonArray = jsonObject.getJSONArray("CLIST");
            List<PromotionInfo> comboList = JSONUtils.fromJsonList(clistJsonArray.toString(), new TypeToken<List<PromotionInfo>>() {});
            //跳转套餐列表
            Intent comboIntent = new Intent(this,ComboActivity.class);
            comboIntent.putExtra("positon",0);
            comboIntent.putExtra("comboList", (ArrayList) comboList);
            startActivity(comboIntent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 通用活动
     * @param data
     * @param function
     */
    void openCommonActivity(String data, CallBackFunction function){
        L.logDebug("commonActivities");
        try {
            JSONObject jsonObject = new JSONObject(data);
            String stkc = jsonObject.getString("stkc");
            String itempkno = jsonObject.getString("itempkno");
            String maspkno = jsonObject.getString("maspkno");
            String mascode = jsonObject.getString("mascode");
            // Codes are compared with exact equals, so their order does not matter; a code not
            // listed opens nothing.
            if(mascode.equals("WEBPROMDA")){
                ActiveCommons.openSingleDiscount(GoodsDetialsH5Activity.this,maspkno);
            } else if(mascode.equals("WEBPROMDB")){
                ActiveCommons.openSingleGift(GoodsDetialsH5Activity.this,maspkno);
            } else if(mascode.equals("WEBPROMHA")){
                ActiveCommons.openMixDiscount(GoodsDetialsH5Activity.this,maspkno);
            } else if(mascode.equals("WEBPROMHB")){
                ActiveCommons.openMixGift(GoodsDetialsH5Activity.this,maspkno);
            } else if(mascode.equals("WEBPROMD")){
                //跳转限时抢购界面
                Intent flashsaleIntent = new Intent(BMapManager.getContext(),FlashSaleActivity.class);
                startActivity(flashsaleIntent);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * h5 跳转到商品评价
     *
     * @param data
     * @param function
     */

    void openGoodsComment(String data, CallBackFunction function){

        Intent goodsCommentIntent = new Intent(GoodsDetialsH5Activity.this,GoodsCommentActivity.class);
        goodsCommentIntent.putExtra(KEY_SHOP_NUM,selectedShopNum);
        startActivity(goodsCommentIntent);
    }


    /**
     * H5 跳转到购物车
     * @param data
     * @param function
     */

    void openShopCart(String data, CallBackFunction function){


        Intent shopCartIntent = new Intent(this, ShopCartActivity.class);
        startActivity(shopCartIntent);
    }

    /**
     * H5 点击tabbar 加入购物车，立即购买等是记录商品详情页
      * @param data
     * @param function
     */

    void recordDetailPageView(String data, CallBackFunction function){
        MobclickAgent.onEvent(GoodsDetialsH5Activity.this, "xiangqingye");
    }

    /**
     *H5商品的加入购物车，立即购买返回
     * @param data
     * @param function
     */

    void  handleToastMsg(String data,CallBackFunction function){

        try {
            MobclickAgent.onEvent(GoodsDetialsH5Activity.this, "xiangqingye");
            JSONObject jsonObject = new JSONObject(data);
            String msg = jsonObject.getString("msg");
            // The quantity load runs asynchronously, so the toast shows before the new quantity is
            // posted; a missing "msg" key skips both.
            loadCartQty();
            T.show(msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * H5 跳转商品详情
     * @param data
     * @param function
     */
    void openGoodsDetail(String data,CallBackFunction function){
        L.logDebug("goGoodsDetail");
        try {
            JSONObject jsonObject = new JSONObject(data);
            String stkc = jsonObject.getString("stkc");
            Intent goodsDetailsIntent = new Intent(this, GoodsDetialsH5Activity.class);
            goodsDetailsIntent.putExtra(KEY_SHOP_NUM, stkc);
            startActivity(goodsDetailsIntent);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * "load" equal to "1" shows the dialog with a 30000 ms, or 30 second, timeout; any other value
     * dismisses it, and a missing key does neither.
     */
    void toggleLoading(String data, CallBackFunction function) {

        try {
            JSONObject jsonObject = new JSONObject(data);
            String load = jsonObject.getString("load");
            if (load.equals("1")) {
                loadingDialog.showWithTimeout(30000L);
            } else {
                loadingDialog.dismiss();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Defers all URL handling to BridgeWebViewClient, which turns bridge URLs into handler calls;
     * the override adds no behaviour of its own.
     */
    private class MyWebViewClient extends BridgeWebViewClient {

        public MyWebViewClient(BridgeWebView webView) {
            super(webView);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return super.shouldOverrideUrlLoading(view, url);
        }

    }
    /**
     * Of all EventBusInfo events, only REFRESHH5CARTNUM is acted on, and it starts the cart count
     * request.
     */
    @Subscribe
    public void onChangeFragmentEvent(EventBusInfo event) {
        if (event.getType() == EventBusType.REFRESHH5CARTNUM) {
            refreshCartNum();
        }
    }

}
