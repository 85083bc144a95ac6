package emo.ss.model.list.table;

/**
 * Stand-in for the engine's ListTable (model).
 */
public class ListTable {
}
