// Stand-in for the app's customised EaseUI (com.hyphenate.easeui, a source module that is not in the tree).
package com.hyphenate.easeui.interfaces;

/** The conversation list has loaded its conversations. */
public interface OnLoadMessageFinishListener {
    void loadMessageFinish();
}
