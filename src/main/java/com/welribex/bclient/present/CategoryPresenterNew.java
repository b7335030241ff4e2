/*
 * Loads categories for a CategoryFragmentNew in two stages through Nucleus restartables.
 * REQUEST_CATEGORIES fetches the top level with getRootCategories, and REQUEST_CHILD_CATEGORIES
 * fetches one category's children with getSubCategories. Both request factories read the shared
 * params and context fields, so whichever call last wrote params decides what the next request
 * sends. Child lists are kept in categoryMap under the parsed cateid. getChildCategories answers
 * from that map; on a miss it rewrites params, starts the child request and returns null, and
 * onCategoriesLoaded later stores the reply and passes the filtered list to the fragment.
 */
package com.welribex.bclient.present;

import android.content.Context;
import android.os.Bundle;

import com.welribex.b2bclient.network.RESTApiImpl;
import com.welribex.b2bclient.network.model.CategoriesInfo;
import com.welribex.b2bclient.network.model.CategoriesInfo.DataBean.CateBean;
import com.welribex.b2bclient.network.util.L;
import com.welribex.bclient.business.UserBusiness;
import com.welribex.bclient.fragment.CategoryFragmentNew;
import com.welribex.bclient.utils.PBUtil;
import com.welribex.bclient.utils.T;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

/**
 * Loading data for the {@link CategoryFragmentNew}
 */

public class CategoryPresenterNew extends BasePresenter<CategoryFragmentNew> {

    /**
     * Restartable ids: 1 loads the top level, 2 loads the children of the category named by the
     * cateid in params.
     */
    public static final int REQUEST_CATEGORIES = 1;
    public static final int REQUEST_CHILD_CATEGORIES = 2;

    private List<CateBean> categories;//顶级目录
    private Map<Integer, List<CateBean>> categoryMap;//二级目录
    private Map<Integer, List<CateBean>> cachedCategories;//缓存二级目录
    private Map<String, String> params;
    private Context context;


    public List<CateBean> getCategories() {
        return categories;
    }

    @Override protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // Made before any restartable can deliver, because onCategoriesLoaded writes into it. A
        // fresh map is made on each creation, so earlier child lists are gone unless
        // setCategoryMap puts them back.
        categoryMap = new HashMap<>();
        // The top-level request is built by createSubCategoriesRequest, which calls
        // getRootCategories.
        restartableFirst(REQUEST_CATEGORIES, () -> createSubCategoriesRequest(), (CategoryFragmentNew fragment, CategoriesInfo categoriesInfo) -> {
            onTopCategoriesLoaded(fragment, categoriesInfo);
        }, (CategoryFragmentNew fragment, Throwable throwable) -> {
            L.logDebug(throwable.toString());
         });

