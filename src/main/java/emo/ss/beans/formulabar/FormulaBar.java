package emo.ss.beans.formulabar;

/**
 * UI component.
 */
public class FormulaBar {
}
