/*
 * Loads the home screen content and the activity pop-up for an IndexFragment and reshapes the
 * content into rows a RecyclerView can show. initRequest stores the query map and context, then
 * starts one of the two request codes whose factories onCreate registers. Both fetch methods read
 * that stored map and answer with an error Observable while it is null. A successful home response
 * goes through handleIndexContent, which groups the show-area items with buildGroupsByPkNo before
 * handing content, ads and the end of refreshing to the fragment. The pop-up is shown only for
 * code 200, and its failures are only logged.
 */
package com.welribex.bclient.present;

import android.content.Context;
import android.os.Bundle;

import com.welribex.b2bclient.network.RESTApiImpl;
import com.welribex.b2bclient.network.model.ActivityDialogInfo;
import com.welribex.b2bclient.network.model.IndexContentInfo;
import com.welribex.b2bclient.network.util.L;
import com.welribex.bclient.bean.GroupContentBean;
import com.welribex.bclient.fragment.IndexFragment;
import com.welribex.bclient.utils.PBUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import rx.Observable;

/**
 * IndexPresenter
 *
 * @desc IndexFragment 控制类
 */
public class IndexPresenter extends BasePresenter<IndexFragment> {

    // 主页广告及内容
    public static final int indexRequest = 1;
    /**
     * initRequest passes its requestCode straight to start, so callers choose one of these two
     * codes, which onCreate registers with restartableFirst.
     */
    public static final int dialogRequest = 2;

    // 查询参数
    private Map<String, String> params;
    /**
     * Used only to build the progress dialog for the home request, and set together with params by
     * initRequest.
     */
    private Context context;


    /**
     * @see 主页内容请求参数配置
     */
    public void initRequest(Map<String, String> params, Context context, int requestCode) {
        // Both fields are stored before start, because the factories registered in onCreate read
        // them through fetchIndexContent and fetchActivityDialog.
        this.params = params;
        this.context = context;
        start(requestCode);
    }


    /**
     * 组合数据为一个列表
     *
     * @see 组装数据，按照 RecycleView 可接收的格式重排两列数据
     */
    private List<GroupContentBean> buildMixedGroups(List<IndexContentInfo.DataBean.ShowareaBean.ContentBean> contentBeens) throws Exception {

        // 分别保存两行列表
        List<IndexContentInfo.DataBean.ShowareaBean.ContentBean> goodsGroup = new ArrayList<>();
        List<IndexContentInfo.DataBean.ShowareaBean.ContentBean> bannerGroup = new ArrayList<>();
        Observable.from(contentBeens)
                .subscribe((contentBean) -> {
                    if (contentBean.getBOX_TYPE().equals("T")) {
                        // TYPE_BANNER
                        bannerGroup.add(contentBean);
                    } else {
                        // TYPE_GOODS
                        goodsGroup.add(contentBean);
                    }
                });


        // 不满 3 的倍数，补足 3 的倍数，间隔站位可用
        int bg = bannerGroup.size();
        if (bg % 3 != 0) {
            int fill = 3 - bg % 3;
            for (int i = 0; i < fill; i++) {
                bannerGroup.add(null);
            }
        }
        // 不满 3 的倍数，补足 3 的倍数，间隔站位可用
        int gg = goodsGroup.size();
        if (gg % 3 != 0) {
            int fill = 3 - gg % 3;
            for (int i = 0; i < fill; i++) {
                goodsGroup.add(null);
            }
        }

        // 组装后的商品列表
        // 每 3 个放进去
        List mixedGoodsGroup = new ArrayList<>();
        for (int i = 0; i < goodsGroup.size(); i = i + 3) {
            GroupContentBean groupContentBean = new GroupContentBean();
            groupContentBean.setType(GroupContentBean.TYPE_GOODS);
            try {
                List cBean = goodsGroup.subList(i, i + 3);
                groupContentBean.setContentBeens(cBean);
            } catch (IndexOutOfBoundsException e) {
                List cBean = goodsGroup.subList(i, goodsGroup.size());
                groupContentBean.setContentBeens(cBean);
            }
            mixedGoodsGroup.add(groupContentBean);
        }
        // 组装后的Banner列表
        List mixedBannerGroup = new ArrayList<>();
        for (int i = 0; i < bannerGroup.size(); i = i + 1) {
            GroupContentBean groupContentBean = new GroupContentBean();
            groupContentBean.setType(GroupContentBean.TYPE_BANNER);
            List gList = new ArrayList<>();

            // 每组 3 个位置，第一个放 Banner，其余补 null
            for (int b = i; b < i + 3; b++) {
                if (i == b)
                    gList.add(bannerGroup.get(i));
                else
                    gList.add(null);

                groupContentBean.setContentBeens(gList);
            }
            mixedBannerGroup.add(groupContentBean);
        }

        List<GroupContentBean> mixedGroups = new ArrayList<>();

        if (mixedBannerGroup.size() == 0) {
            // 没有设置 Banner 数据，只放商品数据
            for (int i = 0; i < mixedGoodsGroup.size(); i++) {
                mixedGroups.add((GroupContentBean) mixedGoodsGroup.get(i));
            }
        } else {
            // 穿插放置商品及Banner数据，先放 Banner
            for (int i = 0; i < mixedGoodsGroup.size() + mixedBannerGroup.size(); i++) {

                if (i % 3 == 0) {
                    if (mixedBannerGroup.size() > i / 3) {
                        mixedGroups.add((GroupContentBean) mixedBannerGroup.get(i / 3));
                    }
                } else {
                    if (mixedGoodsGroup.size() > i - (i / 3 + 1))
                        mixedGroups.add((GroupContentBean) mixedGoodsGroup.get(i - (i / 3 + 1)));
                }
            }
        }

        // 始终放入 ENTRY_TYPE
        GroupContentBean groupContentBean = new GroupContentBean();
        groupContentBean.setType(GroupContentBean.TYPE_ENTRY);
        mixedGroups.add(0, groupContentBean);
        return mixedGroups;
    }


