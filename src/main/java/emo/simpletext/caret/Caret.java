/*
 * Tracks a text caret as a dot offset and a mark offset in an EditorView's Document, keeps both
 * inside the document area that holds them, and draws the caret line, an optional selection handle
 * and a small triangle for bidi text. Positioning calls such as setDot, moveDot and setSelections
 * clamp offsets through adjustDot and setMarkOffset, push the range to the editor's highlighter,
 * refresh input attributes and fire a caret update. updateCaretGeometry turns the dot into caretX,
 * caretY, caretWidth and caretHeight from the UI's model-to-view result and font metrics, and
 * drawCaret paints from those fields, so geometry must be computed before drawing, as draw does.
 * When layout cannot place the dot yet, scrolling is deferred in pendingDot and pendingMark and
 * retried from onLayoutChanged, while the blink timer calls actionPerformed to invalidate the
 * caret area.
 */
package emo.simpletext.caret;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.android.a.a.ab;
import com.android.a.a.ad;
import com.android.a.a.d_2;
import com.android.a.a.j;
import emo.commonkit.font.TextFontMetrics;
import com.document.office360.base.R;
import com.cydetia.swing.SwingUtilities;

import emo.commonkit.font.FontUtil;
import emo.commonkit.i18n.BidiUtils;
import emo.doc.constants.LayoutConstants;
import emo.ebeans.ETimer;
import emo.kit.api.caret.TextCaret;
import emo.simpletext.model.AttributeSet2;
import emo.core.text.model.Document;
import emo.core.text.model.Paragraph;
import emo.core.view.layout.Bounds;
import emo.core.text.view.ImageSource;
import emo.kit.api.view.RowView;
import emo.main.MainApp;
import emo.simpletext.layout.CaretEvent;
import emo.simpletext.layout.TextLayout;
import emo.simpletext.layout.ViewFinder;
import emo.simpletext.model.RecordBase;
import emo.simpletext.model.STAttrStyleManager;
import emo.wp.control.AutoFormat;
import emo.wp.control.TextInsertUtil;

/**
 * Registered as the editor's focus listener by install, and passed as the listener to ETimer in
 * setBlinkRate, which makes actionPerformed the blink tick.
 */
public class Caret implements View.OnFocusChangeListener, com.android.a.a.b.b, TextCaret {

	protected EditorView editor;

	/**
	 * When false, updateCaretGeometry computes nothing and drawCaret paints only the handle.
	 */
	protected boolean caretOn = true;

	/**
	 * Set true by setDot and false by setSelections; moveDot passes it to the highlighter's
	 * updateRange, and saveState and restoreState carry it.
	 */
	protected boolean selectionFlag = true;

	/**
	 * The caret's on/off visibility; only setVisible writes it, and isVisible reports it.
	 */
	protected boolean caretVisible;

	/**
	 * State for updateAnchorState; setSelectionRange resets it to 2, and moveDot updates the
	 * highlighter only while it is not 2, unless a mouse drag is in progress.
	 */
	protected byte selectionState = 2;

	/**
	 * Static, so setCaretEnabled and enableCaret change it for every Caret at once.
	 */
	protected static boolean caretEnabled = true;

	/**
	 * Written by setEditorFocused and read through isEditorFocused in setDot.
	 */
	protected boolean pendingFocusFlag = true;

	protected boolean updateFlag = true;

	/**
	 * While true, setDot and moveDot flag the editor for caret magic and recompute the dot point
	 * through updateMagicPosition.
	 */
	protected boolean magicFlag = true;

	/**
	 * Three values filled by getWordInfo().getFont: updateCaretGeometry scales index 0 by zoom and
	 * adds it to the caret position, uses index 2 with aligned offsets, and caps the caret height
	 * with index 1 when it is positive.
	 */
	protected float[] wordMetrics = new float[3];

	/**
	 * A second buffer for the extra font lookup at a view start, so the values in wordMetrics are
	 * not overwritten.
	 */
	protected float[] wordMetricsAlt = new float[3];

	/**
	 * One-character array reused for BidiUtils.requiresBidi on the character at the caret.
	 */
	protected char[] charBuffer = new char[1];

	protected boolean stateFlag;

	protected boolean pendingPaint = true;

	protected boolean repaintEnabled = true;

	protected long savedOffset = -1L;

	/**
	 * The moving end of the selection; dot equal to mark means a collapsed caret.
	 */
	protected long dot;

	/**
	 * The dot seen on the previous blink tick; actionPerformed compares against it and updates it
	 * on every tick.
	 */
	protected long lastDot = -1L;

	/**
	 * The anchored end of the selection.
	 */
	protected long mark;

	/**
	 * adjustDot stores the previous dot here before replacing it; initCaretState sets it to the
	 * new dot.
	 */
	protected long lastMark = -1L;

	/**
	 * An offset whose scroll could not run because layout could not place it yet; -1 means nothing
	 * is pending, and onLayoutChanged retries it.
	 */
	protected long pendingDot = -1L;

	/**
	 * With pendingDot, the other end of a range deferred by moveSelection; -1 means only
	 * pendingDot is pending.
	 */
	private long pendingMark = -1L;

	/**
	 * Reused as the target passed to scrollRectToVisible, so no rectangle is allocated per scroll.
	 */
	protected ad visibleRect = new ad();

	/**
	 * Reused result of getSelectionRange holding the anchor, the clamped position and the dot, so
	 * it must be read before the next call.
	 */
	protected long[] rangeBuffer = new long[3];

	/**
	 * Null while the blink rate is 0; setBlinkRate creates it and setVisible starts and stops it.
	 */
	protected ETimer blinkTimer;

	protected int blinkRate;

	protected long timeStamp;

	public boolean insertMode;

	/**
	 * Passed as the back flag to modelToView, getCaretBounds and the view lookups, choosing which
	 * side of an offset the caret sits on.
	 */
	protected boolean isBack;

	/**
	 * Saved and restored through SelectionState only.
	 */
	protected boolean keepPosition;

	/**
	 * actionPerformed invalidates on every tick while this is false; while true, only when the dot
	 * did not move, and it then clears this.
	 */
	protected boolean focused;

	protected boolean mouseSelecting;

	/**
	 * Explicit selection offsets from setSelections or setSelectionOffsets; while non-null,
	 * getSelectedRange returns them, and most moves reset it to null.
	 */
	protected long[] selectionOffsets;

	/**
	 * Created lazily by getDotPoint; updateMagicPosition writes the zoomed caret box origin into
	 * it.
	 */
	protected ab dotPoint;

	/**
	 * Its a() value shifts the bidi triangle in updateCaretGeometry; setStrokeWidth replaces it.
	 */
	protected d_2 handleStroke;

	protected d_2 handleStrokeThin;

	/**
	 * With bidiY, the three corners of the bidi triangle, rebuilt on each geometry update.
	 */
	protected int[] bidiX = new int[3];

	protected int[] bidiY = new int[3];

	/**
	 * Built in updateCaretGeometry and filled in drawCaret when the character at the caret needs
	 * bidi.
	 */
	protected Path bidiPath;

	/**
	 * Flipped by drawCaret after each paint, so successive draws alternate; it also selects the
	 * SCREEN or SRC transfer mode.
	 */
	protected boolean shown;

	/**
	 * The visibility recorded by saveState; on focus loss it keeps the value from before hiding.
	 */
	protected boolean lastShown;

	protected boolean enabledFlag = true;

	/**
	 * Forces the vertical sizing branch in updateCaretGeometry.
	 */
	protected boolean wideCaret;

	protected boolean narrowCaret;

	protected Paint paint;

	protected int caretWidth = 1;

	protected int caretHeight = 1;

	/**
	 * caretX, caretY, caretWidth and caretHeight are in zoomed view pixels; vertically caretWidth
	 * is the thickness and caretHeight the length, and in the other orientation the line runs from
	 * caretX to caretX + caretHeight.
	 */
	protected int caretX;

	protected int caretY;

	/**
	 * Horizontal slant in pixels applied to one end of the drawn line for italic text; 0
	 * otherwise.
	 */
	protected int caretOffsetY;

	protected boolean selectable = true;

	protected boolean focusable = true;

	protected boolean drawFlag = true;

	/**
	 * Created on the first fireCaretUpdate and reused for every later event.
	 */
	protected CaretUpdate updateEvent;

	protected int caretColor = -16777216;

	/**
	 * Keeps the caret eligible for display without focus in shouldShowCaret and stops
	 * onFocusChange from hiding it.
	 */
	protected boolean caretBlocked;

	protected boolean italic;

	/**
	 * Zoomed ascent plus descent of the font at the dot, set on each geometry update with font
	 * data.
	 */
	protected int lineHeightInfo;

	protected boolean handleVisible = false;

	protected Drawable handleDrawable;

	/**
	 * Read from a dimension resource; getHandleBounds places the handle this far below the caret.
	 */
	protected int handleHeight = 0;

	protected boolean inputAttrFlag = true;

	protected byte moveState;

	/**
	 * While true, shouldShowCaret hides the caret; setSelection sets it around placing the anchor.
	 */
	protected boolean suppressed;

	/**
	 * The back flag saved with pendingDot, used when onLayoutChanged scrolls to it.
	 */
	protected boolean anchorAtEnd;

	protected boolean scrollSuppressed;

	/**
	 * When true, setMarkOffset lets an offset equal to the area end stand with isBack false; each
	 * call clears it.
	 */
	protected boolean skipNextCheck;

	/**
	 * Lower bound for caretWidth; above 2, drawCaret fills a rectangle this wide instead of
	 * drawing a line.
	 */
	protected int minHeight = 2;

	/**
	 * Reused by getRepaintBounds, so the returned rectangle changes on the next call.
	 */
	protected ad invalidRect = new ad();

