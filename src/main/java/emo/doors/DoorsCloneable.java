package emo.doors;

/**
 * Clone-with-context interface.
 */
public interface DoorsCloneable {

    Object clone();


}
