package emo.commonkit;

/** The engine's CommonUtil: a sheet command's batch of edits goes to the open sheet's undo (fireUndoableEdit, postEdit), as a chart's edit does (postUndoEdit); the rest is a stand-in. */
public class CommonUtil {

    /** hands the batch (named a1) to the open sheet's undo */
    public static void fireUndoableEdit(emo.doors.undo.AttributeBatch a0, String a1, Object a2, Object a3, Object a4, Object a5, boolean a6, boolean a7, boolean a8) {
        ((emo.ss.action.SheetActionHandler) emo.main.MainApp.getInstance().getApplicationPane()).edited(a0);
    }

    private static final CommonUtil instance = new CommonUtil();

    public static CommonUtil getInstance() {
        return instance;
    }

    /** clears the sheet edit history; the stand-in keeps none */
    public void reset() {
    }

    public static boolean isClipLocked() {
        return false;
    }

    public static boolean isDirectPrint() {
        return false;
    }

    public static boolean isR1C1Reference() {
        return false;
    }

    /** hands the batch (named a2) to the open sheet's undo */
    public static void postEdit(emo.doors.undo.AttributeBatch a0, emo.sheet.model.BookInfo a1, String a2) {
        ((emo.ss.action.SheetActionHandler) emo.main.MainApp.getInstance().getApplicationPane()).edited(a0);
    }

    public static void postUndo(emo.chart.command.ChartCommand a0, Object a1, String a2) {
    }

    /** hands the chart's edit (named a1) to the open sheet's undo */
    public static void postUndoEdit(emo.chart.undo.ChartUndoEdit a0, String a1, Object a2, Object a3, boolean a4, boolean a5, boolean a6) {
        ((emo.ss.action.SheetActionHandler) emo.main.MainApp.getInstance().getApplicationPane()).edited(a0);
    }

    /** Stand-in: no caches or cell editor are kept here. */
    public void clearCache() {
    }

    public void stopEditing() {
    }

    public void notifySheet(String book, int sheet) {
    }
}
