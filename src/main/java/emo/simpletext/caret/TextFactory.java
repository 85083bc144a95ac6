package emo.simpletext.caret;

import emo.core.text.model.Document;
import emo.doors.DoorsContext;
import emo.kit.text.view.IRoot;

/** Stand-in for the engine's text factory: documents, layout roots and word objects. */
public class TextFactory {
    public Document getDocument(DoorsContext context) { return new emo.wp.model.WPDocument(context, 0); }
    public IRoot getIRoot(Document doc, int type) { return null; }
    public Object getEWord(Document doc) { return null; }
}
