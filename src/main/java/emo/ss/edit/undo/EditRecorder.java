package emo.ss.edit.undo;

/**
 * Stand-in for the engine's EditRecorder (edit recorder): counts the edits not recorded because
 * the same one was already there.
 */
public class EditRecorder {

    private static int duplicates;

    public static void onDuplicate() {
        duplicates++;
    }
}
