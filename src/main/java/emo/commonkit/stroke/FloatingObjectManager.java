/*
 * Lets the user draw strokes on a layer over the active editor and turns them into shapes in that
 * editor's model. attach() reads the mediator, view, model and container, hides the soft keyboard
 * and, for appType 0 or 1, adds a ViewRefresher layer driven by the InkTouchController overlay.
 * refreshLayout() then maps scroll and zoom into the layer's transform. Each style keeps its own
 * colour and width index in the styles table, and each pen setter pushes the result to the
 * overlay. insertByMode() turns every stroke that has no result yet into a LockableObject, using
 * one path per app type. release() removes the layer and, when destroying, also drops the overlay
 * and the presets.
 */
package emo.commonkit.stroke;

import android.content.Context;
import android.graphics.Canvas;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.android.a.a.ab;

import emo.commonkit.CommonUtil;
import emo.commonkit.ImageAttrUtil;
import emo.sheet.model.BookInfo;
import emo.core.shape.ObjectModel;
import emo.core.shape.SolidObject;
import emo.core.shape.ViewContext;
import emo.core.table.model.TableCell;
import emo.core.model.table.TableModel;
import emo.core.text.view.ImageSource;
import emo.core.text.model.Document;
import emo.core.undo.edit.ObjectEdit;
import emo.doors.DoorsContext;
import emo.doors.config.DoorsConfig;
import emo.draw.ShapeDefaults;
import emo.highlight.ShapeSelectionEvent;
import emo.highlight.shape.LockableObject;
import emo.h.render.DocumentMediator;
import emo.formtable.util.CellLocator;
import emo.main.MainApp;
import emo.pg.model.PageModel;
import emo.pg.model.slide.Slide;
import emo.simpletext.model.undo.TextUndoManager;
import emo.ss.action.SheetView;
import emo.sheet.model.SheetModel;
import emo.table.view.FTView;
import emo.wp.control.WPEditView;
import emo.wp.embed.BaseView;
import emo.wp.embed.BodyView;
import emo.wp.embed.LayoutUtil;
import emo.wp.embed.PageView;
import emo.wp.funcs.wpshape.WPShapeMediator;
import emo.wp.funcs.wpshape.WPShapeModel;
import emo.wp.funcs.wpshape.WPShapeView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

public class FloatingObjectManager {

	/**
	 * Style keys into styles: getCurrentWidth reads widths for key 4 and altWidths for key 5, and
	 * getPenMode reports 1 only for key 5.
	 */
	private final static int HIGHLIGHTER = 4;
	private final static int ERASER = 5;

	/**
	 * Current style key; getCurrentValue and getCurrentWidth look it up in styles, which holds
	 * entries only for keys 4 and 5.
	 */
	private int styleIndex = HIGHLIGHTER;

	/**
	 * Opaque ARGB colours used as the starting values of the two presets built in the constructor.
	 */
	private int defaultColor = 0xff333333;
	private int selectedColor = 0xffffc000;

	// pen widths selectable for each style, looked up by the style's index
	private float[] widths = {0.75f, 1.0f, 1.5f, 3.0f, 4.5f, 6.0f };
	/**
	 * Widths for the ERASER style; with its starting index of 2 the pen width is 6.0.
	 */
	private float[] altWidths = { 3.0f, 4.5f, 6f, 7.5f, 9.0f, 10.5f };
	
	/**
	 * Maps a style key to its preset, which holds the current colour and an index into widths or
	 * altWidths.
	 */
	private Hashtable<Integer, StylePreset> styles;
	
	/**
	 * Stays null until attach builds it for appType 0 or 1, and is set back to null in release;
	 * refreshLayout, draw and invalidateView do nothing while it is null.
	 */
	protected ViewRefresher canvasView;
	protected InkTouchController overlay ;
	/**
	 * Set by the constructor, then overwritten in attach from view.getAppType(); 0 takes the
	 * SheetView paths, 1 the WPEditView paths and 2 the PageModel paths.
	 */
	protected int appType;

	/**
	 * view, model, container and mediator are filled by attach from the active mediator; for
	 * appType 0, attach replaces model with the sheet's shape model.
	 */
	private ViewContext view;
	private ObjectModel model;
	private ViewGroup container;
	private DocumentMediator mediator;
	
	public FloatingObjectManager(int appType) {
		super();
		overlay = new InkTouchController(this);
		this.appType = appType;
		if (styles == null)
			styles = new Hashtable<Integer , StylePreset>();
		else
			styles.clear();
		// Style 4 starts at width index 1 (widths[1] = 1.0) and style 5 at index 2 (altWidths[2] =
		// 6.0).
		styles.put(HIGHLIGHTER, new StylePreset(defaultColor, 1));
		styles.put(ERASER, new StylePreset(selectedColor, 2));
		// Pushes the starting pen to the overlay, here colour 0xff333333 and width 1.0.
		overlay.setPenStyle(styleIndex, getCurrentValue(), getCurrentWidth());
	}

