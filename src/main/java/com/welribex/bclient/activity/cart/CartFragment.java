/*
 * Cart screen that shows the server's cart as an expandable list of vendor groups with goods rows,
 * plus a select-all box, a total and a settle or delete button. User actions go to CartPresenter,
 * whose callbacks on the CartView methods then change the adapter and views. Taps in the list come
 * back from the adapter through the CartAdapter.OnClickListener methods. The cart is reloaded on
 * each resume and each time the fragment is shown again, and the presenter is released in
 * onDestroyView. editMode switches the bottom bar between settling the checked goods and deleting
 * the goods ticked in edit mode.
 */
package com.welribex.bclient.activity.cart;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.welribex.bclient.R;
import com.welribex.bclient.activity.OrderListActivity;
import com.welribex.bclient.activity.SettlementActivity;
import com.welribex.bclient.activity.active.ActiveCommons;
import com.welribex.bclient.activity.base.SupportBaseFragment;
import com.welribex.bclient.activity.promotions.FlashSaleActivity;
import com.welribex.bclient.bean.CartCommodityStocks;
import com.welribex.bclient.bean.CartGoodsPromotion;
import com.welribex.bclient.bean.CartResult;
import com.welribex.bclient.bean.ConfirmOrderInfo;
import com.welribex.bclient.dialog.CartNumEditDialog;
import com.welribex.bclient.dialog.CommonPrimaryColorDialogFragment;
import com.welribex.bclient.utils.T;
import com.welribex.bclient.view.LoadingDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The cart: MainActivity's cart tab, and the page of ShopCartActivity (whose "key" extra, when true, shows the back button).
 * Check and quantity changes go to the server through CartPresenter first; the adapter is changed
 * only in the success callbacks. Edit mode ticks rows locally (edit flags) for deleting.
 */
public class CartFragment extends SupportBaseFragment implements CartContract.CartView, CartAdapter.OnClickListener {

    /**
     * This is the quantity cap: at or above it, both the quantity dialog and the plus button
     * refuse to open or add.
     */
    private static final int MAX_QTY = 99999;

    /**
     * The presenter is created anew with each view in onCreateView, and every server call goes
     * through it.
     */
    private CartPresenter presenter;
    private CartAdapter adapter;

    private Button editButton;
    private ExpandableListView listView;
    private TextView emptyView;
    private View bottomBar;
    private CheckBox checkAll;
    private TextView totalText;
    private Button settleButton;
    private Button deleteButton;

    private LoadingDialog loadingDialog;

