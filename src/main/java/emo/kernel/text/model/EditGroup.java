package emo.kernel.text.model;

/** Stand-in for the engine's EditGroup. */
public class EditGroup {
}
