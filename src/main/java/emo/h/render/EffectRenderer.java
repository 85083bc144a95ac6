/*
 * Builds effect layers for a shape: mirrored drop and inner shadows, a colored shadow silhouette,
 * outer and inner glows, and a rim outline, each as an EffectBitmap whose bounds, padding and
 * origin fields tell callers where it sits. Callers first load settings through setShadowParams,
 * setShadowGeometry, setOuterGlow and setInnerGlow, because the render methods take their settings
 * from these fields. buildTransform and buildReflectionMatrix turn the shape bounds and those
 * settings into transforms that the render methods apply. Three static soft-reference caches of 50
 * slots, shared by every instance, hold finished bitmaps keyed by a source object and an int id;
 * FontState sources can also match by content.
 */
package emo.h.render;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;

import com.android.a.a.ad;
import com.android.a.a.ae;
import com.android.a.a.af;
import com.android.a.a.c_2;
import com.android.a.a.d_2;
import com.android.a.a.f_2;

import emo.commonkit.font.FontState;
import emo.effect.gradient.MultiStopGradient;
import emo.graphics.BitmapBlur;
import emo.render.PathUtils;
import emo.highlight.shape.LockableObject;
import emo.main.MainTool;

import java.lang.ref.SoftReference;

/**
 * Holds one set of effect settings per instance; most fields are public and may be written
 * directly, but alignment and offsetMode change only through setShadowGeometry.
 */
public class EffectRenderer {
    /**
     * Backs getCached, storeShadow and clearShadowCache; being static, every instance sees the
     * same 50 slots, and a lookup hit moves its entry to slot 0.
     */
    public static SoftReference<CacheEntry>[] shadowCache = new SoftReference[50];
    /**
     * Backs getGlowCached, storeGlow and clearGlowCache, with the same slot rules as shadowCache.
     */
    public static SoftReference<CacheEntry>[] glowCache = new SoftReference[50];
    /**
     * Backs getMaskCached, storeMask and clearMaskCache, with the same slot rules as shadowCache.
     */
    public static SoftReference<CacheEntry>[] maskCache = new SoftReference[50];
    /**
     * Non-zero turns on applyOuterGlow and makes renderShadowLayer add glowSize / 2 to its
     * padding.
     */
    public int glowMode;
    public f_2 glowColor;
    public int glowAlpha;
    public float glowSize;
    /**
     * Non-zero, together with an innerGlowSize of at least 1, turns on applyInnerGlow.
     */
    public int innerGlowMode;
    /**
     * Sets both the side of the stamped glow tile (twice this value) and the number of draw steps
     * that fill it.
     */
    public float innerGlowSize;
    /**
     * Selects the anchor point on the shape bounds in buildReflectionMatrix; the mapping from
     * value to anchor differs per direction.
     */
    private int offsetMode;
    /**
     * renderShadowLayer returns null while this is null; its d() value is the paint color there
     * and in drawGlowOutline.
     */
    public f_2 color;
    public int blendMode;
    /**
     * Scale and shear terms for buildReflectionMatrix; directions 1 and 3 swap the X and Y values,
     * and the inner-shadow path multiplies shearX by 2.5.
     */
    public float scaleX;
    public float scaleY;
    public float shearX;
    public float shearY;
    /**
     * At 1 or more, renderShadowLayer blurs its source first and drawGlowOutline adds a
     * BlurMaskFilter of half this radius; it also adds to renderShadowLayer's padding.
     */
    public float blurMaskRadius;
    /**
     * Angle in degrees and length of the shadow offset; buildReflectionMatrix and drawGlowOutline
     * turn them into x and y offsets with cos and sin.
     */
    public float angle;
    public float distance;
    /**
     * Zero makes both shadow renderers return null before doing any work.
     */
    public int shadowType;
    /**
     * A percent; the renderers use (100 - opacity) / 100, so 0 gives the strongest value 1.0 and
     * 100 gives 0.
     */
    public int opacity;
    /**
     * Percent of the layer length covered by the fade; 0 is treated as 1 everywhere it is read.
     */
    public float spreadPercent;
    /**
     * Folded into the last step of buildTransform and, for a single-bitmap inner shadow, into the
     * layer's bounds y.
     */
    public float reflectionGap;
    /**
     * Blur applied to finished shadows; it also widens their padding by a factor of 2, or 1.5 when
     * above 50.
     */
    public float blurRadius;
    /**
     * Values 1 and 3 take the code paths using scale(-1, 1) and paint endpoints on x; 2 and every
     * other value take the ones using scale(1, -1) and endpoints on y.
     */
    public int direction;
    /**
     * Only the value 1 lets buildReflectionMatrix build a matrix; any other value makes it, and so
     * renderShadowLayer, return null.
     */
    private int alignment;

    /**
     * Row-major lookup with no bounds check; callers keep x and y one pixel inside the image so
     * every neighbour index stays in range.
     */
    private int pixelAt(int[] pixels, int width, int x, int y) {
        return pixels[y * width + x];
    }

