package emo.ss.util;

/**
 * Cell/merge navigation helpers.
 */
public class CellRangeUtil {
}
