/*
 * Single-method callback receiving keyboard name, status and character type.
 */
package cn.zalreria.iprotect.service;

public abstract interface CKeyBoardUpdateCallBack {

	public void onUpdate(String keyBoardName, int status, char charType);

}
