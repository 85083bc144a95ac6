package emo.ss.cell.edit.caret;

/**
 * Stand-in for the engine's ComplexTextCaret (caret for complex text).
 */
public class ComplexTextCaret {

    // ctor found: EditorView (src/main/java/emo/simpletext/caret/EditViewInstaller.java)

}
