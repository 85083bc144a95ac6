package emo.ss.view.filter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import com.document.office360.base.R;

import java.util.Arrays;
import java.util.TreeSet;
import java.util.Vector;

import emo.commonkit.font.Canvas2;
import emo.resource.filter.FilterStrings;
import emo.sheet.model.SheetModel;
import emo.ss.action.SheetView;
import emo.ss.model.filter.AutoFilterData;
import emo.ss.model.filter.FilterCondition;
import emo.ss.model.filter.FilterTableModel;

/**
 * UI component: the auto-filter buttons of a sheet, a drop-down button on each cell of the
 * filter's first row. A tap on one opens the column's value list (a FilterTableModel of the
 * column's values), whose checked values the column shows, "(All)" to show every row, or the
 * custom condition page: two comparisons joined by and / or. The column's FilterCondition goes
 * into a copy of the sheet's AutoFilterData, set as an edit (SheetModel.setAutoFilter).
 */
public class FilterPanel {

    /** paints the buttons of the active sheet's auto-filter (blue where the column filters) */
    public void paint(Canvas2 g, SheetView view, int region) {
        AutoFilterData f = view.getActiveSheet().getAutoFilter();
        g.translate(-view.getOffsetX(), -view.getOffsetY()); // painted over the scrolled view, the buttons at their cells' places in the sheet
        for (int c = 0; f != null && c <= f.getEndColumn() - f.getStartColumn(); c++) {
            com.android.a.a.ad b = button(view, f.getStartRow(), f.getStartColumn() + c);
            g.setColor(com.android.a.a.f_2.a);
            g.fillRect(b.a, b.b, b.c, b.d);
            g.setColor(f.getFilterValue(c) != 0 ? new com.android.a.a.f_2(0, 0, 255) : com.android.a.a.f_2.f);
            g.drawRect(b.a, b.b, b.c - 1, b.d - 1);
            g.fillPolygon(new int[] {b.a + b.c / 4, b.a + b.c * 3 / 4, b.a + b.c / 2}, new int[] {b.b + b.d / 3, b.b + b.d / 3, b.b + b.d * 2 / 3}, 3);
        }
        g.translate(view.getOffsetX(), view.getOffsetY());
    }

    /** the button at the right of the cell's bottom, in the sheet's coordinates */
    private static com.android.a.a.ad button(SheetView view, int row, int column) {
        com.android.a.a.ad b = view.fillCellRect(new com.android.a.a.ad(), 0, row, column, true);
        int size = Math.min(Math.min(b.c, b.d), 18);
        b.a += b.c - size;
        b.b += b.d - size;
        b.c = b.d = size;
        return b;
    }

    /** a tap at the point of the sheet: on a button, opens its column's value list */
    public boolean click(SheetView view, int x, int y) {
        AutoFilterData f = view.getActiveSheet().getAutoFilter();
        for (int c = 0; f != null && c <= f.getEndColumn() - f.getStartColumn(); c++) {
            com.android.a.a.ad b = button(view, f.getStartRow(), f.getStartColumn() + c);
            if (x >= b.a && x < b.a + b.c && y >= b.b && y < b.b + b.d) {
                showList(view, c);
                return true;
            }
        }
        return false;
    }

