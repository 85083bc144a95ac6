package emo.pg.animatic;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.android.a.a.ad;
import com.android.a.a.ae;
import com.android.a.a.af;
import com.android.a.a.f_2;
import com.android.a.a.z;

import emo.commonkit.font.CanvasGraphics;
import emo.commonkit.media.MediaClip;
import emo.commonkit.media.MediaPlayback;
import emo.commonkit.media.engine.MediaEngine;
import emo.doors.data.DataItem;
import emo.effects.paint.BoundsPaint;
import emo.host.element.HostElement;
import emo.kit.content.SolidObject;
import emo.kit.entity.EntityData;
import emo.kit.item.content.ContentItem;
import emo.pg.model.PageModel;
import emo.pg.model.background.BackgroundInfo;
import emo.pg.model.shape.ShapeAnimation;
import emo.pg.ptext.TextAnimUtilities;
import emo.pg.view.PgEditor;
import emo.wp.control.TextObject;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

public class AnimaticPlayer implements Animatable, AnimaticDrawer {
    private static Hashtable<Integer, af[]> shapeArrays;
    private static HostElement[] hostElements;
    private static ad[] cachedRects;
    private static AnimaticPlayer current;
    private static final ThreadLocal<AnimaticPlayer> THREAD = new ThreadLocal<>();
    public af primaryShape;
    public af secondaryShape;
    protected MediaEngine mediaEngine;
    private f_2 lineColor;
    private f_2 shadowColor;
    private String label;
    private ad clipBounds;
    private String[] labels;
    private int realWidth;
    private int realHeight;
    private z paint;
    private BackgroundInfo background;
    private boolean animating;
    private SolidObject[] objects;
    private int stopMode;
    private PageModel model;
    private boolean active;
    private Overlay overlay;
    private Animator2 view;
    private PlaybackWorker worker;
    private com.android.a.a.e.e bitmapBufferA;
    private CanvasGraphics layerGraphics;
    private com.android.a.a.e.e altImage;
    private CanvasGraphics canvasBuffer;
    private com.android.a.a.e.e bitmapBufferC;
    private CanvasGraphics pageGraphics;
    private com.android.a.a.e.e bitmapBufferD;
    private com.android.a.a.p closePageGraphics;
    private int[][] frameRanges;
    private Vector<ShapeAnimation> shapes;
    private AnimationModel animationModel;
    private int[] frameIndexes;
    private af startOutline;
    private af endOutline;
    private f_2 fillColor;
    public f_2 baseColor;
    private Vector<Integer> stepList;
    private Hashtable<Integer, Integer> stepIndexes;
    private Hashtable<Integer, ad> objectBounds;
    private Hashtable<Integer, ad> textBounds;
    private double[] scales;
    private Hashtable<Integer, int[][]> allReanger;
    private int[] rangeFlags;
    private Hashtable<Integer, int[][]> textRanges;
    private Hashtable<Integer, int[][]> paragraphRanges;
    private Hashtable<Integer, int[]> rangeCache;
    private EntityData entityData;
    private int[] stateFlags;
    private Hashtable<Integer, Integer> pendingFlags;
    private Vector<FrameSlot> paintQueue;
    private ad clip;
    private ad deepClip;
    private af clipShape;
    private com.android.a.a.d.a savedTransform;
    private com.android.a.a.d.n anchor;
    private SolidObject[] extraObjects;
    private ad pageBounds;
    private af[] outlines;
    private int[][] objectInfo;
    private int[][] animInfo;
    private Hashtable<Integer, Integer> frameOrder;
    private Hashtable<Integer, int[]> frameCache;
    public boolean dirty;
    private boolean initializing;
    private com.android.a.a.d.a baseTransform;
    private Vector<DataItem> dataItems;
    private Vector<TextObject> textObjects;
    private Vector<ContentItem> contentItems;
    private int[][] textFrames;
    private Vector<int[]> frameList;
    private boolean doubleBuffered;
    private Hashtable<Integer, Integer> idOffsets;
    private Hashtable<Integer, Integer> layerIndexes;
    private Hashtable<Integer, Integer> deferredFlags;
    private Hashtable<Integer, Integer> appliedKeys;
    private Hashtable<Integer, Integer> layerKeys;
    private HostElement hostElement;
    private Paint bitmapPaint;
    private com.android.a.a.e.e startImage;
    private com.android.a.a.e.e endImage;
    public f_2 edgeColor;
    public f_2 currentColor;
    public String name;
    public int index;
    private double scaleX = 1.0;
    private double scaleY = 1.0;
    private String[] captions = new String[4];
    private Map<Integer, com.android.a.a.e.e> mBitCache = new Hashtable<>();

