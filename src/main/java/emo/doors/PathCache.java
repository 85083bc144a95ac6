package emo.doors;

/**
 * Something that holds resources until it is disposed (SelectionHandler implements it).
 */
public interface PathCache {
    void dispose();
}
