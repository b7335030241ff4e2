/*
 * Lets a user edit a delivery contact and address and submit it as an address-change request. The
 * form is filled either from the user's first address fetched from the server or from a request
 * passed in the launching intent, chosen by the intent's "type" extra. Typing in the inputs
 * toggles the save button live, and the save click runs its own validation, stamps the request and
 * posts it as JSON. Once a full address is known, the area row is locked: the picker no longer
 * opens and its arrow is hidden.
 */
package com.welribex.bclient.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.welribex.b2bclient.network.RESTApiImpl;
import com.welribex.b2bclient.network.model.AddressListInfo;
import com.welribex.b2bclient.network.model.CommonResult;
import com.welribex.bclient.R;
import com.welribex.bclient.bean.ApplyUpdateAddress;
import com.welribex.bclient.bean.ApplyUpdateAddressList;
import com.welribex.bclient.bean.AreaInfo;
import com.welribex.bclient.business.UserBusiness;
import com.welribex.bclient.utils.PBUtil;
import com.welribex.bclient.utils.T;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func5;

public class ApplyUpdateAddressActivity extends BaseActivity {

	@Bind(R.id.ac_applyaddress_name_ed)
	EditText mName_ed;

	@Bind(R.id.ac_applyaddress_phone_ed)
	EditText mPhone_ed;

	@Bind(R.id.ac_applyaddress_areaid_tv)
	TextView mCity_tv;

	@Bind(R.id.ac_applyaddress_area_layout_rl)
	RelativeLayout mSelectCity_rl;

	@Bind(R.id.ac_applyaddress_detail_ed)
	EditText mAddress_ed;

	@Bind(R.id.title_left_bt)
	ImageButton titleLeftBt;
	@Bind(R.id.title_text_tv)
	TextView titleTextTv;
	@Bind(R.id.title_right_bt)
	Button titleRightBt;
	@Bind(R.id.ac_applyaddress_tel_ed)
	EditText mTel_ed;
	@Bind(R.id.ac_applyaddress_save_bt)
	Button mSave_bt;

