/*
 * Same structure as CKeyBoardHead, but driving CKbdJniLib's setPopTop* calls. reload,
 * bindEditText, setKeyboardName and resetToDefault swap in a new session and clear surfaceReady.
 * The next frame then runs setPopTopSurfaceCreated on the new object before setPopTopDrawFrame.
 * None of these methods synchronize.
 */
package cn.zalreria.iprotect.view;

import android.content.Context;
import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

import cn.zalreria.iprotect.plugin.CKbdJniLib;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class CKeyBoardTopLayer extends GLSurfaceView {
	private CKeyBoardRenderer renderer;
	public int keyboardIndex = -1;
	public String keyboardName = "ZalreRiaDefault";
	private CKbdJniLib jniLib = null;

	private boolean surfaceReady = false;

	public CKeyBoardTopLayer(Context context) {
		super(context);
		init(context);
	}

	public CKeyBoardTopLayer(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public void reload(){
		jniLib = new CKbdJniLib(keyboardName);
		surfaceReady = false;
	}

	public void bindEditText(CEditTextView editText) {
		// A null editText or an empty name keeps the current session.
		if (editText == null)
			return;
		String name = editText.getCEditTextName();
		if (name == null || name.length() == 0) {
			return;
		}
		jniLib = new CKbdJniLib(name);
		surfaceReady = false;
	}

	public void setKeyboardName(String keyboardName) {
		if (keyboardName == null)
			return;
		jniLib = new CKbdJniLib(keyboardName);
		surfaceReady = false;
	}

	/**
	 * Public, but it works only once: GLSurfaceView accepts setRenderer a single time, and
	 * setEGLConfigChooser must come before it, as here.
	 */
	public boolean init(Context context) {
		setZOrderOnTop(true);
		setEGLConfigChooser(8, 8, 8, 8, 16, 0);
		getHolder().setFormat(PixelFormat.TRANSLUCENT);
		jniLib = new CKbdJniLib(keyboardName);
		this.keyboardIndex = jniLib.handle;
		renderer = new CKeyBoardRenderer();
		setRenderer(renderer);

		return true;
	}

	public void resetToDefault(String name) {
		jniLib = new CKbdJniLib(keyboardName);
		surfaceReady = false;
	}

	class CKeyBoardRenderer implements Renderer {
		public void onDrawFrame(GL10 gl) {
			// Any session swapped in since the last frame gets its create call here, on the GL
			// thread, before its first draw.
			if (surfaceReady == false) {
				jniLib.setPopTopSurfaceCreated();
				surfaceReady = true;
			}
			jniLib.setPopTopDrawFrame();
		}

		public void onSurfaceChanged(GL10 gl, int width, int height) {
			jniLib.setPopTopSurfaceChanged(width, height);
		}

		public void onSurfaceCreated(GL10 gl, EGLConfig config) {
			jniLib.setPopTopSurfaceCreated();
			surfaceReady = true;
		}
	}
}
