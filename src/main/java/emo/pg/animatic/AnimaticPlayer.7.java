package emo.pg.animatic;

import android.graphics.Matrix;

import com.android.a.a.ad;
import com.android.a.a.af;
import com.android.a.a.c_2;
import com.android.a.a.f_2;
import emo.commonkit.draw.BitmapBuffer;
import emo.commonkit.draw.CanvasBuffer;
import emo.commonkit.font.Canvas2;
import emo.core.DocumentModelFactory;
import emo.kernel.core.SolidObject;
import emo.pg.model.shape.ShapeAnimation;
import emo.pg.ptext.WordInfo;
import emo.pg.view.AbstractSlideView;
import java.util.Hashtable;
import java.util.Vector;

public class AnimaticPlayer implements Animatable, AnimaticDrawer {

    public interface Listener {
        void onStep(int step);
        void onFinished();
        void onToggle(boolean playing);
    }

    private class FrameSlot {
        private int limit;
        private int counter;

        private int nextCount() {
            return ++counter;
        }

        private BitmapBuffer contentA;
        private CanvasBuffer contentB;

        private BitmapBuffer getContentA() {
            return contentA;
        }

        private CanvasBuffer getContentB() {
            return contentB;
        }
    }

    private int[][] elementData;
    private int[][] shapeOffsets;

    private int currentStep;
    /**
     * Counts renders at the last step that were held back, at most 3.
     */
    private int pendingCount = 0;

    private int rangeStart;

    private int maxFrame;

    private SolidObject[] animations;

    private Vector<ShapeAnimation> shapes;

    private int mode;

    private com.android.a.a.e.e backgroundImage;
    private com.android.a.a.e.e bufferImage;
    private com.android.a.a.e.e maskImage;
    private Canvas2 bufferCanvas;
    private transient boolean finished2;
    private String[] fontNames;
    public Matrix matrix;
    private af innerClip;
    private ad clipBounds;

    private Hashtable<Integer, int[][]> shapeMatrices;
    private int[][] layerTable;
    private Hashtable<Integer, int[]> frameCache;

    public boolean drawingShape;
    public f_2 linePaint;
    public f_2 fillPaint;

    private ad nextBounds;
    private ad activeClip;
    private Hashtable<Integer, ad> boundsCache;
    private Hashtable<Integer, ad> shapeBounds;

    public boolean needsColorReset;

    private Vector<int[]> keyframeRanges;
    private int[][] wordRanges;
    private int[] dirtyIndices;
    private Hashtable<Integer, int[]> cachedTransforms;
    private boolean dirty;
    private boolean running;

    private boolean initializing;
    private boolean isInvalid;
    private boolean isClipped;
    private boolean disposed;
    private boolean patternFill;

    public boolean autoPlay;
    protected boolean pendingReset;
    public boolean pendingOrigin;
    public boolean isCancelled;
    private com.android.a.a.d.a cachedTransform;
    private com.android.a.a.d.n baseMatrix;
    private com.android.a.a.p overlayFrame;
    boolean hasPending = false;
    private AbstractSlideView view;

    private Overlay animationRunner;
    private AnimaticPanel panel;
    private SlideAnimator animator;

    public float frameRate;
    public int index;
    public String animationName;

    public float offsetX2;
    public float zoomX;
    public float zoomY;
    public double originX;
    public double originY;
    public float pivotX;
    public float pivotY;
    /**
     * -1 in lastIndex and lastCount means no deferred image load is waiting.
     */
    public int lastIndex = -1;
    public int lastCount = -1;
    private double scaleX = 1.0;
    private double scaleY = 1.0;

