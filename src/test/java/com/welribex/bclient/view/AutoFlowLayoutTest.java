package com.welribex.bclient.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The brand / category / activity-type filters in the promotion popups: each tap flips an item's
 * selection before the screen reads it, items drawn as selected start selected, and reset clears
 * every item.
 */
@RunWith(RobolectricTestRunner.class)
public class AutoFlowLayoutTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /** Each item is a container with a name TextView inside, as the popup layouts inflate them. */
    private FlowAdapter<String> adapter(final List<String> names, final String selected) {
        return new FlowAdapter<String>(names) {
            @Override
            public View getView(int position) {
                FrameLayout item = new FrameLayout(context);
                TextView name = new TextView(context);
                name.setText(names.get(position));
                name.setSelected(names.get(position).equals(selected));
                item.addView(name);
                return item;
            }
        };
    }

    private static TextView nameOf(View item) {
        return (TextView) ((FrameLayout) item).getChildAt(0);
    }

    @Test
    public void tapFlipsSelectionBeforeTheListenerReadsIt() {
        AutoFlowLayout layout = new AutoFlowLayout(context);
        layout.setAdapter(adapter(Arrays.asList("康师傅", "统一", "农夫山泉"), "统一"));
        assertEquals(3, layout.getChildCount());

        final List<String> seen = new ArrayList<>();
        layout.setOnItemClickListener((position, view) ->
                seen.add(position + ":" + nameOf(view).isSelected()));

        layout.getChildAt(0).performClick();
        layout.getChildAt(1).performClick();
        layout.getChildAt(0).performClick();

        assertEquals(Arrays.asList("0:true", "1:false", "0:false"), seen);
        assertFalse(nameOf(layout.getChildAt(1)).isSelected());
    }

    @Test
    public void clearSelectionUnselectsEveryItemAndSetAdapterReplacesItems() {
        AutoFlowLayout layout = new AutoFlowLayout(context);
        layout.setAdapter(adapter(Arrays.asList("A", "B"), "A"));
        layout.getChildAt(1).performClick();
        assertTrue(nameOf(layout.getChildAt(0)).isSelected());
        assertTrue(nameOf(layout.getChildAt(1)).isSelected());

        layout.clearSelection();
        assertFalse(nameOf(layout.getChildAt(0)).isSelected());
        assertFalse(nameOf(layout.getChildAt(1)).isSelected());

        layout.setAdapter(adapter(Arrays.asList("C"), null));
        assertEquals(1, layout.getChildCount());
        assertEquals("C", nameOf(layout.getChildAt(0)).getText().toString());
        layout.clearViews();
        assertEquals(0, layout.getChildCount());
    }

    @Test
    public void itemsWrapToANewLineWhenTheRowIsFull() {
        AutoFlowLayout layout = new AutoFlowLayout(context);
        for (int i = 0; i < 3; i++) {
            layout.addView(new View(context), new android.view.ViewGroup.MarginLayoutParams(40, 10));
        }
        layout.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        layout.layout(0, 0, 100, layout.getMeasuredHeight());

        assertEquals(20, layout.getMeasuredHeight());
        assertEquals(0, layout.getChildAt(0).getLeft());
        assertEquals(40, layout.getChildAt(1).getLeft());
        assertEquals(0, layout.getChildAt(2).getLeft());
        assertEquals(10, layout.getChildAt(2).getTop());
    }
}
