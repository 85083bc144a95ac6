package emo.ss.beans.formulabar;

/**
 * Cell address converter.
 */
public class AddressConvert {

    // ctor found: Context,SelectionRange,EditorView (src/main/java/emo/simpletext/caret/CopyPasteMenu.java)

    public int getWidth() {
        return 0;
    }

}
