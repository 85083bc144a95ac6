/*
 * Draws and sizes an outline view inside a WPEditView container: each paragraph gets a marker
 * beside it, whose shape depends on its outline level and on the next paragraph's level and
 * collapse state. It paints two chains of views: the one starting at firstPaintView and its own
 * child chain. Only views inside the clip rectangle are drawn. updateLayoutSize finds the last
 * visible laid-out view to set contentY. It then derives zoom as screen width over the
 * PageLayoutView page width and pushes the resulting size and zoom to the container. paint,
 * scrollToView and updateScroll read that zoom. PageLayoutView.layoutFragment fills firstPaintView
 * and reads cursorOffset.
 */
package emo.wp.embed;

import android.content.Context;
import android.graphics.Canvas;
import android.util.Log;
import android.view.WindowManager;

import com.android.a.a.d_2;
import com.android.a.a.f_2;

import emo.commonkit.font.Canvas2;
import emo.core.text.model.Document;
import emo.core.view.layout.Bounds;
import emo.core.text.view.DocView;
import emo.core.text.view.OutlinePainter;
import emo.core.text.view.PaintRect;
import emo.doors.config.DoorsConfig;
import emo.drawing.track.TrackConstants;
import emo.main.MainApp;
import emo.simpletext.caret.EditorView;
import emo.simpletext.model.TextSegment;
import emo.wp.control.AutoFormat;
import emo.wp.control.WPEditView;
import emo.wp.model.WPDocument;
import emo.wp.model.AttributeSetter;

public class OutlineMarkView extends OutlineViewBase implements OutlinePainter {
	protected static char[] ellipsis = {'\u2026'};
	/**
	 * Caret offset taken once at construction. scrollToView uses it when given a view, and
	 * PageLayoutView uses it to pick the row where layout starts.
	 */
	public long cursorOffset;
	/**
	 * Starts at 2 and is replaced in updateLayoutSize by screen width divided by page width; for
	 * example, 800 / 400 gives 2.
	 */
	public float zoom = 2f;
	/**
	 * Head of the first chain walked by paint; set by PageLayoutView.layoutFragment.
	 */
	public DocView firstPaintView;

	/**
	 * Reused by every arrow marker drawn in drawParaMarker and set to null in dispose.
	 */
	com.android.a.a.ac	polygon = new com.android.a.a.ac();

	public OutlineMarkView(Document doc, DocView el, int logicType) {
		super(doc, el, logicType);

		// The caret offset is read only when a container exists; otherwise cursorOffset stays 0.
		WPEditView embedView = (WPEditView) getContainer();
		if (embedView != null) {
			cursorOffset = embedView.getWordInfo().getCaretOffset();
		}
		initViews();
		kindFlag = 2;
		setLocation(25f, 5f);
	}

	@Override
	public void refresh() {
		updateLayoutSize();
	}

	@Override
	public void drawBar(com.android.a.a.o g2d, float zoom) {
		f_2 c = g2d.getColor();
		g2d.setColor(f_2.i);
		// The bar sits 3 pixels below the zoomed content bottom; for example, contentY 100 at zoom
		// 1.5 gives y 153, filled 15 wide and 3 high.
		double d = (contentY * zoom) ;
		int y = (int) d + 3;
		g2d.fillRect(0, y, 15, 3);
		g2d.setColor(c);
	}

