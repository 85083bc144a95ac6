package emo.ss.view.filter;

/**
 * UI component.
 */
public class FilterPanel {
}