    /**
     * Draws one animation step for every dirty shape, advances currentStep, and hands the changed
     * region to the panel. Nothing is drawn while the player is invalid, disposed or initializing.
     */
    protected void renderFrame(Canvas2 canvas, boolean transitionLastFrame) {
        try {
            if (isInvalid || disposed || initializing) {
                return;
            }

            refreshIfChanged();

            // Reaching the last step is held back for up to three renders, counted by
            // pendingCount, so the final frame is drawn more than once. With maxFrame 10 and
            // currentStep 9, the first three such calls still see reachedEnd as false.
            boolean reachedEnd = (currentStep >= maxFrame - 1);
            if (reachedEnd && pendingCount < 3) {
                pendingCount++;
                reachedEnd = false;
            }

            // This runs after reachedEnd is computed, so the new maxFrame first affects the clamp
            // below and only the next frame's end test.
            if (autoPlay && maxFrame == 1073741823) {
                maxFrame = rangeStart;
            }

            // Clamp so an overshooting step still draws the final frame.
            if (reachedEnd) {
                currentStep = maxFrame - 1;
            }

            // The canvas transform is captured before any layer changes it and restored for each
            // shape and the redraw.
            cachedTransform = canvas.getTransform();

            if (shapeMatrices != null && dirtyIndices != null) {
                int len = dirtyIndices.length;
                activeClip = null;
                DocumentModelFactory.animating = true;
                hasPending = false;
                Canvas2 used = canvas;
                for (int i = 0; i < len; i++) {
                    int j = dirtyIndices[i];
                    AbstractSlideView paintedChecked = view;
                    // A null canvas from a layer draw ends this frame and resets playback.
                    if (used == null) {
                        resetPlayback();
                        break;
                    }
                    used.setTransform(cachedTransform);
                    // The background is painted once, under the first dirty shape, inside
                    // clipBounds. Drawing then narrows to innerClip.
                    if (i == 0) {
                        used.setClip(clipBounds);
                        used.drawImage(backgroundImage, 0, 0, null);
                        used.setClip(innerClip);
                    }
                    // Saved state is cleared per shape so one shape's state does not carry into
                    // the next.
                    clearState();
                    clearSavedState();
                    int[][] layers = shapeMatrices.get(j);
                    if (layers == null) {
                        continue;
                    }
                    com.android.a.a.d.a transform = cachedTransform;
                    af bound = innerClip;
                    com.android.a.a.d.a shapeTransform;
                    if (layers[0] != null) {
                        // Without bit 0x2 in layer 0, the whole shape is skipped, including its
                        // bounds and the redraw of overlapping elements.
                        if ((layers[0][0] & 0x2) == 0) {
                            continue;
                        }
                        drawingShape = true;
                        used = drawLayersWithState(used, layers[0], currentStep, j, 0, -1);
                        transform = used.getTransform();
                        bound = used.getClip();
                        if (isClipped) {
                            if (finished2) {
                                int flags = layers[0][0];
                                if ((flags & 0x4) != 0) {
                                    saveState();
                                    // Only the first value per shape is kept. Pivot and zoom are
                                    // stored only when both zoomX and zoomY differ from 1;
                                    // otherwise the origin alone is stored once, and pendingOrigin
                                    // is consumed.
                                    if ((flags & 0x8) != 0 && cachedTransforms.get(j) == null) {
                                        if (zoomX != 1.0F && zoomY != 1.0F) {
                                            // Pivot and zoom are packed as pivot*100*10000 +
                                            // zoom*100. Pivot 0.5 and zoom 1.2 give 50*10000 + 120
                                            // = 500120. The zoom branch further down reads
                                            // shapeOffsets[j][8] and [9] with the same split:
                                            // 500120 % 10000 / 100.0 = 1.2.
                                            cachedTransforms.put(j, new int[]{(int) originX, (int) originY,
                                                    (int) (pivotX * 100.0F) * 10000 + (int) (zoomX * 100.0F),
                                                    (int) (pivotY * 100.0F) * 10000 + (int) (zoomY * 100.0F)});
                                        } else if (pendingOrigin) {
                                            pendingOrigin = false;
                                            cachedTransforms.put(j, new int[]{(int) originX, (int) originY});
                                        }
                                    }
                                }
                            } else {
                                saveState();
                            }
                        } else if ((layers[0][0] & 0x1) != 0) {
                            patternFill = true;
                        }
                        shapeTransform = transform;
                    } else {
                        shapeTransform = null;
                    }

                    boolean result;
                    // result records whether the shape body was drawn. It gates static item
                    // drawing and whether shape bounds join the clip.
                    if (layers[1] != null) {
                        if ((layers[1][0] & 0x2) == 0) {
                            result = false;
                        } else {
                            drawingShape = true;
                            used = drawLayersWithState(used, layers[1], currentStep, j, 1, -1);
                            shapeTransform = used.getTransform();
                            if (isClipped) {
                                if (patternFill) {
                                    restoreState2();
                                }

                                ShapeAnimation animationus = shapes.get(layers[1][2]);
                                // For mode 0 and effect type 4, subtype 0, without a pending
                                // reset, manual playback without a runner jumps straight to
                                // maxFrame; with a runner the frame is configured instead.
                                if (mode == 0 && animationus.getEffectType() == 4
                                        && animationus.getEffectSubtype() == 0 && !pendingReset) {
                                    if (!autoPlay && animationRunner == null) {
                                        currentStep = maxFrame;
                                    }

                                    if (animationRunner != null) {
                                        configureFrame(j, true, i, true);
                                    }
                                }

                                if (finished2) {
                                    int flags = layers[1][0];
                                    if ((flags & 0x4) != 0) {
                                        // Colour comes from entry 14 while entry 13 is below 2;
                                        // otherwise 721 is used.
                                        drawShapeAt(used, j, elementData[j][13] < 2 ? elementData[j][14] : 721);
                                        if ((flags & 0x8) != 0 && cachedTransforms.get(j) == null) {
                                            if (zoomX != 1.0F && zoomY != 1.0F) {
                                                cachedTransforms.put(j, new int[]{(int) originX, (int) originY,
                                                        (int) (pivotX * 100.0F) * 10000 + (int) (zoomX * 100.0F),
                                                        (int) (pivotY * 100.0F) * 10000 + (int) (zoomY * 100.0F)});
                                            } else if (pendingOrigin) {
                                                pendingOrigin = false;
                                                cachedTransforms.put(j, new int[]{(int) originX, (int) originY});
                                            }
                                        }
                                    }
                                } else {
                                    drawShapeAt(used, j, elementData[j][13] < 2 ? elementData[j][14] : 721);
                                }

                                // Composite and colour are restored once after a draw that asked
                                // for it, unless a pattern fill is active.
                                if (!patternFill && needsColorReset) {
                                    needsColorReset = false;
                                    used.setComposite(c_2.d);
                                    used.setColor(f_2.a);
                                }
                                result = true;
                            } else if ((layers[1][0] & 0x1) == 0) {
                                result = false;
                            } else {
                                int color = elementData[j][13] < 2 ? elementData[j][14] : 721;
                                drawShapeAt(used, j, color);
                                result = true;
                            }
                        }
                    } else if (!patternFill) {
                        result = false;
                    } else {
                        int color = elementData[j][13] < 2 ? elementData[j][14] : 721;
                        drawShapeAt(used, j, color);
                        result = true;
                    }

                    drawingShape = false;
                    int otl = layers.length;
                    ad tmpClip = null;

                    // Layers from index 2 are per item. Item x uses the element fields starting at
                    // 20 + 10*x, and each item starts from layer 0's transform and clip.
                    for (int k = 2; k < otl; ++k) {
                        used.setTransform(transform);
                        used.setClip(bound);
                        int[] aposition = layers[k];
                        int x = k - 2;
                        if (aposition != null) {
                            if ((aposition[0] & 0x2) != 0) {
                                ShapeAnimation animationPositions = shapes.get(aposition[2]);
                                // Word-stepped items build keyframe ranges; other items go through
                                // the layer draw and bounds path.
                                if (animationPositions.getWordStep() > 0) {
                                    int fcolor = elementData[j][x * 10 + 23] < 2 ? elementData[j][x * 10 + 24] : 721;
                                    // Before its frame, an item is drawn static only when bit 0x1
                                    // is set. Without a pattern fill the frame rate is reset to
                                    // -1.
                                    if (!isFrameReached(aposition, currentStep)) {
                                        if ((aposition[0] & 0x1) != 0) {
                                            if (patternFill) {
                                                restoreState2();
                                            } else {
                                                this.frameRate = -1.0F;
                                                this.index = 0;
                                                this.animationName = null;
                                            }

                                            if (used.getClip() == null) {
                                                used.setClip(clipBounds);
                                            }

                                            drawShapeAt(used, j, x, null, null, fcolor);
                                        }
                                        continue;
                                    }

                                    hasPending = true;
                                    WordInfo[] words = animationPositions.getWordInfos();
                                    ShapeAnimation wordAnimation = animationPositions;
                                    // When the first animation has no word infos, the other
                                    // animations of this layer are tried in turn. The search stops
                                    // at the first with fill mode 2.
                                    if (words == null) {
                                        int d = aposition[1];
                                        for (int g = 1; g < d; ++g) {
                                            ShapeAnimation s = shapes.get(aposition[g + 2]);
                                            words = s.getWordInfos();
                                            if (s.getWordInfos() != null) {
                                                wordAnimation = s;
                                                if (s.getFillMode() == 2) {
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                    if (words == null) {
                                        continue;
                                    }

                                    int wordCount = words.length;
                                    int itemCount = aposition[1];
                                    wordRanges = new int[itemCount][];
                                    Vector<ShapeAnimation> visited = new Vector<>();
                                    Vector<int[]> ranges = new Vector<>();
                                    boolean allDone = true;
                                    int last = -1;
                                    for (int n = 0; n < itemCount; n++) {
                                        ShapeAnimation word = shapes.get(aposition[n + 2]);
                                        visited.add(word);
                                        word.updateStep(currentStep);
                                        // An item contributes a range only while currentStep lies
                                        // in [startStep, endStep - 1). allDone stays true only if
                                        // every item is at or past endStep - 1.
                                        if (currentStep < word.getEndStep() - 1) {
                                            if (currentStep >= word.getStartStep()) {
                                                wordRanges[n] = word.getVisibleRange();
                                            }
                                            allDone = false;
                                        }
                                        if (wordRanges[n] == null) {
                                            continue;
                                        }
                                        // last ends as the largest start among the visible ranges.
                                        // It decides below whether any keyframe ranges are built
                                        // at all.
                                        if (last < wordRanges[n][0]) {
                                            last = wordRanges[n][0];
                                        }

                                        // trim this range against the ranges of the earlier items
                                        for (int m = 0; m < n; m++) {
                                            if (wordRanges[m] != null) {
                                                boolean startInside = wordRanges[n][0] >= wordRanges[m][0]
                                                        && wordRanges[n][0] <= wordRanges[m][1];
                                                boolean endInside = wordRanges[n][1] >= wordRanges[m][0]
                                                        && wordRanges[n][1] <= wordRanges[m][1];
                                                if (startInside && endInside) {
                                                    wordRanges[m] = null;
                                                    break;
                                                }
                                                if (startInside && !endInside) {
                                                    wordRanges[n][0] = wordRanges[m][1];
                                                } else if (!startInside && endInside) {
                                                    wordRanges[n][1] = wordRanges[m][0];
                                                }
                                            }
                                        }

                                        // merge the range into the sorted list of ranges
                                        int size = ranges.size();
                                        // Each entry is {start, end, item index}. On touching or
                                        // overlapping a neighbour, the neighbour is removed and
                                        // folded into the new range, which keeps the larger item
                                        // index. After a removal, r is stepped back so the element
                                        // that moved into slot r is examined next.
                                        int[] range = new int[]{wordRanges[n][0], wordRanges[n][1], n};
                                        if (size == 0) {
                                            ranges.add(range);
                                            continue;
                                        }
                                        boolean insert = false;
                                        int r;
                                        for (r = 0; r < size; r++) {
                                            int[] other = ranges.get(r);
                                            if (range[0] < other[0]) {
                                                // Ends before the other starts: insert in front of
                                                // it.
                                                if (range[1] < other[0]) {
                                                    ranges.add(r, range);
                                                    break;
                                                }
                                                // Ends exactly where the other starts: the other
                                                // range is stretched back to this start.
                                                if (range[1] <= other[0]) {
                                                    other[0] = range[0];
                                                    if (range[2] > other[2]) {
                                                        other[2] = range[2];
                                                    }
                                                    break;
                                                }
                                                if (range[1] <= other[1]) {
                                                    continue;
                                                }
                                                if (range[2] < other[2]) {
                                                    range[2] = other[2];
                                                }
                                                ranges.remove(r);
                                                if (--size == 0) {
                                                    insert = true;
                                                    break;
                                                }
                                            } else if (range[0] < other[1]) {
                                                if (range[1] <= other[1]) {
                                                    if (range[2] > other[2]) {
                                                        other[2] = range[2];
                                                    }
                                                    break;
                                                }
                                                if (range[1] <= other[1]) {
                                                    continue;
                                                }
                                                if (range[2] < other[2]) {
                                                    range[2] = other[2];
                                                }
                                                range[0] = other[0];
                                                ranges.remove(r);
                                                if (--size == 0) {
                                                    insert = true;
                                                    break;
                                                }
                                            } else {
                                                // Starts exactly where the other ends: merge the
                                                // two. A range lying beyond the last entry is
                                                // inserted.
                                                if (range[0] != other[1]) {
                                                    if (range[0] > other[1] && r >= size - 1) {
                                                        insert = true;
                                                        break;
                                                    }
                                                    continue;
                                                }
                                                if (range[2] < other[2]) {
                                                    range[2] = other[2];
                                                }
                                                range[0] = other[0];
                                                ranges.remove(r);
                                                if (--size == 0) {
                                                    insert = true;
                                                    break;
                                                }
                                            }
                                            r--;
                                        }
                                        if (insert) {
                                            ranges.add(r, range);
                                        }
                                    }

                                    if (this.keyframeRanges != null) {
                                        this.keyframeRanges.clear();
                                    } else {
                                        this.keyframeRanges = new Vector<>();
                                    }
                                    // Once every item is done, the whole word run up to wordCount
                                    // - 1 is one keyframe range. A single word gives {0, 0,
                                    // itemCount - 1}.
                                    if (allDone) {
                                        last = wordCount - 1;
                                        if (last == 0) {
                                            this.keyframeRanges.add(new int[]{0, 0, itemCount - 1});
                                        }
                                    }
                                    if (last > 0) {
                                        // The item's own word range bounds the start and caps
                                        // last.
                                        int[] itemRange = wordAnimation.getRangeForItem(x);
                                        int start;
                                        if (itemRange != null) {
                                            start = itemRange[0];
                                            if (last > itemRange[1]) {
                                                last = itemRange[1];
                                            }
                                        } else {
                                            start = 0;
                                        }
                                        if (allDone) {
                                            this.keyframeRanges.add(new int[]{start, last, itemCount - 1});
                                        } else {
                                            // Without allDone, the gaps between merged ranges
                                            // become keyframes, each tagged with the item index of
                                            // the range after it. From start 0 with ranges {3,5,1}
                                            // and {8,9,2} this adds {0,2,1} and {5,7,2}.
                                            int size = ranges.size();
                                            for (int n = 0; n < size; n++) {
                                                int[] range = ranges.get(n);
                                                if (range[0] == start) {
                                                    start = range[1];
                                                } else {
                                                    this.keyframeRanges.add(new int[]{start, range[0] - 1, range[2]});
                                                    start = range[1];
                                                }
                                            }
                                        }
                                    }

                                    drawShapeAt(used, j, x, wordAnimation, aposition, fcolor);
                                } else {
                                    used = drawLayersWithState(used, aposition, currentStep, j, 2, x);
                                    int fcolor = elementData[j][x * 10 + 23] < 2 ? elementData[j][x * 10 + 24] : 721;
                                    com.android.a.a.d.a layerTransform = used.getTransform();
                                    ad bget;
                                    if (!hasPending && !isCancelled) {
                                        // The key packs the shape and item as ((j + 1) << 16) + x,
                                        // since + binds tighter than <<. For j = 2 and x = 3 that
                                        // is 196608 + 3 = 196611. Keys stay distinct while x is
                                        // below 65536, and j + 1 keeps shape 0 item 0 away from
                                        // key 0.
                                        ad cached = boundsCache.get((j + 1 << 16) + x);
                                        if (cached != null) {
                                            ad origin = new ad(cached.a + shapeOffsets[j][6],
                                                    cached.b + shapeOffsets[j][7], cached.c, cached.d);
                                            bget = layerTransform.a(origin).getBounds();
                                            if (tmpClip != null) {
                                                tmpClip.b(bget);
                                                bget = tmpClip;
                                            }

                                            // At the end, the untransformed bounds are added too
                                            // when layerTransform.b() or c() is below 1, or when
                                            // layer 1 drew nothing.
                                            if (reachedEnd && (layerTransform.b() < 1.0D
                                                    || layerTransform.c() < 1.0D || !result)) {
                                                bget.b(origin);
                                            }
                                        } else {
                                            bget = tmpClip;
                                        }
                                    } else if (!hasPending) {
                                        hasPending = true;
                                        if (reachedEnd) {
                                            ad cached = boundsCache.get((j + 1 << 16) + x);
                                            if (cached != null) {
                                                ad origin = new ad(cached.a + shapeOffsets[j][6],
                                                        cached.b + shapeOffsets[j][7], cached.c, cached.d);
                                                ad rotated;
                                                if (offsetX2 != 0.0F) {
                                                    // The call with -offsetX2 is undone by the call with
                                                    // offsetX2, so layerTransform is left as it was for
                                                    // the drawing that follows.
                                                    layerTransform.c(-offsetX2, pivotX, pivotY);
                                                    rotated = layerTransform.a(origin).getBounds();
                                                    layerTransform.c(offsetX2, pivotX, pivotY);
                                                } else {
                                                    rotated = null;
                                                }

                                                bget = layerTransform.a(origin).getBounds();
                                                if (rotated != null) {
                                                    bget.b(rotated);
                                                }

                                                // While a frame rate is set, the last two bounds
                                                // arguments are scaled by 5.
                                                if (frameRate != -1.0F) {
                                                    bget.b(bget.a(), bget.b(), bget.d() * 5.0D, bget.c() * 5.0D);
                                                }

                                                if (tmpClip != null) {
                                                    tmpClip.b(bget);
                                                    bget = tmpClip;
                                                }
                                            } else {
                                                bget = tmpClip;
                                            }
                                        } else {
                                            bget = tmpClip;
                                        }
                                    } else {
                                        bget = tmpClip;
                                    }

                                    if (isClipped) {
                                        if (used.getClip() == null) {
                                            used.setClip(clipBounds);
                                        }

                                        if (patternFill) {
                                            restoreState2();
                                        }

                                        if (!finished2 || (aposition[0] & 0x4) != 0) {
                                            drawShapeAt(used, j, x, animationPositions, aposition, fcolor);
                                        }
                                    } else if ((aposition[0] & 0x1) != 0) {
                                        if (patternFill) {
                                            restoreState2();
                                        }

                                        drawShapeAt(used, j, x, animationPositions, aposition, fcolor);
                                    }
                                    // tmpClip carries bounds from item to item within this shape.
                                    tmpClip = bget;
                                }
                            }
                        } else if (result) {
                            int flags = elementData[j][x * 10 + 20];
                            if (flags == -1 || flags == 61440 || (flags & 0x21) == 1 || (flags & 0x28) == 40) {
                                if (used.getClip() == null) {
                                    used.setClip(clipBounds);
                                }
                                if (patternFill) {
                                    restoreState2();
                                }
                                // No null check here: boundsCache must hold an entry for every
                                // static item that passes the flag test.
                                ad cached = boundsCache.get((j + 1 << 16) + x);
                                // Cached bounds are relative to the shape; shapeOffsets[j][6] and
                                // [7] move them into place before transforming.
                                ad cachedBounds = transform.a(new ad(cached.a + shapeOffsets[j][6],
                                        cached.b + shapeOffsets[j][7], cached.c, cached.d)).getBounds();
                                if (tmpClip == null) {
                                    tmpClip = cachedBounds;
                                } else {
                                    tmpClip.b(cachedBounds);
                                }
                                int fcolor = elementData[j][x * 10 + 23] < 2 ? elementData[j][x * 10 + 24] : 721;
                                drawShapeAt(used, j, x, null, null, fcolor);
                            }
                        }

                        if (!patternFill && needsColorReset) {
                            needsColorReset = false;
                            used.setComposite(c_2.d);
                            used.setColor(f_2.a);
                        }
                    }

                    // hasPending is cleared once before the shape loop, not per shape. Once any
                    // text layer is mid-animation, every later shape in this frame also skips its
                    // bounds, and the panel gets innerClip.
                    boolean skipBounds = hasPending && !reachedEnd;
                    boolean useFullClip = false;
                    ad bound2;
                    if (skipBounds) {
                        activeClip = null;
                        bound2 = null;
                    } else {
                        if (result && frameRate == -1.0F) {
                            // shapeBounds must hold an entry for every shape reaching here.
                            ad shapeBound = shapeBounds.get(j);
                            bound2 = new ad(shapeBound.a + shapeOffsets[j][6],
                                    shapeBound.b + shapeOffsets[j][7], shapeBound.c, shapeBound.d);
                            if (shapeTransform != null) {
                                ad rotated;
                                if (reachedEnd) {
                                    double sx = shapeTransform.b();
                                    double sy = shapeTransform.c();
                                    // At the end, shapeTransform values below 1 are raised to 1 on
                                    // the transform object itself before bounds are taken.
                                    if (sx < 1.0D || sy < 1.0D) {
                                        if (sx < 1.0D) {
                                            sx = 1.0D;
                                        }
                                        if (sy < 1.0D) {
                                            sy = 1.0D;
                                        }
                                        shapeTransform.b(sx, sy);
                                    }

                                    if (offsetX2 != 0.0F) {
                                        shapeTransform.c(-offsetX2, pivotX, pivotY);
                                        rotated = shapeTransform.a(bound2).getBounds();
                                        shapeTransform.c(offsetX2, pivotX, pivotY);
                                    } else {
                                        rotated = null;
                                    }
                                } else {
                                    rotated = null;
                                }

                                bound2 = shapeTransform.a(bound2).getBounds();
                                if (rotated != null) {
                                    bound2.b(rotated);
                                }
                            }
                        } else {
                            bound2 = null;
                        }

                        if (tmpClip != null) {
                            if (bound2 == null) {
                                bound2 = tmpClip;
                            } else {
                                bound2.b(tmpClip);
                            }

                            if (reachedEnd) {
                                bound2.b(shapeBounds.get(Integer.valueOf(j)));
                            }
                        }

                        if (bound2 != null) {
                            // Pad by one unit: a and b drop by 1, and c and d grow by 2.
                            bound2.a(bound2.a - 1, bound2.b - 1, bound2.c + 2, bound2.d + 2);
                        } else {
                            ad shapeBound = shapeBounds.get(j);
                            bound2 = new ad(shapeBound.a + shapeOffsets[j][6] - 1,
                                    shapeBound.b + shapeOffsets[j][7] - 1, shapeBound.c + 2, shapeBound.d + 2);
                            // With no bounds at the end while text is pending, the full clipBounds
                            // is used for the redraw instead.
                            if (reachedEnd && hasPending) {
                                useFullClip = true;
                            }
                        }

                        // With a matrix, a grows 4x: c = 100 gives a -= 100 and c = 400. Without
                        // one it grows 2.5x: a -= 50 and c = 250.
                        if (matrix != null) {
                            bound2.a -= bound2.c;
                            bound2.b -= bound2.d;
                            bound2.c = (int) ((float) bound2.c + (float) bound2.c * 3.0F);
                            bound2.d = (int) ((float) bound2.d + (float) bound2.d * 3.0F);
                        } else {
                            bound2.a -= bound2.c / 2;
                            bound2.b -= bound2.d / 2;
                            bound2.c = (int) ((float) bound2.c + (float) bound2.c * 1.5F);
                            bound2.d = (int) ((float) bound2.d + (float) bound2.d * 1.5F);
                        }
                    }

                    if (needsColorReset) {
                        needsColorReset = false;
                        used.setComposite(c_2.d);
                        used.setColor(f_2.a);
                    }

                    int[] dataus = frameCache.get(j);

                    if (dataus != null) {
                        used.setTransform(cachedTransform);
                        clearState();
                        if (!skipBounds) {
                            if (activeClip == null) {
                                activeClip = bound2;
                            } else {
                                activeClip.b(bound2);
                            }
                        }

                        used.setClip(useFullClip ? clipBounds : activeClip);

                        // redraw the elements lying in the range covered by this shape
                        for (int l = dataus[0]; l <= dataus[1]; ++l) {
                            // Elements without a data row are drawn straight from their
                            // SolidObject with the current scale and base matrix.
                            if (elementData[l] == null) {
                                animations[l].draw(used, scaleX, scaleY, baseMatrix, false, false, -1, 0);
                                continue;
                            }
                            // Elements are skipped when their flag is 65280, when it is neither
                            // 61440 nor has any bit of 0x21, or when its 0x28 bits equal 32.
                            if (elementData[l][0] == 65280 || elementData[l][0] != 61440
                                    && (elementData[l][0] & 0x21) == 0
                                    || (elementData[l][0] & 0x28) == 32) {
                                continue;
                            }
                            int[][] otherLayers = shapeMatrices.get(l);
                            int strokeType = elementData[l][10];
                            boolean alldraw = otherLayers == null;
                            // A plain redraw applies only to shapes without animated layers 0 and
                            // 1, and only when the stroke flag is -1 or 61440, has 0x21 bits equal
                            // to 1, or has 0x28 bits equal to 40.
                            if ((alldraw || otherLayers[0] == null && otherLayers[1] == null)
                                    && (strokeType == -1 || strokeType == 61440
                                    || (strokeType & 0x21) == 1 || (strokeType & 0x28) == 40)) {
                                this.fillPaint = null;
                                this.linePaint = null;
                                drawShapeAt(used, l, elementData[l][13] < 2 ? elementData[l][14] : 721);
                            }

                            int counter = elementData[l].length;
                            // Element arrays hold 20 leading ints, then 10 per item. A length of
                            // 50 gives 3 items at offsets 20, 30 and 40; a length of 20 or less
                            // gives none.
                            int count = counter > 20 ? counter / 10 - 2 : 0;

                            for (int m = 0; m < count; ++m) {
                                int dataus2 = elementData[l][m * 10 + 20];
                                // An item is redrawn only when it has no animated layer of its own
                                // and its flag passes the same test.
                                if ((alldraw || otherLayers[m + 2] == null) && (dataus2 == -1 || dataus2 == 61440
                                        || (dataus2 & 0x21) == 1 || (dataus2 & 0x28) == 40)) {
                                    if (used.getClip() == null) {
                                        used.setClip(clipBounds);
                                    }

                                    int fcolor = elementData[l][m * 10 + 23] < 2 ? elementData[l][m * 10 + 24] : 721;
                                    drawShapeAt(used, l, m, null, null, fcolor);
                                }
                            }
                        }
                    } else {
                        if (!skipBounds) {
                            int zoomWidth = shapeOffsets[j][8];
                            int zoomHeight = shapeOffsets[j][9];
                            if (zoomWidth != 0 && zoomHeight != 0) {
                                // The low four digits carry the zoom in hundredths. 120 means 1.2,
                                // so with c = 100 the a value shifts left by 10.
                                double sx = zoomWidth % 10000 / 100.0;
                                double sy = zoomHeight % 10000 / 100.0;
                                bound2.a = (int) (bound2.a - bound2.c * (sx - 1.0) / 2.0);
                                bound2.b = (int) (bound2.b - bound2.d * (sy - 1.0) / 2.0);
                                bound2.d = (int) (bound2.d * sx);
                                bound2.c = (int) (bound2.c * sy);
                            }
                            if (activeClip == null) {
                                activeClip = bound2;
                            } else {
                                activeClip.b(bound2);
                            }
                        }
                        used.setTransform(cachedTransform);
                    }

                    used.setClip(innerClip);
                }

                DocumentModelFactory.animating = false;

                // A deferred image load is pending while lastIndex is above 1 or lastCount is set.
                // When fontNames is missing or too short, nothing loads, but the request is still
                // cleared.
                if (lastIndex > 1 || lastCount != -1) {
                    try {
                        if (fontNames != null && fontNames.length > lastCount) {
                            // A lastCount of -1 loads without a name.
                            loadFrameImage(lastIndex, (lastCount != -1) ? fontNames[lastCount] : null, false);
                        }

                        lastIndex = -1;
                        lastCount = -1;
                    } catch (Exception e) {
                        // a failed load keeps the request for a later frame
                    }
                }

                // The step advances once per render, after all dirty shapes, and only when there
                // is layer data to draw.
                currentStep++;
            }

            // Manual playback resets as soon as the end is reached.
            if (reachedEnd && !autoPlay) {
                resetPlayback();
            }

            // This copy is taken before the previous bounds are added. The next frame therefore
            // receives only this frame's own region, not a growing one.
            ad bee = activeClip != null ? new ad(activeClip.a, activeClip.b, activeClip.c, activeClip.d) : null;

            // Without a base matrix, playback resets and the panel is left untouched.
            if (baseMatrix == null) {
                resetPlayback();
                return;
            }

            // The panel clip also covers the previous frame's region.
            if (nextBounds != null && activeClip != null) {
                activeClip.b(nextBounds);
            }

            af clip;
            // A dirty flag sends a null clip for exactly one frame.
            if (dirty) {
                dirty = false;
                clip = null;
            } else if (!hasPending) {
                clip = activeClip;
            } else {
                clip = innerClip;
            }

            panel.setShpeClip(clip);
            nextBounds = bee;

            // Autoplay stops at the end; only a transition's last frame schedules the next delayed
            // play.
            if (reachedEnd && autoPlay) {
                running = false;
                resetPlayback();

                if (transitionLastFrame) {
                    scheduleDelayedPlay();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
