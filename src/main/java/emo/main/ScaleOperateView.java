/*
 * Pinch-zoom overlay. init stores the snapshot, the starting scale, the limits and the starting
 * finger gap. Each two-finger move scales by the new gap divided by that starting gap, clamps the
 * result, reports it through Callback1 and redraws. Lifting or cancelling reports the last scale
 * and centre through Callback2.
 */
package emo.main;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

/**
 * Pinch-zoom overlay: shows a snapshot of the document scaled by the two fingers' distance,
 * tells the zoom while it changes and confirms it (with the pinch centre) on release.
 */
public class ScaleOperateView extends View {

	public interface Callback1 {
		void onChanged(float scale);
	}

	public interface Callback2 {
		void onConfirm(float scale, PointF center);
	}

	private final Callback1 callback1;
	private final Callback2 callback2;
	private Bitmap buffer;
	private float startScale = 1, scale = 1, minScale, maxScale, startDistance;
	private final PointF center = new PointF();

	public ScaleOperateView(Context context, Callback1 callback1, Callback2 callback2) {
		super(context);
		this.callback1 = callback1;
		this.callback2 = callback2;
	}

	public void init(Bitmap content, PointF p1, PointF p2, PointF center, float scale,
			float minScale, float maxScale) {
		// The previous snapshot is recycled here, so a bitmap handed to init must not be drawn
		// elsewhere once it is replaced or freed.
		freeBuffer();
		buffer = content;
		startScale = this.scale = scale;
		this.minScale = minScale;
		this.maxScale = maxScale;
		// Floored at 1 so that a zero finger gap cannot turn the later division into infinity or
		// NaN.
		startDistance = Math.max(1, distance(p1.x, p1.y, p2.x, p2.y));
		this.center.set((p1.x + p2.x) / 2, (p1.y + p2.y) / 2);
		invalidate();
	}

	/** The sheet is not snapshotted: the overlay shows the plain background while pinching. */
	public void initForSS(View sheetView) {
	}

	public void freeBuffer() {
		if (buffer != null) {
			buffer.recycle();
			buffer = null;
		}
	}

	private static float distance(float x1, float y1, float x2, float y2) {
		return (float) Math.hypot(x2 - x1, y2 - y1);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_MOVE:
			if (event.getPointerCount() > 1) {
				float d = distance(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
				// Example: start scale 1.0, start gap 200 and a new gap of 300 give 1.5, which is
				// then held within minScale..maxScale.
				scale = Math.max(minScale, Math.min(maxScale, startScale * d / startDistance));
				center.set((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
				callback1.onChanged(scale);
				invalidate();
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// A copy is passed so that later moves do not change the point the receiver keeps.
			callback2.onConfirm(scale, new PointF(center.x, center.y));
			return true;
		default:
			return true;
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (buffer != null && !buffer.isRecycled()) {
			// The snapshot already shows the document at startScale, so it is drawn at the ratio;
			// moving from 1.0 to 1.5 draws it 1.5 times larger around the pinch centre.
			float f = scale / startScale;
			canvas.save();
			canvas.scale(f, f, center.x, center.y);
			canvas.drawBitmap(buffer, 0, 0, null);
			canvas.restore();
		}
	}
}
