/*
 * readValue returns 0 and writeValue writes nothing, whatever buffer, value or flag each is given.
 */
package emo.commonkit.stroke.codec;

/** Stand-in for the engine's BitCodec. */
public class BitCodec {

    public static int readValue(emo.commonkit.stroke.codec.BitBuffer a0) {
        return 0;
    }

    public static void writeValue(emo.commonkit.stroke.codec.BitBuffer a0, long a1, boolean a2) {
    }
}
