/*
 * Lays out the paragraph views of an OutlineMarkView of type 68. layoutRange is the entry point
 * and runs layoutFragment under the lock. layoutFragment chooses the starting row from the caret,
 * or else from the paragraph before the start offset, and then lays out the main views followed by
 * the pending ones. Main views stack downward from currentY, using border merging,
 * hidden-paragraph skipping and fragment splitting. The first pending view is placed directly
 * above its next view, and its y is kept in nextY, which OutlineMarkView reads when sizing and
 * painting. The inherited working state is shared by these steps and refilled by them: document,
 * styleManager, page and paragraph attributes, currentView and currentY. relayout resumes both
 * passes from a reset state.
 */
package emo.wp.embed;

import emo.commonkit.border.BorderOffset;
import emo.simpletext.model.AttributeSet2;
import emo.core.text.model.Paragraph;
import emo.core.text.view.DocView;
import emo.doors.config.DoorsConfig;
import emo.simpletext.caret.EditorView;
import emo.core.model.event.ModelEvent;
import emo.simpletext.model.SimpleParagraph;
import emo.simpletext.util.FlagUtil;
import emo.wp.funcs.linkrange.LinkRangeUtil;
import emo.wp.model.AttributeSetter;

public class PageLayoutView extends LayoutViewBase implements ViewListener {

	/**
	 * Divides screen width to give the outline zoom. Paragraphs are laid out 50 narrower, at 350,
	 * until a section change switches to the full width.
	 */
	protected float pageWidth = 400f;
	/**
	 * Set by updateViewWidth and read by computeOffsetX in compact mode.
	 */
	protected float viewWidth;
	protected float startY;
	/**
	 * Y of the pending view after layoutPendingViews, placed just above its next view.
	 */
	protected float nextY;
	protected DocView pendingView;

	public PageLayoutView() {
		dirty = true;
		layoutFlags = FlagUtil.setFlag(0, 5, true);
		layoutFlags = FlagUtil.setFlag(layoutFlags, 8, true);
	}

	private void layoutFragment(OutlineMarkView rootView, float x, float y,
			long start, long end, int rows) {
		if (rootView == null) {
			return;
		}
		outlineView = rootView;
		table = outlineView.viewFinder;
		document = outlineView.getDocument();
		areaEnd = document.getAreaEndOffset(0L);
		styleManager = (AttributeSetter) document.getAttributeStyleManager();
		styleManager.fillDocAttrForView(editorView.viewAttr, (AttributeSet2) document, editorView);

		// Integer.MAX_VALUE means the caret row was not found. Then layout starts at the paragraph
		// holding start - 1, or at the area start; for example, start 120 in an area starting at
		// 100 uses the paragraph containing offset 119.
		int lockedRows = table.indexOf(rootView.cursorOffset, document);
		long areaStart = document.getAreaStartOffset(start);

		if (lockedRows == Integer.MAX_VALUE) {
			outlineView.viewState.setStart(document.getParagraphIndex0(start > areaStart? start - 1: areaStart));
		} else {
			outlineView.viewState.setStart(lockedRows);
			outlineView.viewState.setPendingStart(lockedRows);
		}
		// The main and pending passes both start from y 0.
		currentY = 0f;
		currentView = outlineView.viewState.next();
		((OutlineMarkView) outlineView).firstPaintView = currentView;
		pendingView = outlineView.viewState.nextPending();

		// A first view of type 4 is laid out on its own when outline mode is on and unlocked. The
		// view state is then rewound to the start set above.
		if (currentView != null && outlineView.outlineOn && !outlineView.locked && currentView.getType() == 4) {
			styleManager.fillPageAttrForView(document.getSection(start), pageAttrs);
			pageAttrs.gridMode = 0;
			styleManager.fillParaAttrForView(editorView.viewAttr, currentView.getElement(), paraAttrs);
			paraAttrs.alignment = outlineView.rightSide ? (byte) 2: paraAttrs.alignment;
			paraAttrs.pageBreakBefore = false;

			((BaseView) currentView).layout(document, editorView, pageAttrs, paraAttrs, null, null, null,
					start, end, document.getLength(0L), (short) 2, layoutFlags, 0f);
			// currentY continues from the bottom of that first view.
			currentY = currentView.getLayoutLocation((byte) 1) + currentView.getLayoutSpan((byte) 1);

			currentView = outlineView.viewState.next();
			// After finishing, the view state is rewound to the same start row, and the rest is
			// not laid out in this call.
			finishLayout(false);
			outlineView.viewState.setStart(lockedRows == Integer.MAX_VALUE
					? document.getParagraphIndex0(start > areaStart? start - 1: areaStart) : lockedRows);
			rowIndex  = outlineView.viewState.getIndex();
		} else {
			// Resetting levelIndex lets computeLevelX look up the previous paragraph's level
			// again.
			levelIndex = 0;
			layoutViews(end, rows);
			layoutPendingViews();
		}
		afterLayout();
	}

