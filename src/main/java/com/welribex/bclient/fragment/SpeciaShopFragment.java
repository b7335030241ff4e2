/*
 * Shows a two-column grid of IndexShopInfo items handed over as a serialized argument, using the
 * adapter's TYPE_SPECIAL mode, with a buy-count dialog, add-to-cart and a detail screen for
 * logged-in users. onCreateView has to create the adapter before the list is loaded and the
 * listeners are set. Because loadFromArguments skips a non-empty shopList, a recreated view keeps
 * whatever refreshList last put in the list.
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

public class SpeciaShopFragment extends BaseFragment {
	/**
	 * Key shared by newInstance and loadFromArguments for the item list.
	 */
	private static String listArgKey = "list";
	private RecyclerView recyclerView;
	private ShopGridViewAdapter adapter;
	/**
	 * Kept across view recreation and handed to each new adapter; changed only in place.
	 */
	private ArrayList<IndexShopInfo> shopList =new ArrayList<>();
	private LinearLayout emptyLayout;

	public static SpeciaShopFragment newInstance(List<IndexShopInfo> list) {
		SpeciaShopFragment fragment = new SpeciaShopFragment();
		Bundle bundle = new Bundle();
		// The caller's list must be an ArrayList for this cast to succeed.
		bundle.putSerializable(listArgKey, (ArrayList<IndexShopInfo>) list);
		fragment.setArguments(bundle);
		return fragment;
	}

	private void initViews(View rootView) {
		recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerview);
		emptyLayout = (LinearLayout) rootView.findViewById(R.id.layout_nodata);
		GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
		recyclerView.setLayoutManager(gridLayoutManager);
		adapter = new ShopGridViewAdapter(shopList, getActivity(), ShopGridViewAdapter.TYPE_SPECIAL);
		recyclerView.setAdapter(adapter);
	}

	private void setListeners() {
		adapter.setGridListener(new ShopGridViewAdapter.IndexGridiewListener() {
			@Override
			public void onCountClick(int position, final IndexShopInfo item, final TextView count) {
				if (UserBusiness.isLoggedIn()) {
					// Items with no stock get a short toast instead of the count dialog.
					if (item.stock <= 0) {
						Toast.makeText(getActivity(), "库存不足", Toast.LENGTH_SHORT).show();
					} else {
						BuyCountDialog dialog = new BuyCountDialog(getActivity(), item.stock);
						dialog.show();
						// Starts the dialog at the item's current count.
						dialog.setCount(item.count);
						dialog.setDialogListener(new BuyCountDialog.DialogListener() {
							@Override
							public void onConfirm(String num) {
								count.setText(num);
								// The confirmed number is stored on the item, where onAddToCart
								// and the detail screen read it.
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
					// Only buynum, stkc, userid, maspkno and itempkno are read back out of this
					// map for addToCart.
					HashMap<String, String> params = new HashMap<>();
					params.put("pkno", "");
					params.put("userid", UserBusiness.getUserId());
					params.put("cartkey", "");
					params.put("itempkno", item.itemPkNo);
					params.put("maspkno", item.masPkNo);
					params.put("stkc", item.stkC);
					params.put("buynum", String.valueOf(item.count));
					params.put("promno", "");
					CommonRequest.addToCart(params.get("buynum"), params.get("stkc"), "", params.get("userid"), params.get("maspkno"), params.get("itempkno"), PBUtil.createProgressDialog(getActivity()), new ChangeShopNum() {
						@Override
						public void onCartNumber(String cartPkNo) {
							// When addToCart calls back, the item and its label reset to 1, ready
							// for the next add.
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
				// Passes the current count as a string, such as "4".
				mIntent.putExtra(GoodsDetialsH5Activity.KEY_SHOP_COUNT, item.count + "");
				startActivity(mIntent);
			}
		});
	}

	/**
	 * Hides the grid and shows the empty layout; showList does the reverse.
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
		if (list != null && list.size() > 0) {
			showList();
			// Fills shopList only while it is empty; use refreshList to replace the contents.
			if (shopList.isEmpty()) {
				shopList.addAll(list);
			}
			adapter.notifyDataSetChanged();
		} else {
			showEmpty();
		}
	}

	/**
	 * Always clears and refills from the given list, unlike loadFromArguments; a null or empty
	 * list only shows the empty layout and leaves the old items in shopList.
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
		View rootView = inflater.inflate(R.layout.fragment_specia_shop, container, false);
		initViews(rootView);
		// Needs the adapter and views that initViews just created.
		loadFromArguments();
		setListeners();
		return rootView;
	}
}
