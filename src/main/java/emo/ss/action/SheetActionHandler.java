package emo.ss.action;

import android.widget.EditText;

import java.util.Vector;

import emo.buffer.CellAttribute;
import emo.doors.CellRange;
import emo.doors.undo.EditAction;
import emo.main.MainApp;
import emo.sheet.model.SheetModel;
import emo.ss.beans.formulabar.FormulaBarViewInteractive;
import emo.ss.undo.SheetUndoManager;
import emo.ss.util.CellRangeUtil;

/**
 * The sheet pane: shows the binder's book in its SheetView and carries out the sheet panel's
 * actions on it: cell edits from the formula bar, the delete of the selected cells, a function put
 * into the edited cell, undo and redo (SheetUndoManager), the formula bar shown or hidden, the
 * selection's font, colour, fill, alignment, wrap, merge and number format (NumFormatBuilder), the auto-filter, cells inserted and deleted, the rows' heights and columns' widths (set or fitted), pictures and shapes inserted (ObjectMediator), the selected one turned, put in another layer, its text aligned and its margins set (SheetMediator), find and replace (59, 61-64); and answers the values the option pages read from the active cell and sheet.
 */
public class SheetActionHandler implements emo.main.ApplicationPane, emo.ss.model.filter.FilterEventHandler {
    private final SheetView view;
    private final emo.doors.BookHandle binder;
    private final SheetUndoManager undo = new SheetUndoManager();

    public SheetActionHandler(android.app.Activity activity, emo.doors.BookHandle binder, Object a2, int a3) {
        this.binder = binder;
        this.view = new SheetView(activity);
        view.setEventProcessor(this);
        view.setBook(binder.getBookInfo());
        new emo.ss.model.filter.FilterController(this, binder.getBookInfo());
    }

    /** a sheet's auto-filter changed (an edit, its undo or redo): its rows and buttons are painted again */
    public void handleFilterEvent(emo.kernel.sheet.FilterEvent event) {
        view.postInvalidate();
    }

    public void handleBookChanged(emo.ss1.BookModel model, emo.doors.undo.AttributeBatch batch) {
    }

    public void handleFunChanged(emo.ss1.FunController controller, emo.doors.undo.AttributeBatch batch) {
    }

    public void disposeBook(emo.sheet.model.BookInfo table) {
    }

    public void saveBook(emo.sheet.model.BookInfo table) {
    }

    private FormulaBarViewInteractive bar() {
        return MainApp.getInstance().getMainControl().getFormulaBar().getFormulaBarViewInteractive();
    }

    /** shows the active cell's content in the formula bar */
    void showActiveCell() {
        if (!view.isEditing() && MainApp.getInstance() != null && MainApp.getInstance().getMainControl().getFormulaBar() != null) {
            bar().getEditText().setText(view.getActiveCellText());
        }
    }

    /** the edit of the active cell starts in the formula bar */
    void startEdit() {
        bar().setVisible(true);
        bar().getEditText().requestFocus();
        bar().getEditText().setSelection(bar().getEditText().length());
    }

    /** the edit of a text box's text starts in the formula bar, which shows its text */
    void editBox(Object box) {
        bar().getEditText().setText(emo.sheet.shape.ObjectMediator.text(box));
        startEdit();
    }

    /** puts the text into the text box (its POI shape) as an edit that can be undone */
    void setBoxText(final Object box, final String text) {
        final String old = emo.sheet.shape.ObjectMediator.text(box);
        if (text.equals(old)) return;
        emo.sheet.shape.ObjectMediator.setText(box, text);
        view.getModel().recalculate();
        edited(new EditAction() {
            public void undo() { emo.sheet.shape.ObjectMediator.setText(box, old); view.getModel().recalculate(); }
            public void redo() { emo.sheet.shape.ObjectMediator.setText(box, text); view.getModel().recalculate(); }
        });
    }

    /** the text typed in the formula bar */
    String getEditText() {
        return bar().getEditText().getText().toString();
    }

    /** puts the text into the cell as an edit that can be undone; false (and a message) for a formula that cannot be read */
    boolean setCellText(SheetModel sheet, int row, int column, String text) {
        try {
            if (!text.equals(sheet.getCellText(row, column))) edited(sheet.setCellText(row, column, text));
            return true;
        } catch (org.apache.poi.ss.formula.FormulaParseException e) {
            emo.message.MessageHelper.showMessage(emo.resource.calc.ErrorMessages.error1);
            return false;
        }
    }

