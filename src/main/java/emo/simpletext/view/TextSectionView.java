/*
 * Holds one section of a document for a plain text editor without laying anything out. The
 * constructor stores the document, the section paragraph, the parent, the policy and the content
 * type. The overrides hand back the first three of these. The wrap, direction and type arguments
 * are accepted but not stored.
 */
package emo.simpletext.view;

import emo.core.text.model.Document;
import emo.core.text.model.Paragraph;
import emo.core.text.view.ImageSource;

/** Stand-in for the engine's TextSectionView: the view of one section of a plain text editor (lays out nothing). */
public class TextSectionView extends ImageSource {
    protected Document document;
    protected Paragraph section;
    protected ImageSource parent;
    protected LayoutPolicy policy;
    protected int contentType;

    public TextSectionView(Document doc, Paragraph section, ImageSource parent, LayoutPolicy policy, int contentType, boolean wrap, short direction, short type) {
        document = doc;
        this.section = section;
        this.parent = parent;
        this.policy = policy;
        this.contentType = contentType;
    }
    /**
     * Returns the document passed to the constructor, not one taken from the parent.
     */
    @Override
    public Document getDocument() { return document; }
    @Override
    public Paragraph getElement() { return section; }
    @Override
    public ImageSource getParent() { return parent; }
}
