/*
 * Lists delivery-address change requests, each with a status and action buttons. The constructor's
 * list is used as it is, with no copy. Each row shows the full area path from AreaUtils, the
 * contact, the address, the phone, a status label and masDate. The flg code picks the label and
 * which buttons are visible, and what they say. Button taps go to AddressOnClickListener with the
 * position and the button's current caption, so the same submit button can report either 提交 or 撤回.
 * Whole-row taps go to OnRecyclerViewItemClickListener with the bean stored in the row tag.
 */
package com.welribex.bclient.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.welribex.b2bclient.network.model.AddrAreaChgReqListInfo;
import com.welribex.bclient.R;
import com.welribex.bclient.interfaces.OnRecyclerViewItemClickListener;
import com.welribex.bclient.utils.AreaUtils;

import java.util.List;

/**
 * 新的收货地址列表
 */
public class AddressAdapter extends RecyclerView.Adapter implements View.OnClickListener {

	private List<AddrAreaChgReqListInfo.DataBean.AddressBean> addresses;
	private Context context;
	private OnRecyclerViewItemClickListener itemClickListener;
	public AddressOnClickListener listener;

	public AddressAdapter(List<AddrAreaChgReqListInfo.DataBean.AddressBean> addrAreaChgReqListInfos, Context context) {
		this.addresses = addrAreaChgReqListInfos;
		this.context = context;
	}
	/**
	 * Any unknown code maps to "", and a null code throws.
	 */
	private String getStatusText (String str){
		String status = "";
		if (str.equals("A"))
		status = "新建";
		if (str.equals("S"))
		status = "提交";
		if (str.equals("R"))
		status = "驳回";
		if (str.equals("P"))
		status = "通过";
		if(str.equals("C"))
		status = "已取消";
		return status;
	}


	public Holder createItemViewHolder(ViewGroup parent, int viewType) {
		// Inflated against the parent without attaching, so the XML root's layout params apply.
		ViewGroup view = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.item_address, parent, false);
		 Holder holder = new Holder(view);
		view.setOnClickListener(this);
		return holder;
	}

	public void setAddressOnClickListener(AddressOnClickListener listener) {
		this.listener = listener;
	}

	public void bindViewHolder(final Holder holder, final int position) {
		// 获取收货地址实体
		final AddrAreaChgReqListInfo.DataBean.AddressBean info = addresses.get(position);
		holder.areaView.setText(AreaUtils.getInstance(context.getApplicationContext()).getFullAddress(info.newAreaId)); // 三级联动地址
		holder.nameView.setText(info.contactName);									// 联系人
		holder.addressView.setText(info.newAddress);								// 详细地址
		holder.phoneView.setText(info.phone);										// 电话号码
		holder.statusView.setText(getStatusText(info.flg));								// 地址状态
		holder.saveTimeView.setText(info.masDate);									// 最后更新时间
		
		// A shows all three buttons. S and R show only the submit button, relabelled 撤回. Every
		// other code hides all three. Each branch sets all three visibilities, so a recycled row
		// never keeps the previous row's button state. INVISIBLE keeps the buttons' space in the
		// layout.
		if (info.flg.equals("A")){							// 获取状态，用来更改按钮样式
			holder.submitButton.setVisibility(View.VISIBLE);
			holder.editButton.setVisibility(View.VISIBLE);
			holder.cancelButton.setVisibility(View.VISIBLE);
			holder.submitButton.setText("提交");
			holder.editButton.setText("编辑");
			holder.cancelButton.setText("取消");
		} else if(info.flg.equals("S")){
			holder.submitButton.setVisibility(View.VISIBLE);
			holder.editButton.setVisibility(View.INVISIBLE);
			holder.cancelButton.setVisibility(View.INVISIBLE);
			holder.submitButton.setText("撤回");
		} else if(info.flg.equals("R")){
			holder.submitButton.setVisibility(View.VISIBLE);
			holder.editButton.setVisibility(View.INVISIBLE);
			holder.cancelButton.setVisibility(View.INVISIBLE);
			holder.submitButton.setText("撤回");
		} else {
			holder.submitButton.setVisibility(View.INVISIBLE);
			holder.editButton.setVisibility(View.INVISIBLE);
			holder.cancelButton.setVisibility(View.INVISIBLE);
		}
		// 提交按钮事件
		holder.submitButton.setOnClickListener(new  View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// listener must be set through setAddressOnClickListener before any tap. For an S
				// row the type passed is 撤回, and for an A row it is 提交.
				listener.onSubmit(position,holder.submitButton.getText().toString());
			}
		});
		// 编辑
		holder.editButton.setOnClickListener(new  View.OnClickListener(){
			@Override
			public void onClick(View v) {
				listener.onEdit(position,holder.editButton.getText().toString());
			}
		});
		// 取消
		holder.cancelButton.setOnClickListener(new  View.OnClickListener(){
			@Override
			public void onClick(View v) {
				listener.onCancel(position,holder.cancelButton.getText().toString());
			}
		});
		// The tag carries the bean to onClick, which hands it to the item listener.
		holder.itemView.setTag(info);
	}
	
	public interface AddressOnClickListener {
		void onSubmit(int position,String type);
		void onEdit(int position,String type);
		void onCancel(int position,String type);
	}

	public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
		itemClickListener = listener;
	}

	//重写源码

	@Override
	public int getItemCount() {
		// The constructor's list must not be null, or this throws.
		return addresses.size();
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindViewHolder((Holder) holder, position);
	}

	@Override
	public void onClick(View v) {
		if (itemClickListener != null) {
			itemClickListener.onItemClick(v, v.getTag());
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createItemViewHolder(parent, viewType);
	}

	/**
	 * The view lookups happen once per inflated row, not on every bind.
	 */
	class Holder extends RecyclerView.ViewHolder {

		private TextView statusView;

		private TextView saveTimeView;

		private TextView nameView;

		private TextView addressView;

		private TextView phoneView;

		private TextView areaView;

		private Button editButton;

		private Button submitButton;

		private Button cancelButton;
		
		public Holder(View view) {
			super(view);
			statusView = (TextView) view.findViewById(R.id.item_addresslist_staut_tv);
			saveTimeView = (TextView) view.findViewById(R.id.item_addresslist_savetime_tv);
			nameView = (TextView) view.findViewById(R.id.item_addresslist_name_tv);
			addressView = (TextView) view.findViewById(R.id.item_addresslist_address_tv);
			phoneView = (TextView) view.findViewById(R.id.item_addresslist_phone_tv);
			areaView = (TextView) view.findViewById(R.id.item_addresslist_area_tv);
			editButton = (Button) view.findViewById(R.id.item_addresslist_edit_bt);
			submitButton = (Button) view.findViewById(R.id.item_addresslist_submit_bt);
			cancelButton = (Button) view.findViewById(R.id.item_addresslist_cancal_bt);

		}
	}
}
