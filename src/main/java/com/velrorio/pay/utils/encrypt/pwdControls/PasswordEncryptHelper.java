/*
 * Reads each CEditText's ciphertext in order with one fixed key and calls the RequestCallback only
 * when every field gave one; otherwise it runs the failure path once and stops.
 */
package com.velrorio.pay.utils.encrypt.pwdControls;

import android.content.Context;
import android.util.Log;
import android.widget.Button;

import cn.zalreria.iprotect.plugin.CEditText;

import com.mr.http.util.ToastUtils;
import com.velrorio.pay.R;
import com.velrorio.pay.app.callback.RequestCallback;

/**
 * 取出安全输入框的密文交给 RequestCallback。任一输入框取不到密文时提示、清空输入框并恢复按钮。
 */
public class PasswordEncryptHelper {

    /** 加密密码用的密钥 */
    static final String CIPHER_KEY = "LKL_PAY_PWD";

    private final RequestCallback callback;
    private final Context context;
    private final String logTag;
    private final Button button;

    /**
     * @param callback 接收密文
     * @param context  页面
     * @param logTag   日志标签
     * @param button   提交按钮，失败时恢复可点
     */
    public PasswordEncryptHelper(RequestCallback callback, Context context, String logTag, Button button) {
        this.callback = callback;
        this.context = context;
        this.logTag = logTag;
        this.button = button;
    }

    /**
     * 第一个输入框的密文作为 value，第二个（有的话）作为 extra。
     */
    public void encrypt(CEditText... fields) {
        String[] ciphers = new String[fields.length];
        for (int i = 0; i < fields.length; i++) {
            ciphers[i] = fields[i].getEncryptedText(CIPHER_KEY);
            // Null and empty count alike, and fields after the failing one are never read.
            if (ciphers[i] == null || ciphers[i].length() == 0) {
                Log.w(logTag, "password field " + i + " gave no cipher");
                // Clears every field passed, including ones that already gave a cipher, so the
                // user re-enters all of them.
                fail(fields);
                return;
            }
        }
        // At least one field is required, since ciphers[0] is read unconditionally and an empty
        // call throws ArrayIndexOutOfBoundsException; with one field extra is "", and ciphers from
        // a third field on are dropped.
        callback.onEncryptSuccess(ciphers[0], ciphers.length > 1 ? ciphers[1] : "");
    }

    private void fail(CEditText... fields) {
        for (CEditText field : fields) {
            field.clear();
        }
        ToastUtils.show(context, "密码加密失败，请重新输入");
        // The button is optional; with null only the fields and the toast are handled.
        if (button != null) {
            button.setEnabled(true);
            button.setBackgroundResource(R.drawable.lkl_bg_corner_lkl_blue);
        }
    }
}
