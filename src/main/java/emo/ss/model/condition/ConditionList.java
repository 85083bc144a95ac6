package emo.ss.model.condition;

/**
 * Stand-in for the engine's ConditionList (condition list).
 */
public class ConditionList {
}
