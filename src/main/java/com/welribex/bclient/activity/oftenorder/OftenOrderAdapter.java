/*
 * Shows a list of goods rows followed by one blank trailing row, and turns row taps into position
 * callbacks. Each goods row shows image, name, format, price, stock, an optional extension label,
 * promotion tags and a cart quantity with minus and plus buttons whose enabled state follows
 * cartQty against actualQty. Taps on the row, the quantity text, minus and plus go to four
 * separately set listeners, each receiving the bound position; a listener left unset makes that
 * tap do nothing. Callers change quantities with setCartQty, which rebinds only that row, and
 * replace contents with setGoodsList.
 */
package com.welribex.bclient.activity.oftenorder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.welribex.bclient.R;
import com.welribex.bclient.bean.categorys.HotRecommendGoodsBean;
import com.welribex.bclient.view.AutoFlowLayout;
import com.welribex.bclient.view.FlowAdapter;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * The adapter is also the click listener for whole rows, reading the position from the row's tag.
 */
public class OftenOrderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    /**
     * The empty list is replaced by the constructor's list, so that caller's list is the one read
     * and refilled.
     */
    private List<HotRecommendGoodsBean> goodsList = new ArrayList<>();
    private ItemClickListener itemClickListener;
    private Context context;
    private OnItemCarNumsAdd carNumsAddListener; //添加购物车点击
    private OnItemCarNumsDel carNumsDelListener;
    private LayoutInflater inflater;
    private showInputDialog inputDialogListener;

    /**
     * The default getItemViewType returns 0 for goods rows, so 1 keeps the trailing row's type
     * distinct.
     */
    public static final int VIEW_TYPE_BOTTOM = 1;


    public OftenOrderAdapter(Context context, List<HotRecommendGoodsBean> list) {
        goodsList = list;
        this.context = context;
    }

    /**
     * Positions match the list index; asking for the trailing row's position (equal to the list
     * size) throws IndexOutOfBoundsException.
     */
    public HotRecommendGoodsBean getGoods(int position) {
        return goodsList.get(position);
    }

    /**
     * Only the changed row is rebound, which also recomputes whether its minus and plus buttons
     * are enabled.
     */
    public void setCartQty(int pos, int cartQty) {
        goodsList.get(pos).cartQty = cartQty;
        notifyItemChanged(pos);
    }


    public void setOnItemClickListener(ItemClickListener mItemClickListener) {
        itemClickListener = mItemClickListener;
    }

    public void setOnCarNumsAddListener(OnItemCarNumsAdd carNumsAddListener) {
        this.carNumsAddListener = carNumsAddListener;
    }

    public void setOnCarNumsDelListener(OnItemCarNumsDel carNumsDelListener) {
        this.carNumsDelListener = carNumsDelListener;
    }

    public void setOnInputDialogListener(showInputDialog inputDialogListener) {
        this.inputDialogListener = inputDialogListener;
    }

    /**
     * Refills the list in place rather than swapping references, so the list given to the
     * constructor sees the new contents.
     */
    public void setGoodsList(List<HotRecommendGoodsBean> list) {
        goodsList.clear();
        goodsList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // One extra row for the blank bottom view; for example 3 goods give 4 rows, goods at 0 to
        // 2 and the bottom row at 3.
        return goodsList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // True only when position equals the list size, that is the last row.
        if (position + 1 == goodsList.size() + 1)
            return VIEW_TYPE_BOTTOM;
        return super.getItemViewType(position);
    }

    @Override
    public void onClick(View v) {
        if (itemClickListener != null) {
            // The tag set in onBindViewHolder is an Integer boxed from the position and is unboxed
            // here.
            itemClickListener.onItemClick((int) v.getTag());
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // Every visibility and enabled state is set on both branches because holders are recycled;
        // for example minus and plus are re-enabled first, then cartQty 0 disables minus and
        // cartQty 5 with actualQty 5 disables plus.
        if (!(holder instanceof BottomViewHolder)) {
            Glide.with(context).load(goodsList.get(position).urlAddr).into(((ViewLinerViewHolder) holder).imgSearchlinearPic);
            ((ViewLinerViewHolder) holder).tvSearchlinearName.setText(TextUtils.isEmpty(goodsList.get(position).name) ? "" : goodsList.get(position).name);
            String uom = TextUtils.isEmpty(goodsList.get(position).uom) ? "" : goodsList.get(position).uom;
            String model = TextUtils.isEmpty(goodsList.get(position).model) ? "" : goodsList.get(position).model;
            ((ViewLinerViewHolder) holder).tvSearchlinearFormat.setText(uom + "(" + model + ")");
            // A null or non-numeric netPrice makes parseDouble throw, and nothing here catches it;
            // "#0.00" turns 12.5 into "12.50" and 0.5 into "0.50".
            double priceValue = Double.parseDouble(goodsList.get(position).netPrice);
            DecimalFormat fnum = new DecimalFormat("#0.00");
            String price = fnum.format(priceValue);
            ((ViewLinerViewHolder) holder).tvSearchlinearPrice.setText("¥" + price);
            ((ViewLinerViewHolder) holder).tvSearchlinearStock.setText("库存：" + goodsList.get(position).actualQty);
            if (TextUtils.isEmpty(goodsList.get(position).goodsNameExtend)) {
                ((ViewLinerViewHolder) holder).tvSearchlinearType.setVisibility(View.GONE);

            } else {
                ((ViewLinerViewHolder) holder).tvSearchlinearType.setVisibility(View.VISIBLE);
                ((ViewLinerViewHolder) holder).tvSearchlinearType.setText(goodsList.get(position).goodsNameExtend);
            }
            ((ViewLinerViewHolder) holder).tvSearchlinearNum.setText(String.valueOf(goodsList.get(position).cartQty));
            // The back icon is hidden only when resalableFlg is exactly "Y"; empty or any other
            // value shows it.
            if (!TextUtils.isEmpty(goodsList.get(position).resalableFlg) && goodsList.get(position).resalableFlg.equals("Y")) {
                ((ViewLinerViewHolder) holder).imgSearchLinearBack.setVisibility(View.GONE);

            } else {
                ((ViewLinerViewHolder) holder).imgSearchLinearBack.setVisibility(View.VISIBLE);
            }
            // Stored in a field because the anonymous FlowAdapter below inflates its tag views
            // through it when asked.
            inflater = LayoutInflater.from(context);
            ((ViewLinerViewHolder) holder).viewSearchlinearDashline.setVisibility(View.VISIBLE);
            ((ViewLinerViewHolder) holder).rlSearchlinearPromotion.setVisibility(View.VISIBLE);
            // The promotion area is shown first and hidden only for a null list, so an empty
            // non-null list keeps it visible; clearViews drops tags left by a previously bound
            // item.
            if (goodsList.get(position).promotionNames != null) {
                ((ViewLinerViewHolder) holder).flowlayoutSearchlinear.clearViews();
                ((ViewLinerViewHolder) holder).flowlayoutSearchlinear.setAdapter(new FlowAdapter(goodsList.get(position).promotionNames) {
                    @Override
                    public View getView(int index) {
                        View view = inflater.inflate(R.layout.item_searchresult_view_item_active, null);
                        TextView tvName = (TextView) view.findViewById(R.id.tv_item_searchresult_item_name);
                        // Reads goodsList when the flow layout asks for the view, using the
                        // captured row position and the tag index.
                        tvName.setText(goodsList.get(position).promotionNames.get(index));
                        return view;
                    }
                });
            } else {
                ((ViewLinerViewHolder) holder).viewSearchlinearDashline.setVisibility(View.GONE);
                ((ViewLinerViewHolder) holder).rlSearchlinearPromotion.setVisibility(View.GONE);
            }
            ((ViewLinerViewHolder) holder).imgSearchlinearDel.setClickable(true);
            ((ViewLinerViewHolder) holder).imgSearchlinearDel.setEnabled(true);
            ((ViewLinerViewHolder) holder).imgSearchlinearAdd.setClickable(true);
            ((ViewLinerViewHolder) holder).imgSearchlinearAdd.setEnabled(true);
            //当数字状态为人为减为0的时候
            if (goodsList.get(position).cartQty <= 0) {
                ((ViewLinerViewHolder) holder).imgSearchlinearDel.setClickable(false);
                ((ViewLinerViewHolder) holder).imgSearchlinearDel.setEnabled(false);
            }
            //当数字状态为人为增到商品最大库存时
            if (goodsList.get(position).cartQty >= goodsList.get(position).actualQty) {
                ((ViewLinerViewHolder) holder).imgSearchlinearAdd.setClickable(false);
                ((ViewLinerViewHolder) holder).imgSearchlinearAdd.setEnabled(false);
            }
            ((ViewLinerViewHolder) holder).tvSearchlinearNum.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (inputDialogListener != null) {
                        // Like the minus and plus handlers below, this reports the position
                        // captured when the row was bound.
                        inputDialogListener.onShowInput(position);
                    }
                }
            });
            ((ViewLinerViewHolder) holder).imgSearchlinearDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (carNumsDelListener != null) {
                        carNumsDelListener.onDel(position);
                    }
                }
            });

            ((ViewLinerViewHolder) holder).imgSearchlinearAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (carNumsAddListener != null) {
                        carNumsAddListener.onAdd(position);
                    }
                }
            });


            // Read back by onClick to report which row was tapped.
            holder.itemView.setTag(position);
        }

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // The trailing row gets a blank layout with no click listener and is skipped by
        // onBindViewHolder.
        if (viewType == VIEW_TYPE_BOTTOM) {
            View headerView = LayoutInflater.from(context).inflate(R.layout.view_blank_empty, parent, false);
            holder = new BottomViewHolder(headerView);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.item_searchresult_view_liner01, parent, false);
            // Only goods rows get the whole-row listener, so tapping the bottom row never reaches
            // onClick.
            view.setOnClickListener(this);
            holder = new ViewLinerViewHolder(view);
        }
        return holder;
    }

    public interface ItemClickListener {
        void onItemClick(int position);
    }

    public interface OnItemCarNumsAdd {
        void onAdd(int position);
    }

    public interface OnItemCarNumsDel {
        void onDel(int position);
    }

    public interface showInputDialog {
        void onShowInput(int position);
    }


    /**
     * Holds no views; it only marks the trailing row so onBindViewHolder can skip it.
     */
    public static class BottomViewHolder extends RecyclerView.ViewHolder {

        public BottomViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Its fields are package-visible because its ViewBinder assigns them directly.
     */
    public class ViewLinerViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.img_searchlinear_pic)
        ImageView imgSearchlinearPic;
        @Bind(R.id.tv_searchlinear_name)
        TextView tvSearchlinearName;
        @Bind(R.id.tv_searchlinear_type)
        TextView tvSearchlinearType;
        @Bind(R.id.tv_searchlinear_format)
        TextView tvSearchlinearFormat;
        @Bind(R.id.tv_searchlinear_price)
        TextView tvSearchlinearPrice;
        @Bind(R.id.view_searchlinear_dashline)
        View viewSearchlinearDashline;
        @Bind(R.id.rl_searchlinear_promotion)
        RelativeLayout rlSearchlinearPromotion;
        @Bind(R.id.flowlayot_searchlinear)
        AutoFlowLayout flowlayoutSearchlinear;
        @Bind(R.id.tv_searchlinear_stock)
        TextView tvSearchlinearStock;
        @Bind(R.id.img_searchlinear_del)
        ImageView imgSearchlinearDel;
        @Bind(R.id.img_searchlinear_add)
        ImageView imgSearchlinearAdd;
        @Bind(R.id.tv_searchlinear_num)
        TextView tvSearchlinearNum;
        @Bind(R.id.img_searchLinear_back)
        ImageView imgSearchLinearBack;


        public ViewLinerViewHolder(View itemView) {
            super(itemView);
            // Must run before any field is used; it fills every field of this holder or fails if
            // the layout lacks one.
            ButterKnife.bind(this, itemView);
        }
    }
}
