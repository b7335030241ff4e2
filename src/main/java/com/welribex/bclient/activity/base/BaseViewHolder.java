/*
 * RecyclerView holder that caches child views by id in a SparseArray. Each id is looked up with
 * findViewById only once per holder, and later calls return the cached View. The typed getters and
 * setters all go through findView. The cache is also stored as the item view's tag.
 */
package com.welribex.bclient.activity.base;

import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

@SuppressWarnings("unused")
public class BaseViewHolder extends RecyclerView.ViewHolder {
    private View contentView;
    private SparseArray<View> views;

    public BaseViewHolder(View itemView) {
        super(itemView);
        views = new SparseArray<>();
        contentView = itemView;
        // This replaces any tag already set on the item view.
        contentView.setTag(views);
    }

    /**
     * The cast is unchecked, so the wrong target type fails with a ClassCastException at the
     * caller's assignment. An id that is not found caches null, so the search runs again on every
     * call.
     */
    public <T extends View> T findView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = contentView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    public void setImageResource2(int viewId, int resId) {
        ImageView view = getImageView(viewId);
        view.setImageResource(resId);
    }

    public void setImageBitmap2(int viewId, Bitmap bitmap) {
        ImageView view = getImageView(viewId);
        view.setImageBitmap(bitmap);
    }

    public void setText2(int viewId, CharSequence text) {
        TextView tv = getTextView(viewId);
        tv.setText(text);
    }

    /**
     * When false the view becomes GONE, which also removes its space from the layout.
     */
    public void setVisible(int viewId, boolean is) {
        View view = findView(viewId);
        view.setVisibility(is ? View.VISIBLE : View.GONE);
    }

    public ImageView getImageView(int viewId) {
        return findView(viewId);
    }

    public void setChecked2(int viewId, boolean isCheck) {
        // Only CheckBox and RadioButton views are changed. Any other view type is ignored.
        if (findView(viewId) instanceof CheckBox) {
            ((CheckBox) findView(viewId)).setChecked(isCheck);
        } else if (findView(viewId) instanceof RadioButton) {
            ((RadioButton) findView(viewId)).setChecked(isCheck);
        }
    }

    public TextView getTextView(int viewId) {
        return findView(viewId);
    }

    public Button getButton(int viewId) {
        return findView(viewId);
    }
}
