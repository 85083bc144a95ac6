package emo.commonkit.stroke;

/** Stand-in for the engine's StrokeParser. */
public class StrokeParser {

    public static Object readNext(emo.commonkit.stroke.StrokeContext a0, emo.commonkit.stroke.StrokeItem a1) {
        return null;
    }
}
