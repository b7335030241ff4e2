/*
 * Binds search-result goods into rows showing image, name, price, unit and model, stock, and
 * current cart quantity. goodsList keeps the constructor's list, and convert reads items from it
 * by position. setCartQty and updateCartQty change an item's cartQty there before refreshing the
 * rows. Taps on plus, minus, or the quantity go to listeners set by the caller, which receive the
 * row position. A tap on the cart icon opens a picker fragment for that goods id.
 */
package com.welribex.bclient.activity.category.common;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welribex.bclient.R;
import com.welribex.bclient.activity.base.BaseRVAdapter;
import com.welribex.bclient.activity.base.BaseViewHolder;
import com.welribex.bclient.activity.category.GoodsCategoryInfoSelectedFragment;
import com.welribex.bclient.bean.categorys.CategoryGoodsListSearchBean;
import com.welribex.bclient.utils.GlideHelper;
import com.welribex.bclient.utils.T;

import java.util.List;

public class SearchGoodsAdapter extends BaseRVAdapter implements View.OnClickListener {

    /**
     * Indexed directly by convert and by the cart setters, so its positions must line up with the
     * rows the base adapter shows.
     */
    List<CategoryGoodsListSearchBean> goodsList;

    /**
     * Raw list, assigned unchecked. Its elements must be CategoryGoodsListSearchBean, or convert
     * fails when it reads them.
     */
    public SearchGoodsAdapter(Context context, @NonNull List items) {
        super(context, items);
        goodsList = items;
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_category_hotrecommend;
    }

    @Override
    public BaseViewHolder createBaseViewHolder(ViewGroup parent, int viewType) {
        // Both creation paths return a Holder, because convert casts every holder to that type.
        return newHolder(parent, viewType);
    }

