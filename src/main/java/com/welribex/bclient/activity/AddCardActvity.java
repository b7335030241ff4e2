/*
 * Shows a bank-card entry screen with an owner-name field and a card-number field, optionally
 * prefilled from intent extras. A text watcher regroups the card number into blocks of four as the
 * user types. A combined stream of both fields' text enables the next button only when both are
 * non-empty. Pressing next checks the input, then either reuses the card data already held or
 * sends the number for remote validation, whose result updates the fields the watcher reads and
 * opens AddCardInfoActivity. A successful result from that screen is passed back and this one
 * closes.
 */
package com.welribex.bclient.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jakewharton.rxbinding.widget.RxTextView;
import com.welribex.b2bclient.network.RESTApiImpl;
import com.welribex.b2bclient.network.model.BankCardValidInfo;
import com.welribex.bclient.R;
import com.welribex.bclient.business.UserBusiness;
import com.welribex.bclient.utils.PBUtil;
import com.welribex.bclient.utils.T;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

public class AddCardActvity extends BaseActivity {

    /**
     * Extra keys under which the card number without spaces, the owner name and a validation
     * status flag are sent to AddCardInfoActivity.
     */
    public static final String EXTRA_CARD_NUMBER = "CARD_NUMBER";
    public static final String EXTRA_ORNER_NAME = "ORNER_NAME";
    public static final String EXTRA_CARD_NO_STATUS = "CARD_NO_STATUS";
    @Bind(R.id.ac_add_card_orner_name_et)
    EditText mOrnerName;
    @Bind(R.id.ac_add_card_bank_number)
    EditText mBankNumber;
    @Bind(R.id.ac_add_card_bank_next_btn)
    Button mNextBtn;
    /**
     * Card details from the launching intent. navigateToCardInfo later overwrites bankCardNo with
     * the entered number, and together with bankCardValidInfo it decides whether a re-entered
     * number can skip validation and whether the owner name stays editable.
     */
    private String cardId;
    private String bankName;
    private String subBankName;
    private String bankType;
    private String bankCardNo;
    private String bankCardName;
    private boolean cardNoStatus;
    private BankCardValidInfo bankCardValidInfo;
    private static final String CODE_ONE = "1";
    private static final String CODE_TWO = "2";
    private static final char SPACE = ' ';
    /**
     * Request code for AddCardInfoActivity, matched in onActivityResult.
     */
    private static final int REQUEST_CODE = 0x001;
    @Bind(R.id.tv_bind_card_info)
    TextView mBindInfo;