	/**
	 * 布局待处理的视图，并将其放在下一个视图的正上方
	 */
	private void layoutPendingViews() {
		if (pendingView == null) {
			return;
		}
		// Pending views are laid out from x 0 and y 0; their final y is set at the end.
		float x = 0f;
		float width = pageWidth - 50f;
		startY = 0f;
		document = pendingView.getDocument();
		areaEnd = document.getAreaEndOffset(0L);
		styleManager = (AttributeSetter) document.getAttributeStyleManager();
		Paragraph section = document.getSection(pendingView.getElemStart(document));
		styleManager.fillPageAttrForView(section.getAttributes(), pageAttrs);
		byte oldType = pageAttrs.gridMode;
		pageAttrs.gridMode = 0;
		
		// Hidden pending paragraphs are marked with status 2 and skipped; each following view has
		// its offset reset.
		while(pendingView != null && LayoutUtil.isHiddenPara(document, styleManager, editorView, pageAttrs, pendingView.getElement())) {
			((BaseView) pendingView).setHiddenParaStatus(2);
			pendingView = outlineView.viewState.nextPending();
			
			if (pendingView != null) {
				((BaseView) pendingView).setOffset(0);
			}
		}
		if (pendingView != null) {
			long elemEnd = pendingView.getElemEnd(document);
			long elemStart = pendingView.getStartOffset(document);
			Paragraph section2 = document.getSection(elemStart);
			// A section change switches to the full page width.
			if (section2 != section) {
				styleManager.fillPageAttrForView(section2.getAttributes(), pageAttrs);
				byte oldType2 = pageAttrs.gridMode;
				pageAttrs.gridMode = 0;
				width = pageWidth;
			}
			Paragraph elem = pendingView.getElement();
			pendingView.setHidden(false);
			styleManager.fillParaAttrForView(elem, paraAttrs);
			paraAttrs.alignment = outlineView.rightSide ? (byte) 2: paraAttrs.alignment;
			paraAttrs.pageBreakBefore = false;
			// The huge bottom bound means the paragraph is never cut at a page bottom.
			LayoutHelper.layoutParagraph(document, editorView, pageAttrs, paraAttrs, (BaseView) pendingView, null, null,
					x, startY, width, 9.223372E18F, areaEnd, true, layoutFlags);
		}
		if (pendingView == null) {
			return;
		}
		DocView nextView = pendingView.getNextView();
		if (nextView != null) {
			// For example, a next view at y 200 and a pending span of 30 put the pending view at
			// 170.
			nextY = nextView.getY() - pendingView.getLayoutSpan((byte) 1);
			pendingView.setY(nextY);
		}
	}

	@Override
	public float computeOffsetX(float width) {

		// In compact mode, width is taken from viewWidth minus offsetX, at least 25, in unzoomed
		// units; for example, 934 at zoom 2 gives 467.
		if (outlineView.compact) {
			width = (viewWidth - offsetX);
			float r = width > 25 ? width : 25f;
			return r / ((OutlineMarkView) outlineView).zoom;
		} else {
			// Otherwise the given width is kept when width - offsetX + 20 exceeds 136, else 570 is
			// used; 20 - offsetX is then added. With offsetX 0, width 300 gives 320 and width 100
			// gives 590.
			float w = width - offsetX + 20.0F;
			float r = w > 16 + 100 + 20 ? width : 570f;
			return r - offsetX + 20.0F;
		}
	}

	@Override
	public float computeLevelX(DocView currentView, int i) {
		// Views of type 4 are always indented 39.
		if (currentView.getType() == 4) {
			return 25f + 14f;
		}
		
		// For level 0, the first call looks back to the nearest visible previous paragraph. If
		// that paragraph has level 0, its x is reused. Otherwise levelIndex becomes its level
		// minus 1; for example, level 3 gives 2*28+39 = 95. levelIndex keeps its value until
		// layoutFragment resets it.
		if (i == 0) {
			if (( currentView.getElement()).getStartOffset(document) > 0 && levelIndex == 0) {
				currentView = currentView.getPreView();
				while(currentView != null) {
					if (currentView.isHidden()) {
						currentView = currentView.getPreView();
					} else {
						break;	
					}
				}
				if (currentView != null) {
					levelIndex = styleManager.getParaLevel(currentView.getElement());
					if (levelIndex == 0) {
						return currentView.getX();
					}
				}
				levelIndex = levelIndex > 0 ? (levelIndex - 1) : 0;
			}
			return (levelIndex) * 28.0F + 25.0F + 14;
		}
		// Other levels step by 28 from 25; for example, level 3 gives 81.
		return (i - 1)  * 28.0F + 25.0F;
	}

