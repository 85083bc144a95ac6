package emo.chart.control;

/** Stand-in for the engine's VLegend: a shown legend and where it stands. */
public class VLegend {
    private final int anchor;

    public VLegend(int anchor) {
        this.anchor = anchor;
    }

    public int getAnchor() {
        return anchor;
    }
}
