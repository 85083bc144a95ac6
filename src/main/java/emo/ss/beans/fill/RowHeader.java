package emo.ss.beans.fill;

import com.android.a.a.ad;

/**
 * Stand-in for the engine's RowHeader (row header).
 */
public class RowHeader {

    public ad getBounds() {
        return null;
    }

}
