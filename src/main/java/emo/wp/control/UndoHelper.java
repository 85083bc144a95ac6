package emo.wp.control;

import emo.simpletext.support.zoom.ZoomData;

/** The engine's UndoHelper: no view state is saved around undo, so there is nothing to restore. */
public class UndoHelper {
    /** whether the view's undo manager has an edit to take back or do again */
    public static boolean canRestore(WPEditView view) { return view.getUndoManager() != null && (view.getUndoManager().canUndo() || view.getUndoManager().canRedo()); }
    public static void restore(WPEditView view, ZoomData zoomData, boolean pictureClip) { }
}
