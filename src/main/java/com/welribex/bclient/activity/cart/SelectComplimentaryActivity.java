/*
 * Lets the user pick free gift items for one cart promotion. initView reads the promotion from the
 * intent, sums the purchased quantity that counts toward it, shows the gift condition as HTML and
 * sets up the list adapter. createPresenter builds presenter6, which initData uses to load gift
 * items; they come back through showComplimentary into the adapter. Tapping an item opens a
 * quantity dialog whose result returns through onNumEdited. Confirm compares the adapter's totals
 * with the allowed gift count, may ask for confirmation, then submits, and a successful update
 * closes the screen.
 */
package com.welribex.bclient.activity.cart;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;

import com.mr.http.util.ToastUtils;
import com.welribex.bclient.R;
import com.welribex.bclient.activity.base.BaseMVPActivity;
import com.welribex.bclient.activity.base.IPresenter;
import com.welribex.bclient.activity.base.MultiplePresenter;
import com.welribex.bclient.bean.CartComplimentary;
import com.welribex.bclient.bean.CartGoodsPromotion;
import com.welribex.bclient.bean.CartPomRule;
import com.welribex.bclient.dialog.CartNumEditDialog;
import com.welribex.bclient.dialog.CommonPrimaryColorDialogFragment;
import com.welribex.bclient.utils.T;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.List;

/**
 * desc: 选择赠品
 */
