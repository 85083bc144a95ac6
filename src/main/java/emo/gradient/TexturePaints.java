/*
 * Builds small two-color fill tiles as TexturePaint objects and hands them out through a keyed
 * cache. Each pattern method creates a fresh image of its own size and fills it with one color. It
 * then draws marks in the other color through the graphics from image.i(), disposes that graphics,
 * and wraps the image with an ad of matching bounds. createPaintCached resolves null colors to
 * BeanUtil defaults and can renumber the request through toLegacyCode; it looks the request up in
 * cache through the shared lookupKey, and only on a miss dispatches to a pattern method and stores
 * the result under a fresh PatternKey. The methods taking a legacy flag, and the unflagged ones
 * for codes 50 to 60, swap their pattern for one flat ColorFactory color when the two colors match
 * f_2.i and f_2.a by d().
 */
package emo.gradient;

import com.android.a.a.ad;
import com.android.a.a.d.i;
import com.android.a.a.d_2;
import com.android.a.a.e.e;
import com.android.a.a.f_2;
import com.android.a.a.p;
import com.java.awt.TexturePaint;

import emo.commonkit.ColorFactory;
import emo.commonkit.font.CacheUtil;
import emo.ebeans.BeanUtil;

import java.util.Hashtable;

public class TexturePaints {

	/**
	 * Holds every built paint, keyed by color objects, dispatch code and legacy flag. The field is
	 * public and is reassigned to CacheUtil.check's return value on each cache miss, just before
	 * the new entry is put.
	 */
	public static Hashtable<PatternKey, TexturePaint> cache = new Hashtable<>();
	/**
	 * Reused for every lookup so that a hit allocates no key. update overwrites all four fields
	 * before each get, so these starting values never take part in a lookup. It is never put into
	 * the table itself, because a later update would change a stored key's equality and hash in
	 * place.
	 */
	private static PatternKey lookupKey = new PatternKey(f_2.a, f_2.i, 0, false);

	/**
	 * Code 4: two parallel c1 strokes run down-right through rows 0 to 3, starting at x 0 and x 4,
	 * and rows 4 to 7 stay c2.
	 */
	public static TexturePaint diagonalHatchRight(f_2 c1, f_2 c2) {
		e image = new e(8, 8, 2);
		p g2d = image.i();
		// Filling the whole tile with the base color first gives every pixel a value; the marks
		// drawn afterwards overwrite only their own pixels. Every pattern method follows this
		// order.
		g2d.setColor(c2);
		g2d.fillRect(0, 0, 8, 8);
		g2d.setColor(c1);
		g2d.drawLine(0, 0, 3, 3);
		g2d.drawLine(4, 0, 7, 3);
		g2d.dispose();
		// Every method keeps this ad equal to its image's size. Changing one without the other
		// would make the paint's bounds disagree with the drawn tile.
		ad r = new ad(0, 0, 8, 8);
		return new TexturePaint(image, r);
	}

	/**
	 * Code 12: mirror of diagonalHatchRight, with the same two strokes running down-left from x 3
	 * and x 7 on the top row.
	 */
	public static TexturePaint diagonalHatchLeft(f_2 c1, f_2 c2) {
		e image = new e(8, 8, 2);
		p g2d = image.i();
		g2d.setColor(c2);
		g2d.fillRect(0, 0, 8, 8);
		g2d.setColor(c1);
		g2d.drawLine(3, 0, 0, 3);
		g2d.drawLine(7, 0, 4, 3);
		g2d.dispose();
		ad r = new ad(0, 0, 8, 8);
		return new TexturePaint(image, r);
	}

	/**
	 * Code 20: two c1 dashes on an 8x8 tile, at y 2 from x 4 to 7 and at y 6 from x 1 to 4. The
	 * dashes are offset so those of alternate rows do not line up.
	 */
	public static TexturePaint brickRows(f_2 c1, f_2 c2) {
		e image = new e(8, 8, 2);
		p g2d = image.i();
		g2d.setColor(c2);
		g2d.fillRect(0, 0, 8, 8);
		g2d.setColor(c1);
		g2d.drawLine(4, 2, 7, 2);
		g2d.drawLine(1, 6, 4, 6);
		g2d.dispose();
		ad r = new ad(0, 0, 8, 8);
		return new TexturePaint(image, r);
	}

	/**
	 * Code 28: vertical counterpart of brickRows, with c1 dashes at x 2 from y 4 to 7 and at x 6
	 * from y 1 to 4.
	 */
	public static TexturePaint stairSteps(f_2 c1, f_2 c2) {
		e image = new e(8, 8, 2);
		p g2d = image.i();
		g2d.setColor(c2);
		g2d.fillRect(0, 0, 8, 8);
		g2d.setColor(c1);
		g2d.drawLine(2, 4, 2, 7);
		g2d.drawLine(6, 1, 6, 4);
		g2d.dispose();
		ad r = new ad(0, 0, 8, 8);
		return new TexturePaint(image, r);
	}

	/**
	 * Code 36: six single c1 pixels at fixed, irregular spots on an 8x8 c2 tile.
	 */
	public static TexturePaint scatterDots(f_2 c1, f_2 c2) {
		e image = new e(8, 8, 2);
		p g2d = image.i();
		g2d.setColor(c2);
		g2d.fillRect(0, 0, 8, 8);
		g2d.setColor(c1);
		g2d.fillRect(3, 1, 1, 1);
		g2d.fillRect(1, 2, 1, 1);
		g2d.fillRect(6, 3, 1, 1);
		g2d.fillRect(2, 4, 1, 1);
		g2d.fillRect(4, 6, 1, 1);
		g2d.fillRect(7, 7, 1, 1);
		g2d.dispose();
		ad r = new ad(0, 0, 8, 8);
		return new TexturePaint(image, r);
	}

	/**
	 * Code 44: seven small c1 blocks at fixed spots, mostly 2x2. The two 1x2 blocks at x 0 and x 7
	 * sit on the left and right edges of the top rows.
	 */
	public static TexturePaint zigzagDots(f_2 c1, f_2 c2) {
		e image = new e(8, 8, 2);
		p g2d = image.i();
		g2d.setColor(c2);
		g2d.fillRect(0, 0, 8, 8);
		g2d.setColor(c1);
		g2d.fillRect(0, 0, 1, 2);
		g2d.fillRect(7, 0, 1, 2);
		g2d.fillRect(4, 1, 2, 2);
		g2d.fillRect(1, 2, 2, 2);
		g2d.fillRect(5, 4, 2, 2);
		g2d.fillRect(0, 5, 2, 2);
		g2d.fillRect(3, 6, 2, 2);
		g2d.dispose();
		ad r = new ad(0, 0, 8, 8);
		return new TexturePaint(image, r);
	}

	/**
	 * Code 5: a 10x10 tile. The four c1 strokes join (0,5), (5,0), (10,5) in the upper half and
	 * (0,10), (5,5), (10,10) in the lower half, giving one chevron per half.
	 */
	public static TexturePaint diamondLattice(f_2 c1, f_2 c2) {
		e image = new e(10, 10, 2);
		p g2d = image.i();
		g2d.setColor(c2);
		g2d.fillRect(0, 0, 10, 10);
		g2d.setColor(c1);
		g2d.drawLine(0, 5, 5, 0);
		g2d.drawLine(5, 0, 10, 5);
		g2d.drawLine(0, 10, 5, 5);
		g2d.drawLine(5, 5, 10, 10);
		g2d.dispose();
		ad r = new ad(0, 0, 10, 10);
		return new TexturePaint(image, r);
	}

	/**
	 * Code 13: 8 wide and 4 tall. Three short c1 strokes alternate direction to form a zigzag
	 * across the tile.
	 */
	public static TexturePaint waveLines(f_2 c1, f_2 c2) {
		e image = new e(8, 4, 2);
		p g2d = image.i();
		g2d.setColor(c2);
		g2d.fillRect(0, 0, 8, 4);
		g2d.setColor(c1);
		g2d.drawLine(1, 2, 2, 3);
		g2d.drawLine(5, 1, 3, 3);
		g2d.drawLine(8, 3, 6, 1);
		g2d.dispose();
		ad r = new ad(0, 0, 8, 4);
		return new TexturePaint(image, r);
	}

