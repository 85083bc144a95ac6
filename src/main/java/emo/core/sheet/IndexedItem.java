package emo.core.sheet;

/**
 * Value holder: an item known by its index in its list.
 */
public interface IndexedItem {

    int getIndex();
}
