// Stand-in for SmartRefreshLayout 1.0.4 (com.scwang.smartrefresh:SmartRefreshLayout), which no registry serves.
package com.scwang.smartrefresh.layout.listener;

/** Both callbacks in one listener. */
public interface OnRefreshLoadmoreListener extends OnRefreshListener, OnLoadmoreListener {
}
