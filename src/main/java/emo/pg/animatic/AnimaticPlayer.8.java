package emo.pg.animatic;

import android.content.Context;
import android.os.Handler;

import com.android.graphics.awt.GraphicsContext;
import com.android.graphics.awt.Paint;
import com.android.graphics.awt.Rectangle;
import com.android.graphics.awt.Shape;
import com.android.graphics.awt.geom.Point2D;
import com.android.graphics.awt.geom.Rectangle2D;
import com.android.graphics.awt.geom.Transform;
import com.android.graphics.awt.image.Image;
import com.document.office360.base.R;

import emo.bean.EmbeddedObject;
import emo.bean.link.Hyperlink;
import emo.commonkit.CommonKitConfig;
import emo.commonkit.GraphicsUtil;
import emo.commonkit.ImageAttrUtil;
import emo.commonkit.ConstantsUtil;
import emo.commonkit.data.ContentData;
import emo.commonkit.data.ContentInfo;
import emo.commonkit.font.Canvas2;
import emo.doors.SheetAttributeSet;
import emo.kernel.layout.ObjectContainer;
import emo.kernel.shape.ShapeContent;
import emo.kernel.shape.SolidObject;
import emo.main.MainTool;
import emo.notice.TipDialog;
import emo.pg.model.ModelHelper;
import emo.pg.model.PageModel;
import emo.pg.model.shape.ShapeAnimation;
import emo.pg.model.slide.NormalSlide;
import emo.pg.model.slide.Slide;
import emo.pg.ptext.TextAnimUtilities;
import java.lang.reflect.Array;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Vector;

public class AnimaticPlayer implements Animatable, AnimaticDrawer {
    private static int cachedCount;
    public Shape currentClip;
    public boolean finished;
    public boolean autoPlay;
    protected boolean isPendingReset;
    private Listener listener;
    private Rectangle clipBounds;
    private String[] fontNames;
    private int offsetLeft;
    private int offsetTop;
    private int canvasWidth;
    private int canvasHeight;
    private int currentIndex;
    private boolean hasPreviousState;
    private Paint currentPaint;
    private Slide currentPlayer;
    private boolean hasCustomOrder;
    private SolidObject[] animations;
    private int drawnCount;
    private int mode;
    private PageModel pageModel;
    private boolean animating2;
    private Overlay animationRunner;
    private Animator2 playerView;
    private AnimDriver renderer;
    private int currentStep;
    private Image bitmapBufferA;
    private Canvas2 textLayout;
    private Image altImage;
    private Canvas2 backBuffer;
    private Canvas2 canvasBuffer;
    private Image bitmapBufferD;
    private int[][] frameIndexes;
    private Vector<ShapeAnimation> shapes;
    private boolean finished3;
    private boolean isInitialized;
    private AnimationModel animationModel;
    private int[] indexList;
    private Vector<Integer> animatedShapeIds;
    private Hashtable<Integer, Integer> animatedShapeMap;
    private Hashtable<Integer, Rectangle> shapeBounds;
    private Hashtable<Integer, Rectangle> boundsCache;
    private double[] rotationAngles;
    private Hashtable<Integer, int[][]> shapeMatrices;
    private int[] dirtyIndices;
    private Hashtable<Integer, int[][]> glyphRuns;
    private Hashtable<Integer, int[][]> effectCache;
    private ObjectContainer originalContainer;
    private int[] dirtyFlags;
    private boolean hadEffects;
    private Hashtable<Integer, Integer> clickMap;
    private Rectangle activeClip;
    private int effectCount;
    private Point2D transformer;
    private SolidObject[] animationSlots;
    private Shape[] layerArray;
    private int[][] elementData;
    private int[][] animData;
    private int delayMillis = -1;
    private int stepCount;
    private int effectType;
    private Hashtable<Integer, Integer> frameOrder;
    private int maxFrame;
    private double scaleX = 1.0D;
    private double scaleY = 1.0D;
    private boolean drawBorders;
    private boolean running;
    private boolean interactive = false;
    private SlideShowLoader listener2;
    private boolean isAdvancing;
    private boolean hasNext;
    private boolean isInvalid;
    private boolean hasAnimations;
    private Hashtable<Integer, Integer> appliedKeys;
    private boolean disposed;
    private int startPosition;
    private boolean hidden;
    private boolean autoAdvance2 = false;
    private String[] headerFooter = new String[4];
    private PGPlayActivity playActivity;
    public GraphicsContext canvas;
    public int index;
    public boolean isCancelled;
    public float scaleY2;
    public boolean dirty2;
    public Rectangle2D zeroRect = new Rectangle2D.Float(0.0f, 0.0f, 0.0f, 0.0f);
    public Transform emptyShadow = new Transform();

