/*
 * Shows promotion combos in an expandable list that keeps one group open at a time, and lets the
 * user open a goods detail page or add a combo to the cart. onCreate binds the views, then
 * initView creates the adapter and wires its listeners, then initData fills the groups from the
 * launching intent and expands the requested group. initData uses the adapter that initView
 * creates, so that order must hold. Adding to the cart requires a logged-in user.
 */
package com.welribex.bclient.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welribex.bclient.R;
import com.welribex.bclient.activity.login.LoginActivity;
import com.welribex.bclient.adapter.ComboExAdapter;
import com.welribex.bclient.bean.Giveaway;
import com.welribex.bclient.bean.PromotionInfo;
import com.welribex.bclient.business.CommonRequest;
import com.welribex.bclient.business.UserBusiness;
import com.welribex.bclient.utils.PBUtil;

import java.util.List;

public class ComboActivity extends BaseActivity{
    /**
     * Senders must put the position under this exact key string, so they should use the constant
     * rather than retype the value.
     */
    public static final String EXTRA_POSITION = "positon";
    public static final String EXTRA_COMBO_LIST = "comboList";

    @Bind(R.id.combo_expLl)
    ExpandableListView expListView;
    private ComboExAdapter adapter;

    public void initView() {
        initTitleBar(true, "套餐选择", false);
        leftButton.setOnClickListener(v -> onBackClick(v));
        adapter = new ComboExAdapter(this);
        expListView.setAdapter(adapter);
        expListView.setOnGroupExpandListener(groupPosition -> collapseOtherGroups(groupPosition));
        adapter.setOnAddCartClickListener(info -> addToCart(info));
        adapter.setOnGoodsClickListener(giv -> openGoodsDetail(giv));
    }

    void onBackClick(View v){
        this.finish();
    }

    void openGoodsDetail(Giveaway giv){
        Intent intent = new Intent(this,GoodsDetialsH5Activity.class);
        intent.putExtra("shopNum",giv.stkC);
        startActivity(intent);
    }

    void addToCart(PromotionInfo info){
        // Not logged in: go to the login screen instead
        if (!UserBusiness.isLoggedIn()) {
            Intent intent = new Intent();
            intent.setClass(ComboActivity.this, LoginActivity.class);
            startActivity(intent);
            return;
        }
        // The progress dialog is created here and handed to the request, and the final callback
        // argument is null, so nothing in this activity reacts to the result.
        CommonRequest.addToCart("1",info.stkc,"", UserBusiness.getUserId(),
                info.masPkNo,info.itemPkNo,PBUtil.createProgressDialog(this),null);
    }

    public void initData() {
        Intent intent = getIntent();
        // When the extra is absent, the position falls back to group 0.
        int position = intent.getIntExtra(EXTRA_POSITION, 0);
        List groupList = (List) intent.getSerializableExtra(EXTRA_COMBO_LIST);
        // A null or empty list leaves the adapter untouched, but expandGroup below still runs with
        // the requested position.
        if(groupList != null && groupList.size() > 0){
            adapter.addGroups(groupList);
        }
        expListView.expandGroup(position);
    }

    // Keeps only the newly expanded group open
    void collapseOtherGroups(int groupPosition){
        ExpandableListAdapter listAdapter = expListView.getExpandableListAdapter();
        // The loop walks every group and collapses all except the one just expanded. For example,
        // with 4 groups and group 2 expanded, groups 0, 1 and 3 are collapsed.
        int count = listAdapter.getGroupCount();
        for(int i = 0;i < count;i++){
            if(groupPosition != i){
                expListView.collapseGroup(i);
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_combo);
        // Binding must happen before initView, which dereferences expListView.
        ButterKnife.bind(this);
        initView();
        initData();
    }
}
