/*
 * Answers lookups keyed by a type code between 201 and 352, usually paired with a variant or part
 * code, and returns either integer settings or f_2 and z results. Most results start from one of
 * the five constant f_2 instances or from a caller's baseColor. Its three components go through
 * ColorUtils.toHsl, the third result is scaled and offset by a TINT_STEPS entry, and
 * ColorUtils.fromHsl converts back; other results copy three components with a TINT_STEPS entry as
 * a fourth constructor argument. All members are static and the only fields are final constants
 * that nothing writes, so calls need no order. Several public methods only forward to another one
 * with null bounds, a null stateBox or false flags.
 */
package emo.chart.render;

import com.android.a.a.ad;
import com.android.a.a.f_2;
import com.android.a.a.z;
import emo.gradient.GradientPaint;
import emo.gradient.TexturePaints;

public class ChartStyles {
   /**
    * These are shared instances handed out by getBlack, getSlate, getWhite, getLightGray and
    * getAccentBlue. Several lookups return them directly rather than building new objects:
    * resolveColor returns WHITE for type 251 and getPartColor returns SLATE for type 207, so the
    * same object can reach callers from many paths.
    */
   private static final f_2 BLACK = new f_2(0, 0, 0);
   private static final f_2 SLATE = new f_2(68, 84, 106);
   private static final f_2 WHITE = new f_2(255, 255, 255);
   private static final f_2 LIGHT_GRAY = new f_2(231, 230, 230);
   private static final f_2 ACCENT_BLUE = new f_2(91, 155, 213);
   // Steps of about 1/20 of 255, used as alpha values and lightness offsets.
   private static final int[] TINT_STEPS = new int[]{12, 25, 38, 51, 63, 76, 89, 102, 114, 127, 140, 153, 165, 178, 191, 204, 216, 229, 242};

   /**
    * Returns 1 for type 318 and 0 for every other code, so callers can test the result as a flag.
    */
   public static int isSpecialCode(int type) {
      switch(type) {
      case 318:
         return 1;
      default:
         return 0;
      }
   }

   /**
    * Only variant 7 makes the type group matter. With variant 7 it yields 16, 18, 20 or 15 for the
    * four listed groups and 14 for unlisted types; any other variant yields 9 whatever the type.
    * For example getOffset(212, 7) is 20, getOffset(201, 7) is 14 and getOffset(212, 3) is 9.
    */
   public static int getOffset(int type, int variant) {
      switch(type) {
      case 202:
      case 207:
      case 208:
      case 209:
      case 215:
      case 220:
      case 221:
      case 222:
      case 231:
      case 232:
      case 233:
      case 239:
      case 241:
      case 242:
      case 244:
      case 248:
      case 249:
      case 250:
      case 255:
      case 256:
      case 257:
      case 259:
      case 266:
      case 267:
      case 268:
      case 273:
      case 274:
      case 281:
      case 282:
      case 283:
      case 290:
      case 292:
      case 294:
      case 298:
      case 302:
      case 303:
      case 304:
      case 308:
      case 309:
      case 310:
      case 312:
      case 315:
      case 319:
      case 326:
      case 327:
      case 328:
      case 336:
      case 337:
      case 338:
      case 340:
      case 341:
      case 342:
      case 343:
      case 344:
      case 345:
      case 346:
      case 347:
      case 348:
      case 349:
      case 350:
      case 351:
      case 352:
         if(variant == 7) {
            return 16;
         }
         // A variant other than 7 leaves the switch here and reaches the shared tail, which
         // returns 9.
         break;
      case 203:
      case 204:
      case 205:
      case 210:
      case 211:
      case 217:
      case 218:
      case 223:
      case 224:
      case 228:
      case 237:
      case 252:
      case 253:
      case 261:
      case 263:
      case 264:
      case 270:
      case 272:
      case 277:
      case 278:
      case 279:
      case 284:
      case 287:
      case 288:
      case 291:
      case 293:
      case 299:
      case 300:
      case 305:
      case 313:
      case 314:
      case 318:
      case 323:
      case 324:
      case 334:
         if(variant == 7) {
            return 18;
         }
         break;
      case 212:
      case 225:
      case 235:
      case 243:
      case 296:
      case 306:
      case 331:
         if(variant == 7) {
            return 20;
         }
         break;
      case 214:
      case 226:
      case 229:
      case 238:
      case 247:
      case 260:
      case 275:
      case 285:
      case 295:
      case 316:
      case 330:
         if(variant == 7) {
            return 15;
         }
      }

      // Reached by unlisted types and by listed types whose variant is not 7. The last group needs
      // no break because it is the final case of the switch.
      return variant == 7?14:9;
   }

   /**
    * Returns the shared ACCENT_BLUE instance, not a copy. getPaintWithState and
    * getTintedPaintState hand it straight to callers or to TexturePaints.
    */
   private static f_2 getAccentBlue() {
      return ACCENT_BLUE;
   }

   /**
    * Same as resolveColor with useHighlight false. The highlight-only types 258, 263, 287 and 299
    * therefore yield null, types 254, 265 and 335 yield baseColor, and 260 yields ACCENT_BLUE.
    */
   public static f_2 getStyledColor(int type, f_2 baseColor) {
      return resolveColor(type, baseColor, false);
   }

   /**
    * A null baseColor short-circuits to null even for types whose result ignores it, such as 251
    * (WHITE) or 260 (ACCENT_BLUE). useHighlight only matters for types 254, 258, 260, 263, 265,
    * 287, 299 and 335. Unlisted types give null.
    */
   public static f_2 resolveColor(int type, f_2 baseColor, boolean useHighlight) {
      if(baseColor == null) {
         return null;
      } else {
         f_2 w = getWhite();
         f_2 accent = getAccentBlue();
         switch(type) {
         case 205:
         case 218:
         case 228:
         case 272:
         case 300:
         case 324:
            // Builds a new instance from WHITE's three components with TINT_STEPS[9] (127) as the
            // fourth argument, so the result is a separate object, not WHITE.
            return new f_2(w.c(), w.e(), w.f(), TINT_STEPS[9]);
         case 206:
         case 211:
         case 213:
         case 219:
         case 221:
         case 224:
         case 230:
         case 236:
         case 245:
         case 246:
         case 271:
         case 278:
         case 280:
         case 285:
         case 289:
         case 301:
         case 311:
         case 312:
         case 318:
         case 325:
         case 331:
         case 339:
            // These types return the caller's own baseColor object unchanged.
            return baseColor;
         case 251:
         case 252:
         case 256:
         case 262:
         case 267:
         case 333:
         case 337:
            return w;
         case 254:
         case 265:
         case 335:
            // For these three types a highlight request suppresses the result: true gives null and
            // false gives baseColor.
            if(useHighlight) {
               return null;
            }

            return baseColor;
         case 258:
            // Type 258 is the reverse pairing: it gives WHITE only when a highlight is requested
            // and null otherwise.
            if(useHighlight) {
               return w;
            }

            return null;
         case 260:
            if(useHighlight) {
               return null;
            }

            return accent;
         case 263:
            if(useHighlight) {
               // Darkens baseColor by scaling the third toHsl value by 0.75 and rounding, and
               // keeps the first two values. A third value of 90 becomes (int)(67.5 + 0.5) = 68.
               f_2 base = ColorUtils.toHsl(baseColor.c(), baseColor.e(), baseColor.f());
               return ColorUtils.fromHsl(base.c(), base.e(), (int)((double)base.f() * 0.75D + 0.5D));
            }

            return null;
         case 270:
         case 274:
         case 320:
            // Keeps baseColor's three components and passes TINT_STEPS[13] (178) as the fourth
            // argument. Type 319 below does the same with TINT_STEPS[5] (76).
            return new f_2(baseColor.c(), baseColor.e(), baseColor.f(), TINT_STEPS[13]);
         case 275:
            return new f_2(w.c(), w.e(), w.f(), TINT_STEPS[13]);
         case 287:
         case 299:
            if(useHighlight) {
               return baseColor;
            }

            return null;
         case 288:
         case 292:
            // Types 288 and 292 apply the same 0.75 scaling as the 263 highlight branch, but
            // whatever useHighlight is. Type 291 below uses 0.5, so a third value of 90 becomes
            // 45.
            f_2 darkBase = ColorUtils.toHsl(baseColor.c(), baseColor.e(), baseColor.f());
            return ColorUtils.fromHsl(darkBase.c(), darkBase.e(), (int)((double)darkBase.f() * 0.75D + 0.5D));
         case 291:
            f_2 darkBase2 = ColorUtils.toHsl(baseColor.c(), baseColor.e(), baseColor.f());
            return ColorUtils.fromHsl(darkBase2.c(), darkBase2.e(), (int)((double)darkBase2.f() * 0.5D + 0.5D));
         case 319:
            return new f_2(baseColor.c(), baseColor.e(), baseColor.f(), TINT_STEPS[5]);
         default:
            return null;
         }
      }
   }

   /**
    * Tests only the variant codes 41 to 44. Results are built from BLACK, SLATE, WHITE or
    * ACCENT_BLUE, and some type and variant pairs return a GradientPaint that gets bounds exactly
    * as passed. Every branch that breaks out of the switch, and every unlisted type, ends at the
    * final return with the 0.35 blend of BLACK.
    */
   public static z getPaint(int type, int variant, ad bounds) {
      f_2 k = getBlack();
      f_2 s = getSlate();
      f_2 w = getWhite();
      f_2 _accent = getAccentBlue();
      // All three conversions run on every call, even when the chosen branch uses none of them.
      // dimS here holds the toHsl form of SLATE, while getPaintWithState uses the same name for
      // WHITE.
      f_2 dk = ColorUtils.toHsl(k.c(), k.e(), k.f());
      f_2 dimS = ColorUtils.toHsl(s.c(), s.e(), s.f());
      f_2 lightW = ColorUtils.toHsl(w.c(), w.e(), w.f());
      switch(type) {
      case 201:
      case 227:
      case 322:
      case 332:
      case 340:
      case 341:
      case 342:
      case 343:
      case 344:
      case 345:
      case 346:
      case 347:
      case 348:
      case 349:
      case 350:
      case 351:
      case 352:
         if(variant == 41) {
            // This is the blend pattern used throughout the class. With third value L, (int)(L *
            // 0.75 + 0.5) + TINT_STEPS[4] is roughly L + 0.25 × (255 − L), since 63 is about 0.25
            // × 255. L = 0 gives 63, L = 200 gives 150 + 63 = 213, and L = 255 gives 254, so
            // inputs up to 255 stay at or below 255. The other pairs used, such as 0.5 with 127,
            // 0.35 with 165 and 0.15 with 216, have the same shape.
            return ColorUtils.fromHsl(dk.c(), dk.e(), (int)((double)dk.f() * 0.75D + 0.5D) + TINT_STEPS[4]);
         }
         // Variants other than 41 leave the switch here and take the 0.35 blend at the end.
         break;
      case 202:
      case 206:
      case 210:
      case 216:
      case 219:
      case 223:
      case 239:
      case 240:
      case 251:
      case 254:
      case 258:
      case 259:
      case 261:
      case 262:
      case 265:
      case 269:
      case 276:
      case 278:
      case 280:
      case 286:
      case 289:
      case 293:
      case 297:
      case 298:
      case 301:
      case 305:
      case 307:
      case 310:
      case 311:
      case 313:
      case 317:
      case 318:
      case 327:
      case 333:
      case 335:
         if(variant == 41) {
            return ColorUtils.fromHsl(dk.c(), dk.e(), (int)((double)dk.f() * 0.5D + 0.5D) + TINT_STEPS[9]);
         }
         break;
      case 204:
         // Type 204 returns the 0.5 blend for every variant, unlike its neighbours, which test the
         // variant first.
         return ColorUtils.fromHsl(dk.c(), dk.e(), (int)((double)dk.f() * 0.5D + 0.5D) + TINT_STEPS[9]);
      case 205:
      case 218:
      case 228:
      case 253:
      case 264:
      case 272:
      case 279:
      case 288:
      case 300:
      case 314:
      case 334:
         if(variant == 42 || variant == 43) {
            return ColorUtils.fromHsl(dk.c(), dk.e(), (int)((double)dk.f() * 0.5D + 0.5D) + TINT_STEPS[9]);
         }
         break;
      case 207:
      case 220:
      case 231:
      case 242:
      case 255:
      case 266:
      case 281:
      case 290:
      case 302:
      case 308:
      case 336:
         // Two SLATE blends cover these types. Variants 41, 43 and 44 get 0.6 with 102, and every
         // other variant gets 0.35 with 165, which sits nearer 255. No variant of these types
         // reaches the final fallback.
         if(variant == 41 || variant == 43 || variant == 44) {
            return ColorUtils.fromHsl(dimS.c(), dimS.e(), (int)((double)dimS.f() * 0.6D + 0.5D) + TINT_STEPS[7]);
         }

         return ColorUtils.fromHsl(dimS.c(), dimS.e(), (int)((double)dimS.f() * 0.35D + 0.5D) + TINT_STEPS[12]);
      case 209:
      case 222:
      case 233:
      case 248:
      case 257:
      case 268:
      case 283:
      case 294:
      case 304:
      case 309:
      case 315:
      case 321:
      case 338:
         // Scales WHITE's third value by 0.95 with no offset, so it moves toward 0 rather than
         // 255. The result is then rebuilt with TINT_STEPS[10] (140) as the fourth argument, and
         // the variant is not consulted.
         f_2 whiteLight = ColorUtils.fromHsl(lightW.c(), lightW.e(), (int)((double)lightW.f() * 0.95D + 0.5D));
         return new f_2(whiteLight.c(), whiteLight.e(), whiteLight.f(), TINT_STEPS[10]);
      case 212:
      case 225:
      case 235:
      case 243:
      case 296:
      case 306:
         if(variant == 41 || variant == 44) {
            return ColorUtils.fromHsl(dk.c(), dk.e(), (int)((double)dk.f() * 0.5D + 0.5D) + TINT_STEPS[9]);
         }
         break;
      case 213:
      case 236:
      case 245:
      case 271:
      case 291:
      case 320:
      case 339:
         // Halves WHITE's third value with rounding and adds no offset; the variant is ignored
         // here.
         return ColorUtils.fromHsl(lightW.c(), lightW.e(), (int)((double)lightW.f() * 0.5D + 0.5D));
      case 214:
      case 226:
      case 260:
      case 295:
      case 316:
         // ACCENT_BLUE goes through toHsl and the 0.6 blend with TINT_STEPS[7] (102). Every
         // variant gets the same result.
         f_2 da = ColorUtils.toHsl(_accent.c(), _accent.e(), _accent.f());
         return ColorUtils.fromHsl(da.c(), da.e(), (int)((double)da.f() * 0.6D + 0.5D) + TINT_STEPS[7]);
      case 229:
      case 238:
         f_2 daf;
         // Variant 44 gets a two-entry GradientPaint from WHITE to a copy of WHITE whose fourth
         // argument is 0, using bounds as given. Other variants fall to the ACCENT_BLUE 0.6 blend,
         // and daf is reused to hold that toHsl result.
         if(variant == 44) {
            daf = new f_2(w.c(), w.e(), w.f(), 0);
            return new GradientPaint(0, bounds, new float[]{0.0F, 1.0F}, new f_2[]{w, daf}, new int[]{0, 0}, false, false, 90, 0);
         }

         daf = ColorUtils.toHsl(_accent.c(), _accent.e(), _accent.f());
         return ColorUtils.fromHsl(daf.c(), daf.e(), (int)((double)daf.f() * 0.6D + 0.5D) + TINT_STEPS[7]);
      case 230:
         if(variant == 44) {
            // Variant 44 takes the 0.35 blend of BLACK and rebuilds it with fourth argument
            // TINT_STEPS[6] (89). Other variants break to the same 0.35 blend without that fourth
            // argument.
            f_2 fadedDark = ColorUtils.fromHsl(dk.c(), dk.e(), (int)((double)dk.f() * 0.35D + 0.5D) + TINT_STEPS[12]);
            return new f_2(fadedDark.c(), fadedDark.e(), fadedDark.f(), TINT_STEPS[6]);
         }
         break;
      case 247:
      case 275:
         f_2 fadeW;
         if(variant == 44) {
            fadeW = new f_2(w.c(), w.e(), w.f(), TINT_STEPS[11]);
            // Three fractions (0, 0.8 and 1) are paired with three entries: WHITE with fourth
            // argument 153, then ACCENT_BLUE twice. Other variants get the ACCENT_BLUE 0.6 blend,
            // computed in fadeW.
            return new GradientPaint(0, bounds, new float[]{0.0F, 0.8F, 1.0F}, new f_2[]{fadeW, _accent, _accent}, new int[]{0, 0, 0}, false, false, 90, 0);
         }

         fadeW = ColorUtils.toHsl(_accent.c(), _accent.e(), _accent.f());
         return ColorUtils.fromHsl(fadeW.c(), fadeW.e(), (int)((double)fadeW.f() * 0.6D + 0.5D) + TINT_STEPS[7]);
      case 274:
         // Type 274 reacts only to variant 43, giving the 0.15 blend with 216. That is 216 for L =
         // 0 and 15 + 216 = 231 for L = 100.
         if(variant == 43) {
            return ColorUtils.fromHsl(dk.c(), dk.e(), (int)((double)dk.f() * 0.15D + 0.5D) + TINT_STEPS[16]);
         }
         break;
      case 277:
         if(variant == 44) {
            return new f_2(w.c(), w.e(), w.f(), TINT_STEPS[7]);
         }

         return ColorUtils.fromHsl(lightW.c(), lightW.e(), (int)((double)lightW.f() * 0.5D + 0.5D));
      case 285:
         if(variant == 44) {
            f_2 fadeW2 = new f_2(w.c(), w.e(), w.f(), 0);
            // Unlike 247 and 275, the white-to-transparent change here happens at fraction 0.5,
            // and the last two entries share the same transparent copy.
            return new GradientPaint(0, bounds, new float[]{0.0F, 0.5F, 1.0F}, new f_2[]{w, fadeW2, fadeW2}, new int[]{0, 0, 0}, false, false, 90, 0);
         }

         f_2 fda = ColorUtils.toHsl(_accent.c(), _accent.e(), _accent.f());
         return ColorUtils.fromHsl(fda.c(), fda.e(), (int)((double)fda.f() * 0.6D + 0.5D) + TINT_STEPS[7]);
      case 323:
      case 329:
         if(variant == 41) {
            // Types 323 and 329 share the 0.65 blend with 89 for variant 41 and otherwise end at
            // the 0.35 fallback.
            return ColorUtils.fromHsl(dk.c(), dk.e(), (int)((double)dk.f() * 0.65D + 0.5D) + TINT_STEPS[6]);
         }
         break;
      case 324:
         if(variant == 41) {
            return ColorUtils.fromHsl(dk.c(), dk.e(), (int)((double)dk.f() * 0.65D + 0.5D) + TINT_STEPS[6]);
         }

         // Type 324 combines two rules. Variant 41 gets the 0.65 blend, variants 42 and 43 get the
         // 0.5 blend, and 44 or any other variant breaks to the fallback.
         if(variant == 42 || variant == 43) {
            return ColorUtils.fromHsl(dk.c(), dk.e(), (int)((double)dk.f() * 0.5D + 0.5D) + TINT_STEPS[9]);
         }
         break;
      case 325:
         if(variant == 41 || variant == 44) {
            return ColorUtils.fromHsl(dk.c(), dk.e(), (int)((double)dk.f() * 0.75D + 0.5D) + TINT_STEPS[4]);
         }
         break;
      case 326:
         if(variant == 41 || variant == 44) {
            return ColorUtils.fromHsl(dk.c(), dk.e(), (int)((double)dk.f() * 0.75D + 0.5D) + TINT_STEPS[4]);
         }

         // For type 326, variants 41 and 44 give the BLACK 0.75 blend, variant 43 the SLATE 0.6
         // blend, and every other variant the SLATE 0.35 blend. This type never reaches the final
         // return.
         if(variant == 43) {
            return ColorUtils.fromHsl(dimS.c(), dimS.e(), (int)((double)dimS.f() * 0.6D + 0.5D) + TINT_STEPS[7]);
         }

         return ColorUtils.fromHsl(dimS.c(), dimS.e(), (int)((double)dimS.f() * 0.35D + 0.5D) + TINT_STEPS[12]);
      case 328:
         // The test is inverted: variants 41 and 44 get plain WHITE, and every other variant gets
         // WHITE scaled by 0.95 with fourth argument 140.
         if(variant != 41 && variant != 44) {
            f_2 dflt = ColorUtils.fromHsl(lightW.c(), lightW.e(), (int)((double)lightW.f() * 0.95D + 0.5D));
            return new f_2(dflt.c(), dflt.e(), dflt.f(), TINT_STEPS[10]);
         }

         return w;
      case 330:
         // Type 330 mirrors 328. Variants 42, 43 and 44 get the ACCENT_BLUE 0.6 blend, while 41 or
         // any other variant gets plain WHITE.
         if(variant == 42 || variant == 43 || variant == 44) {
            f_2 accentHsl = ColorUtils.toHsl(_accent.c(), _accent.e(), _accent.f());
            return ColorUtils.fromHsl(accentHsl.c(), accentHsl.e(), (int)((double)accentHsl.f() * 0.6D + 0.5D) + TINT_STEPS[7]);
         }

         return w;
      case 331:
         if(variant == 41) {
            return ColorUtils.fromHsl(dk.c(), dk.e(), (int)((double)dk.f() * 0.65D + 0.5D) + TINT_STEPS[6]);
         }

         // For type 331, variant 41 gives the 0.65 blend and variant 44 the 0.5 blend; the rest
         // fall through the end of the switch to the fallback.
         if(variant == 44) {
            return ColorUtils.fromHsl(dk.c(), dk.e(), (int)((double)dk.f() * 0.5D + 0.5D) + TINT_STEPS[9]);
         }
      }

      // This is the shared fallback: the 0.35 blend of BLACK with TINT_STEPS[12] (165), roughly L
      // + 0.65 × (255 − L). L = 0 gives 165 and L = 100 gives 35 + 165 = 200.
      return ColorUtils.fromHsl(dk.c(), dk.e(), (int)((double)dk.f() * 0.35D + 0.5D) + TINT_STEPS[12]);
   }

