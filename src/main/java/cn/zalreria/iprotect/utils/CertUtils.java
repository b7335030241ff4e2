/*
 * Instance wrapper over native certificate routines from the same bundled library: each public
 * method passes its arguments straight to one private native method and returns that method's byte
 * array or String unchanged.
 */
package cn.zalreria.iprotect.utils;

public class CertUtils {

	public static int certTypeFirst = 0;

	public static int certTypeSecond = 1;

	static {
		System.loadLibrary("iProtectLAKALA");
	}

	/**
	 * 生成Beeb签名
	 *
	 * @param certName
	 * @param type
	 * @return String
	 */
	public String getBeebSign(String certName, int type) {
		return getNativeBeebSign(certName, type);
	}

	public byte[] createCertSignRequest(byte[] signedData, byte[] token, int type) {
		return creatNativeCertSignRequest(signedData, token, type);
	}

	public byte[] createRequestInfo(byte[] caData, byte[] token, String serverName) {
		return creatNativeRequestInfo(caData,token,serverName);
	}

	/**
	 * These natives are instance methods, so callers need a CertUtils object even though the class
	 * keeps no per-object state.
	 */
	private native byte[] creatNativeCertSignRequest(byte[] caData, byte[] token, int value);

	private native byte[] creatNativeRequestInfo(byte[] caData, byte[] token, String name);

	private native String getNativeBeebSign(String certName, int type);
}
