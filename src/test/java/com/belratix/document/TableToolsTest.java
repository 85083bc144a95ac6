package com.belratix.document;

import static com.belratix.document.EditorTestSupport.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import com.belratix.document.ui.widget.OptionGroupRecyclerView;
import com.document.office360.R;

import org.apache.poi.hwpf.HWPFDocument;
import org.apache.poi.hwpf.model.PAPX;
import org.apache.poi.hwpf.usermodel.Range;
import org.apache.poi.hwpf.usermodel.Table;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.apache.poi.xwpf.usermodel.XWPFTable;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import emo.core.model.table.TableAttr;
import emo.core.model.table.TableModel;
import emo.formtable.util.CellLocator;
import emo.main.MainApp;
import emo.simpletext.caret.EditorView;
import emo.wp.control.WordProcessor;
import emo.wp.model.AttributeSetter;

/**
 * The table tools: in a text document and on a slide, a row and a column inserted and deleted, two
 * cells merged and split again, a border, a cell fill and a style from the table tab; in a sheet, a
 * range formatted as a table. Each painted, saved and read back with POI.
 */
@RunWith(RobolectricTestRunner.class)
public class TableToolsTest {

    /** clicks item itemId in whichever shown option list holds it (the sub-pages' lists have no id) */
    private static void pick(android.app.Activity editor, int itemId) {
        if (!pick(editor.getWindow().getDecorView(), itemId)) throw new AssertionError("no item " + itemId);
        idle();
    }