    /** keeps the edit for undo and shows its result */
    public void edited(EditAction edit) {
        undo.addEdit(edit);
        view.postInvalidate();
    }

    /** puts the function into the edited cell's formula at the cursor (a new edit starts a formula) */
    private void insertFunction(String name) {
        if (!view.isEditing()) view.prepareInput();
        EditText e = bar().getEditText();
        if (!e.getText().toString().startsWith("=")) e.setText("=");
        int at = e.getText().toString().equals("=") ? 1 : Math.max(1, e.getSelectionStart());
        e.getText().insert(at, name + "()");
        e.setSelection(at + name.length() + 1);
    }

    /** the font actions (sorted) and the font property each sets */
    private static final int[] FONT_ACTIONS = {47, 48, 50, 51, 52, 54, 114};
    private static final String[] FONT_PROPERTIES = {"bold", "italic", "strikeout", "underline", "color", "name", "height"};

    private CellRange selection() {
        CellRange r = view.getSelectBorder().getCurrentRange();
        return r != null ? r : new CellRange(view.getActiveRow(), view.getActiveColumn(), view.getActiveRow(), view.getActiveColumn());
    }

    /** the sheet's mediator of its pictures and shapes */
    private emo.sheet.shape.SheetMediator shapes() {
        return (emo.sheet.shape.SheetMediator) view.getMediator();
    }

