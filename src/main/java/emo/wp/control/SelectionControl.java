/*
 * Keeps the selected document ranges in a flat long array and turns them into highlight fills,
 * selection bars and drag handles for an EditorView. Range edits enter through updateRange. It
 * locates both ends with findRangeIndex and lets updateSelectionRange work out and repaint the
 * affected span while the old array is still intact. Only then does it rewrite the array with
 * insertOrUpdateRange or replaceRange, followed by compactRanges and mergeDuplicateRanges.
 * Painting runs the other way: the view calls paintSelection per shape, which clips each
 * overlapping range and passes it to paintRange or the table painter, and these record every fill
 * in pendingRects and set the handle rectangles and bounds that drawHandles and hitHandle read.
 * updateRange, setRanges, resetRanges and the removal and clearing methods all empty pendingRects
 * and zero both handle bounds, so handles only return after the next paint pass.
 */
package emo.wp.control;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.android.a.a.c_2;
import com.android.a.a.f_2;
import com.document.office360.base.R;

import emo.grid.selection.CellSelectionUtil;
import emo.commonkit.GraphicsUtil;
import emo.commonkit.border.BorderInfo;
import emo.commonkit.font.Canvas2;
import emo.core.text.edit.Highlight;
import emo.kernel.item.shape.TextObject2;
import emo.core.text.model.Document;
import emo.core.text.model.Paragraph;
import emo.core.view.layout.Bounds;
import emo.core.text.view.ImageSource;
import emo.ebeans.util.AlphaSetting;
import emo.highlight.shape.LockableObject;
import emo.main.MainApp;
import emo.simpletext.caret.Caret;
import emo.simpletext.caret.EditorView;
import emo.simpletext.caret.TextEditSupport;
import emo.table.control.TableSelection;
import emo.wp.embed.BreakSymbol;
import emo.table.view.CellView;
import emo.wp.embed.CompoundView;
import emo.wp.embed.ContextHolder;
import emo.wp.embed.LayoutUtil;
import emo.wp.embed.ObjectView;
import emo.wp.embed.PageArea;
import emo.wp.embed.RegionView;
import emo.wp.funcs.wpshape.WPShapeUtil;
import emo.wp.model.PositionUtil;

import java.util.ArrayList;

/**
 * 选区控制器。负责在文档编辑过程中尤其是选区有变动时，重绘选区所在的失效区域。该类只负责选区的管理，不负责数据的存取。
 */
public class SelectionControl implements Highlight {
	/**
	 * Layout symbols found at the selection start and end by repaintSelection; when either lookup
	 * returns null that method falls back to a full repaint.
	 */
	private BreakSymbol startPos;
	private BreakSymbol endPos;
	/**
	 * Set from the area type of the start offset on each forward repaintSelection call; when true,
	 * symbols are looked up at the caret's selection point and textDirection is forced to 0.
	 */
	private boolean backward;
	/**
	 * 选区是否需要暂时禁用。
	 */
	private boolean suspended;
	/**
	 * 选区起点所在的高亮矩形
	 */
	private com.android.a.a.ad startHandleRect;
	/**
	 * 选区终点所在的高亮矩形
	 */
	private com.android.a.a.ad endHandleRect;
	/**
	 * Direction of the container that paintRange measured last, or 2 when it had none; the handle
	 * hit-area getters read it, so it reflects the most recently painted shape.
	 */
	private byte direction;
	/**
	 * 当前选定的文档数据范围。
	 */
	protected long[] ranges;			//0位存放range的个数，1位无意义，从2位开始存放range的信息。
	/**
	 * Span of the current edit, widened to whole ranges by updateSelectionRange and handed to
	 * repaintSelection; after each repaint one of the two is moved to a point of that call's span.
	 */
	long selectStart;
	long selectEnd;
	/**
	 * Rectangles of the multi-highlight mode set by setHighlightRects; previousRects keeps the
	 * last set so it can be repainted away when a new set arrives.
	 */
	private Bounds[] highlightRects;
	private Bounds[] previousRects;
	/**
	 * Per rectangle in highlightRects, its view-space top-left corner multiplied by the current
	 * view zoom; rebuilt on every setHighlightRects call and null when the set is null.
	 */
	private int[][] zoomedPoints;
	/**
	 * 高亮背景色。
	 */
	private f_2 highlightColor;
	private f_2 savedColor;
	/**
	 * Last start and end offsets seen by resolveStartOffset and resolveEndOffset; a forward call
	 * resets them to -1, which lets the first snap to the enclosing range happen.
	 */
	private long lastOffset;
	private long lastEndOffset;
	/**
	 * True after a backward update and false after a non-collapsed forward one; when a span
	 * collapses to one point, updateSelectionRange uses it to pick whether selectStart or
	 * selectEnd follows the point.
	 */
	private boolean started;
	/**
	 * 记录已绘制的高亮矩形
	 */
	private ArrayList<com.android.a.a.ad> pendingRects = new ArrayList<>();
	/**
	 * Drawable bounds of the two handles; drawHandles skips an all-zero value, and every range
	 * change zeroes them until paintRange or paintSelection sets them again.
	 */
	private com.android.a.a.ad startHandleBounds = new com.android.a.a.ad();
	private com.android.a.a.ad endHandleBounds = new com.android.a.a.ad();
	// 临时用的绘图区域
	private com.android.a.a.ad tempRect = new com.android.a.a.ad(0, 0, 0, 0);
	/**
	 * -1 means the normal range selection is painted; any other value, set through
	 * setHighlightRects, makes paintSelection return early and lets paintRect fill the highlight
	 * rectangles instead.
	 */
	private int highlightType = -1;
	/**
	 * 光标类型。
	 */
	private byte caretType = 2;
	/**
	 * 重绘的失效区域
	 */
	private com.android.a.a.ad repaintRect = new com.android.a.a.ad();
	/**
	 * Drag bounds of the current gesture; with -1 and Long.MAX_VALUE the dragStart > start and
	 * dragEnd < end tests in updateSelectionRange cannot fire until a forward call stores real
	 * offsets.
	 */
	long dragStart = -1;
	long dragEnd = Long.MAX_VALUE;
	/**
	 * 是否激活高亮显示。
	 */
	private boolean enabled = true;
	private boolean readOnly = true;
	/**
	 * 当前编辑方式是否是全范围方式。
	 */
	private boolean fullRange = true;
	/**
	 * Reused output objects for TextInsertUtil.getSymbolBounds; startBox and endBox take its
	 * return value, and a null there makes repaintSelection repaint the visible rect.
	 */
	Bounds startBox = new Bounds();
	Bounds endBox = new Bounds();
	Bounds startTemplate = new Bounds();
	Bounds endTemplate = new Bounds();
	/**
	 * 文本方向。
	 */
	int textDirection = 0;
	/**
	 * 缩放比例。
	 */
	private float zoom = 1;
	private com.android.a.a.ad selectionRect = new com.android.a.a.ad();
	private float[] tempValues = new float[4];
	private Paint paint = new Paint();
	/**
	 * 选区控制器使用的视图。
	 */
	protected EditorView view;
	private Drawable startHandle;
	private Drawable endHandle;

	/**
	 * 选区控制器构造器。
	 * @param view 选区控制器使用的视图。
	 */
	public SelectionControl(EditorView view) {
		this.view = view;
		this.startHandle = view.getResources().getDrawable(R.drawable.a0000_select_control_wp);
		// Both handle fields point at one Drawable, so drawHandles sets its bounds immediately
		// before each draw; the end handle's setBounds replaces the start handle's position.
		this.endHandle = this.startHandle;
	}

	/*
	 * 插入或者更新文档的数据范围。返回需要压缩的空洞起点，没有时返回-1。
	 */
	private int insertOrUpdateRange(boolean forward, long[] ranges, long start,
			long end, int startIndex, int endIndex, boolean special) {

		if (special) {
			// caretType is a field, so this choice stays visible after the call returns.
			caretType = this.view.getCaret().getSelectionState();
		} else {
			caretType = 2;
		}
		// startIndex and endIndex come from findRangeIndex: even means inside the range that
		// starts at that slot, odd means in the gap before the next range.
		int holes = startIndex;
		// Start inside an existing range: that range's start is overwritten with start and its end
		// with end, and any later ranges the new end reaches are cleared.
		if (holes%2 == 0) {
			ranges[holes] = start;
			// (ranges[0] + 1) * 2 is one past the last used slot, so this tests whether a later
			// range exists. Example: {2, x, 10, 20, 30, 40} with 15..35 gives startIndex 2 and
			// endIndex 4; 35 passes 30, slot 3 becomes 35, slots 4 and 5 become -1, and 4 is
			// returned so compactRanges leaves {1, x, 15, 35}.
			if (holes + 2 < (ranges[0] + 1) * 2) {
				if (end > ranges[holes + 2]) {
					// An even endIndex means end lies inside the last reached range, so that
					// range's end slot endIndex + 1 is cleared as well; an odd one stops at
					// endIndex.
					if (endIndex%2 == 0) {
						ranges[holes + 1] = end;
						for (int i = holes + 2; i <= endIndex + 1; i++) {
							ranges[i] = -1;// 清空掉多余的空间。
						}
						return holes + 2;
					} else {
						// end点落在间隙区域，和起点处于一个间隙。
						ranges[holes + 1] = end;
						for (int i = holes + 2; i <= endIndex; i++) {
							ranges[i] = -1;// 清空掉多余的空间。
						}
						return holes + 2;
					}
				} else {
					ranges[holes + 1] = end;
				}
			} else {
				ranges[holes + 1] = end;
			}
		} else {//表示end落在间隙区域，也就是数据空洞区。
			// Start lies in a gap; offset counts how many boundary slots the span crosses from
			// there.
			int offset = endIndex - holes;
			// Both ends in the same gap: caretType 5 overwrites the range before the gap, 6 the
			// one after it, and any other value merges with a touching range or inserts a new
			// pair.
			if (offset == 0) {
				if (caretType == 5) {
					ranges[holes - 1] = start;
					ranges[holes] = end;
				} else if (caretType == 6) {
					ranges[holes + 1] = start;
					ranges[holes + 2] = end;
				} else {
					boolean is_combine = false;
					// 在这个 for 循环里同时做了数据合并的处理。
					for (int i = 1; i <= ranges[0]; i++) {
						// A range whose end equals start is extended to end, and one whose start
						// equals end is pulled back to start; with {1, x, 10, 20}, inserting
						// 20..25 sets slot 3 to 25 and adds no pair.
						if (start == ranges[i * 2 + 1]) {
							is_combine = true;
							ranges[i * 2 + 1] = end;
						} else if (end == ranges[i * 2]) {
							is_combine = true;
							ranges[i * 2] = start;
						}
					}
					if (!is_combine) {
						// Full when the next pair would start past the array end; growRanges adds
						// 10 slots and also replaces the field.
						if ((ranges[0]+1)*2 >= ranges.length) {
							ranges = growRanges(10);
						}
						// Saves the pair after the gap, moves later slots two places up and puts
						// the saved pair back at holes + 3 and holes + 4, freeing holes + 1 and
						// holes + 2 for the new range. Example: {1, x, 10, 20} plus 30..40 gives
						// holes 3, count 2 and {2, x, 10, 20, 30, 40}.
						long end_ = ranges[holes + 1];
						long start_ = ranges[holes + 2];
						ranges[0]++;
						int left = (int)ranges[0] * 2 - 1;
						for (;left>holes+2; left--) {
							ranges[left + 2] = ranges[left];
						}
						if (holes + 3 < (ranges[0] + 1) * 2) {
							ranges[holes + 3] = end_;
							ranges[holes + 4] = start_;
						}
						ranges[holes + 1] = start;
						ranges[holes + 2] = end;
					}
				}
			}
			else if (offset > 0 && offset <= 2) {
				ranges[holes + 1] = start;
				ranges[holes + 2] = end;

			} else if( holes != (endIndex+1)) {
				if (endIndex%2 == 0) {
					ranges[holes + 2] = end;
					for (int i = holes + 3; i <= endIndex + 1; i++) {
						ranges[i] = -1;// 清空掉多余的空间。
					}
				} else {
					ranges[holes + 2] = end;
					for (int i = holes + 3; i <= endIndex; i++) {
						ranges[i] = -1;// 清空掉多余的空间。
					}
				}
				ranges[holes + 1] = start;
				return holes + 3;
			} else {
				// Here endIndex is holes - 1, which happens for a zero-width span sitting on a
				// range end; caretType 3 and 4 choose which pair receives it, and other values
				// leave the array unchanged.
				if (caretType == 3) {
					ranges[holes] = start;
					ranges[endIndex] = end;
				} else if (caretType == 4) {
					ranges[holes + 1] = start;
					ranges[holes + 2] = end;
				}
			}
		}
		// -1 tells updateRange that no hole needs compacting.
		return -1;
	}