    private static boolean pick(View root, int itemId) {
        if (root instanceof OptionGroupRecyclerView && root.isShown()) {
            View item;
            try {
                item = option((OptionGroupRecyclerView) root, itemId);
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
            if (item != null) return item.performClick();
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            if (pick(((ViewGroup) root).getChildAt(i), itemId)) return true;
        }
        return false;
    }

    /** a .docx: "before", a table of rows (each a row's cell texts), "after" */
    private static File docx(String name, String[]... rows) throws Exception {
        XWPFDocument x = new XWPFDocument();
        x.createParagraph().createRun().setText("before");
        XWPFTable t = x.createTable(rows.length, rows[0].length);
        for (int i = 0; i < rows.length; i++) for (int k = 0; k < rows[i].length; k++) t.getRow(i).getCell(k).setText(rows[i][k]);
        x.createParagraph().createRun().setText("after");
        return write(x::write, name);
    }

    private static XWPFTable savedTable(File f) throws Exception {
        try (InputStream in = new FileInputStream(f)) {
            return new XWPFDocument(in).getTables().get(0);
        }
    }

    /** the colours of the rectangles the text view fills when drawn */
    private static java.util.Set<Integer> fills(EditorView v) {
        final java.util.Set<Integer> drawn = new java.util.HashSet<>();
        v.draw(new Canvas(Bitmap.createBitmap(v.getWidth(), 600, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawRect(float l, float t, float r, float b, android.graphics.Paint p) {
                if (p.getStyle() == android.graphics.Paint.Style.FILL) drawn.add(p.getColor() & 0xFFFFFF);
                super.drawRect(l, t, r, b, p);
            }
        });
        return drawn;
    }

    private static TableModel table(EditorView v) {
        return CellLocator.findTable(v.getSelectionStart(), v.getDocument());
    }

    @Test
    public void aRowInsertedAboveACellsSecondParagraphMovesTheWholeCellDown() throws Exception {
        org.apache.poi.xwpf.usermodel.XWPFDocument x = new org.apache.poi.xwpf.usermodel.XWPFDocument();
        XWPFTable t = x.createTable(1, 2);
        t.getRow(0).getCell(0).setText("A1");
        t.getRow(0).getCell(0).addParagraph().createRun().setText("more");
        x.createParagraph();
        File f = write(x::write, "cells.docx");
        AppFrameActivity editor = edit(f);
        EditorView v = text(editor);
        v.select(4, 4);
        click(editor, R.id.yozo_ui_main_option_id_wp_table);
        click(editor, R.id.yozo_ui_wp_table_option_id_insert_table);
        pick(editor, R.id.yozo_ui_wp_option_id_table_insert_up);
        save(editor);
        t = savedTable(f);
        assertEquals(2, t.getNumberOfRows());
        assertEquals("A1 more", t.getRow(1).getCell(0).getParagraphs().get(0).getText() + " " + t.getRow(1).getCell(0).getParagraphs().get(1).getText());
    }

    @Test
    public void aTextTablesRowsColumnsMergeSplitBorderFillAndStyleFromTheTableTab() throws Exception {
        File f = docx("tools.docx", new String[] {"A1", "B1"}, new String[] {"A2", "B2"});
        AppFrameActivity editor = edit(f);
        EditorView v = text(editor);
        AttributeSetter as = (AttributeSetter) v.getDocument().getAttributeStyleManager();
        int a1 = v.getText().indexOf("A1"), b1 = v.getText().indexOf("B1");
        v.select(a1, a1);
        click(editor, R.id.yozo_ui_main_option_id_wp_table);
        // a row below and a column to the right, the caret in the new cells; saved as 3 by 3
        click(editor, R.id.yozo_ui_wp_table_option_id_insert_table);
        pick(editor, R.id.yozo_ui_wp_option_id_table_insert_down);
        assertEquals(3, table(v).getRowCount());
        assertEquals(1 << 8, as.getCell(v.getDocument().getParagraph(v.getSelectionStart()).getAttributes()));
        v.select(a1, a1);
        click(editor, R.id.yozo_ui_main_option_id_wp_table);
        click(editor, R.id.yozo_ui_wp_table_option_id_insert_table);
        pick(editor, R.id.yozo_ui_wp_option_id_table_insert_right);
        assertEquals(3, table(v).getColCount());
        save(editor);
        XWPFTable t = savedTable(f);
        assertEquals(3, t.getNumberOfRows());
        assertEquals(3, t.getRow(0).getTableCells().size());
        assertEquals("B1", t.getRow(0).getCell(2).getText());
        assertEquals("A2", t.getRow(2).getCell(0).getText());
        // the new row and column deleted again (the caret is in the new column's cell of row 1)
        click(editor, R.id.yozo_ui_main_option_id_wp_table);
        click(editor, R.id.yozo_ui_wp_table_option_id_delete_table);
        pick(editor, R.id.yozo_ui_wp_option_id_table_delete_column);
        assertEquals(2, table(v).getColCount());
        v.select(v.getText().indexOf("A2") - 1, v.getText().indexOf("A2") - 1);
        click(editor, R.id.yozo_ui_main_option_id_wp_table);
        click(editor, R.id.yozo_ui_wp_table_option_id_delete_table);
        pick(editor, R.id.yozo_ui_wp_option_id_table_delete_row);
        assertEquals(2, table(v).getRowCount());
        assertEquals("before\nA1\nB1\nA2\nB2\nafter", v.getText().substring(0, 24));
        save(editor);
        t = savedTable(f);
        assertEquals(2, t.getNumberOfRows());
        assertEquals(2, t.getRow(1).getTableCells().size());
        // A1 and B1 merged: one cell spanning two columns, with both texts; undone and done again
        a1 = v.getText().indexOf("A1");
        b1 = v.getText().indexOf("B1");
        v.select(a1, b1 + 1);
        click(editor, R.id.yozo_ui_main_option_id_wp_table);
        click(editor, R.id.yozo_ui_wp_option_id_merge_cell);
        assertEquals(1 << 8 | 2, as.getCellSpan(v.getDocument().getParagraph(a1).getAttributes()));
        assertEquals("A1 B1\nA2", v.getText().substring(a1, a1 + 8));
        com.android.a.a.ad merged = v.getUI().modelToView(a1, false), below = v.getUI().modelToView(v.getText().indexOf("B2"), false);
        assertTrue("the merged cell's text starts at the left of the table", merged.a < below.a);
        click(editor, R.id.yozo_ui_toolbar_button_undo);
        assertEquals("A1\nB1\n", v.getText().substring(a1, a1 + 6));
        click(editor, R.id.yozo_ui_toolbar_button_redo);
        assertEquals("A1 B1\n", v.getText().substring(a1, a1 + 6));
        save(editor);
        t = savedTable(f);
        assertEquals(1, t.getRow(0).getTableCells().size());
        assertEquals(2, t.getRow(0).getCell(0).getCTTc().getTcPr().getGridSpan().getVal().intValue());
        assertEquals("A1 B1", t.getRow(0).getCell(0).getText());
        // split again into 1 row by 2 columns through the split dialog
        v.select(a1, a1);
        click(editor, R.id.yozo_ui_main_option_id_wp_table);
        click(editor, R.id.yozo_ui_wp_option_id_split_cell);
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((android.widget.EditText) d.findViewById(R.id.et_row)).setText("1");
        ((android.widget.EditText) d.findViewById(R.id.et_column)).setText("2");
        d.findViewById(R.id.btn_ok).performClick();
        idle();
        assertEquals(1 << 8 | 1, as.getCellSpan(v.getDocument().getParagraph(a1).getAttributes()));
        assertEquals(2, table(v).getColCount());
        assertEquals(1, as.getCell(v.getDocument().getParagraph(a1 + 6).getAttributes()));
        // the outside border in red: the table's edges, not its inner lines
        v.select(a1, a1);
        click(editor, R.id.yozo_ui_main_option_id_wp_table);
        clickItem(editor, R.id.yozo_ui_wp_option_id_table_border, R.id.yozo_ui_wp_option_id_table_border_02);
        short[] top = as.getCellBorder(v.getDocument().getParagraph(a1).getAttributes(), 0);
        assertNotNull(top);
        // a blue fill in the first cell, painted at once
        click(editor, R.id.yozo_ui_main_option_id_wp_table);
        clickItem(editor, R.id.yozo_ui_wp_option_id_cells_fill_color, R.id.yozo_ui_wp_option_id_font_color_blue);
        int blue = editor.getResources().getColor(R.color.yozo_ui_color_blue) & 0xFFFFFF;
        assertEquals(blue, as.getCellFill(v.getDocument().getParagraph(a1).getAttributes()) & 0xFFFFFF);
        assertTrue(fills(v).contains(blue));
        save(editor);
        t = savedTable(f);
        assertEquals(2, t.getRow(0).getTableCells().size());
        assertEquals(String.format("%06X", blue), t.getRow(0).getCell(0).getColor());
        org.openxmlformats.schemas.wordprocessingml.x2006.main.CTTcBorders bs = t.getRow(1).getCell(0).getCTTc().getTcPr().getTcBorders();
        assertEquals(org.openxmlformats.schemas.wordprocessingml.x2006.main.STBorder.SINGLE, bs.getBottom().getVal());
        // the second quick style: its header fill on the first row, its band on the second, painted and saved
        int a2 = v.getText().indexOf("A2");
        click(editor, R.id.yozo_ui_main_option_id_wp_table);
        clickItem(editor, R.id.yozo_ui_wp_option_id_table_style, R.id.yozo_ui_wp_option_id_table_style_02);
        int[] style = TableAttr.getStyleColors(25);
        assertTrue(fills(v).containsAll(java.util.Arrays.asList(style[0], style[1])));
        assertEquals(0xFF000000 | style[1], as.getCellFill(v.getDocument().getParagraph(a2).getAttributes()));
        save(editor);
        t = savedTable(f);
        assertEquals(String.format("%06X", style[0]), t.getRow(0).getCell(1).getColor());
        assertEquals(String.format("%06X", style[1]), t.getRow(1).getCell(0).getColor());
        // opened again: the table as it was saved
        EditorView again = text(edit(f));
        AttributeSetter as2 = (AttributeSetter) again.getDocument().getAttributeStyleManager();
        assertEquals(0xFF000000 | style[1], as2.getCellFill(again.getDocument().getParagraph(again.getText().indexOf("A2")).getAttributes()));
        assertNotNull(as2.getCellBorder(again.getDocument().getParagraph(again.getText().indexOf("A1")).getAttributes(), 0));
    }

    /** the colours the view fills rectangles and paths with when drawn */
    private static java.util.Set<Integer> filled(View v) {
        final java.util.Set<Integer> drawn = new java.util.HashSet<>();
        v.draw(new Canvas(Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawRect(float l, float t, float r, float b, android.graphics.Paint p) {
                if (p.getStyle() != android.graphics.Paint.Style.STROKE) drawn.add(p.getColor() & 0xFFFFFF);
            }

            @Override
            public void drawPath(android.graphics.Path path, android.graphics.Paint p) {
                if (p.getStyle() != android.graphics.Paint.Style.STROKE) drawn.add(p.getColor() & 0xFFFFFF);
            }
        });
        return drawn;
    }

    /** the fill of a saved .xlsx cell (RGB), or -1 when it has none */
    private static int fillOf(org.apache.poi.ss.usermodel.Cell c) {
        org.apache.poi.xssf.usermodel.XSSFCellStyle st = (org.apache.poi.xssf.usermodel.XSSFCellStyle) c.getCellStyle();
        return st.getFillPattern() == org.apache.poi.ss.usermodel.FillPatternType.NO_FILL ? -1 : Integer.parseInt(st.getFillForegroundXSSFColor().getARGBHex().substring(2), 16);
    }

    @Test
    public void aSheetRangeFormattedAsATableFromTheEditTab() throws Exception {
        org.apache.poi.xssf.usermodel.XSSFWorkbook wb = new org.apache.poi.xssf.usermodel.XSSFWorkbook();
        org.apache.poi.ss.usermodel.Sheet sh = wb.createSheet("Prices");
        String[] items = {"Item", "Tea", "Cake", "Pie", "Jam"};
        for (int i = 0; i < items.length; i++) {
            sh.createRow(i).createCell(0).setCellValue(items[i]);
            sh.getRow(i).createCell(1).setCellValue(i);
        }
        File f = write(wb::write, "table.xlsx");
        AppFrameActivity editor = edit(f);
        emo.ss.action.SheetView v = sheet(editor);
        v.getSelectBorder().selectRangeAt(new emo.doors.CellRange(0, 0, 3, 1), 0, 0);
        click(editor, R.id.yozo_ui_main_option_id_ss_edit);
        clickItem(editor, R.id.yozo_ui_ss_option_id_table_style, R.id.yozo_ui_ss_option_id_table_style_02);
        int[] style = TableAttr.getStyleColors(25);
        assertTrue(filled(v).containsAll(java.util.Arrays.asList(style[0], style[1])));
        // one edit: undone and done again
        click(editor, R.id.yozo_ui_toolbar_button_undo);
        assertTrue(!filled(v).contains(style[0]));
        click(editor, R.id.yozo_ui_toolbar_button_redo);
        assertTrue(filled(v).contains(style[0]));
        save(editor);
        try (org.apache.poi.ss.usermodel.Workbook saved = org.apache.poi.ss.usermodel.WorkbookFactory.create(f)) {
            org.apache.poi.ss.usermodel.Sheet s = saved.getSheet("Prices");
            assertEquals(style[0], fillOf(s.getRow(0).getCell(1)));
            assertEquals(style[1], fillOf(s.getRow(1).getCell(0)));
            assertEquals(-1, fillOf(s.getRow(2).getCell(0)));
            assertEquals(style[1], fillOf(s.getRow(3).getCell(1)));
            assertEquals(-1, fillOf(s.getRow(4).getCell(0)));
        }
    }

    /** a .pptx of one blank slide holding a table of rows (each a row's cell texts), 96 by 32 a cell, framed; its first row's cells merged when asked */
    private static File pptx(String name, boolean merged, String[]... rows) throws Exception {
        org.apache.poi.xslf.usermodel.XMLSlideShow show = new org.apache.poi.xslf.usermodel.XMLSlideShow();
        org.apache.poi.xslf.usermodel.XSLFTable t = show.createSlide().createTable(rows.length, rows[0].length);
        for (int i = 0; i < rows.length; i++) {
            t.setRowHeight(i, 32);
            for (int k = 0; k < rows[i].length; k++) {
                t.setColumnWidth(k, 96);
                t.getCell(i, k).setText(rows[i][k]);
                for (org.apache.poi.sl.usermodel.TableCell.BorderEdge e : org.apache.poi.sl.usermodel.TableCell.BorderEdge.values()) {
                    t.getCell(i, k).setBorderColor(e, java.awt.Color.BLACK);
                    t.getCell(i, k).setBorderWidth(e, 1);
                }
            }
        }
        t.setAnchor(new java.awt.geom.Rectangle2D.Double(100, 100, 96 * rows[0].length, 32 * rows.length));
        if (merged) t.mergeCells(0, 0, 0, rows[0].length - 1);
        t.updateCellAnchor();
        return write(show::write, name);
    }

    private static emo.kernel.shape.ShapeObject slideTable(AppFrameActivity editor) {
        for (emo.kernel.shape.ShapeObject o : pg(editor).getPresentation().getCurrentSlide().getObjects()) if (o.getSource() instanceof org.apache.poi.sl.usermodel.TableShape) return o;
        return null;
    }

    /** taps cell (row, col) of the slide's table in edit mode, which edits it and shows the table tab, then sends the table page's action with its value */
    private static void onCell(AppFrameActivity editor, int row, int col, int action, Object value) {
        tapCell(editor, row, col);
        editor.performAction(action, value);
        idle();
    }

    /** taps cell (row, col) of the slide's table in edit mode, which edits it */
    private static void tapCell(AppFrameActivity editor, int row, int col) {
        emo.pg.view.SlideShowView v = pg(editor).getNormalView().getSlideView();
        java.awt.geom.Rectangle2D r = ((org.apache.poi.sl.usermodel.TableShape<?, ?>) slideTable(editor).getSource()).getCell(row, col).getAnchor();
        tap(v, r.getCenterX(), r.getCenterY());
        assertNotNull("the cell is edited", v.getEditor());
    }

    /** the main tab shown */
    private static int tab(AppFrameActivity editor) {
        return ((OptionView) editor.findViewById(R.id.yozo_ui_app_frame_option_container)).currentMainOption();
    }

    /** the colours the slide's table fills and strokes with when painted */
    private static java.util.Set<Integer> slidePaint(AppFrameActivity editor) {
        final java.util.Set<Integer> drawn = new java.util.HashSet<>();
        slideTable(editor).paint(emo.commonkit.font.Canvas2.create(editor, new Canvas(Bitmap.createBitmap(720, 540, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawRect(float l, float t, float r, float b, android.graphics.Paint p) {
                drawn.add(p.getColor() & 0xFFFFFF);
            }

            @Override
            public void drawLine(float x0, float y0, float x1, float y1, android.graphics.Paint p) {
                drawn.add(p.getColor() & 0xFFFFFF);
            }
        }), 1, 1, null, false, false, -1, null, false, null);
        return drawn;
    }

    private static org.apache.poi.xslf.usermodel.XSLFTable savedSlideTable(File f) throws Exception {
        try (InputStream in = new FileInputStream(f); org.apache.poi.xslf.usermodel.XMLSlideShow show = new org.apache.poi.xslf.usermodel.XMLSlideShow(in)) {
            return (org.apache.poi.xslf.usermodel.XSLFTable) show.getSlides().get(0).getShapes().get(0);
        }
    }

    @Test
    public void aSlideTablesRowsColumnsSplitBorderFillAndStyleFromTheTablePagesActions() throws Exception {
        File f = pptx("tools.pptx", true, new String[] {"AB", ""}, new String[] {"A2", "B2"});
        AppFrameActivity editor = edit(f);
        org.apache.poi.xslf.usermodel.XSLFTable t = (org.apache.poi.xslf.usermodel.XSLFTable) slideTable(editor).getSource();
        // a row below the second and a column right of its first cell; saved as 3 by 3
        onCell(editor, 1, 0, 336, null);
        onCell(editor, 1, 0, 339, null);
        assertEquals(3, t.getNumberOfRows());
        assertEquals(3, t.getNumberOfColumns());
        save(editor);
        org.apache.poi.xslf.usermodel.XSLFTable saved = savedSlideTable(f);
        assertEquals(3, saved.getNumberOfRows());
        assertEquals(3, saved.getNumberOfColumns());
        assertEquals("B2", saved.getCell(1, 2).getText());
        // and deleted again
        onCell(editor, 2, 1, 337, null);
        onCell(editor, 1, 1, 340, null);
        assertEquals(2, t.getNumberOfRows());
        assertEquals("B2", t.getCell(1, 1).getText());
        // the merged first row split into its two cells through the split dialog's action {rows, columns, merge first: 1 no}
        assertEquals(2, t.getCell(0, 0).getGridSpan());
        onCell(editor, 0, 0, 487, new int[] {1, 2, 1});
        assertEquals(1, t.getCell(0, 0).getGridSpan());
        assertTrue(!t.getCell(0, 1).isMerged());
        // the outside border in red, a blue fill in the cell, the second quick style: painted
        int red = 0xFF0000, blue = editor.getResources().getColor(R.color.yozo_ui_color_blue) & 0xFFFFFF;
        int[] style = TableAttr.getStyleColors(25);
        onCell(editor, 1, 0, 116, 25);
        assertTrue(slidePaint(editor).containsAll(java.util.Arrays.asList(style[0], style[1])));
        onCell(editor, 1, 1, 133, 0xFF000000 | blue);
        onCell(editor, 0, 0, 132, new Object[] {3, 0xFF000000 | red, 1, 2f});
        assertTrue(slidePaint(editor).containsAll(java.util.Arrays.asList(blue, red)));
        save(editor);
        saved = savedSlideTable(f);
        assertEquals(2, saved.getNumberOfColumns());
        assertEquals(1, saved.getCell(0, 0).getGridSpan());
        assertEquals(new java.awt.Color(style[0]), saved.getCell(0, 1).getFillColor());
        assertEquals(new java.awt.Color(blue), saved.getCell(1, 1).getFillColor());
        assertEquals(new java.awt.Color(red), saved.getCell(1, 0).getBorderColor(org.apache.poi.sl.usermodel.TableCell.BorderEdge.bottom));
        assertEquals(2, saved.getCell(1, 0).getBorderWidth(org.apache.poi.sl.usermodel.TableCell.BorderEdge.left), 0.01);
        assertEquals(java.awt.Color.BLACK, saved.getCell(1, 0).getBorderColor(org.apache.poi.sl.usermodel.TableCell.BorderEdge.top));
    }

    @Test
    public void aSlideTablesTabStaysThroughItsItemsAndCellTapsANewColumnTakesTextInItsCellAndAMoreStyleApplies() throws Exception {
        File f = pptx("column.pptx", false, new String[] {"A1", "B1"}, new String[] {"A2", "B2"});
        AppFrameActivity editor = edit(f);
        tapCell(editor, 1, 0);
        assertEquals(R.id.yozo_ui_main_option_id_pg_table, tab(editor));
        // a column right of A2 from the table page's insert page: the tab stays, and again after a tap on the new cell
        click(editor, R.id.yozo_ui_main_option_id_pg_table);
        click(editor, R.id.yozo_ui_pg_table_option_id_insert_table);
        pick(editor, R.id.yozo_ui_wp_option_id_table_insert_right);
        assertEquals(R.id.yozo_ui_main_option_id_pg_table, tab(editor));
        tapCell(editor, 1, 1);
        assertEquals(R.id.yozo_ui_main_option_id_pg_table, tab(editor));
        // the view shrunk as by the keyboard: the cell's editor (its text) stays over the cell
        emo.pg.view.SlideShowView v = pg(editor).getNormalView().getSlideView();
        int height = v.getHeight();
        v.layout(v.getLeft(), v.getTop(), v.getRight(), v.getTop() + height / 2);
        java.awt.geom.Rectangle2D r = ((org.apache.poi.sl.usermodel.TableShape<?, ?>) slideTable(editor).getSource()).getCell(1, 1).getAnchor();
        assertEquals((int) (v.getLeft() + v.getViewLocation().a() + r.getX() * v.getViewScale()), v.getEditor().getLeft());
        assertEquals((int) (v.getTop() + v.getViewLocation().b() + r.getY() * v.getViewScale()), v.getEditor().getTop());
        v.layout(v.getLeft(), v.getTop(), v.getRight(), v.getTop() + height);
        // text typed in the new cell, kept when another cell is tapped, saved
        v.getEditor().onCreateInputConnection(new android.view.inputmethod.EditorInfo()).commitText("new", 1);
        tapCell(editor, 0, 0);
        // and the more style page's second style
        click(editor, R.id.yozo_ui_main_option_id_pg_table);
        clickItem(editor, R.id.yozo_ui_wp_option_id_table_style, R.id.yozo_ui_wp_option_id_table_style_more);
        pick(editor, R.id.yozo_ui_option_id_table_style_02);
        save(editor);
        org.apache.poi.xslf.usermodel.XSLFTable saved = savedSlideTable(f);
        assertEquals(3, saved.getNumberOfColumns());
        assertEquals("new", saved.getCell(1, 1).getText());
        assertEquals("B2", saved.getCell(1, 2).getText());
        assertEquals(new java.awt.Color(TableAttr.getStyleColors(11)[0]), saved.getCell(0, 2).getFillColor());
    }

    @Test
    public void aSlideTableDeletedFromTheTablePagesDeleteItemIsGoneFromTheSavedPptx() throws Exception {
        File f = pptx("deleted.pptx", false, new String[] {"A1", "B1"}, new String[] {"A2", "B2"});
        AppFrameActivity editor = edit(f);
        tapCell(editor, 0, 1);
        click(editor, R.id.yozo_ui_main_option_id_pg_table);
        click(editor, R.id.yozo_ui_pg_table_option_id_delete_table);
        pick(editor, R.id.yozo_ui_wp_option_id_table_delete_table);
        assertEquals(null, slideTable(editor));
        save(editor);
        try (InputStream in = new FileInputStream(f); org.apache.poi.xslf.usermodel.XMLSlideShow show = new org.apache.poi.xslf.usermodel.XMLSlideShow(in)) {
            for (org.apache.poi.xslf.usermodel.XSLFShape sh : show.getSlides().get(0).getShapes()) assertTrue(!(sh instanceof org.apache.poi.xslf.usermodel.XSLFTable));
        }
    }

    @Test
    public void aDragAcrossCellsOfTheEditedSlideTableChoosesThemAndMergeCellsMergesJustThose() throws Exception {
        File f = pptx("chosen.pptx", false, new String[] {"A1", "B1", "C1"}, new String[] {"A2", "B2", "C2"}, new String[] {"A3", "B3", "C3"});
        AppFrameActivity editor = edit(f);
        tapCell(editor, 0, 0);
        // the edited cell's text is shown by its editor only, the others' by the table
        java.util.List<String> painted = paintedTexts(pg(editor).getNormalView().getSlideView());
        assertTrue(painted.toString(), painted.contains("B1") && !painted.contains("A1"));
        // a drag from A2 to B3
        emo.pg.view.SlideShowView v = pg(editor).getNormalView().getSlideView();
        org.apache.poi.sl.usermodel.TableShape<?, ?> t = (org.apache.poi.sl.usermodel.TableShape<?, ?>) slideTable(editor).getSource();
        java.awt.geom.Rectangle2D from = t.getCell(1, 0).getAnchor(), to = t.getCell(2, 1).getAnchor();
        long at = android.os.SystemClock.uptimeMillis();
        for (int i = 0; i <= 4; i++) {
            double x = from.getCenterX() + (to.getCenterX() - from.getCenterX()) * i / 4, y = from.getCenterY() + (to.getCenterY() - from.getCenterY()) * i / 4;
            touch(v, i == 0 ? android.view.MotionEvent.ACTION_DOWN : android.view.MotionEvent.ACTION_MOVE, (float) (v.getViewLocation().a() + x * v.getViewScale()),
                    (float) (v.getViewLocation().b() + y * v.getViewScale()), at, at + 30 * i);
        }
        touch(v, android.view.MotionEvent.ACTION_UP, (float) (v.getViewLocation().a() + to.getCenterX() * v.getViewScale()), (float) (v.getViewLocation().b() + to.getCenterY() * v.getViewScale()), at, at + 150);
        idle();
        click(editor, R.id.yozo_ui_main_option_id_pg_table);
        click(editor, R.id.yozo_ui_wp_option_id_merge_cell);
        save(editor);
        org.apache.poi.xslf.usermodel.XSLFTable saved = savedSlideTable(f);
        assertEquals(2, saved.getCell(1, 0).getGridSpan());
        assertEquals(2, saved.getCell(1, 0).getRowSpan());
        assertTrue(saved.getCell(2, 1).isMerged());
        // the merged cell holds the chosen cells' texts, as a text table's merge joins them
        assertEquals("A2 B2 A3 B3", saved.getCell(1, 0).getText());
        assertEquals("", saved.getCell(2, 1).getText());
        assertEquals(1, saved.getCell(0, 0).getGridSpan());
        assertTrue(!saved.getCell(1, 2).isMerged());
    }

    /** the texts the view draws */
    private static java.util.List<String> paintedTexts(View v) {
        final java.util.List<String> drawn = new java.util.ArrayList<>();
        v.draw(new Canvas(Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, android.graphics.Paint p) {
                drawn.add(text);
            }

            @Override
            public void drawText(char[] text, int index, int count, float x, float y, android.graphics.Paint p) {
                drawn.add(new String(text, index, count));
            }

            @Override
            public void drawText(CharSequence text, int start, int end, float x, float y, android.graphics.Paint p) {
                drawn.add(text.subSequence(start, end).toString());
            }
        });
        return drawn;
    }

    /** the texts of the table's cells, row by row */
    private static String cellTexts(org.apache.poi.sl.usermodel.TableShape<?, ?> t) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < t.getNumberOfRows(); i++) for (int j = 0; j < t.getNumberOfColumns(); j++) b.append(j == 0 ? "/" : "|").append(t.getCell(i, j).getText());
        return b.toString();
    }

