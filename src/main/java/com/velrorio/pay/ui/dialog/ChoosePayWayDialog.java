/*
 * Builds the dialog for choosing a pay card. It inflates its layout during construction and
 * exposes the title, footer, close icon, swipe list, commit button and add-card area as public
 * fields for the caller to fill and wire. It attaches a ChoiceAdapter whose row width comes from
 * the list, and routes list item clicks to a PayWayItemClickListener given this dialog.
 */
package com.velrorio.pay.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velrorio.pay.R;
import com.velrorio.pay.data.bean.item.BankCardInfo2;
import com.velrorio.pay.utils.ui.SwipeListView;

import java.util.ArrayList;

@SuppressLint("UseSparseArrays")
public class ChoosePayWayDialog extends Dialog {
	protected View contentView;
	private Context context;
	public TextView titleView;
	public TextView footView;
	public ImageView dismissView;
	public SwipeListView listView;
	public Button commitButton;
	public RelativeLayout addCardLayout;
	
	public ArrayList<BankCardInfo2> cards;
	public ChoiceAdapter adapter;
	
	/**
	 * Unwraps nested ContextWrappers recursively until it reaches an Activity. A null context, or
	 * a chain that ends without an Activity, gives null.
	 */
	private Activity findActivity(Context context) {
		if(context == null){
			return null;
		}
		if (context instanceof Activity) {
			return (Activity) context;
		} else if (context instanceof ContextWrapper) {
			return findActivity(((ContextWrapper) context).getBaseContext());
		} else {
			return null;
		}
	}

	public ChoosePayWayDialog(Context context, ArrayList<BankCardInfo2> cards, int theme) {
		super(context, theme);
		this.context = context;
		this.cards = cards;
		// Views are looked up here rather than in onCreate, so callers can set them up before
		// show().
		initViews();
	}

	@SuppressLint("InflateParams")
	private void initViews() {
		// Touches outside the dialog do not dismiss it.
		setCanceledOnTouchOutside(false);
		contentView = LayoutInflater.from(context).inflate(R.layout.lkl_dialog_choose_pay_way, null);
		setContentView(contentView);
		titleView = (TextView) contentView.findViewById(R.id.tv_title);
		footView = (TextView) contentView.findViewById(R.id.tv_foot);
		dismissView = (ImageView) contentView.findViewById(R.id.iv_dismiss);
		listView = (SwipeListView) contentView.findViewById(R.id.lv_payWay);
		commitButton = (Button) contentView.findViewById(R.id.btn_commit_pay);
		addCardLayout=(RelativeLayout) contentView.findViewById(R.id.rly_addCard);
		
		// This must run after listView is found, since the adapter's row width is read from the
		// list.
		adapter = new ChoiceAdapter(context,listView.getRightViewWidth());
		listView.setAdapter(adapter);
		// The owner may be null when the context does not lead to an Activity.
		setOwnerActivity(findActivity(context));
		bindListeners();
	}
	
	private void bindListeners() {
		listView.setOnItemClickListener(new PayWayItemClickListener(this));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Centers the dialog window on screen.
		getWindow().getAttributes().gravity = Gravity.CENTER;
	}
}
