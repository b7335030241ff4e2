/*
 * Single-method callback receiving keyboard name, status and character type.
 */
package cn.zalreria.iprotect.service;

public abstract interface CKeyBoardCallBack {
	public void onInput(String keyBoardName, int status, char charType);
}
