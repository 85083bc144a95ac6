package emo.pg.animatic;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.android.java.awt.Graphics;
import com.android.java.awt.Paint;
import com.android.java.awt.Rectangle;
import com.android.java.awt.Shape;
import com.android.java.awt.geom.AffineTransform;
import com.android.java.awt.geom.Rectangle2D;
import com.android.java.awt.geom.ScaleReference;
import com.android.java.awt.image.BufferedImage;

import emo.commonkit.AttributeUtil;
import emo.commonkit.GraphicsUtil;
import emo.commonkit.TextAttrUtil;
import emo.commonkit.draw.DrawCache;
import emo.commonkit.draw.DrawContext;
import emo.commonkit.font.AndroidGraphics;
import emo.core.ObjectTypes;
import emo.doors.SheetAttributeSet;
import emo.doors.SheetIndexHelper;
import emo.doors.config.DoorsConfig;
import emo.doors.edit.AttributeBatch;
import emo.graphics.embed.LockableObject;
import emo.kernel.core.SolidObject;
import emo.kernel.items.content.Document;
import emo.pg.model.PageModel;
import emo.pg.model.slide.PageInfo;
import emo.pg.model.slide.Slide;
import emo.pg.model.shape.ShapeAnimation;
import emo.pg.view.AbstractSlideView;
import emo.pg.ptext.TextAnimUtilities;
import emo.wp.control.TextObject;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

public class AnimaticPlayer implements Animatable, AnimaticDrawer {

	public boolean previewMode;
	public boolean blurPending;
	public boolean hasTransition;
	public float radialRadius;
	public Bitmap frameBitmap;
	public Shape frameClip;
	public Shape currentClip;
	public Shape clipShape;
	public boolean finished;
	public boolean autoPlay;
	protected boolean isPendingReset;
	public int activeSlide;
	private boolean hasSavedState;
	private Paint backgroundPaint;
	private Paint overlayPaint;
	private String label;
	private float savedFrameRate;
	private int angle;
	private Rectangle clipBounds;
	private int bufferWidth;
	private int bufferHeight;

	/** The view. */
	private AbstractSlideView view;

	private int currentIndex;
	private int rangeStart;
	private boolean hasPreviousState;
	private Slide currentPlayer;
	private boolean hasCustomOrder;
	private SolidObject[] animations;
	private int drawnCount;
	private int mode;

	/** The model. */
	private PageModel pageModel;

	private boolean animating2;
	private Overlay animationRunner;

	/** The player view. */
	private Animator2 playerView;

	private PlayerSupport support;
	private int currentStep;
	private BufferedImage bitmapBufferA;
	private AndroidGraphics bufferGraphics;
	private BufferedImage altImage;
	private AndroidGraphics altGraphics;
	private BufferedImage maskImage;
	private AndroidGraphics maskGraphics;
	private BufferedImage backImage;
	private Graphics targetGraphics;
	private int[][] frameIndexes;
	private Vector<ShapeAnimation> shapes;
	private boolean drawPending;
	private boolean drawSuppressed;
	private AnimationModel animationModel;
	private int[] indexList;
	private boolean hasClip;
	private int savedFrameIndex;
	private Shape savedStartPosition;
	private Shape maskLayer;
	private Paint gradientPaint;
	public Paint currentSegment;
	private Vector<Integer> animatedShapeIds;
	private Hashtable<Integer, Integer> animatedShapeMap;
	private Hashtable<Integer, Rectangle> shapeBounds;
	private Hashtable<Integer, Rectangle> boundsCache;
	private double[] rotationAngles;
	private Hashtable<Integer, int[][]> shapeMatrices;
	private int[] dirtyIndices;
	private Hashtable<Integer, int[]> cachedTransforms;
	private Hashtable<Integer, Integer> clickMap;
	private Rectangle activeClip;
	private Rectangle nextBounds;
	private AffineTransform baseTransform;
	private int effectCount;
	private ScaleReference baseMatrix;
	private SolidObject[] groupObjects;
	private int[] groupDelays;
	private int[][] elementData;
	private int[][] animData;
	private boolean isPendingPlay;
	private int effectType;
	private int playState;
	private int maxFrame;
	private Hashtable<Integer, int[]> frameCache;
	public boolean dirty2;
	private boolean isAdvancing;
	private Vector<AttributeBatch> docList;
	private Vector<TextObject> textObjects;
	private Vector<Document> docHandles;
	private boolean isInvalid;
	private Hashtable<Integer, Integer> groupIndexMap;
	private int maxShapeWidth;
	private int maxShapeHeight;
	private Hashtable<Integer, Integer> pageIndexMap;
	private boolean needsRedraw;
	private Hashtable<Integer, Integer> pendingFlags;
	private Hashtable<Integer, Integer> deferredFlags;
	private Hashtable<Integer, Integer> appliedKeys;
	private boolean shouldAutoPlay;
	private LockableObject renderer2;
	private boolean isClipped2;
	public Paint fillPaint;
	public Paint canvas;
	public String animationName;
	public float frameRate;
	public int index;
	public boolean isCancelled;
	public int frameCount;
	public Matrix matrix;
	public float offsetX2;
	public float scaleX2;
	public float scaleY2;
	public float rotation;
	public boolean singleStep;