	/**
	 * Shared scratch rectangle that scrollCaretIntoView, updateCaretGeometry and drawCaret each
	 * overwrite; no value in it lasts across those calls.
	 */
	protected ad dirtyRect = new ad();

	/**
	 * Holds the selection point divided by zoom before it is passed to the layout lookups.
	 */
	protected com.android.a.a.d.n.b boxCache = new com.android.a.a.d.n.b();

	/**
	 * Passed to modelToView; drawCaret copies the caret origin into it while the caret is not
	 * shown.
	 */
	protected com.android.a.a.d.n.b selectionPoint;

	/**
	 * Loads the handle drawable and handle gap from the editor's resources, so the editor must be
	 * non-null here.
	 */
	public Caret(EditorView component) {
		paint = new Paint();
		handleStroke = new d_2(2.0f);
		handleStrokeThin = new d_2(1.5f);
		this.editor = component;
		selectionPoint = new com.android.a.a.d.n.b();
		handleDrawable = editor.getResources().getDrawable(R.drawable.a0000_select_control_wp);
		handleHeight = editor.getResources().getDimensionPixelSize(R.dimen.yozo_caret_handle_height);
	}

	private void refreshCaret() {
		// Geometry is recomputed first so the repaint covers the caret's current box.
		updateCaretGeometry();
		editor.repaint(caretX, caretY, caretWidth, caretHeight);
	}

	private boolean isFocused() {
		return focused;
	}

	private boolean isEditorFocused() {
		return pendingFocusFlag;
	}

	/**
	 * Scrolls so the caret box for dot becomes visible, or records dot and isBack in pendingDot
	 * and anchorAtEnd for onLayoutChanged when layout cannot place it: an illegal dot, an empty
	 * box, an empty visible area, or a current layout event of type 1. The listed component types
	 * and editors that auto-scroll by caret move the TextLayout offsets directly; the rest call
	 * scrollRectToVisible, and only when scroll is true.
	 */
	private void scrollCaretIntoView(long dot, boolean isBack, boolean scroll) {
		if (editor.isPauseEvent()) {
			return;
		}
		if (!editor.isLegalDot(dot, isBack)) {
			pendingDot = dot;
			anchorAtEnd = isBack;
			return;
		}
		int originCaretX = caretX;
		int originCaretY = caretY;
		int originCaretWidth = caretWidth;
		int originCaretHeight = caretHeight;

		// Bounds comes from a pool; each exit below recycles the box it holds.
		Bounds box = Bounds.obtain();

		Bounds bounds = getCaretBox(dot, isBack, box);

		if (bounds == null || (bounds.width == 0.0f && bounds.height == 0.0f)) {
			pendingDot = dot;
			anchorAtEnd = isBack;
			box.recycle();
			return;
		}
		int x = (int) bounds.getX();
		int y = (int) bounds.getY();
		// The caret box is at least 2 units wide for the visibility test: width 0 gives 2, width
		// 3.7 gives 3.
		int xOffset = (int) (bounds.width > 2.0f ? bounds.width : 2.0f);
		int yOffset = (int) bounds.height;
		// The box was found, so any earlier deferral ends here.
		pendingDot = -1;
		anchorAtEnd = false;
		CaretEvent event = editor.getCurrentLayoutEvent();
		// During a type 1 layout event the scroll still runs, but the dot stays pending so it is
		// retried when layout changes.
		if (event != null && event.getEventType() == 1) {
			pendingDot = dot;
			anchorAtEnd = isBack;
		}

		float zoom = editor.getZoom();
		// The selection point is divided by zoom so it matches the unzoomed units of the caret
		// bounds.
		boxCache.a = getSelectionPoint().a / zoom;
		boxCache.b = getSelectionPoint().b / zoom;

		// With scrollFlag false, computeVisibleArea divides the visible rect by zoom, so dirtyRect
		// and the caret box share units.
		dirtyRect = computeVisibleArea(editor, dirtyRect, dot, false, boxCache);

		// Continues only with a non-empty visible rect, or a component scrollable in a parent it
		// has; otherwise the dot is deferred.
		if (!(dirtyRect != null && (dirtyRect.c != 0 || dirtyRect.d != 0 || dirtyRect.a != 0 || dirtyRect.b != 0)
				|| TextEditSupport.isScrollableInParent(editor.getComponentType()) && editor.getParent() != null)) {
			bounds.recycle();
			pendingDot = dot;
			anchorAtEnd = isBack;
			return;
		}
		ImageSource view = editor.getUI().getRootView().getView();
		// Only the low four bits of the alignment are used; values 0 and 4 take the first layout
		// branch below.
		int align = TextEditSupport.getAlignment(editor).intValue() & 0xf;
		int componentType = editor.getComponentType();
		if (componentType == 15 || componentType == 17
				|| componentType == 12 || componentType == 7 || editor.isAutoSrcollByCaret()) {
			// A zero-sized visible area gives nothing to scroll against, so it returns without
			// deferring.
			if ((dirtyRect.c == 0 || dirtyRect.d == 0)) {
				bounds.recycle();
				return;
			}
			TextLayout layout = (TextLayout) view;
			// lh holds the vertical offset and lv the horizontal one, and setOffset takes lv
			// first.
			float lh = layout.getVerticalOffset();
			float lv = layout.getHorizontalOffset();
			int offset = 0;
			// For these two types the inset b serves as a margin added around x.
			if (componentType == 15 || componentType == 17) {
				offset = editor.getInsets().b;
			}
			if (align == 0 || align == 4) {
				if (componentType != 12 && componentType != 7) {
					int lCoord = x - offset;
					if (lCoord <= dirtyRect.a) {
						if (lCoord <= dirtyRect.a) {
							lv -= lCoord;
							layout.setOffset(lv, lh);
						} else if ((x + offset) >= (dirtyRect.a + dirtyRect.c)) {
							lv -= (x + offset - dirtyRect.c);
							layout.setOffset(lv, lh);
						}
					} else if ((x + offset) >= (dirtyRect.a + dirtyRect.c)) {
						lv -= (x + offset - dirtyRect.c);
						layout.setOffset(lv, lh);
					}

				}
				// Vertically the layout shifts so the caret lands at the visible edge: y 500,
				// yOffset 20, dirtyRect.b 0 and dirtyRect.d 400 give 520 >= 400, so lh drops by
				// 120.
				if (y <= dirtyRect.b) {
					lh -= y;
					layout.setOffset(lv, lh);
				} else if ((y + yOffset) >= (dirtyRect.b + dirtyRect.d)) {
					lh -= (y + yOffset - dirtyRect.b - dirtyRect.d);
					layout.setOffset(lv, lh);
				}
			} else {
				// For other alignments the vertical check comes first, skipped for types 12 and 7,
				// and the horizontal check uses the widened xOffset.
				if (componentType != 12 && componentType != 7) {
					if (y > dirtyRect.b) {
						if (y >= (dirtyRect.b + dirtyRect.d)) {
							lh -= (y - dirtyRect.d);
							layout.setOffset(lv, lh);
						}
					} else {
						lh -= y;
						layout.setOffset(lv, lh);
					}
				}
				if (x > dirtyRect.a) {
					if ((x + xOffset) >= (dirtyRect.a + dirtyRect.c)) {
						lv -= (x + xOffset - dirtyRect.a - dirtyRect.c);
						layout.setOffset(lv, lh);
					}
				} else {
					lv -= x;
					layout.setOffset(lv, lh);
				}
			}
			// The offsets changed without a scroll, so the editor must redraw itself.
			editor.invalidate();
			bounds.recycle();
			return;
		}

		bounds.recycle();
		if (!scroll) {
			return;
		}
		if (dirtyRect == null) {
			dirtyRect = new ad();
		}
		// The visible rect is recomputed here in zoomed pixels, because the caret box is scaled by
		// zoom next.
		editor.computeVisibleRect(dirtyRect);
		// Example: x 100 at zoom 1.5 gives scaledX 150.
		int scaledX = (int) (x * zoom);
		int scaledY = (int) (y * zoom);
		int scaledWidth = (int) (xOffset * zoom);
		int scaledHeight = (int) (yOffset * zoom);
		ad r = visibleRect;
		r.a = scaledX;
		r.b = scaledY;
		boolean doScroll;
		// Non-0/4 alignment: leave 80 pixels to the left, 100 to the right and 50 vertically, and
		// skip horizontal scrolling while scaledWidth is not below dirtyRect.d.
		if (align != 0 && align != 4) {
			if (scaledX <= dirtyRect.a) {
				if (scaledWidth - dirtyRect.d >= 0) {
					doScroll = false;
				} else {
					r.a = scaledX - 80;
					doScroll = true;
				}
			} else if (dirtyRect.a + dirtyRect.c > scaledX + scaledWidth || scaledWidth - dirtyRect.d >= 0) {
				doScroll = false;
			} else {
				r.a = scaledX + 100;
				doScroll = true;
			}
			if (dirtyRect.b + dirtyRect.d <= scaledY) {
				r.b = scaledY + 50;
				doScroll = true;
			} else if (dirtyRect.b > scaledY) {
				r.b = scaledY - 50;
				doScroll = true;
			}
		} else {
			// Alignment 0 or 4: 80 pixels left, 100 right except type 8, which keeps scaledX;
			// vertical scrolling targets scaledY.
			if (scaledX <= dirtyRect.a) {
				r.a = scaledX - 80;
				doScroll = true;
			} else if (dirtyRect.a + dirtyRect.c > scaledX) {
				doScroll = false;
			} else {
				if (editor.getComponentType() != 8) {
					r.a = scaledX + 100;
				}
				doScroll = true;
			}
			int visibleBottom = dirtyRect.b + dirtyRect.d;
			int caretBottom = scaledY + scaledHeight;
			if (visibleBottom <= caretBottom) {
				// For formula editors a caret that fits the visible height scrolls only when its
				// bottom passes the visible bottom; elsewhere it scrolls only when scaledHeight is
				// below dirtyRect.d.
				if (!editor.isFormulaEditor() || scaledHeight - dirtyRect.d > 0) {
					if (scaledHeight - dirtyRect.d < 0) {
						if (!TextEditSupport.isFieldComponent(editor.getComponentType())) {
							r.b = scaledY;
						}
						doScroll = true;
					}
				} else if (dirtyRect.b + dirtyRect.d < caretBottom) {
					r.b = scaledY;
					doScroll = true;
				}
			} else if (dirtyRect.b > scaledY) {
				if (!editor.isFormulaEditor() || scaledHeight - dirtyRect.d > 0) {
					if (scaledHeight - dirtyRect.d < 0) {
						if (!TextEditSupport.isFieldComponent(editor.getComponentType())) {
							r.b = scaledY;
						}
						doScroll = true;
					}
				} else {
					r.b = scaledY;
					doScroll = true;
				}
			}
		}
		// Width and height of the target are always the scaled caret size, whatever margins moved
		// its origin.
		r.c = scaledWidth;
		r.d = scaledHeight;
		if (doScroll) {
			// The RSManager flag is raised and lowered around the scroll even when
			// scrollSuppressed skips it.
			if (editor.getRSManager() != null) {
				editor.getRSManager().setCaretScrolling(true);
			}
			if (!scrollSuppressed) {
				editor.scrollRectToVisible(r);
			}
			if (editor.getRSManager() != null) {
				editor.getRSManager().setCaretScrolling(false);
			}
		}
	}