    public void actionEvent(int eventID, Object param) {
        SheetModel sheet = view.getActiveSheet();
        CellRange r = selection();
        sheet.select(r, view.getActiveRow(), view.getActiveColumn());
        switch (eventID) {
            case 29:
            case 30:
                if (eventID == 29 ? undo.undo() : undo.redo()) {
                    view.postInvalidate();
                    showActiveCell();
                }
                break;
            case 263:
                insertFunction((String) param);
                break;
            case 266:
                edited(sheet.setStyle(r, org.apache.poi.ss.util.CellUtil.WRAP_TEXT, param));
                break;
            case 47:
            case 48:
            case 50:
            case 51:
            case 52:
            case 54:
            case 114:
                edited(sheet.setStyle(r, FONT_PROPERTIES[java.util.Arrays.binarySearch(FONT_ACTIONS, eventID)], param));
                break;
            case 212:
                edited(sheet.setStyle(r, "fill", param));
                break;
            case 39:
            case 40:
            case 41:
                edited(sheet.setStyle(r, org.apache.poi.ss.util.CellUtil.ALIGNMENT, org.apache.poi.ss.usermodel.HorizontalAlignment.values()[eventID == 40 ? 1 : eventID == 39 ? 2 : 3]));
                break;
            case 111:
            case 112:
            case 113:
                edited(sheet.setStyle(r, org.apache.poi.ss.util.CellUtil.VERTICAL_ALIGNMENT, org.apache.poi.ss.usermodel.VerticalAlignment.values()[eventID - 111]));
                break;
            case 205:
            case 206:
            case 209:
            case 210:
                edited(sheet.insert(eventID % 2 == 1, eventID % 2 == 1 ? r.getStartRow() : r.getStartColumn(), (eventID < 209 ? 1 : -1)
                        * (eventID % 2 == 1 ? r.getEndRow() - r.getStartRow() + 1 : r.getEndColumn() - r.getStartColumn() + 1)));
                break;
            case 203:
            case 204:
            case 207:
            case 208:
                // insert cells shifting right (203) or down (204), delete cells shifting left (207) or up (208), as many as selected
                edited(sheet.shiftCells(r, eventID % 2 == 0, (eventID < 207 ? 1 : -1)
                        * (eventID % 2 == 0 ? r.getEndRow() - r.getStartRow() + 1 : r.getEndColumn() - r.getStartColumn() + 1)));
                break;
            case 132: {
                // the border page's lines: 0 all, 1 outside, 2 inside, 3 none, 4-7 top, bottom, left, right, 8 and 9 the inside
                // horizontal and vertical ones (the slanted ones are not kept), in the colour (RGB) and the line (style id, width
                // in points) given, as one edit
                Object[] p = (Object[]) param;
                int type = (Integer) p[0], t = r.getStartRow(), l = r.getStartColumn(), b = r.getEndRow(), e = r.getEndColumn();
                org.apache.poi.ss.usermodel.BorderStyle line = type == 3 ? org.apache.poi.ss.usermodel.BorderStyle.NONE : lineStyle((Integer) p[2], ((Number) p[3]).floatValue());
                boolean all = type == 0 || type == 3;
                java.util.List<Object[]> sides = new java.util.ArrayList<Object[]>();
                if (all || type == 1 || type == 4) sides.add(new Object[] {all ? r : new CellRange(t, l, t, e), org.apache.poi.ss.util.CellUtil.BORDER_TOP, org.apache.poi.ss.util.CellUtil.TOP_BORDER_COLOR});
                if (all || type == 1 || type == 5) sides.add(new Object[] {all ? r : new CellRange(b, l, b, e), org.apache.poi.ss.util.CellUtil.BORDER_BOTTOM, org.apache.poi.ss.util.CellUtil.BOTTOM_BORDER_COLOR});
                if (all || type == 1 || type == 6) sides.add(new Object[] {all ? r : new CellRange(t, l, b, l), org.apache.poi.ss.util.CellUtil.BORDER_LEFT, org.apache.poi.ss.util.CellUtil.LEFT_BORDER_COLOR});
                if (all || type == 1 || type == 7) sides.add(new Object[] {all ? r : new CellRange(t, e, b, e), org.apache.poi.ss.util.CellUtil.BORDER_RIGHT, org.apache.poi.ss.util.CellUtil.RIGHT_BORDER_COLOR});
                if ((type == 2 || type == 8) && b > t) sides.add(new Object[] {new CellRange(t, l, b - 1, e), org.apache.poi.ss.util.CellUtil.BORDER_BOTTOM, org.apache.poi.ss.util.CellUtil.BOTTOM_BORDER_COLOR});
                if ((type == 2 || type == 9) && e > l) sides.add(new Object[] {new CellRange(t, l, b, e - 1), org.apache.poi.ss.util.CellUtil.BORDER_RIGHT, org.apache.poi.ss.util.CellUtil.RIGHT_BORDER_COLOR});
                emo.doors.undo.AttributeBatch edits = new emo.doors.undo.AttributeBatch();
                for (Object[] side : sides) {
                    edits.addEdit(sheet.setStyle((CellRange) side[0], (String) side[1], line));
                    if (type != 3) edits.addEdit(sheet.setStyle((CellRange) side[0], (String) side[2], sheet.getBook().color((Integer) p[1])));
                }
                edits.end();
                edited(edits);
                break;
            }
            case 116: {
                // format as table (a style number): the range's (a single cell's: the used range's) first row in the style's
                // header fill, every second row after it in its band fill, the rows between unfilled, as one edit
                int[] colors = emo.core.model.table.TableAttr.getStyleColors((Integer) param);
                CellRange a = r.getStartRow() == r.getEndRow() && r.getStartColumn() == r.getEndColumn() ? sheet.getUsedRange() : r;
                if (colors == null) break;
                emo.doors.undo.AttributeBatch edits = new emo.doors.undo.AttributeBatch();
                for (int i = a.getStartRow(); i <= a.getEndRow(); i++) {
                    CellRange row = new CellRange(i, a.getStartColumn(), i, a.getEndColumn());
                    int k = i - a.getStartRow();
                    edits.addEdit(k > 0 && k % 2 == 0 ? sheet.setStyle(row, org.apache.poi.ss.util.CellUtil.FILL_PATTERN, org.apache.poi.ss.usermodel.FillPatternType.NO_FILL)
                            : sheet.setStyle(row, "fill", 0xFF000000 | colors[k == 0 ? 0 : 1]));
                }
                edits.end();
                edited(edits);
                break;
            }
            case 126:
            case 139:
                // the View tab sends true to hide them
                if (eventID == 126) sheet.getPoiSheet().setDisplayGridlines(!(Boolean) param);
                else sheet.getPoiSheet().setDisplayRowColHeadings(!(Boolean) param);
                sheet.getBook().recalculate();
                view.invalidate();
                break;
            case 323:
            case 324:
                edited(sheet.sort(r, view.getActiveColumn(), eventID == 323));
                break;
            case 13:
            case 248: {
                // a pinch's zoom in percent (MainApp's scale helper); the View tab's zoom origin: 100 %
                float z = eventID == 13 ? ((Number) param).floatValue() / 100 : 1;
                view.setScale(z, z);
                view.postInvalidate();
                break;
            }
            case 319:
            case 320:
            case 321:
            case 322: {
                // freeze (at the active cell, or unfreeze when frozen), the first row, the first column, unfreeze
                org.apache.poi.ss.usermodel.Sheet s = sheet.getPoiSheet();
                boolean off = eventID == 322 || eventID == 319 && s.getPaneInformation() != null && s.getPaneInformation().isFreezePane();
                s.createFreezePane(off ? 0 : eventID == 319 ? view.getActiveColumn() : eventID == 321 ? 1 : 0, off ? 0 : eventID == 319 ? view.getActiveRow() : eventID == 320 ? 1 : 0);
                sheet.getBook().recalculate();
                view.invalidate();
                break;
            }
            case 264:
                edited(sheet.setMerged(r, (Boolean) param));
                break;
            case 330:
            case 331:
                // the cell size dialog's row height or column width in pixels (0 hides them) for the selected rows or columns
                // (whole columns: the rows in use)
                edited(eventID == 330 ? sheet.resize(true, r.getStartRow(), Math.min(r.getEndRow(), Math.max(r.getStartRow(), sheet.getUsedRange().getEndRow())), (Integer) param)
                        : sheet.resize(false, r.getStartColumn(), r.getEndColumn(), (Integer) param));
                break;
            case 328:
            case 329: {
                // the selected columns' width (329: rows' height) fitted to their cells' values as painted, in the used range, as one edit
                boolean rows = eventID == 329;
                CellRange used = sheet.getUsedRange();
                emo.doors.undo.AttributeBatch edits = new emo.doors.undo.AttributeBatch();
                for (int i = rows ? r.getStartRow() : r.getStartColumn(); i <= Math.min(rows ? r.getEndRow() : r.getEndColumn(), rows ? used.getEndRow() : used.getEndColumn()); i++) {
                    int size = 0;
                    for (int j = 0; j <= (rows ? used.getEndColumn() : used.getEndRow()); j++) {
                        int[] s = emo.ss.render.cell.CellTextPainter.measure(sheet, rows ? i : j, rows ? j : i, sheet.getColumnWidth(rows ? j : i));
                        if (s != null) size = Math.max(size, s[rows ? 1 : 0]);
                    }
                    if (size > 0) edits.addEdit(sheet.resize(rows, i, i, size));
                }
                edits.end();
                edited(edits);
                break;
            }
            case 410: {
                // the View tab's filter: on over the selection (a single cell: the used range), or off
                CellRange a = r.getStartRow() == r.getEndRow() && r.getStartColumn() == r.getEndColumn() ? sheet.getUsedRange() : r;
                edited(sheet.setAutoFilter(sheet.getAutoFilter() != null ? null : new emo.ss.model.filter.AutoFilterData(a.getStartRow(), a.getEndRow(), a.getStartColumn(), a.getEndColumn(), null, null)));
                break;
            }
            case 36:
                emo.chart.control.ChartControl.addChart((int[]) param);
                break;
            case 213:
                new emo.sheet.shape.ObjectMediator().insertPicture((String) param);
                break;
            case 33:
                new emo.sheet.shape.ObjectMediator().addNewShape(((int[]) param)[0], ((int[]) param)[1]);
                break;
            case 471:
                shapes().rotateObject90Degree();
                break;
            case 109:
                shapes().graphicsSetLayer((Integer) param);
                break;
            case 500:
            case 501:
                shapes().paraAlign_TextBox(eventID == 500, (Integer) param);
                break;
            case 222: {
                float[] m = (float[]) param;
                shapes().method_formatTextMargin(m[0], m[1], m[2], m[3]);
                break;
            }
            case 145:
                emo.chart.control.ChartControl.setChartType((int[]) param);
                break;
            case 146:
                emo.chart.control.ChartControl.setTitleVisible(0, (Boolean) param);
                break;
            case 147:
                emo.chart.control.ChartControl.setTitleContent(0, (String) param);
                break;
            case 148:
                emo.chart.control.ChartControl.setLegendVisible((Boolean) param);
                break;
            case 149:
                emo.chart.control.ChartControl.setLegendPos((Integer) param);
                break;
            case 151:
                emo.chart.control.ChartControl.setChartDataLabel((Boolean) param);
                break;
            case 154:
            case 162:
                emo.chart.control.ChartControl.setTickMarkVisble(eventID == 162, (Boolean) param);
                break;
            case 156:
            case 164:
                emo.chart.control.ChartControl.setMajorGridLineVisble(eventID == 164, (Boolean) param);
                break;
            case 157:
            case 165:
                emo.chart.control.ChartControl.setMinorGridLineVisble(eventID == 165, (Boolean) param);
                break;
            case 158:
            case 166:
                emo.chart.control.ChartControl.setMajorTickVisble(eventID == 166, (Boolean) param);
                break;
            case 159:
            case 167:
                emo.chart.control.ChartControl.setMinorTickVisble(eventID == 167, (Boolean) param);
                break;
            case 161:
            case 169:
                emo.chart.control.ChartControl.setAxisVisible(eventID == 169, (Boolean) param);
                break;
            case 479:
                emo.chart.control.ChartControl.setRowOrColumn(true);
                break;
            case 481:
                emo.chart.control.ChartControl.setChartStyle((Integer) param);
                break;
            case 482:
                emo.chart.control.ChartControl.setChartColor((Integer) param);
                break;
            default:
                if (eventID >= 173 && eventID <= 201) emo.sheetformat.NumFormatBuilder.instance.applyFormat(sheet.getBook(), eventID, param);
                break;
            case 325:
                // the selected cells; none while an object is selected (the cell kept under it is not the user's choice)
                if (!Integer.valueOf(2).equals(param) && sheet.getShapeModel().getCurrentObjects() == null) {
                    edited(sheet.clearArea(r.getStartRow(), r.getStartColumn(), r.getEndRow() - r.getStartRow() + 1, r.getEndColumn() - r.getStartColumn() + 1));
                    showActiveCell();
                }
                break;
            case 478:
                bar().setVisible((Boolean) param);
                break;
            case 497:
                // the keyboard's usable height: the active (edited) cell kept in the part of the view it leaves shown
                view.setShownHeight((Integer) param);
                break;
            case 59:
                find(sheet, (Object[]) param);
                break;
            case 61:
            case 62:
                // the next (previous) match, round the sheet
                if (found.isEmpty()) emo.message.MessageHelper.show("w10064");
                else showFound((foundAt + (eventID == 61 ? 1 : found.size() - 1)) % found.size());
                break;
            case 63:
            case 64: {
                // the shown match (63) or every match (64) replaced, as one edit; the find bar counts them again
                Object[] p = (Object[]) param;
                emo.doors.undo.AttributeBatch edits = new emo.doors.undo.AttributeBatch();
                for (int i = eventID == 63 ? Math.max(0, foundAt) : 0; i < (eventID == 63 ? Math.min(found.size(), Math.max(0, foundAt) + 1) : found.size()); i++) {
                    CellRange c = found.get(i);
                    String text = sheet.getCellText(c.getStartRow(), c.getStartColumn());
                    String to = (Boolean) p[1] ? (String) p[3] : java.util.regex.Pattern.compile(java.util.regex.Pattern.quote((String) p[2]), (Boolean) p[0] ? 0
                            : java.util.regex.Pattern.CASE_INSENSITIVE | java.util.regex.Pattern.UNICODE_CASE).matcher(text).replaceAll(java.util.regex.Matcher.quoteReplacement((String) p[3]));
                    if (matches(text, p)) edits.addEdit(sheet.setCellText(c.getStartRow(), c.getStartColumn(), to));
                }
                edits.end();
                if (found.isEmpty()) emo.message.MessageHelper.show("w10064");
                else edited(edits);
                showActiveCell();
                break;
            }
        }
    }

