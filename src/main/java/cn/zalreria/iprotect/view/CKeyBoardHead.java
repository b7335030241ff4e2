/*
 * GLSurfaceView drawn above the window on a translucent RGBA8888 surface with a 16-bit depth
 * buffer; all drawing goes through a CKbdJniLib session. reload, bindEditText, setKeyboardName and
 * resetToDefault each swap in a new CKbdJniLib and clear surfaceReady. On the next frame the
 * renderer calls setPopSurfaceCreated on the new object before drawing, on the GL thread. The
 * swaps and the renderer's read of jniLib and surfaceReady all synchronize on this view.
 */
package cn.zalreria.iprotect.view;

import android.content.Context;
import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

import cn.zalreria.iprotect.plugin.CKbdJniLib;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class CKeyBoardHead extends GLSurfaceView {
	private CKeyBoardRenderer renderer;
	public int keyboardIndex = -1;
	public String keyboardName = "ZalreRiaDefault";
	private CKbdJniLib jniLib = null;
	private boolean surfaceReady = false;

	public CKeyBoardHead(Context context) {
		super(context);
		init(context);
	}

	public CKeyBoardHead(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		setZOrderOnTop(true);
		setEGLConfigChooser(8, 8, 8, 8, 16, 0);
		getHolder().setFormat(PixelFormat.TRANSLUCENT);
		jniLib = new CKbdJniLib(keyboardName);
		// Records the handle of the first session only; later swaps leave it unchanged.
		this.keyboardIndex = jniLib.handle;
		renderer = new CKeyBoardRenderer();
		setRenderer(renderer);
	}

	public synchronized void reload(){
		jniLib = new CKbdJniLib(keyboardName);
		surfaceReady = false;
	}

	public synchronized void bindEditText(CEditTextView editText) {
		// A null editText or an empty name leaves the current session in place.
		if (editText == null)
			return;
		String name = editText.getCEditTextName();
		if (name == null || name.length() == 0) {
			return;
		}
		jniLib = new CKbdJniLib(name);
		surfaceReady = false;
	}

	public synchronized void setKeyboardName(String keyboardName) {
		if (keyboardName == null)
			return;
		jniLib = new CKbdJniLib(keyboardName);
		surfaceReady = false;
	}

	public synchronized void resetToDefault(String name) {
		jniLib = new CKbdJniLib(keyboardName);
		surfaceReady = false;
	}

	class CKeyBoardRenderer implements Renderer {
		public void onDrawFrame(GL10 gl) {
			CKbdJniLib lib;
			// jniLib is copied to a local under the lock, so setPopDrawFrame acts on one object
			// even if another thread swaps the field during the frame.
			synchronized (CKeyBoardHead.this) {
				lib = jniLib;
				if (surfaceReady == false) {
					lib.setPopSurfaceCreated();
					surfaceReady = true;
				}
			}
			lib.setPopDrawFrame(false);
		}

		public void onSurfaceChanged(GL10 gl, int width, int height) {
			jniLib.setPopSurfaceChanged(width, height);
		}

		public void onSurfaceCreated(GL10 gl, EGLConfig config) {
			synchronized (CKeyBoardHead.this) {
				jniLib.setPopSurfaceCreated();
				surfaceReady = true;
			}
		}
	}
}
