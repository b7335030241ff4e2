/*
 * Shows one bank card passed in the launching Intent and lets the user unbind it. onCreate
 * inflates the layout, binds the views and sets the title bar, then calls initData. initData reads
 * the card id, state, number and bank name from the extras and fills the two text views. Tapping
 * unbind sends the id and state to the server. A code of 200 sets RESULT_OK and closes the screen;
 * any other code shows the server's message.
 */
package com.welribex.bclient.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welribex.b2bclient.network.RESTApiImpl;
import com.welribex.b2bclient.network.model.CommonResult;
import com.welribex.bclient.R;
import com.welribex.bclient.utils.PBUtil;
import com.welribex.bclient.utils.T;

import java.util.HashMap;
import java.util.Map;

public class CardDetailActivity extends BaseActivity {
    @Bind(R.id.ac_card_detail_bank_name_tv)
    TextView mBankName;
    @Bind(R.id.ac_card_detail_card_number_tv)
    TextView mCardNumber;
    @Bind(R.id.ac_card_detail_unbind_btn)
    Button mUnbindBtn;

    private String bankCardNo;
    private String cardId;
    private String bankCardState;

    /**
     * ButterKnife.bind must run before this method, because it writes into mCardNumber and
     * mBankName.
     */
    public void initData() {
         cardId = getIntent().getStringExtra("CARD_ID");
         bankCardState = getIntent().getStringExtra("BANK_CARD_STATE");
         bankCardNo = getIntent().getStringExtra("BANK_CARD_NO");
         String openBank = getIntent().getStringExtra("OPEN_BANK");
        // Show only the first six and last four digits of the card number
        String cardNum = bankCardNo.substring(0,6) + " **** " + bankCardNo.substring(bankCardNo.length()-4,bankCardNo.length());
        // For example, "6222021234567890" becomes "622202 **** 7890". BANK_CARD_NO must be present
        // and at least six characters long, or the substring calls above throw.
        mCardNumber.setText(cardNum);
        mBankName.setText(openBank);

    }

    @OnClick(R.id.title_left_bt)
    public void onFinish() {
        finish();
    }

    @OnClick(R.id.ac_card_detail_unbind_btn)
    public void onUnBind() {
        Map<String, String> params = new HashMap<>();
        params.put("id", cardId);
        params.put("openState", bankCardState);
        // The request runs with a progress dialog from PBUtil. A failed request shows only the
        // generic server error and leaves the screen open.
        RESTApiImpl.unbindCard2(params, PBUtil.createProgressDialog(this)).subscribe(result -> {
            onUnBindResult(result);
        }, throwable -> {
            T.show(R.string.error_server);
        });
    }

    void onUnBindResult(CommonResult result) {
        // Only the result code decides success here; the result's data is never read.
        if(result.getCode() == 200) {
            setResult(RESULT_OK);
            finish();
        } else {
            T.show(result.getMsg());
        }
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_detail_layout);
        ButterKnife.bind(this);
        initTitleBar(true, "银行卡详情", false);
        initData();
    }
}
