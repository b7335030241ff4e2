/*
 * Single-method callback returning whether keyboard input should finish.
 */
package cn.zalreria.iprotect.service;

public abstract interface CKeyBoardFinishCallBack {

	public boolean shouldFinish();

}
