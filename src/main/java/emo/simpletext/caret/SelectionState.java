/*
 * Records one selection: two offsets and five public flags, plus bounds, a point and an offsets
 * array kept private. setState writes all of them at once. The array is copied on the way in and
 * on the way out, and the bounds and point are cloned both ways. A null argument is stored as null
 * and read back as null.
 */
package emo.simpletext.caret;

import com.android.a.a.ab;

/**
 * 保存选择范围的状态
 * */
public class SelectionState{

	public long startOffset;
	public long endOffset;
	public boolean anchored;
	public boolean visible;
	public boolean editable;
	public boolean wrapped;
	public boolean locked;
	/**
	 * Starts as a new object, but setState or setBounds with null leaves it null, and getBounds
	 * then returns null.
	 */
	private com.android.a.a.d.n.b bounds = new com.android.a.a.d.n.b();
	private ab point = new ab();
	private long[] offsets;

	public void setState(long startOffset, long endOffset, boolean anchored, boolean visible, boolean editable, boolean wrapped, boolean locked, long[] offsets, com.android.a.a.d.n.b bounds, ab point){
		this.startOffset = startOffset;
		this.endOffset = endOffset;
		this.anchored = anchored;
		this.visible = visible;
		this.editable = editable;
		this.wrapped = wrapped;
		this.locked = locked;
		setOffsets(offsets);
		setBounds(bounds);
		setPoint(point);
	}

	public void setPoint(ab point) {
		this.point = (point != null ? (ab)point.clone() : null);
	}

	public void setBounds(com.android.a.a.d.n.b bounds) {
		this.bounds = (bounds != null ? (com.android.a.a.d.n.b)bounds.clone() : null);
	}

	public void setOffsets(long[] offsets) {
		if (offsets != null) {
			this.offsets = new long[offsets.length];
			System.arraycopy(offsets, 0, this.offsets, 0, offsets.length);
		} else
			this.offsets = null;
	}

	/**
	 * Returns a fresh copy on each call, so changing the result does not alter the stored offsets.
	 */
	public long[] getOffsets() {
		if (this.offsets != null) {
			long[] offsets = new long[this.offsets.length];
			System.arraycopy(this.offsets, 0, offsets, 0, offsets.length);
			return offsets;
		}
		return null;
	}

	public com.android.a.a.d.n.b getBounds() {
		return (this.bounds != null ? (com.android.a.a.d.n.b) this.bounds.clone() : null);
	}

	public ab getPoint() {
		return (this.point != null ? (ab) this.point.clone() : null);
	}
}