	/**
	 * Shared by the three insert paths. It converts the primary and secondary attributes using the
	 * shape's own attribute source and key, applies the default config, and leaves the shape
	 * unrotated and neither selectable nor editable.
	 */
	private void initShape(SolidObject solidObject) {
        solidObject.setPrimaryAttr(ImageAttrUtil.convert(solidObject.getAttrSource(), solidObject.getAttrKey(),
                solidObject.getPrimaryAttr(), false));
        solidObject.setSecondaryAttr(ImageAttrUtil.convert(solidObject.getAttrSource(), solidObject.getAttrKey(),
                solidObject.getSecondaryAttr(), false));
        solidObject.setConfig(DoorsConfig.getDefault());
        solidObject.setSelectable(false);
        solidObject.setEditable(false);
        solidObject.setRotation(0);
	}

	/**
	 * Page-model path used through addObjects. Each stroke whose data has no result becomes a
	 * LockableObject whose shape data is a StrokeProperty carrying the stroke and its path, with
	 * bounds taken straight from the item data. All new shapes go to the slide in one addObjects
	 * call, and a single ObjectEdit (code 107) tagged with the page index is recorded for the
	 * whole batch.
	 */
	private void insertObjects(Slide slide, int pageIndex, List<StrokeItem> strokees, boolean async) {
		StrokeItem strokee;
        int localCount;
        StrokeProperty propertyHolder;
        SolidObject shape;
        
        // A null or empty list yields no shapes, no modified flag and no undo edit.
        localCount = strokees == null ? 0 : strokees.size();
        ItemData itemData;
        if (localCount > 0) {
        	ArrayList<SolidObject> shapes = null;
        	for (int i = localCount - 1; i >= 0; i--) {
        		strokee = strokees.get(i);
        		itemData = strokee.getData();
        		// A stroke whose data already has a result is not turned into a shape again.
        		if (itemData.getResult() != null)
        			continue;
        		propertyHolder = new StrokeProperty(strokee, itemData.getPath());
        		shape = new LockableObject(mediator.getActiveCellSheet(), 1001, ShapeDefaults.create(1), mediator.getActiveMasterLibs(), mediator);
        		initShape(shape);
        		propertyHolder.setSolidObject(shape);
                (propertyHolder.getBounds()).setBounds(itemData.getX(), itemData.getY(), itemData.getWidth(), itemData.getHeight());
                // The shape's bounds are copied from the holder while updates are switched off,
                // then updates are switched back on.
                shape.setShapeData(propertyHolder);
                shape.setUpdateEnabled(false);
                shape.setBounds(propertyHolder.getBounds().getX(), propertyHolder.getBounds().getY(), propertyHolder.getBounds().getWidth(), propertyHolder.getBounds().getHeight());
                shape.setUpdateEnabled(true);
                // The async flag becomes the shape's marked state; notifySelection later marks any
                // shape of type 1001 that is still unmarked.
                shape.setMarked(async);
                if (shapes == null)
                	shapes = new ArrayList<SolidObject>();
                shapes.add(shape);
        	}
        	
        	// localCount now counts the shapes actually built; if every stroke already had a
        	// result, nothing is added and no edit is recorded.
        	localCount = (shapes == null) ? 0 : shapes.size();
            if (localCount > 0) {
            	slide.addObjects(((SolidObject[])shapes.toArray(new SolidObject[localCount])));
                ((PageModel)model).setModified(true);
                MainApp.getInstance().updateUndo(true);
                ObjectEdit edit = new ObjectEdit(slide.getUndoTarget(), 107);
                edit.setPageIndex(pageIndex);
                slide.getUndoTarget().addEdit(edit);
            }
        }
	}

