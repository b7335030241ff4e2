/*
 * Applies popup settings to an existing PopupWindow: the content view (from a layout id or a ready
 * view), the size, outside touch and focus, window dimming and the animation. PopupParams collects
 * the values, and apply pushes them in a fixed order. The content is set first and apply throws if
 * neither form is given, then size and touch are set, and alpha and animation are applied only
 * when their flags are set. setLayoutResId and setCustomView each clear the other, so
 * applyContentView uses whichever was set last.
 */
package com.welribex.bclient.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

public class PopupController {

	private Context context;
	private Window window;
	private PopupWindow popupWindow;
	View contentView;

	// 布局id
	private int layoutResId;
	// contentView
	private View customView;


	PopupController(Context context, PopupWindow popupWindow) {
		this.context = context;
		this.popupWindow = popupWindow;
	}

	// 加载布局
	private void applyContentView() {

		// A non-zero layout id wins over the custom view. If neither is set, contentView keeps its
		// previous value, which may be null.
		if (layoutResId != 0) {
			contentView = LayoutInflater.from(context).inflate(layoutResId, null);
		} else if (customView != null) {
			contentView = customView;
		}

		popupWindow.setContentView(contentView);
	}

	// 设置window的大小
	private void applySize(int width, int height) {

		// Both sizes have to be non-zero; for example, width 600 with height 0 makes both wrap
		// content.
		if (width != 0 && height != 0) {
			popupWindow.setWidth(width);
			popupWindow.setHeight(height);
		} else {
			popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
			popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		}

	}

	// 触摸设置
	private void applyTouchable(boolean touchable) {
		// A background drawable has to be present for the outside-touch setting below to close the
		// popup; a transparent one adds no dimming.
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));//更改模糊背景
		popupWindow.setOutsideTouchable(touchable);
		popupWindow.setFocusable(touchable);
	}
	// 动画设置
	private void applyAnimation(int animStyle) {
		popupWindow.setAnimationStyle(animStyle);
	}

	/**
	 * context has to be an Activity or the cast fails. The alpha applies to the whole activity
	 * window, for example 0.5 dims it by half, and nothing in this class sets it back.
	 */
	void setWindowAlpha(float alpha) {

		window = ((Activity) context).getWindow();

		WindowManager.LayoutParams params = window.getAttributes();
		params.alpha = alpha;
		window.setAttributes(params);
	}

	public void setLayoutResId(int layoutResId) {
		customView = null;

		this.layoutResId = layoutResId;
		applyContentView();
	}

	public void setCustomView(View customView) {
		this.customView = customView;

		layoutResId = 0;
		applyContentView();
	}

	static class PopupParams {

		public Context context;

		// 布局id
		public int layoutResId;
		// 设置contentView
		public View customView;

		//设置大小
		public int width, height;

		//设置背景触摸事件,用于消散退出
		public boolean outsideTouchable = true;

		//是否有alpha
		public boolean hasAlpha;
		/**
		 * Read only when hasAlpha is true.
		 */
		public float alpha;

		//是否有动画
		public boolean hasAnimation;
		/**
		 * Read only when hasAnimation is true.
		 */
		public int animationStyle;

		public PopupParams(Context context) {
			this.context = context;
		}

		/**
		 * Content is applied first because the size and touch settings act on the window that
		 * holds that content; a missing layout id with no custom view throws before any other
		 * setting is changed.
		 */
		public void apply(PopupController controller) {

			//设置contentView
			if (customView != null) {
				controller.setCustomView(customView);
			} else {
				if (layoutResId == 0) {
					throw new IllegalArgumentException("PopupView's contentView is null");
				}
				controller.setLayoutResId(layoutResId);
			}

			controller.applySize(width, height);
			controller.applyTouchable(outsideTouchable);

			if (hasAlpha) controller.setWindowAlpha(alpha);

			if (hasAnimation) controller.applyAnimation(animationStyle);

		}
	}

}
