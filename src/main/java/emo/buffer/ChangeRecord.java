package emo.buffer;

/** Stand-in for the engine's ChangeRecord. */
public class ChangeRecord {
    /** the book of an external reference ("" for the same book) and its folder */
    public String bookName = "";
    public String bookPath = "";
    public int endColumn;
    public boolean endColumnAbsolute;
    public int endRow;
    public boolean endRowAbsolute;
    public int startColumn;
    public boolean startColumnAbsolute;
    public int startRow;
    public boolean startRowAbsolute;

    public int getEndSheet() {
        return 0;
    }

    public int getStartSheet() {
        return 0;
    }

    public short getType() {
        return 0;
    }
}
