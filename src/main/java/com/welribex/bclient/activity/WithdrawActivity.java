/*
 * Lets the user withdraw an account balance to a chosen bank card. onCreate binds the views, reads
 * the balance type and card list from the launching Intent, requests the balance and fee rate,
 * picks a default card and wires the input listeners. The fee rate stays null until the balance
 * reply arrives, so the fee and net-amount labels only start updating after that. A verification
 * code is requested through onSend; after a successful reply, a Timer drives a main-thread Handler
 * through a 60-second resend countdown. onSure checks the amount against the loaded balance and
 * submits the withdrawal for selectedCard; a successful reply posts a WITHDRAWSUCCESS event and
 * closes the screen.
 */
package com.welribex.bclient.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.welribex.b2bclient.network.RESTApiImpl;
import com.welribex.b2bclient.network.model.BankCardInfo;
import com.welribex.b2bclient.network.model.CommonResult;
import com.welribex.b2bclient.network.util.L;
import com.welribex.bclient.R;
import com.welribex.bclient.bean.EventBusInfo;
import com.welribex.bclient.bean.EventBusType;
import com.welribex.bclient.business.UserBusiness;
import com.welribex.bclient.dialog.CommonPrimaryColorDialogFragment;
import com.welribex.bclient.utils.PBUtil;
import com.welribex.bclient.utils.StringUtils;
import com.welribex.bclient.utils.T;

import java.io.Serializable;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;

import rx.Observable;

/**
 * Withdraws balance to one of the user's bank cards.
 */
public class WithdrawActivity extends BaseActivity {
    /**
     * Extra key under which the card list is handed to CardChooseActivity. The incoming list is
     * read under a different key, BANK_CARD_LIST, in loadBankCards.
     */
    public static final String BANK_CARDS_LIST_KEY = "BANK_CARDS_LIST";

    @Bind(R.id.ac_withdraw_bank_logo)
    ImageView mLogo;
    @Bind(R.id.ac_withdraw_bank_choose_rl)
    RelativeLayout mBankChooseRl;
    @Bind(R.id.valid_code_tv)
    TextView mCode;
    @Bind(R.id.ac_withdraw_valid_send)
    TextView mValidSend;
    @Bind(R.id.ac_withdraw_bank_name)
    TextView mBankName;
    @Bind(R.id.ac_withdraw_bank_info)
    TextView mBankInfo;
    @Bind(R.id.ac_withdraw_attached_et)
    EditText mAttached;
    @Bind(R.id.ac_withdraw_amount_tv)
    TextView mAmount;
    @Bind(R.id.ac_withdraw_valid_et)
    EditText mValid;
    @Bind(R.id.ac_withdraw_sure_btn)
    Button mCommitBtn;
    @Bind(R.id.tv_withdraw_phone)
    TextView mWithDrawPhone;
    @Bind(R.id.layout_description_fees)
    LinearLayout mLayoutDescriptionFees;
    @Bind(R.id.tv_description_fees_detail)
    TextView mDescriptionFeesDetail;
    @Bind(R.id.tv_description_fees)
    TextView mDescriptionFees;
    @Bind(R.id.tv_all_withdraw)
    TextView mAllWithdraw;
    @Bind(R.id.tv_withdraw_actual_account)
    TextView mWithdrawActualAccount;
    /**
     * True while a code countdown runs. While it is set, onSend sends no new request, and the
     * timer task decrements only while it is set.
     */
    private boolean counting;
    /**
     * Seconds left before a new code may be requested. onSend sets it to 61 and each tick
     * decrements it before display, so the label starts at 60.
     */
    private int countdown;
    private Timer timer;
    private TimerTask timerTask;
    /**
     * Card the withdrawal goes to. loadBankCards sets it, a card returned from CardChooseActivity
     * replaces it, and onSure reads it without a null check.
     */
    private BankCardInfo.DataBean.BankCardsBean selectedCard;
    private List<BankCardInfo.DataBean.BankCardsBean> bankCards;
    /**
     * Balance string from the balance reply. While it is empty or null, onSure refuses to submit
     * and fillAllAmount does nothing.
     */
    private String availableAmount;
    /**
     * Raw intent extra. loadBalance maps it to "1" or "2", while onSure sends it unchanged.
     */
    private String balanceType;
    /**
     * Fee percentage from the balance reply, so 0.6 means 0.6%. It is null until that reply
     * parses, which keeps amountWatcher idle.
     */
    private Double feeRate;


