/*
 * Shows promotion combos in an expandable list: each PromotionInfo is a group, and the Giveaway
 * items in its list field are that group's children. addGroups appends combos and clear removes
 * them; both call notifyDataSetChanged so the list redraws. getGroupView draws a header with the
 * combo name, a price when collapsed and logged in, and up to three item thumbnails. getChildView
 * draws each item row with name, image, quantity and stock, and adds a price block with an
 * add-to-cart button under the last item only. Clicks on an item row and on add-to-cart are passed
 * to listeners registered through the two setters; UserBusiness.isLoggedIn() is checked on every
 * draw to decide whether prices show.
 */
package com.welribex.bclient.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welribex.bclient.R;
import com.welribex.bclient.bean.Giveaway;
import com.welribex.bclient.bean.PromotionInfo;
import com.welribex.bclient.business.UserBusiness;
import com.welribex.bclient.utils.GlideHelper;

import java.util.ArrayList;
import java.util.List;

public class ComboExAdapter extends BaseExpandableListAdapter {

    private Context context;
    /**
     * Group positions index this list directly, and each element's list field supplies that
     * group's children.
     */
    private List<PromotionInfo> groups;
    private int mode = 0;

    public ComboExAdapter(Context context) {
        this.context = context;
        groups = new ArrayList<>();
    }

    private OnAddCartClickListener addCartListener;

    public interface OnAddCartClickListener {
        public void onAddCartClick(PromotionInfo info);
    }

    /**
     * Loads the item's image into the view through GlideHelper only when urlAddr is non-empty;
     * with a null or empty URL the view is left as it is.
     */
    private void loadImage(ImageView iv, Giveaway giveaway) {
        if (!TextUtils.isEmpty(giveaway.urlAddr)) {
            GlideHelper.buildImageRequest(context, giveaway.urlAddr).into(iv);
        }
    }

    /**
     * Notifying after clearing makes the list redraw with zero groups.
     */
    public void clear() {
        groups.clear();
        notifyDataSetChanged();
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setOnAddCartClickListener(OnAddCartClickListener addCartListener) {
        this.addCartListener = addCartListener;
    }

    private OnGoodsClickListener goodsClickListener;

    public interface OnGoodsClickListener {
        public void onGoodsClick(Giveaway giveaway);
    }

    public void setOnGoodsClickListener(OnGoodsClickListener goodsClickListener) {
        this.goodsClickListener = goodsClickListener;
    }

    /**
     * Only the item is handed on; the clicked view is accepted but not passed to the listener.
     */
    void onGoodsClick(Giveaway giveaway,View view) {
        goodsClickListener.onGoodsClick(giveaway);
    }

    /**
     * Appends to the existing groups rather than replacing them, so calling it twice with the same
     * list shows each combo twice.
     */
    public void addGroups(List<PromotionInfo> info) {
        groups.addAll(info);
        notifyDataSetChanged();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).list.get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are just positions, so the same id belongs to a different item once the list shifts.
        return childPosition;
    }

    @Override
    public View getChildView(final int groupPosition, int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {
        // A new row layout is inflated on every call rather than reusing convertView, so each
        // holder starts from the layout's default state.
        convertView =View.inflate(context,R.layout.item_combo_child,null);
        ChildViewHolder holder = new ChildViewHolder(convertView);
        final PromotionInfo info = groups.get(groupPosition);
        final Giveaway giveaway = groups.get(groupPosition).list.get(childPosition);

        //product name
        holder.comboGoodsName.setText(giveaway.name);
        loadImage(holder.comboGoodsIv, giveaway);

        // For example, baseQty 2 and uom "box" give "X  2box"; the two values are joined with no
        // space between them.
        holder.comboGoodsNum.setText("X  " + giveaway.baseQty + giveaway.uom);
        holder.comboGoodsStock.setText("库存:" + giveaway.stkQty);

        // The price block goes only under the last item: with three items, positions 0 and 1 hide
        // it and position 2 shows it.
        if (childPosition < info.list.size() - 1) {
            holder.lvPrice.setVisibility(View.GONE);
        } else {
            //set bottom price
            holder.lvPrice.setVisibility(View.VISIBLE);
            // A null or empty kitPrice is read as 0 so parseDouble never sees an empty string;
            // "12.5" is shown as "￥12.50", and text that is not a number makes parseDouble throw.
            double kitPrice = Double.parseDouble(TextUtils.isEmpty(info.kitPrice)?"0":info.kitPrice);
            holder.comboPrice.setText(String.format("￥%1$.2f", kitPrice));
            double kitListPrice = Double.parseDouble(TextUtils.isEmpty(info.kitListPrice)?"0":info.kitListPrice);
            holder.comboListPrice.setText(String.format("原价:  ￥%1$.2f", kitListPrice));
            // setFlags replaces all of the paint's flags with just the strike-through flag.
            holder.comboListPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
            // prPrice goes straight into the %.2f format, unlike the two string prices above that
            // are parsed first.
            holder.comboSubPrice.setText(String.format("立省￥%1$.2f", info.prPrice));

            //set comboAddCart background
            if (info.atpQty > 0) {
                holder.comboAddCart.setBackgroundResource(R.drawable.bg_button_login_click);
                holder.comboAddCart.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The group is read again at click time using the captured position, so it
                        // reflects whatever groups holds when the button is pressed.
                        addCartListener.onAddCartClick(groups.get(groupPosition));
                    }
                });
            } else {
                holder.comboAddCart.setBackgroundResource(R.drawable.bg_button_login_unclick);
            }

