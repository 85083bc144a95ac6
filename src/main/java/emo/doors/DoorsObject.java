package emo.doors;

/**
 * Stand-in for the engine's DoorsObject (persistent document object base).
 */
public class DoorsObject {

    public int getDoorsObjectType() {
        return 0;
    }

}
