package emo.ss.model.validation;

/**
 * Stand-in for the engine's ValidationRules (validation rules).
 */
public class ValidationRules {
}
