/*
 * Shows a full-width popup list that holds one of three kinds of rows (bank card types, bank
 * branch codes or customer certificate types) and hands the tapped entry back through
 * OpenBankItemListener. The constructor inflates the layout, links the inner BankNameAdapter to an
 * anonymous BindCardOnclickListener that turns a row position back into the matching list entry,
 * and builds a PopupWindow the size of the screen minus the status bar. The three lists are
 * created by the adapter's constructor and shared by both classes. Each setter empties the other
 * two lists, and the adapter picks the kind to show by testing the lists in a fixed order.
 * setItemListener has to be called before any row is tapped; with loadMore true it also adds a
 * scroll listener that asks for more rows at the bottom.
 */
package com.welribex.bclient.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.welribex.b2bclient.network.model.BankTypeListInfo;
import com.welribex.b2bclient.network.model.CustCertBean;
import com.welribex.b2bclient.network.model.OpenBankInfo;
import com.welribex.bclient.R;

import java.util.ArrayList;
import java.util.List;

public class OpenBankInfoPopupWindow {


    private Activity activity;
    private PopupWindow popupWindow;
    private RecyclerView recyclerView;
    private List<BankTypeListInfo.DataBean.BankCardType> bankCardTypes;
    private List<OpenBankInfo.DataBean.BankCodesBean> bankCodes;
    private List<CustCertBean> custCerts;

