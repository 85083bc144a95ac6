package emo.ebeans;

/**
 * UI constants (fonts, colours, os type).
 */
public class BeanUtil {
}
