/*
 * Displays checkout goods as an expandable list, with one group per vendor and one child per cart
 * line (SPPromInfo) in that vendor's cartList. Data arrives through addVendors, which appends and
 * redraws, while clearVendors only empties the list. Child rows change layout by the promotion's
 * masCode. WEBPROMC lines show a kit-price header on the first of consecutive lines sharing a
 * masPkNo, and WEBPROME lines show a header with progress toward a quantity threshold summed
 * across all vendors. WEBPROMB lines list giveaways, and WEBPROMA and WEBPROMB lines show purchase
 * limits. Rows are recycled, so the branches reset the visibilities they change.
 */
package com.welribex.bclient.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welribex.b2bclient.network.util.L;
import com.welribex.bclient.R;
import com.welribex.bclient.bean.Giveaway;
import com.welribex.bclient.bean.SPGoodsInfo;
import com.welribex.bclient.bean.SPPromInfo;
import com.welribex.bclient.bean.SPVendorInfo;
import com.welribex.bclient.utils.GlideHelper;

import java.util.ArrayList;
import java.util.List;

public class ShoppingOrderGoodsAdapter extends BaseExpandableListAdapter {


    // 页面
    private Activity activity;

    /**
     * Built once from the activity and reused for vendor, goods and giveaway rows.
     */
    private LayoutInflater inflater;

    // 卖家集合
    private List<SPVendorInfo> vendors;



    /**
     * 构造函数
     *
     * @param activity 页面
     */
    public ShoppingOrderGoodsAdapter(Activity activity) {
        this.activity = activity;
        // 配置数据初始化
           vendors = new ArrayList<SPVendorInfo>();

        // 配置LayoutInflater
        inflater = LayoutInflater.from(activity);
    }

    // 统计所有卖家中同一促销的商品购买数量之和
    private int countPromoQty(SPPromInfo promInfo) {
        // Sums uomQty over every cart line in every vendor whose promotion has the same masPkNo as
        // promInfo, skipping lines without a promotion. Example: lines of 3 and 4 under one
        // masPkNo in two vendors give 7. promInfo.promotionInfo must be non-null, which holds
        // because getChildView calls this only in its WEBPROME branch.
        int count = 0;

        for (SPVendorInfo vendor : vendors) {
            for(SPPromInfo prom:vendor.cartList) {
                if(prom.promotionInfo!=null)
                if(prom.promotionInfo.masPkNo.equals(promInfo.promotionInfo.masPkNo)) {
                        count += prom.goodsInfo.uomQty;
                    L.logInfo("countGiftBuyUomQty  count="+count+"  promInfo.goodsInfo.uomQty="+prom.goodsInfo.uomQty);

                }
            }
        }
        return count;
    }



    /**
     * Inflates one giveaway row showing the gift name and "x" followed by its stkQty, then appends
     * it to the row's giveaway container. The caller clears the container first.
     */
    private void addGiveaway(Giveaway giveaway, ViewHoldler holder, int multiple) {
        View view = inflater.inflate(R.layout.item_shopping_order_gift, null);
        TextView tv_giftname = (TextView) view.findViewById(R.id.tv_giftname);
        TextView tv_count = (TextView) view.findViewById(R.id.tv_count);

        tv_giftname.setText(giveaway.name);
        tv_count.setText(String.format("x%s", giveaway.stkQty));

        holder.giveawayLayout.addView(view);
    }


    /**
     * True when this line starts a new kit header, that is, when it is the first child or the
     * previous child of the same vendor is not a WEBPROMC line with the same masPkNo. Only
     * adjacent lines are grouped, so two same-kit lines separated by another line each get a
     * header. promInfo.promotionInfo must be non-null.
     */
    private boolean isNewComboGroup(SPPromInfo promInfo, int groupPosition, int childPosition) {
        if (childPosition == 0) {
            return true;
        }
        SPPromInfo prevPromInfo = vendors.get(groupPosition).cartList.get(childPosition - 1);
        if (prevPromInfo.promotionInfo != null && "WEBPROMC".equals(prevPromInfo.promotionInfo.masCode)) {
            if (prevPromInfo.promotionInfo.masPkNo.equals(promInfo.promotionInfo.masPkNo)) {
                return false;
            }
        }
        return true;
    }


