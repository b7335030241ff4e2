/*
 * Drives a popup panel that filters search results by category, by brand and by an atp toggle.
 * show fills catList and brandList once per opening, each headed by a "全部" entry with an empty id.
 * It copies in the caller's selections and loads the brand or category rows into one shared
 * adapter, depending on which tab is selected. Item clicks toggle row flags and the selected id
 * lists. Finish hands selectedCatIds, selectedBrandIds and atpSelected to the listener, then
 * dismiss clears both row lists so the next show rebuilds them.
 */
package com.welribex.bclient.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.welribex.bclient.R;
import com.welribex.bclient.adapter.FiltrateViewAdapter;
import com.welribex.bclient.bean.SearchShopInfo;
import com.welribex.bclient.interfaces.OnRecyclerViewItemClickListener;
import com.welribex.bclient.utils.UnitUtils;

import java.util.ArrayList;

/**
 * 筛选弹窗
 */

public class FiltrateView implements View.OnClickListener {

    /**
     * Rows shown in the panel: index 0 is the 全部 entry added by show, and each row's bSelected
     * flag drives its highlight.
     */
    private ArrayList<SearchShopInfo.FiltrateInfo> catList = new ArrayList<>();
    private ArrayList<SearchShopInfo.FiltrateInfo> brandList = new ArrayList<>();
    /**
     * Ids chosen so far. An empty list means no filter, which matches the 全部 row being selected.
     */
    private ArrayList<String> selectedCatIds = new ArrayList<>();
    private ArrayList<String> selectedBrandIds = new ArrayList<>();
    private boolean atpSelected = false;
    private TextView brandTab, catTab, finishTv, resetTv, numberTv;
    private Button atpButton;
    private RecyclerView recyclerView;
    private FiltrateViewAdapter adapter;
    public PopupWindow popupWindow;
    private FiltrateDataListener listener;
    private Activity activity;

    public interface FiltrateDataListener {
        void onFiltrateFinish(ArrayList<String> selectedCatIds, ArrayList<String> selectedBrandIds, boolean atpSelected);
    }

