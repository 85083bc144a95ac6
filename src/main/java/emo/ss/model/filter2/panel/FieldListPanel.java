package emo.ss.model.filter2.panel;

/**
 * UI component.
 */
public class FieldListPanel {
}
