/*
 * Shows the new-user guide page inside a web fragment. The title-bar back button and the hardware
 * back key both ask the fragment to step back through its web history or finish, while the close
 * button leaves at once. onCreate must inflate the layout, bind views and set up the title bar
 * before addWebFragment, because the back handlers use webFragment.
 */
package com.welribex.bclient.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welribex.bclient.R;
import com.welribex.bclient.activity.base.SupportBaseActivity;
import com.welribex.bclient.activity.base.WebViewFragmentWithJsbradge;

public class WebNewGuideActivity extends SupportBaseActivity {


    @Bind(R.id.imagebutton_close)
    public ImageButton imagebutton_close;


    /**
     * Null until addWebFragment runs in onCreate; both back paths dereference it.
     */
    WebViewFragmentWithJsbradge webFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_web);

        // Binding must follow setContentView, since the binder finds imagebutton_close in the
        // inflated layout and fails when the view is missing.
        ButterKnife.bind(this);

        initTitleBar(true, "新手攻略", false);
        leftButton.setOnClickListener(view -> onBackClick(view));

        addWebFragment();
    }


    private void addWebFragment() {
        webFragment = new WebViewFragmentWithJsbradge("http://dev-api.example/static/webapp/index.html#/steps");
        addFragment(R.id.webview_holder, webFragment);
    }


    void onBackClick(View view) {
        webFragment.goBackOrFinish();
    }



    /**
     * Close skips the web history and ends the activity directly.
     */
    @OnClick(R.id.imagebutton_close)
    public void onClickClose(View view) {
        finish();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here and never reaches super, so only the fragment decides
        // between going back and finishing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            webFragment.goBackOrFinish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
