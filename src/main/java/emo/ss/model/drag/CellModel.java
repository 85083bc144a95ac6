package emo.ss.model.drag;

import emo.core.sheet.RangeModel;
import emo.ss.model.pivot.PivotTableInfo;
import emo.ss.model.pivot.field.PivotField;
import java.util.Vector;

/**
 * Stand-in for the engine's CellModel (cell model (pivot drag)): a pivot table laid on the sheet,
 * its definition and the fields in each area.
 */
public class CellModel extends RangeModel {

    private final PivotTableInfo tableInfo = new PivotTableInfo();
    private final DragHelper dragHelper = new DragHelper();
    private final Vector<PivotField> pageFields = new Vector<PivotField>(), rowFields = new Vector<PivotField>(),
            columnFields = new Vector<PivotField>(), dataFields = new Vector<PivotField>();

    public PivotTableInfo getTableInfo() {
        return tableInfo;
    }

    public DragHelper getDragHelper() {
        return dragHelper;
    }

    public Vector<PivotField> getPageFields() {
        return pageFields;
    }

    public Vector<PivotField> getRowFields() {
        return rowFields;
    }

    public Vector<PivotField> getColumnFields() {
        return columnFields;
    }

    public Vector<PivotField> getDataFields() {
        return dataFields;
    }
}
