/*
 * Keeps the settings of one animation effect on a slide shape and turns them into per-frame values
 * for an animation player. Some settings are plain fields (effect type and index, preset, timing,
 * repeat); the rest are keyed entries in the inherited others array, read and written through
 * SheetIndexHelper by the many small getters and setters. prepare() picks a flag mask and a flat
 * integer command script from TransitionTables. computeFrames() turns the time values into frame
 * numbers. initialize() records bounds and view scale, then runScript() fills arrays such as path
 * points, angles, scales, alphas, colors, font sizes and clip shapes, and computeEndFrames() sets
 * the play range. Because initialize reads the script, flags and steps, prepare and computeFrames
 * must run before it. After that, applyFrame() maps a frame number to an index into those arrays
 * and writes the values into the shared AnimaticPlayer state; releaseData() and dispose() drop the
 * arrays again.
 */
package emo.pg.model.shape;

import android.graphics.Bitmap;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

import com.android.a.a.ad;
import com.android.a.a.af;
import com.android.a.a.c_2;
import com.android.a.a.d.c;
import com.android.a.a.d.g;
import com.android.a.a.d.n;
import com.android.a.a.d.p;
import com.android.a.a.f_2;

import emo.commonkit.ColorAdjuster;
import emo.commonkit.GraphicsUtil;
import emo.commonkit.ImageAttrUtil;
import emo.commonkit.font.Canvas2;
import emo.data.builtin.tables.TransitionTables;
import emo.doors.DoorsContent;
import emo.doors.DoorsContext;
import emo.doors.DoorsItem;
import emo.doors.DoorsObject;
import emo.doors.SheetAttributeSet;
import emo.doors.SheetIndexHelper;
import emo.format.convert.anim.AnimEvent;
import emo.h.render.ShapeGeometry;
import emo.highlight.shape.LockableObject;
import emo.chart.draw.ShapeTypes;
import emo.core.shape.SolidObject;
import emo.pg.animatic.AnimaticPlayer;
import emo.pg.animatic.AnimaticUtil;
import emo.pg.animatic.TransitionPathBuilder;
import emo.pg.model.slide.Slide;
import emo.pg.ptext.TextAnimUtilities;
import emo.pg.ptext.WordInfo;
import emo.simpletext.model.AttributeSet2;

import java.util.Hashtable;
import java.util.Random;
import java.util.Vector;

/**
 * The transient fields hold the per-run results that initialize rebuilds. The non-transient ones
 * are the effect's lasting settings. Keyed options live in the inherited others array, where an
 * entry that SheetIndexHelper reports as invalid makes each getter return its own default.
 */
public class ShapeAnimation extends DoorsObject implements DoorsContent {
    /**
     * Frames per time unit. computeFrames multiplies startValue, stopValue and offset by this and
     * rounds, so a span of 0.5 gives 25 frames at the default of 50.
     */
    public static transient int frameRate = 50;
    // 渐变条的宽度
    private static int gradientOffset = 40;
    /**
     * It has no initializer, so it starts at 0. buildGradient passes it and gradientEndColor to
     * LinearGradient as the two end colors, and swaps which one comes first depending on the
     * direction.
     */
    private static int gradientStartColor;
    private static int gradientEndColor = -1717986919;
    /**
     * startFrame and endFrame are absolute frame numbers from computeFrames. applyFrame subtracts
     * startFrame to get an index into the per-frame arrays.
     */
    private transient int startFrame;
    private transient int endFrame;
    /**
     * Holds interleaved x,y pairs, so frame index k reads entries 2k and 2k+1. It is sized
     * steps*2, but a single-segment path replaces it with whatever array the builder returns.
     */
    private transient float[] pathPoints;
    /**
     * The stretch and scale arrays hold one factor per frame. The script code writes 1.0 into the
     * last two slots to return the shape to its starting size.
     */
    private transient float[] stretchXs;
    private transient float[] stretchYs;
    private transient float[] scaleXs;
    private transient float[] scaleYs;
    /**
     * Holds one clip shape per frame, built by the clip command. textShapes holds the same
     * sequence built against textBounds.
     */
    private transient af[] shapes;
    private transient af[] textShapes;
    /**
     * Filled only by buildCircles, with one radius per entry of shapes. applyFrame copies it into
     * state.radialRadius.
     */
    private transient float[] radii;
    /**
     * Holds x,y pairs per frame where the gradient band bitmap is drawn. buildGradient fills it
     * and applyFrame reads it when flag 0x1000000 is set.
     */
    private transient float[] gradientPoints;
    /**
     * Per-frame rotation in radians. The rotate commands fill it, or buildPathAngles does when the
     * motion path sets the orientation.
     */
    private transient float[] angles;
    private transient float[] alphas;
    /**
     * A flat command list. Each command starts with a code, and most have a payload length at the
     * next position. prepare picks it from TransitionTables and runScript interprets it.
     */
    private transient int[] script;
    private transient double viewScaleX;
    private transient double viewScaleY;
    /**
     * Copied from isReversed() at the start of runScript. When true, the path commands build
     * angles from the path direction, and the plain rotate command is skipped.
     */
    private transient boolean reversed;
    private transient int[] fillColors;
    private transient int[] lineColors;
    private transient String text;
    private transient float[] fontSizes;
    private transient int[] fontColors;
    private transient int[] fontStyles;
    private transient float[] rotateXs;
    private transient float[] rotateYs;
    private transient float[] rotateZs;
    /**
     * Frames needed for one pass over all words: steps*(words*delay + 1). updateStep uses it as
     * the modulus.
     */
    private transient int wordCycleFrames;
    private transient boolean previewMode;
    /**
     * Set by computeFrames and read by computeEndFrames. Only the value 1 is tested, and it bounds
     * open-ended repeats to two extra cycles.
     */
    private transient int untilMode;
    /**
     * When set, the clip command keeps the shapes array already built instead of rebuilding it.
     * prepare clears it each run.
     */
    private transient boolean keepClipShapes;
    private transient boolean finished;
    private float customLength;
    /**
     * Set by initialize and cleared by the first applyFrame after it, so loopCount and
     * repeatOption are pushed into the player state once per run.
     */
    private transient boolean repeatInfoPending;
    private Bitmap gradientBitmap;
    private af gradientClip;
    private transient int userValue;
    private transient float[] translateXs;
    private transient float[] translateYs;
    private transient float[] translateZs;
    private transient boolean changesX;
    private transient boolean changesY;
    private transient boolean changesZ;
    private transient Camera camera;
    private transient Matrix matrix;
    /**
     * playEndFrame is where the visible play of this effect stops, counting word staggering.
     * totalEndFrame is where repeats end. computeEndFrames sets both.
     */
    private transient int playEndFrame;
    private transient int totalEndFrame;
    private transient WordInfo[] wordEffect;
    private transient int currentWord;
    /**
     * Number of words revealed together beyond currentWord. initialize sets it to 100 /
     * getWordDelay(), and to at least 1.
     */
    private transient int wordsPerStep;
    private transient Canvas2 cachedCanvas;
    /**
     * Frames between successive words: steps * getWordDelay() / 100. For steps 25 and a delay of
     * 10 this gives 2.5.
     */
    private transient float wordDelayFrames;
    /**
     * 2 when the flags include the font-size command, 1 when they include font, font color or
     * style, otherwise 0. getCachedType returns it.
     */
    private transient int textMode;
    private transient int repeatOption;
    private transient boolean repeatUntilEnd;
    private transient int sequenceIndex;
    /**
     * False until prepare has loaded flags and script for the current effect. The setters that
     * change effect or preset clear it so the tables are read again.
     */
    private transient boolean scriptReady;
    private transient AttributeSet2 animationAttr;
    /**
     * Set when the motion path object or its parent cannot be found. applyFrame then returns the
     * canvas untouched.
     */
    private transient boolean invalid;
    private transient Hashtable<Integer, int[]> paragraphRanges;
    private transient ad containerBounds;
    /**
     * The stop time used for frame counts. prepare and setTimeRange keep it at least 0.28 after
     * startValue, while stopValue keeps the value that was asked for.
     */
    private transient float endValue;
    transient float offset;
    /**
     * 0 reads the entrance tables, 1 the emphasis tables and 2 the exit tables. 3 uses a fixed
     * one-segment motion script along a user path, and 4 clears flags and script.
     */
    private int effectType;
    /**
     * Selects a triple in a preset row: column presetIndex*3 gives the script, +1 the path type
     * and +2 the clip shape type. A negative value uses the first triple.
     */
    private int presetIndex;
    private int repeatType;
    private int speedLevel;
    /**
     * repeatKind selects the repeat mode (see setRepeatKind). repeatTimes is the pass count
     * derived from it, capped at 100 by setRepeatTimes.
     */
    private int repeatKind;
    private int repeatTimes;
    /**
     * When true, the end-of-array fixups in runScript write neutral values (scale 1, angle 0,
     * alpha 1, original color) instead of holding the last value.
     */
    private boolean reverseOrder;
    private int loopCount;
    private int effectIndex;
    private float startValue;
    private float stopValue;
    /**
     * Selects which of nine anchor positions alignOffsets takes from the bounds; values 0 to 8 are
     * handled.
     */
    private int orientation;
    /**
     * The origin that applyFrame passes as state.originX/originY. It is also the start point that
     * path sampling adds to every point.
     */
    private float offsetX;
    private float offsetY;
    private transient ad baseBounds;
    private transient ad textBounds;
    private transient ad width;
    /**
     * Bit mask of commands to run. prepare loads it from the tables, and runScript replaces it
     * with only the bits of the commands it actually processed, which are the bits applyFrame
     * later tests.
     */
    private transient int flags;
    /**
     * Frame count of one play, endFrame - startFrame, used as the length unit for every per-frame
     * array.
     */
    private transient int steps;
    /**
     * getBlendMode resets any value above 4 to 2.
     */
    private int blendMode = 2;
    /**
     * -1 means the effect targets the whole shape rather than one paragraph. This changes color
     * sources, bounds choice and flag masking.
     */
    private int paragraphIndex = -1;
    /**
     * Word order mode read by reorderWords: 1 reversed, 2 and 3 interleaved, 4 random. The 0x80000
     * command sets it.
     */
    private transient int rotateMode = 0;
    /**
     * Holds the random-effect index while prepare substitutes a concrete one. initialize restores
     * it afterwards so the next prepare chooses again.
     */
    private transient int savedEffect = -1;
    /**
     * Filled by getTargetType (2 paragraph, 1 no text level, 0 text level 0). initialize reads it
     * to choose which bounds the effect animates.
     */
    transient short typeCache = -1;
    /**
     * Used to look up the motion path object and to store and read the font name. runScript fills
     * it from the slide's presentation when it is still null.
     */
    private transient DoorsContext document;

    public ShapeAnimation() {
    }

    public ShapeAnimation(DoorsContext lDocument) {
        document = lDocument;
    }

    /**
     * Picks one of three x positions (a(), o(), a()+d()) and one of three y positions (b(), p(),
     * b()+c()) of the given bounds. For example, orientation 8 gives a()+d() and b()+c(). Values
     * outside 0 to 8 leave both offsets unchanged.
     */
    private void alignOffsets(ad shapeRect) {
        switch (orientation) {
            case 0:
                offsetX = (float) shapeRect.o();
                offsetY = (float) shapeRect.p();
                break;
            case 1:
                offsetX = (float) shapeRect.a();
                offsetY = (float) shapeRect.b();
                break;
            case 2:
                offsetX = (float) shapeRect.o();
                offsetY = (float) shapeRect.b();
                break;
            case 3:
                offsetX = (float) (shapeRect.a() + shapeRect.d());
                offsetY = (float) shapeRect.b();
                break;
            case 4:
                offsetX = (float) shapeRect.a();
                offsetY = (float) shapeRect.p();
                break;
            case 5:
                offsetX = (float) (shapeRect.a() + shapeRect.d());
                offsetY = (float) shapeRect.p();
                break;
            case 6:
                offsetX = (float) shapeRect.a();
                offsetY = (float) (shapeRect.b() + shapeRect.c());
                break;
            case 7:
                offsetX = (float) shapeRect.o();
                offsetY = (float) (shapeRect.b() + shapeRect.c());
                break;
            case 8:
                offsetX = (float) (shapeRect.a() + shapeRect.d());
                offsetY = (float) (shapeRect.b() + shapeRect.c());
                break;
            default:
                break;
        }
    }

    /**
     * ang is presetIndex at the call site and selects one of four directions; lines is isEmphasis
     * and chooses whether the clip sequence grows or shrinks. For each direction, the loop builds
     * steps clip shapes whose size changes by one delta per frame, plus a band position for each
     * frame.
     */
    private void buildGradient(ad shapeRect, int ang, boolean lines) {
        shapes = new af[steps];
        gradientPoints = new float[steps * 2];
        // This local int shadows the field width, so the field is not touched here. Starting at -1
        // skips the bitmap for any ang outside 0 to 3.
        int width = -1;
        int height;
        float tx;
        float ty;
        int sc;
        int ec;
        if (ang == 0) {
            // 向上
            width = (int) shapeRect.d();
            height = gradientOffset;
            ty = height;
            tx = 0.0F;
            sc = gradientEndColor;
            ec = gradientStartColor;
            // Delta per frame, chosen so the last of steps shapes reaches the full size. For d =
            // 100 and steps = 11 it is 10, giving sizes 0, 10, …, 100.
            float heightDelta = (float) shapeRect.d / (steps - 1);
            // With lines set, the fourth argument shrinks as 100, 90, … for the example above.
            // Otherwise the second argument moves so that the shape grows back from the b()+d
            // edge.
            if (lines) {
                for (int i = 0; i < steps; i++) {
                    shapes[i] = new ad(shapeRect.a, shapeRect.b, shapeRect.c, (int) (shapeRect.d - i * heightDelta));
                    gradientPoints[i * 2] = shapeRect.a;
                    // Offsets the band by gradientOffset so its far edge lines up with the end of
                    // the current clip shape.
                    gradientPoints[i * 2 + 1] = shapes[i].getBounds().b + shapes[i].getBounds().d - gradientOffset;
                }
            } else {
                for (int i = 0; i < steps; i++) {
                    float delta = i * heightDelta;
                    shapes[i] = new ad(shapeRect.a, (int) (shapeRect.b + shapeRect.d - delta), shapeRect.c, (int) delta);
                    gradientPoints[i * 2] = shapeRect.a;
                    gradientPoints[i * 2 + 1] = shapes[i].getBounds().b;
                }
            }
        } else if (ang == 1) {
            width = gradientOffset;
            height = (int) shapeRect.c();
            tx = width;
            ty = 0.0F;
            sc = gradientStartColor;
            ec = gradientEndColor;
            // Same rule as heightDelta, applied to c(): with c = 200 and steps = 5 the sizes step
            // by 50.
            float widthDelta = (float) shapeRect.c / (steps - 1);
            if (lines) {
                for (int i = 0; i < steps; i++) {
                    float delta = i * widthDelta;
                    shapes[i] = new ad((int) (shapeRect.a + delta), shapeRect.b, (int) (shapeRect.c - delta), shapeRect.d);
                    gradientPoints[i * 2] = shapes[i].getBounds().a;
                    gradientPoints[i * 2 + 1] = shapeRect.b;
                }
            } else {
                for (int i = 0; i < steps; i++) {
                    shapes[i] = new ad(shapeRect.a, shapeRect.b, (int) (i * widthDelta), shapeRect.d);
                    // Puts the band just inside the growing edge: a plus the current size minus
                    // gradientOffset.
                    gradientPoints[i * 2] = shapeRect.a + shapes[i].getBounds().c - gradientOffset;
                    gradientPoints[i * 2 + 1] = shapeRect.b;
                }
            }
        } else if (ang == 2) {
            width = gradientOffset;
            height = (int) shapeRect.c();
            tx = width;
            ty = 0.0F;
            sc = gradientEndColor;
            ec = gradientStartColor;
            float widthDelta = (float) shapeRect.c / (steps - 1);
            if (lines) {
                for (int i = 0; i < steps; i++) {
                    shapes[i] = new ad(shapeRect.a, shapeRect.b, (int) (shapeRect.c - i * widthDelta), shapeRect.d);
                    gradientPoints[i * 2] = shapeRect.a + shapes[i].getBounds().c - gradientOffset;
                    gradientPoints[i * 2 + 1] = shapeRect.b;
                }
            } else {
                for (int i = 0; i < steps; i++) {
                    float delta = i * widthDelta;
                    shapes[i] = new ad((int) (shapeRect.a + shapeRect.c - delta), shapeRect.b, (int) delta, shapeRect.d);
                    gradientPoints[i * 2] = shapes[i].getBounds().a;
                    gradientPoints[i * 2 + 1] = shapeRect.b;
                }
            }
        } else if (ang == 3) {
            width = (int) shapeRect.d();
            height = gradientOffset;
            ty = height;
            tx = 0.0F;
            sc = gradientStartColor;
            ec = gradientEndColor;
            float heightDelta = (float) shapeRect.d / (steps - 1);
            if (lines) {
                for (int i = 0; i < steps; i++) {
                    float delta = i * heightDelta;
                    shapes[i] = new ad(shapeRect.a, (int) (shapeRect.b + delta), shapeRect.c, (int) (shapeRect.d - delta));
                    gradientPoints[i * 2] = shapeRect.a;
                    gradientPoints[i * 2 + 1] = shapes[i].getBounds().b;
                }
            } else {
                for (int i = 0; i < steps; i++) {
                    shapes[i] = new ad(shapeRect.a, shapeRect.b, shapeRect.c, (int) (i * heightDelta));
                    gradientPoints[i * 2] = shapes[i].getBounds().a;
                    gradientPoints[i * 2 + 1] = shapeRect.b + shapes[i].getBounds().d - gradientOffset;
                }
            }
        } else {
            // Any other ang leaves width at -1 and height at -1, so no bitmap or band is created.
            // The shapes array stays filled with nulls.
            height = -1;
            tx = 0.0F;
            ty = 0.0F;
            sc = -1;
            ec = -1;
        }
        // The band bitmap is gradientOffset thick and is only built for ang 0 to 3. ARGB_8888
        // keeps the alpha channel.
        if (width > 0 && height > 0) {
            gradientBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(gradientBitmap);
            Paint paint = new Paint();
            paint.setStyle(Paint.Style.FILL);
            // The gradient runs from (0,0) to (tx,ty) inside the bitmap. CLAMP keeps the end
            // colors beyond that segment.
            Shader mShader = new LinearGradient(0.0F, 0.0F, tx, ty, sc, ec, Shader.TileMode.CLAMP);
            paint.setAntiAlias(true);
            paint.setShader(mShader);
            canvas.drawRect(0.0F, 0.0F, width, height, paint);
        }
    }

