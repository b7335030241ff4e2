/*
 * Shows short toasts centered on screen in a custom layout, behind one static switch that silences
 * every show method. The show, show2 and show3 overloads behave alike: each checks enabled and
 * passes text, or a string resource resolved through App.getInstance(), to showToast.
 */
package com.welribex.bclient.utils;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.welribex.bclient.App;
import com.welribex.bclient.R;

public class T {
	/**
	 * showToast itself does not check this flag.
	 */
	public static boolean enabled = true;

	public static void show(int rid) {
		if (enabled)
			showToast(App.getInstance().getString(rid));
	}

	public static void show(String text) {
		if (enabled)
			showToast(text);
	}

	public static void show2(int rid) {
		if (enabled)
			showToast(App.getInstance().getString(rid));
	}

	public static void show2(String text) {
		if (enabled)
			showToast(text);
	}

	public static void show3(String text) {
		if (enabled)
			showToast(text);
	}

	public static void showToast(String text) {
		App app = App.getInstance();
		View mainView = LayoutInflater.from(app).inflate(
				R.layout.view_toast_style, null);
		final TextView mTextView = (TextView) mainView
				.findViewById(R.id.message);
		mTextView.setText(text);
		final Toast mToast = new Toast(app);
		mToast.setGravity(Gravity.CENTER, 0, 0);
		mToast.setDuration(Toast.LENGTH_SHORT);
		mToast.setView(mainView);

		mToast.show();
	}
}
