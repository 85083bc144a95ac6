package emo.simpletext.caret;

/** Stand-in for the engine's manager of sheet tables embedded in text; it holds none. */
public class SheetManager {
    public void disposeSheetTable() { }
}
