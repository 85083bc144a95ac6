/*
 * Both static methods have empty bodies, so calling them changes nothing.
 */
package emo.doors;

/**
 * BinderManager.
 */
public class BinderManager {

    public static void release(BookHandle a0) {}

    public static void clear() {}

}