    /**
     * Builds steps circular clip shapes centred at o(), p(), and a matching radii array.
     * presetIndex 0 shrinks the radius and other presets grow it; lines chooses between the bare
     * circle and a c area built from shapeRect combined through b().
     */
    private void buildCircles(ad shapeRect, boolean lines) {
        // maxRadius is half of sqrt(d()² + c()²). With d = 60 and c = 80 that is 50, and with
        // steps = 10 the step is 5.
        float maxRadius = (float) Math.sqrt(shapeRect.d() * shapeRect.d() + shapeRect.c() * shapeRect.c()) / 2.0F;
        float step = maxRadius / steps;
        float x = (float) shapeRect.o();
        float y = (float) shapeRect.p();
        radii = new float[steps];
        shapes = new af[steps];
        // Radii run maxRadius, maxRadius-step, …, step. With the numbers above that is 50, 45, …,
        // 5.
        if (presetIndex == 0) {
            for (int i = 0; i < steps; i++) {
                radii[i] = maxRadius - i * step;
                float sz = radii[i] * 2.0F;
                float r = sz / 2.0F;
                if (lines) {
                    shapes[i] = new g.b(x - r, y - r, sz, sz);
                } else {
                    c area = new c(shapeRect);
                    area.b(new c(new g.b(x - r, y - r, sz, sz)));
                    shapes[i] = area;
                }
            }
        } else {
            // This loop counts from 1, so the radii run step, 2*step, …, maxRadius (5 to 50 above)
            // and the last entry covers the full value.
            for (int i = 1; i <= steps; i++) {
                float radius = i * step;
                radii[i - 1] = radius;
                if (lines) {
                    c area = new c(shapeRect);
                    float sz = radius * 2.0F;
                    area.b(new c(new g.b(x - radius, y - radius, sz, sz)));
                    shapes[i - 1] = area;
                } else {
                    float sz = radius * 2.0F;
                    float r = sz / 2.0F;
                    shapes[i - 1] = new g.b(x - r, y - r, sz, sz);
                }
            }
        }
    }

