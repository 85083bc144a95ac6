package emo.wp.control;

import emo.simpletext.support.zoom.ZoomData;

/** Stand-in for the engine's UndoHelper: no view state is saved around undo, so there is nothing to restore. */
public class UndoHelper {
    public static boolean canRestore(WPEditView view) { return false; }
    public static void restore(WPEditView view, ZoomData zoomData, boolean pictureClip) { }
}
