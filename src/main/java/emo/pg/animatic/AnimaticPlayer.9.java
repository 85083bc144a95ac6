package emo.pg.animatic;

import android.graphics.Matrix;

import com.android.a.a.ad;
import com.android.a.a.af;
import emo.buffer.action.ActionSettings;
import emo.commonkit.GraphicsUtil;
import emo.commonkit.data.ContentData;
import emo.commonkit.data.ContentInfo;
import emo.commonkit.font.Canvas2;
import emo.commonkit.link.HyperlinkInfo;
import emo.doors.BookHandle;
import emo.doors.DoorsContext;
import emo.file.data.LinkedFileObject;
import emo.kernel.object.ObjectContent;
import emo.kernel.object.SolidObject;
import emo.main.MainApp;
import emo.notice.MessageHelper;
import emo.pg.model.PageModel;
import emo.pg.view.PgEditor;
import emo.resource.slide.ComboBoxTitles;
import java.util.Hashtable;

/**
 * 动画播放器
 */
public class AnimaticPlayer implements Animatable, AnimaticDrawer {

    // 裁剪矩形数组
    private static ad[] clipRects;

    public boolean hasEffect;
    public af frameClip;
    public af clipShape;
    public boolean finished;
    public boolean autoPlay; // 是否自动播放
    protected boolean animating2;
    protected boolean isPendingReset; // 是否等待重置

    /**
     * 播放状态监听器
     */
    private Listener listener;

    /**
     * 活动层级
     */
    public int activeLevel;

    private int currentIndex;
    private boolean hasCustomOrder;

    private SolidObject[] animations; // 动画数组

    private int drawnCount;

    private PageModel pageModel;

    private boolean loopShow;

    private Overlay animationRunner;

    private Animator2 playerView;

    private AnimDriver renderer;

    private com.android.a.a.e.e bitmapBufferA;
    private Canvas2 textLayout;
    private com.android.a.a.e.e altImage;
    private Canvas2 backBuffer;
    private com.android.a.a.e.e bitmapBufferC;
    private com.android.a.a.e.e bitmapBufferD;

    private int[] indexList;

    private Hashtable<Integer, ad> boundsCache;
    private int[] dirtyIndices;
    private Hashtable<Integer, int[]> cachedTransforms;

    private com.android.a.a.d.n baseMatrix;

    private SolidObject[] animationSlots;

    /**
     * 画布布局
     */
    private ad clipRegion;

    private af[] layerArray;

    // 动画数据
    private int[][] elementData;
    private int[][] animData;

    private boolean isPendingPlay;

    private int playState;

    private ActionSettings currentActionA;
    private ActionSettings currentActionB;
    private HyperlinkInfo currentSelection;

    private int currentSlotIndex;

    public boolean dirty2;

    private boolean drawBorders;
    private boolean running;
    private boolean initializing;
    private boolean waitingResume;
    private boolean isInvalid;

    private Hashtable<Integer, Integer> idOffsets;
    private Hashtable<Integer, Integer> opacityMap;
    private Hashtable<Integer, Integer> deferredFlags;

    private boolean disposed;

    private int frameIndex2;

    /**
     * 图形上下文
     */
    public com.android.a.a.f canvas;

    public int index;
    public boolean animating;
    public int activeSlide;

    public Matrix matrix;

    // 变换参数缓存
    public float scaleX2;
    public float scaleY2;
    public float angle2;

    // 动画计时
    public double duration;
    public double endTime;

    public float pivotY;
    public double originX;

    public boolean repeat;
    public boolean isCancelled;

    /**
     * 缩放比例
     */
    private double scaleX = 1.0;
    private double scaleY = 1.0;

    private int lastRenderedPage = -1;

    private boolean autoAdvance2 = false;

    private PGPlayActivity activity;

