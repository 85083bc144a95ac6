package emo.wp.model;

import com.android.a.a.f_2;
import emo.simpletext.model.AttributeSet;
import emo.simpletext.model.AttributeSet2;
import emo.simpletext.model.ComposeElement;
import emo.simpletext.model.DocAttributeSet;
import emo.core.text.model.Paragraph;
import emo.simpletext.model.STAttrStyleManager;

/** The engine's AttributeSetter: the word-processing style manager; the text attributes it sets are kept as records in the attribute sets. */
public class AttributeSetter extends STAttrStyleManager {
    // More stand-in keys for the values the setters keep (see STAttrStyleManager).
    private static final int LEVEL = 16327, COLLAPSE = 16328, SPECIAL_TYPE = 16329, SPECIAL_VALUE = 16330,
            LEFT_INDENT = 16331, LEFT_BY_CHAR = 16332, SPECIAL_BY_CHAR = 16333, BN_LEVEL = 16334,
            ISOLATED = 16335, WITH_NEXT = 16336, NO_PAGE_IN = 16337, SNAP = 16338, START_END = 16339,
            OVERFLOW = 16340, CN_EN_SPACE = 16341, CN_NUM_SPACE = 16342, STRIKE = 16349, HIGHLIGHT = 16350, COLUMNS = 16351, REVISION = 16352, AUTHOR = 16353, PICTURE = 16354, PICTURE_W = 16355, PICTURE_H = 16356,
            B_COLOR = 16357, B_TYPE = 16358, B_WIDTH = 16359, SIDES = 16360, CELL = 16372;
    // a table cell's span, fill and sides (3 keys a side, as a paragraph's) after the paragraph sides' keys
    private static final int SPAN = 16373, FILL = 16374, CELL_SIDES = 16375;
    // the character a slide paragraph's bullet was read in, after the cell sides' keys
    private static final int BN_CHAR = 16387;
    /** the style table: {attributes, name, type, ID} by style index */
    private final java.util.ArrayList<Object[]> styles = new java.util.ArrayList<Object[]>();

    private Object[] style(int index) { return index < 0 || index >= styles.size() ? null : styles.get(index); }