   // When given, stateBox receives the texture kind and its two colours.
   public static z getPaintWithState(int type, int variant, ad bounds, Object[] stateBox) {
      // Tests variant codes 0, 1, 2, 37, 38 and 39, and unlike getPaint it returns null for
      // unmatched pairs. Texture branches write into stateBox only when it is non-null with at
      // least three slots; shorter arrays are ignored without error. Entries are not cleared on
      // other returns, so earlier contents stay.
      f_2 k = getBlack();
      f_2 w = getWhite();
      f_2 lg = getLightGray();
      f_2 _accent = getAccentBlue();
      f_2 dk = ColorUtils.toHsl(k.c(), k.e(), k.f());
      // In this method dimS is the toHsl form of WHITE and dimG that of LIGHT_GRAY. The 0.75, 0.9
      // and 0.95 scalings below therefore move WHITE's third value toward 0.
      f_2 dimS = ColorUtils.toHsl(w.c(), w.e(), w.f());
      f_2 dimG = ColorUtils.toHsl(lg.c(), lg.e(), lg.f());
      switch(type) {
      case 201:
      case 202:
      case 203:
      case 206:
      case 207:
      case 210:
      case 211:
      case 212:
      case 215:
      case 216:
      case 217:
      case 219:
      case 220:
      case 223:
      case 224:
      case 225:
      case 227:
      case 231:
      case 234:
      case 235:
      case 237:
      case 239:
      case 240:
      case 241:
      case 242:
      case 243:
      case 249:
      case 251:
      case 252:
      case 254:
      case 255:
      case 258:
      case 259:
      case 262:
      case 263:
      case 265:
      case 266:
      case 269:
      case 270:
      case 274:
      case 276:
      case 278:
      case 280:
      case 281:
      case 284:
      case 286:
      case 289:
      case 290:
      case 293:
      case 296:
      case 297:
      case 298:
      case 299:
      case 301:
      case 302:
      case 305:
      case 306:
      case 307:
      case 308:
      case 310:
      case 311:
      case 312:
      case 317:
      case 318:
      case 322:
      case 323:
      case 325:
      case 326:
      case 329:
      case 331:
      case 332:
      case 333:
      case 335:
      case 336:
      case 340:
      case 341:
      case 342:
      case 343:
      case 344:
      case 345:
      case 346:
      case 347:
      case 348:
      case 349:
      case 350:
      case 351:
      case 352:
         // Variant 0 returns the shared WHITE itself for this long group; other variants break to
         // null.
         if(variant == 0) {
            return w;
         }
         break;
      case 204:
         if(variant == 0) {
            f_2 dimSolid = ColorUtils.fromHsl(dimS.c(), dimS.e(), (int)((double)dimS.f() * 0.85D + 0.5D));
            // Builds a three-entry GradientPaint with WHITE at 0 and 1 and WHITE scaled by 0.85 at
            // 0.8. Its first, eighth and last arguments are 0, 90 and 5, unlike the 1, 0 and 6
            // used by the stretched gradients below.
            return new GradientPaint(0, bounds, new float[]{0.0F, 0.8F, 1.0F}, new f_2[]{w, dimSolid, w}, new int[]{0, 0, 0}, false, false, 90, 5);
         }
         break;
      case 205:
      case 218:
      case 228:
      case 253:
      case 264:
      case 272:
      case 279:
      case 300:
      case 324:
      case 334:
         if(variant == 0) {
            f_2 dimSolid2 = ColorUtils.fromHsl(dimS.c(), dimS.e(), (int)((double)dimS.f() * 0.75D + 0.5D));
            // When bounds is given, a new ad is built and bounds itself is left alone. The second
            // field drops by 0.8 of the fourth and the fourth becomes 1.8 times itself, each
            // truncated, while the first and third are copied. With b = 100 and d = 50 the copy
            // has b = 60 and d = 90. A null bounds stays null and is passed on.
            ad syntheticBounds = null;
            if(bounds != null) {
               syntheticBounds = new ad(bounds.a, bounds.b - (int)((double)bounds.d * 0.8D), bounds.c, (int)((double)bounds.d * 1.8D));
            }

            return new GradientPaint(1, syntheticBounds, new float[]{0.0F, 0.3F, 1.0F}, new f_2[]{w, w, dimSolid2}, new int[]{0, 0, 0}, false, false, 0, 6);
         }

         if(variant == 2) {
            f_2 dimLight = ColorUtils.fromHsl(dimS.c(), dimS.e(), (int)((double)dimS.f() * 0.95D + 0.5D));
            // Variant 2 returns WHITE scaled by 0.95 with fourth argument 102 instead of a
            // gradient.
            return new f_2(dimLight.c(), dimLight.e(), dimLight.f(), TINT_STEPS[7]);
         }
         break;
      case 208:
      case 221:
      case 232:
      case 250:
      case 273:
      case 303:
      case 327:
         if(variant == 0) {
            return w;
         }

         if(variant == 1) {
            // Slot 0 gets Integer 2, the code stored alongside TexturePaints.thinSlash here and in
            // types 282 and 330. Slots 1 and 2 get the same two values passed to thinSlash, in the
            // same order.
            if(stateBox != null && stateBox.length > 2) {
               stateBox[0] = Integer.valueOf(2);
               stateBox[1] = ColorUtils.fromHsl(dk.c(), dk.e(), (int)((double)dk.f() * 0.15D + 0.5D) + TINT_STEPS[16]);
               stateBox[2] = w;
            }

            // The BLACK 0.15 blend is recomputed here rather than read back from stateBox. This
            // expression must match the one stored above for stateBox to describe the texture
            // actually returned.
            return TexturePaints.thinSlash(ColorUtils.fromHsl(dk.c(), dk.e(), (int)((double)dk.f() * 0.15D + 0.5D) + TINT_STEPS[16]), w);
         }
         break;
      case 209:
      case 222:
      case 233:
      case 248:
      case 257:
      case 268:
      case 283:
      case 294:
      case 304:
      case 309:
      case 315:
      case 321:
      case 328:
      case 338:
         if(variant == 0) {
            // Two BLACK blends, 0.65 with 89 and 0.85 with 38, form a two-entry gradient over
            // bounds as given. With L = 0 the two third values are 89 and 38.
            f_2 darkTop = ColorUtils.fromHsl(dk.c(), dk.e(), (int)((double)dk.f() * 0.65D + 0.5D) + TINT_STEPS[6]);
            f_2 darkBot = ColorUtils.fromHsl(dk.c(), dk.e(), (int)((double)dk.f() * 0.85D + 0.5D) + TINT_STEPS[2]);
            return new GradientPaint(1, bounds, new float[]{0.0F, 1.0F}, new f_2[]{darkTop, darkBot}, new int[]{0, 0}, false, false, 0, 6);
         }
         break;
      case 213:
      case 236:
      case 245:
      case 271:
      case 277:
      case 320:
      case 339:
         if(variant == 0) {
            // Variant 0 gives the BLACK 0.75 blend with 63; other variants break to null.
            return ColorUtils.fromHsl(dk.c(), dk.e(), (int)((double)dk.f() * 0.75D + 0.5D) + TINT_STEPS[4]);
         }
         break;
      case 214:
      case 226:
      case 229:
      case 238:
      case 247:
      case 260:
      case 275:
      case 285:
      case 330:
         if(variant == 0) {
            // Variant 0 returns the shared ACCENT_BLUE instance; other variants break to null.
            return _accent;
         }
         break;
      case 230:
      case 246:
         if(variant == 0) {
            return w;
         }

         if(variant == 1) {
            f_2 sga = ColorUtils.fromHsl(dimS.c(), dimS.e(), (int)((double)dimS.f() * 0.95D + 0.5D));
            // Variant 1 builds a gradient from WHITE to WHITE scaled by 0.95 across bounds.
            // Variants other than 0 and 1 break to null.
            return new GradientPaint(0, bounds, new float[]{0.0F, 1.0F}, new f_2[]{w, sga}, new int[]{0, 0}, false, false, 90, 0);
         }
         break;
      case 244:
      case 319:
         if(variant == 0) {
            f_2 fadedS = ColorUtils.fromHsl(dimS.c(), dimS.e(), (int)((double)dimS.f() * 0.95D + 0.5D));
            return new GradientPaint(1, bounds, new float[]{0.0F, 0.4F, 1.0F}, new f_2[]{w, w, fadedS}, new int[]{0, 0, 0}, false, false, 0, 6);
         }
         break;
      case 256:
      case 267:
      case 337:
         if(variant == 0) {
            if(stateBox != null && stateBox.length > 2) {
               // Code 18 is stored for crossSlashes. WHITE goes in slot 1 and the 0.1 blend of
               // BLACK (offset 229) in slot 2, matching the argument order of the call below.
               stateBox[0] = Integer.valueOf(18);
               stateBox[1] = w;
               stateBox[2] = ColorUtils.fromHsl(dk.c(), dk.e(), (int)((double)dk.f() * 0.1D + 0.5D) + TINT_STEPS[17]);
            }

            return TexturePaints.crossSlashes(w, ColorUtils.fromHsl(dk.c(), dk.e(), (int)((double)dk.f() * 0.1D + 0.5D) + TINT_STEPS[17]));
         }

         if(variant == 2) {
            return new f_2(w.c(), w.e(), w.f(), TINT_STEPS[9]);
         }
         break;
      case 261:
         if(variant == 0) {
            if(stateBox != null && stateBox.length > 2) {
               stateBox[0] = Integer.valueOf(18);
               // Type 261 also uses code 18, but with the order reversed: WHITE scaled by 0.95
               // first and WHITE second.
               stateBox[1] = ColorUtils.fromHsl(dimS.c(), dimS.e(), (int)((double)dimS.f() * 0.95D + 0.5D));
               stateBox[2] = w;
            }

            return TexturePaints.crossSlashes(ColorUtils.fromHsl(dimS.c(), dimS.e(), (int)((double)dimS.f() * 0.95D + 0.5D)), w);
         }

         if(variant == 2) {
            // Variant 2 returns a WHITE copy with fourth argument TINT_STEPS[15] (204), against
            // 127 for types 256, 267 and 337.
            return new f_2(w.c(), w.e(), w.f(), TINT_STEPS[15]);
         }
         break;
      case 282:
         if(variant == 0) {
            return w;
         }

         // Variants 1 and 38 take the else branch, which is thinSlash over WHITE. Variants 37 and
         // 39 pair the same dark blend with WHITE scaled by 0.75 or 0.6. Any other variant besides
         // 0 breaks out and gets null.
         if(variant != 1 && variant != 38) {
            if(variant == 37) {
               if(stateBox != null && stateBox.length > 2) {
                  stateBox[0] = Integer.valueOf(2);
                  stateBox[1] = ColorUtils.fromHsl(dk.c(), dk.e(), (int)((double)dk.f() * 0.15D + 0.5D) + TINT_STEPS[16]);
                  stateBox[2] = ColorUtils.fromHsl(dimS.c(), dimS.e(), (int)((double)dimS.f() * 0.75D + 0.5D));
               }

               return TexturePaints.thinSlash(ColorUtils.fromHsl(dk.c(), dk.e(), (int)((double)dk.f() * 0.15D + 0.5D) + TINT_STEPS[16]), ColorUtils.fromHsl(dimS.c(), dimS.e(), (int)((double)dimS.f() * 0.75D + 0.5D)));
            }

            if(variant == 39) {
               if(stateBox != null && stateBox.length > 2) {
                  stateBox[0] = Integer.valueOf(2);
                  stateBox[1] = ColorUtils.fromHsl(dk.c(), dk.e(), (int)((double)dk.f() * 0.15D + 0.5D) + TINT_STEPS[16]);
                  stateBox[2] = ColorUtils.fromHsl(dimS.c(), dimS.e(), (int)((double)dimS.f() * 0.6D + 0.5D));
               }

               return TexturePaints.thinSlash(ColorUtils.fromHsl(dk.c(), dk.e(), (int)((double)dk.f() * 0.15D + 0.5D) + TINT_STEPS[16]), ColorUtils.fromHsl(dimS.c(), dimS.e(), (int)((double)dimS.f() * 0.6D + 0.5D)));
            }
         } else {
            if(stateBox != null && stateBox.length > 2) {
               stateBox[0] = Integer.valueOf(2);
               stateBox[1] = ColorUtils.fromHsl(dk.c(), dk.e(), (int)((double)dk.f() * 0.15D + 0.5D) + TINT_STEPS[16]);
               stateBox[2] = w;
            }

            return TexturePaints.thinSlash(ColorUtils.fromHsl(dk.c(), dk.e(), (int)((double)dk.f() * 0.15D + 0.5D) + TINT_STEPS[16]), w);
         }
         break;
      case 287:
         if(variant == 0) {
            return w;
         }

         if(variant == 37) {
            // Variant 37 returns WHITE scaled by 0.75 without an offset; the same value recurs for
            // types 288, 313 and 314.
            return ColorUtils.fromHsl(dimS.c(), dimS.e(), (int)((double)dimS.f() * 0.75D + 0.5D));
         }
         break;
      case 288:
         if(variant == 0) {
            f_2 lgTop = ColorUtils.fromHsl(dimS.c(), dimS.e(), (int)((double)dimS.f() * 0.75D + 0.5D));
            ad lgBounds = null;
            // Uses the same stretched-bounds rule as the 205 group: the copy is built separately
            // from bounds, and a null bounds stays null.
            if(bounds != null) {
               lgBounds = new ad(bounds.a, bounds.b - (int)((double)bounds.d * 0.8D), bounds.c, (int)((double)bounds.d * 1.8D));
            }

            return new GradientPaint(1, lgBounds, new float[]{0.0F, 0.3F, 1.0F}, new f_2[]{w, w, lgTop}, new int[]{0, 0, 0}, false, false, 0, 6);
         }

         if(variant == 2) {
            // whiteBase recomputes the toHsl form of WHITE that dimS already holds, so this branch
            // returns the same value as the 205 group's variant 2.
            f_2 whiteBase = ColorUtils.toHsl(w.c(), w.e(), w.f());
            f_2 decayLight = ColorUtils.fromHsl(whiteBase.c(), whiteBase.e(), (int)((double)whiteBase.f() * 0.95D + 0.5D));
            return new f_2(decayLight.c(), decayLight.e(), decayLight.f(), TINT_STEPS[7]);
         }

         if(variant == 37) {
            return ColorUtils.fromHsl(dimS.c(), dimS.e(), (int)((double)dimS.f() * 0.75D + 0.5D));
         }
         break;
      case 291:
         if(variant == 0) {
            return ColorUtils.fromHsl(dk.c(), dk.e(), (int)((double)dk.f() * 0.75D + 0.5D) + TINT_STEPS[4]);
         }

         if(variant == 37) {
            f_2 grayDecay = ColorUtils.fromHsl(dimG.c(), dimG.e(), (int)((double)dimG.f() * 0.75D + 0.5D));
            // Variant 37 scales LIGHT_GRAY's third value by 0.75 and passes TINT_STEPS[3] (51) as
            // the fourth argument. dimG is used only in this branch.
            return new f_2(grayDecay.c(), grayDecay.e(), grayDecay.f(), TINT_STEPS[3]);
         }
         break;
      case 292:
         if(variant == 0) {
            return w;
         }

         if(variant == 37) {
            return ColorUtils.fromHsl(dimS.c(), dimS.e(), (int)((double)dimS.f() * 0.9D + 0.5D));
         }
         break;
      case 295:
         if(variant == 0) {
            return _accent;
         }

         if(variant == 37) {
            f_2 accentLight = ColorUtils.toHsl(_accent.c(), _accent.e(), _accent.f());
            accentLight = ColorUtils.fromHsl(accentLight.c(), accentLight.e(), (int)((double)accentLight.f() * 0.75D + 0.5D));
            // accentLight is reassigned from the toHsl form of ACCENT_BLUE to the fromHsl result
            // scaled by 0.75, then rebuilt with fourth argument 76.
            return new f_2(accentLight.c(), accentLight.e(), accentLight.f(), TINT_STEPS[5]);
         }
         break;
      case 313:
         if(variant == 0) {
            return w;
         }

         if(variant == 37) {
            return ColorUtils.fromHsl(dimS.c(), dimS.e(), (int)((double)dimS.f() * 0.75D + 0.5D));
         }
         break;
      case 314:
         if(variant == 0) {
            f_2 dimSolid3 = ColorUtils.fromHsl(dimS.c(), dimS.e(), (int)((double)dimS.f() * 0.75D + 0.5D));
            ad lgBounds3 = null;
            if(bounds != null) {
               lgBounds3 = new ad(bounds.a, bounds.b - (int)((double)bounds.d * 0.8D), bounds.c, (int)((double)bounds.d * 1.8D));
            }

            return new GradientPaint(1, lgBounds3, new float[]{0.0F, 0.3F, 1.0F}, new f_2[]{w, w, dimSolid3}, new int[]{0, 0, 0}, false, false, 0, 6);
         }

         if(variant == 2) {
            f_2 dimLight3 = ColorUtils.fromHsl(dimS.c(), dimS.e(), (int)((double)dimS.f() * 0.95D + 0.5D));
            return new f_2(dimLight3.c(), dimLight3.e(), dimLight3.f(), TINT_STEPS[7]);
         }

         if(variant == 37) {
            return ColorUtils.fromHsl(dimS.c(), dimS.e(), (int)((double)dimS.f() * 0.75D + 0.5D));
         }
         break;
      case 316:
         if(variant == 0) {
            return _accent;
         }

         if(variant == 37) {
            // Variant 37 keeps ACCENT_BLUE's components and passes fourth argument 51, with no
            // toHsl step.
            return new f_2(_accent.c(), _accent.e(), _accent.f(), TINT_STEPS[3]);
         }
      }

      // Reached by every unlisted type and by listed types whose variant has no branch.
      return null;
   }

