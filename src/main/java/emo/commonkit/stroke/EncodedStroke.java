/*
 * Keeps no state: both constructors ignore their input, and compress and decompress both return
 * null.
 */
package emo.commonkit.stroke;

/** Stand-in for the engine's EncodedStroke. */
public class EncodedStroke {

    public EncodedStroke(Object a0) {
    }

    public emo.commonkit.stroke.EncodedStroke compress() {
        return null;
    }

    public static Object decompress(emo.commonkit.stroke.EncodedStroke a0) {
        return null;
    }

    public EncodedStroke() {
    }
}