	/**
	 * Only caption editors change pos: an offset below editor.getMinOffset() is raised to it; any
	 * other pos returns unchanged.
	 */
	private long clampOffset(long pos, boolean isBack, boolean scroll) {
		if (editor.isCaptionType() && (pos < editor.getMinOffset() )) {
			pos = editor.getMinOffset();
		}
		return pos;
	}

	private boolean isDotMoved(long position, long markPosition) {
		return false;
	}

	/**
	 * Clamps pos for moveDot: at or below its area start it becomes that start, above its area end
	 * it becomes e, which is taken from the current dot's area; box components keep it below e.
	 * Returns the shared rangeBuffer holding anchor, pos and dot.
	 */
	private long[] getSelectionRange(long anchor, long pos) {
		Document doc = editor.getDocument();
		long s = doc.getAreaStartOffset(pos);
		long e = doc.getAreaEndOffset(dot);
		if (pos <= s) {
			pos = s;
		} else if (pos > doc.getAreaEndOffset(pos)) {
			pos = e;
		}
		if (TextEditSupport.isBoxComponent(editor.getComponentType())) {
			if (pos >= e) {
				pos = e - 1;
			}
		}
		rangeBuffer[0] = anchor;
		rangeBuffer[1] = pos;
		rangeBuffer[2] = dot;
		return rangeBuffer;
	}

	/**
	 * Clamps position into its document area and stores it as dot, saving the old dot in lastMark.
	 * With area 10 to 20 and isBack false, position 20 becomes 19 when keepAnchor is false, and
	 * stays 20 with isBack set true when it is true. No scroll, event or highlighter update
	 * happens here.
	 */
	private void adjustDot(long position, boolean keepAnchor) {
		Document document = editor.getDocument();
		long areaStart = document.getAreaStartOffset(position);
		if (position <= areaStart) {
			position = areaStart;
		} else {
			long areaEnd = document.getAreaEndOffset(position);
			if (position > areaEnd || (position == areaEnd && !isBack)) {
				if (keepAnchor) {
					setBack(true);
					position = areaEnd;
				} else {
					position = areaEnd - 1;
				}
			}
		}
		position = clampOffset(position, true, keepAnchor);
		lastMark = dot;
		dot = position;
	}

	public static void setCaretEnabled(boolean enabled) {
		caretEnabled = enabled;
	}

	private boolean passThrough(boolean value) {
		return value;
	}

	@Override
	public boolean isInsertMode() {
		return insertMode;
	}

	@Override
	public boolean isCaretEnabled() {
		return caretEnabled;
	}

	@Override
	public ad getRepaintBounds() {
		// A square twice the caret height around the caret origin: caretX 100, caretY 50 and
		// caretHeight 20 give 90, 40, 40, 40.
		invalidRect.a(caretX - caretHeight / 2, caretY - caretHeight / 2, caretHeight * 2, caretHeight * 2);
		return invalidRect;
	}

	@Override
	public boolean isEnabled() {
		return enabledFlag;
	}

	@Override
	public boolean isWideCaret() {
		return wideCaret;
	}

	@Override
	public boolean isNarrowCaret() {
		return narrowCaret;
	}

	/**
	 * Read mode returns false without clearing shown; every other hidden case clears it. Showing
	 * needs focus, a blocked caret or type 7, an enabled, editable, visible editor, no highlight
	 * ranges and no highlighted shape.
	 */
	protected boolean shouldShowCaret() {
		boolean visible = true;
		if (editor.isReadMode()) {
			visible = false;
		} else if (isSuppressed()) {
			setShown(false);
			visible = false;
		} else if (editor.hasFocus() || isCaretBlocked()
				|| editor.getComponentType() == 7) {
			if (!editor.isEnabled() || !editor.isEditable()
					|| editor.getVisibility() != View.VISIBLE) {
				setShown(false);
				visible = false;
			} else if (getHighlights() != null || editor.getHighlighter().getHighlightedShapeIndex() != -1) {
				setShown(false);
				visible = false;
			}
		} else {
			setShown(false);
			visible = false;
		}

		return visible;

	}