    public OpenBankInfoPopupWindow(Activity activity){

        this.activity = activity;
        // Screen size is read once here and is used only for the popup's width and height below.
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager()
                .getDefaultDisplay()
                .getMetrics(dm);
        View rootView = LayoutInflater.from(activity)
                .inflate(R.layout.pop_open_bank_info_layout,null);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.pop_open_bank_info_recyclew);
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The adapter has to be created before the listener is set and before any setter runs,
        // because its constructor is what creates the three shared lists.
        bankNameAdapter = new BankNameAdapter();
        recyclerView.setAdapter(bankNameAdapter);
        bankNameAdapter.setCardClickListener(new BindCardOnclickListener() {
            @Override
            public void onBankCardClick(int position) {
                // The adapter sends a click here only while card types is the non-empty list, so
                // this guard normally passes; it stops a lookup on an empty list.
                if (bankCardTypes == null || bankCardTypes.size()<=0 ){
                    return;
                }
                itemListener.onItemSelected(bankCardTypes.get(position));

            }

            @Override
            public void onBankCodeClick(int position) {
                if (bankCodes == null || bankCodes.size()<=0 ){
                    return;
                }
                itemListener.onItemSelected(bankCodes.get(position));
            }

            @Override
            public void onCustCertClick(int position) {
                if (custCerts == null || custCerts.size()<=0 ){
                    return;
                }
                itemListener.onItemSelected(custCerts.get(position));
            }
        });
        // Height example: a 1920-pixel screen with a frame top of 72 pixels gives a popup 1848
        // pixels high.
        popupWindow = new PopupWindow(rootView,dm.widthPixels,dm.heightPixels-getStatusBarHeight());
        // Semi-transparent black fills the area around the list, and together with the
        // outside-touchable and focusable settings it lets the popup close on an outside touch or
        // the back key.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x90000000));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.BankCardAnimBottom);
        // The keyboard is hidden when the popup is built, not when show is called.
        InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View focusView = activity.getCurrentFocus();
        if (focusView != null) {
            imm.hideSoftInputFromWindow(focusView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Takes the top edge of the window's visible frame as the status bar height, so the result
     * depends on the activity's current layout.
     */
    private int getStatusBarHeight(){
        Rect frame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
         return frame.top;
    }

    /**
     * Set only by setItemListener; while it is false, addLoadMoreListener does nothing.
     */
    private boolean loadMoreEnabled;

    /**
     * Each call made with the flag set adds one more scroll listener, so repeated calls lead to
     * repeated onLoadMore callbacks per scroll stop.
     */
    public void addLoadMoreListener(){
        if(loadMoreEnabled) {
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                }

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    // 位置
                    int lastVisibleItem = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                    // 内容数量
                    int visibleItemCount = layoutManager.getChildCount();
                    // 总数量
                    int totalItemCount = layoutManager.getItemCount();


                    // Fires when scrolling stops with the last row visible. Example: with 20 rows
                    // and last visible index 19, 19 >= 19 holds. The visibleItemCount check skips
                    // an empty list.
                    if (!loading && visibleItemCount > 0
                            && newState == RecyclerView.SCROLL_STATE_IDLE
                            && lastVisibleItem >= totalItemCount - 1) {
                        //  执行触发加载数据事件
                        itemListener.onLoadMore(true);
                        // 滚动到当前底部
                        recyclerView.scrollToPosition(bankNameAdapter.getItemCount() - 1);
                    }
                }
            });
        }
    }

    private BankNameAdapter bankNameAdapter;
    private boolean loading;

    /**
     * The popup is anchored below alignView with no offset; a call while it is already showing
     * does nothing.
     */
    public void show(View alignView){
        if(!popupWindow.isShowing()){
            popupWindow.showAsDropDown(alignView,0,0);
        }

    }

    private OpenBankItemListener itemListener;

    /**
     * Stores the listener that the row-click and load-more paths call without a null check, then
     * installs the scroll listener when loadMore is true.
     */
    public void setItemListener(OpenBankItemListener itemListener,boolean loadMore) {
        this.itemListener = itemListener;
        loadMoreEnabled = loadMore;
        if(loadMoreEnabled){
            addLoadMoreListener();
        }

    }

    /**
     * Copies the entries into the existing list after clearing the other two, so getItemCount and
     * bindItem switch to card types. An empty argument leaves all three lists empty and shows zero
     * rows.
     */
    public void setBankCardTypes(List<BankTypeListInfo.DataBean.BankCardType> bankCardTypes){

        bankCodes.clear();
        custCerts.clear();
        this.bankCardTypes.clear();
        this.bankCardTypes.addAll(bankCardTypes);
        bankNameAdapter.notifyDataSetChanged();

    }

    public void dismiss(){
        if(popupWindow!=null && popupWindow.isShowing()){
            popupWindow.dismiss();
        }
    }

    /**
     * Unlike setBankCardTypes, this keeps the passed list itself as the backing list, so
     * appendBankCodes and later clear() calls in the other setters change the caller's list.
     */
    public void setBankCodes(List<OpenBankInfo.DataBean.BankCodesBean> bankCodes) {
        bankCardTypes.clear();
        custCerts.clear();
        this.bankCodes = bankCodes;
        bankNameAdapter.notifyDataSetChanged();
    }

    public void setCustCerts(List<CustCertBean> custCerts) {
        bankCardTypes.clear();
        bankCodes.clear();
        this.custCerts = custCerts;
        bankNameAdapter.notifyDataSetChanged();
    }


    /**
     * Example: with 10 codes held and 5 appended, start is 10 and rows 10 to 14 are reported as
     * inserted. This only shows up on screen while the card type list is empty.
     */
    public void appendBankCodes(List<OpenBankInfo.DataBean.BankCodesBean> bankCodes) {
        int start = this.bankCodes.size();
        this.bankCodes.addAll(bankCodes);
        bankNameAdapter.notifyItemRangeInserted(start, this.bankCodes.size() - start);
    }

    /**
     * onItemSelected receives the BankCardType, BankCodesBean or CustCertBean entry that was
     * tapped; the load-more path always passes true to onLoadMore.
     */
    public interface OpenBankItemListener{
        void onItemSelected(Object object);
        void onLoadMore(boolean loading);
    }

    /**
     * Reads the outer class's three lists directly and shows only the first non-empty one, checked
     * in the order card types, bank codes, certificates.
     */
    public class BankNameAdapter extends RecyclerView.Adapter<BankNameAdapter.ViewHolder>{

        public class ViewHolder extends RecyclerView.ViewHolder{

            public TextView bankNameText;

            public ViewHolder(View itemView) {
                super(itemView);

                bankNameText = (TextView) itemView.findViewById(R.id.pop_open_bank_bank_name);
            }
        }

        /**
         * The outer lists stay null until this constructor runs inside the outer constructor.
         */
        public BankNameAdapter(){
            bankCardTypes = new ArrayList<>();
            bankCodes = new ArrayList<>();
            custCerts = new ArrayList<>();
        }

        public ViewHolder createItemView(ViewGroup parent, int viewType) {
            ViewGroup viewItem = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_open_bank_name_pop, parent, false);
            ViewHolder holder = new ViewHolder(viewItem);
            return holder;
        }

        void onBankCardItemClick(int position, View view){
            if(cardClickListener!=null ){
                cardClickListener.onBankCardClick(position);
            }
        }

        void onBankCodeItemClick(int position, View view){
            if(cardClickListener!=null){
                cardClickListener.onBankCodeClick(position);
            }
        }

        void onCustCertItemClick(int position, View view){
            if(cardClickListener!=null ){
                cardClickListener.onCustCertClick(position);
            }
        }

        /**
         * Uses the same emptiness tests as getItemCount to choose both the text and the click
         * route; the lambda keeps the position the row was bound with.
         */
        public void bindItem(ViewHolder holder, int position) {

            if(bankCardTypes!=null && bankCardTypes.size()>0){
                holder.bankNameText.setText(bankCardTypes.get(position).getBankName());
                holder.itemView.setOnClickListener((v)->onBankCardItemClick(position,v));
            }else if(bankCodes!=null && bankCodes.size()>0){
                holder.bankNameText.setText(bankCodes.get(position).getBankBranchName());
                holder.itemView.setOnClickListener((v)->onBankCodeItemClick(position,v));
            }else{
                holder.bankNameText.setText(custCerts.get(position).getCustCertName());
                holder.itemView.setOnClickListener((v)->onCustCertItemClick(position,v));
            }

        }
        /**
         * Set by the outer constructor; while it is null, taps on rows do nothing.
         */
        private BindCardOnclickListener cardClickListener;

        public void setCardClickListener(BindCardOnclickListener cardClickListener) {
            this.cardClickListener = cardClickListener;
        }

        @Override
        public int getItemCount() {
            // Example: no card types and 7 bank codes gives 7 rows; if both of those lists are
            // empty, the count is the certificate list's size, which can be 0.
            return bankCardTypes!=null&&bankCardTypes.size()>0 ?bankCardTypes.size():(bankCodes!=null&&bankCodes.size()>0)?bankCodes.size():custCerts.size();
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            bindItem(holder, position);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemView(parent, viewType);
        }
    }

    /**
     * One method for each row kind; only the position is passed, and the outer class looks up the
     * entry.
     */
    public interface BindCardOnclickListener{
        void onBankCardClick(int position);
        void onBankCodeClick(int position);
        void onCustCertClick(int position);
    }

}
