/*
 * Collects a shop's registration data: name, contact, optional ID number, location, business
 * scopes, one license photo and two shop photos. It then uploads the three images and submits
 * everything. A tapped image sets uploadTarget and opens the photo popup, and takeSuccess stores
 * the chosen file's path for that target. On submit, onViewClicked validates the fields in a fixed
 * order and starts a chain in which each successful upload posts 200, 201 or 202 to uploadHandler,
 * which stores the returned URL and starts the next step; the last step calls submitShop. Scopes
 * are loaded into businessScopes and edited in CategoryPopupWindow, and its confirm button copies
 * the chosen IDs into businessScopeIds for submitShop.
 */
package com.welribex.bclient.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.sdk.android.wlw.ImageUpload;
import com.bumptech.glide.Glide;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoActivity;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.LubanOptions;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.model.TakePhotoOptions;
import com.welribex.b2bclient.network.RESTApiImpl;
import com.welribex.b2bclient.network.dialog.MyProgressDialog;
import com.welribex.b2bclient.network.model.BusinessScopeBean;
import com.welribex.b2bclient.network.model.CommonResult;
import com.welribex.b2bclient.network.util.L;
import com.welribex.bclient.R;
import com.welribex.bclient.activity.base.BaseRVAdapter;
import com.welribex.bclient.activity.base.BaseViewHolder;
import com.welribex.bclient.business.CommonRequest;
import com.welribex.bclient.business.UserBusiness;
import com.welribex.bclient.utils.AppMsg;
import com.welribex.bclient.utils.PBUtil;
import com.welribex.bclient.utils.StringUtils;
import com.welribex.bclient.utils.T;
import com.welribex.bclient.view.CommonPopupWindow;
import com.welribex.bclient.view.PhotoPopwindow;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import rx.Observable;

public class CompleteDataActivity extends TakePhotoActivity implements CommonPopupWindow.ViewInterface {


	/**
	 * Only used as the parent view when the shop-type popup is shown at the bottom of the screen.
	 */
	@Bind(R.id.bottomm_line)
	View bottomm_line;
	// 上传进度条
	private MyProgressDialog uploadDialog;
	private MyProgressDialog waitDialog;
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
	/**
	 * True while some scope is unchecked: the select-all image shows unchecked, and the next tap
	 * on it checks every scope.
	 */
	private boolean notAllScopesChecked = true;
	/**
	 * onScopesLoaded replaces this list as a whole, and both popups' adapters read it. Each item's
	 * ischecked string, "1" or "0", is the checked state, and it survives between openings of the
	 * scope popup.
	 */
	private List<BusinessScopeBean.DataBean> businessScopes = new ArrayList<>();
	// 选择的经营范围发生变化的集合
	private Map<Integer, Integer> checkedCategoryIds = new HashMap<>();
	// 选择的经营范围名称发生变化的集合
	private Map<Integer, String> checkedCategoryNames = new HashMap<>();
	// 选择的经营范围ID
	private List<Integer> businessScopeIds = new ArrayList<>();
	// 图片上传的目标
	private int uploadTarget = 0;
	// 控制请求码
	private int requestLocation = 100;

	/**
	 * The location picker is started with requestLocation (100), and onActivityResult accepts only
	 * this result code (101).
	 */
	private int resultLocationOk = 101;

	/**
	 * Taken from the TakePhotoActivity base when the activity object is constructed.
	 * configTakePhoto then sets its options in onCreate.
	 */
	private TakePhoto takePhoto = getTakePhoto();

	/**
	 * Filled with the picker's "lon" extra, and latitude below with "lat". Both stay empty strings
	 * until a location is picked.
	 */
	private String longitude = "";

	private String latitude = "";

	// 店铺地址
	private String address = "";
	// 一级地区ID
	private String areaIdL1 = "";
	// 二级地区ID
	private String areaIdL2 = "";
	// 三级级地区ID
	private String areaId = "";

	/**
	 * Region text from the picker. It is shown directly before the address in tvCompleteLocation
	 * and is sent as areaDesc.
	 */
	private String areaDesc = "";
	// 营业执照URL
	private String licenseUrl = "";

	/**
	 * Set by the 201 upload message and sent as shopPcture0; shopPicture1Url comes from 202 and is
	 * sent as shopPcture1.
	 */
	private String shopPicture0Url = "";

	private String shopPicture1Url = "";

