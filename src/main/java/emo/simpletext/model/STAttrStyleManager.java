package emo.simpletext.model;

import emo.core.text.model.Document;
import emo.core.text.model.Paragraph;
import emo.simpletext.view.ViewAttrs;

/**
 * The engine's STAttrStyleManager: attribute and style lookups over short[] attribute records. The
 * text attributes of the text model (font name, size, colour, bold, italic, underline) are kept and
 * read here; lookups the text model does not keep answer their defaults.
 */
public class STAttrStyleManager {
    // Keys the setters below keep their values under, as (key, high, low) records in the set;
    // -303..-305 are the ones the callers test (font colour, size, italic), the rest stand in
    // for engine ids that are not known. Floats are kept as their int bits, booleans as 1/0.
    protected static final int COLOR = -303, SIZE = -304, ITALIC = -305, SCRIPT = 16320, HIDDEN = 16321,
            BASED = 16322, AUTOSHAPE = 16323, ADJUST = 16324, ALIGN = 16325, BN_INDEX = 16326,
            BOLD = 16343, UNDERLINE = 16344, FONT = 16345, LINE_SPACE = 16346, LINE_TYPE = 16347, RIGHT_INDENT = 16348;
    protected int editorType;
    /** the font names the FONT values index */
    protected final java.util.ArrayList<String> fonts = new java.util.ArrayList<String>();

    /** the value kept under key in a, or d when a has none */
    protected static int value(Object a, int key, int d) {
        short[] s = a instanceof AttributeSet ? ((AttributeSet) a).getAttributes(null) : null;
        int i = RecordBase.findAttributeIndex(s, key);
        return i < 0 ? d : RecordBase.combineValue(s[i + 1], s[i + 2]);
    }

    protected static void keep(Object a, int key, int v) {
        if (a instanceof AttributeSet2) RecordBase.setAttributeValue((AttributeSet2) a, (short) key, v);
    }