    private void setupListeners() {
        // combineLatest emits once both fields have emitted. textChanges emits the current text on
        // subscription, so the button starts disabled for empty fields and then follows every edit
        // of either field. Errors go to the empty handler.
        Observable.combineLatest(RxTextView.textChanges(mAttached), RxTextView.textChanges(mValid),
                (amount, validCode) -> isInputValid(amount, validCode)).subscribe(isEnabled -> setCommitEnabled(isEnabled),  throwable -> {
        });
        mAttached.addTextChangedListener(amountWatcher);
        mAllWithdraw.setOnClickListener((view) -> fillAllAmount(view));
        mDescriptionFees.setOnClickListener((view) -> showDeclareDialog(view));
    }

    private TextWatcher amountWatcher=new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
           // Runs only once a positive fee rate has loaded. The all-amount shortcut shows only
           // while the field is empty, and an empty field counts as 0, so the labels then show
           // 0.00.
           if (feeRate != null && feeRate>0) {
                if (TextUtils.isEmpty(mAttached.getText().toString())) {
                    mAllWithdraw.setVisibility(View.VISIBLE);
                } else {
                    mAllWithdraw.setVisibility(View.GONE);
                }
                Double amount;
                if (TextUtils.isEmpty(mAttached.getText().toString())) {
                    amount = 0.0;
                } else {
                    amount = Double.valueOf(mAttached.getText().toString());
                }
                updateFeeDetail(amount);
                updateActualAccount(amount);
            }

        }
    };

    /**
     * Loads the bank logo as a bitmap and wraps it in a circular drawable before it is shown. It
     * then fills the card label and the bank name.
     */
    private void showBankCard(BankCardInfo.DataBean.BankCardsBean card) {
        Glide.with(this).load(card.getPIC_URL()).asBitmap().centerCrop().into(new BitmapImageViewTarget(mLogo) {
            @Override
            protected void setResource(Bitmap resource) {
                RoundedBitmapDrawable circularBitmapDrawable =
                        RoundedBitmapDrawableFactory.create(getResources(), resource);
                circularBitmapDrawable.setCircular(true);
                mLogo.setImageDrawable(circularBitmapDrawable);
            }
        });
        // Takes the last four characters of the card number, so the number must have at least
        // four; a number ending 6789 puts 6789 into the card label.
        String cardNo = card.getBANKCARDNO().substring(card.getBANKCARDNO().length() - 4, card.getBANKCARDNO().length());
        mBankInfo.setText("尾号" + cardNo + "储蓄卡");
        mBankName.setText(card.getBANK_NAME());

    }

    /**
     * Created with the activity on the main thread, so ticks sent from the Timer's background
     * thread are applied to the views here. Each message reads the countdown after the task has
     * already decremented it.
     */
    private Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // While time remains, the send label shows the seconds left and stays disabled. At
            // zero the timer is stopped and the label is reset and re-enabled.
            if (countdown > 0) {
                L.logWarningLevel("2130837622");
                mValidSend.setText(countdown + "秒后重发");
                mValidSend.setTextColor(Color.parseColor("#999999"));
                mValidSend.setEnabled(false);
            } else {
                counting = false;
                if (timer != null) {
                    timer.cancel();
                }
                if (timerTask != null) {
                    timerTask.cancel();
                }
                mValidSend.setText("获取验证码");
                mValidSend.setTextColor(Color.parseColor("#FF9D00"));
                mValidSend.setEnabled(true);
            }
        }
    };


    /**
     * Request code 1 matches the one used in onStartCardChooseActivity. Only an OK result replaces
     * the shown and selected card, so backing out keeps the previous one.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                if (resultCode == Activity.RESULT_OK) {
                    BankCardInfo.DataBean.BankCardsBean newCard = (BankCardInfo.DataBean.BankCardsBean) data.getSerializableExtra("CHOOSEN_DATA");
                    showBankCard(newCard);
                    selectedCard = newCard;
                }
                break;
            default:
                break;
        }


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_layout);
        ButterKnife.bind(this);
        initTitleBar(true, "提现", false);
        // Read before loadBalance, which maps it into the balanceType request parameter.
        balanceType = getIntent().getStringExtra("MY_BALANCE_WL_CARD");
        loadBalance();
        loadBankCards();
        setupListeners();
        mWithDrawPhone.setText("绑定手机号:" + StringUtils.maskPhoneNumber(UserBusiness.getBindingMobile()));
        // Subscribing sets the view's single click listener, replacing the debouncing one
        // installed by the binder. From here on, taps on the send label reach onSend at most once
        // per 5 seconds.
        RxView.clicks(mValidSend).throttleFirst(5, TimeUnit.SECONDS).subscribe((view) -> onValidRequested(view));
    }

    void onValidRequested(Void e) {
        onSend();
    }

    /**
     * Fills the amount field with the whole balance at two decimals, so "1234.5" becomes
     * "1234.50", and moves the caret to the end. Setting the text runs both text listeners.
     */
    void fillAllAmount(View view) {
        DecimalFormat df = new DecimalFormat("#0.00");

        if (TextUtils.isEmpty(availableAmount)) {
            return;
        }
        String amount = df.format(Double.valueOf(availableAmount));
        mAttached.setText(amount);
        mAttached.setSelection(amount.length());
    }

    // Clears a leading dot, keeps at most two decimals and reports whether both fields are filled
    Boolean isInputValid(CharSequence amount, CharSequence validCode) {
        // A leading dot empties the field, and the new empty text re-enters this method through
        // the text stream.
        if (amount.toString().length() > 0 && amount.toString().subSequence(0, 1).equals(".")) {
            mAttached.setText(null);
        }
        // More than two digits after the dot are cut. For "12.345" the dot is at index 2 and 6 - 1
        // - 2 = 3 > 2, so the text becomes its first 5 characters, "12.34".
        if (amount.toString().contains(".") && (amount.length() - 1 - amount.toString().indexOf(".")) > 2) {
            amount = amount.toString().subSequence(0,
                    amount.toString().indexOf(".") + 3);
            mAttached.setText(amount);
            mAttached.setSelection(amount.length());
        }
        // True only when both the amount and the code are non-empty. The amount's numeric value is
        // checked later, in onSure.
        return !TextUtils.isEmpty(validCode) && !TextUtils.isEmpty(amount) ? true : false;
    }

    void setCommitEnabled(Boolean enabled) {
        if (enabled) {
            mCommitBtn.setEnabled(true);
        } else {
            mCommitBtn.setEnabled(false);
        }
    }

    /**
     * Shows a single-button notice that cannot be dismissed by cancelling, with the fee rate and a
     * percent sign in its text, so 0.6 shows as "0.6%". Both callbacks do nothing.
     */
    void showDeclareDialog(View view) {
        CommonPrimaryColorDialogFragment dialog = new CommonPrimaryColorDialogFragment(this)
                .setTitleText(getString(R.string.alert_title)).setContentText(getString(R.string.withdraw_declare,feeRate+"%"))
                .setCancelVisible(false).setConfirmText(getString(R.string.confirm)).setCallBack(new CommonPrimaryColorDialogFragment.DialogCallBack() {
                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onConfirm() {

                    }
                });
        dialog.setCancelable(false);
        dialog.show(getFragmentManager(), "");
    }

    /**
     * Code 200 carries a data object with amount and feeRate; any other code only shows the
     * reply's message.
     */
    void handleBalanceResult(CommonResult result) {
        if (result.getCode() == 200) {
            try {
                availableAmount = result.getData().getString("amount");
                // A missing key throws JSONException, which skips the label updates below. If only
                // feeRate fails, availableAmount is already set while feeRate keeps its earlier
                // value.
                feeRate=result.getData().getDouble("feeRate");
                if (TextUtils.isEmpty(availableAmount)) {
                    mAmount.setText("账户余额:0.00元");
                } else {
                    // Formats the balance to two decimals, so 1234.5 shows as 1234.50.
                    mAmount.setText(String.format("账户余额:%1$.2f", Double.valueOf(availableAmount)) + "元");
                }
                // A zero rate hides the fee section. Otherwise the section is shown and recomputed
                // for anything typed before the rate arrived, since amountWatcher skipped those
                // edits.
                if (feeRate==0){
                    mLayoutDescriptionFees.setVisibility(View.GONE);
                }else {
                    mLayoutDescriptionFees.setVisibility(View.VISIBLE);
                    Double amount;
                    if (TextUtils.isEmpty(mAttached.getText().toString())) {
                        amount = 0.0;
                    } else {
                        amount = Double.valueOf(mAttached.getText().toString());
                    }
                    updateFeeDetail(amount);
                    updateActualAccount(amount);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            T.show(result.getMsg());
        }
    }

    /**
     * On success the label stays disabled and the countdown re-enables it later. On failure it is
     * re-enabled at once.
     */
    void handleCodeResult(CommonResult result) {
        if (result.getCode() == 200) {
            startCountdown();
        } else {
            T.show(result.getMsg());
            mValidSend.setEnabled(true);
        }
    }

    void handleCodeError(Throwable throwable) {
        mValidSend.setEnabled(true);
        T.show(R.string.error_server);
    }

    void handleWithdrawResult(CommonResult result) {
        // Re-enables the button that onSure disabled, whatever the reply.
        mCommitBtn.setEnabled(true);
        if (result.getCode() == 200) {
            try {
                String status = result.getData().getString("status");
                String msg = result.getData().getString("msgTxt");
                // Status "1" means the withdrawal went through: other screens are told through
                // EventBus and this one closes. Any other status only shows msgTxt.
                if (status.equals("1")){
                    T.show(msg);
                    EventBusInfo eventBusInfo = new EventBusInfo(EventBusType.WITHDRAWSUCCESS, "");
                    EventBus.getDefault().post(eventBusInfo);
                    finish();
                }else {
                    T.show(msg);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            T.show(result.getMsg());
        }
    }

    void handleWithdrawError(Throwable throwable) {
        mCommitBtn.setEnabled(true);
        T.show(R.string.error_server);
    }

    @OnClick(R.id.ac_withdraw_valid_send)
    public void onSend() {
        // The label is disabled first. If a countdown is already running, no request is made, and
        // the countdown handler re-enables the label when the count reaches zero.
        mValidSend.setEnabled(false);
        if (!counting) {
            // Set before the request, but the countdown itself starts only in handleCodeResult
            // after a 200 reply.
            countdown = 61;
            Map<String, String> params = new HashMap<>();
            params.put("mobile", UserBusiness.getBindingMobile());
            params.put("type", "takeCash");
            RESTApiImpl.sendAppMobileCodeByType(params, PBUtil.createProgressDialog(this)).subscribe(result -> handleCodeResult(result), throwable -> handleCodeError(throwable));
        }
    }

    @OnClick(R.id.ac_withdraw_bank_choose_rl)
    public void onStartCardChooseActivity() {
        // Passes the card list and the current card to the chooser. Request code 1 is the code
        // onActivityResult checks.
        Intent intent = new Intent();
        intent.setClass(this, CardChooseActivity.class);
        intent.putExtra(BANK_CARDS_LIST_KEY, (Serializable) bankCards);
        intent.putExtra("NOW_BANK_CARD", selectedCard);
        startActivityForResult(intent, 1);
    }

    /**
     * Expects a non-empty serializable list under BANK_CARD_LIST. A single card is used directly;
     * otherwise the first card with DEF_FLG "Y" is chosen, and if none has it the first card is
     * used.
     */
    private void loadBankCards() {
        bankCards = new ArrayList<>();
        bankCards.addAll((List) getIntent().getSerializableExtra("BANK_CARD_LIST"));
        if (bankCards.size() == 1) {
            showBankCard(bankCards.get(0));
            selectedCard = bankCards.get(0);
        } else {
            for (BankCardInfo.DataBean.BankCardsBean bankCard : bankCards) {
                if (!TextUtils.isEmpty(bankCard.getDEF_FLG()) && bankCard.getDEF_FLG().equals("Y")) {
                    showBankCard(bankCard);
                    selectedCard = bankCard;
                    break;
                }
            }

            if (selectedCard == null) {
                selectedCard = bankCards.get(0);
                showBankCard(selectedCard);
            }
        }

    }

    private void loadBalance() {
        Map<String, String> params = new HashMap<>();
        params.put("username", UserBusiness.getAccountNum());

        // A balanceType of "1" is sent as "1"; any other value, including none, is sent as "2".
        if ("1".equals(balanceType)) {
            params.put("balanceType", "1");
        } else {
            params.put("balanceType", "2");
        }
        // The progress dialog travels with the request. The reply goes to handleBalanceResult, and
        // any error only shows a server-error toast.
        rx.Observable<CommonResult> resultObservable = RESTApiImpl.getSubAmountResult(params, PBUtil.createProgressDialog(this));
        resultObservable.subscribe((result) -> handleBalanceResult(result), (throwable -> T.show(R.string.error_server)));
    }

    @OnClick(R.id.ac_withdraw_sure_btn)
    public void onSure() {
        // The button is enabled only while both fields are non-empty, so amount text is present
        // here. Amounts equal to zero, such as "0.00", are refused before any balance check.
        if (Double.valueOf(mAttached.getText().toString()) == 0) {
            T.show("提现金额不能为0元！");
        } else if (TextUtils.isEmpty(availableAmount) || (new BigDecimal(String.valueOf(mAttached.getText().toString())).compareTo(new BigDecimal(String.valueOf(availableAmount)))) > 0) {
            T.show("超出可提现金额");
        } else {
            // Disabled to block a second submission until handleWithdrawResult or
            // handleWithdrawError re-enables it.
            mCommitBtn.setEnabled(false);
            Map<String, String> params = new HashMap<>();
            params.put("USID", UserBusiness.getAccountNum());
            params.put("AMT", mAttached.getText().toString());
            params.put("CODE", selectedCard.getBANKCARDNO());
            params.put("NM", selectedCard.getBANKCARDNAME());//银行卡开户名称
            params.put("BNM", selectedCard.getSUBBANKNAME());//银行卡支行名称
            // Bank type 101000 is sent as TYPE ecitic, and every other type as other.
            if (selectedCard.getBANK_TYPE().equals("101000")) {
                params.put("TYPE", "ecitic");
            } else {
                params.put("TYPE", "other");
            }
            params.put("validcode", mValid.getText().toString());
            params.put("bundingMobile", UserBusiness.getBindingMobile());
            params.put("ATT", "0");
            params.put("ttype", "takeCash");
            params.put("balanceType", balanceType);
            params.put("ID", selectedCard.getID());

            rx.Observable<CommonResult> resultObservable = RESTApiImpl.takeCash(params, PBUtil.createProgressDialog(this));
            resultObservable.subscribe(result -> handleWithdrawResult(result), throwable -> handleWithdrawError(throwable));

        }

    }

    /**
     * Fee = amount × rate / 100, rounded half-up to two places, so amount 100 at rate 0.6 gives
     * 0.60, shown beside the rate formatted as 0.60%. Dividing by 100 always terminates, so the
     * exact binary value of the double rate cannot make divide throw.
     */
    private void updateFeeDetail(Double amount) {
        BigDecimal feeRateDecimal = new BigDecimal(feeRate);
        BigDecimal amountDecimal = new BigDecimal(String.valueOf(amount));
        DecimalFormat df = new DecimalFormat("#0.00");
        String fees = df.format(amountDecimal.multiply(feeRateDecimal).divide(new BigDecimal(100)).setScale(2, BigDecimal.ROUND_HALF_UP));
        mDescriptionFeesDetail.setText(getString(R.string.description_fees_detail,fees,df.format(feeRate)+"%"));
    }

    /**
     * Net amount = amount rounded to two places, minus the fee rounded to two places. Amount 100
     * at rate 0.6 gives 100.00 - 0.60 = 99.40.
     */
    private void updateActualAccount(Double localAmount) {
        BigDecimal feeDecimal = new BigDecimal(feeRate / 100);
        BigDecimal localAmountDecimal = new BigDecimal(localAmount);
        localAmountDecimal = localAmountDecimal.setScale(2, BigDecimal.ROUND_HALF_UP);
        BigDecimal withdrawActualAccount = localAmountDecimal.subtract(localAmountDecimal.multiply(feeDecimal).setScale(2, BigDecimal.ROUND_HALF_UP));
        DecimalFormat df = new DecimalFormat("#0.00");
        String withdraw = df.format(withdrawActualAccount);
        mWithdrawActualAccount.setText(getString(R.string.withdraw_actual_account,withdraw));
    }

    /**
     * Each successful code reply creates a fresh Timer. The task runs on the Timer's thread and
     * only hands an empty message to countdownHandler, which touches the views.
     */
    private void startCountdown() {
        counting = true;
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                if (counting) {
                    countdown--;
                    countdownHandler.sendEmptyMessage(0);
                }
            }
        };
        // The first tick fires at once, then one per second, so the label reads 60 immediately
        // after the code is sent.
        timer.schedule(timerTask, 0, 1000);
    }

    @Override
    protected void onDestroy() {
        // Stops the timer and drops queued tick messages, so no countdown update reaches the views
        // after destruction.
        counting = false;
        if (timer != null) {
            timer.cancel();
        }
        if (timerTask != null) {
            timerTask.cancel();
        }
        countdownHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

}