    /** text typed into cell (row, col) of the slide's table, kept as A1 is tapped; the table's texts then */
    private static String type(AppFrameActivity editor, int row, int col, String text) {
        tapCell(editor, row, col);
        pg(editor).getNormalView().getSlideView().getEditor().onCreateInputConnection(new android.view.inputmethod.EditorInfo()).commitText(text, 1);
        idle();
        tapCell(editor, 0, 0);
        return cellTexts((org.apache.poi.sl.usermodel.TableShape<?, ?>) slideTable(editor).getSource());
    }

    @Test
    public void undoAndRedoOfSlideTableColumnsAndTheTextTypedAroundThemGiveBackEachStepAndTheLastIsSaved() throws Exception {
        File f = pptx("redo.pptx", false, new String[] {"A1", "B1"}, new String[] {"A2", "B2"});
        AppFrameActivity editor = edit(f);
        java.util.List<String> steps = new java.util.ArrayList<>();
        steps.add(cellTexts((org.apache.poi.sl.usermodel.TableShape<?, ?>) slideTable(editor).getSource()));
        // text in B2, a column left of it and text in its new cell, a column after the last and text in two of its cells
        steps.add(type(editor, 1, 1, "x"));
        onCell(editor, 1, 1, 338, null);
        steps.add(cellTexts((org.apache.poi.sl.usermodel.TableShape<?, ?>) slideTable(editor).getSource()));
        steps.add(type(editor, 1, 1, "M"));
        onCell(editor, 0, 2, 339, null);
        steps.add(cellTexts((org.apache.poi.sl.usermodel.TableShape<?, ?>) slideTable(editor).getSource()));
        steps.add(type(editor, 0, 3, "CR"));
        steps.add(type(editor, 1, 3, "CR3"));
        assertEquals("/A1||B1|CR/A2|M|B2x|CR3", steps.get(steps.size() - 1));
        for (int i = steps.size() - 2; i >= 0; i--) {
            click(editor, R.id.yozo_ui_toolbar_button_undo);
            assertEquals(steps.get(i), cellTexts((org.apache.poi.sl.usermodel.TableShape<?, ?>) slideTable(editor).getSource()));
        }
        for (int i = 1; i < steps.size(); i++) {
            click(editor, R.id.yozo_ui_toolbar_button_redo);
            assertEquals(steps.get(i), cellTexts((org.apache.poi.sl.usermodel.TableShape<?, ?>) slideTable(editor).getSource()));
        }
        save(editor);
        assertEquals(steps.get(steps.size() - 1), cellTexts(savedSlideTable(f)));
    }

