/*
 * Shows one page bitmap with pan and zoom and draws ink strokes over it. The displayed transform
 * is a base matrix followed by a supplementary matrix that holds all zoom and pan. zoomTo clamps
 * the scale between limits derived from the fit-to-view rate and then recentres the page. The
 * timed methods post Runnables on a Handler that step translation or scale each frame and notify
 * the browser view. onDraw paints the bitmap, then the back stroke list, the front list and the
 * controller's in-progress path, all with one translation and scale; setImageBitmap or resizeView
 * must run first so scaleRate and the limits are set.
 */
package com.sysafen.browser;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.ImageView;

import com.document.office360.base.R;

import emo.display.DisplayScale;
import emo.commonkit.stroke.StrokeItem;
import emo.commonkit.stroke.InkTouchController;
import emo.commonkit.stroke.GeometryUtils;
import emo.main.MainApp;

import java.util.ArrayList;
import java.util.List;

public class MyImageView extends ImageView {
	static final private String TAG = "ImageViewTouchBase";

	/**
	 * Strokes painted beneath list; either list may be null, which onDraw treats as empty.
	 */
	private List<StrokeItem> backList;
	private List<StrokeItem> list;

	public Bitmap image = null;
	/**
	 * Kept as identity, since init and resizeView only replace it with a fresh Matrix, so
	 * getScale, getTransX and getTransY can read the supplementary matrix alone as the displayed
	 * scale and offset.
	 */
	protected Matrix mBaseMatrix;
	protected Matrix mSuppMatrix;
	private Matrix mDisplayMatrix;
	/**
	 * Scratch buffer reused by getValue, so each read overwrites the previous one.
	 */
	private float[] mMatrixValues;
	
	private float scaleRate; //适合屏察的size

	float mMinZoom; //最小缩放比例
	float mMaxZoom = 2.5f;
	private int imageWidth;
	private int imageHeight;
	
	public boolean isPPTImage = false;
	
	BrowserViewInterFace browserView;
	protected Handler mHandler = new Handler();
	
	/**
	 * Supplies the in-progress path and paint; it must be non-null because onDraw reads it without
	 * a check.
	 */
	private InkTouchController util;

	public MyImageView(BrowserViewInterFace browserView, int width, int hight, InkTouchController utiliy) {
		super(browserView.getContext());
		imageHeight = hight;
		imageWidth = width;
		this.browserView = browserView;
		this.util = utiliy;
		init();
	}
	
	public MyImageView(BrowserViewInterFace browserView, AttributeSet attrs, int width, int hight, InkTouchController utiliy) {
		super(browserView.getContext(),attrs);
		imageHeight = hight;
		imageWidth = width;
		this.browserView = browserView;
		this.util = utiliy;
		init();
	}
	
	public void init() {
		mBaseMatrix = new Matrix();
		mSuppMatrix = new Matrix();
		mDisplayMatrix = new Matrix();
		mMatrixValues = new float[9];
		setScaleType(ScaleType.MATRIX);
	}

	private void arithScaleRate(){
		// Uses the stored image dimensions, not the bitmap's. Example: view 1080×1920 and image
		// 2160×1920 give 0.5 and 1.0, so scaleRate is 0.5, max 1.25 and min 0.4.
		float scaleRateWidth = browserView.getViewWidth()/ ((float)imageWidth);
		float scaleRateHeight = browserView.getViewHeight()/ ((float)imageHeight);
		
		scaleRate = Math.min(scaleRateWidth, scaleRateHeight);
		
		//缩放比例最大支持2.5倍于适合屏幕的大小
		mMaxZoom = scaleRate*2.5f;
		mMinZoom = scaleRate - 0.1f;
	}
	
	public void resizeView(){
		// Resetting both matrices drops any zoom and pan; without a bitmap the view stays unzoomed
		// until setImageBitmap.
		mBaseMatrix = new Matrix();
		mSuppMatrix = new Matrix();
		
		if(image!=null){
			arithScaleRate();
			zoomTo(scaleRate, ((float)browserView.getViewWidth()) / 2, ((float)browserView.getViewHeight()) / 2);
		}
	}
	
	/**
	 * whichValue is an index such as Matrix.MSCALE_X into the nine matrix values.
	 */
	protected float getValue(Matrix matrix, int whichValue) {
		matrix.getValues(mMatrixValues);
		return mMatrixValues[whichValue];
	}


	/**
	 * Offset already applied by the running vertical animation, so each frame translates only the
	 * new increment.
	 */
	private float _dy = 0;

