package emo.buffer;

/**
 * The look of a cell as the book gives it (SheetModel.getCellAttribute): its font, colour,
 * alignment, wrap and borders; attrId is its fill (a colour) or null when it has none.
 */
public class CellAttribute implements Cloneable {
    public Object attrId;
    public String formatCode;
    public Object formatSet;
    public int formatType;
    public boolean locked;
    public String fontName = "Arial";
    public float fontSize = 11;
    public boolean bold, italic, underline, strikeout, wrap, number;
    public int color = 0xFF000000;
    /** horizontal 0 general, 1 left, 2 centre, 3 right; vertical 0 top, 1 middle, 2 bottom */
    public int horizontal, vertical = 2;
    /** line widths (0 none) and colours of the top, left, bottom and right borders */
    public int[] borders = new int[4], borderColors = new int[4];

    public boolean hasPaintAttribute() {
        return attrId != null;
    }

    public Object clone() {
        try {
            CellAttribute c = (CellAttribute) super.clone();
            c.borders = borders.clone();
            c.borderColors = borderColors.clone();
            return c;
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }
}
