package emo.core.text.edit;

/** Stand-in for the engine's EditTextObject. */
public class EditTextObject {
}