	@Override
	public void drawParaMarker(com.android.a.a.o g2d, DocView paraView, float offsetx,
			float offsety, float zoom) {

		DocView displayView = paraView;
		int type = paraView.getType();
		// Views of type 4 get no marker.
		if (type == 4) {
			return;
		}
		f_2 c = g2d.getColor();
		// Types 24 and 25 are measured directly; any other type is measured through its first
		// child, and without a child there is no marker.
		if (type == 24 || type == 25) {
			displayView = paraView;
		} else {
			displayView = paraView.getChildView();
		}

		if (displayView == null) {
			return;
		}

		long cpStart = paraView.getStartOffset(doc);

		TextSegment info = doc.getText(cpStart, paraView.getElement().getLength(doc));
		char firstChar = info.charAt(0);
		boolean l = DoorsConfig.isNumberingHidden();
		// 跳过开头为 \017、\016 的字符所对应的视图
		if (displayView.getType() == 1) {
			int i = 0;
			while (!l && i < info.count && (firstChar == '\017' || firstChar == '\016')) {
				displayView = (BreakSymbol)displayView.getNextView();
				i++;
				if (i >= info.count) {
					break;
				}
				firstChar = info.charAt(i);
			}
		}

		// When numbering is hidden, a paragraph that starts with one of these characters gets no
		// marker at all.
		if ((l && (firstChar == '\017' || firstChar == '\016'))) {
			return;
		}
		
		if (displayView == null) {
			return;
		}
		
			
		if(paraView.isHidden()){
			return;
		}

		g2d.setColor(f_2.i);
		AttributeSetter styleManager2 = (AttributeSetter) getDocument().getAttributeStyleManager();

		// nextLevel stays -1 and bollapse stays false when there is no next paragraph.
		int level = styleManager2.getParaLevel(paraView.getElement().getAttributes());
		boolean bollapse = false;
		DocView nextView = paraView.getNextView();
		int nextLevel = -1;
		if (nextView != null) {
			nextLevel = styleManager2.getParaLevel(nextView.getElement().getAttributes());
			bollapse = styleManager2.isParaCollapse(nextView.getElement().getAttributes());
		}

		Bounds knowle = displayView.getBounds();
		float x = 0f;
		float y = 0f;

		// A marker on the right side sits 20 units past the paragraph's right edge; on the left it
		// starts 24 units before the paragraph.
		if (rightSide) {
			x = paraView.getX() + paraView.getWidth() + 20f;
		} else {
			x = paraView.getX() - 20f - 4;
			
			if (paraView.getType() == 3) {
				// For type 3 views the bullet/number view's x is added, and the marker is dropped
				// if it would land left of this view's origin.
				BNView bnView = ((BaseView) paraView).getBNView();
				if (bnView != null) {
					x += bnView.getX();
					if (getX() + x < 0) {
						return;
					}
				}
			}
		}

		// For type 1 display views the middle of the child's bounds is used, offset by the
		// paragraph's y; otherwise the middle of the paragraph itself is used. Either value is
		// moved up 3.
		if (displayView.getType() == 1) {
			y = (float) (knowle.getY() + knowle.getHeight() / 2 - 3 + paraView.getY());
		} else {
			y = (float) (paraView.getY() + paraView.getHeight() / 2 - 3);
		}
		com.android.a.a.p graphics2d = (com.android.a.a.p) g2d;

		com.android.a.a.ag sts = graphics2d.getStroke();
		// The stroke width follows zoom but never goes below 0.5.
		float w = zoom > 0.5F ? zoom : 0.5F;
		d_2 stroke = new d_2(w, 2, 0, 10, null, 0f);
		graphics2d.setStroke(stroke);
		// Level 0 gets a 4x4 square. If the next paragraph is not collapsed and either there is
		// none or its level is between 1 and this level, an 8x4 rectangle is drawn. For example,
		// level 2 followed by level 1 gives a rectangle. Level 2 followed by level 3, or by level
		// 0, gives the twelve-point shape below.
		if (level == 0) {
			g2d.drawRect((int) (x * zoom), (int) (y * zoom), (int) (4 * zoom + 0.5), (int) (4 * zoom + 0.5));
		} else if (!bollapse && (level >= nextLevel && nextLevel > 0 || nextLevel == -1)) {
			g2d.drawRect((int) (x * zoom), (int) (y * zoom), (int) (8 * zoom + 0.5), (int) (4 * zoom + 0.5));
		} else {

			polygon.a = 0;
			int startX = (int) (x * zoom);
			int startY = (int) (y * zoom);
			int alpha = (int) (2 * zoom + 0.5);
			int beta = (int) (3 * zoom + 0.5);
			// alpha and beta must differ, or the step widths collapse; at zoom 0.25, alpha is
			// (int)1.0 = 1 and beta is (int)1.25 = 1, so alpha becomes 0.
			alpha = alpha == beta ? beta - 1 : alpha;
			// 小箭头形状的多边形
			polygon.a(startX, startY);
			polygon.a(startX + alpha, startY);
			polygon.a(startX + alpha, startY - beta);
			polygon.a(startX + alpha + beta, startY - beta);
			polygon.a(startX + alpha + beta, startY);
			polygon.a(startX + alpha + beta + alpha, startY);
			polygon.a(startX + alpha + beta + alpha, startY + beta);
			polygon.a(startX + alpha + beta,         startY + beta);
			polygon.a(startX + alpha + beta,         startY + beta + beta);
			polygon.a(startX + alpha,                startY + beta + beta);
			polygon.a(startX + alpha,                startY + beta);
			polygon.a(startX,                        startY + beta);

			// The shape is filled when the next paragraph is collapsed and outlined otherwise.
			if (bollapse) {
				g2d.fillPolygon(polygon);
			} else {
				g2d.drawPolygon(polygon);
			}
		}
		// Colour and stroke are restored so the caller's graphics state is unchanged.
		g2d.setColor(c);
		graphics2d.setStroke(sts);
	}