    /**
     * 按照 MAS_PK_NO 分组，并按照 T 和 非T 分类
     *
     * @param contentBeens 主页内容
     * @return 按照 MAS_PK_NO 分组，并按照 T 和 非T 分类
     */
    private List<GroupContentBean> buildGroupsByPkNo(List<IndexContentInfo.DataBean.ShowareaBean.ContentBean> contentBeens) throws Exception {

        // LinkedHashMap keeps the groups in the order in which each MAS_PK_NO first appears. Keys
        // are built by string concatenation, so items whose MAS_PK_NO prints the same share one
        // group.
        Map<String, List<IndexContentInfo.DataBean.ShowareaBean.ContentBean>> mas_pk_nos = new LinkedHashMap<>();


        for (IndexContentInfo.DataBean.ShowareaBean.ContentBean contentBean : contentBeens) {
            if (mas_pk_nos.get("" + contentBean.getMAS_PK_NO()) == null) {
                List<IndexContentInfo.DataBean.ShowareaBean.ContentBean> group = new ArrayList<>();
                group.add(contentBean);
                mas_pk_nos.put("" + contentBean.getMAS_PK_NO(), group);
            } else {
                mas_pk_nos.get("" + contentBean.getMAS_PK_NO()).add(contentBean);
            }
        }

        List<List<IndexContentInfo.DataBean.ShowareaBean.ContentBean>> dataSet = new ArrayList<>();


        Set<Map.Entry<String, List<IndexContentInfo.DataBean.ShowareaBean.ContentBean>>> entrySet = mas_pk_nos.entrySet();
        for (Map.Entry entry : entrySet) {
            List<IndexContentInfo.DataBean.ShowareaBean.ContentBean> sets = (List<IndexContentInfo.DataBean.ShowareaBean.ContentBean>) entry.getValue();

            List<IndexContentInfo.DataBean.ShowareaBean.ContentBean> tSet = new ArrayList<>();
            List<IndexContentInfo.DataBean.ShowareaBean.ContentBean> sSet = new ArrayList<>();

            List<IndexContentInfo.DataBean.ShowareaBean.ContentBean> hSet = new ArrayList<>();

            for (IndexContentInfo.DataBean.ShowareaBean.ContentBean contentBean : sets) {
                // Within a group, items whose BOX_TYPE is T are moved ahead of the others, and
                // each class keeps its original order. A null BOX_TYPE throws here, and
                // handleIndexContent catches it.
                if (contentBean.getBOX_TYPE().equals("T")) {
                    tSet.add(contentBean);
                } else {
                    sSet.add(contentBean);
                }
            }

            // 将以 T | S 分类的数据放入新 Set
            hSet.addAll(tSet);
            hSet.addAll(sSet);
            // 将各自类别下的数据放入新 DataSet
            dataSet.add(hSet);
        }


        List<GroupContentBean> groupContentBeens = new ArrayList<>();
        // 拆分，添加 placeholder
        for (int i = 0; i < dataSet.size(); i++) {
            List<IndexContentInfo.DataBean.ShowareaBean.ContentBean> group = dataSet.get(i);
            // Group 数据校验，应该有值
            if (group.size() > 0) {
                List<IndexContentInfo.DataBean.ShowareaBean.ContentBean> bannerGroup = new ArrayList<>();
                List<IndexContentInfo.DataBean.ShowareaBean.ContentBean> goodsGroup = new ArrayList<>();

                // 取出 Banner Group
                if ("T".equals(group.get(0).getBOX_TYPE())) {
                    bannerGroup.addAll(group.subList(0, 1));
                    goodsGroup.addAll(group.subList(1, group.size()));
                } else {
                    goodsGroup.addAll(group);
                }

                // Banner Group 数据校验，应该显示 3 个， 如果不满 3 个，补满 null
                if (bannerGroup.size() % 3 != 0) {
                    int fill = 3 - (bannerGroup.size() % 3);
                    for (int f = 0; f < fill; f++) {
                        bannerGroup.add(null);
                    }
                }

                // bannerGroup holds zero or one item before padding: one becomes [banner, null,
                // null], while none stays empty. A banner row is therefore added for every group,
                // with an empty list when the group has no T item.
                GroupContentBean bannerGroupBeen = new GroupContentBean();
                bannerGroupBeen.setType(GroupContentBean.TYPE_BANNER);
                bannerGroupBeen.setContentBeens(bannerGroup);
                groupContentBeens.add(bannerGroupBeen);

                // Goods Group 数据校验，不满 3 的倍数，补满 null
                if (goodsGroup.size() % 3 != 0) {
                    int fill = 3 - (goodsGroup.size() % 3);
                    for (int f = 0; f < fill; f++) {
                        goodsGroup.add(null);
                    }
                }

                // 每 3 个商品放进一个 Group
                for (int i2 = 0; i2 < goodsGroup.size(); i2 = i2 + 3) {
                    GroupContentBean groupContentBean = new GroupContentBean();
                    groupContentBean.setType(GroupContentBean.TYPE_GOODS);
                    try {
                        List<IndexContentInfo.DataBean.ShowareaBean.ContentBean> cBean = goodsGroup.subList(i2, i2 + 3);
                        groupContentBean.setContentBeens(cBean);
                    } catch (IndexOutOfBoundsException e) {
                        List<IndexContentInfo.DataBean.ShowareaBean.ContentBean> cBean = goodsGroup.subList(i2, goodsGroup.size());
                        groupContentBean.setContentBeens(cBean);
                    }
                    // 插入新数据集
                    groupContentBeens.add(groupContentBean);
                }
            }
        }

        // ENTRY_TYPE
        GroupContentBean groupContentBean = new GroupContentBean();
        groupContentBean.setType(GroupContentBean.TYPE_ENTRY);
        // The entry row is inserted at index 0 after all rows are built, so it leads even when the
        // input list is empty. For the single group A above, the result is ENTRY, BANNER, GOODS,
        // GOODS.
        groupContentBeens.add(0, groupContentBean);
        return groupContentBeens;
    }


