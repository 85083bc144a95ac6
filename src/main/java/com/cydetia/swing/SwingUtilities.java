package com.cydetia.swing;

/**
 * SwingUtilities.
 */
public class SwingUtilities {


}
