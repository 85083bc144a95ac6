package emo.resource.object.graphics;

/** Chart wizard texts. */
public class ChartWizardConstantsObj {
    /** undo names: chart change, (unread), (unread), insert chart */
    public static final String[] CHART_UNDO = {"更改图表", "", "", "插入图表"};
}
