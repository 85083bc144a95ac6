/*
 * Turns the cursor state's points into document offsets through the view UI's viewToModel and
 * viewToModelFrom calls, keeping results in lastOffset, endOffset and savedOffset. Each offset
 * method first sets flags[0] to true and passes the flags array to the UI, which may change it.
 * The outcome stays readable through isFlagged. The kind and key code set by callers decide
 * isSelectable, and setRedrawPending schedules one delayed repaint. release drops the view and the
 * flags array, so methods that use them throw afterwards.
 */
package emo.simpletext.caret;

import com.android.a.a.ab;
import com.android.a.a.ad;

import emo.core.shape.SolidObject;
import emo.core.text.model.Document;
import emo.kernel.item.shape.TextObject2;
import emo.simpletext.model.AreaUtil;

public class MouseViewInfo{

	private EditorView view;
	ad adapter;
	private int kind;
	private int keyCode;
	/**
	 * Output flags filled by the UI's view-to-model calls; index 0 is preset to true before each
	 * call.
	 */
	private boolean[] flags = new boolean[2];
	private long endOffset;
	private boolean pendingFlag;
	private boolean clicked;
	/**
	 * Stays -1 until setSavedOffset is called.
	 */
	private long savedOffset = -1L;
	private boolean active;
	private boolean busy;
	private boolean visible;
	private boolean redrawPending;

	public MouseViewInfo(EditorView view){
		this.view = view;
	}

	/**
	 * Clears the pending flag before repainting; the null check covers a task that runs after
	 * release.
	 */
	private Runnable refreshTask = new Runnable() {
		@Override
		public void run() {
			MouseViewInfo.this.redrawPending = false;

			if (MouseViewInfo.this.view != null)
				MouseViewInfo.this.view.postInvalidate();
		}
	};

	private long lastOffset;

	public int getKind()
	{
		return this.kind;
	}

	/**
	 * A view object offset of zero or more makes the search start from it; a negative one means
	 * the whole view is searched.
	 */
	public long computeOffset(ab point, boolean atSide)
	{
		this.flags[0] = true;
		long startOffset = this.view.getSolidObjectOffset(point);
		long offset;
		if (startOffset < 0)
			offset = this.view.getUI().viewToModel((float) point.a(), (float) point.b(), this.flags, atSide);
		else {
			offset = this.view.getUI().viewToModelFrom(startOffset, (float) point.a(), (float) point.b(), this.flags, atSide);
		}
		setFlagged(this.flags[0]);
		return offset;
	}

	public long computeCaretOffset(boolean atSide) {
		this.flags[0] = true;
		// Uses the cursor state's anchor rather than a passed point, and caches the result in
		// lastOffset.
		ab point = this.view.getMouseManager().getCursorState().getAnchor();
		long offset;
		// Shape text in an area whose type equals the fixed constant is searched from the text
		// object's start, or from the area start when its root is null, but only when the point
		// lies inside the object's real edit rectangle; every other case searches the whole view.
		if (TextEditSupport.isShapeTextType(this.view.getComponentType())) {

			Document doc = this.view.getDocument();
			long areaOffset = doc.getAreaStartOffset(this.view.getCaret().getDot());
			if (AreaUtil.getAreaType(areaOffset) == 5764607523034234880L) {
				TextObject2 textObject = this.view.getTextObject();
				if (textObject != null) {
					SolidObject solid = this.view.getTextObject().getSolidObject();
					if (this.view.getRealEditRect(solid, point).contains(point)) {
						long start = textObject.isRootNull() ? areaOffset : textObject.getStartOffsetOfView(doc);
						offset = this.view.getUI().viewToModelFrom(start, (float) point.a(), (float) point.b(), this.flags, atSide);
					} else {
						offset = this.view.getUI().viewToModel((float) point.a(), (float) point.b(), this.flags, atSide);
					}
				} else {
					offset = this.view.getUI().viewToModel((float) point.a(), (float) point.b(), this.flags, atSide);
				}
			} else {
				offset = this.view.getUI().viewToModel((float) point.a(), (float) point.b(), this.flags, atSide);
			}
		} else {
			offset = this.view.getUI().viewToModel((float) point.a(), (float) point.b(), this.flags, atSide);
		}
		this.lastOffset = offset;
		setFlagged(this.flags[0]);
		return this.lastOffset;
	}

	public void setCursorType(int kind)
	{
		this.kind = kind;
	}

	public void setSavedOffset(long offset) {
		this.savedOffset = offset;
	}

