/*
 * Slides a FloatingActionButton out when nested content scrolls down and back when it scrolls up.
 * onStartNestedScroll opts into vertical scrolls, and onNestedScroll reads the consumed vertical
 * distance to call hideButton or showButton. The animating flag, set and cleared by the hide
 * animation's listener, stops a second hide from starting while one runs.
 */
package com.welribex.bclient.behavior;

import android.content.Context;
import android.os.Build;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorListener;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;

/**
 * Pattern to implement the Behavior with animation for hiding and showing the FloatingActionButton depending on whether the NestedScrollView is scrolling TO the top or the bottom
 */
public class ScrollAwareFABBehavior extends FloatingActionButton.Behavior {
    private static final Interpolator fastOutSlowInInterpolator = new FastOutSlowInInterpolator();
    /**
     * True only between the hide animation's start and its end or cancel. The show animation never
     * touches it.
     */
    private boolean animating = false;

    /**
     * The (Context, AttributeSet) constructor lets the behavior be named in a layout attribute. It
     * keeps nothing from its arguments.
     */
    public ScrollAwareFABBehavior(Context context, AttributeSet attrs) {
    }

    /*
    When starting the nested scroll, we need to accept the axis of the nested scroll
     */
    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, final FloatingActionButton child,
                                       View directTargetChild, View target, int nestedScrollAxes) {
        return nestedScrollAxes == ViewCompat.SCROLL_AXIS_VERTICAL || super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target, nestedScrollAxes);
    }

    /*
    At the end of the Nested Scroll, we will check to see if we are going up or down to determine visibility
     */
    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, final FloatingActionButton child,
                               View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);

        // Hides only when the button is visible and not already animating, so the slide does not
        // restart on every downward scroll event.
        if(dyConsumed > 0 && !this.animating && child.getVisibility() == View.VISIBLE) {
            this.hideButton(child);
        } else if(dyConsumed < 0 && child.getVisibility() != View.VISIBLE) {
            // Has no animating check. During a hide the button is still VISIBLE, so an upward
            // scroll shows it only after onAnimationEnd sets GONE.
            this.showButton(child);
        }
    }

    private void hideButton(final FloatingActionButton fab) {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            // Slides down by height plus bottom margin, e.g. 56 + 16 = 72 pixels, so the button
            // leaves the screen. Below ICE_CREAM_SANDWICH nothing happens.
            ViewCompat.animate(fab).translationY((float)(fab.getHeight() + this.getBottomMargin(fab))).setInterpolator(fastOutSlowInInterpolator).withLayer().setListener(new ViewPropertyAnimatorListener() {
                @Override
                public void onAnimationStart(View view) {
                    animating = true;
                }

                @Override
                public void onAnimationEnd(View view) {
                    animating = false;
                    // GONE is set only after the slide completes, which is what lets the upward
                    // branch show the button again.
                    view.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationCancel(View view) {
                     animating = false;
                }
            }).start();
        }
    }

    private void showButton(final FloatingActionButton fab) {
        fab.setVisibility(View.VISIBLE);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            // Clears the listener so the hide listener cannot set GONE when this animation ends.
            ViewCompat.animate(fab).translationY(0.0F).setInterpolator(fastOutSlowInInterpolator).withLayer().setListener((ViewPropertyAnimatorListener)null).start();
        }
    }

    private int getBottomMargin(View v) {
        int bottomMargin = 0;
        ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
        if(layoutParams instanceof ViewGroup.MarginLayoutParams) {
            bottomMargin = ((ViewGroup.MarginLayoutParams)layoutParams).bottomMargin;
        }

        return bottomMargin;
    }
}
