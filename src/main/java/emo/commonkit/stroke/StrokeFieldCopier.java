/*
 * Offers one step per part of a stroke record (prepare, then writes of bounds, labels, metrics,
 * segments, shapes, styles, transforms and a trailer), each taking a context and an item; every
 * body is empty, so calls leave both unchanged.
 */
package emo.commonkit.stroke;

/** Stand-in for the engine's StrokeFieldCopier. */
public class StrokeFieldCopier {

    /**
     * Prepares nothing, so no write step here depends on it being called first, and any order of
     * calls gives the same result.
     */
    public static void prepare(emo.commonkit.stroke.StrokeContext a0, emo.commonkit.stroke.StrokeItem a1) {
    }

    public static void writeBounds(emo.commonkit.stroke.StrokeContext a0, emo.commonkit.stroke.StrokeItem a1) {
    }

    public static void writeLabels(emo.commonkit.stroke.StrokeContext a0, emo.commonkit.stroke.StrokeItem a1) {
    }

    public static void writeMetrics(emo.commonkit.stroke.StrokeContext a0, emo.commonkit.stroke.StrokeItem a1) {
    }

    public static void writeSegments(emo.commonkit.stroke.StrokeContext a0, emo.commonkit.stroke.StrokeItem a1) {
    }

    public static void writeShapes(emo.commonkit.stroke.StrokeContext a0, emo.commonkit.stroke.StrokeItem a1) {
    }

    public static void writeStyles(emo.commonkit.stroke.StrokeContext a0, emo.commonkit.stroke.StrokeItem a1) {
    }

    public static void writeTrailer(emo.commonkit.stroke.StrokeContext a0, emo.commonkit.stroke.StrokeItem a1) {
    }

    public static void writeTransforms(emo.commonkit.stroke.StrokeContext a0, emo.commonkit.stroke.StrokeItem a1) {
    }
}