	/**
	 * Code 21: a 9x9 tile with one c1 stroke across the top-left corner, one across the
	 * bottom-right corner, and one from (2,2) to (6,6) through the middle.
	 */
	public static TexturePaint crossedDiagonals(f_2 c1, f_2 c2) {
		e image = new e(9, 9, 2);
		p g2d = image.i();
		g2d.setColor(c2);
		g2d.fillRect(0, 0, 9, 9);
		g2d.setColor(c1);
		g2d.drawLine(4, 0, 0, 4);
		g2d.drawLine(4, 9, 9, 4);
		g2d.drawLine(2, 2, 6, 6);
		g2d.dispose();
		ad r = new ad(0, 0, 9, 9);
		return new TexturePaint(image, r);
	}

	/**
	 * Code 37: seven c1 strokes of varying direction plus one pixel at (7,0) on an 8x8 tile.
	 */
	public static TexturePaint sawtoothLines(f_2 c1, f_2 c2) {
		e image = new e(8, 8, 2);
		p g2d = image.i();
		g2d.setColor(c2);
		g2d.fillRect(0, 0, 8, 8);
		g2d.setColor(c1);
		g2d.drawLine(0, 1, 2, 3);
		g2d.drawLine(5, 0, 2, 3);
		g2d.drawLine(0, 5, 2, 7);
		g2d.drawLine(8, 1, 3, 6);
		g2d.drawLine(7, 4, 8, 5);
		g2d.drawLine(5, 6, 7, 8);
		g2d.drawLine(3, 0, 4, 1);
		g2d.fillRect(7, 0, 1, 1);
		g2d.dispose();
		ad r = new ad(0, 0, 8, 8);
		return new TexturePaint(image, r);
	}

	/**
	 * Code 29: c1 lines along rows 0 and 5 across the width, joined by uprights at x 2 between
	 * rows 0 and 5 and at x 8 from row 5 down. The two sets of uprights are offset, like
	 * brickwork.
	 */
	public static TexturePaint gridLines(f_2 c1, f_2 c2) {
		e image = new e(10, 10, 2);
		p g2d = image.i();
		g2d.setColor(c2);
		g2d.fillRect(0, 0, 10, 10);
		g2d.setColor(c1);
		g2d.drawLine(0, 5, 9, 5);
		g2d.drawLine(0, 0, 9, 0);
		g2d.drawLine(2, 0, 2, 5);
		g2d.drawLine(8, 5, 8, 9);
		g2d.dispose();
		ad r = new ad(0, 0, 10, 10);
		return new TexturePaint(image, r);
	}

	/**
	 * Code 6: two small chevrons on an 8x8 tile, one with its point at (6,2) facing right and one
	 * with its point at (1,5) facing left.
	 */
	public static TexturePaint tickMarks(f_2 c1, f_2 c2) {
		e image = new e(8, 8, 2);
		p g2d = image.i();
		g2d.setColor(c2);
		g2d.fillRect(0, 0, 8, 8);
		g2d.setColor(c1);
		g2d.drawLine(5, 1, 6, 2);
		g2d.drawLine(5, 3, 6, 2);
		g2d.drawLine(1, 5, 2, 4);
		g2d.drawLine(1, 5, 2, 6);
		g2d.dispose();
		ad r = new ad(0, 0, 8, 8);
		return new TexturePaint(image, r);
	}

	/**
	 * Code 45: a cross through (4,4) whose two arms are drawn with different paints.
	 */
	public static TexturePaint dashedCross(f_2 c1, f_2 c2) {
		e image = new e(8, 8, 2);
		p g2d = image.i();
		g2d.setColor(c2);
		g2d.fillRect(0, 0, 8, 8);
		g2d.setColor(c1);
		// The d_2 built from 4.0f is set before the vertical line, so that line uses it, and it
		// stays set for the horizontal line too.
		g2d.setStroke(new d_2(4.0f));
		g2d.drawLine(4, 0, 4, 8);
		// Switching from the flat c1 to a slashSwatch paint after the vertical line means only the
		// horizontal line at y 4 is drawn with the slash tile. That nested paint is built directly
		// and does not go through the cache.
		g2d.setPaint(slashSwatch(c1, c2, false));
		g2d.drawLine(0, 4, 8, 4);
		g2d.dispose();
		ad r = new ad(0, 0, 8, 8);
		return new TexturePaint(image, r);
	}

	/**
	 * Code 30: nine c1 blocks of one to three pixels at fixed spots. The 1x3 block at x 0 spans
	 * rows 4 to 6.
	 */
	public static TexturePaint randomDots(f_2 c1, f_2 c2) {
		e image = new e(8, 8, 2);
		p g2d = image.i();
		g2d.setColor(c2);
		g2d.fillRect(0, 0, 8, 8);
		g2d.setColor(c1);
		g2d.fillRect(2, 0, 1, 1);
		g2d.fillRect(5, 0, 1, 1);
		g2d.fillRect(3, 1, 2, 1);
		g2d.fillRect(5, 2, 2, 1);
		g2d.fillRect(7, 3, 1, 1);
		g2d.fillRect(0, 4, 1, 3);
		g2d.fillRect(7, 6, 1, 1);
		g2d.fillRect(1, 7, 1, 1);
		g2d.fillRect(6, 7, 1, 1);
		g2d.dispose();
		ad r = new ad(0, 0, 8, 8);
		return new TexturePaint(image, r);
	}

	public static TexturePaint dashedGrid(f_2 c1, f_2 c2) {
		e image = new e(8, 8, 2);
		p g2d = image.i();
		g2d.setColor(c2);
		g2d.fillRect(0, 0, 8, 8);
		g2d.setColor(c1);
		// Code 14: the same cross as crossGrid. Both lines are drawn through the d_2 built here
		// from a {1, 1} float array, which is set once before either line.
		g2d.setStroke(new d_2(1.0f, 0, 0, 10.0f, new float[] { 1.0f, 1.0f }, 0.0f));
		g2d.drawLine(4, 0, 4, 8);
		g2d.drawLine(0, 4, 8, 4);
		g2d.dispose();
		ad r = new ad(0, 0, 8, 8);
		return new TexturePaint(image, r);
	}

	/**
	 * Code 22: eight c1 pixels, four on the centre lines at the tile's edges (x or y 0 and 8) and
	 * four at (2,2), (6,2), (2,6) and (6,6).
	 */
	public static TexturePaint dotGrid(f_2 c1, f_2 c2) {
		e image = new e(8, 8, 2);
		p g2d = image.i();
		g2d.setColor(c2);
		g2d.fillRect(0, 0, 8, 8);
		g2d.setColor(c1);
		g2d.fillRect(4, 0, 1, 1);
		g2d.fillRect(4, 8, 1, 1);
		g2d.fillRect(2, 2, 1, 1);
		g2d.fillRect(6, 2, 1, 1);
		g2d.fillRect(2, 6, 1, 1);
		g2d.fillRect(6, 6, 1, 1);
		g2d.fillRect(0, 4, 1, 1);
		g2d.fillRect(8, 4, 1, 1);
		g2d.dispose();
		ad r = new ad(0, 0, 8, 8);
		return new TexturePaint(image, r);
	}

	/**
	 * Code 38: on a 4x4 tile, the top row and two 2x2 blocks down the diagonal are c1, leaving c2
	 * only at (2,1), (3,1), (0,3) and (1,3).
	 */
	public static TexturePaint quadrantChecks(f_2 c1, f_2 c2) {
		e image = new e(4, 4, 2);
		p g2d = image.i();
		g2d.setColor(c2);
		g2d.fillRect(0, 0, 4, 4);
		g2d.setColor(c1);
		g2d.fillRect(0, 0, 4, 1);
		g2d.fillRect(0, 1, 2, 2);
		g2d.fillRect(2, 2, 2, 2);
		g2d.dispose();
		ad r = new ad(0, 0, 4, 4);
		return new TexturePaint(image, r);
	}

