package emo.ss.action;

/**
 * Stand-in for the engine's SheetActionHandler: the sheet pane, holding the SheetView it shows.
 */
public class SheetActionHandler implements emo.main.ApplicationPane {
    private final SheetView view;
    private final emo.doors.BookHandle binder;

    public SheetActionHandler(android.app.Activity activity, emo.doors.BookHandle binder, Object a2, int a3) {
        this.binder = binder;
        this.view = new SheetView(activity);
    }

    /** 266: text wraps in the selected cells (a new sheet's cells don't). */
    private boolean autoWrap;

    public void actionEvent(int eventID, Object param) {
        if (eventID == 266) {
            autoWrap = (Boolean) param;
        }
    }

    public Object getActionValue(int key) {
        return key == 266 ? autoWrap : null;
    }

    public android.view.View getView() {
        return view;
    }

    public void dispose() {
    }

    public boolean unselect() {
        return false;
    }

    /** A tap (no drag) on the selected cell range; the stand-in shows nothing for it. */
    public void onCellTapped(int x, int row, int column, emo.doors.CellRange range) {
    }

}