	/**
	 * Recomputes the caret box from dot: modelToView gives the base box, font metrics and input
	 * attributes adjust its position and height, italic text adds a slant, bidi text builds the
	 * triangle, and the box is clamped to the editor and visible area. Any exception stops the
	 * update with the fields as computed so far.
	 */
	protected void updateCaretGeometry() {
		if (!shouldShowCaret()) {
			return;
		}
		if (caretOn) {
			try {
				Document document =
						editor.getDocument();

				float zoom = editor.getZoom();

				// canShowCaret picks the orientation; in this class it returns true.
				boolean vertical = canShowCaret(editor, dot);

				int componentType = editor.getComponentType();

				STAttrStyleManager adapter =
						document.getAttributeStyleManager();

				EditorUi ui = (EditorUi) editor.getUI();
				// A local copy, flipped on the retry below so the later lookups use the side that
				// produced a box without changing isBack.
				boolean back = this.isBack;
				// 获取插入点的位置 x,y
				ad rect =
						ui.modelToView(dot, back, selectionPoint);

				// 当返回的 rect 的宽度，高度均为0时，再次获取插入点位置
				if (rect == null || (rect.c == 0 && rect.d == 0)) {
					back = !back;
					rect = ui.modelToView(dot,
							back, selectionPoint);
				}

				if (rect == null || (rect.c == 0 && rect.d == 0)) {
					setShown(false);
					return;
				}

				if (wideCaret) {

					vertical = true;
				}
				caretX = (int) rect.a();
				caretY = (int) rect.b();
				// Vertically, rect.c gives the width and rect.d the height, each at least 2;
				// otherwise they swap. rect.c 1 and rect.d 18 give 2 by 18.
				caretWidth = vertical ? (rect.c > 2 ? rect.c : 2)
						: (rect.d > 2 ? rect.d : 2);
				caretHeight = vertical ? (rect.d > 2 ? rect.d : 2)
						: (rect.c > 2 ? rect.c : 2);
				// A row clipped at its top with a top inset moves the caret up by that inset.
				if (!AutoFormat.skipsTopInset(editor.getComponentType())) {
					ImageSource view = getLayoutView(editor, dot, back);
					if (view != null) {
						ImageSource view1 = view.getChildView(dot);
						if (view1 != null && view1.getY() < 0
								&& ((RowView) view1).isTopClipped() && view.getTopInset() > 0) {
							caretY = (int) (caretY - view.getTopInset());
						}
					}
				}
				AttributeSet2 inputAttr = editor.getInputAttributes();
				// Attributes come from the character before the selection start unless it sits at
				// an area or paragraph start: start 42 in a paragraph starting at 30 reads offset
				// 41.
				long pos = editor.getSelectionStart();
				long s = document.getAreaStartOffset(pos);
				Paragraph p = document.getParagraph(pos);
				long e = p.getStartOffset(document);
				boolean autoLayoutFlag = ((pos == s || pos == e) ? true : false);
				if (!autoLayoutFlag) {
					pos = pos - 1;
				}
				AttributeSet2 attr = document.getLeaf(pos).getAttributes();
				AttributeSet2 paraAttr = document.getParagraph(pos).getAttributes();
				// When the input attributes carry these keys, font size or italic come from them
				// instead of the text.
				boolean autoSize = RecordBase.hasAttribute(inputAttr, -304, document);
				boolean autoItalic = RecordBase.hasAttribute(inputAttr, -305, document);
				int size = (int) (autoSize ? adapter.getFontSize(inputAttr)
						: adapter.getFontSize(attr, paraAttr));
				boolean italicFont = adapter.isItalicForView(attr, paraAttr) ? true : autoItalic ? adapter.isItalic(inputAttr)
						: adapter.isItalic(attr, paraAttr);
				if (componentType == 19
						|| AutoFormat.isPlainTextComponent(componentType)
						|| componentType == 14
						|| componentType == 7
						|| componentType == 12) {
					italicFont = false;
				}
				if (!TextInsertUtil.isWordDocument(editor)) {
					italicFont = false;
				}
				int viewSize = (int) editor.getWordInfo().getFontSize(dot);
				// specialSearch is false only in a word document whose attribute size differs from
				// the view's font size at the dot, which selects the size-based height below.
				boolean specialSearch = TextInsertUtil.isWordDocument(editor) && size != viewSize ? false : true;
				caretOffsetY = 0;
				j f = editor.getWordInfo().getFont(dot, back,
						wordMetrics);

				// without font information only the italic, bidi and clipping steps below apply
				if (f != null) {
					TextFontMetrics ff = toFontMetrics(f);

					float yFactor = ff.getAscent() * zoom;

					float b = ff.getDescent() * zoom;

					// Leading is added only for box components.
					float leading = TextEditSupport
							.isBoxComponent(componentType) ? ff.getLeading()
							* zoom : 0;

					lineHeightInfo = (int) (b + yFactor);

					wordMetrics[0] = wordMetrics[0] * zoom;
					if (!specialSearch) {
						int origionHeight = caretHeight;
						// Integer math before zoom: size 12 gives 84 / 5 = 16, times zoom 2 gives
						// 32.
						caretHeight = (int) ((size * 7 / 5) * zoom);
						if (vertical) {

							int origion = caretY;

							// Moves by leading, wordMetrics[0] and the ascent minus its share of
							// the new height: ascent 16, descent 4 and height 28 give 16 - 22.4 =
							// -6.4.
							caretY += leading + wordMetrics[0]
									+ (yFactor - caretHeight * yFactor
									/ (b + yFactor));

							caretHeight = (int) ((size * 7 / 5) * zoom);
							// The caret never moves up from its base box; if it would, base
							// position and height come back.
							if (caretY <= origion) {
								caretY = origion;
								caretHeight = origionHeight;
							}

						} else {

							int origion = caretX;

							caretX += leading + wordMetrics[0]
									+ (yFactor - caretHeight * yFactor
									/ (b + yFactor));

							caretHeight = (int) ((size * 7 / 5) * zoom);
							if (caretX <= origion) {
								caretX = origion;
								caretHeight = origionHeight;
							}

						}

					} else {
						// Height is the zoomed ascent plus descent plus 2.
						caretHeight = lineHeightInfo + 2;

						ImageSource view = getLayoutView(editor,
								dot, isBack);

						int textAlign = adapter.getChineseAlignType(p);

						if (vertical) {
							int origion = caretY;
							j curWord = null;
							// A second lookup, on the back side, runs only when the dot starts the
							// layout view and is not at an area or paragraph start.
							if (!autoLayoutFlag && view != null && view.getStartOffset(document) == dot) {
								curWord = editor.getWordInfo().getFont(dot, true, wordMetricsAlt);
							}
							if (curWord != null) {
								TextFontMetrics curFontMetrics = FontUtil.getFontMetrics(curWord);

								caretHeight = (int) (curFontMetrics
										.getAscent()
										* zoom
										+ curFontMetrics
										.getDescent()
										* zoom) + 2;
								// textAlign 0 gives no offset, 1 half the height, 3 the full
								// height, others the zoomed ascent.
								int alignOffset;
								if (textAlign == 0) {
									alignOffset = 0;
								} else if (textAlign == 1) {
									alignOffset = caretHeight / 2;
								} else if (textAlign == 3) {
									alignOffset = caretHeight;
								} else {
									alignOffset = (int) (curFontMetrics
											.getAscent() * zoom);
								}
								caretY += (int) (wordMetrics[2]
										* zoom + leading
										- alignOffset);
							} else {
								caretY += (int) (wordMetrics[0] + leading);
							}
							// Script type 1 shrinks the caret to 48 percent plus a zoom margin:
							// height 30 at zoom 2 gives margin 5, caretY up by 2, height 14 + 5 =
							// 19. Type 2 moves it down 52 percent: caretY gains 15 - 4, height 14
							// + 8 = 22.
							int dyFlag = adapter.getScriptType(inputAttr);
							if (dyFlag == 1) {

								int offsetScript = (int) (zoom * 2.0f) + 1;

								caretY += offsetScript / 2;

								caretHeight = (int) (caretHeight * 0.48f);

								caretHeight += offsetScript;

							} else if (dyFlag == 2) {
								int dyValue = (int) (zoom * 2.0f);
								float b2 = caretHeight * 0.52f;
								caretY += (int) b2;

								caretY -= dyValue;

								caretHeight = (int) (caretHeight - b2);

								caretHeight += dyValue * 2;

							}
							// The result never lies above the base position.
							if (caretY <= origion) {
								caretY = origion;
							}
						} else {

							int origion = caretX;
							j curWord = null;
							if (!autoLayoutFlag && view != null && view.getStartOffset(document) == dot) {
								curWord = editor.getWordInfo().getFont(dot, true, wordMetricsAlt);
							}
							if (curWord != null) {
								TextFontMetrics curFontMetrics = FontUtil.getFontMetrics(curWord);
								caretHeight = (int) (curFontMetrics
										.getAscent()
										* zoom
										+ curFontMetrics
										.getDescent()
										* zoom) + 2;
								int alignOffset;
								// Direction 2 measures the alignment from the other end, so the
								// height is subtracted; textAlign 4 is treated like 1 here.
								if (view.getDirection() == 2) {
									if (textAlign == 0) {
										alignOffset = 0;
									} else if (textAlign == 1
											|| textAlign == 4) {
										alignOffset = caretHeight / 2;
									} else if (textAlign == 3) {
										alignOffset = caretHeight;
									} else {
										alignOffset = (int) (curFontMetrics
												.getAscent() * zoom);
									}
									caretX += (int) (wordMetrics[2]
											* zoom + leading
											+ alignOffset - caretHeight);
								} else {
									if (textAlign == 0) {
										alignOffset = 0;
									} else if (textAlign == 1) {
										alignOffset = -caretHeight / 2;
									} else if (textAlign == 3) {
										alignOffset = -caretHeight;
									} else {
										alignOffset = (int) (curFontMetrics
												.getDescent() * zoom) - caretHeight;
									}
									caretX += (int) (wordMetrics[2]
											* zoom + leading
											+ alignOffset);
								}
							} else {
								caretX += (int) (wordMetrics[0] + leading);
							}
							// In this orientation the two script types swap roles: 2 shrinks the
							// caret and 1 shifts it.
							int dyFlag = adapter.getScriptType(inputAttr);
							if (dyFlag == 2) {

								int offsetScript = (int) (zoom * 2.0f) + 1;

								caretX += offsetScript / 2;

								caretHeight = (int) (caretHeight * 0.48f);

								caretHeight += offsetScript;

							} else if (dyFlag == 1) {
								int dyValue = (int) (zoom * 2.0f);
								float b2 = caretHeight * 0.52f;
								caretX += (int) b2;

								caretX -= dyValue;

								caretHeight = (int) (caretHeight - b2);

								caretHeight += dyValue * 2;

							}
							if (caretX <= origion) {
								caretX = origion;
							}
						}
						// A fractional leading above 0.2 adds a pixel: 3.5 gives one, 3.1 none.
						if (leading > (int) leading + 0.2) {
							if (vertical) {
								caretY++;
							} else {
								caretX++;
							}
						}

					}
					// A positive wordMetrics[1] caps the height: 12 at zoom 2 limits it to 24.
					if (wordMetrics[1] > 0.0f) {
						if (caretHeight > wordMetrics[1] * zoom) {
							caretHeight = (int) (zoom * wordMetrics[1]);

						}
					}
				}
				boolean isBidi;

				// pos is still the character before the caret from above, so bidi follows the same
				// character as italic.
				charBuffer[0] = document.getChar(pos);
				isBidi = BidiUtils
						.requiresBidi(charBuffer);

				if (italicFont && !isBidi) {
					italic = true;
					// The slant is the height times tan(0.16), about 0.161: height 20 gives 3,
					// which also becomes the width.
					caretOffsetY = (int) (caretHeight * Math
							.tan(0.16));
					caretWidth = caretOffsetY;
				} else {
					italic = false;
				}

				// Width grows by 3 unless that is not above the slant, then it becomes slant + 2:
				// width 3 with slant 3 gives 6, and a non-italic width 2 gives 5.
				caretWidth = (caretWidth + 3) >= (caretOffsetY + 1) ? caretWidth + 3
						: caretOffsetY + 2;

				if(minHeight > caretWidth)
				{
					caretWidth = minHeight;
				}

				// The caret length never exceeds the editor's height vertically, or its width
				// minus 2 otherwise.
				if (vertical) {
					if (caretHeight >= (editor.getHeight())) {
						caretHeight = editor.getHeight();
					}
				} else {
					if (caretHeight >= (editor.getWidth())) {
						caretHeight = editor.getWidth() - 2;
					}
				}

				// An empty visible rect hides the caret for this pass.
				dirtyRect = TextEditSupport
						.getVisibleRect(editor, true);
				if (dirtyRect == null || (dirtyRect.c == 0 && dirtyRect.d == 0)) {
					setShown(false);
					return;
				}
				// Box components use the rect inside their insets, but only when the rect is
				// larger than the insets.
				if (TextEditSupport.isBoxComponent(componentType)) {
					com.android.a.a.y insets = editor.getInsets();
					if(dirtyRect.c > (insets.b + insets.d)
							&& dirtyRect.d > (insets.a + insets.c))
					{
						dirtyRect.a += insets.b;
						dirtyRect.c -= (insets.b + insets.d);
						dirtyRect.b += insets.a;
						dirtyRect.d -= (insets.a + insets.c);
					}
				}

				// A caret reaching past the box's edge is pulled one pixel inside it, or to 0.
				if (TextEditSupport.isBoxComponent(componentType)) {
					if (vertical) {
						if (caretX + (caretWidth) > (dirtyRect.a + dirtyRect.c)) {
							caretX = ((dirtyRect.a + dirtyRect.c - 1 > 0)) ? (dirtyRect.a
									+ dirtyRect.c - 1)
									: 0;
						}
					} else {
						if (caretY + (caretWidth) > (dirtyRect.b + dirtyRect.d)) {
							caretY = ((dirtyRect.b + dirtyRect.d - 1 > 0)) ? (dirtyRect.b
									+ dirtyRect.d - 1)
									: 0;
						}
					}
				}

				// Direction comes from the run before the caret when back is set, stepping off the
				// area end, since no run starts there.
				if (isBidi) {
					long tmp = dot;
					if (back) {
						if (dot - 1 >= document
								.getAreaStartOffset(dot)) {
							tmp = tmp - 1;
						}
					}
					if (tmp == document.getAreaEndOffset(tmp)) {
						tmp = tmp - 1;
					}
					byte direction = document.getBidiRun(tmp).getBidiDirection(document);
					int offset = (int) (handleStroke.a());
					// With direction other than 0, caretX 100, caretY 50 and height 21 give
					// corners (100, 50), (100, 53), (97, 50).
					if (vertical) {
						bidiX[0] = bidiX[1] = caretX
								+ ((direction == 0) ? offset - 1 : 0);
						bidiX[2] = (caretX + ((direction == 0) ? caretHeight
								/ 7 + caretWidth / 2 : -caretHeight / 7));
						bidiY[0] = bidiY[2] = caretY;
						bidiY[1] = caretY + caretHeight / 7;
					} else {
						bidiX[0] = bidiX[2] = caretX;
						bidiX[1] = caretX + caretHeight / 7;
						bidiY[0] = bidiY[1] = caretY
								+ ((direction == 0) ? offset - 1 : 0);
						bidiY[2] = (caretY + ((direction == 0) ? caretHeight
								/ 7 + caretWidth / 2
								: -caretHeight / 7));
					}

					// A new Path on every update that finds bidi text.
					bidiPath = new Path();
					bidiPath.moveTo(bidiX[0], bidiY[0]);
					bidiPath.lineTo(bidiX[1], bidiY[1]);
					bidiPath.lineTo(bidiX[2], bidiY[2]);
					bidiPath.close();

				}
				// Intersects the caret with the visible rect, then nudges the caret onto the clip
				// edge and inside the editor width.
				if (vertical) {
					dirtyRect = SwingUtilities
							.computeIntersection(caretX, caretY,
									caretWidth, caretHeight, dirtyRect);
					if (caretX + caretOffsetY + 1 == dirtyRect.a) {
						caretX++;
					}
					if (caretX >= editor.getWidth()) {
						caretX--;
					}
				}

			} catch (java.lang.Exception e) {
			}
		}
	}