            //set price visible
            if (!UserBusiness.isLoggedIn()) {
                holder.comboPriceRl.setVisibility(View.GONE);
            } else {
                holder.comboPriceRl.setVisibility(View.VISIBLE);
            }
        }

        // The whole item row is clickable and reports the captured Giveaway for this child.
        holder.comboGoodsRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onGoodsClick(giveaway,v);
            }
        });

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return groups.get(groupPosition).list.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
                             ViewGroup parent) {
        // Inflated fresh on every call, like the child rows, so no visibility from an earlier
        // group carries over.
        convertView = View.inflate(context, R.layout.item_combo_group, null);
        GroupViewHolder holder = new GroupViewHolder(convertView);
        PromotionInfo info = groups.get(groupPosition);
        //combo name
        holder.comboName.setText(info.name);
        //avoid display divider line at the first group
        if (groupPosition == 0) {
            holder.comboView.setVisibility(View.GONE);
        } else {
            holder.comboView.setVisibility(View.VISIBLE);
        }

        // When expanded, the children show items and prices themselves, so the header hides its
        // price and all thumbnails and shows the up arrow.
        if (isExpanded) {
            holder.comboIv.setImageResource(R.mipmap.icon_arrow_up);
            //hide the textview of price
            holder.comboRelPrice.setVisibility(View.INVISIBLE);

            holder.comboIv1.setVisibility(View.GONE);
            holder.comboIv2.setVisibility(View.GONE);
            holder.comboIv3.setVisibility(View.GONE);
            holder.comboMore.setVisibility(View.GONE);
        } else {
            holder.comboIv.setImageResource(R.mipmap.icon_arrow_down);
            holder.comboRelPrice.setVisibility(UserBusiness.isLoggedIn() ? View.VISIBLE : View.INVISIBLE);
            double kitPrice = Double.parseDouble(TextUtils.isEmpty(info.kitPrice)?"0":info.kitPrice);
            holder.comboRelPrice.setText(String.format("￥%1$.2f", kitPrice));
            holder.comboIv1.setVisibility(View.GONE);
            holder.comboIv2.setVisibility(View.GONE);
            holder.comboIv3.setVisibility(View.GONE);

            // A combo with a null or empty list returns here with no thumbnails, which skips the
            // login check at the end, so the price keeps the visibility set just above.
            if (info.list == null || info.list.size() <= 0) {
                return convertView;
            }

            //set the image of combo
            if (info.list.size() > 0) {
                holder.comboIv1.setVisibility(View.VISIBLE);
                loadImage(holder.comboIv1, info.list.get(0));
            }

            if (info.list.size() > 1) {
                holder.comboIv2.setVisibility(View.VISIBLE);
                loadImage(holder.comboIv2, info.list.get(1));
            }

            if (info.list.size() == 3) {
                holder.comboIv3.setVisibility(View.VISIBLE);
                loadImage(holder.comboIv3, info.list.get(2));
            }

            if (info.list.size() > 3) {
                holder.comboMore.setVisibility(View.VISIBLE);
            } else {
                holder.comboMore.setVisibility(View.GONE);
            }
        }
        //如果没有登录就不显示价格
        if (UserBusiness.isLoggedIn() && !isExpanded) {
            holder.comboRelPrice.setVisibility(View.VISIBLE);
        } else {
            holder.comboRelPrice.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // Reports stable ids even though the ids are positions.
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows are not selectable as list items; their clicks come only from the row and
        // button listeners set in getChildView.
        return false;
    }

    /**
     * The fields are public and non-private so the separate binder class can assign them; each
     * comment names what the view shows.
     */
    public  class ChildViewHolder {

        @Bind(R.id.item_combo_goods)
        public RelativeLayout comboGoodsRl;//商品的Relativelayout布局
        @Bind(R.id.item_combo_iv)
        public ImageView comboGoodsIv;//商品图片
        @Bind(R.id.item_combo_goods_name)
        public TextView comboGoodsName;//商品名称
        @Bind(R.id.item_combo_goods_num)
        public TextView comboGoodsNum;//商品数量
        @Bind(R.id.item_combo_price_rl)
        public RelativeLayout comboPriceRl;//价格显示部分的relativelayout布局
        @Bind(R.id.item_combo_price)
        public TextView comboPrice;//优惠价格
        @Bind(R.id.item_combo_listprice_tv)
        public TextView comboListPrice;//原价
        @Bind(R.id.item_combo_subprice)
        public TextView comboSubPrice;//节省价格
        @Bind(R.id.item_combo_addcart)
        public TextView comboAddCart;//加入购物车按钮
        @Bind(R.id.lvPrice)
        public LinearLayout lvPrice;//价格布局
        @Bind(R.id.item_combo_goods_stock)
        public TextView comboGoodsStock;//库存

        public ChildViewHolder(View view) {
            // Fills every @Bind field from the row view; all of them must be bound before
            // getChildView uses the holder.
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holds the header views for one group; the package-private fields are assigned by the
     * matching binder class.
     */
    public  class GroupViewHolder {

        @Bind(R.id.combo_line)
        View comboView;//展示分隔线
        @Bind(R.id.item_combo_name)
        TextView comboName;//组合的名称
        @Bind(R.id.item_combo_relprice)
        TextView comboRelPrice;//价格
        @Bind(R.id.item_combo_iv1)
        ImageView comboIv1;//商品的第一种图片
        @Bind(R.id.item_combo_iv2)
        ImageView comboIv2;//商品的第二种图片
        @Bind(R.id.item_combo_iv3)
        ImageView comboIv3;//商品的第三种图片
        @Bind(R.id.combo_more)
        TextView comboMore;//展示更多的控件
        @Bind(R.id.item_combo_iv)
        ImageView comboIv;//展开/收起箭头

        public GroupViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
