package emo.ss.display.message;

import android.content.Context;
import android.widget.TextView;

/**
 * Stand-in for the engine's sheet message panel: a text line over the sheet for input hints.
 */
public class MessagePanel extends TextView {

    public MessagePanel(Context context) {
        super(context);
    }

    public void setVisible(boolean a0) {
        setVisibility(a0 ? VISIBLE : GONE);
    }
}
