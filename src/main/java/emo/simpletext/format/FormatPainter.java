/*
 * Static helpers for finding, checking and applying formats to objects and shapes in a document.
 * Most of them answer null, false or nothing, so callers must handle a null result. getOffset asks
 * the document for the position of the shape's position id. findObject passes its editor view on
 * to getObjectAt.
 */
package emo.simpletext.format;

import emo.core.text.model.Document;
import emo.simpletext.caret.EditorView;
import emo.model.sheet.EmbedShape;
import emo.buffer.object.ObjectInfo;
import com.android.a.a.af;
import emo.core.shape.SolidObject;

/** Stand-in for the engine's FormatPainter. */
public class FormatPainter {
    /**
     * Answers null for every document and offset.
     */
    public static Object find(Document a, long b) { return null; }
    public static void applyFormat(EditorView a, long[] b, boolean c) { }
    /**
     * False for every shape, so no shape counts as paintable here.
     */
    public static boolean canPaint(SolidObject a) { return false; }
    public static SolidObject getShape(Document a, int b) { return null; }
    /**
     * Answers null rather than an empty array, so callers that loop over it need a null check.
     */
    public static SolidObject[] getShapes(Document a, long b, long c) { return null; }
    /** the offset the shape is anchored at */
    public static long getOffset(Document a, SolidObject b) { return a.getPosition(b.getPositionID()); }
    public static boolean keepsRevision(SolidObject a) { return false; }
    /**
     * False for any four offsets, so no range is treated as a paragraph copy.
     */
    public static boolean isParagraphCopy(long a, long b, long c, long d) { return false; }
    public static SolidObject getObjectAt(Object a, long b) { return null; }
    public static emo.kernel.shape.Shape getShapeAt(Object a, long b) { return null; }
    public static ObjectInfo getObjectInfo(Document a, EmbedShape b) { return null; }
    public static EmbedShape getEmbedShape(Document a, emo.core.text.model.Paragraph b) { return null; }
    /** the object at document position b */
    public static SolidObject findObject(EditorView a, long b) { return getObjectAt(a, b); }
}
