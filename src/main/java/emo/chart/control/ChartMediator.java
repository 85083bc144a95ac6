package emo.chart.control;

/** Stand-in for the engine's ChartMediator. */
public class ChartMediator extends emo.h.render.DocumentMediator {
}
