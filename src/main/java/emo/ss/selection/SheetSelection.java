/*
 * Draws a small square handle on an anchor cell of a sheet view and reacts to touches on it. When
 * pressed, it commits any pending cell edit, writes the value into the active cell as one undoable
 * batch, and loads the item list for the next selection. SheetSelection keeps the anchor, the
 * owning SheetView and the mode flags. Its nested FillHandle keeps the square's position, size and
 * edit state, and paints it. Layout always runs updateLayout, then computeX and computeY, then
 * FillHandle.setBounds; draw and selectAt redo it first. Touches pass through
 * SheetSelection.onTouch, which checks editing and protection, then reach FillHandle, whose
 * editPending flag makes presses alternate between committing and giving focus back.
 */
package emo.ss.selection;

import android.view.MotionEvent;
import android.view.View;

import com.android.a.a.ab;
import com.android.a.a.ad;
import com.android.a.a.f_2;
import com.android.a.a.m_2;
import com.android.a.a.o;
import com.android.a.a.p;

import emo.buffer.CellAttribute;
import emo.buffer.SpecialValue;
import emo.commonkit.CellUtils;
import emo.commonkit.CommonUtil;
import emo.commonkit.value.CellValueWrapper;
import emo.config.ViewConfig;
import emo.doors.CellRange;
import emo.doors.config.DoorsConfig;
import emo.doors.undo.AttributeBatch;
import emo.ebeans.BeanUtil;
import emo.sheet.model.BookInfo;
import emo.kit.model.CellValueBox;
import emo.model.sheet.EmbedShape;
import emo.sheet.model.SheetModel;
import emo.kit.model.SsMainControl;
import emo.wp.control.ActionManager;
import emo.simpletext.model.AttributeSet2;
import emo.main.MainApp;
import emo.message.MessageHelper;
import emo.simpletext.caret.EditorView;
import emo.simpletext.model.ComposeElement;
import emo.ss.action.SheetView;
import emo.ss.beans.formulabar.FormulaBar;
import emo.ss.edit.cell.CellEditorManager;
import emo.ss.event.cell.CellChangeNotifier;
import emo.ss.filter.ListFilter;
import emo.ss.model.EditPermission;
import emo.ss.model.listener.SelectionListener;
import emo.ss.model.drag.CellModelUtil;
import emo.ss.model.validation.ValidationEntry;
import emo.ss.model.validation.ValidationRules;
import emo.ss.model.value.SpecialValueSupport;
import emo.ss.paint.CellRepainter;
import emo.ss.util.CellRangeUtil;
import emo.ss.util.ProtectionUtil;
import emo.ss.view.input.InputParser;
import emo.wp.control.WPEditView;

import java.util.Vector;

public class SheetSelection {
	
	/**
	 * Holds the handle's square as handleX, handleY and handleLength, with bounds kept in step by
	 * setBounds. It reads its owner's enabled and dragging flags and calls back into the owner to
	 * commit input and reselect.
	 */
	public static class FillHandle
	{
		ad bounds = new ad();
		int flagFirst = 0x1000000;
		/**
		 * Bit masks tested against drawBorder's m argument: flagTop adds a line above the
		 * triangle, and flagDotted replaces the side outline with a one-pixel diagonal down the
		 * right side.
		 */
		int flagTop = 0x8000000;
		int flagDotted = 0x2000000;
		SsMainControl sheetView;
		/**
		 * Set by commitFill and cleared by finishEdit or by a rejected validation; it decides
		 * whether the next ACTION_DOWN commits or only returns focus.
		 */
		boolean editPending;
		/**
		 * When false, draw paints nothing; the two-argument constructor always passes true.
		 */
		private boolean visible;
		SheetSelection owner;
		int handleX;
		int handleY;
		int handleLength;
		
		
		public FillHandle(SsMainControl sheetView, SheetSelection owner) {
			this(sheetView, owner, true);
		}
		
		public FillHandle(SsMainControl sheetView2, SheetSelection owner2, boolean visible){
			this.sheetView = sheetView2;
			this.owner = owner2;
			this.visible = visible;
		}
		
