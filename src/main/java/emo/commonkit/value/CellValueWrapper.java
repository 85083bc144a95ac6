package emo.commonkit.value;

/** Stand-in for the engine's CellValueWrapper. */
public class CellValueWrapper {

    public Object unwrap() {
        return null;
    }
}