    /**
     * Same adjacency rule as isNewComboGroup, but for WEBPROME lines; it decides where the
     * threshold header appears.
     */
    private boolean isNewMixGroup(SPPromInfo promInfo, int groupPosition, int childPosition) {
        if (childPosition == 0) {
            return true;
        }
        SPPromInfo prevPromInfo = vendors.get(groupPosition).cartList.get(childPosition - 1);
        if (prevPromInfo.promotionInfo != null && "WEBPROME".equals(prevPromInfo.promotionInfo.masCode)) {
            if (prevPromInfo.promotionInfo.masPkNo.equals(promInfo.promotionInfo.masPkNo)) {
                return false;
            }
        }
        return true;
    }

    public SPPromInfo getCartItem(int groupPosition, int childPosition) {
        return vendors.get(groupPosition).cartList.get(childPosition);
    }


    public SPVendorInfo getVendor(int pos) {
        return vendors.get(pos);
    }

    /**
     * Does not call notifyDataSetChanged, so the display refreshes only when addVendors or another
     * notify follows.
     */
    public void clearVendors(){
        vendors.clear();
    }

    public void addVendors(List<SPVendorInfo> vendorInfos){
        vendors.addAll(vendorInfos);
        notifyDataSetChanged();
    }

    public SPPromInfo getChildPromInfo(int groupPosition, int childPosition) {
        return vendors.get(groupPosition).cartList.get(childPosition);
    }

    /**
     * Returns the adapter's own list rather than a copy, so caller edits change what is shown once
     * the adapter is notified.
     */
    public List<SPVendorInfo> getVendors() {
        return vendors;
    }

    public List<SPPromInfo> getCartList(int position) {
        return vendors.get(position).cartList;
    }

