/*
 * Base activity that locks the screen to portrait, wires up a title bar found by fixed view ids in
 * the current content layout, and adds or replaces fragments in a container through the support
 * fragment manager. Subclasses call setContentView first and then the title helpers, because each
 * helper looks its views up in whatever layout is set at that moment. The public view fields stay
 * null until the helper that assigns them has run. The left title button leads to onBackAction,
 * which subclasses can override.
 */
package com.welribex.bclient.activity.base;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welribex.bclient.R;

import me.yokeyword.fragmentation.SupportActivity;

/**
 * 承载 Fragment 的界面基类：竖屏，提供标题栏和添加 Fragment 的方法
 */
public class SupportBaseActivity extends SupportActivity {

    /**
     * These title bar views are assigned by initTitleBar only, so they are null in a screen that
     * never calls it.
     */
    public ImageButton leftButton;
    public Button rightButton;
    public TextView titleText;
    /**
     * Unlike the fields above, titleLayout and rightText are assigned by their own setters, on
     * each call.
     */
    public RelativeLayout titleLayout;
    public TextView rightText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs on every creation, so a subclass stays portrait unless it requests another
        // orientation after super.onCreate.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * 在 setContentView 之后调用，布局需包含标题栏
     */
    public void initTitleBar(Boolean leftButtonVisible, String titleName, Boolean rightButtonVisible) {
        leftButton = (ImageButton) findViewById(R.id.title_left_bt);
        // The lambda calls onBackAction at click time, so a subclass override is what runs.
        leftButton.setOnClickListener(v -> onBackAction());
        rightButton = (Button) findViewById(R.id.title_right_bt);
        titleText = (TextView) findViewById(R.id.title_text_tv);
        titleText.setText(titleName);
        // INVISIBLE rather than GONE keeps the hidden button's space in the layout.
        leftButton.setVisibility(leftButtonVisible ? View.VISIBLE : View.INVISIBLE);
        rightButton.setVisibility(rightButtonVisible ? View.VISIBLE : View.INVISIBLE);
    }

    public void setTitleLayoutVisibility(int visibility) {
        // The view is looked up on each call, and the current layout must contain rl_web_title or
        // setVisibility is called on null.
        titleLayout = (RelativeLayout) findViewById(R.id.rl_web_title);
        titleLayout.setVisibility(visibility);
    }

    public void setRightTextVisible(Boolean rightTextVisible) {
        // Like titleLayout, this is looked up on each call, so the layout needs right_text_tv.
        rightText = (TextView) findViewById(R.id.right_text_tv);
        rightText.setVisibility(rightTextVisible ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * 标题栏返回
     */
    public void onBackAction() {
        finish();
    }

    public void addFragment(int containerId, Fragment fragment) {
        // add puts the fragment on top of whatever the container already holds, and commit is
        // asynchronous, so the fragment is not attached yet when this returns.
        getSupportFragmentManager().beginTransaction().add(containerId, fragment).commit();
    }

    /**
     * 用 fragment 替换容器中原有的内容
     */
    public void loadFragment(int containerId, Fragment fragment) {
        // replace removes every fragment added to this container before adding the new one.
        getSupportFragmentManager().beginTransaction().replace(containerId, fragment).commit();
    }
}
