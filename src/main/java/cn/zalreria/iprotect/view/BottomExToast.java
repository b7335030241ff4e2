/*
 * Shows a Toast's view by calling show and hide on the Toast's internal TN object, which is
 * reached by reflection. show() wraps contentView in a fresh Toast. prepareToastWindow() then
 * fetches TN, its show/hide methods and its window LayoutParams, and sets flags, width and height
 * from the gravity and height fields. TN.show is invoked with the view invisible, and a Handler
 * makes it visible 100 ms later. When duration is positive, it also runs hideTask after that many
 * seconds. Attached as an OnTouchListener, it drags the window by rewriting LayoutParams x and y
 * through the WindowManager.
 */
package cn.zalreria.iprotect.view;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 通过反射Toast内部的TN来显示和隐藏的吐司
 */
public class BottomExToast implements View.OnTouchListener {

	private static final String TAG = "ExToast";
	public static final int POSITION_NONE = 0;
	public static final int POSITION_BOTTOM = 2;
	public static final int POSITION_TOP = 4;

	private Context context;
	private Toast toast;
	/**
	 * In seconds: show() multiplies it by 1000, and zero or a negative value means no automatic
	 * hide.
	 */
	private int duration = 0;
	private int toastId = -1;
	private boolean showing = false;
	/**
	 * Read by prepareToastWindow() on each show: BOTTOM keeps the window touchable, while any
	 * other value makes it ignore touches.
	 */
	private int gravity = Gravity.BOTTOM;
	private int extraOffset = 0;
	/**
	 * Copied into LayoutParams.height on each show; stays 0 unless setHeight is called.
	 */
	private int height = 0;
	/**
	 * The view actually displayed; show() puts it into a new Toast every time, so makeText or
	 * setView must set it first.
	 */
	View contentView;

	public static BottomExToast makeText(Context mContext, int resId,
			int duration) throws Resources.NotFoundException {
		return makeText(mContext, mContext.getResources().getText(resId),
				duration);
	}

	public static BottomExToast makeText(Context context, CharSequence text,
			int duration) {
		// The Toast's own length is fixed at LENGTH_LONG; the duration argument only drives this
		// class's hide timer.
		Toast toast = Toast.makeText(context, text, Toast.LENGTH_LONG);
		BottomExToast result = new BottomExToast(context);
		result.toast = toast;
		result.contentView = toast.getView();
		result.duration = duration;

		return result;
	}

	public BottomExToast(Context context) {
		this.context = context;
		// toast is always null at this point, so a bare Toast is always created here; makeText
		// then overwrites it.
		if (null == toast) {
			this.toast = new Toast(this.context);
		}
	}

	/**
	 * touchDownX/Y hold the finger's offset inside the view at ACTION_DOWN, and rawX/Y hold the
	 * latest screen position. For example, raw (300, 800) with offset (40, 20) puts the window at
	 * x=260, y=780.
	 */
	private float touchDownX;
	private float touchDownY;
	private float rawX;
	private float rawY;

