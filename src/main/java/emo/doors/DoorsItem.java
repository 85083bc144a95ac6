package emo.doors;

/**
 * Stand-in for the engine's DoorsItem (persistent item).
 */
public class DoorsItem implements Cloneable {


    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }
}