   /**
    * Shorthand for getShapePaintOpts with alternate false, which in turn calls getShapePaintFull
    * with no stateBox.
    */
   public static z getShapePaint(int type, f_2 baseColor, ad bounds, boolean enabled) {
      return getShapePaintOpts(type, baseColor, bounds, enabled, false);
   }

   /**
    * Passes a null stateBox, so texture results come back without a record of their code or their
    * two values.
    */
   public static z getShapePaintOpts(int type, f_2 baseColor, ad bounds, boolean enabled, boolean alternate) {
      return getShapePaintFull(type, baseColor, bounds, enabled, alternate, (Object[])null);
   }

   /**
    * Derives the result from the caller's baseColor, with WHITE as the only fixed input. enabled
    * only changes types 260, 263, 287, 299 and 330. alternate only swaps the 90 passed to the
    * 207-group and 210-group gradients for 180. A null baseColor gives null before the switch, and
    * unlisted types return baseColor itself.
    */
   public static z getShapePaintFull(int type, f_2 baseColor, ad bounds, boolean enabled, boolean alternate, Object[] stateBox) {
      if(baseColor == null) {
         return null;
      } else {
         f_2 w = getWhite();
         // dk here is the toHsl form of baseColor, so every blend below is relative to the
         // caller's value, not BLACK.
         f_2 dk = ColorUtils.toHsl(baseColor.c(), baseColor.e(), baseColor.f());
         switch(type) {
         case 203:
         case 323:
            if(stateBox != null && stateBox.length > 2) {
               // Code 27 goes with doubleHorizontalLines. Slot 2 holds the 0.2 blend with
               // TINT_STEPS[14] (191), the same expression passed as the second argument below.
               stateBox[0] = Integer.valueOf(27);
               stateBox[1] = baseColor;
               stateBox[2] = ColorUtils.fromHsl(dk.c(), dk.e(), (int)((double)dk.f() * 0.2D + 0.5D) + TINT_STEPS[14]);
            }

            return TexturePaints.doubleHorizontalLines(baseColor, ColorUtils.fromHsl(dk.c(), dk.e(), (int)((double)dk.f() * 0.2D + 0.5D) + TINT_STEPS[14]));
         case 205:
         case 218:
         case 228:
         case 272:
         case 279:
         case 288:
         case 291:
         case 300:
         case 324:
            // These types keep baseColor's components with fourth argument 216, the same value
            // adjustColor gives most of them.
            return new f_2(baseColor.c(), baseColor.e(), baseColor.f(), TINT_STEPS[16]);
         case 206:
         case 219:
         case 230:
         case 246:
         case 254:
         case 265:
         case 280:
         case 289:
         case 301:
         case 311:
         case 325:
         case 335:
            // The first and second entries are the 0.5 and 0.7 blends of baseColor, with offsets
            // 127 and 76. With L = 100 they are 50 + 127 = 177 and 70 + 76 = 146. Every gradient
            // in this method passes -1 as its last argument.
            f_2 lgTop = ColorUtils.fromHsl(dk.c(), dk.e(), (int)((double)dk.f() * 0.5D + 0.5D) + TINT_STEPS[9]);
            f_2 lgBot = ColorUtils.fromHsl(dk.c(), dk.e(), (int)((double)dk.f() * 0.7D + 0.5D) + TINT_STEPS[5]);
            return new GradientPaint(0, bounds, new float[]{0.0F, 1.0F}, new f_2[]{lgTop, lgBot}, new int[]{0, 0}, false, false, 90, -1);
         case 207:
         case 209:
         case 220:
         case 222:
         case 231:
         case 233:
         case 242:
         case 248:
         case 255:
         case 257:
         case 266:
         case 268:
         case 281:
         case 283:
         case 290:
         case 294:
         case 302:
         case 304:
         case 308:
         case 309:
         case 315:
         case 321:
         case 326:
         case 328:
         case 336:
         case 338:
         case 340:
         case 341:
         case 342:
         case 343:
         case 344:
         case 345:
         case 346:
         case 347:
         case 348:
         case 349:
         case 350:
         case 351:
         case 352:
            // For both entries the second toHsl value is raised by 10% and truncated, so 45
            // becomes 49. grLight uses the 0.85 blend with 38, and grDark rounds L and subtracts
            // TINT_STEPS[0] (12). L = 100 gives 123 and 88; L below 12 gives a negative value that
            // is passed to fromHsl as is.
            f_2 grLight = ColorUtils.fromHsl(dk.c(), (int)((double)dk.e() * 1.1D), (int)((double)dk.f() * 0.85D + 0.5D) + TINT_STEPS[2]);
            f_2 grDark = ColorUtils.fromHsl(dk.c(), (int)((double)dk.e() * 1.1D), (int)((double)dk.f() + 0.5D) - TINT_STEPS[0]);
            return new GradientPaint(0, bounds, new float[]{0.0F, 1.0F}, new f_2[]{grLight, grDark}, new int[]{0, 0}, false, false, alternate?180:90, -1);
         case 210:
         case 223:
         case 293:
            // Fractions start at 0.25 rather than 0. daBot is a plain 0.75 scaling with no offset,
            // and daDeep copies daMid with fourth argument TINT_STEPS[2] (38).
            f_2 daBot = ColorUtils.fromHsl(dk.c(), dk.e(), (int)((double)dk.f() * 0.75D + 0.5D));
            f_2 daLight = ColorUtils.fromHsl(dk.c(), dk.e(), (int)((double)dk.f() * 0.6D + 0.5D) + TINT_STEPS[7]);
            f_2 daMid = ColorUtils.fromHsl(dk.c(), dk.e(), (int)((double)dk.f() * 0.2D + 0.5D) + TINT_STEPS[15]);
            f_2 daDeep = new f_2(daMid.c(), daMid.e(), daMid.f(), TINT_STEPS[2]);
            return new GradientPaint(0, bounds, new float[]{0.25F, 0.75F, 1.0F}, new f_2[]{daBot, daLight, daDeep}, new int[]{0, 0, 0}, false, false, alternate?180:90, -1);
         case 211:
         case 213:
         case 224:
         case 236:
         case 245:
         case 271:
         case 274:
         case 339:
            // These types have no fill here and return null even though baseColor is non-null.
            return null;
         case 214:
         case 226:
         case 229:
         case 238:
         case 247:
            if(stateBox != null && stateBox.length > 2) {
               // Code 10 accompanies each thinBackSlash call in this method; in this group slot 2
               // is WHITE itself.
               stateBox[0] = Integer.valueOf(10);
               stateBox[1] = baseColor;
               stateBox[2] = w;
            }

            return TexturePaints.thinBackSlash(baseColor, w);
         case 215:
         case 249:
         case 305:
         case 320:
            return new f_2(baseColor.c(), baseColor.e(), baseColor.f(), TINT_STEPS[13]);
         case 217:
            if(stateBox != null && stateBox.length > 2) {
               stateBox[0] = Integer.valueOf(19);
               stateBox[1] = baseColor;
               stateBox[2] = ColorUtils.fromHsl(dk.c(), dk.e(), (int)((double)dk.f() * 0.2D + 0.5D) + TINT_STEPS[14]);
            }

            return TexturePaints.doubleVerticalLines(baseColor, ColorUtils.fromHsl(dk.c(), dk.e(), (int)((double)dk.f() * 0.2D + 0.5D) + TINT_STEPS[14]));
         case 252:
         case 270:
         case 278:
         case 313:
            if(stateBox != null && stateBox.length > 2) {
               stateBox[0] = Integer.valueOf(10);
               stateBox[1] = baseColor;
               stateBox[2] = ColorUtils.fromHsl(dk.c(), dk.e(), (int)((double)dk.f() * 0.2D + 0.5D) + TINT_STEPS[14]);
            }

            return TexturePaints.thinBackSlash(baseColor, ColorUtils.fromHsl(dk.c(), dk.e(), (int)((double)dk.f() * 0.2D + 0.5D) + TINT_STEPS[14]));
         case 256:
         case 267:
         case 329:
         case 337:
            f_2 highlight = ColorUtils.fromHsl(dk.c(), dk.e(), (int)((double)dk.f() * 0.6D + 0.5D) + TINT_STEPS[7]);
            return new GradientPaint(0, bounds, new float[]{0.0F, 1.0F}, new f_2[]{baseColor, highlight}, new int[]{0, 0}, false, false, 90, -1);
         case 260:
            // Type 260 returns WHITE when not enabled. When enabled it breaks out and reaches the
            // end, returning baseColor.
            if(!enabled) {
               return w;
            }
            break;
         case 263:
            // Both results keep baseColor's components: enabled picks fourth argument 229 and
            // disabled 178.
            return enabled?new f_2(baseColor.c(), baseColor.e(), baseColor.f(), TINT_STEPS[17]):new f_2(baseColor.c(), baseColor.e(), baseColor.f(), TINT_STEPS[13]);
         case 269:
         case 273:
         case 284:
         case 314:
            return new f_2(baseColor.c(), baseColor.e(), baseColor.f(), TINT_STEPS[14]);
         case 275:
            if(stateBox != null && stateBox.length > 2) {
               stateBox[0] = Integer.valueOf(10);
               stateBox[1] = baseColor;
               // Type 275 pairs baseColor with its 0.6 blend (offset 102), not the 0.2 blend used
               // by the other code-10 groups.
               stateBox[2] = ColorUtils.fromHsl(dk.c(), dk.e(), (int)((double)dk.f() * 0.6D + 0.5D) + TINT_STEPS[7]);
            }

            return TexturePaints.thinBackSlash(baseColor, ColorUtils.fromHsl(dk.c(), dk.e(), (int)((double)dk.f() * 0.6D + 0.5D) + TINT_STEPS[7]));
         case 277:
            f_2 grayLight = ColorUtils.fromHsl(dk.c(), dk.e(), (int)((double)dk.f() * 0.75D + 0.5D));
            return new GradientPaint(0, bounds, new float[]{0.0F, 1.0F}, new f_2[]{grayLight, baseColor}, new int[]{0, 0}, false, false, 0, -1);
         case 285:
            // Both entries come from WHITE, not baseColor, with fourth arguments 178 and 0.
            // baseColor matters here only through the null check.
            f_2 wFillP = new f_2(w.c(), w.e(), w.f(), TINT_STEPS[13]);
            f_2 wFadeP = new f_2(w.c(), w.e(), w.f(), 0);
            return new GradientPaint(0, bounds, new float[]{0.0F, 1.0F}, new f_2[]{wFillP, wFadeP}, new int[]{0, 0}, false, false, 90, -1);
         case 287:
         case 299:
            // enabled selects thinBackSlash with code 10, and disabled selects
            // doubleHorizontalLines with code 27. Both use baseColor and the same 0.2 blend, so
            // only the texture and its code differ.
            if(enabled) {
               if(stateBox != null && stateBox.length > 2) {
                  stateBox[0] = Integer.valueOf(10);
                  stateBox[1] = baseColor;
                  stateBox[2] = ColorUtils.fromHsl(dk.c(), dk.e(), (int)((double)dk.f() * 0.2D + 0.5D) + TINT_STEPS[14]);
               }

               return TexturePaints.thinBackSlash(baseColor, ColorUtils.fromHsl(dk.c(), dk.e(), (int)((double)dk.f() * 0.2D + 0.5D) + TINT_STEPS[14]));
            }

            if(stateBox != null && stateBox.length > 2) {
               stateBox[0] = Integer.valueOf(27);
               stateBox[1] = baseColor;
               stateBox[2] = ColorUtils.fromHsl(dk.c(), dk.e(), (int)((double)dk.f() * 0.2D + 0.5D) + TINT_STEPS[14]);
            }

            return TexturePaints.doubleHorizontalLines(baseColor, ColorUtils.fromHsl(dk.c(), dk.e(), (int)((double)dk.f() * 0.2D + 0.5D) + TINT_STEPS[14]));
         case 295:
            return ColorUtils.fromHsl(dk.c(), dk.e(), (int)((double)dk.f() * 0.2D + 0.5D) + TINT_STEPS[15]);
         case 312:
            return new f_2(baseColor.c(), baseColor.e(), baseColor.f(), TINT_STEPS[6]);
         case 316:
            return new f_2(w.c(), w.e(), w.f(), TINT_STEPS[7]);
         case 318:
         case 327:
            return new f_2(baseColor.c(), baseColor.e(), baseColor.f(), TINT_STEPS[9]);
         case 319:
         case 331:
            return new f_2(baseColor.c(), baseColor.e(), baseColor.f(), TINT_STEPS[1]);
         case 330:
            // Type 330 ignores baseColor beyond the null check and returns WHITE with fourth
            // argument 25 when enabled, 63 otherwise.
            return enabled?new f_2(w.c(), w.e(), w.f(), TINT_STEPS[1]):new f_2(w.c(), w.e(), w.f(), TINT_STEPS[4]);
         }

         // Unlisted types, and type 260 when enabled, return the caller's baseColor object.
         return baseColor;
      }
   }

