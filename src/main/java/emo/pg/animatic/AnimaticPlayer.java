package emo.pg.animatic;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuffXfermode;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

import com.android.draw.core.Color;
import com.android.draw.core.Graphics;
import com.android.draw.core.GraphicsStyle;
import com.android.draw.core.Rectangle;
import com.android.draw.core.Shape;
import com.android.draw.core.geom.Point2D;
import com.android.draw.core.geom.Rect2D;
import com.android.draw.core.geom.Transform;
import com.android.draw.core.image.ImageBuffer;
import emo.base.media.MediaClip;
import emo.commonkit.font.AndroidGraphics;
import emo.commonkit.font.Canvas2;
import emo.commonkit.link.HyperlinkInfo;
import emo.commonkit.media.MediaControl;
import emo.commonkit.media.MediaSource;
import emo.commonkit.media.audio.SoundPlayer;
import emo.core.inline.content.InlineItem;
import emo.core.model.ModelElement;
import emo.core.model.event.ModelEvent;
import emo.core.view.ElementView;
import emo.doors.document.DocumentItem;
import emo.draw.base.data.TransitionTable;
import emo.main.MainApp;
import emo.pg.model.PageModel;
import emo.pg.model.shape.ShapeAnimation;
import emo.pg.model.slide.EditableSlideSettings;
import emo.pg.model.slide.SlideSettings;
import emo.pg.view.PageView;
import emo.render.engine.RenderEngine;
import emo.wp.control.TextObject;

import java.io.File;
import java.net.URL;
import java.util.Hashtable;
import java.util.Map;
import java.util.Random;
import java.util.Vector;

public class AnimaticPlayer implements Animatable, AnimaticDrawer {

	private class FrameSlot {
		private MediaSource contentA;
		private MediaControl contentB;
		private int counter;
		private int limit;

		private MediaSource getContentA() {
			return contentA;
		}

		private MediaControl getContentB() {
			return contentB;
		}

		private int nextCount() {
			// Pre-increment, so the first call returns 1.
			return ++counter;
		}
	}

	public interface Listener {
		void onFinished();

		void onStep(int step);

		void onStateChanged(boolean state);
	}

