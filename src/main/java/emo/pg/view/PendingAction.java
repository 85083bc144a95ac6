/*
 * Holds an editor together with one action id and its arguments; each setAction call replaces the
 * earlier pair.
 */
package emo.pg.view;

public class PendingAction {
    private Object[] args;
    private int actionId;
    private PgEditor handler;

    public PendingAction(PgEditor editor) {
        handler = editor;
    }

    public void setAction(int actionId, Object... args) {
        this.actionId = actionId;
        this.args = args;
    }
}
