package emo.ss.model.condition;

/**
 * Stand-in for the engine's Condition (conditional format condition).
 */
public class Condition {
}