	/**
	 * Code 46: twelve c1 rectangles on the 8x8 tile, with c2 showing only in the gaps between
	 * them.
	 */
	public static TexturePaint blockGrid(f_2 c1, f_2 c2) {
		e image = new e(8, 8, 2);
		p g2d = image.i();
		g2d.setColor(c2);
		g2d.fillRect(0, 0, 8, 8);
		g2d.setColor(c1);
		g2d.fillRect(1, 0, 3, 1);
		g2d.fillRect(0, 1, 1, 1);
		g2d.fillRect(3, 1, 2, 1);
		g2d.fillRect(0, 2, 5, 2);
		g2d.fillRect(5, 0, 3, 1);
		g2d.fillRect(1, 4, 3, 1);
		g2d.fillRect(7, 4, 3, 1);
		g2d.fillRect(0, 5, 1, 3);
		g2d.fillRect(4, 5, 1, 3);
		g2d.fillRect(5, 4, 2, 1);
		g2d.fillRect(7, 5, 1, 3);
		g2d.fillRect(5, 6, 2, 2);
		g2d.dispose();
		ad r = new ad(0, 0, 8, 8);
		return new TexturePaint(image, r);
	}

	/**
	 * Code 7: a c1 cross through (2,2) on a 4x4 tile. crossGrid (code 15) draws the same cross
	 * through (4,4) on 8x8, so its lines are twice as far apart.
	 */
	public static TexturePaint crossGridSmall(f_2 c1, f_2 c2) {
		e image = new e(4, 4, 2);
		p g2d = image.i();
		g2d.setColor(c2);
		g2d.fillRect(0, 0, 4, 4);
		g2d.setColor(c1);
		g2d.drawLine(2, 0, 2, 4);
		g2d.drawLine(0, 2, 4, 2);
		g2d.dispose();
		ad r = new ad(0, 0, 4, 4);
		return new TexturePaint(image, r);
	}

	public static TexturePaint crossGrid(f_2 c1, f_2 c2) {
		e image = new e(8, 8, 2);
		p g2d = image.i();
		g2d.setColor(c2);
		g2d.fillRect(0, 0, 8, 8);
		g2d.setColor(c1);
		g2d.drawLine(4, 0, 4, 8);
		g2d.drawLine(0, 4, 8, 4);
		g2d.dispose();
		ad r = new ad(0, 0, 8, 8);
		return new TexturePaint(image, r);
	}

	/**
	 * Code 23: two diagonal 2x2 c1 squares on a 4x4 tile, making a checkerboard with 2-pixel
	 * cells. checkerLarge (code 31) doubles every size to give 4-pixel cells.
	 */
	public static TexturePaint checkerSmall(f_2 c1, f_2 c2) {
		e image = new e(4, 4, 2);
		p g2d = image.i();
		g2d.setColor(c2);
		g2d.fillRect(0, 0, 4, 4);
		g2d.setColor(c1);
		g2d.fillRect(0, 0, 2, 2);
		g2d.fillRect(2, 2, 2, 2);
		g2d.dispose();
		ad r = new ad(0, 0, 4, 4);
		return new TexturePaint(image, r);
	}

	public static TexturePaint checkerLarge(f_2 c1, f_2 c2) {
		e image = new e(8, 8, 2);
		p g2d = image.i();
		g2d.setColor(c2);
		g2d.fillRect(0, 0, 8, 8);
		g2d.setColor(c1);
		g2d.fillRect(0, 0, 4, 4);
		g2d.fillRect(4, 4, 4, 4);
		g2d.dispose();
		ad r = new ad(0, 0, 8, 8);
		return new TexturePaint(image, r);
	}

	/**
	 * Code 39: both diagonals of the 8x8 tile in c1, crossing at (4,4).
	 */
	public static TexturePaint xCross(f_2 c1, f_2 c2) {
		e image = new e(8, 8, 2);
		p g2d = image.i();
		g2d.setColor(c2);
		g2d.fillRect(0, 0, 8, 8);
		g2d.setColor(c1);
		g2d.drawLine(0, 0, 8, 8);
		g2d.drawLine(8, 0, 0, 8);
		g2d.dispose();
		ad r = new ad(0, 0, 8, 8);
		return new TexturePaint(image, r);
	}

	/**
	 * Code 47, on an odd 7x7 tile so that the 3.5 coordinates below fall on the tile's centre
	 * lines.
	 */
	public static TexturePaint diamondSolid(f_2 c1, f_2 c2) {
		i p = new i();
		e image = new e(7, 7, 2);
		p g2d = image.i();
		g2d.setColor(c2);
		g2d.fillRect(0, 0, 7, 7);
		g2d.setColor(c1);
		// The four coordinates passed to p.a and p.b are the midpoints of the tile's edges.
		// g2d.fill then fills p in c1 after p.b() is called with no arguments.
		p.a(3.5f, 0.0f);
		p.b(7.0f, 3.5f);
		p.b(3.5f, 7.0f);
		p.b(0.0f, 3.5f);
		p.b();
		g2d.fill(p);
		g2d.dispose();
		ad r = new ad(0, 0, 7, 7);
		return new TexturePaint(image, r);
	}

	// Maps a pattern index to the internal pattern code dispatched in createPaintCached.
	public static int toLegacyCode(int id) {
		// Each index 0 to 60 maps to a different code in the same range, so this is a one-to-one
		// renumbering. Indices 0, 1, 4, 5, 9, 10, 12, 14, 16, 17, 21, 22 and 24 go to codes 48 to
		// 60 in order. The remaining indices fill codes 0 to 47 in steps of 8: 2 to 0, 3 to 8, 6
		// to 16 up to 11 to 40, then 13 to 1, 15 to 9, and so on. Any other index gives -1.
		switch (id) {
		case 0:
			return 48;
		case 1:
			return 49;
		case 2:
			return 0;
		case 3:
			return 8;
		case 4:
			return 50;
		case 5:
			return 51;
		case 6:
			return 16;
		case 7:
			return 24;
		case 8:
			return 32;
		case 9:
			return 52;
		case 10:
			return 53;
		case 11:
			return 40;
		case 12:
			return 54;
		case 13:
			return 1;
		case 14:
			return 55;
		case 15:
			return 9;
		case 16:
			return 56;
		case 17:
			return 57;
		case 18:
			return 17;
		case 19:
			return 25;
		case 20:
			return 33;
		case 21:
			return 58;
		case 22:
			return 59;
		case 23:
			return 41;
		case 24:
			return 60;
		case 25:
			return 2;
		case 26:
			return 10;
		case 27:
			return 18;
		case 28:
			return 26;
		case 29:
			return 34;
		case 30:
			return 42;
		case 31:
			return 3;
		case 32:
			return 11;
		case 33:
			return 19;
		case 34:
			return 27;
		case 35:
			return 35;
		case 36:
			return 43;
		case 37:
			return 4;
		case 38:
			return 12;
		case 39:
			return 20;
		case 40:
			return 28;
		case 41:
			return 36;
		case 42:
			return 44;
		case 43:
			return 5;
		case 44:
			return 13;
		case 45:
			return 21;
		case 46:
			return 29;
		case 47:
			return 37;
		case 48:
			return 45;
		case 49:
			return 6;
		case 50:
			return 14;
		case 51:
			return 22;
		case 52:
			return 30;
		case 53:
			return 38;
		case 54:
			return 46;
		case 55:
			return 7;
		case 56:
			return 15;
		case 57:
			return 23;
		case 58:
			return 31;
		case 59:
			return 39;
		case 60:
			return 47;
		default:
			return -1;
		}
	}

	/**
	 * Non-legacy entry point: the number is used directly as a dispatch code. Any code outside 0
	 * to 60 falls to the default branch and gets the hatchedSwatchFlagged tile.
	 */
	public static final TexturePaint createPaint(int pattern, f_2 foreground, f_2 background) {
		return createPaintCached(pattern, foreground, background, false);
	}

