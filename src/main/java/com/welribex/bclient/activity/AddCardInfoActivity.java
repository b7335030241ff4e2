/*
 * Screen where the user picks a bank type and an opening branch for a bank card, then submits it.
 * The holder name and card number come from the intent, and so does an optional card id. Tapping
 * the type field fetches bank types, posts them on the EventBus, and onEventMainThread shows them
 * in a popup; picking one sets bankType. The search button queries branches page by page.
 * showOpenBankList opens a popup for the first page and appends later pages on load-more, and a
 * picked branch fills the search field. onBindCard then updates the existing card when a card id
 * is present, or binds a new one otherwise, and finishes with RESULT_OK when the status is "0000".
 */
package com.welribex.bclient.activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jakewharton.rxbinding.widget.RxTextView;
import com.welribex.b2bclient.network.RESTApiImpl;
import com.welribex.b2bclient.network.model.BankTypeListInfo;
import com.welribex.b2bclient.network.model.CommonResult;
import com.welribex.b2bclient.network.model.OpenBankInfo;
import com.welribex.b2bclient.network.model.PaginationInfo;
import com.welribex.b2bclient.network.util.L;
import com.welribex.bclient.R;
import com.welribex.bclient.business.UserBusiness;
import com.welribex.bclient.utils.PBUtil;
import com.welribex.bclient.utils.T;
import com.welribex.bclient.view.OpenBankInfoPopupWindow;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Observable;

public class AddCardInfoActivity extends BaseActivity implements View.OnClickListener {



    /**
     * This listener is attached only in the unlocked branch of updateInputState, so for a locked
     * card neither the type field nor the search button reaches this method.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.et_select_card_category:
                loadBankTypes();
                break;
            case R.id.ac_add_card_bank_info_search_btn:
                searchBank();
                break;
        }
    }


    @Bind(R.id.ac_add_card_info_search_et)
    EditText mSearchEt;

    @Bind(R.id.ac_add_card_bank_info_search_btn)
    Button mSearchBtn;

    @Bind(R.id.ac_add_card_bank_info_bind_btn)
    Button mBind;

    /**
     * The bank-type popup and the branch popup share this field. Each new type list or first page
     * of branches replaces it, and later branch pages append to the current instance.
     */
    private OpenBankInfoPopupWindow bankPopupWindow;
    private OpenBankInfo.DataBean.BankCodesBean selectedBankCode;

    @Bind(R.id.ac_pop_id)
    TextView mPopId;

    @Bind(R.id.tv_commit_bank_card_info)
    TextView mCommitBankInfo;

    @Bind(R.id.et_select_card_category)
    EditText mSelectBankCategory;

