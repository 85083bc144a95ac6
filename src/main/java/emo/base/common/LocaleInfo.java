package emo.base.common;

/**
 * Value holder.
 */
public class LocaleInfo {

    public static int isChinese;   // if (LocaleInfo.isChinese)

}