public class SelectComplimentaryActivity extends BaseMVPActivity implements View.OnClickListener,
        SelectComplimentaryContract.SelectComplimentaryView {

    @Bind(R.id.back)
    ImageButton mBack;
    @Bind(R.id.complimentary_condition)
    TextView mComplimentaryCondition;
    @Bind(R.id.list)
    RecyclerView mList;
    @Bind(R.id.confirm)
    Button mConfirm;

    /**
     * Read from the intent extra "key" in initView, which closes the screen when it is missing.
     */
    private CartGoodsPromotion promotion;
    private SelectComplimentaryAdapter adapter;
    /**
     * Assigned as a side effect of showProgress during createPresenter; loading and submitting
     * both go through it, so it must exist before initData runs.
     */
    private SelectComplimentaryPresenter presenter6;
    /**
     * How many gifts may be chosen, taken from the goods info; zero makes confirm show an alert
     * instead of submitting.
     */
    private int complimentaryCount;

    /**
     * Returns HTML with each number wrapped in a colored font tag; an empty rule list gives an
     * empty string. System promotions repeat the first rule as a fixed step, while other
     * promotions treat the list as tiers.
     */
    private String buildPromotionText(int goodsQuantity, List<CartPomRule> cartPomRuleList) {
        String promotionText = "";
        if (cartPomRuleList.size() > 0) {
            if ("Y".equals(promotion.getPromotionInfo().getIsSystem())) {
                int count = cartPomRuleList.get(0).getCountCondition();
                int presentationCount = cartPomRuleList.get(0).getPresentationCount();
                // multiple counts how many full steps the quantity reaches, e.g. count 3, gift 1,
                // quantity 7 gives multiple 2 and remainder 1.
                int multiple = goodsQuantity / count;
                int remainder = goodsQuantity % count;
                //已满足:最新的起点值(赠送量);再购:距离送第二个起点值(赠送量)
                if (multiple == 0) {
                    if (goodsQuantity == 0) {
                        promotionText = "满<font color=\"#FB9806\">" + count + "</font>" + "赠<font color=\"#FB9806\">" + presentationCount + "</font>";
                    } else {
                        if (remainder != 0) {
                            promotionText = "再买<font color=\"#FB9806\">" + (count - goodsQuantity) + "</font>" + "赠<font color=\"#FB9806\">" +
                                    presentationCount + "</font>";
                        }
                    }
                } else {
                    // For count 3, gift 1, quantity 7: reached buy 6 get 2, and buying (3*3-7)=2
                    // more gets 3.
                    promotionText = "已满足买<font color=\"#FB9806\">" + multiple * count + "</font>" + "赠<font color=\"#FB9806\">" +
                            multiple * presentationCount + "</font>," + "再买<font color=\"#FB9806\">" + ((multiple + 1) * count - goodsQuantity) +
                            "</font>" + "赠<font color=\"#FB9806\">" + presentationCount * (multiple + 1) + "</font>";
                }
            } else {
                // Tiers are read in list order, so they are expected in ascending countCondition;
                // every path breaks at the first tier that settles the text.
                for (int i = 0; i < cartPomRuleList.size(); i++) {
                    CartPomRule str = cartPomRuleList.get(i);
                    if (goodsQuantity == 0) {
                        promotionText = "满<font color=\"#FB9806\">" + str.getCountCondition() + "</font>" + "赠<font color=\"#FB9806\">" +
                                str.getPresentationCount() + "</font>";
                        break;
                    }
                    // Quantity is short of this tier, so only the missing amount is shown, e.g.
                    // tier 5 with quantity 3 shows buy 2 more.
                    if (goodsQuantity < str.getCountCondition()) {
                        promotionText = "再买<font color=\"#FB9806\">" + (str.getCountCondition() - goodsQuantity) + "</font>" + "赠<font color=\"#FB9806\">" + str.getPresentationCount() + "</font>";
                        break;
                    }
                    // With tiers [5 get 1, 10 get 3] and quantity 7, tier 5 is reached and 7 is
                    // below 10, so the text is reached buy 5 get 1, buy 3 more get 3.
                    if (i < cartPomRuleList.size() - 1) {
                        CartPomRule nextStr = cartPomRuleList.get(i + 1);
                        if (goodsQuantity < nextStr.getCountCondition()) {
                            promotionText = "已满足买<font color=\"#FB9806\">" + str.getCountCondition() + "</font>" + "赠<font color=\"#FB9806\">" +
                                    str.getPresentationCount() + "</font>," + "再买<font color=\"#FB9806\">" + ((nextStr.getCountCondition() - goodsQuantity))
                                    + "</font>" + "赠<font color=\"#FB9806\">" + nextStr.getPresentationCount() + "</font>";
                            break;
                        }
                    } else {
                        // Quantity at or past the last tier: only that tier is shown, with no next
                        // step, e.g. quantity 12 with the tiers above shows reached buy 10 get 3.
                        promotionText = "已满足买<font color=\"#FB9806\">" + str.getCountCondition() + "</font>" + "赠<font color=\"#FB9806\">" +
                                str.getPresentationCount() + "</font>";
                        break;
                    }
                }
            }
        }
        return promotionText;
    }


    /**
     * Opens the quantity editor for one gift item; the chosen value returns as a string to
     * onNumEdited.
     */
    private void showNumEditDialog(final CartComplimentary complimentary) {
        final int stkQty = complimentary.getStkQty();
        // The editor's limit is the smaller of the item's count and its surplus count; stkQty is
        // passed as key_num and kept for the comparison in onNumEdited.
        final int count = Math.min(complimentary.getCount(), complimentary.getSurplusCount());
        CartNumEditDialog dialog = new CartNumEditDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("key_num", stkQty);
        bundle.putInt("key_count", count);
        bundle.putBoolean("key_promotion", false);
        dialog.setArguments(bundle);
        dialog.setListener(new CartNumEditDialog.OnDialogFragmentLister() {
            @Override
            public void onResult(String num) {
                onNumEdited(stkQty, complimentary, num);
            }
        });
        dialog.show(getFragmentManager(), "dialog");
    }

    /**
     * Wraps one SelectComplimentaryPresenter in a MultiplePresenter and stores it in presenter6;
     * createPresenter returns the wrapper.
     */
    protected MultiplePresenter showProgress() {
        MultiplePresenter multiplePresenter = new MultiplePresenter<>(this);
        presenter6 = new SelectComplimentaryPresenter(this, this);
        multiplePresenter.addPresenter(presenter6);
        return multiplePresenter;
    }

    void onNumEdited(int stkQty, CartComplimentary complimentary, String num) {
        int sum = Integer.valueOf(num);
        // Only a positive value that differs from stkQty reaches the adapter, e.g. with stkQty 2
        // an input of "2" or "0" changes nothing while "3" sets 3.
        if (sum > 0 && sum - stkQty != 0) {
            //更新数量到信息
            adapter.updateQuantity(complimentary, sum);
        }
    }

    /**
     * Errors are ignored and the screen keeps its current state.
     */
    @Override
    public void showError(String result) {
    }

    @Override
    public void showComplimentary(List<CartComplimentary> cartComplimentaries) {
        // Replaces the adapter's items with the loaded gifts.
        adapter.setItems(cartComplimentaries);
    }

    @Override
    public void showUpdateSuccess() {
        // A successful update closes the screen.
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_complimentary;
    }

    @Override
    protected void initView() {
        // Without a promotion nothing below can work, so the screen shows an error toast and
        // closes before touching any view.
        promotion = getIntent().getParcelableExtra("key");
        if (promotion == null) {
            ToastUtils.show(getApplicationContext(), R.string.error_data);
            finish();
            return;
        }
        int quantity = 0;
        assert promotion != null;
        // For this promotion code the counted quantity is the sum of uomQty over the checked goods
        // in the promotion group; otherwise it is this promotion's own uomQty if checked, else 0.
        if ("WEBPROMHB".equals(promotion.getPromotionInfo().getMasCode())) {
            List<CartGoodsPromotion> cartGoodsPromotions = promotion.getByPromotionGroup();
            for (int i = 0; i < cartGoodsPromotions.size(); i++) {
                if (cartGoodsPromotions.get(i).isChecked()) {
                    quantity += cartGoodsPromotions.get(i).getGoodsInfo().getUomQty();
                }
            }
        } else {
            if (promotion.isChecked()) {
                quantity = promotion.getGoodsInfo().getUomQty();
            }
        }
        // The condition text depends on the quantity summed above and the promotion's rule list.
        String str = buildPromotionText(quantity, promotion.getPromotionInfo().getCartPomRules());
        mComplimentaryCondition.setText(Html.fromHtml(str));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mList.setLayoutManager(linearLayoutManager);
        // The allowed gift count is fixed here and given to the adapter, which uses it together
        // with its own totals.
        complimentaryCount = promotion.getGoodsInfo().getSelectComplimentaryCount(promotion);
        adapter = new SelectComplimentaryAdapter(getApplicationContext(), complimentaryCount);
        mList.setAdapter(adapter);
        mList.addItemDecoration(new HorizontalDividerItemDecoration
                .Builder(getApplicationContext()).colorResId(R.color.colorDivider).sizeResId(R.dimen.DIMEN_1_0PX).showLastDivider().build());
        mBack.setOnClickListener(this);
        mConfirm.setOnClickListener(this);
        // Item taps in the list open the quantity dialog for that item.
        adapter.setListener(new SelectComplimentaryAdapter.OnClickListener() {
            @Override
            public void onComplimentaryClick(CartComplimentary complimentary) {
                showNumEditDialog(complimentary);
            }
        });
    }

    @Override
    protected void initData() {
        // Starts loading the gift items for this promotion; results arrive in showComplimentary.
        presenter6.loadComplimentary(promotion);
    }

    @Override
    protected IPresenter createPresenter() {
        return showProgress();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.confirm:
                // Confirm checks in order: no gifts allowed, every available gift taken, nothing
                // taken, fewer taken than allowed, and otherwise submits directly.
                if (complimentaryCount == 0) {
                    T.show(R.string.alert_no_select_complimentary);
                } else {
                    // When the selected total equals the adapter's available total, the selection
                    // is submitted without asking.
                    if (adapter.getTotalQty() == adapter.getTotalAvailable()) {
                        //满足直接提交服务器
                        presenter6.updateComplimentary(adapter.toSelectedJson(), promotion);
                    } else {
                        // Nothing selected: the user must confirm giving up the gifts before an
                        // empty selection is sent.
                        if (adapter.getTotalQty() <= 0) {
                            CommonPrimaryColorDialogFragment dialogFragment = new CommonPrimaryColorDialogFragment(SelectComplimentaryActivity.this);
                            dialogFragment.setTitleText(getString(R.string.alert_title)).setContentText(getString(R.string.alert_abandon_complimentary))
                                    .setCancelVisible(true)
                                    .setCancelText(getString(R.string.cancel)).setConfirmText(getString(R.string.confirm))
                                    .setCallBack(new CommonPrimaryColorDialogFragment.DialogCallBack() {
                                        @Override
                                        public void onConfirm() {
                                            //未选择提交
                                            presenter6.updateComplimentary(adapter.toSelectedJson(), promotion);
                                        }

                                        // Cancelling leaves the selection as it is and keeps the
                                        // screen open.
                                        @Override
                                        public void onCancel() {
                                        }
                                    });
                            // The dialog cannot be dismissed by back or outside taps, so one of
                            // the two buttons must be chosen.
                            dialogFragment.setCancelable(false);
                            dialogFragment.show(getFragmentManager(), "");
                        } else {
                            // Some gifts selected but fewer than the allowed count: the user must
                            // confirm giving up the rest before submitting.
                            if (complimentaryCount > adapter.getTotalQty()) {
                                CommonPrimaryColorDialogFragment dialogFragment = new CommonPrimaryColorDialogFragment(SelectComplimentaryActivity.this);
                                dialogFragment.setTitleText(getString(R.string.alert_title)).setContentText(getString(R.string.alert_abandon_have_complimentary))
                                        .setCancelVisible(true)
                                        .setCancelText(getString(R.string.cancel)).setConfirmText(getString(R.string.confirm))
                                        .setCallBack(new CommonPrimaryColorDialogFragment.DialogCallBack() {
                                            @Override
                                            public void onConfirm() {
                                                //选择了但是没有达到上限
                                                presenter6.updateComplimentary(adapter.toSelectedJson(), promotion);
                                            }

                                            // Cancelling returns to the list with the current
                                            // selection kept.
                                            @Override
                                            public void onCancel() {
                                            }
                                        });
                                dialogFragment.setCancelable(false);
                                dialogFragment.show(getFragmentManager(), "");
                            } else {
                                // Reached when the selected total is at least the allowed count
                                // without matching the available total; it is submitted without a
                                // dialog.
                                presenter6.updateComplimentary(adapter.toSelectedJson(), promotion);
                            }
                        }
                    }
                }
                break;
        }
    }
}