	/**
	 * 用二分法定位偏移量在选区数组中的区域索引。偶数索引表示落在某个范围内，奇数索引表示落在范围之间的间隙。
	 * @param ranges 选区数组
	 * @param offset 要定位的偏移量
	 * @param start 是否为范围的起点
	 * @return 区域索引
	 */
	private int findRangeIndex(long[] ranges, long offset, boolean start) {
		boolean found = false;
		// end_ is the last used slot; for two ranges it is 5 and the search starts at middle 3.
		int count = (int) ranges[0];
		int result = 1;
		int end_ = (count + 1) * 2 - 1;
		int middle = (end_ + 2) / 2;
		// With no ranges the result stays 1, the gap before any range.
		if (ranges[0] != 0) {
			// One range: start offsets use [ranges[2], ranges[3]) and end offsets (ranges[2],
			// ranges[3]], so in {1, x, 10, 20} a start on 20 gives gap 3 while an end on 20 gives
			// 2.
			if (ranges[0] == 1) {
				if (start) {
					if (offset < ranges[2]) {
						return result;
					}
					if (offset >= ranges[3]) {
						return 3;
					}
				} else {
					if (offset <= ranges[2]) {
						return result;
					}
					if (offset > ranges[3]) {
						return 3;
					}
				}
			} else {
				int start2 = 2;
				boolean greater = false;
				boolean less = false;
				int index_ = 0;
				// Binary search over boundary slots 2 to end_, stopping when start2 and end_ are
				// adjacent; index_ then holds the last boundary slot found below offset.
				while (end_ != start2 + 1) {
					if (offset > ranges[middle]) {
						start2 = middle;
						index_ = start2;
						greater = true;
						middle = (start2 + end_) / 2;
					} else if (offset < ranges[middle]) {
						end_ = middle;
						less = true;
						middle = (start2 + end_) / 2;
					} else {
						// An exact hit returns the slot itself for a start and the slot before for
						// an end, so a start on a range start counts as inside and an end on it
						// counts as in the preceding gap.
						index_ = start ? middle : middle - 1;
						found = true;
						break;
					}
				}
				// offset was above every probed boundary: comparing with the last end picks inside
				// the last range (end_ - 1) or the gap after it (end_).
				if (greater && !less && !found) {
					return (start ? offset < ranges[end_] : offset <= ranges[end_]) ? end_ - 1 : end_;
				}
				// offset was below every probed boundary: the gap before the first range, or, when
				// it is not below ranges[2], inside the first range through result 2.
				if (!greater && less && !found) {
					if (start ? offset < ranges[2] : offset <= ranges[2]) {
						return result;
					}
				} else {
					// Mixed moves or an exact hit: index_ is the answer. Example: {2, x, 10, 20,
					// 30, 40} with start offset 25 moves up to slot 3, down to 4 and returns 3,
					// the gap between the ranges.
					return index_;
				}
			}
			result = 2;
		}
		return result;
	}

	private long resolveStartOffset(boolean forward, long start, int startIndex) {
    	long value;
    	if (forward) {
    		setLastOffset(-1);
    	}
    	// Inside a range and not moving right since the previous call, the start snaps to that
    	// range's start; otherwise the raw start is used.
    	if (startIndex%2 == 0 &&
    			(start <= lastOffset || lastOffset == -1)) {
    		value = ranges[startIndex];
    	}
    	else {
    		value = start;
    	}
		// Recorded after the test, so the next call compares against this offset.
		lastOffset = start;
		return value;
	}