	/**
	 * Repeated calls with the same color objects, code and flag return the same cached
	 * TexturePaint instance. Colors count as the same only when they are identical objects, so
	 * equal-valued but distinct colors build and store a second copy.
	 */
	public static final TexturePaint createPaintCached(int pattern, f_2 foreground, f_2 background, boolean legacy) {
		// The null foreground is replaced before the legacy check, but the background only after
		// it, because the legacy early return depends on whether the caller passed a null
		// background.
		if (foreground == null) {
			foreground = BeanUtil.ColorPalette;
		}
		if (legacy) {
			// Legacy index 0 would map to code 48, a solid tile of the background. With no
			// background given, the method returns null at once and caches nothing.
			if (background == null && pattern == 0) {
				return null;
			}
			// From here, pattern holds the remapped code, and that code rather than the caller's
			// index goes into the cache key. For example, legacy index 3 becomes 8 and reaches
			// speckleSwatchFlagged with legacy true.
			pattern = toLegacyCode(pattern);
		}
		if (background == null) {
			background = BeanUtil.ColorScheme;
		}
		// Fills the shared key in place and probes the table. A hit returns before CacheUtil.check
		// or any drawing runs.
		lookupKey.update(foreground, background, pattern, legacy);
		TexturePaint cached = cache.get(lookupKey);
		if (cached != null) {
			return cached;
		}
		// Only a miss reaches this line. The entry stored below goes into whatever table this call
		// returns.
		cache = CacheUtil.check(cache);
		TexturePaint result = null;
		// Codes 0 to 47 call pattern methods and pass the legacy flag on to those that take it.
		// Codes 48 to 60 call methods without a flag, whose flat-fill check runs whatever legacy
		// is.
		switch (pattern) {
		case 0: {
			result = hatchedSwatchFlagged(foreground, background, legacy);
			break;
		}
		case 1: {
			result = slashSwatch(foreground, background, legacy);
			break;
		}
		case 2: {
			result = thinSlash(foreground, background);
			break;
		}
		case 3: {
			result = thinVerticalLine(foreground, background);
			break;
		}
		case 4: {
			result = diagonalHatchRight(foreground, background);
			break;
		}
		case 5: {
			result = diamondLattice(foreground, background);
			break;
		}
		case 6: {
			result = tickMarks(foreground, background);
			break;
		}
		case 7: {
			result = crossGridSmall(foreground, background);
			break;
		}
		case 8: {
			result = speckleSwatchFlagged(foreground, background, legacy);
			break;
		}
		case 9: {
			result = dotSwatch(foreground, background, legacy);
			break;
		}
		case 10: {
			result = thinBackSlash(foreground, background);
			break;
		}
		case 11: {
			result = thinHorizontalLine(foreground, background);
			break;
		}
		case 12: {
			result = diagonalHatchLeft(foreground, background);
			break;
		}
		case 13: {
			result = waveLines(foreground, background);
			break;
		}
		case 14: {
			result = dashedGrid(foreground, background);
			break;
		}
		case 15: {
			result = crossGrid(foreground, background);
			break;
		}
		case 16: {
			result = dotCornerSwatchFlagged(foreground, background, legacy);
			break;
		}
		case 17: {
			result = sparseSwatch(foreground, background, legacy);
			break;
		}
		case 18: {
			result = crossSlashes(foreground, background);
			break;
		}
		case 19: {
			result = doubleVerticalLines(foreground, background);
			break;
		}
		case 20: {
			result = brickRows(foreground, background);
			break;
		}
		case 21: {
			result = crossedDiagonals(foreground, background);
			break;
		}
		case 22: {
			result = dotGrid(foreground, background);
			break;
		}
		case 23: {
			result = checkerSmall(foreground, background);
			break;
		}
		case 24: {
			result = tickSwatchFlagged(foreground, background, legacy);
			break;
		}
		case 25: {
			result = cornerSwatch(foreground, background, legacy);
			break;
		}
		case 26: {
			result = crossedTicks(foreground, background);
			break;
		}
		case 27: {
			result = doubleHorizontalLines(foreground, background);
			break;
		}
		case 28: {
			result = stairSteps(foreground, background);
			break;
		}
		case 29: {
			result = gridLines(foreground, background);
			break;
		}
		case 30: {
			result = randomDots(foreground, background);
			break;
		}
		case 31: {
			result = checkerLarge(foreground, background);
			break;
		}
		case 32: {
			result = backSlashDashSwatchFlagged(foreground, background, legacy);
			break;
		}
		case 33: {
			result = tileSwatch(foreground, background, legacy);
			break;
		}
		case 34: {
			result = steepSlashes(foreground, background);
			break;
		}
		case 35: {
			result = centerBand(foreground, background);
			break;
		}
		case 36: {
			result = scatterDots(foreground, background);
			break;
		}
		case 37: {
			result = sawtoothLines(foreground, background);
			break;
		}
		case 38: {
			result = quadrantChecks(foreground, background);
			break;
		}
		case 39: {
			result = xCross(foreground, background);
			break;
		}
		case 40: {
			result = diagonalLatticeSwatchFlagged(foreground, background, legacy);
			break;
		}
		case 41: {
			result = checkSwatch(foreground, background, legacy);
			break;
		}
		case 42: {
			result = steepBackSlashes(foreground, background);
			break;
		}
		case 43: {
			result = bandedRows(foreground, background);
			break;
		}
		case 44: {
			result = zigzagDots(foreground, background);
			break;
		}
		case 45: {
			result = dashedCross(foreground, background);
			break;
		}
		case 46: {
			result = blockGrid(foreground, background);
			break;
		}
		case 47: {
			result = diamondSolid(foreground, background);
			break;
		}
		// Codes 48 and 49 ignore the other color: each gives a 2x2 tile of only the background or
		// only the foreground.
		case 48: {
			result = solidSwatch(background);
			break;
		}
		case 49: {
			result = solidSwatch(foreground);
			break;
		}
		case 50: {
			result = hatchedSwatch(foreground, background);
			break;
		}
		case 51: {
			result = speckleSwatch(foreground, background);
			break;
		}
		case 52: {
			result = slashedSquareSwatch(foreground, background);
			break;
		}
		case 53: {
			result = backSlashDashSwatch(foreground, background);
			break;
		}
		case 54: {
			result = diagonalLatticeSwatch(foreground, background);
			break;
		}
		case 55: {
			result = darkSlashSwatch(foreground, background);
			break;
		}
		case 56: {
			result = darkDotSwatch(foreground, background);
			break;
		}
		case 57: {
			result = darkCornerSwatch(foreground, background);
			break;
		}
		case 58: {
			result = darkCheckSwatch(foreground, background);
			break;
		}
		case 59: {
			result = darkStippleSwatch(foreground, background);
			break;
		}
		case 60: {
			result = darkSpeckSwatch(foreground, background);
			break;
		}
		default: {
			// Unknown codes: non-legacy calls fall back to the code 0 tile. Legacy calls,
			// including toLegacyCode's -1 for an index outside 0 to 60, leave result null.
			if (!legacy) {
				result = hatchedSwatchFlagged(foreground, background, legacy);
			}
		}
		}
		// A null result is returned without being cached, so a repeated out-of-range legacy index
		// runs the whole miss path each time. Otherwise the paint is stored under a new key
		// holding the values just looked up, so the next identical request hits.
		if (result != null) {
			PatternKey newKey = new PatternKey(foreground, background, pattern, legacy);
			cache.put(newKey, result);
		}
		return result;
	}

	/**
	 * The smallest tile here, 2x2, in one color; the caller chooses which of its two colors to
	 * pass.
	 */
	public static TexturePaint solidSwatch(f_2 color) {
		e image = new e(2, 2, 2);
		p g2d = image.i();
		g2d.setColor(color);
		g2d.fillRect(0, 0, 2, 2);
		g2d.dispose();
		ad r = new ad(0, 0, 2, 2);
		return new TexturePaint(image, r);
	}

	/**
	 * Code 50. When c1 matches f_2.i and c2 matches f_2.a by d(), the tile is the flat
	 * ColorFactory color (224, 224, 224), whatever the legacy flag. Otherwise it is an 8x4 c2 tile
	 * with c1 pixels at (1,1) and (5,3).
	 */
	public static TexturePaint hatchedSwatch(f_2 c1, f_2 c2) {
		e image = new e(8, 4, 2);
		p g2d = image.i();
		if (c1.d() == f_2.i.d() && c2.d() == f_2.a.d()) {
			g2d.setColor(ColorFactory.getColor(224, 224, 224));
			g2d.fillRect(0, 0, 8, 4);
		} else {
			g2d.setColor(c2);
			g2d.fillRect(0, 0, 8, 4);
			g2d.setColor(c1);
			g2d.fillRect(1, 1, 1, 1);
			g2d.fillRect(5, 3, 1, 1);
		}
		g2d.dispose();
		ad r = new ad(0, 0, 8, 4);
		return new TexturePaint(image, r);
	}