    public int getAttribute(AttributeSet2 a, int b) { return 0; }
    /** The value of attribute b in a triple array, or -1 when absent. */
    public int getAttribute(short[] a, int b) { return RecordBase.getIndex(a, b); }
    public int getAttribute(AttributeSet a, int b) { return getAttribute(a == null ? null : a.getAttributes(null), b); }
    public Object getObject(int a, int b) { return null; }
    public int getAttribute(AttributeSet2 a, AttributeSet2 b, int c) { return 0; }
    public emo.doors.SharedAttrLib getLib() { return null; }
    public Document getDocument() { return null; }
    public void setSectionAlignType(AttributeSet2 a, int b) { }
    /** style bits b: 1 bold, 2 italic */
    public void setBoldItalicType(AttributeSet2 a, int b) { keep(a, BOLD, b & 1); keep(a, ITALIC, b >> 1 & 1); }
    public boolean isBold(AttributeSet2 a) { return value(a, BOLD, 0) != 0; }
    public int getUnderlineType(AttributeSet2 a) { return value(a, UNDERLINE, 0); }
    /** the font name of a, or null */
    public String getFontName(AttributeSet2 a) { int i = value(a, FONT, -1); return i < 0 ? null : fonts.get(i); }
    public void setFontName(AttributeSet2 a, String name) {
        if (!fonts.contains(name)) fonts.add(name);
        keep(a, FONT, fonts.indexOf(name));
    }
    public void setFontSize(AttributeSet2 a, float b) { keep(a, SIZE, Float.floatToIntBits(b)); }
    public void setFontSizeComplexText(AttributeSet2 a, float b) { }
    public void setFontColor(AttributeSet2 a, Object b) { if (b instanceof com.android.a.a.f_2) keep(a, COLOR, ((com.android.a.a.f_2) b).getRGB()); }
    public float getFontSize(AttributeSet2 a) { return Float.intBitsToFloat(value(a, SIZE, 0)); }
    public float getFontSize(AttributeSet2 a, AttributeSet2 b) { return Float.intBitsToFloat(value(a, SIZE, value(b, SIZE, 0))); }
    public boolean isItalicForView(AttributeSet2 a, AttributeSet2 b) { return false; }
    public boolean isItalic(AttributeSet2 a) { return value(a, ITALIC, 0) != 0; }
    public boolean isItalic(AttributeSet2 a, AttributeSet2 b) { return value(a, ITALIC, value(b, ITALIC, 0)) != 0; }
    /** whether a leaf (run) of a paragraph shows italic */
    public boolean isItalic(emo.core.text.model.Paragraph leaf, emo.core.text.model.Paragraph para) { return isItalic(leaf.getAttributes(), para.getAttributes()); }
    public int getChineseAlignType(Paragraph a) { return 0; }
    public int getScriptType(AttributeSet2 a) { return value(a, SCRIPT, 0); }
    public int getTextAdjustWidth(AttributeSet2 a) { return value(a, ADJUST, 0); }
    public int getBasedStyle(Object a) { return value(a, BASED, 0); }
    public void setTextAdjustWidth(AttributeSet2 a, short b) { keep(a, ADJUST, b); }
    public boolean isHidden(Object a) { return value(a, HIDDEN, 0) != 0; }
    public void setHidden(AttributeSet2 a, boolean b) { keep(a, HIDDEN, b ? 1 : 0); }
    public boolean isAutoshape(Object a) { return getAutoshape(a) != 0; }
    public int getAutoshape(Object a) { return value(a, AUTOSHAPE, 0); }
    public boolean isCommentHidden(AttributeSet a) { return false; }
    public boolean isUnitedChar(AttributeSet a) { return false; }
    public int getCircledCharStyle(AttributeSet a) { return 0; }
    /** the phonetic guide (pinyin) text of a leaf; none is kept here */
    public String getPinYin(AttributeSet a) { return null; }
    public int getNoteType(AttributeSet a) { return 0; }
    public int getNoteTextType(AttributeSet a) { return 0; }
    public void setBasedStyle(AttributeSet2 a, int b) { keep(a, BASED, b); }
    public int getTextDirection(Paragraph a) { return 0; }
    /** text direction held in attribute set a (0 = horizontal, the default) */
    public int getTextDirection(AttributeSet a) { return 0; }
    public void setOpenDocViewType(int a) { }
    public void setEditorType(int a) { editorType = a; }
    public void updateStyle(int a, AttributeSet2 b, Object c) { }
    /** the background colour of a shading; null when it has none */
    public com.android.a.a.f_2 getShadingBackground(short[] a) { return null; }
    public Object getStyleNamesForHotkey() { return null; }
    public String getStyleName(int a) { return null; }
    public short[] getSectionMargin(Paragraph a) { return null; }
    public emo.commonkit.link.HyperlinkInfo getHyperLink(AttributeSet2 a) { return null; }
    /** the revision mark in the attributes, or null */
    public emo.wp.embed.Revision getRevision(AttributeSet2 a) { return null; }
    public void setAutoshape(AttributeSet2 a, int b) { keep(a, AUTOSHAPE, b); }
    public int getPlaceHolder(AttributeSet a) { return 0; }
    public boolean isReversionHidden(Element a, Paragraph b, ViewAttrs c) { return false; }
    public boolean isFieldHidden(AttributeSet2 a) { return false; }
    public int getShowBNIndex(Element a) { return 0; }
    public boolean isSectionProtected(Paragraph a) { return false; }
    public int getParaSpecialType(AttributeSet2 a) { return 0; }
    public int getBNIndex(AttributeSet2 a) { return value(a, BN_INDEX, 0); }
    public boolean isShapeHiddenForView(AttributeSet2 a, ViewAttrs b, boolean c) { return false; }
    public void setParaAlignType(AttributeSet2 a, int b) { keep(a, ALIGN, b); }
    public int getColumnCount(Paragraph a) { return 0; }
    public Object getFontColor(Object a) { int i = value(a, COLOR, 0); return i == 0 ? null : new com.android.a.a.f_2(i, true); }
    public short[] getCharShading(AttributeSet2 a) { return null; }
    /** fills b with the view attributes of document attribute set a; the defaults stay here */
    public void fillDocAttrForView(AttributeSet a, emo.simpletext.view.ViewAttrs b) { }
}
