package emo.simpletext.model;

import emo.core.text.model.Document;
import emo.core.text.model.Paragraph;
import emo.simpletext.view.ViewAttrs;

/** Stand-in for the engine's STAttrStyleManager: attribute and style lookups over short[] attribute records. */
public class STAttrStyleManager {

    public int getAttribute(AttributeSet2 a, int b) { return 0; }
    /** The value of attribute b in a triple array, or -1 when absent. */
    public int getAttribute(short[] a, int b) { return RecordBase.getIndex(a, b); }
    public int getAttribute(AttributeSet a, int b) { return getAttribute(a == null ? null : a.getAttributes(null), b); }
    public Object getObject(int a, int b) { return null; }
    public int getAttribute(AttributeSet2 a, AttributeSet2 b, int c) { return 0; }
    public emo.doors.SharedAttrLib getLib() { return null; }
    public Document getDocument() { return null; }
    public void setSectionAlignType(AttributeSet2 a, int b) { }
    public void setBoldItalicType(AttributeSet2 a, int b) { }
    public void setFontSize(AttributeSet2 a, float b) { }
    public void setFontSizeComplexText(AttributeSet2 a, float b) { }
    public void setFontColor(AttributeSet2 a, Object b) { }
    public float getFontSize(AttributeSet2 a) { return 0; }
    public float getFontSize(AttributeSet2 a, AttributeSet2 b) { return 0; }
    public boolean isItalicForView(AttributeSet2 a, AttributeSet2 b) { return false; }
    public boolean isItalic(AttributeSet2 a) { return false; }
    public boolean isItalic(AttributeSet2 a, AttributeSet2 b) { return false; }
    /** whether a leaf (run) of a paragraph shows italic */
    public boolean isItalic(emo.core.text.model.Paragraph leaf, emo.core.text.model.Paragraph para) { return isItalic(leaf.getAttributes(), para.getAttributes()); }
    public int getChineseAlignType(Paragraph a) { return 0; }
    public int getScriptType(AttributeSet2 a) { return 0; }
    public int getTextAdjustWidth(AttributeSet2 a) { return 0; }
    public int getBasedStyle(Object a) { return 0; }
    public void setTextAdjustWidth(AttributeSet2 a, short b) { }
    public boolean isHidden(Object a) { return false; }
    public void setHidden(AttributeSet2 a, boolean b) { }
    public boolean isAutoshape(Object a) { return false; }
    public int getAutoshape(Object a) { return 0; }
    public boolean isCommentHidden(AttributeSet a) { return false; }
    public boolean isUnitedChar(AttributeSet a) { return false; }
    public int getCircledCharStyle(AttributeSet a) { return 0; }
    /** the phonetic guide (pinyin) text of a leaf; none is kept here */
    public String getPinYin(AttributeSet a) { return null; }
    public int getNoteType(AttributeSet a) { return 0; }
    public int getNoteTextType(AttributeSet a) { return 0; }
    public void setBasedStyle(AttributeSet2 a, int b) { }
    public int getTextDirection(Paragraph a) { return 0; }
    /** text direction held in attribute set a (0 = horizontal, the default) */
    public int getTextDirection(AttributeSet a) { return 0; }
    public void setOpenDocViewType(int a) { }
    public void setEditorType(int a) { }
    public void updateStyle(int a, AttributeSet2 b, Object c) { }
    /** the background colour of a shading; null when it has none */
    public com.android.a.a.f_2 getShadingBackground(short[] a) { return null; }
    public Object getStyleNamesForHotkey() { return null; }
    public String getStyleName(int a) { return null; }
    public short[] getSectionMargin(Paragraph a) { return null; }
    public emo.commonkit.link.HyperlinkInfo getHyperLink(AttributeSet2 a) { return null; }
    /** the revision mark in the attributes, or null */
    public emo.wp.embed.Revision getRevision(AttributeSet2 a) { return null; }
    public void setAutoshape(AttributeSet2 a, int b) { }
    public int getPlaceHolder(AttributeSet a) { return 0; }
    public boolean isReversionHidden(Element a, Paragraph b, ViewAttrs c) { return false; }
    public boolean isFieldHidden(AttributeSet2 a) { return false; }
    public int getShowBNIndex(Element a) { return 0; }
    public boolean isSectionProtected(Paragraph a) { return false; }
    public int getParaSpecialType(AttributeSet2 a) { return 0; }
    public int getBNIndex(AttributeSet2 a) { return 0; }
    public boolean isShapeHiddenForView(AttributeSet2 a, ViewAttrs b, boolean c) { return false; }
    public void setParaAlignType(AttributeSet2 a, int b) { }
    public int getColumnCount(Paragraph a) { return 0; }
    public Object getFontColor(Object a) { return null; }
    public short[] getCharShading(AttributeSet2 a) { return null; }
    /** fills b with the view attributes of document attribute set a; the defaults stay here */
    public void fillDocAttrForView(AttributeSet a, emo.simpletext.view.ViewAttrs b) { }
}
