/*
 * Form screen that gathers a shop's name, contact person, optional ID card number, location,
 * licence photo, two storefront photos, business scopes, store type and sales area, then submits
 * them. Name, contact and location may be prefilled from a ShopInfo19K intent extra. The location
 * screen, the photo sources and the scope, type and area pickers each fill fields that submitShop
 * later reads. On submit the form is validated, then three image uploads are chained through
 * uploadHandler so each URL is stored before the next upload starts, and the last one submits. A
 * successful submit that returns userNo and userName loads the profile, stores it in UserBusiness
 * and opens MainActivity.
 */
package com.welribex.bclient.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.sdk.android.wlw.ImageUpload;
import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.welribex.b2bclient.network.RESTApiImpl;
import com.welribex.b2bclient.network.dialog.MyProgressDialog;
import com.welribex.b2bclient.network.model.BusinessScopeBean;
import com.welribex.b2bclient.network.model.CommonResult;
import com.welribex.b2bclient.network.model.CommonResultArray;
import com.welribex.b2bclient.network.model.UserInfo;
import com.welribex.b2bclient.network.util.L;
import com.welribex.bclient.R;
import com.welribex.bclient.activity.base.BaseRVAdapter;
import com.welribex.bclient.activity.base.BaseViewHolder;
import com.welribex.bclient.activity.login.LoginActivity;
import com.welribex.bclient.bean.BussinessSreaInfo;
import com.welribex.bclient.bean.EventBusInfo;
import com.welribex.bclient.bean.EventBusType;
import com.welribex.bclient.bean.ShopInfo19K;
import com.welribex.bclient.bean.StoreTypeBean;
import com.welribex.bclient.business.CommonRequest;
import com.welribex.bclient.business.UserBusiness;
import com.welribex.bclient.utils.AppMsg;
import com.welribex.bclient.utils.BitmapUtil;
import com.welribex.bclient.utils.GetPathFromUri;
import com.welribex.bclient.utils.JSONUtils;
import com.welribex.bclient.utils.PBUtil;
import com.welribex.bclient.utils.SpUtil;
import com.welribex.bclient.utils.StringUtils;
import com.welribex.bclient.utils.T;
import com.welribex.bclient.view.CommonPopupWindow;
import com.welribex.bclient.view.PhotoPopwindow;
import com.welribex.bclient.view.PopBottomMenu;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.SettingService;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;

import rx.Observable;

/**
 * Implements CommonPopupWindow.ViewInterface so that getChildView can fill the store-type popup
 * layout each time that popup is built.
 */
public class CompleteDataRebaseActivity extends BaseActivity implements CommonPopupWindow.ViewInterface {

    @Bind(R.id.ed_complete_shopname)
    EditText edCompleteShopname;
    @Bind(R.id.rl_business_scope)
    RelativeLayout rlBusinessScope;
    @Bind(R.id.et_complete_shopuser)
    EditText etCompleteShopuser;
    @Bind(R.id.et_complete_idcard)
    EditText etCompleteIdcard;
    @Bind(R.id.tv_complete_location)
    TextView tvCompleteLocation;
    @Bind(R.id.rl_complete_location)
    RelativeLayout rlCompleteLocation;
    @Bind(R.id.img_complete_license)
    ImageView imgCompleteLicense;
    @Bind(R.id.img_upload_shopimg1)
    ImageView imgUploadShopimg1;
    @Bind(R.id.img_upload_shopimg2)
    ImageView imgUploadShopimg2;
    @Bind(R.id.tv_platform_tele)
    TextView tvPlatformTele;
    @Bind(R.id.tv_complete_submit)
    Button tvCompleteSubmit;
    @Bind(R.id.rl_comlete_all)
    RelativeLayout rl_comlete_all;
    @Bind(R.id.rl_shoptype_scope)
    RelativeLayout rl_shoptype_scope;
    @Bind(R.id.tv_shop_type)
    TextView tv_shop_type;
    @Bind(R.id.tv_business_scope)
    TextView tv_business_scope;


    /**
     * Optional prefill read from the 'key' extra in onCreate. When it is null, the form and the
     * location fields start empty.
     */
    private ShopInfo19K shopInfo;
    // 这里封装为popupwindow
    private PopupWindow categoryPopup;


    /**
     * Drives the select-all icon in the scope popup. True shows the unchecked drawable and makes
     * the next icon tap select every scope. False shows the checked drawable and makes the next
     * tap clear them all.
     */
    private boolean notAllScopesSelected = true;  //是否全部取消

    private String licenseCropPath = "";
    private String shopCropPath1 = "";
    private String shopCropPath2 = "";

    private List<BusinessScopeBean.DataBean> businessScopes = new ArrayList<>();   //装选择的经营范围列表

    /**
     * Both maps are keyed by the scope's list position. Re-checking a row overwrites its entry
     * instead of adding a duplicate. The confirm button copies the id values into businessScopeIds
     * and the names into the shown text.
     */
    private Map<Integer, Integer> selectedCategoryIds = new HashMap<>();     //选择经营范围
    private Map<Integer, String> selectedCategoryNames = new HashMap<>();      //选择经营范围名称

    /**
     * Category ids sent as bussinessScope on submit. The list is rebuilt on every confirm in the
     * scope popup, and the submit check refuses an empty list.
     */
    private List<Integer> businessScopeIds = new ArrayList<>();

    private PhotoPopwindow photoPopup;
    private PopBottomMenu areaMenu;

    /**
     * Decides which request codes openCamera, openGallery and startCrop use, and which image view
     * and path onPhotoPicked fills. The click handlers set it just before the photo popup opens.
     * With 0, those methods start nothing and fill nothing.
     */
    private int photoTarget = 0;   //0. 未选 1. 营业执照 2. 店铺照1 3. 店铺照2
    /**
     * Three codes per image slot (camera, pick, crop), so that onActivityResult can tell which
     * slot and which source a result belongs to.
     */
    private static final int REQUEST_LICENSE_CAMERA = 1;
    private static final int REQUEST_LICENSE_PICK = 2;
    private static final int REQUEST_LICENSE_CROP = 3;
    private static final int REQUEST_SHOP_IMG1_CAMERA = 4;
    private static final int REQUEST_SHOP_IMG1_PICK = 5;
    private static final int REQUEST_SHOP_IMG1_CROP = 6;
    private static final int REQUEST_SHOP_IMG2_CAMERA = 7;
    private static final int REQUEST_SHOP_IMG2_PICK = 8;
    private static final int REQUEST_SHOP_IMG2_CROP = 9;

    private static final int REQUEST_SETTING = 300;

    private MyProgressDialog uploadDialog;
    private MyProgressDialog loadingDialog;

    /**
     * The location screen must answer with RESULT_LOCATION_OK (101), not RESULT_OK, for
     * onActivityResult to read its extras.
     */
    private int REQUEST_LOCATION = 100;
    private int RESULT_LOCATION_OK = 101;