	/**
	 * Text-document path. hasPendingObjects first flushes the overlay and sorts each group by Y.
	 * Each group is then anchored at a document offset near its topmost stroke, and the anchored
	 * lists are kept ordered by offset. A second pass builds shapes, inserts them into the
	 * WPShapeModel and moves each shape's leaf to its anchor. When nothing is pending, only a
	 * redraw is requested.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	private void insertFloatingShapes(boolean async) {
		if (hasPendingObjects() == false) {
			this.invalidateView();
			return;
		}
		int groupSize = overlay.groups == null ? 0 : overlay.groups.size();
		// Orders groups by the Y of their last item, largest first; see GroupZOrderComparator.
		Collections.sort(overlay.groups, new GroupZOrderComparator());
		WPEditView editView = (WPEditView) container;
		Document doc = editView.getDocument();
		List<Object> sectionPage = null;
		PageView section = null;
		ArrayList<Long> pages = null;
		List<Object> items = null;
		ItemData data;
		long offset = 0L;
		for (int i = 0; i < groupSize; i++) {
			List group = (ArrayList) overlay.groups.get(i);
			int count = group == null ? 0 : group.size();
			if (count > 0) {
				// After the Y-descending sort in hasPendingObjects, the last item is the topmost
				// stroke. For Ys 80, 50 and 20, the group is anchored at the stroke with Y 20.
				data = ((StrokeItem) group.get(count - 1)).getData();
				if (data.getResult() != null)
					continue;
				// The page found for the previous group is reused when it still contains the
				// point, which saves a lookup.
				if (section == null || !section.contains(data.getX(), data.getY())) {
					section = LayoutUtil.findPage((WPEditView) container, data.getX(), data.getY(), true);
				}
				offset = LayoutUtil.getOffset((WPEditView) container, data.getX(), data.getY());
				long end = section.getEndOffset(doc);
                // The anchor is adjusted only when the page's last child is a BodyView whose last
                // child is a BaseView; otherwise the raw offset at the point is used.
                ImageSource childView = section.getLastChild();
				if (childView != null && childView instanceof BodyView) {
                    childView = childView.getLastChild();
                    if (childView != null && childView instanceof BaseView) {
                        if (childView instanceof FTView) {
							// inside a table the shape is anchored at the start of the cell
							TableModel tableModel = CellLocator.findTable(offset, doc);
							if (tableModel != null) {
								// Takes the view at the offset, or else walks from the first child
								// to the last view in its getNextView chain.
								ImageSource baseView = childView.getChildView(offset);
								if (baseView == null) {
									baseView = childView.getChildView();
									if (baseView != null) {
										for (ImageSource lastView = baseView.getNextView(); lastView != null;) {
											baseView = lastView;
											lastView = baseView.getNextView();
										}
									}
								}
								if (baseView != null) {
									// Within that view, a child at the offset is preferred.
									// Otherwise the scan moves forward from the first child while
									// children end before the offset, taking at most
									// childView.getChildCount() steps.
									ImageSource model1 = baseView.getChildView(offset);
									if (model1 == null) {
										model1 = baseView.getChildView();
										int childCount = childView.getChildCount();
										for (int j = 0; j < childCount; j++) {
											if (model1 != null && model1.getEndOffset(doc) < offset) {
												model1 = model1.getNextView();
											} else
												break;
										}
									}
									if (model1 == null) {
										baseView = baseView.getChildView();
									} else {
                                        baseView = model1;
									}
								}
								if (baseView != null) {
									TableCell cell = tableModel.getCell(offset, doc);
									// In a spanned cell the anchor moves to the start of the
									// previous view, or one position back when there is none;
									// otherwise it is the start of the found view.
									if (cell != null && cell.isSpanned()) {
										ImageSource prevView = baseView.getPreView();
										if (prevView != null) {
											offset = prevView.getStartOffset(doc);
										} else {
											offset--;
										}
									} else {
										offset = baseView.getStartOffset(doc);
									}
								}
							}
						} else {
							// A trailing newline is excluded from the page end. For example, with
							// the page start at 100 and end at 150, and "\n" at 149, end becomes
							// 149; an offset of 149 then becomes 148, never below the page start.
							if (end > 0) {
								String chars = doc.getTextString(end - 1, 1);
								if (chars != null && chars.equals("\n")) {
									end--;
								}
							}
							if (offset >= end) {
								offset--;
								offset = Math.max(section.getStartOffset(doc), offset);
							}
						}
					}
				}
				// Layout of each anchored list: index 0 holds the page, index 1 the anchor offset
				// as a Long, and the strokes follow from index 2.
				items = new ArrayList<Object>();
				items.add(section);
				items.add(offset);
				items.addAll(group);
			}
			if (items != null) {
				if (sectionPage == null)
					sectionPage = new ArrayList<Object>();
				if (pages == null)
					pages = new ArrayList<Long>();
				// The offsets stay sorted, and indexOf gives the new list's slot, so sectionPage
				// is ordered by anchor. With pages at [10, 40], a new 25 sorts to [10, 25, 40] and
				// is inserted at slot 1; an equal offset lands before the earlier list that has
				// it.
				pages.add(offset);
				Collections.sort(pages);
				sectionPage.add(pages.indexOf(offset), items);
				items = null;
			}
		}
		
		ArrayList<SolidObject> shapeList = null;
		StrokeItem strokee;
		ItemData itemData;
		StrokeProperty propertyHolder;
		SolidObject shape;
		int sectionCount = sectionPage == null ? 0 : sectionPage.size();
		// Working from the largest anchor down means objects are inserted at larger offsets first,
		// so the smaller anchors still stored in sectionPage stay as computed.
		for (int i = sectionCount - 1; i >= 0; i--) {
			List<Object> list = (List<Object>) sectionPage.get(i);
			int listSize = list == null ? 0 : list.size();
			// A list needs a page, an offset and at least one stroke.
			if (listSize < 3)
				continue;
			PageView xSection = (PageView) list.get(0);
            // pageIndex holds the anchor offset stored at index 1, not a page number.
            long pageIndex = (Long) list.get(1);
            TableModel table = CellLocator.findTable(pageIndex, doc);
            if (table != null) {
            	TableCell cell = table.getCell(pageIndex, doc);
            	if (cell != null)
            		pageIndex -= (cell.isSpanned() ? 1 : 0);
            }
            ((WPShapeView) view).setViewLocation(new com.android.a.a.d.n.b(xSection.getX() * ((WPEditView) container).getZoom(), xSection.getY() * ((WPEditView) container).getZoom()));
            for (int j = 2; j < listSize; j++) {
                strokee = (StrokeItem) list.get(j);
        		itemData = strokee.getData();
        		propertyHolder = new StrokeProperty(strokee, itemData.getPath());
        		shape = new LockableObject(mediator.getActiveCellSheet(), 1001, ShapeDefaults.create(1), mediator.getActiveMasterLibs(), mediator);
				initShape(shape);
				propertyHolder.setSolidObject(shape);
                (propertyHolder.getBounds()).setBounds(itemData.getX() - xSection.getX(), itemData.getY() - xSection.getY(), itemData.getWidth(), itemData.getHeight());
                shape.setShapeData(propertyHolder);
                shape.setUpdateEnabled(false);
                shape.setBounds(propertyHolder.getBounds().getX(), propertyHolder.getBounds().getY(), propertyHolder.getBounds().getWidth(), propertyHolder.getBounds().getHeight());
                shape.setUpdateEnabled(true);
                shape.setMarked(async);
                shape.setLayoutType((byte) 5);
                // After the object is added at os, an anchor lying beyond os has shifted by one.
                // For example, an anchor of 50 with os 40 becomes 51.
                long os = ((WPShapeModel) model).getMediator().getInsertObjectOffset1(shape);
                ((WPShapeModel) model).addObject(shape, os, null, false);
                if (pageIndex > os)
                	pageIndex++;
                shape.setHorAlignTo((byte) 3);
                shape.setVerAlignTo((byte) 3);
	            shape.setTableLayout(true);
	            shape.setMovedByText(true);
	            shape.setCoordinateState((byte) 0);
	            // Page coordinates are taken from the shape's left and top, which are already
	            // relative to the page.
	            shape.setPageX(shape.getLeft());
	            shape.setPageY(shape.getTop());
	            // Moves the shape's leaf from its insert position to the computed anchor.
	            doc.moveShapeLeaf(doc.getPosition(shape.getPositionID()), pageIndex);
                // Inside a table, each shape gets its own selection event as it is placed.
                if (table != null) {
                	mediator.getModel().fireStateChangeEvent(ShapeSelectionEvent.create(view, shape, true));
                }
				if (shapeList == null)
					shapeList = new ArrayList<SolidObject>();
				shapeList.add(shape);
			}
		}
		
		// refresh to repaint
		int localCount = (shapeList == null) ? 0 : shapeList.size();
        if (localCount > 0) {
        	// One event carries every shape placed by this pass, and undo is refreshed once.
        	mediator.getModel().fireStateChangeEvent(ShapeSelectionEvent.create(view, ((SolidObject[])shapeList.toArray(new SolidObject[localCount])), 1));
            MainApp.getInstance().updateUndo(true);
            this.invalidateView();
        }
	}
	
	/**
	 * Sheet path. The strokes are the active sheet's ink items, the same list attach handed to the
	 * overlay. Each one without a result becomes a shape added to model, which attach set to the
	 * sheet's shape model. Undo is refreshed once per added shape.
	 */
	private void insertTableShapes(boolean async) {
		SheetModel sheet = (SheetModel) MainApp.getInstance().getActiveTable().getActiveSheet();
		@SuppressWarnings("unchecked")
		List<Object> result = sheet.getInkItems();
		int count = result == null ? 0 : result.size();
		// With no ink items, only a redraw happens and endInk is not called.
		if (count <= 0) {
			this.invalidateView();
			return;
		}
		StrokeItem item;
		ItemData data;
		StrokeProperty propertyHolder;
		SolidObject shape;
		ArrayList<Object> notifyList = null;
		for (int i = count -1; i >= 0; i--) {
			item = (StrokeItem) result.get(i);
			data = item.getData();
			if (data.getResult() != null)
				continue;
			propertyHolder = new StrokeProperty(item, data.getPath());
			shape = new LockableObject(mediator.getActiveCellSheet(), 1001, ShapeDefaults.create(1), mediator.getActiveMasterLibs(), mediator);
			initShape(shape);
			propertyHolder.setSolidObject(shape);
            (propertyHolder.getBounds()).setBounds(data.getX(), data.getY(), data.getWidth(), data.getHeight());
            shape.setShapeData(propertyHolder);
            shape.setUpdateEnabled(false);
            shape.setBounds(propertyHolder.getBounds().getX(), propertyHolder.getBounds().getY(), propertyHolder.getBounds().getWidth(), propertyHolder.getBounds().getHeight());
            shape.setUpdateEnabled(true);
            shape.setMarked(async);
			model.addObject(shape);
			// Only async inserts are gathered for the single selection event fired after the loop.
			if (async) {
				if (notifyList == null)
					notifyList = new ArrayList<Object>();
				notifyList.add(shape);
			}
			MainApp.getInstance().updateUndo(true);
		}
		
		count = notifyList == null ? 0 : notifyList.size();
		if (count > 0) {
			model.fireStateChangeEvent(ShapeSelectionEvent.create(view, (SolidObject[]) notifyList.toArray(new SolidObject[count]), 1));
			MainApp.getInstance().updateUndo(true);
		}
		// packed for a save on the Sign tab too (action 367): the sheet's drawing gets the strokes now
		sheet.endInk();
		this.invalidateView();
	}

