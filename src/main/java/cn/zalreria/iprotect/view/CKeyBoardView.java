/*
 * Touch-driven GLSurfaceView for a keyboard whose state, drawing and input handling live in a
 * CKbdJniLib object. Every DOWN, MOVE and UP goes to setTouchPosition. On UP, a return code of 1
 * ends input through the bound CEditTextView and/or the finish callback. Any other code reports
 * the new length, and the degree, to the edit text and the update callback. registerKeyBoard and
 * bindEditText choose the session, reset returns to a default-named one, and the renderer draws
 * whichever jniLib is current.
 */
package cn.zalreria.iprotect.view;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import cn.zalreria.iprotect.plugin.CEditTextAttrSet;
import cn.zalreria.iprotect.plugin.CKbdJniLib;
import cn.zalreria.iprotect.service.CKeyBoardFinishCallBack;
import cn.zalreria.iprotect.service.CKeyBoardUpdateCallBack;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class CKeyBoardView extends GLSurfaceView {
	private CKeyBoardRenderer renderer;
	public int keyboardIndex = -1;
	public String defaultName = "ZalreRiaDefault";
	private CKbdJniLib jniLib; // CEditText对应的JNI库
	private String keyboardName; // 密码键盘名字
	private Vibrator vibrator = null;
	private Context context;
	private CEditTextView editText;
	private CKeyBoardUpdateCallBack updateCallback;
	private CKeyBoardFinishCallBack finishCallback;
	private final String logTag = "CKeyBoardView";

	public CKeyBoardView(Context context) {
		super(context);
		init(context);
	}

	public CKeyBoardView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	/**
	 * Either receiver may be null and each is skipped on its own; when both are set, the length is
	 * queried twice.
	 */
	private void notifyInputChanged() {
		if (null != editText) {
			editText.updateInputLength(getPlaitextLen());
		}

		if (null != updateCallback) {
			updateCallback.onUpdate(keyboardName, getPlaitextLen(), getComplexDegree());
		}
	}

	private int getPlaitextLen() {
		return jniLib.getContentLen();
	}

	/**
	 * Builds a session named by set.title and configures it from the attribute set. It does not
	 * install the session in this view; the caller decides what to do with it.
	 */
	public CKbdJniLib createJniLib(CEditTextAttrSet set) {
		CKbdJniLib lib = new CKbdJniLib(set.title);
		lib.setKbdType(set.softkbdType);
		lib.setKbdStyle(set.softkbdStyle);
		lib.setAccepts(set.charFilter);
		lib.setMaxLength(set.maxLength);
		lib.setMinLength(set.minLength);
		lib.setKbdRandom(set.hashEnabled);
		lib.setContentType((int) set.contentType);
		lib.setKbdMode(set.softkbdMode);
		lib.setSwitchMode(set.inputMode);
		lib.setKbdVibrator(set.kbdVibrator);
		return lib;
	}

	public void reset() {
		// After this, binding any view, even the former one, goes through the full path because
		// editText is null; vibrator is left unchanged.
		editText = null;
		keyboardName = null;
		finishCallback = null;
		updateCallback = null;

		jniLib = new CKbdJniLib(defaultName);
	}

	public void bindEditText(CEditTextView editTextView, CKeyBoardFinishCallBack finishCallBack) {

		// Binding the same view again only stores the finishCallBack passed with it.
		if (editText == editTextView) {
			finishCallback = finishCallBack;
			return;
		}

		editText = editTextView;
		// A null editTextView while another view is bound throws NullPointerException here.
		String name = editText.getCEditTextName();

		// 创建或者加载JNI
		CKbdJniLib lib = new CKbdJniLib(name);
		// Only handle, sessionName and surfaceCreated are copied into the current object. lib
		// itself is dropped.
		jniLib.handle = lib.handle;
		jniLib.sessionName = lib.sessionName;
		jniLib.surfaceCreated = lib.surfaceCreated;

		// 开启震动
		if (jniLib.isKbdVibrator()) {
			vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
		} else {
			vibrator = null;
		}

		finishCallback = finishCallBack;
	}

	public void reset(String defaultName) {
		// Same effect as reset(): the field defaultName, not the parameter, names the new session.
		editText = null;
		keyboardName = null;
		finishCallback = null;
		updateCallback = null;

		jniLib = new CKbdJniLib(this.defaultName);
	}

	public void registerKeyBoard(String name, CKeyBoardUpdateCallBack callback, CKeyBoardFinishCallBack finish) {
		Log.w(logTag, "registerCKeyBoardName");

		Log.w(logTag, "name:" + name);
		Log.w(logTag, "cKeyBoardName:" + keyboardName);

		// A null name returns before the callbacks are stored, so the earlier ones stay. For
		// example, registering "A" twice keeps one session and only replaces both callbacks, while
		// a later "B" creates a new session.
		if (name == null) {
			return;
		}

		// 名字为空或者名字不等的时候，重新加载JNI
		if (null == keyboardName || !(keyboardName.equals(name))) {
			keyboardName = name;
			// 创建或者加载JNI
			jniLib = new CKbdJniLib(keyboardName);

			// 开启震动
			if (jniLib.isKbdVibrator()) {
				vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
			} else {
				vibrator = null;
			}

		}

		updateCallback = callback;
		finishCallback = finish;
	}

	public boolean init(Context mContext) {
		// Runs from both constructors; context is kept for the vibrator lookups in the binding
		// methods.
		context = mContext;
		jniLib = new CKbdJniLib(defaultName);
		this.keyboardIndex = jniLib.handle;
		renderer = new CKeyBoardRenderer();
		setRenderer(renderer);
		return true;
	}

	public String getCKeyBoardName() {
		return jniLib.sessionName;
	}

	public char getComplexDegree() {
		return jniLib.getDegree();
	}

	public boolean onTouchEvent(MotionEvent event) {
		boolean ret;
		// DOWN, UP and MOVE are consumed and passed on with view-local coordinates; every other
		// action goes to GLSurfaceView's default handling.
		if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_UP ||
			event.getAction() == MotionEvent.ACTION_MOVE) {
			ret = true;
			int retCode = jniLib.setTouchPosition(event.getAction(), event.getX(), event.getY());
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				// A 40 ms pulse on each press, only when the session enabled vibration.
				if (vibrator != null) {
					vibrator.vibrate(40);
				}
			}
			if (event.getAction() == MotionEvent.ACTION_UP) {

				// 1 is the only code treated as finishing input; any other value just refreshes
				// the length.
				if (retCode != 1) {
					notifyInputChanged();
				} else {

					// With an edit text, a present finish callback can stop finishInput by
					// returning false, and with no callback finishInput always runs. Without an
					// edit text, shouldFinish is still called and its result ignored.
					if (null != editText) {
						if (null != finishCallback) {
							if (finishCallback.shouldFinish()) {
								editText.finishInput();
							}
						} else {
							editText.finishInput();
						}
					} else {
						if (null != finishCallback) {
							finishCallback.shouldFinish();
						}
					}

					// Both callbacks are one-shot per finish; clearing them first means the
					// following notify reaches only the edit text.
					finishCallback = null;
					updateCallback = null;

					notifyInputChanged();
				}
			}
		} else {
			ret = super.onTouchEvent(event);
		}

		return ret;
	}

	class CKeyBoardRenderer implements Renderer {
		public void onDrawFrame(GL10 gl) {
			// A session whose surfaceCreated flag is false, such as one swapped in by reset or
			// registerKeyBoard, gets onSurfaceCreated on the GL thread before it draws.
			if (jniLib.surfaceCreated == false) {
				jniLib.onSurfaceCreated();
			}

			jniLib.drawFrame();
		}

		public void onSurfaceChanged(GL10 gl, int width, int height) {
			jniLib.setSurfaceChanged(width, height, 1);
		}

		public void onSurfaceCreated(GL10 gl, EGLConfig config) {
			jniLib.onSurfaceCreated();
		}
	}
}