    /** the matches of the last find, cell by cell, and the one shown (-1: none yet) */
    private final java.util.List<CellRange> found = new java.util.ArrayList<CellRange>();
    private int foundAt = -1;

    /**
     * Finds the cells of the active sheet whose text as typed holds the text (p: match case, the
     * whole cell, the text, a new search), row by row: all are highlighted, the first (after a
     * replace, the one at the same place) shown; a new search that finds none says so.
     */
    private void find(SheetModel sheet, Object[] p) {
        int at = (Boolean) p[3] ? 0 : Math.max(0, foundAt);
        found.clear();
        CellRange used = sheet.getUsedRange();
        for (int r = 0; r <= used.getEndRow(); r++) {
            for (int c = 0; c <= used.getEndColumn(); c++) {
                if (matches(sheet.getCellText(r, c), p)) found.add(new CellRange(r, c, r, c));
            }
        }
        foundAt = -1;
        if (!found.isEmpty()) showFound(Math.min(at, found.size() - 1));
        else if ((Boolean) p[3]) emo.message.MessageHelper.show("w10064");
    }

    private static boolean matches(String text, Object[] p) {
        String t = (Boolean) p[0] ? text : text.toLowerCase(), f = (Boolean) p[0] ? (String) p[2] : ((String) p[2]).toLowerCase();
        return f.length() > 0 && ((Boolean) p[1] ? t.equals(f) : t.contains(f));
    }

