/*
 * Shows one row per spec, made of a name and a wrapping group of value chips, and keeps chip
 * states consistent with the combinations given to setInfoList. Each SpecValue carries a type and
 * mLineNum, its row index: type 0 is chosen and kept in selectedValues, 1 is pickable and 2 is
 * disabled. setSelectedInfo seeds the states from one combination. A click flips one value,
 * re-rates the others against lastChanged and the selection, and rebinds every row, and rebinding
 * repaints chips and resyncs selectedValues from their types.
 */
package com.welribex.bclient.activity.category;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welribex.bclient.R;
import com.welribex.bclient.activity.base.BaseRVAdapter;
import com.welribex.bclient.activity.base.BaseViewHolder;
import com.welribex.bclient.bean.categorys.GoodsCategoryBean;
import com.welribex.bclient.bean.categorys.GoodsCategoryInfoBean;
import com.welribex.bclient.view.AutoChangeLineViewGroup;
import com.welribex.bclient.view.indicator.UIUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class GoodsCategoryInfoAdapter extends BaseRVAdapter<GoodsCategoryBean> {
    @Override
    public int getItemLayoutId(int position) {
        return R.layout.item_selectedgoods_dialog_category;
    }

    @Override
    public BaseViewHolder createBaseViewHolder(ViewGroup parent, int viewType) {
        // With a null parent the layout's root layout params are not applied; viewType is passed
        // as the position argument, but getItemLayoutId returns the same layout for any value.
        View itemView = View.inflate(context, getItemLayoutId(viewType), null);
        return new GoodsCategoryHolder(itemView);
    }

    public GoodsCategoryInfoAdapter(Context context, @NonNull List datas) {
        super(context, datas);
    }

    class GoodsCategoryHolder extends BaseViewHolder {
        @Bind(R.id.tv_dialog_goodsinfo_categoryname)    TextView mTextView;
        @Bind(R.id.autochange_dialogaddgoodtocart_lev)  AutoChangeLineViewGroup mAutoChangerLineView;

        public GoodsCategoryHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public GoodsCategoryInfoBean getSelectedInfo() {
        return selectedInfo;
    }

    /**
     * Combination whose value ids start out chosen, read by matchesSelectedInfo.
     */
    GoodsCategoryInfoBean selectedInfo;
    /**
     * All valid combinations; while null, findMatchingInfos returns null and existsInInfoList
     * returns false.
     */
    List<GoodsCategoryInfoBean> infoList;
    /**
     * Values of type 0; a newly chosen value is removed and re-added, so it sits last.
     */
    ArrayList<GoodsCategoryBean.SpecValue> selectedValues = new ArrayList<>();
    /**
     * Value of the latest click, the reference updateAvailability rates others against.
     */
    GoodsCategoryBean.SpecValue lastChanged;
    boolean initial = true;

    @Override
    public void convert(BaseViewHolder holder, int position) {
        GoodsCategoryHolder categoryHolder = (GoodsCategoryHolder) holder;
        GoodsCategoryBean info = getItem(position);
        categoryHolder.mTextView.setText(info.specName);
        bindSpecValues(info.specValueList, categoryHolder.mAutoChangerLineView, position);
    }

    private void bindSpecValues(List<GoodsCategoryBean.SpecValue> list, AutoChangeLineViewGroup categoryAcLineViewGroup, final int lineNum) {
        if(list==null)  return;

        // Clearing first keeps rebinding from stacking chips, since every click ends in
        // notifyDataSetChanged.
        categoryAcLineViewGroup.removeAllViews();
        //每个子View的水平间距
        categoryAcLineViewGroup.setHorizontalSpacing(context.getResources().getDimensionPixelSize(R.dimen.DIMEN_10_0PX));
        //每个子View的垂直间距
        categoryAcLineViewGroup.setVerticalSpacing(context.getResources().getDimensionPixelSize(R.dimen.DIMEN_10_0PX));
        int w = UIUtil.getScreenWidth(context);
        int marginRight = context.getResources().getDimensionPixelSize(R.dimen.DIMEN_10_0PX);
        int m = marginRight;
        LinearLayout.LayoutParams headLayoutParams = new LinearLayout.LayoutParams(w, LinearLayout.LayoutParams.MATCH_PARENT);
        headLayoutParams.setMargins(m,m,m,m);
        categoryAcLineViewGroup.setLayoutParams(headLayoutParams);

        //分类属性遍历
        for (int g = 0; g < list.size(); g ++) {
            //取出其中的一个分类属性
            final GoodsCategoryBean.SpecValue tv = list.get(g);
            View categoryView = View.inflate(context,R.layout.item_category_dialog_tv_unit, null);
            final TextView valueTextView = (TextView) categoryView.findViewById(R.id.tv_category_dialog_unit);
            tv.mLineNum = lineNum;
            //为属性添加文本
            valueTextView.setText(tv.specValueName);
            // The tag is how onUnitClick gets the value back from the clicked view.
            valueTextView.setTag(tv);
            //更改分类属性状态
            updateUnitBackground(valueTextView, tv);
            //往容器中添加分类属性
            categoryAcLineViewGroup.addView(categoryView);
            //为单位TV设置监听事件
            valueTextView.setOnClickListener(v -> this.onUnitClick(valueTextView, v));
        }
    }
    /**
     * A chosen value is unchosen; a pickable one becomes chosen, pushes out another chosen value
     * on its row and moves to the end of selectedValues. Disabled values ignore clicks.
     */
    void onUnitClick(TextView unit, View view) {
        GoodsCategoryBean.SpecValue value = (GoodsCategoryBean.SpecValue) unit.getTag();

        if(value.type==2)   return;

        if(value.type==0) {
            value.type=1;
            selectedValues.remove(value);
        } else {
            value.type=0;
            demoteSameLineSelection(value);
            if(selectedValues.contains(value)) {
                selectedValues.remove(value);
            }
            selectedValues.add(value);
        }

        // With rows color {red, blue} and size {S, M} and combinations [red,S] and [blue,M],
        // choosing red gives findMatchingInfos([red]) = [[red,S]], one match, so the listener
        // receives [red,S].
        ArrayList<GoodsCategoryInfoBean> infos = findMatchingInfos(selectedValues);
        if(infos != null && infos.size() == 1) {
            if(listener != null)
                listener.onInfoChanged(infos.get(0));
        }
        // lastChanged must be set before updateAvailability, whose helpers dereference it.
        lastChanged = value;
        initial = false;
        updateAvailability();
        notifyDataSetChanged();
    }

    /**
     * Besides the background, keeps selectedValues in step with the type: type 0 moves to the end
     * of the list, types 1 and 2 are removed, and any other type changes nothing.
     */
    private void updateUnitBackground(TextView unit, GoodsCategoryBean.SpecValue value) {
        switch(value.type) {
            case 0:
                unit.setBackgroundResource(R.drawable.bg_dialog_goodselected_unit_selected);
                if(selectedValues.contains(value)) {
                    selectedValues.remove(value);
                }
                selectedValues.add(value);
                break;
            case 1:
                unit.setBackgroundResource(R.drawable.bg_dialog_goodselected_unit_unselected);
                if(selectedValues.contains(value)) {
                    selectedValues.remove(value);
                }
                break;
            case 2:
                unit.setBackgroundResource(R.drawable.bg_dialog_goodselected_unit_unableselected);
                if(selectedValues.contains(value)) {
                    selectedValues.remove(value);
                }
                break;
        }
    }
    /**
     * Set infoList first: with it unset, every value outside selectedInfo ends up disabled.
     */
    public void setSelectedInfo(GoodsCategoryInfoBean selectedInfo) {
        this.selectedInfo = selectedInfo;
        refreshSelectionState();
    }
    /**
     * Walks rows in order, restoring mLineNum; chosen values join selectedValues as they are met,
     * so later rows are rated against earlier rows' choices.
     */
    private void refreshSelectionState() {
        for(int i = 0; i < dataList.size(); ++ i) {
            GoodsCategoryBean specInfo = dataList.get(i);
            for(GoodsCategoryBean.SpecValue value: specInfo.specValueList) {
                value.mLineNum = i;
                updateValueType(value);
            }
        }

        // The disabling pass runs only when selectedValues holds as many values as there are rows.
        int selectedSize = selectedValues.size();
        if(selectedValues == null || selectedSize != dataList.size()) {
            return;
        }

        for(int i = 0; i < dataList.size(); ++ i) {
            GoodsCategoryBean specInfo = dataList.get(i);
            for(GoodsCategoryBean.SpecValue value: specInfo.specValueList) {
                if(value.type == 1 && !canSelectValue(value)) {
                    value.type = 2;
                }
            }
        }
    }
    /**
     * Decides in order: a value in selectedInfo is chosen. With nothing chosen, or another chosen
     * value on its row, it is pickable if any combination lists its id, otherwise disabled. Else
     * it is pickable only if the selection plus it matches a combination.
     */
    private void updateValueType(GoodsCategoryBean.SpecValue value) {

        if(matchesSelectedInfo(value.specValueId)) {
            value.type = 0;

            if(selectedValues.contains(value)) {
                selectedValues.remove(value);
            }
            selectedValues.add(value);
            return;
        }

        if(selectedValues.size() == 0) {
            if(existsInInfoList(value.specValueId)) {
                value.type = 1;
                selectedValues.remove(value);
                return ;
            }
            value.type = 2;
            selectedValues.remove(value);
            return;
        }

        for(int i = 0; i < selectedValues.size(); ++ i) {
            GoodsCategoryBean.SpecValue selectedValue = selectedValues.get(i);
            if(value.mLineNum == selectedValue.mLineNum) {
                if(existsInInfoList(value.specValueId)) {
                    value.type = 1;
                    selectedValues.remove(value);
                    return ;
                }
                value.type = 2;
                selectedValues.remove(value);
                return;
            }
        }
        ArrayList<GoodsCategoryBean.SpecValue> values = new ArrayList<>();
        values.addAll(selectedValues);
        values.add(value);
        boolean find = false;
        ArrayList<GoodsCategoryInfoBean> infos = findMatchingInfos(values);
        if(infos != null && infos.size() > 0){
            find = true;
        }
        if(find) {
            value.type = 1;
            selectedValues.remove(value);
            return;
        }
        value.type = 2;
        selectedValues.remove(value);
    }
    /**
     * False with nothing chosen; otherwise true when some combination holds the trial set built
     * below.
     */
    private boolean canSelectValue(GoodsCategoryBean.SpecValue value) {
        int selectedSize = selectedValues.size();
        if(selectedValues == null || selectedSize== 0) {
            return false;
        }

        ArrayList<GoodsCategoryBean.SpecValue> values = new ArrayList<>();
        values.addAll(selectedValues);
        // The int argument selects List.remove(int), dropping the entry at position mLineNum of
        // the copy.
        values.remove(value.mLineNum);

        values.add(value);
        ArrayList<GoodsCategoryInfoBean> infos = findMatchingInfos(values);
        if(infos == null || infos.size() <= 0) {
            return false;
        }
        return true;
    }
    /**
     * Drops chosen values on the value's own row, then adds the value, so it is tested only
     * against other rows; an empty selection counts as compatible. With red chosen, blue is tested
     * alone, while S is tested as [red,S].
     */
    private boolean isValueCompatible(GoodsCategoryBean.SpecValue value) {
        int selectedSize = selectedValues.size();
        if(selectedValues == null || selectedSize == 0) {
            return true;
        }
        ArrayList<GoodsCategoryBean.SpecValue> values = new ArrayList<>();
        for(int i = 0; i < selectedValues.size(); ++ i) {
            if(value.mLineNum != selectedValues.get(i).mLineNum) {
                values.add(selectedValues.get(i));
            }
        }
        ArrayList<GoodsCategoryBean.SpecValue> values1 = new ArrayList<>();
        values1.addAll(values);
        values1.add(value);
        ArrayList<GoodsCategoryInfoBean> infos = findMatchingInfos(values1);
        if(infos == null || infos.size() <= 0) {
            return false;
        }

        return true;
    }
    /**
     * False when there is no selectedInfo or it lists no ids.
     */
    private boolean matchesSelectedInfo(String id) {
        if(selectedInfo == null || selectedInfo.specValueIdList == null || selectedInfo.specValueIdList.length == 0) {
            return false;
        }
        int lens = selectedInfo.specValueIdList.length;
        for(int i = 0; i < lens; ++ i) {
            if(id.equals(selectedInfo.specValueIdList[i])) {
                return true;
            }
        }
        return false;
    }
    /**
     * Finds the first other chosen value on the same row, resets it to pickable and removes it
     * from selectedValues after the loop is left.
     */
    private void demoteSameLineSelection(GoodsCategoryBean.SpecValue value) {
        if(selectedValues.size() == 0) {
            return ;
        }
        GoodsCategoryBean.SpecValue source = null;
        Iterator<GoodsCategoryBean.SpecValue> iterator = selectedValues.iterator();
        while(iterator.hasNext()) {
            GoodsCategoryBean.SpecValue category = iterator.next();
            if(category == value)   continue;

            if(category.mLineNum != value.mLineNum) continue;

            if(category.type == 0) {
                source = category;
                source.type=1;
                break;
            }
        }

        if(source!=null) {
            source.type = 1;
            selectedValues.remove(source);
        }
    }
    /**
     * Both passes skip lastChanged; the first unchooses values conflicting with it, and the
     * second, on the trimmed selection, disables incompatible values and makes unchosen compatible
     * ones pickable.
     */
    private void updateAvailability() {

        for(int i = 0; i < dataList.size(); ++ i) {
            GoodsCategoryBean info = dataList.get(i);
            for(GoodsCategoryBean.SpecValue value:info.specValueList) {
                if (value == lastChanged) continue;

                deselectConflicting(value);
            }
        }

        for(int i = 0; i < dataList.size(); ++ i) {
            GoodsCategoryBean info = dataList.get(i);
            for(GoodsCategoryBean.SpecValue value:info.specValueList) {
                if (value == lastChanged) continue;
                if(!isValueCompatible(value)) {
                    value.type = 2;
                } else {
                    if(value.type!=0) {
                        value.type = 1;
                    }
                }
            }
        }
    }
    /**
     * Values on lastChanged's row are untouched. Otherwise, if a combination holds both values, a
     * chosen value stays chosen and any other becomes pickable; if none does, the value is
     * unchosen. This runs even when the click unchose lastChanged.
     */
    private void deselectConflicting(GoodsCategoryBean.SpecValue value) {
        if(value == lastChanged) return;
        if(value.mLineNum == lastChanged.mLineNum) return;

        ArrayList<GoodsCategoryBean.SpecValue> values = new ArrayList<>();
        values.add(value);
        values.add(lastChanged);
        ArrayList<GoodsCategoryInfoBean> infos = findMatchingInfos(values);
        if(infos != null && infos.size() > 0) {
            if(value.type != 0) {
                value.type = 1;
                selectedValues.remove(value);
            }
        } else {
            value.type = 1;
            selectedValues.remove(value);
        }
    }
    private boolean existsInInfoList(String id) {
        if(infoList == null || infoList.size() == 0) {
            return false;
        }
        for(int i = 0; i < infoList.size(); ++i) {
            GoodsCategoryInfoBean obj = infoList.get(i);
            String[] ids = obj.specValueIdList;
            for(int j = 0; j < ids.length; ++ j) {
                if(ids[j].equals(id)) {
                    return true;
                }
            }
        }
        return false;
    }
    public void setInfoList(List<GoodsCategoryInfoBean> list) {
        this.infoList = list;
    }
    /**
     * Each value scores one per equal id in an info's list, and an info matches when the score
     * equals the list size. For [red,S], info [red,S] scores 2 and matches; [red,M] scores 1. An
     * empty list matches every info.
     */
    private ArrayList<GoodsCategoryInfoBean> findMatchingInfos(ArrayList<GoodsCategoryBean.SpecValue> list) {
        if(infoList == null) {
            return null;
        }
        ArrayList<GoodsCategoryInfoBean> result = new ArrayList<>();
        for(int i = 0; i < infoList.size(); ++ i) {
            GoodsCategoryInfoBean obj = infoList.get(i);
            String[] ids = obj.specValueIdList;
            int matched = 0;
            for(GoodsCategoryBean.SpecValue v: list) {
                for(int j = 0; j < ids.length; ++ j) {
                    if(v.specValueId.equals(ids[j])) {
                        matched++;
                    }
                }
            }

            if(matched == list.size()) {
                result.add(obj);
            }
        }
        return result;
    }
    public interface OnChangeGoodsInfoListener {
        void onInfoChanged(GoodsCategoryInfoBean info);
    }
    public void setListener(OnChangeGoodsInfoListener listener) {
        this.listener = listener;
    }
    /**
     * May be null, in which case onUnitClick skips notifying.
     */
    OnChangeGoodsInfoListener listener;
}
