package emo.pg.animatic;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;

import com.android.graphics.awt.Graphics;
import com.android.graphics.awt.Rectangle;
import com.android.graphics.awt.Shape;
import com.android.graphics.awt.geom.AffineTransform;
import com.android.graphics.awt.geom.Area;
import com.android.graphics.awt.geom.Point2D;
import com.android.graphics.awt.geom.Rectangle2D;
import com.android.graphics.awt.image.BufferedImage;
import com.document.office360.base.R;

import emo.action.setting.ActionSetting;
import emo.commonkit.ShapeUtil;
import emo.commonkit.font.Canvas2;
import emo.commonkit.link.HyperlinkInfo;
import emo.commonkit.overlay.OverlayContent;
import emo.commonkit.overlay.OverlayItem;
import emo.commonkit.overlay.paint.OverlayPainter;
import emo.control.ShowState;
import emo.core.edit.EditContext;
import emo.core.edit.event.EditEvent;
import emo.core.shape.ObjectContent;
import emo.core.shape.SolidObject;
import emo.core.text.model.Document;
import emo.doors.edit.AttributeBatch;
import emo.highlight.HitTester;
import emo.draw.form.path.PathData;
import emo.draw.geom.LineShapes;
import emo.draw.geom.PointMapper;
import emo.main.MainApp;
import emo.main.MainTool;
import emo.pg.model.ObjectStateUtil;
import emo.pg.model.PageModel;
import emo.pg.model.slide.PageInfo;
import emo.pg.model.slide.Slide;
import emo.pg.ptext.PModelUtil;
import emo.pg.ptext.TextAnimUtilities;
import emo.pg.undo.PgUndoManager;
import emo.pg.view.PgEditor;
import emo.wp.control.TextObject;
import emo.widget.TipDialog;
import java.util.Hashtable;
import java.util.Vector;

public class AnimaticPlayer implements Animatable, AnimaticDrawer {
    private static boolean blurEnabled;

    private static AnimaticPlayer currentInstance;

    private static final ThreadLocal<AnimaticPlayer> threadInstance = new ThreadLocal<>();

    public boolean fadeEnabled;
    public boolean hasTransition;
    public boolean hasEffect;
    public float radialRadius;
    public boolean blurPending;
    public Bitmap frameBitmap;
    public Shape currentClip;
    public float scaleX2;
    public float scaleY2;
    public Shape clipShape;
    public Shape frameClip;
    public boolean finished;
    protected OverlayPainter overlayPainter;
    public boolean isCancelled;
    protected boolean isPendingReset;
    protected boolean animating;
    private Listener listener;
    private Rectangle pageBounds;
    private int pageWidth;
    private int offsetLeft;
    private int offsetTop;
    private int currentIndex;
    private boolean inEditMode;
    private int rangeStart;
    private Slide currentPlayer;
    private SolidObject[] animations;
    private int playedEffects;
    private int mode;
    private PageModel pageModel;
    private boolean restartFlag;
    private Animator2 playerView;
    private Overlay animationRunner;
    private AnimDriver renderer;
    private int currentStep;
    private Canvas2 textLayout;
    private BufferedImage altImage;
    private BufferedImage bitmapBufferB;
    private boolean waitingResume;
    private boolean waiting;
    private int[] indexList;
    private Hashtable<Integer, Rectangle> shapeBounds;
    private boolean dirty;
    private Hashtable<Integer, int[][]> shapeMatrices;
    private int[] dirtyIndices;
    private Hashtable<Integer, int[][]> glyphRuns;
    private Hashtable<Integer, int[][]> effectCache;
    private boolean needsRedraw;
    private EditContext effectParams;
    private int[] dirtyFlags;
    private Hashtable<Integer, Integer> clickMap;
    private Rectangle activeClip;
    private Rectangle nextBounds;
    private int effectCount;
    private Point2D effectHandle;
    private int[][] layerArray;
    private int[][] elementData;
    private Hashtable<Integer, Integer> frameOrder;
    private int playState;
    private Hashtable<Integer, int[]> frameCache;
    private ActionSetting currentActionA;
    private ActionSetting clickRange;
    private HyperlinkInfo currentSelection;
    private int hitItem;
    public boolean autoAdvance;
    private PlayTimer playTimer;
    private boolean resumeRequested;
    private Vector<AttributeBatch> docList;
    private Vector<TextObject> textObjects;
    private Vector<Document> docHandles;
    private boolean inPlay;
    private boolean clickPending;
    private boolean isInvalid;
    private Dialog dialog;
    public Graphics canvas;
    public int index;
    public boolean autoPlay;
    public int drawnCount;
    public float offsetX;
    public float offsetY;
    public boolean suspended;
    public int lastCount = -1;
    public int lastIndex = -1;
    private double scaleX = 1.0;
    private double scaleY = 1.0;
    private boolean firstPress = true;
    private String[] headerFooter = new String[4];
    private int hitSub = -1;
    public int hitPosition = -1;
    private int lastRunIndex = -1;
    private int lastHitSub = -1;
    /**
     * Scratch objects reused by transformAt and hitTest. Results built from them are overwritten
     * by the next call.
     */
    public final Point2D identityMatrix = new Point2D.Double();
    public Rectangle2D zeroRect = new Rectangle2D.Float(0.0F, 0.0F, 0.0F, 0.0F);
    public AffineTransform emptyShadow = new AffineTransform();
    private PGPlayActivity activity;