    /** highlights the matches with the one at index active and scrolls to it */
    private void showFound(int index) {
        // an edit in the formula bar ends first, as a tap on another cell ends it
        if (view.isEditing() && !view.stopCellEditing(view.getEditingRow(), view.getEditingColumn(), false)) return;
        foundAt = index;
        view.getSelectBorder().selectRangeByIndex(new Vector<CellRange>(found), index, true);
        view.scrollToCell(0, found.get(index).getStartRow(), found.get(index).getStartColumn());
        showActiveCell();
        view.invalidate();
    }

    public Object getActionValue(int key) {
        SheetModel sheet = view.getActiveSheet();
        CellAttribute a = sheet.getCellAttribute(view.getActiveRow(), view.getActiveColumn());
        switch (key) {
            case 13:
                return Math.round(view.getZoom() * 100);
            case 59:
                return found.size();
            case 212:
                return a.attrId instanceof com.android.a.a.f_2 ? Integer.valueOf(((com.android.a.a.f_2) a.attrId).getRGB()) : null;
            case 218:
                return view.isEditing() ? 1 : 0;
            case 145:
                return new int[]{emo.chart.control.ChartControl.getChartType(), emo.chart.control.ChartControl.getChartSubType()};
            case 146:
                return emo.chart.control.ChartControl.isTitleVisible();
            case 147:
                return emo.chart.control.ChartControl.getTitleContent();
            case 148:
                return emo.chart.control.ChartControl.isLegendVisible();
            case 149:
                return emo.chart.control.ChartControl.getLegendPos();
            case 151:
                return emo.chart.control.ChartControl.isChartDataLabelVisible();
            case 154:
            case 162:
                return emo.chart.control.ChartControl.isTickMarkVisible(key == 162);
            case 156:
            case 164:
                return emo.chart.control.ChartControl.isMajorGridLineVisible(key == 164);
            case 157:
            case 165:
                return emo.chart.control.ChartControl.isMinorGridLineVisible(key == 165);
            case 158:
            case 166:
                return emo.chart.control.ChartControl.isMajorTickVisible(key == 166);
            case 159:
            case 167:
                return emo.chart.control.ChartControl.isMinorTickVisible(key == 167);
            case 161:
            case 169:
                return emo.chart.control.ChartControl.isAxisVisible(key == 169);
            case 481:
                return emo.chart.control.ChartControl.getChartStyleMenuId();
            case 482:
                return emo.chart.control.ChartControl.getChartColor();
            case 264:
                return CellRangeUtil.isMergedCell(sheet, selection()) ? 1 : 0;
            case 266:
                return a.wrap;
            case 270: {
                Vector<Object> v = new Vector<Object>();
                v.add(a.fontSize);
                v.add(a.fontName);
                v.add(a.color);
                v.add(null);
                v.add(null);
                v.add(null);
                v.add(null);
                v.add(a.bold);
                v.add(a.italic);
                v.add(a.strikeout);
                v.add(a.strikeout ? 1 : 0);
                v.add(a.underline);
                v.add(a.underline ? 1 : 0);
                v.add(a.horizontal);
                v.add(a.vertical);
                return v;
            }
            case 271:
                return (sheet.getPoiSheet().isDisplayGridlines() ? 0 : 1 << 24) | (sheet.getPoiSheet().isDisplayRowColHeadings() ? 0 : 1 << 25);
            case 273:
                return category(a.formatCode == null ? "General" : a.formatCode);
            case 274:
                return a.formatCode;
            case 275:
                return a.formatCode != null && !"General".equals(a.formatCode);
            case 279:
                return new com.android.a.a.f_2(a.color, true);
            case 284:
                // the number and currency pages: thousands grouped, the negative style, the currency
                return emo.commonkit.text.NumFormatUtil.getFormatCategory(a.formatCode) >= 3;
            case 285:
                return emo.sheetformat.NumFormatBuilder.findColorIndex(a.formatCode == null ? "General" : a.formatCode);
            case 286:
                return emo.sheetformat.NumFormatBuilder.findCurrencyIndex(a.formatCode == null ? "General" : a.formatCode);
            case 478:
                return bar().isVisible();
            case 46:
                return shapes().getParaAlign();
            case 222:
                return shapes().getTextMargins();
            case 330:
                return sheet.getRowHeight(view.getActiveRow());
            case 331:
                return sheet.getColumnWidth(view.getActiveColumn());
            case 493: {
                emo.ss.beans.selection.SelectionHandler s = view.getSelectBorder();
                return s.isFullSheet() ? 3 : s.isFullColumn() ? 1 : s.isFullRow() ? 2 : 0;
            }
            default:
                return null;
        }
    }

