/*
 * Drives card selection, SMS code requests, quick-card payment and card deletion for a user passed
 * in through extras, and ends by handing a result Bundle to PayResultHolder. initData routes by
 * isExist and isLogin. The logged-in path builds both dialogs in initWindow and queries bound
 * cards, and the QryBindCrdInfo reply fills the choice dialog in postUiTask. Choosing a card to
 * pay goes through onCardChosen, and tapping one in the list goes through ChoiceItemListener to
 * showSelectedCard for deletion; both end in showConfirmDialog, whose confirm button sends the
 * payment or delete request. Each request goes through postRequest and comes back in
 * onRequestSuccess or onRequestError under the same service name, sharing the card fields, mode
 * and dialogs held here.
 */
package com.velrorio.pay.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.velrorio.pay.R;
import com.velrorio.pay.data.bean.item.BankCardInfo2;
import com.velrorio.pay.model.ModelBindOrder;
import com.velrorio.pay.model.ModelCardPay;
import com.velrorio.pay.model.ModelCreaditMsgCodePay;
import com.velrorio.pay.model.ModelDeleteBindCrd;
import com.velrorio.pay.model.ModelQryBindCrdInfo;
import com.velrorio.pay.model.ModelSendCode;
import com.velrorio.pay.app.config.ApiConfig;
import com.velrorio.pay.ui.activity.cardPay.InputCardNoActivity;
import com.velrorio.pay.ui.activity.payResult.FailureActivity;
import com.velrorio.pay.ui.activity.payResult.SuccessActivity;
import com.velrorio.pay.ui.base.CommonBaseActivity;
import com.velrorio.pay.ui.dialog.ChoiceAdapter;
import com.velrorio.pay.ui.dialog.ChoosePayWayDialog;
import com.velrorio.pay.ui.dialog.PwdCardDialog;
import com.velrorio.pay.utils.AmountFormatter;
import com.velrorio.pay.utils.ui.ActivityNavigator;
import com.velrorio.pay.utils.ui.DipUtils;
import com.velrorio.pay.utils.ui.SmsCountDownTimer;
import com.mr.http.error.MR_VolleyError;
import com.mr.http.init.MR_ApplicationController;
import com.mr.http.util.ToastUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class SDK_StartJarActivity extends CommonBaseActivity {
    // network data
    private ModelBindOrder bindOrderModel;
    /**
     * queryBindCardModel and cardPayModel are read back in onRequestSuccess, which parses each
     * reply into the model that sent the request.
     */
    private ModelQryBindCrdInfo queryBindCardModel;
    private ModelDeleteBindCrd deleteBindCardModel;
    private ModelCardPay cardPayModel;
    private ModelSendCode sendCodeModel;
    private ModelCreaditMsgCodePay creditMsgCodeModel;

    /**
     * Compared with pay and del by showConfirmDialog and ConfirmCodeClickListener.
     * ChoiceItemListener sets del.
     */
    String mode;
    /**
     * Both dialogs are created only in initWindow, so the handlers that touch them assume the
     * logged-in path ran first.
     */
    PwdCardDialog payDialog;
    ChoosePayWayDialog choiceDialog;
    private ArrayList<BankCardInfo2> bindCardList;
    /**
     * cardBindId, bankName, cardNum, reservedMobile and cardType describe the card picked last.
     * onCardChosen sets all of them; showSelectedCard sets all but reservedMobile.
     */
    private String cardBindId;
    String cardType;
    private String bankName;
    private String cardNum;
    /**
     * amount, userNo and token are copied from extras in initWindow.
     */
    private String amount;
    private String userNo;
    private String token;
    private String reservedMobile;
    private boolean isLogin;

    private SmsCountDownTimer smsCountDown;
    /**
     * The code typed in the confirm dialog. ConfirmCodeClickListener writes it, and payByQuickCard
     * sends it.
     */
    String smsCode;

    /**
     * Builds DeleteBindCrd from the adapter card at position, the typed code, userNo and the
     * merchant identifiers. On success, the card list is queried again through checkNetwork.
     */
    void deleteBindCard(int position, String smsCode) {
        BankCardInfo2 card = choiceDialog.adapter.getCard(position);
        deleteBindCardModel = new ModelDeleteBindCrd();
        deleteBindCardModel.request.param1 = card.bankCode;
        deleteBindCardModel.request.param2 = smsCode;
        deleteBindCardModel.request.param3 = card.cardBindId;
        deleteBindCardModel.request.param4 = card.cardType;
        deleteBindCardModel.request.param5 = userNo;
        deleteBindCardModel.request.param6 = extras.getString("merchantId");
        deleteBindCardModel.request.param7 = extras.getString("mercUserNo");
        postRequest("DeleteBindCrd", deleteBindCardModel.request.toMap());
    }

    /**
     * Fills the confirm dialog for deleting the card at position. Type 0 is labelled 储蓄卡 and type
     * 1 信用卡; any other type leaves the label empty.
     */
    @SuppressLint("DefaultLocale")
    final void showSelectedCard(int position) {
        BankCardInfo2 card = choiceDialog.adapter.getCard(position);
        String cardTypeStr = "";
        cardType = card.cardType;

        switch (cardType) {
            case "0":
                cardTypeStr = "储蓄卡";
                break;
            case "1":
                cardTypeStr = "信用卡";
                break;
        }

        cardBindId = card.cardBindId;
        bankName = card.bankName;
        cardNum = card.cardNum;
        payDialog.bankNameView.setText(bankName);
        payDialog.cardTypeView.setText(cardTypeStr);
        payDialog.lastNumView.setText(cardNum);

        // The delete code goes to the account's mobileNo with type 7, not to the card's reserved
        // mobile. This matches the number showConfirmDialog shows in del mode.
        sendSmsCodeToPhone();
        showConfirmDialog(position);
    }

    /**
     * Reads the row index from the static ChoiceAdapter.selectedId as a decimal string, so a card
     * must have been chosen after postUiTask cleared it; for example, selectedId "2" reads the
     * third card.
     */
    @SuppressLint("DefaultLocale")
    final void onCardChosen() {
        int position = Integer.parseInt(ChoiceAdapter.selectedId);
        BankCardInfo2 card = choiceDialog.adapter.getCard(position);
        cardBindId = card.cardBindId;
        bankName = card.bankName;
        cardNum = card.cardNum;
        // The card fields must be set before the code request below, because sendSmsCodeForCard
        // and requestCreditSmsCode read cardBindId and reservedMobile from them.
        reservedMobile = card.reservedMobile;
        payDialog.bankNameView.setText(bankName);
        payDialog.lastNumView.setText(cardNum);
        choiceDialog.dismiss();
        choiceDialog.listView.reset();

        String cardTypeStr = "";
        cardType = card.cardType;
        // Type 0 sends an SMS code to the card's reserved mobile, and type 1 asks for a
        // credit-payment code for this card and amount. Other types send nothing but still open
        // the dialog.
        switch (cardType) {
            case "0":
                cardTypeStr = "储蓄卡";
                sendSmsCodeForCard();
                break;
            case "1":
                cardTypeStr = "信用卡";
                requestCreditSmsCode();
                break;
        }
        payDialog.cardTypeView.setText(cardTypeStr);
        // Passes -1 because the position is used only in del mode.
        showConfirmDialog(-1);
    }

    /**
     * The send button stays disabled until the CreditPayMsgCode reply or an error arrives.
     */
    final void requestCreditSmsCode() {
        payDialog.sendCodeButton.setEnabled(false);
        creditMsgCodeModel = new ModelCreaditMsgCodePay();
        creditMsgCodeModel.request.param1 = cardBindId;
        creditMsgCodeModel.request.param2 = amount;
        creditMsgCodeModel.request.param3 = extras.getString("userNo");
        postRequest("CreditPayMsgCode", creditMsgCodeModel.request.toMap());
    }

    /**
     * Sends a type 7 code to the account's mobileNo from extras. It is called from
     * showSelectedCard.
     */
    final void sendSmsCodeToPhone() {
        payDialog.sendCodeButton.setEnabled(false);
        sendCodeModel = new ModelSendCode();
        sendCodeModel.request.mobileNo = extras.getString("mobileNo");
        sendCodeModel.request.type = "7";
        sendCodeModel.request.userNo = extras.getString("userNo");
        postRequest("SendSmsCode", sendCodeModel.request.toMap());
    }

    /**
     * Sends a type 8 code to the chosen card's reservedMobile. It is called for type 0 cards in
     * onCardChosen.
     */
    final void sendSmsCodeForCard() {
        payDialog.sendCodeButton.setEnabled(false);
        sendCodeModel = new ModelSendCode();
        sendCodeModel.request.mobileNo = reservedMobile;
        sendCodeModel.request.type = "8";
        sendCodeModel.request.userNo = extras.getString("userNo");
        postRequest("SendSmsCode", sendCodeModel.request.toMap());
    }

    /**
     * Called from ConfirmCodeClickListener while ApiConfig.orderBound is false. Its success sets
     * the flag and continues with payByQuickCard, using the code already in smsCode.
     */
    final void queryBindOrders() {
        bindOrderModel = new ModelBindOrder();
        bindOrderModel.request.param1 = userNo;
        bindOrderModel.request.param2 = token;
        postRequest("AccBindOrders", bindOrderModel.request.toMap());
    }

    /**
     * Sends QuickCrdPay with the chosen card, the typed smsCode and the amount. reservedMobile is
     * set only by onCardChosen, so it belongs to the card chosen for payment.
     */
    final void payByQuickCard() {
        cardPayModel = new ModelCardPay();
        cardPayModel.request.param4 = cardBindId;
        cardPayModel.request.param2 = token;
        cardPayModel.request.param6 = "0";
        cardPayModel.request.param5 = smsCode;
        cardPayModel.request.param3 = amount;
        cardPayModel.request.param1 = userNo;
        cardPayModel.request.param7 = "0";
        cardPayModel.request.param8 = extras.getString("merchantId");
        cardPayModel.request.param9 = extras.getString("mercUserNo");
        cardPayModel.request.param10 = reservedMobile;
        postRequest("QuickCrdPay", cardPayModel.request.toMap());
    }

    @Override
    protected void initHeader() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.lkl_activity_order_info);
    }

    @Override
    protected void handleMessage(Message msg) {

    }

    // ========== network error code ========== //
    @Override
    public void onRequestError(String serviceFlag, MR_VolleyError error, String errMsg) {
        switch (serviceFlag) {
            case "QryBindCrdInfo":
            case "AccBindOrders":
                Bundle errResult = new Bundle();
                errResult.putString("payState", "2");
                returnResult(errResult);
                break;
        }
        payDialog.sendCodeButton.setEnabled(true);
        payDialog.commitButton.setEnabled(true);
        payDialog.commitButton.setBackgroundResource(R.drawable.lkl_bg_corner_lkl_blue);
    }

    @Override
    public void onRequestSuccess(String serviceFlag, JSONObject jsonObject, String msg) {
        switch (serviceFlag) {
            case "AccBindOrders":
                if ("MCA00000".equals(MR_ApplicationController.commonResponse.getResultCode())) {
                    ApiConfig.orderBound = true;
                    payByQuickCard();
                } else {
                    ToastUtils.show(context, MR_ApplicationController.commonResponse.getResultMessage());
                }
                break;
            case "QryBindCrdInfo":
                if ("MCA00000".equals(MR_ApplicationController.commonResponse.getResultCode())) {
                    try {
                        // The confirm dialog is closed and its button restored here because this
                        // reply also follows a successful deletion, after which
                        // ConfirmCodeClickListener had greyed the button.
                        payDialog.commitButton.setEnabled(true);
                        payDialog.commitButton.setBackgroundResource(R.drawable.lkl_bg_corner_lkl_blue);
                        payDialog.dismiss();
                        // A JSONException from parsing leaves the choice dialog unshown and the
                        // activity open.
                        queryBindCardModel.response.parseResponse(jsonObject);
                        bindCardList = queryBindCardModel.response.result.getCards();
                        postUiTask();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else {
                    ToastUtils.show(context, MR_ApplicationController.commonResponse.getResultMessage());
                }
                break;
            case "DeleteBindCrd":
                if ("MCA00000".equals(MR_ApplicationController.commonResponse.getResultCode())) {
                    // Querying again leads to the QryBindCrdInfo branch, which closes the confirm
                    // dialog and shows the refreshed choice list.
                    checkNetwork();
                    ToastUtils.show(context, "删卡成功");
                } else {
                    ToastUtils.show(context, MR_ApplicationController.commonResponse.getResultMessage());
                    payDialog.commitButton.setEnabled(true);
                    payDialog.commitButton.setBackgroundResource(R.drawable.lkl_bg_corner_lkl_blue);
                }
                break;
            case "SendSmsCode":
                // The send button is re-enabled on any reply; only success starts the countdown.
                payDialog.sendCodeButton.setEnabled(true);
                if (TextUtils.equals("MCA00000", MR_ApplicationController.commonResponse.getResultCode())) {
                    ToastUtils.show(context, R.string.SEND_CODE_SUCCESS);
                    smsCountDown.start();
                } else {
                    ToastUtils.show(context, MR_ApplicationController.commonResponse.getResultMessage());
                }
                break;
            case "CreditPayMsgCode":
                payDialog.sendCodeButton.setEnabled(true);
                if (TextUtils.equals("MCA00000", MR_ApplicationController.commonResponse.getResultCode())) {
                    // Unlike SendSmsCode, a successful credit code also re-enables the confirm
                    // button.
                    payDialog.commitButton.setEnabled(true);
                    payDialog.commitButton.setBackgroundResource(R.drawable.lkl_bg_corner_lkl_blue);
                    ToastUtils.show(context, R.string.SEND_CODE_SUCCESS);
                    smsCountDown.start();
                } else {
                    ToastUtils.show(context, MR_ApplicationController.commonResponse.getResultMessage());
                }
                break;
            case "QuickCrdPay":
                // The card number is stored before the result check, so SuccessActivity and
                // FailureActivity both receive it in extras.
                extras.putString("cardNum", cardNum);
                if ("MCA00000".equals(MR_ApplicationController.commonResponse.getResultCode())) {
                    payDialog.dismiss();
                    cardPayModel.response.parseResponse(jsonObject);
                    ActivityNavigator.open(context, SuccessActivity.class, "", extras);
                } else {
                    payDialog.commitButton.setEnabled(true);
                    payDialog.commitButton.setBackgroundResource(R.drawable.lkl_bg_corner_lkl_blue);
                    String errMsg = MR_ApplicationController.commonResponse.getResultMessage();
                    String subCode = MR_ApplicationController.commonResponse.getResultCode();
                    // URM20530 and PWM11119 keep the confirm dialog open with a toast. PWM11119
                    // also greys the confirm button and ends the countdown through cancel and
                    // onFinish. Any other code closes the dialog and opens FailureActivity with
                    // errMsg.
                    if (TextUtils.equals("URM20530", subCode) || TextUtils.equals("PWM11119", subCode)) {
                        ToastUtils.show(context, errMsg);
                        if (TextUtils.equals("PWM11119", subCode)) {
                            payDialog.commitButton.setEnabled(false);
                            payDialog.commitButton.setBackgroundResource(R.drawable.lkl_bg_corner_btn_gray_more);
                            smsCountDown.cancel();
                            smsCountDown.onFinish();
                        }
                    } else {
                        payDialog.dismiss();
                        extras.putString("errMsg", errMsg);
                        ActivityNavigator.open(context, FailureActivity.class, "", extras);
                    }
                }
                break;
        }
    }

    @Override
    @SuppressLint("InflateParams")
    protected void initData() {
        // isExist 0 opens card entry. isExist 1 with isLogin true builds the card list here, and
        // isExist 1 without it opens SDK_MsgLoginActivity. A missing isLogin reads as false, and a
        // missing or other isExist does nothing.
        String isExist = extras.getString("isExist");
        if (TextUtils.equals("0", isExist)) {//不存在
            ActivityNavigator.open(context, InputCardNoActivity.class, "", extras);
        } else if (TextUtils.equals("1", isExist)) {
            isLogin = extras.getBoolean("isLogin");
            if (isLogin) {  //用户已登录获取银行卡列表
                initWindow();
            } else {
                ActivityNavigator.open(context, SDK_MsgLoginActivity.class, "", extras);
            }
        }
    }

    private void initWindow() {
        // This also reruns from onActivityResult after extras are replaced, building fresh dialogs
        // and a countdown tied to the new payDialog's send button.
        userNo = extras.getString("userNo");
        token = extras.getString("token");
        amount = extras.getString("totalAmount");
        bindCardList = new ArrayList<>();
        choiceDialog = new ChoosePayWayDialog(context, bindCardList, R.style.toast_dialog);
        payDialog = new PwdCardDialog(context, R.style.toast_dialog);
        // The countdown receives 60000 ms and a 1000 ms interval, along with the send button, two
        // backgrounds and two label texts.
        smsCountDown = new SmsCountDownTimer(60 * 1000, 1000, payDialog.sendCodeButton, R.drawable.lkl_bg_corner_btn_gray_more, R.drawable.lkl_bg_corner_lkl_blue, "s后重发", "发送验证码");
        checkNetwork();
    }

    /**
     * 功能说明：查询已绑定的银行卡
     */
    private void checkNetwork() {
        // The reply is handled in the QryBindCrdInfo branches, where a failure ends the activity
        // with payState 2. This is also called after a successful deletion.
        queryBindCardModel = new ModelQryBindCrdInfo();
        queryBindCardModel.request.param1 = userNo;
        queryBindCardModel.request.param2 = "";
        postRequest("QryBindCrdInfo", queryBindCardModel.request.toMap());
    }

    /**
     * 把信息发送给UI执行展示
     */
    private void postUiTask() {
        // selectedId is cleared so onCardChosen cannot reuse a row index from the previous list.
        ChoiceAdapter.selectedId = null;
        choiceDialog.commitButton.setText("继续");
        // clear followed by addCards replaces the rows with bindCardList, and the height rule
        // below uses the new count.
        choiceDialog.adapter.clear();
        choiceDialog.adapter.addCards(bindCardList);

        // With 3 or more cards the list is held at a fixed 132dp. With fewer it wraps its content.
        // Both cases keep 15dp side margins.
        if (choiceDialog.adapter.getCount() >= 3) {
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DipUtils.dip2px(context, 132));
            param.leftMargin = DipUtils.dip2px(context, 15);
            param.rightMargin = DipUtils.dip2px(context, 15);
            choiceDialog.listView.setLayoutParams(param);
        } else {
            LinearLayout.LayoutParams param2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            param2.leftMargin = DipUtils.dip2px(context, 15);
            param2.rightMargin = DipUtils.dip2px(context, 15);
            choiceDialog.listView.setLayoutParams(param2);
        }
        choiceDialog.titleView.setText("选择支付方式");
        choiceDialog.show();
        // The view and dialog listeners set here replace any set by an earlier showing.
        choiceDialog.addCardLayout.setOnClickListener(new BindCardClickListener(this));
        choiceDialog.adapter.setItemClickListener(new ChoiceItemListener(this));
        choiceDialog.dismissView.setOnClickListener(new CloseClickListener(this));
        choiceDialog.setOnCancelListener(new CancelDialogListener(this));
        choiceDialog.commitButton.setOnClickListener(new BankCardChoiceListener(this));
    }

    /**
     * Sets the title, button text and shown phone number by mode. pay shows the amount formatted
     * with AmountFormatter.format(amount, 2) plus 元 and the card's reservedMobile; del shows the
     * account mobileNo; any other mode keeps the earlier texts.
     */
    private void showConfirmDialog(int position) {
        if (TextUtils.equals("pay", mode)) {
            payDialog.titleView.setText(AmountFormatter.format(amount, 2) + "元");
            payDialog.commitButton.setText("确认支付");
            payDialog.payDesView.setText("");
            payDialog.phoneNumView.setText(reservedMobile);
        } else if (TextUtils.equals("del", mode)) {
            payDialog.titleView.setText("删除银行卡");
            payDialog.commitButton.setText("确认删除");
            payDialog.payDesView.setText("");
            payDialog.phoneNumView.setText(extras.getString("mobileNo"));
        }
        // The code field is cleared on every showing, so a code typed for one card is not sent for
        // another.
        payDialog.codeEditText.setText("");
        payDialog.show();
        payDialog.changeLayout.setOnClickListener(new DialogSwitchListener(this));
        payDialog.sendCodeButton.setOnClickListener(new PayActionListener(this));
        payDialog.closeView.setOnClickListener(new PayCancelClickListener(this));
        payDialog.setOnCancelListener(new PayCancelListener(this));
        // A new listener is created on each showing and carries this call's position, so a
        // deletion uses the card tapped last.
        payDialog.commitButton.setOnClickListener(new ConfirmCodeClickListener(this, position));
    }

    /**
     * Stores the bundle in the holder from PayResultHolder.getInstance(), the one that
     * LoginRequestListener.waitForBundle reads, then finishes this activity.
     */
    protected void returnResult(Bundle bundle) {
        PayResultHolder.getInstance().setResult(bundle);
        finish();
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 2 replaces extras with the returned data and rebuilds the window. Codes 4
        // and 11 end with payState 2, code 8 passes the returned extras on as the result, and code
        // 12 closes the choice dialog and ends with payState 2. Other codes are ignored.
        switch (resultCode) {
            case 2:
                extras = data.getExtras();
                initWindow();
                break;
            case 4:
            case 11:
                Bundle errResult = new Bundle();
                errResult.putString("payState", "2");
                returnResult(errResult);
                break;
            case 8:
                // choiceDialog is built only in initWindow, so it is null on paths that never ran
                // it, such as the isExist 0 route.
                if (choiceDialog != null) {
                    choiceDialog.dismiss();
                }
                returnResult(data.getExtras());
                break;
            case 12:
                choiceDialog.dismiss();
                Bundle bundle = new Bundle();
                bundle.putString("payState", "2");
                returnResult(bundle);
                break;
        }
    }
}
