package emo.chart.fill;

/** Stand-in for the engine's ChartGradientFill. */
public class ChartGradientFill implements com.android.a.a.z {

    public void setRect(int a0, int a1, int a2, int a3) {
    }
}
