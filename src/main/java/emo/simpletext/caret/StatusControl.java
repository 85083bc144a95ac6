package emo.simpletext.caret;

/** Stand-in for the engine's StatusControl: the status (bar) control an editor view keeps in its function table. */
public class StatusControl {
}
