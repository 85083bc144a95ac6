package emo.chart.control;

/** Stand-in for the engine's VLegend. */
public class VLegend {

    public int getAnchor() {
        return 0;
    }
}
