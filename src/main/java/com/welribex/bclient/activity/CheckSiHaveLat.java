/*
 * Shows the online-shop entry screen with two exits. The go-select button starts
 * OnlineShopActivity with the extra "type" set to 0 and closes this screen, while the title bar's
 * left button just closes it. initView attaches these listeners by hand after ButterKnife.bind,
 * because mCheck_bt must already be bound.
 */
package com.welribex.bclient.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welribex.bclient.R;

public class CheckSiHaveLat extends BaseActivity {
    @Bind(R.id.ac_checkishavelat_goselect_bt)
    Button mCheck_bt;
    @Bind(R.id.ac_checkishavelat_goselect_tv)
    TextView mInfo_tv;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checkishavelat);
        ButterKnife.bind(this);
        initView();
    }

    private void initView(){
        initTitleBar(true,"在线商城",false);
        mCheck_bt.setOnClickListener(v -> onGoShopClick(v));
        leftButton.setOnClickListener(v -> onBackClick(v));
    }
     void onBackClick(View v){
        finish();
    }

    void onGoShopClick(View v){
        Intent intent = new Intent(this, OnlineShopActivity.class);
        intent.putExtra("type", 0);
        startActivity(intent);
        // Finishing right after startActivity keeps this screen out of the back stack, so pressing
        // back from the shop does not return here.
        finish();
    }
}
