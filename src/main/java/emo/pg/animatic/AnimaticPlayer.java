/*
 * Runs a slide show: it fits the page into the view, walks the slides listed in indexList
 * (one-based slide numbers), and plays each slide's transition and then its build steps. showSlide
 * collects a slide's objects into int rows (elementData, also held as layerArray, and animData)
 * whose codes isShapePlayable reads, and buildEffectTable and loadFrame add the step tables.
 * renderScene paints the static slide and renderFrame paints each step frame into off-screen
 * buffers, which drawFrame(Canvas2) composites with altImage, the previous picture. hitTest and
 * runAction turn touches into links, sounds or navigation through playNext, restart, gotoSlide and
 * gotoPage. stopShow and release tear the show down.
 */
package emo.pg.animatic;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.os.Handler;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsoluteLayout;

import com.android.a.a.ad;
import com.android.a.a.ae;
import com.android.a.a.af;
import com.android.a.a.c_2;
import com.android.a.a.d.p;
import com.android.a.a.f_2;
import com.android.a.a.o;
import com.android.a.a.z;
import com.android.a.a.e.e;
import com.document.office360.base.R;

import emo.bean.EmbeddedObject;
import emo.bean.link.Hyperlink;
import emo.buffer.action.ActionSettings;
import emo.commonkit.AttributeUtil;
import emo.commonkit.CommonKitConfig;
import emo.commonkit.ConstantsUtil;
import emo.commonkit.GraphicsUtil;
import emo.commonkit.ImageAttrUtil;
import emo.commonkit.ShapeUtil;
import emo.commonkit.TextAttrUtil;
import emo.commonkit.draw.DrawContext;
import emo.commonkit.font.Canvas2;
import emo.commonkit.link.HyperlinkInfo;
import emo.commonkit.media.MediaClip;
import emo.commonkit.media.MediaPlayback;
import emo.commonkit.media.audio.SoundPlayer;
import emo.commonkit.media.engine.MediaEngine;
import emo.commonkit.overlay.paint.OverlayPainter;
import emo.control.ShowState;
import emo.core.DocumentModelFactory;
import emo.core.ObjectTypes;
import emo.core.edit.EditContext;
import emo.core.edit.event.EditEvent;
import emo.core.inline.content.InlineItem;
import emo.core.model.ModelElement;
import emo.core.model.event.ModelEvent;
import emo.core.shape.ObjectContent;
import emo.core.shape.SolidObject;
import emo.core.text.model.Document;
import emo.wp.embed.ElementView;
import emo.core.text.view.ImageSource;
import emo.doors.BookHandle;
import emo.doors.DoorsContext;
import emo.doors.SheetAttributeSet;
import emo.doors.SheetIndexHelper;
import emo.doors.config.DoorsConfig;
import emo.doors.data.DataItem;
import emo.doors.document.DocumentItem;
import emo.doors.undo.AttributeBatch;
import emo.draw.base.data.TransitionTable;
import emo.data.builtin.tables.TransitionTables;
import emo.draw.form.path.PathData;
import emo.draw.geom.LineShapes;
import emo.draw.geom.PointMapper;
import emo.effects.paint.BoundsPaint;
import emo.file.data.LinkedFileObject;
import emo.highlight.shape.LockableObject;
import emo.highlight.HitTester;
import emo.host.element.HostElement;
import emo.kernel.layout.ObjectContainer;
import emo.kernel.shape.ShapeContent;
import emo.kit.entity.EntityData;
import emo.kit.item.content.ContentItem;
import emo.main.MainApp;
import emo.main.MainTool;
import emo.message.MessageHelper;
import emo.pg.model.ModelHelper;
import emo.pg.model.ObjectStateUtil;
import emo.pg.model.PageModel;
import emo.pg.model.background.BackgroundInfo;
import emo.pg.model.shape.ShapeAnimation;
import emo.pg.model.slide.EditableSlideSettings;
import emo.pg.model.slide.NormalSlide;
import emo.pg.model.slide.PageInfo;
import emo.pg.model.slide.Slide;
import emo.pg.model.slide.SlideSettings;
import emo.pg.ptext.PModelUtil;
import emo.pg.ptext.TextAnimUtilities;
import emo.pg.ptext.WordInfo;
import emo.pg.undo.PgUndoManager;
import emo.pg.view.AbstractSlideView;
import emo.wp.embed.PageView;
import emo.pg.view.PgEditor;
import emo.render.engine.RenderEngine;
import emo.resource.slide.ComboBoxTitles;
import emo.simpletext.caret.NumberFormatter;
import emo.simpletext.model.AttributeSet2;
import emo.widget.TipDialog;
import emo.wp.control.TextObject;
import emo.wp.embed.TextRootNode;

import java.io.File;
import java.lang.reflect.Array;
import java.net.URL;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Map;
import java.util.Random;
import java.util.Vector;

/**
 * 动画播放器
 */
public class AnimaticPlayer implements Animatable, AnimaticDrawer {

