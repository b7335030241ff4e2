/*
 * Shows a product's details as a web page inside a bridge-enabled WebView and links the page to
 * native actions. onCreate reads the shop number and other keys from the launching Intent and
 * builds the detail URL from the shop number and the user's area id. It then sets up the title bar
 * and the WebView. Each of the four registered JS handlers rebuilds the same URL from a product
 * code sent by the page, overwrites the shared url field and reloads. Buttons open comments, send
 * an add-to-cart call to the page, open a customer service dialog, or post an event to switch to
 * the cart. The back key first closes the promotion popup, then steps back through web history,
 * before leaving with RESULT_OK.
 */
package com.welribex.bclient.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.welribex.b2bclient.network.model.CustomService;
import com.welribex.b2bclient.network.model.ProductDetailInfo;
import com.welribex.b2bclient.network.util.GsonUtil;
import com.welribex.b2bclient.network.util.L;
import com.welribex.bclient.App;
import com.welribex.bclient.R;
import com.welribex.bclient.bean.EventBusInfo;
import com.welribex.bclient.bean.EventBusType;
import com.welribex.bclient.business.UserBusiness;
import com.welribex.bclient.dialog.CheckServiceDialog;
import com.welribex.bclient.utils.JSONUtil;
import com.welribex.bclient.view.GoodsPromotionPopupWindow;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 商品详情（网页）
 **/
public class GoodsDetailsHtmlActivity extends BaseActivity {

    /**
     * Intent extra keys read in onCreate; shopNumKey is also reused to pass the shop number on to
     * GoodsCommentActivity.
     */
    public static String shopNumKey = "shopNum";
    public static String shopCountKey = "shopCount";
    public static String masPkNoKey = "MAS_PK_NO";
    public static String itemPkNoKey = "ITEM_PK_NO";

    @Bind(R.id.ac_shop_info_addshopcar_bt)
    TextView mBuyGoods;//加入购物车
    @Bind(R.id.ac_shop_info_chat_bt)
    TextView mContact;//联系客服
    @Bind(R.id.goods_details_goto_shopcar_btn)
    Button mGotoShopCar;

    @Bind(R.id.webView)
    BridgeWebView mWebView;
    /**
     * Current page address: set in onCreate, then replaced by each JS handler just before it calls
     * loadUrl.
     */
    private String url;

    ProductDetailInfo.ProductBean productBean;

    private String itemPkNo = "";
    private String masPkNo = "";
    private GoodsPromotionPopupWindow promotionPopup;
    List<CustomService.DataBean.ResultListBean> customServices = null;
    private String shopNum;
    private String shopCount;

    //appbar的控件
    @Bind(R.id.title_right_bt)
    Button mTitleRight;
    @Bind(R.id.title_text_tv)
    TextView mTitleText;

    /**
     * 初始化appbar
     */
    private void initTitleBar() {
        mTitleRight.setVisibility(View.VISIBLE);
        // The right title button becomes the comment entry, handled by the title_right_bt case in
        // onClick.
        mTitleRight.setText("评论");
        mTitleText.setText("商品详情");
    }