	@Bind(R.id.ac_applyaddress_reason_ed)
	EditText mReason_ed;// 申请理由
	/**
	 * Request being edited; it stays null until one of the two loaders has filled it, and every
	 * click path that uses it checks for null first.
	 */
	private ApplyUpdateAddress applyAddress;
	/**
	 * Area text shown when the form was filled; on a successful submit it is compared with the
	 * current area text to pick the success message.
	 */
	private String fullAddressCache;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_apply_edit_address);
		ButterKnife.bind(this);
		initTitleBar(true, "编辑收货人地址", false);
		// Loading must come after bind because the fill methods write into the bound views.
		loadInitialData();
		watchInputs();
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 3 is the request code passed to startActivityForResult for the area picker, so only that
		// picker's confirmed result updates the area id and label.
		if (requestCode == 3 && resultCode == RESULT_OK) {
			AreaInfo area = (AreaInfo) data.getSerializableExtra("area");
			applyAddress.destAreaId = String.valueOf(area.areaId);
			mCity_tv.setText(area.address);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	@OnClick({ R.id.ac_applyaddress_area_layout_rl, R.id.ac_applyaddress_save_bt, R.id.title_left_bt })
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.ac_applyaddress_area_layout_rl:
				// The picker only opens while fullAddress is empty, the same condition under which
				// updateAreaArrow leaves the arrow visible.
				if (applyAddress != null && TextUtils.isEmpty(applyAddress.fullAddress)) {
					Intent i = new Intent(this, AreaActivity.class);
					i.putExtra("areaid", applyAddress.destAreaId);
					startActivityForResult(i, 3);
				}
				break;
			case R.id.ac_applyaddress_save_bt:
				validateAndSave();
				break;
			case R.id.title_left_bt:
				finish();
				break;
		}
	}
	private void submitApplyAddress(ApplyUpdateAddress applyAddress) {
		// The request object is serialized to JSON with Gson; the progress dialog is passed to the
		// API call, and any error only shows the generic server-error toast.
		RESTApiImpl.saveAddrAreaChgReq(new Gson().toJson(applyAddress), PBUtil.createProgressDialog(this)).
				subscribe(new Action1() {
					@Override
					public void call(Object commonResult) {
						onSubmitResult((CommonResult) commonResult);
					}
				}, new Action1() {
					@Override
					public void call(Object throwable) {
						T.show(R.string.error_server);
					}
				});
	}

	private boolean isTelephone(String phone) {
		Pattern p = Pattern.compile("(\\\\d{3,4}-)?\\\\d{6,8}(-\\\\d{3})?");
		Matcher m = p.matcher(phone);
		return m.find();

	}

	private boolean isMobilePhone(String phone) {
		Pattern p = Pattern.compile("[1][358][0-9]{9}");
		Matcher m = p.matcher(phone);
		return m.find();

	}

	private void watchInputs() {
		// combineLatest emits only after every input has produced a value; RxTextView.textChanges
		// emits the current text on subscribe, so the button state is set at once.
		Observable.combineLatest(
				RxTextView.textChanges(mName_ed),
				RxTextView.textChanges(mPhone_ed),
				RxTextView.textChanges(mAddress_ed),
				RxTextView.textChanges(mReason_ed),
				RxTextView.textChanges(mTel_ed),
				new Func5() {
					@Override
					public Object call(Object o, Object o2, Object o3, Object o4, Object o5) {
						// Enabled when name and detail address are non-empty and at least one of
						// mobile or landline is filled; the reason field (o4) is ignored. For
						// example, name "A", address "B", empty mobile and landline "123" gives
						// true.
						if (!TextUtils.isEmpty((CharSequence) o) && !TextUtils.isEmpty((CharSequence) o3) && (!TextUtils.isEmpty((CharSequence) o2) || !TextUtils.isEmpty((CharSequence) o5))) {
							return true;
						} else {
							return false;
						}
					}
				}
		).subscribe(new Action1() {
			@Override
			public void call(Object o) {
				setSaveEnabled((Boolean) o);
			}
		}, new Action1() {
			@Override
			public void call(Object o) {

			}
		});
	}

	private void loadInitialData() {
		// A missing "type" extra means server mode; MODE_UNKNOWN skips loading entirely, leaving
		// applyAddress null so save and the area picker do nothing.
		sourceMode = getIntent().getIntExtra("type", MODE_SERVER);
		if (sourceMode != MODE_UNKNOWN) {
			if (sourceMode == MODE_SERVER) {
				fetchAddressFromServer();
			} else {
				loadAddressFromIntent();
			}
		}
	}

	private void fillFormFromBean() {
		if (address != null) {
			// Builds the request from the fetched address; unlike fillFormFromApply, the reason
			// field is left untouched.
			applyAddress = new ApplyUpdateAddress(address);
			mAddress_ed.setText(applyAddress.newAddress);
			mPhone_ed.setText(applyAddress.newMobile);
			mName_ed.setText(applyAddress.newPic);
			mTel_ed.setText(applyAddress.newTel);
			mCity_tv.setText(applyAddress.fullAddress);
			fullAddressCache = applyAddress.fullAddress;

			updateAreaArrow();
		}
	}

	private void fillFormFromApply() {
		if (applyAddress != null) {
			mAddress_ed.setText(applyAddress.newAddress);
			mPhone_ed.setText(applyAddress.newMobile);
			mName_ed.setText(applyAddress.newPic);
			mCity_tv.setText(applyAddress.fullAddress);
			fullAddressCache = applyAddress.fullAddress;
			mTel_ed.setText(applyAddress.newTel);
			mReason_ed.setText(applyAddress.reqDesc);
			updateAreaArrow();
		}
	}

	/**
	 * Copies every input into the request before checking, so the checks and the submitted JSON
	 * use the same values; checks run in order and only the first failing one shows a toast.
	 */
	private void validateAndSave() {
		if (applyAddress == null) {
			return;
		}
		applyAddress.newPic = mName_ed.getText().toString();
		applyAddress.newMobile = mPhone_ed.getText().toString();
		applyAddress.newAddress = mAddress_ed.getText().toString();
		applyAddress.reqDesc = mReason_ed.getText().toString();
		applyAddress.newTel = mTel_ed.getText().toString();

		if (TextUtils.isEmpty(applyAddress.newPic)) {
			T.show(R.string.ads_toast_name);
		} else if (TextUtils.isEmpty(applyAddress.newMobile) && TextUtils.isEmpty(applyAddress.newTel)) {
			T.show(R.string.ads_toast_phone);
		} else if (TextUtils.isEmpty(applyAddress.newAddress)) {
			T.show(R.string.ads_toast_address);
		} else if (TextUtils.isEmpty(applyAddress.destAreaId)) {
			T.show(R.string.ads_toast_area);
		} else {
			applyAddress.userName = UserBusiness.getAccountNum();
			if (TextUtils.isEmpty(applyAddress.newTel)) {
				applyAddress.newTel = "";
			}
			// The request date is today's date in year-month-day form, and the status flag is
			// always "A" on submit.
			String format = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
			applyAddress.masDate = format;
			applyAddress.statusFlg = "A";
			submitApplyAddress(applyAddress);
		}
	}

	/**
	 * Only ever hides the arrow; nothing shows it again once an area is fixed.
	 */
	public void updateAreaArrow() {
		if (applyAddress != null && !TextUtils.isEmpty(applyAddress.fullAddress)) {
			// locked
			imgView.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Read from the intent in loadInitialData; any value other than the two constants below is
	 * treated as an intent-supplied request.
	 */
	private int sourceMode = MODE_SERVER;
	private static final int MODE_UNKNOWN = -1;
	private static final int MODE_SERVER = 0;

	@Bind(R.id.ac_applyaddress_area_arrow_iv)
	ImageView imgView;

	void onAddressListLoaded(AddressListInfo info) {
		if (info.getCode() == 200) {
			// Only the first address in the list is used; an empty list leaves the form blank and
			// applyAddress null.
			if (!info.getData().getAddress().isEmpty()) {
				address = info.getData().getAddress().get(0);
				fillFormFromBean();
			}
		} else {
			T.show(info.getMsg());
		}
	}

	void onSubmitResult(CommonResult commonResult) {
		if (commonResult.getCode() == 200) {
			// A null cache counts as an empty string, so an unchanged area shows the first message
			// and a newly picked area shows the second; both paths then close the screen.
			if (mCity_tv.getText().toString().equals(fullAddressCache == null ? "" : fullAddressCache)) {
				T.show2("修改成功");
			} else {
				T.show2("申请成功");
			}
			finish();
		} else {
			T.show(commonResult.getMsg());
		}
	}

	void setSaveEnabled(Boolean enabled) {
		mSave_bt.setEnabled(enabled);
	}

	public void fetchAddressFromServer() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userid", UserBusiness.getUserId());
		// Unlike the submit call, no progress dialog is passed here.
		RESTApiImpl.getAddressList(params, null).
				subscribe(new Action1() {
					@Override
					public void call(Object o) {
						onAddressListLoaded((AddressListInfo) o);
					}
				}, new Action1() {
					@Override
					public void call(Object o) {
						T.show(R.string.error_server);
					}
				});
	}

	public void loadAddressFromIntent() {
		// The request comes from the "ApplyUpdateAddressList" serializable extra; if it is absent,
		// the form stays empty.
		ApplyUpdateAddressList list = (ApplyUpdateAddressList) getIntent().getSerializableExtra("ApplyUpdateAddressList");
		if (list != null) {
			applyAddress = new ApplyUpdateAddress(list);
			fillFormFromApply();
		}
	}

	private AddressListInfo.DataBean.AddressBean address;

	private CheckBox checkBox;

}
