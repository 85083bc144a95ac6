package com.belratix.document.tools;

public class InputCheckUtil {
    /**
     * Returns "" for an acceptable password (6 to 12 characters, letters and digits, both present),
     * otherwise the text to show.
     */
    public static String CheckPwd(String pwd) {
        if (pwd.length() < 6 || pwd.length() > 12) {
            return "密码长度为6到12位";
        }
        if (!pwd.matches("^(?=.*[0-9])(?=.*[a-zA-Z])[0-9a-zA-Z]+$")) {
            return "密码必须包含字母和数字";
        }
        return "";
    }

    /**
     * True when the name holds a character not allowed in a file or folder name.
     */
    public static boolean isSpecialChar(String str) {
        return str.matches(".*[`~!@#$%^&*()+=|{}':;,\\[\\]<>/?\\\\\"！￥…（）【】‘；：”“’。，、？].*");
    }
}
