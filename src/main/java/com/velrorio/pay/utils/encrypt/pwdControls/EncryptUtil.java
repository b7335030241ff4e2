/*
 * Sets up a CEditText secure input through a CEditTextAttrSet and returns the plugin's own init
 * result. The numeric flag picks a digits-only number keyboard with fixed length, or a mixed
 * keyboard. initPlugin and initPasswordEdit only forward to bind.
 */
package com.velrorio.pay.utils.encrypt.pwdControls;

import cn.zalreria.iprotect.plugin.CEditText;
import cn.zalreria.iprotect.plugin.CEditTextAttrSet;

/**
 * 初始化安全密码输入框：数字密码用数字键盘且长度固定，其他密码用字母数字键盘。
 */
public class EncryptUtil {

    /** 登录密码的最短长度 */
    private static final short MIN_LOGIN_PWD_LENGTH = 6;

    /**
     * @param field     安全输入框
     * @param title     键盘会话名
     * @param numeric   true 为数字密码（如6位支付密码）
     * @param maxLength 最大长度
     * @return 初始化是否成功
     */
    public boolean bind(CEditText field, String title, boolean numeric, int maxLength) {
        CEditTextAttrSet attrSet = new CEditTextAttrSet();
        attrSet.title = title;
        // Narrowed to short, so only values up to 32767 keep their meaning.
        attrSet.maxLength = (short) maxLength;
        if (numeric) {
            attrSet.softkbdType = CEditTextAttrSet.SOFTKBD_TYPE_NUMBER;
            attrSet.charFilter = "[0-9]+";
            // Minimum equals maximum, so with maxLength 6 exactly six digits are required.
            attrSet.minLength = (short) maxLength;
        } else {
            attrSet.softkbdType = CEditTextAttrSet.SOFTKBD_TYPE_MIXED;
            // Caps the minimum at maxLength: 20 gives 6, while 4 gives 4, so the minimum never
            // exceeds the maximum.
            attrSet.minLength = (short) Math.min(MIN_LOGIN_PWD_LENGTH, maxLength);
        }
        attrSet.clearOnFocus = true;
        return field.init(attrSet);
    }

    /** 同 bind */
    public boolean initPlugin(CEditText field, String title, boolean numeric, int maxLength) {
        return bind(field, title, numeric, maxLength);
    }

    /** 同 bind */
    public boolean initPasswordEdit(CEditText field, String title, boolean numeric, int maxLength) {
        return bind(field, title, numeric, maxLength);
    }
}
