package emo.commonkit;

/** Stand-in for the engine's ActiveObjectUtil. */
public class ActiveObjectUtil {

    public static emo.chart.control.VChart getActiveObject(boolean a0, boolean a1) {
        return null;
    }
}