	/**
	 * Code 0, and any unknown non-legacy code. The flat (243, 243, 243) fill is used only when
	 * legacy is true and the colors match f_2.i and f_2.a by d(). Otherwise the tile is an 8x8
	 * background with foreground pixels at (5,2) and (1,6).
	 */
	public static TexturePaint hatchedSwatchFlagged(f_2 foreground, f_2 background, boolean legacy) {
		e image = new e(8, 8, 2);
		p g2d = image.i();
		if (legacy && foreground.d() == f_2.i.d() && background.d() == f_2.a.d()) {
			g2d.setColor(ColorFactory.getColor(243, 243, 243));
			g2d.fillRect(0, 0, 8, 8);
		} else {
			g2d.setColor(background);
			g2d.fillRect(0, 0, 8, 8);
			g2d.setColor(foreground);
			g2d.fillRect(5, 2, 1, 1);
			g2d.fillRect(1, 6, 1, 1);
		}
		g2d.dispose();
		ad r = new ad(0, 0, 8, 8);
		return new TexturePaint(image, r);
	}

	/**
	 * Empties whatever table the cache field refers to at the time of the call, and later requests
	 * rebuild their paints. lookupKey needs no reset, since update refills it before each lookup.
	 */
	public static synchronized void clearCache() {
		cache.clear();
	}

	/**
	 * Code 51: the same 8x4 dot layout as speckleSwatchFlagged, with pixels at (5,1) and (1,3),
	 * but the flat (217, 217, 217) fill applies whatever the legacy flag.
	 */
	public static TexturePaint speckleSwatch(f_2 c1, f_2 c2) {
		e image = new e(8, 4, 2);
		p g2d = image.i();
		if (c1.d() == f_2.i.d() && c2.d() == f_2.a.d()) {
			g2d.setColor(ColorFactory.getColor(217, 217, 217));
			g2d.fillRect(0, 0, 8, 4);
		} else {
			g2d.setColor(c2);
			g2d.fillRect(0, 0, 8, 4);
			g2d.setColor(c1);
			g2d.fillRect(5, 1, 1, 1);
			g2d.fillRect(1, 3, 1, 1);
		}
		g2d.dispose();
		ad r = new ad(0, 0, 8, 4);
		return new TexturePaint(image, r);
	}

	/**
	 * Code 8, reached by legacy index 3. Its flat color is (230, 230, 230) and is used only for
	 * legacy calls with the matching colors.
	 */
	public static TexturePaint speckleSwatchFlagged(f_2 foreground, f_2 background, boolean legacy) {
		e image = new e(8, 4, 2);
		p g2d = image.i();
		if (legacy && foreground.d() == f_2.i.d() && background.d() == f_2.a.d()) {
			g2d.setColor(ColorFactory.getColor(230, 230, 230));
			g2d.fillRect(0, 0, 8, 4);
		} else {
			g2d.setColor(background);
			g2d.fillRect(0, 0, 8, 4);
			g2d.setColor(foreground);
			g2d.fillRect(5, 1, 1, 1);
			g2d.fillRect(1, 3, 1, 1);
		}
		g2d.dispose();
		ad r = new ad(0, 0, 8, 4);
		return new TexturePaint(image, r);
	}

	/**
	 * Returns tickSwatchFlagged's 4x2 tile with legacy false: foreground pixels at (1,0) and (3,1)
	 * on the background.
	 */
	public static TexturePaint dotCornerSwatch(f_2 foreground, f_2 background) {
		return tickSwatchFlagged(foreground, background, false);
	}

	/**
	 * Code 16: a 4x4 background tile with foreground pixels at (1,0) and (3,2). Legacy calls with
	 * the matching colors get the flat (204, 204, 204) instead.
	 */
	public static TexturePaint dotCornerSwatchFlagged(f_2 foreground, f_2 background, boolean legacy) {
		e image = new e(4, 4, 2);
		p g2d = image.i();
		if (legacy && foreground.d() == f_2.i.d() && background.d() == f_2.a.d()) {
			g2d.setColor(ColorFactory.getColor(204, 204, 204));
			g2d.fillRect(0, 0, 4, 4);
		} else {
			g2d.setColor(background);
			g2d.fillRect(0, 0, 4, 4);
			g2d.setColor(foreground);
			g2d.fillRect(1, 0, 1, 1);
			g2d.fillRect(3, 2, 1, 1);
		}
		g2d.dispose();
		ad r = new ad(0, 0, 4, 4);
		return new TexturePaint(image, r);
	}

	/**
	 * Code 52. Here c1 is the base fill, and c2 draws the two diagonals and three single pixels.
	 * With the matching colors, the tile is the flat (166, 166, 166).
	 */
	public static TexturePaint slashedSquareSwatch(f_2 c1, f_2 c2) {
		e image = new e(4, 4, 2);
		p g2d = image.i();
		if (c1.d() == f_2.i.d() && c2.d() == f_2.a.d()) {
			g2d.setColor(ColorFactory.getColor(166, 166, 166));
			g2d.fillRect(0, 0, 4, 4);
		} else {
			g2d.setColor(c1);
			g2d.fillRect(0, 0, 4, 4);
			g2d.setColor(c2);
			g2d.drawLine(1, 0, 4, 3);
			g2d.drawLine(0, 1, 3, 4);
			g2d.fillRect(3, 0, 1, 1);
			g2d.fillRect(0, 3, 1, 1);
			g2d.fillRect(2, 2, 1, 1);
		}
		g2d.dispose();
		ad r = new ad(0, 0, 4, 4);
		return new TexturePaint(image, r);
	}

	/**
	 * Code 24: 4 wide by 2 tall, with foreground pixels at (1,0) and (3,1). Legacy calls with the
	 * matching colors get the flat (192, 192, 192).
	 */
	public static TexturePaint tickSwatchFlagged(f_2 foreground, f_2 background, boolean legacy) {
		e image = new e(4, 2, 2);
		p g2d = image.i();
		if (legacy && foreground.d() == f_2.i.d() && background.d() == f_2.a.d()) {
			g2d.setColor(ColorFactory.getColor(192, 192, 192));
			g2d.fillRect(0, 0, 4, 2);
		} else {
			g2d.setColor(background);
			g2d.fillRect(0, 0, 4, 2);
			g2d.setColor(foreground);
			g2d.fillRect(1, 0, 1, 1);
			g2d.fillRect(3, 1, 1, 1);
		}
		g2d.dispose();
		ad r = new ad(0, 0, 4, 2);
		return new TexturePaint(image, r);
	}

	/**
	 * Code 53: a c1 main diagonal, a shorter parallel stroke from (0,2), and a pixel at (3,1), all
	 * on c2. The flat (160, 160, 160) applies whenever the colors match.
	 */
	public static TexturePaint backSlashDashSwatch(f_2 c1, f_2 c2) {
		e image = new e(4, 4, 2);
		p g2d = image.i();
		if (c1.d() == f_2.i.d() && c2.d() == f_2.a.d()) {
			g2d.setColor(ColorFactory.getColor(160, 160, 160));
			g2d.fillRect(0, 0, 4, 4);
		} else {
			g2d.setColor(c2);
			g2d.fillRect(0, 0, 4, 4);
			g2d.setColor(c1);
			g2d.drawLine(0, 0, 4, 4);
			g2d.drawLine(0, 2, 2, 4);
			g2d.fillRect(3, 1, 1, 1);
		}
		g2d.dispose();
		ad r = new ad(0, 0, 4, 4);
		return new TexturePaint(image, r);
	}

	/**
	 * Code 32: a foreground diagonal with pixels at (3,1) and (1,3) on either side of it. The flat
	 * (179, 179, 179) is used only for legacy calls.
	 */
	public static TexturePaint backSlashDashSwatchFlagged(f_2 foreground, f_2 background, boolean legacy) {
		e image = new e(4, 4, 2);
		p g2d = image.i();
		if (legacy && foreground.d() == f_2.i.d() && background.d() == f_2.a.d()) {
			g2d.setColor(ColorFactory.getColor(179, 179, 179));
			g2d.fillRect(0, 0, 4, 4);
		} else {
			g2d.setColor(background);
			g2d.fillRect(0, 0, 4, 4);
			g2d.setColor(foreground);
			g2d.drawLine(0, 0, 4, 4);
			g2d.fillRect(3, 1, 1, 1);
			g2d.fillRect(1, 3, 1, 1);
		}
		g2d.dispose();
		ad r = new ad(0, 0, 4, 4);
		return new TexturePaint(image, r);
	}