    private class FrameSlot {
        private OverlayContent contentA;
        private OverlayItem contentB;

        private int counter;

        private int limit;

        private OverlayContent getContentA() {
            return this.contentA;
        }

        private OverlayItem getContentB() {
            return this.contentB;
        }

        private int nextCount() {
            // Pre-increment, so the first call returns 1.
            return ++this.counter;
        }
    }

    public interface Listener {
        void onFinished();

        void onStep(int step);

        void onToggle(boolean alive);
    }

    // Fills the date, footer and slide number fields of a placeholder before it is shown.
    private void refreshTextFrame(SolidObject shape) {
        // && binds tighter than ||. The method returns when editing in edit mode 5, or whenever
        // the placeholder has no fields.
        if (this.inEditMode && this.pageModel.getEditMode() == 5 || !shape.getPlaceholder().hasFields()) {
            return;
        }
        PgEditor pe = this.pageModel.getEditor();
        AttributeBatch attr = null;
        PgUndoManager um;
        if (pe == null) {
            um = null;
        } else {
            um = this.pageModel.getEditor().getUndoManager();
        }
        ObjectContent oc = shape.getContent();
        if (oc != null && oc instanceof TextObject) {
            TextObject textObject = (TextObject) oc;
            // textObjects and docHandles grow and shrink together. docList only gets an entry when
            // an undo manager exists, so it can be shorter.
            if (this.textObjects == null) {
                this.textObjects = new Vector<>();
                this.docHandles = new Vector<>();
                this.docList = new Vector<>();
            }
            // Slot 0 holds the date, slot 1 the footer and slot 2 the slide number; slot 3 is not
            // written here. The number is the slide's index in its set plus the set's first
            // number, so index 2 with first number 1 gives "3".
            this.headerFooter[1] = this.currentPlayer.hasFooter() ? this.currentPlayer.getFooter() : "";
            this.headerFooter[0] = this.currentPlayer.hasDateTime() ? this.currentPlayer.getDateTime() : "";
            this.headerFooter[2] = String.valueOf(this.currentPlayer.getSlideSet().indexOf(this.currentPlayer)
                    + this.currentPlayer.getSlideSet().getFirstNumber());
            // The replacement is wrapped in an edit so the undo manager returns it as one batch.
            if (um != null) {
                um.beginEdit(2);
            }
            this.textObjects.add(textObject);
            Document doc = textObject.getEWord().getDocument();
            this.docHandles.add(doc);
            boolean res = PModelUtil.replaceHeaderFooter(doc, textObject.getRange(), this.headerFooter);
            if (um != null) {
                attr = um.endEdit(2);
            }
            // On failure the entries just added are removed, keeping the lists aligned, and the
            // batch from endEdit is dropped.
            if (!res) {
                this.textObjects.removeElement(textObject);
                this.docHandles.removeElement(doc);
            } else {
                if (um != null) {
                    this.docList.add(attr);
                }
                // The view is bound to the document again and redrawn so the replaced fields show.
                textObject.getView().setDocument(doc);
                textObject.getView().redraw();
            }
        }
    }

    /**
     * Enabling the flag clears the shared instance, and disabling it clears the thread-local one.
     */
    public static void setLocal(boolean blurEnabled2) {
        blurEnabled = blurEnabled2;
        if (blurEnabled2) {
            currentInstance = null;
        } else {
            threadInstance.remove();
        }
    }

