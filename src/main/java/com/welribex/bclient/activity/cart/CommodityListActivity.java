/*
 * Shows the goods of an order being confirmed in an expandable list, with a back button that
 * closes the screen. onCreate inflates the layout and binds the views. It then rebuilds a
 * CartResult from the vendor list and vendor map of the ConfirmOrderInfo passed under the extra
 * "key", and hands that result to a CommodityListAdapter.
 */
package com.welribex.bclient.activity.cart;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageButton;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welribex.bclient.R;
import com.welribex.bclient.activity.BaseActivity;
import com.welribex.bclient.bean.CartResult;
import com.welribex.bclient.bean.ConfirmOrderInfo;

public class CommodityListActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.back)
    ImageButton mBack;
    @Bind(R.id.list)
    ExpandableListView mList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commodity_list);
        // Must follow setContentView, since the binder looks the views up in the content view set
        // just above.
        ButterKnife.bind(this);
        ConfirmOrderInfo confirmOrderInfo = (ConfirmOrderInfo) getIntent().getSerializableExtra("key");
        // With no extra, the list gets no adapter and stays empty, but the back button is still
        // wired below.
        if (confirmOrderInfo != null) {
            CommodityListAdapter commodityListAdapter = new CommodityListAdapter();
            mList.setAdapter(commodityListAdapter);
            CartResult cartResult = new CartResult();
            cartResult.setCartVendors(confirmOrderInfo.vendorList);
            cartResult.setCartVendorMap(confirmOrderInfo.cartVendorMap);
            commodityListAdapter.setCartResult(cartResult);
            // Runs after setCartResult, so it expands each group the adapter reports once it holds
            // the data, and every group starts open.
            for (int i = 0; i < commodityListAdapter.getGroupCount(); i++) {
                mList.expandGroup(i);
            }
        }
        mBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }
}
