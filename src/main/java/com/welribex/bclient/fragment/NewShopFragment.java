/*
 * Shows a two-column grid of IndexShopInfo items that newInstance stores as a serializable
 * argument, and lets a logged-in user pick a buy count, add an item to the cart or open its detail
 * screen. onCreateView builds the views and the adapter over the shared shopList, fills the list
 * from the arguments, then wires the listeners, so the adapter has to exist before
 * loadFromArguments or setListeners run. The count each item carries is edited in place by the
 * count dialog, sent as the buy number when adding to the cart and reset to 1 after the cart
 * callback. refreshList lets a holder swap in a new list later.
 */
package com.welribex.bclient.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welribex.bclient.R;
import com.welribex.bclient.activity.GoodsDetialsH5Activity;
import com.welribex.bclient.activity.LoginActivity;
import com.welribex.bclient.adapter.ShopGridViewAdapter;
import com.welribex.bclient.bean.IndexShopInfo;
import com.welribex.bclient.business.ChangeShopNum;
import com.welribex.bclient.business.CommonRequest;
import com.welribex.bclient.business.UserBusiness;
import com.welribex.bclient.dialog.BuyCountDialog;
import com.welribex.bclient.interfaces.OnRecyclerViewItemClickListener;
import com.welribex.bclient.utils.PBUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NewShopFragment extends BaseFragment {
    /**
     * Bundle key under which newInstance stores the list and loadFromArguments reads it back.
     */
    private static String listArgKey = "list";
    private RecyclerView recyclerView;
    private ShopGridViewAdapter adapter;
    /**
     * Handed to the adapter at construction and never reassigned; it is only changed in place,
     * each time followed by notifyDataSetChanged.
     */
    private ArrayList<IndexShopInfo> shopList = new ArrayList<>();
    private LinearLayout emptyLayout;

    public static NewShopFragment newInstance(List<IndexShopInfo> list) {
        NewShopFragment fragment = new NewShopFragment();
        Bundle bundle = new Bundle();
        // The cast requires the caller's list to be an ArrayList, which the Bundle then holds as a
        // Serializable.
        bundle.putSerializable(listArgKey, (ArrayList<IndexShopInfo>) list);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void initViews(View rootView) {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerview);
        emptyLayout = (LinearLayout) rootView.findViewById(R.id.layout_nodata);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        // TYPE_NEW is the adapter mode passed here, where the other grid fragment passes
        // TYPE_SPECIAL.
        adapter = new ShopGridViewAdapter(shopList, getActivity(), ShopGridViewAdapter.TYPE_NEW);
        recyclerView.setAdapter(adapter);
    }

    private void setListeners() {
        adapter.setGridListener(new ShopGridViewAdapter.IndexGridiewListener() {
            @Override
            public void onCountClick(int position, final IndexShopInfo item, final TextView count) {
                // Without a login the tap opens LoginActivity and no dialog is shown.
                if (UserBusiness.isLoggedIn()) {
                    // Zero or negative stock shows only a short toast; otherwise the dialog is
                    // built with the item's stock value.
                    if (item.stock <= 0) {
                        Toast.makeText(getActivity(), "库存不足", Toast.LENGTH_SHORT).show();
                    } else {
                        BuyCountDialog dialog = new BuyCountDialog(getActivity(), item.stock);
                        dialog.show();
                        // Preloads the item's current count, so reopening the dialog starts from
                        // the last confirmed number.
                        dialog.setCount(item.count);
                        dialog.setDialogListener(new BuyCountDialog.DialogListener() {
                            @Override
                            public void onConfirm(String num) {
                                count.setText(num);
                                // The parsed number becomes the buynum that onAddToCart later
                                // sends; a non-numeric string from the dialog would throw
                                // NumberFormatException here.
                                item.count = Integer.parseInt(num);
                            }
                        });
                    }
                } else {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    getActivity().startActivity(intent);
                }
            }

            @Override
            public void onAddToCart(int position, final IndexShopInfo item, final TextView count) {
                if (UserBusiness.isLoggedIn()) {
                    // addToCart reads its values back out of this map by key, in the order buynum,
                    // stkc, userid, maspkno, itempkno, with an empty string passed between stkc
                    // and userid.
                    HashMap<String, String> params = new HashMap<>();
                    params.put("pkno", "");
                    params.put("userid", UserBusiness.getUserId());
                    params.put("cartkey", "");
                    params.put("stkc", item.stkC);
                    params.put("itempkno", item.itemPkNo);
                    params.put("maspkno", item.masPkNo);
                    params.put("buynum", String.valueOf(item.count));
                    params.put("promno", "");
                    CommonRequest.addToCart(params.get("buynum"), params.get("stkc"), "", params.get("userid"), params.get("maspkno"), params.get("itempkno"), PBUtil.createProgressDialog(getActivity()), new ChangeShopNum() {
                        @Override
                        public void onCartNumber(String cartPkNo) {
                            // Once addToCart calls back with a cart key, both the item and its
                            // label drop back to 1; for example a count of 5 is sent, then the
                            // cell shows 1.
                            item.count = 1;
                            count.setText("1");
                        }
                    });
                } else {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    getActivity().startActivity(intent);
                }
            }
        });
        adapter.setItemClickListener(new OnRecyclerViewItemClickListener<IndexShopInfo>() {
            @Override
            public void onItemClick(View v, IndexShopInfo item) {
                Intent mIntent = new Intent(getActivity(), GoodsDetialsH5Activity.class);
                mIntent.putExtra(GoodsDetialsH5Activity.KEY_SHOP_NUM, item.stkC);
                // The count travels as text, so a count of 3 becomes "3".
                mIntent.putExtra(GoodsDetialsH5Activity.KEY_SHOP_COUNT, item.count + "");
                startActivity(mIntent);
            }
        });
    }

    /**
     * showEmpty and showList flip the grid and the empty layout together, so exactly one of them
     * is visible.
     */
    private void showEmpty() {
        recyclerView.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.VISIBLE);
    }

    private void showList() {
        recyclerView.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);
    }

    public void loadFromArguments() {
        ArrayList<IndexShopInfo> list = (ArrayList<IndexShopInfo>) getArguments().getSerializable(listArgKey);
        // A null or empty argument list leaves shopList untouched and shows the empty layout.
        if (list != null && list.size() > 0) {
            showList();
            // Replaces the contents of shopList, which the fragment keeps when its view is
            // recreated.
            shopList.clear();
            shopList.addAll(list);
            adapter.notifyDataSetChanged();
        } else {
            showEmpty();
        }
    }

    /**
     * Same replacement as loadFromArguments but from a caller's list; it uses recyclerView,
     * emptyLayout and adapter, so it needs onCreateView to have run first.
     */
    public void refreshList(ArrayList<IndexShopInfo> list) {
        if (list != null && list.size() > 0) {
            showList();
            shopList.clear();
            shopList.addAll(list);
            adapter.notifyDataSetChanged();
        } else {
            showEmpty();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_new_shop, container, false);
        initViews(rootView);
        // Must follow initViews, which creates the adapter and views this call touches.
        loadFromArguments();
        setListeners();
        return rootView;
    }
}