   /**
    * Gives a result for only a handful of types; every other type yields null, as does a null
    * baseColor. Only types 253, 264 and 334 write stateBox, storing code 25 and the two BLACK
    * blends passed to TexturePaints.cornerSwatch.
    */
   public static z getLinePaint(int type, f_2 baseColor, Object[] stateBox) {
      if(baseColor == null) {
         return null;
      } else {
         f_2 k = getBlack();
         f_2 w = getWhite();
         f_2 dk = ColorUtils.toHsl(k.c(), k.e(), k.f());
         f_2 darkEnd;
         f_2 lightEnd;
         switch(type) {
         case 214:
         case 226:
         case 295:
            return new f_2(baseColor.c(), baseColor.e(), baseColor.f(), TINT_STEPS[13]);
         case 238:
            return baseColor;
         case 253:
         case 264:
         case 334:
            if(stateBox != null && stateBox.length > 2) {
               stateBox[0] = Integer.valueOf(25);
               stateBox[1] = ColorUtils.fromHsl(dk.c(), dk.e(), (int)((double)dk.f() * 0.75D + 0.5D) + TINT_STEPS[4]);
               stateBox[2] = ColorUtils.fromHsl(dk.c(), dk.e(), (int)((double)dk.f() * 0.65D + 0.5D) + TINT_STEPS[6]);
            }

            // darkEnd and lightEnd repeat the expressions stored in stateBox slots 1 and 2, so
            // both must change together. The third cornerSwatch argument is false.
            darkEnd = ColorUtils.fromHsl(dk.c(), dk.e(), (int)((double)dk.f() * 0.75D + 0.5D) + TINT_STEPS[4]);
            lightEnd = ColorUtils.fromHsl(dk.c(), dk.e(), (int)((double)dk.f() * 0.65D + 0.5D) + TINT_STEPS[6]);
            return TexturePaints.cornerSwatch(darkEnd, lightEnd, false);
         case 263:
         case 330:
            // Returns WHITE with fourth argument 229 regardless of baseColor.
            return new f_2(w.c(), w.e(), w.f(), TINT_STEPS[17]);
         case 291:
            return new f_2(baseColor.c(), baseColor.e(), baseColor.f(), TINT_STEPS[5]);
         case 316:
            return new f_2(baseColor.c(), baseColor.e(), baseColor.f(), TINT_STEPS[9]);
         default:
            return null;
         }
      }
   }

   /**
    * Returns 2, 3 or 5 for listed types and 1 for any other. For example getWeight(319) is 5 and
    * getWeight(201) is 1.
    */
   public static int getWeight(int type) {
      switch(type) {
      case 211:
      case 224:
      case 251:
      case 252:
      case 256:
      case 260:
      case 267:
      case 275:
      case 318:
      case 333:
      case 337:
         return 2;
      case 274:
      case 331:
         return 3;
      case 319:
         return 5;
      default:
         return 1;
      }
   }

   /**
    * Returns 1 when the variant is in the set accepted by the type's group, and 0 otherwise,
    * including for every unlisted type. The first group accepts only 7, the second 9, 8, 34 and 7,
    * the 258 group 7 and 17, and 277 accepts 7, 6 and 33. So isCompatible(204, 7) is 0 while
    * isCompatible(205, 7) is 1.
    */
   public static int isCompatible(int type, int variant) {
      switch(type) {
      case 202:
      case 210:
      case 223:
      case 237:
      case 239:
      case 241:
      case 263:
      case 271:
      case 293:
      case 298:
      case 305:
      case 318:
      case 329:
      case 340:
      case 341:
      case 342:
      case 343:
      case 344:
      case 345:
      case 346:
      case 347:
      case 348:
      case 349:
      case 350:
      case 351:
      case 352:
         if(variant == 7) {
            return 1;
         }
         break;
      case 203:
      case 207:
      case 208:
      case 209:
      case 213:
      case 214:
      case 217:
      case 220:
      case 221:
      case 222:
      case 226:
      case 231:
      case 232:
      case 233:
      case 236:
      case 242:
      case 245:
      case 248:
      case 250:
      case 252:
      case 255:
      case 256:
      case 257:
      case 266:
      case 267:
      case 268:
      case 270:
      case 273:
      case 278:
      case 281:
      case 282:
      case 283:
      case 287:
      case 288:
      case 290:
      case 294:
      case 295:
      case 299:
      case 302:
      case 303:
      case 304:
      case 308:
      case 309:
      case 313:
      case 315:
      case 321:
      case 323:
      case 326:
      case 327:
      case 328:
      case 336:
      case 337:
      case 338:
      case 339:
         if(variant == 9 || variant == 8 || variant == 34 || variant == 7) {
            return 1;
         }
         break;
      case 204:
         if(variant == 9 || variant == 8 || variant == 34 || variant == 17) {
            return 1;
         }
         break;
      case 205:
      case 218:
      case 228:
      case 229:
      case 238:
      case 247:
      case 253:
      case 260:
      case 264:
      case 272:
      case 275:
      case 279:
      case 300:
      case 314:
      case 324:
      case 330:
      case 334:
         if(variant == 9 || variant == 8 || variant == 34 || variant == 7 || variant == 17) {
            return 1;
         }
         break;
      case 234:
      case 291:
         if(variant == 17) {
            return 1;
         }
         break;
      case 244:
      case 319:
      case 320:
         if(variant == 9 || variant == 8 || variant == 34) {
            return 1;
         }
         break;
      case 258:
      case 259:
      case 261:
      case 284:
      case 285:
      case 310:
      case 316:
         if(variant == 7 || variant == 17) {
            return 1;
         }
         break;
      case 277:
         if(variant == 7 || variant == 6 || variant == 33) {
            return 1;
         }
      }

      return 0;
   }

   /**
    * Returns the shared BLACK instance; each lookup that needs its toHsl form converts it afresh.
    */
   private static f_2 getBlack() {
      return BLACK;
   }

   /**
    * Delegates to getPaintWithState with no stateBox, not to getTintedPaintState; getOverlayPaint
    * is the wrapper that reaches getTintedPaintState.
    */
   public static z getTintedPaint(int type, int variant, ad bounds) {
      return getPaintWithState(type, variant, bounds, (Object[])null);
   }

   /**
    * Variants 26 and 27 select the branch. Unlike getPaintWithState, no branch returns null
    * directly: unmatched pairs end at a tail that gives WHITE for variant 26 and the 0.75 blend of
    * BLACK otherwise. Only type 330 writes stateBox, with code 2 for its thinSlash.
    */
   public static z getTintedPaintState(int type, int variant, ad bounds, Object[] stateBox) {
      f_2 k = getBlack();
      f_2 w = getWhite();
      f_2 _accent = getAccentBlue();
      f_2 dk = ColorUtils.toHsl(k.c(), k.e(), k.f());
      f_2 lightW = ColorUtils.toHsl(w.c(), w.e(), w.f());
      switch(type) {
      case 213:
         if(variant == 26) {
            // For type 213, variant 26 scales WHITE by 0.75, and any other variant gets the 0.5
            // blend of BLACK.
            return ColorUtils.fromHsl(lightW.c(), lightW.e(), (int)((double)lightW.f() * 0.75D + 0.5D));
         }

         return ColorUtils.fromHsl(dk.c(), dk.e(), (int)((double)dk.f() * 0.5D + 0.5D) + TINT_STEPS[9]);
      case 204:
      case 214:
      case 226:
      case 229:
      case 238:
      case 247:
      case 260:
      case 275:
      case 285:
      case 295:
      case 316:
         // Variant 26 takes WHITE scaled with no offset, by 0.95 here and 0.85 for the next group.
         // The other variants take a BLACK blend, the 0.35 one here.
         if(variant == 26) {
            return ColorUtils.fromHsl(lightW.c(), lightW.e(), (int)((double)lightW.f() * 0.95D + 0.5D));
         }

         return ColorUtils.fromHsl(dk.c(), dk.e(), (int)((double)dk.f() * 0.35D + 0.5D) + TINT_STEPS[12]);
      case 236:
      case 245:
      case 271:
      case 277:
      case 291:
      case 320:
      case 339:
         if(variant == 26) {
            return ColorUtils.fromHsl(lightW.c(), lightW.e(), (int)((double)lightW.f() * 0.85D + 0.5D));
         }

         return ColorUtils.fromHsl(dk.c(), dk.e(), (int)((double)dk.f() * 0.5D + 0.5D) + TINT_STEPS[9]);
      case 218:
      case 228:
      case 253:
      case 264:
      case 272:
      case 279:
      case 288:
      case 300:
      case 314:
      case 334:
         // These types act only on variant 27; any other variant breaks to the tail.
         if(variant == 27) {
            return ColorUtils.fromHsl(dk.c(), dk.e(), (int)((double)dk.f() * 0.5D + 0.5D) + TINT_STEPS[9]);
         }
         break;
      case 201:
      case 220:
      case 227:
      case 231:
      case 242:
      case 255:
      case 266:
      case 281:
      case 290:
      case 302:
      case 308:
      case 323:
      case 324:
      case 326:
      case 327:
      case 329:
      case 331:
      case 332:
      case 336:
      case 341:
      case 342:
      case 343:
      case 344:
      case 345:
      case 346:
      case 347:
      case 348:
      case 349:
      case 350:
      case 351:
      case 352:
         if(variant == 27) {
            return ColorUtils.fromHsl(dk.c(), dk.e(), (int)((double)dk.f() * 0.65D + 0.5D) + TINT_STEPS[6]);
         }
         break;
      case 328:
         if(variant == 26) {
            f_2 decayC = ColorUtils.fromHsl(lightW.c(), lightW.e(), (int)((double)lightW.f() * 0.85D + 0.5D));
            // Variant 26 goes from WHITE to WHITE scaled by 0.85. Other variants use two BLACK
            // blends, 0.75 with 63 and 0.95 with 12, which give 63 and 12 for L = 0. Both
            // gradients pass 1 as their first argument and 6 as their last.
            return new GradientPaint(1, bounds, new float[]{0.0F, 1.0F}, new f_2[]{w, decayC}, new int[]{0, 0}, false, false, 0, 6);
         }

         f_2 darkS = ColorUtils.fromHsl(dk.c(), dk.e(), (int)((double)dk.f() * 0.75D + 0.5D) + TINT_STEPS[4]);
         f_2 darkV = ColorUtils.fromHsl(dk.c(), dk.e(), (int)((double)dk.f() * 0.95D + 0.5D) + TINT_STEPS[0]);
         return new GradientPaint(1, bounds, new float[]{0.0F, 1.0F}, new f_2[]{darkS, darkV}, new int[]{0, 0}, false, false, 0, 6);
      case 330:
         // The two inputs swap with the variant. Variant 26 puts ACCENT_BLUE first and any other
         // variant puts WHITE first, and stateBox records the same order as the thinSlash
         // arguments.
         if(stateBox != null && stateBox.length > 2) {
            if(variant == 26) {
               stateBox[0] = Integer.valueOf(2);
               stateBox[1] = _accent;
               stateBox[2] = w;
            } else {
               stateBox[0] = Integer.valueOf(2);
               stateBox[1] = w;
               stateBox[2] = _accent;
            }
         }

         return variant == 26?TexturePaints.thinSlash(_accent, w):TexturePaints.thinSlash(w, _accent);
      }

      // This is the tail for unmatched types and variants. Only the local w is replaced, so the
      // WHITE constant is untouched: variant 26 returns WHITE itself and any other variant the
      // 0.75 blend with 63.
      if(variant != 26) {
         w = ColorUtils.fromHsl(dk.c(), dk.e(), (int)((double)dk.f() * 0.75D + 0.5D) + TINT_STEPS[4]);
      }

      return w;
   }

   /**
    * Calls getShapePaintOpts with null bounds and with enabled and alternate both false. Gradient
    * types therefore get null bounds, type 260 returns WHITE, 263 uses fourth argument 178, and
    * 287 and 299 take the doubleHorizontalLines texture.
    */
   public static z getPlainPaint(int type, f_2 baseColor) {
      return getShapePaintOpts(type, baseColor, (ad)null, false, false);
   }

   /**
    * Maps a type to 1, 3, 4 or 5, with 2 for any unlisted code. For example getLayer(319) is 5,
    * getLayer(212) is 4 and getLayer(206) is 2.
    */
   public static int getLayer(int type) {
      switch(type) {
      case 201:
      case 203:
      case 204:
      case 205:
      case 207:
      case 209:
      case 210:
      case 211:
      case 214:
      case 215:
      case 216:
      case 217:
      case 218:
      case 220:
      case 222:
      case 223:
      case 224:
      case 226:
      case 227:
      case 228:
      case 229:
      case 231:
      case 233:
      case 243:
      case 244:
      case 247:
      case 251:
      case 252:
      case 253:
      case 255:
      case 257:
      case 258:
      case 259:
      case 260:
      case 261:
      case 262:
      case 263:
      case 264:
      case 266:
      case 268:
      case 270:
      case 272:
      case 273:
      case 274:
      case 275:
      case 276:
      case 278:
      case 279:
      case 281:
      case 283:
      case 284:
      case 285:
      case 286:
      case 287:
      case 288:
      case 290:
      case 291:
      case 292:
      case 293:
      case 294:
      case 295:
      case 297:
      case 299:
      case 300:
      case 302:
      case 304:
      case 305:
      case 307:
      case 308:
      case 309:
      case 312:
      case 313:
      case 314:
      case 315:
      case 316:
      case 317:
      case 318:
      case 320:
      case 321:
      case 322:
      case 323:
      case 324:
      case 326:
      case 328:
      case 329:
      case 330:
      case 332:
      case 333:
      case 334:
      case 336:
      case 338:
      case 340:
      case 341:
      case 344:
      case 345:
      case 346:
      case 347:
      case 348:
      case 349:
      case 350:
      case 352:
         return 3;
      case 212:
      case 225:
      case 235:
      case 237:
      case 296:
      case 306:
      case 331:
      case 342:
      case 351:
         return 4;
      case 219:
      case 242:
      case 246:
      case 248:
      case 250:
      case 254:
      case 265:
      case 280:
      case 289:
      case 301:
      case 311:
      case 325:
      case 335:
      case 343:
         return 1;
      case 319:
         return 5;
      default:
         return 2;
      }
   }