    /**
     * This is true while the title's right button shows the done text and the bottom bar offers
     * delete instead of settle.
     */
    private boolean editMode;
    /**
     * The select-all state asked of the server; applied in onItemCheckedUpdated(-1, -1).
     */
    private boolean pendingCheckAll;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cart, container, false);
        ImageButton backButton = (ImageButton) view.findViewById(R.id.title_left_bt);
        ((TextView) view.findViewById(R.id.title_text_tv)).setText(R.string.cart_title);
        editButton = (Button) view.findViewById(R.id.title_right_bt);
        listView = (ExpandableListView) view.findViewById(R.id.fr_cart_list);
        emptyView = (TextView) view.findViewById(R.id.fr_cart_empty);
        bottomBar = view.findViewById(R.id.fr_cart_bottom_bar);
        checkAll = (CheckBox) view.findViewById(R.id.fr_cart_check_all);
        totalText = (TextView) view.findViewById(R.id.fr_cart_total);
        settleButton = (Button) view.findViewById(R.id.fr_cart_settle);
        deleteButton = (Button) view.findViewById(R.id.fr_cart_delete);

        // ShopCartActivity passes "key" = true: the page is a screen of its own and can go back.
        boolean showBack = getArguments() != null && getArguments().getBoolean("key");
        backButton.setVisibility(showBack ? View.VISIBLE : View.INVISIBLE);
        // Back finishes the hosting activity, not only this fragment.
        backButton.setOnClickListener(v -> getActivity().finish());

        adapter = new CartAdapter();
        adapter.setOnClickListener(this);
        listView.setAdapter(adapter);
        // Groups stay expanded; a tap on a vendor row does not fold it.
        listView.setOnGroupClickListener((parent, v, groupPosition, id) -> true);

        editButton.setOnClickListener(v -> setEditMode(!editMode));
        checkAll.setOnClickListener(v -> onCheckAllClick());
        settleButton.setOnClickListener(v -> onSettleClick());
        deleteButton.setOnClickListener(v -> onDeleteClick());

        // onCreate comes before attachView, mirroring the onDestroy-then-detachView order in
        // onDestroyView.
        presenter = new CartPresenter(this);
        presenter.onCreate();
        presenter.attachView(getActivity());
        // The page starts empty, with the edit button hidden, until the first showCart arrives.
        showEmpty();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Also reloads on return from settlement, goods detail or the gift screen.
        if (!isHidden()) {
            presenter.loadCart(true);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // MainActivity switches tabs with show/hide, which does not resume the fragment.
        if (!hidden) {
            presenter.loadCart(true);
        }
    }

    @Override
    public void onDestroyView() {
        presenter.onDestroy();
        presenter.detachView();
        super.onDestroyView();
    }

    /**
     * This is false both before the first result arrives and when the result has no vendor groups,
     * and each bottom bar handler returns early on it.
     */
    private boolean hasGoods() {
        return adapter.getCartResult() != null && adapter.getGroupCount() > 0;
    }

    private void showEmpty() {
        // Leaving edit mode first means the bottom bar is back in settle mode when goods reappear.
        setEditMode(false);
        listView.setVisibility(View.GONE);
        bottomBar.setVisibility(View.GONE);
        editButton.setVisibility(View.INVISIBLE);
        emptyView.setVisibility(View.VISIBLE);
    }

    private void setEditMode(boolean edit) {
        editMode = edit;
        editButton.setText(edit ? R.string.cart_edit_done : R.string.cart_edit);
        totalText.setVisibility(edit ? View.INVISIBLE : View.VISIBLE);
        settleButton.setVisibility(edit ? View.GONE : View.VISIBLE);
        deleteButton.setVisibility(edit ? View.VISIBLE : View.GONE);
        if (adapter.getCartResult() != null) {
            adapter.setEditMode(edit);
            // Reports the select-all state of the new mode through onAllCheckChanged.
            adapter.refreshCheckState();
        }
    }

    private void updateTotal() {
        // Before any result the total is 0; after that the presenter sums the cart held by the
        // adapter.
        double total = adapter.getCartResult() == null ? 0 : presenter.calculateTotalPrice(adapter.getCartResult());
        totalText.setText(getString(R.string.cart_total_price, total));
    }

    private void onCheckAllClick() {
        if (!hasGoods()) {
            return;
        }
        // isChecked already reflects the tap, so checked is the state the user asked for.
        boolean checked = checkAll.isChecked();
        if (editMode) {
            // In edit mode, select-all only ticks the local edit flags and sends nothing to the
            // server.
            adapter.selectAll(checked);
            return;
        }
        // The box shows the old state until the server has taken the new one.
        checkAll.setChecked(!checked);
        // With an empty id string there is nothing to send, and the box keeps the old state
        // restored above.
        String cartIds = adapter.getCartResult().getAllCartVendorIds();
        if (cartIds.isEmpty()) {
            return;
        }
        // The state is saved because onItemCheckedUpdated(-1, -1) carries no state of its own.
        pendingCheckAll = checked;
        presenter.updateItemChecked(-1, -1, cartIds, checked);
    }

    private void onSettleClick() {
        if (!hasGoods()) {
            return;
        }
        List<CartGoodsPromotion> checked = adapter.getCheckedPromotions();
        if (checked.isEmpty()) {
            T.show(R.string.cart_no_select_goods);
            return;
        }
        // This joins the checked rows' pkNo values with commas; for example, rows with pkNo 11, 12
        // and 13 give "11,12,13".
        StringBuilder cartIds = new StringBuilder();
        for (CartGoodsPromotion promotion : checked) {
            if (cartIds.length() > 0) {
                cartIds.append(",");
            }
            cartIds.append(promotion.getGoodsInfo().getPkNo());
        }
        presenter.requestConfirmOrder(cartIds.toString(), "N");
    }

    private void onDeleteClick() {
        if (!hasGoods()) {
            return;
        }
        // Deletion uses the edit-mode ticks, not the server check flags used for settling.
        List<CartGoodsPromotion> checked = adapter.getCheckedEditPromotions();
        if (checked.isEmpty()) {
            T.show(R.string.cart_no_delete_goods);
        } else if (adapter.hasUncheckedMustBuyGoods()) {
            // A must-buy row takes its whole group with it.
            confirm(getString(R.string.cart_delete_must_buy_confirm), null,
                    () -> presenter.deleteCartGoods(adapter.selectAllMustBuyGroups(), CartPresenter.MODE_ONE));
        } else {
            confirm(getString(R.string.cart_delete_checked_confirm), null,
                    () -> presenter.deleteCartGoods(checked, CartPresenter.MODE_ONE));
        }
    }

    /**
     * This shows a dialog with a cancel button; action runs only on confirm, and cancel does
     * nothing.
     */
    private void confirm(String content, String confirmText, Runnable action) {
        new CommonPrimaryColorDialogFragment(getActivity())
                .setTitleText(getString(R.string.alert_title))
                .setContentText(content)
                .setConfirmText(confirmText)
                .setCancelVisible(true)
                .setCallBack(new CommonPrimaryColorDialogFragment.DialogCallBack() {
                    @Override
                    public void onConfirm() {
                        action.run();
                    }

                    @Override
                    public void onCancel() {
                    }
                })
                .show(getActivity().getFragmentManager(), "cart_confirm");
    }

    /**
     * A one-button notice; closing it reloads the cart, which the server may have changed.
     */
    private void alertAndReload(String content) {
        new CommonPrimaryColorDialogFragment(getActivity())
                .setTitleText(getString(R.string.alert_title))
                .setContentText(content)
                .setCallBack(new CommonPrimaryColorDialogFragment.DialogCallBack() {
                    @Override
                    public void onConfirm() {
                        presenter.loadCart(true);
                    }

                    @Override
                    public void onCancel() {
                    }
                })
                .show(getActivity().getFragmentManager(), "cart_alert");
    }

    /**
     * Same limits as CommodityStocksDialogFragment: kits edit the kit quantity, other promotions
     * are capped by the promotion's remaining quantity, and the dialog returns the new total.
     */
    private void showNumEditDialog(CartGoodsPromotion promotion) {
        // uomQty becomes the dialog's current number and atpQty its KEY_COUNT limit, chosen by the
        // promotion type below.
        int uomQty;
        int atpQty;
        boolean isPromotion = promotion.getPromotionInfo() != null;
        if (isPromotion && "WEBPROMC".equals(promotion.getPromotionInfo().getMasCode())) {
            atpQty = promotion.getGoodsInfo().getAtpQty();
            uomQty = promotion.getPromotionInfo().getKitUomQty();
        } else if (isPromotion) {
            // For other promotions the limit is the smaller of stock and the promotion's remaining
            // quantity; for example, atpQty 50 with leftMaxQty 8 gives 8.
            atpQty = Math.min(promotion.getGoodsInfo().getAtpQty(), promotion.getPromotionInfo().getLeftMaxQty());
            uomQty = promotion.getGoodsInfo().getUomQty();
        } else {
            atpQty = promotion.getGoodsInfo().getAtpQty();
            uomQty = promotion.getGoodsInfo().getUomQty();
        }
        // At the cap the dialog is not opened at all.
        if (uomQty >= MAX_QTY) {
            T.show(R.string.cart_edit_max_num);
            return;
        }
        CartNumEditDialog dialog = new CartNumEditDialog();
        Bundle args = new Bundle();
        args.putInt(CartNumEditDialog.KEY_NUM, uomQty);
        args.putInt(CartNumEditDialog.KEY_COUNT, atpQty);
        args.putBoolean(CartNumEditDialog.KEY_PROMOTION, isPromotion);
        dialog.setArguments(args);
        // uomQty is captured so the listener can turn the entered total into a change.
        dialog.setListener(num -> onQuantityEntered(promotion, num, uomQty));
        dialog.show(getActivity().getFragmentManager(), "cart_num");
    }

    private void onQuantityEntered(CartGoodsPromotion promotion, String num, int current) {
        // num must be an integer string, because parseInt throws on anything else.
        int qty = Integer.parseInt(num);
        int purchaseQty = promotion.getGoodsInfo().getPurchaseQty();
        // For goods with no promotion and a minimum purchase above 1, a positive entry below that
        // minimum is refused: purchaseQty 6 with an entry of 4 shows the notice. An entry of 0, or
        // one equal to the current total, sends nothing.
        if (promotion.getPromotionInfo() == null && purchaseQty > 1 && qty < purchaseQty && qty != 0) {
            T.show(getString(R.string.goods_must_buy_count, purchaseQty));
        } else if (qty > 0 && qty != current) {
            // The server takes the change, not the new total.
            presenter.updateGoodsQuantity(promotion, String.valueOf(qty - current));
        }
    }

    // ---- CartContract.CartView ----

    @Override
    public void showCart(CartResult result) {
        // A null result, or one with no vendor groups, shows the empty page. A non-null empty
        // result is still given to the adapter, so hasGoods sees its zero groups.
        if (result == null || result.getCartVendors() == null || result.getCartVendors().isEmpty()) {
            if (result != null) {
                adapter.setCartResult(result);
            }
            showEmpty();
            return;
        }
        adapter.setCartResult(result);
        // Every group is expanded after each load, because the group click listener blocks folding
        // by tap.
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            listView.expandGroup(i);
        }
        emptyView.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
        bottomBar.setVisibility(View.VISIBLE);
        editButton.setVisibility(View.VISIBLE);
        // A reload leaves edit mode; this also sets the select-all box and so the total.
        setEditMode(false);
        updateTotal();
    }

    @Override
    public void showError(String msg) {
        // The current list is kept, unless there are no goods, in which case the empty page is
        // shown.
        T.show(msg);
        if (!hasGoods()) {
            showEmpty();
        }
    }

    @Override
    public void showLowStockList(List<CartCommodityStocks> list) {
        // With no low-stock rows there is nothing to ask about, so the cart is reloaded at once.
        if (list == null || list.isEmpty()) {
            presenter.loadCart(true);
            return;
        }
        CommodityStocksDialogFragment dialog = new CommodityStocksDialogFragment();
        Bundle args = new Bundle();
        // The list is copied into an ArrayList because that class is Serializable and the List
        // interface is not.
        args.putSerializable("key", new ArrayList<>(list));
        dialog.setArguments(args);
        // The dialog changes checks and quantities on the server itself, so the cart is reloaded
        // when it closes.
        dialog.setDialogCallBack(new CommodityStocksDialogFragment.DialogCallBack() {
            @Override
            public void onConfirm() {
            }

            @Override
            public void onDismissed() {
                presenter.loadCart(true);
            }
        });
        dialog.show(getActivity().getFragmentManager(), "cart_stocks");
    }

    @Override
    public void showConfirmOrder(ConfirmOrderInfo result) {
        Intent intent = new Intent(getActivity(), SettlementActivity.class);
        intent.putExtra("info", result);
        startActivity(intent);
    }

    @Override
    public void showMultiPayWayConfirm(ConfirmOrderInfo result) {
        // Settlement opens only after the user confirms.
        confirm(getString(R.string.cart_multi_pay_way_confirm), null, () -> showConfirmOrder(result));
    }

    @Override
    public void showWarning(String s) {
        alertAndReload(s);
    }

    @Override
    public void onGoodsDeleted(List<CartGoodsPromotion> list, int pos) {
        // pos tells which delete ran. MODE_TWO clears the lost goods, MODE_THREE removes the
        // single long-pressed row held in list.get(0), and any other value removes the rows ticked
        // in edit mode.
        if (pos == CartPresenter.MODE_TWO) {
            adapter.removeLoseGoods();
        } else if (pos == CartPresenter.MODE_THREE) {
            adapter.removeGoodsPromotion(list.get(0));
        } else {
            adapter.removeCheckedGoods();
        }
        // Removing the last group shows the empty page; otherwise only the total is recomputed.
        if (adapter.getGroupCount() == 0) {
            showEmpty();
        } else {
            updateTotal();
        }
    }

    @Override
    public void onGoodsQuantityUpdated(CartGoodsPromotion promotion, String qty) {
        adapter.changeQuantity(promotion, qty);
        updateTotal();
    }

    @Override
    public void onItemCheckedUpdated(int position, int subPostion) {
        // A position of -1 marks the select-all request from onCheckAllClick, and
        // refreshCheckState then reports the box state and total through onAllCheckChanged.
        if (position < 0) {
            adapter.selectAll(pendingCheckAll);
            adapter.refreshCheckState();
        } else if (subPostion < 0) {
            // A child position of -1 marks a vendor row, whose check is flipped only now that the
            // server has accepted it.
            adapter.toggleVendorChecked(position);
        } else {
            adapter.toggleChildChecked(position, subPostion);
        }
    }

    @Override
    public void showUnpaidDialog() {
        confirm(getString(R.string.cart_unpaid_order), getString(R.string.cart_go_pay),
                () -> startActivity(new Intent(getActivity(), OrderListActivity.class)));
    }

    @Override
    public void showStockAlert(String s) {
        alertAndReload(s);
    }

    @Override
    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showLoading() {
        // One loading dialog is created the first time and reused for every later load.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getActivity(), "加载中..");
        }
        loadingDialog.show();
    }

    // ---- CartAdapter.OnClickListener ----

    @Override
    public void onAllCheckChanged(boolean isChecked) {
        // The adapter calls this when check states are recomputed, so the total follows every
        // check change.
        checkAll.setChecked(isChecked);
        updateTotal();
    }

    @Override
    public void onVendorCheckChanged(int groupPosition, String vendorId, boolean isChecked) {
        // The tapped check is not applied here; onItemCheckedUpdated applies it after the server's
        // reply.
        presenter.updateItemChecked(groupPosition, -1, vendorId, isChecked);
    }

    @Override
    public void onChildCheckChanged(int groupPosition, int childPosition, String goodsIds, boolean isChecked) {
        presenter.updateItemChecked(groupPosition, childPosition, goodsIds, isChecked);
    }

    @Override
    public void onClearLoseGoods() {
        List<CartGoodsPromotion> loseGoods = adapter.getLoseGoodsPromotions();
        // When there are no lost goods, no dialog is shown.
        if (!loseGoods.isEmpty()) {
            confirm(getString(R.string.cart_clear_lose_goods_confirm), null,
                    () -> presenter.deleteCartGoods(loseGoods, CartPresenter.MODE_TWO));
        }
    }

    @Override
    public void onLimitedTimeClick() {
        startActivity(new Intent(getActivity(), FlashSaleActivity.class));
    }

    @Override
    public void onQuantityClick(CartGoodsPromotion item) {
        showNumEditDialog(item);
    }

    @Override
    public void onIncreaseClick(CartGoodsPromotion item) {
        boolean kit = item.getPromotionInfo() != null && "WEBPROMC".equals(item.getPromotionInfo().getMasCode());
        // Kits count in kit units, so the cap is checked against getKitUomQty, and the server
        // receives a change of +1.
        int qty = kit ? item.getPromotionInfo().getKitUomQty() : item.getGoodsInfo().getUomQty();
        if (qty >= MAX_QTY) {
            T.show(R.string.cart_edit_max_num);
        } else {
            presenter.updateGoodsQuantity(item, "1");
        }
    }

    @Override
    public void onActionClick(CartGoodsPromotion item) {
        ActiveCommons.openMixDiscount(getActivity(), item.getPromotionInfo().getMasPkNo());
    }

    @Override
    public void onPromotionClick(CartGoodsPromotion item) {
        if (item == null) {
            return;
        }
        Intent intent = new Intent(getActivity(), SelectComplimentaryActivity.class);
        // The cast selects the Parcelable overload of putExtra.
        intent.putExtra("key", (Parcelable) item);
        startActivity(intent);
    }

    @Override
    public void onDecreaseClick(CartGoodsPromotion item) {
        // The server receives a change of -1, and no lower limit is checked here.
        presenter.updateGoodsQuantity(item, "-1");
    }

    @Override
    public void onMustBuyClick(CartGoodsPromotion item) {
        ActiveCommons.openMixGift(getActivity(), item.getPromotionInfo().getMasPkNo());
    }

    @Override
    public void onGoodsClick(CartGoodsPromotion cartGoodsPromotion) {
        // Kits open the detail with the goods code only.
        boolean kit = cartGoodsPromotion.getPromotionInfo() != null
                && "WEBPROMC".equals(cartGoodsPromotion.getPromotionInfo().getMasCode());
        ActiveCommons.openGoodsDetail(getActivity(), cartGoodsPromotion.getGoodsInfo().getStkC(),
                kit ? null : cartGoodsPromotion.getGoodsInfo().getItemPkNo(),
                kit ? null : cartGoodsPromotion.getGoodsInfo().getMasPkNo());
    }

    @Override
    public void onGoodsLongPress(View view, CartGoodsPromotion cartGoodsPromotion) {
        // MODE_THREE makes onGoodsDeleted remove just this row.
        confirm(getString(R.string.cart_delete_goods_confirm), null,
                () -> presenter.deleteCartGoods(Collections.singletonList(cartGoodsPromotion), CartPresenter.MODE_THREE));
    }
}
