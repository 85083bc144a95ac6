package emo.ss.model;

import com.android.a.a.ad;

/**
 * Stand-in for the engine's ValidationArea (data validation area).
 */
public class ValidationArea {

    public ad getBounds() {
        return null;
    }

    public void setRow(int a0) {}

    public void setColumn(int a0) {}

    public void setRowCount(int a0) {}

    public void setColumnCount(int a0) {}

    public Object getRule() {
        return null;
    }

}
