package emo.ss.model;

/**
 * Stand-in for the engine's ValidationRule (data validation rule).
 */
public class ValidationRule {
}
