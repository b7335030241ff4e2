/*
 * Queues notice bars shown inside an activity. show inserts a message into a static queue ordered
 * by priority and posts showNext. showNext takes the head, adds its text view to the activity's
 * content frame and schedules removeCurrent after the style's duration. removeCurrent detaches the
 * view and posts showNext again, so the queue drains one message per cycle. The queue and current
 * message are static, shared by all activities and by AppMsg2.
 */
package com.welribex.bclient.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 页面内提示条：显示在当前 Activity 内容区的顶部（可改位置），按样式着色，显示一段时间后自动移除。
 * 同时只显示一条，其余按优先级排队（优先级高的先显示，相同优先级先来先显示）。
 */
public class AppMsg {

    /**
     * Durations are in milliseconds and become the delay before removeCurrent.
     */
    public static final int LENGTH_SHORT = 3000;
    public static final int LENGTH_LONG = 5000;

    /**
     * LOW sorts behind every other priority, and HIGH sorts ahead of every lower one.
     */
    public static final int PRIORITY_LOW = Integer.MIN_VALUE;
    public static final int PRIORITY_NORMAL = 0;
    public static final int PRIORITY_HIGH = Integer.MAX_VALUE;

    /** 警告：红色，显示较久 */
    public static final Style STYLE_ALERT = new Style(LENGTH_LONG, 0xffff4444);
    /** 确认：绿色 */
    public static final Style STYLE_CONFIRM = new Style(LENGTH_SHORT, 0xff99cc00);
    /** 提示：蓝色 */
    public static final Style STYLE_INFO = new Style(LENGTH_SHORT, 0xff33b5e5);

    /**
     * Kept in descending priority order. Every read and write of the list is synchronized on the
     * list itself.
     */
    private static final List<AppMsg> queue = new ArrayList<>();
    private static AppMsg current;
    /**
     * Bound to the main looper, so the posted showNext and removeCurrent calls run on the UI
     * thread.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());

    private final Activity activity;
    private final View view;
    private final int duration;
    private int priority = PRIORITY_NORMAL;
    private int gravity;

    protected AppMsg(Activity activity, CharSequence text, Style style, int gravity) {
        this.activity = activity;
        this.duration = style.duration;
        this.gravity = gravity;
        TextView textView = new TextView(activity);
        textView.setText(text);
        textView.setTextColor(0xffffffff);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        textView.setGravity(Gravity.CENTER);
        // 12dp of padding in pixels: at density 2.0 this is 24px on each side.
        int padding = (int) (12 * activity.getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        textView.setBackgroundColor(style.background);
        this.view = textView;
    }

    public static AppMsg makeText(Activity context, CharSequence text, Style style) {
        return new AppMsg(context, text, style, Gravity.TOP);
    }

    /**
     * 优先级，越大越先显示
     */
    public void setPriority(int priority) {
        this.priority = priority;
    }

    public int getPriority() {
        return priority;
    }

    /**
     * 提示条在内容区中的位置（Gravity.TOP、Gravity.BOTTOM…），0 表示顶部
     */
    public void setLayoutGravity(int gravity) {
        this.gravity = gravity;
    }

    public int getDuration() {
        return duration;
    }

    public View getView() {
        return view;
    }

    public Activity getActivity() {
        return activity;
    }

    /**
     * 是否正在显示
     */
    public boolean isShowing() {
        return current == this && view.getParent() != null;
    }

    /**
     * 加入队列；没有正在显示的提示时立即显示
     */
    public void show() {
        synchronized (queue) {
            int index = 0;
            // Moves past entries of equal or higher priority, so equal priorities keep arrival
            // order: a queue of 5,0,0 plus a new 0 becomes 5,0,0,new.
            while (index < queue.size() && queue.get(index).priority >= priority) {
                index++;
            }
            queue.add(index, this);
        }
        // showNext is posted rather than called, so the view work happens on the main thread.
        // showNext returns at once if a message is already showing.
        handler.post(AppMsg::showNext);
    }

    /**
     * 移除此提示，显示队列中的下一条
     */
    public void cancel() {
        synchronized (queue) {
            queue.remove(this);
        }
        // A showing message has already left the queue, so it must be taken down separately.
        if (current == this) {
            removeCurrent();
        }
    }

    /**
     * 取消该 Activity 的所有提示（排队的和正在显示的）
     */
    public static void cancelAll(Activity activity) {
        synchronized (queue) {
            Iterator<AppMsg> it = queue.iterator();
            while (it.hasNext()) {
                if (it.next().activity == activity) {
                    it.remove();
                }
            }
        }
        if (current != null && current.activity == activity) {
            removeCurrent();
        }
    }

    private static void showNext() {
        // Another message is on screen; its removeCurrent will post showNext again.
        if (current != null) {
            return;
        }
        AppMsg next;
        synchronized (queue) {
            if (queue.isEmpty()) {
                return;
            }
            next = queue.remove(0);
        }
        // Messages whose activity is finishing or has no content frame are dropped, and the next
        // one is tried recursively.
        if (next.activity.isFinishing()) {
            showNext();
            return;
        }
        ViewGroup content = (ViewGroup) next.activity.findViewById(android.R.id.content);
        if (content == null) {
            showNext();
            return;
        }
        // A gravity of 0 falls back to TOP.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                next.gravity == 0 ? Gravity.TOP : next.gravity);
        current = next;
        content.addView(next.view, params);
        handler.postDelayed(AppMsg::removeCurrent, next.duration);
    }

    private static void removeCurrent() {
        // Clears every pending callback on the shared handler, including this message's timeout
        // and any posted showNext. The showNext posted below restarts the cycle.
        handler.removeCallbacksAndMessages(null);
        AppMsg msg = current;
        current = null;
        // Only a view that is still attached is removed from its parent.
        if (msg != null && msg.view.getParent() != null) {
            ((ViewGroup) msg.view.getParent()).removeView(msg.view);
        }
        handler.post(AppMsg::showNext);
    }

    /**
     * 提示条样式：显示时长（毫秒）与背景色
     */
    public static class Style {
        private final int duration;
        private final int background;

        public Style(int duration, int background) {
            this.duration = duration;
            this.background = background;
        }

        public int getDuration() {
            return duration;
        }

        public int getBackground() {
            return background;
        }
    }
}