	/**
	 * Fills the highlight for [start, end) within one laid-out shape and returns tempRect holding
	 * the last fill, or null when nothing is drawn. A single element in a shape of type 24 or 25
	 * gets one fill of the shape's size. Otherwise the cross-line extent is computed once from the
	 * shape, its container's insets and border, and each child view that overlaps the span adds a
	 * fill along the line. Every fill is recorded through addHighlightRect, and the first and last
	 * segments of the selection set the handle rectangles.
	 */
	private com.android.a.a.ad paintRange(com.android.a.a.o paramG, long start, long end,
			Bounds apnt, ImageSource theShape, float offsetX, float offsetY, float recent_zoom,
			boolean startIncluded, boolean endIncluded) {
		// last is the final offset inside the span, so start == last means exactly one element is
		// covered.
		long last = end - 1;
		BorderInfo border = null;
		// 单个对象被选中时不绘制高亮
		if (start == last && AutoFormat.isObjectRange(this.view, start, end)
				&& (this.view.getComponentType() == 0 || this.view.getComponentType() == 25
						|| PositionUtil.getArea(start) == 5764607523034234880L)
				&& this.ranges != null && this.ranges[0] == 1 && (this.ranges[3] - this.ranges[2]) == 1) {
			return null;
		}
		// The clip and colour are saved here and put back after drawing, so the caller's graphics
		// state is unchanged.
		com.android.a.a.ad bounds = paramG.getClipBounds();
		f_2 old = paramG.getColor();
		paramG.setColor(highlightColor);
		int kind = theShape.getType();

		// One element in a shape of type 24 or 25 is filled as a whole, except when it is also the
		// only selected range and one element long, in which case nothing is drawn.
		if (start == last && (kind == 24 || kind == 25)) {
			if (this.ranges != null && this.ranges[0] == 1 && (this.ranges[3] - this.ranges[2]) == 1) {
				return null;
			}
			float width = theShape.getWidth();
			float height = theShape.getHeight();
			// The shape's size at offsetX, offsetY is scaled by recent_zoom; offsetX 10, width 50
			// and zoom 2 give a fill 100 wide starting at 20.
			this.tempRect.a = (int) ((offsetX) * recent_zoom);
			this.tempRect.b = (int) ((offsetY) * recent_zoom);
			this.tempRect.c = (int) ((width) * recent_zoom);
			this.tempRect.d = (int) ((height) * recent_zoom);
			paramG.clipRect(this.tempRect.a, this.tempRect.b, this.tempRect.c, this.tempRect.d);
			if (isReadOnly()) {
				paramG.setXORMode(f_2.a);
			}
			paramG.fillRect(this.tempRect.a, this.tempRect.b, this.tempRect.c, this.tempRect.d);
			addHighlightRect(theShape, recent_zoom, new com.android.a.a.ad(this.tempRect));
			paramG.setPaintMode();
			paramG.setClip(bounds);
			paramG.setColor(old);
		} else {
			// Walks up to the nearest ancestor of type 3, falling back to the direct parent when
			// there is none; that container supplies the direction, offsets and insets used below.
			ImageSource ctnr = theShape.getParent();
			while (ctnr != null && ctnr.getType() != 3) {
				ctnr = ctnr.getParent();
			}
			if (ctnr != null && ctnr.getParent().getType() == 27) { // 如果当前是行或者列选区，则不绘制。
				return null;
			}

			float lx = theShape.getLayoutLocation((byte) 0);
			float ly = theShape.getLayoutLocation((byte) 1);
			if (ctnr == null) {
				ctnr = theShape.getParent();
			}
			// Direction 2 or 3 lays the line out along x and computes the cross extent in b and d;
			// any other value swaps the axes. With no container, 2 is assumed.
			byte direction;
			if (ctnr != null) {
				direction = (byte) ctnr.getDirection();
			} else {
				direction = 2;
			}
			this.direction = direction;

			float left = lx + offsetX;
			tempRect.a = (int) (left * recent_zoom);
			float top = ly + offsetY;
			tempRect.b = (int) (top * recent_zoom);
			// pstart and pend span this shape, p_start and p_end the container; when they match,
			// the shape is the container's first or last piece and the fill is extended over the
			// container's inset and border.
			long pstart = theShape.getStartOffset(this.view.getDocument());
			long pend = theShape.getEndOffset(this.view.getDocument());
			long p_start = ctnr.getStartOffset(this.view.getDocument());
			long p_end = ctnr.getEndOffset(this.view.getDocument());
			if (ctnr.getBorder() instanceof BorderInfo) {
				border = (BorderInfo) ctnr.getBorder();
			}
			// Parent type 41 is handled as a region inside a cell and parent type 40 as a cell;
			// the RegionView and CellView casts below rely on these type codes.
			boolean lockable_object = theShape.getParent() != null && theShape.getParent().getType() == 41;
			boolean isCell = theShape.getParent() != null && theShape.getParent().getType() == 40;
			boolean isPargraphFirst = false;
			boolean isPargraphLast = false;
			// For a region parent the first and last flags are set when the shape is the region's
			// first or last child, or its only one, and the container's offsets match those of the
			// region's parent.
			if (lockable_object) {
				RegionView pargraph = (RegionView) theShape.getParent();
				ImageSource frmCtnr = theShape.getParent().getParent();
				if(!pargraph.hasSingleChild() && (theShape == pargraph.getChildView()) && (p_start == frmCtnr.getStartOffset(this.view.getDocument()))) {
					isPargraphFirst = true;
				}
				if(!pargraph.hasSingleChild() && ((theShape == pargraph.getLastChild()) && (p_end == frmCtnr.getEndOffset(this.view.getDocument())))) {
					isPargraphLast = true;
				}
				if(pargraph.hasSingleChild() && (p_end == frmCtnr.getEndOffset(this.view.getDocument()))){
					isPargraphLast = true;
				}
				if(pargraph.hasSingleChild() && (p_start == frmCtnr.getStartOffset(this.view.getDocument()))){
					isPargraphFirst = true;
				}
			} else {
				// Under a type-40 parent the cell's offsets replace the shape's in the first and
				// last tests.
				if (theShape.getParent().getType() == 3) {
					pstart = theShape.getStartOffset(this.view.getDocument());
					pend = theShape.getEndOffset(this.view.getDocument());
				} else if (theShape.getParent().getType() == 40) {
			        pstart = theShape.getParent().getStartOffset(this.view.getDocument());
					pend = theShape.getParent().getEndOffset(this.view.getDocument());
				}
			}

			// extra and width_temp or height_temp hold the inset plus border width and spacing
			// added on the container's leading and trailing sides; they stay 0 for middle pieces.
			float extra = 0;
			if (direction != 2 && direction != 3) {
				float width_temp = 0;
				if (direction == 1) {
					if (pend == p_end || isPargraphLast) {
						width_temp = ctnr.getLeftInset() + (border != null ? border.getLeftWidth() + border.leftSpacing : 0);
						tempRect.a = (int) ((left - width_temp) * recent_zoom);
					}
					if (pstart == p_start || isPargraphFirst) {
						extra = ctnr.getRightInset() + (border != null ? border.getRightWidth() + border.rightSpacing : 0);
					}
					// c is the zoomed far edge minus the zoomed near edge, so it holds an extent,
					// not a coordinate. Example: span 100, left 10, extra 5, width_temp 0 and zoom
					// 1 give 110 - 5 = 105.
					tempRect.c = (int) ((theShape.getLayoutSpan((byte) 0) + lx + offsetX + width_temp) * recent_zoom) - (int) ((left - extra) * recent_zoom);
					// Outside full-range mode the shape's own insets are trimmed from the fill.
					if(!fullRange){
						tempRect.c -= theShape.getRightInset();
						tempRect.a += theShape.getLeftInset();
					}
				} else {
					if (pend == p_end || isPargraphLast) {
						width_temp = ctnr.getRightInset() + (border != null ? border.getRightWidth() + border.rightSpacing : 0);
					}
					if (pstart == p_start || isPargraphFirst) {
						extra = ctnr.getLeftInset() + (border != null ? border.getLeftWidth() + border.leftSpacing : 0);
						tempRect.a = (int) ((left - extra) * recent_zoom);
					}
					tempRect.c = (int) ((theShape.getLayoutSpan((byte) 0) + lx + offsetX + width_temp) * recent_zoom) - (int) ((left - extra) * recent_zoom);
					if(!fullRange){
						tempRect.c -= theShape.getLeftInset();
						tempRect.a += theShape.getRightInset();
					}
				}
				// A cell parent widens the fill over the cell's left and right insets.
				if (isCell) {
					CellView cell = (CellView) theShape.getParent();
					tempRect.a -= cell.getLeftInset() * recent_zoom;
					tempRect.c += (cell.getLeftInset() + cell.getRightInset()) * recent_zoom;
				}
				// Inside a region, a single-child region spans the whole region plus cell insets;
				// otherwise only the edge piece is stretched on its outer side.
				if (lockable_object) {
					RegionView pargraph = (RegionView) theShape.getParent();
					CellView cell = (CellView) pargraph.getParent();
					if (pargraph.hasSingleChild()){
						tempRect.a -= (int) ((pargraph.getLeftInset() + cell.getLeftInset()) * recent_zoom);
						tempRect.c = (int) ((pargraph.getLayoutSpan((byte) 0) + width_temp + extra + cell.getLeftInset() + cell.getRightInset()) * recent_zoom);
					} else if (direction == 1 ? pargraph.getChildView() == theShape : pargraph.getChildView() != theShape) {
						tempRect.c += (int) ((pargraph.getRightInset() + cell.getRightInset()) * recent_zoom);
					} else {
						tempRect.a -= (int) ((pargraph.getLeftInset()+ cell.getLeftInset()) * recent_zoom);
						tempRect.c += (int) ((pargraph.getLeftInset() + cell.getLeftInset()) * recent_zoom);
					}
				}

			} else {
				// Same construction on the y axis for directions 2 and 3, using top and bottom
				// insets and borders.
				float height_temp = 0;

				if (pend == p_end || isPargraphLast) {
					height_temp = ctnr.getBottomInset() +  (border != null ? border.getBottomWidth() + border.bottomSpacing : 0);
				}
				if (pstart == p_start || isPargraphFirst) {
					extra = ctnr.getTopInset() + (border != null ? border.getTopWidth() + border.topSpacing : 0);
					tempRect.b = (int) ((top - extra) * recent_zoom);
				}
				tempRect.d = (int) ((theShape.getLayoutSpan((byte) 1) + ly + offsetY + height_temp) * recent_zoom) - (int) ((top - extra) * recent_zoom);
				if(!fullRange){
					tempRect.d -= theShape.getBottomInset();
					tempRect.b += theShape.getTopInset();
				}
				if (isCell) {
					CellView cell = (CellView) theShape.getParent();
					tempRect.b -= cell.getTopInset() * recent_zoom;
					tempRect.d += (cell.getTopInset() + cell.getBottomInset()) * recent_zoom;
				}
				if (lockable_object) {
					RegionView pargraph = (RegionView) theShape.getParent();
					CellView cell = (CellView) pargraph.getParent();
					if (pargraph.hasSingleChild()){
						tempRect.b -= (int) ((pargraph.getTopInset() + cell.getTopInset()) * recent_zoom);
						tempRect.d = (int) ((pargraph.getLayoutSpan((byte) 1) + height_temp + extra + cell.getTopInset() + cell.getBottomInset()) * recent_zoom);
					} else if (pargraph.getChildView() == theShape) {
						tempRect.b -= (int) ((pargraph.getTopInset() + cell.getTopInset()) * recent_zoom);
						tempRect.d += (int) ((pargraph.getTopInset() + cell.getTopInset()) * recent_zoom);
					} else {
						tempRect.d += (int) ((pargraph.getBottomInset() + cell.getBottomInset()) * recent_zoom);
					}
				}
			}
			// Walks the shape's child views in order; each one overlapping [start, end] is clipped
			// to the span and filled along the line.
			ImageSource first_node = theShape.getChildView();
			Document doc = theShape.getDocument();

			Canvas2 ag = (Canvas2) paramG;
			com.android.a.a.g oldmixer = ag.getComposite();
			// When the alpha setting is not 255 the composite built here is used for the fills;
			// oldmixer is restored while handles are drawn and at the end.
			int alpha = AlphaSetting.getAlpha();
			c_2 compsite = c_2.a(3, 0.25f);
			if(alpha != 255){
				ag.setComposite(compsite);
			}

			boolean first_range = true;
			while (first_node != null) {
				long r_start = first_node.getStartOffset(doc);
				long r_end = first_node.getEndOffset(doc);
				// Children wholly outside the span are skipped but still clear first_range, so the
				// start test on pstart can only match the first child.
				if (r_start > end || r_end < start) {
					first_node = first_node.getNextView();
					first_range = false;
					continue;
				}
				r_start = Math.max(r_start, start);
				r_end = Math.min(r_end, end);
				// Outside full-range mode a trailing character with code 10 to 15, a range that
				// includes line feed and carriage return, is left unhighlighted.
				if(!this.isFullRange()){
					Document document = this.view.getDocument();
					char ch_ = document.getChar(r_end -1);
					if(ch_ >= 10 && ch_ <= 15){
						r_end -= 1;
					}
				}
				// Boxes come from ContextHolder.obtainBounds and are recycled at the end of each
				// pass, so they must not be kept beyond it.
				Bounds secabpnt = theShape.modelToView(r_start, false, ContextHolder.obtainBounds());
				Bounds thirdabpnt = theShape.modelToView(r_end, true, ContextHolder.obtainBounds());

				Bounds tmp = null;
				// When the end maps before the start along the line, the boxes are swapped so the
				// fill runs from the smaller coordinate.
				boolean inversed;//正反
				if (direction != 2 && direction != 3){
					inversed = secabpnt.y > thirdabpnt.y;
				}else{
					inversed = secabpnt.x > thirdabpnt.x;
				}

				if (inversed) {
					tmp = thirdabpnt;
					thirdabpnt = secabpnt;
					secabpnt = tmp;
				}
				// For directions other than 2 and 3 the line runs along y; a non-region shape is
				// filled from the start box to the end box.
				if (direction != 2 && direction != 3){
					if (!lockable_object) {
						tempRect.b = (int) ((secabpnt.y + offsetY) * recent_zoom);
						tempRect.d = (int) ((thirdabpnt.y + offsetY) * recent_zoom) - tempRect.b;
					} else {
						// Region children pick the fill edges by whether the segment reaches the
						// shape's start, its end, both or neither; a reached edge is taken from
						// offsetY or from the region span minus the larger spacing of its first
						// and last lines.
						RegionView pargraph = (RegionView) theShape.getParent();
						BreakSymbol child_p = (BreakSymbol) pargraph.getChildView();
						BreakSymbol last_p = (BreakSymbol) pargraph.getLastChild();
						float height_temp = Math.max(child_p.getSpacing(), last_p.getSpacing());
						if (direction == 1) {
							if (r_start == theShape.getStartOffset(doc) && r_end == theShape.getEndOffset(doc)) {
								tempRect.b = (int) (offsetY * recent_zoom);
								tempRect.d = (int) ((pargraph.getLayoutSpan((byte) 1) - height_temp) * recent_zoom);
							} else if (r_start == theShape.getStartOffset(doc) && r_end < theShape.getEndOffset(doc)) {
								tempRect.b = (int) (offsetY * recent_zoom);
								tempRect.d = (int) ((thirdabpnt.y + offsetY) * recent_zoom) - tempRect.b;
							} else if (r_start > theShape.getStartOffset(doc) && r_end == theShape.getEndOffset(doc)) {
								tempRect.b = (int) ((secabpnt.y + offsetY) * recent_zoom);
								tempRect.d = (int) ((pargraph.getLayoutSpan((byte) 1) - secabpnt.y - height_temp) * recent_zoom);
							} else if (r_start > theShape.getStartOffset(doc) && r_end < theShape.getEndOffset(doc)) {
								tempRect.b = (int) ((secabpnt.y + offsetY) * recent_zoom);
								tempRect.d = (int) ((thirdabpnt.y + offsetY) * recent_zoom) - tempRect.b;
							}
						} else {
							if (r_start == theShape.getStartOffset(doc) && r_end == theShape.getEndOffset(doc)) {
								tempRect.b = (int) (offsetY * recent_zoom);
								tempRect.d = (int) ((pargraph.getLayoutSpan((byte) 1) - height_temp) * recent_zoom);
							} else if (r_start == theShape.getStartOffset(doc) && r_end < theShape.getEndOffset(doc)) {
								tempRect.b = (int) ((secabpnt.y + offsetY) * recent_zoom);
								tempRect.d = (int) ((pargraph.getLayoutSpan((byte) 1) - secabpnt.y) * recent_zoom);
							} else if (r_start > theShape.getStartOffset(doc) && r_end == theShape.getEndOffset(doc)) {
								tempRect.b = (int) (offsetY * recent_zoom);
								tempRect.d = (int) (thirdabpnt.y * recent_zoom);
							} else if (r_start > theShape.getStartOffset(doc) && r_end < theShape.getEndOffset(doc)) {
								tempRect.b = (int) ((secabpnt.y + offsetY) * recent_zoom);
								tempRect.d = (int) ((thirdabpnt.y + offsetY) * recent_zoom) - tempRect.b;
							}
						}
					}

				} else {
					// Same four cases along x for directions 2 and 3; non-region shapes are filled
					// between the two box x values.
					if (lockable_object) {
						RegionView pargraph = (RegionView) theShape.getParent();
						BreakSymbol child_p = (BreakSymbol) pargraph.getChildView();
						BreakSymbol last_p = (BreakSymbol) pargraph.getLastChild();
						float width_temp = Math.max(child_p.getSpacing(), last_p.getSpacing());
						if (r_start == theShape.getStartOffset(doc) && r_end == theShape.getEndOffset(doc)) {
							tempRect.a = (int) (offsetX * recent_zoom);
							tempRect.c = (int) ((pargraph.getLayoutSpan((byte) 0) - width_temp) * recent_zoom);
						} else if (r_start == theShape.getStartOffset(doc) && r_end < theShape.getEndOffset(doc)) {
							tempRect.a = (int) (offsetX * recent_zoom);
							tempRect.c = (int) ((thirdabpnt.x + offsetX) * recent_zoom) - tempRect.a;
						} else if (r_start > theShape.getStartOffset(doc) && r_end == theShape.getEndOffset(doc)) {
							tempRect.a = (int) ((secabpnt.x + offsetX) * recent_zoom);
							tempRect.c = (int) ((pargraph.getLayoutSpan((byte) 0) - secabpnt.x - width_temp) * recent_zoom);
						} else if (r_start > theShape.getStartOffset(doc) && r_end < theShape.getEndOffset(doc)) {
							tempRect.a = (int) ((secabpnt.x + offsetX) * recent_zoom);
							tempRect.c = (int) ((thirdabpnt.x + offsetX) * recent_zoom) - tempRect.a;
						}
					} else {
						tempRect.a = (int) ((secabpnt.x + offsetX) * recent_zoom);
						tempRect.c = (int) ((thirdabpnt.x + offsetX) * recent_zoom) - tempRect.a;
					}
				}

				if (isReadOnly()) {
					paramG.setXORMode(f_2.a);
				}
				// Recorded with ancestor offsets added before the fill, so pendingRects lists
				// every area painted in this pass.
				addHighlightRect(
						theShape,
						recent_zoom,
						new com.android.a.a.ad(tempRect));
				// 查找功能时高亮选区使用另一种颜色
				if (this.view instanceof WPEditView && ((WPEditView) this.view).getIsFindSearch()) {
					paramG.setColor(f_2.r);
				}
				paramG.fillRect(tempRect.a, tempRect.b, tempRect.c, tempRect.d);

				paramG.setPaintMode();
				// Handles and bars are only drawn when the view's write flag is off and the
				// component type is a float shape or drawing canvas; other types only record
				// startHandleRect and endHandleRect for hit testing.
				if (!this.view.isWriteFlag()) {
					/* 画出高亮显示左右两侧的拖动选区 */
					boolean algor = AutoFormat.isFloatShape(this.view.getComponentType());
					boolean algor2 = AutoFormat.isDrawingCanvas(this.view.getComponentType());
					// This segment holds the selection's first offset when it starts at ranges[2]
					// and at this call's start, or when the shape begins at ranges[2] and this is
					// its first child.
					if ((r_start == this.ranges[2] && r_start == start) || (pstart == this.ranges[2] && first_range)) {
						this.startHandleRect = new com.android.a.a.ad(tempRect);
						if(algor || algor2){
							f_2 p = paramG.getColor();
							ag.setComposite(oldmixer);
							com.android.a.a.ad olbBounds = paramG.getClipBounds();
							// The clip is moved out by 100 and enlarged by 200 so the handle can
							// reach outside the highlight.
							paramG.setClip(olbBounds.a - 100, olbBounds.b - 100, olbBounds.c + 200, olbBounds.d + 200);
							paramG.setColor(new f_2(0x74cd));
							// Drawing-canvas components use three quarters of the drawable's size;
							// an intrinsic width of 40 gives 30.
							int handleW = algor ? this.startHandle.getIntrinsicWidth() : (int) (this.startHandle.getIntrinsicWidth() * 0.75);
							int handleH = algor ? this.startHandle.getIntrinsicHeight() : (int) (this.startHandle.getIntrinsicHeight() * 0.75);
							// A 3-pixel bar marks the start edge, horizontal along the top for
							// direction 1 and vertical for 0, 2 and 3, and the handle is centred
							// on the bar just past the fill's far side.
							if (direction != 2 && direction != 3 && direction != 0) {
								if (direction == 1 && this.tempRect.c > 0) {//画了一个选择线
									int len = Math.max(this.tempRect.a - 2, 1);
									addHighlightRect(theShape, recent_zoom, new com.android.a.a.ad(len, this.tempRect.b - 1, this.tempRect.c, 3));
									paramG.fillRect(len, this.tempRect.b - 1, this.tempRect.c, 3);
									this.startHandleBounds.a(len - handleW / 2, this.tempRect.b + this.tempRect.d, handleW, handleH);
									// Handle bounds are translated to outer coordinates in the
									// same way as the recorded fills.
									translateToAncestor(theShape, recent_zoom, this.startHandleBounds);
								}
							} else {
								int len = Math.max(this.tempRect.a - 1, 1);
								if (this.tempRect.d > 0) {//画了一个选择线
									addHighlightRect(theShape, recent_zoom, new com.android.a.a.ad(len, this.tempRect.b, 3, this.tempRect.d));
									paramG.fillRect(len, this.tempRect.b, 3, this.tempRect.d);
									this.startHandleBounds.a(len - handleW / 2, this.tempRect.b + this.tempRect.d, handleW, handleH);
									translateToAncestor(theShape, recent_zoom, this.startHandleBounds);
								}
							}
							// Back to the fill composite, clip and colour for the next segment.
							ag.setComposite(compsite);
							paramG.setClip(olbBounds);
							paramG.setColor(p);
						}
					}
					// This segment ends the selection when it reaches the last range's end, or
					// when the next child view lies outside the span.
					if ((end == this.ranges[(int) this.ranges[0] * 2 + 1] && r_end == end)
							|| (first_node.getNextView() != null && !(first_node.getNextView().getStartOffset(doc) <= end
									&& first_node.getNextView().getEndOffset(doc) >= start))) {
						// endHandleRect starts at the fill's far edge, a + c, with the fill's
						// extents.
						this.endHandleRect = new com.android.a.a.ad(tempRect.a + tempRect.c, tempRect.b, tempRect.c, tempRect.d);
						if(algor || algor2){
							f_2 p = paramG.getColor();
							ag.setComposite(oldmixer);
							com.android.a.a.ad olbBounds = paramG.getClipBounds();
							paramG.setClip(olbBounds.a - 100, olbBounds.b - 100, olbBounds.c + 200, olbBounds.d + 200);
							paramG.setColor(new f_2(0x74cd));
							int handleW = algor ? this.endHandle.getIntrinsicWidth() : (int) (this.endHandle.getIntrinsicWidth() * 0.75);
							int handleH = algor ? this.endHandle.getIntrinsicHeight() : (int) (this.endHandle.getIntrinsicHeight() * 0.75);
							// Direction 1 draws a horizontal bar along the bottom; directions 0, 2
							// and 3 with a positive extent draw a vertical bar at the far edge and
							// place endHandleBounds under its bottom.
							if (direction != 2 && direction != 3 && direction != 0) {
								if (direction == 1) {
									addHighlightRect(theShape, recent_zoom, new com.android.a.a.ad(this.tempRect.a, this.tempRect.b + this.tempRect.d - 1, this.tempRect.c, 3));
									paramG.fillRect(tempRect.a, tempRect.b + tempRect.d - 1, tempRect.c, 3);
								}
							} else if (tempRect.d > 0) {
								addHighlightRect(theShape, recent_zoom, new com.android.a.a.ad(this.tempRect.a + this.tempRect.c - 1, this.tempRect.b, 3, this.tempRect.d));
								paramG.fillRect(tempRect.a + tempRect.c - 1, tempRect.b, 3, tempRect.d);
								this.endHandleBounds.a(tempRect.a + tempRect.c - handleW / 2, tempRect.b + tempRect.d, handleW, handleH);
								translateToAncestor(theShape, recent_zoom, this.endHandleBounds);
							}
							ag.setComposite(compsite);
							paramG.setClip(olbBounds);
							paramG.setColor(p);
						}
					}
				}
				// Restores the caller's clip after each segment, since the handle code may have
				// widened it.
				paramG.setClip(bounds);

				Bounds tmp1 = secabpnt;
				Bounds tmp2 = thirdabpnt;
				// Returns both pooled boxes before moving to the next child.
				tmp1.recycle();
				tmp2.recycle();

				first_node = first_node.getNextView();
				first_range = false;
			}
			paramG.setColor(old);
			ag.setComposite(oldmixer);
		}
		// tempRect is shared, so the returned object changes on the next call.
		return this.tempRect;
	}

