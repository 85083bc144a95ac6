package emo.pg.animatic;

import android.graphics.Matrix;
import android.widget.AbsoluteLayout;

import com.android.a.a.ad;
import com.android.a.a.af;
import com.android.a.a.d.p;
import com.android.a.a.f_2;

import emo.commonkit.ConstantsUtil;
import emo.commonkit.font.Canvas2;
import emo.commonkit.paint.PaintCache;
import emo.commonkit.paint.PaintState;
import emo.core.objects.SolidObject;
import emo.core.view.layout.ImageSource;
import emo.doc.DocumentModelFactory;
import emo.doors.SheetAttributeSet;
import emo.pg.model.PageModel;
import emo.pg.model.shape.ShapeAnimation;
import emo.pg.ptext.TextAnimUtilities;
import emo.pg.ptext.WordInfo;
import emo.simpletext.caret.NumberFormatter;
import emo.simpletext.model.AttributeSet2;
import emo.wp.control.TextObject;
import emo.wp.embed.TextRootNode;
import java.util.Hashtable;
import java.util.Vector;

/**
 * One player per animated page. The static fields (font table, clip rectangles, current instance)
 * are shared by all players.
 */
public class AnimaticPlayer implements Animatable, AnimaticDrawer {

    private static Hashtable<Integer, af[]> animFontTable;
    private static ad[] clipRects;
    private static AnimaticPlayer currentInstance;
    private static final ThreadLocal<AnimaticPlayer> threadInstance = new ThreadLocal<>();
    public af currentClip;
    public af clipShape;
    public int activeSlide;
    private ad clipBounds;
    private transient boolean finished2;
    private SolidObject[] animations;
    private int mode;
    // 动画页的模型
    private PageModel pageModel;
    private boolean animating2;
    private Overlay animationRunner;
    private Animator2 playerView;
    private AnimDriver renderer;
    private int currentStep;
    private com.android.a.a.e.e bitmapBufferD;
    private Vector<ShapeAnimation> shapes;
    private boolean finished3;
    private int[] indexList;
    private boolean hasClip;
    private Hashtable<Integer, ad> boundsCache;
    private double[] rotationAngles;
    private boolean isClipped;
    private af innerClip;
    private com.android.a.a.d.a cachedTransform;
    private com.android.a.a.d.n baseMatrix;
    // 动画播放器区域的大小
    private ad clipRegion;
    private int[][] elementData;
    private int[][] animData;
    public boolean dirty;
    private boolean drawBorders;
    private com.android.a.a.d.a savedTransform;
    private boolean inPlay;
    private int[][] keyframes;
    private Vector<int[]> keyframeRanges;
    private boolean hasNext;
    private boolean isAnimating;
    private Hashtable<Integer, Integer> appliedKeys;
    public f_2 canvas2;
    public String animationName;
    public float frameRate;
    // 低三位作为标志传给 getAnimationAttr
    public int index;
    public int activeLevel;
    public Matrix matrix;
    public float progress;
    private double scaleX = 1.0;
    private double scaleY = 1.0;
    boolean hasPending = false;

    private class PaintRecord {
        private PaintState state;
        private PaintCache cache;
        private int count;
        private int size;

        private PaintState getState() {
            return state;
        }

        private PaintCache getCache() {
            return cache;
        }

        /**
         * Pre-increment, so the first call returns 1.
         */
        private int nextCount() {
            return ++count;
        }
    }

    public interface Listener {
        void update();

        void update(int value);

        void update(boolean flag);
    }

