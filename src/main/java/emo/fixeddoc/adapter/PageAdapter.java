package emo.fixeddoc.adapter;

import android.content.Context;

import emo.fixeddoc.document.OfficeDocument;

/**
 * Stand-in for the engine's adapter that hands an OFD document's pages to the page viewer
 * (com.docview.DocumentView); the stand-in document has no pages, so its source is the document.
 */
public class PageAdapter {

	private final OfficeDocument document;

	public PageAdapter(Context context, OfficeDocument document) {
		this.document = document;
	}

	public Object getPageSource() {
		return document;
	}
}