    /**
     * Must run after ButterKnife.bind because it writes into the bound fields. The fields are
     * prefilled when either the stored owner name or the stored card number is non-empty, with the
     * number shown in four-digit groups.
     */
    private void loadExtras(){
       cardId = getIntent().getStringExtra("CARD_ID");
       bankCardName = getIntent().getStringExtra("BANK_CARD_NAME");
       bankCardNo = getIntent().getStringExtra("BANK_CARD_NO");
       bankName = getIntent().getStringExtra("BANK_NAME");
       subBankName = getIntent().getStringExtra("SUBBANKNAME");
       bankType = getIntent().getStringExtra("BANK_TYPE");
       if(!TextUtils.isEmpty(bankCardName) || !TextUtils.isEmpty(bankCardNo)){
           mOrnerName.setText(bankCardName);
           mOrnerName.setEnabled(true);
           mOrnerName.setTextColor(Color.parseColor("#333333"));
           mBankNumber.setText(formatCardNumber(bankCardNo));
       }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_card_layout);
        // Binding has to come before loadExtras and bindInputListeners, which both use the bound
        // views.
        ButterKnife.bind(this);
        initTitleBar(true, "绑定银行卡", false);
        loadExtras();
        bindInputListeners();
    }

    private void bindInputListeners(){
         // Text-change streams of the two fields, combined below to drive the next button.
         Observable userNameObservable = RxTextView.textChanges(mOrnerName);
         Observable emailObservable = RxTextView.textChanges(mBankNumber);

         /* 输入卡号时每4位插入一个空格 */
         mBankNumber.addTextChangedListener(new TextWatcher() {

             /* 变化前的长度 */
             private int lastLength = 0;
             /* 变化后的长度 */
             private int newLength = 0;
             // Set when a change should be regrouped. It also stops the setText call in
             // afterTextChanged from starting another regrouping, because the nested onTextChanged
             // sees it set and takes the else branch.
             private boolean formatting = false;
             private int cursor = 0;
             private CharSequence beforeText;
             private char[] chars;
             // Cleared in beforeTextChanged and refilled with the new text in onTextChanged, so it
             // holds only the text of the current edit.
             private StringBuffer digits = new StringBuffer();
             private int spaceCount = 0;

             @Override
             public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                 Log.i("cardinput","before =" + s.length() + "  : " + start + " : " + count + " : " + after);
                 lastLength = s.length();
                 if(digits.length() > 0){
                     digits.delete(0,digits.length());
                 }
                 // Spaces present before the edit, compared later with the number of spaces
                 // inserted to decide how far the cursor must move.
                 spaceCount = 0;
                 for (int i = 0; i < s.length(); i++) {
                     if (s.charAt(i) == ' ') {
                         spaceCount ++ ;
                     }
                 }


             }

             @Override
             public void onTextChanged(CharSequence s, int start, int before, int count) {
                 newLength = s.length();
                 digits.append(s.toString());
                 // Regrouping starts only when the length changed and the new text has more than
                 // three characters, so equal-length replacements and very short input are left as
                 // typed.
                 if (newLength != lastLength && newLength > 3 && !formatting) {
                     formatting = true;
                     // After a validation with status "0000", the owner name is locked while the
                     // typed digits match the validated number and unlocked once they differ.
                     if (bankCardValidInfo != null) {
                         if (!TextUtils.isEmpty(bankCardNo)) {
                             if ("0000".equals(bankCardValidInfo.getData().getStatus())) {
                                 if(bankCardNo.equals(s.toString().replace(" ", ""))){
                                     mOrnerName.setEnabled(false);
                                     mOrnerName.setTextColor(Color.parseColor("#999999"));
                                 }else{
                                     mOrnerName.setEnabled(true);
                                     mOrnerName.setTextColor(Color.parseColor("#333333"));
                                 }
                             }
                         }
                     }
                 } else {
                     formatting = false;
                 }

             }

             @Override
             public void afterTextChanged(Editable s) {
                 Log.i("cardinput","s = " + s.length());
                 if (formatting) {
                     cursor = mBankNumber.getSelectionEnd();
                     // Strip every space, then insert one before indexes 4, 9, 14, 19 and 24 of
                     // the growing buffer, which yields groups of four digits.
                     int item = 0;
                     while (item < digits.length()) {
                         if (digits.charAt(item) == ' ') {
                             digits.deleteCharAt(item);
                         } else {
                             item++;
                         }
                     }
                     int deleteCount = 0;
                     for (int index = 0; index < digits.length(); index++) {
                         if (index == 4 || index == 9 || index == 14 || index == 19 || index == 24) {
                             digits.insert(index,SPACE);
                             deleteCount += 1;
                         }
                     }
                     // Typing a fifth digit into "1234" with the cursor at 5 yields "1234 5". One
                     // space is inserted and none existed before, so the cursor moves to 6, after
                     // the new digit. Deleting that digit gives "1234", and the cursor of 5 is
                     // clamped to 4 below.
                     if (deleteCount > spaceCount) {
                         cursor = cursor + (deleteCount -spaceCount);
                     }
                     chars = new char[digits.length()];
                     digits.getChars(0, digits.length(), chars, 0);
                     String str = digits.toString();
                     if (cursor > str.length()) {
                         cursor = str.length();
                     } else if (cursor < 0) {
                         cursor = 0;
                     }
                     // setText re-enters this watcher. formatting is still true there, so the
                     // nested pass does nothing, and it is reset on the next line.
                     mBankNumber.setText(str);
                     Selection.setSelection(mBankNumber.getText(), cursor);
                     formatting = false;
                 }
             }
         });
         /** 注册并处理观察者 */
        Observable.combineLatest(userNameObservable, emailObservable, (userEmail, userPassword) -> {
            boolean checkName = !TextUtils.isEmpty((CharSequence) userEmail);
            boolean checkPwd = !TextUtils.isEmpty((CharSequence) userPassword);
            if (checkName && checkPwd) {
                return true;
            }
            return false;
        })
        .subscribe(isEnabled -> {
            setNextEnabled((Boolean) isEnabled);
        }, throwable -> {
        });
    }

    @OnClick(R.id.title_left_bt)
    public void onFinish(View view){
        this.finish();
    }

    @OnClick(R.id.ac_add_card_bank_next_btn)
    public void onNext(View view){
        // Checks run in order and stop at the first failure: owner name, then card number, then a
        // card-number length without spaces of 12 to 24.
        if(TextUtils.isEmpty(mOrnerName.getText())){
            T.show("请输入持卡人！");
            return ;
        }
        if(TextUtils.isEmpty(mBankNumber.getText())){
            T.show("请输入卡号！");
            return ;
        }

        if(mBankNumber.getText().toString().replace(" ", "").length() <=11 || mBankNumber.getText().toString().replace(" ", "").length() > 24){
            T.show("银行卡号长度大于11位或者小于等于24位！");
            return  ;
        }
        // Without a stored card id the number is always validated remotely. With one, an unchanged
        // number is passed on with the stored bank data and no request is made, while a changed
        // number is validated.
        if(TextUtils.isEmpty(cardId)) {
            checkCardNumber();
        }else{
            if(bankCardNo.equals(mBankNumber.getText().toString().replace(" ",""))){
                Intent intent = new Intent(this,AddCardInfoActivity.class);
                //引用同一个银行卡
                intent.putExtra("BANK_NAME",bankName);
                intent.putExtra("BANK_TYPE",bankType);
                intent.putExtra("SUBBANKNAME",subBankName);
                intent.putExtra(EXTRA_CARD_NUMBER,mBankNumber.getText().toString().replace(" ", ""));
                intent.putExtra(EXTRA_ORNER_NAME, mOrnerName.getText().toString());
                intent.putExtra("CARD_ID",cardId);
                // The status flag is true only when an earlier validation in this screen returned
                // "0000".
                if(bankCardValidInfo != null){
                    if("0000".equals(bankCardValidInfo.getData().getStatus())){
                        intent.putExtra(EXTRA_CARD_NO_STATUS,true);
                    }else{
                        intent.putExtra(EXTRA_CARD_NO_STATUS,false);
                    }
                }else{
                    intent.putExtra(EXTRA_CARD_NO_STATUS,false);
                }
                intent.setClass(this, AddCardInfoActivity.class);
                startActivityForResult(intent,REQUEST_CODE);
            }else{
                checkCardNumber();
            }
        }
      }

    /**
     * Called only for a 200 response whose status is not "1111". Bank fields are copied only when
     * the response carries a bank. A non-empty card name from that bank replaces and locks the
     * owner name before the name is put into the intent.
     */
    private void navigateToCardInfo(BankCardValidInfo bankCardValidInfo){
        Intent intent = new Intent();
        if(bankCardValidInfo.getData().getBank() != null){
            intent.putExtra("BANK_NAME",bankCardValidInfo.getData().getBank().getHeadBankName());
            intent.putExtra("SUBBANKNAME",bankCardValidInfo.getData().getBank().getBankName());
            intent.putExtra("BANK_TYPE", bankCardValidInfo.getData().getBank().getBankType());
        }
        if(bankCardValidInfo.getData().getBank() != null && !TextUtils.isEmpty(bankCardValidInfo.getData().getBank().getBankcardname())){
            mOrnerName.setEnabled(false);
            mOrnerName.setTextColor(Color.parseColor("#999999"));
            mOrnerName.setText(bankCardValidInfo.getData().getBank().getBankcardname());
        }
        intent.putExtra(EXTRA_CARD_NUMBER,mBankNumber.getText().toString().replace(" ", ""));
        intent.putExtra(EXTRA_ORNER_NAME, mOrnerName.getText().toString());
        intent.putExtra("CARD_ID",cardId);
        if("0000".equals(bankCardValidInfo.getData().getStatus())){
            cardNoStatus = true;
        }else{
            cardNoStatus = false;
        }
        // Remembering this number lets onNext skip a new request when a card id is present and the
        // number is unchanged, and lets the text watcher lock or unlock the owner name.
        bankCardNo = mBankNumber.getText().toString().replace(" ", "");
        intent.putExtra(EXTRA_CARD_NO_STATUS,cardNoStatus);
        intent.setClass(this, AddCardInfoActivity.class);
        startActivityForResult(intent,REQUEST_CODE);
    }

    private void checkCardNumber(){
        // Sends the account number and the card number without spaces, passing a progress dialog
        // from PBUtil to the request.
        Map<String, String> map = new HashMap<>();
        map.put("username", UserBusiness.getAccountNum());
        map.put("cardNo", mBankNumber.getText().toString().replace(" ", ""));
        RESTApiImpl.validBankCard2(map, PBUtil.createProgressDialog(this)).subscribe(bankCardValidInfo -> {
            handleCardValidInfo(bankCardValidInfo);
        }, throwable -> {
            onCardValidError(throwable);
        });
    }

    /**
     * Inserts a space before indexes 4, 9, 14 and 19 of the growing buffer, so "6222020012345678"
     * becomes "6222 0200 1234 5678". A number longer than 20 digits ends in a group longer than
     * four.
     */
    protected String formatCardNumber(String cardNo){
        StringBuffer sb = new StringBuffer();
        sb.append(cardNo);
        for(int i=0;i<sb.length();i++){
            if(i==4||i==9||i==14||i==19){
                sb.insert(i,SPACE);
            }
        }
        return sb.toString();
    }

    void handleCardValidInfo(BankCardValidInfo bankCardValidInfo){
       // Code 200 with status "1111" shows the bind-info text and disables next. Any other status
       // in a 200 response stores the result and moves on, and other codes show the server
       // message.
       if(bankCardValidInfo.getCode() == 200){
           if("1111".equals(bankCardValidInfo.getData().getStatus())){
               mBindInfo.setVisibility(View.VISIBLE);
               mNextBtn.setEnabled(false);
           }else{
               mBindInfo.setVisibility(View.GONE);
               mNextBtn.setEnabled(true);
               this.bankCardValidInfo = bankCardValidInfo;
               navigateToCardInfo(bankCardValidInfo);
           }
       }else{
           T.show(bankCardValidInfo.getMsg());
       }
    }

    void setNextEnabled(Boolean enabled){
        if(enabled){
            mNextBtn.setEnabled(true);
        } else{
            mNextBtn.setEnabled(false);
        }
    }

    /**
     * Next stays disabled after a failed request until either field's text changes, when the
     * combined stream re-evaluates it.
     */
    void onCardValidError(Throwable throwable){
        mNextBtn.setEnabled(false);
        T.show(R.string.error_server);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case REQUEST_CODE:
                // A successful result from AddCardInfoActivity is passed to this activity's caller
                // and the screen closes; any other result leaves it open.
                if(Activity.RESULT_OK == resultCode){
                    setResult(Activity.RESULT_OK);
                    this.finish();
                }
                break;
            default:
                break;
        }
    }
}
