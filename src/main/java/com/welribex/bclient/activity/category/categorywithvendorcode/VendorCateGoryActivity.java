/*
 * Runs a supplier-scoped category screen with a left menu fragment and a right pane that is
 * swapped between a goods fragment and a category-menu fragment as the menu reports back. The
 * vendor code read from the launching intent is handed to every fragment created here and is also
 * stored on the App instance. Header clicks lead to search, the cart, back, or a
 * camera-permission-gated scan whose result opens a goods list. A cart badge is loaded from the
 * REST API on creation and reloaded on cart events from EventBus, registered in onCreate and
 * unregistered in onDestroy.
 */
package com.welribex.bclient.activity.category.categorywithvendorcode;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.welribex.b2bclient.network.RESTApiImpl;
import com.welribex.b2bclient.network.model.CommonResult;
import com.welribex.bclient.App;
import com.welribex.bclient.R;
import com.welribex.bclient.activity.QRcodeActivity;
import com.welribex.bclient.activity.SearchActivity;
import com.welribex.bclient.activity.ShopCartActivity;
import com.welribex.bclient.activity.base.SupportBaseActivity;
import com.welribex.bclient.activity.base.SupportBaseFragment;
import com.welribex.bclient.activity.category.common.CommonExpandMenuFragment;
import com.welribex.bclient.activity.searchresult.ReGoodsListActivity;
import com.welribex.bclient.bean.EventBusInfo;
import com.welribex.bclient.bean.EventBusType;
import com.welribex.bclient.business.UserBusiness;
import com.welribex.bclient.utils.T;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;

public class VendorCateGoryActivity extends SupportBaseActivity implements CategoryLeftFragment.OnItemMenuClickListener {


    @Bind(R.id.iv_category_headtitle_back)
    ImageView mIvCategoryHeadtitleBack;
    @Bind(R.id.iv_category_headtitle_search)
    RelativeLayout mIvCategoryHeadtitleSearch;
    @Bind(R.id.iv_category_headtitle_scan)
    ImageView mIvCategoryHeadtitleScan;
    @Bind(R.id.tv_message_count)
    TextView mTvMessageCount;
    @Bind(R.id.rl_category_cart)
    RelativeLayout mRlCategoryCart;

    public static final String VENDOR_CODE_KEY = "PARAM_VENDORCODE";
    public static final String VENDOR_NAME_KEY = "PARAM_VENDORNAME";
    private static final int SCAN_REQUEST_CODE = 101;

