/*
 * Tracks which sheets of one book are selected for one view, and notifies registered listeners
 * when the current sheet changes. selectSheet turns an index within the current sheet type into a
 * sheet ID, sets the anchor and activates the sheet, then fires an event of type 0 while the
 * updating flag is raised. setSelectedSheetIds turns indices into IDs and drops any ID not greater
 * than zero; if none are left, it falls back to the book's current sheet. getSelectedSheetIndices
 * maps the stored IDs back to indices. release drops the book, the selection and every listener.
 */
package emo.ss.beans.tabbar;

import emo.sheet.model.BookInfo;
import emo.sheet.model.SheetModel;
import emo.sheet.model.SheetSelectionEvent;
import emo.sheet.model.SheetSelectionListener;
import emo.sheet.model.SheetSelectionSource;

import javax.swing.event.EventListenerList;

public class SheetSelectionModel implements SheetSelectionSource {
	/**
	 * Set only by selectSheet, so it stays 0 until the first selection.
	 */
	private int currentSheetId;
	/** 监听器list */
	private EventListenerList listenerList = new EventListenerList();
	private byte sheetType;
	private BookInfo sheetModel;
	private int[] selectedSheetIds;
	private int viewId;
	public SheetSelectionModel(BookInfo sheetModel, int viewType) {
		this.sheetModel = sheetModel;
		this.viewId = viewType;
		// The type is fixed here from the view: a viewType from 465537 to 475536 inclusive (for
		// example 470000) gives 10, any other gives 0; setViewId does not recompute it.
		sheetType = (465537 <= viewId && viewId <= 475536) ? (byte) 10 : (byte) 0;
		// Holds sheet IDs, not indices; it starts empty so the getters never see null before
		// release.
		selectedSheetIds = new int[0];
	}
	/**
	 * Notifies all listeners that have registered interest for notification on
	 * this event type.
	 * 
	 * @param event
	 *            the event that happened
	 */
	private void fireSelectionChanged(SheetSelectionEvent event) {
		// EventListenerList keeps flat pairs of class and listener, so stepping by 2 from the end
		// calls the last-registered listener first.
		Object[] listeners = listenerList.getListenerList();
		// 从后向前返回数组中的数据
		for (int i = listeners.length - 2; i >= 0; i -= 2) {
			if (listeners[i] == SheetSelectionListener.class) {
				((SheetSelectionListener) listeners[i + 1]).selectionChanged(event);
			}
		}
	}
	
	/**
	 * True only while selectSheet activates the sheet and fires its event; it has package access
	 * so other classes here can read it.
	 */
	boolean updating;

	/**
	 * 此处的index是针对当前sheetType的索引
	 */
	@Override
	public void selectSheet(int index) {
		currentSheetId = sheetModel.getSheetID(sheetType, index);

        // 设置锚点
        sheetModel.setAnchorSheet(viewId, index);
        
		// 激活
        updating = true;
		SheetModel m = sheetModel.getSheetFromIndex(sheetType, index);
		if (m != null) {
			m.activate();
		}
		// Fired after activation, so listeners see the newly activated sheet.
		fireSelectionEvent(0);
		updating = false;
	}

	public void addSelectionListener(SheetSelectionListener listener) {
		listenerList.add(SheetSelectionListener.class, listener);
	}

	/**
	 * The array holds indices within the current sheet type; each one is converted to a sheet ID
	 * before it is stored.
	 */
	public void setSelectedSheetIds(int[] sheetIDs) {
		int len = sheetIDs.length;
		selectedSheetIds = new int[len];
		for (int i = 0; i < len; i++) {
			selectedSheetIds[i] = sheetModel.getSheetID(sheetType, sheetIDs[i]);
		}
		//过滤掉不存在的sheetid，若全部不存在则使用当前工作表sheetid
		int[] tmpIDs = new int[len];
		int newSize = 0;
		for (int k = 0; k < len; k++) {
			// IDs of 0 or below count as missing: for indices [3, 7] where 7 resolves to 0, only
			// the ID for index 3 is kept.
			if(selectedSheetIds[k] > 0){
				tmpIDs[newSize] = selectedSheetIds[k];
				newSize++;
			}
		}
		// With nothing left, the selection becomes the book's current sheet alone, and the book's
		// selected indices for this view are set to that sheet's index.
		if(newSize == 0){
			int m = sheetModel.getSheet().getID();
			selectedSheetIds = new int[1];
			selectedSheetIds[0] = m;
			sheetModel.setSelectSheetsIndex(new int[]{sheetModel.getSheetIndex(sheetModel.getSheet().getID())}, viewId, 0L);
		}else{
			selectedSheetIds = new int[newSize];
			System.arraycopy(tmpIDs, 0, selectedSheetIds, 0, newSize);
		}
		
	}

	public int[] getSelectedSheetIds() {
		// Returns the stored array itself, so a caller that changes it changes the selection.
		return selectedSheetIds;
	}

	protected void setViewId(int viewId) {
		this.viewId = viewId;
	}

	public void removeSelectionListener(SheetSelectionListener listener) {
		if (listenerList != null) {
			listenerList.remove(SheetSelectionListener.class, listener);
		}
	}

	public int[] getSelectedSheetIndices() {
		int[] indeces = new int[selectedSheetIds.length];
		for (int i = 0; i < indeces.length; i++) {
			indeces[i] = sheetModel.getSheetIndex(selectedSheetIds[i]);
		}
		return indeces;
	}

	public int getCurrentSheetId() {
		return currentSheetId;
	}

	public void fireSelectionEvent(int eventType) {
		// The event carries the book's active view ID rather than this model's viewId.
		fireSelectionChanged(new SheetSelectionEvent(this, eventType,
				sheetModel.getActiveViewID()));
	}

	public void release() {
		selectedSheetIds = null;
		sheetModel = null;
		Object[] listeners = listenerList.getListenerList();
		for (int i = listeners.length - 2; i >= 0; i -= 2) {
			if (listeners[i] == SheetSelectionListener.class) {
				listenerList.remove(SheetSelectionListener.class,
						((SheetSelectionListener) listeners[i + 1]));
				listeners[i + 1] = null;
			}
		}
		listenerList = null;
	}

}
