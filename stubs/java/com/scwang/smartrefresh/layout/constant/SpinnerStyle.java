// Stand-in for SmartRefreshLayout 1.0.4 (com.scwang.smartrefresh:SmartRefreshLayout), which no registry serves:
// how a header or footer follows the pull (the two styles the app's wrappers choose between).
package com.scwang.smartrefresh.layout.constant;

public enum SpinnerStyle {
    /** The header/footer moves together with the content. */
    Translate,
    /** The header/footer stretches with the pulled distance. */
    Scale
}
