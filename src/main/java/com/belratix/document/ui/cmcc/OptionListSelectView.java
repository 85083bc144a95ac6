/*
 * Builds a vertically scrolling list of option rows, one OptionListItemView per entry, and keeps
 * at most one row marked current as rows are tapped or setSelectItem is called. Each constructor
 * fills allItems in display order, so a row's position in that list is the index reported to the
 * OptionListener. Taps on any row come back through onClick, which re-marks every row and then
 * notifies the listener. Dispose calls and ACTION_UP touches are passed on to all rows.
 */
package com.belratix.document.ui.cmcc;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

public class OptionListSelectView extends ScrollView implements View.OnClickListener {

	private OptionListener listener;
	/**
	 * Rows in the order they were added to the inner LinearLayout; onClick and setSelectItem rely
	 * on this order matching the indices given to the constructors.
	 */
	private List<OptionListItemView> allItems = new ArrayList<OptionListItemView>();

	/**
	 * ids and textIds are read in parallel, so textIds must be at least as long as ids. A
	 * selectOption outside 0..ids.length-1 leaves no row current. For three ids the types come out
	 * 0, 1, 2; for one id type 3 is used.
	 */
	public OptionListSelectView(final Context context,
			final OptionListener listener, final int[] ids,
			final int[] textIds, final int selectOption) {
		super(context);
		setLayoutParams(new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.WRAP_CONTENT));
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		int lenght = ids.length;
		for (int i = 0; i < lenght; i++) {
			// item types: 0 first, 1 middle, 2 last, 3 single
			int type;
			if (lenght == 1) {
				type = 3;
			} else if (i == 0) {
				type = 0;
			} else if (i == lenght - 1) {
				type = 2;
			} else {
				type = 1;
			}
			OptionListItemView itemView;
			// An id of 0 means the row has no image, so the three-argument constructor is used and
			// setImage is skipped.
			if (ids[i] == 0) {
				itemView = new OptionListItemView(context, type, false);
			} else {
				itemView = new OptionListItemView(context, type);
				itemView.setImage(ids[i]);
			}
			itemView.setText(getResources().getString(textIds[i]));
			itemView.setCurrent(i == selectOption);
			itemView.setOnClickListener(this);
			layout.addView(itemView);
			allItems.add(itemView);
		}
		// The listener is stored only after all rows are built; a null listener still lets taps
		// move the highlight but reports nothing.
		addView(layout);
		this.listener = listener;
	}

	public OptionListSelectView(final Context context,
			final OptionListener listener, final int[] ids,
			final String[] texts, final int selectOption) {
		this(context, listener, ids, texts, selectOption, false);
	}

	/**
	 * When commType is true every row gets type 1 whatever its position; otherwise the same
	 * position rule as the first constructor applies. texts must be at least as long as ids.
	 */
	public OptionListSelectView(final Context context,
			final OptionListener listener, final int[] ids,
			final String[] texts, final int selectOption, boolean commType) {
		super(context);
		setLayoutParams(new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.WRAP_CONTENT));
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		int lenght = ids.length;
		for (int i = 0; i < lenght; i++) {
			int type;
			if (commType) {
				type = 1;
			} else {

				if (lenght == 1) {
					type = 3;
				} else if (i == 0) {
					type = 0;
				} else if (i == lenght - 1) {
					type = 2;
				} else {
					type = 1;
				}
			}
			OptionListItemView itemView;
			if (ids[i] == 0) {
				itemView = new OptionListItemView(context, type, false);
			} else {
				itemView = new OptionListItemView(context, type);
				itemView.setImage(ids[i]);
			}
			itemView.setText(texts[i]);
			itemView.setCurrent(i == selectOption);
			itemView.setOnClickListener(this);
			layout.addView(itemView);
			allItems.add(itemView);
		}
		addView(layout);
		this.listener = listener;
	}

	/**
	 * Rows here carry text only and are counted from texts, with no row type or image.
	 */
	public OptionListSelectView(final BookmarkDialog dialog,
			final OptionListener listener, final String[] texts,
			final int selectOption) {
		super(dialog.getContext());
		setLayoutParams(new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.WRAP_CONTENT));
		LinearLayout layout = new LinearLayout(dialog.getContext());
		layout.setOrientation(LinearLayout.VERTICAL);
		int lenght = texts.length;
		for (int i = 0; i < lenght; i++) {
			OptionListItemView itemView = new OptionListItemView(dialog);
			itemView.setText(texts[i]);
			itemView.setCurrent(i == selectOption);
			itemView.setOnClickListener(this);
			layout.addView(itemView);
			allItems.add(itemView);
		}
		addView(layout);
		this.listener = listener;
	}

	/**
	 * Forwards dispose to every row in allItems.
	 */
	public void dispose() {
		for (OptionListItemView v : allItems) {
			v.dispose();
		}
	}

	/**
	 * Compares by identity against allItems, so a click from a view not in the list leaves index
	 * at -1, clears every row's highlight and notifies nobody. For a tap on the third row, index
	 * becomes 2 and optionChanged(0, 2, null) is sent.
	 */
	@Override
	public void onClick(View v) {
		int index = -1;
		for (int i = 0, size = allItems.size(); i < size; i++) {
			OptionListItemView view = allItems.get(i);
			if (view == v) {
				view.setCurrent(true);
				index = i;
			} else {
				view.setCurrent(false);
			}
		}

		if (index >= 0 && listener != null) {
			listener.optionChanged(0, index, null);
		}
	}

	/**
	 * On ACTION_UP every row receives the same up event, whichever row the touch was over, before
	 * ScrollView handles it and decides the return value.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			for (OptionListItemView view : allItems) {
				view.onTouchEvent(event);
			}
		}
		return super.onTouchEvent(event);
	}

	/** Marks the item at the given index as the current one. */
	public void setSelectItem(int selectOption) {
		// Does not notify the listener; an index outside the list clears every row.
		for (int i = 0, size = allItems.size(); i < size; i++) {
			OptionListItemView view = allItems.get(i);
			if (i == selectOption) {
				view.setCurrent(true);
			} else {
				view.setCurrent(false);
			}
		}
	}
}