	/**
	 * Resolves the current style's width index through its own table. For example, ERASER with
	 * index 2 gives altWidths[2] = 6.0; any other key gives -1.
	 */
	private float getCurrentWidth() {
		if (styleIndex == HIGHLIGHTER)
			return widths[styles.get(styleIndex).index];
		if (styleIndex == ERASER)
			return altWidths[styles.get(styleIndex).index];
		return -1;
	}
	
	public InkTouchController getOverlay() {
		return overlay;
	}
	
	/**
	 * Stores a width index for the current style only and pushes the new pen. Both width tables
	 * have six entries, so the valid indices are 0 to 5.
	 */
	public void setCurrentIndex(int newIndex) {
		styles.get(styleIndex).setIndex(newIndex);
		overlay.setPenStyle(styleIndex, getCurrentValue(), getCurrentWidth());
	}

	/**
	 * Returns the width index, not the width in points.
	 */
	public int getPenWidth() {
		return styles.get(styleIndex).index;
	}
	
	/**
	 * Changes the colour of the current style only; the other preset keeps its own colour.
	 */
	public void setCurrentValue(int newClr) {
		styles.get(styleIndex).setValue(newClr);
		overlay.setPenStyle(styleIndex, newClr, getCurrentWidth());
	}

	public int getCurrentValue() {
		return styles.get(styleIndex).value;
	}

