/*
 * Static Java front end over routines in a bundled native library. Each public method forwards its
 * arguments to one private native method and returns that method's int or String as is. The key
 * save and read methods pass the fixed string "ZalreRia" as the second native argument. The
 * shorter getCipherText overloads fill the omitted tag and algorithm with null, and the
 * single-argument getHmac and get3Des pass false for the boolean flag.
 */
package cn.zalreria.iprotect.utils;

import android.content.Context;

public class AlgUtils {

	static {
		// Runs once, when the class is first initialised, so the natives below are bound before
		// any wrapper can run; if the library cannot be loaded, initialisation fails with
		// UnsatisfiedLinkError.
		System.loadLibrary("iProtectLAKALA");
	}

	public static final String sha1WithRsaAlgorithm = "SHA1WithRSA_BC";

	public static final String md5WithRsaAlgorithm = "MD5WithRSA_BC";

	public static int saveKeyInfo(Context context, String key) {
		return saveNativeKeyInfo(context, "ZalreRia", key);
	}

	/**
	 * The caller creates and owns the StringBuffer and hands it to native code, so whatever it
	 * holds after the call comes from there.
	 */
	public static int readKeyInfo(Context context, StringBuffer key) {
		return readNativeKeyInfo(context, "ZalreRia", key);
	}

	public static int getCipherText(String appName, String tag,
			String algorithm, String cipher, String expectedPlaintext,
			StringBuffer plaintext) {
		return getNativeCipherText(appName, tag, algorithm, cipher,
				expectedPlaintext, plaintext);
	}

	public static int getCipherText(String appName, String algorithm,
			String cipher, String expectedPlaintext, StringBuffer plaintext) {
		// Same as the six-argument form with a null tag.
		return getNativeCipherText(appName, null, algorithm, cipher,
				expectedPlaintext, plaintext);
	}

	public static int getCipherText(String appName, String cipher,
			String expectedPlaintext, StringBuffer plaintext) {
		// Both tag and algorithm go to native code as null, so their handling is left to the
		// native side.
		return getNativeCipherText(appName, null, null, cipher,
				expectedPlaintext, plaintext);
	}

	/**
	 * 生成对称HashCode密钥
	 *
	 * @return String
	 *
	 */
	public static String getHmac(String sessionId) {
		// Equivalent to getHmac(false, sessionId).
		return getNativeHMAC(false, sessionId);
	}

	/**
	 * 生成对称HashCode密钥
	 *
	 * @return String
	 *
	 */
	public static String getHmac(boolean encryption, String sessionId) {
		return getNativeHMAC(encryption, sessionId);
	}

	public static String getSign(boolean bBeepEnable, String content,
			String sessionId) {
		return getNativeSign(bBeepEnable, content, sessionId);
	}

	/**
	 * 3DES密钥
	 *
	 * @param sessionId
	 * @return String
	 *
	 */
	public static String get3Des(String sessionId) {
		// Equivalent to get3Des(false, sessionId).
		return getNative3DES(false, sessionId);
	}

	/**
	 * 3DES密钥
	 *
	 * @param sessionId
	 * @return String
	 *
	 */
	public static String get3Des(boolean bBeepEnable, String sessionId) {
		return getNative3DES(bBeepEnable, sessionId);
	}

	/**
	 * The parameter named value receives the fixed string that the key wrappers above pass.
	 */
	private static native int saveNativeKeyInfo(Context context, String value,
			String key);

	private static native int readNativeKeyInfo(Context context, String value,
			StringBuffer key);

	private static native int getNativeCipherText(String appname, String key,
			String algorithm, String cipher, String expectedPlaintext,
			StringBuffer plaintext);

	private static native String getNativeHMAC(boolean bBeepEnable,
			String sessionId);

	private static native String getNativeSign(boolean bBeepEnable,
			String content, String sessionId);

	private static native String getNative3DES(boolean bBeepEnable,
			String sessionId);
}
