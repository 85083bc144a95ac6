/*
 * Both methods take the text object, its document and its box's width and height in points.
 */
package emo.kernel.engine;

/** Paints the default (placeholder) text of empty text objects. */
public interface TextPainter {

    emo.core.text.view.ImageSource getDefaultTextView(emo.kernel.item.shape.TextObject2 obj, emo.core.text.model.Document doc,
            float width, float height);

    /**
     * ShapeObject passes isObject 0 and an x and y already multiplied by scale.
     */
    void paint(emo.kernel.item.shape.TextObject2 obj, emo.core.text.model.Document doc, float width, float height, int isObject,
            emo.commonkit.font.Canvas2 g, float x, float y, float scale);
}