	private static Hashtable<Integer, Shape[]> shapeCache;
	private static RenderEngine[] renderEngines;
	private static int renderEngineCount;
	private static Rectangle[] clipRects;
	private static boolean blurEnabled;
	private static AnimaticPlayer currentInstance;
	private static Random random = new Random();
	private static final ThreadLocal<AnimaticPlayer> threadInstance = new ThreadLocal<>();
	private static final int[] GRADIENT_COLORS = {-16777216, -16777216, 2007673514};
	private static final float[] GRADIENT_POSITIONS = {0.0F, 0.8F, 1.0F};
	public boolean shearPending;
	public boolean blurMode;
	public boolean effectActive;
	public float effectProgress;
	public boolean endReached;
	public Bitmap snapshot;
	public Shape effectShape;
	public float imageX;
	public float imageY;
	public Shape textClip;
	public Shape maskShape;
	public boolean nextPending;
	protected SoundPlayer soundPlayer;
	public boolean previewMode;
	protected boolean loaded;
	public boolean applyColorToAll;
	protected boolean invalidatePending;
	protected boolean drawPending;
	private Listener listener;
	public int animationType;
	private boolean attached;
	private Color savedForeground;
	private Color savedBackground;
	private String soundPath;
	private float zoom;
	private int pageIndex;
	private Rectangle viewBounds;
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
	private GraphicsStyle graphicsStyle;
	private transient boolean allFinished;
	private SlideSettings slideSettings;
	private boolean slideChanged;
	private ElementView[] elementViews;
	private int stepIndex;
	private int playMode;
	private PageModel pageModel;
	private boolean layoutDone;
	private AnimaticView view;
	private TransitionEffect effect;
	private BaseRenderer renderer;
	private int currentLevel;
	private ImageBuffer frontImage;
	private Canvas2 frontCanvas;
	private ImageBuffer currentImage;
	private Canvas2 currentCanvas;
	private ImageBuffer nextImage;
	private Canvas2 nextCanvas;
	private ImageBuffer spareImage;
	private Graphics graphics;
	private int[][] shapeSteps;
	private Vector<ShapeAnimation> shapes;
	private boolean repeatPending;
	private boolean rewinding;
	private AnimationTimeline timeline;
	private int[] stepOrder;
	private boolean stepping;
	private int stepDelay;
	private Shape previousClip;
	private Shape currentClip;
	private Color highlightColor;
	public Color foregroundColor;
	private Vector<Integer> pendingSteps;
	private Hashtable<Integer, Integer> stepLevels;
	private Hashtable<Integer, Rectangle> shapeBounds;
	private Hashtable<Integer, Rectangle> textBounds;
	private double[] timings;
	private boolean timingsReady;
	private Hashtable<Integer, int[][]> stepSnapshots;
	private int[] snapshotIndexes;
	private Hashtable<Integer, int[][]> animDataHistory;
	private Hashtable<Integer, int[][]> elementDataHistory;
	private Hashtable<Integer, int[]> stepRanges;
	private boolean shapesDrawn;
	private boolean textChanged;
	private ModelElement modelElement;
	private int[] clickSteps;
	private boolean clickPending;
	private Hashtable<Integer, Integer> clickMap;
	private Vector<FrameSlot> frameSlots;
	private Rectangle oldBounds;
	private Rectangle newBounds;
	private Shape transitionShape;
	private Transform savedTransform;
	private int slideIndex;
	private Point2D textOffset;
	private ElementView[] savedElementViews;
	private Rectangle clipBounds;
	private int[] elementOrder;
	private Shape[] elementShapes;
	private int[][] elementData;
	private int[][] animData;
	private boolean running;
	private int elapsed;
	private int transitionType;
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
	private Shape[] penStrokes;
	private float[] offsetsX;
	private float[] offsetsY;
	private float[] scales;
	private float[] angles;
	private int animationCount;
	private boolean loopPlayback;
	private int touchX;
	private int touchY;
	private Rectangle dirtyBounds;
	private Transform pageTransform;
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
	private ImageBuffer lastCurrentImage;
	private ImageBuffer lastNextImage;
	public Color backgroundColor;
	public Color fillColor;
	public String effectName;
	public float effectScale;
	public int effectIndex;
	public boolean effectRunning;
	public int activeLevel;
	public int lastLevel;
	public Matrix imageMatrix;
	public float rotation;
	public float scaleX;
	public float scaleY;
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
	private int currentStep = -1;
	private boolean firstFrame = true;
	private boolean layoutPending = false;
	private String[] statusTexts = new String[4];
	private int pendingIndex = -1;
	private int hoverIndex = -1;
	boolean isPendingReset = false;
	public int targetIndex = -1;
	private int touchIndex = -1;
	private int scrollX = 0;
	private int scrollY = 0;
	private boolean blurApplied = false;
	private int penSize = 18;
	private int clickX = -1;
	private int clickY = -1;
	public final Point2D origin = new Point2D.OfDouble();
	public Rect2D bounds = new Rect2D.OfFloat(0.0F, 0.0F, 0.0F, 0.0F);
	public Transform viewTransform = new Transform();
	private Map<Integer, ImageBuffer> imageCache = new Hashtable<>();
	private PGPlayActivity activity;

	public AnimaticPlayer() {}

	public AnimaticPlayer(PGPlayActivity activity, PageModel pageModel, int pageIndex, int width, int height) {
		this.activity = activity;
		this.initPage(pageModel, pageIndex, width, height);
	}

	public AnimaticPlayer(PageModel pageModel, int pageIndex) {
		this.initPage(pageModel, pageIndex, MainApp.getInstance().getViewWidth(), MainApp.getInstance().getIHeight());
	}

	public static Hashtable<Integer, Shape[]> getShapeCache() {
		return shapeCache;
	}

	public static AnimaticPlayer getInstance() {
		// A set currentInstance takes precedence over the per-thread instance.
		return currentInstance != null ? currentInstance : threadInstance.get();
	}

