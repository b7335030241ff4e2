// Stand-in for SmartRefreshLayout 1.0.4 (com.scwang.smartrefresh:SmartRefreshLayout), which no registry serves.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/** Called when the layout starts loading more (pulled up at the end of the list, or scrolled to it). */
public interface OnLoadmoreListener {
    void onLoadmore(RefreshLayout refreshlayout);
}