    String vendorCode = "";
    /**
     * The activity treats this fragment as the current right pane; onMenuReset calls
     * replaceFragment on it, so it must be set before that callback, which onCreate does.
     */
    SupportBaseFragment currentFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The content view and the ButterKnife binding come before super.onCreate, so the header
        // fields are already set when the base class runs.
        setContentView(R.layout.act_vendor_category);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        MobclickAgent.onEvent(this,"gongyingshang");
        vendorCode = getIntent().getStringExtra(VENDOR_CODE_KEY);
        App.getInstance().vendorCode = vendorCode;
        // The badge follows the cart events posted by the goods lists.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        loadFragment(R.id.fl_category_left, CategoryLeftFragment.newInstance(vendorCode,this));
        // Created but not attached here; in this class the right pane is loaded only by
        // onMenuItemSelected and onHotGoodsAvailable.
        currentFragment = VendorCateGoryGoodsFragment.newInstance(vendorCode);
        loadCartCount();
    }

    private void loadCartCount() {
        // Fetches the count for the current user and area; success goes to updateCartBadge, and
        // any error only shows the network-error toast.
        RESTApiImpl.getCartGoodsCount(UserBusiness.getUserAreaId(), UserBusiness.getUserId(), null)
                .subscribe(r -> updateCartBadge(r), e -> T.show(R.string.error_net));
    }

    /**
     * Hides the badge for a non-200 code or a count of "0", and shows it otherwise; counts above
     * 99 are capped, so "150" displays "99+" while "42" displays as is. A JSONException is only
     * logged and leaves the badge unchanged.
     */
    void updateCartBadge(CommonResult r) {
        if (r.getCode() == 200) {
            try {
                String number = r.getData().getString("count");
                int i = Integer.parseInt(number);
                if (number.equals("0")) {
                    mTvMessageCount.setVisibility(View.GONE);
                } else {
                    mTvMessageCount.setVisibility(View.VISIBLE);
                }
                if (i > 99) {
                    mTvMessageCount.setText("99+");
                } else {
                    mTvMessageCount.setText(number);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            mTvMessageCount.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onBackAction() {
        finish();
        super.onBackAction();
    }

    @OnClick({R.id.iv_category_headtitle_back, R.id.iv_category_headtitle_search, R.id.iv_category_headtitle_scan, R.id.rl_category_cart})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_category_headtitle_back:
                finish();
                break;
            case R.id.iv_category_headtitle_search:
                startActivity(new Intent(this, SearchActivity.class));
                break;
            case R.id.iv_category_headtitle_scan:
                requestCameraPermission();
                break;
            case R.id.rl_category_cart:
                startActivity(new Intent(this, ShopCartActivity.class));
                break;
        }
    }

    private void requestCameraPermission() {
        // RxPermissions emits true only when CAMERA is granted; onCameraPermissionResult then
        // either starts the scanner or shows the settings dialog.
        RxPermissions.getInstance(this).request(Manifest.permission.CAMERA).subscribe(this::onCameraPermissionResult);
    }

    void onCameraPermissionResult(Boolean ok) {
        if (!ok)
            showPermissionDialog();
        else
            startActivityForResult(new Intent(this, QRcodeActivity.class), SCAN_REQUEST_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from other request codes or cancelled scans are ignored here once the base class
        // has seen them.
        if (SCAN_REQUEST_CODE == requestCode && Activity.RESULT_OK == resultCode)
            handleScanResult(data);
    }

    public void handleScanResult(Intent data) {
        // The request code was already checked against SCAN_REQUEST_CODE, so IntentIntegrator's
        // own code and RESULT_OK are passed to make parseActivityResult read the extras instead of
        // returning null for a foreign code.
        IntentResult re = IntentIntegrator.parseActivityResult(IntentIntegrator.REQUEST_CODE, Activity.RESULT_OK, data);
        if (re != null) {
            if (TextUtils.isEmpty(re.getContents())) {
                T.show("没有扫描到条码/二维码");
            } else {
                // The scanned text goes to ReGoodsListActivity as the third createIntent argument,
                // with the remaining string arguments empty.
                startActivity(ReGoodsListActivity.createIntent(this, 0, re.getContents(), "", "", "", "", ""));
            }
        }
    }

    private void showPermissionDialog() {
        new AlertDialog.Builder(this).setTitle("权限设置").setMessage("请打开所有需要的权限").setPositiveButton("确认", this::openAppSettings).create().show();
    }

    void openAppSettings(DialogInterface i, int which) {
        i.dismiss();
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // Points the settings screen at this app's own details page, where the user can grant the
        // denied camera permission.
        intent.setData(Uri.fromParts("package", getPackageName(), null));
        startActivity(intent);
    }

    @Override
    public void onMenuItemSelected(String catCode, String catName, String type) {
        currentFragment = CommonExpandMenuFragment.newInstance(catCode, vendorCode, catName,type);
        loadFragment(R.id.fl_category_right, currentFragment);
    }

    @Override
    public void onHotGoodsAvailable(boolean available) {
        // A false report leaves the right pane as it is.
        if (available) {
            currentFragment = VendorCateGoryGoodsFragment.newInstance(vendorCode);
            loadFragment(R.id.fl_category_right, currentFragment);
        }
    }

    @Subscribe
    public void onChangeFragmentEvent(EventBusInfo info) {
        // Both cart event types trigger the same reload of the badge count.
        if (info.getType() == EventBusType.REFRESHCATNUM) {
            loadCartCount();
        } else if (info.getType() == EventBusType.GETUSErCARTQTY) {
            loadCartCount();
        }
    }

    @Override
    public void onMenuReset() {
        VendorCateGoryGoodsFragment f = VendorCateGoryGoodsFragment.newInstance(vendorCode);
        currentFragment.replaceFragment(f, false);
        currentFragment = f;
    }
}
