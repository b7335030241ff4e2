/*
 * Shows the signed-in user's bank cards in a RecyclerView and routes taps to detail or add
 * screens. onCreate builds the title bar and adapter, then loadBankCards requests the list.
 * onBankCardsLoaded or onLoadError sets the adapter flags through applyListState and fills or
 * clears the cards. Every screen launched from here uses request code 1, and a RESULT_OK reply
 * reloads the list, so changes made there show up on return.
 */
package com.welribex.bclient.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welribex.b2bclient.network.RESTApiImpl;
import com.welribex.b2bclient.network.model.BankCardInfo;
import com.welribex.bclient.R;
import com.welribex.bclient.adapter.BankCardAdapter;
import com.welribex.bclient.business.UserBusiness;
import com.welribex.bclient.utils.PBUtil;
import com.welribex.bclient.utils.T;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BankCardActivity extends BaseActivity {
    /**
     * Intent extra keys under which card fields are passed to CardDetailActivity and
     * AddCardActvity.
     */
    public static final String EXTRA_CARD_ID = "CARD_ID";
    public static final String EXTRA_BANK_CARD_NAME = "BANK_CARD_NAME";
    public static final String EXTRA_BANK_CARD_NO = "BANK_CARD_NO";
    public static final String EXTRA_BANK_CARD_STATE = "BANK_CARD_STATE";
    public static final String EXTRA_BANK_NAME = "BANK_NAME";
    public static final String EXTRA_SUBBANK_NAME = "SUBBANKNAME";
    public static final String EXTRA_BANK_TYPE = "BANK_TYPE";
    public static final String EXTRA_OPEN_BANK = "OPEN_BANK";

    @Bind(R.id.ac_bank_card_recycle_view)
    RecyclerView mCardList;
    private LinearLayoutManager layoutManager;
    private BankCardAdapter cardAdapter;
    private List<BankCardInfo.DataBean.BankCardsBean> cards;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind and initTitleBar, which look up views in
        // it. setupRecyclerView must run before loadBankCards because the load callbacks use
        // cardAdapter.
        setContentView(R.layout.activity_bankcard_layout);
        ButterKnife.bind(this);
        initTitleBar(true, "银行卡", false);
        setupRecyclerView();
        loadBankCards();
    }

    private void setupRecyclerView() {
        this.layoutManager = new LinearLayoutManager(this);
        mCardList.setLayoutManager(this.layoutManager);
        // The adapter is not attached here; applyListState attaches it once a load finishes or
        // fails.
        cardAdapter = new BankCardAdapter(this);
        mCardList.setItemAnimator(new DefaultItemAnimator());
        cards = new ArrayList<>();
        cardAdapter.setListener(new BankCardAdapter.BankCardAdapterListener() {
            @Override
            public void onAddClick() {
                Intent intent = new Intent();
                intent.setClass(BankCardActivity.this, AddCardActvity.class);
                startActivityForResult(intent, 1);
            }

            @Override
            public void onCardClick(BankCardInfo.DataBean.BankCardsBean card) {
                // State "02" opens the detail screen with the card's id, state, number and
                // sub-bank name (sent as EXTRA_OPEN_BANK). State "03" reopens the add screen
                // prefilled with the card's fields. Any other state ignores the tap.
                if ("02".equals(card.getSTATE())) {
                    Intent intent = new Intent();
                    intent.putExtra(EXTRA_CARD_ID, card.getID());
                    intent.putExtra(EXTRA_BANK_CARD_STATE, card.getSTATE());
                    intent.putExtra(EXTRA_BANK_CARD_NO, card.getBANKCARDNO());
                    intent.putExtra(EXTRA_OPEN_BANK, card.getSUBBANKNAME());
                    intent.setClass(BankCardActivity.this, CardDetailActivity.class);
                    startActivityForResult(intent, 1);
                } else if ("03".equals(card.getSTATE())) {
                    Intent intent = new Intent();
                    intent.putExtra(EXTRA_CARD_ID, card.getID());
                    intent.putExtra(EXTRA_BANK_CARD_NAME, card.getBANKCARDNAME());
                    intent.putExtra(EXTRA_BANK_CARD_NO, card.getBANKCARDNO());
                    intent.putExtra(EXTRA_BANK_NAME, card.getBANK_NAME());
                    intent.putExtra(EXTRA_SUBBANK_NAME, card.getSUBBANKNAME());
                    intent.putExtra(EXTRA_BANK_TYPE, card.getBANK_TYPE());
                    intent.setClass(BankCardActivity.this, AddCardActvity.class);
                    startActivityForResult(intent, 1);
                }
            }
        });
    }

    /**
     * Sets whether the adapter offers adding a card and shows its bottom item, then re-attaches
     * the adapter and redraws every row so the new flags take effect.
     */
    private void applyListState(boolean addable, boolean showBottom) {
        cardAdapter.setAddable(addable);
        cardAdapter.setShowBottom(showBottom);
        mCardList.setAdapter(cardAdapter);
        cardAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful reply to request code 1 triggers a reload; a canceled screen leaves
        // the list as it is.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1:
                    loadBankCards();
                    break;
            }
        }
    }

    private void loadBankCards() {
        // The request sends cardStatusType "1" and the account number; the progress dialog created
        // here is handed to the call while it runs.
        Map<String, String> params = new HashMap();
        params.put("cardStatusType", "1");
        params.put("username", UserBusiness.getAccountNum());

        RESTApiImpl.findBankCardLists(params, PBUtil.createProgressDialog(this)).subscribe(
                this::onBankCardsLoaded,
                this::onLoadError);
    }

    void onLoadError(Throwable e) {
        // On a failed request, adding stays possible and a generic server error is shown; cards
        // already listed are kept.
        applyListState(true, false);
        T.show(R.string.error_server);
    }

    void onBankCardsLoaded(BankCardInfo result) {
        // For code 200, an empty list clears the adapter with adding allowed. Three or more cards
        // show only the first three, with adding off and the bottom shown; for example, five cards
        // display cards 0 to 2. One or two cards, or a null list, go straight to setCards with
        // adding allowed.
        if (result.getCode() == 200) {
            if (result.getData().getBankCards() != null && result.getData().getBankCards().size() == 0) {
                applyListState(true, false);
                cardAdapter.clearCards();
            } else if (result.getData().getBankCards() != null && result.getData().getBankCards().size() >= 3) {
                // at most three cards are listed and adding is disabled
                applyListState(false, true);
                // subList returns a view backed by the response's list, not a copy.
                cardAdapter.setCards(result.getData().getBankCards().subList(0, 3));
            } else {
                applyListState(true, false);
                cardAdapter.setCards(result.getData().getBankCards());
            }
        } else if (result.getCode() == 4) {
            applyListState(true, false);
            cardAdapter.clearCards();
        } else {
            applyListState(true, false);
            T.show(result.getMsg());
        }
    }

    @OnClick(R.id.title_left_bt)
    public void onClick() {
        finish();
    }
}
