package emo.chart.style;

/** Stand-in for the engine's AnchorInfo. */
public class AnchorInfo {
    public String primaryAnchor;
    public String secondaryAnchor;
}
