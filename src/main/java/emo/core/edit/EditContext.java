package emo.core.edit;

/** Stand-in for the engine's EditContext. */
public class EditContext {
}
