/*
 * Shows a bottom-aligned list menu of any objects over a dimmed full-width window and reports a
 * tap through OnPopItemClickListener. The constructor builds the RecyclerView, its adapter, and
 * the cancel text and background, both of which report onDismiss and close the popup. show copies
 * the items into the adapter, sizes the list at one row height per item up to ten rows, and stores
 * the caller's selectedPosition. A row tap passes the item and that stored selectedPosition to the
 * listener, then dismisses. Only BussinessSreaInfo items get their text set.
 */
package com.welribex.bclient.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lidroid.xutils.BitmapUtils;
import com.welribex.bclient.R;
import com.welribex.bclient.bean.BussinessSreaInfo;
import com.welribex.bclient.utils.T;

import java.util.ArrayList;
import java.util.List;

/**
 * 弹出底部菜单
 *
 */
public class PopBottomMenu {

	public static final int ITEM_0 = 0;
	public static final int ITEM_1 = 1;
	public static final int ITEM_2 = 2;
	public static final int ITEM_3 = 3;
	public static final int ITEM_4 = 4;
	public static final int ITEM_5 = 5;
	public static final int ITEM_6 = 6;


	private RecyclerView recyclerView;
	private PopBottomMenuAdapter menuAdapter;
	private PopupWindow popupWindow;

	/**
	 * Stays -1 until show is called; it is handed back unchanged with every onItemSelected and is
	 * not updated by taps.
	 */
	private int selectedPosition = -1;
	private int screenHeight;

	private Activity activity;

	public PopBottomMenu(Activity activity) {
		this.activity = activity;

		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager()
				.getDefaultDisplay()
				.getMetrics(dm);
		View rootView = LayoutInflater.from(activity).inflate(R.layout.layout_popbottom,
				null);

		recyclerView = (RecyclerView) rootView.findViewById(R.id.recycleMenu);

		LinearLayoutManager manager = new LinearLayoutManager(activity);
		manager.setOrientation(LinearLayoutManager.VERTICAL);
		// The list height is set by show, so changes to the items do not resize the RecyclerView
		// by themselves.
		recyclerView.setHasFixedSize(true);
		recyclerView.setItemAnimator(new DefaultItemAnimator());
		recyclerView.setLayoutManager(manager);

		menuAdapter = new PopBottomMenuAdapter(activity);
		recyclerView.setAdapter(menuAdapter);

		TextView tvCancel = (TextView) rootView.findViewById(R.id.tvCancel);
		tvCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (itemClickListener != null) {
					itemClickListener.onDismiss();
				}
				dismiss();
			}
		});

		// A tap on the dimmed area outside the list closes the popup the same way as cancel.
		LinearLayout lvPopBg = (LinearLayout) rootView.findViewById(R.id.lvPopBg);
		lvPopBg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (itemClickListener != null) {
					itemClickListener.onDismiss();
				}
				dismiss();
			}
		});

		// The popup is the screen height minus one title bar height, for example 1920 - 144 = 1776
		// pixels.
		int height = (int) (dm.heightPixels - activity.getResources().getDimension(R.dimen.common_title_h));
		popupWindow = new PopupWindow(rootView
				, dm.widthPixels
				, height);
		popupWindow.setBackgroundDrawable(new ColorDrawable(0x90000000));
		popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
		popupWindow.setOutsideTouchable(true);
	}

	public void dismiss() {
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
	}


	/**
	 * The raw List can hold any objects. A null or empty list leaves the popup closed and keeps
	 * the previous items and selectedPosition.
	 */
	public void show(View alignView, List items, int selectedPosition) {
		if (items != null && items.size() > 0) {

			this.selectedPosition = selectedPosition;
			menuAdapter.replaceItems(items);
			float menuItemH = activity.getResources().getDimension(R.dimen.popbottom_menu_item_h);
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) recyclerView.getLayoutParams();
			// Example: 4 items at 120 pixels each gives 480; 15 items is capped at 1200, and the
			// remaining rows scroll.
			layoutParams.height = (int) (items.size() * menuItemH);
			if (items.size() > 10) {
				layoutParams.height = (int) (10 * menuItemH);
			}
			recyclerView.setLayoutParams(layoutParams);

			WindowManager windowManager2 = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
			DisplayMetrics dm = new DisplayMetrics();
			windowManager2.getDefaultDisplay().getMetrics(dm);
			screenHeight = dm.heightPixels;

			if (!popupWindow.isShowing()) {
				// alignView only provides the window; the gravity puts the popup at the bottom
				// centre of that window.
				popupWindow.showAtLocation(alignView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			}

		} else {
			T.show("\u5f53\u524d\u6ca1\u6709\u53ef\u9009\u5185\u5bb9");
		}
	}


	private OnPopItemClickListener itemClickListener;

	public void setItemClickListener(OnPopItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}

	public boolean isShowing() {
		return popupWindow.isShowing();
	}

	/**
	 * selectedPosition is the value given to show, not the index of the tapped row.
	 */
	public interface OnPopItemClickListener {
		void onItemSelected(Object item, int selectedPosition);

		void onDismiss();
	}

	class PopBottomMenuAdapter extends RecyclerView.Adapter<PopBottomMenuAdapter.ViewHolder> {

		private BitmapUtils bitmapUtils;


		public PopBottomMenuAdapter(Context ctx) {
			this.bitmapUtils = new BitmapUtils(ctx);
		}

		public ViewHolder createItemView(ViewGroup parent, int viewType) {
			// With a null parent, the layout parameters of the row root in the XML are not
			// applied.
			android.view.View view = android.view.View.inflate(parent.getContext(), R.layout.item_popbottommenu, null);


			ViewHolder holder = new ViewHolder(view);
			return holder;
		}

		public Object getItem(int position) {
			return items.get(position);
		}

		public void clear() {
			this.items.clear();
			notifyDataSetChanged();
		}

		/**
		 * Items that are not BussinessSreaInfo keep whatever text the recycled row last showed.
		 * The item is looked up again by position when the row is tapped.
		 */
		public void bindItem(ViewHolder holder, final int position) {
			Object item = items.get(position);

			if (item instanceof BussinessSreaInfo) {
				holder.tvItem.setText(((BussinessSreaInfo) item).busAreaValue);
			}

			holder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (itemClickListener != null) {
						itemClickListener.onItemSelected(menuAdapter.getItem(position), selectedPosition);
					}
					dismiss();
				}
			});
		}

		private List items = new ArrayList();

		/**
		 * Keeps the caller's list as the backing list, unlike replaceItems. After this call,
		 * replaceItems would clear and refill that caller's list.
		 */
		public void setItems(List items) {
			this.items = items;
			notifyDataSetChanged();
		}

		public List getItems() {
			return items;
		}

		/**
		 * show uses this method, so the adapter copies the entries and never holds the list the
		 * caller passed in.
		 */
		public void replaceItems(List newList) {
			items.clear();
			items.addAll(newList);
			notifyDataSetChanged();
		}


		@Override
		public int getItemCount() {
			return items.size();
		}

		@Override
		public void onBindViewHolder(ViewHolder holder, int position) {
			bindItem(holder, position);
		}

		@Override
		public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			return createItemView(parent, viewType);
		}


		class ViewHolder extends RecyclerView.ViewHolder {

			@Bind(R.id.tvItem)
			public TextView tvItem;

			public ViewHolder(android.view.View itemView) {
				super(itemView);

				ButterKnife.bind(this, itemView);
			}
		}
	}


}