    private String bankName;
    private String subBankName;
    /**
     * Server code of the chosen bank type, taken from the intent or from the type popup.
     * searchBank and onBindCard refuse to go on while it is null, even if the type field shows
     * text.
     */
    private String bankType;
    private String accountName;
    private String cardNumber;
    private String cardId;
    /**
     * True when the intent's CARD_NO_STATUS is set. Both input fields are then greyed out and
     * disabled, and no click listeners are attached to them.
     */
    private boolean isCardNoLocked;
    /**
     * showOpenBankList replaces this object with the server's pagination after each successful
     * search. onBankSearchError steps its page number back after a failed later page.
     */
    private PaginationInfo pagination;
    /**
     * Decides whether a search result opens a fresh popup (true) or appends to the open one
     * (false).
     */
    private boolean isFirstPage = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_card_info_layout);
        ButterKnife.bind(this);
        // Must come after ButterKnife.bind because it acts on mSelectBankCategory.
        configureSoftInput();
        initTitleBar(true, "填写银行卡信息", false);
        loadIntentData();
        // Runs after loadIntentData. textChanges emits the current text as soon as it is
        // subscribed, so the bind button's first state already reflects the prefilled names.
        bindInputObservables();
    }

    private void loadIntentData() {
        bankName = getIntent().getStringExtra("BANK_NAME");
        subBankName = getIntent().getStringExtra("SUBBANKNAME");
        bankType = getIntent().getStringExtra("BANK_TYPE");
        accountName = getIntent().getStringExtra("ORNER_NAME");
        cardNumber = getIntent().getStringExtra("CARD_NUMBER");
        cardId = getIntent().getStringExtra("CARD_ID");
        isCardNoLocked = getIntent().getBooleanExtra("CARD_NO_STATUS", false);
        pagination = new PaginationInfo();
        // pageSize keeps whatever default PaginationInfo gives; only the page number is set here.
        pagination.pageNo = 1;
        updateInputState();
    }

    private void updateInputState() {
        mSelectBankCategory.setText(bankName);
        mSearchEt.setText(subBankName);
        if(isCardNoLocked){
            mSelectBankCategory.setTextColor(Color.parseColor("#999999"));
            mSearchEt.setTextColor(Color.parseColor("#999999"));
            mSelectBankCategory.setEnabled(false);
            mSearchEt.setEnabled(false);
        } else {
            mSelectBankCategory.setTextColor(Color.parseColor("#333333"));
            mSearchEt.setTextColor(Color.parseColor("#333333"));
            mSelectBankCategory.setEnabled(true);
            mSearchEt.setEnabled(true);
            mSelectBankCategory.setOnClickListener(this);
            mSearchBtn.setOnClickListener(this);
        }
    }

    // Enables the bind button only while both the bank type and the branch keyword are filled in
    private void bindInputObservables() {
        // combineLatest emits only once both fields have emitted, and then again on every edit to
        // either field. The error handler is empty, so an error ends the stream silently and
        // leaves the button in its last state.
        Observable
                .combineLatest(RxTextView.textChanges(mSearchEt),
                        RxTextView.textChanges(mSelectBankCategory),
                        this::validateInputs)
                .subscribe(this::setBindEnabled, throwable -> {
                });
    }

    /**
     * t1 is the branch text and t2 the type text. For example, t1 "" and t2 "X" clears
     * selectedBankCode and returns false, which disables the bind button.
     */
    Boolean validateInputs(CharSequence t1, CharSequence t2) {
        if(TextUtils.isEmpty(t1)) {
            selectedBankCode = null;
        }
        return !TextUtils.isEmpty(t2) && !TextUtils.isEmpty(t1);
    }

    public void searchBank() {
        // The bankType check matters because the field can hold a name from the intent's BANK_NAME
        // while BANK_TYPE is missing.
        if (TextUtils.isEmpty(mSelectBankCategory.getText().toString()) || bankType == null) {
            T.show("请输入具体银行！");
        } else if (TextUtils.isEmpty(mSearchEt.getText().toString())){
            T.show("请输入关键字!");
        } else {
            // A new search restarts at page 1 and marks the result as a first page, so any earlier
            // result list is replaced instead of extended.
            isFirstPage = true;
            pagination.pageNo = 1;
            queryOpenBankList();
        }
    }


    private void queryOpenBankList() {
        Map<String, String> bodyMap = new HashMap<>();
        // The typed keyword is sent as bankName, and the chosen bank type narrows the search.
        bodyMap.put("bankName", mSearchEt.getText().toString());
        bodyMap.put("bankType", bankType);
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("pageno", String.valueOf(pagination.pageNo));
        paramMap.put("pagesize", String.valueOf(pagination.pageSize));
        RESTApiImpl
                .findBankCodes(paramMap, bodyMap, PBUtil.createProgressDialog(this))
                .subscribe(this::showOpenBankList, this::onBankSearchError);
    }
    /**
     * Clearing isFirstPage makes the response append to the open popup. If the request fails,
     * onBankSearchError undoes the page advance.
     */
    private void loadNextPage() {
        isFirstPage = false;
        pagination.toNextPageNo();
        queryOpenBankList();
    }

    @OnClick(R.id.ac_add_card_bank_info_bind_btn)
    public void onBindCard() {

        if (TextUtils.isEmpty(mSelectBankCategory.getText().toString()) || bankType == null) {
            T.show("请输入具体银行！");
        } else if (TextUtils.isEmpty(mSearchEt.getText().toString())){
            T.show("请输入关键字!");
        } else {
            // A non-empty card id from the intent means the card already exists and is updated;
            // otherwise a new card is bound.
            if (!TextUtils.isEmpty(cardId)) {
                updateCard();
            } else {
                submitNewCard();
            }
        }

    }


    /**
     * Sends the branch text as bankName and includes the card id so the server edits that card.
     */
    private void updateCard() {
        Map<String, String> bodyMap = new HashMap<>();
        bodyMap.put("bankName", mSearchEt.getText().toString());
        bodyMap.put("bankType", bankType);
        bodyMap.put("bankcardname", accountName);
        bodyMap.put("bankcardno", cardNumber);
        bodyMap.put("id", cardId);

        RESTApiImpl.updateBankCard2(bodyMap, PBUtil.createProgressDialog(this))
                .subscribe(this::updateCardResult,throwable -> T.show(R.string.error_server));
    }

    /**
     * Uses the logged-in account number as the owner and sends no id, so the server creates a new
     * binding.
     */
    private void submitNewCard() {
        Map<String, String> bodyMap = new HashMap<>();
        bodyMap.put("bankName", mSearchEt.getText().toString());
        bodyMap.put("bankType", bankType);
        bodyMap.put("bankcardname", accountName);
        bodyMap.put("bankcardno", cardNumber);
        bodyMap.put("username", UserBusiness.getAccountNum());
        RESTApiImpl.bindBankCard2(bodyMap, PBUtil.createProgressDialog(this))
                .subscribe(this::submitNewCardResult,throwable -> T.show(R.string.error_server));
    }

    void setBindEnabled(Boolean enable) {
        if (enable) {
            mBind.setEnabled(true);
        } else {
            mBind.setEnabled(false);
        }
    }

    /**
     * Only code 200 is treated as success. The server's pagination replaces the local one and
     * takes the total count from the data, and an empty record list shows a toast without touching
     * the popup.
     */
    void showOpenBankList(OpenBankInfo info) {
        if(info.getCode() == 200){
            pagination = info.getPagination();
            pagination.totalCount = info.getData().getTotalcount();
            if(info.getData().getRecords().size() != 0){
                if (isFirstPage) {
                    bankPopupWindow = new OpenBankInfoPopupWindow(this);
                    bankPopupWindow.show(mPopId);
                    bankPopupWindow.setBankCodes(info.getData().getRecords());
                } else {
                    if (info.getData().getRecords() != null && info.getData().getRecords().size() > 0) {
                        bankPopupWindow.appendBankCodes(info.getData().getRecords());
                    }
                }
                // The listener is set again after every page so that it always targets the current
                // popup instance.
                bankPopupWindow.setItemListener(new OpenBankInfoPopupWindow.OpenBankItemListener() {
                    @Override
                    public void onItemSelected(Object item) {
                        // The picked branch's name goes into the search field, and onBindCard
                        // later sends it as bankName.
                        bankPopupWindow.dismiss();
                        OpenBankInfo.DataBean.BankCodesBean temp = (OpenBankInfo.DataBean.BankCodesBean) item;
                        mSearchEt.setText(temp.getBankBranchName());

                    }

                    @Override
                    public void onLoadMore(boolean isLastPage) {
                        // The next page is requested only when the popup reports true here.
                        if (isLastPage) {
                            loadNextPage();
                        }

                    }

                }, true);
            } else {
                T.show("未搜索到相关的开户行信息！");
            }
        } else {
            T.show(info.getMsg());
        }
    }

    void onBankSearchError(Throwable t) {
        // Re-enables the search button after a failed search. A failed later page is requested
        // again on the next load-more.
        mSearchBtn.setEnabled(true);
        // For example, if page 3 fails, pageNo goes back to 2, so the next load-more asks for page
        // 3 again. A failed first search keeps page 1.
        if (!isFirstPage && pagination.pageNo > 1) {
            pagination.pageNo--;
        }
        T.show(R.string.error_server);
        L.logDebug(t.toString());
    }

    /**
     * A status of "0000" in the response data means success and closes the screen with RESULT_OK.
     * Any other status shows the server's message both inline and as a toast. A non-200 code shows
     * mCommitBankInfo with its earlier text and toasts msg. Any exception while reading the data
     * is only printed.
     */
    void updateCardResult(CommonResult result) {
        try {
            if (result.getCode() == 200) {
                String status = result.getData().getString("status");
                if("0000".equals(status)) {
                    mCommitBankInfo.setVisibility(View.GONE);
                    setResult(RESULT_OK);
                    finish();
                } else {
                    mCommitBankInfo.setVisibility(View.VISIBLE);
                    mCommitBankInfo.setText(result.getData().getString("message"));
                    T.show(result.getData().getString("message"));
                }

            } else {
                mCommitBankInfo.setVisibility(View.VISIBLE);
                T.show(result.getMsg());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // Keeps the soft keyboard from opening when the bank type field gets focus
    public void configureSoftInput() {
        // On API 10 and below the field gets no input type at all. Newer versions try both method
        // names by reflection, and each failure is ignored, so whichever method exists takes
        // effect.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
            mSelectBankCategory.setInputType(InputType.TYPE_NULL);
        } else {
            try {
                final Method method =
                        EditText.class.getMethod("setShowSoftInputOnFocus",
                                boolean.class);
                method.setAccessible(true);
                method.invoke(mSelectBankCategory, false);
            } catch (Exception e) {
            }
            try {
                final Method method =
                        EditText.class.getMethod("setSoftInputShownOnFocus",
                                boolean.class);
                method.setAccessible(true);
                method.invoke(mSelectBankCategory, false);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Handles the bind-new-card response the same way updateCardResult handles an update.
     */
    void submitNewCardResult(CommonResult result) {
        try {
            if (result.getCode() == 200) {
                String status = result.getData().getString("status");
                if("0000".equals(status)) {
                    mCommitBankInfo.setVisibility(View.GONE);
                    setResult(RESULT_OK);
                    finish();
                } else {
                    mCommitBankInfo.setVisibility(View.VISIBLE);
                    mCommitBankInfo.setText(result.getData().getString("message"));
                    T.show(result.getData().getString("message"));
                }

            } else {
                mCommitBankInfo.setVisibility(View.VISIBLE);
                T.show(result.getMsg());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @OnClick(R.id.title_left_bt)
    public void onFinish() {
        finish();
    }

    /**
     * Requests the type list with a fixed platform type. Only a non-empty list with code 200 is
     * posted, so an empty list or any other code does nothing.
     */
    public void loadBankTypes() {
        Map<String, String> bodyMap = new HashMap<>();
        bodyMap.put("platformType", "APP_B2B");
        RESTApiImpl
                .getBankTypeList(bodyMap,
                        PBUtil.createProgressDialog(this))
                .subscribe(info -> {
                    if(info.getCode() == 200) {
                        List<BankTypeListInfo.DataBean.BankCardType> data = info.getData().getContent();
                        if (data != null && data.size() > 0) {
                            EventBus.getDefault()
                                    .post(info.getData().getContent());
                        }
                    }
                }, throwable -> T.show(R.string.error_server));
    }

    @Subscribe
    public void onEventMainThread(List<BankTypeListInfo.DataBean.BankCardType> data) {
        // Replaces any popup already held in bankPopupWindow, including an open branch list.
        bankPopupWindow = new OpenBankInfoPopupWindow(this);
        bankPopupWindow.setBankCardTypes(data);
        bankPopupWindow.show(mPopId);
        bankPopupWindow.setItemListener(new OpenBankInfoPopupWindow.OpenBankItemListener() {
            @Override
            public void onItemSelected(Object item) {
                BankTypeListInfo.DataBean.BankCardType bankType = (BankTypeListInfo.DataBean.BankCardType) item;

                // Picking the entry with this name keeps the popup open, clears the type field and
                // leaves bankType unchanged.
                if ("其他银行".equals(((BankTypeListInfo.DataBean.BankCardType) item).bankName)) {
                    T.show("请输入具体银行！");
                    mSelectBankCategory.setText("");
                } else {
                    bankPopupWindow.dismiss();
                    // The outer-class prefix is needed because the local variable bankType shadows
                    // the field.
                    AddCardInfoActivity.this.bankType = ((BankTypeListInfo.DataBean.BankCardType) item).getBankType();
                    mSelectBankCategory.setText(((BankTypeListInfo.DataBean.BankCardType) item).bankName);
                    T.show("请输入关键词！");
                }

            }

            @Override
            public void onLoadMore(boolean isLastPage) {

            }

        }, false);
    }
}
