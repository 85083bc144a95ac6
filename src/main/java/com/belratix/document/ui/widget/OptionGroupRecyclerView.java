/*
 * Lays out the items of an inner adapter as a horizontal row, vertical list or grid, chosen once
 * from android:orientation and android:numColumns, and loads them from optionData or else
 * optionColors. Every item view sends its clicks here; onClick reads the Item from the view's tag
 * and acts by kind: grouped items behave as radio items, items made checkable by setItemChecked
 * flip, and the rest are reported as clicks. All state lives on the adapter's shared Item objects
 * and is shown by rebinding with notifyDataSetChanged.
 */
package com.belratix.document.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.document.office360.R;

/**
 * An option group: a row, list or grid of items (text and/or icon) that act as radio items (items of
 * one group), toggles (items whose checked state the code sets) or buttons (the rest).
 * Layout attributes: app:optionData (the item array, ARRAY-FORMAT.md), app:optionColors with
 * app:optionGroupId (colour items, id = position), android:orientation (horizontal row, the default,
 * or vertical list), android:numColumns (a grid of that many columns).
 */
public class OptionGroupRecyclerView extends RecyclerView implements View.OnClickListener {

    public interface Callback {
        void onGroupCheckedChanged(OptionGroupRecyclerView view, int groupId, int itemId);

        default void onItemCheckedChanged(OptionGroupRecyclerView view, int itemId, boolean checked) {
        }

        void onItemClicked(OptionGroupRecyclerView view, int itemId);
    }

    private static final int[] ATTRS = {android.R.attr.orientation, android.R.attr.numColumns};

    private Callback callback;
    /**
     * False until setCanScrollVertically(true), so both layout managers refuse vertical scrolling
     * by default.
     */
    private boolean canScrollVertically;
    private final boolean vertical;
    private final int checkedColor;
    private final Adapter adapter;

    public OptionGroupRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
        // Horizontal unless the attribute says vertical; this also decides icon placement, gravity
        // and item width in the adapter.
        vertical = a.getInt(0, LinearLayoutManager.HORIZONTAL) == LinearLayoutManager.VERTICAL;
        // 0 when absent, which selects a linear layout instead of a grid.
        int columns = a.getInt(1, 0);
        a.recycle();
        a = context.obtainStyledAttributes(attrs, R.styleable.OptionGroupRecyclerView);
        int data = a.getResourceId(R.styleable.OptionGroupRecyclerView_optionData, 0);
        int colors = a.getResourceId(R.styleable.OptionGroupRecyclerView_optionColors, 0);
        int groupId = a.getResourceId(R.styleable.OptionGroupRecyclerView_optionGroupId, 0);
        a.recycle();
        TypedArray t = context.obtainStyledAttributes(new int[]{android.R.attr.colorAccent});
        // Keeps the accent's RGB and sets its alpha to 0x40, since & binds tighter than |.
        // Example: 0xFF2196F3 becomes 0x402196F3; blue is used when the theme has no accent.
        checkedColor = t.getColor(0, Color.BLUE) & 0x00ffffff | 0x40000000;
        t.recycle();
        // Both managers override canScrollVertically so the flag holds for the grid as well as the
        // list; a grid does not use the orientation.
        setLayoutManager(columns > 0 ? new GridLayoutManager(context, columns) {
            @Override
            public boolean canScrollVertically() {
                return canScrollVertically && super.canScrollVertically();
            }
        } : new LinearLayoutManager(context, vertical ? VERTICAL : HORIZONTAL, false) {
            @Override
            public boolean canScrollVertically() {
                return canScrollVertically && super.canScrollVertically();
            }
        });
        adapter = new Adapter();
        setAdapter(adapter);
        // optionData wins when both are set; optionGroupId is read only for optionColors.
        if (data != 0) {
            adapter.setData(data);
        } else if (colors != 0) {
            adapter.setColors(colors, groupId);
        }
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void setData(int arrayRes) {
        adapter.setData(arrayRes);
    }

    public void setData(OptionGroupAdapterAbstract.GetDataCallback callback) {
        adapter.setData(callback);
    }