	@Override
	public int getLayoutFlags() {
		 // Flag 7 follows plain layout being off, and flags 2 and 8 are forced on at each call.
		 layoutFlags = FlagUtil.setFlag(layoutFlags, 7, !DoorsConfig.isPlainLayout());
		 layoutFlags = FlagUtil.setFlag(layoutFlags, 2, true);
		 layoutFlags = FlagUtil.setFlag(layoutFlags, 8, true);
		return layoutFlags;
	}

	@Override
	public DocView layoutRange(float x, float y, float width, float height,
			long start, long end, DocView v) {
		synchronized (lock) {
			// Only type 68 views are laid out; the insets shift x and y, and every path returns
			// null.
			if (v.getType() == 68) {
				x += v.getLeftInset();
				y += v.getTopInset();
				editorView.viewAttr.viewType = 68;
				layoutFragment((OutlineMarkView) v, x, y, start, end, maxRows);
			}
			return null;
		}
	}
	@Override
	protected void layoutViews(long end, int maxRow) {
		boolean b = false;
		boolean limitReached = false;
		float top = 0f;
		float bottom = 9.223372E18F;
		float width = pageWidth - 50f;
		BorderOffset oldBorderOffset = null;
		DocView preView = null;
		int count = 0;
		BorderOffset borderOffset = null;
		long elemEnd = 0;
		long elemStart = 0;
		if (currentView == null) {
			return;
		}
		// offsetX is reset before each run, so computeOffsetX and right alignment start from 0.
		offsetX = 0;
		document = currentView.getDocument();
		areaEnd = document.getAreaEndOffset(0L);
		styleManager = (AttributeSetter) document.getAttributeStyleManager();
		Paragraph section = document.getSection(currentView.getElemStart(document));
		styleManager.fillPageAttrForView(section.getAttributes(), pageAttrs);
		byte oldType = pageAttrs.gridMode;
		pageAttrs.gridMode = 0;

		width = pageWidth - 50f;

		//根过滤隐藏段落
		while(currentView != null && LayoutUtil.isHiddenPara(document, styleManager, editorView, pageAttrs, currentView.getElement())) {
			((BaseView) currentView).setHiddenParaStatus(2);
			currentView = outlineView.viewState.next();
			
			if (currentView != null) {
				((BaseView) currentView).setOffset(0);
			}
		}

		//循环段落
		while(currentView != null && elemEnd <= end) {
			elemEnd = currentView.getElemEnd(document);
			elemStart = currentView.getStartOffset(document);
			//节属性
			Paragraph p = document.getSection(elemStart);
			if (p != section) {
				section = p;
				styleManager.fillPageAttrForView(section.getAttributes(), pageAttrs);
				byte oldType2 = pageAttrs.gridMode;
				pageAttrs.gridMode = 0;
				width = pageWidth;
			}
			Paragraph elem = currentView.getElement();
			currentView.setHidden(false);
			styleManager.fillParaAttrForView((SimpleParagraph) elem, paraAttrs);
			paraAttrs.alignment = outlineView.rightSide ? (byte) 2: paraAttrs.alignment;
			paraAttrs.pageBreakBefore = false;

			preView = currentView.getPreView();
			borderOffset = LayoutHelper.getBorderOffset(preView, (BaseView) currentView, pageAttrs, paraAttrs, (short) 2);

			// A border merges only when both the previous and the current view have offsets and
			// the previous one shares its border. currentY moves back by the previous bottom space
			// plus bottom width. The current top space is added back when its top type is 0. For
			// example, bottom 4, width 1 and top 3 give a net -2.
			if (oldBorderOffset != null && borderOffset != null) {
				
				if (oldBorderOffset.sameBorder) {
					//合并
					top = oldBorderOffset.bottomSpace + oldBorderOffset.getBottomWidth();
					currentY -= top;
					bottom += top;
					if (borderOffset.topType == 0) {
						currentY += borderOffset.topSpace;
						top = borderOffset.topSpace;
						bottom -= borderOffset.topSpace;
					} else {
						top = 0f;
					}
					b = true;
				} else {
					top = 0f;
					b = false;
				}
			} else {
				top = 0f;
				b = false;
			}

			LayoutHelper.layoutParagraph(document, editorView, pageAttrs, paraAttrs, (BaseView) currentView, null,
					null, offsetX, currentY, width, bottom, areaEnd, true, layoutFlags);
			// With the marker on the right, the view is right-aligned against width minus offsetX.
			if (outlineView.rightSide) {
				float removeX = width - offsetX;
				currentView.setX(removeX - currentView.getWidth());
			}
			
			// The previous offset records the merge and keeps the top space as its new bottom
			// space.
			if (b && borderOffset != null) {
				oldBorderOffset.setMerged(true);
				oldBorderOffset.bottomSpace = top;
			}

			// The view that crosses maxRow is already laid out but does not advance currentY; with
			// maxRow 2, the third view stops the loop.
			count++;
			if (count > maxRow) {
				limitReached = true;
				break;
			}

			preView = currentView;
			// Wrapping link-range views do not move the following views down.
			if (!LinkRangeUtil.isWrapLR(currentView)) {
				currentY += currentView.getLayoutSpan((byte) 1);
			}
			currentView.setInvalidate(false);

			long viewEnd = currentView.getEndOffset(document);
			// A view ending past its element's end splits the state there; the next fragment
			// starts at viewEnd with status 3.
			if (viewEnd > currentView.getElemEnd(document)) {
				outlineView.viewState.splitAt(viewEnd);
				currentView = outlineView.viewState.peek();
				if (currentView != null) {
					((BaseView) currentView).setFragOffset(viewEnd, document);
					((BaseView) currentView).setHiddenParaStatus(3);
				}
			} else {
				currentView = outlineView.viewState.peek();
				if (currentView != null) {
					((BaseView) currentView).setOffset(0);
				}
			}

			currentView = outlineView.viewState.next();
			while(currentView != null && LayoutUtil.isHiddenPara(document, styleManager, editorView, pageAttrs, currentView.getElement())) {
				((BaseView) currentView).setHiddenParaStatus(2);
				currentView = outlineView.viewState.next();
				if (currentView != null) {
					((BaseView) currentView).setOffset(0);
				}
			}
			oldBorderOffset = borderOffset;
		}
		//处理最后一个界线
		if (currentView != null && elemEnd > end) {
			Paragraph pre = preView != null ? preView.getElement() : null;

			if (preView != null && pre != null && oldBorderOffset != null) {
				AttributeSet2 attributes = pre.getAttributes();
				//查询段落的标志属性
				int paraSpecialType = document.getAttributeStyleManager().getParaSpecialType(attributes);
				if (paraSpecialType == Integer.MIN_VALUE) {
					//查询段落的边界属性
					oldBorderOffset.sameBorder = ((BaseView) currentView).isBorderAttributeSame4Normal(attributes,
							paraAttrs.border, paraAttrs.leftIndent, paraAttrs.rightIndent);
				}
			}

			if (oldBorderOffset != null && borderOffset != null &&  oldBorderOffset.sameBorder) {
				//合并
				top = oldBorderOffset.bottomSpace + oldBorderOffset.getBottomWidth();
				currentY -= top;
				if (borderOffset.topType == 0) {
					currentY += borderOffset.topSpace;
					top = borderOffset.topSpace;
				} else {
					top = 0f;
				}
				b = true;
			}
			if (b) {
				oldBorderOffset.setMerged(true);
				oldBorderOffset.bottomSpace = top;
			}
		}
		
		rowIndex  = outlineView.viewState.getIndex();
		// An exhausted view state moves rowIndex one past the last index.
		rowIndex =  currentView == null ? (rowIndex + 1) : rowIndex;
		
		finishLayout(limitReached);
	}

