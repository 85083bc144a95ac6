/*
 * Holds the Item records that a subclass binds to views, filled from one of three sources: a typed
 * array of id, group and content triplets, an array of colours, or a callback returning Object
 * arrays. Each loader clears the list first and ends with notifyDataSetChanged. Colour items get a
 * drawn swatch as icon and their colour in data. The owning view edits checked, checkable and
 * enabled on these shared items directly and looks them up by id with find.
 */
package com.belratix.document.ui.widget;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;

import java.util.ArrayList;

/**
 * The items of an option group, read from an array (ARRAY-FORMAT.md), a colour array or a GetDataCallback, with
 * their checked and enabled states. Subclasses make the item views.
 */
public abstract class OptionGroupAdapterAbstract extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** Items given by code: getItem returns Object[]{itemId, groupId, text|icon, [icon], ...}. */
    public interface GetDataCallback {
        Object getItem(int position);

        int getItemCount();
    }

    static class Item {
        int id;
        int group;
        CharSequence text;
        Drawable icon;
        /** The colour of a colour item, else null. */
        Integer data;
        boolean checked;
        boolean checkable;
        boolean enabled = true;
    }

    final ArrayList<Item> items = new ArrayList<>();
    private final Resources res;
    private final int swatchSize;

    OptionGroupAdapterAbstract(Resources res) {
        this.res = res;
        // The swatch side: 24 dp converted to pixels for the screen's density.
        swatchSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, res.getDisplayMetrics());
    }

    void setData(int arrayRes) {
        items.clear();
        TypedArray ta = res.obtainTypedArray(arrayRes);
        // Reads entries in threes and skips a last group that is not complete. Example: 7 entries
        // give items from 0..2 and 3..5, and entry 6 is ignored.
        for (int i = 0; i + 2 < ta.length(); i += 3) {
            Item item = new Item();
            item.id = ta.getResourceId(i, 0);
            item.group = ta.getResourceId(i + 1, 0);
            TypedValue value = ta.peekValue(i + 2);
            // The content kind comes from the type of the resource the entry refers to; a literal
            // string has no resource id, so the type stays null and the entry becomes text.
            String type = value != null && value.resourceId != 0 ? res.getResourceTypeName(value.resourceId) : null;
            if ("color".equals(type)) {
                setColor(item, ta.getColor(i + 2, 0));
            } else if ("drawable".equals(type) || "mipmap".equals(type)) {
                item.icon = ta.getDrawable(i + 2);
            } else {
                item.text = ta.getText(i + 2);
            }
            items.add(item);
        }
        ta.recycle();
        notifyDataSetChanged();
    }

    /** One colour item per entry of arrayRes, with id = position, all in groupId. */
    void setColors(int arrayRes, int groupId) {
        items.clear();
        TypedArray ta = res.obtainTypedArray(arrayRes);
        for (int i = 0; i < ta.length(); i++) {
            Item item = new Item();
            item.id = i;
            item.group = groupId;
            // An entry that holds no colour reads as 0, fully transparent.
            setColor(item, ta.getColor(i, 0));
            items.add(item);
        }
        ta.recycle();
        notifyDataSetChanged();
    }

    void setData(GetDataCallback callback) {
        items.clear();
        int n = callback.getItemCount();
        for (int i = 0; i < n; i++) {
            // Each entry must be an Object array with an Integer id first, or the casts throw
            // ClassCastException.
            Object[] data = (Object[]) callback.getItem(i);
            Item item = new Item();
            item.id = (Integer) data[0];
            // A null group puts the item in group 0, which the owning view treats as no group.
            item.group = data[1] != null ? (Integer) data[1] : 0;
            // Later elements overwrite earlier ones of the same kind, so the last text and the
            // last icon win; a colour also replaces the icon with its swatch.
            for (int k = 2; k < data.length; k++) {
                Object o = data[k];
                if (o instanceof CharSequence) {
                    item.text = (CharSequence) o;
                } else if (o instanceof Drawable) {
                    item.icon = (Drawable) o;
                } else if (o instanceof Bitmap) {
                    item.icon = new BitmapDrawable(res, (Bitmap) o);
                } else if (o instanceof Integer && (Integer) o != 0) {
                    String type = res.getResourceTypeName((Integer) o);
                    if ("string".equals(type)) {
                        item.text = res.getText((Integer) o);
                    } else if ("color".equals(type)) {
                        setColor(item, res.getColor((Integer) o));
                    } else {
                        item.icon = res.getDrawable((Integer) o);
                    }
                }
            }
            items.add(item);
        }
        notifyDataSetChanged();
    }

    private void setColor(Item item, int color) {
        GradientDrawable swatch = new GradientDrawable();
        swatch.setColor(color);
        swatch.setSize(swatchSize, swatchSize);
        swatch.setStroke(1, 0xff888888);
        item.icon = swatch;
        item.data = color;
    }

    /**
     * Linear search; with duplicate ids the first item in list order wins, and null means no
     * match.
     */
    Item find(int id) {
        for (Item item : items) {
            if (item.id == id) {
                return item;
            }
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
