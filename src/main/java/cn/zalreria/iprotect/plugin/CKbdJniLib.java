/*
 * Wraps one native keyboard session in a Java object. The constructor asks the native side for a
 * session and keeps the returned integer in handle. Every public instance method except getHandle
 * and getMessages forwards its arguments, with that handle first, to a private native method and
 * returns the native result unchanged. getHandle reads the field directly, and getMessages calls a
 * native method that takes no handle. A separate static check reports whether an "su" process can
 * be started and exits cleanly.
 */
package cn.zalreria.iprotect.plugin;

import java.io.DataOutputStream;

public class CKbdJniLib {

	/**
	 * Starts at -1 and is replaced by whatever createNativeSession returns; this value is what
	 * every forwarding call sends to native code, and it is public and writable.
	 */
	public int handle = -1;
	/**
	 * Assigned only after the native session exists; nothing in this class reads it afterwards.
	 */
	public String sessionName = null;
	/**
	 * Set to true only by onSurfaceCreated and never reset here.
	 */
	public boolean surfaceCreated = false;

	static {
		// Runs once when the class is initialized, before any constructor or isRooted call, so the
		// native methods below can bind; if the library cannot be found, class initialization
		// fails with UnsatisfiedLinkError.
		System.loadLibrary("iProtectLAKALA");
	}

	public CKbdJniLib(String sessionName) {
		// The native session is created first, so handle holds its value before sessionName is
		// assigned.
		handle = createNativeSession(sessionName);
		this.sessionName = sessionName;
	}

	/**
	 * Delegates to a synchronized method, so concurrent callers run the check one at a time, and
	 * each call starts its own process.
	 */
	public static boolean isRooted() {
		return checkRootAccess();
	}