	@Override
	public void adjustTopInset(DocView pv) {
		// The top inset is the first child's height, or the view's own height when it has no
		// child.
		pv.setTopInset((pv.getChildView() == null ? pv.getHeight() : pv.getChildView().getHeight()));
	}

	@Override
	public void onModelChanged(ModelEvent e) {
	}

	@Override
	public boolean updateViewWidth(EditorView editorView) {
		float p = 0f;
		if (editorView != null) {
			com.android.a.a.ad ad = editorView.getVisibleRect();
			int viewWidth = ad.c;
			// A zero ad.c falls back to 984, and a null editor gives 1034; 50 is taken off in
			// either case.
			viewWidth = viewWidth == 0 ? 984 : viewWidth;
			p = viewWidth - 50;
		} else {
			p = 1034f;
		}
		// Changes under 3 units are ignored and reported as false; for example, moving from 934 to
		// 936 leaves viewWidth at 934.
		if (Math.abs(this.viewWidth - p) < 3f) {
			return false;
		}
		this.viewWidth = p;
		return true;
	}
	
	@Override
	public void relayout() {
		synchronized (lock) {
			try {
				resetLayout();
				// After a reset, main layout continues with maxRow 2 unless main is done, then
				// pending layout runs unless it is done. Exceptions are printed and not rethrown.
				pendingView = outlineView.viewState.nextPending();
				if (outlineView.getType() == 68) {
					if (!outlineView.viewState.isMainDone()) {
						layoutViews(document.getLength(0L), 2);
					}
					if (!outlineView.viewState.isPendingDone()) {
						layoutPendingViews();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
}
