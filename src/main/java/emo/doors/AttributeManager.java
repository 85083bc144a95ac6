package emo.doors;

/** Stand-in for the engine's attribute manager of a context: holds its attribute table. */
public class AttributeManager {
    private final SheetAttributeSet attrTable = new SheetAttributeSet();

    public SheetAttributeSet getAttrTable() { return attrTable; }
}
