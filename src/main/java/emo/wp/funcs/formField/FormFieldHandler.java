package emo.wp.funcs.formField;

/** Stand-in for the engine's FormFieldHandler. */
public class FormFieldHandler {
    /** Stand-in: form fields are not modelled; none lies at an offset. */
    public Object getFormField(emo.simpletext.caret.EditorView view, long offset) { return null; }
}
