package emo.wp.query.state;

import emo.h.render.DocumentMediator;
import emo.wp.control.WPEditView;
import emo.wp.control.WordProcessor;

/** Stand-in for the engine's ActionValues: the state values a text pane reports for its actions (null = no single value). */
public class ActionValues {
    public static Object getColumnBreak(DocumentMediator mediator, long offset) { return null; }
    /** the character attributes at the caret (font, colour, bold, ... row space at 10); null when unknown */
    public static Object[] getPaneInfo(WordProcessor pane) { return null; }
    public static Object getTextStyle(WPEditView view) { return null; }
    /**
     * The page setup of the section at the caret, in points: width, height and the top, bottom, left and
     * right margins. Sections are not modelled here, so it is A4 with the default margins.
     */
    public static float[] getPageSetup(WPEditView view) { return new float[] {595.3F, 841.9F, 72F, 72F, 90F, 90F}; }
    public static Object getTabInfo(DocumentMediator mediator) { return null; }
    public static Object getLayoutType(DocumentMediator mediator) { return null; }
    public static Object getViewInfo(WPEditView view) { return null; }
}
