package com.belratix.document.ui.cmcc;

import android.app.Dialog;
import android.content.Context;

/**
 * The dialog that lists a document's bookmarks (rows built by OptionListSelectView).
 */
public class BookmarkDialog extends Dialog {

    public BookmarkDialog(Context context) {
        super(context);
    }
}