    private SolidObject getObject(int code) {
        // Codes with no entry in frameOrder give null rather than an index.
        if (this.frameOrder.get(code) == null) {
            return null;
        }
        return this.animations[this.frameOrder.get(code).intValue()];
    }

    private void advance(boolean forward) {
        advance(forward, -1);
    }

    private void gotoSlide(int slideIndex) {
        gotoSlide(slideIndex, false);
    }

    private void stopShow(boolean restoreSelection) {
        if (this.mode == 0 && this.pageModel != null) {
            if (this.playerView != null) {
                releaseAnimation();
            }
            this.isInvalid = false;
            int count = this.indexList == null ? 0 : this.indexList.length;
            if (this.pageModel.getEditor() == null) {}
            // Entries in indexList are 1-based slide numbers, hence the minus one.
            for (int i = 0; i < count; i++) {
                PageInfo page = this.pageModel.getSlide(this.indexList[i] - 1);
                if (page != null) {
                    page.resetAnimation();
                }
            }
        }
        boolean keepShowing = this.pageModel != null && this.pageModel.getShowState() != null
                ? this.pageModel.getShowState().isKeepShowing() : false;
        resetPlayback();
        if (!keepShowing) {
            setPresenting(false);
        }
        releaseResources();
        int currentMode = this.mode;
        if (this.currentPlayer != null) {
            this.currentPlayer.resetState();
        }
        this.inPlay = false;
        ShowState.setShowing(false);
        // Only objects flagged 1 are restored, and each flag is cleared so a second stop does not
        // restore again. dirtyFlags must be at least as long as animations.
        if (this.effectParams != null && this.animations != null && this.dirtyFlags != null) {
            int length = this.animations.length;
            for (int i = 0; i < length; i++) {
                if (this.dirtyFlags[i] == 1) {
                    ObjectStateUtil.restore(this.animations[i], this.effectParams);
                    this.dirtyFlags[i] = 0;
                }
            }
        }
        // Focus views 5 to 9 keep their own selection and are left alone. Any exception is
        // swallowed so the rest of the shutdown still runs.
        if (this.playerView != null && restoreSelection && !this.finished && this.indexList != null
                && this.pageModel != null && this.pageModel.getEditor() != null) {
            try {
                int currentFocusView = this.pageModel.getEditor().getCurrentFocusView();
                if (currentFocusView != 6 && currentFocusView != 5 && currentFocusView != 7 && currentFocusView != 8
                        && currentFocusView != 9) {
                    this.pageModel.setCurrentSlide(this.indexList[this.currentIndex] - 1);
                    EditEvent event = new EditEvent(this.pageModel, 123);
                    this.pageModel.fireEvent(event);
                }
            } catch (Exception e) {}
        }
        if (this.playTimer != null) {
            this.playTimer.stop();
        }
        if (this.dialog != null) {
            this.dialog.dismiss();
            this.dialog = null;
        }
        // The end tip is shown only for play type 2, when the current slide asks for it and
        // playback has gone past the last entry of indexList. Every other case closes the show at
        // once.
        if (this.pageModel.getEditor().getPlayType() != 2 && (this.currentPlayer == null || !this.currentPlayer.isEndTip())
                || this.indexList == null || this.currentIndex < this.indexList.length) {
            finishShow();
            MainApp.getInstance().endShow(this.playerView);
            if (this.listener != null) {
                this.listener.onFinished();
            }
            // The listener is dropped after notifying it, so onFinished fires at most once per
            // listener.
            this.listener = null;
        } else {
            Context context;
            if (this.activity == null) {
                context = MainTool.getContext();
            } else {
                context = this.activity;
            }
            TipDialog tip = new TipDialog(context, context.getResources().getString(R.string.yozo_pg_play_last_tip));
            tip.show();
            // The end-of-show tip stays for two seconds before the show closes.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    tip.dismiss();
                    AnimaticPlayer.this.finishShow();
                    MainApp.getInstance().endShow(AnimaticPlayer.this.playerView);
                    if (AnimaticPlayer.this.listener != null) {
                        AnimaticPlayer.this.listener.onFinished();
                    }
                    AnimaticPlayer.this.listener = null;
                }
            }, 2000L);
        }
    }

    private void saveFrameState(int key) {
        // glyphRuns and effectCache are always created together, so one null check covers both.
        if (this.glyphRuns == null) {
            this.glyphRuns = new Hashtable<>();
            this.effectCache = new Hashtable<>();
        }
        // Each row is copied, so later edits to the live arrays leave the snapshot unchanged. Null
        // rows stay null. layerArray must be at least as long as elementData. Saving under an
        // existing key replaces the earlier snapshot.
        int length = this.elementData.length;
        int[][] elements = new int[length][];
        int[][] layers = new int[length][];
        for (int i = 0; i < length; i++) {
            if (this.elementData[i] != null) {
                int rowLength = this.elementData[i].length;
                elements[i] = new int[rowLength];
                System.arraycopy(this.elementData[i], 0, elements[i], 0, rowLength);
            }
            if (this.layerArray[i] != null) {
                int rowLength = this.layerArray[i].length;
                layers[i] = new int[rowLength];
                System.arraycopy(this.layerArray[i], 0, layers[i], 0, rowLength);
            }
        }
        this.glyphRuns.put(key, elements);
        this.effectCache.put(key, layers);
    }

    private void rebuildFrameState(boolean drawRect) {
        if (this.clickMap == null) {
            this.clickMap = new Hashtable<>();
        }
        if (this.clickMap.size() > 0) {
            this.clickMap.clear();
        }
        if (this.frameCache == null) {
            this.frameCache = new Hashtable<>();
        }
        this.frameCache.clear();
        int length = this.animations.length;
        Hashtable affectedFrames = new Hashtable<>();
        Rectangle tempClip = new Rectangle();
        if (this.shapeMatrices != null && this.dirtyIndices != null) {
            // dirtyIndices is walked from last to first. Each new key invalidates the range from
            // that key up to the previous key. With 10 objects and dirtyIndices {2, 5}, the calls
            // are (5, 10, 10) and then (2, 5, 10). Consecutive repeats of a key invalidate only
            // once.
            int i = this.dirtyIndices.length - 1;
            int lastFrame = -1;
            int areaStart = length;
            for (; i >= 0; i--) {
                int key = this.dirtyIndices[i];
                int[][] frameInfo = this.shapeMatrices.get(key);
                if (frameInfo != null) {
                    // The active clip grows to cover each affected object's bounds shifted by its
                    // layer offsets, once per key.
                    if (this.activeClip != null && affectedFrames.get(key) == null) {
                        Rectangle objBounds = this.shapeBounds.get(key);
                        tempClip.setBounds(objBounds.x + this.layerArray[key][6], objBounds.y + this.layerArray[key][7],
                                objBounds.width, objBounds.height);
                        if (!this.activeClip.contains(tempClip)) {
                            this.activeClip.add(tempClip);
                        }
                        affectedFrames.put(key, key);
                    }
                    int entryCount = frameInfo.length;
                    int hasEntry = 0;
                    // A key goes into clickMap when entry 0 is present or no entry from index 2 on
                    // is present. Entry 1 is never looked at.
                    if (frameInfo[0] == null) {
                        for (int j = 2; j < entryCount; j++) {
                            if (frameInfo[j] != null) {
                                hasEntry = 1;
                                break;
                            }
                        }
                    }
                    if (hasEntry == 0) {
                        this.clickMap.put(key, key);
                    }
                    if (lastFrame != key) {
                        invalidateRange(this.dirtyIndices[i], areaStart, length);
                        lastFrame = key;
                        areaStart = lastFrame;
                    }
                }
            }
        }
        repaintFrame(drawRect);
        // The grown clip and nextBounds apply to this repaint only.
        this.activeClip = null;
        this.nextBounds = null;
    }

    private void repaintFrame(boolean drawRect) {
        repaintFrame(drawRect, false);
    }

    private boolean isObjectActive(int objectIndex) {
        // A zero in layer column 11 counts as active without asking the object.
        if (this.layerArray[objectIndex][11] == 0) {
            return true;
        }
        return isObjectActive(this.animations[objectIndex]);
    }

    public void resume() {
        this.clickPending = false;
        // Nothing happens unless the player is in state 1 and not finished. A pending resume
        // request continues the paused player in state 3. Otherwise playback starts over in state
        // 2, preparing the animations on step 0 or after a redraw was flagged.
        if (!this.finished && getPlayState() == 1) {
            if (this.resumeRequested) {
                this.resumeRequested = false;
                this.playState = 3;
                this.animationRunner.setImage(this.altImage, false);
                this.animationRunner.player.resume();
            } else {
                this.playState = 2;
                this.dirty = true;
                if (this.currentStep == 0 || this.needsRedraw) {
                    this.needsRedraw = false;
                    prepareAnimations();
                }
                this.animationRunner.setImage(this.altImage, false);
                this.animationRunner.player.start();
            }
        }
    }

    public int getPlayState() {
        return this.playState;
    }

    public boolean isPlaying() {
        if (this.animationRunner == null) {
            return false;
        }
        if (this.animationRunner.player == null) {
            return false;
        }
        return this.animationRunner.player.isRunning();
    }

    public void hideDialog() {
        MainApp.getInstance().dialogHide();
    }

    protected int getStepCount() {
        return this.rangeStart;
    }

    protected int getPhase() {
        return this.currentStep;
    }

    public int getCurrentStep() {
        // Once finished, the step reads as 0 whatever currentIndex holds.
        if (this.finished) {
            return 0;
        }
        return this.currentIndex;
    }

    public int[] getPlayOrder() {
        return this.indexList;
    }

    public PageModel getPageModel() {
        return this.pageModel;
    }

    public Area getRenderArea() {
        // The renderer must be an AnimDriverImpl here, or the cast throws.
        return this.playerView != null && this.renderer != null ? ((AnimDriverImpl) this.renderer).getArea() : null;
    }

    protected void releaseRenderer() {
        dropBitmap(false);
    }

    public boolean isEffectsDone() {
        // With no effects this is already true, since 0 >= 0.
        return this.playedEffects >= this.effectCount;
    }

    protected int getEffectCount() {
        return this.effectCount;
    }

    public boolean isInPlay() {
        return this.inPlay;
    }

    public int getOffsetLeft() {
        return this.offsetLeft;
    }

    public int getOffsetTop() {
        return this.offsetTop;
    }

    public Rectangle getPlayBounds() {
        return this.animationRunner.getBounds();
    }

    public Rectangle getPageBounds() {
        return this.pageBounds;
    }

    public Overlay getAnimationRunner() {
        return this.animationRunner;
    }

    public boolean canPlay() {
        return true;
    }

    public boolean isWaiting() {
        return this.waiting;
    }

    @Override
    public int indexOfObject(int code) {
        Integer num = this.frameOrder.get(code);
        return num == null ? -1 : num.intValue();
    }

    // Returns the kind of action under the given point, 0 when there is none.
    protected int hitTest(int eventType, int x, int y) {
        // All hit fields are cleared first, so a miss never leaves a stale link or action behind.
        int count = this.animations != null ? this.animations.length : 0;
        this.hitItem = -1;
        this.hitSub = -1;
        this.currentSelection = null;
        this.currentActionA = null;
        this.clickRange = null;
        // When both offsets are zero the play bounds check is skipped. Otherwise the point must
        // lie inside them, and it is then made relative to the play area.
        if (this.offsetLeft == 0 && this.offsetTop == 0 || getPlayBounds().containsPoint(x, y)) {
            int localX = x - this.offsetLeft;
            int localY = y - this.offsetTop;
            // Objects are walked from last to first, so the topmost object under the point wins
            // and lower ones are not tested.
            for (int objectIndex = count - 1; objectIndex >= 0; objectIndex--) {
                this.currentSelection = null;
                this.currentActionA = null;
                this.clickRange = null;
                // For objects with layer column 13 set to 1, an inactive object ends the whole
                // test with 0 instead of letting lower objects be checked. A hover action takes
                // precedence and returns 7 without recording hitItem.
                if (this.layerArray[objectIndex][13] == 1) {
                    if (!isObjectActive(objectIndex)) {
                        return 0;
                    }
                    if (transform(this.animations[objectIndex].getShape(), this.scaleX, this.scaleY, this.effectHandle)
                            .contains(localX, localY)) {
                        ActionSetting clickAction = this.animations[objectIndex].getClickAction();
                        ActionSetting hoverAction = this.animations[objectIndex].getHoverAction();
                        if (hoverAction != null && hoverAction.getType() != 0) {
                            return 7;
                        }
                        if (clickAction != null && clickAction.getType() != 0) {
                            this.hitItem = objectIndex;
                            return 1;
                        }
                        return 0;
                    }
                }
                if (this.layerArray[objectIndex][0] != 0) {
                    SolidObject[] children;
                    int childCount;
                    // Groups and type 21 are tested per child. A single child is tested as the
                    // object itself, and an empty group tests nothing.
                    if (!this.animations[objectIndex].isGroup() && this.animations[objectIndex].getType() != 21) {
                        children = null;
                        childCount = 1;
                    } else {
                        children = this.animations[objectIndex].getChildren();
                        if (children == null) {
                            childCount = 0;
                        } else {
                            childCount = children.length;
                        }
                        if (childCount == 1) {
                            children = null;
                        }
                    }
                    for (int child = childCount - 1; child >= 0; child--) {
                        SolidObject object = children == null ? this.animations[objectIndex] : children[child];
                        Shape bounds = transform(object.getShape(), this.scaleX, this.scaleY, this.effectHandle);
                        Vector hyperlinkArea = TextAnimUtilities.getHyperlinkArea(object);
                        if (hyperlinkArea != null) {
                            for (int link = 0; link < hyperlinkArea.size(); link++) {
                                // Each hyperlink area entry is an array holding a Shape at 0,
                                // ActionSetting values at 1 and 2, a HyperlinkInfo at 3 and an
                                // Integer position at 4.
                                int linkPosition = (Integer) ((Object[]) hyperlinkArea.get(link))[4];
                                // A lone object needs the link at this position to be active. A
                                // group with several children needs the group itself to be active.
                                if ((childCount != 1 || isLinkActive(object, linkPosition))
                                        && (childCount <= 1 || isObjectActive(objectIndex))) {
                                    Shape linkShape = (Shape) ((Object[]) hyperlinkArea.get(link))[0];
                                    // Link areas are rotated about the object's centre only when
                                    // its text turns with the shape.
                                    if (ShapeUtil.isRotationApplied(object.getShapeType(), object.getTextDirection(),
                                            object.getTextAlign())) {
                                        double angle = object.getRotation();
                                        if (object.isFlippedV()) {
                                            angle += 180.0;
                                        }
                                        if (angle != 0.0) {
                                            Point2D center = object.getCenter(1.0, 1.0, null);
                                            // This reuses the shared emptyShadow, which transform
                                            // overwrites. The rotated shape has to be created
                                            // before the transform call that follows.
                                            AffineTransform rotation = this.emptyShadow;
                                            // Degrees become radians here, so 90 degrees gives
                                            // about 1.5708. A vertically flipped object gets 180
                                            // degrees added first.
                                            rotation.setToRotation(angle * 3.141592653589793 / 180.0, center.getX(),
                                                    center.getY());
                                            linkShape = rotation.createTransformedShape(linkShape);
                                        }
                                    }
                                    Shape scaledLink = transform(linkShape, this.scaleX, this.scaleY, this.effectHandle);
                                    this.currentSelection = (HyperlinkInfo) ((Object[]) hyperlinkArea.get(link))[3];
                                    this.currentActionA = (ActionSetting) ((Object[]) hyperlinkArea.get(link))[1];
                                    this.clickRange = (ActionSetting) ((Object[]) hyperlinkArea.get(link))[2];
                                    if (this.currentSelection != null) {
                                        // Layer columns 6 and 7 hold the object's x and y offsets.
                                        // They are subtracted from the point so it can be tested
                                        // against the unshifted shape.
                                        if (!scaledLink.contains(localX - this.layerArray[objectIndex][6],
                                                localY - this.layerArray[objectIndex][7])) {
                                            continue;
                                        }
                                        this.hitSub = childCount > 1 ? child : -1;
                                        if (this.clickRange == null || this.clickRange.getType() == 0
                                                && !this.clickRange.isHighlight() && !this.clickRange.hasSound()) {
                                            return 1;
                                        }
                                    }
                                    // The result is 2 when the first action has no type, highlight
                                    // or sound. Otherwise it is 1, raised to 3 when the second
                                    // action has a type, highlight or sound.
                                    int clickType = this.currentActionA.getType();
                                    int clickEffect = !this.currentActionA.isHighlight() && !this.currentActionA.hasSound() ? 0 : 1;
                                    int result;
                                    if (clickType <= 0 && clickEffect == 0) {
                                        result = 2;
                                    } else {
                                        result = 1;
                                    }
                                    if (result == 1) {
                                        int hoverEffect = !this.clickRange.isHighlight() && !this.clickRange.hasSound() ? 0 : 1;
                                        if (this.clickRange.getType() <= 0 && hoverEffect == 0) {
                                            result = 1;
                                        } else {
                                            result = 3;
                                        }
                                    }
                                    if ((this.currentActionA != null
                                            && (this.currentActionA.getType() != 0 || this.currentActionA.hasSound())
                                            || this.clickRange != null
                                            && (this.clickRange.getType() != 0 || this.clickRange.hasSound())
                                            ? 1 : 0) != 0
                                            && scaledLink.contains(localX - this.layerArray[objectIndex][6],
                                                    localY - this.layerArray[objectIndex][7])) {
                                        // A press is reported with its result only while
                                        // firstPress is set or when eventType is 0. Later events
                                        // of type 1 give 4 for result 3, 5 for result 1, and 0 for
                                        // anything else.
                                        if (eventType != 0 && !this.firstPress) {
                                            if (eventType == 1 && result == 3 && !this.firstPress) {
                                                this.hitItem = objectIndex;
                                                this.hitSub = childCount > 1 ? child : -1;
                                                return 4;
                                            }
                                            if (eventType == 1 && result == 1) {
                                                this.hitItem = objectIndex;
                                                this.hitSub = childCount > 1 ? child : -1;
                                                return 5;
                                            }
                                            return 0;
                                        }
                                        this.firstPress = false;
                                        this.hitItem = objectIndex;
                                        this.hitSub = childCount > 1 ? child : -1;
                                        return result;
                                    }
                                }
                            }
                            this.currentSelection = null;
                        }
                        if (isObjectActive(objectIndex)) {
                            this.currentActionA = object.getClickAction();
                            if (this.currentActionA == null) {
                                this.currentSelection = (HyperlinkInfo) object.getHyperlink();
                                if (this.currentSelection != null && bounds.contains(localX - this.layerArray[objectIndex][6],
                                        localY - this.layerArray[objectIndex][7])) {
                                    this.hitSub = childCount > 1 ? child : -1;
                                    return 1;
                                }
                            } else {
                                int clickType = this.currentActionA.getType();
                                int effectFlag;
                                if (!this.currentActionA.isHighlight() && !this.currentActionA.hasSound()) {
                                    effectFlag = 0;
                                } else {
                                    effectFlag = 1;
                                }
                                this.clickRange = object.getHoverAction();
                                // effectFlag ends up 1 when either the click or the hover action
                                // carries a highlight or a sound.
                                if (effectFlag == 0) {
                                    if (!this.clickRange.isHighlight() && !this.clickRange.hasSound()) {
                                        effectFlag = 0;
                                    } else {
                                        effectFlag = 1;
                                    }
                                }
                                int hoverType = this.clickRange.getType();
                                if (clickType == 0 && hoverType == 0 && effectFlag == 0) {
                                    this.currentSelection = (HyperlinkInfo) object.getHyperlink();
                                    if (this.currentSelection != null && bounds.contains(localX, localY)) {
                                        this.hitSub = childCount > 1 ? child : -1;
                                        return 1;
                                    }
                                } else {
                                    int clickEffect = !this.currentActionA.isHighlight() && !this.currentActionA.hasSound() ? 0 : 1;
                                    int result;
                                    if (clickType <= 0 && clickEffect == 0) {
                                        result = 2;
                                    } else {
                                        result = 1;
                                    }
                                    if (result == 1) {
                                        int hoverEffect = !this.clickRange.isHighlight() && !this.clickRange.hasSound() ? 0 : 1;
                                        if (this.clickRange.getType() <= 0 && hoverEffect == 0) {
                                            result = 1;
                                        } else {
                                            result = 3;
                                        }
                                    }
                                    boolean hit;
                                    // Lines are hit through HitTester, where code 13 counts as a
                                    // hit. Path shapes are tested against their outline, and
                                    // everything else against the transformed bounds.
                                    if (LineShapes.isLine(object)) {
                                        Point2D.Double point = new Point2D.Double(localX - this.layerArray[objectIndex][6],
                                                localY - this.layerArray[objectIndex][7]);
                                        Point2D modelPoint = PointMapper.toModel(point, this.scaleX, this.scaleY, null);
                                        hit = HitTester.hitTest(this.pageModel.getDrawContext(), object, modelPoint, point,
                                                this.scaleX, this.scaleY, null, null) == 13;
                                    } else if (object.getShapeData() instanceof PathData) {
                                        hit = HitTester.contains(object, object.getShape(),
                                                localX - this.layerArray[objectIndex][6],
                                                localY - this.layerArray[objectIndex][7], this.scaleX, this.scaleY, null);
                                    } else {
                                        hit = bounds.contains(localX - this.layerArray[objectIndex][6],
                                                localY - this.layerArray[objectIndex][7]);
                                    }
                                    if (hit) {
                                        if (result != 0) {
                                            if (eventType != 0 && !this.firstPress) {
                                                if (eventType == 1 && (result == 3 && !this.firstPress)) {
                                                    // lastRunIndex and lastHitSub remember the last
                                                    // object and child hit. A repeated event on the same
                                                    // target returns 4 here and 0 below, instead of
                                                    // firing its result again.
                                                    if (this.lastRunIndex == objectIndex
                                                            && (this.lastHitSub == -1 || this.lastHitSub == child)) {
                                                        this.hitItem = objectIndex;
                                                        this.lastRunIndex = objectIndex;
                                                        if (childCount <= 1) {
                                                            child = -1;
                                                        }
                                                        this.hitSub = child;
                                                        this.lastHitSub = child;
                                                        return 4;
                                                    }
                                                    this.firstPress = false;
                                                    this.hitItem = objectIndex;
                                                    this.lastRunIndex = objectIndex;
                                                    if (childCount <= 1) {
                                                        child = -1;
                                                    }
                                                } else {
                                                    if (eventType == 1 && result == 1) {
                                                        this.hitItem = objectIndex;
                                                        this.lastRunIndex = objectIndex;
                                                        if (childCount <= 1) {
                                                            child = -1;
                                                        }
                                                        this.hitSub = child;
                                                        this.lastHitSub = child;
                                                        return 5;
                                                    }
                                                    if (this.lastRunIndex == objectIndex
                                                            && (this.lastHitSub == -1 || this.lastHitSub == child)) {
                                                        return 0;
                                                    }
                                                    this.firstPress = false;
                                                    this.hitItem = objectIndex;
                                                    this.lastRunIndex = objectIndex;
                                                    if (childCount <= 1) {
                                                        child = -1;
                                                    }
                                                }
                                            } else {
                                                this.firstPress = false;
                                                this.hitItem = objectIndex;
                                                this.lastRunIndex = objectIndex;
                                                if (childCount <= 1) {
                                                    child = -1;
                                                }
                                            }
                                            this.hitSub = child;
                                            this.lastHitSub = child;
                                            return result;
                                        }
                                        return this.layerArray[objectIndex][0];
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Any miss re-arms firstPress, so the next hit is reported as a fresh press.
            this.firstPress = true;
            return 0;
        }
        this.firstPress = true;
        return 0;
    }

    @Override
    public View getView() {
        return this.playerView;
    }

    public Shape transform(Shape shape, double scaleW, double scaleH, Point2D offset) {
        return transformAt(shape, scaleW, scaleH, offset, false);
    }

    public Shape transformAt(Shape shape, double scaleW, double scaleH, Point2D offset, boolean force) {
        Point2D origin = offset;
        // With no offset and unit scale the input shape itself is returned, not a copy, unless
        // force is set.
        if (!force && (offset == null || offset.equals(this.identityMatrix)) && scaleW == 1.0 && scaleH == 1.0) {
            return shape;
        }
        if (offset == null) {
            // identityMatrix stands for the zero offset in the check above, so it is reset to the
            // origin before being used in place of a null offset.
            this.identityMatrix.setLocation(0.0, 0.0);
            origin = this.identityMatrix;
        }
        if (shape instanceof Rectangle2D) {
            Rectangle2D rect = (Rectangle2D) shape;
            this.zeroRect.setRect(rect.getX() * scaleW + origin.getX(), rect.getY() * scaleH + origin.getY(),
                    rect.getWidth() * scaleW, rect.getHeight() * scaleH);
            if (this.zeroRect.getWidth() < 0.0 || this.zeroRect.getHeight() < 0.0) {
                this.zeroRect.setRect(0.0, 0.0, 0.0, 0.0);
            }
            // Rectangles come back as the shared zeroRect, so each call overwrites the previous
            // result; copy it before calling transform again. A negative width or height collapses
            // it to an empty rectangle at the origin. For example, rect (10, 20, 30, 40) with
            // scale 2 and 0.5 and offset (5, 5) gives (25, 15, 60, 20).
            return this.zeroRect;
        }
        // Other shapes are translated and then scaled, so a point p maps to p * scale + offset.
        // The shared emptyShadow transform is reset here, which discards any rotation a caller
        // left in it.
        this.emptyShadow.setToTranslation(origin.getX(), origin.getY());
        this.emptyShadow.scale(scaleW, scaleH);
        return this.emptyShadow.createTransformedShape(shape);
    }
}