    /** the file's table with the change of c made to it, saved again */
    private static File changed(File f, java.util.function.Consumer<org.apache.poi.xslf.usermodel.XSLFTable> c) throws Exception {
        try (InputStream in = new FileInputStream(f); org.apache.poi.xslf.usermodel.XMLSlideShow show = new org.apache.poi.xslf.usermodel.XMLSlideShow(in)) {
            c.accept((org.apache.poi.xslf.usermodel.XSLFTable) show.getSlides().get(0).getShapes().get(0));
            return write(show::write, f.getName());
        }
    }

    /** each cell's text and, where merged, its spans (first cell) or an M (covered), row by row */
    private static String spans(org.apache.poi.sl.usermodel.TableShape<?, ?> t) {
        StringBuilder b = new StringBuilder(cellTexts(t));
        for (int i = 0; i < t.getNumberOfRows(); i++) for (int j = 0; j < t.getNumberOfColumns(); j++) {
            org.apache.poi.sl.usermodel.TableCell<?, ?> c = t.getCell(i, j);
            b.append(j == 0 ? "/" : "|").append(c.isMerged() ? "M" : c.getRowSpan() + "x" + c.getGridSpan());
        }
        return b.toString();
    }

    @Test
    public void deletingAColumnOrRowOfMergedSlideCellsShrinksTheMergesUndoneAndRedone() throws Exception {
        // A1:C1 merged across, B2:B3 down
        File f = changed(pptx("spans.pptx", true, new String[] {"A1", "", ""}, new String[] {"A2", "B2", "C2"}, new String[] {"A3", "", "C3"}), t -> t.mergeCells(1, 2, 1, 1));
        AppFrameActivity editor = edit(f);
        String before = spans((org.apache.poi.sl.usermodel.TableShape<?, ?>) slideTable(editor).getSource());
        // column A out: the first row's cell spans B and C with its text; row 2 out: B3 stands alone
        onCell(editor, 1, 0, 340, null);
        onCell(editor, 1, 0, 337, null);
        String after = "/A1|/B2|C3/1x2|M/1x1|1x1";
        assertEquals(after, spans((org.apache.poi.sl.usermodel.TableShape<?, ?>) slideTable(editor).getSource()));
        click(editor, R.id.yozo_ui_toolbar_button_undo);
        click(editor, R.id.yozo_ui_toolbar_button_undo);
        assertEquals(before, spans((org.apache.poi.sl.usermodel.TableShape<?, ?>) slideTable(editor).getSource()));
        click(editor, R.id.yozo_ui_toolbar_button_redo);
        click(editor, R.id.yozo_ui_toolbar_button_redo);
        save(editor);
        assertEquals(after, spans(savedSlideTable(f)));
    }

