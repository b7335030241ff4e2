/*
 * Turns an ID number into the 32-character uppercase hex MD5 digest of its UTF-8 bytes, so equal
 * inputs always encode equally and callers compare the encoded forms.
 */
package com.velrorio.pay.utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 身份证号编码：服务返回的用户身份证号（登录结果 idNo）是这种编码，页面把用户输入的号码编码后与之比较。
 */
public class IdNoEncoder {

    /**
     * 身份证号 UTF-8 字节的 MD5，32位大写十六进制；null 返回 null
     */
    public static String encode(String idNo) {
        if (idNo == null) {
            return null;
        }
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // Bytes are hashed as given, so a trailing lowercase x and an uppercase X give
            // different results.
            byte[] hash = digest.digest(idNo.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder(hash.length * 2);
            for (byte b : hash) {
                // Masking with 0xff stops negative bytes sign-extending; %02X pads, so the byte
                // 0x0A prints as 0A.
                hex.append(String.format("%02X", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            // Every Java platform must support MD5 and UTF-8, so these checked exceptions are
            // rewrapped as unchecked.
            throw new IllegalStateException(e);
        }
    }
}
