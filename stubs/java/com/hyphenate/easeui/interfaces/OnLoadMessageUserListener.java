// Stand-in for the app's customised EaseUI (com.hyphenate.easeui, a source module that is not in the tree).
package com.hyphenate.easeui.interfaces;

import org.json.JSONObject;

import rx.Observable;

/** Asks the app for the shop user behind a conversation (the vendor's user number). */
public interface OnLoadMessageUserListener {
    Observable<JSONObject> loadMessageUser(String vendorUserNo);
}
