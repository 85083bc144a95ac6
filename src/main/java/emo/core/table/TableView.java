package emo.core.table;

/**
 * Stand-in for the engine's TableView (table view).
 */
public class TableView {

    public Object getProperty(int a0, Object a1) {
        return null;
    }

}
