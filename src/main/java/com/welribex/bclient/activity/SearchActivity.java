/*
 * Runs a search screen with three tabs, goods, brand and supplier, that share one text field.
 * Non-empty text requests suggestions through RESTApiImpl and shows them in a list. Empty text
 * shows the current tab's history chips, and the goods tab can also show hot words loaded once in
 * onCreate. The tab is held twice: as searchType (0, 1 or 4) with searchTypeCode ("P", "B", "V"),
 * and as App's search type, which picks the history key. onViewClicked changes both together. Each
 * route to results starts ReGoodsListActivity with the keyword and typeNum, then resetInput
 * empties the field and the saved per-tab text.
 */
package com.welribex.bclient.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.flexbox.FlexboxLayout;
import com.welribex.b2bclient.network.RESTApiImpl;
import com.welribex.b2bclient.network.model.HotBrandKeyWordsBean;
import com.welribex.b2bclient.network.model.HotInfo;
import com.welribex.b2bclient.network.model.LenovoKeyWrodBean;
import com.welribex.bclient.App;
import com.welribex.bclient.R;
import com.welribex.bclient.activity.base.BaseRVAdapter;
import com.welribex.bclient.activity.base.BaseViewHolder;
import com.welribex.bclient.activity.searchresult.ReGoodsListActivity;
import com.welribex.bclient.business.UserBusiness;
import com.welribex.bclient.utils.GlideHelper;
import com.welribex.bclient.utils.PBUtil;
import com.welribex.bclient.utils.SpUtil;
import com.welribex.bclient.utils.T;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity {
    @Bind(R.id.ac_goodslist_cancel_btn)
    TextView mCancelBtn;
    /**
     * Holds the history chips; showHistory rebuilds them from the stored list each time.
     */
    @Bind(R.id.ac_goodslist_history_ll)
    FlexboxLayout mHistoryLl;
    @Bind(R.id.ac_goodslist_hot_ll)
    FlexboxLayout mHotLl; //热门搜索内容布局
    /**
     * Suggestion list, shown only in place of mTipLayout; the two swap visibility in
     * showHistoryPanel and onSuggestionsLoaded.
     */
    @Bind(R.id.ac_goodslist_recyclew)
    RecyclerView mRecyclew;
    @Bind(R.id.ac_search_tip_scrollview)
    ScrollView mTipLayout; //默认搜索页面布局
    @Bind(R.id.ac_goodslist_search_et)
    EditText mSearch;
    @Bind(R.id.ac_goodslist_history_title_layout)
    RelativeLayout mHistoryHead; //历史搜索头布局
    @Bind(R.id.ac_search_delect_searchcontent_iv)
    ImageView mDeleteIv; //删除按钮
    /**
     * Stays null until the first successful suggestion reply; initTipList replaces it on every
     * such reply.
     */
    private BaseRVAdapter tipAdapter;
    private LinearLayoutManager linearLayoutManager;


    /**
     * Builds a new layout manager and adapter on each call. convert reads the tips field at bind
     * time, so rows follow whatever list onSuggestionsLoaded last assigned.
     */
    private void initTipList() {
        linearLayoutManager = new LinearLayoutManager(this);
        mRecyclew.setLayoutManager(linearLayoutManager);

        tipAdapter = new BaseRVAdapter(this, tips) {
            @Override
            public int getItemLayoutId(int viewType) {
                return R.layout.view_fuzzy_search_item;
            }

            @Override
            public void convert(BaseViewHolder holder, int position) {
                holder.setText2(R.id.view_fuzzy_search_result_tv, tips.get(position).getName());
            }
        };

        mRecyclew.setAdapter(tipAdapter);
        tipAdapter.setOnItemClickListener(new BaseRVAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // A row still on screen after loadSuggestions cleared the list has no item any more.
                if (position < 0 || position >= tips.size()) {
                    return;
                }
                // Records the tapped name in history before leaving. The three empty strings and
                // the grade are passed exactly as shown.
                showDomainConfirmDialog(tips.get(position).getName());
                Intent intent = ReGoodsListActivity.createIntent(SearchActivity.this,
                        SearchActivity.this.searchType, tips.get(position).getName(), tips.get(position).getId(),
                        "", "", "",String.valueOf(tips.get(position).getCategoryGrade()));
                startActivity(intent);
                // The field is cleared after startActivity, so it is empty when the user returns.
                resetInput();
            }
        });
    }

    /**
     * Appends name to the history list chosen by App's search type: 0 uses search_goods, 1 uses
     * search_brand and 4 uses search_supply. Any other value records nothing.
     */
    private void showDomainConfirmDialog(String name) {
        if(App.getInstance().getSearchType() == 0){
            SpUtil.addToHistory("search_goods", name);
        }else if(App.getInstance().getSearchType() ==1){
            SpUtil.addToHistory("search_brand", name);
        }else if(App.getInstance().getSearchType() ==4){
            SpUtil.addToHistory("search_supply", name);
        }
    }

    /**
     * Replaces the hot word chips with one chip per string. null leaves the existing chips
     * untouched; an empty list removes them and adds none.
     */
    private void showHotWords(List<String> data) {
        if(data != null){
            //标签初始化
            if(mHotLl.getChildCount() != 0){
                mHotLl.removeAllViews();
            }
            for (String text : data) {
                View view = LayoutInflater.from(this).inflate(R.layout.view_search_recommend_textview, null);
                ((TextView) view.findViewById(R.id.view_search_recommend_tv)).setText(text);
                // Each chip opens results for its own text through openKeywordResult.
                view.setOnClickListener(v -> openKeywordResult(text, v));
                mHotLl.addView(view);
            }
        }
    }

    /**
     * Called once from onCreate. A success goes to onHotWordsLoaded and a failure only shows the
     * server error toast.
     */
    private void loadHotWords() {
        RESTApiImpl.findHotSearch(UserBusiness.getUserId(),
                UserBusiness.getAccountNum(),
                UserBusiness.getUserAreaId(),
                "B",
                PBUtil.createProgressDialog(this))
                .subscribe(info -> onHotWordsLoaded(info),
                        throwable -> T.show(R.string.error_server));
    }

    /**
     * Letter code of the current tab: "P" pairs with searchType 0, "B" with 1 and "V" with 4. It
     * is sent with suggestion requests and history chip clicks.
     */
    private String searchTypeCode = "P";
    /**
     * Clears old suggestions at once and captures the query before the request. Example: typing
     * "ab" and then "abc" sends two requests. If the "ab" reply arrives last, "ab" no longer
     * equals the field's "abc", so that reply is dropped.
     */
    private void loadSuggestions(String typeCode) {
        tips.clear();
        // tipAdapter is null until the first successful reply, so there may be nothing to refresh
        // yet.
        if (tipAdapter != null) {
            tipAdapter.notifyDataSetChanged();
        }
        final String query = mSearch.getText().toString();
        RESTApiImpl.getCorrelativeWords(UserBusiness.getUserId(),
                query,
                typeCode,
                UserBusiness.getAccountNum(),
                UserBusiness.getUserAreaId(),
                null)
                .subscribe(result -> {
                            // typeCode is the code this request was sent with. A goods reply that
                            // arrives after switching to the brand tab fails this check and is
                            // ignored.
                            if (query.equals(mSearch.getText().toString()) && typeCode.equals(searchTypeCode)) {
                                onSuggestionsLoaded(result);
                            }
                        },
                        throwable -> T.show(R.string.error_server));
    }

    private void bindListeners() {
        mSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on typing and on every setText, including tab switches and resetInput.
                if (!TextUtils.isEmpty(s.toString())) {
                    mDeleteIv.setVisibility(View.VISIBLE);
                    loadSuggestions(searchTypeCode);
                } else {
                    mDeleteIv.setVisibility(View.INVISIBLE);
                    showHistoryPanel();
                }
                // Saves the text per tab so a later tab switch can restore it. onViewClicked sets
                // searchType before calling setText, so restored text is saved under the new tab.
                if(searchType == 0){
                    goodsKeyword = s.toString();
                }else if(searchType == 1){
                    brandKeyword = s.toString();
                }else if(searchType ==4){
                    supplyKeyword = s.toString();
                }
            }
        });

        mSearch.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only ACTION_DOWN is handled, so one press of Enter searches once instead of on
                // both down and up.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {   //修改回车键功能
                    // 先隐藏键盘
                    ((InputMethodManager) SearchActivity.this.getSystemService(SearchActivity.this.INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(SearchActivity.this.getCurrentFocus()
                                            .getWindowToken(),
                                    InputMethodManager.HIDE_NOT_ALWAYS);
                    // The emptiness test trims the text, but the keyword is sent as typed. For
                    // example, "  tea" is sent with its spaces, while "   " only shows the toast.
                    if (!TextUtils.isEmpty(mSearch.getText().toString().trim())) {
                        showDomainConfirmDialog(mSearch.getText().toString());
                        Intent intent = new Intent(SearchActivity.this, ReGoodsListActivity.class);
                        intent.putExtra("keyword", mSearch.getText().toString());
                        intent.putExtra("typeNum", searchType);
                        startActivity(intent);
                        resetInput();
                    }else{
                        T.show("关键字不能为空");
                    }

                }
                // Returning false lets the field's default key handling still run after this
                // listener.
                return false;
            }
        });

    }

    /**
     * 历史界面呈现
     */
    private void showHistory(String spKey) {
        //标签初始化
        mHistoryLl.removeAllViews();

        //尝试从本地获取
        if (SpUtil.getStringList(spKey).size() != 0) {
            // The header shows only while the stored list for this key is non-empty.
            mHistoryHead.setVisibility(View.VISIBLE);
        } else {
            mHistoryHead.setVisibility(View.GONE);
        }
        // Chips follow the stored order. A chip click also passes the tab's letter code through
        // openKeywordResultWithType.
        List<String> words = SpUtil.getStringList(spKey);
        for (String word : words) {
            View view = LayoutInflater.from(this).inflate(R.layout.view_search_recommend_textview, null);
            ((TextView) view.findViewById(R.id.view_search_recommend_tv)).setText(word);
            view.setOnClickListener(v -> openKeywordResultWithType(word, v));
            mHistoryLl.addView(view);
        }
    }

    /**
     * Wipes the history of all three tabs, not only the current one.
     */
    private void clearHistory(){
        SpUtil.clearString("search_goods");
        SpUtil.clearString("search_brand");
        SpUtil.clearString("search_supply");
        mHistoryHead.setVisibility(View.GONE);
        if(mHistoryLl.getChildCount() != 0){
            mHistoryLl.removeAllViews();
        }
    }

    /**
     * Swaps the suggestion list out for the tip panel and rebuilds history for App's current
     * search type. It is used on empty text, on tab switches and in onResume.
     */
    private void showHistoryPanel(){
        mTipLayout.setVisibility(View.VISIBLE);
        mRecyclew.setVisibility(View.GONE);

        if (App.getInstance().getSearchType() == 0) {
            showHistory("search_goods");
        } else if (App.getInstance().getSearchType() == 1) {
            showHistory("search_brand");
        } else if (App.getInstance().getSearchType() ==4) {
            showHistory("search_supply");
        }
    }

    //热销品牌
    @Bind(R.id.ry_hotbrand)
    RecyclerView ry_hotbrand;
    /**
     * onBrandsLoaded replaces this list with the reply's list. The clear in loadBrands only
     * empties the older list.
     */
    private List<HotBrandKeyWordsBean.DataBean> brands = new ArrayList<HotBrandKeyWordsBean.DataBean>();
    /**
     * Called once, from the first click on the brand tab; the result goes to onBrandsLoaded.
     */
    private void loadBrands() {
        brands.clear();
        RESTApiImpl.getHotSaleBrands(UserBusiness.getUserId(),
                UserBusiness.getAccountNum(),
                UserBusiness.getUserAreaId(),
                PBUtil.createProgressDialog(this))
                .subscribe(result -> onBrandsLoaded(result),
                        throwable -> T.show(R.string.error_server));
    }


    private BaseRVAdapter brandAdapter;
    /**
     * Lays out the brands four per row. It runs again on each successful load, rebuilding the
     * adapter over the new brands list.
     */
    private void setupBrandGrid() {
        GridLayoutManager mLayoutManager = new GridLayoutManager(this, 4, LinearLayoutManager.VERTICAL, false);
        ry_hotbrand.setLayoutManager(mLayoutManager);
        brandAdapter = new BaseRVAdapter(this, brands) {
            @Override
            public int getItemLayoutId(int viewType) {
                return R.layout.item_hotbradlist;
            }

            @Override
            public void convert(BaseViewHolder holder, final int position) {
                // Each logo loads its image from the brand's URL, and tapping the logo opens
                // results filtered by that brand's id.
                GlideHelper.buildImageRequest(SearchActivity.this, brands.get(position).getUrlAddr()).into(holder.getImageView(R.id.img_hotbrandlist_item));
                holder.findView(R.id.img_hotbrandlist_item).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(SearchActivity.this, ReGoodsListActivity.class);
                        intent.putExtra("keyword", brands.get(position).getName());
                        intent.putExtra("typeNum", searchType);
                        intent.putExtra("brandcId", brands.get(position).getId());
                        startActivity(intent);
                        resetInput();
                    }
                });

            }
        };
        ry_hotbrand.setAdapter(brandAdapter);
        // Row taps send the same typeNum, keyword and brand id as the logo.
        brandAdapter.setOnItemClickListener(new BaseRVAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(SearchActivity.this, ReGoodsListActivity.class);
                intent.putExtra("keyword", brands.get(position).getName());
                intent.putExtra("typeNum", searchType);
                intent.putExtra("brandcId", brands.get(position).getId());
                startActivity(intent);
                resetInput();
            }
        });
    }


    //end 热销品牌

    @Bind(R.id.img_back)
    ImageView img_back;

    @Bind(R.id.tv_search_goods)
    TextView tvSearchGoods;
    @Bind(R.id.tv_search_brand)
    TextView tvSearchBrand;
    @Bind(R.id.tv_search_supply)
    TextView tvSearchSupply;

    @Bind(R.id.ll_history)
    LinearLayout llHistory;
    @Bind(R.id.ll_hotsearch)
    LinearLayout llHotsearch;
    @Bind(R.id.ll_hotbrand)
    LinearLayout llHotbrand;

    /**
     * Current tab: 0 goods, 1 brand, 4 supplier. It picks the per-tab keyword field and is sent as
     * typeNum.
     */
    private int searchType = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goodslist_layout);
        // Binding has to come before any use of the annotated fields below.
        ButterKnife.bind(this);
        mSearch.requestFocus();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE); //默认打开键盘
        tvSearchGoods.setText(Html.fromHtml("<u><b>" + "商品"+"</b></u>"));
        // Keeps App's search type in step with searchType's starting value of 0, so history reads
        // search_goods.
        App.getInstance().setSearchType(0);
        // Listeners are attached before the intent keyword is applied, so that setText triggers a
        // suggestion request.
        bindListeners();
        loadHotWords();

        String keyWordStr = getIntent().getStringExtra("keyword");
        if(!TextUtils.isEmpty(keyWordStr)){
            mSearch.setText(keyWordStr);
            // Puts the cursor after the restored text.
            mSearch.setSelection(mSearch.getText().length());
        }
    }


    @OnClick(R.id.rl_clearsearch)
    public void onDeleteContent(View view) {
        // setText("") alone already makes the watcher hide the icon and show history; the next
        // line repeats the hide.
        mSearch.setText("");
        mDeleteIv.setVisibility(View.INVISIBLE);
    }

    @OnClick(R.id.ac_goodslist_delete_btn)
    public void onDeleteHistory(View view) {
        clearHistory();
    }

    private String goodsKeyword = "";
    private String brandKeyword = "";
    private String supplyKeyword = "";
    /**
     * Limits loadBrands to the first brand-tab click. It is cleared even if that request fails, so
     * the load is not tried again.
     */
    private boolean needLoadBrands = true;
    @OnClick({R.id.img_back,
            R.id.tv_search_goods,
            R.id.tv_search_brand,
            R.id.tv_search_supply})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                hideKeyboard();
                finish();
                break;
            case R.id.tv_search_goods:
                tvSearchGoods.setText(Html.fromHtml("<u><b>"+"商品"+"</b></u>"));
                tvSearchBrand.setText("品牌");
                tvSearchSupply.setText("供应商");
                searchTypeCode = "P";
                searchType = 0;
                llHistory.setVisibility(View.VISIBLE);
                // The hot section appears on the goods tab only if onHotWordsLoaded has already
                // added chips.
                llHotsearch.setVisibility(mHotLl.getChildCount() > 0 ? View.VISIBLE : View.GONE);
                llHotbrand.setVisibility(View.GONE);
                mSearch.setHint("请输入商品名称或条码");
                // Restores this tab's saved text. The setText fires the watcher, which requests
                // suggestions with the code already set to "P".
                if(TextUtils.isEmpty(goodsKeyword)){
                    mSearch.setText("");
                }else{
                    mSearch.setText(goodsKeyword);
                }
                App.getInstance().setSearchType(0);
                showHistoryPanel();
                break;
            case R.id.tv_search_brand:
                tvSearchGoods.setText("商品");
                tvSearchBrand.setText(Html.fromHtml("<u><b>"+"品牌"+"</b></u>"));
                tvSearchSupply.setText("供应商");
                searchTypeCode = "B";
                searchType = 1;
                llHistory.setVisibility(View.VISIBLE);
                llHotsearch.setVisibility(View.GONE);
                if(TextUtils.isEmpty(brandKeyword)){
                    mSearch.setText("");
                }else{
                    mSearch.setText(brandKeyword);
                }
                mSearch.setHint("请输入品牌名称");
                App.getInstance().setSearchType(1);
                // On the first click the list is still loading; onBrandsLoaded shows the section.
                if(needLoadBrands){
                    loadBrands();
                    needLoadBrands = false;
                }
                // On later visits this reflects the loaded list; on the first visit the list is
                // still empty here.
                if(brands.size() > 0){
                    llHotbrand.setVisibility(View.VISIBLE);
                }else{
                    llHotbrand.setVisibility(View.GONE);
                }
                showHistoryPanel();
                break;
            case R.id.tv_search_supply:
                tvSearchGoods.setText("商品");
                tvSearchBrand.setText("品牌");
                tvSearchSupply.setText(Html.fromHtml("<u><b>"+"供应商"+"</b></u>"));
                searchTypeCode = "V";
                searchType = 4;
                llHistory.setVisibility(View.VISIBLE);
                llHotsearch.setVisibility(View.GONE);
                llHotbrand.setVisibility(View.GONE);
                mSearch.setHint("请输入供应商名称");
                if(TextUtils.isEmpty(supplyKeyword)){
                    mSearch.setText("");
                }else{
                    mSearch.setText(supplyKeyword);
                }
                App.getInstance().setSearchType(4);
                showHistoryPanel();
                break;
        }
    }

    @OnClick(R.id.ac_goodslist_cancel_btn)
    public void onFinish(View view) {
        hideKeyboard();
        finish();
    }

    /**
     * setText("") runs the watcher first, which stores "" for the current tab and shows history.
     * All three saved texts are then emptied.
     */
    private void resetInput(){
        mSearch.setText("");
        goodsKeyword = "";
        brandKeyword = "";
        supplyKeyword = "";
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilds the history chips, so entries recorded just before opening results appear on
        // return.
        showHistoryPanel();
    }

    /**
     * Only a 200 code replaces the brand list. The section stays hidden if the user has left the
     * brand tab before the reply arrives.
     */
    void onBrandsLoaded(HotBrandKeyWordsBean result) {
        if(result.getCode() == 200){
            brands = result.getData();
            setupBrandGrid();
            llHotbrand.setVisibility(searchType == 1 && brands.size() > 0 ? View.VISIBLE : View.GONE);
        }else{
            llHotbrand.setVisibility(View.GONE);
        }

    }

    private List<LenovoKeyWrodBean.DataBean> tips = new ArrayList<LenovoKeyWrodBean.DataBean>();

    /**
     * A 200 code shows the list and rebuilds the adapter over the new data. Any other code returns
     * to the tip panel.
     */
    void onSuggestionsLoaded(LenovoKeyWrodBean result) {
        if (result.getCode() == 200) {
            mTipLayout.setVisibility(View.GONE);
            mRecyclew.setVisibility(View.VISIBLE);
            tips = result.getData();
            initTipList();
        } else {
            mTipLayout.setVisibility(View.VISIBLE);
            mRecyclew.setVisibility(View.GONE);
        }
    }

    /**
     * A non-200 reply leaves the hot section and chips as they were.
     */
    void onHotWordsLoaded(HotInfo result) {
        if (result.getCode() == 200) {
            List<String> hotWords = result.getData();
            if(hotWords.size() > 0){
                llHotsearch.setVisibility(View.VISIBLE);
            }else{
                llHotsearch.setVisibility(View.GONE);
            }
            showHotWords(hotWords);
        }
    }

    /**
     * Used by hot word chips. It records history after starting results and sends no searchType
     * extra.
     */
    void openKeywordResult(String keyword, View view) {
        Intent intent = new Intent(SearchActivity.this, ReGoodsListActivity.class);
        intent.putExtra("keyword", keyword);
        intent.putExtra("typeNum", searchType);
        startActivity(intent);
        resetInput();
        showDomainConfirmDialog(keyword);
    }

    /**
     * Used by history chips. It also sends the letter code as the "searchType" extra.
     */
    void openKeywordResultWithType(String keyword, View view) {
        showDomainConfirmDialog(keyword);
        Intent intent = new Intent(SearchActivity.this, ReGoodsListActivity.class);
        intent.putExtra("keyword", keyword);
        intent.putExtra("typeNum", searchType);
        intent.putExtra("searchType", searchTypeCode);
        startActivity(intent);
        resetInput();
    }
}