	/**
	 * Code 54. On a c1 base, c2 draws seven parallel diagonals two pixels apart, leaving thin c1
	 * stripes between them. The extra c2 pixels at (6,1) and (2,5) each lie on one of those
	 * stripes. The flat (140, 140, 140) applies whenever the colors match.
	 */
	public static TexturePaint diagonalLatticeSwatch(f_2 c1, f_2 c2) {
		e image = new e(8, 8, 2);
		p g2d = image.i();
		if (c1.d() == f_2.i.d() && c2.d() == f_2.a.d()) {
			g2d.setColor(ColorFactory.getColor(140, 140, 140));
			g2d.fillRect(0, 0, 8, 8);
		} else {
			g2d.setColor(c1);
			g2d.fillRect(0, 0, 8, 8);
			g2d.setColor(c2);
			g2d.drawLine(0, 0, 8, 8);
			g2d.drawLine(2, 0, 8, 6);
			g2d.drawLine(4, 0, 8, 4);
			g2d.drawLine(6, 0, 8, 2);
			g2d.fillRect(6, 1, 1, 1);
			g2d.drawLine(0, 2, 6, 8);
			g2d.drawLine(0, 4, 4, 8);
			g2d.drawLine(0, 6, 2, 8);
			g2d.fillRect(2, 5, 1, 1);
		}
		g2d.dispose();
		ad r = new ad(0, 0, 8, 8);
		return new TexturePaint(image, r);
	}

	/**
	 * Code 40: a foreground base with the same seven background diagonals, but with the extra
	 * background pixels at (6,3) and (2,7). The flat (153, 153, 153) is used only for legacy
	 * calls.
	 */
	public static TexturePaint diagonalLatticeSwatchFlagged(f_2 foreground, f_2 background, boolean legacy) {
		e image = new e(8, 8, 2);
		p g2d = image.i();
		if (legacy && foreground.d() == f_2.i.d() && background.d() == f_2.a.d()) {
			g2d.setColor(ColorFactory.getColor(153, 153, 153));
			g2d.fillRect(0, 0, 8, 8);
		} else {
			g2d.setColor(foreground);
			g2d.fillRect(0, 0, 8, 8);
			g2d.setColor(background);
			g2d.drawLine(0, 0, 8, 8);
			g2d.drawLine(2, 0, 8, 6);
			g2d.drawLine(4, 0, 8, 4);
			g2d.drawLine(6, 0, 8, 2);
			g2d.drawLine(0, 2, 6, 8);
			g2d.drawLine(0, 4, 4, 8);
			g2d.drawLine(0, 6, 2, 8);
			g2d.fillRect(6, 3, 1, 1);
			g2d.fillRect(2, 7, 1, 1);
		}
		g2d.dispose();
		ad r = new ad(0, 0, 8, 8);
		return new TexturePaint(image, r);
	}

	/**
	 * Shorthand for slashSwatch with legacy false, so the flat-fill case never applies.
	 */
	public static TexturePaint slashSwatchDefault(f_2 c1, f_2 c2) {
		return slashSwatch(c1, c2, false);
	}

	/**
	 * Code 1, also used directly by dashedCross as the paint for its horizontal line. On a 2x2
	 * background tile, a foreground line runs from (0,0) to (2,2). The flat (128, 128, 128) is
	 * used only for legacy calls with the matching colors.
	 */
	public static TexturePaint slashSwatch(f_2 foreground, f_2 background, boolean legacy) {
		e image = new e(2, 2, 2);
		p g2d = image.i();
		if (legacy && foreground.d() == f_2.i.d() && background.d() == f_2.a.d()) {
			g2d.setColor(ColorFactory.getColor(128, 128, 128));
			g2d.fillRect(0, 0, 2, 2);
		} else {
			g2d.setColor(background);
			g2d.fillRect(0, 0, 2, 2);
			g2d.setColor(foreground);
			g2d.drawLine(0, 0, 2, 2);
		}
		g2d.dispose();
		ad r = new ad(0, 0, 2, 2);
		return new TexturePaint(image, r);
	}

	/**
	 * Code 55: the same 2x2 layout as slashSwatch, but the flat (115, 115, 115) applies whatever
	 * the legacy flag.
	 */
	public static TexturePaint darkSlashSwatch(f_2 c1, f_2 c2) {
		e image = new e(2, 2, 2);
		p g2d = image.i();
		if (c1.d() == f_2.i.d() && c2.d() == f_2.a.d()) {
			g2d.setColor(ColorFactory.getColor(115, 115, 115));
			g2d.fillRect(0, 0, 2, 2);
		} else {
			g2d.setColor(c2);
			g2d.fillRect(0, 0, 2, 2);
			g2d.setColor(c1);
			g2d.drawLine(0, 0, 2, 2);
		}
		g2d.dispose();
		ad r = new ad(0, 0, 2, 2);
		return new TexturePaint(image, r);
	}

	/**
	 * Code 9, with the roles reversed: the foreground is the base, and background pixels plus a
	 * background diagonal from (0,1) are drawn over it. The flat (102, 102, 102) is used only for
	 * legacy calls.
	 */
	public static TexturePaint dotSwatch(f_2 foreground, f_2 background, boolean legacy) {
		e image = new e(4, 4, 2);
		p g2d = image.i();
		if (legacy && foreground.d() == f_2.i.d() && background.d() == f_2.a.d()) {
			g2d.setColor(ColorFactory.getColor(102, 102, 102));
			g2d.fillRect(0, 0, 4, 4);
		} else {
			g2d.setColor(foreground);
			g2d.fillRect(0, 0, 4, 4);
			g2d.setColor(background);
			g2d.fillRect(1, 0, 1, 1);
			g2d.fillRect(3, 0, 1, 1);
			g2d.fillRect(3, 2, 1, 1);
			g2d.drawLine(0, 1, 3, 4);
		}
		g2d.dispose();
		ad r = new ad(0, 0, 4, 4);
		return new TexturePaint(image, r);
	}

	/**
	 * Code 56: a c1 base with two c2 pixels and the c2 main diagonal. The flat (96, 96, 96)
	 * applies whenever the colors match.
	 */
	public static TexturePaint darkDotSwatch(f_2 c1, f_2 c2) {
		e image = new e(4, 4, 2);
		p g2d = image.i();
		if (c1.d() == f_2.i.d() && c2.d() == f_2.a.d()) {
			g2d.setColor(ColorFactory.getColor(96, 96, 96));
			g2d.fillRect(0, 0, 4, 4);
		} else {
			g2d.setColor(c1);
			g2d.fillRect(0, 0, 4, 4);
			g2d.setColor(c2);
			g2d.fillRect(3, 1, 1, 1);
			g2d.fillRect(1, 3, 1, 1);
			g2d.drawLine(0, 0, 4, 4);
		}
		g2d.dispose();
		ad r = new ad(0, 0, 4, 4);
		return new TexturePaint(image, r);
	}

	/**
	 * Code 17: a 4x2 foreground tile where the background shows only at (3,0) and (1,1). The flat
	 * (76, 76, 76) is used only for legacy calls.
	 */
	public static TexturePaint sparseSwatch(f_2 foreground, f_2 background, boolean legacy) {
		e image = new e(4, 2, 2);
		p g2d = image.i();
		if (legacy && foreground.d() == f_2.i.d() && background.d() == f_2.a.d()) {
			g2d.setColor(ColorFactory.getColor(76, 76, 76));
			g2d.fillRect(0, 0, 4, 2);
		} else {
			g2d.setColor(foreground);
			g2d.fillRect(0, 0, 4, 2);
			g2d.setColor(background);
			g2d.fillRect(3, 0, 1, 1);
			g2d.fillRect(1, 1, 1, 1);
		}
		g2d.dispose();
		ad r = new ad(0, 0, 4, 2);
		return new TexturePaint(image, r);
	}

