/*
 * Shows a list of hot-recommend goods beans in a RecyclerView, one row per bean, with name, price
 * split into whole and fractional parts, unit and model, image, stock and cart quantity. convert
 * fills each Holder from goodsList and attaches click handlers. The plus, minus and quantity
 * handlers only report the row position to listeners set through the three setters, while the cart
 * icon opens a quantity-selection fragment itself. setCartQty writes a new count into the shared
 * list and passes the item to setItem. goodsList holds the reference given to the constructor,
 * which is also handed to the superclass.
 */
package com.welribex.bclient.activity.category.hotrecommend;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welribex.bclient.R;
import com.welribex.bclient.activity.base.BaseRVAdapter;
import com.welribex.bclient.activity.base.BaseViewHolder;
import com.welribex.bclient.activity.category.GoodsCategoryInfoSelectedFragment;
import com.welribex.bclient.bean.categorys.HotRecommendGoodsBean;
import com.welribex.bclient.utils.GlideHelper;
import com.welribex.bclient.utils.T;

import java.util.List;

public class HotRecommendAdapter extends BaseRVAdapter<HotRecommendGoodsBean> {

    private OnItemCarNumsAdd addListener;
    private OnItemCarNumsDel delListener;
    private OnShowInputDialogFragment showInputListener;

    List<HotRecommendGoodsBean> goodsList ;

