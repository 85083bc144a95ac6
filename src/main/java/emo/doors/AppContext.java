package emo.doors;

/**
 * App/document handles registry.
 */
public class AppContext {

    public static Object getInstance() {
        return null;
    }

}
