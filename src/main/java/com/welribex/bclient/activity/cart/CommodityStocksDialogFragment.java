/*
 * Shows cart goods in an expandable list, taken as a serialized list under the argument "key",
 * with every group expanded and group clicks consumed so groups stay open. Adapter events for
 * checking and changing quantities go to a CartPresenter, whose callbacks onItemCheckedUpdated and
 * onGoodsQuantityUpdated write the result back into the adapter. initListener needs initView to
 * have run first, since it uses the adapter created there. The host hears about confirmation and
 * dismissal through DialogCallBack, and onStart sizes the window to 85% of the display width.
 */
package com.welribex.bclient.activity.cart;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ExpandableListView;

import butterknife.Bind;

import com.welribex.bclient.Constants;
import com.welribex.bclient.R;
import com.welribex.bclient.activity.base.BaseDialogMvpFragment;
import com.welribex.bclient.bean.CartCommodityStocks;
import com.welribex.bclient.bean.CartGoodsPromotion;
import com.welribex.bclient.bean.CartResult;
import com.welribex.bclient.bean.ConfirmOrderInfo;
import com.welribex.bclient.dialog.CartNumEditDialog;
import com.welribex.bclient.utils.T;

import java.util.List;

public class CommodityStocksDialogFragment extends BaseDialogMvpFragment implements CartContract.CartView {

    @Bind(R.id.list_goods)
    ExpandableListView mList;
    @Bind(R.id.confirm)
    Button mConfirm;

