package emo.kit.model;

/**
 * Stand-in for the engine's CellValueBox (cell value holder).
 */
public class CellValueBox {

    public Object getValue() {
        return null;
    }

}
