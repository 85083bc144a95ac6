/*
 * Shares BeanUtil's font-name array object itself, so element changes show through both.
 */
package emo.ebeans;

/**
 * Constants.
 */
public class FontConstants {
    public static String[] fontNames = BeanUtil.fontNames;
}
