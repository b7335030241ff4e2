package com.welribex.bclient.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The filter popups of the promotion and hot-activity screens are built by CommonPopupWindow. */
@RunWith(RobolectricTestRunner.class)
public class CommonPopupWindowTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void popupHandsTheInflatedLayoutAndItsIdToTheScreen() {
        final List<Object> seen = new ArrayList<>();
        CommonPopupWindow popup = new CommonPopupWindow.Builder(context)
                .setView(com.welribex.bclient.R.layout.layout_selectgoods)
                .setWidthAndHeight(-1, 300)
                .setViewOnclickListener((view, layoutResId) -> {
                    seen.add(layoutResId);
                    seen.add(view.findViewById(com.welribex.bclient.R.id.tv_layout_selectgoods_brand) != null);
                })
                .setOutsideTouchable(false)
                .create();

        assertEquals(Arrays.asList(com.welribex.bclient.R.layout.layout_selectgoods, true), seen);
        assertEquals(300, popup.getHeight());
        assertFalse(popup.isOutsideTouchable());
    }
}
