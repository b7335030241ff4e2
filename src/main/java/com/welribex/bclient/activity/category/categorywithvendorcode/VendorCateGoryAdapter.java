/*
 * Binds goods rows for a RecyclerView. Each row shows the name, a split price, the unit and model,
 * an image, the stock and the quantity in the cart, with add and remove buttons enabled according
 * to cart quantity and stock. Clicks on add, remove and the quantity text are not handled here but
 * forwarded by row index to listeners the owner registers, and the cart icon opens an add-to-cart
 * dialog. The owner changes quantities through updateCartQty and updateActualQty, which edit the
 * list's items in place and then refresh that row.
 */
package com.welribex.bclient.activity.category.categorywithvendorcode;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;

import com.welribex.bclient.R;
import com.welribex.bclient.activity.base.BaseRVAdapter;
import com.welribex.bclient.activity.base.BaseViewHolder;
import com.welribex.bclient.activity.category.GoodsCategoryInfoSelectedFragment;
import com.welribex.bclient.bean.categorys.HotRecommendGoodsBean;
import com.welribex.bclient.utils.GlideHelper;
import com.welribex.bclient.utils.T;

import java.util.List;

public class VendorCateGoryAdapter extends BaseRVAdapter<HotRecommendGoodsBean> {


    private OnItemCarNumsAdd addListener;
    private OnItemCarNumsDel delListener;
    private OnShowInputDialogFragment inputDialogListener;
    /**
     * Holds the list given to the constructor; convert and both update methods index into it by
     * position.
     */
    List<HotRecommendGoodsBean> goodsList = null;