	/**
	 * Unlike computeCaretOffset, this skips the edit-rectangle check and starts other area types
	 * from the area offset. When the text object is null in the matching area, lastOffset is left
	 * untouched, so the previous result is returned.
	 */
	public long computeAltOffset(boolean front) {
		this.flags[0] = true;
		ab point = this.view.getMouseManager().getCursorState().getAnchor();
		long startOffset;
		if (TextEditSupport.isShapeTextType(this.view.getComponentType())) {
			Document doc = this.view.getDocument();
			long areaOffset = doc.getAreaStartOffset(this.view.getCaret().getDot());
			if (AreaUtil.getAreaType(areaOffset) == 5764607523034234880L) {
				TextObject2 textObject = this.view.getTextObject();
				if (textObject != null) {
					startOffset = textObject.isRootNull() ? areaOffset : textObject.getStartOffsetOfView(doc);
                    this.lastOffset = this.view.getUI().viewToModelFrom(startOffset, (float) point.a(), (float) point.b(), this.flags, front);
                }
			}
			else{
                this.lastOffset = this.view.getUI().viewToModelFrom(areaOffset, (float) point.a(), (float) point.b(), this.flags, front);
            }
		} else {
            this.lastOffset = this.view.getUI().viewToModel((float) point.a(), (float) point.b(), this.flags, front);
		}
		setFlagged(this.flags[0]);
		return this.lastOffset;
	}

	public void setExtraCursor(int keyCode) {
		this.keyCode = keyCode;
	}

	public void updateEndOffset(ab point, boolean before) {
		this.endOffset = computeOffset(point, before);
	}

	public boolean isFlagged() {
		return this.flags[0];
	}

	public long computeOffsetAt(ab currentPoint, boolean atSide) {
		return computeOffset(currentPoint, atSide);
	}

	public long computeMouseOffset(boolean atSide) {
		ab currentPoint = this.view.getMouseManager().getCursorState().getAnchor();
		return computeOffset(currentPoint, atSide);
	}

	public boolean isSecondFlagged() {
		return this.flags[1];
	}

	public long getEndOffset() {
		return this.endOffset;
	}

	public void setFlagged(boolean state) {
		this.flags[0] = state;
	}

	public void setSecondFlagged(boolean state) {
		this.flags[1] = state;
	}

	public boolean isSelectable() {
		int kind = getKind();
		boolean deleteFlag = isDeleteKey();
		// True only in select-text status, with no delete key code recorded and a kind other than
		// 11, 2, 4 or 92.
		return (this.view.isSelectTextStatus()) && (!deleteFlag) && (kind != 11) && (kind != 2) && (kind != 4) && (kind != 92);
	}

	public long getSavedOffset() {
		return this.savedOffset;
	}

	public void setPendingFlag(boolean flag) {
		this.pendingFlag = flag;
	}

	public long computeEndOffset(boolean atSide) {
		// Reads the cursor state's start point and only returns the result; endOffset is set by
		// updateEndOffset.
		ab currentPoint = this.view.getMouseManager().getCursorState().getStartPoint();
		return computeOffset(currentPoint, atSide);
	}

	public boolean isBusy() {
		return this.busy;
	}

	public void setHandled(boolean state) {
		this.clicked = state;
	}

	public boolean isHandled() {
		return this.clicked;
	}

	public boolean isVisible() {
		return this.visible;
	}

	public int getKeyCode() {
		return this.keyCode;
	}

	public void setActive(boolean flag) {
		this.active = flag;
	}

	public boolean isDeleteKey() {
		// keyCode comes from setExtraCursor; 95 and 96 are the two values counted as delete keys.
		return (this.keyCode == 95) || (this.keyCode == 96);
	}

	public void setBusy(boolean state) {
		this.busy = state;
	}

	public void release() {
		this.view = null;
		this.flags = null;
		this.adapter = null;
	}

	public void setRedrawPending(boolean b) {
		this.redrawPending = b;
		// Any queued refresh is removed first, so at most one is pending. true queues a new one to
		// run 1000 ms later; false only cancels.
		this.view.removeCallbacks(this.refreshTask);
		if (b)
			this.view.postDelayed(this.refreshTask, 1000L);
	}

	public boolean isRedrawPending()
	{
		return this.redrawPending;
	}

	/** The view's mode: its view type. */
	public int getViewMode()
	{
		return this.view.getViewType();
	}

	/** Whether the view lays its text out in pages; the views here lay it out continuously. */
	public boolean isPaged()
	{
		return false;
	}

	public boolean isPageView()
	{
		return isPaged();
	}
}