	public int getPenMode() {
		return (styleIndex == ERASER ? 1 : 0);
	}

	/**
	 * Stores the key as given and pushes that style's colour and width to the overlay.
	 */
	public void setPenMode(int newStyleIndex) {
		styleIndex = newStyleIndex;
		overlay.setPenStyle(newStyleIndex, getCurrentValue(), getCurrentWidth());
	}

	/**
	 * For appType 1, it hides the caret, clears the selection and sets the layer transform to the
	 * negated scroll and the zoom. It then builds one hit region per visible page in document
	 * units. For example, a scroll of (0, 1200) at zoom 2 starts at document point (0, 600). The
	 * firstShow flag is not read.
	 */
	public void refreshLayout(boolean firstShow) {
		if (canvasView == null)
			return;
		float zoomx, zoomy;
		if (appType == 1) {
			((WPEditView) container).getCaret().setVisible(false);
			((WPEditView) container).getHighlighter().clearSelection();
			float offsetX = container.getScrollX();
			float offsetY = container.getScrollY();
			zoomx = zoomy = ((WPEditView) container).getZoom();
			canvasView.setTransform(-offsetX, -offsetY, zoomx, zoomy);
			float x = offsetX / zoomx;
			float y = offsetY / zoomy;
			@SuppressWarnings({ "unchecked", "rawtypes" })
			Vector allRegions = new Vector();
			// Height of the layer in document units, used to stop at the first page below the
			// viewport.
			float max = this.canvasView.getHeight() / zoomy;
			PageView section = LayoutUtil.getPageAt((WPEditView) container, x, y);
			// a scroll point in the gap above a page (as after going to the page) starts at that page
			if (section == null) section = LayoutUtil.getPageAt((WPEditView) container, x, y + emo.wp.embed.RootView.GAP);
			// one hit region per page visible in the viewport
			while (section != null) {
				// Each region runs from the current point to the page's right and bottom edges.
				// The first starts at the scroll point, and later ones at the page top with the
				// same x.
				allRegions.add(new HitRegion(x, y, section.getX() + section.getWidth() - x, section.getY() + section.getHeight() - y, section.getGroupIndex()));
				section = (PageView) section.getNextView();
				// Stops once a page's top is at or below the viewport bottom. With a scroll of 600
				// and a visible height of 400, a page at 1000 gives 400 ≥ 400 and ends the loop.
				if (section != null && (section.getY() - offsetY / zoomy) >= max)
					section = null;
				else if (section != null)
					y = section.getY();
			}
			overlay.setRegions((HitRegion[]) allRegions.toArray(new HitRegion[allRegions.size()]));
			canvasView.postInvalidate();
		} else if (this.appType == 0) {
			// For appType 0 the transform comes from the sheet view's current offset, used as is
			// rather than negated, with the view's scale as both zooms; focus is taken from the
			// sheet view.
			zoomx = zoomy = (float) view.getViewScale();
			((SheetView) container.getParent()).setGainFocus(false);
			ab point = ((SheetView) container.getParent()).getCurrViewOffsetXY();
			canvasView.setTransform(point.a, point.b, zoomx, zoomy);
			canvasView.refresh();
		}
	}

