package emo.ss.model.command;

/**
 * Stand-in for the engine's RangeCommand (range command).
 */
public class RangeCommand {
}
