package emo.table.control;

/**
 * TableUtil.
 */
public class TableUtil {
}
