package emo.pg.animatic;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.os.Handler;
import android.view.KeyEvent;

import com.android.a.a.ad;
import com.android.a.a.af;
import com.android.a.a.f_2;
import com.android.a.a.o;
import com.document.office360.base.R;
import emo.commonkit.font.AndroidGraphics;
import emo.commonkit.font.Canvas2;
import emo.commonkit.struct.Entry;
import emo.commonkit.struct.Item;
import emo.doc.image.data.ImageSource;
import emo.doc.shape.SolidObject;
import emo.draw.basic.data.TransitionTables;
import emo.main.MainTool;
import emo.pg.model.PageModel;
import emo.pg.model.slide.PageInfo;
import emo.widget.TipDialog;
import java.util.Hashtable;
import java.util.Map;

public class AnimaticPlayer implements Animatable, AnimaticDrawer {

  private static ad[] screenSizes;
  // Colours and stops of the radial highlight drawn over a cached shape.
  private static final int[] RADIAL_COLORS = {-16777216, -16777216, 2007673514};
  private static final float[] RADIAL_STOPS = {0.0F, 0.8F, 1.0F};

  public boolean blurPending;
  public boolean hasTransition;
  public float radialRadius;
  public boolean fadeEnabled;
  public Bitmap frameBitmap;
  public af frameClip;
  public float offsetX;
  public float offsetY;
  public boolean finished;
  public boolean autoPlay;
  private ad clipBounds;
  private int fontIndex;
  private int pageWidth;
  private int canvasWidth;
  private int canvasHeight;
  private int currentIndex;
  private int mode;
  private PageModel pageModel;
  private AnimationView animationRunner;
  private PlayerView playerView;
  private PlaybackHelper playbackHelper;
  private int currentStep;
  private com.android.a.a.e.e bitmapBufferA;
  private com.android.a.a.e.e altImage;
  private Canvas2 canvasBuffer;
  private int[] indexList;
  private Hashtable<Integer, ad> shapeBounds;
  private Hashtable<Integer, ad> boundsCache;
  private int effectCount;
  private int effectType;
  private Hashtable<Integer, Integer> frameOrder;
  private int playState;
  public boolean started;
  private int effectFlags;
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
  private boolean isAnimating;
  private boolean disposed;
  private int frameIndex;
  private boolean hidden;
  private int frameIndex2;
  private Paint debugPaint;
  private PorterDuffXfermode addBlendMode;
  private com.android.a.a.e.e backBuffer2;
  public f_2 canvas;
  public int state;
  public float scaleX2;
  public float scaleY2;
  public int targetIndex = -1;
  private double scaleX = 1.0;
  private double scaleY = 1.0;
  private int lastRenderedPage = -1;
  private int frameTotal = 18;
  private Map<Integer, com.android.a.a.e.e> bitmapCache = new Hashtable<>();
  private PGPlayActivity activity;

  /**
   * nextCount increments before returning, so its first call returns 1.
   */
  private class FrameSlot
  {
    private Item item;
    private Entry entry;
    private int count;
    private int total;

    private Item getItem() {
      return this.item;
    }

    private Entry getEntry() {
      return this.entry;
    }

    private int nextCount() {
      this.count = (1 + this.count);
      return this.count;
    }
  }

  public interface Listener {
    void onComplete();

    void onStep(int step);

    void onToggle(boolean autoPlay);
  }

