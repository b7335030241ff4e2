/*
 * Binds the flat brand list into rows showing a brand name with an optional letter heading. The
 * heading appears only at positions found in the map passed to setFirstLetterByPosition. Both
 * view-holder factory methods inflate the same row layout and ignore the view type.
 */
package com.welribex.bclient.activity.category.allbrand;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welribex.bclient.R;
import com.welribex.bclient.activity.base.BaseRVAdapter;
import com.welribex.bclient.activity.base.BaseViewHolder;
import com.welribex.bclient.bean.categorys.ItemBrandBean;

import java.util.HashMap;
import java.util.List;

public class AllBrandFragmentAdapter extends BaseRVAdapter {

    /**
     * Maps the position of the first brand in each group to its letter. It must be set before any
     * row is bound, because convert reads it without a null check.
     */
    HashMap<Integer, String> firstLetterByPosition;


    public AllBrandFragmentAdapter(Context mContext, @NonNull List dataList) {
        super(mContext, dataList);
    }

    private ItemBrandBean getBrand(int position) {
        return (ItemBrandBean) dataList.get(position);
    }

    @Override
    public int getItemLayoutId(int position) {
        return R.layout.item_allbrand;
    }

    @Override
    public BaseViewHolder createBaseViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void convert(BaseViewHolder iHolder, int position) {
        ItemBrandBean itemBrandBean = getBrand(position);

        Holder holder = (Holder) iHolder;

        if (!TextUtils.isEmpty(firstLetterByPosition.get(position))) {
            holder.mTvFirstLetterView.setVisibility(View.VISIBLE);
            // The heading text comes from the brand's own firstLetterKey; AllBrandFragment fills
            // both the key and the map from the same prefix.
            holder.mTvFirstLetterView.setText(itemBrandBean.firstLetterKey);
        } else {
            holder.mTvFirstLetterView.setVisibility(View.GONE);
        }

        holder.mTvContentView.setText(itemBrandBean.name);
    }

    public void setFirstLetterByPosition(HashMap<Integer, String> firstLetterByPosition) {
        this.firstLetterByPosition = firstLetterByPosition;
    }

    public Holder createHolder(ViewGroup parent, int sectionPosition) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_allbrand, parent, false);
        return new Holder(view) {
        };
    }

    public int getHeaderOffset(int position) {
        ItemBrandBean itemBrandBean = getBrand(position);
        // Returns the character code of the key's first character, so a key starting with 'B'
        // gives 66; an empty key throws.
        return itemBrandBean.firstLetterKey.charAt(0);
    }

    /**
     * Linear scan for the first brand whose upper-cased first character equals section. For
     * example, section 67 ('C') matches a key starting with "c". Returns -1 when no brand matches.
     */
    public int getPositionForSection(int section) {
        for (int i = 0; i < dataList.size(); i++) {
            ItemBrandBean bean = getBrand(i);
            String firstLetter = bean.firstLetterKey;
            char firstChar = firstLetter.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }


    public class Holder extends BaseViewHolder {

        @Bind(R.id.tv_itemallbrand_firstletter)
        public TextView mTvFirstLetterView;
        @Bind(R.id.tv_itemallbrand_name)
        public TextView mTvContentView;

        public Holder(View itemView) {
            super(itemView);

            // Fills the two fields through the generated binder for this holder.
            ButterKnife.bind(this, itemView);
        }

    }
}
