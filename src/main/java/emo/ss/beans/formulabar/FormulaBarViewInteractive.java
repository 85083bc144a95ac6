package emo.ss.beans.formulabar;

/**
 * FormulaBarViewInteractive.
 */
public class FormulaBarViewInteractive {

    public Object getView() {
        return null;
    }

    public void hide() {}

    public void initFormulaBarSize() {}

}
