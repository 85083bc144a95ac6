package emo.util.unit;

/**
 * Length conversions for size fields: stored and internal lengths are points, shown lengths
 * centimetres.
 */
public class UnitUtil {
    /** centimetres of a stored length */
    public static double toDisplay(double stored) { return stored * 2.54 / 72; }

    /** points of a length shown in centimetres */
    public static double toInternal(double cm) { return cm * 72 / 2.54; }

    /** the stored form of an internal length (both are points) */
    public static double toStored(double internal) { return internal; }
}