    @Override
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void showSlide(Slide slide, int step) {
        showSlide(slide, step, false);
    }

    public void showSlide(Slide slidePlayer, int step, boolean flag) {
        if (playerView.player != null) {
            playerView.player.cancel();
        }
        if (currentPlayer != null) {
            // The outgoing slide is drawn into canvasBuffer before any state is reset. isInvalid
            // stays false only while that draw runs.
            if (effectCount > 0) {
                isInvalid = false;
                canvasBuffer.setClip(clipBounds);
                drawSlide(canvasBuffer, false);
                isInvalid = true;
            } else canvasBuffer.drawImage(altImage, 0, 0, null);
        }
        fontNames = slidePlayer.getDocument().getFontNames();
        if (step == 0) {
            if (renderer != null) {
                ((SlideAnimDriver) renderer).setSlide((NormalSlide) slidePlayer);
            }
            isInitialized = slidePlayer.isPrepared();
            autoPlay = pageModel.getPlaySettings().getPlayType() == 2 || slidePlayer.isAutoAdvance();
        }
        delayMillis = -1;
        if (autoPlay) {
            // Play type 2 advances every 2000 ms. Otherwise the slide's own advance time applies.
            delayMillis = pageModel.getPlaySettings().getPlayType() == 2 ? 2000 : slidePlayer.getAdvanceTime();
        }
        // The previous slide is released only when a different slide is shown. Re-showing the same
        // slide keeps it.
        if (currentPlayer != null && currentPlayer != slidePlayer) {
            currentPlayer.release();
        }
        currentPlayer = slidePlayer;
        if (animationRunner != null) {
            hasCustomOrder = this.pageModel.isAnimationEnabled();
        }
        clearCaches();
        if (animationModel != null) {
            animationModel.dispose();
            animationModel = null;
        }
        frameIndexes = (int[][]) null;
        shapes = null;
        animationSlots = null;
        frameOrder = null;
        drawnCount = 0;
        maxFrame = 0;
        currentStep = 0;
        hadEffects = false;
        layerArray = null;
        shapeMatrices = null;
        dirtyIndices = null;
        if (glyphRuns != null) {
            glyphRuns.clear();
        }
        if (effectCache != null) {
            effectCache.clear();
        }
        if (appliedKeys == null) {
            appliedKeys = new Hashtable<>();
        }
        boolean optionsEnabled = false;
        if (pageModel != null && pageModel.getOptions() != null) {
            optionsEnabled = pageModel.getOptions().isEnabled();
        }
        disposeUndoRecords();
        ModelHelper.prepareSlide(slidePlayer);
        // Layout failures are ignored so the slide still shows.
        try {
            TextAnimUtilities.dolayoutObject(slidePlayer);
        } catch (Exception e) {
        }
        // objects moved to the slide while playing the previous one go back to their own container
        if (originalContainer != null && animations != null && dirtyFlags != null) {
            int count = animations.length;
            for (int i = 0; i < count; i++) {
                if (dirtyFlags[i] == 1) {
                    ModelHelper.attachTo(animations[i], originalContainer);
                    dirtyFlags[i] = 0;
                }
            }
        }
        originalContainer = null;
        Object[] res = TransitionPathBuilder.collectObjects(slidePlayer, drawBorders);
        if (res != null) {
            animations = (SolidObject[]) res[0];
            frameOrder = (Hashtable) res[1];
        }
        // Without an order from collectObjects, each shape id maps to its position in animations.
        if (frameOrder == null && animations != null) {
            frameOrder = new Hashtable<>();
            int count = animations.length;
            for (int i = 0; i < count; i++) {
                frameOrder.put(animations[i].getId(), Integer.valueOf(i));
            }
        }
        int count = animations == null ? 0 : animations.length;
        // Each shape gets one row of 19 ints. Column 0 is the hyperlink flag, column 5 and column
        // 18 are type markers, and column 15 is 1 or -1 for text rotation.
        elementData = (int[][]) Array.newInstance(Integer.TYPE, new int[]{count, 19});
        animData = new int[count][];
        dirtyFlags = new int[count];
        this.headerFooter[0] = this.headerFooter[1] = this.headerFooter[2] = "";
        // This holds four doubles per shape. Slot 0 is the shape rotation in radians and slot 1 is
        // the text rotation. Slots 2 and 3 are the centre x and y at the current scale.
        this.rotationAngles = new double[count * 4];
        for (int n = 0; n < count; n++) {
            int rt;
            int j;
            SolidObject worker = animations[n];
            worker.setPainter(this);
            initShape(worker);
            if (mode == 0) {
                if (worker.isSelected()) {
                    worker.setSelected(false);
                }
            }
            int type_ = worker.getType();
            if (shapeBounds == null) {
                shapeBounds = new Hashtable<>();
            }
            if (boundsCache == null) {
                boundsCache = new Hashtable<>();
            }
            boolean compound = worker.isCompound();
            if (compound) {
                elementData[n][15] = -1;
            } else if (this.isRotateTextEnabled()) {
                elementData[n][15] = type_ == 7 || type_ == 1 ? 1 : -1;
            } else {
                elementData[n][15] = type_ == 7 || (type_ == 1 && worker.hasTextBody()) ? 1 : -1;
            }
            // Bounds are computed only when index n has no entry yet. Both tables are keyed by
            // position in animations, not by shape id.
            if (shapeBounds.get(n) == null) {
                Rectangle bounds = getShapeBounds(worker);
                // The bounds are padded by 5 on every side. For example, 100x50 at (10,10) becomes
                // 110x60 at (5,5).
                bounds.setRect(bounds.getX() - 5.0d, bounds.getY() - 5.0d, bounds.getWidth() + 10.0d, bounds.getHeight() + 10.0d);
                shapeBounds.put(n, bounds);
                worker.setUpdated(true);
                // For plain shapes other than type 22, the cached bounds are the outline scaled by
                // scaleX and scaleY. Otherwise the cache holds the same padded, unscaled rectangle
                // as shapeBounds.
                if (!compound && type_ != 22) {
                    bounds = GraphicsUtil.transformShape(worker.getOutline(), scaleX, scaleY, transformer).getBounds();
                }
                worker.setUpdated(true);
                boundsCache.put(n, bounds);
                // Degrees become radians here. For example, a rotation of 90 becomes about 1.5708.
                // With text rotation case 1, another pi/2 is added, giving pi in slot 1.
                rotationAngles[(n * 4) + 0] = (3.141592653589793d * worker.getRotation()) / 180.0d;
                if (elementData[n][15] == 1) {
                    rt = ConstantsUtil.getTextRotation(worker.getGeometryType(), worker.getTextOrientation(), worker.getTextFlow());
                    rotationAngles[(n * 4) + 1] = rotationAngles[n * 4];
                    switch (rt) {
                        case 1:
                            rotationAngles[(n * 4) + 1] = rotationAngles[(n * 4) + 1] + 1.5707963267948966d;
                            break;
                        case 2:
                            rotationAngles[(n * 4) + 1] = rotationAngles[(n * 4) + 1] + 3.141592653589793d;
                            break;
                        case 3:
                            rotationAngles[(n * 4) + 1] = rotationAngles[(n * 4) + 1] + 4.71238898038469d;
                            break;
                        default:
                            break;
                    }
                    // A vertical flip turns both the shape angle and the text angle by a further
                    // pi.
                    if (worker.getVerticalFlip() > 0) {
                        rotationAngles[n * 4] = rotationAngles[n * 4] + 3.141592653589793d;
                        rotationAngles[(n * 4) + 1] = rotationAngles[(n * 4) + 1] + 3.141592653589793d;
                    }
                }
                Point2D transform = worker.getCenter(scaleX, scaleY, new Point2D.Float(0.0f, 0.0f));
                if (transform != null) {
                    rotationAngles[(n * 4) + 2] = (float) transform.getX();
                    rotationAngles[(n * 4) + 3] = (float) transform.getY();
                }
            }
            if (mode == 0 && type_ == 8) {
                elementData[n][18] = 1;
            } else if (type_ == 5 && ((ContentData) worker.getContent()).isActive()) {
                elementData[n][18] = 2;
            } else if (mode == 0 && worker.isGroup()) {
                SolidObject[] ele = worker.getChildren();
                j = ele.length;
                for (int k = 0; k < j; k++) {
                    if (ele[k].getType() == 8) {
                        elementData[n][18] = 1;
                        break;
                    }
                }
            }
            if (compound || type_ == 3 || type_ == 14 || type_ == 9 || type_ == 13 || type_ == 21 || worker.isGroup()) {
                elementData[n][5] = 1;
            }
            // Objects whose container kind is 0 or 1 are moved onto the current slide and flagged
            // in dirtyFlags. Only the first such container is remembered. On the next showSlide
            // call, every flagged object is attached back to that one container.
            rt = worker.getContainer().getKind();
            if (rt == 0 || rt == 1) {
                if (originalContainer == null) {
                    originalContainer = worker.getContainer();
                }
                dirtyFlags[n] = 1;
                ModelHelper.attachTo(worker, (ObjectContainer) currentPlayer);
            }
            // Column 15 is computed again here, after the object may have been attached to the
            // current slide.
            if (compound) {
                elementData[n][15] = -1;
            } else if (this.isRotateTextEnabled()) {
                elementData[n][15] = type_ == 7 || type_ == 1 ? 1 : -1;
            } else {
                elementData[n][15] = type_ == 7 || (type_ == 1 && worker.hasTextBody()) ? 1 : -1;
            }
            boolean having2 = worker.isGroup();
            // Playable embedded objects are only collected when showing step 0. In a group,
            // scanning stops at the first playable embedded child. If none is playable, shape
            // holds the last embedded child seen and is skipped.
            if ((type_ == 0 || having2) && step == 0) {
                EmbeddedObject shape = null;
                if (having2) {
                    SolidObject[] group = worker.getChildren();
                    if (group != null) {
                        int gc = group.length;
                        for (int h2 = 0; h2 < gc; h2++) {
                            if (group[h2].getType() == 0) {
                                ShapeContent content = group[h2].getContent();
                                if (content instanceof EmbeddedObject) {
                                    shape = (EmbeddedObject) content;
                                    if (shape != null && shape.isPlayable()) {
                                        break;
                                    }
                                }
                            }
                        }
                    }
                } else {
                    // The content of a type 0 object must be an EmbeddedObject, or this cast
                    // throws.
                    shape = (EmbeddedObject) worker.getContent();
                }
                if (shape != null && shape.isPlayable()) {
                    if (animatedShapeIds == null) {
                        animatedShapeIds = new Vector<>();
                        animatedShapeMap = new Hashtable<>();
                    }
                    // A new animation row is 20 ints, all -1 except columns 4, 5, 14 and 15. If a
                    // row already exists it is kept.
                    if (animData[n] == null) {
                        animData[n] = new int[20];
                        Arrays.fill(animData[n], -1);
                        animData[n][5] = 721;
                        animData[n][14] = 721;
                        animData[n][15] = 721;
                        animData[n][4] = 721;
                    }
                    animatedShapeIds.add(Integer.valueOf(n));
                    animatedShapeMap.put(Integer.valueOf(n), Integer.valueOf(n));
                }
            }
            if (worker.isGroup()) {
                SolidObject[] group = worker.getChildren();
                j = group == null ? 0 : group.length;
                for (int g = 0; g < j; g++) {
                    if (group[g].isSelected()) {
                        group[g].setSelected(false);
                    }
                    // Once any child has a link the flag stays 1. Later children cannot clear it.
                    if (elementData[n][0] != 1) {
                        elementData[n][0] = hasHyperlink(group[g]) ? 1 : 0;
                    }
                }
            } else if (type_ == 21) {
                SolidObject[] group2 = worker.getChildren();
                j = group2 == null ? 0 : group2.length;
                for (int h2 = 0; h2 < j; h2++) {
                    if (group2[h2].isSelected()) {
                        group2[h2].setSelected(false);
                    }
                    if (elementData[n][0] != 1) {
                        boolean linked;
                        int[] row = elementData[n];
                        if (hasHyperlink(group2[h2])) {
                            linked = true;
                        } else {
                            linked = false;
                        }
                        row[0] = linked ? 1 : 0;
                    }
                }
            } else {
                elementData[n][0] = hasHyperlink(worker) ? 1 : 0;
            }
        }
        // Auto play is turned off after the loop whenever the page options are missing or
        // disabled.
        if (!optionsEnabled) {
            setAutoPlay(false);
        }
        SheetAttributeSet attr = this.currentPlayer.getAttributes();
        int formatId = this.currentPlayer.getAttrIndex();
        // The attribute-based paint is used only when the attribute exists with fill type 3 and
        // fill mode 2. Any other case uses the slide's own background paint, sized to the canvas.
        if (attr == null || !ImageAttrUtil.hasAttribute(attr, 268435479, formatId) || ImageAttrUtil.getFillType(attr, 268435479, formatId) != 3 || ImageAttrUtil.getFillMode(attr, 268435479, formatId) != 2) {
            currentPaint = this.currentPlayer.getBackgroundPaint(new Rectangle(0, 0, canvasWidth, canvasHeight));
        } else {
            currentPaint = ImageAttrUtil.createPaint(attr, 268435479, formatId, new Rectangle(0, 0, canvasWidth, canvasHeight));
        }
        effectType = this.currentPlayer.getTransitionType();
        int animMode = mode;
        animationModel = new AnimationModel(this.currentPlayer, this, elementData, animData, clipBounds, scaleX, scaleY, shapeBounds, boundsCache, drawBorders, startPosition, cachedCount);
        // Effects only count when the page model enables animation. Otherwise the slide plays as a
        // single step.
        effectCount = hasCustomOrder ? animationModel.getEffectCount() : 0;
        prepareShapes();
        // Playable embedded objects alone are enough to set up animation state.
        hasAnimations = effectCount + animationModel.getAnimationCount() > 0 || animatedShapeIds != null;
        if (hasAnimations) {
            saveFrameState(-1);
            animationModel.setAnimData(animData);
            if (autoPlay && effectCount != 0) {
                // The auto-advance delay is spread over the effects plus the slide itself. For
                // example, 2000 ms with 3 effects gives 500 ms per step.
                delayMillis /= effectCount + 1;
            }
            activeClip = null;
            if (clickMap != null) {
                clickMap.clear();
                clickMap = null;
            }
        }
        if (autoPlay) {
            refreshAll(true);
        } else {
            renderScene(true, flag);
        }
        playerView.setImage(altImage, false);
        this.wrapTickCount();
    }