		/**
		 * Paints a downward-pointing filled triangle centred on cx in the canvas's current colour:
		 * the first row is 2n-1 pixels wide and each following row is two narrower. n drops to
		 * size-1 only when size > 3, a colour is given and flagDotted is clear; then the slanted
		 * sides are outlined. Example size 3, m 0, colour null: rows 5, 3 and 1 pixels wide at y,
		 * y+1 and y+2.
		 */
		private void drawBorder(o canvas, int y, int cx, int size, int m, f_2 color)
		{
			int x = cx;
			int n = size;
			if (size > 3 && color != null && (this.flagDotted & m) == 0)
			{
				n = size - 1;
			}
			
			if((this.flagTop & m) !=0)
			{
				canvas.drawLine(x - n + 2, y, x + n - 2, y);
				// With a top line, the triangle starts one row lower so the line stays visible.
				y += 1;
			}
			int t;
			int s = n;
			// triangle rows shrink by one on each side
			for (t = y; s > 0; s -= 1)
			{
				int u = s - 1;
				canvas.drawLine(x - u, t, x + u, t);
				t += 1;
			}

			if((this.flagTop & m) != 0)
			{
				// Overdraws a slightly shorter span of the triangle's first row in a fixed colour.
				canvas.setColor(new f_2(229, 234, 242));
				canvas.drawLine(x - n + 2, y, x + n - 2, y);
			}
			if ((m & this.flagDotted) != 0)
			{
				canvas.setColor(color);
				t = y + 1;

				s = size;
				while (s > 0)
				{
					int i = s - 1;
					int u = x + i;
					canvas.drawLine(u + 1, t, u + (i > 0 ? 0 : 1), t);
					s -= 1;
					t += 1;
				}

				return;
			}

			// Reached only in the outline case; the two sides run from one row below y down to
			// about y+n.
			if (n != size)
			{
				canvas.setColor(color);
				t = y + 1;
				s = y + n;

				canvas.drawLine(x - n + 1, t, x, s);
				canvas.drawLine(n + x - 1, t, x + 1, s - 1);
			}
		}
		
		/**
		 * Triangle size less is handleLength/3, forced to 1, 2 or 3 below scaled 8, 11 or 14, and
		 * nothing is drawn below scaled 5. Example with BeanUtil.scale leaving values unchanged
		 * and handleLength 16: less 5, yy = handleY+5, xx = handleX+8, so the rows span handleY+6
		 * to handleY+10, roughly centred.
		 */
		private void drawCornerMark(o canvas) 
		{
			int less = 0;
			f_2 fpSelectionReverseColor = new f_2(127, 129, 132);

			if ((handleLength < BeanUtil.scale(5))) 
			{
				return;
			}
			else
			{
				less = handleLength / 3;
			}
			
			if ((handleLength < BeanUtil.scale(8))) 
			{
				less = 1;
			}
			else if ((handleLength < BeanUtil.scale(11))) 
			{
				less = 2;
			}
			else if ((handleLength < BeanUtil.scale(14))) 
			{
				less = 3;
			}
			
			int yy = handleY + (handleLength - less) / 2;
			int xx = this.handleX + this.handleLength / 2;

			canvas.setColor(fpSelectionReverseColor);

			drawBorder(canvas, yy + 1, xx, less, 0, null);
			
		}
		
