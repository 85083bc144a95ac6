package emo.ss1;

/**
 * Stand-in for the engine's WorkSheet (worksheet).
 */
public class WorkSheet {
}
