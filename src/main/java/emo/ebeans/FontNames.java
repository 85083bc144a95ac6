package emo.ebeans;

/**
 * Font names.
 */
public class FontNames {
}