	/**
	 * Animates a vertical translation over the given duration.
	 * 
	 * @param animationDuration
	 * @param moveTo
	 *            finally move to this value
	 **/
	protected void postTranslateDur(float moveTo, final float animationDuration) {
		_dy = 0;
		// Linear progress: moveTo 300 over 300 ms is 1 px/ms; a frame at 120 ms after one at 80 ms
		// has target 120 and applies a step of 40.
		final float incrementPerMsec = moveTo / animationDuration;
		final long startTime = System.currentTimeMillis();

		mHandler.post(new Runnable() {
			public void run() {
				long now = System.currentTimeMillis();
				float currentMs = Math.min(animationDuration, now - startTime);
				float target = incrementPerMsec * currentMs;
				postTranslate(0, target - _dy);
				_dy = target;
				browserView.myScroll();
				// Reposts itself until the duration is reached; the min above makes the last frame
				// land exactly on moveTo.
				if (currentMs < animationDuration) {
					mHandler.post(this);
				}
			}
		});
	}
	private float _ddx = 0;
	private float _ddy = 0;
	/**
	 * Same stepping as postTranslateDur on both axes, with the applied offsets kept in _ddx and
	 * _ddy.
	 */
	protected void postTranslateDur2(float moveToX, float moveToY,
			final float animationDuration) {
		_ddx = 0;
		_ddy = 0;
		final float incrementPerMsecX = moveToX / animationDuration;
		final float incrementPerMsecY = moveToY / animationDuration;
		final long startTime = System.currentTimeMillis();
		mHandler.post(new Runnable() {
			public void run() {
				long now = System.currentTimeMillis();
				float currentMs = Math.min(animationDuration, now - startTime);
				float target = incrementPerMsecX * currentMs;
				float target2 = incrementPerMsecY * currentMs;
				postTranslate(target - _ddx, target2 - _ddy);
				_ddx = target;
				_ddy = target2;
				browserView.myScroll();
				if (currentMs < animationDuration) {
					mHandler.post(this);
				}
			}
		});
	}

	public void postTranslate(float deltaX, float deltaY) {
		if (mSuppMatrix == null) {
			mSuppMatrix = new Matrix();
		}
		mSuppMatrix.postTranslate(deltaX, deltaY);
		// Pushes the combined matrix to ImageView so the new offset is drawn.
		setImageMatrix(getImageViewMatrix());
	}

	protected Matrix getImageViewMatrix() {
		// The supplementary zoom and pan are applied after the base transform.
		mDisplayMatrix.set(mBaseMatrix);
		mDisplayMatrix.postConcat(mSuppMatrix);
		return mDisplayMatrix;
	}

	// Center as much as possible in one or both axis. Centering is defined as
	// follows. If the bitmap is smaller than this View, center it. Otherwise
	// make sure there is no empty space inside the View on any side.
	protected void center(boolean horizontal, boolean vertical) {
		if (image == null) {
			return;
		}

		Matrix m = getImageViewMatrix();

		float deltaX = 0, deltaY = 0;
		// Maps the bitmap bounds through the current matrix to get its on-screen rectangle.
		RectF rect = new RectF(0, 0, image.getWidth(), image.getHeight());
		m.mapRect(rect);
		float height = rect.height();
		float width = rect.width();

		if (vertical) {
			// Height comes from the app singleton, using getIHeight when getPalySymbol is set; the
			// width below also comes from the singleton, not browserView.
			int viewHeight = MainApp.getInstance().getPalySymbol() ? MainApp
					.getInstance().getIHeight() : MainApp.getInstance()
					.getViewHeight();

			if (height < viewHeight) {
				// Example: mapped height 400, view 1000 and top 50 give deltaY 300 - 50 = 250,
				// leaving equal 300 px gaps.
				deltaY = (viewHeight - height) / 2 - rect.top;
			} else if (rect.top > 0) {
				// Larger than the view: only a gap at the top or bottom is closed, without
				// centring.
				deltaY = -rect.top;
			} else if (rect.bottom < viewHeight) {
				deltaY = viewHeight - rect.bottom;
			}
		}

		if (horizontal) {
			int viewWidth = MainApp.getInstance().getViewWidth();
			if (width < viewWidth) {
				deltaX = (viewWidth - width) / 2 - rect.left;
			} else if (rect.left > 0) {
				deltaX = -rect.left;
			} else if (rect.right < viewWidth) {
				deltaX = viewWidth - rect.right;
			}
		}

		postTranslate(deltaX, deltaY);

		setImageMatrix(getImageViewMatrix());
	}
	
	
	public void setImageHeight(int height) {
		imageHeight = height;
	}

