package emo.table.view;

/**
 * Static helpers.
 */
public class TableViewUtil {
}
