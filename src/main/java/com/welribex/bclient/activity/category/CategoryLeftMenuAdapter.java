/*
 * Supplies the expandable category menu: group positions index groupNames, and each name maps to
 * its child categories in menuMap, both lists held by reference from the fragment that builds
 * them. Group rows show the name, with a different look and an expand hint when open. Child rows
 * show the child's name and are highlighted when they match the one selected child.
 * setSelectedItem records that choice, and the caller calls notifyDataSetChanged so rows redraw.
 */
package com.welribex.bclient.activity.category;

import android.content.Context;
import android.graphics.Color;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.welribex.bclient.R;
import com.welribex.bclient.bean.categorys.CategoryLeftMenuBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CategoryLeftMenuAdapter extends BaseExpandableListAdapter {
    private Context context;
    private ArrayList<String> groupNames;
    private Map<String, List<CategoryLeftMenuBean>> menuMap = new HashMap<>();
    ExpandableListView listView;

    /**
     * Keyed by child position only, not by group; getChildView also compares selectedGroup, so the
     * same position in another group is not highlighted.
     */
    SparseBooleanArray checkedStates = new SparseBooleanArray();
    /**
     * -1 means no child has been chosen yet.
     */
    int selectedChild = -1;

    public ArrayList<String> getGroupNames() {
        return groupNames;
    }

    /**
     * Clears the mark on the previous child position, marks the new one and records its group.
     * Example: choosing (1, 2) then (0, 2) clears and resets key 2 with selectedGroup 0, so only
     * child 2 of group 0 draws highlighted.
     */
    public void setSelectedItem(int group, int selectedItem) {
        this.selectedGroup = group;

        if (selectedChild != -1) {// 重置状态
            checkedStates.put(selectedChild, false);
        }
        checkedStates.put(selectedItem, true);
        this.selectedChild = selectedItem;
    }

    public CategoryLeftMenuAdapter(Context context, ArrayList<String> groups, Map<String, List<CategoryLeftMenuBean>> childrenMenus, ExpandableListView listView) {
        this.context = context;
        this.groupNames = groups;
        this.menuMap = childrenMenus;
        this.listView = listView;
    }

    /**
     * 被选中的子项所在的组
     */
    int selectedGroup = -1;

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Every name in groupNames needs a non-null child list in menuMap, here and in
        // getChildrenCount and getChildView.
        String key = groupNames.get(groupPosition);
        List<CategoryLeftMenuBean> children = menuMap.get(key);
        return children.get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final PlaceHolder placeHolder;
        // Rows are recycled; the PlaceHolder tag caches the text view so a reused row skips the
        // lookup.
        if (convertView == null) {
            placeHolder = new PlaceHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_categoryleftmenu_child, null);
            placeHolder.nameView = (TextView) convertView.findViewById(R.id.tv_categorymenu_item);
            convertView.setTag(placeHolder);
        } else {
            placeHolder = (PlaceHolder) convertView.getTag();
        }

        String groupKey = groupNames.get(groupPosition);
        List<CategoryLeftMenuBean> children = menuMap.get(groupKey);

        String name = children.get(childPosition).name;
        placeHolder.nameView.setText(name);

        // Both branches set colors because a recycled row keeps the look of the child it showed
        // before.
        if (!checkedStates.get(childPosition) || selectedGroup != groupPosition) {
            placeHolder.nameView.setBackgroundColor(Color.parseColor("#aaaaaa"));
            placeHolder.nameView.setTextColor(Color.BLACK);
        } else {
            placeHolder.nameView.setBackgroundColor(context.getResources().getColor(R.color.main_yello_fb9806));
            placeHolder.nameView.setTextColor(Color.WHITE);
        }

        return convertView;
    }

    public Map<String, List<CategoryLeftMenuBean>> getMenuMap() {
        return menuMap;
    }

    @Override
    public int getChildrenCount(int groupPosition) {// 是以groupPosition的索引到groupnames中取内容；
        // Returns 0 when the map or the names are missing or empty.
        if (menuMap == null || groupNames == null || groupNames.size() <= 0) return 0;
        String key = groupNames.get(groupPosition);

        List<CategoryLeftMenuBean> children = menuMap.get(key);
        return children.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupNames.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return groupNames != null ? groupNames.size() : 0;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Group rows are inflated once and reused, while their child views are looked up on each
        // call.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.layout_categoryleftmenu_parent, null);
        }

        TextView name = (TextView) convertView.findViewById(R.id.tv_categorymenu_parent);
        ImageView expanded = (ImageView) convertView.findViewById(R.id.tv_categorymenu_expandhint);
        // Open groups get a white background, orange text and the expand hint; closed ones get
        // grey, black text and no hint. Both branches set every property because the row may be
        // reused.
        if (!isExpanded) {
            name.setBackgroundColor(Color.parseColor("#EEEEEE"));
            expanded.setVisibility(View.GONE);
            name.setTextColor(Color.parseColor("#000000"));
        } else {
            name.setBackgroundColor(Color.parseColor("#FFFFFF"));
            name.setTextColor(Color.parseColor("#fb9806"));
            expanded.setVisibility(View.VISIBLE);
        }

        name.setText(groupNames.get(groupPosition));
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Holds a child row's text view as that row's tag.
     */
    private class PlaceHolder {
        private TextView nameView;
    }
}