	public void resizeImageSize(int newWidth, int newHeight) {
		imageWidth = newWidth;
		imageHeight = newHeight;
	}
	
	public void setImageWidth(int width) {
		imageWidth = width;
	}

	@Override
	public void setImageBitmap(Bitmap bitmap) {
		super.setImageBitmap(bitmap);
		// A fresh supplementary matrix makes getScale 1, so zoomTo's delta equals scaleRate and
		// the new page starts exactly fitted.
		mSuppMatrix = new Matrix();
		mDisplayMatrix = new Matrix();
		image = bitmap;
		arithScaleRate();
		zoomTo(scaleRate, ((float)browserView.getViewWidth()) / 2, ((float)browserView.getViewHeight()) / 2);
	}

	public void dispose(){
		disposeBitmap();
	}

	public void disposeBitmap() {
		if (image != null) {
			super.setImageBitmap(null);
			image = null;
		}
	}


	protected void reZoomTo(float endScale, final float centerX,
			final float centerY, final float animationDuration) {
		// Rate and start scale are taken once; each frame sets an absolute target, so zoomTo's
		// clamp holds it at a limit. Example: 0.5 to 1.0 over 250 ms is 0.002 per ms, giving 0.7
		// at 100 ms.
		final float incrementPerMsec = (endScale - getScale())
				/ animationDuration;
		final float oldScale = getScale();

		final long startTime = System.currentTimeMillis();

		mHandler.post(new Runnable() {
			public void run() {
				long now = System.currentTimeMillis();
				float currentMs = Math.min(animationDuration, now - startTime);
				float target = oldScale + (incrementPerMsec * currentMs);
				
				zoomTo(target, centerX, centerY);

				// Publishes the raw scale as an int percent, so 0.7 becomes 70.
				MainApp.getInstance().setZoomValue((int) (getScale() * 100));
				browserView.myScroll();
				browserView.showToast(getZoom());
				if (currentMs < animationDuration) {
					mHandler.post(this);
				}
			}
		});
	}
	
	public void setList(List<StrokeItem> list) {
		this.list = list;
	}

	public List<StrokeItem> getList() {
		// Lazily creates an empty list so callers can add strokes; getBackList has no such default
		// and may return null.
		if (list == null)
			list = new ArrayList<StrokeItem>();
		return list;
	}
	
	public void setBackList(List<StrokeItem> list) {
		backList = list;
	}
	
	public List<StrokeItem> getBackList() {
		return backList;
	}
	
	/**
	 * 返回当前比例
	 * */
	public float getZoomValue(){
        // In landscape with app type 1 the raw scale is multiplied by a display factor; otherwise
        // it is relative to fit, so scale 1.0 with scaleRate 0.5 gives 2.0.
        if( MainApp.getInstance().isHorizontal()&&MainApp.getInstance().getAppType()==1){
            return getScale() * DisplayScale.horizontalFactor;
        }
        return getScale()/scaleRate;
	}

	/**
	 * 返回当前比例
	 * */
	public String getZoom() {

		// Exact float equality matches the limits because zoomTo clamps to these same values.
		// Other scales are truncated by the int cast: 0.5 with scaleRate 0.4 gives 125%.
		if (getScale() == scaleRate)
			return getResources().getString(R.string.a0000_fit_screen);
		else if (getScale() == mMaxZoom)
			return getResources().getString(R.string.a0000_max_value);
		else if (getScale() == mMinZoom)
			return getResources().getString(R.string.a0000_min_value);
	
		else if( MainApp.getInstance().isHorizontal()&&MainApp.getInstance().getAppType()==1){			
			return ((int) (getScale() * DisplayScale.horizontalFactor * 100)) + "%";
		} else {
			// 将scale返回成缩放比例
			return ((int) (getScale() / scaleRate * 100)) + "%";
		}		

	}

	public float getScale() {
		// Only the x scale is read because zoomTo always scales both axes by the same factor.
		return getValue(mSuppMatrix, Matrix.MSCALE_X);
	}

	public void zoomTo(float scale) {
		// Centres on this view's own size, unlike the fit paths, which use browserView's size.
		zoomTo(scale, getWidth() / 2F, getHeight() / 2F);
	}

