/*
 * Abstract item source for a flow layout: it holds the items and reports their count, while
 * subclasses build a View for each position.
 */
package com.welribex.bclient.view;

import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class FlowAdapter<T> {
    private List<T> items;
    public FlowAdapter(T[] items) {
        this.items = new ArrayList<>(Arrays.asList(items));
    }

    public FlowAdapter(List<T> items) {
        // The array constructor copies into a new ArrayList, but this one keeps the given list, so
        // later changes to it are seen. A null list gives a count of 0.
        this.items = items;
    }

    public int getCount() {
        return items == null ? 0 : items.size();
    }

    public abstract View getView(int position);

    public T getItem(int position) {
        return items.get(position);
    }
}
