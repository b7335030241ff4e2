/*
 * Exposes to the page loaded in a WebView a set of named secure keyboards, each a CKeyBoard, plus
 * one cipher helper. Two parallel lists hold the keyboards and their names at matching indexes.
 * Every per-keyboard method finds the name by linear scan and forwards to that CKeyBoard. An
 * unknown name makes the call do nothing or return a fixed default. Because of this,
 * createKeyBoard must run before any other call for that name, and at most eight keyboards are
 * kept, with the oldest dropped first.
 */
package cn.zalreria.iprotect.plugin;

import android.content.Context;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import cn.zalreria.iprotect.utils.AlgUtils;

import java.util.ArrayList;
import java.util.List;

public class CWebProxyBridge {
	/**
	 * Used only to push keyboard state changes back into the page, through the listener built in
	 * setStateInterface.
	 */
	WebView webView;
	private Context context;
	/**
	 * keyBoards and names are parallel lists: index i in both refers to the same keyboard, so
	 * every add or remove below touches both lists at the same index.
	 */
	private List<CKeyBoard> keyBoards;
	private List<String> names;
	/**
	 * Eviction limit: creating a ninth distinct name destroys the keyboard at index 0, which is
	 * the oldest because new entries are always appended.
	 */
	private final int maxKeyBoards = 8;

	public CWebProxyBridge(Context context, WebView webView) {
		this.context = context;
		this.webView = webView;
		keyBoards = new ArrayList<CKeyBoard>();
		names = new ArrayList<String>();
	}

	@JavascriptInterface
	public void clearKeyBoard(String keyBoardName) {
		// Shared lookup pattern: scan names and stop at the first match. Names are unique because
		// createKeyBoard returns early for an existing name, and never null, so equals is safe
		// here; an unknown name is a silent no-op.
		for (int i = 0; i < keyBoards.size(); i++) {
			if (names.get(i).equals(keyBoardName)) {
				keyBoards.get(i).clearPlaintext();
				break;
			}
		}
	}

	@JavascriptInterface
	public void closeKeyBoard(String keyBoardName) {
		for (int i = 0; i < keyBoards.size(); i++) {
			if (names.get(i).equals(keyBoardName)) {
				keyBoards.get(i).closeKeyboard();
				break;
			}
		}
	}

	/**
	 * Idempotent: an existing name returns true without changing that keyboard's settings. A null
	 * name is rejected, which keeps null out of names for every later lookup.
	 */
	@JavascriptInterface
	public boolean createKeyBoard(String name) {
		if (name == null) {
			return false;
		}

		for (int i = 0, length = keyBoards.size(); i < length; i++) {
			if (names.get(i).equals(name))
				return true;
		}

		// drop the oldest keyboard once the limit is reached
		if (keyBoards.size() >= maxKeyBoards) {
			keyBoards.get(0).destroySession();
			keyBoards.remove(0);
			names.remove(0);
		}

		CKeyBoard keyboard = new CKeyBoard(context, name);
		// The new keyboard's title is its name; other attributes keep CEditTextAttrSet defaults.
		CEditTextAttrSet attrSet = new CEditTextAttrSet();
		attrSet.title = name;
		keyboard.applyAttrSet(attrSet);

		keyBoards.add(keyboard);
		names.add(name);
		return true;
	}

	/**
	 * Unlike the eviction in createKeyBoard, this removes whichever index matches; later entries
	 * shift down in both lists together.
	 */
	@JavascriptInterface
	public void destroyKeyBoard(String name) {
		for (int i = 0; i < keyBoards.size(); i++) {
			if (names.get(i).equals(name)) {
				keyBoards.get(i).destroySession();
				keyBoards.remove(i);
				names.remove(i);
				break;
			}
		}

	}

	/**
	 * Needs no keyboard; the status code comes straight from AlgUtils, and the result is written
	 * into outData.
	 */
	@JavascriptInterface
	public int getCipherText(String symKeyAlg, String symKeyMod, String symKeyValue, String inDataLen, String inData,
			StringBuffer outData) {
		return AlgUtils.getCipherText(symKeyAlg, symKeyMod, symKeyValue, inDataLen, inData, outData);
	}

	/**
	 * Returns 'E' when no keyboard has this name.
	 */
	@JavascriptInterface
	public char getComplexDegree(String name) {
		for (int i = 0; i < keyBoards.size(); i++) {
			if (names.get(i).equals(name)) {
				return keyBoards.get(i).getDegree();
			}
		}
		return 'E';
	}

