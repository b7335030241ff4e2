/*
 * Shows home-page goods in a RecyclerView, filling each row from one IndexNewGoodsBean with an
 * image, name, tag, unit and model, price, a return-status icon, promotion chips and a quantity
 * stepper. onCreateViewHolder inflates the row and makes the adapter the row's click listener.
 * onBindViewHolder fills the views, enables or disables the stepper from cartQty and actualQty,
 * and wires the quantity, minus and plus views to optional listeners by position. New counts come
 * back through updateCartQty, which rebinds one row, while setData replaces every row. The return
 * icon is hidden only when the resalable flag equals "Y".
 */
package com.welribex.bclient.activity.home;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.welribex.bclient.R;
import com.welribex.bclient.bean.IndexNewGoodsBean;
import com.welribex.bclient.view.AutoFlowLayout;
import com.welribex.bclient.view.FlowAdapter;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 首页商品列表Adapter
 */
public class IndexNewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    /**
     * The constructor replaces this initial list with the caller's own list. After that, setData
     * and updateCartQty change that caller's list and its beans in place.
     */
    private List<IndexNewGoodsBean> goods = new ArrayList<>();
    private Context context;
    /**
     * Assigned on every bind and read by the promotion FlowAdapter when it builds chips, so it
     * stays null until the first row is bound.
     */
    private LayoutInflater inflater;    //添加View

    //获取当前对象信息
    public IndexNewGoodsBean getItem(int position) {
        return goods.get(position);
    }
    //更新对象中CartQty更新
    public void updateCartQty(int position, int cartQty) {
        // Writes the count into the bean, then notifyItemChanged rebinds only that row so the
        // number and both buttons' enabled state follow it. For example, setting 3 on an item
        // whose actualQty is 3 disables the plus button.
        goods.get(position).setCartQty(cartQty);
        notifyItemChanged(position);
    }


    public IndexNewAdapter(Context context, List<IndexNewGoodsBean> goods) {
        this.goods = goods;
        this.context = context;
    }

    public void setData(List<IndexNewGoodsBean> goods) {
        // Copying first matters when the argument is the list the adapter already holds. Clearing
        // before copying would leave the adapter empty.
        List<IndexNewGoodsBean> newGoods = new ArrayList<>(goods);
        this.goods.clear();
        this.goods.addAll(newGoods);
        notifyDataSetChanged();
    }


    //========== 点击监听 =========================================================================
    private ItemClickListener itemClickListener;
    private OnItemCarNumsAdd carNumsAddListener;    //添加
    private OnItemCarNumsDel carNumsDelListener;    //减少
    private showInputDialog inputDialogListener;    //编辑

    public void setCarNumsAddListener(OnItemCarNumsAdd carNumsAddListener) {
        this.carNumsAddListener = carNumsAddListener;
    }

    public void setCarNumsDelListener(OnItemCarNumsDel carNumsDelListener) {
        this.carNumsDelListener = carNumsDelListener;
    }

    public void setInputDialogListener(showInputDialog inputDialogListener) {
        this.inputDialogListener = inputDialogListener;
    }

    /**
     * Only forwards the row position and does nothing when no listener is set. The adapter itself
     * never changes cartQty here; onDelClick and onNumClick work the same way.
     */
    void onAddClick(int position, View view) {
        if (carNumsAddListener != null) {
            carNumsAddListener.onAdd(position);
        }
    }
    void onDelClick(int position, View view) {
        if (carNumsDelListener != null) {
            carNumsDelListener.onDel(position);
        }
    }
    void onNumClick(int position, View view) {
        if (inputDialogListener != null) {
            inputDialogListener.onInput(position);
        }
    }
    public interface OnItemCarNumsAdd {
        void onAdd(int pos);
    }
    public interface OnItemCarNumsDel {
        void onDel(int pos);
    }
    public interface showInputDialog {
        void onInput(int pos);
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
    public interface ItemClickListener {
        void onItemClick(int pos);
    }

    /**
     * 返回条目数量
     */
    @Override
    public int getItemCount() {
        return goods.size();
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // 加载图片
        Glide.with(context).load(goods.get(position).getImgUrl())
                .into(((ViewGrideViewHolder) holder).imgSearchgridPic);
        // 商品名称
        String goodes_name = TextUtils.isEmpty(goods.get(position).getName()) ? "" : goods.get(position).getName();
        ((ViewGrideViewHolder) holder).tvSearchgridName.setText(goodes_name);
        // 包装/规格
        String goodes_uom = TextUtils.isEmpty(goods.get(position).getUom()) ? "" : goods.get(position).getUom();
        // A null or empty unit or model becomes an empty string, so the text reads e.g.
        // "box(12x500ml)", or "()" when both are missing.
        String goodes_formate = TextUtils.isEmpty(goods.get(position).getModel()) ? "" : goods.get(position).getModel();
        ((ViewGrideViewHolder) holder).tvSearchgridFormat.setText(goodes_uom + "(" + goodes_formate + ")");  //商品规格

        // 金额
        double price = goods.get(position).getNetPrice();
        // The pattern #0.00 keeps at least one integer digit and exactly two decimals. For
        // example, 3.5 shows as ¥3.50 and 0.456 as ¥0.46.
        NumberFormat formater = new DecimalFormat("#0.00");
        String priceString = formater.format(price);
        String format = "¥";
        ((ViewGrideViewHolder) holder).tvSearchgridPrice.setText(format + priceString);

        // 加标签
        if (TextUtils.isEmpty(goods.get(position).getGoodsNameExtend())) {
            ((ViewGrideViewHolder) holder).tvSearchgridType.setVisibility(View.GONE);
        } else {
            ((ViewGrideViewHolder) holder).tvSearchgridType.setVisibility(View.VISIBLE);
            ((ViewGrideViewHolder) holder).tvSearchgridType.setText(goods.get(position).getGoodsNameExtend());
        }

        // 加数量同步
        ((ViewGrideViewHolder) holder).tvSearchgridNum.setText(String.valueOf(goods.get(position).getCartQty()));

        // 是否可退货
        if (TextUtils.isEmpty(goods.get(position).getResalableFlg())){
            ((ViewGrideViewHolder) holder).img_searchgrid_backstore.setVisibility(View.VISIBLE);
        }else if (goods.get(position).getResalableFlg().equals("Y")){
            ((ViewGrideViewHolder) holder).img_searchgrid_backstore.setVisibility(View.GONE);
        }else {
            ((ViewGrideViewHolder) holder).img_searchgrid_backstore.setVisibility(View.VISIBLE);
        }

        //===== 促销活动 ====================================================================================================================
        inflater = LayoutInflater.from(context);    //添加view
        //促销活动添加
        ((ViewGrideViewHolder) holder).flowlayotSearchGrid.setVisibility(View.VISIBLE);
        // The layout is set visible first to undo a hide left from an earlier item, and a null
        // list hides it again. A recycled holder may still show another item's chips, so they are
        // cleared before the new adapter is set.
        if (goods.get(position).getPromotionDescs() != null) {
            ((ViewGrideViewHolder) holder).flowlayotSearchGrid.clearViews();
            ((ViewGrideViewHolder) holder).flowlayotSearchGrid.setAdapter(new FlowAdapter(goods.get(position).getPromotionDescs()) {
                @Override
                public View getView(int index) {
                    View view = inflater.inflate(R.layout.item_searchresult_view_grid_item_active, null);
                    TextView tv_item_searchresult_item_name = (TextView) view.findViewById(R.id.tv_item_searchresult_item_name);
                    // Uses the row position captured when this FlowAdapter was created, so chip
                    // number index shows entry index of that item's promotion list.
                    tv_item_searchresult_item_name.setText((CharSequence) goods.get((position)).getPromotionDescs().get(index));
                    return view;
                }
            });
        } else {
            ((ViewGrideViewHolder) holder).flowlayotSearchGrid.setVisibility(View.GONE);
        }

        // 增减按钮状态
        ((ViewGrideViewHolder) holder).imgSearchgridDel.setClickable(true);
        ((ViewGrideViewHolder) holder).imgSearchgridDel.setEnabled(true);
        ((ViewGrideViewHolder) holder).imgSearchgridAdd.setClickable(true);
        ((ViewGrideViewHolder) holder).imgSearchgridAdd.setEnabled(true);
        // Both buttons were re-enabled just above because a recycled holder keeps the previous
        // item's state. Minus is then disabled at zero or below, and plus once cartQty reaches
        // actualQty. With cartQty 0 and actualQty 0, both end up disabled.
        if (goods.get(position).getCartQty() <= 0) {
            ((ViewGrideViewHolder) holder).imgSearchgridDel.setClickable(false);
            ((ViewGrideViewHolder) holder).imgSearchgridDel.setEnabled(false);
        }
        if (goods.get(position).getCartQty() >= goods.get(position).getActualQty()) {
            ((ViewGrideViewHolder) holder).imgSearchgridAdd.setClickable(false);
            ((ViewGrideViewHolder) holder).imgSearchgridAdd.setEnabled(false);
        }

        //监听数量点击
        ((ViewGrideViewHolder) holder).tvSearchgridNum.setOnClickListener((view) -> {
            this.onNumClick(position, view);
        });
        //监听减少按钮点击
        ((ViewGrideViewHolder) holder).imgSearchgridDel.setOnClickListener((view) -> {
            this.onDelClick(position, view);
        });
        //监听添加按钮点击
        ((ViewGrideViewHolder) holder).imgSearchgridAdd.setOnClickListener((view) -> {
            // A button disabled above does not deliver clicks to this listener.
            this.onAddClick(position, view);
        });


        // onClick reads this tag back as an Integer to report the tapped row.
        holder.itemView.setTag(position);
    }


    //整个item点击事件
    @Override
    public void onClick(View v) {
        if (itemClickListener != null) {
            // Relies on the tag set in onBindViewHolder, so the row must have been bound before it
            // is clicked.
            itemClickListener.onItemClick((Integer) v.getTag());
        }
    }

    /**
     * 创建ViewHolder
     */

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses this one layout whatever the viewType, which is what lets
        // onBindViewHolder cast each holder to ViewGrideViewHolder.
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_searchresult_view_grid, parent, false);
        itemView.setOnClickListener(this);
        return new ViewGrideViewHolder(itemView);
    }


    /**
     * 定义GridView的viewHolder
     */
    public class ViewGrideViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.img_searchgrid_pic)
        ImageView imgSearchgridPic;
        @Bind(R.id.tv_searchgrid_name)
        TextView tvSearchgridName;
        @Bind(R.id.tv_searchgrid_type)
        TextView tvSearchgridType;
        @Bind(R.id.tv_searchgrid_format)
        TextView tvSearchgridFormat;
        @Bind(R.id.img_searchgrid_backstore)
        ImageView img_searchgrid_backstore;
        @Bind(R.id.flowlayot_searchgrid)
        AutoFlowLayout flowlayotSearchGrid;
        @Bind(R.id.tv_searchgrid_price)
        TextView tvSearchgridPrice;
        @Bind(R.id.img_searchgrid_del)
        ImageView imgSearchgridDel;
        @Bind(R.id.tv_searchgrid_num)
        TextView tvSearchgridNum;
        @Bind(R.id.img_searchgrid_add)
        ImageView imgSearchgridAdd;

        public ViewGrideViewHolder(View item) {
            super(item);
            // Fills the @Bind fields through the generated ViewBinder, which throws if the row
            // layout lacks any listed id or a view has a different type.
            ButterKnife.bind(this, item);

            //添加数量点击事件
            tvSearchgridNum.setOnClickListener(IndexNewAdapter.this);

        }
    }
}
