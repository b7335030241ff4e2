/*
 * Ties one named edit field to one native session and to the keyboard screens that serve it.
 * applyAttrSet pushes field attributes to native code and sets ready; most setters do nothing, and
 * most getters return null, 0, -1 or false, until then. startKeyboard launches CKbdActivity with
 * extras from buildExtras and listens for local broadcasts on editActionName plus "_" plus the
 * handle. closeKeyboard sends a close command on kbdActionName with the same suffix and stops
 * listening. The receiver checks the handle, registers or unregisters itself on open and close
 * notices, and forwards each notice with the content length to stateListener.
 */
package cn.zalreria.iprotect.plugin;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

public class CKeyBoard {
	/**
	 * Prefix for commands sent to the keyboard screen; with the handle suffix, handle 7 gives
	 * "CKBD.ACTION_EDIT.HANDLE_7".
	 */
	private String kbdActionName = "CKBD.ACTION_EDIT.HANDLE";
	/**
	 * Prefix for state broadcasts coming back; the same "_" plus handle suffix means each instance
	 * hears only its own session's action.
	 */
	private String editActionName = "CET.ACTION_EDIT.HANDLE";
	private CKbdJniLib jniLib = null;
	private boolean popMode = true;
	private CEditTextReceiver receiver = null;
	private CEditTextAttrSet attrSet;
	/**
	 * Becomes true only in applyAttrSet with a non-null set and is never reset, not even by
	 * destroySession.
	 */
	private boolean ready = false;
	private String editName = null;
	private Context context;
	private CKeyBoardStateInterface stateListener = null;
	private String tag = null;

	public CKeyBoard(final Context context, final String editName) {
		this.context = context;
		this.editName = editName;
		// The session is created here so that the handle is known before any action name is built
		// from it.
		jniLib = new CKbdJniLib(editName);
	}

	private void registerReceiver() {
		// The null check limits this to one registration at a time; a second call while registered
		// does nothing.
		if (receiver == null) {
			String actionName = editActionName + "_" + jniLib.handle;
			receiver = new CEditTextReceiver();
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction(actionName);
			LocalBroadcastManager lbManager = LocalBroadcastManager.getInstance(context);
			lbManager.registerReceiver(receiver, intentFilter);
		}
	}

	private void unregisterReceiver() {
		if (receiver != null) {
			LocalBroadcastManager lbManager = LocalBroadcastManager.getInstance(context);
			lbManager.unregisterReceiver(receiver);
			// Cleared so that a later registerReceiver call can register a fresh receiver.
			receiver = null;
		}
	}

	public Bundle buildExtras() {
		// Reads attrSet, so applyAttrSet must run first; attrSet is null until then.
		Bundle bundle = new Bundle();
		bundle.putString("cEditTextName", attrSet.title);
		bundle.putBoolean("kbdVibrator", attrSet.kbdVibrator);
		// Concatenating with an empty string turns the char into a one-character string, so '*'
		// becomes "*".
		bundle.putString("maskStr", "" + attrSet.maskChar);
		bundle.putInt("textColor", attrSet.textColor);
		bundle.putShort("softkbdView", attrSet.softkbdView);
		bundle.putShort("softkbdType", attrSet.softkbdType);
		// popMode comes from this object, not from attrSet, so setPopMode affects the next launch.
		bundle.putBoolean("popMode", popMode);
		bundle.putBoolean("isZoomOut", attrSet.isZoomOut);
		bundle.putFloat("zoomOutScaleX", attrSet.zoomOutScaleX);
		bundle.putFloat("zoomOutScaleY", attrSet.zoomOutScaleY);
		return bundle;
	}

	public void setMaskChar(char maskChar) {
		attrSet.maskChar = maskChar;
	}

	/**
	 * Set the tag which is passed to the CKeyBoardStateInterface callback for
	 * identifying the CKeyBoard instance
	 * 
	 * @param tag
	 */
	public void setTag(String tag) {
		this.tag = tag;
	}

	public void setZoomOutScale(float scaleX, float scaleY) {
		attrSet.isZoomOut = true;
		attrSet.zoomOutScaleX = scaleX;
		attrSet.zoomOutScaleY = scaleY;
	}