    /**
     * @see 获取主页广告等数据
     */
    Observable<IndexContentInfo> fetchIndexContent() {
        // Returning an error Observable instead of throwing lets a missing map reach the error
        // callback registered for this request in onCreate.
        if (params == null) return Observable.error(new NullPointerException("param 为Null"));
        return RESTApiImpl.getIndex(params, PBUtil.createProgressDialog(context));
    }

    /**
     * @see 获取活动弹窗数据
     */
    Observable<ActivityDialogInfo> fetchActivityDialog() {
        if (params == null) return Observable.error(new NullPointerException("param 为Null"));
        return RESTApiImpl.getActivityDetail(params, null);
    }


    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);


        // Each restartableFirst call ties a request code to a factory, a success callback and an
        // error callback. The codes match those initRequest passes to start.
        restartableFirst(indexRequest,
                () -> fetchIndexContent(),
                (fragment, contentInfo) -> {
                    handleIndexContent(fragment, contentInfo);
                },
                (fragment, top) -> {
                    // Unlike a pop-up failure, a failure of the home request is shown to the user.
                    fragment.showNetworkError();
                    top.printStackTrace();
                });


        restartableFirst(dialogRequest,
                () -> fetchActivityDialog(),
                (fragment, contentInfo) -> {
                    // A pop-up response with any other code is dropped without notice.
                    if (contentInfo.getCode() == 200) {
                        fragment.showActivityDialog(contentInfo.getData());
                    }
                },
                (fragment, top) -> {
                    L.logDebug(top.toString());
                });
    }


    /**
     * @see 处理主页信息
     */
    void handleIndexContent(IndexFragment fragment, IndexContentInfo contentInfo) {
        if (contentInfo.getCode() == 200) {
            try {
                // A missing show area skips only the content rows, so ads are still shown and
                // refreshing still stops.
                if (contentInfo.getData().getShowarea() != null) {
                    List<GroupContentBean> groupContentBeens = buildGroupsByPkNo(contentInfo.getData().getShowarea().getContent());
                    fragment.showContent(groupContentBeens);
                }
                fragment.showBanners(contentInfo.getData().getAds());
                fragment.stopRefreshing();
            } catch (Exception e) {
                // Any exception, including from a null getData(), skips every later call in the
                // try, so refreshing is stopped here as well.
                e.printStackTrace();
                fragment.stopRefreshing();
            }
        } else {
            // This branch calls only showNetworkError, not stopRefreshing.
            fragment.showNetworkError();
        }
    }


}