    /**
     * Returns null when shadowType is 0 or srcBitmap is null. With both bitmaps it composes them
     * into one mirrored layer, with only srcBitmap it mirrors that alone; it then fills a paint
     * whose strength follows opacity and spreadPercent and finally blurs the layer.
     */
    private EffectBitmap renderDropShadow(af shape, EffectBitmap srcBitmap, EffectBitmap mirrorBitmap) {
        if (shadowType == 0) {
            return null;
        }
        EffectBitmap r;
        if (srcBitmap != null && mirrorBitmap != null) {
            // Corner pairs (left, top, right, bottom) of each bitmap's bounds before any
            // transform.
            float[] srcb = new float[]{srcBitmap.getBoundsX(), srcBitmap.getBoundsY(),
                    srcBitmap.getBoundsX() + srcBitmap.getBoundsWidth(),
                    srcBitmap.getBoundsY() + srcBitmap.getBoundsHeight()};
            float[] mirrorb = new float[]{mirrorBitmap.getBoundsX(), mirrorBitmap.getBoundsY(),
                    mirrorBitmap.getBoundsX() + mirrorBitmap.getBoundsWidth(),
                    mirrorBitmap.getBoundsY() + mirrorBitmap.getBoundsHeight()};
            float[] srcb1 = new float[4];
            float[] mirrorb1 = new float[4];
            com.android.a.a.d.a mat = buildTransform(shape, false);
            // Only two corner points are mapped, so the transform can reverse their order; the
            // swaps put x ascending and the second y above the first, which the min and max picks
            // below rely on.
            mat.a(srcb, 0, srcb1, 0, 2);
            if (srcb1[0] > srcb1[2]) {
                float tmp = srcb1[0];
                srcb1[0] = srcb1[2];
                srcb1[2] = tmp;
            }
            if (srcb1[1] < srcb1[3]) {
                float tmp = srcb1[1];
                srcb1[1] = srcb1[3];
                srcb1[3] = tmp;
            }
            mat.a(mirrorb, 0, mirrorb1, 0, 2);
            if (mirrorb1[0] > mirrorb1[2]) {
                float tmp = mirrorb1[0];
                mirrorb1[0] = mirrorb1[2];
                mirrorb1[2] = tmp;
            }
            if (mirrorb1[1] < mirrorb1[3]) {
                float tmp = mirrorb1[1];
                mirrorb1[1] = mirrorb1[3];
                mirrorb1[3] = tmp;
            }
            // mirx and miry are the shared top-left of the untransformed bounds, used to place the
            // two bitmaps against each other; x, y, right and bottom come from the mapped corners
            // instead.
            int miry = (int) Math.min(srcb[1], mirrorb[1]);
            int mirx = (int) Math.min(srcb[0], mirrorb[0]);
            int y = (int) Math.min(srcb1[3], mirrorb1[3]);
            int bottom = (int) Math.max(srcb1[1], mirrorb1[1]);
            int x = (int) Math.min(srcb1[0], mirrorb1[0]);
            int right = (int) Math.max(srcb1[2], mirrorb1[2]);
            // Padding is the larger input padding, raised to fit the blur: blurRadius 10 gives
            // (int)(10 * 2 + 0.5) = 20, blurRadius 60 gives (int)(60 * 1.5 + 0.5) = 90.
            int osx = Math.max(srcBitmap.getPaddingX(), mirrorBitmap.getPaddingX());
            int osy = Math.max(srcBitmap.getPaddingY(), mirrorBitmap.getPaddingY());
            if (blurRadius != 0) {
                float factor;
                if (blurRadius > 50) {
                    factor = 1.5F;
                } else {
                    factor = 2.0F;
                }
                osx = Math.max(osx, (int) (blurRadius * factor + 0.5));
                osy = Math.max(osy, (int) (blurRadius * factor + 0.5));
            }
            int width = right - x;
            int height = bottom - y;
            // Layer size is bounds plus padding on both sides, so width 100 with osx 20 gives 140;
            // the origin fields come from srcBitmap alone.
            r = new EffectBitmap(osx * 2 + width, osy * 2 + height, 2);
            r.setPaddingX(osx);
            r.setPaddingY(osy);
            r.setBoundsX(x);
            r.setBoundsY(y);
            r.setBoundsWidth(width);
            r.setBoundsHeight(height);
            r.setOriginX(srcBitmap.getOriginX());
            r.setOriginY(srcBitmap.getOriginY());
            r.setOriginWidth(srcBitmap.getOriginWidth());
            r.setOriginHeight(srcBitmap.getOriginHeight());
            com.android.a.a.p graphics = (com.android.a.a.p) r.getGraphics();
            com.android.a.a.m_2 paint;
            // Each case draws mirrorBitmap and then srcBitmap, each shifted by its distance from
            // the shared top-left less its own padding; the reverse translate after the first draw
            // keeps the srcBitmap shift from adding onto the mirrorBitmap one.
            switch (direction) {
                case 1:
                    graphics.translate(width + osx, osy);
                    graphics.scale(-1.0, 1.0);
                    graphics.translate(mirrorb[0] - mirx - mirrorBitmap.getPaddingX(),
                            mirrorb[1] - miry - mirrorBitmap.getPaddingY());
                    graphics.drawImage(mirrorBitmap, null, 0, 0);
                    graphics.translate(-(mirrorb[0] - mirx - mirrorBitmap.getPaddingX()),
                            -(mirrorb[1] - miry - mirrorBitmap.getPaddingY()));
                    graphics.translate(srcb[0] - mirx - srcBitmap.getPaddingX(),
                            srcb[1] - miry - srcBitmap.getPaddingY());
                    graphics.drawImage(srcBitmap, null, 0, 0);
                    mat.j();
                    graphics.setTransform(mat);
                    // The paint runs from ofsetX, carrying 0, to r.j(), carrying (100 - opacity) /
                    // 100. With r.j() 200 and spreadPercent 40, ofsetX is 200 * (1 - 0.4) = 120;
                    // spreadPercent 0 counts as 1, giving 198.
                    float ofsetX = r.j() * (1.0F - (spreadPercent == 0 ? 1.0F : spreadPercent) / 100.0F);
                    paint = new com.android.a.a.m_2(ofsetX, 0.0F, new f_2(1.0F, 1.0F, 1.0F, 0.0F),
                            r.j(), 0.0F, new f_2(1.0F, 1.0F, 1.0F, (100 - opacity) / 100.0F), false);
                    break;
                case 2:
                    graphics.translate(osx, height + osy);
                    graphics.scale(1.0, -1.0);
                    graphics.translate(mirrorb[0] - mirx - mirrorBitmap.getPaddingX(),
                            mirrorb[1] - miry - mirrorBitmap.getPaddingY());
                    graphics.drawImage(mirrorBitmap, null, 0, 0);
                    graphics.translate(-(mirrorb[0] - mirx - mirrorBitmap.getPaddingX()),
                            -(mirrorb[1] - miry - mirrorBitmap.getPaddingY()));
                    graphics.translate(srcb[0] - mirx - srcBitmap.getPaddingX(),
                            srcb[1] - miry - srcBitmap.getPaddingY());
                    graphics.drawImage(srcBitmap, null, 0, 0);
                    mat.j();
                    graphics.setTransform(mat);
                    // Same as case 1 along y with r.n(): r.n() 80 and spreadPercent 25 start the
                    // paint at 60.
                    float ofsetY0 = r.n() * (1.0F - (spreadPercent == 0 ? 1.0F : spreadPercent) / 100.0F);
                    paint = new com.android.a.a.m_2(0.0F, ofsetY0, new f_2(1.0F, 1.0F, 1.0F, 0.0F),
                            0.0F, r.n(), new f_2(1.0F, 1.0F, 1.0F, (100 - opacity) / 100.0F), false);
                    break;
                case 3:
                    graphics.translate(width + osx, osy);
                    graphics.scale(-1.0, 1.0);
                    graphics.translate(mirrorb[0] - mirx - mirrorBitmap.getPaddingX(),
                            mirrorb[1] - miry - mirrorBitmap.getPaddingY());
                    graphics.drawImage(mirrorBitmap, null, 0, 0);
                    graphics.translate(-(mirrorb[0] - mirx - mirrorBitmap.getPaddingX()),
                            -(mirrorb[1] - miry - mirrorBitmap.getPaddingY()));
                    graphics.translate(srcb[0] - mirx - srcBitmap.getPaddingX(),
                            srcb[1] - miry - srcBitmap.getPaddingY());
                    graphics.drawImage(srcBitmap, null, 0, 0);
                    mat.j();
                    graphics.setTransform(mat);
                    // Case 3 and the default run the other way: the (100 - opacity) / 100 end sits
                    // at 0 and the 0 end at spreadPercent of the length, so 40 percent of 200 puts
                    // it at 80.
                    paint = new com.android.a.a.m_2(0.0F, 0.0F,
                            new f_2(1.0F, 1.0F, 1.0F, (100 - opacity) / 100.0F),
                            r.j() * (spreadPercent == 0 ? 1.0F : spreadPercent) / 100.0F, 0.0F,
                            new f_2(1.0F, 1.0F, 1.0F, 0.0F), false);
                    break;
                default:
                    graphics.translate(osx, height + osy);
                    graphics.scale(1.0, -1.0);
                    graphics.translate(mirrorb[0] - mirx - mirrorBitmap.getPaddingX(),
                            mirrorb[1] - miry - mirrorBitmap.getPaddingY());
                    graphics.drawImage(mirrorBitmap, null, 0, 0);
                    graphics.translate(-(mirrorb[0] - mirx - mirrorBitmap.getPaddingX()),
                            -(mirrorb[1] - miry - mirrorBitmap.getPaddingY()));
                    graphics.translate(srcb[0] - mirx - srcBitmap.getPaddingX(),
                            srcb[1] - miry - srcBitmap.getPaddingY());
                    graphics.drawImage(srcBitmap, null, 0, 0);
                    mat.j();
                    graphics.setTransform(mat);
                    paint = new com.android.a.a.m_2(0.0F, 0.0F,
                            new f_2(1.0F, 1.0F, 1.0F, (100 - opacity) / 100.0F), 0.0F,
                            r.n() * (spreadPercent == 0 ? 1.0F : spreadPercent) / 100.0F,
                            new f_2(1.0F, 1.0F, 1.0F, 0.0F), false);
                    break;
            }
            // The fill covers the whole layer including padding and is combined through composite
            // c_2.g with what was drawn before.
            graphics.setPaint(paint);
            graphics.setComposite(c_2.g);
            graphics.fillRect(0, 0, r.j(), r.n());
            graphics.dispose();
            // The blur uses half of blurRadius, truncated and never below 1: blurRadius 1.5 gives
            // 1 and 9 gives 4; values below 1 skip blurring.
            if (blurRadius >= 1) {
                int radius = (int) (blurRadius / 2.0F);
                int daoshu = radius < 1 ? 1 : radius;
                Bitmap bmp = r.c();
                bmp = BitmapBlur.blur(MainTool.getContext(), bmp, r.j(), r.n(), daoshu);
                r.a(bmp);
            }
        } else if (srcBitmap != null) {
            // Single-bitmap path: the layer size comes from srcBitmap's untransformed bounds,
            // while the bounds fields come from the mapped corners.
            float[] srcb = new float[]{srcBitmap.getBoundsX(), srcBitmap.getBoundsY(),
                    srcBitmap.getBoundsX() + srcBitmap.getBoundsWidth(),
                    srcBitmap.getBoundsY() + srcBitmap.getBoundsHeight()};
            float[] mirrorb = new float[4];
            com.android.a.a.d.a mat = buildTransform(shape, false);
            mat.a(srcb, 0, mirrorb, 0, 2);
            float factor;
            if (blurRadius > 50) {
                factor = 1.5F;
            } else {
                factor = 2.0F;
            }
            // There is no blurRadius != 0 test here; at 0 the term is (int) 0.5 = 0, so the source
            // padding wins.
            int osx = Math.max(srcBitmap.getPaddingX(), (int) (blurRadius * factor + 0.5));
            int osy = Math.max(srcBitmap.getPaddingY(), (int) (blurRadius * factor + 0.5));
            r = new EffectBitmap(srcBitmap.getBoundsWidth() + osx * 2,
                    srcBitmap.getBoundsHeight() + osy * 2, 2);

            r.setPaddingX(osx);
            r.setPaddingY(osy);
            // Min and max over the mapped corners do the job of the explicit swaps in the
            // two-bitmap path.
            int y = (int) (Math.min(mirrorb[1], mirrorb[3]));
            int bottom = (int) (Math.max(mirrorb[1], mirrorb[3]));
            int x = (int) (Math.min(mirrorb[0], mirrorb[2]));
            int right = (int) (Math.max(mirrorb[0], mirrorb[2]));
            r.setBoundsX(x);
            r.setBoundsY(y);
            r.setBoundsWidth(right - x);
            r.setBoundsHeight(bottom - y);

            r.setOriginX(srcBitmap.getOriginX());
            r.setOriginY(srcBitmap.getOriginY());
            r.setOriginWidth(srcBitmap.getOriginWidth());
            r.setOriginHeight(srcBitmap.getOriginHeight());
            com.android.a.a.p graphics = (com.android.a.a.p) r.getGraphics();
            com.android.a.a.m_2 paint;
            com.android.a.a.p graphics1;
            switch (direction) {
                case 1:
                    graphics.translate(r.getBoundsWidth() + osx, osy);
                    graphics.scale(-1.0, 1.0);
                    graphics.translate(-srcBitmap.getPaddingX(), -srcBitmap.getPaddingY());
                    graphics.drawImage(srcBitmap, null, 0, 0);
                    // The mirrored graphics is disposed and a second graphics1 from
                    // r.getGraphics() performs the fill.
                    graphics.dispose();
                    graphics1 = (com.android.a.a.p) r.getGraphics();
                    float ofsetX = r.j() * (1.0F - (spreadPercent == 0 ? 1.0F : spreadPercent) / 100.0F);
                    paint = new com.android.a.a.m_2(ofsetX, 0.0F, new f_2(1.0F, 1.0F, 1.0F, 0.0F),
                            r.j(), 0.0F, new f_2(1.0F, 1.0F, 1.0F, (100 - opacity) / 100.0F), false);
                    break;
                case 2:
                    graphics.translate(osx, r.getBoundsHeight() + osy);
                    graphics.scale(1.0, -1.0);
                    graphics.translate(-srcBitmap.getPaddingX(), -srcBitmap.getPaddingY());
                    graphics.drawImage(srcBitmap, null, 0, 0);
                    graphics.dispose();
                    graphics1 = (com.android.a.a.p) r.getGraphics();
                    float ofsetY = r.n() * (1.0F - (spreadPercent == 0 ? 1.0F : spreadPercent) / 100.0F);
                    paint = new com.android.a.a.m_2(0.0F, ofsetY, new f_2(1.0F, 1.0F, 1.0F, 0.0F),
                            0.0F, r.n(), new f_2(1.0F, 1.0F, 1.0F, (100 - opacity) / 100.0F), false);
                    break;
                case 3:
                    graphics.translate(r.getBoundsWidth() + osx, osy);
                    graphics.scale(-1.0, 1.0);
                    graphics.translate(-srcBitmap.getPaddingX(), -srcBitmap.getPaddingY());
                    graphics.drawImage(srcBitmap, null, 0, 0);
                    graphics.dispose();
                    graphics1 = (com.android.a.a.p) r.getGraphics();
                    paint = new com.android.a.a.m_2(0.0F, 0.0F,
                            new f_2(1.0F, 1.0F, 1.0F, (100 - opacity) / 100.0F),
                            r.j() * (spreadPercent == 0 ? 1.0F : spreadPercent) / 100.0F, 0.0F,
                            new f_2(1.0F, 1.0F, 1.0F, 0.0F), false);
                    break;
                default:
                    graphics.translate(osx, r.getBoundsHeight() + osy);
                    graphics.scale(1.0, -1.0);
                    graphics.translate(-srcBitmap.getPaddingX(), -srcBitmap.getPaddingY());
                    graphics.drawImage(srcBitmap, null, 0, 0);
                    graphics.dispose();
                    graphics1 = (com.android.a.a.p) r.getGraphics();
                    paint = new com.android.a.a.m_2(0.0F, 0.0F,
                            new f_2(1.0F, 1.0F, 1.0F, (100 - opacity) / 100.0F), 0.0F,
                            r.n() * (spreadPercent == 0 ? 1.0F : spreadPercent) / 100.0F,
                            new f_2(1.0F, 1.0F, 1.0F, 0.0F), false);
                    break;
            }
            graphics1.setPaint(paint);
            graphics1.setComposite(c_2.g);
            graphics1.fillRect(0, 0, r.j(), r.n());
            graphics1.dispose();
            // Same half-radius rule as the two-bitmap path, with 1 as the floor.
            if (blurRadius >= 1) {
                int radius = (int) (blurRadius / 2.0F);
                int daoshu = radius >= 1 ? radius : 1;
                Bitmap bmp = r.c();
                bmp = BitmapBlur.blur(MainTool.getContext(), bmp, r.j(), r.n(), daoshu);
                r.a(bmp);
            }
        } else {
            r = null;
        }
        return r;
    }

