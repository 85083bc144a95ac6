package emo.core.table.control;

/**
 * Table control.
 */
public interface TableControl {


}
