/*
 * Shows one tab of a paged order list and loads pages from the server only while the tab is
 * visible to the user. Paging state lives in pagination and canLoadMore: scrolling down near the
 * end advances pageNo and requests the next page, a successful load turns paging back on, and an
 * HttpException steps pageNo back. Each page-one result triggers one pass that fills product
 * thumbnails for the visible rows, and every scroll stop fills them again. Row actions either call
 * the server, which reloads page one on success, or start activities whose RESULT_OK result
 * reloads page one.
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
 * Several lifecycle callbacks can call refreshOrders: setUserVisibleHint, onCreateView and
 * onResume. The visibleToUser flag decides whether a request is actually sent.
 */
public class OrderListWaitFragment extends BaseFragment {

    /**
     * onCreate reads this argument into position. That value goes to the adapter and to
     * OrderDetailsActivity as index, and only tab 0 loads during its first onCreateView.
     */
    public static final String KEY_POSITION = "position";

    /**
     * When either request code comes back with RESULT_OK, onActivityResult reloads page one.
     * DETAILS is used for the details screen; REFRESH is used for payment and evaluation.
     */
    public static final int REQUEST_CODE_DETAILS = 0;

    public static final int REQUEST_CODE_REFRESH = 1;

    @Bind(R.id.fr_order_recycler_view)
    RecyclerView mRecyclerView;

    @Bind(R.id.fr_order_list_null)
    RelativeLayout mOrderListNull;

    private OrderListFragmentAdapter adapter;

    private LinearLayoutManager layoutManager;
    /**
     * Holds only the orders of the most recently loaded page; the adapter keeps the accumulated
     * list.
     */
    private List<OrdersInfo.DataBean.OrderBean> orders;
    /**
     * Created in onCreate and replaced by the server's pagination after each successful load.
     * refreshOrders resets its pageNo to 1, and scrolling advances it before a request is made.
     */
    private PaginationInfo pagination;

    /**
     * Kept across view recreation so that inflation and setupRecyclerView run only once.
     */
    private View rootView;
    private int position = 0;
    private int firstVisiblePosition;
    private int lastVisiblePosition;
    /**
     * Stays true until tab 0 makes its first load in onCreateView. While it is true,
     * setUserVisibleHint skips the reload for tab 0 so that onCreateView makes that load.
     */
    private boolean firstLoad = true;
    /**
     * Cleared when a scroll starts a next-page request, so later scroll events don't request a
     * second page. It is set again by a successful load or by an HttpException.
     */
    private boolean canLoadMore = true;
    /**
     * Set when page one replaces the list; loadVisibleItemIcons uses it once and then clears it.
     */
    private boolean iconsPending;
    /**
     * Set in onResume and not cleared in this class, so after the first resume every recreated
     * view reloads page one.
     */
    private boolean resumed;
    /**
     * Gates loadOrders: while this is false, no request is sent at all.
     */
    protected boolean visibleToUser;

