package emo.kernel.sheet;

/** Stand-in for the engine's filter event: a change of a sheet's auto filter. */
public class FilterEvent {
}
