package emo.ss.selection;

import android.view.MotionEvent;

import com.android.a.a.ad;
import com.android.a.a.f_2;

import emo.commonkit.font.Canvas2;
import emo.ss.action.SheetView;

/**
 * Validation drop-down list drawn in the sheet: the list view of a cell with a list validation.
 * Its SheetSelection's button stands at the cell's right edge; a tap on it opens the rule's items
 * under the cell, one a row as high as the cell, and a tap on an item puts it into the cell
 * (SheetSelection.commitInput) and closes the list. A list over cells shows their values and puts
 * the picked cell's value in.
 */
public class ValidationList {

    public static emo.sheet.model.SheetModel sourceSheet;

    private final SheetView view;
    private final emo.sheet.model.SheetModel sheet;
    private final SheetSelection selection;

    /** the drop-down of the cell of the view's sheet */
    public ValidationList(SheetView view, int row, int column) {
        this.view = view;
        sheet = view.getActiveSheet();
        selection = new SheetSelection(new SelectionHost(), view, row, column);
    }

    /** whether this is the drop-down of the cell of the view's sheet */
    public boolean isAt(int row, int column) {
        return sheet == view.getActiveSheet() && selection.anchorRow == row && selection.anchorColumn == column;
    }

    public void paint(Canvas2 a0, int a1) {
        selection.draw(a0, view, a1);
        if (!selection.fillHandle.editPending) return;
        for (int i = 0; i < selection.valueCount; i++) {
            ad b = itemBounds(i);
            a0.setColor(new f_2(255, 255, 255));
            a0.fillRect(b.a, b.b, b.c, b.d);
            a0.setColor(SheetSelection.borderColor);
            a0.drawRect(b.a, b.b, b.c, b.d);
            a0.setColor(new f_2(0, 0, 0));
            a0.drawString(String.valueOf(selection.values.get(3 * i)), b.a + 4, b.b + b.d * 3 / 4);
        }
    }

    /** the bounds of the list's item i in the cell area */
    private ad itemBounds(int i) {
        int h = view.getRowHeight(selection.anchorRow);
        return new ad(view.getColumnX(0, selection.anchorColumn, false), view.getRowY(0, selection.anchorRow, false) + h * (i + 1), selection.getSelectionWidth(), h);
    }

    /**
     * A touch at the point x, y of the cell area: on the button it opens or closes the list, on an
     * item it puts the item into the cell. False when it is not the list's (a touch beside the open
     * list closes it).
     */
    public boolean onTouch(MotionEvent event, int x, int y) {
        if (selection.selectAt(x, y)) {
            sheet.select(view.getSelectBorder().getCurrentRange(), selection.anchorRow, selection.anchorColumn);
            return selection.onTouch(event, selection.anchorColumn, selection.anchorRow, null, null);
        }
        if (!selection.fillHandle.editPending) return false;
        for (int i = 0; i < selection.valueCount; i++) {
            if (itemBounds(i).containsPoint(x, y)) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    selection.fillHandle.finishEdit(false);
                    selection.commitInput(selection.values.get(3 * i), selection.values.get(3 * i + 1), selection.values.get(3 * i + 2));
                    view.invalidate();
                }
                return true;
            }
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) selection.fillHandle.finishEdit(false);
        return false;
    }

    public static int checkInput(SheetView a0, Object a1) {
        return 0;
    }

    /**
     * the items of a list rule, three slots each: the text and, for an item read from a cell, its
     * row and column (null for the rule's own list); empty for other rules
     */
    public static java.util.Vector getItems(emo.sheet.model.SheetModel sheet, int row, int column, emo.ss.model.ValidationRule rule) {
        java.util.Vector items = new java.util.Vector();
        org.apache.poi.ss.usermodel.DataValidationConstraint c = rule == null ? null : rule.getValidation().getValidationConstraint();
        sourceSheet = null;
        if (c != null && c.getValidationType() == org.apache.poi.ss.usermodel.DataValidationConstraint.ValidationType.LIST && c.getExplicitListValues() != null) {
            for (String s : c.getExplicitListValues()) {
                items.add(s);
                items.add(null);
                items.add(null);
            }
        } else if (c != null && c.getValidationType() == org.apache.poi.ss.usermodel.DataValidationConstraint.ValidationType.LIST && c.getFormula1().matches("=?(.+!)?\\$?[A-Za-z]+\\$?\\d+(:\\$?[A-Za-z]+\\$?\\d+)?")) {
            // a list over cells ("$D$1:$D$3", or of another sheet): their shown values, picked from the cells (sourceSheet)
            String f = c.getFormula1().replaceFirst("^=", "");
            int bang = f.lastIndexOf('!');
            sourceSheet = bang < 0 ? null : sheet.getBook().getSheet(f.substring(0, bang).replace("'", ""));
            org.apache.poi.ss.util.CellRangeAddress a = org.apache.poi.ss.util.CellRangeAddress.valueOf(f.substring(bang + 1));
            for (org.apache.poi.ss.util.CellAddress at : a) {
                emo.core.sheet.CellData d = (sourceSheet != null ? sourceSheet : sheet).getCell(at.getRow(), at.getColumn());
                items.add(d == null ? "" : String.valueOf(d.getCellValue()));
                items.add(at.getRow());
                items.add(at.getColumn());
            }
        }
        return items;
    }
}