	/**
	 * 以异或方式填充指定区域与可见区域的交集。
	 */
	private void paintRect(com.android.a.a.o paramG, int x, int y, int width, int height) {
		f_2 old = paramG.getColor();
		com.android.a.a.ad bounds = paramG.getClipBounds();
		// Only the multi-highlight mode draws; with highlightType -1 the method just restores
		// paint mode, clip and colour.
		if (highlightType != -1) {
			com.android.a.a.ad visibleRect = view.getVisibleRect();
			com.android.a.a.ad rect = new com.android.a.a.ad(x, y, width, height).d(visibleRect);
			paramG.setClip(rect.a, rect.b, rect.c, rect.d);
			paramG.setXORMode(f_2.a);
			paramG.setColor(f_2.i);
			paramG.fillRect(rect.a, rect.b, rect.c, rect.d);
		}
		paramG.setPaintMode();
		paramG.setClip(bounds);
		paramG.setColor(old);
	}

	/**
	 * 记录高亮选区。
	 */
	private void addHighlightRect(ImageSource theShape, float zoom, com.android.a.a.ad rect) {
		// The rect is changed in place before being stored, which is why callers pass a fresh copy
		// of tempRect.
		translateToAncestor(theShape, zoom, rect);
		pendingRects.add(rect);
	}

