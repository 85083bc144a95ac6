package emo.simpletext.view;

import emo.core.text.model.Document;
import emo.core.text.view.DocView;

/** Stand-in for the engine's PlainRootView: the root view of plain (web) text. */
public class PlainRootView extends emo.core.text.view.ImageSource {
    protected DocView container;
    protected Document document;

    public PlainRootView(DocView container, Document doc) {
        this.container = container;
        document = doc;
    }
    @Override
    public int getType() { return 7; }
    @Override
    public Document getDocument() { return document; }
}
