package com.welribex.bclient.view.indicator;

/**
 * 指示器中的一个标题
 */
public interface IPagerTitleView {

    /**
     * 成为当前页的标题
     */
    void onSelected(int index, int totalCount);

    /**
     * 不再是当前页的标题
     */
    void onDeselected(int index, int totalCount);
}
