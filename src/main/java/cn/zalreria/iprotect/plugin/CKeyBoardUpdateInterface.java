/*
 * Callback contract receiving a keyboard name, an edit name and a length.
 */
package cn.zalreria.iprotect.plugin;

public interface CKeyBoardUpdateInterface {
	public void onUpdate(String kbdName, String editName, int length);
}
