/*
 * Draws the on-screen controls for the table under the caret and answers hit tests against them.
 * The controls are a corner icon, an end marker, lettered column headers and numbered row headers,
 * a selection frame with two round grips, and a dashed guide line or highlight box while dragging.
 * Each pass starts in drawCaret, which resolves the table from the caret, then goes through
 * drawCellHandle and updateSelection to recompute the anchor, icon and end positions before
 * painting the icon, headers, marker, frame and any drag overlay. Positions are stored unzoomed
 * and multiplied by the zoom only when painted, so hit-test inputs must use the same unzoomed
 * units. Drag state (dragMode, guide-line and handle ends, highlight box) is static and shared by
 * every instance: setSelectionLine and setHighlightRect switch the mode, and endDrag clears it.
 */
package emo.table.control;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Build;
import android.text.TextPaint;

import com.android.a.a.ad;
import com.android.a.a.d.n;
import com.android.a.a.d.p;
import com.android.a.a.o;
import com.document.office360.base.R;
import com.belratix.document.ui.cmcc.CopyPasteDialog;

import emo.commonkit.CellUtils;
import emo.commonkit.ColorFactory;
import emo.commonkit.font.Canvas2;
import emo.core.shape.SolidObject;
import emo.core.table.control.TableControl;
import emo.core.model.table.TableModel;
import emo.core.table.view.CellComponent;
import emo.core.table.view.TableComponent;
import emo.kernel.table.view.TableNode;
import emo.core.view.layout.Bounds;
import emo.core.text.view.ImageSource;
import emo.doors.CellRange;
import emo.formtable.util.CellFinder;
import emo.formtable.util.CellLocator;
import emo.main.MainApp;
import emo.simpletext.caret.EditorView;
import emo.table.view.CellView;
import emo.table.view.FTView;
import emo.table.view.RowView;
import emo.table.view.TableViewUtil;
import emo.wp.control.AutoFormat;
import emo.wp.control.TextInsertUtil;
import emo.wp.embed.ContextHolder;
import emo.wp.embed.LayoutUtil;

import java.util.Vector;

/**
 * 表格控制器：绘制表格的行列标题、选区框和拖拽辅助线，并处理相应的点击检测。
 */
public class TableController implements TableControl {

	/**
	 * Static, so one value serves every controller; clearSharedFlag resets it and isSharedFlag
	 * reports it.
	 */
	private static boolean sharedFlag;
	/**
	 * Static and starts true; endDrag sets it back to true after drags in mode 1 or 2.
	 */
	private static boolean dragFinished = true;

	/**
	 * 当前表格视图
	 */
	public FTView currentView;
	/**
	 * 宿主编辑器视图
	 */
	protected EditorView editorView;
	/**
	 * 当前表格模型
	 */
	public TableModel currentTable;
	/**
	 * 上一个表格模型
	 */
	private TableModel previousTable;
	/**
	 * 是否暂停。
	 */
	private boolean paused;
	/**
	 * 是否显示控制框。
	 */
	private boolean showing;
	/**
	 * 是否需要重绘。
	 */
	private boolean repaintRequired;
	/**
	 * 控制框位置是否已计算。
	 */
	private boolean pendingUpdate;
	/**
	 * 行标号。
	 */
	private int rowIndex = -1;
	/**
	 * 列标号。
	 */
	private int columnIndex = -1;
	/**
	 * 控制标号。
	 */
	private int lastIndex = -2;
	/**
	 * 选框是否允许显示。
	 */
	private boolean enabled = true;
	/**
	 * 控制图标。
	 */
	private Drawable handleIcon;
	/**
	 * 控制图标与标题之间的间距。
	 */
	private int iconGap;

	/**
	 * 行列标题的宽/高。
	 */
	public int handleSize;
	/**
	 * 时间戳。
	 */
	private long timestamp;
	/**
	 * 跳过标志。
	 */
	private boolean pendingSkip = false;
	/**
	 * 拖拽标志。
	 */
	private boolean dragging;
	/**
	 * 调整标志。
	 */
	private boolean adjusting;
	/**
	 * 锁定标志。
	 */
	private boolean locked;
	/**
	 * 上一个 FTView
	 */
	private FTView previousView;
	/**
	 * 画笔
	 */
	private Paint paint = new Paint();
	/**
	 * Position within the first row of the column whose header hitTestHandle last hit, or -1.
	 * drawColumnHeaders paints that header blue, and getHeaderCells checks this before
	 * selectedRow.
	 */
	private int selectedColumn = -1;
	/**
	 * Row index taken from the row node (not the row's place in the list) of the row header last
	 * hit, or -1.
	 */
	private int selectedRow = -1;
	/**
	 * Unzoomed top of the cell whose column header was hit; -1 after clearSelection.
	 */
	private float hitY;
	/**
	 * Unzoomed left of the cell whose row header was hit; -1 after clearSelection.
	 */
	private float hitX;
	/**
	 * Bold, black and centred; the header code draws each label with its baseline half a text size
	 * below the header's centre.
	 */
	private Paint textPaint = createTextPaint();
	/** 操作类型。 */
	private int actionType = -1;

	/**
	 * 表格区域坐标。
	 */
	public Bounds anchorBounds = new Bounds();
	/**
	 * 控制图标所在点。
	 */
	public n.b arrowPoint = new n.b();
	/**
	 * 终点标记所在点。
	 */
	n.b endPoint = new n.b();
	/**
	 * 拖拽模式
	 */
	public static byte dragMode;
	/**
	 * 刷新标志
	 */
	public static boolean pendingRefresh;
	public static boolean readOnlyMode;

	/**
	 * 辅助线的起点坐标
	 */
	public static n.b lineStart = new n.b();
	/**
	 * 辅助线的终点坐标
	 */
	public static n.b lineEnd = new n.b();
	/**
	 * 箭头起点坐标
	 */
	public static n.b handleStart = new n.b();
	/**
	 * 箭头终点坐标
	 */
	public static n.b handleEnd = new n.b();
	/**
	 * 高亮矩形
	 */
	public static p.b highlightRect = new p.b();

	/**
	 * 用于绘制的路径对象
	 */
	private Path linePath = new Path();
	/**
	 * 标记是否需要绘制线条
	 */
	private boolean lineDrawn;
	/**
	 * 标记是否正在拖拽操作
	 */
	private boolean tracking;
	/**
	 * 缓存的起点
	 */
	public static n.b cachedPoint;

	/** 标记是否正在选择单元格范围 */
	private boolean selectingRange;
	/** 标记是否正在选择单个单元格 */
	private boolean selectingCell;
	/** 选择范围绘制矩形。 */
	private RectF selectionBounds = new RectF();
	/** 另存的选择范围绘制矩形。 */
	private RectF savedBounds = new RectF();
	/** 选择范围的行列矩形。 */
	private Rect selectionRect = new Rect();
	/** 另存的行列矩形。 */
	private Rect savedRect = new Rect();

	/**
	 * 触摸点坐标。
	 */
	private n.b touchPoint = new n.b();

	/**
	 * 手指位置，用于绘制半透明圆
	 */
	private PointF lastPoint = new PointF();
	private byte stateByte = -1;

	public TableController(EditorView editorView) {
		this.editorView = editorView;
		// The icon and both header sizes are loaded once here. handleSize is the height of the
		// column-header strip and the width of the row-header column, and iconGap is the space
		// left between headers and table.
		handleIcon = editorView.getResources().getDrawable(R.drawable.table774);
		iconGap = (int) editorView.getResources().getDimension(R.dimen.yozo_office_base_ui_ft_title_gap);
		handleSize = (int) editorView.getResources().getDimension(R.dimen.yozo_office_base_ui_ft_title_w_h);
	}

