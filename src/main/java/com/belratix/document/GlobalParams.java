package com.belratix.document;

/**
 * Which extra file kinds the file lists accept.
 */
public class GlobalParams {
    public static boolean IS_SHOW_PIC = false;
    public static boolean IS_SUPPORT_TIFF = false;
    public static boolean IS_SUPPORT_RAR_ZIP = false;
}
