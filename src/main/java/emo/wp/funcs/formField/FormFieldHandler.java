package emo.wp.funcs.formField;

/** Stand-in for the engine's FormFieldHandler. */
public class FormFieldHandler {
}
