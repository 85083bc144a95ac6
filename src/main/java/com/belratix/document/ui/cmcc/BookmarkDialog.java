package com.belratix.document.ui.cmcc;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;

import com.document.office360.R;

import emo.wp.funcs.bookmark.BookmarkTools;

/**
 * The dialog that lists a document's bookmarks (rows built by OptionListSelectView). A click marks
 * a row; "Go to" hands its name to the listener and closes, "Delete" removes it from the list.
 */
public class BookmarkDialog extends Dialog implements OptionListener {
    private final OptionListener goTo;
    private final LinearLayout content;
    private String[] names;
    private int current = -1;

    /** the bookmarks of the active document; goTo is told optionChanged(0, name, null) */
    public BookmarkDialog(Context context, OptionListener goTo) {
        super(context);
        this.goTo = goTo;
        setTitle(R.string.yozo_ui_pg_option_book_mark_list);
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        LinearLayout buttons = new LinearLayout(context);
        Button go = new Button(context), delete = new Button(context);
        go.setText(R.string.yozo_ui_wp_bookmark_goto);
        delete.setText(R.string.yozo_text_delete_table);
        go.setOnClickListener(v -> {
            if (current < 0) return;
            dismiss();
            this.goTo.optionChanged(0, names[current], null);
        });
        delete.setOnClickListener(v -> {
            if (current < 0) return;
            BookmarkTools.deleteBookMark(names[current], null);
            list();
        });
        buttons.addView(go);
        buttons.addView(delete);
        list();
        content.addView(buttons);
        setContentView(content);
    }

    /** (re)builds the rows from the document's bookmarks */
    private void list() {
        if (content.getChildCount() > 1) content.removeViewAt(0);
        names = BookmarkTools.getBookmarkName();
        current = -1;
        content.addView(new OptionListSelectView(this, this, names, -1), 0);
    }

    @Override
    public void optionChanged(int type, Object curValue, Object value) {
        current = (Integer) curValue;
    }
}