    /**
     * Queued media for one frame. playback is null when mediaClip is used instead. A limit of 0
     * means the slot is stopped at the first flush.
     */
    private class FrameSlot {
        private MediaPlayback playback;
        private MediaClip mediaClip;
        private int counter;
        private int limit;

        private MediaPlayback getPlayback() {
            return playback;
        }

        private MediaClip getMediaClip() {
            return mediaClip;
        }

        private int nextCount() {
            return ++counter;
        }
    }

    public interface Listener {
        void onFinished();

        void onStep(int step);

        void onToggle(boolean enabled);
    }

    private void renderScene(boolean finalRender, boolean clear) {
        if (initializing) {
            return;
        }
        int count = objects.length;
        // Without double buffering, only canvasBuffer is painted. The clip, culling and animation
        // data are ignored, every object is drawn statically, and the method returns early.
        if (!doubleBuffered) {
            ae renderingHints = canvasBuffer.getRenderingHints();
            canvasBuffer.setRenderingHint(ae.b, ae.c);
            boolean scaledFill;
            if (!(paint instanceof f_2)) {
                scaledFill = background != null && background.getFillMode() == 1;
                canvasBuffer.setPaint(f_2.a);
                canvasBuffer.fillRect(0, 0, realWidth, realHeight);
            } else {
                scaledFill = false;
            }
            canvasBuffer.setPaint(paint);
            // A fill mode of 1 fills in unscaled coordinates and then undoes the scale. The +1
            // covers truncation: with a width of 1000 and a scale of 0.75, 1333 + 1 = 1334 units
            // cover 1000.5 pixels. The scaleX check avoids dividing by zero.
            if (scaledFill && scaleX != 0.0) {
                canvasBuffer.scale(scaleX, scaleY);
                canvasBuffer.fillRect(0, 0, (int) (realWidth / scaleX) + 1, (int) (realHeight / scaleY) + 1);
                canvasBuffer.setClip(0, 0, (int) (realWidth / scaleX) + 1, (int) (realHeight / scaleY) + 1);
                canvasBuffer.scale(1.0 / scaleX, 1.0 / scaleY);
            } else {
                canvasBuffer.setClip(0, 0, realWidth, realHeight);
                canvasBuffer.clearRect(0, 0, realWidth, realHeight);
                canvasBuffer.fillRect(0, 0, realWidth, realHeight);
            }
            for (int idx = 0; idx < count; idx++) {
                // cache key: object id in the high bits, whole-object slot in the low bits
                int key = objects[idx].getId() + 10 << 20 | 0x2400;
                if (!mBitCache.containsKey(key)) {
                    objects[idx].xYPoint((Animatable) null);
                }
                objects[idx].onDraw(canvasBuffer, scaleX, scaleY, anchor, false, false, -1, 0);
                objects[idx].xYPoint(this);
            }
            canvasBuffer.setRenderingHints(renderingHints);
            return;
        }
        ae layerHints = layerGraphics.getRenderingHints();
        ae canvasHints = canvasBuffer.getRenderingHints();
        layerGraphics.setRenderingHint(ae.b, ae.c);
        canvasBuffer.setRenderingHint(ae.b, ae.c);
        if (!finalRender && clip != null) {
            ad bounds = new ad();
            for (int idx = 0; idx < count; idx++) {
                // Culling runs only for partial renders with a clip. Each object's stored bounds
                // are shifted by objectInfo columns 6 and 7 before the test. Marks in pendingFlags
                // accumulate; this method never removes them.
                if (pendingFlags.get(idx) == null) {
                    ad source = objectBounds.get(idx);
                    bounds.a(source.a + objectInfo[idx][6], source.b + objectInfo[idx][7], source.c, source.d);
                    // objects outside the clip are skipped
                    if (clip != null && !clip.e(bounds)) {
                        pendingFlags.put(idx, idx);
                    }
                }
            }
        }
        if (clip != null) {
            layerGraphics.setClip(clip);
            canvasBuffer.setClip(clip);
        } else {
            layerGraphics.setClip(pageBounds);
            canvasBuffer.setClip(pageBounds);
        }
        boolean scaledFill;
        if (!(paint instanceof f_2)) {
            if (!(paint instanceof BoundsPaint)) {
                scaledFill = background != null && background.getFillMode() == 1;
                layerGraphics.setColor(f_2.a);
                layerGraphics.fillRect(0, 0, realWidth, realHeight);
            } else {
                // A BoundsPaint gets clipBounds as its bounds and is never scaled.
                BoundsPaint boundsPaint = (BoundsPaint) paint;
                boundsPaint.setBounds(clipBounds);
                paint = boundsPaint;
                scaledFill = false;
            }
        } else {
            scaledFill = false;
        }
        layerGraphics.setPaint(paint);
        if (scaledFill && scaleX != 0.0) {
            layerGraphics.scale(scaleX, scaleY);
            layerGraphics.fillRect(0, 0, (int) (realWidth / scaleX) + 1, (int) (realHeight / scaleY) + 1);
            layerGraphics.scale(1.0 / scaleX, 1.0 / scaleY);
        } else {
            layerGraphics.fillRect(0, 0, realWidth, realHeight);
        }
        // The background is filled into layerGraphics first, then bitmapBufferA is copied onto
        // canvasBuffer, so both start each frame from the same background.
        canvasBuffer.drawImage(bitmapBufferA, 0, 0, realWidth, realHeight, null);
        // Transforms are captured after the background and before any object, so paragraph drawing
        // can restore them.
        com.android.a.a.d.a layerTransform = layerGraphics.getTransform();
        com.android.a.a.d.a canvasTransform = canvasBuffer.getTransform();
        if (pendingFlags == null) {
            pendingFlags = new Hashtable<>();
        }
        clearSavedState();
        for (int idx = 0; idx < count; idx++) {
            clearState();
            // In objectInfo column 18, a value of 2 excludes the object from every render. A value
            // of 1 resets its play state first; for a group, only children of type 8 are reset.
            if (objectInfo[idx][18] != 2) {
                if (objectInfo[idx][18] == 1) {
                    if (objects[idx].isGroup()) {
                        SolidObject[] children = objects[idx].getChildren();
                        int childCount = children.length;
                        for (int child = 0; child < childCount; child++) {
                            if (children[child].getType() == 8) {
                                children[child].setPlayState(0);
                            }
                        }
                    } else {
                        objects[idx].setPlayState(0);
                    }
                }
                SolidObject drawn;
                if (!animating) {
                    // Outside animation, objects with a nonzero objectInfo column 12 are not
                    // drawn. The others go only into canvasBuffer.
                    if (objectInfo[idx][12] != 0) {
                        continue;
                    }
                    // The cache key is (getId() + 10) << 20 | 0x2400, because + binds tighter than
                    // <<. For id 5 that is 15 << 20 = 15728640, OR 0x2400 (9216), giving 15737856.
                    // Keys stay distinct only while getId() + 10 fits in the top 12 bits, which
                    // means ids below 4086.
                    int key = objects[idx].getId() + 10 << 20 | 0x2400;
                    if (!mBitCache.containsKey(key)) {
                        objects[idx].xYPoint((Animatable) null);
                    }
                    objects[idx].onDraw(canvasBuffer, scaleX, scaleY, anchor, false, false, -1, 0);
                    drawn = objects[idx];
                } else {
                    // Objects marked during culling are skipped entirely while animating. They are
                    // still drawn when not animating.
                    if (pendingFlags.get(idx) != null) {
                        continue;
                    }
                    // An object without animation info is drawn statically into both buffers,
                    // layer first.
                    if (animInfo[idx] != null) {
                        int effect = animInfo[idx][0];
                        // The whole object is animated only if the effect is not 65280, and is
                        // either 61440 or has bit 0x01 or 0x20 set, and is not 0x20 without 0x08.
                        // For example, 0x01 passes, while 0x21 fails because 0x21 & 0x28 is 32.
                        if (effect != 65280 && (effect == 61440 || (effect & 0x21) != 0) && (effect & 0x28) != 32) {
                            int[][] ranges;
                            if (allReanger != null) {
                                ranges = allReanger.get(idx);
                            } else {
                                ranges = null;
                            }
                            if (ranges != null) {
                                if (ranges != null) {
                                    // When a whole-object range row exists, the object is drawn
                                    // only into canvasBuffer, and only if bit 0 of the row's first
                                    // value is set. Without the row, it goes into both buffers
                                    // under the shape-effect test.
                                    if (ranges[1] != null) {
                                        if ((ranges[1][0] & 1) != 0) {
                                            // The object's animatable is cleared while it draws
                                            // itself and is always set back to this afterwards.
                                            // Elsewhere it is cleared only when no cached bitmap
                                            // exists under its key.
                                            objects[idx].xYPoint((Animatable) null);
                                            drawLayer(canvasBuffer, idx,
                                                    objectInfo[idx][1] != 1 && objectInfo[idx][3] != 1 || animInfo[idx][13] >= 2 ? 721
                                                    : animInfo[idx][14]);
                                            objects[idx].xYPoint(this);
                                        }
                                    } else {
                                        int shapeEffect = animInfo[idx][10];
                                        // The shape is drawn when its effect is -1 or 61440, or
                                        // has bit 0x01 without 0x20, or has both 0x08 and 0x20.
                                        // For example, 0x28 passes and 0x20 does not.
                                        if (shapeEffect == -1 || (shapeEffect == 61440 || (shapeEffect & 0x21) == 1) || (shapeEffect & 0x28) == 40) {
                                            int mode;
                                            // Mode 721 is used unless objectInfo column 1 or 3 is
                                            // 1 and animInfo[13] is below 2. In that case the
                                            // object's own mode in animInfo[14] applies.
                                            if (objectInfo[idx][1] != 1 && objectInfo[idx][3] != 1 || animInfo[idx][13] >= 2) {
                                                mode = 721;
                                            } else {
                                                mode = animInfo[idx][14];
                                            }
                                            objects[idx].xYPoint((Animatable) null);
                                            drawLayer(canvasBuffer, idx, mode);
                                            drawLayer(layerGraphics, idx, mode);
                                            objects[idx].xYPoint(this);
                                        }
                                    }
                                    // Layout of ranges: row 1 belongs to the whole object, and
                                    // rows 2 and up belong to paragraphs 0, 1 and so on. A 5-row
                                    // array therefore has 3 paragraphs.
                                    int paragraphCount = ranges.length - 2;
                                    for (int paragraph = 0; paragraph < paragraphCount; paragraph++) {
                                        int row = paragraph + 2;
                                        // Paragraphs work the same way: a range row draws into
                                        // canvasBuffer alone, gated by bit 0. A missing row draws
                                        // into both buffers when the text effect passes.
                                        if (ranges[row] != null) {
                                            if ((ranges[row][0] & 1) != 0) {
                                                if (canvasBuffer.getClip() == null) {
                                                    canvasBuffer.setClip(clipBounds);
                                                }
                                                // Paragraph keys share the object's high bits but
                                                // put paragraph + 10 in the low bits. Paragraph 0 of
                                                // id 5 is 15728650, which stays apart from the
                                                // whole-object key 15737856.
                                                int key = objects[idx].getId() + 10 << 20 | paragraph + 10;
                                                if (!mBitCache.containsKey(key)) {
                                                    TextAnimUtilities.setObjPaintProxy(null);
                                                }
                                                // Each paragraph owns ten animInfo slots starting at
                                                // 20: slot 20 is the effect, 23 the level and 24 the
                                                // mode. Paragraph 2 uses slots 40, 43 and 44.
                                                int base = paragraph * 10;
                                                int mode;
                                                if (animInfo[idx][base + 23] < 2) {
                                                    mode = animInfo[idx][base + 24];
                                                } else {
                                                    mode = 721;
                                                }
                                                // drawLayersWithState may change the transform, so
                                                // it is reset to the value saved before the loop.
                                                // Otherwise the next paragraph or object would be
                                                // drawn offset.
                                                drawLayersWithState(canvasBuffer, idx, paragraph, null, null, mode);
                                                TextAnimUtilities.setObjPaintProxy(this);
                                                canvasBuffer.setTransform(canvasTransform);
                                            }
                                        } else {
                                            int base = paragraph * 10;
                                            int textEffect = animInfo[idx][base + 20];
                                            if (textEffect == -1 || textEffect == 61440 || (textEffect & 0x21) == 1 || (textEffect & 0x28) == 40) {
                                                if (layerGraphics.getClip() == null) {
                                                    layerGraphics.setClip(clipBounds);
                                                }
                                                if (canvasBuffer.getClip() == null) {
                                                    canvasBuffer.setClip(clipBounds);
                                                }
                                                int mode;
                                                if (animInfo[idx][base + 23] < 2) {
                                                    mode = animInfo[idx][base + 24];
                                                } else {
                                                    mode = 721;
                                                }
                                                int key = objects[idx].getId() + 10 << 20 | paragraph + 10;
                                                if (!mBitCache.containsKey(key)) {
                                                    TextAnimUtilities.setObjPaintProxy(null);
                                                }
                                                drawLayersWithState(layerGraphics, idx, paragraph, null, null, mode);
                                                drawLayersWithState(canvasBuffer, idx, paragraph, null, null, mode);
                                                layerGraphics.setTransform(layerTransform);
                                                canvasBuffer.setTransform(canvasTransform);
                                                TextAnimUtilities.setObjPaintProxy(this);
                                            }
                                        }
                                    }
                                }
                                continue;
                            }
                            int shapeEffect = animInfo[idx][10];
                            if (shapeEffect == -1 || shapeEffect == 61440 || (shapeEffect & 0x21) == 1 || (shapeEffect & 0x28) == 40) {
                                int mode;
                                if (objectInfo[idx][1] != 1 && objectInfo[idx][3] != 1 || animInfo[idx][13] >= 2) {
                                    mode = 721;
                                } else {
                                    mode = animInfo[idx][14];
                                }
                                objects[idx].xYPoint((Animatable) null);
                                drawLayer(canvasBuffer, idx, mode);
                                drawLayer(layerGraphics, idx, mode);
                                objects[idx].xYPoint(this);
                            }
                            int infoLength = animInfo[idx].length;
                            int paragraphCount;
                            if (infoLength > 20) {
                                // A 50-slot row gives 50 / 10 - 2 = 3 paragraphs. Rows of 21 to 29
                                // slots give 0.
                                paragraphCount = infoLength / 10 - 2;
                            } else {
                                paragraphCount = 0;
                            }
                            for (int paragraph = 0; paragraph < paragraphCount; paragraph++) {
                                int base = paragraph * 10;
                                int textEffect = animInfo[idx][base + 20];
                                if (textEffect == -1 || textEffect == 61440 || (textEffect & 0x21) == 1 || (textEffect & 0x28) == 40) {
                                    if (canvasBuffer.getClip() == null) {
                                        canvasBuffer.setClip(clipBounds);
                                    }
                                    if (layerGraphics.getClip() == null) {
                                        layerGraphics.setClip(clipBounds);
                                    }
                                    // Only the unranged paragraph path clears currentColor before
                                    // drawing.
                                    currentColor = null;
                                    int mode;
                                    if (animInfo[idx][base + 23] < 2) {
                                        mode = animInfo[idx][base + 24];
                                    } else {
                                        mode = 721;
                                    }
                                    int key = objects[idx].getId() + 10 << 20 | paragraph + 10;
                                    if (!mBitCache.containsKey(key)) {
                                        TextAnimUtilities.setObjPaintProxy(null);
                                    }
                                    drawLayersWithState(canvasBuffer, idx, paragraph, null, null, mode);
                                    drawLayersWithState(layerGraphics, idx, paragraph, null, null, mode);
                                    TextAnimUtilities.setObjPaintProxy(this);
                                    layerGraphics.setTransform(layerTransform);
                                    canvasBuffer.setTransform(canvasTransform);
                                }
                            }
                        }
                        // An animated object whose effect fails the test is drawn nowhere this
                        // frame. It also skips the reattach at the end of the loop.
                        continue;
                    }
                    int key = objects[idx].getId() + 10 << 20 | 0x2400;
                    if (!mBitCache.containsKey(key)) {
                        objects[idx].xYPoint((Animatable) null);
                    }
                    objects[idx].onDraw(layerGraphics, scaleX, scaleY, anchor, false, false, -1, 0);
                    objects[idx].onDraw(canvasBuffer, scaleX, scaleY, anchor, false, false, -1, 0);
                    drawn = objects[idx];
                }
                drawn.xYPoint(this);
            }
        }
        canvasBuffer.setRenderingHints(canvasHints);
        layerGraphics.setRenderingHints(layerHints);
    }

