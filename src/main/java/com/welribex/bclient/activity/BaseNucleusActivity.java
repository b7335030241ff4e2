/*
 * Lighter base for Nucleus presenter activities. It locks portrait, registers each activity with
 * App through a WeakReference, reports pause and resume to MobclickAgent, and offers the same
 * title-bar setup as BaseActivity but without a click handler. It stays registered with
 * AppForegroundStateManager between onStart and onStop, so foreground changes reach
 * onAppForegroundStateChanged only while the activity is started.
 */
package com.welribex.bclient.activity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.welribex.bclient.App;
import com.welribex.bclient.R;
import com.welribex.bclient.utils.AppForegroundStateManager;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;

import nucleus.presenter.Presenter;
import nucleus.view.NucleusAppCompatActivity;

public class BaseNucleusActivity<PresenterType extends Presenter>
        extends NucleusAppCompatActivity<PresenterType> implements AppForegroundStateManager.OnAppForegroundStateChangeListener {
    public ImageButton leftButton;
    public Button rightButton;
    public TextView titleText;

    /**
     * Needs the layout set first. The left button gets no listener here, and hidden buttons use
     * INVISIBLE so they keep their space.
     */
    public void initTitleBar(Boolean leftButtonVisible, String titleName, Boolean rightButtonVisible) {
        leftButton = (ImageButton) findViewById(R.id.title_left_bt);
        rightButton = (Button) findViewById(R.id.title_right_bt);
        titleText = (TextView) findViewById(R.id.title_text_tv);
        titleText.setText(titleName);
        if (leftButtonVisible) {
            leftButton.setVisibility(View.VISIBLE);
        } else {
            leftButton.setVisibility(View.INVISIBLE);
        }
        if (rightButtonVisible) {
            rightButton.setVisibility(View.VISIBLE);
        } else {
            rightButton.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        ((App) getApplicationContext()).addActivity(new WeakReference<Activity>(this));
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Adding in onStart and removing in onStop keeps the singleton from holding stopped
        // activities as listeners.
        AppForegroundStateManager.getInstance().addListener(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        AppForegroundStateManager.getInstance().removeListener(this);
    }

    @Override
    public void onAppForegroundStateChanged(AppForegroundStateManager.AppForegroundState state) {
    }
}