    private void paintShape(Canvas2 canvas2, int j, int x, ShapeAnimation shape, int[] scrollX, int scrollY) {
        com.android.a.a.d.a transform = canvas2.getTransform();
        int paraOffset = 10 * x;
        // Each paragraph x owns a block of 10 ints in animData[j], starting at 20 + 10 * x. For
        // example, paragraph 2 uses slots 40 to 49. Offsets 3, 5, 7, 8 and 9 of the block are read
        // below, and the same slots appear elsewhere as paraOffset + 23, + 25, + 28 and + 29.
        int index = paraOffset + 20;

        int posX = this.animData[j][index + 8];
        int posY = this.animData[j][index + 9];
        // 判断是否需要移动画布
        if (this.elementData[j][6] != 0 || this.elementData[j][7] != 0) {
            canvas2.translate((double) this.elementData[j][6], (double) this.elementData[j][7]);
        }
        if ((shape == null || shape.getSubIndex() != 2 || shape.getContentType() != 2) && this.animData[j] != null) {
            // 拿到缩放比率的扩展因子：高位为缩放中心，低四位为缩放百分比
            int scaleKeyX = this.elementData[j][8];
            int scaleKeyY = this.elementData[j][9];
            if (scaleKeyX != 0 && scaleKeyY != 0) {
                // Decimal packing, for example a key of 1500050 gives origin 150 / 100 = 1.5 and
                // factor 50 / 100 = 0.5. The translate, scale and translate back scales about that
                // origin. A key of zero on either axis skips scaling entirely.
                double originX = (double) (scaleKeyX / 10000) / 100.0D;
                double originY = (double) (scaleKeyY / 10000) / 100.0D;
                canvas2.translate(originX, originY);
                double factorX = (double) (scaleKeyX % 10000) / 100.0D;
                double factorY = (double) (scaleKeyY % 10000) / 100.0D;
                canvas2.scale(factorX, factorY);
                canvas2.translate(-originX, -originY);
            }
        }
        // 721 is the value layoutParagraphs stores in slots 24 and 25. For that value no f_2 is
        // created.
        if (scrollY != 721) {
            // this.canvas2 is created only once per call. Every exit sets it back to null so it
            // cannot reach the next element.
            if (this.canvas2 == null) {
                this.canvas2 = new f_2(scrollY, true);
            }
        }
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
                // The same angle is negated about the same pivot, which undoes the rotation
                // applied before painting.
                double num = -this.rotationAngles[4 * j + 1];
                double pivotX = this.rotationAngles[4 * j + 2];
                canvas2.rotate(num, pivotX, this.rotationAngles[4 * j + 3]);
            }
            this.canvas2 = null;
            // The entry transform is restored so the next paragraph or element starts from the
            // same state.
            canvas2.setTransform(transform);
            return;
        }
        WordInfo[] wordinfos = shape.getWordInfos();
        int wordstep = shape.getWordStep();
        if (wordstep == 0) {
            // Skipped when block slot 3 is 3 and playback has finished, or when block slot 7 is 1.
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
                if (this.frameRate != -1.0F) {
                    this.hasPending = true;
                    // 本形状没有单词信息时取同组中第一个有单词信息的形状
                    WordInfo[] words = wordinfos;
                    ShapeAnimation source = shape;
                    // The scan starts at k = 1, so it reads scrollX[3] onward. If no candidate has
                    // words, end stays 0 and nothing is painted unless the paragraph map supplies
                    // a range.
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
                    // The map gives a word range per paragraph, and end is exclusive. For example,
                    // [4, 9] paints words 4 to 8. Without an entry, all words from 0 are painted.
                    if (paraData != null && (range = (int[]) paraData.get(Integer.valueOf(x))) != null) {
                        start = range[0];
                        end = range[1];
                    } else {
                        start = 0;
                    }

                    int visibleEnd = source.getVisibleEnd();
                    int step;
                    // Clamped to the last visible frame, then made relative to the start frame.
                    // For example, currentStep 30, visibleEnd 25 and startFrame 10 give step 24
                    // and a word frame of 14.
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
            boolean nothingDrawn;
            if (this.keyframes != null) {
                int size = this.keyframes.length;
                com.android.a.a.d.a baseTransform = canvas2.getTransform();
                af canvasClip = canvas2.getClip();
                nothingDrawn = true;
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
                            // Each word starts again from the transform and clip as they were
                            // before the loop. The fields are cleared so values from the previous
                            // word do not carry over. A frameRate of -1 makes the word be painted
                            // at getX2 and getY2.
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
                            int param45;
                            if (this.currentStep < startFrame) {
                                param45 = -1;
                            } else {
                                // Word delay inside the looping span, for example currentStep 37,
                                // startFrame 5, wordSpan 20, wordDelay 3.5 and word 2 give (32 %
                                // 20) - 7.0 = 5. For word 4 the result is 12 - 14 = -2, so the
                                // loop stops. wordSpan must be nonzero, because an integer
                                // remainder by zero throws ArithmeticException.
                                param45 = (int) ((this.currentStep - startFrame) % wordSpan - keyframesum_0 * wordDelay);
                            }
                            // 该单词尚未开始或已超出单词数时结束
                            if (param45 < 0 || keyframesum_0 > wordsLength - 1) {
                                break;
                            }

                            canvas2 = drawLayersWithState(canvas2, scrollX, param45 + startFrame, j, 2, x);
                            if (this.isClipped) {
                                // Abandon drawing once finished, unless bit 2 of scrollX[0] is
                                // set. The entry transform is restored on this path as well.
                                if (this.finished2 && (scrollX[0] & 4) == 0) {
                                    this.canvas2 = null;
                                    canvas2.setTransform(transform);
                                    return;
                                }
                                if (this.hasClip) {
                                    this.restoreState2();
                                }
                                if (this.clipShape != null) {
                                    com.android.a.a.d.a offset = new com.android.a.a.d.a();
                                    double wordX = wordinfos[keyframesum_0].getX2();
                                    double wordY = wordinfos[keyframesum_0].getY2();
                                    // Moves the clip shape to this word's position, scaled by
                                    // scaleX and scaleY, before clipping.
                                    offset.g(wordX * this.scaleX, wordY * this.scaleY);
                                    canvas2.clip(offset.a(this.clipShape));
                                }

                                if (this.canvas2 == null && scrollY != 721) {
                                    this.canvas2 = new f_2(scrollY, true);
                                }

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

                                    shapeAnimation.setAnimState(canvas2);
                                    // The transform is captured before the canvas is restored. The
                                    // font transforms below are set from this saved value.
                                    this.savedTransform = canvas2.getTransform();
                                    canvas2.setTransform(shapeTransform);
                                    canvas2.setClip(shapeClip);
                                    f_2 var47 = this.canvas2;
                                    // For these paragraphs the block's own slot 25 value replaces
                                    // scrollY for the rest of this call.
                                    if (this.animData[j][paraOffset + 23] < 2) {
                                        scrollY = this.animData[j][paraOffset + 25];
                                        var47 = new f_2(scrollY, true);
                                    } else if (this.canvas2 == null && scrollY != 721) {
                                        var47 = new f_2(scrollY, true);
                                    }

                                    shapeAnimation.setAnimState(TextAnimUtilities.getAnimationAttr(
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
                                    // found is reset for each group member. A member that is not
                                    // cached type 2 takes the word infos of the last member that
                                    // is cached type 2 and has already started, and keeps them for
                                    // its remaining words.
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
                        // Set for every non-null keyframe row, even when its word loop stopped at
                        // the first word.
                        nothingDrawn = false;
                    }
                }
            } else {
                nothingDrawn = true;
            }
            // The group-wide pass below runs only if some row existed, or if bit 2 of scrollX[0]
            // is set.
            if (nothingDrawn && (scrollX[0] & 4) == 0) {
                this.canvas2 = null;
                canvas2.setTransform(transform);
                return;
            }
            // Each entry is [first word, last word, group member]. An entry whose last word is
            // before its first word is skipped.
            int rangeCount = this.keyframeRanges.size();
            for (int r = 0; r < rangeCount; r++) {
                int[] var62 = this.keyframeRanges.get(r);
                if (var62[1] >= var62[0]) {
                    ShapeAnimation var63 = this.shapes.get(scrollX[var62[2] + 2]);
                    if (var63.getFont() == null) {
                        // this.canvas2 is saved here and put back after the state is built, so the
                        // rebuild does not replace it.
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
                        var63.setAnimState(canvas2);
                        this.savedTransform = canvas2.getTransform();
                        canvas2.setTransform(var49);
                        canvas2.setClip(var66);
                        if (this.canvas2 == null && scrollY != 721) {
                            this.canvas2 = new f_2(scrollY, true);
                        }
                        var63.setAnimState(TextAnimUtilities.getAnimationAttr(
                                this.animations[j],
                                this.canvas2,
                                (this.index & 1) != 0 ? 1 : 0,
                                (this.index & 2) != 0 ? 1 : 0,
                                (this.index & 4) != 0 ? 1 : 0,
                                this.animationName,
                                this.frameRate));
                        this.canvas2 = var64;
                    }

                    // This tests the outer shape, not var63. wordinfos is whatever array was last
                    // assigned above.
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
                                    var63.getTextModel());
                        }
                    } else {
                        wordinfos[var62[0]].getEndoffset();
                        // The clamp and the walk back write into the stored range, so the narrowed
                        // end stays for later frames. The walk stops at word 0 or at the last word
                        // of paragraph x.
                        if (var62[1] >= wordinfos.length) {
                            var62[1] = wordinfos.length - 1;
                        }

                        while (wordinfos[var62[1]].getParaindex() != x && var62[1] > 0) {
                            --var62[1];
                        }

                        this.matrix = null;
                        var63.getFont().setTransform(this.savedTransform);
                        // Animation type 2 paints no words here. Other types paint words 0 to the
                        // last word at their final positions, clipped to clipBounds.
                        if (var63.getAnimType() != 2) {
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
                                        var63.getTextModel());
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
     * Fills block offsets 8 and 9 (positions) and 4 and 5 (set to 721) for each paragraph of shape
     * paramInt. It also caches the scaled and padded bounds of each paragraph in boundsCache.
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
            double anDouble1 = NumberFormatter.toPixels(ConstantsUtil.getLeftMargin(sheetAttributeSet, ctAndaV, ctAndaV2));
            // Paragraph origin is the text area edge plus the margin converted to pixels.
            double localibd = bx + anDouble1;
            // 显示区域的上边界加上上边距
            double deep = textarea.b();
            double anDouble2 = NumberFormatter.toPixels(ConstantsUtil.getTopMargin(sheetAttributeSet, ctAndaV, ctAndaV2));
            double localibd2 = deep + anDouble2;

            TextRootNode textRootNode = textObject.getView();
            ImageSource paragraph = TextAnimUtilities.getParagraphView(textObject.getView(), 0);
            int direction = textObject.getDirection();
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
                // Bounds are computed once per shape and paragraph. Later calls keep the cached
                // rectangle even if scaleX, scaleY or the rotation have changed.
                if (this.boundsCache.get(key) == null) {
                    ad textboxStartLocation = TextAnimUtilities.getParagraphLocation(paramSolidObject, textRootNode, i).getBounds();
                    if (textboxStartLocation != null) {
                        double left;
                        // Direction 0 adds the paragraph location's own x. Other directions use
                        // only the laid-out x.
                        if (direction == 0) {
                            left = (textboxStartLocation.a + paramArrayOfInt[(index + 28)]) * this.scaleX;
                        } else {
                            left = paramArrayOfInt[(index + 28)] * this.scaleX;
                        }
                        textboxStartLocation.b(left, (textboxStartLocation.b + paramArrayOfInt[(index + 29)]) * this.scaleY,
                                textboxStartLocation.c * this.scaleX, textboxStartLocation.d * this.scaleY);

                        if (textboxStartLocation != null) {
                            // Padding of 8% of c and 5% of d, with the origin moved back by half
                            // of each. For example, c 200 and d 40 give 16 and 2, and the origin
                            // moves by 8 and 1.
                            double var21 = textboxStartLocation.c * 0.08D;
                            double var23 = textboxStartLocation.d * 0.05D;
                            textboxStartLocation.b(textboxStartLocation.a() - var21 / 2.0D, textboxStartLocation.b() - var23 / 2.0D, textboxStartLocation.d() + var21, textboxStartLocation.c() + var23);
                        }

                        if (bool) {
                            // One rotation transform is built lazily and reused for every
                            // paragraph. Each cached rectangle becomes the bounding box of its
                            // rotated form.
                            if (transform == null) {
                                transform = com.android.a.a.d.a.b(this.rotationAngles[4 * paramInt + 1], this.rotationAngles[4 * paramInt + 2], this.rotationAngles[4 * paramInt + 3]);
                            }

                            textboxStartLocation = transform.a(textboxStartLocation).getBounds();
                        }

                        this.boundsCache.put(key, textboxStartLocation);
                    }
                }
                // The loop ends when there is no next view. i is the paragraph index used in the
                // slots and keys.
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
        TransitionPathBuilder.reset();
        this.pageModel = paramPageModel;
        this.mode = mode;
        this.animating2 = paramPageModel.hasAnimation();
        this.inPlay = true;
        this.playerView = new Animator2(mode, this);
        // 将当前的AnimaticPlayer设为当前实例
        currentInstance = this;
        threadInstance.set(this);
        this.isAnimating = false;
        this.clipRegion = new ad(0, 0, width, height);
        // Two separate full-size rectangles at the origin, stored statically. The second one is
        // handed to the overlay.
        clipRects = new ad[] { new ad(0, 0, this.clipRegion.c, this.clipRegion.d), new ad(0, 0, this.clipRegion.c, this.clipRegion.d) };
        AnimaticConfig.setEnabled(false);
        // 如果是普通播放模式
        if (mode == 0) {
            this.animationRunner = new Overlay(paramPageModel);
            this.animationRunner.attach(this, clipRects[1]);
            // When drawBorders is set, no ViewAnimDriver is created in normal mode.
            if (!this.drawBorders) {
                this.renderer = new ViewAnimDriver(this, this.animationRunner);
            }
            this.animationRunner.setBackgroundColor(f_2.i.d());
            this.setSize(width, height);
            this.animationRunner.setContentBounds(this.playerView.getBounds());
            ad boundsVector = this.playerView.getBounds();
            // LayoutParams take width, height, x, y, so c and d are the size and a and b the
            // position.
            this.playerView.setLayoutParams(new AbsoluteLayout.LayoutParams(boundsVector.c, boundsVector.d, boundsVector.a, boundsVector.b));
            this.animationRunner.addView(this.playerView);
            this.finished3 = paramPageModel.isFinished();
            this.indexList = paramPageModel.getIndexList();
            // Automatic advance is enabled only for advance mode 2.
            this.hasNext = paramPageModel.getAdvanceMode() == 2;
        } else {
            this.isAnimating = false;
            this.renderer = AnimDriverFactory.create(this);
        }
        DocumentModelFactory.setActive(true);
        this.baseMatrix = new com.android.a.a.d.n.b(0.0F, 0.0F);
        // Buffers are set up last, after the base matrix exists.
        this.initBuffers();
    }

    /**
     * The table is static and replaces the one seen by every player.
     */
    public static void setFontTable(Hashtable<Integer, af[]> animFont) {
        animFontTable = animFont;
    }
}
