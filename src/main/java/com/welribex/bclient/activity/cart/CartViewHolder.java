/*
 * Holds the cart row view holders, one per kind of row: a vendor header, an invalid-goods group
 * header, and item rows built on ViewHolderBase. Each holder binds its @Bind fields in its
 * constructor through ButterKnife, which picks the binder for the holder's runtime class. A
 * subclass constructor that only calls super(view) therefore still gets its own fields bound.
 * Among the item holders, invalid goods and combo extend the base directly, while limited-time,
 * single discount, match discount, single presentation and match presentation extend
 * ViewHolderGoods.
 */
package com.welribex.bclient.activity.cart;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welribex.bclient.R;
import com.welribex.bclient.view.MyCheckBox;

/**
 * CartViewHolder itself holds no state; it only groups the nested holders, which are
 * package-private and so reachable only from this package.
 */
public class CartViewHolder {
    /**
     * vendor
     */
    static class ViewHolderVendor {
        @Bind(R.id.name)
        TextView name;
        @Bind(R.id.check)
        CheckBox checkBox;
        @Bind(R.id.pay_way)
        TextView payWay;

        /**
         * Binds name, checkBox and payWay from the given row view; the view must contain all three
         * ids or construction fails.
         */
        ViewHolderVendor(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * 公共部分
     */
    static class ViewHolderBase {
        @Bind(R.id.item)
        LinearLayout item;
        /**
         * Typed as MyCheckBox, so the check view in every item row layout must be that class,
         * unlike the vendor and group headers, which use CheckBox.
         */
        @Bind(R.id.check)
        MyCheckBox checkBox;
        @Bind(R.id.goods_image)
        ImageView image;
        @Bind(R.id.name)
        TextView name;
        @Bind(R.id.goods_num_model)
        TextView goodsNumModel;
        @Bind(R.id.price)
        TextView price;
        @Bind(R.id.divide)
        View divide;

        /**
         * ButterKnife.bind uses this object's runtime class, so this one call, reached from every
         * subclass constructor, binds the subclass fields as well, in a single pass that starts
         * with these base fields.
         */
        ViewHolderBase(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * 失效商品
     */
    static class ViewHolderLoseGoods extends ViewHolderBase {
        @Bind(R.id.lose_type)
        ImageView loseType;

        /**
         * Relies on the base constructor to bind loseType along with the shared views.
         */
        ViewHolderLoseGoods(View view) {
            super(view);
        }
    }

    /**
     * 普通商品
     */
    static class ViewHolderGoods extends ViewHolderBase {
        /**
         * These fields have no initializers, which matters: an initializer would run after
         * super(view) returns and overwrite the view that was just bound.
         */
        @Bind(R.id.search_type)
        TextView searchType;
        @Bind(R.id.repertory_count)
        TextView repertoryCount;
        @Bind(R.id.del)
        ImageView del;
        @Bind(R.id.num)
        TextView num;
        @Bind(R.id.add)
        ImageView add;

        ViewHolderGoods(View view) {
            super(view);
        }
    }
    /**
     * 限时商品
     */
    static class ViewHolderLimitedTime extends ViewHolderGoods {
        /**
         * actionHead and actionAlert are declared separately here, in ViewHolderMatchDiscount and
         * in ViewHolderMatchPresentation, since ViewHolderGoods has neither.
         */
        @Bind(R.id.layout_head)
        LinearLayout actionHead;
        @Bind(R.id.old_price)
        TextView oldPrice;
        @Bind(R.id.action_alert)
        TextView actionAlert;
        ViewHolderLimitedTime(View view) {
            super(view);
        }
    }
    /**
     * 满减优惠商品
     */
    static class ViewHolderSingleDiscount extends ViewHolderGoods {
        /**
         * Adds no fields, so it binds exactly the base and goods views.
         */
        ViewHolderSingleDiscount(View view) {
            super(view);
        }
    }

    /**
     * 满减优惠公用action
     */
    static class ViewHolderMatchDiscount extends ViewHolderGoods {
        @Bind(R.id.layout_head)
        LinearLayout actionHead;
        @Bind(R.id.action_alert)
        TextView actionAlert;
        @Bind(R.id.layout_goods)
        RelativeLayout layoutGoods;
        @Bind(R.id.iv_must_buy_label)
        ImageView mustBuyLabel;
        ViewHolderMatchDiscount(View view) {
            super(view);
        }
    }

    /**
     * 满赠商品
     */
    static class ViewHolderSinglePresentation extends ViewHolderGoods {
        /**
         * The only view this holder adds to ViewHolderGoods.
         */
        @Bind(R.id.select_complimentary_alert)
        TextView selectComplimentaryAlert;

        ViewHolderSinglePresentation(View view) {
            super(view);
        }
    }
    /**
     * 满赠
     */
    static class ViewHolderMatchPresentation extends ViewHolderGoods {
        /**
         * These are the four ViewHolderMatchDiscount views plus selectComplimentaryAlert; the two
         * classes do not inherit from each other, so a change to the fields they share is not
         * carried from one to the other.
         */
        @Bind(R.id.layout_head)
        LinearLayout actionHead;
        @Bind(R.id.action_alert)
        TextView actionAlert;
        @Bind(R.id.layout_goods)
        RelativeLayout layoutGoods;
        @Bind(R.id.select_complimentary_alert)
        TextView selectComplimentaryAlert;
        @Bind(R.id.iv_must_buy_label)
        ImageView mustBuyLabel;

        ViewHolderMatchPresentation(View view) {
            super(view);
        }
    }
    /**
     * 套餐商品
     */
    static class ViewHolderCombo extends ViewHolderBase {
        /**
         * Extends ViewHolderBase rather than ViewHolderGoods, so searchType, del, num, add and
         * repertoryCount are declared again here, and a combo holder cannot be treated as a
         * ViewHolderGoods.
         */
        @Bind(R.id.search_type)
        TextView searchType;
        @Bind(R.id.del)
        ImageView del;
        @Bind(R.id.num)
        TextView num;
        @Bind(R.id.add)
        ImageView add;
        @Bind(R.id.layout_head)
        LinearLayout actionHead;
        @Bind(R.id.layout_goods)
        RelativeLayout layoutGoods;
        @Bind(R.id.combo_price)
        TextView comboPrice;
        @Bind(R.id.goods_combo_unit_num)
        TextView comboUnitNum;
        @Bind(R.id.repertory_count)
        TextView repertoryCount;

        ViewHolderCombo(View view) {
            super(view);
        }
    }

    /**
     * 失效商品分组标题
     */
    static class ViewHolderLoseGoodsGroup {
        @Bind(R.id.lose_goods_group)
        TextView loseGoodsCount;
        @Bind(R.id.clear_lose_goods)
        TextView clearGoods;
        @Bind(R.id.check)
        CheckBox checkBox;
        /**
         * This header does not extend ViewHolderBase, so it needs its own ButterKnife.bind call.
         */
        ViewHolderLoseGoodsGroup(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
