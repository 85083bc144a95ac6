package emo.buffer.chart;

/** Stand-in for the engine's SourceData. */
public class SourceData {
}
