package emo.wp.query.state;

import emo.h.render.DocumentMediator;
import emo.wp.control.WPEditView;
import emo.wp.control.WordProcessor;
import emo.simpletext.model.AttributeSet2;
import emo.wp.model.AttributeSetter;

/** The engine's ActionValues: the state values a text pane reports for its actions (null = no single value). */
public class ActionValues {
    public static Object getColumnBreak(DocumentMediator mediator, long offset) { return null; }
    /**
     * The font and paragraph state at the caret: 0 the size rounded, 1 the font name, 2 the colour
     * (RGB, null for automatic), 3 bold, 4 italic, 5 underline, 6 strikethrough, 7 the alignment
     * (0 left, 1 centre, 2 right, 3 justified, 4 distributed), 8 the columns, 9 the highlight, 10
     * the line spacing, 11 the exact size, 12 the vertical alignment of a selected text box.
     */
    public static Object[] getPaneInfo(WordProcessor pane) {
        Object[] o = getPaneInfo(pane.getEditor());
        // of a selected text box, edited or not, the font of its last run (where typing goes)
        emo.kernel.shape.ShapeObject[] box = pane.getEditor().getMediator().getSelectedObjects();
        if (box == null || !(box[0].getSource() instanceof org.apache.poi.sl.usermodel.TextShape)) return o;
        org.apache.poi.sl.usermodel.TextRun r = null;
        for (org.apache.poi.sl.usermodel.TextParagraph<?, ?, ?> p : ((org.apache.poi.sl.usermodel.TextShape<?, ?>) box[0].getSource()).getTextParagraphs()) {
            for (org.apache.poi.sl.usermodel.TextRun t : p.getTextRuns()) r = t;
        }
        if (r == null) return o;
        java.awt.Color c = emo.kernel.shape.ShapeObject.color(r.getFontColor());
        float size = r.getFontSize() == null ? 12 : r.getFontSize().floatValue();
        return new Object[] {(int) (size + 0.5F), r.getFontFamily(), c == null ? null : c.getRGB(), r.isBold(), r.isItalic(), r.isUnderlined(), r.isStrikethrough(),
                o[7], o[8], o[9], o[10], size, o[12]};
    }
    /** the same state in text view v (a slide's text being edited) */
    public static Object[] getPaneInfo(emo.simpletext.caret.EditorView v) {
        AttributeSetter as = (AttributeSetter) v.getDocument().getAttributeStyleManager();
        AttributeSet2 r = emo.wp.control.ActionManager.at(v), p = v.getDocument().getParagraph(v.getSelectionStart()).getAttributes();
        float size = as.getFontSize(r) > 0 ? as.getFontSize(r) : 12;
        com.android.a.a.f_2 c = as.getFontColor(r);
        return new Object[] {(int) (size + 0.5F), as.getFontName(r), c == null ? null : c.getRGB(), as.isBold(r), as.isItalic(r),
                as.getUnderlineType(r) != 0, as.isStrike(r), horizontalAlign(as.getParaAlignType(p)), Math.max(1, as.getColumnCount(v.getDocument().getSection(0))),
                as.getHighlight(r), as.getParaLineSpaceValue(p), size, verticalAlign()};
    }
    /** the vertical alignment (0 top, 1 middle, 2 bottom) of the selected text box's text, which the shape page reads */
    private static int verticalAlign() {
        emo.core.shape.SolidObject[] s = ((emo.shape.control.AutoShapeManager) emo.main.MainApp.getInstance().getMainControl().getAutoShapeManager()).getAllObjects();
        Object t = s.length == 1 && s[0] instanceof emo.kernel.shape.ShapeObject ? ((emo.kernel.shape.ShapeObject) s[0]).getSource() : null;
        return t instanceof org.apache.poi.sl.usermodel.TextShape && ((org.apache.poi.sl.usermodel.TextShape<?, ?>) t).getVerticalAlignment() != null
                ? ((org.apache.poi.sl.usermodel.TextShape<?, ?>) t).getVerticalAlignment().ordinal() : 0;
    }
    /** the alignment (as getPaneInfo's) of the selected text box's first paragraph, which the shape page reads; else a */
    private static int horizontalAlign(int a) {
        emo.core.shape.SolidObject[] s = ((emo.shape.control.AutoShapeManager) emo.main.MainApp.getInstance().getMainControl().getAutoShapeManager()).getAllObjects();
        Object t = s.length == 1 && s[0] instanceof emo.wp.funcs.wpshape.WPShapeModel.Shape ? ((emo.kernel.shape.ShapeObject) s[0]).getSource() : null;
        if (!(t instanceof org.apache.poi.sl.usermodel.TextShape) || ((org.apache.poi.sl.usermodel.TextShape<?, ?>) t).getTextParagraphs().isEmpty()) return a;
        org.apache.poi.sl.usermodel.TextParagraph.TextAlign ta = ((org.apache.poi.sl.usermodel.TextShape<?, ?>) t).getTextParagraphs().get(0).getTextAlign();
        return ta == null ? 0 : Math.max(0, java.util.Arrays.asList(org.apache.poi.sl.usermodel.TextParagraph.TextAlign.LEFT, org.apache.poi.sl.usermodel.TextParagraph.TextAlign.CENTER,
                org.apache.poi.sl.usermodel.TextParagraph.TextAlign.RIGHT, org.apache.poi.sl.usermodel.TextParagraph.TextAlign.JUSTIFY, org.apache.poi.sl.usermodel.TextParagraph.TextAlign.DIST).indexOf(ta));
    }
    /** the name of the paragraph style at the caret of view (the document's default one when it has none), or null */
    public static Object getTextStyle(WPEditView view) {
        emo.wp.model.AttributeSetter as = (emo.wp.model.AttributeSetter) view.getDocument().getAttributeStyleManager();
        return as.getStyleName(as.getBasedStyle(view.getDocument().getParagraph(view.getSelectionStart()).getAttributes()));
    }
    /**
     * The page setup of the section at the caret, in points: width, height and the top, bottom, left and
     * right margins. Sections are not modelled here, so it is A4 with the default margins.
     */
    public static float[] getPageSetup(WPEditView view) { return new float[] {595.3F, 841.9F, 72F, 72F, 90F, 90F}; }
    public static Object getTabInfo(DocumentMediator mediator) { return null; }
    /** the wrap of the selected shape or picture as the surround page reads it (2 for tight), or null */
    public static Object getLayoutType(DocumentMediator mediator) {
        emo.core.shape.SolidObject[] s = mediator == null ? null : mediator.getSelectedObjects();
        return s == null || s.length == 0 || !(s[0] instanceof emo.wp.funcs.wpshape.WPShapeModel.Shape) ? null : new int[] {s[0].getLayoutType() == 5 ? 2 : s[0].getLayoutType()};
    }
    public static Object getViewInfo(WPEditView view) { return null; }
}
