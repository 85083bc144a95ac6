package com.belratix.document.ui.widget.balloon;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;

import emo.wp.control.WPEditView;

/**
 * One row per page, as tall as the page is shown, with each revision note placed at
 * its position on the page, below the note above it.
 */
public class BalloonAdapter extends BaseAdapter {
    private final Context context;
    private ArrayList<BalloonPage> pages;
    private WPEditView word;

    public BalloonAdapter(Context context, ArrayList<BalloonPage> pages, WPEditView word) {
        this.context = context;
        this.pages = pages;
        this.word = word;
    }

    public void setWord(WPEditView word) {
        this.word = word;
    }

    public void setData(ArrayList<BalloonPage> pages) {
        this.pages = pages;
        notifyDataSetChanged();
    }

    /** the pages shown ratio times as tall as before (a zoom of the document by ratio) */
    public void setPageZoom(float ratio) {
        for (int i = 0; pages != null && i < pages.size(); i++) pages.get(i).pageHeight *= ratio;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return pages == null ? 0 : pages.size();
    }

    @Override
    public Object getItem(int position) {
        return pages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FrameLayout row = new FrameLayout(context);
        BalloonPage page = pages.get(position);
        int height = (int) page.pageHeight;
        row.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        // a note stands at its place, or under the note above it where that reaches lower
        int below = 0, width = parent.getWidth();
        for (Balloon balloon : page.list) {
            TextView note = new TextView(context);
            note.setText(balloon.content);
            note.setMaxLines(3);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.topMargin = Math.max((int) (balloon.position * height), below);
            note.measure(View.MeasureSpec.makeMeasureSpec(width, width > 0 ? View.MeasureSpec.AT_MOST : View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.UNSPECIFIED);
            below = lp.topMargin + note.getMeasuredHeight();
            row.addView(note, lp);
        }
        return row;
    }
}