	/** The delay in milliseconds before the next step is played. */
	private int delayMillis = -1;

	private double scaleX = 1.0;
	private double scaleY = 1.0;
	private int lastModelId = -1;

	/** The position in the Vector. */
	public int hitPosition = -1;

	private int pendingShape = 0;
	private int pendingCount = 0;
	public Rectangle2D frameRect = new Rectangle2D.Float(0.0F, 0.0F, 0.0F, 0.0F);
	public AffineTransform frameTransform = new AffineTransform();
	private Map<Integer, BufferedImage> bitmapCache = new Hashtable<>();

	private class FrameSlot {
		private DrawContext contentA;
		private DrawCache contentB;
		private int counter;
		private int limit;

		/**
		 * The counter is pre-incremented, so the first call returns 1.
		 */
		private int nextCount() {
			return ++counter;
		}

		private DrawContext getContentA() {
			return contentA;
		}

		private DrawCache getContentB() {
			return contentB;
		}
	}

	public interface Listener {
		void onToggle(boolean enabled);

		void onStep(int step);

		void onFinished();
	}

	/**
	 * animatedShapeMap is cleared inside the animatedShapeIds check, so the two are expected to be
	 * set together.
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
				effects.get(i).release();
			}
		}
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
		if (this.bitmapCache != null && this.bitmapCache.size() > 0) {
			// The keys are copied first so entries can be removed, and each image flushed, without
			// iterating the live key set.
			Object[] keys = this.bitmapCache.keySet().toArray();
			if (keys != null) {
				int keysSize = keys.length;
				for (int i = 0; i < keysSize; ++i) {
					Object key = keys[i];
					BufferedImage bitmap = this.bitmapCache.remove(key);
					bitmap.flush();
				}
			}
			this.bitmapCache.clear();
		}
	}

	/**
	 * All three buffers are created once, at the current bufferWidth and bufferHeight. A later
	 * size change does not reallocate them while bitmapBufferA exists.
	 */
	private void initBuffers() {
		if (bitmapBufferA == null) {
			bitmapBufferA = new BufferedImage(bufferWidth, bufferHeight, 2);
			bufferGraphics = AndroidGraphics.create(playerView.getContext(), bitmapBufferA.getBitmap());
			altImage = new BufferedImage(bufferWidth, bufferHeight, 2);
			altGraphics = AndroidGraphics.create(playerView.getContext(), altImage.getBitmap());
			// The base transform is taken from the fresh graphics before anything draws to it.
			baseTransform = altGraphics.getTransform();
			maskImage = new BufferedImage(bufferWidth, bufferHeight, 2);
			maskGraphics = AndroidGraphics.create(playerView.getContext(), maskImage.getBitmap());
		}
	}

