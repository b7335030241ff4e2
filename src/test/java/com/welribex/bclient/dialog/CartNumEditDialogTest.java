package com.welribex.bclient.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.welribex.bclient.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Typing a cart quantity: it may not pass the stock (or what the promotion has left). */
@RunWith(RobolectricTestRunner.class)
public class CartNumEditDialogTest {

    private CartNumEditDialog dialog;
    private final List<String> results = new ArrayList<>();

    @Before
    public void open() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        dialog = new CartNumEditDialog();
        Bundle args = new Bundle();
        args.putInt(CartNumEditDialog.KEY_NUM, 3);
        args.putInt(CartNumEditDialog.KEY_COUNT, 5);
        args.putBoolean(CartNumEditDialog.KEY_PROMOTION, true);
        dialog.setArguments(args);
        dialog.setListener(results::add);
        dialog.show(activity.getFragmentManager(), "dialog");
        activity.getFragmentManager().executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private EditText num() {
        return (EditText) dialog.getDialog().findViewById(R.id.num);
    }

    /** ButterKnife lets one click through until the main looper runs again, so the looper runs after each. */
    private void confirm() {
        dialog.getDialog().findViewById(R.id.confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showsTheCurrentQuantityAndThePromotionLimit() {
        assertEquals("3", num().getText().toString());
        assertEquals("活动剩余：", ((TextView) dialog.getDialog().findViewById(R.id.label)).getText().toString());
        assertEquals("5", ((TextView) dialog.getDialog().findViewById(R.id.count)).getText().toString());
    }

    @Test
    public void aQuantityAboveTheLimitCannotBeConfirmed() {
        num().setText("6");
        assertFalse(dialog.getDialog().findViewById(R.id.confirm).isEnabled());
        num().setText("5");
        assertTrue(dialog.getDialog().findViewById(R.id.confirm).isEnabled());
        confirm();
        assertEquals("[5]", results.toString());
    }

    @Test
    public void anEmptyFieldIsReportedAsZero() {
        num().setText("");
        confirm();
        assertEquals("[0]", results.toString());
    }
}