    /**
     * The tab index is stored as a fragment argument rather than a field, so the framework
     * restores it when it recreates the fragment.
     */
    public static OrderListWaitFragment newInstance(int position) {
        OrderListWaitFragment f = new OrderListWaitFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_POSITION, position);
        f.setArguments(bundle);
        return f;
    }

    /**
     * Shows up to three product thumbnails of the order at the given adapter position.
     */
    private void loadItemIcons(int position) {
        // Skips negative positions; LinearLayoutManager reports -1 when no item is visible.
        if (position >= 0) {
            // The position must be within the adapter's current list.
            List<OrderItemInfo> items = adapter.getOrders().get(position).orderItem;

            if (items != null && items.size() > 0 && mRecyclerView != null) {
                // Looks up the row's thumbnail container by a tag equal to the boxed adapter
                // position, so the adapter must tag that container with the position as an
                // Integer.
                LinearLayout pickedIcons = (LinearLayout) mRecyclerView.findViewWithTag(position);

                // Clears the icons added by an earlier pass (layout or scroll stop) so that icons
                // don't pile up.
                pickedIcons.removeAllViews();

                for (int i = 0; i < items.size(); i++) {
                    ImageView iconView = new ImageView(getActivity());
                    GlideHelper.buildImageRequest(getActivity(), items.get(i).productThumbnail).into(iconView);
                    int px = (int) getActivity().getResources().getDimension(R.dimen.order_list_prod_icon_size);
                    int margin = (int) getActivity().getResources().getDimension(R.dimen.order_list_prod_icons_margin);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(px, px);
                    params.setMargins(margin, margin, 0, margin);
                    iconView.setLayoutParams(params);
                    pickedIcons.addView(iconView);

                    // Stops after index 2 has been added, so at most three icons are shown. For an
                    // order with five items, only indices 0, 1 and 2 get icons.
                    if (i >= 2) {
                        break;
                    }
                }
            }
        }
    }

    /**
     * Runs once, when onCreateView first inflates rootView, and connects the list's clicks,
     * scrolling, status changes and payment to this fragment.
     */
    public void setupRecyclerView() {
        layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setHasFixedSize(true);
        adapter = new OrderListFragmentAdapter(getActivity(), position);
        adapter.setOnItemClickListener(new OnRecyclerViewItemClickListener<OrdersInfo.DataBean.OrderBean>() {
            @Override
            public void onItemClick(View view, OrdersInfo.DataBean.OrderBean bean) {
                openOrderDetails(bean);
            }
        });
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        // The visible range is read only when scrolling comes to rest, so
                        // thumbnails load once per stop and not on every scroll step.
                        firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
                        lastVisiblePosition = layoutManager.findLastVisibleItemPosition();

                        for (int i = firstVisiblePosition; i <= lastVisiblePosition; i++) {
                            loadItemIcons(i);
                        }
                        break;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                if (adapter != null) {
                    lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                    int totalCount = adapter.getItemCount();

                    // Load the next page when scrolling down close to the end of the list
                    if (pagination.pageNo != pagination.getTolalPages()) {
                        // Requests the next page once the last visible index is within four items
                        // of the end. With 20 items, this happens when index 16 becomes visible.
                        // The outer check stops paging once pageNo equals getTolalPages.
                        if (lastVisiblePosition >= totalCount - 4) {
                            // Only downward scrolling triggers a load.
                            if (dy > 0) {
                                if (canLoadMore) {
                                    // Cleared before the request to block repeats while it is in
                                    // flight. pageNo is advanced here, and handleLoadError steps
                                    // it back after an HttpException.
                                    canLoadMore = false;
                                    pagination.toNextPageNo();
                                    loadOrders(pagination);
                                }
                            }
                        }
                    }
                }
            }
        });
        adapter.setOnChangeOrderStatusListener(new OrderListFragmentAdapter.OnChangeOrderStatusListener() {
            @Override
            public void onOrderCompleted(String orderId, String status) {
                confirmReceipt(orderId);
            }

            @Override
            public void onOrderClosed(String orderId, String status) {
                // The closed status from the adapter is passed on unchanged to the server.
                MobclickAgent.onEvent(getActivity(),"quxiaodingdan");
                cancelOrder(orderId, status);
            }
        });
        adapter.setOnPayClickListener(new OrderListFragmentAdapter.OnPayClickListener() {
            @Override
            public void onPay(OrdersInfo.DataBean.OrderBean bean) {
                final OrderSuccInfo info = new OrderSuccInfo();
                // Uses mMasNo as the order number when it is non-empty and falls back to masNo
                // otherwise.
                info.orderno = String.valueOf(TextUtils.isEmpty(bean.mMasNo) ? bean.masNo : bean.mMasNo);
                final String payMoney;
                // A non-empty miscPayAmt must be numeric, because parseDouble throws otherwise.
                // When it is positive, it is subtracted. Example: amount 100, miscPayAmt 10,
                // freight 5 and DIFF_MISC_AMT 2 give "93.0". A non-empty mAmont replaces this
                // computed value.
                if (!TextUtils.isEmpty(bean.miscPayAmt) && Double.parseDouble(bean.miscPayAmt)>0){
                    payMoney = TextUtils.isEmpty(bean.mAmont) ? String.valueOf(bean.amount - Double.valueOf(bean.miscPayAmt) + bean.freight - bean.DIFF_MISC_AMT) : String.valueOf(bean.mAmont);

                }else {
                    payMoney = TextUtils.isEmpty(bean.mAmont) ? String.valueOf(bean.amount + bean.freight - bean.DIFF_MISC_AMT) : String.valueOf(bean.mAmont);

                }
                // paymentType must be non-null. It is compared with two fixed ids to set the
                // payment label; any other value leaves info.payment unset, which reaches
                // PayActivity as the text "null".
                if (bean.paymentType.equals("4028b88146176a290146176a8ebc0000")) {
                    info.payment = "在线支付";
                }
                if (bean.paymentType.equals("4028b8814617694e0146176978250000")) {
                    info.payment = "货到付款";
                }
                info.setPayTypeList(bean.getPayTypeList());
                info.setPayAble(bean.getPayAble());
                info.setHasWlCard(bean.hasWlCard);
                info.setWlBalance(bean.wlBalance);
                info.isOnLinePay = bean.isOnLinePay;
                info.R_PK_NO = bean.pkNo;
                // An order already flagged SUCCESS and WAITPAYMENT goes straight to payment with
                // issend. Any other order is first checked on the server and opens payment with
                // unsend only if the server returns code 200.
                if ("SUCCESS".equals(bean.statusFlg) && "WAITPAYMENT".equals(bean.payStatus)) {
                    openPayActivity(info, payMoney, bean.remark,"issend");
                    return;
                }
                RESTApiImpl.checkOrderEffective(UserBusiness.getUserId(), "", UserBusiness.getUserAreaId(), String.valueOf(bean.pkNo), PBUtil.createProgressDialog(getActivity()))
                        .subscribe(new Action1() {
                            @Override
                            public void call(Object o) {
                                handleSendResult(info, payMoney, bean, (CommonResult) o);
                            }
                        }, new Action1() {
                            @Override
                            public void call(Object o) {
                                T.show(R.string.error_net);
                            }
                        });
            }

            void handleSendResult(OrderSuccInfo info, String payMoney, OrdersInfo.DataBean.OrderBean bean, CommonResult o) {
                if (o.getCode() == 200) {
                    openPayActivity(info, payMoney, bean.remark,"unsend");
                } else {
                    T.show(o.getMsg());
                }
            }

            @Override
            public void onEvaluate(OrdersInfo.DataBean.OrderBean bean) {
                openEvaluation(bean);
            }
        });
    }

    /**
     * Code 200 reloads page one; any other code only shows the server's message.
     */
    void handleCancelResult(CommonResult o) {
        if (o.getCode() == 200) {
            refreshOrders();
        } else {
            T.show(o.getMsg());
        }
    }

    /**
     * Copies the payment details into an OrderSuccInfo, setting PK_NO here where the pay path sets
     * R_PK_NO, and passes it along with the order's pkNo and this tab's index.
     */
    public void openOrderDetails(OrdersInfo.DataBean.OrderBean bean) {
        Intent intent = new Intent(getActivity(), OrderDetailsActivity.class);
        OrderSuccInfo info = new OrderSuccInfo();
        info.setPayTypeList(bean.getPayTypeList());
        info.setPayAble(bean.getPayAble());
        info.setHasWlCard(bean.hasWlCard);
        info.setAttachedAccount(bean.attachedAccount);
        info.setWlBalance(bean.wlBalance);
        info.PK_NO = bean.pkNo;
        info.isOnLinePay = bean.isOnLinePay;
        intent.putExtra("info", info);
        intent.putExtra("orderid", bean.pkNo);
        intent.putExtra("index", position);
        startActivityForResult(intent, REQUEST_CODE_DETAILS);
    }

    void handleOrdersLoaded(OrdersInfo o) {
        // An answer can arrive after the view was destroyed, when the views are unbound; the tab
        // reloads page 1 when it is shown again.
        if (mRecyclerView == null) {
            return;
        }
        // Code 200 shows the list and adopts the server's pagination, code 4 shows the empty-state
        // layout, and any other code only shows the message.
        if (o.getCode() == 200) {
            mOrderListNull.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            pagination = o.getPagination();
            orders = o.getData().getOrders();
            // Pages after the first are appended. Page one replaces the whole list, so a refresh
            // drops any later pages that were loaded.
            if (pagination.pageNo > 1) {
                adapter.addOrders(orders);
            } else {
                adapter.replaceOrders(orders);
                // Set before the layout listener is added so that its first layout pass finds the
                // flag already set.
                iconsPending = true;
                // This listener removes itself after its first layout, so it does one icon load
                // per page-one result.
                mRecyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        loadVisibleItemIcons();
                        if (mRecyclerView != null) {
                            mRecyclerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        }
                    }
                });
            }
            // Paging is re-enabled only after a successful load; code 4 and other codes leave
            // canLoadMore unchanged.
            canLoadMore = true;
        } else if (4 == o.getCode()){
            mOrderListNull.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        } else {
            T.show(o.getMsg());
        }
    }

    /**
     * Sends pageNo and pageSize with totalcount 0, plus the user id as a URL parameter. Success
     * goes to handleOrdersLoaded and failure goes to handleLoadError.
     */
    public void loadOrders(PaginationInfo pagination) {
        if (this.visibleToUser) {
            Map<String, String> maps = new HashMap<>();
            maps.put("pageno", String.valueOf(pagination.pageNo));
            maps.put("pagesize", String.valueOf(pagination.pageSize));
            maps.put("totalcount", "0");
            Map<String, String> urlMaps = new HashMap<>();
            urlMaps.put("userid", UserBusiness.getUserId());
            RESTApiImpl.getWaitPayList(maps, urlMaps, PBUtil.createProgressDialog(getActivity())).subscribe(new Action1() {
                @Override
                public void call(Object o) {
                    handleOrdersLoaded((OrdersInfo) o);
                }
            }, new Action1() {
                @Override
                public void call(Object o) {
                    handleLoadError((Throwable) o);
                }
            });
        }
    }

    /**
     * remark and orderBean.payment are prefixed with an empty string, so a null value arrives as
     * the text "null". paySuccess carries issend or unsend from the pay listener.
     */
    public void openPayActivity(OrderSuccInfo orderBean, String paymoney, String remark,String paySuccess) {
        final Intent intent = new Intent();
        intent.setClass(getActivity(), PayActivity.class);
        intent.putExtra("info", orderBean);
        intent.putExtra("paymoney", paymoney);
        intent.putExtra("payType", "" + orderBean.payment);
        intent.putExtra("remark", "" + remark);
        intent.putExtra("paysuccess", paySuccess);
        intent.putExtra("jumpType", "order");
        startActivityForResult(intent, REQUEST_CODE_REFRESH);
    }

    /**
     * Sends the id under the key orderId, whereas cancelOrder uses orderid. A failure is logged at
     * warning level and shown as a server error.
     */
    public void confirmReceipt(String orderId) {
        Map<String, String> maps = new HashMap<>();
        maps.put("orderId", String.valueOf(orderId));
        maps.put("userid", UserBusiness.getUserId());
        RESTApiImpl.updateDisasmStatus(maps, PBUtil.createProgressDialog(getActivity())).subscribe(new Action1() {
            @Override
            public void call(Object o) {
                handleConfirmResult((CommonResult) o);
            }
        }, new Action1() {
            @Override
            public void call(Object o) {
                L.logWarningLevel(((Throwable) o).getMessage());
                T.show(R.string.error_server);
            }
        });
    }

    public void cancelOrder(String orderId, String status) {
        Map<String, String> maps = new HashMap<>();
        maps.put("orderid", String.valueOf(orderId));
        maps.put("status", status);
        maps.put("userid", UserBusiness.getUserId());
        RESTApiImpl.setOrderStates(maps, PBUtil.createProgressDialog(getActivity())).subscribe(new Action1() {
            @Override
            public void call(Object o) {
                handleCancelResult((CommonResult) o);
            }
        }, new Action1() {
            @Override
            public void call(Object o) {
                L.logWarningLevel(((Throwable) o).getMessage());
                T.show(R.string.error_server);
            }
        });
    }

    /**
     * loadOrders skips the request while the tab is hidden. In that case the reload happens when
     * setUserVisibleHint later makes the tab visible.
     */
    public void refreshOrders() {
        pagination.pageNo = 1;
        loadOrders(pagination);
    }

    /**
     * The success toast is shown right away; the reload started before it finishes asynchronously.
     */
    void handleConfirmResult(CommonResult o) {
        if (o.getCode() == 200) {
            refreshOrders();
            T.show("确认收货成功");
        } else {
            T.show(o.getMsg());
        }
    }

    /**
     * An evaluation result of RESULT_OK reloads page one through REQUEST_CODE_REFRESH.
     */
    public void openEvaluation(OrdersInfo.DataBean.OrderBean bean) {
        MobclickAgent.onEvent(getActivity(),"qupingjia");
        final Intent intent = new Intent();
        intent.setClass(getActivity(), EvaluationActivity.class);
        intent.putExtra("data", bean);
        startActivityForResult(intent, REQUEST_CODE_REFRESH);
    }

    /**
     * Called only from the one-shot layout listener. The flag is cleared in either branch, so
     * later calls do nothing until the next page-one result.
     */
    void loadVisibleItemIcons() {
        if (iconsPending) {
            int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
            int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();

            for (int i = firstVisiblePosition; i <= lastVisiblePosition; i++) {
                loadItemIcons(i);
            }
        }

        iconsPending = false;
    }

    /**
     * Only an HttpException re-enables paging and steps pageNo back to the failed page. Other
     * errors leave canLoadMore false, and pageNo stays advanced, until a later successful load.
     */
    void handleLoadError(Throwable e) {
        if (e instanceof HttpException) {
            canLoadMore = true;
            // pageNo never goes below 1. If loading page 3 fails, pageNo drops back to 2, and the
            // next scroll near the end requests page 3 again.
            if (pagination.pageNo > 1) {
                pagination.pageNo--;
            }
        }

        T.show(R.string.error_server);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled or other result leaves the list as it is.
        if (requestCode == REQUEST_CODE_REFRESH && resultCode == Activity.RESULT_OK) {
            refreshOrders();
        } else if (requestCode == REQUEST_CODE_DETAILS && resultCode == Activity.RESULT_OK) {
            refreshOrders();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            // The argument is read as an Object and cast to int, so it must be present as an int,
            // which newInstance ensures with putInt.
            position = (int) getArguments().get(KEY_POSITION);
        }

        // Created here, before any view exists, because refreshOrders and onScrolled dereference
        // pagination.
        pagination = new PaginationInfo();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept and reused when the view is recreated, so RecyclerView setup
        // runs once. The views are bound again each time.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_order, container, false);
            ButterKnife.bind(this, rootView);
            setupRecyclerView();
        } else {
            ButterKnife.bind(this, rootView);
        }

        // A view can have only one parent, so the kept root is detached from its old container
        // before the framework attaches it again.
        ViewGroup parent = (ViewGroup) rootView.getParent();

        if (parent != null) {
            parent.removeView(rootView);
        }

        // After the first resume, every recreated view reloads page one.
        if (resumed) {
            refreshOrders();
        }

        if (firstLoad) {
            // Only tab 0 loads during its first onCreateView; the other tabs load when
            // setUserVisibleHint makes them visible.
            if (position == 0) {
                firstLoad = false;
                refreshOrders();
            }
        }

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls mRecyclerView, which handleOrdersLoaded and the layout listener check before
        // touching views.
        ButterKnife.unbind(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        pagination.pageNo = 1;
        resumed = true;
        // Every resume reloads page one, which drops any later pages loaded earlier.
        refreshOrders();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Becoming visible reloads page one, except for tab 0 on its first load, which
        // onCreateView handles. Becoming hidden only clears the flag, so later loads are skipped.
        if (isVisibleToUser) {
            visibleToUser = true;

            if (!(firstLoad && position == 0)) {
                refreshOrders();
            }
        } else {
            visibleToUser = false;
        }
    }
}