	/**
	 * Reads the Toast that show() has just created, so it must run after that replacement;
	 * setGravity is applied even if reflection failed.
	 */
	private void prepareToastWindow() {
		try {
			// Failures are printed and leave tnObject null; later calls rely on tnObject, the
			// methods, layoutParams and windowManager having been set here.
			Field fieldTn = toast.getClass().getDeclaredField("mTN");
			fieldTn.setAccessible(true);
			tnObject = fieldTn.get(toast);
			showMethod = tnObject.getClass().getMethod("show");
			hideMethod = tnObject.getClass().getMethod("hide");
			Field fieldMParams = tnObject.getClass().getDeclaredField("mParams");
			fieldMParams.setAccessible(true);
			layoutParams = (android.view.WindowManager.LayoutParams) fieldMParams
					.get(tnObject);

			if (gravity == Gravity.BOTTOM) {
				// The flags are assigned, not OR-ed, so every flag TN had set is replaced.
				// FLAG_SECURE in both branches keeps the content out of screenshots. With BOTTOM,
				// NOT_TOUCH_MODAL lets touches outside the window reach windows behind it;
				// otherwise NOT_TOUCHABLE passes all touches through.
				layoutParams.flags = (WindowManager.LayoutParams.FLAG_SECURE
						| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
			} else {
				layoutParams.flags = (WindowManager.LayoutParams.FLAG_SECURE
						| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
			}

			layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
			layoutParams.height = height;
			Field fieldNextView = tnObject.getClass().getDeclaredField(
					"mNextView");
			fieldNextView.setAccessible(true);
			// mNextView is pointed at the Toast's current view, which is the contentView set in
			// show().
			fieldNextView.set(tnObject, toast.getView());

			// Kept for updatePosition(), which moves the window during drags.
			windowManager = (WindowManager) context.getApplicationContext()
					.getSystemService(Context.WINDOW_SERVICE);
		} catch (Exception e) {
			e.printStackTrace();
			tnObject = null;
		}
		setGravity(gravity, 0, 0);
	}

	/**
	 * Usable only after a successful show(), since layoutParams and windowManager are set only in
	 * prepareToastWindow().
	 */
	private void updatePosition() {

		layoutParams.x = (int) (rawX - touchDownX);
		layoutParams.y = (int) (rawY - touchDownY);
		windowManager.updateViewLayout(toast.getView(), layoutParams);
	}

	public void show() {
		// A call while already showing does nothing; if reflection failed, nothing is shown and
		// showing stays false.
		if (showing) {
			return;
		}

		toast = new Toast(context);
		toast.setView(contentView);
		prepareToastWindow();
		if (tnObject == null) {
			return;
		}

		try {
			// The view starts invisible, and showTask reveals it 100 ms after TN.show.
			contentView.setVisibility(View.INVISIBLE);
			showMethod.invoke(tnObject);
			handler.postDelayed(showTask, 100);
		} catch (InvocationTargetException e) {
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		// showing is set even when the invoke threw, so hide() will still call TN.hide.
		this.showing = true;

		// An earlier timer is cleared first so it cannot hide this showing early; for example,
		// duration 3 hides after 3000 ms.
		handler.removeCallbacks(hideTask);
		if (duration > 0) {
			handler.postDelayed(hideTask, duration * 1000);
		}
	}

	private Object tnObject;
	private Method showMethod;
	private Method hideMethod;
	private WindowManager windowManager;
	private WindowManager.LayoutParams layoutParams;

	/**
	 * Built without a Looper argument, so it posts to the Looper of the thread that constructs
	 * this object, and that thread must have one.
	 */
	private Handler handler = new Handler();
	private Runnable hideTask = new Runnable() {

		@Override
		public void run() {
			hide();
		}
	};

	private Runnable showTask = new Runnable() {

		@Override
		public void run() {
			contentView.setVisibility(View.VISIBLE);
		}
	};

	public void setMargin(float horizontalMargin, float verticalMargin) {
		toast.setMargin(horizontalMargin, verticalMargin);
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	public void setWindowAnimations(int windowAnimations) {
	}

	public void setGravity(int gravity, int xOffset, int yOffset) {
		toast.setGravity(gravity, xOffset, yOffset);
	}

	public void setView(View view) {
		contentView = view;
		toast.setView(view);
	}

	public void setText(int resId) {
		setText(context.getText(resId));
	}

	public void setText(CharSequence s) {
		toast.setText(s);
	}

	public void hide() {
		// Acts only while showing and uses the TN found by the last show().
		if (showing) {
			try {
				hideMethod.invoke(tnObject);
			} catch (InvocationTargetException e) {
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
			this.showing = false;
		}
	}

	public void setToastId(int toastId) {
		this.toastId = toastId;
	}

	public float getHorizontalMargin() {
		return toast.getHorizontalMargin();
	}

	public float getVerticalMargin() {
		return toast.getVerticalMargin();
	}

	public int getGravity() {
		return toast.getGravity();
	}

	public int getXOffset() {
		return toast.getXOffset();
	}

	public int getYOffset() {
		return toast.getYOffset();
	}

	public View getView() {
		return toast.getView();
	}

	public int getToastId() {
		return toastId;
	}

	public boolean isShowing() {
		return showing;
	}

	public int getDuration() {
		return duration;
	}

	public void setGravityValue(int gravity) {
		this.gravity = gravity;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		rawX = event.getRawX();
		rawY = event.getRawY();
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				touchDownX = event.getX();
				touchDownY = event.getY();
				break;
			case MotionEvent.ACTION_UP:
				updatePosition();
				break;
			case MotionEvent.ACTION_MOVE:
				updatePosition();
				break;
			default:
		}
		return true;
	}
}
