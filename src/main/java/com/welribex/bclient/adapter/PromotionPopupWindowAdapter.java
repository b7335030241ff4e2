/*
 * Feeds an AdapterView with promotion rows. Each row shows a kind label and a description built
 * from the promotion's quantity limits, and single-item gift promotions add one sub-row per gift.
 * Rows are recycled through a holder kept in the view tag. Clicks on a row or on a gift sub-row go
 * to the one OnPromotionPopListener if it is set, and do nothing otherwise.
 */
package com.welribex.bclient.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welribex.bclient.R;
import com.welribex.bclient.bean.Giveaway;
import com.welribex.bclient.bean.PromotionInfo;

import java.util.ArrayList;
import java.util.List;

public class PromotionPopupWindowAdapter extends BaseAdapter {
    /**
     * Owned list; addPromotions copies entries into it rather than keeping the caller's list.
     */
    private ArrayList<PromotionInfo> promotions;
    private Context context;
    private LayoutInflater inflater;
    private OnPromotionPopListener listener;

    /**
     * 设置监听
     */
    public void setListener(OnPromotionPopListener listener) {
        this.listener = listener;
    }

    /**
     * 点击事件逻辑处理
     */
    void onPromotionClick(PromotionInfo promotionInfo, View v) {
        if (listener != null) {
            listener.onPromotionClick(promotionInfo);
        }
    }

    /**
     * 构造方法
     */
    public PromotionPopupWindowAdapter(Context context) {
        this.context = context;
        promotions = new ArrayList<>();
        inflater = LayoutInflater.from(context);
    }

    /**
     * 添加一类活动项
     */
    public void addPromotions(List<PromotionInfo> promotions) {
        this.promotions.addAll(promotions);
        notifyDataSetChanged();
    }

    /**
     * 返回指定位置的活动项
     */
    public PromotionInfo getPromotion(int index) {
        return promotions.get(index);
    }


    @Override
    public int getCount() {
        return promotions.size();
    }

    @Override
    public Object getItem(int position) {
        return getPromotion(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final PromotionInfo info = promotions.get(position);
        ViewHoldler viewHoldler;
        // A new view is inflated only when there is none to recycle. The more icon is made visible
        // once here and stays visible on reuse.
        if (convertView == null) {
            viewHoldler = new ViewHoldler();
            convertView = inflater.inflate(R.layout.item_donation_list_one, null);
            viewHoldler.typeText = (TextView) convertView.findViewById(R.id.item_donation_typeone_iv);
            viewHoldler.nameText = (TextView) convertView.findViewById(R.id.item_donation_nameone_tv);
            viewHoldler.giveawayContainer = (LinearLayout) convertView.findViewById(R.id.lvGiveaway);
            viewHoldler.moreIcon = (ImageView) convertView.findViewById(R.id.item_donation_nameone_more);
            viewHoldler.moreIcon.setVisibility(View.VISIBLE);
            convertView.setTag(viewHoldler);
        } else {
            viewHoldler = (ViewHoldler) convertView.getTag();
        }
        // A recycled row may still hold gift views from an earlier promotion, so the container is
        // emptied before gifts are added.
        viewHoldler.giveawayContainer.removeAllViews();
        // masCode selects the label and text. WEBPROMA shows the per-customer limit. WEBPROMB
        // shows the minimum quantity and limit plus its gift list. WEBPROME shows the
        // mix-and-match threshold. Any other code leaves the recycled row's texts as they were.
        if ("WEBPROMA".equals(info.masCode)) {
            viewHoldler.typeText.setText("打折促销");
            viewHoldler.nameText.setText(info.name + "(每人限购" + info.singleCustQty + "件)");
        } else if ("WEBPROMB".equals(info.masCode)) {
            viewHoldler.typeText.setText("单品买赠");
            viewHoldler.nameText.setText(info.name + "(条件:购买" + info.baseQty + "件以上,每人限购" + info.singleCustQty + "件)");
            if (info.list != null) {
                for (Giveaway giveaway : info.list) {
                    addGiveawayView(viewHoldler.giveawayContainer, giveaway);
                }
            }
        } else if ("WEBPROME".equals(info.masCode)) {
            viewHoldler.typeText.setText("混搭买赠");
            // limitFlg "N" means unlimited participation. Any other value shows limitNum as the
            // per-customer cap.
            if (info.limitFlg.equals("N")) {
                viewHoldler.nameText.setText(info.name + "(条件:满" + info.wpmBaseQty + "件送赠品,不限次数)");
            } else {
                viewHoldler.nameText.setText(info.name + "(条件:满" + info.wpmBaseQty + "件送赠品,每人限参与" + info.limitNum + "次)");
            }
        }

        // The listener is replaced on every bind so a click carries the promotion now shown, not
        // the one the recycled view first showed.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPromotionClick(info, v);
            }
        });
        return convertView;
    }

    /**
     * 赠品添加
     */
    private void addGiveawayView(LinearLayout container, final Giveaway giveaway) {
        View view = inflater.inflate(R.layout.item_donation_list_two, null);
        TextView giveawayName = (TextView) view.findViewById(R.id.item_donation_nametwo_tv);
        TextView giveawayQTY = (TextView) view.findViewById(R.id.tvQTY);
        giveawayName.setText(giveaway.name);

        // A gift shows its quantity only when atpQty is non-empty and parses to at least stkQty.
        // With atpQty "5" and stkQty 2 it shows "x2(uom)", while an empty atpQty or "1" shows the
        // all-given-out text.
        if (!TextUtils.isEmpty(giveaway.atpQty) && Integer.parseInt(giveaway.atpQty) >= giveaway.stkQty) {
            giveawayQTY.setText("x" + giveaway.stkQty + "(" + giveaway.uom + ")");
        } else {
            giveawayQTY.setText("已赠完");
        }

        // Gift clicks go to onGiveawayClick with that gift, separate from the row click handler.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onGiveawayClick(giveaway);
                }
            }
        });
        container.addView(view);
    }

    /**
     * Caches the row's views so recycled rows skip findViewById.
     */
    private class ViewHoldler {
        TextView typeText;
        TextView nameText;
        ImageView moreIcon;
        LinearLayout giveawayContainer;
    }

    /**
     * 活动项点击监听
     */
    public interface OnPromotionPopListener {
        void onPromotionClick(PromotionInfo promotion);

        void onGiveawayClick(Giveaway giveaway);
    }

    /**
     * 清空活动项
     */
    public void clearPromotions() {
        promotions.clear();
        notifyDataSetChanged();
    }

}
