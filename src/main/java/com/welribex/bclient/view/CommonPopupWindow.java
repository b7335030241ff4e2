/*
 * PopupWindow built through its nested Builder. The builder gathers a layout resource, a size,
 * touch flags and a ViewInterface callback. create inflates the layout, builds the window, then
 * hands the inflated root to the callback so callers can find views and attach listeners. Each
 * alias setter forwards to one primary setter, so either name sets the same field. The window is
 * only built here; callers show it with the usual PopupWindow methods.
 */
package com.welribex.bclient.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * 通用弹窗：由 Builder 填充布局、设定大小和触摸行为，布局填充后交给 ViewInterface 绑定其中的控件
 */
public class CommonPopupWindow extends PopupWindow {

    /**
     * Private, so windows are made only through Builder.create.
     */
    private CommonPopupWindow(View contentView, int width, int height) {
        super(contentView, width, height);
    }

    /**
     * 布局填充后的回调，layoutResId 为填充的布局，用来区分同一页面的多个弹窗
     */
    public interface ViewInterface {
        void getChildView(View view, int layoutResId);
    }

    public static class Builder {
        private final Context context;
        /**
         * setView must be called before create, because this id is inflated as given.
         */
        private int layoutResId;
        /**
         * Both sizes default to WRAP_CONTENT unless setWidthAndHeight or setSize changes them.
         */
        private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        private ViewInterface viewInterface;
        private boolean outsideTouchable = true;
        private boolean focusable = true;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * 弹窗布局
         */
        public Builder setView(int layoutResId) {
            this.layoutResId = layoutResId;
            return this;
        }

        /**
         * 同 setView
         */
        public Builder setLayoutRes(int layoutResId) {
            return setView(layoutResId);
        }

        /**
         * 宽高（px，或 MATCH_PARENT / WRAP_CONTENT）
         */
        public Builder setWidthAndHeight(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        /**
         * 同 setWidthAndHeight
         */
        public Builder setSize(int width, int height) {
            return setWidthAndHeight(width, height);
        }

        /**
         * 布局填充后的回调
         */
        public Builder setViewOnclickListener(ViewInterface viewInterface) {
            this.viewInterface = viewInterface;
            return this;
        }

        /**
         * 同 setViewOnclickListener
         */
        public Builder setViewInterface(ViewInterface viewInterface) {
            return setViewOnclickListener(viewInterface);
        }

        /**
         * 点击弹窗外部是否关闭弹窗（默认关闭）
         */
        public Builder setOutsideTouchable(boolean touchable) {
            this.outsideTouchable = touchable;
            return this;
        }

        /**
         * 弹窗是否获取焦点（默认获取，返回键可关闭弹窗）
         */
        public Builder setFocusable(boolean focusable) {
            this.focusable = focusable;
            return this;
        }

        public CommonPopupWindow create() {
            // Inflated with a null parent, so the root's own layout_width and layout_height are
            // ignored and the window size comes from width and height.
            View view = LayoutInflater.from(context).inflate(layoutResId, null);
            CommonPopupWindow popupWindow = new CommonPopupWindow(view, width, height);
            // 有背景时点击外部才会关闭弹窗
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            popupWindow.setOutsideTouchable(outsideTouchable);
            popupWindow.setFocusable(focusable);
            if (viewInterface != null) {
                // Runs after the window exists but before it is shown, so views can be wired while
                // nothing is visible.
                viewInterface.getChildView(view, layoutResId);
            }
            return popupWindow;
        }
    }
}