	protected void zoomTo(float scale, float centerX, float centerY) {
		if (scale > mMaxZoom) {
			scale = mMaxZoom;
		} else if (scale < mMinZoom) {
			scale = mMinZoom;
		}
		float oldScale = getScale();
		// Scaling is a ratio to the current scale: going from 0.5 to 0.75 posts a factor of 1.5
		// about the given point, then center closes any gap this opens.
		float deltaScale = scale / oldScale;

		mSuppMatrix.postScale(deltaScale, deltaScale, centerX, centerY);
		setImageMatrix(getImageViewMatrix());
		center(true, true);

	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		float[] values2 = new float[9];
		// Translation comes from the matrix ImageView draws with; scale comes from the
		// supplementary matrix.
		getImageMatrix().getValues(values2);
		float transX = values2[2];
		float transY = values2[5];
		float scale = getScale();

		int listLen = list==null? 0 : list.size();
		int backListLen  = backList==null? 0 : backList.size();

		if (backListLen > 0 || listLen > 0) {
			Rect clipRect = canvas.getClipBounds();
			// Converts the clip to image units so strokes can be culled: clip left 100 with transX
			// 20 and scale 2 gives 40.
			clipRect.left = (int) ((clipRect.left - transX) / scale);
			clipRect.right = (int) ((clipRect.right - transX) / scale);
			clipRect.top = (int) ((clipRect.top - transY) / scale);
			clipRect.bottom = (int) ((clipRect.bottom - transY) / scale);

			canvas.save();
			canvas.translate(transX, transY);

			// Back list first so the front list paints over it.
			paintList(canvas, scale, clipRect, backList, backListLen);

			paintList(canvas, scale, clipRect, list, listLen);

			canvas.restore();
		}
		
		// The stroke being drawn goes last, above both lists, with the same image-to-screen
		// mapping.
		if(util.path!=null){
			canvas.save();
			canvas.translate(transX, transY);
			canvas.scale(scale, scale);
			canvas.drawPath(util.path, util.paint);
			canvas.restore();
		}
	}

	private void paintList(Canvas canvas, float scale, Rect invLimit,
			List<StrokeItem> list, int len) {
		if (len > 0) {

			for (int y = 0; y < len; y++) {
				StrokeItem stroke = list.get(y);
				if (stroke == null) {
					continue;
				}
				// skip strokes outside the visible area
				if (!stroke.intersects(invLimit.left, invLimit.top, invLimit.right, invLimit.bottom))
					continue;
				// Save and restore around each stroke so its translate and scale do not add to the
				// next stroke's.
				canvas.save();
				// Outside image files a stroke's position is in image units and is scaled to a
				// screen offset here; strokes in image files are not translated.
				if( !MainApp.getInstance().isImageFile()){
					canvas.translate(stroke.getPosition().getX() * scale, stroke.getPosition().getY()
							* scale);
				}
				canvas.scale(scale, scale);
				// The stroke's own colour is read from its first item's style, so such a stroke
				// needs at least one item.
				stroke.draw(canvas, stroke.usesItemColor()
						? GeometryUtils.paintForColor(stroke.items.get(0).getStyle().color)
						: GeometryUtils.defaultPaint());

				canvas.restore();
			}
		}
	}

	public int getImageWidth() {
		return imageWidth;
	}

	public int getImageHeight() {
		return imageHeight;
	}
	
	public float getTransX(){
		// Pan offset of the supplementary matrix, in screen pixels.
		return getValue(mSuppMatrix, Matrix.MTRANS_X);
	}
	
	public float getTransY(){
		return getValue(mSuppMatrix, Matrix.MTRANS_Y);
	}
	
	public float getScaleRate() {
		return scaleRate;
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch(keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Tracking only the first press lets onKeyUp recognise a completed press; repeats fall
			// through to super.
			if (event.getRepeatCount() == 0) {
				event.startTracking();
				return true;
			}
			break;
		}

		return super.onKeyDown(keyCode, event);
	}
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		switch(keyCode) {
		//按"Back"按钮，放大时立即返回到原始比例
		case KeyEvent.KEYCODE_BACK:
			// Compares the raw scale with 1, not the fit-relative value, and zoomTo still clamps
			// 1.0 into the zoom limits; when not zoomed in, the key goes to super.
			if(event.isTracking() && !event.isCanceled() && (getScale()>1)) {
				zoomTo(1.0f);
				return true;
			}
		}
		return super.onKeyUp(keyCode, event);
	}
}