	public void refreshOverlay() {
		this.refreshLayout(false);
	}
	
	/**
	 * Removes a LockableObject from model with flag 0 and refreshes undo. A page model is marked
	 * modified, and a removal event (code 2) is fired except while isPlay() holds.
	 */
	protected void removeShape(Object shape) {
		if (shape == null)
			return;
		LockableObject object = (LockableObject) shape;
		model.removeObject(object, 0);
		MainApp.getInstance().updateUndo(true);
		if (model instanceof PageModel)
			((PageModel) model).setModified(true);
		if (!MainApp.getInstance().isPlay())
			mediator.getModel().fireStateChangeEvent(ShapeSelectionEvent.create(view, object, 2));
	}

	/**
	 * Only acts when model is a PageModel; strokes go to the slide at pageIndex with the marked
	 * flag false.
	 */
	public void addObjects(List<StrokeItem> list, int pageIndex) {
		if (model != null && model instanceof PageModel) 
			insertObjects(((PageModel) model).getSlide(pageIndex), pageIndex, list, false);
	}
	
	public void draw(Canvas canvas, boolean visible) {
		if (canvasView != null)
			canvasView.drawOverlay(canvas, visible);
	}
	
	/**
	 * Always removes and disposes the layer first. For a sheet it then ends the ink and gives
	 * focus back; for a text view it shows the caret again. When destroy is false, the overlay and
	 * presets are kept, so a later attach can reuse them.
	 */
	public void release(boolean destroy) {
		if (canvasView != null) {
            if (container.getParent() != null)  {
                ((ViewGroup)container.getParent()).removeView(canvasView);
            }
            canvasView.dispose();
            canvasView = null;
			if (this.appType == 0) {
				SheetView ssView = ((SheetView) container.getParent());
				if (ssView != null) {
					SheetModel sheet = (SheetModel) ssView.getActiveSheet();
					if (sheet != null)
                        sheet.endInk();
					ssView.setGainFocus(true);
				}
			} else if (this.appType == 1) {
				WPEditView editView = (WPEditView) container;
				if (editView != null)
					editView.getCaret().setVisible(true);
			}
		}
		if (!destroy)
			return;
		if (overlay != null) {
			overlay.release();
			overlay = null;
		}
		// A destroying release also drops the overlay, resets GeometryUtils and clears the
		// presets.
		GeometryUtils.reset();
		if (styles != null) {
			styles.clear();
			styles = null;
		}
	}

