/*
 * Checks the static input rules in LoginUtil and InputCheckUtil. Each test asserts a few accepted
 * values and then loops over rejected ones, passing the rejected value as the assertion message so
 * that a failure names the input that slipped through.
 */
package com.belratix.document.home.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.belratix.document.home.cloud.login.LoginUtil;
import com.belratix.document.tools.InputCheckUtil;

import org.junit.Test;

/** The input rules the login, register, password and profile screens check before sending. */
public class LoginRulesTest {

    @Test
    public void phoneNumberIsElevenDigitsOfAMobileRange() {
        assertTrue(LoginUtil.isPhoneNumber("13812345678"));
        assertTrue(LoginUtil.isPhoneNumber("19912345678"));
        // The rejected set covers a second digit outside the accepted range, a first digit other
        // than 1, ten and twelve digits, a letter, and a space, each at otherwise valid length.
        for (String bad : new String[]{"12812345678", "23812345678", "1381234567", "138123456789", "1381234567a", "138 1234567"}) {
            assertFalse(bad, LoginUtil.isPhoneNumber(bad));
        }
    }

    @Test
    public void registerPasswordHasLettersAndDigitsSixToTwelve() {
        assertTrue(LoginUtil.isLetterDigit("abc123"));
        assertTrue(LoginUtil.isLetterDigit("Abcdef123456"));
        for (String bad : new String[]{"abc12", "abcdef1234567", "abcdefg", "1234567", "abc12!", "abc 123"}) {
            assertFalse(bad, LoginUtil.isLetterDigit(bad));
        }
    }

    @Test
    public void userNameMayHoldOnlyChineseLatinAndDigits() {
        // The sense is inverted: isStringFilter returns true when the name holds a character
        // outside the allowed set, so a good name asserts false.
        assertFalse(LoginUtil.isStringFilter("李雷Li2"));
        for (String bad : new String[]{"Li Lei", "li@x", "李_雷", "name!"}) {
            assertTrue(bad, LoginUtil.isStringFilter(bad));
        }
    }

    @Test
    public void checkPwdPassesAGoodPasswordAndNamesTheFaultOtherwise() {
        // CheckPwd returns an empty string for an accepted password and a non-empty message for
        // each rejected one, so tests compare against "" rather than a boolean.
        assertEquals("", InputCheckUtil.CheckPwd("abc123"));
        assertEquals("", InputCheckUtil.CheckPwd("ABCdef123456"));
        for (String bad : new String[]{"ab12", "abcdef1234567", "abcdefg", "1234567", "abc 123"}) {
            assertNotEquals(bad, "", InputCheckUtil.CheckPwd(bad));
        }
    }
}