    /**
     * the border style page's line (0 solid, 1 dotted, 2 dashed, 4 dash-dot, 5 dash-dot-dot, 6
     * double) at its width in points (under 1 thin, under 2 medium, else thick) as the book keeps it
     */
    private static org.apache.poi.ss.usermodel.BorderStyle lineStyle(int style, float width) {
        String w = width < 1 ? "" : "MEDIUM_";
        switch (style) {
            case 1: return org.apache.poi.ss.usermodel.BorderStyle.DOTTED;
            case 2: return org.apache.poi.ss.usermodel.BorderStyle.valueOf(w + "DASHED");
            case 4: return org.apache.poi.ss.usermodel.BorderStyle.valueOf(w + "DASH_DOT");
            case 5: return org.apache.poi.ss.usermodel.BorderStyle.valueOf(w + "DASH_DOT_DOT");
            case 6: return org.apache.poi.ss.usermodel.BorderStyle.DOUBLE;
            default: return width < 1 ? org.apache.poi.ss.usermodel.BorderStyle.THIN : width < 2 ? org.apache.poi.ss.usermodel.BorderStyle.MEDIUM : org.apache.poi.ss.usermodel.BorderStyle.THICK;
        }
    }

    /**
     * the number format page's category of the format code: 0 general, 1 number, 2 currency,
     * 3 accounting, 4 date, 5 time, 6 percentage, 7 fraction, 8 scientific, 9 text
     */
    public static int category(String code) {
        String c = code.replaceAll("\"[^\"]*\"|\\[[^$\\]]*\\]", "").toLowerCase();
        if (code.equalsIgnoreCase("General")) return 0;
        if (c.equals("@")) return 9;
        if (c.contains("e+") || c.contains("e-")) return 8;
        if (c.contains("?/") || c.contains("#/")) return 7;
        if (c.contains("%")) return 6;
        if (org.apache.poi.ss.usermodel.DateUtil.isADateFormat(-1, code)) return c.contains("y") || c.contains("d") || !c.contains("h") && !c.contains("s") ? 4 : 5;
        if (c.contains("* ") || c.contains("*\\")) return 3;
        return code.matches(".*([$\u00a5\uffe5\u20ac\u00a3\uffe1]|\\[\\$).*") ? 2 : 1;
    }

    public android.view.View getView() {
        return view;
    }

    public void dispose() {
    }

    public boolean unselect() {
        return false;
    }

    /** A tap (no drag) on the selected cell range: it is already selected, so nothing more is shown. */
    public void onCellTapped(int x, int row, int column, emo.doors.CellRange range) {
    }

}
