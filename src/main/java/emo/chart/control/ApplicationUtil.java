/*
 * fireUndo and repaintMTable do nothing. getViewPort returns null whatever rectangle, mediator or
 * flag it is given.
 */
package emo.chart.control;

/** Stand-in for the engine's ApplicationUtil. */
public class ApplicationUtil {

    public static void fireUndo(Object a0, emo.chart.command.ChartCommand a1, String a2) {
    }

    public static Object getViewPort(com.android.a.a.ad a0, emo.sheet.model.TableMediator a1, boolean a2) {
        return null;
    }

    public static void repaintMTable(emo.sheet.model.BookInfo a0, boolean a1) {
    }
}