	/**
	 * Static so the field initializer can call it before the constructor runs; the text size of 22
	 * is fixed and does not follow the zoom.
	 */
	public static TextPaint createTextPaint() {
		TextPaint tp = new TextPaint();
		tp.setColor(Color.BLACK);
		tp.setAntiAlias(true);
		tp.setTextSize(22f);
		tp.setFakeBoldText(true);
		tp.setTextAlign(Paint.Align.CENTER);
		return tp;
	}

	private void clearHighlight() {
		// The third value given here is 0, and drawHighlightRect paints only when that value is
		// above zero, so the box disappears.
		highlightRect.a(-1, -1, 0, 0);
	}

	/**
	 * 计算选中区域的矩形边界和单元格范围
	 */
	private static void computeBounds(FTView view, long anchor, long focus, RectF bounds, Rect rangeRect) {
		// 根据锚点偏移查找起始单元格对象（stat）
		CellView stat = (CellView) CellFinder.queryCell(view, anchor, false);
		// 根据焦点偏移查找结束单元格对象（endt）
		CellView endt = (CellView) CellFinder.queryCell(view, focus, true);

		// If either offset maps to no cell, bounds and rangeRect keep whatever they held before
		// the call.
		if (stat == null || endt == null) {
			return;
		}

		// 创建两个矩形用于存储边界信息
		RectF r1 = new RectF();
		RectF r2 = new RectF();

		// Same cell, for example anchor and focus inside one merged cell, means the range is that
		// cell's span. right and bottom are exclusive, so a cell covering only column 2 gives left
		// 2 and right 3.
		if (stat == endt) {
			// 如果起始和结束单元格相同，则计算该单元格的边界矩形
			getCellRect(stat, r1);
			bounds.set(r1);
			CellRange range = stat.getCellModel().getRange();
			rangeRect.left = range.getStartColumn();
			rangeRect.right  = range.getEndColumn() + 1;
			rangeRect.top = range.getStartRow();
			rangeRect.bottom = range.getEndRow() + 1;
		} else {
			// 若起始与结束单元格不同，则分别获取各自的边界矩形并合并
			getCellRect(stat, r1);
			getCellRect(endt, r2);
			bounds.set(r1);
			// Unions the two cell boxes, which are relative to the table view and unzoomed, into
			// one frame.
			bounds.union(r2); // 合并两个矩形以形成最终的选择区域边界

			// 获取起始与终止单元格所占范围，并据此确定整体矩形的最大最小坐标
			CellRange range1 = stat.getCellModel().getRange();
			CellRange range2 = endt.getCellModel().getRange();

			// Merged cells can reach past either end cell, so the span takes the smaller starts
			// and larger ends of both ranges. A start cell in rows 1..2, column 0 and an end cell
			// in row 3, columns 2..3 give left 0, right 4, top 1, bottom 4.
			rangeRect.left = Math.min(range1.getStartColumn(), range2.getStartColumn());
			rangeRect.right = Math.max(range1.getEndColumn(), range2.getEndColumn()) + 1;
			rangeRect.top = Math.min(range1.getStartRow(), range2.getStartRow());
			rangeRect.bottom = Math.max(range1.getEndRow(), range2.getEndRow()) + 1;
		}
	}

	/**
	 * 绘制列标题（A、B、C……）
	 */
	private void drawColumnHeaders(FTView view, Canvas canvas, float zoom) {
		// Column headers come only from the first row of the view; each cell in that row gets a
		// header above the table.
		ImageSource childView = view.getChildView();
		paint.setStrokeWidth(2);
		Bounds localRect = new Bounds();
		ShapeDrawable shapeDrawable = new ShapeDrawable(null);
		shapeDrawable.getPaint().setAntiAlias(true);
		shapeDrawable.getPaint().setStrokeWidth(2);
		RectF column = new RectF();

		// The instanceof test also rejects null, so a view whose first child is not a row draws no
		// column headers.
		if (childView != null && childView instanceof RowView) {
			int childCount = childView.getChildCount();
			int titleTop = 0;
			// The loop stops at childCount - 1, so the row's last child gets no header and the
			// header at childCount - 2 is the last one drawn.
			for (int i = 0; i < childCount - 1; i++) {
				String letter = CellUtils.getColumnName(i);
				CellComponent mView = ((RowView) childView).getCellAt(i);
				localRect.reset();
				LayoutUtil.getAbsoluteBounds(mView, localRect);

				float left = localRect.getX() * zoom;
				float top = localRect.getY() * zoom - handleSize;
				// titleTop comes from the first cell, so every header in the strip shares one top
				// edge.
				if (i == 0) {
					titleTop = (int) top;
				}
				float right = left + localRect.getWidth() * zoom;
				// The bottom is measured from titleTop and leaves iconGap free above the table.
				// With handleSize 40, iconGap 4 and the first cell at y 100 at zoom 1, the strip
				// runs from 60 to 96.
				float bottom = handleSize + titleTop - iconGap;

				// Inner headers are plain rectangles; the first and last headers drawn are rounded
				// on their outer corners.
				if (i != 0 && i != childCount - 2) {
					paint.setStyle(Paint.Style.FILL);
					paint.setColor(i == selectedColumn ? Color.argb(255, 8, 135, 240) : Color.WHITE);
					canvas.drawRect(left, titleTop, right, bottom, paint);
					paint.setColor(Color.GRAY);
					paint.setStyle(Paint.Style.STROKE);
					canvas.drawRect(left, titleTop, right, bottom, paint);
				} else {
					// Corner radii come in x,y pairs clockwise from top-left. The first array
					// rounds top-left and bottom-left by 8 pixels, and the second rounds top-right
					// and bottom-right.
					float[] f = i == 0 ? new float[] { 8, 8, 0, 0, 0, 0, 8, 8 }
							: new float[] { 0, 0, 8, 8, 8, 8, 0, 0 };
					shapeDrawable.setShape(new RoundRectShape(f, null, null));
					// The first header's right edge gets half a pixel before the int cast, so a
					// right edge of 59.6 ends at 60 rather than 59.
					shapeDrawable.setBounds((int) left, titleTop, (int) ((i == 0 ? 0.5f : 0f) + right), (int) bottom);
					shapeDrawable.getPaint().setColor(i == selectedColumn ? Color.argb(255, 8, 135, 240) : Color.WHITE);
					shapeDrawable.getPaint().setStyle(Paint.Style.FILL);
					// The same drawable is drawn twice, filled and then stroked in gray, changing
					// only its paint in between.
					shapeDrawable.draw(canvas);
					// 边框
					shapeDrawable.getPaint().setColor(Color.GRAY);
					shapeDrawable.getPaint().setStyle(Paint.Style.STROKE);
					shapeDrawable.draw(canvas);
				}
				column.set(left, titleTop, right, bottom);
				// Adding half the text size moves the centred baseline down so the label sits near
				// the middle of the header.
				canvas.drawText(letter, column.centerX(), column.centerY() + textPaint.getTextSize() / 2, textPaint);
			}
		}
	}

	/**
	 * Cell positions are relative to their row, so the row's offset is added. The result is in the
	 * table view's unzoomed coordinates, which is why drawSelectionBounds shifts the canvas by
	 * anchorBounds before painting.
	 */
	private static void getCellRect(CellView s, RectF rect) {
		RowView gview = s.getRowView();
		rect.left = gview.getX() + s.getX();
		rect.top = gview.getY() + s.getY();
		rect.right = rect.left + s.getWidth();
		rect.bottom = rect.top + s.getHeight();
	}

	// 判断点(sx, sy)是否落在矩形(x, y, right, bottom)内
	public static boolean inRect(float x, float y, float right, float bottom, float sx, float sy) {
		// The first two tests reject empty or inverted rectangles. Left and top edges count as
		// inside but right and bottom do not, so a point with x equal to right misses.
		return x < right && y < bottom && sx >= x && sx < right && sy >= y && sy < bottom;
	}