        /**
         * 网络请求:二级目录
         */
        restartableFirst(REQUEST_CHILD_CATEGORIES, () -> createCategoriesRequest(), (CategoryFragmentNew fragment, CategoriesInfo categoriesInfo) -> {
                    onCategoriesLoaded(fragment, categoriesInfo);
        }, (CategoryFragmentNew fragment, Throwable throwable) -> {
            // Child request failures are only logged, and the fragment receives no child list for
            // that lookup.
            L.logDebug(throwable.toString());
        });
    }

    /**
     * The map key is the cateid read from params when the reply arrives, so params must still hold
     * the value the request was built with.
     */
    void onCategoriesLoaded(CategoryFragmentNew fragment, CategoriesInfo categoriesInfo) {
        if (categoriesInfo.getCode() == 200) {
            try {
                List<CateBean> scnnList = categoriesInfo.getData().getCate();
                // An empty or null reply is stored as it is and shown directly. A stored empty
                // list stops later lookups of this id from requesting again, while a stored null
                // lets getChildCategories request it again.
                if (scnnList == null || scnnList.size() == 0) {
                    categoryMap.put(Integer.parseInt(params.get("cateid")), scnnList);//往二级目录存储的key（cateid一级列表item的id）放个空的list
                    fragment.showChildCategories(scnnList);
                } else {
                    categoryMap.put(Integer.parseInt(params.get("cateid")), scnnList);//往二级目录缓存
                    // Goes back through getChildCategories, which now finds the entry and keeps
                    // only items whose parentId equals cateid; for example, a reply for cateid 12
                    // with parentIds 12, 12 and 30 shows two items.
                    fragment.showChildCategories(getChildCategories(Integer
                            .parseInt(params.get("cateid"))));
                }
            } catch (RuntimeException e) {
                // A cateid that is not a number (NumberFormatException) or a null data block ends
                // here and is only logged.
                L.logDebug(e.toString());
            }
        } else {
            // Replies that are not code 200 show the server message and leave the map unchanged.
            T.show(categoriesInfo.getMsg());
        }
    }

    public void setCachedCategories(Map<Integer, List<CateBean>> cachedCategories) {
        this.cachedCategories = cachedCategories;
    }

    public Map<Integer, List<CateBean>> getCachedCategories() {
        return cachedCategories;
    }

    //顶级目录
    void onTopCategoriesLoaded(CategoryFragmentNew fragment, CategoriesInfo categoriesInfo) {
        if (categoriesInfo.getCode() == 200) {
            try {
                // Replaces the top-level list with the reply and shows it with its first entry
                // selected; an empty reply reaches the fragment as null.
                categories = categoriesInfo.getData().getCate();
                fragment.showTopCategories(markFirstSelected(categories));
            } catch (RuntimeException e) {
                // As in the child handler, a failure here is only reported to the log.
                e.printStackTrace();
            }
        } else {
            T.show(categoriesInfo.getMsg());
        }
    }

    /**
     * Sets the params and context that both request factories read, then starts the chosen
     * restartable. For REQUEST_CHILD_CATEGORIES, params need a numeric cateid, which
     * onCategoriesLoaded parses.
     */
    public void loadCategories(Map<String, String> params, Context context, int requestCode) {
        this.params = params;
        this.context = context;
        start(requestCode);
    }

    /**
     * 获得顶结的分类信息，并设置第一个为被选中
     */

    public List<CateBean> markFirstSelected(List<CateBean> topLevelCategories) {

        // Empty input becomes null. Otherwise the flag is set on the first bean and the same list
        // object is returned.
        if (topLevelCategories == null || topLevelCategories.size() == 0) {
            topLevelCategories = null;
        } else {
            topLevelCategories.get(0).setSelected(true);
        }

        return topLevelCategories;
    }

    /**
     * Filters the list stored under id by a separate parentId. Unlike getChildCategories, it never
     * starts a request and returns null for an id that is not stored.
     */
    public List<CateBean> filterChildCategories(int id, int parentId) {

        return categoryMap.get(id) != null ?

                Observable.from(categoryMap.get(id))
                        .filter(cateBean -> cateBean.getParentId() == parentId)
                        .toList()
                        .toBlocking()
                        .first() : null;
    }

    /**
     * 二级目录
     */
    //根据id获得二级目录 返回对应item
    public List<CateBean> getChildCategories(int id) {

        List childCategories = null;

        // A stored list, even an empty one, is answered synchronously by keeping the entries whose
        // parentId equals id.
        if (categoryMap.get(id) != null) {
            childCategories = Observable.from(categoryMap.get(id))
                    .filter(cateBean -> cateBean.getParentId() == id)
                    .toList()
                    .toBlocking()
                    .first();
        } else {
            // The shared params are replaced, so the next request of either kind built from params
            // uses these three fields.
            params = new HashMap<>();
            params.put("areaid", UserBusiness.getUserAreaId());
            // cateid is the decimal id string that onCategoriesLoaded later parses back as the map
            // key.
            params.put("cateid", id + "");
            params.put("userno", UserBusiness.getUserId() + "");
            // The reply arrives later through onCategoriesLoaded; the progress dialog uses the
            // context left by the last loadCategories call.
            start(REQUEST_CHILD_CATEGORIES);//网络请求
        }
        // Null on a miss means the list is still loading, not that the category has no children.
        return childCategories;
    }

    /**
     * 一级目录：网络请求
     */
    Observable createSubCategoriesRequest() {
        // Without params it returns an error observable, which the error callback only logs.
        return params == null
                ? Observable.error(new NullPointerException("param 为Null"))
                : RESTApiImpl.getRootCategories(params, PBUtil.createProgressDialog(context));
    }

    public void setCategories(List<CateBean> categories) {
        this.categories = categories;
    }

    /**
     * getChildCategories, filterChildCategories and onCategoriesLoaded all use whatever map is set
     * here, so it must not be null.
     */
    public void setCategoryMap(Map<Integer, List<CateBean>> categoryMap) {
        this.categoryMap = categoryMap;
    }

    public Map<Integer, List<CateBean>> getCategoryMap() {

        return categoryMap;
    }

    /**
     *二级目录：网络请求
     */
    Observable createCategoriesRequest() {
        // Builds the child request from the shared params; like the top-level factory, it returns
        // an error observable when params is null.
        return params == null
                ? Observable.error(new NullPointerException("param 为Null"))
                : RESTApiImpl.getSubCategories(params, PBUtil.createProgressDialog(context));
    }
}
