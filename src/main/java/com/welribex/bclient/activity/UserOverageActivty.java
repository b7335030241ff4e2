/*
 * Shows the signed-in user's balance and a paged history of balance changes, and leads into
 * bank-card and withdrawal screens. onResume resets to page one and requests both the balance and
 * the first history page. Each history reply is appended to balanceList and the adapter is
 * rebuilt. Load-more steps pageNo forward, and the error paths step it back. Both buttons first
 * ask the server for the bound mobile number: if one comes back it is stored and the flow goes on,
 * otherwise the binding dialog opens.
 */
package com.welribex.bclient.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welribex.b2bclient.network.RESTApiImpl;
import com.welribex.b2bclient.network.model.BalanceListInfo;
import com.welribex.b2bclient.network.model.BankCardInfo;
import com.welribex.b2bclient.network.model.CommonResult;
import com.welribex.b2bclient.network.model.PaginationInfo;
import com.welribex.b2bclient.network.model.PurseInfo;
import com.welribex.bclient.R;
import com.welribex.bclient.activity.base.BaseRVAdapter;
import com.welribex.bclient.activity.base.BaseViewHolder;
import com.welribex.bclient.activity.base.SupportBaseActivity;
import com.welribex.bclient.activity.category.NormalPushAndLoadMoreLayout;
import com.welribex.bclient.business.UserBusiness;
import com.welribex.bclient.dialog.BindingAlertDialog;
import com.welribex.bclient.utils.AndroidBarUtils;
import com.welribex.bclient.utils.PBUtil;
import com.welribex.bclient.utils.ToastUtils2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserOverageActivty extends SupportBaseActivity{
    @Bind(R.id.ry_mineintegral)
    NormalPushAndLoadMoreLayout mLayout;
    RecyclerView recyclerView;
    @Bind(R.id.tv_overage_rule)
    TextView mTvIntergrallRule;
    //页数，当前第几页
    private int pageNo = 1;
    //每页显示条数
    private int pageSize = 10;
    /**
     * Adapter position and top pixel offset of the first visible row, captured on scroll-state
     * changes and reapplied when the adapter is rebuilt.
     */
    private int scrollOffset = 0;
    private int scrollPosition = 0;
    private boolean firstPage = true;
    private BaseRVAdapter adapter;
    @Bind(R.id.tv_overage_num)
    TextView tvOverageNum;
    @Bind(R.id.title_bar)
    RelativeLayout mTitleBar;
    private BindingAlertDialog bindingDialog;
    private BaseRVAdapter spareAdapter;

    /**
     * Holds every history row fetched since the last onResume, in arrival order; the adapter reads
     * this list directly.
     */
    private List<BalanceListInfo.DataBean.BalanceBean> balanceList = new ArrayList<>();
    /**
     * Child 0 is the topmost attached row. If no row is attached, the old values stay. A top of
     * -40 means the row sits 40 pixels above the list's edge.
     */
    private void saveScrollPosition() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        View topView = layoutManager.getChildAt(0);
        if (topView != null) {
            scrollOffset = topView.getTop();
            scrollPosition = layoutManager.getPosition(topView);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_useroverage);
        // Must run before mLayout is used below, since the annotated fields stay null until
        // ButterKnife fills them.
        ButterKnife.bind(this);
        AndroidBarUtils.initBar(this);
        AndroidBarUtils.setBarMode(this, true);
        AndroidBarUtils.adjustTitleBar(this, mTitleBar);
        bindingDialog = new BindingAlertDialog(this);
        pagination = new PaginationInfo();
        recyclerView = mLayout.getRecycleView();
        mLayout.setEnableLoadMore(true);
        mLayout.setEnableRefresh(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Saving on every scroll-state change keeps the last place the user stopped, so a rebuilt
        // adapter can return there.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (recyclerView.getLayoutManager() != null)
                    saveScrollPosition();
            }
        });

        mLayout.setRefreAndLoadListener(new NormalPushAndLoadMoreLayout.ILoadOrRefreshListener() {
            @Override
            public void onRefresh() {
                //下拉刷新已禁用
            }

            @Override
            public void onLoadMore() {
                // pageNo is raised before the request, so going from 1 to 2 sends pageno "2". A
                // failure or a non-200 reply lowers it again.
                pageNo++;
                loadBalanceList();
            }
        });
    }

    /**
     * Requests the account's balance with balanceType "1" behind a progress dialog. Success goes
     * to onPurseLoaded; a failure shows the generic server-error toast.
     */
    private void loadPurse() {
        final Map<String, String> paramMap = new HashMap<>();
        paramMap.put("username", UserBusiness.getAccountNum());
        paramMap.put("balanceType", "1");
        RESTApiImpl.getSubAmount(paramMap, PBUtil.createProgressDialog(this))
                .subscribe(data -> onPurseLoaded(data),
                        throwable -> ToastUtils2.show(R.string.error_server));
    }

    /**
     * Sends paging and account values as two separate maps, with totalcount always "0". Success
     * goes to onBalanceListLoaded and failure to onLoadError.
     */
    private void loadBalanceList() {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("pageno", String.valueOf(pageNo));
        paramMap.put("pagesize", String.valueOf(pageSize));
        paramMap.put("totalcount", "0");

        Map<String, String> parMap = new HashMap<>();
        parMap.put("username", UserBusiness.getAccountNum());
        parMap.put("subaccountType", "9001");

        RESTApiImpl.getAmountPoints(paramMap, parMap, PBUtil.createProgressDialog(this))
                .subscribe(data -> onBalanceListLoaded(data),
                        throwable -> onLoadError(throwable));
    }

    /**
     * Runs after each successful page and builds a new adapter over the whole balanceList, so
     * every row is bound again. The saved position is requested first, so the next layout returns
     * to the row the user was viewing instead of the top.
     */
    private void setupAdapter() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        layoutManager.scrollToPositionWithOffset(scrollPosition, scrollOffset);
        adapter = new BaseRVAdapter(this, balanceList) {
            @Override
            public int getItemLayoutId(int viewType) {
                return R.layout.item_integrallist_item;
            }
            @Override
            public void convert(BaseViewHolder holder, int position) {
                // The center marker shows only on a row that starts a new date. With dates A, A,
                // B, rows 0 and 2 show it and row 1 hides it. Both branches set visibility because
                // holders are reused.
                if (position != 0 && balanceList.get(position).creatDate.equals(balanceList.get(position-1).creatDate)) {
                    holder.getImageView(R.id.img_center).setVisibility(View.GONE);
                }else {
                    holder.getImageView(R.id.img_center).setVisibility(View.VISIBLE);
                }
                // seqflag "0" fills the left column with a "+" amount; any other value fills the
                // right column with "-". An empty changeName leaves the label blank; otherwise
                // three spaces pad it from the amount.
                if (balanceList.get(position).seqflag.equals("0")) {//收入
                    holder.findView(R.id.rl_integral_left).setVisibility(View.VISIBLE);
                    holder.findView(R.id.rl_integral_right).setVisibility(View.GONE);
                    holder.setText2(R.id.tv_integrallist_get, balanceList.get(position).createTime);
                    if (TextUtils.isEmpty(balanceList.get(position).changeName)) {
                        holder.setText2(R.id.tv_integrallist_get_tv, "");
                        holder.setText2(R.id.tv_integrallist_get_num, "+"+balanceList.get(position).saleAmount);
                    } else {
                        holder.setText2(R.id.tv_integrallist_get_tv, balanceList.get(position).changeName + "   ");
                        holder.setText2(R.id.tv_integrallist_get_num, "+"+balanceList.get(position).saleAmount);
                    }
                }else {//支出
                    holder.findView(R.id.rl_integral_left).setVisibility(View.GONE);
                    holder.findView(R.id.rl_integral_right).setVisibility(View.VISIBLE);
                    holder.setText2(R.id.tv_integrallist_pay, balanceList.get(position).createTime);
                    if (TextUtils.isEmpty(balanceList.get(position).changeName)) {
                        holder.setText2(R.id.tv_integrallist_pay_tv, "");
                        holder.setText2(R.id.tv_integrallist_pay_num, "-"+balanceList.get(position).saleAmount);
                    } else {
                        holder.setText2(R.id.tv_integrallist_pay_tv, balanceList.get(position).changeName + "   ");
                        holder.setText2(R.id.tv_integrallist_pay_num, "-"+balanceList.get(position).saleAmount);
                    }

                }
            }
        };
        recyclerView.setAdapter(adapter);
    }

    /**
     * Withdrawal path: onWithdrawCheck then loadBankCards. No progress dialog is shown for this
     * first call.
     */
    private void checkWithdrawal() {
        final Map<String, String> paramMap = new HashMap<>();
        paramMap.put("username", UserBusiness.getAccountNum());
        RESTApiImpl.getBindMobile(paramMap, null)
                .subscribe(data -> onWithdrawCheck(data),
                        throwable -> ToastUtils2.show(R.string.error_server));
    }

    private PaginationInfo pagination;
    /**
     * On code 200 with data, the page's rows are appended and the adapter rebuilt. If data is
     * null, the load state closes with no further loading and the list stays as is.
     */
    void onBalanceListLoaded(BalanceListInfo info) {
        if (info.getCode() == 200){
            if (info.getData() == null){
                mLayout.showLoadState(false,false);
                return;
            }
            pagination = info.pagination;
            List<BalanceListInfo.DataBean.BalanceBean> balanceList1 = info.getData().list;
            firstPage = false;
            // True only when a full page arrived: with pageSize 10, a 10-row page gives true and a
            // 7-row page gives false.
            mLayout.showLoadState(false,balanceList1.size()<pageSize ? false :true);
            balanceList.addAll(balanceList1);
            setupAdapter();
        }else {
            // On a non-200 code, pageNo is stepped back so the next load asks for the same page
            // again. The no-data view appears only when the list holds no rows.
            mLayout.hideNoData();
            if (pageNo > 1)
                pageNo--;
            if (balanceList.isEmpty()) {
                mLayout.showNoData();
            }
        }
    }

    /**
     * Code 200 opens WithdrawActivity with the card list and a "MY_BALANCE_WL_CARD" flag of "1".
     * Code 4 opens BankCardActivity. Any other code does nothing.
     */
    void onBankCardsLoaded(BankCardInfo info) {
        Intent intent = new Intent();
        if (info.getCode() == 200) {
            intent.putExtra("BANK_CARD_LIST", (Serializable) info.getData().getBankCards());
            intent.putExtra("MY_BALANCE_WL_CARD", "1");
            intent.setClass(this, WithdrawActivity.class);
            startActivity(intent);
        } else if (info.getCode() == 4) {
            intent.setClass(this, BankCardActivity.class);
            startActivity(intent);
        }
    }

    void onPurseLoaded(PurseInfo info) {
        if(info.getCode() == 200 ) {
            PurseInfo.Purse purse = info.getPurse();
            // Two decimals after the currency sign, so an amount of 12.5 shows as "¥12.50".
            tvOverageNum.setText("¥" + String.format("%1$.2f", purse.amount));
        } else {
            ToastUtils2.show(info.getMsg());
        }

    }

    /**
     * On code 200, a non-empty mobile is saved through UserBusiness before the bank cards are
     * requested; a missing or empty one opens the binding dialog. An exception while reading the
     * data is only printed, so the user sees nothing.
     */
    void onWithdrawCheck(CommonResult result) {
        try {
            if (result.getCode() == 200) {
                if (result.getData().has("mobile") && !TextUtils.isEmpty(result.getData().getString("mobile"))) {
                    UserBusiness.setBindingMobile(result.getData().getString("mobile"));
                    loadBankCards();
                }else {
                    bindingDialog.show();
                }
            }else {
                ToastUtils2.show(result.getMsg());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void checkBankCardBinding() {
        final Map<String, String> paramMap = new HashMap<>();
        paramMap.put("username", UserBusiness.getAccountNum());
        RESTApiImpl.getBindMobile(paramMap, null)
                .subscribe(data -> onBankCardCheck(data),
                        throwable -> ToastUtils2.show(R.string.error_server));
    }

    private void loadBankCards() {
        final Map<String, String> paramMap = new HashMap<>();
        paramMap.put("username", UserBusiness.getAccountNum());

        RESTApiImpl.findBankCardLists(paramMap, PBUtil.createProgressDialog(this))
                .subscribe(data -> onBankCardsLoaded(data),
                        throwable -> ToastUtils2.show(R.string.error_server));
    }
    /**
     * Runs the same mobile check as onWithdrawCheck, but on success it opens BankCardActivity
     * directly.
     */
    void onBankCardCheck(CommonResult result) {
        try {
            if (result.getCode() == 200) {
                if (result.getData().has("mobile") && !TextUtils.isEmpty(result.getData().getString("mobile"))) {
                    UserBusiness.setBindingMobile(result.getData().getString("mobile"));
                    Intent intent = new Intent();
                    intent.setClass(this, BankCardActivity.class);
                    startActivity(intent);
                }else {
                    bindingDialog.show();
                }
            }else {
                ToastUtils2.show(result.getMsg());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike a non-200 reply, a failed call never shows the no-data view. A failed load of page 3
     * sets pageNo back to 2, so the next load-more asks for page 3 again.
     */
    void onLoadError(Throwable e) {
        mLayout.hideNoData();
        if (pageNo > 1)
            pageNo--;
        ToastUtils2.show(R.string.error_server);
    }

    @OnClick({ R.id.ib_overage_left, R.id.tv_overage_rule,R.id.btn_overage_tixian })
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_overage_left:
                finish();
                break;
            // The rule text leads to the bank-card path through checkBankCardBinding.
            case R.id.tv_overage_rule:
                checkBankCardBinding();
                break;
            case R.id.btn_overage_tixian:
                checkWithdrawal();
                break;
            default:
                break;
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the history from its first page into an empty list, and the balance, every
        // time the screen resumes.
        pageNo = 1;
        // Clearing comes before the load because onBalanceListLoaded only appends. Without it,
        // returning from another screen would show every row twice.
        balanceList.clear();
        loadBalanceList();
        loadPurse();
    }
}
