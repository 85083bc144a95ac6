package emo.chart.control;

/** The engine's chart title view: it holds the title's text object. */
public class VTitle {
    private Object text;

    public VTitle(Object text) {
        this.text = text;
    }

    public Object getText() {
        return text;
    }
}