  @Override
  public o renderPageCached(SolidObject frame, o g, int orderIndex, double scaleX, double scaleY) {
    // The cache is only valid at the player's own scale. At any other scale, g is returned
    // unchanged so the caller draws directly.
    if (scaleX != this.scaleX || scaleY != this.scaleY) {
      return g;
    }
    int objectId = frame.getObjectId();
    // Packs orderIndex + 10 into bits 10-19 and objectId + 10 from bit 20 up, so keys stay
    // distinct only while orderIndex + 10 is below 1024. Example: objectId 5, orderIndex 0 gives
    // (15 << 20) | (10 << 10) = 15738880.
    int offset = ((orderIndex + 10) << 10) | ((objectId + 10) << 20);
    // objectId must be present in frameOrder; unboxing a missing entry throws
    // NullPointerException.
    int order = frameOrder.get(objectId);
    ad shape = shapeBounds.get(order);
    ad phase = boundsCache.get(order);
    com.android.a.a.p pdfGraphics = (com.android.a.a.p) g;
    // On a hit, the cached image is drawn and overlaid, and null is returned. On a miss, a fresh
    // canvas is returned for the caller to draw into, and the next call with the same key hits.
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
            // Created lazily and shared with the fade branch below.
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

            } else if (pdfGraphics instanceof AndroidGraphics) {
              AndroidGraphics androidGraphics = (AndroidGraphics) pdfGraphics;
              android.graphics.Canvas canvas = androidGraphics.getAndroidCanvas();
              canvas.drawCircle(x, y, radialRadius, debugPaint);

            } else {
              // Without an Android canvas, this draws an oval with no gradient or blend mode.
              pdfGraphics.drawOval((int) x, (int) y, (int) radialRadius, (int) radialRadius);
            }
            debugPaint.setShader(null);
            debugPaint.setXfermode(null);
            // Reset so the highlight is drawn once per radius set from outside.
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

            } else if (pdfGraphics instanceof AndroidGraphics) {
              AndroidGraphics androidGraphics = (AndroidGraphics) pdfGraphics;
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
      // Sized from the boundsCache and shapeBounds entries plus a 5-pixel margin.
      com.android.a.a.e.e image = new com.android.a.a.e.e(phase.c + 5, shape.d + 5, 2);

      Canvas2 canv = Canvas2.create(animationRunner.getContext(), image.d());
      // Stored before drawing so that a later call with the same key reuses this image.
      bitmapCache.put(offset, image);
      canv.translate(-shape.a, -shape.b);

      return canv;
    }

    return null;
  }

  @Override
  public Canvas2 prepareCanvas(SolidObject frame, ImageSource imgData, Canvas2 g2, int orderIndex, float x, float y, float scale) {
    // This layout differs from renderPageCached: orderIndex + 10 sits in the low bits, not
    // shifted. Example: objectId 5, orderIndex 0 gives (15 << 20) | 10 = 15728650.
    int offset = ((frame.getObjectId() + 10) << 20) | (orderIndex + 10);
    if (bitmapCache.containsKey(offset)) {
      com.android.a.a.e.e image = bitmapCache.get(offset);

      com.android.a.a.d.a t = g2.getTransform();
      // Undoes the +5/+15 shift applied when the image was first drawn, so the image's point (5,
      // 15) lands back on (x * scale, y * scale).
      g2.translate(x * scale - 5.0F, y * scale - 15.0F);
      drawBlurredImage(g2, image);
      g2.translate(-x * scale + 5.0F, -y * scale + 15.0F);
      g2.setTransform(t);
    } else {
      com.android.a.a.e.e image = new com.android.a.a.e.e((int) (imgData.getWidth() * scale) + 30, (int) (imgData.getHeight() * scale) + 15, 2);

      Canvas2 canv = Canvas2.create(animationRunner.getContext(), image.d());
      bitmapCache.put(offset, image);
      // Content at (x * scale, y * scale) lands at (5, 15) in the image. The extra 30 width and 15
      // height leave room around it.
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
    // While running, a swipe only notifies the listener instead of navigating.
    if (isRunning()) {
      if (getListener() != null)
        getListener().onToggle(autoPlay);
      return;
    }
    boolean playNext = false;
    // Horizontal movement over 20 pixels takes precedence over vertical. Movement of 20 or less in
    // both directions is ignored.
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
    // On the last slide with no remaining effects, a tip is shown for 2000 ms and playback stays
    // put. new Handler() needs a thread with a Looper.
    if (currentIndex + 1 >= indexList.length && (effectCount <= 0 || isAtEnd())) {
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
    // While animating, the size comes from screenSizes[1], so that array needs at least two
    // entries. fontIndex and pageWidth receive width and height and serve as the fill size in
    // drawFrame.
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
    // In visual mode pageIndex is a zero-based page. Otherwise it is a position in indexList,
    // whose entries are one-based pages.
    if (visualMode)
      pageTemp = pageIndex;
    else
      pageTemp = indexList[pageIndex] - 1;
    boolean repeat = false;
    // For the page already shown, this returns early when effectType is 0 or 17 with no effects,
    // or when there is no player view. Otherwise the page is replayed.
    if(currentIndex<indexList.length && pageTemp == lastRenderedPage) {
      setFrameIndex(3);
      if(effectCount == 0
          && (effectType == 0 || effectType == 17))
        return;
      else if (playerView == null)
        return;
      else repeat = true;
    }
    if (getPlayPhase() == 1) {
      resetPlayback();
    }

    currentStep = 0;
    int pageOrder;
    if (visualMode) {
      pageOrder = pageIndex;
      // Looks up the indexList entry pageIndex + 1, falling back to the position of
      // lastRenderedPage. If neither matches, currentIndex keeps its value.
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

    PageInfo info = pageModel.getPage(pageOrder);
    // A missing page returns after currentStep and currentIndex have already changed.
    if (info == null) return;

    flushPaintQueue(false, true, false);
    loadPage(info, mode, false);
    showPage(null, bitmapBufferA, pageOrder, repeat);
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

    // hidden blocks re-entry into this method and is cleared at every exit below.
    this.hidden = true;
    if (playState == 3) {
      Canvas2 renderCanvas = canvasBuffer;

      // Effects 0 and 17 skip the transition tables and start at frame 15 of 18, so only three
      // frames pass before altImage.
      if (effectType != 0 && effectType != 17) {
        // Effect 18 only clears the canvas once and runs 18 frames.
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
            // Built once per transition. stepsBuilt is cleared in the reset at the end.
            frameTotal = 36;
            stepsBuilt = true;
            // effectTable holds three ints per effect: flags at +0, a pathTable index at +1 and a
            // clip type for buildClips at +2.
            effectBase = effectType * 3;
            // baseStep picks a second table row, whose +1 entry selects the incoming path.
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
              // Spreads two full turns (4π) over the frames. With 36 frames each step is π/9, or
              // 20 degrees.
              double unitAngle = 12.566370614359172D / frameTotal;
              for (int k = 0; k < frameTotal; k++) {
                rotationAngles2[k] = (float) ((k + 1) * unitAngle);
              }
            }
            if ((effectFlags & 4) != 0) {
              scaleFactors = new float[frameTotal];
              // Scale ramps from 1/36 at frame 0 up to 1.0 at the last frame.
              float unitScale = 1.0F / frameTotal;
              for (int k = 0; k < frameTotal; k++) {
                scaleFactors[k] = ((k + 1) * unitScale);
              }
            }
            if ((effectFlags & 256) != 0) {
              // This is set after the paths and clips were built for 36 frames, so those arrays
              // stay longer than the 3 frames played. easeValues become 1/3, 2/3 and 1.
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
              // Frame 0 is skipped. The two halves move along their own paths, each under its own
              // clip. Offsets are x,y pairs, so each array needs 2 * frameTotal entries.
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
              // No incoming offset is applied when frameIndex2 is 3.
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
                // Falls back to the last clip when fewer clips than frames were built, as for
                // effects 7 and 8, which build only two.
                if (frameIndex < clipSteps.length) {
                  stepClip = clipSteps[frameIndex];
                } else {
                  stepClip = clipSteps[(-1 + clipSteps.length)];
                }
                renderCanvas.setClip(stepClip);
                if ((effectFlags & 0x10) != 0) {
                  int pathType = TransitionTables.effectTable[(effectBase + 2)];
                  // Clip types 2-5 narrow the clip to a band one pixel wider than the shift
                  // between this clip's bounds and its neighbour's. Types 3 and 5 look one frame
                  // ahead, guarded by frameIndex < frameTotal - 2. Types 2 and 4 look one frame
                  // back, guarded by frameIndex > 0.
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
              // When bool is false, the unrotated image was already drawn, so scaling is skipped.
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
    // With frameTotal 18, calls 1-17 show the back buffer. Calls 18 and 19 show altImage and
    // return before cleanup. Call 20 falls through and resets.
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
    // Outside a transition every call reaches this reset, so frameIndex never gets past 1. The
    // per-transition arrays are dropped so the next transition rebuilds them.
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
}