    public SPVendorInfo getVendorAt(int position) {
        return vendors.get(position);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return getChildPromInfo(groupPosition, childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean arg2, View view, ViewGroup arg4) {
        ViewHoldler holder;
        final SPPromInfo promInfo = vendors.get(groupPosition).cartList.get(childPosition);

        if (view == null) {
            holder = new ViewHoldler();

            view = inflater.inflate(R.layout.item_shopping_order_goods, null);
            holder.comboLayout = (RelativeLayout) view.findViewById(R.id.rvCombo);
            holder.flagText = (TextView) view.findViewById(R.id.tvFlag);
            // Keeps the layout's original flag text in the tag. The kit branch can then restore it
            // after a WEBPROME bind of this recycled row has overwritten it.
            holder.flagText.setTag(holder.flagText.getText());
            holder.comboPriceText = (TextView) view.findViewById(R.id.tvComboPrice);
            holder.comboGoodsNumText = (TextView) view.findViewById(R.id.tvComboGoodsNum);
            holder.comboNumText = (TextView) view.findViewById(R.id.tvComboNum);
            holder.goodsImage = (ImageView) view.findViewById(R.id.imgViewPic);
            holder.titleText = (TextView) view.findViewById(R.id.tvTitle);
            holder.standardText = (TextView) view.findViewById(R.id.tvStandard);
            holder.priceText = (TextView) view.findViewById(R.id.tvPrice);
            holder.haveGoodsTag = (TextView) view.findViewById(R.id.tv_is_have_goods);
            holder.goodsNumText = (TextView) view.findViewById(R.id.tvGoodsNum);
            holder.giveawayAlertText = (TextView) view.findViewById(R.id.tvGiveawayAlert);
            holder.giveawayLayout = (LinearLayout) view.findViewById(R.id.lvGiveaway);
            holder.dividerLine = (LinearLayout) view.findViewById(R.id.lvLine);
            view.setTag(holder);

        } else {
            holder = (ViewHoldler) view.getTag();
        }
        // Kit lines show the per-kit quantity line and hide the plain purchase count.
        if (promInfo.promotionInfo != null && "WEBPROMC".equals(promInfo.promotionInfo.masCode)) {
            holder.priceText.setVisibility(View.VISIBLE);
            holder.comboGoodsNumText.setVisibility(View.VISIBLE);
            holder.goodsNumText.setVisibility(View.GONE);

            // Only the first line of a kit run shows the header, with kit price, kit count and
            // divider. Following lines hide both, so the run reads as one block.
            if (isNewComboGroup(promInfo, groupPosition, childPosition)) {
                holder.comboLayout.setVisibility(View.VISIBLE);
                holder.flagText.setText((CharSequence) holder.flagText.getTag());
                holder.comboNumText.setVisibility(View.VISIBLE);
                holder.comboPriceText.setTextColor(this.activity.getResources().getColor(R.color.base_textcolor_nine));
                holder.comboPriceText.setText(String.format("¥%1$.2f", promInfo.promotionInfo.kitPrice));
                holder.comboNumText.setText("x" + String.valueOf(promInfo.promotionInfo.kitUomQty));
                holder.comboNumText.setTag("combo");
                holder.dividerLine.setVisibility(View.VISIBLE);
            } else {
                holder.comboLayout.setVisibility(View.GONE);
                holder.dividerLine.setVisibility(View.GONE);
            }
            // Example: uomQty 2, uom U and kitUomQty 3 give "2U/套 x3".
            holder.comboGoodsNumText.setText(promInfo.goodsInfo.uomQty + promInfo.goodsInfo.uom +
                    "/套 x" + promInfo.promotionInfo.kitUomQty);
        }



        // 混合买赠
        else if (promInfo.promotionInfo != null && "WEBPROME".equals(promInfo.promotionInfo.masCode)) {
            holder.comboGoodsNumText.setVisibility(View.GONE);
            holder.goodsNumText.setVisibility(View.VISIBLE);
            // The header text uses the total over all vendors from countPromoQty, not just this
            // line's quantity.
            if (isNewMixGroup(promInfo, groupPosition, childPosition)) {
                holder.comboLayout.setVisibility(View.VISIBLE);
                holder.dividerLine.setVisibility(View.VISIBLE);
                holder.flagText.setText("混搭买赠");
                holder.comboPriceText.setTextColor(this.activity.getResources().getColor(R.color.base_textcolor_eleven));
                int giftBuyUomQty = countPromoQty(promInfo);
                // A baseQty of 0 skips the division and falls to the "buy more" text. Example: a
                // total of 7 with baseQty 5 gives 7 / 5 = 1 gift set, and a total of 3 gives
                // "再购2件".
                if (promInfo.promotionInfo.baseQty != 0 && giftBuyUomQty >= promInfo.promotionInfo.baseQty) {
                    int gift = giftBuyUomQty / promInfo.promotionInfo.baseQty;
                    holder.comboPriceText.setText("[" + "满" + promInfo.promotionInfo.baseQty + "赠]" + " 已满足,得"
                            + gift + "份赠品");
                } else {
                    holder.comboPriceText.setText("[" + "满" + promInfo.promotionInfo.baseQty + "赠]" + " 再购"
                            + (promInfo.promotionInfo.baseQty - giftBuyUomQty) + "件就可以获得赠品" );
                }

                // Hidden because this header shows threshold text instead of a kit count.
                holder.comboNumText.setVisibility(View.GONE);
            } else {
                holder.comboLayout.setVisibility(View.GONE);
                holder.dividerLine.setVisibility(View.GONE);
            }
        } else {
            // Lines that are neither WEBPROMC nor WEBPROME get no header and show the plain price
            // and count.
            holder.comboLayout.setVisibility(View.GONE);// 整体隐藏掉
            holder.comboGoodsNumText.setVisibility(View.GONE);
            holder.goodsNumText.setVisibility(View.VISIBLE);
            holder.priceText.setVisibility(View.VISIBLE);
        }
        SPGoodsInfo goodsInfo = promInfo.goodsInfo;

        holder.titleText.setText(goodsInfo.shopName);
        // Appends "name:value " for each spec, so two specs give "a:x b:y ". A null specValues
        // leaves the text empty.
        String specValStr = "";
        if (goodsInfo.specValues != null) {
            for (SPGoodsInfo.SpecValue specVal : goodsInfo.specValues) {
                specValStr += specVal.getSPEC_NAME() + ":" + specVal.getSPEC_VALUE() + " ";
            }
        }
        holder.standardText.setText(String.format("%s", specValStr));
        holder.priceText.setText(String.format("¥%1$.2f", goodsInfo.netPrice));
        holder.goodsNumText.setText("x" + String.valueOf(goodsInfo.uomQty));
        // 库存
        if (goodsInfo.atpQty <= 0) {
            holder.haveGoodsTag.setVisibility(View.VISIBLE);
        } else {
            holder.haveGoodsTag.setVisibility(View.INVISIBLE);
        }

        // 赠品处理
        if (promInfo.promotionInfo != null && "WEBPROMB".equals(promInfo.promotionInfo.masCode)) {
            if (promInfo.promotionInfo.list != null) {
                // Gifts show only when the line quantity reaches baseQty. A baseQty of 0 hides
                // them, which also keeps the next line from dividing by zero. Example: uomQty 7
                // with baseQty 3 gives times 2.
                if (promInfo.promotionInfo.baseQty != 0 && goodsInfo.uomQty >= promInfo.promotionInfo.baseQty) {// 足够数量买赠
                    int times = goodsInfo.uomQty / promInfo.promotionInfo.baseQty;// 至少买赠1次
                    holder.giveawayLayout.setVisibility(View.VISIBLE);
                    // Removes gift rows left over from an earlier bind of this recycled view
                    // before adding the current ones.
                    holder.giveawayLayout.removeAllViews();
                    for (Giveaway giveaway : promInfo.promotionInfo.list) {
                        addGiveaway(giveaway, holder, times);
                    }
                } else {
                    holder.giveawayLayout.setVisibility(View.GONE);
                }
            } else {
                holder.giveawayLayout.setVisibility(View.GONE);
            }
        } else {
            holder.giveawayLayout.setVisibility(View.GONE);
        }


        // 警告信息
        if (promInfo.promotionInfo != null && "WEBPROMB".equals(promInfo.promotionInfo.masCode)) {
            holder.giveawayAlertText.setVisibility(View.VISIBLE);
            holder.giveawayAlertText.setText("购买" + promInfo.promotionInfo.baseQty
                    + promInfo.goodsInfo.uom + "有赠品,最多购买" + promInfo.promotionInfo.singleCustQty
                    + promInfo.goodsInfo.uom);
        } else if (promInfo.promotionInfo != null && "WEBPROMA".equals(promInfo.promotionInfo.masCode)) {
            holder.giveawayAlertText.setVisibility(View.VISIBLE);
            holder.giveawayAlertText.setText("打折商品,最多购买"
                    + promInfo.promotionInfo.singleCustQty + promInfo.goodsInfo.uom);
        } else {
            holder.giveawayAlertText.setVisibility(View.GONE);
        }

        // 获取商品图片
        GlideHelper.buildImageRequest(this.activity, goodsInfo.imageUrl).into(holder.goodsImage);
        return view;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return vendors.get(groupPosition).cartList.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return getVendorAt(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return vendors.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean arg1, View view,
                             ViewGroup arg3) {

        ViewHoldlerShop holder;
        final SPVendorInfo vendor = vendors.get(groupPosition);

        if (view == null) {

            holder = new ViewHoldlerShop();

            view = inflater.inflate(R.layout.item_shopping_order_vendor, null);
            holder.vendorIcon = (ImageView) view.findViewById(R.id.imgViewVendorIcon);
            holder.vendorName = (TextView) view.findViewById(R.id.tvVendorName);
            holder.headDivider = view.findViewById(R.id.v_item_shopping_order_vendor_head);

            view.setTag(holder);
        } else {
            holder = (ViewHoldlerShop) view.getTag();
        }
        // The first vendor gets no head divider, so dividers appear only between vendor blocks.
        if (groupPosition == 0) {
            holder.headDivider.setVisibility(View.GONE);
        } else {
            holder.headDivider.setVisibility(View.VISIBLE);
        }
        holder.vendorName.setText(vendor.vendorInfo.vendorName);

        return view;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int arg0, int arg1) {
        return true;
    }

    /**
     * Caches a goods row's views in the row's tag, so recycled rows skip the lookups.
     */
    private class ViewHoldler {
        RelativeLayout comboLayout; // 套装
        TextView flagText;          // 标识
        TextView comboPriceText; // 下面显示信息
        TextView comboGoodsNumText; // 套装购买信息
        TextView comboNumText; // 套装数量
        ImageView goodsImage;       // 图片
        TextView titleText;        // 标题
        TextView standardText;       // 规格
        TextView priceText;         // 价格
        TextView haveGoodsTag;      //有货或无货
        TextView goodsNumText;     // 购买数量直接显示
        LinearLayout giveawayLayout; // 礼品
        LinearLayout dividerLine; // 分割线
        TextView giveawayAlertText; // 警告信息
    }

    @Override
    public void onGroupExpanded(int groupPosition) {
        super.onGroupExpanded(groupPosition);
    }

    /**
     * Same caching for vendor group rows.
     */
    private class ViewHoldlerShop {
        ImageView vendorIcon; // 店铺图标
        TextView vendorName;   //店铺名字
        View headDivider;
    }
}
