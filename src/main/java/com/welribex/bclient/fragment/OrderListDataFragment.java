/*
 * Shows one tab of a paged order list and the actions on its orders. Page 1 is requested for the
 * tab's status when the tab is shown, when it resumes, or when an action succeeds. That answer
 * replaces the adapter's list, and later pages, fetched as the user scrolls near the end, are
 * appended. One pagination object is shared by the scroll listener, reloadFirstPage and
 * onLoadError. canLoadMore holds back a second next-page request until a page arrives or an HTTP
 * error comes back. Order actions from the adapter either call the REST API and reload page 1 on
 * success, or open an activity whose RESULT_OK return triggers the same reload.
 */
package com.welribex.bclient.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welribex.b2bclient.network.RESTApiImpl;
import com.welribex.b2bclient.network.model.CommonResult;
import com.welribex.b2bclient.network.model.OrderItemInfo;
import com.welribex.b2bclient.network.model.OrdersInfo;
import com.welribex.b2bclient.network.model.PaginationInfo;
import com.welribex.b2bclient.network.util.L;
import com.welribex.bclient.R;
import com.welribex.bclient.activity.EvaluationActivity;
import com.welribex.bclient.activity.OrderDetailsActivity;
import com.welribex.bclient.activity.PayActivity;
import com.welribex.bclient.adapter.OrderListFragmentAdapter;
import com.welribex.bclient.bean.OrderSuccInfo;
import com.welribex.bclient.business.UserBusiness;
import com.welribex.bclient.interfaces.OnRecyclerViewItemClickListener;
import com.welribex.bclient.utils.GlideHelper;
import com.welribex.bclient.utils.PBUtil;
import com.welribex.bclient.utils.T;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.adapter.rxjava.HttpException;
import rx.functions.Action1;

/**
 * Represents a single Order Tab
 */
public class OrderListDataFragment extends BaseFragment {

    /**
     * Bundle key for the tab index. onCreate reads it into tabPosition, which picks the status
     * filter and decides whether the tab loads on first view creation.
     */
    public static final String ARG_POSITION = "position";
    /**
     * Either request code makes onActivityResult reload page 1 when the started activity returns
     * RESULT_OK.
     */
    public static final int REQUEST_DETAILS = 0;
    public static final int REQUEST_REFRESH = 1;

    @Bind(R.id.fr_order_list_null)
    RelativeLayout mOrderListNull;

    @Bind(R.id.fr_order_recycler_view)
    RecyclerView mRecyclerView;

    private OrderListFragmentAdapter adapter;

    private List<OrdersInfo.DataBean.OrderBean> orders; //订单列表
    private PaginationInfo pagination;

    private View rootView;

    /**
     * Only tab 0 loads from onCreateView, and only once. While this flag stays true,
     * setUserVisibleHint leaves tab 0's load to onCreateView.
     */
    private boolean firstLoad = true;
    /**
     * Cleared when a next-page request starts and set again only by a 200 answer or an
     * HttpException, so fast scrolling cannot fire the same page twice.
     */
    private boolean canLoadMore = true;

    private int tabPosition = 0;
    /**
     * Written by the scroll listener; loadVisibleThumbnails uses its own locals instead.
     */
    private int firstVisiblePosition, lastVisiblePosition ;
    /**
     * Marks that a page-1 replace still needs its visible thumbnails; the one-shot layout listener
     * consumes it.
     */
    private boolean pendingThumbnails ;

    /**
     * Set from the first onResume on, so each later view recreation reloads page 1.
     */
    private boolean resumed;

    /**
     * Mirrors setUserVisibleHint; loadOrders sends nothing while it is false.
     */
    protected boolean visibleToUser;

    private LinearLayoutManager layoutManager;

    /**
     * Tabs are built through this so the index is kept in the fragment's arguments across
     * recreation.
     */
    public static OrderListDataFragment newInstance(int position) {
        OrderListDataFragment f = new OrderListDataFragment();
        Bundle b = new Bundle();
        b.putInt(ARG_POSITION, position);
        f.setArguments(b);
        return f;
    }