	protected void onCaretMoved() {
	}

	public int getCaretColor() {
		return caretColor;
	}

	public void refreshSelection() {
		// Scrolls the current dot into view; no geometry or highlight changes here.
		scrollToDot(dot, isBack);
	}

	public boolean isCaretBlocked() {
		return caretBlocked;
	}

	public boolean isMouseSelecting() {
		return mouseSelecting;
	}

	protected boolean shouldSyncInputAttr() {
		return inputAttrFlag;
	}

	public boolean needsCaretMagic() {
		return magicFlag;
	}

	public long getDot() {
		return dot;
	}

	/**
	 * Clamps offset into its area like adjustDot, but with skipNextCheck and judgeOffsite: at the
	 * area end judgeOffsite keeps the end and sets back, otherwise end - 1. judge routes the
	 * result through clampOffset.
	 */
	public void setMarkOffset(long offset, boolean judge, boolean judgeOffsite) {
		Document doc = editor.getDocument();
		long start = doc.getAreaStartOffset(offset);
		if (offset <= start) {
			offset = start;
		} else {
			long end = doc.getAreaEndOffset(offset);
			if (offset > end || (offset == end && !isBack && !skipNextCheck)) {
				if (judgeOffsite) {
					setBack(true);
					offset = end;
				} else {
					offset = end - 1;
				}
			}
		}
		mark = judge ? clampOffset(offset, false, judgeOffsite) : offset;
		skipNextCheck = false;
	}

	/**
	 * Returns a copy, so callers cannot change the stored offsets.
	 */
	public long[] getSelectionOffsets() {
		if (selectionOffsets != null) {
			long[] tmp = new long[selectionOffsets.length];
			System.arraycopy(selectionOffsets, 0, tmp, 0, tmp.length);
			return tmp;
		}
		return null;
	}

	public Drawable getHandleDrawable() {
		return handleDrawable;
	}

	/**
	 * Centred on caretX, with its top handleHeight below the caret's lower end, at the drawable's
	 * intrinsic size.
	 */
	public ad getHandleBounds() {
		return new ad(caretX - handleDrawable.getIntrinsicWidth() / 2, caretY + caretHeight + handleHeight,
				handleDrawable.getIntrinsicWidth(), handleDrawable.getIntrinsicHeight());
	}

	public int getHandleOffset() {
		// Intrinsic height 40, handleHeight 10 and caretHeight 20 give 20 + 10 + 10 = 40.
		return handleDrawable.getIntrinsicHeight() / 2 + handleHeight + caretHeight / 2;
	}

	/**
	 * Fills r, or a new rectangle when r is null, with the editor's visible rect, divided by zoom
	 * unless scrollFlag: zoom 2 turns 0, 100, 800, 600 into 0, 50, 400, 300. For type 7 the height
	 * is cut so it ends VISUAL_VIEW_MARGIN above the parent's bottom, never below 0.
	 */
	public ad computeVisibleArea(EditorView editor, ad r, long offset, boolean scrollFlag, com.android.a.a.d.n.b selPoint) {
		float zoom = editor.getZoom();
		ad bounds = r;
		if (bounds == null) {
			bounds = new ad();
		}
		editor.computeVisibleRect(bounds);
		if (!scrollFlag) {
			bounds.a = (int) (bounds.a / zoom);
			bounds.b = (int) (bounds.b / zoom);
			bounds.c = (int) (bounds.c / zoom);
			bounds.d = (int) (bounds.d / zoom);

		}
		if (editor.getComponentType() == 7) {
			int height = ((View) editor.getParent()).getHeight();
			int top = editor.getTop();
			if (bounds.d + top > (height - LayoutConstants.VISUAL_VIEW_MARGIN)) {
				bounds.d = height - top - LayoutConstants.VISUAL_VIEW_MARGIN;
				if (bounds.d < 0) {
					bounds.d = 0;
				}
			}
		}
		return bounds;
	}

	public TextFontMetrics toFontMetrics(j f) {
		return FontUtil.getFontMetrics(f);
	}

	/**
	 * Asks the root view for the caret bounds and retries the other side when none or an empty box
	 * comes back. The selection point is truncated to int here, unlike in scrollCaretIntoView, and
	 * the caller's isBack is not changed.
	 */
	public Bounds getCaretBox(long offset, boolean isBack, Bounds box) {
		float zoom = editor.getZoom();
		boxCache.a = (int) (getSelectionPoint().a / zoom);
		boxCache.b = (int) (getSelectionPoint().b / zoom);
		box = editor.getUI().getRootView().getCaretBounds(offset, isBack, boxCache, box);
		if (box == null
				|| (box.width == 0.0f && box.height == 0.0f)) {
			isBack = !isBack;
			box = editor.getUI().getRootView().getCaretBounds(offset, isBack, boxCache, box);
		}
		if (box != null && box.width == 0.0f && box.height == 0.0f) {
		}
		return box;
	}

	public ImageSource getLineView(EditorView c, long pos, boolean isBack) {

		return ViewFinder.getLineView(c, pos, isBack);
	}

	@Override
	public void install() {
		// Field components show the caret only if already focused; others start hidden until focus
		// arrives.
		if (TextEditSupport.isFieldComponent(editor.getComponentType())) {
			if (editor.hasFocus()) {
				setVisible(true);
			}
		} else {
			setVisible(false);
		}
		editor.setOnFocusChangeListener(this);
	}

	@Override
	public void setSelectionState(byte value) {
		selectionState = value;
	}

	@Override
	public void setStrokeWidth(float value) {
		handleStroke = new d_2(value);
	}

	@Override
	public void setSelectionPoint(float x, float y) {
		getSelectionPoint().a(x, y);
	}

	/**
	 * A non-zero delay creates the timer once and updates its delay without starting it;
	 * setVisible(true) starts it. Zero stops it, detaches this listener and drops it.
	 */
	@Override
	public void setBlinkRate(int delay) {
		blinkRate = delay;
		if (delay != 0) {
			if (blinkTimer == null) {
				blinkTimer = new ETimer(delay, this);
			}
			blinkTimer.setDelay(delay);
		} else if (blinkTimer != null) {
			blinkTimer.stop();
			blinkTimer.removeActionListener(this);
			blinkTimer = null;
		}
	}

	/**
	 * In formula editors a dot after a space or ideographic space looks up its view on the back
	 * side. isBack is true when the dot lies inside the found view rather than at its start.
	 */
	@Override
	public void setCaretAt(long dot) {
		Document doc = editor.getDocument();
		ImageSource foundView = editor.isFormulaEditor() && doc != null
				&& dot > 0 && (doc.getChar(dot - 1) == 32 || doc.getChar(dot - 1) == '\u3000') ? getLayoutView(editor,
				dot, true) : getLayoutView(editor, dot, false);
		setDot(dot, foundView != null && dot != foundView.getStartOffset(doc), true, false, false);
	}