	@Override
	public void updateScroll(boolean updateWidth) {
		compact = DoorsConfig.isCompactMode();
		WPEditView embedView = (WPEditView) getContainer();
		float oldzoom = zoom;
		int scrolly = 0;
		if (embedView != null) {
			scrolly = embedView.getScrollY();
		}
		((PageLayoutView) pageView).updateViewWidth((EditorView) getContainer());
		// For type 68, refresh may change zoom, so the old scroll position is rescaled; for
		// example, scrollY 300 with zoom going from 2 to 1.5 becomes 225.
		if (viewType == 68) {
			refresh();
			if (embedView != null) {
				embedView.scrollTo(0, (int) (scrolly * zoom / oldzoom ));
			}
			return;
		}

		scrolled = false;
		counter = 0;
	}

	@Override
	public boolean isCollapsed(DocView view) {
		// Type 68 views never report a collapsed paragraph.
		if (viewType == 68) {
			return false;
		}
		return attrSetter.isParaCollapse(view.getElement());
	}

	public void updateLayoutSize() {
        float height = 0;
        DocView v = null;
        boolean ready = isLayoutReady();

		if (ready) {
			// The walk goes back from the last child, skipping hidden or zero-height views. The
			// first visible zero-height view instead sends the search to the view at row maxRows,
			// whose height is not checked again.
			v = getLastChild();
			while(v != null) {
				if (v.getHeight() == 0 || v.isHidden()) {
					if (v.getHeight() == 0 && !v.isHidden()) {
						v = viewFinder.findByIndex(((LayoutViewBase) pageView).maxRows);
						break;
					} else {
						v = v.getPreView();
					}
				} else {
					break;
				}
			}
			// If that jump gives null, the backward walk is repeated while skipping every
			// zero-height view.
			if (v == null) {
				v = getLastChild();
				while(v != null) {
					if (v.getHeight() == 0 || v.isHidden()) {
						v = v.getPreView();
					} else {
						break;
					}
				}
			}

			if (v != null && !v.isHidden()) {
				if(viewType == 68){
					height = v.getY() + v.getLayoutSpan((byte) 1);
				}else {
					height = v.getY() + LayoutUtil.getParaHeight(attrSetter, v);
				}
			}
		} else {
			// Before layout is ready, the pageView's running currentY serves as the content
			// height.
			height = ((PageLayoutView)pageView).currentY;
		}
		// While layout is still running, a height smaller than the current one is ignored, so the
		// view never shrinks mid-layout.
		if (! ready && height < getHeight() ) {
			return;
		}
		contentY = height;
		
		EditorView refresh = AutoFormat.getActiveViewOrPane((EditorView) getContainer());
		if (refresh != null) {
			com.android.a.a.ad ad = refresh.getVisibleRect();
			int refreshheight = ad.d;
			// A non-positive ad.d is replaced by 558.
			if (ad.d <= 0) {
				refreshheight = 558;
			}
			
			WindowManager wm = (WindowManager) MainApp.getInstance().getContext().getSystemService(Context.WINDOW_SERVICE);
			int screenWidth = wm.getDefaultDisplay().getWidth();
			wm.getDefaultDisplay().getHeight();
			zoom = screenWidth / ((PageLayoutView) pageView).pageWidth;
			// The visible height is converted to unzoomed units and padded by 3, then added to the
			// content. For example, ad.d 600 at zoom 2 gives 303, and a content height of 1000
			// gives 1303. The max keeps the size at least one padded screen.
			float refreshheight3 = (refreshheight / zoom + 3f);
			float rheight = height + refreshheight3 ;
			float refreshheight2 = Math.max(refreshheight3, rheight);
			getParent().setSize(screenWidth, refreshheight2);

			setSize(screenWidth, refreshheight2);
			refresh.resetSize(screenWidth, refreshheight2);

			WPEditView embedView = (WPEditView) refresh;
			embedView.setNormalZoomX(zoom);
			
			// Text width is the visible ad.c in unzoomed units, never below minWidth.
			int newTextWidth = (int) Math.max(minWidth, (ad.c / zoom));
			int newTextHeight = (int) (refreshheight2) + 3;
			
			embedView.setNormalTextWidth(newTextWidth);
			embedView.setNormalTextHeight(newTextHeight);
			embedView.setNormalViewY((int) (((PageLayoutView) pageView).nextY));
		}
	}