	/**
	 * 计算两点间距离
	 */
	private float distance(float x1, float y1, float x2, float y2) {
		float dx = x2 - x1;
		float dy = y2 - y1;
		return (float) Math.sqrt(dx * dx + dy * dy);
	}

	/**
	 * 绘制所有跟随表格的行列标题
	 */
	private void drawAllHeaders(Canvas canvas, float zoom) {
		// A table split across pages is a chain of follow views. The chain is rebuilt in order by
		// inserting predecessors at the front and appending successors after the current view.
		Vector<FTView> views = new Vector<>();
		FTView view = currentView;
		views.add(view);
		while (view.getPreFollow() != null) {
			FTView preView = (FTView) view.getPreFollow();
			views.insertElementAt(preView, 0);
			view = preView;
		}
		view = currentView;
		while (view.getNextFollow() != null) {
			FTView fTView = (FTView) view.getNextFollow();
			views.add(fTView);
			view = fTView;
		}
		for (int i = 0; i < views.size(); i++) {
			// Only the first piece of the chain gets column headers; every piece gets row headers.
			if (i == 0) {
				view = views.get(0);
				drawColumnHeaders(view, canvas, zoom);
			} else {
				view = views.get(i);
			}
			drawRowHeader(view, canvas, zoom);
		}

	}

	/**
	 * 绘制行标题（1、2、3……）
	 */
	private void drawRowHeader(FTView view, Canvas canvas, float zoom) {
		Bounds localRect = new Bounds();
		paint.setStrokeWidth(2);
		ShapeDrawable shapeDrawable = new ShapeDrawable(null);
		shapeDrawable.getPaint().setAntiAlias(true);
		shapeDrawable.getPaint().setStrokeWidth(2);
		RectF row = new RectF();

		// zkLength is the view's row count and decides which header is last: the row ending
		// zkLength - 1 rows after the first drawn row gets rounded bottom corners.
		int zkLength = view.getChildRowCounts();
		ImageSource childView = view.getChildView();
		if (childView != null && childView instanceof RowView ) {
			int titleWidth = 0;
			int mFirstY = 0;
			int num = 0;

			// Walks this view's rows through getNextView until there are no more.
			while (childView != null) {
				TableNode trNode = (TableNode) childView;
				String number = String.valueOf(trNode.getRowIndex() + 1);

				ImageSource mView = childView.getChildView();
				if (mView instanceof CellView) {
					CellView cview = (CellView) mView;
					// A row whose first cell is covered by a merged cell gets no header, but it is
					// still counted in num.
					if (cview.getCellModel().isCovered()) {
						childView = childView.getNextView();
						num++;
						continue;
					}

					localRect.reset();
					LayoutUtil.getAbsoluteBounds(mView, localRect);
					float left = localRect.getX() * zoom - handleSize;
					// The header column's left x and the first drawn row index are taken from the
					// first row only, so every row header lines up at one x.
					if (num == 0) {
						titleWidth = (int) left;
						mFirstY = cview.getCellModel().getRange().getStartRow();
					}
					float top = localRect.getY() * zoom;
					// right is measured from that shared left, so each header is handleSize -
					// iconGap wide: with handleSize 40 and iconGap 4, a header starting at 20 ends
					// at 56.
					float right = handleSize + titleWidth - iconGap;
					float bottom = localRect.getHeight() * zoom + top;

					// With zkLength 3 and mFirstY 5, the row ending at 7 gives 7 - 5 == 2 and
					// takes the rounded branch, while a middle row ending at 6 stays a plain
					// rectangle.
					if (num != 0 && cview.getCellModel().getRange().getEndRow() - mFirstY != zkLength - 1) {
						paint.setStyle(Paint.Style.FILL);
						paint.setColor(trNode.getRowIndex() == selectedRow ? Color.argb(255, 8, 135, 240) : Color.WHITE);
						canvas.drawRect(titleWidth, top, right, bottom, paint);
						paint.setColor(Color.GRAY);
						paint.setStyle(Paint.Style.STROKE);
						canvas.drawRect(titleWidth, top, right, bottom, paint);
					} else {
						float[] rectFloat;
						if (num == 0) {
							rectFloat = new float[] { 8, 8, 8, 8, 0, 0, 0, 0 };
						} else {
							rectFloat = new float[] { 0, 0, 0, 0, 8, 8, 8, 8 };
						}
						// A one-row table rounds all four corners, replacing the top-only or
						// bottom-only choice above.
						if(zkLength == 1) {
							rectFloat = new float[] { 8, 8, 8, 8, 8, 8, 8, 8 };
						}
						shapeDrawable.setShape(new RoundRectShape(rectFloat, null, null));
						// The first header's bottom gets half a pixel before the int cast, like
						// the first column header's right edge.
						shapeDrawable.setBounds(titleWidth, (int) top, (int) right
								, (int) (bottom + (num == 0 ? 0.5f : 0)));
						shapeDrawable.getPaint().setColor(trNode.getRowIndex() == selectedRow ? Color.argb(255, 8, 135, 240) : Color.WHITE);
						shapeDrawable.getPaint().setStyle(Paint.Style.FILL);
						shapeDrawable.draw(canvas);
						shapeDrawable.getPaint().setColor(Color.GRAY);
						shapeDrawable.getPaint().setStyle(Paint.Style.STROKE);
						shapeDrawable.draw(canvas);
					}
					row.set(titleWidth, top, right, bottom);
					canvas.drawText(number, row.centerX(), row.centerY() + textPaint.getTextSize() / 2, textPaint);
					num++;
				}
				childView = childView.getNextView();
			}
		}
	}

	/**
	 * 设置辅助线的起点和终点坐标
	 * 
	 * @param startX 起点X坐标
	 * @param startY 起点Y坐标
	 * @param endX   终点X坐标
	 * @param endY   终点Y坐标
	 */
	private void setSelectionLine(float startX, float startY, float endX, float endY) {
		// Every call switches the shared drag mode to 1, so drawCaret paints the guide line rather
		// than a highlight box. lineDrawn keeps the line painted even when tracking is off.
		dragMode = 1;
		lineStart.a(startX, startY);
		lineEnd.a(endX, endY);
		lineDrawn = true;
	}

	/**
	 * 绘制辅助虚线和端点箭头
	 * 
	 * @param canvas Canvas 画布对象
	 * @param scale  float 当前视图缩放比例
	 */
	private void drawSelectionLine(Canvas canvas, float scale) {
		if (editorView == null)
			return;

		// 将逻辑坐标转换为屏幕坐标（考虑缩放）
		float startX = lineStart.a * scale;
		float startY = lineStart.b * scale;
		float endX = lineEnd.a * scale;
		float endY = lineEnd.b * scale;

		// 扩展裁剪范围
		canvas.save(); // 保存Canvas状态
		Rect clipRect = canvas.getClipBounds();
		// Android P and later reject clip operations that enlarge the clip, such as UNION, so the
		// clip is widened only on older versions.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
		canvas.clipRect(
				0, // 左
				0, // 上
				clipRect.width(), // 右
				clipRect.height(), // 下
				Region.Op.UNION // 操作类型（并集）
		);
		}
		paint.setColor(Color.BLUE);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(5.0f);
		// The dash effect is on the shared paint only while this path is drawn, and it is cleared
		// right after so later fills and headers draw solid.
		paint.setPathEffect(new DashPathEffect(new float[] { 10, 10 }, 0));
		// 重置 Path 用于绘制线条
		linePath.reset();
		linePath.moveTo(startX, startY);
		linePath.lineTo(endX, endY);
		// 画出线条
		canvas.drawPath(linePath, paint);
		paint.setPathEffect(null);// 恢复
		canvas.restore();// 恢复Canvas状态