	/**
	 * Repaints the area a span start..end touches. Whole-view repaints are used when the span is
	 * the whole first area, meets a table, an editing text object, another section, column or page
	 * area, or cannot be located. A floating shape under edit repaints only its edit rectangle.
	 * Otherwise a band covering the lines between the start and end symbols is repainted, padded
	 * by 3 units on each side before zooming.
	 */
	private void repaintSelection(boolean forward, long start, long end) {
		if (forward) {
			zoom = this.view.getZoom();
		}
		if (isSuspended()) {
			this.repaintAll();
			return;
		}
		if (AutoFormat.isFullRepaintType(this.view.getComponentType())) {
			this.repaintAll();
			return;
		}
		Document doc = this.view.getDocument();
		// Selecting the whole first area from offset 0 is repainted in full.
		if (start == 0 && end == this.view.getDocument().getAreaEndOffset(0)) {
			this.repaintAll();
			return;
		}
		TextObject2 lockable = this.view.getTextObject();
		if (TableSelection.isInTable(doc, start) || TableSelection.isInTable(doc, end - 1)) {//位置在表格中时重绘整个视区
			this.repaintAll();
			return;
		}
		if (lockable != null && lockable.isEditing()) {
			if (AutoFormat.isFloatShape(this.view.getComponentType())) {
				LockableObject lObject = (LockableObject) lockable.getSolidObject();
				if (!GraphicsUtil.isInvalid(lObject)) {
					// A floating shape being edited repaints only the edit rectangle that
					// WPShapeUtil returns for it.
					com.android.a.a.d.p target = WPShapeUtil.getRealEditRect(this.view, lObject,
							this.view.getCaret().getSelectionPoint());
					this.view.repaint2((int) target.a(), (int) target.b(), (int) target.d(), (int) target.c());
					return;
				}
			}
			this.repaintAll();
			return;
		}
		// Only forward calls re-evaluate backward; other calls keep the previous value.
		if (forward) {
			// 设置当前是正向选择还是反向选择标志。
			int type = AutoFormat.getAreaType(start);
			backward = type == 1 || type == 2;
		}

		Paragraph para = TextInsertUtil.getParagraph(this.view, end, true);
		if (para == null) {
			repaintAll();
			return;
		}

		textDirection = doc.getAttributeStyleManager().getTextDirection(para);
		// getSection must return the same object for both ends, otherwise the span crosses a
		// section and everything is repainted.
		Paragraph old_para = doc.getSection(end);
		Paragraph old_para2 = doc.getSection(start);
		if (old_para2 != null) {
			if (old_para2 != old_para) {
				repaintAll();
				return;
			}
			// 考虑分栏模式下选择范围扩大的情况
			if (doc.getAttributeStyleManager().getColumnCount(old_para2) > 1 && LayoutUtil.getColumnIndex(this.view, start, false)
					!= LayoutUtil.getColumnIndex(this.view, end, true)) {
				repaintAll();
				return;
			}
		}
		if (old_para == null) {
			repaintAll();
			return;
		}
		// 考虑分栏模式下选择范围扩大的情况
		if (doc.getAttributeStyleManager().getColumnCount(old_para) > 1
				&& LayoutUtil.getColumnIndex(this.view, start, false)
					!= LayoutUtil.getColumnIndex(this.view, end, true)) {
			repaintAll();
			return;
		}
		PageArea start_cell = LayoutUtil.getPageArea(this.view, start);
		PageArea end_cell = LayoutUtil.getPageArea(this.view, end);
		if (start_cell == null || end_cell == null || start_cell != end_cell) {
			repaintAll();
			return;
		}

		// These component types always use the horizontal band.
		if (this.view.getComponentType() == 8
				|| this.view.getComponentType() == 1
				|| this.view.getComponentType() == 2
				|| this.view.getComponentType() == 11) {
			textDirection = 0;
		}

		endPos = null;
		if (backward) {
			textDirection = 0;
			com.android.a.a.d.n.b caret = this.view.getCaret().getSelectionPoint();
			startPos = LayoutUtil.getSymbolAt(this.view, start, caret.a, caret.b, false, zoom);
			endPos = LayoutUtil.getSymbolAt(this.view, end, caret.a, caret.b, true, zoom);
			selectionRect = LayoutUtil.toViewRect(caret.a, caret.b, selectionRect, this.view);
			start_cell = LayoutUtil.getPageAreaAt(this.view, caret.a / zoom, caret.b / zoom);
		} else {
			startPos = LayoutUtil.getSymbol(this.view, start, false);
			endPos = LayoutUtil.getSymbol(this.view, end, true);
		}
		if (startPos == null || endPos == null) {
			repaintAll();
			return;
		}
		startBox = TextInsertUtil.getSymbolBounds(backward, textDirection, startPos, startTemplate, startBox, start_cell);
		endBox = TextInsertUtil.getSymbolBounds(backward, textDirection, endPos, endTemplate, endBox, start_cell);
		com.android.a.a.ad repaintView;
		if (startBox == null || endBox == null) {
			repaintView = this.view.getVisibleRect();
		} else {
			// For textDirection other than 0 and 4 the band runs the full view height and is
			// bounded along x; 2 measures from the start box, other values from the end box.
			if (textDirection != 0 && textDirection != 4) {
				if (textDirection == 2) {
					repaintRect.a = (int) ((startBox.x - 3.0F) * zoom);
					repaintRect.b = 0;
					repaintRect.c = (int) ((Math.abs(endBox.x - startBox.x) + endBox.getWidth() + 6.0F) * zoom);
				} else {
					repaintRect.b = 0;
					repaintRect.a = (int) ((endBox.x - 3.0F) * zoom);
					repaintRect.c = (int) ((Math.abs(startBox.x - endBox.x) + startBox.getWidth() + 6.0F) * zoom);
				}
				repaintRect.d = this.view.getHeight();
			} else {
				// Horizontal band: full view width, from 3 units above the start box to 3 past the
				// end box, scaled by zoom. Example: start y 100, end y 140, end height 20 and zoom
				// 2 give b 194 and d (40 + 20 + 6) * 2 = 132.
				repaintRect.a = 0;
				repaintRect.b = (int) ((startBox.y - 3.0F) * zoom);
				repaintRect.c = this.view.getWidth();
				repaintRect.d = (int) ((Math.abs(endBox.y - startBox.y) + endBox.getHeight() + 6.0F) * zoom);
			}
			repaintView = repaintRect;
		}
		this.view.repaint2(repaintView);
	}

    /*
     * 更新选区范围的起点和终点，并且在开始编辑文档时重设选区拖动的起点和终点值。
     */
    private void updateSelectionRange(boolean forward, boolean back, long start,
			long end, int startIndex, int endIndex) {
    	// back means the caller's end lay before its start, so start here is the moving point.
    	if (back) {
    		started = true;
    	    // A forward call begins a new drag: the end snaps to its enclosing range and both drag
    	    // bounds are set to this span.
    	    if (forward) {
    	    	selectEnd = resolveEndOffset(forward, end, endIndex);
    	    	dragEnd = end;
    	    	dragStart = start;
    	    }
    	    // 端点向右移动时，更新新端点的数值。
    	    if (dragEnd < end) {
    	    	selectEnd = dragEnd = end;
    	    }
    	    // The start is resolved on every backward call and only snaps while it is not moving
    	    // right.
    	    selectStart = resolveStartOffset(forward, start, startIndex);
    	}
    	else {
            // A collapsed span only updates whichever end started selects, leaving the other at
            // its previous value.
            if (start == end) {
            	if (started) {
                	selectStart = start;
            	}
            	else {
                	selectEnd = end;
            	}
            }
            else {
            	started = false;
            	if (forward) {
                	selectStart = resolveStartOffset(forward, start, startIndex);
                	dragStart = start;
                	dragEnd = end;
            	}
            	// 端点向左移动时，更新新端点的数值。
            	if (dragStart > start) {
            		selectStart = dragStart = start;
            	}
	    	    selectEnd = resolveEndOffset(forward, end, endIndex);
            }

    	}
    	// 起始位置大于结束位置时交换。
	    if (selectStart > selectEnd) {
	    	long tmp = selectStart;
	    	selectStart = selectEnd;
	    	selectEnd = tmp;
	    }
	    // A zero-width span is not repainted.
	    if (selectStart != selectEnd) {
	    	repaintSelection(forward,selectStart,selectEnd);
	    }
    	// After the repaint selectEnd (backward) or selectStart (forward) is set to a point of
    	// this call's span, so a later call that leaves it untouched repaints from there.
    	if (back) {
    	    selectEnd = start;
    	}
    	else {
    		if (start == end) {
    			selectEnd = end;
    		}
    		selectStart = end;
    	}
    }

	/**
	 * 将空洞后面的有效范围前移，并更新范围个数。
	 */
	private void compactRanges(long[] ranges, int hole) {
		// Searches pair by pair after the hole for the first pair that is not -1, bounded by the
		// last used slot.
		int next = hole + 2;
		while (true) {
			if (next > (ranges[0] + 1) * 2 - 1) {
				next = -1;
				break;
			}
			if (ranges[next] != -1) {
				break;
			}
			next += 2;
		}
		// Moves everything from next down by next - hole slots, clears the vacated slots and
		// lowers the count by that many pairs.
		if (next != -1)	{	//表示空洞后面还有数据。
			for (int i = next; i <= (ranges[0] + 1) * 2 - 1; i++) {
				ranges[i - (next - hole)] = ranges[i];
				ranges[i] = -1;
			}
			ranges[0] -= (next - hole) / 2;
		}
		else {	//空洞后面是全-1数据，只要修改ranges[0]就行了
			// Nothing follows the hole, so the count becomes (hole - 2) / 2; count 2 and hole 4
			// give 2 - (6 - 4) / 2 = 1.
			ranges[0] -= ((ranges[0] + 1) * 2 - hole) / 2;
		}
	}

	/**
	 * Merges start..end like insertOrUpdateRange but keeps the existing start of a range that
	 * start falls in and the far end of the last range end reaches. Apart from the caretType 3 to
	 * 6 cases, the result covers the new span and every range it touches. It returns the first
	 * hole to compact, or -1.
	 */
	private int replaceRange(boolean forward, long[] ranges, long start,long end, int startIndex, int endIndex, boolean special) {

		if (special) {
			caretType = this.view.getCaret().getSelectionState();
		} else {
			caretType = 2;
		}
		int holes = startIndex;
		if (holes%2 == 0) {
			// Start inside a range: that range's start is kept.
			if (holes + 2 < (ranges[0] + 1) * 2) {
				if (end > ranges[holes + 2]) {
					if (endIndex%2 == 0) {
						// End inside a later range: its end becomes this range's end and every
						// slot between is cleared. Example: {2, x, 10, 20, 30, 40} with 15..35
						// returns 4 and compacts to {1, x, 10, 40}.
						ranges[holes + 1] = ranges[endIndex + 1];
						for (int i = holes + 2; i <= endIndex + 1; i++) {
							ranges[i] = -1;// 清空掉多余的空间。
						}
						return holes + 2;
					} else {
						// end点落在间隙区域，和起点处于一个间隙。
						ranges[holes + 1] = end;
						for (int i = holes + 2; i <= endIndex; i++) {
							ranges[i] = -1;// 清空掉多余的空间。
						}
						return holes + 2;
					}
				} else {
					// Only an end in the gap after this range moves its end; an end inside it
					// changes nothing.
					if (endIndex % 2 != 0) {
						ranges[holes + 1] = end;
					}
				}
			} else {
				// The last range is only extended when end goes past it.
				if (end > ranges[holes + 1]) {
					ranges[holes + 1] = end;
				}
			}
		} else {//表示end落在间隙区域，也就是数据空洞区。
			int offset = endIndex - holes;
			if (offset == 0) {
				if (caretType == 5) {
					ranges[holes - 1] = start;
					ranges[holes] = end;
				} else if (caretType == 6) {
					ranges[holes + 1] = start;
					ranges[holes + 2] = end;
				} else {
					// Same insertion as in insertOrUpdateRange, but without first merging into a
					// touching range.
					if ((ranges[0]+1)*2 >= ranges.length) {
						ranges = growRanges(10);
					}
					long end_ = ranges[holes + 1];
					long start_ = ranges[holes + 2];
					ranges[0]++;
					int left = (int)ranges[0] * 2 - 1;
					for (;left>holes+2; left--) {
						ranges[left + 2] = ranges[left];
					}
					if (holes + 3 < (ranges[0] + 1) * 2) {
						ranges[holes + 3] = end_;
						ranges[holes + 4] = start_;
					}
					ranges[holes + 1] = start;
					ranges[holes + 2] = end;
				}
			}
			else if (offset > 0 && offset <= 2) {
				ranges[holes + 1] = start;
				// offset 2 puts end in the gap after the next range, so end is used; offset 1 puts
				// it inside, so that range keeps its own end.
				if (offset == 2) {
					ranges[holes + 2] = end;
				} else {
					ranges[holes + 2] = ranges[endIndex + 1];
				}
			} else if( holes != (endIndex+1)) {
				if (endIndex%2 == 0) {
					// An even endIndex keeps the far end of the range end falls in; an odd one
					// uses end itself.
					ranges[holes + 2] = ranges[endIndex + 1];
					for (int i = holes + 3; i <= endIndex + 1; i++) {
						ranges[i] = -1;// 清空掉多余的空间。
					}
				} else {
					ranges[holes + 2] = end;
					for (int i = holes + 3; i <= endIndex; i++) {
						ranges[i] = -1;// 清空掉多余的空间。
					}
				}
				ranges[holes + 1] = start;
				return holes + 3;
			} else {
				if (caretType == 3) {
					ranges[holes] = start;
					ranges[endIndex] = end;
				} else if (caretType == 4) {
					ranges[holes + 1] = start;
					ranges[holes + 2] = end;
				}
			}
		}
		return -1;
	}