		/**
		 * Used while the owner is dragging: fixed pixel patterns chosen by raw, unscaled
		 * handleLength thresholds (above 15, 13, 11, 9 or 6), and nothing at 6 or less. Each
		 * pattern is a narrowing bar over a short stem plus a smaller mark below-left; scale(8) -
		 * 8 shifts it by whatever scaling adds to 8.
		 */
		private void drawDragGrip(o canvas) 
		{
			canvas.setColor(new f_2(127, 129, 132));
			if (handleLength > 15)
			{
				int i = handleX + 6 + BeanUtil.scale(8) - 8;
				int j = handleY + 4 + BeanUtil.scale(8) - 8;
				canvas.drawLine(i + 0, j + 0, i + 8, j + 0);
				canvas.drawLine(i + 1, j + 1, i + 7, j + 1);
				canvas.drawLine(i + 2, j + 2, i + 6, j + 2);
				canvas.drawLine(i + 3, j + 3, i + 5, j + 3);
				canvas.drawLine(i + 3, j + 4, i + 5, j + 4);
				canvas.drawLine(i + 3, j + 5, i + 5, j + 5);
				canvas.drawLine(i + 3, j + 6, i + 5, j + 6);
				canvas.drawLine(i + 3, j + 7, i + 5, j + 7);
				j = handleY + 10 + BeanUtil.scale(8) - 8;
				i = handleX + 3 + BeanUtil.scale(8) - 8;
				canvas.drawLine(i + 0, j + 0, i + 4, j + 0);
				canvas.drawLine(i + 1, j + 1, i + 3, j + 1);
				canvas.drawLine(i + 2, j + 2, i + 2, j + 2);
			}
			else if (handleLength > 13)
			{
				int i = handleX + 5;
				int j = handleY + 4;
				canvas.drawLine(i + 0, j + 0, i + 7, j + 0);
				canvas.drawLine(i + 1, j + 1, i + 6, j + 1);
				canvas.drawLine(i + 2, j + 2, i + 5, j + 2);
				canvas.drawLine(i + 3, j + 3, i + 4, j + 3);
				canvas.drawLine(i + 3, j + 4, i + 4, j + 4);
				canvas.drawLine(i + 3, j + 5, i + 4, j + 5);
				canvas.drawLine(i + 3, j + 6, i + 4, j + 6);
				j = handleY + 10 + BeanUtil.scale(8) - 8;
				i = handleX + 3 + BeanUtil.scale(8) - 8;
				canvas.drawLine(i + 0, j + 0, i + 4, j + 0);
				canvas.drawLine(i + 1, j + 1, i + 3, j + 1);
				canvas.drawLine(i + 2, j + 2, i + 2, j + 2);
	        
			}
			else if (handleLength > 11)
			{
				int i = handleX + 4 + BeanUtil.scale(8) - 8;
				int j = handleY + 3 + BeanUtil.scale(8) - 8;
				canvas.drawLine(i + 0, j + 0, i + 6, j + 0);
				canvas.drawLine(i + 1, j + 1, i + 5, j + 1);
				canvas.drawLine(i + 2, j + 2, i + 4, j + 2);
				canvas.drawLine(i + 3, j + 3, i + 3, j + 3);
				canvas.drawLine(i + 3, j + 4, i + 3, j + 4);
				canvas.drawLine(i + 3, j + 5, i + 3, j + 5);
				canvas.drawLine(i + 3, j + 6, i + 3, j + 6);
	        
				j = handleY + 8 + BeanUtil.scale(8) - 8;
				i = handleX + 2 + BeanUtil.scale(8) - 8;
				canvas.drawLine(i + 0, j + 0, i + 3, j + 0);
				canvas.drawLine(i + 1, j + 1, i + 2, j + 1);
			}
			else if (handleLength > 9)
			{
				int i = handleX + 3 + BeanUtil.scale(8) - 8;
				int j = handleY + 2 + BeanUtil.scale(8) - 8;
				canvas.drawLine(i + 0, j + 0, i + 5, j + 0);
				canvas.drawLine(i + 1, j + 1, i + 4, j + 1);
				canvas.drawLine(i + 2, j + 2, i + 3, j + 2);
				canvas.drawLine(i + 3, j + 3, i + 3, j + 3);
				j = handleY + 8 + BeanUtil.scale(8) - 8;
				i = handleX + 2 + BeanUtil.scale(8) - 8;
				canvas.drawLine(i + 0, j + 0, i + 3, j + 0);
				canvas.drawLine(i + 1, j + 1, i + 2, j + 1);
			}
			else if (handleLength > 6)
			{
				int i = handleX + 4 + BeanUtil.scale(8) - 8;
				int j = handleY + 2 + BeanUtil.scale(8) - 8;
				canvas.drawLine(i + 0, j + 0, i + 2, j + 0);
				canvas.drawLine(i + 1, j + 1, i + 1, j + 1);
				i = handleX + 3 + BeanUtil.scale(8) - 8;
				j = handleY + 5 + BeanUtil.scale(8) - 8;
				canvas.drawLine(i, j, i, j);
			}
		}
		
		/**
		 * bounds is the object getHandleBounds hands out and that draw checks against the clip, so
		 * it must change together with the raw fields.
		 */
		public void setBounds(int x, int y, int size) 
		{
			this.handleX = x;
			this.handleY = y;
			this.handleLength = size;
			this.bounds.a(x, y, size, size);
		}
		
		/**
		 * The border square is handleLength wide; the interior starts one pixel in, painted from
		 * fillColor at its top to gradientColor at its bottom row. The canvas must also be of type
		 * p for the cast.
		 */
		void draw(o canvas)
		{
			if(handleLength > 1 && visible)
			{
				canvas.setColor(SheetSelection.borderColor);

				canvas.drawRect(this.handleX, this.handleY, this.handleLength, this.handleLength);
				((p) canvas).setPaint(new m_2(this.handleX + 1, this.handleY + 1, SheetSelection.fillColor, this.handleX + 1, this.handleY + this.handleLength - 1, SheetSelection.gradientColor));
				canvas.fillRect(this.handleX + 1, this.handleY + 1, this.handleLength - 1, this.handleLength - 1);
			    if (owner.dragging) 
			    {
			    	this.drawDragGrip(canvas);
			    } 
			    else 
			    {
			    	this.drawCornerMark(canvas);
			    }
			}
		}
		
