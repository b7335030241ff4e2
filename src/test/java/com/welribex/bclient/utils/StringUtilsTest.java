package com.welribex.bclient.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The input checks of registration, sign-in by code and phone binding, and the masked phone number. */
public class StringUtilsTest {

    @Test
    public void mobileNumberIsElevenDigitsStartingWith13To19() {
        assertTrue(StringUtils.isMobileNumber("13800138000"));
        assertTrue(StringUtils.isMobileNumber("19912345678"));
        assertFalse(StringUtils.isMobileNumber("12800138000"));
        assertFalse(StringUtils.isMobileNumber("1380013800"));
        assertFalse(StringUtils.isMobileNumber("138001380001"));
        assertFalse(StringUtils.isMobileNumber("1380013800a"));
    }

    @Test
    public void maskedPhoneKeepsFirstThreeAndLastFourDigits() {
        assertEquals("138****8000", StringUtils.maskPhoneNumber("13800138000"));
        assertEquals("", StringUtils.maskPhoneNumber("1380013800"));
    }

    @Test
    public void passwordIsSixToSixteenLettersDigitsOrAllowedSigns() {
        assertTrue(StringUtils.isPassword("abc123"));
        assertTrue(StringUtils.isPassword("Ab1!@#$%^&*.~xyz"));
        assertFalse(StringUtils.isPassword("abc12"));
        assertFalse(StringUtils.isPassword("abcdefghij1234567"));
        assertFalse(StringUtils.isPassword("abc 123"));
        assertFalse(StringUtils.isPassword("密码123456"));
    }

    @Test
    public void idCardNumberIsFifteenOrEighteenCharactersWithAnOptionalLetterLast() {
        assertTrue(StringUtils.isIdCardNumber("11010519491231002X"));
        assertTrue(StringUtils.isIdCardNumber("110105491231002"));
        assertFalse(StringUtils.isIdCardNumber("1101051949123100"));
        assertFalse(StringUtils.isIdCardNumber("X10105194912310021"));
    }
}