    public FiltrateView(Activity activity) {
        this.activity = activity;
        View rootView = LayoutInflater.from(activity)
                .inflate(R.layout.view_filtrate_layout, null);
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The popup spans the full screen width. Its height is the screen height minus the status
        // bar and 45+45 dp, and show places it at the bottom.
        popupWindow = new PopupWindow(rootView, dm.widthPixels,
                dm.heightPixels
                        - statusBarHeight()
                        - UnitUtils.dip2px(activity, 45 + 45));
        bindViews(rootView);
        bindListeners();
        // Hides any open soft keyboard so it doesn't cover the panel.
        InputMethodManager inputMethodManager = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        View currentFocus = activity.getCurrentFocus();
        if (currentFocus != null) {
            inputMethodManager.hideSoftInputFromWindow(currentFocus
                    .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    private void bindViews(View rootView) {
        brandTab = (TextView) rootView.findViewById(R.id.view_filtrate_brand_tv);
        catTab = (TextView) rootView.findViewById(R.id.view_filtrate_cat_tv);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.view_filtrate_recycleview);
        finishTv = (TextView) rootView.findViewById(R.id.view_filtrate_finish_tv);
        atpButton = (Button) rootView.findViewById(R.id.view_filtrate_atp_btn);
        resetTv = (TextView) rootView.findViewById(R.id.view_filtrate_reset_tv);
        numberTv = (TextView) rootView.findViewById(R.id.view_filtrate_number_tv);
        LinearLayoutManager linearLayoutManager =
                new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);

        adapter = new FiltrateViewAdapter(activity);

        recyclerView.setAdapter(adapter);

        popupWindow.setBackgroundDrawable(new ColorDrawable(0x90000000));

        // The popup neither dismisses on outside touches nor takes focus. It closes through Finish
        // or a call to dismiss.
        popupWindow.setOutsideTouchable(false);

        popupWindow.setFocusable(false);

        // Brand is the first tab shown, and show reads this flag to choose which list to load.
        brandTab.setSelected(true);
        catTab.setSelected(false);

    }

    private void bindListeners() {
        finishTv.setOnClickListener(this);
        catTab.setOnClickListener(this);
        brandTab.setOnClickListener(this);
        atpButton.setOnClickListener(this);
        resetTv.setOnClickListener(this);

        adapter.setOnItemClickListener(new OnRecyclerViewItemClickListener<SearchShopInfo.FiltrateInfo>() {
            @Override
            public void onItemClick(View view, SearchShopInfo.FiltrateInfo filtrateInfo) {

                // The handler reads the row's old state and flips it only at the end. Deselecting
                // removes the row's id from the active tab's list. Selecting a real row adds its
                // id and clears the 全部 row at index 0. Selecting 全部 (empty id) empties the id list
                // and clears every row's flag. For example, with category A selected, tapping 全部
                // empties selectedCatIds and clears all flags, then the final flip leaves only 全部
                // selected.
                if (filtrateInfo.bSelected) {
                    // The tab whose selected flag is set decides which id list and row list the
                    // clicked row belongs to.
                    if (catTab.isSelected()) {
                        if (!TextUtils.isEmpty(filtrateInfo.cat3_id)) {
                            selectedCatIds.remove(filtrateInfo.cat3_id);
                        }
                    } else {
                        if (!TextUtils.isEmpty(filtrateInfo.brand_c)) {
                            selectedBrandIds.remove(filtrateInfo.brand_c);
                        }
                    }
                } else {
                    if (catTab.isSelected()) {
                        if (!TextUtils.isEmpty(filtrateInfo.cat3_id)) {
                            selectedCatIds.add(filtrateInfo.cat3_id);
                            catList.get(0).bSelected = false;
                        } else {
                            selectedCatIds.clear();
                            for (SearchShopInfo.FiltrateInfo catInfo : catList) {
                                catInfo.bSelected = false;
                            }
                        }
                    } else {
                        if (!TextUtils.isEmpty(filtrateInfo.brand_c)) {
                            selectedBrandIds.add(filtrateInfo.brand_c);
                            brandList.get(0).bSelected = false;
                        } else {
                            selectedBrandIds.clear();
                            for (SearchShopInfo.FiltrateInfo brandInfo : brandList) {
                                brandInfo.bSelected = false;
                            }
                        }
                    }

                }

                // The flip comes after the list updates so the branches above see the old state.
                // notifyDataSetChanged redraws every row, because other rows' flags may have
                // changed too.
                filtrateInfo.bSelected = !filtrateInfo.bSelected;
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Uses the top of the window's visible display frame as the status bar height; it is read
     * once, when the popup is built.
     */
    private int statusBarHeight() {
        Rect frame = new Rect();
        activity.getWindow().getDecorView()
                .getWindowVisibleDisplayFrame(frame);
        return frame.top;
    }

    /**
     * 清空选择
     */

    private void reset() {
        // Returns to the no-filter state: atp off, both id lists empty, and only rows with an
        // empty id (the 全部 entries) selected.
        atpSelected = false;
        atpButton.setSelected(false);
        selectedCatIds.clear();
        for (SearchShopInfo.FiltrateInfo filterInfo : catList) {
            if (TextUtils.isEmpty(filterInfo.cat3_id)) {
                filterInfo.bSelected = true;
            } else {
                filterInfo.bSelected = false;
            }
        }
        selectedBrandIds.clear();
        for (SearchShopInfo.FiltrateInfo filterInfo : brandList) {
            if (TextUtils.isEmpty(filterInfo.brand_c)) {
                filterInfo.bSelected = true;
            } else {
                filterInfo.bSelected = false;
            }
        }
        adapter.notifyDataSetChanged();
    }

    public void show(View anchor, ArrayList<SearchShopInfo.FiltrateInfo> catItems,
                     ArrayList<SearchShopInfo.FiltrateInfo> brandItems, ArrayList<String> selectedCatIdList,
                     ArrayList<String> selectedBrandIdList, boolean atpSelected, String numberText) {
        // Does nothing while the popup is already showing, so repeated calls don't reload data.
        if (!popupWindow.isShowing()) {
            popupWindow.showAtLocation(anchor, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            // The lists are built only while empty, that is, on the first show after construction
            // or dismiss. A null catItems or brandItems leaves that list empty. 全部 starts selected
            // only when the caller passes no selected ids.
            if (catList.size() == 0 && catItems != null) {
                SearchShopInfo.FiltrateInfo filtrateInfo = new SearchShopInfo.FiltrateInfo();
                filtrateInfo.cat3_id = "";
                filtrateInfo.cat3_name = "全部";
                if (selectedCatIdList.size() == 0) {
                    filtrateInfo.bSelected = true;
                }
                catList.add(filtrateInfo);
                // Row objects are added by reference, so the bSelected changes made here are
                // written into the caller's own FiltrateInfo objects.
                catList.addAll(catItems);
            }
            if (brandList.size() == 0 && brandItems != null) {
                SearchShopInfo.FiltrateInfo filtrateInfo = new SearchShopInfo.FiltrateInfo();
                filtrateInfo.brand_c = "";
                filtrateInfo.name = "全部";
                if (selectedBrandIdList.size() == 0) {
                    filtrateInfo.bSelected = true;
                }
                brandList.add(filtrateInfo);
                brandList.addAll(brandItems);
            }
            // The caller's id lists are copied into the internal lists, which are what Finish
            // later hands back.
            if (selectedCatIdList != null) {
                selectedCatIds.clear();
                selectedCatIds.addAll(selectedCatIdList);
            }
            if (selectedBrandIdList != null) {
                selectedBrandIds.clear();
                selectedBrandIds.addAll(selectedBrandIdList);
            }
            // Refills the adapter from whichever tab is currently selected.
            adapter.clearFiltrates();
            if (brandTab.isSelected()) {
                adapter.addFiltrates(brandList);
            } else {
                adapter.addFiltrates(catList);
            }

            this.atpSelected = atpSelected;
            atpButton.setSelected(atpSelected);
            numberTv.setText(numberText);
        }
    }

    public void setFiltrateDataListener(FiltrateDataListener listener) {
        this.listener = listener;
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    public void dismiss() {
        if (null != popupWindow && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        // Both lists are cleared even if the popup was not showing, so the next show rebuilds them
        // with fresh 全部 rows.
        catList.clear();
        brandList.clear();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_filtrate_brand_tv:
                // Mode 0 goes with the brand list and mode 1 with the category list. Swapping the
                // tab flags also changes which id list item clicks edit.
                adapter.setMode(0);
                adapter.clearFiltrates();
                adapter.addFiltrates(brandList);
                brandTab.setSelected(true);
                catTab.setSelected(false);
                break;

            case R.id.view_filtrate_cat_tv:
                adapter.setMode(1);
                adapter.clearFiltrates();
                adapter.addFiltrates(catList);
                brandTab.setSelected(false);
                catTab.setSelected(true);
                break;

            case R.id.view_filtrate_finish_tv:
                // Passes the internal id lists themselves, not copies. setFiltrateDataListener
                // must be called before Finish can be tapped.
                listener.onFiltrateFinish(selectedCatIds, selectedBrandIds, atpSelected);
                this.dismiss();
                break;

            case R.id.view_filtrate_atp_btn:
                // Keeps the button's selected state and atpSelected in step.
                if (atpSelected) {
                    atpButton.setSelected(false);
                } else {
                    atpButton.setSelected(true);
                }
                atpSelected = !atpSelected;
                break;
            case R.id.view_filtrate_reset_tv:
                // Reset changes only the panel's state; nothing reaches the listener until Finish.
                reset();
            default:
                break;
        }
    }
}
