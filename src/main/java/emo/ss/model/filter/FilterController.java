/*
 * Connects a book to a FilterEventHandler: the constructor registers this object as a listener for
 * both the book's table-model changes and its function changes. Filter events, book changes,
 * function changes, dispose and save are each forwarded to the matching handler method; dispose
 * and save pass along the book given at construction. It reports function id 12, its view-status
 * check does nothing, and canOperate always returns null.
 */
package emo.ss.model.filter;

import emo.doors.CellRange;
import emo.doors.undo.AttributeBatch;
import emo.sheet.model.BookInfo;
import emo.kernel.sheet.FilterEvent;
import emo.kernel.sheet.FilterListener;
import emo.sheet.model.SheetModel;
import emo.ss1.BookModel;
import emo.ss1.BookModelListener;
import emo.ss1.FunController;
import emo.ss1.FunListener;

/**
 * 文件名称：FilterController.java<br>
 * 功能说明：筛选控制器<br>
 */
public class FilterController implements FilterListener, BookModelListener, FunListener {
    private FilterEventHandler   controller;
    private BookInfo            table;

    public FilterController(FilterEventHandler controller, BookInfo table) {
        this.controller = controller;
        this.table = table;
        table.addTableModelListener(this);
        table.registerFunListener(this);
    }

    @Override
    public void handleEvent(FilterEvent event) {
        controller.handleFilterEvent(event);
    }

    @Override
    public void bookChanged(BookModel model, AttributeBatch batch) {
        controller.handleBookChanged(model, batch);
    }

    @Override
    public int getFunID() {
        return 12;
    }

    @Override
    public void funChanged(FunController controller, AttributeBatch batch) {
        this.controller.handleFunChanged(controller, batch);
    }

    @Override
    public void dispose() {   
        controller.disposeBook(table);
    }

    @Override
    public void save() {
        controller.saveBook(table);
    }

    @Override
    public void checkViewStatus(SheetModel model, CellRange[] pos, int col, int row) {
    }

    @Override
    public Object canOperate(FunController c, boolean first, int type) {
        return null;
    }

}