	private long resolveEndOffset(boolean forward, long end, int endIndex) {
		long value;
		// Mirror of resolveStartOffset: inside a range and not moving left, the end snaps to that
		// range's end; after the forward reset to -1 the first call always snaps when inside.
		if (forward) {
			setLastEndOffset(-1);
		}
		if (endIndex%2 == 0 && end >= lastEndOffset) {
			value = ranges[endIndex+1];
		}
		else {
			value = end;
		}
		lastEndOffset = end;
		return value;
	}

	/*
	 * 将单个选区范围右侧与左侧之间的间隙清除。
	 *
	 * @param start 当前选区范围右侧对应的端点的index。
	 */
	private void shiftRanges(int start) {
		// Expects ranges[0] to be decremented already: pairs from start on move down one pair and
		// the pair at the new end is set to -1. Example: removing 10..20 from {2, x, 10, 20, 30,
		// 40} leaves {1, x, 30, 40, -1, -1}.
		int ranges_length = (int) ((ranges[0] + 1) * 2);
		for (int i = start; i < ranges_length; i++) {
			ranges[i] = ranges[i + 2];
			ranges[i + 1] = ranges[i + 3];
			i++;
		}
		ranges[ranges_length] = -1;
		ranges[ranges_length + 1] = -1;
	}

	/*
	 * 将一个矩形由视图的局部坐标系累加各级复合容器的偏移，变换到外层坐标系。
	 */
	private void translateToAncestor(ImageSource theShape, float zoom, com.android.a.a.ad rect) {
		// Adds the x and y of every CompoundView ancestor, scaled by zoom, to a and b; other
		// ancestors add nothing. Ancestors at x 10 and 5 with zoom 2 add 30 to a.
		ImageSource elem = theShape;
		while ((elem = elem.getParent()) != null) {
			if (rect != null && elem instanceof CompoundView) {
				rect.a += elem.getX() * zoom;
				rect.b += elem.getY() * zoom;
			}
		}
	}

	private long[] growRanges(int size) {
		// Replaces the field with a copy longer by size slots, the new slots being 0, and returns
		// it.
		long[] tmp = new long[ranges.length + size];
		System.arraycopy(ranges, 0, tmp, 0, ranges.length);
		ranges = tmp;
		return tmp;
	}

	/**
	  * 删除长度为0的选区，并把其后的有效选区前移。
	  */
	private void mergeDuplicateRanges(long[] ranges) {
		// Scans the used pairs for one whose start equals its end and is not -1.
		int outside = 2;
		for (; outside <  (ranges[0] + 1) * 2; outside +=2) {
			// 检查当前选区起点边界和终点边界是否创建了长度为０的选区。
			if (ranges[outside] == ranges[outside + 1] && ranges[outside] != -1) {
				boolean merge = true;
				// Later non-empty pairs slide down into the emptied slot and their old slots are
				// cleared; with none following, the empty pair is set to -1. Example: {2, x, 10,
				// 10, 30, 40} becomes {1, x, 30, 40, -1, -1}.
				for (int inside = outside + 2; inside < (ranges[0] + 1) * 2; inside += 2) { // 如果长度为０的选区之后有有效选区的话,就把他们往前移。
					if (ranges[inside] != ranges[inside + 1]) {
						ranges[outside] = ranges[inside];
						outside++;
						ranges[outside] = ranges[inside + 1];
						ranges[inside] = -1;
						ranges[inside + 1] = -1;
						outside = inside;
						merge = false;
					}
				}
				if (merge) {
					ranges[outside] = -1;
					ranges[outside + 1] = -1;
				}
				// The count drops by one for each empty pair found.
				ranges[0]--;
			}
		}
	}

	/**
	 * Builds the end handle's hit area from the last range end mapped by the layout root at the
	 * caret's selection point, with start passed through to modelToView; all-zero when there is no
	 * range or no endHandleRect.
	 */
	private com.android.a.a.ad getEndHandleRect(boolean start) {
		com.android.a.a.ad rectangle = new com.android.a.a.ad(0, 0, 0, 0);
		if (this.ranges[0] != 0 && this.endHandleRect != null) {
			float zoom = this.view.getZoom();
			Bounds newBox = ContextHolder.obtainBounds();
			com.android.a.a.d.n.b offset = this.view.getCaret().getSelectionPoint();
			newBox.setBounds(0, 0, 0, 0);
			com.android.a.a.d.n.b caretOffset = new com.android.a.a.d.n.b(offset.a / zoom, offset.b / zoom);
			Bounds box = this.view.getUI().getLayoutRoot().modelToView(this.ranges[(int) this.ranges[0] * 2 + 1], start, caretOffset, newBox);
			com.android.a.a.ad rect = new com.android.a.a.ad((int) box.x, (int) box.y, (int) box.width, (int) box.height);
			if (direction == 1) {
				// 80 wide centred on the box x, starting at half the box height; its height is
				// half the unzoomed highlight height plus 50, so an endHandleRect height of 40 at
				// zoom 2 gives 60.
				return new com.android.a.a.ad(rect.a - 40, rect.b + rect.d / 2, 80, (int) (this.endHandleRect.d / zoom / 2f) + 50);
			} else if (direction == 0) {
				return new com.android.a.a.ad(rect.a - 40, rect.b + rect.d / 2, 80, (int) (this.endHandleRect.d / zoom / 2f) + 50);
			} else {
				return new com.android.a.a.ad(rect.a - 40, rect.b + rect.d / 2, 80, (int) (this.endHandleRect.d / zoom / 2f) + 50);
			}
		}
		return rectangle;
	}

	/**
	 * 取得选区起点拖动柄的区域
	 */
	private com.android.a.a.ad getStartHandleRect() {
		// Hit area for the start handle: the box at ranges[2], widened to the drawable's width
		// centred on the box x and lengthened by the drawable's height; all-zero when there is no
		// range or no startHandleRect.
		com.android.a.a.ad rectangle = new com.android.a.a.ad(0, 0, 0, 0);
		if (this.ranges[0] != 0 && this.startHandleRect != null) {
			float zoom = this.view.getZoom();
			Bounds newBox = ContextHolder.obtainBounds();
			com.android.a.a.d.n.b offset = this.view.getCaret().getSelectionPoint();
			com.android.a.a.d.n.b caretOffset = new com.android.a.a.d.n.b(offset.a / zoom, offset.b / zoom);
			Bounds box = this.view.getUI().getLayoutRoot().modelToView(this.ranges[2], false, caretOffset, newBox);
			com.android.a.a.ad rect = new com.android.a.a.ad((int) box.x, (int) box.y, (int) box.width, (int) box.height);
			if (direction == 1) {
				rectangle = new com.android.a.a.ad(rect.a - this.startHandle.getIntrinsicWidth() / 2, rect.b, this.startHandle.getIntrinsicWidth(), this.startHandle.getIntrinsicHeight() + rect.d);
			} else if (direction == 0) {
				rectangle = new com.android.a.a.ad(rect.a - this.startHandle.getIntrinsicWidth() / 2, rect.b, this.startHandle.getIntrinsicWidth(), this.startHandle.getIntrinsicHeight() + rect.d);
			} else {
				rectangle = new com.android.a.a.ad(rect.a - this.startHandle.getIntrinsicWidth() / 2, rect.b, this.startHandle.getIntrinsicWidth(), this.startHandle.getIntrinsicHeight() + rect.d);
			}
		}
		return rectangle;
	}

	@Override
	public int indexOfRange(long start, long end) {
    	// Arguments may come in either order.
    	if(start>end){
    		long temp = start;
    		start = end;
    		end = temp;
    	}
    	int idx_ = -1;
    	if(ranges != null && ranges[0]>0){
    		// Returns i / 2 for the first slot i where start and end match two consecutive values,
    		// so {2, x, 10, 20, 30, 40} with 40, 30 gives 2; -1 when nothing matches.
    		loop:	for(int i = 2; i < (ranges[0]+1)*2; i++){
    				if(ranges[i] == start && ranges[i+1] == end){
    					idx_ = i/2;
    					break loop;
    				}
            	}
    	}
		return idx_;
	}

	/**
	 * 初始化范围数据。
	 */
	@Override
	public void initRanges() {
		// Ten slots hold the count, the unused slot and four pairs; fresh slots are 0, not -1.
		ranges = new long[10];
		setHighlightColor(new f_2(view.getResources().getColor(R.color.yozo_ui_high_light_color)));
	}

	@Override
	public void removeRange(int index) {
		this.startHandleRect = null;
		this.endHandleRect = null;
		ranges[index*2] = -1;
		ranges[index*2 + 1] = -1;
		// compactRanges closes the hole and lowers the count by one.
		if (ranges[0] > 0) {
			compactRanges(ranges, index*2);
		}
		// The caret returns to selection state 2 and the drag bounds are reset, as in the other
		// clearing methods.
		this.view.getCaret().setSelectionState((byte) 2);
		this.view.getCaret().clearHighlight();
		resetDragRange();
		clearPendingRects();
		this.startHandleBounds.a(0, 0, 0, 0);
		this.endHandleBounds.a(0, 0, 0, 0);
		this.repaintAll();
	}

	public void setLastOffset(long lastOffset) {
		this.lastOffset = lastOffset;
	}

