/*
 * A filter bar with three toggles, brand, category and in-stock, each showing its state through
 * the selected flag of a text or image view and reporting the new state to one listener. The
 * constructor inflates the bar's layout into this view and reads two hint texts; onFinishInflate
 * then looks up the child views, applies the hints and attaches the click handlers. A tap flips a
 * toggle and notifies the listener, while the public set...Select methods change a state without
 * notifying. The stock toggle and its divider can be hidden together.
 */
package com.welribex.bclient.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welribex.bclient.R;

/**
 * 品牌、分类、有库存
 *
 */

public class GoodsSelectView extends LinearLayout {
    private String brandHint;
    private String categoryHint;
    private boolean stockVisible;
    private TextView categoryTextView;
    private TextView brandTextView;
    private ImageView stockImage;
    private LinearLayout brandLayout;
    private LinearLayout categoryLayout;
    private LinearLayout stockLayout;
    /**
     * Each flag mirrors the selected state of its view; the click handlers flip it and the setters
     * overwrite it, always together with the view.
     */
    private boolean stockSelected = false;//有库存是否选中
    private boolean categorySelected = false;//分类是否选中
    private boolean brandSelected = false;//品牌
    private OnGoodsSelectViewClickListener clickListener;
    private View midLine;

    public GoodsSelectView(Context context) {
        this(context, null);
    }

    public GoodsSelectView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GoodsSelectView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        //加载自定义属性、布局
        LayoutInflater.from(context).inflate(R.layout.layout_selectgoods, this, true);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomSelectGoodsView);
        if (typedArray != null) {
            // Index 0 is read as the brand hint and index 1 as the category hint; an attribute
            // that is not set gives null, which onFinishInflate skips.
            brandHint = typedArray.getString(0);
            categoryHint = typedArray.getString(1);
            typedArray.recycle();
        }
    }

    //设置品牌显示内
    private void setBrandText(String brandText) {
        // Depends on brandTextView, which is assigned only in onFinishInflate.
        brandTextView.setText(brandText);
    }

    //设置分类显示内容
    private void setCategroyText(String categroyText) {
        categoryTextView.setText(categroyText);
    }

    /**
     * Flips the stock toggle: when it is unselected, the image becomes selected, the flag becomes
     * true and the listener, if set, receives true.
     */
    void onStockClick(View view) {
        if (stockSelected) {
            stockImage.setSelected(false);
            stockSelected = !stockSelected;
        } else {
            stockImage.setSelected(true);
            stockSelected = !stockSelected;
        }
        if (clickListener != null) {
            clickListener.onStockSelect(stockSelected);
        }

    }

    /**
     * Same flip for the category text, reporting the new state to the listener.
     */
    void onCategoryClick(View view) {
        if (categorySelected) {
            categoryTextView.setSelected(false);
            categorySelected = !categorySelected;
        } else {
            categoryTextView.setSelected(true);
            categorySelected = !categorySelected;
        }
        if (clickListener != null) {
            clickListener.onCategorySelect(categorySelected);
        }
    }

    /**
     * Same flip for the brand text, reporting the new state to the listener.
     */
    void onBrandClick(View view) {
        if (brandSelected) {
            brandTextView.setSelected(false);
            brandSelected = !brandSelected;
        } else {
            brandTextView.setSelected(true);
            brandSelected = !brandSelected;
        }

        if (clickListener != null) {
            clickListener.onBrandSelect(brandSelected);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Child views are looked up here, not in the constructor; the framework calls this after
        // inflating the view from XML, and the setters and toggles rely on these fields.
        brandLayout = (LinearLayout) findViewById(R.id.ll_layout_selectgoods_brand);
        categoryLayout = (LinearLayout) findViewById(R.id.ll_layout_selectgoods_categroy);
        stockLayout = (LinearLayout) findViewById(R.id.ll_layout_selectgoods_stock);
        brandTextView = (TextView) findViewById(R.id.tv_layout_selectgoods_brand);
        categoryTextView = (TextView) findViewById(R.id.tv_layout_selectgoods_categroy);
        stockImage = (ImageView) findViewById(R.id.img_layout_selectgoods_stock);
        midLine = findViewById(R.id.view_mid_line);
        // A null or empty hint keeps whatever text the layout already has.
        if (!TextUtils.isEmpty(brandHint)) {
            setBrandText(brandHint);
        }
        if (!TextUtils.isEmpty(categoryHint)) {
            setCategroyText(categoryHint);
        }

        brandLayout.setOnClickListener(GoodsSelectView.this::onBrandClick);
        categoryLayout.setOnClickListener(GoodsSelectView.this::onCategoryClick);
        stockLayout.setOnClickListener(GoodsSelectView.this::onStockClick);
    }

    /**
     * Changes the brand state without calling the listener, unlike a tap.
     */
    public void setBrandSelect(boolean selected) {
        brandTextView.setSelected(selected);
        brandSelected = selected;
    }

    public void setCateGroySelect(boolean selected) {
        categoryTextView.setSelected(selected);
        categorySelected = selected;
    }

    public void setOnGoodsSelectViewClickListener(OnGoodsSelectViewClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setStockSelect(boolean selected) {
        stockImage.setSelected(selected);
        stockSelected = selected;
    }

    /**
     * GONE removes both the stock item and its divider from the layout, so the remaining items
     * take up the row.
     */
    public void setStockVisibile(boolean visible) {
        stockVisible = visible;
        if (visible) {
            stockLayout.setVisibility(View.VISIBLE);
            midLine.setVisibility(View.VISIBLE);
        } else {
            stockLayout.setVisibility(View.GONE);
            midLine.setVisibility(View.GONE);
        }
    }


    /**
     * Each callback receives the toggle's state after the tap, true when it is now selected.
     */
    public interface OnGoodsSelectViewClickListener {
        void onBrandSelect(boolean selected);

        void onCategorySelect(boolean selected);

        void onStockSelect(boolean selected);
    }

}