		public void finishEdit(boolean paramBoolean)
	  	{
			// Cleared before the null check, so the flag resets even when no control is attached.
			editPending = false;
			SheetView sheetView = owner.getSheetControl();
			if (sheetView == null) {
				return;
			}
	    
			// Focus returns to the sheet only when the argument is false.
			if (!paramBoolean) {
				sheetView.requestFocus();
			}
		}
		
		/**
		 * Returns false while the owner is disabled. The converted point's a and b are compared
		 * inclusively, so the hit area spans handleLength+1 pixels each way; example handleX 100,
		 * length 16 accepts a from 100 to 116.
		 */
		public boolean contains(int x, int y)
	  	{
			if(owner.enabled)
			{
			    ab localPoint = CellRangeUtil.toViewPoint(owner.getSheetControl() , x, y);
			    boolean bool = (localPoint.a >= this.handleX) && (localPoint.a <= this.handleX + this.handleLength) && (localPoint.b >= this.handleY) && (localPoint.b <= this.handleY + this.handleLength);
			    return bool;
			}
		    return false;
		  }
		
		/**
		 * Without a filter or values, selection reloads items from the active cell's validation
		 * rule.
		 */
		public boolean onTouch(MotionEvent event, int column, int row) {
		    return onTouchWithFilter(event, column, row, null, null);
		}
		
		/**
		 * Only ACTION_DOWN while the control is not busy acts, yet every event returns true and is
		 * consumed. A pending edit makes the press finish editing, and selectCell(false, ...) then
		 * only requests focus.
		 */
		public boolean onTouchWithFilter(MotionEvent event, int column, int row,
		                                  ListFilter filter, Vector values) {
		    int action = event.getAction();
		
		    if ((MotionEvent.ACTION_DOWN == action) && (!sheetView.isBusy())) {
		        if (editPending) {
		            finishEdit(false);
		            if (filter != null) {
		                owner.selectCellWithFilter(false, false, 0, 0, filter, values);
		            } else {
		                owner.selectCell(false, false);
		            }
		        } else {
		            commitFill(column, row, filter, values);
		        }
		    }
		    return true;
		}
		
		/**
		 * editPending is set first, so it stays set even when no control exists. The local
		 * sheetView is the owner's SheetView and shadows the SsMainControl field, which supplies
		 * the editor view and input model.
		 */
		protected void commitFill(int column, int row, ListFilter filter, Vector values) {
		    editPending = true;
		
		    SheetView sheetView = owner.getSheetControl();
		
		    if (sheetView == null) {
		        return;
		    }
		
		    sheetView.prepareInput();
		
		    if (sheetView.isEditing()) {
		        View editview = this.sheetView.getEditorView();
		        SheetView sheetview = (SheetView) editview.getParent();
		        
		        // Editors other than WPEditView commit directly, with no validation or
		        // commitInput.
		        if(!(editview instanceof WPEditView))
		        {
		        	sheetview.commitEdit(new Object[0]);
		        }
		        else
		        {
		        // 获取输入/编辑的内容
		        Object val = this.sheetView.getInputModel().getValue();
		
		        // -1 selects all editor text and clears editPending so the next press retries; 1
		        // cancels the edit, leaves editPending set and skips the reselection below.
		        int changeStatus = ValidationList.checkInput(sheetView, val);
		        if (changeStatus == -1) {
		            WPEditView wpedtiview = (WPEditView) editview;
		            ActionManager manager = wpedtiview.getActionManager();
		            if (manager != null) {
		                manager.editSelectAll(wpedtiview);
		            }
		            editPending = false;
		            return;
		        } else if (changeStatus == 1) {
		            sheetview.cancelEdit();
		            return;
		        }
		
		        // 用输入值覆盖单元格
		        sheetview.commitEdit(new Object[0]);

		        // Null source row and column send commitInput down its typed-value branch.
		        owner.commitInput(val, null, null);
		        }
		    }

		    // Before reselecting, the listener gets beforeSelect with the host and anchor; column
		    // and row then pass through in that order.
		    sheetView.setGainFocus(false);
		
		    if (owner.sheetModel != null) {
		        owner.sheetModel.beforeSelect(owner.host, owner.anchorRow, owner.anchorColumn);
		    }
		    owner.selectCellWithFilter(true, false, column, row, filter, values);
		}
		
	}
	
