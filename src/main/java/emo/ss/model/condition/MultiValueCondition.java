package emo.ss.model.condition;

/**
 * Stand-in for the engine's MultiValueCondition (multi-value condition).
 */
public class MultiValueCondition {
}
