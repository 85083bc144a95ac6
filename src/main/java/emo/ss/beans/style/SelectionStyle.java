package emo.ss.beans.style;

/**
 * Selection style.
 */
public class SelectionStyle {
}