    /**
     * 执行当前对象上绑定的动作设置
     */
    protected void runAction(int slot) {
        // 检查是否允许触发
        if (slot == 0 && this.currentSlotIndex != -1 && this.elementData[this.currentSlotIndex][13] == 1) {
            return;
        }

        ActionSettings action;
        if (slot == 0) {
            action = this.currentActionA;
        } else if (slot == 1) {
            action = this.currentActionB;
        } else {
            action = null;
        }

        // 没有可执行的动作设置时改用当前选中的超链接
        boolean noAction = action == null || (!(action.getActionType() != 0 || action.isHighlightClick() || action.hasSound()));

        if (!noAction) {
            if (action.hasSound()) {
                // Stopping before playing makes each trigger start the sound again.
                action.stopSound();
                action.playSound();
            }
            if (action.isHighlightClick()) {
                if (slot == 1) {
                    setPlaybackMode(true, slot);
                    // 空循环延时
                    for (int i = 0; i < 40000000; ++i) {}
                    setPlaybackMode(false, -1);
                } else if (this.animating2) {
                    setPlaybackMode(false, slot);
                }
            }
        }

        int actionType = noAction ? 1 : action.getActionType();

        switch (actionType) {
            case 1: { // 超链接动作
                int eventType;

                if (!noAction) {
                    eventType = action.getHyperlinkAction();
                    if (eventType == 11) {
                        HyperlinkInfo hl = action.getHyperlink();
                        if (hl != null && hl.getLinkType() == 1 && hl.getTargetType() == 2) {
                            eventType = hl.getJumpAction();
                        }
                        // A jump resolved to 4 becomes 5, which does nothing below. Only the
                        // selection fallback can end the show.
                        if (eventType == 4) {
                            eventType = 5;
                        }
                    }
                } else {
                    if (this.currentSelection == null) {
                        return;
                    }
                    if (this.currentSelection.getLinkType() == 1 && this.currentSelection.getTargetType() == 2) {
                        eventType = this.currentSelection.getJumpAction();
                    } else {
                        eventType = -1;
                    }
                }

                // Only code 7 falls through to the cross-document jump below. Every other code
                // ends inside this switch.
                if (eventType != 7) {
                    switch (eventType) {
                        case 0: // 下一张
                            // Next on the last slide does nothing unless the show loops.
                            if (this.currentIndex >= this.indexList.length - 1 && !this.loopShow) {
                                break;
                            }
                            setFrameIndex(1);
                            resetPlay(true);
                            break;
                        case 1: // 上一张
                            setFrameIndex(1);
                            restart(true);
                            break;
                        case 2: // 第一张
                            setFrameIndex(1);
                            goToSlide(0);
                            break;
                        case 3: // 最后一张
                            setFrameIndex(1);
                            goToSlide(this.indexList.length - 1);
                            break;
                        case 4:
                            // Ends the show only on the selection fallback. When an action setting
                            // is present this is a no-op.
                            if (noAction) {
                                endShow();
                            }
                            break;
                        case 5:
                            break;
                        // Other codes, including -1, do nothing beyond the null check.
                        default:
                            HyperlinkInfo selection = noAction ? this.currentSelection : action.getHyperlink();
                            if (selection == null) {
                                return;
                            }
                            break;
                    }
                    break;
                }

                // 跳转到指定文档中的幻灯片
                HyperlinkInfo targetHl = noAction ? this.currentSelection : action.getHyperlink();
                if (targetHl == null) {
                    return;
                }

                int targetId = targetHl.getDocumentId();
                PgEditor editor = this.pageModel.getEditor();
                PageModel targetModel = (editor == null) ? null : editor.getPresentation();
                int slideId = targetHl.getSlideId();
                // Falls back to slide 0 when there is no editor or presentation.
                int targetPageIndex = targetModel != null ? targetModel.getSlideIndex(slideId) : 0;

                if (this.pageModel == targetModel) {
                    // 同一文档内跳转
                    setFrameIndex(1);
                    jumpToSlide(targetPageIndex, true);
                    break;
                }

                DoorsContext currentDocs = (this.pageModel == null) ? null : this.pageModel.getDocument();
                DoorsContext targetDocs = (targetModel == null) ? null : targetModel.getDocument();

                if (currentDocs == null) {
                    break;
                }
                BookHandle currentBook = currentDocs.getBook();
                BookHandle targetBook = (targetDocs == null) ? null : targetDocs.getBook();

                if (currentBook == null) {
                    break;
                }
                setFrameIndex(1);
                String bookName = currentBook.getName();
                String targetName = (targetBook == null) ? null : targetBook.getName();

                // A null target name never matches, so it takes the other-book branch.
                if (!bookName.equalsIgnoreCase(targetName)) {
                    // The target id is in the current document, so the jump stays in this model.
                    if (currentDocs.getDocumentId() == targetId) {
                        jumpToSlide(this.pageModel.getSlideIndex(slideId), true);
                        break;
                    }
                    SlideShowLoader loader = new SlideShowLoader(bookName);
                    PageModel[] models = loader.getPresentations();
                    int len = (models == null) ? 0 : models.length;
                    int foundIdx = 0;
                    // Linear search for a model whose document id equals targetId. A model without
                    // a document counts as id 0. Null entries are skipped, and foundIdx ends at -1
                    // when nothing matches.
                    while (true) {
                        if (foundIdx >= len) {
                            foundIdx = -1;
                            break;
                        }
                        if (models[foundIdx] != null) {
                            DoorsContext doc = models[foundIdx].getDocument();
                            if ((doc == null ? 0 : doc.getDocumentId()) == targetId) {
                                break;
                            }
                        }
                        foundIdx++;
                    }
                    // The loader is closed here because no player will take it.
                    if (foundIdx == -1) {
                        loader.close();
                        MessageHelper.showWarning("w10705"); // 未找到目标
                        break;
                    }

                    SlideShowManager man = PgEditor.getSlideShowManager();
                    BookHandle foundBook = models[foundIdx].getDocument().getBook();
                    if (foundBook == null) {
                        break;
                    }
                    // Key is the book name, a dash and the view id; book "a" with view 2 gives
                    // "a-2".
                    String key = foundBook.getName() + "-" + models[foundIdx].getDocument().getViewId();

                    int managerSize = (man == null) ? 0 : man.getCount();
                    int managerIndex = -1;
                    // Matching ignores case and keeps the last match, since the loop never breaks.
                    for (int i = 0; i < managerSize; ++i) {
                        if (key.equalsIgnoreCase(man.getFileName(i))) {
                            managerIndex = i;
                        }
                    }

                    if (managerIndex != -1) {
                        Overlay ctrl = man.getView(managerIndex);
                        ctrl.requestFocus();
                        AnimaticPlayer player = ctrl.getProjector();
                        int idx = player == null ? -1 : player.getCurrentStep();
                        // Repositions only when the player reports a step other than slideId, or
                        // has finished.
                        if (idx != -1 && (idx != slideId || player.finished)) {
                            player.jumpToSlide(models[foundIdx].getSlideIndex(slideId), true);
                        }
                        // An existing show is reused, so this loader is not needed.
                        loader.close();
                        break;
                    }
                    AnimaticPlayer player = new AnimaticPlayer(models[foundIdx], 0);
                    Overlay show = player.getSlideShowView();
                    PgEditor.activeSlide = show;
                    show.setStartSlide(models[foundIdx].getSlideIndex(slideId));
                    show.setSlideShowFileName(key);
                    // The new player receives the loader, together with the models taken from it.
                    player.setInteractive(true, loader);
                    break;
                }

                // 同名文档内跳转
                String key = targetName + "-" + targetDocs.getViewId();
                SlideShowManager man = PgEditor.getSlideShowManager();

                int managerSize = (man == null) ? 0 : man.getCount();
                int managerIndex = -1;
                for (int i = 0; i < managerSize; ++i) {
                    if (key.equalsIgnoreCase(man.getFileName(i))) {
                        managerIndex = i;
                    }
                }

                if (managerIndex != -1) {
                    Overlay ctrl = man.getView(managerIndex);
                    ctrl.requestFocus();
                    AnimaticPlayer player = ctrl.getProjector();
                    int idx = player == null ? -1 : player.getCurrentStep();
                    if (idx != -1 && (idx != slideId || player.finished)) {
                        player.jumpToSlide(targetPageIndex, true);
                    }
                    break;
                }
                AnimaticPlayer player = new AnimaticPlayer(targetModel, 0);
                Overlay show = player.getSlideShowView();
                show.setStartSlide(targetPageIndex);
                show.setSlideShowFileName(key);
                // No loader is passed because the target model is already open in the editor.
                player.setInteractive(true, null);
                break;
            }

            case 4: // 对象动作
                if (this.currentSlotIndex != -1 && ComboBoxTitles.objectComboTitle.equals(action.getObjectVerb())) {
                    SolidObject obj = this.animations[this.currentSlotIndex];
                    // Type 17 opens the linked file's first presentation as a new show. Any other
                    // object marks a pending reset and reconfigures its frame.
                    if (obj != null && obj.getType() == 17) {
                        ObjectContent content = obj.getContent();
                        if (content == null) {
                            break;
                        }
                        String path = ((LinkedFileObject) content).getFilePath();
                        SlideShowLoader loader = new SlideShowLoader(path);
                        PageModel[] models = loader.getPresentations();
                        if (models != null && models.length != 0) {
                            setFrameIndex(1);
                            AnimaticPlayer player = new AnimaticPlayer(models[0], 0);
                            Overlay view = player.getSlideShowView();
                            view.setStartSlide(0);
                            view.setSlideShowFileName(path);
                            // Loader ownership passes to the new player. Otherwise it is closed
                            // just below.
                            player.setInteractive(true, loader);
                            break;
                        }
                        loader.close();
                        break;
                    }
                    this.isPendingReset = true;
                    configureFrame(this.currentSlotIndex, false, -1, false);
                }
                break;

            default:
                break;
        }
    }

