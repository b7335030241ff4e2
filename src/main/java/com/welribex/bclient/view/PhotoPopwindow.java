/*
 * Shows a screen-sized sheet with take-photo, pick-from-album and cancel buttons, and forwards
 * each tap to OnPopItemClickListener without closing itself; the caller closes it with dismiss.
 * The constructor sizes the popup to the screen height minus the status bar height from DeminUtils
 * and wires the three buttons. show places the popup relative to an anchor view using the
 * picture_height dimension.
 */
package com.welribex.bclient.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.welribex.bclient.R;
import com.welribex.bclient.utils.DeminUtils;

public class PhotoPopwindow {

	private PopupWindow popupWindow;
	private Activity activity;
	/**
	 * Refreshed on every show call and used only for the vertical offset there.
	 */
	private int screenHeight;

	public PhotoPopwindow(Activity activity) {
		this.activity = activity;
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		View rootView = LayoutInflater.from(activity).inflate(R.layout.view_photo_popwindow,null);
		int height2 = dm.heightPixels - DeminUtils.getStatusBarHeight(activity);
		popupWindow = new PopupWindow(rootView
				, dm.widthPixels
				, height2);
		popupWindow.setBackgroundDrawable(new ColorDrawable(0x90000000));
		popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
		bindClickListeners(rootView);
	}

	public void dismiss() {
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
	}

	/**
	 * The listeners call itemClickListener without a null check, so setItemClickListener has to be
	 * called before a button can be tapped.
	 */
	public void bindClickListeners(View rootView) {

		// 拍照
		rootView.findViewById(R.id.photo_take_photo).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				itemClickListener.onTakePhoto();
			}
		});
		// 从相册选择
		rootView.findViewById(R.id.photo_to_photo).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				itemClickListener.onPickFromAlbum();
			}
		});

		// 取消
		rootView.findViewById(R.id.photo_cancle).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				itemClickListener.onCancel();
			}
		});

	}

	private OnPopItemClickListener itemClickListener;

	public void setItemClickListener(OnPopItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}

	/**
	 * The vertical offset is picture_height minus the screen height, which is negative. Example:
	 * 600 and 1920 give -1320, moving the popup 1320 pixels up from the anchor's bottom edge.
	 */
	public void show(View view) {
		WindowManager windowManager2 = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		windowManager2.getDefaultDisplay().getMetrics(dm);
		screenHeight = dm.heightPixels;

		if (!popupWindow.isShowing()) {
			popupWindow.showAsDropDown(view, 0, (int) (activity.getResources().getDimension(R.dimen.picture_height)- screenHeight));
		}
	}

	/**
	 * popupWindow is always set by the constructor, so this never reads a null field.
	 */
	public boolean isShowing(){
		return popupWindow.isShowing();
	}

	public interface OnPopItemClickListener{
		void onTakePhoto();
		void onPickFromAlbum();
		void onCancel();
	}

}
