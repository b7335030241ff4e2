/*
 * Shows category menu items as a list of text rows and marks at most one row as selected with its
 * own background and text color. The selected index is set from outside through
 * setSelectedPosition. convert records which row it last drew as selected, so the next selection
 * change can redraw that row. Loading a new list clears both indexes.
 */
package com.welribex.bclient.activity.category.common;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.widget.TextView;

import com.welribex.bclient.R;
import com.welribex.bclient.activity.base.BaseRVAdapter;
import com.welribex.bclient.activity.base.BaseViewHolder;
import com.welribex.bclient.bean.categorys.CategoryLeftMenuBean;

import java.util.List;

/**
 * 品牌列表adapter
 */
public class CategoryBrandAdapter extends BaseRVAdapter<CategoryLeftMenuBean> {

    /**
     * -1 means no row is selected, so no position in convert matches it.
     */
    private int selectedPosition = -1;
    // position last drawn as selected, refreshed when the selection moves
    private int lastBoundPosition = -1;

    public CategoryBrandAdapter(Context context, @NonNull List<CategoryLeftMenuBean> items) {
        super(context, items);
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_category_comon_child;
    }

    @Override
    public void convert(BaseViewHolder holder, int position) {

        CategoryLeftMenuBean item = getItem(position);
        TextView tv = (TextView) holder.itemView;
        tv.setText(item.name);
        if (position == selectedPosition) {
            // Remembered so that setSelectedPosition can later redraw this row in the unselected
            // look.
            lastBoundPosition = selectedPosition;
            tv.setBackgroundResource(R.drawable.bg_category_kinditem_selected);
            tv.setTextColor(Color.parseColor("#fb9806"));
        } else {
            tv.setBackgroundResource(R.drawable.bg_category_kinditem_unselect);
            tv.setTextColor(Color.parseColor("#858484"));
        }
    }

    @Override
    public void setData(@NonNull List<CategoryLeftMenuBean> items) {
        // Cleared before the new list is bound, so an index from the old list is never applied to
        // the new rows.
        selectedPosition = -1;
        lastBoundPosition = -1;
        super.setData(items);
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        // Redraws only the row last drawn as selected, so it returns to the unselected look; the
        // new position takes the selected look the next time convert binds it.
        notifyItemChanged(lastBoundPosition);
    }

}