   /**
    * Returns 1 when the variant is in the set accepted by the type's group, and 0 otherwise. The
    * groups differ from isCompatible's: here the 205 group accepts only variant 6 and type 228
    * only variant 9, so supportsMode(228, 7) is 0 while isCompatible(228, 7) is 1.
    */
   public static int supportsMode(int type, int variant) {
      switch(type) {
      case 202:
      case 210:
      case 223:
      case 237:
      case 259:
      case 284:
      case 293:
      case 305:
      case 318:
         if(variant == 9 || variant == 8 || variant == 34 || variant == 7) {
            return 1;
         }
         break;
      case 203:
      case 217:
      case 229:
      case 234:
      case 238:
      case 247:
      case 252:
      case 258:
      case 263:
      case 270:
      case 275:
      case 285:
      case 287:
      case 291:
      case 299:
      case 316:
      case 323:
         if(variant == 7) {
            return 1;
         }
         break;
      case 205:
      case 218:
      case 253:
      case 264:
      case 272:
      case 277:
      case 279:
      case 288:
      case 300:
      case 314:
      case 324:
      case 334:
         if(variant == 6) {
            return 1;
         }
         break;
      case 206:
      case 209:
      case 215:
      case 219:
      case 222:
      case 225:
      case 230:
      case 233:
      case 235:
      case 243:
      case 248:
      case 249:
      case 254:
      case 257:
      case 265:
      case 268:
      case 280:
      case 283:
      case 289:
      case 294:
      case 296:
      case 301:
      case 304:
      case 306:
      case 309:
      case 311:
      case 315:
      case 321:
      case 325:
      case 328:
      case 329:
      case 331:
      case 335:
      case 338:
         if(variant == 9 || variant == 8 || variant == 34) {
            return 1;
         }
         break;
      case 214:
      case 226:
      case 260:
      case 278:
      case 295:
      case 298:
      case 313:
      case 330:
         if(variant == 7 || variant == 6) {
            return 1;
         }
         break;
      case 228:
         if(variant == 9) {
            return 1;
         }
         break;
      case 239:
      case 241:
      case 310:
         if(variant == 9 || variant == 8 || variant == 34 || variant == 7 || variant == 6) {
            return 1;
         }
      }

      return 0;
   }

   /**
    * Returns the shared SLATE instance; getPartColor returns it directly for several types.
    */
   private static f_2 getSlate() {
      return SLATE;
   }

   /**
    * Some groups keep baseColor's three components with a new fourth argument, one group
    * substitutes WHITE, and unlisted types return baseColor itself. A null baseColor gives null
    * even for types whose result would otherwise be WHITE.
    */
   public static f_2 adjustColor(int type, f_2 baseColor) {
      if(baseColor == null) {
         return null;
      } else {
         f_2 w = getWhite();
         switch(type) {
         case 205:
         case 218:
         case 253:
         case 264:
         case 272:
         case 279:
         case 288:
         case 300:
         case 314:
         case 324:
         case 334:
            // Uses fourth argument 216 for this group, the same value deriveEdgeColor gives the
            // same list of types.
            return new f_2(baseColor.c(), baseColor.e(), baseColor.f(), TINT_STEPS[16]);
         case 214:
         case 226:
         case 229:
         case 238:
         case 260:
         case 285:
         case 295:
         case 316:
         case 330:
            return w;
         case 215:
         case 246:
         case 284:
         case 292:
         case 312:
         case 329:
            return new f_2(baseColor.c(), baseColor.e(), baseColor.f(), TINT_STEPS[13]);
         case 243:
         case 250:
         case 269:
            return new f_2(baseColor.c(), baseColor.e(), baseColor.f(), TINT_STEPS[9]);
         case 244:
            return new f_2(baseColor.c(), baseColor.e(), baseColor.f(), TINT_STEPS[3]);
         case 247:
         case 275:
            return new f_2(w.c(), w.e(), w.f(), TINT_STEPS[9]);
         case 249:
            return new f_2(baseColor.c(), baseColor.e(), baseColor.f(), TINT_STEPS[11]);
         case 319:
            return new f_2(baseColor.c(), baseColor.e(), baseColor.f(), TINT_STEPS[5]);
         default:
            return baseColor;
         }
      }
   }

   /**
    * Tests only variant 11, and every type, listed or not, returns inside the switch. The default
    * gives the 0.15 blend of BLACK for variant 11 and the 0.05 blend otherwise. Gradients use
    * bounds exactly as passed.
    */
   public static z getAltPaint(int type, int variant, ad bounds) {
      f_2 k = getBlack();
      f_2 s = getSlate();
      f_2 w = getWhite();
      f_2 _accent = getAccentBlue();
      f_2 dk = ColorUtils.toHsl(k.c(), k.e(), k.f());
      f_2 dimS = ColorUtils.toHsl(s.c(), s.e(), s.f());
      f_2 lightW = ColorUtils.toHsl(w.c(), w.e(), w.f());
      switch(type) {
      case 205:
      case 218:
      case 228:
      case 253:
      case 264:
      case 272:
      case 277:
      case 279:
      case 300:
      case 324:
      case 334:
         f_2 litW = ColorUtils.fromHsl(lightW.c(), lightW.e(), (int)((double)lightW.f() * 0.75D + 0.5D));
         // The WHITE entry is scaled by 0.75 and given fourth argument 89. The BLACK entry is the
         // 0.95 blend with 12, given fourth argument 102. The variant is not consulted for this
         // group.
         f_2 litWL = new f_2(litW.c(), litW.e(), litW.f(), TINT_STEPS[6]);
         f_2 dimK = ColorUtils.fromHsl(dk.c(), dk.e(), (int)((double)dk.f() * 0.95D + 0.5D) + TINT_STEPS[0]);
         f_2 dimKL = new f_2(dimK.c(), dimK.e(), dimK.f(), TINT_STEPS[7]);
         return new GradientPaint(0, bounds, new float[]{0.0F, 1.0F}, new f_2[]{litWL, dimKL}, new int[]{0, 0}, false, false, 90, 0);
      case 207:
      case 220:
      case 231:
      case 242:
      case 255:
      case 266:
      case 281:
      case 290:
      case 302:
      case 308:
      case 326:
      case 336:
         // These are SLATE blends: 0.15 with 216 for variant 11 and 0.05 with 242 otherwise. For L
         // = 100 they give 15 + 216 = 231 and 5 + 242 = 247.
         if(variant == 11) {
            return ColorUtils.fromHsl(dimS.c(), dimS.e(), (int)((double)dimS.f() * 0.15D + 0.5D) + TINT_STEPS[16]);
         }

         return ColorUtils.fromHsl(dimS.c(), dimS.e(), (int)((double)dimS.f() * 0.05D + 0.5D) + TINT_STEPS[18]);
      case 209:
      case 222:
      case 233:
      case 248:
      case 257:
      case 268:
      case 283:
      case 304:
      case 321:
      case 328:
      case 338:
         f_2 dimL = ColorUtils.fromHsl(lightW.c(), lightW.e(), (int)((double)lightW.f() * 0.95D + 0.5D));
         // The fourth argument is 25 for variant 11 and 12 otherwise, on WHITE scaled by 0.95.
         return new f_2(dimL.c(), dimL.e(), dimL.f(), variant == 11?TINT_STEPS[1]:TINT_STEPS[0]);
      case 210:
         f_2 lgAm = ColorUtils.fromHsl(dk.c(), dk.e(), (int)((double)dk.f() * 0.25D + 0.5D) + TINT_STEPS[14]);
         f_2 lgLm = ColorUtils.fromHsl(dk.c(), dk.e(), (int)((double)dk.f() * 0.05D + 0.5D) + TINT_STEPS[18]);
         return new GradientPaint(0, bounds, new float[]{0.0F, 1.0F}, new f_2[]{lgAm, lgLm}, new int[]{0, 0}, false, false, 90, 0);
      case 213:
      case 236:
      case 339:
         f_2 darkT = ColorUtils.fromHsl(dk.c(), dk.e(), (int)((double)dk.f() * 0.65D + 0.5D) + TINT_STEPS[6]);
         f_2 darkB = ColorUtils.fromHsl(dk.c(), dk.e(), (int)((double)dk.f() * 0.75D + 0.5D) + TINT_STEPS[4]);
         if(variant == 11) {
            // The eighth argument is 180 for type 339 and 90 for 213 and 236. Other variants use
            // the same two entries rebuilt with fourth argument 102.
            return new GradientPaint(0, bounds, new float[]{0.0F, 1.0F}, new f_2[]{darkT, darkB}, new int[]{0, 0}, false, false, type == 339?180:90, 0);
         } else {
            f_2 mutedT = new f_2(darkT.c(), darkT.e(), darkT.f(), TINT_STEPS[7]);
            f_2 mutedB = new f_2(darkB.c(), darkB.e(), darkB.f(), TINT_STEPS[7]);
            return new GradientPaint(0, bounds, new float[]{0.0F, 1.0F}, new f_2[]{mutedT, mutedB}, new int[]{0, 0}, false, false, type == 339?180:90, 0);
         }
      case 214:
      case 226:
      case 229:
      case 238:
         return variant == 11?new f_2(w.c(), w.e(), w.f(), TINT_STEPS[4]):new f_2(w.c(), w.e(), w.f(), TINT_STEPS[1]);
      case 215:
      case 263:
      case 284:
      case 292:
      case 293:
      case 312:
      case 329:
         return ColorUtils.fromHsl(dk.c(), dk.e(), (int)((double)dk.f() * 0.05D + 0.5D) + TINT_STEPS[18]);
      case 223:
         if(variant == 11) {
            f_2 darkAm = ColorUtils.fromHsl(dk.c(), dk.e(), (int)((double)dk.f() * 0.15D + 0.5D) + TINT_STEPS[16]);
            f_2 darkLm = ColorUtils.fromHsl(dk.c(), dk.e(), (int)((double)dk.f() * 0.25D + 0.5D) + TINT_STEPS[14]);
            return new GradientPaint(0, bounds, new float[]{0.0F, 1.0F}, new f_2[]{darkAm, darkLm}, new int[]{0, 0}, false, false, 90, 0);
         } else {
            f_2 darkAm2 = ColorUtils.fromHsl(dk.c(), dk.e(), (int)((double)dk.f() * 0.05D + 0.5D) + TINT_STEPS[18]);
            f_2 darkLm2 = ColorUtils.fromHsl(dk.c(), dk.e(), (int)((double)dk.f() * 0.15D + 0.5D) + TINT_STEPS[16]);
            return new GradientPaint(0, bounds, new float[]{0.0F, 1.0F}, new f_2[]{darkAm2, darkLm2}, new int[]{0, 0}, false, false, 90, 0);
         }
      case 232:
         f_2 darkGr = ColorUtils.fromHsl(dk.c(), dk.e(), (int)((double)dk.f() * 0.15D + 0.5D) + TINT_STEPS[16]);
         return new f_2(darkGr.c(), darkGr.e(), darkGr.f(), variant == 11?TINT_STEPS[10]:TINT_STEPS[9]);
      case 237:
         // The variant picks the blend, 0.15 with 216 for variant 11 and 0.05 with 242 otherwise.
         // The result is then rebuilt with fourth argument 76 either way.
         f_2 darkGl = variant == 11?ColorUtils.fromHsl(dk.c(), dk.e(), (int)((double)dk.f() * 0.15D + 0.5D) + TINT_STEPS[16]):ColorUtils.fromHsl(dk.c(), dk.e(), (int)((double)dk.f() * 0.05D + 0.5D) + TINT_STEPS[18]);
         return new f_2(darkGl.c(), darkGl.e(), darkGl.f(), TINT_STEPS[5]);
      case 245:
         f_2 darkGrn = ColorUtils.fromHsl(dk.c(), dk.e(), (int)((double)dk.f() * 0.65D + 0.5D) + TINT_STEPS[6]);
         return new f_2(darkGrn.c(), darkGrn.e(), darkGrn.f(), variant == 11?TINT_STEPS[14]:TINT_STEPS[4]);
      case 247:
      case 260:
      case 275:
      case 330:
         return new f_2(w.c(), w.e(), w.f(), variant == 11?TINT_STEPS[4]:TINT_STEPS[1]);
      case 249:
      case 250:
      case 273:
         return ColorUtils.fromHsl(dk.c(), dk.e(), (int)((double)dk.f() * 0.15D + 0.5D) + TINT_STEPS[16]);
      case 271:
         if(variant == 11) {
            f_2 lg2W = ColorUtils.fromHsl(dk.c(), dk.e(), (int)((double)dk.f() * 0.65D + 0.5D) + TINT_STEPS[6]);
            f_2 lg2D = new f_2(lg2W.c(), lg2W.e(), lg2W.f(), TINT_STEPS[4]);
            return new GradientPaint(0, bounds, new float[]{0.0F, 1.0F}, new f_2[]{lg2W, lg2D}, new int[]{0, 0}, false, false, 90, 0);
         } else {
            f_2 lg2Wa = ColorUtils.fromHsl(dk.c(), dk.e(), (int)((double)dk.f() * 0.65D + 0.5D) + TINT_STEPS[6]);
            f_2 lg2Wm = new f_2(lg2Wa.c(), lg2Wa.e(), lg2Wa.f(), TINT_STEPS[8]);
            f_2 lg2Dk = ColorUtils.fromHsl(dk.c(), dk.e(), (int)((double)dk.f() * 0.75D + 0.5D) + TINT_STEPS[4]);
            f_2 lg2Dm = new f_2(lg2Dk.c(), lg2Dk.e(), lg2Dk.f(), TINT_STEPS[7]);
            return new GradientPaint(0, bounds, new float[]{0.0F, 1.0F}, new f_2[]{lg2Wm, lg2Dm}, new int[]{0, 0}, false, false, 90, 0);
         }
      case 285:
      case 316:
         f_2 limeF = ColorUtils.toHsl(_accent.c(), _accent.e(), _accent.f());
         f_2 limeM = ColorUtils.fromHsl(limeF.c(), limeF.e(), (int)((double)limeF.f() * 0.4D + 0.5D) + TINT_STEPS[11]);
         return new f_2(limeM.c(), limeM.e(), limeM.f(), TINT_STEPS[4]);
      case 291:
         // Here the scale factor itself depends on the variant: 0.5 for 11 and 0.4 otherwise, with
         // no offset. fA is returned without a further step.
         f_2 fA = ColorUtils.fromHsl(lightW.c(), lightW.e(), (int)((double)lightW.f() * (variant == 11?0.5D:0.4D) + 0.5D));
         return fA;
      case 294:
      case 309:
      case 315:
         return variant == 11?ColorUtils.fromHsl(dk.c(), dk.e(), (int)((double)dk.f() * 0.5D + 0.5D) + TINT_STEPS[9]):ColorUtils.fromHsl(dk.c(), dk.e(), (int)((double)dk.f() * 0.6D + 0.5D) + TINT_STEPS[7]);
      case 295:
         // Both branches blend WHITE, not BLACK: 0.6 with 102 for variant 11 and 0.5 with 127
         // otherwise.
         return variant == 11?ColorUtils.fromHsl(lightW.c(), lightW.e(), (int)((double)lightW.f() * 0.6D + 0.5D) + TINT_STEPS[7]):ColorUtils.fromHsl(lightW.c(), lightW.e(), (int)((double)lightW.f() * 0.5D + 0.5D) + TINT_STEPS[9]);
      case 305:
         f_2 lg5A = ColorUtils.fromHsl(dk.c(), dk.e(), (int)((double)dk.f() * 0.05D + 0.5D) + TINT_STEPS[18]);
         f_2 lg5L = ColorUtils.fromHsl(dk.c(), dk.e(), (int)((double)dk.f() * 0.15D + 0.5D) + TINT_STEPS[16]);
         return new GradientPaint(0, bounds, new float[]{0.0F, 1.0F}, new f_2[]{lg5A, lg5L}, new int[]{0, 0}, false, false, 90, 0);
      case 320:
         return new f_2(w.c(), w.e(), w.f(), TINT_STEPS[3]);
      default:
         return variant == 11?ColorUtils.fromHsl(dk.c(), dk.e(), (int)((double)dk.f() * 0.15D + 0.5D) + TINT_STEPS[16]):ColorUtils.fromHsl(dk.c(), dk.e(), (int)((double)dk.f() * 0.05D + 0.5D) + TINT_STEPS[18]);
      }
   }

   /**
    * Returns -1 for the six listed types and 5 for all others.
    */
   public static int getGroup(int type) {
      switch(type) {
      case 202:
      case 222:
      case 239:
      case 241:
      case 250:
      case 330:
         return -1;
      default:
         return 5;
      }
   }

   /**
    * Returns the shared WHITE instance; many lookups return it directly, so the same object
    * reaches callers from several methods.
    */
   private static f_2 getWhite() {
      return WHITE;
   }

