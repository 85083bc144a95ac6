package emo.textbox.hit;

import com.android.a.a.ab;
import com.android.a.a.ad;
import emo.simpletext.caret.EditorView;
import emo.simpletext.caret.FTState;

/** Hit tests on floating text boxes (frames) of a text view. */
public class TextBoxHitUtil {
    /** the view point (x, y) at zoom, in the frame's own unzoomed coordinates */
    public static ab toFramePoint(int x, int y, ad frame, float zoom) {
        int fx = frame == null ? 0 : frame.a, fy = frame == null ? 0 : frame.b;
        return new ab((int) (x / zoom) - fx, (int) (y / zoom) - fy);
    }

    /** the cursor for the frame under the mouse; -1 for none (frames are not hit in this stand-in) */
    public static int getCursorType(EditorView view, ad frame, FTState state) {
        return -1;
    }

    /** the rotation of the text box holding offset, -1 when offset is in no text box */
    public static byte getTextRotation(EditorView view, long offset) {
        return -1;
    }
}
