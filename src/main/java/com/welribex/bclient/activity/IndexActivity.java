/*
 * An empty activity that takes all its behaviour from SupportBaseActivity.
 */
package com.welribex.bclient.activity;

import com.welribex.bclient.activity.base.SupportBaseActivity;

public class IndexActivity extends SupportBaseActivity {
}
