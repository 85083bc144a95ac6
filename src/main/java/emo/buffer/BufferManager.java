package emo.buffer;

/** Stand-in for the engine's BufferManager. */
public class BufferManager {

    public static void flush() {
    }
}