    /** the text sizes the view draws its texts in */
    private static java.util.Map<String, Float> sizes(View v) {
        final java.util.Map<String, Float> sizes = new java.util.HashMap<>();
        v.draw(new Canvas(Bitmap.createBitmap(Math.max(1, v.getWidth()), Math.max(1, v.getHeight()), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(char[] text, int index, int count, float x, float y, android.graphics.Paint p) {
                sizes.put(new String(text, index, count), p.getTextSize());
            }

            @Override
            public void drawText(String text, float x, float y, android.graphics.Paint p) {
                sizes.put(text, p.getTextSize());
            }

            @Override
            public void drawText(CharSequence text, int start, int end, float x, float y, android.graphics.Paint p) {
                sizes.put(text.subSequence(start, end).toString(), p.getTextSize());
            }
        });
        return sizes;
    }

    @Test
    public void textTypedInAnEmptiedSlideCellIsShownAtTheCellsSize() throws Exception {
        File f = changed(pptx("typed.pptx", false, new String[] {"A1", "B1"}), t -> t.getCell(0, 0).getTextParagraphs().get(0).getTextRuns().get(0).setFontSize(28.0));
        AppFrameActivity editor = edit(f);
        tapCell(editor, 0, 0);
        View cell = pg(editor).getNormalView().getSlideView().getEditor();
        Float size = sizes(cell).get("A1");
        // A1 emptied, then typed in
        android.view.inputmethod.InputConnection in = cell.onCreateInputConnection(new android.view.inputmethod.EditorInfo());
        in.deleteSurroundingText(2, 0);
        in.commitText("WXYZ", 1);
        idle();
        assertEquals(size, sizes(cell).get("WXYZ"));
    }

    @Test
    public void textTypedInASlideCellOfNoRunIsShownPaintedAndSavedAtTheSizeOfItsParagraphEndOrOfARunThere() throws Exception {
        // B1's paragraph holds no run, its end sets 28 pt
        File f = changed(pptx("norun.pptx", false, new String[] {"A1", "B1"}), t -> {
            org.openxmlformats.schemas.drawingml.x2006.main.CTTextParagraph p = t.getCell(0, 1).getTextParagraphs().get(0).getXmlObject();
            p.removeR(0);
            (p.isSetEndParaRPr() ? p.getEndParaRPr() : p.addNewEndParaRPr()).setSz(2800);
        });
        AppFrameActivity editor = edit(f);
        emo.pg.view.SlideShowView v = pg(editor).getNormalView().getSlideView();
        tapCell(editor, 0, 0);
        float pt18 = sizes(v.getEditor()).get("A1");
        tapCell(editor, 0, 1);
        v.getEditor().onCreateInputConnection(new android.view.inputmethod.EditorInfo()).commitText("WXYZ", 1);
        idle();
        assertEquals("typed at 28 pt", pt18 * 28 / 18, sizes(v.getEditor()).get("WXYZ"), 0.01);
        // a column right of B1: its cell's text as a run there is painted, 18 pt
        editor.performAction(339, null);
        idle();
        tapCell(editor, 0, 2);
        v.getEditor().onCreateInputConnection(new android.view.inputmethod.EditorInfo()).commitText("new", 1);
        idle();
        assertEquals("typed at 18 pt", pt18, sizes(v.getEditor()).get("new"), 0.01);
        tapCell(editor, 0, 0);
        java.util.Map<String, Float> painted = sizes(v);
        assertEquals("painted in points", 28, painted.get("WXYZ"), 0.01);
        assertEquals(18, painted.get("new"), 0.01);
        save(editor);
        org.apache.poi.xslf.usermodel.XSLFTable saved = savedSlideTable(f);
        assertEquals(28, saved.getCell(0, 1).getTextParagraphs().get(0).getTextRuns().get(0).getFontSize(), 0);
        assertEquals(18, saved.getCell(0, 2).getTextParagraphs().get(0).getTextRuns().get(0).getFontSize(), 0);
    }

    /** the colour of the cell's side in the .ppt's table, null where it has none */
    private static java.awt.Color side(org.apache.poi.sl.usermodel.TableShape<?, ?> t, int row, int col, org.apache.poi.sl.usermodel.TableCell.BorderEdge e) {
        org.apache.poi.sl.usermodel.StrokeStyle st = t.getCell(row, col).getBorderStyle(e);
        return st == null ? null : emo.kernel.shape.ShapeObject.color(st.getPaint());
    }

    @Test
    public void theBorderItemsOfASlideTableSetTheSidesTheyNameAndAPptKeepsThem() throws Exception {
        org.apache.poi.hslf.usermodel.HSLFSlideShow show = new org.apache.poi.hslf.usermodel.HSLFSlideShow();
        show.createSlide().createTable(3, 3).setAnchor(new java.awt.geom.Rectangle2D.Double(100, 100, 300, 120));
        File f = write(show::write, "sides.ppt");
        AppFrameActivity editor = edit(f);
        org.apache.poi.sl.usermodel.TableCell.BorderEdge top = org.apache.poi.sl.usermodel.TableCell.BorderEdge.top, bottom = org.apache.poi.sl.usermodel.TableCell.BorderEdge.bottom,
                left = org.apache.poi.sl.usermodel.TableCell.BorderEdge.left, right = org.apache.poi.sl.usermodel.TableCell.BorderEdge.right;
        // the fourth item, as it says, the inside horizontal lines only; the fifth the inside vertical ones
        tapCell(editor, 1, 1);
        click(editor, R.id.yozo_ui_main_option_id_pg_table);
        assertNotNull(item(editor.getWindow().getDecorView(), "Inside horizontal border"));
        pick(editor, R.id.yozo_ui_wp_option_id_table_border_04);
        org.apache.poi.sl.usermodel.TableShape<?, ?> t = (org.apache.poi.sl.usermodel.TableShape<?, ?>) slideTable(editor).getSource();
        assertNotNull(side(t, 0, 0, bottom));
        assertNotNull(side(t, 2, 2, top));
        assertEquals(null, side(t, 0, 0, right));
        assertEquals(null, side(t, 0, 0, top));
        tapCell(editor, 1, 1);
        pick(editor, R.id.yozo_ui_wp_option_id_table_border_05);
        assertNotNull(side(t, 0, 0, right));
        assertEquals(null, side(t, 0, 0, left));
        // all sides, then the outside ones in white: the inner sides stay black, saved
        onCell(editor, 1, 1, 132, new Object[] {0, 0xFF000000, 1, 1f});
        onCell(editor, 1, 1, 132, new Object[] {3, 0xFFFFFFFF, 1, 1f});
        save(editor);
        try (InputStream in = new FileInputStream(f); org.apache.poi.hslf.usermodel.HSLFSlideShow saved = new org.apache.poi.hslf.usermodel.HSLFSlideShow(in)) {
            t = (org.apache.poi.sl.usermodel.TableShape<?, ?>) saved.getSlides().get(0).getShapes().get(0);
            for (org.apache.poi.sl.usermodel.TableCell.BorderEdge e : new org.apache.poi.sl.usermodel.TableCell.BorderEdge[] {top, bottom, left, right}) {
                assertEquals(java.awt.Color.BLACK, side(t, 1, 1, e));
            }
            assertEquals(java.awt.Color.WHITE, side(t, 0, 0, top));
            assertEquals(java.awt.Color.WHITE, side(t, 0, 0, left));
            assertEquals(java.awt.Color.BLACK, side(t, 0, 0, right));
            assertEquals(java.awt.Color.BLACK, side(t, 2, 1, top));
            assertEquals(java.awt.Color.WHITE, side(t, 2, 1, bottom));
        }
    }

    /** a .doc of "before" and "after" made with HWPF, opened with a table inserted between them from the Insert tab, the caret in its first cell */
    private static AppFrameActivity docTable(String name) throws Exception {
        HWPFDocument d = new HWPFDocument(RuntimeEnvironment.getApplication().getAssets().open("template/word/dot_null.dot"));
        new Range(0, 0, d).insertBefore("before\rafter");
        AppFrameActivity editor = edit(write(d::write, name));
        text(editor).getCaret().setDot(7);
        click(editor, R.id.yozo_ui_main_option_id_wp_insert);
        clickItem(editor, R.id.yozo_ui_wp_option_id_insert_table, R.id.yozo_ui_wp_option_id_table_style_01);
        return editor;
    }

    /** the first table of the .doc f read with HWPF */
    private static Table savedDocTable(File f) throws Exception {
        try (InputStream in = new FileInputStream(f)) {
            Range r = new HWPFDocument(in).getRange();
            return r.getTable(r.getParagraph(1));
        }
    }

    @Test
    public void enterInADocsCellsKeepsTheirParagraphsInTheirCellsWhenSaved() throws Exception {
        AppFrameActivity editor = docTable("enter.doc");
        EditorView v = text(editor);
        InputConnection in = v.onCreateInputConnection(new EditorInfo());
        // r1c1 (a paragraph a cell, five cells a row), then the first cell
        for (int at : new int[] {13, 7}) {
            v.getCaret().setDot(at);
            in.commitText(at == 7 ? "A1" : "B2", 1);
            in.commitText("\n", 1);
            in.commitText("second", 1);
        }
        save(editor);
        Table t = savedDocTable(file("enter.doc"));
        assertEquals(4, t.numRows());
        for (int r = 0; r < 4; r++) assertEquals(5, t.getRow(r).numCells());
        assertEquals("A1\rsecond\u0007", t.getRow(0).getCell(0).text());
        assertEquals("\u0007", t.getRow(0).getCell(1).text());
        assertEquals("B2\rsecond\u0007", t.getRow(1).getCell(1).text());
    }

    @Test
    public void aDocsTwoParagraphCellIsShownAndKeptWhole() throws Exception {
        AppFrameActivity editor = docTable("two.doc");
        text(editor).onCreateInputConnection(new EditorInfo()).commitText("A1|A1 lower", 1);
        save(editor);
        // the cell's text split in two paragraphs with HWPF, the first with the cell paragraph's properties (a text insert makes none)
        File f = file("two.doc");
        HWPFDocument d;
        try (InputStream in = new FileInputStream(f)) {
            d = new HWPFDocument(in);
        }
        d.getRange().replaceText("|", "\r");
        PAPX cell = d.getParagraphTable().getParagraphs().get(1);
        d.getParagraphTable().getParagraphs().add(1, new PAPX(7, 10, cell.getSprmBuf().copy()));
        cell.setStart(10);
        write(d::write, "two.doc");
        editor = edit(f);
        EditorView v = text(editor);
        assertEquals("before\nA1\nA1 lower\n\n", v.getText().substring(0, 20));
        assertArrayEquals(cellOf(v, "A1"), cellOf(v, "A1 lower"));
        v.getCaret().setDot(19);
        v.onCreateInputConnection(new EditorInfo()).commitText("B1", 1);
        save(editor);
        Table t = savedDocTable(f);
        assertEquals(4, t.numRows());
        assertEquals("A1\rA1 lower\u0007", t.getRow(0).getCell(0).text());
        assertEquals("B1\u0007", t.getRow(0).getCell(1).text());
    }

    @Test
    public void backspaceAtACellsStartAfterATableOrOverCellsKeepsTheTableWhole() throws Exception {
        AppFrameActivity editor = docTable("backspace.doc");
        EditorView v = text(editor);
        InputConnection in = v.onCreateInputConnection(new EditorInfo());
        v.getCaret().setDot(7);
        in.commitText("A1", 1);
        v.getCaret().setDot(28);
        in.commitText("Z4", 1);
        // at the first cell's start, the second's and the second row's: the key, the keyboard's delete, the key
        for (int at : new int[] {7, 10, 14}) {
            v.getCaret().setDot(at);
            if (at == 10) in.deleteSurroundingText(1, 0);
            else v.onKeyDown(android.view.KeyEvent.KEYCODE_DEL, new android.view.KeyEvent(0, android.view.KeyEvent.KEYCODE_DEL));
        }
        // at the start of the paragraph after the table, and over "1" and the ends of the first two cells
        v.getCaret().setDot(31);
        in.deleteSurroundingText(1, 0);
        v.select(8, 11);
        v.onKeyDown(android.view.KeyEvent.KEYCODE_DEL, new android.view.KeyEvent(0, android.view.KeyEvent.KEYCODE_DEL));
        // in the cell's text it deletes
        v.getCaret().setDot(9);
        in.deleteSurroundingText(1, 0);
        save(editor);
        Table t = savedDocTable(file("backspace.doc"));
        assertEquals(4, t.numRows());
        for (int r = 0; r < 4; r++) assertEquals(5, t.getRow(r).numCells());
        assertEquals("A\u0007", t.getRow(0).getCell(0).text());
        assertEquals("Z4\u0007", t.getRow(3).getCell(4).text());
        assertTrue(v.getText().startsWith("before\nA\n") && v.getText().endsWith("\nZ4\nafter\n"));
    }

    @Test
    public void typingOrCuttingOverACellsEndKeepsTheTableWhole() throws Exception {
        AppFrameActivity editor = docTable("overcells.doc");
        EditorView v = text(editor);
        InputConnection in = v.onCreateInputConnection(new EditorInfo());
        v.getCaret().setDot(26);
        in.commitText("Z4", 1);
        // a letter typed over "4", the last cell's end and "a"; Cut from the menu over the end and "af"
        v.select(27, 30);
        in.commitText("q", 1);
        TextDocumentTest.touch(v, MotionEvent.ACTION_DOWN, 28);
        TextDocumentTest.touch(v, MotionEvent.ACTION_MOVE, 31);
        TextDocumentTest.touch(v, MotionEvent.ACTION_UP, 31);
        assertEquals("\naf", v.getSelectedText());
        TextDocumentTest.menuButton(editor, com.document.office360.base.R.string.a0000_cut).performClick();
        idle();
        // within the cell, typing over a selection replaces it
        v.select(26, 27);
        in.commitText("Y", 1);
        save(editor);
        Table t = savedDocTable(file("overcells.doc"));
        for (int r = 0; r < 4; r++) assertEquals(5, t.getRow(r).numCells());
        assertEquals("Y4\u0007", t.getRow(3).getCell(4).text());
        assertTrue(v.getText().endsWith("\nY4\nafter\n"));
    }

    /** the cell place (row << 8 | column) and span (rows << 8 | columns) of the paragraph holding text in v */
    private static int[] cellOf(EditorView v, String text) {
        AttributeSetter as = (AttributeSetter) v.getDocument().getAttributeStyleManager();
        emo.simpletext.model.AttributeSet2 a = v.getDocument().getParagraph(v.getText().indexOf(text)).getAttributes();
        return new int[] {as.getCell(a), as.getCellSpan(a)};
    }

    /** selects the cells holding the texts as a tap on a column's header does (a range a cell) */
    private static void selectColumn(EditorView v, String... texts) {
        long[] r = new long[2 + 2 * texts.length];
        r[0] = texts.length;
        for (int i = 0; i < texts.length; i++) {
            r[2 + 2 * i] = v.getText().indexOf(texts[i]);
            r[3 + 2 * i] = r[2 + 2 * i] + texts[i].length();
        }
        v.getCaret().restoreSelection(r, r[r.length - 1], r[2], false, r);
    }

    /** how many shown text views under v read text */
    private static int shown(View v, String text) {
        int n = v instanceof android.widget.TextView && v.isShown() && text.equals(((android.widget.TextView) v).getText().toString()) ? 1 : 0;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) n += shown(((ViewGroup) v).getChildAt(i), text);
        return n;
    }