    private boolean flushPaintQueue(boolean abandon, boolean completed, boolean timeout) {
        return flushPaintQueue(abandon, completed, timeout, false);
    }

    /**
     * The queue is walked from the end, so removeElementAt does not shift slots not yet visited.
     * offTime is not read.
     */
    private boolean flushPaintQueue(boolean abandon, boolean completed, boolean timeout, boolean offTime) {
        int idx = (paintQueue != null ? paintQueue.size() : 0) - 1;
        boolean flushed = false;
        for (; idx >= 0; idx--) {
            FrameSlot slot = paintQueue.get(idx);
            MediaPlayback playback = slot.getPlayback();
            int count;
            if (completed) {
                count = slot.nextCount();
            } else {
                count = 0;
            }
            int limit = slot.limit;
            if (abandon) {
                // A shared playback is only deactivated and stays queued. Anything else is closed
                // or stopped and then removed.
                if (playback != null) {
                    playback.setActive(false);
                    if (!playback.shared) {
                        playback.close();
                        paintQueue.removeElementAt(idx);
                    }
                } else {
                    MediaClip mediaClip = slot.getMediaClip();
                    mediaClip.stop();
                    mediaClip.setActive(false);
                    paintQueue.removeElementAt(idx);
                }
            } else if (!completed) {
                // Without completion, count is 0. Slots with a nonzero limit are therefore stopped
                // only on timeout, while limit-0 slots are always stopped.
                if (limit != 0 && (!timeout || count != 0)) {
                    continue;
                }
                if (playback != null) {
                    playback.setActive(false);
                    if (!playback.shared) {
                        playback.close();
                        paintQueue.removeElementAt(idx);
                    }
                } else {
                    MediaClip mediaClip = slot.getMediaClip();
                    mediaClip.stop();
                    mediaClip.setActive(false);
                    paintQueue.removeElementAt(idx);
                }
            } else if (limit == 0) {
                if (playback != null) {
                    playback.setActive(false);
                    if (!playback.shared) {
                        playback.close();
                        paintQueue.removeElementAt(idx);
                    }
                } else {
                    MediaClip mediaClip = slot.getMediaClip();
                    mediaClip.stop();
                    mediaClip.setActive(false);
                    paintQueue.removeElementAt(idx);
                }
            } else if (count < limit) {
                // With completion, each slot's counter rises by one. For a limit of 3, calls 1 and
                // 2 keep the slot (while still counting as flushed), and call 3 stops it.
                if (count <= 0) {
                    continue;
                }
            } else if (playback != null) {
                playback.setActive(false);
                if (!playback.shared) {
                    playback.close();
                    paintQueue.removeElementAt(idx);
                }
            } else {
                MediaClip mediaClip = slot.getMediaClip();
                mediaClip.stop();
                mediaClip.setActive(false);
                paintQueue.removeElementAt(idx);
            }
            // True when any slot was stopped, or when a slot is still counting below its limit.
            flushed = true;
        }
        return flushed;
    }