    /**
     * Walks the script command by command. A command whose bit is clear in flags is skipped by its
     * payload length plus 2. An enabled command fills its per-frame arrays, adds its bit to
     * cmdFlags, and moves i past its data. Commands run in script order, so any command that
     * changes offsets or orientation affects only the commands after it.
     */
    private void runScript(Slide slide, SolidObject solid, int[] paraOffsets, ad shapeRect, boolean firstFrame) {
        // Returns before touching arrays or flags when playback has been aborted.
        if (AnimaticUtil.isAborted()) {
            return;
        }
        if (script != null) {
            // The document is needed for the motion path lookup and for getFontName. When none was
            // set, it falls back to the slide's presentation context.
            if (document == null) {
                document = slide.getPresentation().getContext();
            }
            // isEmphasis is true for effectType 2. It selects exitPresets and the end point of the
            // base used for speedRate, and it is passed to the path and clip builders.
            boolean isEmphasis = effectType == 2;
            reversed = isReversed();
            // Collects the bits of the commands actually processed. It replaces flags at the end,
            // so applyFrame reads only arrays that this run built.
            int cmdFlags = 0;
            int i = 0;
            // Stops one short of the end so that script[i + 1] can always be read as the payload
            // length.
            while (i < script.length - 1) {
                // Path payload: four ints per segment (start %, end %, from, rate) plus one
                // trailing int. For the type-3 script {1,5,0,100,0,100,0}, the length 5 gives one
                // segment, 0,100,0,100, and a trailing 0.
                if (script[i] == 1) {
                    // 动作路径
                    if ((flags & 1) == 0) {
                        i += script[i + 1] + 2;
                        continue;
                    }
                    // The bit is set before the lookups that can return early, but those returns
                    // also skip the final flags assignment.
                    cmdFlags |= 1;
                    // Captured before steps may be halved for auto-reverse, so pathPoints and the
                    // end fixup use the full frame count.
                    int pointsLen = steps * 2;
                    if (effectIndex == 33) {
                        effectIndex = 33;
                    }
                    // Allocated here for multi-segment copying; a single segment replaces it with
                    // the builder's array.
                    pathPoints = new float[pointsLen];
                    // After i += 2, script[i - 1] is this payload length again, which the emphasis
                    // path-type lookup below relies on.
                    int segCount = script[i + 1] / 4;
                    i += 2;
                    boolean autoReverse = isAutoReverse();
                    int oldSteps = steps;
                    LockableObject pathObject = null;
                    com.android.a.a.d.i path = null;
                    if (effectType == 3) {
                        if (autoReverse) {
                            // For a back-and-forth user path, the path is sampled over half the
                            // frames and mirrored to the full length inside the segment loop,
                            // which also restores steps.
                            steps /= 2;
                        }
                        // Fetches the drawn path object by the stored path index. Without the
                        // object or its parent, the effect is marked invalid and no arrays are
                        // built.
                        pathObject = (LockableObject) document.getObject(49, getPathIndex());
                        if (pathObject == null) {
                            invalid = true;
                            return;
                        }
                        LockableObject parent = (LockableObject) pathObject.getParentObject();
                        if (parent == null) {
                            invalid = true;
                            return;
                        }
                        // The path is scaled by the view scale around (0,0), so its points are in
                        // the same space as shapeRect.
                        path = (com.android.a.a.d.i) GraphicsUtil.scaleShape(pathObject.getPath(), viewScaleX,
                                viewScaleY, new n.b(0.0F, 0.0F));
                        // When the path belongs to another object than the animated solid, the
                        // origin moves by the difference between that parent's scaled o()/p() and
                        // the reference bounds (containerBounds, else baseBounds, else shapeRect).
                        // initialize sets the offsets just before this call for orientations 0 to
                        // 8.
                        if (parent != solid) {
                            parent.setBoundsDirty(true);
                            ad parentBounds = GraphicsUtil.scaleShape(parent.getRect(), viewScaleX, viewScaleY,
                                    new n.b(0.0F, 0.0F)).getBounds();
                            parent.setBoundsDirty(true);
                            ad baseR;
                            if (containerBounds != null) {
                                baseR = containerBounds;
                            } else if (baseBounds != null) {
                                baseR = baseBounds;
                            } else {
                                baseR = shapeRect;
                            }
                            offsetX += (float) (parentBounds.o() - baseR.o());
                            offsetY += (float) (parentBounds.p() - baseR.p());
                        }
                    }
                    float[] points;
                    float[] base;
                    int speedRate;
                    int[] fourElt;
                    // A user path is sampled into steps points, offset by offsetX/offsetY. The
                    // lock and smooth options are passed through, and no speed rate is needed.
                    if (path != null) {
                        points = TransitionPathBuilder.buildPathPoints(path, null, steps, offsetX, offsetY,
                                pathObject.getPathOrigin(), isPathLocked(), isPathSmooth());
                        base = null;
                        speedRate = -1;
                        fourElt = null;
                    } else {
                        int typeIndex;
                        // Reads the path-type column presetIndex*3+1 (column 1 for a negative
                        // preset) from the preset row. For effectType 1 it instead reads the
                        // trailing int after the payload, at i + length - 1.
                        try {
                            if (isEmphasis) {
                                typeIndex = TransitionTables.exitPresets[effectIndex][presetIndex < 0 ? 1 : presetIndex * 3 + 1];
                            } else if (effectType == 0) {
                                typeIndex = TransitionTables.entrancePresets[effectIndex][presetIndex < 0 ? 1 : presetIndex * 3 + 1];
                            } else if (effectType == 1) {
                                typeIndex = script[i + script[i - 1] - 1];
                            } else {
                                typeIndex = -1;
                            }
                        } catch (Exception e) {
                            // If the preset column is out of range for this row, the lookup falls
                            // back to the default column 1.
                            if (isEmphasis) {
                                typeIndex = TransitionTables.exitPresets[effectIndex][1];
                            } else if (effectType == 0) {
                                typeIndex = TransitionTables.entrancePresets[effectIndex][1];
                            } else if (effectType == 1) {
                                typeIndex = script[i + script[i - 1] - 1];
                            } else {
                                typeIndex = -1;
                            }
                        }
                        // fourElt[0] selects a straight path (0) or a curve (1), and fourElt[1]
                        // selects the curve template. base gets four values from getBasePoints,
                        // which is given the field width.
                        fourElt = TransitionTables.pathElements[typeIndex];
                        base = TransitionPathBuilder.getBasePoints(fourElt, 3, shapeRect, width);
                        // speedRate is the distance from shapeRect's a()/b() to the base start
                        // (its end when isEmphasis), as a percentage of the base length. For base
                        // {0,0,300,400} and a = 60, b = 80: dx = -60, dy = -80, distance 100, base
                        // length 500, so speedRate = 20.
                        double dx = (isEmphasis ? base[2] : base[0]) - shapeRect.a();
                        double dy = (isEmphasis ? base[3] : base[1]) - shapeRect.b();
                        double baseW = base[2] - base[0];
                        double baseH = base[3] - base[1];
                        speedRate = (int) (Math.sqrt(dx * dx + dy * dy) * 100.0 / Math.sqrt(baseW * baseW + baseH * baseH));
                        points = null;
                    }
                    int pos = i;
                    int lastRate = 0;
                    int copyOffset = 0;
                    for (int seg = 0; seg < segCount; seg++) {
                        // Converts segment percentages to frames. With steps 50, 0 % to 100 %
                        // becomes frames 0 to 50.
                        int start = script[pos] * steps / 100;
                        int end = script[pos + 1] * steps / 100;
                        int from;
                        int rate;
                        // This sentinel in the from slot continues from the previous segment's
                        // rate. In the rate slot, -1 means 100, the other sentinel means
                        // speedRate, and any other value is added to the previous rate.
                        if (script[pos + 2] == -268435454) {
                            from = lastRate;
                            if (script[pos + 3] == -1) {
                                rate = 100;
                            } else if (script[pos + 3] != -268435455) {
                                rate = script[pos + 3] + lastRate;
                            } else {
                                rate = speedRate;
                            }
                        } else {
                            // Without the sentinel, the segment starts at its own from value, and
                            // the rate sentinel still means speedRate.
                            from = script[pos + 2];
                            rate = script[pos + 3] != -268435455 ? script[pos + 3] : speedRate;
                        }
                        // Only the builders receive the value clamped to 0–100; lastRate keeps the
                        // unclamped rate for the next segment's continuation.
                        int clampedRate = rate < 0 ? 0 : rate;
                        if (clampedRate > 100) {
                            clampedRate = 100;
                        }
                        if (path != null) {
                            if (autoReverse) {
                                // 往返路径，路径点要翻倍
                                int half = points.length / 2;
                                // Doubles the point list and writes the points again in reverse
                                // order from the end. Two points x0,y0,x1,y1 become
                                // x0,y0,x1,y1,x1,y1,x0,y0 (capa 7: k=0 fills 6–7, k=1 fills 4–5).
                                float[] ppoints = new float[half * 4];
                                int capa = ppoints.length - 1;
                                System.arraycopy(points, 0, ppoints, 0, points.length);
                                for (int k = 0; k < half; k++) {
                                    ppoints[capa - k * 2 - 1] = points[k * 2];
                                    ppoints[capa - k * 2] = points[k * 2 + 1];
                                }
                                // Restores the frame count that was halved for sampling, now that
                                // the points cover the full play.
                                steps = oldSteps;
                                points = ppoints;
                            }
                            // When the shape should follow the path direction, the angles come
                            // from the final point list, including the mirrored half.
                            if (reversed) {
                                angles = buildPathAngles(points, autoReverse);
                            }
                        } else if (fourElt[0] == 0) {
                            // The builder is given end - start points for this segment, starting
                            // from shapeRect's a, b fields.
                            points = TransitionPathBuilder.buildLinePath(shapeRect.a, shapeRect.b, from, clampedRate, base,
                                    end - start, isEmphasis);
                        } else if (fourElt[0] == 1) {
                            float[] curve = TransitionPathBuilder.getCurveTemplate(fourElt[1]);
                            points = TransitionPathBuilder.buildCurvePath(shapeRect.a, shapeRect.b, from, clampedRate, base,
                                    curve, end - start, isEmphasis);
                        }
                        // One segment takes the builder's array as is. Several segments are packed
                        // one after another at copyOffset into the pathPoints array allocated
                        // above.
                        if (segCount == 1) {
                            pathPoints = points;
                        } else {
                            System.arraycopy(points, 0, pathPoints, copyOffset, points.length);
                            copyOffset += points.length;
                        }
                        // Moves past the four segment ints, and after the last segment also past
                        // the trailing path-type int, so i lands on the next command code.
                        pos += 4;
                        if (seg == segCount - 1) {
                            pos++;
                        }
                        lastRate = rate;
                    }
                    // Applies the end-of-play rule to the last two points, using the full
                    // pointsLen captured earlier.
                    finishPathPoints(pointsLen);
                    i = pos;
                } else if (script[i] == 0x100000) {
                    // 带加减速的动作路径
                    if ((flags & 0x100000) == 0) {
                        // Eased path commands share the plain path rules but use six ints per
                        // segment. Their payload length is divided by 6.
                        i += script[i + 1] + 2;
                        continue;
                    }
                    // The body repeats the plain path branch; only the segment parsing below
                    // differs.
                    cmdFlags |= 0x100000;
                    int pointsLen = steps * 2;
                    pathPoints = new float[pointsLen];
                    int segCount = script[i + 1] / 6;
                    i += 2;
                    boolean autoReverse = isAutoReverse();
                    int oldSteps = steps;
                    LockableObject pathObject = null;
                    com.android.a.a.d.i path = null;
                    if (effectType == 3) {
                        if (autoReverse) {
                            steps /= 2;
                        }
                        pathObject = (LockableObject) document.getObject(49, getPathIndex());
                        if (pathObject == null) {
                            invalid = true;
                            return;
                        }
                        LockableObject parent = (LockableObject) pathObject.getParentObject();
                        if (parent == null) {
                            invalid = true;
                            return;
                        }
                        path = (com.android.a.a.d.i) GraphicsUtil.scaleShape(pathObject.getPath(), viewScaleX,
                                viewScaleY, new n.b(0.0F, 0.0F));
                        if (parent != solid) {
                            parent.setBoundsDirty(true);
                            ad parentBounds = GraphicsUtil.scaleShape(parent.getRect(), viewScaleX, viewScaleY,
                                    new n.b(0.0F, 0.0F)).getBounds();
                            parent.setBoundsDirty(true);
                            ad baseR;
                            if (containerBounds != null) {
                                baseR = containerBounds;
                            } else if (baseBounds != null) {
                                baseR = baseBounds;
                            } else {
                                baseR = shapeRect;
                            }
                            offsetX += (float) (parentBounds.o() - baseR.o());
                            offsetY += (float) (parentBounds.p() - baseR.p());
                        }
                    }
                    float[] points;
                    float[] base;
                    int speedRate;
                    int[] fourElt;
                    if (path != null) {
                        points = TransitionPathBuilder.buildPathPoints(path, null, steps, offsetX, offsetY,
                                pathObject.getPathOrigin(), isPathLocked(), isPathSmooth());
                        speedRate = -1;
                        base = null;
                        fourElt = null;
                    } else {
                        int typeIndex;
                        try {
                            if (isEmphasis) {
                                typeIndex = TransitionTables.exitPresets[effectIndex][presetIndex < 0 ? 1 : presetIndex * 3 + 1];
                            } else if (effectType == 0) {
                                typeIndex = TransitionTables.entrancePresets[effectIndex][presetIndex < 0 ? 1 : presetIndex * 3 + 1];
                            } else if (effectType == 1) {
                                typeIndex = script[script[i - 1] + i - 1];
                            } else {
                                typeIndex = -1;
                            }
                        } catch (Exception e) {
                            if (isEmphasis) {
                                typeIndex = TransitionTables.exitPresets[effectIndex][1];
                            } else if (effectType == 0) {
                                typeIndex = TransitionTables.entrancePresets[effectIndex][1];
                            } else if (effectType == 1) {
                                typeIndex = script[script[i - 1] + i - 1];
                            } else {
                                typeIndex = -1;
                            }
                        }
                        fourElt = TransitionTables.pathElements[typeIndex];
                        base = TransitionPathBuilder.getBasePoints(fourElt, 3, shapeRect, width);
                        double dx = (isEmphasis ? base[2] : base[0]) - shapeRect.a();
                        double dy = (isEmphasis ? base[3] : base[1]) - shapeRect.b();
                        double baseW = base[2] - base[0];
                        double baseH = base[3] - base[1];
                        speedRate = (int) (Math.sqrt(dx * dx + dy * dy) * 100.0 / Math.sqrt(baseW * baseW + baseH * baseH));
                        points = null;
                    }
                    int pos = i;
                    int lastRate = 0;
                    int copyOffset = 0;
                    for (int seg = 0; seg < segCount; seg++) {
                        int startPct = script[pos];
                        int endPct = script[pos + 1];
                        // The extra slots are easing mode and bounce. A bounce of -1 is passed
                        // through as -1, and other values are divided by 100.
                        int easing = script[pos + 4];
                        int bounceValue = script[pos + 5];
                        float bounce = bounceValue == -1 ? -1.0F : bounceValue / 100.0F;
                        int span = endPct - startPct;
                        // Duration of this segment: the effect length times span percent, times
                        // 1000. A length of 2 with a 50 % span gives 1000.
                        float duration = (stopValue - startValue) * span / 100.0F * 1000.0F;
                        int from;
                        int rate;
                        if (script[pos + 2] == -268435454) {
                            from = lastRate;
                            if (script[pos + 3] == -1) {
                                rate = 100;
                            } else if (script[pos + 3] != -268435455) {
                                rate = script[pos + 3] + lastRate;
                            } else {
                                rate = speedRate;
                            }
                        } else {
                            from = script[pos + 2];
                            rate = script[pos + 3] != -268435455 ? script[pos + 3] : speedRate;
                        }
                        int clampedRate = rate < 0 ? 0 : rate;
                        if (clampedRate > 100) {
                            clampedRate = 100;
                        }
                        if (path != null) {
                            if (autoReverse) {
                                int half = points.length / 2;
                                float[] ppoints = new float[half * 4];
                                int capa = ppoints.length - 1;
                                System.arraycopy(points, 0, ppoints, 0, points.length);
                                for (int k = 0; k < half; k++) {
                                    ppoints[capa - k * 2 - 1] = points[k * 2];
                                    ppoints[capa - k * 2] = points[k * 2 + 1];
                                }
                                steps = oldSteps;
                                points = ppoints;
                            }
                            if (reversed) {
                                angles = buildPathAngles(points, autoReverse);
                            }
                        } else {
                            // Point count for this segment; with steps 40 and a span of 25 % this
                            // is 10.
                            int count = span * steps / 100;
                            if (fourElt[0] == 0) {
                                // The eased line builder receives false where the plain builder
                                // receives isEmphasis. The curve case below ignores easing and
                                // bounce.
                                points = TransitionPathBuilder.buildEasedLinePath(shapeRect.a, shapeRect.b, from,
                                        clampedRate, base, count, false, easing, duration, bounce);
                            } else if (fourElt[0] == 1) {
                                float[] curve = TransitionPathBuilder.getCurveTemplate(fourElt[1]);
                                points = TransitionPathBuilder.buildCurvePath(shapeRect.a, shapeRect.b, from, clampedRate,
                                        base, curve, count, isEmphasis);
                            }
                        }
                        if (segCount == 1) {
                            pathPoints = points;
                        } else {
                            System.arraycopy(points, 0, pathPoints, copyOffset, points.length);
                            copyOffset += points.length;
                        }
                        // Six ints per segment, plus the trailing path-type int after the last, so
                        // the next command is read correctly.
                        pos += 6;
                        if (seg == segCount - 1) {
                            pos++;
                        }
                        lastRate = rate;
                    }
                    finishPathPoints(pointsLen);
                    i = pos;
                } else if (script[i] == 0x8000) {
                    // Only marks the bit and advances by 2. The clip command below tests flags &
                    // 0x8000 (the mask from prepare) to choose circles, so the order of the two
                    // commands does not matter.
                    if ((flags & 0x8000) != 0) {
                        cmdFlags |= 0x8000;
                    }
                    i += 2;
                } else if (script[i] == 0x10) {
                    // 形状裁剪
                    if ((flags & 0x10) == 0) {
                        // A disabled clip command is skipped by its payload length. An enabled one
                        // always advances by exactly 5.
                        i += script[i + 1] + 2;
                    } else {
                        cmdFlags |= 0x10;
                        // The clip shape type comes from column presetIndex*3+2 of the preset row;
                        // -1 there means no clip shapes are built.
                        int shapeType;
                        if (isEmphasis) {
                            shapeType = TransitionTables.exitPresets[effectIndex][presetIndex < 0 ? 2 : presetIndex * 3 + 2];
                        } else {
                            shapeType = TransitionTables.entrancePresets[effectIndex][presetIndex < 0 ? 2 : presetIndex * 3 + 2];
                        }
                        if (shapeType != -1) {
                            // Three ways to build shapes: circles when the 0x8000 bit is set, the
                            // gradient band when 0x1000000 is set, otherwise
                            // TransitionPathBuilder.buildClipShapes.
                            if (!keepClipShapes) {
                                if ((flags & 0x8000) != 0) {
                                    buildCircles(shapeRect, isEmphasis);
                                } else if ((flags & 0x1000000) != 0) {
                                    // The gradient mode also keeps the solid's scaled outline as
                                    // gradientClip, which applyFrame hands to the player as
                                    // state.frameClip. presetIndex doubles as the band direction.
                                    gradientClip = GraphicsUtil.scaleShape(
                                            solid.getOutline(solid.getShapeInfo().getShapeType()), viewScaleX,
                                            viewScaleY, new n.b(0.0F, 0.0F));
                                    buildGradient(shapeRect, presetIndex, isEmphasis);
                                } else {
                                    shapes = TransitionPathBuilder.buildClipShapes(shapeType, 0, steps, shapeRect, steps,
                                            isEmphasis);
                                }
                            }
                            // Text clip shapes are rebuilt from textBounds even when
                            // keepClipShapes keeps the shape clips.
                            if (textBounds != null) {
                                textShapes = TransitionPathBuilder.buildClipShapes(shapeType, 0, steps, textBounds, steps,
                                        isEmphasis);
                            }
                        }
                        i += 5;
                    }
                } else if (script[i] == 2) {
                    // 旋转
                    if ((flags & 2) == 0 || reversed) {
                        // Skipped when reversed is set, because the path commands then supply the
                        // rotation from the path direction.
                        i += script[i + 1] + 2;
                    } else {
                        cmdFlags |= 2;
                        // Payload: four ints per segment (start %, end %, from degrees, to
                        // degrees). script[i + length - 1] is the last segment's end, so len spans
                        // the first start to the last end, inclusive. With steps 50 and 0–100 %
                        // this gives 51.
                        int first = i + 2;
                        int startIndex = script[first] * steps / 100;
                        int len = script[i + script[i + 1] - 1] * steps / 100 - startIndex + 1;
                        angles = new float[len];
                        int count = script[i + 1] / 4;
                        float amount = -1.0F;
                        boolean counterClockwise = false;
                        // Emphasis index 8 takes its target angle from getAmount() and reverses
                        // direction when getSpinDirection() is 1. Index 27 with a text unit jumps
                        // past the payload and leaves angles at zero while bit 2 stays set.
                        if (effectType == 1) {
                            if (effectIndex == 8) {
                                amount = getAmount();
                                counterClockwise = getSpinDirection() == 1;
                            } else if (effectIndex == 27 && getTextUnit() > 0) {
                                i = first + script[first - 1];
                                continue;
                            }
                        }
                        i = first;
                        int index = 0;
                        for (int seg = 0; seg < count; seg++) {
                            int start = script[i] * steps / 100;
                            int end = script[i + 1] * steps / 100;
                            // The amount, when set, replaces every segment's target. delta spreads
                            // the change over end - start frames: 0 to 360 over 50 frames gives
                            // 7.2 per frame.
                            float target = amount != -1.0F ? amount : script[i + 3];
                            float delta = (target - script[i + 2]) / (end - start);
                            if (counterClockwise) {
                                delta = -delta;
                            }
                            // Frames are clamped to 0..steps, but each value is still measured
                            // from the unclamped start so the ramp keeps its slope.
                            int frame = start < 0 ? 0 : start;
                            if (end > steps) {
                                end = steps;
                            }
                            while (frame < end) {
                                // The +1 makes the first stored frame already one step along: 7.2°
                                // rather than 0° in the example. The value is then stored in
                                // radians.
                                double degrees = script[i + 2] + (frame - start + 1) * delta;
                                angles[index] = (float) (degrees * Math.PI / 180.0);
                                frame++;
                                index++;
                            }
                            i += 4;
                        }
                        // The last two entries either go back to 0 (entrances or reverse order) or
                        // repeat the previous angle so the final pose holds.
                        if (len > 1 && len - 1 < angles.length) {
                            if (effectType == 0 || reverseOrder) {
                                angles[len - 2] = 0.0F;
                                angles[len - 1] = 0.0F;
                            } else {
                                angles[len - 1] = angles[len - 2];
                            }
                        }
                    }
                } else if (script[i] == 0x800000) {
                    // 带加减速的旋转
                    if ((flags & 0x800000) == 0) {
                        i += script[i + 1] + 2;
                    } else {
                        cmdFlags |= 0x800000;
                        // Eased arrays are sized steps*2, but a single segment replaces the array
                        // with the interpolator's output of line values.
                        int length = steps * 2;
                        int arrlen = script[i + 1] / 6;
                        i += 2;
                        angles = new float[length];
                        int segOffset = 0;
                        for (int j = 0; j < arrlen; j++) {
                            int start = script[i];
                            int end = script[i + 1];
                            int from = script[i + 2];
                            int to = script[i + 3];
                            int span = end - start;
                            // Value count for the segment: steps * span / 100, so with steps 40
                            // and a span of 50 it is 20.
                            int line = steps * span / 100;
                            int easing = script[i + 4];
                            int bounceValue = script[i + 5];
                            float bounce = bounceValue == -1 ? -1.0F : bounceValue / 100.0F;
                            float effectValue = (stopValue - startValue) * span / 100.0F * 1000.0F;
                            // from and to are divided by 100 before interpolation, so the script
                            // stores them as hundredths.
                            float[] tmp = TransitionPathBuilder.interpolate(new float[line], easing, bounce, from / 100.0F,
                                    to / 100.0F, effectValue, line);
                            if (arrlen == 1) {
                                angles = tmp;
                            } else {
                                System.arraycopy(tmp, 0, angles, segOffset, tmp.length);
                            }
                            segOffset += tmp.length;
                            i += 6;
                        }
                        // Same end rule as the plain rotation, applied at the steps*2 length. It
                        // is guarded so that a shorter replaced array is not indexed past its end.
                        if (length > 1 && length - 1 < angles.length) {
                            if (effectType != 0 && !reverseOrder) {
                                angles[length - 1] = angles[length - 2];
                            } else {
                                angles[length - 2] = 0.0F;
                                angles[length - 1] = 0.0F;
                            }
                        }
                    }
                } else if (script[i] == 4) {
                    // 缩放
                    if ((flags & 4) == 0) {
                        i += script[i + 1] + 2;
                    } else {
                        // Scale payload: six ints per segment (start %, end %, fromX, toX, fromY,
                        // toY), all percentages. script[i + length - 3] is the last segment's end.
                        cmdFlags |= 4;
                        int first = i + 2;
                        int startIndex = script[first] * steps / 100;
                        int len = script[i + script[i + 1] - 3] * steps / 100 - startIndex + 1;
                        scaleXs = new float[len];
                        scaleYs = new float[len];
                        int count = script[i + 1] / 6;
                        float amount;
                        int direction;
                        // Emphasis index 0 uses getAmount()*100 as the target. getScaleDirection()
                        // 0 changes only X, 1 only Y, and anything else (here -1) both.
                        if (effectType == 1 && effectIndex == 0) {
                            amount = getAmount() * 100.0F;
                            direction = getScaleDirection();
                        } else {
                            amount = -1.0F;
                            direction = -1;
                        }
                        i = first;
                        int index = 0;
                        for (int seg = 0; seg < count; seg++) {
                            int start = script[i] * steps / 100;
                            int end = script[i + 1] * steps / 100;
                            // Step per frame in factor units. From 100 to 150 over 10 frames gives
                            // 0.05, so the first frame is 1.05 because of the +1 below.
                            float stepX = direction != 1
                                    ? ((amount != -1.0F ? amount : script[i + 3]) - script[i + 2]) / 100.0F / (end - start)
                                    : 0.0F;
                            float stepY = direction != 0
                                    ? ((amount != -1.0F ? amount : script[i + 5]) - script[i + 4]) / 100.0F / (end - start)
                                    : 0.0F;
                            int frame = start < 0 ? 0 : start;
                            if (end > steps) {
                                end = steps;
                            }
                            for (; frame < end; frame++) {
                                float t = frame - start + 1;
                                scaleXs[index] = script[i + 2] / 100.0F + stepX * t;
                                scaleYs[index] = script[i + 4] / 100.0F + t * stepY;
                                // A scale of exactly zero becomes 0.001; the same guard is applied
                                // again in applyFrame.
                                scaleXs[index] = scaleXs[index] == 0.0F ? 0.001F : scaleXs[index];
                                scaleYs[index] = scaleYs[index] == 0.0F ? 0.001F : scaleYs[index];
                                index++;
                            }
                            i += 6;
                        }
                        // The ending either holds the last scale or returns to 1.0 (entrances or
                        // reverse order).
                        if (len > 1 && len - 1 < scaleXs.length) {
                            if (effectType != 0 && !reverseOrder) {
                                scaleXs[len - 1] = scaleXs[len - 2];
                                scaleYs[len - 1] = scaleYs[len - 2];
                            } else {
                                scaleXs[len - 2] = 1.0F;
                                scaleXs[len - 1] = 1.0F;
                                scaleYs[len - 2] = 1.0F;
                                scaleYs[len - 1] = 1.0F;
                            }
                        }
                    }
                } else if (script[i] == 0x200000) {
                    // 带加减速的缩放
                    if ((flags & 0x200000) == 0) {
                        i += script[i + 1] + 2;
                    } else {
                        cmdFlags |= 0x200000;
                        int length = steps * 2;
                        // Eight ints per segment here: start, end, fromX, fromY, toX, toY, easing,
                        // bounce. Note that the order differs from the plain scale command.
                        int arrlen = script[i + 1] / 8;
                        i += 2;
                        scaleXs = new float[length];
                        scaleYs = new float[length];
                        int segOffset = 0;
                        for (int j = 0; j < arrlen; j++) {
                            int start = script[i];
                            int end = script[i + 1];
                            int fromX = script[i + 2];
                            int fromY = script[i + 3];
                            int toX = script[i + 4];
                            int toY = script[i + 5];
                            int span = end - start;
                            int line = steps * span / 100;
                            int easing = script[i + 6];
                            int bounceValue = script[i + 7];
                            float bounce = bounceValue / 100.0F;
                            if (bounceValue == -1) {
                                bounce = -1.0F;
                            }
                            // Same duration formula as the other eased commands, which the
                            // interpolator receives together with the value count.
                            float effectValue = 1000.0F * ((stopValue - startValue) * span / 100.0F);
                            float[] tmpX = TransitionPathBuilder.interpolate(new float[line], easing, bounce, fromX / 100.0F,
                                    toX / 100.0F, effectValue, line);
                            if (arrlen == 1) {
                                scaleXs = tmpX;
                            } else {
                                System.arraycopy(tmpX, 0, scaleXs, segOffset, tmpX.length);
                            }
                            float[] tmpY = TransitionPathBuilder.interpolate(new float[line], easing, bounce, fromY / 100.0F,
                                    toY / 100.0F, effectValue, line);
                            if (arrlen == 1) {
                                scaleYs = tmpY;
                            } else {
                                System.arraycopy(tmpY, 0, scaleYs, segOffset, tmpY.length);
                            }
                            segOffset += tmpY.length;
                            i += 8;
                        }
                        // Uses the same end rule as the plain scale command, at the eased array
                        // length.
                        if (length > 1 && length - 1 < scaleXs.length) {
                            if (effectType != 0 && !reverseOrder) {
                                scaleXs[length - 1] = scaleXs[length - 2];
                                scaleYs[length - 1] = scaleYs[length - 2];
                            } else {
                                scaleXs[length - 2] = 1.0F;
                                scaleXs[length - 1] = 1.0F;
                                scaleYs[length - 2] = 1.0F;
                                scaleYs[length - 1] = 1.0F;
                            }
                        }
                    }
                } else if (script[i] == 8) {
                    // 拉伸
                    if ((flags & 8) == 0) {
                        i += script[i + 1] + 2;
                    } else {
                        // Stretch uses the same six-int layout as scale, but with no emphasis
                        // override and no zero guard.
                        cmdFlags |= 8;
                        int first = i + 2;
                        int startIndex = script[first] * steps / 100;
                        int len = script[i + script[i + 1] - 3] * steps / 100 - startIndex + 1;
                        stretchXs = new float[len];
                        stretchYs = new float[len];
                        int count = script[i + 1] / 6;
                        i = first;
                        int index = 0;
                        for (int seg = 0; seg < count; seg++) {
                            int start = script[i] * steps / 100;
                            int end = script[i + 1] * steps / 100;
                            float frames = end - start;
                            float stepX = (script[i + 3] - script[i + 2]) / 100.0F / frames;
                            float stepY = (script[i + 5] - script[i + 4]) / 100.0F / frames;
                            int frame = start < 0 ? 0 : start;
                            if (end > steps) {
                                end = steps;
                            }
                            for (; frame < end; frame++) {
                                // Unlike rotate and scale, t starts at 0, so the first frame holds
                                // exactly the from value.
                                float t = frame - start;
                                stretchXs[index] = script[i + 2] / 100.0F + stepX * t;
                                stretchYs[index] = script[i + 4] / 100.0F + t * stepY;
                                index++;
                            }
                            i += 6;
                        }
                        // The ending either holds the last stretch or resets both factors to 1.0.
                        if (len > 1 && len - 1 < stretchXs.length) {
                            if (effectType != 0 && !reverseOrder) {
                                stretchXs[len - 1] = stretchXs[len - 2];
                                stretchYs[len - 1] = stretchYs[len - 2];
                            } else {
                                stretchXs[len - 2] = 1.0F;
                                stretchXs[len - 1] = 1.0F;
                                stretchYs[len - 2] = 1.0F;
                                stretchYs[len - 1] = 1.0F;
                            }
                        }
                    }
                } else if (script[i] == 0x400000) {
                    // 带加减速的拉伸
                    if ((flags & 0x400000) == 0) {
                        i += script[i + 1] + 2;
                    } else {
                        // Same eight-int layout and interpolation as the eased scale command,
                        // applied to the stretch arrays.
                        cmdFlags |= 0x400000;
                        int length = steps * 2;
                        int arrlen = script[i + 1] / 8;
                        i += 2;
                        stretchXs = new float[length];
                        stretchYs = new float[length];
                        int segOffset = 0;
                        for (int j = 0; j < arrlen; j++) {
                            int start = script[i];
                            int end = script[i + 1];
                            int fromX = script[i + 2];
                            int fromY = script[i + 3];
                            int toX = script[i + 4];
                            int toY = script[i + 5];
                            int span = end - start;
                            int line = steps * span / 100;
                            int easing = script[i + 6];
                            int bounceValue = script[i + 7];
                            float bounce = bounceValue / 100.0F;
                            if (bounceValue == -1) {
                                bounce = -1.0F;
                            }
                            float effectValue = (stopValue - startValue) * span / 100.0F * 1000.0F;
                            float[] tmpX = TransitionPathBuilder.interpolate(new float[line], easing, bounce, fromX / 100.0F,
                                    toX / 100.0F, effectValue, line);
                            if (arrlen == 1) {
                                stretchXs = tmpX;
                            } else {
                                System.arraycopy(tmpX, 0, stretchXs, segOffset, tmpX.length);
                            }
                            float[] tmpY = TransitionPathBuilder.interpolate(new float[line], easing, bounce, fromY / 100.0F,
                                    toY / 100.0F, effectValue, line);
                            if (arrlen == 1) {
                                stretchYs = tmpY;
                            } else {
                                System.arraycopy(tmpY, 0, stretchYs, segOffset, tmpY.length);
                            }
                            segOffset += tmpY.length;
                            i += 8;
                        }
                        // Uses the same end rule as the plain stretch command, at the eased array
                        // length.
                        if (length > 1 && length - 1 < stretchXs.length) {
                            if (effectType != 0 && !reverseOrder) {
                                stretchXs[length - 1] = stretchXs[length - 2];
                                stretchYs[length - 1] = stretchYs[length - 2];
                            } else {
                                stretchXs[length - 2] = 1.0F;
                                stretchXs[length - 1] = 1.0F;
                                stretchYs[length - 2] = 1.0F;
                                stretchYs[length - 1] = 1.0F;
                            }
                        }
                    }
                } else if (script[i] == 0x100) {
                    // 透明度
                    if ((flags & 0x100) == 0) {
                        i += script[i + 1] + 2;
                    } else {
                        // Alpha payload: four ints per segment (start %, end %, from %, to %). len
                        // uses the last segment's end, as in the rotate command.
                        cmdFlags |= 0x100;
                        int first = i + 2;
                        int startIndex = script[first] * steps / 100;
                        int len = script[i + script[i + 1] - 1] * steps / 100 - startIndex + 1;
                        alphas = new float[len];
                        int count = script[i + 1] / 4;
                        float amount;
                        // Emphasis index 7 replaces every segment's target with getAmount()*100,
                        // capped at 100.
                        if (effectType == 1 && effectIndex == 7) {
                            float percent = getAmount() * 100.0F;
                            amount = percent > 100.0F ? 100.0F : percent;
                        } else {
                            amount = -1.0F;
                        }
                        i = first;
                        int index = 0;
                        for (int seg = 0; seg < count; seg++) {
                            int start = script[i] * steps / 100;
                            int end = script[i + 1] * steps / 100;
                            float target = amount != -1.0F ? amount : script[i + 3];
                            // Alpha ramps from from/100 by delta per frame, starting one step in.
                            // From 0 to 100 over 25 frames gives 0.04 on the first frame and 1.0
                            // on the 25th.
                            float delta = (target - script[i + 2]) / 100.0F / (end - start);
                            int frame = start < 0 ? 0 : start;
                            if (end > steps) {
                                end = steps;
                            }
                            float from = script[i + 2] / 100.0F;
                            while (frame < end) {
                                alphas[index] = (frame - start + 1) * delta + from;
                                frame++;
                                index++;
                            }
                            i += 4;
                        }
                        alphas[len - 1] = alphas[len - 2];
                        if (len > 1 && len - 1 < alphas.length) {
                            // Reverse order ends at 1.0; otherwise the last alpha repeats the one
                            // before it.
                            if (reverseOrder) {
                                alphas[len - 2] = 1.0F;
                                alphas[len - 1] = 1.0F;
                            } else {
                                alphas[len - 1] = alphas[len - 2];
                            }
                        }
                    }
                } else if (script[i] == 32 || script[i] == 64 || script[i] == 2048) {
                    // 填充色、线条色、字体颜色
                    int cmd = script[i];
                    if ((cmd == 32 && (flags & 0x20) == 0) || (cmd == 64 && (flags & 0x40) == 0)
                            || (cmd == 2048 && (flags & 0x800) == 0)) {
                        i += script[i + 1] + 2;
                    } else {
                        cmdFlags |= cmd;
                        int first = i + 2;
                        int startIndex = script[first] * steps / 100;
                        // script[i + length - 5] is the last segment's end percentage, which
                        // bounds the array length.
                        int len = script[i + script[i + 1] - 5] * steps / 100 - startIndex + 1;
                        int[] colors = new int[len];
                        int count = script[i + 1] / 8;
                        i = first;
                        // color persists across segments, so a segment whose source mode is
                        // neither 0 nor 1 starts from the previous segment's color.
                        f_2 color = null;
                        int index = 0;
                        for (int seg = 0; seg < count; seg++) {
                            int start = script[i] * steps / 100;
                            int addr = script[i + 1] * steps / 100 - start;
                            // Source mode 0 takes the scheme color when the index is not -1, else
                            // the literal rgb. Mode 1 takes the current text color of the solid or
                            // paragraph.
                            if (script[i + 2] == 0) {
                                if (script[i + 3] != -1) {
                                    color = slide.getColorScheme().getSchemeColor(script[i + 3]);
                                } else {
                                    color = new f_2(script[i + 4], true);
                                }
                            } else if (script[i + 2] == 1) {
                                // 原色
                                if (cmd == 2048) {
                                    color = TextAnimUtilities.getCharFontColor(solid, 0, 0L);
                                } else if (paragraphIndex != -1) {
                                    color = TextAnimUtilities.getCharFontColor(solid, paragraphIndex, 0L);
                                } else {
                                    color = ShapeGeometry.getDefaultTextColor(solid);
                                }
                            }
                            f_2 targets;
                            // Target mode 0 prefers the user's target scheme color, then the
                            // user's target rgb, then the script's scheme index, then the script's
                            // rgb.
                            if (script[i + 5] == 0) {
                                int schemeIndex = getTargetSchemeColor();
                                if (schemeIndex != -1) {
                                    targets = slide.getColorScheme().getSchemeColor(schemeIndex);
                                } else {
                                    int rgb = getTargetRgb();
                                    if (rgb != -1) {
                                        targets = new f_2(rgb, true);
                                    } else if (script[i + 6] != -1) {
                                        targets = slide.getColorScheme().getSchemeColor(script[i + 6]);
                                    } else {
                                        targets = new f_2(script[i + 7], true);
                                    }
                                }
                            } else if (script[i + 5] == 1) {
                                if (cmd == 2048) {
                                    targets = TextAnimUtilities.getCharFontColor(solid, 0, 0L);
                                } else if (paragraphIndex != -1) {
                                    targets = TextAnimUtilities.getCharFontColor(solid, paragraphIndex, 0L);
                                } else {
                                    targets = ShapeGeometry.getDefaultTextColor(solid);
                                }
                            } else {
                                // Modes 2 to 6 derive the target from the source color. Mode 3
                                // lowers hsv[1] by 0.0625 and hsv[2] by 0.25, floored at 0; modes
                                // 4, 5 and 6 add 240, 120 and 180 to hsv[0]*360 modulo 360.
                                float[] hsv = f_2.a(color.c(), color.e(), color.f(), null);
                                int mode = script[i + 5];
                                if (mode == 2) {
                                    // 较浅颜色
                                    int[] rgbs = {color.c(), color.e(), color.f()};
                                    for (int k = 0; k < 3; k++) {
                                        // Each channel becomes 0.3 of itself plus about 178.5,
                                        // clamped to 0–255. A channel of 0 becomes 178, and 255
                                        // stays 255.
                                        double temp = rgbs[k] * 0.30000001192092896 + 178.50001215934753;
                                        if (temp < 0.0) {
                                            temp = 0.0;
                                        } else if (temp > 255.0) {
                                            temp = 255.0;
                                        }
                                        rgbs[k] = (int) temp;
                                    }
                                    targets = new f_2(rgbs[0], rgbs[1], rgbs[2], color.g());
                                } else if (mode == 3) {
                                    // 较深
                                    targets = f_2.a(hsv[0], hsv[1] > 0.0625 ? hsv[1] - 0.0625F : 0.0F,
                                            hsv[2] > 0.25 ? hsv[2] - 0.25F : 0.0F);
                                } else if (mode == 4) {
                                    targets = f_2.a((hsv[0] * 360.0F + 240.0F) % 360.0F / 360.0F, hsv[1], hsv[2]);
                                } else if (mode == 5) {
                                    targets = f_2.a((hsv[0] * 360.0F + 120.0F) % 360.0F / 360.0F, hsv[1], hsv[2]);
                                } else if (mode == 6) {
                                    targets = f_2.a((hsv[0] * 360.0F + 180.0F) % 360.0F / 360.0F, hsv[1], hsv[2]);
                                } else {
                                    targets = null;
                                }
                            }
                            // Missing colors fall back to the default text color for the source
                            // and scheme color 5 for the target.
                            if (color == null) {
                                color = ShapeGeometry.getDefaultTextColor(solid);
                            }
                            if (targets == null) {
                                targets = slide.getColorScheme().getSchemeColor(5);
                            }
                            // For fill on an image with no recolor type and a nonzero brightness,
                            // both ends get the image brightness applied. On other shapes, unless
                            // the effect is emphasis 1, 14, 17, 23, 24 or 26, both ends become
                            // f_2(255, 255, 255, 0).
                            if (cmd == 32) {
                                SheetAttributeSet attrSet = solid.getAttributeSet();
                                int attrIndex = solid.getAttrIndex();
                                if (ImageAttrUtil.hasImageAttr(attrSet, attrIndex, solid.getAttrKind())) {
                                    int imageIndex = solid.getImageAttrIndex();
                                    if (ImageAttrUtil.getRecolorType(attrSet, attrIndex, imageIndex) == -1) {
                                        int brightness = ImageAttrUtil.getBrightness(attrSet, attrIndex, imageIndex);
                                        if (brightness != 0) {
                                            color = ColorAdjuster.adjustBrightness(new f_2(color.d(), true), brightness);
                                            targets = ColorAdjuster.adjustBrightness(new f_2(targets.d(), true), brightness);
                                        }
                                    }
                                } else if (effectType != 1 || effectIndex != 1 && effectIndex != 14 && effectIndex != 17
                                        && effectIndex != 23 && effectIndex != 24 && effectIndex != 26) {
                                    targets = new f_2(255, 255, 255, 0);
                                    color = targets;
                                }
                            }
                            // Each channel is interpolated linearly over addr frames and clamped
                            // to 0–255. Red from 0 to 200 over 10 frames steps by 20, so frame 3
                            // is 60 and the last computed frame is 180.
                            int oa = color.g();
                            int od = color.c();
                            int oe = color.e();
                            int of2 = color.f();
                            float frames = addr;
                            float ffa = (targets.g() - oa) / frames;
                            float ffd = (targets.c() - od) / frames;
                            float ffe = (targets.e() - oe) / frames;
                            float fff = (targets.f() - of2) / frames;
                            for (int arrIndex = 0; arrIndex < addr; arrIndex++) {
                                float t = arrIndex;
                                int red = clampColor((int) (od + ffd * t));
                                int green = clampColor((int) (oe + ffe * t));
                                int blue = clampColor((int) (of2 + fff * t));
                                int alpha = clampColor((int) (oa + t * ffa));
                                colors[index++] = new f_2(red, green, blue, alpha).d();
                            }
                            i += 8;
                        }
                        // The last slot first copies the one before it; reverse order then
                        // overwrites the last two with the original color's d() value (0 when it
                        // is null).
                        colors[len - 1] = colors[len - 2];
                        if (reverseOrder) {
                            f_2 original;
                            if (cmd == 2048) {
                                original = TextAnimUtilities.getCharFontColor(solid, 0, 0L);
                            } else if (paragraphIndex != -1) {
                                original = TextAnimUtilities.getCharFontColor(solid, paragraphIndex, 0L);
                            } else {
                                original = solid.getColorResolver().resolveTextColor(solid.getAttributeSet(),
                                        solid.getAttrIndex(), solid.getAttrKind(),
                                        solid.getTheme() == null ? null : solid.getTheme().getColorMap(), 0);
                            }
                            int value = original != null ? original.d() : 0;
                            colors[len - 2] = value;
                            colors[len - 1] = value;
                        } else {
                            colors[len - 1] = colors[len - 2];
                        }
                        // The finished array goes to the field that matches the command code.
                        if (cmd == 32) {
                            fillColors = colors;
                        } else if (cmd == 64) {
                            lineColors = colors;
                        } else if (cmd == 2048) {
                            fontColors = colors;
                        }
                    }
                } else if (script[i] == 0x200) {
                    // 字体
                    if ((flags & 0x200) == 0) {
                        i += script[i + 1] + 2;
                    } else {
                        // The font command only stores the name, which applyFrame copies into
                        // state.fontName.
                        cmdFlags |= 0x200;
                        text = getFontName();
                        i += 2;
                    }
                } else if (script[i] == 0x400) {
                    // 字号
                    if ((flags & 0x400) == 0) {
                        i += script[i + 1] + 2;
                    } else {
                        // The base size is the size of the first character of the paragraph, or of
                        // paragraph 0 when the effect targets the whole shape.
                        float charFontSize = TextAnimUtilities.getCharFontSize(solid,
                                paragraphIndex == -1 ? 0 : paragraphIndex, 0L);
                        int pos = i + 2;
                        int startIndex = script[pos] * steps / 100;
                        int len = script[i + script[i + 1] - 1] * steps / 100 - startIndex + 1;
                        fontSizes = new float[len];
                        int count = script[i + 1] / 4;
                        // Attributes at the enlarged size charFontSize*getAmount(), used to
                        // measure the characters or words below.
                        AttributeSet2 as = TextAnimUtilities.getAnimationAttr(solid, null, -1, -1, -1, null,
                                charFontSize * getAmount());
                        // Text unit 1 collects word infos, 0 and 2 collect character infos (2
                        // through its own attribute set), and any other value collects nothing.
                        int challengeCount = getTextUnit();
                        // Any break out of this block means no text was found: the font-size bit
                        // is then not set, and i jumps past the payload below.
                        fontSize:
                        {
                            WordInfo[] challenge;
                            if (challengeCount < 2) {
                                if (paragraphIndex != -1) {
                                    challenge = challengeCount == 1
                                            ? TextAnimUtilities.getWordInfoInPara(solid, as, paragraphIndex, firstFrame)
                                            : TextAnimUtilities.getcharinfo(solid, as, paragraphIndex, firstFrame);
                                } else {
                                    // For the whole shape, infos from all paragraphs are
                                    // concatenated in paragraph order. A total of zero exits the
                                    // block.
                                    int pcount = TextAnimUtilities.getParaCount(solid);
                                    Vector<WordInfo[]> list = new Vector<>();
                                    int classIndex = 0;
                                    for (int e = 0; e < pcount; e++) {
                                        WordInfo[] tmp = challengeCount == 1
                                                ? TextAnimUtilities.getWordInfoInPara(solid, as, e, firstFrame)
                                                : TextAnimUtilities.getcharinfo(solid, as, e, firstFrame);
                                        list.add(tmp);
                                        classIndex += tmp == null ? 0 : tmp.length;
                                    }
                                    if (classIndex == 0) {
                                        break fontSize;
                                    }
                                    if (pcount != 1) {
                                        challenge = new WordInfo[classIndex];
                                        int f = 0;
                                        for (int e = 0; e < pcount; e++) {
                                            WordInfo[] tmp = list.get(e);
                                            if (tmp != null) {
                                                System.arraycopy(tmp, 0, challenge, f, tmp.length);
                                                f += tmp.length;
                                            }
                                        }
                                    } else {
                                        challenge = list.get(0);
                                    }
                                }
                            } else if (challengeCount != 2) {
                                challenge = null;
                            } else if (paragraphIndex != -1) {
                                challenge = TextAnimUtilities.getcharinfo(solid,
                                        TextAnimUtilities.getAnimationAttr(solid, null, -1, -1, -1, null,
                                                charFontSize * getAmount()), paragraphIndex, firstFrame);
                                if (challenge == null) {
                                    challenge = new WordInfo[0];
                                }
                            } else {
                                int pcount = TextAnimUtilities.getParaCount(solid);
                                Vector<WordInfo[]> list = new Vector<>();
                                int classIndex = 0;
                                for (int e = 0; e < pcount; e++) {
                                    WordInfo[] tmp = TextAnimUtilities.getcharinfo(solid, as, e, firstFrame);
                                    list.add(tmp);
                                    if (tmp != null) {
                                        classIndex += tmp.length;
                                    }
                                }
                                if (classIndex == 0) {
                                    break fontSize;
                                }
                                if (pcount != 1) {
                                    challenge = new WordInfo[classIndex];
                                    int f = 0;
                                    for (int e = 0; e < pcount; e++) {
                                        WordInfo[] tmp = list.get(e);
                                        if (tmp != null) {
                                            System.arraycopy(tmp, 0, challenge, f, tmp.length);
                                            f += tmp.length;
                                        }
                                    }
                                } else {
                                    challenge = list.get(0);
                                }
                            }
                            // A paragraph effect with no word list builds one here and marks its
                            // first entry as the start of the paragraph, at the paragraph's left
                            // and top values from paraOffsets.
                            if (wordEffect == null && paragraphIndex != -1) {
                                // 段落动画
                                wordEffect = TextAnimUtilities.getWordInfoInPara(solid, paragraphIndex, firstFrame);
                                if (wordEffect == null || wordEffect.length <= 0) {
                                    break fontSize;
                                }
                                wordEffect[0].setParaFirstPos(true);
                                int pa = paragraphIndex * 10;
                                wordEffect[0].setBNPos(paraOffsets[pa + 28], paraOffsets[pa + 29]);
                            }
                            // 按字或按词播放时，按段落的偏移重新设置文字位置
                            if (wordEffect != null && challenge != null && wordEffect.length == challenge.length) {
                                int length = wordEffect.length;
                                for (int e = 0; e < length; e++) {
                                    // paraOffsets is read at paragraph*10 + 28 and + 29 for left
                                    // and top. Each item is shifted by them, and wordEffect[e] is
                                    // reset at the shifted position for steps frames.
                                    int pa = challenge[e].getParaindex() * 10;
                                    float left = paraOffsets[pa + 28];
                                    float top = paraOffsets[pa + 29];
                                    challenge[e].setX2(challenge[e].getX() + left);
                                    challenge[e].setY2(challenge[e].getY() + top);
                                    p lr = challenge[e].getWordrect2();
                                    lr.b(lr.a() + left, lr.b() + top, lr.d(), lr.c());
                                    wordEffect[e].initPosition(challenge[e].getX2(), challenge[e].getY2(), steps,
                                            reverseOrder);
                                }
                            }
                            int index = 0;
                            for (int seg = 0; seg < count; seg++) {
                                int start = script[pos] * steps / 100;
                                int end = script[pos + 1] * steps / 100;
                                // Size change per frame from the script's from percentage to
                                // getAmount(), in points of charFontSize. With size 20, amount
                                // 1.5, from 100 and 10 frames, the sizes run 21 to 30.
                                float uniMove = (getAmount() - script[pos + 2] / 100.0F) * charFontSize / (end - start);
                                int frame = start < 0 ? 0 : start;
                                if (end > steps) {
                                    end = steps;
                                }
                                while (frame < end) {
                                    fontSizes[index] = (frame - start + 1) * uniMove + charFontSize;
                                    frame++;
                                    index++;
                                }
                                pos += 4;
                            }
                            // The ending holds the last size, or for entrances and reverse order
                            // returns to fontSizes[0], the first frame's size.
                            if (effectType != 0 && !reverseOrder) {
                                fontSizes[len - 1] = fontSizes[len - 2];
                            } else {
                                fontSizes[len - 2] = fontSizes[0];
                                fontSizes[len - 1] = fontSizes[len - 2];
                            }
                            cmdFlags |= 0x400;
                            i = pos;
                            continue;
                        }
                        // Reached only after a break from the block: skips the four-int segments
                        // without setting the bit.
                        i = pos + count * 4;
                    }
                } else if (script[i] == 0x1000) {
                    // 字形
                    if ((flags & 0x1000) != 0) {
                        // Style payload: three ints per segment (start %, end %, style). script[i
                        // + length] is the last segment's end.
                        cmdFlags |= 0x1000;
                        int first = i + 2;
                        int startIndex = script[first] * steps / 100;
                        int len = script[i + script[i + 1]] * steps / 100 - startIndex + 1;
                        fontStyles = new int[len];
                        int count = script[i + 1] / 3;
                        // A valid style from the keyed attributes replaces every segment's style.
                        int style = getFontStyle();
                        if (!SheetIndexHelper.isValid(style)) {
                            style = -1;
                        }
                        i = first;
                        int index = 0;
                        for (int seg = 0; seg < count; seg++) {
                            int start = script[i] * steps / 100;
                            int end = script[i + 1] * steps / 100;
                            if (start < 0) {
                                start = 0;
                            }
                            if (end > steps) {
                                end = steps;
                            }
                            while (start < end) {
                                fontStyles[index++] = style != -1 ? style : script[i + 2];
                                start++;
                            }
                            i += 3;
                        }
                        // Reverse order clears the last two styles to 0; otherwise the last
                        // repeats the one before it.
                        if (len > 1 && len - 1 < fontStyles.length) {
                            if (reverseOrder) {
                                fontStyles[len - 2] = 0;
                                fontStyles[len - 1] = 0;
                            } else {
                                fontStyles[len - 1] = fontStyles[len - 2];
                            }
                        }
                    } else {
                        i += script[i + 1] + 2;
                    }
                } else if (script[i] == 0x80000) {
                    if ((flags & 0x80000) != 0) {
                        cmdFlags |= 0x80000;
                        // Only stores the word order mode, used later by reorderWords.
                        rotateMode = script[i + 4];
                        i += 5;
                    } else {
                        i += script[i + 1] + 2;
                    }
                } else if (script[i] == 0x2000) {
                    if ((flags & 0x2000) != 0) {
                        cmdFlags |= 0x2000;
                        // Replaces the orientation and realigns the offsets. A path command placed
                        // earlier in the script has already used the previous offsets.
                        orientation = script[i + 4];
                        alignOffsets(shapeRect);
                        i += 5;
                    } else {
                        i += script[i + 1] + 2;
                    }
                } else if (script[i] == 0x20000) {
                    // 3D旋转
                    if ((flags & 0x20000) != 0) {
                        cmdFlags |= 0x20000;
                        int length = steps * 2;
                        // 3D rotation payload: ten ints per segment (start, end, three from
                        // values, three to values, easing, bounce). The interpolated values are
                        // divided by 100 per axis.
                        int arrlen = script[i + 1] / 10;
                        i += 2;
                        rotateXs = new float[length];
                        rotateYs = new float[length];
                        rotateZs = new float[length];
                        int segOffset = 0;
                        for (int j = 0; j < arrlen; j++) {
                            int start = script[i];
                            int end = script[i + 1];
                            int dx = script[i + 2];
                            int dy = script[i + 3];
                            int dz = script[i + 4];
                            int sdx = script[i + 5];
                            int sdy = script[i + 6];
                            int sdz = script[i + 7];
                            int span = end - start;
                            int line = steps * span / 100;
                            int easing = script[i + 8];
                            int bounceValue = script[i + 9];
                            float bounce = bounceValue / 100.0F;
                            if (bounceValue == -1) {
                                bounce = -1.0F;
                            }
                            float effectValue = (stopValue - startValue) * span / 100.0F * 1000.0F;
                            // Records which axes actually change, so reorderWords can adjust word
                            // positions for 3D motion.
                            if (dx != sdx) {
                                changesX = true;
                            }
                            float[] tmpX = TransitionPathBuilder.interpolate(new float[line], easing, bounce, dx / 100.0F,
                                    sdx / 100.0F, effectValue, line);
                            if (arrlen == 1) {
                                rotateXs = tmpX;
                            } else {
                                System.arraycopy(tmpX, 0, rotateXs, segOffset, tmpX.length);
                            }
                            if (dy != sdy) {
                                changesY = true;
                            }
                            float[] tmpY = TransitionPathBuilder.interpolate(new float[line], easing, bounce, dy / 100.0F,
                                    sdy / 100.0F, effectValue, line);
                            if (arrlen == 1) {
                                rotateYs = tmpY;
                            } else {
                                System.arraycopy(tmpY, 0, rotateYs, segOffset, tmpY.length);
                            }
                            if (dz != sdz) {
                                changesZ = true;
                            }
                            float[] tmpZ = TransitionPathBuilder.interpolate(new float[line], easing, bounce, dz / 100.0F,
                                    sdz / 100.0F, effectValue, line);
                            if (arrlen == 1) {
                                rotateZs = tmpZ;
                            } else {
                                System.arraycopy(tmpZ, 0, rotateZs, segOffset, tmpZ.length);
                            }
                            segOffset += tmpZ.length;
                            i += 10;
                        }
                    } else {
                        i += script[i + 1] + 2;
                    }
                } else if (script[i] == 0x40000) {
                    // 3D平移
                    if ((flags & 0x40000) == 0) {
                        i += script[i + 1] + 2;
                    } else {
                        // Same layout as 3D rotation. An axis whose from equals to stays all zero
                        // instead of being interpolated.
                        cmdFlags |= 0x40000;
                        int length = steps * 2;
                        int arrlen = script[i + 1] / 10;
                        i += 2;
                        translateXs = new float[length];
                        translateYs = new float[length];
                        translateZs = new float[length];
                        int segOffset = 0;
                        for (int j = 0; j < arrlen; j++) {
                            int start = script[i];
                            int end = script[i + 1];
                            int dx = script[i + 2];
                            int dy = script[i + 3];
                            int dz = script[i + 4];
                            int sdx = script[i + 5];
                            int sdy = script[i + 6];
                            int sdz = script[i + 7];
                            int span = end - start;
                            int line = steps * span / 100;
                            int easing = script[i + 8];
                            int bounceValue = script[i + 9];
                            float bounce = bounceValue / 100.0F;
                            if (bounceValue == -1) {
                                bounce = -1.0F;
                            }
                            float effectValue = 1000.0F * ((stopValue - startValue) * span / 100.0F);
                            float[] tmpX = new float[line];
                            if (dx != sdx) {
                                tmpX = TransitionPathBuilder.interpolate(tmpX, easing, bounce, dx / 100.0F, sdx / 100.0F,
                                        effectValue, line);
                                changesX = true;
                            }
                            if (arrlen == 1) {
                                translateXs = tmpX;
                            } else {
                                System.arraycopy(tmpX, 0, translateXs, segOffset, tmpX.length);
                            }
                            float[] tmpY = new float[line];
                            if (dy != sdy) {
                                tmpY = TransitionPathBuilder.interpolate(tmpY, easing, bounce, dy / 100.0F, sdy / 100.0F,
                                        effectValue, line);
                                changesY = true;
                            }
                            if (arrlen == 1) {
                                translateYs = tmpY;
                            } else {
                                System.arraycopy(tmpY, 0, translateYs, segOffset, tmpY.length);
                            }
                            float[] tmpZ = new float[line];
                            if (dz != sdz) {
                                tmpZ = TransitionPathBuilder.interpolate(tmpZ, easing, bounce, dz / 100.0F, sdz / 100.0F,
                                        effectValue, line);
                                changesZ = true;
                            }
                            if (arrlen == 1) {
                                translateZs = tmpZ;
                            } else {
                                System.arraycopy(tmpZ, 0, translateZs, segOffset, tmpZ.length);
                            }
                            segOffset += tmpZ.length;
                            i += 10;
                        }
                    }
                } else if (script[i] == 0x4000) {
                    // Sets its bit unconditionally and reads no payload.
                    cmdFlags |= 0x4000;
                    i += 2;
                } else if (script[i] == 0x10000) {
                    if ((flags & 0x10000) == 0) {
                        i += script[i + 1] + 2;
                    } else {
                        cmdFlags |= 0x10000;
                        // An enabled mask command only sets its bit and advances by a fixed 6.
                        i += 6;
                    }
                } else if (script[i] == 0x1000000) {
                    if ((flags & 0x1000000) == 0) {
                        i += script[i + 1] + 2;
                    } else {
                        // Marks the gradient band as active; the band itself was built by the clip
                        // command.
                        cmdFlags |= 0x1000000;
                        i += 5;
                    }
                }
            }
            // From here on, applyFrame tests only the bits of the commands built in this pass.
            flags = cmdFlags;
        }
    }

