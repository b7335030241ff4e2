/*
 * Adapts a list of VendorsBean objects to supplier rows on top of BaseRVAdapter: each row shows a
 * name, a contact-phone line and an image loaded through GlideHelper. Holders come from
 * inflateHolder, which both createBaseViewHolder and onCreateViewHolder call, and convert fills
 * them by position from dataList. The list is raw-typed, so every element has to be a VendorsBean
 * or the cast in convert fails.
 */
package com.welribex.bclient.activity.category.supplier;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welribex.bclient.R;
import com.welribex.bclient.activity.base.BaseRVAdapter;
import com.welribex.bclient.activity.base.BaseViewHolder;
import com.welribex.bclient.bean.categorys.VendorsBean;
import com.welribex.bclient.utils.GlideHelper;

import java.util.List;

public class SupplierAdapter extends BaseRVAdapter {


    public SupplierAdapter(Context context, @NonNull List dataList) {
        super(context, dataList);
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_category_menu_supplier;
    }

    @Override
    public BaseViewHolder createBaseViewHolder(ViewGroup parent, int viewType) {
        return inflateHolder(parent,viewType);
    }

    /**
     * Both casts are unchecked: the holder must have come from inflateHolder and the element at
     * position must be a VendorsBean. The phone line is the label followed by mobile, so a null
     * mobile shows the text null after the label.
     */
    @Override
    public void convert(BaseViewHolder holder, int position) {
        Holder h = (Holder)holder;
        VendorsBean vendor =(VendorsBean) dataList.get(position);
        h.mTvSupplierName.setText(vendor.name);
        h.mTvContact.setText(new StringBuffer("联系电话:").append(vendor.mobile));
        //加载供应商头像
        GlideHelper.buildImageRequest(context,vendor.headImg)
                .into(h.mSupplierGoodsPic);
    }


    /**
     * Inflating with a null parent means the row root's layout attributes are not resolved against
     * the RecyclerView.
     */
    public  Holder inflateHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(parent.getContext(), getItemLayoutId(viewType), null);
        Holder holder = new Holder(view);
        return holder;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateHolder(parent, viewType);
    }

    /**
     * Holds the three row views; ButterKnife.bind in the constructor fills them through the
     * matching ViewBinder.
     */
    static class Holder extends BaseViewHolder {
        @Bind(R.id.iv_category_menu_supplierpic) ImageView mSupplierGoodsPic;
        @Bind(R.id.tv_categorymenu_supplier_name) TextView mTvSupplierName;
        @Bind(R.id.tv_categorymenu_supplier_contact) TextView mTvContact;
        public Holder(View itemView){
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }
}
