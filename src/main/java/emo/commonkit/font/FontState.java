/*
 * Cloning uses Object's shallow field copy, and matches returns false for every argument, even the
 * same instance.
 */
package emo.commonkit.font;

/** Stand-in for the engine's FontState. */
public class FontState implements Cloneable {

    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public boolean matches(emo.commonkit.font.FontState a0) {
        return false;
    }
}
