package emo.table.view;

import emo.core.layout.view.ViewHost;
import emo.core.text.model.Document;
import emo.kernel.text.doc.TextRange;
import emo.simpletext.layout.TextLayoutContext;

/** Stand-in for the engine's TableHost (lays out the text of a table): keeps its document, context, range and busy flag. */
public class TableHost implements ViewHost {
    protected Document document;
    protected TextLayoutContext layoutContext;
    protected TextRange textRange;
    protected boolean layouting;

    public Document getDocument() { return document; }
    public TextLayoutContext getLayoutContext() { return layoutContext; }
    public TextRange getTextRange() { return textRange; }
    public void setLayouting(boolean b) { layouting = b; }
}