    /**
     * The raw List is stored in a typed field, so any element that is not a HotRecommendGoodsBean
     * throws ClassCastException when convert or setCartQty reads it.
     */
    public HotRecommendAdapter(Context context, @NonNull List goodses) {
        super(context, goodses);
        this.goodsList = goodses;
    }



    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_category_hotrecommend;
    }

    @Override
    public BaseViewHolder createBaseViewHolder(ViewGroup parent, int viewType) {
        return inflateHolder(parent, viewType);
    }

    /**
     * 修改对应position的cartQty的值
     * @param position
     * @param num
     */
    public void setCartQty(int position,int num){
        // position must be within goodsList or get throws; the bean is changed in place and the
        // same object goes to setItem.
        goodsList.get(position).cartQty = num;
        setItem(position,goodsList.get(position));
    }

    /**
     * Forwards only the position; with no listener set, nothing happens.
     */
    void notifyShowInputDialog(int position,View v){
        if (showInputListener != null) {
            showInputListener.onShowInput(position);
        }
    }

    /**
     * The handlers below capture the position at bind time, so a tap reports that index until the
     * row is bound again.
     */
    @Override
    public void convert(BaseViewHolder holder, final int position) {
        HotRecommendAdapter.Holder rvHolder = (Holder) holder;
        final HotRecommendGoodsBean entity = goodsList.get(position);

        rvHolder.mTvGoodsName.setText(entity.name);

        //无库存时显示不可用的购物车图片
        if (entity.actualQty>0){
            rvHolder.mIvShopCart.setImageResource(R.mipmap.icon_shopcart);
        }else {
            rvHolder.mIvShopCart.setImageResource(R.mipmap.icon_gouwuchedisable);
        }

        // Set regardless of stock; onCartClick decides between the dialog and the out-of-stock
        // message.
        rvHolder.mIvShopCart.setOnClickListener(v -> onCartClick(entity,v));

        // Splits at the first dot: "12.5" gives i=2, "￥12", and ".5" padded to ".50"; "12.05"
        // shows ".05" unchanged. Without a dot, "12" shows "￥12" and ".00"; a null or empty
        // netPrice takes the else branch, and null prints as "￥null".
        if (!TextUtils.isEmpty(entity.netPrice)&& entity.netPrice.contains(".")) {
            int i = entity.netPrice.indexOf(".");
            String yuang =  entity.netPrice.substring(0,i);
            rvHolder.mTvGoodsPrice.setText("￥"+yuang);
            String jiao =  entity.netPrice.substring(i, entity.netPrice.length());
            rvHolder.mTvGoodsPricePoint.setText(jiao.length()==2? (new StringBuffer(jiao) .append("0") ) :jiao);

        }else {
            rvHolder.mTvGoodsPrice.setText("￥"+entity.netPrice);
            rvHolder.mTvGoodsPricePoint.setText(".00");
        }

        String uom = "";
        if (!TextUtils.isEmpty(entity.uom)) {
            uom = entity.uom;
        }
        rvHolder.mTvStkc.setText(uom+"("+entity.model+")");

        // Prefers urlAddr and falls back to imgUrl only when urlAddr is null or empty.
        if (TextUtils.isEmpty(entity.urlAddr)) {
            GlideHelper.buildImageRequest(context, entity.imgUrl)
                    .into(rvHolder.mImgGoodsPic);
        }else {

            GlideHelper.buildImageRequest(context, entity.urlAddr)
                    .into(rvHolder.mImgGoodsPic);
        }
        rvHolder.tvSearchlinearStock.setText("库存："+entity. actualQty);
        rvHolder.tvHotrecommdModel.setText(TextUtils.isEmpty(entity.goodsNameExtend)? "[空]" :entity.goodsNameExtend );


        //购物车件数
        rvHolder.tvHotrecommendNum.setText(String.valueOf(entity.cartQty));
        // Both buttons are reset to enabled first because holders are reused; without this, a
        // recycled row would keep the disabled state left by an earlier item.
        rvHolder.imgHotrecommendDel.setClickable(true);
        rvHolder.imgHotrecommendDel.setEnabled(true);
        rvHolder.imgHotrecommendAdd.setClickable(true);
        rvHolder.imgHotrecommendAdd.setEnabled(true);
        // Example: cartQty 0 with actualQty 5 disables only minus; cartQty 3 with actualQty 3
        // disables only plus; cartQty 0 with actualQty 0 disables both.
        if (entity.cartQty<=0) {
            rvHolder.imgHotrecommendDel.setClickable(false);
            rvHolder.imgHotrecommendDel.setEnabled(false);
            rvHolder.imgHotrecommendAdd.setClickable(true);
            rvHolder.imgHotrecommendAdd.setEnabled(true);
        }
        if (entity.cartQty>=entity.actualQty) {
            rvHolder.imgHotrecommendAdd.setClickable(false);
            rvHolder.imgHotrecommendAdd.setEnabled(false);
        }

        rvHolder.tvHotrecommendNum.setOnClickListener(v -> {
            notifyShowInputDialog(position,v);
        });



        // A disabled view does not dispatch clicks, so the checks above keep this handler from
        // firing at the stock limit.
        rvHolder.imgHotrecommendAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (addListener!=null) {
                    addListener.onAdd(position);
                }
            }
        });
        rvHolder.imgHotrecommendDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (delListener!=null) {
                    delListener.onDel(position);
                }
            }
        });





    }



    /**
     * Each setter replaces the single stored listener; passing null turns those taps into no-ops,
     * since the handlers check for null.
     */
    public void setOnItemCarNumsAddListener(OnItemCarNumsAdd onItemCarNumsAddListener){
        this.addListener = onItemCarNumsAddListener;
    }


    public void setOnItemCarNumsDelListener(OnItemCarNumsDel onItemCarNumsDelListener) {
        this.delListener = onItemCarNumsDelListener;
    }

    public void setOnShowInputDialogListener(OnShowInputDialogFragment onShowInputListener) {
        this.showInputListener = onShowInputListener;
    }


    /**
     * 点击购物车,弹出选择数量.
     */
    void onCartClick(HotRecommendGoodsBean entity, View v) {
        // Uses stkC as the goods code when present, otherwise the bean's id.
        String stkc = "";
        if (TextUtils.isEmpty(entity.stkC)) {
            stkc = entity.id;

        }else {
            stkc = entity.stkC;
        }
        // The dialog is shown only with stock above zero, under the fragment tag "addGoodsCart";
        // otherwise a toast is shown.
        if (entity.actualQty> 0 ) {
            GoodsCategoryInfoSelectedFragment fragment = new GoodsCategoryInfoSelectedFragment(stkc,"jingpintuijian");

            // context must be an Activity, or this cast throws ClassCastException.
            fragment.show((((Activity)context)).getFragmentManager(),"addGoodsCart");
        }else {
            T.show(context.getString(R.string.stockisnotenough));
        }

    }


    /**
     * Every viewType gets the same layout, and parent supplies only the context.
     */
    public Holder inflateHolder(ViewGroup parent, int viewType){
        View v = View.inflate(parent.getContext(), R.layout.item_category_hotrecommend, null);
        return new Holder(v);

    }

    /**
     * Returns the same kind of holder as createBaseViewHolder, since both delegate to
     * inflateHolder.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return inflateHolder(parent,viewType);

    }


    /**
     * Its view fields are filled by ButterKnife.bind in the constructor, so they can be used as
     * soon as the holder exists.
     */
    static class Holder extends BaseViewHolder {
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

        //库存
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
            // Full width and wrapped height. Needed because inflateHolder passes no parent.
            itemView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            ButterKnife.bind(this,itemView);

        }

    }


    /**
     * These callbacks receive only the row position; the adapter changes no count itself when
     * plus, minus or the quantity text is tapped.
     */
    public interface OnItemCarNumsAdd{
        void onAdd(int position);
    }

    public interface OnItemCarNumsDel {
        void onDel(int position);
    }



    public interface OnShowInputDialogFragment {
        void onShowInput(int position);
    }



}
