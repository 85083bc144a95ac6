package emo.wp.control;

/** The state a text view's ruler shows: its measuring unit. */
public class RulerState {
    protected int unit;

    public void setUnit(int unit) { this.unit = unit; }
}