	/**
	 * The old caret is repainted before the move so it does not linger; mark is set before the
	 * dot, and both are clamped into their areas.
	 */
	public void selectRange(long markOffset, long dotOffset) {
		if (isShown()) {

			refreshCaret();

		}

		selectionOffsets = null;
		editor.getHighlighter().initRanges();
		setMark(markOffset);
		setDotInArea(dotOffset);
		editor.getHighlighter().updateRange(true, this.mark, this.dot, true, true);

	}

	@Override
	public void setSelection(long paraIndex, long textIndex, boolean scrollFirst) {
		if (isShown()) {
			refreshCaret();
		}

		setSuppressed(true);
		if (scrollFirst)
			moveDotTo(paraIndex, false);
		else
			placeDot(paraIndex);
		setSuppressed(false);
		moveDot(textIndex);
	}

	@Override
	public void setCaretPosition(long paraIndex, boolean isFront) {
		setDot(paraIndex, isFront);
	}

	@Override
	public void setDot(long dot, boolean isBack, boolean mouseSelect, boolean keepMark) {
		setDot(dot, isBack, true, mouseSelect, keepMark);
	}

	@Override
	public void setDot(long dot, boolean isBack, boolean scrollFlag, boolean mouseSelect, boolean keepMark) {
		if(dot < 0)
			return;
		if (editor.isAltSelectMode()) {
			editor.setAltSelectMode(false);
		}
		int currentHighlightedShapeIndex = editor.getHighlighter().getHighlightedShapeIndex();
		if (currentHighlightedShapeIndex != -1) {
			editor.getCaret().setVisible(true);
			editor.getHighlighter().setShapeHighlight(true);
			editor.getHighlighter().clearSelection();
			editor.getHighlighter().selectShape(false, null, -1);
			editor.invalidate();
		}
		editor.getHighlighter().setHighlightLocked(false);

		Document document = editor.getDocument();

		if (TextEditSupport.getAreaType(dot) == 5
				&& editor.getComponentType() != 11 && editor.getTextObject() == null) {
			return;
		}

		long start = document.getAreaStartOffset(dot);

		setMouseSelecting(mouseSelect);

		if (isEditorFocused()) {
			if (isDotMoved(lastMark, dot)) {
				editor.repaint(getRepaintBounds());
				setShown(false);

			} else {
				boolean wasShown = shown;
			}
		}

		// Multi-select survives only in mouse or display-together mode when the old or new dot is
		// in area type 1 or 2.
		if (mouseSelect || editor.isDisplayTogether()) {
			int a = TextEditSupport.getAreaType(dot);
			int b = TextEditSupport.getAreaType(this.dot);
			if (a != 1 && b != 2 && a != 2 && b != 1) {
				editor.setMultiSelectMode(false);
				clearHighlight();
			}
		} else {
			editor.setMultiSelectMode(false);
			clearHighlight();
		}
		selectionOffsets = null;
		setFocused(true);
		selectionFlag = true;
		// A dot at or past its area end becomes end - 1 and one at or before the start becomes the
		// start: area 0 to 50 turns 50 into 49.
		long end = start;
		if (dot > start) {
			end = (dot > 0 && dot >= document.getAreaEndOffset(dot)) ? document.getAreaEndOffset(dot) - 1
					: dot;
		}
		setBack(isBack);
		// The mark is set before the dot so both share the clamped end.
		if (!keepMark)
			setMark(end);
		setDotInArea(end);
		if (shouldSyncInputAttr()) {
			editor.getInputAttrManager().refresh();
		}

		if (needsCaretMagic()) {
			editor.setNeedCaretMagic(true);
			updateMagicPosition();
		}

		fireCaretUpdate();

		if (scrollFlag) {
			refreshSelection();
		}
		long[] state = {this.dot, this.dot, this.dot};

		if (state[0] != state[1]) {
			moveDotAndScroll(state[1], true);
		}
	}

	@Override
	public void draw(Canvas g) {
		if (editor != null) {
			updateCaretGeometry();
			drawCaret(g);
		}
	}

	@Override
	public void setDotPoint(ab point) {
		dotPoint = point;
	}

	@Override
	public void restoreState(SelectionState se) {
		if (se != null) {
			if (isShown()) {
				editor.repaint(getRepaintBounds());
			}
			this.dot = se.startOffset;
			this.mark = se.endOffset;
			this.isBack = se.anchored;
			selectionFlag = se.visible;
			keepPosition = se.editable;
			mouseSelecting = se.wrapped;
			setVisible(se.locked);
			setSelectionOffsets(se.getOffsets());
			ab pt = se.getPoint();
			if (pt != null) {
				getDotPoint().a(pt.a, pt.b);
			} else {
				dotPoint = null;
			}

			com.android.a.a.d.n.b b = se.getBounds();
			if (b != null) {
				getSelectionPoint().a(b.a, b.b);
			} else {
				selectionPoint = null;
			}

		}
	}

	@Override
	public void onLayoutChanged(CaretEvent event) {
		if (editor == null) {
			return;
		}
		long dot = pendingDot;
		if (dot < 0) {
			return;
		}

		if (editor.isLegalDot(dot, isBack)) {
			anchorAtEnd = isBack;
		}
		if (pendingMark >= 0) {
			moveSelection(pendingDot, pendingMark);
		} else {
			scrollToDot(pendingDot, anchorAtEnd);
		}
	}

	@Override
	public void setVisible(boolean flag) {
		if (caretVisible != flag) {
			caretVisible = passThrough(flag);
			if (blinkTimer != null) {
				if (caretVisible) {
					if (blinkTimer.isRunning()) {
						blinkTimer.restart();
					} else {
						blinkTimer.start();
					}
				} else {
					if (shown) {
						if (editor.getUI().getRootView() != null) {
							editor.repaint(caretX, caretY, caretWidth, caretHeight);
						}
					}

					setShown(false);

					caretX = caretY = 0;
					caretWidth = caretHeight = 1;

					blinkTimer.stop();
				}
			}
		}

		lastShown = caretVisible;
	}

	// selection direction state machine, 2 means no selection
	protected void updateAnchorState(boolean forward, long entry, long dot) {

		if (forward) {

			if (selectionState == 2
					|| selectionState == 3
					|| selectionState == 4) {
				selectionState = 0;
			} else if (selectionState == 1
					|| selectionState == 5) {
				selectionState = 6;
			}
		} else {
			if (dot == entry) {
				if (selectionState == 0
						|| selectionState == 6) {
					selectionState = 3;
				} else if (selectionState == 1
						|| selectionState == 5) {
					selectionState = 4;
				} else {
					selectionState = 2;
				}
			} else if (dot > entry) {
				if (selectionState == 2
						|| selectionState == 3
						|| selectionState == 4) {
					selectionState = 1;
				} else if (selectionState == 0
						|| selectionState == 6) {
					selectionState = 5;
				}

			}
		}

	}

	public void refreshIfActive(boolean toNext, boolean fireEvent) {
		if (toNext) {
			// fireEvent is passed on as the scroll flag.
			scrollCaretIntoView(dot, isBack, fireEvent);
		}
	}

	@Override
	public void setSelections(long[] selections) {
		setSelections(selections, 0);
	}

	@Override
	public void setSelections(long[] selections, int selFlag) {
		setSelections(selections, selFlag, true, true);
	}

	@Override
	public void setSelections(long[] selections, int sflag, boolean after, boolean isBack) {
		int len = selections.length;
		long dot = this.dot;
		selectionOffsets = selections;
		selectionFlag = false;
		long curDot;
		if (sflag == 0) {
			setMark(selections[0]);
			curDot = selections[len - 1];
			setDotAllowEnd(curDot);
		} else if (sflag == 1) {
			setMark(selections[1]);
			curDot = selections[len - 2];
			setDotAllowEnd(curDot);
		} else if (sflag == 2) {
			setMark(selections[len - 2]);
			curDot = selections[1];
			setDotAllowEnd(curDot);
		} else if (sflag == 3) {
			setMark(selections[len - 1]);
			curDot = selections[0];
			setDotAllowEnd(curDot);
		} else if (sflag == 4) {
			curDot = selections[0];
			setDotAllowEnd(curDot);
		}

		// isBack is set after the dot, overriding what setDotAllowEnd may have set.
		setBack(isBack);
		if (after) {
			scrollToDot(this.dot, isBack);
		}

	}

	public void restoreSelection(long[] highlights, long dot, long mark,
								 boolean isBack, long[] selectionOffsets) {
		clearHighlight();
		this.selectionOffsets = selectionOffsets;
		editor.getHighlighter().setRanges(highlights);
		// isBack is set before the dot so setDotInArea keeps an area-end dot when isBack is true.
		setBack(isBack);
		setDotInArea(dot);
		setMark(mark);
	}

	protected boolean canShowCaret(EditorView c, long dot2) {
		return true;
	}

	@Override
	public void actionPerformed(com.android.a.a.b.a e) {
		try {
			if (isVisible()
					&& caretWidth != 0 && caretHeight != 0) {
				ad rect = this.editor.getUI()
						.modelToView(getCaretDot(), isBack,
								selectionPoint);
				if (rect == null) {
					return;
				}
				if ((rect.a == 0 && rect.b == 0 && rect.c == 0 && rect.d == 0)) {
					return;
				}

				int slant = Math.max((int) (caretHeight * Math.tan(0.16)), 10);
				if (!isFocused()) {
					this.editor.postInvalidate(rect.a - 5, rect.b - 2, rect.a + rect.c
							+ slant, rect.b + rect.d + 4);

				} else if (dot == lastDot) {
					setFocused(false);

					this.editor.postInvalidate(rect.a - 5, rect.b - 2, rect.a + rect.c
							+ slant, rect.b + rect.d + 4);

				}
			}

		} catch (java.lang.Exception e2) {

		}
		lastDot = dot;
	}