	private ValidationEntry pending;
	protected SelectionListener sheetModel;
	private SheetView control;
	/**
	 * Supplies maxColumn for clamping merged ranges; setZoom replaces it.
	 */
	SelectionHost host;
	int anchorRow;
	int anchorColumn;
	/**
	 * Written by getSelectionWidth; computeX scans the columns after it for a visible one.
	 */
	private int lastColumn;
	FillHandle fillHandle;
	private float zoom;
	private int startRow;
	private boolean readOnly;
	/**
	 * After selectCellWithFilter, holds three elements per list entry.
	 */
	protected Vector values;
	protected int valueCount;
	private int[] columnWidths;
	private f_2[] colors;
	private int[] anchorPoints;
	private int offset;
	private int minRow = -1;
	private int maxRow = -1;
	boolean enabled = true;
	protected boolean dragging;
	/**
	 * True after setZoom gets a host. It skips item loading, keeps the handle inside the cell,
	 * caps its size by cell width and uses a different protection test.
	 */
	protected boolean targetMode;
	private static final int handleSize = BeanUtil.scale(14);
	public static f_2 borderColor = new f_2(-5854029);
	public static f_2 fillColor = new f_2(-65537);
	public static f_2 gradientColor = new f_2(-1051913);
	
	/**
	 * fillHandle is built from the control argument, and this.control must be set before
	 * updateLayout, which reads it.
	 */
	public SheetSelection(SelectionHost host, SheetView control, int row, int column)
	{
		this.host = host;
		this.anchorRow = row;
		this.anchorColumn = column;
		this.fillHandle = new FillHandle(control.getSsMainControl(), this);
		this.control = control;
		updateLayout(control.getActiveSheetViewID());
	}
	
	/**
	 * Example: zoom 1.5 gives 24, row height 20 caps it to 20; in targetMode a 15-wide cell caps
	 * it to 15.
	 */
	private void updateLayout(int vid)
	{
		int width = this.getSelectionWidth();
		int rowheight = this.getRowHeight();
		int pos = 0;
		
		this.zoom = Math.min(this.control.getZoom(), ViewConfig.maxZoom);
		
		pos = (int)(this.zoom * 16.0F);
		pos = Math.min(pos, rowheight);
		
		if(this.targetMode)
		{
			pos = Math.min(pos, width);
		}
		
		// Assigned before computeX and computeY because both subtract it for placement.
		this.fillHandle.handleLength = pos;
		this.fillHandle.setBounds(this.computeX(vid), this.computeY(vid), pos);
		
	}

  
	public SelectionListener getSheetModel() {
		return this.sheetModel;
	}

	/**
	 * Example: 0.75 becomes 1.0 unless the app type is 1. A null owner switches targetMode off and
	 * clears host.
	 */
	protected void setZoom(float zoom, SelectionHost owner) {
		this.zoom = (zoom < 1.0F && MainApp.getInstance().getAppType() != 1 ? 1.0F : zoom);
		this.targetMode = (owner != null);
		this.host = owner;
	}

	public void setStartRow(int row) {
		this.startRow = row;
	}
	
	/**
	 * Layout is recomputed at once for the active view.
	 */
	public void setAnchor(int row, int column){
		this.anchorRow = row;
		this.anchorColumn = column;
		updateLayout(control.getActiveSheetViewID());
	}
	
	  
	/**
	 * The passed view becomes the control for all later calls, and layout is redone for viewid
	 * before the clip test.
	 */
	public void draw(o canvas, SheetView sheetView, int viewid) {
		if (!this.enabled)
			return;
		this.control = sheetView;

		updateLayout(viewid);

		ad r = getHandleBounds();
		ad clip = canvas.getClipBounds();
		boolean draw = clip.e(r);

		if (draw) {
			this.fillHandle.draw(canvas);
		}

	}
	
	void setSheetModel(SelectionListener model) 
	{
		this.sheetModel = model;
	}

	public void setPending(ValidationEntry pending) {
		this.pending = pending;
	}
	