    // 地址
    private String longitude = "";
    private String latitude = "";
    private String address = "";  // 地址描述
    private String provinceId = "";  // 省份Id
    private String cityId = "";      // 城市Id
    private String areaId = "";      // 地区Id
    private String areaDesc = "";    // 地区描述

    /**
     * Filled one by one by the upload chain in uploadHandler and read by submitShop. Each stays
     * empty until its upload succeeds.
     */
    private String licenseUrl = "";          // 执照图片URL
    private String shopPicture0Url = "";     // 门店照_01 图片URL
    private String shopPicture1Url = "";     // 门店照_02 图片URL
    /**
     * Local file paths set by onPhotoPicked. Submit requires the licence and both storefront paths
     * before any upload starts.
     */
    private String licenseImagePath = "";    // 执照图片路径
    private String shopImagePath1 = "";      // 门店照_01 图片路径
    private String shopImagePath2 = "";      // 门店照_02 图片路径
    /**
     * Set from the busAreaNo of the chosen sales area and sent as shoparea. Submit does not check
     * it, so it may still be empty.
     */
    private String areaCode = "";            //营销区域代码

    private List<StoreTypeBean> storeTypes;  //类型
    private CommonPopupWindow shopTypePopup;   //店铺类型PopuoWindow
    /**
     * Set while convert restores a checkbox's state. The listener that setChecked fires then skips
     * notifyDataSetChanged, so the adapter is not refreshed from inside row binding.
     */
    private boolean checkingSilently;
    /**
     * Maps a list position to its checked flag for the store types. After any user check, at most
     * one entry is true.
     */
    private Map<Integer, Boolean> shopTypeChecked = new HashMap<>();  //存储是否选取店铺类型
    private String shopTypeName = ""; //选择的店铺类型名称
    /**
     * Sent as accCat2. An empty string stops the submit check with a prompt to choose a type.
     */
    private String shopTypeCode = ""; //接口参数

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complete);
        ButterKnife.bind(this);
        // Besides filling the form, the prefill writes the province, city and district into
        // UserBusiness, where other code can read the current choice. onBackPressed clears it
        // again.
        shopInfo = getIntent().getParcelableExtra("key");
        if (shopInfo != null) {
            longitude = shopInfo.getLongitude();
            latitude = shopInfo.getLatitude();
            provinceId = shopInfo.getProvinceId();
            cityId = shopInfo.getCityId();
            areaId = shopInfo.getAreaId();
            // Province, city and area are joined with no separator, and the location line appends
            // the street address to that text.
            areaDesc = shopInfo.getProvince() + shopInfo.getCity() +  shopInfo.getArea();
            address = shopInfo.getAddress();
            tvCompleteLocation.setText(areaDesc + address);

            UserBusiness.setChoseProvinceId(shopInfo.getProvinceId());
            UserBusiness.setChoseProvince(shopInfo.getProvince());
            UserBusiness.setChoseCity(shopInfo.getCity());
            UserBusiness.setChoseCityId(shopInfo.getCityId());
            UserBusiness.setChoseDistId(shopInfo.getAreaId());
            UserBusiness.setChoseDist(shopInfo.getArea());

            edCompleteShopname.setText(shopInfo.getShopName());
            etCompleteShopuser.setText(shopInfo.getContactsName());
        }

        // Must run after ButterKnife.bind, because it subscribes to the text of the bound
        // EditTexts.
        watchInputs();
        tvPlatformTele.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        // Two separate dialogs. uploadDialog is shown by the first upload and stays up across the
        // whole chain. The failure paths and the submit result handling dismiss it.
        uploadDialog = PBUtil.createProgressDialog(this);
        loadingDialog = PBUtil.createProgressDialog(this);
        photoPopup = new PhotoPopwindow(this);
        // The photo popup only chooses the source. photoTarget, which the click handler sets
        // before show, decides which slot gets the picture.
        photoPopup.setItemClickListener(new PhotoPopwindow.OnPopItemClickListener() {
            @Override
            public void onTakePhoto() {
                requestCameraPermission();
            }

            @Override
            public void onPickFromAlbum() {
                openGallery();
            }

            @Override
            public void onCancel() {
                photoPopup.dismiss();
            }
        });
        areaMenu = new PopBottomMenu(this);
        areaMenu.setItemClickListener(new PopBottomMenu.OnPopItemClickListener() {
            @Override
            public void onDismiss() {
            }

            // popType 2 is the value passed to show for sales areas, so only that menu's choice is
            // handled. The shown text is busAreaValue, and busAreaNo is kept for submit.
            @Override
            public void onItemSelected(Object data, int popType) {
                switch (popType) {
                    case 2:
                        BussinessSreaInfo bussinessSreaInfo = (BussinessSreaInfo) data;
                        tvAcreage.setText(bussinessSreaInfo.busAreaValue);
                        areaCode = bussinessSreaInfo.busAreaNo;
                        break;
                }
            }
        });

        // Store types are loaded when the screen opens, so getChildView has a list when the type
        // popup is built. If this request fails, storeTypes stays null.
        loadStoreTypes();
    }

    /**
     * 选择营销区域
     */
    private List<BussinessSreaInfo> areaList;
    @Bind(R.id.bottomm_line)
    View bottomm_line;
    @Bind(R.id.tv_tvAcreage)
    TextView tvAcreage;
    /**
     * Each call creates its own progress dialog for the request. A failure only shows a toast and
     * leaves areaList null, so the next tap on the area row requests again.
     */
    public void loadBusinessAreas() {
        RESTApiImpl.getAreaType(PBUtil.createProgressDialog(this))
                .subscribe(
                        commonResult -> onBusinessAreasLoaded(commonResult),
                        throwable -> T.show(R.string.error_server)
                );
    }
    /**
     * Caches the parsed list in areaList, so later taps reuse it without another request. A
     * non-200 code or a missing array leaves areaList null and shows nothing.
     */
    void onBusinessAreasLoaded(CommonResultArray result) {
        if (result.code == 200 && result.jsonArray != null) {
            //解析数据
            areaList = JSONUtils.fromJsonList(result.jsonArray.toString(), new TypeToken<ArrayList<BussinessSreaInfo>>() {});
            areaMenu.show(bottomm_line, areaList, 2);
        }
    }

    /**
     * 加载门店类型
     */
    private void loadStoreTypes() {
        // Requested once from onCreate. A failure only shows a toast and does not retry.
        RESTApiImpl.getStoreType(PBUtil.createProgressDialog(this))
                .subscribe(
                        commonResult -> onStoreTypesLoaded(commonResult),
                        throwable -> T.show(R.string.error_server)
                );
    }

    /**
     * Every store type starts unchecked in shopTypeChecked under its list position. convert later
     * reads that map with get(position), so it must hold an entry for each row.
     */
    void onStoreTypesLoaded(CommonResultArray commonResultArray) {
        if (commonResultArray.code == 200 && commonResultArray.jsonArray != null) {
            TypeToken<ArrayList<StoreTypeBean>> changeCartNumToken = new TypeToken<ArrayList<StoreTypeBean>>() {
            };
            storeTypes = JSONUtils.fromJsonList(commonResultArray.jsonArray.toString(), changeCartNumToken);
            for (int i = 0; i < storeTypes.size(); i++) {
                shopTypeChecked.put(i, false);  //默认没有选择
            }
        }
    }

    /**
     * Steps the upload chain on the main thread. 200 stores the licence URL and uploads storefront
     * photo 1. 201 stores that URL and uploads photo 2. 202 stores the last URL and calls
     * submitShop. 404 from any step dismisses uploadDialog and shows a retry message, so
     * submitShop runs only after all three uploads have succeeded.
     */
    private Handler uploadHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (404 == msg.what) {
                uploadDialog.dismiss();
                showMessage("图片上传失败,请重新上传");
                PBUtil.createProgressDialog(CompleteDataRebaseActivity.this).cancel();
                return;
            } else if (200 == msg.what) {
                licenseUrl = (String) msg.obj;
                uploadShopImage1(shopImagePath1);
            } else if(201 == msg.what){
                shopPicture0Url = (String) msg.obj;
                uploadShopImage2(shopImagePath2);
            } else if (202 == msg.what) {
                shopPicture1Url = (String) msg.obj;
                submitShop();
            }
            super.handleMessage(msg);
        }
    };

    /**
     * 上传营业执照图片
     */
    private void uploadLicenseImage(String filePath) {
        // Without an access key, this call only starts the image-upload setup and uploads nothing.
        // The chain stops here, and the next submit tap starts it again from the licence.
        if (TextUtils.isEmpty(ImageUpload.accessKeyId)) {
            CommonRequest.initImageUpload(this);
        }else {
            uploadDialog.show();
            // The callback's result string is taken as the uploaded image's URL and posted to
            // uploadHandler. The remote folder is built from the user id.
            ImageUpload.getInstance().upload(filePath, "app/identity/" + UserBusiness.getUserId(), new ImageUpload.OnUploadResult() {
                @Override
                public void onUploadResult(int code, String msg, String result) {
                    L.logDebug("code=" + code + " msg=" + msg + " result=" + result);
                    // Results are posted to uploadHandler instead of setting fields here, so the
                    // field updates and the next step run on the thread that created the handler.
                    if (200 == code) {
                        Message message = new Message();
                        message.what = 200;
                        message.obj = result;
                        uploadHandler.sendMessage(message);
                    } else {
                        uploadHandler.sendEmptyMessage(404);
                        uploadDialog.dismiss();
                    }
                }
            });
        }
    }

    /**
     * 上传店铺图片
     */
    private void uploadShopImage1(String filePath) {
        // Second step, started by message 200. It does not show uploadDialog, which the licence
        // step left showing.
        if (TextUtils.isEmpty(ImageUpload.accessKeyId)) {
            CommonRequest.initImageUpload(this);
        }else {
            ImageUpload.getInstance().upload(filePath, "app/identity/" + UserBusiness.getUserId(), new ImageUpload.OnUploadResult() {
                @Override
                public void onUploadResult(int code, String msg, String result) {
                    L.logDebug("code=" + code + " msg=" + msg + " result=" + result);
                    if (200 == code) {
                        Message message = new Message();
                        message.what = 201;
                        message.obj = result;
                        uploadHandler.sendMessage(message);
                    } else {
                        uploadHandler.sendEmptyMessage(404);
                        uploadDialog.dismiss();
                    }
                }
            });
        }
    }

   /**
    * Third step, started by message 201. Success posts 202, which calls submitShop.
    */
   private void uploadShopImage2(String filePath) {
        if (TextUtils.isEmpty(ImageUpload.accessKeyId)) {
            CommonRequest.initImageUpload(this);
        }else {
            ImageUpload.getInstance().upload(filePath, "app/identity/" + UserBusiness.getUserId(), new ImageUpload.OnUploadResult() {
                @Override
                public void onUploadResult(int code, String msg, String result) {
                    L.logDebug("code=" + code + " msg=" + msg + " result=" + result);
                    if (200 == code) {
                        Message message = new Message();
                        message.what = 202;
                        message.obj = result;
                        uploadHandler.sendMessage(message);
                    } else {
                        uploadHandler.sendEmptyMessage(404);
                        uploadDialog.dismiss();
                    }
                }
            });
        }
    }

    /**
     * Builds the request from the form fields plus the values gathered by the pickers and the
     * upload chain. bussinessScope carries the id list itself, not a joined string. The result
     * goes to onSubmitResult, and a failure goes to onSubmitError.
     */
    private void submitShop() {
        Map<String, Object> map = new HashMap<>();
        map.put("mobile", UserBusiness.getUserName());   //手机号
        map.put("userNo", UserBusiness.getUserId());    //用户ID
        map.put("name", edCompleteShopname.getText().toString());     //店铺名称
        map.put("bussinessScope",businessScopeIds);         // 经营范围
        map.put("shoparea", areaCode);  //营销区域代码
        map.put("contactsName", etCompleteShopuser.getText().toString()); // 负责人姓名
        map.put("iDCardNo", etCompleteIdcard.getText().toString());      // 身份证信息
        //地区相关数据
        map.put("areaIdL1", provinceId);
        map.put("areaIdL2", cityId);
        map.put("areaId", areaId);
        map.put("areaDesc", areaDesc);
        map.put("address", address);
        //经纬度
        map.put("longitude", longitude);     // 经度
        map.put("latitude", latitude);       // 纬度

        //设置图片地址
        map.put("licenseUrl", licenseUrl);          // 执照
        map.put("shopPcture0", shopPicture0Url);     // 门店照_01
        map.put("shopPcture1", shopPicture1Url);     // 门店照_02

        //提交店铺类型
        map.put("accCat2", shopTypeCode);
        RESTApiImpl.completeUserInfo(map, PBUtil.createProgressDialog(this))
                .subscribe(
                        commonResult -> onSubmitResult(commonResult),
                        throwable -> onSubmitError(throwable)
                );
    }

    /**
     * uploadDialog is still showing from the upload chain at this point, so it is dismissed before
     * the error message appears.
     */
    void onSubmitError(Throwable throwable) {
        uploadDialog.dismiss();
        showMessage(getResources().getString(R.string.error_server));
    }

    /**
     * The code is compared as a string here. Any other code sets needLoadScope again, so the next
     * tap on the scope row repeats the request. On success the popup opens unless one is already
     * showing.
     */
    void onBusinessScopeLoaded(BusinessScopeBean commonResult) {
        if (commonResult.getCode().equals("200")) {
            businessScopes = commonResult.getData();
            if(categoryPopup == null || !categoryPopup.isShowing()) {
                showCategoryPopup();
            }
        } else {
            needLoadScope = true;
        }
    }

    /**
     * 处理提交资料的结果
     */
    void onSubmitResult(CommonResult commonResult) {
        if (commonResult.getCode() == 200) {
            try {
                if (commonResult.getData() != null && commonResult.getData().has("userNo")) {
                    String username = commonResult.getData().getString("userNo");
                    String loginName = commonResult.getData().getString("userName");
                    // If either value is blank, nothing further happens and the screen stays as it
                    // is.
                    if (!StringUtils.isBlank(username) && !StringUtils.isBlank(loginName)) {
                        UserBusiness.setUserId(username);
                        showDomainConfirmDialog(loginName);
                    }

                } else {
                    T.show(commonResult.getMsg());
                    startActivity(new Intent(this, LoginActivity.class));
                    finish();
                    uploadDialog.dismiss();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            T.show(commonResult.getMsg());
            uploadDialog.dismiss();
        }
    }

    /**
     * Taps on the scope row load from the server until a load succeeds. Later taps reopen the
     * popup from the cached businessScopes.
     */
    private boolean needLoadScope = true;

    private Handler messageHandler = new Handler() {
        public void handleMessage(Message message) {

            switch (message.what) {
                case 16:
                    break;

                case 17:
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Called by CommonPopupWindow with the inflated layout. Only the store-type layout is handled:
     * its grid shows three types per row, and its confirm button copies the chosen name into
     * tv_shop_type and closes the popup.
     */
    @Override
    public void getChildView(View view, int layoutid) {
        switch (layoutid) {
            case R.layout.pop_completedata_chose_shop:  //选择店铺类型
                RecyclerView recycler = (RecyclerView) view.findViewById(R.id.ry_popupwindow_shoplist);
                recycler.setLayoutManager(new GridLayoutManager(this, 3,
                        GridLayoutManager.VERTICAL, false));
                recycler.setAdapter(new BaseRVAdapter(this, storeTypes) {
                    @Override
                    public int getItemLayoutId(int viewType) {
                        return R.layout.item_poplist;
                    }

                    @Override
                    public void convert(BaseViewHolder holder, int position) {
                        holder.setText2(R.id.tv_poptype, storeTypes.get(position).getName());
                        CheckBox box = (CheckBox) holder.findView(R.id.cb_popcheck);
                        box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                if (isChecked) {
                                    for (int i = 0; i < storeTypes.size(); i++) {
                                        shopTypeChecked.put(i, false);
                                    }
                                    shopTypeChecked.put(position, true);
                                    shopTypeCode = storeTypes.get(position).getCustType();
                                    shopTypeName = storeTypes.get(position).getName();
                                }
                                // Outside row binding, a refresh redraws the other rows, so their
                                // boxes clear and show the single choice.
                                if (!checkingSilently) {
                                    notifyDataSetChanged();
                                }
                            }
                        });
                        // setChecked fires the listener that was just attached. The flag stops
                        // that listener from refreshing the adapter while the row is still being
                        // bound.
                        checkingSilently = true;
                        box.setChecked(shopTypeChecked.get(position));
                        checkingSilently = false;
                    }
                });
                Button btn = (Button) view.findViewById(R.id.btn_chose_shop_confirm);
                btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        tv_shop_type.setText(shopTypeName);
                        shopTypePopup.dismiss();
                    }
                });
                break;

        }
    }

    /**
     * Builds the business-scope popup and shows it at once, as part of the constructor. Each row's
     * checked state lives in its bean's ischecked string, '1' or '0'. The chosen ids and names are
     * collected in the activity's maps. Every new instance replaces categoryPopup.
     */
    public class CategoryPopupWindow {  //经营范围弹框

        private Context context;
        private ViewGroup contentView;
        private RecyclerView recyclerView;
        private BaseRVAdapter adapter;
        private CheckBox checkAllBox;
        private Button confirmButton;
        private ImageView selectAllIcon;
        private StringBuffer selectionBuffer = new StringBuffer();
        private  LayoutInflater inflater;

        private CategoryPopupWindow(Context context) {
            this.context = context;
            initViews();
        }

        private void initViews() {
            inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            contentView = (ViewGroup) inflater.inflate(R.layout.popup_chosearea, null, false);
            recyclerView = (RecyclerView) contentView.findViewById(R.id.recycler_categories);
            checkAllBox = (CheckBox) contentView.findViewById(R.id.cb_pop_checkall);
            confirmButton = (Button) contentView.findViewById(R.id.btn_pop_confirm);
            selectAllIcon = (ImageView) contentView.findViewById(R.id.img_sel_all);   //选择全部业务板块
            recyclerView.setLayoutManager(new GridLayoutManager(context, 3,
                    GridLayoutManager.VERTICAL, false));
            // Snapshot of each row's ischecked value. It is refreshed on every check and used to
            // decide whether all rows are now selected.
            final Map<Integer, String> checkedStates = new HashMap<>();

            for (Map.Entry<Integer, String> entry : checkedStates.entrySet()) {
                Log.e("是否被选择", "键key ：" + entry.getKey() + " value ：" + entry.getValue());
            }
            // The icon shows the current notAllScopesSelected state when the popup opens.
            if (notAllScopesSelected) {
                selectAllIcon.setBackground(getResources().getDrawable(R.drawable.cd_popuncheck));
            } else {
                selectAllIcon.setBackground(getResources().getDrawable(R.drawable.cb_popchecked));
            }

            adapter = new BaseRVAdapter(context, businessScopes) {
                @Override
                public int getItemLayoutId(int viewType) {
                    return R.layout.item_poplist;
                }

                @Override
                public void convert(BaseViewHolder holder, final int position) {

                    CheckBox box = (CheckBox) holder.findView(R.id.cb_popcheck);
                    // The old listener is removed before the state is set. Otherwise a recycled
                    // holder's listener from another position would fire and change that row's
                    // data.
                    box.setOnCheckedChangeListener(null);
                    if (businessScopes.get(position).getIschecked().equals("1")) {
                        box.setChecked(true);
                    } else {
                        box.setChecked(false);
                    }
                    box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            // Example with three scopes where rows 0 and 1 are already '1':
                            // checking row 2 sets it to '1', the snapshot then holds no '0', so
                            // the icon turns checked and notAllScopesSelected becomes false.
                            if (isChecked) {
                                businessScopes.get(position).setIschecked("1");
                                selectedCategoryIds.put(position, businessScopes.get(position).getCategoryId());
                                selectedCategoryNames.put(position, businessScopes.get(position).getName());
                                for (int i = 0; i < businessScopes.size(); i++) {
                                    checkedStates.put(i, businessScopes.get(i).getIschecked());
                                }

                                if (checkedStates.containsValue("0")) {
                                    selectAllIcon.setBackground(getResources().getDrawable(R.drawable.cd_popuncheck));
                                    notAllScopesSelected = true;
                                } else {
                                    selectAllIcon.setBackground(getResources().getDrawable(R.drawable.cb_popchecked));
                                    notAllScopesSelected = false;
                                }
                            } else {
                                // Unchecking marks the icon unchecked whenever any row is '0', and
                                // that always includes the row just cleared.
                                businessScopes.get(position).setIschecked("0");
                                selectedCategoryIds.remove(position);
                                selectedCategoryNames.remove(position);
                                for (int i = 0; i < businessScopes.size(); i++) {
                                    if (businessScopes.get(i).getIschecked().equals("0")) {
                                        selectAllIcon.setBackground(getResources().getDrawable(R.drawable.cd_popuncheck));
                                        notAllScopesSelected = true;
                                    }
                                }
                            }
                        }
                    });
                    holder.setText2(R.id.tv_poptype, businessScopes.get(position).getName());
                }
            };
            recyclerView.setAdapter(adapter);
            recyclerView.setClickable(true);
            // Tapping a row outside its checkbox closes the popup without confirming. The ids and
            // names chosen so far stay in the maps, and businessScopeIds keeps its last confirmed
            // value.
            adapter.setOnItemClickListener(new BaseRVAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int parent) {
                    Message msg = messageHandler.obtainMessage();
                    msg.what = 17;
                    messageHandler.sendMessage(msg);
                    categoryPopup.dismiss();
                }
            });
            // Sets every ischecked flag and fills or empties the id and name maps with it.
            checkAllBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        for (int i = 0; i < businessScopes.size(); i++) {
                            businessScopes.get(i).setIschecked("1");
                            selectedCategoryIds.put(i, businessScopes.get(i).getCategoryId());
                            selectedCategoryNames.put(i, businessScopes.get(i).getName());
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        for (int i = 0; i < businessScopes.size(); i++) {
                            businessScopes.get(i).setIschecked("0");
                        }
                        selectedCategoryIds.clear();
                        selectedCategoryNames.clear();
                        adapter.notifyDataSetChanged();
                    }
                }
            });
            // Chooses between selecting every scope and clearing them all from
            // notAllScopesSelected, not from the rows' current flags.
            selectAllIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (notAllScopesSelected) {
                        selectAllIcon.setBackground(getResources().getDrawable(R.drawable.cb_popchecked));
                        notAllScopesSelected = false;
                        for (int i = 0; i < businessScopes.size(); i++) {
                            businessScopes.get(i).setIschecked("1");
                            selectedCategoryIds.put(i, businessScopes.get(i).getCategoryId());
                            selectedCategoryNames.put(i, businessScopes.get(i).getName());
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        selectAllIcon.setBackground(getResources().getDrawable(R.drawable.cd_popuncheck));
                        notAllScopesSelected = true;
                        for (int i = 0; i < businessScopes.size(); i++) {
                            businessScopes.get(i).setIschecked("0");
                        }
                        checkedStates.clear();
                        selectedCategoryIds.clear();
                        selectedCategoryNames.clear();
                        adapter.notifyDataSetChanged();
                    }
                }
            });
            confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Rebuilds businessScopeIds from the map's values. HashMap iteration order
                    // sets the order of both ids and names, and the shown text ends with a comma,
                    // e.g. 'A,B,'. With nothing selected the popup stays open and prompts for a
                    // choice.
                    businessScopeIds.clear();
                    for (Map.Entry<Integer, Integer> key2 : selectedCategoryIds.entrySet()) {    //获取ID
                        Log.e("选择经营范围的ID", "键key ：" + key2.getKey() + " value ：" + key2.getValue());
                        businessScopeIds.add(key2.getValue());
                    }
                    String keyNames = "";
                    for (Map.Entry<Integer, String> key3 : selectedCategoryNames.entrySet()) {  //获取名称
                        Log.e("选择经营范围的名称", "键key ：" + key3.getKey() + " value ：" + key3.getValue());
                        keyNames += key3.getValue() + ",";
                    }
                    if (!TextUtils.isEmpty(keyNames)) {
                        tv_business_scope.setText(keyNames);
                        categoryPopup.dismiss();
                    } else {
                        T.show("请选择经营范围");
                    }
                }
            });
            // The popup is focusable, so it takes key events and back presses. A background
            // drawable is set so that outside touches can dismiss it.
            categoryPopup = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);
            ColorDrawable dw = new ColorDrawable(0xB0000000);
            categoryPopup.setBackgroundDrawable(dw);
            categoryPopup.update();
            categoryPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            categoryPopup.setTouchable(true);
            categoryPopup.setOutsideTouchable(true);
            categoryPopup.setFocusable(true);

            categoryPopup.showAtLocation(contentView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            // Compares the touch's y with the list's top edge: a finger lifted above the list
            // dismisses the popup. Returning true consumes every touch that reaches the content
            // view.
            contentView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    int position = contentView.findViewById(R.id.recycler_categories).getTop();
                    int x = (int) event.getY();
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        if (x < position) {
                            categoryPopup.dismiss();
                        }
                    }
                    return true;
                }
            });
        }
    }

    /**
     * The constructor builds and shows the popup as a side effect, so the instance does not need
     * to be kept.
     */
    private void showCategoryPopup() {
        CategoryPopupWindow categoryPop = new CategoryPopupWindow(this);
    }

    /**
     * 联系客服
     */
    private void callPlatform() {
        // ACTION_DIAL only opens the dialer with the number filled in; it does not place the call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4000000000"));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }


    @Override
    public void onBackPressed() {
        // Clears the region choice that onCreate may have written into UserBusiness, then closes
        // without asking.
        UserBusiness.clearChoseProvince();
        UserBusiness.clearChoseCity();
        UserBusiness.clearChoseDist();
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled;
        // Back closes the sales-area menu first when it is open. Otherwise the key goes to the
        // superclass.
        if (KeyEvent.KEYCODE_BACK == keyCode && areaMenu.isShowing()) {
            areaMenu.dismiss();
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 200:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Camera results read the fixed file that openCamera asked the camera to write. Gallery
        // results turn the returned URI into a path. Each path goes to onPhotoPicked, which picks
        // the slot from photoTarget, not from the request code.
        super.onActivityResult(requestCode, resultCode, data);

        // 相机拍照
        if (requestCode == REQUEST_LICENSE_CAMERA && resultCode == Activity.RESULT_OK) {
            File file = new File(Environment.getExternalStorageDirectory() + "/qpwa.jpg");
            Log.e("获取图片路径_营业执照_拍照", GetPathFromUri.getPath(this, Uri.fromFile(file)));
            onPhotoPicked(GetPathFromUri.getPath(this, Uri.fromFile(file)));
        }

        // 相册选择
        if (requestCode == REQUEST_LICENSE_PICK && resultCode == Activity.RESULT_OK) {
            Log.e("获取图片路径_营业执照_选择", GetPathFromUri.getPath(this, data.getData()));
            onPhotoPicked(GetPathFromUri.getPath(this, data.getData()));
        }

        // 相机拍照
        if (requestCode == REQUEST_SHOP_IMG1_CAMERA && resultCode == Activity.RESULT_OK) {
            File file = new File(Environment.getExternalStorageDirectory() + "/qpwa.jpg");
            Log.e("获取图片路径_门店一_拍照", GetPathFromUri.getPath(this, Uri.fromFile(file)));
            onPhotoPicked(GetPathFromUri.getPath(this, Uri.fromFile(file)));
        }

        // 相册选择
        if (requestCode == REQUEST_SHOP_IMG1_PICK && resultCode == Activity.RESULT_OK) {
            Log.e("获取图片路径_门店一_选择", GetPathFromUri.getPath(this, data.getData()));
            onPhotoPicked(GetPathFromUri.getPath(this, data.getData()));
        }

        // 相机拍照
        if (requestCode == REQUEST_SHOP_IMG2_CAMERA && resultCode == Activity.RESULT_OK) {
            File file = new File(Environment.getExternalStorageDirectory() + "/qpwa.jpg");
            Log.e("获取图片路径_门店二_拍照", GetPathFromUri.getPath(this, Uri.fromFile(file)));
            onPhotoPicked(GetPathFromUri.getPath(this, Uri.fromFile(file)));
        }

        // 相册选择
        if (requestCode == REQUEST_SHOP_IMG2_PICK && resultCode == Activity.RESULT_OK) {
            Log.e("获取图片路径_门店二_选择", GetPathFromUri.getPath(this, data.getData()));
            onPhotoPicked(GetPathFromUri.getPath(this, data.getData()));
        }

        // 地理位置选择
        if (requestCode == REQUEST_LOCATION && resultCode == RESULT_LOCATION_OK) {
            // The location extras replace every location field. A missing extra becomes null,
            // because getStringExtra returns null for an absent key.
            if (data != null) {
                longitude = data.getStringExtra("lon");
                latitude = data.getStringExtra("lat");
                provinceId = data.getStringExtra("areaIdL1");
                cityId = data.getStringExtra("areaIdL2");
                areaId = data.getStringExtra("areaIdL3");
                areaDesc = data.getStringExtra("areaDesc");
                address = data.getStringExtra("address");
                tvCompleteLocation.setText(areaDesc + address);
            }
        }
    }

    private PermissionListener permissionListener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantPermissionList) {
            switch (requestCode) {
                case 200:
                    if (AndPermission.hasAlwaysDeniedPermission(CompleteDataRebaseActivity.this, grantPermissionList)) {
                        SettingService settingService = AndPermission.defineSettingDialog(CompleteDataRebaseActivity.this, REQUEST_SETTING);
                        settingService.execute();
                        settingService.cancel();
                    }
                    openCamera();        //打开相机
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissionList) {
            if (AndPermission.hasAlwaysDeniedPermission(CompleteDataRebaseActivity.this, deniedPermissionList)) {
                SettingService settingService = AndPermission.defineSettingDialog(CompleteDataRebaseActivity.this, REQUEST_SETTING);
                settingService.execute();
                settingService.cancel();
            }
        }
    };

    /**
     * 打开相机获取图片
     */
    public void openCamera() {
        // Asks the camera to write the photo to one fixed file in external storage. All slots use
        // that same file, and the request code records which slot asked.
        Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "qpwa.jpg")));
        if (photoTarget == 1) {
            startActivityForResult(intentFromCapture, REQUEST_LICENSE_CAMERA);
        } else if (photoTarget == 2) {
            startActivityForResult(intentFromCapture, REQUEST_SHOP_IMG1_CAMERA);
        } else if (photoTarget == 3) {
            startActivityForResult(intentFromCapture, REQUEST_SHOP_IMG2_CAMERA);
        }
    }

    /**
     * 打图像获取图片
     */
    public void openGallery() {
        // Opens an image picker over external media. With photoTarget 0, no activity starts.
        Intent intentFromGallery = new Intent(Intent.ACTION_PICK, null);
        intentFromGallery.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        if (photoTarget == 1) {
            startActivityForResult(intentFromGallery, REQUEST_LICENSE_PICK);
        } else if (photoTarget == 2) {
            startActivityForResult(intentFromGallery, REQUEST_SHOP_IMG1_PICK);
        } else if (photoTarget == 3) {
            startActivityForResult(intentFromGallery, REQUEST_SHOP_IMG2_PICK);
        }
    }

    /**
     * 图片裁剪
     *
     * @param uri
     */
    public void startCrop(Uri uri) {
        // Asks the crop activity for a 2:1 crop box and an output of screen width by half the
        // screen height, e.g. 1080 by 960 on a 1080x1920 screen. return-data asks for the bitmap
        // back in the result extras.
        int gallery_Height = getWindowManager().getDefaultDisplay().getWidth();     // 获取屏幕宽度
        int gallery_Width = getWindowManager().getDefaultDisplay().getHeight() / 2; // 获取屏幕高度
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // crop 为true是设置在开启的intent中设置显示的view可以裁剪
        intent.putExtra("crop", "true");
        // aspectX aspectY 裁剪框宽高比
        intent.putExtra("scale", true);
        intent.putExtra("aspectX", 2);
        intent.putExtra("aspectY", 1);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", gallery_Height);
        intent.putExtra("outputY", gallery_Width);
        intent.putExtra("noFaceDetection", false);
        intent.putExtra("return-data", true);

        if (photoTarget == 1) {
            startActivityForResult(intent, REQUEST_LICENSE_CROP);
        } else if (photoTarget == 2) {
            startActivityForResult(intent, REQUEST_SHOP_IMG1_CROP);
        } else if (photoTarget == 3) {
            startActivityForResult(intent, REQUEST_SHOP_IMG2_CROP);
        }
    }

    /**
     * 申请摄像头权限
     */
    private void requestCameraPermission() {
        // The permission result arrives asynchronously in onCameraPermissionResult, which either
        // opens the camera or offers the settings dialog.
        RxPermissions rxPermissions = RxPermissions.getInstance(this);
        rxPermissions.request(Manifest.permission.CAMERA).subscribe(aBoolean -> onCameraPermissionResult(aBoolean));
    }

    /**
     * A refusal offers the app settings page. A grant opens the camera for the slot held in
     * photoTarget.
     */
    void onCameraPermissionResult(Boolean isSuccess) {
        if (!isSuccess) {
            showPermissionDialog();
        } else {                        //授权成功 打开相机
            Log.e("权限返回", isSuccess + "");
            openCamera();
        }
    }

    //图片裁剪返回，并显示图片
    private void handleCropResult(Intent data) {
        // 在Bundle对应的键值data里面获取裁剪之后的图片信息
        Bundle extras = data.getExtras();
        if (extras != null) {
            photoPopup.dismiss();

            // 显示图片
            Bitmap bitmap = extras.getParcelable("data");

            // 执照图片
            if (photoTarget == 1) {
                licenseCropPath = BitmapUtil.saveBitmap(bitmap, "/wlwb2b/imghead/" + System.currentTimeMillis() + ".jpg");
                Glide.with(this).load(licenseCropPath).into(imgCompleteLicense);
                uploadLicenseImage(licenseCropPath);
            }
            // 店铺图片1
            else if (photoTarget == 2) {
                shopCropPath1 = BitmapUtil.saveBitmap(bitmap, "/wlwb2b/imghead/" + System.currentTimeMillis() + ".jpg");
                Log.e("裁剪后路径", shopCropPath1);
                Glide.with(this).load(shopCropPath1).into(imgUploadShopimg1);
                uploadLicenseImage(shopCropPath1);
            }
            //店铺图片2
            else if (photoTarget == 3) {
                shopCropPath2 = BitmapUtil.saveBitmap(bitmap, "/wlwb2b/imghead/" + System.currentTimeMillis() + ".jpg");
                Glide.with(this).load(shopCropPath2).into(imgUploadShopimg2);
                uploadLicenseImage(shopCropPath2);
            }

        }
    }

    //选择图片后返回
    private void onPhotoPicked(String picUrl) {
        // Only records the local path and shows a preview. Uploading waits until the submit checks
        // pass.
        photoPopup.dismiss();
        if (photoTarget == 1) {
            Glide.with(this).load(picUrl).into(imgCompleteLicense);
            licenseImagePath = picUrl;
        } else if (photoTarget == 2) {
            Log.e("裁剪后路径", picUrl);
            Glide.with(this).load(picUrl).into(imgUploadShopimg1);
            shopImagePath1 = picUrl;
        } else if (photoTarget == 3) {
            Glide.with(this).load(picUrl).into(imgUploadShopimg2);
            shopImagePath2 = picUrl;
        }
    }

    //获取经营范围
    private void loadBusinessScope() {
        // On failure needLoadScope is set back to true, undoing the false that the click handler
        // set, so the next tap retries.
        RESTApiImpl.getCommonCategories(PBUtil.createProgressDialog(this))
                .subscribe(
                        commonResult -> onBusinessScopeLoaded(commonResult),
                        throwable -> {
                            needLoadScope = true;
                            T.show(R.string.error_server);
                        }
                );
    }

    //显示提示信息
    private void showMessage(String result) {
        // Empty text is replaced with '0 0', so the message is never blank. The switch on the
        // constant 1 always takes the default branch, so the confirm style is used.
        if (TextUtils.isEmpty(result)) {
            result = 0 + " " + 0;
        }
        AppMsg msg = null;
        switch (1) {
            case 0:
                msg = AppMsg.makeText(CompleteDataRebaseActivity.this, result, AppMsg.STYLE_ALERT);
                break;
            default:
                msg = AppMsg.makeText(CompleteDataRebaseActivity.this, result, AppMsg.STYLE_CONFIRM);
                break;
        }
        msg.setPriority(AppMsg.PRIORITY_NORMAL);
        msg.show();
    }

    //监听 输入 限制button
    private void watchInputs() {
        // textChanges emits the current text on subscribe, so combineLatest emits at once and then
        // on every change in either field. The submit button is enabled only while both the shop
        // name and the contact name are non-empty.
        Observable<Boolean> merge = Observable.combineLatest(RxTextView.textChanges(edCompleteShopname), RxTextView.textChanges(etCompleteShopuser),
                (shopName, contactName) -> {
                    if (!TextUtils.isEmpty(shopName) && !TextUtils.isEmpty(contactName)) {
                        return true;
                    }
                    return false;
                });
        // The error callback is given so that an error is not left unhandled. After an error the
        // button stops following the fields.
        merge.subscribe(isValid -> setSubmitEnabled(isValid), throwable -> {
        });
    }

    //设置是否可单击
    void setSubmitEnabled(Boolean aBoolean) {
        tvCompleteSubmit.setEnabled(aBoolean);
    }

    @OnClick({R.id.rl_business_scope, R.id.rl_complete_location, R.id.img_complete_license,
            R.id.img_upload_shopimg1, R.id.img_upload_shopimg2, R.id.tv_platform_tele, R.id.tv_complete_submit,
            R.id.rl_shoptype_scope,R.id.rl_tv_tvAcreage})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_business_scope:
                hideKeyboard();
                // needLoadScope is cleared before the response arrives, so repeated taps during
                // the request do not start another one. The callbacks set it back on failure.
                if (needLoadScope) {
                    loadBusinessScope();
                    needLoadScope = false;
                } else if (categoryPopup == null || !categoryPopup.isShowing()) {
                    showCategoryPopup();
                }
                break;
            // 选择经营区域
            case R.id.rl_tv_tvAcreage:
                if (areaList == null) {
                    loadBusinessAreas();
                } else {
                    areaMenu.show(bottomm_line, areaList, 2);
                }
                break;
            case R.id.rl_shoptype_scope:  //店铺类型
                hideKeyboard();
                // A new store-type popup is built on each open. Building it calls getChildView,
                // which rebinds the grid from shopTypeChecked, so an earlier choice shows as
                // checked.
                if (shopTypePopup == null || !shopTypePopup.isShowing()) {
                    shopTypePopup = new CommonPopupWindow.Builder(CompleteDataRebaseActivity.this)
                            .setView(R.layout.pop_completedata_chose_shop)
                            .setWidthAndHeight(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                            .setViewInterface(this)
                            .setOutsideTouchable(true)
                            .create();
                    shopTypePopup.showAtLocation(bottomm_line, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }
                break;
            case R.id.rl_complete_location:  //地址
                requestLocationPermission();
                break;
            case R.id.img_complete_license: //营业执照
                // photoTarget must be set before the popup opens, because the camera and gallery
                // requests read it when the user picks a source.
                photoTarget = 1;       //执照拍照
                photoPopup.show(rl_comlete_all);
                break;
            case R.id.img_upload_shopimg1: //门店照片_01
                photoTarget = 2;      //门店一
                photoPopup.show(rl_comlete_all);
                break;
            case R.id.img_upload_shopimg2: //门店照片_02
                photoTarget = 3;      //门店二
                photoPopup.show(rl_comlete_all);
                break;
            case R.id.tv_platform_tele:  //呼叫客服
                // The permission request is asynchronous, so the dialer starts without waiting for
                // the answer.
                requestCallPermission();
                callPlatform();
                break;
            case R.id.tv_complete_submit:   //完成资料
                // The checks run in this order, and only the first failure is shown. A
                // four-character shop name passes the length check, three characters do not. The
                // ID number is checked only when one is entered. The location check fails only
                // when both coordinates are blank.
                if (TextUtils.isEmpty(edCompleteShopname.getText().toString())) {
                    showMessage("请输入店铺名称");
                } else if (edCompleteShopname.getText().toString().length() < 4) {
                    showMessage("您输入的店铺名称过短");
                } else if (TextUtils.isEmpty(etCompleteShopuser.getText().toString())) {
                    showMessage("请输入负责人姓名");
                } else if (!TextUtils.isEmpty(etCompleteIdcard.getText().toString()) && !StringUtils.isIdCardNumber(etCompleteIdcard.getText().toString())) {
                    showMessage("请输入正确的身份证号码");
                } else if (TextUtils.isEmpty(address)) {
                    showMessage("请选择店铺地址");
                } else if (StringUtils.isBlank(longitude) && StringUtils.isBlank(latitude)) {
                    showMessage("当前店铺位置不准确，请重新定位");
                }  else if (TextUtils.isEmpty(licenseImagePath)) {
                    showMessage("请上传营业执照照片");
                } else if (TextUtils.isEmpty(shopImagePath1) || TextUtils.isEmpty(shopImagePath2)) {
                    showMessage("请上传门头照");
                } else if (businessScopeIds.size() == 0) {
                    showMessage("请选择经营范围");
                } else if (shopTypeCode.equals("")) {
                    showMessage("请选择店铺类型");
                } else {
                    //先上传图片
                    uploadLicenseImage(licenseImagePath);

                }
                break;
        }
    }


    /**
     * 申请定位权限
     */
    private void requestLocationPermission() {
        RxPermissions rxPermissions = RxPermissions.getInstance(this);
        rxPermissions.request(Manifest.permission.ACCESS_FINE_LOCATION).subscribe(aBoolean -> onLocationPermissionResult(aBoolean));
    }

    void onLocationPermissionResult(Boolean isSuccess) {
        if (!isSuccess) {
            showPermissionDialog();
        } else {                        //授权成功 选择位置
            Intent intent = new Intent(this, ChosePositionActivity.class);
            // Passes the current coordinates only when both are set, so the picker can start from
            // them.
            if (!StringUtils.isBlank(latitude) && !StringUtils.isBlank(longitude)) {
                intent.putExtra("LAT", latitude);
                intent.putExtra("LON", longitude);
            }
            startActivityForResult(intent, REQUEST_LOCATION);
        }
    }

    /**
     * 申请打电话权限
     */
    private void requestCallPermission() {
        RxPermissions rxPermissions = RxPermissions.getInstance(this);
        rxPermissions.request(Manifest.permission.CALL_PHONE).subscribe(aBoolean -> onCallPermissionResult(aBoolean));
    }

    /**
     * A grant does nothing here. Only a refusal shows the settings dialog.
     */
    void onCallPermissionResult(Boolean isSuccess) {
        if (!isSuccess) {
            showPermissionDialog();
        }
    }

    /**
     * 弹出设置权限对话框
     */
    private void showPermissionDialog() {
        // The dialog has only a confirm button, which opens this app's system settings page.
        AlertDialog dialog = new AlertDialog.Builder(this).setTitle("权限设置")
                .setMessage("请打开所有需要的权限")
                .setPositiveButton("确认", (dialogInterface, which) -> openAppSettings(dialogInterface, which)).create();
        dialog.show();
    }

    /**
     * Opens this app's details page in system settings, where the user can grant the missing
     * permissions.
     */
    void openAppSettings(DialogInterface dialog, int which) {
        dialog.dismiss();
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivity(intent);
    }

    /**
     * On 200, saves the profile into UserBusiness and marks the device as logged in. It then
     * announces the account change through EventBus and a broadcast, opens MainActivity with
     * clear-top and single-top flags, and closes this screen. A head image path that does not
     * start with http gets a fixed host prefix. Coordinates are stored only when at least one of
     * them is non-zero.
     */
    void onUserInfoLoaded(String loginName, UserInfo result) {
        if (result.getCode() == 200) {
            SpUtil.putBoolean("LOGIN_flag", true);//是否登陆过
            UserBusiness.setLoginName(loginName);
            UserBusiness.setUserId(result.getData().getUserNo() + "");
            UserBusiness.setUserAreaId(result.getData().getAreaId() + "");
            UserBusiness.setUserMobile(result.getData().getBundingMobile());
            UserBusiness.setUserName(result.getData().getName());
            UserBusiness.setAccountNum(result.getData().getUserName());
            UserBusiness.setBindingMobile(result.getData().getBundingMobile());
            if (!TextUtils.isEmpty(result.getData().getHeadImg()) && !result.getData().getHeadImg().startsWith("http")) {
                UserBusiness.setUserImg("http://head.example/" + result.getData().getHeadImg());
            } else {
                UserBusiness.setUserImg(result.getData().getHeadImg());
            }
            if (result.getData().getLatitude() != 0 || result.getData().getLongitude() != 0) {
                UserBusiness.setUserLat(result.getData().getLatitude() + "");
                UserBusiness.setUserLon(result.getData().getLongitude() + "");
                UserBusiness.setPosition(result.getData().getLatitude() + "," + result.getData().getLongitude());
            }
            CommonRequest.initImageUpload(this);
            UserBusiness.saveVersion();
            EventBus.getDefault().post(new EventBusInfo(EventBusType.CHANGEACCOUNT, null));
            Intent intent = new Intent("com.welribex.app.action.login");
            // setResult is called before finish, so a caller that started this screen for a result
            // receives RESULT_OK.
            setResult(RESULT_OK);
            sendBroadcast(intent);
            Intent intent1 = new Intent(this, MainActivity.class);
            intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent1.putExtra("key",true);
            startActivity(intent1);
            finish();
        } else {
            SpUtil.putBoolean("LOGIN_flag", false);
        }
    }

    void onUserInfoError(Throwable throwable) {
        showMessage(getResources().getString(R.string.error_server));
    }

    /**
     * Fetches the profile for the login name returned by submit. The result goes to
     * onUserInfoLoaded together with that name, and a failure goes to onUserInfoError.
     */
    private void showDomainConfirmDialog(String username) {
        Log.e("获取个人信息username", username);
        /**
         * 根据用户名获取用户信息
         */
        RESTApiImpl.getUserInfo(username, PBUtil.createProgressDialog(this))
                .subscribe(
                        result -> onUserInfoLoaded(username, result),
                        throwable -> onUserInfoError(throwable)
                );

    }

}