	/**
	 * Returns 0 for an unknown name, the same value as an empty keyboard.
	 */
	@JavascriptInterface
	public short getLength(String name) {
		for (int i = 0; i < keyBoards.size(); i++) {
			if (names.get(i).equals(name)) {
				return keyBoards.get(i).getContentLen();
			}
		}
		return 0;
	}

	/**
	 * Returns null for an unknown name; so do getPinValue, getValue and lastError.
	 */
	@JavascriptInterface
	public String getMeasureValue(String name) {
		for (int i = 0; i < keyBoards.size(); i++) {
			if (names.get(i).equals(name)) {
				return keyBoards.get(i).getMeasureValue();
			}
		}
		return null;
	}

	@JavascriptInterface
	public String getPinValue(String name, String pin) {
		for (int i = 0; i < keyBoards.size(); i++) {
			if (names.get(i).equals(name)) {
				return keyBoards.get(i).getPinContent(pin);
			}
		}
		return null;
	}

	@JavascriptInterface
	public String getValue(String name, String key) {
		for (int i = 0; i < keyBoards.size(); i++) {
			if (names.get(i).equals(name)) {
				return keyBoards.get(i).getContent(key);
			}
		}
		return null;
	}

	/**
	 * Returns 0 for an unknown name.
	 */
	@JavascriptInterface
	public long getVersion(String keyBoardName) {
		for (int i = 0; i < keyBoards.size(); i++) {
			if (names.get(i).equals(keyBoardName)) {
				return keyBoards.get(i).getVersion();
			}
		}
		return 0;
	}

	@JavascriptInterface
	public String lastError(String keyBoardName) {
		for (int i = 0; i < keyBoards.size(); i++) {
			if (names.get(i).equals(keyBoardName)) {
				return keyBoards.get(i).getLastError();
			}
		}
		return null;
	}

	@JavascriptInterface
	public void openKeyBoard(String keyBoardName) {
		for (int i = 0; i < keyBoards.size(); i++) {
			if (names.get(i).equals(keyBoardName)) {
				keyBoards.get(i).startKeyboard();
				break;
			}
		}
	}

	/**
	 * ret stays false when the name is unknown; otherwise it is whatever the keyboard's setter
	 * returns. publicKeyECC and publicKeyModulus follow the same rule.
	 */
	@JavascriptInterface
	public boolean publicKeyAppModulus(String keyBoardName, String modulus) {
		boolean ret = false;
		for (int i = 0; i < keyBoards.size(); i++) {
			if (names.get(i).equals(keyBoardName)) {
				ret = keyBoards.get(i).setPublicKeyAppModulus(modulus);
				break;
			}
		}

		return ret;
	}

	@JavascriptInterface
	public boolean publicKeyECC(String keyBoardName, String primeP, String base) {
		boolean ret = false;
		for (int i = 0; i < keyBoards.size(); i++) {
			if (names.get(i).equals(keyBoardName)) {
				ret = keyBoards.get(i).setPublicKeyEcc(primeP, base);
				break;
			}
		}
		return ret;
	}

	@JavascriptInterface
	public boolean publicKeyModulus(String keyBoardName, String modulus) {
		boolean ret = false;
		for (int i = 0; i < keyBoards.size(); i++) {
			if (names.get(i).equals(keyBoardName)) {
				ret = keyBoards.get(i).setPublicKeyModulus(modulus);
				break;
			}
		}
		return ret;
	}

	@JavascriptInterface
	public void setAccepts(String keyBoardName, String accepts) {
		for (int i = 0; i < keyBoards.size(); i++) {
			if (names.get(i).equals(keyBoardName)) {
				keyBoards.get(i).setAccepts(accepts);
				break;
			}
		}
	}

	@JavascriptInterface
	public void setAlgorithmCode(String keyBoardName, String acode) {
		for (int i = 0; i < keyBoards.size(); i++) {
			if (names.get(i).equals(keyBoardName)) {
				keyBoards.get(i).setAlgorithmCode(acode);
				break;
			}
		}
	}

	@JavascriptInterface
	public void setContentType(String keyBoardName, int f_EncodeType) {
		for (int i = 0; i < keyBoards.size(); i++) {
			if (names.get(i).equals(keyBoardName)) {
				keyBoards.get(i).setContentType(f_EncodeType);
				break;
			}
		}
	}

	@JavascriptInterface
	public void setDictionaryFilter(String keyboardName, String assertPwd) {
		for (int i = 0; i < keyBoards.size(); i++) {
			if (names.get(i).equals(keyboardName)) {
				keyBoards.get(i).setDictionaryFilter(assertPwd);
				break;
			}
		}
	}

