/*
 * Shows the online shop's status and offers two actions: choosing a position on the map and
 * opening the distribution list. onCreate binds views through ButterKnife before showShopState
 * writes to vShopState, which is null until binding. The distribution list opens only once
 * UserBusiness holds a position, which OnLineMapActivity saves after a successful submit.
 */
package com.welribex.bclient.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welribex.bclient.R;
import com.welribex.bclient.business.UserBusiness;
import com.welribex.bclient.utils.StringUtils;
import com.welribex.bclient.utils.T;

public class OnlineShopActivity extends BaseActivity {

    public static final String BALANCE_POINT_KEY = "balancePointKey";

    @Bind(R.id.ac_shop_state)
    TextView vShopState;

    private int shopType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_shop);
        ButterKnife.bind(this);
        initViews();
        showShopState();
    }

    private void initViews() {
        initTitleBar(true,"在线商城", false);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public void showShopState(){
        Intent intent = getIntent();
        // A missing "type" extra gives -1. Type 3 shows the caller's "message" extra as it is, and
        // every other value, -1 included, becomes text through StringUtils.getShopStatusText.
        shopType = intent.getIntExtra("type", -1);

        if (shopType == 3) {
            String buyAllMessage = intent.getStringExtra("message");
            vShopState.setText(buyAllMessage);
        } else {
            vShopState.setText(StringUtils.getShopStatusText(shopType));
        }
    }

    @OnClick(R.id.ac_shop_location)
    public void onlocationClick(View view) {
        startActivity(new Intent(OnlineShopActivity.this, OnLineMapActivity.class));
    }

    @OnClick(R.id.ac_shop_distribution)
    public void onDistribtuionClick(View view) {
        openDistribution();
    }

    public void openDistribution() {
        // An empty saved position shows a prompt instead of opening the list.
        if (TextUtils.isEmpty(UserBusiness.getPosition())) {
            T.show2("请先选择您的位置");
        }else {
            startActivity(new Intent(this, DistributionListActivity.class));
        }
    }

}
