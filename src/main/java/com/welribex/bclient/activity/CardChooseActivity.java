/*
 * Shows the bank cards passed in by the caller with the current card highlighted. A tapped card is
 * set as the default on the server and returned as "CHOOSEN_DATA". Both the "NOW_BANK_CARD" and
 * "BANK_CARDS_LIST" extras are required, since onCreate uses them without null checks. On a
 * non-200 reply the screen stays open and shows the server message.
 */
package com.welribex.bclient.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welribex.b2bclient.network.RESTApiImpl;
import com.welribex.b2bclient.network.model.BankCardInfo;
import com.welribex.b2bclient.network.model.CommonResult;
import com.welribex.bclient.R;
import com.welribex.bclient.adapter.CardChooseAdapter;
import com.welribex.bclient.business.UserBusiness;
import com.welribex.bclient.interfaces.OnRecyclerViewItemClickListener;
import com.welribex.bclient.utils.PBUtil;
import com.welribex.bclient.utils.T;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CardChooseActivity extends BaseActivity {
    @Bind(R.id.ac_card_choose_recycleview)
    RecyclerView mRecycleview;

    private LinearLayoutManager layoutManager;
    private CardChooseAdapter adapter;
    private List<BankCardInfo.DataBean.BankCardsBean> cards;
    private BankCardInfo.DataBean.BankCardsBean selectedCard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_choose_layout);
        ButterKnife.bind(this);

        initTitleBar(true, "选择银行卡", false);
        selectedCard = (BankCardInfo.DataBean.BankCardsBean) getIntent().getSerializableExtra("NOW_BANK_CARD");
        //设置RecyclerView 布局
        layoutManager = new LinearLayoutManager(this);
        mRecycleview.setLayoutManager(layoutManager);
        //设置RecyclerView 样式
        mRecycleview.setHasFixedSize(true);
        // Copies the passed list's elements into the list the adapter holds.
        cards = new ArrayList<>();
        List<BankCardInfo.DataBean.BankCardsBean> list = (List<BankCardInfo.DataBean.BankCardsBean>) getIntent().getSerializableExtra("BANK_CARDS_LIST");
        cards.addAll(list);
        //设置适配器
        adapter = new CardChooseAdapter(this, cards);
        mRecycleview.setAdapter(adapter);
        //设置item动画
        mRecycleview.setItemAnimator(new DefaultItemAnimator());

        // Sets the highlighted card number, then refreshes so the matching row is drawn as
        // selected.
        adapter.setSelectedCardNo(selectedCard.getBANKCARDNO());
        adapter.notifyDataSetChanged();

        // Each tap sends a request with defFlg "Y" that marks the tapped card as the account's
        // default.
        adapter.setOnItemClickListener(new OnRecyclerViewItemClickListener<BankCardInfo.DataBean.BankCardsBean>() {
            @Override
            public void onItemClick(View view, BankCardInfo.DataBean.BankCardsBean data) {
                Map<String, String> parameter = new HashMap<>();
                parameter.put("username", UserBusiness.getAccountNum());
                parameter.put("defFlg", "Y");
                parameter.put("bankcardno", data.getBANKCARDNO());
                RESTApiImpl.updateDefFlag(parameter, PBUtil.createProgressDialog(CardChooseActivity.this))
                        .subscribe((res) -> {
                            onDefaultCardResult(data, res);
                        }, throwable -> T.show(R.string.error_server));
            }

            // Only a 200 result returns the card to the caller and closes the screen.
            void onDefaultCardResult(BankCardInfo.DataBean.BankCardsBean data, CommonResult result) {
                if (result.getCode() == 200) {
                    Intent intent = new Intent();
                    intent.putExtra("CHOOSEN_DATA", data);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    T.show(result.getMsg());
                }
            }
        });
    }

    /**
     * Closes without setting a result, so the caller receives RESULT_CANCELED.
     */
    @OnClick({R.id.title_left_bt})
    public void onClick() {
        finish();
    }
}
