package emo.resource.object.graphics;

/** Stand-in for the engine's ChartWizardConstantsObj. */
public class ChartWizardConstantsObj {
    public static Object CHART_UNDO;
}