    public void setCanScrollVertically(boolean canScrollVertically) {
        this.canScrollVertically = canScrollVertically;
    }

    /** Checks itemId among the items of groupId and unchecks the others; -1 unchecks all. */
    public void setGroupCheckedItem(int groupId, int itemId) {
        for (OptionGroupAdapterAbstract.Item item : adapter.items) {
            if (item.group == groupId) {
                // Items of other groups are untouched; an id not in the group, such as -1, leaves
                // none of it checked. No callback is made from here.
                item.checked = item.id == itemId;
            }
        }
        adapter.notifyDataSetChanged();
    }

    /** Sets a toggle item's state; the item toggles on click from then on. */
    public void setItemChecked(int itemId, boolean checked) {
        // Unknown ids are ignored. Marking the item checkable makes onClick toggle it rather than
        // report a plain click, unless it has a group.
        OptionGroupAdapterAbstract.Item item = adapter.find(itemId);
        if (item != null) {
            item.checkable = true;
            item.checked = checked;
            adapter.notifyDataSetChanged();
        }
    }

    public void setItemEnabled(int itemId, boolean enabled) {
        OptionGroupAdapterAbstract.Item item = adapter.find(itemId);
        if (item != null) {
            // Disabled items are drawn at 40% alpha and onClick ignores them.
            item.enabled = enabled;
            adapter.notifyDataSetChanged();
        }
    }

    /** The colour of a colour item, else null. */
    public Object getItemData(int itemId) {
        OptionGroupAdapterAbstract.Item item = adapter.find(itemId);
        return item != null ? item.data : null;
    }

    @Override
    public void onClick(View v) {
        // Every item view carries its Item as tag, set in onBindViewHolder.
        OptionGroupAdapterAbstract.Item item = (OptionGroupAdapterAbstract.Item) v.getTag();
        if (!item.enabled) {
            return;
        }
        // A group takes precedence over checkable: a grouped item always acts as a radio item and
        // is reported even when it was already checked.
        if (item.group != 0) {
            setGroupCheckedItem(item.group, item.id);
            if (callback != null) {
                callback.onGroupCheckedChanged(this, item.group, item.id);
            }
        } else if (item.checkable) {
            // onItemCheckedChanged has an empty default, so a callback need not implement it.
            item.checked = !item.checked;
            adapter.notifyDataSetChanged();
            if (callback != null) {
                callback.onItemCheckedChanged(this, item.id, item.checked);
            }
        } else if (callback != null) {
            callback.onItemClicked(this, item.id);
        }
    }

    private class Adapter extends OptionGroupAdapterAbstract {
        Adapter() {
            super(getResources());
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The view is built bare; tag, text, icon and state are set at bind time so recycled
            // views show the right item.
            TextView view = new TextView(getContext());
            int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
            view.setPadding(pad, pad, pad, pad);
            view.setCompoundDrawablePadding(pad);
            view.setGravity(vertical ? Gravity.CENTER_VERTICAL : Gravity.CENTER);
            // The minimum width is six times the 8 dp padding, 48 dp.
            view.setMinWidth(pad * 6);
            view.setOnClickListener(OptionGroupRecyclerView.this);
            // In a vertical list each item stretches across the width; in a row or grid it wraps
            // its content.
            view.setLayoutParams(new LayoutParams(vertical ? LayoutParams.MATCH_PARENT : LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT));
            // ViewHolder is abstract, so an empty anonymous subclass stands in.
            return new ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            Item item = items.get(position);
            TextView view = (TextView) holder.itemView;
            view.setTag(item);
            view.setText(item.text);
            if (vertical) {
                // The icon goes left of the text in a vertical list and above it in a row or grid.
                view.setCompoundDrawablesWithIntrinsicBounds(item.icon, null, null, null);
            } else {
                view.setCompoundDrawablesWithIntrinsicBounds(null, item.icon, null, null);
            }
            view.setBackgroundColor(item.checked ? checkedColor : Color.TRANSPARENT);
            view.setAlpha(item.enabled ? 1f : 0.4f);
        }
    }
}