    @Test
    public void theTextTablePageShowsEachItemOnceItsBordersAndMoreStylesApplyAndTheSplitFieldsTakeNumbersOnly() throws Exception {
        File f = docx("more.docx", new String[] {"A1", "B1"}, new String[] {"A2", "B2"});
        AppFrameActivity editor = edit(f);
        EditorView v = text(editor);
        v.select(v.getText().indexOf("A1"), v.getText().indexOf("A1"));
        click(editor, R.id.yozo_ui_main_option_id_wp_table);
        assertEquals(1, shown(editor.getWindow().getDecorView(), "Merge cells"));
        assertEquals(1, shown(editor.getWindow().getDecorView(), "Split cells"));
        // the split dialog's fields take no letters
        click(editor, R.id.yozo_ui_wp_option_id_split_cell);
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        android.widget.EditText rows = d.findViewById(R.id.et_row);
        rows.onCreateInputConnection(new android.view.inputmethod.EditorInfo()).commitText("one", 1);
        assertEquals("", rows.getText().toString());
        d.findViewById(R.id.btn_cancle).performClick();
        idle();
        // the inside horizontal border item sets A1's bottom (it took every side off)
        pick(editor, R.id.yozo_ui_wp_option_id_table_border_04);
        AttributeSetter as = (AttributeSetter) v.getDocument().getAttributeStyleManager();
        assertNotNull(as.getCellBorder(v.getDocument().getParagraph(v.getText().indexOf("A1")).getAttributes(), 1));
        // the more page's second style, painted
        clickItem(editor, R.id.yozo_ui_wp_option_id_table_style, R.id.yozo_ui_wp_option_id_table_style_more);
        pick(editor, R.id.yozo_ui_option_id_table_style_02);
        assertTrue(fills(v).contains(TableAttr.getStyleColors(11)[0]));
    }

    @Test
    public void splittingAPlainCellGrowsTheGridAndAMergeTakesInTheCellsItMeetsKeptInADocx() throws Exception {
        File f = docx("grid.docx", new String[] {"A1", "B1"}, new String[] {"A2", "B2"});
        AppFrameActivity editor = edit(f);
        EditorView v = text(editor);
        v.select(v.getText().indexOf("A1"), v.getText().indexOf("A1"));
        // A1 into two columns: the table gains one, A2 spans both
        editor.performAction(487, new int[] {1, 2, 1});
        idle();
        org.junit.Assert.assertArrayEquals(new int[] {0, 1 << 8 | 1}, cellOf(v, "A1"));
        org.junit.Assert.assertArrayEquals(new int[] {1 << 8, 1 << 8 | 2}, cellOf(v, "A2"));
        org.junit.Assert.assertArrayEquals(new int[] {2, 1 << 8 | 1}, cellOf(v, "B1"));
        assertEquals(3, table(v).getColCount());
        // B1 and B2 merged down, from a selection from B1 into B2
        selectColumn(v, "B1", "B2");
        editor.performAction(483, null);
        idle();
        org.junit.Assert.assertArrayEquals(new int[] {2, 2 << 8 | 1}, cellOf(v, "B1 B2"));
        // a selection from the merged cell into A2 takes in the whole area round them: one cell of 2 rows by 3 columns
        v.select(v.getText().indexOf("B1 B2"), v.getText().indexOf("A2") + 1);
        editor.performAction(483, null);
        idle();
        org.junit.Assert.assertArrayEquals(new int[] {0, 2 << 8 | 3}, cellOf(v, "A1 B1 B2 A2"));
        // undone: A2 and the merged B1 and B2 again; saved
        editor.performAction(29, null);
        idle();
        save(editor);
        XWPFTable t = savedTable(f);
        assertEquals(3, t.getRow(0).getTableCells().size());
        assertEquals(2, t.getRow(1).getTableCells().size());
        assertEquals(2, t.getRow(1).getCell(0).getCTTc().getTcPr().getGridSpan().getVal().intValue());
        assertEquals(org.openxmlformats.schemas.wordprocessingml.x2006.main.STMerge.RESTART, t.getRow(0).getCell(2).getCTTc().getTcPr().getVMerge().getVal());
        assertTrue(t.getRow(1).getCell(1).getCTTc().getTcPr().isSetVMerge());
        EditorView again = text(edit(f));
        org.junit.Assert.assertArrayEquals(new int[] {1 << 8, 1 << 8 | 2}, cellOf(again, "A2"));
        org.junit.Assert.assertArrayEquals(new int[] {2, 2 << 8 | 1}, cellOf(again, "B1 B2"));
        assertEquals(2, CellLocator.findTable(again.getText().indexOf("A2"), again.getDocument()).getRowCount());
    }

