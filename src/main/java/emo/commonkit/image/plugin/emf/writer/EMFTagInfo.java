/*
 * Holds the values passed to its setters and has no getters.
 */
package emo.commonkit.image.plugin.emf.writer;

/** Stand-in for the engine's EMFTagInfo. */
public class EMFTagInfo {
    private int intValue;
    private int[] intValues;
    private Object object;

    public void setIntValue(int v) {
        intValue = v;
    }

    public void setIntValues(int[] v) {
        intValues = v;
    }

    public void setObject(Object v) {
        object = v;
    }

    /**
     * An Integer argument lands here rather than in setIntValue(int), because Java prefers a match
     * without unboxing, so that value is dropped.
     */
    public void setIntValue(Object v) {
    }
}