	@JavascriptInterface
	public void setFinishMode(String keyBoardName, short mode) {
		for (int i = 0; i < keyBoards.size(); i++) {
			if (names.get(i).equals(keyBoardName)) {
				keyBoards.get(i).setFinishMode(mode);
				break;
			}
		}
	}
	
	/**
	 * Any nonzero value turns random layout on; for example 2 gives true and only 0 gives false.
	 */
	@JavascriptInterface
	public void setKeyBoardRandom(String keyBoardName, short random) {
		for (int i = 0; i < keyBoards.size(); i++) {
			if (names.get(i).equals(keyBoardName)) {
				if (random == 0) {
					keyBoards.get(i).setKbdRandom(false);
				} else {
					keyBoards.get(i).setKbdRandom(true);
				}
				break;
			}
		}
	}

	@JavascriptInterface
	public void setKeyBoardRandom(String keyBoardName, boolean rdMode) {
		for (int i = 0; i < keyBoards.size(); i++) {
			if (names.get(i).equals(keyBoardName)) {
				keyBoards.get(i).setKbdRandom(rdMode);
				break;
			}
		}
	}

	@JavascriptInterface
	public void setKeyBoardStyle(String keyBoardName, short style) {
		for (int i = 0; i < keyBoards.size(); i++) {
			if (names.get(i).equals(keyBoardName)) {
				keyBoards.get(i).setKbdStyle(style);
				break;
			}
		}
	}

	/**
	 * Type 0 also forces pop mode off; other types leave pop mode as it was.
	 */
	@JavascriptInterface
	public void setKeyBoardType(String keyBoardName, short type) {
		for (int i = 0; i < keyBoards.size(); i++) {
			if (names.get(i).equals(keyBoardName)) {
				keyBoards.get(i).setKbdType(type);
				if (type == 0) {
					keyBoards.get(i).setPopMode(false);
				}
				break;
			}
		}

	}

	/**
	 * View 1 also forces pop mode on, so calling setKeyBoardType(0) and then setKeyBoardView(1)
	 * leaves pop mode on, while the reverse order leaves it off.
	 */
	@JavascriptInterface
	public void setKeyBoardView(String keyBoardName, short view) {
		for (int i = 0; i < keyBoards.size(); i++) {
			if (names.get(i).equals(keyBoardName)) {
				keyBoards.get(i).setKbdView(view);
				if (view == 1) {
					keyBoards.get(i).setPopMode(true);
				}
				break;
			}
		}
	}

	@JavascriptInterface
	public void setMaxLength(String keyBoardName, short maxLength) {
		for (int i = 0; i < keyBoards.size(); i++) {
			if (names.get(i).equals(keyBoardName)) {
				keyBoards.get(i).setMaxLength(maxLength);
				break;
			}
		}
	}

	@JavascriptInterface
	public void setMinLength(String keyBoardName, short minLength) {
		for (int i = 0; i < keyBoards.size(); i++) {
			if (names.get(i).equals(keyBoardName)) {
				keyBoards.get(i).setMinLength(minLength);
				break;
			}
		}
	}

	/**
	 * Stores the page function name as the keyboard's tag and installs a listener that calls the
	 * function it is given by loading a javascript: URL. Example: func "onKb", name "pwd", status
	 * "input", length 3 loads javascript:onKb('pwd','input',3).
	 */
	@JavascriptInterface
	public void setStateInterface(String keyBoardName, String function) {
		for (int i = 0; i < keyBoards.size(); i++) {
			if (names.get(i).equals(keyBoardName)) {
				keyBoards.get(i).setTag(function);
				keyBoards.get(i).setStateListener(new CKeyBoardStateInterface() {

					@Override
					public void onStateChanged(String func, String cKeyBoardName, final String status, final int stringLength) {
						webView.loadUrl("javascript:" + func + "(" + "'" + cKeyBoardName + "','" + status + "',"
								+ stringLength + ")");
					}
				});
				break;
			}
		}
	}

	@JavascriptInterface
	public void setZoomOut(String keyBoardName, float XRate, float YRate) {
		for (int i = 0; i < keyBoards.size(); i++) {
			if (names.get(i).equals(keyBoardName)) {
				keyBoards.get(i).setZoomOutScale(XRate, YRate);
				break;
			}
		}
	}

	/**
	 * Returns -1 when no keyboard has this name.
	 */
	@JavascriptInterface
	public short verify(String keyBoardName) {
		for (int i = 0; i < keyBoards.size(); i++) {
			if (names.get(i).equals(keyBoardName)) {
				return keyBoards.get(i).getVerify();
			}
		}
		return -1;
	}
}
