/*
 * Looks up the line view or layout view at a position of an editor; both answer null, so callers
 * must handle no view.
 */
package emo.simpletext.layout;

import emo.core.text.view.ImageSource;
import emo.simpletext.caret.EditorView;

/** Stand-in for the engine's ViewFinder. */
public class ViewFinder {
    public static ImageSource getLineView(EditorView a, long b, boolean c) { return null; }
    public static ImageSource getLayoutView(EditorView a, long b, boolean c) { return null; }
}