	/**
	 * Must run before the insert, refresh and selection methods, since it sets mediator, view,
	 * model and container. With no active mediator, it returns and leaves them as they were.
	 */
	public void attach() {
		mediator = MainApp.getInstance().getActiveMediator();
		if (mediator == null)
			return;
		view = mediator.getView();
		model = mediator.getModel();
		container = view.getComponent();
		mediator.deSelectAll(false);
		appType = view.getAppType();
		InputMethodManager imm = (InputMethodManager)container.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(container.getWindowToken(), 0);
		// The can-undo flag is read before the undo state is reset and passed back to updateUndo
		// afterwards.
		boolean change = MainApp.getInstance().getCanUndo();
		// Page models get no layer here, and no refreshOverlay or pen push either.
		if (this.appType == 2) {
			((PageModel) model).getPresentation().getUndoManager().reset();
			MainApp.getInstance().updateUndo(change);
			return;
		} else if (this.appType == 0) {
			CommonUtil.getInstance().reset();
			MainApp.getInstance().updateUndo(change);
			canvasView = new ViewRefresher(container.getContext(), overlay, true);
			// the layer covers the sheet view, headers and all: its touches and strokes are placed by the cells' origin (refreshLayout)
			canvasView.layout(0, 0, ((SheetView) container.getParent()).getWidth(), ((SheetView) container.getParent()).getViewHeight());
			overlay.setListener(canvasView);
			overlay.setTouchOffset(0, 0);
			// the strokes go into the shown sheet's ink, kept as shapes of its shape model
			SheetModel sheet = ((SheetView) container.getParent()).getActiveSheet();
			// The overlay shares the sheet's ink list, so strokes drawn now are what
			// insertTableShapes reads.
			overlay.setGroups(sheet.getInkItems());
			model = sheet.getShapeModel();
			((ViewGroup)container.getParent()).addView(canvasView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		} else if (this.appType == 1) {
			((TextUndoManager) ((WPEditView) container).getUndoManager()).setDocument(((WPEditView) container).getDocument());
			MainApp.getInstance().updateUndo(change);
			canvasView = new ViewRefresher(container.getContext(), overlay, false);
			// The text path starts with a fresh empty group list; hasPendingObjects later turns
			// these groups into shapes.
			overlay.setGroups(new ArrayList<Object>());
			overlay.setListener(canvasView);
			overlay.setTouchOffset(0, 0);
			// Sized to the app's view and added at child index 1 of the container's parent.
			canvasView.layout(0, 0, MainApp.getInstance().getViewWidth(), MainApp.getInstance().getViewHeight());
			((ViewGroup)container.getParent()).addView(canvasView, 1, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		}
		refreshOverlay();
		overlay.setPenStyle(styleIndex, this.getCurrentValue(), getCurrentWidth());
	}
	
	/**
	 * Re-reads view and model from the stored mediator and flags the overlay for
	 * re-initialisation. For appType 0, this replaces the sheet shape model set by attach with
	 * mediator.getModel().
	 */
	public void bindEditor() {
		if (mediator == null)
			return;
		view = mediator.getView();
		model = mediator.getModel();
		overlay.needsInit = true;
		mediator.deSelectAll(false);
	}

	/**
	 * Overlay modes 0 and 1 pass through; any other mode, or a missing overlay, gives -1.
	 */
	public int getOverlayMode() {
		if (overlay == null)
			return -1;
		int overlayState = overlay.getMode();
		return overlayState == 0 ? 0
				: (overlayState == 1 ? 1 : -1);
	}

	/**
	 * Rebuilds overlay.items from ink shapes already in the model and leaves them untouched for
	 * appType 2. On a sheet, the current objects are filtered with isInkShape. In a text view,
	 * each hit region's page is checked, and only shapes with a layer index of 0 or more are kept.
	 */
	protected void collectSelection() {
		if (appType == 2) 
			return;
		if (overlay.items != null)
			overlay.items.clear();
		else
			overlay.items = new ArrayList<StrokeItem>();
		if (appType == 0) {
			SolidObject solidObjs[] = model.getCurrentObjects();
			SolidObject obj;
			int amount = solidObjs == null ? 0 : solidObjs.length;
			for (int i = 0; i < amount; i++) {
				obj = solidObjs[i];
				if (GeometryUtils.isInkShape(obj))
					GeometryUtils.addItem(overlay.items, obj);
			}
		} else if (appType == 1){
			int count = overlay.regions == null ? 0 : overlay.regions.length;
			HitRegion region;
			PageView pageView = null;
			SolidObject solidObject;
			List<Integer> shapeIndexes;
			int index;
			int amount;
			com.android.a.a.d.p.b bounds;
			for (int i = 0; i < count; i++) {
				region = overlay.regions[i];
				pageView = LayoutUtil.getPageForGroup((WPEditView)container, region.group, false);
				if (pageView == null) 
					continue;
				shapeIndexes = pageView.getShapeIndexes();
				amount = shapeIndexes == null ? 0 : shapeIndexes.size();
				for (int j = 0; j < amount; j++) {
					index = shapeIndexes.get(j);
					if (((WPShapeMediator) mediator).getLayerIndex(index) < 0)
						continue;
					solidObject = ((WPShapeModel) model).getShapeForIsf(index);
					if (GeometryUtils.isInkShape(solidObject)) {
						bounds = solidObject.getBounds(true);
						// The shape's bounds are relative to its page, with a and b used as the
						// offset and c and d as the size. They are shifted by the page origin, and
						// the shape is kept only when that rectangle lies within the region.
						if (region.bounds.contains(pageView.getX() + bounds.a, pageView.getY() + bounds.b, pageView.getX() + bounds.a + bounds.c, pageView.getY() + bounds.b + bounds.d))
							GeometryUtils.addPageItem(overlay.items, solidObject, pageView.getGroupIndex(), pageView.getY());
					}
				}
			}
		}
	}

	/**
	 * The alternate flag becomes each new shape's marked state; page models insert nothing here.
	 */
	public void insertByMode(boolean alternate) {
		if (appType == 0)
			insertTableShapes(alternate);
		else if (appType == 2)
			return;
		else if (appType == 1)
			insertFloatingShapes(alternate);
	}

	/**
	 * Sets needsRedraw before posting, so the next draw sees that a redraw is needed.
	 */
	private void invalidateView() {
		if ((canvasView) != null) {
			canvasView.needsRedraw = true;
			canvasView.postInvalidate();
		}
	}

	public ViewRefresher getCanvasView() {
		return canvasView;
	}

	/**
	 * Passes the value unchanged to overlay.setState.
	 */
	public void setOverlayWidth(int overlayWidth) {
		overlay.setState(overlayWidth);
	}
	/**
	 * On a sheet, it visits every sheet of the active book. It reads an int array of ids from its
	 * DoorsContext value (201, 43) and looks up each id as object (49, id). Shapes of type 1001
	 * that are unmarked get marked, and only those on the active sheet are sent in one event with
	 * code -1.
	 */
	public void notifySelection() {
		if (this.appType == 0) {
			SheetView sheetView = MainApp.getInstance().getActiveTable();
			if (sheetView != null) {
				BookInfo book = sheetView.getModel();
				int[] sheets = book.getSheetIDArray();
				int index = book.getActiveSheetID();
				ArrayList<Object> notifyList = null;
				for (int i = 0; i < sheets.length; i++) {
					DoorsContext document = book.getSheet(sheets[i]).getDoorsContext();
					Object cells = document.getValue(201, 43);
					if (cells != null) {
						int[] endColumn = (int[]) cells;
						SolidObject  obj;
						for (int j = 0; j < endColumn.length; j++) {
							obj = (LockableObject) document.getObject(49, endColumn[j]);
							if (obj != null && obj.getObjectType() == 1001) {
								if (!(((LockableObject) obj).isMarked())) {
									((LockableObject) obj).setMarked(true);
									if (sheets[i] == index) {
										if (notifyList == null)
											notifyList = new ArrayList<Object>();
										notifyList.add(obj);
									}
								}
							}
						}
					}
				}

				int count = notifyList == null ? 0 : notifyList.size();
				if (count > 0)
                    mediator.getModel().fireStateChangeEvent(ShapeSelectionEvent.create(view, ((SolidObject[])notifyList.toArray(new SolidObject[count])), -1));
			}
		} else if (this.appType == 1 || appType == 2) {
			SolidObject[] shapes = model.getAllObjects(false);
			if (shapes == null)
				return;
			int count = shapes.length;
			ArrayList<Object> notifyList = null;
			for (int i = 0; i < count; i++) {
				if ((shapes[i] == null) || shapes[i].getObjectType() != 1001) 
					continue;
				if (!(((LockableObject) shapes[i]).isMarked()))
					((LockableObject) shapes[i]).setMarked(true);
				if (notifyList == null)
					notifyList = new ArrayList<Object>();
				notifyList.add(shapes[i]);
			}
			int size = notifyList == null ? 0 : notifyList.size();
			if (size > 0)
                mediator.getModel().fireStateChangeEvent(ShapeSelectionEvent.create(view, ((SolidObject[])notifyList.toArray(new SolidObject[size])), -1));
			else
				mediator.getModel().fireStateChangeEvent(ShapeSelectionEvent.obtain(view, null, false, false));
		}
	}

	/**
	 * Orders strokes by Y, largest first. For Ys 20, 80 and 50 the order becomes 80, 50, 20, so
	 * the last item is the topmost.
	 */
	private class ZOrderComparator implements Comparator<Object> {
		@Override
		public int compare(Object objA, Object objB) {
			float cmp = ((StrokeItem) objB).getData().getY() - ((StrokeItem) objA).getData().getY();
			return cmp > 0 ? 1 : (cmp < 0? -1 : 0);
		}
	}

	/**
	 * Orders groups by the Y of their last stroke, largest first; a null or empty group compares
	 * equal to any other.
	 */
	@SuppressWarnings("rawtypes")
	private class GroupZOrderComparator implements Comparator<Object> {
		@Override
		public int compare(Object objA, Object objB) {
			List lista = (List) objA;
			List listb = (List) objB;
			int sizea = lista == null? 0 : lista.size();
			int sizeb = listb == null? 0 : listb.size();
			if (sizea == 0 || sizeb == 0)
				return 0;
			float cmp = ((StrokeItem) lista.get(sizea - 1)).getData().getY() - ((StrokeItem) listb.get(sizeb - 1)).getData().getY();
			return cmp > 0 ? -1 : (cmp < 0 ? 1 : 0);
		}
	}

	/**
	 * Only reports pending work for appType 1. It flushes pending overlay items into groups and
	 * drops empty groups, walking backwards so removals do not shift indices still to be visited.
	 * Each remaining group is sorted by Y, which insertFloatingShapes relies on when it picks a
	 * group's last item. It returns true as soon as any stroke has no result.
	 */
	private boolean hasPendingObjects() {
		if (appType != 1)
			return false;
		this.overlay.flushPendingItems();
        int val = overlay.groups == null ? 0 : overlay.groups.size();
        if (val <= 0)
        	return false;
		@SuppressWarnings({ "unchecked", "rawtypes" })
		List items;
		for (int i = val - 1; i >= 0; i--) {
        	items = (ArrayList) overlay.groups.get(i);
        	if (items == null || items.size() == 0) {
        		overlay.groups.remove(i);
        		val--;
        	} else
        		Collections.sort(items, new ZOrderComparator());
        }
        if (val <= 0)
        	return false;
        int childCount = 0;
        for (int i = 0; i < val; i++) {
            items = (ArrayList) overlay.groups.get(i);
			childCount = items == null ? 0 : items.size();
        	for (int j = 0; j < childCount; j++) {
        		if (((StrokeItem) items.get(j)).getData().getResult() == null)
        			return true;
        	}
        }
        return false;
	}

	/**
	 * Mutable colour and width index for one style; the outer class reads both fields directly.
	 */
	private static class StylePreset {
		private int value;
		private int index;
		protected StylePreset(int value, int index) {
			super();
			this.value = value;
			this.index = index;
		}
		
		protected void setValue(int newClr) {
			value = newClr;
		}
		
		protected void setIndex(int newIndex) {
			index = newIndex;
		}
	}
	
}
