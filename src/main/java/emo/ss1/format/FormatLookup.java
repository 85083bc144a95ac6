package emo.ss1.format;

/**
 * Format lookup.
 */
public class FormatLookup {
}
