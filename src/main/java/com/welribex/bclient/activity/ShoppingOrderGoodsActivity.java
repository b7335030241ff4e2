/*
 * Shows the goods of an order in an expandable list with every group opened at start. The list
 * arrives as the serializable Intent extra "list" and is handed to the adapter before the groups
 * are expanded. The title bar's back button simply finishes the screen.
 */
package com.welribex.bclient.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welribex.bclient.R;
import com.welribex.bclient.adapter.ShoppingOrderGoodsAdapter;

import java.util.List;

/**
 * @describe:订单商品列表
 */

public class ShoppingOrderGoodsActivity extends BaseActivity {

    @Bind(R.id.exListView)
    ExpandableListView exListView;

    private ShoppingOrderGoodsAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shoppingordergoods);
        ButterKnife.bind(this);
        initTitleBar(true, "商品清单", false);
        leftButton.setOnClickListener(view -> onBackClick(view));
        adapter = new ShoppingOrderGoodsAdapter(this);
        exListView.setAdapter(adapter);
        // Raw List cast from the extra; its element type is whatever addVendors accepts.
        List list = (List) getIntent().getSerializableExtra("list");
        adapter.addVendors(list);
        // Expansion runs after addVendors so that getGroupCount reflects the loaded data. An empty
        // list expands nothing.
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            exListView.expandGroup(i);//展开所有组元素
        }
    }

    void onBackClick(View view) {
        finish();
    }
}
