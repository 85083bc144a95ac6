package com.belratix.document.home.cloud.login;

/**
 * Input checks of the login, register and personal-info screens.
 */
public class LoginUtil {
    /**
     * A mainland mobile number: 11 digits starting with 13 to 19.
     */
    public static boolean isPhoneNumber(String str) {
        return str.matches("^1[3-9]\\d{9}$");
    }

    /**
     * Letters and digits only, both present, 6 to 12 characters.
     */
    public static boolean isLetterDigit(String str) {
        return str.matches("^(?=.*[0-9])(?=.*[a-zA-Z])[0-9a-zA-Z]{6,12}$");
    }

    /**
     * True when the name holds anything but Chinese characters, Latin letters and digits.
     */
    public static boolean isStringFilter(String str) {
        return !str.matches("[\\u4e00-\\u9fa5a-zA-Z0-9]*");
    }
}