    private boolean isFrameReached(int[] indices, int frame) {
        boolean reached = false;
        if (indices != null) {
            // indices[1] holds the count, and the shape indices follow from indices[2]. The result
            // is true once frame reaches any listed shape's start frame; a null array gives false.
            int length = indices[1];
            for (int idx = 0; idx < length; idx++) {
                if (frame >= shapes.get(indices[idx + 2]).getStartFrame()) {
                    return true;
                }
            }
            return reached;
        }
        return reached;
    }

    private void postFrameImage() {
        // The same image goes onto three successive locked canvases. A null canvas ends the loop
        // early.
        for (int pass = 0; pass < 3; pass++) {
            Canvas canvas = view.getmHolder().lockCanvas();
            if (canvas == null) {
                return;
            }
            canvas.save();
            CanvasGraphics.create(view.getContext(), canvas).drawImage(altImage, 0, 0, null);
            canvas.restore();
            view.getmHolder().unlockCanvasAndPost(canvas);
        }
    }

    /**
     * Each axis takes its maximum independently, possibly from different shapes. An empty list
     * gives {0, 0} and null shapes give null. Values start at 0, so negative extents never show.
     */
    private int[] getMaxExtents() {
        if (shapes != null) {
            int size = shapes.size();
            int[] extents = new int[2];
            for (int idx = 0; idx < size; idx++) {
                ShapeAnimation shape = shapes.get(idx);
                if (extents[0] < shape.getExtentX()) {
                    extents[0] = shape.getExtentX();
                }
                if (extents[1] < shape.getExtentY()) {
                    extents[1] = shape.getExtentY();
                }
            }
            return extents;
        }
        return null;
    }

