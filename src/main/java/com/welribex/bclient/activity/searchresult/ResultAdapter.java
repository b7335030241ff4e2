/*
 * Shows search-result products in a RecyclerView using one of three row layouts, chosen by
 * displayMode: 1 is the list row with picture, 2 the grid cell, 3 the list row without picture.
 * onCreateViewHolder inflates the layout for the view type, makes the adapter the row's click
 * listener and builds the matching holder. onBindViewHolder fills that holder from the DataBean at
 * the position. Row taps reach onClick through the position stored as the row tag; minus, plus and
 * quantity taps go through small handlers to listeners registered with the setters. The owner
 * updates quantities with updateCartQty or swaps all rows with replaceData.
 */
package com.welribex.bclient.activity.searchresult;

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
import com.welribex.b2bclient.network.model.SearchResultBean;
import com.welribex.bclient.R;
import com.welribex.bclient.view.AutoFlowLayout;
import com.welribex.bclient.view.FlowAdapter;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class ResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    /**
     * These are view type ids returned by getItemViewType and matched in onCreateViewHolder. They
     * do not equal the displayMode values: displayMode 1 gives TYPE_LINER (2) and displayMode 2
     * gives TYPE_GRID (1).
     */
    private static final int TYPE_LINER = 2;
    private static final int TYPE_GRID = 1;
    private static final int TYPE_LINER2 = 3;
    /**
     * Selects the layout for every row: 1 is the list with picture, 2 the grid, 3 the list without
     * picture. getItemViewType reads it each time, but rows already on screen keep their layout
     * until the adapter is notified.
     */
    public int displayMode = 0; //显示模式

    /**
     * Backing list of products. Positions passed to the listeners, getItem and updateCartQty all
     * index into it. The constructor replaces this empty default with the caller's own list
     * object.
     */
    private List<SearchResultBean.DataBean> dataList = new ArrayList<>();
    /**
     * Reassigned at the start of each promotion section in onBindViewHolder, and read later by the
     * FlowAdapter getView callbacks created there.
     */
    private LayoutInflater inflater;
    private Context context;
    /**
     * All four listeners are optional. Every dispatch method checks for null, so taps before the
     * matching setter is called are ignored.
     */
    private ItemClickListener itemClickListener;    //商品条目点击
    private OnItemCarNumsDel delListener;   //减号按钮监听
    private OnItemCarNumsAdd addListener;   //加号按钮监听
    private showInputDialog inputDialogListener;    //输入框按钮监听

    //构造函数
    public ResultAdapter(Context context, List<SearchResultBean.DataBean> data, int displayMode) {
        // Keeps the caller's list reference, not a copy, so later changes to that list appear
        // after a notify call. If data is null, getItemCount throws on its first call.
        this.dataList = data;
        this.context = context;
        this.displayMode = displayMode;
    }

    /**
     * Returns the bean at position. An index outside 0 to getItemCount()-1 throws
     * IndexOutOfBoundsException from the list.
     */
    public SearchResultBean.DataBean getItem(int position) {
        return this.dataList.get(position);
    }

    /**
     * Writes the new quantity into the bean and rebinds only that row, which recomputes the
     * quantity text and the enabled state of minus and plus. For example, qty 0 disables minus,
     * and a qty equal to the stock disables plus.
     */
    public void updateCartQty(int position, int qty) {
        dataList.get(position).setCartQty(qty);
        notifyItemChanged(position);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    //根据界面类型加载界面布局
    @Override
    public int getItemViewType(int position) {
        // For modes 1, 2 and 3 every position gets the same type, so the whole list uses one
        // layout.
        if (displayMode == 1) {
            return TYPE_LINER;
        } else if (displayMode == 2) {
            return TYPE_GRID;
        } else if (displayMode == 3) {
            return TYPE_LINER2;
        }
        return position;
    }

    /*****************设置条目点击事件监听**********************/
    public void setItemClickListener(ItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setAddListener(OnItemCarNumsAdd listener) {
        addListener = listener;
    }

    public void setDelListener(OnItemCarNumsDel listener) {
        delListener = listener;
    }

    public void setInputDialogListener(showInputDialog listener) {
        inputDialogListener = listener;
    }

    /**
     * Receives the adapter position of a tapped row, read from the row's tag in onClick.
     */
    public interface ItemClickListener {
        void onItemClick(int position);
    }

    /********************设置Number加减号的监听回调*******************/
    public interface OnItemCarNumsAdd {
        /**
         * Called by the three plus handlers with the row position. The adapter does not change the
         * quantity itself; the implementer can apply the change, for example through
         * updateCartQty.
         */
        void onItemCarNumAdd(int position);
    }

    /**
     * Called by the three minus handlers with the row position. As with plus, the adapter changes
     * nothing itself.
     */
    public interface OnItemCarNumsDel {
        void onItemCarNumDel(int position);
    }

    /**
     * Called by the three quantity-text handlers with the position of the row whose number was
     * tapped.
     */
    public interface showInputDialog {
        void onInputRequested(int position);
    }

    //替换全部数据并刷新
    public void replaceData(List<SearchResultBean.DataBean> data) {
        // The list is cleared before copying, so passing the adapter's own list here would leave
        // it empty. A null data throws from addAll after the list has already been cleared.
        this.dataList.clear();
        this.dataList.addAll(data);
        // Triggers a full rebind, because both the size and the contents of the list may have
        // changed.
        notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // Handles taps on a row's root view, registered in onCreateViewHolder. The tag is the
        // position set at the end of each onBindViewHolder branch, so the Integer cast depends on
        // the row having been bound.
        if (itemClickListener != null) {
            //tag中保存的是条目位置
            itemClickListener.onItemClick((Integer) v.getTag());
        }
    }
/*******************Item按钮点击事件相关的方法********************/

    void onLinerNumClick(int position, View v) {
        // Every handler from here to onGridAddClick ignores v and only forwards the position to
        // its listener when one is set. The list, second-list and grid versions behave the same.
        if (inputDialogListener != null) {
            inputDialogListener.onInputRequested(position);
        }
    }

    void onLinerDelClick(int position, View v) {
        if (delListener != null) {
            delListener.onItemCarNumDel(position);
        }
    }

    void onLinerAddClick(int position, View v) {
        if (addListener != null) {
            addListener.onItemCarNumAdd(position);
        }
    }

    void onLiner2NumClick(int position, View v) {
        if (inputDialogListener != null) {
            inputDialogListener.onInputRequested(position);
        }
    }

    //listView减号按钮点击
    void onLiner2DelClick(int position, View v) {
        if (delListener != null) {
            delListener.onItemCarNumDel(position);
        }
    }

    //listView加号按钮点击
    void onLiner2AddClick(int position, View v) {
        if (addListener != null) {
            addListener.onItemCarNumAdd(position);
        }
    }
/*****************GridView按钮点击事件相关的方法********************/

    //GridView数量点击
    void onGridNumClick(int position, View v) {
        if (inputDialogListener != null) {
            inputDialogListener.onInputRequested(position);
        }
    }

    void onGridDelClick(int position, View v) {
        if (delListener != null) {
            delListener.onItemCarNumDel(position);
        }
    }

    //GridView加号按钮点击
    void onGridAddClick(int position, View v) {
        if (addListener != null) {
            addListener.onItemCarNumAdd(position);
        }
    }

    /**
     * Picks the branch by the holder's class, which onCreateViewHolder chose from the view type.
     * Every branch resets visibility and enabled state explicitly, because a recycled holder still
     * shows whatever the previous item left. The lambdas and FlowAdapter callbacks capture
     * position, so they report the index as of this bind.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ViewLinerViewHolder) {

            //加载图片
            Glide.with(context).load(dataList.get(position).getUrlAddr()).into(((ViewLinerViewHolder) holder).imgSearchlinearPic);
            //加载名称
            String name = dataList.get(position).getName();
            // Replaces a null or empty name with an empty string before setText.
            if (TextUtils.isEmpty(name)) {
                name = "";
            }
            ((ViewLinerViewHolder) holder).tvSearchlinearName.setText(name);
            //加载规格
            String uom = dataList.get(position).getUom();
            // Empty parts are replaced so that concatenation never prints the text null. For
            // example, uom "box" with no model shows "box()", and both missing show "()".
            if (TextUtils.isEmpty(uom)) {
                uom = "";
            }
            String model = dataList.get(position).getModel();
            if (TextUtils.isEmpty(model)) {
                model = "";
            }
            ((ViewLinerViewHolder) holder).tvSearchlinearFormat.setText(uom + "(" + model + ")");
            //加载价格
            double netPrice = dataList.get(position).getNetPrice();
            // Always shows two decimals: 3 becomes "3.00", 12.5 becomes "12.50", and the 0 before
            // the point gives 0.5 as "0.50".
            DecimalFormat df = new DecimalFormat("#0.00");
            String s1 = df.format(netPrice);
            ((ViewLinerViewHolder) holder).tvSearchlinearPrice.setText("¥" + s1);
            //加载库存
            ((ViewLinerViewHolder) holder).tvSearchlinearStock.setText("库存：" + dataList.get(position).getActualQty());
            //加载商品标签
            String goodsNameExtend = dataList.get(position).getGoodsNameExtend();
            // A missing tag hides its TextView completely instead of leaving a gap. The VISIBLE in
            // the else branch undoes a GONE left by an earlier item.
            if (TextUtils.isEmpty(goodsNameExtend)) {
                ((ViewLinerViewHolder) holder).tvSearchlinearType.setVisibility(View.GONE);
            } else {
                ((ViewLinerViewHolder) holder).tvSearchlinearType.setVisibility(View.VISIBLE);
                ((ViewLinerViewHolder) holder).tvSearchlinearType.setText(goodsNameExtend);
            }
            //加载购物车要货数量
            ((ViewLinerViewHolder) holder).tvSearchlinearNum.setText(String.valueOf(dataList.get(position).getCartQty()));

            //加载退货标志
            String resalableFlg = dataList.get(position).getResalableFlg();
            // The return icon is hidden only for the exact flag "Y". A null, empty or any other
            // value, including a lowercase "y", shows it.
            if (!TextUtils.isEmpty(resalableFlg) && resalableFlg.equals("Y")) {
                ((ViewLinerViewHolder) holder).imgSearchLinearBack.setVisibility(View.GONE);
            } else {
                ((ViewLinerViewHolder) holder).imgSearchLinearBack.setVisibility(View.VISIBLE);
            }

            //加载促销
            inflater = LayoutInflater.from(context);
            ((ViewLinerViewHolder) holder).viewSearchlinearDashline.setVisibility(View.VISIBLE);
            ((ViewLinerViewHolder) holder).rlSearchlinearPromotion.setVisibility(View.VISIBLE);
            // Dash line and promotion area are made visible first, and hidden again only when the
            // item has no promotion list at all. An empty but non-null list keeps them visible.
            if (dataList.get(position).getPromotionDescs() != null) {
                ((ViewLinerViewHolder) holder).flowlayoutSearchlinear.clearViews();
                ((ViewLinerViewHolder) holder).flowlayoutSearchlinear.setAdapter(new FlowAdapter(dataList.get(position).getPromotionDescs()) {
                    @Override
                    public View getView(int childPosition) {
                        // childPosition indexes the item's promotion list. The list is read again
                        // through dataList at the captured position, not through the list handed
                        // to FlowAdapter.
                        View view = inflater.inflate(R.layout.item_searchresult_view_item_active, null);
                        ((TextView) view.findViewById(R.id.tv_item_searchresult_item_name)).setText(dataList.get(position).getPromotionDescs().get(childPosition));
                        return view;
                    }
                });
            } else {
                ((ViewLinerViewHolder) holder).viewSearchlinearDashline.setVisibility(View.GONE);
                ((ViewLinerViewHolder) holder).rlSearchlinearPromotion.setVisibility(View.GONE);
            }

            //启用按钮
            ((ViewLinerViewHolder) holder).imgSearchlinearDel.setClickable(true);
            ((ViewLinerViewHolder) holder).imgSearchlinearDel.setEnabled(true);
            ((ViewLinerViewHolder) holder).imgSearchlinearAdd.setClickable(true);
            ((ViewLinerViewHolder) holder).imgSearchlinearAdd.setEnabled(true);

            // Buttons are enabled above, then disabled by rule: minus when the cart quantity is 0
            // or less, plus once it reaches the stock. For example, cartQty 0 with actualQty 0
            // disables both, and cartQty 2 with actualQty 5 leaves both enabled.
            if (dataList.get(position).getCartQty() <= 0) {
                ((ViewLinerViewHolder) holder).imgSearchlinearDel.setClickable(false);
                ((ViewLinerViewHolder) holder).imgSearchlinearDel.setEnabled(false);
            }

            if (dataList.get(position).getCartQty() >= dataList.get(position).getActualQty()) {
                ((ViewLinerViewHolder) holder).imgSearchlinearAdd.setClickable(false);
                ((ViewLinerViewHolder) holder).imgSearchlinearAdd.setEnabled(false);
            }

            ((ViewLinerViewHolder) holder).tvSearchlinearNum.setOnClickListener((v) -> onLinerNumClick(position, v));
            ((ViewLinerViewHolder) holder).imgSearchlinearDel.setOnClickListener((v) -> onLinerDelClick(position, v));
            ((ViewLinerViewHolder) holder).imgSearchlinearAdd.setOnClickListener((v) -> onLinerAddClick(position, v));

            // Stores the position that onClick reads. It must be set on every bind, because a
            // recycled row view still carries the previous item's position.
            holder.itemView.setTag(position);

        } else if (holder instanceof ViewGrideViewHolder) {
            //加载图片
            Glide.with(context).load(dataList.get(position).getUrlAddr()).into(((ViewGrideViewHolder) holder).imgSearchgridPic);
            //加载名称
            String name = dataList.get(position).getName();
            if (TextUtils.isEmpty(name)) {
                name = "";
            }
            ((ViewGrideViewHolder) holder).tvSearchgridName.setText(name);
            //加载规格
            String uom = dataList.get(position).getUom();
            if (TextUtils.isEmpty(uom)) {
                uom = "";
            }
            String model = dataList.get(position).getModel();
            if (TextUtils.isEmpty(model)) {
                model = "";
            }
            ((ViewGrideViewHolder) holder).tvSearchgridFormat.setText(uom + "(" + model + ")");
            //加载价格
            double netPrice = dataList.get(position).getNetPrice();
            DecimalFormat df2 = new DecimalFormat("#0.00");
            String s2 = df2.format(netPrice);
            ((ViewGrideViewHolder) holder).tvSearchgridPrice.setText("¥" + s2);
            //加载商品标签
            String goodsNameExtend = dataList.get(position).getGoodsNameExtend();
            if (TextUtils.isEmpty(goodsNameExtend)) {
                ((ViewGrideViewHolder) holder).tvSearchgridType.setVisibility(View.GONE);
            } else {
                ((ViewGrideViewHolder) holder).tvSearchgridType.setVisibility(View.VISIBLE);
                ((ViewGrideViewHolder) holder).tvSearchgridType.setText(goodsNameExtend);
            }
            //加载购物车要货数量
            ((ViewGrideViewHolder) holder).tvSearchgridNum.setText(String.valueOf(dataList.get(position).getCartQty()));

            //加载退货标志
            String resalableFlg = dataList.get(position).getResalableFlg();
            if (!TextUtils.isEmpty(resalableFlg) && resalableFlg.equals("Y")) {
                ((ViewGrideViewHolder) holder).img_searchgrid_backstore.setVisibility(View.GONE);
            } else {
                ((ViewGrideViewHolder) holder).img_searchgrid_backstore.setVisibility(View.VISIBLE);
            }

            //加载促销
            inflater = LayoutInflater.from(context);
            ((ViewGrideViewHolder) holder).flowlayotSearchGrid.clearViews();
            // Unlike the list branches, the grid clears its chips whether or not the item has
            // promotions, and it has no dash line or container to hide.
            if (dataList.get(position).getPromotionDescs() != null) {
                ((ViewGrideViewHolder) holder).flowlayotSearchGrid.setAdapter(new FlowAdapter(dataList.get(position).getPromotionDescs()) {
                    @Override
                    public View getView(int childPosition) {
                        View view = inflater.inflate(R.layout.item_searchresult_view_grid_item_active, null);
                        ((TextView) view.findViewById(R.id.tv_item_searchresult_item_name)).setText(dataList.get(position).getPromotionDescs().get(childPosition));
                        return view;
                    }
                });
            }

            //启用按钮
            ((ViewGrideViewHolder) holder).imgSearchgridDel.setClickable(true);
            ((ViewGrideViewHolder) holder).imgSearchgridDel.setEnabled(true);
            ((ViewGrideViewHolder) holder).imgSearchgridAdd.setClickable(true);
            ((ViewGrideViewHolder) holder).imgSearchgridAdd.setEnabled(true);

            if (dataList.get(position).getCartQty() <= 0) {
                ((ViewGrideViewHolder) holder).imgSearchgridDel.setClickable(false);
                ((ViewGrideViewHolder) holder).imgSearchgridDel.setEnabled(false);
            }

            // Same rule as the list row: plus is disabled when cartQty is at or above actualQty,
            // for example 5 of 5.
            if (dataList.get(position).getCartQty() >= dataList.get(position).getActualQty()) {
                ((ViewGrideViewHolder) holder).imgSearchgridAdd.setClickable(false);
                ((ViewGrideViewHolder) holder).imgSearchgridAdd.setEnabled(false);
            }

            ((ViewGrideViewHolder) holder).tvSearchgridNum.setOnClickListener((v) -> onGridNumClick(position, v));
            ((ViewGrideViewHolder) holder).imgSearchgridDel.setOnClickListener((v) -> onGridDelClick(position, v));
            ((ViewGrideViewHolder) holder).imgSearchgridAdd.setOnClickListener((v) -> onGridAddClick(position, v));

            // Position tag for onClick, refreshed on every bind for the same reason as in the list
            // branch.
            holder.itemView.setTag(position);
        } else if (holder instanceof ViewLiner2ViewHolder) {
            //加载名称
            String name = dataList.get(position).getName();
            // This row has no picture. Unlike the other branches, it always shows the tag
            // TextView, and writes "[空]" when the item has no tag.
            if (TextUtils.isEmpty(name)) {
                name = "";
            }
            ((ViewLiner2ViewHolder) holder).tvSearchlinear2Name.setText(name);
            //加载规格
            String uom = dataList.get(position).getUom();
            if (TextUtils.isEmpty(uom)) {
                uom = "";
            }
            String model = dataList.get(position).getModel();
            if (TextUtils.isEmpty(model)) {
                model = "";
            }
            ((ViewLiner2ViewHolder) holder).tvSearchlinear2Format.setText(uom + "(" + model + ")");
            //加载价格
            double netPrice = dataList.get(position).getNetPrice();
            DecimalFormat df = new DecimalFormat("#0.00");
            String s1 = df.format(netPrice);
            ((ViewLiner2ViewHolder) holder).tvSearchlinear2Price.setText("¥" + s1);
            //加载库存
            ((ViewLiner2ViewHolder) holder).tvSearchlinear2Stock.setText("库存：" + dataList.get(position).getActualQty());
            //加载商品标签
            String goodsNameExtend = dataList.get(position).getGoodsNameExtend();
            ((ViewLiner2ViewHolder) holder).tvSearchlinear2Type.setText(TextUtils.isEmpty(goodsNameExtend) ? "[空]" : dataList.get(position).getGoodsNameExtend());
            //加载购物车要货数量
            ((ViewLiner2ViewHolder) holder).tvSearchlinear2Num.setText(String.valueOf(dataList.get(position).getCartQty()));

            //加载退货标志
            String resalableFlg = dataList.get(position).getResalableFlg();
            // The return icon uses the same rule as the other rows: it is hidden only for "Y".
            if (!TextUtils.isEmpty(resalableFlg) && resalableFlg.equals("Y")) {
                ((ViewLiner2ViewHolder) holder).imgSearchlinear2Back.setVisibility(View.GONE);
            } else {
                ((ViewLiner2ViewHolder) holder).imgSearchlinear2Back.setVisibility(View.VISIBLE);
            }

            //加载促销
            inflater = LayoutInflater.from(context);
            ((ViewLiner2ViewHolder) holder).viewSearchlinear2Dashline.setVisibility(View.VISIBLE);
            ((ViewLiner2ViewHolder) holder).rlSearchlinear2Promotion.setVisibility(View.VISIBLE);
            // Same show-then-hide handling of the promotion area as the first list row.
            if (dataList.get(position).getPromotionDescs() != null) {
                ((ViewLiner2ViewHolder) holder).flowlayoutSearchlinear2.clearViews();
                ((ViewLiner2ViewHolder) holder).flowlayoutSearchlinear2.setAdapter(new FlowAdapter(dataList.get(position).getPromotionDescs()) {
                    @Override
                    public View getView(int childPosition) {
                        View view = inflater.inflate(R.layout.item_searchresult_view_item_active, null);
                        ((TextView) view.findViewById(R.id.tv_item_searchresult_item_name)).setText(dataList.get(position).getPromotionDescs().get(childPosition));
                        return view;
                    }
                });
            } else {
                ((ViewLiner2ViewHolder) holder).viewSearchlinear2Dashline.setVisibility(View.GONE);
                ((ViewLiner2ViewHolder) holder).rlSearchlinear2Promotion.setVisibility(View.GONE);
            }

            ((ViewLiner2ViewHolder) holder).imgSearchlinear2Del.setClickable(true);
            ((ViewLiner2ViewHolder) holder).imgSearchlinear2Del.setEnabled(true);
            ((ViewLiner2ViewHolder) holder).imgSearchlinear2Add.setClickable(true);
            ((ViewLiner2ViewHolder) holder).imgSearchlinear2Add.setEnabled(true);

            // Minus is disabled at a quantity of 0 or less, and plus once the quantity reaches
            // actualQty, after both were enabled above.
            if (dataList.get(position).getCartQty() <= 0) {
                ((ViewLiner2ViewHolder) holder).imgSearchlinear2Del.setClickable(false);
                ((ViewLiner2ViewHolder) holder).imgSearchlinear2Del.setEnabled(false);
            }

            if (dataList.get(position).getCartQty() >= dataList.get(position).getActualQty()) {
                ((ViewLiner2ViewHolder) holder).imgSearchlinear2Add.setClickable(false);
                ((ViewLiner2ViewHolder) holder).imgSearchlinear2Add.setEnabled(false);
            }

            ((ViewLiner2ViewHolder) holder).tvSearchlinear2Num.setOnClickListener((v) -> onLiner2NumClick(position, v));
            ((ViewLiner2ViewHolder) holder).imgSearchlinear2Del.setOnClickListener((v) -> onLiner2DelClick(position, v));
            ((ViewLiner2ViewHolder) holder).imgSearchlinear2Add.setOnClickListener((v) -> onLiner2AddClick(position, v));

            // Position tag for onClick, which must be rewritten on each bind.
            holder.itemView.setTag(position);

        }

    }

    /**
     * Each layout is inflated with parent and attachToRoot false, so the row gets the
     * RecyclerView's layout params while RecyclerView adds it itself.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // holder stays null if viewType matches none of the three constants.
        RecyclerView.ViewHolder holder = null;
        if (viewType == TYPE_LINER) {
            View inflate_linear = LayoutInflater.from(context).inflate(R.layout.item_searchresult_view_liner01, parent, false);
            // The adapter handles row taps itself in onClick, which needs the position tag set
            // later in onBindViewHolder.
            inflate_linear.setOnClickListener(this);
            holder = new ViewLinerViewHolder(inflate_linear);
        } else if (viewType == TYPE_GRID) {
            View inflate_grid = LayoutInflater.from(context).inflate(R.layout.item_searchresult_view_grid, parent, false);
            inflate_grid.setOnClickListener(this);
            holder = new ViewGrideViewHolder(inflate_grid);
        } else if (viewType == TYPE_LINER2) {
            View inflate_linear2 = LayoutInflater.from(context).inflate(R.layout.item_searchresult_view_liner02, parent, false);
            inflate_linear2.setOnClickListener(this);
            holder = new ViewLiner2ViewHolder(inflate_linear2);
        }
        return holder;
    }

    /*****************listView2对应的的ViewHolder***********************/

    public class ViewLiner2ViewHolder extends RecyclerView.ViewHolder {
        /**
         * These fields are filled by ResultAdapter$ViewLiner2ViewHolder$$ViewBinder through
         * ButterKnife.bind, which assigns them by these exact names.
         */
        @Bind(R.id.tv_searchlinear2_name)
        TextView tvSearchlinear2Name;
        @Bind(R.id.tv_searchlinear2_type)
        TextView tvSearchlinear2Type;
        @Bind(R.id.tv_searchlinear2_format)
        TextView tvSearchlinear2Format;
        @Bind(R.id.tv_searchlinear2_price)
        TextView tvSearchlinear2Price;
        @Bind(R.id.view_searchlinear2_dashline)
        View viewSearchlinear2Dashline;
        @Bind(R.id.rl_searchlinear2_promotion)
        RelativeLayout rlSearchlinear2Promotion;
        @Bind(R.id.flowlayot_searchlinear2)
        AutoFlowLayout flowlayoutSearchlinear2;
        @Bind(R.id.tv_searchlinear2_stock)
        TextView tvSearchlinear2Stock;
        @Bind(R.id.img_searchlinear2_del)
        ImageView imgSearchlinear2Del;
        @Bind(R.id.img_searchlinear2_add)
        ImageView imgSearchlinear2Add;
        @Bind(R.id.tv_searchlinear2_num)
        TextView tvSearchlinear2Num;
        @Bind(R.id.img_searchlinear2_back)
        ImageView imgSearchlinear2Back;

        public ViewLiner2ViewHolder(View itemView) {
            super(itemView);
            // bind must come before the next statement, because tvSearchlinear2Num is null until
            // ButterKnife fills it.
            ButterKnife.bind(this, itemView);
            // onBindViewHolder sets its own listener on this text view on every bind, which
            // replaces this one.
            tvSearchlinear2Num.setOnClickListener(ResultAdapter.this);
        }
    }

    /*****************gridView对应的的ViewHolder***********************/

    public class ViewGrideViewHolder extends RecyclerView.ViewHolder {

        /**
         * Filled by ResultAdapter$ViewGrideViewHolder$$ViewBinder when the constructor calls
         * ButterKnife.bind.
         */
        @Bind(R.id.img_searchgrid_pic)
        ImageView imgSearchgridPic;
        @Bind(R.id.tv_searchgrid_name)
        TextView tvSearchgridName;
        @Bind(R.id.tv_searchgrid_type)
        TextView tvSearchgridType;
        @Bind(R.id.img_searchgrid_backstore)
        ImageView img_searchgrid_backstore;
        @Bind(R.id.tv_searchgrid_format)
        TextView tvSearchgridFormat;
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

        public ViewGrideViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Like the second list holder, this listener is replaced when onBindViewHolder sets
            // the quantity lambda.
            tvSearchgridNum.setOnClickListener(ResultAdapter.this);
        }
    }

    /*****************listView对应的的ViewHolder***********************/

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

        /**
         * Unlike the other two holders, this constructor sets no listener on the quantity text;
         * onBindViewHolder attaches one on each bind.
         */
        public ViewLinerViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
