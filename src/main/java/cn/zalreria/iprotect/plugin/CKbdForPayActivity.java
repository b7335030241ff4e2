package cn.zalreria.iprotect.plugin;

import android.content.Intent;

/**
 * 支付密码键盘页（CKeyBoard.startPayActivity 用 startActivityForResult 打开）：完成键返回 RESULT_OK，
 * 结果中 "contentLen" 为输入长度；返回键或关闭命令返回 RESULT_CANCELED。
 */
public class CKbdForPayActivity extends CKbdActivity {

	@Override
	protected void onInputFinished() {
		Intent data = new Intent();
		data.putExtra("contentLen", (int) kbdJni.getContentLen());
		setResult(RESULT_OK, data);
		super.onInputFinished();
	}
}