	/**
	 * Code 57: a c1 base with two short c2 diagonals and c2 pixels at (1,1) and (3,3). The flat
	 * (89, 89, 89) applies whenever the colors match.
	 */
	public static TexturePaint darkCornerSwatch(f_2 c1, f_2 c2) {
		e image = new e(4, 4, 2);
		p g2d = image.i();
		if (c1.d() == f_2.i.d() && c2.d() == f_2.a.d()) {
			g2d.setColor(ColorFactory.getColor(89, 89, 89));
			g2d.fillRect(0, 0, 4, 4);
		} else {
			g2d.setColor(c1);
			g2d.fillRect(0, 0, 4, 4);
			g2d.setColor(c2);
			g2d.drawLine(2, 0, 4, 2);
			g2d.drawLine(0, 2, 2, 4);
			g2d.fillRect(1, 1, 1, 1);
			g2d.fillRect(3, 3, 1, 1);
		}
		g2d.dispose();
		ad r = new ad(0, 0, 4, 4);
		return new TexturePaint(image, r);
	}

	/**
	 * Code 25: a foreground base with background pixels at (3,1) and (1,3). The flat (64, 64, 64)
	 * is used only for legacy calls.
	 */
	public static TexturePaint cornerSwatch(f_2 foreground, f_2 background, boolean legacy) {
		e image = new e(4, 4, 2);
		p g2d = image.i();
		if (legacy && foreground.d() == f_2.i.d() && background.d() == f_2.a.d()) {
			g2d.setColor(ColorFactory.getColor(64, 64, 64));
			g2d.fillRect(0, 0, 4, 4);
		} else {
			g2d.setColor(foreground);
			g2d.fillRect(0, 0, 4, 4);
			g2d.setColor(background);
			g2d.fillRect(3, 1, 1, 1);
			g2d.fillRect(1, 3, 1, 1);
		}
		g2d.dispose();
		ad r = new ad(0, 0, 4, 4);
		return new TexturePaint(image, r);
	}

	/**
	 * sparseSwatch with legacy false, so the 4x2 pattern is always drawn.
	 */
	public static TexturePaint sparseSwatchDefault(f_2 c1, f_2 c2) {
		return sparseSwatch(c1, c2, false);
	}

	/**
	 * Code 33: an 8x4 foreground tile with background pixels at (0,1) and (4,3). The flat (51, 51,
	 * 51) is used only for legacy calls.
	 */
	public static TexturePaint tileSwatch(f_2 foreground, f_2 background, boolean legacy) {
		e image = new e(8, 4, 2);
		p g2d = image.i();
		if (legacy && foreground.d() == f_2.i.d() && background.d() == f_2.a.d()) {
			g2d.setColor(ColorFactory.getColor(51, 51, 51));
			g2d.fillRect(0, 0, 8, 4);
		} else {
			g2d.setColor(foreground);
			g2d.fillRect(0, 0, 8, 4);
			g2d.setColor(background);
			g2d.fillRect(0, 1, 1, 1);
			g2d.fillRect(4, 3, 1, 1);
		}
		g2d.dispose();
		ad r = new ad(0, 0, 8, 4);
		return new TexturePaint(image, r);
	}

	/**
	 * Code 58: on a c1 8x8 tile, four c2 pixels step two right and two down, starting at (1,0).
	 * The flat (38, 38, 38) applies whenever the colors match.
	 */
	public static TexturePaint darkCheckSwatch(f_2 c1, f_2 c2) {
		e image = new e(8, 8, 2);
		p g2d = image.i();
		if (c1.d() == f_2.i.d() && c2.d() == f_2.a.d()) {
			g2d.setColor(ColorFactory.getColor(38, 38, 38));
			g2d.fillRect(0, 0, 8, 8);
		} else {
			g2d.setColor(c1);
			g2d.fillRect(0, 0, 8, 8);
			g2d.setColor(c2);
			g2d.fillRect(1, 0, 1, 1);
			g2d.fillRect(3, 2, 1, 1);
			g2d.fillRect(5, 4, 1, 1);
			g2d.fillRect(7, 6, 1, 1);
		}
		g2d.dispose();
		ad r = new ad(0, 0, 8, 8);
		return new TexturePaint(image, r);
	}

	/**
	 * Code 41: background pixels at (5,0) and (1,4) on a foreground base. The flat (25, 25, 25) is
	 * used only for legacy calls.
	 */
	public static TexturePaint checkSwatch(f_2 foreground, f_2 background, boolean legacy) {
		e image = new e(8, 8, 2);
		p g2d = image.i();
		if (legacy && foreground.d() == f_2.i.d() && background.d() == f_2.a.d()) {
			g2d.setColor(ColorFactory.getColor(25, 25, 25));
			g2d.fillRect(0, 0, 8, 8);
		} else {
			g2d.setColor(foreground);
			g2d.fillRect(0, 0, 8, 8);
			g2d.setColor(background);
			g2d.fillRect(5, 0, 1, 1);
			g2d.fillRect(1, 4, 1, 1);
		}
		g2d.dispose();
		ad r = new ad(0, 0, 8, 8);
		return new TexturePaint(image, r);
	}

	/**
	 * Code 59: c2 pixels at (3,0), (5,2), (7,4) and (1,6) on a c1 base. The flat (32, 32, 32)
	 * applies whenever the colors match.
	 */
	public static TexturePaint darkStippleSwatch(f_2 c1, f_2 c2) {
		e image = new e(8, 8, 2);
		p g2d = image.i();
		if (c1.d() == f_2.i.d() && c2.d() == f_2.a.d()) {
			g2d.setColor(ColorFactory.getColor(32, 32, 32));
			g2d.fillRect(0, 0, 8, 8);
		} else {
			g2d.setColor(c1);
			g2d.fillRect(0, 0, 8, 8);
			g2d.setColor(c2);
			g2d.fillRect(3, 0, 1, 1);
			g2d.fillRect(5, 2, 1, 1);
			g2d.fillRect(7, 4, 1, 1);
			g2d.fillRect(1, 6, 1, 1);
		}
		g2d.dispose();
		ad r = new ad(0, 0, 8, 8);
		return new TexturePaint(image, r);
	}

	/**
	 * Code 60: two c2 pixels at (6,2) and (2,6) on a c1 base. The flat (12, 12, 12) applies
	 * whenever the colors match.
	 */
	public static TexturePaint darkSpeckSwatch(f_2 c1, f_2 c2) {
		e image = new e(8, 8, 2);
		p g2d = image.i();
		if (c1.d() == f_2.i.d() && c2.d() == f_2.a.d()) {
			g2d.setColor(ColorFactory.getColor(12, 12, 12));
			g2d.fillRect(0, 0, 8, 8);
		} else {
			g2d.setColor(c1);
			g2d.fillRect(0, 0, 8, 8);
			g2d.setColor(c2);
			g2d.fillRect(6, 2, 1, 1);
			g2d.fillRect(2, 6, 1, 1);
		}
		g2d.dispose();
		ad r = new ad(0, 0, 8, 8);
		return new TexturePaint(image, r);
	}

	/**
	 * Code 2: one c1 diagonal from (0,0) to (3,3) on a 4x4 tile.
	 */
	public static TexturePaint thinSlash(f_2 c1, f_2 c2) {
		e image = new e(4, 4, 2);
		p g2d = image.i();
		g2d.setColor(c2);
		g2d.fillRect(0, 0, 4, 4);
		g2d.setColor(c1);
		g2d.drawLine(0, 0, 3, 3);
		g2d.dispose();
		ad r = new ad(0, 0, 4, 4);
		return new TexturePaint(image, r);
	}

	/**
	 * Code 10: mirror of thinSlash, from (3,0) to (0,3).
	 */
	public static TexturePaint thinBackSlash(f_2 c1, f_2 c2) {
		e image = new e(4, 4, 2);
		p g2d = image.i();
		g2d.setColor(c2);
		g2d.fillRect(0, 0, 4, 4);
		g2d.setColor(c1);
		g2d.drawLine(3, 0, 0, 3);
		g2d.dispose();
		ad r = new ad(0, 0, 4, 4);
		return new TexturePaint(image, r);
	}