    /**
     * 初始化web
     */
    private void initWebView() {
        // The default handler answers messages the page sends without naming a registered handler.
        mWebView.setDefaultHandler(new DefaultHandler());
        // Only the one-argument openFileChooser has a body, and it is empty, so valueCallback is
        // never given a file.
        mWebView.setWebChromeClient(new WebChromeClient() {
            // 文件选择回调，不打开选择器
            public void openFileChooser(ValueCallback<Uri> valueCallback) {
            }

            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType) {
                openFileChooser(valueCallback);
            }

            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
                openFileChooser(valueCallback);
            }
        });
        // Relies on url already being set, which is why onCreate builds url before calling
        // initWebView.
        mWebView.loadUrl(url);
        //注册业务方法

        mWebView.registerHandler("toAlist", (data, function) -> loadAlist(data, function));
        // All four handler names lead to the same reload of the detail page for the stkC code in
        // data.
        mWebView.registerHandler("toBlist", (data, function) -> loadBlist(data, function));
        //toClist ==>	参数	{“stkC”:商品码}
        mWebView.registerHandler("toClist", (data, function) -> loadClist(data, function));
        //toblistChild==>参数	{“stkC”:商品码}
        mWebView.registerHandler("toblistChild", (data, function) -> loadBlistChild(data, function));

    }


    /**
     * 查找当前店铺号对应的供应商
     *
     * @return 供应商，找不到时为null
     */
    private String getSupplier() {
        if (productBean == null) {
            return null;
        }
        String supplier;
        // Local shopNum comes from productBean and shadows the field read from the Intent.
        String shopNum = productBean.shopNum;
        // The first unit whose stcId equals shopNum wins. For example, with shopNum "S1" and units
        // with stcId S0 then S1, the second unit's supplier is returned.
        for (ProductDetailInfo.ProductBean.GoodsUnit tempUnit : productBean.unit) {
            String stcId = tempUnit.stcId;
            if (stcId.equals(shopNum)) {
                supplier = tempUnit.supplier;
                return supplier;
            }
        }
        // Reached on an empty unit list or no match; the null then goes into the dialog bundle as
        // vendorUserName.
        return null;
    }


    public void goToLogin() {
        Intent intent = new Intent();
        intent.setClass(this, LoginActivity.class);
        startActivity(intent);
    }


    /**
     * 轻提示
     *
     * @param data
     */
    void showToast(String data) {
        // Concatenating with "" turns a null callback result into the text "null" instead of
        // throwing.
        Toast.makeText(this, "" + data, Toast.LENGTH_SHORT).show();
    }

    /**
     * js跳转时回调,data为{'stkC':商品码}
     */
    void loadBlistChild(String data, CallBackFunction function) {
        // Null data is ignored. A missing stkC key falls back to "", and Uri.encode escapes the
        // code, so "A 1" becomes stkc=A%201.
        if (data != null) {
            url = String.format("%sb2b/prommasindex/getDetailIndex?stkc=%s&areaid=%s", "http://api.example/",
                    Uri.encode(JSONUtil.getString(data, "stkC", "")), UserBusiness.getUserAreaId());
            mWebView.loadUrl(url);
            L.logDebug("toblistChild====>" + data);
        }
    }

    /**
     * js跳转时回调,data为{'stkC':商品码}
     */
    void loadClist(String data, CallBackFunction function) {
        if (data != null) {
            url = String.format("%sb2b/prommasindex/getDetailIndex?stkc=%s&areaid=%s", "http://api.example/",
                    Uri.encode(JSONUtil.getString(data, "stkC", "")), UserBusiness.getUserAreaId());
            mWebView.loadUrl(url);
            L.logDebug("toClist====>" + data);
        }
    }

    /**
     * js跳转时回调,data为{'stkC':商品码}
     */
    void loadBlist(String data, CallBackFunction function) {
        if (data != null) {
            url = String.format("%sb2b/prommasindex/getDetailIndex?stkc=%s&areaid=%s", "http://api.example/",
                    Uri.encode(JSONUtil.getString(data, "stkC", "")), UserBusiness.getUserAreaId());
            mWebView.loadUrl(url);
            L.logDebug("toBlist====>" + data);
        }
    }

    /**
     * js跳转时回调,data为{'stkC':商品码}
     */
    void loadAlist(String data, CallBackFunction function) {
        if (data != null) {
            L.logDebug("toAlist====>" + data);
            url = String.format("%sb2b/prommasindex/getDetailIndex?stkc=%s&areaid=%s", "http://api.example/",
                    Uri.encode(JSONUtil.getString(data, "stkC", "")), UserBusiness.getUserAreaId());
            mWebView.loadUrl(url);
        }
    }


    /**
     * The ids listed here match the four listeners installed by the view binder, all routed into
     * this one switch.
     */
    @OnClick({R.id.title_right_bt, R.id.ac_shop_info_addshopcar_bt, R.id.ac_shop_info_chat_bt,
            R.id.goods_details_goto_shopcar_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_left_bt://返回
                // Returns RESULT_OK to the caller before closing.
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.title_right_bt://查看评论
                Intent intent1 = new Intent(this, GoodsCommentActivity.class);
                // Forwards the shop number from the launching Intent under the same key.
                intent1.putExtra(shopNumKey, shopNum);
                this.startActivity(intent1);
                break;
            case R.id.ac_shop_info_addshopcar_bt://添加购物车
                // Without a login the cart call is skipped and the login screen opens instead.
                if (UserBusiness.isLoggedIn()) {
                    //参数：{″userid″:…,″areaid″:…}，回调结果以Toast显示
                    Map<String, String> params = new HashMap<>();
                    params.put("userid", "sss");
                    params.put("areaid", "sss");
                    String jsonOne = GsonUtil.toJson(params);
                    // Sends the JSON to the page's toShoppingCart handler; whatever the page
                    // answers is shown as a toast.
                    mWebView.callHandler("toShoppingCart", jsonOne, data -> showToast(data));
                } else {
                    goToLogin();
                }
                break;
            case R.id.ac_shop_info_chat_bt://联系客服
                CheckServiceDialog checkServiceDialog = new CheckServiceDialog();
                Bundle bundle = new Bundle();
                bundle.putString("vendorUserName", getSupplier());
                // A null list passes this cast; a non-null list must be a Serializable List
                // implementation or the cast throws ClassCastException.
                bundle.putSerializable("customServices", (Serializable) customServices);
                checkServiceDialog.setArguments(bundle);
                checkServiceDialog.show(getFragmentManager(), "客服");
                break;

            case R.id.goods_details_goto_shopcar_btn://去购物车结算
                //修改底部导航栏
                EventBusInfo eventBusInfo = new EventBusInfo(EventBusType.CHANGEFRAGMENT, "2");
                // Posted on the default bus, so only subscribers registered for EventBusInfo on
                // that bus receive it.
                EventBus.getDefault().post(eventBusInfo);
                ((App) getApplicationContext()).exit();
                break;
            default:
                break;
        }
    }


    @Override
    protected void onCreate(Bundle saved) {
        super.onCreate(saved);
        setContentView(R.layout.activity_goods_html_details);
        // Binding must come before initTitleBar and initWebView, which dereference the bound
        // views.
        ButterKnife.bind(this);
        shopNum = getIntent().getStringExtra(shopNumKey);
        masPkNo = getIntent().getStringExtra(masPkNoKey);
        itemPkNo = getIntent().getStringExtra(itemPkNoKey);
        shopCount = getIntent().getStringExtra(shopCountKey);
        // For shop number "123" and area id "45" this yields the base followed by
        // b2b/prommasindex/getDetailIndex?stkc=123&areaid=45.
        url = String.format("%sb2b/prommasindex/getDetailIndex?stkc=%s&areaid=%s", "http://api.example/",
                Uri.encode(shopNum), UserBusiness.getUserAreaId());
        initTitleBar();
        initWebView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is destroyed explicitly so its page and resources are released with the
        // activity.
        mWebView.destroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back is handled in order: close the popup, then go back in web history, then fall
        // through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Each level is checked for null before isShowing, so the check is valid when the
            // popup or its window is absent.
            if (promotionPopup != null && promotionPopup.popupWindow != null && promotionPopup.popupWindow.isShowing()) {
                promotionPopup.dismiss();
                return true;
            }
            //点击返回按钮的时候判断有没有上一页
            if (mWebView.canGoBack()) {
                mWebView.goBack(); // goBack()表示返回WebView的上一页面
                return true;
            }

            // Nothing is left to close or go back to, so the result is set and the default back
            // handling closes the activity.
            setResult(RESULT_OK);
        }
        return super.onKeyDown(keyCode, event);
    }
}
