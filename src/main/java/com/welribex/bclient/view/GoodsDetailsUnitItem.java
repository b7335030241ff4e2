/*
 * Shows up to three unit options of a product as a row of three text views and marks the one whose
 * stcId equals the given unitId. bindUnits sets each slot's text, visibility, selected flag and
 * color (0xFFFF9D00 for the match, light gray otherwise) according to the unit count. It also
 * wires click listeners that pass the unit under the tapped slot to the UnitClickListener set
 * through setListener. Slots beyond the list size are INVISIBLE, so they keep their space in the
 * row.
 */
package com.welribex.bclient.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welribex.b2bclient.network.model.ProductDetailInfo;
import com.welribex.bclient.R;

import java.util.List;

/**
 * 商品详情页规格
 */

public class GoodsDetailsUnitItem extends LinearLayout {

    TextView leftTv,centerTv,rightTv;

    private Context context;

    private UnitClickListener clickListener;

    public GoodsDetailsUnitItem(Context context) {
        super(context);
        this.context = context;
        initView(context);
    }

    public GoodsDetailsUnitItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public GoodsDetailsUnitItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Inflates into this view itself, so the three text views can be found by id right after.
        View.inflate(context, R.layout.goods_details_item_layout, this);
        leftTv = (TextView) findViewById(R.id.unit_left);
        centerTv = (TextView) findViewById(R.id.unit_center);
        rightTv = (TextView) findViewById(R.id.unit_right);
    }

    public void bindUnits(int position,final List<ProductDetailInfo.ProductBean.GoodsUnit> units,String unitId) {
        int size = units.size();

        // Each listener captures the list and looks up its unit only when tapped. Slots past the
        // list size are made INVISIBLE below, and invisible views receive no taps.
        leftTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onLeftUnitClick(units.get(0));
            }
        });
        centerTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onLeftUnitClick(units.get(1));
            }
        });

        rightTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onLeftUnitClick(units.get(2));
            }
        });

        // With zero units all three slots are hidden but keep their space. A list of more than
        // three units matches no branch and leaves the views as the last bind set them.
        if (size == 0) {
                    leftTv.setVisibility(View.INVISIBLE);
                    centerTv.setVisibility(View.INVISIBLE);
                    rightTv.setVisibility(View.INVISIBLE);
        }

        if (size == 1) {
            leftTv.setText(units.get(0).stcName);

            leftTv.setVisibility(View.VISIBLE);
            centerTv.setVisibility(View.INVISIBLE);
            rightTv.setVisibility(View.INVISIBLE);

            // stcId is compared with equals, so a null unitId matches nothing and the slot shows
            // as unselected.
            if(units.get(0).stcId.equals(unitId)) {
                leftTv.setSelected(true);
                leftTv.setTextColor(0xFFFF9D00);
            } else {
                leftTv.setSelected(false);
                leftTv.setTextColor(Color.LTGRAY);
            }
        }

        if (size == 2) {
                    leftTv.setText(units.get(0).stcName);
                    centerTv.setText(units.get(1).stcName);

                    leftTv.setVisibility(View.VISIBLE);
                    centerTv.setVisibility(View.VISIBLE);
                    rightTv.setVisibility(View.INVISIBLE);

            // The first matching slot wins. For example, ids "a" and "b" with unitId "b" select
            // only the center slot. If nothing matches, both slots are cleared, which also removes
            // a highlight left by an earlier bind.
            if(units.get(0).stcId.equals(unitId)) {
                leftTv.setSelected(true);
                leftTv.setTextColor(0xFFFF9D00);
                centerTv.setSelected(false);
                centerTv.setTextColor(Color.LTGRAY);
            } else if(units.get(1).stcId.equals(unitId)) {
                leftTv.setSelected(false);
                leftTv.setTextColor(Color.LTGRAY);
                centerTv.setSelected(true);
                centerTv.setTextColor(0xFFFF9D00);
            } else {
                leftTv.setSelected(false);
                leftTv.setTextColor(Color.LTGRAY);
                centerTv.setSelected(false);
                centerTv.setTextColor(Color.LTGRAY);
            }
        }

        if (size == 3) {
                    leftTv.setText(units.get(0).stcName);
                    centerTv.setText(units.get(1).stcName);
                    rightTv.setText(units.get(2).stcName);

                    leftTv.setVisibility(View.VISIBLE);
                    centerTv.setVisibility(View.VISIBLE);
                    rightTv.setVisibility(View.VISIBLE);

            // Each of the four branches sets all three selected flags and colors, so no highlight
            // from an earlier bind survives.
            if(units.get(0).stcId.equals(unitId)) {
                leftTv.setSelected(true);
                centerTv.setSelected(false);
                rightTv.setSelected(false);
                leftTv.setTextColor(0xFFFF9D00);
                centerTv.setTextColor(Color.LTGRAY);
                rightTv.setTextColor(Color.LTGRAY);
            } else if(units.get(1).stcId.equals(unitId)) {
                leftTv.setSelected(false);
                centerTv.setSelected(true);
                rightTv.setSelected(false);
                leftTv.setTextColor(Color.LTGRAY);
                centerTv.setTextColor(0xFFFF9D00);
                rightTv.setTextColor(Color.LTGRAY);
            } else if(units.get(2).stcId.equals(unitId)) {
                leftTv.setSelected(false);
                centerTv.setSelected(false);
                rightTv.setSelected(true);
                leftTv.setTextColor(Color.LTGRAY);
                centerTv.setTextColor(Color.LTGRAY);
                rightTv.setTextColor(0xFFFF9D00);
            } else {
                leftTv.setSelected(false);
                centerTv.setSelected(false);
                rightTv.setSelected(false);
                leftTv.setTextColor(Color.LTGRAY);
                centerTv.setTextColor(Color.LTGRAY);
                rightTv.setTextColor(Color.LTGRAY);
            }
        }
    }

    /**
     * Must be set before any slot is tapped, since the click handlers call the listener without a
     * null check.
     */
    public void setListener(UnitClickListener listener) {
        this.clickListener = listener;
    }

    public interface UnitClickListener {
        /**
         * bindUnits calls onLeftUnitClick for all three slots, passing the tapped slot's unit, so
         * implementations tell slots apart by the unit they receive.
         */
        void onLeftUnitClick(ProductDetailInfo.ProductBean.GoodsUnit goodsUnit);
        void onCenterUnitClick( ProductDetailInfo.ProductBean.GoodsUnit goodsUnit);
        void onRightUnitClick( ProductDetailInfo.ProductBean.GoodsUnit goodsUnit);
    }
}
