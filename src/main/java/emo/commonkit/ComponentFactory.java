/*
 * Each factory method returns null whatever the name or argument array, so callers get no object
 * from here.
 */
package emo.commonkit;

/** Stand-in for the engine's ComponentFactory. */
public class ComponentFactory {

    public static emo.api.embed.WorkTable create(String a0) {
        return null;
    }

    public static emo.simpletext.caret.ViewState create(String a0, Object[] a1) {
        return null;
    }

    public static emo.kit.text.model.DocumentTracker newInstance(String a0, Object[] a1) {
        return null;
    }
}