	public ImageSource getLayoutView(EditorView c, long pos, boolean isBack) {

		return ViewFinder.getLayoutView(c, pos, isBack);
	}

	@Override
	public void uninstall() {
		setVisible(false);

		editor.setOnFocusChangeListener(null);
	}

	@Override
	public void setCaretColor(int color) {
		this.caretColor = color;
	}

	public void setAnchor(long offset) {
		this.savedOffset = offset;
	}

	@Override
	public void placeDot(long dot) {
		Document doc = editor.getDocument();
		ImageSource foundView = getLayoutView(editor, dot, false);
		setDot(dot, foundView != null && dot != foundView.getStartOffset(doc), false, false, false);
	}

	/**
	 * Orders the ends so startPos is the smaller. When either end cannot be placed yet, the pair
	 * is kept in pendingDot and pendingMark for onLayoutChanged; pendingMark is cleared first so a
	 * placeable range ends the deferral.
	 */
	public void moveSelection(long p0, long p1) {
		long startPos = p0;
		long endPos = p0;
		if (p0 > p1) {
			startPos = p1;
		} else {
			endPos = p1;
		}
		pendingMark = -1;
		if (editor.isLegalDot(startPos, false) && editor.isLegalDot(endPos, true)) {
			int oldDot = compareDot(startPos, false);

			if (oldDot != 0) {
				int newDot = compareDot(endPos, true);
				if (newDot == oldDot) {
					scrollToDot(endPos, true);
				}
			}
		} else {
			pendingDot = startPos;
			pendingMark = endPos;
		}

	}

	@Override
	public void setSelectionRange(long mark, long dot, boolean forward) {

		clearSelection();
		selectionOffsets = null;
		setSelectionState((byte) 2);
		editor.getHighlighter().initRanges();
		this.mark = mark;
		this.dot = dot;
		setBack(forward);
		if (this.mark != this.dot) {
			editor.getHighlighter().updateRange(true, this.mark, this.dot, false, true);
		}
		updateMagicPosition();

	}

	@Override
	public void moveDotTo(long dot, boolean scroll) {
		Document doc = editor.getDocument();
		ImageSource foundView = getLayoutView(editor, dot, false);
		setDot(dot, foundView != null && dot != foundView.getStartOffset(doc), scroll, true, false);
	}

	/**
	 * The handle is drawn before the visibility check, so it appears even when the caret is
	 * hidden. The line is clipped to the visible part; vertically it runs from caretX +
	 * caretOffsetY at the top to caretX at the bottom, giving the italic lean, or is a filled
	 * rectangle when minHeight exceeds 2.
	 */
	protected void drawCaret(Canvas g) {
		if (handleVisible) {
			int l = caretX - handleDrawable.getIntrinsicWidth() / 2;
			int t = caretY + caretHeight;
			handleDrawable.setBounds(l, t, l + handleDrawable.getIntrinsicWidth(), t + handleDrawable.getIntrinsicHeight());
			handleDrawable.draw(g);
		}
		if (!shouldShowCaret()) {
			return;
		}
		if (caretOn && isVisible()
				&& g != null) {

			g.save();
			try {
				Document document =
						editor.getDocument();

				boolean vertical = canShowCaret(editor, dot);

				paint.setColor(getCaretColor());

				// SCREEN while shown and SRC otherwise; a new mode object is made on each draw.
				paint.setXfermode(shown ? new PorterDuffXfermode(PorterDuff.Mode.SCREEN)
						: new PorterDuffXfermode(PorterDuff.Mode.SRC));

				if (!shown) {
					getSelectionPoint().a(caretX, caretY);
				}
				// Same character rule as updateCaretGeometry; the triangle filled here is the
				// bidiPath built there.
				long pos = editor.getSelectionStart();
				long s = document.getAreaStartOffset(pos);
				Paragraph p = document.getParagraph(pos);
				long e = p.getStartOffset(document);
				boolean autoLayoutFlag = ((pos == s || pos == e) ? true : false);
				if (!autoLayoutFlag) {
					pos = pos - 1;
				}

				charBuffer[0] = document.getChar(pos);
				boolean isBidi = BidiUtils
						.requiresBidi(charBuffer);

				if (isBidi) {
					paint.setStyle(Paint.Style.FILL);
					g.drawPath(bidiPath, paint);
				}
				// Stroke is 2 pixels for italic, 1.5 otherwise.
				paint.setStrokeWidth(italic ? 2.0f : 1.5f);
				if (vertical) {

					dirtyRect = SwingUtilities.computeIntersection(
							caretX, caretY, caretWidth, caretHeight,
							dirtyRect);

					g.clipRect(dirtyRect.a - 1, dirtyRect.b,
							dirtyRect.a + dirtyRect.c + 2,
							dirtyRect.b + dirtyRect.d);

					if (minHeight > 2) {
						paint.setStyle(Paint.Style.FILL);
						g.drawRect(caretX + caretOffsetY, caretY, caretX
										+ caretOffsetY + minHeight, caretY + caretHeight,
								paint);
					} else {
						paint.setStyle(Paint.Style.STROKE);
						g.drawLine(caretX + caretOffsetY, caretY, caretX,
								caretY + caretHeight, paint);

					}
				} else {

					dirtyRect = SwingUtilities.computeIntersection(
							caretX, caretY, caretHeight, caretWidth,
							dirtyRect);

					g.clipRect(dirtyRect.a, dirtyRect.b - 1,
							dirtyRect.a + dirtyRect.c, dirtyRect.b
									+ dirtyRect.d + 2);

					paint.setStyle(Paint.Style.STROKE);

					g.drawLine(caretX, caretY, caretX + caretHeight, caretY
							+ caretOffsetY, paint);

				}
				// Flipping shown after each paint makes successive draws alternate between the two
				// modes.
				setShown(!shown);
			} catch (Exception e2) {

			} finally {
				g.restore();
			}
		}
	}

	@Override
	public void setBack(boolean b) {
		isBack = b;
	}

	@Override
	public void selectOffsets(long[] selections) {

		selectOffsets(selections, 0);
	}

	@Override
	public void selectOffsets(long[] selections, int selXY) {

		setSelections(selections, selXY, false, true);
	}

	@Override
	public void moveDotAndScroll(long dot) {
		Document doc = editor.getDocument();
		long end = doc.getAreaEndOffset(dot);
		int componentType = editor.getComponentType();
		if ((componentType == 16
				|| componentType == 15
				|| componentType == 18 || componentType == 17)
				&& dot > end - 1) {
			dot = end - 1;
		}
		ImageSource foundView = getLayoutView(editor, dot, false);
		if (foundView != null && dot == foundView
				.getStartOffset(doc)) {
			moveDotAndScroll(dot, false);
		} else {
			moveDotAndScroll(dot, true);
		}
	}

	/**
	 * Raw assignment without clamping, events or highlighting; lastMark starts equal to the dot.
	 */
	public void initCaretState(long dot, long mark, boolean isBack) {
		this.dot = dot;
		this.lastMark = this.dot;
		this.mark = mark;
		this.isBack = isBack;
	}

	@Override
	public void setDotNoScroll(long dot, boolean isBack) {
		setDot(dot, isBack, false, false, false);
	}

	@Override
	public void updateCaret(boolean flag) {
		if (flag) {
			scrollToDot(dot, isBack);
		}
	}

	/**
	 * Stores a copy, unlike setSelections, which keeps the caller's array.
	 */
	public void setSelectionOffsets(long[] selOffsets) {
		if (selOffsets != null) {
			selectionOffsets = new long[selOffsets.length];
			System.arraycopy(selOffsets, 0, selectionOffsets, 0,
					selOffsets.length);
		} else {
			selectionOffsets = null;
		}
	}

	@Override
	public boolean isVisible() {
		return caretVisible;
	}

	@Override
	public ab getDotPoint() {
		if (dotPoint == null) {
			dotPoint = new ab(0, 0);
		}
		return dotPoint;
	}

	@Override
	public void moveDot(long dot) {
		Document doc = editor.getDocument();
		long end = doc.getAreaEndOffset(dot);
		int componentType = editor.getComponentType();
		if ((componentType == 16
				|| componentType == 15
				|| componentType == 18 || componentType == 17)
				&& dot > end - 1) {
			dot = end - 1;
		}
		ImageSource foundView = getLayoutView(editor, dot, true);
		if (foundView != null) {
			if (dot != foundView.getStartOffset(doc)) {
				moveDot(dot, true);
				return;
			}
		} else {
			ImageSource view = getLineView(editor, dot, true);
			if (view != null && (view.getType() == 24
					|| view
					.getType() == 25)
					&& (dot != view.getStartOffset(doc))) {
				moveDot(dot, true);
				return;
			}
		}
		moveDot(dot, false);
	}

	@Override
	public void setDot(long dot, boolean isBack) {
		setDot(dot, isBack, true, false, false);
	}

	@Override
	public void setShown(boolean flag) {
		shown = flag;
	}

	@Override
	public void resetBack(long dot) {
		setBack(false);
	}

	@Override
	public void moveDotAndScroll(long dot, boolean vertical) {
		moveDot(dot, vertical);
		refreshSelection();
	}

	@Override
	public void setEditorFocused(boolean flag) {
		pendingFocusFlag = flag;

	}

	@Override
	public boolean isBack() {
		return isBack;
	}

	@Override
	public long getCaretDot() {
		return dot;
	}

	@Override
	public void setMark(long dot) {
		setMarkOffset(dot, true);
	}