    public VendorCateGoryAdapter(Context context, @NonNull List<HotRecommendGoodsBean> list) {
        super(context, list);
        goodsList = list;
    }


    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_category_hotrecommend;
    }

    @Override
    public void convert(BaseViewHolder holder, int position) {
        HotRecommendGoodsBean mhrgb = goodsList.get(position);
        holder.setText2(R.id.tv_hotrecommend_goodname, mhrgb.name);
        holder.getImageView(R.id.tv_hotrecommend_shopcart).setOnClickListener(v -> showAddToCartDialog(mhrgb,v));
        // Splits the price at the first dot into a bold whole part and a decimal part: "12.5"
        // shows "￥12" and ".50", while "12" with no dot shows "￥12" and ".00".
        if (mhrgb.netPrice.contains(".")) {
            int i = mhrgb.netPrice.indexOf(".");
            String pricebolod = mhrgb.netPrice.substring(0, i);
            holder.setText2(R.id.tv_hotrecommend_goodpricebold, "￥" + pricebolod);
            CharSequence point = mhrgb.netPrice.substring(i, mhrgb.netPrice.length());
            // pad a single decimal digit to two places
            if (point.length() == 2) {
                point = new StringBuffer(point).append("0");
            }
            holder.setText2(R.id.tv_hotrecommend_goodpricepoint, point);
        } else {
            holder.setText2(R.id.tv_hotrecommend_goodpricebold, "￥" + mhrgb.netPrice);
            holder.setText2(R.id.tv_hotrecommend_goodpricepoint, ".00");
        }
        String uom = "";
        if (!TextUtils.isEmpty(mhrgb.uom)) {
            uom = mhrgb.uom;
        }
        // A blank unit becomes an empty string, so a row reads for example "box(500g)" or just
        // "(500g)".
        holder.setText2(R.id.tv_hotrecommend_stkc, uom + "(" + mhrgb.model + ")");

        // urlAddr is preferred as the image source, and imgUrl is used only when urlAddr is empty.
        if (TextUtils.isEmpty(mhrgb.urlAddr)) {
            GlideHelper.buildImageRequest(context,mhrgb.imgUrl).into(holder.getImageView(R.id.iv_hotrecommd_goodpic));
        } else {
            GlideHelper.buildImageRequest(context, mhrgb.urlAddr).into(holder.getImageView(R.id.iv_hotrecommd_goodpic));
        }
        holder.setText2(R.id.tv_searchlinear_stock, "库存：" + mhrgb.actualQty);
        holder.setText2(R.id.tv_hotrecommend_num, String.valueOf(mhrgb.cartQty));
        // Both buttons are reset to enabled first because row views are reused for other
        // positions, and the checks below only override that starting state.
        holder.getImageView(R.id.img_hotrecommend_del).setClickable(true);
        holder.getImageView(R.id.img_hotrecommend_del).setEnabled(true);
        holder.getImageView(R.id.img_hotrecommend_add).setClickable(true);
        holder.getImageView(R.id.img_hotrecommend_add).setEnabled(true);

        // With nothing in the cart, removal is disabled; the next check disables adding when the
        // cart already holds all the stock. So cartQty 0 with actualQty 5 enables only add, 5 with
        // 5 enables only remove, and 0 with 0 disables both.
        if (mhrgb.cartQty <= 0) {
            holder.getImageView(R.id.img_hotrecommend_del).setClickable(false);
            holder.getImageView(R.id.img_hotrecommend_del).setEnabled(false);
            holder.getImageView(R.id.img_hotrecommend_add).setClickable(true);
            holder.getImageView(R.id.img_hotrecommend_add).setEnabled(true);
        }

        if (mhrgb.cartQty >= mhrgb.actualQty) {
            holder.getImageView(R.id.img_hotrecommend_add).setClickable(false);
            holder.getImageView(R.id.img_hotrecommend_add).setEnabled(false);
        }



        // The listeners capture the position given to this bind, so the owner receives the row
        // index as of the last bind.
        holder.findView(R.id.tv_hotrecommend_num).setOnClickListener(v -> notifyInputDialog(position, v));

        holder.getImageView(R.id.img_hotrecommend_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (addListener != null) {
                    addListener.onAdd(position);
                }
            }
        });
        holder.getImageView(R.id.img_hotrecommend_del).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (delListener != null) {
                    delListener.onDel(position);
                }
            }
        });
    }

    /**
     * Sets a new stock ceiling on the row and hands the item back to the base adapter's setItem;
     * convert checks the add button against the new ceiling when the row is bound again.
     */
    public void updateActualQty(int index, int maxQty) {
        HotRecommendGoodsBean bean = goodsList.get(index);
        bean.actualQty = maxQty;
        setItem(index, goodsList.get(index));
    }

    /**
     * Stores the new cart quantity and asks RecyclerView to rebind that row, which refreshes the
     * number and the button states.
     */
    public void updateCartQty(int index, int currentValue) {
        HotRecommendGoodsBean bean = goodsList.get(index);
        bean.cartQty = currentValue;
        notifyItemChanged(index);
    }

    void notifyInputDialog(int index, View view) {
        if (inputDialogListener != null) {
            inputDialogListener.onShowInput(index);
        }
    }


    public void setAddListener(OnItemCarNumsAdd addListener) {
        this.addListener = addListener;
    }

    public void setDelListener(OnItemCarNumsDel delListener) {
        this.delListener = delListener;
    }

    public void setInputDialogListener(OnShowInputDialogFragment inputDialogListener) {
        this.inputDialogListener = inputDialogListener;
    }
    void showAddToCartDialog(HotRecommendGoodsBean mGroupGoodsBean, View view) {
        // stkC identifies the goods for the dialog when present, with id as the fallback.
        String id = TextUtils.isEmpty(mGroupGoodsBean.stkC) ? mGroupGoodsBean.id : mGroupGoodsBean.stkC;
        // Out-of-stock items show a toast instead of the dialog; context must be an Activity
        // for the cast to succeed.
        if (mGroupGoodsBean.actualQty > 0) {
            GoodsCategoryInfoSelectedFragment goodsCategoryInfoSelectedFragment = new GoodsCategoryInfoSelectedFragment(id, "jingpintuijian");
            goodsCategoryInfoSelectedFragment.show(((Activity) context).getFragmentManager(), "addGoodsCart");
        } else {
            T.show(context.getString(R.string.stockisnotenough));
        }
    }
    public interface OnItemCarNumsAdd {
        void onAdd(int position);
    }

    public interface OnItemCarNumsDel {
        void onDel(int position);
    }

    public interface OnShowInputDialogFragment {
        void onShowInput(int position);
    }

}