    public void setStopped(boolean stop) {
        this.running = stop;
    }

    protected void onPlayStep(boolean isNext, int stepNum) {
    }

    public void setInteractive(boolean interactive, SlideShowLoader pitchLsn) {
        this.interactive = interactive;
        this.listener2 = pitchLsn;
        this.animationRunner.clearPending();
        if (this.animationRunner != null) {
            this.animationRunner.invalidate();
        }
    }

    /**
     * With no animation row the shape is playable. Otherwise column 0 can veto it first, and
     * column 10 then decides, where -1 means playable.
     */
    protected boolean isShapePlayable(SolidObject worker) {
        if (worker != null) {
            int id = this.getShapeIndex(worker.getId());
            if (animData[id] == null) {
                return true;
            }
            int v0 = animData[id][0];
            if (v0 == 65280) {
                return false;
            }
            if (v0 != 61440 && (v0 & 33) == 0) {
                return false;
            }
            if ((v0 & 40) == 32) {
                return false;
            }
            int v1 = animData[id][10];
            if (v1 == -1) {
                return true;
            }
            if (v1 == 61440) {
                return true;
            }
            if ((v1 & 33) == 1) {
                return true;
            }
            if ((v1 & 40) == 40) {
                return true;
            }
        }
        return false;
    }

