/*
 * Lists the signed-in account's address-change requests and drives status changes on them.
 * onCreate binds the views, sets up the RecyclerView with an adapter over the shared addressList,
 * fetches the list, then hooks up the adapter's edit, submit and cancel callbacks. Every
 * successful status update reloads the list, and so does every return from the edit screen under
 * request code 2. setAddresses refills addressList in place and hides the create button while any
 * request carries flag A, S or R.
 */
package com.welribex.bclient.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welribex.b2bclient.network.RESTApiImpl;
import com.welribex.b2bclient.network.model.AddrAreaChgReqListInfo;
import com.welribex.b2bclient.network.model.AddrAreaChgReqListInfo.DataBean.AddressBean;
import com.welribex.b2bclient.network.model.CommonResult;
import com.welribex.bclient.R;
import com.welribex.bclient.adapter.AddressAdapter;
import com.welribex.bclient.business.UserBusiness;
import com.welribex.bclient.utils.PBUtil;
import com.welribex.bclient.utils.T;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddressListActivity extends BaseActivity {

    @Bind(R.id.recyclerview)
    RecyclerView recyclerView_rv;

    @Bind(R.id.layout_nodata)
    LinearLayout noDataLayout;

    /**
     * Owned here and handed to the adapter by reference in initViews, so setAddresses changes this
     * list in place rather than replacing it, which lets the adapter see the new rows.
     */
    private List<AddressBean> addressList = new ArrayList<>();
    private boolean pending;
    private AddressAdapter adapter;

    @Bind(R.id.ac_address_title_left_bt)
    ImageButton mLeftButton_bt;
    @Bind(R.id.ac_address_title_right_bt)
    Button mRightButton_bt;
    @Bind(R.id.ac_address_title_text_tv)
    TextView mTitileCenter_tv;
    @Bind(R.id.no_data_text_tv)
    TextView mNoDataText_tv;

    private void initViews() {
        mRightButton_bt.setText("新建");
        mTitileCenter_tv.setText("地址变更");
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView_rv.setLayoutManager(manager);
        adapter = new AddressAdapter(addressList, this);
        recyclerView_rv.setAdapter(adapter);
        mNoDataText_tv.setText("暂时还没有申请记录");
    }

    /**
     * Sends the account number, the request's ID as pkno and the new status flag. A reply goes to
     * onChangeResult, which reloads the list on code 200, while a network error only reports the
     * server-error string.
     */
    private void updateStatus(String id, String flag) {
        Map<String, String> params = new HashMap<>();
        params.put("userName", UserBusiness.getAccountNum());
        params.put("pkno", id);
        params.put("statusFlg", flag);
        RESTApiImpl.updateAddressFlag(params, PBUtil.createProgressDialog(this))
                .subscribe(result1 -> onChangeResult(result1), throwable -> {
                    T.show(R.string.error_server);
                });
    }


    private void initListeners() {
        adapter.setAddressOnClickListener(new AddressAdapter.AddressOnClickListener() {
            @Override
            public void onEdit(int pos, String status) {
                AddressBean info = addressList.get(pos);
                // Editing opens for an empty status or any status other than "取消", with type 1 and
                // the selected request attached, under the same request code 2 used for creation.
                if (TextUtils.isEmpty(status) || !status.equals("取消")) {
                    Intent intent = new Intent(AddressListActivity.this, ApplyUpdateAddressActivity.class);
                    intent.putExtra("type", 1);
                    intent.putExtra("ApplyUpdateAddressList", info);
                    startActivityForResult(intent, 2);
                }

            }

            @Override
            public void onSubmit(int pos, String status) {
                AddressBean info = addressList.get(pos);
                // A status of "撤回" sends flag A; any other status, including an empty one, sends
                // flag S.
                if (!TextUtils.isEmpty(status) && status.equals("撤回")) {
                    updateStatus(info.ID, "A");
                } else {
                    updateStatus(info.ID, "S");
                }

            }

            @Override
            public void onCancel(int pos, String status) {
                AddressBean info = addressList.get(pos);
                // Cancel only sends flag C when the adapter reports the status "取消"; otherwise the
                // tap does nothing.
                if (!TextUtils.isEmpty(status) && status.equals("取消")) {
                    updateStatus(info.ID, "C");
                }
            }
        });
    }

    private void loadAddressList() {
        Map<String, String> params = new HashMap<>();
        params.put("userName", UserBusiness.getAccountNum());
        RESTApiImpl.getAddrAreaChgReqList(params, PBUtil.createProgressDialog(this))
                .subscribe(result -> onAddressListLoaded(result), throwable -> {
                    T.show(R.string.error_server);
                });
    }

    private void showNoData() {

        recyclerView_rv.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.VISIBLE);
    }

    private void showAddressList() {
        recyclerView_rv.setVisibility(View.VISIBLE);
        noDataLayout.setVisibility(View.GONE);
    }

    void onAddressListLoaded(AddrAreaChgReqListInfo result) {
        // Only code 200 fills the list; any other code switches to the empty view.
        if (result.getCode() == 200) {
            setAddresses(result.getData().getAddress());
        } else {
            showNoData();
        }
    }

    void onChangeResult(CommonResult result) {
        if (result.getCode() == 200) {
            T.show2("修改成功");
            loadAddressList();
        } else {
            T.show(result.getMsg());
        }
    }


    public void setAddresses(List<AddressBean> addressList) {
        // A null or empty list shows the empty view and returns early, so addressList and the
        // create button keep their earlier state.
        if (addressList == null || addressList.size() <= 0) {
            showNoData();
            return;
        }

        showAddressList();
        this.addressList.clear();
        this.addressList.addAll(addressList);

        adapter.notifyDataSetChanged();

        // A new request is only allowed when no request is pending, submitted or rejected
        Boolean apply = true;
        // Scans the new rows until one blocks a new request. For example, flags C, C, R hide the
        // create button when the third row is reached, while C, C leave it visible.
        for (AddressBean address : addressList) {
            if (address.flg.equals("A") || address.flg.equals("S") || address.flg.equals("R")) {
                apply = false;
                break;
            }
        }

        if (!apply) {
            mRightButton_bt.setVisibility(View.GONE);
        } else {
            mRightButton_bt.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The edit and create screens both start with request code 2, and the list reloads for
        // either one whatever the result code.
        if (requestCode == 2) {
            loadAddressList();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addresslist);
        // Binding must come before initViews, which uses the bound views, and initViews must come
        // before initListeners, which needs the adapter it creates.
        ButterKnife.bind(this);
        initViews();
        loadAddressList();
        initListeners();
    }

    @OnClick({R.id.ac_address_title_left_bt, R.id.ac_address_title_right_bt})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ac_address_title_left_bt:
                finish();
                break;
            case R.id.ac_address_title_right_bt:
                // Type 0 opens the same screen as onEdit, but with no request attached.
                Intent intent = new Intent(this, ApplyUpdateAddressActivity.class);
                intent.putExtra("type", 0);
                startActivityForResult(intent, 2);
                break;
            default:
                break;
        }
    }
}