	/**
	 * Checks run in order: permission, object at the cell, read-only cell, then protection. Any
	 * failure returns before an edit is built.
	 */
	protected void commitInput(Object val, Object array1, Object array2) 
	{
		BookInfo book = this.control.getModel();
		SheetModel sheetModel = book.getSheet();
		int row = sheetModel.getActiveRow();
		int column = sheetModel.getActiveColumn();
		
		if (!EditPermission.canEdit(book.getBookName(), sheetModel.getSheetId(), row, column, row, column)) {
			return;
		}
		
        boolean spill = false;
        
        if (CellModelUtil.findAt(sheetModel, row, column) != null) {
            MessageHelper.showMessage("w10941");
            return;
        } else if (sheetModel.isReadOnlyCell(row, column)) {
            MessageHelper.showMessage("w11392");
            return;
        } 
        // Only locked cells on a protected sheet are checked; a null range list shows a message,
        // while -1 as its first element returns silently.
        if(sheetModel.isProtected())
        {
        	CellAttribute attrs = sheetModel.getCellStyle(row, column);
        	if(attrs != null &&attrs.locked)
        	{
        		Vector v = ProtectionUtil.checkEditRange(sheetModel, row, column, true);
                if (v == null) {
                    MessageHelper.showMessage("w11392");
                    return;
                }
                int t = (Integer)v.get(0);
                if(t==-1)
                	return;
        	}
        }
        
        CellAttribute oldAttr = null;
        oldAttr = sheetModel.getAttribute(row, column, 1048576);

        if (oldAttr != null) {
            oldAttr = (CellAttribute) oldAttr.clone();
        }

        AttributeBatch batch = new AttributeBatch();
        // Source-cell branch: array1 and array2 must be Integers giving the source row and column,
        // read from ValidationList.sourceSheet when set. The value is unwrapped, compose text is
        // cloned into this sheet's text document and other values are copied. SpecialValue
        // prepares the target, with spill only in compat mode 1.
        if (array1 != null && array2 != null) {
            int[] origLoc;
            try {
                origLoc = new int[]{(Integer) array1, (Integer) array2};
            } catch (NumberFormatException e) {
                return;
            }
            SheetModel origSheetModel = (ValidationList.sourceSheet!=null) ? ValidationList.sourceSheet : sheetModel;
            int orow = origLoc[0];
            int ocolumn = origLoc[1];
            Object ovalue = origSheetModel.getCellValue(orow, ocolumn);
            if(ovalue instanceof CellValueWrapper)
            	ovalue = ((CellValueWrapper)ovalue).unwrap();
            if (ovalue != null && ovalue instanceof CellValueBox)
                ovalue = ((CellValueBox) ovalue).getValue();
            if (ovalue != null && ovalue instanceof ComposeElement) {
                ovalue = ((ComposeElement) ovalue).clone(origSheetModel.getTextDocument(), -1, sheetModel.getTextDocument(), -1, 0);
            } else {
                ovalue = CellUtils.copyValue(ovalue);
            }
            if (ovalue instanceof SpecialValue) {
                spill = (DoorsConfig.getCompatMode() == 1);
                SpecialValueSupport.prepare(sheetModel, row, column, spill);
            }
            
            // Embedded shapes are written as null.
            batch.addEdit(sheetModel.createValueEdit(row, column, 1, 1, (ovalue instanceof EmbedShape) ? null : ovalue));
        } else {
            Object value = null;
            if (val instanceof String) {
                // Strings go through InputParser. While editing, the editor text from the start
                // offset to its end is replaced with the parsed text and the caret placed after
                // it, as one undoable edit; example offset 10 and text length 5 replace 10 to 14.
                value = InputParser.parse(sheetModel, row, column, (String) val);

                if (control.isEditing()) {
                    CellEditorManager editorManager = (CellEditorManager) control.getCellEditor();
                    EditorView editView = editorManager.getEditor();
                    if (editView != null) {
                        long orignal = editorManager.getStartOffset();
                        long newEnd = editView.getText().length() + orignal - 1;
                        AttributeSet2 as = editView.getInputAttributes();

                        editView.initActiveCompoundEdit();
                        editView.replaceSelection(value.toString(), orignal, newEnd, as);
                        editView.startViewEvent();

                        long pos = orignal + value.toString().length();
                        editView.getCaret().setDot(pos);

                        editView.fireUndoableEditUpdate("键入");
                    }

                }

            } else if (val instanceof Double || val instanceof Long || val instanceof CellValueBox) {
                // Numbers and boxed values are kept as is, and the format is reset to General,
                // creating an attribute when the cell has none.
                value = val;

                if (oldAttr == null) {
                    oldAttr = new CellAttribute();
                }
                oldAttr.formatSet = true;
                oldAttr.formatType = 0;
                oldAttr.formatCode = "General";
            }
            else
            {
            	// Any other type clears the cell.
            	value = null;
            }

            batch.addEdit(sheetModel.createValueEdit(row, column, 1, 1, value));
            // The attribute edit is added only when an attribute existed or was created for a
            // number.
            if(oldAttr != null)
            	batch.addEdit(sheetModel.createAttributeEdit(row, column, row, column, oldAttr, 4));
        }
        // The batch is ended before posting; then listeners hear of the change, the single cell
        // repaints and the formula bar is cleared for it.
        batch.end();

        CommonUtil.postEdit(batch, book, "选择序列");

        CellChangeNotifier.notifyChanged(book, sheetModel, row, column, row, column);


        CellRepainter.repaint(row, column, 1, 1, sheetModel);

        ((FormulaBar) MainApp.getInstance().getMainControl().formulaBar).setFormulaBar(row, column, "");

	}

