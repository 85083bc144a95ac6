/*
 * Redeclares clone as a public interface method so that callers can copy implementers.
 */
package emo.doors;

/**
 * Clone-with-context interface.
 */
public interface DoorsCloneable extends Cloneable {

    Object clone();


}