    /** the value list of the filter's column i: the column's shown values, checked where it shows them */
    private void showList(final SheetView view, final int i) {
        SheetModel sheet = view.getActiveSheet();
        AutoFilterData f = sheet.getAutoFilter();
        TreeSet<String> shown = new TreeSet<String>();
        for (int r = f.getStartRow() + 1; r <= f.getEndRow(); r++) shown.add(sheet.getCell(r, f.getStartColumn() + i) == null ? "" : String.valueOf(sheet.getCell(r, f.getStartColumn() + i).getCellValue()));
        Vector<Vector<String>> rows = new Vector<Vector<String>>();
        for (String s : shown) rows.add(new Vector<String>(Arrays.asList(s)));
        final FilterTableModel values = new FilterTableModel(rows, new Vector<String>(Arrays.asList(sheet.getCellText(f.getStartRow(), f.getStartColumn() + i))));
        final String[] items = new String[values.getRowCount()];
        final boolean[] checked = new boolean[items.length];
        FilterCondition k = f.getCondition(i);
        for (int r = 0; r < items.length; r++) {
            items[r] = values.getValueAt(r, 0).equals("") ? FilterStrings.blankItem : (String) values.getValueAt(r, 0);
            checked[r] = f.getFilterValue(i) == 0 || k.hasCustom() || Arrays.asList(k.getValues()).contains(values.getValueAt(r, 0));
        }
        new AlertDialog.Builder(view.getContext()).setTitle(values.getColumnName(0))
                .setMultiChoiceItems(items, checked, new DialogInterface.OnMultiChoiceClickListener() {
                    public void onClick(DialogInterface d, int which, boolean on) {
                        checked[which] = on;
                    }
                })
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface d, int which) {
                        Vector<String> taken = new Vector<String>();
                        for (int r = 0; r < items.length; r++) if (checked[r]) taken.add((String) values.getValueAt(r, 0));
                        apply(view, i, taken.size() == items.length ? null : new FilterCondition(false, 10, false, 1, null, false, 0, null, taken.toArray(new String[0])));
                    }
                })
                .setNegativeButton(FilterStrings.allItem, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface d, int which) {
                        apply(view, i, null);
                    }
                })
                .setNeutralButton(FilterStrings.customItem, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface d, int which) {
                        showCustom(view, i);
                    }
                }).show();
    }

    /** the custom condition page of the filter's column i: two comparisons (the second may be left empty) */
    private void showCustom(final SheetView view, final int i) {
        final View page = View.inflate(view.getContext(), R.layout.yozo_ss_filter_custom, null);
        String[] operators = {FilterStrings.compareOperator0, FilterStrings.compareOperator1, FilterStrings.compareOperator2, FilterStrings.compareOperator3,
                FilterStrings.compareOperator4, FilterStrings.compareOperator5, FilterStrings.compareOperator6, FilterStrings.compareOperator7, FilterStrings.compareOperator8,
                FilterStrings.compareOperator9, FilterStrings.compareOperator10, FilterStrings.compareOperator11, FilterStrings.compareOperator12};
        final Spinner op1 = page.findViewById(R.id.yozo_ss_filter_operator1), op2 = page.findViewById(R.id.yozo_ss_filter_operator2);
        op1.setAdapter(new ArrayAdapter<String>(view.getContext(), android.R.layout.simple_spinner_dropdown_item, operators));
        op2.setAdapter(new ArrayAdapter<String>(view.getContext(), android.R.layout.simple_spinner_dropdown_item, operators));
        FilterCondition k = view.getActiveSheet().getAutoFilter().getCondition(i);
        op1.setSelection(k.getCompare1());
        op2.setSelection(k.getCompare2());
        if (k.hasCustom()) {
            ((EditText) page.findViewById(R.id.yozo_ss_filter_value1)).setText(k.getComData1());
            ((EditText) page.findViewById(R.id.yozo_ss_filter_value2)).setText(k.getComData2());
            page.findViewById(k.isAndOrOr() ? R.id.yozo_ss_filter_and : R.id.yozo_ss_filter_or).performClick();
        }
        new AlertDialog.Builder(view.getContext()).setTitle(FilterStrings.customItem).setView(page)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface d, int which) {
                        FilterCondition c = new FilterCondition(false, 10, false, op1.getSelectedItemPosition(), ((EditText) page.findViewById(R.id.yozo_ss_filter_value1)).getText().toString(),
                                ((android.widget.RadioButton) page.findViewById(R.id.yozo_ss_filter_and)).isChecked(), op2.getSelectedItemPosition(),
                                ((EditText) page.findViewById(R.id.yozo_ss_filter_value2)).getText().toString(), null);
                        c.setHasCustom(true);
                        apply(view, i, op1.getSelectedItemPosition() == 0 ? null : c);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null).show();
    }

    /** sets the condition (null: none) on the filter's column i as an edit */
    private static void apply(SheetView view, int i, FilterCondition condition) {
        AutoFilterData f = (AutoFilterData) view.getActiveSheet().getAutoFilter().clone();
        f.getConditions()[i] = condition != null ? condition : new FilterCondition();
        f.setFilterValue(i, condition == null ? 0 : condition.hasCustom() ? 1 : 10);
        view.getEventProcessor().edited(view.getActiveSheet().setAutoFilter(f));
    }
}
