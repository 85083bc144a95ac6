/*
 * isChinese is fixed once, at class load, from the default locale's language.
 */
package emo.base.common;

/**
 * Locale facts.
 */
public class LocaleInfo {

    public static boolean isChinese = "zh".equals(java.util.Locale.getDefault().getLanguage());

}
