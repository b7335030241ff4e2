/*
 * Gives fragments a shared title bar and a link to the default EventBus. A subclass calls
 * initTitleBar with its inflated root view. That call binds the three title widgets, sets the text
 * and visibility, then registers the fragment. onDestroy unregisters it.
 */
package com.welribex.bclient.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.welribex.bclient.R;

import nucleus.view.NucleusSupportFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

public class BaseFragment extends NucleusSupportFragment {

    public ImageButton leftButton;
    public Button rightButton;
    public TextView titleText;

    /**
     * Both Boolean flags are unboxed, so a null flag throws. Hidden buttons use INVISIBLE, so they
     * keep their layout space.
     */
    public void initTitleBar(Boolean showLeft, String title, Boolean showRight, View rootView) {
        leftButton = (ImageButton) rootView.findViewById(R.id.title_left_bt);
        rightButton = (Button) rootView.findViewById(R.id.title_right_bt);
        titleText = (TextView) rootView.findViewById(R.id.title_text_tv);
        titleText.setText(title);
        if (showLeft) {
            leftButton.setVisibility(View.VISIBLE);
        } else {
            leftButton.setVisibility(View.INVISIBLE);
        }
        if (showRight) {
            rightButton.setVisibility(View.VISIBLE);
        } else {
            rightButton.setVisibility(View.INVISIBLE);
        }
        // The fragment registers for events here if it has subscriber methods, and unregisters in onDestroy.
        try {
            EventBus.getDefault().register(this);
        } catch (EventBusException e) {
            // No subscriber methods in this fragment; nothing to register.
        }
    }

    public void onEventReceived(Object event) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This runs even if initTitleBar was never called or registration was skipped.
        EventBus.getDefault().unregister(this);
    }
}
