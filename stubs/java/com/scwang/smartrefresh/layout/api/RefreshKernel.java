// Stand-in for SmartRefreshLayout 1.0.4 (com.scwang.smartrefresh:SmartRefreshLayout), which no registry serves:
// the hooks a header or footer may call back into the layout (only those the app's wrappers use).
package com.scwang.smartrefresh.layout.api;

public interface RefreshKernel {
    /** Paint the area the pulled-down header uncovers with this colour (0 = none). */
    RefreshKernel requestDrawBackgoundForHeader(int backgroundColor);

    /** Paint the area the pulled-up footer uncovers with this colour (0 = none). */
    RefreshKernel requestDrawBackgoundForFooter(int backgroundColor);
}
