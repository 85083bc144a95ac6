/*
 * Static helpers that connect the shapes of a word-processor document with its text. Each shape is
 * stored in column 49 of the document's aux sheet and is tied to a text offset through the
 * autoshape index kept in a leaf's attributes. The helpers step offsets past shape leaves, collect
 * shapes, text boxes and ink marks, hit-test points against page layout, compute page-relative
 * edit rectangles, and paint shapes with the caller's graphics state restored. Many lookups walk
 * the int key array stored under key 77, reading its count from the Integer under key 78, and
 * treat a missing array as "no shapes". The static fields page and viewLocation are scratch
 * objects shared by the page and rectangle helpers, so each call that writes them overwrites the
 * previous result.
 */
package emo.wp.funcs.wpshape;

import android.graphics.Canvas;
import android.view.View;

import com.android.a.a.ab;
import com.android.a.a.ad;
import com.android.a.a.ae;
import com.android.a.a.ag;
import com.android.a.a.d.n;
import com.android.a.a.f_2;
import com.android.a.a.z;

import emo.commonkit.CommonKitConfig;
import emo.commonkit.GraphicsUtil;
import emo.commonkit.ImageAttrUtil;
import emo.commonkit.ShapeHelper;
import emo.commonkit.font.Canvas2;
import emo.commonkit.font.FontCache;
import emo.commonkit.font.TextFontMetrics;
import emo.core.shape.ObjectContent;
import emo.sheet.shape.ObjectMediator;
import emo.core.shape.SolidObject;
import emo.core.shape.ViewContext;
import emo.simpletext.caret.Caret;
import emo.core.text.view.ImageSource;
import emo.simpletext.model.AttributeSet;
import emo.core.text.model.Document;
import emo.core.text.model.Paragraph;
import emo.doors.DoorsContext;
import emo.doors.config.DoorsConfig;
import emo.doors.undo.AttributeBatch;
import emo.doors.undo.EditAction;
import emo.ebeans.ui.DefaultFont;
import emo.highlight.EditorHost;
import emo.highlight.GestureHandlerBase;
import emo.highlight.ShapeSelectionEvent;
import emo.highlight.group.GroupObject;
import emo.highlight.shape.LockableObject;
import emo.h.render.ShapeGeometry;
import emo.highlight.render.ShapeOutline;
import emo.highlight.stroke.StrokeUtil;
import emo.chart.style.ChartContext;
import emo.chart.style.shape.ShapeProperties;
import emo.simpletext.caret.EditorView;
import emo.simpletext.caret.TextEditSupport;
import emo.simpletext.format.FormatPainter;
import emo.simpletext.model.AttributeSet2;
import emo.simpletext.model.ComposeElement;
import emo.simpletext.model.STAttrStyleManager;
import emo.formtable.util.CellLocator;
import emo.wp.control.AutoFormat;
import emo.wp.control.TextInsertUtil;
import emo.wp.control.TextObject;
import emo.wp.control.WPEditView;
import emo.wp.embed.LayoutUtil;
import emo.wp.embed.PageNode;
import emo.wp.embed.ShapeFinder;
import emo.wp.embed.TextMetrics;
import emo.wp.embed.TextRootNode;
import emo.wp.funcs.comment.CommentHandler;
import emo.wp.funcs.linkrange.LinkRangeUtil;
import emo.wp.model.AuxSheetAccess;
import emo.wp.model.PositionUtil;
import emo.wp.model.WPDocument;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class WPShapeUtil {
    /**
     * Shared scratch point. getPagePoint writes the page position here and returns this same
     * instance, so the value holds only until the next call that writes it. getRealEditRect,
     * getRealEditRectNoZoom and getSolidObjectByPoint also write it.
     */
    private static n viewLocation = new n.b();
    /**
     * Shared scratch rectangle, passed to LayoutUtil as the out-argument and replaced by its
     * result. isInSamePage(EditorView, long, ab) also scales it in place by the zoom, so after
     * that call it holds zoomed values.
     */
    private static ad page = new ad();

    /**
     * Same as the five-argument form with inUndoRedo false, shapeMove true and notChangeOffset
     * false.
     */
    public static long adjustOffset(Document doc, long pos) {
        return adjustOffset(doc, pos, false, true);
    }

    /**
     * Same as the five-argument form with shapeMove true and notChangeOffset false.
     */
    public static long adjustOffset(Document doc, long pos, boolean inUndoRedo) {
        return adjustOffset(doc, pos, inUndoRedo, true);
    }

    /**
     * Same as the five-argument form with notChangeOffset false.
     */
    public static long adjustOffset(Document doc, long pos, boolean inUndoRedo, boolean shapeMove) {
        return adjustOffset(doc, pos, inUndoRedo, shapeMove, false);
    }

    /**
     * Moves pos forward in three steps. It first passes consecutive leaves whose autoshape index
     * names a shape of a layout type other than 6. When shapeMove is set, it then passes leaves
     * for which LinkRangeUtil.isLRPara holds. Last, it adds one more when TextInsertUtil asks for
     * adjustment and pos is a cell end. Example: if the leaves at 10 and 11 carry shapes of layout
     * type 0 and the leaf at 12 is plain text, pos 10 becomes 12 before the later steps.
     */
    public static long adjustOffset(Document doc, long pos, boolean inUndoRedo, boolean shapeMove, boolean notChangeOffset) {
        // During undo or redo, an offset whose leaf already carries a shape is returned unchanged.
        // getShapeByOffset needs a leaf at pos for this test.
        if (inUndoRedo && getShapeByOffset(doc, pos) != null) {
            return pos;
        }
        STAttrStyleManager manger = doc.getAttributeStyleManager();
        // With no leaf at pos there is nothing to skip, and none of the later steps run.
        if (doc.getLeaf(pos) == null) {
            return pos;
        }
        while (true) {
            // getAutoshape gives a negative index for a leaf without a shape, and that ends the
            // skip at this offset.
            int index = manger.getAutoshape(doc.getLeaf(pos).getAttributes());
            if (index < 0) {
                break;
            }
            // An index that FormatPainter cannot resolve also ends the skip, so pos stays on that
            // leaf.
            SolidObject shape = FormatPainter.getShape(doc, index);
            if (shape == null) {
                break;
            }
            // A shape of layout type 6 stops the skip, so pos stays on that shape's own leaf.
            if (shape.getLayoutType() == 6) {
                break;
            }
            pos++;
            // Running past the last leaf returns the offset just after the final shape leaf. The
            // isLRPara and cell-end steps are then skipped.
            if (doc.getLeaf(pos) == null) {
                return pos;
            }
        }
        if (shapeMove) {
            while (true) {
                // The isLRPara leaves are passed one offset at a time. The walk stops at the first
                // leaf where it fails, at once during undo or redo, or when pos reaches the end
                // offset of its area.
                if (!LinkRangeUtil.isLRPara(doc, pos)) {
                    break;
                }
                if (inUndoRedo) {
                    break;
                }
                if (pos == doc.getAreaEndOffset(pos)) {
                    break;
                }
                pos++;
            }
        }
        // The final +1 needs three things: TextInsertUtil must report that adjustment is needed,
        // pos must be a cell end, and notChangeOffset must be false. In every other case pos is
        // returned as reached.
        if (!TextInsertUtil.needAdjust(doc) || !CellLocator.isCellEnd(pos, doc) || notChangeOffset) {
            return pos;
        }
        return pos + 1;
    }

    /**
     * Performs the same forward walk as the first step of adjustOffset, without the undo/redo
     * check, the isLRPara step or the cell-end step. It stops at the first leaf that carries no
     * shape index, names an unknown shape, or names a shape of layout type 6. A missing leaf at
     * the start returns pos unchanged.
     */
    public static long adjustShapeOffset(Document doc, long pos) {
        STAttrStyleManager manger = doc.getAttributeStyleManager();
        Paragraph element = doc.getLeaf(pos);
        if (element == null) {
            return pos;
        }
        while (true) {
            int autoShape = manger.getAutoshape(element.getAttributes());
            if (autoShape < 0) {
                break;
            }
            SolidObject shape = FormatPainter.getShape(doc, autoShape);
            if (shape == null) {
                break;
            }
            if (shape.getLayoutType() == 6) {
                break;
            }
            pos++;
            // The next leaf is loaded after the increment so the following pass tests the new
            // offset.
            element = doc.getLeaf(pos);
        }
        return pos;
    }

    /**
     * A cell-end offset moves one step forward. Any other offset is returned as given.
     */
    public static long adjustShapeOffset1(Document doc, long pos) {
        return !CellLocator.isCellEnd(pos, doc) ? pos : pos + 1L;
    }

    /**
     * Walks backward from pos - 1, without going below the start of pos's area, while the leaves
     * carry shapes not of layout type 6. It returns the first offset of that run, or pos itself
     * when pos is already the area start. Example: with pos 20, shape leaves at 19 and 18 and a
     * plain leaf at 17, the walk stops at 17 and returns 18.
     */
    public static long adjustShapeOffsetBackward(Document doc, long pos, int shapeInsertPara) {
        STAttrStyleManager manger = doc.getAttributeStyleManager();
        long startOffset = doc.getAreaStartOffset(pos);
        if (pos == startOffset) {
            return pos;
        }
        pos--;
        int preId = -1;
        while (pos >= startOffset) {
            Paragraph element = doc.getLeaf(pos);
            // Shapes here are read directly from column 49 by slot index through getShapeByColumn,
            // not through FormatPainter.getShape as in the forward walks.
            int autoShape = manger.getAutoshape(element.getAttributes());
            if (autoShape < 0) {
                break;
            }
            SolidObject shape = getShapeByColumn(doc, autoShape);
            // With shapeInsertPara -2, preId is updated to each shape's own type, so the type test
            // below always passes and any run of shape leaves is crossed. With any other value
            // preId stays -1, and the walk stops at the first shape unless that shape's object
            // type is -1.
            if (shape != null && shapeInsertPara == -2) {
                preId = shape.getObjectType();
            }
            if (shape == null || shape.getObjectType() != preId || shape.getLayoutType() == 6) {
                break;
            }
            pos--;
        }
        // first offset after the run of attached shapes
        return pos + 1;
    }

    /**
     * A null object gives false. Otherwise it is true for object types 5, 17, 6, 3, 14, 2, 24, 9,
     * 30 and 11, and for type 0 only when the object is not a line shape.
     */
    public static boolean canConsiderAsPic(SolidObject obj) {
        if (obj == null) {
            return false;
        }
        int type = obj.getObjectType();
        return (type == 5 || type == 17 || type == 6 || (type == 0 && !obj.isLineShape()) || type == 3 || type == 14 || type == 2 || type == 24 || type == 9 || type == 30 || type == 11);
    }

    /**
     * Applies a lock change for obj in the focused editor. It resolves obj's text offset, moves
     * the caret or selection there unless the shape view is editing, and adds or removes a
     * revision at that offset. With layEdited, obj's layer column is removed and then added again
     * on the mediator. Nothing happens when no editor has focus.
     */
    public static void changeObjectAttr(SolidObject obj, boolean lock, boolean layEdited) {
        EditorView view = TextEditSupport.getFocusedEditor();
        if (view == null) {
            return;
        }
        Document doc = view.getDocument();
        WPShapeMediator mediator = (WPShapeMediator) view.getMediator();
        Caret caret = view.getCaret();
        long pos = doc.getPosition(obj.getPositionID());
        // Locking selects the single offset [pos, pos + 1) of the shape and, when revisions are
        // tracked, records a revision at pos.
        if (lock) {
            if (!mediator.getView().isEditing()) {
                caret.setSelectionStart(pos);
                caret.setSelectionEnd(pos + 1L);
            }
            if (doc.isTrackRevisions()) {
                ((WPDocument) doc).getRevisionManager().addRevision(pos);
            }
        } else {
            // Unlocking places the caret on the shape's offset. An existing revision in the leaf
            // attributes at pos is removed, whether or not tracking is on.
            if (!mediator.getView().isEditing()) {
                caret.setCaretPosition(pos);
            }
            if (doc.getAttributeStyleManager().getRevision(doc.getLeaf(pos).getAttributes()) != null) {
                ((WPDocument) doc).getRevisionManager().removeRevision(pos);
            } else if (doc.isTrackRevisions()) {
            }
            // The editor is refreshed after unlocking for every component type except 25.
            if (view.getComponentType() != 25) {
                TextEditSupport.updateEditor(view);
            }
        }
        // The layer for obj's column is first removed and then added back, in that order, so the
        // mediator registers it again.
        if (layEdited) {
            mediator.removeLayer(obj.getColumn());
            mediator.addLayer(obj.getColumn());
        }
    }

    /**
     * Sets solid's layout type to autoShape. When the type changes away from 6, it first copies
     * the absolute x and y into the page coordinates, sets coordinate state 0, and calls
     * changeObjectAttr with lock false so the caret moves to the shape's offset. A null solid is
     * ignored.
     */
    public static void changePageCoordinateByLayout(SolidObject solid, byte autoShape) {
        if (solid == null) {
            return;
        }
        if (solid.getLayoutType() == 6 && autoShape != 6) {
            solid.setPageX(solid.getAbsoluteX(false));
            solid.setPageY(solid.getAbsoluteY(false));
            solid.setCoordinateState((byte) 0);
            changeObjectAttr(solid, false, false);
        }
        solid.setLayoutType(autoShape);
    }

    /**
     * Collects the non-null shapes of column 49 named by the first count keys under key 77, in key
     * order. count is the Integer under key 78, or 0 when that key is absent. The result is null
     * when the key array is missing or no shape was found, and is never an empty array.
     */
    public static SolidObject[] getAllObjects(Document doc) {
        DoorsContext auxSheet = doc.getAuxSheet();
        int[] layers = (int[]) AuxSheetAccess.getValue(auxSheet, 77, 1);
        if (layers == null) {
            return null;
        }
        Vector v = null;
        // A missing count leaves 0, so the loop below does not run.
        Integer intValue = 0;
        Object count = AuxSheetAccess.getValue(auxSheet, 78, 1);
        if (count != null) {
            intValue = (Integer) count;
        }
        int count3 = (intValue == null) ? 0 : intValue;
        SolidObject[] result = null;
        // Each key is a slot of column 49, and empty slots are skipped. count must not exceed the
        // key array's length.
        for (int i = 0; i < count3; i++) {
            SolidObject shape = (SolidObject) AuxSheetAccess.getValue(auxSheet, 49, layers[i]);
            if (shape != null) {
                if (v == null) {
                    v = new Vector();
                }
                v.add(shape);
            }
        }
        if (v != null) {
            // toArray fills the one-slot array in place when exactly one shape was found, and
            // allocates a new array of the right size otherwise.
            result = (SolidObject[]) v.toArray(new SolidObject[]{null});
        }
        return result;
    }

    /**
     * Same walk as getAllObjects, but it keeps only shapes whose text position is in [startLimit,
     * endLimit). Example: with limits 100 and 200, a shape at 100 is kept and a shape at 200 is
     * dropped. The result is null when no shape qualifies.
     */
    public static SolidObject[] getAllObjects(Document doc, long startLimit, long endLimit) {
        DoorsContext auxSheet = doc.getAuxSheet();
        int[] layers = (int[]) AuxSheetAccess.getValue(auxSheet, 77, 1);
        if (layers == null) {
            return null;
        }
        Vector v = null;
        Integer intValue = 0;
        Object count = AuxSheetAccess.getValue(auxSheet, 78, 1);
        if (count != null) {
            intValue = (Integer) count;
        }
        int count3 = (intValue == null) ? 0 : intValue;
        for (int i = 0; i < count3; i++) {
            SolidObject shape = (SolidObject) AuxSheetAccess.getValue(auxSheet, 49, layers[i]);
            if (shape != null) {
                // The position is resolved from the shape's position id on every call, so it
                // reflects the current text.
                long position = doc.getPosition(shape.getPositionID());
                if (position < endLimit && position >= startLimit) {
                    if (v == null) {
                        v = new Vector();
                    }
                    v.add(shape);
                }
            }
        }
        if (v == null) {
            return null;
        }
        return (SolidObject[]) v.toArray(new SolidObject[]{null});
    }

    /**
     * Scans every slot of column 49 in slot order instead of walking the key array, so slots that
     * no key names are included. The result is null when every slot is empty.
     */
    public static SolidObject[] getAllObjectsInDoc(Document doc) {
        SolidObject[] result = null;
        DoorsContext setting = doc.getAuxSheet();
        // getCount gives the number of slots to scan, and slots may be null.
        int count = AuxSheetAccess.getCount(setting, 49);
        Vector v = null;
        for (int i = 0; i < count; i++) {
            SolidObject shape = (SolidObject) AuxSheetAccess.getValue(doc.getAuxSheet(), 49, i);
            if (shape != null) {
                if (v == null) {
                    v = new Vector();
                }
                v.add(shape);
            }
        }
        if (v != null) {
            result = (SolidObject[]) v.toArray(new SolidObject[]{null});
        }
        return result;
    }

    /**
     * Returns the TextObject entries of column 48 whose editor type is not 14. The result is null
     * when column 48 holds no TextObject at all. The vector is created before the editor-type
     * check, so if every TextObject found has type 14 the result is an empty array, not null.
     */
    public static TextObject[] getAllTextObjects(Document doc) {
        TextObject[] result = null;
        DoorsContext setting = doc.getAuxSheet();
        int count = AuxSheetAccess.getCount(setting, 48);
        Vector v = null;
        for (int i = 0; i < count; i++) {
            Object shape = AuxSheetAccess.getValue(setting, 48, i);
            if (shape != null && (shape instanceof TextObject)) {
                if (v == null) {
                    v = new Vector();
                }
                TextObject textObject = (TextObject) shape;
                if (textObject.getEditorType() != 14) {
                    v.add(textObject);
                }
            }
        }
        if (v != null) {
            result = (TextObject[]) v.toArray(new TextObject[]{null});
        }
        return result;
    }


    /**
     * Gathers shapes whose content is a TextObject from three sources, in this order: the keyed
     * shapes of column 49, then every slot of column 65, then every slot of column 62. A group in
     * column 49 contributes its text-box children, not itself. The result is null when nothing was
     * found.
     */
    public static SolidObject[] getEditAreaTextBox(Document doc) {
        SolidObject shape;
        DoorsContext initializer = doc.getAuxSheet();
        int[] temp = (int[]) AuxSheetAccess.getValue(initializer, 77, 1);
        Vector v = new Vector();
        if (temp != null) {
            Integer intValue = 0;
            Object count = AuxSheetAccess.getValue(initializer, 78, 1);
            if (count != null) {
                intValue = (Integer) count;
            }
            // A missing count leaves 0, so no keyed shape is read, but columns 65 and 62 are still
            // scanned.
            Integer count3 = intValue;
            for (int i = 0; i < count3; i++) {
                shape = (SolidObject) AuxSheetAccess.getValue(initializer, 49, temp[i]);
                if (shape != null) {
                    if (shape.isGroup()) {
                        SolidObject[] childs = shape.getGroupChildren();
                        // A group with a null child array adds nothing. Children whose content is
                        // not a TextObject are skipped.
                        if (childs != null) {
                            int size = childs.length;
                            for (int j = 0; j < size; j++) {
                                if (childs[j].getContent() instanceof TextObject) {
                                    v.add(childs[j]);
                                }
                            }
                        }
                    } else if (shape.getContent() instanceof TextObject) {
                        v.add(shape);
                    }
                }
            }
        }
        int count = AuxSheetAccess.getCount(initializer, 65);
        for (int i2 = 0; i2 < count; i2++) {
            shape = (SolidObject) AuxSheetAccess.getValue(initializer, 65, i2);
            if (shape != null && shape.getContent() instanceof TextObject) {
                v.add(shape);
            }
        }
        int end = AuxSheetAccess.getCount(initializer, 62);
        for (int i22 = 0; i22 < end; i22++) {
            shape = (SolidObject) AuxSheetAccess.getValue(initializer, 62, i22);
            if (shape != null && shape.getContent() instanceof TextObject) {
                v.add(shape);
            }
        }
        if (v.size() < 1) {
            return null;
        }
        return (SolidObject[]) v.toArray(new SolidObject[]{null});
    }


    /**
     * Walks the keyed shapes as getAllObjects does and hands each non-group shape, or each child
     * of a group, to getTextBox. The parent's text position is passed with it, so group children
     * are judged by the group's area. prev keeps text boxes whose area is 0, and false keeps those
     * in any other area.
     */
    public static SolidObject[] getEditAreaTextBox(Document doc, boolean prev) {
        DoorsContext initializer = doc.getAuxSheet();
        SolidObject[] result = null;
        int[] temp = (int[]) AuxSheetAccess.getValue(initializer, 77, 1);
        if (temp == null) {
            return null;
        }
        Integer intValue = 0;
        Object count = AuxSheetAccess.getValue(initializer, 78, 1);
        if (count != null) {
            intValue = (Integer) count;
        }
        Integer count3 = (intValue == null) ? 0 : intValue;
        Vector v = null;
        for (int j = 0; j < count3; j++) {
            SolidObject shape = (SolidObject) AuxSheetAccess.getValue(doc.getAuxSheet(), 49, temp[j]);
            if (shape != null) {
                long pos = doc.getPosition(shape.getPositionID());
                if (shape.isGroup()) {
                    SolidObject[] cshape = shape.getGroupChildren();
                    if (cshape != null) {
                        for (SolidObject solidObject : cshape) {
                            v = getTextBox(doc, solidObject, v, prev, pos);
                        }
                    }
                } else {
                    v = getTextBox(doc, shape, v, prev, pos);
                }
            }
        }
        // The vector stays null until getTextBox adds a shape, so the result is null when no text
        // box matched.
        if (v != null && v.size() >= 1) {
            result = (SolidObject[]) v.toArray(new SolidObject[]{null});
        }
        return result;
    }

    /**
     * All ink marks with no area filter (pageNO -1), group children included. The same first-call
     * rule on inkMarksReady applies.
     */
    public static SolidObject[] getInkMarks(Document doc) {
        return getInkMarks(doc, -1, true);
    }

    /**
     * Returns the ink-mark shapes among the keyed shapes. The result can be limited to area pageNO
     * and to matching nib and animation-type names. The first call on a document only sets
     * inkMarksReady and returns null, and later calls do the search.
     */
    public static SolidObject[] getInkMarks(Document doc, long pageNO, String nib, String aniType) {
        WPDocument document = (WPDocument) doc;
        // inkMarksReady is a field on the document shared with the other overload, so whichever
        // overload runs first on a document returns null and sets the flag.
        if (!document.inkMarksReady) {
            document.inkMarksReady = true;
            return null;
        }
        DoorsContext auxSheet = doc.getAuxSheet();
        int[] keys = (int[]) AuxSheetAccess.getValue(auxSheet, 77, 1);
        if (keys == null) {
            return null;
        }
        Vector v = null;
        Integer intValue = 0;
        Object count = AuxSheetAccess.getValue(auxSheet, 78, 1);
        if (count != null) {
            intValue = (Integer) count;
        }
        int count3 = (intValue == null) ? 0 : intValue;
        for (int i = 0; i < count3; i++) {
            SolidObject obj = (SolidObject) AuxSheetAccess.getValue(auxSheet, 49, keys[i]);
            // pageNO -1 turns off the area filter. Otherwise AutoFormat.getAreaType of the shape's
            // offset must equal pageNO.
            if (obj != null && (pageNO == -1 || AutoFormat.getAreaType(doc.getPosition(obj.getPositionID())) == pageNO)) {
                if (ShapeGeometry.isInkMark(obj)) {
                    // The name filters apply only when the shape context is a ShapeProperties.
                    // With any other context the ink mark is kept even if nib or aniType was
                    // given. A null nib or aniType turns that filter off, and a shape whose own
                    // name is null fails an active filter.
                    if (nib != null || aniType != null) {
                        ChartContext context = obj.getShapeContext();
                        if (context != null && (context instanceof ShapeProperties)) {
                            if (nib != null) {
                                String nibName = ((ShapeProperties) context).getNib();
                                if (nibName == null || !nibName.equals(nib)) {
                                    continue;
                                }
                            }
                            if (aniType != null) {
                                String aniTypeName = ((ShapeProperties) context).getAniType();
                                if (aniTypeName == null || !aniTypeName.equals(aniType)) {
                                    continue;
                                }
                            }
                        }
                    }
                    if (v == null) {
                        v = new Vector();
                    }
                    v.add(obj);
                }
            }
        }
        if (v == null || v.size() <= 0) {
            return null;
        }
        return (SolidObject[]) v.toArray(new SolidObject[]{null});
    }

    /**
     * Same search without name filters. With isIncludeGroup, it also takes ink marks from the
     * children of container shapes and of shapes of object type 21. The container test runs first,
     * so a type-21 shape that is also a container is handled by the first branch.
     */
    public static SolidObject[] getInkMarks(Document doc, long pageNO, boolean isIncludeGroup) {
        WPDocument document = (WPDocument) doc;
        if (!document.inkMarksReady) {
            document.inkMarksReady = true;
            return null;
        }
        DoorsContext auxSheet = doc.getAuxSheet();
        int[] keys = (int[]) AuxSheetAccess.getValue(auxSheet, 77, 1);
        if (keys == null) {
            return null;
        }
        // count stays 0 when key 78 has no value, which makes the result null.
        int count = 0;
        Vector v = null;
        Object count2 = AuxSheetAccess.getValue(auxSheet, 78, 1);

        if (count2 != null) {
            count = (Integer) count2;
        }
        for (int i = 0; i < count; i++) {
            SolidObject obj = (SolidObject) AuxSheetAccess.getValue(auxSheet, 49, keys[i]);
            if (obj != null && (pageNO == -1 || AutoFormat.getAreaType(doc.getPosition(obj.getPositionID())) == pageNO)) {
                if (ShapeGeometry.isInkMark(obj)) {
                    if (v == null) {
                        v = new Vector();
                    }
                    v.add(obj);
                } else if (isIncludeGroup && obj.isContainer()) {
                    // Children are added from the last array entry to the first, so they appear in
                    // reverse order in the result.
                    SolidObject[] cs = obj.getChildObjects();
                    if (cs != null) {
                        for (int j = cs.length - 1; j >= 0; j--) {
                            if (ShapeGeometry.isInkMark(cs[j])) {
                                if (v == null) {
                                    v = new Vector();
                                }
                                v.add(cs[j]);
                            }
                        }
                    }
                } else if (isIncludeGroup && obj.getObjectType() == 21) {
                    SolidObject[] childObjects = obj.getChildObjects();
                    if (childObjects != null) {
                        for (int j = childObjects.length - 1; j >= 0; j--) {
                            if (ShapeGeometry.isInkMark(childObjects[j])) {
                                if (v == null) {
                                    v = new Vector();
                                }
                                v.add(childObjects[j]);
                            }
                        }
                    }
                }
            }
        }
        if (v == null || v.size() <= 0) {
            return null;
        }
        return (SolidObject[]) v.toArray(new SolidObject[]{null});
    }

    /**
     * Scans every slot of column 49 from the highest down. It returns the TextObject content of
     * the first non-group shape whose offset lies in area pNO, which is the text object with the
     * highest slot in that area. The result is null when none matches.
     */
    public static TextObject getLastTextObject(Document doc, long pNO) {
        DoorsContext auxSheet = doc.getAuxSheet();
        for (int j = AuxSheetAccess.getCount(auxSheet, 49) - 1; j >= 0; j--) {
            SolidObject shape = (LockableObject) AuxSheetAccess.getValue(auxSheet, 49, j);
            if (shape != null && !shape.isGroup()) {
                ObjectContent items = shape.getContent();
                if (items != null && (items instanceof TextObject) && pNO == PositionUtil.getArea(getShapeOffset(doc, shape))) {
                    return (TextObject) items;
                }
            }
        }
        return null;
    }

    /**
     * Returns a copy of the first count keys under key 77, with count taken from key 78 (0 when
     * absent). The result is null when the key array is missing. count must not exceed the array's
     * length, or arraycopy throws.
     */
    public static int[] getLayers(Document doc) {
        DoorsContext auxSheet = doc.getAuxSheet();
        int[] archer = (int[]) AuxSheetAccess.getValue(auxSheet, 77, 1);
        if (archer == null) {
            return null;
        }
        Integer intValue = 0;
        Object count = AuxSheetAccess.getValue(doc.getAuxSheet(), 78, 1);
        if (count != null) {
            intValue = (Integer) count;
        }
        if (intValue == null) {
            intValue = 0;
        }
        int[] temp = new int[intValue];
        System.arraycopy(archer, 0, temp, 0, temp.length);
        return temp;
    }


    /**
     * Returns the TextObject content of the first non-group shape, in slot order, taken from
     * column 65 when isTitle is set and column 49 otherwise. For column 49 the shape's offset must
     * also lie in area pNO, while titles ignore pNO. The result is null when nothing matches.
     */
    public static TextObject getListFirstTextObject(Document doc, boolean isTitle, long pNO) {
        int type = 49;
        int archer;
        DoorsContext auxSheet = doc.getAuxSheet();
        if (isTitle) {
            type = 65;
        }
        archer = AuxSheetAccess.getCount(auxSheet, type);
        for (int i = 0; i < archer; i++) {
            SolidObject shape = (SolidObject) AuxSheetAccess.getValue(auxSheet, type, i);
            if (shape != null && !shape.isGroup()) {
                ObjectContent items = shape.getContent();
                if (items != null && (items instanceof TextObject) && (isTitle || pNO == PositionUtil.getArea(getShapeOffset(doc, shape)))) {
                    return (TextObject) items;
                }
            }
        }
        return null;
    }

    /**
     * Finds the nearest other member of obj's list, searching forward from obj's column + 1 or,
     * with reverse, backward from column - 1. Titles (object type 23) search column 65 and other
     * shapes search column 49. The result is null when obj is null, its column is negative, its
     * area is negative, or no slot matches.
     */
    public static SolidObject getListSolidObjectByOffset(Document doc, SolidObject obj, boolean reverse) {
        if (obj == null) {
            return null;
        }
        long pNO = -1;
        boolean isTitle = obj.getObjectType() == 23;
        int textListId = obj.getColumn();
        if (textListId < 0) {
            return null;
        }
        if (!isTitle) {
            long pos = getShapeOffset(doc, obj);
            // A negative current offset falls back to obj's old offset, so a shape no longer in
            // the text can still be assigned an area.
            pNO = PositionUtil.getArea(pos < 0 ? obj.getOldOffset() : pos);
            if (pNO < 0) {
                return null;
            }
        }
        int value = isTitle ? 65 : 49;
        DoorsContext auxSheet = doc.getAuxSheet();
        int archer = AuxSheetAccess.getCount(auxSheet, value);
        int temInt = textListId;
        // Forward search covers slots textListId + 1 up to, but not including, the slot count of
        // the column.
        if (!reverse) {
            for (temInt = textListId + 1; (reverse ? temInt >= 0 : temInt < archer); temInt++) {
                SolidObject shape = (SolidObject) AuxSheetAccess.getValue(auxSheet, value, temInt);
                if (shape != null && !shape.isGroup()) {
                    ObjectContent items = shape.getContent();
                    TextObject obj2 = (items != null && (items instanceof TextObject)) ? (TextObject) items : null;
                    // A match needs a live TextObject whose range passes isListTextObjectVoid, a
                    // stored column equal to the slot index, and, for non-titles, the same area as
                    // obj.
                    if (obj2 != null && !obj2.isRemove() && isListTextObjectVoid(obj2) && shape.getColumn() == temInt && (isTitle || pNO == PositionUtil.getArea(getShapeOffset(doc, shape)))) {
                        return shape;
                    }
                }
                if (reverse) {
                    break;
                }
            }
            return null;
        }
        // Backward search: temInt starts at textListId and is decremented before each test, so
        // slot textListId - 1 is checked first and the loop returns null once temInt drops below
        // 0. Example: column 3 checks slots 2, 1 and 0.
        while (true) {
            temInt--;
            if (!(reverse ? temInt >= 0 : temInt < archer)) {
                return null;
            }
            SolidObject shape;
            shape = (SolidObject) AuxSheetAccess.getValue(auxSheet, value, temInt);
            if (shape != null && !shape.isGroup()) {
                ObjectContent items = shape.getContent();
                TextObject obj2 = (items != null && (items instanceof TextObject)) ? (TextObject) items : null;
                if (obj2 != null && !obj2.isRemove() && isListTextObjectVoid(obj2) && shape.getColumn() == temInt && (isTitle || pNO == PositionUtil.getArea(getShapeOffset(doc, shape)))) {
                    return shape;
                }
            }
        }
    }


    /**
     * Page rectangle of the page that holds the shape's offset. It is built in a new rectangle, so
     * the shared page field is left unchanged.
     */
    public static ad getObjectPageRect(SolidObject shape, ViewContext vc) {
        EditorView editor = (EditorView) vc.getComponent();
        Document doc = editor.getDocument();
        return LayoutUtil.getPageRect(getShapeOffset(doc, shape), false, new ad(), editor);
    }

    /**
     * Returns the shapes FormatPainter finds between the two positions, with every group replaced
     * in place by its children and the order kept. Example: A, a group G with children c1 and c2,
     * then B gives count 4 and the result A, c1, c2, B. Without groups the original array is
     * returned as is.
     */
    public static SolidObject[] getObjectsAndChildren(Document doc, long startPosition, long endPosition) {
        SolidObject[] shapes = FormatPainter.getShapes(doc, startPosition, endPosition);
        if (shapes != null) {
            int count = 0;
            boolean includeGroup = false;
            for (int i = 0; i < shapes.length; i++) {
                if (shapes[i].isGroup()) {
                    if (!includeGroup) {
                        includeGroup = true;
                    }
                    // A group's child array must be non-null here, because its length is added to
                    // count.
                    count += shapes[i].getGroupChildren().length;
                } else {
                    count++;
                }
            }
            // count differs from the length only because of groups, but a group with exactly one
            // child leaves count equal, so includeGroup is checked as well.
            if (count != shapes.length || includeGroup) {
                SolidObject[] result = new SolidObject[count];
                int temp = 0;
                for (int k = 0; k < shapes.length; k++) {
                    SolidObject[] temp2;
                    if (shapes[k].isGroup()) {
                        temp2 = shapes[k].getGroupChildren();
                    } else {
                        temp2 = new SolidObject[]{shapes[k]};
                    }
                    for (int i1 = 0; i1 < temp2.length; i1++) {
                        result[temp] = temp2[i1];
                        temp++;
                    }
                }
                shapes = result;
            }
        }
        return shapes;
    }

    /**
     * Resolves the page's object indexes, stored as Integer slots of column 49, to shapes and
     * drops empty slots. The result is null when the page has no index list or no shape remains.
     */
    public static SolidObject[] getObjectsInPage(PageNode page, Document doc) {
        List indexList = page.getObjectIndexes();
        if (indexList == null) {
            return null;
        }
        Vector shapes = new Vector();
        int count = indexList.size();
        for (int i = 0; i < count; i++) {
            SolidObject object = (SolidObject) AuxSheetAccess.getValue(doc.getAuxSheet(), 49, ((Integer) indexList.get(i)).intValue());
            if (object != null) {
                shapes.add(object);
            }
        }
        if (shapes.size() < 1) {
            return null;
        }
        return (SolidObject[]) shapes.toArray(new SolidObject[]{null});
    }

    /**
     * Writes the page rectangle's a() and b() at offset, each multiplied by the editor zoom, into
     * the shared viewLocation and returns that instance. Example: a() 10 and b() 20 at zoom 1.5
     * give (15, 30).
     */
    public static n getPagePoint(EditorView editor, long offset) {
        page = LayoutUtil.getPageRect(offset, false, page, editor);
        float zoom = editor.getZoom();
        viewLocation.a(page.a() * ((double) zoom), page.b() * ((double) zoom));
        return viewLocation;
    }

    /**
     * Finds the page under point with the zoom passed to LayoutUtil, and writes the rectangle's
     * a() and b() into viewLocation without scaling them again. The shared instance is returned.
     */
    public static n getPagePoint(EditorView editor, ab point) {
        float zoom = editor.getZoom();
        page = LayoutUtil.getPageRectAtPoint(point.a, point.b, page, editor, zoom);
        viewLocation.a(page.a(), page.b());
        return viewLocation;
    }

    /**
     * Maps the configured picture wrap type to a layout type: 0 gives 6, 1 gives 0, 2 gives 1, 3
     * gives 4, 5 gives 2 and 6 gives 3. Case 4 and any unknown value give 5.
     */
    public static byte getPictureLayoutType() {
        byte layout = 5;
        switch (DoorsConfig.getPictureWrapType()) {
            case 0:
                return 6;
            case 1:
                return 0;
            case 2:
                return 1;
            case 3:
                return 4;
            case 4:
                return layout;
            case 5:
                return 2;
            case 6:
                return 3;
            default:
                return layout;
        }
    }

    /**
     * Turns the integer point into a double translation and delegates.
     */
    public static com.android.a.a.d.p getRealEditRect(EditorView editor, SolidObject solid, ab offset) {
        return getRealEditRect(editor, solid, new n.b(offset.a, offset.b));
    }

    /**
     * Edit rectangle of solid at the editor zoom. It takes the translated page rectangle for the
     * shape's offset, or for its title position when the object type is 23, and multiplies the
     * rectangle's a() and b() by zoom into viewLocation. ShapeGeometry then builds the rectangle
     * with zoom on both axes. The shared page and viewLocation fields are overwritten.
     */
    public static com.android.a.a.d.p getRealEditRect(EditorView editor, SolidObject solid, n.b translate) {
        com.android.a.a.d.p result = null;
        float zoom = editor.getZoom();
        if (solid.getObjectType() == 23) {
            page = LayoutUtil.getTranslatedPageRect(editor.getDocument().getPosition(solid.getTitlePositionID()), false, page, editor, translate);
        } else {
            page = LayoutUtil.getTranslatedPageRect(getShapeOffset(editor.getDocument(), solid), false, page, editor, translate);
        }
        viewLocation.a(page.a() * ((double) zoom), page.b() * ((double) zoom));
        result = ShapeGeometry.getEditRect(solid, (double) zoom, (double) zoom, viewLocation);
        return result;
    }

    /**
     * Same lookup as getRealEditRect at scale 1. The page values go into viewLocation unscaled,
     * and the geometry is built with factors 1.0.
     */
    public static com.android.a.a.d.p getRealEditRectNoZoom(EditorView editor, SolidObject solid, n.b translate) {
        if (solid.getObjectType() == 23) {
            page = LayoutUtil.getTranslatedPageRect(editor.getDocument().getPosition(solid.getTitlePositionID()), false, page, editor, translate);
        } else {
            page = LayoutUtil.getTranslatedPageRect(getShapeOffset(editor.getDocument(), solid), false, page, editor, translate);
        }
        viewLocation.a(page.a(), page.b());
        return ShapeGeometry.getEditRect(solid, 1.0d, 1.0d, viewLocation);
    }

    /**
     * Fills r from solid and returns the same r. Bounds are refreshed first unless solid is an ink
     * mark or ink stroke. For a non-container, r.c is then applied with the bounds of the rotated
     * outline when the rotation is non-zero, or with the plain rectangle otherwise. Last, a
     * visible line of small width widens r.
     */
    public static final com.android.a.a.d.p.b getRealRect(SolidObject solid, com.android.a.a.d.p.b r) {
        if (!(ShapeGeometry.isInkMark(solid) || ShapeGeometry.isInkStroke(solid))) {
            solid.updateBounds(true);
        }
        com.android.a.a.d.p.b bounds = solid.getObjectBounds();
        r.b(bounds.a, bounds.b, bounds.c, bounds.d);
        if (!solid.isContainer()) {
            if (solid.getRotation() != 0.0d) {
                r.c(ShapeGeometry.getOutline(solid, 1.0d, 1.0d, null, true).getBounds2D());
            } else {
                r.c(solid.getRect(false));
            }
        }
        if (ImageAttrUtil.isLineVisible(solid.getAttributeLib(), solid.getLineColumn(), solid.getLineRow())) {
            // The line width is scaled by CommonKitConfig.pixelScale. Only widths up to 2 widen
            // the rectangle, and object types other than 0 use half the width. Example: width 2 on
            // type 0 turns a 100 x 50 rectangle at (10, 10) into 104 x 54 at (8, 8), and on
            // another type into 102 x 52 at (9, 9).
            float width = StrokeUtil.getLineWidth(solid.getAttributeLib(), solid.getStrokeColumn(), solid.getStrokeRow()) * CommonKitConfig.pixelScale;
            if (width <= 2.0f) {
                if (solid.getObjectType() != 0) {
                    width /= 2.0f;
                }
                // widen the rectangle by the line width on every side
                r.a(r.a - width, r.b - width, r.c + width + width, r.d + width + width);
            }
        }
        return r;
    }

    public static ad getRepaintAreaByObject(EditorView editor, SolidObject obj) {
        return null;
    }


    /**
     * Asks TextMetrics for the shape's absolute position along mode and flag, on the page that
     * holds its offset. The parent editor is used when the focused editor has one. The result is 0
     * when no editor has focus or no page is found.
     */
    public static float getShapeAbsolutePosition(SolidObject shape, int mode, int flag) {
        EditorView editor = TextEditSupport.getFocusedEditor();
        if (editor == null) {
            return 0.0f;
        }
        // Shapes inside an embedded editor are measured in the outer editor's document and layout.
        EditorView componentDocument = TextEditSupport.getParentEditor(editor);
        if (componentDocument != null) {
            editor = componentDocument;
        }
        Document doc = editor.getDocument();
        long pos = doc.getPosition(shape.getPositionID());
        PageNode page = LayoutUtil.getPageNode(editor, pos, false);
        if (page != null) {
            return TextMetrics.getAbsolutePosition(doc, page, mode, flag, pos, shape, shape);
        }
        return 0.0f;
    }

    /**
     * Direct slot lookup in column 49, where column is the shape's slot index. An empty slot gives
     * null.
     */
    public static SolidObject getShapeByColumn(Document doc, int column) {
        return (SolidObject) AuxSheetAccess.getValue(doc.getAuxSheet(), 49, column);
    }

    /**
     * Resolves the autoshape index stored in the attributes of the leaf at off. A leaf must exist
     * at off.
     */
    public static SolidObject getShapeByOffset(Document doc, long off) {
        return FormatPainter.getShape(doc, doc.getAttributeStyleManager().getAutoshape(doc.getLeaf(off).getAttributes()));
    }

    /**
     * Text offset of shape as resolved by FormatPainter. getListSolidObjectByOffset treats a
     * negative value as having no current offset.
     */
    public static long getShapeOffset(Document doc, SolidObject shape) {
        return FormatPainter.getOffset(doc, shape);
    }

    /**
     * For a WPEditView host that is editing, maps the start of each selection range to the text
     * box whose range holds it. The array is sized by the range count and filled from the front,
     * so trailing slots stay null when a start has no text box. Any other host, or one not
     * editing, gives null.
     */
    public static SolidObject[] getSolidObjBySelectArray(EditorHost host) {
        if (host == null || !host.isEditing()) {
            return null;
        }
        View view = host.getEditor();
        if (view instanceof WPEditView) {
            WPEditView editor = (WPEditView) view;
            Document doc = editor.getDocument();
            long[] cochlea = editor.getSelectionArray2();
            SolidObject[] result = new SolidObject[((int) cochlea[0])];
            int index = 0;
            // Range i starts at index 2i of the selection array, so with two ranges the starts are
            // read from slots 2 and 4.
            for (int i = 1; i < cochlea[0] + 1; i++) {
                SolidObject textbox = getTrueTextBoxByOffset(doc, cochlea[i * 2]);
                if (textbox != null) {
                    result[index] = textbox;
                    index++;
                }
            }
            return result;
        }
        return null;
    }

    /**
     * Returns the first hit without collecting shapes from lower layers.
     */
    public static SolidObject getSolidObjectByPoint(EditorView editor, ab point) {
        return getSolidObjectByPoint(editor, point, false);
    }

    /**
     * Hit-tests point against the shapes on the page under it. Without includesLowerLayer it
     * returns the first expanded shape, in page index order, that is hit by its body, an adjust
     * handle, a resize handle or its text-area stroke. With includesLowerLayer it collects every
     * hit and resolves the last one through the mediator's layers. The result is null when there
     * is no page, no index list, no visible rectangle or no hit.
     */
    public static SolidObject getSolidObjectByPoint(EditorView editor, ab point, boolean includesLowerLayer) {
        SolidObject[] objs;
        float zoom = editor.getZoom();
        // The point is divided by zoom to find the page in layout coordinates.
        PageNode page = LayoutUtil.getPageAtPoint(editor, point.a / zoom, point.b / zoom);
        if (page == null) {
            return null;
        }
        List indexList = page.getObjectIndexes();
        if (indexList == null) {
            return null;
        }
        ad rect = editor.getVisibleRect();
        if (rect == null) {
            return null;
        }
        Document doc = editor.getDocument();
        DoorsContext auxSheet = doc.getAuxSheet();
        WPShapeMediator mediator = (WPShapeMediator) editor.getMediator();
        ViewContext view = mediator.getView();
        // mPos is the shared viewLocation, and it serves as the page translation for every shape
        // tested below.
        n mPos = getPagePoint(editor, point);
        com.android.a.a.d.p.b BRect = null;
        com.android.a.a.af crect = null;
        int count = indexList.size();
        List resultList = null;
        for (int i = 0; i < count; i++) {
            SolidObject obj = (SolidObject) AuxSheetAccess.getValue(auxSheet, 49, ((Integer) indexList.get(i)).intValue());
            if (obj != null && !includesLowerLayer) {
                SolidObject[] objs3;
                // Groups are expanded before testing. A GroupObject contributes its children
                // except the first, and other groups contribute all their children followed by the
                // group itself.
                if (obj.isGroup()) {
                    SolidObject[] objs2 = obj.getGroupChildren();
                    if (obj instanceof GroupObject) {
                        objs3 = new SolidObject[(objs2.length - 1)];
                        System.arraycopy(objs2, 1, objs3, 0, objs2.length - 1);
                    } else {
                        objs3 = new SolidObject[(objs2.length + 1)];
                        System.arraycopy(objs2, 0, objs3, 0, objs2.length);
                        objs3[objs2.length] = obj;
                    }
                } else {
                    objs3 = new SolidObject[]{obj};
                }
                for (SolidObject solidObject2 : objs3) {
                    BRect = solidObject2.getRect2D(1);
                    crect = GraphicsUtil.transform(BRect, (double) zoom, (double) zoom, mPos);
                    if (crect != null) {
                        com.android.a.a.af shape = solidObject2.getShape();
                        ad crect2 = crect.getBounds();
                        // A zero width or height is raised to 1, so the rectangle tests still work
                        // for shapes with no extent on one axis.
                        if (crect2.c == 0) {
                            crect2.c = 1;
                        }
                        if (crect2.d == 0) {
                            crect2.d = 1;
                        }
                        // A body hit needs the shape's bounds to pass one of the two tests against
                        // the visible rectangle, and the point to lie inside the shape's outline.
                        if ((rect.e(crect2) || rect.c(crect2)) && shape.contains(point)) {
                            return solidObject2;
                        }
                        n p2 = ShapeGeometry.getAdjustPoint(view, null, solidObject2, 1.0d, 1.0d, mPos, false);
                        // An adjust handle within ShapeGeometry.getTolerance(3) of the point also
                        // counts as a hit.
                        if (p2 != null && p2.c(point) <= ShapeGeometry.getTolerance(3)) {
                            return solidObject2;
                        }
                        int index2 = ShapeGeometry.hitTest(mediator.getView(), solidObject2, point, 1.0d, 1.0d, mPos);
                        // Handle indexes 4 to 7 are ignored for shapes without side handles, so
                        // only their other handles count.
                        if (!ShapeGeometry.hasSideHandles(solidObject2) && index2 > 3 && index2 < 8) {
                            index2 = -1;
                        }
                        if (index2 == -1) {
                        }
                        // With no handle hit, a shape with a text area and content is still hit
                        // when the point falls on the stroke of its outline at the line width.
                        // Index 14 marks that case.
                        if (index2 == -1 && ShapeHelper.hasTextArea(solidObject2) && solidObject2.getContent() != null && ShapeOutline.createStroke(ShapeGeometry.getOutline(solidObject2, 1.0d, 1.0d, mPos, true), StrokeUtil.getLineWidth(solidObject2.getAttributeLib(), solidObject2.getStrokeColumn(), solidObject2.getStrokeRow())).contains(point)) {
                            index2 = 14;
                        }
                        if (index2 != -1) {
                            return solidObject2;
                        }
                    }
                }
            } else if (obj != null && includesLowerLayer) {
                if (resultList == null) {
                    resultList = new ArrayList();
                }
                if (obj.isGroup()) {
                    SolidObject[] objs2 = obj.getGroupChildren();
                    if (obj instanceof GroupObject) {
                        objs = new SolidObject[(objs2.length - 1)];
                        System.arraycopy(objs2, 1, objs, 0, objs2.length - 1);
                    } else {
                        objs = new SolidObject[(objs2.length + 1)];
                        System.arraycopy(objs2, 0, objs, 0, objs2.length);
                        objs[objs2.length] = obj;
                    }
                } else {
                    objs = new SolidObject[]{obj};
                }
                for (SolidObject solidObject : objs) {
                    BRect = solidObject.getRect2D(1);
                    crect = GraphicsUtil.transform(BRect, (double) zoom, (double) zoom, mPos);
                    if (crect != null) {
                        ad realRect = crect.getBounds();
                        if (realRect.c == 0) {
                            realRect.c = 1;
                        }
                        if (realRect.d == 0) {
                            realRect.d = 1;
                        }
                        if ((rect.e(realRect) || rect.c(realRect)) && realRect.b(point)) {
                            resultList.add(solidObject);
                        } else {
                            n p = ShapeGeometry.getAdjustPoint(view, null, solidObject, 1.0d, 1.0d, mPos, false);
                            if (p != null && p.c(point) <= 3.0d) {
                                resultList.add(solidObject);
                            } else {
                                int index = ShapeGeometry.hitTest(mediator.getView(), solidObject, point, 1.0d, 1.0d, mPos);
                                if (!ShapeGeometry.hasSideHandles(solidObject) && index > 3 && index < 8) {
                                    index = -1;
                                }
                                if (index == -1) {
                                }
                                if (index == -1 && ShapeHelper.hasTextArea(solidObject) && solidObject.getContent() != null && ShapeOutline.createStroke(ShapeGeometry.getOutline(solidObject, 1.0d, 1.0d, mPos, true), StrokeUtil.getLineWidth(solidObject.getAttributeLib(), solidObject.getStrokeColumn(), solidObject.getStrokeRow())).contains(point)) {
                                    index = 14;
                                }
                                if (index != -1) {
                                    resultList.add(solidObject);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Each collected hit is mapped to its layer index, but only the last one decides. An index
        // of -1 returns that shape itself, and any other index returns the shape in that slot of
        // mediator.getShapeLayers().
        if (includesLowerLayer && resultList != null && resultList.size() > 0) {
            int count2 = resultList.size();
            int[] cochlea = new int[count2];
            for (int i3 = 0; i3 < count2; i3++) {
                cochlea[i3] = mediator.getLayerIndex(((SolidObject) resultList.get(i3)).getColumn());
            }
            if (cochlea[count2 - 1] == -1) {
                return (SolidObject) resultList.get(count2 - 1);
            }
            return FormatPainter.getShape(editor.getDocument(), mediator.getShapeLayers()[cochlea[count2 - 1]]);
        }
        return null;
    }

    /**
     * Adds obj to the vector, creating the vector when null, only when obj's content is a
     * TextObject and the area of pNO matches. isNeg requires area 0, and false requires any other
     * area. The returned vector stays null until something is added.
     */
    private static Vector getTextBox(Document doc, SolidObject obj, Vector solidObject, boolean isNeg, long pNO) {
        if (obj.getContent() instanceof TextObject) {
            if (isNeg) {
                if (PositionUtil.getArea(pNO) != 0) {
                    return solidObject;
                }
                if (solidObject == null) {
                    solidObject = new Vector();
                }
            } else if (PositionUtil.getArea(pNO) == 0) {
                return solidObject;
            } else {
                if (solidObject == null) {
                    solidObject = new Vector();
                }
            }
            solidObject.add(obj);
        }
        return solidObject;
    }

    /**
     * Uses the document of AutoFormat's empty view, and gives null when that view is missing.
     */
    public static SolidObject getTextBoxByOffset(long offset) {
        EditorView editor = AutoFormat.getEmptyView();
        if (editor == null) {
            return null;
        }
        return getTextBoxByOffset(editor, offset);
    }

    /**
     * Forward test over the keyed shapes only.
     */
    public static SolidObject getTextBoxByOffset(Document doc, long offset) {
        return getTextBoxByOffset(doc, offset, false);
    }

    /**
     * Forward test, with isIterator choosing every slot instead of the keyed ones.
     */
    public static SolidObject getTextBoxByOffset(Document doc, long off, boolean isIterator) {
        return getTextBoxByOffset(doc, off, isIterator, false);
    }

    /**
     * Finds the shape whose TextObject covers off. Column 49 is scanned either in key order (keys
     * under 77, count under 78) or, with isIterator, every slot, and groups are expanded into
     * their children. Column 65 is checked after that. The result is null when nothing covers off.
     */
    public static SolidObject getTextBoxByOffset(Document doc, long off, boolean isIterator, boolean isBackly) {
        SolidObject shape;
        int count;
        DoorsContext auxSheet = doc.getAuxSheet();
        int[] archer = (int[]) AuxSheetAccess.getValue(auxSheet, 77, 1);
        // Column 49 is scanned only when the key array exists or isIterator is set. Otherwise only
        // column 65 is checked.
        if (archer != null || isIterator) {
            if (isIterator) {
                count = auxSheet.getColumnSize(49);
            } else {
                Integer intValue = 0;
                Object count2 = AuxSheetAccess.getValue(auxSheet, 78, 1);
                if (count2 != null) {
                    intValue = (Integer) count2;
                }
                if (intValue == null) {
                    intValue = 0;
                }
                count = intValue;
            }
            for (int j = 0; j < count; j++) {
                shape = (LockableObject) AuxSheetAccess.getValue(auxSheet, 49, isIterator ? j : archer[j]);
                if (shape != null) {
                    if (shape.isGroup()) {
                        SolidObject[] childs = shape.getGroupChildren();
                        for (int k = 0; k < childs.length; k++) {
                            ObjectContent items = childs[k].getContent();
                            if (items != null && (items instanceof TextObject)) {
                                TextObject textObj = (TextObject) items;
                                // When GraphicsUtil asks for the last line to be checked, a last
                                // child of type 4 in the text root is asked first whether it
                                // contains off, using the same direction flag.
                                if (GraphicsUtil.needCheckLastLine(childs[k])) {
                                    TextRootNode root = textObj.getSimpleRoot();
                                    if (root != null) {
                                        ImageSource node = root.getLastChild();
                                        if (node != null && node.getType() == 4 && node.containPosition(off, isBackly)) {
                                            return childs[k];
                                        }
                                    }
                                }
                                // isBackly shifts the range to (start, end]. Example: with start
                                // 100 and end 120, offset 120 matches only backward, and offset
                                // 100 matches only forward.
                                if (isBackly && off > textObj.getStartOffset() && off <= textObj.getEndOffset()) {
                                    return childs[k];
                                }
                                if (!isBackly && off >= textObj.getStartOffset() && off < textObj.getEndOffset()) {
                                    return childs[k];
                                }
                            }
                        }
                        continue;
                    } else {
                        ObjectContent content = shape.getContent();
                        if (content != null && (content instanceof TextObject)) {
                            TextObject text = (TextObject) content;
                            if (GraphicsUtil.needCheckLastLine(shape)) {
                                TextRootNode root2 = text.getSimpleRoot();
                                if (root2 != null) {
                                    ImageSource node2 = root2.getLastChild();
                                    if (node2 != null && node2.getType() == 4 && node2.containPosition(off, isBackly)) {
                                        return shape;
                                    }
                                }
                            }
                            if (isBackly && off > text.getStartOffset() && off <= text.getEndOffset()) {
                                return shape;
                            }
                            if (!isBackly && off >= text.getStartOffset() && off < text.getEndOffset()) {
                                return shape;
                            }
                        }
                    }
                }
            }
        }
        // Column 65 always uses the forward test [start, end), whatever isBackly is, and its
        // content must be a TextObject or null.
        int count3 = AuxSheetAccess.getCount(auxSheet, 65);
        for (int i = 0; i < count3; i++) {
            shape = (SolidObject) AuxSheetAccess.getValue(auxSheet, 65, i);
            if (shape != null) {
                TextObject textObj2 = (TextObject) shape.getContent();
                if (textObj2 != null && off >= textObj2.getStartOffset() && off < textObj2.getEndOffset()) {
                    return shape;
                }
            }
        }
        return null;
    }

    public static SolidObject getTextBoxByOffset(EditorView view, long offset) {
        Document doc = view.getDocument();
        return getTextBoxByOffset(doc, offset);
    }

    /**
     * Start offset of obj's text content, or -1 when it has none. The content must be a TextObject
     * or null.
     */
    public static long getTextBoxStartOffset(Document doc, SolidObject obj) {
        TextObject object = (TextObject) obj.getContent();
        if (object != null) {
            return object.getStartOffset();
        }
        return -1;
    }


    /**
     * Clears the top four bits of off and shifts right by 32, then uses the result as a slot of
     * column 23. Example: off (5L << 32) + 7 gives slot 5. It returns the solid object of the
     * column-48 TextObject whose range is that same element instance, or null when either lookup
     * fails.
     */
    public static SolidObject getTrueTextBoxByOffset(Document doc, long off) {
        DoorsContext module = doc.getAuxSheet();
        Paragraph content = AuxSheetAccess.getElement(module, 23, (int) ((off & 0xfffffffffffffffL) >> 32));
        if (content != null) {
            int count = module.getCellCount(48);
            for (int i = 0; i < count; i++) {
                Object desc = module.getCell(48, i);
                if (desc instanceof TextObject) {
                    TextObject obj = (TextObject) desc;
                    if (obj.getRange() == content) {
                        return obj.getSolidObject();
                    }
                }
            }
        }
        return null;
    }

    /**
     * View direction at obj's offset, measured in the parent editor when the focused editor has
     * one. The result is 0 when no editor has focus.
     */
    public static int getViewDirection(SolidObject obj) {
        EditorView editor = TextEditSupport.getFocusedEditor();
        if (editor == null) {
            return 0;
        }
        EditorView componentDocument = TextEditSupport.getParentEditor(editor);
        if (componentDocument != null) {
            editor = componentDocument;
        }
        Document doc = editor.getDocument();
        return LayoutUtil.getViewDirection(editor, doc.getPosition(obj.getPositionID()));
    }

    /**
     * True as soon as one of the first count keys resolves to a non-null shape in column 49. A
     * missing key array gives false.
     */
    public static boolean hasAutoShape(Document doc) {
        DoorsContext auxSheet = doc.getAuxSheet();
        int[] keys = (int[]) AuxSheetAccess.getValue(auxSheet, 77, 1);
        if (keys == null) {
            return false;
        }
        Integer intValue = 0;
        Object count = AuxSheetAccess.getValue(auxSheet, 78, 1);
        if (count != null) {
            intValue = (Integer) count;
        }
        if (intValue == null) {
            intValue = 0;
        }
        int i = 0;
        while (i < intValue) {
            if (AuxSheetAccess.getValue(auxSheet, 49, keys[i]) == null) {
                i++;
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * True when any keyed shape's offset is in [start, end) and its coordinate state is 0. Shapes
     * with any other coordinate state are ignored even when they lie inside the range.
     */
    public static boolean hasObjectsInArea(Document doc, long start, long end) {
        SolidObject shape;
        DoorsContext auxSheet = doc.getAuxSheet();
        int[] keys = (int[]) AuxSheetAccess.getValue(auxSheet, 77, 1);
        if (keys == null) {
            return false;
        }
        Integer intValue = 0;
        Object count = AuxSheetAccess.getValue(auxSheet, 78, 1);
        if (count != null) {
            intValue = (Integer) count;
        }
        if (intValue == null) {
            intValue = 0;
        }
        int i = 0;
        while (i < intValue) {
            shape = (SolidObject) AuxSheetAccess.getValue(auxSheet, 49, keys[i]);
            if (shape != null) {
                long offset = doc.getPosition(shape.getPositionID());
                if (offset < end && offset >= start && shape.getCoordinateState() == 0) {
                    return true;
                }
            }
            i++;
        }
        return false;
    }

    /**
     * A null aux sheet or a missing key array gives false. Otherwise the result is true when any
     * keyed shape reports isSelected.
     */
    public static boolean hasSelectObject(Document doc) {
        DoorsContext auxSheet = doc.getAuxSheet();
        if (auxSheet == null) {
            return false;
        }
        int[] keys = (int[]) AuxSheetAccess.getValue(auxSheet, 77, 1);
        if (keys == null) {
            return false;
        }
        Integer intValue = 0;
        Object count = AuxSheetAccess.getValue(auxSheet, 78, 1);
        if (count != null) {
            intValue = (Integer) count;
        }
        if (intValue == null) {
            intValue = 0;
        }
        for (int i = 0; i < intValue; i++) {
            SolidObject shape = (SolidObject) AuxSheetAccess.getValue(auxSheet, 49, keys[i]);
            if (shape != null && shape.isSelected()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Inserts one '\b' character per shape at insertOffset in a single insertString call. Each
     * character gets a copy of the input attributes at that offset plus the shape's column as
     * autoshape index, which getAutoshape later reads back in adjustOffset. A null array does
     * nothing, and obj[0] must be non-null.
     */
    protected static void insertShapeLeafs(EditorView view, WPDocument doc, long insertOffset, SolidObject[] obj) {
        if (obj == null) {
            return;
        }
        AttributeSet tas = view.getInputAttrManager().getAttributesAt(insertOffset);
        String[] text = new String[obj.length];
        AttributeSet[] attrs = new AttributeSet[obj.length];
        for (int i = 0; i < obj.length; i++) {
            AttributeSet2 attr = new AttributeSet2();
            if (tas != null) {
                attr.addAttributes(tas.getAttributes(doc));
                attr.removeAttribute(-294);
            }
            doc.getAttributeStyleManager().setAutoshape(attr, obj[i].getColumn());
            attrs[i] = attr;
            text[i] = String.valueOf('\b');
        }
        // Revision tracking is left as is only when FormatPainter.keepsRevision holds for the
        // first shape. Otherwise tracking is switched off for the insert and restored afterwards,
        // so the inserted characters are not tracked.
        if (obj[0] != null && FormatPainter.keepsRevision(obj[0])) {
            doc.insertString(insertOffset, text, PositionUtil.getLength(text), attrs);
        } else {
            boolean trackRevision = doc.isTrackRevisions();
            doc.setTrackRevisions(false);
            doc.insertString(insertOffset, text, PositionUtil.getLength(text), attrs);
            doc.setTrackRevisions(trackRevision);
        }
    }

    /**
     * Only offsets in area type 5 are checked, and the comment handler registered as handler 3
     * decides.
     */
    public static boolean isInComment(Document doc, long offset) {
        if (AutoFormat.getAreaType(offset) != 5) {
            return false;
        }
        return ((CommentHandler) doc.getHandler(3)).isInCommentShape(offset);
    }

    /**
     * Multiplies the page rectangle at offset by zoom, truncating each field to int, and tests
     * whether it contains point. This overwrites the shared page field and leaves it holding the
     * scaled values.
     */
    public static boolean isInSamePage(EditorView editor, long offset, ab point) {
        page = LayoutUtil.getPageRect(offset, false, page, editor);
        if (page == null) {
            return false;
        }
        float zoom = editor.getZoom();
        page.a((int) (((float) page.a) * zoom), (int) (((float) page.b) * zoom), (int) (((float) page.c) * zoom), (int) (((float) page.d) * zoom));
        if (page != null) {
            return page.b(point);
        }
        return false;
    }

    /**
     * Same test with a new rectangle, so the shared page field is untouched. Example: a page (0,
     * 0, 600, 800) at zoom 0.5 becomes (0, 0, 300, 400) before the contains test.
     */
    public static boolean isInSamePage(EditorView editor, long offset, n point) {
        ad tempPage = LayoutUtil.getPageRect(offset, false, new ad(), editor);
        if (tempPage == null) {
            return false;
        }
        float zoom = editor.getZoom();
        tempPage.a((int) (((float) tempPage.a) * zoom), (int) (((float) tempPage.b) * zoom), (int) (((float) tempPage.c) * zoom), (int) (((float) tempPage.d) * zoom));
        if (tempPage != null) {
            return tempPage.contains(point);
        }
        return false;
    }

    /**
     * True when every shape's offset lies on the same page index as the first shape's. A null
     * array gives false, and the array must hold at least one element.
     */
    public static boolean isInSamePage(WPShapeMediator mediator, SolidObject[] shapeArray) {
        if (shapeArray == null) {
            return false;
        }
        Document doc = mediator.getDocument();
        EditorView view = mediator.getWord();
        int pageNum = LayoutUtil.getPageIndex(doc.getPosition(shapeArray[0].getPositionID()), false, view);
        for (int j = 0; j < shapeArray.length; j++) {
            if (pageNum != LayoutUtil.getPageIndex(doc.getPosition(shapeArray[j].getPositionID()), false, view)) {
                return false;
            }
        }
        return true;
    }

    /**
     * True only when source has connector state 1 and both shapes' offsets lie on the same page of
     * the focused editor. A null shape or no focused editor gives false.
     */
    public static boolean isInSamePageForConnector(SolidObject source, SolidObject target) {
        if (source == null || target == null) {
            return false;
        }
        if (source.getConnectorState() != 1) {
            return false;
        }
        EditorView editor = TextEditSupport.getFocusedEditor();
        if (editor == null) {
            return false;
        }
        Document doc = editor.getDocument();
        long sPos = doc.getPosition(source.getPositionID());
        if (LayoutUtil.getPageIndex(sPos, false, editor) == LayoutUtil.getPageIndex(doc.getPosition(target.getPositionID()), false, editor)) {
            return true;
        }
        return false;
    }

    /**
     * True when obj's offset falls in any selected range, with the start inclusive and the end
     * exclusive. A null selection array gives false.
     */
    public static boolean isInSelectedArea(EditorView view, SolidObject obj) {
        long[] selectArr = view.getSelectionArray();
        if (selectArr == null) {
            return false;
        }
        Document doc = view.getDocument();
        boolean isSelectText = false;
        long pos = doc.getPosition(obj.getPositionID());
        // selectArr[0] holds the range count, ranges follow as start/end pairs
        for (int i = 1; i < ((int) selectArr[0]) + 1; i++) {
            if (pos >= selectArr[i * 2] && pos < selectArr[(i * 2) + 1]) {
                isSelectText = true;
                break;
            }
        }
        if (isSelectText) {
            return true;
        }
        return false;
    }

    /**
     * A range with an offset column other than -1 passes. A missing range, or an offset column of
     * -1, fails.
     */
    private static boolean isListTextObjectVoid(TextObject obj) {
        ComposeElement range = obj.getRange();
        if (range == null) {
            return false;
        }
        if (range.getOffsetCol() != -1) {
            return true;
        }
        return false;
    }

    /**
     * Checks against AutoFormat's empty view.
     */
    public static boolean isObjectInEditor(SolidObject obj) {
        return isObjectInEditor(obj, AutoFormat.getEmptyView());
    }

    /**
     * A WPShapeView supplies its own component as the editor. Any other view falls back to
     * AutoFormat's empty view.
     */
    public static boolean isObjectInEditor(SolidObject obj, ViewContext view) {
        EditorView editor;
        if (view instanceof WPShapeView) {
            editor = (WPEditView) view.getComponent();
        } else {
            editor = AutoFormat.getEmptyView();
        }
        return isObjectInEditor(obj, editor);
    }

    /**
     * A null view or object, or an object of type 7, gives false. Otherwise the result is true
     * only when the shape's offset lies in area type 5.
     */
    public static boolean isObjectInEditor(SolidObject obj, EditorView view) {
        if (view == null || obj == null || obj.getObjectType() == 7) {
            return false;
        }
        Document doc = view.getDocument();
        long offset = getShapeOffset(doc, obj);
        if (AutoFormat.getAreaType(offset) == 5) {
            return true;
        }
        return false;
    }

    /**
     * True only when index num resolves to a shape of layout type 6.
     */
    public static boolean isObjectInText(Document doc, int num) {
        SolidObject shape = FormatPainter.getShape(doc, num);
        if (shape == null || shape.getLayoutType() != 6) {
            return false;
        }
        return true;
    }

    /**
     * A shape is selected while the shape view is not editing.
     */
    public static boolean isSelectObjectNoEditing(EditorView view) {
        return !view.getMediator().getView().isEditing() && hasSelectObject(view.getDocument());
    }

    /**
     * Edit mode 2 always counts. Otherwise the result matches isSelectObjectNoEditing.
     */
    public static boolean isSelectObjectNoNeedCaret(EditorView view) {
        if (view.getMediator().getView().getEditMode() == 2) {
            return true;
        }
        if (view.getMediator().getView().isEditing() || !hasSelectObject(view.getDocument())) {
            return false;
        }
        return true;
    }

    /**
     * Only a WPShapeMediator can supply the document. Other mediators and a null obj give false.
     */
    public static boolean isSolidObjectInComment(ObjectMediator mediator, SolidObject obj) {
        if (obj == null || !(mediator instanceof WPShapeMediator)) {
            return false;
        }

        Document doc = ((WPShapeMediator) mediator).getWord().getDocument();
        return isInComment(doc, getShapeOffset(doc, obj));
    }

    /**
     * A null obj counts as true. Otherwise the result is true for object types 5, 17, 6, 3 and 8.
     */
    public static boolean needDeleteLineAttLib(SolidObject obj) {
        if (obj == null) {
            return true;
        }
        int autoshape = obj.getObjectType();
        return autoshape == 5 || autoshape == 17 || autoshape == 6 || autoshape == 3 || autoshape == 8;
    }

    public static void paintAnchor(EditorView view, com.android.a.a.p g, n offset, boolean isPrint) {
    }


    /**
     * Mode 0 form of the six-argument paintAutoShape.
     */
    public static final void paintAutoShape(ViewContext vc, com.android.a.a.p g, SolidObject solidObject,
                                            float zoom, boolean needTansform) {
        paintAutoShape(vc, g, solidObject, zoom, needTansform, 0);
    }

    /**
     * Saves the paint, stroke, color and rendering hints of g and sets one rendering hint. It then
     * paints the object with zoom on both axes and no translation, and restores all four values,
     * so the caller's graphics state is unchanged. A null object only sets and restores that
     * state.
     */
    public static final void paintAutoShape(ViewContext view, com.android.a.a.p g, SolidObject solidObject, float zoom, boolean useLibAttri, int mode) {
        z paint = g.getPaint();
        ag stroke = g.getStroke();
        f_2 color = g.getColor();
        ae hints = g.getRenderingHints();
        g.setRenderingHint(ae.b, ae.c);
        if (solidObject != null) {
            paintObject(g, solidObject, (double) zoom, (double) zoom, null, false, useLibAttri, mode, view.isDrawAbsorb());
        }
        g.setRenderingHints(hints);
        g.setPaint(paint);
        g.setStroke(stroke);
        g.setColor(color);
    }

    /**
     * Paints the shapes currently being moved onto an Android canvas. The wrapper is translated by
     * the view location and translated back before it is disposed. When the gesture handler's
     * contain state is 10, its message is then painted through a second wrapper, which is also
     * disposed.
     */
    public static void paintAutoShapeForMove(EditorView view, Canvas g, float zoom) {
        ViewContext vc = view.getMediator().getView();
        SolidObject[] moveSelection = vc.getMoveRubbers();
        if (moveSelection != null) {
            Canvas2 g2d = Canvas2.create(view.getContext(), g);
            n translate = vc.getViewLocation();
            if (translate != null) {
                g2d.translate(translate.a(), translate.b());
            }
            int i = 0;
            int count = moveSelection.length;
            while (i < count) {
                paintAutoShape(vc, g2d, moveSelection[i], zoom, false);
                i++;
            }
            if (translate != null) {
                g2d.translate(-translate.a(), -translate.b());
            }
            g2d.dispose();
        }
        GestureHandlerBase mouseListener = view.getMediator().getMouseListener();
        if (mouseListener != null && mouseListener.getContainState().getState() == 10) {
            Canvas2 g2d2 = Canvas2.create(view.getContext(), g);
            mouseListener.getMessage().paint(g2d2);
            g2d2.dispose();
        }
    }

    /**
     * Uses the same save and restore of graphics state around ShapeGeometry.paintBorder, passing
     * whether the view is in line-edit mode.
     */
    public static final void paintBorder(ViewContext vc, com.android.a.a.p g, SolidObject solidObject,
                                         double zoomX, double zoomY, n translate) {
        z paint = g.getPaint();
        ag stroke = g.getStroke();
        f_2 color = g.getColor();
        ae hints = g.getRenderingHints();
        g.setRenderingHint(ae.b, ae.c);
        ShapeGeometry.paintBorder(vc, g, solidObject, zoomX, zoomY, translate, vc.isLineEdit());
        g.setRenderingHints(hints);
        g.setPaint(paint);
        g.setStroke(stroke);
        g.setColor(color);
    }

    /**
     * Draws the fixed prompt text centred in bounds. Starting one font size above the default plus
     * 2, the size grows while the text is narrower than 90% of the width, and the loop ends at the
     * first size at or above that limit. tw keeps the width measured one size earlier, and the
     * text is centred with that width. If the first measurement already reaches the limit, the
     * text is split over two lines.
     */
    public static void paintCanvasText(com.android.a.a.d.p bounds, com.android.a.a.p g, double zoomY) {
        String text = "在此处创建图形。";
        int rw = (int) (bounds.d() * 0.9d);
        TextFontMetrics picf = FontCache.getMetrics(FontCache.getFont(DefaultFont.getName(), DefaultFont.getStyle(), DefaultFont.getSize() + 2));
        int w = picf.stringWidth("在此处创建图形。");
        com.android.a.a.j font = picf.getFont();
        int size = font.k();
        int tw = w;
        // stays true when the text is already too wide and has to be split over two lines
        boolean isAntoWarp = true;
        while (w < rw) {
            size++;

            font = FontCache.getFont(DefaultFont.getName(), DefaultFont.getStyle(), size);
            picf = FontCache.getMetrics(font);

            int newWidth = picf.stringWidth("在此处创建图形。");
            tw = w;
            w = newWidth;
            isAntoWarp = false;
        }
        g.setColor(f_2.f);
        g.setFont(font);
        float x;
        float y;
        if (isAntoWarp) {
            // The split search starts with half of the 8 characters (4) and adds one character at
            // a time while the prefix stays narrower than rw. autoWrapWidth ends up as the width
            // of the prefix before the one that reached rw.
            int n = "在此处创建图形。".length() / 2;
            char[] tc = "在此处创建图形。".toCharArray();
            int cTW = picf.charsWidth(tc, 0, "在此处创建图形。".length() / 2);
            // If even the first half is wider than rw, nothing is drawn.
            if (cTW > rw) {
                return;
            }
            int autoWrapWidth;
            while (true) {
                autoWrapWidth = tw;
                tw = cTW;
                if (tw >= rw) {
                    break;
                }
                n++;
                cTW = picf.charsWidth("在此处创建图形。".toCharArray(), 0, n);
            }
            // The first line ends before the character that made the prefix reach rw, and the
            // second line holds the rest.
            int splitIndex = n - 1;
            // The first line's baseline sits at the vertical centre raised by the descent. The
            // second line's baseline sits at the centre lowered by the ascent, so the two lines
            // share the middle.
            g.drawString("在此处创建图形。".substring(0, splitIndex), (float) (bounds.a() + (bounds.d() - autoWrapWidth) / 2.0d), (float) (bounds.b() + bounds.c() / 2.0d) - picf.getDescent());
            int secondWidth = picf.charsWidth(tc, splitIndex, "在此处创建图形。".length() - splitIndex);
            text = "在此处创建图形。".substring(splitIndex, "在此处创建图形。".length());
            x = (float) (bounds.a() + (bounds.d() - secondWidth) / 2.0d);
            y = (float) (bounds.b() + bounds.c() / 2.0d) + picf.getAscent();
        } else {
            // The single line is centred horizontally, with its baseline just below the vertical
            // centre by the descent plus the leading.
            x = (float) (bounds.a() + (bounds.d() - tw) / 2.0d);
            y = (float) (bounds.b() + bounds.c() / 2.0d + picf.getDescent() + picf.getLeading());
        }
        g.drawString(text, x, y);
    }

    /**
     * Saves the clip and transform around object.paint and restores them afterwards, so changes
     * the shape makes to them do not affect later drawing. A null object is skipped.
     */
    private static final void paintObject(com.android.a.a.p g, SolidObject object, double zoomX, double zoomY,
                                          n translate, boolean useLibAttri, boolean isText, int mode, boolean drawAnchor) {
        if (object == null) {
            return;
        }
        com.android.a.a.af oldShape = g.getClip();
        com.android.a.a.d.a oldTransform = g.getTransform();
        object.paint(g, zoomX, zoomY, translate, false, false, mode, isText, drawAnchor);
        g.setTransform(oldTransform);
        g.setClip(oldShape);
    }


    /**
     * Refreshes the edit state of the object being edited when its object type is 7. It does
     * nothing when there is no view context or no edit object.
     */
    public static void processTextBoxState(EditorView view) {
        ViewContext vc = view.getMediator().getView();
        if (vc == null) {
            return;
        }
        SolidObject object = vc.getEditObject();
        if (object != null && object.getObjectType() == 7) {
            object.updateEditState(vc, true);
        }
    }

    /**
     * Removes, through the shape model, every shape in column 49 that has a watermark and a layout
     * type other than 6. All removal edits go into one AttributeBatch. The result is null when
     * nothing was removed.
     */
    public static EditAction removeWartermark(Document doc) {
        DoorsContext auxSheet = doc.getAuxSheet();
        WPShapeMediator mediator = (WPShapeMediator) doc.getHandler(2);
        WPShapeModel model = (WPShapeModel) mediator.getModel();
        int archer = auxSheet.getColumnSize(49);
        SolidObject watermark = ShapeFinder.findWatermark(AutoFormat.getEmptyView());
        AttributeBatch cmdv = new AttributeBatch();
        Vector shapeEvent = new Vector();
        for (int j = 0; j < archer; j++) {
            // Every slot is checked, not only the keyed ones, so unkeyed watermark shapes are
            // removed too.
            watermark = (LockableObject) AuxSheetAccess.getValue(auxSheet, 49, j);
            if (watermark != null && watermark.getLayoutType() != 6 && watermark.getWatermark() != null) {
                shapeEvent.add(watermark);
                cmdv.addEdit(model.removeObject(watermark, 0));
            }
        }
        // The collected edits are ended and returned when at least one watermark was removed;
        // the event names the last one removed.
        if (!shapeEvent.isEmpty()) {
            watermark = (SolidObject) shapeEvent.lastElement();
            cmdv.end();
            mediator.fireStateChangeEvent(ShapeSelectionEvent.create(mediator.getView(), watermark, true));
            return cmdv;
        }
        return null;
    }


    public static EditAction removeWatermark(EditorView view, Document doc) {
        // a text document keeps its watermark itself (ActionManager.formatWatermark)
        if (view instanceof emo.wp.control.WPEditView) {
            view.getActionManager().formatWatermark((emo.wp.control.WPEditView) view, null);
            return null;
        }
        // Any other view removes the watermark shapes directly and returns the undoable batch.
        return removeWartermark(doc);
    }

    /**
     * For a shape not of layout type 6, sets the page coordinates from the layout coordinates.
     * They are shifted when mPos lies on a different page than the shape's own page. Coordinate
     * state then becomes 0 when both alignment types are -1, and 1 otherwise.
     */
    public static void setPageCoordinate(SolidObject solid, WPShapeMediator mediator, ab mPos) {
        if (solid.getLayoutType() != 6) {
            EditorView editor = mediator.getWord();
            Document doc = editor.getDocument();
            long pos = getShapeOffset(doc, solid);
            float zoom = editor.getZoom();
            long flag = PositionUtil.getArea(pos);
            ad mPage = null;
            // A negative offset leaves mPage null, so the page under mPos is used instead.
            if (pos >= 0) {
                ad tempRect;
                tempRect = new ad();
                // For these two area values of pos, the shape's page is taken from the page at the
                // shape view's location, divided by zoom, instead of from pos.
                if (flag == 2305843009213693952L || flag == 1152921504606846976L) {
                    n location = mediator.getView(editor).getViewLocation();
                    mPage = LayoutUtil.getPageBoundsAtPoint((float) location.a() / zoom, (float) location.b() / zoom, tempRect, editor, 1.0f);
                } else {
                    mPage = LayoutUtil.getPageBounds(pos, false, tempRect, editor);
                }
            }
            if (mPos != null) {
                ad sRect = new ad();
                ad mRect = LayoutUtil.getPageBoundsAtPoint(mPos.a / zoom, mPos.b / zoom, sRect, editor, 1.0f);
                // Without a page for pos, the page under mPos is used. If mPos lies outside the
                // page found under it, the shape's own page is used.
                if (mPage == null) {
                    mPage = mRect;
                } else if (!mRect.contains(mPos.a / zoom, mPos.b / zoom)) {
                    mRect = mPage;
                }
                // When the pages differ, the page coordinates are moved by the difference between
                // the two page origins. The view location moves to the new page's origin at zoom,
                // and the shape is relocated. Example: layout x 50, shape page at x 0 and target
                // page at x 700 give page x 50 - 700 = -650.
                if (!mPage.e(mRect)) {
                    solid.setPageX(solid.getLayoutX() - (mRect.a - mPage.a));
                    solid.setPageY(solid.getLayoutY() - (mRect.b - mPage.b));
                    mediator.getView(editor).setViewLocation(new n.b(mRect.a * zoom, mRect.b * zoom));
                    solid.setLocation(solid.getPageX(), solid.getPageY(), false);
                } else {
                    solid.setPageX(solid.getLayoutX());
                    solid.setPageY(solid.getLayoutY());
                }
            } else {
                solid.setPageX(solid.getLayoutX());
                solid.setPageY(solid.getLayoutY());
            }
            if (solid.getHorAlignType() == -1 && solid.getVerAlignType() == -1) {
                solid.setCoordinateState((byte) 0);
            } else {
                solid.setCoordinateState((byte) 1);
            }
        }
    }

    /**
     * Bubble-sorts keys in ascending order and applies every swap to pow as well, so the pairs
     * stay aligned. pow.length sets the count, so keys must be at least that long. Example: keys
     * {3, 1, 2} with pow {30, 10, 20} become {1, 2, 3} and {10, 20, 30}.
     */
    public static void sortShapes(int[] keys, int[] pow, WPShapeMediator mediator) {
        for (int i = pow.length - 1; i > 0; i--) {
            for (int j = 0; j < i; j++) {
                int temp;
                if (keys[j] > keys[j + 1]) {
                    temp = keys[j];
                    keys[j] = keys[j + 1];
                    keys[j + 1] = temp;
                    temp = pow[j];
                    pow[j] = pow[j + 1];
                    pow[j + 1] = temp;
                }
            }
        }
    }
}