    public void setPGFieldType(AttributeSet2 a, int b) { }
    public void setisMaster(AttributeSet2 a, boolean b) { }
    public int addAttrToElement(ComposeElement a, Object b, AttributeSet2 c) { return 0; }
    public void resetAttrMemory() { }
    public String getStyleName(int a) { Object[] s = style(a); return s == null ? null : (String) s[1]; }
    /** the attributes of the style at index a; none for an unknown index */
    public short[] getStyle(int a) { Object[] s = style(a); return s == null || s[0] == null ? new short[0] : (short[]) s[0]; }
    public float getBorderDistanceTop(short[] a, boolean b) { return 0; }
    public float getBorderDistanceBottom(short[] a, boolean b) { return 0; }
    public float getBorderDistanceLeft(short[] a, boolean b) { return 0; }
    public float getBorderDistanceRight(short[] a, boolean b) { return 0; }
    public boolean getBorderHasShadow(short[] a) { return false; }
    public int getBorderLineType(short[] a) { return value(new AttributeSet2(a), B_TYPE, 0); }
    /** the border's colour (ARGB) */
    public int getBorderColor(short[] a) { return value(new AttributeSet2(a), B_COLOR, 0xFF000000); }
    /** the border's width in eighths of a point */
    public int getBorderWidth(short[] a) { return Math.round(Float.intBitsToFloat(value(new AttributeSet2(a), B_WIDTH, 0)) * 8); }
    public boolean isNoSpaceBetweenSamePara(AttributeSet a) { return false; }
    public boolean isAutoFitRightIndentToGrid(AttributeSet a) { return false; }
    public boolean isParaSnapToGrid(AttributeSet a) { return value(a, SNAP, 0) != 0; }
    public boolean isIsolatedParaControl(AttributeSet a) { return value(a, ISOLATED, 0) != 0; }
    public boolean isInSamePageWithNextPara(AttributeSet a) { return value(a, WITH_NEXT, 0) != 0; }
    public boolean isNoNewPageInPara(AttributeSet a) { return value(a, NO_PAGE_IN, 0) != 0; }
    public boolean isNewPageBeforePara(AttributeSet a) { return false; }
    public boolean isNoLinenumber(AttributeSet a) { return false; }
    public boolean isNoDispartWord(AttributeSet a) { return false; }
    public boolean isControlStartEndChar(AttributeSet a) { return value(a, START_END, 0) != 0; }
    public boolean isAllowEnglishNewLineInWord(AttributeSet a) { return false; }
    public boolean isAllowPunctuationOverflow(AttributeSet a) { return value(a, OVERFLOW, 0) != 0; }
    public boolean isAllowLineStartPuncuationCompress(AttributeSet a) { return false; }
    public boolean isAutoFitChineseEnglishSpace(AttributeSet a) { return value(a, CN_EN_SPACE, 0) != 0; }
    public boolean isAutoFitChineseNumberSpace(AttributeSet a) { return value(a, CN_NUM_SPACE, 0) != 0; }
    public boolean isShadow(AttributeSet a) { return false; }
    public boolean isHollow(AttributeSet a) { return false; }
    public boolean isEmboss(AttributeSet a) { return false; }
    public boolean isEngrave(AttributeSet a) { return false; }
    public byte getBNLevel(AttributeSet a) { return (byte) value(a, BN_LEVEL, 0); }
    public boolean isHideBulletNumber(AttributeSet a) { return false; }
    public int getShadingIndex(short[] a) { return 0; }
    public int getShadingForeground(short[] a) { return 0; }
    public static int getElementAttrType(Paragraph a) { return 0; }
    public void setBold(AttributeSet2 a, boolean b) { keep(a, BOLD, b ? 1 : 0); }
    public void setStrike(AttributeSet2 a, boolean b) { keep(a, STRIKE, b ? 1 : 0); }
    public boolean isStrike(AttributeSet2 a) { return value(a, STRIKE, 0) != 0; }
    /** b: the highlight colour (ARGB), 0 none */
    public void setHighlight(AttributeSet2 a, int b) { keep(a, HIGHLIGHT, b); }
    public int getHighlight(AttributeSet2 a) { return value(a, HIGHLIGHT, 0); }
    /** the authors of tracked changes, by index */
    private final java.util.ArrayList<String> authors = new java.util.ArrayList<String>();
    /** marks a run as a tracked change of type b (1 inserted, 2 deleted, 0 none) by author c */
    public void setRevision(AttributeSet2 a, int b, String c) {
        if (!authors.contains(c)) authors.add(c);
        keep(a, REVISION, b);
        keep(a, AUTHOR, authors.indexOf(c));
    }
    /** makes a run a picture: number b (from 1) of the document's pictures, shown c by d pixels */
    public void setPicture(AttributeSet2 a, int b, float c, float d) {
        keep(a, PICTURE, b);
        keep(a, PICTURE_W, Float.floatToIntBits(c));
        keep(a, PICTURE_H, Float.floatToIntBits(d));
    }
    /** makes a paragraph the text of cell (row, column) of a table; cell (0, 0) starts a new table */
    public void setCell(AttributeSet2 a, int row, int column) { keep(a, CELL, (row << 8 | column) + 1); }
    /** the cell of a paragraph as row << 8 | column, or -1 for a paragraph outside tables */
    public int getCell(AttributeSet2 a) { return value(a, CELL, 0) - 1; }
    /** makes a cell span rows by columns of its table's grid (a merged cell; the cells it covers are none) */
    public void setCellSpan(AttributeSet2 a, int rows, int columns) { keep(a, SPAN, rows == 1 && columns == 1 ? 0 : rows << 8 | columns); }
    /** the rows and columns a cell spans, as rows << 8 | columns */
    public int getCellSpan(AttributeSet2 a) { int v = value(a, SPAN, 0); return v == 0 ? 1 << 8 | 1 : v; }
    /** a cell's fill (ARGB), 0 none */
    public void setCellFill(AttributeSet2 a, int b) { keep(a, FILL, b); }
    public int getCellFill(AttributeSet2 a) { return value(a, FILL, 0); }
    /** keeps border b (null: none) as side i (0 top, 1 bottom, 2 left, 3 right) of a cell */
    public void setCellBorder(AttributeSet2 a, int i, short[] b) {
        keep(a, CELL_SIDES + 3 * i, b == null ? -1 : Float.floatToIntBits(getBorderWidth(b) / 8f));
        keep(a, CELL_SIDES + 3 * i + 1, b == null ? 0 : getBorderColor(b));
        keep(a, CELL_SIDES + 3 * i + 2, b == null ? 0 : getBorderLineType(b));
    }
    /** whether a cell's borders were set (else it has the table's plain frame) */
    public boolean hasCellBorders(AttributeSet2 a) { for (int i = 0; i < 4; i++) if (value(a, CELL_SIDES + 3 * i, 0) != 0) return true; return false; }
    /** side i of a cell, or null when it has none */
    public short[] getCellBorder(AttributeSet2 a, int i) {
        float w = Float.intBitsToFloat(value(a, CELL_SIDES + 3 * i, -1));
        return value(a, CELL_SIDES + 3 * i, -1) == -1 || w <= 0 ? null : createBorderAttribute(new f_2(value(a, CELL_SIDES + 3 * i + 1, 0), true), value(a, CELL_SIDES + 3 * i + 2, 0), w);
    }
    /** the picture number of a run (0: text), and its shown width and height */
    public int getPicture(AttributeSet2 a) { return value(a, PICTURE, 0); }
    public float getPictureWidth(AttributeSet2 a) { return Float.intBitsToFloat(value(a, PICTURE_W, 0)); }
    public float getPictureHeight(AttributeSet2 a) { return Float.intBitsToFloat(value(a, PICTURE_H, 0)); }
    public int getRevisionType(AttributeSet2 a) { return value(a, REVISION, 0); }
    public String getRevisionAuthor(AttributeSet2 a) { return getRevisionType(a) == 0 ? null : authors.get(value(a, AUTHOR, 0)); }
    public void setParaBeforeSpace(AttributeSet2 a, float b) { }
    public void setParaLeftIndent(Object a, float b) { keep(a, LEFT_INDENT, Float.floatToIntBits(b)); }
    public void setUnderlineType(AttributeSet2 a, int b) { keep(a, UNDERLINE, b); }
    public void setCapsType(AttributeSet2 a, int b) { }
    public void setParaAfterSpace(AttributeSet2 a, float b) { }
    /** a border of colour a (null: black), line type b and width c points */
    public short[] createBorderAttribute(f_2 a, int b, float c) {
        AttributeSet2 s = new AttributeSet2();
        keep(s, B_COLOR, a == null ? 0xFF000000 : a.getRGB());
        keep(s, B_TYPE, b);
        keep(s, B_WIDTH, Float.floatToIntBits(c));
        return s.getAttributes(null);
    }
    /** keeps border b (null: none) as side i (0 above, 1 below, 2 left, 3 right) of paragraph attributes a */
    private void side(AttributeSet2 a, int i, short[] b) {
        keep(a, SIDES + 3 * i, b == null ? 0 : Float.floatToIntBits(getBorderWidth(b) / 8f));
        keep(a, SIDES + 3 * i + 1, b == null ? 0 : getBorderColor(b));
        keep(a, SIDES + 3 * i + 2, b == null ? 0 : getBorderLineType(b));
    }
    private short[] side(AttributeSet2 a, int i) {
        float w = Float.intBitsToFloat(value(a, SIDES + 3 * i, 0));
        return w <= 0 ? null : createBorderAttribute(new f_2(value(a, SIDES + 3 * i + 1, 0), true), value(a, SIDES + 3 * i + 2, 0), w);
    }
    public void setParaAboveBorder(AttributeSet2 a, short[] b) { side(a, 0, b); }
    public void setParaBelowBorder(AttributeSet2 a, short[] b) { side(a, 1, b); }
    public void setParaLeftBorder(AttributeSet2 a, short[] b) { side(a, 2, b); }
    public void setParaRightBorder(AttributeSet2 a, short[] b) { side(a, 3, b); }
    public void setItalic(AttributeSet2 a, boolean b) { keep(a, ITALIC, b ? 1 : 0); }
    public void setParaRightIndent(AttributeSet2 a, float b) { keep(a, RIGHT_INDENT, Float.floatToIntBits(b)); }
    public float getParaRightIndent(AttributeSet2 a) { return Float.intBitsToFloat(value(a, RIGHT_INDENT, 0)); }
    public void setFollowStyle(AttributeSet2 a, int b) { }
    public int getEditorType() { return editorType; }
    public short[] getStyleByID(int a) { Object[] s = style(getStyleIndexByID(a)); return s == null ? null : (short[]) s[0]; }
    public void setBNIndex(AttributeSet2 a, int b) { keep(a, BN_INDEX, b); }
    public void setAutoSpaceFontSize(AttributeSet2 a, float b) { }
    public void setNoFareastLanguageMark(AttributeSet2 a, int b) { }
    public void setLanguageMark(AttributeSet2 a, int b) { }
    /** b: 0 a multiple of single spacing, 1 exactly the value in points, 2 at least it */
    public void setParaLineSpaceType(AttributeSet2 a, int b) { keep(a, LINE_TYPE, b); }
    public int getParaLineSpaceType(AttributeSet2 a) { return value(a, LINE_TYPE, 0); }
    public void setIsolatedParaControl(AttributeSet2 a, boolean b) { keep(a, ISOLATED, b ? 1 : 0); }
    public short[] getParaBelowBorder(AttributeSet2 a) { return side(a, 1); }
    public short[] setBorderWidth(float a, short[] b) { return null; }
    public short[] getParaAboveBorder(AttributeSet2 a) { return side(a, 0); }
    public short[] getParaLeftBorder(AttributeSet2 a) { return side(a, 2); }
    public short[] getParaRightBorder(AttributeSet2 a) { return side(a, 3); }
    /** the index of the style with ID a, or -1 */
    public int getStyleIndexByID(int a) {
        for (int i = 0; i < styles.size(); i++) if ((Integer) styles.get(i)[3] == a) return i;
        return -1;
    }
    public void addStyleInUse(int a) { }
    public void setBoldComplexText(AttributeSet2 a, boolean b) { }
    public void setParaLineSpaceValue(AttributeSet2 a, float b) { keep(a, LINE_SPACE, Float.floatToIntBits(b)); }
    /** the line spacing value (1 when none is set) */
    public float getParaLineSpaceValue(AttributeSet2 a) { return Float.intBitsToFloat(value(a, LINE_SPACE, Float.floatToIntBits(1f))); }
    public void setParaLevel(AttributeSet2 a, int b) { keep(a, LEVEL, b); }
    public void setInSamePageWithNextPara(AttributeSet2 a, boolean b) { keep(a, WITH_NEXT, b ? 1 : 0); }
    public void setNoNewPageInPara(AttributeSet2 a, boolean b) { keep(a, NO_PAGE_IN, b ? 1 : 0); }
    public void setLatinName(AttributeSet2 a, String b) { setFontName(a, b); }
    public void setAsiaName(AttributeSet2 a, String b) { }
    public void setStyleName2(int a, String b) { Object[] s = style(a); if (s != null) s[1] = b; }
    public void setParaSpecialIndentType(Object a, int b) { keep(a, SPECIAL_TYPE, b); }
    public void setParaSpecialIndentValue(Object a, float b) { keep(a, SPECIAL_VALUE, Float.floatToIntBits(b)); }
    /** the index the next added style takes */
    public int preAddStyle() { return styles.size(); }
    public void setParaSnapToGrid(AttributeSet2 a, boolean b) { keep(a, SNAP, b ? 1 : 0); }
    public void setTabset(AttributeSet2 a, short[] b) { }
    public void setScriptType(AttributeSet2 a, int b) { keep(a, SCRIPT, b); }
    public void setControlStartEndChar(AttributeSet2 a, boolean b) { keep(a, START_END, b ? 1 : 0); }
    public void setAllowPunctuationOverflow(AttributeSet2 a, boolean b) { keep(a, OVERFLOW, b ? 1 : 0); }
    public void setAutoFitChineseEnglishSpace(AttributeSet2 a, boolean b) { keep(a, CN_EN_SPACE, b ? 1 : 0); }
    public void setAutoFitChineseNumberSpace(AttributeSet2 a, boolean b) { keep(a, CN_NUM_SPACE, b ? 1 : 0); }
    public void setBNLevel(AttributeSet2 a, byte b) { keep(a, BN_LEVEL, b); }
    public void setBNChar(AttributeSet2 a, char b) { keep(a, BN_CHAR, b); }
    /** the character the paragraph's bullet was read in (0: none) */
    public char getBNChar(AttributeSet2 a) { return (char) value(a, BN_CHAR, 0); }
    public void setParaLeftIndentByChar(Object a, float b) { keep(a, LEFT_BY_CHAR, Float.floatToIntBits(b)); }
    public void setParaSpecialIndentByChar(Object a, float b) { keep(a, SPECIAL_BY_CHAR, Float.floatToIntBits(b)); }
    public short[] createShadingAttribute(Object a, f_2 b, int c) { return null; }
    public void setParaShading(AttributeSet2 a, short[] b) { }
    public void setParaRightIndentByChar(AttributeSet2 a, float b) { }
    public short[] getSectionPaper(Object a) { return null; }
    public short[] getSectionMargin(Object a) { return null; }
    public float getPaperHeight(short[] a) { return 0; }
    public float getPaperWidth(short[] a) { return 0; }
    public float getAboveMargin(short[] a) { return 0; }
    public float getBelowMargin(short[] a) { return 0; }
    public float getLeftMargin(short[] a) { return 0; }
    public float getRightMargin(short[] a) { return 0; }
    public short[] createMargin(float a, float b, float c, float d, int e, int f, int g, int h, int i, int j, int k) { return null; }
    public short[] createPaper(int a, float b, float c, int d, int e) { return null; }
    public int getStyleType(int a) { Object[] s = style(a); return s == null ? 0 : (Integer) s[2]; }
    public void setParaCollapse(AttributeSet2 a, boolean b) { keep(a, COLLAPSE, b ? 1 : 0); }
    public boolean isParaCollapse(AttributeSet2 a) { return value(a, COLLAPSE, 0) != 0; }
    /** the index of the style named a, or -1 */
    public int getStyleIndex(String a) {
        for (int i = 0; i < styles.size(); i++) if (a != null && a.equals(styles.get(i)[1])) return i;
        return -1;
    }
    /** the index of the named style of the master (a slide or notes master) */
    public int getStyleIndex(String a, emo.pg.model.master.BaseMaster master) { return getStyleIndex(a); }
    public int getParaSpecialIndentType(AttributeSet2 a) { return value(a, SPECIAL_TYPE, 0); }
    public float getParaSpecialIndentValue(AttributeSet2 a) { return Float.intBitsToFloat(value(a, SPECIAL_VALUE, 0)); }
    public float getParaLeftIndent(AttributeSet2 a) { return Float.intBitsToFloat(value(a, LEFT_INDENT, 0)); }
    public boolean isParaSpecialIndentByChar(AttributeSet2 a) { return value(a, SPECIAL_BY_CHAR, 0) != 0; }
    public boolean isParaLeftIndentByChar(AttributeSet2 a) { return value(a, LEFT_BY_CHAR, 0) != 0; }
    public emo.commonkit.link.HyperlinkInfo getHyperLink(AttributeSet2 a) { return null; }
    public int getParaSpecialType(Paragraph a) { return 0; }
    /** the column count of section a (0: one) */
    public int getColumnCount(Paragraph a) { return a == null ? 0 : value(a.getAttributes(), COLUMNS, 0); }
    public void setColumnCount(AttributeSet2 a, int b) { keep(a, COLUMNS, b); }
    public float[] getColumnWidth(Paragraph a) { return null; }
    public int getDraftType(Paragraph a) { return 0; }
    public byte getSectionTitlePosition(Paragraph a) { return 0; }
    public void setCharZoom(AttributeSet2 a, float b) { }
    public void setCharSpace(AttributeSet2 a, float b) { }
    public static boolean isFactualPage() { return false; }
    public boolean isAllowMultipage() { return false; }
    public float getZoomFont() { return 0; }
    public void setDocShowAll(DocAttributeSet a, boolean b) { }
    public int getDirection(AttributeSet2 a) { return 0; }
    public com.android.a.a.f_2 getFontColor(AttributeSet2 a) { return (com.android.a.a.f_2) getFontColor((Object) a); }
    public int getTarget(AttributeSet2 a) { return 0; }
    public short[] getBorderSetting(AttributeSet a) { return null; }
    public boolean getParaIsBeforeSpaceAuto(AttributeSet a) { return false; }
    public boolean getParaIsAfterSpaceAuto(AttributeSet a) { return false; }
    public short[] getTabset(AttributeSet a) { return null; }
    public short[] setBorderHasShadow(short[] a, boolean b) { return null; }
    public void setStyleById(int a, short[] b) { Object[] s = style(getStyleIndexByID(a)); if (s != null) s[0] = b; }
    /** adds style d named b, of type c, with attributes a */
    public void addStyle(short[] a, String b, int c, int d, boolean e) { styles.add(new Object[] {a, b, c, d}); }
    public void setSectionMargin(AttributeSet2 a, short[] b) { }
    public void setSectionPaper(AttributeSet2 a, short[] b) { }
    public int getParaAlignType(AttributeSet2 a) { return value(a, ALIGN, 0); }
    public void fillDocAttrForView(emo.simpletext.view.ViewAttrs a, AttributeSet2 b, emo.simpletext.layout.TextLayoutContext c) { }
    public void fillPageAttrForView(AttributeSet2 a, emo.kernel.text.doc.TextRange b) { }
    public void fillPageAttrForView(Paragraph a, emo.kernel.text.doc.TextRange b) { fillPageAttrForView(a == null ? null : a.getAttributes(), b); }
    public void fillParaAttrForView(Paragraph a, emo.simpletext.layout.TextPosition b) { }
    public void fillParaAttrForView(emo.simpletext.view.ViewAttrs v, Paragraph a, emo.simpletext.layout.TextPosition b) { fillParaAttrForView(a, b); }
    public int getParaLevel(AttributeSet2 a) { return value(a, LEVEL, 0); }
    public int getParaLevel(Paragraph a) { return getParaLevel(a.getAttributes()); }
    public boolean isParaCollapse(Paragraph a) { return isParaCollapse(a.getAttributes()); }
}
