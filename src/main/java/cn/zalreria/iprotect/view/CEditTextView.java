/*
 * Password field whose visible text is only repeated mask characters, rebuilt from a length
 * reported by the keyboard session. Each instance has its own random session name that the
 * keyboard uses to join the same session. finishInput only drops focus.
 */
package cn.zalreria.iprotect.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import java.util.UUID;

/**
 * 由 CKeyBoardService 的浮动键盘输入的密码框：自己不保存字符，只按键盘会话报告的长度显示掩码。
 * 会话名在创建时生成，键盘按这个名字打开同一个会话。
 */
public class CEditTextView extends EditText {

	/**
	 * A new random UUID is made per instance and never changes for the life of the view.
	 */
	private final String cEditTextName = UUID.randomUUID().toString();
	private String maskStr = "*";

	public CEditTextView(Context context) {
		super(context);
		init();
	}

	public CEditTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public CEditTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		setSingleLine();
		// Characters never come from the system input method.
		setShowSoftInputOnFocus(false);
	}

	/** 键盘会话名 */
	public String getCEditTextName() {
		return cEditTextName;
	}

	/** 按输入长度显示掩码，例如长度3显示 "***" */
	public void updateInputLength(int length) {
		// A length of 0 or less leaves the text empty.
		StringBuilder mask = new StringBuilder();
		for (int i = 0; i < length; i++) {
			mask.append(maskStr);
		}
		setText(mask);
		// Moves the cursor after the last mask character. length() here is the view's text length.
		setSelection(length());
	}

	/** 键盘结束输入：失去焦点 */
	public void finishInput() {
		clearFocus();
	}
}