	@Override
	public void moveDot(long dot, boolean vertical) {

		if ((dot == -1) || (dot < 0)) {
			return;
		}

		if (this.dot == this.mark && dot == this.dot) {
			return;
		}
		if (TextEditSupport.getAreaType(this.mark) != TextEditSupport.getAreaType(dot)) {
			return;
		}

		selectionOffsets = null;

		setBack(vertical);

		rangeBuffer = getSelectionRange(this.mark, dot);

		if (rangeBuffer[0] != this.mark) {
			setMark(rangeBuffer[0]);
		}
		setDotAllowEnd(rangeBuffer[1]);

		boolean reversed = this.mark > this.dot ? true : false;
		if (this.mark == this.dot) {
			ImageSource foundView = getLayoutView(editor, dot, false);
			if (foundView != null && dot != foundView.getStartOffset(editor.getDocument())) {
				setBack(true);
			} else {
				setBack(false);
			}
		}

		updateAnchorState(reversed, this.mark, this.dot);

		if (selectionState != 2
				|| (isMouseSelecting() && editor.getMouseManager().getSelectHandler().getDragInfo().isDragging()
		)) {
			editor.getHighlighter().updateRange(selectionFlag, mark, this.dot, false, true);
		}

		onCaretMoved();

		if (needsCaretMagic()) {
			editor.setNeedCaretMagic(true);
			updateMagicPosition();
		}

		if (shouldSyncInputAttr()) {
			editor.getInputAttrManager().refresh();
		}
		fireCaretUpdate();
	}

	@Override
	public void setInputAttrFlag(boolean flag) {
		inputAttrFlag = flag;
	}

	@Override
	public void resetMoveState() {
		moveState = 0;
	}

	@Override
	public void setDotInArea(long dot) {
		adjustDot(dot, false);
	}

	@Override
	public void scrollToDot(long dot, boolean vertical) {
		scrollCaretIntoView(dot, vertical, true);
	}

	@Override
	public void setSelectable(boolean selectable) {
		this.selectable = selectable;
	}

	@Override
	public byte getSelectionState() {
		return selectionState;
	}

	protected int compareDot(long p0, boolean vertical) {
		return -1;
	}

	@Override
	public void setDotAllowEnd(long dot) {
		adjustDot(dot, true);
	}

	@Override
	public void setUpdateFlag(boolean flag) {
		updateFlag = flag;
	}

	@Override
	public long getMark() {
		return mark;
	}

	@Override
	public void setMarkOffset(long dot) {
		setMarkOffset(dot, false, true);
	}

	public void setMarkOffset(long dot, boolean vertical) {
		setMarkOffset(dot, vertical, false);
	}

	@Override
	public void setMagicFlag(boolean flag) {
		magicFlag = flag;
	}

	@Override
	public void clearSelection() {

		selectionOffsets = null;
		editor.getHighlighter().clearSelection();
	}

	@Override
	public void setSuppressed(boolean flag) {
		suppressed = flag;

	}

	@Override
	public void setDrawFlag(boolean flag) {
		drawFlag = flag;
	}

	@Override
	public long[] getHighlights() {
		long[] range = editor.getHighlighter().getRanges();
		if (range == null || range[0] == 0) {
			return null;
		}
		return range;
	}

	@Override
	public void dispose() {

		editor = null;
		dotPoint = null;
		if (blinkTimer != null) {
			blinkTimer.stop();
		}
		blinkTimer = null;
		handleStroke = null;
		visibleRect = null;
		selectionPoint = null;
		rangeBuffer = null;
		bidiX = null;
		bidiY = null;
		updateEvent = null;
		wordMetrics = null;
		wordMetricsAlt = null;
		charBuffer = null;
		dirtyRect = null;
		invalidRect = null;
		boxCache = null;
	}

	@Override
	public void setStateFlag(boolean flag) {
		stateFlag = flag;
	}

	@Override
	public void setInsertMode(boolean insertMode) {
		this.insertMode = insertMode;
	}

	@Override
	public boolean isShown() {
		return shown;
	}

	@Override
	public com.android.a.a.d.n.b getSelectionPoint() {
		if (selectionPoint == null) {
			selectionPoint = new com.android.a.a.d.n.b();
		}
		return selectionPoint;
	}

	@Override
	public void enableCaret(boolean enabled) {
		caretEnabled = enabled;
	}

	@Override
	public int getCaretX() {
		return caretX;
	}

	@Override
	public void setEnabled(boolean flag) {
		enabledFlag = flag;
	}

	/**
	 * 视图聚焦时显示插入点
	 *
	 * @param view {@link View} 聚焦视图对象
	 * @param flay {@code boolean} 视图是否聚焦
	 */
	@Override
	public void onFocusChange(View view, boolean flay) {
		if (flay) {
			if (isCaretBlocked() && shown) {
				editor.repaint2(caretX, caretY, caretWidth, caretHeight);
			}
			setVisible(true);
			if (editor.isNeedShowNullParaList()) {
				editor.setShowNullParaList(true);
			}
		} else {
			if (!isCaretBlocked()) {
				if(shown){
					if (editor.getUI().getRootView() != null) {
						editor.repaint(caretX - caretHeight / 2,
								caretY - caretHeight / 2, caretHeight * 2,
								caretHeight * 2);
					}
				}

				boolean tempCaretFlag = caretVisible;
				setVisible(false);
				lastShown = tempCaretFlag;

				if (!editor.isActive()) {
					editor.invalidate();
				}
			}
			if (editor.isNeedShowNullParaList()) {
				editor.setShowNullParaList(false);
			}
		}


	}

	@Override
	public int getCaretY() {
		return caretY;
	}

	@Override
	public void setWideCaret(boolean flag) {
		wideCaret = flag;
	}

	@Override
	public int getCaretHeight() {
		return caretHeight;
	}

	@Override
	public void setNarrowCaret(boolean flag) {
		narrowCaret = flag;
	}

	@Override
	public void fireCaretUpdate() {
		if (updateEvent == null) {
			updateEvent = new CaretUpdateEvent(editor);
		}
		editor.fireCaretUpdate(updateEvent);
	}

	@Override
	public void setFocusable(boolean flag) {
		focusable = flag;
	}

	@Override
	public void setHandleVisible(boolean show) {
		handleVisible = MainApp.getInstance().getActiveMediator()
				.getAppType() != 1 ? false
				: show;
	}

	@Override
	public boolean isSelectable() {
		return selectable;
	}

	@Override
	public void updateMagicPosition() {
		Bounds bounds = Bounds.obtain();
		bounds = getCaretBox(dot, isBack, bounds);
		if (bounds != null && editor.isLegalDot(dot, isBack)) {
			float zoom = editor.getZoom();
			int x = (int) (bounds.x * zoom);
			int y = (int) (bounds.y * zoom);
			getDotPoint().a(x, y);
			caretY = y;
			caretHeight = (int) bounds.height;

			editor.setNeedCaretMagic(false);

		}
		if (bounds != null) {
			bounds.recycle();
		}
	}

	@Override
	public void setCaretBlocked(boolean block) {
		caretBlocked = block;
	}

	@Override
	public String toString() {
		String a = super.toString();
		String b = "dot=" + dot + "\nmark=" + mark + "\nisBack=" + isBack;
		return b + "\n" + a;
	}

	@Override
	public long getTimeStamp() {
		return timeStamp;
	}

	public void setScrollSuppressed(boolean flag) {
		scrollSuppressed = flag;
	}

	@Override
	public SelectionState saveState() {
		SelectionState state =
				new SelectionState();
		state.setState(dot, mark, isBack, selectionFlag, keepPosition,
				mouseSelecting, lastShown, selectionOffsets, selectionPoint,
				dotPoint);
		return state;

	}

	protected void setFocused(boolean state) {
		focused = state;
	}

	public void setMouseSelecting(boolean state) {
		mouseSelecting = state;
	}

	@Override
	public boolean getStateFlag() {
		return stateFlag;
	}

	@Override
	public long[] getSelectedRange() {
		if (selectionOffsets == null && dot != mark) {
			long[] range = null;
			if (editor.isMultiSelectMode()) {
				long min = Math.min(dot, mark);
				long max = Math.max(dot, mark);
				range = new long[]{min, max};
			} else {
				long[] t = getHighlights();
				if (t != null) {
					int highs = (int) t[0];
					range = new long[]{t[2], t[(highs + 1) * 2 - 1]};
				}
			}
			return range;
		} else {
			return selectionOffsets;
		}
	}

	@Override
	public void clearHighlight() {
		editor.getHighlighter().removeMultiHighlights();
	}

	@Override
	public boolean isSuppressed() {
		return suppressed;
	}

	public void setDot(long dot) {
		setCaretAt(dot);
	}

	/**
	 * Inverted: notifying true clears suppression.
	 */
	public void setNotifying(boolean flag) {
		setSuppressed(!flag);
	}

	public void setFlashing(boolean flag) {
		setVisible(flag);
	}

	public android.graphics.Point getLocation() {
		return new android.graphics.Point(caretX, caretY);
	}

	public boolean getLocateMode() {
		return isBack;
	}

	/** the scale the caret is drawn at */
	private float scale = 1.0f;

	public void setScale(float scale) {
		this.scale = scale;
	}

	public void setSelectionStart(long pos) {
		setDot(pos);
	}

	public void setSelectionEnd(long pos) {
		moveDot(pos);
	}

	public void setCaretPosition(long pos) {
		setDot(pos);
	}

	/** Sets the caret's width in pixels; the next layout of the caret may change it. */
	public void setWidth(float width) {
		caretWidth = (int) width;
	}

	/** start of the selection: the smaller of dot and mark */
	public long getStartOffset() {
		return Math.min(dot, mark);
	}

	/** end of the selection: the larger of dot and mark */
	public long getEndOffset() {
		return Math.max(dot, mark);
	}
}
