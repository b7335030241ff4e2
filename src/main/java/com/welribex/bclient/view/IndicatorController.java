/*
 * Builds a row of dot images for a pager, one per page, showing the selected page with the white
 * drawable and the rest with the grey one. createView must run first, since it stores the context
 * and inflates the container that createDots fills. selectPosition redraws every dot, and the two
 * colour setters store an optional tint and redraw at the current position.
 */
package com.welribex.bclient.view;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.welribex.bclient.R;

import java.util.ArrayList;
import java.util.List;

public class IndicatorController {
    private static final int INITIAL_INDEX = 0; // initially selected indicator
    /**
     * int color: makes no tint
     */
    public static final int NO_COLOR = 1;
    private LinearLayout container;
    private int count;
    private List<ImageView> dots;
    private Context context;
    int selectedColor = NO_COLOR;
    int unselectedColor = NO_COLOR;
    int selectedPosition;

    public View createView(@NonNull Context context) {
        this.context = context;
        container = (LinearLayout) View.inflate(context, R.layout.view_default_indicator, null);
        return container;
    }

    /**
     * Clears both tints, appends count grey dots to the container, then selects index 0; a count
     * of 0 adds no dots.
     */
    public void createDots(int count) {
        dots = new ArrayList<>();
        this.count = count;
        selectedColor = NO_COLOR;
        unselectedColor = NO_COLOR;
        //Create the indicator dots
        for (int i = 0; i < count; i++) {
            ImageView indicator = new ImageView(context);
            indicator.setImageDrawable(
                    ResourceUtils.getDrawable(context, R.drawable.indicator_dot_grey));
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            container.addView(indicator, layoutParams);
            dots.add(indicator);
        }
        //Select the initial position
        selectPosition(INITIAL_INDEX);
    }

    /**
     * When the page is selected, select the corresponding bullet
     */
    public void selectPosition(int index) {
        // The index is stored so the colour setters can redraw at it; an index outside 0..count-1
        // leaves every dot grey.
        this.selectedPosition = index;
        for (int i = 0; i < this.count; i++) {
            int drawableId = (i == index) ? (R.drawable.indicator_dot_white)
                    : (R.drawable.indicator_dot_grey);
            // A fresh drawable is loaded for each dot on each call, so a tint that has since been
            // reset to NO_COLOR does not linger.
            Drawable drawable = ResourceUtils.getDrawable(context, drawableId);
            if (selectedColor != NO_COLOR && i == index) {
                // mutate() gives this drawable its own state, so the colour filter does not spread
                // to other drawables loaded from the same resource.
                drawable.mutate().setColorFilter(selectedColor, PorterDuff.Mode.SRC_IN);
            }
            if (unselectedColor != NO_COLOR && i != index) {
                drawable.mutate().setColorFilter(unselectedColor, PorterDuff.Mode.SRC_IN);
            }
            dots.get(i).setImageDrawable(drawable);
        }
    }

    /**
     * Sets the tint of the selected dot and redraws the dots.
     */
    public void setSelectedColor(int color) {
        // Takes effect at once at the stored position, which reads dots, so it must follow
        // createDots.
        selectedColor = color;
        selectPosition(selectedPosition);
    }


    /**
     * Sets the tint of the unselected dots and redraws the dots.
     */
    public void setUnselectedColor(int color) {
        unselectedColor = color;
        selectPosition(selectedPosition);
    }

}
