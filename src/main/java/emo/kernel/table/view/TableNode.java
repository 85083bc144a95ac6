package emo.kernel.table.view;

/** Stand-in for the engine's TableNode. */
public class TableNode {
}
