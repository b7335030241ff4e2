/*
 * Shows the user's profile page: it inflates fragment_mine, binds its views, shows the stored
 * avatar and name, and opens other screens from the rows the user taps. onCreateView registers
 * with EventBus and for the login broadcast, both of which refresh the header; these are undone in
 * onDestroyView and onDestroy. Each onResume fetches the card sub-account info. handleCardInfo
 * stores that info in fields that set the apply-card icon and that goToApplyCard later reads to
 * pick a screen.
 */
package com.welribex.bclient.fragment;

import android.Manifest;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.google.gson.Gson;
import com.welribex.b2bclient.network.RESTApiImpl;
import com.welribex.b2bclient.network.model.CommonResult;
import com.welribex.b2bclient.network.model.WlCardInfo;
import com.welribex.b2bclient.network.util.ACache;
import com.welribex.b2bclient.network.util.ApplicationUtil;
import com.welribex.b2bclient.network.util.L;
import com.welribex.bclient.R;
import com.welribex.bclient.activity.ApplyWlCardActivity;
import com.welribex.bclient.activity.ApplyWlCardSuccActivity;
import com.welribex.bclient.activity.BalanceActivity;
import com.welribex.bclient.activity.CheckSiHaveLat;
import com.welribex.bclient.activity.CouponActivity;
import com.welribex.bclient.activity.GiftCheckActivity;
import com.welribex.bclient.activity.OnlineShopActivity;
import com.welribex.bclient.activity.OrderListActivity;
import com.welribex.bclient.activity.PointAndBalanceActivity;
import com.welribex.bclient.activity.PurseActivity;
import com.welribex.bclient.activity.SettingActivity;
import com.welribex.bclient.activity.UserIntegralActivty;
import com.welribex.bclient.activity.UserOverageActivty;
import com.welribex.bclient.activity.UserSafeActivity;
import com.welribex.bclient.activity.WebActivity;
import com.welribex.bclient.activity.login.BindingListActivity;
import com.welribex.bclient.bean.EventBusInfo;
import com.welribex.bclient.bean.EventBusType;
import com.welribex.bclient.business.UserBusiness;
import com.welribex.bclient.transform.GlideCircleTransform;
import com.welribex.bclient.utils.AndroidBarUtils;
import com.welribex.bclient.utils.PBUtil;
import com.welribex.bclient.utils.T;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class UserFragment extends BaseFragment{

    @Bind(R.id.head_portrait)
    FrameLayout headPortrait;

    @Bind(R.id.fr_mine_iv1)
    ImageView frMineIv1;

    @Bind(R.id.fr_mine_tv1)
    TextView frMineTv1;

	@Bind(R.id.fr_mine_order)
	RelativeLayout frMineOrder;

    @Bind(R.id.fr_mine_iv2)
    ImageView frMineIv2;

    @Bind(R.id.fr_mine_tv2)
    TextView frMineTv2;

	@Bind(R.id.fr_mine_safe)
	RelativeLayout frMineSafe;

    @Bind(R.id.fr_mine_iv3)
    ImageView frMineIv3;

    @Bind(R.id.fr_mine_tv3)
    TextView frMineTv3;

	@Bind(R.id.fr_mine_purse)
	RelativeLayout frMinePurse;

    @Bind(R.id.fr_mine_iv5)
    ImageView frMineIv5;
    @Bind(R.id.fr_mine_tv5)
    TextView frMineTv5;
    @Bind(R.id.fr_online_shop)
    RelativeLayout frOnlineShop;

    @Bind(R.id.fr_mine_iv4)
    ImageView frMineIv4;

    @Bind(R.id.fr_mine_tv4)
    TextView frMineTv4;

	@Bind(R.id.fr_mine_setting)
	RelativeLayout frMineSetting;

	@Bind(R.id.fr_mine_sdv)
	ImageView mMineImg;

	@Bind(R.id.fr_mine_name)
	TextView mMIneName;

	@Bind(R.id.modify_mine_btn)
	Button modify_mine_btn;

    @Bind(R.id.wallet_lv)
    RelativeLayout wallet_lv;

    @Bind(R.id.fr_mine_ip_tv)
    TextView mIp;

	@Bind(R.id.fr_mine_gift_rl)
	RelativeLayout mGiftRl;

	@Bind(R.id.apply_wl_card_icon)
	ImageView mIconApplyCard;

	/**
	 * Written only by handleCardInfo from the latest successful response, and null until one
	 * arrives; goToApplyCard reads attachedAccountType, flag, attachedAccount, bankName and
	 * bankCardName.
	 */
	private String attachedAccount;
	private String attachedAccountType;
	private String amount;
	private String flag;
	private String points;
	private String bankName;
	private String bankCardName;

	/**
	 * Request code used by openSetting; whatever handles the settings result must match on this
	 * value.
	 */
	public static final int SETTING_REQUEST_CODE = 4;  // 请求码

	public static final String BALANCE_POINT_KEY = "balancePointKey";
	/**
	 * Extra keys that goToApplyCard sends to BalanceActivity; the receiving screen must read the
	 * same strings.
	 */
	public static final String WL_CARD_KEY = "MY_BALANCE_WL_CARD";
	public static final String BANK_CARD_NAME_KEY = "BANK_CARD_NAME";	//银行卡姓名
	public static final String BANK_NAME_KEY = "BANK_NAME";				//银行名称
	public static final String ATTACH_ACCOUNT_KEY = "ATTACH_ACCOUNT";

	/**
	 * Values of O2O_FLG in the O2O-status response; handleO2oResult sends 1, 2 and 3 to
	 * openOnlineShop.
	 */
	private static final int O2O_TYPE_TWO = 2;
	private static final int O2O_TYPE_ONE = 1;
	private static final int O2O_TYPE_THREE = 3;
	private static final int O2O_TYPE_FIVE = 5;

	public static UserFragment newInstance() {
        return new UserFragment();
    }

    private void openInfomation(View v) {
        initTitleBar(false, getString(R.string.my_infomation), false, v);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent, the inflater does not apply the root element's layout_ attributes.
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_mine, null, false);
        ButterKnife.bind(this, rootView);
        // Registering here pairs with unregistering in onDestroyView, so header events arrive only
        // while the view and its bound fields exist.
        EventBus.getDefault().register(this);
        refreshUserInfo();
        // The receiver calls refreshUserInfo on this action, so the header shows the new user
        // after a login elsewhere in the app; it stays registered until onDestroy.
        IntentFilter filter = new IntentFilter("com.welribex.app.action.login");
        getActivity().registerReceiver(loginReceiver, filter);

//		statusbar
        int statusBarHeight = AndroidBarUtils.getStatusBarHeight(getActivity());
        // Pads the header's top by the status bar height so its content starts below the status
        // bar.
        headPortrait.setPadding(0, statusBarHeight, 0, 0);
        return rootView;
     }

	BroadcastReceiver loginReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			refreshUserInfo();
		}
	};

	@Override
	public void onDestroy() {
		super.onDestroy();
		getActivity().unregisterReceiver(loginReceiver);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		EventBus.getDefault().unregister(this);
		ButterKnife.unbind(this);
	}

	private void styleAmountText(TextView view) {
//		前两个字符与其余部分使用不同样式
		SpannableString style = new SpannableString(view.getText().toString());
		// The text needs at least two characters, because a shorter one makes setSpan throw
		// IndexOutOfBoundsException. For "余额12.50", "余额" gets the name style and "12.50" the
		// number style.
		style.setSpan(new TextAppearanceSpan(getActivity(), R.style.mine_tv_style_name), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		style.setSpan(new TextAppearanceSpan(getActivity(), R.style.mine_tv_style_number), 2, view.getText().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		view.setText(style, TextView.BufferType.SPANNABLE);
	}

	private void refreshUserInfo() {
		// Loads the stored avatar URL into mMineImg cut to a circle, with ic_empty_head shown
		// until it arrives. onUpdateHeader repeats the same Glide options, so a change to the look
		// must be made in both.
		String url = UserBusiness.getUserImg();
		Glide.with(getActivity())
				.load(url)
				.dontAnimate()
				.transform(new BitmapTransformation[]{new GlideCircleTransform(getActivity())})
				.placeholder(R.mipmap.ic_empty_head)
				.diskCacheStrategy(DiskCacheStrategy.ALL)
				.into(mMineImg);
		mMIneName.setText(UserBusiness.getUserName());
		mIp.setVisibility(View.GONE);
	}

	@OnClick({R.id.modify_mine_btn, R.id.fr_mine_order, R.id.fr_mine_gift_rl, R.id.fr_mine_safe,
			R.id.balance_tv, R.id.integrate_tv, R.id.coupon_tv, R.id.fr_online_shop,
			R.id.fr_mine_version_info, R.id.fr_third_part_login, R.id.fr_mine_setting, R.id.wallet_lv})
	public void onClick(View view) {
		// Dispatches on the tapped view's id; the binder routes every id listed in @OnClick here.
		// modify_mine_btn opens no screen directly and first asks for storage and camera
		// permission.
		switch (view.getId()) {
			case R.id.modify_mine_btn:
				requestPermissions();
				break;
//				我的订单
			case R.id.fr_mine_order:
				openOrderList();
				break;
//				领取赠品
			case R.id.fr_mine_gift_rl:
				Intent intent = new Intent();
				intent.setClass(getActivity(), GiftCheckActivity.class);
				startActivity(intent);
				break;
//				安全设置
			case R.id.fr_mine_safe:
				openSafe();
				break;
//				余额
			case R.id.balance_tv:
				openOverage();
				break;
//				积分
			case R.id.integrate_tv:
				Intent intentUserIntegralActivty = new Intent(getActivity(), UserIntegralActivty.class);
				startActivity(intentUserIntegralActivty);
				break;
//				优惠卷
			case R.id.coupon_tv:
				openCoupon();
				break;
			case R.id.fr_online_shop:
				showOfflineNotice();
				break;
//			版本
			case R.id.fr_mine_version_info:
				// The appended path has no leading slash, so the base URL must end with one for
				// the address to be well formed.
				StringBuffer versionWebUrlBuf = new StringBuffer(ApplicationUtil.getBaseUrl());
				versionWebUrlBuf.append("static/webapp/index.html?#/version");
				String versionUrl = versionWebUrlBuf.toString();
				WebActivity.startWebWithFlagAndExtra(getActivity(), versionUrl, "Y", "version");
				break;
//				第三方账号绑定
			case R.id.fr_third_part_login:
				startActivity(new Intent(getActivity(), BindingListActivity.class));
				break;
//				设置
			case R.id.fr_mine_setting:
				openSetting();
				break;
			default:
				break;
		}
	}

	@OnClick(R.id.tv_apply_wl_card)
	public void goToApplyCard(View view) {
		// Chooses a screen from the last card-info response. attachedAccountType "N" opens the
		// application form; otherwise flag "N" opens ApplyWlCardSuccActivity; otherwise
		// BalanceActivity opens with the account and bank details. Before any response both fields
		// are null, neither test matches, and BalanceActivity gets null extras.
		if ("N".equals(this.attachedAccountType)) {
			startActivity(new Intent(getActivity(), ApplyWlCardActivity.class));
		} else if ("N".equals(this.flag)) {
			startActivity(new Intent(getActivity(), ApplyWlCardSuccActivity.class));
		} else {
			startActivity(new Intent(getActivity(), BalanceActivity.class)
					.putExtra(WL_CARD_KEY, "MY_WL_CARD")
					.putExtra(ATTACH_ACCOUNT_KEY, this.attachedAccount)
					.putExtra(BANK_NAME_KEY, this.bankName)
					.putExtra(BANK_CARD_NAME_KEY, this.bankCardName));
		}
	}

	@OnClick(R.id.apply_wl_card_benefit)
	public void goToApplyCardBenefit(View view) {
		// Uses the cached "host" value and falls back to the fixed host when it is missing or
		// empty; the cache is read once to test and once to use. The page path is appended
		// directly, so a cached host has to end with a slash.
		String host = TextUtils.isEmpty(ACache.get(ApplicationUtil.context).getAsString("host"))
				? "https://wire.example/"
				: ACache.get(ApplicationUtil.context).getAsString("host");
		WebActivity.startWebWithOptions(getActivity(), host + "resources/wlCard/index.html", "大额支付的好处", "N", "version");
	}

	private void requestPermissions() {
		// RxPermissions emits one Boolean, which is true only when both permissions are granted,
		// and onPermissionResult handles it.
		RxPermissions.getInstance(getActivity())
				.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
				.subscribe(this::onPermissionResult);
	}

	void onPermissionResult(Boolean result) {
		// A denial shows the dialog that leads to app settings. A grant opens the same security
		// screen as the fr_mine_safe row.
		if (!result) {
			showPermissionDialog();
		} else {
			openSafe();
		}
	}

	private void showPermissionDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle("权限设置").setMessage("请打开所有需要的权限")
				.setPositiveButton("确认", this::openAppSettings);
		builder.create().show();
	}

	void openAppSettings(DialogInterface dialog, int which) {
		dialog.dismiss();
		Intent intent = new Intent();
		intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
		intent.setData(Uri.fromParts("package", getActivity().getPackageName(), null));
		startActivity(intent);
	}

	public void openSetting() {
			Intent intent = new Intent();
			intent.setClass(getActivity(), SettingActivity.class);
		// Started from the activity, so the result goes to the activity's onActivityResult, not to
		// this fragment.
		getActivity().startActivityForResult(intent, SETTING_REQUEST_CODE);
    }

	public void openSafe() {
        Intent intent = new Intent();
        intent.setClass(getActivity(), UserSafeActivity.class);
        startActivity(intent);
    }

	public void openPurse() {
        Intent intent = new Intent();
        intent.setClass(getActivity(), PurseActivity.class);
        startActivity(intent);
    }

    private void openCoupon(){
		Intent intent = new Intent();
		intent.setClass(getActivity(), CouponActivity.class);
		startActivity(intent);
	}

    public void openOrderList(){
		Intent intent = new Intent();
        intent.setClass(getActivity(), OrderListActivity.class);
		startActivity(intent);
	}

    private void openOverage(){
        startActivity(new Intent(getActivity(), UserOverageActivty.class));
	}

    private void openPoints(){
        Intent intent = new Intent();
        intent.setClass(getActivity(), PointAndBalanceActivity.class);
        intent.putExtra(BALANCE_POINT_KEY, "point");
        startActivity(intent);
    }

	public void showOfflineNotice(){
		T.show("该功能已下线");
	}

    public void openOnlineShop(int type, String action){
		Intent intent = new Intent(getActivity(), OnlineShopActivity.class);
		intent.putExtra("type", type);
		// Only type 3 carries the action text as "message", so OnlineShopActivity gets no message
		// for types 1 and 2.
		if (type == O2O_TYPE_THREE) {
			intent.putExtra("message", action);
		}
		startActivity(intent);
    }

	@Override
	public void onResume() {
		super.onResume();
		// Requests the card info on every resume, so the icon and the choice in goToApplyCard
		// reflect changes made on the card screens the user returns from.
		requestCardInfo();
	}

	/**请求微创卡详情接口*/
	private void requestCardInfo(){
		Map<String, String> mapDecrypt = new HashMap<>();
		mapDecrypt.put("username", UserBusiness.getAccountNum());
		// A failed request only shows the server-error toast, and the stored card fields keep
		// their earlier values.
		RESTApiImpl.getWlCardSubAccountInfo(mapDecrypt, null)
				.subscribe(this::handleCardInfo,
						error -> T.show(R.string.error_server));
	}

	void handleCardInfo(CommonResult data) {
		try {
			// Codes other than 200 are ignored. A missing data object or unparsable JSON throws
			// inside the try before any field is set, so the exception is printed and the earlier
			// values stay.
			if (data.getCode() == 200) {
				JSONObject jObj = data.getData();
				WlCardInfo algiApplyCard = new Gson().fromJson(jObj.toString(), WlCardInfo.class);
				this.attachedAccount = algiApplyCard.getAttachedAccount();
				this.attachedAccountType = algiApplyCard.getAttachedAccounttype();
				this.amount = algiApplyCard.getAmount();
				this.flag = algiApplyCard.getFlag();
				this.points = algiApplyCard.getPOINTS();
				this.bankName = algiApplyCard.getBankname();
				this.bankCardName= algiApplyCard.getBankcardname();

				// The icon follows the same order as goToApplyCard: no attached account shows
				// icon_apply_card_ic, flag "N" shows icon_apply_card_set_pass, and otherwise the
				// icon is hidden.
				if ("N".equals(this.attachedAccountType)) {
					mIconApplyCard.setVisibility(View.VISIBLE);
					mIconApplyCard.setImageResource(R.mipmap.icon_apply_card_ic);
					return;
				}
				if ("N".equals(this.flag)) {
					mIconApplyCard.setVisibility(View.VISIBLE);
					mIconApplyCard.setImageResource(R.mipmap.icon_apply_card_set_pass);
					return;
				}
				mIconApplyCard.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Subscribe
	public void onUpdateHeader(EventBusInfo em) {
		// Loads the URL carried in the event data with the same options as refreshUserInfo, so the
		// header updates without re-reading the stored user image.
		if (em.getType() == EventBusType.UPDATE_HEADER) {
			Glide.with(getActivity())
					.load(em.getData().toString())
					.dontAnimate()
					.transform(new BitmapTransformation[]{new GlideCircleTransform(getActivity())})
					.placeholder(R.mipmap.ic_empty_head)
					.diskCacheStrategy(DiskCacheStrategy.ALL).into(mMineImg);
		}
	}

	@Subscribe
	public void onWithDrawResult(EventBusInfo em){
		if(em.getType().equals(EventBusType.WITHDRAWSUCCESS)){
		}
	}

	String cachedText;

	//发送请求
	public void requestO2oStatus(String phone) {
		HashMap<String, String> map = new HashMap<>();
		map.put("username", phone);

		// A progress dialog is passed with the request. Errors are only logged at debug level, so
		// the user sees no message when the status call fails.
		RESTApiImpl.getUserO2OFlg(map, PBUtil.createProgressDialog(getActivity()))
				.subscribe(
						this::handleO2oResult,
						error -> L.logDebug(error.getMessage()));
	}

	void handleO2oResult(CommonResult data) {
		if (data.getCode() == 200) {
			try {
				JSONObject jObj = data.getData();
				// Missing keys fall back to -1 and "". For example,
				// {"O2O_FLG":3,"ACTION_NAME":"x"} opens the online shop with message "x", and
				// {"O2O_FLG":0} opens CheckSiHaveLat. A response without O2O_FLG, or with any
				// value other than 0 to 3, starts nothing.
				int type = -1;
				if(jObj.has("O2O_FLG")){
					type = jObj.getInt("O2O_FLG");
				}
				String action = "";
				if(jObj.has("ACTION_NAME")){
					action =jObj.getString("ACTION_NAME");
				}

				if (O2O_TYPE_ONE == type
						|| O2O_TYPE_TWO == type
						|| O2O_TYPE_THREE == type) {
					openOnlineShop(type, action);
				} else if (type == 0) {
					Intent intent = new Intent(getActivity(), CheckSiHaveLat.class);
					intent.putExtra("type", type);
					startActivity(intent);
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
