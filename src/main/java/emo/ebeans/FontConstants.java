package emo.ebeans;

/**
 * Constants.
 */
public class FontConstants {
}
