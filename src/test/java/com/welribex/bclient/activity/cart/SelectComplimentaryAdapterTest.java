package com.welribex.bclient.activity.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.welribex.bclient.R;
import com.welribex.bclient.bean.CartComplimentary;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/**
 * Choosing gifts for a cart promotion: the whole choice may not pass the number of gifts the
 * promotion allows, each gift may not pass its own stock or limit, and only chosen gifts are sent.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectComplimentaryAdapterTest {

    /** Gift a: 5 in stock but at most 2 per order. Gift b: 1 in stock. */
    private static final String GIFTS = "[{\"STK\":\"a\",\"STK_NAME\":\"赠品A\",\"ATP\":5,\"MAX_QTY\":2,\"STK_QTY\":0},"
            + "{\"STK\":\"b\",\"STK_NAME\":\"赠品B\",\"ATP\":1,\"MAX_QTY\":9,\"STK_QTY\":0}]";

    private RecyclerView list;
    private SelectComplimentaryAdapter adapter;
    private List<CartComplimentary> gifts;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        // The promotion allows 2 gifts in all.
        adapter = new SelectComplimentaryAdapter(activity, 2);
        list.setAdapter(adapter);
        gifts = Arrays.asList(new Gson().fromJson(GIFTS, CartComplimentary[].class));
        adapter.setItems(gifts);
        layout();
    }

    private void layout() {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
    }

    private View row(int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private void click(int position, int id) {
        row(position).findViewById(id).performClick();
        layout();
    }

    @Test
    public void eachGiftStopsAtItsOwnLimit() {
        assertEquals(3, adapter.getTotalAvailable());
        click(0, R.id.add);
        click(0, R.id.add);
        assertEquals(2, gifts.get(0).getStkQty());
        assertEquals("2", ((TextView) row(0).findViewById(R.id.num)).getText().toString());
        // Gift a reached its per-order limit of 2, so its plus button is switched off.
        assertFalse(row(0).findViewById(R.id.add).isEnabled());
        assertTrue(row(0).findViewById(R.id.del).isEnabled());
        click(0, R.id.del);
        click(0, R.id.del);
        assertEquals(0, gifts.get(0).getStkQty());
        assertFalse(row(0).findViewById(R.id.del).isEnabled());
    }

    @Test
    public void theWholeChoiceStaysWithinThePromotion() {
        click(0, R.id.add);
        click(0, R.id.add);
        // Two gifts are chosen, as many as the promotion gives: a third is refused.
        click(1, R.id.add);
        assertEquals(0, gifts.get(1).getStkQty());
        assertEquals(2, adapter.getTotalQty());

        // A typed quantity is accepted only if the total stays within 2.
        adapter.updateQuantity(gifts.get(1), 1);
        assertEquals(0, gifts.get(1).getStkQty());
        adapter.updateQuantity(gifts.get(0), 1);
        adapter.updateQuantity(gifts.get(1), 1);
        assertEquals(1, gifts.get(0).getStkQty());
        assertEquals(1, gifts.get(1).getStkQty());
        assertEquals(2, adapter.getTotalQty());
    }

    @Test
    public void onlyChosenGiftsAreSent() throws Exception {
        assertEquals("[]", adapter.toSelectedJson());
        click(1, R.id.add);
        JSONArray sent = new JSONArray(adapter.toSelectedJson());
        assertEquals(1, sent.length());
        JSONObject gift = sent.getJSONObject(0);
        assertEquals("b", gift.getString("goodsId"));
        assertEquals("1", gift.getString("stkQty"));
    }
}