	/**
	 * Apply the attributes of the CKeyBoard
	 * 
	 * @param attrSet
	 * @return false if attrSet is null
	 */
	public boolean applyAttrSet(CEditTextAttrSet attrSet) {
		if (attrSet == null) {
			return false;
		}
		// Keeps the caller's object by reference, so the title overwrite and later setters change
		// that same object.
		this.attrSet = attrSet;
		this.attrSet.title = editName;
		// Attributes reach native code before ready is set; contentType is cast to int for the
		// native call.
		jniLib.setKbdType(attrSet.softkbdType);
		jniLib.setKbdStyle(attrSet.softkbdStyle);
		jniLib.setAccepts(attrSet.charFilter);
		jniLib.setMaxLength(attrSet.maxLength);
		jniLib.setMinLength(attrSet.minLength);
		jniLib.setKbdRandom(attrSet.hashEnabled);
		jniLib.setContentType((int) attrSet.contentType);
		jniLib.setKbdMode(attrSet.softkbdMode);
		jniLib.setSwitchMode(attrSet.inputMode);
		ready = true;
		return true;
	}

	public void startKeyboard() {
		if (ready) {
			// Does nothing unless ready; the activity is started before the receiver is
			// registered.
			Intent activity = new Intent(context, CKbdActivity.class);
			activity.putExtras(buildExtras());
			context.startActivity(activity);
			registerReceiver();
		}
	}

	/**
	 * Neither checks ready nor registers a receiver; the result returns to the given activity
	 * under requestCode, and buildExtras still needs attrSet.
	 */
	public void startPayActivity(final Activity activity, int requestCode) {
		Intent intent = new Intent();
		intent.setClass(activity, CKbdForPayActivity.class);
		Bundle bundle = buildExtras();
		intent.putExtras(bundle);
		activity.startActivityForResult(intent, requestCode);
	}

	public void closeKeyboard() {
		if (ready) {
			Intent intent = new Intent();
			String actionName = kbdActionName + "_" + jniLib.handle;
			intent.setAction(actionName);
			// The target is named both by the action suffix and by the CKbdHandle extra.
			intent.putExtra("CKbdHandle", jniLib.handle);
			intent.putExtra("CKbdCommand", "close");
			LocalBroadcastManager lbManager = LocalBroadcastManager.getInstance(context);
			lbManager.sendBroadcast(intent);
			// The receiver is removed right after sending, so this session's state broadcasts are
			// not handled here until registerReceiver runs again.
			unregisterReceiver();
		}
	}

	public String getContent(String actionName) {
		if (!ready) {
			return null;
		}
		return jniLib.getContent(actionName);
	}

	public String getPinContent(String actionName) {
		if (!ready) {
			return null;
		}
		return jniLib.getPinContent(actionName);
	}

	public void setAlgorithmCode(String algorithmCode) {
		jniLib.setAlgorithmCode(algorithmCode);
	}

	public void setPopMode(boolean popMode) {
		// Stored locally for buildExtras and also passed to native code, with no ready check.
		this.popMode = popMode;
		jniLib.setPopMode(popMode);
	}

	public void setMode(short mode) {
		if (ready)
		jniLib.setMode(mode);
	}

	public void setFinishMode(short finishMode) {
		jniLib.setFinishMode(finishMode);
	}

	public void setHashRandom(String hashRand) {
		jniLib.setHashRandom(hashRand);
	}

	public void setDictionaryFilter(String dictFilter) {
		jniLib.setDictionaryFilter(dictFilter);
	}

	public void setChallengeCode(byte[] code) {
		if (ready)
		jniLib.setChallengeCode(code);
	}

	public char getDegree() {
		if (!ready) {
			// 0 means either not ready or a native value of 0; the caller cannot tell which.
			return 0;
		}
		return jniLib.getDegree();
	}

	public short getContentLen() {
		if (!ready) {
			return 0;
		}
		return jniLib.getContentLen();
	}

	public long getVersion() {
		if (!ready) {
			return 0;
		}
		return jniLib.getVersion();
	}

	public void setKbdType(short kbdType) {
		if (ready)
			jniLib.setKbdType(kbdType);
	}

	public void setKbdFactor(String factor) {
		if (ready)
			jniLib.setKbdFactor(factor);
	}

	public void setKbdStyle(short kbdStyle) {
		if (ready)
			jniLib.setKbdStyle(kbdStyle);
	}

	public void setKbdMode(short kbdMode) {
		if (ready)
			jniLib.setKbdMode(kbdMode);
	}

	public void setContentType(int contentType) {
		if (ready)
			jniLib.setContentType(contentType);
	}

	public void setKbdView(short kbdView) {
		if (ready)
			this.attrSet.softkbdView = kbdView;
	}

	public void setKbdVibrator(boolean isVibrator) {
		// Not gated on ready but still needs attrSet, so applyAttrSet must come first.
		this.attrSet.kbdVibrator = isVibrator;
	}

	public void setKbdRandom(boolean hashKey) {
		jniLib.setKbdRandom(hashKey);
	}

