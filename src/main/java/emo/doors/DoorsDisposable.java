package emo.doors;

/**
 * Dispose interface.
 */
public interface DoorsDisposable {


}