    protected boolean isShapeEnabled(SolidObject shape, int effectIndex) {
        if (shape != null) {
            int shapeIndex = this.getShapeIndex(shape.getId());
            // Effect entries start at column 20 with a stride of 10, and effectIndex must be below
            // length / 10 - 2. For example, a 50-int row admits effect indexes 0 to 2, read from
            // columns 20, 30 and 40. A 20-int row, as built in showSlide, admits none, and the
            // method then returns true.
            if (animData != null && shapeIndex >= 0 && shapeIndex < animData.length && animData[shapeIndex] != null && effectIndex < animData[shapeIndex].length / 10 - 2) {
                int v0 = animData[shapeIndex][20 + (effectIndex * 10)];
                if (v0 != -1) {
                    if (v0 == 61440) {
                        return true;
                    }
                    if ((v0 & 33) != 1) {
                        if ((v0 & 40) == 40) {
                        } else {
                            return false;
                        }
                    }
                }
                // When the effect entry is -1, column 0 of the row decides instead. A column 0
                // value of -1 also means the shape is enabled.
                if (v0 == -1) {
                    int v1 = animData[shapeIndex][0];
                    if (v1 == -1) {
                        return true;
                    }
                    if (v1 == 61440) {
                        return true;
                    }
                    if ((v1 & 33) != 1) {
                        if ((v1 & 40) == 40) {
                        } else {
                            return false;
                        }
                    }
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public void resume2() {
        if (!this.playerView.isReady()) {
            return;
        }
        int curIndex = this.pageModel.getCurrentSlideIndex();
        // indexList holds one-based slide numbers in ascending order. The current zero-based index
        // becomes an offset from its first entry. For example, with {3,4,5} and current index 3,
        // the start slide is 1. Out-of-range indexes and play type 1 start at 0.
        int maxIndex = this.indexList[this.indexList.length - 1];
        if (curIndex < this.indexList[0] - 1 || curIndex > maxIndex - 1 || this.pageModel.getPlaySettings().getPlayType() == 1) {
            this.animationRunner.setStartSlide(0);
        } else {
            this.animationRunner.setStartSlide(curIndex - this.indexList[0] + 1);
        }
        this.setInteractive(false, null);
        TextAnimUtilities.setObjPaintProxy(this);
    }

    public void gotoSlide(int index) {
        if (this.indexList == null || (this.canvasWidth <= 0 || canvasHeight <= 0)) {
            this.stop();
            return;
        }
        if (autoAdvance2) {
            if (hasNext) {
                int t;
                // one-based slide numbers
                int[] indexMap = new int[this.pageModel.getPageCount()];
                for (t = 0; t < indexMap.length; ++t) {
                    indexMap[t] = t + 1;
                }
                int found = 0;
                for (t = 0; t < this.indexList.length; ++t) {
                    if (indexMap[index] != this.indexList[t]) continue;
                    found = t;
                    break;
                }
                index = found;
            }
        }
        // Positions past the end wrap to 0. An empty list then stops playback in the check that
        // follows.
        if (index >= this.indexList.length) {
            index = 0;
        }
        if (this.indexList.length == 0) {
            this.stop();
            return;
        }
        initBuffers();
        if (index < 0) {
            index = 0;
        }
        this.currentIndex = index;
        int pageIndex = this.indexList[this.currentIndex] - 1;
        NormalSlide slide;
        try {
            // If the page model throws NullPointerException here, the method returns without
            // showing anything.
            slide = this.pageModel.getSlide(this.indexList[this.currentIndex] - 1);
        } catch (NullPointerException e) {
            return;
        }
        if (slide == null) {
            this.resetPlayback2();
            return;
        }
        if (this.animationRunner.loop && this.allShapesReady()) {
            this.showSlide(slide, this.mode, false);
            this.effectType = this.currentPlayer.getTransitionType();
            this.updateFrameDelay();
            this.startSlide(null, this.bitmapBufferA, pageIndex);
        } else if (this.interactive || autoAdvance2 || !slide.isHidden() || this.allShapesReady()) {
            this.showSlide(slide, this.mode);
            int width = this.canvasWidth;
            this.effectType = this.currentPlayer.getTransitionType();
            this.updateFrameDelay();
            this.startSlide(null, this.bitmapBufferA, pageIndex);
            // The entry two positions ahead is preloaded, but only when that slide is not hidden.
            if (index < this.indexList.length - 2) {
                Slide nextPlayer = this.pageModel.getSlide(this.indexList[index + 2] - 1);
                if (nextPlayer != null) {
                    if (!nextPlayer.isHidden()) {
                        this.playerView.preload(nextPlayer, this.scaleX, this.scaleY);
                    }
                }
            }
        } else {
            this.resetPlay(true);
        }
        if (this.mode == 0 && this.pageModel != null) {
            this.pageModel.onSlideShown();
        }
    }

    public void setSize(int width, int height) {
        double orgiWidth = this.pageModel.getPageWidth() / 1000 * CommonKitConfig.pixelsPerUnit;
        double orgiHeight = this.pageModel.getPageHeight() / 1000 * CommonKitConfig.pixelsPerUnit;
        // The page is fitted inside the view and centred on the other axis. For example, an
        // 800x600 page in a 1920x1080 view gets 1440x1080 at offset left 240, with scale 1.8.
        if (orgiWidth / orgiHeight < (float) width / (float) height) {
            this.offsetTop = 0;
            this.canvasHeight = height;
            this.canvasWidth = (int) ((double) this.canvasHeight * orgiWidth / orgiHeight);
            this.offsetLeft = (width - this.canvasWidth) / 2;
        } else {
            this.offsetLeft = 0;
            this.canvasWidth = width;
            this.canvasHeight = (int) ((double) this.canvasWidth * orgiHeight / orgiWidth);
            this.offsetTop = (height - this.canvasHeight) / 2;
        }
        this.playerView.setViewport(this.offsetLeft, this.offsetTop, this.canvasWidth, this.canvasHeight);
        // Scale factors are rounded to two decimals.
        this.scaleX = (double) Math.round((double) this.canvasWidth / orgiWidth * 100.0d) / 100.0d;
        this.scaleY = (double) Math.round((double) this.canvasHeight / orgiHeight * 100.0d) / 100.0d;
        if (this.clipBounds == null) {
            this.clipBounds = new Rectangle(0, 0, this.canvasWidth, this.canvasHeight);
        } else {
            this.clipBounds.setBounds(0, 0, this.canvasWidth, this.canvasHeight);
        }
    }

    public void restart(boolean needAni) {
        this.currentStep = 0;
        this.stepCount = 0;
        this.isPendingReset = false;
        this.hadEffects = false;
        // A negative current index leaves playback untouched.
        if (this.currentIndex < 0) {
            int len = this.indexList != null ? this.indexList.length : 1;
            if (this.currentIndex + 1 <= len) {
                int toIndex = this.currentIndex;
            }
            return;
        }
        this.isAdvancing = true;
        if (needAni || this.getSlideCount() <= 0) {
            // From the first slide, stepping back wraps to the last entry only when animating2 is
            // set and the runner does not loop. Otherwise a tip is shown for 2 seconds.
            if (this.currentIndex == 0) {
                this.reset();
                if (this.animating2 && !this.animationRunner.loop) {
                    this.resetPlayback();
                    this.flushPaintQueue(false, true, true);
                    this.hasPreviousState = true;
                    this.finished = false;
                    this.currentIndex = this.indexList.length - 1;
                    int pageIndex = this.indexList[this.currentIndex] - 1;
                    NormalSlide slide = this.pageModel.getSlide(pageIndex);
                    if (slide.isHidden() && !hasNext) {
                        if (!this.allShapesReady()) {
                            this.disableAnimation();
                        }
                        return;
                    }
                    this.showSlide(slide, this.mode);
                    this.startSlide(null, this.bitmapBufferA, pageIndex);
                } else {
                    this.setFrameIndex(0);
                    Context appContext = this.playActivity == null ? MainTool.getContext() : this.playActivity;
                    TipDialog tipDialog = new TipDialog(appContext, appContext.getResources().getString(R.string.yozo_pg_play_first_tip));
                    tipDialog.show();
                    // new Handler() binds to the calling thread's Looper, so this must run on a
                    // thread that has one.
                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            tipDialog.dismiss();
                        }
                    }, 2000L);
                }
            } else {
                this.flushPaintQueue(false, true, true);
                this.resetPlayback();
                boolean wasFinished = this.finished;
                this.hasPreviousState = true;
                this.finished = false;
                this.currentIndex--;
                int pageIndex = this.indexList[this.currentIndex] - 1;
                NormalSlide slide = this.pageModel.getSlide(pageIndex);
                this.reset();
                if (slide == null) {
                    this.stop();
                    return;
                }
                if (!this.animationRunner.loop || !this.allShapesReady()) {
                    // A hidden previous slide is not shown unless all shapes are ready. Either a
                    // pending shape restores the original index, or the player jumps to the new
                    // index.
                    if (slide.isHidden() && !this.allShapesReady()) {
                        if (this.findPendingShape()) {
                            this.setFrameIndex(0);
                            ++this.currentIndex;
                        } else {
                            this.jumpToSlide(this.currentIndex);
                        }
                        return;
                    }
                }
                this.showSlide(slide, this.mode);
                this.startSlide(null, this.bitmapBufferA, pageIndex);
            }
        } else {
            this.resetPlayback();
            this.flushPaintQueue(false, false, true);
            this.hasPreviousState = true;
            this.activeClip = null;
            this.restoreState();
            this.flashSurface();
            this.playerView.refresh();
            this.reset();
        }
    }

    /**
     * A shape counts as linked through a hyperlink area, a text or shape hyperlink with links, a
     * URL or a target, or an attached action.
     */
    public boolean hasHyperlink(SolidObject shape) {
        Vector urlList = TextAnimUtilities.getHyperlinkArea(shape);
        if (urlList != null) {
            return true;
        }
        Hyperlink paraHL = shape.getTextHyperlink();
        if (paraHL != null) {
            boolean urlFlag;
            int paraLinkCont = paraHL.getLinkCount();
            if (!paraHL.hasUrl() && !paraHL.hasTarget()) {
                urlFlag = false;
            } else {
                urlFlag = true;
            }
            if (paraLinkCont > 0 || urlFlag) {
                return true;
            }
        }
        Hyperlink hyperLink = shape.getHyperlink();
        if (hyperLink != null) {
            boolean urlFlag2;
            int paraLinkCont = hyperLink.getLinkCount();
            if (!hyperLink.hasUrl() && !hyperLink.hasTarget()) {
                urlFlag2 = false;
            } else {
                urlFlag2 = true;
            }
            if (paraLinkCont > 0 || urlFlag2) {
                return true;
            }
        }
        if (shape.getAction() != null) {
            return true;
        }
        return false;
    }

    @Override
    public void stop() {
        if (this.animationRunner != null) {
            this.resetPlayback();
        }
        this.finish(true);
    }

    public void jumpToSlide(int index) {
        if (index < this.indexList.length) {
            this.gotoPage(index, false);
        }
    }

    public synchronized void finish(boolean playActivity) {
        // disposed is set before finishPlay runs, inside the lock.
        this.disposed = true;
        this.finishPlay(playActivity);
    }

    /**
     * The step is clamped to maxFrame and ignored when the slide has no effects.
     */
    protected void setStepIndex(int limit) {
        if (this.effectCount != 0) {
            this.currentStep = limit >= this.maxFrame ? this.maxFrame : limit;
        }
    }

    protected void setAutoPlayEnabled(boolean enabled) {
        // renderer is assumed to be a SlideAnimDriver whenever it is set.
        if (renderer != null) {
            ((SlideAnimDriver) renderer).setEnabled(enabled);
            getSurface().refresh();
        }
    }

    @Override
    public SolidObject[] getShapes() {
        return this.animations;
    }

    @Override
    public int getMode() {
        return this.mode;
    }

    public static interface Listener {

        public void onToggle(boolean flag);

        public void onStep(int i);

        public void onFinished();
    }

    private class FrameSlot {

        private ContentData contentA;
        private ContentInfo contentB;
        private int counter;
        private int limit;

        private ContentData getContentA() {
            return this.contentA;
        }

        private ContentInfo getContentB() {
            return this.contentB;
        }

        /**
         * Pre-increment means the first call returns 1.
         */
        private int nextCount() {
            return ++this.counter;
        }
    }
}