    /**
     * Fills the item layout tagged with this adapter position with up to three product thumbnails,
     * replacing the icons it held before. Negative positions are skipped, as
     * findFirstVisibleItemPosition returns when there are no items.
     */
    private void loadThumbnails(int orderPos) {
        if (orderPos >= 0) {
            List<OrderItemInfo> orderItem = adapter.getOrders().get(orderPos).orderItem;
            if (orderItem != null && orderItem.size() > 0) {
                if (mRecyclerView != null) {
                    // The row layout is found by an Integer tag equal to the position, so only
                    // rows currently attached to the RecyclerView can be reached.
                    LinearLayout iconLayout = (LinearLayout) mRecyclerView.findViewWithTag(orderPos);
                    iconLayout.removeAllViews();

                    for (int i = 0; i < orderItem.size(); i++) {
                        ImageView imageView = new ImageView(getActivity());
                        GlideHelper.buildImageRequest(getActivity(), orderItem.get(i).productThumbnail).into(imageView);

                        int size = (int) getActivity().getResources().getDimension(R.dimen.order_list_prod_icon_size);

                        int icons_margin = (int) getActivity().getResources().getDimension(R.dimen.order_list_prod_icons_margin);

                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(size, size);
                        layoutParams.setMargins(icons_margin, icons_margin, 0, icons_margin);

                        imageView.setLayoutParams(layoutParams);
                        iconLayout.addView(imageView);

                        // The break comes after the icon is added, so indexes 0, 1 and 2 give at
                        // most three icons; an order with five items shows three.
                        if (i >= 2) {
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Runs once per inflated root view and wires the adapter's callbacks to this fragment's load,
     * pay, status and navigation methods.
     */
    public void setupRecyclerView() {
        layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setHasFixedSize(true);

        adapter = new OrderListFragmentAdapter(getActivity(), tabPosition);
        adapter.setOnItemClickListener(new OnRecyclerViewItemClickListener<OrdersInfo.DataBean.OrderBean>() {
            @Override
            public void onItemClick(View view, OrdersInfo.DataBean.OrderBean orderBean) {
                openOrderDetails(orderBean);
            }
        });

        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                switch (newState) {
                    // Thumbnails are loaded only when scrolling stops, for every position from the
                    // first to the last visible.
                    case RecyclerView.SCROLL_STATE_IDLE :
                            // 获取第一条可见数据的位置
                            firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
                            // 获取最后一条可见数据的位置
                            lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                            for (int i = firstVisiblePosition; i <= lastVisiblePosition; i++) {
                                loadThumbnails(i);
                            }
                        break;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (adapter != null) {

                    lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                    int itemCount = adapter.getItemCount();

                    // 最后一页
                    if (pagination.pageNo == pagination.getTolalPages()) return;

                    // The next page is requested within four items of the end while scrolling
                    // down. With 20 items, reaching position 16 triggers it.
                    if (lastVisiblePosition >= itemCount - 4 && dy > 0) { // 向下滚动 且 滚动到底部
                        if (canLoadMore) {
                            // Cleared before the request so that further onScrolled calls during
                            // the same fling skip it.
                            canLoadMore = false;
                            // Next page
                            pagination.toNextPageNo();
                            loadOrders(pagination);
                        }
                    }
                }
            }
        });

        adapter.setOnChangeOrderStatusListener(new OrderListFragmentAdapter.OnChangeOrderStatusListener() {

            @Override
            public void onOrderCompleted(String type, String pkNo) {
                // Only the first value goes to confirmReceipt, which sends it as the order id; the
                // second value is not used here.
                OrderListDataFragment.this.confirmReceipt(type);
            }

            @Override
            public void onOrderClosed(String type, String pkNo) {
                MobclickAgent.onEvent(getActivity(), "quxiaodingdan");
                OrderListDataFragment.this.updateOrderStatus(type, pkNo);
            }
        });

        adapter.setOnPayClickListener(new OrderListFragmentAdapter.OnPayClickListener() {

            @Override
            public void onPay(final OrdersInfo.DataBean.OrderBean orderBean) {
                final OrderSuccInfo payInfo = new OrderSuccInfo();
                // Prefers mMasNo and falls back to masNo when mMasNo is empty.
                payInfo.orderno = String.valueOf(TextUtils.isEmpty(orderBean.mMasNo) ? orderBean.masNo : orderBean.mMasNo); // 订单ID
                // The amount due is mAmont when it is non-empty. Otherwise it is amount + freight
                // − DIFF_MISC_AMT, less miscPayAmt when that is a positive number. For example,
                // amount 100, freight 10, DIFF_MISC_AMT 0, miscPayAmt "30" and an empty mAmont
                // give 80.
                final String money = TextUtils.isEmpty(orderBean.miscPayAmt) || Double.parseDouble(orderBean.miscPayAmt) <= 0 ?
                        String.valueOf(TextUtils.isEmpty(orderBean.mAmont) ? //
                                orderBean.amount + orderBean.freight - orderBean.DIFF_MISC_AMT : orderBean.mAmont)
                        : String.valueOf(TextUtils.isEmpty(orderBean.mAmont) ? //
                        orderBean.amount - Double.valueOf(orderBean.miscPayAmt) + orderBean.freight - orderBean.DIFF_MISC_AMT : orderBean.mAmont);// 支付金额 （差额单还得减去付过的钱）
                // If paymentType matches neither id, payment keeps whatever OrderSuccInfo set, and
                // openPay passes that on as payType.
                if (orderBean.paymentType.equals("4028b88146176a290146176a8ebc0000")) { // 在线支付类型
                    payInfo.payment = "在线支付";
                }
                if (orderBean.paymentType.equals("4028b8814617694e0146176978250000")) { // 货到付款类型
                    payInfo.payment = "货到付款";
                }

                payInfo.setPayTypeList(orderBean.getPayTypeList()); // 支付类型
                payInfo.setPayAble(orderBean.getPayAble());
                payInfo.setHasWlCard(orderBean.hasWlCard);
                payInfo.setWlBalance(orderBean.wlBalance);
                payInfo.R_PK_NO = orderBean.pkNo;
                payInfo.isOnLinePay = orderBean.isOnLinePay;

                // An order already marked SUCCESS and waiting for payment opens the pay screen at
                // once with "issend". Any other order first asks the server whether it is still
                // valid.
                if ("SUCCESS".equals(orderBean.statusFlg)
                        && "WAITPAYMENT".equals(orderBean.payStatus)) {
                    OrderListDataFragment.this.openPay(payInfo, money, orderBean.remark, "issend");
                } else {
                    RESTApiImpl.checkOrderEffective(UserBusiness.getUserId(), "", UserBusiness.getUserAreaId(),
                            String.valueOf(orderBean.pkNo),
                            PBUtil.createProgressDialog(getActivity()))
                            .subscribe(new Action1<CommonResult>() {
                                @Override
                                public void call(CommonResult result) {
                                    onSendResult(payInfo, money, orderBean, result);
                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    T.show(R.string.error_net);
                                }
                            });
                }
            }

            // Opens the pay screen with "unsend" only for a 200 answer; any other answer shows the
            // server's message.
            void onSendResult(OrderSuccInfo payInfo, String money, OrdersInfo.DataBean.OrderBean orderBean, CommonResult t) {
                if (t.getCode() == 200) {
                    OrderListDataFragment.this.openPay(payInfo, money, orderBean.remark, "unsend");
                }else{
                    T.show(t.getMsg());
                }
            }

            @Override
            public void onEvaluate(OrdersInfo.DataBean.OrderBean orderBean) { // 评价
                OrderListDataFragment.this.openEvaluation(orderBean);
            }
        });
    }
    // 修改订单路由回调
    void onStatusUpdated(CommonResult t) {
        // Shared answer handler for a status change: 200 reloads page 1, and anything else shows
        // the server message.
        if (t.getCode() == 200) {
            reloadFirstPage();
        } else {
            T.show(t.getMsg());
        }
    }

    // 订单详情页
    public void openOrderDetails(OrdersInfo.DataBean.OrderBean orderBean) {

        // The details screen gets payment fields copied from the order, plus its pkNo and this
        // tab's index; a RESULT_OK return reloads page 1.
        Intent intent = new Intent(getActivity(), OrderDetailsActivity.class);
        OrderSuccInfo info = new OrderSuccInfo();
        info.setPayTypeList(orderBean.getPayTypeList());
        info.setPayAble(orderBean.getPayAble());
        info.setHasWlCard(orderBean.hasWlCard);
        info.setAttachedAccount(orderBean.attachedAccount);
        info.setWlBalance(orderBean.wlBalance);
        info.PK_NO = orderBean.pkNo;
        info.isOnLinePay = orderBean.isOnLinePay;
        intent.putExtra("info", info);
        intent.putExtra("orderid", orderBean.pkNo);
        intent.putExtra("index", tabPosition);
        startActivityForResult(intent, REQUEST_DETAILS);
    }

    /**
     * Applies a page answer: 200 fills the list, 4 shows the empty placeholder, and any other code
     * only shows its message and leaves the list as it was.
     */
    void onOrdersLoaded(OrdersInfo result) {
        // An answer can arrive after the view was destroyed, when the views are unbound; the tab
        // reloads page 1 when it is shown again.
        if (mRecyclerView == null) {
            return;
        }
        if (result.getCode() == 200) {
            pagination = result.getPagination();
            orders = result.getData().getOrders();

            // The server's pagination replaces the local one, so its pageNo decides between
            // appending a later page and replacing the list with page 1.
            if (pagination.pageNo > 1) {
                adapter.addOrders(orders);
            } else {
                adapter.replaceOrders(orders);

                // Load thumbnails of the visible items once the new items have been laid out
                pendingThumbnails = true;
                // This listener removes itself after the first layout pass following a page-1
                // replace.
                mRecyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (mRecyclerView != null) {
                            mRecyclerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        }
                        loadVisibleThumbnails();

                    }
                });
            }
            // Only a 200 answer re-enables paging, after the list is made visible.
            mOrderListNull.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            canLoadMore = true;
        } else if (4 == result.getCode()) {
            // Code 4 hides the list and shows the empty-list layout; pagination and canLoadMore
            // are left unchanged.
            mOrderListNull.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        } else {
            T.show(result.getMsg());
        }
    }
    // 订单路由的接口
    public void loadOrders(PaginationInfo pagination) {

        // A hidden tab sends nothing; it reloads when setUserVisibleHint reports it visible.
        if (visibleToUser) {
            //封装
            Map<String, String> paginationMap = new HashMap<String, String>();
            paginationMap.put("pageno",String.valueOf(pagination.pageNo));
            paginationMap.put("pagesize", String.valueOf(pagination.pageSize));
            // totalcount always goes out as "0"; pageno and pagesize come from the pagination
            // passed in.
            paginationMap.put("totalcount", "0");

            Map<String, String> mgrVo = new HashMap<String, String>();
            mgrVo.put("userid", UserBusiness.getUserId());
            // statusForTab gives null for positions other than 0, 1 and 2, and HashMap stores that
            // null as the value.
            mgrVo.put("status", statusForTab(tabPosition));

            RESTApiImpl.getOrderList(paginationMap,mgrVo, PBUtil.createProgressDialog(getActivity()))
                    .subscribe(new Action1<OrdersInfo>() {
                        @Override
                        public void call(OrdersInfo data) {
                            onOrdersLoaded(data);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            onLoadError(throwable);
                        }
                    });
        }
    }
    // 付款
    public void openPay(OrderSuccInfo info, String money, String remark, String outStoreSucess) {
        // The pay screen and the evaluation screen both use REQUEST_REFRESH, so a RESULT_OK return
        // from either reloads page 1.
        Intent it = new Intent();
        it.setClass(getActivity(), PayActivity.class);
        it.putExtra("info", info);
        it.putExtra("paymoney", money);
        it.putExtra("payType", info.payment);
        it.putExtra("remark", remark);
        it.putExtra("paysuccess", outStoreSucess);
        it.putExtra("jumpType", "order");
        startActivityForResult(it, REQUEST_REFRESH);
    }
    // 确认收货路由
    public void confirmReceipt(String type) {
        Map<String, String> orderMgrVo = new HashMap<String, String>();
        // String.valueOf turns a null id into the text "null" rather than a null value.
        orderMgrVo.put("orderId", String.valueOf(type));
        orderMgrVo.put("userid", UserBusiness.getUserId());

        RESTApiImpl.updateDisasmStatus(orderMgrVo, PBUtil.createProgressDialog(getActivity()))
                .subscribe(new Action1<CommonResult>() {
                    @Override
                    public void call(CommonResult commonResultInfo) {
                        onConfirmReceiptResult(commonResultInfo);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        L.logWarningLevel(throwable.getMessage());
                        T.show(R.string.error_server);
                    }
                });
    }
    // 订单状态修改
    public void updateOrderStatus(String type, String pkNo) {

        Map<String, String> orderMgrVo = new HashMap<String, String>();
        // The first argument goes out as orderid and the second as status; confirmReceipt spells
        // its key orderId instead.
        orderMgrVo.put("orderid", String.valueOf(type));
        orderMgrVo.put("status", pkNo);
        orderMgrVo.put("userid", UserBusiness.getUserId());

        RESTApiImpl.setOrderStates(orderMgrVo, PBUtil.createProgressDialog(getActivity())).subscribe(new Action1<CommonResult>() {
            @Override
            public void call(CommonResult t) {
                onStatusUpdated(t);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                L.logWarningLevel(throwable.getMessage());
                T.show(R.string.error_server);
            }
        });
    }

    /**
     * 根据当前所在标签，获取对应需要的订单状态：DOING，空字符串，SUCCESS
     * @return 对应的订单状态，其他标签返回 null。
     */
    public String statusForTab(int position) {
        String status = null;
        if (0 == position) {
            status = "DOING";
        } else if (1 == position) {
            status = "";
        } else if (2 == position) {
            status = "SUCCESS";
        }

        return status;
    }

    public void reloadFirstPage() {
        // Resets to page 1 even when loadOrders then sends nothing because the tab is hidden.
        pagination.pageNo = 1;
        loadOrders(pagination);
    }

    void onConfirmReceiptResult(CommonResult t) {
        // A 200 answer reloads page 1 before showing the success toast.
        if (t.getCode() == 200) {
            reloadFirstPage();
            T.show("确认收货成功");
        }else{
            T.show(t.getMsg());
        }
    }
    // 评价路由
    public void openEvaluation(OrdersInfo.DataBean.OrderBean orderBean) {
        MobclickAgent.onEvent(getActivity(), "qupingjia");
        Intent it = new Intent();
        it.setClass(getActivity(), EvaluationActivity.class);
        it.putExtra("data", orderBean);
        startActivityForResult(it, REQUEST_REFRESH);
    }

    /**
     * Runs from the one-shot layout listener. The flag limits it to the first layout after a
     * page-1 replace, and the flag is cleared even when nothing was pending.
     */
    void loadVisibleThumbnails() {
        if (pendingThumbnails) {
            int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
            int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();

            for (int i = firstVisiblePosition; i <= lastVisiblePosition; i++) {
                loadThumbnails(i);
            }
        }

        pendingThumbnails = false;
    }

    void onLoadError(Throwable throwable) {
        // Only an HttpException re-enables paging and steps pageNo back; other failures just show
        // the error and leave the paging state as it was.
        if (throwable instanceof HttpException) {
            canLoadMore = true;
            // The page that failed is requested again on the next scroll.
            if (pagination.pageNo > 1) {
                pagination.pageNo--;
            }
        }

        T.show(R.string.error_server);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Both request codes react the same way; any other result code leaves the list untouched.
        if (requestCode == REQUEST_REFRESH && resultCode == Activity.RESULT_OK) {
            reloadFirstPage();
        } else if (requestCode == REQUEST_DETAILS && resultCode == Activity.RESULT_OK) {
            reloadFirstPage();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            // Without arguments the fragment stays on tab 0.
            tabPosition = (Integer) getArguments().get(ARG_POSITION);
        }

        // Pagination exists before any view or callback, so reloadFirstPage can always set pageNo
        // on it.
        this.pagination = new PaginationInfo();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated root is kept across view recreations. Only the first inflation sets up the
        // RecyclerView; later ones just rebind the views nulled in onDestroyView.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_order, container, false);
            ButterKnife.bind(this, rootView);

            setupRecyclerView();
        } else {
            ButterKnife.bind(this, rootView);
        }

        // A kept root can still be attached to its old container, and Android refuses to add a
        // view that already has a parent, so it is detached before being returned.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }

        // After the first onResume, each new view triggers a page-1 reload.
        if (resumed) {
            reloadFirstPage();
        }

        // Tab 0 is the only tab that loads on first view creation, and it does so only once.
        if (firstLoad && tabPosition == 0) {
            firstLoad = false;
            reloadFirstPage();
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views; late network answers and layout callbacks check mRecyclerView for
        // this.
        ButterKnife.unbind(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Page 1 is reloaded on each resume; loadOrders still sends nothing while the tab is
        // hidden.
        pagination.pageNo = 1;

        resumed = true;
        reloadFirstPage();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Visibility is recorded before reloading because loadOrders checks it.
        if(isVisibleToUser) {
            visibleToUser = true;
            // Tab 0 skips this reload while firstLoad is true, leaving its first load to
            // onCreateView; every other tab reloads each time it is shown.
            if (!firstLoad || tabPosition != 0) {
                reloadFirstPage();
            }
        } else {
            visibleToUser = false;
        }
    }

}