	@Override
	public void drawHandles(Canvas paramCanvas) {
		// No handles when two or more table cells are selected or there is no range.
		if(CellSelectionUtil.getSelectedCellCount(view) >= 2){
			return;
		}
    	if(getRanges() == null || getRanges()[0]  == 0){
    		return;
    	}
		// The caret is hidden whenever handles may be drawn.
		this.view.getCaret().setVisible(false);
		// Bounds hold left, top, width and height, while Drawable.setBounds takes right and
		// bottom, hence a + c and b + d.
		if(this.startHandleBounds.a !=0 || this.startHandleBounds.b !=0 || this.startHandleBounds.c !=0 || this.startHandleBounds.d !=0){
			this.startHandle.setBounds(this.startHandleBounds.a, this.startHandleBounds.b, this.startHandleBounds.a + this.startHandleBounds.c, this.startHandleBounds.b + this.startHandleBounds.d);
			this.startHandle.draw(paramCanvas);
		}
		if(this.endHandleBounds.a !=0 || this.endHandleBounds.b !=0 || this.endHandleBounds.c !=0 || this.endHandleBounds.d !=0){
			this.endHandle.setBounds(this.endHandleBounds.a, this.endHandleBounds.b, this.endHandleBounds.a + this.endHandleBounds.c, this.endHandleBounds.b + this.endHandleBounds.d);
			this.endHandle.draw(paramCanvas);
		}
	}

	/**
	 * 设置高亮背景色。
	 * @param color
	 */
	@Override
	public void setHighlightColor(f_2 color) {
		this.highlightColor = color;
	}

	@Override
	public void paintHighlights(com.android.a.a.o paramG) {
    	if(!view.isActive()){
			return;
		}
    	// Each rectangle goes through paintRect, which only fills when the multi-highlight mode is
    	// on.
    	if(this.highlightRects != null){
    		for(int i = 0; i < this.highlightRects.length; i++){
            	paintRect(paramG,(int) this.highlightRects[i].x, (int) this.highlightRects[i].y, (int) this.highlightRects[i].width, (int) this.highlightRects[i].height);
        	}
    	}
    }

	@Override
	public void paintSelection(com.android.a.a.o paramG, long start, long end, Bounds apnt, ImageSource theShape, float offsetX, float offsetY, float recent_zoom) {
		if(this.view.isReadMode()&&!MainApp.getInstance().showHiggLight()){
			return;
		}
		if (getHighlightType() != -1) {
			return;
		}
		if(isEnabled() && this.view.isActive() && ranges != null){
			// A shape inside an ObjectView is only painted for wrap types 1 and 2, and not at all
			// when some range covers the whole object and runs past at least one of its ends.
			if(theShape.getParent().getParent() instanceof ObjectView){
				ObjectView node = (ObjectView)theShape.getParent().getParent();
				byte attr = node.getWrapType();
				if(attr != 1 && attr != 2){
					return;
				}
				long begin = node.getStartOffset(this.view.getDocument());
				long last = node.getEndOffset(this.view.getDocument());
				for(int i = (int)ranges[0]; i>0 ; i--){
					if((ranges[i*2]<begin&&ranges[i*2+1]>last) || (ranges[i*2] == begin && ranges[i*2+1]>last) ){
						return ;
					}
					if(ranges[i*2] < begin && ranges[i*2+1] == last){
						return ;
					}
				}
			}
			com.android.a.a.ad rectangle = null;
			for(int i = (int)ranges[0]; i > 0; i--){
				// Overlap test: the range starts inside the span, or the span starts inside the
				// range.
				if((start < ranges[i*2] && end > ranges[i*2])||(start >= ranges[i*2] &&  start <ranges[i*2+1])){
					boolean special = CellSelectionUtil.isCellRange(this.view.getDocument(), theShape, start, end, ranges[i*2], ranges[i*2+1]);//自定义表格的行列对象情况
					if(special){
						rectangle = TableSelection.paintHighlight(this.view, paramG, start, end, apnt, theShape, offsetX, offsetY, recent_zoom, this.highlightColor);
						addHighlightRect(theShape,recent_zoom,new com.android.a.a.ad(rectangle));
						if(!this.view.isWriteFlag()){
							boolean isFloatShape = AutoFormat.isFloatShape(this.view.getComponentType());
							boolean isDrawingCanvas = AutoFormat.isDrawingCanvas(this.view.getComponentType());
							// start equal to ranges[2] marks the first piece of the selection; the
							// handle sits 10 units up and left of it for float shapes and 6 and 7
							// for drawing canvases.
							if(start == this.ranges[2]){
								this.startHandleRect = new com.android.a.a.ad(rectangle);
								if(isFloatShape || isDrawingCanvas){//画了一个选择柄
									int handleW = isFloatShape ?this.startHandle.getIntrinsicWidth() : (int)(this.startHandle.getIntrinsicWidth() * 0.75);
									int handleH = isFloatShape ?this.startHandle.getIntrinsicHeight() :(int)(this.startHandle.getIntrinsicHeight() * 0.75);
									f_2 oldColor = paramG.getColor();
									com.android.a.a.ad olbBounds = paramG.getClipBounds();
									// The clip is moved out by 10 and enlarged by 50 for the bar
									// and handle, then restored.
									paramG.setClip(olbBounds.a - 10, olbBounds.b - 10, olbBounds.c + 50, olbBounds.d + 50);
									paramG.setColor(new f_2(0x74cd));
									if(rectangle.d > 0){
										paramG.fillRect(rectangle.a + 5, rectangle.b, 3, rectangle.d );//画了一个选择线
									}
									if(isFloatShape){
										this.startHandleBounds.a(this.startHandleRect.a - 10, this.startHandleRect.b - 10, handleW, handleH);
									}else{
										this.startHandleBounds.a(this.startHandleRect.a - 6, this.startHandleRect.b - 7, handleW, handleH);
									}
									translateToAncestor(theShape, recent_zoom, this.startHandleBounds);
									paramG.setColor(oldColor);
									paramG.setClip(olbBounds);
								}
							}
							// The last range's end marks the final piece; its handle sits up and
							// left of the bottom-right corner by 20 for float shapes and 16
							// otherwise.
							if(end == this.ranges[(int)this.ranges[0] * 2 + 1]){
								this.endHandleRect = new com.android.a.a.ad(rectangle.a + rectangle.c, rectangle.b,rectangle.c, rectangle.d);
								if(isFloatShape || isDrawingCanvas){//画了一个选择柄
									int handleW = isFloatShape ?this.endHandle.getIntrinsicWidth() : (int)(this.endHandle.getIntrinsicWidth() * 0.75);
									int handleH = isFloatShape ?this.endHandle.getIntrinsicHeight() : (int)(this.endHandle.getIntrinsicHeight() * 0.75);
									f_2 oldColor = paramG.getColor();
									com.android.a.a.ad olbBounds = paramG.getClipBounds();
									paramG.setClip(olbBounds.a - 10, olbBounds.b - 10, olbBounds.c + 50, olbBounds.d + 50);
									paramG.setColor(new f_2(0x74cd));
									if(rectangle.d > 0){
										paramG.fillRect(rectangle.a + rectangle.c - 5, rectangle.b, 3, rectangle.d );//画了一个选择线
									}
									if(isFloatShape){
										this.endHandleBounds.a(this.endHandleRect.a - 20, this.endHandleRect.b + this.endHandleRect.d - 20, handleW, handleH);
									}else{
										this.endHandleBounds.a(this.endHandleRect.a - 16, this.endHandleRect.b + this.endHandleRect.d - 16, handleW, handleH);
									}
									translateToAncestor(theShape, recent_zoom, this.endHandleBounds);
									paramG.setColor(oldColor);
									paramG.setClip(olbBounds);
								}
							}
						}
					}else{
						// p1 and p2 clip the range to the span, the larger start and the smaller
						// end; range 10..50 and span 30..80 give 30..50.
						long p1 = start >= ranges[i*2] ? start : ranges[i*2];
						long p2 = end >= ranges[i*2+1] ? ranges[i*2+1] : end;
						// 当前选区的最后一个字符是换行符时不绘制该字符
						if (!this.view.isEnterHighligtDisply()) {
							// Reads the one character before p2; null text leaves p2 unchanged.
							String text = view.getText(p2-1, 1);
							if (text != null) {
								char c = text.charAt(0);
								if (c == '\n' || c == '\r') {
									p2--;
								}
							}
						}
						paintRange(paramG, p1, p2, apnt, theShape, offsetX, offsetY, recent_zoom,(start <=ranges[i*2]),(end >= ranges[i*2+1]));
					}
				}
			}
		}
	}

	/**
	 * 设置是否激活高亮显示。
	 */
	@Override
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	/**
	 * 插入或替换一个选区范围，出错时清空所有范围。
	 */
	@Override
	public void updateRange(boolean forward, long start, long end, boolean replace, boolean special) {
		// i starts at 2 so the failure path clears every slot from the first pair on.
		int i = 2;
		try {
			this.startHandleRect = null;
			this.endHandleRect = null;
			long low;
			boolean back;
			// low becomes the smaller offset and start is reused for the larger one; back records
			// that the caller's end was the smaller.
			if (end < start) {
				low = end;
				back = true;
			} else {
				low = start;
				start = end;
				back = false;
			}
			int startIndex = findRangeIndex(this.ranges, low, true);
			int endIndex = findRangeIndex(this.ranges, start, false);
			// The repaint bookkeeping runs before the array is rewritten because
			// resolveStartOffset and resolveEndOffset read bounds at startIndex and endIndex,
			// which only fit the old layout.
			updateSelectionRange(forward, back, low, start, startIndex, endIndex);
			int hole;
			if (replace) {
				hole = replaceRange(back, this.ranges, low, start, startIndex, endIndex, special);
			} else {
				hole = insertOrUpdateRange(back, this.ranges, low, start, startIndex, endIndex, special);
			}
			// A hole left by cleared pairs is compacted before zero-length pairs are removed.
			if (hole != -1) {
				compactRanges(this.ranges, hole);
			}
			mergeDuplicateRanges(this.ranges);
		} catch (Exception e) {
			for (; i < this.ranges.length; i++) {
				this.ranges[i] = -1;
			}
			this.ranges[0] = 0;
		}
		// Old fills and handle bounds are dropped; the next paint pass rebuilds them.
		clearPendingRects();
		this.startHandleBounds.a(0, 0, 0, 0);
		this.endHandleBounds.a(0, 0, 0, 0);
	}