    /**
     * Scans for an entry with the same source object and id, or, when fginfo is a FontState, a
     * FontState entry with the same id that fginfo.matches; cleared soft references are skipped. A
     * hit moves its reference to slot 0, so a hit at slot 3 shifts slots 0 to 2 into 1 to 3. A
     * miss or a null cache gives null.
     */
    private EffectBitmap findCached(Object fginfo, int id, SoftReference<CacheEntry>[] cache) {
        if (cache == null) {
            return null;
        }
        FontState fontState = null;
        if (fginfo instanceof FontState) {
            fontState = (FontState) fginfo;
        }
        int len = cache.length;
        for (int i = 0; i < len; i++) {
            SoftReference<CacheEntry> ref = cache[i];
            if (ref != null) {
                CacheEntry e = ref.get();
                if (e != null) {
                    if (e.source == fginfo && e.key == id) {
                        if (i != 0) {
                            System.arraycopy(cache, 0, cache, 1, i);
                            cache[0] = ref;
                        }
                        return e.bitmap;
                    } else {
                        if (fontState != null && e.source instanceof FontState &&
                            e.key == id) {
                            if (fontState.matches((FontState) e.source)) {
                                if (i != 0) {
                                    System.arraycopy(cache, 0, cache, 1, i);
                                    cache[0] = ref;
                                }
                                return e.bitmap;
                            }
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Removes every shadowCache entry for fginfo, by identity or, for a FontState, by matches,
     * whatever its id.
     */
    public static void clearShadowCache(Object fginfo) {
        removeCached(fginfo, shadowCache);
    }

    /**
     * Three passes: update in place an entry for the same source (by identity whatever its id, or
     * a matching FontState with the same id); otherwise fill the first empty or cleared slot;
     * otherwise overwrite the last slot, the one farthest from where findCached moves hits.
     */
    private void storeCached(Object fginfo, EffectBitmap bmp, int id,
                             SoftReference<CacheEntry>[] cache) {
        if (cache == null) {
            cache = new SoftReference[50];
        }
        FontState fontState = null;
        if (fginfo instanceof FontState) {
            fontState = (FontState) fginfo;
        }
        int i;
        for (i = 0; i < cache.length; i++) {
            SoftReference<CacheEntry> ref = cache[i];
            if (ref != null && ref.get() != null) {
                CacheEntry e = ref.get();
                if (e.source == fginfo || (fontState != null && e.source instanceof FontState && e.key == id &&
                                           fontState.matches((FontState) e.source))) {
                    // An identity match is rebound to the new id, and its old bitmap is replaced.
                    e.key = id;
                    e.bitmap = bmp;
                    break;
                }
            }
        }
        if (i == cache.length) {
            for (i = 0; i < cache.length; i++) {
                SoftReference<CacheEntry> ref = cache[i];
                if (ref == null || ref.get() == null) {
                    CacheEntry e = new CacheEntry();
                    try {
                        // For a FontState the entry keeps what clone() returns; if clone() throws,
                        // fginfo itself is kept.
                        if (fginfo instanceof FontState) {
                            e.source = ((FontState) fginfo).clone();
                        }
                        else {
                            e.source = fginfo;
                        }
                    }
                    catch (Exception err) {
                        e.source = fginfo;
                    }
                    e.key = id;
                    e.bitmap = bmp;
                    cache[i] = new SoftReference<>(e);
                    break;
                }
            }
        }
        // No free slot was found, so the new entry replaces whatever sits in the last slot.
        if (i == cache.length) {
            CacheEntry e = new CacheEntry();

            try {
                if (fginfo instanceof FontState) {
                    e.source = ((FontState) fginfo).clone();
                }
                else {
                    e.source = fginfo;
                }
            }
            catch (Exception err) {
                e.source = fginfo;
            }
            e.key = id;
            e.bitmap = bmp;
            SoftReference<CacheEntry> ref = new SoftReference<>(e);
            cache[cache.length - 1] = ref;
        }
    }

    /**
     * Deletes every entry whose source is fginfo itself or, when fginfo is a FontState, any
     * FontState entry it matches, whatever the id. Each removal shifts later slots left by one and
     * nulls the last, so removing slot 2 of 50 moves 3..49 to 2..48; i-- then re-checks slot i,
     * which now holds the next entry.
     */
    private static void removeCached(Object fginfo,
                                     SoftReference<CacheEntry>[] cache) {
        if (cache == null) {
            return;
        }
        int len = cache.length;
        FontState fontState = null;
        if (fginfo instanceof FontState) {
            fontState = (FontState) fginfo;
        }
        for (int i = 0; i < len; i++) {
            if (cache[i] != null) {
                CacheEntry e = cache[i].get();
                if (e != null && e.source == fginfo) {
                    if (i != len - 1) {
                        System.arraycopy(cache, i + 1, cache, i, len - i - 1);
                    }
                    cache[len - 1] = null;
                    i--;
                }
                else if (e != null && fontState != null && e.source instanceof FontState) {
                    if (fontState.matches((FontState) e.source)) {
                        if (i != len - 1) {
                            System.arraycopy(cache, i + 1, cache, i, len - i - 1);
                        }
                        cache[len - 1] = null;
                        i--;
                    }
                }
            }
        }
    }

    /**
     * Eight-neighbour Laplacian of the 3 by 3 block around (x, y); x must stay within 1..width - 2
     * and y within 1..height - 2, or reads wrap into other rows or leave the array. In a 0/255
     * image an inside pixel with five inside neighbours gives 5 * 255 - 8 * 255 = -765, and a lone
     * inside pixel gives -2040.
     */
    private final int laplacian(int[] pixels, int width, int x, int y) {
        // [ 1, 1, 1; 1,-8, 1; 1, 1, 1; ];
        return pixelAt(pixels, width, x, y - 1)
            + pixelAt(pixels, width, x, y + 1)
            + pixelAt(pixels, width, x + 1, y)
            + pixelAt(pixels, width, x - 1, y)
            + pixelAt(pixels, width, x - 1, y - 1)
            + pixelAt(pixels, width, x + 1, y - 1)
            + pixelAt(pixels, width, x - 1, y + 1)
            + pixelAt(pixels, width, x + 1, y + 1)
            - 8 * pixelAt(pixels, width, x, y);
    }

    /**
     * Returns null when shadowType is 0 or srcBitmap is null. Like renderDropShadow it lays out a
     * mirrored copy, but always uses buildTransform(shape, true) and the scale(1, -1) layout,
     * fades it with its own gradient, and passes blurRadius to the blur without halving it.
     */
    private EffectBitmap renderInnerShadow(af shape, EffectBitmap srcBitmap, EffectBitmap mirrorBitmap) {
        EffectBitmap r;
        // Only the single-bitmap path reads blrd, placing the layer reflectionGap below the
        // source's bottom edge.
        double blrd = reflectionGap;
        if (shadowType == 0) {
            return null;
        }
        if (srcBitmap != null && mirrorBitmap != null) {
            float[] srcb = new float[] {srcBitmap.getBoundsX(), srcBitmap.getBoundsY(),
                    srcBitmap.getBoundsX() + srcBitmap.getBoundsWidth(),
                    srcBitmap.getBoundsY() + srcBitmap.getBoundsHeight()};
            float[] mirrorb = new float[] {mirrorBitmap.getBoundsX(), mirrorBitmap.getBoundsY(),
                    mirrorBitmap.getBoundsX() + mirrorBitmap.getBoundsWidth(),
                    mirrorBitmap.getBoundsY() + mirrorBitmap.getBoundsHeight()};
            float[] srcb1 = new float[4];
            float[] mirrorb1 = new float[4];
            com.android.a.a.d.a mat = buildTransform(shape, true);
            mat.a(srcb, 0, srcb1, 0, 2);
            // There are no ordering swaps here, unlike renderDropShadow; y takes the min of the
            // fourth mapped values and bottom the max of the second.
            mat.a(mirrorb, 0, mirrorb1, 0, 2);
            int miry = (int) Math.min(srcb[1], mirrorb[1]);
            int mirx = (int) Math.min(srcb[0], mirrorb[0]);
            int y = (int) Math.min(srcb1[3], mirrorb1[3]);
            int bottom = (int) Math.max(srcb1[1], mirrorb1[1]);
            int x = (int) Math.min(srcb1[0], mirrorb1[0]);
            int right = (int) Math.max(srcb1[2], mirrorb1[2]);
            int osx = Math.max(srcBitmap.getPaddingX(), mirrorBitmap.getPaddingX());
            int osy = Math.max(srcBitmap.getPaddingY(), mirrorBitmap.getPaddingY());
            if (blurRadius != 0) {
                float factor;
                if (blurRadius > 50) {
                    factor = 1.5F;
                } else {
                    factor = 2.0F;
                }
                osx = Math.max(osx, (int) (blurRadius * factor + 0.5));
                osy = Math.max(osy, (int) (blurRadius * factor + 0.5));
            }
            int width = right - x;
            int height = bottom - y;
            // Padding follows the same rule as renderDropShadow: the larger input padding, raised
            // to blurRadius times 2, or 1.5 above 50.
            r = new EffectBitmap(osx * 2 + width, osy * 2 + height, 2);
            r.setPaddingX(osx);
            r.setPaddingY(osy);
            r.setBoundsX(x);
            r.setBoundsY(y);
            r.setBoundsWidth(width);
            r.setBoundsHeight(height);
            r.setOriginX(srcBitmap.getOriginX());
            r.setOriginY(srcBitmap.getOriginY());
            r.setOriginWidth(srcBitmap.getOriginWidth());
            r.setOriginHeight(srcBitmap.getOriginHeight());
            com.android.a.a.p graphics = (com.android.a.a.p) r.getGraphics();

            // Fixed layout matching the default case of renderDropShadow: translate(osx, height +
            // osy), scale(1, -1), then mirrorBitmap and srcBitmap at their shared-corner offsets.
            graphics.translate(osx, height + osy);
            graphics.scale(1.0, -1.0);
            graphics.translate(mirrorb[0] - mirx - mirrorBitmap.getPaddingX(),
                    mirrorb[1] - miry - mirrorBitmap.getPaddingY());
            graphics.drawImage(mirrorBitmap, null, 0, 0);
            graphics.translate(-(mirrorb[0] - mirx - mirrorBitmap.getPaddingX()),
                    -(mirrorb[1] - miry - mirrorBitmap.getPaddingY()));
            graphics.translate(srcb[0] - mirx - srcBitmap.getPaddingX(),
                    srcb[1] - miry - srcBitmap.getPaddingY());
            graphics.drawImage(srcBitmap, null, 0, 0);
            mat.j();
            graphics.setTransform(mat);

            // Clamped to 0..1: opacity 120 gives -0.2, raised to 0; opacity -10 gives 1.1, lowered
            // to 1.
            float alpha = (100 - opacity) / 100.0F;
            alpha = alpha < 0 ? 0 : alpha;
            alpha = alpha > 1 ? 1 : alpha;

            // White with that alpha in the top byte: opacity 40 gives alpha 0.6, (int)(0.6 * 255)
            // = 153, color 0x99FFFFFF; alpha 1 gives 255, which sets the sign bit and reads as
            // 0xFFFFFFFF.
            int c = ((int) (alpha * 255.0F)) << 24 | 0x00ffffff;
            Paint paint = new Paint();
            // Gradient from y 0 to r.n(), going from c at the top to transparent at 70 percent of
            // that span and staying transparent below; the rectangle drawn never reaches past
            // r.n(), so MIRROR tiling does not come into play.
            Shader shader = new LinearGradient(0.0F, 0.0F, 0.0F, r.n(), new int[]{c, 0x00ffffff},
                    new float[]{0.0F, 0.7F}, Shader.TileMode.MIRROR);
            paint.setShader(shader);
            // DST_IN keeps the pixels already drawn and multiplies their alpha by the gradient's,
            // so the mirrored image fades out downward instead of being painted over.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));

            // The fade goes through the Android Canvas from r.d() rather than through graphics,
            // and runs before graphics is disposed.
            Canvas g = r.d();
            g.drawRect(0.0F, 0.0F, r.j(), r.n(), paint);
            graphics.dispose();
            // Unlike renderDropShadow, the full blurRadius is passed to BitmapBlur.blur.
            if (blurRadius >= 1) {
                Bitmap bmp = r.c();
                bmp = BitmapBlur.blur(MainTool.getContext(), bmp, r.j(), r.n(), blurRadius);
                r.a(bmp);
            }
        }
        else if (srcBitmap != null) {
            // Single-bitmap path: padding is the source padding or blurRadius times the factor,
            // whichever is larger.
            float factor;
            if (blurRadius > 50) {
                factor = 1.5F;
            } else {
                factor = 2.0F;
            }
            int osx = Math.max(srcBitmap.getPaddingX(), (int) (blurRadius * factor + 0.5));
            int osy = Math.max(srcBitmap.getPaddingY(), (int) (blurRadius * factor + 0.5));
            r = new EffectBitmap(srcBitmap.getBoundsWidth() + osx * 2,
                    srcBitmap.getBoundsHeight() + osy * 2, 2);
            r.setPaddingX(osx);
            r.setPaddingY(osy);
            r.setBoundsX(srcBitmap.getBoundsX());

            // The layer starts reflectionGap below the source's bottom edge: bounds y 10, height
            // 50 and gap 4 give 64, with any fraction dropped by the int cast.
            r.setBoundsY((int) (srcBitmap.getBoundsY() + srcBitmap.getBoundsHeight() + blrd));

            r.setBoundsWidth(srcBitmap.getBoundsWidth());
            r.setBoundsHeight(srcBitmap.getBoundsHeight());
            r.setOriginX(srcBitmap.getOriginX());
            r.setOriginY(srcBitmap.getOriginY());
            r.setOriginWidth(srcBitmap.getOriginWidth());
            r.setOriginHeight(srcBitmap.getOriginHeight());
            com.android.a.a.p graphics = (com.android.a.a.p) r.getGraphics();
            graphics.translate(osx, r.getBoundsHeight() + osy);
            graphics.scale(1.0, -1.0);
            graphics.translate(-srcBitmap.getPaddingX(), -srcBitmap.getPaddingY());
            graphics.drawImage(srcBitmap, null, 0, 0);
            graphics.dispose();
            // A second graphics from r.getGraphics() performs the fade once the mirrored draw is
            // disposed.
            graphics = (com.android.a.a.p) r.getGraphics();
            float[] fraction = new float[] {0.0F, 1.0F};
            float alpha = (100 - opacity) / 100.0F;
            if (alpha < 0.0F) {
                alpha = 0.0F;
            } else if (alpha > 1.0F) {
                alpha = 1.0F;
            }
            f_2[] c = new f_2[] {new f_2(1.0F, 1.0F, 1.0F, alpha), new f_2(1, 1, 1, 0)};
            // Gradient length is spreadPercent of r.n(), with 0 counted as 1: r.n() 80 and
            // spreadPercent 50 give 40.
            float ofsetY = r.n() * (spreadPercent == 0 ? 1.0F : spreadPercent) / 100.0F;
            MultiStopGradient paint = new MultiStopGradient(0, 0.0F, 0.0F, r.j(), ofsetY, fraction, c, null, 90, 5);
            graphics.setPaint(paint);
            graphics.setComposite(c_2.g);
            graphics.fillRect(0, 0, r.j(), r.n());
            graphics.dispose();

            // Full blurRadius again, as in the two-bitmap path of this method.
            if (blurRadius >= 1) {
                Bitmap bmp = r.c();
                bmp = BitmapBlur.blur(MainTool.getContext(), bmp, r.j(), r.n(), blurRadius);
                r.a(bmp);
            }
        } else {
            r = null;
        }
        return r;
    }

    /**
     * Removes every glowCache entry for fginfo, by identity or FontState match.
     */
    public static void clearGlowCache(Object fginfo) {
        removeCached(fginfo, glowCache);
    }

    /**
     * Removes every maskCache entry for fginfo, by identity or FontState match.
     */
    public static void clearMaskCache(Object fginfo) {
        removeCached(fginfo, maskCache);
    }

    /**
     * Folds every setting into one int with the 31 * hash + field chain; floats are multiplied by
     * 13 (innerGlowSize by 31) and truncated, so values closer than that step can collide:
     * glowSize 1.0 and 1.05 both add (int) 13.x = 13. Colors add their hashCode, null adding 0,
     * and overflow wraps.
     */
    public int computeSettingsHash() {
        int hash = 0;
        hash = 31 * hash + this.glowMode;
        hash = 31 * hash + (int) (this.glowColor == null ? 0 :
                                  this.glowColor.hashCode());
        hash = 31 * hash + this.glowAlpha;
        hash = 31 * hash + (int) (this.glowSize * 13);
        hash = 31 * hash + this.innerGlowMode;
        hash = 31 * hash + (int) (this.innerGlowSize *
                                  31);
        hash = 31 * hash + this.alignment;
        hash = 31 * hash + this.offsetMode;
        hash = 31 * hash + (int) (this.color != null ? this.color.hashCode() :
                                  0);
        hash = 31 * hash + this.blendMode;
        hash = 31 * hash + (int) (this.scaleX * 13);
        hash = 31 * hash + (int) (this.scaleY * 13);
        hash = 31 * hash + (int) (this.shearX * 13);
        hash = 31 * hash + (int) (this.shearY * 13);
        hash = 31 * hash + (int) (this.blurMaskRadius * 13);
        hash = 31 * hash + (int) (this.angle * 13);
        hash = 31 * hash + (int) (this.distance * 13);
        hash = 31 * hash + this.shadowType;
        hash = 31 * hash + this.opacity;
        hash = 31 * hash + (int) (this.spreadPercent *
                                  13);
        hash = 31 * hash + (int) (this.reflectionGap *
                                  13);
        hash = 31 * hash + (int) (this.blurRadius *
                                  13);
        hash = 31 * hash + 13 * this.direction;
        return hash;
    }

    /**
     * Returns null for a null shape. Each branch builds a new com.android.a.a.d.a from the shape
     * bounds with a g call, an h call and a second g call; h gets -1.0 first for directions 1 and
     * 3 and second otherwise. reflectionGap enters only the last g call, added for direction 1 and
     * subtracted for the rest; innerShadow ignores direction and matches the default case.
     */
    public com.android.a.a.d.a buildTransform(af shape, boolean innerShadow) {
        if (shape == null) {
            return null;
        }
        if (innerShadow) {
            ad r = shape.getBounds();
            com.android.a.a.d.a mat = new com.android.a.a.d.a();
            mat.g(0.0, r.b() + r.c());
            mat.h(1.0, -1.0);
            mat.g(0.0, -r.b() -
                          r.c() -
                          reflectionGap);
            return mat;
        }
        else {
            switch (direction) {
                case 1: {
                    ad r = shape.getBounds();
                    com.android.a.a.d.a mat = new com.android.a.a.d.a();
                    mat.g(r.a(), 0.0);
                    mat.h(-1.0, 1.0);
                    mat.g(-r.a() +
                                  (double) reflectionGap, 0.0);
                    return mat;
                }
                case 2: {
                    ad r = shape.getBounds();
                    com.android.a.a.d.a mat = new com.android.a.a.d.a();
                    mat.g(0.0, r.b());
                    mat.h(1.0, -1.0);
                    mat.g(0.0, -r.b() -
                                  reflectionGap);
                    return mat;
                }
                case 3: {
                    ad r = shape.getBounds();
                    com.android.a.a.d.a mat = new com.android.a.a.d.a();
                    mat.g(r.a() + r.d(), 0.0);
                    mat.h(-1.0, 1.0);
                    mat.g(-r.a() - r.d() -
                                  (double) reflectionGap, 0.0);
                    return mat;
                }
                default: {
                    ad r = shape.getBounds();
                    com.android.a.a.d.a mat = new com.android.a.a.d.a();
                    mat.g(0.0, r.b() + r.c());
                    mat.h(1.0, -1.0);
                    mat.g(0.0, -r.b() -
                                  r.c() -
                                  reflectionGap);
                    return mat;
                }
            }
        }
    }

    /**
     * Draws into mask itself and returns that same object; when the bounds' c or d field is below
     * 2 nothing is drawn. The drawn area is the shape minus the second shape that trans.a(shape)
     * gives, clipped to the shape.
     */
    public EffectBitmap drawGlowOutline(float angVal, af shape,
                                        EffectBitmap mask, double scalx,
                                        double scaly) {
        ad r = shape.getBounds();
        if (r.c >= 2 && r.d >= 2) {
            // The angle is turned half a turn, ((angle + angVal) / 180 + 1) * PI, which flips the
            // sign of cos and sin: distance 5 with angle + angVal at 0 gives distposx 5 * cos(PI)
            // = -5 and distposy about 0.
            double distposx = distance *
                Math.cos(((angle + angVal) / 180.0 + 1.0) * Math.PI);
            double distposy = distance *
                Math.sin(((angVal + angle) / 180.0 + 1.0) * Math.PI);
            com.android.a.a.d.a trans = new com.android.a.a.d.a();
            // Each offset is scaled per axis and then doubled, so distposx -5 with scalx 1 becomes
            // -10.
            trans.g((float) (distposx * scalx) * 2.0F, (float) (distposy * scaly) * 2.0F);
            af shifted = trans.a(shape);
            Path shapePath = PathUtils.toPath(shape);
            Path shiftedPath = PathUtils.toPath(shifted);
            Path rimPath = new Path();
            // Android Path.op with DIFFERENCE keeps the part of shapePath that lies outside
            // shiftedPath.
            rimPath.op(shapePath, shiftedPath, Path.Op.DIFFERENCE);
            Canvas gr = mask.d();
            Paint p = new Paint();
            p.setColor(this.color.d());
            p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
            Matrix matrix = new Matrix();
            // A shape point at x = boundsX + paddingX - 4 lands on pixel column 0, and likewise
            // for y; setMatrix replaces whatever matrix the canvas held.
            matrix.setTranslate(-mask.getBoundsX() - mask.getPaddingX() + 4,
                                -mask.getBoundsY() - mask.getPaddingY() + 4);
            gr.setMatrix(matrix);
            // The clip keeps any blur spread of the rim inside the shape outline.
            gr.clipPath(shapePath);
            if (blurMaskRadius >= 1) {
                // BlurMaskFilter gets half of blurMaskRadius, so 6 gives 3.
                p.setMaskFilter(new BlurMaskFilter(blurMaskRadius / 2.0F,
                                                   BlurMaskFilter.Blur.NORMAL));
            }
            gr.drawPath(rimPath, p);
        }
        return mask;
    }

    /**
     * Returns input unchanged unless innerGlowMode is non-zero and innerGlowSize is at least 1.
     * Otherwise it finds the outline of the non-transparent area with computeEdgeMap and stamps a
     * soft tile at each strong edge pixel over a copy of input; output keeps input's size and
     * metadata.
     */
    public EffectBitmap applyInnerGlow(af shape,
                                       EffectBitmap input) {
        if (innerGlowMode != 0 && innerGlowSize >= 1.0F) {
            EffectBitmap output = new EffectBitmap(input.j(), input.n(), 2);

            output.setBoundsX(input.getBoundsX());

            output.setBoundsY(input.getBoundsY());

            output.setBoundsWidth(input.getBoundsWidth());

            output.setBoundsHeight(input.getBoundsHeight());
            output.setPaddingX(input.getPaddingX());
            output.setPaddingY(input.getPaddingY());
            output.setOriginX(input.getOriginX());
            output.setOriginY(input.getOriginY());
            output.setOriginWidth(input.getOriginWidth());
            output.setOriginHeight(input.getOriginHeight());
            int width = input.j();
            int height = input.n();
            // The array from input.a is indexed as y * width + x below and only its top byte is
            // tested.
            int[] src = input.a(0, 0, width, height, null, 0, width);
            int[] edgeSource = new int[width * height];
            // The signed shift keeps the sign bit, but only a zero test follows, so any pixel with
            // a non-zero top byte counts as inside.
            for (int i = 0; i < src.length; i++) {
                // opaque pixels become 255, fully transparent ones 0
                edgeSource[i] = ((src[i] & 0xff000000) >> 24 != 0) ? 255 : 0;
            }
            float[] edges = computeEdgeMap(edgeSource, width, height);
            // Normalising by the largest response makes the strongest edge 255. If every pixel has
            // one value the max is 0, normEdgeTo becomes Infinity, 0 * Infinity is NaN,
            // Math.round(NaN) is 0, and no tile is stamped.
            float maxEdgeStrength = edges[0];
            for (int i = 1; i < edges.length; i++) {
                if (edges[i] > maxEdgeStrength) {
                    maxEdgeStrength = edges[i];
                }
            }
            float normEdgeTo = 255.0F / maxEdgeStrength;
            // One stroked shape is drawn per whole step, and aval spreads 30 alpha units over
            // them: innerGlowSize 3 gives aval 10 and steps i = 0, 1, 2 with cr 3, 2, 1, diameter
            // 0, 2, 4 and alpha 30, 20, 10, in a 6 by 6 tile.
            float step = innerGlowSize;
            float aval = 30.0F / step;
            float pixelSize = 2.0F;
            // 确定像素块
            com.android.a.a.e.e pixel = new com.android.a.a.e.e((int) (innerGlowSize * pixelSize),
                    (int) (innerGlowSize * pixelSize), 2);
            com.android.a.a.p pixelG = (com.android.a.a.p) pixel.getGraphics();
            pixelG.setRenderingHint(ae.b,
                                    ae.c);
            // Stroke width is pixelSize, 2.
            pixelG.setStroke(new d_2(pixelSize));
            for (int i = 0; i < step; i++) {
                float cr = innerGlowSize - i;
                float diameter = i * 2;
                com.android.a.a.d.g.b circle = new com.android.a.a.d.g.b(cr, cr, diameter, diameter);
                pixelG.setColor(new f_2(255, 255, 255, (int) (30.0F - i * aval)));
                pixelG.draw(circle);
            }
            pixelG.dispose();

            // 绘制
            com.android.a.a.p g = (com.android.a.a.p) output.getGraphics();
            // Input is drawn first, then the tiles go on top through composite c_2.i.
            g.drawImage(input, 0, 0, null);
            g.setComposite(c_2.i);
            // Border pixels are skipped, matching computeEdgeMap, which leaves them 0.
            for (int y = 1; y < height - 1; y++) {
                for (int x = 1; x < width - 1; x++) {
                    float strength = edges[y * width + x] * normEdgeTo;
                    int v = Math.round(strength);
                    // Threshold 50 out of 255: if a lone pixel pushes the max to 2040, a raw 255
                    // scales to 31.9 and is dropped, while 510 scales to 63.75 and gets a tile.
                    if (v >= 50) {
                        // Offsetting by innerGlowSize centres the tile, which is twice that size,
                        // on (x, y); with size 3 the tile for pixel (10, 10) starts at (7, 7).
                        g.drawImage(pixel, (int) (x - innerGlowSize), (int) (y - innerGlowSize),
                                null);
                    }
                }
            }
            g.dispose();
            return output;
        }
        return input;
    }

    /**
     * Chooses the renderer by innerShadow alone; shadowType 0 or a null bitmap still gives null
     * from either one.
     */
    public EffectBitmap renderShadow(af shape,
                                     EffectBitmap bitmap,
                                     EffectBitmap mirrorbitmap,
                                     boolean innerShadow) {
        if (innerShadow) {
            return renderInnerShadow(shape, bitmap, mirrorbitmap);
        }
        else {
            return renderDropShadow(shape, bitmap, mirrorbitmap);
        }
    }

    /**
     * Paints the alpha of inputBitmap, optionally blurred, in color onto a new padded layer placed
     * by buildReflectionMatrix(shape, true). Returns null for a null shape or bitmap, a null
     * color, or an alignment other than 1.
     */
    public EffectBitmap renderShadowLayer(LockableObject ele,
                                          af shape,
                                          EffectBitmap inputBitmap,
                                          double scalx, double scaly, com.android.a.a.d.n configure,
                                          boolean refferenceEdge,
                                          boolean usePerpendicularSwellRadii,
                                          int renderingHint,
                                          int type,
                                          boolean isTextPath) {
        if (shape == null) {
            return null;
        }
        if (inputBitmap == null) {
            return null;
        }

        // Always passes true, so the inner-shadow path of buildReflectionMatrix is used whatever
        // direction holds.
        com.android.a.a.d.a mat = buildReflectionMatrix(shape, true);
        if (mat == null) {
            return null;
        }
        if (color == null) {
            return null;
        }
        af radialPath = shape;
        // The layer bounds come from putting the shape's bounds through mat.a; when that already
        // yields an ad it is used directly.
        radialPath = mat.a(radialPath.getBounds());
        ad r = radialPath instanceof ad ? (ad) radialPath :
            radialPath.getBounds();
        int padx, pady;
        float daoshu = 0;
        float os = 2;
        // Padding covers the blur plus, when glowMode is non-zero, half the glow: blurMaskRadius 8
        // and glowSize 6 give (8 + 3) * 2 + 0.5 = 22.5, so 22; above 50 in total the factor drops
        // to 1.5, and a result of 0 is raised to 1.
        daoshu = glowMode == 0 ? daoshu : glowSize / 2.0F;
        if (blurMaskRadius + daoshu > 50) {
            os = 1.5F;
        }

        padx = (int) ((blurMaskRadius + daoshu) * os + 0.5);
        padx = padx == 0 ? 1 : padx;
        pady = (int) ((daoshu + blurMaskRadius) * os +
                      0.5);
        pady = pady == 0 ? 1 : pady;
        EffectBitmap layer =
            new EffectBitmap(r.c + padx * 2,
                             r.d + pady * 2, 2);
        layer.setBoundsX(r.a);
        layer.setBoundsY(r.b);
        layer.setBoundsWidth(r.c);
        layer.setBoundsHeight(r.d);
        layer.setPaddingX(padx);
        layer.setPaddingY(pady);
        layer.setOriginX(inputBitmap.getOriginX());
        layer.setOriginY(inputBitmap.getOriginY());
        layer.setOriginWidth(inputBitmap.getOriginWidth());
        layer.setOriginHeight(inputBitmap.getOriginHeight());

        // mat1 first holds the input's bounds corner less padding and is combined with mat through
        // b, then after j it holds minus the layer's corner less padding and is combined through
        // c; the resulting mat is what the Android Matrix below draws with.
        com.android.a.a.d.a mat1 = new com.android.a.a.d.a();
        mat1.g(
            inputBitmap.getBoundsX() - inputBitmap.getPaddingX(),
            inputBitmap.getBoundsY() - inputBitmap.getPaddingY());
        mat.b(mat1);
        mat1.j();
        mat1.g(-(r.a() - padx), -(r.b() - pady));
        mat.c(mat1);

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(this.color.d());
        Matrix matrixTransform = new Matrix();
        // Canvas2.createMatrix supplies the float array passed to Matrix.setValues.
        matrixTransform.setValues(emo.commonkit.font.Canvas2.createMatrix(mat));
        Bitmap srcbmp = inputBitmap.c();

        if (blurMaskRadius >= 1) {
            // shrink very large bitmaps before blurring
            double numpixel = inputBitmap.j() * inputBitmap.n() / 1920 / 1080;
            double scal;
            if (numpixel < 1) {
                scal = 1;
            } else {
                scal = Math.sqrt(numpixel);
            }
            Context context = MainTool.getContext();
            srcbmp = BitmapBlur.blur(context, srcbmp,
                    (int) (inputBitmap.j() / scal), (int) (inputBitmap.n() / scal),
                    1.0F);

        }
        // extractAlpha keeps only the alpha channel, and drawing that with paint fills it in
        // paint's color, giving a colored silhouette.
        Bitmap alpha = srcbmp.extractAlpha();
        Canvas g = layer.d();

        g.drawBitmap(alpha, matrixTransform, paint);
        return layer;
    }

    /**
     * Absolute Laplacian for each interior pixel of a row-major array of width * height values;
     * the one-pixel border stays 0.
     */
    protected float[] computeEdgeMap(int[] pixels, int width, int height) {
        float[] edge = new float[width * height];
        for (int y = 1; y < height - 1; y++) {
            for (int x = 1; x < width - 1; x++) {
                edge[y * width + x] = (float) Math.abs(laplacian(pixels, width, x,
                    y));
            }
        }
        return edge;
    }

    /**
     * Returns null for a null shape or when alignment is not 1. Picks an anchor on the bounds from
     * offsetMode and direction and an offset from distance and angle; the last two arguments are
     * chosen so that, taking the first and third as x coefficients, scaleX * anchorX + shearX *
     * anchorY + ((1 - scaleX) * anchorX - shearX * anchorY + ofsetX) reduces to anchorX + ofsetX,
     * and the same holds for y.
     */
    public com.android.a.a.d.a buildReflectionMatrix(af shape, boolean innerShadow) {
        if (shape == null) {
            return null;
        }
        ad r = shape.getBounds();

        com.android.a.a.d.a mat;

        // the anchor starts at the top-left corner and is moved by offsetMode
        int anchorX = r.a;
        int shapeRight = r.a + r.c;
        int anchorY = r.b;
        int shapeBottom = r.d + r.b;
        final int alignment_shape = 1;
        // Any alignment other than 1 skips every branch and returns null.
        if (alignment == alignment_shape) {
            float ofsetX, ofsetY;
            if (innerShadow) {
                // The inner-shadow path ignores direction: distance 10 at angle 90 gives ofsetX
                // about 0 and ofsetY 10. offsetMode walks a 3 by 3 grid: 0 keeps (r.a, r.b), 1 and
                // 2 move anchorX to the midpoint and shapeRight, 3 to 5 use the middle row, 6 and
                // 7 the bottom row, and any other value the shapeRight, shapeBottom corner.
                ofsetX = (float) (distance * Math.cos(angle / 180.0 * Math.PI));
                ofsetY = (float) (distance * Math.sin(angle / 180.0 * Math.PI));
                if (offsetMode == 1) {
                    // Midpoints use integer division, so 10 and 15 give 12.
                    anchorX = (anchorX + shapeRight) / 2;
                }
                else if (offsetMode == 2) {
                    anchorX = shapeRight;
                }
                else if (offsetMode == 3) {
                    anchorY = (anchorY + shapeBottom) / 2;
                }
                else if (offsetMode == 4) {
                    anchorX = (anchorX + shapeRight) / 2;
                    anchorY = (anchorY + shapeBottom) / 2;
                }
                else if (offsetMode == 5) {
                    anchorY = (anchorY + shapeBottom) / 2;
                    anchorX = shapeRight;
                }
                else if (offsetMode == 6) {
                    anchorY = shapeBottom;
                }
                else if (offsetMode == 7) {
                    anchorX = (anchorX + shapeRight) / 2;
                    anchorY = shapeBottom;
                }
                else if (offsetMode != 0) {
                    anchorY = shapeBottom;
                    anchorX = shapeRight;
                }
                // Only this path scales shearX by 2.5 before using it.
                float shearXScaled = shearX * 2.5F;
                mat = new com.android.a.a.d.a((double) scaleX, (double) shearY, (double) shearXScaled,
                        (double) scaleY,
                        (double) ((1.0F - scaleX) * anchorX - shearXScaled * anchorY + ofsetX),
                        (double) (anchorY * (1.0F - scaleY) - anchorX * shearY + ofsetY));
            } else {
                switch (direction) {
                    case 1:
                        // Direction 1 turns the offset angle by +90 degrees and swaps scaleX with
                        // scaleY and shearX with shearY in the arguments; its grid turns too, so
                        // offsetMode 0 anchors at (shapeRight, r.b), 6 leaves (r.a, r.b), and
                        // values outside 0 to 7 give (r.a, shapeBottom).
                        ofsetX = (float) (distance * Math.cos((angle + 90.0F) / 180.0 * Math.PI));
                        ofsetY = (float) (distance * Math.sin((angle + 90.0F) / 180.0 * Math.PI));
                        if (offsetMode == 0) {
                            anchorX = shapeRight;
                        }
                        else if (offsetMode == 1) {
                            anchorY = (anchorY + shapeBottom) / 2;
                            anchorX = shapeRight;
                        }
                        else if (offsetMode == 2) {
                            anchorY = shapeBottom;
                            anchorX = shapeRight;
                        }
                        else if (offsetMode == 3) {
                            anchorX = (anchorX + shapeRight) / 2;
                        }
                        else if (offsetMode == 4) {
                            anchorX = (anchorX + shapeRight) / 2;
                            anchorY = (anchorY + shapeBottom) / 2;
                        }
                        else if (offsetMode == 5) {
                            anchorX = (anchorX + shapeRight) / 2;
                            anchorY = shapeBottom;
                        }
                        else if (offsetMode == 7) {
                            anchorY = (anchorY + shapeBottom) / 2;
                        }
                        else if (offsetMode != 6) {
                            anchorY = shapeBottom;
                        }
                        mat = new com.android.a.a.d.a((double) scaleY, (double) shearX, (double) shearY,
                                (double) scaleX,
                                (double) ((1.0F - scaleY) * anchorX - shearY * anchorY + ofsetX),
                                (double) (anchorY * (1.0F - scaleX) - anchorX * shearX + ofsetY));
                        break;
                    case 2:
                        // Direction 2 turns the offset by 180 degrees, so distance 10 at angle 0
                        // gives ofsetX -10; offsetMode 0 takes the (shapeRight, shapeBottom)
                        // corner, and values outside 0 to 7 leave (r.a, r.b).
                        ofsetX = (float) (distance * Math.cos((angle + 180.0F) / 180.0 * Math.PI));
                        ofsetY = (float) (distance * Math.sin((angle + 180.0F) / 180.0 * Math.PI));
                        if (offsetMode == 0) {
                            anchorY = shapeBottom;
                            anchorX = shapeRight;
                        }
                        else if (offsetMode == 1) {
                            anchorX = (anchorX + shapeRight) / 2;
                            anchorY = shapeBottom;
                        }
                        else if (offsetMode == 2) {
                            anchorY = shapeBottom;
                        }
                        else if (offsetMode == 3) {
                            anchorY = (anchorY + shapeBottom) / 2;
                            anchorX = shapeRight;
                        }
                        else if (offsetMode == 4) {
                            anchorX = (anchorX + shapeRight) / 2;
                            anchorY = (anchorY + shapeBottom) / 2;
                        }
                        else if (offsetMode == 5) {
                            anchorY = (anchorY + shapeBottom) / 2;
                        }
                        else if (offsetMode == 6) {
                            anchorX = shapeRight;
                        }
                        else if (offsetMode == 7) {
                            anchorX = (anchorX + shapeRight) / 2;
                        }
                        mat = new com.android.a.a.d.a((double) scaleX, (double) shearY, (double) shearX,
                                (double) scaleY,
                                (double) ((1.0F - scaleX) * anchorX - shearX * anchorY + ofsetX),
                                (double) (anchorY * (1.0F - scaleY) - anchorX * shearY + ofsetY));
                        break;
                    case 3:
                        // Direction 3 turns the offset by -90 degrees with the same swapped
                        // arguments as direction 1; offsetMode 0 gives (r.a, shapeBottom), 2
                        // leaves (r.a, r.b), and values outside 0 to 7 give (shapeRight, r.b).
                        ofsetX = (float) (distance * Math.cos((angle - 90.0F) / 180.0 * Math.PI));
                        ofsetY = (float) (distance * Math.sin((angle - 90.0F) / 180.0 * Math.PI));
                        if (offsetMode == 0) {
                            anchorY = shapeBottom;
                        }
                        else if (offsetMode == 1) {
                            anchorY = (anchorY + shapeBottom) / 2;
                        }
                        else if (offsetMode == 3) {
                            anchorX = (anchorX + shapeRight) / 2;
                            anchorY = shapeBottom;
                        }
                        else if (offsetMode == 4) {
                            anchorX = (anchorX + shapeRight) / 2;
                            anchorY = (anchorY + shapeBottom) / 2;
                        }
                        else if (offsetMode == 5) {
                            anchorX = (anchorX + shapeRight) / 2;
                        }
                        else if (offsetMode == 6) {
                            anchorY = shapeBottom;
                            anchorX = shapeRight;
                        }
                        else if (offsetMode == 7) {
                            anchorY = (anchorY + shapeBottom) / 2;
                            anchorX = shapeRight;
                        }
                        else if (offsetMode != 2) {
                            anchorX = shapeRight;
                        }
                        mat = new com.android.a.a.d.a((double) scaleY, (double) shearX, (double) shearY,
                                (double) scaleX,
                                (double) ((1.0F - scaleY) * anchorX - shearY * anchorY + ofsetX),
                                (double) (anchorY * (1.0F - scaleX) - anchorX * shearX + ofsetY));
                        break;
                    default:
                        // Default direction uses the inner-shadow grid and offset, but without the
                        // 2.5 shearX factor.
                        ofsetX = (float) (distance * Math.cos(angle / 180.0 * Math.PI));
                        ofsetY = (float) (distance * Math.sin(angle / 180.0 * Math.PI));
                        if (offsetMode == 1) {
                            anchorX = (anchorX + shapeRight) / 2;
                        }
                        else if (offsetMode == 2) {
                            anchorX = shapeRight;
                        }
                        else if (offsetMode == 3) {
                            anchorY = (anchorY + shapeBottom) / 2;
                        }
                        else if (offsetMode == 4) {
                            anchorX = (anchorX + shapeRight) / 2;
                            anchorY = (anchorY + shapeBottom) / 2;
                        }
                        else if (offsetMode == 5) {
                            anchorY = (anchorY + shapeBottom) / 2;
                            anchorX = shapeRight;
                        }
                        else if (offsetMode == 6) {
                            anchorY = shapeBottom;
                        }
                        else if (offsetMode == 7) {
                            anchorX = (anchorX + shapeRight) / 2;
                            anchorY = shapeBottom;
                        }
                        else if (offsetMode != 0) {
                            anchorY = shapeBottom;
                            anchorX = shapeRight;
                        }
                        mat = new com.android.a.a.d.a((double) scaleX, (double) shearY, (double) shearX,
                                (double) scaleY,
                                (double) ((1.0F - scaleX) * anchorX - shearX * anchorY + ofsetX),
                                (double) (anchorY * (1.0F - scaleY) - anchorX * shearY + ofsetY));
                        break;
                }
            }
        } else {
            mat = null;
        }
        return mat;
    }

    /**
     * Returns input unchanged unless glowMode is non-zero and glowSize is at least 1. Otherwise it
     * builds a layer grown by glowSize on each side, paints the bitmap from
     * BitmapBlur.renderBlurredShape at its corner, draws input on top through composite c_2.d, and
     * returns the new layer.
     */
    public EffectBitmap applyOuterGlow(af shape, EffectBitmap input) {
        if (glowMode != 0 && glowSize >= 1.0F) {
            // Size and padding grow by glowSize with truncation at the end: input 100 x 50 with
            // glowSize 7.5 gives 115 x 65, and padding 4 becomes (int) 11.5 = 11.
            EffectBitmap output = new EffectBitmap((int) (input.j() +
                glowSize * 2.0F),
                (int) (input.n() +
                       glowSize * 2.0F),
                2);

            output.setBoundsX(input.getBoundsX());

            output.setBoundsY(input.getBoundsY());

            output.setBoundsWidth(input.getBoundsWidth());

            output.setBoundsHeight(input.getBoundsHeight());
            output.setPaddingX((int) (input.getPaddingX() + glowSize));
            output.setPaddingY((int) (input.getPaddingY() + glowSize));
            output.setOriginX(input.getOriginX());
            output.setOriginY(input.getOriginY());
            output.setOriginWidth(input.getOriginWidth());
            output.setOriginHeight(input.getOriginHeight());

            com.android.a.a.p g = (com.android.a.a.p) output.getGraphics();
            // The blurred shape is positioned from output's bounds less input's padding and sized
            // by input's j() and n(), not by the larger output.
            Bitmap blurred = BitmapBlur.renderBlurredShape(shape, output.getBoundsX() -
                                                       input.getPaddingX(),
                                                       output.getBoundsY() -
                                                       input.getPaddingY(),
                                                       input.j(),
                                                       input.n(),
                                                       (int) glowSize,
                                                       this.glowColor);
            // Drawn through the Android Canvas from output.d() before input is drawn through g, so
            // input lands over the glow.
            output.d().drawBitmap(blurred, 0.0F, 0.0F, null);

            g.setComposite(c_2.d);

            // The offset is the padding growth, 11 - 4 = 7 in the example above, which keeps input
            // in place relative to the bounds.
            g.drawImage(input, output.getPaddingX() -
                        input.getPaddingX(), output.getPaddingY() -
                        input.getPaddingY(), null);
            g.dispose();

            input = output;
        }
        return input;
    }

    /**
     * Shadow-cache lookup; a FontState fginfo can also hit a different FontState object that
     * matches it.
     */
    public EffectBitmap getCached(Object fginfo, int id) {
        return findCached(fginfo, id, shadowCache);
    }

    /**
     * applyInnerGlow does nothing while mode is 0 or size is below 1.
     */
    public void setInnerGlow(int mode, float size) {
        this.innerGlowMode = mode;
        this.innerGlowSize = size;
    }

    /**
     * opacity and sp are percents; type 0 disables both shadow renderers, and blur below 1 skips
     * their final blur.
     */
    public void setShadowParams(int type, int opacity, float sp, float gap, float blur) {
        this.shadowType = type;
        this.opacity = opacity;
        this.spreadPercent = sp;
        this.reflectionGap = gap;
        this.blurRadius = blur;
    }

    /**
     * The only setter for alignment and offsetMode; the values are read later, when
     * buildReflectionMatrix, renderShadowLayer and drawGlowOutline run.
     */
    public void setShadowGeometry(int alignment, int offsetMode,
                                  f_2 color, int blendMode,
                                  float scaleX, float scaleY, float shearX, float
                                  shearY, float blurMaskRadius,
                                  float angle, float distance) {
        this.alignment = alignment;
        this.offsetMode = offsetMode;
        this.color = color;
        this.blendMode = blendMode;
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        this.shearX = shearX;
        this.shearY = shearY;
        this.blurMaskRadius = blurMaskRadius;
        this.angle = angle;
        this.distance = distance;
    }

    /**
     * Mode 0 or a size below 1 keeps applyOuterGlow from changing its input.
     */
    public void setOuterGlow(int mode, f_2 glowColor, int alpha, float size) {
        this.glowMode = mode;
        this.glowColor = glowColor;
        this.glowAlpha = alpha;
        this.glowSize = size;
    }

    /**
     * Stores into the shared shadowCache, replacing an entry for the same source when one exists.
     */
    public void storeShadow(Object fginfo,
                            EffectBitmap bmp, int id) {
        storeCached(fginfo, bmp, id, shadowCache);
    }

    /**
     * Glow-cache lookup with the same matching and move-to-front rules as getCached.
     */
    public EffectBitmap getGlowCached(Object fginfo, int id) {
        return findCached(fginfo, id, glowCache);
    }

    /**
     * Stores into the shared glowCache under storeCached's three-pass rule.
     */
    public void storeGlow(Object fginfo,
                          EffectBitmap bmp, int id) {
        storeCached(fginfo, bmp, id, glowCache);
    }

    /**
     * Mask-cache lookup with the same matching and move-to-front rules as getCached.
     */
    public EffectBitmap getMaskCached(Object fginfo, int id) {
        return findCached(fginfo, id, maskCache);
    }

    /**
     * Stores into the shared maskCache under storeCached's three-pass rule.
     */
    public void storeMask(Object fginfo,
                          EffectBitmap bmp, int id) {
        storeCached(fginfo, bmp, id, maskCache);
    }

    /**
     * One slot's payload, reached only through a SoftReference, so the garbage collector may clear
     * it under memory pressure and every cache method then treats the slot as empty; storeCached
     * may rewrite key and bitmap in place.
     */
    private static class CacheEntry {
        Object source;
        int key;
        EffectBitmap bitmap;
    }
}