	public void setItems(Vector values) {
		this.values = values;
		// valueCount here is the raw element count of the vector.
		this.valueCount = values.size();
	}

	public void setReadOnly(boolean readOnly) {
		this.readOnly = readOnly;
	}
	
	/**
	 * Row and column default to 0.
	 */
	public void selectCell(boolean selected, boolean reelection){
		selectCellAt(selected, reelection, 0, 0);
	}

	void selectCellAt(boolean selected, boolean reelection, int row, int column) 
	{
		selectCellWithFilter(selected, reelection, row, column, null, null);	
	}
	
	/**
	 * With selected false it only requests focus. Otherwise the view id comes from the active
	 * region on reelection, or from row and column.
	 */
	void selectCellWithFilter(boolean selected, boolean reelection, int row, int column, ListFilter filter, Vector values) 
	{
		if (selected) 
		{
			int viewid = 0;
			if (reelection) {
				viewid = this.control.getActiveRegionViewID();
			} else {
				viewid = CellRangeUtil.getViewId(this.control, false, row, column);
			}

			if (!this.targetMode) 
			{
				SheetModel osm = getSheetControl().getActiveSheet();
				int orow = osm.getActiveRow();
				int ocolumn = osm.getActiveColumn();

				// Items come from the active cell's validation rule only when neither filter nor
				// values is given. valueCount counts triples; example 6 elements give 2 entries.
				if (filter == null && values == null) {
					this.values = ValidationList.getItems(osm, orow, ocolumn, ValidationRules.find(osm, orow, ocolumn, false));
				} else {
					this.values = values;
				}
				
				if(this.values==null)
				{
					this.values = new Vector();
				}

				// an empty list still gets one blank entry (three slots per entry)
				if (this.values.size() == 0) {
					this.values.addElement("");
					this.values.addElement(null);
					this.values.addElement(null);
				}
				this.valueCount = this.values.size() / 3;
			}
			
			int r = this.anchorRow;
			int c = this.anchorColumn;

			// A merged anchor uses its end column, clamped to host.maxColumn.
			CellRange mr = this.control.getMergedRange(r, c);
			if (mr != null) {
				c = mr.getEndColumn();
				if (c > this.host.maxColumn) {
					c = this.host.maxColumn;
				}
			}

			this.control.getColumnX(viewid, c, true);
			if (this.control.isFullWidth()) {
				this.control.getWidth();
			} else {
				this.control.getColumnWidth(c);
			}

			SheetModel[] sheets = this.control.getModel().getSelectSheets();
			// With more than one sheet selected, it stops before the row measurements.
			if ((sheets != null) && (sheets.length > 1)) {
				return;
			}
	
			this.control.getRowY(viewid, r, true);
			this.control.getRowHeight(r);
			
			int x = this.fillHandle.handleLength;
			int y = BeanUtil.scale(2);
		
		} 
		else 
		{
			this.control.requestFocus();
		}
	}
	
	public void setColumnWidths(int[] widths)
	{
		this.columnWidths = widths;
	}
	
	public void setColors(f_2[] colors) {
		this.colors = colors;
	}
	
