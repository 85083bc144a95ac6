package emo.wp.funcs.field;

/** Stand-in for the engine's FieldHandler. */
public class FieldHandler {
}