    /**
     * 沿路径方向计算每一段的角度
     */
    private float[] buildPathAngles(float[] points, boolean autoReverse) {
        // Needs at least three points, because the first angle is copied from result[2].
        int count = points.length / 2;
        float[] result = new float[count];
        // A path angle of 1000 means 0, -1000 means π, and any other value is multiplied by π/180
        // and divided by 10000, so 900000 gives π/2.
        int pathAngle = getPathAngle();
        double baseAngle;
        if (pathAngle == 1000) {
            baseAngle = 0.0;
        } else if (pathAngle != -1000) {
            baseAngle = pathAngle * 0.017453292519943295 / 10000.0;
        } else {
            baseAngle = Math.PI;
        }
        float angleOffset = (float) baseAngle;
        // Angle of each step from one point to the next, with the quadrant fixed: dx < 0 adds π,
        // dx = 0 gives ±π/2, and no movement leaves 0. For dx = -1, dy = 0 the result is π.
        for (int k = 0; k < count - 1; k++) {
            float dy = points[(k + 1) * 2 + 1] - points[k * 2 + 1];
            float dx = points[(k + 1) * 2] - points[k * 2];
            if (dx > 0.0F) {
                result[k] = (float) Math.atan(dy / dx);
            } else if (dx < 0.0F) {
                result[k] = (float) (Math.atan(dy / dx) + Math.PI);
            } else if (dy > 0.0F) {
                result[k] = 1.5707964F;
            } else if (dy < 0.0F) {
                result[k] = -1.5707964F;
            }
            result[k] += angleOffset;
        }
        // The loop stops before the last entry, so the last one copies its neighbour. The first
        // takes result[2] rather than its own value.
        result[0] = result[2];
        result[count - 1] = result[count - 2];
        // The back-and-forth case appends the angles in reverse order to match the mirrored points
        // built in runScript.
        if (autoReverse) {
            float[] mirrored = new float[count * 2];
            int last = mirrored.length - 1;
            System.arraycopy(result, 0, mirrored, 0, result.length);
            for (int k = 0; k < count; k++) {
                mirrored[last - k] = result[k];
            }
            mirrored[last - 1] = mirrored[last - 2];
            result = mirrored;
        }
        return result;
    }