		// 绘制箭头
		drawHandles(canvas, scale);
	}

	private void drawHandles(Canvas canvas, float scale) {
		// 将逻辑坐标转换为屏幕坐标（考虑缩放）
		float startX = handleStart.a * scale;
		float startY = handleStart.b * scale;
		float endX = handleEnd.a * scale;
		float endY = handleEnd.b * scale;
		// 设置画笔为蓝色
		paint.setColor(Color.BLUE);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(5.0f);
		paint.setPathEffect(new DashPathEffect(new float[] { 10, 10 }, 0));
		// 重置 Path 用于绘制线条
		linePath.reset();
		linePath.moveTo(startX, startY);
		linePath.lineTo(endX, endY);
		// 画出线条
		canvas.drawPath(linePath, paint);
		paint.setPathEffect(null);// 恢复
		// 绘制两端的箭头
		if ((int)startX * 100 == (int)endX * 100) {
			Path startArrow = new Path();
			startArrow.moveTo(startX - 20, startY); 
			startArrow.lineTo(startX + 20, startY);
			startArrow.lineTo(startX, startY - 20); 
			startArrow.close();
			canvas.drawPath(startArrow, paint);
			
			Path endArrow = new Path();
			endArrow.moveTo(endX - 20, endY); 
			endArrow.lineTo(endX + 20, endY);
			endArrow.lineTo(endX, endY + 20); 
			endArrow.close();
			canvas.drawPath(endArrow, paint);	
		} else {
			// 起点箭头
			Path startXArrow = new Path();
			startXArrow.moveTo(startX, startY - 20);
			startXArrow.lineTo(startX, startY + 20);
			startXArrow.lineTo(startX - 20, startY); 
			startXArrow.close();
			canvas.drawPath(startXArrow, paint);
		    // 终点箭头
			Path endXArrow = new Path();
			endXArrow.moveTo(endX, endY - 20);
			endXArrow.lineTo(endX, endY + 20);
			endXArrow.lineTo(endX + 20, endY); 
			endXArrow.close();
			canvas.drawPath(endXArrow, paint);	
		}
		
	}
	
	/**
	 * 绘制高亮矩形
	 * 
	 * @param canvas Canvas 画布对象
	 * @param scale  float 当前视图缩放比例
	 */
	private void drawHighlightRect(Canvas canvas, float scale) {
		if (editorView == null)
			return;
		// Each frame that paints the box also hides the soft keyboard and closes the copy-paste
		// popup.
		editorView.hideSoftInput();
		CopyPasteDialog.closeCopyPasteInstance();
		Canvas2 canvas2 = Canvas2.create(editorView.getContext(), canvas);
		// A third value of zero or less, as clearHighlight sets, draws nothing.
		if (highlightRect != null && highlightRect.c > 0) {
			if (editorView != null) {
				canvas2.setColor(ColorFactory.getColor(147, 192, 227));
				// 将逻辑坐标转换为屏幕坐标
				canvas2.drawRect((int) (highlightRect.a * scale), 
								 (int) (highlightRect.b * scale), 
								 (int) (highlightRect.c * scale), 
								 (int) (highlightRect.d * scale));
			}
		}
		// The wrapper is disposed on every path, including when nothing was drawn.
		canvas2.dispose();
	}

	@Override
	public boolean isSpecialAction() {
		// True only for the four listed action codes set through setActionType; the idle value -1
		// never matches.
		int actionType = getActionType();
		return actionType == 28 || actionType == 65 || actionType == 22 || actionType == 23;
	}

	@Override
	public boolean isSelectionActive() {
		// Needs both a selection mode and an app type of 1; otherwise drawSelectionBounds does not
		// draw the finger circle.
		return (selectingRange || selectingCell) && MainApp.getInstance().getAppType() == 1;
	}

	public FTView getPreviousView() {
		return previousView;
	}

	public int getSelectedColumn() {
		return selectedColumn;
	}

	public float getHitY() {
		return hitY;
	}

	public float getHitX() {
		return hitX;
	}

	public void clearSelection() {
		// Forgets the last header hit. hitTestHandle calls this first, so a miss leaves no header
		// highlighted and getHeaderCells sees both indices at -1.
		selectedRow = -1;
		selectedColumn = -1;
		hitY = -1;
		hitX = -1;
	}

	public boolean isTracking() {
		return tracking;
	}

	public boolean hasPendingUpdate(){
		return pendingUpdate;
	}

	public n.b getLineEnd() {
		return lineEnd;
	}

	public void markPendingRefresh() {
		pendingRefresh = true;
	}

	public boolean isSharedFlag() {
		return sharedFlag;
	}

	public void enterRangeMode() {
		// The two selection modes exclude each other: entering one clears the other.
		selectingRange = true;
		selectingCell = false;
	}

	public void enterCellMode() {
		selectingCell = true;
		selectingRange = false;
	}

	public void exitSelectionMode() {
		selectingRange = false;
		selectingCell = false;
	}

	/**
	 * 更新选择范围边界值
	 */
	public void updateSelectionBounds() {
		// The caret's range array has two forms. Exactly two values are one anchor and focus pair;
		// longer arrays hold a pair count at index 0 and pairs from index 2 onward, the layout
		// getHeaderCells builds.
		long[] indices = editorView.getCaret().getSelectedRange();
		if (indices != null && indices.length >= 2) {
			if (indices.length == 2) {
				long anchor = indices[0];
				long focus = indices[1];
				computeBounds(currentView, anchor, focus, selectionBounds, selectionRect);
			} else {
				// Both outputs are emptied first so the unions below grow from nothing, since
				// union on an empty rectangle adopts the other one. Single cells at column 0 row 0
				// and at column 1 row 2 end as left 0, top 0, right 2, bottom 3.
				selectionBounds.setEmpty();
				selectionRect.setEmpty();
				RectF boundsTmp = new RectF();
				Rect rectTmp = new Rect();
				// 第一个元素为范围个数，之后每两个元素为一对起止偏移
				int pairCount = (int) indices[0];
				for (int i = 0; i < pairCount; i++) {
					// Pair i is read from slots 2i + 2 and 2i + 3, so a count of 2 reads slots 2-3
					// and 4-5.
					long anchor = indices[i * 2 + 2];
					long focus = indices[i * 2 + 1 + 2];
					computeBounds(currentView, anchor, focus, boundsTmp, rectTmp);
					selectionBounds.union(boundsTmp);
					selectionRect.union(rectTmp);
				}
			}
		} else {
			// With no range, the frame falls back to the cell holding the caret dot, or is emptied
			// when the dot is in no cell of the current view.
			long offset = editorView.getCaret().getDot();
			CellView cell = (CellView) CellFinder.queryCell(currentView, offset, false);
			if (cell != null) {
				getCellRect(cell, selectionBounds);
				CellRange range = cell.getCellModel().getRange();
				selectionRect.left = range.getStartColumn();
				selectionRect.right = range.getEndColumn() + 1;
				selectionRect.top = range.getStartRow();
				selectionRect.bottom = range.getEndRow() + 1;
			} else {
				selectionBounds.setEmpty();
				selectionRect.setEmpty();
			}
			// Only this branch asks for a redraw; postInvalidate queues it through the view's
			// message queue.
			editorView.postInvalidate();
		}
	}

	/**
	 * 将当前选择范围坐标另存
	 */
	public void saveSelectionBounds() {
		// set copies the values, so later updates leave the saved pair unchanged.
		savedBounds.set(selectionBounds);
		savedRect.set(selectionRect);
	}

	/**
	 * 重置坐标
	 */
	public void resetOverlay() {
		// Clears the shared highlight box and collapses the anchor bounds to zero size at the
		// origin; icon and marker positions stay as they were.
		clearHighlight();
		anchorBounds.set(0, 0, 0, 0);
	}

	public Bounds getAnchorBounds() {
		return anchorBounds;
	}

	public n.b getArrowPoint() {
		return arrowPoint;
	}

	public long getVersionStamp() {
		return 0;
	}

	public int getStubInt() {
		return 0;
	}

	@Override
	public void pause() {
		paused = true;
	}

	public void setHorizontalLine(float verticalX) {
		int compType = editorView.getComponentType();
		// Component types 12 and 14 keep the guide line within the table's width; all others run
		// it from x 0 to the right edge of the scrolled view.
		if (compType != 12 && compType != 14) {
			setSelectionLine(0, verticalX, editorView.getWidth() + editorView.getScrollX(), verticalX);
			// The handle segment sits 100 units left of the last touch point and spans 50 above
			// and below the line. Both ends share one x, so drawHandles draws up and down arrows;
			// the other branch leaves the handle ends where they were.
			handleStart.a(touchPoint.a - 100, verticalX - 50);
			handleEnd.a(touchPoint.a - 100, verticalX + 50);
		} else {
			float anchorX = anchorBounds.getX();
			setSelectionLine(anchorX, verticalX, anchorBounds.getWidth() + anchorX, verticalX);
		}
	}

	public void setHighlightRect(float x1, float y1, float x2, float y2) {
		// 切换到矩形选区模式
		if (dragMode != 2) {
			dragMode = 2;
		}
		// 设置高亮矩形
		highlightRect.a(x1, y1, x2, y2);
	}

	@Override
	public void setRowIndex(int screenY) {
		rowIndex = screenY;
	}

	@Override
	public void onOffsetChanged(long version) {
	}

	@Override
	public void onRangeChanged(long start, long end) {
	}

	@Override
	public void onCaretChanged(long version, boolean b) {
	}

	/**
	 * 绘制选择范围方框和端点手柄
	 * @param canvas 画布
	 * @param zoom 缩放比例
	 */
	public void drawSelectionBounds(Canvas canvas, float zoom) {
		// Needs a shown control and a non-empty frame from updateSelectionBounds.
		if (!showing || selectionBounds.isEmpty())
			return;
		float left = selectionBounds.left * zoom;
		float top = selectionBounds.top * zoom;
		float right = selectionBounds.right * zoom;
		float bottom = selectionBounds.bottom * zoom;

		// The frame is relative to the table's anchor origin, so the canvas is shifted by the
		// zoomed anchor and then shifted back for the finger circle, which uses the canvas's own
		// coordinates.
		float tx = anchorBounds.getX() * zoom;
		float ty = anchorBounds.getY() * zoom;

		canvas.save();
		canvas.translate(tx, ty);

		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(3);
		paint.setColor(Color.DKGRAY);
		canvas.drawRect(left, top, right, bottom, paint);

		paint.setStyle(Paint.Style.FILL_AND_STROKE);
		paint.setColor(Color.LTGRAY);
		// The grips sit on the corners that hitTestStart and hitTestEnd accept within 20 units.
		canvas.drawCircle(left, top, 10, paint);
		canvas.drawCircle(right, bottom, 10, paint);
		canvas.translate(-tx, -ty);

		if (isSelectionActive()) {
			float lx = lastPoint.x * zoom;
			float ly = lastPoint.y * zoom;
			paint.setColor(Color.GRAY);
			paint.setAlpha(180);
			canvas.drawCircle(lx, ly, 50, paint);
			// Alpha 0 is left on the shared paint; every later user in this class calls setColor
			// first, which sets alpha along with the color.
			paint.setAlpha(0);
		}

		canvas.restore();
	}

	/**
	 * 绘制控制图标和行列标题
	 * 
	 * @param canvas Canvas 画布对象
	 * @param canvas2 辅助画布对象
	 * @param zoom float 当前视图缩放比例
	 */
	public void drawHandleDot(Canvas canvas, o canvas2, float zoom) {
		if (!showing) {
			return;
		}

		// 转换坐标为屏幕坐标
		int arrowScreenX = (int) (arrowPoint.a * zoom);
		int arrowScreenY = (int) (arrowPoint.b * zoom);

		// Reloads the icon whenever the field is null.
		if (handleIcon == null) {
			handleIcon = editorView.getResources().getDrawable(R.drawable.table774);
		}
		// The icon's bottom-right corner sits on the zoomed arrow point, and the icon reaches up
		// and left by its own size plus iconGap. hitTestIcon tests the same edges using the
		// unzoomed arrow point.
		handleIcon.setBounds(arrowScreenX - handleIcon.getIntrinsicWidth() - iconGap, 
					arrowScreenY - handleIcon.getIntrinsicHeight() - iconGap,
					arrowScreenX, 
					arrowScreenY);
		handleIcon.draw(canvas);
		// Headers are drawn with the icon, so showing hides and reveals both together.
		drawAllHeaders(canvas, zoom);
	}

	public void drawCrosshair(o canvas2, float zoom) {
		if (!showing) {
			return;
		}
		// 保存当前裁剪区域
		ad prevClip = canvas2.getClipBounds();
		// 终点标记的屏幕坐标
		int ex = (int) (endPoint.a * zoom);
		int ey = (int) (endPoint.b * zoom);
		double size = 8;
		if (prevClip.intersects(ex, ey, size, size)) {
			// 裁剪并绘制终点标记
			canvas2.clipRect(ex, ey, 9, 9);
			canvas2.drawRect(ex, ey, 7, 7);
			// 恢复之前的裁剪区域设置
			canvas2.setClip(prevClip);
		}
	}

	@Override
	public void setPreviousTable(TableModel model) {
		previousTable = model;
	}

	@Override
	public void onTableChanged(TableComponent component) {
	}

	@Override
	public void draw(EditorView fTView, Canvas canvas, float zoom) {
		// All interface drawing goes through drawCaret.
		drawCaret(fTView, canvas, zoom);
	}

	public void updateSelection(EditorView aFTView, TableModel hTableModel, Bounds aBounds, FTView ftView, float aX,
			float aY) {
		FTView lastView = ftView;
		float zoom = aFTView.getZoom();
		// A call matches the cached state when editor, table and view are the same objects and
		// each bounds value differs by under half a unit. Then only showing is toggled; otherwise
		// every position is recomputed.
		if (editorView == aFTView && currentTable == hTableModel && currentView == ftView
				&& Math.abs(anchorBounds.x - aBounds.x) < 0.5f 
				&& Math.abs(anchorBounds.y - aBounds.y) < 0.5f
				&& Math.abs(anchorBounds.width - aBounds.width) < 0.5f 
				&& Math.abs(anchorBounds.height - aBounds.height) < 0.5f) {
			if (aFTView.getComponentType() == 0) {
				// Only component type 0 toggles here. The caller's bounds object is widened by 12
				// units in place, so the caller sees the change.
				aBounds.set(aBounds.x, aBounds.y, aBounds.width + 12.0f, aBounds.height);
				if (aBounds.contains(aX, aY)) {
					if (!showing && !AutoFormat.isWithinSection(aFTView,
							hTableModel.getStartOffset())) {
						// Each toggle repaints a one-pixel area at the icon and the 9 by 9 marker
						// area so the change shows there.
						aFTView.repaint((int) (arrowPoint.a * zoom),
								(int) (arrowPoint.b * zoom), 1, 1);
						aFTView.repaint((int) (endPoint.a * zoom), (int) (endPoint.b * zoom),
								9, 9);
						showing = true;
					}
				} else {
					if (showing) {
						aFTView.repaint((int) (arrowPoint.a * zoom),
								(int) (arrowPoint.b * zoom), 1, 1);
						aFTView.repaint((int) (endPoint.a * zoom), (int) (endPoint.b * zoom),
								9, 9);
						showing = false;
					}
				}
			}
		} else {
			// On a mismatch the new editor, table, view and bounds are stored first, so the next
			// call with the same arguments takes the cached branch.
			editorView = aFTView;
			currentTable = hTableModel;
			currentView = ftView;
			anchorBounds.set(aBounds.x, aBounds.y, aBounds.width, aBounds.height);
			if (aFTView.getViewType() == 0
					&& !AutoFormat.isWithinSection(aFTView,
							hTableModel.getStartOffset())) {
				if (showing) {
					aFTView.repaint((int) (arrowPoint.a * zoom),
							(int) (arrowPoint.b * zoom), 1, 1);
					aFTView.repaint((int) (endPoint.a * zoom), (int) (endPoint.b * zoom), 9,
							9);
				}
				// 找到跟随链的第一个和最后一个表格视图
				FTView firstView = lastView;
				while (firstView.getPreFollow() != null) {
					firstView = (FTView) firstView.getPreFollow();
				}
				while (lastView.getNextFollow() != null) {
					lastView = (FTView) lastView.getNextFollow();
				}
				Bounds rect = ContextHolder.obtainBounds();
				Bounds endRect = ContextHolder.obtainBounds();
				// When the current piece is the first or last, its own bounds are reused instead
				// of a layout lookup.
				if (firstView == ftView) {
					rect.set(anchorBounds.x, anchorBounds.y, anchorBounds.width,
							anchorBounds.height);
				} else {
					LayoutUtil.getAbsoluteBounds(firstView, rect);
				}
				if (lastView != ftView) {
					LayoutUtil.getAbsoluteBounds(lastView, endRect);
					// A last piece reported at 0,0 falls back to the current bounds.
					if (endRect == null || (endRect.x == 0 && endRect.y == 0)) {
						endRect.set(anchorBounds.x, anchorBounds.y, anchorBounds.width,
								anchorBounds.height);
					}
				} else {
					endRect.set(anchorBounds.x, anchorBounds.y, anchorBounds.width,
							anchorBounds.height);
				}
				// Direction 0 puts the icon at the top-left of the first piece and the marker at
				// the bottom-right of the last. Any other direction mirrors this, with the icon at
				// the top-right and the marker 8 pixels' worth of units left of the last piece.
				if (ftView.getTableDirection() == 0) {
					float offset = 0.0f / zoom;
					arrowPoint.a(rect.x - offset, rect.y - offset);
					endPoint.a(endRect.x + endRect.width, endRect.y + endRect.height);
				} else {
					arrowPoint.a(rect.x + rect.width, rect.y - 0.0f / zoom);
					endPoint.a(endRect.x - 8.0f / zoom, endRect.y + endRect.height);
				}
				if (enabled) {
					// The reveal area moves 8 units left and up but grows only 12 in width, so it
					// ends 4 units past the right edge. Its height is unchanged, so it stops 8
					// units above the bottom.
					aBounds.set(aBounds.x - 8.0f, aBounds.y - 8.0f, aBounds.width + 12.0f,
							aBounds.height);
					if (aBounds.contains(aX, aY)) {
						aFTView.repaint((int) (arrowPoint.a * zoom),
								(int) (arrowPoint.b * zoom), 1, 1);
						aFTView.repaint((int) (endPoint.a * zoom), (int) (endPoint.b * zoom),
								9, 9);
						showing = true;
					}
				}
				// Both pooled bounds go back to ContextHolder. pendingUpdate then lets resetIfIdle
				// reset the controller.
				rect.recycle();
				endRect.recycle();
				pendingUpdate = true;
			}
			
			// The frame is recomputed on a later message, after the new view and table are stored,
			// so updateSelectionBounds reads them.
			aFTView.post(new Runnable() {
				@Override
				public void run() {
					updateSelectionBounds();
				}
			});
		}
	}

	public void drawCellHandle(FTView view, n.b point) {
		// Finds the cell bounds under the point. For a nested table whose lookup misses the point,
		// it retries with the parent table view, reusing the same pooled bounds.
		Bounds cellRect = ContextHolder.obtainBounds();
		Bounds resultRect = TableViewUtil.getCellBounds(editorView, point.a, point.b, view, cellRect);
		FTView hostTable;
		// 嵌套表格时改用外层表格
		if (!resultRect.contains(point.a, point.b) && view.isInnerTable()
				&& (hostTable = (FTView) view.getStrategy().getParentView(view)) != null) {
			resultRect = TableViewUtil.getCellBounds(editorView, point.a, point.b, hostTable, resultRect);
		} else {
			hostTable = view;
		}
		if (hostTable != null) {
			TableModel model = hostTable.getTable();
			updateSelection(editorView, model, resultRect, hostTable, point.a, point.b);
		}
		// updateSelection copies the values it keeps into anchorBounds, so the pooled bounds can
		// be recycled here.
		resultRect.recycle();
	}

	public void handleObject(Object object) {
	}

	@Override
	public void setEnabled(boolean z) {
		this.enabled = z;
	}

	@Override
	public boolean hitTestIcon(float runScreenX, float runScreenY) {
		// A global suspend, a hidden control, or a protected or locked table refuses the hit.
		// Otherwise the point must lie in the icon's box, edges included, with the arrow point as
		// its bottom-right corner.
		if (TableControlHelper.suspended) {
			return false;
		}
		return this.showing
				&& this.currentTable != null
				&& !this.currentTable.getTableAttr().isProtected()
				&& !this.currentTable.getTableAttr().isLocked()
				&& this.arrowPoint.a - this.handleIcon.getIntrinsicWidth() - this.iconGap <= runScreenX
				&& this.arrowPoint.a >= runScreenX
				&& this.arrowPoint.b - this.handleIcon.getIntrinsicHeight() - this.iconGap <= runScreenY
				&& this.arrowPoint.b >= runScreenY;
	}

	@Override
	public void resume() {
		paused = false;
	}

	public void setVerticalLine(float horizontalY) {
		int compType = editorView.getComponentType();
		// Same split by component type as setHorizontalLine, along the other axis.
		if (compType != 12 && compType != 14) {
			setSelectionLine(horizontalY, 0, horizontalY, editorView.getHeight() + editorView.getScrollY());
			// The handle segment goes 100 units above the last touch point and spans 50 either
			// side of the line. Both ends share one y, so drawHandles draws left and right arrows.
			handleStart.a(horizontalY - 50, touchPoint.b - 100);
			handleEnd.a(horizontalY + 50, touchPoint.b - 100);
		} else {
			float anchorY = anchorBounds.getY();
			setSelectionLine(horizontalY, anchorY, horizontalY, anchorBounds.getHeight() + anchorY);
		}
	}

	@Override
	public void setColumnIndex(int screenX) {
		columnIndex = screenX;
	}

	@Override
	public void setTimestamp(long version) {
		timestamp = version;
	}

	public void drawCaret(EditorView fTView, Canvas canvas, float zoom) {
		// The table comes from the caret dot, falling back to the mark, so a selection with only
		// one end inside a table still finds it.
		long caretPos = fTView.getCaret().getDot();
		TableModel table = CellLocator.findTable(caretPos, fTView.getDocument());
		if (currentTable == null || currentTable != table) {
			currentTable = table;
			if (currentTable == null) {
				currentTable = CellLocator.findTable(fTView.getCaret().getMark(), fTView.getDocument());
			}
		}
		if (currentTable != null) {
			SolidObject[] floats = fTView.getMediator().getSelectedObjects();
			// A selected floating object that is not a table hides the controls; only the first
			// selected object is checked.
			if (floats != null && !floats[0].isTableObject()) {
				currentTable = null;
			}
		}
		if (currentTable != null && !currentTable.getTableAttr().isProtected() && !TableControlHelper.suspended
				&& !TextInsertUtil.isRestricted(fTView)
				&& TableControlHelper.canShowControl(fTView.getDocument(), caretPos)) {
			// showing is set before positions are refreshed; updateSelection may still clear it
			// when the caret point falls outside the widened table area.
			showing = true;
			ad tr = fTView.modelToView(caretPos, false);
			FTView view = (FTView) TableViewUtil.findTableView(fTView, caretPos, false);
			if (view == null) {
				return;
			}
			// The caret's view point is divided by zoom to give the unzoomed units the cell lookup
			// uses.
			drawCellHandle(view, new n.b(tr.a / zoom, tr.b / zoom));
			Canvas2 canvas2 = Canvas2.create(fTView.getContext(), canvas);
			drawHandleDot(canvas, canvas2, zoom);
			drawCrosshair(canvas2, zoom);
			drawSelectionBounds(canvas, zoom);
			if (canvas2 != null) {
				canvas2.dispose();
			}
		}
		// 根据拖拽模式分发绘制逻辑
		if (dragMode == 1) {
			if (tracking || lineDrawn) {
				drawSelectionLine(canvas, zoom);
			}
		} else if (dragMode == 2 && tracking) {
			drawHighlightRect(canvas, zoom);
		}
	}

	@Override
	public void setDragging(boolean unused) {
		dragging = unused;
	}

	@Override
	public boolean hitTestEndMarker(float runScreenX, float runScreenY) {
		if (TableControlHelper.suspended) {
			return false;
		}
		boolean hit = false;
		if (this.showing && this.currentTable != null && !this.currentTable.getTableAttr().isProtected()
				&& !this.currentTable.getTableAttr().isLocked()) {
			// At zoom 2 with the end point at 100,200, x hits from just over 92 to 112 and y from
			// just over 189.5 to 212. The near edges use fixed margins of 8, and the far edges add
			// 8 pixels converted to units.
			float zz = this.editorView.getZoom();
			if (this.endPoint.a < runScreenX + 8.0F) {
				float right = this.endPoint.a + 8.0F;
				float pr = 8.0F / zz;
				if (right + pr >= runScreenX && this.endPoint.b - 5.0F / zz < runScreenY + 8.0F
						&& this.endPoint.b + 8.0F + pr >= runScreenY) {
					hit = true;
				}
			}
		}
		return hit;
	}

	public void updateLineY(float hoverY) {
		// Moves the horizontal guide only while tracking and when the pointer is more than half a
		// unit from the current line. Only the handle ends' y follows the pointer.
		if (tracking && Math.abs(hoverY - lineEnd.b) > 0.5f) {
			int compType = editorView.getComponentType();
			if (compType != 12 && compType != 14) {
				setSelectionLine(0, hoverY, editorView.getWidth() + editorView.getScrollX(), hoverY);
				handleStart.b = hoverY - 50;
				handleEnd.b = hoverY + 50;
			} else {
				float anchorX = anchorBounds.getX();
				setSelectionLine(anchorX, hoverY, anchorBounds.getWidth() + anchorX, hoverY);
			}
		}
	}

	@Override
	public void setLastIndex(int screenX) {
		lastIndex = screenX;
	}

	@Override
	public void setTracking(boolean flag) {
		tracking = flag;
	}

	@Override
	public boolean isPaused() {
		return paused;
	}

	@Override
	public boolean hitTestSelection(float runScreenX, float runScreenY) {
		return false;
	}

	@Override
	public long getStartPosition() {
		return 0;
	}

	public void updateLineX(float hoverX) {
		// Mirror of updateLineY for the vertical guide: the handle ends follow in x and keep the y
		// set by setVerticalLine.
		if (tracking && Math.abs(hoverX - lineEnd.a) > 0.5f) {
			int compType = editorView.getComponentType();
			if (compType != 12 && compType != 14) {
				setSelectionLine(hoverX, 0, hoverX, editorView.getHeight() + editorView.getScrollY());
				handleStart.a = hoverX - 50;
				handleEnd.a = hoverX + 50;
			} else {
				float anchorY = anchorBounds.getY();
				setSelectionLine(hoverX, anchorY, hoverX, anchorBounds.getHeight() + anchorY);
			}
		}
	}

	@Override
	public final void setActionType(int actionType) {
		this.actionType = actionType;
	}

	@Override
	public void setAdjusting(boolean b) {
		adjusting = b;
	}

	@Override
	public boolean hitTestBorder(float runScreenX, float runScreenY) {
		return false;
	}

	@Override
	public final void setTouchPoint(float x, float y) {
		touchPoint.a(x, y);
	}

	@Override
	public void setPendingSkip(boolean b) {
		pendingSkip = b;
	}

	@Override
	public boolean shouldSkipNextUpdateLogic() {
		return false;
	}

	@Override
	public long getEndPosition() {
		return 0;
	}

	@Override
	public void setRepaintRequired(boolean flag) {
		this.repaintRequired = flag;
	}

	public boolean hitTestStart(float pointX, float pointY) {
		if (TableControlHelper.suspended)
			return false;
		// The point is shifted into frame coordinates by subtracting the anchor origin and must be
		// within 20 units of the top-left grip. An anchor at 50,50 with the frame's top-left at
		// 10,10 accepts 70,70, about 14.1 away.
		if (selectionBounds.isEmpty())
			return false;
		return this.showing && this.currentTable != null
				&& !this.currentTable.getTableAttr().isProtected()
				&& !this.currentTable.getTableAttr().isLocked()
				&& distance(pointX - this.anchorBounds.x, pointY - this.anchorBounds.y,
						this.selectionBounds.left, this.selectionBounds.top) < 20F;
	}

	@Override
	public int getColumnIndex() {
		return columnIndex;
	}

	@Override
	public void setLocked(boolean b) {
		this.locked = b;
	}

	public boolean hitTestEnd(float pointX, float pointY) {
		if (TableControlHelper.suspended)
			return false;
		// Same test as hitTestStart, against the bottom-right grip.
		if (selectionBounds.isEmpty())
			return false;
		return this.showing && this.currentTable != null
				&& !this.currentTable.getTableAttr().isProtected()
				&& !this.currentTable.getTableAttr().isLocked()
				&& distance(pointX - this.anchorBounds.x, pointY - this.anchorBounds.y,
						this.selectionBounds.right, this.selectionBounds.bottom) < 20F;
	}

	@Override
	public int getLastIndex() {
		return lastIndex;
	}

	public boolean hitTestLine(float pointX, float pointY) {
		if (showing) {
			float z = editorView.getZoom();
			// conn is true when the icon and marker sit exactly on the table's left and right
			// edges for its direction. updateSelection places them so when the first and last
			// follow pieces share the current bounds' x and width.
			boolean lefton = (currentTable.getTableAttr().getDirection() == 0);
			boolean conn = lefton
					? ((this.arrowPoint.a + 0.0F / z == this.anchorBounds.x)
							&& (this.anchorBounds.x + this.anchorBounds.width == this.endPoint.a))
					: ((this.anchorBounds.x + this.anchorBounds.width == this.arrowPoint.a)
							&& (this.anchorBounds.x == this.endPoint.a + 8.0F / z));

			if (conn) {
				// The hit area then runs from the left-hand point to 8 zoomed units past the
				// right-hand one, and from the icon's y to 8 units below the marker.
				float right = lefton ? (this.endPoint.a + 8.0F / z) : 0.0F / z + this.arrowPoint.a;
				n.b leftPoint = lefton ? this.arrowPoint : this.endPoint;
				if (leftPoint.a <= pointX && right > pointX && this.arrowPoint.b <= pointY
						&& this.endPoint.b + 8.0F / z > pointY) {
					return true;
				}
			} else {
				// Otherwise the hit area is the table's own bounds, extended by 8 pixels' worth of
				// units at the right and bottom.
				float tleft = this.anchorBounds.x;
				float ttop = this.anchorBounds.y;
				float tw = this.anchorBounds.width, th = this.anchorBounds.height;
				float inset = 0.0F / z;
				if (tleft - inset <= pointX) {
					float extra = 8.0F / z;
					if (tleft + tw + extra > pointX && ttop - inset <= pointY && ttop + th + extra > pointY) {
						return true;
					}
				}
			}
		}
		return false;
	}

	@Override
	public void dispose() {
		// Drops the references this controller holds; the static drag state is shared and stays as
		// is. Drawing and hit tests read these fields, so none may follow.
		editorView = null;
		anchorBounds = null;
		endPoint = null;
		arrowPoint = null;
		handleIcon = null;
		currentTable = null;
		previousTable = null;
		currentView = null;
		previousView = null;
	}

	public final void setFingerPoint(float x, float y) {
		// Unzoomed point for the translucent circle that drawSelectionBounds paints while a
		// selection mode is active.
		lastPoint.x = x;
		lastPoint.y = y;
	}

	@Override
	public boolean hasAction() {
		return actionType != -1;
	}

	public boolean hitTestHandle(float pointX, float pointY) {
		clearSelection();
		FTView view = currentView;
		if (currentView == null)
			return false;

		float z = this.editorView.getZoom();

		// 列
		while (view.getPreFollow() != null) {
			view = (FTView) view.getPreFollow();
		}
		ImageSource localView = view.getChildView();
		Bounds localRect = new Bounds();
		if (localView != null && localView instanceof RowView) {
			LayoutUtil.getAbsoluteBounds(localView, localRect);
			float x = localRect.getX();
			float y = localRect.getY() - handleSize / z;
			// A point inside the strip but on no header returns false without trying row headers;
			// the row's last child is skipped as in drawColumnHeaders.
			if (inRect(x, y, x + localRect.getWidth(), y + handleSize / z, pointX, pointY)) {
				int childCount = localView.getChildCount();
				for (int i = 0; i < childCount - 1; i++) {
					CellComponent mView = ((RowView) localView).getCellAt(i);
					localRect.reset();
					LayoutUtil.getAbsoluteBounds(mView, localRect);
					x = localRect.getX();
					y = localRect.getY() - handleSize / z;
					if (inRect(x, y, x + localRect.getWidth(), y + handleSize / z, pointX, pointY)) {
						hitY = localRect.getY();
						selectedColumn = i;
						return true;
					}
				}
			} else {
				// 行
				while (view != null) {
					localView = view.getChildView();
					while (localView != null) {
						ImageSource cView = localView.getChildView();
						if (cView instanceof CellView) {
							localRect.reset();
							LayoutUtil.getAbsoluteBounds(cView, localRect);
							x = localRect.getX() - handleSize / z;
							y = localRect.getY();
							if (inRect(x, y, x + (handleSize - iconGap) / z,
									y + localRect.getHeight(), pointX, pointY)) {
								hitX = localRect.getX();
								// The index comes from the row node, so it matches what
								// drawRowHeader compares with selectedRow.
								selectedRow = ((TableNode) localView).getRowIndex();
								return true;
							}
							localView = localView.getNextView();
						}
					}
					view = (FTView) view.getNextFollow();
				}
			}
		}
		return false;
	}

	@Override
	public final int getActionType() {
		return actionType;
	}

	/** the cells of the row or column whose header hitTestHandle hit, as selected ranges: their count, an unused slot, then the start and end of each cell */
	public long[] getHeaderCells() {
		// Walks every follow piece from the first, row by row and cell by cell. A hit column
		// matches cells by position in the row; otherwise rows match by row index.
		FTView view = currentView;
		while (view.getPreFollow() != null)
			view = (FTView) view.getPreFollow();
		java.util.List<Long> cells = new java.util.ArrayList<Long>();
		for (; view != null; view = (FTView) view.getNextFollow()) {
			for (ImageSource row = view.getChildView(); row instanceof RowView; row = row.getNextView()) {
				int i = 0;
				for (ImageSource cell = row.getChildView(); cell instanceof CellView; cell = cell.getNextView(), i++) {
					if (selectedColumn >= 0 ? i == selectedColumn : ((TableNode) row).getRowIndex() == selectedRow) {
						cells.add(cell.getStartOffset(editorView.getDocument()));
						cells.add(cell.getEndOffset(editorView.getDocument()));
					}
				}
			}
		}
		// Two matching cells give four offsets, so the array has length 6 with 2 in slot 0 and the
		// offsets in slots 2 to 5, the layout updateSelectionBounds reads back.
		long[] ranges = new long[cells.size() + 2];
		ranges[0] = cells.size() / 2;
		for (int i = 0; i < cells.size(); i++)
			ranges[i + 2] = cells.get(i);
		return ranges;
	}

	public void setStartPoint(float x, float y) {
		// Creates the shared static point on first use and reuses that object afterwards.
		if (cachedPoint == null) {
			cachedPoint = new n.b(x, y);
		} else {
			cachedPoint.a(x, y);
		}
	}

	/**
	 * 返回触摸点
	 */
	@Override
	public final n.b getTouchPoint() {
		return touchPoint;
	}

	@Override
	public void endDrag() {
		// Ends any drag: tracking and dragging turn off, and dragMode returns to 0, so drawCaret
		// paints neither guide line nor box until a new mode is set.
		dragging = false;
		if (tracking) {
			tracking = false;
		}
		// 根据拖拽模式进行相应处理
		if (dragMode == 1) {
			boolean temp = dragFinished;
			dragFinished = true;
		} else if (dragMode == 2) {
			dragFinished = true;
		}
		dragMode = 0;
	}

	@Override
	public boolean isDragging() {
		return dragging;
	}

	@Override
	public void reset() {
		// The control is hidden first, while editorView and the icon positions are still set.
		// Table, view, action and selection state are cleared after that, and the shared drag
		// state other than the highlight box is kept.
		if (showing)
			hideControl();
		clearHighlight();
		currentTable = null;
		currentView = null;
		pendingUpdate = false;
		tracking = false;
		dragging = false;
		actionType = -1;
		selectingRange = false;
		selectingCell = false;
		selectionBounds.setEmpty();
		selectionRect.setEmpty();
		savedBounds.setEmpty();
		savedRect.setEmpty();
	}

	@Override
	public void resetIfIdle() {
		// A paused controller is left alone; otherwise a pending action or a completed position
		// update triggers a full reset.
		if (paused)
			return;
		if (hasAction() || pendingUpdate) {
			reset();
		}
	}

	@Override
	public boolean isAdjusting() {
		return adjusting;
	}

	@Override
	public long getTimestamp() {
		return timestamp;
	}

	@Override
	public boolean isPendingSkip() {
		return pendingSkip;
	}

	@Override
	public void clearSharedFlag() {
		sharedFlag = false;
	}

	@Override
	public void hideControl() {
		// Repaints the same two small areas updateSelection uses when toggling, at the current
		// zoom.
		if (showing) {
			showing = false;
			float z = editorView.getZoom();
			editorView.repaint((int) (arrowPoint.a * z), (int) (arrowPoint.b * z), 1, 1);
			editorView.repaint((int) (endPoint.a * z), (int) (endPoint.b * z), 9, 9);
		}
	}

	@Override
	public TableComponent getCurrentView() {
		return currentView;
	}

	@Override
	public TableModel getCurrentTable() {
		return currentTable;
	}

	@Override
	public TableModel getPreviousTable() {
		return previousTable;
	}

	@Override
	public boolean isRepaintRequired() {
		return repaintRequired;
	}

	@Override
	public boolean isLocked() {
		return locked;
	}


	/** Refreshes the cell selection of the table holding the range start..end: nothing to do, as the controller reads the selection from the caret each time the editor draws it. */
	public static void updateSelection(EditorView view, long start, long end, boolean extend) {
	}

	/** The cell information (size, margins, alignment) of the cell at offset in the table; null when not known. */
	public static Object getCellInfo(EditorView view, boolean selected, TableModel table, long offset) {
		return null;
	}
}
