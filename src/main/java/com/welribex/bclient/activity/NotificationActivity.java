/*
 * Runs only BaseActivity's onCreate and adds no layout or behavior of its own.
 */
package com.welribex.bclient.activity;

import android.os.Bundle;

public class NotificationActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