    /**
     * Applies the end-of-play rule to the last point pair, only when pathPoints holds at least
     * pointsLen floats and pointsLen > 3.
     */
    private void finishPathPoints(int pointsLen) {
        if (pointsLen > 3 && pointsLen - 1 < pathPoints.length) {
            // The last point repeats the one before it, except for entrances and reverse order,
            // where the last two pairs are set to 0.
            if (effectType != 0 && !reverseOrder) {
                pathPoints[pointsLen - 2] = pathPoints[pointsLen - 4];
                pathPoints[pointsLen - 1] = pathPoints[pointsLen - 3];
            } else {
                pathPoints[pointsLen - 4] = 0.0F;
                pathPoints[pointsLen - 2] = 0.0F;
                pathPoints[pointsLen - 3] = 0.0F;
                pathPoints[pointsLen - 1] = 0.0F;
            }
        }
    }

    /**
     * Keeps an interpolated color channel within 0–255.
     */
    private static int clampColor(int value) {
        if (value > 255) {
            return 255;
        } else if (value < 0) {
            return 0;
        }
        return value;
    }

    /**
     * Sets playEndFrame and totalEndFrame for the repeat mode in use; it needs the frames from
     * computeFrames and any word list from runScript.
     */
    private void computeEndFrames() {
        int end;
        // Counted repeats: kinds other than 0, 6 and 7, when not repeating until the end.
        if (repeatKind != 6 && repeatKind != 7 && !repeatUntilEnd) {
            if (repeatKind != 0) {
                // totalEndFrame covers repeatTimes plain passes. playEndFrame covers repeatTimes
                // word cycles.
                totalEndFrame = startFrame + steps * repeatTimes;
                if (wordEffect != null) {
                    float delay = getWordDelay() / 100.0F;
                    int words = getTextUnit() != 0 ? wordEffect.length - 1 : 0;
                    // One word cycle is steps*(words*delay + 1), where words counts all but the
                    // first word when a text unit is set. With steps 25, five words and a delay of
                    // 10 % this is 35.
                    wordCycleFrames = (int) (steps * (words * delay + 1.0F));
                    playEndFrame = startFrame + wordCycleFrames * repeatTimes;
                } else {
                    playEndFrame = totalEndFrame;
                }
                return;
            }
            // A single play ends at endFrame, or after one word cycle when words are staggered.
            if (wordEffect != null) {
                float delay = getWordDelay() / 100.0F;
                int words = getTextUnit() != 0 ? wordEffect.length - 1 : 0;
                wordCycleFrames = (int) (steps * (words * delay + 1.0F));
                playEndFrame = wordCycleFrames + startFrame;
            } else {
                playEndFrame = endFrame;
            }
            end = endFrame;
        } else {
            // Open-ended repeats compute the word cycle only so that untilMode 1 can bound the end
            // to two extra cycles.
            if (wordEffect != null) {
                float delay = getWordDelay() / 100.0F;
                int words = getTextUnit() != 0 ? wordEffect.length - 1 : 0;
                wordCycleFrames = (int) (steps * (words * delay + 1.0F));
            }
            if (untilMode == 1) {
                // Two more cycles past endFrame, using the word cycle when there is one and
                // otherwise steps; for example endFrame 100 and steps 25 give 150.
                end = endFrame + (wordCycleFrames > 0 ? wordCycleFrames : steps) * 2;
            } else {
                // Any other mode uses a fixed large end frame.
                end = 1073741823;
            }
            playEndFrame = end;
        }
        totalEndFrame = end;
    }