   /**
    * Results are fixed instances or blends of BLACK, SLATE and WHITE, and no caller value enters
    * the computation. Any part without a branch, and any unlisted type, ends at the 0.65 blend of
    * BLACK with 89 at the tail. No branch returns null directly.
    */
   public static f_2 getPartColor(int type, int part) {
      f_2 k = getBlack();
      f_2 s = getSlate();
      f_2 w = getWhite();
      f_2 _accent = getAccentBlue();
      f_2 dk = ColorUtils.toHsl(k.c(), k.e(), k.f());
      f_2 dimS = ColorUtils.toHsl(s.c(), s.e(), s.f());
      f_2 lightW = ColorUtils.toHsl(w.c(), w.e(), w.f());
      switch(type) {
      case 201:
      case 210:
      case 212:
      case 215:
      case 216:
      case 223:
      case 225:
      case 227:
      case 235:
      case 240:
      case 243:
      case 249:
      case 251:
      case 262:
      case 269:
      case 276:
      case 286:
      case 293:
      case 296:
      case 297:
      case 305:
      case 306:
      case 307:
      case 317:
      case 322:
      case 331:
      case 332:
         if(part == 17) {
            return ColorUtils.fromHsl(dk.c(), dk.e(), (int)((double)dk.f() * 0.75D + 0.5D) + TINT_STEPS[4]);
         }
         break;
      case 202:
      case 239:
      case 241:
         if(part == 17) {
            return ColorUtils.fromHsl(dk.c(), dk.e(), (int)((double)dk.f() * 0.5D + 0.5D) + TINT_STEPS[9]);
         }
         break;
      case 203:
      case 208:
      case 217:
      case 221:
      case 232:
      case 237:
      case 250:
      case 252:
      case 256:
      case 267:
      case 270:
      case 278:
      case 282:
      case 287:
      case 299:
      case 303:
      case 318:
      case 323:
      case 327:
      case 337:
         // Part 7 gets the 0.5 blend, part 17 the 0.75 blend, and other parts the tail's 0.65
         // blend. For L = 0 the three give 127, 63 and 89.
         if(part == 7) {
            return ColorUtils.fromHsl(dk.c(), dk.e(), (int)((double)dk.f() * 0.5D + 0.5D) + TINT_STEPS[9]);
         }

         if(part == 17) {
            return ColorUtils.fromHsl(dk.c(), dk.e(), (int)((double)dk.f() * 0.75D + 0.5D) + TINT_STEPS[4]);
         }
         break;
      case 204:
      case 258:
      case 261:
      case 298:
      case 310:
         if(part == 17) {
            return w;
         }
         break;
      case 205:
      case 218:
      case 228:
      case 253:
      case 264:
      case 272:
      case 300:
      case 314:
      case 324:
      case 334:
         if(part == 17) {
            return w;
         }

         // For these types any part other than 17 gets the 0.75 blend, so they never reach the
         // tail.
         return ColorUtils.fromHsl(dk.c(), dk.e(), (int)((double)dk.f() * 0.75D + 0.5D) + TINT_STEPS[4]);
      case 206:
      case 219:
      case 244:
      case 280:
      case 289:
      case 301:
      case 311:
      case 319:
      case 325:
         return ColorUtils.fromHsl(dk.c(), dk.e(), (int)((double)dk.f() * 0.5D + 0.5D) + TINT_STEPS[9]);
      case 207:
         return s;
      case 209:
      case 222:
      case 233:
      case 257:
      case 268:
      case 283:
      case 294:
      case 304:
      case 309:
      case 315:
      case 321:
      case 328:
      case 338:
         if(part == 7) {
            return ColorUtils.fromHsl(lightW.c(), lightW.e(), (int)((double)lightW.f() * 0.95D + 0.5D));
         }

         return ColorUtils.fromHsl(lightW.c(), lightW.e(), (int)((double)lightW.f() * 0.85D + 0.5D));
      case 211:
      case 224:
      case 274:
         // Parts 7 and 17 get the 0.65 blend, and every other part gets the 0.5 blend.
         if(part != 7 && part != 17) {
            return ColorUtils.fromHsl(dk.c(), dk.e(), (int)((double)dk.f() * 0.5D + 0.5D) + TINT_STEPS[9]);
         }

         return ColorUtils.fromHsl(dk.c(), dk.e(), (int)((double)dk.f() * 0.65D + 0.5D) + TINT_STEPS[6]);
      case 213:
      case 236:
      case 245:
      case 248:
      case 271:
      case 320:
      case 339:
         if(part == 7) {
            return ColorUtils.fromHsl(lightW.c(), lightW.e(), (int)((double)lightW.f() * 0.85D + 0.5D));
         }

         return ColorUtils.fromHsl(lightW.c(), lightW.e(), (int)((double)lightW.f() * 0.75D + 0.5D));
      case 214:
      case 226:
      case 229:
      case 238:
      case 247:
      case 275:
      case 285:
      case 295:
      case 316:
         return w;
      case 220:
      case 231:
      case 242:
      case 255:
      case 266:
      case 281:
      case 302:
      case 308:
      case 326:
         // Parts 7 and 12 return SLATE itself; other parts scale SLATE's third value by 0.75 with
         // no offset.
         if(part != 7 && part != 12) {
            return ColorUtils.fromHsl(dimS.c(), dimS.e(), (int)((double)dimS.f() * 0.75D + 0.5D));
         }

         return s;
      case 230:
      case 246:
      case 329:
         if(part == 7) {
            return ColorUtils.fromHsl(dk.c(), dk.e(), (int)((double)dk.f() * 0.5D + 0.5D) + TINT_STEPS[9]);
         }
         break;
      case 234:
         if(part == 7) {
            return k;
         }
         break;
      case 254:
      case 265:
      case 273:
      case 335:
         if(part == 17) {
            return ColorUtils.fromHsl(dk.c(), dk.e(), (int)((double)dk.f() * 0.65D + 0.5D) + TINT_STEPS[6]);
         }

         return ColorUtils.fromHsl(dk.c(), dk.e(), (int)((double)dk.f() * 0.5D + 0.5D) + TINT_STEPS[9]);
      case 260:
      case 330:
         if(part == 17) {
            return _accent;
         }

         return w;
      case 263:
         // Type 263 gives the 0.5 blend for parts 9, 8, 34 and 2, and the tail value otherwise.
         if(part == 9 || part == 8 || part == 34 || part == 2) {
            return ColorUtils.fromHsl(dk.c(), dk.e(), (int)((double)dk.f() * 0.5D + 0.5D) + TINT_STEPS[9]);
         }
         break;
      case 277:
         if(part == 12) {
            return ColorUtils.fromHsl(lightW.c(), lightW.e(), (int)((double)lightW.f() * 0.5D + 0.5D));
         }

         return ColorUtils.fromHsl(lightW.c(), lightW.e(), (int)((double)lightW.f() * 0.85D + 0.5D));
      case 279:
         if(part == 17) {
            return ColorUtils.fromHsl(dk.c(), dk.e(), (int)((double)dk.f() * 0.65D + 0.5D) + TINT_STEPS[6]);
         }

         return ColorUtils.fromHsl(dk.c(), dk.e(), (int)((double)dk.f() * 0.75D + 0.5D) + TINT_STEPS[4]);
      case 288:
         return ColorUtils.fromHsl(dk.c(), dk.e(), (int)((double)dk.f() * 0.75D + 0.5D) + TINT_STEPS[4]);
      case 290:
         // Type 290 returns SLATE itself except for parts 6 and 33, which get SLATE scaled by
         // 0.75.
         if(part != 6 && part != 33) {
            return s;
         }

         return ColorUtils.fromHsl(dimS.c(), dimS.e(), (int)((double)dimS.f() * 0.75D + 0.5D));
      case 291:
         if(part != 7 && part != 17) {
            return ColorUtils.fromHsl(lightW.c(), lightW.e(), (int)((double)lightW.f() * 0.75D + 0.5D));
         }

         return w;
      case 292:
      case 312:
         if(part == 7) {
            return ColorUtils.fromHsl(dk.c(), dk.e(), (int)((double)dk.f() * 0.65D + 0.5D) + TINT_STEPS[6]);
         }

         return ColorUtils.fromHsl(dk.c(), dk.e(), (int)((double)dk.f() * 0.5D + 0.5D) + TINT_STEPS[9]);
      case 313:
         if(part == 17) {
            return ColorUtils.fromHsl(dk.c(), dk.e(), (int)((double)dk.f() * 0.75D + 0.5D) + TINT_STEPS[4]);
         }

         if(part == 12) {
            return ColorUtils.fromHsl(dk.c(), dk.e(), (int)((double)dk.f() * 0.65D + 0.5D) + TINT_STEPS[6]);
         }

         return ColorUtils.fromHsl(dk.c(), dk.e(), (int)((double)dk.f() * 0.5D + 0.5D) + TINT_STEPS[9]);
      case 336:
         // Type 336 returns SLATE itself for parts 7, 12, 9, 8 and 34, and SLATE scaled by 0.75
         // for the rest.
         if(part != 7 && part != 12 && part != 9 && part != 8 && part != 34) {
            return ColorUtils.fromHsl(dimS.c(), dimS.e(), (int)((double)dimS.f() * 0.75D + 0.5D));
         }

         return s;
      case 340:
      case 341:
      case 342:
      case 343:
      case 344:
      case 345:
      case 346:
      case 347:
      case 348:
      case 349:
      case 350:
      case 351:
      case 352:
         if(part == 17) {
            return ColorUtils.fromHsl(dk.c(), dk.e(), (int)((double)dk.f() * 0.75D + 0.5D) + TINT_STEPS[4]);
         }

         if(part == 33) {
            return ColorUtils.fromHsl(lightW.c(), lightW.e(), (int)((double)lightW.f() * 0.85D + 0.5D));
         }
      }

      return ColorUtils.fromHsl(dk.c(), dk.e(), (int)((double)dk.f() * 0.65D + 0.5D) + TINT_STEPS[6]);
   }

   /**
    * A large group returns null, and two groups return LIGHT_GRAY or WHITE themselves. A few types
    * rescale or re-weight baseColor, and unlisted types return it unchanged. A null baseColor
    * returns null first.
    */
   public static f_2 deriveFillColor(int type, f_2 baseColor) {
      if(baseColor == null) {
         return null;
      } else {
         f_2 k = getBlack();
         f_2 w = getWhite();
         f_2 lg = getLightGray();
         switch(type) {
         case 204:
         case 217:
         case 218:
         case 225:
         case 228:
         case 234:
         case 235:
         case 236:
         case 238:
         case 245:
         case 253:
         case 264:
         case 271:
         case 272:
         case 279:
         case 284:
         case 287:
         case 288:
         case 296:
         case 300:
         case 314:
         case 318:
         case 320:
         case 323:
         case 324:
         case 331:
         case 334:
         case 339:
            return null;
         case 207:
         case 220:
         case 231:
         case 255:
         case 266:
         case 281:
         case 290:
         case 302:
         case 308:
         case 326:
         case 336:
            return lg;
         case 214:
         case 226:
         case 229:
         case 237:
         case 247:
         case 252:
         case 258:
         case 259:
         case 260:
         case 261:
         case 263:
         case 275:
         case 278:
         case 285:
         case 295:
         case 313:
         case 316:
         case 319:
         case 330:
         case 333:
            return w;
         case 243:
            f_2 baseHsl = ColorUtils.toHsl(baseColor.c(), baseColor.e(), baseColor.f());
            // Scales baseColor's third value by 0.75 and then passes fourth argument 178. Type 292
            // below uses the same scaling without a fourth argument.
            f_2 darker = ColorUtils.fromHsl(baseHsl.c(), baseHsl.e(), (int)((double)baseHsl.f() * 0.75D + 0.5D));
            return new f_2(darker.c(), darker.e(), darker.f(), TINT_STEPS[13]);
         case 249:
            return new f_2(baseColor.c(), baseColor.e(), baseColor.f(), TINT_STEPS[11]);
         case 291:
            // Type 291 ignores baseColor apart from the null check and returns the 0.75 blend of
            // BLACK. BLACK is converted only for this case.
            f_2 dk = ColorUtils.toHsl(k.c(), k.e(), k.f());
            return ColorUtils.fromHsl(dk.c(), dk.e(), (int)((double)dk.f() * 0.75D + 0.5D) + TINT_STEPS[4]);
         case 292:
            f_2 baseHsl2 = ColorUtils.toHsl(baseColor.c(), baseColor.e(), baseColor.f());
            return ColorUtils.fromHsl(baseHsl2.c(), baseHsl2.e(), (int)((double)baseHsl2.f() * 0.75D + 0.5D));
         case 312:
            return new f_2(baseColor.c(), baseColor.e(), baseColor.f(), TINT_STEPS[14]);
         default:
            return baseColor;
         }
      }
   }

   /**
    * Delegates to getTintedPaintState with no stateBox.
    */
   public static z getOverlayPaint(int type, int variant, ad bounds) {
      return getTintedPaintState(type, variant, bounds, (Object[])null);
   }

   /**
    * Returns 6, 4, 8, 17, 13, 14 or 3 for listed types and 5 for others. For example
    * getPresetIndex(228) is 17 and getPresetIndex(201) is 5.
    */
   public static int getPresetIndex(int type) {
      switch(type) {
      case 202:
      case 203:
      case 204:
      case 209:
      case 210:
      case 211:
      case 215:
      case 217:
      case 218:
      case 220:
      case 221:
      case 223:
      case 224:
      case 231:
      case 232:
      case 233:
      case 237:
      case 239:
      case 243:
      case 247:
      case 249:
      case 250:
      case 252:
      case 253:
      case 255:
      case 256:
      case 257:
      case 258:
      case 259:
      case 261:
      case 263:
      case 264:
      case 266:
      case 267:
      case 268:
      case 270:
      case 272:
      case 273:
      case 274:
      case 278:
      case 279:
      case 282:
      case 283:
      case 284:
      case 287:
      case 288:
      case 290:
      case 291:
      case 292:
      case 293:
      case 294:
      case 298:
      case 299:
      case 300:
      case 302:
      case 303:
      case 304:
      case 305:
      case 308:
      case 309:
      case 312:
      case 313:
      case 314:
      case 315:
      case 318:
      case 323:
      case 324:
      case 326:
      case 327:
      case 330:
      case 333:
      case 334:
      case 336:
      case 337:
      case 338:
      case 340:
      case 342:
      case 344:
      case 345:
      case 346:
      case 347:
      case 348:
      case 349:
      case 350:
      case 352:
         return 6;
      case 206:
      case 213:
      case 219:
      case 230:
      case 236:
      case 244:
      case 254:
      case 265:
      case 271:
      case 280:
      case 289:
      case 301:
      case 311:
      case 319:
      case 320:
      case 335:
      case 339:
         return 4;
      case 212:
      case 225:
      case 235:
      case 296:
      case 306:
      case 331:
         return 8;
      case 228:
         return 17;
      case 234:
         return 13;
      case 238:
         return 14;
      case 245:
         return 3;
      default:
         return 5;
      }
   }

   /**
    * Returns 1 by default. Variant 41 raises the result to 2 for types 323, 324 and 330 and to 3
    * for 329 and 331, and type 331 also returns 3 for variant 26.
    */
   public static int getVariantLevel(int type, int variant) {
      switch(type) {
      case 323:
      case 324:
      case 330:
         // These three types leave the switch and go to the shared variant-41 test after it.
         break;
      case 329:
         if(variant == 41) {
            return 3;
         }

         return 1;
      case 331:
         if(variant == 41) {
            return 3;
         }

         if(variant == 26) {
            return 3;
         }

         return 1;
      default:
         return 1;
      }

      if(variant == 41) {
         return 2;
      }

      return 1;
   }

   /**
    * Returns the shared LIGHT_GRAY instance; deriveFillColor returns it directly for the 207
    * group, and getPaintWithState converts it for type 291.
    */
   private static f_2 getLightGray() {
      return LIGHT_GRAY;
   }

   /**
    * Uses different groups from adjustColor. Types 224, 243 and 274 give null, one group gives
    * WHITE itself, others re-weight or blend baseColor, and unlisted types return baseColor. A
    * null input gives null.
    */
   public static f_2 deriveEdgeColor(int type, f_2 baseColor) {
      if(baseColor == null) {
         return null;
      } else {
         f_2 w = getWhite();
         switch(type) {
         case 205:
         case 218:
         case 253:
         case 264:
         case 272:
         case 279:
         case 288:
         case 300:
         case 314:
         case 324:
         case 334:
            return new f_2(baseColor.c(), baseColor.e(), baseColor.f(), TINT_STEPS[16]);
         case 208:
         case 221:
         case 232:
         case 234:
         case 249:
         case 250:
         case 256:
         case 267:
         case 273:
         case 282:
         case 303:
         case 327:
         case 337:
            return w;
         case 215:
         case 284:
         case 292:
         case 312:
            return new f_2(baseColor.c(), baseColor.e(), baseColor.f(), TINT_STEPS[13]);
         case 224:
         case 243:
         case 274:
            return null;
         case 236:
         case 245:
         case 271:
         case 320:
         case 339:
            f_2 baseHsl = ColorUtils.toHsl(baseColor.c(), baseColor.e(), baseColor.f());
            // This is the 0.6 blend of baseColor with 102: for L = 100 it is 60 + 102 = 162.
            return ColorUtils.fromHsl(baseHsl.c(), baseHsl.e(), (int)((double)baseHsl.f() * 0.6D + 0.5D) + TINT_STEPS[7]);
         default:
            return baseColor;
         }
      }
   }

