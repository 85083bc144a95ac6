package com.belratix.document.tools;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtil {
    /**
     * Milliseconds since the epoch, as a decimal string, to "yyyy-MM-dd HH:mm".
     */
    public static String stampToDate3(String millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(Long.parseLong(millis)));
    }
}