    @Test
    public void theBorderCodesSetTheSidesTheyNameNoneTakesThemOffAndTheTableGoes() throws Exception {
        File f = docx("sides.docx", new String[] {"A1", "B1"}, new String[] {"A2", "B2"});
        AppFrameActivity editor = edit(f);
        EditorView v = text(editor);
        AttributeSetter as = (AttributeSetter) v.getDocument().getAttributeStyleManager();
        v.select(v.getText().indexOf("A1"), v.getText().indexOf("A1"));
        // inside (13) in red, 2 points: A1's right and bottom; its top and left keep the plain frame
        editor.performAction(132, new Object[] {13, 0xFFFF0000, 1, 2f});
        idle();
        emo.simpletext.model.AttributeSet2 a1 = v.getDocument().getParagraph(v.getText().indexOf("A1")).getAttributes();
        assertEquals(0xFFFF0000, as.getBorderColor(as.getCellBorder(a1, 1)));
        assertEquals(0xFFFF0000, as.getBorderColor(as.getCellBorder(a1, 3)));
        assertEquals(16, as.getBorderWidth(as.getCellBorder(a1, 3)));
        assertEquals(0xFF000000, as.getBorderColor(as.getCellBorder(a1, 0)));
        // none (10): no side left, saved as nil sides
        editor.performAction(132, new Object[] {10, 0xFF000000, 1, 0.5f});
        idle();
        a1 = v.getDocument().getParagraph(v.getText().indexOf("A1")).getAttributes();
        for (int i = 0; i < 4; i++) org.junit.Assert.assertNull(as.getCellBorder(a1, i));
        assertTrue(as.hasCellBorders(a1));
        save(editor);
        org.openxmlformats.schemas.wordprocessingml.x2006.main.CTTcBorders bs = savedTable(f).getRow(1).getCell(1).getCTTc().getTcPr().getTcBorders();
        assertEquals(org.openxmlformats.schemas.wordprocessingml.x2006.main.STBorder.NIL, bs.getTop().getVal());
        assertEquals(org.openxmlformats.schemas.wordprocessingml.x2006.main.STBorder.NIL, bs.getRight().getVal());
        // the table deleted from the delete page, undone and done again, saved without it
        click(editor, R.id.yozo_ui_main_option_id_wp_table);
        click(editor, R.id.yozo_ui_wp_table_option_id_delete_table);
        pick(editor, R.id.yozo_ui_wp_option_id_table_delete_table);
        assertEquals("before\nafter\n", v.getText());
        click(editor, R.id.yozo_ui_toolbar_button_undo);
        assertEquals("before\nA1\nB1\nA2\nB2\nafter\n", v.getText());
        click(editor, R.id.yozo_ui_toolbar_button_redo);
        save(editor);
        try (InputStream in = new FileInputStream(f)) {
            assertEquals(0, new XWPFDocument(in).getTables().size());
        }
    }

    @Test
    public void anXlsCellFormatsItsUsedRangeAsATableFromTheMoreStylesSavedInTheStylesColours() throws Exception {
        org.apache.poi.hssf.usermodel.HSSFWorkbook wb = new org.apache.poi.hssf.usermodel.HSSFWorkbook();
        org.apache.poi.ss.usermodel.Sheet sh = wb.createSheet("Prices");
        for (int i = 0; i < 3; i++) for (int k = 0; k < 2; k++) sh.createRow(i).createCell(k).setCellValue(i * 2 + k);
        for (int i = 0; i < 3; i++) sh.getRow(i).createCell(1).setCellValue(i);
        File f = write(wb::write, "table.xls");
        AppFrameActivity editor = edit(f);
        emo.ss.action.SheetView v = sheet(editor);
        v.getSelectBorder().selectRangeAt(new emo.doors.CellRange(1, 1, 1, 1), 1, 1);
        // from the Edit tab's more styles, the style its second shown style is (a pale band, FFDBEB, which no colour of the standard palette is)
        click(editor, R.id.yozo_ui_main_option_id_ss_edit);
        clickItem(editor, R.id.yozo_ui_ss_option_id_table_style, R.id.yozo_ui_ss_option_id_table_style_more);
        pick(editor, R.id.yozo_ui_option_id_table_style_12);
        save(editor);
        int[] style = TableAttr.getStyleColors(25);
        try (org.apache.poi.ss.usermodel.Workbook saved = org.apache.poi.ss.usermodel.WorkbookFactory.create(f)) {
            org.apache.poi.ss.usermodel.Sheet s = saved.getSheet("Prices");
            assertEquals(org.apache.poi.ss.usermodel.FillPatternType.SOLID_FOREGROUND, s.getRow(0).getCell(1).getCellStyle().getFillPattern());
            assertEquals(org.apache.poi.ss.usermodel.FillPatternType.NO_FILL, s.getRow(2).getCell(0).getCellStyle().getFillPattern());
            for (int i = 0; i < 2; i++) {
                short[] t = ((org.apache.poi.hssf.util.HSSFColor) s.getRow(i).getCell(i).getCellStyle().getFillForegroundColorColor()).getTriplet();
                assertEquals(style[i], t[0] << 16 | t[1] << 8 | t[2]);
            }
        }
    }

    @Test
    public void anXlsBorderAfterATableStyleKeepsTheColourChosenOnTheBorderPage() throws Exception {
        org.apache.poi.hssf.usermodel.HSSFWorkbook wb = new org.apache.poi.hssf.usermodel.HSSFWorkbook();
        org.apache.poi.ss.usermodel.Sheet sh = wb.createSheet("Prices");
        for (int i = 0; i < 3; i++) for (int k = 0; k < 2; k++) sh.createRow(i).createCell(k).setCellValue(i * 2 + k);
        File f = write(wb::write, "border.xls");
        AppFrameActivity editor = edit(f);
        emo.ss.action.SheetView v = sheet(editor);
        v.getSelectBorder().selectRangeAt(new emo.doors.CellRange(0, 0, 2, 1), 0, 0);
        click(editor, R.id.yozo_ui_main_option_id_ss_edit);
        clickItem(editor, R.id.yozo_ui_ss_option_id_table_style, R.id.yozo_ui_ss_option_id_table_style_02);
        // the border page's dark grey, all lines: painted and saved in it
        pick(editor, R.id.yozo_ui_ss_option_id_cell_border_more);
        editor.findViewById(R.id.yozo_ui_ss_option_id_cell_border_color).performClick();
        idle();
        pick(editor, 1);
        editor.onBackPressed();
        idle();
        pick(editor, R.id.yozo_ui_ss_option_id_cell_border_all_border);
        assertEquals(0xFF404040, v.getActiveSheet().getCellAttribute(1, 1).borderColors[0]);
        save(editor);
        try (org.apache.poi.hssf.usermodel.HSSFWorkbook saved = (org.apache.poi.hssf.usermodel.HSSFWorkbook) org.apache.poi.ss.usermodel.WorkbookFactory.create(f)) {
            org.apache.poi.ss.usermodel.CellStyle st = saved.getSheet("Prices").getRow(1).getCell(1).getCellStyle();
            assertEquals(org.apache.poi.ss.usermodel.BorderStyle.THIN, st.getBorderTop());
            assertEquals("4040:4040:4040", saved.getCustomPalette().getColor(st.getTopBorderColor()).getHexString());
        }
    }

    @Test
    public void aDocTableInsertedMergedFramedAndFilledIsSavedAsABinaryTableAndOpenedAgain() throws Exception {
        org.apache.poi.hwpf.HWPFDocument d = new org.apache.poi.hwpf.HWPFDocument(org.robolectric.RuntimeEnvironment.getApplication().getAssets().open("template/word/dot_null.dot"));
        new org.apache.poi.hwpf.usermodel.Range(0, 0, d).insertBefore("before\rafter");
        File f = write(d::write, "tools.doc");
        AppFrameActivity editor = edit(f);
        EditorView v = text(editor);
        v.getCaret().setDot(7);
        click(editor, R.id.yozo_ui_main_option_id_wp_insert);
        clickItem(editor, R.id.yozo_ui_wp_option_id_insert_table, R.id.yozo_ui_wp_option_id_table_style_01);
        v.onCreateInputConnection(new android.view.inputmethod.EditorInfo()).commitText("X", 1);
        v.select(7, 10);
        editor.performAction(483, null);
        idle();
        editor.performAction(132, new Object[] {3, 0xFFFF0000, 1, 1.5f});
        idle();
        editor.performAction(133, 0xFF0070C0);
        idle();
        save(editor);
        try (InputStream in = new FileInputStream(f)) {
            org.apache.poi.hwpf.usermodel.Range r = new org.apache.poi.hwpf.HWPFDocument(in).getRange();
            org.apache.poi.hwpf.usermodel.Paragraph p = r.getParagraph(1);
            assertTrue(p.isInTable());
            org.apache.poi.hwpf.usermodel.Table t = r.getTable(p);
            assertEquals(4, t.numRows());
            assertEquals(5, t.getRow(0).numCells());
            assertTrue(t.getRow(0).getCell(0).isFirstMerged());
            assertTrue(t.getRow(0).getCell(1).isMerged());
            assertEquals("X", t.getRow(0).getCell(0).getParagraph(0).text().replaceAll("[\r\u0007]", ""));
            assertEquals(12, t.getRow(3).getCell(0).getBrcBottom().getLineWidth());
        }
        EditorView again = text(edit(f));
        assertEquals("before\nX\n", again.getText().substring(0, 9));
        org.junit.Assert.assertArrayEquals(new int[] {0, 1 << 8 | 2}, cellOf(again, "X"));
        assertEquals(4, CellLocator.findTable(7, again.getDocument()).getRowCount());
        AttributeSetter as = (AttributeSetter) again.getDocument().getAttributeStyleManager();
        assertEquals(0xFFFF0000, as.getBorderColor(as.getCellBorder(again.getDocument().getParagraph(7).getAttributes(), 0)));
        assertEquals(0xFF0070C0, as.getCellFill(again.getDocument().getParagraph(7).getAttributes()));
        assertEquals(0, as.getCellFill(again.getDocument().getParagraph(10).getAttributes()));
    }

