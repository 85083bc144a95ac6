/*
 * A split divider bar whose paint call takes a canvas but draws nothing.
 */
package emo.ss.beans.divider;

import emo.commonkit.font.Canvas2;

/**
 * UI component.
 */
public class SplitDividerBar {

    public void paint(Canvas2 a0) {}

}
