package emo.highlight.stroke;

/** Stand-in for the engine's StrokeUtil: line widths of drawing objects. */
public class StrokeUtil {

    /** the line width (points) kept at row, col of the attribute table; 1 when none is set */
    public static float getLineWidth(emo.doors.SheetAttributeSet attr, int row, int col) {
        return 1F;
    }
}