	public boolean onTouch(MotionEvent event, int column, int row, ListFilter f, Vector values) 
	{
		// stopEditing may leave editing on; the touch is then consumed with nothing else done.
		if (event.getAction() == MotionEvent.ACTION_DOWN && this.control.isEditing()) 
		{
			this.control.stopEditing();
			if (this.control.isEditing()) {
				return true;
			}
		}
		
		SheetModel sheetModel = this.control.getActiveSheet();
		boolean isProtected = sheetModel.isProtected();
		int flags = sheetModel.getProtectionFlags();

		// On a protected sheet, targetMode needs the 0x800 bit in the protection flags. Otherwise
		// a locked active cell with no editable range consumes the touch.
		if (isProtected) 
		{
			if (this.targetMode) {
				if ((flags & 0x800) == 0) {
					return true;
				}
			} 
			else 
			{
				int orow = sheetModel.getActiveRow();
				int ocolumn = sheetModel.getActiveColumn();

				CellAttribute attrs = sheetModel.getCellStyle(orow, ocolumn);
				if (attrs != null && attrs.locked && ProtectionUtil.checkEditRange(sheetModel, orow, ocolumn, false) == null) {
					return true;
				}
			}
		}

		if (f != null) {
			return this.fillHandle.onTouchWithFilter(event, column, row, f, values);
		} else {
			return this.fillHandle.onTouch(event, column, row);
		}
		
	}
	
	
	public SheetView getSheetControl() {
		return this.control;
	}
	
	public void setOffset(int offset) {
		this.offset = offset;
	}
	


	void setDragging(boolean dragging) {
		this.dragging = dragging;
	}
	
	public void setAnchorPoints(int[] points) {
		this.anchorPoints = points;
	}
	
	/**
	 * Hit-tests only when the view's first row is at or above the anchor row. Layout is redone for
	 * that view, and the arguments go to contains as its x and y.
	 */
	public boolean selectAt(int mouseRow, int mouseColumn) 
	{
        int viewid = CellRangeUtil.getViewId(this.control, false, mouseRow, mouseColumn);
        if (this.control.getFirstRow(viewid) <= this.anchorRow) {
            updateLayout(viewid);
            return this.fillHandle.contains(mouseRow, mouseColumn);
        }
        return false;
    }
	
	/**
	 * Merged anchor: sums widths from anchorColumn to the clamped end column, for example 60+80+70
	 * = 210. lastColumn is refreshed only in the unmerged branch.
	 */
	public int getSelectionWidth() 
	{
        int selectionWidth = 0;
        CellRange mr = this.control.getMergedRange(this.anchorRow, this.anchorColumn);
        if (mr != null) {
            int c = mr.getEndColumn();
            if (c > this.host.maxColumn) {
                c = this.host.maxColumn;
            }

            for (int i = this.anchorColumn; i <= c; i++) {
                selectionWidth += this.control.getColumnWidth(i);
            }
        } else {
        	this.lastColumn = this.anchorColumn;
            selectionWidth += this.control.getColumnWidth(this.anchorColumn);
        }
        return selectionWidth;
    }
    
    public void setMinRow(int row) {
        this.minRow = row;
    }


    public int getRowHeight() {
        return this.control.getRowHeight(this.anchorRow);
    }

    public void setMaxRow(int row) {
        this.maxRow = row;
    }
    
    public void setEnabled(boolean paramBoolean) {
        this.enabled = paramBoolean;
      }
    
    public int computeX(int vid) {
        // Starts at the anchor area's right edge.
        int x = this.control.getColumnX(vid, this.anchorColumn, false) + getSelectionWidth();
		    // the handle sits right of the cell while a visible column follows it
		    if (!this.targetMode) {
		      // The scan stops at column index 16383.
		      for (int nextVisible = this.lastColumn + 1; nextVisible <= 16383; nextVisible++) {
		        if (this.control.getColumnWidthValue(nextVisible) != 0.0F) {
                    return x;
		        }
		      }
		  }

        // Otherwise the handle is pulled inside; example right edge 300, handle 16, scale(2) of 2
        // gives 282.
        return x - this.fillHandle.handleLength - BeanUtil.scale(2);
    }
    
    /**
     * Returns FillHandle's own bounds field.
     */
    public ad getHandleBounds() {
        return this.fillHandle.bounds;
    }
    
    /**
     * Places the handle against the row's bottom: example row top 100, height 20, handle 16,
     * scale(2) of 2 gives 102.
     */
    public int computeY(int vid) {
		int sy = this.control.getRowY(vid, this.anchorRow, false) + getRowHeight();
		sy -= this.fillHandle.handleLength + BeanUtil.scale(2);

        return sy;
    }
    


}
