/*
 * Shows one top-level category as a text label whose selected state follows the bean's isSelected
 * flag. bindViews binds the field once per view, and handleData then sets the state and text on
 * each bind. The selected state is what selector resources can react to in order to highlight the
 * current category.
 */
package com.welribex.bclient.adapteritem;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welribex.b2bclient.network.model.CategoriesInfo;
import com.welribex.bclient.R;

import kale.adapter.item.AdapterItem;

public class CategoryTopAdapterItemNew implements AdapterItem<CategoriesInfo.DataBean.CateBean> {

    @Bind(R.id.item_category_index_name)
    TextView mCategoryName;

    @Override
    public int getLayoutResId() {
        return R.layout.item_category_top;
    }

    @Override
    public void bindViews(View view) {
        ButterKnife.bind(this, view);
    }

    @Override
    public void handleData(CategoriesInfo.DataBean.CateBean cateBean, int i) {

        // Both branches are needed because the view is reused across categories; setting only true
        // would leave an earlier selection showing.
        if (cateBean.isSelected()) {
            mCategoryName.setSelected(true);
        } else {
            mCategoryName.setSelected(false);
        }

        mCategoryName.setText(cateBean.getCatName());
    }

    @Override
    public void setViews() {

    }
}
