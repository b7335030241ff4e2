/*
 * Hosts a two-pane category browser: a left menu fragment and a right area made of four stacked
 * containers, with one container visible at a time. onCreateView binds the views, loads the left
 * menu with categoryId and this fragment as its listener, and starts on the hot recommendations
 * pane. The left menu reports choices through onItemSelected, onHotRecommendSelected,
 * onAllBrandSelected and onVendorSelected, and each of these switches the visible container. The
 * hot, brand and supplier handlers create their fragment only when it is absent, while a category
 * choice always builds a new common pane. The scan icon asks for camera permission, opens
 * QRcodeActivity for a result, and turns the scanned text into a goods list search.
 */
package com.welribex.bclient.activity.category;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.welribex.bclient.R;
import com.welribex.bclient.activity.QRcodeActivity;
import com.welribex.bclient.activity.SearchActivity;
import com.welribex.bclient.activity.base.SupportBaseFragment;
import com.welribex.bclient.activity.category.allbrand.AllBrandFragment;
import com.welribex.bclient.activity.category.common.CommonExpandMenuFragment;
import com.welribex.bclient.activity.category.hotrecommend.HotRecommendFragment;
import com.welribex.bclient.activity.category.supplier.SupplierFragment;
import com.welribex.bclient.activity.searchresult.ReGoodsListActivity;
import com.welribex.bclient.utils.AndroidBarUtils;
import com.welribex.bclient.utils.T;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.umeng.analytics.MobclickAgent;

import rx.functions.Action1;

/**
 * 商品分类界面
 */

public class CategoryFragment extends SupportBaseFragment implements CategoryLeftFragment.OnItemMenuClickListener {

    @Bind(R.id.ll_searchbody_category)
    LinearLayout mTitleSearch;
    @Bind(R.id.iv_category_hintnogoods)
    ImageView mImgViewNoDataHint;
    @Bind(R.id.rl_category_body)
    RelativeLayout mViewCategoryBody;
    @Bind(R.id.fl_category_right)
    ViewGroup mVgRightCommon;
    @Bind(R.id.fl_category_right_hot)
    ViewGroup mVgRightHot;
    @Bind(R.id.fl_category_right_allbrand)
    ViewGroup mVgRightAllBrand;
    @Bind(R.id.fl_category_right_supplier)
    ViewGroup mVgRightAllSupplier;
    HotRecommendFragment hotRecommendFragment;
    AllBrandFragment allBrandFragment;
    SupplierFragment supplierFragment;
    /**
     * The common pane now in fl_category_right, or null. The hot, brand and supplier show methods
     * pop it and clear it, so the next category choice loads a fresh root.
     */
    SupportBaseFragment currentRightFragment;
    /**
     * Stays empty unless a non-empty id reaches the constructor; it is passed to the left menu and
     * to every common pane.
     */
    String categoryId = "";

    public CategoryFragment() {
        // Android recreates fragments through the no-argument constructor, so a restored instance
        // starts with an empty categoryId.
        this(null);
    }

    public CategoryFragment(String categoryId){
        if (!TextUtils.isEmpty(categoryId)){
            this.categoryId = categoryId;
        }
    }

    private void showHotRight(){
        mVgRightHot.setVisibility(View.VISIBLE);
        mVgRightAllBrand.setVisibility(View.GONE);
        mVgRightCommon.setVisibility(View.GONE);
        mVgRightAllSupplier.setVisibility(View.GONE);
        // Unlike showCommonRight, this pops any common pane, so coming back to a category later
        // starts from a new root.
        if(currentRightFragment != null){
            currentRightFragment.pop();
            currentRightFragment = null;
        }
    }

    private void showSupplierRight(){
        mVgRightHot.setVisibility(View.GONE);
        mVgRightAllBrand.setVisibility(View.GONE);
        mVgRightCommon.setVisibility(View.GONE);
        mVgRightAllSupplier.setVisibility(View.VISIBLE);
        if(currentRightFragment != null){
            currentRightFragment.pop();
            currentRightFragment = null;
        }
    }


    private void showAllBrandRight(){
        mVgRightHot.setVisibility(View.GONE);
        mVgRightAllBrand.setVisibility(View.VISIBLE);
        mVgRightCommon.setVisibility(View.GONE);
        mVgRightAllSupplier.setVisibility(View.GONE);
        if(currentRightFragment != null){
            currentRightFragment.pop();
            currentRightFragment = null;
        }
    }

