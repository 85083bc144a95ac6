/*
 * Reports an empty buffer: length and position are 0, getData is null, the constructor argument is
 * ignored and release does nothing.
 */
package emo.commonkit.stroke.codec;

/** Stand-in for the engine's BitBuffer. */
public class BitBuffer {

    public BitBuffer(Object a0) {
    }

    public Object getData() {
        return null;
    }

    public boolean isAtEnd() {
        return false;
    }

    public int length() {
        return 0;
    }

    public int position() {
        return 0;
    }

    public void release() {
    }

    public BitBuffer() {
    }
}
