/*
 * Lists promotions fetched through ShoppingSpreePresenter for one type value, in a vertical list
 * that has an empty view attached. loadData builds the request from the user's area id, the type
 * and the user id and hands it to the presenter, while showPromotions swaps the adapter's items
 * for a given list. Loads start when the page becomes visible to the user, when a countdown in the
 * list ends, and on resume after a stop unless an OK activity result cleared needRefresh in
 * between. Each row can add one unit to the cart directly or open the detail screen for a result.
 */
package com.welribex.bclient.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welribex.b2bclient.network.RESTApiImpl;
import com.welribex.b2bclient.network.model.ShoppingSpreeInfo;
import com.welribex.b2bclient.network.util.L;
import com.welribex.bclient.R;
import com.welribex.bclient.activity.GoodsDetialsH5Activity;
import com.welribex.bclient.adapter.ShoppingSpreeAdapter;
import com.welribex.bclient.business.UserBusiness;
import com.welribex.bclient.interfaces.OnRecyclerViewItemClickListener;
import com.welribex.bclient.present.ShoppingSpreePresenter;
import com.welribex.bclient.utils.PBUtil;
import com.welribex.bclient.utils.T;
import com.welribex.bclient.view.EmptyRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import nucleus.factory.RequiresPresenter;
import nucleus.view.NucleusSupportFragment;

@RequiresPresenter(ShoppingSpreePresenter.class)
@SuppressLint("ValidFragment")
public class ShoppingSpreeFragment extends NucleusSupportFragment<ShoppingSpreePresenter> {
    private View rootView;
    private EmptyRecyclerView recyclerView;
    private ShoppingSpreeAdapter adapter;
    private List<ShoppingSpreeInfo.DataBean.PROMDLISTBean> promoList;
    private View emptyView;
    /**
     * Set by onStop and read in onResume, so each return after a stop reloads unless
     * onActivityResult cleared it; while set, it also blocks the load in setUserVisibleHint.
     */
    public boolean needRefresh = false;
    /**
     * Request type; 0 until a constructor or onCreate sets it.
     */
    private int type = 0;

    private static final int REQUEST_CODE_DETAILS = 1;

    public ShoppingSpreeFragment() {
    }

    /**
     * type comes in through the constructor, which also keeps it in the arguments for the empty
     * constructor that the framework uses on recreation; this is why the ValidFragment lint check
     * is suppressed. It is sent as the "type" request parameter.
     */
    public ShoppingSpreeFragment(int type) {
        this.type = type;
        Bundle args = new Bundle();
        args.putInt("type", type);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments must be set before onCreate, as the int constructor does; getInt returns 0
        // when the key is missing.
        type = getArguments().getInt("type");
    }

    private void loadData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("areaid", UserBusiness.getUserAreaId());
        // Sent as text, so type 2 becomes "2".
        params.put("type", type + "");
        params.put("custcode", UserBusiness.getUserId());
        // The presenter receives the parameters and the activity; this method waits for no result.
        getPresenter().initRequest(params, getActivity());
    }

    public void showPromotions(List<ShoppingSpreeInfo.DataBean.PROMDLISTBean> list) {
        // Clearing first makes each load replace the rows instead of appending to them.
        adapter.clearItems();
        adapter.addItems(list);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // an OK result from any screen skips the reload in onResume
        if (resultCode == getActivity().RESULT_OK) {
            needRefresh = false;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_shopping_spree, container, false);
        recyclerView = (EmptyRecyclerView) rootView.findViewById(R.id.recyclerview);
        emptyView = rootView.findViewById(R.id.fg_rv_shop_spree_empty);
        // The empty view is registered on the list before its adapter is attached.
        recyclerView.setEmptyView(emptyView);
        adapter = new ShoppingSpreeAdapter(getActivity());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        promoList = new ArrayList<>();
        adapter.setAdapterListener(new ShoppingSpreeAdapter.ShoppingSpreeAdapterListener() {
            @Override
            public void onSpreeItemSelected(ShoppingSpreeInfo.DataBean.PROMDLISTBean bean) {
                // Unlike the grid fragments, the buy number here is fixed at "1" and the whole map
                // goes to RESTApiImpl.saveCart.
                HashMap<String, String> params = new HashMap<>();
                params.put("pkno", "");
                params.put("userid", UserBusiness.getUserId());
                params.put("cartkey", "");
                params.put("itempkno", bean.getITEM_PK_NO());
                params.put("maspkno", bean.getMAS_PK_NO());
                params.put("stkc", bean.getSTK_C());
                params.put("buynum", "1");
                RESTApiImpl.saveCart(params, PBUtil.createProgressDialog(getActivity()))
                        .subscribe(commonResult -> {
                            // Only code 200 counts as success; any other code shows the server's
                            // own message, and a failed request shows the generic server error
                            // string.
                            if (commonResult.getCode() == 200) {
                                T.show(R.string.addd_cart_succ);
                            } else {
                                T.show(commonResult.getMsg());
                            }
                        }, throwable -> {
                            T.show(R.string.error_server);
                        });
            }
        });
        adapter.setItemClickListener(new OnRecyclerViewItemClickListener<ShoppingSpreeInfo.DataBean.PROMDLISTBean>() {
            @Override
            public void onItemClick(View v, ShoppingSpreeInfo.DataBean.PROMDLISTBean item) {
                Intent intent = new Intent(getActivity(), GoodsDetialsH5Activity.class);
                // This screen writes the detail screen's keys as literals ("shopNum", "MAS_PK_NO",
                // "ITEM_PK_NO"). The result comes back through onActivityResult.
                intent.putExtra("shopNum", item.getSTK_C());
                intent.putExtra("MAS_PK_NO", item.getMAS_PK_NO());
                intent.putExtra("ITEM_PK_NO", item.getITEM_PK_NO());
                startActivityForResult(intent, REQUEST_CODE_DETAILS);
            }
        });
        adapter.setOnCountdownEndListener(new ShoppingSpreeAdapter.OnCountdownEndListener() {
            @Override
            public void onCountdownEnd() {
                // An ended countdown reloads the whole list with freshly built parameters.
                loadData();
            }
        });
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // needRefresh is still false on the first resume, so the initial load comes from
        // setUserVisibleHint instead.
        if (needRefresh) {
            loadData();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Marks that the screen was left, so the next onResume reloads.
        needRefresh = true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Loads only while needRefresh is false, that is before the first stop or after an OK
        // result; for example, swiping to this page right after creation loads it, while returning
        // after a stop leaves the reload to onResume.
        if (isVisibleToUser && !needRefresh) {
            loadData();
            needRefresh = false;
            L.logDebug("setUserVisibleHint" + type);
        }
    }
}
