package emo.sheet.shape;

import emo.chart.model.ChartObject;
import emo.core.shape.ObjectModel;
import emo.core.shape.SolidObject;
import emo.doors.DoorsContext;

/**
 * The engine's ObjectMediator (object selection/edit mediator): puts a chart's shape on the sheet, its edit to the
 * sheet's undo; the rest is a stand-in.
 */
public class ObjectMediator {

    public ObjectModel getModel() {
        return null;
    }

    public emo.core.shape.SolidObject[] getSelectedObjects() {
        return null;
    }

    public emo.core.shape.ViewContext getView() {
        return null;
    }

    public void pasteFormatInfo() {}

    public void insertPicture(String a0) {}

    public emo.core.shape.SolidObject[] getSelectedObjectsAndComment(int a0) {
        return null;
    }

    public void deSelectAll() {}

    public void deSelectAll(boolean a0) {}

    /** the chart's shape, put on the active sheet */
    public SolidObject getSolidObject(DoorsContext a0, ChartObject a1) {
        SolidObject solid = new emo.highlight.shape.LockableObject(a0, a1, 1, null);
        fireUndoableEditUpdate(emo.main.MainApp.getInstance().getActiveTable().getActiveSheet().getShapeModel().addObject(solid), null);
        return solid;
    }

    /** deletes the selected objects and returns the edit that undoes it (none: nothing is selected here) */
    public emo.doors.undo.UndoableEdit deleteSelectObjects() {
        return null;
    }

    public SolidObject getSolidObject(ChartObject a0) {
        return null;
    }

    public Object synchronizeState(SolidObject a0) {
        return null;
    }

    /** hands the objects' edit to the open sheet's undo */
    public void fireUndoableEditUpdate(emo.doors.undo.UndoEdit edit, String name) {
        ((emo.ss.action.SheetActionHandler) emo.main.MainApp.getInstance().getApplicationPane()).edited(edit);
    }

    public void setObjectSelected(boolean a0) {
    }

    public Object select(SolidObject a0, boolean a1, boolean a2, boolean a3) {
        return null;
    }

    /** whether the selected objects' borders are being drawn (a drag of objects); false when idle */
    public boolean isDrawBorder() {
        return false;
    }
}