    @Test
    public void aPptTableTakesARowAndAStyleAndIsDeletedSavedInTheBinaryFormat() throws Exception {
        org.apache.poi.hslf.usermodel.HSLFSlideShow show = new org.apache.poi.hslf.usermodel.HSLFSlideShow();
        org.apache.poi.hslf.usermodel.HSLFTable t = show.createSlide().createTable(2, 2);
        String[] texts = {"A1", "B1", "A2", "B2"};
        for (int i = 0; i < 4; i++) t.getCell(i / 2, i % 2).setText(texts[i]);
        t.setAnchor(new java.awt.geom.Rectangle2D.Double(100, 100, 200, 80));
        File f = write(show::write, "tools.ppt");
        AppFrameActivity editor = edit(f);
        // a row below the first (the table made again: HSLF edits no rows), then the second quick style
        onCell(editor, 0, 0, 336, null);
        org.apache.poi.sl.usermodel.TableShape<?, ?> now = (org.apache.poi.sl.usermodel.TableShape<?, ?>) slideTable(editor).getSource();
        assertEquals(3, now.getNumberOfRows());
        assertEquals("A2", now.getCell(2, 0).getText());
        onCell(editor, 2, 1, 116, 25);
        int[] style = TableAttr.getStyleColors(25);
        assertTrue(slidePaint(editor).containsAll(java.util.Arrays.asList(style[0], style[1])));
        save(editor);
        try (InputStream in = new FileInputStream(f); org.apache.poi.hslf.usermodel.HSLFSlideShow saved = new org.apache.poi.hslf.usermodel.HSLFSlideShow(in)) {
            org.apache.poi.hslf.usermodel.HSLFTable s = null;
            for (org.apache.poi.hslf.usermodel.HSLFShape sh : saved.getSlides().get(0).getShapes()) if (sh instanceof org.apache.poi.hslf.usermodel.HSLFTable) s = (org.apache.poi.hslf.usermodel.HSLFTable) sh;
            assertEquals(3, s.getNumberOfRows());
            assertEquals("B2", s.getCell(2, 1).getText());
            assertEquals(new java.awt.Color(style[0]), s.getCell(0, 1).getFillColor());
            assertEquals(new java.awt.Color(style[1]), s.getCell(1, 0).getFillColor());
        }
        // the table deleted
        onCell(editor, 0, 0, 485, null);
        assertEquals(null, slideTable(editor));
        save(editor);
        try (InputStream in = new FileInputStream(f); org.apache.poi.hslf.usermodel.HSLFSlideShow saved = new org.apache.poi.hslf.usermodel.HSLFSlideShow(in)) {
            for (org.apache.poi.hslf.usermodel.HSLFShape sh : saved.getSlides().get(0).getShapes()) assertTrue(!(sh instanceof org.apache.poi.hslf.usermodel.HSLFTable));
        }
    }

    @Test
    public void aPptTablesKeptCellsKeepTheirRunsSizeBoldAndColourThroughAColumnPutIn() throws Exception {
        org.apache.poi.hslf.usermodel.HSLFSlideShow show = new org.apache.poi.hslf.usermodel.HSLFSlideShow();
        org.apache.poi.hslf.usermodel.HSLFTable t = show.createSlide().createTable(1, 3);
        for (int j = 0; j < 3; j++) t.getCell(0, j).setText("ABC".substring(j, j + 1));
        t.setAnchor(new java.awt.geom.Rectangle2D.Double(100, 100, 300, 40));
        t.getCell(0, 0).getTextParagraphs().get(0).getTextRuns().get(0).setFontSize(14.0);
        t.getCell(0, 1).getTextParagraphs().get(0).getTextRuns().get(0).setFontSize(20.0);
        t.getCell(0, 1).getTextParagraphs().get(0).getTextRuns().get(0).setBold(true);
        t.getCell(0, 2).getTextParagraphs().get(0).getTextRuns().get(0).setFontSize(28.0);
        t.getCell(0, 2).getTextParagraphs().get(0).getTextRuns().get(0).setFontColor(java.awt.Color.RED);
        File f = write(show::write, "look.ppt");
        AppFrameActivity editor = edit(f);
        // a column right of A from the table page's insert page (the table made again)
        tapCell(editor, 0, 0);
        click(editor, R.id.yozo_ui_main_option_id_pg_table);
        click(editor, R.id.yozo_ui_pg_table_option_id_insert_table);
        pick(editor, R.id.yozo_ui_wp_option_id_table_insert_right);
        save(editor);
        try (InputStream in = new FileInputStream(f); org.apache.poi.hslf.usermodel.HSLFSlideShow saved = new org.apache.poi.hslf.usermodel.HSLFSlideShow(in)) {
            org.apache.poi.hslf.usermodel.HSLFTable s = null;
            for (org.apache.poi.hslf.usermodel.HSLFShape sh : saved.getSlides().get(0).getShapes()) if (sh instanceof org.apache.poi.hslf.usermodel.HSLFTable) s = (org.apache.poi.hslf.usermodel.HSLFTable) sh;
            org.apache.poi.hslf.usermodel.HSLFTextRun a = s.getCell(0, 0).getTextParagraphs().get(0).getTextRuns().get(0),
                    b = s.getCell(0, 2).getTextParagraphs().get(0).getTextRuns().get(0), c = s.getCell(0, 3).getTextParagraphs().get(0).getTextRuns().get(0);
            assertEquals("C", c.getRawText().trim());
            assertEquals(14, a.getFontSize(), 0);
            assertEquals(20, b.getFontSize(), 0);
            assertTrue(b.isBold() && !a.isBold());
            assertEquals(28, c.getFontSize(), 0);
            assertEquals(java.awt.Color.RED, emo.kernel.shape.ShapeObject.color(c.getFontColor()));
        }
    }

    @Test
    public void aDocxCellsIndentMovesItsTextNotItsFrameFillOrRules() throws Exception {
        XWPFDocument x = new XWPFDocument();
        XWPFTable t = x.createTable(2, 1);
        t.getRow(0).getCell(0).setText(String.join(" ", java.util.Collections.nCopies(120, "word")));
        t.getRow(0).getCell(0).setColor("FFC000");
        t.getRow(0).getCell(0).getParagraphs().get(0).setIndentationLeft(720);
        t.getRow(0).getCell(0).getParagraphs().get(0).setIndentationHanging(360);
        org.openxmlformats.schemas.wordprocessingml.x2006.main.CTTcBorders bs = t.getRow(0).getCell(0).getCTTc().getTcPr().addNewTcBorders();
        for (org.openxmlformats.schemas.wordprocessingml.x2006.main.CTBorder b : new org.openxmlformats.schemas.wordprocessingml.x2006.main.CTBorder[] {bs.addNewLeft(), bs.addNewBottom()}) {
            b.setVal(org.openxmlformats.schemas.wordprocessingml.x2006.main.STBorder.SINGLE);
            b.setColor("FF0000");
        }
        t.getRow(1).getCell(0).setText("plain");
        t.getRow(1).getCell(0).setColor("00B0F0");
        EditorView v = text(edit(write(x::write, "indent.docx")));
        // the lefts of the fills by colour, of the red rules and of the drawn words
        final java.util.Map<Integer, Float> fills = new java.util.HashMap<>();
        final java.util.List<Float> rules = new java.util.ArrayList<>(), words = new java.util.ArrayList<>();
        v.draw(new Canvas(Bitmap.createBitmap(v.getWidth(), 600, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawRect(float l, float t, float r, float b, android.graphics.Paint p) {
                if (p.getStyle() == android.graphics.Paint.Style.FILL) fills.put(p.getColor() & 0xFFFFFF, l);
            }

            @Override
            public void drawLine(float x0, float y0, float x1, float y1, android.graphics.Paint p) {
                if ((p.getColor() & 0xFFFFFF) == 0xFF0000) rules.add(Math.min(x0, x1));
            }

            @Override
            public void drawText(String text, float x, float y, android.graphics.Paint p) {
                if (text.startsWith("word")) words.add(x);
            }
        });
        float column = fills.get(0x00B0F0);
        assertEquals(column, fills.get(0xFFC000), 0.01);
        assertEquals(java.util.Arrays.asList(column, column), rules);
        // the hanging first line inside the cell, the next line at the indent
        assertTrue(words.toString(), words.size() > 1 && column < words.get(0) && words.get(0) < words.get(1));
    }
}