	public void setAccepts(String acceptChars) {
		if (ready)
			jniLib.setAccepts(acceptChars);
	}

	/**
	 * Set the public key in BLOB format
	 * 
	 * @param blob
	 * @return
	 */
	public boolean setPublicKeyBlob(String blob) {
		// When not ready this returns false without calling native code, the same result as a
		// rejected key.
		return !ready ? false : jniLib.setPublicKeyBlob(blob);
	}

	/**
	 * Set the public key in DER format
	 * 
	 * @param der
	 * @return
	 */
	public boolean setPublicKeyDer(String der) {
		return !ready ? false : jniLib.setPublicKeyDer(der);
	}

	/**
	 * Set the public key modulus
	 * 
	 * @param modulus
	 * @return
	 */
	public boolean setPublicKeyModulus(String modulus) {
		return !ready ? false : jniLib.setPublicKeyModulus(modulus);
	}

	/**
	 * Set the app public key modulus
	 * 
	 * @param key
	 * @return
	 */
	public boolean setPublicKeyAppModulus(String key) {
		return !ready ? false : jniLib.setPublicKeyAppModulus(key);
	}

	/**
	 * Set the app public key in DER format
	 * 
	 * @param der
	 * @return
	 */
	public boolean setPublicKeyAppDer(String der) {
		return !ready ? false : jniLib.setPublicKeyAppDer(der);
	}

	/**
	 * Set the app public key in BLOB format
	 * 
	 * @param blob
	 * @return
	 */
	public boolean setPublicKeyAppBlob(String blob) {
		return !ready ? false : jniLib.setPublicKeyAppBlob(blob);
	}

	public boolean setPublicKeyEcc(String modull, String exponent) {
		// Unlike the other key setters, this one calls native code even before applyAttrSet.
		return jniLib.setPublicKeyEcc(modull, exponent);
	}

	public byte[] getEncryptedPinCode() {
		return !ready ? null : jniLib.getEncryptedPinCode();
	}

	public String getMeasureValue() {
		return jniLib.getMeasureValue();
	}

	public String getActionName() {
		// Builds the same string the receiver listens on.
		return editActionName + "_" + jniLib.handle;
	}

	public void clearPlaintext() {
		if (ready)
			jniLib.clearPlaintext();
	}

	public short getVerify() {
		if (!ready) {
			// -1 marks the not-ready case.
			return -1;
		}
		return jniLib.getVerify();
	}

	public String getLastError() {
		if (!ready) {
			return null;
		}
		return jniLib.getLastError();
	}

	public void setMinLength(short minLen) {
		if (ready)
			jniLib.setMinLength(minLen);
	}

	public void setMaxLength(short maxLen) {
		if (ready)
			jniLib.setMaxLength(maxLen);
	}

	public char getMaskChar() {
		return attrSet.maskChar;
	}

	public void destroySession() {
		// Does not unregister the receiver or clear ready.
		jniLib.destroySession();
	}

	private class CEditTextReceiver extends BroadcastReceiver {
		/**
		 * Built when the receiver object is created, from the handle at that moment.
		 */
		String actionName = editActionName + "_" + jniLib.handle;
		String updateInfo = "UpdateInfo";
		String closeInfo = "CloseInfo";
		String openInfo = "OpenInfo";
		int handle;
		String info;

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(actionName)) {
				// A missing extra gives -1, which matches only if the session handle is also -1.
				handle = intent.getIntExtra("CKbdHandle", -1);
				if (handle == jniLib.getHandle()) {
					info = intent.getStringExtra("CKbdInfo");
					if (info != null) {
						// Comparisons ignore case by lowercasing both sides, so "closeinfo"
						// matches "CloseInfo".
						if (info.toLowerCase().compareTo(
								updateInfo.toLowerCase()) == 0) {
						}
						if (info.toLowerCase().compareTo(
								closeInfo.toLowerCase()) == 0) {
							// Unregistering here still lets the listener below run for this same
							// broadcast.
							unregisterReceiver();
						}
						if (info.toLowerCase().compareTo(
								openInfo.toLowerCase()) == 0) {
							// While this receiver is still registered, receiver is non-null, so
							// the call does nothing.
							registerReceiver();
						}
						// Every non-null info for this handle is forwarded, including unrecognized
						// ones, with the native content length read at that moment and widened
						// from short to int.
						if (stateListener != null) {
							stateListener.onStateChanged(tag, editName, info,
									jniLib.getContentLen());
						}
					}
				}
			}
		}
	}

	public void setStateListener(CKeyBoardStateInterface stateListener) {
		// May be replaced at any time; null turns the callbacks off.
		this.stateListener = stateListener;
	}
}
