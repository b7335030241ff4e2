/*
 * Binds HotActiviteBean items into item_hotactive rows through BaseRVAdapter's convert hook. Each
 * row shows a corner badge with the free-draw count only when freePrizeTime is not "0". It also
 * shows an image whose height is 47% of the screen width, loaded with Glide, plus the name, the
 * vendor and a start–end date range. Row taps are forwarded with their position to one
 * OnAdapterItemClickListener.
 */
package com.welribex.bclient.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.welribex.bclient.R;
import com.welribex.bclient.activity.base.BaseRVAdapter;
import com.welribex.bclient.activity.base.BaseViewHolder;
import com.welribex.bclient.bean.HotActiviteBean;
import com.welribex.bclient.utils.LeanTextView;
import com.welribex.bclient.utils.String1Utils;

import java.util.ArrayList;
import java.util.List;

public class ActiveListAdapter extends BaseRVAdapter<HotActiviteBean> {
    /**
     * This field holds the same list object given to the base constructor, so convert reads
     * exactly the data the base adapter counts.
     */
    private List<HotActiviteBean> items = new ArrayList<>();
    /**
     * Field initializers run after super(...) returns, so this relies on the inherited context
     * having been set by the base constructor.
     */
    int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
    public interface OnAdapterItemClickListener {
        void onItemClick( int position);
    }
    private OnAdapterItemClickListener itemClickListener2;
    public ActiveListAdapter(Context context, @NonNull List<HotActiviteBean> data) {
        super(context, data);
        items = data;
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_hotactive;
    }

    @Override
    public void convert(BaseViewHolder holder, final int position) {
        LeanTextView tv_active_nums = (LeanTextView) holder.findView(R.id.leantv_active_nums);
        tv_active_nums.setmDegrees(-45);
        ImageView img_coner_flag = holder.getImageView(R.id.img_coner_flag);
        // A null freePrizeTime would throw here. The badge text below is set even when the badge
        // is hidden.
        if (items.get(position).freePrizeTime.equals("0")) {
            img_coner_flag.setVisibility(View.GONE);
            tv_active_nums.setVisibility(View.GONE);
        } else {
            img_coner_flag.setVisibility(View.VISIBLE);
            tv_active_nums.setVisibility(View.VISIBLE);
        }
        // For example, freePrizeTime "3" gives three spaces and 免费 on the first line, then 抽取3次 on
        // the second.
        tv_active_nums.setText("   免费\n抽取"+items.get(position).freePrizeTime + "次");
        ImageView img_active_pic = holder.getImageView(R.id.img_active_pic);
        RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) img_active_pic.getLayoutParams(); //取图片控件当前的布局参数
        // For example, with screenWidth 1080, 1080 × 0.47 = 507.6, which the cast truncates to 507
        // pixels.
        linearParams.height = (int) (screenWidth * 0.47);// 控件的高强制设成屏幕宽的47%
        img_active_pic.setLayoutParams(linearParams); //使设置好的布局参数应用到图片控件
        Glide.with(context).load(items.get(position).picUrl).into(img_active_pic);
        holder.setText2(R.id.tv_active_name,items.get(position).name);
        holder.setText2(R.id.tv_active_company,items.get(position).vendorName);
        holder.setText2(R.id.tv_active_time,String1Utils.formatDate(items.get(position).startDate)+"-"+String1Utils.formatDate(items.get(position).endDate));
        // The listener captures the position this row had when it was bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick(position,v);
            }
        });
    }

    /**
     * Only the position reaches the listener. With no listener set, taps are silently ignored.
     */
    void onItemClick(int position,View v) {
        if (itemClickListener2 != null) {
            itemClickListener2.onItemClick(position);
        }
    }

    public void setOnItemClickListener(OnAdapterItemClickListener listener) {
        this.itemClickListener2 = listener;
    }
}