    /**
     * Leaves currentRightFragment in place, so onItemSelected can replace the shown pane instead
     * of loading another root.
     */
    private void showCommonRight(){
        mVgRightHot.setVisibility(View.GONE);
        mVgRightAllBrand.setVisibility(View.GONE);
        mVgRightCommon.setVisibility(View.VISIBLE);
        mVgRightAllSupplier.setVisibility(View.GONE);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = View.inflate(getActivity(), R.layout.activity_catrgory, null);
        ButterKnife.bind(this, rootView);
        // Passing this as the listener sends left menu taps to the on*Selected methods below.
        loadRootFragment(R.id.fl_category_left, CategoryLeftFragment.newInstance(categoryId, this));
        hotRecommendFragment = HotRecommendFragment.newInstance();
        // The hot container is made visible before its fragment loads; currentRightFragment is
        // still null here, so nothing is popped.
        showHotRight();
        loadRootFragment(R.id.fl_category_right_hot, hotRecommendFragment);
        AndroidBarUtils.adjustTitleBar(getActivity(), mTitleSearch);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @OnClick(R.id.iv_category_headtitle_search)
    public void onClickSearch() {
        startActivity(new Intent(getActivity(), SearchActivity.class));
    }

    @OnClick(R.id.iv_category_headtitle_scan)
    public void onClickScan() {
        requestCameraPermission();
    }


    private static final int REQUEST_CODE_QR = 101;

    /**
     * Receives the permission result: false opens the settings dialog, and true starts the scanner
     * with REQUEST_CODE_QR so onActivityResult can pick out its reply.
     */
    void onCameraPermission(Boolean aBoolean) {
        if (!aBoolean) {
            showPermissionDialog();
        } else {
            startActivityForResult(new Intent(getActivity(), QRcodeActivity.class), REQUEST_CODE_QR);
        }
    }

    void openAppSettings(DialogInterface dialog, int which) {
        dialog.dismiss();
        Intent intent = new Intent();
        // Opens this app's details page in system settings, where the camera permission can be
        // granted by hand.
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.setData(Uri.fromParts("package", getActivity().getPackageName(), null));
        startActivity(intent);
    }

    public void handleScanResult(Intent data) {
        // Parsed as a success with a fixed request code, because onActivityResult has already
        // checked REQUEST_CODE_QR and RESULT_OK.
        IntentResult scanResult = IntentIntegrator.parseActivityResult(49374, Activity.RESULT_OK, data);
        if (scanResult != null) {
            // A scan with no text shows a message instead of searching; otherwise the scanned text
            // opens ReGoodsListActivity, with every other string argument left empty.
            if (TextUtils.isEmpty(scanResult.getContents())) {
                T.show("没有扫描到条码/二维码");
            } else {
                startActivity(ReGoodsListActivity.createIntent(getActivity(), 0, scanResult.getContents(), "", "", "", "", ""));
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled scans and other request codes are passed to super only.
        if (REQUEST_CODE_QR == requestCode && Activity.RESULT_OK == resultCode) {
            handleScanResult(data);
        }
    }

    private void requestCameraPermission() {
        // The subscriber gets the grant result for CAMERA, which may arrive after a system prompt.
        RxPermissions.getInstance(getActivity())
                .request(android.Manifest.permission.CAMERA)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        onCameraPermission(aBoolean);
                    }
                });
    }

    private void showPermissionDialog() {
        DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                openAppSettings(dialog, which);
            }
        };
        new AlertDialog.Builder(getActivity())
                .setTitle("权限设置").setMessage("请打开所有需要的权限").setPositiveButton("确认", onClickListener).create().show();
    }

    public void setNoDataVisible(boolean actionFlag){
        // false swaps the whole category body for the no-data image, and true swaps it back.
        if(!actionFlag){
            mImgViewNoDataHint.setVisibility(View.VISIBLE);
            mViewCategoryBody.setVisibility(View.GONE);
        }else{
            mImgViewNoDataHint.setVisibility(View.GONE);
            mViewCategoryBody.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onItemSelected(String categoryId, String firstMenuName, String secondMenuName) {
        MobclickAgent.onEvent(getActivity(), "remenpinlei");
        showCommonRight();
        // When a common fragment is current and b(CommonExpandMenuFragment.class) is non-null, the
        // new pane goes through currentRightFragment.replaceFragment(..., false); otherwise it becomes the root
        // of fl_category_right.
        if (currentRightFragment != null && findChildFragment(CommonExpandMenuFragment.class) != null) {
            CommonExpandMenuFragment commonExpandMenuFragment = CommonExpandMenuFragment.newInstance(categoryId, this.categoryId, firstMenuName, secondMenuName);
            currentRightFragment.replaceFragment(commonExpandMenuFragment, false);
            // Keeping the reference lets the next selection replace this pane instead of loading
            // another root.
            currentRightFragment = commonExpandMenuFragment;
        } else {
            CommonExpandMenuFragment commonExpandMenuFragment = CommonExpandMenuFragment.newInstance(categoryId, this.categoryId, firstMenuName, secondMenuName);
            loadRootFragment(R.id.fl_category_right, commonExpandMenuFragment);
            currentRightFragment = commonExpandMenuFragment;
        }
    }

    @Override
    public void onHotRecommendSelected() {
        showHotRight();
        MobclickAgent.onEvent(getActivity(), "tuijian");
        // The existing hot pane is reused; a new one is made only when the field is null or no
        // HotRecommendFragment child is found.
        if (hotRecommendFragment == null || findChildFragment(HotRecommendFragment.class) == null) {
            hotRecommendFragment = HotRecommendFragment.newInstance();
            loadRootFragment(R.id.fl_category_right_hot, hotRecommendFragment);
        }
    }

    @Override
    public void onAllBrandSelected() {
        showAllBrandRight();
        MobclickAgent.onEvent(getActivity(), "quanbupinpai");
        // Same reuse rule as the hot pane, keyed on AllBrandFragment.
        if (allBrandFragment == null || findChildFragment(AllBrandFragment.class) == null) {
            allBrandFragment = AllBrandFragment.newInstance();
            loadRootFragment(R.id.fl_category_right_allbrand, allBrandFragment);
        }
    }

    @Override
    public void onVendorSelected() {
        // Unlike the other three handlers, this one records no analytics event.
        showSupplierRight();
        // Same reuse rule as the hot pane, keyed on SupplierFragment.
        if (supplierFragment == null || findChildFragment(SupplierFragment.class) == null) {
            supplierFragment = SupplierFragment.newInstance();
            loadRootFragment(R.id.fl_category_right_supplier, supplierFragment);
        }
    }
}
