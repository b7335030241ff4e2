/*
 * Calls FlashSaleHelpUtils.bindDaySchedule directly, with views built on a bare Activity and no
 * server or screen. Each test parses a JSON schedule with Gson and checks the title text, the time
 * text and the row visibility that the call sets.
 */
package com.welribex.bclient.activity.promotions;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.welribex.bclient.bean.FlashSaleTitleListBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The flash-sale day tabs: which state and start time each day shows, from the day's time slots. */
@RunWith(RobolectricTestRunner.class)
public class FlashSaleDayScheduleTest {

    private Activity activity;
    private LinearLayout row;
    private TextView title;
    private TextView time;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        row = new LinearLayout(activity);
        title = new TextView(activity);
        time = new TextView(activity);
    }

    /**
     * The day index picks the schedule's list: 0 is today, 1 tomorrow and 2 after, matching the
     * key each test fills.
     */
    private void bind(String schedule, int day) {
        FlashSaleTitleListBean days = new Gson().fromJson(schedule, FlashSaleTitleListBean.class);
        FlashSaleHelpUtils.bindDaySchedule(title, time, days, day, row, activity);
    }

    /**
     * Builds one slot object by plain string joining, so status and time must contain no quote or
     * backslash.
     */
    private static String slot(String status, String from) {
        return "{\"status\":\"" + status + "\",\"timeFromStr\":\"" + from + "\"}";
    }

    @Test
    public void aRunningSlotWinsOverEndedAndComingOnes() {
        // The slots are ended at 08:00, running at 10:00 and coming at 14:00; the running slot
        // supplies both the state and the time.
        bind("{\"today\":[" + slot("已结束", "08:00") + "," + slot("进行中", "10:00") + "," + slot("即将开始", "14:00") + "]}", 0);
        assertEquals("今天(进行中)", title.getText().toString());
        assertEquals("10:00", time.getText().toString());
    }

    @Test
    public void withoutRunningOrEndedSlotsTheFirstComingOneIsShown() {
        bind("{\"tomorrow\":[" + slot("即将开始", "09:00") + "," + slot("即将开始", "15:00") + "]}", 1);
        assertEquals("明天(即将开始)", title.getText().toString());
        assertEquals("09:00", time.getText().toString());
    }

    @Test
    public void aDayOfEndedSlotsShowsEnded() {
        // With only ended slots, the first slot's start time, 08:00, is shown rather than the
        // latest.
        bind("{\"after\":[" + slot("已结束", "08:00") + "," + slot("已结束", "12:00") + "]}", 2);
        assertEquals("后天(已结束)", title.getText().toString());
        assertEquals("08:00", time.getText().toString());
    }

    @Test
    public void aDayWithoutSlotsIsHidden() {
        bind("{\"today\":[]}", 0);
        assertEquals(View.GONE, row.getVisibility());
    }
}
