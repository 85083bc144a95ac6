package emo.chart.control;

/** The engine's VLegend: a shown legend and where it stands. */
public class VLegend {
    private final int anchor;

    public VLegend(int anchor) {
        this.anchor = anchor;
    }

    public int getAnchor() {
        return anchor;
    }
}