   /**
    * Returns 2, 3 or 4 for listed types and 1 otherwise; 243 gives 3 and 249 gives 4.
    */
   public static int getFillKind(int type) {
      switch(type) {
      case 214:
      case 224:
      case 226:
      case 229:
      case 247:
      case 250:
      case 260:
      case 274:
      case 275:
      case 285:
      case 295:
      case 316:
      case 327:
      case 330:
         return 2;
      case 243:
         return 3;
      case 249:
         return 4;
      default:
         return 1;
      }
   }

   /**
    * Returns 2 when the variant is in the set accepted by the type's group, and 0 otherwise. Only
    * variants 41, 43 and 44 are tested, so variant 42 always yields 0.
    */
   public static int getEffectMode(int type, int variant) {
      switch(type) {
      case 205:
      case 209:
      case 212:
      case 218:
      case 222:
      case 225:
      case 228:
      case 233:
      case 235:
      case 243:
      case 248:
      case 253:
      case 254:
      case 257:
      case 264:
      case 268:
      case 272:
      case 279:
      case 283:
      case 288:
      case 290:
      case 294:
      case 296:
      case 300:
      case 304:
      case 306:
      case 309:
      case 314:
      case 315:
      case 321:
      case 334:
      case 338:
         if(variant == 41 || variant == 44) {
            return 2;
         }
         break;
      case 206:
      case 207:
      case 214:
      case 219:
      case 220:
      case 226:
      case 231:
      case 242:
      case 255:
      case 260:
      case 265:
      case 266:
      case 280:
      case 281:
      case 289:
      case 295:
      case 301:
      case 302:
      case 308:
      case 311:
      case 318:
      case 335:
      case 336:
         if(variant == 41 || variant == 43 || variant == 44) {
            return 2;
         }
         break;
      case 229:
      case 238:
      case 247:
      case 275:
         if(variant == 41 || variant == 43) {
            return 2;
         }
         break;
      case 230:
      case 285:
      case 316:
      case 325:
         if(variant == 43) {
            return 2;
         }
         break;
      case 324:
         if(variant == 44) {
            return 2;
         }
         break;
      case 326:
      case 330:
         if(variant == 43 || variant == 44) {
            return 2;
         }
      }

      return 0;
   }

   /**
    * Depending on type, keeps baseColor's components with fourth argument 127 or 63, substitutes
    * WHITE with 127, or scales by 0.75 for type 243. Unlisted types return baseColor, and a null
    * input gives null.
    */
   public static f_2 deriveShadeColor(int type, f_2 baseColor) {
      if(baseColor == null) {
         return null;
      } else {
         f_2 w = getWhite();
         switch(type) {
         case 213:
         case 236:
         case 245:
         case 271:
         case 277:
         case 291:
         case 320:
         case 321:
         case 339:
            return new f_2(baseColor.c(), baseColor.e(), baseColor.f(), TINT_STEPS[9]);
         case 214:
         case 226:
         case 229:
         case 238:
         case 247:
         case 260:
         case 275:
         case 285:
         case 295:
         case 316:
         case 330:
            return new f_2(w.c(), w.e(), w.f(), TINT_STEPS[9]);
         case 243:
            f_2 baseHsl = ColorUtils.toHsl(baseColor.c(), baseColor.e(), baseColor.f());
            f_2 darker = ColorUtils.fromHsl(baseHsl.c(), baseHsl.e(), (int)((double)baseHsl.f() * 0.75D + 0.5D));
            return new f_2(darker.c(), darker.e(), darker.f(), TINT_STEPS[4]);
         case 244:
         case 319:
            return new f_2(baseColor.c(), baseColor.e(), baseColor.f(), TINT_STEPS[4]);
         default:
            return baseColor;
         }
      }
   }

   /**
    * Returns 1, 3, 4 or 6 for listed types and 2 for others; 243 gives 4.
    */
   public static int getLineKind(int type) {
      switch(type) {
      case 206:
      case 210:
      case 215:
      case 219:
      case 230:
      case 234:
      case 237:
      case 241:
      case 242:
      case 246:
      case 249:
      case 254:
      case 263:
      case 265:
      case 277:
      case 280:
      case 284:
      case 289:
      case 291:
      case 292:
      case 301:
      case 305:
      case 311:
      case 312:
      case 318:
      case 320:
      case 325:
      case 329:
      case 335:
         return 1;
      case 214:
      case 226:
      case 229:
      case 238:
      case 247:
      case 260:
      case 275:
      case 285:
      case 295:
      case 316:
      case 330:
         return 3;
      case 243:
         return 4;
      case 244:
      case 319:
         return 6;
      default:
         return 2;
      }
   }

   /**
    * Only two types give a result: 263 returns baseColor itself and 291 a WHITE copy with fourth
    * argument 127. All other types, and any null baseColor, yield null.
    */
   public static f_2 deriveHighlightColor(int type, f_2 baseColor) {
      if(baseColor == null) {
         return null;
      } else {
         f_2 w = getWhite();
         if(type != 263) {
            if(type != 291) {
               return null;
            }

            return new f_2(w.c(), w.e(), w.f(), TINT_STEPS[9]);
         }

         return baseColor;
      }
   }

   /**
    * Passes null bounds, so getPaint's gradient branches (types 229, 238, 247, 275 and 285 with
    * variant 44) are built with null bounds.
    */
   public static z getPaintWithoutBounds(int type, int variant) {
      return getPaint(type, variant, (ad)null);
   }

   /**
    * Returns 1 or 2 for listed types and 0 otherwise.
    */
   public static int getEffectKind(int type) {
      switch(type) {
      case 201:
      case 216:
      case 224:
      case 227:
      case 239:
      case 240:
      case 251:
      case 255:
      case 258:
      case 259:
      case 261:
      case 262:
      case 269:
      case 274:
      case 276:
      case 286:
      case 290:
      case 297:
      case 298:
      case 302:
      case 307:
      case 308:
      case 310:
      case 317:
      case 322:
      case 332:
         return 1;
      case 202:
      case 204:
      case 207:
      case 220:
      case 231:
      case 248:
      case 266:
      case 278:
      case 281:
      case 313:
      case 326:
      case 333:
      case 336:
         return 2;
      default:
         return 0;
      }
   }

   /**
    * Returns 2 only for type 299 with variant 37; every other pair gives 1.
    */
   public static int getVariantWeight(int type, int variant) {
      if(type != 299 || variant != 37) {
         return 1;
      }

      return 2;
   }

   /**
    * Delegates to getLinePaint with no stateBox.
    */
   public static z getLinePaintPlain(int type, f_2 baseColor) {
      return getLinePaint(type, baseColor, (Object[])null);
   }

   /**
    * Parts 0 and 37 are the only part codes tested. Part 0 falls back to the 0.15 blend of BLACK
    * at the tail. Any other part gives null unless type 276, 281, 299 or 315 matches part 37.
    */
   public static f_2 getDetailColor(int type, int part) {
      f_2 k = getBlack();
      f_2 s = getSlate();
      f_2 w = getWhite();
      f_2 _accent = getAccentBlue();
      f_2 dk = ColorUtils.toHsl(k.c(), k.e(), k.f());
      f_2 dimS = ColorUtils.toHsl(s.c(), s.e(), s.f());
      f_2 lightW = ColorUtils.toHsl(w.c(), w.e(), w.f());
      // Stays null unless the tail sets it for part 0.
      f_2 result = null;
      switch(type) {
      case 205:
      case 218:
      case 228:
      case 253:
      case 264:
      case 272:
      case 279:
      case 288:
      case 300:
      case 314:
      case 324:
      case 334:
         if(part == 0) {
            return ColorUtils.fromHsl(dk.c(), dk.e(), (int)((double)dk.f() * 0.25D + 0.5D) + TINT_STEPS[14]);
         }
         break;
      case 207:
      case 220:
      case 231:
      case 242:
      case 255:
      case 266:
      case 290:
      case 302:
      case 308:
      case 326:
      case 336:
         if(part == 0) {
            return ColorUtils.fromHsl(dimS.c(), dimS.e(), (int)((double)dimS.f() * 0.15D + 0.5D) + TINT_STEPS[16]);
         }
         break;
      case 214:
      case 226:
      case 229:
      case 247:
      case 260:
      case 275:
      case 285:
      case 295:
      case 316:
      case 330:
         if(part == 0) {
            return _accent;
         }
         break;
      case 222:
      case 233:
      case 248:
      case 257:
      case 268:
      case 283:
      case 294:
      case 304:
      case 309:
      case 321:
      case 328:
      case 338:
         if(part == 0) {
            // Returning here keeps part 0 of these types from reaching the tail's default value.
            return null;
         }
         break;
      case 238:
      case 313:
         if(part == 0) {
            return ColorUtils.fromHsl(lightW.c(), lightW.e(), (int)((double)lightW.f() * 0.85D + 0.5D));
         }
         break;
      case 271:
      case 291:
         if(part == 0) {
            return ColorUtils.fromHsl(dk.c(), dk.e(), (int)((double)dk.f() * 0.75D + 0.5D));
         }
         break;
      case 276:
         if(part == 37) {
            return ColorUtils.fromHsl(dk.c(), dk.e(), (int)((double)dk.f() * 0.15D + 0.5D) + TINT_STEPS[16]);
         }
         break;
      case 277:
         if(part == 0) {
            return ColorUtils.fromHsl(lightW.c(), lightW.e(), (int)((double)lightW.f() * 0.75D + 0.5D));
         }
         break;
      case 281:
         if(part == 0) {
            return ColorUtils.fromHsl(dimS.c(), dimS.e(), (int)((double)dimS.f() * 0.15D + 0.5D) + TINT_STEPS[16]);
         }

         if(part == 37) {
            // Type 281 alone answers both part codes, with SLATE blends: 0.15 with 216 for part 0
            // and 0.4 with 153 for part 37.
            return ColorUtils.fromHsl(dimS.c(), dimS.e(), (int)((double)dimS.f() * 0.4D + 0.5D) + TINT_STEPS[11]);
         }
         break;
      case 299:
         if(part == 37) {
            return ColorUtils.fromHsl(dk.c(), dk.e(), (int)((double)dk.f() * 0.25D + 0.5D) + TINT_STEPS[14]);
         }
         break;
      case 315:
         if(part == 0) {
            return null;
         }

         if(part == 37) {
            return ColorUtils.fromHsl(dk.c(), dk.e(), (int)((double)dk.f() * 0.5D + 0.5D) + TINT_STEPS[9]);
         }
      }

      // Listed types whose part-0 test did not return, such as 276 or 299, also land here and get
      // this value.
      if(part == 0) {
         result = ColorUtils.fromHsl(dk.c(), dk.e(), (int)((double)dk.f() * 0.15D + 0.5D) + TINT_STEPS[16]);
      }

      return result;
   }

   /**
    * Passes null bounds, so getAltPaint's gradient branches get null bounds.
    */
   public static z getAltPaintWithoutBounds(int type, int variant) {
      return getAltPaint(type, variant, (ad)null);
   }

   /**
    * Returns 2 for variant 6 in either group, 3 for variant 33 in the second group, and 1 for
    * everything else.
    */
   public static int getVariantStyle(int type, int variant) {
      switch(type) {
      case 203:
      case 217:
      case 252:
      case 288:
      case 299:
      case 314:
      case 323:
         if(variant == 6) {
            return 2;
         }
         break;
      case 205:
      case 218:
      case 228:
      case 253:
      case 264:
      case 272:
      case 279:
      case 300:
      case 324:
      case 334:
         if(variant == 6) {
            return 2;
         }

         if(variant == 33) {
            return 3;
         }
      }

      return 1;
   }

