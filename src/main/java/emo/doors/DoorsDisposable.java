package emo.doors;

/**
 * Dispose interface.
 */
public interface DoorsDisposable {

    /** releases what the object holds */
    void dispose();


}
