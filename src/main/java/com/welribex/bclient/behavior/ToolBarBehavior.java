/*
 * Fades the toolbar background as the fg_index_recycle list moves, and allows pull-to-refresh only
 * at one alpha value. onDependentViewChanged finds the toolbar, the slider and the parent
 * SwipeRefreshLayout once and caches them with their heights. It then maps the list's top edge to
 * an alpha.
 */
package com.welribex.bclient.behavior;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.daimajia.slider.library.SliderLayout;
import com.welribex.bclient.R;

public class ToolBarBehavior extends CoordinatorLayout.Behavior<View> {
    private SliderLayout sliderLayout;
    private float toolbarHeight;
    private float sliderHeight;
    private Toolbar toolbar;
    private SwipeRefreshLayout swipeRefreshLayout;

    public ToolBarBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        return dependency.getId() == R.id.fg_index_recycle;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {

        // Consume touches while the list holds only a few items
        parent.setOnTouchListener(new View.OnTouchListener() {
            // Each call installs a new listener that replaces the last one. With 3 or fewer items
            // it returns true and consumes the touch.
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                RecyclerView recyclerView = (RecyclerView) v.findViewById(R.id.fg_index_recycle);
                int childCount = recyclerView.getAdapter().getItemCount();
                if (childCount <= 3) {
                    return true;
                }
                return false;
            }
        });
        if (toolbar == null) {
            toolbar = (Toolbar) parent.findViewById(R.id.fg_index_toolbar);
            // Heights are read only on the first call and reused afterwards.
            toolbarHeight = toolbar.getHeight();
        }
        if (sliderLayout == null) {
            sliderLayout = (SliderLayout) parent.findViewById(R.id.fg_index_slider);
            sliderHeight = sliderLayout.getHeight();
        }

        int y = dependency.getTop();
        // Example: list top 300, toolbar 100, slider 400 gives percent 0.5, alpha 127 and
        // background alpha 128. The background alpha is clamped to 0..255.
        float tollbarHeight = y - toolbarHeight;
        float percent = tollbarHeight / sliderHeight;
        int alpha = (int) (percent * 255);
        toolbar.getBackground().mutate().setAlpha(Math.max(0, Math.min(255, 255 - alpha)));

        if (swipeRefreshLayout == null){
            // The cast requires the CoordinatorLayout's direct parent to be a SwipeRefreshLayout.
            swipeRefreshLayout = (SwipeRefreshLayout) parent.getParent();
        }
        // Refresh turns on only when alpha is exactly 255. With toolbar 100 and slider 400, a top
        // of 500 gives percent 1.0 and alpha 255, but a top of 600 gives 318 and leaves refresh
        // off.
        if (alpha== 255){
            swipeRefreshLayout.setEnabled(true);
        }else{
            swipeRefreshLayout.setEnabled(false);
        }



        return true;

    }




}