	private void resetPlayback() {
		// isInvalid is set even without a player view. The controller and flags are reset only
		// when there is one.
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
	 * For each dirty index, ORs 0x20 into the flag slot of each level that has attributes:
	 * attributes[0] goes to slot 0, attributes[1] to slot 10, and attributes[j] for j >= 2 to slot
	 * 10 * (j - 2) + 20 (j = 3 gives 30). This matches the animData layout built in
	 * buildEffectTable.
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

			// drawnCount has already been advanced past the step just played, so the step saved is
			// the one before it.
			saveFrameState(this.drawnCount - 1);
		}
	}

	/**
	 * Plays the next pending effect. gotoStep receives the zero-based step, so effectCount 3
	 * yields steps 0, 1 and 2, then false.
	 */
	private boolean stepFrame() {
		if ((this.effectCount > 0) && (this.drawnCount < this.effectCount)) {
			gotoStep(this.drawnCount);
			this.drawnCount += 1;
			return true;
		}

		return false;
	}

	private void wrapTickCount() {
		// Values above 100 wrap back to 0.
		if (this.effectType > 100) {
			this.effectType = 0;
		}
	}

	private void scheduleDelayedPlay() {
		// States 3 and 1 never schedule a delayed play.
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
			this.playerView.postDelayed(new Runnable() {
				@Override
				public void run() {
					// The finished flag is set only if nothing is moving when the callback runs,
					// not when it was posted.
					if (!isMoving() && (AnimaticPlayer.this.playerView.controller != null)) {
						AnimaticPlayer.this.playerView.controller.setFinished(true);
					}
				}
			}, this.delayMillis);
		}
	}

	/** Builds the per-shape effect tables of the current slide. */
	private void buildEffectTable() {
		if (!hasCustomOrder) {
			return;
		}
		// Starting at 1 keeps the largest animated width and height above zero even when no shape
		// has elementData[..][5] == 1.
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
				// Container objects drop any motion effect, with the motion target reset to -1.
				if (ObjectTypes.isContainer(animations[slot].getObjectKind()) && effect.getMotionType() != 0) {
					effect.setMotionType(0);
					effect.setMotionTarget(-1);
				}
				elementData[slot][11] = 1;
				if (elementData[slot][5] == 1) {
					Rectangle bounds = shapeBounds.get(slot);
					maxShapeWidth = bounds.width > maxShapeWidth ? bounds.width : maxShapeWidth;
					maxShapeHeight = bounds.height > maxShapeHeight ? bounds.height : maxShapeHeight;
				}
				int effectClass = effect.getEffectClass();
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
						// Paragraph effects are filled at most once per slot within one build.
						if (filled.get(slot) == null) {
							fillParagraphEffects(animations[slot], animData[slot], slot);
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
				int buildLevel = effect.getBuildLevel();
				int start;
				// Build level 1 writes slot 10, and level 2 writes the paragraph's own slot
				// (paragraph 2 gives 40). Any other level writes slot 0.
				if (buildLevel == 1) {
					start = 10;
				} else if (buildLevel == 2) {
					start = effect.getParagraphIndex() * 10 + 20;
				} else {
					start = 0;
				}
				// A flag is written only into an empty slot, and only while slot 0 is still -1.
				// Once a whole-object flag is set, later effects on that shape add nothing.
				if (start < animData[slot].length && animData[slot][start] == -1 && animData[slot][0] == -1) {
					// A level-0 effect that is not played as one object spreads the flag to every
					// paragraph slot still at -1 instead of slot 0.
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
		// Each group row begins with the group's own object id, and the remaining length - 1
		// entries each have a group effect. Only the even positions of groupDelays are written
		// here.
		int[][] groups = animationModel.getGroups();
		if (groups != null) {
			int length = groups.length;
			groupObjects = new LockableObject[length];
			groupIndexMap = new Hashtable<>();
			groupDelays = new int[length * 2];
			for (int i = 0; i < length; i++) {
				groupObjects[i] = findObject(groups[i][0]);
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
							Rectangle bounds = shapeBounds.get(member);
							maxShapeWidth = bounds.width > maxShapeWidth ? bounds.width : maxShapeWidth;
							maxShapeHeight = bounds.height > maxShapeHeight ? bounds.height : maxShapeHeight;
						}
						// A class-0 effect on a member with elementData[..][4] still 0 sets it to
						// Integer.MAX_VALUE.
						if (effect.getEffectClass() == 0 && elementData[member][4] == 0) {
							elementData[member][4] = Integer.MAX_VALUE;
						}
						int effectClass = effect.getEffectClass();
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
									fillParagraphEffects(animations[member], animData[member], member);
									filled.put(member, member);
								}
							}
							animData[member][15] = 721;
							animData[member][14] = 721;
							animData[member][5] = 721;
							animData[member][4] = 721;
						}
						int buildLevel = effect.getBuildLevel();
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
		// A changed model id stops playback.
		if (this.view != null && this.lastModelId != this.pageModel.getModelId()) {
			stop();
		}
	}

	/**
	 * Fields are reset to sentinel values (null, 0, false, -1.0F) that restoreState2 treats as
	 * unset.
	 */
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
		// maskLayer has already taken the null clipShape, so only the live clipShape falls back to
		// currentClip.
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

	/**
	 * Only fields still at their cleared sentinel are refilled from the saved copies, so values
	 * set since clearState win. A field deliberately set to 0, null, false or -1.0F is also
	 * overwritten.
	 */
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

	/**
	 * docList, textObjects and docHandles are parallel, and entry b of each belongs to the same
	 * text. Each record is undone and released before its view gets its document back and is laid
	 * out again.
	 */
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

	/**
	 * indexList holds 1-based page numbers. This returns true only when every listed page exists
	 * and is hidden, and it is also true for an empty list.
	 */
	private boolean allShapesReady() {
		for (int i = 0; i < this.indexList.length; ++i) {
			PageInfo pageInfo = this.pageModel.getPage(indexList[i] - 1);
			if ((pageInfo == null) || (!pageInfo.isHidden())) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Searches backwards from currentIndex for a visible page, wrapping to the end when animating2
	 * is set. It returns true only when none is found, and currentIndex is then left unchanged.
	 */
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
			// Indices at or above limit, or any index when shapeMatrices is null, are passed over
			// without checks.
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

		// A negative step restarts at step 0. With no effects it returns early, leaving
		// currentStep as it was.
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
			int[] frameRange = computeShapeBounds();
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
		// A call made while an effect is still running only finishes that effect. The next call
		// advances.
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

		// Outside auto play, a manual advance during state 1 or 2 first jumps to the last frame.
		// Advancing is inclusive only when maxFrame is below 1073741823 (2^30 - 1).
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
			clearStep();
			// An empty step matrix has nothing to draw, so the step finishes at once.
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
			clearStep();
			return;
		}

		if (getPlayPhase() == 1) {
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
				// Blend mode 4 on a shape present in this step clears the slide. Outside auto
				// play, and unless mode is 1, it then waits for the next advance. Otherwise it
				// blocks the calling thread for 800 ms.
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
				refreshAll(false);
				this.shapes.clear();
				if ((!this.autoPlay) && (this.mode != 1)) {
					clearStep();
					return;
				}
				try {
					Thread.sleep(800L);
				} catch (InterruptedException e) {
				}
			}
		}
		// Mode 1 plays a single slide and stops instead of advancing.
		if (this.mode == 1) {
			stop();
			clearStep();
			return;
		}
		++this.currentIndex;
		clearStep();
		if (this.currentIndex < indexList.length) {
			int pageIdx = indexList[this.currentIndex] - 1;

			PageInfo pageInfo = this.pageModel.getPage(pageIdx);
			if (pageInfo == null) {
				stop();
				return;
			}
			// Unless every page is hidden, a hidden page restarts play except in play mode 2. In
			// play mode 2, a visible page is not shown.
			if (!allShapesReady()) {
				if ((pageInfo.isHidden()) && (playMode != 2)) {
					resetPlay(true);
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
			drawImage2(null, this.bitmapBufferA, pageIdx);
			return;
		}
		// Looping returns to the first slide only while the runner is running and some page is
		// visible.
		if ((this.animating2) && (!this.animationRunner.stopped)
				&& (!allShapesReady())) {
			this.currentIndex = 0;
			gotoSlide(0);
			isAdvancing = false;
			return;
		}
		// The slide player is disposed only when play has finished or no end slide is shown.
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
			drawImage2((Graphics) null, (BufferedImage) null, -1);
		}
		isAdvancing = false;
	}

	private Rectangle computeBounds(SolidObject solidObject) {
		Shape textbounds;
		// Rotated types are measured from shape variant 4. The scaled shape's integer bounds
		// enclose it.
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

}