	private void updateFrameDelay() {
		// Duration, when positive, overrides speed; speeds below 3, 3 and 4 map to 1, 2 and 3
		// seconds, and any other speed keeps the 2000 set above.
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

	private void restoreState() {
		this.stepIndex--;
		if (this.keepHistory && this.animDataHistory != null) {
			// stepIndex was just decremented, so this reads the history saved two steps before the
			// step on entry.
			int[][] savedAnim = this.animDataHistory.get(this.stepIndex - 1);
			int[][] savedElements = this.elementDataHistory.get(this.stepIndex - 1);
			if (savedAnim != null) {
				int len = savedAnim.length;
				// Rows are deep-copied so later settling writes into animData cannot alter the
				// stored history.
				int[][] animCopy = new int[len][];
				int[][] elementCopy = new int[len][];
				for (int i = 0; i < len; i++) {
					if (savedAnim[i] != null) {
						int n = savedAnim[i].length;
						animCopy[i] = new int[n];
						System.arraycopy(savedAnim[i], 0, animCopy[i], 0, n);
					}
					// The element history for the same key must exist and have at least as many
					// rows as the anim history.
					if (savedElements[i] != null) {
						int n = savedElements[i].length;
						elementCopy[i] = new int[n];
						System.arraycopy(savedElements[i], 0, elementCopy[i], 0, n);
					}
				}
				// The restored copy is taken only if it has at least as many rows as the current
				// data; otherwise the current arrays stay.
				if (this.animData.length <= animCopy.length) {
					this.animData = animCopy;
					this.elementData = elementCopy;
				}
			}
			// The timeline is re-pointed even when no saved entry exists for the key.
			this.timeline.setAnimData(this.animData);
			this.timeline.setElementData(this.elementData);
		}
		// Snapshots are discarded only while lastStep is below 2^30 - 1.
		if (this.lastStep < 1073741823) {
			this.stepSnapshots = null;
			this.snapshotIndexes = null;
		}
		if (this.clickMap != null) {
			this.clickMap.clear();
		}
		this.refreshAll(true);
	}

	private Canvas2 drawLayers(Canvas2 canvas, int[] layerIds, int step, int lastLayer) {
		if (layerIds != null) {
			this.translateX = 0.0;
			this.translateY = 0.0;
			this.clearState();
			if (canvas.getClip() == null) {
				canvas.setClip(this.clipBounds);
			}
			this.activeLevel = this.currentLevel;
			// layerIds[0..1] hold header values; shape indexes start at position 2
			for (int i = 0; i <= lastLayer; i++) {
				canvas = shapes.get(layerIds[i + 2]).apply(canvas, this);
			}
		}
		// The transform is applied even when layerIds is null.
		this.applyTransform(canvas);
		return canvas;
	}

	private Canvas2 drawLayersWithState(Canvas2 canvas, int[] args, int step, int index, int effectType, int subIndex) {
		if (args != null) {
			int group = 0;
			this.shapesDrawn = false;
			this.allFinished = true;
			// args[1] is the layer count and shape indexes begin at args[2], so args needs count +
			// 2 entries.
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
				// A layer is mid-animation while step is in [start, end - 1), drawn in its final
				// state once step reaches end - 1, and not yet started before start; any layer not
				// past its end keeps allFinished false.
				if (step >= layer.getStartStep() && step < end - 1) {
					this.shapesDrawn = true;
					this.allFinished = false;
					target = layer.applyStep(target, step, this);
				} else if (step >= --end) {
					this.shapesDrawn = true;
					target = layer.apply(target, this);
				} else {
					this.allFinished = false;
				}
				// Overwritten on every pass, so after the loop this reflects only the last layer
				// in args.
				complete = layer.isComplete();
			}
			if (count > 0 && (this.allFinished || complete)) {
				int[] data = this.animData[index];
				if (data != null) {
					// Settle each finished part on its end value, once per key
					if (effectType == 0) {
						if (this.appliedKeys.get(index) == null) {
							// A flag below 2 means the current value (one past the flag) is
							// replaced by the end value (two past it); the same rule holds for
							// every pair below.
							if (data[3] < 2) {
								data[4] = data[5];
							}
							if (data[13] < 2) {
								data[14] = data[15];
							}
							int n = data.length;
							// Extra groups of ten follow the first 20 values; for n = 40 this
							// gives 2 groups, settling indexes 24 and 34 from 25 and 35.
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
						// Keys for type 1 carry the type in bits 24 and up, so they cannot collide
						// with type 0 keys while index stays below 2^24.
						int key = (effectType << 24) + index;
						if (this.appliedKeys.get(key) == null) {
							if (data[13] < 2) {
								data[14] = data[15];
							}
							this.appliedKeys.put(key, index);
						}
					} else if (effectType == 2) {
						// The sub-index sits in bits 16 to 23, so keys stay distinct while index
						// is below 65536 and subIndex below 256; index 5, subIndex 3 gives
						// 33554432 + 196608 + 5 = 33751045.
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

	private void playSound(int index, String name, boolean loop) {
		String[] customSounds = this.pageModel.getCustomSounds();
		// Indexes past the built-in list select a custom sound; if the custom list is too short,
		// the last built-in index is used instead.
		if (customSounds != null && index >= SoundPlayer.builtinSounds.length) {
			if (customSounds.length > index - SoundPlayer.builtinSounds.length) {
				name = customSounds[index - SoundPlayer.builtinSounds.length];
			} else {
				index = SoundPlayer.builtinSounds.length - 1;
			}
		}
		if (this.soundPlayer == null) {
			this.soundPlayer = new SoundPlayer();
		}
		// Only 2 to 19 play a built-in sound; every other index needs a name and returns silently
		// when it is null.
		if (index > 1 && index < 20) {
			if (this.soundPlayer != null) {
				this.soundPlayer.stop();
			}
			this.soundPlayer.setBuiltinSound(index);
		} else {
			if (name == null) {
				return;
			}
			String path = name;
			// A name that is not an existing file is resolved through the page model.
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
				// The player is dropped on failure so the next call creates a fresh one.
				this.soundPlayer = null;
				return;
			}
		}
		// Looping is ignored in play mode 1.
		if (loop && this.playMode != 1) {
			this.soundPlayer.loop();
		} else {
			this.soundPlayer.play();
		}
	}

	private void configureFrame(int index, boolean flag, int id, boolean direction) {}

	/**
	 * Translation is reapplied on every call while translating is set; rotate, scale and shear are
	 * one-shot and clear their flags. Each step composes onto the current transform, so their
	 * order changes the result.
	 */
	private void applyTransform(Graphics graphics) {
		if (this.translating) {
			graphics.translate(this.translateX, this.translateY);
		}
		if (this.rotatePending) {
			this.rotatePending = false;
			graphics.rotate(this.rotation, this.pivotX, this.pivotY);
		}
		if (this.scalePending) {
			this.scalePending = false;
			// Translating to the pivot and back scales about the pivot instead of the origin.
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
		this.lastLevel = -1;
		this.activeLevel = -1;
	}

	private void drawBlock(Graphics graphics, int i, int color) {
		Transform transform = graphics.getTransform();
		Shape clip = graphics.getClip();
		if (this.textClip != null) {
			graphics.setClip(this.textClip);
		}
		// The value 721 leaves the colors as they are; any other value is taken as ARGB with
		// alpha.
		if (color != 721) {
			Color idColor = new Color(color, true);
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
		// These fields persist across calls, so a color set for one element is also applied to
		// later elements.
		if (this.foregroundColor != null) {
			this.elementViews[i].setForeground(this.foregroundColor);
		}
		if (this.backgroundColor != null) {
			this.elementViews[i].setBackground(this.backgroundColor);
		}
		if (this.animData[i] != null) {
			this.textOffset.setLocation(this.elementData[i][6], this.elementData[i][7]);
			// Packed as offset * 10000 + scale, both in hundredths
			int packedX = this.elementData[i - 1 < 0 ? 0 : i - 1][8];
			// Uses the previous element's row, clamped to row 0 for the first element; both packed
			// values must be nonzero to apply.
			int packedY = this.elementData[i - 1 < 0 ? 0 : i - 1][9];
			if (packedX != 0 && packedY != 0) {
				// For 1500120, offset is 150 / 100 = 1.5 and scale is 120 / 100 = 1.2; scaling
				// happens about the offset point.
				double shiftX = ((double) (packedX / 10000)) / 100.0;
				double shiftY = ((double) (packedY / 10000)) / 100.0;
				graphics.translate(shiftX, shiftY);
				double sx = ((double) (packedX % 10000)) / 100.0;
				double sy = ((double) (packedY % 10000)) / 100.0;
				graphics.scale(sx, sy);
				graphics.translate(-shiftX, -shiftY);
				// Dividing by the scale keeps the text at the same on-screen position after the
				// graphics scale is applied.
				this.textOffset.setLocation((double) this.elementData[i][6] / sx, (double) this.elementData[i][7] / sy);
			}
			this.elementViews[i].paint(graphics, this.scaleRatioX, this.scaleRatioY, this.textOffset, false,
				 false, this.elementData[i][15], 0);
			// textOffset is a shared object, so it is zeroed after each paint.
			this.textOffset.setLocation(0.0, 0.0);
		}
		// Transform and clip are restored so per-element scaling and text clipping do not leak
		// into the next element.
		graphics.setTransform(transform);
		graphics.setClip(clip);
	}

	private void drawBlurredImage(Graphics g, ImageBuffer image) {
        if (this.blurMode) {
            float f = this.effect.clock.getProgress();
            if (f > 1.0F) {
                f = 1.0F;
            }
            // Progress is capped at 1 and divided by 8, so the copy is at most one eighth of the
            // source; 0 or below uses 0.01.
            if (f <= 0.0F) {
                f = 0.01f;
            } else {
                f /= 8.0F;
            }
            // For an 800 px wide image at full progress the copy is 800 * 0.125 + 1 = 101 px; the
            // +1 keeps each side at least 1 px.
            int w = image.getWidth();
            int h = image.getHeight();
            // Blur a downscaled copy; it is drawn back at the full size
            Bitmap srcBitmap = Bitmap.createScaledBitmap(image.getBitmap(), ((int) (((float) w) * f)) + 1, ((int) (((float) h) * f)) + 1, false);
            // A RenderScript context is created and destroyed on every blurred frame.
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
                ((Canvas2) g).drawBitmap(srcBitmap, 0, 0, w, h, ((Canvas2) g).getPaint());
            } else if (g instanceof AndroidGraphics) {
                ((AndroidGraphics) g).drawBitmap(srcBitmap, 0, 0, w, h, ((AndroidGraphics) g).getAndroidPaint());
            } else {
                // Other Graphics types draw the small copy unscaled at imageX, imageY.
                g.drawImage(new ImageBuffer(srcBitmap, srcBitmap.getWidth(), srcBitmap.getHeight(), 2), null, (int) this.imageX, (int) this.imageY);
            }
        } else {
            Matrix gm = null;
            if (this.imageMatrix != null) {
                if (g instanceof Canvas2) {
                    // The canvas matrix is saved here and restored after drawing so imageMatrix
                    // applies only to this image.
                    gm = ((Canvas2) g).getCanvas().getMatrix();
                    ((Canvas2) g).getCanvas().concat(this.imageMatrix);
                } else if (g instanceof AndroidGraphics) {
                    gm = ((AndroidGraphics) g).getAndroidCanvas().getMatrix();
                    ((AndroidGraphics) g).getAndroidCanvas().concat(this.imageMatrix);
                }
            }
            g.drawImage(image, 0, 0, null);
            if (gm != null) {
                Canvas canvas;
                if (g instanceof Canvas2) {
                    canvas = ((Canvas2) g).getCanvas();
                } else {
                    if (!(g instanceof AndroidGraphics)) {
                        return;
                    }
                    canvas = ((AndroidGraphics) g).getAndroidCanvas();
                }
                canvas.setMatrix(gm);
            }
        }
    }

	private void drawFrame(Graphics g, ImageBuffer image, int step) {
		this.drawFrame(g, image, step, false);
	}

	private void drawFrame(Graphics g, ImageBuffer image, int step, boolean flag) {
        // Images are recorded before the renderer is released.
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
        // A null image ends playback: the canvas is cleared, sound stops, stepIndex returns to 0
        // and the view draws state 2.
        if (image == null) {
            this.endEventPending = false;
            this.finishPlayback();
            this.currentStep = -1;
            this.currentCanvas.clearRect(0, 0, this.canvasWidth, this.canvasHeight);
            if (this.soundPlayer != null) {
                this.soundPlayer.stop();
            }
            this.running = false;
            this.resetPlayback();
            this.stepIndex = 0;
            this.view.drawState(2, this.view.getGraphics());
            return;
        }
        ImageBuffer workingImage = this.currentImage;
        if (this.playMode == 0 && this.pageModel.hasModelListeners()) {
            this.pageModel.fireEvent(new ModelEvent(this.pageModel, 302));
            // Event 302 fires first and 301 follows only if an end event is pending; the pending
            // flag is cleared either way.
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
        // Sound indexes of 20 or more are not played here.
        if (soundIndex < 20) {
            this.playSound(soundIndex, null, loopSound);
        }
        this.currentStep = step;
        if (this.listener != null) {
            this.listener.onStep(this.currentStep);
        }
        int typeCount = TransitionTable.entries.length / 3;
        int type = this.transitionType;
        // Out-of-range types clamp to the last table entry before the random check, so 58 is
        // reachable only if the table has more than 58 entries.
        int lastType = typeCount - 1;
        if (type > lastType) {
            this.transitionType = lastType;
        }
        // 58 picks a random transition, skipping 20 and 21
        if (this.transitionType == 58) {
            // Draws 0 to 56; 20 and 21 both fall to 7, making 7 twice as likely.
            this.transitionType = (int) (Math.random() * 57.0);
            if (this.transitionType == 20 || this.transitionType == 21) {
                this.transitionType = 7;
            }
        }
        this.startTransition();
    }
}
