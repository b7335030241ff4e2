/*
 * Fetches the product category list for a CategoryFragment through the Nucleus restartable
 * REQUEST_CATEGORIES and splits it by parentId into top-level and child lists. loadCategories
 * stores the parameters and context, then starts the request; createRequest reads them when it
 * builds the request, so they must be set first. On a code 200 reply the whole list is kept in
 * categories, the top level is shown, and the children of the first top-level entry are displayed.
 * Every later lookup filters that kept list synchronously.
 */
package com.welribex.bclient.present;

import android.content.Context;
import android.os.Bundle;

import com.welribex.b2bclient.network.RESTApiImpl;
import com.welribex.b2bclient.network.model.CategoriesInfo;
import com.welribex.b2bclient.network.model.CategoriesInfo.DataBean.CateBean;
import com.welribex.b2bclient.network.util.L;
import com.welribex.bclient.fragment.CategoryFragment;
import com.welribex.bclient.utils.PBUtil;
import com.welribex.bclient.utils.T;

import java.util.List;
import java.util.Map;

import rx.Observable;

/**
 * Loading data for the {@link CategoryFragment}
 */

public class CategoryPresenter extends BasePresenter<CategoryFragment> {

    public static final int REQUEST_CATEGORIES = 1;

    private List<CateBean> categories;
    private Map<String, String> params;
    private Context context;


    public List<CateBean> getCategories() {
        return categories;
    }

    @Override protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        restartableFirst(REQUEST_CATEGORIES, ()->createRequest(),
            (CategoryFragment fragment, CategoriesInfo categoriesInfo)-> {
                // Only code 200 fills the list; any other code shows the server message and leaves
                // categories and the fragment as they were.
                if (categoriesInfo.getCode() == 200) {
                    try {
                        categories = categoriesInfo.getData().getCate();
                        fragment.showTopCategories(getTopLevelCategories());
                        // Each getTopLevelCategories call filters again and marks the first entry
                        // again. An empty top level yields null, so showTopCategories has already
                        // received null before the empty state is shown.
                        if (getTopLevelCategories() == null || getTopLevelCategories().size() == 0) {
                            fragment.showEmptyState();
                        } else {
                            // Example: entries with catId 7 and 9 under parentId 0, plus one entry
                            // under parentId 7, show two top entries and that one child.
                            fragment.showChildCategories(getChildCategories(getTopLevelCategories().get(0).getCatId()));
                        }
                    } catch (RuntimeException e) {
                        L.logDebug(e.toString());
                        // A null data block or a null category list throws here, so the fragment
                        // ends in the empty state instead of showing lists.
                        fragment.showEmptyState();
                    }
                } else {
                    T.show(categoriesInfo.getMsg());
                }

            },
            (CategoryFragment fragment, Throwable throwable) -> {
                // Network failures and the missing-params error from createRequest are only
                // logged; the fragment is not told.
                L.logDebug(throwable.toString());
            }

        );

    }

    /**
     * Stores params and context for createRequest, then starts the restartable with the given id;
     * REQUEST_CATEGORIES is the only id registered here.
     */
    public void loadCategories(Map<String, String> params, Context context, int requestCode) {
        this.params = params;
        this.context = context;
        start(requestCode);
    }

    /**
     * 获得顶结的分类信息，并设置第一个为被选中
     */

    public List<CateBean> getTopLevelCategories() {
        // Blocking filter over the kept list that collects the entries with parentId 0 in their
        // original order.
        List<CategoriesInfo.DataBean.CateBean> topLevelCategories = Observable.from(categories)
                .filter(cateBean -> cateBean.getParentId() == 0)
                .toList()
                .toBlocking()
                .first();

        // An empty result becomes null. Otherwise the selected flag is set on the shared bean
        // itself, so it stays set across calls.
        if (topLevelCategories == null || topLevelCategories.size() == 0) {
            topLevelCategories = null;
        } else {
            topLevelCategories.get(0).setSelected(true);
        }

        return topLevelCategories;
    }

    /**
     * Returns the entries whose parentId equals id, or null before anything is loaded; an id with
     * no children gives an empty list, not null.
     */
    public List<CateBean> getChildCategories(int id) {

        return categories != null ?

        Observable.from(categories)
                .filter(cateBean -> cateBean.getParentId() == id)
                .toList()
                .toBlocking()
                .first() : null;
    }

    /**
     * With no params it returns an error observable that goes to the error callback, and the API
     * is not called.
     */
    Observable createRequest() {
        return params == null
                ? Observable.error(new NullPointerException("param 为Null"))
                : RESTApiImpl.getProductCategories(params, PBUtil.createProgressDialog(context));
    }
}