    /**
     * 设置自动播放状态
     */
    public void setAutoPlay(boolean autoPlay) {
        if (this.pageModel != null) {
            // Only the document's slide-show mode changes. The autoPlay field read by isPlaying
            // stays as it was.
            this.pageModel.getDocument().setSlideShowMode(autoPlay);
        }
    }

    /**
     * 设置当前帧索引
     */
    public void setFrameIndex(int frameIndex) {
        this.frameIndex2 = frameIndex;
    }

    @Override
    public boolean isPlaying() {
        return this.autoPlay;
    }

    @Override
    public int getStepCount2() {
        return 0;
    }

    @Override
    public boolean isLoaded() {
        // Reports isPendingPlay.
        return this.isPendingPlay;
    }

    @Override
    public Hashtable<Integer, Integer> getPageMap() {
        // Created on first use. Every caller gets and mutates the same map.
        if (this.opacityMap == null) {
            this.opacityMap = new Hashtable<>();
        }
        return this.opacityMap;
    }

    @Override
    public boolean isFinished() {
        // Reports drawBorders, the same flag onEndAnimation uses to choose between delayed play
        // and stopping.
        return this.drawBorders;
    }

    public boolean isRunning() {
        return this.running;
    }

    public Listener getListener() {
        return this.listener;
    }