	/**
	 * 滚动到光标所在位置
	 * @param v 视图，为空时使用光标所在的视图
	 */
	public void scrollToView(DocView v) {
		// With a view given, the stored cursorOffset is used. Scrolling only happens for a
		// BaseView with a cache object: the first child whose offsets include the caret, at either
		// end, adds its y. The sum is then scaled by zoom.
		if (null != v) {
			WPEditView embedView = (WPEditView) getContainer();
			if(embedView != null){
				long offset = cursorOffset;
				float y = v.getY();
				float scrollY = y;
				if (v instanceof BaseView) {
					if (((BaseView) v).getCacheObj() != null) {
						DocView nv = v.getChildView();
						while (nv != null) {
							long startOffset = nv.getStartOffset(doc);
							long endOffset = nv.getEndOffset(doc);
							if (offset >= startOffset &&  offset <= endOffset) {
								scrollY = y + nv.getY();
								break;
							}
							nv = nv.getNextView();
						}
						
						scrollY = scrollY * zoom;
						embedView.scrollTo(0, (int) scrollY);
					}
				}
			}
		} else {
			// Without a view, the caret offset is read fresh from the container and its view is
			// looked up by offset; the rest matches the branch above.
			WPEditView embedView = (WPEditView) getContainer();
			if(embedView != null){
				long offset = embedView.getWordInfo().getCaretOffset();
				Log.i("offset", "offset=="+offset);
				DocView nv = viewFinder.findByOffset(offset, doc);
				float y = nv.getY();
				float scrollY = y;
				if (nv instanceof BaseView) {
					if (((BaseView) nv).getCacheObj() != null) {
						nv = nv.getChildView();
						while (nv != null) {
							long startOffset = nv.getStartOffset(doc);
							long endOffset = nv.getEndOffset(doc);
							if (offset >= startOffset &&  offset <= endOffset) {
								scrollY = y + nv.getY();
								break;
							}
							nv = nv.getNextView();
						}
						
						Log.i("scrolly", "offset=="+scrollY);
						scrollY = scrollY * zoom;
						embedView.scrollTo(0, (int) scrollY);
					}
				}
			}
		}
	}

	@Override
	public void close() {
		super.close();
		dispose();
	}

	@Override
	public void dispose() {
		// Once polygon is cleared, only the parent's dispose runs, and only when a child view
		// exists.
		polygon = null;
		if (getChildView() != null) {
		    super.dispose();
		}
	}
	
	@Override
    public void paint(Canvas view, Canvas2 g, PaintRect rect, float offsetX,
            float offsetY, float zoom) {
		com.android.a.a.d.a tf = g.getTransform();
		// Only the x translation is scaled by zoom; originY is used as is.
		g.translate(originX * this.zoom, originY);
		com.android.a.a.ad Box = g.getClipBounds();
		f_2 c = g.getColor();

		// The clip is copied and shifted by the zoomed offsets, so the paint-area tests below work
		// in unzoomed units after dividing by zoom.
		com.android.a.a.ad ad = new com.android.a.a.ad(Box.getBounds());
		ad.a = (int) (ad.a - this.zoom * offsetX);
		ad.b = (int) (ad.b - this.zoom * offsetY);
		
		DocView childview = getChildView();
		DocView firstPaintView = this.firstPaintView; 
		float start = offsetX - TrackConstants.trackOffset;
		int flag = ((WPDocument)doc).getTrackInfo().getTrackFlag();
		f_2 color = ((WPDocument)doc).getTrackInfo().getTrackColor();
		// Only view types 16 and 68 paint anything. A view is drawn when it lies in the area, is
		// not hidden, and is either valid or of type 4. This instance's zoom is used rather than
		// the zoom parameter.
		if (viewType == 16 || viewType == 68) {
			while (firstPaintView != null) {
				if (firstPaintView.isInPaintArea(0, (float) ad.b/this.zoom,
							100000.0f, (float) ad.d/this.zoom) && !firstPaintView.isHidden() && 
							(!firstPaintView.isInvalidate() || firstPaintView.getType() == 4)) {
					firstPaintView.paint(view, g, rect, offsetX, offsetY, this.zoom);
					//追踪痕迹
					if(flag != 0){
						g.setColor(color);
						((BaseView) firstPaintView).paintTrackLine(doc, g, start, offsetY, this.zoom, flag);
						g.setColor(c);
					}
				}
				firstPaintView = firstPaintView.getNextView();
			}
			
			// Paint child views
			while(childview != null) {
				// Child views are tested from the pageView's nextY rather than from 0.
				if (childview.isInPaintArea((int)((PageLayoutView) pageView).nextY, (float) ad.b/this.zoom,
							100000.0f, (float) ad.d/this.zoom) && !childview.isHidden() &&
							(!childview.isInvalidate() || childview.getType() == 4 )) {
					childview.paint(view, g, rect, offsetX, offsetY, this.zoom);
					// 追踪痕迹
					if(flag != 0){
						g.setColor(color);
						((BaseView) childview).paintTrackLine(doc, g, start, offsetY, this.zoom, flag);
						g.setColor(c);
					}
				}
				childview = childview.getNextView();
			}
		}
		// Clip, transform and colour are all restored for the caller.
		g.setClip(Box);
		g.setTransform(tf);
		g.setColor(c);
	}
	
	@Override
	public boolean isLayoutReady() {
		return viewState.isInitialized() && viewState.isPendingDone();
	}

	public void syncContainer() {
		((PageLayoutView) pageView).updateViewWidth((EditorView) getContainer());
	}
}
