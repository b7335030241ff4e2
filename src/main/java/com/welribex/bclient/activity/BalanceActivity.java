/*
 * Shows one balance, either the user's own balance or the card balance, chosen by the
 * MY_BALANCE_WL_CARD intent extra, and offers rows that open account details, bank cards and
 * withdrawal. onCreate binds the views and lets initView set the mode and the balanceType code,
 * then fetches the amount through the REST layer. Card mode also enables a spinning refresh
 * control and a popup that shows the attached account. The bank-card and withdraw rows first ask
 * the server for a bound mobile number and open the binding dialog when none exists; withdraw then
 * fetches the card list to choose the next screen.
 */
package com.welribex.bclient.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jakewharton.rxbinding.view.RxView;
import com.welribex.b2bclient.network.RESTApiImpl;
import com.welribex.b2bclient.network.model.BankCardInfo;
import com.welribex.b2bclient.network.model.CommonResult;
import com.welribex.b2bclient.network.model.PurseInfo;
import com.welribex.bclient.R;
import com.welribex.bclient.bean.EventBusInfo;
import com.welribex.bclient.bean.EventBusType;
import com.welribex.bclient.business.UserBusiness;
import com.welribex.bclient.dialog.BindingAlertDialog;
import com.welribex.bclient.utils.PBUtil;
import com.welribex.bclient.utils.T;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class BalanceActivity extends BaseActivity {
    @Bind(R.id.title_left_bt)
    ImageButton titleLeftBt;
    @Bind(R.id.title_text_tv)
    TextView titleTextTv;
    @Bind(R.id.title_right_bt)
    Button titleRightBt;
    @Bind(R.id.ac_balance_can_use_name)
    TextView mBalanceCanUseName;
    @Bind(R.id.ac_balance_can_use)
    TextView mBalanceCanUse;
    @Bind(R.id.ac_balance_account_item)
    RelativeLayout mBalanceAccountItem;
    @Bind(R.id.ac_balance_bank_card_item)
    RelativeLayout mBalanceBankCardItem;
    @Bind(R.id.ac_balance_withdraw_item)
    RelativeLayout mBalanceWithdrawItem;
    @Bind(R.id.ac_balance_refresh)
    ImageView mBalanceRefresh;
    @Bind(R.id.ac_balance_linear)
    LinearLayout mLinearLayoutRefresh;

    /**
     * Created in onCreate; both mobile checks show it when the server returns no usable mobile
     * number.
     */
    private BindingAlertDialog bindingDialog;
    /**
     * A new popup replaces this on each view-account click; it stays null until the first click.
     */
    private PopupWindow popupWindow;
    private TextView attachAccountType, attachAccountCardName, attachAccountName;

    /**
     * Holds "1" for the own balance and "2" for the card; it is sent with the balance request and
     * passed on to the account detail and withdraw screens.
     */
    private String balanceType;
    /**
     * These three are read from intent extras only in card mode; in balance mode they stay null,
     * and the popup that shows them cannot be opened there.
     */
    private String bankName;
    private String bankCardName;
    private String attachAccount;

    private void initView() {
        Intent intent = getIntent();
        // Any value other than exactly MY_BALANCE, including a missing extra, selects card mode.
        String flag = intent.getStringExtra("MY_BALANCE_WL_CARD");
        if ("MY_BALANCE".equals(flag)) {//我的余额
            initTitleBar(true, "我的余额", false);
            balanceType = "1";
            mBalanceCanUseName.setText("我的余额");
            // Disabling the layout stops its click handler from running, so balance mode never
            // calls the card refresh endpoint.
            mLinearLayoutRefresh.setEnabled(false);
            mBalanceRefresh.setVisibility(View.GONE);
        } else {//物恋卡余额
            initTitleBar(true, "物恋卡", true);
            balanceType = "2";
            mBalanceCanUseName.setText("物恋卡余额");
            rightButton.setText("查看账号");
            mLinearLayoutRefresh.setEnabled(true);
            mBalanceRefresh.setVisibility(View.VISIBLE);
            //银行名称，账号，持卡人姓名
            bankName = intent.getStringExtra("BANK_NAME");
            attachAccount = intent.getStringExtra("ATTACH_ACCOUNT");
            bankCardName = intent.getStringExtra("BANK_CARD_NAME");
            // rightButton belongs to the title bar set up by initTitleBar above, so this
            // subscription must come after that call; each click opens the popup.
            RxView.clicks(rightButton).subscribe(this::onAttachAccountClick);
        }
    }

    //余额
    private void loadBalance() {
        // Sends the account number together with balanceType, so one call serves both modes; on
        // failure only the generic server error is shown.
        Map<String, String> maps = new HashMap<String, String>();
        maps.put("username", UserBusiness.getAccountNum());
        maps.put("balanceType", balanceType);
        RESTApiImpl.getSubAmount(maps, PBUtil.createProgressDialog(BalanceActivity.this)).subscribe(purseInfo -> showCardAmount(purseInfo), throwable -> T.show(R.string.error_server));
    }

    //物恋卡余额
    private void loadCardBalance() {
        Map<String, String> maps = new HashMap<String, String>();
        maps.put("username", UserBusiness.getAccountNum());
        // Always asks for the card balance with code "2" on a separate refresh endpoint, whatever
        // balanceType holds; only the refresh control calls this, and that control is enabled only
        // in card mode.
        maps.put("balanceType", "2");
        RESTApiImpl.refreshBalance(maps, PBUtil.createProgressDialog(BalanceActivity.this)).subscribe(purseInfo -> showPurseAmount(purseInfo), throwable -> T.show(R.string.error_server));
    }

    /**
     * 判断是否有银行卡
     **/
    private void checkBankCards() {
        Map<String, String> maps = new HashMap<String, String>();
        maps.put("username", UserBusiness.getAccountNum());
        // This runs only after a mobile number was found; handleBankCardList uses the response to
        // choose which screen opens.
        RESTApiImpl.findBankCardLists(maps, PBUtil.createProgressDialog(BalanceActivity.this)).subscribe(bankCardInfo -> handleBankCardList(bankCardInfo), throwable -> T.show(R.string.error_server));
    }

    /**
     * 点击查看附属名称
     * 银行名称，账号，持卡人姓名
     **/
    public void showAttachAccountDialog() {
        View view = LayoutInflater.from(BalanceActivity.this).inflate(R.layout.dialog_look_attachaccount, null);
        attachAccountName = (TextView) view.findViewById(R.id.tv_attachaccount_name);
        attachAccountCardName = (TextView) view.findViewById(R.id.tv_attachaccount_card_name);
        attachAccountType = (TextView) view.findViewById(R.id.tv_attachaccount_type);

        attachAccountName.setText(bankCardName);
        attachAccountCardName.setText(bankName);
        attachAccountType.setText(attachAccount);

        // The popup is full width and as tall as its content, and it drops below the rl_balance
        // view.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0xb0FFFFFF));
        popupWindow.showAsDropDown(findViewById(R.id.rl_balance));
        // Focusable and outside-touch are set after the popup is shown, so update() is needed to
        // apply them to the popup already on screen.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();
    }

    /**
     * 处理银行卡列表数据
     **/
    void handleBankCardList(BankCardInfo bankCardInfo) {
        Intent intent = new Intent();
        // Code 200 opens withdraw with the card list and the mode; code 4 means no card is bound
        // and opens the bank-card screen; any other code opens nothing and shows no message.
        if (bankCardInfo.getCode() == 200) {
            // The cast throws if the runtime list type is not Serializable; an ArrayList passes.
            intent.putExtra("BANK_CARD_LIST", (Serializable) bankCardInfo.getData().getBankCards());
            intent.putExtra("MY_BALANCE_WL_CARD", balanceType);
            intent.setClass(this, WithdrawActivity.class);
            startActivity(intent);
        } else if (bankCardInfo.getCode() == 4) {// 没绑定银行卡
            intent.setClass(this, BankCardActivity.class);
            startActivity(intent);
        }
    }

    /**
     * 检查是否存在绑定手机号码
     **/
    void handleMobileCheck(CommonResult bindingInfo) {
        // Any exception raised while reading getData() is printed and swallowed, so the user sees
        // no message in that case.
        try {
            if (bindingInfo.getCode() == 200) {
                // A mobile counts as bound only if the key exists and its value is non-empty; it
                // is cached through UserBusiness before the bank-card query starts.
                if (bindingInfo.getData().has("mobile") && !TextUtils.isEmpty(bindingInfo.getData().getString("mobile"))) {
                    UserBusiness.setBindingMobile(bindingInfo.getData().getString("mobile"));
                    checkBankCards();
                } else {
                    // 需要绑定手机
                    bindingDialog.show();
                }
            } else {
                T.show(bindingInfo.getMsg());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 余额
     **/
    void showCardAmount(PurseInfo purse) {
        if (purse.getCode() == 200) {
            PurseInfo.Purse amnt = purse.getPurse();
            // Formats with two decimals in the default locale, so 12.5 becomes "12.50", or "12,50"
            // where the comma is the decimal separator; the new text replaces any earlier amount.
            mBalanceCanUse.setText(String.format("%1$.2f", amnt.amount));
        } else {
            T.show(purse.getMsg());
        }
    }

    /**
     * 物恋卡余额
     **/
    void showPurseAmount(PurseInfo purse) {
        // Same handling as showCardAmount, used as the success callback of the refresh request.
        if (purse.getCode() == 200) {
            PurseInfo.Purse amnt = purse.getPurse();
            mBalanceCanUse.setText(String.format("%1$.2f", amnt.amount));
        } else {
            T.show(purse.getMsg());
        }
    }

    //查看账号点击操作
    void onAttachAccountClick(Void v) {
        showAttachAccountDialog();
    }

    /**
     * 取消附属名称的对话框
     **/
    public void dismissAttachAccountDialog() {
        // Dismisses the popup only while it is showing; popupWindow is assigned by
        // showAttachAccountDialog.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * 检查是否存在绑定手机号码
     **/
    void handleBankCardCheck(CommonResult bindingInfo) {
        // Same mobile check as handleMobileCheck, but on success it opens the bank-card screen
        // directly instead of querying the card list.
        try {
            if (bindingInfo.getCode() == 200) {
                if (bindingInfo.getData().has("mobile") && !TextUtils.isEmpty(bindingInfo.getData().getString("mobile"))) {
                    UserBusiness.setBindingMobile(bindingInfo.getData().getString("mobile"));
                    Intent intent = new Intent();
                    intent.setClass(this, BankCardActivity.class);
                    startActivity(intent);
                } else {// 需要绑定手机
                    bindingDialog.show();
                }
            } else {
                T.show(bindingInfo.getMsg());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.ac_balance_linear)
    public void onBanlanceRefresh(View view) {
        Animation rotateAnim = AnimationUtils.loadAnimation(this, R.anim.anim_balance_refresh);
        mBalanceRefresh.startAnimation(rotateAnim);
        // Waits 400 ms while the icon rotates, then delivers on the main thread, where
        // loadCardBalance creates its progress dialog; nothing here stops the rotation.
        Observable.timer(400L, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                loadCardBalance();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_balance);
        // Binding must follow setContentView so the required views exist, and must come before
        // initView, which writes to them.
        ButterKnife.bind(this);
        initView();
        loadBalance();

        // 初始化绑定手机对话框
        bindingDialog = new BindingAlertDialog(BalanceActivity.this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick(R.id.title_left_bt)
    public void onFinish(View view) {
        finish();
    }

    @OnClick(R.id.ac_balance_account_item)
    public void onStartAccountActvity(View view) {
        Intent intent = new Intent();
        intent.setClass(BalanceActivity.this, AccountDetailActvity.class);
        // Forwards the mode code "1" or "2" under the MY_BALANCE_WL_CARD key.
        intent.putExtra("MY_BALANCE_WL_CARD", balanceType);
        startActivity(intent);
    }

    @OnClick(R.id.ac_balance_bank_card_item)
    public void onStartBankCardActvity(View view) {
        Map<String, String> maps = new HashMap<String, String>();
        maps.put("username", UserBusiness.getAccountNum());
        // Passing null instead of a progress dialog means no dialog appears during the mobile
        // check; handleBankCardCheck decides the next step.
        RESTApiImpl.getBindMobile(maps, null).subscribe(bindingInfo -> handleBankCardCheck(bindingInfo), throwable -> T.show(R.string.error_server));
    }

    @Subscribe
    public void onWithDrawResult(EventBusInfo event) {
        // Calls equals on getType(), so the event type must be non-null; every type other than
        // withdraw success is ignored.
        if (event.getType().equals(EventBusType.WITHDRAWSUCCESS)) {
            // Reloads through loadBalance with balanceType, so in card mode it uses the general
            // balance endpoint rather than the refresh one.
            loadBalance();
        }
    }

    @OnClick(R.id.ac_balance_withdraw_item)
    public void onStartWithDrawActvity(View view) {
        Map<String, String> maps = new HashMap<String, String>();
        maps.put("username", UserBusiness.getAccountNum());
        // Starts the withdraw chain: mobile check, then the bank-card list, then either the
        // withdraw screen or the bank-card screen.
        RESTApiImpl.getBindMobile(maps, null).subscribe(bindingInfo -> handleMobileCheck(bindingInfo), throwable -> T.show(R.string.error_server));
    }
}