   /**
    * Part codes 5, 6 and 33 are the only ones tested, and every unmatched pair returns null. The
    * results are blends of BLACK, SLATE, WHITE and ACCENT_BLUE only.
    */
   public static f_2 getEffectColor(int type, int part) {
      f_2 k = getBlack();
      f_2 s = getSlate();
      f_2 w = getWhite();
      f_2 _accent = getAccentBlue();
      f_2 dk = ColorUtils.toHsl(k.c(), k.e(), k.f());
      f_2 dimS = ColorUtils.toHsl(s.c(), s.e(), s.f());
      f_2 lightW = ColorUtils.toHsl(w.c(), w.e(), w.f());
      switch(type) {
      case 201:
      case 208:
      case 216:
      case 221:
      case 227:
      case 232:
      case 251:
      case 262:
      case 284:
      case 297:
      case 317:
      case 332:
      case 333:
         if(part == 6) {
            return ColorUtils.fromHsl(dk.c(), dk.e(), (int)((double)dk.f() * 0.15D + 0.5D) + TINT_STEPS[16]);
         }
         break;
      case 202:
      case 237:
      case 239:
      case 241:
      case 282:
      case 298:
      case 303:
      case 310:
      case 313:
         if(part == 6 || part == 5 || part == 33) {
            return ColorUtils.fromHsl(dk.c(), dk.e(), (int)((double)dk.f() * 0.15D + 0.5D) + TINT_STEPS[16]);
         }
         break;
      case 203:
      case 215:
      case 217:
      case 252:
      case 263:
      case 299:
      case 323:
      case 329:
         if(part == 6) {
            return ColorUtils.fromHsl(dk.c(), dk.e(), (int)((double)dk.f() * 0.25D + 0.5D) + TINT_STEPS[14]);
         }
         break;
      case 204:
      case 293:
      case 296:
         if(part == 33) {
            return ColorUtils.fromHsl(dk.c(), dk.e(), (int)((double)dk.f() * 0.15D + 0.5D) + TINT_STEPS[16]);
         }
         break;
      case 205:
      case 218:
      case 228:
      case 253:
      case 264:
      case 272:
      case 279:
      case 300:
      case 324:
      case 334:
         if(part == 6 || part == 33) {
            return ColorUtils.fromHsl(dk.c(), dk.e(), (int)((double)dk.f() * 0.75D + 0.5D) + TINT_STEPS[4]);
         }
         break;
      case 206:
      case 210:
      case 212:
      case 219:
      case 223:
      case 225:
      case 230:
      case 234:
      case 235:
      case 243:
      case 244:
      case 254:
      case 265:
      case 276:
      case 280:
      case 301:
      case 306:
      case 307:
      case 311:
      case 318:
      case 319:
      case 322:
      case 325:
      case 327:
      case 335:
      case 340:
      case 341:
      case 342:
      case 343:
      case 344:
      case 345:
      case 346:
      case 347:
      case 348:
      case 349:
      case 350:
      case 351:
      case 352:
         if(part == 6 || part == 33) {
            return ColorUtils.fromHsl(dk.c(), dk.e(), (int)((double)dk.f() * 0.15D + 0.5D) + TINT_STEPS[16]);
         }
         break;
      case 207:
      case 220:
      case 231:
      case 255:
      case 266:
      case 281:
      case 290:
      case 302:
      case 308:
      case 326:
      case 336:
         if(part == 6 || part == 33) {
            return ColorUtils.fromHsl(dimS.c(), dimS.e(), (int)((double)dimS.f() * 0.15D + 0.5D) + TINT_STEPS[16]);
         }
         break;
      case 209:
      case 222:
      case 257:
      case 268:
      case 283:
      case 304:
      case 321:
      case 328:
      case 338:
         if(part == 6 || part == 33) {
            f_2 faded = ColorUtils.fromHsl(lightW.c(), lightW.e(), (int)((double)lightW.f() * 0.95D + 0.5D));
            // WHITE is scaled by 0.95 with no offset and then rebuilt with fourth argument 140;
            // type 233 below uses 25 for part 6 instead.
            return new f_2(faded.c(), faded.e(), faded.f(), TINT_STEPS[10]);
         }
         break;
      case 214:
      case 226:
      case 260:
         if(part == 6 || part == 33) {
            f_2 accentHsl = ColorUtils.toHsl(_accent.c(), _accent.e(), _accent.f());
            return ColorUtils.fromHsl(accentHsl.c(), accentHsl.e(), (int)((double)accentHsl.f() * 0.6D + 0.5D) + TINT_STEPS[7]);
         }
         break;
      case 224:
         if(part == 5) {
            return ColorUtils.fromHsl(dk.c(), dk.e(), (int)((double)dk.f() * 0.15D + 0.5D) + TINT_STEPS[16]);
         }
         break;
      case 229:
         if(part == 6) {
            return w;
         }

         if(part == 33) {
            f_2 accentHsl2 = ColorUtils.toHsl(_accent.c(), _accent.e(), _accent.f());
            return ColorUtils.fromHsl(accentHsl2.c(), accentHsl2.e(), (int)((double)accentHsl2.f() * 0.6D + 0.5D) + TINT_STEPS[7]);
         }
         break;
      case 233:
         if(part == 6) {
            f_2 faded2 = ColorUtils.fromHsl(lightW.c(), lightW.e(), (int)((double)lightW.f() * 0.95D + 0.5D));
            return new f_2(faded2.c(), faded2.e(), faded2.f(), TINT_STEPS[1]);
         }

         if(part == 33) {
            f_2 faded3 = ColorUtils.fromHsl(lightW.c(), lightW.e(), (int)((double)lightW.f() * 0.95D + 0.5D));
            return new f_2(faded3.c(), faded3.e(), faded3.f(), TINT_STEPS[10]);
         }
         break;
      case 240:
      case 269:
         if(part == 6 || part == 5) {
            return ColorUtils.fromHsl(dk.c(), dk.e(), (int)((double)dk.f() * 0.25D + 0.5D) + TINT_STEPS[14]);
         }
         break;
      case 242:
         // Parts 6 and 33 skip the inner test and take the 0.15 SLATE blend. Part 5 gets the 0.4
         // blend with 153, and other parts break to null.
         if(part != 6 && part != 33) {
            if(part == 5) {
               return ColorUtils.fromHsl(dimS.c(), dimS.e(), (int)((double)dimS.f() * 0.4D + 0.5D) + TINT_STEPS[11]);
            }
            break;
         }

         return ColorUtils.fromHsl(dimS.c(), dimS.e(), (int)((double)dimS.f() * 0.15D + 0.5D) + TINT_STEPS[16]);
      case 245:
         if(part == 5) {
            return ColorUtils.fromHsl(lightW.c(), lightW.e(), (int)((double)lightW.f() * 0.5D + 0.5D));
         }
         break;
      case 246:
         // This has the same shape as 242 but uses BLACK: 0.2 with 204 for parts 6 and 33, and
         // 0.25 with 191 for part 5.
         if(part != 6 && part != 33) {
            if(part == 5) {
               return ColorUtils.fromHsl(dk.c(), dk.e(), (int)((double)dk.f() * 0.25D + 0.5D) + TINT_STEPS[14]);
            }
            break;
         }

         return ColorUtils.fromHsl(dk.c(), dk.e(), (int)((double)dk.f() * 0.2D + 0.5D) + TINT_STEPS[15]);
      case 247:
         if(part == 6) {
            return new f_2(w.c(), w.e(), w.f(), TINT_STEPS[4]);
         }

         if(part == 33) {
            f_2 accentHsl3 = ColorUtils.toHsl(_accent.c(), _accent.e(), _accent.f());
            return ColorUtils.fromHsl(accentHsl3.c(), accentHsl3.e(), (int)((double)accentHsl3.f() * 0.6D + 0.5D) + TINT_STEPS[7]);
         }
         break;
      case 248:
      case 271:
         if(part == 6 || part == 5 || part == 33) {
            return ColorUtils.fromHsl(lightW.c(), lightW.e(), (int)((double)lightW.f() * 0.5D + 0.5D));
         }
         break;
      case 249:
         if(part != 6 && part != 33) {
            if(part == 5) {
               return ColorUtils.fromHsl(dk.c(), dk.e(), (int)((double)dk.f() * 0.25D + 0.5D) + TINT_STEPS[14]);
            }
            break;
         }

         return ColorUtils.fromHsl(dk.c(), dk.e(), (int)((double)dk.f() * 0.15D + 0.5D) + TINT_STEPS[16]);
      case 250:
         if(part == 6 || part == 5 || part == 33) {
            // Blends first, then rebuilds the result with fourth argument 140.
            f_2 darkFade = ColorUtils.fromHsl(dk.c(), dk.e(), (int)((double)dk.f() * 0.15D + 0.5D) + TINT_STEPS[16]);
            return new f_2(darkFade.c(), darkFade.e(), darkFade.f(), TINT_STEPS[10]);
         }
         break;
      case 270:
      case 274:
         if(part == 6) {
            return ColorUtils.fromHsl(dk.c(), dk.e(), (int)((double)dk.f() * 0.15D + 0.5D) + TINT_STEPS[16]);
         }

         if(part == 5) {
            return ColorUtils.fromHsl(dk.c(), dk.e(), (int)((double)dk.f() * 0.25D + 0.5D) + TINT_STEPS[14]);
         }
         break;
      case 273:
         if(part == 6 || part == 5 || part == 33) {
            return ColorUtils.fromHsl(dk.c(), dk.e(), (int)((double)dk.f() * 0.25D + 0.5D) + TINT_STEPS[14]);
         }
         break;
      case 275:
         if(part == 6) {
            return w;
         }

         if(part == 5) {
            // Type 275 answers three parts with three inputs: WHITE itself for 6, WHITE with
            // fourth argument 127 for 5, and the ACCENT_BLUE 0.6 blend for 33.
            return new f_2(w.c(), w.e(), w.f(), TINT_STEPS[9]);
         }

         if(part == 33) {
            f_2 accentHsl4 = ColorUtils.toHsl(_accent.c(), _accent.e(), _accent.f());
            return ColorUtils.fromHsl(accentHsl4.c(), accentHsl4.e(), (int)((double)accentHsl4.f() * 0.6D + 0.5D) + TINT_STEPS[7]);
         }
         break;
      case 277:
         if(part == 6 || part == 33) {
            return ColorUtils.fromHsl(lightW.c(), lightW.e(), (int)((double)lightW.f() * 0.75D + 0.5D));
         }
         break;
      case 285:
      case 316:
         if(part == 6 || part == 33) {
            f_2 accentHsl5 = ColorUtils.toHsl(_accent.c(), _accent.e(), _accent.f());
            f_2 accentSoft = ColorUtils.fromHsl(accentHsl5.c(), accentHsl5.e(), (int)((double)accentHsl5.f() * 0.4D + 0.5D) + TINT_STEPS[11]);
            return new f_2(accentSoft.c(), accentSoft.e(), accentSoft.f(), TINT_STEPS[4]);
         }
         break;
      case 288:
      case 314:
         if(part == 6) {
            return ColorUtils.fromHsl(dk.c(), dk.e(), (int)((double)dk.f() * 0.75D + 0.5D) + TINT_STEPS[4]);
         }
         break;
      case 295:
         if(part == 33) {
            f_2 accentHsl6 = ColorUtils.toHsl(_accent.c(), _accent.e(), _accent.f());
            return ColorUtils.fromHsl(accentHsl6.c(), accentHsl6.e(), (int)((double)accentHsl6.f() * 0.6D + 0.5D) + TINT_STEPS[7]);
         }
         break;
      case 305:
         if(part == 6) {
            return ColorUtils.fromHsl(dk.c(), dk.e(), (int)((double)dk.f() * 0.25D + 0.5D) + TINT_STEPS[14]);
         }

         if(part == 33) {
            return ColorUtils.fromHsl(dk.c(), dk.e(), (int)((double)dk.f() * 0.15D + 0.5D) + TINT_STEPS[16]);
         }
         break;
      case 309:
      case 315:
         if(part == 6 || part == 33) {
            return ColorUtils.fromHsl(dk.c(), dk.e(), (int)((double)dk.f() * 0.5D + 0.5D) + TINT_STEPS[9]);
         }
         break;
      case 312:
         if(part == 6 || part == 5 || part == 33) {
            return ColorUtils.fromHsl(dk.c(), dk.e(), (int)((double)dk.f() * 0.05D + 0.5D) + TINT_STEPS[18]);
         }
         break;
      case 331:
         if(part == 6) {
            return ColorUtils.fromHsl(dk.c(), dk.e(), (int)((double)dk.f() * 0.35D + 0.5D) + TINT_STEPS[12]);
         }

         if(part == 33) {
            return ColorUtils.fromHsl(dk.c(), dk.e(), (int)((double)dk.f() * 0.15D + 0.5D) + TINT_STEPS[16]);
         }
      }

      return null;
   }

   /**
    * Every type returns inside the switch, and unlisted types get the 0.15 blend of BLACK with
    * 216.
    */
   public static f_2 getSecondaryColor(int type, int part) {
      f_2 k = getBlack();
      f_2 s = getSlate();
      f_2 w = getWhite();
      f_2 _accent = getAccentBlue();
      f_2 dk = ColorUtils.toHsl(k.c(), k.e(), k.f());
      f_2 dimS = ColorUtils.toHsl(s.c(), s.e(), s.f());
      f_2 lightW = ColorUtils.toHsl(w.c(), w.e(), w.f());
      switch(type) {
      case 205:
      case 218:
      case 228:
      case 253:
      case 264:
      case 272:
      case 279:
      case 288:
      case 300:
      case 314:
      case 324:
      case 334:
         return ColorUtils.fromHsl(dk.c(), dk.e(), (int)((double)dk.f() * 0.35D + 0.5D) + TINT_STEPS[12]);
      case 207:
      case 220:
      case 231:
      case 242:
      case 255:
      case 266:
      case 281:
      case 290:
      case 302:
      case 308:
      case 326:
      case 336:
         return ColorUtils.fromHsl(dimS.c(), dimS.e(), (int)((double)dimS.f() * 0.15D + 0.5D) + TINT_STEPS[16]);
      case 209:
      case 222:
      case 233:
      case 248:
      case 257:
      case 268:
      case 283:
      case 294:
      case 304:
      case 309:
      case 315:
      case 321:
      case 328:
      case 338:
         f_2 faded = ColorUtils.fromHsl(lightW.c(), lightW.e(), (int)((double)lightW.f() * 0.95D + 0.5D));
         return new f_2(faded.c(), faded.e(), faded.f(), TINT_STEPS[10]);
      case 213:
      case 236:
      case 245:
      case 291:
      case 320:
      case 339:
         return ColorUtils.fromHsl(dk.c(), dk.e(), (int)((double)dk.f() * 0.5D + 0.5D) + TINT_STEPS[9]);
      case 214:
      case 226:
      case 229:
      case 238:
      case 247:
      case 260:
      case 275:
      case 295:
      case 330:
         f_2 accentHsl = ColorUtils.toHsl(_accent.c(), _accent.e(), _accent.f());
         return ColorUtils.fromHsl(accentHsl.c(), accentHsl.e(), (int)((double)accentHsl.f() * 0.6D + 0.5D) + TINT_STEPS[7]);
      case 271:
      case 277:
         return ColorUtils.fromHsl(lightW.c(), lightW.e(), (int)((double)lightW.f() * 0.45D + 0.5D));
      case 285:
      case 316:
         f_2 accentHsl2 = ColorUtils.toHsl(_accent.c(), _accent.e(), _accent.f());
         // Applies two steps to ACCENT_BLUE: the 0.4 blend with 153, then a rebuild with fourth
         // argument 63. getEffectColor uses the same pair for types 285 and 316.
         f_2 accentSoft = ColorUtils.fromHsl(accentHsl2.c(), accentHsl2.e(), (int)((double)accentHsl2.f() * 0.4D + 0.5D) + TINT_STEPS[11]);
         return new f_2(accentSoft.c(), accentSoft.e(), accentSoft.f(), TINT_STEPS[4]);
      default:
         return ColorUtils.fromHsl(dk.c(), dk.e(), (int)((double)dk.f() * 0.15D + 0.5D) + TINT_STEPS[16]);
      }
   }

   /**
    * Variants 26 and 27 are the only ones tested, and unmatched pairs fall to the 0.65 blend of
    * BLACK at the end. Type 246 with variant 26 is the only path that returns null directly.
    */
   public static f_2 getTertiaryColor(int type, int variant) {
      f_2 k = getBlack();
      f_2 w = getWhite();
      f_2 _accent = getAccentBlue();
      f_2 dk = ColorUtils.toHsl(k.c(), k.e(), k.f());
      f_2 lightW = ColorUtils.toHsl(w.c(), w.e(), w.f());
      switch(type) {
      case 201:
      case 220:
      case 227:
      case 231:
      case 242:
      case 255:
      case 266:
      case 281:
      case 290:
      case 302:
      case 308:
      case 326:
      case 329:
      case 332:
      case 336:
      case 341:
      case 342:
      case 343:
      case 344:
      case 345:
      case 346:
      case 347:
      case 348:
      case 349:
      case 350:
      case 351:
      case 352:
         if(variant == 26) {
            return ColorUtils.fromHsl(dk.c(), dk.e(), (int)((double)dk.f() * 0.15D + 0.5D) + TINT_STEPS[16]);
         }
         break;
      case 204:
         if(variant == 26) {
            return ColorUtils.fromHsl(dk.c(), dk.e(), (int)((double)dk.f() * 0.15D + 0.5D) + TINT_STEPS[16]);
         }

         return ColorUtils.fromHsl(dk.c(), dk.e(), (int)((double)dk.f() * 0.5D + 0.5D) + TINT_STEPS[9]);
      case 209:
      case 222:
      case 233:
      case 248:
      case 257:
      case 268:
      case 283:
      case 294:
      case 304:
      case 309:
      case 315:
      case 321:
      case 338:
         f_2 faded = ColorUtils.fromHsl(lightW.c(), lightW.e(), (int)((double)lightW.f() * 0.95D + 0.5D));
         return new f_2(faded.c(), faded.e(), faded.f(), TINT_STEPS[10]);
      case 211:
      case 212:
      case 217:
      case 219:
      case 221:
      case 224:
      case 225:
      case 232:
      case 234:
      case 235:
      case 243:
      case 244:
      case 250:
      case 252:
      case 254:
      case 256:
      case 265:
      case 267:
      case 270:
      case 273:
      case 274:
      case 280:
      case 282:
      case 287:
      case 289:
      case 296:
      case 299:
      case 301:
      case 303:
      case 306:
      case 311:
      case 318:
      case 319:
      case 335:
      case 337:
         return ColorUtils.fromHsl(dk.c(), dk.e(), (int)((double)dk.f() * 0.5D + 0.5D) + TINT_STEPS[9]);
      case 213:
      case 236:
      case 245:
      case 271:
      case 277:
      case 291:
      case 320:
      case 339:
         if(variant == 26) {
            // No offset here: BLACK's third value is only scaled, by 0.5 for variant 26 and 0.75
            // otherwise.
            return ColorUtils.fromHsl(dk.c(), dk.e(), (int)((double)dk.f() * 0.5D + 0.5D));
         }

         return ColorUtils.fromHsl(dk.c(), dk.e(), (int)((double)dk.f() * 0.75D + 0.5D));
      case 214:
      case 226:
      case 229:
      case 238:
      case 247:
      case 260:
      case 275:
      case 285:
      case 295:
      case 316:
         f_2 accentHsl = ColorUtils.toHsl(_accent.c(), _accent.e(), _accent.f());
         return ColorUtils.fromHsl(accentHsl.c(), accentHsl.e(), (int)((double)accentHsl.f() * 0.6D + 0.5D) + TINT_STEPS[7]);
      case 239:
      case 241:
      case 298:
      case 310:
         if(variant == 27) {
            // These four types react only to variant 27; other variants take the tail's 0.65
            // blend.
            return ColorUtils.fromHsl(dk.c(), dk.e(), (int)((double)dk.f() * 0.15D + 0.5D) + TINT_STEPS[16]);
         }
         break;
      case 246:
         if(variant == 26) {
            return null;
         }
         break;
      case 323:
      case 331:
         if(variant == 26) {
            return ColorUtils.fromHsl(dk.c(), dk.e(), (int)((double)dk.f() * 0.5D + 0.5D) + TINT_STEPS[9]);
         }
         break;
      case 324:
         if(variant == 26) {
            return ColorUtils.fromHsl(lightW.c(), lightW.e(), (int)((double)lightW.f() * 0.85D + 0.5D));
         }
         break;
      case 325:
         if(variant == 26) {
            return ColorUtils.fromHsl(dk.c(), dk.e(), (int)((double)dk.f() * 0.5D + 0.5D) + TINT_STEPS[9]);
         }

         return ColorUtils.fromHsl(dk.c(), dk.e(), (int)((double)dk.f() * 0.75D + 0.5D) + TINT_STEPS[4]);
      case 328:
         // As in getTintedPaintState's tail, only the local w is replaced for non-26 variants, so
         // variant 26 returns the shared WHITE.
         if(variant != 26) {
            w = ColorUtils.fromHsl(dk.c(), dk.e(), (int)((double)dk.f() * 0.75D + 0.5D) + TINT_STEPS[4]);
         }

         return w;
      case 330:
         // For variant 26, w becomes WHITE scaled by 0.85; otherwise it stays WHITE. Either way a
         // new copy with fourth argument 127 is returned.
         if(variant == 26) {
            w = ColorUtils.fromHsl(lightW.c(), lightW.e(), (int)((double)lightW.f() * 0.85D + 0.5D));
         }

         return new f_2(w.c(), w.e(), w.f(), TINT_STEPS[9]);
      }

      // Unmatched pairs end here with the 0.65 blend of BLACK with 89, which is 89 for L = 0.
      return ColorUtils.fromHsl(dk.c(), dk.e(), (int)((double)dk.f() * 0.65D + 0.5D) + TINT_STEPS[6]);
   }
}
