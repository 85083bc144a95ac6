/*
 * Public fields for a range's rows and columns. The absolute flags and sheets are untyped objects.
 */
package emo.buffer;

/** Stand-in for the engine's RangeInfo. */
public class RangeInfo {
    public int endColumn;
    public Object endColumnAbsolute;
    public int endRow;
    public Object endRowAbsolute;
    public Object endSheet;
    public int startColumn;
    public Object startColumnAbsolute;
    public int startRow;
    public Object startRowAbsolute;
    public Object startSheet;
}