    public PGPlayActivity getActivity() {
        return this.activity;
    }

    public void initLayout() {
        // Stays true while buffers are rebuilt. It is cleared before setInteractive runs.
        this.initializing = true;
        resetPlayback();
        clearState();

        int w = MainApp.getInstance().getViewWidth();
        int h = MainApp.getInstance().getIHeight();
        this.clipRegion = new ad(0, 0, w, h);
        // clipRects is static, so the most recent initLayout of any player sets it for all of
        // them.
        clipRects = new ad[] { new ad(0, 0, this.clipRegion.c, this.clipRegion.d), new ad(0, 0, this.clipRegion.c, this.clipRegion.d) };

        setScreenSize(this.clipRegion.c, this.clipRegion.d);
        setSize(w, h);

        this.baseMatrix.a(0.0, 0.0);

        // Old canvases and images are released before initBuffers, so the new buffers are created
        // at the new size.
        if (this.textLayout != null) {
            this.textLayout.release();
            this.textLayout.dispose();
            this.textLayout = null;
        }
        if (this.backBuffer != null) {
            this.backBuffer.release();
            this.backBuffer.dispose();
            this.backBuffer = null;
        }
        if (this.bitmapBufferA != null) {
            this.bitmapBufferA.flush();
            this.bitmapBufferA = null;
        }
        if (this.altImage != null) {
            this.altImage.flush();
            this.altImage = null;
        }
        if (this.bitmapBufferC != null) {
            this.bitmapBufferC.flush();
            this.bitmapBufferC = null;
        }
        initBuffers();

        // Resumes at lastRenderedPage, which is -1 until a page has been rendered.
        this.animationRunner.setStartSlide(this.lastRenderedPage);
        this.initializing = false;
        setInteractive(false, null);
    }

    public void requestRedraw() {
        this.autoAdvance2 = true;
    }

    public void resetPlayback2() {
        playNext(false, -1);
    }

    public void disableAnimation() {
        restart(false);
    }

    public boolean isMoving() {
        return this.disposed;
    }

    public SolidObject[] getSlideFrames() {
        return this.animationSlots;
    }

