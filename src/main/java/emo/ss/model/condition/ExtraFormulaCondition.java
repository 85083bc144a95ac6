package emo.ss.model.condition;

/**
 * Stand-in for the engine's ExtraFormulaCondition (formula condition).
 */
public class ExtraFormulaCondition {
}