    private void release() {
        if (model != null) {
            PgEditor editor = model.getEditor();
            if (editor != null) {
                editor.setProjector(null);
            }
        }
        // The static and thread-local references are cleared before the engine stops. A stopMode
        // of 1 finishes the engine; anything else cancels it.
        current = null;
        THREAD.remove();
        if (mediaEngine != null) {
            if (stopMode == 1) {
                mediaEngine.finish();
            } else {
                mediaEngine.cancel();
            }
            mediaEngine.release();
            mediaEngine = null;
        }
        labels = null;
        clearCaches();
        if (overlay != null) {
            // The queue is flushed with abandon set before the overlay closes, so every non-shared
            // playback is closed. Without an overlay, queued media is not stopped here.
            flushPaintQueue(true, true, false);
            overlay.close();
            overlay = null;
        } else {
            Animator2 view = this.view;
        }
        model = null;
        if (this.view != null) {
            this.view.destroy();
            this.view = null;
        }
        if (worker != null) {
            worker.stop();
            worker = null;
        }
        startImage = null;
        endImage = null;
        paint = null;
        if (objectBounds != null) {
            objectBounds.clear();
            objectBounds = null;
        }
        if (textBounds != null) {
            textBounds.clear();
            textBounds = null;
        }
        if (layerGraphics != null) {
            layerGraphics.reset();
            layerGraphics.dispose();
            layerGraphics = null;
        }
        if (canvasBuffer != null) {
            canvasBuffer.reset();
            canvasBuffer.dispose();
            canvasBuffer = null;
        }
        if (bitmapBufferA != null) {
            bitmapBufferA.flush();
            bitmapBufferA = null;
        }
        if (altImage != null) {
            altImage.flush();
            altImage = null;
        }
        if (bitmapBufferC != null) {
            bitmapBufferC.flush();
            bitmapBufferC = null;
        }
        if (bitmapBufferD != null) {
            bitmapBufferD.flush();
            bitmapBufferD = null;
        }
        if (objectBounds != null) {
            objectBounds.clear();
            objectBounds = null;
        }
        if (textBounds != null) {
            textBounds.clear();
            textBounds = null;
        }
        scales = null;
        if (animationModel != null) {
            animationModel.clear();
        }
        if (paintQueue != null) {
            paintQueue.clear();
            paintQueue = null;
        }
        if (frameOrder != null) {
            frameOrder.clear();
            frameOrder = null;
        }
        if (frameCache != null) {
            frameCache.clear();
            frameCache = null;
        }
        if (stepList != null) {
            stepList.clear();
            stepList = null;
        }
        if (stepIndexes != null) {
            stepIndexes.clear();
            stepIndexes = null;
        }
        if (allReanger != null) {
            allReanger.clear();
            allReanger = null;
        }
        rangeFlags = null;
        if (textRanges != null) {
            textRanges.clear();
            textRanges = null;
        }
        if (paragraphRanges != null) {
            paragraphRanges.clear();
            paragraphRanges = null;
        }
        rangeCache = null;
        captions = null;
        entityData = null;
        stateFlags = null;
        if (pendingFlags != null) {
            pendingFlags.clear();
            pendingFlags = null;
        }
        clip = null;
        deepClip = null;
        clipShape = null;
        savedTransform = null;
        baseTransform = null;
        if (dataItems != null) {
            dataItems.clear();
            dataItems = null;
        }
        if (textObjects != null) {
            textObjects.clear();
            textObjects = null;
        }
        if (contentItems != null) {
            contentItems.clear();
            contentItems = null;
        }
        if (idOffsets != null) {
            idOffsets.clear();
            idOffsets = null;
        }
        int[][] none = null;
        textFrames = none;
        frameList = null;
        frameRanges = none;
        shapes = null;
        frameIndexes = null;
        baseColor = null;
        edgeColor = null;
        currentColor = null;
        name = null;
        primaryShape = null;
        secondaryShape = null;
        fillColor = null;
        lineColor = null;
        shadowColor = null;
        label = null;
        startOutline = null;
        endOutline = null;
        if (pageGraphics != null) {
            pageGraphics.dispose();
            pageGraphics = null;
        }
        if (closePageGraphics != null) {
            closePageGraphics.dispose();
            closePageGraphics = null;
        }
        clipBounds = null;
        paint = null;
        background = null;
        hostElement = null;
        objects = null;
        pageBounds = null;
        anchor = null;
        extraObjects = null;
        outlines = null;
        objectInfo = none;
        animInfo = none;
        // cachedRects, shapeArrays and hostElements are static, so clearing them here affects
        // every instance.
        cachedRects = null;
        if (bitmapBufferD != null) {
            bitmapBufferD.flush();
            bitmapBufferD = null;
        }
        if (layerIndexes != null) {
            layerIndexes.clear();
            layerIndexes = null;
        }
        closePageGraphics = null;
        if (shapeArrays != null) {
            shapeArrays.clear();
            shapeArrays = null;
        }
        if (deferredFlags != null) {
            deferredFlags.clear();
            deferredFlags = null;
        }
        if (appliedKeys != null) {
            appliedKeys.clear();
            appliedKeys = null;
        }
        if (layerKeys != null) {
            layerKeys.clear();
            layerKeys = null;
        }
        // After release the instance cannot render again, because objects, objectInfo and
        // mBitCache are null.
        mBitCache = null;
        bitmapPaint = null;
        hostElements = null;
        // The text paint proxy is shared through TextAnimUtilities and is cleared for all callers.
        TextAnimUtilities.setObjPaintProxy(null);
        TransitionPathBuilder.reset();
    }
}
