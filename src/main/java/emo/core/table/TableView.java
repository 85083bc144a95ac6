package emo.core.table;

/**
 * A view that shows a table (SheetView is one): it answers property requests (21: its object mediator).
 */
public interface TableView {

    Object getProperty(int key, Object arg);

}
