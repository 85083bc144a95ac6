package emo.kernel.sheet;

/**
 * A sheet tab's colour (MainApp only passes null, for "no colour").
 */
public class TabColor {
}
