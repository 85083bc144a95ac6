package emo.fixeddoc.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.docview.DocumentView;

import emo.fixeddoc.document.OfficeDocument;

/**
 * The engine's adapter that hands an OFD document's pages to the page viewer
 * (com.docview.DocumentView): their sizes, and each page's texts painted at their places.
 */
public class PageAdapter implements DocumentView.PageSource {

	private final OfficeDocument document;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public PageAdapter(Context context, OfficeDocument document) {
		this.document = document;
	}

	public DocumentView.PageSource getPageSource() {
		return this;
	}

	@Override
	public int getPageCount() {
		return document == null ? 0 : document.getPageCount();
	}

	@Override
	public float getPageWidth(int page) {
		return document.getPage(page).width;
	}

	@Override
	public float getPageHeight(int page) {
		return document.getPage(page).height;
	}

	@Override
	public void drawPage(int page, Canvas canvas, float scale) {
		for (OfficeDocument.Text t : document.getPage(page).texts) {
			paint.setTextSize(t.size * scale);
			canvas.drawText(t.text, t.x * scale, t.y * scale, paint);
		}
	}
}