	// 营业执照图片的路径
	private String licensePath = "";

	/**
	 * Local paths set by takeSuccess. Submit requires both to be non-empty before any upload
	 * starts.
	 */
	private String shopImage1Path = "";
	private String shopImage2Path = "";

	/**
	 * Cleared as soon as the scope request is issued, and set again if it fails. Later taps reuse
	 * businessScopes as it then stands.
	 */
	private boolean needLoadScopes = true;

	private Handler messageHandler = new Handler() {

		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {

				case 17:
					break;
				default:
					break;
			}
		}
	};
	@Bind(R.id.tv_business_scope)
	TextView tv_business_scope;

	/**
	 * Rebuilt on every tap of rl_shoptype_scope, unless the previous popup is still showing.
	 */
	private CommonPopupWindow shopTypePopup;
	@Bind(R.id.rl_shoptype_scope)
	RelativeLayout rl_shoptype_scope;
	@Bind(R.id.tv_shop_type)
	TextView tv_shop_type;

	/**
	 * Shared by the three image views. uploadTarget records which of them the chosen photo belongs
	 * to.
	 */
	private PhotoPopwindow photoPopup;

	// 上传营业执照
	private void uploadLicense(String licensePath) {
		// While the upload key is empty, this call only requests image-upload initialization; it
		// shows no dialog and uploads nothing.
		if (TextUtils.isEmpty(ImageUpload.accessKeyId)) {
			CommonRequest.initImageUpload(this);
		} else {
			// This dialog stays up across all three uploads and submitShop. It is dismissed on an
			// upload failure or by onSubmitResult or onSubmitError.
			uploadDialog.show();

			// All three images go under the same remote folder, built from the current user ID.
			ImageUpload.getInstance().upload(licensePath, "app/identity/" + UserBusiness.getUserId(),
					new ImageUpload.OnUploadResult() {

						@Override
						public void onUploadResult(int i, String s, String s1) {
							L.logDebug("code=" + i + " msg=" + s + " result=" + s1);
							// Code 200 carries the uploaded file's URL in s1, which reaches
							// uploadHandler as msg.obj. Posting the message hands the next step to
							// the handler's thread instead of running it in the callback.
							if (200 == i) {
								Message msg = new Message();
								msg.what = 200;
								msg.obj = s1;
								uploadHandler.sendMessage(msg);
							} else {
								// 404 ends the chain: the handler shows the failure toast and no
								// further upload or submit follows.
								uploadHandler.sendEmptyMessage(404);
								uploadDialog.dismiss();
							}
						}
					});
		}
	}

	/**
	 * Runs once in onCreate, before any capture or pick can happen.
	 */
	private void configTakePhoto() {
		TakePhotoOptions.Builder builder = new TakePhotoOptions.Builder();
		builder.setWithOwnGallery(false);
		builder.setCorrectImage(false);
		takePhoto.setTakePhotoOptions(builder.create());
		// Luban compression limits images to 800 by 800 pixels and about 100 KB (100 * 1024
		// bytes).
		CompressConfig config = CompressConfig.ofLuban(new LubanOptions.Builder()
				.setMaxHeight(800)
				.setMaxWidth(800)
				.setMaxSize(100 * 1024)
				.create());

		// The raw file is kept, and takeSuccess stores getOriginalPath, so the path later uploaded
		// is the original image rather than the compressed copy.
		config.enableReserveRaw(true);

		takePhoto.onEnableCompress(config, true);
	}

	/**
	 * Second link of the chain, started by the 200 message. It mirrors uploadLicense but posts 201
	 * and does not show the dialog, which is already visible.
	 */
	private void uploadShopImage1(String licensePath) {
		if (TextUtils.isEmpty(ImageUpload.accessKeyId)) {
			CommonRequest.initImageUpload(this);
		} else {
			ImageUpload.getInstance().upload(licensePath, "app/identity/" + UserBusiness.getUserId(),
					new ImageUpload.OnUploadResult() {
						@Override
						public void onUploadResult(int i, String s, String s1) {
							L.logDebug("code=" + i + " msg=" + s + " result=" + s1);
							if (200 == i) {
								Message msg = new Message();
								msg.what = 201;

								msg.obj = s1;
								uploadHandler.sendMessage(msg);
							} else {
								uploadHandler.sendEmptyMessage(404);
								uploadDialog.dismiss();
							}
						}
					});
		}
	}


	/**
	 * combineLatest emits only once both fields have emitted. textChanges emits the current text
	 * on subscription, so the button state is set at once: it is enabled only when both shop name
	 * and contact name are non-empty.
	 */
	private void bindFormValidation() {
		Observable.combineLatest(RxTextView.textChanges(edCompleteShopname),
				RxTextView.textChanges(etCompleteShopuser),
				(shopName,  user) ->
						!TextUtils.isEmpty(shopName) && !TextUtils.isEmpty(user))
				.subscribe(enabled -> {
					setSubmitEnabled(enabled);
				}, error -> {
				});
	}


	/**
	 * Drives the upload chain one step per message. 200 stores licenseUrl and then uploads shop
	 * image 1; 201 stores shopPicture0Url and then uploads image 2; 202 stores shopPicture1Url and
	 * then submits. Because each step starts the next, the order is fixed and submitShop sees all
	 * three URLs set.
	 */
	Handler uploadHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (404 == msg.what) {
				uploadDialog.dismiss();
				showToast("图片上传失败,请重新上传");
				PBUtil.createProgressDialog(CompleteDataActivity.this).cancel();
			} else {
				if (200 == msg.what) {
					licenseUrl = (String) msg.obj;
					uploadShopImage1(shopImage1Path);
				} else if (201 == msg.what) {
					shopPicture0Url = (String) msg.obj;
					uploadShopImage2(shopImage2Path);
				} else if (202 == msg.what) {
					shopPicture1Url = (String) msg.obj;
					submitShop();
				}
				super.handleMessage(msg);
			}
		}
	};

	/**
	 * Third link of the chain, started by the 201 message. Its success posts 202, which leads to
	 * submitShop.
	 */
	private void uploadShopImage2(String licensePath) {
		if (TextUtils.isEmpty(ImageUpload.accessKeyId)) {
			CommonRequest.initImageUpload(this);
		} else {
			ImageUpload.getInstance().upload(licensePath, "app/identity/" + UserBusiness.getUserId(),
					new ImageUpload.OnUploadResult() {
						@Override
						public void onUploadResult(int i, String s, String s1) {
							L.logDebug("code=" + i + " msg=" + s + " result=" + s1);
							if (200 == i) {
								Message msg = new Message();
								msg.what = 202;
								msg.obj = s1;
								uploadHandler.sendMessage(msg);
							} else {
								uploadHandler.sendEmptyMessage(404);
								uploadDialog.dismiss();
							}
						}
					});
		}
	}

	/**
	 * The result is handled in onScopesLoaded. A network error shows the server-error text and
	 * lets the next tap load again.
	 */
	private void loadBusinessScopes() {

		RESTApiImpl.getCommonCategories(PBUtil.createProgressDialog(this))
				.subscribe(data -> onScopesLoaded(data),
						error -> {
							needLoadScopes = true;
							T.show(R.string.error_server);
						});
	}


	/**
	 * Shows msg as an AppMsg with the confirm style, since the switch value is fixed at 1. An
	 * empty msg is replaced with "0 0".
	 */
	private void showToast(String msg) {
		if (TextUtils.isEmpty(msg)) msg = 0 + " " + 0;
		AppMsg.Style style;
		switch (1) {
			case 0:
				style = AppMsg.STYLE_ALERT;
				break;
			case 1:
				style = AppMsg.STYLE_CONFIRM;
				break;
			default:
				style = AppMsg.STYLE_INFO;
				break;
		}
		AppMsg appMsg = null;
		if(appMsg == null){
			appMsg = AppMsg.makeText(this,msg, style);
		}
		appMsg.setPriority(AppMsg.PRIORITY_NORMAL);
		appMsg.show();
	}

	/**
	 * Runs only from the 202 message, after all three URLs are set. The map keys are the server
	 * field names as spelled here, and businessScopeIds is sent as a list of category IDs.
	 */
	private void submitShop() {
		Map<String, Object> params = new HashMap<>();
		params.put("mobile", UserBusiness.getUserName());
		params.put("userNo", UserBusiness.getUserId());
		params.put("name", edCompleteShopname.getText().toString());
		params.put("bussinessScope", businessScopeIds);
		params.put("contactsName", etCompleteShopuser.getText().toString());
		params.put("iDCardNo", etCompleteIdcard.getText().toString());
		params.put("areaIdL1", areaIdL1);
		params.put("areaIdL2", areaIdL2);
		params.put("areaId", areaId);
		params.put("areaDesc", areaDesc);
		params.put("address", address);
		params.put("longitude", longitude);
		params.put("latitude", latitude);
		params.put("licenseUrl", licenseUrl);
		params.put("shopPcture0", shopPicture0Url);
		params.put("shopPcture1", shopPicture1Url);

		// The result goes to onSubmitResult and a failure to onSubmitError, and both dismiss
		// uploadDialog.
		RESTApiImpl.completeUserInfo(params, PBUtil.createProgressDialog(this))
				.subscribe(commonResult -> onSubmitResult(commonResult),
						error -> onSubmitError(error));
	}


	private void showCategoryPopup() {
		// The constructor builds and shows the popup itself, so the instance is not kept;
		// categoryPopup holds the window.
		new CategoryPopupWindow(this);
	}

	/**
	 * Assigned in CategoryPopupWindow.initView. Its isShowing check stops a second tap from
	 * opening a second window.
	 */
	private PopupWindow categoryPopup;

	/**
	 * The code is compared as the string "200" and must be non-null. On any other code, nothing is
	 * shown, and needLoadScopes is set again so the next tap loads again.
	 */
	void onScopesLoaded(BusinessScopeBean scopes) {
		if (scopes.getCode().equals("200")) {
			businessScopes = scopes.getData();
			if (categoryPopup != null && categoryPopup.isShowing()) {
				return;
			}
			showCategoryPopup();
		} else {
			needLoadScopes = true;
		}
	}

	public void hideKeyboard() {
		// peekDecorView returns null before the window has a decor view, and then nothing is
		// hidden.
		View decorView = getWindow().peekDecorView();
		if (decorView != null) {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(decorView.getWindowToken(), 0);
		}
	}

	/**
	 * This code is compared as an int, unlike the string code in onScopesLoaded. 200 closes the
	 * screen; any other code keeps the form open for a retry. The server message is shown in both
	 * cases.
	 */
	void onSubmitResult(CommonResult result) {
		if (result.getCode() == 200) {
			T.show(result.getMsg());
			finish();
			uploadDialog.dismiss();
		} else {
			T.show(result.getMsg());
			uploadDialog.dismiss();
		}
	}

	void onCallPermissionResult(Boolean granted) {
		if (granted) {


		} else {
			showPermissionDialog();
		}
	}


	void onSubmitError(Throwable error) {
		uploadDialog.dismiss();
		showToast(getResources().getString(R.string.error_server));
	}

	/**
	 * When permission is granted, the position picker is opened with requestLocation, and its
	 * result is read in onActivityResult. A denial leads to the settings dialog.
	 */
	void onLocationPermissionResult(Boolean granted) {
		if (granted) {
			startActivityForResult(new Intent(this, ChosePositionActivity.class), requestLocation);
		} else {
			showPermissionDialog();
		}
	}

	/**
	 * When permission is granted, captureFromCamera runs; a denial leads to the settings dialog.
	 */
	void onCameraPermissionResult(Boolean granted) {
		if (granted) {
			Log.e("权限返回", "" + granted);
			captureFromCamera();
		} else {
			showPermissionDialog();
		}
	}

	void setSubmitEnabled(Boolean enabled) {
		tvCompleteSubmit.setEnabled(enabled);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The super call comes first so the TakePhoto base can handle its own capture and gallery
		// results.
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == requestLocation) {
			// A cancelled or foreign result leaves earlier location values untouched. The
			// third-level area arrives as "areaIdL3" and is stored in areaId. For example,
			// areaDesc "A" and address "B" display as "AB", with no separator.
			if (resultCode == resultLocationOk && data != null) {
				longitude = data.getStringExtra("lon");
				latitude = data.getStringExtra("lat");
				areaIdL1 = data.getStringExtra("areaIdL1");
				areaIdL2 = data.getStringExtra("areaIdL2");
				areaId = data.getStringExtra("areaIdL3");
				areaDesc = data.getStringExtra("areaDesc");
				address = data.getStringExtra("address");
				tvCompleteLocation.setText(areaDesc + address);
			}
		}
	}


	@Override
	public void onBackPressed() {
		// The province, city and district chosen in UserBusiness are cleared before the screen
		// finishes.
		UserBusiness.clearChoseProvince();
		UserBusiness.clearChoseCity();
		UserBusiness.clearChoseDist();
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_complete);
		// Binding must come before bindFormValidation and the underline below, because both read
		// the bound views.
		ButterKnife.bind(this);
		configTakePhoto();
		bindFormValidation();
		tvPlatformTele.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		// Both dialogs exist before any click, so the upload callbacks can always dismiss
		// uploadDialog.
		this.uploadDialog = PBUtil.createProgressDialog(this);
		this.waitDialog = PBUtil.createProgressDialog(this);
		photoPopup = new PhotoPopwindow(CompleteDataActivity.this);

		photoPopup.setItemClickListener(new PhotoPopwindow.OnPopItemClickListener() {
			@Override
			public void onTakePhoto() {
				requestCameraPermission();
			}

			@Override
			public void onPickFromAlbum() {

				pickFromGallery();
			}

			@Override
			public void onCancel() {
				photoPopup.dismiss();
			}
		});

	}

	@OnClick({R.id.rl_business_scope, R.id.rl_complete_location, R.id.img_complete_license, R.id.img_upload_shopimg1, R.id.img_upload_shopimg2, R.id.tv_platform_tele, R.id.tv_complete_submit, R.id.rl_shoptype_scope})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.rl_business_scope:
				hideKeyboard();
				// needLoadScopes is cleared right after the request is issued, so a second tap
				// during loading does not start another request. onScopesLoaded shows the popup
				// when the data arrives.
				if (needLoadScopes) {
					loadBusinessScopes();
					needLoadScopes = false;
				} else {
					if (categoryPopup != null && categoryPopup.isShowing()) {
						return;
					}
					showCategoryPopup();
				}
				break;
			case R.id.rl_shoptype_scope:
				// A tap while the popup is showing is ignored instead of stacking a second one.
				if (shopTypePopup != null && shopTypePopup.isShowing()) {
					return;
				}
				// Passing this as the view interface makes the popup call getChildView to fill the
				// inflated layout.
				shopTypePopup = new CommonPopupWindow.Builder(this)
						.setView(R.layout.pop_completedata_chose_shop)
						.setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
						.setViewInterface(this)
						.setOutsideTouchable(true)
						.create();
				shopTypePopup.showAtLocation(bottomm_line,
						Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
				break;
			case R.id.rl_complete_location:
				requestLocationPermission();
				break;
			case R.id.img_complete_license:
				// uploadTarget is 1 for the license, 2 for shop image 1 and 3 for shop image 2.
				// takeSuccess reads it after the photo is chosen.
				uploadTarget = 1;
				photoPopup.show(rl_comlete_all);
				break;
			case R.id.img_upload_shopimg1:
				uploadTarget = 2;
				photoPopup.show(rl_comlete_all);

				break;
			case R.id.img_upload_shopimg2:
				uploadTarget = 3;
				photoPopup.show(rl_comlete_all);
				break;
			case R.id.tv_platform_tele:
				// callPlatform runs right away, without waiting for the permission result.
				requestCallPermission();
				callPlatform();
				break;
			case R.id.tv_complete_submit:

				// Checks run in a fixed order, and the first failure shows a toast and breaks. A
				// shop name must be non-empty and at least 4 characters, so "abc" is rejected.
				// Then come the contact name, the ID number (checked only if entered), the
				// address, the license photo, both shop photos, and at least one confirmed scope.
				if (TextUtils.isEmpty(edCompleteShopname.getText().toString())) {
					showToast("请输入店铺名称");
					break;
				} else if (edCompleteShopname.getText().toString().length() < 4) {
					showToast("您输入的店铺名称过短");

					break;
				}

				if (TextUtils.isEmpty(etCompleteShopuser.getText().toString())) {
					showToast("请输入负责人姓名");
					break;
				}
				if (!TextUtils.isEmpty(etCompleteIdcard.getText().toString())) {
					if (!StringUtils.isIdCardNumber(etCompleteIdcard.getText().toString())) {
						this.showToast("请输入正确的身份证号码");
						break;
					}
				}

				if (TextUtils.isEmpty(address)) {
					showToast("请选择店铺地址");
					break;
				}

				if (TextUtils.isEmpty(licensePath)) {
					showToast("请上传营业执照照片");
					break;

				}

				if (TextUtils.isEmpty(shopImage1Path) || TextUtils.isEmpty(shopImage2Path)) {
					showToast("请上传门头照");
					break;
				}
				if (businessScopeIds.size() == 0) {
					showToast("请选择经营范围");
					break;
				}
				// Starts the upload chain, which ends in submitShop.
				uploadLicense(licensePath);

				break;
		}
	}


	/**
	 * Builds and shows the scope picker in its constructor. It edits the items of businessScopes
	 * in place and keeps checkedCategoryIds and checkedCategoryNames keyed by list position. The
	 * confirm button turns those maps into businessScopeIds and the text of tv_business_scope.
	 */
	public class CategoryPopupWindow {
		private LayoutInflater inflater;
		private ViewGroup contentView;
		private Button confirmButton;
		private Context context;
		private RecyclerView recyclerView;
		private CheckBox checkAllBox;
		private BaseRVAdapter adapter;
		private StringBuffer selectedText = new StringBuffer();
		private ImageView selectAllImage;

		private CategoryPopupWindow(Context context) {
			this.context = context;
			initView();
		}

		private void initView() {
			this.inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			contentView = (ViewGroup) inflater.inflate(R.layout.popup_chosearea, null, false);
			recyclerView = (RecyclerView) contentView.findViewById(R.id.recycler_categories);
			checkAllBox = (CheckBox) contentView.findViewById(R.id.cb_pop_checkall);
			confirmButton = (Button) contentView.findViewById(R.id.btn_pop_confirm);
			selectAllImage = (ImageView) contentView.findViewById(R.id.img_sel_all);

			// Three columns, scrolling vertically.
			GridLayoutManager layoutManager = new GridLayoutManager(context,
					3, GridLayoutManager.VERTICAL, false);
			recyclerView.setLayoutManager(layoutManager);
			// Refilled from every item's ischecked on each check, to find out whether any "0"
			// remains.
			Map<Integer, String> checkedMap = new HashMap<>();
			Set<Map.Entry<Integer, String>> checkedSet = checkedMap.entrySet();
			for (Map.Entry<Integer, String> scope : checkedSet) {

				Log.e("是否被选择", "键key ：" + scope.getKey() + " value ：" + scope.getValue());
			}

			// The image reflects notAllScopesChecked as it was left by the previous window.
			if (notAllScopesChecked) {
				selectAllImage.setBackground(getResources().getDrawable(R.drawable.cd_popuncheck));
			} else {
				selectAllImage.setBackground(getResources().getDrawable(R.drawable.cb_popchecked));
			}
			adapter = new BaseRVAdapter(context, businessScopes) {
				@Override
				public int getItemLayoutId(int viewType) {
					return R.layout.item_poplist;
				}

				@Override
				public void convert(final BaseViewHolder holder, final int position) {

					CheckBox checkBox = (CheckBox) holder.findView(R.id.cb_popcheck);

					// The listener is removed before setChecked. Otherwise restoring this row's
					// state on a recycled holder would fire the listener that holder still carries
					// from another position.
					checkBox.setOnCheckedChangeListener(null);
					// ischecked must be non-null here; "1" means checked and any other value shows
					// unchecked.
					if (businessScopes.get(position).getIschecked().equals("1")) {
						checkBox.setChecked(true);
					} else {
						checkBox.setChecked(false);
					}

					checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
						@Override
						public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
							if (isChecked) {
								businessScopes.get(position).setIschecked("1");
								// Keys are list positions, so checking the same row twice
								// overwrites instead of duplicating. For example, checking rows 0
								// and 2 gives {0: id0, 2: id2}.
								checkedCategoryIds.put(position, businessScopes.get(position).getCategoryId());
								checkedCategoryNames.put(position, businessScopes.get(position).getName());

								for (int i = 0; i < businessScopes.size(); i++) {
									checkedMap.put(i, businessScopes.get(i).getIschecked());
								}
								// For example, with 3 items where rows 0 and 1 are checked,
								// checking row 2 leaves no "0", so the select-all image turns
								// checked.
								if (checkedMap.containsValue("0")) {
									selectAllImage.setBackground(getResources().getDrawable(R.drawable.cd_popuncheck));
									notAllScopesChecked = true;
								} else {
									selectAllImage.setBackground(getResources().getDrawable(R.drawable.cb_popchecked));
									notAllScopesChecked = false;
								}

							} else {

								// Unchecking always leaves at least this item at "0", so the loop
								// below sets the image back to unchecked.
								businessScopes.get(position).setIschecked("0");
								checkedCategoryIds.remove(position);
								checkedCategoryNames.remove(position);
								for (int i = 0; i < businessScopes.size(); i++) {
									if (businessScopes.get(i).getIschecked().equals("0")) {
										selectAllImage.setBackground(getResources().getDrawable(R.drawable.cd_popuncheck));
										notAllScopesChecked = true;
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
			adapter.setOnItemClickListener(new BaseRVAdapter.OnItemClickListener() {
				@Override
				public void onItemClick(int position) {
					Message message = messageHandler.obtainMessage();
					message.what = 17;

					messageHandler.sendMessage(message);
					categoryPopup.dismiss();
				}
			});
			// Updates all items and both maps, but leaves selectAllImage and notAllScopesChecked
			// as they were.
			checkAllBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					if (isChecked) {
						for (int i = 0; i < businessScopes.size(); i++) {
							businessScopes.get(i).setIschecked("1");
							checkedCategoryIds.put(i, businessScopes.get(i).getCategoryId());
							checkedCategoryNames.put(i, businessScopes.get(i).getName());
						}
						adapter.notifyDataSetChanged();
					} else {
						for (int i = 0; i < businessScopes.size(); i++) {
							businessScopes.get(i).setIschecked("0");
						}
						checkedCategoryIds.clear();
						checkedCategoryNames.clear();
						adapter.notifyDataSetChanged();
					}
				}
			});
			selectAllImage.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The tap toggles based on the flag rather than on the items, then rebinds
					// every row through notifyDataSetChanged.
					if (notAllScopesChecked) {
						selectAllImage.setBackground(getResources().getDrawable(R.drawable.cb_popchecked));
						notAllScopesChecked = false;
						for (int i = 0; i < businessScopes.size(); i++) {
							businessScopes.get(i).setIschecked("1");
							checkedCategoryIds.put(i, businessScopes.get(i).getCategoryId());
							checkedCategoryNames.put(i, businessScopes.get(i).getName());
						}

						adapter.notifyDataSetChanged();
					} else {
						selectAllImage.setBackground(getResources().getDrawable(R.drawable.cd_popuncheck));
						notAllScopesChecked = true;
						for (int i = 0; i < businessScopes.size(); i++) {
							businessScopes.get(i).setIschecked("0");
						}
						checkedMap.clear();
						checkedCategoryIds.clear();
						checkedCategoryNames.clear();
						adapter.notifyDataSetChanged();
					}
				}
			});
			confirmButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					// businessScopeIds is rebuilt from the map each time, so IDs of rows unchecked
					// since the last confirm drop out.
					businessScopeIds.clear();
					Set<Map.Entry<Integer, Integer>> idsets = checkedCategoryIds.entrySet();
					for (Map.Entry<Integer, Integer> scope : idsets) {

						Log.e("选择经营范围的ID", "键key ：" + scope.getKey() + " value ：" + scope.getValue());
						businessScopeIds.add(scope.getValue());
					}
					String textName = "";
					Set<Map.Entry<Integer, String>> checkedNames = checkedCategoryNames.entrySet();
					for (Map.Entry<Integer, String> scopename : checkedNames) {

						Log.e("选择经营范围的名称", "键key ：" + scopename.getKey() + " value ：" + scopename.getValue());
						// HashMap order decides the text order, and each name is followed by a
						// comma. For example, two names A and B display as "A,B,".
						textName += scopename.getValue() + ",";
					}
					// With nothing checked, the popup stays open and a toast asks for a selection.
					if (!TextUtils.isEmpty(textName)) {
						tv_business_scope.setText(textName);
						categoryPopup.dismiss();
					} else {
						T.show("请选择经营范围");

					}
				}
			});
			// Passing true makes the window focusable, so it receives touches and back presses.
			categoryPopup = new PopupWindow(contentView,
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

			ColorDrawable dw = new ColorDrawable(0xb0000000);
			categoryPopup.setBackgroundDrawable(dw);
			categoryPopup.update();

			categoryPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
			categoryPopup.setTouchable(true);
			categoryPopup.setOutsideTouchable(true);
			categoryPopup.setFocusable(true);

			categoryPopup.showAtLocation(contentView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

			// On ACTION_UP, a touch above the top of the list dismisses the popup. Returning true
			// consumes every touch on the content view.
			contentView.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					int height = contentView.findViewById(R.id.recycler_categories).getTop();
					int y = (int) event.getY();
					if (event.getAction() == MotionEvent.ACTION_UP) {
						if (y < height) {
							//使用PopupWindow的dismiss()方法消失
							categoryPopup.dismiss();
						}
					}
					return true;
				}
			});
		}
	}

	private void pickFromGallery() {
		// The photo popup closes first, then the gallery pick starts. The result returns through
		// takeSuccess.
		photoPopup.dismiss();
		takePhoto.onPickFromGallery();

	}

	private void captureFromCamera() {
		photoPopup.dismiss();
		// The file is named by the current time in milliseconds, so each capture gets a new file.
		// Its temp directory is created first if missing.
		File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
		if (!file.getParentFile().exists())
			file.getParentFile().mkdirs();
		Uri imageUri = Uri.fromFile(file);
		takePhoto.onPickFromCapture(imageUri);
	}
	private void requestLocationPermission() {
		RxPermissions.getInstance(this)
				.request(android.Manifest.permission.ACCESS_FINE_LOCATION)
				.subscribe(granted -> onLocationPermissionResult(granted));

	}
	private void requestCallPermission() {
		RxPermissions.getInstance(this)
				.request(android.Manifest.permission.CALL_PHONE)
				.subscribe(granted -> onCallPermissionResult(granted));
	}

	private void requestCameraPermission() {
		RxPermissions.getInstance(this)
				.request(android.Manifest.permission.CAMERA)
				.subscribe(granted -> onCameraPermissionResult(granted));
	}

	/**
	 * The dialog's only button opens this app's system settings page, where the permission can be
	 * granted.
	 */
	private void showPermissionDialog() {
		new AlertDialog.Builder(this)
				.setTitle("权限设置")
				.setMessage("请打开所有需要的权限")
				.setPositiveButton("确认", (dialog,
											   which) -> openAppSettings(dialog,
						which))
				.create()
				.show();
	}

	private void callPlatform() {
		Intent intent = new Intent(android.content.Intent.ACTION_DIAL,
				Uri.parse("tel:4000000000"));
		// ACTION_DIAL opens the dialer with the number filled in; it does not place the call.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}

	void openAppSettings(DialogInterface dialog, int id) {
		dialog.dismiss();
		Intent intent = new Intent();
		intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
		// A "package:" URI with this app's package name makes the details screen show this app.
		intent.setData(Uri.fromParts("package", getPackageName(), null));
		startActivity(intent);
	}

	/**
	 * 拍照成功
	 */
	@Override
	public void takeSuccess(TResult result) {
		// The photo is routed by uploadTarget: it is previewed with Glide in the tapped image and
		// its path is stored. Any value other than 1, 2 or 3 only closes the popup.
		super.takeSuccess(result);
		photoPopup.dismiss();
		if (uploadTarget == 1) {

			Glide.with(this).load(result.getImage().getOriginalPath()).into(imgCompleteLicense);
			licensePath = result.getImage().getOriginalPath();
		} else if (uploadTarget == 2) {
			Log.e("裁剪后路径", result.getImage().getOriginalPath());
			Glide.with(this).load(result.getImage().getOriginalPath()).into(imgUploadShopimg1);
			shopImage1Path = result.getImage().getOriginalPath();

		} else if (uploadTarget == 3) {
			Glide.with(this).load(result.getImage().getOriginalPath()).into(imgUploadShopimg2);
			shopImage2Path = result.getImage().getOriginalPath();
		}
	}

	@Override
	public void takeFail(TResult result, String msg) {
		super.takeFail(result, msg);
	}

	@Override
	public void takeCancel() {
		super.takeCancel();
	}


	@Override
	public void getChildView(View view, int layoutResId) {
		switch (layoutResId) {

			case R.layout.pop_completedata_chose_shop:
				RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.ry_popupwindow_shoplist);
				recyclerView.setLayoutManager(new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false));

				BaseRVAdapter shops = new BaseRVAdapter(this, businessScopes) {


					@Override
					public int getItemLayoutId(int viewType) {

						return R.layout.item_poplist;

					}

					@Override
					public void convert(BaseViewHolder holder, final int position) {


					}
				};
				recyclerView.setAdapter(shops);

				break;

		}
	}
}