    /**
     * Pairs one playing medium with a counter and a limit. The medium is either a MediaPlayback
     * or, when playback is null, a MediaClip. The counter only grows, through nextCount, each time
     * flushPaintQueue runs for a completed step. When it reaches limit the medium is stopped, and
     * the slot leaves paintQueue unless its playback is shared.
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

        /**
         * Pre-increments, so the first call returns 1. With a limit of 2, the second completed
         * step reaches the limit.
         */
        private int nextCount() {
            return ++counter;
        }
    }

	/**
	 * Callbacks to the host screen. onFinished comes from stopShow, either at once or after the
	 * two-second end tip. onStep comes from drawFrame with the page index being shown. onToggle
	 * comes from handleSwipe with the current autoPlay value when a swipe arrives while the player
	 * is running.
	 */
	public interface Listener {
		void onFinished();

		void onStep(int step);

		void onToggle(boolean state);
	}

	private static Hashtable<Integer, af[]> shapeCache;
	private static RenderEngine[] renderEngines;
	private static int renderEngineCount;
	private static boolean blurEnabled;
	/**
	 * Static current player. initPage sets it, and release clears it only when it still points to
	 * this instance. getInstance falls back to the thread-local slot when it is null.
	 */
	private static AnimaticPlayer currentInstance;
	private static Random random = new Random();
	/**
	 * Per-thread current player. setLocal(false) removes the calling thread's entry, and release
	 * removes it only when it holds this instance.
	 */
	private static final ThreadLocal<AnimaticPlayer> threadInstance = new ThreadLocal<>();
	private static final int[] GRADIENT_COLORS = {-16777216, -16777216, 2007673514};
	private static final float[] GRADIENT_POSITIONS = {0.0F, 0.8F, 1.0F};
	public boolean shearPending;
	public boolean blurMode;
	public boolean effectActive;
	public float effectProgress;
	public boolean endReached;
	public Bitmap snapshot;
	public af effectShape;
	public float imageX;
	public float imageY;
	public af textClip;
	public af maskShape;
	public boolean nextPending;
	protected SoundPlayer soundPlayer;
	public boolean previewMode;
	protected boolean loaded;
	public boolean applyColorToAll;
	protected boolean invalidatePending;
	protected boolean drawPending;
	/**
	 * 播放状态监听器
	 */
	private Listener listener;
	public int animationType;
	private boolean attached;
	private f_2 savedForeground;
	private f_2 savedBackground;
	private String soundPath;
	private float zoom;
	private int pageIndex;
	private ad viewBounds;
	private String[] soundNames;
	private int offsetLeft;
	private int offsetTop;
	private int contentWidth;
	private int contentHeight;
	private int canvasWidth;
	private int canvasHeight;
	private PageView pageView;
	private int pageCount;
	private boolean disposed;
	private int stepCount;
	private boolean keepHistory;
	private Object graphicsStyle;
	private transient boolean allFinished;
	/**
	 * Settings of the slide being shown. showSlide replaces them for each slide, drawFrame stops
	 * the show when they are null, and updateFrameDelay reads their speed and duration.
	 */
	private SlideSettings slideSettings;
	private boolean slideChanged;
	private ElementView[] elementViews;
	private int stepIndex;
	/**
	 * Read by drawFrame and playSound. In play mode 0, drawFrame prepares the frame driver, fires
	 * model events and marks the slide viewed. In play mode 1, playSound never loops.
	 */
	private int playMode;
	// 动画页的模型
	/** The model. */
	private PageModel pageModel;
	private boolean layoutDone;
	/**
	 * Supplies the progress clock that drawBlurredImage uses to size its blur copy.
	 */
	private TransitionEffect effect;
	private int currentLevel;
	private e frontImage;
	private Canvas2 frontCanvas;
	private e currentImage;
	private Canvas2 currentCanvas;
	private e nextImage;
	private Canvas2 nextCanvas;
	private e spareImage;
	private com.android.a.a.p graphics;
	private int[][] shapeSteps;
	private Vector<ShapeAnimation> shapes;
	private boolean repeatPending;
	private boolean rewinding;
	private AnimationTimeline timeline;
	private int[] stepOrder;
	private boolean stepping;
	private int stepDelay;
	private af previousClip;
	private f_2 highlightColor;
	public f_2 foregroundColor;
	private Vector<Integer> pendingSteps;
	private Hashtable<Integer, Integer> stepLevels;
	private Hashtable<Integer, ad> shapeBounds;
	private double[] timings;
	private boolean timingsReady;
	private Hashtable<Integer, int[][]> stepSnapshots;
	private int[] snapshotIndexes;
	/**
	 * Snapshots of animData by build step. When keepHistory is set, restoreState copies the entry
	 * one before the new step index back into animData.
	 */
	private Hashtable<Integer, int[][]> animDataHistory;
	private Hashtable<Integer, int[][]> elementDataHistory;
	private Hashtable<Integer, int[]> stepRanges;
	private boolean shapesDrawn;
	public boolean textChanged;
	private ModelElement modelElement;
	private int[] clickSteps;
	private boolean clickPending;
	private Hashtable<Integer, Integer> clickMap;
	private Vector<FrameSlot> frameSlots;
	private ad oldBounds;
	private ad newBounds;
	private af transitionShape;
	private int slideIndex;
	private com.android.a.a.d.n textOffset;
	private ElementView[] savedElementViews;
	private int[] elementOrder;
	private af[] elementShapes;
	// 动画数据
	private int[][] elementData;
	/**
	 * Per object, null until the object takes part in an effect or holds a playable embedded
	 * object; then 20 ints plus 10 per paragraph. Columns 0, 10 and 20 + 10k hold the codes that
	 * isShapePlayable and isShapeEnabled test. In columns 3-5, 13-15 and each block's 23-25, the
	 * last value is copied onto the middle one when a step ends and the first value is below 2.
	 */
	private int[][] animData;
	private boolean running;
	private int elapsed;
	private int transitionType;
	/**
	 * Milliseconds chosen by updateFrameDelay. It is 2000 unless the slide's duration or speed
	 * picks another value.
	 */
	private int frameDelay;
	private Hashtable<Integer, Integer> stepTimes;
	private int firstStep;
	private int lastStep;
	private Hashtable<Integer, int[]> stepParams;
	private MediaClip mediaBefore;
	private MediaClip mediaAfter;
	private HyperlinkInfo hyperlink;
	private int hyperlinkIndex;
	public boolean translating;
	private boolean closing;
	private boolean fullScreen;
	private boolean landscape;
	private PlaybackControl playbackControl;
	private boolean penMode;
	private boolean eraserMode;
	private int penColor;
	private float[] penWidths;
	private af[] penStrokes;
	private float[] offsetsX;
	private float[] offsetsY;
	private float[] scales;
	private float[] angles;
	private int animationCount;
	private boolean loopPlayback;
	private int touchX;
	private int touchY;
	private ad dirtyBounds;
	private com.android.a.a.d.a pageTransform;
	private Vector<DocumentItem> documentItems;
	private Vector<TextObject> textObjects;
	private Vector<InlineItem> inlineItems;
	private boolean hasMedia;
	private int[][] mediaRanges;
	private Vector<int[]> mediaQueue;
	private boolean mediaPlaying;
	private boolean mediaPaused;
	private boolean mediaStopped;
	private Hashtable<Integer, Integer> mediaSteps;
	private boolean actionPending;
	private int actionType;
	private int actionTarget;
	private Hashtable<Integer, Integer> actionMap;
	private boolean endEventPending;
	private Hashtable<Integer, Integer> entranceSteps;
	private Hashtable<Integer, Integer> exitSteps;
	private Hashtable<Integer, Integer> appliedKeys;
	private boolean entrancePending;
	private boolean exitPending;
	private int delayCounter;
	public boolean redrawNeeded;
	private int pageOffset;
	private boolean pageFlipped;
	private RenderEngine renderEngine;
	private int renderMode;
	private boolean renderReady;
	private Paint blendPaint;
	private PorterDuffXfermode xfermode;
	private Dialog dialog;
	private e lastCurrentImage;
	private e lastNextImage;
	public f_2 backgroundColor;
	public String effectName;
	public float effectScale;
	public int effectIndex;
	public boolean effectRunning;
	/**
	 * 活动层级
	 */
	public int activeLevel;
	public int lastLevel;
	public Matrix imageMatrix;
	public float rotation;
	public float shearX;
	public float shearY;
	public double translateX;
	public double translateY;
	public float pivotX;
	public float pivotY;
	public double shearOffsetX;
	public double shearOffsetY;
	public boolean rotatePending;
	public boolean scalePending;
	public int markStart = -1;
	public int markEnd = -1;
	private int lastPageIndex = -1;
	private double scaleRatioX = 1.0;
	private double scaleRatioY = 1.0;
	/**
	 * Frame counter within the current build step. It is -1 after the show ends and 0 after
	 * loadFrame or showSlide. renderFrame advances it by one per frame and clamps it to maxFrame -
	 * 1 at the end.
	 */
	private int currentStep = -1;
	private boolean firstFrame = true;
	private boolean layoutPending = false;
	private String[] statusTexts = new String[4];
	private int pendingIndex = -1;
	private int hoverIndex = -1;
	// 是否等待重置
	protected boolean isPendingReset = false;
	public int targetIndex = -1;
	private int touchIndex = -1;
	private int scrollX = 0;
	private int scrollY = 0;
	private boolean blurApplied = false;
	private int penSize = 18;
	private int clickX = -1;
	private int clickY = -1;
	public final com.android.a.a.d.n origin = new com.android.a.a.d.n.a();
	public p bounds = new p.b(0.0F, 0.0F, 0.0F, 0.0F);
	public com.android.a.a.d.a viewTransform = new com.android.a.a.d.a();
	private Map<Integer, e> imageCache = new Hashtable<>();
	private PGPlayActivity activity;

	// Fields ShapeAnimation sets and reads while it applies a frame.
	public boolean alphaApplied;
	public int currentFrame;
	public String fontName;
	public int fontStyle;
	public float fontSize;
	public f_2 fontColor;
	public boolean holdLastFrame;
	public int loopCount;
	public int repeatOption;
	public boolean maskActive;
	public int pathFrame;

	/**
	 * Leaves the player unset: initPage does not run, so the view, the buffers and the
	 * current-instance slots stay empty.
	 */
	public AnimaticPlayer() {}

	/**
	 * pageIndex is handed to initPage as its mode, so 0 sets up the normal show with an Overlay.
	 * The activity is stored first because the end tips and hyperlink launches take their context
	 * from it. They fall back to MainTool's context when it is null.
	 */
	public AnimaticPlayer(PGPlayActivity activity, PageModel pageModel, int pageIndex, int width, int height) {
		this.activity = activity;
		this.initPage(pageModel, pageIndex, width, height);
	}

	/**
	 * Same as the activity constructor but without an activity, sized to the application's view
	 * width and height. runAction uses it to open another presentation's show.
	 */
	public AnimaticPlayer(PageModel pageModel, int pageIndex) {
		this.initPage(pageModel, pageIndex, MainApp.getInstance().getViewWidth(), MainApp.getInstance().getIHeight());
	}

	public static Hashtable<Integer, af[]> getShapeCache() {
		return shapeCache;
	}

	/**
	 * Prefers the static slot. After setLocal(true) has cleared that slot, the thread-local player
	 * is returned.
	 */
	public static AnimaticPlayer getInstance() {
		return currentInstance != null ? currentInstance : threadInstance.get();
	}

	/**
	 * A positive slide duration wins. Otherwise speeds below 3 give 1000 ms, speed 3 gives 2000
	 * and speed 4 gives 3000. Any other speed returns early and keeps the 2000 stored on entry;
	 * for example, speed 5 with duration 0 yields 2000.
	 */
	private void updateFrameDelay() {
		int delay = 2000;
		this.frameDelay = 2000;
		int speed = this.slideSettings.getSpeed();
		if (this.slideSettings.getDuration() > 0) {
			delay = this.slideSettings.getDuration();
		} else if (speed < 3) {
			delay = 1000;
		} else if (speed == 3) {
			delay = 2000;
		} else if (speed == 4) {
			delay = 3000;
		} else {
			return;
		}
		this.frameDelay = delay;
	}

	private void prepareFrame() {}

	/**
	 * Steps one build step back. With keepHistory, the animData and elementData snapshots stored
	 * under the new stepIndex - 1 are deep-copied, so later edits to the live rows do not change
	 * the history. The copies replace the live tables only when the live animData is no longer
	 * than the snapshot. Both history tables must hold rows of matching length under a key,
	 * because the loop indexes savedElements with the bounds of savedAnim.
	 */
	private void restoreState() {
		this.stepIndex--;
		if (this.keepHistory && this.animDataHistory != null) {
			int[][] savedAnim = this.animDataHistory.get(this.stepIndex - 1);
			int[][] savedElements = this.elementDataHistory.get(this.stepIndex - 1);
			if (savedAnim != null) {
				int len = savedAnim.length;
				int[][] animCopy = new int[len][];
				int[][] elementCopy = new int[len][];
				for (int i = 0; i < len; i++) {
					if (savedAnim[i] != null) {
						int n = savedAnim[i].length;
						animCopy[i] = new int[n];
						System.arraycopy(savedAnim[i], 0, animCopy[i], 0, n);
					}
					if (savedElements[i] != null) {
						int n = savedElements[i].length;
						elementCopy[i] = new int[n];
						System.arraycopy(savedElements[i], 0, elementCopy[i], 0, n);
					}
				}
				if (this.animData.length <= animCopy.length) {
					this.animData = animCopy;
					this.elementData = elementCopy;
				}
			}
			this.timeline.setAnimData(this.animData);
			this.timeline.setElementData(this.elementData);
		}
		// Step snapshots are dropped when lastStep is below 1073741823, and the click marks are
		// cleared. Only then does rebuildFrameState(true) recompute the redraw ranges and repaint.
		if (this.lastStep < 1073741823) {
			this.stepSnapshots = null;
			this.snapshotIndexes = null;
		}
		if (this.clickMap != null) {
			this.clickMap.clear();
		}
		this.rebuildFrameState(true);
	}

	/**
	 * Replays the final state of layers 0 through lastLayer inclusive (lastLayer + 1 layers) on
	 * the canvas, so each later layer starts from the geometry the earlier ones leave. Translation
	 * and the per-layer state are cleared first, and a missing clip is replaced with clipBounds.
	 */
	private Canvas2 drawLayers(Canvas2 canvas, int[] layerIds, int step, int lastLayer) {
		if (layerIds != null) {
			this.translateX = 0.0;
			this.translateY = 0.0;
			this.clearState();
			if (canvas.getClip() == null) {
				canvas.setClip(this.clipBounds);
			}
			// activeLevel is taken from currentLevel for this pass; applyTransform sets it back to
			// -1 afterwards.
			this.activeLevel = this.currentLevel;
			// layerIds[0..1] hold header values; shape indexes start at position 2
			for (int i = 0; i <= lastLayer; i++) {
				canvas = shapes.get(layerIds[i + 2]).applyLastFrame(canvas, this);
			}
		}
		this.applyTransform(canvas);
		return canvas;
	}

	/**
	 * Advances the layers listed in args (count at args[1], shape indexes from args[2]) to frame
	 * step. A layer that has started and is more than one step from its end step draws that frame.
	 * A layer at or past endStep - 1 draws its last frame, and a layer not yet started draws
	 * nothing. For start 0 and endStep 10, steps 0 to 8 draw frames and step 9 onward draws the
	 * last frame. shapesDrawn reports whether any layer drew.
	 */
	private Canvas2 drawLayersWithState(Canvas2 canvas, int[] args, int step, int index, int effectType, int subIndex) {
		if (args != null) {
			int group = 0;
			this.shapesDrawn = false;
			this.allFinished = true;
			int count = args[1];
			this.translateX = 0.0;
			this.translateY = 0.0;
			this.clearState();
			this.activeLevel = this.currentLevel;
			if (canvas.getClip() == null) {
				canvas.setClip(this.clipBounds);
			}
			Canvas2 target = canvas;
			boolean complete = true;
			for (int i = 0; i < count; i++) {
				ShapeAnimation layer = shapes.get(args[i + 2]);
				int end = layer.getEndStep();
				if (step >= layer.getStartFrame() && step < end - 1) {
					this.shapesDrawn = true;
					this.allFinished = false;
					target = layer.applyFrame(target, step, this);
				} else if (step >= --end) {
					this.shapesDrawn = true;
					target = layer.applyLastFrame(target, this);
				} else {
					this.allFinished = false;
				}
				// complete is overwritten by every layer, so after the loop it reflects only the
				// last listed layer.
				complete = layer.isFinished();
			}
			// Once the layers have ended, the block the effect touched is settled on its end
			// value. This happens once per key in appliedKeys, so frames repeated after the end do
			// not redo it. Type 0 settles the shape block (columns 3-5), the second block (13-15)
			// and every paragraph block. Type 1 settles only the second block, and type 2 only
			// paragraph subIndex.
			if (count > 0 && (this.allFinished || complete)) {
				int[] data = this.animData[index];
				if (data != null) {
					// Settle each finished part on its end value, once per key
					if (effectType == 0) {
						if (this.appliedKeys.get(index) == null) {
							if (data[3] < 2) {
								data[4] = data[5];
							}
							if (data[13] < 2) {
								data[14] = data[15];
							}
							int n = data.length;
							// Paragraph blocks follow the first 20 ints, 10 ints each. A 40-int
							// row holds 2 blocks, at 20 and at 30. Rows of 20 ints or fewer have
							// none.
							int groups = n > 20 ? n / 10 - 2 : 0;
							for (; group < groups; group++) {
								int base = group * 10;
								if (data[base + 23] < 2) {
									data[base + 24] = data[base + 25];
								}
							}
							this.appliedKeys.put(index, index);
						}
					} else if (effectType == 1) {
						// The key (1 << 24) + index keeps type-1 settlements apart from the plain
						// index used by type 0; index 5 gives 16777221.
						int key = (effectType << 24) + index;
						if (this.appliedKeys.get(key) == null) {
							if (data[13] < 2) {
								data[14] = data[15];
							}
							this.appliedKeys.put(key, index);
						}
					} else if (effectType == 2) {
						// Paragraph settlements put the paragraph in bits 16 and up. Type 2, index
						// 3 and subIndex 2 give 33554432 + 131072 + 3 = 33685507.
						int key = (effectType << 24) + index + (subIndex << 16);
						if (this.appliedKeys.get(key) == null) {
							int base = subIndex * 10;
							if (data[base + 23] < 2) {
								data[base + 24] = data[base + 25];
							}
							this.appliedKeys.put(key, index);
						}
					}
				}
			}
			canvas = target;
		}
		this.applyTransform(canvas);
		return canvas;
	}

	/**
	 * Plays the slide sound. An index past the built-in list selects a custom sound from the page
	 * model, offset by the built-in count; with 20 built-ins, index 22 takes customSounds[2]. If
	 * the custom list is too short, the index falls back to the last built-in. Indexes 2 to 19
	 * play built-in sounds. Other indexes need a name, tried first as a file path, then as a path
	 * the model resolves, then as a class resource. Looping is used only when requested and
	 * playMode is not 1.
	 */
	private void playSound(int index, String name, boolean loop) {
		String[] customSounds = this.pageModel.getCustomSounds();
		if (customSounds != null && index >= SoundPlayer.builtinSounds.length) {
			if (customSounds.length > index - SoundPlayer.builtinSounds.length) {
				name = customSounds[index - SoundPlayer.builtinSounds.length];
			} else {
				index = SoundPlayer.builtinSounds.length - 1;
			}
		}
		// Created lazily and then reused, so each call stops the previous sound before starting
		// the next.
		if (this.soundPlayer == null) {
			this.soundPlayer = new SoundPlayer();
		}
		if (index > 1 && index < 20) {
			if (this.soundPlayer != null) {
				this.soundPlayer.stop();
			}
			this.soundPlayer.setBuiltinSound(index);
		} else {
			// drawFrame passes no name. There, a non-built-in index such as 0 or 1 plays nothing
			// unless a custom sound supplied the name.
			if (name == null) {
				return;
			}
			String path = name;
			if (!new File(path).exists()) {
				path = this.pageModel.resolvePath(name);
			}
			try {
				if (this.soundPlayer != null) {
					this.soundPlayer.stop();
				}
				this.soundPlayer.setPath(path);
				URL url = this.getClass().getResource(path);
				this.soundPlayer.setUrl(url);
			} catch (Exception e) {
				this.soundPlayer = null;
				return;
			}
		}
		if (loop && this.playMode != 1) {
			this.soundPlayer.loop();
		} else {
			this.soundPlayer.play();
		}
	}

	private void configureFrame(int index, boolean flag, int id, boolean direction) {}

	/**
	 * Applies the transform collected by the last layer pass. Translation is applied on every call
	 * while translating is set. Rotation, scale and shear are one-shot flags, cleared as they are
	 * used. Scaling is done about the pivot: move to the pivot, scale, move back. Shear moves to
	 * the pivot, shears, then moves by shearOffsetX and shearOffsetY.
	 */
	private void applyTransform(com.android.a.a.p graphics) {
		if (this.translating) {
			graphics.translate(this.translateX, this.translateY);
		}
		if (this.rotatePending) {
			this.rotatePending = false;
			graphics.rotate(this.rotation, this.pivotX, this.pivotY);
		}
		if (this.scalePending) {
			this.scalePending = false;
			graphics.translate(this.pivotX, this.pivotY);
			graphics.scale(this.scaleX, this.scaleY);
			graphics.translate(-this.pivotX, -this.pivotY);
		}
		if (this.shearPending) {
			this.shearPending = false;
			graphics.translate(this.pivotX, this.pivotY);
			graphics.shear(this.shearX, this.shearY);
			graphics.translate(this.shearOffsetX, this.shearOffsetY);
		}
		// Clearing the levels means the next layer pass starts with no active level.
		this.lastLevel = -1;
		this.activeLevel = -1;
	}

	/**
	 * Paints element view i with the colours and offsets from row i. The transform and clip are
	 * saved on entry and restored at the end, so the text clip and the scaling do not reach later
	 * drawing.
	 */
	private void drawBlock(com.android.a.a.p graphics, int i, int color) {
		com.android.a.a.d.a transform = graphics.getTransform();
		af clip = graphics.getClip();
		if (this.textClip != null) {
			graphics.setClip(this.textClip);
		}
		// 721 marks no colour, so the fields keep whatever colours an earlier call left.
		if (color != 721) {
			f_2 idColor = new f_2(color, true);
			// With applyColorToAll, both colours take the new value. Otherwise only the colours
			// whose row column (1 for foreground, 3 for background) is 1 change.
			if (this.applyColorToAll) {
				this.foregroundColor = idColor;
				this.backgroundColor = idColor;
			} else {
				if (this.elementData[i][1] == 1) {
					this.foregroundColor = idColor;
				}
				if (this.elementData[i][3] == 1) {
					this.backgroundColor = idColor;
				}
			}
		}
		if (this.foregroundColor != null) {
			this.elementViews[i].setForeground(this.foregroundColor);
		}
		if (this.backgroundColor != null) {
			this.elementViews[i].setBackground(this.backgroundColor);
		}
		// Only elements with animation data are painted. The text offset comes from columns 6 and
		// 7 and is reset to 0,0 afterwards for the next element.
		if (this.animData[i] != null) {
			this.textOffset.setLocation(this.elementData[i][6], this.elementData[i][7]);
			// Packed as offset * 10000 + scale, both in hundredths
			int packedX = this.elementData[i - 1 < 0 ? 0 : i - 1][8];
			int packedY = this.elementData[i - 1 < 0 ? 0 : i - 1][9];
			// For packedX 1250150: 1250150 / 10000 = 125, so the shift is 1.25, and 1250150 %
			// 10000 = 150, so the scale is 1.5. Scaling happens about the shift point, and the
			// text offset is divided by the scale so it lands where it would unscaled.
			if (packedX != 0 && packedY != 0) {
				double shiftX = ((double) (packedX / 10000)) / 100.0;
				double shiftY = ((double) (packedY / 10000)) / 100.0;
				graphics.translate(shiftX, shiftY);
				double sx = ((double) (packedX % 10000)) / 100.0;
				double sy = ((double) (packedY % 10000)) / 100.0;
				graphics.scale(sx, sy);
				graphics.translate(-shiftX, -shiftY);
				this.textOffset.setLocation((double) this.elementData[i][6] / sx, (double) this.elementData[i][7] / sy);
			}
			this.elementViews[i].paint(graphics, this.scaleRatioX, this.scaleRatioY, this.textOffset, false,
				 false, this.elementData[i][15], 0);
			this.textOffset.setLocation(0.0, 0.0);
		}
		graphics.setTransform(transform);
		graphics.setClip(clip);
	}

	/**
	 * Draws an image either blurred (blurMode) or through imageMatrix. In blur mode the effect
	 * clock's progress, capped at 1, sets the size of a shrunken copy: progress at or below 0 uses
	 * 1%, otherwise progress / 8. At progress 0.5, an 800 by 600 image becomes 51 by 38, is
	 * blurred with radius 5 and is stretched back to 800 by 600. The lower the progress, the
	 * smaller the copy and the blurrier the result.
	 */
	private void drawBlurredImage(com.android.a.a.p g, e image) {
        if (this.blurMode) {
            float f = this.effect.clock.getProgress();
            if (f > 1.0F) {
                f = 1.0F;
            }
            if (f <= 0.0F) {
                f = 0.01f;
            } else {
                f /= 8.0F;
            }
            int w = image.getWidth();
            int h = image.getHeight();
            // Blur a downscaled copy; it is drawn back at the full size
            Bitmap srcBitmap = Bitmap.createScaledBitmap(image.getBitmap(), ((int) (((float) w) * f)) + 1, ((int) (((float) h) * f)) + 1, false);
            // A RenderScript context is created and destroyed on every blurred draw. The blur
            // writes its result back into the shrunken bitmap.
            RenderScript rs = RenderScript.create(this.view.getContext());
            Allocation input = Allocation.createFromBitmap(rs, srcBitmap);
            Allocation output = Allocation.createTyped(rs, input.getType());
            ScriptIntrinsicBlur script = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
            script.setInput(input);
            script.setRadius(5.0f);
            script.forEach(output);
            output.copyTo(srcBitmap);
            rs.destroy();
            if (g instanceof Canvas2) {
                ((Canvas2) g).drawBitmap(srcBitmap, 0, 0, w, h, ((Canvas2) g).getAndroidPaint());
            } else if (g instanceof Canvas2) {
                ((Canvas2) g).drawBitmap(srcBitmap, 0, 0, w, h, ((Canvas2) g).getAndroidPaint());
            } else {
                // Graphics that are not Canvas2 get the blurred bitmap wrapped as an image and
                // drawn at imageX, imageY at its shrunken size.
                g.drawImage(new e(srcBitmap, srcBitmap.getWidth(), srcBitmap.getHeight(), 2), null, (int) this.imageX, (int) this.imageY);
            }
        } else {
            // Without blur, the canvas matrix is saved, imageMatrix is concatenated for the draw,
            // and the saved matrix is put back so the extra transform does not leak.
            Matrix gm = null;
            if (this.imageMatrix != null) {
                if (g instanceof Canvas2) {
                    gm = ((Canvas2) g).getCanvas().getMatrix();
                    ((Canvas2) g).getCanvas().concat(this.imageMatrix);
                } else if (g instanceof Canvas2) {
                    gm = ((Canvas2) g).getAndroidCanvas().getMatrix();
                    ((Canvas2) g).getAndroidCanvas().concat(this.imageMatrix);
                }
            }
            g.drawImage(image, 0, 0, null);
            if (gm != null) {
                Canvas canvas;
                if (g instanceof Canvas2) {
                    canvas = ((Canvas2) g).getCanvas();
                } else {
                    if (!(g instanceof Canvas2)) {
                        return;
                    }
                    canvas = ((Canvas2) g).getAndroidCanvas();
                }
                canvas.setMatrix(gm);
            }
        }
    }

	private void drawFrame(com.android.a.a.p g, e image, int step) {
		this.drawFrame(g, image, step, false);
	}

	/**
	 * Starts showing page step after a slide change. It releases any leftover renderer2 context
	 * and stops the show when no slide settings exist; a null image ends the show instead.
	 * Otherwise, in play mode 0, it fires model events 302 and, when an end event is pending, 301.
	 * It then plays the slide sound, reports the step to the listener, picks the transition and
	 * starts it. flag true, a repeat of the same page from gotoPage, skips preparing the frame
	 * driver.
	 */
	private void drawFrame(com.android.a.a.p g, e image, int step, boolean flag) {
        this.lastCurrentImage = this.currentImage;
        this.lastNextImage = this.nextImage;
        this.releaseRenderer();
        this.drawPending = false;
        if (this.slideSettings == null) {
            this.stop();
            return;
        }
        if (this.invalidatePending) {
            this.view.invalidate();
            this.invalidatePending = false;
        }
        if (this.playMode == 0 && !flag && this.renderer != null) {
            ((FrameRenderer) this.renderer).prepare(this.view);
        }
        // A null image ends the show: the step becomes -1, the current canvas is cleared, the
        // sound stops, playback resets and the view draws its state 2.
        if (image == null) {
            this.endEventPending = false;
            this.finishPlayback();
            this.currentStep = -1;
            if (this.currentCanvas != null) {
                this.currentCanvas.clearRect(0, 0, this.canvasWidth, this.canvasHeight);
            }
            if (this.soundPlayer != null) {
                this.soundPlayer.stop();
            }
            this.running = false;
            this.resetPlayback();
            this.stepIndex = 0;
            this.view.drawState(2, this.view.getGraphics());
            return;
        }
        e workingImage = this.currentImage;
        if (this.playMode == 0 && this.pageModel.hasModelListeners()) {
            this.pageModel.fireEvent(new ModelEvent(this.pageModel, 302));
            if (this.endEventPending) {
                this.pageModel.fireEvent(new ModelEvent(this.pageModel, 301));
            }
            this.endEventPending = false;
        }
        if (this.playMode == 0 && this.view.previewing) {
            ((EditableSlideSettings) this.slideSettings).setViewed(true);
        }
        int soundIndex = this.slideSettings.getSoundIndex();
        boolean loopSound = this.slideSettings.isSoundLooping();
        // Sound indexes of 20 and above are not played here.
        if (soundIndex < 20) {
            this.playSound(soundIndex, null, loopSound);
        }
        this.currentStep = step;
        if (this.listener != null) {
            this.listener.onStep(this.currentStep);
        }
        // TransitionTable.entries holds three ints per transition. A table of 180 entries gives 60
        // types, and any type above 59 is clamped to 59.
        int typeCount = TransitionTable.entries.length / 3;
        int type = this.transitionType;
        int lastType = typeCount - 1;
        if (type > lastType) {
            this.transitionType = lastType;
        }
        // 58 picks a random transition, skipping 20 and 21
        if (this.transitionType == 58) {
            // Math.random() * 57 truncates to 0..56, and a draw of 20 or 21 becomes 7.
            this.transitionType = (int) (Math.random() * 57.0);
            if (this.transitionType == 20 || this.transitionType == 21) {
                this.transitionType = 7;
            }
        }
        this.startTransition();
    }


    private static Hashtable<Integer, af[]> animFontTable;
    // 裁剪矩形数组
    private static ad[] clipRects;
    public af clipShape;
    public int activeSlide;
    /**
     * Runs from 0,0 to the canvas size and is set by setSize. It serves as the fallback clip
     * whenever a canvas has none.
     */
    private ad clipBounds;
    private transient boolean finished2;
    // 动画数组
    private SolidObject[] animations;
    private int mode;
    private Overlay animationRunner;
    /** The player view. */
    private Animator2 playerView;
    /**
     * Frame driver. In mode 0, initPage makes it a ViewAnimDriver unless drawBorders is set; in
     * other modes it comes from AnimDriverFactory. Other code casts it to FrameRenderer,
     * SlideAnimDriver or AnimDriverImpl as needed.
     */
    private AnimDriver renderer;
    private com.android.a.a.e.e bitmapBufferD;
    private boolean finished3;
    private int[] indexList;
    private boolean hasClip;
    private Hashtable<Integer, ad> boundsCache;
    /**
     * Four doubles per object, filled by showSlide: [0] is the rotation in radians; [1] is the
     * text rotation, which is the rotation plus a quarter, half or three-quarter turn; [2] and [3]
     * are the object's centre at the current scale.
     */
    private double[] rotationAngles;
    private boolean isClipped;
    private af innerClip;
    private com.android.a.a.d.a cachedTransform;
    private com.android.a.a.d.n baseMatrix;
    // 动画播放器区域的大小
    /**
     * 画布布局
     */
    private ad clipRegion;
    public boolean dirty;
    private boolean drawBorders;
    private com.android.a.a.d.a savedTransform;
    private boolean inPlay;
    /**
     * For each layer of a word-by-word build, a [first, last] word index range. drawShapeAt skips
     * null rows.
     */
    private int[][] keyframes;
    /**
     * Filled by renderFrame with [first word, last word, item] triples for words that no running
     * item covers; drawShapeAt paints these at rest.
     */
    private Vector<int[]> keyframeRanges;
    private boolean hasNext;
    private boolean isAnimating;
    public f_2 canvas2;
    public String animationName;
    public float frameRate;
    // 低三位作为标志传给 getAnimationAttr
    public int index;
    public Matrix matrix;
    public float progress;
    /**
     * 缩放比例
     */
    public double scaleX = 1.0;
    public double scaleY = 1.0;
    /**
     * Set while a frame paints words one by one. renderFrame then keeps the whole inner clip
     * instead of a computed dirty area.
     */
    boolean hasPending = false;

    /**
     * Paints paragraph x of element j in one of three ways: as a whole paragraph (shape null),
     * word by word in one pass (word step 0 with a frame rate set), or as a staggered build (word
     * step above 0). scrollX carries the step's layer list (count at [1], shape indexes from [2]),
     * and scrollY carries a colour, with 721 meaning none. The canvas transform is restored on
     * every exit, and this.canvas2 is cleared so no colour carries over to the next call.
     */
    private void drawShapeAt(Canvas2 canvas2, int j, int x, ShapeAnimation shape, int[] scrollX, int scrollY) {
        com.android.a.a.d.a transform = canvas2.getTransform();
        // Paragraph x's block starts at 20 + 10x. For x = 2 that is 40, and the position written
        // by layoutParagraphs is read from columns 48 and 49.
        int paraOffset = 10 * x;
        int index = paraOffset + 20;

        int posX = this.animData[j][index + 8];
        int posY = this.animData[j][index + 9];
        // 判断是否需要移动画布
        if (this.elementData[j][6] != 0 || this.elementData[j][7] != 0) {
            canvas2.translate((double) this.elementData[j][6], (double) this.elementData[j][7]);
        }
        // Zoom from columns 8 and 9 is skipped only when the layer has both target type 2 and
        // cached type 2.
        if ((shape == null || shape.getTargetType() != 2 || shape.getCachedType() != 2) && this.animData[j] != null) {
            // 拿到缩放比率的扩展因子：高位为缩放中心，低四位为缩放百分比
            int scaleKeyX = this.elementData[j][8];
            int scaleKeyY = this.elementData[j][9];
            if (scaleKeyX != 0 && scaleKeyY != 0) {
                double originX = (double) (scaleKeyX / 10000) / 100.0D;
                double originY = (double) (scaleKeyY / 10000) / 100.0D;
                canvas2.translate(originX, originY);
                double factorX = (double) (scaleKeyX % 10000) / 100.0D;
                double factorY = (double) (scaleKeyY % 10000) / 100.0D;
                canvas2.scale(factorX, factorY);
                canvas2.translate(-originX, -originY);
            }
        }
        // A real colour is set at most once per call. The null reset on exit lets the next call
        // start without one.
        if (scrollY != 721) {
            if (this.canvas2 == null) {
                this.canvas2 = new f_2(scrollY, true);
            }
        }
        // Without an effect, the paragraph is painted whole at its laid-out position. A rotated
        // text frame is rotated about its centre before painting and rotated back afterwards.
        if (shape == null) {
            // 如果形状区域不为空则把这个区域裁剪到画布当中
            if (this.clipShape != null) {
                canvas2.clip(this.clipShape);
            }
            // 拿到动画的属性集合
            AttributeSet2 paramAttributeSet = TextAnimUtilities.getAnimationAttr(
                    this.animations[j],
                    this.canvas2,
                    (this.index & 1) != 0 ? 1 : 0,
                    (this.index & 2) != 0 ? 1 : 0,
                    (this.index & 4) != 0 ? 1 : 0,
                    this.animationName,
                    this.frameRate);
            // 判断是否需要旋转
            boolean bool = this.rotationAngles[4 * j + 1] != 0.0D && this.elementData[j][2] == 1;
            if (bool) {
                canvas2.rotate(this.rotationAngles[4 * j + 1], this.rotationAngles[4 * j + 2], this.rotationAngles[4 * j + 3]);
            }

            // 对段落进行绘制
            TextAnimUtilities.paintParagraphView(this.animations[j], x, canvas2, (float) posX, (float) posY, (float) this.scaleX,
                    paramAttributeSet, this.drawBorders);
            if (bool) {
                double num = -this.rotationAngles[4 * j + 1];
                double pivotX = this.rotationAngles[4 * j + 2];
                canvas2.rotate(num, pivotX, this.rotationAngles[4 * j + 3]);
            }
            this.canvas2 = null;
            canvas2.setTransform(transform);
            return;
        }
        // With an effect, the layer's word step picks the mode: 0 moves all words together, and a
        // value above 0 staggers them.
        WordInfo[] wordinfos = shape.getWordInfos();
        int wordstep = shape.getWordStep();
        if (wordstep == 0) {
            // Skipped when the block's column 3 is 3 while finished2 is set, or when its column 7
            // is 1.
            if ((this.animData[j][index + 3] != 3 || !this.finished2) && this.animData[j][index + 7] != 1) {
                // 如果形状区域不为空则把这个区域裁剪到画布当中
                if (this.clipShape != null) {
                    canvas2.clip(this.clipShape);
                }
                // 如果画布当中裁剪区域为空则使用播放器的区域
                if (canvas2.getClip() == null) {
                    canvas2.setClip(this.clipRegion);
                }
                AttributeSet2 paramAttributeSet = TextAnimUtilities.getAnimationAttr(
                        this.animations[j],
                        this.canvas2,
                        (this.index & 1) != 0 ? 1 : 0,
                        (this.index & 2) != 0 ? 1 : 0,
                        (this.index & 4) != 0 ? 1 : 0,
                        this.animationName,
                        this.frameRate);
                boolean bool = this.rotationAngles[4 * j + 1] != 0.0D && this.elementData[j][2] == 1;
                if (bool) {
                    canvas2.rotate(this.rotationAngles[4 * j + 1], this.rotationAngles[4 * j + 2], this.rotationAngles[4 * j + 3]);
                }
                // A frame rate other than -1 means a layer asked for per-word painting; clearState
                // resets it to -1 before each pass.
                if (this.frameRate != -1.0F) {
                    this.hasPending = true;
                    // 本形状没有单词信息时取同组中第一个有单词信息的形状
                    WordInfo[] words = wordinfos;
                    ShapeAnimation source = shape;
                    // The word layout may live on another layer of the group. The first layer from
                    // position 1 on that has word info is used.
                    if (wordinfos == null) {
                        int count = scrollX[1];

                        for (int k = 1; k < count; ++k) {
                            ShapeAnimation candidate = this.shapes.get(scrollX[k + 2]);
                            WordInfo[] candidateWords = candidate.getWordInfos();
                            if (candidateWords != null) {
                                source = candidate;
                                words = candidateWords;
                                break;
                            }
                        }
                    }

                    int end = words != null ? words.length : 0;
                    Hashtable paraData = source.getParaDataMap();
                    int start;
                    int[] range;
                    // If the source's map holds a [start, end) word range for paragraph x, only
                    // those words are painted; without an entry, all words are painted.
                    if (paraData != null && (range = (int[]) paraData.get(Integer.valueOf(x))) != null) {
                        start = range[0];
                        end = range[1];
                    } else {
                        start = 0;
                    }

                    // Word positions are frame-based: the step is capped at visibleEnd - 1 and
                    // taken relative to the start frame. With visibleEnd 30, currentStep 45 and
                    // start frame 10, the words are placed at frame 19.
                    int visibleEnd = source.getVisibleEnd();
                    int step;
                    if (this.currentStep < visibleEnd) {
                        step = this.currentStep;
                    } else {
                        step = visibleEnd - 1;
                    }

                    for (int w = start; w < end; w++) {
                        TextAnimUtilities.paintWord(
                                words[w],
                                this.animations[j],
                                x,
                                canvas2,
                                words[w].getCurrentPosX(step - source.getStartFrame()),
                                words[w].getCurrentPosY(step - source.getStartFrame()),
                                (float) this.scaleX,
                                paramAttributeSet);
                    }
                } else {
                    TextAnimUtilities.paintParagraphView(this.animations[j], x, canvas2,
                            (float) this.animData[j][paraOffset + 28],
                            this.animData[j][paraOffset + 29],
                            (float) this.scaleX,
                            paramAttributeSet,
                            this.drawBorders);
                }

                if (bool) {
                    double num = -this.rotationAngles[4 * j + 1];
                    double pivotX = this.rotationAngles[4 * j + 2];
                    canvas2.rotate(num, pivotX, this.rotationAngles[4 * j + 3]);
                }
            }
        } else if (wordstep > 0) {
            // nothingDrawn stays true when no keyframe rows exist. In that case nothing more is
            // painted unless bit 4 of the layer header is set.
            boolean nothingDrawn;
            if (this.keyframes != null) {
                int size = this.keyframes.length;
                com.android.a.a.d.a baseTransform = canvas2.getTransform();
                af canvasClip = canvas2.getClip();
                nothingDrawn = true;
                // For each layer k with a word range, words are advanced one at a time. The loop
                // breaks at the first word that has not started or that lies past the word list.
                for (int k = 0; k < size; k++) {
                    if (this.keyframes[k] != null) {
                        ShapeAnimation shapeAnimation = this.shapes.get(scrollX[k + 2]);
                        wordinfos = shapeAnimation.getWordInfos();
                        int wordsLength = wordinfos != null ? wordinfos.length : 0;
                        float wordDelay = shapeAnimation.getWordDelay();
                        int startFrame = shapeAnimation.getStartFrame();
                        int wordSpan = shapeAnimation.getWordSpan();
                        int keyframesum_0 = this.keyframes[k][0];
                        int found = 0;
                        for (; keyframesum_0 <= this.keyframes[k][1]; keyframesum_0++) {
                            canvas2.setTransform(baseTransform);
                            canvas2.setClip(canvasClip);
                            // 重置动画状态
                            this.activeSlide = 0;
                            this.currentClip = null;
                            this.clipShape = null;
                            this.canvas2 = null;
                            this.frameRate = -1.0F;
                            this.index = 0;
                            this.animationName = null;
                            // Each word lags the one before by wordDelay frames within a wordSpan
                            // cycle. With currentStep 25, start frame 5, wordSpan 30 and wordDelay
                            // 4, word 0 is at frame 20, word 3 at 8, word 5 at 0 and word 6 at -4,
                            // so words 0 to 5 are drawn.
                            int param45;
                            if (this.currentStep < startFrame) {
                                param45 = -1;
                            } else {
                                param45 = (int) ((this.currentStep - startFrame) % wordSpan - keyframesum_0 * wordDelay);
                            }
                            // 该单词尚未开始或已超出单词数时结束
                            if (param45 < 0 || keyframesum_0 > wordsLength - 1) {
                                break;
                            }

                            // The layers are advanced to the word's own frame, as a paragraph
                            // effect (type 2) for paragraph x.
                            canvas2 = drawLayersWithState(canvas2, scrollX, param45 + startFrame, j, 2, x);
                            // When clipping is active, the pass has finished and bit 4 of the
                            // header is clear, drawing stops here with the transform restored.
                            if (this.isClipped) {
                                if (this.finished2 && (scrollX[0] & 4) == 0) {
                                    this.canvas2 = null;
                                    canvas2.setTransform(transform);
                                    return;
                                }
                                if (this.hasClip) {
                                    this.restoreState2();
                                }
                                // The effect clip is moved to the word's position at the current
                                // scale before it is applied.
                                if (this.clipShape != null) {
                                    com.android.a.a.d.a offset = new com.android.a.a.d.a();
                                    double wordX = wordinfos[keyframesum_0].getX2();
                                    double wordY = wordinfos[keyframesum_0].getY2();
                                    offset.g(wordX * this.scaleX, wordY * this.scaleY);
                                    canvas2.clip(offset.a(this.clipShape));
                                }

                                if (this.canvas2 == null && scrollY != 721) {
                                    this.canvas2 = new f_2(scrollY, true);
                                }

                                // A layer without a cached font canvas gets one here. The earlier
                                // layers' final state is replayed on the base transform and inner
                                // clip, and the element offset and text rotation are added. The
                                // resulting canvas and its transform are stored on the layer for
                                // the at-rest words later.
                                if (shapeAnimation.getFont() == null) {
                                    com.android.a.a.d.a shapeTransform = canvas2.getTransform();
                                    af shapeClip = canvas2.getClip();
                                    canvas2.setTransform(this.cachedTransform);
                                    canvas2.setClip(this.innerClip);
                                    canvas2 = drawLayers(canvas2, scrollX, j, k);
                                    if (this.elementData[j][6] != 0 || this.elementData[j][7] != 0) {
                                        canvas2.translate((double) this.elementData[j][6], (double) this.elementData[j][7]);
                                    }

                                    af layerClip = canvas2.getClip();
                                    if (layerClip == null) {
                                        layerClip = this.clipRegion;
                                    }

                                    canvas2.setClip(layerClip);

                                    boolean bool1 = this.rotationAngles[4 * j + 1] != 0.0D && this.elementData[j][2] == 1;
                                    if (bool1) {
                                        canvas2.rotate(this.rotationAngles[4 * j + 1], this.rotationAngles[4 * j + 2],
                                                this.rotationAngles[4 * j + 3]);
                                    }

                                    shapeAnimation.setCachedCanvas(canvas2);
                                    this.savedTransform = canvas2.getTransform();
                                    canvas2.setTransform(shapeTransform);
                                    canvas2.setClip(shapeClip);
                                    f_2 var47 = this.canvas2;
                                    // Colour for the cached attributes: the paragraph's column 25
                                    // when column 23 is below 2, otherwise the caller's colour if
                                    // it is a real one.
                                    if (this.animData[j][paraOffset + 23] < 2) {
                                        scrollY = this.animData[j][paraOffset + 25];
                                        var47 = new f_2(scrollY, true);
                                    } else if (this.canvas2 == null && scrollY != 721) {
                                        var47 = new f_2(scrollY, true);
                                    }

                                    shapeAnimation.setAnimationAttr(TextAnimUtilities.getAnimationAttr(
                                            this.animations[j],
                                            var47,
                                            (this.index & 1) != 0 ? 1 : 0,
                                            (this.index & 2) != 0 ? 1 : 0,
                                            (this.index & 4) != 0 ? 1 : 0,
                                            this.animationName,
                                            this.frameRate));
                                }

                                if (canvas2.getClip() == null) {
                                    canvas2.setClip(this.clipRegion);
                                }

                                AttributeSet2 attrset = TextAnimUtilities.getAnimationAttr(
                                        this.animations[j],
                                        this.canvas2,
                                        (this.index & 1) != 0 ? 1 : 0,
                                        (this.index & 2) != 0 ? 1 : 0,
                                        (this.index & 4) != 0 ? 1 : 0,
                                        this.animationName,
                                        this.frameRate);
                                boolean bool2 = this.rotationAngles[4 * j + 1] != 0.0D && this.elementData[j][2] == 1;
                                if (bool2) {
                                    canvas2.rotate(this.rotationAngles[4 * j + 1], this.rotationAngles[4 * j + 2], this.rotationAngles[4 * j + 3]);
                                }
                                if (this.frameRate != -1.0F) {
                                    // A layer not cached as type 2 borrows word info from the
                                    // latest started layer that is. The search runs once per
                                    // layer.
                                    if (found == 0 && shapeAnimation.getCachedType() != 2) {
                                        for (int other = size - 1; other >= 0; --other) {
                                            ShapeAnimation csheapAmin = this.shapes.get(scrollX[other + 2]);
                                            if (csheapAmin.getCachedType() == 2 && this.currentStep >= csheapAmin.getStartFrame()) {
                                                wordinfos = csheapAmin.getWordInfos();
                                                found = 1;
                                                break;
                                            }
                                        }
                                    }
                                    // 调用绘制单词的动画方法
                                    TextAnimUtilities.paintWord(
                                            wordinfos[keyframesum_0],
                                            this.animations[j],
                                            x,
                                            canvas2,
                                            wordinfos[keyframesum_0].getCurrentPosX(index),
                                            wordinfos[keyframesum_0].getCurrentPosY(index),
                                            (float) this.scaleX,
                                            attrset);
                                } else {
                                    // Without per-word frames, the word is painted at its resting
                                    // position.
                                    TextAnimUtilities.paintWord(
                                            wordinfos[keyframesum_0],
                                            this.animations[j],
                                            x,
                                            canvas2,
                                            wordinfos[keyframesum_0].getX2(),
                                            wordinfos[keyframesum_0].getY2(),
                                            (float) this.scaleX,
                                            attrset);
                                }

                                if (bool2) {
                                    double num = -this.rotationAngles[4 * j + 1];
                                    double pivotX = this.rotationAngles[4 * j + 2];
                                    canvas2.rotate(num, pivotX, this.rotationAngles[4 * j + 3]);
                                }
                            }
                        }
                        nothingDrawn = false;
                    }
                }
            } else {
                nothingDrawn = true;
            }
            if (nothingDrawn && (scrollX[0] & 4) == 0) {
                this.canvas2 = null;
                canvas2.setTransform(transform);
                return;
            }
            // Word ranges that no running item covers are painted at rest with the layer's cached
            // canvas and attributes. A layer without a cached canvas gets one built here the same
            // way as above.
            int rangeCount = this.keyframeRanges.size();
            for (int r = 0; r < rangeCount; r++) {
                int[] var62 = this.keyframeRanges.get(r);
                if (var62[1] >= var62[0]) {
                    ShapeAnimation var63 = this.shapes.get(scrollX[var62[2] + 2]);
                    if (var63.getFont() == null) {
                        f_2 var64 = this.canvas2;
                        com.android.a.a.d.a var49 = canvas2.getTransform();
                        af var66 = canvas2.getClip();
                        canvas2.setTransform(this.cachedTransform);
                        canvas2.setClip(this.innerClip);
                        canvas2 = drawLayers(canvas2, scrollX, j, r);
                        if (this.elementData[j][6] != 0 || this.elementData[j][7] != 0) {
                            canvas2.translate((double) this.elementData[j][6], (double) this.elementData[j][7]);
                        }

                        af var67 = canvas2.getClip();
                        if (var67 == null) {
                            var67 = this.clipRegion;
                        }

                        canvas2.setClip(var67);
                        boolean var68 = this.rotationAngles[4 * j + 1] != 0.0D
                                && this.elementData[j][2] == 1;
                        if (var68) {
                            canvas2.rotate(this.rotationAngles[4 * j + 1], this.rotationAngles[4 * j + 2],
                                    this.rotationAngles[4 * j + 3]);
                        }
                        var63.setCachedCanvas(canvas2);
                        this.savedTransform = canvas2.getTransform();
                        canvas2.setTransform(var49);
                        canvas2.setClip(var66);
                        if (this.canvas2 == null && scrollY != 721) {
                            this.canvas2 = new f_2(scrollY, true);
                        }
                        var63.setAnimationAttr(TextAnimUtilities.getAnimationAttr(
                                this.animations[j],
                                this.canvas2,
                                (this.index & 1) != 0 ? 1 : 0,
                                (this.index & 2) != 0 ? 1 : 0,
                                (this.index & 4) != 0 ? 1 : 0,
                                this.animationName,
                                this.frameRate));
                        this.canvas2 = var64;
                    }

                    // When the effect shape is cached as type 2, the words keep their last
                    // animated positions; otherwise they are painted at their resting positions.
                    if (shape.getCachedType() == 2) {
                        for (int w = var62[0]; w <= var62[1]; ++w) {
                            var63.getFont().setTransform(this.savedTransform);
                            TextAnimUtilities.paintWord(
                                    wordinfos[w],
                                    this.animations[j],
                                    x,
                                    var63.getFont(),
                                    wordinfos[w].getLastPosX(),
                                    wordinfos[w].getLastPosY(),
                                    (float) this.scaleX,
                                    var63.getAnimationAttr());
                        }
                    } else {
                        wordinfos[var62[0]].getEndoffset();
                        // The range end is clamped to the last word, then walked back to a word of
                        // paragraph x before painting.
                        if (var62[1] >= wordinfos.length) {
                            var62[1] = wordinfos.length - 1;
                        }

                        while (wordinfos[var62[1]].getParaindex() != x && var62[1] > 0) {
                            --var62[1];
                        }

                        this.matrix = null;
                        var63.getFont().setTransform(this.savedTransform);
                        // For effect type 2 nothing is painted here. Otherwise words 0 through the
                        // range end are painted with the clip reset to clipBounds.
                        if (var63.getEffectType() != 2) {
                            var63.getFont().setClip(this.clipBounds);
                            for (int w = 0; w <= var62[1]; ++w) {
                                TextAnimUtilities.paintWord(
                                        wordinfos[w],
                                        this.animations[j],
                                        x,
                                        var63.getFont(),
                                        wordinfos[w].getX2(),
                                        wordinfos[w].getY2(),
                                        (float) this.scaleX,
                                        var63.getAnimationAttr());
                            }
                        }
                    }
                }
            }
        }

        canvas2.setTransform(transform);
        this.canvas2 = null;
    }

    /**
     * Lays out the paragraphs of text object paramInt for the per-paragraph effects. For paragraph
     * i it writes the screen position into columns 28 and 29 of block 10i: the paragraph offset
     * plus the text area origin plus the margins in pixels. It also marks columns 24 and 25 with
     * 721 and caches the paragraph bounds once per key in boundsCache. The row must hold 20 ints
     * plus 10 per paragraph, as buildEffectTable allocates.
     */
    private void layoutParagraphs(SolidObject paramSolidObject, int[] paramArrayOfInt, int paramInt) {
        // 拿到这个形状的显示区域
        p textarea = paramSolidObject.getTextBounds();
        // 拿到此动画的显示文本
        TextObject textObject = (TextObject) paramSolidObject.getContent();
        if (textObject != null) {
            // 拿到它的属性
            SheetAttributeSet sheetAttributeSet = paramSolidObject.getAttributeSet();
            int ctAndaV = paramSolidObject.getAttributeIndex(), ctAndaV2 = paramSolidObject.getAttributeKind();
            // 显示区域的左边界加上左边距
            double bx = textarea.a();
            // Margins are read from the shape's attributes and converted to pixels before being
            // added to the text area origin.
            double anDouble1 = NumberFormatter.toPixels(ConstantsUtil.getLeftMargin(sheetAttributeSet, ctAndaV, ctAndaV2));
            double localibd = bx + anDouble1;
            // 显示区域的上边界加上上边距
            double deep = textarea.b();
            double anDouble2 = NumberFormatter.toPixels(ConstantsUtil.getTopMargin(sheetAttributeSet, ctAndaV, ctAndaV2));
            double localibd2 = deep + anDouble2;

            TextRootNode textRootNode = textObject.getView();
            ImageSource paragraph = TextAnimUtilities.getParagraphView(textObject.getView(), 0);
            int direction = textObject.getDirection();
            // For rotated text (rotation set and column 2 equal to 1), the cached bounds go
            // through the text rotation about the centre. That rotation is built once for all
            // paragraphs.
            boolean bool = (this.rotationAngles[4 * paramInt + 1] != 0.0D) && (this.elementData[paramInt][2] == 1);
            com.android.a.a.d.a transform = null;
            int i = 0;

            while (paragraph != null) {
                int index = 10 * i;
                // 段落相对画布的位置
                paramArrayOfInt[(index + 28)] = ((int) (paragraph.getX() + localibd));
                paramArrayOfInt[(index + 29)] = ((int) (paragraph.getY() + localibd2));
                paramArrayOfInt[(index + 25)] = 721;
                paramArrayOfInt[(index + 24)] = 721;
                if (this.boundsCache == null) {
                    this.boundsCache = new Hashtable<>();
                }
                // 高 16 位为形状序号加一，低位为段落序号
                int key = ((paramInt + 1) << 16) + i;
                // Bounds are cached only the first time a key is seen, so a later call at a new
                // scale keeps the old value until clearCaches empties boundsCache. For object 2,
                // paragraph 1, the key is (3 << 16) + 1 = 196609.
                if (this.boundsCache.get(key) == null) {
                    ad textboxStartLocation = TextAnimUtilities.getParagraphLocation(paramSolidObject, textRootNode, i).getBounds();
                    if (textboxStartLocation != null) {
                        double left;
                        // Direction 0 adds the paragraph bounds' offset to the laid-out position;
                        // other directions use the laid-out position alone. The result is scaled
                        // by scaleX and scaleY.
                        if (direction == 0) {
                            left = (textboxStartLocation.a + paramArrayOfInt[(index + 28)]) * this.scaleX;
                        } else {
                            left = paramArrayOfInt[(index + 28)] * this.scaleX;
                        }
                        textboxStartLocation.b(left, (textboxStartLocation.b + paramArrayOfInt[(index + 29)]) * this.scaleY,
                                textboxStartLocation.c * this.scaleX, textboxStartLocation.d * this.scaleY);

                        if (textboxStartLocation != null) {
                            // The bounds get extra room of 8% and 5% of their extents, half of it
                            // on each side.
                            double var21 = textboxStartLocation.c * 0.08D;
                            double var23 = textboxStartLocation.d * 0.05D;
                            textboxStartLocation.b(textboxStartLocation.a() - var21 / 2.0D, textboxStartLocation.b() - var23 / 2.0D, textboxStartLocation.d() + var21, textboxStartLocation.c() + var23);
                        }

                        if (bool) {
                            if (transform == null) {
                                transform = com.android.a.a.d.a.b(this.rotationAngles[4 * paramInt + 1], this.rotationAngles[4 * paramInt + 2], this.rotationAngles[4 * paramInt + 3]);
                            }

                            textboxStartLocation = transform.a(textboxStartLocation).getBounds();
                        }

                        this.boundsCache.put(key, textboxStartLocation);
                    }
                }
                // Paragraph views form a chain; i counts them and selects the block.
                paragraph = paragraph.getNextView();
                ++i;
            }
        }
    }

    /* 初始化动画播放器/页面
     * @param paramPageModel 对应动画在演示文稿当中的页面对象
     *
     * @param mode 0 为普通模式下的动画播放
     *
     * @param width 动画播放器的宽度
     *
     * @param height 动画播放器的高度
     * */
    private void initPage(PageModel paramPageModel, int mode, int width, int height) {
        // Sets up the player for one presentation. Mode 0 is the normal show with an Overlay
        // window; any other mode uses a driver from AnimDriverFactory. It records the model id so
        // refreshIfChanged can stop the show if the model changes, creates the Animator2 view, and
        // makes this the current player in both the static and thread-local slots. initBuffers
        // runs last and needs the buffer size that setSize records.
        TransitionPathBuilder.reset();
        this.pageModel = paramPageModel;
        // the model played, whose change stops the show
        this.lastModelId = paramPageModel.getModelId();
        this.mode = mode;
        this.animating2 = paramPageModel.hasAnimation();
        this.inPlay = true;
        // view and playerView refer to the same Animator2.
        this.view = this.playerView = new Animator2(mode, this);
        // 将当前的AnimaticPlayer设为当前实例
        currentInstance = this;
        threadInstance.set(this);
        this.isAnimating = false;
        this.clipRegion = new ad(0, 0, width, height);
        // Two separate copies of the full region; the Overlay is given the second one.
        clipRects = new ad[] { new ad(0, 0, this.clipRegion.c, this.clipRegion.d), new ad(0, 0, this.clipRegion.c, this.clipRegion.d) };
        AnimaticConfig.setEnabled(false);
        // 如果是普通播放模式
        if (mode == 0) {
            // The Overlay hosts the player view, sized and laid out at the fitted bounds that
            // setSize computes.
            this.animationRunner = new Overlay(paramPageModel);
            this.animationRunner.attach(this, clipRects[1]);
            if (!this.drawBorders) {
                this.renderer = new ViewAnimDriver(this, this.animationRunner);
            }
            this.animationRunner.setBackgroundColor(f_2.i.d());
            this.setSize(width, height);
            this.animationRunner.setContentBounds(this.playerView.getBounds());
            ad boundsVector = this.playerView.getBounds();
            this.playerView.setLayoutParams(new AbsoluteLayout.LayoutParams(boundsVector.c, boundsVector.d, boundsVector.a, boundsVector.b));
            this.animationRunner.addView(this.playerView);
            this.finished3 = paramPageModel.isFinished();
            this.indexList = paramPageModel.getIndexList();
            // Advance mode 2 lets gotoSlide map slide numbers to list positions when autoAdvance2
            // is set.
            this.hasNext = paramPageModel.getAdvanceMode() == 2;
        } else {
            this.isAnimating = false;
            this.renderer = AnimDriverFactory.create(this);
        }
        DocumentModelFactory.setActive(true);
        this.baseMatrix = new com.android.a.a.d.n.b(0.0F, 0.0F);
        this.initBuffers();
    }

    public static void setFontTable(Hashtable<Integer, af[]> animFont) {
        animFontTable = animFont;
    }

    private static Hashtable<Integer, af[]> shapeArrays;
    private static HostElement[] hostElements;
    private static ad[] cachedRects;
    private static AnimaticPlayer current;
    private static final ThreadLocal<AnimaticPlayer> THREAD = new ThreadLocal<>();
    public af primaryShape;
    public af secondaryShape;
    protected MediaEngine mediaEngine;
    public f_2 lineColor;
    private f_2 shadowColor;
    private String label;
    private String[] labels;
    private int realWidth;
    private int realHeight;
    private z paint;
    private BackgroundInfo background;
    /**
     * The slide's objects. showSlide assigns the same array to animations.
     */
    private SolidObject[] objects;
    private int stopMode;
    private PageModel model;
    private boolean active;
    private Overlay overlay;
    /** The view. */
    private Animator2 view;
    private PlaybackWorker worker;
    private com.android.a.a.e.e bitmapBufferA;
    private Canvas2 layerGraphics;
    private com.android.a.a.e.e altImage;
    private Canvas2 canvasBuffer;
    private com.android.a.a.e.e bitmapBufferC;
    private Canvas2 pageGraphics;
    private com.android.a.a.p closePageGraphics;
    private int[][] frameRanges;
    private AnimationModel animationModel;
    private af startOutline;
    private af endOutline;
    public f_2 fillColor;
    public f_2 baseColor;
    private Vector<Integer> stepList;
    private Hashtable<Integer, Integer> stepIndexes;
    private Hashtable<Integer, ad> objectBounds;
    private Hashtable<Integer, ad> textBounds;
    private Hashtable<Integer, int[][]> allReanger;
    private int[] rangeFlags;
    private Hashtable<Integer, int[][]> textRanges;
    private Hashtable<Integer, int[][]> paragraphRanges;
    private Hashtable<Integer, int[]> rangeCache;
    private EntityData entityData;
    private int[] stateFlags;
    /**
     * Object indexes that renderScene skips in its animated pass. It is filled with objects
     * outside the clip during a non-final render and cleared by resetPlayback.
     */
    private Hashtable<Integer, Integer> pendingFlags;
    /**
     * Media slots that flushPaintQueue stops as steps complete; release abandons them all.
     */
    private Vector<FrameSlot> paintQueue;
    private ad clip;
    private ad deepClip;
    private com.android.a.a.d.n anchor;
    private SolidObject[] extraObjects;
    private ad pageBounds;
    private af[] outlines;
    private int[][] objectInfo;
    private int[][] animInfo;
    /**
     * Maps an object id to its index in animations. indexOfObject returns -1 for ids not on the
     * slide.
     */
    private Hashtable<Integer, Integer> frameOrder;
    /**
     * For each changed object j, the [first, last] object indexes above it that renderFrame
     * redraws over its dirty area. Filled by recordRange.
     */
    private Hashtable<Integer, int[]> frameCache;
    /**
     * While set, renderScene and renderFrame return without drawing. initLayout sets it around
     * re-creating the buffers.
     */
    private boolean initializing;
    private com.android.a.a.d.a baseTransform;
    private Vector<DataItem> dataItems;
    private Vector<ContentItem> contentItems;
    private int[][] textFrames;
    private Vector<int[]> frameList;
    private boolean doubleBuffered;
    private Hashtable<Integer, Integer> idOffsets;
    private Hashtable<Integer, Integer> layerIndexes;
    private Hashtable<Integer, Integer> deferredFlags;
    private Hashtable<Integer, Integer> layerKeys;
    private HostElement hostElement;
    private Paint bitmapPaint;
    private com.android.a.a.e.e startImage;
    private com.android.a.a.e.e endImage;
    public f_2 edgeColor;
    public f_2 currentColor;
    public String name;
    private String[] captions = new String[4];
    /**
     * Checked by renderScene. An object whose cache key is missing is drawn with its xYPoint
     * target cleared, and the target is set back to this player afterwards.
     */
    private Map<Integer, com.android.a.a.e.e> mBitCache = new Hashtable<>();

    /**
     * Paints the slide's static picture. Single-buffered, every playable object is drawn into
     * canvasBuffer over the background. Double-buffered, the background goes into layerGraphics
     * and bitmapBufferA is drawn into canvasBuffer, then each object is drawn into one or both
     * according to its codes. finalRender false lets objects outside the current clip be skipped.
     */
    private void renderScene(boolean finalRender, boolean clear) {
        if (initializing) {
            return;
        }
        int count = objects.length;
        if (!doubleBuffered) {
            ae renderingHints = canvasBuffer.getRenderingHints();
            canvasBuffer.setRenderingHint(ae.b, ae.c);
            boolean scaledFill;
            // A paint that is not an f_2 gets a base fill of f_2.a first. If the background's fill
            // mode is 1, the paint is then drawn in page units.
            if (!(paint instanceof f_2)) {
                scaledFill = background != null && background.getFillMode() == 1;
                canvasBuffer.setPaint(f_2.a);
                canvasBuffer.fillRect(0, 0, realWidth, realHeight);
            } else {
                scaledFill = false;
            }
            canvasBuffer.setPaint(paint);
            // Filling under scale covers the page in page units. With realWidth 1000 and scaleX
            // 0.5 it fills 2001 units, which the scale brings back to about 1000 pixels. The
            // inverse scale afterwards restores the transform.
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
                // The whole-object key is ((id + 10) << 20) | 0x2400, where 0x2400 is (-1 + 10) <<
                // 10, the form renderPageCached uses for orderIndex -1. For id 5 the key is
                // 15728640 | 9216 = 15737856.
                if (!mBitCache.containsKey(key)) {
                    objects[idx].xYPoint((Animatable) null);
                }
                // a shape whose entrance is not built yet, or gone by its exit, is not drawn
                if (isShapePlayable(objects[idx])) objects[idx].onDraw(canvasBuffer, scaleX, scaleY, anchor, false, false, -1, 0);
                objects[idx].xYPoint(this);
            }
            canvasBuffer.setRenderingHints(renderingHints);
            return;
        }
        ae layerHints = layerGraphics.getRenderingHints();
        ae canvasHints = canvasBuffer.getRenderingHints();
        layerGraphics.setRenderingHint(ae.b, ae.c);
        canvasBuffer.setRenderingHint(ae.b, ae.c);
        // In a partial render, every object not yet flagged is tested once. Its bounds, moved by
        // the offset in columns 6 and 7, go through the clip's test, and an object that fails is
        // flagged and skipped below.
        if (!finalRender && clip != null) {
            ad bounds = new ad();
            for (int idx = 0; idx < count; idx++) {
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
        canvasBuffer.drawImage(bitmapBufferA, 0, 0, realWidth, realHeight, null);
        com.android.a.a.d.a layerTransform = layerGraphics.getTransform();
        com.android.a.a.d.a canvasTransform = canvasBuffer.getTransform();
        if (pendingFlags == null) {
            pendingFlags = new Hashtable<>();
        }
        clearSavedState();
        for (int idx = 0; idx < count; idx++) {
            clearState();
            // Column 18 is 2 for active media, which is skipped here. It is 1 for type-8 objects,
            // direct or inside a group, whose play state is reset to 0 before drawing.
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
                // Outside an animation, objects with column 12 set are left out, and the rest are
                // drawn into canvasBuffer only.
                if (!animating) {
                    if (objectInfo[idx][12] != 0) {
                        continue;
                    }
                    int key = objects[idx].getId() + 10 << 20 | 0x2400;
                    if (!mBitCache.containsKey(key)) {
                        objects[idx].xYPoint((Animatable) null);
                    }
                    objects[idx].onDraw(canvasBuffer, scaleX, scaleY, anchor, false, false, -1, 0);
                    drawn = objects[idx];
                } else {
                    // Objects flagged as outside the clip are not redrawn.
                    if (pendingFlags.get(idx) != null) {
                        continue;
                    }
                    if (animInfo[idx] != null) {
                        int effect = animInfo[idx][0];
                        // Same test as isShapePlayable applies to column 0: 65280 hides; otherwise
                        // the code must be 61440 or carry bit 0x01 or 0x20; and bit 0x20 without
                        // 0x08 hides.
                        if (effect != 65280 && (effect == 61440 || (effect & 0x21) != 0) && (effect & 0x28) != 32) {
                            int[][] ranges;
                            // A ranges entry means parts of the object were played: row 1 governs
                            // the shape itself and rows from 2 the paragraphs. Bit 1 in a row's
                            // first value means the part is drawn into canvasBuffer only; a null
                            // row leaves the decision to the part's code.
                            if (allReanger != null) {
                                ranges = allReanger.get(idx);
                            } else {
                                ranges = null;
                            }
                            if (ranges != null) {
                                if (ranges != null) {
                                    if (ranges[1] != null) {
                                        if ((ranges[1][0] & 1) != 0) {
                                            objects[idx].xYPoint((Animatable) null);
                                            drawShapeAt(canvasBuffer, idx,
                                                    objectInfo[idx][1] != 1 && objectInfo[idx][3] != 1 || animInfo[idx][13] >= 2 ? 721
                                                    : animInfo[idx][14]);
                                            objects[idx].xYPoint(this);
                                        }
                                    } else {
                                        int shapeEffect = animInfo[idx][10];
                                        if (shapeEffect == -1 || (shapeEffect == 61440 || (shapeEffect & 0x21) == 1) || (shapeEffect & 0x28) == 40) {
                                            int mode;
                                            // The colour is 721 when neither column 1 nor column 3
                                            // is 1, or when column 13 is 2 or more; otherwise it
                                            // is column 14.
                                            if (objectInfo[idx][1] != 1 && objectInfo[idx][3] != 1 || animInfo[idx][13] >= 2) {
                                                mode = 721;
                                            } else {
                                                mode = animInfo[idx][14];
                                            }
                                            objects[idx].xYPoint((Animatable) null);
                                            drawShapeAt(canvasBuffer, idx, mode);
                                            drawShapeAt(layerGraphics, idx, mode);
                                            objects[idx].xYPoint(this);
                                        }
                                    }
                                    int paragraphCount = ranges.length - 2;
                                    for (int paragraph = 0; paragraph < paragraphCount; paragraph++) {
                                        int row = paragraph + 2;
                                        if (ranges[row] != null) {
                                            if ((ranges[row][0] & 1) != 0) {
                                                if (canvasBuffer.getClip() == null) {
                                                    canvasBuffer.setClip(clipBounds);
                                                }
                                                // The paragraph cache key is ((id + 10) << 20) |
                                                // (paragraph + 10); for id 5, paragraph 0 it is
                                                // 15728650. Without a cached image, the text paint
                                                // proxy is cleared for this draw and set back
                                                // afterwards.
                                                int key = objects[idx].getId() + 10 << 20 | paragraph + 10;
                                                if (!mBitCache.containsKey(key)) {
                                                    TextAnimUtilities.setObjPaintProxy(null);
                                                }
                                                int base = paragraph * 10;
                                                int mode;
                                                if (animInfo[idx][base + 23] < 2) {
                                                    mode = animInfo[idx][base + 24];
                                                } else {
                                                    mode = 721;
                                                }
                                                // drawShapeAt may change the transform, so
                                                // it is reset to the value saved before the loop.
                                                // Otherwise the next paragraph or object would be
                                                // drawn offset.
                                                drawShapeAt(canvasBuffer, idx, paragraph, null, null, mode);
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
                                                drawShapeAt(layerGraphics, idx, paragraph, null, null, mode);
                                                drawShapeAt(canvasBuffer, idx, paragraph, null, null, mode);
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
                                drawShapeAt(canvasBuffer, idx, mode);
                                drawShapeAt(layerGraphics, idx, mode);
                                objects[idx].xYPoint(this);
                            }
                            // Without ranges, every paragraph block with a showing code is drawn
                            // into both buffers. A row of 40 ints holds 2 paragraphs.
                            int infoLength = animInfo[idx].length;
                            int paragraphCount;
                            if (infoLength > 20) {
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
                                    drawShapeAt(canvasBuffer, idx, paragraph, null, null, mode);
                                    drawShapeAt(layerGraphics, idx, paragraph, null, null, mode);
                                    TextAnimUtilities.setObjPaintProxy(this);
                                    layerGraphics.setTransform(layerTransform);
                                    canvasBuffer.setTransform(canvasTransform);
                                }
                            }
                        }
                        continue;
                    }
                    // Objects without animation data are drawn whole into both buffers.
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
     * Stops queued media after a step and reports whether any entry was stopped or counted.
     * abandon stops every entry. With completed set, each entry is counted one step: a limit of 0
     * stops at once, and a limit of 3 keeps the medium for counts 1 and 2 and stops it at 3. With
     * completed false nothing is counted, and only entries with limit 0 are stopped, or all
     * entries when timeout is set.
     */
    private boolean flushPaintQueue(boolean abandon, boolean completed, boolean timeout, boolean offTime) {
        int idx = (paintQueue != null ? paintQueue.size() : 0) - 1;
        boolean flushed = false;
        // Walking from the end lets removeElementAt take entries out without shifting the ones not
        // yet visited.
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
                if (playback != null) {
                    playback.setActive(false);
                    // A shared playback is only deactivated and stays in the queue; others are
                    // closed and removed.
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
                // Between 1 and limit - 1 the entry stays but counts as flushed; a count of 0 or
                // less is skipped.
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
            flushed = true;
        }
        return flushed;
    }

    /**
     * Returns true as soon as frame reaches any listed layer's start frame (count at indices[1],
     * shapes from indices[2]). Returns false for null or an empty list.
     */
    private boolean isFrameReached(int[] indices, int frame) {
        boolean reached = false;
        if (indices != null) {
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

    /**
     * Posts altImage to the surface on up to three successive locked canvases, stopping when the
     * holder gives none.
     */
    private void postFrameImage() {
        for (int pass = 0; pass < 3; pass++) {
            Canvas canvas = view.getmHolder().lockCanvas();
            if (canvas == null) {
                return;
            }
            canvas.save();
            Canvas2.create(view.getContext(), canvas).drawImage(altImage, 0, 0, null);
            canvas.restore();
            view.getmHolder().unlockCanvasAndPost(canvas);
        }
    }

    /**
     * Returns [largest end step, largest extentY] over the step's shapes. loadFrame stores the
     * first as rangeStart and the second as maxFrame. The result is null when no shapes are loaded
     * and zeros for an empty list.
     */
    private int[] getMaxExtents() {
        if (shapes != null) {
            int size = shapes.size();
            int[] extents = new int[2];
            for (int idx = 0; idx < size; idx++) {
                ShapeAnimation shape = shapes.get(idx);
                if (extents[0] < shape.getEndStep()) {
                    extents[0] = shape.getEndStep();
                }
                if (extents[1] < shape.getExtentY()) {
                    extents[1] = shape.getExtentY();
                }
            }
            return extents;
        }
        return null;
    }

    /**
     * Tears the player down. It detaches from the editor and clears the static slots only where
     * they point to this instance. It ends the media engine (finish for stopMode 1, cancel
     * otherwise), clears the caches, abandons all queued media before closing the Overlay,
     * destroys the view, stops the worker and flushes every buffer. Afterwards the buffers, tables
     * and view are null.
     */
    private void release() {
        if (model != null) {
            PgEditor editor = model.getEditor();
            if (editor != null) {
                editor.setProjector(null);
            }
        }
        current = null;
        THREAD.remove();
        if (currentInstance == this) {
            currentInstance = null;
        }
        if (threadInstance.get() == this) {
            threadInstance.remove();
        }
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
        // Queued media are abandoned while the Overlay still exists, then the Overlay is closed.
        if (overlay != null) {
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
        mBitCache = null;
        bitmapPaint = null;
        hostElements = null;
        TextAnimUtilities.setObjPaintProxy(null);
        TransitionPathBuilder.reset();
    }

	public boolean blurPending;
	public boolean hasTransition;
	public float radialRadius;
	public Bitmap frameBitmap;
	public af currentClip;
	public boolean finished;
	// 是否自动播放
	public boolean autoPlay;
	private boolean hasSavedState;
	private Paint backgroundPaint;
	private Paint overlayPaint;
	private float savedFrameRate;
	private int angle;
	private int bufferWidth;
	private int bufferHeight;

	private int currentIndex;
	private int rangeStart;
	private boolean hasPreviousState;
	private Slide currentPlayer;
	private boolean hasCustomOrder;

	private PlayerSupport support;
	private Canvas2 bufferGraphics;
	private Canvas2 altGraphics;
	private e maskImage;
	private Canvas2 maskGraphics;
	private e backImage;
	private com.android.a.a.p targetGraphics;
	/**
	 * The step matrix that loadFrame gets for a step. playNext scans its rows for a shape with
	 * blend mode 4.
	 */
	private int[][] frameIndexes;
	private boolean drawSuppressed;
	private int savedFrameIndex;
	private af savedStartPosition;
	private af maskLayer;
	private Paint gradientPaint;
	public Paint currentSegment;
	/**
	 * Indexes of objects holding a playable embedded object, with animatedShapeMap for lookups.
	 * buildEffectTable marks their effects as animated.
	 */
	private Vector<Integer> animatedShapeIds;
	private Hashtable<Integer, Integer> animatedShapeMap;
	/**
	 * For each changed object, the layer rows of the current step: [0] the shape, [1] the second
	 * block, [2..] the paragraphs. Each row is a layer list whose first value carries the flag
	 * bits 0x1, 0x2, 0x4 and 0x8 that renderFrame tests.
	 */
	private Hashtable<Integer, int[][]> shapeMatrices;
	/**
	 * Indexes of the objects the current step changes. rebuildFrameState, renderFrame and
	 * applyAnimationState walk this list.
	 */
	private int[] dirtyIndices;
	/**
	 * Offsets and packed zooms that renderFrame records for finished moves. applyAnimationState
	 * adds them into elementData and then clears this table.
	 */
	private Hashtable<Integer, int[]> cachedTransforms;
	/**
	 * Number of build steps on the slide when animation is enabled, 0 otherwise.
	 */
	private int effectCount;
	private SolidObject[] groupObjects;
	/**
	 * Two ints per group; the even slot holds the group's delay.
	 */
	private int[] groupDelays;
	private boolean isPendingPlay;
	public int effectType;
	/**
	 * Values set: 0 by resetPlayback or at a transition's end, 1 by onBeginAnimation, 2 by resume
	 * starting a step, and 3 during a transition or resumed step. scheduleDelayedPlay does nothing
	 * in state 1 or 3, and playNext does nothing in state 3.
	 */
	private int playState;
	/**
	 * Frame count of the current step, set by loadFrame. renderFrame treats currentStep >=
	 * maxFrame - 1 as the end.
	 */
	private int maxFrame;
	public boolean dirty2;
	private boolean isAdvancing;
	/**
	 * Undo records of header and footer replacements, parallel to textObjects and docHandles.
	 * disposeUndoRecords undoes them.
	 */
	private Vector<AttributeBatch> docList;
	private Vector<Document> docHandles;
	private boolean isInvalid;
	private Hashtable<Integer, Integer> groupIndexMap;
	private int maxShapeWidth;
	private int maxShapeHeight;
	private Hashtable<Integer, Integer> pageIndexMap;
	private boolean needsRedraw;
	private boolean shouldAutoPlay;
	private LockableObject renderer2;
	private boolean isClipped2;
	public Paint fillPaint;
	/**
	 * 图形上下文
	 */
	public Paint canvas;
	public boolean isCancelled;
	public int frameCount;
	public float offsetX2;
	// 变换参数缓存
	public float scaleX2;
	public float scaleY2;
	public boolean singleStep;

	/** The delay in milliseconds before the next step is played. */
	private int delayMillis = -1;
	/**
	 * Model id taken in initPage. refreshIfChanged stops the show once the model's id differs.
	 */
	private int lastModelId = -1;

	/** The position in the Vector. */
	public int hitPosition = -1;

	private int pendingShape = 0;
	/**
	 * Counts the frames for which renderFrame held back the end; loadFrame resets it.
	 */
	private int pendingCount = 0;
	public p frameRect = new p.b(0.0F, 0.0F, 0.0F, 0.0F);
	public com.android.a.a.d.a frameTransform = new com.android.a.a.d.a();

	/**
	 * Drops the per-slide caches: the animated-shape lists, effect data when animation is enabled,
	 * shape bounds together with rotationAngles, paragraph bounds and the objects' animation
	 * listeners. Every cached bitmap is flushed before it is removed.
	 */
	private void clearCaches() {
		if (animatedShapeIds != null) {
			animatedShapeIds.clear();
			animatedShapeIds = null;
			animatedShapeMap.clear();
			animatedShapeMap = null;
		}

		if (this.hasCustomOrder && animationModel != null) {
			Vector<ShapeAnimation> effects = animationModel.getEffects();
			int effectsSize = effects.size();
			for (int i = 0; i < effectsSize; ++i) {
				effects.get(i).releaseData();
			}
		}
		// rotationAngles is dropped only when shapeBounds exists; showSlide allocates a new array
		// for each slide.
		if (shapeBounds != null) {
			shapeBounds.clear();
			rotationAngles = null;
		}
		if (boundsCache != null) {
			boundsCache.clear();
		}
		if ((animations != null) && (animations.length > 0)) {
			int length = animations.length;
			for (int i = 0; i < length; ++i) {
				animations[i].setAnimationListener((Animatable) null);
			}
		}
		// The keys are copied out first so entries can be removed while iterating.
		if (this.bitmapCache != null && this.bitmapCache.size() > 0) {
			Object[] keys = this.bitmapCache.keySet().toArray();
			if (keys != null) {
				int keysSize = keys.length;
				for (int i = 0; i < keysSize; ++i) {
					Object key = keys[i];
					e bitmap = this.bitmapCache.remove(key);
					bitmap.flush();
				}
			}
			this.bitmapCache.clear();
		}
	}

	/**
	 * Creates the three off-screen buffers at bufferWidth by bufferHeight, once. Later calls do
	 * nothing while bitmapBufferA exists, which is why initLayout flushes and nulls it before
	 * calling here.
	 */
	private void initBuffers() {
		if (bitmapBufferA == null) {
			// the frames on the surface show the image the slide is painted in
			backBuffer2 = bitmapBufferA = new e(bufferWidth, bufferHeight, 2);
			// canvasBuffer and bufferGraphics both draw into bitmapBufferA, which is also
			// backBuffer2.
			canvasBuffer = bufferGraphics = Canvas2.create(playerView.getContext(), bitmapBufferA.getBitmap());
			altImage = new e(bufferWidth, bufferHeight, 2);
			altGraphics = Canvas2.create(playerView.getContext(), altImage.getBitmap());
			// baseTransform records altGraphics' starting transform.
			baseTransform = altGraphics.getTransform();
			maskImage = new e(bufferWidth, bufferHeight, 2);
			maskGraphics = Canvas2.create(playerView.getContext(), maskImage.getBitmap());
		}
	}

	/**
	 * Marks the frame invalid so renderFrame draws nothing. When a view exists, it also clears the
	 * view's controller, zeroes the step counters and the play state, and empties the skip and
	 * deferred flag tables.
	 */
	private void resetPlayback() {
		isInvalid = true;
		if (playerView != null) {
			playerView.controller.clear();
			reset();
			playState = 0;
			if (pendingFlags != null) {
				pendingFlags.clear();
			}
			if (deferredFlags != null) {
				deferredFlags.clear();
			}
		}
	}

	/**
	 * Marks the parts the current step animates. For each changed object, it ORs 0x20 into the
	 * code of every block that has a layer row: row 0 into column 0, row 1 into column 10, and row
	 * k from 2 into column 20 + 10(k - 2). With 0x08 clear, isShapePlayable then reports the part
	 * as hidden. The state is then saved under drawnCount - 1.
	 */
	private void applyStyleFlags() {
		if (this.dirtyIndices != null) {
			int length = this.dirtyIndices.length;
			for (int i = 0; i < length; ++i) {
				int index = this.dirtyIndices[i];
				int[][] attributes = this.shapeMatrices.get(index);
				if (attributes != null) {
					if (attributes[0] != null) {
						this.animData[index][0] = 0x20 | attributes[0][0];
					}
					if (attributes[1] != null) {
						this.animData[index][10] = (0x20 | attributes[1][0]);
					}
					int elementCount = attributes.length;
					for (int j = 2; j < elementCount; ++j) {
						if (attributes[j] != null) {
							this.animData[index][(10 * (j - 2) + 20)] = (0x20 | attributes[j][0]);
						}
					}
				}
			}

			saveFrameState(this.drawnCount - 1);
		}
	}

	/**
	 * Moves to the next build step while some remain. With effectCount 3, the first three calls
	 * load steps 0, 1 and 2, and the fourth returns false.
	 */
	private boolean stepFrame() {
		if ((this.effectCount > 0) && (this.drawnCount < this.effectCount)) {
			gotoStep(this.drawnCount);
			this.drawnCount += 1;
			return true;
		}

		return false;
	}

	/**
	 * Effect types above 100 fall back to 0, which drawFrame(Canvas2) treats like no table
	 * transition.
	 */
	private void wrapTickCount() {
		if (this.effectType > 100) {
			this.effectType = 0;
		}
	}

	/**
	 * Schedules the next automatic advance unless a step or transition is running (state 1 or 3).
	 * A slide whose first effect repeats schedules one even without a delay; otherwise delayMillis
	 * must be 0 or more.
	 */
	private void scheduleDelayedPlay() {
		if (this.playState == 3) {
			return;
		}
		if (this.playState == 1) {
			return;
		}
		boolean shouldSchedule = false;
		if ((this.animationModel.getEffectCount() > 0) && (this.hasCustomOrder)
				&& (this.animationModel.getEffects().get(0).getRepeatType() > 0)) {
			if (!this.autoPlay) {
				this.shouldAutoPlay = true;
			} else {
				this.isPendingPlay = true;
			}
			shouldSchedule = true;
		}
		if ((shouldSchedule || (this.delayMillis >= 0)) && (this.playerView != null)) {
			// The slide position and step are captured so that a callback from an earlier slide or
			// step does not advance the show.
			final int shown = this.currentIndex, built = this.drawnCount;
			this.playerView.postDelayed(new Runnable() {
				@Override
				public void run() {
					// The finished flag is set only if nothing is moving when the callback runs,
					// not when it was posted. Auto play then goes on, once, from the slide and step shown.
					if (!isMoving() && (AnimaticPlayer.this.playerView.controller != null)) {
						AnimaticPlayer.this.playerView.controller.setFinished(true);
						if (autoPlay && currentIndex == shown && drawnCount == built) playNext(false, -1);
					}
				}
			}, this.delayMillis);
		}
	}

	/** Builds the per-shape effect tables of the current slide. */
	private void buildEffectTable() {
		// Fills animData from the slide's effects when animation is enabled. Each effect's object
		// is marked in column 11 and, when column 5 is 1, counted into maxShapeWidth and
		// maxShapeHeight. On its first effect the object gets an animData row: 20 ints without
		// text (column 15 is -1), or 20 plus 10 per paragraph. The row starts all -1, with columns
		// 4, 5, 14 and 15 set to 721. The targeted block then gets its starting code if both it
		// and column 0 are still -1.
		if (!hasCustomOrder) {
			return;
		}
		maxShapeWidth = 1;
		maxShapeHeight = 1;
		Vector<ShapeAnimation> effects = animationModel.getEffects();
		int[] shapeIds = animationModel.getShapeIds();
		int count = shapeIds != null ? shapeIds.length : 0;
		Hashtable<Integer, Integer> filled = new Hashtable<>();
		for (int i = 0; i < count; i++) {
			ShapeAnimation effect = effects.get(i);
			effect.setAnimated(false);
			int slot = indexOfObject(shapeIds[i]);
			if (slot != -1) {
				if (ObjectTypes.isContainer(animations[slot].getObjectKind()) && effect.getMotionType() != 0) {
					effect.setMotionType(0);
					effect.setMotionTarget(-1);
				}
				elementData[slot][11] = 1;
				if (elementData[slot][5] == 1) {
					ad bounds = shapeBounds.get(slot);
					maxShapeWidth = bounds.c > maxShapeWidth ? bounds.c : maxShapeWidth;
					maxShapeHeight = bounds.d > maxShapeHeight ? bounds.d : maxShapeHeight;
				}
				int effectClass = effect.getEffectType();
				if (animData[slot] == null) {
					SheetAttributeSet attributes = animations[slot].getAttributes();
					int attrIndex = animations[slot].getAttrIndex();
					elementData[slot][1] = AttributeUtil.hasAttribute(attributes, attrIndex, animations[slot].getFillAttr())
							|| AttributeUtil.hasInheritedAttribute(attributes, attrIndex, animations[slot].getFillAltAttr()) ? 1
							: -1;
					elementData[slot][3] = AttributeUtil.hasAttribute(attributes, attrIndex, animations[slot].getLineAttr()) ? 1 : -1;
					if (elementData[slot][15] == -1) {
						animData[slot] = new int[20];
						Arrays.fill(animData[slot], -1);
					} else {
						int paraCount = TextAnimUtilities.getParaCount(animations[slot]);
						animData[slot] = new int[paraCount * 10 + 20];
						Arrays.fill(animData[slot], -1);
						elementData[slot][2] = TextAttrUtil.hasFlag(attributes, animations[slot].getTextAttrIndex(),
								animations[slot].getTextAttr()) ? 1 : 0;
						if (filled.get(slot) == null) {
							layoutParagraphs(animations[slot], animData[slot], slot);
							filled.put(slot, slot);
						}
					}
					animData[slot][15] = 721;
					animData[slot][14] = 721;
					animData[slot][5] = 721;
					animData[slot][4] = 721;
				} else if (animatedShapeMap != null && animatedShapeMap.get(slot) != null) {
					effect.setAnimated(true);
				}
				int buildLevel = effect.getTargetType();
				int start;
				if (buildLevel == 1) {
					start = 10;
				} else if (buildLevel == 2) {
					start = effect.getParagraphIndex() * 10 + 20;
				} else {
					start = 0;
				}
				if (start < animData[slot].length && animData[slot][start] == -1 && animData[slot][0] == -1) {
					if (start == 0 && !effect.isAsOneObject()) {
						int paraCount = (animData[slot].length - 20) / 10;
						int flag = effectClass == 0 ? 65280 : 61440;
						for (int para = 0; para < paraCount; para++) {
							int pos = para * 10 + 20;
							if (animData[slot][pos] == -1) {
								animData[slot][pos] = flag;
							}
						}
					} else {
						animData[slot][start] = effectClass == 0 ? 65280 : 61440;
					}
				}
			}
		}
		int[][] groups = animationModel.getGroups();
		if (groups != null) {
			int length = groups.length;
			groupObjects = new LockableObject[length];
			groupIndexMap = new Hashtable<>();
			groupDelays = new int[length * 2];
			for (int i = 0; i < length; i++) {
				groupObjects[i] = getObject(groups[i][0]);
				groupDelays[i * 2] = animationModel.getGroupDelay(i);
				int slot = indexOfObject(groups[i][0]);
				if (slot != -1) {
					elementData[indexOfObject(groups[i][0])][1] = 1;
					groupIndexMap.put(slot, i);
				}
				for (int j = 0; j < groups[i].length - 1; j++) {
					ShapeAnimation effect = animationModel.getGroupEffect(i, j);
					int member = indexOfObject(effect.getShapeId());
					if (member != -1) {
						elementData[member][10] = 1;
						elementData[member][11] = 1;
						if (elementData[member][5] == 1) {
							ad bounds = shapeBounds.get(member);
							maxShapeWidth = bounds.c > maxShapeWidth ? bounds.c : maxShapeWidth;
							maxShapeHeight = bounds.d > maxShapeHeight ? bounds.d : maxShapeHeight;
						}
						if (effect.getEffectType() == 0 && elementData[member][4] == 0) {
							elementData[member][4] = Integer.MAX_VALUE;
						}
						int effectClass = effect.getEffectType();
						if (animData[member] == null) {
							SheetAttributeSet attributes = animations[member].getAttributes();
							int attrIndex = animations[member].getAttrIndex();
							elementData[member][1] = AttributeUtil.hasAttribute(attributes, attrIndex,
									animations[member].getFillAttr()) ? 1 : -1;
							elementData[member][3] = AttributeUtil.hasAttribute(attributes, attrIndex,
									animations[member].getLineAttr()) ? 1 : -1;
							if (elementData[member][15] == -1) {
								if (animatedShapeMap != null && animatedShapeMap.get(member) != null) {
									effect.setAnimated(true);
								}
								animData[member] = new int[20];
								Arrays.fill(animData[member], -1);
							} else {
								int paraCount = TextAnimUtilities.getParaCount(animations[member]);
								animData[member] = new int[paraCount * 10 + 20];
								Arrays.fill(animData[member], -1);
								elementData[member][2] = TextAttrUtil.hasFlag(animations[member].getAttributes(),
										animations[member].getTextAttrIndex(), animations[member].getTextAttr()) ? 1 : 0;
								if (filled.get(member) == null) {
									layoutParagraphs(animations[member], animData[member], member);
									filled.put(member, member);
								}
							}
							animData[member][15] = 721;
							animData[member][14] = 721;
							animData[member][5] = 721;
							animData[member][4] = 721;
						}
						int buildLevel = effect.getTargetType();
						int start;
						if (buildLevel == 1) {
							start = 10;
						} else if (buildLevel == 2) {
							start = effect.getParagraphIndex() * 10 + 20;
						} else {
							start = 0;
						}
						if (start < animData[member].length && animData[member][start] == -1
								&& animData[member][0] == -1) {
							if (start == 0 && !effect.isAsOneObject()) {
								int paraCount = (animData[member].length - 20) / 10;
								int flag = effectClass == 0 ? 65280 : 61440;
								for (int para = 0; para < paraCount; para++) {
									int pos = para * 10 + 20;
									if (animData[member][pos] == -1) {
										animData[member][pos] = flag;
									}
								}
							} else {
								animData[member][start] = effectClass == 0 ? 65280 : 61440;
							}
						}
					}
				}
			}
		}
		if (animatedShapeIds != null) {
			animationModel.setAnimatedShapes(animatedShapeIds);
		}
	}

	private void releaseRenderer() {
		if (this.renderer2 != null) {
			((DrawContext) renderer2.getContext()).release();
			renderer2 = null;
		}
	}

	private void refreshIfChanged() {
		if (this.view != null && this.lastModelId != this.pageModel.getModelId()) {
			stop();
		}
	}

	private void clearState() {
		this.activeSlide = 0;
		this.currentClip = null;
		this.clipShape = null;
		this.currentSegment = null;
		this.fillPaint = null;
		this.canvas = null;
		this.frameRate = -1.0F;
		this.index = 0;
		this.animationName = null;
		this.dirty2 = false;
		this.scaleY2 = 1.0F;
		this.scaleX2 = 1.0F;
		this.isCancelled = false;
		this.offsetX2 = 0.0F;
		this.hitPosition = -1;
		this.matrix = null;
		this.hasTransition = false;
		this.blurPending = false;
		this.radialRadius = -1.0F;
		this.frameClip = null;
		if (this.frameBitmap != null) {
			this.frameBitmap = null;
		}
	}

	private void clearSavedState() {
		this.hasClip = false;
		this.savedFrameIndex = 0;
		this.savedStartPosition = null;
		this.maskLayer = null;
		this.gradientPaint = null;
		this.backgroundPaint = null;
		this.overlayPaint = null;
		this.savedFrameRate = -1.0F;
		this.angle = 0;
		this.label = null;
		this.hasSavedState = false;
	}

	private void saveState() {
		this.hasClip = true;
		this.savedFrameIndex = this.activeSlide;
		this.savedStartPosition = this.currentClip;
		this.maskLayer = this.clipShape;
		if ((this.clipShape == null) && (this.currentClip != null)) {
			this.clipShape = this.currentClip;
		}
		this.gradientPaint = this.currentSegment;
		this.backgroundPaint = this.fillPaint;
		this.overlayPaint = this.canvas;
		this.savedFrameRate = this.frameRate;
		this.angle = this.index;
		this.label = this.animationName;
		this.hasSavedState = this.dirty2;
	}

	private void restoreState2() {
		if (this.activeSlide == 0) {
			this.activeSlide = this.savedFrameIndex;
		}
		if (this.currentClip == null) {
			this.currentClip = this.savedStartPosition;
		}
		if (this.clipShape == null) {
			this.clipShape = this.maskLayer;
		}
		if (this.currentSegment == null) {
			this.currentSegment = this.gradientPaint;
		}
		if (this.fillPaint == null) {
			this.fillPaint = this.backgroundPaint;
		}
		if (this.canvas == null) {
			this.canvas = this.overlayPaint;
		}
		if (this.frameRate == -1.0F) {
			this.frameRate = this.savedFrameRate;
		}
		if (this.index == 0) {
			this.index = this.angle;
		}
		if (this.animationName == null) {
			this.animationName = this.label;
		}
		if (!this.dirty2)
			this.dirty2 = this.hasSavedState;
	}

	private void disposeUndoRecords() {
		if (this.docList != null) {
			int recordCount = this.docList.size();

			for (int b = 0; b < recordCount; ++b) {
				this.docList.get(b).undo();
				this.docList.get(b).die();
				this.textObjects.get(b).getView().restoreDocument(this.docHandles.get(b));
				this.textObjects.get(b).getView().invalidateLayout();
			}

			this.docHandles.clear();
			this.docHandles = null;
			this.textObjects.clear();
			this.textObjects = null;
			this.docList.clear();
			this.docList = null;
		}
	}

	private boolean allShapesReady() {
		for (int i = 0; i < this.indexList.length; ++i) {
			PageInfo pageInfo = this.pageModel.getPage(indexList[i] - 1);
			if ((pageInfo == null) || (!pageInfo.isHidden())) {
				return false;
			}
		}
		return true;
	}

	private boolean findPendingShape() {
		for (int i = this.currentIndex; i >= 0; --i) {
			PageInfo pageInfo = this.pageModel.getPage(indexList[i] - 1);
			if ((pageInfo != null) && (!pageInfo.isHidden())) {
				this.currentIndex = i;
				return false;
			}
		}

		if (this.animating2) {
			for (int i = this.indexList.length - 1; i >= 0; --i) {
				PageInfo pageInfo = this.pageModel.getPage(indexList[i] - 1);
				if ((pageInfo != null) && (!pageInfo.isHidden())) {
					this.currentIndex = i;
					return false;
				}
			}
		}
		return true;
	}

	// Walks back from end towards start and records the range of shapes that follow start.
	private void recordRange(int start, int end, int limit) {
		while (true) {
			if (end <= start) {
				end = -1;
				break;
			}
			if (this.shapeMatrices != null && end < limit) {
				if (this.shapeMatrices.get(end) == null) {
					if (this.animData[end] == null) {
						break;
					}
					int flags = this.animData[end][0];
					if ((flags == -1) || (flags == 61440)
							|| ((flags & 0x21) == 1)
							|| ((flags & 0x28) == 40)) {
						break;
					}
				} else {
					int[][] attributes = this.shapeMatrices.get(end);
					if ((attributes[0] == null) && (attributes[1] == null)) {
						break;
					}
				}
			}
			end--;
		}

		if (end != -1) {
			this.frameCache.put(start, new int[] { start + 1, end });
		}
	}

	private void loadFrame(int n, boolean rebuild) {
		this.pendingShape = 0;
		this.pendingCount = 0;
		if (this.shapeMatrices != null) {
			this.shapeMatrices.clear();
		}
		if (this.appliedKeys != null) {
			this.appliedKeys.clear();
		}
		this.shapeMatrices = null;
		this.dirtyIndices = null;

		if (this.cachedTransforms == null) {
			this.cachedTransforms = new Hashtable<>();
		} else {
			this.cachedTransforms.clear();
		}

		if (n < 0) {
			if (this.effectCount < 1) {
				return;
			}
			this.drawnCount = 0;
			n = 0;
		}

		this.frameIndexes = this.animationModel.getStepMatrix(n);
		if (this.frameIndexes != null) {
			this.shapeMatrices = this.animationModel.getShapeMatrices();
			this.dirtyIndices = this.animationModel.getChangedIndices();
			this.shapes = this.animationModel.getStepEffects();
			int[] frameRange = getMaxExtents();
			this.rangeStart = frameRange[0];
			int b = frameRange[1];
			this.maxFrame = b;
			rebuildFrameState(rebuild);
		}

		this.currentStep = 0;
	}

	private void playNext(boolean immediate, int playMode) {
		if (isMoving()) {
			return;
		}
		if (!this.playerView.controller.isFinished()) {
			this.playerView.controller.setFinished(true);
			return;
		}

		if (this.playState == 3) {
			return;
		}

		this.shouldAutoPlay = false;
		this.isPendingReset = false;
		this.isClipped2 = false;

		boolean inclusive = false;

		if ((!immediate)
				&& (!this.autoPlay)
				&& ((this.playState == 2) || (this.playState == 1))) {
			if (this.currentStep < (this.maxFrame - 1)) {
				isInvalid = false;
				this.currentStep = (this.maxFrame - 1);
				this.nextBounds = this.clipBounds;
				this.playerView.redraw();
				this.playerView.controller.setRunning(false);
			}

			inclusive = this.maxFrame < 1073741823;
		}

		hasPreviousState = false;
		if ((!immediate) && (stepFrame())) {
			applyAnimationState();
			if ((this.frameIndexes != null) && (this.frameIndexes.length == 0)) {
				this.playerView.controller.setFinished(true);
				return;
			}
			if (this.playerView != null) {
				flushPaintQueue(false, false, false);
				this.playState = 1;
				resume();
			}
			return;
		}
		if (!flushPaintQueue(false, true, false, immediate) && inclusive && (this.animatedShapeIds == null)) {
			this.needsRedraw = false;
			applyAnimationState();
			return;
		}

		if (getPlayState() == 1) {
			resetPlayback();
		}
		int shapeCount = 0;
		if (this.shapes != null) {
			shapeCount = this.shapes.size();
		}
		if ((this.frameIndexes != null) && (this.shapes != null)
				&& (shapeCount > 0) && (!immediate)) {
			boolean found = false;
			int b = 0;
			while (b < shapeCount) {
				if ((this.frameIndexes[b][0] > -1)
						&& (this.shapes.get(b).getBlendMode() == 4)) {
					found = true;
					break;
				}
				++b;
			}

			if (found) {
				if (this.clickMap != null) {
					this.clickMap.clear();
				}
				if (this.shapeMatrices != null) {
					this.shapeMatrices.clear();
				}
				this.activeClip = null;
				rebuildFrameState(false);
				this.shapes.clear();
				if ((!this.autoPlay) && (this.mode != 1)) {
					applyAnimationState();
					return;
				}
				try {
					Thread.sleep(800L);
				} catch (InterruptedException e) {
				}
			}
		}
		if (this.mode == 1) {
			stop();
			applyAnimationState();
			return;
		}
		++this.currentIndex;
		applyAnimationState();
		if (this.currentIndex < indexList.length) {
			int pageIdx = indexList[this.currentIndex] - 1;

			Slide pageInfo = this.pageModel.getPage(pageIdx);
			if (pageInfo == null) {
				stop();
				return;
			}
			if (!allShapesReady()) {
				if ((pageInfo.isHidden()) && (playMode != 2)) {
					playNext(true, -1);
					isAdvancing = false;
					return;
				}
				if ((!pageInfo.isHidden()) && (playMode == 2)) {
					isAdvancing = false;
					return;
				}
			}
			isAdvancing = false;
			showSlide(pageInfo, this.mode, false);

			this.effectType = this.currentPlayer.getEffectType();
			updateFrameDelay();
			drawFrame(null, this.bitmapBufferA, pageIdx);
			return;
		}
		if ((this.animating2) && (!this.animationRunner.stopped)
				&& (!allShapesReady())) {
			this.currentIndex = 0;
			gotoSlide(0);
			isAdvancing = false;
			return;
		}
		if (this.finished || !DoorsConfig.showsEndSlide()) {
			if (this.autoPlay) {
				resetPlayback();
			}
			if (this.currentPlayer != null) {
				this.currentPlayer.dispose();
			}
			this.currentPlayer = null;
		}
		flushPaintQueue(true, true, false);
		this.effectCount = 0;
		this.autoPlay = false;
		if (!DoorsConfig.showsEndSlide()) {
			if ((this.animationRunner != null)
					&& (!this.animationRunner.stopped)) {
				stop();
			}
			this.finished = true;
		} else {
			this.finished = true;
			drawFrame((com.android.a.a.p) null, (e) null, -1);
		}
		isAdvancing = false;
	}

	private ad computeBounds(SolidObject solidObject) {
		af textbounds;
		if (SheetIndexHelper.isRotatedType(solidObject.getShapeType())) {
			solidObject.setTransformed(true);
			textbounds = GraphicsUtil.scaleShape(solidObject.getShape(4), this.scaleX,
					this.scaleY, this.baseMatrix);
			solidObject.setTransformed(true);
		} else {
			textbounds = GraphicsUtil.scaleShape(solidObject.getShape(), this.scaleX,
					this.scaleY, this.baseMatrix);
		}
		return textbounds.getBounds();
	}


    public boolean fadeEnabled;
    public boolean hasEffect;
    protected OverlayPainter overlayPainter;
    private int pageWidth;
    private boolean inEditMode;
    private int playedEffects;
    private boolean restartFlag;
    private Canvas2 textLayout;
    private e bitmapBufferB;
    private boolean waitingResume;
    private boolean waiting;
    private Hashtable<Integer, int[][]> glyphRuns;
    private Hashtable<Integer, int[][]> effectCache;
    private EditContext effectParams;
    private int[] dirtyFlags;
    private com.android.a.a.d.n effectHandle;
    private int[][] layerArray;
    private af[] slideBounds;
    private ActionSettings currentActionA;
    private ActionSettings clickRange;
    private HyperlinkInfo currentSelection;
    private int hitItem;
    public boolean autoAdvance;
    private PlayTimer playTimer;
    private boolean resumeRequested;
    public int drawnCount;
    public float offsetX;
    public float offsetY;
    public boolean suspended;
    public int lastCount = -1;
    public int lastIndex = -1;
    private boolean firstPress = true;
    private String[] headerFooter = new String[4];
    private int hitSub = -1;
    private int lastRunIndex = -1;
    private int lastHitSub = -1;
    public final com.android.a.a.d.n identityMatrix = new com.android.a.a.d.n.a();
    public p zeroRect = new p.b(0.0F, 0.0F, 0.0F, 0.0F);
    public com.android.a.a.d.a emptyShadow = new com.android.a.a.d.a();

    // Fills the date, footer and slide number fields of a placeholder before it is shown.
    private void refreshTextFrame(SolidObject shape) {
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
            if (this.textObjects == null) {
                this.textObjects = new Vector<>();
                this.docHandles = new Vector<>();
                this.docList = new Vector<>();
            }
            this.headerFooter[1] = this.currentPlayer.hasFooter() ? this.currentPlayer.getFooter() : "";
            this.headerFooter[0] = this.currentPlayer.hasDateTime() ? this.currentPlayer.getDateTime() : "";
            this.headerFooter[2] = String.valueOf(this.currentPlayer.getSlideSet().indexOf(this.currentPlayer)
                    + this.currentPlayer.getSlideSet().getFirstNumber());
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
            if (!res) {
                this.textObjects.removeElement(textObject);
                this.docHandles.removeElement(doc);
            } else {
                if (um != null) {
                    this.docList.add(attr);
                }
                textObject.getView().setDocument(doc);
                textObject.getView().redraw();
            }
        }
    }

    public static void setLocal(boolean blurEnabled2) {
        blurEnabled = blurEnabled2;
        if (blurEnabled2) {
            currentInstance = null;
        } else {
            threadInstance.remove();
        }
    }

    private SolidObject getObject(int code) {
        if (this.frameOrder.get(code) == null) {
            return null;
        }
        return this.animations[this.frameOrder.get(code).intValue()];
    }

    private void advance(boolean forward) {
        playNext(forward, -1);
    }

    private void gotoSlideByIndex(int slideIndex) {
        gotoPage(slideIndex, false);
    }

    private void stopShow(boolean restoreSelection) {
        if (this.mode == 0 && this.pageModel != null) {
            if (this.playerView != null) {
                releaseAnimation();
            }
            this.isInvalid = false;
            int count = this.indexList == null ? 0 : this.indexList.length;
            if (this.pageModel.getEditor() == null) {}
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
            setAutoPlay(false);
        }
        release();
        int currentMode = this.mode;
        if (this.currentPlayer != null) {
            this.currentPlayer.resetState();
        }
        this.inPlay = false;
        ShowState.setShowing(false);
        if (this.effectParams != null && this.animations != null && this.dirtyFlags != null) {
            int length = this.animations.length;
            for (int i = 0; i < length; i++) {
                if (this.dirtyFlags[i] == 1) {
                    ObjectStateUtil.restore(this.animations[i], this.effectParams);
                    this.dirtyFlags[i] = 0;
                }
            }
        }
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
        if ((this.pageModel.getEditor() == null || this.pageModel.getEditor().getPlayType() != 2) && (this.currentPlayer == null || !this.currentPlayer.isEndTip())
                || this.indexList == null || this.currentIndex < this.indexList.length) {
            finishShow();
            MainApp.getInstance().endShow(this.playerView);
            if (this.listener != null) {
                this.listener.onFinished();
            }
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
                    // the editor may be closed while the tip shows
                    if (MainApp.getInstance() != null) MainApp.getInstance().endShow(AnimaticPlayer.this.playerView);
                    if (AnimaticPlayer.this.listener != null) {
                        AnimaticPlayer.this.listener.onFinished();
                    }
                    AnimaticPlayer.this.listener = null;
                }
            }, 2000L);
        }
    }

    private void saveFrameState(int key) {
        if (this.glyphRuns == null) {
            this.glyphRuns = new Hashtable<>();
            this.effectCache = new Hashtable<>();
        }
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
        ad tempClip = new ad();
        if (this.shapeMatrices != null && this.dirtyIndices != null) {
            int i = this.dirtyIndices.length - 1;
            int lastFrame = -1;
            int areaStart = length;
            for (; i >= 0; i--) {
                int key = this.dirtyIndices[i];
                int[][] frameInfo = this.shapeMatrices.get(key);
                if (frameInfo != null) {
                    if (this.activeClip != null && affectedFrames.get(key) == null) {
                        ad objBounds = this.shapeBounds.get(key);
                        tempClip.setBounds(objBounds.a + this.layerArray[key][6], objBounds.b + this.layerArray[key][7],
                                objBounds.c, objBounds.d);
                        if (!this.activeClip.contains(tempClip)) {
                            this.activeClip.add(tempClip);
                        }
                        affectedFrames.put(key, key);
                    }
                    int entryCount = frameInfo.length;
                    int hasEntry = 0;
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
                        recordRange(this.dirtyIndices[i], areaStart, length);
                        lastFrame = key;
                        areaStart = lastFrame;
                    }
                }
            }
        }
        repaintFrame(drawRect);
        this.activeClip = null;
        this.nextBounds = null;
    }

    private void repaintFrame(boolean drawRect) {
        renderScene(drawRect, false);
    }

    private boolean isObjectActive(int objectIndex) {
        if (this.layerArray[objectIndex][11] == 0) {
            return true;
        }
        return isShapePlayable(this.animations[objectIndex]);
    }

    public void resume() {
        this.clickPending = false;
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
                    applyStyleFlags();
                }
                this.animationRunner.setImage(this.altImage, false);
                this.animationRunner.player.start();
            }
        }
    }

    public int getPlayState() {
        return this.playState;
    }

    public boolean isPlayerRunning() {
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

    public com.android.a.a.d.c getRenderArea() {
        return this.playerView != null && this.renderer != null ? ((AnimDriverImpl) this.renderer).getArea() : null;
    }

    protected void releaseRenderBitmap() {
        dropBitmap(false);
    }

    public boolean isEffectsDone() {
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

    public ad getPlayBounds() {
        return this.animationRunner.getBounds();
    }

    public ad getPageBounds() {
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
        int count = this.animations != null ? this.animations.length : 0;
        this.hitItem = -1;
        this.hitSub = -1;
        this.currentSelection = null;
        this.currentActionA = null;
        this.clickRange = null;
        if (this.offsetLeft == 0 && this.offsetTop == 0 || getPlayBounds().containsPoint(x, y)) {
            int localX = x - this.offsetLeft;
            int localY = y - this.offsetTop;
            for (int objectIndex = count - 1; objectIndex >= 0; objectIndex--) {
                this.currentSelection = null;
                this.currentActionA = null;
                this.clickRange = null;
                if (this.layerArray[objectIndex][13] == 1) {
                    if (!isObjectActive(objectIndex)) {
                        return 0;
                    }
                    if (transform(this.animations[objectIndex].getShape(), this.scaleX, this.scaleY, this.effectHandle)
                            .contains(localX, localY)) {
                        ActionSettings clickAction = this.animations[objectIndex].getClickAction();
                        ActionSettings hoverAction = this.animations[objectIndex].getHoverAction();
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
                        af bounds = transform(object.getShape(), this.scaleX, this.scaleY, this.effectHandle);
                        Vector hyperlinkArea = TextAnimUtilities.getHyperlinkArea(object);
                        if (hyperlinkArea != null) {
                            for (int link = 0; link < hyperlinkArea.size(); link++) {
                                // Each hyperlink area entry is an array holding a Shape at 0,
                                // ActionSettings values at 1 and 2, a HyperlinkInfo at 3 and an
                                // Integer position at 4.
                                int linkPosition = (Integer) ((Object[]) hyperlinkArea.get(link))[4];
                                if ((childCount != 1 || isShapeEnabled(object, linkPosition))
                                        && (childCount <= 1 || isObjectActive(objectIndex))) {
                                    af linkShape = (af) ((Object[]) hyperlinkArea.get(link))[0];
                                    if (ShapeUtil.isRotationApplied(object.getShapeType(), object.getTextDirection(),
                                            object.getTextAlign())) {
                                        double angle = object.getRotation();
                                        if (object.isFlippedV()) {
                                            angle += 180.0;
                                        }
                                        if (angle != 0.0) {
                                            com.android.a.a.d.n center = object.getCenter(1.0, 1.0, null);
                                            com.android.a.a.d.a rotation = this.emptyShadow;
                                            rotation.setToRotation(angle * 3.141592653589793 / 180.0, center.getX(),
                                                    center.getY());
                                            linkShape = rotation.createTransformedShape(linkShape);
                                        }
                                    }
                                    af scaledLink = transform(linkShape, this.scaleX, this.scaleY, this.effectHandle);
                                    this.currentSelection = (HyperlinkInfo) ((Object[]) hyperlinkArea.get(link))[3];
                                    this.currentActionA = (ActionSettings) ((Object[]) hyperlinkArea.get(link))[1];
                                    this.clickRange = (ActionSettings) ((Object[]) hyperlinkArea.get(link))[2];
                                    if (this.currentSelection != null) {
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
                                if (effectFlag == 0) {
                                    if (this.clickRange == null || !this.clickRange.isHighlight() && !this.clickRange.hasSound()) {
                                        effectFlag = 0;
                                    } else {
                                        effectFlag = 1;
                                    }
                                }
                                int hoverType = this.clickRange == null ? 0 : this.clickRange.getType();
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
                                        int hoverEffect = this.clickRange == null || !this.clickRange.isHighlight() && !this.clickRange.hasSound() ? 0 : 1;
                                        if (this.clickRange == null || this.clickRange.getType() <= 0 && hoverEffect == 0) {
                                            result = 1;
                                        } else {
                                            result = 3;
                                        }
                                    }
                                    boolean hit;
                                    if (LineShapes.isLine(object)) {
                                        com.android.a.a.d.n.a point = new com.android.a.a.d.n.a(localX - this.layerArray[objectIndex][6],
                                                localY - this.layerArray[objectIndex][7]);
                                        com.android.a.a.d.n modelPoint = PointMapper.toModel(point, this.scaleX, this.scaleY, null);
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

    public af transform(af shape, double scaleW, double scaleH, com.android.a.a.d.n offset) {
        return transformAt(shape, scaleW, scaleH, offset, false);
    }

    public af transformAt(af shape, double scaleW, double scaleH, com.android.a.a.d.n offset, boolean force) {
        com.android.a.a.d.n origin = offset;
        if (!force && (offset == null || offset.equals(this.identityMatrix)) && scaleW == 1.0 && scaleH == 1.0) {
            return shape;
        }
        if (offset == null) {
            this.identityMatrix.setLocation(0.0, 0.0);
            origin = this.identityMatrix;
        }
        if (shape instanceof p) {
            p rect = (p) shape;
            this.zeroRect.setRect(rect.getX() * scaleW + origin.getX(), rect.getY() * scaleH + origin.getY(),
                    rect.getWidth() * scaleW, rect.getHeight() * scaleH);
            if (this.zeroRect.getWidth() < 0.0 || this.zeroRect.getHeight() < 0.0) {
                this.zeroRect.setRect(0.0, 0.0, 0.0, 0.0);
            }
            return this.zeroRect;
        }
        this.emptyShadow.setToTranslation(origin.getX(), origin.getY());
        this.emptyShadow.scale(scaleW, scaleH);
        return this.emptyShadow.createTransformedShape(shape);
    }


  private static ad[] screenSizes;
  // Colours and stops of the radial highlight drawn over a cached shape.
  private static final int[] RADIAL_COLORS = {-16777216, -16777216, 2007673514};
  private static final float[] RADIAL_STOPS = {0.0F, 0.8F, 1.0F};
  public af frameClip;
  private int fontIndex;
  private PlaybackHelper playbackHelper;
  public boolean started;
  public int effectFlags;
  private float[] outgoingOffsets;
  private af[] clipSteps;
  private float[] rotationAngles2;
  private float[] scaleFactors;
  private float[] easeValues;
  private float[] incomingOffsets;
  private int baseStep;
  private boolean stepsBuilt;
  private int effectBase;
  private int effectOffset;
  private ad contentRect;
  private int frameIndex;
  private boolean hidden;
  private int frameIndex2;
  private Paint debugPaint;
  private PorterDuffXfermode addBlendMode;
  private com.android.a.a.e.e backBuffer2;
  public int state;
  private int lastRenderedPage = -1;
  private int frameTotal = 18;
  private Map<Integer, com.android.a.a.e.e> bitmapCache = new Hashtable<>();

  @Override
  public o renderPageCached(SolidObject frame, o g, int orderIndex, double scaleX, double scaleY) {
    if (scaleX != this.scaleX || scaleY != this.scaleY) {
      return g;
    }
    int objectId = frame.getObjectId();
    int offset = ((orderIndex + 10) << 10) | ((objectId + 10) << 20);
    int order = frameOrder.get(objectId);
    ad shape = shapeBounds.get(order);
    ad phase = boundsCache.get(order);
    com.android.a.a.p pdfGraphics = (com.android.a.a.p) g;
    if (bitmapCache.containsKey(offset)) {
      com.android.a.a.d.a t = pdfGraphics.getTransform();

      com.android.a.a.e.e image = bitmapCache.get(offset);
      pdfGraphics.translate(shape.a, shape.b);
      drawBlurredImage(pdfGraphics, image);
      pdfGraphics.translate(-shape.a, -shape.b);

      af clip = pdfGraphics.getClip();
      if (clip != null) {
        if (hasTransition) {
          if (radialRadius > 0) {
            float x = (float) clip.getBounds().o();
            float y = (float) clip.getBounds().p();

            pdfGraphics.setClip(shape);
            if (debugPaint == null) {
              debugPaint = new Paint();
              debugPaint.setAntiAlias(false);
              addBlendMode = new PorterDuffXfermode(PorterDuff.Mode.ADD);
            }
            RadialGradient radialGradient = new RadialGradient(x, y, radialRadius,
                RADIAL_COLORS,
                RADIAL_STOPS,
                Shader.TileMode.CLAMP
            );
            debugPaint.setShader(radialGradient);
            debugPaint.setXfermode(addBlendMode);
            if (pdfGraphics instanceof Canvas2) {
              Canvas2 cg = (Canvas2) pdfGraphics;
              android.graphics.Canvas canvas = cg.getCanvas();
              canvas.drawCircle(x, y, radialRadius, debugPaint);

            } else if (pdfGraphics instanceof Canvas2) {
              Canvas2 androidGraphics = (Canvas2) pdfGraphics;
              android.graphics.Canvas canvas = androidGraphics.getAndroidCanvas();
              canvas.drawCircle(x, y, radialRadius, debugPaint);

            } else {
              pdfGraphics.drawOval((int) x, (int) y, (int) radialRadius, (int) radialRadius);
            }
            debugPaint.setShader(null);
            debugPaint.setXfermode(null);
            radialRadius = -1;
          }
        } else if (fadeEnabled) {
          if (frameBitmap != null) {
            pdfGraphics.clip(frameClip);
            if (debugPaint == null) {
              debugPaint = new Paint();
              debugPaint.setAntiAlias(false);
              addBlendMode = new PorterDuffXfermode(PorterDuff.Mode.ADD);
            }
            debugPaint.setXfermode(addBlendMode);
            if (pdfGraphics instanceof Canvas2) {
              Canvas2 cg = (Canvas2) pdfGraphics;
              android.graphics.Canvas canvas = cg.getCanvas();
              canvas.drawBitmap(frameBitmap, offsetX, offsetY, debugPaint);

            } else if (pdfGraphics instanceof Canvas2) {
              Canvas2 androidGraphics = (Canvas2) pdfGraphics;
              android.graphics.Canvas canvas = androidGraphics.getAndroidCanvas();
              canvas.drawBitmap(frameBitmap, offsetX, offsetY, debugPaint);

            } else {
              pdfGraphics.drawImage(new com.android.a.a.e.e(frameBitmap, frameBitmap.getWidth(), frameBitmap.getHeight(), 2), null, (int) offsetX, (int) offsetY);
            }
            debugPaint.setXfermode(null);
          }
        }
      }
      pdfGraphics.setTransform(t);
    } else {
      com.android.a.a.e.e image = new com.android.a.a.e.e(phase.c + 5, shape.d + 5, 2);

      Canvas2 canv = Canvas2.create(animationRunner.getContext(), image.d());
      bitmapCache.put(offset, image);
      canv.translate(-shape.a, -shape.b);

      return canv;
    }

    return null;
  }

  @Override
  public Canvas2 prepareCanvas(SolidObject frame, ImageSource imgData, Canvas2 g2, int orderIndex, float x, float y, float scale) {
    int offset = ((frame.getObjectId() + 10) << 20) | (orderIndex + 10);
    if (bitmapCache.containsKey(offset)) {
      com.android.a.a.e.e image = bitmapCache.get(offset);

      com.android.a.a.d.a t = g2.getTransform();
      g2.translate(x * scale - 5.0F, y * scale - 15.0F);
      drawBlurredImage(g2, image);
      g2.translate(-x * scale + 5.0F, -y * scale + 15.0F);
      g2.setTransform(t);
    } else {
      com.android.a.a.e.e image = new com.android.a.a.e.e((int) (imgData.getWidth() * scale) + 30, (int) (imgData.getHeight() * scale) + 15, 2);

      Canvas2 canv = Canvas2.create(animationRunner.getContext(), image.d());
      bitmapCache.put(offset, image);
      canv.translate(-x * scale + 5.0F, -y * scale + 15.0F);

      return canv;
    }

    return null;
  }

  /**
   * Handles a swipe from (x1, y1) to (x2, y2): a swipe left or up goes forward, any other swipe goes back.
   */
  public void handleSwipe(float x1, float y1, float x2, float y2) {
    if (autoPlay) {
      return;
    }
    if (isRunning()) {
      if (getListener() != null)
        getListener().onToggle(autoPlay);
      return;
    }
    boolean playNext = false;
    if (Math.abs(x2 - x1) > 20) {
      if (x2 < x1) {
        playNext = !playNext;
      }
    } else if (Math.abs(y2 - y1) > 20) {
      if (y2 < y1) {
        playNext = !playNext;
      }
    } else {
      return;
    }
    if (!playNext) {
      disableAnimation();
      return;
    }
    if (currentIndex + 1 >= indexList.length && (effectCount <= 0 || isEffectsDone())) {
      Context context = activity == null ? MainTool.getContext() : activity;
      final TipDialog tip = new TipDialog(context, context.getResources().getString(R.string.yozo_pg_play_last_tip));
      tip.show();
      new Handler().postDelayed(new Runnable() {
        @Override
        public void run() {
          tip.dismiss();
        }
      },2000);
      return;
    }
    // We are going to play next slide now.
    resetPlayback2();
  }

  public void setScreenSize(int w, int h) {
    if (isAnimating) {
      ad r = screenSizes[1];
      this.fontIndex = r.c;
      this.pageWidth = r.d;
    } else {
      this.fontIndex = w;
      this.pageWidth = h;
    }
  }

  /**
   * Passes a key event on to the player view.
   */
  @Override
  public void onKeyEvent(int keyCode, KeyEvent event) {
    if (playerView != null) {
      playerView.dispatchKey(keyCode, event);
    }
  }

  /**
   * Navigates the player to the specified slide.
   */
  public void gotoPage(int pageIndex, boolean visualMode) {
    finished = false;
    if (pageIndex < 0) pageIndex = 0;
    int pageTemp;
    if (visualMode)
      pageTemp = pageIndex;
    else
      pageTemp = indexList[pageIndex] - 1;
    boolean repeat = false;
    if(currentIndex<indexList.length && pageTemp == lastRenderedPage) {
      setFrameIndex(3);
      if(effectCount == 0
          && (effectType == 0 || effectType == 17))
        return;
      else if (playerView == null)
        return;
      else repeat = true;
    }
    if (getPlayState() == 1) {
      resetPlayback();
    }

    currentStep = 0;
    int pageOrder;
    if (visualMode) {
      pageOrder = pageIndex;
      for (int i = 0; i < indexList.length; i++) {
        if (indexList[i] != pageIndex + 1) {
          if (i == indexList.length - 1) {
            for (int j = 0; j < indexList.length; j++) {
              if (indexList[j] == lastRenderedPage + 1) {
                currentIndex = j;
                break;
              }
            }
          }
          continue;
        }
        currentIndex = i;
        break;
      }
    } else {
      currentIndex = pageIndex;
      pageOrder = pageTemp;
    }

    Slide info = pageModel.getPage(pageOrder);
    if (info == null) return;

    flushPaintQueue(false, true, false);
    showSlide(info, mode, false);
    drawFrame(null, bitmapBufferA, pageOrder, repeat);
  }

  /**
   * Renders the current slide frame or pre-rendered image onto the provided canvas.
   */
  public synchronized void drawFrame(Canvas2 canvas) {
    if (this.disposed || this.hidden) {
      return;
    } else if (!this.playerView.isReady()) {
      return;
    }

    this.hidden = true;
    if (drawTransitionFrame(canvas)) {
      this.hidden = false;
      return;
    }
    // a plain transition's last frame shows the slide
    if (playState == 3 && isPlainTransition()) {
      playState = 0;
    }
    if (playState == 3) {
      Canvas2 renderCanvas = canvasBuffer;

      if (effectType != 0 && effectType != 17) {
        if (effectType == 18) {
          if (!stepsBuilt) {
            renderCanvas.setColor(f_2.i);
            renderCanvas.fillRect(0, 0, fontIndex, pageWidth);
            frameTotal = 18;
            stepsBuilt = true;
            frameIndex = 0;
          }
        } else {
          float[] insert1;
          float[] insert2;
          if (!stepsBuilt) {
            frameTotal = 36;
            stepsBuilt = true;
            effectBase = effectType * 3;
            effectOffset = baseStep * 3;
            frameIndex = 0;
            effectFlags = TransitionTables.effectTable[effectBase];
            if (contentRect == null) {
              contentRect = new ad(0, 0, canvasWidth, canvasHeight);
            } else {
              contentRect.a(0, 0, canvasWidth, canvasHeight);
            }
            if (effectOffset != 0) {
              int pathType = TransitionTables.pathTable[TransitionTables.effectTable[(effectOffset + 1)]];
              float[] insertPath = TransitionPathBuilder.buildPath(pathType, 3, contentRect, contentRect);
              insertPath = TransitionPathBuilder.interpolate(contentRect.a, contentRect.b, 0, 100, insertPath, frameTotal, false);
              incomingOffsets = insertPath;
            }
            if ((effectFlags & 1) != 0) {
              if (effectType == 7) {
                insert1 = TransitionPathBuilder.buildPath(TransitionTables.pathTable[1], 3, contentRect, contentRect);
                outgoingOffsets = TransitionPathBuilder.interpolate(contentRect.a, contentRect.b, 0, 100, insert1, frameTotal, false);

                insert2 = TransitionPathBuilder.buildPath(TransitionTables.pathTable[2], 3, contentRect, contentRect);
                insert2 = TransitionPathBuilder.interpolate(contentRect.a, contentRect.b, 0, 100, insert2, frameTotal, false);
                incomingOffsets = insert2;
              } else if (effectType == 8) {
                insert1 = TransitionPathBuilder.buildPath(TransitionTables.pathTable[3], 3, contentRect, contentRect);
                outgoingOffsets = TransitionPathBuilder.interpolate(contentRect.a, contentRect.b, 0, 100, insert1, frameTotal, false);

                insert2 = TransitionPathBuilder.buildPath(TransitionTables.pathTable[0], 3, contentRect, contentRect);
                insert2 = TransitionPathBuilder.interpolate(contentRect.a, contentRect.b, 0, 100, insert2, frameTotal, false);
                incomingOffsets = insert2;
              } else {
                int pathType = TransitionTables.pathTable[TransitionTables.effectTable[(effectBase + 1)]];
                float[] insertPath = TransitionPathBuilder.buildPath(pathType, 3, contentRect, contentRect);
                outgoingOffsets = TransitionPathBuilder.interpolate(contentRect.a, contentRect.b, 0, 100, insertPath, frameTotal, false);
              }
            }
            if ((effectFlags & 0x10) != 0) {
              if (effectType != 7 && effectType != 8) {
                clipSteps = TransitionPathBuilder.buildClips(TransitionTables.effectTable[(effectBase + 2)], frameTotal, contentRect);
              } else
                clipSteps = TransitionPathBuilder.buildClips(TransitionTables.effectTable[(effectBase + 2)], 2, contentRect);
            }
            if ((effectFlags & 2) != 0) {
              rotationAngles2 = new float[frameTotal];
              double unitAngle = 12.566370614359172D / frameTotal;
              for (int k = 0; k < frameTotal; k++) {
                rotationAngles2[k] = (float) ((k + 1) * unitAngle);
              }
            }
            if ((effectFlags & 4) != 0) {
              scaleFactors = new float[frameTotal];
              float unitScale = 1.0F / frameTotal;
              for (int k = 0; k < frameTotal; k++) {
                scaleFactors[k] = ((k + 1) * unitScale);
              }
            }
            if ((effectFlags & 256) != 0) {
              frameTotal = 3;
              easeValues = new float[frameTotal];

              float unitScale = 1.0F / frameTotal;
              for (int k = 0; k < frameTotal; k++) {
                easeValues[k] = ((k + 1) * unitScale);
              }
              if (effectType == 21) {
                renderCanvas.setColor(f_2.i);
                renderCanvas.fillRect(0, 0, fontIndex, pageWidth);
              }
            }
          }

          if (renderCanvas != null) {
            com.android.a.a.d.a t = renderCanvas.getTransform();
            af clip = renderCanvas.getClip();
            if (effectType == 7 || effectType == 8) {
              if (frameIndex < frameTotal
                  && frameIndex != 0) {
                renderCanvas.translate(outgoingOffsets[(2 * frameIndex)], outgoingOffsets[(2 * frameIndex + 1)]);
                renderCanvas.setClip(clipSteps[0]);
                renderCanvas.drawImage(altImage, 0, 0, playerView.getWidth(), playerView.getHeight(), null);
                renderCanvas.setTransform(t);
                renderCanvas.translate(incomingOffsets[(2 * frameIndex)], incomingOffsets[(2 * frameIndex + 1)]);
                renderCanvas.setClip(clipSteps[1]);
                renderCanvas.drawImage(altImage, 0, 0, playerView.getWidth(), playerView.getHeight(), null);
                renderCanvas.setTransform(t);
              }
            } else if (this.frameIndex <= this.frameTotal - 1) {
              boolean bool = true;
              if (effectOffset != 0 && frameIndex2 != 3) {
                if (incomingOffsets != null) {
                  renderCanvas.translate(incomingOffsets[(2 * frameIndex)], incomingOffsets[(2 * frameIndex + 1)]);
                }
                renderCanvas.setClip(clipBounds);
              }
              if (outgoingOffsets != null) {
                renderCanvas.translate(outgoingOffsets[(2 * frameIndex)], outgoingOffsets[(2 * frameIndex + 1)]);
                renderCanvas.setClip(clipBounds);
              }
              if (clipSteps != null) {
                af stepClip;
                if (frameIndex < clipSteps.length) {
                  stepClip = clipSteps[frameIndex];
                } else {
                  stepClip = clipSteps[(-1 + clipSteps.length)];
                }
                renderCanvas.setClip(stepClip);
                if ((effectFlags & 0x10) != 0) {
                  int pathType = TransitionTables.effectTable[(effectBase + 2)];
                  if (pathType != 2) {
                    if (TransitionTables.effectTable[(effectBase + 2)] == 3) {
                      if (frameIndex < frameTotal - 2) {
                        af nextClip = clipSteps[(frameIndex + 1)];
                        ad bounds = stepClip.getBounds();
                        ad nextBounds = nextClip.getBounds();
                        double diff_Y = Math.abs(bounds.a() - nextBounds.a());
                        renderCanvas.setClip((int) bounds.a(), (int) bounds.b(), 1 + (int) diff_Y, (int) bounds.c());
                      }
                    } else if (TransitionTables.effectTable[(effectBase + 2)] == 4) {
                      if (frameIndex > 0) {
                        af nextClip = clipSteps[(frameIndex - 1)];
                        ad bounds = stepClip.getBounds();
                        ad nextBounds = nextClip.getBounds();
                        double diff_Y = Math.abs(bounds.a() - nextBounds.a());
                        renderCanvas.setClip((int) bounds.a(), (int) bounds.b(), 1 + (int) diff_Y, (int) bounds.c());
                      }
                    } else if (TransitionTables.effectTable[(effectBase + 2)] == 5) {
                      if (frameIndex < frameTotal - 2) {
                        af nextClip = clipSteps[(frameIndex + 1)];
                        ad bounds = stepClip.getBounds();
                        ad nextBounds = nextClip.getBounds();
                        double diff_Y = Math.abs(bounds.b() - nextBounds.b());
                        renderCanvas.setClip((int) bounds.a(), (int) bounds.b(), (int) bounds.d(), 1 + (int) diff_Y);
                      }
                    }
                  } else if (frameIndex > 0) {
                    af nextClip = clipSteps[(frameIndex - 1)];
                    ad bounds = stepClip.getBounds();
                    ad nextBounds = nextClip.getBounds();
                    double diff_Y = Math.abs(bounds.b() - nextBounds.b());
                    renderCanvas.setClip((int) bounds.a(), (int) bounds.b(), (int) bounds.d(), 1 + (int) diff_Y);
                  }
                }
              }

              if (rotationAngles2 != null) {
                // Past the half-way point the incoming page is drawn unrotated.
                if (this.frameIndex > (int) (0.5D * this.frameTotal)) {
                  renderCanvas.drawImage(altImage, 0, 0, playerView.getWidth(), playerView.getHeight(), null);
                  bool = false;
                } else {
                  renderCanvas.rotate(rotationAngles2[this.frameIndex], contentRect.o(), contentRect.p());
                }
              }
              if ((bool) && (scaleFactors != null)) {
                renderCanvas.translate(contentRect.o(), contentRect.p());
                renderCanvas.scale(scaleFactors[this.frameIndex], scaleFactors[this.frameIndex]);
                renderCanvas.translate(-contentRect.o(), -contentRect.p());
              }
              renderCanvas.drawImage(altImage, 0, 0, null);
              renderCanvas.setClip(clip);
              renderCanvas.setTransform(t);
            }
            renderCanvas.setTransform(t);
            renderCanvas.setClip(clip);
          }
        }
      } else {
        if (stepsBuilt == false) {
          frameTotal = 18;
          frameIndex = frameTotal - 3;

          stepsBuilt = true;
        }
      }
    }
    this.frameIndex += 1;
    if (this.frameIndex < this.frameTotal) {
      canvas.drawImage(this.backBuffer2, 0, 0, null);
    } else {
      canvas.drawImage(this.altImage, 0, 0, null);
      playState = 0;
      if (this.frameIndex < this.frameTotal + 2) {
        hidden = false;
        return;
      }
    }
    if (playState != 3) {
      playerView.surface.refresh();
      outgoingOffsets = null;
      clipSteps = null;
      rotationAngles2 = null;
      scaleFactors = null;
      easeValues = null;
      incomingOffsets = null;
      frameIndex = 0;
      frameTotal = 18;
      stepsBuilt = false;
      scheduleDelayedPlay();
    }
    hidden = false;

  }

    private int[][] shapeOffsets;

    private com.android.a.a.e.e backgroundImage;
    private com.android.a.a.e.e bufferImage;
    private Canvas2 bufferCanvas;
    private String[] fontNames;
    private int[][] layerTable;

    public boolean drawingShape;
    public f_2 linePaint;

    private ad nextBounds;
    private ad activeClip;

    public boolean needsColorReset;
    private int[][] wordRanges;
    private boolean patternFill;
    protected boolean pendingReset;
    public boolean pendingOrigin;
    private com.android.a.a.p overlayFrame;
    private AnimaticPanel panel;
    private SlideAnimator animator;
    public float zoomX;
    public float zoomY;
    public double originX;
    public double originY;

    protected void renderFrame(Canvas2 canvas, boolean transitionLastFrame) {
        try {
            if (isInvalid || disposed || initializing) {
                return;
            }

            refreshIfChanged();

            boolean reachedEnd = (currentStep >= maxFrame - 1);
            if (reachedEnd && pendingCount < 3) {
                pendingCount++;
                reachedEnd = false;
            }

            if (autoPlay && maxFrame == 1073741823) {
                maxFrame = rangeStart;
            }

            if (reachedEnd) {
                currentStep = maxFrame - 1;
            }

            cachedTransform = canvas.getTransform();
            // Offset and zoom columns are read from the current element rows.
            shapeOffsets = elementData;

            if (shapeMatrices != null && dirtyIndices != null) {
                int len = dirtyIndices.length;
                activeClip = null;
                DocumentModelFactory.animating = true;
                hasPending = false;
                Canvas2 used = canvas;
                for (int i = 0; i < len; i++) {
                    int j = dirtyIndices[i];
                    AbstractSlideView paintedChecked = null;
                    if (used == null) {
                        resetPlayback();
                        break;
                    }
                    used.setTransform(cachedTransform);
                    if (i == 0) {
                        used.setClip(clipBounds);
                        used.drawImage(backgroundImage, 0, 0, null);
                        used.setClip(innerClip);
                    }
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
                                if (mode == 0 && animationus.getEffectType() == 4
                                        && animationus.getEffectIndex() == 0 && !pendingReset) {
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

                    for (int k = 2; k < otl; ++k) {
                        used.setTransform(transform);
                        used.setClip(bound);
                        int[] aposition = layers[k];
                        int x = k - 2;
                        if (aposition != null) {
                            if ((aposition[0] & 0x2) != 0) {
                                ShapeAnimation animationPositions = shapes.get(aposition[2]);
                                if (animationPositions.getWordStep() > 0) {
                                    int fcolor = elementData[j][x * 10 + 23] < 2 ? elementData[j][x * 10 + 24] : 721;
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
                                    if (words == null) {
                                        int d = aposition[1];
                                        for (int g = 1; g < d; ++g) {
                                            ShapeAnimation s = shapes.get(aposition[g + 2]);
                                            words = s.getWordInfos();
                                            if (s.getWordInfos() != null) {
                                                wordAnimation = s;
                                                if (s.getTextUnit() == 2) {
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
                                        if (currentStep < word.getEndStep() - 1) {
                                            if (currentStep >= word.getStartFrame()) {
                                                wordRanges[n] = word.getVisibleRange();
                                            }
                                            allDone = false;
                                        }
                                        if (wordRanges[n] == null) {
                                            continue;
                                        }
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
                                                if (range[1] < other[0]) {
                                                    ranges.add(r, range);
                                                    break;
                                                }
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
                                    if (allDone) {
                                        last = wordCount - 1;
                                        if (last == 0) {
                                            this.keyframeRanges.add(new int[]{0, 0, itemCount - 1});
                                        }
                                    }
                                    if (last > 0) {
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
                                        ad cached = boundsCache.get((j + 1 << 16) + x);
                                        if (cached != null) {
                                            ad origin = new ad(cached.a + shapeOffsets[j][6],
                                                    cached.b + shapeOffsets[j][7], cached.c, cached.d);
                                            bget = layerTransform.a(origin).getBounds();
                                            if (tmpClip != null) {
                                                tmpClip.b(bget);
                                                bget = tmpClip;
                                            }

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
                                ad cached = boundsCache.get((j + 1 << 16) + x);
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

                    boolean skipBounds = hasPending && !reachedEnd;
                    boolean useFullClip = false;
                    ad bound2;
                    if (skipBounds) {
                        activeClip = null;
                        bound2 = null;
                    } else {
                        if (result && frameRate == -1.0F) {
                            ad shapeBound = shapeBounds.get(j);
                            bound2 = new ad(shapeBound.a + shapeOffsets[j][6],
                                    shapeBound.b + shapeOffsets[j][7], shapeBound.c, shapeBound.d);
                            if (shapeTransform != null) {
                                ad rotated;
                                if (reachedEnd) {
                                    double sx = shapeTransform.b();
                                    double sy = shapeTransform.c();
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
                            bound2.a(bound2.a - 1, bound2.b - 1, bound2.c + 2, bound2.d + 2);
                        } else {
                            ad shapeBound = shapeBounds.get(j);
                            bound2 = new ad(shapeBound.a + shapeOffsets[j][6] - 1,
                                    shapeBound.b + shapeOffsets[j][7] - 1, shapeBound.c + 2, shapeBound.d + 2);
                            if (reachedEnd && hasPending) {
                                useFullClip = true;
                            }
                        }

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
                            if (elementData[l] == null) {
                                animations[l].draw(used, scaleX, scaleY, baseMatrix, false, false, -1, 0);
                                continue;
                            }
                            if (elementData[l][0] == 65280 || elementData[l][0] != 61440
                                    && (elementData[l][0] & 0x21) == 0
                                    || (elementData[l][0] & 0x28) == 32) {
                                continue;
                            }
                            int[][] otherLayers = shapeMatrices.get(l);
                            int strokeType = elementData[l][10];
                            boolean alldraw = otherLayers == null;
                            if ((alldraw || otherLayers[0] == null && otherLayers[1] == null)
                                    && (strokeType == -1 || strokeType == 61440
                                    || (strokeType & 0x21) == 1 || (strokeType & 0x28) == 40)) {
                                this.fillPaint = null;
                                this.linePaint = null;
                                drawShapeAt(used, l, elementData[l][13] < 2 ? elementData[l][14] : 721);
                            }

                            int counter = elementData[l].length;
                            int count = counter > 20 ? counter / 10 - 2 : 0;

                            for (int m = 0; m < count; ++m) {
                                int dataus2 = elementData[l][m * 10 + 20];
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
                                double sx = zoomWidth % 10000 / 100.0;
                                double sy = zoomHeight % 10000 / 100.0;
                                bound2.a = (int) (bound2.a - bound2.c * (sx - 1.0) / 2.0);
                                bound2.b = (int) (bound2.b - bound2.d * (sy - 1.0) / 2.0);
                                bound2.d = (int) (bound2.d * sy);
                                bound2.c = (int) (bound2.c * sx);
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

                if (lastIndex > 1 || lastCount != -1) {
                    try {
                        if (fontNames != null && fontNames.length > lastCount) {
                            loadFrameImage(lastIndex, (lastCount != -1) ? fontNames[lastCount] : null, false);
                        }

                        lastIndex = -1;
                        lastCount = -1;
                    } catch (Exception e) {
                        // a failed load keeps the request for a later frame
                    }
                }

                currentStep++;
            }

            if (reachedEnd && !autoPlay) {
                resetPlayback();
            }

            ad bee = activeClip != null ? new ad(activeClip.a, activeClip.b, activeClip.c, activeClip.d) : null;

            if (baseMatrix == null) {
                resetPlayback();
                return;
            }

            if (nextBounds != null && activeClip != null) {
                activeClip.b(nextBounds);
            }

            af clip;
            if (dirty) {
                dirty = false;
                clip = null;
            } else if (!hasPending) {
                clip = activeClip;
            } else {
                clip = innerClip;
            }

            if (panel != null) {
                panel.setShpeClip(clip);
            }
            nextBounds = bee;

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

    private static int cachedCount;
    private z currentPaint;
    private Canvas2 backBuffer;
    private boolean isInitialized;
    private ObjectContainer originalContainer;
    private boolean hadEffects;
    private com.android.a.a.d.n transformer;
    private SolidObject[] animationSlots;
    private boolean interactive = false;
    private SlideShowLoader listener2;
    private boolean hasAnimations;
    private int startPosition;
    private boolean autoAdvance2 = false;
    private PGPlayActivity playActivity;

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
            // the outgoing slide, as shown, is kept for the transition
            altGraphics.drawImage(bitmapBufferA, 0, 0, null);
            if (effectCount > 0) {
                isInvalid = false;
                canvasBuffer.setClip(clipBounds);
                renderFrame(canvasBuffer, false);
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
            delayMillis = pageModel.getPlaySettings().getPlayType() == 2 ? 2000 : slidePlayer.getAdvanceTime();
        }
        if (currentPlayer != null && currentPlayer != slidePlayer) {
            currentPlayer.release();
        }
        currentPlayer = slidePlayer;
        // the shown slide's settings and transition
        slideSettings = new EditableSlideSettings();
        transitionType = slidePlayer.getTransitionType();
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
            animations = objects = (SolidObject[]) res[0];
            frameOrder = (Hashtable) res[1];
        }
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
        // the hit test reads the rows as layerArray
        layerArray = elementData = (int[][]) Array.newInstance(Integer.TYPE, new int[]{count, 19});
        animData = new int[count][];
        dirtyFlags = new int[count];
        this.headerFooter[0] = this.headerFooter[1] = this.headerFooter[2] = "";
        this.rotationAngles = new double[count * 4];
        for (int n = 0; n < count; n++) {
            int rt;
            int j;
            SolidObject worker = animations[n];
            worker.setPainter(this);
            refreshTextFrame(worker);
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
            if (shapeBounds.get(n) == null) {
                ad bounds = computeBounds(worker);
                bounds.setRect(bounds.getX() - 5.0d, bounds.getY() - 5.0d, bounds.getWidth() + 10.0d, bounds.getHeight() + 10.0d);
                shapeBounds.put(n, bounds);
                worker.setUpdated(true);
                if (!compound && type_ != 22) {
                    bounds = GraphicsUtil.transformShape(worker.getOutline(), scaleX, scaleY, transformer).getBounds();
                }
                worker.setUpdated(true);
                boundsCache.put(n, bounds);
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
                    if (worker.getVerticalFlip() > 0) {
                        rotationAngles[n * 4] = rotationAngles[n * 4] + 3.141592653589793d;
                        rotationAngles[(n * 4) + 1] = rotationAngles[(n * 4) + 1] + 3.141592653589793d;
                    }
                }
                com.android.a.a.d.n transform = worker.getCenter(scaleX, scaleY, new com.android.a.a.d.n.b(0.0f, 0.0f));
                if (transform != null) {
                    rotationAngles[(n * 4) + 2] = (float) transform.getX();
                    rotationAngles[(n * 4) + 3] = (float) transform.getY();
                }
            }
            if (mode == 0 && type_ == 8) {
                elementData[n][18] = 1;
            } else if (type_ == 5 && ((MediaPlayback) worker.getContent()).isActive()) {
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
            rt = worker.getContainer().getKind();
            if (rt == 0 || rt == 1) {
                if (originalContainer == null) {
                    originalContainer = worker.getContainer();
                }
                dirtyFlags[n] = 1;
                ModelHelper.attachTo(worker, (ObjectContainer) currentPlayer);
            }
            if (compound) {
                elementData[n][15] = -1;
            } else if (this.isRotateTextEnabled()) {
                elementData[n][15] = type_ == 7 || type_ == 1 ? 1 : -1;
            } else {
                elementData[n][15] = type_ == 7 || (type_ == 1 && worker.hasTextBody()) ? 1 : -1;
            }
            boolean having2 = worker.isGroup();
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
                } else if (worker.getContent() instanceof EmbeddedObject) {
                    // a picture's content is no embedded object and plays nothing
                    shape = (EmbeddedObject) worker.getContent();
                }
                if (shape != null && shape.isPlayable()) {
                    if (animatedShapeIds == null) {
                        animatedShapeIds = new Vector<>();
                        animatedShapeMap = new Hashtable<>();
                    }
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
        if (!optionsEnabled) {
            setAutoPlay(false);
        }
        SheetAttributeSet attr = this.currentPlayer.getAttributes();
        int formatId = this.currentPlayer.getAttrIndex();
        if (attr == null || !ImageAttrUtil.hasAttribute(attr, 268435479, formatId) || ImageAttrUtil.getFillType(attr, 268435479, formatId) != 3 || ImageAttrUtil.getFillMode(attr, 268435479, formatId) != 2) {
            currentPaint = this.currentPlayer.getBackgroundPaint(new ad(0, 0, canvasWidth, canvasHeight));
        } else {
            currentPaint = ImageAttrUtil.createPaint(attr, 268435479, formatId, new ad(0, 0, canvasWidth, canvasHeight));
        }
        effectType = this.currentPlayer.getTransitionType();
        int animMode = mode;
        animationModel = new AnimationModel(this.currentPlayer, this, elementData, animData, clipBounds, scaleX, scaleY, shapeBounds, boundsCache, drawBorders, startPosition, cachedCount);
        effectCount = hasCustomOrder ? animationModel.getEffectCount() : 0;
        buildEffectTable();
        hasAnimations = effectCount + animationModel.getAnimationCount() > 0 || animatedShapeIds != null;
        if (hasAnimations) {
            saveFrameState(-1);
            animationModel.setAnimData(animData);
            if (autoPlay && effectCount != 0) {
                delayMillis /= effectCount + 1;
            }
            activeClip = null;
            if (clickMap != null) {
                clickMap.clear();
                clickMap = null;
            }
        }
        if (autoPlay) {
            rebuildFrameState(true);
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

    protected boolean isShapePlayable(SolidObject worker) {
        if (worker != null) {
            int id = this.indexOfObject(worker.getId());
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
            int shapeIndex = this.indexOfObject(shape.getId());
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
            this.drawFrame(null, this.bitmapBufferA, pageIndex);
        } else if (this.interactive || autoAdvance2 || !slide.isHidden() || this.allShapesReady()) {
            this.showSlide(slide, this.mode);
            int width = this.canvasWidth;
            this.effectType = this.currentPlayer.getTransitionType();
            this.updateFrameDelay();
            this.drawFrame(null, this.bitmapBufferA, pageIndex);
            if (index < this.indexList.length - 2) {
                Slide nextPlayer = this.pageModel.getSlide(this.indexList[index + 2] - 1);
                if (nextPlayer != null) {
                    if (!nextPlayer.isHidden()) {
                        this.playerView.preload(nextPlayer, this.scaleX, this.scaleY);
                    }
                }
            }
        } else {
            this.playNext(true, -1);
        }
        if (this.mode == 0 && this.pageModel != null) {
            this.pageModel.onSlideShown();
        }
    }

    public void setSize(int width, int height) {
        double orgiWidth = this.pageModel.getRawWidth() / 1000 * CommonKitConfig.unitScale;
        double orgiHeight = this.pageModel.getRawHeight() / 1000 * CommonKitConfig.unitScale;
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
        this.realWidth = this.bufferWidth = this.canvasWidth;
        this.realHeight = this.bufferHeight = this.canvasHeight;
        this.scaleX = (double) Math.round((double) this.canvasWidth / orgiWidth * 100.0d) / 100.0d;
        this.scaleY = (double) Math.round((double) this.canvasHeight / orgiHeight * 100.0d) / 100.0d;
        if (this.clipBounds == null) {
            this.clipBounds = new ad(0, 0, this.canvasWidth, this.canvasHeight);
        } else {
            this.clipBounds.setBounds(0, 0, this.canvasWidth, this.canvasHeight);
        }
    }

    public void restart(boolean needAni) {
        this.currentStep = 0;
        this.stepCount = 0;
        this.isPendingReset = false;
        this.hadEffects = false;
        if (this.currentIndex < 0) {
            int len = this.indexList != null ? this.indexList.length : 1;
            if (this.currentIndex + 1 <= len) {
                int toIndex = this.currentIndex;
            }
            return;
        }
        this.isAdvancing = true;
        if (needAni || this.getSlideCount() <= 0) {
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
                    this.drawFrame(null, this.bitmapBufferA, pageIndex);
                } else {
                    this.setFrameIndex(0);
                    Context appContext = this.playActivity == null ? MainTool.getContext() : this.playActivity;
                    TipDialog tipDialog = new TipDialog(appContext, appContext.getResources().getString(R.string.yozo_pg_play_first_tip));
                    tipDialog.show();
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
                this.drawFrame(null, this.bitmapBufferA, pageIndex);
            }
        } else {
            this.resetPlayback();
            this.flushPaintQueue(false, false, true);
            this.hasPreviousState = true;
            this.activeClip = null;
            this.restoreState();
            this.postFrameImage();
            this.playerView.refresh();
            this.reset();
        }
    }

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
        this.disposed = true;
        this.finishPlay(playActivity);
    }

    protected void setStepIndex(int limit) {
        if (this.effectCount != 0) {
            this.currentStep = limit >= this.maxFrame ? this.maxFrame : limit;
        }
    }

    protected void setAutoPlayEnabled(boolean enabled) {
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

    protected boolean animating2;

    private boolean loopShow;
    private ActionSettings currentActionB;

    private int currentSlotIndex;
    private Hashtable<Integer, Integer> opacityMap;
    public boolean animating;
    public float angle2;

    // 动画计时
    public double duration;
    public double endTime;

    public boolean repeat;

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

                if (eventType != 7) {
                    switch (eventType) {
                        case 0: // 下一张
                            if (this.currentIndex >= this.indexList.length - 1 && !this.loopShow) {
                                break;
                            }
                            setFrameIndex(1);
                            playNext(true, -1);
                            break;
                        case 1: // 上一张
                            setFrameIndex(1);
                            restart(true);
                            break;
                        case 2: // 第一张
                            setFrameIndex(1);
                            gotoSlide(0);
                            break;
                        case 3: // 最后一张
                            setFrameIndex(1);
                            gotoSlide(this.indexList.length - 1);
                            break;
                        case 4:
                            if (noAction) {
                                endShow();
                            }
                            break;
                        case 5:
                            break;
                        // Other codes, including -1, open the link's address when it has one.
                        default:
                            HyperlinkInfo selection = noAction ? this.currentSelection : action.getHyperlink();
                            if (selection == null) {
                                return;
                            }
                            // an address opens in the app that shows it
                            if (selection.hasUrl()) {
                                (activity == null ? MainTool.getContext() : activity).startActivity(new android.content.Intent(android.content.Intent.ACTION_VIEW,
                                        android.net.Uri.parse(selection.getAddress())).addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK));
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

                if (!bookName.equalsIgnoreCase(targetName)) {
                    if (currentDocs.getDocumentId() == targetId) {
                        jumpToSlide(this.pageModel.getSlideIndex(slideId), true);
                        break;
                    }
                    SlideShowLoader loader = new SlideShowLoader(bookName);
                    PageModel[] models = loader.getPresentations();
                    int len = (models == null) ? 0 : models.length;
                    int foundIdx = 0;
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
                    if (foundIdx == -1) {
                        loader.close();
                        MessageHelper.showWarning("w10705"); // 未找到目标
                        break;
                    }

                    SlideShowManager man = PgEditor.getSlideShowManager();
                    BookHandle foundBook = models[foundIdx].getDocument().getBook();
                    if (foundBook == null) {
                        loader.close();
                        break;
                    }
                    String key = foundBook.getName() + "-" + models[foundIdx].getDocument().getViewId();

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
                            player.jumpToSlide(models[foundIdx].getSlideIndex(slideId), true);
                        }
                        loader.close();
                        break;
                    }
                    AnimaticPlayer player = new AnimaticPlayer(models[foundIdx], 0);
                    Overlay show = player.getSlideShowView();
                    PgEditor.activeSlide = show;
                    show.setStartSlide(models[foundIdx].getSlideIndex(slideId));
                    show.setSlideShowFileName(key);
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
                player.setInteractive(true, null);
                break;
            }

            case 4: // 对象动作
                if (this.currentSlotIndex != -1 && ComboBoxTitles.objectComboTitle.equals(action.getObjectVerb())) {
                    SolidObject obj = this.animations[this.currentSlotIndex];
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
        return this.isPendingPlay;
    }

    @Override
    public Hashtable<Integer, Integer> getPageMap() {
        if (this.opacityMap == null) {
            this.opacityMap = new Hashtable<>();
        }
        return this.opacityMap;
    }

    @Override
    public boolean isFinished() {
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
        this.initializing = true;
        resetPlayback();
        clearState();

        int w = MainApp.getInstance().getViewWidth();
        int h = MainApp.getInstance().getIHeight();
        this.clipRegion = new ad(0, 0, w, h);
        clipRects = new ad[] { new ad(0, 0, this.clipRegion.c, this.clipRegion.d), new ad(0, 0, this.clipRegion.c, this.clipRegion.d) };

        setScreenSize(this.clipRegion.c, this.clipRegion.d);
        setSize(w, h);

        this.baseMatrix.a(0.0, 0.0);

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
        // Built once. Later calls return the same array until slideBounds is reset. A null slot
        // leaves a null entry.
        if (this.slideBounds == null) {
            int len = this.animationSlots.length;
            this.slideBounds = new af[len];
            for (int i = 0; i < len; ++i) {
                if (this.animationSlots[i] != null) {
                    this.slideBounds[i] = this.boundsCache.get(indexOfObject(this.animationSlots[i].getId()));
                    // 如果缓存没有，使用 GraphicsUtil 计算
                    if (this.slideBounds[i] == null) {
                        this.slideBounds[i] = GraphicsUtil.transform(this.animationSlots[i].getShape(), this.scaleX, this.scaleY, this.baseMatrix).getBounds();
                    }
                }
            }
        }
        return this.slideBounds;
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
        if (getPlayState() == 2) {
            this.waitingResume = false;
        } else if (this.playState == 3) {
            this.waitingResume = true;
        }

        if (getPlayState() == 2 || (this.autoPlay && (this.playState == 0 || this.playState == 3))) {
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

                        if (trans.length > 2) {
                            this.elementData[index][8] = this.elementData[index][8] + trans[2];
                            this.elementData[index][9] = this.elementData[index][9] + trans[3];
                        }
                    }
                    if (this.idOffsets != null) {
                        Integer targetIdx = this.idOffsets.get(index);
                        if (targetIdx != null && this.slideBounds != null) {
                            this.slideBounds[targetIdx.intValue()] = com.android.a.a.d.a.d(this.elementData[index][6], this.elementData[index][7]).a(this.slideBounds[targetIdx.intValue()]);
                        }
                    }
                }
            }
            if (this.cachedTransforms != null) {
                this.cachedTransforms.clear();
            }
        }
    }

    public void onEndAnimation() {
        this.isInvalid = false;
        if (this.drawBorders) {
            scheduleDelayedPlay();
        } else if (this.playState != 3) {
            this.playState = 3;
            this.playerView.timer.stop();
        }
    }

    // The members below were lost with the slices; each does what its callers show.

    /** Ends playback: everything counts as finished. */
    private void finishPlayback() {
        this.allFinished = true;
    }

    /**
     * Starts the slide transition chosen in drawFrame: its frame clock draws the shown slide on the
     * surface; the slide's time (auto play) runs from here.
     */
    private void startTransition() {
        this.effectRunning = true;
        this.view.invalidate();
        if (isPlainTransition()) {
            this.playState = 3;
        }
        this.playerView.timer.start();
        scheduleDelayedPlay();
    }

    /**
     * The build step resume() started is played at once, its effect an immediate appear: the slide
     * is drawn with the step's shapes, and the show waits for the next step (in auto play, its time).
     */
    void finishStep() {
        this.playState = 0;
        repaintFrame(true);
        this.playerView.timer.start();
        scheduleDelayedPlay();
    }

    /** A plain transition ended without a drawn frame: the slide is shown and its time runs. */
    void endTransition() {
        if (this.playState == 3 && isPlainTransition()) {
            this.playState = 0;
            scheduleDelayedPlay();
        }
    }

    /**
     * The transitions played plainly: a cover (8..15), a fade (20, 21), a pull (24..31), a push
     * (32..35), a split (39..42) or a wipe (53..56).
     */
    private boolean isPlainTransition() {
        int t = this.effectType;
        return t >= 8 && t <= 15 || t == 20 || t == 21 || t >= 24 && t <= 35 || t >= 39 && t <= 42 || t >= 53 && t <= 56;
    }

    /** The moves of a cover, pull, push or wipe to the left, up, right, down, left up, right up, left down, right down. */
    private static final int[] MOVE_X = {-1, 0, 1, 0, -1, 1, -1, 1}, MOVE_Y = {0, -1, 0, 1, -1, -1, 1, 1};

    /**
     * Draws a frame of a plain transition at the frame clock's progress from the outgoing slide
     * (altImage) to the shown one (backBuffer2); false once it has ended.
     */
    private boolean drawTransitionFrame(Canvas2 canvas) {
        float p = this.playerView.timer.getProgress();
        if (this.playState != 3 || !isPlainTransition() || p >= 1) {
            return false;
        }
        int t = this.effectType, w = this.canvasWidth, h = this.canvasHeight;
        Canvas c = canvas.getCanvas();
        Bitmap from = this.altImage.getBitmap(), to = this.backBuffer2.getBitmap();
        if (t == 20 || t == 21) {
            c.drawBitmap(from, 0, 0, null);
            Paint alpha = new Paint();
            alpha.setAlpha((int) (255 * p));
            c.drawBitmap(to, 0, 0, alpha);
        } else if (t >= 39 && t <= 42) {
            // a split: the new slide opens from the middle (out) or the old one closes to it (in), in a horizontal or vertical band
            boolean out = t == 40 || t == 42, horz = t < 41;
            float q = out ? p : 1 - p;
            c.drawBitmap(out ? from : to, 0, 0, null);
            c.save();
            c.clipRect(horz ? 0 : w * (1 - q) / 2, horz ? h * (1 - q) / 2 : 0, horz ? w : w * (1 + q) / 2, horz ? h * (1 + q) / 2 : h);
            c.drawBitmap(out ? to : from, 0, 0, null);
            c.restore();
        } else {
            // the new slide comes in (cover, push) or is wiped in where it would stand, the old one leaves (pull, push)
            int k = t - (t < 16 ? 8 : t < 32 ? 24 : t < 36 ? 32 : 53);
            float dx = MOVE_X[k] * w, dy = MOVE_Y[k] * h, nx = dx * (p - 1), ny = dy * (p - 1);
            boolean push = t >= 32 && t <= 35;
            if (t >= 24 && t <= 31) {
                c.drawBitmap(to, 0, 0, null);
                c.drawBitmap(from, dx * p, dy * p, null);
            } else if (t >= 53) {
                c.drawBitmap(from, 0, 0, null);
                c.save();
                c.clipRect(nx, ny, nx + w, ny + h);
                c.drawBitmap(to, 0, 0, null);
                c.restore();
            } else {
                c.drawBitmap(from, push ? dx * p : 0, push ? dy * p : 0, null);
                c.drawBitmap(to, nx, ny, null);
            }
        }
        return true;
    }

    /** Steps of the slide start over. */
    private void reset() {
        this.drawnCount = 0;
        this.playedEffects = 0;
    }

    /** Draws element j whole at its offset; color 721 means no colour of its own. */
    private void drawShapeAt(Canvas2 g, int j, int color) {
        com.android.a.a.d.a saved = g.getTransform();
        if (this.elementData[j] != null) {
            g.translate((double) this.elementData[j][6], (double) this.elementData[j][7]);
        }
        this.animations[j].draw(g, this.scaleX, this.scaleY, this.baseMatrix, false, false, color == 721 ? -1 : color, 0);
        g.setTransform(saved);
    }

    private void gotoStep(int step) {
        loadFrame(step, false);
    }

    private void finishShow() {
        if (this.animationRunner != null) {
            this.animationRunner.close();
        }
    }

    private void endShow() {
        stopShow(true);
    }

    private void releaseAnimation() {
        this.playerView.timer.stop();
    }

    private void dropBitmap(boolean all) {
        this.bitmapCache.clear();
    }

    /** A deferred load of frame index with the named font; this stand-in loads nothing. */
    private void loadFrameImage(int index, String name, boolean wait) {
    }

    private void finishPlay(boolean playActivity) {
        stopShow(true);
        if (playActivity && this.activity != null) {
            this.activity.finish();
        }
    }

    /** Whether text rotates with every shape, not only with those holding a text body. */
    private boolean isRotateTextEnabled() {
        return false;
    }

    private Animator2 getSurface() {
        return this.playerView;
    }

    /** While on, the object in slot is shown highlighted; off with -1 clears it. */
    private void setPlaybackMode(boolean on, int slot) {
        this.targetIndex = on ? slot : -1;
        this.playerView.refresh();
    }

    public void jumpToSlide(int index, boolean visualMode) {
        if (index < this.indexList.length) {
            this.gotoPage(index, visualMode);
        }
    }
}
