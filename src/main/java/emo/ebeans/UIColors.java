package emo.ebeans;

/**
 * UI colours.
 */
public class UIColors {
}
