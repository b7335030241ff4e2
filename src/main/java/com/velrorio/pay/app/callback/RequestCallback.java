package com.velrorio.pay.app.callback;

/**
 * PasswordEncryptHelper 加密完成后的回调（在主线程）。
 */
public interface RequestCallback {

    /**
     * @param value 第一个密码框的密文
     * @param extra 第二个密码框的密文，只有一个密码框时为空串
     */
    void onEncryptSuccess(String value, String extra);
}