    public void setCartQty(int position,int qty){
        goodsList.get(position).cartQty = qty;
        // Writes the new quantity into the item, then hands that same item back to the base
        // adapter's setItem.
        setItem(position,goodsList.get(position));
    }
    @Override
    public void convert(BaseViewHolder holder, final int position) {
        Holder viewHolder = (Holder) holder;
        final CategoryGoodsListSearchBean item = goodsList.get(position);
        viewHolder.mTvGoodsName.setText(item.name);
        // Splits the price string at the point. For "12.5", pointIndex is 2, so it shows "￥12" and
        // ".5", which becomes ".50". "12.345" keeps ".345". "12" has no point and shows "￥12" with
        // ".00".
        if(item.netPrice.contains(".")){
            int pointIndex = item.netPrice.indexOf(".");
            String intPricestr = item.netPrice.substring(0,pointIndex);
            viewHolder.mTvGoodsPrice.setText("￥"+intPricestr);
            String pointPrice = item.netPrice.substring(pointIndex,item.netPrice.length());
            // pad a single decimal digit to two places
            if (pointPrice.length() == 2){
                pointPrice = new StringBuffer(pointPrice).append("0").toString();
            }
            viewHolder.mTvGoodsPricePoint.setText(pointPrice);
        }else {
            viewHolder.mTvGoodsPrice.setText("￥"+item.netPrice);
            viewHolder.mTvGoodsPricePoint.setText(".00");
        }
        // An empty or null uom gives just "(model)". For example, uom "box" and model "A1" show
        // "box(A1)".
        String strStkc = TextUtils.isEmpty(item.uom) ? "" : item.uom ;
        viewHolder.mTvStkc.setText(strStkc+"("+item.model+")");
        GlideHelper.buildImageRequest(context,item.urlAddr).into(viewHolder.mImgGoodsPic);
        if (item.actualQty > 0) {
            viewHolder.mIvShopCart.setImageResource(R.mipmap.icon_shopcart);
        } else {
            viewHolder.mIvShopCart.setImageResource(R.mipmap.icon_gouwuchedisable);
        }
        // The icon is still clickable at zero stock. onGoodsCartClicked then only shows the stock
        // message.
        viewHolder.mIvShopCart.setOnClickListener(v ->onGoodsCartClicked(item,v));
        // Each bind attaches a fresh listener that captures the position at bind time. It replaces
        // the one set in Holder's constructor.
        viewHolder.tvHotrecommendNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (inputNumsListener != null){
                    inputNumsListener.onInputNums(position);
                }
            }
        });
        viewHolder.tvSearchlinearStock.setText("库存："+item.actualQty);
        viewHolder.tvHotrecommdModel.setText(TextUtils.isEmpty(item.goodsNameExtend) ? "[空]": item.goodsNameExtend);
        // Rows are recycled, so both buttons are enabled first. Otherwise a button disabled for an
        // earlier item would stay disabled.
        viewHolder.imgHotrecommendDel.setClickable(true);
        viewHolder.imgHotrecommendDel.setEnabled(true);
        viewHolder.imgHotrecommendAdd.setClickable(true);
        viewHolder.imgHotrecommendAdd.setEnabled(true);
        // cartQty 0 disables minus. cartQty 5 with actualQty 5 disables plus. With actualQty 0 and
        // cartQty 0, both are disabled.
        if (item.cartQty <= 0) {
            viewHolder.imgHotrecommendDel.setClickable(false);
            viewHolder.imgHotrecommendDel.setEnabled(false);
        }
        if (item.cartQty >= item.actualQty) {
            viewHolder.imgHotrecommendAdd.setClickable(false);
            viewHolder.imgHotrecommendAdd.setEnabled(false);
        }
        viewHolder.tvHotrecommendNum.setText(String.valueOf(item.cartQty));
        viewHolder.imgHotrecommendAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (addListener != null){
                    addListener.onItemAdd(position);
                }
            }
        });
        viewHolder.imgHotrecommendDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (delListener != null){
                    delListener.onItemDel(position);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    class Holder extends BaseViewHolder {

        @Bind(R.id.iv_hotrecommd_goodpic)
        ImageView mImgGoodsPic;
        @Bind(R.id.tv_hotrecommend_goodname)
        TextView mTvGoodsName;
        @Bind(R.id.tv_hotrecommend_goodpricebold)
        TextView mTvGoodsPrice;
        @Bind(R.id.tv_hotrecommend_goodpricepoint)
        TextView mTvGoodsPricePoint;
        @Bind(R.id.tv_hotrecommend_shopcart)
        ImageView mIvShopCart;
        @Bind(R.id.tv_hotrecommend_stkc)
        TextView mTvStkc;
        @Bind(R.id.tv_hotrecommend_num)
        TextView tvHotrecommendNum;
        @Bind(R.id.tv_searchlinear_stock)
        TextView tvSearchlinearStock;
        @Bind(R.id.tv_hotrecommd_model)
        TextView tvHotrecommdModel;
        @Bind(R.id.img_hotrecommend_del)
        ImageView imgHotrecommendDel;
        @Bind(R.id.img_hotrecommend_add)
        ImageView imgHotrecommendAdd;

        public Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Overridden in convert by the listener that forwards to inputNumsListener.
            tvHotrecommendNum.setOnClickListener(SearchGoodsAdapter.this);
        }
    }

    /**
     * The size picker opens only when stock is positive; context must be an Activity for the
     * cast.
     */
    void onGoodsCartClicked(CategoryGoodsListSearchBean item,View view) {
        if (item.actualQty > 0) {
            String goodsId = item.id;
            // Passes the goods id and a fixed tag string to the picker.
            GoodsCategoryInfoSelectedFragment sizeFragment = new GoodsCategoryInfoSelectedFragment(goodsId,"sousuojieguoye");
            Activity activity = (Activity) context;
            sizeFragment.show(activity.getFragmentManager(), "addGoodsCart");
        } else {
            T.show(context.getString(R.string.stockisnotenough));
        }
    }

    public Holder newHolder(ViewGroup parent, int viewType) {
        // The row is built from the same layout that getItemLayoutId returns. ButterKnife then
        // binds it inside the Holder constructor.
        View view = View.inflate(parent.getContext(), R.layout.item_category_hotrecommend, null);
        Holder holder = new Holder(view);
        return holder;
    }

    /**
     * Unlike setCartQty, this redraws every row, not just the changed one.
     */
    public void updateCartQty(int position, int cartQty) {
        goodsList.get(position).cartQty = cartQty;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return newHolder(parent, viewType);
    }

    /**
     * Receives the position of the row whose plus button was tapped.
     */
    public interface OnItemCarNumsAdd {
        void onItemAdd(int position);
    }

    /**
     * Receives the position of the row whose minus button was tapped.
     */
    public interface OnItemCarNumsDel {
        void onItemDel(int position);
    }

    /**
     * While a listener is unset, convert's null checks make the matching taps do nothing.
     */
    private OnItemCarNumsAdd addListener;
    private OnItemCarNumsDel delListener;

    public void setAddListener(OnItemCarNumsAdd addListener) {
        this.addListener = addListener;
    }


    public void setDelListener(OnItemCarNumsDel delListener) {
        this.delListener = delListener;
    }
    /**
     * Receives the position of the row whose quantity text was tapped.
     */
    public interface showInputNumsDiaolog {
        void onInputNums(int position);
    }
    private showInputNumsDiaolog inputNumsListener;
    public void setInputNumsListener(showInputNumsDiaolog inputListener) {
        this.inputNumsListener = inputListener;
    }

}
