package com.cydetia.swing.table;

/**
 * DefaultTableModel.
 */
public class DefaultTableModel {


}
