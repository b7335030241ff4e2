package cn.zalreria.iprotect.plugin;

/**
 * Values of stateInfo sent to listeners; CKeyBoard matches them ignoring case.
 */
public interface CKeyBoardStateInterface {
	public static final String updateInfo = "UpdateInfo";
	public static final String closeInfo = "CloseInfo";
	public static final String openInfo = "OpenInfo";

	/**
	 * Called when the keyboard reports a state change
	 * 
	 * @param tag
	 * @param editName
	 * @param stateInfo
	 * @param length
	 */
	public void onStateChanged(String tag, String editName, String stateInfo,
			int length);
}