    /**
     * This and the following keyed setters write one entry into the others array; the matching
     * getters return their own default when the entry is invalid.
     */
    public void setTextUnit(int value) {
        others = SheetIndexHelper.setInt(others, 16150, value, false);
    }

    /**
     * True only when the entry is valid and nonzero.
     */
    public boolean isInReverseOrder() {
        int value = SheetIndexHelper.getInt(others, 16138);
        return SheetIndexHelper.isValid(value) && value != 0;
    }

    /**
     * Defaults to 2 when unset.
     */
    public int getSpeedOption() {
        int value = SheetIndexHelper.getInt(others, 16140);
        return !SheetIndexHelper.isValid(value) ? 2 : value;
    }

    public void setParagraphIndex(int paragraphIndex) {
        this.paragraphIndex = paragraphIndex;
    }

    public int getGroupLevel() {
        int value = SheetIndexHelper.getInt(others, 16141);
        return !SheetIndexHelper.isValid(value) ? -1 : value;
    }

    public void setBuildStep(int value) {
        others = SheetIndexHelper.setInt(others, 16384, value, false);
    }

    public void removeGroupLevel() {
        others = SheetIndexHelper.remove(others, 16141);
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public int getTextLevel() {
        int value = SheetIndexHelper.getInt(others, 16142);
        return !SheetIndexHelper.isValid(value) ? -1 : value;
    }

    /**
     * Picks the word being revealed: the first steps frames of each cycle show word 0, and then
     * one more word appears every wordDelayFrames. It relies on wordCycleFrames from
     * computeEndFrames.
     */
    public void updateStep(int frame) {
        if (wordEffect != null && wordEffect.length > 0) {
            int cycleFrame = (frame - startFrame) % wordCycleFrames;
            // With steps 25, wordDelayFrames 2.5 and cycleFrame 30: (30-25)/2.5 + 1 = 3, so word
            // 3. The modulo length+1 wraps the count.
            currentWord = cycleFrame < steps ? 0
                    : (int) ((cycleFrame - steps) / wordDelayFrames + 1.0F) % (wordEffect.length + 1);
        }
    }

    public void setSequenceIndex(int sequenceIndex) {
        this.sequenceIndex = sequenceIndex;
    }

    public boolean isHideOnNextClick() {
        int value = SheetIndexHelper.getInt(others, 16019);
        return SheetIndexHelper.isValid(value) && value == 1;
    }

    public float getAutoDelay() {
        float value = SheetIndexHelper.getFloat(others, 16143);
        return !SheetIndexHelper.isValidFloat(value) ? 0.0F : value;
    }

    public void setUserValue(int userValue) {
        this.userValue = userValue;
    }

    /**
     * Defaults to true when unset.
     */
    public boolean isAnimateShape() {
        int value = SheetIndexHelper.getInt(others, 16144);
        return !SheetIndexHelper.isValid(value) || value == 1;
    }

    public int[] getRangeForItem(int paragraph) {
        if (paragraphRanges != null) {
            return paragraphRanges.get(paragraph);
        }
        return null;
    }

    public void setSpinDirection(int value) {
        others = SheetIndexHelper.setInt(others, 16125, value, false);
    }

    public boolean isDimText() {
        int value = SheetIndexHelper.getInt(others, 16145);
        return SheetIndexHelper.isValid(value) && value == 1;
    }

    public int getRepeatOption() {
        int value = SheetIndexHelper.getInt(others, 32756);
        return !SheetIndexHelper.isValid(value) ? -1 : value;
    }

    /**
     * Counts above 100 are capped at 100.
     */
    public void setRepeatTimes(int times) {
        repeatTimes = times > 100 ? 100 : times;
    }

    public int getSplitPercent() {
        int value = SheetIndexHelper.getInt(others, 16146);
        return !SheetIndexHelper.isValid(value) ? 50 : value;
    }

    public void setPresetIndex(int presetIndex) {
        this.presetIndex = presetIndex;
        // Changing the preset invalidates the loaded script so that the next prepare reads the
        // tables again.
        scriptReady = false;
    }

    public void setMediaIndex(int value) {
        others = SheetIndexHelper.setInt(others, 16575, value, false);
    }

    public boolean isAutoDelayOn() {
        int value = SheetIndexHelper.getInt(others, 16147);
        return SheetIndexHelper.isValid(value) && value != 0;
    }

    public int getAfterColorIndex() {
        int value = SheetIndexHelper.getInt(others, 16148);
        return !SheetIndexHelper.isValid(value) ? -1 : value;
    }

    public void setMediaAction(int value) {
        others = SheetIndexHelper.setInt(others, 16578, value, false);
    }

    /**
     * Defaults to 721 when unset.
     */
    public int getAfterColorRgb() {
        int value = SheetIndexHelper.getInt(others, 16149);
        return !SheetIndexHelper.isValid(value) ? 721 : value;
    }

    public int getTextUnit() {
        int value = SheetIndexHelper.getInt(others, 16150);
        return !SheetIndexHelper.isValid(value) ? 0 : value;
    }

    /**
     * Defaults to 10 when unset; the value is used as a percentage of steps.
     */
    public float getWordDelay() {
        float value = SheetIndexHelper.getFloat(others, 16151);
        return !SheetIndexHelper.isValidFloat(value) ? 10.0F : value;
    }

    public int getParagraphIndex() {
        return paragraphIndex;
    }

    public int getEffectIndex() {
        return effectIndex;
    }

    public float getStartValue() {
        return startValue;
    }

    public float getStopValue() {
        return stopValue;
    }

    /**
     * Returns the full time of the effect including repeats. Outside preview it starts from
     * endValue + offset rather than zero.
     */
    public float getTotalDuration() {
        // Side effect: for repeat kinds above 5 the stored repeatTimes is reset to 0.
        if (repeatKind > 5) {
            repeatTimes = 0;
        }
        int words = 0;
        int times = 1;
        // With words, one play plus the word stagger multiplied by the repeat count.
        if (getTextUnit() > 0 && wordEffect != null) {
            float delay = getWordDelay() / 100.0F;
            if (getTextUnit() != 0) {
                words = wordEffect.length - 1;
            }
            float once;
            float wordsTime;
            if (previewMode) {
                once = stopValue - startValue;
                wordsTime = (stopValue - startValue) * words * delay;
            } else {
                once = endValue + offset;
                wordsTime = (endValue - startValue) * words * delay;
            }
            if (repeatTimes != 0) {
                times = repeatTimes;
            }
            return once + wordsTime * times;
        }
        float first;
        float each;
        // Without words: the first play plus one full play per extra repeat. In preview with a
        // length of 2 and repeatTimes 3, that is 2 + 2*2 = 6.
        if (previewMode) {
            first = stopValue - startValue;
            each = stopValue - startValue;
        } else {
            first = endValue + offset;
            each = endValue - startValue;
        }
        if (repeatTimes != 0) {
            words = repeatTimes - 1;
        }
        return first + each * words;
    }

    public int getBuildStep() {
        int value = SheetIndexHelper.getInt(others, 16384);
        return !SheetIndexHelper.isValid(value) ? 0 : value;
    }

    public boolean isFinished() {
        return finished;
    }

    /**
     * Resets per-run state, fixes the timing, resolves a random effect to a concrete index, and
     * when the script is not yet loaded, loads flags and script from the tables for the effect
     * type.
     */
    public void prepare() {
        finished = false;
        offset = 0.0F;
        keepClipShapes = false;
        // Recomputes stopValue from the speed level. A custom length survives because
        // setCustomLength leaves the level at -1.
        setSpeedLevel(speedLevel);
        endValue = stopValue;
        // Plays shorter than 0.28 are lengthened only in endValue; stopValue keeps the length that
        // was asked for.
        if (stopValue - startValue < 0.28) {
            endValue = startValue + 0.28F;
        }
        savedEffect = -1;
        invalid = false;
        // Entrance 16 and exit 15 are random effects. Their index is remembered in savedEffect and
        // replaced until the draw is neither 15 nor 16; entrance 12 and exit 11 are shifted up by
        // one.
        if (effectType == 0 && effectIndex == 16 || effectType == 2 && effectIndex == 15) {
            // 随机效果
            savedEffect = effectIndex;
            while (effectIndex == 16 || effectIndex == 15) {
                effectIndex = (int) (Math.random() * 51.0);
                if (effectIndex == 12 && effectType == 0 || effectIndex == 11 && effectType == 2) {
                    effectIndex++;
                }
            }
            // setEffect clears scriptReady, so the block below loads the script for the drawn
            // effect. The drawn effect always plays at speed level 4.
            setEffect(effectType, effectIndex);
            speedLevel = 4;
        }
        if (!scriptReady) {
            setSpeedLevel(speedLevel);
            scriptReady = true;
            // Entrance 2 and exit 17 always play at speed level 4.
            if (effectType == 0 && effectIndex == 2 || effectType == 2 && effectIndex == 17) {
                setSpeedLevel(4);
            }
            if (effectType == 0) {
                // Entrance indexes above 51 fall back to 16.
                if (effectIndex > 51) {
                    effectIndex = 16;
                }
                // Flags sit at even positions of the flag table, indexed by effectIndex*2.
                int index = effectIndex * 2;
                if (index > -1 && index < TransitionTables.entranceFlags.length) {
                    flags = TransitionTables.entranceFlags[index];
                    int[] presets = TransitionTables.entrancePresets[effectIndex];
                    // A preset beyond the row's last triple falls back to the first triple; column
                    // 0 of the triple selects the script.
                    int presetOffset = presetIndex < 0 ? 0 : presetIndex * 3;
                    if (presetOffset > presets.length - 3) {
                        presetOffset = 0;
                    }
                    script = TransitionTables.entranceScripts[presets[presetOffset]];
                }
                if (effectIndex == 12) {
                    setReverseOrder(true);
                }
            } else if (effectType == 1) {
                // Emphasis indexes above 30 fall back to 0, and index 18 turns off shape
                // animation.
                if (effectIndex > 30) {
                    effectIndex = 0;
                } else if (effectIndex == 18) {
                    setAnimateShape(false);
                }
                int index = effectIndex * 2;
                if (index > -1 && index < TransitionTables.emphasisTable.length) {
                    int paragraph = paragraphIndex;
                    int textLevel = getTextLevel();
                    flags = TransitionTables.emphasisTable[index];
                    // With no paragraph and no text level, the font, font color and style bits
                    // (0x200, 0x800, 0x1000) are cleared.
                    if (paragraph == -1 && textLevel == -1) {
                        flags = flags & ~0x1a00;
                    } else if (paragraph > -1) {
                        // A paragraph target clears bits 0x20, 0x40 and 0x80, which include fill
                        // and line color.
                        flags = flags & ~0xe0;
                    }
                    // Odd positions of the emphasis table give the script index.
                    script = TransitionTables.emphasisScripts[TransitionTables.emphasisTable[index + 1]];
                }
            } else if (effectType == 2) {
                if (effectIndex > 51) {
                    effectIndex = 15;
                }
                int index = effectIndex * 2;
                if (index > -1 && index < TransitionTables.exitFlags.length) {
                    flags = TransitionTables.exitFlags[index];
                    int[] presets = TransitionTables.exitPresets[effectIndex];
                    int presetOffset = presetIndex < 0 ? 0 : presetIndex * 3;
                    if (presetOffset > presets.length - 3) {
                        presetOffset = 0;
                    }
                    script = TransitionTables.exitScripts[presets[presetOffset]];
                }
            } else if (effectType == 3) {
                // A user path gets a fixed single-segment path script: 0 % to 100 %, from 0, rate
                // 100, trailing 0.
                flags = 1;
                script = new int[]{1, 5, 0, 100, 0, 100, 0};
                // Both times being 0 gives the path speed level 2.
                if (startValue == 0.0F && endValue == 0.0F) {
                    setSpeedLevel(2);
                }
            } else if (effectType == 4) {
                // effectType 4 runs no commands, so applyFrame applies only origin and matrix
                // reset.
                flags = 0;
                script = null;
            }
            // Chooses the text mode from the final flags, with font size taking precedence over
            // the other text bits.
            if ((flags & 0x400) != 0) {
                textMode = 2;
            } else if ((flags & 0x1a00) != 0) {
                textMode = 1;
            } else {
                textMode = 0;
            }
        }
    }

    public int getStartFrame() {
        return startFrame;
    }

    public int getEndStep() {
        return endFrame;
    }

    public int getEffectType() {
        return effectType;
    }

    public int getAfterColor(Slide slide) {
        int index = getAfterColorIndex();
        // Only scheme indexes 0 to 7 give a scheme color; anything else returns 721.
        if (index > -1 && index < 8) {
            return slide.getColorScheme().getSchemeColor(index).d();
        }
        return 721;
    }

    /**
     * Maps frame to index = frame - startFrame and writes the value of every active command into
     * state. Arrays are clamped to their last entry, so late frames show the final value.
     */
    public Canvas2 applyFrame(Canvas2 canvas, int frame, AnimaticPlayer state) {
        // An invalid effect leaves canvas and state unchanged.
        if (invalid) {
            return canvas;
        }
        // Repeats fold the frame into one play: startFrame 10, steps 25 and frame 60 give (50 %
        // 25) + 10 = 10. With holdLastFrame, frames past the repeat end stay on its last frame.
        if (repeatKind != 0) {
            if (state.holdLastFrame && frame >= totalEndFrame) {
                frame = totalEndFrame - 1;
            } else {
                frame = (frame - startFrame) % steps + startFrame;
            }
        }
        // Before startFrame nothing is applied. Once finished, every call shows the last frame.
        if (!finished) {
            if (frame < startFrame) {
                return canvas;
            }
            if (frame >= endFrame) {
                frame = endFrame - 1;
            }
        } else {
            frame = endFrame - 1;
        }
        if ((flags & 0x200) != 0) {
            state.fontName = text;
        }
        int index = frame - startFrame;
        // Loop data goes to the player only on the first call after initialize, and only when
        // there is something to repeat.
        if (repeatInfoPending) {
            repeatInfoPending = false;
            if (loopCount > 1 || repeatOption != -1) {
                state.loopCount = loopCount;
                state.repeatOption = repeatOption;
            }
        }
        // The style is ORed in so that styles from several effects on the same state add up.
        if ((flags & 0x1000) != 0) {
            state.fontStyle |= fontStyles[index];
        }
        state.originX = offsetX;
        state.originY = offsetY;
        // When the state last held an effectType-2 end and this is an effectType-0 effect, the
        // earlier translation, alpha composite, scale, shear and rotation flags are cleared first.
        if (state.effectType == 2 && effectType == 0) {
            state.translateY = 0.0;
            state.translateX = 0.0;
            state.translating = false;
            if (state.alphaApplied) {
                state.alphaApplied = false;
                canvas.setComposite(c_2.d);
            }
            state.scalePending = false;
            state.shearPending = false;
            state.shearPending = false;
            state.rotatePending = false;
        }
        // Path motion is applied when the state is not yet translating or its path frame is still
        // behind playEndFrame. The path frame is then moved to the current frame, clamped to
        // playEndFrame - 1.
        if ((flags & 1) != 0 || (flags & 0x100000) != 0) {
            boolean behind = state.pathFrame <= playEndFrame - 1;
            if (!state.translating || behind) {
                if (behind) {
                    state.pathFrame = state.currentFrame <= playEndFrame - 1 ? state.currentFrame : playEndFrame - 1;
                }
                state.translating = true;
                int pointIndex = index * 2;
                // A replaced single-segment path array can be shorter than steps*2, so the index
                // is clamped to the last pair.
                if (pointIndex >= pathPoints.length) {
                    pointIndex = pathPoints.length - 2;
                }
                state.translateX = pathPoints[pointIndex];
                state.translateY = pathPoints[pointIndex + 1];
                // The path-direction angle is assigned rather than added; a rotate command below
                // then adds to it.
                if (reversed && angles != null) {
                    state.rotatePending = true;
                    state.rotation = angles[pointIndex / 2];
                }
            }
        }
        if ((flags & 0x10) != 0) {
            int shapeIndex;
            if (shapes != null) {
                // Past the last clip shape, the last shape is held; the text clip index follows
                // the same index, clamped to its own array.
                shapeIndex = index >= shapes.length ? shapes.length - 1 : index;
                if (radii != null) {
                    state.radialRadius = radii[shapeIndex];
                }
                state.clipShape = shapes[shapeIndex];
            } else {
                shapeIndex = index;
            }
            if (textShapes != null) {
                int textIndex = shapeIndex >= textShapes.length ? textShapes.length - 1 : shapeIndex;
                state.textClip = textShapes[textIndex];
            }
            state.effectFlags |= 0x10;
        }
        if ((flags & 2) != 0 || (flags & 0x800000) != 0) {
            int k = index >= angles.length ? angles.length - 1 : index;
            state.rotatePending = true;
            // Adds to any rotation already in state this frame, such as the path-direction angle.
            state.rotation += angles[k];
        }
        if ((flags & 4) != 0 || (flags & 0x200000) != 0) {
            int k = index < scaleXs.length && index < scaleYs.length ? index : scaleXs.length - 1;
            // If another effect already set a scale this frame, the two are averaged; 0.8 and 1.2
            // give 1.0.
            state.scaleX = state.scalePending ? (scaleXs[k] + state.scaleX) / 2.0F : scaleXs[k];
            state.scaleY = state.scalePending ? (scaleYs[k] + state.scaleY) / 2.0F : scaleYs[k];
            state.scalePending = true;
            if (state.scaleX == 0.0F) {
                state.scaleX = 0.001F;
            }
            if (state.scaleY == 0.0F) {
                state.scaleY = 0.001F;
            }
        }
        if ((flags & 8) != 0 || (flags & 0x400000) != 0) {
            int k = index < stretchXs.length && index < stretchYs.length ? index : stretchXs.length - 1;
            state.shearPending = true;
            state.shearX = stretchXs[k];
            state.shearY = stretchYs[k];
            // The shear offset is the negative origin minus baseBounds d()/c() times the stretch
            // factor, so it needs baseBounds from initialize.
            state.shearOffsetX = -offsetX - baseBounds.d() * stretchXs[k];
            state.shearOffsetY = -offsetY - baseBounds.c() * stretchYs[k];
        }
        if ((flags & 0x20) != 0) {
            int k = index >= fillColors.length ? fillColors.length - 1 : index;
            state.fillColor = new f_2(fillColors[k], true);
        }
        if ((flags & 0x40) != 0) {
            int k = index >= lineColors.length ? lineColors.length - 1 : index;
            state.lineColor = new f_2(lineColors[k], true);
        }
        if ((flags & 0x100) != 0) {
            int k = index >= alphas.length ? alphas.length - 1 : index;
            state.alphaApplied = true;
            // alphaApplied records that the composite was changed, so a later reset restores
            // c_2.d.
            canvas.setComposite(c_2.a(3, alphas[k]));
        }
        if ((flags & 0x400) != 0) {
            int k = index >= fontSizes.length ? fontSizes.length - 1 : index;
            state.fontSize = fontSizes[k];
        }
        if ((flags & 0x800) != 0) {
            int k = index >= fontColors.length ? fontColors.length - 1 : index;
            state.fontColor = new f_2(fontColors[k], true);
        }
        if ((flags & 0x8000) != 0) {
            // The transition and mask flags stay true until index reaches endFrame - 1.
            state.hasTransition = index < endFrame - 1;
        }
        if ((flags & 0x10000) != 0) {
            state.maskActive = index < endFrame - 1;
        }
        // A single Matrix is reused and reset on each call, and state.matrix points at it, so the
        // state sees it change on the next call.
        if (matrix == null) {
            matrix = new Matrix();
        } else {
            matrix.reset();
        }
        if ((flags & 0x20000) != 0) {
            // save, rotate and restore leave the Camera without the rotation, so rotations from
            // different frames do not add up.
            int k = index >= endFrame - 1 ? rotateXs.length - 1 : index;
            if (camera == null) {
                camera = new Camera();
            }
            camera.save();
            camera.rotate(rotateXs[k], rotateYs[k], rotateZs[k]);
            camera.getMatrix(matrix);
            camera.restore();
            state.matrix = matrix;
        }
        // Translation uses the same save/restore pattern, and it writes into the same matrix, so
        // it replaces a 3D rotation set just above.
        if ((flags & 0x40000) != 0) {
            int k = index >= endFrame - 1 ? endFrame - 1 : index;
            if (camera == null) {
                camera = new Camera();
            }
            camera.save();
            camera.translate(translateXs[k], translateYs[k], translateZs[k]);
            camera.getMatrix(matrix);
            camera.restore();
            state.matrix = matrix;
        }
        if ((flags & 0x1000000) != 0) {
            // On the final frame the band is removed; before that, the band bitmap, outline clip
            // and this frame's position from gradientPoints are handed over.
            if (index >= endFrame - 1) {
                state.frameBitmap = null;
                state.fadeEnabled = false;
            } else {
                state.frameBitmap = gradientBitmap;
                state.fadeEnabled = true;
                state.frameClip = gradientClip;
                state.offsetX = gradientPoints[index * 2];
                state.offsetY = gradientPoints[index * 2 + 1];
            }
        }
        // Text changes when the font, font-size or style bit (0x200, 0x400, 0x1000) is active.
        state.textChanged = (flags & 0x1600) != 0;
        return canvas;
    }

    public Canvas2 applyLastFrame(Canvas2 canvas, AnimaticPlayer state) {
        // Shows the final frame and records whether this was effect type 0 or 2, which the next
        // applyFrame checks before resetting transforms.
        Canvas2 result = applyFrame(canvas, endFrame - 1, state);
        if (effectType == 2) {
            state.effectType = 2;
        } else if (effectType == 0) {
            state.effectType = 0;
        }
        return result;
    }

    public void setStartKeepLength(float start) {
        float length = stopValue - startValue;
        startValue = start;
        // Moves the start and keeps the length. endValue becomes the new stopValue, without the
        // 0.28 minimum.
        endValue = stopValue = startValue + length;
    }

    public void setTimeRange(float start, float end) {
        startValue = start;
        endValue = end;
        stopValue = end;
        // Spans under 0.28 lengthen only endValue. For start 1 and end 1.1, endValue is 1.28 and
        // stopValue stays 1.1.
        if (end - start < 0.28) {
            endValue = start + 0.28F;
        }
    }

    public void setEffectType(int effectType) {
        this.effectType = effectType;
    }

    public void setFloatAttr(int key, float value) {
        others = SheetIndexHelper.setFloat(others, key, value, false);
    }

    public void setEffect(int effectType, int effectIndex) {
        // Effect types above 5 fall back to type 0 with index 16.
        if (effectType > 5) {
            effectIndex = 16;
            effectType = 0;
        }
        this.effectType = effectType;
        this.effectIndex = effectIndex;
        scriptReady = false;
    }

    public void computeFrames(int untilMode, boolean withLead, int leadFrames) {
        // Preview plays from frame 0 for the effect length only, ignoring offset and lead.
        if (previewMode) {
            startFrame = 0;
            endFrame = Math.round((stopValue - startValue) * frameRate);
            steps = endFrame - startFrame;
        } else {
            // Lead frames are added to startFrame only without withLead, and always to endFrame.
            // With offset 0, start 1, end 1.5, rate 50 and lead 10: without lead 60..85, with lead
            // 50..85. steps is 25 either way, because withLead subtracts the lead again.
            startFrame = Math.round((offset + startValue) * frameRate) + (withLead ? 0 : leadFrames);
            endFrame = Math.round((offset + endValue) * frameRate) + leadFrames;
            steps = endFrame - startFrame - (!withLead ? 0 : leadFrames);
        }
        this.untilMode = untilMode;
    }

    /**
     * Stores bounds and view scale, sets the origin, then runs the script and computes end frames.
     * It needs steps from computeFrames and script and flags from prepare.
     */
    public void initialize(ad baseBounds, ad containerBounds, ad width, double scaleX, double scaleY, Slide slide,
            SolidObject solid, ad textBounds, int[] paraOffsets, ad paragraphBounds, boolean firstFrame) {
        ad shapeRect = baseBounds;
        this.baseBounds = baseBounds;
        this.containerBounds = containerBounds;
        // Makes the next applyFrame push loop data into the player state.
        repeatInfoPending = true;
        this.textBounds = textBounds;
        // Entrance 17 is played as 15 and exit 16 as 14.
        if (effectType == 0 && effectIndex == 17) {
            effectIndex = 15;
        } else if (effectType == 2 && effectIndex == 16) {
            effectIndex = 14;
        }
        if (this.textBounds != null) {
            // dw is 15 % of textBounds.c and dh 15 % of textBounds.d. b() then receives a()-dw/2,
            // b()-dh/2, d()+dw and c()+dh.
            double dw = this.textBounds.c * 0.15;
            double dh = this.textBounds.d * 0.15;
            this.textBounds.b(this.textBounds.a() - dw / 2.0, this.textBounds.b() - dh / 2.0,
                    this.textBounds.d() + dw, this.textBounds.c() + dh);
        }
        // The target type chooses the bounds to animate: 1 uses containerBounds, any other nonzero
        // value uses paragraphBounds when given, and 0 keeps baseBounds.
        if (typeCache != 0) {
            if (typeCache == 1) {
                shapeRect = this.containerBounds;
            } else if (paragraphBounds != null) {
                shapeRect = paragraphBounds;
            }
        }
        // Orientation 0 on an object type with an anchor point uses the solid's scaled anchor
        // point as origin; other cases take a position from the bounds.
        if (orientation == 0 && typeCache != 2 && ShapeTypes.hasAnchorPoint(solid.getObjectType())) {
            n anchor = solid.getAnchorPoint(scaleX, scaleY, new n.b(0.0F, 0.0F));
            offsetX = (float) anchor.a();
            offsetY = (float) anchor.b();
        } else {
            alignOffsets(shapeRect);
        }
        this.width = width;
        viewScaleX = scaleX;
        viewScaleY = scaleY;
        if (wordEffect != null) {
            // A word delay of 10 % reveals 10 words per step. A delay above 100 would give 0,
            // which is raised to 1.
            wordsPerStep = (int) (100.0F / getWordDelay());
            wordsPerStep = wordsPerStep != 0 ? wordsPerStep : 1;
        }
        repeatOption = getRepeatOption();
        currentWord = 0;
        // runScript must precede computeEndFrames, because the font-size command can create the
        // word list that the end frames depend on.
        runScript(slide, solid, paraOffsets, shapeRect, firstFrame);
        computeEndFrames();
        // Restores the random marker replaced in prepare, so the next prepare draws again.
        if (savedEffect != -1) {
            effectIndex = savedEffect;
        }
        // Computed after runScript; with steps 25 and a delay of 10 it is 2.5 frames.
        wordDelayFrames = steps * getWordDelay() / 100.0F;
    }

    public void setCachedCanvas(Canvas2 cachedCanvas) {
        this.cachedCanvas = cachedCanvas;
    }

    public void setDocument(DoorsContext document) {
        this.document = document;
    }

    public void onEvent(AnimEvent event, DoorsContext context, int index, int count, boolean flag, int mode) {
    }

    public void setAnimationAttr(AttributeSet2 animationAttr) {
        this.animationAttr = animationAttr;
    }

    public void setFontName(String fontName) {
        // The name is stored in the document's object table and only the returned index is kept in
        // others; getFontName reads it back, so both need a document.
        int index = document.addObject(24, fontName);
        others = SheetIndexHelper.setInt(others, 32755, index, false);
    }

    public void setParagraphRanges(Hashtable<Integer, int[]> paragraphRanges) {
        this.paragraphRanges = paragraphRanges;
    }

    public void setReverseOrder(boolean reverseOrder) {
        this.reverseOrder = reverseOrder;
    }

    public void setWordInfos(WordInfo[] wordEffect) {
        this.wordEffect = wordEffect;
    }

    public int getVisibleEnd() {
        return playEndFrame;
    }

    /**
     * Changes the order in which words play according to rotateMode, after adjusting each word for
     * 3D motion on X or Y.
     */
    public void reorderWords() {
        if (wordEffect != null && wordEffect.length > 1) {
            int length = wordEffect.length;
            if (changesX || changesY) {
                for (int k = 0; k < length; k++) {
                    wordEffect[k].adjustFor3D(orientation, changesX, changesY, viewScaleX);
                }
            }
            if (rotateMode == 4) {
                // 随机顺序
                Random random = new Random();
                // Random order: length swaps between two random positions, which can swap an entry
                // with itself.
                for (int k = 0; k < length; k++) {
                    int first = random.nextInt(length);
                    int second = random.nextInt(length);
                    WordInfo info = wordEffect[first];
                    wordEffect[first] = wordEffect[second];
                    wordEffect[second] = info;
                }
            } else if (rotateMode == 1) {
                // Plain reversal: the last word plays first.
                WordInfo[] infos = new WordInfo[length];
                for (int k = 0; k < length; k++) {
                    infos[k] = wordEffect[length - k - 1];
                }
                wordEffect = infos;
            } else if (rotateMode == 2) {
                // Middle-out: odd slots get the first half in reverse and even slots get the
                // second half. For A B C D E the order becomes C B D A E.
                int half = length / 2;
                int rest = length - half;
                WordInfo[] infos = new WordInfo[length];
                for (int k = 0; k < half; k++) {
                    infos[k * 2 + 1] = wordEffect[half - k - 1];
                }
                for (int k = 0; k < rest; k++) {
                    infos[k * 2] = wordEffect[half + k];
                }
                wordEffect = infos;
            } else if (rotateMode == 3) {
                // Outer-in: odd slots get the first half in order and even slots take words from
                // the end. For A B C D E the order becomes E A D B C.
                int half = length / 2;
                int rest = length - half;
                WordInfo[] infos = new WordInfo[length];
                for (int k = 0; k < half; k++) {
                    infos[k * 2 + 1] = wordEffect[k];
                }
                for (int k = 0; k < rest; k++) {
                    infos[k * 2] = wordEffect[length - k - 1];
                }
                wordEffect = infos;
            }
        }
    }

    public WordInfo[] getWordInfos() {
        return wordEffect;
    }

    public float getWordDelayFrames() {
        return wordDelayFrames;
    }

    /**
     * Disposes the word infos, recycles the band bitmap and drops every per-frame array. Script,
     * flags and settings stay, so prepare and initialize can rebuild the arrays.
     */
    public void releaseData() {
        if (wordEffect != null) {
            int length = wordEffect.length;
            for (int k = 0; k < length; k++) {
                wordEffect[k].dispose();
            }
            wordEffect = null;
        }
        // Only the reference is dropped here; dispose() disposes the canvas first.
        if (cachedCanvas != null) {
            cachedCanvas = null;
        }
        if (paragraphRanges != null) {
            paragraphRanges.clear();
            paragraphRanges = null;
        }
        if (gradientBitmap != null) {
            gradientBitmap.recycle();
            gradientBitmap = null;
        }
        gradientPoints = null;
        gradientClip = null;
        fontStyles = null;
        fillColors = null;
        lineColors = null;
        text = null;
        fontSizes = null;
        fontColors = null;
        shapes = null;
        textShapes = null;
        angles = null;
        alphas = null;
        baseBounds = null;
        containerBounds = null;
        textBounds = null;
        width = null;
        pathPoints = null;
        stretchXs = null;
        stretchYs = null;
        scaleXs = null;
        scaleYs = null;
        animationAttr = null;
        rotateXs = null;
        rotateYs = null;
        rotateZs = null;
        translateXs = null;
        translateYs = null;
        translateZs = null;
        camera = null;
        matrix = null;
    }

    public AttributeSet2 getAnimationAttr() {
        return animationAttr;
    }

    public Canvas2 getFont() {
        return cachedCanvas;
    }

    public int getCachedType() {
        return textMode;
    }

    /**
     * Clears all keyed attributes except the listed ones, which are read first and written back.
     * Other keyed options, such as amount or target colors, are lost.
     */
    public void resetAttributes() {
        int repeat = getRepeatOption();
        int afterRgb = getAfterColorRgb();
        int afterIndex = getAfterColorIndex();
        // The preset is reset without clearing scriptReady, so a loaded script stays until the
        // effect is set again.
        presetIndex = -1;
        reverseOrder = false;
        boolean animateShape = isAnimateShape();
        boolean hideOnNextClick = isHideOnNextClick();
        float autoDelay = getAutoDelay();
        int textLevel = getTextLevel();
        int textUnit = getTextUnit();
        int groupLevel = getGroupLevel();
        int pathIndex = getPathIndex();
        int buildStep = getBuildStep();
        setOthers(null);
        setRepeatOption(repeat);
        setAfterColorRgb(afterRgb);
        setAfterColorIndex(afterIndex);
        setAnimateShape(animateShape);
        setHideOnNextClick(hideOnNextClick);
        setAutoDelay(autoDelay);
        setTextLevel(textLevel);
        setTextUnit(textUnit);
        setGroupLevel(groupLevel);
        setPathIndex(pathIndex);
        setBuildStep(buildStep);
        setReverseOrder(false);
        invalid = false;
    }

    public int getUserValue() {
        return userValue;
    }

    public int getTargetType() {
        // Any other text level leaves typeCache at its previous value.
        if (paragraphIndex != -1) {
            typeCache = 2;
        } else {
            int textLevel = getTextLevel();
            if (textLevel == -1) {
                typeCache = 1;
            } else if (textLevel == 0) {
                typeCache = 0;
            }
        }
        return typeCache;
    }

    public int[] getVisibleRange() {
        if (wordEffect != null && wordEffect.length > 0) {
            int length = wordEffect.length;
            // Visible word range from currentWord to currentWord + wordsPerStep, each clamped to
            // the last word; with five words, current 3 and span 10 the range is [3, 4].
            int last = wordsPerStep + currentWord;
            return new int[]{currentWord < length ? currentWord : length - 1, last >= length ? length - 1 : last};
        }
        return null;
    }

    public Hashtable<Integer, int[]> getParaDataMap() {
        return paragraphRanges;
    }

    public int getWordStep() {
        return wordCycleFrames;
    }

    public int getSpinDirection() {
        int value = SheetIndexHelper.getInt(others, 16125);
        return !SheetIndexHelper.isValid(value) ? 0 : value;
    }

    public int getRepeatTimes() {
        return repeatTimes;
    }

    public int getPresetIndex() {
        return presetIndex;
    }

    public int getMediaIndex() {
        int value = SheetIndexHelper.getInt(others, 16575);
        return !SheetIndexHelper.isValid(value) ? -1 : value;
    }

    public int getMediaAction() {
        int value = SheetIndexHelper.getInt(others, 16578);
        return !SheetIndexHelper.isValid(value) ? -1 : value;
    }

    /**
     * Values above 4 are reset to 2 and stored.
     */
    public int getBlendMode() {
        if (blendMode > 4) {
            blendMode = 2;
        }
        return blendMode;
    }

    public void setOffset(float offset) {
        this.offset = offset;
    }

    public void setEffectIndex(int effectIndex) {
        this.effectIndex = effectIndex;
    }

    public void setIntAttr(int key, int value) {
        others = SheetIndexHelper.setInt(others, key, value, false);
    }

    public void setPathLocked(boolean value) {
        others = SheetIndexHelper.setInt(others, 16130, value ? 1 : 0, false);
    }

    public void setAmount(float value) {
        others = SheetIndexHelper.setFloat(others, 16118, value, false);
    }

    public void setBlendMode(int blendMode) {
        this.blendMode = blendMode;
    }

    public void setPathSmooth(boolean value) {
        others = SheetIndexHelper.setInt(others, 16131, value ? 1 : 0, false);
    }

    public boolean isReverseOrder() {
        return reverseOrder;
    }

    /**
     * The references to word infos, paragraph ranges and the bitmap are cleared before
     * releaseData, so the copy's cleanup does not dispose, clear or recycle the objects they point
     * to.
     */
    @Override
    public DoorsItem clone(DoorsContext source, int sourceIndex, DoorsContext target, int targetIndex, int mode) {
        // Falls back to the source's main context before copying, so the copy receives a document.
        // When a target is given, the copy then switches to the target's main context.
        if (document == null && source != null) {
            document = source.getMainContext();
        }
        ShapeAnimation copy = (ShapeAnimation) super.clone(source, sourceIndex, target, targetIndex, mode);
        if (target != null) {
            copy.setDocument(target.getMainContext());
        }
        copy.wordEffect = null;
        copy.paragraphRanges = null;
        copy.gradientBitmap = null;
        copy.releaseData();
        return copy;
    }

    @Override
    public Object clone() {
        ShapeAnimation copy = (ShapeAnimation) super.clone();
        // The keyed attribute array is cloned, so setters on the copy do not change this object's
        // keyed attributes.
        if (others != null) {
            copy.setOthers((short[]) others.clone());
        }
        copy.wordEffect = null;
        copy.paragraphRanges = null;
        copy.gradientBitmap = null;
        copy.releaseData();
        return copy;
    }

    public float getEffectiveStartValue() {
        // Start times above 86399 are reported as 0.
        if (startValue > 86399.0F) {
            return 0.0F;
        }
        return startValue;
    }

    public void setAutoDelay(float value) {
        others = SheetIndexHelper.setFloat(others, 16143, value, false);
    }

    /**
     * Kinds 1 to 5 give 2, 3, 4, 5 and 10 repeats. Kind 0 and any other kind leave repeatTimes at
     * 0.
     */
    public void setRepeatKind(int kind) {
        repeatKind = kind;
        repeatTimes = 0;
        int times;
        switch (kind) {
            case 0:
                repeatTimes = 0;
                return;
            case 1:
                times = 2;
                break;
            case 2:
                times = 3;
                break;
            case 3:
                times = 4;
                break;
            case 4:
                times = 5;
                break;
            case 5:
                times = 10;
                break;
            default:
                return;
        }
        repeatTimes = times;
    }

    /**
     * Turning auto-reverse on doubles the custom length and turning it off halves it; with a
     * length of 2, turning it on gives 4. Setting the current value again changes nothing.
     */
    public void setAutoReverse(boolean value) {
        boolean autoReverse = isAutoReverse();
        float length;
        if (autoReverse && !value) {
            length = (endValue - startValue) / 2.0F;
        } else {
            if (autoReverse || !value) {
                return;
            }
            length = (endValue - startValue) * 2.0F;
        }
        setCustomLength(length);
        others = SheetIndexHelper.setInt(others, 16132, value ? 1 : 0, false);
    }

    @Override
    public void dispose() {
        // The cached canvas is disposed here because releaseData only drops the reference.
        // Clearing script then forces prepare to reload.
        if (cachedCanvas != null) {
            cachedCanvas.dispose();
            cachedCanvas = null;
        }
        releaseData();
        script = null;
    }

    /**
     * Values above 7 are stored back as 7.
     */
    public int getRepeatKind() {
        if (repeatKind > 7) {
            repeatKind = 7;
        }
        return repeatKind;
    }

    public void setWordDelay(float value) {
        others = SheetIndexHelper.setFloat(others, 16151, value, false);
    }

    public void setLoopCount(int loopCount) {
        this.loopCount = loopCount;
    }

    public void setAnimateAttached(boolean value) {
        others = SheetIndexHelper.setInt(others, 16137, value ? 1 : 0, false);
    }

    public int getLoopCount() {
        return loopCount;
    }

    /**
     * Speed level -1 marks a custom length, so setSpeedLevel(speedLevel) in prepare keeps it.
     */
    public void setCustomLength(float customLength) {
        this.customLength = customLength;
        speedLevel = -1;
        stopValue = startValue + this.customLength;
    }

    /**
     * Levels map to lengths: 0 → 5, 1 → 3, 2 → 2, 3 → 1 and 4–6 → 0.5. Levels above 6 become 4.
     * Level -1 uses a positive customLength, and other negative levels leave stopValue unchanged.
     */
    public void setSpeedLevel(int level) {
        if (level > 6) {
            level = 4;
        }
        speedLevel = level;
        if (level == 0) {
            stopValue = startValue + 5.0F;
        } else if (level == 1) {
            stopValue = startValue + 3.0F;
        } else if (level == 2) {
            stopValue = startValue + 2.0F;
        } else if (level == 3) {
            stopValue = startValue + 1.0F;
        } else if (level == 4 || level == 5 || level == 6) {
            stopValue = startValue + 0.5F;
        } else if (level == -1 && customLength > 0.0F) {
            stopValue = startValue + customLength;
        }
        // endValue follows the new stopValue except for level -1; prepare sets endValue itself
        // afterwards.
        if (level != -1) {
            endValue = stopValue;
        }
    }

    public void setInReverseOrder(boolean value) {
        others = SheetIndexHelper.setInt(others, 16138, value ? 1 : 0, false);
    }

    public int getSpeedLevel() {
        return speedLevel;
    }

    public void setRepeatType(int repeatType) {
        this.repeatType = repeatType;
    }

    public void setHideOnNextClick(boolean value) {
        others = SheetIndexHelper.setInt(others, 16019, value ? 1 : 0, false);
    }

    @Override
    public int getAttrType() {
        return 0;
    }

    @Override
    public byte[] getBytes(DoorsContext context, int version) {
        return null;
    }

    @Override
    public long getDoorsObjectSize(int version) {
        return 0L;
    }

    @Override
    public int getDoorsObjectType() {
        return 2293760;
    }

    @Override
    public int getInternalType() {
        return 2293760;
    }

    /**
     * Values above 2 are stored back as 0.
     */
    public int getRepeatType() {
        if (repeatType > 2) {
            repeatType = 0;
        }
        return repeatType;
    }

    public void setPathIndex(int value) {
        others = SheetIndexHelper.setInt(others, 16115, value, false);
    }

    public void setAnimateShape(boolean value) {
        others = SheetIndexHelper.setInt(others, 16144, value ? 1 : 0, false);
    }

    public int getPathAngle() {
        int value = SheetIndexHelper.getInt(others, 16433);
        return !SheetIndexHelper.isValid(value) ? 0 : value;
    }

    public void setDirectionOption(int value) {
        others = SheetIndexHelper.setInt(others, 16117, value, false);
    }

    public void setDimText(boolean value) {
        others = SheetIndexHelper.setInt(others, 16145, value ? 1 : 0, false);
    }

    public void setScaleDirection(int value) {
        others = SheetIndexHelper.setInt(others, 16119, value, false);
    }

    public void setAutoDelayOn(boolean value) {
        others = SheetIndexHelper.setInt(others, 16147, value ? 1 : 0, false);
    }

    /**
     * True only for a valid value of 1. When true, the path commands rotate the shape along the
     * path.
     */
    public boolean isReversed() {
        int value = SheetIndexHelper.getInt(others, 16153);
        if (SheetIndexHelper.isValid(value)) {
            return value == 1;
        }
        return false;
    }

    public int getPathIndex() {
        int value = SheetIndexHelper.getInt(others, 16115);
        return !SheetIndexHelper.isValid(value) ? -1 : value;
    }

    public void setTargetSchemeColor(int value) {
        others = SheetIndexHelper.setInt(others, 16120, value, false);
    }

    public void setRepeatUntilEnd(boolean repeatUntilEnd) {
        this.repeatUntilEnd = repeatUntilEnd;
    }

    public int getDirectionOption() {
        int value = SheetIndexHelper.getInt(others, 16117);
        return !SheetIndexHelper.isValid(value) ? 2 : value;
    }

    public void setTargetRgb(int value) {
        others = SheetIndexHelper.setInt(others, 16121, value, false);
    }

    public void setPreviewMode(boolean previewMode) {
        this.previewMode = previewMode;
    }

    public float getAmount() {
        float value = SheetIndexHelper.getFloat(others, 16118);
        return !SheetIndexHelper.isValidFloat(value) ? 1.5F : value;
    }

    public void setFontStyle(int value) {
        others = SheetIndexHelper.setInt(others, 16122, value, false);
    }

    public void setInvalid(boolean invalid) {
        this.invalid = invalid;
    }

    public int getScaleDirection() {
        int value = SheetIndexHelper.getInt(others, 16119);
        // Keeps the value within 0–2. Unset means 0, which changes only X in the emphasis scale.
        return SheetIndexHelper.isValid(value) ? value % 3 : 0;
    }

    public void addFontStyle(int value) {
        int style = getFontStyle();
        // ORs the new bits into any valid stored style instead of replacing it.
        int merged = value | (!SheetIndexHelper.isValid(style) ? 0 : style);
        others = SheetIndexHelper.setInt(others, 16122, merged, false);
    }

    public void setKeepClipShapes(boolean keepClipShapes) {
        this.keepClipShapes = keepClipShapes;
    }

    public int getTargetSchemeColor() {
        int value = SheetIndexHelper.getInt(others, 16120);
        return !SheetIndexHelper.isValid(value) ? -1 : value;
    }

    public void setStartMode(int value) {
        others = SheetIndexHelper.setInt(others, 16133, value, false);
    }

    public void setMediaLoop(boolean value) {
        others = SheetIndexHelper.setInt(others, 16576, value ? 1 : 0, false);
    }

    public int getTargetRgb() {
        int value = SheetIndexHelper.getInt(others, 16121);
        return !SheetIndexHelper.isValid(value) ? -1 : value;
    }

    public void setTriggerType(int value) {
        others = SheetIndexHelper.setInt(others, 16134, value, false);
    }

    public String getFontName() {
        int index = SheetIndexHelper.getInt(others, 32755);
        // The stored index is not checked; an unset entry is passed to the document lookup as it
        // is.
        return (String) document.getObject(24, index);
    }

    public void setTriggerIndex(int value) {
        others = SheetIndexHelper.setInt(others, 16135, value, false);
    }

    public int getFontStyle() {
        return SheetIndexHelper.getInt(others, 16122);
    }

    public void setDelayMode(int value) {
        others = SheetIndexHelper.setInt(others, 16136, value, false);
    }

    public void setSpeedOption(int value) {
        // Applies the level to the timing immediately and also stores the raw value as the speed
        // option.
        setSpeedLevel(value);
        others = SheetIndexHelper.setInt(others, 16140, value, false);
    }

    /**
     * Path lock and smooth both default to true when unset.
     */
    public boolean isPathLocked() {
        int value = SheetIndexHelper.getInt(others, 16130);
        return !SheetIndexHelper.isValid(value) || value == 1;
    }

    public void setGroupLevel(int value) {
        others = SheetIndexHelper.setInt(others, 16141, value, false);
    }

    public boolean isPathSmooth() {
        int value = SheetIndexHelper.getInt(others, 16131);
        return !SheetIndexHelper.isValid(value) || value == 1;
    }

    public void setTextLevel(int value) {
        others = SheetIndexHelper.setInt(others, 16142, value, false);
    }

    public boolean isAutoReverse() {
        int value = SheetIndexHelper.getInt(others, 16132);
        return SheetIndexHelper.isValid(value) && value == 1;
    }

    public int getStartMode() {
        int value = SheetIndexHelper.getInt(others, 16133);
        return !SheetIndexHelper.isValid(value) ? 0 : value;
    }

    public void setSoundIndex(int value) {
        others = SheetIndexHelper.setInt(others, 16574, value, false);
    }

    public int getTriggerType() {
        int value = SheetIndexHelper.getInt(others, 16134);
        return !SheetIndexHelper.isValid(value) ? 0 : value;
    }

    public void setRepeatOption(int value) {
        others = SheetIndexHelper.setInt(others, 32756, value, false);
    }

    public int getTriggerIndex() {
        int value = SheetIndexHelper.getInt(others, 16135);
        return !SheetIndexHelper.isValid(value) ? 0 : value;
    }

    public void setSplitPercent(int value) {
        others = SheetIndexHelper.setInt(others, 16146, value, false);
    }

    public int getDelayMode() {
        int value = SheetIndexHelper.getInt(others, 16136);
        return !SheetIndexHelper.isValid(value) ? 0 : value;
    }

    public void setAfterColorIndex(int value) {
        others = SheetIndexHelper.setInt(others, 16148, value, false);
    }

    public void setAfterColorRgb(int value) {
        others = SheetIndexHelper.setInt(others, 16149, value, false);
    }

    public boolean isAnimateAttached() {
        int value = SheetIndexHelper.getInt(others, 16137);
        return SheetIndexHelper.isValid(value) && value != 0;
    }

    // Play-time state the player sets and reads.
    private transient boolean animated;
    private transient int motionType;
    private transient int motionTarget = -1;
    private transient int shapeId;

    public void setAnimated(boolean animated) {
        this.animated = animated;
    }

    public int getMotionType() {
        return motionType;
    }

    public void setMotionType(int motionType) {
        this.motionType = motionType;
    }

    public void setMotionTarget(int motionTarget) {
        this.motionTarget = motionTarget;
    }

    /** Text played with its shape, not by paragraph level. */
    public boolean isAsOneObject() {
        return getTextLevel() == -1;
    }

    public int getShapeId() {
        return shapeId;
    }

    public void setShapeId(int shapeId) {
        this.shapeId = shapeId;
    }

    /**
     * Same value the visible word range adds to currentWord.
     */
    public int getWordSpan() {
        return wordsPerStep;
    }

    /**
     * Returns playEndFrame, the same value as getVisibleEnd.
     */
    public int getExtentY() {
        return playEndFrame;
    }
}
