package emo.ss.model.filter2.panel;

/**
 * Filter dialog data.
 */
public class FilterDialogData {
}
