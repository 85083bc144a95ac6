package emo.wp.embed;

import emo.simpletext.layout.TextLayoutContext;
import emo.simpletext.layout.TextPosition;
import emo.kernel.text.doc.TextRange;

/** Stand-in for the engine's BreakSymbol. */
public class BreakSymbol extends BaseView {
    public Object getSpacing() { return null; }
    public Object nextBreakOffset(TextPosition a, TextRange b, TextLayoutContext c, boolean d) { return null; }
    public Object getMaxChildSpan() { return null; }
    public Object getAccumulatedExtent() { return null; }
}
