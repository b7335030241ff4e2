/*
 * Holds shared flash-sale constants and view helpers. These are the status codes the adapter
 * compares with each item's showStatus, three color schemes for a day header, and the header text
 * for today, tomorrow and the day after. bindDaySchedule picks the day's list from a
 * FlashSaleTitleListBean by tab position and passes it to renderDay, which chooses one status and
 * start time to show.
 */
package com.welribex.bclient.activity.promotions;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welribex.bclient.R;
import com.welribex.bclient.bean.FlashSaleTitleBean;
import com.welribex.bclient.bean.FlashSaleTitleListBean;

import java.util.List;

class FlashSaleHelpUtils {
    // 即将开抢
    public static final String STATUS_PENDING = "pending";
    // 进行中
    public static final String STATUS_IN_PROCESS = "inProcess";
    // 已结束
    public static final String STATUS_END = "end";
    // 已售罄
    public static final String STATUS_SOLD_OUT = "soldOut";

    /**
     * Normal header look: white background, black text, and a black clock icon set as the left
     * drawable of time.
     */
    static void applyWhiteStyle(Activity context, LinearLayout linearLayout, TextView title, TextView time) {

        linearLayout.setBackgroundColor(context.getResources().getColor(R.color.white));
        title.setTextColor(context.getResources().getColor(R.color.base_black));
        time.setTextColor(context.getResources().getColor(R.color.base_black));

        Drawable drawable = context.getResources().getDrawable(R.drawable.icon_flashsale_clock_black);
        time.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    }

    /**
     * Unlike the white and gray styles, this changes only the text colors and the icon and leaves
     * the background as it was.
     */
    static void applyRedStyle(Activity context, TextView title, TextView time) {

        title.setTextColor(context.getResources().getColor(R.color.red_e60012));
        time.setTextColor(context.getResources().getColor(R.color.red_e60012));
        Drawable drawableRight = context.getResources().getDrawable(R.drawable.icon_clock_red);
        time.setCompoundDrawablesWithIntrinsicBounds(drawableRight, null, null, null);
    }

    private static final String TODAY_LABEL = "今天";
    private static final String TOMORROW_LABEL = "明天";
    private static final String DAY_AFTER_LABEL = "后天";

    /**
     * Positions 0, 1 and 2 select today, tomorrow and after, and any other position changes
     * nothing. An empty or null list only hides the layout, and nothing here makes it visible
     * again.
     */
    static void bindDaySchedule(TextView title, TextView time, FlashSaleTitleListBean title1, int position, LinearLayout linearLayout, Activity context) {
        switch (position) {
            case 0:
                if (title1.today == null || title1.today.size() == 0) {
                    linearLayout.setVisibility(View.GONE);
                } else {
                    renderDay(title1.today, title, time, TODAY_LABEL);
                }
                break;
            case 1:
                if (title1.tomorrow == null || title1.tomorrow.size() == 0) {
                    linearLayout.setVisibility(View.GONE);
                } else {
                    renderDay(title1.tomorrow, title, time, TOMORROW_LABEL);
                }
                break;
            case 2:
                if (title1.after == null || title1.after.size() == 0) {
                    linearLayout.setVisibility(View.GONE);
                } else {
                    renderDay(title1.after, title, time, DAY_AFTER_LABEL);
                }
                break;
        }
    }

    /**
     * Keeps only the first in-progress, first ended and first other entry, with their start times.
     * In-progress wins. With no in-progress and no ended entries, it shows upcoming with the first
     * other time. With only ended entries, it shows ended. Ended plus other entries without any
     * in-progress one shows upcoming with the first other time.
     */
    private static void renderDay(List<FlashSaleTitleBean> entries, TextView title, TextView time, String dayPrefix) {
        String gStatus = "", gtime = "", ystatus = "", ytime = "", wstatus = "", wtime = "";
        // Only the first entry in each group is kept. For example, entries that are ended at
        // 09:00, in progress at 12:00 and upcoming at 15:00 produce the in-progress title with
        // time 12:00.
        for (int i = 0; i < entries.size(); i++) {
            // Entries are matched by their Chinese status labels, not by the English codes above.
            // Any other label, including an empty one, counts as upcoming.
            if ("进行中".equals(entries.get(i).status)) {
                if (TextUtils.isEmpty(gStatus)) {
                    gStatus = entries.get(i).status;
                    gtime = entries.get(i).timeFromStr;
                }
            } else if ("已结束".equals(entries.get(i).status)) {
                if (TextUtils.isEmpty(ystatus)) {
                    ystatus = entries.get(i).status;
                    ytime = entries.get(i).timeFromStr;
                }
            } else {
                if (TextUtils.isEmpty(wstatus)) {
                    wstatus = entries.get(i).status;
                    wtime = entries.get(i).timeFromStr;
                }
            }
        }
        // The first and third branches give the same result, so upcoming wins whenever nothing is
        // in progress and at least one other entry exists. An empty list also lands here, giving
        // the upcoming title with an empty time.
        if (TextUtils.isEmpty(gStatus) && TextUtils.isEmpty(ystatus)) {
            title.setText(dayPrefix + "(即将开始)");
            time.setText(wtime);
        } else if (TextUtils.isEmpty(gStatus) && TextUtils.isEmpty(wstatus)) {
            title.setText(dayPrefix + "(已结束)");
            time.setText(ytime);
        } else if (TextUtils.isEmpty(gStatus)) {
            title.setText(dayPrefix + "(即将开始)");
            time.setText(wtime);
        } else {
            title.setText(dayPrefix + "(进行中)");
            time.setText(gtime);
        }
    }

    /**
     * Muted look: gray_line background, gray text and a gray clock icon.
     */
    static void applyGrayStyle(Activity context, LinearLayout linearLayout, TextView title, TextView time) {

        linearLayout.setBackgroundColor(context.getResources().getColor(R.color.gray_line));
        title.setTextColor(context.getResources().getColor(R.color.gray_808080));
        time.setTextColor(context.getResources().getColor(R.color.gray_808080));

        Drawable drawable = context.getResources().getDrawable(R.drawable.icon_clock_gray);
        time.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    }

    private static void showEmptyState(TextView title, TextView time) {
        title.setText("暂无活动");
        time.setVisibility(View.GONE);
    }
}