    private List<CartCommodityStocks> stocks = null;
    private CommodityStocksAdapter adapter;
    /**
     * Set through setDialogCallBack; while it is null the confirm button does nothing and
     * dismissal is reported to no one.
     */
    public DialogCallBack dialogCallBack;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_commodity_stocks_fragment;
    }

    public interface DialogCallBack {
        void onConfirm();

        void onDismissed();
    }

    /**
     * Returns the fragment so the call can be chained after construction.
     */
    public CommodityStocksDialogFragment setDialogCallBack(DialogCallBack callback) {
        this.dialogCallBack = callback;
        return this;
    }

    @Override
    public void initView() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            stocks = (List<CartCommodityStocks>) arguments.getSerializable("key");
        }
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        adapter = new CommodityStocksAdapter();
        mList.setAdapter(adapter);
        adapter.addStocks(stocks);
        // Expands each group once after the stocks are loaded; together with the group click
        // listener below, which returns true to consume the click, the groups never collapse.
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            mList.expandGroup(i);
        }
    }

    @Override
    public void initListener() {
        mList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
                return true;
            }
        });
        mConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onConfirmClick(view);
            }
        });
        adapter.setClickListener(new CommodityStocksAdapter.OnClickListener() {
            @Override
            public void onSelectAll() {

            }

            @Override
            public void onPromotionClick(CartGoodsPromotion goods) {

            }

            @Override
            public void onItemClick(View view, CartGoodsPromotion goods) {

            }

            @Override
            public void onCheckChanged(int group, int child, String code, boolean checked) {
                ((CartPresenter) presenter).updateItemChecked(group, child, code, checked);
            }

            // Quantity updates carry a signed change as a string, so one tap here lowers the
            // quantity by one.
            @Override
            public void onDeleteClick(CartGoodsPromotion goods) {
                ((CartPresenter) presenter).updateGoodsQuantity(goods, "-1");
            }

            @Override
            public void onAddClick(CartGoodsPromotion goods) {
                // The increment is refused once the current quantity reaches
                // Constants.MAX_QUANTITY, so this path sends no request beyond it.
                if (goods.getGoodsInfo().getUomQty() >= Constants.MAX_QUANTITY){
                    T.show(R.string.cart_edit_max_num);
                }else {
                    ((CartPresenter) presenter).updateGoodsQuantity(goods, "1");
                }

            }

            @Override
            public void onAllChecked(boolean checked) {

            }

            @Override
            public void onNumClick(CartGoodsPromotion cartGoodsPromotion) {
                showNumEditDialog(cartGoodsPromotion);
            }

            @Override
            public void onRemoveClick(CartGoodsPromotion goods) {

            }

            @Override
            public void onGroupCheckChanged(int group, String code, boolean checked) {

            }

            @Override
            public void onGoodsClick(CartGoodsPromotion goods) {

            }

            @Override
            public void onDetailClick(CartGoodsPromotion goods) {

            }

            @Override
            public void onCheckout() {

            }
        });
    }

    /**
     * Opens the number editor with the current quantity and an upper limit, then routes the
     * entered value to validateAndUpdateQty. Under a "WEBPROMC" promotion the kit quantity and the
     * goods' available quantity are used; under any other promotion the available quantity is
     * capped by the promotion's remaining maximum, e.g. available 20 and remaining 6 gives a limit
     * of 6.
     */
    private void showNumEditDialog(final CartGoodsPromotion cartGoodsPromotion) {
        int uomQty;
        int atpQty;
        boolean isPromotion = false;
        if (cartGoodsPromotion.getPromotionInfo() != null) {
            isPromotion = true;
            if ("WEBPROMC".equals(cartGoodsPromotion.getPromotionInfo().getMasCode())) {
                atpQty = cartGoodsPromotion.getGoodsInfo().getAtpQty();
                uomQty = cartGoodsPromotion.getPromotionInfo().getKitUomQty();
            } else {
                atpQty = Math.min(cartGoodsPromotion.getGoodsInfo().getAtpQty(), cartGoodsPromotion.getPromotionInfo().getLeftMaxQty());
                uomQty = cartGoodsPromotion.getGoodsInfo().getUomQty();
            }
        } else {
            atpQty = cartGoodsPromotion.getGoodsInfo().getAtpQty();
            uomQty = cartGoodsPromotion.getGoodsInfo().getUomQty();
        }
        // Stops before the editor opens when the quantity is already at or over the maximum.
        if (uomQty >= Constants.MAX_QUANTITY){
            T.show(R.string.cart_edit_max_num);
            return;
        }
        CartNumEditDialog dialog = new CartNumEditDialog();
        Bundle args = new Bundle();
        args.putInt("key_num", uomQty);
        args.putInt("key_count", atpQty);
        args.putBoolean("key_promotion", isPromotion);
        dialog.setArguments(args);
        dialog.setListener(new CartNumEditDialog.OnDialogFragmentLister() {
            @Override
            public void onResult(String result) {
                validateAndUpdateQty(cartGoodsPromotion, result);
            }
        });
        // Shown through the activity's fragment manager, not this fragment's child manager.
        dialog.show(getActivity().getFragmentManager(), "dialog");
    }

    @Override
    public void initData() {

    }

    @Override
    public CartPresenter createPresenter() {
        return new CartPresenter(this);
    }

    @Override
    public void showError(String msg) {

    }

    /**
     * Tells the host before the base class handles the dismissal; this also runs after a confirm,
     * so the host then gets onConfirm followed by onDismissed.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        if (dialogCallBack != null) {
            dialogCallBack.onDismissed();
        }
        super.onDismiss(dialog);
    }

    @Override
    public void showWarning(String msg) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showStockAlert(String message) {

    }

    @Override
    public void showCart(CartResult model) {
    }

    @Override
    public void showLowStockList(List<CartCommodityStocks> list) {
    }

    @Override
    public void showConfirmOrder(ConfirmOrderInfo model) {

    }

    @Override
    public void showMultiPayWayConfirm(ConfirmOrderInfo model) {

    }

    @Override
    public void showUnpaidDialog() {

    }

    @Override
    public void onItemCheckedUpdated(int group, int child) {
        // Flips the checked state at the position the presenter confirmed, keeping the adapter in
        // step with the presenter's update.
        adapter.toggleChecked(group, child);
    }

    @Override
    public void onGoodsDeleted(List<CartGoodsPromotion> promotionGoodsList, int size) {

    }

    @Override
    public void onGoodsQuantityUpdated(CartGoodsPromotion goodsPromotion, String qty) {
        // Applies the quantity the presenter reports back to the matching goods row.
        adapter.changeQty(goodsPromotion, qty);
    }

    /**
     * Turns an absolute quantity typed in the editor into a signed change for the presenter.
     * Without a promotion and with a minimum purchase above 1, a nonzero entry below that minimum
     * only shows a message, e.g. minimum 5 and entry 3. Otherwise a positive entry is compared
     * with the current quantity (the kit quantity under "WEBPROMC"): current 5 and entry 8 sends
     * "3", entry 2 sends "-3". An entry of 0 changes nothing.
     */
    void validateAndUpdateQty(CartGoodsPromotion goodsPromotion, String qty) {
        //  如果没有优惠 并且商品最小起定量大于1且输入的商品小于商品最小起定量且不等于0，提示商品最小起定量
        int i = Integer.valueOf(qty);
        if (goodsPromotion.getPromotionInfo() == null && goodsPromotion.getGoodsInfo().getPurchaseQty() > 1
                && i < goodsPromotion.getGoodsInfo().getPurchaseQty() && i != 0) {
            T.show(getString(R.string.goods_must_buy_count, goodsPromotion.getGoodsInfo().getPurchaseQty()));

        } else if (i > 0) {
            int need = i - (goodsPromotion.getPromotionInfo() != null ?
                    ("WEBPROMC".equals(goodsPromotion.getPromotionInfo().getMasCode()) ?
                            goodsPromotion.getPromotionInfo().getKitUomQty() :
                            goodsPromotion.getGoodsInfo().getUomQty()) :
                    goodsPromotion.getGoodsInfo().getUomQty());
            // Skips the presenter call when the entry equals the current quantity.
            if (need != 0) {
                ((CartPresenter) presenter).updateGoodsQuantity(goodsPromotion, String.valueOf(need));
            }
        }

    }

    /**
     * Dismisses only when a callback is set, right after notifying it.
     */
    void onConfirmClick(View view) {
        if (dialogCallBack != null) {
            dialogCallBack.onConfirm();
            dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No-title style with the app's dialog theme, set in onCreate so it applies before the
        // dialog is built.
        setStyle(STYLE_NO_TITLE, R.style.LeWorkDialog);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Display defaultDisplay = getActivity().getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
            // Width is 85% of the display, truncated, e.g. 1080 pixels gives 918; the height
            // follows the content.
            attributes.width = (int) (defaultDisplay.getWidth() * 0.85);
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setAttributes(attributes);
        }
    }
}
