package emo.ss.model.format;

/**
 * Static helpers.
 */
public class FormatUtil {
}