	// Root is assumed when "su" can be started and exits with status 0
	private static synchronized boolean checkRootAccess() {
		Process process = null;
		DataOutputStream os = null;
		try {
			// Runtime.exec throws IOException when the program cannot be started; the catch below
			// turns that into false.
			process = Runtime.getRuntime().exec("su");
			os = new DataOutputStream(process.getOutputStream());
			// Sends "exit" to the started shell's input so that it terminates and waitFor can
			// return.
			os.writeBytes("exit\n");
			os.flush();
			// Blocks the calling thread until the process ends; an InterruptedException lands in
			// the catch and also yields false.
			int exitValue = process.waitFor();
			// Only exit status 0 counts as root; any other status, for example 1, gives false.
			if (exitValue == 0) {
				return true;
			} else {
				return false;
			}
		} catch (Exception e) {
			// Any exception from starting, writing or waiting maps to false rather than
			// propagating.
			return false;
		} finally {
			// This cleanup runs on every path, including after return true; exceptions raised
			// while closing are printed and swallowed, so the value already chosen is still
			// returned.
			try {
				if (os != null) {
					os.close();
				}
				// destroy ends the child process if it is still running.
				process.destroy();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Each of these must be provided by the loaded library; calling one it lacks throws
	 * UnsatisfiedLinkError at the call.
	 */
	private native int setNativeTouchPos(int handle, int pointerId, float xpos, float ypos);
	/**
	 * The only native method that creates state; its int result becomes the handle for all later
	 * calls.
	 */
	private native int createNativeSession(String sessionName);
	private native void destroyNativeSession(int handle);
	private native void setNativeContentType(int handle, int contentType);

	private native void setNativePopSurfaceChanged(int handle, int width, int height);
	private native void setNativeSurfaceChanged(int handle, int format, int width, int height);
	private native void setNativeSurfaceCreated(int handle);
	private native void setNativePopSurfaceCreated(int handle);
	private native void setNativePopTopSurfaceChanged(int handle, int width, int height);

	private native void setNativePopTopSurfaceCreated(int handle);

	private native void setNativeKbdVibrator(int handle, boolean vibrator);
	private native void setNativeKbdType(int handle, short kbdType);
	private native void setNativeKbdStyle(int handle, short kbdStyle);
	private native String getNativePinContent(int handle, String actionName);
	private native void setNativeAccepts(int handle, String accepts);
	private native boolean setNativePublicKeyECC(int handle, String modull, String exponent);
	private native void setNativeInputDrawFrame(int handle);

	private native void setNativeChallengeCode(int handle, byte[] code);
	private native void setNativeDrawFrame(int handle);
	private native String getNativeContent(int handle, String actionName);
	private native void setNativeAlgorithmCode(int handle, String algCode);
	private native void setNativeMinLength(int handle, short minLength);
	private native void setNativeMaxLength(int handle, short maxLength);
	private native short getNativeContentLen(int handle);
	private native int clearNativePlaintext(int handle);
	private native void setNativeHashRandom(int handle, String hashRand);
	private native char getNativeDegree(int handle);
	private native void setNativeDictionaryFilter(int handle, String dictFilter);
	private native long getNativeVersion(int handle);
	private native void setNativePopDrawFrame(int handle, boolean popDrawFrame);
	private native String getNativeLastError(int handle);

	private native void setNativeInputSurfaceChanged(int handle, int width, int height);
	private native void setNativeKbdFactor(int handle, String kbdFactor);
	private native void setNativeKbdMode(int handle, short kbdMode);
	private native void setNativeInputSurfaceCreated(int handle);
	private native void setNativeFinishMode(int handle, short finishMode);
	private native void setNativeSwitchMode(int handle, short switchMode);
	private native short getNativeVerify(int handle);
	private native byte[] getNativeEncryptedPinCode(int handle);
	private native boolean setNativePublicKeyModulus(int handle, String key);
	private native boolean setNativePublicKeyDER(int handle, String key);
	private native boolean setNativePublicKeyBlob(int handle, String key);
	private native boolean setNativePublicKeyAppModulus(int handle, String key);
	private native boolean setNativePublicKeyAppDER(int handle, String key);
	private native boolean setNativePublicKeyAppBlob(int handle, String key);
	private native void setNativeSurfaceClose(int handle);
	private native String getNativeMeasureValue(int handle);
	private native boolean getNativeKbdVibrator(int handle);
	/**
	 * Takes no handle, so the Java call does not tie its result to this session.
	 */
	private native String[] getNativeMessages();

	public int setTouchPosition(int pointerId, float xpos, float ypos) {
		// The native int is returned as is, with no interpretation on the Java side.
		return setNativeTouchPos(handle, pointerId, xpos, ypos);
	}

	public void destroySession() {
		// handle keeps its old value afterwards, so later calls still pass it to native code.
		destroyNativeSession(handle);
	}

	public void setContentType(int contentType) {
		setNativeContentType(handle, contentType);
	}

	public void setPopSurfaceChanged(int width, int height) {
		setNativePopSurfaceChanged(handle, width, height);
	}

	public void setSurfaceChanged(int format, int width, int height) {
		setNativeSurfaceChanged(handle, format, width, height);
	}

	public void setMinLength(short minlen) {
		setNativeMinLength(handle, minlen);
	}

	public void setPopDrawFrame(boolean popDrawFrame) {
		setNativePopDrawFrame(handle, popDrawFrame);
	}

	public void setChallengeCode(byte[] code) {
		setNativeChallengeCode(handle, code);
	}

	public boolean setPublicKeyAppModulus(String key) {
		return setNativePublicKeyAppModulus(handle, key);
	}

	public boolean setPublicKeyEcc(String modull, String exponent) {
		return setNativePublicKeyECC(handle, modull, exponent);
	}

	public void onSurfaceCreated() {
			// The flag is set before the native call, so it is already true even if that call
			// throws.
			surfaceCreated = true;
			setNativeSurfaceCreated(handle);
	}

	public void setPopTopSurfaceChanged(int width, int height) {
		setNativePopTopSurfaceChanged(handle, width, height);
	}

	public void setMaxLength(short maxlen) {
		setNativeMaxLength(handle, maxlen);
	}

	public void setKbdRandom(boolean hashKey) {
		// The boolean, named hashKey here, is passed through unchanged.
		setNativeKbdRandom(handle, hashKey);
	}

	private native void setNativeKbdRandom(int handle, boolean hashKey);

	public boolean setPublicKeyAppDer(String key) {
		return setNativePublicKeyAppDER(handle, key);
	}

	public void drawFrame() {
		setNativeDrawFrame(handle);
	}

	public void setInputSurfaceChanged(int width, int height) {
		setNativeInputSurfaceChanged(handle, width, height);
	}

	public void setKbdType(short kbdType) {
		setNativeKbdType(handle, kbdType);
	}

	public void setKbdVibrator(boolean isVibrator) {
		setNativeKbdVibrator(handle, isVibrator);
	}

	public boolean setPublicKeyAppBlob(String key) {
		return setNativePublicKeyAppBlob(handle, key);
	}

	public void closeSurface() {
		setNativeSurfaceClose(handle);
	}

	public void setKbdStyle(short kbdStyle) {
		setNativeKbdStyle(handle, kbdStyle);
	}

	public void setPopMode(boolean popMode) {
		setNativePopMode(handle, popMode);
	}

	private native void setNativePopMode(int handle, boolean popMode);

	public boolean setPublicKeyModulus(String key) {
		return setNativePublicKeyModulus(handle, key);
	}

	public void setPopSurfaceCreated() {
		setNativePopSurfaceCreated(handle);
	}

	public boolean setPublicKeyDer(String key) {
		return setNativePublicKeyDER(handle, key);
	}

	public void setKbdMode(short kbdMode) {
		setNativeKbdMode(handle, kbdMode);
	}

	public void setPopTopSurfaceCreated() {
		setNativePopTopSurfaceCreated(handle);
	}

	public boolean setPublicKeyBlob(String key) {
		return setNativePublicKeyBlob(handle, key);
	}

	public void setMode(short mode) {
		setNativeMode(handle, mode);
	}

	private native void setNativeMode(int handle, short mode);

	public void setPopTopDrawFrame() {
		setNativePopTopDrawFrame(handle);
	}

	private native void setNativePopTopDrawFrame(int handle);

	public void setAccepts(String accepts) {
		setNativeAccepts(handle, accepts);
	}

	public void setSwitchMode(short switchMode) {
		setNativeSwitchMode(handle, switchMode);
	}

	public String getContent(String actionName) {
		return getNativeContent(handle, actionName);
	}

	public void setInputSurfaceCreated() {
		setNativeInputSurfaceCreated(handle);
	}

	public void setFinishMode(short finishMode) {
		setNativeFinishMode(handle, finishMode);
	}

	public String getPinContent(String actionName) {
		return getNativePinContent(handle, actionName);
	}

	public void setInputDrawFrame() {
		setNativeInputDrawFrame(handle);
	}

	public void setKbdFactor(String factor) {
		setNativeKbdFactor(handle, factor);
	}

	public boolean isKbdVibrator() {
		return getNativeKbdVibrator(handle);
	}

	public short getContentLen() {
		return getNativeContentLen(handle);
	}

	public void setAlgorithmCode(String algorithmCode) {
		setNativeAlgorithmCode(handle, algorithmCode);
	}

	public int clearPlaintext() {
		// Returns the native status as an int without checking it.
		return clearNativePlaintext(handle);
	}

	public void setHashRandom(String hashRand) {
		setNativeHashRandom(handle, hashRand);
	}

	public char getDegree() {
		// The char comes straight from native code; no Java-side mapping is applied.
		return getNativeDegree(handle);
	}

	public void setDictionaryFilter(String dictFilter) {
		setNativeDictionaryFilter(handle, dictFilter);
	}

	public long getVersion() {
		return getNativeVersion(handle);
	}

	public int getHandle() {
		// Reads the Java field without a native call; CKeyBoard's receiver compares incoming
		// broadcast handles against this value.
		return handle;
	}

	public short getVerify() {
		return getNativeVerify(handle);
	}

	public String getLastError() {
		return getNativeLastError(handle);
	}
	
	public byte[] getEncryptedPinCode() {
		// Returns the byte array produced by native code, with no copy made here.
		return getNativeEncryptedPinCode(handle);
	}
	
	public String getMeasureValue() {
		return getNativeMeasureValue(handle);
	}
	
	public String[] getMessages() {
		// Although it is an instance method, no handle is passed, unlike the other forwarders.
		return getNativeMessages();
	}
}