	/**
	 * Code 18: four down-right c1 strokes on a 4x4 tile, along y = x-2, x-1, x+2 and x+3.
	 */
	public static TexturePaint crossSlashes(f_2 c1, f_2 c2) {
		e image = new e(4, 4, 2);
		p g2d = image.i();
		g2d.setColor(c2);
		g2d.fillRect(0, 0, 4, 4);
		g2d.setColor(c1);
		g2d.drawLine(2, 0, 4, 2);
		g2d.drawLine(0, 2, 2, 4);
		g2d.drawLine(1, 0, 4, 3);
		g2d.drawLine(0, 3, 1, 4);
		g2d.dispose();
		ad r = new ad(0, 0, 4, 4);
		return new TexturePaint(image, r);
	}

	/**
	 * Code 26: the down-left counterpart of crossSlashes, also four c1 strokes on a 4x4 tile.
	 */
	public static TexturePaint crossedTicks(f_2 c1, f_2 c2) {
		e image = new e(4, 4, 2);
		p g2d = image.i();
		g2d.setColor(c2);
		g2d.fillRect(0, 0, 4, 4);
		g2d.setColor(c1);
		g2d.drawLine(2, 0, 0, 2);
		g2d.drawLine(4, 2, 2, 4);
		g2d.drawLine(3, 0, 0, 3);
		g2d.drawLine(4, 3, 3, 4);
		g2d.dispose();
		ad r = new ad(0, 0, 4, 4);
		return new TexturePaint(image, r);
	}

	/**
	 * Code 34: six down-right c1 strokes on an 8x8 tile, at offsets 3, 4 and 5 above and below the
	 * main diagonal.
	 */
	public static TexturePaint steepSlashes(f_2 c1, f_2 c2) {
		e image = new e(8, 8, 2);
		p g2d = image.i();
		g2d.setColor(c2);
		g2d.fillRect(0, 0, 8, 8);
		g2d.setColor(c1);
		g2d.drawLine(5, 0, 8, 3);
		g2d.drawLine(0, 3, 5, 8);
		g2d.drawLine(4, 0, 8, 4);
		g2d.drawLine(0, 4, 4, 8);
		g2d.drawLine(3, 0, 8, 5);
		g2d.drawLine(0, 5, 3, 8);
		g2d.dispose();
		ad r = new ad(0, 0, 8, 8);
		return new TexturePaint(image, r);
	}

	/**
	 * Code 42: mirror of steepSlashes, with six down-left strokes.
	 */
	public static TexturePaint steepBackSlashes(f_2 c1, f_2 c2) {
		e image = new e(8, 8, 2);
		p g2d = image.i();
		g2d.setColor(c2);
		g2d.fillRect(0, 0, 8, 8);
		g2d.setColor(c1);
		g2d.drawLine(3, 0, 0, 3);
		g2d.drawLine(8, 3, 3, 8);
		g2d.drawLine(4, 0, 0, 4);
		g2d.drawLine(8, 4, 4, 8);
		g2d.drawLine(5, 0, 0, 5);
		g2d.drawLine(8, 5, 5, 8);
		g2d.dispose();
		ad r = new ad(0, 0, 8, 8);
		return new TexturePaint(image, r);
	}

	/**
	 * Code 3: a single c1 column at x 2 on a 4x4 tile.
	 */
	public static TexturePaint thinVerticalLine(f_2 c1, f_2 c2) {
		e image = new e(4, 4, 2);
		p g2d = image.i();
		g2d.setColor(c2);
		g2d.fillRect(0, 0, 4, 4);
		g2d.setColor(c1);
		g2d.drawLine(2, 0, 2, 4);
		g2d.dispose();
		ad r = new ad(0, 0, 4, 4);
		return new TexturePaint(image, r);
	}

	/**
	 * Code 11: a single c1 row at y 2 on a 4x4 tile.
	 */
	public static TexturePaint thinHorizontalLine(f_2 c1, f_2 c2) {
		e image = new e(4, 4, 2);
		p g2d = image.i();
		g2d.setColor(c2);
		g2d.fillRect(0, 0, 4, 4);
		g2d.setColor(c1);
		g2d.drawLine(0, 2, 4, 2);
		g2d.dispose();
		ad r = new ad(0, 0, 4, 4);
		return new TexturePaint(image, r);
	}

	/**
	 * Code 19: c1 columns at x 1 and x 3, alternating with c2 columns at x 0 and x 2.
	 */
	public static TexturePaint doubleVerticalLines(f_2 c1, f_2 c2) {
		e image = new e(4, 4, 2);
		p g2d = image.i();
		g2d.setColor(c2);
		g2d.fillRect(0, 0, 4, 4);
		g2d.setColor(c1);
		g2d.drawLine(1, 0, 1, 4);
		g2d.drawLine(3, 0, 3, 4);
		g2d.dispose();
		ad r = new ad(0, 0, 4, 4);
		return new TexturePaint(image, r);
	}

	/**
	 * Code 27: the row form of doubleVerticalLines, with c1 at y 1 and y 3.
	 */
	public static TexturePaint doubleHorizontalLines(f_2 c1, f_2 c2) {
		e image = new e(4, 4, 2);
		p g2d = image.i();
		g2d.setColor(c2);
		g2d.fillRect(0, 0, 4, 4);
		g2d.setColor(c1);
		g2d.drawLine(0, 1, 4, 1);
		g2d.drawLine(0, 3, 4, 3);
		g2d.dispose();
		ad r = new ad(0, 0, 4, 4);
		return new TexturePaint(image, r);
	}

	/**
	 * Code 35: a two-pixel c1 band at x 1 and 2, with c2 at x 0 and 3.
	 */
	public static TexturePaint centerBand(f_2 c1, f_2 c2) {
		e image = new e(4, 4, 2);
		p g2d = image.i();
		g2d.setColor(c2);
		g2d.fillRect(0, 0, 4, 4);
		g2d.setColor(c1);
		g2d.fillRect(1, 0, 2, 4);
		g2d.dispose();
		ad r = new ad(0, 0, 4, 4);
		return new TexturePaint(image, r);
	}

	/**
	 * Code 43: c1 in rows 0 and 3 and c2 in rows 1 and 2.
	 */
	public static TexturePaint bandedRows(f_2 c1, f_2 c2) {
		e image = new e(4, 4, 2);
		p g2d = image.i();
		g2d.setColor(c2);
		g2d.fillRect(0, 0, 4, 4);
		g2d.setColor(c1);
		g2d.fillRect(0, 0, 4, 1);
		g2d.fillRect(0, 3, 4, 1);
		g2d.dispose();
		ad r = new ad(0, 0, 4, 4);
		return new TexturePaint(image, r);
	}

	/**
	 * Cache key over the two color objects, the dispatch code and the legacy flag. Its fields can
	 * be changed through update, so an instance must not change while it is a key in cache. Only
	 * lookupKey is ever updated, and it is never stored.
	 */
	private static class PatternKey {
		private f_2 foreground;
		private f_2 background;
		private int mode;
		private boolean flag;

		public PatternKey(f_2 fg, f_2 bg, int m, boolean f) {
			foreground = fg;
			background = bg;
			mode = m;
			flag = f;
		}

		/**
		 * Overwrites every field, so nothing from the previous lookup carries into the next one.
		 */
		public void update(f_2 fg, f_2 bg, int m, boolean f) {
			foreground = fg;
			background = bg;
			mode = m;
			flag = f;
		}

		@Override
		public boolean equals(Object o) {
			if (o == this) {
				return true;
			}
			if (o instanceof PatternKey) {
				PatternKey other = (PatternKey) o;
				// Colors are compared by reference, not through d() or equals, so two distinct
				// color objects with the same value make different keys.
				return other.foreground == foreground && other.background == background && other.mode == mode
						&& other.flag == flag;
			}
			return false;
		}

		@Override
		public int hashCode() {
			// Multiplication binds tighter than XOR, so each term is scaled by 1000 before the
			// XOR, and int multiplication wraps on overflow. When foreground and background are
			// the same object, their terms cancel: mode 5 with flag false then hashes to 5000,
			// whatever the color.
			return foreground.d() * 1000 ^ background.d() * 1000 ^ mode * 1000 ^ (flag ? 1000 : 0);
		}
	}
}