    public af[] getSlideBoundsArray() {
        if (this.animationSlots == null) {
            return null;
        }
        // Built once. Later calls return the same array until layerArray is reset. A null slot
        // leaves a null entry.
        if (this.layerArray == null) {
            int len = this.animationSlots.length;
            this.layerArray = new af[len];
            for (int i = 0; i < len; ++i) {
                if (this.animationSlots[i] != null) {
                    this.layerArray[i] = this.boundsCache.get(indexOfObject(this.animationSlots[i].getId()));
                    // 如果缓存没有，使用 GraphicsUtil 计算
                    if (this.layerArray[i] == null) {
                        this.layerArray[i] = GraphicsUtil.transform(this.animationSlots[i].getShape(), this.scaleX, this.scaleY, this.baseMatrix).getBounds();
                    }
                }
            }
        }
        return this.layerArray;
    }

    public int getSlideCount() {
        return this.drawnCount;
    }

    public boolean isSlideChanged() {
        return this.hasCustomOrder;
    }

    public Overlay getSlideShowView() {
        return this.animationRunner;
    }

    // =========================================================================
    // 回调方法
    // =========================================================================

    protected void onBeginAnimation() {
        this.isInvalid = true;
        // Phase 2 clears waitingResume. Starting from state 3 in any other phase sets it, which
        // marks a resume.
        if (getPlayPhase() == 2) {
            this.waitingResume = false;
        } else if (this.playState == 3) {
            this.waitingResume = true;
        }

        // Phase 2, or auto play from state 0 or 3, moves to state 1. The timer starts in every
        // case.
        if (getPlayPhase() == 2 || (this.autoPlay && (this.playState == 0 || this.playState == 3))) {
            this.playState = 1;
        }

        this.playerView.timer.start();
    }

    protected void applyAnimationState() {
        if (this.dirtyIndices != null) {
            int count = this.dirtyIndices.length;
            for (int i = 0; i < count; ++i) {
                int index = this.dirtyIndices[i];
                int[] state = this.animData[index];

                if (state != null) {
                    // A field at 4 (or 14, or offset+24) takes the value one column after it
                    // whenever the column before it is below 2. The groups of ten from 23 on exist
                    // only when the row is longer than 20. For a row of length 40, count2 is 40 /
                    // 10 - 2 = 2, so offsets 23 and 33 are handled. Lengths 21 to 29 give no
                    // groups.
                    if (state[3] < 2) state[4] = state[5];
                    if (state[13] < 2) state[14] = state[15];

                    int subSteps = state.length;
                    int count2 = subSteps > 20 ? (subSteps / 10 - 2) : 0;
                    for (int j = 0; j < count2; ++j) {
                        int offset = j * 10;
                        if (state[offset + 23] < 2) {
                            state[offset + 24] = state[offset + 25];
                        }
                    }
                }

                // 累加缓存的位移偏移
                if (this.cachedTransforms != null && this.cachedTransforms.size() > 0) {
                    int[] trans = this.cachedTransforms.get(index);
                    if (trans != null) {
                        this.elementData[index][6] = this.elementData[index][6] + trans[0];
                        this.elementData[index][7] = this.elementData[index][7] + trans[1];

                        // Four-element entries also shift columns 8 and 9. Two-element entries
                        // move only 6 and 7.
                        if (trans.length > 2) {
                            this.elementData[index][8] = this.elementData[index][8] + trans[2];
                            this.elementData[index][9] = this.elementData[index][9] + trans[3];
                        }
                    }
                    if (this.idOffsets != null) {
                        Integer targetIdx = this.idOffsets.get(index);
                        if (targetIdx != null && this.layerArray != null) {
                            // The slot's bounds are shifted by the element's whole running offset
                            // in columns 6 and 7, not only by this call's delta.
                            this.layerArray[targetIdx.intValue()] = com.android.a.a.d.a.d(this.elementData[index][6], this.elementData[index][7]).a(this.layerArray[targetIdx.intValue()]);
                        }
                    }
                }
            }
            // Cleared after one pass so each cached delta is added only once. This happens only
            // when dirtyIndices is non-null.
            if (this.cachedTransforms != null) {
                this.cachedTransforms.clear();
            }
        }
    }

    public void onEndAnimation() {
        this.isInvalid = false;
        // With drawBorders set, the next play is scheduled instead of stopping.
        if (this.drawBorders) {
            scheduleDelayedPlay();
        } else if (this.playState != 3) {
            this.playState = 3;
            this.playerView.timer.stop();
        }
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
         * Pre-increment, so the first call returns 1.
         */
        private int nextCount() {
            return ++this.counter;
        }
    }

    public interface Listener {
        void onFinished();

        void onStep(int index);

        void onToggle(boolean isVisible);
    }
}