	/**
	 * 设置高亮矩形并重绘新旧区域。
	 */
	@Override
	public void setHighlightRects(boolean sflag, Bounds[] ret,int kind) {
		// kind becomes highlightType, so any value other than -1 turns off normal selection
		// painting in paintSelection.
		highlightType = kind;
		this.highlightRects = ret;
		// Old and new rectangles are both repainted, each grown by 2 in width and height.
		if (previousRects != null) {
			for (int i = 0; i < previousRects.length; i++) {
				this.view.repaint2((int) previousRects[i].x, (int) previousRects[i].y,
						(int) (previousRects[i].width + 2), (int)(previousRects[i].height + 2));
			}
		}

		if (ret != null) {
			for (int i = 0; i < ret.length; i++) {
				this.view.repaint2((int) ret[i].x, (int) ret[i].y,
						(int) ret[i].width + 2, (int)ret[i].height + 2);
			}
		}
		previousRects = ret;

		if (ret == null)
			this.zoomedPoints = null;
		else {
			// zoomedPoints keeps, per rectangle, the view-space corner from LayoutUtil.toViewRect
			// multiplied by the zoom from TextEditSupport.
			float zoom = TextEditSupport.getInstance().getCurrentViweZoom(view);
			this.zoomedPoints = new int[ret.length][2];
			com.android.a.a.ad rect = new com.android.a.a.ad();
			for (int i = 0; i < ret.length; i++) {
				// 从模型坐标系变换到设备坐标系。
				rect = LayoutUtil.toViewRect(ret[i].x, ret[i].y, rect, this.view);
				this.zoomedPoints[i][0] = (int) (rect.a() * (double) zoom);
				this.zoomedPoints[i][1] = (int) (rect.b() * (double) zoom);
			}
		}
	}

	/**
	 * 为选区数据赋值。ranges为一维数组，0位存放range的个数，2位存放起点位置，3位存放结束位置，其后每2个一组。
	 * 参数为null时清空所有范围。
	 */
	@Override
	public void setRanges(long[] document) {
		this.startHandleRect = null;
		this.endHandleRect = null;
	    // null clears the slots in place and keeps the array; otherwise the argument is copied in
	    // full, reusing the current array only when lengths match.
	    if(document == null){
	    	if(ranges != null && ranges[0] >0){
				for (int i = 2; i < (ranges[0] + 1) * 2; i ++ ){
					ranges[i] = -1;
				}
				ranges[0] = 0;
	    	}
		}else{
			if(ranges == null || ranges.length != document.length){
				this.ranges = new long[document.length];
			}
			System.arraycopy(document, 0, ranges, 0, ranges.length);
		}
		clearPendingRects();
		this.startHandleBounds.a(0, 0, 0, 0);
		this.endHandleBounds.a(0, 0, 0, 0);
	}

	/**
	* 判断点是否在起点或者终点拖动柄的区域内。
	* @param deep 为false时同时把光标移到选区的另一端。
	*/
	@Override
	public boolean hitHandle(float x, float y, boolean deep) {
		// Coordinates are divided by the zoom cached on the last forward repaint. The start area
		// is tested first, then the end area with modelToView's flag true and then false; a hit
		// without deep puts the caret dot at the opposite selection end.
		com.android.a.a.ad rectangle = this.getStartHandleRect();
		if( rectangle.contains(x/this.zoom,y/this.zoom)){
			if(!deep){
				this.view.getCaret().setDot(this.view.getSelectionEnd());
			}
			return true;
		}
		rectangle = this.getEndHandleRect(true);
		if(rectangle.contains(x/this.zoom,y/this.zoom)){
			if(!deep){
				this.view.getCaret().setDot(this.view.getSelectionStart());
			}
			return true;
		}
		rectangle = this.getEndHandleRect(false);
		if(rectangle.contains(x/this.zoom,y/this.zoom)){
			if(!deep){
				this.view.getCaret().setDot(this.view.getSelectionStart());
			}
			return true;
		}
		return false;
	}

	/**
	 * 解除当前控制的对象。
	 */
	@Override
	public void detach(){
		// Only the ranges and colour are dropped; the view stays attached.
		this.ranges = null;
		this.highlightColor = null;
	}

	public void setLastEndOffset(long lastEndOffset) {
		this.lastEndOffset = lastEndOffset;
	}

	@Override
	public void setReadOnly(boolean readOnly) {
		this.readOnly = readOnly;
	}

	/**
	 * 用给定数据替换选区范围并重绘。
	 */
	@Override
	public void resetRanges(long[] document) {
		this.startHandleRect = null;
		this.endHandleRect = null;
		// Unlike setRanges, null drops the array itself, and the highlight is repainted.
		if (document == null) {
			this.ranges = null;
		} else {
			if (ranges == null || ranges.length != document.length){
				this.ranges = new long[document.length];
			}
			System.arraycopy(document, 0, ranges, 0, ranges.length);
		}
		repaintHighlight();
		clearPendingRects();
		this.startHandleBounds.a(0, 0, 0, 0);
		this.endHandleBounds.a(0, 0, 0, 0);
	}

	/**
	 * 清除所有的数据范围，并把光标限制在当前区域内。
	 */
	@Override
	public void clearRanges() {
		this.startHandleRect = null;
		this.endHandleRect = null;
		// With no range only the handle state is reset.
		if (ranges != null && ranges[0] > 0) {
			for (int i = 2; i < (ranges[0] + 1) * 2; i++) {
				ranges[i] = -1;
			}
			ranges[0] = 0;
			Caret ruler = (Caret) this.view.getCaret();
			ruler.setSelectionState((byte) 2);
			ruler.clearHighlight();

			// The caret collapses to one offset inside its area; a dot at or past the area end
			// moves to end - 1, so area end 100 and dot 100 give 99.
			long dot = ruler.getDot();
			long end = view.getDocument().getAreaEndOffset(dot);
			if (dot >= end) {
				dot = end - 1;
			}

			ruler.setMark(dot);
			ruler.setDot(dot);
			// Mark, dot and anchor all end on the same offset.
			ruler.setAnchor(ruler.getDot());
			resetDragRange();
			repaintHighlight();
		}
		clearPendingRects();
		this.startHandleBounds.a(0, 0, 0, 0);
		this.endHandleBounds.a(0, 0, 0, 0);
	}

	/**
	 * 设置是否全范围方式。
	 */
	@Override
	public void setFullRange(boolean fullRange) {
		this.fullRange = fullRange;
	}

	/**
	 * 删除与给定数据相同的选区范围。
	 */
	public void removeRanges(long[] document) {
		this.startHandleRect = null;
		this.endHandleRect = null;
		// document holds start/end pairs from index 0, unlike ranges.
		if (document != null) {
			long[] ranges = this.ranges;
			// len is taken from the count before any removal.
			int len = (int) ((ranges[0] + 1) * 2);
			for (int i = 0; i < document.length; i+=2) {
				for (int j = 2; j < len; j+=2) {
					// A match is cleared, the count lowered and later pairs shifted down; break
					// stops after the first match for each pair.
					if (ranges[j] == document[i]
							&& ranges[j + 1] == document[i + 1]) {
						ranges[j] = -1;
						ranges[j + 1] = -1;
						ranges[0]--;
						shiftRanges(j);
						break;
					}
				}
			}
			this.view.getCaret().setSelectionState((byte) 2);
			this.view.getCaret().clearHighlight();
			resetDragRange();
		}
		clearPendingRects();
		this.startHandleBounds.a(0, 0, 0, 0);
		this.endHandleBounds.a(0, 0, 0, 0);
	}

	/**
	 * 这里主要是清除掉选区范围而已。
	 */
	@Override
	public void clearSelection() {
		startHandleRect = null;
		endHandleRect = null;
		// Same as clearRanges except that the caret position is left as it is.
		if (ranges != null && ranges[0] > 0) {
			for (int i = 2; i < (ranges[0] + 1) * 2; i++) {
				ranges[i] = -1;
			}
			ranges[0] = 0;
			Caret ruler = (Caret) this.view.getCaret();
			ruler.setSelectionState((byte) 2);
			ruler.clearHighlight();
			resetDragRange();
			repaintHighlight();
		}
		clearPendingRects();
		this.startHandleBounds.a(0, 0, 0, 0);
		this.endHandleBounds.a(0, 0, 0, 0);
	}

	/**
	 * 设置当前选区激活与非激活
	 * @param suspended true表示非激活，false表示激活。
	 */
	@Override
	public void setSuspended(boolean suspended){
    	this.suspended = suspended;
    }

	@Override
	public long[] getRanges() {
		return this.ranges;
	}

	@Override
	public Bounds[] getHighlightRects() {
		return this.highlightRects;
	}

	@Override
	public int getHighlightType() {
		return highlightType;
	}

	/*
	 * 设置拖动起点、终点为初始值。
	 */
	@Override
	public void resetDragRange() {
		// Sentinels that keep updateSelectionRange's drag comparisons from firing until a forward
		// call stores real offsets.
		dragStart = -1;
		dragEnd = Long.MAX_VALUE;
	}

	/**
	 * 释放该对象所引用的所有资源。
	 */
	@Override
	public void dispose() {
		// After this the view is null, so no method that reaches the view may be called again.
		this.view = null;
		this.ranges = null;
		this.highlightRects = null;
		this.repaintRect = null;
		this.savedColor = null;
		this.startBox = null;
		this.endBox = null;
		this.startTemplate = null;
		this.endTemplate = null;
		this.startPos = null;
		this.endPos = null;
		this.selectionRect = null;
	}

	public ArrayList<com.android.a.a.ad> getSelectionRects() {
		// Returns the live list; every range change clears it and painting refills it.
		return pendingRects;
	}

	public void clearPendingRects() {
		if (pendingRects != null) {
			pendingRects.clear();
		}
	}

	/**
	 * 判断选区控制器是否已被激活。
	 * @return 当选区控制器已被激活时，返回true，否则返回fasle。
	 */
	public boolean isEnabled() {
		return enabled;
	}

	/**
	 * 是否以异或方式绘制，始终返回false。
	 */
	public boolean isReadOnly() {
		return readOnly ? false : false;
	}

	/**
	 * 判断是否全范围方式。
	 */
	public boolean isFullRange() {
		return fullRange;
	}

	/**
	 * 判断选区是否已暂时禁用。
	 * @return 当选区已暂时禁用时，返回true，否则返回fasle。
	 */
	public boolean isSuspended() {
		return suspended;
	}

	/**
	 * 全部范围重绘。
	 */
	protected void repaintAll() {
		// Whole-view repaint used whenever repaintSelection cannot bound the change.
		this.view.repaint();
	}

	/**
	 * 重绘所有的高亮选区。
	 */
	protected void repaintHighlight() {
    	this.view.repaint2();
    }

	/**
	 * 拖动柄图片的大小。
	 */
	public Rect getHandleSize() {
		// Full drawable size, without the 0.75 factor used for drawing canvases.
		Rect rect = new Rect();
		rect.set(0, 0, this.startHandle.getIntrinsicWidth(), this.startHandle.getIntrinsicHeight());
		return rect;
	}

	/**
	 * shapeIndex is the index given to selectShape while selected and -1 otherwise; the three
	 * flags only store what their setters receive.
	 */
	private int shapeIndex = -1;
	private boolean shapeHighlight, highlightLocked, dirty;

	public void removeMultiHighlights() {
		// Clears the multi-highlight rectangles and repaints the old ones, keeping the current
		// highlightType.
		setHighlightRects(false, null, highlightType);
	}

	public int getHighlightedShapeIndex() {
		return shapeIndex;
	}

	public void setShapeHighlight(boolean flag) {
		shapeHighlight = flag;
	}

	public void selectShape(boolean select, emo.core.shape.SolidObject shape, int index) {
		shapeIndex = select ? index : -1;
	}

	public void setHighlightLocked(boolean locked) {
		highlightLocked = locked;
	}

	public void setDirty(boolean dirty) {
		this.dirty = dirty;
	}
}
